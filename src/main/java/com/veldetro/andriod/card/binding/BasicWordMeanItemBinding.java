package com.veldetro.andriod.card.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * One part of speech with its meanings on the word card.
 */
public class BasicWordMeanItemBinding extends com.veldetro.andriod.card.databinding.LookupWikiItemNewBasicwordMeanItemBinding {

    public BasicWordMeanItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    /** The mapper's binding of {@code lookup_wiki_item_new_basicword_mean_item}, under the name the wiki list uses. */
    public static BasicWordMeanItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/lookup_wiki_item_new_basicword_mean_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BasicWordMeanItemBinding(bindingComponent, view);
    }
}
