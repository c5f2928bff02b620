/*
 * Keeps one on/off flag and paints it. setImageResource supplies the three drawables, and onDraw
 * lays the matching background over the whole view with the slider on one half. A finished touch
 * goes through performClick, which flips the flag, redraws and tells the listener, while
 * updateSwitchState changes the flag silently.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on/off switch drawn from three images (the background when on, when off, and the slider);
 * a tap turns it over and tells its listener.
 */
public class MySlipSwitch extends View {

	public interface OnSwitchListener {
		void onSwitched(boolean isSwitchOn);
	}

	private Drawable switchOnBkg;
	private Drawable switchOffBkg;
	private Drawable slipBtn;
	private boolean isSwitchOn = false;
	private OnSwitchListener onSwitchListener;

	public MySlipSwitch(Context context) {
		super(context);
	}

	public MySlipSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Until this is called every drawable is null, so the view measures 0 by 0 and draws nothing;
	 * requestLayout is needed because the on-background decides the size.
	 */
	public void setImageResource(int switchOnBkg, int switchOffBkg, int slipBtn) {
		this.switchOnBkg = getResources().getDrawable(switchOnBkg);
		this.switchOffBkg = getResources().getDrawable(switchOffBkg);
		this.slipBtn = getResources().getDrawable(slipBtn);
		requestLayout();
		invalidate();
	}

	/** Sets the state without telling the listener. */
	public void updateSwitchState(boolean switchState) {
		isSwitchOn = switchState;
		invalidate();
	}

	public boolean getSwitchState() {
		return isSwitchOn;
	}

	public void setOnSwitchListener(OnSwitchListener listener) {
		onSwitchListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width leaves room for two slider halves: an on-background 40 px wide asks for 80,
		// which resolveSize then trims to what the parent allows.
		int w = switchOnBkg != null ? Math.max(switchOnBkg.getIntrinsicWidth() * 2, 0) : 0;
		int h = switchOnBkg != null ? Math.max(switchOnBkg.getIntrinsicHeight(), 0) : 0;
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Drawable bkg = isSwitchOn ? switchOnBkg : switchOffBkg;
		if (bkg != null) {
			bkg.setBounds(0, 0, getWidth(), getHeight());
			bkg.draw(canvas);
		}
		if (slipBtn != null) {
			int half = getWidth() / 2;
			// On puts the slider on the right half and off on the left; at width 80 that is 40 to
			// 80 or 0 to 40.
			int left = isSwitchOn ? half : 0;
			slipBtn.setBounds(left, 0, left + half, getHeight());
			slipBtn.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the lifting finger toggles, and returning true for every action keeps the whole
		// gesture coming to this view.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			performClick();
		}
		return true;
	}

	@Override
	public boolean performClick() {
		super.performClick();
		isSwitchOn = !isSwitchOn;
		invalidate();
		if (onSwitchListener != null) {
			onSwitchListener.onSwitched(isSwitchOn);
		}
		return true;
	}
}
