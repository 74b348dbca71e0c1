// Plain stand-in for Google Mobile Ads: there is no ad network here.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** A banner. It loads a moment after loadAd and then calls its listener's onAdLoaded, unless destroyed. */
public class AdView extends View {

    private AdListener listener;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
