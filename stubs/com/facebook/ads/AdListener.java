// Plain stand-in for Facebook's Audience Network: there is no ad network here.
package com.facebook.ads;

public interface AdListener {

    /** The ad has loaded. */
    void a(Ad ad);

    void onError(Ad ad, AdError adError);

    void b(Ad ad);

    void c(Ad ad);
}
