/*
 * Inflates activity_schedule_management and keeps the empty tip's visibility in step with the view
 * model's scheduleEmpty flag through a property callback. setViewModel stores the model first
 * because the callback reads the stored field. It then registers the callback and fires it once,
 * so the tip is right before any change arrives.
 */
package com.veldetro.andriod.card.databinding;

import android.databinding.Observable;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvofen.main.activity.schedule.schedulemanagement.ScheduleManagementViewModel;
import com.veldetro.andriod.card.R;

/**
 * Binds activity_schedule_management: the options bar and list containers, and the tip shown while
 * the user has no schedule (the view model's scheduleEmpty).
 */
public class ActivityScheduleManagementBinding extends LayoutBinding {
    public final View emptyTip;
    private ScheduleManagementViewModel viewModel;

    /**
     * Ignores which property changed and rereads scheduleEmpty each time; GONE rather than
     * INVISIBLE, so the tip takes no space while schedules exist.
     */
    private final Observable.OnPropertyChangedCallback emptyChanged = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            emptyTip.setVisibility(viewModel.scheduleEmpty.get() ? View.VISIBLE : View.GONE);
        }
    };

    private ActivityScheduleManagementBinding(View root) {
        super(root);
        emptyTip = root.findViewById(R.id.schedule_empty_tip);
    }

    public static ActivityScheduleManagementBinding inflate(LayoutInflater inflater) {
        return new ActivityScheduleManagementBinding(inflater.inflate(R.layout.activity_schedule_management, null, false));
    }

    public void setViewModel(ScheduleManagementViewModel viewModel) {
        this.viewModel = viewModel;
        viewModel.scheduleEmpty.addOnPropertyChangedCallback(emptyChanged);
        // Zero stands for no particular property; the callback does not look at it.
        emptyChanged.onPropertyChanged(viewModel.scheduleEmpty, 0);
    }
}
