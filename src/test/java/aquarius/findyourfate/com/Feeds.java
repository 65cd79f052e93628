package aquarius.findyourfate.com;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;

import org.robolectric.shadows.ShadowWebView;

/** Test helper: feed files for FeedServer (under target/feeds) and what the screens were given. */
class Feeds {
	static final File ROOT = new File("target/feeds");
	static final String[] MONTHS = { "January", "February", "March", "April", "May", "June", "July",
			"August", "September", "October", "November", "December" };

	/** Starts the server once and empties its folder. */
	static void reset() throws Exception {
		FeedServer.start(ROOT);
		delete(ROOT);
	}

	static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	/** A feed at url whose eleventh item holds content; the others hold their own number. */
	static void put(String url, int items, String content) throws IOException {
		URL u = new URL(url);
		File file = new File(new File(ROOT, u.getHost()), u.getPath());
		file.getParentFile().mkdirs();
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><rss><channel>");
		for (int i = 0; i < items; i++) {
			xml.append("<item><title>").append(i).append("</title><content>")
					.append(i == 10 ? content : "item " + i).append("</content></item>");
		}
		Files.write(file.toPath(), xml.append("</channel></rss>").toString().getBytes("UTF-8"));
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The HTML last given to a WebView with loadDataWithBaseURL, or null. */
	static String shown(WebView web) {
		ShadowWebView.LoadDataWithBaseURL data = shadowOf(web).getLastLoadDataWithBaseURL();
		return data == null ? null : data.data;
	}

	/** Idles the main thread until web is given HTML other than before (views read feeds in the background). */
	static String await(WebView web, String before) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			idle();
			if (shown(web) != null && !shown(web).equals(before)) {
				break;
			}
			Thread.sleep(50);
		}
		return shown(web);
	}

	static String url(WebView web) {
		return shadowOf(web).getLastLoadedUrl();
	}

	/** The asset page behind a file:///android_asset/ URL, which must exist. */
	static String asset(FragmentActivity activity, String url) throws IOException {
		String name = url.substring("file:///android_asset/".length());
		return new String(activity.getAssets().open(name).readAllBytes(), "UTF-8");
	}

	@SuppressWarnings("unchecked")
	static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment) && fragment.isAdded()) {
				return (T) fragment;
			}
		}
		return null;
	}
}
