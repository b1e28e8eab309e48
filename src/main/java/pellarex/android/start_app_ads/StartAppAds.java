/*
 * Prepares the StartApp SDK and resolves its app id from a string resource; setup also initializes
 * Fresco, so it should run before NativeAd is constructed.
 */
package pellarex.android.start_app_ads;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

@SuppressWarnings({"RedundantSuppression", "unused"})
public class StartAppAds {

    public static void setup(Context context) {
        // Starts the SDK with the resource app id, then turns off its automatic interstitial and
        // splash ads before any ad is requested.
        StartAppSDK.init(context, getAppId(context), false);
        StartAppAd.disableAutoInterstitial();
        StartAppAd.disableSplash();
        Fresco.initialize(context.getApplicationContext());
    }

    public static String getAppId(Context context) {
        String result = context.getString(R.string.dl_saa__e296b38e__app_id);
        // An empty resource yields null rather than an empty id.
        if (result == null || result.length() <= 0)
            result = null;
        return result;
    }

    protected StartAppAds() {
    }
}
