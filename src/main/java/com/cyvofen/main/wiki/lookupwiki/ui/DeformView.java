package com.cyvofen.main.wiki.lookupwiki.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Shows a word's deforms (plural, past tense ...) in the lookup wiki.
 */
public class DeformView extends LinearLayout {
    public DeformView(Context context) {
        super(context);
    }

    public DeformView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
