package com.veldetro.andriod.card.View;

import android.content.Context;
import android.util.AttributeSet;

/** The tip view of its layout (code 710 in TipsViewManager); it shows the layout's own text. */
public class TipsPatternCigenBianxingView extends TipsPatternView {

	public TipsPatternCigenBianxingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TipsPatternCigenBianxingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TipsPatternCigenBianxingView(Context context) {
		super(context);
	}
}
