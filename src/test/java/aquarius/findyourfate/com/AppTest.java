/*
 * Robolectric checks of MainActivity's start screen and buttons, with the feed folder emptied
 * before each test. commit only schedules a fragment change, so every tap is followed by idle
 * before the container's fragment is read.
 */
package aquarius.findyourfate.com;

import static aquarius.findyourfate.com.Feeds.asset;
import static aquarius.findyourfate.com.Feeds.idle;
import static aquarius.findyourfate.com.Feeds.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	MainActivity activity;

	@Before
	public void setUp() throws Exception {
		Feeds.reset();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Reads whatever fragment now sits in the container, so it shows the last committed screen
	 * only after the main looper has run.
	 */
	Fragment shown() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	@Test
	public void opensOnTheDailyView() {
		assertTrue(shown() instanceof horoscope);
		// The daily fragment's view must hang directly under the container, not in another part of
		// the layout.
		assertEquals(activity.findViewById(R.id.container), shown().getView().getParent());
	}

	@Test
	public void eachButtonOpensItsScreen() throws Exception {
		activity.findViewById(R.id.traits).performClick();
		idle();
		traits traits = (traits) shown();
		assertEquals("file:///android_asset/aquarius.html", url(traits.contents));
		assertTrue(asset(activity, url(traits.contents)).contains("Aquarius Traits"));

		activity.findViewById(R.id.compatibility).performClick();
		idle();
		assertTrue(shown() instanceof compatibility);
		assertEquals(12, ((LinearLayout) shown().getView().findViewById(R.id.signlist)).getChildCount());

		activity.findViewById(R.id.horoscope).performClick();
		idle();
		assertTrue(shown() instanceof horoscope);

		activity.findViewById(R.id.characters).performClick();
		AlertDialog topics = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(topics.isShowing());
		// Expects 38 rows, one per label in the topics array. No idle is needed, since the dialog
		// is shown at once.
		assertEquals(38, topics.getListView().getAdapter().getCount());
	}
}
