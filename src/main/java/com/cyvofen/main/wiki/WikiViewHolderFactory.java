/*
 * Creates the view holders for the wiki list. createViewHolder maps each view type used by
 * WikiAdapter2 to an inflated data-binding layout and wraps it in a WikiViewHolder, which keeps
 * the binding object in its item field for the bind code to cast. Type -1 gets a plain gray spacer
 * view with no binding, types 0 through 10 each get their own layout, and any other value leaves
 * the result null. Each holder also loads and caches a voice animation drawable on first request.
 */
package com.cyvofen.main.wiki;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvofen.client.framework.file.DensityUtil;
import com.cyvofen.gameshow.R;
import com.veldetro.andriod.card.binding.ButtonItem;
import com.veldetro.andriod.card.binding.EnMeanItem;
import com.veldetro.andriod.card.binding.MoreSentenceItem;
import com.veldetro.andriod.card.binding.PhraseItem;
import com.veldetro.andriod.card.binding.PictogramItem;
import com.veldetro.andriod.card.binding.SentenceItem;
import com.veldetro.andriod.card.binding.TextItem;
import com.veldetro.andriod.card.binding.VideoItem;
import com.veldetro.andriod.card.binding.WordCompareItem;
import com.veldetro.andriod.card.binding.WordDeformItem;
import com.veldetro.andriod.card.binding.WordTopicItem;

public class WikiViewHolderFactory {

    /**
     * Generic holder that pairs the row view with its binding object; T is the binding class, or
     * Void for the spacer.
     */
    public static class WikiViewHolder<T> extends RecyclerView.ViewHolder {
        public T item;

        /**
         * Loaded on first use and reused for the life of this holder.
         */
        private AnimationDrawable voiceAnimation;

        WikiViewHolder(View itemView, T item) {
            super(itemView);
            this.item = item;
        }

        /**
         * Repeated calls on the same holder return the same AnimationDrawable instance. The cast
         * requires the resource to inflate as an animation drawable, or it throws.
         */
        AnimationDrawable getVoiceAnimation() {
            if (voiceAnimation == null) {
                voiceAnimation = (AnimationDrawable) itemView.getContext().getResources()
                        .getDrawable(com.veldetro.andriod.card.R.drawable.animation_searchwords_voice);
            }
            return voiceAnimation;
        }
    }

    /**
     * Returns null for view types outside -1 through 10.
     */
    public static WikiViewHolder createViewHolder(ViewGroup parent, int viewType) {
        WikiViewHolder viewHolder = null;

        switch (viewType) {
            // Footer spacer: gray and full width, with its 54dp height converted to pixels for the
            // screen density; item is null because there is nothing to bind.
            case -1: {
                View view = new View(parent.getContext());
                view.setBackgroundColor(parent.getResources().getColor(R.color.main_gray_bg));
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtil.dip2px(parent.getContext(), 54.0f)));
                // The empty braces create an anonymous subclass of the holder, as every case here
                // does.
                viewHolder = new WikiViewHolder<Void>(view, null) {
                };
                break;
            }
            case 0: //单词
                // attachToParent is false because RecyclerView attaches holder views itself; the
                // binding's root becomes the holder view.
                WordTopicItem wordTopic = (WordTopicItem) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), com.veldetro.andriod.card.R.layout.lookup_wiki_item_word_topic, parent, false);
                viewHolder = new WikiViewHolder<WordTopicItem>(wordTopic.getRoot(), wordTopic) {
                };
                break;
            case 1:
                WordDeformItem wordDeform = (WordDeformItem) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), com.veldetro.andriod.card.R.layout.lookup_wiki_item_word_deform, parent, false);
                viewHolder = new WikiViewHolder<WordDeformItem>(wordDeform.getRoot(), wordDeform) {
                };
                break;
            case 2:
                SentenceItem sentence = (SentenceItem) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), com.veldetro.andriod.card.R.layout.lookup_wiki_item_sentence, parent, false);
                viewHolder = new WikiViewHolder<SentenceItem>(sentence.getRoot(), sentence) {
                };
                break;
            case 3:
                //查看更多例句
                MoreSentenceItem moreSentence = (MoreSentenceItem) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), com.veldetro.andriod.card.R.layout.lookup_wiki_item_more_sentence, parent, false);
                viewHolder = new WikiViewHolder<MoreSentenceItem>(moreSentence.getRoot(), moreSentence) {
                };
                break;
            case 4:
                PhraseItem phrase = (PhraseItem) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), com.veldetro.andriod.card.R.layout.lookup_wiki_item_phrase, parent, false);
                viewHolder = new WikiViewHolder<PhraseItem>(phrase.getRoot(), phrase){};
                break;

            case 5:
                // bindViewHolder and toggleFullscreen cast item to this VideoItem and use its
                // videoView and container.
                VideoItem tv = (VideoItem) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), com.veldetro.andriod.card.R.layout.lookup_wiki_item_tv, parent, false);
                viewHolder = new WikiViewHolder<VideoItem>(tv.getRoot(), tv) {
                };
                break;

            case 6:
                WordCompareItem wordCompare = (WordCompareItem) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), com.veldetro.andriod.card.R.layout.lookup_wiki_item_word_compare, parent, false);
                viewHolder = new WikiViewHolder<WordCompareItem>(wordCompare.getRoot(), wordCompare){};
                break;

            // Every single-text row uses this layout, so the etymology and English meaning rows
            // share it.
            case 7: //单个文本项目
                TextItem text = (TextItem) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), com.veldetro.andriod.card.R.layout.lookup_wiki_item_text, parent, false);
                viewHolder = new WikiViewHolder<TextItem>(
                        text.getRoot(), text) {
                };
                break;
            case 8:
                EnMeanItem enMean = (EnMeanItem) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), com.veldetro.andriod.card.R.layout.lookup_wiki_item_3rd_enmean, parent, false);
                viewHolder = new WikiViewHolder<EnMeanItem>(enMean.getRoot(), enMean) {
                };
                break;
            case 9:
                PictogramItem pictogram = (PictogramItem) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), com.veldetro.andriod.card.R.layout.lookup_wiki_item_pictogram, parent, false);
                viewHolder = new WikiViewHolder<PictogramItem>(pictogram.getRoot(), pictogram){};
                break;
            // Type 10 is the tip row that WikiAdapter2 appends at the end, bound through
            // bindSubHeader.
            case 10:
                ButtonItem btn = (ButtonItem) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), com.veldetro.andriod.card.R.layout.lookup_wiki_item_button, parent, false);
                viewHolder = new WikiViewHolder<ButtonItem>(btn.getRoot(), btn) {
                };
                break;
        }

        return viewHolder;
    }
}
