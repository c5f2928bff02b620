package com.veldetro.andriod.card.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * The English meaning row as WikiViewHolderFactory makes it for {@code lookup_wiki_item_3rd_enmean}.
 */
public class EnMeanItem extends PlaceholderItem {

    public EnMeanItem(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    /** The mapper's binding of {@code lookup_wiki_item_3rd_enmean}, under the name the wiki list uses. */
    public static EnMeanItem bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/lookup_wiki_item_3rd_enmean_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EnMeanItem(bindingComponent, view);
    }
}
