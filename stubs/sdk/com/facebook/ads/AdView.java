package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

import standin.AdPlaceholder;

/**
 * Stand-in for Audience Network's banner: once loaded it shows the plain "Ad" placeholder.
 */
public class AdView extends TextView implements Ad {
    private final AdSize mAdSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        mAdSize = adSize;
    }

    public void loadAd() {
        AdPlaceholder.showBanner(this, mAdSize.width, mAdSize.height);
    }
}
