/*
 * Places its children side by side, each measured with the layout's own width, so card i starts at
 * x = i × width and showing it is a scroll to that offset. changeToScreen clamps and scrolls
 * through setToScreen, then calls both listeners; a finished swipe goes through changeToScreen.
 * Setting bRedoMeasure asks for a new layout, and the next onMeasure scrolls back onto the current
 * card at the new width.
 */
package com.veldetro.andriod.card.util;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * The word radio's cards side by side, one screen each; a swipe or changeToScreen moves to
 * another card and tells both listeners the new index.
 */
public class ScrollLayout extends ViewGroup {

	public interface OnScreenChangeListener {
		void onScreenChange(int currentIndex);
	}

	public interface OnScreenChangeListenerDataLoad {
		void onScreenChange(int currentIndex);
	}

	private int iCurScreen = 0;
	private int iScreenWidth = 0;
	private boolean bRedoMeasure = false;
	private Handler handler;
	private float downX;
	private OnScreenChangeListener onScreenChangeListener;
	private OnScreenChangeListenerDataLoad onScreenChangeListenerDataLoad;

	public ScrollLayout(Context context) {
		super(context);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setiScreenWidth(int iScreenWidth) {
		this.iScreenWidth = iScreenWidth;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/** The next measure works the sizes out again (after the cards changed). */
	public void setbRedoMeasure(boolean bRedoMeasure) {
		this.bRedoMeasure = bRedoMeasure;
		if (bRedoMeasure) {
			requestLayout();
		}
	}

	public void setOnScreenChangeListener(OnScreenChangeListener listener) {
		onScreenChangeListener = listener;
	}

	public void setOnScreenChangeListenerDataLoad(OnScreenChangeListenerDataLoad listener) {
		onScreenChangeListenerDataLoad = listener;
	}

	public int getCurScreen() {
		return iCurScreen;
	}

	public int getScreenCount() {
		return getChildCount();
	}

	/** The cards draw themselves again (their text colours follow the playing card). */
	public void changeViewStatus() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).invalidate();
		}
	}

	/**
	 * Before the first layout getWidth() is 0, so the width given through setiScreenWidth is used;
	 * without it an early setToScreen would scroll to 0.
	 */
	private int width() {
		return getWidth() > 0 ? getWidth() : iScreenWidth;
	}

	/** Shows card iScreen at once, telling no one. */
	public void setToScreen(int iScreen) {
		// Clamps to the children: with 5 cards, 7 gives 4 and -1 gives 0; with none the index is
		// 0.
		iCurScreen = Math.max(0, Math.min(iScreen, Math.max(getChildCount() - 1, 0)));
		scrollTo(iCurScreen * width(), 0);
	}

	/** Moves to card iScreen and tells the listeners. */
	public void changeToScreen(int iScreen) {
		setToScreen(iScreen);
		if (onScreenChangeListener != null) {
			onScreenChangeListener.onScreenChange(iCurScreen);
		}
		// The data-load listener is told after the screen listener, both with the clamped index.
		if (onScreenChangeListenerDataLoad != null) {
			onScreenChangeListenerDataLoad.onScreenChange(iCurScreen);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		if (bRedoMeasure) {
			bRedoMeasure = false;
			// Uses the width from the new spec, as getWidth() may still hold the old size: card 2
			// at width 480 scrolls to 960.
			scrollTo(iCurScreen * MeasureSpec.getSize(widthMeasureSpec), 0);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				// A GONE child takes no slot, so the cards after it move left by its width.
				child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
				left += child.getMeasuredWidth();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			float dx = event.getX() - downX;
			// Only the down and up points count: at width 480, a move left of more than 120 px
			// goes to the next card and a move right of more than 120 px to the previous one;
			// shorter moves change nothing.
			if (dx < -width() / 4f && iCurScreen < getChildCount() - 1) {
				changeToScreen(iCurScreen + 1);
			} else if (dx > width() / 4f && iCurScreen > 0) {
				changeToScreen(iCurScreen - 1);
			}
		}
		// Returning true keeps the gesture here, so the up event follows the down.
		return true;
	}
}
