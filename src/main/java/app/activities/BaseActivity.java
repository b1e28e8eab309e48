package app.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import app.BuildConfig;
import app.R;
import app.kit.AppSettings;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import haibison.android.ads.AdMob;
import haibison.android.fad7.ActivityWithFragments;
import haibison.android.fad7.Fad7;
import haibison.android.underdogs.Nullable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A base implementation of {@link ActivityWithFragments}. This class is a
 * good practice. You should always make all your activities extend this class
 * instead of extending {@link ActivityWithFragments} as if you need to add
 * more features in the future, you only need to modify this class only.
 *
 * <p>This class is abstract as we don't know how other activities will
 * extend it. You might call{@link #setContentView(int)} here which would make
 * it impossible to set other layout file in the subclasses.</p>
 */
public abstract class BaseActivity extends ActivityWithFragments {

    /**
     * Shared by all activities. It is set only when a consent update succeeds and is never reset
     * here.
     */
    protected static final AtomicBoolean ADMOB_CONSENT_INFO_AVAILABLE = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only supplies a default when the caller didn't set the extra, so an explicit true or
        // false is kept. This runs before super.onCreate().
        if (!getIntent().hasExtra(EXTRA_USE_TOOLBAR_AS_ACTION_BAR))
            assignIntentBuilder().setUseToolbarAsActionBar();

        super.onCreate(savedInstanceState);

        // Only on first creation, so a recreated activity doesn't request consent again.
        if (savedInstanceState == null)
            checkToUpdateAdConsentStatuses();
    }

    /**
     * Check if sub-fragments handled back-press event.
     *
     * @param fragmentManager the fragment manager. It will be used to get
     *                        fragments and check them. It may recursively goes deeper into
     *                        child fragment managers.
     * @return {@code true} if one of the sub-fragments has handled detected
     * back-press event.
     */
    protected boolean checkIfSubFragmentsHandledBackPressEvent(@Nullable FragmentManager fragmentManager) {
        boolean result = false;
        final List<Fragment> fragments = fragmentManager != null ? fragmentManager.getFragments() : null;
        if (fragments != null) {
            // No early exit: every fragment and its children get the back-press, even after one
            // has handled it.
            for (Fragment f : fragments) {
                if (f instanceof Fad7 && ((Fad7) f).onBackPressed())
                    result = true;

                final FragmentManager childFragmentManager;
                // If this fails, only this fragment's children are skipped. Its siblings are still
                // checked.
                try {
                    childFragmentManager = f.getChildFragmentManager();
                } catch (Throwable t) {
                    Log.e(BuildConfig.TAG, t.getMessage(), t);
                    continue;
                }
                // The recursion runs before it is merged with result, so children are visited even
                // when result is already true.
                boolean handledByChildren = checkIfSubFragmentsHandledBackPressEvent(childFragmentManager);
                if (!result)
                    result = handledByChildren;
            }
        }

        return result;
    }

    /**
     * Checks and refreshes consent statuses.
     */
    private final void checkToUpdateAdConsentStatuses() {
        // An exact class match, so subclasses of MainActivity don't trigger the consent check.
        if (getClass() == MainActivity.class)
            updateAdConsentStatusesForAdMob();
    }

    /**
     * Checks and refreshes AdMob consent status.
     */
    private final void updateAdConsentStatusesForAdMob() {
        final ConsentInformation consentInformation = ConsentInformation.getInstance(BaseActivity.this);
        for (String id : AdMob.TEST_DEVICE_IDS)
            consentInformation.addTestDevice(id);
        final String[] publisherIds = {app.ads.AdMob.getPublisherId(BaseActivity.this)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus status) {
                Log.d(BuildConfig.TAG, BaseActivity.this.getClass() + "#onConsentInfoUpdated() -> " + status);
                // Set before the menu is invalidated, so the rebuilt menu can read it.
                ADMOB_CONSENT_INFO_AVAILABLE.set(true);
                supportInvalidateOptionsMenu();
                // A known status is stored. UNKNOWN means the user hasn't chosen yet, so the form
                // is shown.
                switch (status) {
                    case PERSONALIZED:
                    case NON_PERSONALIZED:
                        AppSettings.Ads.setAdMobConsentStatus(BaseActivity.this, status);
                        break;
                    case UNKNOWN:
                        collectUserAdConsentForAdMob();
                        break;
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorMsg) {
                Log.d(BuildConfig.TAG, BaseActivity.this.getClass() + "#onFailedToUpdateConsentInfo() -> " + errorMsg);
            }
        });
    }

    protected final void collectUserAdConsent() {
        collectUserAdConsentForAdMob();
    }

    private final void collectUserAdConsentForAdMob() {
        final URL privacyPolicyUrl;
        try {
            privacyPolicyUrl = new URL(getString(R.string.about__privacy_policy_uri));
        } catch (MalformedURLException e) {
            Log.e(BuildConfig.TAG, e.getMessage(), e);
            return;
        }
        // A holder is needed because the listener refers to the form before build() returns. It is
        // filled before load() is called.
        final AtomicReference<ConsentForm> form = new AtomicReference<>();
        form.set(new ConsentForm.Builder(BaseActivity.this, privacyPolicyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        Log.d(BuildConfig.TAG, BaseActivity.this.getClass() + "#onConsentFormLoaded()");
                        // Skips showing the form when the activity is already finishing.
                        if (!isFinishing())
                            form.get().show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus status, Boolean userPrefersAdFree) {
                        // Stores whatever status the form returns. userPrefersAdFree is ignored.
                        AppSettings.Ads.setAdMobConsentStatus(BaseActivity.this, status);
                    }

                    @Override
                    public void onConsentFormError(String errorMsg) {
                        Log.e(BuildConfig.TAG, BaseActivity.this.getClass() + "#onConsentFormError() -> " + errorMsg);
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build());
        form.get().load();
    }

}
