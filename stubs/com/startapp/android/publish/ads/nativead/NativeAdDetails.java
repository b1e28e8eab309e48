// Stand-in for the StartApp SDK: a loaded native ad, a short title and description with no image.
package com.startapp.android.publish.ads.nativead;

import android.graphics.Bitmap;
import android.view.View;

public final class NativeAdDetails {

    private final String title;

    NativeAdDetails(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return "A plain native ad.";
    }

    public Bitmap getImageBitmap() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public void registerViewForInteraction(View view) {
    }
}
