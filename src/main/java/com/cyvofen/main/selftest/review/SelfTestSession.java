/*
 * Tracks which active learn records still need review in a self-test, and stores per book the ids
 * of finished items as a JSON list in preferences. The in-memory records list starts as all
 * non-killed records, or the ones named by an earlier result, and shrinks each time buildResult
 * removes answered ids. Preference reads and writes run on a RecordTask in the background. Record
 * trimming, the resetDone latch and the SessionCallback calls happen in its onPostExecute on the
 * main thread. Saving answers reports nothing; load and the two finish modes report through
 * onLoaded and onSaved.
 */
package com.cyvofen.main.selftest.review;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvofen.client.business.dataset.models.TopicLearnRecord;
import com.cyvofen.client.business.dataset.prefs.PrefReader;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.managers.LearnRecordManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelfTestSession {

    /**
     * Task modes: load the stored ids, merge answers into them, or finish while keeping or
     * dropping the older failed items.
     */
    private static final int MODE_LOAD = 0;
    private static final int MODE_SAVE = 1;
    private static final int MODE_FINISH_TRUE = 2;
    private static final int MODE_FINISH_FALSE = 3;

    private WeakReference<Context> contextRef;

    private SessionCallback listener;

    private List<TopicLearnRecord> records;

    /**
     * True when any record was new today at creation; it is copied into every result.
     */
    private boolean hasNewToday = false;
    /**
     * Latches true after the first reset-mode finish, and from then on makes buildResult merge new
     * and older items.
     */
    private boolean resetDone = false;

    private SelfTestSession(Context context) {

        contextRef = new WeakReference<Context>(context);

        records = loadActiveRecords();

        for(TopicLearnRecord record : records) {
            if (1 ==  record.isTodayNew) {
                hasNewToday = true;  // 是否有今日新词
                break;
            }
        }
    }

    /**
     * Keeps the order of result.topicIds and takes hasNewToday from the result rather than
     * recomputing it.
     */
    private SelfTestSession(Context context, SessionResult result) {

        contextRef = new WeakReference<Context>(context);

        records = new ArrayList<TopicLearnRecord>(result.topicIds.size());
        LearnRecordManager recordManager = LearnRecordManager.getInstance();
        for (int id : result.topicIds) {
            TopicLearnRecord record = recordManager.getRecordMap().get(id);
            records.add(record);
        }

        hasNewToday = result.hasNewToday;
    }

    public static SelfTestSession create(Context context) {
        return new SelfTestSession(context);
    }

    public static SelfTestSession create(Context context, SessionResult result) {
        return new SelfTestSession(context, result);

    }

    private void runSaveTask(List<Integer> ids, int mode) {

        // Only the two finish modes are accepted; any other mode is ignored.
        if (MODE_FINISH_FALSE != mode && MODE_FINISH_TRUE != mode)
            return;

        TaskParams params = new TaskParams();
        params.mode = mode;
        params.bookId = ActivityGuard.getInstance().getBookId();
        params.topicIds = ids;

        new RecordTask().execute(params);
    }

    /**
     * A book id of 0 or less has no storage and yields null, as does a missing stored value, since
     * Gson returns null for null input.
     */
    private static List<Integer> loadSavedIds(Context context, int bookId) {

        if (bookId <= 0) {
            return null;
        }

        Gson gson = new Gson();
        Type type = new TypeToken<List<Integer>>() { }.getType();
        String json = PrefReader.getString(context,
                PrefReader.makeKey("user.selftest", Integer.toString(bookId)), false);
        List<Integer> ids = gson.fromJson(json, type);

        return ids;
    }

    private static void saveIds(Context context, int bookId, List<Integer> topicIds) {

        if (topicIds == null || topicIds.isEmpty())
            return;

        if (bookId <= 0)
            return;

        // The stored ids are appended to the caller's list, which is modified, and duplicates are
        // kept; recordAnswers hands the task a copy for that reason.
        List<Integer> topicIdsSaved = loadSavedIds(context, bookId);

        if (topicIdsSaved != null) {
            topicIds.addAll(topicIdsSaved);
        }

        Gson gson = new Gson();
        Type type = new TypeToken<List<Integer>>() { }.getType();
        String json = gson.toJson(topicIds, type);
        PrefReader.putString(context,
                PrefReader.makeKey("user.selftest", Integer.toString(bookId)),
                json, false);

    }

    /**
     * Merges stored ids with the new ones and keeps only those whose active record is not new
     * today, and only when withSaved is set. Example: stored [3, 4] and new [4, 9], where 4 is new
     * today and 3 and 9 are older, keep [3, 9]; with withSaved false nothing is kept and the
     * storage ends empty.
     */
    private static void applyTestResult(Context context, TaskParams params, boolean withSaved) {

        List<Integer> taskIdsSaved = loadSavedIds(context, params.bookId);
        Set<Integer> ids;
        if (taskIdsSaved != null) {
            ids = new HashSet<Integer>(taskIdsSaved);
        } else {
            ids = new HashSet<Integer>();
        }

        if (params.topicIds != null)
            ids.addAll(params.topicIds);

        List<Integer> idsToSave = new ArrayList<Integer>();
        List<TopicLearnRecord> unmodifiedRecords = loadActiveRecords();

        for (TopicLearnRecord record : unmodifiedRecords) {
            if (withSaved && ids.contains(record.topicId) && 0 == record.isTodayNew){
                /**
                 * 有错误回答记录，重置为昨日遗留的单词（今日重新学习）
                 */
                idsToSave.add(record.topicId);
            }
        }

        // Clearing first matters because saveIds merges with whatever is still stored, which would
        // otherwise add the old ids back.
        clearIds(context, params.bookId);

        saveIds(context, params.bookId, idsToSave);

        // The kept ids travel back to handleResult, where they are removed from the reloaded
        // records.
        params.topicIds = idsToSave;
    }

    private static void clearIds(Context context, int bookId) {

        if (bookId > 0) {

            PrefReader.remove(context,
                    PrefReader.makeKey("user.selftest", Integer.toString(bookId)));

        }
    }

    /**
     * Removes every record whose id is in ids, keeps the rest as the new pending list, and splits
     * the rest into new-today and older ids. Example: records 1 (new), 2 (older), 3 (new) with ids
     * [3] leave 1 and 2; newIds is [1], so the result is [1] with hasNewItems true, and 2 waits
     * for a later round. Returns null only when records is null.
     */
    private SessionResult buildResult(List<Integer> ids) {

        if (null == records)
            return null;

        Set<Integer> idsSet = ids != null ? new HashSet<Integer>(ids) : new HashSet<Integer>();
        List<Integer> newIds = new ArrayList<Integer>();
        List<Integer> oldIds = new ArrayList<Integer>();
        List<TopicLearnRecord> leftRecords = new ArrayList<TopicLearnRecord>();

        for (TopicLearnRecord record : records) {

            if (!idsSet.contains(record.topicId)) {
                if (0 == record.isTodayNew) {
                    oldIds.add(record.topicId);
                } else {
                    newIds.add(record.topicId);
                }

                leftRecords.add(record);
            }
        }

        // update records
        records = leftRecords;

        SessionResult sessionResult = new SessionResult();
        // After a reset, new ids come first and older ones follow, in one list with hasNewItems
        // false.
        if (resetDone) {
            /**
             * 重置后，若仍有错误，都放到一起
             */
            sessionResult.hasNewItems = false;
            sessionResult.topicIds = new ArrayList<Integer>(newIds.size() + oldIds.size());
            sessionResult.topicIds.addAll(newIds);
            sessionResult.topicIds.addAll(oldIds);

        } else if (!newIds.isEmpty()) {
            /**
             * 有新词错误，优先显示新词
             */
            sessionResult.hasNewItems = true;
            sessionResult.topicIds = newIds;
        } else {
            /**
             * 没有新词，显示历史遗留错误
             */
            sessionResult.hasNewItems = false;
            sessionResult.topicIds = oldIds;
        }

        sessionResult.hasNewToday = hasNewToday;

        return sessionResult;
    }

    /**
     * Builds a new list on each call, so later trimming of records leaves the manager's collection
     * as it is.
     */
    private static List<TopicLearnRecord> loadActiveRecords() {

        Collection<TopicLearnRecord>  recordCollection = LearnRecordManager.getInstance().getRecords();

        List<TopicLearnRecord> records = new ArrayList<TopicLearnRecord>();

        for (TopicLearnRecord record : recordCollection) {

            // 过滤已杀死的
            if (!record.isKilled()) {
                records.add(record);
            }
        }

        return records;

    }
    
    /**
     * The save runs in the background on a copy, because saveIds appends to its list; the returned
     * result is built at once from ids and does not wait for the write.
     */
    public SessionResult recordAnswers(List<Integer> ids) {

        {
            TaskParams params = new TaskParams();
            params.mode =  MODE_SAVE;
            params.bookId = ActivityGuard.getInstance().getBookId();
            params.topicIds = ids != null ? new ArrayList<Integer>(ids) : null;

            new RecordTask().execute(params);
        }

        return buildResult(ids);
    }

    public SelfTestSession setListener(SessionCallback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 开始测试流程
     */
    public void start() {

        // The stored ids are loaded in the background and then act as answered ids, so
        // handleResult removes them from the pending records. With no pending records,
        // onLoaded(null) is called directly, before start returns.
        if (records != null && !records.isEmpty()) {

            TaskParams params = new TaskParams();
            params.mode = MODE_LOAD;
            params.bookId = ActivityGuard.getInstance().getBookId();

            new RecordTask().execute(params);
        } else {
            if (listener != null) {
                listener.onLoaded(null);
            }
        }
    }

    public void keepTodayProgress(List<Integer> ids) {
        runSaveTask(ids, MODE_FINISH_TRUE);
    }

    /**
     * Checks the current pending records, which shrink as answers are recorded, for any item that
     * was not new today.
     */
    public boolean hasReviewedRecord() {
        if (records != null) {
            for (TopicLearnRecord record : records){
                if (0 == record.isTodayNew)
                    return true;
            }
        }
        return false;
    }

    public void resetTodayProgress(List<Integer> ids) {
        runSaveTask(ids, MODE_FINISH_FALSE);
    }

    private static class TaskParams {
        List<Integer> topicIds;
        int mode;
        int bookId;
    }

    /**
     * runTask touches only static helpers and the weak context on the worker thread; every change
     * to records and resetDone, and every listener call, happens in handleResult on the main
     * thread.
     */
    private class RecordTask extends AsyncTask<TaskParams, Void, TaskParams> {

        protected TaskParams runTask(TaskParams ...params) {

            Context context = contextRef.get();

            // If the context has been collected nothing is done, and handleResult then sees null
            // and returns.
            if (null == context) {
                return null;
            }

            final TaskParams theParam = params[0];

            switch(theParam.mode) {
                case  MODE_LOAD:

                    theParam.topicIds = SelfTestSession.loadSavedIds(context, theParam.bookId);
                    break;

                case  MODE_SAVE:
                    // handleResult has no case for a save, so nothing is reported for it.
                    SelfTestSession.saveIds(context, theParam.bookId, theParam.topicIds);

                    break;

                case  MODE_FINISH_TRUE:
                    SelfTestSession.applyTestResult(context, theParam, true);

                    break;

                case  MODE_FINISH_FALSE:
                    SelfTestSession.applyTestResult(context, theParam, false);
                    break;
            }

            return theParam;
        }

        protected void handleResult(TaskParams params) {

            if (null == params) {
                return;
            }

            switch (params.mode) {
                case MODE_LOAD:
                    // Without a listener the loaded ids are not applied, so records stay
                    // untrimmed.
                    if (null != listener) {
                        SessionResult result = buildResult(params.topicIds);
                        listener.onLoaded(result);
                    }
                    break;
                case MODE_FINISH_FALSE:
                case MODE_FINISH_TRUE:
                    // Once set, resetDone stays true for the rest of the session, even if a
                    // keep-mode finish follows.
                    if (!resetDone) {
                        resetDone = (MODE_FINISH_FALSE == params.mode);
                    }

                    if (null != listener) {

                        // Records are reloaded because applyTestResult changed what is stored,
                        // then the kept ids are removed from them.
                        records = loadActiveRecords();
                        SessionResult result = buildResult(params.topicIds);
                        listener.onSaved(result);
                    }
                    break;
            }

        }

        @Override
        protected TaskParams doInBackground(TaskParams... params) {
            return runTask(params);
        }

        @Override
        protected void onPostExecute(TaskParams result) {
            handleResult(result);
        }
    }

    public interface SessionCallback {
        void onLoaded(SessionResult result);
        void onSaved(SessionResult result);
    }

    /**
     * topicIds lists the items still to test; hasNewItems tells whether they are today's new
     * items.
     */
    public static class SessionResult {
        public List<Integer> topicIds;
        public boolean hasNewItems;
        public boolean hasNewToday;
    }
}
