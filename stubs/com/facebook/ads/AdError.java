// Stand-in for the Facebook Audience Network SDK (ad service): nothing ever loads.
package com.facebook.ads;

/** Why an ad did not load. */
public class AdError {
    /** What every load answers here: the ad server cannot be reached. */
    public static final AdError NETWORK_ERROR = new AdError(1000, "Network Error");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
