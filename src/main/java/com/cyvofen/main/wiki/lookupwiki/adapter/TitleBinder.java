/*
 * Shows a collapsible section title and expands or collapses its content in the list. The holder
 * binds a DetailWrapper together with a per-holder TitleCallback. A toggle flips the wrapper's
 * expanded flag, then adds or removes the wrapper's content item through the LookupAdapter, and
 * finally refreshes the title row.
 */
package com.cyvofen.main.wiki.lookupwiki.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyvofen.main.wiki.lookupwiki.LookupAdapter;
import com.cyvofen.main.wiki.lookupwiki.contract.title.ToggleCallback;
import com.cyvofen.main.wiki.lookupwiki.data.DetailWrapper;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.binding.TitleBinding;

public class TitleBinder extends me.drakeet.multitype.ItemViewBinder {


    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }


    @NonNull
    protected TitleHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        TitleBinding binding = DataBindingUtil.inflate(inflater, R.layout.lookup_wiki_item_new_title, container, false);
        return new TitleHolder(binding);
    }


    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bind((TitleHolder)holder, (DetailWrapper) item);
    }


    protected void bind(@NonNull TitleHolder holder, @NonNull DetailWrapper item) {
        holder.bind(item);
    }

    class TitleHolder extends RecyclerView.ViewHolder {

        TitleBinding binding;
        TitleCallback callback;
        public TitleHolder(TitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(DetailWrapper title) {
            // The callback is reused across binds and re-pointed at each new title, so a toggle
            // always acts on the row currently shown.
            if (callback == null) {
                callback = new TitleCallback();
            }
            callback.setTitle(title);
            binding.setCallback(callback);
            binding.setTitle(title);
        }
    }

    private class TitleCallback implements ToggleCallback {

        private DetailWrapper title;

        public void setTitle(DetailWrapper title) {
            this.title = title;
        }

        @Override
        public void onStop() {

        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onToggle() {
            // The flag is flipped first, so the branch below reads the new state. A collapsed
            // title becomes expanded and its item is added; an expanded one becomes collapsed and
            // its item is removed.
            title.setExpanded(!title.isExpanded());
            // getAdapter returns the adapter this binder is registered with; the cast throws
            // ClassCastException unless that adapter is a LookupAdapter.
            LookupAdapter adapter = (LookupAdapter) getAdapter();
            if (title.isExpanded()) {

                adapter.addItem(title.getItem());

            } else {
                adapter.removeItem(title.getItem());
            }
            // Runs after the add or remove so the title row is rebound with the flipped flag.
            adapter.refreshItem(title);
        }
    }
}
