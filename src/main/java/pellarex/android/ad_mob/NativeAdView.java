/*
 * Loads AdMob unified native ads through an AdLoader and inflates the caller's layout to display
 * each one, behind the common ad view interface. The loader is built once in the constructor and
 * reused by every loadAd call. Each successful load swaps in a new ad and a new view, so callers
 * should fetch getView again after onLoaded. Load success and video end are reported from the
 * native-ad callback and failures from the AdListener, each reading the listener field when the
 * event fires.
 */
package pellarex.android.ad_mob;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import pellarex.android.ads.AdViewEventListener;

@SuppressWarnings("unused")
public final class NativeAdView implements pellarex.android.ads.AdView {
	/**
	 * Layout resource whose root must be a UnifiedNativeAdView, since the inflated view is cast to
	 * that type.
	 */
	private final int layout;
	private final Context context;
	private final ConsentStatus consentStatus;
	private final AdLoader adLoader;
	private UnifiedNativeAd unifiedNativeAd;
	private UnifiedNativeAdView unifiedNativeAdView;
	private AdViewEventListener eventListener;

	public NativeAdView(Context context, ConsentStatus consentStatus, int layout) {
		this.context = context.getApplicationContext();
		this.consentStatus = consentStatus;
		this.layout = layout;
		AdLoader.Builder builder = new AdLoader.Builder(this.context, AdMob.getNativeAdAdvancedAdUnitId(this.context));
		// Runs on each successful load: the current ad is destroyed, and the new ad and a freshly
		// inflated view replace it.
		builder.forUnifiedNativeAd(unifiedNativeAd -> {
			if(this.unifiedNativeAd != null)
				this.unifiedNativeAd.destroy();
			this.unifiedNativeAd = unifiedNativeAd;

			// Video end is forwarded to whichever listener is set when the video finishes, not
			// when the ad loaded.
			VideoController videoController = unifiedNativeAd.getVideoController();
			videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
				@Override
				public void onVideoEnd() {
					super.onVideoEnd();
					final AdViewEventListener l = eventListener;
					if(l != null)
						l.onVideoEnded();
				}
			});

			// Inflated with no parent, so the view stays detached until the caller adds it to a
			// container.
			unifiedNativeAdView = (UnifiedNativeAdView)
					LayoutInflater.from(this.context).inflate(this.layout, null);

			AdMob.populateUnifiedNativeAdView(unifiedNativeAdView, unifiedNativeAd);

			final AdViewEventListener l = eventListener;
			if(l != null)
				l.onLoaded();
		});
		builder.withNativeAdOptions(AdMob.buildNativeAdAdvancedOptions());
		adLoader = builder.withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				if(AdMob.DEBUG)
					Log.d("dl-admob::24ac2662::0.8.0", NativeAdView.this.getClass() + "::AdListener::onAdFailedToLoad() -> "
							+ errorCode);
				final AdViewEventListener l = eventListener;
				if(l != null)
					l.onFailedToLoad(errorCode);
			}
			@Override
			public void onAdLoaded() {
				if(AdMob.DEBUG)
					Log.d("dl-admob::24ac2662::0.8.0", NativeAdView.this.getClass() + "::AdListener::onAdLoaded()");
			}
		}).build();
	}

	@Override
	public String name() { return "AdMob NativeAdView"; }

	/**
	 * No SDK listener is swapped here, because every callback reads this field when it fires.
	 */
	@Override
	public void setEventListener(AdViewEventListener listener) {
		if(eventListener != listener)
			eventListener = listener;
	}

	@Override
	public void resume() { /* NOOP */ }

	@Override
	public void pause() { /* NOOP */ }

	@Override
	public void destroy() {
		// Null before the first successful load; earlier ads were destroyed as each new one came.
		if(unifiedNativeAd != null)
			unifiedNativeAd.destroy();
	}

	@Override
	public void loadAd() { adLoader.loadAd(AdMob.newAdRequest(context, consentStatus)); }

	/**
	 * True once any ad has been placed in a view; a later failed load leaves the previous view in
	 * place, so this stays true.
	 */
	@Override
	public boolean isLoaded() { return unifiedNativeAdView != null; }

	/**
	 * Null until the first successful load.
	 */
	@Override
	public View getView() { return unifiedNativeAdView; }
}
