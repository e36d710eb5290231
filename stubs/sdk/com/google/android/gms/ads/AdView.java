package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

import standin.AdPlaceholder;

/**
 * Stand-in for Google Mobile Ads' banner: once loaded it shows the plain "Ad" placeholder.
 */
public class AdView extends TextView {
    private AdSize mAdSize = AdSize.BANNER;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void loadAd(AdRequest request) {
        AdPlaceholder.showBanner(this, mAdSize.width, mAdSize.height);
    }
}
