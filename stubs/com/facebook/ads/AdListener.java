// Plain stand-in for Facebook's Audience Network: there is no ad network here.
package com.facebook.ads;

public interface AdListener {

    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
