// Stand-in for Google Mobile Ads: a loaded native ad's assets.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

public final class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {

        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    private final String headline;
    private final String body;
    private final VideoController videoController = new VideoController();

    public UnifiedNativeAd(String headline, String body) {
        this.headline = headline;
        this.body = body;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    /**
     * Does nothing here, whereas the SDK's native ad releases its resources.
     */
    public void destroy() {
    }
}
