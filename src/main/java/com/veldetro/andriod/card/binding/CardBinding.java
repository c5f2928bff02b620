package com.veldetro.andriod.card.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * The TV clip row as SentenceBinder2 makes it for {@code lookup_wiki_item_new_tv}.
 */
public class CardBinding extends VideoHolder {

    public CardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    /** The mapper's binding of {@code lookup_wiki_item_new_tv}, under the name the wiki list uses. */
    public static CardBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/lookup_wiki_item_new_tv_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CardBinding(bindingComponent, view);
    }
}
