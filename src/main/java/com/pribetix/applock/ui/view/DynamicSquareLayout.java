/*
 * A RelativeLayout that always measures as a square, taking its side from the width spec.
 */
package com.pribetix.applock.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class DynamicSquareLayout extends RelativeLayout{

    public DynamicSquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicSquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the width for both dimensions to keep the layout square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);

        // The side comes from the spec, not from the measured children, so a width spec of 300 px
        // yields 300 x 300 whatever the content or the height spec.
        int squareWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(squareWidth, squareWidth);
    }
}
