/*
 * Draws the current page's keys evenly round a ring, the first at the top and going clockwise,
 * with the 1-based page number in the middle. Touches act only on ACTION_UP. A release within half
 * the radius of the centre steps to the next page and redraws. Any other release is turned from
 * its angle into a key index and passed to the delegate, which can read the key's text back
 * through getResultText.
 */
package com.cyvofen.main.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round dial of letter keys in pages. A tap on the ring picks the key under the finger and tells
 * the delegate its page and index; a tap in the middle turns to the next page.
 */
public class DialView extends View {

    public interface OnDialListener {
        void showDialResult(int page, int index);
    }

    private static final String[][] PAGES = {
            {"a", "b", "c", "d", "e", "f", "g", "h", "i"},
            {"j", "k", "l", "m", "n", "o", "p", "q", "r"},
            {"s", "t", "u", "v", "w", "x", "y", "z", "-"},
    };

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnDialListener delegate;
    private int page;

    public DialView(Context context) {
        this(context, null);
    }

    public DialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.GRAY);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDelegate(OnDialListener delegate) {
        this.delegate = delegate;
    }

    public String getResultText(int page, int index) {
        return PAGES[page][index];
    }

    public int getPage() {
        return page;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        // The ring is a stroke of width r/3 centred on radius 5r/6, so it spans 4r/6 to r; keys
        // sit on its middle line, with r/15 lowering the baseline so the letters look centred.
        ringPaint.setStrokeWidth(r / 3);
        canvas.drawCircle(cx, cy, r * 5 / 6, ringPaint);
        textPaint.setTextSize(r / 5);
        String[] keys = PAGES[page];
        for (int i = 0; i < keys.length; i++) {
            double a = Math.toRadians(i * 360.0 / keys.length - 90);
            canvas.drawText(keys[i], cx + (float) Math.cos(a) * r * 5 / 6,
                    cy + (float) Math.sin(a) * r * 5 / 6 + r / 15, textPaint);
        }
        canvas.drawText(String.valueOf(page + 1), cx, cy, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for the other actions, ACTION_DOWN included, keeps the rest of the
        // gesture coming to this view.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        if (Math.hypot(dx, dy) < radius() / 2) {
            page = (page + 1) % PAGES.length;
            invalidate();
            return true;
        }
        int count = PAGES[page].length;
        // Turns the angle so 0 is at the top and each key's sector is centred on its key. With 9
        // keys a sector is 40 degrees, so a release straight above the centre (atan2 gives -90)
        // makes 0 + 20 = 20, index 0. One straight to the right makes 90 + 20 = 110, index 2. The
        // double modulo brings negative angles into 0 to 360.
        double degrees = Math.toDegrees(Math.atan2(dy, dx)) + 90 + 180.0 / count;
        int index = (int) (((degrees % 360) + 360) % 360 / (360.0 / count));
        if (delegate != null) {
            delegate.showDialResult(page, index);
        }
        return true;
    }
}
