// Stand-in for the Facebook Audience Network SDK (ad service): nothing ever loads.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * A native ad. No ad is ever served: loadAd answers the listener's onError on the main thread, as
 * on a phone with no network; the ad stays unloaded and its texts stay null.
 */
public abstract class NativeAdBase implements Ad {

    public enum MediaCacheFlag {
        NONE,
        ALL
    }

    private NativeAdListener adListener;

    public void setAdListener(NativeAdListener listener) {
        this.adListener = listener;
    }

    public void loadAd(MediaCacheFlag mediaCacheFlag) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(NativeAdBase.this, AdError.NETWORK_ERROR);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public void unregisterView() {
    }

    /** A destroyed ad calls nobody back. */
    public void destroy() {
        adListener = null;
    }
}
