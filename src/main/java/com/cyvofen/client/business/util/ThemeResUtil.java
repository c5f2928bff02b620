package com.cyvofen.client.business.util;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import com.cyvofen.client.framework.file.DensityUtil;

/**
 * Backgrounds drawn in code in the app's colours.
 */
public final class ThemeResUtil {
    private static final int SUBMIT_COLOR = 0xFF2E7D32;
    private static final int SUBMIT_PRESSED_COLOR = 0xFF1B5E20;

    private ThemeResUtil() {
    }

    private static GradientDrawable roundRect(Context context, int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(DensityUtil.dip2px(context, 4));
        shape.setColor(color);
        return shape;
    }

    /**
     * A submit button's rounded background, darker while pressed.
     */
    public static void setSubmitBtnShape(Context context, View button) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed}, roundRect(context, SUBMIT_PRESSED_COLOR));
        states.addState(new int[0], roundRect(context, SUBMIT_COLOR));
        button.setBackground(states);
    }

    /**
     * The share panel's white background with rounded corners.
     */
    public static void setMessageShareBg(Context context, View view) {
        view.setBackground(roundRect(context, 0xFFFFFFFF));
    }

    /**
     * A horizontal progress bar as a rounded track of the given height: backgroundColor behind,
     * progressColor filling up to the progress.
     */
    public static void setCyvofenProgress(Context context, ProgressBar progressBar, int height,
            int backgroundColor, int progressColor) {
        GradientDrawable track = new GradientDrawable();
        track.setCornerRadius(height / 2f);
        track.setColor(backgroundColor);
        GradientDrawable fill = new GradientDrawable();
        fill.setCornerRadius(height / 2f);
        fill.setColor(progressColor);
        LayerDrawable layers = new LayerDrawable(new Drawable[] {
                track, new ClipDrawable(fill, Gravity.START, ClipDrawable.HORIZONTAL)});
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.progress);
        progressBar.setProgressDrawable(layers);
    }

    /**
     * The white, widely rounded background of a dialog's panel.
     */
    public static void setCommonBgWideRound(Context context, View view) {
        GradientDrawable shape = roundRect(context, 0xFFFFFFFF);
        shape.setCornerRadius(DensityUtil.dip2px(context, 12));
        view.setBackground(shape);
    }

    /** A rectangle of the colour with corners of the given radius (px). */
    public static GradientDrawable getCorneredRectShape(int color, int radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(radius);
        return shape;
    }

    /**
     * The view's background: a rectangle rounded by radiusDp, normalColor, pressedColor while
     * pressed.
     */
    public static void setBackgroundColorShape(Context context, View view, int normalColor, int pressedColor,
            float radiusDp) {
        int radius = DensityUtil.dip2px(context, radiusDp);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed}, getCorneredRectShape(pressedColor, radius));
        states.addState(new int[0], getCorneredRectShape(normalColor, radius));
        view.setBackground(states);
    }

    /**
     * As above, both shapes edged by a line strokeWidthDp wide in strokeColor.
     */
    public static void setBackgroundShape(Context context, View view, int normalColor, int pressedColor,
            int strokeWidthDp, int strokeColor, float radiusDp) {
        int radius = DensityUtil.dip2px(context, radiusDp);
        int stroke = DensityUtil.dip2px(context, strokeWidthDp);
        GradientDrawable pressed = getCorneredRectShape(pressedColor, radius);
        pressed.setStroke(stroke, strokeColor);
        GradientDrawable normal = getCorneredRectShape(normalColor, radius);
        normal.setStroke(stroke, strokeColor);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed}, pressed);
        states.addState(new int[0], normal);
        view.setBackground(states);
    }

    /**
     * The speaker button's background: a three-frame animation (as the sound plays) in the colour.
     */
    private static void setSpeakerBg(Context context, View view, int color) {
        android.graphics.drawable.AnimationDrawable frames = new android.graphics.drawable.AnimationDrawable();
        int[] alphas = {0x55, 0xAA, 0xFF};
        for (int alpha : alphas) {
            GradientDrawable frame = new GradientDrawable();
            frame.setShape(GradientDrawable.OVAL);
            frame.setColor((alpha << 24) | (color & 0xFFFFFF));
            frames.addFrame(frame, 300);
        }
        frames.setOneShot(false);
        view.setBackground(frames);
    }

    /** The word's speaker button. */
    public static void setSpeakWordBg(Context context, View view) {
        setSpeakerBg(context, view, 0xFF2F6BFF);
    }

    /** A sound button's background, as the word's speaker button. */
    public static void setSoundBg(Context context, View view) {
        setSpeakWordBg(context, view);
    }

    /** A course number's (progress label's) background: a rounded tag in the accent colour. */
    public static void setProgress(Context context, View view) {
        GradientDrawable tag = new GradientDrawable();
        tag.setCornerRadius(DensityUtil.dipToPx(context, 4f));
        tag.setColor(0xFF2F6BFF);
        view.setBackground(tag);
    }

    /** A picture card's background: a light rounded panel. */
    public static void setCardBg(Context context, View view) {
        GradientDrawable card = new GradientDrawable();
        card.setCornerRadius(DensityUtil.dipToPx(context, 6f));
        card.setColor(0xFFF1F3F6);
        view.setBackground(card);
    }

    /** The example sentence's speaker button. */
    public static void setSpeakSeBg(Context context, View view) {
        setSpeakerBg(context, view, 0xFF26A69A);
    }

    /**
     * Builds a rounded rectangle: a stroke in a theme colour (given by its attribute), a fill and
     * a corner radius, in dp.
     */
    public static final class ShapeDrawableBuilder {
        private Context context;
        private int strokeDp;
        private int strokeAttr;
        private float strokeWidthDp;
        private int strokeColor;
        private int color;
        private int cornerDp;

        public ShapeDrawableBuilder with(Context context) {
            this.context = context;
            return this;
        }

        public ShapeDrawableBuilder setStroke(int widthDp, int colorAttr) {
            this.strokeDp = widthDp;
            this.strokeAttr = colorAttr;
            return this;
        }

        /** A stroke of the colour itself (not a theme attribute), its width in dp. */
        public ShapeDrawableBuilder setStrokeColor(float widthDp, int color) {
            this.strokeWidthDp = widthDp;
            this.strokeColor = color;
            return this;
        }

        public ShapeDrawableBuilder setColor(int color) {
            this.color = color;
            return this;
        }

        public ShapeDrawableBuilder setCorner(int radiusDp) {
            this.cornerDp = radiusDp;
            return this;
        }

        public GradientDrawable build() {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setColor(color);
            shape.setCornerRadius(DensityUtil.dip2px(context, cornerDp));
            if (strokeWidthDp > 0) {
                shape.setStroke(Math.round(strokeWidthDp * context.getResources().getDisplayMetrics().density), strokeColor);
            } else {
                shape.setStroke(DensityUtil.dip2px(context, strokeDp), ThemeUtil.getThemeColorWithAttr(context, strokeAttr));
            }
            return shape;
        }
    }

    /** The view's background: a rectangle of the theme's colour attr, rounded by radiusDp. */
    public static void setBackgroundShape(Context context, View view, int colorAttr, float radiusDp) {
        view.setBackground(getCorneredRectShape(ThemeUtil.getThemeColorWithAttr(context, colorAttr),
                DensityUtil.dip2px(context, radiusDp)));
    }
}
