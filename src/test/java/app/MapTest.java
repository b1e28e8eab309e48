/*
 * Checks the offline map file end to end. At start, MainActivity downloads a missing map from a
 * local MapHost server, reports a failed download with an error dialog and no leftover file, and
 * skips the download when the file is already installed. The tests then follow the offline map
 * button to MapActivity and check its centre, zoom and up navigation. They also show that a
 * missing or unreadable map file gives an error dialog whose negative button closes the map.
 */
package app;

import static app.TestDevice.alert;
import static app.TestDevice.app;
import static app.TestDevice.message;
import static app.TestDevice.nextStartedActivity;
import static app.TestDevice.press;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import app.activities.MainActivity;
import app.activities.MapActivity;
import app.fragments.MapDownloaderFragment;

import com.sun.net.httpserver.HttpServer;

import haibison.android.fad7.utils.Views;
import haibison.android.phd_play_apk_expansion_files.Files;
import map_host.MapHost;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mapsforge.map.android.view.MapView;
import org.mapsforge.map.model.IMapViewPosition;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/** The map download at start, and the offline map. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    /**
     * True while any fragment of the main activity is a MapDownloaderFragment; the tests wait for
     * it to go as the sign that the download ended, whether it worked or not.
     */
    private static boolean downloaderShown(ActivityController<MainActivity> controller) {
        return controller.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MapDownloaderFragment);
    }

    @Test
    public void downloadsTheMissingMapFromItsHost() throws Exception {
        // The host is stopped in finally so that a failed assertion still frees MapHost.PORT for
        // later tests.
        final HttpServer host = MapHost.start(MapHost.PORT, MapHost.MAP);
        try {
            // A null map leaves the file uninstalled, so the downloader must fetch it.
            final ActivityController<MainActivity> controller = TestDevice.startMain(null, false, false);
            TestDevice.waitUntil(() -> !downloaderShown(controller));
            // The installed main file must match the served map byte for byte.
            assertArrayEquals(java.nio.file.Files.readAllBytes(MapHost.MAP.toPath()),
                    java.nio.file.Files.readAllBytes(Files.getMainFile(app()).toPath()));
        } finally {
            host.stop(0);
        }
    }

    @Test
    public void aFailedDownloadSaysSoAndLeavesNoFile() throws Exception {
        // No MapHost is started here, so the downloader's request finds no server.
        final ActivityController<MainActivity> controller = TestDevice.startMain(null, false, false);
        TestDevice.waitUntil(() -> !downloaderShown(controller));
        assertEquals(app().getString(R.string.msg__error__apologies), message(alert()));
        // list() gives null for a folder that does not exist, so this passes only when the folder
        // exists and is empty.
        assertArrayEquals(new String[0], Files.getMainFile(app()).getParentFile().list());
    }

    @Test
    public void closesAtOnceWhenTheMapIsThere() {
        // With the map installed before start, the downloader is not among the fragments right
        // after setup, so no wait is needed.
        assertFalse(downloaderShown(TestDevice.startMain(MapHost.MAP, false, false)));
    }

    @Test
    public void opensTheMapAtItsStartPositionAndZoom() {
        final MainActivity main = TestDevice.startMain(MapHost.MAP, false, false).get();
        main.findViewById(R.id.cmd__offline_map).performClick();
        // The click's work is posted on the main looper; Robolectric records the started intent
        // instead of launching it, so MapActivity is built by hand from it below.
        TestDevice.idle();
        final Intent intent = nextStartedActivity();
        assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());

        final MapActivity activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        final IMapViewPosition position = ((MapView) Views.findById(activity, R.id.map)).getModel().mapViewPosition;
        // Coordinates are compared to within 1e-6 degrees.
        assertEquals(16.7747, position.getCenter().latitude, 1e-6);
        assertEquals(96.1588, position.getCenter().longitude, 1e-6);
        assertEquals(15, position.getZoomLevel());

        // The home-as-up bit must be set, and pressing home must finish the activity.
        assertTrue((activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMissingOrBrokenMapShowsAnErrorThatClosesTheMap() throws Exception {
        final File broken = File.createTempFile("broken", ".map");
        java.nio.file.Files.write(broken.toPath(), "not a map".getBytes());
        // missing.map is looked up in the working folder and must not exist; both cases must give
        // the same apology dialog.
        for (File map : new File[]{new File("missing.map"), broken}) {
            final MapActivity activity = Robolectric.buildActivity(MapActivity.class,
                    new MapActivity.IntentBuilder(app()).setMapFile(map).getIntent()).setup().get();
            final AlertDialog dialog = alert();
            assertEquals(app().getString(R.string.msg__error__apologies), message(dialog));
            press(dialog, DialogInterface.BUTTON_NEGATIVE);
            assertTrue(activity.isFinishing());
        }
    }
}
