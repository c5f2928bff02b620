/*
 * Shows a RelatedWords item as a row of clickable word tags, each of which opens the lookup screen
 * for that word's topic. The holder builds TextViews in code, caches them and reuses them,
 * clearing and refilling the wordLayout container on every bind. A tap goes through the holder's
 * WordCompareCallback. The callback stops playback on the shared SentenceMediaController and then
 * starts LookupWikiActivity with the word's topic id.
 */
package com.cyvofen.main.wiki.lookupwiki.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvofen.client.framework.file.DensityUtil;
import com.cyvofen.main.activity.LookupWikiActivity;
import com.cyvofen.main.wiki.lookupwiki.contract.compare.ClickCallback;
import com.cyvofen.main.wiki.lookupwiki.data.RelatedWords;
import com.cyvofen.main.wiki.lookupwiki.helper.SentenceMediaController;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.binding.WordCompareBinding;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class WordCompareBinder extends me.drakeet.multitype.ItemViewBinder {

    /**
     * Used only to stop playback before a tag starts a new lookup screen.
     */
    private SentenceMediaController presenter;

    public WordCompareBinder(SentenceMediaController presenter){
        this.presenter = presenter;
    }


    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }


    @NonNull
    protected WordCompareHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        WordCompareBinding binding = DataBindingUtil.inflate(inflater, R.layout.lookup_wiki_item_new_word_compare, container, false);
        return new WordCompareHolder(binding);
    }


    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bind((WordCompareHolder) holder, (RelatedWords) item);
    }


    protected void bind(@NonNull WordCompareHolder holder, @NonNull RelatedWords item) {
        holder.bind(item);
    }


    class WordCompareHolder extends RecyclerView.ViewHolder {

        WordCompareBinding binding;
        WordCompareCallback callback;
        /**
         * Grows to the largest word count this holder has seen and never shrinks; the first size
         * entries are the tags shown.
         */
        List<TextView> textViews;

        public WordCompareHolder(WordCompareBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(RelatedWords item) {
            if (callback == null) {
                callback = new WordCompareCallback();
            }
            // Re-pointed on each bind so that onItemClick takes its context from this holder's
            // binding.
            callback.setBinding(binding);
            int size = item.items.size();

            if (textViews == null) {
                textViews = new ArrayList<>(size);
            }

            // Sizes are computed in pixels on each bind; the text size is later applied with
            // COMPLEX_UNIT_PX, so setTextSize does not convert it again.
            int textSize = DensityUtil.dpToPx(binding.wordLayout.getContext(), 15);
            int marginLeft = DensityUtil.dpToPx(binding.wordLayout.getContext(), 25);
            // This evaluates to zero pixels, so the tags get no vertical padding.
            int marginTop = DensityUtil.dpToPx(binding.wordLayout.getContext(), 0f);
            while (textViews.size() < size) {
                TextView tagView = createTagView(binding.wordLayout.getContext(),textSize,marginLeft,marginTop);
                textViews.add(tagView);
            }
            // Cached tags stay attached from the previous bind, and addView throws
            // IllegalStateException for a child that already has a parent, so the container is
            // emptied first. Example: 4 tags shown and 2 words now gives all 4 removed and only
            // the first 2 re-added.
            binding.wordLayout.removeAllViews();
            for (int i = 0; i < size; i++) {
                final TextView view = textViews.get(i);
                final RelatedWords.WordRef word = item.items.get(i);
                view.setText(word.text);
                // A new listener on each bind captures this row's WordRef, so a reused tag opens
                // the topic of the word it now shows.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onItemClick(word.topicId);
                    }
                });
                binding.wordLayout.addView(view);
            }
        }

        private TextView createTagView(Context context, int textSize, int marginLeft,int marginTop) {
            TextView textView = new TextView(context);
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used for both width and height.
            FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(-2, -2);
            // The value passed as marginLeft is applied as the right margin, spacing each tag from
            // the one after it.
            layoutParams.rightMargin = marginLeft;
            textView.setLayoutParams(layoutParams);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setTextColor(0xff369df0);
            textView.setPadding(0,marginTop,0,marginTop);
            TypedValue typedValue = new TypedValue();
            // Resolves the theme's selectableItemBackground so tags show the standard touch
            // feedback; with resolveRefs set to true, resourceId names the final resource.
            context.getTheme().resolveAttribute(android.support.design.R.attr.selectableItemBackground, typedValue, true);
            textView.setBackgroundResource(typedValue.resourceId);
            return textView;
        }
    }

    private class WordCompareCallback implements ClickCallback {

        WordCompareBinding binding;

        public void setBinding(WordCompareBinding binding) {
            this.binding = binding;
        }


        @Override
        public void onItemClick(int topicId) {
            // Playback is stopped before the new screen starts, so audio from this list does not
            // keep running behind it.
            presenter.stopPlayback();
            LookupWikiActivity.startByTopic(binding.getRoot().getContext(), topicId,0);
        }

        /**
         * onStop and onComplete have empty bodies, so only item clicks have an effect.
         */
        @Override
        public void onStop() {

        }

        @Override
        public void onComplete() {

        }
    }
}
