/*
 * Hosts the video list page: when its view is created it may load one full-screen interstitial ad,
 * then builds a sort spinner whose choice decides which VideosBySort page is shown below it. The
 * ad network is picked by check_ad of the first MyApp.xnsvideo_data entry. An ad is requested only
 * when a network is connected and BellefenConst.isActive_adMob is set. Both ad paths work the same
 * way: once the ad has loaded, a non-cancellable overlay stays up for 2000 ms, and the ad is shown
 * only if the fragment is still added. The chosen sort position is stored as an int preference and
 * restored the next time the page is created.
 */
package bellefen.videoplayer.altrahddplayer.fragment;

import bellefen.videoplayer.altrahddplayer.BellefenConst;
import bellefen.videoplayer.altrahddplayer.R;
import bellefen.videoplayer.altrahddplayer.adapter.SpinnerAdapter;
import bellefen.videoplayer.altrahddplayer.app.MyApp;
import bellefen.videoplayer.altrahddplayer.utils.MyUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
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

public class MainVideos extends BaseFragment {


    /**
     * Preference key under which onItemSelected saves the sort position and initSpinnerSort reads
     * it back.
     */
    private static final String SPINNER_POSITION_SORT = "SPINNER_POSITION_SORT";
    private static final int LOADER_INIT_ID = "MainFolder".hashCode();
    private Spinner mSpinner;
    private ArrayAdapter<String> mAdapter;
    /**
     * Overlay for the AdMob path, kept in a field so the delayed runnable can dismiss it.
     */
    private KProgressHUD hud;
    private InterstitialAd interstitialAd;
    /**
     * Overlay for the Facebook path, dismissed by the worker thread when its wait ends.
     */
    private ProgressDialog progressDialog;
    /**
     * Written fully qualified because the imported InterstitialAd name belongs to the Facebook
     * class.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;


    @Override
    protected void changePage(Fragment fragment) {
        if (fragment != null) {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.mainLayout, fragment)
                    .commit();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videos_and_categories, container, false);


        // The connectivity check comes first, so no ad is requested offline. A check_ad value
        // other than "admob" or "fb" loads no ad, and get(0) needs at least one data entry or it
        // throws.
        if (isConnected() && BellefenConst.isActive_adMob) {
            if (MyApp.xnsvideo_data.get(0).check_ad.equals("admob")) {
                admob_loadinter();
            } else if (MyApp.xnsvideo_data.get(0).check_ad.equals("fb")) {

                loadfbinter();
            }
        }
        // Runs after the ad load has started; the spinner's first selection is what puts the first
        // sort page on screen.
        initSpinnerSort(view);
        return view;
    }


    /**
     * Returns true only when an active network exists and reports both available and connected;
     * any exception, such as one from a missing context, is logged and gives false.
     */
    public boolean isConnected() {
        boolean isAvail = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null
                    && networkInfo.isAvailable()
                    && networkInfo.isConnected()) {
                isAvail = true;
            }
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return isAvail;
    }

    public void admob_loadinter() {


        // A new AdMob interstitial is built on each call and replaces the field; the listener's
        // onAdLoaded drives the show sequence.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this.getContext());
        if (BellefenConst.isActive_adMob) {
            mInterstitialAd.setAdUnitId(BellefenConst.ADMOB_INTER_AD);


            mInterstitialAd.loadAd(new AdRequest.Builder().build());


            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Once the page is left there is no context, and the ad would cover another page.
                    if (!isAdded()) {
                        return;
                    }
                    hud = KProgressHUD.create(getContext())
                            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setLabel("Showing Ad")
                            .setCancellable(false);

                    hud.show();

                    // The Handler posts to the looper of the thread running onAdLoaded. The
                    // non-cancellable HUD stays up 2000 ms, then is dismissed just before show(),
                    // which is skipped once the page has been left.
                    new Handler().postDelayed(new ShowAdRunnable(), 2000);
                }

                class ShowAdRunnable implements Runnable {
                    @Override
                    public void run() {
                        // Reads the hud field when the delay ends, so it dismisses the overlay
                        // created most recently.
                        hud.dismiss();
                        if (isAdded()) {
                            mInterstitialAd.show();
                        }
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {


                }

                @Override
                public void onAdClosed() {

                }
            });
        }


    }

    public void loadfbinter() {


        // Uses the placement id from the first data entry; this constructor sits outside the try,
        // unlike the listener setup and load below.
        interstitialAd = new InterstitialAd(getContext(), MyApp.xnsvideo_data.get(0).fb_homwshowinginter);

        // Any exception from wiring the listener or loading is swallowed, so a failed load just
        // shows nothing.
        try {

            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (!isAdded()) {
                        return;
                    }
                    // Replaced on each load; the worker thread reads this field once it finishes
                    // waiting.
                    progressDialog = new ProgressDialog(getContext());
                    progressDialog.setMessage("Ad Loading...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.show();
                    progressDialog.setCancelable(false);
                    // The 2000 ms wait runs on its own thread. If the sleep is interrupted, the
                    // exception is printed and the show is skipped, but the dismiss after the try
                    // still runs.
                    new Thread(new Runnable() {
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

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }


                @Override
                public void onInterstitialDismissed(Ad ad) {

                }
            });

            interstitialAd.loadAd();
        } catch (Exception e) {

        }
    }


    private void initSpinnerSort(View view) {
        mSpinner = view.findViewById(R.id.spinner);
        // The index of an entry in entries_sort is the sort index that VideosBySort turns into an
        // ORDER BY clause.
        String[] entries = getResources().getStringArray(R.array.entries_sort);
        mAdapter = new SpinnerAdapter(getActivity(), entries, SpinnerAdapter.PageType.VIDEOS);
        mAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(mAdapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
            {
                // Each selection puts a fresh VideosBySort for that index in the sub-page and
                // saves the index, so the next creation reopens the same sort.
                changeSubPage(VideosBySort.newInstance(position));
                MyUtils.putPrefInt(getActivity(), SPINNER_POSITION_SORT, position);
            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Defaults to 0 when nothing is saved. An index at or beyond the adapter's count, for
        // example 9 with 8 entries, falls back to 0. The listener is already attached, so this
        // selection loads the matching sort page.
        int position = MyUtils.getPrefInt(getActivity(), SPINNER_POSITION_SORT, 0);
        if (position < mAdapter.getCount()) {
            mSpinner.setSelection(position);
        } else {
            mSpinner.setSelection(0);
        }
    }

}
