package com.cyvofen.client.business.managers;

import android.util.Log;

import com.cyvofen.client.business.util.GlobalContextKt;
import com.cyvofen.main.rx.SchedulePrepareObservables;

/**
 * Today's study tasks: laid out by the user study service, and laid out again when a study setting
 * changes them.
 */
public final class StudyTaskManager {
    private static final String TAG = "StudyTaskManager";

    private static final StudyTaskManager INSTANCE = new StudyTaskManager();

    private StudyTaskManager() {
    }

    public static StudyTaskManager getInstance() {
        return INSTANCE;
    }

    /** Has the service lay out today's tasks of the type again, even where they were laid out. */
    public void refreshTasks(int type) {
        SchedulePrepareObservables.prepare(GlobalContextKt.getGlobalApplicationContext(), type, true)
                .subscribe(result -> Log.i(TAG, "tasks refreshed: " + result.status),
                        e -> Log.e(TAG, "tasks not refreshed", e));
    }
}
