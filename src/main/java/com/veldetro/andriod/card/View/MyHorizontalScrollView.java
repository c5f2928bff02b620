package com.veldetro.andriod.card.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The home screen's sliding page: the left menu lies left of the page, and the page's left button
 * slides the page across to show the menu and back again.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

	private boolean leftMenuOut = false;

	public MyHorizontalScrollView(Context context) {
		super(context);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Slides the page: with the menu in, the page moves right to show the menu and keeps
	 * buttonWidth of itself in view; with the menu out, the page comes back.
	 */
	public void clickLeftButton(int buttonWidth) {
		if (leftMenuOut) {
			smoothScrollTo(getMenuWidth(buttonWidth), 0);
		} else {
			smoothScrollTo(0, 0);
		}
		leftMenuOut = !leftMenuOut;
	}

	private int getMenuWidth(int buttonWidth) {
		return Math.max(getWidth() - buttonWidth, 0);
	}

	public boolean isLeftMenuOut() {
		return leftMenuOut;
	}
}
