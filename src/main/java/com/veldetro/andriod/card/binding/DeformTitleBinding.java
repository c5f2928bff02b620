package com.veldetro.andriod.card.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

/**
 * The title row (the word) above its forms.
 */
public class DeformTitleBinding extends com.veldetro.andriod.card.databinding.WikiWordDeformElementTitleBinding {

    public final TextView titleText;

    public DeformTitleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        titleText = title;
    }

    /** The mapper's binding of {@code lookup_wiki_word_deform_element_title}, under the name the wiki list uses. */
    public static DeformTitleBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/lookup_wiki_word_deform_element_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DeformTitleBinding(bindingComponent, view);
    }
}
