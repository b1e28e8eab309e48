// Stand-in for the StartApp SDK: loads the number of native ads the preferences ask for.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public final class StartAppNativeAd extends Ad {

    private final ArrayList<NativeAdDetails> nativeAds = new ArrayList<>();

    public StartAppNativeAd(Context context) {
    }

    public void loadAd(NativeAdPreferences preferences, AdEventListener listener) {
        StartAppSDK.load(() -> {
            nativeAds.clear();
            for (int i = 1; i <= preferences.adsNumber; i++)
                nativeAds.add(new NativeAdDetails("Test ad " + i));
            listener.onReceiveAd(this);
        }, () -> {
            nativeAds.clear();
            listener.onFailedToReceiveAd(this);
        });
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        return nativeAds;
    }
}
