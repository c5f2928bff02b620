package com.veldetro.andriod.card.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * The tip row as WikiViewHolderFactory makes it for {@code lookup_wiki_item_button}.
 */
public class ButtonItem extends SubHeaderItem {

    public ButtonItem(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    /** The mapper's binding of {@code lookup_wiki_item_button}, under the name the wiki list uses. */
    public static ButtonItem bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/lookup_wiki_item_button_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ButtonItem(bindingComponent, view);
    }
}
