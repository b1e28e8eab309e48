/*
 * Starts MainActivity with no storage permissions granted and checks that read and write storage
 * are both requested before any map file exists. It then feeds the request a chosen set of
 * results. Granting both starts the download from MapHost. A denial shows a dialog that cannot be
 * cancelled, whose positive button opens the app's settings page. An empty answer also shows a
 * dialog, whose negative button just closes the activity.
 */
package app;

import static app.TestDevice.alert;
import static app.TestDevice.app;
import static app.TestDevice.idle;
import static app.TestDevice.message;
import static app.TestDevice.nextStartedActivity;
import static app.TestDevice.press;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import app.activities.MainActivity;

import com.sun.net.httpserver.HttpServer;

import haibison.android.phd_play_apk_expansion_files.Files;
import map_host.MapHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Storage permissions: requested at start; granted, the map downloader; else a dialog. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {

    /**
     * The activity built by the last answer call, kept for the test bodies.
     */
    private MainActivity activity;

    /**
     * Builds the activity without TestDevice.startMain so that no permission is pre-granted,
     * checks the request, then delivers grantResults with the request's own code and permissions.
     * Returns the latest dialog, which may be null.
     */
    private AlertDialog answer(int... grantResults) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Robolectric records the permission request as a started activity with this action;
        // taking it here leaves the queue empty for later checks.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStartedActivity().getAction());
        assertFalse(Files.getMainFile(activity).exists());
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grantResults);
        idle();
        return alert();
    }

    @Test
    public void grantedStartsTheMapDownloader() throws Exception {
        final HttpServer host = MapHost.start(MapHost.PORT, MapHost.MAP);
        try {
            answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
            // Polls until the downloader has written the main file.
            TestDevice.waitUntil(() -> Files.getMainFile(activity).exists());
        } finally {
            host.stop(0);
        }
    }

    @Test
    public void deniedOffersTheSystemSettings() {
        // One denial among the two results is enough for the dialog.
        final AlertDialog dialog = answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertEquals(app().getString(R.string.msg__missing_required_permissions), message(dialog));
        assertFalse(shadowOf(dialog).isCancelable());

        press(dialog, DialogInterface.BUTTON_POSITIVE);
        final Intent settings = nextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:offline.mapas.mapas.myanmar", settings.getDataString());
        // The flags must be exactly these two, so the settings page opens in a fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, settings.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noAnswerCloses() {
        // No results at all, as when the request is interrupted, still bring a dialog.
        final AlertDialog dialog = answer();
        assertNotNull(dialog);
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        // Null here means the negative button started nothing.
        assertNull(nextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
