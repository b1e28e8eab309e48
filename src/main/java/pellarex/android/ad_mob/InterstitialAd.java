/*
 * Wraps an AdMob interstitial so callers can load, check and show it through the app's
 * Interstitial interface. SDK callbacks for load, failure, open and close go to an
 * InterstitialEventListener. The usual order is setEventListener, then load, then wait for
 * onLoaded or check isLoaded, then show. Requests are built from the consent status fixed at
 * construction.
 */
package pellarex.android.ad_mob;

import android.content.Context;
import android.util.Log;

import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdListener;

import pellarex.android.ads.Interstitial;
import pellarex.android.ads.InterstitialEventListener;

public final class InterstitialAd implements Interstitial {
	private final com.google.android.gms.ads.InterstitialAd ad;
	private final Context context;
	private final ConsentStatus consentStatus;
	private InterstitialEventListener eventListener;

	public InterstitialAd(Context context, ConsentStatus consentStatus) {
		this.context = context.getApplicationContext();
		this.consentStatus = consentStatus;
		this.ad = new com.google.android.gms.ads.InterstitialAd(this.context);
		this.ad.setAdUnitId(AdMob.getInterstitialAdUnitId(this.context));
	}

	@Override
	public String name() { return "AdMob InterstitialAd"; }

	@Override
	public void setEventListener(final InterstitialEventListener listener) {
		// Same-listener calls are ignored, a new non-null listener gets a fresh SDK adapter bound
		// to it, and null removes the adapter.
		if(eventListener != listener) {
			eventListener = listener;
			if(listener == null) {
				ad.setAdListener(null);
			}
			else {
				ad.setAdListener(new AdListener() {
					@Override
					public void onAdFailedToLoad(int errorCode) {
						if(AdMob.DEBUG)
							Log.e("dl-admob::24ac2662::0.8.0", InterstitialAd.class + "::onAdFailedToLoad() -> " + errorCode);
						// Each of the four SDK events maps one-to-one onto a callback of the
						// listener captured at install time.
						listener.onFailedToLoad(errorCode);
					}
					@Override
					public void onAdLoaded() {
						if(AdMob.DEBUG)
							Log.e("dl-admob::24ac2662::0.8.0", InterstitialAd.class + "::onAdLoaded()");
						listener.onLoaded();
					}
					@Override
					public void onAdOpened() {
						if(AdMob.DEBUG)
							Log.e("dl-admob::24ac2662::0.8.0", InterstitialAd.class + "::onAdOpened()");
						listener.onOpened();
					}
					@Override
					public void onAdClosed() {
						if(AdMob.DEBUG)
							Log.e("dl-admob::24ac2662::0.8.0", InterstitialAd.class + "::onAdClosed()");
						listener.onClosed();
					}
				});
			}
		}
	}

	@Override
	public void load() { ad.loadAd(AdMob.newAdRequest(context, consentStatus)); }

	/**
	 * Readiness comes from the SDK itself rather than from a local flag.
	 */
	@Override
	public boolean isLoaded() { return ad.isLoaded(); }

	@Override
	public void show() { ad.show(); }
}
