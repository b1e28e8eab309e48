/*
 * Runs the home menu, where each of eight command views shares one click listener that opens a
 * screen, a link or a dialog, or exits. Offline map, my location and share go through Gi3
 * broadcasts. The host's interstitial ad is offered each action first, and when there is no
 * BaseAdsActivity host or it returns false, the action is broadcast at once. shouldUseGi3
 * registers those three actions, and onReceiveGi3Broadcast carries them out. Resources decide the
 * 3D route button's visibility and an optional asset font for the titles.
 */
package app.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.BuildConfig;
import app.R;
import app.activities.BaseAdsActivity;
import app.activities.MapActivity;
import app.kit.AppSettings;
import app.kit.Assets;

import haibison.android.fad7.Fad7;
import haibison.android.fad7.Fad7Handler;
import haibison.android.fad7.MessengerProvider;
import haibison.android.fad7.utils.Views;
import haibison.android.gi3.Gi3;
import haibison.android.phd_play_apk_expansion_files.Files;
import haibison.android.underdogs.NonNull;
import haibison.android.underdogs.Nullable;

public final class HomeFragment extends BaseFragment
        implements MessengerProvider<Fad7> {

    /**
     * The handler only defers to Fad7Handler; getMessenger returns it for every dialog this
     * fragment shows, without checking the task id.
     */
    private final Messenger fad7Messenger = new Messenger(new Fad7Handler() {

        @Override
        public void handleMessage(Fad7 sender, int taskId, Message msg) {
            super.handleMessage(sender, taskId, msg);
        }
    });

    private final View.OnClickListener commandViewsOnClickListener = v -> {
        switch (v.getId()) {
            case R.id.cmd__offline_map: {
                // showInterstitialAd receives the action string, and the broadcast is sent here
                // only when it returns false or the host is not a BaseAdsActivity.
                // Short-circuiting means the cast runs only on a BaseAdsActivity host.
                if (!(getActivity() instanceof BaseAdsActivity) ||
                        !((BaseAdsActivity) getActivity()).showInterstitialAd(GI3_ACTION__SHOW_OFFLINE_MAP))
                    Gi3.sendBroadcast(getContext(), GI3_ACTION__SHOW_OFFLINE_MAP);
            }
            break;

            case R.id.cmd__3d_driving_route: {
                try {
                    // An ACTION_VIEW intent limited to the Google Maps package. When no activity
                    // in that package can handle it, startActivity throws
                    // ActivityNotFoundException and a dialog asks the user to install Maps.
                    startActivity(new Intent(Intent.ACTION_VIEW)
                            .setPackage("com.google.android.apps.maps"));
                } catch (ActivityNotFoundException e) {
                    Log.e(BuildConfig.TAG, e.getMessage(), e);
                    new Fad7().setMessage(R.string.msg__install_google_maps)
                            .setPositiveButton(android.R.string.ok)
                            .show(getChildFragmentManager());
                }
            }
            break;

            case R.id.cmd__my_location: {
                if (!(getActivity() instanceof BaseAdsActivity) ||
                        !((BaseAdsActivity) getActivity()).showInterstitialAd(GI3_ACTION__SHOW_MY_LOCATION))
                    Gi3.sendBroadcast(getContext(), GI3_ACTION__SHOW_MY_LOCATION);
            }
            break;

            case R.id.cmd__share: {
                if (!(getActivity() instanceof BaseAdsActivity) ||
                        !((BaseAdsActivity) getActivity()).showInterstitialAd(GI3_ACTION__SHARE_APP))
                    Gi3.sendBroadcast(getContext(), GI3_ACTION__SHARE_APP);
            }
            break;

            case R.id.cmd__more_apps: {
                try {
                    // Opens the developer website held in a string resource; if no app can handle
                    // it, the failure is only logged.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getString(R.string.about__developer_website))));
                } catch (ActivityNotFoundException e) {
                    Log.e(BuildConfig.TAG, e.getMessage(), e);
                }
            }
            break;

            case R.id.cmd__rate_us: {
                try {
                    // Any failure while showing the rating dialog is logged and caught, so the
                    // click does not propagate an exception.
                    new RatingFragment().show(
                            getFragmentManager(), "16535bfb-0ab9-4372-a1e9-08286da3ca7e");
                } catch (Throwable t) {
                    Log.e(BuildConfig.TAG, t.getMessage(), t);
                }
            }
            break;

            case R.id.cmd__privacy_policy: {
                try {
                    final String uri = getString(R.string.about__privacy_policy_uri);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
                } catch (ActivityNotFoundException e) {
                    Log.e(BuildConfig.TAG, e.getMessage(), e);
                }
            }
            break;

            case R.id.cmd__exit: {
                // The activity finishes at once unless all three conditions hold: the host is a
                // BaseAdsActivity, the exit popup setting is on, and
                // showNativeAdFragmentForLeaving(true) returns true. Example: with the popup
                // setting off, the second term is true, so the activity finishes and the native ad
                // method is never called.
                final boolean shouldFinishActivity = !(getActivity() instanceof BaseAdsActivity)
                        || !AppSettings.Ads.isPopupEnabledForExitMenuItem(getContext())
                        || !((BaseAdsActivity) getActivity()).showNativeAdFragmentForLeaving(true);
                if (shouldFinishActivity)
                    finishActivity();
            }
            break;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When shown as a dialog, a view is made only if isUsedForAlertDialog(inflater) is true;
        // otherwise null is returned.
        if (getShowsDialog() && !isUsedForAlertDialog(inflater)) return null;
        return inflater.inflate(R.layout.fragment__home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each of these ids must exist in the layout, since the found view is used without a null
        // check.
        for (final int id : new int[]{
                R.id.cmd__offline_map,
                R.id.cmd__3d_driving_route,
                R.id.cmd__my_location,
                R.id.cmd__share,
                R.id.cmd__more_apps,
                R.id.cmd__rate_us,
                R.id.cmd__privacy_policy,
                R.id.cmd__exit,
        }) {
            final View v = view.findViewById(id);

            v.setOnClickListener(commandViewsOnClickListener);

            switch (id) {
                case R.id.cmd__3d_driving_route:
                    // The 3D route button's visibility comes from a boolean resource, so it can
                    // differ by resource configuration.
                    if (getResources().getBoolean(R.bool.fragment__home__cmd__3d_driving_route__visible))
                        v.setVisibility(View.VISIBLE);
                    else v.setVisibility(View.GONE);
                    break;
            }
        }//for {}

        final Typeface typeface;
        {
            // An empty font resource leaves typeface null, and every title keeps its layout font;
            // otherwise Assets loads the named asset.
            final String assetFont = getResources().getString(R.string.fragment__home__text__asset_font);
            typeface = TextUtils.isEmpty(assetFont) ?
                    null : Assets.getTypeface(getContext(), assetFont);
        }

        // Change typeface if possible.
        if (typeface != null) {
            for (final int id : new int[]{
                    R.id.text__offline_map,
                    R.id.text__3d_driving_route,
                    R.id.text__my_location,
                    R.id.text__share,
                    R.id.text__more_apps,
                    R.id.text__rate_us,
                    R.id.text__privacy_policy,
                    R.id.text__exit,
            }) {
                // Titles are null-checked, so a layout missing some of them still gets the font on
                // the rest.
                TextView txtTitle = Views.findById(view, id);
                if (txtTitle != null)
                    txtTitle.setTypeface(typeface);
            }
        }
    }//onViewCreated()

    @Override
    public Messenger getMessenger(Fad7 sender) {
        return fad7Messenger;
    }

    @Override
    protected IntentFilter shouldUseGi3() {
        // Only these three actions reach onReceiveGi3Broadcast; they are the same ones the click
        // listener broadcasts.
        return Gi3.newIntentFilter(
                null,
                GI3_ACTION__SHOW_OFFLINE_MAP,
                GI3_ACTION__SHOW_MY_LOCATION,
                GI3_ACTION__SHARE_APP
        );
    }

    @Override
    protected void onReceiveGi3Broadcast(@NonNull BroadcastReceiver receiver, @NonNull Intent intent,
                                         @Nullable String action, @Nullable Uri data) {
        super.onReceiveGi3Broadcast(receiver, intent, action, data);

        if (GI3_ACTION__SHOW_OFFLINE_MAP.equals(action)) {
            // Launches MapActivity with the main expansion file as EXTRA_MAP_FILE; MapActivity
            // shows its error dialog if that file cannot be rendered.
            new MapActivity.IntentBuilder(getContext())
                    .setMapFile(Files.getMainFile(getContext()))
                    .start();
        } else if (GI3_ACTION__SHOW_MY_LOCATION.equals(action)) {
            new MyLocationFragment().show(getChildFragmentManager());
        } else if (GI3_ACTION__SHARE_APP.equals(action)) {
            try {
                // The message has the form "title: store link", with the link built from the
                // application id. It is sent as plain text through the ACTION_SEND share intent,
                // and a missing share target is only logged.
                final String message = String.format("%s: %s",
                        getString(R.string.ptext__s_for_android, getString(R.string.app_name)),
                        "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID);
                startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, message));
            } catch (ActivityNotFoundException e) {
                Log.e(BuildConfig.TAG, e.getMessage(), e);
            }
        }
    }

    // ======================================== Private fields ========================================

    private static final String UUID = "037f23d2-7228-4c56-822a-9fb4717e143c";

    /**
     * Each action is prefixed with this fragment's UUID, giving it a distinct name among Gi3
     * actions.
     */
    private static final String GI3_ACTION__SHOW_OFFLINE_MAP = UUID + ".GI3.SHOW_OFFLINE_MAP";
    private static final String GI3_ACTION__SHOW_MY_LOCATION = UUID + ".GI3.SHOW_MY_LOCATION";
    private static final String GI3_ACTION__SHARE_APP = UUID + ".GI3.SHARE_APP";

}
