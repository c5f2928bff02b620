/*
 * Fills an inflated tip layout with up to five tip strings and makes both the tip's root view and
 * its confirm button post message code 375 to the base class handler. Each string goes to the text
 * view with the matching number, so strText1 to strText5 must be set before setLayoutView runs.
 * Strings three and four use the second tip colour and the others use the first. The whole binding
 * sits in one try block, so a failure at any step stops the rest and is only logged.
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

public class TipsPatternSelectNextBookElaborateTextView extends TipsPatternView {

	public TipsPatternSelectNextBookElaborateTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TipsPatternSelectNextBookElaborateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TipsPatternSelectNextBookElaborateTextView(Context context) {
		super(context);
	}
	
	@Override
	public void setLayoutView(View view) {
		try {
			// tips文字设置
			TextView textView1 = (TextView) view.findViewById(R.id.tipsTextView1);
			// A view is revealed only when its string is non-empty; otherwise it keeps the
			// visibility the layout gave it, so unused lines can stay hidden.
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
				textView4.setTextColor(ConstantsUtil.tipsElaborateTextColor2());
				textView4.setVisibility(View.VISIBLE);
			}
			
			TextView textView5 = (TextView) view.findViewById(R.id.tipsTextView5);
			if(textView5 != null && !TextUtils.isEmpty(strText5)){
				textView5.setText(strText5);
				textView5.setTextColor(ConstantsUtil.tipsElaborateTextColor1());
				textView5.setVisibility(View.VISIBLE);
			}
			
			
			// The view under this id must be an instance of this class for the cast to succeed; it
			// receives the same kind of listener as the button below.
			TipsPatternSelectNextBookElaborateTextView content = (TipsPatternSelectNextBookElaborateTextView) view.findViewById(R.id.TipsPatternSelectNextBookElaborateView1);
			if(content != null){
				OnClickListener listener = new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The handler is read at click time, so a missing handler makes the tap do
						// nothing instead of raising an error.
						if (mHandler != null) {
							
							Message messageLogin = new Message();
							messageLogin.what = 375;
							mHandler.sendMessage(messageLogin);
						}
						
					}
				};
				
				content.setOnClickListener(listener);
			}
			
			//确定按钮
			Button button = (Button)view.findViewById(R.id.buttonKnow);
			if(button != null){
				// This button uses size 12 and sends the same code as the root view, so the
				// handler sees no difference between the two taps.
				button.setText("好啦也爱你, 滚");
				button.setTextSize(12);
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
		} catch (Exception ex) {
			// Only logged, so a partly bound tip remains on screen.
			ex.printStackTrace();
		}
	}

}
