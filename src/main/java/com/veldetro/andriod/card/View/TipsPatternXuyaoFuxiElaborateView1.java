/*
 * Fills an inflated tip layout with up to three tip strings, the middle one in the second tip
 * colour, and makes both the root tip view and the confirm button post message code 216 to the
 * base class handler. Unlike the text views, the root view and the button have no null checks and
 * no surrounding try. The layout passed in must therefore contain both ids, or setLayoutView
 * throws to its caller.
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

public class TipsPatternXuyaoFuxiElaborateView1 extends TipsPatternView {

	public TipsPatternXuyaoFuxiElaborateView1(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	public TipsPatternXuyaoFuxiElaborateView1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TipsPatternXuyaoFuxiElaborateView1(Context context) {
		super(context);
	}
	
	@Override
	public void setLayoutView(View view) {
		
		// tips文字设置
		TextView textView1 = (TextView) view.findViewById(R.id.tipsTextView1);
		// Empty or null strings leave their text view at the layout's default visibility.
		if(textView1 != null && !TextUtils.isEmpty(strText1)){
			textView1.setText(strText1);
			textView1.setTextColor(ConstantsUtil.tipsElaborateTextColor1());
			textView1.setVisibility(View.VISIBLE);
		}
		
		TextView textView2 = (TextView) view.findViewById(R.id.tipsTextView2);
		if(textView2 != null && !TextUtils.isEmpty(strText2)){
			textView2.setText(strText2);
			textView2.setTextColor(ConstantsUtil.tipsElaborateTextColor2());
			textView2.setVisibility(View.VISIBLE);
		}
		
		TextView textView3 = (TextView) view.findViewById(R.id.tipsTextView3);
		if(textView3 != null && !TextUtils.isEmpty(strText3)){
			textView3.setText(strText3);
			textView3.setTextColor(ConstantsUtil.tipsElaborateTextColor1());
			textView3.setVisibility(View.VISIBLE);
		}
		
		
		
		// The cast requires this id to hold an instance of this class, and because nothing is
		// checked, the id must exist in the given layout.
		TipsPatternXuyaoFuxiElaborateView1 content1 = (TipsPatternXuyaoFuxiElaborateView1) view.findViewById(R.id.TipsPatternXuyaoFuxiElaborateView1);
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The null check runs at click time, so binding before setmHandler is fine as long
				// as the handler is set before the first tap.
				if (mHandler != null) {
					
					Message messageLogin = new Message();
					messageLogin.what = 216;
					mHandler.sendMessage(messageLogin);
				}
				
			}
		};
		
		content1.setOnClickListener(listener);
		
		//确定按钮
		Button button = (Button)view.findViewById(R.id.buttonKnow);
		// The button is styled here; its listener below is a separate instance sending the same
		// code 216, so the handler cannot tell the two taps apart.
		button.setText("知道了");
		button.setTextSize(12);
		button.setTextColor(ConstantsUtil.tipsElaborateTextColor1());
		
		OnClickListener listenerButton = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mHandler != null) {
					
					Message messageLogin = new Message();
					messageLogin.what = 216;
					mHandler.sendMessage(messageLogin);
				}
				
			}
		};
		
		button.setOnClickListener(listenerButton);
		
	}
	
}
