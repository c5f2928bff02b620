/*
 * Shows a PhraseData item as a row whose phraseList container holds one inflated child layout per
 * phrase element. The holder keeps a growing cache of element bindings and reuses them across
 * binds. It rebuilds the container's children only when the element count changes, and otherwise
 * updates them in place. TextBubbles styles each element's text against the item's word.
 */
package com.cyvofen.main.wiki.lookupwiki.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyvofen.main.wiki.lookupwiki.data.PhraseData;
import com.cyvofen.main.wiki.lookupwiki.helper.TextBubbles;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.binding.PhraseBinding;
import com.veldetro.andriod.card.binding.PhraseElementBinding;

import java.util.ArrayList;
import java.util.List;

public class PhraseBinder extends me.drakeet.multitype.ItemViewBinder {


    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }


    @NonNull
    protected PhraseHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        PhraseBinding binding = DataBindingUtil.inflate(inflater, R.layout.lookup_wiki_item_new_phrase, container, false);
        return new PhraseHolder(binding);
    }


    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bind((PhraseHolder) holder, (PhraseData) item);
    }


    protected void bind(@NonNull PhraseHolder holder, @NonNull PhraseData item) {
        holder.bind(item);
    }

    class PhraseHolder extends RecyclerView.ViewHolder {

        private PhraseBinding binding;
        /**
         * A cache that only grows: after a bind with n elements, the first n entries are the ones
         * shown, and any extra entries stay detached for later reuse.
         */
        private List<PhraseElementBinding> elements;

        public PhraseHolder(PhraseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(PhraseData item) {
            // An empty element list gives size 0, so nothing is inflated and the container is
            // emptied unless it already has no children.
            List<PhraseData.PhraseElementData> items = item.elements;
            int size = items.size();
            if (elements == null) {
                elements = new ArrayList<>(size);
            }
            // Inflates only enough new element layouts to cover size. For example, with 2 cached
            // bindings and 4 elements, 2 more are inflated; a bind with fewer elements inflates
            // nothing.
            while (elements.size() < size) {
                PhraseElementBinding elementBinding = DataBindingUtil.inflate(LayoutInflater.from(binding.phraseList.getContext()), R.layout.lookup_wiki_item_new_phrase_element, binding.phraseList, false);
                elements.add(elementBinding);
            }
            // rebuild the child views only when their count changed
            if (binding.phraseList.getChildCount() != size) {
                // Cached roots may still be attached from the previous bind, and addView throws
                // IllegalStateException for a view that already has a parent, so every child is
                // detached first. Example: 3 shown and 2 now needed removes all 3 and re-adds the
                // first 2.
                binding.phraseList.removeAllViews();
                for (int i = 0; i < size; i++) {
                    PhraseData.PhraseElementData data = items.get(i);
                    elements.get(i).setPhrase(data);
                    TextBubbles.showText(data.content, item.word, elements.get(i).phraseText);
                    binding.phraseList.addView(elements.get(i).getRoot());
                }
            } else {
                // With the same child count, the children are the first size cached bindings in
                // order, so each one gets the new data and its text styled again.
                for (int i = 0; i < size; i++) {
                    PhraseData.PhraseElementData data = items.get(i);
                    elements.get(i).setPhrase(data);
                    TextBubbles.showText(data.content, item.word, elements.get(i).phraseText);
                }
            }
        }
    }
}
