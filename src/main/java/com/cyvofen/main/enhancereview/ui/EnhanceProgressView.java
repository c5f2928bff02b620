package com.cyvofen.main.enhancereview.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.cyvofen.client.framework.file.DisplayUtil;

/**
 * Progress bar: the correct bar grows from the left, the wrong bar from the right, and the
 * unreviewed count is centred in the gap between them. Widths are proportional to count / (sum of
 * the three counts).
 */
public class EnhanceProgressView extends View {

    private int backgroundColor, correctColor, wrongColor, textColor;

    private Paint backgroundPaint, correctPaint, wrongPaint;

    private TextPaint textPaint;

    private int textSizeDp;

    private Rect backgroundRect, correctRect, wrongRect;

    private int unreviewedCount, correctCount, wrongCount;

    private int lastUnreviewedCount, lastCorrectCount, lastWrongCount;

    private ValueAnimator correctAnimator, wrongAnimator;

    public EnhanceProgressView(Context context) {
        super(context);

        // Colours and text size are fixed here in every constructor; attrs are not read.
        backgroundColor = 0xFFFFFFFF;
        correctColor = 0xFF42AFF4;
        wrongColor = 0xFFF65569;
        textColor = 0xFF222222;
        textSizeDp = 10;

        initPaints();
    }

    public EnhanceProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        backgroundColor = 0xFFFFFFFF;
        correctColor = 0xFF42AFF4;
        wrongColor = 0xFFF65569;
        textColor = 0xFF222222;
        textSizeDp = 10;

        initPaints();
    }

    public EnhanceProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        backgroundColor = 0xFFFFFFFF;
        correctColor = 0xFF42AFF4;
        wrongColor = 0xFFF65569;
        textColor = 0xFF222222;
        textSizeDp = 10;

        initPaints();
    }

    private void initPaints() {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        correctPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        correctPaint.setColor(correctColor);
        correctPaint.setStyle(Paint.Style.FILL);

        wrongPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wrongPaint.setColor(wrongColor);
        wrongPaint.setStyle(Paint.Style.FILL);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);
        textPaint.setTextSize(DisplayUtil.dpToPx(getContext(), (float) textSizeDp));

        backgroundRect = new Rect();
        correctRect = new Rect();
        wrongRect = new Rect();
    }

    @Override
    public void onDraw(Canvas canvas) {
        backgroundRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRect(backgroundRect, backgroundPaint);

        int correctWidth = 0;
        if (correctCount != 0) {
            // This width only positions the unreviewed label. The drawn bar is correctRect, which
            // the animator sets, so it can lag behind during animation. Example: width 300, 3
            // correct out of 10 gives 90.
            correctWidth = getWidth() * correctCount / (unreviewedCount + correctCount + wrongCount);
            canvas.drawRect(correctRect, correctPaint);

            String text = String.valueOf(correctCount);
            // Labels are drawn only when they fit inside their bar.
            if (textPaint.measureText(text) < correctRect.width()) {
                // Subtracting the mean of descent and ascent (ascent is negative) centres the text
                // vertically on the baseline.
                canvas.drawText(text, correctRect.width() / 2,
                        getHeight() / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
            }
        }

        if (wrongCount != 0) {
            canvas.drawRect(wrongRect, wrongPaint);

            String text = String.valueOf(wrongCount);
            if (textPaint.measureText(text) < wrongRect.width()) {
                canvas.drawText(text, getWidth() - wrongRect.width() / 2,
                        getHeight() / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
            }
        }

        // When all counts are zero, the unreviewed area takes the full width, which avoids
        // dividing by zero.
        int unreviewedWidth = (unreviewedCount == 0 && correctCount == 0 && wrongCount == 0)
                ? getWidth() : (getWidth() * unreviewedCount / (unreviewedCount + correctCount + wrongCount));
        String text = String.valueOf(unreviewedCount);
        if (textPaint.measureText(text) < unreviewedWidth) {
            // Equals correctWidth + unreviewedWidth / 2, the centre of the gap.
            canvas.drawText(text, (correctWidth * 2 + unreviewedWidth) / 2,
                    getHeight() / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }

    /**
     * Counts are stored at once, but the animations run in a posted Runnable. The last* counts are
     * updated only after the animations have read them as start values.
     */
    public void setProgress(int unreviewedCount, int correctCount, int wrongCount) {
        this.unreviewedCount = unreviewedCount;
        this.correctCount = correctCount;
        this.wrongCount = wrongCount;
        post(new Runnable() {
            @Override
            public void run() {
                updateAnimations();
                invalidate();

                lastUnreviewedCount = EnhanceProgressView.this.unreviewedCount;
                lastCorrectCount = EnhanceProgressView.this.correctCount;
                lastWrongCount = EnhanceProgressView.this.wrongCount;
            }
        });
    }

    private void updateAnimations() {
        animateCorrectBar();
        animateWrongBar();
    }

    private void animateCorrectBar() {
        if (lastCorrectCount != correctCount) {
            // A zero count short-circuits to 0, so all-zero previous counts never reach the
            // division.
            int start = (lastCorrectCount == 0) ? 0
                    : (getWidth() * lastCorrectCount / (lastUnreviewedCount + lastCorrectCount + lastWrongCount));
            int end = (correctCount == 0) ? 0
                    : getWidth() * correctCount / (unreviewedCount + correctCount + wrongCount);
            // Cancelling first keeps two animators from writing correctRect at once.
            if (correctAnimator != null)
                correctAnimator.cancel();

            // Duration is proportional to the share of the width travelled (full width = 1000 ms),
            // clamped to 100..300 ms. Width 300: a 30 px move gives 100 ms, a 150 px move gives
            // 300 ms.
            int duration = Math.max(Math.min(Math.abs(end - start) * 1000 / getWidth(), 300), 100);
            correctAnimator = ValueAnimator.ofInt(start, end).setDuration(duration);
            correctAnimator.setInterpolator(new DecelerateInterpolator(1.6f));
            correctAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (int) valueAnimator.getAnimatedValue();
                    correctRect.set(0, 0, value, getHeight());

                    invalidate();
                }
            });
            correctAnimator.start();
        }
    }

    private void animateWrongBar() {
        if (lastWrongCount != wrongCount) {
            int start = (lastWrongCount == 0) ? 0
                    : getWidth() * lastWrongCount / (lastUnreviewedCount + lastCorrectCount + lastWrongCount);
            int end = (wrongCount == 0) ? 0
                    : getWidth() * wrongCount / (unreviewedCount + correctCount + wrongCount);
            if (wrongAnimator != null)
                wrongAnimator.cancel();

            int duration = Math.max(Math.min(Math.abs(end - start) * 1000 / getWidth(), 300), 100);
            wrongAnimator = ValueAnimator.ofInt(start, end).setDuration(duration);
            wrongAnimator.setInterpolator(new DecelerateInterpolator(1.6f));
            wrongAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (int) valueAnimator.getAnimatedValue();
                    // Anchored to the right edge, growing leftward.
                    wrongRect.set(getWidth() - value, 0, getWidth(), getHeight());

                    invalidate();
                }
            });
            wrongAnimator.start();
        }
    }
}
