package com.veldetro.andriod.card.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.cyvofen.main.wiki.lookupwiki.data.DetailedMean;

/**
 * One Chinese meaning of the detailed meanings section.
 */
public class MeanBinding extends com.veldetro.andriod.card.databinding.LookupWikiItemNewMeanBinding {

    public MeanBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    public void setMean(DetailedMean.CnMean mean) {
        setMeanData(mean);
    }

    /** The mapper's binding of {@code lookup_wiki_item_new_mean}, under the name the wiki list uses. */
    public static MeanBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/lookup_wiki_item_new_mean_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MeanBinding(bindingComponent, view);
    }
}
