// Stand-in for the StartApp SDK: an interstitial whose show opens a plain full-screen placeholder.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import ad_stand_ins.AdStandIns;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {

    private final Context context;
    private boolean loaded;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public static void disableAutoInterstitial() {
    }

    public static void disableSplash() {
    }

    public void loadAd(AdEventListener listener) {
        StartAppSDK.load(() -> {
            loaded = true;
            listener.onReceiveAd(this);
        }, () -> listener.onFailedToReceiveAd(this));
    }

    /** A loaded ad is shown once. */
    public boolean showAd(AdDisplayListener listener) {
        if (!loaded) {
            listener.adNotDisplayed(this);
            return false;
        }
        loaded = false;
        AdStandIns.showFullScreen(context, () -> listener.adDisplayed(this), () -> listener.adHidden(this));
        return true;
    }
}
