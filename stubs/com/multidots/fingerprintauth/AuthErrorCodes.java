// Stand-in for the multidots FingerPrintAuth library: fingerprint authentication over the framework's FingerprintManager.
package com.multidots.fingerprintauth;

/** The error codes FingerPrintAuthCallback.onAuthFailed reports. */
public class AuthErrorCodes {
    /** A recoverable error (the sensor asks for another try). */
    public static final int RECOVERABLE_ERROR = 843;
    /** An unrecoverable error; the operation is over. */
    public static final int NON_RECOVERABLE_ERROR = 566;
    /** A fingerprint was read but not recognized. */
    public static final int CANNOT_RECOGNIZE_ERROR = 456;
}
