package com.veldetro.andriod.card.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One further sentence (with its translation and speaker) in the further sentences row.
 */
public class SentenceElementItem extends com.veldetro.andriod.card.databinding.WikiSentenceElementBinding {

    public final TextView sentenceText;
    public final ImageView voiceIcon;
    private boolean showDivider;

    public SentenceElementItem(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        sentenceText = textPrimary;
        voiceIcon = speakerIcon;
    }

    public void setListener(View.OnClickListener listener) {
        setClickHandler(listener);
    }

    public void setShowDivider(boolean show) {
        showDivider = show;
    }

    /** The mapper's binding of {@code lookup_wiki_sentence_element}, under the name the wiki list uses. */
    public static SentenceElementItem bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/lookup_wiki_sentence_element_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SentenceElementItem(bindingComponent, view);
    }
}
