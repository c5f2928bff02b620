package com.veldetro.andriod.card.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.wefika.flowlayout.FlowLayout;

/**
 * A related words section of the lookup page (synonyms, antonyms, similar words).
 */
public class WordCompareBinding extends com.veldetro.andriod.card.databinding.LookupWikiItemNewWordCompareBinding {

    public final FlowLayout wordLayout;

    public WordCompareBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        wordLayout = words;
    }

    /** The mapper's binding of {@code lookup_wiki_item_new_word_compare}, under the name the wiki list uses. */
    public static WordCompareBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/lookup_wiki_item_new_word_compare_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WordCompareBinding(bindingComponent, view);
    }
}
