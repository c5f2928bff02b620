package com.cyvofen.client.fight.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The fight's progress bar: each answered problem colours the bar up to its percent, in the colour
 * of its answer; the rest stays grey.
 */
public class MultiColorsProgress extends View {
    private static final int COLOR_EMPTY = 0xFF9E9E9E;

    private final Paint paint = new Paint();
    private final List<int[]> marks = new ArrayList<>();

    public MultiColorsProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Colours the bar from the last mark up to the percent (0..100).
     */
    public void setProgressColor(int percent, int color) {
        marks.add(new int[] {Math.max(0, Math.min(100, percent)), color});
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float from = 0;
        for (int[] mark : marks) {
            float to = getWidth() * mark[0] / 100f;
            paint.setColor(mark[1]);
            canvas.drawRect(from, 0, to, getHeight(), paint);
            from = Math.max(from, to);
        }
        paint.setColor(COLOR_EMPTY);
        canvas.drawRect(from, 0, getWidth(), getHeight(), paint);
    }
}
