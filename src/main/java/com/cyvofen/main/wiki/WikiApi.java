package com.cyvofen.main.wiki;

import com.cyvofen.client.business.thrift.RpcClientBuilder;
import com.cyvofen.online.resource_api.GetTopicResourceChannel;
import com.cyvofen.online.resource_api.ResourceService;
import com.cyvofen.online.resource_api.TopicResourceV2;
import com.cyvofen.main.resource.ResourceManager;
import com.cyvofen.main.wiki.data.ExtendedWordInfo;
import com.cyvofen.main.wiki.data.MoreSentence;
import com.cyvofen.main.wiki.data.WordDeforms;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func1;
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

    /**
     * The rest of a book word's wiki (its further sentences and its forms), kept by ResourceManager
     * for the word's page.
     */
    public static Observable<ExtendedWordInfo> loadExtendedInfo(final int topicId, int bookId) {
        return fetchTopic(topicId, bookId, false).map(new Func1<TopicResourceV2, ExtendedWordInfo>() {
            @Override
            public ExtendedWordInfo call(TopicResourceV2 resource) {
                ExtendedWordInfo info = new ExtendedWordInfo();
                if (resource.getDict() != null) {
                    info.word = resource.getDict().getWord_basic_info().getWord();
                    info.wordAudioUrl = resource.getDict().getWord_basic_info().getAccent_usa_audio_uri();
                }
                info.sentences = MoreSentence.fromTopicResource(resource).getSentences();
                info.wordDeforms = WordDeforms.fromTopicResource(resource).getDeforms();
                ResourceManager.getInstance().putWordResource(topicId, info);
                return info;
            }
        });
    }
}
