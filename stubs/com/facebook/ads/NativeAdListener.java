// Stand-in for the Facebook Audience Network SDK (ad service): nothing ever loads.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
