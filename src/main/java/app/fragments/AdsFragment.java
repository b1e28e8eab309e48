/*
 * Shows one banner ad in a container view of the fragment's layout, trying AdMob first and
 * StartApp after an AdMob load failure. onViewCreated finds the container and calls setupBannerAd,
 * which picks the ad class from adViewClass and from the normal or native banner setting, then
 * starts loading. The load listener adds the ad's view to the container on success and clears the
 * container on failure. On an AdMob failure it also switches adViewClass and retries once. Resume,
 * pause and destroy are forwarded to the current adView.
 */
package app.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.BuildConfig;
import app.R;
import app.ads.AdMob;
import app.ads.Ads;
import app.kit.AppSettings;

import com.google.ads.consent.ConsentStatus;

import pellarex.android.ads.AdViewEventListener;

import haibison.android.fad7.utils.Views;
import haibison.android.underdogs.Param;

public class AdsFragment extends BaseFragment {

    private static final String CLASSNAME = AdsFragment.class.getName();

    /**
     * Read from the fragment arguments in setupBannerAd; when the key is absent it counts as true,
     * so ads show unless a caller passes false.
     */
    @Param(dataTypes = boolean.class,
            type = Param.Type.INPUT)
    public static final String EXTRA_SHOULD_SHOW_ADS = ".SHOULD_SHOW_ADS";

    /** The container view for showing ad. */
    private ViewGroup adViewContainer;
    /** The ad view currently in use. */
    private pellarex.android.ads.AdView adView;
    /**
     * Chooses the ad network setupBannerAd uses. It starts at AdMob and is switched to StartApp
     * only by a failed AdMob load, never back.
     */
    private Class<? extends pellarex.android.ads.AdView> adViewClass = pellarex.android.ad_mob.AdView.class;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__ads, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adViewContainer = Views.findById(view, R.id.ad_view_container);

        // This must run after adViewContainer is assigned, because setupBannerAd returns early
        // while the container is null.
        setupBannerAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
    }

    @Override
    public void onPause() {
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Only the current ad is destroyed here; a failed AdMob ad was already destroyed in the
        // listener.
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

    public boolean shouldUseMediumBannerAd() {
        return false;
    }

    /**
     * setupBannerAd checks this before the native setting, so the normal banner wins when both are
     * true.
     */
    protected boolean isUsingNormalBannerAd() {
        return Ads.isUsingNormalBanner(getContext());
    }

    protected boolean isUsingNativeBannerAd() {
        return Ads.isUsingNativeBanner(getContext());
    }

    /** Sets up banner ad, falling back to StartApp if AdMob fails to load. */
    private void setupBannerAd() {
        // Returns without loading in four cases: ads are turned off, the container is missing, an
        // ad already exists, or AdMob is chosen but unsupported. The existing-ad check keeps
        // repeated calls from creating a second ad; the AdMob support check does not apply to
        // StartApp.
        if (!getArguments().getBoolean(EXTRA_SHOULD_SHOW_ADS, true))
            return;
        if (adViewContainer == null)
            return;
        if (adView != null)
            return;
        if (adViewClass == pellarex.android.ad_mob.AdView.class && !AdMob.isSupported(getContext()))
            return;

        final ConsentStatus consentStatus = AppSettings.Ads.getAdMobConsentStatus(getContext());
        final AdViewEventListener adViewEventListener = new AdViewEventListener() {
            @Override
            public void onFailedToLoad(int errorCode) {
                // Callbacks that arrive when the fragment is neither added nor resumed, or is
                // detached or being removed, are ignored so the container is not touched.
                if (!isAdded() && !isResumed()) return;
                if (isDetached() || isRemoving()) return;

                Log.d(BuildConfig.TAG, AdsFragment.this.getClass() + "::AdViewEventListener::onFailedToLoad() -> " + errorCode);

                showBannerAd(false);
                // The fallback happens once. Example: AdMob fails, so the class becomes StartApp
                // and the old ad is destroyed and nulled; the adView guard then passes and
                // setupBannerAd builds a StartApp ad. A later StartApp failure only clears the
                // container, because this check is then false.
                if (adViewClass == pellarex.android.ad_mob.AdView.class) {
                    adViewClass = pellarex.android.start_app_ads.AdView.class;
                    // The failed ad goes, or setupBannerAd() would keep it.
                    adView.destroy();
                    adView = null;
                    setupBannerAd();
                }
            }

            @Override
            public void onLoaded() {
                if (!isAdded() && !isResumed()) return;
                if (isDetached() || isRemoving()) return;

                Log.d(BuildConfig.TAG, AdsFragment.this.getClass() + "::AdViewEventListener::onLoaded()");

                showBannerAd(true);
            }

            @Override
            public void onVideoEnded() {

            }
        };
        // The ad type follows the normal or native banner setting; if neither is on, or the class
        // is neither network, no ad is made and nothing loads.
        if (adViewClass == pellarex.android.ad_mob.AdView.class) {
            if (isUsingNormalBannerAd()) {
                this.adView = new pellarex.android.ad_mob.AdView(getContext(), consentStatus);
            } else if (isUsingNativeBannerAd()) {
                this.adView = new pellarex.android.ad_mob.NativeAdView(getContext(),
                        consentStatus,
                        R.layout.dl_ad_mob__025f9c20__ad_mob__native_ad__unified__for__lists);
            } else return;
        } else if (adViewClass == pellarex.android.start_app_ads.AdView.class) {
            if (isUsingNormalBannerAd()) {
                this.adView = new pellarex.android.start_app_ads.AdView(getContext());
            } else if (isUsingNativeBannerAd()) {
                this.adView = new pellarex.android.start_app_ads.NativeAd(getContext(), pellarex.android.start_app_ads.NativeAd.Layout.SMALL);
            } else return;
        } else return;

        adView.setEventListener(adViewEventListener);
        adView.loadAd();

    }//setupBannerAd()

    /**
     * Shows or hides banner ad, depending on the parameter {@code yes}.
     */
    protected void showBannerAd(boolean yes) {
        if (adViewContainer == null) return;

        if (yes) {
            // The view is not re-added when the container already holds exactly one child. With
            // zero or several children, all of them are removed and the ad's view, if any, is
            // added centred horizontally. Example: after a failure has cleared the container, a
            // successful load finds 0 children and adds the view.
            if ((adViewContainer.getChildCount() == 1 ? adViewContainer.getChildAt(0) : null) == null) {
                adViewContainer.removeAllViews();

                final View view = adView != null ? adView.getView() : null;
                if (view != null) {
                    final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    adViewContainer.addView(view, layoutParams);
                }
            }
        } else adViewContainer.removeAllViews();
    }

    /**
     * GONE also frees the container's layout space, unlike INVISIBLE.
     */
    protected final void showBannerAdContainer(boolean show) {
        if (adViewContainer != null)
            adViewContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

}
