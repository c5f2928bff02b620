/*
 * Shows a word's deforms in the holder's deformLayout as one title row carrying the word, then one
 * element row per deform, with an indicator sized to the count. bind rebuilds every child only
 * when the number of element rows differs from the new deform count. Otherwise it reuses the rows,
 * fetching element bindings from view tags and the title binding from its root view, and only
 * rewrites their data.
 */
package com.cyvofen.main.wiki.lookupwiki.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyvofen.main.wiki.lookupwiki.data.DeformItem;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.binding.DeformBinding;
import com.veldetro.andriod.card.binding.DeformElementBinding;
import com.veldetro.andriod.card.binding.DeformTitleBinding;

import me.drakeet.multitype.ItemViewBinder;

public class DeformAdapter extends ItemViewBinder {

    @NonNull
    protected DeformHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        DeformBinding binding = DataBindingUtil.inflate(inflater, R.layout.lookup_wiki_item_new_deform
                , parent
                , false
        );

        return new DeformHolder(binding);
    }

    protected void bindHolder(@NonNull DeformHolder holder, @NonNull DeformItem item) {

        holder.bind(item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindHolder((DeformHolder) holder, (DeformItem) item);
    }

    class DeformHolder extends RecyclerView.ViewHolder {

        private DeformBinding binding;

        public DeformHolder(DeformBinding deformBinding) {
            super(deformBinding.getRoot());
            binding = deformBinding;
        }

        void bind(DeformItem item) {

            int size = item.getDeforms().size();

            // The title is the first child, so 3 deforms need 4 children. A fresh empty layout
            // gives 0 - 1 = -1, which forces a build even for zero deforms; a layout already
            // holding 3 elements is reused for any 3 new deforms.
            if (binding.deformLayout.getChildCount() - 1 != size) {
                binding.deformLayout.removeAllViews();

                DeformTitleBinding header = DataBindingUtil.inflate(LayoutInflater.from(binding.deformLayout.getContext()), R.layout.lookup_wiki_word_deform_element_title, binding.deformLayout, false);
                header.titleText.setText(item.word);
                binding.deformLayout.addView(header.getRoot());

                for (int i = 0; i < size; i += 1) {

                    DeformElementBinding element = DataBindingUtil.inflate(LayoutInflater.from(binding.deformLayout.getContext()), R.layout.lookup_wiki_word_deform_element, binding.deformLayout, false);
                    element.setDeform(item.getDeforms().get(i));
                    // The tag keeps the element binding so the reuse branch can reach it without
                    // inflating again.
                    element.getRoot().setTag(element);
                    binding.deformLayout.addView(element.getRoot());
                }

                // The indicator count is set only here, since the reuse branch runs only when the
                // count is unchanged.
                binding.indicator.setItemCount(size);

            } else {

                for (int i = 0; i < size; i += 1) {
                    // Element rows start at child 1 because child 0 is the title.
                    DeformElementBinding element = (DeformElementBinding) binding.deformLayout.getChildAt(i + 1).getTag();
                    element.setDeform(item.getDeforms().get(i));
                }

                // The title root carries no tag, so its binding is looked up from the view data
                // binding inflated.
                DeformTitleBinding header = DataBindingUtil.getBinding(binding.deformLayout.getChildAt(0));
                header.titleText.setText(item.word);

                // DO NOT UPDATE INDICATOR COUNT
            }
        }
    }
}
