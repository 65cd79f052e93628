/*
 * Builds the weekly reading screen. onCreateView picks a phone or tablet layout from the user
 * agent, works out the current Monday-to-Sunday range, and starts a worker thread that downloads
 * and parses an XML feed named after that range. The worker then posts to the main thread, which
 * turns one item of the feed into an HTML page in the WebView, or shows a local error page if
 * anything fails. A progress dialog opened at the start closes when a page finishes loading in the
 * view. The daily, monthly and yearly buttons swap this fragment for sibling fragments in the
 * weeklyview container.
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Shows this week's horoscope (Monday to Sunday), fetched as XML in the background when the view
 * is created.
 */
public class weeklyh extends  Fragment{
	String sign=null;
	  View rootView;
	Button daily,week,month,year;
	WebView content;
	/**
	 * Both are in MM-dd-yyyy form, set before the worker thread starts, and read by it for the URL
	 * and the page header.
	 */
	String fromdate=null,todate=null,stext=null;
	 /**
	  * Month and year of the week's Monday, used as folders in the feed URL.
	  */
	 String weekmonth=null,weekyear=null;
	 String mname1=null,month_name1=null,yrcontent=null;
	 TextView nextyearcontent,prevyrcontent;
	
	public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
) {
		
		 rootView = inflater.inflate(R.layout.weekly, container, false);
	   
		 // the user agent tells phones from tablets
		 WebView myWebView = new WebView(getActivity());
		  WebSettings webSettings = myWebView.getSettings();
		  String ua = webSettings.getUserAgentString();
		  
		  // Only the layout is picked here; the same test on ua picks the text sizes when the page
		  // is built.
		  if(ua.contains("Mobile"))
		  {
			  rootView = inflater.inflate(R.layout.weekly, container, false);
		  }
		  else
		  {
			  rootView = inflater.inflate(R.layout.weeklytab, container, false);
		  }

		  
		  
		   content=(WebView)rootView.findViewById(R.id.content);
		  
		   content.setBackgroundColor(Color.TRANSPARENT);
		   WebChromeClient webChromeClient = new WebChromeClient();

		   content.setWebChromeClient(webChromeClient);
		   content.getSettings().setBuiltInZoomControls(true);
		   // Pinch zoom stays on while the on-screen zoom buttons are hidden.
		   content.getSettings().setDisplayZoomControls(false);
		   daily=(Button)rootView.findViewById(R.id.dailyv);
		    week=(Button)rootView.findViewById(R.id.weeklyv);
		    month=(Button)rootView.findViewById(R.id.monthlyv);
		    year=(Button)rootView.findViewById(R.id.yearlyv);
		    
		    daily.setBackgroundResource(R.drawable.daily1);
			// Only the week button gets a background different from the other three, and it gets
			// no click listener below.
			week.setBackgroundResource(R.drawable.weeklypress);
			month.setBackgroundResource(R.drawable.monthly1);
			year.setBackgroundResource(R.drawable.yearly1);
			
			
			nextyearcontent=(TextView)rootView.findViewById(R.id.nextyear);
			prevyrcontent=(TextView)rootView.findViewById(R.id.prevyear);
			// GONE rather than INVISIBLE, so these two views take no space on this screen.
			nextyearcontent.setVisibility(View.GONE);
			prevyrcontent.setVisibility(View.GONE);
			
			
		   
		    ProgressDialog progressDialog=new ProgressDialog(getActivity());
	           
		        progressDialog.setTitle("Please wait");
		        progressDialog.setMessage("Loading Content...");
		           // Cancelable, so the back key closes the dialog while the fetch keeps running.
		           progressDialog.setCancelable(true);
		           progressDialog.show();
		           content.setWebViewClient(new WebViewClient(){

						
						
						// Loads any followed link in this same view and returns true, so
						// navigation stays inside the WebView.
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
						
							view.loadUrl(url);
							return true;
                                       }
						// Also runs after loadDataWithBaseURL, so the local error page closes the
						// dialog just as the feed page does.
						public void onPageFinished(WebView view, String url)
						   {
						      // dismiss the dialog once the page has loaded
						      if(progressDialog.isShowing()){
						         progressDialog.dismiss();
						      }
						      
						   }


						    @Override
                 			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
					         {
					
					        // Reports failures of pages loading in this view; feed download and
					        // parse failures go through feedError instead.
					        Toast.makeText(getActivity(),"Error:" + description, Toast.LENGTH_SHORT).show();
					   	
					        }});
					    
						 
		   
		
		

		   
		   ConnectivityManager conMgr = (ConnectivityManager) getActivity()
		    		.getSystemService(Context.CONNECTIVITY_SERVICE);

		// A local message page, shown when offline or when the feed can't be read.
		final String error = "<html><head> <style type=\"text/css\">@font-face {font-family: MyFont; src: url(\"file:///android_asset/fonts/SEGOEPR.TTF\")}body { font-family: MyFont;  text-align: justify;font-size:larger; color:#000000; font-weight:bold; line-height:32px; }</style></head><body><p align=\"center\" style=\"padding-top:100px; padding-bottom:100px;\"><font  color=\"#000000\"  size=\"+2\" ><b> Unable to Download Feed <br />Check Your Data/WIFI Connection </b></font></p></body></html>";
		// The fetch below runs whether or not this check passes. Offline, the open fails and the
		// catch shows the error page again.
		if (conMgr.getActiveNetworkInfo() != null
		    		&& conMgr.getActiveNetworkInfo().isAvailable()
		    		&& conMgr.getActiveNetworkInfo().isConnected()) 
		
		{

		    	
	
		}
		else
		{
		    // Shown at once when offline. The base URL points at the app's drawable resources, so
		    // relative references in the markup resolve there.
		    content.loadDataWithBaseURL("file:///android_res/drawable/",error,"text/html","utf-8",null);
		}
		// Shows the message page in place of a reading whose feed can't be read or lacks its item.
		final Runnable feedError = new Runnable() {
			public void run() {
				content.loadDataWithBaseURL("file:///android_res/drawable/",error,"text/html","utf-8",null);
			}
		};

		   Calendar calendarFirstDay = Calendar.getInstance();
	       Date now = new Date();
	        calendarFirstDay.setTime(now);
	        // This stays within the calendar's current week, which starts on Monday, so a Sunday
	        // yields six days back. The dates use ASCII digits whatever the device's locale.
	        calendarFirstDay.setFirstDayOfWeek(Calendar.MONDAY);
	        calendarFirstDay.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
	        SimpleDateFormat weekFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
	        
	        fromdate=(weekFormat.format(calendarFirstDay.getTime()));
	        
	        DateFormat m=new SimpleDateFormat("MM", Locale.US);
	        // Taken from the Monday, so a week that crosses a month keeps the Monday's folders. A
	        // Monday on the 29th of a 31-day month gives a todate on the 4th of the next month,
	        // while weekmonth stays the first month; the same holds for the year.
	        weekmonth=m.format(calendarFirstDay.getTime());
	        DateFormat y=new SimpleDateFormat("yyyy", Locale.US);
	        weekyear=y.format(calendarFirstDay.getTime());
	        
	        Calendar cal2 = Calendar.getInstance();
		      cal2.setTime(calendarFirstDay.getTime());

		      // Calendar.add carries past month and year ends, landing on the Sunday.
		      cal2.add(Calendar.DAY_OF_MONTH, 6);
		      
		     todate=(weekFormat.format(cal2.getTime()));
		     // Network reads are not allowed on the main thread, so the download and parse run on
		     // this worker.
		     new Thread() {
		     	public void run() {
		     URL url=null;
		     
		     try {
			    	
	         	   
	         	   
		    	   // The path is the year and month folders, then the two dates joined by "to",
		    	   // ending in .xml.
		    	   url = new URL("https://www.horoscope-site.example/android-horoscope/weekly/"+weekyear+"/"+weekmonth+"/"+fromdate+"to"+todate+".xml");
		    	   
		    	   DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		    	  
				DocumentBuilder db = dbf.newDocumentBuilder();
		    	   
				// openStream blocks this worker thread until the whole feed is read.
				final Document doc = db.parse(new InputSource(url.openStream()));
				// The rest changes the views, so it runs on the main thread.
				content.post(new Runnable() {
					public void run() {
				try {
		    	   // Merges adjacent text nodes, so the content element's first child read below
		    	   // holds its plain text whole.
		    	   doc.getDocumentElement().normalize();
		    	   
		    	   NodeList nodeList = doc.getElementsByTagName("item");
		    	   WebSettings settings = content.getSettings();
				   settings.setSupportZoom(true);
				   settings.setBuiltInZoomControls(true);
				   // Phone markup uses an h4 title, dates at size 2 and the reading at size 3. The
				   // font URL is absolute, so the drawable base URL does not affect it.
				   String contentString="<html><head><style type=\"text/css\">   @font-face {font-family: MyFont;src: url('file:///android_asset/fonts/MTCORSVA.TTF')}body {font-family: MyFont;color:#002829; text-align: justify;}</style></head><body bgcolor=\"\"><h4 align=\"center\"> Weekly Horoscope <br><b><font size=\"2\">"+fromdate+" - "+todate+"</font></b></h4><p align=\"justify\"><font color=\"#000000\" size=\""+3+"\"   face=\"ms sans serif, verdana\">";
				   // Tablet markup uses an h2 title, dates at size 4 and the reading at size 5.
				   String contentString1="<html><head><style type=\"text/css\">   @font-face {font-family: MyFont;src: url('file:///android_asset/fonts/MTCORSVA.TTF')}body {font-family: MyFont;color:#002829; text-align: justify;}</style></head><body bgcolor=\"\"><h2 align=\"center\"> Weekly Horoscope <br><b><font size=\"4\">"+fromdate+" - "+todate+"</font></b></h2><p align=\"justify\"><font color=\"#000000\" size=\""+5+"\"   face=\"ms sans serif, verdana\">";

		        	  
		        	  // Takes the item at index 10, the eleventh one. With fewer items, item
		        	  // returns null and the next call throws, which the catch below turns into
		        	  // the error page.
		        	  Node node = nodeList.item(10);
				      Element elem=(Element)node;
				      NodeList contentList=elem.getElementsByTagName("content");
		        	        
		        	            // Only the first content element of that item, and its first child
		        	            // node, are used.
		        	            Element contentElement=(Element)contentList.item(0);
		        	            contentList = contentElement.getChildNodes();
		        	            
		        	          String text="";
				            if(ua.contains("Mobile"))
							  	  {
									 text=	contentString+contentList.item(0).getNodeValue()+"</font></p> </body></html>";	
								  
							  	  } 
							  
							  else
							  {
								  text=	contentString1+contentList.item(0).getNodeValue()+"</font></p> </body></html>";	 
							  }
		        	          
				   content.loadDataWithBaseURL("file:///android_res/drawable/",text,"text/html","utf-8",null);
				} catch (Exception e) {
					// Already on the main thread here, so feedError runs directly instead of being
					// posted.
					System.out.println("XML Pasing Excpetion = " + e);
					feedError.run();
				}
					}
				});
		       }
	catch (Exception e) {
					System.out.println("XML Pasing Excpetion = " + e);
					// Covers URL, download and parse failures on the worker. The error page is
					// posted because views may only change on the main thread.
					content.post(feedError);
			}
		     	}
		     }.start();
		       daily.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						// Blocks a second tap from committing another replace; the button is not
						// re-enabled here.
						daily.setClickable(false);
						 Fragment newFragment = new horoscope();

					       FragmentTransaction transaction = getFragmentManager().beginTransaction();
					       // Replaces the weeklyview container without adding to the back stack,
					       // so the system back key does not bring this fragment back.
					       transaction.replace(R.id.weeklyview, newFragment);
					      
					       transaction.commit();
						
						}
				});
		       
			   
		       month.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						month.setClickable(false);
						 // Same pattern as the daily button, with the monthly fragment.
						 Fragment newFragment = new monthlyh();

					       FragmentTransaction transaction = getFragmentManager().beginTransaction();
					       transaction.replace(R.id.weeklyview, newFragment);
					       transaction.commit();
						
						}
				});
			   
		       year.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						year.setClickable(false);
						 // Same pattern again, with the yearly fragment.
						 Fragment newFragment = new yearlyh();

					       FragmentTransaction transaction = getFragmentManager().beginTransaction();
					       transaction.replace(R.id.weeklyview, newFragment);
					       transaction.commit();
						
						}
				});
	return rootView;
	}
	
	
}
