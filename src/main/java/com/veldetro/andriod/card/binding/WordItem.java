package com.veldetro.andriod.card.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldetro.andriod.card.R;

/**
 * The word row of the wiki list (the word, its phonetic and meaning, its collect mark, the accent and
 * section toggles, the error report) as WikiViewBinder fills it, over the layout's binding.
 */
public class WordItem extends com.veldetro.andriod.card.databinding.LookupWikiItemWordTopicBinding {

    public final TextView wordView;
    public final ImageView voiceIcon;
    private final View errorFeedback;
    private View.OnClickListener errorFeedbackListener;
    private int highlightType;
    private boolean showTap;
    private int displayMode;
    private boolean firstInSection;
    private boolean expandable;

    public WordItem(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        wordView = wordTitle;
        voiceIcon = badgeIcon;
        errorFeedback = root.findViewById(R.id.wiki_error_feedback);
    }

    public void setFont(Typeface font) {
        setTypeface(font);
    }

    public void setHighlightType(int highlightType) {
        this.highlightType = highlightType;
    }

    public void setShowTap(boolean showTap) {
        this.showTap = showTap;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /** Shows the section's loading mark while its further rows load. */
    public void setFirstInSection(boolean firstInSection) {
        this.firstInSection = firstInSection;
        progress.setVisibility(firstInSection ? View.VISIBLE : View.GONE);
    }

    public View.OnClickListener getErrorFeedbackListener() {
        return errorFeedbackListener;
    }

    public void setErrorFeedbackListener(View.OnClickListener listener) {
        errorFeedbackListener = listener;
        errorFeedback.setOnClickListener(listener);
    }

    /** The accent (its frame) plays the word. */
    public View.OnClickListener getAccentListener() {
        return getFrameClickListener();
    }

    public void setAccentListener(View.OnClickListener listener) {
        setFrameClickListener(listener);
    }

    public void setCollected(boolean collected) {
        setFavorite(collected);
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
        toggleLabel.setEnabled(expandable);
    }

    /** The section's toggle label opens or folds the word's forms. */
    public View.OnClickListener getExpandListener() {
        return getLabelClickListener();
    }

    public void setExpandListener(View.OnClickListener listener) {
        setLabelClickListener(listener);
    }

    public void setCollapsed(boolean collapsed) {
        setExpanded(collapsed);
    }
}
