/*
 * Loads a topic's wiki content and turns it into the item list that LookupView shows. The topic
 * and book ids come from setTopicAndBook or setWord. load fetches through WikiApi, builds the
 * items in a map step and delivers them on the main thread. The expected call order is the
 * constructor, which registers with the view, then one of the id setters, then setView, then load,
 * and finally release. Pending fetches live in a CompositeSubscription that release clears, and
 * the SentenceMediaController set by setView is shared with the back-key handling.
 */
package com.cyvofen.main.wiki.lookupwiki;

import com.cyvofen.client.business.lookup.Word;
import com.cyvofen.client.business.managers.CollectWordsManager;
import com.cyvofen.client.business.util.CollectionUtils;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.main.collect.CollectManager;
import com.cyvofen.main.wiki.WikiApi;
import com.cyvofen.main.wiki.WikiListener;
import com.cyvofen.main.wiki.lookupwiki.mvp.contract.LookupPresenterContract;
import com.cyvofen.main.wiki.lookupwiki.mvp.contract.LookupView;
import com.cyvofen.main.wiki.lookupwiki.data.BaseItem;
import com.cyvofen.main.wiki.lookupwiki.data.DeformItem;
import com.cyvofen.main.wiki.lookupwiki.data.DeformationItem;
import com.cyvofen.main.wiki.lookupwiki.data.DetailWrapper;
import com.cyvofen.main.wiki.lookupwiki.data.DetailedMean;
import com.cyvofen.main.wiki.lookupwiki.data.EnMeanItem;
import com.cyvofen.main.wiki.lookupwiki.data.EtymaItem;
import com.cyvofen.main.wiki.lookupwiki.data.PhraseData;
import com.cyvofen.main.wiki.lookupwiki.data.RelatedWords;
import com.cyvofen.main.wiki.lookupwiki.data.SentenceItem;
import com.cyvofen.main.wiki.lookupwiki.data.SentenceItem2;
import com.cyvofen.main.wiki.lookupwiki.data.WikiFooterItem;
import com.cyvofen.main.wiki.lookupwiki.data.WordItem;
import com.cyvofen.main.wiki.lookupwiki.helper.SentenceMediaController;
import com.cyvofen.online.resource_api.TopicResourceV2;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class LookupPresenter implements LookupPresenterContract{

    public static final String TAG = "LookupPresenter";

    private LookupView view = null;

    private CollectManager videoController;

    private WikiListener wikiHost;

    private Word word;

    private int bookId = 0;

    private int topicId = 0;

    private int type;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    private SentenceMediaController mediaController;

    public LookupPresenter(LookupView fragment, int type) {
        this.view = fragment;
        // The view gets the presenter before type is assigned, so anything setPresenter read from
        // here would still see type 0.
        view.setPresenter(this);
        this.type = type;
    }

    @Override
    public void setTopicAndBook(int topicId, int bookId) {
        this.topicId = topicId;
        this.bookId = bookId;
    }

    @Override
    public void setWord(Word word) {
        this.word = word;
        // word is dereferenced here, so a null word throws, even though the fragment factory only
        // null-checks it for logging.
        topicId = Integer.valueOf(word.getId());
        bookId = word.getBookId();
    }

    @Override
    public void setVideoController(CollectManager videoController) {
        this.videoController = videoController;
    }

    @Override
    public void setWikiHost(WikiListener wikiHost) {
        this.wikiHost = wikiHost;
    }

    @Override
    public void setView(SentenceMediaController mediaController) {
        this.mediaController = mediaController;
    }

    @Override
    public void onStart() {

    }

    /**
     * mediaController is used without a null check, so setView must have run before this.
     */
    @Override
    public void release() {
        // clear unsubscribes the pending fetch so its callbacks no longer reach the view. Unlike
        // unsubscribe, it leaves the CompositeSubscription usable for later adds.
        subscriptions.clear();
        if (videoController != null) {
            videoController.cancelToggle();
        }
        mediaController.release();
    }

    /**
     * This map step runs on whichever thread fetchTopic emits on, before observeOn moves delivery
     * to the main thread. Insertion order here is not the display order, because
     * LookupAdapter.setItems re-sorts the list.
     */
    private List<BaseItem> buildItems(TopicResourceV2 topic) {

        List<BaseItem> items = new ArrayList<>();

        WordItem wordItem = WordItem.fromTopic(topic, bookId);
        // hasAudio is set from whether CollectWordsManager contains this item's id.
        wordItem.hasAudio = CollectWordsManager.getInstance().containsTopic(wordItem.id);
        DeformItem deformItem = DeformItem.fromTopic(topic);
        // The deform section also needs a non-empty deform list, while every other section is only
        // null-checked.
        if (deformItem != null && !CollectionUtils.isEmpty(deformItem.getDeforms())) {
            addSection(items, deformItem);
        }
        SentenceItem sentenceItem = SentenceItem.fromTopic(topic);
        if (sentenceItem != null) {
            addSection(items, sentenceItem);
        }
        DetailedMean detailedMean = DetailedMean.build(topic);
        if (detailedMean != null) {
            addSection(items, detailedMean);
        }
        SentenceItem2 sentenceItem2 = SentenceItem2.fromTopic(topic);
        if (sentenceItem2 != null) {
            addSection(items, sentenceItem2);
        }
        PhraseData phraseData = PhraseData.fromTopic(topic);
        if (phraseData != null) {
            addSection(items, phraseData);
        }
        RelatedWords.SimilarWords2 similarWords = RelatedWords.SimilarWords2.fromTopic(topic);
        if (similarWords != null) {
            addSection(items, similarWords);
        }
        RelatedWords.Antonyms antonyms = RelatedWords.Antonyms.fromTopic(topic);
        if (antonyms != null) {
            addSection(items, antonyms);
        }
        RelatedWords.Synonyms synonyms = RelatedWords.Synonyms.fromTopic(topic);
        if (synonyms != null) {
            addSection(items, synonyms);
        }
        EtymaItem etymaItem = EtymaItem.fromTopic(topic);
        if (etymaItem != null) {
            addSection(items, etymaItem);
        }
        EnMeanItem enMeanItem = EnMeanItem.fromTopic(topic);
        if (enMeanItem != null) {
            addSection(items, enMeanItem);
        }
        DeformationItem deformationItem = DeformationItem.fromTopic(topic);
        if (deformationItem != null) {
            addSection(items, deformationItem);
        }
        items.add(wordItem);
        items.add(new WikiFooterItem());
        return items;
    }

    /**
     * Each section adds two entries: the wrapper, drawn by TitleBinder, followed by the wrapped
     * item. For example, three present sections give six entries, and with the word item and
     * footer the list holds eight.
     */
    private void addSection(List<BaseItem> items, BaseItem item) {
        DetailWrapper wrapper = DetailWrapper.wrap(item);
        wrapper.setExpanded(true);
        items.add(wrapper);
        items.add(wrapper.getItem());
    }

    @Override
    public boolean handleBackPress() {
        boolean handled = true;
        // The back key is consumed when resumePlayback returns true; otherwise it closes an open
        // sheet. Only when neither applies does it return false, which leaves the key to the host.
        if (!mediaController.resumePlayback()) {
            // an open bottom sheet is closed by the back key
            if (view.getBottomSheet() != null && view.getBottomSheet().isSheetShowing()) {
                view.getBottomSheet().dismissSheet();
            } else {
                handled = false;
            }
        }
        return handled;
    }

    @Override
    public void load() {
        // Shows the placeholder and clears any failed state before fetching.
        view.setPlaceholderVisible(true);
        view.setLoading(false);
        Subscription subscription =
                WikiApi.fetchTopic(topicId, bookId, type == 4).map(new Func1<TopicResourceV2, List<BaseItem>>() {
                    @Override
                    public List<BaseItem> call(TopicResourceV2 topic) {
                        return buildItems(topic);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<BaseItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.e(TAG, "", e);
                        // The fragment binds setLoading(true) as the failed state.
                        view.setPlaceholderVisible(false);
                        view.setLoading(true);
                    }

                    @Override
                    public void onNext(List<BaseItem> items) {
                        view.setPlaceholderVisible(false);
                        // The fetched list replaces the whole list, including the single word row
                        // set below.
                        view.setItems(items);
                    }
                });
        if (word != null) {
            // The word row is shown at once, without waiting for the fetch. The double-brace
            // initializer creates an anonymous ArrayList subclass, which stays mutable, so
            // LookupAdapter can sort and add to it.
            view.setItems(new ArrayList<BaseItem>() {
                {
                    add(WordItem.fromWord(word));
                }
            });
        }
        // Adding the subscription lets release cancel a fetch that is still running.
        subscriptions.add(subscription);
    }

    @Override
    public void onWikiCollapsed() {
        if (wikiHost != null) {
            wikiHost.onCollapsed();
        }
    }

    @Override
    public void onPause() {
        if (videoController!=null) {
            // On pause, the collect state is refreshed only when a video controller was set.
            videoController.refreshCollectState();
        }
    }
}
