/*
 * Ensures the main expansion file exists, as an uncancellable dialog. onCreate dismisses at once
 * when the file is already a file. Otherwise it starts a worker thread that streams the configured
 * URI into a temporary file beside the target and renames it into place. Progress and the final
 * result are posted through a main-looper handler, so showProgress and onDownloadFinished touch
 * the dialog only on the UI thread.
 */
package app.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import app.BuildConfig;
import app.R;

import haibison.android.fad7.Fad7;
import haibison.android.phd_play_apk_expansion_files.Files;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Makes sure the map (the main expansion file) is there: it closes at once when it is, otherwise it
 * downloads it, showing the progress, then closes. A failed download leaves no partial map behind and
 * says so.
 */
public final class MapDownloaderFragment extends BaseFragment {

    /**
     * Bound to the main looper so that posts from the worker thread run where the dialog may be
     * updated.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Last percentage written to the message. Starting at -1 makes the first update, even 0%,
     * show.
     */
    private int shownPercent = -1;

    public MapDownloaderFragment() {
        setCancellable(false).setMessage(R.string.msg__downloading_map);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final File mainFile = Files.getMainFile(getContext());
        // When the file is there, no thread starts and the dialog closes straight away.
        if (mainFile.isFile()) {
            dismiss();
            return;
        }

        final String uri = getString(R.string.fragment__map_downloader__uri);
        new Thread(() -> {
            final boolean downloaded = download(uri, mainFile);
            handler.post(() -> onDownloadFinished(downloaded));
        }).start();
    }

    /** Runs on its own thread. The map goes to a temporary file first, renamed once it is whole. */
    private boolean download(String uri, File mainFile) {
        File part = null;
        try {
            mainFile.getParentFile().mkdirs();
            part = File.createTempFile(mainFile.getName(), ".part", mainFile.getParentFile());
            final URLConnection connection = new URL(uri).openConnection();
            // This is -1 when the server sends no length, and then no progress is posted.
            final long length = connection.getContentLengthLong();
            try (InputStream input = connection.getInputStream(); OutputStream output = new FileOutputStream(part)) {
                final byte[] buffer = new byte[64 * 1024];
                long done = 0;
                for (int count; (count = input.read(buffer)) > 0; ) {
                    output.write(buffer, 0, count);
                    done += count;
                    if (length > 0) {
                        // Done is multiplied before dividing, so the long math keeps precision:
                        // 32768 of 65536 bytes gives 50.
                        final int percent = (int) (done * 100 / length);
                        handler.post(() -> showProgress(percent));
                    }
                }
            }
            // Only a whole file reaches the target name. A failed rename counts as a failed
            // download.
            return part.renameTo(mainFile);
        } catch (IOException e) {
            Log.e(BuildConfig.TAG, e.getMessage(), e);
            return false;
        } finally {
            // Removes the partial file after any failure. After a successful rename nothing is
            // left at the temporary path.
            if (part != null)
                part.delete();
        }
    }

    private void showProgress(int percent) {
        if (percent != shownPercent && getDialog() != null) {
            shownPercent = percent;
            ((AlertDialog) getDialog()).setMessage(getString(R.string.ptext__downloading_map_d_percent, percent));
        }
    }

    private void onDownloadFinished(boolean downloaded) {
        final FragmentManager fragmentManager = getFragmentManager();
        // When the fragment is detached or its state is already saved, the dialog is left as it
        // is, so no fragment transaction runs then.
        if (fragmentManager == null || fragmentManager.isStateSaved())
            return;

        dismiss();
        if (!downloaded)
            new Fad7().setMessage(R.string.msg__error__apologies)
                    .setNegativeButton(R.string.close)
                    .show(fragmentManager);
    }

}
