package com.cyvofen.client.business.managers;

import android.app.Activity;

import com.cyvofen.client.business.dataset.models.BookRecord;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.booklist.BookListManager;

/**
 * The study in progress, for the signed-in user.
 */
public final class StudyManager {
    private static final StudyManager INSTANCE = new StudyManager();

    private StudyManager() {
    }

    public static StudyManager getInstance() {
        return INSTANCE;
    }

    public UserRecord getCurrentUser() {
        return ActivityGuard.getInstance().getCurrentUser();
    }

    /** The book the user studies now (0: none chosen). */
    public int getCurrentBookId() {
        return ActivityGuard.getInstance().getBookId();
    }

    /** How many sessions of the training (key: TrainingKeyUtil) the user has finished. */
    public int getFinishedCount(String trainingKey) {
        return ActivityGuard.getInstance().getDoneCount(trainingKey);
    }

    /** The book the user studies now, from the book list (null: none, or the list isn't read). */
    public BookRecord getCurrentBook() {
        return BookListManager.getInstance().getBookById(getCurrentBookId());
    }

    /**
     * A screen started before the app was set up: the app starts over from its launcher and the
     * screen closes. Returns whether it did.
     */
    public boolean checkRestart(Activity activity) {
        return ActivityGuard.getInstance().intercept(activity);
    }

    /** The same check, under the name the study screens use. */
    public boolean restartIfNeeded(Activity activity) {
        return checkRestart(activity);
    }
}
