// Stand-in for the Facebook Audience Network SDK (ad service): nothing ever loads.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

/** The AdChoices badge of a native ad: a plain empty view. */
public class AdChoicesView extends RelativeLayout {

    public AdChoicesView(Context context, NativeAdBase nativeAd, boolean expandable) {
        super(context);
    }
}
