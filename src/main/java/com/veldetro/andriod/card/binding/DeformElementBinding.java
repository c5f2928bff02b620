package com.veldetro.andriod.card.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.cyvofen.main.wiki.data.ExtendedWordInfo;

/**
 * One form of the word (its name and the form), in either generation's forms list.
 */
public class DeformElementBinding extends com.veldetro.andriod.card.databinding.WikiWordDeformElementBinding {

    public DeformElementBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    public void setDeform(ExtendedWordInfo.WordDeform deform) {
        setWordDeform(deform);
    }
}
