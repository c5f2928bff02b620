/*
 * Shows an EtymaItem as a text row. createHolder inflates a data-bound layout, and bind passes
 * only the item's content field to the binding's content variable, so no other field of the item
 * reaches the view.
 */
package com.cyvofen.main.wiki.lookupwiki.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyvofen.main.wiki.lookupwiki.data.EtymaItem;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.binding.TextBinding;

public class TextBinder extends me.drakeet.multitype.ItemViewBinder {


    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }


    @NonNull
    protected TextHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        TextBinding binding = DataBindingUtil.inflate(inflater, R.layout.lookup_wiki_item_new_text, parent, false);
        return new TextHolder(binding);
    }


    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
         // The casts require the adapter to route only EtymaItem objects to this binder; any other
         // type throws ClassCastException.
         bind((TextHolder)holder,(EtymaItem) item);
    }


    protected void bind(@NonNull TextHolder holder, @NonNull EtymaItem item) {
         holder.binding.setContent(item.content);
    }

    class TextHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so bind can set variables on the inflated layout.
         */
        TextBinding binding;

        public TextHolder(TextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
