package com.veldetro.andriod.card.View.Slide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A home screen panel that the user slides sideways to show the view behind it; it can be locked
 * in place, and put back.
 */
public class SlideView extends HorizontalScrollView {

	private boolean mLockSlide = false;

	public SlideView(Context context) {
		super(context);
	}

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmLockSlide(boolean mLockSlide) {
		this.mLockSlide = mLockSlide;
	}

	/** The panel is where it started. */
	public boolean isbNotMove() {
		return getScrollX() == 0;
	}

	/** Puts the panel back where it started. */
	public void resetScrollX() {
		scrollTo(0, 0);
	}

	/** Hides the view that sliding showed, by putting the panel back. */
	public void hideCurView() {
		smoothScrollTo(0, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return !mLockSlide && super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return !mLockSlide && super.onInterceptTouchEvent(ev);
	}
}
