/*
 * Shows the device's location in the dialog's message. onStart either starts locating or requests
 * the permission, whose answer comes back through onRequestPermissionsResult. startLocating shows
 * the newest last-known fix from the enabled providers and registers this fragment for updates.
 * Each update replaces the message until onStop unregisters it.
 */
package app.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

import app.R;

/**
 * Shows where the device is, asking for the location permission when it is missing.
 */
public final class MyLocationFragment extends BaseFragment implements LocationListener {

    private static final int REQ__LOCATION_PERMISSION = 0x4c;

    private LocationManager locationManager;

    public MyLocationFragment() {
        setMessage(R.string.msg__locating).setPositiveButton(android.R.string.ok);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the fine permission is checked, though both are requested.
        if (hasLocationPermission())
            startLocating();
        else requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, REQ__LOCATION_PERMISSION);
    }

    @Override
    public void onStop() {
        // This stays null until locating starts, for example when the permission was refused.
        if (locationManager != null)
            locationManager.removeUpdates(this);
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other requests made through this fragment are ignored.
        if (requestCode != REQ__LOCATION_PERMISSION)
            return;
        if (hasLocationPermission())
            startLocating();
        else showMessage(getString(R.string.msg__location_permission_refused));
    }

    @Override
    public void onLocationChanged(Location location) {
        showMessage(getString(R.string.ptext__latitude_longitude, location.getLatitude(), location.getLongitude()));
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Shows the newest known location, then each new one. */
    @SuppressLint("MissingPermission")
    private void startLocating() {
        locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        // Only enabled providers are asked. With none, the loop does nothing and the unavailable
        // message shows.
        for (String provider : locationManager.getProviders(true)) {
            final Location location = locationManager.getLastKnownLocation(provider);
            // Keeps the fix with the largest time: a fix at 2000 ms beats one at 1000 ms.
            if (location != null && (newest == null || location.getTime() > newest.getTime()))
                newest = location;
            // Zero minimum time and distance, so every update from the provider reaches
            // onLocationChanged, even after the unavailable message.
            locationManager.requestLocationUpdates(provider, 0, 0, this);
        }
        if (newest != null)
            onLocationChanged(newest);
        else showMessage(getString(R.string.msg__location_unavailable));
    }

    private void showMessage(CharSequence message) {
        // When there is no dialog, the message is dropped.
        if (getDialog() != null)
            ((AlertDialog) getDialog()).setMessage(message);
    }

}
