// Plain stand-in for Google Mobile Ads: there is no ad network here.
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** loadAd loads it a moment later, isLoaded tells whether it is loaded, show shows it. */
public class InterstitialAd {

    private final Context context;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows a plain dialog as the placeholder ad; the ad is used up. */
    public void show() {
        new AlertDialog.Builder(context).setMessage("Ad").show();
        loaded = false;
    }
}
