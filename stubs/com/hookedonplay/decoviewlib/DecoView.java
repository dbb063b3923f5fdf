// Stand-in for the DecoView charting library: a small arc gauge that plays its move events.
package com.hookedonplay.decoviewlib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its series as concentric arcs, each filled from its minimum up to its current value.
 * An added event runs on the next turn of the main looper: it animates its series from where it
 * is to the event's end position over the event's duration, taking over from a move still
 * running on that series, and tells the event's listener when it starts and when it ends.
 */
public class DecoView extends View {

    private static final float DEFAULT_LINE_WIDTH = 30f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private List<Series> series = new ArrayList<>();
    private int totalAngle = 360;
    private int startAngle = 270;

    public DecoView(Context context) {
        super(context);
        init();
    }

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * totalAngle is the sweep of the whole gauge (360 for a circle); rotateAngle turns its start.
     * A circle starts at the top; a part circle opens at the bottom, centred.
     */
    public void configureAngles(int totalAngle, int rotateAngle) {
        this.totalAngle = totalAngle;
        if (totalAngle < 360) {
            startAngle = (90 + (360 - totalAngle) / 2 + rotateAngle) % 360;
        } else {
            startAngle = (270 + rotateAngle) % 360;
        }
        invalidate();
    }

    /** Adds a series drawn over the earlier ones; returns its index for DecoEvent.Builder.setIndex. */
    public int addSeries(SeriesItem seriesItem) {
        series.add(new Series(seriesItem));
        invalidate();
        return series.size() - 1;
    }

    public void addEvent(final DecoEvent event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                int index = event.getIndexPosition();
                if (index >= 0 && index < series.size()) {
                    series.get(index).moveTo(event);
                }
            }
        });
    }

    /** Drops every series and every event not yet started. */
    public void deleteAll() {
        handler.removeCallbacksAndMessages(null);
        series = new ArrayList<>();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float widest = 0;
        for (Series s : series) {
            widest = Math.max(widest, s.lineWidth());
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float side = Math.min(width, height) - widest;
        if (side <= 0) {
            return;
        }
        float left = getPaddingLeft() + (width - side) / 2;
        float top = getPaddingTop() + (height - side) / 2;
        bounds.set(left, top, left + side, top + side);
        for (Series s : series) {
            SeriesItem item = s.item;
            float fraction = (s.position - item.getMinValue()) / (item.getMaxValue() - item.getMinValue());
            float sweep = totalAngle * Math.max(0f, Math.min(1f, fraction));
            paint.setColor(item.getColor());
            paint.setStrokeWidth(s.lineWidth());
            if (item.getDrawAsPoint()) {
                canvas.drawArc(bounds, startAngle + sweep, 0.1f, false, paint);
            } else {
                canvas.drawArc(bounds, startAngle, sweep, false, paint);
            }
        }
    }

    private class Series {
        final SeriesItem item;
        float position;
        ValueAnimator animator;

        Series(SeriesItem item) {
            this.item = item;
            this.position = item.getInitialValue();
        }

        float lineWidth() {
            return item.getLineWidth() < 0 ? DEFAULT_LINE_WIDTH : item.getLineWidth();
        }

        void moveTo(final DecoEvent event) {
            if (animator != null) {
                // Ends the earlier move where it is; its listener hears onEventEnd.
                animator.cancel();
            }
            event.notifyStartListener();
            animator = ValueAnimator.ofFloat(position, event.getEndPosition());
            animator.setDuration(event.getEffectDuration());
            if (event.getInterpolator() != null) {
                animator.setInterpolator(event.getInterpolator());
            } else if (item.getInterpolator() != null) {
                animator.setInterpolator(item.getInterpolator());
            }
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    position = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    event.notifyEndListener();
                }
            });
            animator.start();
        }
    }
}
