// Stand-in for the Facebook Audience Network SDK (ad service): nothing ever loads.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A plain empty view that layouts can hold. */
public class MediaView extends RelativeLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
