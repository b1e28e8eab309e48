// Stand-in for the unpublished haibison.android.phd_play_apk_expansion_files library: where the store
// puts the app's main APK expansion file, and a check that it can be read.
package haibison.android.phd_play_apk_expansion_files;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class Files {

    /** How much of the file's start {@link #verifyPartialContentOfMainFile(Context)} reads. */
    private static final int PARTIAL_CONTENT_SIZE = 64 * 1024;

    /** @return {@code <external storage>/Android/obb/<package>/main.<version code>.<package>.obb} */
    public static File getMainFile(Context context) {
        final int versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        final String packageName = context.getPackageName();
        return new File(Environment.getExternalStorageDirectory(),
                "Android/obb/" + packageName + "/main." + versionCode + "." + packageName + ".obb");
    }

    /** @return whether the main file is there and the start of its content reads back whole. */
    public static boolean verifyPartialContentOfMainFile(Context context) {
        final File file = getMainFile(context);
        if (file.length() <= 0)
            return false;
        try (DataInputStream input = new DataInputStream(new FileInputStream(file))) {
            input.readFully(new byte[(int) Math.min(file.length(), PARTIAL_CONTENT_SIZE)]);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private Files() {
    }
}
