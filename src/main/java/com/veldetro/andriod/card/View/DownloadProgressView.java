package com.veldetro.andriod.card.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The home screen's word download indicator, shown while the words of the book download.
 */
public class DownloadProgressView extends ProgressBar {

	public DownloadProgressView(Context context) {
		super(context);
	}

	public DownloadProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
