package com.veldetro.andriod.card.databinding;

import android.view.View;
import android.widget.TextView;

import com.cyvofen.main.activity.schedule.adapter.ScheduleWheelView;
import com.veldetro.andriod.card.R;

/**
 * Binds adjust_schedule_wheel (included by activity_adjust_schedule): the daily word count and
 * days wheels with the word wheel's title, and the tip that replaces them when all is learnt.
 */
public class AdjustScheduleWheelBinding extends LayoutBinding {
    public final View commom;
    public final View allKillTips;
    public final TextView noproguardWordTitle;
    public final ScheduleWheelView noproguardWordCountPicker;
    public final ScheduleWheelView noproguardDayCountPicker;

    AdjustScheduleWheelBinding(View root) {
        super(root);
        commom = root.findViewById(R.id.commom);
        allKillTips = root.findViewById(R.id.all_kill_tips);
        noproguardWordTitle = root.findViewById(R.id.word_title);
        noproguardWordCountPicker = root.findViewById(R.id.word_count_picker);
        noproguardDayCountPicker = root.findViewById(R.id.day_count_picker);
    }
}
