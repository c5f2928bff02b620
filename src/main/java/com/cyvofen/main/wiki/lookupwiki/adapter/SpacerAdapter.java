/*
 * Gives a WikiFooterItem a blank, full-width FrameLayout 54 dp high, built in code without a
 * layout file, which leaves space at the end of the list. The row carries no data, so binding does
 * nothing.
 */
package com.cyvofen.main.wiki.lookupwiki.adapter;

import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvofen.client.framework.file.DensityUtil;
import com.cyvofen.main.wiki.lookupwiki.data.WikiFooterItem;

import me.drakeet.multitype.ItemViewBinder;

public class SpacerAdapter extends ItemViewBinder {

    @NonNull
    protected SpacerHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        FrameLayout view = new FrameLayout(parent.getContext());
        // The height is given in dp and turned into pixels by DensityUtil.dip2px against the
        // parent's context.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(parent.getContext(), 54)));
        return new SpacerHolder(view);
    }

    protected void bindHolder(@NonNull SpacerHolder holder, @NonNull WikiFooterItem item) {
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts require this binder to receive only WikiFooterItem rows.
        bindHolder((SpacerAdapter.SpacerHolder) holder, (WikiFooterItem) item);
    }

    class SpacerHolder extends RecyclerView.ViewHolder {

        public SpacerHolder(View view) {
            super(view);
        }
    }
}
