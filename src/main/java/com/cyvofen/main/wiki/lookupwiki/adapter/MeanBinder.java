/*
 * Shows one DetailedMean.CnMean entry as a row of a multitype RecyclerView list. createHolder
 * inflates the data-bound layout and wraps it in MeanHolder. On each bind the item is handed to
 * the binding as its mean variable, so the layout's own expressions fill the views.
 */
package com.cyvofen.main.wiki.lookupwiki.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyvofen.main.wiki.lookupwiki.data.DetailedMean;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.binding.MeanBinding;

public class MeanBinder extends me.drakeet.multitype.ItemViewBinder {


    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }


    @NonNull
    protected MeanHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // Passing false keeps the row out of the container, because RecyclerView attaches the view
        // itself.
        MeanBinding binding = DataBindingUtil.inflate(inflater, R.layout.lookup_wiki_item_new_mean, container, false);
        return new MeanHolder(binding);
    }


    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts require the adapter to route only CnMean items to this binder; any other item
        // type throws ClassCastException.
        bind((MeanHolder)holder, (DetailedMean.CnMean) item);
    }


    protected void bind(@NonNull MeanHolder holder, @NonNull DetailedMean.CnMean item) {
         holder.binding.setMean(item);
    }

    class MeanHolder extends RecyclerView.ViewHolder {
        public MeanBinding binding;

        public MeanHolder(MeanBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }
}
