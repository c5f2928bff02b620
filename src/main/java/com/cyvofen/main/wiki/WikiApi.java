package com.cyvofen.main.wiki;

import com.cyvofen.client.business.thrift.RpcClientBuilder;
import com.cyvofen.online.resource_api.GetTopicResourceChannel;
import com.cyvofen.online.resource_api.ResourceService;
import com.cyvofen.online.resource_api.TopicResourceV2;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The wiki's calls to the resource service: a word's wiki entry (its topic resource), fetched on
 * an io thread when subscribed to.
 */
public class WikiApi {
    private static final String PATH = "/rpc/resource_api";

    /**
     * The entry of the word, for a word looked up (lookup) or one studied in the book.
     */
    public static Observable<TopicResourceV2> fetchTopic(int topicId, int bookId, boolean lookup) {
        return fetchTopic(topicId, bookId, lookup ? GetTopicResourceChannel.LOOK_UP : GetTopicResourceChannel.STUDY);
    }

    public static Observable<TopicResourceV2> fetchTopic(final int topicId, final int bookId,
                                                         final GetTopicResourceChannel channel) {
        return Observable.fromCallable(new Callable<TopicResourceV2>() {
            @Override
            public TopicResourceV2 call() throws Exception {
                ResourceService.Client client = new RpcClientBuilder<ResourceService.Client>(PATH).build();
                return client.get_topic_resource_v2(topicId, bookId, channel);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The same entry, for the list pages that load the rest of a word's wiki.
     */
    public static Observable<TopicResourceV2> loadTopicResource(int topicId, int bookId, boolean lookup) {
        return fetchTopic(topicId, bookId, lookup);
    }
}
