// Stand-in for Google Mobile Ads: loads a native ad with a short title and body, and no image.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class AdLoader {

    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * The request is ignored; every load gives the same fixed ad.
     */
    public void loadAd(AdRequest request) {
        MobileAds.load(builder.adUnitId, builder.adListener, () -> {
            builder.onLoaded.onUnifiedNativeAdLoaded(new UnifiedNativeAd("Test ad", "A plain native ad."));
            if (builder.adListener != null)
                builder.adListener.onAdLoaded();
        });
    }

    public static final class Builder {

        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onLoaded;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            onLoaded = listener;
            return this;
        }

        /**
         * The options are ignored here, while the SDK applies them.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
