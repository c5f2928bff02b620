/*
 * Shows a DetailedMean as a nested, non-scrolling list that mixes CnMean rows from MeanBinder with
 * sentence rows from SingleSentenceAudioBinder. Each holder builds its inner MultiTypeAdapter once
 * and turns off change animations; every bind then replaces the items and refreshes them, so the
 * sentence rows show the audio state of the current data.
 */
package com.cyvofen.main.wiki.lookupwiki.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyvofen.main.wiki.lookupwiki.mvp.contract.LookupView;
import com.cyvofen.main.wiki.lookupwiki.data.DetailedMean;
import com.cyvofen.main.wiki.lookupwiki.data.SentenceItem;
import com.cyvofen.main.wiki.lookupwiki.helper.SentenceMediaController;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.binding.DetailBinding;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class DetailedMeanAdapter extends ItemViewBinder {

    private LookupView presenter;

    private SentenceMediaController sentenceMedia;

    public DetailedMeanAdapter(LookupView presenter, SentenceMediaController sentenceMedia) {
        this.presenter = presenter;
        this.sentenceMedia = sentenceMedia;
    }

    @NonNull
    protected DetailedMeanAdapter.DetailedMeanHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        DetailBinding binding = DataBindingUtil.inflate(inflater, R.layout.lookup_wiki_item_new_detail
                , parent
                , false
        );

        return new DetailedMeanAdapter.DetailedMeanHolder(binding);
    }

    protected void bindHolder(@NonNull DetailedMeanAdapter.DetailedMeanHolder holder, @NonNull DetailedMean item) {
        holder.bind(item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindHolder((DetailedMeanAdapter.DetailedMeanHolder) holder, (DetailedMean) item);
    }

    class DetailedMeanHolder extends RecyclerView.ViewHolder {

        private MultiTypeAdapter adapter;

        private DetailBinding binding;

        public DetailedMeanHolder(DetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            setUpList();

        }

        private void setUpList() {
            adapter = new MultiTypeAdapter();
            // Sentence rows get both the presenter and the shared media controller; CnMean rows
            // need neither.
            adapter.register(SentenceItem.class, new SingleSentenceAudioBinder(presenter, sentenceMedia));
            adapter.register(DetailedMean.CnMean.class, new MeanBinder());
            binding.list.setAdapter(adapter);
            // The inner list does not scroll vertically, so scrolling stays with the outer list.
            binding.list.setLayoutManager(new LinearLayoutManager(binding.list.getContext(), LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            ((SimpleItemAnimator) binding.list.getItemAnimator()).setSupportsChangeAnimations(false);

        }


        /**
         * Items are replaced on every bind and the whole inner list is notified. SentenceItem
         * rows re-bind to show the current audio state, and the other rows re-bind as well.
         */
        void bind(DetailedMean item) {
            adapter.setItems(item.items);
            adapter.notifyDataSetChanged();
            // Example: items [CnMean, SentenceItem, CnMean, SentenceItem] get notifyItemChanged at
            // positions 1 and 3 after the full refresh.
            for (int i = 0; i < item.items.size(); i++) {
                if (item.items.get(i) instanceof SentenceItem) {
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }
}
