/*
 * Shows an EnMeanItem as a nested, non-scrolling list inside each card. Each holder builds its own
 * MultiTypeAdapter once in its constructor and keeps it; binding hands item.items to that inner
 * adapter, and the presenter reaches the sentence rows through SingleSentenceBinder.
 */
package com.cyvofen.main.wiki.lookupwiki.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyvofen.client.business.util.CollectionUtils;
import com.cyvofen.main.wiki.lookupwiki.mvp.contract.LookupView;
import com.cyvofen.main.wiki.lookupwiki.data.EnMeanItem;
import com.cyvofen.main.wiki.lookupwiki.data.SentenceItem;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.binding.DetailBinding;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class DetailAdapter extends ItemViewBinder {

    private LookupView presenter;

    public DetailAdapter(LookupView presenter) {
        this.presenter = presenter;
    }

    @NonNull
    protected DetailHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        DetailBinding binding = DataBindingUtil.inflate(inflater, R.layout.lookup_wiki_item_new_detail
                , parent
                , false
        );

        return new DetailHolder(binding);
    }

    protected void bindHolder(@NonNull DetailHolder holder, @NonNull EnMeanItem emItem) {

        holder.bind(emItem);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts require this binder to be registered for EnMeanItem and to get back holders it
        // created.
        bindHolder((DetailHolder) holder, (EnMeanItem) item);
    }

    class DetailHolder extends RecyclerView.ViewHolder {

        private MultiTypeAdapter adapter;

        private DetailBinding binding;

        public DetailHolder(DetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            setUpList();

        }

        private void setUpList() {
            adapter = new MultiTypeAdapter();
            // These two registrations fix the row types: EnMeanItem.items may hold only
            // SentenceItem and String entries.
            adapter.register(SentenceItem.class, new SingleSentenceBinder(presenter));
            adapter.register(String.class, new EnmeanTypeBinder());
            binding.list.setAdapter(adapter);
            // Vertical scrolling is off in the inner list, so scroll gestures are left to the
            // outer list.
            binding.list.setLayoutManager(new LinearLayoutManager(binding.list.getContext(), LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }


        /**
         * Items are set when the inner adapter is empty or holds another item's list. Later binds
         * of this holder to the same list leave the inner list as it was.
         */
        void bind(EnMeanItem item) {
            // The != compares list references: an equal but new list object still triggers a
            // reset, and an empty inner adapter is always filled.
            if (CollectionUtils.isEmpty(adapter.getItems()) || adapter.getItems() != item.items) {
                adapter.setItems(item.items);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
