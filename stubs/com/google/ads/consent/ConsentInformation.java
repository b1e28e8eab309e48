// Stand-in for Google's consent SDK: the consent status chosen on this device, UNKNOWN until one is
// chosen; an update needs a publisher id.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

import ad_stand_ins.AdStandIns;

import java.util.Arrays;
import java.util.Objects;

public final class ConsentInformation {

    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        preferences = context.getSharedPreferences("consent_stand_in", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    public void addTestDevice(String deviceId) {
    }

    /**
     * Makes no network request, unlike the SDK; fails only when no id is non-null, an empty array
     * included.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        final boolean hasPublisherId = Arrays.stream(publisherIds).anyMatch(Objects::nonNull);
        AdStandIns.post(() -> {
            if (hasPublisherId)
                listener.onConsentInfoUpdated(getConsentStatus());
            else listener.onFailedToUpdateConsentInfo("No publisher id");
        });
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(preferences.getString("status", ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus status) {
        preferences.edit().putString("status", status.name()).apply();
    }
}
