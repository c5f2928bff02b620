package com.veldetro.andriod.card.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view that shows a problem's picture (and a profile picture), built in code or named
 * in a layout.
 */
public class MyExampleImageView extends ImageView {

	public MyExampleImageView(Context context) {
		super(context);
	}

	public MyExampleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
