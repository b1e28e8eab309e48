// Stand-in for Google Mobile Ads: an interstitial whose show opens a plain full-screen placeholder.
package com.google.android.gms.ads;

import android.content.Context;

import ad_stand_ins.AdStandIns;

public final class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The request's contents are ignored; the outcome rests only on MobileAds.load.
     */
    public void loadAd(AdRequest request) {
        MobileAds.load(adUnitId, adListener, () -> {
            loaded = true;
            if (adListener != null)
                adListener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** An ad is shown once. */
    public void show() {
        if (!loaded)
            return;
        loaded = false;
        final AdListener listener = adListener;
        AdStandIns.showFullScreen(context, () -> {
            if (listener != null)
                listener.onAdOpened();
        }, () -> {
            if (listener != null)
                listener.onAdClosed();
        });
    }
}
