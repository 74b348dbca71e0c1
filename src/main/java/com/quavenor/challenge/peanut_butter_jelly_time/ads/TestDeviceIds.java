package com.quavenor.challenge.peanut_butter_jelly_time.ads;

/**
 * Devices registered as test devices with the Facebook ads, so that they get test ads.
 */
public class TestDeviceIds {

    public static final String[] IDS = {"YOUR_TEST_DEVICE_ID"};
}
