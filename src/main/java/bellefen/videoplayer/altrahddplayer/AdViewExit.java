/*
 * Exit confirmation screen that, when the device is online and ads are switched on, fills its ad
 * slots from the network named by the first entry of MyApp.xnsvideo_data, then wires a Yes and a
 * No button. With "admob", two AdMob banners go into separate containers. With "fb", a Facebook
 * banner and a native banner load, and the native one is inflated into its layout only once the
 * library reports it loaded. Ad failures are swallowed or ignored, so the buttons work without any
 * ads. Yes opens ThankyouActivity, No returns to MyAdsActivvityAps, and Back does nothing.
 */
package bellefen.videoplayer.altrahddplayer;

import bellefen.videoplayer.altrahddplayer.app.MyApp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class AdViewExit extends Activity implements View.OnClickListener {
    public static final String HOST_URL = "http://ads.example/prank_adservice/";
    Button btnYes, btnNo;
    private Context mContext;
    /**
     * Kept as a field so the load listener can hand this same ad to inflateAdBanner once it has
     * loaded.
     */
    private NativeBannerAd nativeBannerAd;
    private LinearLayout adView;
    /**
     * Looked up inside inflateAdBanner; the AdChoices view is built against this layout.
     */
    private NativeAdLayout nativeAdLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.adview_layout_exit);
        mContext = this;

        // Ads are requested only when online and with the global switch on; check_ad picks the
        // network and is compared case-sensitively, so "AdMob" or any other value loads no ad. An
        // empty config list or a null check_ad throws here.
        if (isConnected() && BellefenConst.isActive_adMob) {
            if (MyApp.xnsvideo_data.get(0).check_ad.equals("admob")) {
                admob_loadbanner();
                admob_loadbanner2();
            } else if (MyApp.xnsvideo_data.get(0).check_ad.equals("fb")) {
                loadfbbanner();
                loadfbNativeBanner();
            }
        }
        // An exception from the config check above is not caught, so it skips this wiring.
        initButtons();
    }

    // Native Banner
    private void loadfbNativeBanner() {
        // The placement ID comes from fb_nativebannerad of the first config entry.
        nativeBannerAd = new NativeBannerAd(AdViewExit.this,
                MyApp.xnsvideo_data.get(0).fb_nativebannerad);

        nativeBannerAd.setAdListener(new NativeAdListener() {


            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            // Errors are ignored, which leaves the native container empty.
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The view is built only after loading, because the title, call-to-action text and
                // icon come from the loaded ad's metadata.
                inflateAdBanner(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // load the ad
        nativeBannerAd.loadAd();
    }

    /**
     * Builds the native banner view from a loaded ad: it fills the AdChoices slot, copies the ad's
     * text fields into the inflated layout and hands the title and button to the library as click
     * targets.
     */
    private void inflateAdBanner(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Inflate the ad layout into its container
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(AdViewExit.this);
        // attachToRoot is false so the inflated LinearLayout itself is returned; it is then added
        // to the container explicitly.
        adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(AdViewExit.this, nativeBannerAd, nativeAdLayout);
        // Emptied first so the AdChoices view added next is the only child, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // The icon view is passed separately so the library can draw the ad's icon into it, and
        // the listed title and button are the views handed over for clicks.
        nativeBannerAd.registerViewForInteraction(
                adView, nativeAdIconView, clickableViews);
    }

    /**
     * Both AdMob banners use the same unit ID from BellefenConst but go into different containers.
     * Any exception, such as a missing container, is swallowed and leaves the slot empty.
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
     * Differs from admob_loadbanner only in its target container, l_adview12.
     */
    public void admob_loadbanner2() {
        try {
            if (BellefenConst.ADMOB_FETCH_IDS) {
                AdView adView = new AdView(getApplicationContext());
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.setAdUnitId(BellefenConst.ADMOB_BANNER_AD);
                adView.setAdSize(AdSize.BANNER);
                adView.loadAd(adRequest);

                ((LinearLayout) findViewById(R.id.l_adview12)).addView(adView);
            }

        } catch (Exception e) {
        }

    }

    /**
     * Adds a 320x50 banner with the fb_exitbanner placement to adViewContainer before loading it.
     * Any exception, such as a missing container or config entry, is swallowed and leaves the slot
     * empty.
     */
    public void loadfbbanner() {
        try {
            RelativeLayout bannerAdView = findViewById(R.id.adViewContainer);
            final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this,
                    MyApp.xnsvideo_data.get(0).fb_exitbanner,
                    com.facebook.ads.AdSize.BANNER_320_50);
            bannerAdView.addView(adView);
            adView.loadAd();
        } catch (Exception e) {
        }

    }


    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected. An exception while querying is logged and counts as offline.
     */
    public boolean isConnected() {
        boolean isConnected;
        try {
            ConnectivityManager con = (ConnectivityManager)
                    getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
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
     * Must run after setContentView, because both buttons are looked up in that layout; this
     * activity handles their clicks.
     */
    private void initButtons() {
        btnYes = findViewById(R.id.btnyes);
        btnNo = findViewById(R.id.btnno);
        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);
    }

    /**
     * Yes starts ThankyouActivity without finishing this screen. No brings MyAdsActivvityAps
     * forward, and FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing instance of it,
     * this screen included.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnyes:
                startActivity(new Intent(AdViewExit.this,ThankyouActivity.class));
                break;
            case R.id.btnno:
                Intent mainIntent = new Intent(mContext, MyAdsActivvityAps.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
                break;
            default:
                break;

        }
    }

    /**
     * Back is consumed with no action, so this screen is left only through its buttons.
     */
    @Override
    public void onBackPressed() {

    }


}
