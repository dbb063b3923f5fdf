// Stand-in for the MaterialDesign library's Utils: converts dp to pixels.
package com.gc.materialdesign.utils;

import android.content.res.Resources;
import android.util.TypedValue;

public class Utils {
    private Utils() {
    }

    /** Pixels for dp on this screen, fraction dropped. */
    public static int dpToPx(float dp, Resources resources) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}
