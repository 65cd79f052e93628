/*
 * Shows how Aquarius matches one other sign, named by the "signs" string in the fragment's
 * arguments. onCreateView reads the user agent of a throwaway WebView to pick a phone or tablet
 * layout and a default font size. It then runs the name through twelve separate tests, and the one
 * that matches sets the sign's image, a styled verdict label and a local HTML page. The back
 * button replaces this fragment in the frame container with a fresh compatibility fragment and
 * keeps that transaction on the back stack.
 */
package aquarius.findyourfate.com;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class signs extends Fragment{
WebView web;
ImageView ariessign,othersign;
/**
 * Default WebView font size, 17 on phones and 21 on tablets, assigned before any page is loaded
 * below.
 */
int fsize=0;
TextView signtext;
Button back;
/**
 * Name of the other sign taken from the arguments; it is matched exactly, case included, against
 * the twelve names below.
 */
String signs;
 @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
			) {
	 
	 View rootView = inflater.inflate(R.layout.sign, container, false);
	 
	 Bundle bundle = getArguments();
	 
	 // The arguments bundle must be set. A missing key gives null, which none of the tests below
	 // match, so the layout's own image and text stay and no page is loaded.
	 signs=bundle.getString("signs");
	 
	 // the user agent tells phones from tablets
	 WebView myWebView = new WebView(getActivity());
	    WebSettings webSettings = myWebView.getSettings();
	    String ua = webSettings.getUserAgentString();
	    
	    // A user agent without the substring "Mobile" counts as a tablet and gets the signtablet
	    // layout with the larger font.
	    if(ua.contains("Mobile"))
	    {
		   rootView = inflater.inflate(R.layout.sign, container, false);
		   fsize=17;

		  
	    }
	    else
	    {
	    rootView = inflater.inflate(R.layout.signtablet, container, false);
			fsize=21;
	    }

	 // The views are looked up in whichever layout was chosen, so both layouts need these same
	 // ids.
	 web=(WebView)rootView.findViewById(R.id.webView1);
	 // Transparent, so the layout background shows behind the page.
	 web.setBackgroundColor(Color.TRANSPARENT);
	 ariessign=(ImageView)rootView.findViewById(R.id.ariesview);
	 
	 othersign=(ImageView)rootView.findViewById(R.id.signview);
	 
	 signtext=(TextView)rootView.findViewById(R.id.text);
		back=(Button)rootView.findViewById(R.id.back);
	
	 web.getSettings().setBuiltInZoomControls(true);
	 WebSettings settings = web.getSettings();
		// Applies to text in the loaded page that sets no size of its own.
		settings.setDefaultFontSize(fsize);
	 // Each sign has its own if rather than an else-if chain; since the names differ, at most one
	 // block runs. For example "Leo" fails the first four tests, runs the fifth block, then fails
	 // the remaining seven.
	 if( "Aries".equals(signs))
	 {
	      othersign.setImageResource(R.drawable.aries);
	      // The label is written as HTML and turned into styled text by Html.fromHtml, with the
	      // sign name placed into the markup as given. The verdict word uses font size 5 in the
	      // first four blocks and size 3 in the other eight.
	      signtext.setText(Html.fromHtml("<font size=\"2\" color=\"#034d53\"><b>Aquarius is :</b></font>"+
		  "<font size=\"5\" color=\"#000000\"><b>Compatible</b></font>"+
			"<font size=\"2\" color=\"#034d53\"> <b> with "+signs+" </b></font>"));
		 // Loads one page per sign from the app's assets folder, after the default font size above
		 // is in place.
		 web.loadUrl("file:///android_asset/aquararies.html");
		
		
		
	 }
	 
	 
	
	 if( "Taurus".equals(signs))
	 {
	 
		web.setBackgroundColor(Color.TRANSPARENT);
		 othersign.setImageResource(R.drawable.taurus);
		 signtext.setText(Html.fromHtml("<font size=\"2\" color=\"#034d53\"><b>Aquarius is :</b></font>"+
		  "<font size=\"5\" color=\"#000000\"><b>InCompatible</b></font>"+
			"<font size=\"2\" color=\"#034d53\"> <b> with "+signs+" </b></font>"));
		 web.loadUrl("file:///android_asset/aquartaur.html");
		
		 
		
		
	 }
	 
	 
	
	 if( "Gemini".equals(signs))
	 {
	 
			web.setBackgroundColor(Color.TRANSPARENT);
		   othersign.setImageResource(R.drawable.gemini);
		   signtext.setText(Html.fromHtml("<font size=\"2\" color=\"#034d53\"><b>Aquarius is :</b></font>"+
		  "<font size=\"5\" color=\"#000000\"><b>Compatible</b></font>"+
			"<font size=\"2\" color=\"#034d53\"> <b> with "+signs+" </b></font>"));
		   web.loadUrl("file:///android_asset/aquargemini.html");
		  
		 
		 
	 }
	 
	
	 if( "Cancer".equals(signs))
	 {
	 
			web.setBackgroundColor(Color.TRANSPARENT);
		    othersign.setImageResource(R.drawable.cancer);
		    signtext.setText(Html.fromHtml("<font size=\"2\" color=\"#034d53\"><b>Aquarius is :</b></font>"+
		  "<font size=\"5\" color=\"#000000\"><b>InCompatible</b></font>"+
			"<font size=\"2\" color=\"#034d53\"> <b> with "+signs+" </b></font>"));
		    web.loadUrl("file:///android_asset/aquarcancer.html");
		    
		 
		 
		 
	 }
	 
	
	 if( "Leo".equals(signs))
	 {
	 
			web.setBackgroundColor(Color.TRANSPARENT);
			othersign.setImageResource(R.drawable.leo);
			// Leo and Aquarius are the only two signs given the verdict Variable.
			signtext.setText(Html.fromHtml("<font size=\"2\" color=\"#034d53\"><b>Aquarius is :</b></font>"+
		  "<font size=\"3\" color=\"#000000\"><b>Variable</b></font>"+
			"<font size=\"2\" color=\"#034d53\"><b> with "+signs+" </b></font>"));
			web.loadUrl("file:///android_asset/aquarleo.html");
			
		 
		 
		
		 
	 }
	 
	
	 if( "Virgo".equals(signs))
	 {
	 
			web.setBackgroundColor(Color.TRANSPARENT);
			othersign.setImageResource(R.drawable.virgo);
			signtext.setText(Html.fromHtml("<font size=\"2\" color=\"#034d53\"><b>Aquarius is :</b></font>"+
		  "<font size=\"3\" color=\"#000000\"><b>Incompatible</b></font>"+
			"<font size=\"2\" color=\"#034d53\"> <b> with "+signs+" </b></font>"));
			web.loadUrl("file:///android_asset/aquarvirgo.html");
			
		  
		 
		 
		 
	 }
	
	 if( "Libra".equals(signs))
	 {
	        web.setBackgroundColor(Color.TRANSPARENT);
		    othersign.setImageResource(R.drawable.libra);
		    signtext.setText(Html.fromHtml("<font size=\"2\" color=\"#034d53\"><b>Aquarius is :</b></font>"+
		  "<font size=\"3\" color=\"#000000\"><b>Compatible</b></font>"+
			"<font size=\"2\" color=\"#034d53\"> <b> with "+signs+" </b></font>"));
		    web.loadUrl("file:///android_asset/aquarlibra.html");
		   
		 
		 
		 
	 }
	
	 if( "Scorpio".equals(signs))
	 {
	      
		    web.setBackgroundColor(Color.TRANSPARENT);
		    othersign.setImageResource(R.drawable.scorpio);
		    signtext.setText(Html.fromHtml("<font size=\"2\" color=\"#034d53\"><b>Aquarius is :</b></font>"+
		  "<font size=\"3\" color=\"#000000\"><b>Incompatible</b></font>"+
			"<font size=\"2\" color=\"#034d53\"> <b> with "+signs+" </b></font>"));
		    web.loadUrl("file:///android_asset/aquarscorp.html");
		    
		 
		 
	 }
	
	if( "Sagittarius".equals(signs))
	{
	     
		      web.setBackgroundColor(Color.TRANSPARENT);
		      othersign.setImageResource(R.drawable.sagg);
		      signtext.setText(Html.fromHtml("<font size=\"2\" color=\"#034d53\"><b>Aquarius is :</b></font>"+
		  "<font size=\"3\" color=\"#000000\"><b>Compatible</b></font>"+
			"<font size=\"2\" color=\"#034d53\"> <b> with "+signs+" </b> </font>"));
		      web.loadUrl("file:///android_asset/aquarsagg.html");
		      
		   
		 
	 }
	
	
	
	 if( "Capricorn".equals(signs))
	 {
	 
			web.setBackgroundColor(Color.TRANSPARENT);
			signtext.setText(Html.fromHtml("<font size=\"2\" color=\"#034d53\"><b>Aquarius is :</b></font>"+
		  "<font size=\"3\" color=\"#000000\"><b>Incompatible</b></font>"+
			"<font size=\"2\" color=\"#034d53\"> <b> with "+signs+" </b></font>"));
			othersign.setImageResource(R.drawable.capri);
			web.loadUrl("file:///android_asset/aquarcapri.html");
			
		
		 
		 
		
		 
	 }
	 
	 
	
	 if( "Aquarius".equals(signs))
	 {
	
			web.setBackgroundColor(Color.TRANSPARENT);
			othersign.setImageResource(R.drawable.aquar);
			signtext.setText(Html.fromHtml("<font size=\"2\" color=\"#034d53\"><b>Aquarius is :</b></font>"+
		  "<font size=\"3\" color=\"#000000\"><b>Variable</b></font>"+
			"<font size=\"2\" color=\"#034d53\"> <b> with "+signs+" </b></font>"));
			web.loadUrl("file:///android_asset/aquaraquar.html");
			
		 
		 
		
	 }
	
	
	if( "Pisces".equals(signs))
	{
		
	      
    
		
							web.setBackgroundColor(Color.TRANSPARENT);
							othersign.setImageResource(R.drawable.pisces);
							signtext.setText(Html.fromHtml("<font size=\"2\" color=\"#034d53\"><b>Aquarius is :</b></font>"+
						  "<font size=\"3\" color=\"#000000\"><b>Compatible</b></font>"+
							"<font size=\"2\" color=\"#034d53\"> <b> with "+signs+" </b></font>"));
							
							web.loadUrl("file:///android_asset/aquarpisces.html");
							
	
		 
		 
		 
	}
	

	
	// Runs on each tap, long after this method has returned the view.
	back.setOnClickListener(new View.OnClickListener() {
		
		public void onClick(View v) {
		
			   // A new compatibility fragment is made on every tap, with an empty arguments
			   // bundle.
			   Fragment newFragment = new compatibility();
			   Bundle args = new Bundle();
		       newFragment.setArguments(args);
			   
			   FragmentTransaction transaction = getFragmentManager().beginTransaction();
        	   // The animations must be set before replace so they apply to it; the first plays on
        	   // the entering fragment, the second on the leaving one.
        	   transaction.setCustomAnimations(R.anim.left_out, R.anim.left_in);
		       
		       transaction.replace(R.id.frame, newFragment);
		       // With the transaction on the back stack, the system back key undoes the replace
		       // and shows this fragment again.
		       transaction.addToBackStack(null);
		       transaction.commit();	
		       
		   
            }	
    	});	
	
	return rootView;
	
	 }
   }
