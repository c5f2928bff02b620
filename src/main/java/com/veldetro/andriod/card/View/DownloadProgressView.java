package com.veldetro.andriod.card.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The home screen's word download bar, shown while the words of the book download: the share of
 * them downloaded, 0 to 100.
 */
public class DownloadProgressView extends ProgressBar {

	public DownloadProgressView(Context context) {
		super(context, null, android.R.attr.progressBarStyleHorizontal);
	}

	public DownloadProgressView(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}
}
