package com.veldetro.andriod.card.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The page dots under the word radio's cards. */
public class PageControlView extends LinearLayout {

	public PageControlView(Context context) {
		super(context);
	}

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
