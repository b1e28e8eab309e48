/*
 * Main screen that hosts HomeFragment, inherits the ad setup of BaseAdsActivity, and on Android M
 * and newer checks the external storage permissions before showing MapDownloaderFragment. If the
 * request is denied, a non-cancellable Fad7 dialog offers system settings or closing. Its button
 * messages come back through fad7Messenger, which getMessenger hands out for that task id. Each
 * creation also bumps a start counter and shows RatingFragment when the count equals 3 and
 * Files.verifyPartialContentOfMainFile passes. The options menu adds an entry for changing ad
 * consent.
 */
package app.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import app.BuildConfig;
import app.R;
import app.fragments.HomeFragment;
import app.fragments.MapDownloaderFragment;
import app.fragments.RatingFragment;
import app.kit.AppSettings;

import haibison.android.fad7.Fad7;
import haibison.android.fad7.Fad7Handler;
import haibison.android.fad7.MessengerProvider;
import haibison.android.phd_play_apk_expansion_files.Files;
import haibison.android.res.intents.ActivityBuilder;

public final class MainActivity
        extends BaseAdsActivity {

    private static final int REQ__REQUIRED_PERMISSIONS = 0x63;

    /**
     * Task id given to the permissions dialog; getMessenger and fad7Messenger both match on it.
     */
    private static final int TASK__ENABLE_REQUIRED_PERMISSIONS_OR_EXIT_APP = 0x63;

    private static final String[] REQUIRED_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Messenger fad7Messenger = new Messenger(new Fad7Handler() {
        @Override
        public void handleMessage(Fad7 fad7, int taskId, Message msg) {
            super.handleMessage(fad7, taskId, msg);
            switch (taskId) {
                case TASK__ENABLE_REQUIRED_PERMISSIONS_OR_EXIT_APP:
                    switch (msg.what) {
                        // Only the positive button opens this package's details screen in system
                        // settings. Every message for this task, including that one, then finishes
                        // the activity.
                        case DialogInterface.BUTTON_POSITIVE:
                            // A failure to open the settings screen is only logged, so the
                            // activity still finishes.
                            try {
                                new ActivityBuilder(getContext(), new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.parse("package:" + BuildConfig.APPLICATION_ID))).makeRestartTask().start();

                            } catch (Throwable t) {
                                Log.e(BuildConfig.TAG, t.getMessage(), t);
                            }
                            break;
                    }
                    finish();
                    break;
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so they are in place when the parent classes' onCreate runs.
        assignIntentBuilder().setLayoutId(R.layout.activity__main)
                .setFragment(HomeFragment.class, R.id.fragment__home);

        super.onCreate(savedInstanceState);

        boolean permissionsGranted = true;

        // Below Android M permissions are granted at install, so the check is skipped and
        // permissionsGranted stays true. One missing permission is enough to request both. The
        // answer arrives in onRequestPermissionsResult, which then shows MapDownloaderFragment
        // itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : REQUIRED_PERMISSIONS) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    //Permission is not granted -> request it
                    requestPermissions(REQUIRED_PERMISSIONS, REQ__REQUIRED_PERMISSIONS);
                    permissionsGranted = false;
                    break;
                }
            }
        }

        // Shown here only on a fresh start with the permissions present; a pending request is
        // handled in onRequestPermissionsResult.
        if (savedInstanceState == null && permissionsGranted)
            new MapDownloaderFragment().show(getSupportFragmentManager());

        try {
            // The rating prompt appears only when the incremented count is exactly 3, and the file
            // check runs only then because && short-circuits. Any exception is logged and startup
            // continues.
            if (AppSettings.incrementAppStartCount(this) == 3
                    && Files.verifyPartialContentOfMainFile(this)) {
                new RatingFragment().show(getSupportFragmentManager(), "16535bfb-0ab9-4372-a1e9-08286da3ca7e");
            }
        } catch (Throwable t) {
            Log.e(BuildConfig.TAG, t.getMessage(), t);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQ__REQUIRED_PERMISSIONS:
                // An empty or null result, as when the request is interrupted, counts as denied.
                // Otherwise every entry must be granted; the first denied one sets granted back to
                // false.
                boolean granted = false;

                if (grantResults != null && grantResults.length > 0) {
                    granted = true;
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            granted = false;
                            break;
                        }
                    }
                }

                // On denial the dialog cannot be cancelled, so the user must pick settings or
                // close, and fad7Messenger finishes the activity after either choice.
                if (granted)
                    new MapDownloaderFragment().show(getSupportFragmentManager());
                else new Fad7(TASK__ENABLE_REQUIRED_PERMISSIONS_OR_EXIT_APP, new MessengerProvider[]{this}).setCancellable(false)
                        .setMessage(R.string.msg__missing_required_permissions)
                        .setPositiveButton(R.string.text__system_settings)
                        .setNegativeButton(R.string.close)
                        .show(getSupportFragmentManager());
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity__main, menu);
        // The consent entry is visible only when the inherited ADMOB_CONSENT_INFO_AVAILABLE holds
        // true at the moment the menu is built.
        menu.findItem(R.id.action__change_ad_consent).setVisible(ADMOB_CONSENT_INFO_AVAILABLE.get());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
            case R.id.action__change_ad_consent:
                collectUserAdConsent();
                ret = true;
                break;

            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    public Messenger getMessenger(Fad7 fad7) {
        Messenger ret;
        // Only the permissions task uses the local messenger; every other task id is passed to
        // super.
        switch (fad7.getTaskId()) {
            case TASK__ENABLE_REQUIRED_PERMISSIONS_OR_EXIT_APP:
                ret = fad7Messenger;
                break;

            default:
                ret = super.getMessenger(fad7);
        }
        return ret;
    }
}
