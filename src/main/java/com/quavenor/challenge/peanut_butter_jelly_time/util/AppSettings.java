package com.quavenor.challenge.peanut_butter_jelly_time.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in SharedPreferences across launches: how often the launch screen was
 * opened, which Facebook placement comes next, and whether the video text is large.
 */
public class AppSettings {

    private final SharedPreferences preferences;

    public AppSettings(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public int getOpenCount() {
        return preferences.getInt("open_count", 0);
    }

    public void setOpenCount(int openCount) {
        preferences.edit().putInt("open_count", openCount).apply();
    }

    public int getAdIndex() {
        return preferences.getInt("ad_index", 1);
    }

    public void setAdIndex(int adIndex) {
        preferences.edit().putInt("ad_index", adIndex).apply();
    }

    public boolean isLargeText() {
        return preferences.getBoolean("large_text", false);
    }

    public void setLargeText(boolean largeText) {
        preferences.edit().putBoolean("large_text", largeText).apply();
    }
}
