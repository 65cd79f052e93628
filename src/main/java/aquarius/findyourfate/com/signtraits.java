/*
 * Activity that shows Aquarius's traits page from the app's assets in a WebView, with its default
 * font size chosen by whether the user agent reports a phone. onCreate styles the action bar when
 * the theme has one and wires a back button that closes the activity with a slide. The options
 * menu reopens this screen, opens the card screen, shares a text invite through any app that
 * accepts plain text, or asks before sending the user to the home screen.
 */
package aquarius.findyourfate.com;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class signtraits extends AppCompatActivity{
	 WebView web;
	 Button back;
   /**
    * Default page font size, 15 on phones and 22 on tablets, applied before the page loads.
    */
   int fsize=0;
   

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.signtraits);

		 // the user agent tells phones from tablets
		 WebView myWebView = new WebView(this);
		    WebSettings webSettings = myWebView.getSettings();
		    String ua = webSettings.getUserAgentString();
		    
		    // Any user agent without "Mobile" gets the larger tablet size.
		    if(ua.contains("Mobile"))
		    {
			   
			   fsize=15;
		    }
		    else
		    {
				fsize=22;
		    	
		    }
						 ActionBar actionBar = getSupportActionBar();
 // getSupportActionBar returns null when the theme has no action bar; all styling below is then
 // skipped.
 if (actionBar != null) {
						  actionBar.setDisplayHomeAsUpEnabled(true);
						  // This call replaces every earlier display option with exactly these
						  // four flags.
						  actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
						        | ActionBar.DISPLAY_SHOW_HOME
						        | ActionBar.DISPLAY_SHOW_TITLE
						        | ActionBar.DISPLAY_HOME_AS_UP);
						  actionBar.setTitle(Html.fromHtml("<font color=\"#ffffff\" size=\"21px\"><b>Aquarius</b></font>"));
						  
						  // setHomeButtonEnabled exists only from API level 14 on, hence the
						  // version check.
						  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						   actionBar.setHomeButtonEnabled(true);
						   }
						   actionBar.show();
						   }



					 back=(Button)findViewById(R.id.back);
					 web=(WebView)findViewById(R.id.web);
					 
					 WebSettings settings = web.getSettings();
					 settings.setDefaultFontSize(fsize);
					 settings.setBuiltInZoomControls(true);
					 web.setBackgroundColor(Color.TRANSPARENT);
					 web.loadUrl("file:///android_asset/aquarius.html");
					 
					 back.setOnClickListener(new View.OnClickListener() {
							
							public void onClick(View v) {

								finish();
						      	// Called right after finish so the slide applies to this
						      	// activity's closing transition.
						      	overridePendingTransition( R.anim.left_out, R.anim.right_in );
					            }	
					    	});	 
				
					 
	}
	
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
  	 
    	  MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.mainone, menu);
        return super.onCreateOptionsMenu(menu);
    }

  
    @Override
    public boolean onOptionsItemSelected (MenuItem item) {

       AlertDialog alert ;
        // Handle item selection
        int id = item.getItemId();
        // Starts another copy of this same activity on top; back returns to the one below.
        if (id == R.id.character) {

            Intent in = new Intent(signtraits.this,signtraits.class);
            startActivity(in);
            return true;
        } else if (id == R.id.card) {


            Intent in = new Intent(signtraits.this, card.class);
            startActivity(in);
            return true;
        } else if (id == R.id.share) {
                        // Sent without a chooser. The share and exit branches return nothing here,
                        // so both fall through to the superclass call at the end.
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        emailIntent.setType("text/plain");
                        emailIntent.putExtra(  Intent.EXTRA_SUBJECT, "Aquarius - Horoscope-site.example ");
                        emailIntent.putExtra(Intent.EXTRA_TEXT,   "Hi,I would like to suggest, this Aquarius App to you. \n\n Click this Link to Download app \" http://horoscope-site.example/aquarius-app \"\n\n Regards");
                        startActivity(emailIntent);
            } else if (id == R.id.exit) {

                // Not cancelable, so the user must pick Yes or No. Yes starts the home screen in a
                // new task; this activity is not finished and stays in its task.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Exit!");
                builder.setMessage("Are you sure want to exit from Aquarius Apps?").setCancelable(false).
                        setIcon(R.drawable.alert).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                alert = builder.create();
                alert.show();

    	        }

        // Reached by share, exit and any unmatched item, such as the up arrow.
        return super.onOptionsItemSelected(item);
    }
	
	}
