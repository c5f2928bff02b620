package com.veldetro.andriod.card.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * One form of the word (its name and the form) in the forms row.
 */
public class DeformElementItem extends DeformElementBinding {

    public DeformElementItem(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    /** The mapper's binding of {@code lookup_wiki_word_deform_element}, under the name the wiki list uses. */
    public static DeformElementItem bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/lookup_wiki_word_deform_element_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DeformElementItem(bindingComponent, view);
    }
}
