/*
 * Runs the schedule management screen: a top options bar fragment above a ScheduleListFragment,
 * both driven by a ScheduleManagementViewModel that is created with the book id to preselect (-1
 * when none is given). The activity reads two extras, builds the view model, inflates the bound
 * layout and attaches or reuses the fragments. It then wires events both ways. Navigation, exit,
 * selection, loading, errors and list resets flow from the view model to the UI, while the list
 * fragment reports emptiness and selections back. Back presses and the result of the all-schedules
 * screen are passed to the view model to handle.
 */
package com.cyvofen.main.activity.schedule.schedulemanagement;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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
import com.cyvofen.main.activity.schedule.allschedule.AllScheduleActivity;
import com.cyvofen.main.activity.schedule.list.ScheduleListFragment;
import com.cyvofen.main.activity.schedule.newbookpickup.NewBookPickupActivity;
import com.cyvofen.main.utils.DialogUtils;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.databinding.ActivityScheduleManagementBinding;

public class ScheduleManagementActivity extends BaseScheduleActivity implements ScheduleListFragment.ScheduleListener {
    public static final String TAG = "ScheduleManagementActivity_TAG";

    /**
     * When true, the exit event sends the whole task to the background instead of finishing this
     * screen.
     */
    public static final String EXTRA_REQUIRE_SCHEDULE = "require_schedule";
    public static final String EXTRA_SELECT_BOOK_ID = "select_book_id";
    /**
     * Request code passed to AllScheduleActivity; onActivityResult forwards only results that
     * carry it.
     */
    protected static final int REQUEST_SELECT_BOOK = 1000;

    private ScheduleManagementViewModel viewModel;
    private ActivityScheduleManagementBinding binding;
    private LoadingDialog loadingDialog;
    private ScheduleListFragment scheduleFragment = null;
    private boolean requireSchedule = false;
    private Observer<Void> mainTabObserver = null;

    public static void start(Activity activity, boolean requireSchedule) {
        // Passes -1 as the book to select, which is also readIntent's default.
        start(activity, requireSchedule, -1);
    }

    public static void start(Activity activity, boolean requireSchedule, int selectBookId) {
        Logger2.info(TAG, "startScheduleManagement " + requireSchedule);
        Intent intent = new Intent(activity, ScheduleManagementActivity.class);
        intent.putExtra(EXTRA_REQUIRE_SCHEDULE, requireSchedule);
        intent.putExtra(EXTRA_SELECT_BOOK_ID, selectBookId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.business_push_left_in, R.anim.business_push_left_out);
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish gets the slide-right animation, including finishes triggered by the error
        // dialog and by the exit event.
        overridePendingTransition(R.anim.business_push_right_in, R.anim.business_push_right_out);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ActivityGuard.getInstance().shouldIntercept(this)) {
            return;
        }
        readIntent();
        initViewModel();
        initBinding();
        initFragments();
        observeViewModel();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen by itself; the view model decides
        // and answers through the exit event.
        viewModel.onBack();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            requireSchedule = intent.getBooleanExtra(EXTRA_REQUIRE_SCHEDULE, false);
            // The preselected book goes into the inherited bookId, with -1 when the extra is
            // absent.
            bookId = intent.getIntExtra(EXTRA_SELECT_BOOK_ID, -1);
        }
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(ScheduleManagementViewModel.class);
        // Must run after readIntent so init receives the id from the extra rather than the field's
        // earlier value.
        viewModel.init(bookId);
    }

    private void initBinding() {
        binding = ActivityScheduleManagementBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.setViewModel(viewModel);
    }

    private void initFragments() {
        final FragmentManager fm = getSupportFragmentManager();
        // If there is no manager, nothing is attached and scheduleFragment stays null.
        if (null == fm) {
            Logger2.e(TAG, "null == fm");
            return;
        }

        //顶部bar
        ScheduleOptionsFragment optionsFragment = (ScheduleOptionsFragment) fm.findFragmentById(R.id.content_bar);
        // Restored fragments are reused after recreation; a new one is added only when the
        // container is empty.
        if (optionsFragment == null) {
            replaceFragment(fm, ScheduleOptionsFragment.newInstance(), R.id.content_bar);
        }

        //列表view
        scheduleFragment = (ScheduleListFragment) fm.findFragmentById(R.id.content_area);
        if (scheduleFragment == null) {
            scheduleFragment = ScheduleListFragment.newInstance(false);
            replaceFragment(fm, scheduleFragment, R.id.content_area);
        }
        // The listener is set on each create, whether the fragment is new or restored.
        scheduleFragment.setListener(this);
    }

    private void replaceFragment(FragmentManager fm, Fragment f, int resId) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(resId, f);
        ft.commit();
    }

    private void observeViewModel() {
        viewModel.getNewBookEvent().observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void ignored) {
                openNewBookPickup();
            }
        });

        viewModel.getAllScheduleEvent().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer bookId) {
                // A null id becomes 0 before the all-schedules screen is opened.
                int id = bookId == null ? 0 : bookId;
                openAllSchedule(id);
            }
        });

        viewModel.getExitEvent().observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void ignored) {
                // When opened to demand a schedule, leave the task in the background instead of closing
                if (requireSchedule) {
                    // moveTaskToBack(true) keeps this activity alive in the background, so the
                    // user cannot simply leave without a schedule.
                    moveTaskToBack(true);
                } else {
                    finish();
                }
            }
        });

        viewModel.getSelectedBook().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                if (integer != null) {
                    // A null selection leaves bookId unchanged, but the value is still passed on
                    // to the fragment.
                    bookId = integer;
                }
                if (scheduleFragment != null) {
                    scheduleFragment.setBookId(integer);
                }
            }
        });

        viewModel.getToast().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String msg) {
                ToastUtil.show(msg, Toast.LENGTH_SHORT);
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

        viewModel.getErrorMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String message) {
                if (message != null) {
                    // Showing the error leads to closing the screen, because the dialog's confirm
                    // button calls finish.
                    showError(message);
                }
            }
        });

        mainTabObserver = new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void value) {
                MainTabActivity.start(ScheduleManagementActivity.this, true, false, true);
                overridePendingTransition(R.anim.alpha_fade_in, R.anim.business_push_right_out);
                // One-shot like the observer in the new-book screen, but this one does not finish
                // the activity after starting the main tab.
                viewModel.getGoMainEvent().removeObserver(mainTabObserver);
            }
        };
        viewModel.getGoMainEvent().observe(this, mainTabObserver);

        // Loading starts before the change observer is attached; a LiveData observer still
        // receives the latest value once it becomes active.
        viewModel.loadSchedules();
        // scheduleChangedObserver is declared lower down, but it is a field initialiser, so it
        // already exists when onCreate runs.
        viewModel.getScheduleChangedEvent().observe(this, scheduleChangedObserver);

        // The fragment reports whether its list is empty, and the view model records it; null
        // reports are dropped.
        scheduleFragment.setEmptyObserver(new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isEmpty) {
                if (isEmpty != null) {
                    viewModel.setScheduleEmpty(isEmpty);
                }
            }
        });

        // selectBook drops null selections before they reach the view model.
        scheduleFragment.setSelectObserver(this::selectBook);

        viewModel.getRefreshEvent().observe(this, this::refreshSchedule);
    }

    private void selectBook(Integer bookId) {
        if (bookId != null) {
            viewModel.onBookSelected(bookId);
        }
    }

    private void refreshSchedule(Void aVoid) {
        refreshSchedule();
    }

    private void openNewBookPickup() {
        NewBookPickupActivity.start(this, false);
    }

    private void openAllSchedule(int bookId) {
        AllScheduleActivity.start(this, REQUEST_SELECT_BOOK, bookId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_BOOK) {
            // Only results for REQUEST_SELECT_BOOK are forwarded; other request codes go only to
            // super.
            viewModel.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void reloadData() {
        viewModel.reload();
    }

    @Override
    public void onBookIdChanged(int bookId) {
        this.selectedBookId = bookId;
        // The check covers the case where onCreate returned before the view model was created.
        if (viewModel != null) {
            viewModel.updateSelectedBook(bookId);
        }
    }

    /**
     * Holds the fragment's last flag from onFlagChanged and starts as true.
     */
    private boolean keepTask = true;

    @Override
    public void onFlagChanged(boolean keepTask) {
        this.keepTask = keepTask;
    }

    private void resetSchedule(Void value) {
        if (scheduleFragment != null) {
            // Clears the list fragment and then sets the view model's needRefresh flag so that a
            // refresh follows.
            scheduleFragment.reset();
        }
        viewModel.needRefresh.set(true);
    }

    private void showError(String msg) {
        new CommonDialog.AlertDialogBuilder(this)
                .setMessage(msg)
                .setPositiveButton(R.string.main_alert_positive_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        finish();
                    }
                })
                .create()
                .show();
    }

    private Observer<Void> scheduleChangedObserver = this::resetSchedule;

    /**
     * Creates one loading dialog lazily and reuses it, keeping it non-cancelable; true shows it
     * and false dismisses it.
     */
    private void showLoading(Boolean value) {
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
