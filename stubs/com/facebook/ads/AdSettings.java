// Plain stand-in for Facebook's Audience Network: there is no ad network here.
package com.facebook.ads;

import java.util.List;

public class AdSettings {

    public static void addTestDevices(List<String> deviceIds) {
    }
}
