/*
 * Inflates activity_adjust_schedule and looks up each view once by id, keeping them in final
 * fields for the activity to fill. The wheel section is wrapped in its own
 * AdjustScheduleWheelBinding instead of being found field by field. The constructor is private, so
 * inflate is the only way to get an instance, and no data is bound here.
 */
package com.veldetro.andriod.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvofen.main.activity.schedule_v2.adjustschedule.ScheduleActionBar;
import com.veldetro.andriod.card.R;

/**
 * Binds activity_adjust_schedule: the bar, the header's place, the two wheels (schedule_wheel),
 * the finish date and daily time tips, and the confirm button.
 */
public class ActivityAdjustScheduleBinding extends LayoutBinding {
    public final ScheduleActionBar actionBar;
    public final ViewGroup headContainer;
    public final AdjustScheduleWheelBinding scheduleWheel;
    public final View tips;
    public final TextView noproguardTipsFinishDate;
    public final TextView noproguardTipsEverydayCost;
    public final TextView confirmBtn;

    private ActivityAdjustScheduleBinding(View root) {
        super(root);
        actionBar = root.findViewById(R.id.action_bar);
        headContainer = root.findViewById(R.id.head_container);
        // The included view is passed whole, so the wheel binding's own findViewById calls search
        // only inside it.
        scheduleWheel = new AdjustScheduleWheelBinding(root.findViewById(R.id.schedule_wheel));
        tips = root.findViewById(R.id.tips);
        noproguardTipsFinishDate = root.findViewById(R.id.tips_finish_date);
        noproguardTipsEverydayCost = root.findViewById(R.id.tips_everyday_cost);
        confirmBtn = root.findViewById(R.id.confirm_btn);
    }

    public static ActivityAdjustScheduleBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must add the returned root to a
        // window or container itself.
        return new ActivityAdjustScheduleBinding(inflater.inflate(R.layout.activity_adjust_schedule, null, false));
    }
}
