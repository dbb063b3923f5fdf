// Stand-in for Fabric (crash reporting service): reports nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private Fabric() {
    }

    /** Starts nothing: no kit ever sends a report. */
    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
