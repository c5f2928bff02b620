/*
 * Holds the schedule book list and the one-shot UI events for the schedule grid. start subscribes
 * to BookDataSource.loadBooks and, on each emission, replaces bookRecords with the data source's
 * current books; onCleared ends that subscription. Clicks reach the activity as SingleLiveEvent
 * emissions from cancel, goBadge and the plus and select events.
 */
package com.cyvofen.main.activity.schedule.allschedule;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.lifecycle.AndroidViewModel;

import com.cyvofen.client.business.dataset.models.BookRecord;
import com.cyvofen.client.business.util.ClickProtectedEvent;
import com.cyvofen.client.business.util.NoProguard;
import com.cyvofen.client.business.util.SingleLiveEvent;
import com.cyvofen.main.activity.schedule.data.BookDataSource;

import rx.Subscription;
import rx.Subscriber;

public class ScheduleViewModel extends AndroidViewModel implements NoProguard {

    public ObservableArrayList<BookRecord> bookRecords = new ObservableArrayList<>();

    private SingleLiveEvent<Integer> mSelectBook = new SingleLiveEvent<>();

    private SingleLiveEvent<Void> mPlus = new ClickProtectedEvent<>();

    private SingleLiveEvent<Void> mCancel = new ClickProtectedEvent<>();

    public SingleLiveEvent<Void> goBadge = new ClickProtectedEvent<>();

    private Subscription mSubscription;

    public ScheduleViewModel(@NonNull Application application) {
        super(application);
    }

    public SingleLiveEvent<Integer> getSelectBook() {
        return mSelectBook;
    }

    public SingleLiveEvent<Void> getPlus() {
        return mPlus;
    }

    public SingleLiveEvent<Void> getCancel() {
        return mCancel;
    }

    public void cancel() {
        mCancel.call();
    }

    /**
     * Unsubscribing the previous load first keeps repeated calls, one per onResume, from leaving
     * several subscriptions writing into bookRecords.
     */
    public void start() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = BookDataSource.getInstance().loadBooks(getApplication()).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the list is emptied rather than left holding stale books.
                bookRecords.clear();
            }

            @Override
            public void onNext(Integer integer) {
                // The emitted integer is not used; every emission triggers a full reload from
                // getBooks.
                refreshBooks(integer);
            }

            private void refreshBooks(Integer integer) {
                // Clearing before addAll replaces the list instead of appending duplicates on each
                // emission.
                bookRecords.clear();
                bookRecords.addAll(BookDataSource.getInstance().getBooks());
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Ends any load still running when the owner is destroyed, so the subscriber stops
        // modifying this list.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public boolean isStudying(BookRecord record) {
        return BookDataSource.getInstance().isStudying(record.bookId);
    }

    public void goBadge() {
        goBadge.call();
    }
}
