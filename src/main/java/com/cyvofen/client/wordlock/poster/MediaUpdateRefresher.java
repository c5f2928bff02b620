/*
 * Builds a deferred job that refreshes the current book's poster update data from two Thrift
 * services on the io scheduler. When run, it gives up with false if there is no network or the
 * auth token cannot be set. Otherwise it creates a user-study client and a resource client, passes
 * both to refreshBookInfo, then passes the resource client to updateTopPosterRecords. It emits
 * true only after both steps return. Any exception along the way, including the checked ones the
 * Thrift calls declare, is wrapped in a RuntimeException and reaches the subscriber as an error.
 */
package com.cyvofen.client.wordlock.poster;

import android.content.Context;

import com.cyvofen.client.business.dataset.helpers.BookDataset;
import com.cyvofen.client.business.dataset.models.BookRecord;
import com.cyvofen.client.business.dataset.models.WordMediaRecord;
import com.cyvofen.client.business.thrift.ThriftAuth;
import com.cyvofen.client.business.thrift.ThriftRequestManager;
import com.cyvofen.client.business.util.TimeUtil;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.client.framework.network.NetworkUtil;
import com.cyvofen.client.wordlock.data.db.WordLockHelper;
import com.cyvofen.client.wordlock.settings.PosterSettings;
import com.cyvofen.online.resource_api.ResourceService;
import com.cyvofen.online.resource_api.WordMedia;
import com.cyvofen.online.resource_api.WordMediaUpdateInfo;
import com.cyvofen.online.user_study_api.UserStudyApiService;

import java.util.List;

import rx.Observable;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public final class MediaUpdateRefresher {

    /**
     * Caps how many topic ids updateTopPosterRecords asks WordLockHelper for, and so how many
     * topics one refresh fetches media for.
     */
    private static int topNCount = 10;

    private MediaUpdateRefresher() {}

    /**
     * fromCallable defers the work, so nothing touches the network, settings or database until the
     * returned Observable is subscribed.
     */
    public static Observable<Boolean> refreshUpdateInfo(final Context context) {
        return Observable.fromCallable(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return refresh();
            }

            private boolean refresh() {
                try {
                    // Going offline skips everything, so the settings and the book record are left
                    // unchanged.
                    if (!NetworkUtil.isConnected(context)) {
                        return false;
                    }

                    int bookId = WordLockHelper.getBookId();
                    // The token has to be in place before either client is created or called, so a
                    // failure here stops the refresh before any remote request.
                    if (!ThriftAuth.setToken(context)) {
                        Logger2.error("", "refresh update info, set token failed");
                        return false;
                    }

                    UserStudyApiService.Client baseClient =
                            (UserStudyApiService.Client) ThriftRequestManager.getInstance()
                                    .createClient("/rpc/user_study");

                    ResourceService.Client resClient =
                            (ResourceService.Client) ThriftRequestManager.getInstance()
                                    .createClient("/rpc/resource_api");

                    // refreshBookInfo runs first, so any update-info rows it inserts are already
                    // stored when the top-N query runs.
                    refreshBookInfo(context, baseClient, resClient, bookId);

                    updateTopPosterRecords(context, resClient);
                    return true;
                } catch (Throwable t) {
                    throw new RuntimeException(t);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    private static void updateTopPosterRecords(Context context,
                                               ResourceService.Client resClient) throws Exception {
        List<Integer> topicIds =
                WordLockHelper.queryTopnNeedUpdatePosterIds(context, topNCount);
        // A null or empty id list returns early, without a remote call or a database write.
        if (topicIds == null || topicIds.isEmpty()) {
            return;
        }
        List<WordMedia> wordMediaList = resClient.get_media_by_topic_ids(topicIds);
        List<WordMediaRecord> wordMediaRecords = WordMediaRecord.fromList(wordMediaList);
        WordLockHelper.updateWordMediaRecords(context, wordMediaRecords,
                "posterZpk", "posterupdate");
    }

    private static void refreshBookInfo(Context context,
                                        UserStudyApiService.Client baseClient, ResourceService.Client resClient, int bookId)
            throws Exception{
        long currentTime = System.currentTimeMillis();
        // The remote version info is fetched at most once per positive day difference. If the last
        // refresh was earlier the same day, dayDiff is 0 and remotePosterResVer keeps its stored
        // value.
        long dayDiff = TimeUtil.getBetweenDays(currentTime, PosterSettings.getLastRefreshTime());
        BookRecord bookRecord = BookDataset.getBookRecord(context, bookId);
        if (dayDiff > 0) {
            bookRecord.updateSelectedInfo(resClient.get_book_resource_update_info(bookRecord.bookId));
            // The time is saved only after the remote call returns, so a call that throws leaves
            // the old time and the next refresh tries again.
            PosterSettings.setLastRefreshTime(currentTime);
        }
        // An empty local update table forces a fetch even when the two versions match, which
        // covers a first run where nothing has been stored yet.
        if (bookRecord.remotePosterResVer != bookRecord.localPosterResVer
                || WordLockHelper.isPosterUpdateInfoEmpty(context)) {
            List<WordMediaUpdateInfo> updateInfoList = resClient.get_word_media_update_info(bookId);
            WordLockHelper.insertPosterUpdateTable(context, updateInfoList);
            // Local is copied from remote only after the insert, and both fields are persisted, so
            // later refreshes skip this block until the remote version changes again.
            bookRecord.localPosterResVer = bookRecord.remotePosterResVer;
            BookDataset.updateFields(context, bookRecord, "localPosterResVer", "remotePosterResVer");
        }
    }

}
