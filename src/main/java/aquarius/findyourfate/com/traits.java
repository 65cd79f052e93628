/*
 * Fragment that shows Aquarius's traits page from the app's assets in a zoomable WebView, keeping
 * the view's default font size and background.
 */
package aquarius.findyourfate.com;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public class traits extends Fragment {
WebView contents;


	
	public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
) {
	
	View rootView = inflater.inflate(R.layout.traits, container, false);
	
	contents=(WebView)rootView.findViewById(R.id.contents);
	 WebSettings settings = contents.getSettings();
    // Clickable and focusable in touch mode so the page can take taps and keyboard focus.
    contents.setClickable(true);
    settings.setBuiltInZoomControls(true);
    contents.setFocusableInTouchMode(true);
    contents.loadUrl("file:///android_asset/aquarius.html");
	
	
	
	  return rootView;
	
	
}
	
}
