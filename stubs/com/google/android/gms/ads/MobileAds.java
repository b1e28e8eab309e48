// Stand-in for Google Mobile Ads: keeps the app id; a load succeeds with an app id and an ad unit.
package com.google.android.gms.ads;

import android.content.Context;

import ad_stand_ins.AdStandIns;

public final class MobileAds {

    private static String appId;
    private static boolean failingLoads;

    public static void initialize(Context context, String applicationCode) {
        appId = applicationCode;
    }

    /** For tests only: makes every later load fail, or work again. */
    public static void setFailingLoads(boolean failing) {
        failingLoads = failing;
    }

    /** Runs {@code onLoaded}, or tells the listener of the failure, on the main looper. */
    static void load(String adUnitId, AdListener listener, Runnable onLoaded) {
        final boolean loads = appId != null && adUnitId != null && !failingLoads;
        AdStandIns.post(() -> {
            if (loads)
                onLoaded.run();
            else if (listener != null)
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        });
    }

    private MobileAds() {
    }
}
