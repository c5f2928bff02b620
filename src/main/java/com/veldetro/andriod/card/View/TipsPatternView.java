/*
 * Base class for the tip views: it holds the state that callers set before binding, which is five
 * display strings, a width used for sizing and the Handler that receives click messages. It also
 * declares setLayoutView, which subclasses override to fill an inflated layout from that state.
 * The animation, gesture and play/stop hooks are empty here, so subclasses that do not override
 * them ignore these calls.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

public abstract class TipsPatternView extends RelativeLayout {

	public String strText1 = "";
	public String strText2 = "";
	public String strText3 = "";
	public String strText4 = "";
	public String strText5 = "";
	public int iMoreData = 50;
	public boolean bHaveWordFriend = false;
	public int iPhuraseId = -1;

	/**
	 * Public and read by subclass click listeners at click time; some of those listeners skip the
	 * message when it is null, while others require it to be set.
	 */
	public Handler mHandler;
	public Animation anmi;
	/**
	 * This default of 800 is used when setiWidth is never called; TipsPatternNotActiveView sizes
	 * its text to two thirds of it.
	 */
	public int iWidth = 800;
	
	public TipsPatternView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TipsPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TipsPatternView(Context context) {
		super(context);
	}

	public Handler getmHandler() {
		return mHandler;
	}

	public Animation getAnmi() {
		return anmi;
	}

	public void setAnmi(Animation anmi) {
		this.anmi = anmi;
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	public int getiPhuraseId() {
		return iPhuraseId;
	}

	public void setiPhuraseId(int iPhuraseId) {
		this.iPhuraseId = iPhuraseId;
	}
	
	public void playAnmi(){
	
	}
	
	public int getiWidth() {
		return iWidth;
	}

	public void setiWidth(int iWidth) {
		this.iWidth = iWidth;
	}

	public void stopPlayAnim() {

	}
	
	/**
	 * Empty by default, so a subclass that does not override it leaves the given layout untouched.
	 */
	public void setLayoutView(View view ){}
	
	public void setGestureDetector(GestureDetector gestureDetector){}
}
