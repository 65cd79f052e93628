package aquarius.findyourfate.com;

import static aquarius.findyourfate.com.Feeds.MONTHS;
import static aquarius.findyourfate.com.Feeds.find;
import static aquarius.findyourfate.com.Feeds.idle;
import static aquarius.findyourfate.com.Feeds.put;
import static aquarius.findyourfate.com.Feeds.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebSettings;

@RunWith(RobolectricTestRunner.class)
public class ReadingsTest {
	static final String DAILY = "https://feeds.example/android-horoscope/daily/";
	Calendar today = Calendar.getInstance();
	int yr = today.get(Calendar.YEAR);

	@Before
	public void setUp() throws Exception {
		Feeds.reset();
	}

	Calendar day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		return c;
	}

	static int month(Calendar c) {
		return c.get(Calendar.MONTH) + 1;
	}

	/** The daily feed's month folder: the earliest month among yesterday, today and tomorrow. */
	String dailyMonth() {
		return MONTHS[Math.min(month(today), Math.min(month(day(1)), month(day(-1)))) - 1];
	}

	String dailyUrl(Calendar c) {
		int year = c.get(Calendar.YEAR);
		return DAILY + year + "/" + dailyMonth().substring(0, 3).toLowerCase() + "/" + year + month(c)
				+ c.get(Calendar.DATE) + ".xml";
	}

	String weeklyUrl() {
		Calendar monday = Calendar.getInstance();
		monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		Calendar sunday = (Calendar) monday.clone();
		sunday.add(Calendar.DAY_OF_MONTH, 6);
		SimpleDateFormat f = new SimpleDateFormat("MM-dd-yyyy");
		return "https://www.horoscope-site.example/android-horoscope/weekly/"
				+ new SimpleDateFormat("yyyy/MM/").format(monday.getTime()) + f.format(monday.getTime())
				+ "to" + f.format(sunday.getTime()) + ".xml";
	}

	String monthlyUrl() {
		return "https://www.starsign-app.example/android-horoscope/monthly/" + yr + "/"
				+ MONTHS[month(today) - 1].substring(0, 3).toLowerCase() + ".xml";
	}

	static String yearlyUrl(int year) {
		return "https://www.stars-feed.example/android-horoscope/yearly/" + year + "/" + year + ".xml";
	}

	MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void dailyShowsTodayTomorrowAndYesterday() throws Exception {
		Calendar tomorrow = day(1), yesterday = day(-1);
		put(dailyUrl(today), 12, "Reading for today");
		put(dailyUrl(tomorrow), 11, "Reading for tomorrow");
		put(dailyUrl(yesterday), 11, "Reading for yesterday");
		horoscope daily = find(start(), horoscope.class);
		String heading = dailyMonth() + " ";

		assertTrue(shown(daily.content).contains("Reading for today"));
		assertTrue(shown(daily.content).contains(heading + today.get(Calendar.DATE) + " ," + yr));
		assertEquals(View.GONE, daily.prevyrcontent.getVisibility());

		daily.nextyearcontent.performClick();
		assertTrue(shown(daily.content).contains("Reading for tomorrow"));
		assertTrue(shown(daily.content).contains(heading + tomorrow.get(Calendar.DATE) + " ," + tomorrow.get(Calendar.YEAR)));
		assertEquals(View.GONE, daily.nextyearcontent.getVisibility());
		assertEquals(View.VISIBLE, daily.prevyrcontent.getVisibility());

		daily.prevyrcontent.performClick();
		assertTrue(shown(daily.content).contains("Reading for today"));
		assertEquals(View.VISIBLE, daily.nextyearcontent.getVisibility());

		daily.predate.performClick();
		assertTrue(shown(daily.content).contains("Reading for yesterday"));
		assertTrue(shown(daily.content).contains(heading + yesterday.get(Calendar.DATE) + " ," + yesterday.get(Calendar.YEAR)));
		assertEquals(View.GONE, daily.predate.getVisibility());
	}

	@Test
	public void weeklyAndMonthlyShowTheirPeriod() throws Exception {
		put(weeklyUrl(), 11, "Reading for the week");
		put(monthlyUrl(), 11, "Reading for the month");
		MainActivity activity = start();
		find(activity, horoscope.class).week.performClick();
		idle();
		weeklyh weekly = find(activity, weeklyh.class);
		assertTrue(shown(weekly.content).contains("Reading for the week"));
		assertTrue(shown(weekly.content).contains(weekly.fromdate + " - " + weekly.todate));
		Calendar monday = Calendar.getInstance();
		monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		assertEquals(new SimpleDateFormat("MM-dd-yyyy").format(monday.getTime()), weekly.fromdate);

		weekly.month.performClick();
		idle();
		monthlyh monthly = find(activity, monthlyh.class);
		assertNotNull(activity.findViewById(R.id.weeklyview).findViewById(R.id.monthview));
		assertTrue(shown(monthly.content).contains("Reading for the month"));
		assertTrue(shown(monthly.content).contains(MONTHS[month(today) - 1] + "," + yr));
	}

	@Test
	public void yearlyLinksToNextYearWhenItsFeedExists() throws Exception {
		put(yearlyUrl(yr), 11, "Reading for this year");
		put(yearlyUrl(yr + 1), 11, "Reading for next year");
		yearlyh yearly = openYearly(start());

		assertTrue(shown(yearly.content).contains("Reading for this year"));
		assertEquals(View.VISIBLE, yearly.nextyearcontent.getVisibility());
		assertEquals(" " + (yr + 1), yearly.nextyearcontent.getText().toString());
		assertTrue((yearly.nextyearcontent.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);

		yearly.nextyearcontent.performClick();
		assertTrue(shown(yearly.content).contains("Reading for next year"));
		assertEquals(View.VISIBLE, yearly.prevyrcontent.getVisibility());
		assertEquals(" " + yr, yearly.prevyrcontent.getText().toString());

		yearly.prevyrcontent.performClick();
		assertTrue(shown(yearly.content).contains("Reading for this year"));
		assertEquals(View.VISIBLE, yearly.nextyearcontent.getVisibility());
	}

	@Test
	public void yearlyHasNoLinkWithoutNextYearsFeed() throws Exception {
		put(yearlyUrl(yr), 11, "Reading for this year");
		yearlyh yearly = openYearly(start());
		assertEquals("no", yearly.yrcontent);
		assertEquals(View.GONE, yearly.nextyearcontent.getVisibility());
		assertEquals(View.GONE, yearly.prevyrcontent.getVisibility());
	}

	/** Taps Yearly in the daily view and waits for the next-year check to end. */
	yearlyh openYearly(MainActivity activity) throws Exception {
		find(activity, horoscope.class).year.performClick();
		idle();
		yearlyh yearly = find(activity, yearlyh.class);
		for (int i = 0; i < 100 && yearly.yrcontent == null; i++) {
			Thread.sleep(50);
		}
		Thread.sleep(100);
		idle();
		return yearly;
	}

	@Test
	public void periodButtonsSwapViewsInTheTabletLayouts() throws Exception {
		ShadowWebSettings.setDefaultUserAgent("Tablet");
		put(dailyUrl(today), 11, "Tablet reading");
		put(monthlyUrl(), 11, "Tablet month");
		MainActivity activity = start();
		horoscope daily = find(activity, horoscope.class);
		assertTrue(shown(daily.content).contains("<h2 align=\"center\"> Aquarius-Daily Horoscope"));
		daily.month.performClick();
		idle();
		assertNull(find(activity, horoscope.class));
		monthlyh monthly = find(activity, monthlyh.class);
		assertTrue(shown(monthly.content).contains("<h2 align=\"center\"> Monthly Horoscope"));
		monthly.year.performClick();
		idle();
		yearlyh yearly = find(activity, yearlyh.class);
		assertNotNull(activity.findViewById(R.id.monthview).findViewById(R.id.yearlyview));
		yearly.week.performClick();
		idle();
		weeklyh weekly = find(activity, weeklyh.class);
		assertNotNull(activity.findViewById(R.id.yearlyview).findViewById(R.id.weeklyview));
		weekly.daily.performClick();
		idle();
		assertEquals(activity.findViewById(R.id.weeklyview),
				find(activity, horoscope.class).getView().getParent());
	}

	@Test
	public void offlineViewsShowTheDownloadMessage() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity activity = start();
		horoscope daily = find(activity, horoscope.class);
		assertTrue(shown(daily.content).contains("Unable to Download Feed"));
		daily.week.performClick();
		idle();
		weeklyh weekly = find(activity, weeklyh.class);
		assertTrue(shown(weekly.content).contains("Unable to Download Feed"));
		weekly.month.performClick();
		idle();
		monthlyh monthly = find(activity, monthlyh.class);
		assertTrue(shown(monthly.content).contains("Unable to Download Feed"));
		monthly.year.performClick();
		idle();
		assertTrue(shown(find(activity, yearlyh.class).content).contains("Unable to Download Feed"));
	}

	@Test
	public void shortFeedLeavesTheViewWithoutReading() throws Exception {
		put(dailyUrl(today), 10, "Never shown");
		horoscope daily = find(start(), horoscope.class);
		assertNull(shown(daily.content));
		assertNotNull(daily.getView());
	}

	@Test
	public void showlinkRegistersWithTheAppServerAndOpensTheApp() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), showlink.class);
		intent.putExtra("regId", "device-42");
		intent.putExtra("statlink", "https://www.horoscope-site.example/today?x=1&y=2");
		showlink link = Robolectric.buildActivity(showlink.class, intent).setup().get();

		Intent next = shadowOf(link).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("device-42", next.getStringExtra("REGID"));
		File stored = new File(Feeds.ROOT, "registrations.txt");
		for (int i = 0; i < 100 && !stored.exists(); i++) {
			Thread.sleep(50);
		}
		assertEquals("regId=device-42&statlink=https://www.horoscope-site.example/today?x=1&y=2\n",
				new String(Files.readAllBytes(stored.toPath()), "UTF-8"));
	}
}
