// Plain stand-in for Google Mobile Ads: there is no ad network here.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();
}
