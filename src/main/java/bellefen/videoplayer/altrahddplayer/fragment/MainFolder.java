/*
 * Shows the folders page. A loader collects album names, and a spinner lists an "all" entry
 * followed by those names. Each selection swaps in a MediaByCategory sub-page for the chosen name
 * and saves the spinner index. When the view is created with a network available and ads enabled,
 * it loads one interstitial, from the Google Mobile Ads SDK or the Facebook ads SDK depending on
 * the check_ad value of the first MyApp.xnsvideo_data entry. Once the ad has loaded, a progress
 * indicator appears for two seconds, and the ad is shown only if the fragment is still added.
 */
package bellefen.videoplayer.altrahddplayer.fragment;

import bellefen.videoplayer.altrahddplayer.BellefenConst;
import bellefen.videoplayer.altrahddplayer.R;
import bellefen.videoplayer.altrahddplayer.adapter.SpinnerAdapter;
import bellefen.videoplayer.altrahddplayer.app.MyApp;
import bellefen.videoplayer.altrahddplayer.loader.SqlLoader;
import bellefen.videoplayer.altrahddplayer.utils.MyUtils;

import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Loader;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashSet;

public class MainFolder extends BaseFragment {

    /**
     * Preference key under which each spinner selection's index is saved and from which
     * initSpinner restores it.
     */
    private static final String SPINNER_POSITION_CATEGORIES = "SPINNER_POSITION_CATEGORIES";

    /**
     * The id comes from the hash of a fixed string, so it is the same every time the view is
     * created and initLoader finds the existing loader.
     */
    private static final int LOADER_INIT_ID = "MainFolder".hashCode();
    private Spinner mSpinner;
    private ArrayAdapter<String> mAdapter;
    /**
     * Starts empty and is replaced by each non-null loader result.
     */
    private HashSet<String> listAlbums = new HashSet<>();
    private KProgressHUD hud;
    private ProgressDialog progressDialog;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    private InterstitialAd interstitialAd;

    /**
     * onLoadFinished ignores a null result, otherwise it stores the set and rebuilds the spinner.
     * onCreateLoader ignores both the id and the args. onLoaderReset does nothing.
     */
    private LoaderManager.LoaderCallbacks<HashSet<String>> loaderCallback = new LoaderManager.LoaderCallbacks<HashSet<String>>() {
        @Override
        public void onLoadFinished(Loader<HashSet<String>> loader, HashSet<String> data) {
            if (data != null) {
                listAlbums = data;
                initSpinner(data);
            }
        }

        @Override
        public Loader<HashSet<String>> onCreateLoader(int id, Bundle args) {
            // The loader gets the application context rather than the activity.
            return SqlLoader.initVideosAlbums(getActivity().getApplicationContext());
        }

        @Override
        public void onLoaderReset(Loader<HashSet<String>> loader) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videos_and_categories, container, false);

        if (isConnected()) {
            if (BellefenConst.isActive_adMob) {
                // Only the first data entry is checked. A check_ad value other than "admob" or
                // "fb" loads no ad.
                if (MyApp.xnsvideo_data.get(0).check_ad.equals("admob")) {
                    admob_loadinter();
                } else if (MyApp.xnsvideo_data.get(0).check_ad.equals("fb")) {
                    loadfbinter();
                }
            }
        }

        mSpinner = view.findViewById(R.id.spinner);
        // savedInstanceState is passed as the loader args, but onCreateLoader does not use them.
        // forceLoad starts a fresh load each time the view is created, so the spinner is refilled
        // when the result arrives.
        getActivity().getLoaderManager().initLoader(LOADER_INIT_ID, savedInstanceState, loaderCallback).forceLoad();
        return view;
    }

    /**
     * Returns true only when an active network is both available and connected. Any exception, for
     * example from a null context or service, is logged and reported as not connected.
     */
    public boolean isConnected() {
        boolean isConnected = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
                isConnected = true;
            }
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return isConnected;
    }

    public void admob_loadinter() {

        // The ad object is created even when the flag check below fails, but in that case it gets
        // no unit id and is never loaded.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getContext());

        if (BellefenConst.isActive_adMob) {
            mInterstitialAd.setAdUnitId(BellefenConst.ADMOB_INTER_AD);
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Once the page is left there is no context, and the ad would cover another page.
                    if (!isAdded()) {
                        return;
                    }
                    // The progress indicator cannot be cancelled, so it stays for the full
                    // two-second delay until the runnable dismisses it.
                    hud = KProgressHUD.create(getContext())
                            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setLabel("Showing Ad")
                            .setCancellable(false);
                    hud.show();
                    // After 2000 ms the runnable dismisses the indicator and shows the ad,
                    // provided the fragment is still added.
                    new Handler().postDelayed(new ShowInterstitialRunnable(), 2000);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClosed() {
                }

                // Reads the hud and mInterstitialAd fields when it runs, so it uses whatever they
                // hold at that moment. The ad is not shown once the page has been left.
                class ShowInterstitialRunnable implements Runnable {
                    @Override
                    public void run() {
                        hud.dismiss();
                        if (isAdded()) {
                            mInterstitialAd.show();
                        }
                    }
                }
            });
        }
    }



    public void loadfbinter() {
        // The placement id comes from the fb_foldershowinginter field of the first
        // MyApp.xnsvideo_data entry.
        interstitialAd = new InterstitialAd(getContext(), MyApp.xnsvideo_data.get(0).fb_foldershowinginter);
        try {
            interstitialAd.setAdListener(new InterstitialAdListener() {


                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Skips the progress dialog and the ad if the fragment is no longer attached,
                    // because the dialog would need getContext().
                    if (!isAdded()) {
                        return;
                    }
                    progressDialog = new ProgressDialog(getContext());
                    progressDialog.setMessage("Ad Loading...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.show();
                    progressDialog.setCancelable(false);

                    // The wait runs on a separate thread that sleeps 2000 ms, shows the ad only if
                    // the fragment is still added, and prints any exception. The progress dialog
                    // is dismissed after the try block whether or not the ad was shown.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(2000);
                                if (isAdded()) {
                                    interstitialAd.show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            progressDialog.dismiss();
                        }
                    }).start();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }


                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });


            // The listener is set before loading, so the onAdLoaded callback is attached before
            // any load result comes back. Any exception from the setup or the load is swallowed,
            // and no ad appears.
            interstitialAd.loadAd();

        } catch (Exception e) {

        }
    }

    /**
     * Index 0 is the "all" label, followed by each album. HashSet iteration order is unspecified,
     * so the saved preference index identifies a position, not a particular album, and may point
     * at a different album after the next load.
     */
    private void initSpinner(HashSet<String> albums) {
        ArrayList<String> spinnerList = new ArrayList<>();
        spinnerList.add(getString(R.string.all));
        for (String album : albums) {
            spinnerList.add(album);
        }

        mAdapter = new SpinnerAdapter(getActivity(), spinnerList.toArray(new String[0]), SpinnerAdapter.PageType.FOLDERS);
        mAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(mAdapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedSpinner = (String) parent.getItemAtPosition(position);
                // Index 0 is handled like any other entry: the text of the "all" label itself is
                // passed to MediaByCategory.newInstance.
                changeSubPage(MediaByCategory.newInstance(selectedSpinner));
                MyUtils.putPrefInt(getActivity(), SPINNER_POSITION_CATEGORIES, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Restores the saved index only if it is below the entry count. Example: a saved index of
        // 5 with 4 entries selects 0. The selection listener then opens the matching sub-page.
        int savedPositionSpinner = MyUtils.getPrefInt(getActivity(), SPINNER_POSITION_CATEGORIES, 0);
        if (savedPositionSpinner < mAdapter.getCount()) {
            mSpinner.setSelection(savedPositionSpinner);
        } else {
            mSpinner.setSelection(0);
        }
    }

}
