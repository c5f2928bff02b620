/*
 * Fills a tips layout: the message in strText1 is shown with a fixed marker word coloured, and the
 * layout's root view, buttonKnow1 and buttonKnow2 are wired to send messages to mHandler. Tapping
 * the root view or buttonKnow2 sends what 375, and buttonKnow1 sends what 281. All setup runs in
 * one try block, so a failure at any step is printed and the remaining steps are skipped.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.graphics.Color;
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

public class TipsPatternNotPhuraseView extends TipsPatternView {

	public TipsPatternNotPhuraseView(Context context) {
		super(context);
	}
	
	public TipsPatternNotPhuraseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TipsPatternNotPhuraseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void setLayoutView(View view) {
		
		try {
			TextView tipsTextView1 = (TextView)view.findViewById(R.id.tipsTextView1);
			// The text view is filled and shown only when it exists and strText1 is non-empty;
			// otherwise its visibility stays as the layout set it.
			if (tipsTextView1 != null && !TextUtils.isEmpty(this.strText1)) {
				String strWord = "非试用";
				String strDate = this.strText1;
				SpannableString msp1 = new SpannableString(strDate);
				// Only the first occurrence of the marker is coloured; for example, a
				// three-character marker at index 4 colours characters 4..7. Without the marker,
				// the text shows in the base colour only.
				boolean bParseSuccess = strDate.contains(strWord);
				
				if (bParseSuccess) {
					
					int iBeginPos = strDate.indexOf(strWord);
					if (iBeginPos >= 0 && iBeginPos < strDate.length()) {
						
						// 设置前景色
						msp1.setSpan(new ForegroundColorSpan(ConstantsUtil.tipsIndexPageTextColor2()), iBeginPos, strWord.length()+iBeginPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
				
				tipsTextView1.setText(msp1);
				// This base colour applies to characters outside the span; the ForegroundColorSpan
				// keeps the marker in its own colour.
				tipsTextView1.setTextColor(ConstantsUtil.tipsElaborateTextColor1());
				tipsTextView1.setVisibility(View.VISIBLE);
			}
			
			TipsPatternNotPhuraseView tipsPatternSelectNextBookElaborateView1 = (TipsPatternNotPhuraseView)view.findViewById(R.id.TipsPatternNotPhuraseView1);
			if (tipsPatternSelectNextBookElaborateView1 != null) {
				
				tipsPatternSelectNextBookElaborateView1.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The null check makes a tap do nothing, rather than throw, when no
						// handler has been set.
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
				buttonKnow.setText("好嘛，去看看");
				buttonKnow.setTextSize(16f);
				buttonKnow.setTextColor(Color.WHITE);
				buttonKnow.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (mHandler != null) {
							Message messageLogin = new Message();
							messageLogin.what = 281;
							mHandler.sendMessage(messageLogin);
						}
					}
				});
			}
			
			Button buttonKnow2 = (Button)view.findViewById(R.id.buttonKnow2);
			if (buttonKnow2 != null) {
				
				buttonKnow2.setOnClickListener(new OnClickListener() {
					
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
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
