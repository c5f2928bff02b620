package com.veldetro.andriod.card.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * The phrase row of the wiki list (bound with nothing yet).
 */
public class PhraseItem extends com.veldetro.andriod.card.databinding.LookupWikiItemPhraseBinding {

    public PhraseItem(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    /** The mapper's binding of {@code lookup_wiki_item_phrase}, under the name the wiki list uses. */
    public static PhraseItem bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/lookup_wiki_item_phrase_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PhraseItem(bindingComponent, view);
    }
}
