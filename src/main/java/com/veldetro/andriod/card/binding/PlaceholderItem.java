package com.veldetro.andriod.card.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * The third-party English meaning row of the wiki list (bound with nothing yet).
 */
public class PlaceholderItem extends com.veldetro.andriod.card.databinding.LookupWikiItem3rdEnmeanBinding {

    public PlaceholderItem(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
