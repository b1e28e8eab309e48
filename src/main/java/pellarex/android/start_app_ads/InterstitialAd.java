/*
 * Adapts a StartApp interstitial to the app's Interstitial interface, keeping its own loaded flag
 * because the SDK callbacks are its only load signal. load requests an ad and sets the flag from
 * the result. show clears the flag and maps display events to onOpened and onClosed, so callers
 * must load again after each show.
 */
package pellarex.android.start_app_ads;

import android.content.Context;
import android.util.Log;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import pellarex.android.ads.Interstitial;
import pellarex.android.ads.InterstitialEventListener;

@SuppressWarnings("unused")
public final class InterstitialAd implements Interstitial {
	private final Context context;
	private final StartAppAd ad;
	private InterstitialEventListener eventListener;
	private boolean isLoaded;

	public InterstitialAd(Context context) {
		this.context = context.getApplicationContext();
		this.ad = new StartAppAd(this.context);
		this.isLoaded = false;
	}

	@Override
	public String name() {
		return "StartApp InterstitialAd";
	}

	@Override
	public void setEventListener(InterstitialEventListener listener) {
		eventListener = listener;
	}

	@Override
	public void load() {
		// Cleared first so a pending request is not reported as ready on the strength of an
		// earlier ad.
		isLoaded = false;
		ad.loadAd(new AdEventListener() {
			@Override
			public void onReceiveAd(Ad ad) {
				if(Saa.DEBUG)
					Log.e(Saa.TAG, name() + "::AdEventListener::onReceiveAd()");
				isLoaded = true;
				final InterstitialEventListener l = eventListener;
				if(l != null)
					l.onLoaded();
			}
			@Override
			public void onFailedToReceiveAd(Ad ad) {
				if(Saa.DEBUG)
					Log.e(Saa.TAG, name() + "::AdEventListener::onFailedToReceiveAd()");
				isLoaded = false;
				final InterstitialEventListener l = eventListener;
				// This callback supplies no error code, so 0 is passed.
				if(l != null)
					l.onFailedToLoad(0);
			}
		});
	}

	@Override
	public boolean isLoaded() {
		return isLoaded;
	}

	@Override
	public void show() {
		// An ad is shown once, so it no longer counts as loaded.
		isLoaded = false;
		// Each show installs a fresh display listener for that one showing.
		ad.showAd(new AdDisplayListener() {
			@Override
			public void adHidden(Ad ad) {
				if(Saa.DEBUG)
					Log.e(Saa.TAG, name() + "::AdDisplayListener::adHidden()");
				final InterstitialEventListener l = eventListener;
				if(l != null)
					l.onClosed();
			}

			@Override
			public void adDisplayed(Ad ad) {
				if(Saa.DEBUG)
					Log.e(Saa.TAG, name() + "::AdDisplayListener::adDisplayed()");
				final InterstitialEventListener l = eventListener;
				if(l != null)
					l.onOpened();
			}

			@Override
			public void adClicked(Ad ad) {
				if(Saa.DEBUG)
					Log.e(Saa.TAG, name() + "::AdDisplayListener::adClicked()");
			}

			@Override
			public void adNotDisplayed(Ad ad) {
				// Only logged: the event listener gets no callback when the ad fails to display,
				// so a caller waiting for onClosed gets no signal.
				if(Saa.DEBUG)
					Log.e(Saa.TAG, name() + "::AdDisplayListener::adNotDisplayed()");
			}
		});
	}

	@Override
	public void destroy() { /* NOOP */ }
}
