/*
 * Base for the app's fragment screens. As each activity is created, it applies the process-wide
 * static settings for portrait lock and keep-screen-on and hides the framework action bar. It also
 * swaps fragments into R.id.container.
 */
package bellefen.videoplayer.altrahddplayer;

import android.app.ActionBar;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

public class BaseActivity extends FragmentActivity {

    /**
     * These statics are shared by every screen and read only in onCreate, so a change affects only
     * activities created afterwards; volatile makes a write from one thread visible to others.
     */
    public static volatile int sSortOrder = 0;
    public static volatile int sLayout = 0;
    public static volatile boolean isBuiltInVideoViewer = false;
    public static volatile boolean isPortraitMode = false;
    public static volatile boolean isSleepMode = false;
    public static volatile boolean isSwitchNextVideo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(isPortraitMode)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Resize the layout when the keyboard is shown

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if(isSleepMode)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ActionBar actionBar = getActionBar();
        if (null != actionBar) {
            actionBar.hide();
        }
    }

    /**
     * Replaces whatever fragment is in R.id.container, and a null page is ignored; subclasses with
     * another container override it.
     */
    protected void changePage(Fragment page) {

        if (page != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, page).commit();

        }
    }


}
