// Stand-in for the StartApp SDK: keeps the app id; a load succeeds when there is one.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import ad_stand_ins.AdStandIns;

public final class StartAppSDK {

    private static String appId;
    private static boolean failingLoads;

    public static void init(Context context, String applicationId, boolean returnAds) {
        appId = applicationId;
    }

    /** For tests only: makes every later load fail, or work again. */
    public static void setFailingLoads(boolean failing) {
        failingLoads = failing;
    }

    /** Runs {@code onLoaded} or {@code onFailed} on the main looper. */
    public static void load(Runnable onLoaded, Runnable onFailed) {
        AdStandIns.post(appId != null && !failingLoads ? onLoaded : onFailed);
    }

    private StartAppSDK() {
    }
}
