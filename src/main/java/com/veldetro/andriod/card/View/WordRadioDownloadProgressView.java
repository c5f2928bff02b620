package com.veldetro.andriod.card.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The word radio screen's download bar: the share of the radio cards downloaded, 0 to 100. */
public class WordRadioDownloadProgressView extends ProgressBar {

	public WordRadioDownloadProgressView(Context context) {
		super(context, null, android.R.attr.progressBarStyleHorizontal);
	}

	public WordRadioDownloadProgressView(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}
}
