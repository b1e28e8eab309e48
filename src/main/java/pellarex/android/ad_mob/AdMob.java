package pellarex.android.ad_mob;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * AdMob's ids, from this library's string resources, and its requests.
 */
public class AdMob extends haibison.android.ads.AdMob {

    /**
     * Mutable so the app can turn on debug logging; classes in this package check it before every
     * log call.
     */
    public static boolean DEBUG = false;

    /** Whether this Android version runs the Mobile Ads SDK. */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static String getAppId(Context context) {
        return getId(context, R.string.dl_ad_mob__025f9c20__app_id);
    }

    public static String getPublisherId(Context context) {
        return getId(context, R.string.dl_ad_mob__025f9c20__publisher_id);
    }

    public static String getBannerAdUnitId(Context context) {
        return getId(context, R.string.dl_ad_mob__025f9c20__banner_ad_unit_id);
    }

    public static String getInterstitialAdUnitId(Context context) {
        return getId(context, R.string.dl_ad_mob__025f9c20__interstitial_ad_unit_id);
    }

    public static String getNativeAdAdvancedAdUnitId(Context context) {
        return getId(context, R.string.dl_ad_mob__025f9c20__native_ad_advanced_ad_unit_id);
    }

    /** An empty string resource is returned as null. */
    private static String getId(Context context, int resId) {
        final String result = context.getString(resId);
        return result.isEmpty() ? null : result;
    }

    /** With NON_PERSONALIZED consent, the request carries the "npa"="1" network extras. */
    public static AdRequest newAdRequest(Context context, ConsentStatus consentStatus) {
        return newAdRequest(consentStatus != ConsentStatus.NON_PERSONALIZED ? null : builder -> {
            final Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        });
    }

    public static void populateUnifiedNativeAdView(UnifiedNativeAdView adView, UnifiedNativeAd nativeAd) {
        final TextView headline = adView.findViewById(R.id.dl_ad_mob__025f9c20__text__headline);
        headline.setText(nativeAd.getHeadline());
        adView.setHeadlineView(headline);
        final TextView body = adView.findViewById(R.id.dl_ad_mob__025f9c20__text__body);
        body.setText(nativeAd.getBody());
        adView.setBodyView(body);
        adView.setNativeAd(nativeAd);
    }

    public static NativeAdOptions buildNativeAdAdvancedOptions() {
        return new NativeAdOptions.Builder().build();
    }

    protected AdMob() {
    }
}
