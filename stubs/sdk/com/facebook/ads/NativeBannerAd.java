package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

import standin.AdPlaceholder;

/**
 * Stand-in for Audience Network's native banner: a load reports onAdLoaded afterwards on the main
 * thread, and the ad gives plain texts.
 */
public class NativeBannerAd implements Ad {
    private NativeAdListener mAdListener;

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener adListener) {
        mAdListener = adListener;
    }

    /**
     * Always reports onAdLoaded on a later main-looper turn and never onError; the real ad loads
     * over the network and can fail.
     */
    public void loadAd() {
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                mAdListener.onAdLoaded(NativeBannerAd.this);
            }
        });
    }

    public void unregisterView() {
    }

    public void registerViewForInteraction(View view, AdIconView iconView, List<View> clickableViews) {
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public String getAdvertiserName() {
        return "Ad";
    }

    public String getAdSocialContext() {
        return "Advertiser";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }
}
