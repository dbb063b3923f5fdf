// Stand-in for the DecoView charting library: a small arc gauge that plays its move events.
package com.hookedonplay.decoviewlib.charts;

import android.view.animation.Interpolator;

/** One arc of a DecoView: its colour, range, starting value, line width and look. */
public class SeriesItem {

    private final int color;
    private final float minValue;
    private final float maxValue;
    private final float initialValue;
    private final float lineWidth;
    private final boolean drawAsPoint;
    private final Interpolator interpolator;

    private SeriesItem(Builder builder) {
        color = builder.color;
        minValue = builder.minValue;
        maxValue = builder.maxValue;
        initialValue = builder.initialValue;
        lineWidth = builder.lineWidth;
        drawAsPoint = builder.drawAsPoint;
        interpolator = builder.interpolator;
    }

    public int getColor() {
        return color;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getInitialValue() {
        return initialValue;
    }

    /** Negative when not set: the view's default width is used. */
    public float getLineWidth() {
        return lineWidth;
    }

    public boolean getDrawAsPoint() {
        return drawAsPoint;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    public static class Builder {
        private final int color;
        private float minValue = 0;
        private float maxValue = 100;
        private float initialValue = 0;
        private float lineWidth = -1;
        private boolean drawAsPoint;
        private Interpolator interpolator;

        public Builder(int color) {
            this.color = color;
        }

        public Builder setRange(float minValue, float maxValue, float initialValue) {
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.initialValue = initialValue;
            return this;
        }

        public Builder setLineWidth(float lineWidth) {
            this.lineWidth = lineWidth;
            return this;
        }

        /** Draws only a dot at the current value instead of the arc up to it. */
        public Builder setDrawAsPoint(boolean drawAsPoint) {
            this.drawAsPoint = drawAsPoint;
            return this;
        }

        /** Used by moves whose event sets no interpolator. */
        public Builder setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public SeriesItem build() {
            return new SeriesItem(this);
        }
    }
}
