package com.google.android.gms.ads;

import android.content.Context;

import standin.AdPlaceholder;

/**
 * Stand-in for Google Mobile Ads' interstitial: a load reports onAdLoaded afterwards on the main
 * thread, and show() puts up the "Ad" placeholder.
 */
public class InterstitialAd {
    private final Context mContext;
    private AdListener mAdListener;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onAdLoaded();
                }
            }
        });
    }

    public void show() {
        AdPlaceholder.showInterstitial(mContext);
    }
}
