/*
 * A rating prompt. The positive button opens the app's store listing by package name, first
 * through the market scheme and, when nothing handles that, through the store's web page. Any
 * other button only closes the dialog.
 */
package app.fragments;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.BuildConfig;
import app.R;

/**
 * Asks the user to rate the app: yes opens its store page, later just closes.
 */
public final class RatingFragment extends BaseFragment {

    public RatingFragment() {
        setIcon(R.mipmap.ic_launcher)
                .setMessage(R.string.msg__rate_app)
                .setPositiveButton(R.string.text__rate_now)
                .setNegativeButton(R.string.text__later);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        // Every other button stops here, after the superclass has handled the click.
        if (which != DialogInterface.BUTTON_POSITIVE)
            return;

        final String id = getContext().getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            // No store app: its web page.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
            } catch (ActivityNotFoundException e2) {
                // Neither intent has a handler, so nothing opens and the error is only logged.
                Log.e(BuildConfig.TAG, e2.getMessage(), e2);
            }
        }
    }

}
