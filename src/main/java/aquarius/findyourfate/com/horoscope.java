/*
 * Shows a daily horoscope reading for one sign in a WebView, with switches for yesterday, today
 * and tomorrow. onCreateView picks a phone or tablet layout by testing whether a throwaway
 * WebView's user agent contains "Mobile". It works out the three dates once and starts a
 * background thread that downloads today's XML feed. Each fetch parses the feed off the main
 * thread, then posts a Runnable that takes the text of one item, wraps it in styled HTML and loads
 * it into the shared content WebView; any failure loads a local message page instead. A progress
 * dialog stays up until the WebView client's onPageFinished fires, and the weekly, monthly and
 * yearly buttons swap this fragment for other fragments.
 */
package aquarius.findyourfate.com;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Fragment whose behavior all lives in onCreateView; every listener and thread it starts closes
 * over the final locals computed there, so the dates they use are fixed when the view is created.
 */
@SuppressLint("ResourceAsColor")
public class horoscope extends Fragment{
	/**
	 * Root of whichever layout onCreateView keeps; it is the returned view and the source of every
	 * findViewById lookup.
	 */
	View rootView;
	String stext=null;
	 /**
	  * The one WebView that all readings and the message page load into; worker threads post their
	  * work to it so that view changes run on the main thread.
	  */
	 WebView content;
	 String sign=null,yrcontent=null, fromdate=null,todate=null,weekmonth,weekyear;
	  /**
	   * Day switches: tomorrow loads the next day, today reloads the creation day and predate
	   * loads the previous day. Each click hides the switch just used and shows the other two.
	   */
	  TextView tomorrow,today,predate;
	  /**
	   * Period tabs; daily is drawn as pressed here, and the other three replace this fragment.
	   */
	  Button daily,week,month,year;
	  /**
	   * Set once from today's month number: a three-letter lower-case path segment and the full
	   * English name used in the heading.
	   */
	  String mname1=null,month_name1=null;
	/**
	 * Builds the view, wires every listener and starts the first feed download. It returns at once
	 * while the download runs on its own thread, so the content WebView first shows what the
	 * layout holds, or the message page when offline.
	 */
	public  View onCreateView(  LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
		
		// Inflated once before the device test; the branch below replaces it, so the layout that
		// stays is the one matching the user agent.
		rootView = inflater.inflate(R.layout.horoscope, container, false);
		// Created only to read the default user agent; a user agent without "Mobile" selects the
		// tablet layout.
		WebView dev = new WebView(getActivity());
		 
        // Fetch the user-agent string and attach to a variable
        String userAgent = dev.getSettings().getUserAgentString();
        if ( userAgent.contains( "Mobile")) { 
			rootView = inflater.inflate(R.layout.horoscope, container, false);			
		} else {			
		 rootView = inflater.inflate(R.layout.horoscopetab, container, false);  
		}
		  content=(WebView) rootView.findViewById(R.id.content);
		  // Transparent, so the layout background shows through the WebView.
		  content.setBackgroundColor(Color.TRANSPARENT);
		  
		  WebChromeClient webChromeClient = new WebChromeClient();

	       content.setWebChromeClient(webChromeClient);
      
	        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
	        content.getSettings().setBuiltInZoomControls(true);
	        content.getSettings().setDisplayZoomControls(false);
		  
		daily=(Button)rootView.findViewById(R.id.dailyv);
		week=(Button)rootView.findViewById(R.id.weeklyv);
		month=(Button)rootView.findViewById(R.id.monthlyv);
		year=(Button)rootView.findViewById(R.id.yearlyv);
		
		// The IDs and field names differ: the nextyear view acts as tomorrow and prevyear as
		// today.
		tomorrow=(TextView)rootView.findViewById(R.id.nextyear);
		today=(TextView)rootView.findViewById(R.id.prevyear);
		predate=(TextView)rootView.findViewById(R.id.predate);
		
		// Start state: today's reading is on screen, so its switch is hidden and tomorrow's is
		// offered; predate keeps its layout visibility.
		tomorrow.setVisibility(View.VISIBLE);
		today.setVisibility(View.GONE);	
		// Checked once here; the message page loads at once when there is no connected active
		// network, but the download thread below still starts, and its failure loads the same
		// page.
		ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A local message page, shown when offline or when a feed can't be read.
		final String html = "<html>" +
					 	"<head> <style type=\"text/css\">" +
					 	"@font-face {font-family: MyFont; src: url(\"file:///android_asset/fonts/SEGOEPR.TTF\")}" +
					 	"body { font-family: MyFont;  text-align: justify;" +
					 	"font-size:larger; color:#000000; font-weight:bold; line-height:32px; }" +
					 	"</style>" +
					 	"</head>" +
			 			"<body>" +
			 			"<p align=\"center\" style=\"padding-top:100px; padding-bottom:100px;\">" +
			 			"<font  color=\"#000000\"  size=\"+2\" ><b>" +
			 			" Unable to Download Feed" +
			 			" <br />Check Your Data/WIFI Connection </b></font></p></body></html>";
		// getActiveNetworkInfo is tested for null first because the later calls dereference it.
		if (conMgr.getActiveNetworkInfo() == null 
				|| !conMgr.getActiveNetworkInfo().isAvailable()
				|| !conMgr.getActiveNetworkInfo().isConnected()) {				
			 // Loaded straight away; if the download below succeeds, its posted Runnable replaces
			 // this page with the reading.
			 content.loadDataWithBaseURL("file:///android_res/drawable/", html, "text/html", "utf-8",null);
		}	
		// Shows the message page in place of a reading whose feed can't be read or lacks its item.
		final Runnable feedError = new Runnable() {
			public void run() {
				content.loadDataWithBaseURL("file:///android_res/drawable/", html, "text/html", "utf-8",null);
			}
		};
		// Calendar.getInstance uses the device time zone; all three day triples are taken from
		// this moment.
		Calendar cal = Calendar.getInstance();
		
		// MONTH is zero-based, so adding 1 gives 1 to 12, the form used in feed file names and in
		// the month chain below.
		final int moth=cal.get(Calendar.MONTH)+1;
		final int date=cal.get(Calendar.DATE);
		final int yr=cal.get(Calendar.YEAR);
		// Adding one day lets the calendar roll the month and year: from the last day of a month,
		// nxtdate becomes 1 and nxtmonth the next month, and from the last day of December nxtyr
		// also goes up by one.
		final GregorianCalendar gc = new GregorianCalendar();
		gc.add(Calendar.DATE, 1);
		final int nxtdate = gc.get(Calendar.DATE);
		final int nxtmonth = gc.get(Calendar.MONTH) +1;
		final int nxtyr = gc.get(Calendar.YEAR);
		// MMMM with an English locale gives the full English month name whatever the device
		// language, so its first three letters in lower case match segments like "jan" used for
		// today.
		final String nxtmonth_name = new SimpleDateFormat("MMMM", Locale.ENGLISH).format(gc.getTime());
		
		// The same one day back: on day 1 of a month, prdate becomes the last day of the month
		// before and prmonth that month.
		GregorianCalendar gcp = new GregorianCalendar();
		gcp.add(Calendar.DATE, -1);
		final int prdate = gcp.get(Calendar.DATE);
		final int prmonth = gcp.get(Calendar.MONTH) +1;
		final int pryr = gcp.get(Calendar.YEAR);
		final String prmonth_name = new SimpleDateFormat("MMMM", Locale.ENGLISH).format(gcp.getTime());
		
		// Today's month: mname1 is the feed path segment; month_name1 is the displayed heading.
		// Tomorrow and yesterday use their own month names, whose first three letters, in lower
		// case, are their path segments.
		if(moth==1)
		{ 
			// moth is always 1 to 12, so exactly one branch runs and mname1 is never null when the
			// URLs are built.
			mname1="jan";
			month_name1="January";
		}
		else if(moth==2)
		{
			mname1="feb";
			month_name1="February";
		}
		else if(moth==3)
		{
			mname1="mar";
			month_name1="March";
		}
		else if(moth==4)
		{
			mname1="apr";
			month_name1="April";
		}
		else if(moth==5)
		{
			mname1="may";
			month_name1="May";
		}
		else if(moth==6)
		{
			mname1="jun";
			month_name1="June";
		}
		else if(moth==7)
		{
			mname1="jul";
			month_name1="July";
		}
		else if(moth==8)
		{
			mname1="aug";
			month_name1="August";
		}
		else if(moth==9)
		{
			mname1="sep";
			month_name1="September";
		}
		else if(moth==10)
		{
			mname1="oct";
			month_name1="October";
		}
		else if(moth==11)
		{
			mname1="nov";
			month_name1="November";
		}
		else if(moth==12)
		{
			mname1="dec";
			month_name1="December";
		}
		// Marks the daily tab as pressed and the other three as unpressed.
		daily.setBackgroundResource(R.drawable.dailypress);
		week.setBackgroundResource(R.drawable.weekly1);
		month.setBackgroundResource(R.drawable.monthly1);
		year.setBackgroundResource(R.drawable.yearly1);
		
		// Shown before the first download starts; the client set next dismisses it when a page
		// finishes, whether the reading or the message page. Because it is cancelable, a back
		// press can close it early.
		final ProgressDialog progressDialog = new ProgressDialog(getActivity());
		progressDialog.setTitle("Please wait");
		progressDialog.setMessage("Loading Content...");
		progressDialog.setCancelable(true);
		progressDialog.show();
		
		content.setWebViewClient(new WebViewClient() {
	            // Links followed inside a reading load in this same WebView; returning true tells
	            // WebView that the app handled the URL.
	            public boolean shouldOverrideUrlLoading(WebView view, String url) {
	            	 view.loadUrl(url);

		                return true;
	            } 
	      	    @Override           
	      	    public void onPageFinished(WebView view, String url) {        
	      	         if (progressDialog.isShowing()) {            
	      	             progressDialog.dismiss();        
	      	            }    
			} 	
	      	  // The older-API error callback only shows a toast with the platform's description
	      	  // and leaves the current page as it is.
	      	  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	                Toast.makeText(getActivity(), "Error:" + description, Toast.LENGTH_SHORT).show();
	                
	            }});
		// Android does not allow network reads on the main thread, so the download and the XML
		// parse happen here and only the view work is posted back.
		new Thread() {
			public void run() {
		URL url = null;
		try 
        {  
			// This is string concatenation, not addition: month 3 and day 5 give a file name of
			// the year followed by "35.xml", with no zero padding. The month directory is mname1,
			// fixed at creation.
			url = new URL("https://feeds.example/android-horoscope/daily/"+yr+"/"+mname1+"/"+yr+moth+date+".xml");
			// A new factory and builder for each fetch, so neither is shared between threads.
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	        DocumentBuilder db = dbf.newDocumentBuilder();
	             // Blocking network read on this worker thread. Any I/O or parse error jumps to
	             // the catch, which shows the message page.
	             final Document doc = db.parse(new InputSource(url.openStream()));
	             // The rest changes the views, so it runs on the main thread.
	             content.post(new Runnable() {
	             	// Runs on the main thread after the parse; a missing node, a failed cast or a
	             	// null anywhere below throws into the inner catch.
	             	public void run() {
	             try {
	             // normalize merges adjacent text nodes, so the content element's first child
	             // holds its whole text rather than a piece of it.
	             doc.getDocumentElement().normalize();
	
	             // getElementsByTagName searches the whole document in document order, so the
	             // index below counts item elements wherever they are nested.
	             NodeList nodeList = doc.getElementsByTagName("item");
	             WebSettings webSettings = content.getSettings();
	    		   
	    		   webSettings.setSupportZoom(true);
	    	        webSettings.setBuiltInZoomControls(true);
	              // Only the eleventh <item> (index 10) is used. With fewer items, node is null
	              // and the next call throws, which the catch turns into the message page.
	              Node node = nodeList.item(10); 
	              Element fstElmnt = (Element) node;	
	              // Only the first content element of that item is read, and then only its first
	              // child node's value, which for a text node is the text itself.
	              NodeList contentList = fstElmnt.getElementsByTagName("content");
	              Element contentElement = (Element) contentList.item(0);
	              contentList = contentElement.getChildNodes();
	              String text=null;
	              // The same user-agent test as the layout choice picks the HTML variant: phone
	              // pages get an h4 heading and size 3 text inside a table, and tablet pages get
	              // an h2 heading and size 5 text.
	              WebView dev = new WebView(getActivity());
	      		 
	              // Fetch the user-agent string and attach to a variable
	              String userAgent = dev.getSettings().getUserAgentString();
	              if ( userAgent.contains( "Mobile")) { 
	            	   // The feed text is inserted as raw HTML, so any markup it carries is
	            	   // rendered. The date line joins the parts as they are: month_name1 March
	            	   // and date 5 give "March 5 ," followed by the year.
	            	   text="<html><head><style type=\"text/css\"> "
	  	        			+"@font-face {font-family: MyFont;src: url('file:///android_asset/fonts/MTCORSVA.TTF')}"
	  	        			+"body {font-family: MyFont;color:#090034; text-align: justify;}"
	  	        			+"</style></head>"
	  	        			+"<body bgcolor=\"\">"
	  	        			+"<h4 align=\"center\"> Aquarius-Daily Horoscope <br>"
	  	        			+"<b><font size=\"2\">"+ month_name1+" "+ date+" ,"+yr+"</font></b></h4>"
	  	        			+"<table border='0'><tr><td>"
	  	        			+"<p align=\"justify\"><font color=\"#000000\" size=\""
	  	        			+3 +"\"   face=\"ms sans serif, verdana\">"
	  	        			+contentList.item(0).getNodeValue()+""
	  	        			+"</font></p> </td></tr></table></body></html>";
	  		} else {			
	  			 text="<html><head><style type=\"text/css\">"
	  	        			+"@font-face {font-family: MyFont;src: url('file:///android_asset/fonts/MTCORSVA.TTF')}"
	  	        			+"body {font-family: MyFont;color:#090034; text-align: justify;}"
	  	        			+"</style></head>"
	  	        			+"<body bgcolor=\"\">"
	  	        			+"<h2 align=\"center\"> Aquarius-Daily Horoscope <br>"
	  	        			+"<font size=\"3\" >"+ month_name1+" "+ date+" ,"+yr+"</font></b></h2>"
	  	        			+"<p align=\"justify\"><font color=\"#000000\" size=\""
	  	        			+5 +"\"   face=\"ms sans serif, verdana\">"
	  	        			+contentList.item(0).getNodeValue()+""
	  	        			+"</font></p> </body></html>";
	  		} 
	              
	              content.setBackgroundColor(Color.TRANSPARENT);
	              // With the drawable base URL, relative references in the page resolve against
	              // the app's drawable resources, while the fonts use absolute asset URLs.
	              content.loadDataWithBaseURL("file:///android_res/drawable/", text, "text/html", "utf-8",null);
	             } catch (Exception e) {
	             	// This code already runs on the main thread, so feedError is called directly
	             	// instead of being posted.
	             	System.out.println("XML Pasing Excpetion = " + e);
	             	feedError.run();
	             }
	             	}
	             });
        } catch (Exception e) {
    		// This catch runs on the worker thread, so the message page is posted to the WebView
    		// rather than loaded here.
    		System.out
    				.println("XML Pasing Excpetion = " + e);
    		content.post(feedError);
    	}
			}
		}.start();
		
		// Switches to tomorrow's reading: it shows the other two switches, starts its own download
		// and installs a new dialog and client.
		tomorrow.setOnClickListener(new View.OnClickListener() {	 
	        	 public void onClick(View v) {
	        		 predate.setVisibility(View.VISIBLE);
	        		 today.setVisibility(View.VISIBLE);	
	        		 today.setGravity(Gravity.CENTER);  /* next date*/
	        		 tomorrow.setVisibility(View.GONE);
	        		 
	        		 // Connectivity is checked again at click time rather than reusing the result
	        		 // from creation.
	        		 ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
	        			if (conMgr.getActiveNetworkInfo() == null 
	        					|| !conMgr.getActiveNetworkInfo().isAvailable()
	        					|| !conMgr.getActiveNetworkInfo().isConnected()) {				
	        				 // Same markup as the html constant above, built again locally.
	        				 String html = "<html>" +
	        						 	"<head> <style type=\"text/css\">" +
	        						 	"@font-face {font-family: MyFont; src: url(\"file:///android_asset/fonts/SEGOEPR.TTF\")}" +
	        						 	"body { font-family: MyFont;  text-align: justify;" +
	        						 	"font-size:larger; color:#000000; font-weight:bold; line-height:32px; }" +
	        						 	"</style>" +
	        						 	"</head>" +
	        				 			"<body>" +
	        				 			"<p align=\"center\" style=\"padding-top:100px; padding-bottom:100px;\">" +
	        				 			"<font  color=\"#000000\"  size=\"+2\" ><b>" +
	        				 			" Unable to Download Feed" +
	        				 			" <br />Check Your Data/WIFI Connection </b></font></p></body></html>";
	        				 content.loadDataWithBaseURL("file:///android_res/drawable/", html, "text/html", "utf-8",null);
	        			}		   
		              // Same fetch, parse and post sequence as the first load; only the date
		              // values differ.
		              new Thread() {
		              	public void run() {
		              URL url = null;
		      		try 
		      		{  
		                  // Every segment uses tomorrow's values. On 31 December 2024 this requests
		                  // ".../2025/jan/202511.xml".
		                  url = new URL("https://feeds.example/android-horoscope/daily/"+nxtyr+"/"+nxtmonth_name.substring(0, 3).toLowerCase(Locale.ENGLISH)+"/"+nxtyr+nxtmonth+nxtdate+".xml");
		                  DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		                  DocumentBuilder db = dbf.newDocumentBuilder();
		                       final Document doc = db.parse(new InputSource(url.openStream()));
		                       // The rest changes the views, so it runs on the main thread.
		                       content.post(new Runnable() {
		                       	public void run() {
		                       try {
		                       doc.getDocumentElement().normalize();
		            
		                       NodeList nodeList = doc.getElementsByTagName("item");
		                       WebSettings webSettings = content.getSettings();
		              		   
		              		   webSettings.setSupportZoom(true);
		              	        webSettings.setBuiltInZoomControls(true);
		                      // Same eleventh-item pick as the first load; a shorter feed ends in
		                      // the catch and the message page.
		                      Node node = nodeList.item(10); 
		                      Element fstElmnt = (Element) node;	
		                      NodeList contentList = fstElmnt.getElementsByTagName("content");
		                      Element contentElement = (Element) contentList.item(0);
		                      contentList = contentElement.getChildNodes();
		                      String text=null;
		                      sign="Daily Horoscope Aquarius ";
			              	    // The same user-agent test chooses between the phone and tablet
			              	    // markup.
			              	    WebView dev = new WebView(getActivity());
			      	    		 
			      	            String userAgent = dev.getSettings().getUserAgentString();
			      	            if ( userAgent.contains( "Mobile")) { 
		                      // The heading uses nxtmonth_name, nxtdate and nxtyr, so the title
		                      // matches tomorrow even across a month or year boundary.
		                      text="<html><head><style type=\"text/css\"> "
			  	        			+"@font-face {font-family: MyFont;src: url('file:///android_asset/fonts/MTCORSVA.TTF')}"
			  	        			+"body {font-family: MyFont;color:#090034; text-align: justify;}"
			  	        			+"</style></head>"
			  	        			+"<body bgcolor=\"\">"
			  	        			+"<h4 align=\"center\"> Aquarius -Daily Horoscope <br>"
			  	        			+"<b><font size=\"2\">"+ nxtmonth_name+" "+ nxtdate+" ,"+nxtyr+"</font></b></h4>"
			  	        			+"<table border='0'><tr><td>"
			  	        			+"<p align=\"justify\"><font color=\"#000000\" size=\""  	   
			  	        			+3 +"\"   face=\"ms sans serif, verdana\">"
			  	        			+contentList.item(0).getNodeValue()+""
			  	        			+"</font></p> </td></tr></table></body></html>";
			      				} else {			
			      					 text="<html><head><style type=\"text/css\">"
	    			  	        			+"@font-face {font-family: MyFont;src: url('file:///android_asset/fonts/MTCORSVA.TTF')}"
	    			  	        			+"body {font-family: MyFont;color:#090034; text-align: justify;}"
	    			  	        			+"</style></head>"
	    			  	        			+"<body bgcolor=\"\">"
	    			  	        			+"<h2 align=\"center\"> Aquarius -Daily Horoscope <br>"
	    			  	        			+"<font size=\"3\" >"+ nxtmonth_name+" "+ nxtdate+" ,"+nxtyr+"</font></b></h2>"
	    			  	        			+"<p align=\"justify\"><font color=\"#000000\" size=\""  	   
	    			  	        			+5 +"\"   face=\"ms sans serif, verdana\">"
	    			  	        			+contentList.item(0).getNodeValue()+""
	    			  	        			+"</font></p> </body></html>";
			      				} 
		                      content.setBackgroundColor(Color.TRANSPARENT);
		                      content.loadDataWithBaseURL("file:///android_res/drawable/", text, "text/html", "utf-8",null);
		                       } catch (Exception e) {
		                       	System.out.println("XML Pasing Excpetion = " + e);
		                       	feedError.run();
		                       }
		                       	}
		                       });
		          		} catch (Exception e) {
		          			System.out
		          					.println("XML Pasing Excpetion = " + e);
		          			content.post(feedError);
		          		}
		              	}
		              }.start();
		              
		              
	        	         // This dialog and client are set while the feed loads. The page that loads
	        	         // next, the reading or the message, dismisses this dialog through the new client.
	        	         final ProgressDialog progressDialog = new ProgressDialog(getActivity());
	        	         progressDialog.setTitle("Please wait");
	        	         progressDialog.setMessage("Loading Content...");
	        	         progressDialog.setCancelable(true);
	        	         progressDialog.show();
	        	         
	        	         // Links, dialog dismissal and the error toast behave as in the first
	        	         // client; the only difference is which dialog this client dismisses.
	        	         content.setWebViewClient(new WebViewClient() {
	        	            public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        	            	 view.loadUrl(url);

	        		                return true;
	        	            } 
	        	      	    @Override           
	        	      	    public void onPageFinished(WebView view, String url) {        
	        	      	         if (progressDialog.isShowing()) {            
	        	      	             progressDialog.dismiss();        
	        	      	            }    
	        			} 	
	        	      	  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	        	                Toast.makeText(getActivity(), "Error:" + description, Toast.LENGTH_SHORT).show();
	        	                
	        	            }}); 
	        	 }
	         });
		
        // Reloads the reading for the creation date. yr, moth, date and mname1 were fixed in
        // onCreateView, so a view left open past midnight still fetches that earlier day.
        today.setOnClickListener(new View.OnClickListener() {	 
        	public void onClick(View v) {
        		// Hides its own switch and offers both neighbors again.
        		tomorrow.setVisibility(View.VISIBLE);
		 		 today.setVisibility(View.GONE);	
		 		predate.setVisibility(View.VISIBLE);
        		
      		// Failures on this path reach the message page only through the two catches below.
      		new Thread() {
      			public void run() {
        		URL url = null;
      		try 
      		{  
     
                  // Same URL as the first load; for example, month 11 and day 2 give the year
                  // followed by "112.xml".
                  url = new URL("https://feeds.example/android-horoscope/daily/"+yr+"/"+mname1+"/"+yr+moth+date+".xml");
                  DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                  DocumentBuilder db = dbf.newDocumentBuilder();
                       // Failures here show the message page.
                       final Document doc = db.parse(new InputSource(url.openStream()));
                       // The rest changes the views, so it runs on the main thread.
                       content.post(new Runnable() {
                       	public void run() {
                       try {
                       doc.getDocumentElement().normalize();
            
                       NodeList nodeList = doc.getElementsByTagName("item");
                       WebSettings webSettings = content.getSettings();
              		   
              		   webSettings.setSupportZoom(true);
              	        webSettings.setBuiltInZoomControls(true);
                      // Same index-10 item rule as the other loads.
                      Node node = nodeList.item(10); 
                      Element fstElmnt = (Element) node;	
                      NodeList contentList = fstElmnt.getElementsByTagName("content");
                      Element contentElement = (Element) contentList.item(0);
                      contentList = contentElement.getChildNodes();
                      String text=null;
                      WebView dev = new WebView(getActivity());
      	    		 
      	            String userAgent = dev.getSettings().getUserAgentString();
      	            if ( userAgent.contains( "Mobile")) { 
                      text="<html><head><style type=\"text/css\"> "
	  	        			+"@font-face {font-family: MyFont;src: url('file:///android_asset/fonts/MTCORSVA.TTF')}"
	  	        			+"body {font-family: MyFont;color:#090034; text-align: justify;}"
	  	        			+"</style></head>"
	  	        			+"<body bgcolor=\"\">"
	  	        			+"<h4 align=\"center\"> Aquarius - Daily Horoscope <br>"
	  	        			+"<b><font size=\"2\">"+ month_name1+" "+ date+" ,"+yr+"</font></b></h4>"
	  	        			+"<table border='0'><tr><td>"
	  	        			+"<p align=\"justify\"><font color=\"#000000\" size=\"" 	   
	  	        			+3 +"\"   face=\"ms sans serif, verdana\">"
	  	        			+contentList.item(0).getNodeValue()+""
	  	        			+"</font></p> </td></tr></table></body></html>";
      				} else {			
      					 text="<html><head><style type=\"text/css\">"
  	  	        			+"@font-face {font-family: MyFont;src: url('file:///android_asset/fonts/MTCORSVA.TTF')}"
  	  	        			+"body {font-family: MyFont;color:#090034; text-align: justify;}"
  	  	        			+"</style></head>"
  	  	        			+"<body bgcolor=\"\">"
  	  	        			+"<h2 align=\"center\"> Aquarius - Daily Horoscope <br>"
  	  	        			+"<font size=\"3\" >"+ month_name1+" "+ date+" ,"+yr+"</font></b></h2>"
  	  	        			+"<p align=\"justify\"><font color=\"#000000\" size=\"" 	   
  	  	        			+5 +"\"   face=\"ms sans serif, verdana\">"
  	  	        			+contentList.item(0).getNodeValue()+""
  	  	        			+"</font></p> </body></html>";
      				} 
                      content.setBackgroundColor(Color.TRANSPARENT);
                      content.loadDataWithBaseURL("file:///android_res/drawable/", text, "text/html", "utf-8",null);
                       } catch (Exception e) {
                       	System.out.println("XML Pasing Excpetion = " + e);
                       	feedError.run();
                       }
                       	}
                       });
          		} catch (Exception e) {
          			System.out
          					.println("XML Pasing Excpetion = " + e);
          			content.post(feedError);
          		}
      			}
      		}.start();
      
        	}
         });
        
        // Loads yesterday's reading, hides its own switch and leaves today and tomorrow visible.
        predate.setOnClickListener(new View.OnClickListener() {	 
        	 public void onClick(View v) {
        		 tomorrow.setVisibility(View.VISIBLE);
         		 today.setVisibility(View.VISIBLE);
         		predate.setVisibility(View.GONE);
       		// Runs the same fetch, parse and post sequence with yesterday's values.
       		new Thread() {
       			public void run() {
        		 URL url = null;
       		try 
      		{  
                  // Every segment uses yesterday's values. On 1 January 2025 this requests
                  // ".../2024/dec/20241231.xml".
                  url = new URL("https://feeds.example/android-horoscope/daily/"+pryr+"/"+prmonth_name.substring(0, 3).toLowerCase(Locale.ENGLISH)+"/"+pryr+prmonth+prdate+".xml");
                  DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                  DocumentBuilder db = dbf.newDocumentBuilder();
                       final Document doc = db.parse(new InputSource(url.openStream()));
                       // The rest changes the views, so it runs on the main thread.
                       content.post(new Runnable() {
                       	public void run() {
                       try {
                       doc.getDocumentElement().normalize();
            
                       NodeList nodeList = doc.getElementsByTagName("item");
                       WebSettings webSettings = content.getSettings();
              		   
              		   webSettings.setSupportZoom(true);
              	        webSettings.setBuiltInZoomControls(true);
                      // Eleventh item again; a feed with fewer items leads to the message page.
                      Node node = nodeList.item(10); 
                      Element fstElmnt = (Element) node;	
                      NodeList contentList = fstElmnt.getElementsByTagName("content");
                      Element contentElement = (Element) contentList.item(0);
                      contentList = contentElement.getChildNodes();
                      String text=null;
                      WebView dev = new WebView(getActivity());
      	    		 
      	            String userAgent = dev.getSettings().getUserAgentString();
      	            if ( userAgent.contains( "Mobile")) { 
                      // The heading uses prmonth_name, prdate and pryr, so on the first of a month
                      // it names the month before; day 1 of April shows "March 31 ," and then the
                      // year.
                      text="<html><head><style type=\"text/css\"> "
	  	        			+"@font-face {font-family: MyFont;src: url('file:///android_asset/fonts/MTCORSVA.TTF')}"
	  	        			+"body {font-family: MyFont;color:#090034; text-align: justify;}"
	  	        			+"</style></head>"
	  	        			+"<body bgcolor=\"\">"
	  	        			+"<h4 align=\"center\"> Aquarius - Daily Horoscope <br>"
	  	        			+"<b><font size=\"2\">"+ prmonth_name+" "+ prdate+" ,"+pryr+"</font></b></h4>"
	  	        			+"<table border='0'><tr><td>"
	  	        			+"<p align=\"justify\"><font color=\"#000000\" size=\"" 	   
	  	        			+3 +"\"   face=\"ms sans serif, verdana\">"
	  	        			+contentList.item(0).getNodeValue()+""
	  	        			+"</font></p> </td></tr></table></body></html>";
      				} else {			
      					 text="<html><head><style type=\"text/css\">"
  	  	        			+"@font-face {font-family: MyFont;src: url('file:///android_asset/fonts/MTCORSVA.TTF')}"
  	  	        			+"body {font-family: MyFont;color:#090034; text-align: justify;}"
  	  	        			+"</style></head>"
  	  	        			+"<body bgcolor=\"\">"
  	  	        			+"<h2 align=\"center\"> Aquarius - Daily Horoscope <br>"
  	  	        			+"<font size=\"3\" >"+ prmonth_name+" "+ prdate+" ,"+pryr+"</font></b></h2>"
  	  	        			+"<p align=\"justify\"><font color=\"#000000\" size=\"" 	   
  	  	        			+5 +"\"   face=\"ms sans serif, verdana\">"
  	  	        			+contentList.item(0).getNodeValue()+""
  	  	        			+"</font></p> </body></html>";
      				} 
                      content.setBackgroundColor(Color.TRANSPARENT);
                      content.loadDataWithBaseURL("file:///android_res/drawable/", text, "text/html", "utf-8",null);
                       } catch (Exception e) {
                       	System.out.println("XML Pasing Excpetion = " + e);
                       	feedError.run();
                       }
                       	}
                       });
          		} catch (Exception e) {
          			System.out
          					.println("XML Pasing Excpetion = " + e);
          			content.post(feedError);
          		}
       			}
       		}.start();
        	 }
         });
		
		// Replaces this fragment with the weekly one in R.id.container. Disabling the button first
		// keeps a second tap from committing another replacement before this one takes effect.
		week.setOnClickListener(new View.OnClickListener() {
			
	            public void onClick(View v) {
	            	week.setClickable(false);	
	        		Fragment newFragment = new weeklyh();		
	        		FragmentTransaction transaction = getFragmentManager()
	        				.beginTransaction();

	        		transaction.replace(R.id.container, newFragment);
	        		transaction.commit();	
        		
	                }			  
        });
		// Same replacement pattern, for the monthly fragment.
		month.setOnClickListener(new View.OnClickListener() {
			
            public void onClick(View v) {
            	month.setClickable(false);	
        		Fragment newFragment = new monthlyh();		
        		FragmentTransaction transaction = getFragmentManager()
        				.beginTransaction();

        		transaction.replace(R.id.container, newFragment);
        		transaction.commit();	
    		
                }			  
    });
		// Same replacement pattern, for the yearly fragment.
		year.setOnClickListener(new View.OnClickListener() {
			
            public void onClick(View v) {
            	year.setClickable(false);	
        		Fragment newFragment = new yearlyh();		
        		FragmentTransaction transaction = getFragmentManager()
        				.beginTransaction();

        		transaction.replace(R.id.container, newFragment);
        		transaction.commit();	
    		
                }			  
    });
		
	     
		// Returns the layout chosen by the user-agent test; the first download may still be
		// running and will post into its content WebView later.
		return rootView;             
	}
	 
	}
