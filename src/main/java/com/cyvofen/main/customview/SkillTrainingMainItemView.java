/*
 * Builds its children in code, not from a layout. They are the 40dp icon and a column taking the
 * rest of the width, holding a title row (the title with a hidden mark), the subtitle and a
 * progress line. Each chainable setter changes one child. setUnlocked only shows or hides the
 * progress line, while the two setProgress forms write its text, as a percentage or as finished
 * over goal. Colours and text sizes are fixed here, and there are no setters for them.
 */
package com.cyvofen.main.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One entry of the skill-training list: an icon, a title with a "new" mark when marked, and a
 * subtitle below.
 */
public class SkillTrainingMainItemView extends LinearLayout {

    private final ImageView iconView;
    private final TextView titleView;
    private final TextView markView;
    private final TextView subtitleView;
    /**
     * Starts visible and empty, so until setProgress or setUnlocked(true) is called, a blank line
     * takes space under the subtitle.
     */
    private final TextView progressView;

    public SkillTrainingMainItemView(Context context) {
        this(context, null);
    }

    public SkillTrainingMainItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // One padding of 12dp, scaled by the screen density, frames the row and also separates the
        // text column from the icon.
        int pad = dp(12);
        setPadding(pad, pad, pad, pad);

        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(dp(40), dp(40)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(pad, 0, 0, 0);
        LinearLayout titleRow = new LinearLayout(context);
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#1F2329"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleRow.addView(titleView);
        markView = new TextView(context);
        markView.setText("NEW");
        markView.setTextColor(Color.WHITE);
        markView.setBackgroundColor(Color.parseColor("#FF5A5F"));
        markView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        // Hidden at first, so a new entry shows no mark until setMarked(true).
        markView.setVisibility(GONE);
        LayoutParams markParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        markParams.leftMargin = dp(6);
        titleRow.addView(markView, markParams);
        texts.addView(titleRow);
        subtitleView = new TextView(context);
        subtitleView.setTextColor(Color.parseColor("#6B7280"));
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        texts.addView(subtitleView);
        progressView = new TextView(context);
        progressView.setTextColor(Color.parseColor("#2F6BFF"));
        progressView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        texts.addView(progressView);
        // Width 0 with weight 1 lets the text column take all the width the icon and padding
        // leave.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    private int dp(int value) {
        // Converts dp to pixels and rounds: at density 2.75, 12dp becomes 33 px and 40dp becomes
        // 110 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public SkillTrainingMainItemView setIcon(int resId) {
        iconView.setImageResource(resId);
        return this;
    }

    public SkillTrainingMainItemView setTitle(int resId) {
        titleView.setText(resId);
        return this;
    }

    public SkillTrainingMainItemView setSubtitle(int resId) {
        subtitleView.setText(resId);
        return this;
    }

    public SkillTrainingMainItemView setMarked(boolean marked) {
        markView.setVisibility(marked ? VISIBLE : GONE);
        return this;
    }

    /** An unlocked entry shows no progress; a locked one shows how far it is to unlocking. */
    public SkillTrainingMainItemView setUnlocked(boolean unlocked) {
        progressView.setVisibility(unlocked ? GONE : VISIBLE);
        return this;
    }

    public SkillTrainingMainItemView setProgress(int percent) {
        // No range check: setProgress(150) shows 150%.
        progressView.setText(percent + "%");
        return this;
    }

    /** The sessions finished in the current cycle, out of its goal. */
    public SkillTrainingMainItemView setProgress(int finished, int goal) {
        progressView.setText(finished + "/" + goal);
        return this;
    }

    public SkillTrainingMainItemView bindClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
        return this;
    }

}
