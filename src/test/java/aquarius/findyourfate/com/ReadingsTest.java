/*
 * Checks the daily, weekly, monthly and yearly readings against feed files written by Feeds.put,
 * each at the path the app should request for the current date. The helpers rebuild those paths
 * and headings from the clock, so the tests follow the day they run on. Views load feeds off the
 * main thread, so most checks use await, which idles the looper until the WebView is given new
 * HTML. Other tests cover offline and short feeds, a server that never answers, and the showlink
 * registration.
 */
package aquarius.findyourfate.com;

import static aquarius.findyourfate.com.Feeds.MONTHS;
import static aquarius.findyourfate.com.Feeds.await;
import static aquarius.findyourfate.com.Feeds.find;
import static aquarius.findyourfate.com.Feeds.idle;
import static aquarius.findyourfate.com.Feeds.put;
import static aquarius.findyourfate.com.Feeds.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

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

	/**
	 * Today shifted by offset days. add rolls over month and year ends, so day(1) on a month's
	 * last day lands in the next month.
	 */
	Calendar day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		return c;
	}

	static int month(Calendar c) {
		// Calendar months count from zero, so this gives 1 for January through 12 for December.
		return c.get(Calendar.MONTH) + 1;
	}

	/** A day's feed lies in its own year's and month's folder. */
	static String dailyUrl(Calendar c) {
		int year = c.get(Calendar.YEAR);
		// Month and day are joined with no zero padding: day 5 of month 3 in year Y gives
		// Y/mar/Y35.xml.
		return DAILY + year + "/" + MONTHS[month(c) - 1].substring(0, 3).toLowerCase() + "/" + year + month(c)
				+ c.get(Calendar.DATE) + ".xml";
	}

	static String heading(Calendar c) {
		// The month name, the day, a space and comma, then the year: the form the page heading is
		// expected to contain.
		return MONTHS[month(c) - 1] + " " + c.get(Calendar.DATE) + " ," + c.get(Calendar.YEAR);
	}

	/** This week's Monday: today, or the last Monday before it. */
	static Calendar monday() {
		Calendar monday = Calendar.getInstance();
		// DAY_OF_WEEK runs from 1 on Sunday to 7 on Saturday, so (day + 5) % 7 is the number of
		// days back to Monday. Monday gives 0, Wednesday 2 and Sunday 6.
		monday.add(Calendar.DATE, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
		return monday;
	}

	String weeklyUrl() {
		Calendar monday = monday();
		Calendar sunday = (Calendar) monday.clone();
		sunday.add(Calendar.DAY_OF_MONTH, 6);
		// Locale.US keeps ASCII digits in the path whatever the default locale is.
		SimpleDateFormat f = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
		// The folder is Monday's year and month, so a week that crosses a month end sits under the
		// month it starts in.
		return "https://www.horoscope-site.example/android-horoscope/weekly/"
				+ new SimpleDateFormat("yyyy/MM/", Locale.US).format(monday.getTime()) + f.format(monday.getTime())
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
		// Feeds.put writes the text into the eleventh item, so a feed needs at least 11 items to
		// carry it. Today's feed has 12 to show that a longer feed still works.
		put(dailyUrl(today), 12, "Reading for today");
		put(dailyUrl(tomorrow), 11, "Reading for tomorrow");
		put(dailyUrl(yesterday), 11, "Reading for yesterday");
		horoscope daily = find(start(), horoscope.class);

		// null as the earlier HTML means any page counts as the first load.
		String page = await(daily.content, null);
		assertTrue(page.contains("Reading for today"));
		assertTrue(page.contains(heading(today)));
		// The Today button is hidden while today's reading shows; each button is hidden while its
		// own day is on screen.
		assertEquals(View.GONE, daily.today.getVisibility());

		daily.tomorrow.performClick();
		page = await(daily.content, page);
		assertTrue(page.contains("Reading for tomorrow"));
		assertTrue(page.contains(heading(tomorrow)));
		assertEquals(View.GONE, daily.tomorrow.getVisibility());
		assertEquals(View.VISIBLE, daily.today.getVisibility());

		daily.today.performClick();
		page = await(daily.content, page);
		assertTrue(page.contains("Reading for today"));
		assertEquals(View.VISIBLE, daily.tomorrow.getVisibility());

		daily.predate.performClick();
		page = await(daily.content, page);
		assertTrue(page.contains("Reading for yesterday"));
		assertTrue(page.contains(heading(yesterday)));
		assertEquals(View.GONE, daily.predate.getVisibility());
	}

	@Test
	public void weeklyAndMonthlyShowTheirPeriod() throws Exception {
		// A locale whose digits aren't ASCII: the feed paths keep ASCII digits.
		Locale.setDefault(new Locale("ar", "EG"));
		// The test paths are built with Locale.US, so they still match what the app must request
		// under this locale.
		put(weeklyUrl(), 11, "Reading for the week");
		put(monthlyUrl(), 11, "Reading for the month");
		MainActivity activity = start();
		find(activity, horoscope.class).week.performClick();
		idle();
		weeklyh weekly = find(activity, weeklyh.class);
		assertTrue(await(weekly.content, null).contains("Reading for the week"));
		assertTrue(shown(weekly.content).contains(weekly.fromdate + " - " + weekly.todate));
		assertEquals(new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(monday().getTime()), weekly.fromdate);

		weekly.month.performClick();
		idle();
		monthlyh monthly = find(activity, monthlyh.class);
		// The monthly view is looked up inside the weekly view, which checks that the weekly
		// container is where the monthly layout was put.
		assertNotNull(activity.findViewById(R.id.weeklyview).findViewById(R.id.monthview));
		assertTrue(await(monthly.content, null).contains("Reading for the month"));
		assertTrue(shown(monthly.content).contains(MONTHS[month(today) - 1] + "," + yr));
	}

	@Test
	public void yearlyLinksToNextYearWhenItsFeedExists() throws Exception {
		put(yearlyUrl(yr), 11, "Reading for this year");
		put(yearlyUrl(yr + 1), 11, "Reading for next year");
		yearlyh yearly = openYearly(start());

		assertTrue(shown(yearly.content).contains("Reading for this year"));
		assertEquals(View.VISIBLE, yearly.nextyearcontent.getVisibility());
		// The link is next year's number after one space, and it is underlined through its paint
		// flags.
		assertEquals(" " + (yr + 1), yearly.nextyearcontent.getText().toString());
		assertTrue((yearly.nextyearcontent.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);

		yearly.nextyearcontent.performClick();
		// The current HTML is passed as before, so await waits for next year's page rather than
		// returning the one already shown.
		assertTrue(await(yearly.content, shown(yearly.content)).contains("Reading for next year"));
		assertEquals(View.VISIBLE, yearly.prevyrcontent.getVisibility());
		assertEquals(" " + yr, yearly.prevyrcontent.getText().toString());

		yearly.prevyrcontent.performClick();
		assertTrue(await(yearly.content, shown(yearly.content)).contains("Reading for this year"));
		assertEquals(View.VISIBLE, yearly.nextyearcontent.getVisibility());
	}

	@Test
	public void yearlyHasNoLinkWithoutNextYearsFeed() throws Exception {
		put(yearlyUrl(yr), 11, "Reading for this year");
		yearlyh yearly = openYearly(start());
		// yrcontent becomes "no" when next year's feed is missing, and both year links stay
		// hidden.
		assertEquals("no", yearly.yrcontent);
		assertEquals(View.GONE, yearly.nextyearcontent.getVisibility());
		assertEquals(View.GONE, yearly.prevyrcontent.getVisibility());
	}

	/** Taps Yearly in the daily view and waits for the next-year check to end. */
	yearlyh openYearly(MainActivity activity) throws Exception {
		find(activity, horoscope.class).year.performClick();
		idle();
		yearlyh yearly = find(activity, yearlyh.class);
		// yrcontent stays null until the next-year check ends. This waits up to 100 × 50 ms, about
		// 5 s.
		for (int i = 0; i < 100 && yearly.yrcontent == null; i++) {
			Thread.sleep(50);
		}
		await(yearly.content, null);
		return yearly;
	}

	@Test
	public void periodButtonsSwapViewsInTheTabletLayouts() throws Exception {
		ShadowWebSettings.setDefaultUserAgent("Tablet");
		put(dailyUrl(today), 11, "Tablet reading");
		put(monthlyUrl(), 11, "Tablet month");
		MainActivity activity = start();
		horoscope daily = find(activity, horoscope.class);
		assertTrue(await(daily.content, null).contains("<h2 align=\"center\"> Aquarius-Daily Horoscope"));
		daily.month.performClick();
		idle();
		assertNull(find(activity, horoscope.class));
		monthlyh monthly = find(activity, monthlyh.class);
		assertTrue(await(monthly.content, null).contains("<h2 align=\"center\"> Monthly Horoscope"));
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
		// The daily fragment's view ends up directly under the weekly view that was shown before
		// it.
		assertEquals(activity.findViewById(R.id.weeklyview),
				find(activity, horoscope.class).getView().getParent());
	}

	@Test
	public void offlineViewsShowTheDownloadMessage() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the message appears without waiting, so the checks read each
		// WebView at once, without await.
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
	public void shortOrMissingFeedsShowTheDownloadMessage() throws Exception {
		// Ten items stop just short of the eleventh item that holds the text, and there are no
		// weekly or monthly feeds at all, so all four views must show the message.
		put(dailyUrl(today), 10, "Never shown");
		put(yearlyUrl(yr), 10, "Never shown");
		MainActivity activity = start();
		horoscope daily = find(activity, horoscope.class);
		assertTrue(await(daily.content, null).contains("Unable to Download Feed"));
		daily.week.performClick();
		idle();
		weeklyh weekly = find(activity, weeklyh.class);
		assertTrue(await(weekly.content, null).contains("Unable to Download Feed"));
		weekly.month.performClick();
		idle();
		monthlyh monthly = find(activity, monthlyh.class);
		assertTrue(await(monthly.content, null).contains("Unable to Download Feed"));
		monthly.year.performClick();
		idle();
		assertTrue(await(find(activity, yearlyh.class).content, null).contains("Unable to Download Feed"));
	}

	@Test
	public void viewsOpenWhileTheirFeedsStall() throws Exception {
		// Shuts the feed server down and clears its field before the stalled socket takes port 443
		// on the loopback address.
		FeedServer.server.stop(0);
		FeedServer.server = null;
		// Takes the connections and never answers; only closing it lets a waiting read go on.
		final ServerSocket stalled = new ServerSocket(443, 50, InetAddress.getByName("127.0.0.1"));
		// A daemon timer closes the socket after 20 s. If a view blocked the main thread on its
		// feed, only this would let the taps return, and the isClosed check below would then fail.
		Timer watchdog = new Timer(true);
		watchdog.schedule(new TimerTask() {
			public void run() {
				try {
					stalled.close();
				} catch (Exception e) {
				}
			}
		}, 20000);
		try {
			MainActivity activity = start();
			horoscope daily = find(activity, horoscope.class);
			// The taps go through every view and the previous-year link while the socket stays
			// silent, so each view must open without its feed.
			daily.tomorrow.performClick();
			daily.week.performClick();
			idle();
			find(activity, weeklyh.class).month.performClick();
			idle();
			find(activity, monthlyh.class).year.performClick();
			idle();
			yearlyh yearly = find(activity, yearlyh.class);
			yearly.prevyrcontent.performClick();
			assertFalse("a view waited for its feed", stalled.isClosed());
			// Closing the socket ends the waiting reads, after which the yearly view must fall
			// back to the message.
			stalled.close();
			assertTrue(await(yearly.content, null).contains("Unable to Download Feed"));
		} finally {
			watchdog.cancel();
			// Closed again in finally so the port is freed even when an assertion fails; closing
			// an already closed socket does nothing.
			stalled.close();
		}
	}

	@Test
	public void showlinkRegistersWithTheAppServerAndOpensTheApp() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), showlink.class);
		intent.putExtra("regId", "device-42");
		intent.putExtra("statlink", "https://www.horoscope-site.example/today?x=1&y=2");
		showlink link = Robolectric.buildActivity(showlink.class, intent).setup().get();

		// showlink must start MainActivity and pass the registration id on as REGID.
		Intent next = shadowOf(link).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("device-42", next.getStringExtra("REGID"));
		File stored = new File(Feeds.ROOT, "registrations.txt");
		// The file may appear only after the activity has started, so this polls up to 100 × 50
		// ms.
		for (int i = 0; i < 100 && !stored.exists(); i++) {
			Thread.sleep(50);
		}
		// The stored line holds both values as given, with the link's ? and & intact, then a
		// newline.
		assertEquals("regId=device-42&statlink=https://www.horoscope-site.example/today?x=1&y=2\n",
				new String(Files.readAllBytes(stored.toPath()), "UTF-8"));
	}
}
