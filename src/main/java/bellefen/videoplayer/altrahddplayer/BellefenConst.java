/*
 * Static, mutable ad settings shared across the app; the ID strings stay null until assigned, and
 * isActive_adMob gates the ad loading in the screens.
 */
package bellefen.videoplayer.altrahddplayer;

public class BellefenConst {
    public static boolean isActive_adMob = true;
    public static boolean  ADMOB_FETCH_IDS= true;
    public static  String  ADMOB_APP_ID;
    public static  String  ADMOB_INTER_AD;
    public static  String  ADMOB_BANNER_AD;
    public static  String  ADMOB_NATIVE_AD;
    public static  String  MOREAPPS;
    public static  String  PRIVACY_POLICY;
}
