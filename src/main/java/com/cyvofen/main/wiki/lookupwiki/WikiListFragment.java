/*
 * Shows one word's encyclopedia entries in a RecyclerView inside a bottom-sheet layout, and lets
 * the user kill, finish, collect or compare that word. A factory method packs the book id, word
 * id, type, pattern type and an optional Word into arguments. onCreate reads these back,
 * preferring saved state, and onCreateView sets up the bindings and adapter, then calls loadMore.
 * loadMore fetches a TopicResourceV2, hands it to the adapter and switches the loading and retry
 * flags on the binding. EventBus events for similar-word clicks and word selection reach the
 * fragment only between onResume and onPause, and onDestroyView cancels the loads and releases the
 * dialogs and audio player.
 */
package com.cyvofen.main.wiki.lookupwiki;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cyvofen.client.business.dataset.helpers.ConfigHelper;
import com.cyvofen.client.business.dataset.models.CollectWordRecord;
import com.cyvofen.client.business.dataset.models.SimilarWordRecord;
import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.client.business.lookup.Word;
import com.cyvofen.client.business.managers.LearnRecordManager;
import com.cyvofen.client.business.util.CustomFont;
import com.cyvofen.client.business.util.SystemUtil;
import com.cyvofen.client.business.util.TopicIdMapingUtils;
import com.cyvofen.client.business.widget.LoadingDialog;
import com.cyvofen.client.framework.audio.AudioPlayer;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.main.collect.CollectManager;
import com.cyvofen.main.collect.CollectView;
import com.cyvofen.main.fragment.SimilarWordDialog;
import com.cyvofen.main.resource.ResourceManager;
import com.cyvofen.main.utils.DialogUtils;
import com.cyvofen.main.wiki.WikiApi;
import com.cyvofen.main.wiki.WikiFragment;
import com.cyvofen.main.wiki.WikiListener;
import com.cyvofen.main.wiki.WikiTypes.SimilarWordClickEvent;
import com.cyvofen.main.wiki.WikiTypes.WordSelectEvent;
import com.cyvofen.main.wiki.data.ExtendedWordInfo;
import com.cyvofen.online.resource_api.TopicResourceV2;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.gson.Gson;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.databinding.LookupWikiListBinding;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

public class WikiListFragment extends Fragment implements CollectView, WikiFragment {
    /**
     * Used both as the log tag and as the page name passed to MobclickAgent in onPause and
     * onResume.
     */
    public static final String TAG = "WikiListFragment";
    LoadingDialog loadingDialog;
    private SimilarWordDialog similarWordDialog;

    private TopicResourceV2 topicResource;
    private int bookId;
    private int wordId;
    /**
     * Set only from the WORD_LOOKUP_KEY parcelable, so it is null for fragments built from ids
     * alone; when present, getCollectWord and getWordText use it before topicResource.
     */
    Word word; // query by Word

    /**
     * Held so loadMore starts a new request only when none is running, and so onDestroyView can
     * cancel it.
     */
    private Subscription loadMoreSubscription;
    /**
     * Tracks the single similar-word lookup; a new accepted click cancels the previous one before
     * subscribing again.
     */
    private Subscription eventSubscription;

    private LookupWikiAdapter adapter;
    AudioPlayer audioPlayer;
    WikiListener listener;

    /**
     * Baseline for the install check in onResume: the adapter footer is refreshed only when the
     * current result differs from this value.
     */
    private boolean dictInstalled = false;

    private CollectManager presenter;
    /**
     * Drives the adapter mode and the binding; a value of 4 sets the boolean passed to
     * WikiApi.loadTopicResource, and any value other than 1 makes showSimilarWordDialog show
     * examples.
     */
    private int type = 2;
    //标记以何种形式进入词汇百科列表页面
    private int patternType = 0;

    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    LookupWikiListBinding binding;
    ExtendedWordInfo wordInfo;

    /**
     * The same keys are written to the arguments and to onSaveInstanceState, so onCreate can read
     * whichever bundle it gets.
     */
    private final static String WORD_KEY = "word";
    private final static String BOOK_ID_KEY = "book_id";
    private final static String TYPE_KEY = "type";
    private final static String PATTERN_TYPE_KEY = "pattern_type";
    private final static String WORD_LOOKUP_KEY = "word_lookup";


    /**
     * Uses pattern type 0, the same default onCreate applies when the key is absent.
     */
    public static WikiListFragment newInstance(int bookId, int wordId, int type) {
        return newInstance(bookId, wordId, type, 0);
    }

    /**
     * Bundle-based arguments let the system re-create the fragment with the same ids after a
     * process or configuration restart.
     */
    public static WikiListFragment newInstance(int bookId, int wordId, int type, int patternType) {
        WikiListFragment fragment = new WikiListFragment();
        Bundle args = new Bundle();
        args.putInt(WORD_KEY, wordId);
        args.putInt(BOOK_ID_KEY, bookId);
        args.putInt(TYPE_KEY, type);
        args.putInt(PATTERN_TYPE_KEY, patternType);
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * Word lookups default to type 4, which loadMore turns into true for loadTopicResource, and
     * pattern type 0.
     */
    public static WikiListFragment newInstance(Word word) {
        return WikiListFragment.newInstance(word, 4, 0);
    }

    public static WikiListFragment newInstance(Word word, int type, int patternType) {
        WikiListFragment fragment = new WikiListFragment();
        Bundle args = new Bundle();
        args.putInt(WORD_KEY, Integer.valueOf(word.getId()));
        args.putInt(BOOK_ID_KEY, word.getBookId());
        args.putInt(TYPE_KEY, type);
        args.putInt(PATTERN_TYPE_KEY, patternType);
        // The Word is stored too, so onCreate restores it and it takes priority over the loaded
        // resource for the collect record and the word text.
        args.putParcelable(WORD_LOOKUP_KEY, word);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BottomSheetLayout getBottomSheet() {
        // Null until onCreateView has inflated the binding.
        return null == binding ? null : binding.bottomSheet;
    }

    @Override
    public void setListener(WikiListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUserVisibleChanged(boolean visible) {

    }

    @Override
    public AudioPlayer getAudioPlayer() {
        return audioPlayer;
    }

    @Override
    public void refreshHeaderItem(boolean refreshGif) {
        // Position 0 is the header item; refreshGif is not used here, and unlike
        // refreshHeaderIfReady this needs the adapter created in setupViews.
        adapter.notifyItemChanged(0);
    }

    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public void refreshHeaderIfReady() {
        if (null != adapter) {
            adapter.notifyItemChanged(0);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when the press was consumed: leaving fullscreen in the adapter comes
        // first, then closing an open bottom sheet; otherwise the host handles it.
        if (null== getActivity())
            return false;

        if (null != adapter && adapter.fullscreen) {
            adapter.requestRefresh();
            return true;
        } else if (null != getBottomSheet() && getBottomSheet().isSheetShowing()) {
            getBottomSheet().dismissSheet();
            return true;
        }

        return false;
    }

    @Override
    public void stopAdapter() {
        // Expands every adapter item, while pauseAdapter below collapses them all.
        if (null != adapter) {
            adapter.expandAll();
        }
    }

    public void pauseAdapter() {
        if (null != adapter) {
            adapter.collapseAll();
        }
    }

    private void showSimilarWordDialog(SimilarWordRecord record, TopicRecord detail) {
        // Dismisses any showing dialog first, so at most one similar-word dialog is on screen.
        if (similarWordDialog != null && similarWordDialog.isShowing()) {
            similarWordDialog.dismiss();
        }

        // Without dictionary data the dialog is not shown; the whole resource is logged as JSON
        // for diagnosis.
        if (topicResource.getDict() == null) {
            Logger2.e(TAG, "%s", new Gson().toJson(topicResource));
            return;
        }

        TopicRecord topicRecord = TopicRecord.fromTopicResV2(bookId, topicResource);
        // For example, type 1 with pattern type 0 outside detail mode gives false; type 2 or
        // pattern type 7 gives true.
        boolean showExample = ConfigHelper.isDetailMode() || type != 1
                || patternType == 7;
        similarWordDialog = new SimilarWordDialog(getActivity(), showExample, record, topicRecord, detail, audioPlayer);
        similarWordDialog.show();
    }

    @Override
    public CollectWordRecord getCollectWord() {
        // Tries three sources in order: the passed Word, the loaded topic resource, then wordInfo;
        // returns null when none is set.
        if (null != word)
            return CollectWordRecord.fromWord(word);

        if (null != topicResource)
            return CollectWordRecord.fromTopicRes(topicResource, bookId);

        if (null != wordInfo)
            return ExtendedWordInfo.toCollectWord(bookId, wordId, wordInfo);

        return null;
    }

    public boolean isDictInstalled() {
        return dictInstalled;
    }

    private String getWordText() {
        // Same priority as getCollectWord; the topic resource counts only once its dictionary part
        // has loaded.
        if (null != word) {
            return word.getWord();
        } else if (null != topicResource && null != topicResource.getDict()) {
            return topicResource.getDict().getWord_basic_info().word;
        } else if (null != wordInfo) {
            return wordInfo.word;
        } else {
            return null;
        }
    }

    private void setupViews() {
        binding.setOnKillClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Killing needs the loaded topic resource, so before loadMore succeeds the click
                // only shows a toast.
                if (null == topicResource ) {
                    Toast.makeText(getActivity(), R.string.wiki_item_not_ready, Toast.LENGTH_SHORT).show();
                } else {
                    // The state is read before it changes: an unkilled word is killed, a killed
                    // one is unkilled, and setKilled then shows the inverse of the old value.
                    boolean isLearned = LearnRecordManager.getInstance().isKilled(wordId);
                    if (!isLearned){
                        // The sound effect setting defaults to on when it was never stored.
                        if (ConfigHelper.getBoolean("sound_effect", true)) {
                            audioPlayer.play(com.cyvofen.gameshow.R.raw.chop);
                        }
                        LearnRecordManager.getInstance().kill(wordId, 0 , TopicIdMapingUtils.getTagId(wordId));
                        if (null != listener)
                            listener.onWordFinished();

                        // Removing the handler after a kill makes the button inert, so the unkill
                        // branch is only reachable when the word was already killed as the view
                        // was set up.
                        binding.setOnKillClick(null);
                    } else {
                        LearnRecordManager.getInstance().unkill(wordId);
                    }

                    binding.setKilled(!isLearned);
                }
            }
        });

        // swallow clicks
        binding.clickBlocker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        binding.setOnFinishClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener)
                    listener.onWordFinished();

                // The handler removes itself, so the listener hears about the finish at most once
                // per view.
                binding.setOnFinishClick(null);
            }
        });

        binding.setOnRetryClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry just reruns loadMore, which hides the retry button again and starts a new
                // request if none is active.
                loadMore();
            }
        });

        binding.setType(type);
        binding.setFont(CustomFont.getFont(3));

        adapter = new LookupWikiAdapter(this);
        // The adapter gets the pattern type as its source and the type as its mode, matching what
        // the binding shows.
        adapter.setSource(patternType);
        adapter.setMode(type);
        adapter.setWord(word);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        binding.recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);

                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    // scroll side effect, after scroll complete
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                    // Once scrolling stops, items outside the visible range collapse; with rows 3
                    // to 7 on screen, expanded rows before 3 or after 7 are folded.
                    adapter.collapseOutside(firstVisibleItem, lastVisibleItem);
                }
            }
        });

        // The retry button stays hidden until a load fails.
        binding.setShowRetry(false);
    }

    private void loadMore() {
        binding.setShowRetry(false);
        // Loading is shown even when a request is already running; that request's onNext or
        // onError clears it.
        binding.setLoading(true); // progress:true

        // A second call during an active load starts nothing new, which keeps duplicate requests
        // from racing to set topicResource.
        if (null == loadMoreSubscription || loadMoreSubscription.isUnsubscribed()) {
            loadMoreSubscription = WikiApi.loadTopicResource(wordId, bookId, type == 4)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        private void hideLoading() {
                            binding.setLoading(false);
                        }

                        public void handleResource(TopicResourceV2 resource) {
                            topicResource = resource;
                            // The adapter renders from the resource; the kill button and the
                            // similar-word dialog depend on topicResource being set here.
                            adapter.setTopicResource(topicResource, bookId);

                            hideLoading();
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger2.e(TAG, "loadMore failed. ", e);
                            // Shows the retry button, whose handler calls loadMore again.
                            binding.setShowRetry(true); //load more

                            hideLoading();

                            Toast.makeText(getActivity(), R.string.wiki_item_load_error, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(Object s) {
                            handleResource((TopicResourceV2) s);
                        }
                    });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments when the fragment is re-created, and both carry the
        // same keys.
        Bundle args = savedInstanceState;
        if (args == null) {
            args = getArguments();
        }

        bookId = args.getInt(BOOK_ID_KEY, -1);
        wordId = args.getInt(WORD_KEY, -1);
        type = args.getInt(TYPE_KEY, 2);
        patternType = args.getInt(PATTERN_TYPE_KEY, 0);

        word = args.getParcelable(WORD_LOOKUP_KEY);
        if (null != word && null != word.getCnmean()) {
            // The Chinese meaning is converted for display before any view uses the Word.
            word.setCnmean(TopicRecord.convertToViewableCnmean(word.getCnmean()));
        }

        // -1 is the default for a missing key, so a fragment created without ids fails fast here
        // instead of loading with bad ids.
        if ((-1 == bookId) || (-1 == wordId)) {
            Logger2.e(TAG, "book id topic may not be null");
            throw new IllegalArgumentException("book id topic may not be null");
        }

        loadingDialog = new LoadingDialog(getActivity());
        // This first dialog cannot be cancelled; the similar-word handler later replaces it with
        // one from DialogUtils.
        loadingDialog.setCancelable(false);

        // Created here and again in onCreateView, because onDestroyView releases and nulls it
        // while the fragment instance can outlive its view.
        audioPlayer = new AudioPlayer(getActivity());

        presenter = new CollectManager(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_lookup_wiki_list, container, false);
        // Records the dictionary app install state when the view is created, for comparison in
        // onResume.
        dictInstalled = SystemUtil.isAppInstalled(getActivity(), "com.cyvofen.dict");

        if (null == audioPlayer) {
            audioPlayer = new AudioPlayer(getActivity());
        }

        setupViews();

        // Each new view starts its own load, since onDestroyView cancels the previous one.
        loadMore();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        /**
         * unSubscribe
         */
        if (loadMoreSubscription != null && !loadMoreSubscription.isUnsubscribed()) {
            loadMoreSubscription.unsubscribe();
        }

        if (eventSubscription != null && !eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
        }

        // Also cancels every subscription held in the composite.
        subscriptions.unsubscribe();

        if (null != similarWordDialog) {
            similarWordDialog.dismiss();
            similarWordDialog = null;
        }

        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }

        // Released here and rebuilt in onCreateView if the view is created again.
        audioPlayer.release();
        audioPlayer = null;
        // Cancels any collect toggle the presenter still has in progress.
        presenter.cancelToggle();
    }

    /**
     * 点击SimilarWordRecord内容显示易混淆dialog
     * @param event 易混淆词点击事件
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(final SimilarWordClickEvent event) {
        // Reacts only to events whose source topic is this fragment's word and only while no
        // similar-word dialog is showing, so other pages and repeated taps are ignored.
        if (null != event && event.similarWord.sourceTopicId == wordId && (null == similarWordDialog || !similarWordDialog.isShowing())) {
            // Collapses all adapter items before the dialog opens.
            pauseAdapter();
            if (eventSubscription != null  && !eventSubscription.isUnsubscribed()) {
                eventSubscription.unsubscribe();
            }

            eventSubscription = ResourceManager.getInstance()
                    .loadSimilarTopic(event.similarWord, event.records)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<TopicRecord>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The loading dialog is closed on failure too, and a long toast
                            // reports the network problem.
                            loadingDialog.dismiss();

                            Logger2.log(TAG, "", e);
                            Toast.makeText(getActivity(), "网络不佳，无法加载易混词详细信息", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onNext(TopicRecord topicRecord) {
                            loadingDialog.dismiss();
                            // A null record only closes the loading dialog and shows nothing.
                            if (topicRecord != null) {
                                showSimilarWordDialog(event.similarWord, topicRecord);
                            }
                        }
                    });

            // The old dialog is dismissed before the field is replaced, so no earlier dialog stays
            // open unreferenced.
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }

            loadingDialog = DialogUtils.createLoadingDialog(getActivity());
            // The result arrives through the main-thread scheduler, after this show call, so the
            // callbacks can dismiss the dialog.
            loadingDialog.show();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(final WordSelectEvent event) {
        // Only selection of this fragment's own word toggles its collect state.
        if (event.wordId == wordId) {
            presenter.toggleCollect();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the register call in onResume, so events arrive only while the fragment is
        // resumed.
        EventBus.getDefault().unregister(this);

        MobclickAgent.onPageEnd(TAG);

        adapter.collapseAll();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The killed state is read again because the learn records may have changed while the
        // fragment was paused.
        binding.setKilled(LearnRecordManager.getInstance().isKilled(wordId));

        EventBus.getDefault().register(this);
        MobclickAgent.onPageStart(TAG);

        // monitor insatll state
        boolean monitorInstallState = SystemUtil.isAppInstalled(getActivity(), "com.cyvofen.dict");
        // Refreshes the footer only when the dictionary app was installed or removed since the
        // last check.
        if (monitorInstallState != dictInstalled) {
            dictInstalled = monitorInstallState;
            adapter.refreshFooter(wordId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same keys as newInstance, so onCreate restores the same word, book, type and
        // pattern; the saved Word holds the already converted meaning.
        outState.putInt(WORD_KEY,  wordId);
        outState.putInt(BOOK_ID_KEY, bookId);
        outState.putInt(TYPE_KEY, type);
        outState.putInt(PATTERN_TYPE_KEY, patternType);
        outState.putParcelable(WORD_LOOKUP_KEY, word);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
