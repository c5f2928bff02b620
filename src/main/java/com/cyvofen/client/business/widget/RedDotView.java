/*
 * Draws an animated dot in the top-right corner of a host view, on the host's canvas.
 * loadAttributes must run before draw, because it creates the paint and reads the radius and
 * paddings from styled attributes. setShowRedDot grows or shrinks the drawn radius with a
 * ValueAnimator and invalidates the host on each frame.
 */
package com.cyvofen.client.business.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cyvofen.client.business.R;
import com.cyvofen.client.framework.file.DisplayUtil;

public class RedDotView implements RedDotDisplayable {

    private static final int DEFAULT_RADIUS_DP = 2;

    private static final int DEFAULT_COLOR = 0xffeb4040;

    private int radius;

    private int rightPadding;

    private int topPadding;

    private Paint paint;

    private View view;

    /**
     * The radius actually drawn. It starts at 0, so nothing shows until a show animation runs.
     */
    private int currentRadius;

    private boolean showing = false;

    private boolean ignorePadding = false;

    private ValueAnimator animator;

    public RedDotView(View view) {
        this.view = view;
    }

    public void loadAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.RedDotView, defStyle, 0);

        final int dotColor = arr.getColor(R.styleable.RedDotView_business_dot_color, DEFAULT_COLOR);
        final int dotRadius = arr.getDimensionPixelSize(R.styleable.RedDotView_business_dot_radius, 0);

        // A radius of 0, or no attribute at all, falls back to 2 dp converted to pixels.
        this.radius = dotRadius == 0 ? DisplayUtil.dpToPx(context, DEFAULT_RADIUS_DP) : dotRadius;
        this.rightPadding = arr.getDimensionPixelSize(R.styleable.RedDotView_business_dot_right_padding, 0);
        this.topPadding = arr.getDimensionPixelSize(R.styleable.RedDotView_business_dot_top_padding, 0);

        arr.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dotColor);
    }

    public void draw(Canvas canvas) {
        // Example: width 100, radius 6, dot right padding 4 and view padding-right 10 give cx 80.
        // Radius 6, dot top padding 2 and view padding-top 8 give cy 16.
        int cx = view.getWidth() - radius - rightPadding;
        int cy = radius + topPadding;
        if (!ignorePadding) {
            cx -= view.getPaddingRight();
            cy += view.getPaddingTop();
        }

        canvas.drawCircle(cx, cy, currentRadius, paint);
    }

    @Override
    public void setIgnorePadding(boolean flag) {
        ignorePadding = flag;
    }

    @Override
    public void setShowRedDot(boolean show) {
        if (showing == show) {
            return;
        }
        showing = show;

        boolean doAnimation = false;

        // Cancelling leaves currentRadius where the old animation stopped. A hide during a show
        // therefore shrinks from that partial size, while a show always restarts from 0.
        if (animator != null) {
            animator.cancel();
        }

        if (showing) {
            doAnimation = true;
            animator = ValueAnimator.ofInt(0, radius);
        } else {
            // Hiding animates from the current radius whenever the dot is visible.
            if (currentRadius > 0) {
                doAnimation = true;
                animator = ValueAnimator.ofInt(currentRadius, 0);
            }
        }

        if (doAnimation) {
            // Runs 300 ms after a 100 ms delay. Each frame writes currentRadius and invalidates
            // the host so that draw uses the new value.
            animator.setDuration(300).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                currentRadius = (int) animation.getAnimatedValue();
                view.invalidate();
                }
            });

            animator.setStartDelay(100);
            animator.start();
        }
    }
}
