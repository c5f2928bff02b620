package com.veldetro.andriod.card.View;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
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

	private int iImageTag;
	private Handler handler;
	private Handler handler2;

	/** The index of the picture among the views of its screen. */
	public void setiImageTag(int iImageTag) {
		this.iImageTag = iImageTag;
	}

	public int getiImageTag() {
		return iImageTag;
	}

	/** Makes the view ready to show a picture: no picture yet. */
	public void init() {
		setImageDrawable(null);
	}

	/** The handler of the view that shows the picture: a tap sends it 341 with the tag. */
	public void setHandler(Handler handler) {
		this.handler = handler;
		setClickable(true);
	}

	/** The screen's handler. */
	public void setHandler2(Handler handler2) {
		this.handler2 = handler2;
	}

	@Override
	public boolean performClick() {
		if (handler != null) {
			handler.sendMessage(Message.obtain(handler, 341, Integer.valueOf(iImageTag)));
		}
		return super.performClick();
	}
}
