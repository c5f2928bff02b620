/*
 * Supplies topic records and their media for the wiki screen as Observables on the I/O scheduler.
 * loadTopic reads the device database first and falls back to a WikiApi network fetch only when no
 * local record exists. The remote resource is converted with the same book id. ensureResources
 * fetches media records over RPC and stores them in ImageCache for later lookups.
 */
package com.cyvofen.main.rx;

import android.content.Context;

import com.cyvofen.client.business.dataset.helpers.TopicRecordHelper;
import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.client.business.dataset.models.WordMediaRecord;
import com.cyvofen.client.business.thrift.RpcClientBuilder;
import com.cyvofen.main.resource.ImageCache;
import com.cyvofen.main.wiki.WikiApi;
import com.cyvofen.online.resource_api.ResourceService;
import com.cyvofen.online.resource_api.TopicResourceV2;

import java.util.Collections;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * A word's topic for its wiki page: the book's record on the device, else the resource service's
 * entry; and its media (TV clip), fetched into ImageCache.
 */
public final class TopicRepository {

    private static final String RESOURCE_PATH = "/rpc/resource_api";

    private TopicRepository() {
    }

    public static Observable<TopicRecord> loadTopic(final Context context, final int bookId, final int topicId) {
        return Observable.fromCallable(new Callable<TopicRecord>() {
            @Override
            public TopicRecord call() {
                // In RxJava 1, fromCallable passes a null result on as an item, so a missing local
                // record still reaches flatMap, as null.
                return TopicRecordHelper.getTopicRecord(context, bookId, topicId);
            }
        }).flatMap(new Func1<TopicRecord, Observable<TopicRecord>>() {
            @Override
            public Observable<TopicRecord> call(TopicRecord local) {
                // A local record is emitted directly and no network request is made.
                if (local != null) {
                    return Observable.just(local);
                }
                // The fetched resource is converted with the requested bookId, so the remote
                // record is tagged with the same book that was asked for locally.
                return WikiApi.fetchTopic(topicId, bookId, bookId == 0).map(new Func1<TopicResourceV2, TopicRecord>() {
                    @Override
                    public TopicRecord call(TopicResourceV2 resource) {
                        return TopicRecord.fromTopicResV2(bookId, resource);
                    }
                });
            }
        }).subscribeOn(Schedulers.io());
    }

    /** Fetches the word's media records into ImageCache; true when they came. */
    public static Observable<Boolean> ensureResources(int bookId, final int topicId) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // A new RPC client is built on each subscription, and its calls block this I/O
                // thread.
                ResourceService.Client client = new RpcClientBuilder<ResourceService.Client>(RESOURCE_PATH).build();
                // Only the one topicId is requested. The records are stored before true is
                // emitted, so a subscriber reacting to true finds them in ImageCache. An RPC
                // failure reaches onError; false is never emitted.
                ImageCache.getInstance().putMediaRecords(WordMediaRecord.fromList(
                        client.get_media_by_topic_ids(Collections.singletonList(topicId))));
                return true;
            }
        }).subscribeOn(Schedulers.io());
    }
}
