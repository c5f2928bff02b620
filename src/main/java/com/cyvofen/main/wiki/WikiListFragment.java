/*
 * Shows one word's wiki page as a RecyclerView list and lets the user mark the word learned,
 * collect it and open details of similar words. onCreate reads the book and word ids from the
 * arguments or saved state. onCreateView inflates the layout, wires the views and starts
 * loadTopic, whose result goes to WikiAdapter2 and then triggers loadMedia for the word's media.
 * While resumed, the fragment is registered on the default EventBus, and its onEventMainThread
 * handlers act only on events that carry this fragment's word id, loading similar-topic or
 * extended-word data on demand. Each load is held in a Subscription field, and onDestroyView
 * cancels all four so no callback writes to the view after it is gone.
 */
package com.cyvofen.main.wiki;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cyvofen.client.business.dataset.helpers.ConfigHelper;
import com.cyvofen.client.business.dataset.models.CollectWordRecord;
import com.cyvofen.client.business.dataset.models.SimilarWordRecord;
import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.client.business.dataset.models.WordMediaRecord;
import com.cyvofen.client.business.lookup.Word;
import com.cyvofen.client.business.managers.LearnRecordManager;
import com.cyvofen.client.business.util.CollectionUtils;
import com.cyvofen.client.business.util.CustomFont;
import com.cyvofen.client.business.util.SystemUtil;
import com.cyvofen.client.business.util.ZPackUtils;
import com.cyvofen.client.business.widget.LoadingDialog;
import com.cyvofen.client.framework.audio.AudioPlayer;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.main.collect.CollectManager;
import com.cyvofen.main.collect.CollectView;
import com.cyvofen.main.fragment.SimilarWordDialog;
import com.cyvofen.main.resource.ImageCache;
import com.cyvofen.main.resource.ResourceManager;
import com.cyvofen.main.rx.TopicRepository;
import com.cyvofen.main.utils.DialogUtils;
import com.cyvofen.main.wiki.data.ExtendedWordInfo;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.databinding.FragmentLookupWikiListBinding;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import rx.functions.Func1;
import rx.Subscriber;
import rx.Subscription;

/**
 * CollectView is handed to CollectManager in onCreate, and getCollectWord builds the record from
 * whichever of topic or wordInfo is available; WikiFragment is the set of calls a host uses for
 * back presses, listeners and refreshes.
 */
public class WikiListFragment extends Fragment implements CollectView , WikiFragment {

    public static final String TAG = "WikiListFragment";

    /**
     * Bundle keys shared by newInstance, onCreate and onSaveInstanceState; renaming one means
     * changing all three places together.
     */
    private static final String KEY_WORD = "word";
    private static final String KEY_BOOK_ID = "book_id";
    private static final String KEY_TYPE = "type";
    private static final String KEY_PATTERN_TYPE = "pattern_type";
    private static final String KEY_WORD_LOOKUP = "word_lookup";

    /**
     * Both ids default to -1 when absent from the bundle, and onCreate throws on that value, so
     * once onCreate returns they hold the values that were passed in.
     */
    private int wordId;
    private int bookId;
    private WikiAdapter2 adapter;

    /**
     * Topic, media and word-info loads are skipped while one is still running, while the
     * similar-topic load is replaced; onDestroyView cancels all of them.
     */
    private Subscription topicLoadSubscription;
    private Subscription mediaSubscription;
    private Subscription wordInfoSubscription;
    private Subscription topicSubscription;

    ExtendedWordInfo wordInfo;

    private SimilarWordDialog similarWordsDialog;
    private CollectManager presenter;
    LoadingDialog loadingDialog;
    AudioPlayer audioPlayer;

    FragmentLookupWikiListBinding binding;
    private boolean dictInstalled = false;
    /**
     * The field default of 1 is always overwritten in onCreate, where a missing type gives 2; type
     * 1 can hide the add-homonym option, and type 4 suppresses the word-info error toast.
     */
    private int listType = 1;

    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    /**
     * Passed to the adapter as its sub type; the value 7 keeps the add-homonym option enabled in
     * list type 1.
     */
    private int patternType = 0;

    /**
     * Null until loadTopic delivers a record; click handlers, getWord and getCollectWord check it
     * before use.
     */
    TopicRecord topic;

    /**
     * Convenience overload with pattern type 0, the same default onCreate uses when the key is
     * missing.
     */
    public static WikiListFragment newInstance(int bookId, int wordId, int type) {
        return newInstance(bookId, wordId, type, 0);
    }

    public static WikiListFragment newInstance(int bookId, int wordId, int type, int patternType) {
        WikiListFragment fragment = new WikiListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_WORD, wordId);
        bundle.putInt(KEY_BOOK_ID, bookId);
        bundle.putInt(KEY_TYPE, type);
        bundle.putInt(KEY_PATTERN_TYPE, patternType);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * If getId returns a String, it must be numeric, since Integer.valueOf throws
     * NumberFormatException on anything else.
     */
    public static WikiListFragment newInstance(Word word, int type, int patternType) {
        WikiListFragment fragment = new WikiListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_WORD, Integer.valueOf(word.getId()));
        bundle.putInt(KEY_BOOK_ID, word.getBookId());
        bundle.putInt(KEY_TYPE, type);
        bundle.putInt(KEY_PATTERN_TYPE, patternType);
        bundle.putParcelable(KEY_WORD_LOOKUP, word);
        fragment.setArguments(bundle);

        return fragment;
    }

    private void showSimilarWords(SimilarWordRecord similarWordRecord, final TopicRecord topic) {
        // Any open dialog is closed first, so at most one similar-word dialog is shown.
        if (similarWordsDialog != null  && similarWordsDialog.isShowing()) {
            similarWordsDialog.dismiss();
        }

        boolean showAddHomonym = true;
        // The add-homonym option is hidden only when all three conditions hold: not full mode,
        // list type 1, and a pattern type other than 7. For example, type 1 with pattern 3 outside
        // full mode hides it, while pattern 7 keeps it.
        if (!ConfigHelper.isFullMode() && listType == 1 && patternType != 7) {
           showAddHomonym = false;
        }
        // this.topic is the fragment's own word, and the parameter topic is the similar word just
        // loaded; the dialog receives both.
        similarWordsDialog = new SimilarWordDialog(getActivity(), showAddHomonym, similarWordRecord, this.topic, topic, audioPlayer);

        similarWordsDialog.show();
    }

    private String getWord() {
        // Prefers the loaded topic's word, falls back to wordInfo, and returns null when neither
        // is set.
        return topic != null ? topic.word : wordInfo != null ? wordInfo.word : null;
    }

    private String getWordAudioUrl() {
        return wordInfo != null ? wordInfo.wordAudioUrl : null;
    }

    @Override
    public BottomSheetLayout getBottomSheet() {
        // Null while no view has been inflated, so callers must check the result.
        return binding == null ? null : binding.bottomSheet;
    }

    @Override
    public void setListener(WikiListener listener) {
        this.listener = listener;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }

    @Override
    public AudioPlayer getAudioPlayer() {
        return audioPlayer;
    }

    @Override
    public void refreshHeaderItem(boolean selectAll) {
        adapter.notifyItemChanged(0);
    }

    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public void refreshWordItem() {
        if (adapter != null) {
            adapter.notifyItemChanged(0);
        }
    }

    /**
     * Handles back in priority order: fullscreen video first, then the bottom sheet. True means
     * the press was consumed; false lets the host handle it, which is also the result when the
     * fragment is detached.
     */
    @Override
    public boolean onBackPressed() {
        if (getActivity() != null) {
            if (adapter != null && adapter.videoFullscreen) {
                adapter.scheduleRefresh();
                return true;
            }

            if (getBottomSheet() != null && getBottomSheet().isSheetShowing()) {
                getBottomSheet().dismissSheet();
                return true;
            }
        }
        return false;
    }

    @Override
    public void clearAdapterState() {
        if (adapter != null) {
            adapter.resetSentences();
        }
    }

    public void pauseAdapter() {
        if (adapter != null) {
            adapter.collapseExpanded();
        }
    }

    WikiListener listener;

    @Override
    public CollectWordRecord getCollectWord() {
        // The topic takes precedence; before it loads, a record is built from wordInfo with this
        // fragment's book and word ids, and null is returned if neither is available.
        if (null != topic) {
            return CollectWordRecord.fromTopicRecord(topic);
        } else if (null != wordInfo) {
            return ExtendedWordInfo.toCollectWord(bookId, wordId, wordInfo);
        } else {
            return null;
        }
    }

    public boolean isDictInstalled() {
        return dictInstalled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is read first because onSaveInstanceState writes the same four keys;
        // otherwise the newInstance arguments are used. For example, newInstance(5, 42, 1) gives
        // bookId 5, wordId 42, listType 1 and patternType 0.
        final Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        bookId = args.getInt(KEY_BOOK_ID, -1);
        wordId = args.getInt(KEY_WORD, -1);
        listType = args.getInt(KEY_TYPE, 2);
        patternType = args.getInt(KEY_PATTERN_TYPE, 0);

        // Every load uses both ids, so creation fails fast with an exception instead of proceeding
        // with -1.
        if (-1 == bookId ||  -1 == wordId) {
            Logger2.error(TAG, "book id topic may not be null");
            throw new IllegalArgumentException("book id topic may not be null");
        }

        // The dialog, audio player and collect manager live for the whole fragment lifetime rather
        // than the view's; the player is released in onDestroy.
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setCancelable(false);
        audioPlayer = new AudioPlayer(getActivity());
        presenter = new CollectManager(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_lookup_wiki_list, container, false);

        // The install check is cached here and checked again in onResume, which refreshes the
        // adapter tip only when the result has changed.
        dictInstalled = SystemUtil.isAppInstalled(getActivity(), "com.cyvofen.dict");

        // initViews must run first, because it creates the adapter that loadTopic's callbacks
        // write to.
        initViews();
        loadTopic();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops callbacks that would otherwise write to the binding and adapter
        // after the view is destroyed.
        if (topicLoadSubscription != null && !topicLoadSubscription.isUnsubscribed()) {
            topicLoadSubscription.unsubscribe();
        }

        if (topicSubscription != null && !topicSubscription.isUnsubscribed()) {
            topicSubscription.unsubscribe();
        }

        if (mediaSubscription != null && !mediaSubscription.isUnsubscribed()) {
            mediaSubscription.unsubscribe();
        }

        if (wordInfoSubscription != null && !wordInfoSubscription.isUnsubscribed()) {
            wordInfoSubscription.unsubscribe();
        }

        subscriptions.unsubscribe();

        if (similarWordsDialog != null) {
            similarWordsDialog.dismiss();
            similarWordsDialog = null;
        }

        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        // Cancels any collect toggle started through a WordSelectEvent.
        presenter.cancelToggle();
    }

    public void onEventMainThread(final WikiTypes.SimilarWordClickEvent event) {
        // EventBus delivers each event to every registered subscriber, so this id check keeps the
        // fragment from reacting to clicks meant for other words.
        if (event != null && event.similarWord.sourceTopicId == wordId) {

            // While the dialog is open, further clicks are ignored instead of starting another
            // load.
            if (similarWordsDialog != null && similarWordsDialog.isShowing()) {
                return;
            }

            pauseAdapter();
            // Unlike the other loads, a running similar-topic load is cancelled and replaced, so
            // the latest click wins.
            if (topicSubscription != null && !topicSubscription.isUnsubscribed()) {
                topicSubscription.unsubscribe();
            }
            topicSubscription = ResourceManager.getInstance().loadSimilarTopic(event.similarWord, event.records)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<TopicRecord>() {
                        @Override public void onCompleted() {
                        }

                        @Override public void onError(Throwable e) {
                            loadingDialog.dismiss();
                            Log.d(TAG, Log.getStackTraceString(e));
                            Toast.makeText(getActivity(), "\u7f51\u7edc\u4e0d\u4f73\uff0c\u65e0\u6cd5\u52a0\u8f7d\u6613\u6df7\u8bcd\u8be6\u7ec6\u4fe1\u606f", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onNext(TopicRecord topic) {
                            loadingDialog.dismiss();
                            if (topic != null) {
                                showSimilarWords(event.similarWord, topic);
                            }
                        }
                    });
            // The loading dialog is created after subscribing. Results pass through the
            // main-thread scheduler, so they arrive only after this handler returns, and they
            // dismiss this new dialog.
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
            loadingDialog = DialogUtils.createLoadingDialog(getActivity());
            loadingDialog.show();
        }
    }

    public void onEventMainThread(WikiTypes.WordSelectEvent event) {
        // Only the fragment showing this word toggles its collect state.
        if (event.wordId == this.wordId) {
            presenter.toggleCollect();
        }
    }

    public void onEventMainThread(final WikiTypes.TextSpan event) {
        if (wordId == event.index) {
            // The event is ignored while a word-info load is running, so repeated taps do not
            // start duplicate requests.
            if (wordInfoSubscription == null || wordInfoSubscription.isUnsubscribed()) {
                wordInfoSubscription = WikiApi.loadExtendedInfo(event.index, bookId)
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ExtendedWordInfo>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // The adapter receives an empty info object on failure, so it gets
                                // a result on both the success and the error path.
                                adapter.onWordInfoLoaded(new ExtendedWordInfo());
                                FragmentActivity activity = getActivity();
                                // List type 4 fails silently; the null check avoids showing a
                                // toast once the fragment has no activity.
                                if (listType != 4 && activity != null) {
                                    Toast.makeText(getActivity(), R.string.wiki_item_load_error, Toast.LENGTH_SHORT).show();
                                }
                                Logger2.error(TAG, "", e);

                                // The selected flag is cleared only for highlighted spans, on both
                                // the success and the error path.
                                if (event.highlighted) {
                                    binding.setSelected(false);
                                }
                            }

                            @Override
                            public void onNext(ExtendedWordInfo wordInfo) {
                                adapter.onWordInfoLoaded(filterSentences(wordInfo));

                                if (event.highlighted) {
                                    binding.setSelected(false);
                                }
                            }

                            // Drops the example sentence that the topic already shows
                            private ExtendedWordInfo filterSentences(ExtendedWordInfo wordInfo) {
                                if (wordInfo == null) {
                                    return wordInfo;
                                }

                                if (CollectionUtils.isEmpty(wordInfo.sentences)) {
                                    return wordInfo;
                                }

                                if (topic == null || TextUtils.isEmpty(topic.sentence)) {
                                    return wordInfo;
                                }

                                // Only the first matching sentence is removed. Breaking right
                                // after the removal ends the for-each loop before its iterator
                                // advances again, which on standard lists would otherwise throw
                                // ConcurrentModificationException.
                                for (ExtendedWordInfo.Sentence sentence : wordInfo.sentences) {
                                    if (topic.sentence.equals(sentence.primaryText)) {
                                        wordInfo.sentences.remove(sentence);
                                        break;
                                    }
                                }
                                return wordInfo;
                            }
                        });
            }

        }
    }

    private void initViews() {
        binding.setPrimaryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping before loadTopic has delivered a topic only shows a hint.
                if (topic == null) {
                    Toast.makeText(getActivity(), R.string.wiki_item_not_ready, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The tap toggles the learned state. An unlearned word is marked learned with a
                // tag id derived from its topic id, plays the chop sound if the "sound_effect"
                // setting (default on) allows, and advances through the listener; a learned word
                // is unmarked.
                boolean learned = LearnRecordManager.getInstance().isLearned(wordId);
                if (!learned) {
                    if (ConfigHelper.getBoolean("sound_effect", true)) {
                        audioPlayer.play(com.cyvofen.gameshow.R.raw.chop);
                    }
                    LearnRecordManager.getInstance().markLearned(wordId, 0L, com.cyvofen.client.business.util.TopicIdMapingUtils.getTagId(topic.topicId));
                    if (listener != null) {
                        listener.goNext();
                    }
                    // Removing the listener makes marking a one-shot action, so a second tap
                    // cannot advance again.
                    binding.setPrimaryClickListener((View.OnClickListener)null);
                } else {
                    LearnRecordManager.getInstance().cancelLearned(wordId);
                }

                // The flag shows the new learned state, which is the inverse of the value read
                // before the toggle.
                binding.setFlagged(!learned);
            }
        });
        // Consumes clicks so they don't reach the views underneath
        binding.loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        binding.setSecondaryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.goNext();
                }
                // Same one-shot pattern: the secondary action advances once and then disables
                // itself.
                binding.setSecondaryClickListener((View.OnClickListener)null);
            }
        });
        binding.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying re-enters loadTopic, which resets the active and selected flags before
                // requesting again.
                loadTopic();
            }
        });
        binding.setMode(listType);
        binding.setTypeface(CustomFont.getFont(3));

        adapter = new WikiAdapter2(this);
        adapter.setSubType(patternType);
        adapter.setType(listType);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator)binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only when scrolling has stopped does the adapter get the visible range, for
                // example positions 2 to 5, through collapseRange.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int first = layoutManager.findFirstVisibleItemPosition();
                    int last = layoutManager.findLastVisibleItemPosition();
                    adapter.collapseRange(first, last);
                }
            }
        });

        // Starts inactive; in this class only loadTopic's error path sets active to true.
        binding.setActive(false);
    }

    private void loadTopic() {
        // Resets the flags for a fresh attempt: active is false, and selected stays true until a
        // callback calls stopLoading.
        binding.setActive(false);
        binding.setSelected(true);

        // A load already in progress is kept rather than duplicated, so several retry taps start
        // only one request.
        if (topicLoadSubscription == null || topicLoadSubscription.isUnsubscribed()) {
            topicLoadSubscription = TopicRepository.loadTopic(getContext(), bookId, wordId)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<TopicRecord>() {

                        private void stopLoading() {
                            binding.setSelected(false);
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger2.error(TAG, "loadMore failed. ", e);

                            binding.setActive(true);
                            stopLoading();
                            Toast.makeText(getActivity(), R.string.wiki_item_load_error, Toast.LENGTH_SHORT).show();
                        }

                        public void handleTopic(TopicRecord topic) {
                            WikiListFragment.this.topic = topic;
                            // The meaning text is converted to its display form before the adapter
                            // sees the record.
                            WikiListFragment.this.topic.wordMean = TopicRecord.convertToViewableCnmean(WikiListFragment.this.topic.wordMean);
                            adapter.setTopicRecord(WikiListFragment.this.topic);
                            // loadMedia is called only here, so media loading always follows a
                            // successful topic load.
                            loadMedia();
                            stopLoading();
                        }

                        @Override
                        public void onNext(TopicRecord data) {
                            handleTopic(data);
                        }
                    });
        }
    }

    private void loadMedia() {
        if (mediaSubscription == null || mediaSubscription.isUnsubscribed()) {
            // ensureResources must finish before the media lookup. Its Boolean result is ignored,
            // and the lookup runs on whatever thread it emits on, because it comes before
            // observeOn.
            mediaSubscription = TopicRepository.ensureResources(bookId, wordId)
                    .map(new Func1<Boolean, WordMediaRecord>() {
                        @Override
                        public WordMediaRecord call(Boolean success) {
                            // The cache is queried with a one-element list, and the result is read
                            // by the same key; wordId 42 gives the list ["42"] and the lookup key
                            // "42".
                            ArrayList<String> words = new ArrayList<String>();
                            words.add(String.valueOf(wordId));

                            return (WordMediaRecord) ImageCache.getInstance().getMediaRecords(words).get(String.valueOf(wordId));
                        }
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .map(new Func1<WordMediaRecord, Boolean>() {
                        @Override
                        public Boolean call(WordMediaRecord wordMediaRecord) {
                            // Adapter updates sit after observeOn so that they run on the main
                            // thread.
                            adapter.onWordInfoLoaded(ResourceManager.getInstance().getWordResource(wordId));
                            adapter.addVideo(wordMediaRecord);
                            return true;
                        }
                    })
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger2.error(TAG, "loadMedia failed. ", e);
                        }

                        @Override
                        public void onNext(Boolean succ) {
                            Logger2.info("dev", "test2");
                        }
                    });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here and registering in onResume limits event handling to the time the
        // fragment is resumed.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        MobclickAgent.onPageEnd("WikiListFragment");
        adapter.collapseExpanded();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The learned flag is read again on each resume so it follows the shared
        // LearnRecordManager state after returning to the screen.
        binding.setFlagged(LearnRecordManager.getInstance().isLearned(wordId));
        de.greenrobot.event.EventBus.getDefault().register(this);
        MobclickAgent.onPageStart("WikiListFragment");
        boolean installed = SystemUtil.isAppInstalled(getActivity(), "com.cyvofen.dict");

        if (installed != dictInstalled) {
            dictInstalled = installed;
            adapter.refreshTip(wordId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same keys that onCreate reads back when the fragment is recreated.
        outState.putInt(KEY_WORD, wordId);
        outState.putInt(KEY_BOOK_ID, bookId);
        outState.putInt(KEY_TYPE, listType);
        outState.putInt(KEY_PATTERN_TYPE, patternType);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player created in onCreate; because it outlives view recreation,
        // onDestroyView does not release it.
        audioPlayer.release();
    }
}
