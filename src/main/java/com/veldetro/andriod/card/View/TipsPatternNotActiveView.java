/*
 * Fills an inflated tip layout for one tip variant: it shows the first tip string in a text view
 * two thirds of the stored width wide, and wires the root tip view and two buttons so that each of
 * the three clicks posts message code 375 to the handler held by the base class. The caller must
 * set strText1 and iWidth before calling setLayoutView, because they are read only at that moment.
 * mHandler, by contrast, is read when a click happens, so a handler set later still receives the
 * messages.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.util.ConstantsUtil;

public class TipsPatternNotActiveView extends TipsPatternView {

	public TipsPatternNotActiveView(Context context) {
		super(context);
	}

	public TipsPatternNotActiveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TipsPatternNotActiveView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void setLayoutView(View view) {
		try {
			// tips文字设置
			TextView textView1 = (TextView) view.findViewById(R.id.tipsTextView1);
			// The text view is revealed only when strText1 is non-empty; empty or null text leaves
			// it at the visibility the layout gave it.
			if(textView1 != null && !TextUtils.isEmpty(strText1)){
				textView1.setText(strText1);
				// Multiplication comes before division, so with the default iWidth of 800 this
				// gives 1600 / 3 = 533 pixels in integer arithmetic.
				textView1.setWidth(iWidth * 2 / 3);
				textView1.setTextColor(ConstantsUtil.tipsElaborateTextColor1());
				textView1.setVisibility(View.VISIBLE);
			}
			
			// The cast expects an instance of this class under this id; a different widget type
			// throws ClassCastException, which the catch below prints while skipping both buttons.
			TipsPatternNotActiveView content1 = (TipsPatternNotActiveView) view.findViewById(R.id.TipsPatternNotActiveView1);
			if(content1 != null){
				OnClickListener listener = new OnClickListener() {
					@Override
					public void onClick(View v) {
						// mHandler is read at click time, so a tap before setmHandler is called
						// does nothing instead of failing.
						if (mHandler != null) {
							
							Message messageLogin = new Message();
							messageLogin.what = 375;
							mHandler.sendMessage(messageLogin);
						}
						
					}
				};
				content1.setOnClickListener(listener);
				
			}
			
			//确定按钮
			Button button = (Button)view.findViewById(R.id.buttonKnow1);
			if(button != null){
				// Both buttons and the root view send the same code, so the handler cannot tell
				// which of them was pressed.
				button.setText("哦，知道了");
				button.setTextSize(16);
				button.setTextColor(ConstantsUtil.tipsElaborateTextColor1());
				
				OnClickListener listener = new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mHandler != null) {
							
							Message messageLogin = new Message();
							messageLogin.what = 375;
							mHandler.sendMessage(messageLogin);
						}
						
					}
				};
				
				button.setOnClickListener(listener);
			}
			
			Button button2 = (Button)view.findViewById(R.id.buttonKnow2);
			if(button2 != null){
				button2.setText("哼！还真是矫情！");
				button2.setTextSize(16);
				button2.setTextColor(ConstantsUtil.tipsElaborateTextColor1());
				
				OnClickListener listener = new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mHandler != null) {
							
							Message messageLogin = new Message();
							messageLogin.what = 375;
							mHandler.sendMessage(messageLogin);
						}
						
					}
				};
				
				button2.setOnClickListener(listener);
			}
			
			
			
		} catch (Exception ex) {
			// Any exception stops the remaining wiring but is only logged, so the tip keeps
			// whatever was bound before the failure.
			ex.printStackTrace();
		}
	}

}
