/*
 * Shows a word's wiki entry in a RecyclerView, backed by an ordered list of DataAdapter entries.
 * Each entry's getStart() is its view type and getEnd() is a second category used for grouping.
 * setWord, setTopicResource and setExtendedWordInfo each clear the list, put a type-0 word entry
 * first, append the optional sections and end with a footer from addFooter. bindItem hands each
 * position to the matching WikiViewBinder method and tracks the current video view.
 * toggleFullscreen moves that video view between its container and the window's decor view. The
 * mode and source setters change footer rules and binding arguments, and deformsAdapter and
 * sentencesAdapter are cached for lookup by type.
 */
package com.cyvofen.main.wiki.lookupwiki;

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
import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.client.business.dataset.models.WordMediaRecord;
import com.cyvofen.client.business.feature.FeatureCheck;
import com.cyvofen.client.business.lookup.Word;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.managers.LearnRecordManager;
import com.cyvofen.client.business.util.CollectionUtils;
import com.cyvofen.client.business.widget.WikiVideoView;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.main.wiki.WikiAdapter;
import com.cyvofen.main.wiki.WikiAdapter2;
import com.cyvofen.main.wiki.WikiViewBinder;
import com.cyvofen.main.wiki.WikiViewHolderFactory;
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
import com.cyvofen.online.resource_api.TopicResourceV2;
import com.veldetro.andriod.card.binding.VideoItem;

import java.util.ArrayList;
import java.util.List;

//wiki列表适配器
public class LookupWikiAdapter extends WikiAdapter {
    /**
     * Log tag passed to every Logger2 call here.
     */
    private static final String tag = WikiAdapter2.class.getName();

    /**
     * Supplies the hosting activity, the dict-installed check and the recycler view that
     * toggleFullscreen scrolls.
     */
    private final WikiListFragment fragment;
    /**
     * Only checked together with mode; source 1 with mode 1 changes word and sentence binding and
     * can suppress the footer.
     */
    private int source;
    /**
     * Mode 1 is treated as lookup by setMode; mode 4 suppresses the footer when FeatureCheck
     * reports the feature unavailable.
     */
    private int mode;

    /**
     * Position i maps to items.get(i); getItemCount reports one extra trailing position that has
     * no entry.
     */
    private List<DataAdapter> items = new ArrayList<>();
    /**
     * Cached so that getAdapterByType(1) and getAdapterByType(3) can return these entries;
     * setAdapterByType replaces them.
     */
    private DataAdapter deformsAdapter;
    private DataAdapter sentencesAdapter;

    /**
     * True while the video view sits in the decor view; set and cleared only by toggleFullscreen.
     */
    boolean fullscreen = false;
    /**
     * Set by requestRefresh and cleared by the next bind of a type-5 item.
     */
    private boolean needsRefresh = false;

    private WikiBinderFactory listener = null;
    /**
     * False only in lookup mode with a non-portrait layout; gates the footer and picks the
     * orientation restored when fullscreen ends.
     */
    private boolean showExtraItem = true;

    /**
     * Last video view bound; it is stopped when a different one is bound.
     */
    private WikiVideoView videoView = null;

    LookupWikiAdapter(@NonNull WikiListFragment fragment) {
        this.fragment = fragment;

        listener = new WikiBinderFactory(this, this.fragment);
    }

    /**
     * Finds the first entry whose type equals afterType and makes it the parent of adapter, or
     * sets null as parent when there is none. The new entry goes in right after the anchor only
     * when the anchor's flag2 is set or updated is true. The anchor's flag2 is cleared and its row
     * refreshed either way. Example: items [word(0)], insertAfterType(deforms, 0, true) sets
     * word's flag4, puts deforms at index 1, notifies an insert at 1 and a change at 0.
     */
    private void insertAfterType(DataAdapter adapter, int afterType, boolean updated) {
        if (items == null) {
            return;
        }
        int afterIndex = -1;
        DataAdapter afterAdapter = null;
        for (int i = 0; i < items.size(); ++i) {
            if (items.get(i).getStart() == afterType) {
                afterAdapter = items.get(i);
                afterIndex = i;
                break;
            }
        }
        adapter.setParent(afterAdapter);
        if (afterIndex != -1 && afterAdapter != null) {
            // When called through insertAdapter, updated is false, so only the anchor's flag2
            // decides whether the insert happens.
            if (afterAdapter.isFlag2() || updated) {
                afterAdapter.setFlag4(true);
                items.add(afterIndex + 1, adapter);
                notifyItemInserted(afterIndex + 1);
            }
            afterAdapter.setFlag2(false);
            notifyItemChanged(afterIndex);
        }
    }

    /**
     * Deforms go after the word entry. More-sentences go after the single sentence (type 2) with
     * flag5 true, or otherwise after deforms or the word with flag5 false.
     */
    private void addExtendedInfo(ExtendedWordInfo extendedInfo) {
        if (!CollectionUtils.isEmpty(extendedInfo.wordDeforms)) {
            deformsAdapter = DataAdapterFactory.createAdapter(WordDeforms.fromExtendedInfo(extendedInfo), 1, 10);
            insertAfterType(deformsAdapter, 0, true);
        }
        if (!CollectionUtils.isEmpty(extendedInfo.sentences)) {
            sentencesAdapter = DataAdapterFactory.createAdapter(new MoreSentence(extendedInfo), 3, 9);
            // Runs after the deforms insert, so the type-1 branch can match the entry just added.
            if (hasType(2)) {
                sentencesAdapter.setFlag5(true);
                insertAfterType(sentencesAdapter, 2, true);
            } else if (hasType(1)) {
                sentencesAdapter.setFlag5(false);
                insertAfterType(sentencesAdapter, 1, true);
            } else if (hasType(0)) {
                sentencesAdapter.setFlag5(false);
                insertAfterType(sentencesAdapter, 0, true);
            }
        }
    }

    private void insertAdapter(DataAdapter adapter, int afterType) {
        insertAfterType(adapter, afterType, false);
    }

    /**
     * Reads bookId and topicId from the type-0 entry, then rebuilds the whole list from
     * extendedInfo. A Word stops the scan; a TopicRecord does not, so a later matching entry can
     * overwrite its ids.
     */
    private void setExtendedWordInfo(ExtendedWordInfo extendedInfo) {
        int bookId = -1;
        int topicId = -1;
        for (DataAdapter adapter : items) {
            if (adapter.getStart() == 0) {
                Object obj = adapter.getData();
                if (obj instanceof Word) {
                    bookId = ((Word) obj).getBookId();
                    topicId = Integer.valueOf(((Word) obj).getId());
                    break;
                } else if (obj instanceof TopicRecord) {
                    bookId = ((TopicRecord) obj).bookId;
                    topicId = ((TopicRecord) obj).topicId;
                }
            }
        }
        // Reached when no type-0 entry held a Word or TopicRecord, or its id was negative.
        if (topicId < 0) {
            throw new IllegalStateException("No word item, set extended word info failed.");
        }
        // Everything is dropped here, including media and footer entries; only the sections
        // rebuilt below survive.
        items.clear();

        DataAdapter word = DataAdapterFactory.createAdapter(ExtendedWordInfo.toWord(bookId, topicId, extendedInfo),
                0, -1);
        word.setFlag2(false);
        word.setFlag3(false);
        items.add(word);


        if (!CollectionUtils.isEmpty(extendedInfo.wordDeforms)) {
            DataAdapter deforms = DataAdapterFactory.createAdapter(WordDeforms.fromExtendedInfo(extendedInfo), 1, 10);
            deforms.setFlag2(false);
            deforms.setFlag3(true);
            items.add(deforms);
        }

        if (!CollectionUtils.isEmpty(extendedInfo.sentences)) {
            DataAdapter more = DataAdapterFactory.createAdapter(new MoreSentence(extendedInfo), 3, 0);
            more.setFlag2(false);
            more.setFlag3(true);
            items.add(more);
        }

        // The footer is appended last so it stays at the end of the list.
        addFooter(topicId);

        // A full refresh is needed because the list was replaced rather than edited.
        notifyDataSetChanged();

    }

    /**
     * Clears flag2 on word (type 0) and sentence (type 2) entries and notifies only the rows it
     * changed.
     */
    private void clearActiveFlags() {
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); ++i) {
            DataAdapter adapter = items.get(i);
            if ((adapter.getStart() == 0 || adapter.getStart() == 2) && adapter.isFlag2()) {
                adapter.setFlag2(false);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Throws for any position outside items, including the trailing position counted by
     * getItemCount.
     */
    private DataAdapter getAdapter(int pos) {
        if (pos < 0 || pos >= items.size()) {
            throw new IllegalArgumentException("position is illegal! " +
                    "getItem(int position) is only used to wiki item type, cannot used to page foot type or others." + pos + "--" + items.size());
        }
        return items.get(pos);
    }

    /**
     * Appends a type-10 jump entry only when all of these hold: showExtraItem, not (mode 4 with
     * feature unavailable), ActivityGuard reports screen lock enabled, no dict installed, and not
     * (mode 1, source 1, topic learned). It does not notify; callers do.
     */
    private void addFooter(int topicId) {
        boolean isCanExpand = ActivityGuard.getInstance().isScreenLockEnabled();
        boolean isDictMode = !(mode == 4 && !FeatureCheck.isAvailable());

        if (showExtraItem && isDictMode && isCanExpand && !fragment.isDictInstalled() &&
                !(mode == 1 && source == 1 && LearnRecordManager.getInstance().isLearned(topicId))
                ) {
            DataAdapter subHeader = DataAdapterFactory.createJumpAdapter(10, 11);
            items.add(items.size(), subHeader);
        }
    }

    /**
     * Linear scan by view type; a null list counts as not present.
     */
    private boolean hasType(int type) {
        if (items == null) {
            return false;
        }
        for (DataAdapter i : items) {
            if (i.getStart() == type) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getMode() {
        return mode;
    }

    @Override
    public DataAdapter getAdapterByType(int type) {
        if (type == 1) {
            return deformsAdapter;
        } else if (type == 3) {
            return sentencesAdapter;
        }
        return null;
    }

    public WikiViewHolderFactory.WikiViewHolder makeViewHolder(ViewGroup parent, int viewType) {
        return WikiViewHolderFactory.createViewHolder(parent, viewType);
    }

    /**
     * Entries before fromPos and after posIncluded with category 2 get flag1 cleared and flag6
     * set; fromPos..posIncluded is left alone. Example: six entries, fromPos 2, posIncluded 3
     * checks indices 0, 1, 4 and 5. A single full refresh follows if anything changed.
     */
    void collapseOutside(int fromPos, int posIncluded) {
        if (items == null || fromPos >= items.size() || posIncluded < 0) {
            return;
        }
        boolean modified = false;
        for (int i = 0; i < fromPos; ++i) {
            DataAdapter adapter = items.get(i);
            if (adapter.getEnd() == 2) {
                adapter.setFlag1(false);
                adapter.setFlag6(true);
                modified = true;
            }
        }
        for (int i = posIncluded + 1; i < items.size(); ++i) {
            DataAdapter adapter = items.get(i);
            if (adapter.getEnd() == 2) {
                adapter.setFlag1(false);
                adapter.setFlag6(true);
                modified = true;
            }
        }
        if (modified) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void addAdapter(int i, DataAdapter adapter) {
        items.add(i, adapter);
    }

    /**
     * Inserts a video entry (type 5, category 2) right after the last entry at index above 0 whose
     * category is 0, 9 or 1. It returns without inserting if any category-2 entry already exists,
     * or if no such entry was found (pos stays 0).
     */
    void addMediaAdapter(WordMediaRecord wordMedia) {
        if (wordMedia == null || TextUtils.isEmpty(wordMedia.getTvpath())) {
            return;
        }
        int pos = 0;
        for (int i = 0; i < items.size(); ++i) {
            DataAdapter adapter = items.get(i);
            int type = adapter.getEnd();
            // pos < i fails at i = 0, so the word entry can never be the anchor.
            if ((type == 0 || type == 9 || type == 1) && pos < i) {
                pos = i;
            } else if (type == 2) {
                return;
            }
        }
        // Example: categories [-1, 10, 0, 9] give pos 3 and the video at index 4; [-1, 10] leave
        // pos 0 and nothing is added.
        if (pos > 0) {
            DataAdapter adapter = DataAdapterFactory.createAdapter(wordMedia, 5, 2);
            items.add(pos + 1, adapter);
            notifyItemInserted(pos + 1);
        }
    }

    //设置词条
    void setWord(Word word) {
        // A null word leaves the current list untouched.
        if (word == null) {
            return;
        }
        // The method does not notify on its own, so the caller has to refresh the view after it.
        items.clear();
        DataAdapter wordAdapter = DataAdapterFactory.createAdapter(BaseWord.fromWord(word),
                0, -1);
        wordAdapter.setFlag2(false);
        wordAdapter.setFlag3(false);
        items.add(wordAdapter);

        addFooter(Integer.valueOf(word.getId()));
    }


    @Override
    public void collapseExcept(DataAdapter adapter) {
        for (DataAdapter item : items) {
            if (item != adapter && item.isFlag1()) {
                item.setFlag1(false);
                item.setFlag6(true);
            }
        }
    }

    @Override
    public void setAdapterByType(DataAdapter adapter, int type) {
        if (type == 1) {
            deformsAdapter = adapter;
        } else if (type == 3) {
            sentencesAdapter = adapter;
        }
    }

    /**
     * The trailing extra position has view type -1, and getAdapter throws for it. The exception is
     * swallowed, so that position is only logged and left unbound.
     */
    public void bindItem(WikiViewHolderFactory.WikiViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);

        DataAdapter adapter = null;
        try {
            adapter = getAdapter(position);
        } catch (Exception ignored) {
        }

        if (adapter == null) {
            Logger2.e(tag, "DataAdapter == null, pos %d", position);
            return;
        }
        switch (viewType) {
            case 0:
                // The flag passed is true only for mode 1 with source 1.
                WikiViewBinder.bindWord(adapter, mode == 1 && source == 1, listener, viewHolder, mode);
                break;
            case 1:
                WikiViewBinder.bindWordDeforms(adapter, listener, viewHolder);
                break;
            case 2:
                WikiViewBinder.bindSentence(adapter, mode == 1 && source == 1, listener, viewHolder, mode, fragment);
                break;
            case 3:
                WikiViewBinder.bindSentences(adapter, listener, viewHolder, mode, fragment);
                break;
            case 4:
                WikiViewBinder.bindPlaceholder(adapter, listener, viewHolder);
                break;
            case 5:
                WikiViewBinder.bindVideo(adapter, listener, viewHolder);
                // The cast relies on type-5 holders carrying a VideoItem.
                final VideoItem videoItem = (VideoItem) viewHolder.item;

                // Stops the previously bound video when another video view is bound, so the old
                // one does not keep playing.
                if (videoView != null && videoView != ((VideoItem) viewHolder.item).videoView) {
                    videoView.stop();
                }
                videoView = ((VideoItem) viewHolder.item).videoView;
                // After requestRefresh while fullscreen, the first video bind posts
                // toggleFullscreen so it runs after this bind pass. needsRefresh is cleared even
                // if fullscreen was turned off meanwhile.
                if (needsRefresh) {
                    if (fullscreen) {
                        videoItem.videoView.post(() -> toggleFullscreen(videoItem));
                    }
                    needsRefresh = false;
                }
                break;
            case 6:
                WikiViewBinder.bindBySection(adapter, viewHolder);
                break;
            case 7:
                WikiViewBinder.bindTextItem(adapter, viewHolder, mode, fragment);
                break;

            case 8:
                WikiViewBinder.bindPlaceholderItem(adapter, viewHolder);
                break;

            case 9:
                WikiViewBinder.bindPictogram(adapter, viewHolder);
                break;
            case 10:
                WikiViewBinder.bindSubHeader(viewHolder, listener);
                break;
        }
    }

    /**
     * Builds the list in this order: word, deforms, sentence, more-sentences, media, similar
     * words, etyma, English meaning, picture, then footer. A null resource leaves the list
     * unchanged.
     */
    void setTopicResource(TopicResourceV2 resource, int bookId) {
        if (resource == null) {
            return;
        }

        items.clear();

        DataAdapter word = DataAdapterFactory.createAdapter(BaseWord.fromTopicResource(resource, bookId),
                0, -1);
        word.setFlag2(false);
        word.setFlag3(false);
        items.add(word);

        WordDeforms deforms = WordDeforms.fromTopicResource(resource);
        if (deforms != null) {
            deformsAdapter = DataAdapterFactory.createAdapter(deforms, 1, 10);
            // This insert fires its own notifications before the final full refresh, and it sets
            // flag4 on the word entry.
            insertAfterType(deformsAdapter, 0, true);
        }

        Sentence sentenceData = Sentence.fromTopicResource(resource);
        if (sentenceData != null) {
            DataAdapter sentence = DataAdapterFactory.createAdapter(sentenceData, 2, 0);
            sentence.setFlag2(false);
            sentence.setFlag3(false);
            items.add(sentence);
        }

        MoreSentence sentence = MoreSentence.fromTopicResource(resource);
        if (sentence != null) {
            DataAdapter adapter = DataAdapterFactory.createAdapter(sentence, 3, 9);
            adapter.setFlag5(true);
            items.add(adapter);
        }

        // addMediaAdapter anchors on the last category 0 or 9 entry added above, so without a
        // sentence or more-sentences entry no video is added.
        if (resource.getMedia() != null) {
            addMediaAdapter(WordMediaRecord.fromWordMedia(resource.getMedia()));
        }

        SimilarWords similarWords = SimilarWords.fromTopicResource(resource);
        if (similarWords != null) {
            DataAdapter adapter = DataAdapterFactory.createAdapter(similarWords, 6, 5);
            items.add(adapter);
        }

        // An etyma entry is added only when the text is non-empty.
        if (resource.getDict() != null && resource.getDict().getWord_basic_info().getEtyma() != null
                && resource.getDict().getWord_basic_info().getEtyma().length() > 0) {
            DataAdapter etyma = DataAdapterFactory.createAdapter(SingleText.fromText(resource.getDict().getWord_basic_info().getEtyma()),
                    7, 6);
            items.add(etyma);
        }

        // Only the first English meaning is shown, and only when its text is non-empty.
        if (resource.getDict() != null && !CollectionUtils.isEmpty(resource.getDict().en_means)
                && !TextUtils.isEmpty(resource.getDict().en_means.get(0).mean)) {
            DataAdapter enMean = DataAdapterFactory.createAdapter(SingleText.fromText(resource.getDict().getEn_means().get(0).getMean()),
                    7, 7);
            items.add(enMean);
        }

        WordImg wordImg = WordImg.fromTopicResource(resource);
        if (wordImg != null) {
            DataAdapter adapter = DataAdapterFactory.createAdapter(wordImg, 9, 8);
            items.add(adapter);
        }

        // Without dict data, -1 is passed, which is what addFooter checks against the learned
        // records.
        addFooter(resource.getDict() != null ? resource.getDict().getWord_basic_info().topic_id : -1);

        notifyDataSetChanged();
    }

    /**
     * Changes only flags here; the list is not rebuilt, so the new mode affects later footers,
     * binds and fullscreen exits.
     */
    public void setMode(int mode) {
        this.mode = mode;

        boolean lookup = this.mode == 1;
        showExtraItem = !lookup || ConfigHelper.isPortraitLayout();
    }

    @Override
    public void toggleFullscreen(VideoItem viewHolder) {

        if (fragment.getActivity() == null) {
            Logger2.debug(tag, "wiki fragment is exited on wiki video playing...");
            if (viewHolder.videoView != null) {
                Context context = viewHolder.videoView.getContext();
                if (context instanceof Activity) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

                ViewParent parent = viewHolder.videoView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(viewHolder.videoView);
                }
            }
            return;
        }

        ViewGroup decorView = null;
        if (decorView == null) {
            decorView = (ViewGroup) fragment.getActivity().getWindow().getDecorView();
        }

        if (fullscreen) {
            WikiVideoView wikiVideoView = null;
            int index;
            // Searches from the top-most child, since the fullscreen view was added to the decor
            // view last.
            for (index = decorView.getChildCount() - 1; index >= 0; --index) {
                View view = decorView.getChildAt(index);
                if (view instanceof WikiVideoView) {
                    wikiVideoView = (WikiVideoView) view;
                    break;
                }
            }
            if (wikiVideoView != null) {
                decorView.removeView(wikiVideoView);
                // When the decor view held a different view, the holder's own view must leave the
                // container before the returned one is added.
                if (wikiVideoView != viewHolder.videoView) {
                    viewHolder.videoContainer.removeView(viewHolder.videoView);
                }
                viewHolder.videoContainer.addView(wikiVideoView);
            }
            viewHolder.videoView.setFullscreen(false);
            fragment.getActivity().setRequestedOrientation(showExtraItem ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            fullscreen = false;
        } else {
            // The view must be removed from its container first, because a view can have only one
            // parent.
            viewHolder.videoContainer.removeView(viewHolder.videoView);
            decorView.addView(viewHolder.videoView);
            viewHolder.videoView.setFullscreen(true);
            fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            fullscreen = true;
        }
        // Picks the last type-5 index, or 0 when there is none, which scrolls to the top.
        int pos = 0;
        for (int i = 0; i < items.size(); ++i) {
            DataAdapter adapter = items.get(i);
            if (adapter.getStart() == 5) {
                pos = i;
            }
        }
        fragment.binding.recyclerView.scrollToPosition(pos);
    }

    @Override
    public int indexOfType(int type) {
        if (items == null) {
            return -1;
        }
        for (int i = 0; i < items.size(); ++i) {
            if (items.get(i).getStart() == type) {
                return i;
            }
        }
        return -1;
    }


    @Override
    public int indexOfAdapter(DataAdapter adapter) {
        if (items == null) {
            return -1;
        }
        for (int i = 0; i < items.size(); ++i) {
            if (items.get(i) == (adapter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void removeAt(int i) {
        items.remove(i);
    }

    @Override
    public DataAdapter getAdapterAt(int index) {
        return items.get(index);
    }

    /**
     * Clears flag1 only on category-2 entries that have it set; flag6 is not touched here.
     */
    void collapseAll() {
        if (items == null) {
            return;
        }
        boolean modified = false;
        for (int i = 0; i < items.size(); ++i) {
            DataAdapter adapter = items.get(i);
            if (adapter.getEnd() == 2 && adapter.isFlag1()) {
                adapter.setFlag1(false);
                modified = true;
            }
        }
        if (modified) {
            notifyDataSetChanged();
        }
    }

    /**
     * Applies to every category-2 entry the same change that collapseOutside makes outside its
     * range: flag1 cleared and flag6 set.
     */
    void expandAll() {
        if (items == null) {
            return;
        }
        boolean modified = false;
        for (int i = 0; i < items.size(); ++i) {
            DataAdapter adapter = items.get(i);
            if (adapter.getEnd() == 2) {
                adapter.setFlag1(false);
                adapter.setFlag6(true);
                modified = true;
            }
        }
        if (modified) {
            notifyDataSetChanged();
        }
    }

    /**
     * Acts only while fullscreen and only if a category-2 entry exists. It sets needsRefresh and
     * rebinds everything, so the video bind in bindItem posts toggleFullscreen.
     */
    void requestRefresh() {
        if (items == null || !fullscreen) {
            return;
        }
        for (int i = 0; i < items.size(); ++i) {
            DataAdapter adapter = items.get(i);
            if (adapter.getEnd() == 2) {
                needsRefresh = true;
                this.notifyDataSetChanged();
                return;
            }
        }
    }

    public void setSource(int source) {
        this.source = source;
    }

    void refreshFooter(int topicId) {
        if (items == null) {
            return;
        }
        //刷新footer
        DataAdapter footer = null;
        // Keeps the last type-10 entry found.
        for (DataAdapter adapter : items) {
            if (adapter.getStart() == 10) {
                footer = adapter;
            }
        }
        // Removes the footer once a dict is installed, and otherwise tries to add one if it is
        // missing. addFooter may still add nothing, but the refresh runs anyway.
        if (fragment.isDictInstalled()) {
            if (footer != null) {
                items.remove(footer);
                notifyDataSetChanged();
            }
        } else {
            if (footer == null) {
                addFooter(topicId);
                notifyDataSetChanged();
            }
        }

    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside the list, such as the trailing one, get type -1.
        return (position >= 0 && position < items.size()) ? getAdapter(position).getStart() : -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast relies on every holder coming from makeViewHolder.
        WikiViewHolderFactory.WikiViewHolder holder = (WikiViewHolderFactory.WikiViewHolder) viewHolder;
        bindItem(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return makeViewHolder(parent, viewType);
    }
}
