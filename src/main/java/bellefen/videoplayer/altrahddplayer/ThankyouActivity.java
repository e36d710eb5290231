/*
 * Shows the thank-you layout and, 1500 ms later, finishes this activity and every activity below
 * it in the task that shares its affinity.
 */
package bellefen.videoplayer.altrahddplayer;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * Shows the thank-you line, then closes the app's task.
 */
public class ThankyouActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishAffinity();
            }
        }, 1500);
    }
}
