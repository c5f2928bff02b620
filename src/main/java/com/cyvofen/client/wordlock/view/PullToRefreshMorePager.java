package com.cyvofen.client.wordlock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame around the word's "more info" pager on the lock screen.
 */
public class PullToRefreshMorePager extends FrameLayout {

    public PullToRefreshMorePager(Context context) {
        super(context);
    }

    public PullToRefreshMorePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
