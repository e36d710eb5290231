package bellefen.videoplayer.altrahddplayer.utils;

import bellefen.videoplayer.altrahddplayer.MyAdsActivvityAps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MyUtils {

    /**
     * The screens' own file, apart from the default preferences that the settings use.
     */
    private static final String PREF_SCREENS = "screens";

    public static void putGlobalPrefInt(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static int getGlobalPrefInt(Context context, String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }

    public static void putPrefInt(Context context, String key, int value) {
        getScreenPref(context).edit().putInt(key, value).apply();
    }

    public static int getPrefInt(Context context, String key, int defValue) {
        return getScreenPref(context).getInt(key, defValue);
    }

    private static SharedPreferences getScreenPref(Context context) {
        return context.getSharedPreferences(PREF_SCREENS, Context.MODE_PRIVATE);
    }

    /**
     * Starts the launcher in a new, cleared task, so that every screen is created again with the
     * current settings.
     */
    public static void restartApplication(Activity activity) {
        Intent intent = new Intent(activity, MyAdsActivvityAps.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
