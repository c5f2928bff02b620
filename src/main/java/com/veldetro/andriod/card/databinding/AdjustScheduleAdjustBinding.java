package com.veldetro.andriod.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldetro.andriod.card.R;

/**
 * Binds adjust_schedule_adjust, the header of the plan studied now: the book, its progress, what
 * is left, the review round, and the action that starts the book over.
 */
public class AdjustScheduleAdjustBinding extends LayoutBinding {
    public final ImageView bookCover;
    public final TextView bookName;
    public final ProgressBar planProgressBar;
    public final TextView wpPlanProgressValue;
    public final TextView bookFinishTips;
    public final TextView reviewRound;
    public final View headAction;

    private AdjustScheduleAdjustBinding(View root) {
        super(root);
        bookCover = root.findViewById(R.id.book_cover);
        bookName = root.findViewById(R.id.book_name);
        planProgressBar = root.findViewById(R.id.plan_progress_bar);
        wpPlanProgressValue = root.findViewById(R.id.plan_progress_value);
        bookFinishTips = root.findViewById(R.id.book_finish_tips);
        reviewRound = root.findViewById(R.id.review_round);
        headAction = root.findViewById(R.id.head_action);
    }

    public static AdjustScheduleAdjustBinding inflate(LayoutInflater inflater) {
        return new AdjustScheduleAdjustBinding(inflater.inflate(R.layout.adjust_schedule_adjust, null, false));
    }
}
