/*
 * Wraps an AdMob smart banner behind the app's common ad view interface. Lifecycle calls go
 * straight to the SDK view, and load results reach an AdViewEventListener. The constructor fixes
 * the ad unit and size, loadAd builds each request from the consent status given at construction,
 * and getView hands the SDK view to the caller for placement.
 */
package pellarex.android.ad_mob;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

import pellarex.android.ads.AdViewEventListener;

public final class AdView implements pellarex.android.ads.AdView {
	private final com.google.android.gms.ads.AdView adView;
	private final Context context;
	private final ConsentStatus consentStatus;
	private AdViewEventListener eventListener;

	public AdView(Context context, ConsentStatus consentStatus) {
		// The application context is kept so the banner does not hold a reference to the caller's
		// activity.
		this.context = context.getApplicationContext();
		this.consentStatus = consentStatus;
		this.adView = new com.google.android.gms.ads.AdView(this.context);
		this.adView.setAdUnitId(AdMob.getBannerAdUnitId(this.context));
		this.adView.setAdSize(AdSize.SMART_BANNER);
	}

	@Override
	public String name() { return "AdMob AdView"; }

	@Override
	public void setEventListener(final AdViewEventListener listener) {
		// Setting the same listener again does nothing, a different listener replaces the SDK
		// adapter, and null detaches it.
		if(eventListener != listener) {
			eventListener = listener;
			if(listener == null) {
				adView.setAdListener(null);
			}
			else {
				adView.setAdListener(new AdListener() {
					@Override
					public void onAdFailedToLoad(int errorCode) {
						if(AdMob.DEBUG)
							Log.e("dl-admob::24ac2662::0.8.0", AdView.this.getClass() + "::onAdFailedToLoad() -> " + errorCode);
						// Calls the listener captured when this adapter was installed, not
						// whatever the field holds later.
						listener.onFailedToLoad(errorCode);
					}
					@Override
					public void onAdLoaded() {
						if(AdMob.DEBUG)
							Log.e("dl-admob::24ac2662::0.8.0", AdView.this.getClass() + "::onAdLoaded()");
						listener.onLoaded();
					}
				});
			}
		}
	}

	@Override
	public void resume() { adView.resume(); }

	@Override
	public void pause() { adView.pause(); }

	@Override
	public void destroy() { adView.destroy(); }

	@Override
	public void loadAd() { adView.loadAd(AdMob.newAdRequest(context, consentStatus)); }

	/**
	 * Reports true whether or not any load has completed.
	 */
	@Override
	public boolean isLoaded() { return true; }

	@Override
	public View getView() { return adView; }
}
