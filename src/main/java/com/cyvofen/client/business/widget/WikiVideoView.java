package com.cyvofen.client.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The video player of a word's wiki (the word's TV clip).
 */
public class WikiVideoView extends FrameLayout {
    public WikiVideoView(Context context) {
        super(context);
    }

    public WikiVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
