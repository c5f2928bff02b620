/*
 * Drives the word wiki list as a RecyclerView adapter whose rows are DataAdapter items in the
 * items list, with each item's getStart() value serving as the view type that
 * WikiViewHolderFactory inflates and that bindViewHolder dispatches to a WikiViewBinder method.
 * setTopicRecord rebuilds the list from a topic record and reads type and subType, so setType and
 * setSubType should run first. Later loads (onWordInfoLoaded, addVideo, addSimilarWords) splice
 * rows in next to existing ones, and the collapse and reset methods flip row flags and notify. One
 * footer row follows the items. Fullscreen video state lives in videoFullscreen, pendingVideoPost
 * and currentVideo, which bindViewHolder, scheduleRefresh and toggleFullscreen share.
 */
package com.cyvofen.main.wiki;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.cyvofen.client.business.dataset.helpers.ConfigHelper;
import com.cyvofen.client.business.dataset.models.SimilarWordRecord;
import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.client.business.dataset.models.WordMediaRecord;
import com.cyvofen.client.business.feature.FeatureCheck;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.managers.LearnRecordManager;
import com.cyvofen.client.business.util.CollectionUtils;
import com.cyvofen.client.business.widget.WikiVideoView;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.main.wiki.WikiViewHolderFactory.WikiViewHolder;
import com.cyvofen.main.wiki.data.BaseWord;
import com.cyvofen.main.wiki.data.DataAdapter;
import com.cyvofen.main.wiki.data.DataAdapterFactory;
import com.cyvofen.main.wiki.data.ExtendedWordInfo;
import com.cyvofen.main.wiki.data.MoreSentence;
import com.cyvofen.main.wiki.data.Sentence;
import com.cyvofen.main.wiki.data.SimilarWords;
import com.cyvofen.main.wiki.data.SingleText;
import com.cyvofen.main.wiki.data.WordDeforms;
import com.cyvofen.main.wiki.data.WordImg;
import com.cyvofen.main.wiki.listener.WikiBinderFactory;
import com.veldetro.andriod.card.binding.VideoItem;

import java.util.ArrayList;
import java.util.List;

public final class WikiAdapter2 extends WikiAdapter {

    private static final String TAG = WikiAdapter2.class.getName();

    private final WikiListFragment fragment;

    /**
     * Row models in display order; indices here match adapter positions, and position items.size()
     * is the footer.
     */
    private List<DataAdapter> items = new ArrayList<>();

    /**
     * True while the video view sits in the activity's decor view; toggleFullscreen flips it, and
     * the video bind path and scheduleRefresh read it.
     */
    boolean videoFullscreen = false;

    private int type;
    private int subType;

    /**
     * Set by scheduleRefresh so that the next video bind while fullscreen restores the view;
     * cleared after that one bind.
     */
    private boolean pendingVideoPost = false;

    /* Special items below */
    private DataAdapter wordAdapter;
    /**
     * Together with wordAdapter above, kept by reference so that getSpecialAdapter and
     * setSpecialAdapter can reach them through slots 1 and 3.
     */
    private DataAdapter moreSentenceAdapter;
    //end special items

    private WikiBinderFactory viewHelper = null;

    /**
     * Set by setType; false keeps addTipIfNeeded from appending the tip row.
     */
    private boolean showTip = true;

    WikiAdapter2(@NonNull WikiListFragment fragment) {
        this.fragment = fragment;
        // The binder factory gets both this adapter and the fragment, and it is handed to the bind
        // methods that take a helper.
        viewHelper = new WikiBinderFactory(this, this.fragment);
    }

    /**
     * Finds the first row whose view type equals type. When that row's flag2 is set or tipNext is
     * true, it inserts adapter right after it and sets flag4 on the anchor. The anchor's flag2 is
     * cleared and the anchor is redrawn even when nothing was inserted. setParent runs before the
     * match is checked, so with no matching row the new adapter gets a null parent and is not
     * added.
     */
    private void insertAfterType(DataAdapter adapter, int type, boolean tipNext) {

        if (items != null) {

            DataAdapter changeAdapter = null;

            int pos = -1;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getStart() == type) {
                    pos = i;
                    changeAdapter = items.get(i);
                    break;
                }
            }

            adapter.setParent(changeAdapter);

            if (pos != -1 && changeAdapter != null) {
                if (changeAdapter.isFlag2() || tipNext) {
                    changeAdapter.setFlag4(true);
                    items.add(pos + 1, adapter);
                    notifyItemInserted(pos + 1);
                }
                changeAdapter.setFlag2(false);

                notifyItemChanged(pos);
            }
        }
    }

    /**
     * Passes tipNext as false, so the insert only happens while the anchor still has flag2 set;
     * setTopicRecord creates the word and sentence rows with flag2 cleared.
     */
    private void insertAt(final DataAdapter adapter, int viewType) {
        insertAfterType(adapter, viewType, false);
    }

    /**
     * Runs when word info fails to load: clears flag2 on word (type 0) and sentence (type 2) rows
     * that still have it, and redraws each of them.
     */
    private void collapseWordItems() {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                int changePos = i;
                DataAdapter adapter = items.get(i);
                if ((adapter.getStart() == 0 || adapter.getStart() == 2)
                        && adapter.isFlag2()) {
                    adapter.setFlag2(false);
                    notifyItemChanged(changePos);
                }
            }
        }
    }

    /**
     * Adds the more-sentences row (view type 3) after the sentence row, then the word-deform row
     * (view type 1) after the word row. Both go through insertAt, so either can be skipped by the
     * flag2 rule, but the special-slot references are stored anyway.
     */
    private void loadWordAdapters(ExtendedWordInfo wordInfo) {
        moreSentenceAdapter = DataAdapterFactory.createAdapter(new MoreSentence(wordInfo), 3, 9);
        moreSentenceAdapter.setFlag5(true);
        insertAt(moreSentenceAdapter, 2);

        wordAdapter = DataAdapterFactory.createAdapter(WordDeforms.fromExtendedInfo(wordInfo), 1, 10);
        insertAt(wordAdapter, 0);
    }

    /**
     * Valid only for item rows: the footer position equals items.size() and makes this throw,
     * which bindViewHolder catches.
     */
    private DataAdapter getItem2(int position) {

        if (position < 0 || position >= items.size())
            throw new IllegalArgumentException(
                    "position is illegal! getItem(int position) is only used to wiki item type, cannot used to page foot type or others." +
                            position + "--" + items.size());

        return items.get(position);
    }

    private boolean containsType(int aType) {
        if (items != null) {
            for (DataAdapter item : items) {
                if (item.getStart() == aType)
                    return true;
            }
        }
        return false;
    }

    /**
     * Appends the jump row (view type 10, bound by bindSubHeader) at the end without notifying, so
     * callers must notify. fin ends up false only when type is 4 and the feature check fails.
     * showTip, fin, screen lock and a missing dictionary must all hold. For type 1 with subtype 1,
     * a topic already marked known also suppresses the row.
     */
    private void addTipIfNeeded(int topicId) {

        final ActivityGuard appConfiguration = ActivityGuard.getInstance();
        final boolean useScreenLock = appConfiguration.isScreenLockEnabled();

        boolean fin =  type == 4
                && !FeatureCheck.isAvailable();

        fin = !fin;

        // do not add entry if choose not to
        if (showTip && fin && useScreenLock && !fragment.isDictInstalled()
                /* hide entry if the item is already known */
                && !(type == 1 && subType == 1 && LearnRecordManager.getInstance().isKnown(topicId))) {
            DataAdapter item = DataAdapterFactory.createJumpAdapter(10, 11);
            int pos = items.size();
            items.add(pos, item);
        }
    }

    /**
     * Clears flag1 and sets flag6 on each row with getEnd() 2 whose index lies outside start..end
     * inclusive. For example, with six rows, start 2 and end 3 checks indices 0, 1, 4 and 5. One
     * notifyDataSetChanged covers all the changes.
     */
    void collapseRange(int start, int end) {
        if (items != null && start < items.size() && end >= 0) {
            boolean change = false;
            for (int i = 0; i < start; i++) {
                DataAdapter adapter = items.get(i);
                if (adapter.getEnd() == 2) {
                    adapter.setFlag1(false);
                    adapter.setFlag6(true);
                    change = true;
                }
            }

            for (int i = end + 1; i < items.size(); i++) {
                DataAdapter adapter = items.get(i);
                if (adapter.getEnd() == 2) {
                    adapter.setFlag1(false);
                    adapter.setFlag6(true);
                    change = true;
                }
            }

            if (change) {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getType() {
        return type;
    }

    /**
     * Slot 1 returns the word-deform row and slot 3 the more-sentences row; any other slot gives
     * null.
     */
    @Override
    public DataAdapter getSpecialAdapter(int pos) {
        return pos == 1 ? wordAdapter : (pos == 3 ? moreSentenceAdapter : null);
    }

    public WikiViewHolder createWikiViewHolder(ViewGroup parent, int viewType) {
        return WikiViewHolderFactory.createViewHolder(parent, viewType);
    }

    /**
     * Inserts without a notify call, so the caller must tell the RecyclerView about the change.
     */
    @Override
    public void insertAdapter(int index, DataAdapter adapter) {
        items.add(index, adapter);
    }

    /**
     * Rebuilds the list in this order: word row, sentence row, then the optional etymology,
     * English meaning and deformation image rows, then the tip, and finally one full refresh.
     */
    void setTopicRecord(TopicRecord record) {
        if (record != null) {

            // If any row already carries a TopicRecord as its data, the current list stays
            // untouched.
            for (DataAdapter item : items) {
                Object data = item.getData();
                if (data instanceof TopicRecord)
                    return;
            }

            items.clear();

            /* Add first entry : an word item with topic record assigned */
            DataAdapter item = DataAdapterFactory.createAdapter(BaseWord.fromTopicRecord(record), 0, -1);
            item.setFlag2(false);
            // flag3 is set for every type except 4.
            item.setFlag3(type != 4);
            items.add(item);

            /* Add second entry : a sentence item with topic record assigned */
            item = DataAdapterFactory.createAdapter(Sentence.fromTopicRecord(record), 2, 0);
            item.setFlag2(false);
            item.setFlag3(type != 4);
            items.add(item);

            // Each optional row needs text that is non-empty after trimming, so a whitespace-only
            // value adds nothing.
            if (!TextUtils.isEmpty(record.wordEtyma) && TextUtils.getTrimmedLength(record.wordEtyma) > 0) {
                item = DataAdapterFactory.createAdapter(SingleText.fromText(record.wordEtyma), 7, 6);//词源
                items.add(item);
            }

            if (!TextUtils.isEmpty(record.wordMeanEn) && TextUtils.getTrimmedLength(record.wordMeanEn) > 0) {
                item = DataAdapterFactory.createAdapter(SingleText.fromText(record.wordMeanEn), 7, 7);//英文释义
                items.add(item);
            }

            if (!TextUtils.isEmpty(record.deformationImagePath) &&  TextUtils.getTrimmedLength(record.deformationImagePath) > 0) {
                item = DataAdapterFactory.createAdapter(WordImg.fromTopicRecord(record), 9, 8);//变形图片
                items.add(item);
            }

            /* Add tip */
            addTipIfNeeded(record.topicId);

            notifyDataSetChanged();
        }
    }

    /**
     * Inserts the video row (view type 5) just after the last row whose getEnd() is 0, 9 or 1, and
     * returns early if any row has getEnd() 2. For example, ends of [-1, 0, 6, 7] make last 1, and
     * the video lands at index 2. Index 0 never sets last because last < i fails there, so a match
     * only at index 0 adds nothing. The local type shadows the field.
     */
    void addVideo(WordMediaRecord record) {
        if (record != null && !TextUtils.isEmpty(record.getTvpath())) {
            int last = 0;
            for (int i = 0; i < items.size(); i++) {
                int type = items.get(i).getEnd();
                if ((type == 0 || type == 9 || type == 1) && last < i) {
                    last = i;
                } else if (type == 2)
                    return; // video already added
            }
            if (last > 0) {
                DataAdapter adapter = DataAdapterFactory.createAdapter(record, 5, 2);
                int pos = last + 1;
                items.add(pos, adapter);
                notifyItemInserted(pos);
            }
        }
    }

    /**
     * Every other row with flag1 set gets flag1 cleared and flag6 set; no notify is sent here.
     */
    @Override
    public void collapseOthers(DataAdapter adapter) {
        for (DataAdapter item : items) {
            if (item != adapter && item.isFlag1()) {
                item.setFlag1(false);
                item.setFlag6(true);
            }
        }
    }

    @Override
    public void setSpecialAdapter(DataAdapter adapter, int pos) {
        if (pos == 1)
            wordAdapter = adapter;
        else if (pos == 3)
            moreSentenceAdapter = adapter;
    }

    /**
     * success 0 means the extra word info arrived; any other value collapses the word and sentence
     * rows instead.
     */
    void onWordInfoLoaded(ExtendedWordInfo wordInfo) {
        if (wordInfo.success == 0) {
            loadWordAdapters(wordInfo);
        } else {
            collapseWordItems();
        }
    }

    /**
     * Dispatches on the row's view type. For the footer, getItem2 throws, adapterItem stays null,
     * and the method logs and returns before the switch.
     */
    public void bindViewHolder(WikiViewHolder holder, int position) {
        int type = getItemViewType(position);
        DataAdapter adapterItem = null;
        try {
            adapterItem = getItem2(position);
        } catch (Exception e) {
            // do nothing
        }

        if (adapterItem == null) {
            Logger2.e(TAG, "DataAdapter == null, pos %d", position);
            return;
        }

        switch (type) {
            case 0: /* 单词词条 & 单词 */
                // The boolean passed here is true only for type 1 with subtype 1.
                WikiViewBinder.bindWord(adapterItem, this.type == 1 && subType == 1, viewHelper, holder, this.type);
                break;

            case 1:
                WikiViewBinder.bindWordDeforms(adapterItem, viewHelper, holder);
                break;

            case 2:
                WikiViewBinder.bindSentence(adapterItem, this.type == 1 && subType == 1, viewHelper, holder, this.type, fragment);
                break;

            case 3:
                WikiViewBinder.bindSentences(adapterItem, viewHelper, holder, this.type, fragment);
                break;

            case 4:
                WikiViewBinder.bindPlaceholder(adapterItem, viewHelper, holder);
                break;

            case 5:
                WikiViewBinder.bindVideo(adapterItem, viewHelper, holder);
                VideoItem item = (VideoItem) holder.item;
                // Binding a different video view stops the previous one before this one becomes
                // current, so one video plays at a time.
                if (currentVideo != null && currentVideo != ((VideoItem) holder.item).videoView) {
                    currentVideo.stop();
                }
                currentVideo = ((VideoItem) holder.item).videoView;
                // After scheduleRefresh, the first video bind while fullscreen posts
                // toggleFullscreen so that it runs after this bind. Because videoFullscreen is
                // still true, it takes the exit branch and moves the fullscreen view back into
                // this row's container.
                if (pendingVideoPost) {
                    if (videoFullscreen) {
                        item.videoView.post(new Runnable() {
                            @Override
                            public void run() {
                                toggleFullscreen(item);
                            }
                        });
                    }
                    // Cleared even when not fullscreen, so only one bind reacts.
                    pendingVideoPost = false;
                }
                break;
            case 6:
                WikiViewBinder.bindBySection(adapterItem, holder);
                break;

            case 7: //binding for text item
                WikiViewBinder.bindTextItem(adapterItem, holder, this.type, fragment);
                break;

            case 8://binding for 3rd.enmean
                WikiViewBinder.bindPlaceholderItem(adapterItem, holder);
                break;

            case 9:
                WikiViewBinder.bindPictogram(adapterItem, holder);
                break;

            case 10:
                WikiViewBinder.bindSubHeader(holder, viewHelper);
                break;

        }

    }
    /**
     * Last bound video view; bindViewHolder stops it when a different video row binds.
     */
    private WikiVideoView currentVideo = null;
    /**
     * Moves the video view between its row container and the activity decor view and switches
     * orientation. With no activity attached, it only forces portrait on the video's own activity
     * and detaches the view. Otherwise it ends by scrolling to the last video row, or to index 0
     * if there is none.
     */
    @Override
    public void toggleFullscreen(VideoItem item) {
        if (fragment.getActivity() == null) {
            Logger2.info(TAG, "wiki fragment is exited on wiki video playing...");
            if (item.videoView != null) {
                Context context = item.videoView.getContext();
                if (context instanceof Activity) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                ViewParent parent = item.videoView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(item.videoView);
                }
            }
        } else {
            ViewGroup decorView = (ViewGroup) fragment.getActivity().getWindow().getDecorView();
            if (videoFullscreen) {
                WikiVideoView view = null;
                // Scans decor children from the top down, so the most recently added video view is
                // taken.
                for (int i = decorView.getChildCount() - 1; i >= 0; i--) {
                    View v = decorView.getChildAt(i);
                    if (v instanceof WikiVideoView) {
                        view = (WikiVideoView) v;
                        break;
                    }
                }
                if (view != null) {
                    decorView.removeView(view);
                    // If the decor held a different view than this row's own, the row's view is
                    // removed first so the container ends up holding only the returned one.
                    if (view != item.videoView)
                        item.container.removeView(item.videoView);
                    item.container.addView(view);
                }
                item.videoView.setFullscreen(false);
                // The screen returns to portrait after leaving fullscreen.
                fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                videoFullscreen = false;
            } else {
                // A view can have only one parent, so it is detached from the container and from
                // any other parent before it is added to the decor view.
                item.container.removeView(item.videoView);
                ViewParent parent = item.videoView.getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(item.videoView);
                }
                decorView.addView(item.videoView);
                item.videoView.setFullscreen(true);
                fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                videoFullscreen = true;
            }
            // Keeps the last index whose view type is 5.
            int index = 0;
            for (int i = 0; i < items.size(); i++) {
                index = items.get(i).getStart() == 5 ? i : index;
            }
            fragment.binding.recyclerView.scrollToPosition(index);
        }
    }

    /**
     * Follows the same splice rule as addVideo with a wider set. The similar-words row (view type
     * 6) goes after the last row whose getEnd() is 0, 1, 2, 3, 4 or 9, and nothing is added if a
     * row has getEnd() 5. A match only at index 0 adds nothing, and a null or empty list just
     * logs.
     */
    void addSimilarWords(List<SimilarWordRecord> words) {
        if (words != null && !CollectionUtils.isEmpty(words)) {
            int last = 0;
            for (int i = 0; i < items.size(); i++) {
                int type = items.get(i).getEnd();
                if ((type == 0 || type == 9 || type == 1 || type == 2 || type == 3 || type == 4) && last < i) {
                    last = i;
                } else if (type == 5)
                    return; // similar words already added
            }
            if (last > 0) {
                DataAdapter adapter = DataAdapterFactory.createAdapter(new SimilarWords(words), 6, 5);
                int pos = last + 1;
                items.add(pos, adapter);
                notifyItemInserted(pos);
            }
        } else {
            Logger2.e(TAG, "");
        }
    }

    /**
     * Returns the first index with that view type, or -1.
     */
    @Override
    public int indexOfType(int type) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getStart() == type) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Matches by identity, not equals.
     */
    @Override
    public int indexOf(DataAdapter item) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) == item) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }

    /**
     * Counts item rows only; getItemCount adds the footer on top.
     */
    @Override
    public int size() {
        return items.size();
    }

    /**
     * Removes without notifying, so the caller must notify.
     */
    @Override
    public void removeAt(int position) {
        items.remove(position);
    }

    @Override
    public DataAdapter get(int position) {
        return items.get(position);
    }

    /**
     * Clears flag1 only on getEnd() 2 rows that have it set, and leaves flag6 alone; it refreshes
     * only if something changed.
     */
    void collapseExpanded() {
        if (items != null) {
            boolean change = false;
            for (int i = 0; i < items.size(); i++) {
                DataAdapter adapter = items.get(i);
                if (adapter.getEnd() == 2 && adapter.isFlag1()) {
                    adapter.setFlag1(false);
                    change = true;
                }
            }
            if (change)
                notifyDataSetChanged();
        }
    }

    /**
     * Unlike collapseExpanded, it also sets flag6 and counts every getEnd() 2 row as a change, so
     * any such row triggers a full refresh.
     */
    void resetSentences() {
        if (items != null) {
            boolean change = false;
            for (int i = 0; i < items.size(); i++) {
                DataAdapter adapter = items.get(i);
                if (adapter.getEnd() == 2) {
                    adapter.setFlag1(false);
                    adapter.setFlag6(true);
                    change = true;
                }
            }
            if (change)
                notifyDataSetChanged();
        }
    }

    /**
     * showTip stays true for every type except 1; for type 1 it follows the tip setting. Call this
     * before setTopicRecord.
     */
    public void setType(int type) {
        this.type = type;
        this.showTip = type != 1 || ConfigHelper.isTipEnabled();
    }

    /**
     * Acts only while fullscreen and a row with getEnd() 2 exists: it arms pendingVideoPost and
     * refreshes once, so the video bind can restore the view.
     */
    void scheduleRefresh() {
        if (items != null && videoFullscreen) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getEnd() == 2) {
                    pendingVideoPost = true;
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    public void setSubType(int type) {
        subType = type;
    }

    /**
     * Keeps the tip row in step with the dictionary. If the dictionary is installed, the last tip
     * row found is removed; otherwise addTipIfNeeded runs when no tip exists. The add branch
     * refreshes even when addTipIfNeeded's other conditions kept the row out.
     */
    void refreshTip(int topicId) {
        if (items != null) {

            DataAdapter tip = null;
            for (DataAdapter item : items) {
                if (item.getStart() == 10) {
                    tip = item;
                }
            }

            if (fragment.isDictInstalled()) {
                if (tip != null) {
                    items.remove(tip);
                    notifyDataSetChanged();
                }
            } else {
                if (tip == null) {
                    addTipIfNeeded(topicId);
                    notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createWikiViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((WikiViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // One footer row, with view type -1, follows the items.
        return items != null ? items.size() + 1 /*one foot*/ : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside the item rows, the footer included, map to -1, which
        // WikiViewHolderFactory turns into a spacer.
        return position >= 0 && position < items.size() ? getItem2(position).getStart() : -1;
    }
}
