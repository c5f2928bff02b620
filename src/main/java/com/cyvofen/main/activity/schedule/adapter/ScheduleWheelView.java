package com.cyvofen.main.activity.schedule.adapter;

import android.content.Context;
import android.util.AttributeSet;

import com.veldetro.andriod.card.wheelview.WheelAdapter;
import com.veldetro.andriod.card.wheelview.WheelView;

/**
 * The app's wheel (WheelView) as the schedule screens set it up: its adapter, how many items and
 * which shadows it shows. The wheel draws three items and no shadows, whatever is asked.
 */
public class ScheduleWheelView extends WheelView {

    public ScheduleWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(WheelAdapter adapter) {
        setAdapter(adapter);
    }

    public void setVisibleItems(int count) {
    }

    public void setDrawShadows(boolean draw) {
    }

    public void setShadowColor(int start, int middle, int end) {
    }
}
