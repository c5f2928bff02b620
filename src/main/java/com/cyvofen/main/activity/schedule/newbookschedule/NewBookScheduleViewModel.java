package com.cyvofen.main.activity.schedule.newbookschedule;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyvofen.client.business.dataset.models.BookRecord;
import com.cyvofen.client.business.util.SingleLiveEvent;
import com.cyvofen.main.activity.schedule.data.BookDataSource;
import com.cyvofen.main.activity.schedule.data.ScheduleDataSource;
import com.veldetro.andriod.card.R;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Setting up the schedule of one book: the daily word count the user gives (1 up to the book's
 * word count) is set on the study service and the device, and the book is studied from then on.
 * A book with a schedule already asks first whether its schedule is to take the new count.
 */
public class NewBookScheduleViewModel extends AndroidViewModel {

    private final SingleLiveEvent<Void> finishEvent = new SingleLiveEvent<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final SingleLiveEvent<String> toast = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> goMainEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> refreshEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Integer> mergeEvent = new SingleLiveEvent<>();

    private int bookId;
    private BookRecord book;
    private int pendingCount;

    public NewBookScheduleViewModel(@NonNull Application application) {
        super(application);
    }

    public void init(int bookId) {
        this.bookId = bookId;
        this.book = BookDataSource.getInstance().findBook(bookId);
    }

    public BookRecord getBook() {
        return book;
    }

    public SingleLiveEvent<Void> getFinishEvent() {
        return finishEvent;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public SingleLiveEvent<String> getToast() {
        return toast;
    }

    public SingleLiveEvent<Void> getGoMainEvent() {
        return goMainEvent;
    }

    public SingleLiveEvent<Void> getRefreshEvent() {
        return refreshEvent;
    }

    /** The daily count the book's schedule has now, when the book has one. */
    public SingleLiveEvent<Integer> getMergeEvent() {
        return mergeEvent;
    }

    /** The schedules may have changed: they are shown again. */
    public void reload() {
        refreshEvent.call();
    }

    public void onPageResume() {
        refreshEvent.call();
    }

    public void updateSelectedBook(int bookId) {
        // the list only marks the book being set up
    }

    /** The user sets the schedule with the daily word count given. */
    public void confirm(String dailyCount) {
        int count = TextUtils.isDigitsOnly(dailyCount) && !dailyCount.isEmpty() && dailyCount.length() < 7
                ? Integer.parseInt(dailyCount) : 0;
        int max = book == null ? 0 : book.wordCount;
        if (count < 1 || count > max) {
            toast.setValue(getApplication().getString(R.string.schedule_daily_count_invalid, max));
            return;
        }
        if (ScheduleDataSource.getInstance().hasSchedule(bookId)) {
            pendingCount = count;
            mergeEvent.setValue(ScheduleDataSource.getInstance().getDailyCount(bookId));
            return;
        }
        save(count);
    }

    /** The answer to the merge question: permit takes the new count, deny keeps the schedule. */
    public void onMergeChoice(boolean permit) {
        if (permit) {
            save(pendingCount);
        } else {
            finishEvent.call();
        }
    }

    private void save(int count) {
        loading.setValue(true);
        ScheduleDataSource.getInstance().setSchedule(bookId, count)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(id -> {
                    loading.setValue(false);
                    refreshEvent.call();
                    goMainEvent.call();
                }, e -> {
                    loading.setValue(false);
                    toast.setValue(getApplication().getString(R.string.schedule_save_failed));
                });
    }
}
