// Stand-in for the multidots FingerPrintAuth library: fingerprint authentication over the framework's FingerprintManager.
package com.multidots.fingerprintauth;

import android.hardware.fingerprint.FingerprintManager;

public interface FingerPrintAuthCallback {
    void onNoFingerPrintHardwareFound();

    void onNoFingerPrintRegistered();

    void onBelowMarshmallow();

    void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject);

    /** errorCode is one of AuthErrorCodes. */
    void onAuthFailed(int errorCode, String errorMessage);
}
