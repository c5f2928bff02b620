package com.veldetro.andriod.card.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.cyvofen.main.wiki.listener.SubHeaderBinder;

/**
 * The tip row at the foot of the wiki list: its button opens the dictionary app.
 */
public class SubHeaderItem extends com.veldetro.andriod.card.databinding.LookupWikiItemButtonBinding {

    private SubHeaderBinder binder;

    public SubHeaderItem(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    public SubHeaderBinder getBinder() {
        return binder;
    }

    public void setBinder(SubHeaderBinder binder) {
        this.binder = binder;
        setButtonListener(binder);
    }
}
