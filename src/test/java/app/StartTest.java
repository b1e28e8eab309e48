/*
 * Runs one full start with the storage permissions granted, no map installed so that it is
 * downloaded from MapHost, and both ad networks loading. It then checks the home and ads
 * fragments, the title, and the exit label with its font. Finally it prints every visible text of
 * the window and, only when Robolectric runs native graphics, draws the window into a PNG file.
 */
package app;

import static app.TestDevice.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.activities.MainActivity;
import app.fragments.AdsFragment;
import app.fragments.HomeFragment;
import app.kit.Assets;

import com.sun.net.httpserver.HttpServer;

import haibison.android.phd_play_apk_expansion_files.Files;
import map_host.MapHost;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, as Android does it: app.App from the manifest, then the launcher activity, with the
 * storage permissions granted and the map from its host. Also the README's start command, which
 * prints the texts on the screen and, in native graphics, draws it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void showsTheHomeScreen() throws Exception {
        // Shows that Robolectric created the application class App rather than a plain
        // Application.
        assertTrue(app() instanceof App);
        final HttpServer host = MapHost.start(MapHost.PORT, MapHost.MAP);
        final MainActivity activity;
        try {
            // Assigned once inside try so the lambda below can capture it; the host is stopped
            // only after the file exists.
            activity = TestDevice.startMain(null, true, true).get();
            TestDevice.waitUntil(() -> Files.getMainFile(activity).exists());
        } finally {
            host.stop(0);
        }

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment__home) instanceof HomeFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment__ads__container) instanceof AdsFragment);
        assertEquals("Offline Map Myanmar", activity.getActionBar().getTitle());
        final TextView exit = activity.findViewById(R.id.text__exit);
        assertEquals("Exit", exit.getText().toString());
        // The label's typeface must be the very object Assets returns; the next check stops two
        // nulls from passing.
        assertSame(Assets.getTypeface(activity, "fonts/DejaVuSans.ttf"), exit.getTypeface());
        assertNotNull(exit.getTypeface());

        final View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        // Without native graphics the drawing is skipped; the bitmap takes the laid-out size of
        // the decor view.
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            final Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // This is a relative path, so the target folder must exist in the working folder or
            // the stream fails.
            final File png = new File("target/home-screen.png");
            try (FileOutputStream output = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            }
            System.out.println("The home screen: " + png.getAbsolutePath());
        }
    }

    /**
     * Walks the view tree depth first. A view that is not VISIBLE is skipped with its whole
     * subtree, and each TextView with text, buttons included, is printed in brackets.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("[" + ((TextView) view).getText() + "]");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
