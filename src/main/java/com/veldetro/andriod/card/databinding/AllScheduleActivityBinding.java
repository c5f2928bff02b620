/*
 * Inflates all_schedule_activity, finds the list and three buttons by id, and setViewModel wires
 * each button's tap to one view model call. The list's adapter and layout manager are left to the
 * caller.
 */
package com.veldetro.andriod.card.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvofen.main.activity.schedule.allschedule.ScheduleViewModel;
import com.veldetro.andriod.card.R;

/**
 * Binds all_schedule_activity: the grid of books, and its close, add-a-book and completed-books
 * buttons, whose taps go to the view model.
 */
public class AllScheduleActivityBinding extends LayoutBinding {
    public final RecyclerView bookList;
    public final View cancel;
    public final View plus;
    public final View badge;

    private AllScheduleActivityBinding(View root) {
        super(root);
        bookList = root.findViewById(R.id.book_list);
        cancel = root.findViewById(R.id.all_schedule_cancel);
        plus = root.findViewById(R.id.all_schedule_plus);
        badge = root.findViewById(R.id.all_schedule_badge);
    }

    public static AllScheduleActivityBinding inflate(LayoutInflater inflater) {
        return new AllScheduleActivityBinding(inflater.inflate(R.layout.all_schedule_activity, null, false));
    }

    /**
     * Each lambda captures the given view model, so calling this again replaces the listeners with
     * ones bound to the new model.
     */
    public void setViewModel(ScheduleViewModel viewModel) {
        cancel.setOnClickListener(v -> viewModel.cancel());
        // getPlus() is called on each tap, not at bind time, so the tap uses whatever it returns
        // at that moment.
        plus.setOnClickListener(v -> viewModel.getPlus().call());
        badge.setOnClickListener(v -> viewModel.goBadge());
    }
}
