// Plain stand-in for Google's consent library: there is no consent server here.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The consent status is kept in the app's preferences, UNKNOWN until the form records a choice. */
public class ConsentInformation {

    private static final List<String> EEA_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ",
            "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IS", "IE", "IT", "LV", "LI", "LT", "LU", "MT",
            "NL", "NO", "PL", "PT", "RO", "SK", "SI", "ES", "SE");

    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        preferences = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(preferences.getString("consent_status", ConsentStatus.UNKNOWN.name()));
    }

    void setConsentStatus(ConsentStatus consentStatus) {
        preferences.edit().putString("consent_status", consentStatus.name()).apply();
    }

    /** Whether the device is in the EEA or its country is unknown, decided from the locale's country. */
    public boolean isRequestLocationInEeaOrUnknown() {
        String country = Locale.getDefault().getCountry();
        return country.isEmpty() || EEA_COUNTRIES.contains(country);
    }
}
