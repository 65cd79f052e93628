/*
 * Shows a yearly horoscope in a WebView inside a Fragment. It picks a phone or tablet layout from
 * the default WebView user agent. A background thread downloads the current year's XML feed,
 * parses it and hands the document to the main thread through View.post, where the eleventh item's
 * content text is wrapped in styled HTML and loaded. A second thread sends a HEAD request for next
 * year's feed; on a 200 it reveals an underlined next-year link, which loads that feed and shows a
 * link back to the current year. The period buttons replace the yearlyview container with the
 * daily, weekly or monthly fragment.
 */
package aquarius.findyourfate.com;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * All setup happens in onCreateView; every network step runs on its own thread, and every view
 * change is posted back to the main thread.
 */
public class yearlyh extends Fragment {

	/**
	 * Returned from onCreateView; it is reassigned by the user-agent check below, so that
	 * inflation decides which layout is shown.
	 */
	View rootView;
	/**
	 * The one WebView into which the current-year, next-year and error pages are all loaded;
	 * whichever load runs last is what the user sees.
	 */
	WebView content;
	/**
	 * nextyearcontent is revealed only after the HEAD check succeeds; prevyrcontent is revealed
	 * after switching to next year and leads back to the current year.
	 */
	TextView nextyearcontent,prevyrcontent;
	/**
	 * Set to "yes" or "no" by the existence-check thread, so it is written off the main thread.
	 */
	String yrcontent = null;
	/**
	 * The four period buttons; year gets the pressed background because this fragment is the
	 * yearly view.
	 */
	Button week,daily,month,year;
	/**
	 * Set to "Yearly Horoscope" each time a reading is rendered.
	 */
	String sign = null;
	String stext = null;
	/**
	 * Builds the views, starts the existence-check thread and the current-year load, wires the
	 * listeners and returns before either thread has finished.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.yearly, container, false);

		// The useragent read here is also captured by the current-year render below, so one check
		// decides both the layout and the font sizes.
		final WebView mWebView = new WebView(getActivity());// Used only to read the default user agent
	        WebSettings settings = mWebView.getSettings();
	        String useragent = settings.getUserAgentString();	
		// checks which layout to inflate: mobile or tablet
		
	        if (useragent.contains("Mobile")){
			rootView = inflater.inflate(R.layout.yearly, container, false);
	        }
	         else{
	        	rootView = inflater.inflate(R.layout.yearlytab, container, false);
	        }  
	        
		// Views must be looked up after the final inflation, because findViewById searches the
		// rootView chosen above.
		content = (WebView) rootView.findViewById(R.id.content);
		// Transparent so the layout's own background shows behind the loaded HTML.
		content.setBackgroundColor(Color.TRANSPARENT);
		
		WebChromeClient webClient = new WebChromeClient();

		content.setWebChromeClient(webClient);
		// Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
		content.getSettings().setBuiltInZoomControls(true);
		content.getSettings().setDisplayZoomControls(false);

		nextyearcontent = (TextView) rootView.findViewById(R.id.nextyear);
		prevyrcontent = (TextView) rootView.findViewById(R.id.prevyear);

		daily = (Button) rootView.findViewById(R.id.dailyv);
		week = (Button) rootView.findViewById(R.id.weeklyv);
		month = (Button) rootView.findViewById(R.id.monthlyv);
		year = (Button) rootView.findViewById(R.id.yearlyv);

		// Stays up until the first page finishes loading; it is cancelable, so the user can
		// dismiss it if the load stalls.
		final ProgressDialog progressDialog = new ProgressDialog(getActivity());
		progressDialog.setTitle("Please wait");
		progressDialog.setMessage("Loading Content...");
		progressDialog.setCancelable(true);
		progressDialog.show();
	
		// Installed before any load, so the first page loaded here, whether the error page or the
		// reading, dismisses this dialog.
		content.setWebViewClient(new WebViewClient() {

			/*
			 * sets the current web view as the web view client that means a
			 * link can be followed without launching it in a browser
			 */
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link into this same view and returning true keeps navigation inside
				// content instead of handing it to a browser.
				view.loadUrl(url);

				return true;
			}

			/* dismiss the progress dialog when page finished loading */
			public void onPageFinished(WebView view, String url) {
				// onPageFinished fires for every later page too, and by then the dialog may
				// already be dismissed or cancelled, hence the check.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

			}

			// Only a toast with the description is shown; the displayed page is left as it is.
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Toast.makeText(getActivity(), "Error:" + description,
						Toast.LENGTH_SHORT).show();
			}
		});

		// Used only to decide whether to show the offline message at once.
		ConnectivityManager conMgr = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// shown when offline or when a feed can't be read
		final String DEFAULT_CONTENT = "<html><head> "
				+ "<style type=\"text/css\">"
				+ "@font-face {font-family: MyFont; src: url(\"file:///android_asset/fonts/SEGOEPR.TTF\")}"
				+ "body { font-family: MyFont;  text-align: justify;font-size:larger; color:#000000; font-weight:bold; line-height:32px; }"
				+ "</style></head>"
				+ "<body><p align=\"center\" style=\"padding-top:100px; padding-bottom:100px;\"><font  color=\"#000000\"  size=\"+2\" >"
				+ "<b> Unable to Download Feed <br />"
				+ "Check Your Data/WIFI Connection </b></font></p></body></html>";
		// A null active network, an unavailable one or an unconnected one all count as offline;
		// the feed thread below still starts in that case.
		if (conMgr.getActiveNetworkInfo() == null
				|| !conMgr.getActiveNetworkInfo().isAvailable()
				|| !conMgr.getActiveNetworkInfo().isConnected()) {
			// The drawable base URL lets relative references in the HTML resolve against app
			// resources; the font itself uses an absolute asset URL.
			content.loadDataWithBaseURL("file:///android_res/drawable/",
					DEFAULT_CONTENT, "text/html", "utf-8", null);
		}
		// shows the message in place of a reading whose feed can't be read or lacks its item
		final Runnable feedError = new Runnable() {
			public void run() {
				content.loadDataWithBaseURL("file:///android_res/drawable/",
						DEFAULT_CONTENT, "text/html", "utf-8", null);
			}
		};
		Calendar cal = Calendar.getInstance();
		final int yr = cal.get(Calendar.YEAR);
		// yr and nextyr are final so the threads and click listeners can capture them; nextyr is
		// yr + 1, and both feed paths use the year as folder and file name.
		final int nextyr = cal.get(Calendar.YEAR) + 1;

		// for displaying the next year text in underline if url exists
		new Thread() {
			public void run() {
				try {
					// This flag is static, so it stops redirects for HttpURLConnections created
					// afterwards in the process, including the feed downloads below; a 3xx answer
					// here therefore counts as missing.
					HttpURLConnection.setFollowRedirects(false);
					HttpURLConnection con = (HttpURLConnection) new URL(
							"https://www.stars-feed.example/android-horoscope/yearly/" + nextyr
									+ "/" + nextyr + ".xml")
							.openConnection();
					// HEAD asks only for the status, so the check does not download the feed body.
					con.setRequestMethod("HEAD");

					// Only a 200 counts as existing; any other code takes the else branch and
					// leaves the link as the layout set it.
					if ((con.getResponseCode() == HttpURLConnection.HTTP_OK)) {
						yrcontent = "yes";
						System.out.println("FILE_EXISTS-true" + yrcontent);

						// views change on the main thread only
						nextyearcontent.post(new Runnable() {
							public void run() {
						// ORing in the underline keeps the existing paint flags and makes the year
						// look like a link.
						nextyearcontent.setPaintFlags(nextyearcontent
								.getPaintFlags()
								| Paint.UNDERLINE_TEXT_FLAG);
						nextyearcontent.setVisibility(View.VISIBLE);
						nextyearcontent.setText(" " + nextyr);
							}
						});
					} else {
						yrcontent = "no";
						System.out.println("FILE_EXISTS-false" + yrcontent);
					}

				} catch (Exception e) {
					e.printStackTrace();
					yrcontent = "no";
					System.out.println("FILE_EXISTS-false" + yrcontent);
					nextyearcontent.post(new Runnable() {
						public void run() {
					nextyearcontent.setVisibility(View.GONE);
					prevyrcontent.setVisibility(View.GONE);
						}
					});
				}
			}

		}.start();

		// Marks yearly as the active period among the four buttons.
		daily.setBackgroundResource(R.drawable.daily1);
		week.setBackgroundResource(R.drawable.weekly1);
		month.setBackgroundResource(R.drawable.monthly1);
		year.setBackgroundResource(R.drawable.yearlypress);
          
		// Loading the current year's horoscope
		new Thread() {
			public void run() {
		URL feedUrl = null;
		try {

			feedUrl = new URL(
					"https://www.stars-feed.example/android-horoscope/yearly/" + yr + "/"
							+ yr + ".xml");
		    
			 
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();

			// Opening the stream and parsing happen here; any failure lands in the outer catch
			// below.
			final Document doc = db.parse(new InputSource(feedUrl.openStream()));
			// The rest changes the views, so it runs on the main thread.
			content.post(new Runnable() {
				public void run() {
			try {
			// Normalizing merges adjacent text nodes, so the first child of the content element
			// holds the text as one node.
			doc.getDocumentElement().normalize();
			NodeList nodeList = doc.getElementsByTagName("item");
			WebSettings webSettings = content.getSettings();
			webSettings.setSupportZoom(true);
			webSettings.setBuiltInZoomControls(true);
			// the yearly text is the eleventh item of the feed
			for (int i = 10; i < 11; i++) {

				Node node = nodeList.item(i);
				
				Element yearelmt = (Element) node;
				NodeList contentList = yearelmt.getElementsByTagName("content");

				// The first content element of the item is used; if it has no child node, item(0)
				// is null, getNodeValue throws, and the error page is shown.
				Element contentElement = (Element) contentList.item(0);
				contentList = contentElement.getChildNodes();

				String text = null;
				
				sign = "Yearly Horoscope";

		        // Phone rendering uses an h4 heading with year font size 4 and body size 3; the
		        // tablet branch uses h2 with sizes 6 and 5.
		        if (useragent.contains("Mobile")){
				 
				 text = "<html><head>"
						+"<style type=\"text/css\">"
						+"   @font-face {font-family: MyFont;"
						+"src: url('file:///android_asset/fonts/MTCORSVA.TTF')"
						+"}"
						+"body {"
						+ "font-family:MyFont;"
						+ "color:#002829; "
						+ "text-align: justify;"
						+ "}</style></head>"
						+"<body bgcolor=\"\">"
						+"<h4 align=\"center\"> Yearly Horoscope" + "-<b><font size=\""+4+"\">" +yr + "</font></b></h4>"
						+"<p align=\"justify\"><font color=\"#000000\" size=\"" + 3
						+ "\" face=\"ms sans serif, verdana\">"
						+ contentList.item(0).getNodeValue() + "</font></p>"
						+" </body></html>";
		        }else{
				
				 text = "<html><head>"
						+"<style type=\"text/css\">"
						+"   @font-face {font-family: MyFont;"
						+"src: url('file:///android_asset/fonts/MTCORSVA.TTF')"
						+"}"
						+"body {"
						+ "font-family: MyFont;"
						+ "color:#002829; "
						+ "text-align: justify;"
						+ "}</style></head>"
						+"<body bgcolor=\"\">"
						+"<h2 align=\"center\"> Yearly Horoscope" + "-<b><font size=\""+6+"\">" +yr + "</font></b></h2>"
						+"<p align=\"justify\"><font color=\"#000000\" size=\"" + 5
						+ "\" face=\"ms sans serif, verdana\">"
						+ contentList.item(0).getNodeValue() + "</font></p>"
						+" </body></html>";
		        }
		        
				// Loading replaces the current page and triggers onPageFinished on the installed
				// client.
				content.loadDataWithBaseURL("file:///android_res/drawable/",
						text, "text/html", "utf-8", null);

			}
			} catch (Exception e) {
				System.out.println("XML Pasing Excpetion = " + e);
				feedError.run();
			}
				}
			});
		} catch (Exception e) {
			System.out.println("XML Pasing Excpetion = " + e);
			content.post(feedError);
		}
			}
		}.start();

		// Switches to next year: hides this link, shows the current year as a back link and starts
		// a fresh load.
		nextyearcontent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				nextyearcontent.setVisibility(View.GONE);

				prevyrcontent.setText(" " + yr);
				prevyrcontent.setPaintFlags(prevyrcontent.getPaintFlags()
						| Paint.UNDERLINE_TEXT_FLAG);
				prevyrcontent.setVisibility(View.VISIBLE);
				// A new dialog for this load; the client installed next is what dismisses it.
				final ProgressDialog progressDialog = new ProgressDialog(
						getActivity());
				progressDialog.setTitle("Please wait");
				progressDialog.setMessage("Loading Content...");
				progressDialog.setCancelable(true);
				progressDialog.show();
				
				
				
				// Replaces the first client, so from now on page finishes dismiss this dialog
				// instead of the earlier one.
				content.setWebViewClient(new WebViewClient() {

					/*
					 * sets the current web view as the web view client that
					 * means a link can be followed without launching it in a
					 * browser
					 */
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						view.loadUrl(url);

						return true;
					}

					/* dismiss the progress dialog when page finished loading */
					public void onPageFinished(WebView view, String url) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}

					}

					public void onReceivedError(WebView view, int errorCode,
							String description, String failingUrl) {
						Toast.makeText(getActivity(),
								"Error:" + description, Toast.LENGTH_SHORT)
								.show();
					}
				});
				// Same fetch, parse and post sequence as the current-year load, but for the nextyr
				// feed.
				new Thread() {
					public void run() {
				URL feedUrl = null;
				try {
					feedUrl = new URL(
							"https://www.stars-feed.example/android-horoscope/yearly/" + nextyr
								+ "/" + nextyr + ".xml");
				    
					 
					DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
					DocumentBuilder db = dbf.newDocumentBuilder();

					final Document doc = db.parse(new InputSource(feedUrl.openStream()));
					// The rest changes the views, so it runs on the main thread.
					content.post(new Runnable() {
						public void run() {
					try {
					doc.getDocumentElement().normalize();
					NodeList nodeList = doc.getElementsByTagName("item");
					WebSettings webSettings = content.getSettings();
					webSettings.setSupportZoom(true);
					webSettings.setBuiltInZoomControls(true);
					// Again reads only the eleventh item; a shorter feed or an empty content
					// element ends in the catch and the error page.
					for (int i = 10; i < 11; i++) {

						Node node = nodeList.item(i);
						Element yearelmt = (Element) node;
						NodeList contentList = yearelmt.getElementsByTagName("content");

						Element contentElement = (Element) contentList.item(0);
						contentList = contentElement.getChildNodes();

						String text = null;
						
						sign = "Yearly Horoscope";

				        // The mobile-or-tablet test is repeated here; creating a WebView is
				        // allowed because this runnable runs on the main thread.
				        final WebView mWebView = new WebView(getActivity());// Used only to read the default user agent
				        WebSettings settings = mWebView.getSettings();
				        String useragent = settings.getUserAgentString();	
				        
				        // Same sizes as the current-year page, with nextyr in the heading.
				        if (useragent.contains("Mobile")){
						 
				        	 text = "<html><head>"
									+"<style type=\"text/css\">"
									+"   @font-face {font-family: MyFont;"
									+"src: url('file:///android_asset/fonts/MTCORSVA.TTF')"
									+"}"
									+"body {"
									+ "font-family: MyFont;"
									+ "color:#002829; "
									+ "text-align: justify;"
									+ "}</style></head>"
									+"<body bgcolor=\"\">"
									+"<h4 align=\"center\"> Yearly Horoscope" + "-<b><font size=\""+4+"\">" +nextyr + "</font></b></h4>"
									+"<p align=\"justify\"><font color=\"#000000\" size=\"" + 3
									+ "\" face=\"ms sans serif, verdana\">"
									+ contentList.item(0).getNodeValue() + "</font></p>"
									+" </body></html>";
				        }else{
						 
						 text = "<html><head>"
								+"<style type=\"text/css\">"
								+"   @font-face {font-family: MyFont;"
								+"src: url('file:///android_asset/fonts/MTCORSVA.TTF')"
								+"}"
								+"body {"
								+ "font-family: MyFont;"
								+ "color:#002829; "
								+ "text-align: justify;"
								+ "}</style></head>"
								+"<body bgcolor=\"\">"
								+"<h2 align=\"center\"> Yearly Horoscope" + "-<b><font size=\""+6+"\">" +nextyr + "</font></b></h2>"
								+"<p align=\"justify\"><font color=\"#000000\" size=\"" + 5
								+ "\" face=\"ms sans serif, verdana\">"
								+ contentList.item(0).getNodeValue() + "</font></p>"
								+" </body></html>";
				        }
						// Replaces whatever page is showing with next year's reading.
						content.loadDataWithBaseURL(
								"file:///android_res/drawable/", text, "text/html",
								"utf-8", null);

					}
					} catch (Exception e) {
						System.out.println("XML Pasing Excpetion = " + e);
						feedError.run();
					}
						}
					});
				} catch (Exception e) {
					System.out.println("XML Pasing Excpetion = " + e);
					content.post(feedError);
				}
					}
				}.start();
			}

		});

		// prev loading
		prevyrcontent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				prevyrcontent.setVisibility(View.GONE);
				nextyearcontent.setVisibility(View.VISIBLE);

				// No new dialog or client is created here, so the client installed by the
				// next-year click stays in place.
				new Thread() {
					public void run() {
				URL feedUrl = null;
				try {

					feedUrl = new URL(
							"https://www.stars-feed.example/android-horoscope/yearly/" + yr
									+ "/" + yr + ".xml");
					
					DocumentBuilderFactory dbf = DocumentBuilderFactory
							.newInstance();

					DocumentBuilder db = dbf.newDocumentBuilder();

					final Document doc = db.parse(new InputSource(feedUrl.openStream()));
					// The rest changes the views, so it runs on the main thread.
					content.post(new Runnable() {
						public void run() {
					try {
					doc.getDocumentElement().normalize();
					NodeList nodeList = doc.getElementsByTagName("item");

					WebSettings webSettings = content.getSettings();
					webSettings.setSupportZoom(true);
					webSettings.setBuiltInZoomControls(true);
					// Same single pass over index 10 as the other two loads.
					for (int i = 10; i < 11; i++) {

						Node node = nodeList.item(i);
						Element yearelmt = (Element) node;
						NodeList contentList = yearelmt
								.getElementsByTagName("content");

						Element contentElement = (Element) contentList.item(0);
						contentList = contentElement.getChildNodes();

						String text = null;
						
						sign = "Yearly Horoscope";

				        // Repeats the mobile-or-tablet test on the main thread to choose the
				        // heading and body sizes.
				        final WebView mWebView = new WebView(getActivity());// Used only to read the default user agent
				        WebSettings settings = mWebView.getSettings();
				        String useragent = settings.getUserAgentString();	
				        
				        if (useragent.contains("Mobile")){
						 
				        	 text = "<html><head>"
									+"<style type=\"text/css\">"
									+"   @font-face {font-family: MyFont;"
									+"src: url('file:///android_asset/fonts/MTCORSVA.TTF')"
									+"}"
									+"body {"
									+ "font-family: MyFont;"
									+ "color:#002829; "
									+ "text-align: justify;"
									+ "}</style></head>"
									+"<body bgcolor=\"\">"
									+"<h4 align=\"center\"> Yearly Horoscope" + "-<b><font size=\""+4+"\">" +yr + "</font></b></h4>"
									+"<p align=\"justify\"><font color=\"#000000\" size=\"" + 3
									+ "\" face=\"ms sans serif, verdana\">"
									+ contentList.item(0).getNodeValue() + "</font></p>"
									+" </body></html>";
				        }else{
						 
						 text = "<html><head>"
								+"<style type=\"text/css\">"
								+"   @font-face {font-family: MyFont;"
								+"src: url('file:///android_asset/fonts/MTCORSVA.TTF')"
								+"}"
								+"body {"
								+ "font-family: MyFont;"
								+ "color:#002829; "
								+ "text-align: justify;"
								+ "}</style></head>"
								+"<body bgcolor=\"\">"
								+"<h2 align=\"center\"> Yearly Horoscope" + "-<b><font size=\""+6+"\">" +yr + "</font></b></h2>"
								+"<p align=\"justify\"><font color=\"#000000\" size=\"" + 5
								+ "\" face=\"ms sans serif, verdana\">"
								+ contentList.item(0).getNodeValue() + "</font></p>"
								+" </body></html>";
				        }
						// Loads the current year's reading again over the next-year page.
						content.loadDataWithBaseURL(
								"file:///android_res/drawable/", text, "text/html",
								"utf-8", null);

					}
					} catch (Exception e) {
						System.out.println("XML Pasing Excpetion = " + e);
						feedError.run();
					}
						}
					});
				} catch (Exception e) {
					System.out.println("XML Pasing Excpetion = " + e);
					content.post(feedError);
				}
					}
				}.start();

			}

		});
		
		// Buttons for switching to another horoscope period
		daily.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				daily.setClickable(false);

				// The replace targets the yearlyview container, so it swaps out whatever fragment
				// that container currently holds.
				Fragment newFragment = new horoscope();
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				 
				// Replace whatever is in the container view with this fragment
				transaction.replace(R.id.yearlyview, newFragment);
				 
				// Commit the transaction
				transaction.commit();
			}

		});

		// Same pattern as daily, swapping in the monthly fragment.
		month.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				month.setClickable(false);

				Fragment newFragment = new monthlyh();
				FragmentTransaction transaction = getFragmentManager()
						.beginTransaction();

				// Replace whatever is in the container view with this
				// fragment
				transaction.replace(R.id.yearlyview, newFragment);

				// Commit the transaction
				transaction.commit();
			}

		});

		// Same pattern, swapping in the weekly fragment.
		week.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				week.setClickable(false);

				Fragment newFragment = new weeklyh();
				FragmentTransaction transaction = getFragmentManager().beginTransaction();

				transaction.replace(R.id.yearlyview, newFragment);
				transaction.commit();
			}

		});
		
		// Returned while both threads may still be running; their results reach the views later
		// through post.
		return rootView;
	}

}
