package bellefen.videoplayer.altrahddplayer.utils;

import android.content.Context;

/**
 * Image helper that MyApp creates at start; the app asks nothing more of it yet.
 */
public class MyImageUtil {

    public MyImageUtil(Context context) {
    }
}
