// Stand-in for Google Mobile Ads: a banner view that shows a plain placeholder once loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

import ad_stand_ins.AdStandIns;

public final class AdView extends TextView {

    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.load(adUnitId, adListener, () -> {
            AdStandIns.makeBanner(this);
            if (adListener != null)
                adListener.onAdLoaded();
        });
    }

    public void resume() {
    }

    public void pause() {
    }

    /** A destroyed ad tells nobody of its events. */
    public void destroy() {
        adListener = null;
    }
}
