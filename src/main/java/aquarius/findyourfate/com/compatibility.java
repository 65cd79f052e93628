/*
 * Builds the sign list in code: one TextView per name, with that sign's drawable at its start.
 * Each row's click puts a signs fragment into R.id.frame, with the name as its "signs" argument.
 * The fragment goes on the back stack, so Back pops it and shows the list again.
 */
package aquarius.findyourfate.com;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * Lists the twelve signs, each with its image and name. A tap shows how Aquarius matches that sign
 * in a signs fragment put over this list, in R.id.frame.
 */
public class compatibility extends Fragment {
	// The names exactly as signs matches its "signs" argument.
	static final String[] NAMES = { "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra",
			"Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces" };
	/**
	 * Parallel to NAMES: entry i is the drawable for NAMES[i], so both arrays must keep the same
	 * order and length, or rows get the wrong image or the loop runs past the end.
	 */
	static final int[] IMAGES = { R.drawable.aries, R.drawable.taurus, R.drawable.gemini,
			R.drawable.cancer, R.drawable.leo, R.drawable.virgo, R.drawable.libra, R.drawable.scorpio,
			R.drawable.sagg, R.drawable.capri, R.drawable.aquar, R.drawable.pisces };

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.compatibility, container, false);
		LinearLayout list = (LinearLayout) rootView.findViewById(R.id.signlist);
		for (int i = 0; i < NAMES.length; i++) {
			// Copied into a final local on each pass, so each row's listener keeps its own name.
			final String name = NAMES[i];
			TextView item = new TextView(getActivity());
			item.setText(name);
			item.setTextSize(20);
			item.setGravity(Gravity.CENTER_VERTICAL);
			// setPadding and setCompoundDrawablePadding take pixels, while setTextSize(20) is in
			// scaled pixels, so the padding does not grow with the user's font size.
			item.setPadding(16, 16, 16, 16);
			item.setCompoundDrawablePadding(16);
			item.setCompoundDrawablesWithIntrinsicBounds(IMAGES[i], 0, 0, 0);
			item.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Fragment newFragment = new signs();
					Bundle args = new Bundle();
					args.putString("signs", name);
					newFragment.setArguments(args);

					FragmentTransaction transaction = getFragmentManager().beginTransaction();
					// Set before replace, since custom animations apply only to the operations
					// added after them.
					transaction.setCustomAnimations(R.anim.right_in, R.anim.left_out);
					transaction.replace(R.id.frame, newFragment);
					transaction.addToBackStack(null);
					transaction.commit();
				}
			});
			list.addView(item);
		}
		return rootView;
	}
}
