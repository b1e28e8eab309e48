// Stand-in for Google's consent SDK: the consent form, a plain dialog with the options its builder
// enabled; the choice is remembered for the next update.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import ad_stand_ins.AdStandIns;

import java.net.URL;

public final class ConsentForm {

    private final Builder builder;

    private ConsentForm(Builder builder) {
        this.builder = builder;
    }

    /**
     * Only posts onConsentFormLoaded; the SDK's form first loads its web page and can report
     * onConsentFormError, which this stub never calls.
     */
    public void load() {
        AdStandIns.post(builder.listener::onConsentFormLoaded);
    }

    public void show() {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(builder.context)
                .setTitle("Ads")
                .setMessage("Privacy policy: " + builder.privacyPolicy)
                .setCancelable(false);
        if (builder.personalized)
            dialog.setPositiveButton("Personalized ads", (d, which) -> choose(ConsentStatus.PERSONALIZED));
        if (builder.nonPersonalized)
            dialog.setNegativeButton("Non-personalized ads", (d, which) -> choose(ConsentStatus.NON_PERSONALIZED));
        dialog.show();
        builder.listener.onConsentFormOpened();
    }

    private void choose(ConsentStatus status) {
        ConsentInformation.getInstance(builder.context).setConsentStatus(status);
        // userPrefersAdFree is always false here.
        builder.listener.onConsentFormClosed(status, false);
    }

    public static final class Builder {

        private final Context context;
        private final URL privacyPolicy;
        private ConsentFormListener listener;
        private boolean personalized;
        private boolean nonPersonalized;

        public Builder(Context context, URL privacyPolicy) {
            this.context = context;
            this.privacyPolicy = privacyPolicy;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalized = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalized = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
