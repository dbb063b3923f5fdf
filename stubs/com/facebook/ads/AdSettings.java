// Stand-in for the Facebook Audience Network SDK (ad service): nothing ever loads.
package com.facebook.ads;

public class AdSettings {
    private AdSettings() {
    }

    /** Test devices only matter to a live ad server; there is none here. */
    public static void addTestDevice(String deviceIdHash) {
    }
}
