/*
 * Binds a SentenceItem into the single-sentence layout with no audio handling. The sentence text
 * is styled through TextBubbles with the presenter. Its bottom padding depends on whether the item
 * is last in the adapter's list. Each holder also gets a callback re-pointed at every bound item
 * and set on the binding.
 */
package com.cyvofen.main.wiki.lookupwiki.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyvofen.client.framework.file.DensityUtil;
import com.cyvofen.main.wiki.lookupwiki.contract.single.AudioCallback;
import com.cyvofen.main.wiki.lookupwiki.mvp.contract.LookupView;
import com.cyvofen.main.wiki.lookupwiki.data.SentenceItem;
import com.cyvofen.main.wiki.lookupwiki.helper.TextBubbles;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.binding.SingleSentenceBinding;

public class SingleSentenceBinder extends me.drakeet.multitype.ItemViewBinder {

    private LookupView presenter;

    public SingleSentenceBinder(LookupView presenter) {
        this.presenter = presenter;
    }


    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }


    @NonNull
    protected SingleSentenceHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        SingleSentenceBinding binding = DataBindingUtil.inflate(inflater, R.layout.lookup_wiki_item_new_single_sentence, container, false);
        // Sets a 10dp bottom padding at creation; bind then always replaces it with 18dp or 6dp,
        // converted to pixels through DensityUtil.
        binding.sentenceText.setPadding(0,0,0,DensityUtil.dpToPx(binding.sentenceText.getContext(),10f));
        return new SingleSentenceHolder(binding);
    }


    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bind((SingleSentenceHolder)holder, (SentenceItem) item);
    }


    protected void bind(@NonNull SingleSentenceHolder holder, @NonNull SentenceItem item) {
        holder.bind(item);
    }

    class SingleSentenceHolder extends RecyclerView.ViewHolder {

        SingleSentenceBinding binding;
        SingleSentenceCallback callback;

        public SingleSentenceHolder(SingleSentenceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(SentenceItem item) {
            if (callback == null) {
                callback = new SingleSentenceCallback();
            }
            callback.setSentence(item);
            binding.setSentence(item);
            binding.setCallback(callback);
            TextBubbles.showTextWithAction(item.sentence, item.wordText, binding.sentenceText, false, presenter);
            // the last item of the list gets a larger bottom padding
            if(getAdapter().getItems().indexOf(item)+1 == getAdapter().getItems().size()){
                // The last row is found by value. In a 3-item list, the item at index 2 gives 2 +
                // 1 == 3 and gets 18dp, and every other row gets 6dp. indexOf uses equals and
                // returns the first match, so an equal item earlier in the list changes the
                // result. Both branches set the padding, so a recycled holder keeps no stale
                // value.
                binding.sentenceText.setPadding(0,0,0,DensityUtil.dpToPx(binding.sentenceLayout.getContext(),18f));
            }else{
                binding.sentenceText.setPadding(0,0,0,DensityUtil.dpToPx(binding.sentenceLayout.getContext(),6f));
            }
        }
    }

    /**
     * Given to the binding as its callback object; its three callback methods have empty bodies.
     */
    private class SingleSentenceCallback implements AudioCallback {

        private SentenceItem sentence;

        public void setSentence(SentenceItem sentence) {
            this.sentence = sentence;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onComplete() {

        }
    }
}
