package com.cyvofen.main.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The show-off screen's card layer: the card with its circle, ribbon, titles, arrows and close
 * button laid over one another.
 */
public class ShowOffDragView extends FrameLayout {
    public ShowOffDragView(Context context) {
        super(context);
    }

    public ShowOffDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
