package com.veldetro.andriod.card.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The word's forms row of the wiki list: a container of form rows, hidden when there are none.
 */
public class WordDeformsItem extends com.veldetro.andriod.card.databinding.LookupWikiItemWordDeformBinding {

    public final LinearLayout deformContainer;

    public WordDeformsItem(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        deformContainer = container;
    }

    public void setEmpty(boolean empty) {
        setVisible(!empty);
    }
}
