/*
 * Starts SetupService, loads a home banner from the configured ad network and wires a toolbar
 * search that opens SearchMedia for each submitted query. It shows MainVideos first and then sets
 * up the navigation drawer. Drawer selections swap fragments through changePage and store the
 * chosen position in global preferences. Back closes an open drawer before leaving.
 */
package bellefen.videoplayer.altrahddplayer;

import bellefen.videoplayer.altrahddplayer.app.MyApp;
import bellefen.videoplayer.altrahddplayer.app.SettingsActivity;
import bellefen.videoplayer.altrahddplayer.fragment.MainFavorite;
import bellefen.videoplayer.altrahddplayer.fragment.MainFolder;
import bellefen.videoplayer.altrahddplayer.fragment.MainLastView;
import bellefen.videoplayer.altrahddplayer.fragment.MainVideos;
import bellefen.videoplayer.altrahddplayer.fragment.SearchMedia;
import bellefen.videoplayer.altrahddplayer.model.Constant;
import bellefen.videoplayer.altrahddplayer.service.SetupService;
import bellefen.videoplayer.altrahddplayer.utils.MyUtils;

import android.app.ActionBar;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Home screen whose drawer switches between videos, folders, last watched and favourites; it
 * also loads the home banner.
 */
public class MainActivity extends AppCompatActivity implements NavigationDrawerCallbacks {
    /**
     * Drawer position last matched, 0 at start; it is written to PREF_LAST_OPEN_PAGE on each
     * selection.
     */
    private int mCurrentPageId;
    private Toolbar mToolbar;
    private NavigationDrawerFragment mNavigationDrawerFragment;
    /**
     * Holds the last page built; when a selection builds no new page, the same fragment is passed
     * to changePage again.
     */
    Fragment frag = null;
    private boolean isExitFirst = true;

    private Handler mHandler = new Handler();
    /**
     * Not read: this screen keeps the screen on by BaseActivity.isSleepMode, which the settings set.
     */
    public static volatile boolean isSleepMode = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_topdrawer);

        // Started before any UI setup; a started service runs apart from this activity's
        // lifecycle.
        Intent mediaService = new Intent(this, SetupService.class);
        startService(mediaService);

        mToolbar = findViewById(R.id.toolbar_actionbar);

        //ads
        if (isConnected() && BellefenConst.isActive_adMob) {
            // Same network switch as the exit screen: "admob" loads one banner, "fb" loads one
            // banner with the fb_homefvbanner placement, and any other value loads none. An empty
            // config list or a null check_ad throws out of onCreate.
            if (MyApp.xnsvideo_data.get(0).check_ad.equals("admob")) {
                admob_loadbanner();
            } else if (MyApp.xnsvideo_data.get(0).check_ad.equals("fb")) {
                loadfbbanner();
            }
        }

        // getSupportActionBar on the next line relies on this call to return the toolbar-backed
        // bar.
        setSupportActionBar(mToolbar);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((SearchView) findViewById(R.id.search)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Each submitted query builds a new SearchMedia page; returning false also lets
                // the SearchView run its default handling.
                changePage(SearchMedia.newInstance(query));
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // Starts on the All Video page, which matches drawer position 0.
        mCurrentPageId = 0;
        frag = new MainVideos();
        setTitle("All Video");
        changePage(frag);

        // Resize the layout when the keyboard is shown

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Same window setup as BaseActivity, repeated here because this class extends
        // AppCompatActivity rather than BaseActivity.
        if (BaseActivity.isSleepMode)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The framework bar is hidden if present, so the toolbar is the only bar shown.
        ActionBar actionBar = getActionBar();
        if (null != actionBar) {
            actionBar.hide();
        }

        // Looked up with the framework FragmentManager, unlike the support manager used for pages.
        // setup needs the drawer view and the toolbar, so it runs after setSupportActionBar, and
        // the drawer then starts closed.
        mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.fragment_drawer);
        mNavigationDrawerFragment.setup(R.id.fragment_drawer, findViewById(R.id.drawer), mToolbar);
        mNavigationDrawerFragment.closeDrawer();
    }


    /**
     * Adds one AdMob BANNER using BellefenConst.ADMOB_BANNER_AD to l_adview when ADMOB_FETCH_IDS
     * is set; any exception is swallowed and leaves no banner.
     */
    public void admob_loadbanner() {
        try {
            if (BellefenConst.ADMOB_FETCH_IDS) {
                AdView adView = new AdView(getApplicationContext());
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.setAdUnitId(BellefenConst.ADMOB_BANNER_AD);
                adView.setAdSize(AdSize.BANNER);
                adView.loadAd(adRequest);

                ((LinearLayout) findViewById(R.id.l_adview)).addView(adView);

            }

        } catch (Exception e) {
        }

    }

    /**
     * Adds a 320x50 Facebook banner with the fb_homefvbanner placement to adViewContainer before
     * loading it; an exception leaves the slot empty.
     */
    public void loadfbbanner() {
        try {
            RelativeLayout bannerAdView = findViewById(R.id.adViewContainer);
            final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this,
                    MyApp.xnsvideo_data.get(0).fb_homefvbanner,
                    com.facebook.ads.AdSize.BANNER_320_50);
            bannerAdView.addView(adView);
            adView.loadAd();
        } catch (Exception e) {
        }

    }

    /**
     * Reports online only when an active network is both available and connected; an exception is
     * logged and counts as offline.
     */
    public boolean isConnected() {
        boolean isConnected;
        try {
            ConnectivityManager con = (ConnectivityManager)
                    getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = con.getActiveNetworkInfo();
            isConnected = activeNetwork != null
                    && activeNetwork.isAvailable()
                    && activeNetwork.isConnected();
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
            isConnected = false;
        }
        return isConnected;
    }

    /**
     * Positions 0 to 2 and 4 swap the page. Position 3 opens settings while frag keeps the previous
     * page, which is replaced again. Every position, 3 included, is saved as the last opened page.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position) {
        if (position == 0) {
            mCurrentPageId = position;
            frag = new MainVideos();
            mToolbar.setTitle("All Video");
        } else if (position == 1) {
            mCurrentPageId = position;
            frag = new MainFolder();

            mToolbar.setTitle("Folder");
        } else if (position == 2) {
            mCurrentPageId = position;
            frag = new MainLastView();
            mToolbar.setTitle("Last Watched");

        } else if (position == 3) {
            mCurrentPageId = position;
            startActivity(new Intent(MainActivity.this, SettingsActivity.class));
        } else if (position == 4) {
            mCurrentPageId = position;
            frag = new MainFavorite();
            mToolbar.setTitle("Favorite");
        }
        // An unmatched position leaves mCurrentPageId as it was: selecting 7 after 2 stores 2
        // again and replaces the page with the same fragment.
        MyUtils.putGlobalPrefInt(MainActivity.this, Constant.PREF_LAST_OPEN_PAGE, mCurrentPageId);
        Log.i("onClick ", "menu");
        changePage(frag);

    }

    /**
     * A null page is skipped; commit schedules the replacement rather than running it at once.
     */
    protected void changePage(Fragment page) {

        if (page != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, page).commit();

        }
    }

    /**
     * Back first closes an open drawer, and only with the drawer closed does the default action
     * leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (mNavigationDrawerFragment.isDrawerOpen()) {
            mNavigationDrawerFragment.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }
}
