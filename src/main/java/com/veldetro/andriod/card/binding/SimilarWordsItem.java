package com.veldetro.andriod.card.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.wefika.flowlayout.FlowLayout;

/**
 * The similar words row of the wiki list: its title and the words, each a tap away from its compare.
 */
public class SimilarWordsItem extends com.veldetro.andriod.card.databinding.LookupWikiItemWordCompareBinding {

    public final FlowLayout similarWordsContainer;

    public SimilarWordsItem(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        similarWordsContainer = words;
    }

    public void setTitle(String title) {
        setWord(title);
    }
}
