/*
 * Shows the user's schedule books in a three-column grid and reports the chosen book back to the
 * caller. onCreate wires a ScheduleViewModel into a data-bound layout and a ScheduleBookAdapter,
 * and onResume asks the view model to load books each time the screen comes back. The view model's
 * one-shot events drive navigation: a selected book id becomes the activity result, cancel closes
 * the screen, plus opens NewBookPickupActivity and the badge event opens the completed-schedule
 * page. Entry and exit use paired slide-up and slide-down animations.
 */
package com.cyvofen.main.activity.schedule.allschedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.cyvofen.base.BaseAppCompatActivity;
import com.cyvofen.client.business.managers.LaunchGuardManager;
import com.cyvofen.client.framework.util.DisplayUtils;
import com.cyvofen.main.activity.SingleFragmentActivity;
import com.cyvofen.main.settings.usercenter.CompletedScheduleFragment;
import com.cyvofen.main.activity.schedule.newbookpickup.NewBookPickupActivity;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.databinding.AllScheduleActivityBinding;

public class AllScheduleActivity extends BaseAppCompatActivity {

    public static final String TAG = "AllScheduleActivityTAG";

    public static final int RESULT_BOOK_SELECTED = 1;

    public static final int RESULT_BOOK_CHANGED = 2;

    public static final String ARG_BOOK_ID = "arg_book_id";

    public static final String EXTRA_BOOK_ID = "book_id";

    private AllScheduleActivityBinding binding;

    private ScheduleViewModel viewModel;

    /**
     * Launching through startActivityForResult lets the caller receive the selection in
     * onActivityResult; bookId is read back in initViews and handed to ScheduleBookAdapter.
     */
    public static void start(Activity context, int requestCode, int bookId) {
        Intent i = new Intent(context, AllScheduleActivity.class);
        i.putExtra(ARG_BOOK_ID, bookId);
        context.startActivityForResult(i, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stop here when the guard manager takes over this launch
        if (LaunchGuardManager.getInstance().interceptCreate(this)) {
            // Returning here skips the view model, layout and observers, so none of the setup
            // below runs for an intercepted launch.
            return;
        }

        // The view model must exist before initViews, which binds it into the layout and the
        // adapter.
        initViewModel();

        // Slides the screen up on entry; finish plays the matching push-down exit.
        overridePendingTransition(R.anim.business_push_up_in, R.anim.business_no_fade);

        initContentView();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume, including after returning from the pickup or completed pages;
        // start drops any earlier subscription first.
        viewModel.start();
    }

    private void initContentView() {
        binding = AllScheduleActivityBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(ScheduleViewModel.class);
    }

    private void initViews() {
        Intent data = getIntent();
        // A missing intent or extra gives book id 0.
        int bookId = data != null ? data.getIntExtra(ARG_BOOK_ID, 0) : 0;

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        binding.bookList.setLayoutManager(layoutManager);
        // 22dp is converted to pixels and handed to SpaceItemDecoration for the grid spacing.
        binding.bookList.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dpToPx(this, 22.0F)));

        ScheduleBookAdapter adapter = new ScheduleBookAdapter(viewModel, bookId);
        binding.bookList.setAdapter(adapter);

        binding.setViewModel(viewModel);

        viewModel.getPlus().observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                NewBookPickupActivity.start(AllScheduleActivity.this, false);
            }
        });

        viewModel.getSelectBook().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_BOOK_ID, integer);
                // Result code 1 is the value of RESULT_BOOK_SELECTED; the chosen id travels under
                // EXTRA_BOOK_ID and finish then plays the exit animation.
                setResult(1, intent);
                finish();
            }
        });

        viewModel.getCancel().observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                finish();
            }
        });

        viewModel.getPlus().observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                NewBookPickupActivity.start(AllScheduleActivity.this, false);
            }
        });

        // goBadge is observed as a public field; the emitted Void is ignored by openCompletedPage.
        viewModel.goBadge.observe(this, v -> openCompletedPage(v));
    }

    private void openCompletedPage(Void v) {
        SingleFragmentActivity.start(this, CompletedScheduleFragment.class, null,
                getString(R.string.user_center_completed_title));
    }

    @Override
    public void finish() {
        super.finish();

        // Called after super.finish so the push-down animation replaces the default exit
        // transition on every close path, including selection and cancel.
        overridePendingTransition(R.anim.business_no_fade, R.anim.business_push_down_out);
    }
}
