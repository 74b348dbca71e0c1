// Plain stand-in for Google Mobile Ads: there is no ad network here.
package com.google.android.gms.ads;

/** Each callback does nothing by itself. */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }
}
