package com.cyvofen.main.activity.schedule.schedulemanagement;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyvofen.client.business.dataset.models.BookRecord;
import com.cyvofen.client.business.util.ClickProtectedEvent;
import com.cyvofen.client.business.util.SingleLiveEvent;
import com.cyvofen.main.activity.schedule.allschedule.AllScheduleActivity;
import com.cyvofen.main.activity.schedule.data.BookDataSource;
import com.cyvofen.main.activity.schedule.data.ScheduleDataSource;
import com.cyvofen.client.business.managers.StudyManager;
import com.veldetro.andriod.card.R;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The schedule management screen's state: the book picked (the one studied now, unless the screen
 * was opened for another), the schedules shown, and the way out. Picking another schedule's book
 * makes it the one studied (on the study service and the device) and goes to the main tab.
 */
public class ScheduleManagementViewModel extends AndroidViewModel {

    /** The schedules changed since the list was shown last. */
    public final ObservableBoolean needRefresh = new ObservableBoolean(false);

    /** The user has no schedule yet. */
    public final ObservableBoolean scheduleEmpty = new ObservableBoolean(false);

    private final SingleLiveEvent<Void> newBookEvent = new ClickProtectedEvent<>();
    private final SingleLiveEvent<Integer> allScheduleEvent = new ClickProtectedEvent<>();
    private final SingleLiveEvent<Void> exitEvent = new SingleLiveEvent<>();
    private final MutableLiveData<Integer> selectedBook = new MutableLiveData<>();
    private final SingleLiveEvent<String> toast = new SingleLiveEvent<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final SingleLiveEvent<String> errorMessage = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> goMainEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> scheduleChangedEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> refreshEvent = new SingleLiveEvent<>();

    public ScheduleManagementViewModel(@NonNull Application application) {
        super(application);
    }

    /** bookId: the book to pick first (-1: the one studied now). */
    public void init(int bookId) {
        selectedBook.setValue(bookId != -1 ? bookId : StudyManager.getInstance().getCurrentBookId());
    }

    public SingleLiveEvent<Void> getNewBookEvent() {
        return newBookEvent;
    }

    public SingleLiveEvent<Integer> getAllScheduleEvent() {
        return allScheduleEvent;
    }

    public SingleLiveEvent<Void> getExitEvent() {
        return exitEvent;
    }

    public MutableLiveData<Integer> getSelectedBook() {
        return selectedBook;
    }

    public SingleLiveEvent<String> getToast() {
        return toast;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public SingleLiveEvent<String> getErrorMessage() {
        return errorMessage;
    }

    public SingleLiveEvent<Void> getGoMainEvent() {
        return goMainEvent;
    }

    public SingleLiveEvent<Void> getScheduleChangedEvent() {
        return scheduleChangedEvent;
    }

    public SingleLiveEvent<Void> getRefreshEvent() {
        return refreshEvent;
    }

    public void onBack() {
        exitEvent.call();
    }

    /** The options bar: add a new book. */
    public void onNewBook() {
        newBookEvent.call();
    }

    /** The options bar: all the books, the picked one marked. */
    public void onAllSchedule() {
        allScheduleEvent.setValue(selectedBook.getValue());
    }

    /** Reads the book list, then shows the schedules. A list that can't be read ends the screen. */
    public void loadSchedules() {
        loading.setValue(true);
        BookDataSource.getInstance().preload(getApplication())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> {
                    loading.setValue(false);
                    refreshEvent.call();
                }, e -> {
                    loading.setValue(false);
                    errorMessage.setValue(getApplication().getString(R.string.schedule_load_failed));
                });
    }

    /** Shows the schedules again (the user is back from a screen that may have changed them). */
    public void reload() {
        refreshEvent.call();
    }

    public void setScheduleEmpty(boolean empty) {
        scheduleEmpty.set(empty);
    }

    /** The list marked another book. */
    public void updateSelectedBook(int bookId) {
        if (selectedBook.getValue() == null || selectedBook.getValue() != bookId) {
            selectedBook.setValue(bookId);
        }
    }

    /** A book picked on the all-books screen is marked in the list. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == AllScheduleActivity.RESULT_BOOK_SELECTED && data != null) {
            updateSelectedBook(data.getIntExtra(AllScheduleActivity.EXTRA_BOOK_ID, -1));
        }
    }

    /**
     * The user taps a schedule: it becomes the one studied, and the main tab shows it. The one
     * studied already stays as it is.
     */
    public void onBookSelected(int bookId) {
        if (ScheduleDataSource.getInstance().isCurrent(bookId)) {
            BookRecord book = BookDataSource.getInstance().findBook(bookId);
            toast.setValue(getApplication().getString(R.string.schedule_already_current,
                    book == null ? String.valueOf(bookId) : book.bookName));
            return;
        }
        loading.setValue(true);
        ScheduleDataSource.getInstance().switchTo(bookId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(id -> {
                    loading.setValue(false);
                    selectedBook.setValue(id);
                    scheduleChangedEvent.call();
                    goMainEvent.call();
                }, e -> {
                    loading.setValue(false);
                    toast.setValue(getApplication().getString(R.string.schedule_switch_failed));
                });
    }
}
