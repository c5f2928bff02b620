package com.veldetro.andriod.card.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvofen.main.wiki.lookupwiki.ui.DeformView;

/**
 * The word's forms section of the lookup page: the forms' container and their count mark.
 */
public class DeformBinding extends com.veldetro.andriod.card.databinding.LookupWikiItemNewDeformBinding {

    public final LinearLayout deformLayout;
    public final DeformView indicator;

    public DeformBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        deformLayout = itemContainer;
        indicator = deformView;
    }

    /** The mapper's binding of {@code lookup_wiki_item_new_deform}, under the name the wiki list uses. */
    public static DeformBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/lookup_wiki_item_new_deform_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DeformBinding(bindingComponent, view);
    }
}
