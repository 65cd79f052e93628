/*
 * Drives the content screens through MainActivity as a user would and checks what each one loads.
 * It covers a sign's verdict, image and page, the topic pages with their backgrounds and font
 * sizes, and the shared options menu. The helpers work on the current activity field, so start
 * must run first, and starting again swaps in a fresh activity. Robolectric only records started
 * intents, so screens reached by intent are built by hand from the recorded intent.
 */
package aquarius.findyourfate.com;

import static aquarius.findyourfate.com.Feeds.asset;
import static aquarius.findyourfate.com.Feeds.find;
import static aquarius.findyourfate.com.Feeds.idle;
import static aquarius.findyourfate.com.Feeds.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebSettings;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
	MainActivity activity;

	@Before
	public void setUp() throws Exception {
		Feeds.reset();
	}

	/**
	 * Stores the new activity in the field that openSign and openTopic read.
	 */
	MainActivity start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		return activity;
	}

	/** Taps Compatibility, then the sign with that name. */
	signs openSign(String name) {
		activity.findViewById(R.id.compatibility).performClick();
		idle();
		LinearLayout list = (LinearLayout) find(activity, compatibility.class).getView().findViewById(R.id.signlist);
		// Every row is checked with no break. A name that matches no row clicks nothing, and find
		// then returns null.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (((TextView) list.getChildAt(i)).getText().toString().equals(name)) {
				list.getChildAt(i).performClick();
			}
		}
		idle();
		return find(activity, signs.class);
	}

	@Test
	public void compatibilityShowsEachSignsVerdictAndBackReturns() throws Exception {
		start();
		signs gemini = openSign("Gemini");
		// The regex allows extra spaces after Compatible and after the sign name.
		assertTrue(gemini.signtext.getText().toString().matches("Aquarius is :Compatible +with Gemini *"));
		assertEquals(R.drawable.gemini, shadowOf(gemini.othersign.getDrawable()).getCreatedFromResId());
		assertEquals("file:///android_asset/aquargemini.html", url(gemini.web));
		assertTrue(asset(activity, url(gemini.web)).contains("Aquarius and Gemini"));
		// 17 is the phone font size for the sign page; the tablet test expects 21 for the same
		// view.
		assertEquals(17, gemini.web.getSettings().getDefaultFontSize());

		// Back pops the signs fragment off the back stack that compatibility pushed, so after idle
		// the list is visible again.
		gemini.back.performClick();
		idle();
		assertNull(find(activity, signs.class));
		assertEquals(View.VISIBLE, find(activity, compatibility.class).getView().getVisibility());

		// A second start replaces the activity field, so Scorpio is opened on a fresh screen.
		start();
		signs scorpio = openSign("Scorpio");
		assertTrue(scorpio.signtext.getText().toString().contains("Incompatible"));
		assertEquals(R.drawable.scorpio, shadowOf(scorpio.othersign.getDrawable()).getCreatedFromResId());
		assertTrue(asset(activity, url(scorpio.web)).contains("Aquarius and Scorpio"));
	}

	@Test
	public void tabletsGetTheTabletLayoutAndFontSizes() throws Exception {
		// Set before any screen is built, as the tablet sizes below follow from this default user
		// agent.
		ShadowWebSettings.setDefaultUserAgent("Tablet");
		assertEquals(22, Robolectric.buildActivity(signtraits.class).setup().get().web.getSettings().getDefaultFontSize());
		start();
		assertEquals(19, page(openTopic("Diet")).getSettings().getDefaultFontSize());
		signs capricorn = openSign("Capricorn");
		assertEquals(21, capricorn.web.getSettings().getDefaultFontSize());
		assertEquals(R.drawable.capri, shadowOf(capricorn.othersign.getDrawable()).getCreatedFromResId());
		assertTrue(asset(activity, url(capricorn.web)).contains("Aquarius and Capricorn"));
	}

	/** Taps Characters, then the topic; returns the listcharacter screen that this starts. */
	listcharacter openTopic(String topic) {
		activity.findViewById(R.id.characters).performClick();
		String[] topics = activity.getResources().getStringArray(R.array.topics);
		// The row is found by its label; indexOf gives -1 for a label that is not in the array.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Arrays.asList(topics).indexOf(topic));
		// The recorded intent is used to build the screen here, so it keeps its listvalue extra.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(listcharacter.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(listcharacter.class, started).setup().get();
	}

	static WebView page(listcharacter screen) {
		// Walks a fixed path: the first child of R.id.layout, then its first child, then that
		// one's first child as the WebView. The casts fail if the layout's nesting changes.
		ViewGroup scroll = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.layout)).getChildAt(0);
		return (WebView) ((ViewGroup) scroll.getChildAt(0)).getChildAt(0);
	}

	@Test
	public void topicsOpenTheirPageAndBackground() throws Exception {
		start();
		listcharacter summary = openTopic("Traits Summary");
		assertEquals("file:///android_asset/aquarius.html", url(page(summary)));
		// The summary page has no background drawable, while the other topics below each get their
		// own.
		assertNull(page(summary).getBackground());
		summary.back.performClick();
		assertTrue(summary.isFinishing());

		listcharacter apology = openTopic("Apology");
		assertTrue(asset(apology, url(page(apology))).contains("Apology"));
		assertEquals(R.drawable.apologybg, shadowOf(page(apology).getBackground()).getCreatedFromResId());
		// 16 is the phone font size for topic pages; the tablet test expects 19.
		assertEquals(16, page(apology).getSettings().getDefaultFontSize());

		listcharacter strengths = openTopic("Strengths and Weaknesses");
		assertTrue(asset(strengths, url(page(strengths))).contains("Strengths and Weaknesses"));
		assertEquals(R.drawable.strengthbg, shadowOf(page(strengths).getBackground()).getCreatedFromResId());
	}

	@Test
	public void listcharacterMenu() throws Exception {
		start();
		checkMenu(openTopic("Myth"));
	}

	@Test
	public void signtraitsMenuAndBack() throws Exception {
		signtraits traits = Robolectric.buildActivity(signtraits.class).setup().get();
		assertEquals("file:///android_asset/aquarius.html", url(traits.web));
		assertEquals(15, traits.web.getSettings().getDefaultFontSize());
		checkMenu(traits);
		traits.back.performClick();
		assertTrue(traits.isFinishing());
	}

	/** Traits, Card, Share and Exit as the menu of screen offers them. */
	static void checkMenu(Activity screen) throws Exception {
		// clickMenuItem returns true only when the screen handled the item. Started intents are
		// taken from a queue in turn, so each check must follow its own click.
		assertTrue(shadowOf(screen).clickMenuItem(R.id.character));
		Intent traits = shadowOf(screen).getNextStartedActivity();
		assertEquals(signtraits.class.getName(), traits.getComponent().getClassName());

		shadowOf(screen).clickMenuItem(R.id.card);
		Intent cardIntent = shadowOf(screen).getNextStartedActivity();
		// The card screen is built from the recorded intent so that its page and Back button can
		// be checked too.
		card cardScreen = Robolectric.buildActivity(card.class, cardIntent).setup().get();
		assertEquals("file:///android_asset/card.html", url(cardScreen.web));
		assertTrue(asset(cardScreen, url(cardScreen.web)).contains("Ruling planet: Uranus"));
		cardScreen.back.performClick();
		assertTrue(cardScreen.isFinishing());

		shadowOf(screen).clickMenuItem(R.id.share);
		Intent share = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Aquarius - "));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Click this Link to Download app"));

		shadowOf(screen).clickMenuItem(R.id.exit);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit!", shadowOf(exit).getTitle().toString());
		// No closes the dialog and starts nothing, so the started-activity queue stays empty.
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the dismissal posted to the main looper before isShowing is read.
		idle();
		assertFalse(exit.isShowing());
		assertNull(shadowOf(screen).getNextStartedActivity());

		shadowOf(screen).clickMenuItem(R.id.exit);
		// Yes sends the user to the home screen with a main intent in the home category.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent home = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}
}
