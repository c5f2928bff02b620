package com.cyvofen.main.activity.schedule.data;

import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.managers.StudyManager;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.client.business.thrift.ThriftClientFactory;
import com.cyvofen.online.user_study_api.UserStudyApiService;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The user's schedules: the books in the plan, each with its daily word count. The study service
 * (/rpc/user_study) is told of each schedule set (set_book_schedule), which becomes the one studied
 * now, and deleted (delete_book_schedule); the device keeps them for each user (the app's settings: "schedules", and the
 * current book under "current_book_id", which StudyManager reads, each named with the user's id: ActivityGuard.userKey).
 */
public class ScheduleDataSource {
    private static final String KEY_SCHEDULES = "schedules";
    private static final String KEY_CURRENT_BOOK = "current_book_id";

    private static final ScheduleDataSource INSTANCE = new ScheduleDataSource();

    private final MutableLiveData<Object> changed = new MutableLiveData<>();

    public static ScheduleDataSource getInstance() {
        return INSTANCE;
    }

    /** Book id to daily word count, in the order the schedules were added. */
    public Map<Integer, Integer> getSchedules() {
        Map<Integer, Integer> schedules = new LinkedHashMap<>();
        String json = PrefsHelper.getString(ActivityGuard.userKey(KEY_SCHEDULES));
        if (json == null) {
            return schedules;
        }
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                schedules.put(Integer.valueOf(key), object.getInt(key));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return schedules;
    }

    /** Told each time a schedule is set or deleted. */
    public LiveData<Object> getChanged() {
        return changed;
    }

    public boolean hasSchedule(int bookId) {
        return getSchedules().containsKey(bookId);
    }

    /** The book's daily word count (0: the book has no schedule). */
    public int getDailyCount(int bookId) {
        Integer count = getSchedules().get(bookId);
        return count == null ? 0 : count;
    }

    public boolean isCurrent(int bookId) {
        return bookId == StudyManager.getInstance().getCurrentBookId();
    }

    /**
     * Sets the book's schedule on the study service and, once it took it, on the device, as the
     * schedule studied now. Emits the book id; fails with the service's error or refusal.
     */
    public Observable<Integer> setSchedule(final int bookId, final int dailyCount) {
        return ThriftClientFactory.<UserStudyApiService.Client>create("/rpc/user_study")
                .map(client -> {
                    int status;
                    try {
                        status = client.set_book_schedule(bookId, dailyCount);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    if (status != 0) {
                        throw new IllegalStateException("set_book_schedule refused: " + status);
                    }
                    Map<Integer, Integer> schedules = getSchedules();
                    schedules.put(bookId, dailyCount);
                    PrefsHelper.putString(ActivityGuard.userKey(KEY_SCHEDULES), new JSONObject(toStringKeys(schedules)).toString());
                    PrefsHelper.putInt(ActivityGuard.userKey(KEY_CURRENT_BOOK), bookId);
                    changed.postValue(bookId);
                    return bookId;
                })
                .subscribeOn(Schedulers.io());
    }

    /** Makes the book's schedule the one studied now, with the daily count it has. */
    public Observable<Integer> switchTo(int bookId) {
        return setSchedule(bookId, getDailyCount(bookId));
    }

    /**
     * Deletes the book's schedule on the study service and then on the device. Emits the book id;
     * fails with the service's error or refusal.
     */
    public Observable<Integer> deleteSchedule(final int bookId) {
        return ThriftClientFactory.<UserStudyApiService.Client>create("/rpc/user_study")
                .map(client -> {
                    int status;
                    try {
                        status = client.delete_book_schedule(bookId);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    if (status != 0) {
                        throw new IllegalStateException("delete_book_schedule refused: " + status);
                    }
                    Map<Integer, Integer> schedules = getSchedules();
                    schedules.remove(bookId);
                    PrefsHelper.putString(ActivityGuard.userKey(KEY_SCHEDULES), new JSONObject(toStringKeys(schedules)).toString());
                    changed.postValue(bookId);
                    return bookId;
                })
                .subscribeOn(Schedulers.io());
    }

    private static Map<String, Integer> toStringKeys(Map<Integer, Integer> schedules) {
        Map<String, Integer> map = new LinkedHashMap<>();
        for (Map.Entry<Integer, Integer> e : schedules.entrySet()) {
            map.put(String.valueOf(e.getKey()), e.getValue());
        }
        return map;
    }
}
