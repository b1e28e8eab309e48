/*
 * Static helpers that act for the user and the device in Robolectric tests: starting MainActivity
 * in a set state, installing the map file, running the main looper's queued work, and reading or
 * pressing the latest dialog. waitUntil mixes real time with looper idling, because some work runs
 * on other threads while its results wait in the main looper.
 */
package app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.activities.MainActivity;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import haibison.android.phd_play_apk_expansion_files.Files;
import map_host.MapHost;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the tests do as a user and as the device would. */
final class TestDevice {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks the condition first, then idles the main looper and sleeps 20 ms each round; after 10
     * seconds, fail throws an AssertionError.
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        final long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("timed out");
            idle();
            Thread.sleep(20);
        }
    }

    /**
     * Copies the map over the main expansion file, creating its folders first; an IOException is
     * rethrown unchecked so callers need no throws clause.
     */
    static File installMap(File map) {
        final File file = Files.getMainFile(app());
        file.getParentFile().mkdirs();
        try {
            java.nio.file.Files.copy(map.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }

    /**
     * Storage granted, consent given before; the map file, if any, installed; each ad network's loads
     * work or fail.
     */
    static ActivityController<MainActivity> startMain(File map, boolean adMobLoads, boolean startAppLoads) {
        // The permissions are granted before the activity is built, so its start finds them
        // already held.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (map != null)
            installMap(map);
        ConsentInformation.getInstance(app()).setConsentStatus(ConsentStatus.PERSONALIZED);
        // The stubs' load switches are static, so every call sets both.
        MobileAds.setFailingLoads(!adMobLoads);
        StartAppSDK.setFailingLoads(!startAppLoads);
        // setup runs the activity through create, start, resume and visible.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static MainActivity startMain() {
        return startMain(MapHost.MAP, true, true).get();
    }

    static AlertDialog alert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message(AlertDialog dialog) {
        // String.valueOf turns a null message into the text null, so comparisons fail instead of
        // throwing.
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    static void press(AlertDialog dialog, int button) {
        // A button the dialog lacks gives null here; idling afterwards runs what the click posted.
        dialog.getButton(button).performClick();
        idle();
    }

    static Intent nextStartedActivity() {
        // Takes the next recorded intent off the queue, or gives null when none is left.
        return shadowOf(app()).getNextStartedActivity();
    }

    private TestDevice() {
    }
}
