package com.veldetro.andriod.card.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A section of the lookup page holding its own list (the detailed or English meanings).
 */
public class DetailBinding extends com.veldetro.andriod.card.databinding.LookupWikiItemNewDetailBinding {

    public final RecyclerView list;

    public DetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        list = recyclerView;
    }

    /** The mapper's binding of {@code lookup_wiki_item_new_detail}, under the name the wiki list uses. */
    public static DetailBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/lookup_wiki_item_new_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DetailBinding(bindingComponent, view);
    }
}
