// Stand-in for the DecoView charting library: a small arc gauge that plays its move events.
package com.hookedonplay.decoviewlib.events;

import android.view.animation.Interpolator;

/** Moves one series of a DecoView to a new value over a duration. */
public class DecoEvent {

    public interface ExecuteEventListener {
        void onEventStart(DecoEvent event);

        void onEventEnd(DecoEvent event);
    }

    private final float endPosition;
    private final int indexPosition;
    private final long effectDuration;
    private final Interpolator interpolator;
    private final ExecuteEventListener listener;

    private DecoEvent(Builder builder) {
        endPosition = builder.endPosition;
        indexPosition = builder.index;
        effectDuration = builder.duration;
        interpolator = builder.interpolator;
        listener = builder.listener;
    }

    public float getEndPosition() {
        return endPosition;
    }

    public int getIndexPosition() {
        return indexPosition;
    }

    public long getEffectDuration() {
        return effectDuration;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    public void notifyStartListener() {
        if (listener != null) {
            listener.onEventStart(this);
        }
    }

    public void notifyEndListener() {
        if (listener != null) {
            listener.onEventEnd(this);
        }
    }

    public static class Builder {
        private final float endPosition;
        private int index = -1;
        private long duration = 2000;
        private Interpolator interpolator;
        private ExecuteEventListener listener;

        /**
         * This stub builds only move events; the library's Builder can also build other event
         * types, such as show, hide and effect events.
         */
        public Builder(float endPosition) {
            this.endPosition = endPosition;
        }

        /** The series to move: the index addSeries returned. */
        public Builder setIndex(int indexPosition) {
            this.index = indexPosition;
            return this;
        }

        public Builder setDuration(long effectDuration) {
            this.duration = effectDuration;
            return this;
        }

        public Builder setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public Builder setListener(ExecuteEventListener listener) {
            this.listener = listener;
            return this;
        }

        public DecoEvent build() {
            return new DecoEvent(this);
        }
    }
}
