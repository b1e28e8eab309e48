package app.ads;

import android.content.Context;

import app.BuildConfig;
import app.kit.AppSettings;

import haibison.android.underdogs.NonNull;

/**
 * App-wide ad settings, whatever network serves the ads.
 */
public final class Ads {

    /** Builds made for taking screenshots show no ads. */
    public static boolean isSupported(@NonNull Context context) {
        return !BuildConfig.FOR_TAKING_SCREENSHOTS;
    }

    public static boolean isUsingNormalBanner(@NonNull Context context) {
        return !AppSettings.Ads.isUsingNativeBanner(context);
    }

    public static boolean isUsingNativeBanner(@NonNull Context context) {
        return AppSettings.Ads.isUsingNativeBanner(context);
    }

    /**
     * Static members only.
     */
    private Ads() {}

}
