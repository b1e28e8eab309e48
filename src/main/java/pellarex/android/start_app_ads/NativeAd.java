/*
 * Builds a StartApp native ad view from one of two bundled layouts and fills its icon, title,
 * description and, where present, main image from the first ad the SDK returns. The view is
 * inflated once in the constructor and reused. loadAd requests a single ad, and the listener
 * stores its details, fills the widgets and then notifies the AdViewEventListener; a failure
 * clears both details and widgets. SimpleDraweeView is a Fresco view, so StartAppAds.setup, which
 * initializes Fresco, must run before a layout containing one is inflated.
 */
package pellarex.android.start_app_ads;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import pellarex.android.ads.AdViewEventListener;

import java.util.ArrayList;

@SuppressWarnings("unused")
public final class NativeAd implements pellarex.android.ads.AdView {

	/**
	 * Picks which bundled layout to inflate; getView returns the same inflated view for the life
	 * of the object.
	 */
	public enum Layout {
		SMALL(R.layout.dl_saa__e296b38e__native_ad__small),
		BIG(R.layout.dl_saa__e296b38e__native_ad__big)
		;

		private final int layoutResource;

		Layout(int layout) {
			layoutResource = layout;
		}
	}

	private final View adView;
	private final ImageView imageIcon;
	private final TextView textTitle;
	private final TextView textDescription;
	/**
	 * findViewById returns null when the chosen layout has no view with this id, which is why
	 * every use checks it first.
	 */
	private final SimpleDraweeView imageAd;
	private final StartAppNativeAd nativeAd;
	/**
	 * Details of the current ad, or null before a load succeeds or after one fails; isLoaded and
	 * fillAdContent both depend on it.
	 */
	private NativeAdDetails nativeAdDetails;
	private AdViewEventListener eventListener;

	public NativeAd(Context context, Layout layout) {
		this.adView = LayoutInflater.from(context).inflate(layout.layoutResource, null);
		this.imageIcon = this.adView.findViewById(R.id.dl_saa__e296b38e__image__icon);
		this.textTitle = this.adView.findViewById(R.id.dl_saa__e296b38e__text__title);
		this.textDescription = this.adView.findViewById(R.id.dl_saa__e296b38e__text__description);
		this.imageAd = this.adView.findViewById(R.id.dl_saa__e296b38e__image__ad);
		this.nativeAd = new StartAppNativeAd(context);
	}

	@Override
	public String name() {
		return "StartApp NativeAd";
	}

	@Override
	public void resume() { /* NOOP */ }

	@Override
	public void pause() { /* NOOP */ }

	@Override
	public void destroy() { /* NOOP */ }

	@Override
	public void loadAd() {
		// Asks for exactly one ad, matching the single set of widgets, and lets the SDK download
		// bitmaps, which fillAdContent reads through getImageBitmap.
		nativeAd.loadAd(new NativeAdPreferences().setAdsNumber(1)
				.setAutoBitmapDownload(true)
				.setPrimaryImageSize(2), nativeAdListener);
	}

	@Override
	public boolean isLoaded() {
		return nativeAdDetails != null;
	}

	@Override
	public void setEventListener(AdViewEventListener listener) {
		eventListener = listener;
	}

	@Override
	public View getView() {
		return adView;
	}

	@Override
	public void fillAdContent() {
		// Copied to a local so both branches work with one value even if a callback replaces the
		// field during the call.
		final NativeAdDetails nativeAdDetails = this.nativeAdDetails;
		if(nativeAdDetails != null) {
			imageIcon.setImageBitmap(nativeAdDetails.getImageBitmap());
			textTitle.setText(nativeAdDetails.getTitle());
			textDescription.setText(nativeAdDetails.getDescription());
			if(imageAd != null) {
				try {
					// If the image URL cannot be parsed or set, the error is logged and the image
					// is cleared so the rest of the ad still shows.
					imageAd.setImageURI(Uri.parse(nativeAdDetails.getImageUrl()));
				} catch(Throwable t) {
					Log.e(Saa.TAG, t.getMessage(), t);
					imageAd.setImageBitmap(null);
				}
			}
			// Ties clicks on the whole inflated view to this ad.
			nativeAdDetails.registerViewForInteraction(adView);
		} else {
			// With no ad, every widget is emptied so a stale ad is not left on screen.
			imageIcon.setImageBitmap(null);
			textTitle.setText(null);
			textDescription.setText(null);
			if(imageAd != null)
				imageAd.setImageBitmap(null);
		}
	}

	@Override
	public int getWidth() {
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

	private final AdEventListener nativeAdListener = new AdEventListener() {

		@Override
		public void onReceiveAd(Ad ad) {
			if(Saa.DEBUG)
				Log.d(Saa.TAG, name() + "::onReceiveAd()");
			final ArrayList<NativeAdDetails> listOfNativeAdDetails = nativeAd.getNativeAds();
			// An empty or null list counts as a failed load.
			if(listOfNativeAdDetails == null || listOfNativeAdDetails.isEmpty()) {
				onFailedToReceiveAd(ad);
			} else {
				// Only the first entry is used, since the request asked for one.
				nativeAdDetails = listOfNativeAdDetails.get(0);
				fillAdContent();
				final AdViewEventListener l = eventListener;
				if(l != null)
					l.onLoaded();
			}
		}

		@Override
		public void onFailedToReceiveAd(Ad ad) {
			if(Saa.DEBUG)
				Log.d(Saa.TAG, name() + "::onFailedToReceiveAd()");
			nativeAdDetails = null;
			fillAdContent();
			final AdViewEventListener l = eventListener;
			if(l != null)
				l.onFailedToLoad(0);
		}
	};
}
