/*
 * Draws an animated line chart of up to five points, each given as a fraction of the drawable
 * height, with a shaded area under the line. playCurve checks and stores the input, then posts
 * animateCurve, which turns the fractions into pixel coordinates. animateCurve then starts one
 * AnimatorSet whose update listeners write into the progress fields (fillProgress, dotProgress,
 * pulseProgress, textAlpha) and call invalidate. onDraw reads those fields and the dot coordinates
 * to paint the segments, the dots, a repeating pulse on the last dot and a label beside it. All of
 * this state is shared by the UI thread callbacks.
 */
package com.cyvofen.client.wordtesting.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.cyvofen.client.business.util.GsonSerializer;
import com.cyvofen.client.framework.file.DensityUtil;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.client.wordtesting.R;
import com.cyvofen.client.wordtesting.util.WordTestingFlags;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public class VocabStatsCurveView extends View {
    /**
     * The progress and coordinate arrays are sized from this value when the view is built, so they
     * hold at most four segments and five dots; playCurve rejects longer lists.
     */
    public static final int DEFAULT_SEGMENT_COUNT = 4;

    private static final int LINE_STROKE_DP = 2;
    private static final int HALO_RADIUS_DP = 4;
    private static final int DOT_RADIUS_DP = 2;
    private static final int LAST_MARK_EXTRA_DP = 40;
    private static final int STEP_DURATION_MS = 500;

    /*
     * Number of curve segments; the curve has segmentCount + 1 dots.
     */
    private int segmentCount = DEFAULT_SEGMENT_COUNT;

    private Path[] fillPaths = new Path[segmentCount];

    private Path[] strokePaths = new Path[segmentCount];

    private Paint strokePaint;
    private Paint fillPaint;

    private Paint haloPaint;
    private Paint dotPaint;
    private Paint textPaint;

    /**
     * Stored so setMainColor can restore the stroke alpha after setColor resets it.
     */
    private boolean curveHighlighted = true;

    private float[] fillProgress = new float[segmentCount];
    private float[] dotProgress = new float[segmentCount + 1];

    /**
     * A negative value means the pulse has not started, so onDraw draws the last dot like the
     * others.
     */
    private float pulseProgress = -1F;
    private float textAlpha;

    private int[] dotY = new int[segmentCount + 1];
    private int[] dotX = new int[segmentCount + 1];

    /**
     * Zero until setSpaceWidth is called; animateCurve then spaces the dots from the measured
     * width instead.
     */
    private int stepWidth;
    private int haloRadius;
    private int dotRadius;

    private int leftPadding;
    private int rightPadding;
    private int topPadding;
    private int bottomPadding;

    private boolean lastMarkEnabled = true;

    private String label;

    private List<Animator> animators;
    private AnimatorSet animatorSet;

    private boolean wideSpacing = WordTestingFlags.isWideSpacing();

    public VocabStatsCurveView(Context context) {
        super(context);
        initPaints();
    }

    public VocabStatsCurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    @SuppressWarnings("unused")
    public int playCurve(final List<Float> verticalPercents, String label) {
        // Null, empty or more than five values are rejected with a log entry and a duration of 0.
        if (verticalPercents == null || verticalPercents.size() > 5 || verticalPercents.size() == 0) {
            Logger2.e("", "vocabulary stats curve action cannot start for illegal input argument. "
                    + "vertical percents [%s], its size [%d]", GsonSerializer.writeToJson(verticalPercents, List.class),
                    verticalPercents != null ? verticalPercents.size() : 0);
            return 0;
        }

        // For example, three percents give two segments and three dots.
        segmentCount = verticalPercents.size() - 1;

        this.label = label;

        for (int i = 0; i < segmentCount; i++) {
            fillProgress[i] = 0F;
        }

        for (int i = 0; i < segmentCount + 1; i++) {
            dotProgress[i] = 0F;
        }

        pulseProgress = -1F;
        textAlpha = 0F;

        // Posted, so the coordinates are computed later on the UI thread from getHeight and
        // getWidth; the progress values are zeroed first, so any frame drawn in between shows an
        // empty chart.
        post(new Runnable() {
            @Override
            public void run() {
                animateCurve(verticalPercents);
            }
        });

        // total animation time in milliseconds, until the label has faded in
        int duration = 600 * segmentCount + 2 * STEP_DURATION_MS + 300;
        // For two segments this is 1200 + 1000 + 300 = 2500 ms, the moment the label fade-in ends
        // (start delay 600 * 2 + 300, plus 2 * 500).
        return duration;
    }

    // execute this method in main thread
    private void animateCurve(List<Float> verticalPercents) {
        // A later playCurve call has changed segmentCount; its own posted task draws the curve.
        if (verticalPercents.size() != segmentCount + 1) {
            return;
        }

        // init dot coordinates
        for (int i = 0; i < segmentCount + 1; i++) {
            if (verticalPercents.get(i) < 0 || verticalPercents.get(i) > 1) {
                Logger2.e("", "vocabulary stats curve action cannot start for illegal input argument, [%s] is out of range.", verticalPercents.get(i).toString());
                return;
            }

            // The y axis points down, so a higher percent gives a smaller y: 0.75 in an inner
            // height of 100 gives 25, measured from topPadding.
            dotY[i] = (int) ((1 - verticalPercents.get(i)) * (getHeight() - topPadding - bottomPadding));

            if (stepWidth > 0) {
                dotX[i] = stepWidth * i;
            } else {
                // The inner width is always split into four steps, whatever the segment count: an
                // inner width of 200 puts dot 2 at 100.
                dotX[i] = (getWidth() - leftPadding - rightPadding) * i / 4;
            }

            // Each dot after the first moves one pixel left, so with a step of 100 dot 2 lands at
            // 199.
            if (i > 0) {
                --dotX[i];
            }
        }

        // Strips the listeners of any earlier run before the fields are replaced, so old animators
        // stop writing into the shared progress arrays.
        cancelAnimations();

        animatorSet = new AnimatorSet();
        animators = new ArrayList<>(segmentCount);

        int d = STEP_DURATION_MS;  // step animation duration

        for (int i = 0; i < segmentCount; i++) {
            final int segment = i;
            // The 0..100 range is not used; the listeners read getAnimatedFraction, which runs
            // from 0 to 1.
            ValueAnimator fill = ValueAnimator.ofFloat(0, 100);
            fill.setDuration(d);
            // Segment i draws from 500 * i to 500 * (i + 1) ms, so the segments follow one
            // another.
            fill.setStartDelay(d * i);

            fill.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    fillProgress[segment] = valueAnimator.getAnimatedFraction();
                    invalidate();
                }
            });

            animators.add(fill);
        }

        for (int i = 0; i < segmentCount + 1; i++) {
            final int dot = i;
            ValueAnimator dotAppears = ValueAnimator.ofFloat(0, 100);
            dotAppears.setDuration(d);
            dotAppears.setStartDelay(d * i);

            dotAppears.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    dotProgress[dot] = valueAnimator.getAnimatedFraction();
                    invalidate();
                }
            });

            animators.add(dotAppears);
        }

        ValueAnimator pulse = ValueAnimator.ofFloat(0, 100);
        pulse.setDuration(8 * d);
        pulse.setStartDelay(segmentCount * 600);
        // A repeat count of -1 repeats the pulse for as long as it runs, until cancelAnimations.
        pulse.setRepeatCount(-1);

        pulse.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = valueAnimator.getAnimatedFraction();

                // The first quarter of each 4000 ms cycle grows the pulse from 0 to 1 (a fraction
                // of 0.1 gives 0.4) and the second quarter shrinks it back. After 0.5 no branch
                // matches, so the value stays near 0 for the rest of the cycle.
                if (value < 0.25F && value >= 0) {
                    pulseProgress = value * 4;
                } else if (value <= 0.5F) {
                    // 1..0
                    pulseProgress = 1 - (value - 0.25F) * 4;
                }

                invalidate();
            }
        });

        animators.add(pulse);

        ValueAnimator label = ValueAnimator.ofFloat(0, 100);
        label.setDuration(2 * d);
        // Starts 300 ms after the pulse; both use 600 ms per segment, not the 500 ms step, so they
        // begin a little after the last segment ends.
        label.setStartDelay(segmentCount * 600 + 300);

        label.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = valueAnimator.getAnimatedFraction();

                textAlpha = value;

                invalidate();
            }
        });

        animators.add(label);

        // All animators start together; the start delays set above give the order.
        animatorSet.playTogether(animators);
        animatorSet.start();
    }

    private void initPaints() {
        int threeColorVxTextPaint = getResources().getColor(R.color.C27);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(threeColorVxTextPaint);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.wordtesting_stats_vx_count_size));

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(threeColorVxTextPaint);
        dotPaint.setStyle(Paint.Style.FILL);

        haloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        haloPaint.setColor(threeColorVxTextPaint);
        haloPaint.setAlpha(125);
        haloPaint.setStyle(Paint.Style.FILL);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(threeColorVxTextPaint);
        // About 12 percent opacity, which is 30 out of 255.
        fillPaint.setAlpha((int)(255 * 0.12f));
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(threeColorVxTextPaint);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DensityUtil.dip2px(getContext(), LINE_STROKE_DP));

        for (int i = 0; i < segmentCount; i++) {
            fillPaths[i] = new Path();
            strokePaths[i] = new Path();
        }

        dotRadius = DensityUtil.dip2px(getContext(), DOT_RADIUS_DP);
        haloRadius = DensityUtil.dip2px(getContext(), HALO_RADIUS_DP);

        // The halo-sized margins keep the outer edge of the dots inside the view.
        leftPadding = 2 * haloRadius + 1;
        rightPadding = 2 * haloRadius + DensityUtil.dip2px(getContext(), LAST_MARK_EXTRA_DP);

        // Four halo radii of space above the top dot leave room for the label, which is drawn
        // topPadding / 2 above the last dot.
        topPadding = 2 * haloRadius + 2 * haloRadius;
        bottomPadding = 2 * haloRadius + 2;

        if (wideSpacing) {
            leftPadding += 2;
        }
    }

    /**
     * Stops any running animators and clears progress and coordinates, but leaves segmentCount
     * alone. The null label is never drawn, because textAlpha is zeroed too.
     */
    public void reset() {
        cancelAnimations();

        for (int i = 0; i < fillProgress.length; i++) {
            fillProgress[i] = 0F;
        }

        for (int i = 0; i < dotProgress.length; i++) {
            dotProgress[i] = 0F;
        }

        for (int i = 0; i < dotY.length; i++) {
            dotY[i] = 0;
        }

        for (int i = 0; i < dotX.length; i++) {
            dotX[i] = 0;
        }

        pulseProgress = -1F;
        textAlpha = 0F;
        label = null;
        invalidate();
    }

    // call this method after view's layout done
    public void setSpaceWidth(int width) {
        // A width of 400 gives a step of 100 pixels between dots.
        stepWidth = width / 4;

        int total = leftPadding + width + rightPadding;
        ViewGroup.LayoutParams lp = getLayoutParams();
        // getLayoutParams is non-null only after the view has been added to a parent, which is why
        // this must run after layout.
        lp.width = total;

        setLayoutParams(lp);
    }

    public void cancelAnimations() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }

        if (animators != null) {
            for (Animator animator : animators) {
                // Listeners are removed as well as cancelled, because cancelling alone can still
                // deliver a final update that writes progress.
                animator.removeAllListeners();
                if (animator instanceof ValueAnimator) {
                    ((ValueAnimator) animator).removeAllUpdateListeners();
                }
            }
        }
    }

    @SuppressWarnings("unused")
    public int getSpaceWidth() {
        Log.d("whiz", "get space width, total width: " + getWidth() + "; left padding: "
                + leftPadding + "; right padding: " + rightPadding);
        // The same four-step split that animateCurve uses when no step width has been set.
        return (getWidth() - leftPadding - rightPadding) / 4;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int height = getHeight();

        // draw fill box
        for (int i = 0; i < segmentCount; i++) {
            // Segments whose progress is still 0 are skipped entirely.
            if (fillProgress[i] <= 0) {
                continue;
            }

            fillPaths[i].reset();
            strokePaths[i].reset();

            // Closed shape: down to the bottom at dot i, up to dot i, along the line to the point
            // reached so far, down to the bottom, then back.
            fillPaths[i].moveTo(leftPadding + dotX[i], height - bottomPadding);
            fillPaths[i].lineTo(leftPadding + dotX[i], dotY[i] + topPadding);
            // Linear interpolation between dot i and dot i + 1: at progress 0.5, with x going from
            // 0 to 100 and y going from 40 to 20, the point is (50, 30) before padding.
            fillPaths[i].lineTo(leftPadding + dotX[i] + (dotX[i + 1] - dotX[i]) * fillProgress[i],
                    dotY[i] + (dotY[i + 1] - dotY[i]) * fillProgress[i] + topPadding);
            fillPaths[i].lineTo(leftPadding + dotX[i] + (dotX[i + 1] - dotX[i]) * fillProgress[i], height - bottomPadding);
            fillPaths[i].lineTo(leftPadding + dotX[i], height - bottomPadding);

            strokePaths[i].moveTo(leftPadding + dotX[i], dotY[i] + topPadding);
            strokePaths[i].lineTo(leftPadding + dotX[i] + (dotX[i + 1] - dotX[i]) * fillProgress[i],
                    dotY[i] + (dotY[i + 1] - dotY[i]) * fillProgress[i] + topPadding);

            canvas.drawPath(fillPaths[i], fillPaint);
            canvas.drawPath(strokePaths[i], strokePaint);
        }

        for (int i = 0; i < segmentCount + 1; i++) {
            // draw dot
            haloPaint.setAlpha((int) (128 * dotProgress[i]));
            dotPaint.setAlpha((int) (255 * dotProgress[i]));

            // Once the pulse has started, the last dot is drawn at full size times (1 + pulse)
            // instead of growing with its own progress.
            if (pulseProgress >= 0 && i == segmentCount) {
                canvas.drawCircle(leftPadding + dotX[i], dotY[i] + topPadding, haloRadius + haloRadius * pulseProgress, haloPaint);
                canvas.drawCircle(leftPadding + dotX[i], dotY[i] + topPadding, dotRadius + dotRadius * pulseProgress, dotPaint);
            } else {
                canvas.drawCircle(leftPadding + dotX[i], dotY[i] + topPadding, haloRadius * dotProgress[i], haloPaint);
                canvas.drawCircle(leftPadding + dotX[i], dotY[i] + topPadding, dotRadius * dotProgress[i], dotPaint);
            }

            // draw label
            if (i == segmentCount && textAlpha > 0 && lastMarkEnabled) {
                textPaint.setAlpha((int) (255 * textAlpha));
                // Placed one halo radius right of the last dot, with the baseline topPadding / 2
                // above its centre.
                canvas.drawText(label, leftPadding + dotX[i] + haloRadius, dotY[i] + topPadding / 2, textPaint);
            }
        }
    }

    public void setCurveHighlighted(boolean highlighted) {
        curveHighlighted = highlighted;
        // Alpha 0 hides the line, while the shaded fill still shows.
        strokePaint.setAlpha(highlighted ? 255 : 0);
    }

    public void setLastMarkEnabled(boolean enabled) {
        lastMarkEnabled = enabled;
        // Without the label, the right margin drops the extra space reserved for it. setSpaceWidth
        // reads this margin, so this setting should come before it.
        rightPadding = 2 * haloRadius + (enabled ? DensityUtil.dip2px(getContext(), LAST_MARK_EXTRA_DP) : 0);
    }

    public void setMainColor(int color) {
        textPaint.setColor(color);
        dotPaint.setColor(color);
        haloPaint.setColor(color);
        // setColor replaces the alpha too, so the halo and fill transparency must be set again
        // after it.
        haloPaint.setAlpha(125);
        fillPaint.setColor(color);
        fillPaint.setAlpha((int)(255 * 0.12f));
        strokePaint.setColor(color);
        strokePaint.setAlpha(curveHighlighted ? 255 : 0);
        invalidate();
    }
}
