package bellefen.videoplayer.altrahddplayer.model;

/**
 * Keys of the values kept in the default preferences.
 */
public class Constant {
    public static final String PREF_LAST_OPEN_PAGE = "PREF_LAST_OPSEN_PAGE";
    public static final String PREF_SEARCH_ORDERS = "PREF_SEARCH_ORDERS";
}
