package aquarius.findyourfate.com;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the Aquarius card page from assets (dates, element and ruling planet) with a Back button,
 * in signtraits' layout.
 */
public class card extends AppCompatActivity {
	WebView web;
	Button back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signtraits);
		back = (Button) findViewById(R.id.back);
		web = (WebView) findViewById(R.id.web);
		web.getSettings().setBuiltInZoomControls(true);
		web.setBackgroundColor(Color.TRANSPARENT);
		web.loadUrl("file:///android_asset/card.html");

		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.left_out, R.anim.right_in);
			}
		});
	}
}
