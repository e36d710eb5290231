package standin;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in shared by the ad SDK stand-ins: the plain "Ad" placeholder that their banners and
 * interstitials show in place of an ad.
 */
public class AdPlaceholder {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Turns the view into a banner placeholder of the given size in dp.
     */
    public static void showBanner(TextView view, int widthDp, int heightDp) {
        float density = view.getResources().getDisplayMetrics().density;
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(0xFFFFC107);
        view.setWidth((int) (widthDp * density));
        view.setHeight((int) (heightDp * density));
    }

    /**
     * Runs the task on the main thread after the current one, as an ad network answers a load.
     */
    public static void later(Runnable task) {
        MAIN.post(task);
    }

    /**
     * Puts up an interstitial placeholder, from any thread; a tap or Back closes it.
     */
    public static void showInterstitial(final Context context) {
        later(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                TextView view = new TextView(context);
                showBanner(view, 320, 480);
                view.setTextSize(48);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(view);
                dialog.show();
            }
        });
    }
}
