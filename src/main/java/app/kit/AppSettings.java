/*
 * Keeps the app's settings in one private preferences file named "app_settings". The top-level
 * method counts app starts. The nested Ads class keeps the AdMob consent status and the ad
 * switches, each under a public key constant that tests write to directly. The popup switches
 * default to on and the native banner defaults to off.
 */
package app.kit;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.ads.consent.ConsentStatus;

import haibison.android.underdogs.NonNull;

/**
 * The app's settings, kept in its preferences.
 */
public final class AppSettings {

    public static final String KEY_APP_START_COUNT = "app_start_count";

    @NonNull
    public static SharedPreferences getPreferences(@NonNull Context context) {
        return context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    /** @return the number of the app's starts, this one included. */
    public static synchronized int incrementAppStartCount(@NonNull Context context) {
        // Read, add one, write: a stored 2 returns 3, and no stored value gives 1. Being
        // synchronized keeps two callers from reading the same count. apply changes the in-memory
        // value at once, so the next read sees it.
        final int count = getPreferences(context).getInt(KEY_APP_START_COUNT, 0) + 1;
        getPreferences(context).edit().putInt(KEY_APP_START_COUNT, count).apply();
        return count;
    }

    public static final class Ads {

        /**
         * Every ad key carries the "ads." prefix inside the shared file.
         */
        public static final String KEY_ADMOB_CONSENT_STATUS = "ads.admob_consent_status";
        public static final String KEY_POPUP_FOR_BACK_BUTTON_EXIT = "ads.popup_for_back_button_exit";
        public static final String KEY_POPUP_FOR_EXIT_MENU_ITEM = "ads.popup_for_exit_menu_item";
        public static final String KEY_POPUP_NATIVE = "ads.popup_native";
        public static final String KEY_NATIVE_BANNER = "ads.native_banner";

        /** @return the stored status, UNKNOWN until one is stored. */
        @NonNull
        public static ConsentStatus getAdMobConsentStatus(@NonNull Context context) {
            // The stored value is the enum name written by setAdMobConsentStatus. A string that
            // names no ConsentStatus makes valueOf throw IllegalArgumentException.
            return ConsentStatus.valueOf(getPreferences(context).getString(KEY_ADMOB_CONSENT_STATUS,
                    ConsentStatus.UNKNOWN.name()));
        }

        public static void setAdMobConsentStatus(@NonNull Context context, @NonNull ConsentStatus status) {
            getPreferences(context).edit().putString(KEY_ADMOB_CONSENT_STATUS, status.name()).apply();
        }

        public static boolean isPopupEnabledForBackButtonExit(@NonNull Context context) {
            return getPreferences(context).getBoolean(KEY_POPUP_FOR_BACK_BUTTON_EXIT, true);
        }

        public static boolean isPopupEnabledForExitMenuItem(@NonNull Context context) {
            return getPreferences(context).getBoolean(KEY_POPUP_FOR_EXIT_MENU_ITEM, true);
        }

        public static boolean isPopupNativeEnabled(@NonNull Context context) {
            return getPreferences(context).getBoolean(KEY_POPUP_NATIVE, true);
        }

        /** Banners are normal ones unless this is set. */
        public static boolean isUsingNativeBanner(@NonNull Context context) {
            return getPreferences(context).getBoolean(KEY_NATIVE_BANNER, false);
        }

        /**
         * Static members only.
         */
        private Ads() {}

    }

    /**
     * Static members only.
     */
    private AppSettings() {}

}
