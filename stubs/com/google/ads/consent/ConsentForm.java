// Plain stand-in for Google's consent library: there is no consent server here.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.net.URL;

/** A plain dialog with the privacy policy's URL and the options the builder offers. */
public class ConsentForm {

    private final Builder builder;

    private ConsentForm(Builder builder) {
        this.builder = builder;
    }

    /** Loads the form: nothing is fetched, so it is loaded at once. */
    public void load() {
        builder.listener.onConsentFormLoaded();
    }

    /** Shows the form; a chosen option is recorded as the consent status. */
    public void show() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(builder.context).setMessage(String.valueOf(builder.privacyUrl));
        if (builder.personalizedAds)
            dialog.setPositiveButton("Personalized ads", choice(ConsentStatus.PERSONALIZED));
        if (builder.nonPersonalizedAds)
            dialog.setNegativeButton("Non-personalized ads", choice(ConsentStatus.NON_PERSONALIZED));
        dialog.show();
        builder.listener.onConsentFormOpened();
    }

    private DialogInterface.OnClickListener choice(final ConsentStatus consentStatus) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ConsentInformation.getInstance(builder.context).setConsentStatus(consentStatus);
                builder.listener.onConsentFormClosed(consentStatus, false);
            }
        };
    }

    public static class Builder {

        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean personalizedAds, nonPersonalizedAds;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalizedAds = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalizedAds = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
