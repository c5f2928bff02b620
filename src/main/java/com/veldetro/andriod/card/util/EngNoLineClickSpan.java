/*
 * A clickable text span that colors its text from ConstantsUtil according to the selection flag
 * and night mode. When tapped, it posts its stored text to an optional Handler as a Message with
 * what code 251. updateDrawState sets only the color and never calls super, so the default link
 * underline is never drawn.
 */
package com.veldetro.andriod.card.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.veldetro.andriod.card.VeldetroApplication;

public class EngNoLineClickSpan extends ClickableSpan {

	/**
	 * True draws the span in the selected word color. False uses the normal color, or the night
	 * color when night mode is on.
	 */
	public boolean bDisplayUnderLine = false;
	String text = "";
	public Handler mHandler = null;
	public EngNoLineClickSpan(String text){
			this.text = text;
	}
	public boolean isbDisplayUnderLine() {
		return bDisplayUnderLine;
	}
	public void setbDisplayUnderLine(boolean bDisplayUnderLine) {
		this.bDisplayUnderLine = bDisplayUnderLine;
		
	}
	public Handler getmHandler() {
		return mHandler;
	}
	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}
	@Override
	public void updateDrawState(TextPaint ds) {
		
		if(!bDisplayUnderLine) {//如果不是选中的，则不显示下划线
			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				ds.setColor(ConstantsUtil.examplePatternSentenceTextColor());
			} else {
				ds.setColor(ConstantsUtil.nightDefaultTextColor());
			}
		} else {
			ds.setColor(ConstantsUtil.wordMeanWordTextViewColor());
		}
		
	}
	@Override
	public void onClick(View widget) {
		// With no handler set, taps do nothing.
		if(mHandler != null) {
			Message messageLogin = new Message();
			messageLogin.what = 251;
			messageLogin.obj = text;
			mHandler.sendMessage(messageLogin);
		}
	}

}
