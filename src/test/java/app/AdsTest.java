/*
 * Robolectric tests of the ad flows on MainActivity. They cover which network fills the banner,
 * interstitials that come before an action, the native-ad dialogs on exit and on back, and the
 * consent prompt. Starts through TestDevice.startMain choose whether AdMob loads, as the
 * interstitial test's loop variable shows. Preferences written in a test persist for the rest of
 * that test, so later starts in it see them.
 */
package app;

import static app.TestDevice.alert;
import static app.TestDevice.app;
import static app.TestDevice.idle;
import static app.TestDevice.nextStartedActivity;
import static app.TestDevice.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.activities.MainActivity;
import app.ads.AdMob;
import app.kit.AppSettings;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import map_host.MapHost;

import pellarex.android.ads.Interstitial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

/** Banners, interstitials, the native-ad dialogs for leaving, and ad consent. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static View banner(MainActivity activity) {
        // The ad is the first child of the activity's ad container.
        return ((ViewGroup) activity.findViewById(R.id.ad_view_container)).getChildAt(0);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void bannersComeFromAdMobElseStartApp() {
        // With the default start AdMob loads, so its AdView fills the container.
        assertTrue(banner(TestDevice.startMain()) instanceof com.google.android.gms.ads.AdView);
        // With AdMob failing, StartApp's Banner takes its place.
        assertTrue(banner(TestDevice.startMain(MapHost.MAP, false, true).get()) instanceof Banner);

        // From here on the banners are native, and each network's test ad supplies the asserted
        // headline or title.
        AppSettings.getPreferences(app()).edit().putBoolean(AppSettings.Ads.KEY_NATIVE_BANNER, true).apply();
        final View adMobNative = banner(TestDevice.startMain());
        assertTrue(adMobNative instanceof UnifiedNativeAdView);
        assertEquals("Test ad", text(adMobNative, R.id.dl_ad_mob__025f9c20__text__headline));
        final View startAppNative = banner(TestDevice.startMain(MapHost.MAP, false, true).get());
        assertEquals("Test ad 1", text(startAppNative, R.id.dl_saa__e296b38e__text__title));
    }

    @Test
    public void anInterstitialComesFirstAndTheActionRunsAfterItCloses() {
        // Both rounds must behave alike, whether or not AdMob loads.
        for (boolean adMobLoads : new boolean[]{true, false}) {
            final ActivityController<MainActivity> controller = TestDevice.startMain(MapHost.MAP, adMobLoads, true);
            final MainActivity activity = controller.get();
            // Sharing twice per round checks that the second action also waits for an
            // interstitial, not only the first.
            for (int i = 0; i < 2; i++) {
                activity.findViewById(R.id.cmd__share).performClick();
                idle();
                // The share intent must not start while the interstitial is up.
                assertNull(nextStartedActivity());
                final Dialog interstitial = ShadowDialog.getLatestDialog();
                assertTrue(interstitial.isShowing());
                ((ViewGroup) interstitial.findViewById(android.R.id.content)).getChildAt(0).performClick();
                // Clicking the interstitial's content closes it, and only then does the share
                // start.
                idle();
                assertEquals(Intent.ACTION_SEND, nextStartedActivity().getAction());
            }
            // The activity is torn down so that the next round starts fresh.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aShownStartAppInterstitialIsNoLongerLoaded() {
        // Makes StartApp loads succeed in the test SDK.
        StartAppSDK.setFailingLoads(false);
        final Interstitial ad = new pellarex.android.start_app_ads.InterstitialAd(app());
        ad.load();
        // Lets the asynchronous load finish before isLoaded is checked.
        idle();
        assertTrue(ad.isLoaded());
        ad.show();
        // A shown ad is spent, so another load is needed before the next show.
        assertFalse(ad.isLoaded());
    }

    /** The native-ad dialog's view: its body holds the ad; each button is visible or gone. */
    private static View leavingDialog() {
        idle();
        final View view = ((ViewGroup) alert().findViewById(R.id.body)).getRootView();
        // The body holds exactly one child: the ad, whichever network supplied it.
        assertEquals(1, ((ViewGroup) view.findViewById(R.id.body)).getChildCount());
        return view;
    }

    private static void click(View view, int id) {
        view.findViewById(id).performClick();
        idle();
    }

    @Test
    public void exitAsksWithANativeAd() {
        final MainActivity activity = TestDevice.startMain();
        click(activity.getWindow().getDecorView(), R.id.cmd__exit);
        View dialog = leavingDialog();
        assertEquals(app().getString(R.string.msg__confirm_exiting_app), text(dialog, R.id.text__message));
        // The exit dialog has no neutral button.
        assertEquals(View.GONE, dialog.findViewById(R.id.cmd__neutral).getVisibility());
        assertTrue(((ViewGroup) dialog.findViewById(R.id.body)).getChildAt(0) instanceof UnifiedNativeAdView);
        // Positive keeps the app open, while negative, below, exits it.
        click(dialog, R.id.cmd__positive);
        assertFalse(activity.isFinishing());

        click(activity.getWindow().getDecorView(), R.id.cmd__exit);
        dialog = leavingDialog();
        // The second exit must show the dialog again after the first was dismissed.
        assertTrue(alert().isShowing());
        click(dialog, R.id.cmd__negative);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAtTheRootOffersToMinimizeOrStay() {
        final MainActivity activity = TestDevice.startMain();
        activity.onBackPressed();
        final View dialog = leavingDialog();
        // Unlike the exit dialog, the back dialog shows no message, only its two labelled buttons.
        assertEquals(View.GONE, dialog.findViewById(R.id.text__message).getVisibility());
        assertEquals(app().getString(R.string.msg__stay_in_app), text(dialog, R.id.text__positive));
        assertEquals(app().getString(R.string.msg__minimize_app), text(dialog, R.id.text__negative));
        click(dialog, R.id.cmd__positive);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // Minimizing is expected to finish the activity.
        click(leavingDialog(), R.id.cmd__negative);
        assertTrue(activity.isFinishing());

        // With this popup switched off, back leaves directly.
        AppSettings.getPreferences(app()).edit().putBoolean(AppSettings.Ads.KEY_POPUP_FOR_BACK_BUTTON_EXIT, false).apply();
        final MainActivity withoutPopup = TestDevice.startMain();
        withoutPopup.onBackPressed();
        assertTrue(withoutPopup.isFinishing());
    }

    @Test
    public void theNativeAdFallsBackToStartApp() {
        // AdMob fails, so the native ad in the back dialog comes from StartApp.
        final MainActivity activity = TestDevice.startMain(MapHost.MAP, false, true).get();
        activity.onBackPressed();
        assertEquals("Test ad 1", text(leavingDialog(), R.id.dl_saa__e296b38e__text__title));
    }

    @Test
    public void consentIsAskedStoredAndChangedThroughTheMenu() {
        // A plain setup with the stored status still UNKNOWN, so the consent dialog appears.
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals("Ads", shadowOf(alert()).getTitle().toString());
        // The negative button picks non-personalized ads, which adds npa=1 to requests.
        press(alert(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(ConsentStatus.NON_PERSONALIZED, AppSettings.Ads.getAdMobConsentStatus(activity));
        assertEquals("1", AdMob.newAdRequest(activity).getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

        final Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // The menu item lets the choice be changed later.
        assertTrue(menu.findItem(R.id.action__change_ad_consent).isVisible());
        activity.onOptionsItemSelected(menu.findItem(R.id.action__change_ad_consent));
        idle();
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(ConsentStatus.PERSONALIZED, AppSettings.Ads.getAdMobConsentStatus(activity));
        // Personalized requests carry no AdMob extras bundle at all.
        assertNull(AdMob.newAdRequest(activity).getNetworkExtrasBundle(AdMobAdapter.class));

        // The next start finds the choice and stores it without asking.
        AppSettings.Ads.setAdMobConsentStatus(activity, ConsentStatus.UNKNOWN);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(ConsentStatus.PERSONALIZED, AppSettings.Ads.getAdMobConsentStatus(activity));
    }
}
