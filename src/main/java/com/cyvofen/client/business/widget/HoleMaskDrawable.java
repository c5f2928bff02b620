/*
 * Draws a dimming mask as a single path: one rectangle over the bounds plus one rounded rectangle
 * per hole, filled with the even-odd rule so that hole interiors stay unpainted. The path is
 * rebuilt on every draw. Holes only accumulate, and setMaskColor and addHole invalidate the
 * drawable so the next draw uses them.
 */
package com.cyvofen.client.business.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * A guide's dimming mask: the mask colour over all of the bounds, except rounded holes through
 * which the views the guide points at stay visible.
 */
public class HoleMaskDrawable extends Drawable {

    /** A rounded hole in window coordinates; the radius is in pixels. */
    public static class HoleRect {
        /**
         * Drawn as given, in the canvas's coordinates; nothing offsets it by the drawable's
         * bounds.
         */
        final RectF rect;
        final float radius;

        public HoleRect(float left, float top, float right, float bottom, float radius) {
            this.rect = new RectF(left, top, right, bottom);
            this.radius = radius;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<HoleRect> holes = new ArrayList<>();

    public static HoleMaskDrawable create() {
        return new HoleMaskDrawable();
    }

    public HoleMaskDrawable setMaskColor(int color) {
        paint.setColor(color);
        invalidateSelf();
        return this;
    }

    public HoleMaskDrawable addHole(HoleRect hole) {
        holes.add(hole);
        invalidateSelf();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        Path mask = new Path();
        // Even-odd filling is what cuts the holes, since a point inside a hole is covered twice.
        // Where two holes overlap, a point is covered three times, so the overlap gets painted
        // again.
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(new RectF(getBounds()), Path.Direction.CW);
        for (HoleRect hole : holes) {
            mask.addRoundRect(hole.rect, hole.radius, hole.radius, Path.Direction.CW);
        }
        canvas.drawPath(mask, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Paint.setAlpha replaces the alpha of the mask colour rather than scaling it, and a later
        // setMaskColor brings the colour's own alpha back.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The holes always leave pixels unpainted, so the drawable is never opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
