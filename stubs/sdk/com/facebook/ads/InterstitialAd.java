package com.facebook.ads;

import android.content.Context;

import standin.AdPlaceholder;

/**
 * Stand-in for Audience Network's interstitial: a load reports onAdLoaded afterwards on the main
 * thread, and show() puts up the "Ad" placeholder.
 */
public class InterstitialAd implements Ad {
    private final Context mContext;
    private InterstitialAdListener mAdListener;

    public InterstitialAd(Context context, String placementId) {
        mContext = context;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd() {
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                mAdListener.onAdLoaded(InterstitialAd.this);
            }
        });
    }

    public void show() {
        AdPlaceholder.showInterstitial(mContext);
    }
}
