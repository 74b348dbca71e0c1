// Plain stand-in for Google's consent library: there is no consent server here.
package com.google.ads.consent;

public interface ConsentFormListener {

    void onConsentFormLoaded();

    void onConsentFormError(String errorDescription);

    void onConsentFormOpened();

    void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree);
}
