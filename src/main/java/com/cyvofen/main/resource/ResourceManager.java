package com.cyvofen.main.resource;

import android.util.SparseArray;

import com.cyvofen.client.business.dataset.models.SimilarWordRecord;
import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.client.framework.AppContext;
import com.cyvofen.main.rx.TopicRepository;
import com.cyvofen.main.wiki.data.ExtendedWordInfo;

import java.util.List;

import rx.Observable;

/**
 * The wiki's word resources: the extended entries fetched of the words (their further sentences and
 * forms), and the topics of a word's similar words.
 */
public class ResourceManager {

    private static final ResourceManager INSTANCE = new ResourceManager();

    private final SparseArray<ExtendedWordInfo> wordResources = new SparseArray<>();

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void putWordResource(int topicId, ExtendedWordInfo info) {
        wordResources.put(topicId, info);
    }

    /** The word's extended entry as fetched; one with success -1 when none was fetched yet. */
    public synchronized ExtendedWordInfo getWordResource(int topicId) {
        ExtendedWordInfo info = wordResources.get(topicId);
        if (info == null) {
            info = new ExtendedWordInfo();
            info.success = -1;
        }
        return info;
    }

    /**
     * The topic of a similar word (of no book: looked up by its topic id); the list it was shown in
     * is not needed to find it.
     */
    public Observable<TopicRecord> loadSimilarTopic(SimilarWordRecord similarWord, List<SimilarWordRecord> records) {
        return TopicRepository.loadTopic(AppContext.getContext(), 0, similarWord.topicId);
    }
}
