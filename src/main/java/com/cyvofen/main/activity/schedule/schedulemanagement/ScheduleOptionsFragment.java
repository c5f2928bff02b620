/*
 * Inflates the options bar and passes its two taps, new book and all books, to the
 * ScheduleManagementViewModel held by the host activity. The fragment keeps no state of its own.
 */
package com.cyvofen.main.activity.schedule.schedulemanagement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.veldetro.andriod.card.R;

/**
 * The schedule management screen's options bar: add a new book, or see all the books. The taps go
 * to the screen's view model.
 */
public class ScheduleOptionsFragment extends Fragment {

    public static ScheduleOptionsFragment newInstance() {
        return new ScheduleOptionsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_schedule_options, container, false);
        // The provider is keyed on the host activity, so every part of the screen that asks the
        // same activity gets this one view model instance and receives these taps.
        ScheduleManagementViewModel viewModel = new ViewModelProvider(requireActivity()).get(ScheduleManagementViewModel.class);
        root.findViewById(R.id.schedule_option_new_book).setOnClickListener(v -> viewModel.onNewBook());
        root.findViewById(R.id.schedule_option_all).setOnClickListener(v -> viewModel.onAllSchedule());
        return root;
    }
}
