// Stand-in for the multidots FingerPrintAuth library: fingerprint authentication over the framework's FingerprintManager.
package com.multidots.fingerprintauth;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

public class FingerPrintUtils {
    private FingerPrintUtils() {
    }

    /** True when the device has a fingerprint sensor (Android 6.0 and up). */
    public static boolean isSupportedHardware(Context context) {
        FingerprintManager manager = getManager(context);
        return manager != null && manager.isHardwareDetected();
    }

    static FingerprintManager getManager(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        return (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }
}
