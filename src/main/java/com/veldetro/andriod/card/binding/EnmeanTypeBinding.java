package com.veldetro.andriod.card.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * A part of speech heading the English meanings.
 */
public class EnmeanTypeBinding extends com.veldetro.andriod.card.databinding.LookupWikiItemNewEnmeanTypeBinding {

    public EnmeanTypeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    /** The mapper's binding of {@code lookup_wiki_item_new_enmean_type}, under the name the wiki list uses. */
    public static EnmeanTypeBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/lookup_wiki_item_new_enmean_type_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EnmeanTypeBinding(bindingComponent, view);
    }
}
