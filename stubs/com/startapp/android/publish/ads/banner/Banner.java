// Stand-in for the StartApp SDK: a banner view that shows a plain placeholder once loaded.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.widget.TextView;

import ad_stand_ins.AdStandIns;

import com.startapp.android.publish.adsCommon.StartAppSDK;

public final class Banner extends TextView {

    private final BannerListener listener;

    public Banner(Context context, BannerListener listener) {
        super(context);
        this.listener = listener;
    }

    public void loadAd() {
        StartAppSDK.load(() -> {
            AdStandIns.makeBanner(this);
            listener.onReceiveAd(this);
        }, () -> listener.onFailedToReceiveAd(this));
    }
}
