/*
 * Fills an inflated tip layout with up to four tip strings, the third in the second tip colour,
 * and wires two click targets to the base class handler. Tapping the root tip view posts code 216,
 * while the confirm button posts 215, so the handler can tell the two apart. The strings must be
 * set on this instance before setLayoutView runs. Each step is null checked, and anything thrown
 * inside is caught and logged, which stops the remaining steps.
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

public class TipsPatternZhanContinueElaborateView1 extends TipsPatternView {

	public TipsPatternZhanContinueElaborateView1(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public TipsPatternZhanContinueElaborateView1(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	public TipsPatternZhanContinueElaborateView1(Context context) {
		super(context);
	}
	
	@Override
	public void setLayoutView(View view) {
		try {
			// tips文字设置
			TextView textView1 = (TextView) view.findViewById(R.id.tipsTextView1);
			// Only non-empty strings reveal their view, so unused lines keep the layout's default
			// visibility.
			if(textView1 != null && !TextUtils.isEmpty(strText1)){
				textView1.setText(strText1);
				textView1.setTextColor(ConstantsUtil.tipsElaborateTextColor1());
				textView1.setVisibility(View.VISIBLE);
			}
			
			TextView textView2 = (TextView) view.findViewById(R.id.tipsTextView2);
			if(textView2 != null && !TextUtils.isEmpty(strText2)){
				textView2.setText(strText2);
				textView2.setTextColor(ConstantsUtil.tipsElaborateTextColor1());
				textView2.setVisibility(View.VISIBLE);
			}
			
			TextView textView3 = (TextView) view.findViewById(R.id.tipsTextView3);
			if(textView3 != null && !TextUtils.isEmpty(strText3)){
				textView3.setText(strText3);
				textView3.setTextColor(ConstantsUtil.tipsElaborateTextColor2());
				textView3.setVisibility(View.VISIBLE);
			}
			
			TextView textView4 = (TextView) view.findViewById(R.id.tipsTextView4);
			if(textView4 != null && !TextUtils.isEmpty(strText4)){
				textView4.setText(strText4);
				textView4.setTextColor(ConstantsUtil.tipsElaborateTextColor1());
				textView4.setVisibility(View.VISIBLE);
			}
			
			// The cast expects an instance of this class under this id; a mismatch throws
			// ClassCastException, which the catch below logs while skipping the button setup.
			TipsPatternZhanContinueElaborateView1 content = (TipsPatternZhanContinueElaborateView1) view.findViewById(R.id.TipsPatternZhanContinueElaborateView1);
			if(content != null){
				OnClickListener listener = new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mHandler != null) {
							
							Message messageLogin = new Message();
							messageLogin.what = 216;
							mHandler.sendMessage(messageLogin);
						}
						
					}
				};
				content.setOnClickListener(listener);
				
			}
			
			//确定按钮
			Button button = (Button)view.findViewById(R.id.buttonKnow);
			if(button != null){
				button.setText("知道了");
				button.setTextSize(12);
				button.setTextColor(ConstantsUtil.tipsElaborateTextColor1());
				
				OnClickListener listener = new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mHandler != null) {
							
							Message messageLogin = new Message();
							// This is the only place in the file that sends 215; the root view
							// above sends 216.
							messageLogin.what = 215;
							mHandler.sendMessage(messageLogin);
						}
						
					}
				};
				
				button.setOnClickListener(listener);
			}
		} catch (Exception ex) {
			// Only logged, so the view stays partly bound if any step above failed.
			ex.printStackTrace();
		}
	}
}
