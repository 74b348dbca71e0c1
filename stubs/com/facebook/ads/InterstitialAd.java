// Plain stand-in for Facebook's Audience Network: there is no ad network here.
package com.facebook.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** An interstitial: loadAd loads it a moment later, isAdLoaded tells whether it is loaded, show shows it. */
public class InterstitialAd implements Ad {

    private final Context context;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shows a plain dialog as the placeholder ad; the ad is used up. */
    public void show() {
        new AlertDialog.Builder(context).setMessage("Ad").show();
        loaded = false;
    }
}
