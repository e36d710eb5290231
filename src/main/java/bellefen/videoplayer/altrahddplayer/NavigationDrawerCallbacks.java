package bellefen.videoplayer.altrahddplayer;

/**
 * The activity that hosts NavigationDrawerFragment hears its taps through this.
 */
public interface NavigationDrawerCallbacks {
    void onNavigationDrawerItemSelected(int position);
}
