// Plain stand-in for Google's consent library: there is no consent server here.
package com.google.ads.consent;

public interface ConsentFormListener {

    /** The form has loaded. */
    void a();

    void onConsentFormError(String errorDescription);

    /** The form has opened. */
    void b();

    void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree);
}
