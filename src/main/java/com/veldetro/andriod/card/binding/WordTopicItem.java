package com.veldetro.andriod.card.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * The word row as WikiViewHolderFactory makes it for {@code lookup_wiki_item_word_topic}.
 */
public class WordTopicItem extends WordItem {

    public WordTopicItem(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    /** The mapper's binding of {@code lookup_wiki_item_word_topic}, under the name the wiki list uses. */
    public static WordTopicItem bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/lookup_wiki_item_word_topic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WordTopicItem(bindingComponent, view);
    }
}
