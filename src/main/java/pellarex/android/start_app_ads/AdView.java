/*
 * Adapts a StartApp banner to the common ad view interface. It tracks whether the last load
 * attempt succeeded and passes results to an AdViewEventListener. The banner is created with a
 * listener held in a field, loadAd delegates to the banner, and the banner itself is the returned
 * view, so lifecycle calls need no forwarding.
 */
package pellarex.android.start_app_ads;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;

import pellarex.android.ads.AdViewEventListener;

@SuppressWarnings("unused")
public final class AdView implements pellarex.android.ads.AdView {

	private final Banner banner;
	private boolean isLoaded;
	private AdViewEventListener eventListener;

	public AdView(Context context) {
		// bannerListener is declared further down, but Java runs field initializers before the
		// constructor body, so it is already set here.
		this.banner = new Banner(context, bannerListener);
	}

	@Override
	public String name() {
		return "StartApp AdView";
	}

	@Override
	public void resume() { /* NOOP */ }

	@Override
	public void pause() { /* NOOP */ }

	@Override
	public void destroy() { /* NOOP */ }

	@Override
	public void loadAd() {
		banner.loadAd();
	}

	@Override
	public boolean isLoaded() {
		return isLoaded;
	}

	@Override
	public void setEventListener(AdViewEventListener listener) {
		eventListener = listener;
	}

	@Override
	public View getView() {
		return banner;
	}

	/**
	 * The banner stretches to the full width of its parent.
	 */
	@Override
	public int getWidth() {
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

	@Override
	public void fillAdContent() { /* NOOP */ }

	private final BannerListener bannerListener = new BannerListener() {

		@Override
		public void onReceiveAd(View banner) {
			if(Saa.DEBUG)
				Log.d(Saa.TAG, name() + "::onReceiveAd()");
			isLoaded = true;
			final AdViewEventListener l = eventListener;
			if(l != null)
				l.onLoaded();
		}

		@Override
		public void onFailedToReceiveAd(View banner) {
			if(Saa.DEBUG)
				Log.d(Saa.TAG, name() + "::onFailedToReceiveAd()");
			// Clearing the flag means isLoaded reflects only the latest attempt, not an earlier
			// success; this callback gives no error code, so 0 is passed.
			isLoaded = false;
			final AdViewEventListener l = eventListener;
			if(l != null)
				l.onFailedToLoad(0);
		}

		@Override
		public void onClick(View banner) {
			if(Saa.DEBUG)
				Log.d(Saa.TAG, name() + "::onClick()");
		}
	};
}
