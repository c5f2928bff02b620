package com.veldetro.andriod.card.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

/**
 * A text row of the wiki list (the word's root, its English meaning): a title and the text.
 */
public class TextItem extends com.veldetro.andriod.card.databinding.LookupWikiItemTextBinding {

    public final TextView contentText;

    public TextItem(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        contentText = textView;
    }

    public void setContent(String content) {
        setText(content);
    }

    /** The mapper's binding of {@code lookup_wiki_item_text}, under the name the wiki list uses. */
    public static TextItem bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/lookup_wiki_item_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TextItem(bindingComponent, view);
    }
}
