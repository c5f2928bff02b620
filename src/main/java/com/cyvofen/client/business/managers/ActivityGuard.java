package com.cyvofen.client.business.managers;

import android.app.Activity;
import android.content.Intent;

import com.cyvofen.client.business.AppContextHolder;
import com.cyvofen.client.business.dataset.helpers.AccountUtil;
import com.cyvofen.client.business.dataset.models.BookRecord;
import com.cyvofen.client.business.dataset.models.OfflineStateRecord;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.dataset.store.OfflineStateStore;
import com.cyvofen.client.business.managers.booklist.BookListManager;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.client.business.util.TimeUtil;
import com.cyvofen.main.activity.schedule.data.ScheduleDataSource;
import com.cyvofen.online.bcz_system_api.BczSystemInfos;
import com.cyvofen.online.user_study_api.UserLimitInfo;
import com.cyvofen.study.plan.StudyPlan;

/**
 * Keeps the state the screens rely on, first of all the signed-in user.
 */
public final class ActivityGuard {
    private static final ActivityGuard INSTANCE = new ActivityGuard();

    private ActivityGuard() {
    }

    public static ActivityGuard getInstance() {
        return INSTANCE;
    }

    /**
     * The signed-in user, or null.
     */
    public UserRecord getCurrentUser() {
        return AccountUtil.loadUserRecord(AppContextHolder.getApplication());
    }

    /** Whether the word lock screen is on (the wiki offers its dictionary entry only then). */
    public boolean isScreenLockEnabled() {
        return com.cyvofen.client.wordlock.settings.PosterSettings.isWordLockEnabled();
    }

    /** The signed-in user's id; 0 with nobody signed in. */
    public int getCurrentUserId() {
        UserRecord user = getCurrentUser();
        return user == null ? 0 : (int) user.getUniqueId();
    }

    public UserRecord getUser() {
        return getCurrentUser();
    }

    public UserRecord getUserRecord() {
        return getCurrentUser();
    }

    /** The signed-in user's own setting (or settings file) of the name: each user keeps their own. */
    public static String userKey(String name) {
        return userKey(name, INSTANCE.getCurrentUserId());
    }

    public static String userKey(String name, int userId) {
        return name + "_" + userId;
    }

    /** The book the user studies now (0: none chosen). */
    public int getBookId() {
        return PrefsHelper.getInt(userKey("current_book_id"));
    }

    /** The user's study type: the book studied, by which the trainings are counted. */
    public int getUserType() {
        return getBookId();
    }

    /** How many sessions of the training (key: TrainingKeyUtil) the user has finished. */
    public int getDoneCount(String trainingKey) {
        return PrefsHelper.getInt("training_done." + trainingKey);
    }

    /** Counts one more finished session of the training. */
    public void addDoneCount(String trainingKey) {
        PrefsHelper.putInt("training_done." + trainingKey, getDoneCount(trainingKey) + 1);
    }

    /** The finished sessions as a percentage of the target, at most 100 (0 for no target). */
    public int getProgress(String trainingKey, int target) {
        return target <= 0 ? 0 : Math.min(100, getDoneCount(trainingKey) * 100 / target);
    }

    /** The book the user studies now, from the book list (null: none, or the list isn't read). */
    public BookRecord getCurrentBookRecord() {
        return BookListManager.getInstance().getBookById(getBookId());
    }

    /** The schedule of the book the user studies now, or null with no book chosen. */
    public com.cyvofen.client.business.dataset.models.ScheduleRecord getCurrentSchedule() {
        if (getBookId() == 0) {
            return null;
        }
        com.cyvofen.client.business.dataset.models.ScheduleRecord schedule =
                new com.cyvofen.client.business.dataset.models.ScheduleRecord();
        schedule.bookId = getBookId();
        return schedule;
    }

    /** Whether a shared check-in opens the lottery (a setting in the preferences, off unless set). */
    public boolean isDakaLotteryEnabled() {
        return PrefsHelper.getBoolean("daka_lottery_enabled");
    }

    private volatile UserLimitInfo userLimitInfo;

    /** The settings the server lets the user see, or null when it hasn't said. */
    public UserLimitInfo getUserLimitInfo() {
        return userLimitInfo;
    }

    public void setUserLimitInfo(UserLimitInfo info) {
        userLimitInfo = info;
    }

    public void setCurrentUser(UserRecord record) {
        AccountUtil.updateField(AppContextHolder.getApplication(), record, "token");
    }

    private volatile BczSystemInfos systemInfos;

    /**
     * The system settings the app got from its server last, or null.
     */
    public BczSystemInfos getSystemInfos() {
        return systemInfos;
    }

    public void setSystemInfos(BczSystemInfos infos) {
        systemInfos = infos;
    }

    /**
     * With nobody signed in, the screen can't run: it goes back to the app's start, which asks
     * the user to sign in, and closes. Returns whether it did.
     */
    public boolean reloginIfNeeded(Activity activity) {
        if (getCurrentUser() != null) {
            return false;
        }
        Intent start = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (start != null) {
            start.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(start);
        }
        activity.finish();
        return true;
    }

    /**
     * A screen can't run before the app is set up (its application known to the app's helpers):
     * the app starts over from its launcher and the screen closes. Returns whether it did.
     */
    public boolean intercept(Activity activity) {
        if (com.cyvofen.client.business.AppContextHolder.getApplication() != null) {
            return false;
        }
        Intent start = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (start != null) {
            start.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(start);
        }
        activity.finish();
        return true;
    }

    public boolean shouldIntercept(Activity activity) {
        return intercept(activity);
    }

    public boolean handleInvalidState(Activity activity) {
        return intercept(activity);
    }

    public int getCurrentBookId() {
        return getBookId();
    }

    /**
     * The book the user studies now with its plan (its schedule's daily count, reviewed at the
     * same pace) and the words learned so far; null when none is chosen or the book list isn't
     * read.
     */
    public BookRecord getCurrentBook() {
        BookRecord book = getCurrentBookRecord();
        if (book != null) {
            book.dailyCount = ScheduleDataSource.getInstance().getDailyCount(book.bookId);
            book.reviewCount = book.dailyCount;
            book.finishCount = LearnRecordManager.getInstance().getLearnedCount();
        }
        return book;
    }

    private final StudyPlan studyPlan = new StudyPlan();

    public StudyPlan getStudyPlan() {
        return studyPlan;
    }

    /** The current book's offline state, or null when the device has none. */
    public OfflineStateRecord getOfflineState() {
        return OfflineStateStore.load(AppContextHolder.getApplication(), getBookId());
    }

    /** New words to learn today: what the user asked for today, else the plan's daily count. */
    public int getTodayNewCount() {
        int count = PrefsHelper.getInt(userKey("today_new_count_" + TimeUtil.getTodayDateString()));
        if (count > 0) {
            return count;
        }
        BookRecord book = getCurrentBook();
        return book != null ? book.dailyCount : 0;
    }

    public void setTodayNewCount(int count) {
        PrefsHelper.putInt(userKey("today_new_count_" + TimeUtil.getTodayDateString()), count);
    }

    /** Notes when the user last started to study. */
    public void markStudyStarted() {
        PrefsHelper.putLong("study_started_time", System.currentTimeMillis());
    }

    /** The learn records on this device that the server doesn't have yet. */
    public int getUnsyncedCount() {
        return LearnRecordManager.getInstance().getUnsyncedCount();
    }

    private volatile boolean checkVocabTest = true;

    /** Whether the vocabulary test may still be offered in this run of the app. */
    public boolean shouldCheckVocabTest() {
        return checkVocabTest;
    }

    public void setShouldCheckVocabTest(boolean check) {
        checkVocabTest = check;
    }
}
