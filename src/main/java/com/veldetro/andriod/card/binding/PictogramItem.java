package com.veldetro.andriod.card.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;

/**
 * The word's form picture row of the wiki list.
 */
public class PictogramItem extends com.veldetro.andriod.card.databinding.LookupWikiItemPictogramBinding {

    public final ImageView pictogramImage;

    public PictogramItem(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        pictogramImage = pictogram;
    }

    /** The mapper's binding of {@code lookup_wiki_item_pictogram}, under the name the wiki list uses. */
    public static PictogramItem bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/lookup_wiki_item_pictogram_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PictogramItem(bindingComponent, view);
    }
}
