/*
 * Reads "regId" and "statlink" from its Intent and sends both through
 * ShareExternalServer.shareRegIdWithAppServer in a background AsyncTask. It then starts
 * MainActivity at once, passing the id as "REGID", with no content view set and without waiting
 * for the task's result.
 */
package aquarius.findyourfate.com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageView;

public class showlink extends Activity  { 

    String regId;
   WebView content,addimagetop;
   ImageView img;
   int w;
   String statlink;
   ShareExternalServer appUtil;
   AsyncTask<Void, Void, String> shareRegidTask;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        appUtil = new ShareExternalServer();  
        regId = getIntent().getStringExtra("regId");
        statlink = getIntent().getStringExtra("statlink");
        
        // Logs only whether the id is present, not its value.
        Log.d("showlink", "regId present: " + (regId != null));
        Log.d("showlink", "statlink :" + statlink);
        // The activity reference captured for the background call.
        final Context context=this;//used inside the AsyncTask
        shareRegidTask = new AsyncTask<Void, Void, String>() {
           @Override
           protected String doInBackground(Void... params) {
       return appUtil.shareRegIdWithAppServer(context, regId,statlink);
       }

      @Override
      protected void onPostExecute(String result) {


         // The server's reply is ignored; clearing the field is the only effect.
         shareRegidTask = null;
       }

     };

shareRegidTask.execute(null, null, null);
Intent intent = new Intent(this, MainActivity.class);
intent.putExtra("REGID", regId);
// FLAG_ACTIVITY_CLEAR_TOP means that if MainActivity is already in the task, the activities above
// it are finished.
intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
startActivity(intent);

    }  
   

   
    /**
     * Back closes this activity directly with finish().
     */
    public void onBackPressed() {
       finish();
       
      
     }
}
