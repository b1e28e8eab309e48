/*
 * Robolectric tests of MainActivity's home commands, each run against a fresh activity. Intents
 * are checked through the queue of started activities. install registers a resolver entry, so that
 * once checkActivities(true) is on, only registered intents can start. Location and permissions go
 * through Robolectric's shadows.
 */
package app;

import static app.TestDevice.alert;
import static app.TestDevice.app;
import static app.TestDevice.idle;
import static app.TestDevice.message;
import static app.TestDevice.nextStartedActivity;
import static app.TestDevice.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;

import app.activities.MainActivity;
import app.fragments.RatingFragment;
import app.kit.AppSettings;

import map_host.MapHost;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The home screen's commands, with no ads loaded, and the rating offered on the third start. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * JUnit creates a new instance for each test method, so every test gets its own activity, and
     * this start counts as one app start.
     */
    private final MainActivity activity = TestDevice.startMain(MapHost.MAP, false, false).get();

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Registers a resolving activity so that the shadow package manager resolves this intent.
     */
    private static void install(Intent intent) {
        final ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example";
        info.activityInfo.name = "Activity";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void drivingRouteOpensGoogleMapsOrAsksToInstallIt() {
        // From here on, starting an intent that nothing resolves throws ActivityNotFoundException,
        // and the command answers with the install prompt.
        shadowOf(app()).checkActivities(true);
        click(R.id.cmd__3d_driving_route);
        assertEquals(app().getString(R.string.msg__install_google_maps), message(alert()));

        final Intent maps = new Intent(Intent.ACTION_VIEW).setPackage("com.google.android.apps.maps");
        install(maps);
        click(R.id.cmd__3d_driving_route);
        // Compared with filterEquals, so action, package and data must match, but extras don't
        // count.
        assertTrue(nextStartedActivity().filterEquals(maps));
    }

    @Test
    public void myLocationShowsWhereTheDeviceIs() {
        // Only fine location is granted, which is the one the fragment checks.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        final LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        click(R.id.cmd__my_location);
        // No location has been simulated yet, so no provider has a last-known fix.
        assertEquals(app().getString(R.string.msg__location_unavailable), message(alert()));
        press(alert(), DialogInterface.BUTTON_POSITIVE);

        final Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(16.7747);
        location.setLongitude(96.1588);
        // Gives the GPS provider a last-known location before the dialog opens.
        shadowOf(locationManager).simulateLocation(location);
        click(R.id.cmd__my_location);
        // Coordinates are printed with six decimals, so 16.7747 becomes 16.774700.
        assertEquals("Latitude: 16.774700\nLongitude: 96.158800", message(alert()));
        location.setLatitude(16.8);
        // With the dialog still open, this reaches the registered listener and replaces the
        // message.
        shadowOf(locationManager).simulateLocation(location);
        idle();
        assertEquals("Latitude: 16.800000\nLongitude: 96.158800", message(alert()));
    }

    @Test
    public void myLocationSaysSoWhenThePermissionIsRefused() {
        click(R.id.cmd__my_location);
        // Nothing is granted here, so the click asks for permissions instead of locating.
        final ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // The denial is passed to the activity, from which it reaches the fragment by its request
        // code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(app().getString(R.string.msg__location_permission_refused), message(alert()));
    }

    @Test
    public void shareMoreAppsAndPrivacyPolicyOpenTheirIntents() {
        click(R.id.cmd__share);
        final Intent share = nextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The share text names the app and links its store page.
        assertEquals("Offline Map Myanmar for Android: "
                        + "https://play.google.com/store/apps/details?id=offline.mapas.mapas.myanmar",
                share.getStringExtra(Intent.EXTRA_TEXT));

        click(R.id.cmd__more_apps);
        assertEquals(app().getString(R.string.about__developer_website), nextStartedActivity().getDataString());
        click(R.id.cmd__privacy_policy);
        assertEquals(app().getString(R.string.about__privacy_policy_uri), nextStartedActivity().getDataString());
    }

    @Test
    public void rateUsOpensTheStorePageOrElseItsWebPage() {
        click(R.id.cmd__rate_us);
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        // Activity checks are still off, so the market URI starts even with no store app.
        assertEquals("market://details?id=offline.mapas.mapas.myanmar", nextStartedActivity().getDataString());

        // From here on the market URI no longer resolves.
        shadowOf(app()).checkActivities(true);
        click(R.id.cmd__rate_us);
        press(alert(), DialogInterface.BUTTON_NEGATIVE);
        // Later starts nothing.
        assertNull(nextStartedActivity());
        final String webPage = "https://play.google.com/store/apps/details?id=offline.mapas.mapas.myanmar";
        install(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(webPage)));
        click(R.id.cmd__rate_us);
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        // With only the web page resolvable, the fallback opens it.
        assertEquals(webPage, nextStartedActivity().getDataString());
    }

    private static boolean ratingShown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("16535bfb-0ab9-4372-a1e9-08286da3ca7e")
                instanceof RatingFragment;
    }

    @Test
    public void ratingOpensByItselfOnTheThirdStartWhenTheMapVerifies() throws Exception {
        assertFalse(ratingShown(activity));
        assertFalse(ratingShown(TestDevice.startMain(MapHost.MAP, false, false).get()));
        // The field's activity was the first start, so this is the third.
        assertTrue(ratingShown(TestDevice.startMain(MapHost.MAP, false, false).get()));

        // Setting the count back to 2 makes the next start the third again.
        AppSettings.getPreferences(app()).edit().putInt(AppSettings.KEY_APP_START_COUNT, 2).apply();
        // The map file is empty, so it fails to verify and no rating is offered.
        assertFalse(ratingShown(TestDevice.startMain(File.createTempFile("empty", ".map"), false, false).get()));
    }

    @Test
    public void exitFinishesWithoutANativeAd() {
        click(R.id.cmd__exit);
        // With no ads loaded, exit finishes at once without a dialog.
        assertTrue(activity.isFinishing());
    }
}
