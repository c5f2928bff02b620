/*
 * Runs the screen that schedules one book, whose id arrives as an int extra; a missing id (-1)
 * makes the screen finish at once. onCreate reads the id, builds the view model with it, inflates
 * the data-bound layout and hosts a ScheduleListFragment. It then subscribes to the view model's
 * events. The view model decides what happens, and this activity only carries it out: finishing,
 * showing a loading dialog or toast, returning to the main tab, refreshing the list, or asking
 * whether to merge. Choices made in the fragment and in the merge dialog go back to the view
 * model.
 */
package com.cyvofen.main.activity.schedule.newbookschedule;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.widget.CommonDialog;
import com.cyvofen.client.business.widget.LoadingDialog;
import toast.ToastUtil;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.main.activity.MainTabActivity;
import com.cyvofen.main.activity.schedule.BaseScheduleActivity;
import com.cyvofen.main.activity.schedule.list.ScheduleListFragment;
import com.cyvofen.main.utils.DialogUtils;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.databinding.ActivityNewBookScheduleBinding;

public class NewBookScheduleActivity extends BaseScheduleActivity implements ScheduleListFragment.ScheduleListener {

    public static final String TAG = "NewBookScheduleActivityTAG";

    /**
     * Intent extra holding the book id; readBookId treats its absence, read as the default -1, as
     * invalid input.
     */
    public static final String EXTRA_BOOK_ID = "book_id";

    private NewBookScheduleViewModel viewModel;
    private ActivityNewBookScheduleBinding binding;
    private LoadingDialog loadingDialog;
    private ScheduleListFragment scheduleFragment;

    public static void start(Context context, int bookId) {
        Intent intent = new Intent(context, NewBookScheduleActivity.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the guard intercepts, setup stops here, so viewModel and binding stay null.
        if (ActivityGuard.getInstance().shouldIntercept(this)) {
            return;
        }
        readBookId();
        // readBookId leaves viewModel null after finishing for a missing id, so this null check is
        // what skips the UI setup.
        if (viewModel == null) {
            return;
        }
        // The binding must be inflated and set as content first, because initFragment looks up
        // R.id.content_area inside that layout.
        initBinding();
        initFragment();
        observeViewModel();
    }

    // Goes back to the main tab once, then stops listening
    private Observer<Void> exitObserver = new Observer<Void>() {
        @Override
        public void onChanged(@Nullable Void value) {
            MainTabActivity.start(NewBookScheduleActivity.this, true, false, true);
            overridePendingTransition(R.anim.alpha_fade_in, R.anim.business_push_right_out);
            finish();
            // Removing the observer makes it one-shot, so a second emission cannot start the main
            // tab again.
            viewModel.getGoMainEvent().removeObserver(exitObserver);
        }
    };

    private void observeViewModel() {
        viewModel.getFinishEvent().observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void ignored) {
                NewBookScheduleActivity.this.finish();
            }
        });

        viewModel.getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean value) {
                if (value != null) {
                    showLoading(value);
                }
            }
        });

        viewModel.getToast().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String msg) {
                ToastUtil.show(msg, Toast.LENGTH_SHORT);
            }
        });

        viewModel.getGoMainEvent().observe(this, exitObserver);

        // The one-argument overload below matches Observer<Void> and forwards to the inherited
        // no-arg refreshSchedule().
        viewModel.getRefreshEvent().observe(this, this::refreshSchedule);

        // The emitted Integer is the book id shown in the merge question; the user's answer goes
        // back through onMergeChoice.
        viewModel.getMergeEvent().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                showMergeDialog(integer);
            }
        });
    }

    private void refreshSchedule(Void aVoid) {
        refreshSchedule();
    }

    /**
     * Takes the id from the launching intent; if there is no intent, bookId keeps the inherited
     * field's current value.
     */
    private void readBookId() {
        if (getIntent() != null) {
            bookId = getIntent().getIntExtra(EXTRA_BOOK_ID, -1);
        }

        if (bookId == -1) {
            Logger2.e(TAG, "mBookId == -1");
            finish();
            return;
        }

        // init runs only with a real id, so the view model is never initialised for -1.
        viewModel = new ViewModelProvider(this).get(NewBookScheduleViewModel.class);
        viewModel.init(bookId);
    }

    private void initBinding() {
        binding = ActivityNewBookScheduleBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.setViewModel(viewModel);

        binding.bookHeader.setShowTitle(true);
        binding.bookHeader.setShowEdit(true);
        binding.bookHeader.bookInfo.setBookType(0);
    }

    private void initFragment() {
        // After a recreation the fragment manager has already restored the list fragment, so it is
        // reused instead of being added twice.
        scheduleFragment = (ScheduleListFragment) getSupportFragmentManager().findFragmentById(R.id.content_area);
        if (scheduleFragment == null) {
            scheduleFragment = ScheduleListFragment.newInstance(true);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.content_area, scheduleFragment);
            ft.commit();
        }
        // The id and listener are set on each create, whether the fragment is new or restored.
        scheduleFragment.setBookId(bookId);
        scheduleFragment.setListener(this);
    }

    @Override
    protected void reloadData() {
        viewModel.reload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.onPageResume();
    }

    @Override
    public void onBookIdChanged(int bookId) {
        // Keeps the inherited selectedBookId in step with the view model when the fragment
        // switches books.
        selectedBookId = bookId;
        viewModel.updateSelectedBook(bookId);
    }

    @Override
    public void onFlagChanged(boolean flag) {
        // no action
    }

    void showMergeDialog(int bookId) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // The positive button passes true; the negative button, which shares this
                // listener, passes false.
                viewModel.onMergeChoice(i == DialogInterface.BUTTON_POSITIVE);
            }
        };
        new CommonDialog.AlertDialogBuilder(this)
                .setMessage(getString(R.string.schedule_new_book_merge, bookId))
                .setPositiveButton(R.string.schedule_new_book_merge_permit, listener)
                .setNegativeButton(R.string.schedule_new_book_merge_deny, listener)
                .setCancelable(false)
                .create()
                .show();
    }

    private void showLoading(Boolean value) {
        // Creates one dialog lazily and reuses it; true shows it and false dismisses it.
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.createLoadingDialog(this);
        }
        loadingDialog.setCancelable(false);
        if (value) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }
}
