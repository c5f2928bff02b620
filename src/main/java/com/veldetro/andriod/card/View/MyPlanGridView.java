package com.veldetro.andriod.card.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The plan screen's book grid: a GridView that takes the height of all its rows, so that it
 * lies inside a scrolling page.
 */
public class MyPlanGridView extends GridView {

	public MyPlanGridView(Context context) {
		super(context);
	}

	public MyPlanGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
