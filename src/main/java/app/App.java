/*
 * Sets up process-wide services when the application starts: clears the debug flags of two ad
 * helpers, creates the map graphics factory, initializes image loading, conditionally starts the
 * Mobile Ads SDK, then runs the StartAppAds setup.
 */
package app;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.ads.MobileAds;

import pellarex.android.ad_mob.AdMob;
import pellarex.android.start_app_ads.Saa;
import pellarex.android.start_app_ads.StartAppAds;

import org.mapsforge.map.android.graphics.AndroidGraphicFactory;

public final class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        AdMob.DEBUG = false;
        Saa.DEBUG = false;

        AndroidGraphicFactory.createInstance(this);
        Fresco.initialize(getApplicationContext());

        /**
         * We initialize Mobile Ads SDK only when {@link app.ads.AdMob} is
         * supported in this Android version.
         */
        if (app.ads.AdMob.isSupported(this)) {
            // If no app id is returned, Mobile Ads initialization is skipped but the rest of
            // startup continues.
            final String appId = app.ads.AdMob.getAppId(this);
            if (appId != null)
                MobileAds.initialize(getApplicationContext(), appId);
        }

        StartAppAds.setup(this);
    }

}
