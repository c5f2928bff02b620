/*
 * A clickable text span that paints its text in a shared example-sentence color and, when tapped,
 * passes its word to a Handler as a message; taps do nothing until a Handler is set.
 */
package com.veldetro.andriod.card.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class WordRadioClickSpan extends ClickableSpan {

	public boolean bDisplayUnderLine = false;
	public Handler mHandler;
	String text;
	public WordRadioClickSpan(String txt) {
		text = txt;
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
		// Only the color is set and the superclass is not called, so no underline is drawn.
		ds.setColor(ConstantsUtil.examplePatternSentenceTextColor());
    }
	
    public void onClick(View widget) {
    	if( mHandler != null ){
    		// The receiving Handler identifies this tap by what 328 and gets the word from obj.
    		Message messageLogin = new Message();
    		messageLogin.what = 328;
    		messageLogin.obj = text;
    		mHandler.sendMessage(messageLogin);
    	}
	}

}
