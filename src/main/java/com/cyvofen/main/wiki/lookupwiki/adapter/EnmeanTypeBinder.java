/*
 * Shows a plain string as one row of a multitype RecyclerView list. onCreateViewHolder inflates a
 * data-bound layout through createHolder. onBindViewHolder casts the holder and the item, and bind
 * then writes the string into the typeText view.
 */
package com.cyvofen.main.wiki.lookupwiki.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.binding.EnmeanTypeBinding;

public class EnmeanTypeBinder extends me.drakeet.multitype.ItemViewBinder {


    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }


    @NonNull
    protected EnmeanTypeHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        EnmeanTypeBinding binding = DataBindingUtil.inflate(inflater, R.layout.lookup_wiki_item_new_enmean_type, container, false);
        return new EnmeanTypeHolder(binding);
    }


    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Both casts assume the adapter routes only String items to this binder; any other item
        // type throws ClassCastException here.
        bind((EnmeanTypeHolder)holder,(String) item);
    }


    protected void bind(@NonNull EnmeanTypeHolder holder, @NonNull String  item) {
         holder.binding.typeText.setText(item);
    }

    /**
     * Keeps the inflated binding so bind can reach typeText without any view lookup.
     */
    class EnmeanTypeHolder extends RecyclerView.ViewHolder {
        public EnmeanTypeBinding binding;

        public EnmeanTypeHolder(EnmeanTypeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }
}
