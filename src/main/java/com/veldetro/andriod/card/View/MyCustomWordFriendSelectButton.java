package com.veldetro.andriod.card.View;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * An answer button of the word-friend problem. Pressed, it asks its view's handler to show the
 * word's meaning beside it (444); let go, to clear it (443); a tap picks the answer (445). Each
 * message carries the button's tag.
 */
public class MyCustomWordFriendSelectButton extends Button {

	private int iButtonTag;
	private Handler handler;

	public MyCustomWordFriendSelectButton(Context context) {
		super(context);
	}

	public MyCustomWordFriendSelectButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setiButtonTag(int iButtonTag) {
		this.iButtonTag = iButtonTag;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	private void send(int what) {
		if (handler != null) {
			handler.sendMessage(Message.obtain(handler, what, Integer.valueOf(iButtonTag)));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isEnabled()) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				send(444);
			} else if (event.getAction() == MotionEvent.ACTION_CANCEL
					|| event.getAction() == MotionEvent.ACTION_UP) {
				send(443);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performClick() {
		send(443);
		send(445);
		return super.performClick();
	}
}
