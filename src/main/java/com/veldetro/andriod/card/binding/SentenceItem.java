package com.veldetro.andriod.card.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;

import com.veldetro.andriod.card.R;

/**
 * The topic's sentence row of the wiki list: the sentence with its translation and picture, its
 * recording (a tap plays it) and the toggle of the further sentences.
 */
public class SentenceItem extends com.veldetro.andriod.card.databinding.LookupWikiItemSentenceBinding {

    public final ImageView sentenceImage;
    public final ImageView voiceIcon;
    private boolean showTap;
    private int highlightType;
    private int displayMode;
    private boolean expandable;

    public SentenceItem(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        sentenceImage = (ImageView) root.findViewById(R.id.wiki_sentence_image);
        voiceIcon = speakerButton;
    }

    public void setShowTap(boolean showTap) {
        this.showTap = showTap;
    }

    public void setHighlightType(int highlightType) {
        this.highlightType = highlightType;
    }

    public void setShowTranslation(boolean show) {
        setHasTranslation(show);
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /** A tap on the sentence (or its speaker) plays it. */
    public View.OnClickListener getSentenceListener() {
        return super.getExpandListener();
    }

    public void setSentenceListener(View.OnClickListener listener) {
        super.setExpandListener(listener);
    }

    /** The toggle below the sentence opens or folds the further sentences. */
    @Override
    public View.OnClickListener getExpandListener() {
        return getToggleClickListener();
    }

    @Override
    public void setExpandListener(View.OnClickListener listener) {
        setToggleClickListener(listener);
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
        toggleText.setEnabled(expandable);
    }

    /** Shows the loading mark while the further sentences load. */
    public void setFirstInSection(boolean loading) {
        setLoading(loading);
    }

    public void setCollapsed(boolean collapsed) {
        setExpanded(collapsed);
    }

    /** The mapper's binding of {@code lookup_wiki_item_sentence}, under the name the wiki list uses. */
    public static SentenceItem bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/lookup_wiki_item_sentence_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SentenceItem(bindingComponent, view);
    }
}
