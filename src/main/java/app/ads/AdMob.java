/*
 * Adds AdMob helpers on top of a library base class. It registers test device ids once at class
 * load, combines two support checks, and builds ad requests that honour the stored consent status.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;

import app.kit.AppSettings;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import haibison.android.underdogs.NonNull;

public final class AdMob extends pellarex.android.ad_mob.AdMob {

    static {
        // These ids are added to the inherited TEST_DEVICE_IDS when the class is first loaded.
        for (final String id : new String[]{
                "95181BC437D82A59D08F250057979F5B",
                "98ECAE90987E6A015ED7CB0C03565486",
                "678A6FE2A377161EAB1FA9842560D2F6"
        }) {
            TEST_DEVICE_IDS.add(id);
        }
    }

    @NonNull
    public static final AdSize BANNER_AD_SIZE = AdSize.SMART_BANNER;

    /** Checks if Ads are supported, taking into account all factors. */
    @SuppressWarnings("SimplifiableIfStatement")
    public static final boolean isSupported(@NonNull Context context) {
        // Both the app-wide Ads check and the inherited no-argument check must pass.
        if (!Ads.isSupported(context))
            return false;
        return isSupported();
    }

    @NonNull
    public static AdRequest newAdRequest(@NonNull Context context) {
        haibison.android.ads.AdMob.AdRequestBuilderModifier adModifier = null;
        // Only NON_PERSONALIZED consent gets a modifier; any other status passes null as the
        // modifier.
        switch (AppSettings.Ads.getAdMobConsentStatus(context)) {
            case NON_PERSONALIZED:
                adModifier = builder -> {
                    final Bundle extras = new Bundle();
                    // The npa=1 network extra asks AdMob for non-personalized ads.
                    extras.putString("npa", "1");
                    builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                };
                break;
        }
        return haibison.android.ads.AdMob.newAdRequest(adModifier);
    }

    private AdMob() {}

}
