/*
 * setProgress clamps the value and asks for a redraw. onDraw strokes the whole track first, then
 * the arc clockwise from the top.
 */
package com.cyvofen.client.business.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A download's progress as a ring: a grey track and a blue arc, from 0 to 100. */
public class CircleProgressView extends View {

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both rings share a 3 dp stroke, so the arc lies exactly over the track.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(stroke);
        track.setColor(0xFFE5E7EB);
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeWidth(stroke);
        arc.setColor(0xFF2F6BFF);
    }

    public void setProgress(int progress) {
        // Values outside 0..100 are clamped, so 150 draws a full arc and -5 draws none.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = track.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, track);
        // The sweep is 3.6 degrees per point, so progress 25 sweeps 90 degrees from the top.
        canvas.drawArc(bounds, -90, 360f * progress / 100, false, arc);
    }
}
