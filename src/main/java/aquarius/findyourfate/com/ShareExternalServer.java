package aquarius.findyourfate.com;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Registers the device with the app server: posts its registration id and the link it was started
 * from as form fields.
 */
public class ShareExternalServer {
	static final String APP_SERVER_URL = "https://www.horoscope-site.example/android-horoscope/register";

	/**
	 * Returns the server's reply, or a failure text with the status or the exception.
	 */
	public String shareRegIdWithAppServer(final Context context, final String regId, final String statlink) {
		String result;
		try {
			String body = "regId=" + URLEncoder.encode(regId, "UTF-8") + "&statlink="
					+ URLEncoder.encode(statlink, "UTF-8");
			HttpURLConnection con = (HttpURLConnection) new URL(APP_SERVER_URL).openConnection();
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			OutputStream out = con.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			int status = con.getResponseCode();
			if (status == HttpURLConnection.HTTP_OK) {
				InputStream in = con.getInputStream();
				ByteArrayOutputStream reply = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int n;
				while ((n = in.read(buffer)) != -1) {
					reply.write(buffer, 0, n);
				}
				in.close();
				result = reply.toString("UTF-8");
			} else {
				result = "Post Failure. Status: " + status;
			}
			con.disconnect();
		} catch (Exception e) {
			result = "Post Failure. Error in sharing with App Server: " + e;
		}
		return result;
	}
}
