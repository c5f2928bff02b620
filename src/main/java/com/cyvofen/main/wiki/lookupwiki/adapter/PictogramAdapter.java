/*
 * Shows a DeformationItem as a single image row in the multitype list. The holder only keeps its
 * inflated binding, and bindHolder loads item.image into its image view through PicassoUtil on
 * every bind, so a reused row is given the new item's picture.
 */
package com.cyvofen.main.wiki.lookupwiki.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyvofen.client.business.util.PicassoUtil;
import com.cyvofen.main.wiki.lookupwiki.data.DeformationItem;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.binding.PictogramBinding;

import me.drakeet.multitype.ItemViewBinder;

public class PictogramAdapter extends ItemViewBinder {

    @NonNull
    protected PictogramHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        PictogramBinding binding = DataBindingUtil.inflate(inflater, R.layout.lookup_wiki_item_new_pictogram
                , parent
                , false
        );

        return new PictogramHolder(binding);
    }

    protected void bindHolder(@NonNull PictogramHolder holder, @NonNull DeformationItem item) {
        PicassoUtil.loadWikiDeformation(holder.binding.getRoot().getContext(),
                holder.binding.imageView,
                item.image);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts require this binder to be registered for DeformationItem and to get back
        // holders it created.
        bindHolder((PictogramHolder) holder, (DeformationItem) item);
    }

    class PictogramHolder extends RecyclerView.ViewHolder {

        /**
         * Package-visible so that bindHolder in the outer binder can reach the image view
         * directly.
         */
        PictogramBinding binding;

        public PictogramHolder(PictogramBinding deformationBinding) {
            super(deformationBinding.getRoot());
            binding = deformationBinding;
        }
    }

}
