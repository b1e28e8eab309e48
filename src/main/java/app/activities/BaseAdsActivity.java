/*
 * Base activity that, when settings and AdMob support allow, creates one interstitial ad and one
 * native ad as it starts, and offers them to subclasses: the interstitial through
 * showInterstitialAd, the native ad through a non-cancellable dialog fragment offered when the
 * user leaves. Each ad is built from a Class field that starts at a pellarex ad_mob type. When
 * that ad fails to load, its listener switches the field to the matching start_app_ads type and
 * runs the setup method again. NativeAdFragment borrows the native ad view held in
 * nativeAdViewForNativeAdFragment, moving it into its own body and removing it again on a button
 * click or on destroy. The visible flag gates showing the interstitial, and a Gi3 action kept in
 * the activity's intent is broadcast after the interstitial closes.
 */
package app.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import app.BuildConfig;
import app.R;
import app.ads.AdMob;
import app.fragments.AdsFragment;
import app.kit.AppSettings;

import pellarex.android.ad_mob.AdView;
import pellarex.android.ad_mob.InterstitialAd;
import pellarex.android.ad_mob.NativeAdView;
import pellarex.android.ads.AdViewEventListener;
import pellarex.android.ads.Interstitial;
import pellarex.android.ads.InterstitialEventListener;

import haibison.android.fad7.Fad7;
import haibison.android.fad7.utils.Views;
import haibison.android.gi3.Gi3;
import haibison.android.underdogs.Internal;
import haibison.android.underdogs.Nullable;
import haibison.android.underdogs.Param;

/**
 * Base <code>Activity</code> which sets up interstitial ads and native ads.
 */
public abstract class BaseAdsActivity extends BaseActivity {

    /**
     * Dialog-style fragment that shows the activity's native ad above an optional message and up
     * to three buttons. It must be hosted by a BaseAdsActivity, because onViewCreated and the
     * click listener cast getActivity() to that type and read its native ad field directly.
     */
    @Internal
    public static final class NativeAdFragment
            extends Fad7 {

        /**
         * Button actions read from the *_ACTION arguments. EXIT and CLOSE both finish the activity
         * in the click listener. NOTHING, which is also used when a key is absent, dismisses the
         * dialog and prepares a new native ad.
         */
        public static final int ACTION_NOTHING = 0;
        public static final int ACTION_EXIT = 1;
        public static final int ACTION_CLOSE = 2;

        private static final String CLASSNAME = NativeAdFragment.class.getName();

        /**
         * Either a string resource id, resolved with getString, or the text itself; when the key
         * is absent the message view is hidden.
         */
        @Param(dataTypes = {int.class, CharSequence.class},
                type = Param.Type.INPUT)
        public static final String EXTRA_MESSAGE = CLASSNAME + ".MESSAGE";/* int, CharSequence */
        /**
         * The three *_TEXT keys take the same int-or-CharSequence form as EXTRA_MESSAGE, and a
         * missing one hides its button. Each *_ACTION key holds one of the ACTION_ constants.
         */
        @Param(dataTypes = {int.class, CharSequence.class},
                type = Param.Type.INPUT)
        public static final String EXTRA_NEGATIVE_TEXT = CLASSNAME + ".NEGATIVE_TEXT";
        @Param(dataTypes = int.class,
                type = Param.Type.INPUT)
        public static final String EXTRA_NEGATIVE_ACTION = CLASSNAME + ".NEGATIVE_ACTION";
        @Param(dataTypes = {int.class, CharSequence.class},
                type = Param.Type.INPUT)
        public static final String EXTRA_NEUTRAL_TEXT = CLASSNAME + ".NEUTRAL_TEXT";
        @Param(dataTypes = int.class,
                type = Param.Type.INPUT)
        public static final String EXTRA_NEUTRAL_ACTION = CLASSNAME + ".NEUTRAL_ACTION";
        @Param(dataTypes = {int.class, CharSequence.class},
                type = Param.Type.INPUT)
        public static final String EXTRA_POSITIVE_TEXT = CLASSNAME + ".POSITIVE_TEXT";
        @Param(dataTypes = int.class,
                type = Param.Type.INPUT)
        public static final String EXTRA_POSITIVE_ACTION = CLASSNAME + ".POSITIVE_ACTION";

        /**
         * Set only when onCreateView inflates the layout. onViewCreated runs only after
         * onCreateView returned a view, so it uses them unchecked; onDestroy still checks bodyView
         * because no view may have been made.
         */
        private ViewGroup bodyView;
        private TextView textMessage;
        private TextView textNegative;
        private TextView textNeutral;
        private TextView textPositive;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Not cancellable, so the dialog closes only through one of its buttons, which decide
            // between leaving and staying.
            setCancellable(false);

            setIcon(R.mipmap.ic_launcher);

            setStyle(STYLE_NO_TITLE, 0);
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater,
                                 @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            ViewGroup contentView = null;

            // Inflates the layout when the fragment is not shown as a dialog, or when
            // isUsedForAlertDialog accepts this inflater. Otherwise it returns null and leaves the
            // view fields unset.
            if (!getShowsDialog() || isUsedForAlertDialog(inflater)) {
                contentView = (ViewGroup) inflater.inflate(R.layout.activity__main__fragment__native_ad, container, false);

                bodyView = Views.findById(contentView, R.id.body);
                textMessage = Views.findById(contentView, R.id.text__message);
                textNegative = Views.findById(contentView, R.id.text__negative);
                textNeutral = Views.findById(contentView, R.id.text__neutral);
                textPositive = Views.findById(contentView, R.id.text__positive);
            }

            return contentView;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Uses the native ad the activity holds at this moment, under the same three checks as
            // showNativeAdFragmentForLeaving. If the ad has no usable view, an empty TextView
            // takes its place so the layout still builds.
            BaseAdsActivity activity = (BaseAdsActivity) getActivity();
            View adView;
            if (activity.nativeAdViewForNativeAdFragment != null
                    && activity.nativeAdViewForNativeAdFragment.isLoaded()
                    && activity.nativeAdViewForNativeAdFragment.getView() != null)
                adView = activity.nativeAdViewForNativeAdFragment.getView();
            else adView = new TextView(getContext());

            // A view can have only one parent, and addView below throws if the ad view is still
            // attached elsewhere, for example to an earlier dialog's body. removeAllViews clears
            // every child of that old parent, not just the ad.
            ViewParent adViewParent = adView.getParent();
            if (adViewParent instanceof ViewGroup) ((ViewGroup) adViewParent).removeAllViews();

            bodyView.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // An Integer value is taken as a string resource id. For example,
            // putInt(EXTRA_MESSAGE, R.string.msg__confirm_exiting_app) shows that string; any
            // other value is cast to CharSequence.
            if (getArguments().containsKey(EXTRA_MESSAGE)) {
                Object message = getArguments().get(EXTRA_MESSAGE);
                if (message instanceof Integer)
                    message = getString((Integer) message);
                textMessage.setText((CharSequence) message);
                textMessage.setVisibility(View.VISIBLE);
            } else textMessage.setVisibility(View.GONE);

            // Visibility is set on the cmd__ views, which receive the clicks, while the label goes
            // into the matching text__ view. GONE removes a button from the layout entirely.
            View cmdNegative = view.findViewById(R.id.cmd__negative);
            View cmdNeutral = view.findViewById(R.id.cmd__neutral);
            View cmdPositive = view.findViewById(R.id.cmd__positive);

            if (getArguments().containsKey(EXTRA_NEGATIVE_TEXT)) {
                Object text = getArguments().get(EXTRA_NEGATIVE_TEXT);
                if (text instanceof Integer)
                    text = getString((Integer) text);
                textNegative.setText((CharSequence) text);
                cmdNegative.setVisibility(View.VISIBLE);
            } else cmdNegative.setVisibility(View.GONE);

            if (getArguments().containsKey(EXTRA_NEUTRAL_TEXT)) {
                Object text = getArguments().get(EXTRA_NEUTRAL_TEXT);
                if (text instanceof Integer)
                    text = getString((Integer) text);
                textNeutral.setText((CharSequence) text);
                cmdNeutral.setVisibility(View.VISIBLE);
            } else cmdNeutral.setVisibility(View.GONE);

            if (getArguments().containsKey(EXTRA_POSITIVE_TEXT)) {
                Object text = getArguments().get(EXTRA_POSITIVE_TEXT);
                if (text instanceof Integer)
                    text = getString((Integer) text);
                textPositive.setText((CharSequence) text);
                cmdPositive.setVisibility(View.VISIBLE);
            } else cmdPositive.setVisibility(View.GONE);

            // All three buttons share one listener, which tells them apart by view id. Hidden
            // buttons keep it, but a GONE view gets no clicks.
            for (View v : new View[]{cmdNegative, cmdNeutral, cmdPositive}) {
                v.setOnClickListener(commandViewsOnClickListener);
            }
        }

        @Override
        public void onDestroy() {
            // Detaching the ad view here frees it for a later dialog or for destroy() in the
            // activity.
            if (bodyView != null) {
                bodyView.removeAllViews();
            }
            super.onDestroy();
        }

        /**
         * Maps the clicked button to its action argument, detaches the ad view, then either
         * finishes the activity or dismisses the dialog and loads a fresh ad. For example, with
         * the exit setup, tapping the negative button reads ACTION_EXIT and finishes the activity.
         * Tapping the positive button reads ACTION_NOTHING, closes the dialog and requests a new
         * ad.
         */
        private final View.OnClickListener commandViewsOnClickListener = v -> {
            int action;
            switch (v.getId()) {
                case R.id.cmd__negative:
                    // A missing action key falls back to ACTION_NOTHING, so a button given only
                    // text just closes the dialog.
                    action = getArguments().getInt(EXTRA_NEGATIVE_ACTION, ACTION_NOTHING);
                    break;

                case R.id.cmd__neutral:
                    action = getArguments().getInt(EXTRA_NEUTRAL_ACTION, ACTION_NOTHING);
                    break;

                case R.id.cmd__positive:
                    action = getArguments().getInt(EXTRA_POSITIVE_ACTION, ACTION_NOTHING);
                    break;

                default:
                    action = ACTION_NOTHING;
            }

            // Remove the ad's view out of this fragment's.
            bodyView.removeAllViews();

            switch (action) {
                case ACTION_EXIT:
                case ACTION_CLOSE:
                    finishActivity();
                    break;

                default:
                    dismiss();
                    // When settings allow, checkToSetupNativeAdFragment destroys the ad view just
                    // shown and starts loading another one, so each native ad appears in one
                    // dialog.
                    getActivity().runOnUiThread(() -> {
                        ((BaseAdsActivity) getActivity()).checkToSetupNativeAdFragment();
                    }); // Prepare another native ad for next time
            }
        };
    }

    private static final String UUID = "39b9b537-6e99-473a-8875-5c0d913ad002";

    /**
     * Extra in the activity's own intent that holds the action passed to
     * showInterstitialAd(String) until onInterstitialAdClosed reads and removes it. UUID serves
     * only as the key prefix.
     */
    @Param(dataTypes = String.class,
            type = Param.Type.IN_OUT)
    private static final String EXTRA_GI3_ACTION_WHEN_AD_CLOSED = UUID + ".GI3_ACTION_WHEN_AD_CLOSED";

    /**
     * The current ads and the classes that choose which implementation to build. Each class field
     * starts at its ad_mob type and is switched to the start_app_ads type on the first load
     * failure. It is not switched back within this activity.
     */
    private Interstitial interstitialAd;
    private Class<? extends Interstitial> interstitialAdClass = InterstitialAd.class;
    private pellarex.android.ads.AdView nativeAdViewForNativeAdFragment;/* For native AD only */
    private Class<? extends pellarex.android.ads.AdView> nativeAdViewForNativeAdFragmentClass = AdView.class;

    /**
     * Set in onStart and onResume and cleared in onPause and onStop, so it is false while the
     * activity is paused. showInterstitialAd returns false while it is false.
     */
    private boolean visible = false;

    /**
     * This is <code>true</code> while an interstitial ad is being shown. This
     * variable is updated in {@link InterstitialEventListener}'s
     * methods, such as {@link InterstitialEventListener#onClosed()}.
     */
    private boolean interstitialAdBeingShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both ad loads start here, interstitial first and native ad second, before the
        // AdsFragment is added.
        setupInterstitialAds();

        checkToSetupNativeAdFragment();

        //Won't check if ads has enabled to just display it later
        if (savedInstanceState == null
                && findViewById(R.id.fragment__ads__container) != null) {
            Log.d(BuildConfig.TAG, getClass() + "#onCreate() >> Building AdsFragment for R.layout#fragment__ads__container...");
            // Added only on a first creation and only in layouts that contain the container.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment__ads__container,
                    new AdsFragment()).commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        visible = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        visible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        visible = false;
    }

    @Override
    protected void onStop() {
        super.onStop();

        visible = false;
    }

    @Override
    protected void onDestroy() {
        // With the instance gone, isInterstitialAdLoaded and isInterstitialAdBeingShown both
        // return false, even if the shown flag was left true.
        interstitialAd = null;

        destroyNativeAdsForNativeAdFragment();

        super.onDestroy();
    }

    /**
     * Destroys and forgets the current native ad view. It is called before each native reload and
     * in onDestroy, and does nothing when there is no view.
     */
    private void destroyNativeAdsForNativeAdFragment() {
        if (nativeAdViewForNativeAdFragment != null) {
            nativeAdViewForNativeAdFragment.destroy();
            nativeAdViewForNativeAdFragment = null;
        }
    }

    /**
     * Only when no sub-fragment consumed the press and this activity is the task root is the
     * minimize dialog with a native ad offered, and only if the back-button popup setting is on.
     * The default back handling runs when the dialog is not shown: not task root, setting off, or
     * no loaded ad.
     */
    @Override
    public void onBackPressed() {
        // Ads feature: native

        if (!checkIfSubFragmentsHandledBackPressEvent(getSupportFragmentManager())) {
            boolean noActionElse = true;
            if (isTaskRoot()) {
                // Because && short-circuits, the dialog is attempted only when the setting is on,
                // and a false return leaves noActionElse true.
                if (AppSettings.Ads.isPopupEnabledForBackButtonExit(this)
                        && showNativeAdFragmentForLeaving(false))
                    noActionElse = false;
            }

            if (noActionElse)
                super.onBackPressed();
        }
    }

    /**
     * @param forExit {@code true} to ask for exiting the app; {@code false} to offer
     *                minimizing it.
     * @return {@code false} if the native ad isn't loaded, so {@link NativeAdFragment}
     * is not shown; {@code true} otherwise.
     */
    public final boolean showNativeAdFragmentForLeaving(boolean forExit) {
        // The dialog is shown only when the native ad is loaded and has a view. With forExit true,
        // the message asks to confirm exit, the negative 'yes' exits and the positive 'no' stays.
        // With forExit false there is no message, the negative minimize button uses ACTION_CLOSE,
        // which finishes the activity, and the positive button stays.
        boolean ret = true;
        if (nativeAdViewForNativeAdFragment != null
                && nativeAdViewForNativeAdFragment.isLoaded()
                && nativeAdViewForNativeAdFragment.getView() != null) {

            NativeAdFragment fragment = new NativeAdFragment();
            Bundle args = fragment.getArguments();
            if (forExit) {
                args.putInt(NativeAdFragment.EXTRA_MESSAGE, R.string.msg__confirm_exiting_app);
                args.putInt(NativeAdFragment.EXTRA_NEGATIVE_TEXT, android.R.string.yes);
                args.putInt(NativeAdFragment.EXTRA_NEGATIVE_ACTION, NativeAdFragment.ACTION_EXIT);
                args.putInt(NativeAdFragment.EXTRA_POSITIVE_TEXT, android.R.string.no);
                args.putInt(NativeAdFragment.EXTRA_POSITIVE_ACTION, NativeAdFragment.ACTION_NOTHING);

            } else {
                args.putInt(NativeAdFragment.EXTRA_NEGATIVE_TEXT, R.string.msg__minimize_app);
                args.putInt(NativeAdFragment.EXTRA_NEGATIVE_ACTION, NativeAdFragment.ACTION_CLOSE);
                args.putInt(NativeAdFragment.EXTRA_POSITIVE_TEXT, R.string.msg__stay_in_app);
                args.putInt(NativeAdFragment.EXTRA_POSITIVE_ACTION, NativeAdFragment.ACTION_NOTHING);
            }

            fragment.show(getSupportFragmentManager());

        } else ret = false;

        return ret;
    }

    /**
     * Checks to see if an interstitial ad is loaded.
     *
     * @return {@code true} if loaded; {@code false} otherwise.
     */
    protected boolean isInterstitialAdLoaded() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    /**
     * Is an interstitial ad being shown?
     *
     * @return {@code true} if there is an interstitial ad being shown;
     * {@code false} otherwise.
     */
    protected boolean isInterstitialAdBeingShown() {
        // This needs the instance as well as the flag, so it reports false after onDestroy nulls
        // interstitialAd.
        return interstitialAd != null && interstitialAdBeingShown;
    }

    /**
     * Shows an interstitial ad with GI3 action when the ad closed.
     *
     * @return {@code true} if there is an interstitial ad being loaded (so that
     * the system is going to show an ad); {@code false} if the ad
     * isn't loaded, then it would never show.
     * @see #showInterstitialAd()
     * @see #isInterstitialAdLoaded()
     */
    public boolean showInterstitialAd(@Nullable String gi3Action) {
        Log.d(BuildConfig.TAG, getClass() + "#showInterstitialAd()");
        // Nothing is shown while the activity isn't visible or the ad isn't loaded. In those cases
        // the stored action is left untouched.
        if (visible) {
            boolean ret = false;
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                // A null action is stored as null, which onInterstitialAdClosed treats as nothing
                // to broadcast.
                getIntent().putExtra(EXTRA_GI3_ACTION_WHEN_AD_CLOSED, gi3Action);
                interstitialAd.show();
                // Set right after show; onOpened sets it again and onClosed clears it.
                interstitialAdBeingShown = true;
                ret = true;
            }
            return ret;
        }

        return false;
    }

    /**
     * Call this method to show interstitial ads. After closing, the system will
     * load another one.
     *
     * @return {@code true} if there is an interstitial ad being loaded (so that
     * the system is going to show an ad); {@code false} if the ad
     * isn't loaded, then it would never show.
     * @see #showInterstitialAd(String)
     * @see #isInterstitialAdLoaded()
     */
    public boolean showInterstitialAd() {
        return showInterstitialAd(null);
    }

    /**
     * Called from the interstitial listener's onClosed. It reads and then removes the stored
     * action, so one show broadcasts it at most once, and it skips null or empty actions.
     */
    protected void onInterstitialAdClosed() {
        String gi3Action = getIntent().getStringExtra(EXTRA_GI3_ACTION_WHEN_AD_CLOSED);
        getIntent().removeExtra(EXTRA_GI3_ACTION_WHEN_AD_CLOSED);
        if (!TextUtils.isEmpty(gi3Action))
            Gi3.sendBroadcast(this, gi3Action);
    }

    /**
     * Builds a native ad view and starts loading it when the native popup setting is on, and
     * either a non-ad_mob class is selected or AdMob is supported and has a native ad unit id. Any
     * other class returns after the old view was already destroyed, leaving the field null. After
     * an ad_mob load failure, the listener switches to the start_app_ads class and calls this
     * again. That is the only fallback, since the switch happens only while the class is still the
     * ad_mob one.
     */
    private void checkToSetupNativeAdFragment() {
        if (AppSettings.Ads.isPopupNativeEnabled(getContext())
                && (nativeAdViewForNativeAdFragmentClass != AdView.class
                || (AdMob.isSupported(getContext()) && AdMob.getNativeAdAdvancedAdUnitId(getContext()) != null)
        )
        ) {
            destroyNativeAdsForNativeAdFragment();

            // The wrapper's theme is a copy of the activity's with the dialog style on top.
            ContextThemeWrapper wrapper = new ContextThemeWrapper(getContext(), R.style.AlertDialogTheme);

            if (nativeAdViewForNativeAdFragmentClass == AdView.class) {
                nativeAdViewForNativeAdFragment = new NativeAdView(wrapper, AppSettings.Ads.getAdMobConsentStatus(this), R.layout.dl_ad_mob__025f9c20__ad_mob__native_ad__unified);

            } else if (nativeAdViewForNativeAdFragmentClass == pellarex.android.start_app_ads.AdView.class) {
                nativeAdViewForNativeAdFragment = new pellarex.android.start_app_ads.NativeAd(wrapper, pellarex.android.start_app_ads.NativeAd.Layout.BIG);

            } else return;

            nativeAdViewForNativeAdFragment.setEventListener(new AdViewEventListener() {
                @Override
                public void onLoaded() {
                    Log.d(BuildConfig.TAG, BaseAdsActivity.this.getClass() + " -> NativeAdView -> onLoaded()");
                }

                @Override
                public void onFailedToLoad(int errorCode) {
                    Log.d(BuildConfig.TAG, BaseAdsActivity.this.getClass() + " -> NativeAdView -> onFailedToLoad() -> " + errorCode);
                    // Fall back to StartApp when AdMob fails
                    if (nativeAdViewForNativeAdFragmentClass == AdView.class) {
                        nativeAdViewForNativeAdFragmentClass = pellarex.android.start_app_ads.AdView.class;
                        checkToSetupNativeAdFragment();
                    }
                }

                @Override
                public void onVideoEnded() {
                }
            });
            // showNativeAdFragmentForLeaving checks isLoaded, so it returns false until this load
            // completes.
            nativeAdViewForNativeAdFragment.loadAd();
        }
    }

    /**
     * Follows the same pattern as the native ad: the ad_mob InterstitialAd is used only when
     * AdMob.isSupported, and the start_app_ads class is used after a failure. The old instance's
     * listener is detached first so its later events no longer reach this activity. An unknown
     * class leaves interstitialAd null.
     */
    private void setupInterstitialAds() {
        if (interstitialAdClass != InterstitialAd.class || AdMob.isSupported(getContext())) {
            if (interstitialAd != null)
                interstitialAd.setEventListener(null);

            if (interstitialAdClass == InterstitialAd.class) {
                // The ad_mob interstitial is built with the consent status stored in AppSettings.
                interstitialAd = new InterstitialAd(this, AppSettings.Ads.getAdMobConsentStatus(this));

            } else if (interstitialAdClass == pellarex.android.start_app_ads.InterstitialAd.class) {
                interstitialAd = new pellarex.android.start_app_ads.InterstitialAd(this);

            } else {
                interstitialAd = null;
                return;
            }

            interstitialAd.setEventListener(new InterstitialEventListener() {
                @Override
                public void onLoaded() {
                    Log.d(BuildConfig.TAG, BaseAdsActivity.this.getClass() + "::InterstitialEventListener::onLoaded()");
                }

                @Override
                public void onFailedToLoad(int errorCode) {
                    Log.d(BuildConfig.TAG, BaseAdsActivity.this.getClass() + "::InterstitialEventListener::onFailedToLoad()" + errorCode);
                    // Fall back to StartApp when AdMob fails
                    if (interstitialAdClass == InterstitialAd.class) {
                        interstitialAdClass = pellarex.android.start_app_ads.InterstitialAd.class;
                        setupInterstitialAds();
                    }
                }

                @Override
                public void onOpened() {
                    interstitialAdBeingShown = true;
                }

                @Override
                public void onClosed() {
                    // The flag is cleared before the reload and before onInterstitialAdClosed
                    // runs, so isInterstitialAdBeingShown already reports false there.
                    interstitialAdBeingShown = false;

                    //Ads close will occur when quit the app, no need to reload
                    if (!isFinishing()) interstitialAd.load(); //reload

                    onInterstitialAdClosed();
                }
            });

            // This is the first load; later loads come from onClosed after each show.
            interstitialAd.load();
        }
    }
}
