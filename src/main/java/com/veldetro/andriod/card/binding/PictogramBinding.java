package com.veldetro.andriod.card.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;

import com.veldetro.andriod.card.R;

/**
 * The word's form picture section of the lookup page.
 */
public class PictogramBinding extends LookupWikiItemNewPictogramBinding {

    public final ImageView imageView;

    public PictogramBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        imageView = (ImageView) root.findViewById(R.id.lookup_pictogram_image);
    }

    /** The mapper's binding of {@code lookup_wiki_item_new_pictogram}, under the name the wiki list uses. */
    public static PictogramBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/lookup_wiki_item_new_pictogram_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PictogramBinding(bindingComponent, view);
    }
}
