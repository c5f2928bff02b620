/*
 * Runs a media update as a chain of asynchronous steps. start calls recordSync.update, and a
 * successful onUpdated refreshes the mid for the current book. onMidRefreshed then starts
 * MediaResourceUpdator, whose completion calls syncRecords, and onRecordsSynced reports to
 * UpdateCallback and releases. Each step first calls consumePending, so scheduleUpdate makes the
 * chain stop at the next step boundary, optionally releasing. A stopped chain never calls
 * onFinished. A failure code of -1 maps to RESULT_FAILED and any other code to
 * RESULT_NETWORK_ERROR.
 */
package com.cyvofen.client.business.media.update;

import android.content.Context;

import com.cyvofen.client.business.dataset.models.WordMediaRecord;
import com.cyvofen.client.business.dataset.sync.RecordSyncManager;
import com.cyvofen.client.business.managers.ActivityGuard;

import java.util.List;

/*
*   管理资源更新和用户记录更新
* */
public class MediaUpdateManager implements RecordSyncManager.RecordListener, RecordSyncManager.SyncListener {
    private Context context;
    private MediaResourceUpdator resourceUpdator;
    private RecordSyncManager recordSync;

    // 下面的状态不是线程安全的，使用的时候需要注意
    private boolean pending = false; // 是否有未处理的请求，下一步骤开始前会据此停止
    /**
     * Only read while pending is set; it is cleared when the pending request is consumed.
     */
    private boolean reload = false; // 处理该请求时是否释放记录同步

    private UpdateCallback listener;

    public static final int RESULT_SUCCESS = 0;

    public static final int RESULT_FAILED = -1;

    public static final int RESULT_NETWORK_ERROR = -2;

    private MediaUpdateManager(Context context) {
        this.context = context;
        resourceUpdator = new MediaResourceUpdator(this.context, this);
        recordSync = RecordSyncManager.create(this.context, this, this);
    }

    public static MediaUpdateManager create(Context context, UpdateCallback callback) {
        MediaUpdateManager manager = new MediaUpdateManager(context);
        manager.listener = callback;
        return manager;
    }

    // 如果有未决的请求，消费它并返回 true
    private boolean consumePending() {
        // When a request is pending, this clears it and, if reload was asked for, releases record
        // sync. The caller then returns, ending the chain without a callback.
        if (pending) {
            if (reload) {
                reload = false;
                release();
            }

            pending = false;
            return true;
        } else {
            return false;
        }
    }

    public void start() {
        if (consumePending()) {
            return;
        }

        // First step; the chain continues in onUpdated.
        recordSync.update();
    }

    public void scheduleUpdate(boolean reloadImmediately) {
        pending = true;
        reload = reloadImmediately;
    }

    @Override
    public void onRecordsSynced(boolean inserted, int errcode) {
        if (consumePending()) {
            return;
        }

        if (inserted) {
            if (listener != null) {
                listener.onFinished(true, RESULT_SUCCESS);
            }
        } else {
            if (listener != null) {
                // For example, errcode 5 reports RESULT_NETWORK_ERROR (-2), while errcode -1
                // reports RESULT_FAILED (-1).
                listener.onFinished(false, -1 != errcode ?
                        RESULT_NETWORK_ERROR : RESULT_FAILED);
            }
        }
        // The chain ends here, so record sync is released after reporting, whether the sync
        // succeeded or not.
        release();
    }

    @Override
    public void onUpdated(boolean isSucc, int errcode) {
        if (consumePending()) {
            return;
        }

        if (isSucc) {
            // The next step continues in onMidRefreshed with the book id current at this moment.
            recordSync.refreshMid(ActivityGuard.getInstance().getBookId());
        } else {
            if (listener != null) {
                listener.onFinished(false, -1 != errcode ?
                        RESULT_NETWORK_ERROR : RESULT_FAILED);
            }
            release();
        }
    }

    @Override
    public void onInserted(boolean successful, int failedCount, List<WordMediaRecord> syncRecords) {

    }

    @Override
    public void onMidRefreshed(boolean isSucc, int errcode) {
        if (consumePending()) {
            return;
        }

        // Resource download starts whether or not the mid refresh succeeded.
        resourceUpdator.startUpdate();
    }

    /**
     * Called back by MediaResourceUpdator after its download task, or right away when it skips
     * downloading.
     */
    final void syncRecords() {
        if (consumePending()) {
            return;
        }

        recordSync.sync(ActivityGuard.getInstance().getBookId());
    }

    public void release() {
        recordSync.release();
        // resourceUpdator is not touched and keeps its own Context reference.
        context = null;
    }

    public interface UpdateCallback {
        // 参数为是否成功和结果码
        void onFinished(boolean isSucc, int errorCode);
    }
}
