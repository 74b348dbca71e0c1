// Plain stand-in for Google Mobile Ads: there is no ad network here.
package com.google.android.gms.ads;

/** Each callback does nothing by itself; c() comes when the ad has loaded. */
public abstract class AdListener {

    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }
}
