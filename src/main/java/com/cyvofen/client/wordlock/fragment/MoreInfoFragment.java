/*
 * Shows a "more info" panel for one word: a header with the word, accent and Chinese meaning, and
 * a swipeable pager whose example, TV video, vivid image and root/English-meaning pages appear
 * only when the word has data for them. newInstance stores the WordInfo, starting page type and
 * poster flag as arguments, and onCreate reads them back. onCreate starts a media load when no
 * media record exists, and onStart runs a word lookup. Both callbacks replace the stored word or
 * media, call refreshViews(false) to rebuild the pages and post a WordState on EventBus. The
 * pageTypes list maps pager positions to page types and is shared by the adapter, the dots and
 * indexOfPage. A click, an ACTION_UP on an empty pager or a back key from EventBus all lead to
 * onTapped, which asks the parent fragment to open the wiki at most once, gated by
 * NavigationState.
 */
package com.cyvofen.client.wordlock.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvofen.client.business.lookup.Word;
import com.cyvofen.client.business.lookup.WordLookupManager;
import com.cyvofen.client.business.util.TopicTextRenderHelper;
import com.cyvofen.client.business.widget.WikiVideoView;
import com.cyvofen.client.framework.network.NetworkUtil;
import com.cyvofen.client.wordlock.R;
import com.cyvofen.client.wordlock.WordLockApp;
import com.cyvofen.client.wordlock.state.WordLockStates.WordState;
import com.cyvofen.client.wordlock.data.ResourceHosts;
import com.cyvofen.client.wordlock.data.WordInfo;
import com.cyvofen.client.wordlock.data.WordMediaLoader;
import com.cyvofen.client.wordlock.data.WordReviewCache;
import com.cyvofen.client.business.dataset.models.WordMediaRecord;
import com.cyvofen.client.wordlock.stat.WordLockStats;
import com.cyvofen.client.wordlock.util.TextSizeHelper;
import com.cyvofen.client.wordlock.view.DotsNavigation;
import com.cyvofen.client.wordlock.view.PullToRefreshMorePager;
import com.squareup.picasso.Callback;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MoreInfoFragment extends Fragment
	implements ViewPager.OnPageChangeListener, View.OnClickListener,
	View.OnTouchListener, WikiVideoView.OnToggleListener {

  /**
   * Argument keys for the Bundle written by newInstance and read back in onCreate.
   */
  private static final String ARG_WORD = "word";

  private static final String ARG_TYPE = "type";

  private static final String ARG_POSTER = "poster";

  /**
   * Page type codes, not pager positions: indexOfPage turns a type into its position in pageTypes,
   * although PAGE_EXAMPLE's value 0 is also used directly as the first position in refreshViews.
   */
  private static final int PAGE_EXAMPLE = 0; // 初始显示出来的页为例句页

  private static final int PAGE_TV = 1; // tv页

  private static final int PAGE_VIVID = 2;

  private static final int PAGE_OTHER = 3;

  private WordInfo wordInfo;

  private Word word;

  /**
   * Requested page type from ARG_TYPE. playTv switches it to PAGE_TV, and onPageSelected only
   * starts video while it is PAGE_TV.
   */
  private int pageType;

  private WordLookupManager wordLookup;

  private WordLookupManager.WordLookupListener lookupCallback;

  private WordMediaLoader mediaLoader;

  private WordMediaLoader.MediaLoadCallback mediaCallback;

  private TextView miniWord;

  private TextView miniAccent;

  private TextView miniCnmean;

  private PullToRefreshMorePager pullRefresh;

  private DotsNavigation dotsNav; // 底栏的标志点

  private ViewPager morePager; // 查看更多的页

  private MorePagerAdapter pagerAdapter;

  private boolean showPoster = false;

  /**
   * Set once playback was requested for the current TV selection. refreshViews and playTv reset it
   * so that the next TV selection plays again instead of pausing.
   */
  private boolean mediaStarted = false;

  /**
   * Ordered types of the pages present for the current word, where index i is pager position i.
   * buildPages rebuilds it, and it starts empty until the first build.
   */
  private List<Integer> pageTypes = new ArrayList<>(4);

  /**
   * Latched by the first onTapped that gets past its guards, so repeated taps or back presses
   * don't open the wiki twice. Nothing in this class resets it.
   */
  private boolean pageOpened = false;

  /**
   * When true, back-key events from EventBus do not open the wiki.
   */
  private boolean ignoreBack = false;

  /**
   * Keeps the inputs in the argument Bundle rather than in fields, so they are still there when
   * the framework re-creates the fragment.
   */
  public static MoreInfoFragment newInstance(WordInfo word, int type,
                                             boolean withPoster) {
    MoreInfoFragment fragment = new MoreInfoFragment();
    Bundle args = new Bundle();
    args.putParcelable(ARG_WORD, word);
    args.putInt(ARG_TYPE, type);
    args.putBoolean(ARG_POSTER, withPoster);
    fragment.setArguments(args);
    return fragment;
  }

  public MoreInfoFragment() {
  }

  private void findViews(ViewGroup parent) {
    miniWord = (TextView) parent.findViewById(R.id.wordlock_miniword);
    miniAccent = (TextView) parent.findViewById(R.id.wordlock_miniaccent);
    miniCnmean = (TextView) parent.findViewById(R.id.wordlock_minicnmean);
    dotsNav = (DotsNavigation) parent
      .findViewById(R.id.wordlock_more_info_dots_nav);
    morePager = (ViewPager) parent.findViewById(R.id.wordlock_more_pager);
    // The pager holds at most four pages, so a limit of 3 keeps every created page alive,
    // including the TV page whose video view the adapter references.
    morePager.setOffscreenPageLimit(3);
    pullRefresh = (PullToRefreshMorePager) parent
      .findViewById(R.id.wordlock_pull2refresh_more_pager);
  }

  /**
   * Linear search returning the position of a page type, or -1 when it is absent. For example,
   * with pageTypes [EXAMPLE, VIVID], indexOfPage(PAGE_VIVID) is 1 and indexOfPage(PAGE_TV) is -1.
   */
  private int indexOfPage(int type) {
    int index = -1;
    for (int i = 0; i < pageTypes.size(); ++i) {
      if (type == pageTypes.get(i)) {
        index = i;
        break;
      }
    }
    return index;
  }

  private void updateDots(int cur) {
    dotsNav.setCur(cur);
  }

  /**
   * Adds each type only when the word has data for it, always in the order example, TV, vivid,
   * other. For instance, a word with TV media and an English meaning but no example yields [TV,
   * OTHER], so TV sits at position 0. The dots are then reset to that count with position 0
   * current.
   */
  private void buildPages() {
    pageTypes.clear();
    if (hasExample()) {
      pageTypes.add(PAGE_EXAMPLE);
    }
    if (hasTv()) {
      pageTypes.add(PAGE_TV);
    }
    if (hasVivid()) {
      pageTypes.add(PAGE_VIVID);
    }
    if (hasOtherInfo()) {
      pageTypes.add(PAGE_OTHER);
    }
    dotsNav.updateCount(pageTypes.size(), 0);
  }

  /**
   * Renders the header, then on every call except an initial one without an example, installs a
   * fresh adapter. This discards pages bound to the old word or media so they are recreated from
   * the current fields.
   */
  private void refreshViews(boolean initial) {
    mediaStarted = false;
    TextSizeHelper.applyTextSize(miniWord, 0);
    miniWord.setText(word == null ? "" : word.getWord());

    // Only poster style forces the word visible; otherwise its visibility is left as the layout
    // sets it.
    if (showPoster) {
      // 海报样式时显示
      miniWord.setVisibility(View.VISIBLE);
    }

    TextSizeHelper.applyTextSize(miniAccent, 3);
    if (word != null && !TextUtils.isEmpty(word.getAccent())) {
      miniAccent.setVisibility(View.VISIBLE);
      miniAccent.setText(word.getAccent());
    } else {
      miniAccent.setVisibility(View.GONE);
    }
    TextSizeHelper.applyTextSize(miniCnmean, 0);
    if (word != null && !TextUtils.isEmpty(word.getCnmean())) {
      miniCnmean.setVisibility(View.VISIBLE);
      miniCnmean.setText(word.getCnmean());
    } else {
      miniCnmean.setVisibility(View.GONE);
    }

    // the first build waits for an example; later refreshes always rebuild the pages
    if (!initial || hasExample()) {
      buildPages();
      pagerAdapter = new MorePagerAdapter();
      morePager.setAdapter(pagerAdapter);
      morePager.setOnPageChangeListener(this);
      morePager.setOnClickListener(this);

      switch (pageType) {
        case PAGE_TV: {
          // Falls back to position 0 when there is no TV page, because indexOfPage returns -1.
          int cur = Math.max(indexOfPage(PAGE_TV), 0);
          // Must be checked before setCurrentItem, since afterwards the current item always equals
          // cur.
          boolean unchanged = cur == morePager.getCurrentItem();
          morePager.setCurrentItem(cur);
          dotsNav.updateCount(pageTypes.size(), cur);
          if (unchanged) {
            // The pager reports no selection for a page that is already current.
            onPageSelected(cur);
          }
        }
        break;
        case PAGE_EXAMPLE:
        default: {
          // Position 0 is the first page, whatever its type, when no example page exists.
          morePager.setCurrentItem(PAGE_EXAMPLE);
          dotsNav.updateCount(pageTypes.size(), PAGE_EXAMPLE);
        }
      }
    }

    // With no pages, which includes an initial build without an example, taps are caught on the
    // pull-to-refresh container instead. onTouch returns false, so it does not consume them.
    if (pageTypes.isEmpty()) {
      pullRefresh.setOnTouchListener(this);
    } else {
      pullRefresh.setOnTouchListener(null);
    }
  }

  private void onTapped() {
    // Does nothing once opened or while any NavigationState flag is set. The wiki flag is set
    // before the parent is notified, so later taps here and elsewhere see navigation as busy.
    if (pageOpened || !NavigationState.isIdle()) {
      return;
    }
    pageOpened = true;
    NavigationState.setWikiActive(true);
    Fragment parent = getParentFragment();
    if (parent != null && parent instanceof MoreInfoHost) {
      MoreInfoHost host = (MoreInfoHost) parent;
      host.openWiki(this, showPoster);
    }
  }

  /**
   * An example page exists when either the English or the Chinese example text is non-empty, or
   * when WordLookupManager reports an example image.
   */
  private boolean hasExample() {
    if (word == null) {
      return false;
    }
    if (!TextUtils.isEmpty(word.getExample()) || !TextUtils.isEmpty(word.getCnexample())) {
      return true;
    }
    return WordLookupManager.hasExampleImage(word);
  }

  /**
   * False until a media record is present, which may only happen after MediaRecordCallback stores
   * one.
   */
  private boolean hasTv() {
    return wordInfo != null && wordInfo.media != null
      && wordInfo.media.tvExists();
  }

  private boolean hasVivid() {
    return word != null && WordLookupManager.hasVividImage(word);
  }

  /**
   * True when the root or the English meaning is non-empty; bindRootPage hides whichever section
   * is empty.
   */
  private boolean hasOtherInfo() {
    if (word == null) {
      return false;
    }
    return !(TextUtils.isEmpty(word.getEnmean()) && TextUtils
      .isEmpty(word.getRoot()));
  }

  /**
   * Also called from onPause, so video stops when the fragment leaves the foreground.
   */
  public void pauseVideos() {
    if (pagerAdapter != null) {
      pagerAdapter.pauseVideo();
    }
  }

  @Override
  public void onToggle(boolean play) {
    // Only switching to play is counted under "click_wiki_tv"; pauses are not recorded.
    if (play) {
      WordLockStats s = WordLockStats.getInstance();
      s.addValue("click_wiki_tv", 1, true);
    }
  }

  /**
   * Switches to the TV page with animation when TV media exists. mediaStarted is cleared so the
   * resulting onPageSelected starts playback rather than pausing.
   */
  public void playTv() {
    if (hasTv()) {
      pageType = PAGE_TV;
      mediaStarted = false;
      int cur = indexOfPage(PAGE_TV);
      morePager.setCurrentItem(cur, true);
      dotsNav.updateCount(pageTypes.size(), cur);
    }
  }

  public void setIgnoreBack(boolean ignoreBack) {
    this.ignoreBack = ignoreBack;
  }

  @Override
  public void onClick(View view) {
    onTapped();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Missing arguments leave wordInfo and word null and pageType 0, which is PAGE_EXAMPLE.
    wordInfo = getArguments() != null ? (WordInfo) getArguments()
      .getParcelable(ARG_WORD) : null;
    if (wordInfo != null) {
      word = wordInfo.word;
    }
    pageType = getArguments() != null ? getArguments().getInt(ARG_TYPE) : 0;
    showPoster = getArguments() != null
      && getArguments().getBoolean(ARG_POSTER);

    // Each callback holds only a weak reference to this fragment, so a pending lookup or media
    // load doesn't keep a destroyed fragment alive.
    lookupCallback = new WordLookupCallback(this);
    wordLookup = WordLookupManager.create().setListener(lookupCallback).setFlags(15);

    mediaLoader = WordMediaLoader.create();
    mediaCallback = new MediaRecordCallback(this);
    // Media is fetched only when the record is absent; the result arrives in
    // MediaRecordCallback.onMediaReady.
    if (wordInfo.media == null) {
      mediaLoader.loadMissingMedia(getActivity(),
        Collections.singletonList(wordInfo), true, mediaCallback);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clears the detail flag and detaches the media callback from the loader.
    NavigationState.setDetailActive(false);
    mediaLoader.removeCallback(mediaCallback);
  }

  @Override
  public void onDestroyView() {
    // Mirrors the register call in onCreateView, so the back-key subscription lives exactly as
    // long as the view.
    EventBus.getDefault().unregister(this);
    super.onDestroyView();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    ViewGroup root = (ViewGroup) inflater.inflate(
      R.layout.wordlock_client_more_info, container, false);
    // A click anywhere on the panel goes to onClick and opens the wiki.
    root.setOnClickListener(this);
    findViews(root);
    refreshViews(true);
    EventBus.getDefault().register(this);
    return root;
  }

  /**
   * EventBus calls methods with this name on the main thread. A back key opens the wiki unless
   * setIgnoreBack(true) was called.
   */
  public void onEventMainThread(KeyEvent e) {
    if (KeyEvent.KEYCODE_BACK == e.getKeyCode() && !ignoreBack) {
      onTapped();
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    // Dots follow the pager's current item once a swipe starts settling, rather than on every
    // scroll offset.
    if (ViewPager.SCROLL_STATE_SETTLING == state && morePager != null) {
      updateDots(morePager.getCurrentItem());
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    // Plays only when the selected position is the TV page and TV was the requested type. On
    // Wi-Fi, the first selection starts or queues playback and later selections pause it. On
    // mobile data or with no network, a toast is shown and video is paused. Any other page pauses
    // video.
    if (pagerAdapter != null) {
      if (position == indexOfPage(PAGE_TV) && PAGE_TV == pageType) {
        if (NetworkUtil.isWifiConnected(getActivity())) {
          if (!mediaStarted) {
            // Passing true queues the play when the TV page has not been bound yet; setPrimaryItem
            // then carries it out.
            pagerAdapter.requestPlay(true);
            mediaStarted = true;
          } else {
            pagerAdapter.pauseVideo();
          }
        } else if (NetworkUtil.isMobileConnected(getActivity())) {
          Toast.makeText(getActivity(), R.string.wordlock_play_on_mobile_net,
            Toast.LENGTH_SHORT).show();
          pagerAdapter.pauseVideo();
        } else {
          Toast.makeText(getActivity(), R.string.wordlock_play_without_net,
            Toast.LENGTH_SHORT).show();
          pagerAdapter.pauseVideo();
        }
      } else {
        pagerAdapter.pauseVideo();
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    pauseVideos();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Runs a lookup on every start; WordLookupCallback may then replace the word and rebuild the
    // pages.
    wordLookup.lookup(getActivity(), word);
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (MotionEvent.ACTION_UP == event.getAction()) {
      onTapped();
    }
    // Returning false leaves the gesture to the pull-to-refresh view's own handling.
    return false;
  }

  private static class MediaRecordCallback
    implements WordMediaLoader.MediaLoadCallback {

    final WeakReference<MoreInfoFragment> owner;

    MediaRecordCallback(MoreInfoFragment owner) {
      this.owner = new WeakReference<>(owner);
    }

    @Override
    public void onMediaReady(SparseArray<WordMediaRecord> results) {
      MoreInfoFragment self = owner.get();
      if (self == null) {
        return;
      }
      Activity activity = self.getActivity();
      if (activity == null) {
        return;
      }
      if (results == null) {
        return;
      }
      WordMediaRecord record = results.get(Integer.valueOf(
        self.word.getId()));
      if (record == null) {
        return;
      }
      // Updates the shared review cache, then this fragment's media. refreshViews(false) rebuilds
      // the pages even when there is no example, and the posted WordState lets other subscribers
      // see the new media.
      WordReviewCache.updateMedia(record);
      self.wordInfo.media = record;
      self.refreshViews(false);
      WordState state = new WordState();
      state.setWord(self.wordInfo);
      EventBus.getDefault().post(state);
    }
  }

  private static class WordLookupCallback
    implements WordLookupManager.WordLookupListener {

    final WeakReference<MoreInfoFragment> owner;

    WordLookupCallback(MoreInfoFragment owner) {
      this.owner = new WeakReference<>(owner);
    }

    @Override
    public void onLookupResult(Word word, int flag, String tips) {
      MoreInfoFragment self = owner.get();
      if (self == null) {
        return;
      }
      Activity activity = self.getActivity();
      if (activity == null) {
        return;
      }
      if (word != null) {
        if (-300 == flag) {
          WordLockApp.setEnabled(true);
        }
        // Drops results for a different word id, so a lookup for another word can't replace the
        // one shown.
        if (self.word != null && !self.word.getId().equals(word.getId())) {
          return;
        }
        if (self.word != null) {
          // Carries the current word's isSearch value over to the new object that replaces it.
          word.setSearch(self.word.isSearch());
        }
        WordReviewCache.updateWord(word);
        self.word = word;
        self.wordInfo.word = word;
        self.refreshViews(false);
        WordState state = new WordState();
        state.setWord(self.wordInfo);
        EventBus.getDefault().post(state);
      }
    }
  }

  /**
   * Creates one page view per type in pageTypes. It keeps a weak reference to the TV page's video
   * view and a pendingPlay flag for a play request made before that page exists.
   */
  private class MorePagerAdapter extends PagerAdapter {

    private WeakReference<WikiVideoView> videoView;

    private boolean pendingPlay = false;

    private void pauseVideo() {
      if (videoView != null) {
        WikiVideoView video = videoView.get();
        if (video != null) {
          video.pause();
        }
      }
    }

    /**
     * Each section hides its title, divider and text when its value is empty, so a word with only
     * a root shows just the root section.
     */
    private void bindRootPage(ViewGroup container) {
      if (container == null) {
        return;
      }
      // root page
      {
        TextView tvWordRoot = (TextView) container
          .findViewById(R.id.wordlock_word_root);
        TextSizeHelper.applyTextSize(tvWordRoot, 0);
        if (TextUtils.isEmpty(word.getRoot())) {
          View tvWordRootTitle = container
            .findViewById(R.id.wordlock_word_root_title);
          View rootDivider = container
            .findViewById(R.id.wordlock_root_divider);
          tvWordRootTitle.setVisibility(View.GONE);
          rootDivider.setVisibility(View.GONE);
          tvWordRoot.setVisibility(View.GONE);
        } else {
          tvWordRoot.setText(word.getRoot());
        }
      }
      // english meaning
      {
        TextView tvWordEnMean = (TextView) container
          .findViewById(R.id.wordlock_word_en_mean);
        TextSizeHelper.applyTextSize(tvWordEnMean, 0);
        if (TextUtils.isEmpty(word.getEnmean())) {
          View tvWordEnMeanTitle = container
            .findViewById(R.id.wordlock_word_en_mean_title);
          View enMeanDivider = container
            .findViewById(R.id.wordlock_en_mean_divider);
          tvWordEnMeanTitle.setVisibility(View.GONE);
          enMeanDivider.setVisibility(View.GONE);
          tvWordEnMean.setVisibility(View.GONE);
        } else {
          // Colors the "word = " prefix, since the span ends at the word length plus 3. For
          // "apple" with the meaning "a fruit", the text is "apple = a fruit" and characters 0 to
          // 7, "apple = ", are colored.
          SpannableString text = new SpannableString(word.getWord() +
            " = " + word.getEnmean());
          text.setSpan(new ForegroundColorSpan(-6440194),
            0, word.getWord().length() + 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
          tvWordEnMean.setText(text);
        }
      }
    }

    private void bindVividPage(ViewGroup container) {
      if (container == null) {
        return;
      }
      // vivid style image
      ImageView vividImage = (ImageView) container
        .findViewById(R.id.wordlock_vivid_image);
      // If the image fails to load, ImageLoadCallback hides the image view.
      WordLookupManager.loadVividImage(getActivity(), vividImage, word,
        new ImageLoadCallback(vividImage));
    }

    private void bindTvPage(ViewGroup container) {
      if (container == null) {
        return;
      }
      String video = ResourceHosts.randomHost()
        + wordInfo.media.getTvpath();
      String thumb = ResourceHosts.primaryHost()
        + wordInfo.media.getTvSnapshotPath();
      WikiVideoView wikiVideo = (WikiVideoView) container
        .findViewById(R.id.wordlock_tv_view);
      wikiVideo.setVideoURI(video);
      wikiVideo.setOnToggleListener(MoreInfoFragment.this);
      wikiVideo.setSnapshot(thumb);
      // A play request that arrived before binding prepares the video now; setPrimaryItem issues
      // the actual play later.
      if (pendingPlay) {
        wikiVideo.prepare();
      }
      // Weak, so the adapter doesn't keep a removed view alive; pauseVideo and requestPlay both go
      // through it.
      videoView = new WeakReference<>(wikiVideo);
    }

    /**
     * With no bound view, only queues the request when caneBeforeBind is true. setPrimaryItem
     * passes false, so it never re-queues itself.
     */
    private void requestPlay(boolean caneBeforeBind) {
      if (videoView == null) {
        if (caneBeforeBind) {
          pendingPlay = true;
        }
      } else {
        WikiVideoView view = videoView.get();
        if (view != null) {
          view.play(-1);
        }
      }
    }

    private void bindExamplePage(ViewGroup container) {
      if (container == null) {
        return;
      }
      // example image
      ImageView exampleImage = (ImageView) container
        .findViewById(R.id.wordlock_example_image);
      WordLookupManager
        .loadExampleImage(getActivity(), exampleImage, word, new ImageLoadCallback(
            exampleImage));
      // example eng
      TextView eng = (TextView) container
        .findViewById(R.id.wordlock_example);
      TextSizeHelper.applyTextSize(eng, 0);
      String maskEng = word.getExample();
      // The word is highlighted in the English example only when that text is non-empty, while the
      // Chinese example is set even when empty.
      if (!TextUtils.isEmpty(maskEng)) {
        TopicTextRenderHelper.TopicTextRender.with(maskEng)
          .highlightColor(-6440194).highlightKey(
            word.getWord()).into(eng);
      }
      // example chinese
      TextView chn = (TextView) container
        .findViewById(R.id.wordlock_example_cn);
      TextSizeHelper.applyTextSize(chn, 0);
      chn.setText(word.getCnexample());
    }

    public View createPage(ViewGroup container, int position) {
      ViewGroup root = null;
      LayoutInflater inflater = (LayoutInflater) container.getContext()
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Maps the position through pageTypes; an unknown type yields no view and nothing is added.
      int pageType = pageTypes.get(position);
      switch (pageType) {
        case PAGE_EXAMPLE: {
          root = (ViewGroup) inflater.inflate(
            R.layout.wordlock_more_example_page, container, false);
          bindExamplePage(root);
        }
        break;
        case PAGE_TV: {
          root = (ViewGroup) inflater.inflate(
            R.layout.wordlock_more_tv_page, container, false);
          bindTvPage(root);
        }
        break;
        case PAGE_VIVID: {
          root = (ViewGroup) inflater.inflate(
            R.layout.wordlock_more_vivid_page, container, false);
          bindVividPage(root);
        }
        break;
        case PAGE_OTHER: {
          root = (ViewGroup) inflater.inflate(
            R.layout.wordlock_more_other_page, container, false);
          bindRootPage(root);
        }
        break;
        default:
          root = null;
          break;
      }
      if (root != null) {
        // Page views also forward clicks to onClick, so a tap on any page opens the wiki.
        root.setOnClickListener(MoreInfoFragment.this);
        container.addView(root, -1, -1);
      }
      return root;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
      // The object from instantiateItem is the page view itself, so it is removed directly;
      // isViewFromObject relies on the same identity.
      container.removeView((View) object);
    }

    @Override
    public int getCount() {
      return pageTypes.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      return createPage(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position,
                               Object object) {
      // Carries out a queued play once the pager settles on a current page. pendingPlay is cleared
      // after one attempt, whether or not the video view existed yet.
      if (pendingPlay) {
        requestPlay(false);
        pendingPlay = false;
      }
    }
  }

  /**
   * Image callback that hides its view on load failure, so the empty image collapses. It holds the
   * view weakly so a pending load doesn't retain it.
   */
  private static class ImageLoadCallback implements Callback {

    final WeakReference<ImageView> imageView;

    ImageLoadCallback(ImageView imageView) {
      this.imageView = new WeakReference<>(imageView);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError() {
      ImageView image = imageView.get();
      if (image != null) {
        image.setVisibility(View.GONE);
      }
    }
  }
}
