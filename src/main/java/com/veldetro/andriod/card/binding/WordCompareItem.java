package com.veldetro.andriod.card.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * The similar words row as WikiViewHolderFactory makes it for {@code lookup_wiki_item_word_compare}.
 */
public class WordCompareItem extends SimilarWordsItem {

    public WordCompareItem(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    /** The mapper's binding of {@code lookup_wiki_item_word_compare}, under the name the wiki list uses. */
    public static WordCompareItem bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/lookup_wiki_item_word_compare_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WordCompareItem(bindingComponent, view);
    }
}
