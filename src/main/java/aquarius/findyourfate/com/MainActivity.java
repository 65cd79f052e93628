/*
 * Hosts the app's top screen: a row of buttons swaps fragments into R.id.container through show.
 * The Characters button instead opens a topic dialog, and the chosen label starts listcharacter.
 * The daily fragment goes in only on a fresh start, and each button tap replaces the current
 * fragment without keeping the old one.
 */
package aquarius.findyourfate.com;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * The launcher, also started by showlink. A row of four buttons sits over R.id.container, which
 * opens on the daily reading.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // After recreation the fragment manager restores the fragment that was in the container,
        // so adding one again here would throw away the screen the user was on.
        if (savedInstanceState == null) {
            show(new horoscope());
        }
        findViewById(R.id.horoscope).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                show(new horoscope());
            }
        });
        findViewById(R.id.traits).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                show(new traits());
            }
        });
        findViewById(R.id.compatibility).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                show(new compatibility());
            }
        });
        // The topic labels are the ones listcharacter matches its "listvalue" extra against.
        findViewById(R.id.characters).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The array is final so the dialog listener can index it with which, the position
                // of the tapped row in this same array.
                final String[] topics = getResources().getStringArray(R.array.topics);
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle(R.string.characters);
                builder.setItems(topics, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent in = new Intent(MainActivity.this, listcharacter.class);
                        in.putExtra("listvalue", topics[which]);
                        startActivity(in);
                    }
                });
                builder.create().show();
            }
        });
    }

    /**
     * Replaces without adding to the back stack, so Back leaves the activity rather than stepping
     * through earlier screens. commit only schedules the change, which runs later on the main
     * thread.
     */
    void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
