/*
 * Extends GridView with one helper that sizes a three-column grid from the full display width and,
 * as a side effect, applies the given spacing and margin to the view itself.
 */
package com.pribetix.filevault.files.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.gc.materialdesign.utils.Utils;

public class BGridView extends GridView {
    public BGridView(Context context) {
        super(context);
    }

    public BGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Takes dp inputs, converts them with Utils.dpToPx, sets both grid spacings and replaces the
     * layout params with RelativeLayout params carrying the margin on all four sides, then returns
     * one column's width in pixels. Example: a 1080 px display with 24 px padding and 30 px
     * spacing gives (1080 - 48 - 60) / 3 = 324.
     */
    public int calculateItemWidth(WindowManager wm, int spacingDp, int paddingDp) {
        int layoutWidthPx = wm.getDefaultDisplay().getWidth();
        int spacingPx = Utils.dpToPx(spacingDp, getResources());
        int paddingPx = Utils.dpToPx(paddingDp, getResources());

        RelativeLayout.LayoutParams layoutParams =  new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(paddingPx,paddingPx,paddingPx,paddingPx);

        setHorizontalSpacing(spacingPx);
        setVerticalSpacing(spacingPx);
        setLayoutParams(layoutParams);

        // three columns: screen width minus outer margins and the two inner gaps
        return (layoutWidthPx - paddingPx * 2 - spacingPx * 2) / 3;
    }
}
