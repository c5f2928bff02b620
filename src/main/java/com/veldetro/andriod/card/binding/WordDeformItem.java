package com.veldetro.andriod.card.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * The forms row as WikiViewHolderFactory makes it for {@code lookup_wiki_item_word_deform}.
 */
public class WordDeformItem extends WordDeformsItem {

    public WordDeformItem(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    /** The mapper's binding of {@code lookup_wiki_item_word_deform}, under the name the wiki list uses. */
    public static WordDeformItem bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/lookup_wiki_item_word_deform_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WordDeformItem(bindingComponent, view);
    }
}
