/*
 * Shows one topic page, bundled as an HTML asset, inside a WebView. The launching Intent chooses
 * the page through its "listvalue" string extra. onCreate does the work in order: it picks a
 * default font size from the WebView user agent, styles the action bar, and builds a ScrollView
 * holding a vertical LinearLayout, which holds the WebView. It then matches the topic key to an
 * asset file and a background drawable, and swaps that view tree into the layout's container. The
 * options menu opens two other screens, sends a plain-text share, or asks for confirmation before
 * going to the home screen.
 */
package aquarius.findyourfate.com;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class listcharacter extends AppCompatActivity {
    /**
     * Default font size for the content WebView. It is decided once in onCreate, before that
     * WebView is created, and is read only there.
     */
    int fsize = 0;
    /**
     * Topic key from the Intent. Each if-block below compares it with exact, case-sensitive
     * equals, so "Eating habits" and "Eating Habits" are different keys.
     */
    String content = null;
    Button back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.character);
        // Throwaway WebView, created only to read the platform's default user agent string. It is
        // never added to any layout.
        WebView mWebView = new WebView(this);
        String userAgent = mWebView.getSettings().getUserAgentString();
        // Any user agent containing the token "Mobile" is treated as a phone and gets size 16. An
        // agent without that token gets 19.
        if (userAgent.contains("Mobile")) {
            // User is using a mobile. Do mobile stuff.
            fsize = 16;
        } else {
            fsize = 19;
        }
        // The button lives in R.layout.character, so setContentView must run before this lookup or
        // findViewById returns null.
        back = (Button) findViewById(R.id.back);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // setDisplayOptions replaces the whole options mask. DISPLAY_HOME_AS_UP is listed
            // again here so the up arrow enabled on the line above stays on.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
            // Html.fromHtml turns the font and b tags into styled text, so the title is drawn
            // white and bold.
            actionBar.setTitle(Html.fromHtml("<font color=\"#ffffff\" size=\"21px\"><b>Aquarius</b></font>"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                actionBar.setHomeButtonEnabled(true);
            }
            actionBar.show();
        }
        //Action Bar End
        LinearLayout layouts = (LinearLayout) findViewById(R.id.layout);
        // The views are built in code. A ScrollView accepts only one direct child, so the WebView
        // sits inside a LinearLayout that is that child.
        ScrollView home_scroll = new ScrollView(this);
        home_scroll.setBackgroundColor(Color.BLACK);
        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);
        //Load html here
        WebView web = new WebView(this);
        web.setPadding(0, 20, 0, 20);
        WebSettings webSettings = web.getSettings();
        // fsize was set above from the user agent, so the same page renders at 16 on phones and 19
        // otherwise.
        webSettings.setDefaultFontSize(fsize);
        webSettings.setBuiltInZoomControls(true);
        Intent intent = getIntent();
        // Every branch below calls equals on this value, so the launching Intent has to supply a
        // "listvalue" extra.
        content = intent.getStringExtra("listvalue");
        // Each key has its own if rather than else-if, but the keys all differ, so at most one
        // branch runs. For example "Career" sets careerbg and loads career.html. A key that
        // matches nothing leaves the WebView with no URL loaded. This branch is the only one that
        // sets no drawable, so only the black ScrollView shows behind it.
        if (content.equals("Traits Summary")) {
            web.setBackgroundColor(Color.TRANSPARENT);
            web.loadUrl("file:///android_asset/aquarius.html");
        }
        if (content.equals("Apology")) {
            web.setBackgroundColor(Color.TRANSPARENT);
            // setBackgroundResource replaces the background set on the line above with the
            // drawable. The same two-step pattern repeats in every branch that follows.
            web.setBackgroundResource(R.drawable.apologybg);
            web.loadUrl("file:///android_asset/apology.html");
        }
        if (content.equals("Characters")) {
            web.setBackgroundColor(Color.TRANSPARENT);
            web.setBackgroundResource(R.drawable.charbg);
            web.loadUrl("file:///android_asset/char.html");
        }
        if (content.equals("Element")) {
            web.setBackgroundColor(Color.TRANSPARENT);
            web.setBackgroundResource(R.drawable.elementbg);
            web.loadUrl("file:///android_asset/element.html");
        }
        if (content.equals("Finance")) {
            web.setBackgroundColor(Color.TRANSPARENT);
            web.setBackgroundResource(R.drawable.financebg);
            web.loadUrl("file:///android_asset/finance.html");
        }
        if (content.equals("Physical")) {
            web.setBackgroundColor(Color.TRANSPARENT);
            web.setBackgroundResource(R.drawable.physicalbg);
            web.loadUrl("file:///android_asset/physical.html");
        }
        if (content.equals("Career")) {
            web.setBackgroundColor(Color.TRANSPARENT);
            web.setBackgroundResource(R.drawable.careerbg);
            web.loadUrl("file:///android_asset/career.html");
        }
        if (content.equals("Health")) {
            web.setBackgroundColor(Color.TRANSPARENT);
            web.setBackgroundResource(R.drawable.healthbg);
            web.loadUrl("file:///android_asset/health.html");
        }
        if (content.equals("Myth")) {
            web.setBackgroundColor(Color.TRANSPARENT);
            web.setBackgroundResource(R.drawable.mythbg);
            web.loadUrl("file:///android_asset/myth.html");
        }
        if (content.equals("Leisure")) {
            web.setBackgroundColor(Color.TRANSPARENT);
            web.setBackgroundResource(R.drawable.leisurebg);
            web.loadUrl("file:///android_asset/leisure.html");
        }
        if (content.equals("Fashion")) {
            web.setBackgroundColor(Color.TRANSPARENT);
            web.setBackgroundResource(R.drawable.fashionbg);
            web.loadUrl("file:///android_asset/fashion.html");
        }
        if (content.equals("Love")) {
            web.setBackgroundColor(Color.TRANSPARENT);
            web.setBackgroundResource(R.drawable.lovebg);
            web.loadUrl("file:///android_asset/love.html");
        }
        if (content.equals("Women")) {
            web.setBackgroundColor(Color.TRANSPARENT);
            web.setBackgroundResource(R.drawable.womenbg);
            web.loadUrl("file:///android_asset/women.html");
        }
        if (content.equals("Men")) {
            web.setBackgroundColor(Color.TRANSPARENT);
            web.setBackgroundResource(R.drawable.menbg);
            web.loadUrl("file:///android_asset/men.html");
        }
        if (content.equals("Likes")) {
            web.setBackgroundColor(Color.TRANSPARENT);
            web.setBackgroundResource(R.drawable.likesbg);
            web.loadUrl("file:///android_asset/likes.html");
        }
        if (content.equals("Dislikes")) {
            web.setBackgroundColor(Color.TRANSPARENT);
            web.setBackgroundResource(R.drawable.dislikebg);
            web.loadUrl("file:///android_asset/dislikes.html");
        }
        if (content.equals("Flowers")) {
            web.setBackgroundColor(Color.TRANSPARENT);
            web.setBackgroundResource(R.drawable.flowersbg);
            web.loadUrl("file:///android_asset/flowers.html");
        }
        // The key "Dentistry" maps to files named densitbg and densit.html. Renaming either side
        // must keep this pair consistent.
        if (content.equals("Dentistry")) {
            web.setBackgroundColor(Color.TRANSPARENT);
            web.setBackgroundResource(R.drawable.densitbg);
            web.loadUrl("file:///android_asset/densit.html");
        }
        if (content.equals("Bad Habits")) {
            web.setBackgroundColor(Color.TRANSPARENT);
            web.setBackgroundResource(R.drawable.badbg);
            web.loadUrl("file:///android_asset/badhabits.html");
        }
        if (content.equals("Best Friends")) {
            web.setBackgroundColor(Color.TRANSPARENT);
            web.setBackgroundResource(R.drawable.bestbg);
            web.loadUrl("file:///android_asset/bestfriends.html");
        }
        if (content.equals("Car Colors")) {
            web.setBackgroundColor(Color.TRANSPARENT);
            web.setBackgroundResource(R.drawable.carbg);
            web.loadUrl("file:///android_asset/car.html");
        }
        if (content.equals("Eating habits")) {
            web.setBackgroundColor(Color.TRANSPARENT);
            web.setBackgroundResource(R.drawable.eatbg);
            web.loadUrl("file:///android_asset/eatinghabits.html");
        }
        if (content.equals("Coffee")) {
            web.setBackgroundColor(Color.TRANSPARENT);
            web.setBackgroundResource(R.drawable.cofeebg);
            web.loadUrl("file:///android_asset/coffee.html");
        }
        if (content.equals("Hobbies")) {
            web.setBackgroundColor(Color.TRANSPARENT);
            web.setBackgroundResource(R.drawable.hobbiesbg);
            web.loadUrl("file:///android_asset/hobbies.html");
        }
        if (content.equals("Exercises")) {
            web.setBackgroundColor(Color.TRANSPARENT);
            web.setBackgroundResource(R.drawable.excerbg);
            web.loadUrl("file:///android_asset/exercise.html");
        }
        if (content.equals("Organic Foods")) {
            web.setBackgroundColor(Color.TRANSPARENT);
            web.setBackgroundResource(R.drawable.organicbg);
            web.loadUrl("file:///android_asset/organic.html");
        }
        if (content.equals("Diet")) {
            web.setBackgroundColor(Color.TRANSPARENT);
            web.setBackgroundResource(R.drawable.dietbg);
            web.loadUrl("file:///android_asset/diet.html");
        }
        if (content.equals("Moms")) {
            web.setBackgroundColor(Color.TRANSPARENT);
            web.setBackgroundResource(R.drawable.mombg);
            web.loadUrl("file:///android_asset/mom.html");
        }
        if (content.equals("Spotting")) {
            web.setBackgroundColor(Color.TRANSPARENT);
            web.setBackgroundResource(R.drawable.spotbg);
            web.loadUrl("file:///android_asset/spot.html");
        }
        // "Loves" differs from "Love" only by the final s. It reuses the lovebg drawable but loads
        // loving.html instead of love.html.
        if (content.equals("Loves")) {
            web.setBackgroundColor(Color.TRANSPARENT);
            web.setBackgroundResource(R.drawable.lovebg);
            web.loadUrl("file:///android_asset/loving.html");
        }
        if (content.equals("Going Green")) {
            web.setBackgroundColor(Color.TRANSPARENT);
            web.setBackgroundResource(R.drawable.greenbg);
            web.loadUrl("file:///android_asset/gnggreen.html");
        }
        if (content.equals("Volunteering")) {
            web.setBackgroundColor(Color.TRANSPARENT);
            web.setBackgroundResource(R.drawable.volbg);
            web.loadUrl("file:///android_asset/vol.html");
        }
        if (content.equals("Best Pets")) {
            web.setBackgroundColor(Color.TRANSPARENT);
            web.setBackgroundResource(R.drawable.petbg);
            web.loadUrl("file:///android_asset/bestpet.html");
        }
        if (content.equals("Dating")) {
            web.setBackgroundColor(Color.TRANSPARENT);
            web.setBackgroundResource(R.drawable.datingbg);
            web.loadUrl("file:///android_asset/dating.html");
        }
        if (content.equals("Fitness")) {
            web.setBackgroundColor(Color.TRANSPARENT);
            web.setBackgroundResource(R.drawable.fitbg);
            web.loadUrl("file:///android_asset/fitness.html");
        }
        if (content.equals("Talents")) {
            web.setBackgroundColor(Color.TRANSPARENT);
            web.setBackgroundResource(R.drawable.talentbg);
            web.loadUrl("file:///android_asset/talent.html");
        }
        if (content.equals("Strengths and Weaknesses")) {
            web.setBackgroundColor(Color.TRANSPARENT);
            web.setBackgroundResource(R.drawable.strengthbg);
            web.loadUrl("file:///android_asset/strength.html");
        }
        if (content.equals("Colors")) {
            web.setBackgroundColor(Color.TRANSPARENT);
            web.setBackgroundResource(R.drawable.colorbg);
            web.loadUrl("file:///android_asset/colors.html");
        }
        // loadUrl above only starts loading. The page is displayed once this view tree is attached
        // to the window.
        contentLayout.addView(web);
        // Back closes this screen. overridePendingTransition is called after finish() so the
        // custom animation applies to the closing transition.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
                overridePendingTransition(R.anim.left_out, R.anim.right_in);
            }
        });
        home_scroll.addView(contentLayout);
        // Clears whatever the XML layout placed in the container, so only the scroll tree built
        // here is shown.
        layouts.removeAllViews();
        layouts.addView(home_scroll);
    }

    /**
     * Inflates the mainone menu into the action bar and then lets the superclass add its own
     * items.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.mainone, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The two screen-opening items return true. The share and exit items fall through to the
     * superclass call at the end, as does any item not matched here, such as the up button.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.character) {
            Intent in = new Intent(this, signtraits.class);
            startActivity(in);
            return true;
        }
        if (id == R.id.card) {
            Intent in = new Intent(this, card.class);
            startActivity(in);
            return true;
        }
        if (id == R.id.share) {
            // ACTION_SEND with type text/plain hands the subject and body to whichever installed
            // app accepts plain text. No chooser is built around it.
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            emailIntent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    "Aquarius - starsign-app.example ");
            emailIntent
                    .putExtra(
                            Intent.EXTRA_TEXT,
                            "Hi,I would like to suggest, this Aquarius App to you. \n\n Click this Link to Download app \"http://goo.gl/0tIwFJ\"\n\n Regards");

            startActivity(emailIntent);
        } else if (id == R.id.exit) {
            // setCancelable(false) keeps the back key from dismissing the dialog, so the user has
            // to press Yes or No.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Exit!");
            builder.setMessage("Are you sure want to exit from Aquarius Apps?")
                    .setCancelable(false)
                    .setIcon(R.drawable.alert)
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Yes does not finish this activity. It starts the home screen
                                    // in a new task, which sends the app to the background with
                                    // its task left in place.
                                    Intent intent = new Intent(Intent.ACTION_MAIN);
                                    intent.addCategory(Intent.CATEGORY_HOME);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            })
                    .setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // No only closes the dialog. The activity stays as it was.
                                    dialog.cancel();
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();
        }
        return super.onOptionsItemSelected(item);
    }
}
