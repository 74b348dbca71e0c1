// Plain stand-in for Facebook's Audience Network: there is no ad network here.
package com.facebook.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** An interstitial: a() loads it a moment later, c() tells whether it is loaded, d() shows it. */
public class k implements Ad {

    private final Context context;
    private boolean loaded;

    public k(Context context, String placementId) {
        this.context = context;
    }

    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public boolean c() {
        return loaded;
    }

    /** Shows a plain dialog as the placeholder ad; the ad is used up. */
    public void d() {
        new AlertDialog.Builder(context).setMessage("Ad").show();
        loaded = false;
    }
}
