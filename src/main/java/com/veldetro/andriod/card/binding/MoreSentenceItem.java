package com.veldetro.andriod.card.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The further sentences row of the wiki list: its title and a container of sentence rows.
 */
public class MoreSentenceItem extends com.veldetro.andriod.card.databinding.LookupWikiItemMoreSentenceBinding {

    public final LinearLayout sentenceContainer;

    public MoreSentenceItem(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        sentenceContainer = sentenceLayout;
    }

    public void setTitle(String title) {
        setText(title);
    }

    public void setEmpty(boolean empty) {
        sentenceLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    public void setSentencesExpanded(boolean expanded) {
        setExpanded(expanded);
    }

    /** The mapper's binding of {@code lookup_wiki_item_more_sentence}, under the name the wiki list uses. */
    public static MoreSentenceItem bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/lookup_wiki_item_more_sentence_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MoreSentenceItem(bindingComponent, view);
    }
}
