/*
 * Builds a tip from strText1 with everything after a two-character marker coloured, and wires the
 * layout's root view to send what 375 and buttonKnow1 to send what 291 to mHandler. The button
 * label, size and colour are set in code rather than left to the layout. All steps share one try
 * block, so an exception stops the rest and is only printed.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.util.ConstantsUtil;

/**
 * 金币不足
 */
public class TipsPatternPhuraseButNotEnoughMoneyPhuraseView extends TipsPatternView {

	public TipsPatternPhuraseButNotEnoughMoneyPhuraseView(Context context) {
		super(context);
	}
	
	public TipsPatternPhuraseButNotEnoughMoneyPhuraseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TipsPatternPhuraseButNotEnoughMoneyPhuraseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void setLayoutView(View view) {
		
		try {
			TextView tipsTextView1 = (TextView)view.findViewById(R.id.tipsTextView1);
			if (tipsTextView1 != null && !TextUtils.isEmpty(this.strText1)) {
				String strWord = "花费";
				String strDate = this.strText1;
				SpannableString msp1 = new SpannableString(strDate);
				boolean bParseSuccess = strDate.contains(strWord);
				
				if (bParseSuccess) {
					
					// Adding 2, the marker's length, starts the span just after the marker and
					// runs it to the end of the text; for example, a marker at index 3 in a
					// 10-character text colours 5..10. The bound check skips the span when the
					// marker ends the text, which would give an empty range.
					int iBeginPos = strDate.indexOf(strWord)+2;
					if (iBeginPos >= 0 && iBeginPos < strDate.length()) {
						
						// 设置前景色
						msp1.setSpan(new ForegroundColorSpan(ConstantsUtil.tipsIndexPageTextColor2()), iBeginPos, strDate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
				
				tipsTextView1.setText(msp1);
				tipsTextView1.setTextColor(ConstantsUtil.tipsElaborateTextColor1());
				tipsTextView1.setVisibility(View.VISIBLE);
			}
			
			// The root view found by this id is cast to this class; tapping anywhere on it sends
			// what 375.
			TipsPatternPhuraseButNotEnoughMoneyPhuraseView tipsPatternSelectNextBookElaborateView1 = (TipsPatternPhuraseButNotEnoughMoneyPhuraseView)view.findViewById(R.id.TipsPatternPhuraseView1);
			if (tipsPatternSelectNextBookElaborateView1 != null) {
				
				tipsPatternSelectNextBookElaborateView1.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (mHandler != null) {
							Message messageLogin = new Message();
							messageLogin.what = 375;
							mHandler.sendMessage(messageLogin);
						}
					}
				});
			}
			
			Button buttonKnow = (Button)view.findViewById(R.id.buttonKnow1);
			if (buttonKnow != null) {
				buttonKnow.setText("大侠, 斩币不够啊, 看看肿么获取?");
				buttonKnow.setTextSize(16f);
				buttonKnow.setTextColor(ConstantsUtil.tipsElaborateTextColor1());
				buttonKnow.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The null check makes a tap do nothing, rather than throw, when no
						// handler has been set.
						if (mHandler != null) {
							Message messageLogin = new Message();
							messageLogin.what = 291;
							mHandler.sendMessage(messageLogin);
						}
					}
				});
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
