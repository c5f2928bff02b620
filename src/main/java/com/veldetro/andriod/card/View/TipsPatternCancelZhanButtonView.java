package com.veldetro.andriod.card.View;

import android.content.Context;
import android.util.AttributeSet;

/** The tip view of its layout (code 711 in TipsViewManager); it shows the layout's own text. */
public class TipsPatternCancelZhanButtonView extends TipsPatternView {

	public TipsPatternCancelZhanButtonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TipsPatternCancelZhanButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TipsPatternCancelZhanButtonView(Context context) {
		super(context);
	}
}
