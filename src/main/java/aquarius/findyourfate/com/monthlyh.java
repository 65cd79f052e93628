/*
 * Fragment that shows the current month's reading. It picks a phone or tablet layout from the user
 * agent, shows a progress dialog, and downloads an XML feed for the current year and month on a
 * worker thread. The parsed document goes back to the UI thread through content.post. There, the
 * text of the first "content" element inside the eleventh "item" is wrapped in an HTML page and
 * loaded into the WebView. The offline check, a failed download and a failed parse all end on the
 * same message page, error1. The daily, weekly and yearly buttons replace this fragment inside
 * R.id.monthview.
 */
package aquarius.findyourfate.com;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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

import java.net.URL;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class monthlyh extends Fragment {
	View rootView;
	WebView content;
	/**
	 * Set to a label only after the feed has been read successfully.
	 */
	String sign=null;
	String fromdate=null;
	String todate=null;
	String stext=null;
	String yrcontent=null;
	String weekmonth,weekyear;
	Button daily,month,week,year;
	/**
	 * Lowercase three-letter month used in the feed path. month_name1 is the full name shown in
	 * the page heading.
	 */
	String mname1=null;
	String month_name1=null;
	TextView nextyearcontent,prevyrcontent;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			 rootView = inflater.inflate(R.layout.monthly, container, false);
	      
	      WebView mWebView = new WebView(getActivity());
	      String userAgent = mWebView.getSettings().getUserAgentString();
	      // A "Mobile" agent gets the monthly layout; otherwise the monthlytab layout is used.
	      // Both layouts must declare the same view ids, because the lookups below do not depend
	      // on which one was inflated.
	      if (userAgent.contains("Mobile")){
	    // User is using a mobile. Do mobile stuff.
	      rootView = inflater.inflate(R.layout.monthly, container, false);
	      }else{
	    	  rootView = inflater.inflate(R.layout.monthlytab, container, false);
	      }
	      content=(WebView)rootView.findViewById(R.id.content);       
	     
	      
		////back ground transprent for view
		      content.setBackgroundColor(Color.TRANSPARENT);
	          
	          WebChromeClient webChromeClient = new WebChromeClient();
	            content.setWebChromeClient(webChromeClient);
	            content.getSettings().setBuiltInZoomControls(true);
	            // Pinch zoom stays on while the on-screen zoom buttons are hidden.
	            content.getSettings().setDisplayZoomControls(false);
			nextyearcontent=(TextView)rootView.findViewById(R.id.nextyear);
			prevyrcontent=(TextView)rootView.findViewById(R.id.prevyear);
			daily=(Button)rootView.findViewById(R.id.dailyv);
			week=(Button)rootView.findViewById(R.id.weeklyv);
			month=(Button)rootView.findViewById(R.id.monthlyv);
			year=(Button)rootView.findViewById(R.id.yearlyv);
			
			daily.setBackgroundResource(R.drawable.daily1);
			week.setBackgroundResource(R.drawable.weekly1);
			// The monthly button gets the pressed drawable to mark this view as the current tab.
			// The other three get their normal drawables.
			month.setBackgroundResource(R.drawable.monthlypress);
			year.setBackgroundResource(R.drawable.yearly1);
			 nextyearcontent.setVisibility(View.GONE);
            prevyrcontent.setVisibility(View.GONE);
			  // Declared final so the WebViewClient below can dismiss it. It is dismissed only in
			  // onPageFinished, which also fires when the message page loads. setCancelable(true)
			  // lets the back key close it sooner.
			  final ProgressDialog progressDialog=new ProgressDialog(getActivity());
		    progressDialog.setTitle("Please wait");
		    progressDialog.setMessage("Loading Content...");
		    progressDialog.setCancelable(true);  
		    progressDialog.show();
		    content.setWebViewClient(new WebViewClient() {
		        // Links tapped inside the page load in this same WebView. Returning true tells the
		        // WebView the URL has been handled here.
		        public boolean shouldOverrideUrlLoading(WebView view, String url) {
		            view.loadUrl(url);	            
		            return true;
		        }	        
		        public void onPageFinished(WebView view, String url) {
		            // Dismiss the progress dialog.
		            if (progressDialog.isShowing()) {
		                progressDialog.dismiss();
		            }
		        }	        
		        // Reports a load error with the WebView's description. The progress dialog is left
		        // to onPageFinished.
		        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		            Toast.makeText(getActivity(), "Error:" + description, Toast.LENGTH_SHORT).show();
		        }
		    });
		       //Check Your Device Connect To Net
				ConnectivityManager conMgr = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
				// Built once and shared by the offline branch and by feedError. Its CSS loads a
				// font from the app's assets folder.
				String error1 = 
					      "<html><head> " +
					      " <style type=\"text/css\">@font-face {font-family: MyFont; src: url(\"file:///android_asset/fonts/SEGOEPR.TTF\")}" +
							"body { font-family: MyFont;  text-align: justify;font-size:larger; color:#000000; font-weight:bold; line-height:32px; }" +
					     "</style></head>"
					      +"<body><p align=\"center\" style=\"padding-top:100px; padding-bottom:100px;\"><font  color=\"#000000\"  size=\"+2\" ><b> Unable to Download Feed <br />Check Your Data/WIFI Connection </b></font></p></body></html>";
			        
				 // When a network is connected this branch does nothing. The download thread below
				 // starts in both cases; when offline, its failure posts the same message page
				 // again.
				 if (conMgr.getActiveNetworkInfo() != null
				            && conMgr.getActiveNetworkInfo().isAvailable()
				            && conMgr.getActiveNetworkInfo().isConnected()) {
							
						
				 }else {
					
		        	 content.loadDataWithBaseURL("file:///android_res/drawable/", error1, "text/html", "utf-8", null);
		          }
				// Shows the message page in place of a reading whose feed can't be read or lacks its item.
				final Runnable feedError = new Runnable() {
					public void run() {
						content.loadDataWithBaseURL("file:///android_res/drawable/", error1, "text/html", "utf-8", null);
					}
				};
   			 //Load XML here
				Calendar cal = Calendar.getInstance();
				// Calendar.MONTH counts from 0 for January, hence the +1. In March the Calendar
				// gives 2, moth becomes 3, and the chain below sets "mar" and "March".
				int moth=cal.get(Calendar.MONTH) + 1;
				int yr=cal.get(Calendar.YEAR);
				// moth is always 1 to 12 here, so exactly one branch sets both month names.
				if(moth == 1){
					mname1="jan";
					month_name1="January";
				}else if(moth == 2){
					mname1="feb";
					month_name1="February";
				}else if(moth == 3){
					mname1="mar";
					month_name1="March";
				}else if(moth == 4){
					mname1="apr";
					month_name1="April";
				}else if(moth == 5){
					mname1="may";
					month_name1="May";
				}else if(moth == 6){
					mname1="jun";
					month_name1="June";
				}else if(moth == 7){
					mname1="jul";
					month_name1="July";
				}else if(moth == 8){
					mname1="aug";
					month_name1="August";
				}else if(moth == 9){
					mname1="sep";
					month_name1="September";
				}else if(moth == 10){
					mname1="oct";
					month_name1="October";
				}else if(moth == 11){
					mname1="nov";
					month_name1="November";
				}else if(moth == 12){
					mname1="dec";
					month_name1="December";
				}
	
				// The download runs on its own thread, because Android forbids network I/O on the
				// main thread. The thread reads yr, mname1 and userAgent as they stood when it
				// started.
				new Thread() {
					public void run() {
				try {
			    	// The path is built from the year and the month abbreviation. In March it ends
			    	// with /<yr>/mar.xml.
			    	URL feedUrl = new URL("https://www.starsign-app.example/android-horoscope/monthly/"+yr+"/"+mname1+".xml");			        
						DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
						// Do not resolve external entities from the downloaded feed
						try {
							// setFeature throws ParserConfigurationException if the parser lacks a
							// feature. The catch below ignores it, and parsing goes on with the
							// parser's defaults.
							dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
							dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
						} catch (ParserConfigurationException pce) {
							// parser does not support these features
						}
						DocumentBuilder db = dbf.newDocumentBuilder();
						// openStream blocks this worker thread until the feed arrives. Any network
						// or parse failure jumps to the catch, which shows the message page.
						final Document doc = db.parse(new InputSource(feedUrl.openStream()));				
						// The rest changes the views, so it runs on the main thread.
						content.post(new Runnable() {
							public void run() {
						try {
						// normalize merges adjacent text nodes. This matters because only the
						// first child of the content element is read below.
						doc.getDocumentElement().normalize();
				        NodeList nodeList = doc.getElementsByTagName("item");			  
		        		WebSettings webSettings = content.getSettings();					
						  webSettings.setSupportZoom(true); 
						webSettings.setBuiltInZoomControls(true);
							// the Aquarius entry of the feed
							Node node = nodeList.item(10);							
							// If the feed has fewer than eleven items, node is null and the next
							// call throws. The catch at the bottom of this runnable then shows the
							// message page.
							Element monthelement = (Element) node;			
							NodeList contentList = monthelement.getElementsByTagName("content");
							Element contentElement=(Element)contentList.item(0);
							// contentList is reused to hold the children of the first content
							// element. Its first child is expected to be the text or CDATA node,
							// and its getNodeValue is the reading inserted into the page.
							contentList=contentElement.getChildNodes();
							
							sign="Monthly Horoscope";
							String text;
							
								// userAgent is the value read in onCreateView. The phone page uses
								// an h4 heading and font sizes 2 and 3. The other page uses h2 and
								// sizes 4 and 5.
								if (userAgent.contains("Mobile")){
									// User is using a mobile. Do mobile stuff.
									text = "<html><head>"
					                        + "<style type=\"text/css\">"
					                        + "   @font-face {font-family: MyFont;src: url('file:///android_asset/fonts/MTCORSVA.TTF')}"
					                        + "body {font-family: MyFont;"
											+ "color:#002829; text-align: justify;}"
					                        + "</style></head>"
					                        + "<body bgcolor=\"\">"	                        
											+"<h4 align=\"center\"> Monthly Horoscope <br>"
					                        +"<b><font size=\"2\">"+month_name1+","+yr+"</font></b></h4>"
					                        +"<p align=\"justify\">"
											+"<font color=\"#000000\" size=\"" + 3 + "\" face=\"ms sans serif, verdana\">"
					                        + contentList.item(0).getNodeValue()
											+ "</font></p> </body></html>";
									}else{
									text = "<html><head>"
					                        + "<style type=\"text/css\">"
					                        + "   @font-face {font-family: MyFont;src: url('file:///android_asset/fonts/MTCORSVA.TTF')}"
					                        + "body {font-family: MyFont;"
											+ "color:#002829; text-align: justify;}"
					                        + "</style></head>"
					                        + "<body bgcolor=\"\">"	                        
											+"<h2 align=\"center\"> Monthly Horoscope <br>"
					                        +"<b><font size=\"4\">"+month_name1+","+yr+"</font></b></h2>"
					                        +"<p align=\"justify\">"
											+"<font color=\"#000000\" size=\"" + 5 + "\" face=\"ms sans serif, verdana\">"
					                        + contentList.item(0).getNodeValue()
											+ "</font></p> </body></html>";
									}
							
							// Uses the same drawable base URL as the message page. onPageFinished
							// then dismisses the progress dialog.
							content.loadDataWithBaseURL("file:///android_res/drawable/", text, "text/html", "utf-8", null);
						} catch (Exception e) {
							// Any exception while building the page, such as a missing item or
							// content element, ends here. It shows the message page directly,
							// since this code is already on the UI thread.
							System.out.println("XML Pasing Excpetion = " + e);
							feedError.run();
						}
							}
						});
						} catch (Exception e) {
						// Failures show the message page.
						System.out.println("XML Pasing Excpetion = " + e);
						// This catch runs on the worker thread, so the message page is posted to
						// the UI thread instead of being loaded here.
						content.post(feedError);
					}
					}
				}.start();
				
				
				daily.setOnClickListener(new View.OnClickListener() {
			       
			       public void onClick(View arg0) {
			    	// Disabling the button first keeps repeat taps from committing more replace
			    	// transactions.
			    	daily.setClickable(false);	
			    
			    	Fragment newFragment = new horoscope();
		    		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		    		// replace swaps this fragment out of R.id.monthview. Without addToBackStack,
		    		// the back key does not return to it.
		    		transaction.replace(R.id.monthview, newFragment);
		    		transaction.commit();
			    	
			       }
			      });
			  
			year.setOnClickListener(new View.OnClickListener() {
				       
				       public void onClick(View arg0) {
				    	// Same one-tap guard as the daily button, here switching to the yearly
				    	// fragment.
				    	year.setClickable(false);	
				    	
				    		Fragment newFragment = new yearlyh();
		    	    		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		    	    		transaction.replace(R.id.monthview, newFragment);
		    	    		transaction.commit();
				    	
				       }
				      });
			week.setOnClickListener(new View.OnClickListener() {
				       
				       public void onClick(View arg0) {
				    	// Same pattern, switching to the weekly fragment in the same container.
				    	week.setClickable(false);	
				    	
				    	Fragment newFragment = new weeklyh();
		    		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		    		transaction.replace(R.id.monthview, newFragment);
		    		transaction.commit();
				    	
				       }
				      });
	    return rootView;
	}
      }
