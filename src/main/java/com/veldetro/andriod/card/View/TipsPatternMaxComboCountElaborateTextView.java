/*
 * Fills a tip layout's three text slots from the inherited strText1, strText2 and strText3, and
 * makes two views post message code 216 to the inherited mHandler: the view with id
 * TipsPatternMaxComboCountElaborateView1 and the buttonKnow button. The caller passes an inflated
 * layout to setLayoutView. A text slot is filled and made visible only when its view exists and
 * its string is non-empty. An empty string leaves that slot's layout-defined visibility unchanged.
 * Both click paths send the same message, so the handler cannot tell them apart.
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

public class TipsPatternMaxComboCountElaborateTextView extends TipsPatternView{
	public TipsPatternMaxComboCountElaborateTextView(Context context) {
		super(context);
	}
	public TipsPatternMaxComboCountElaborateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public TipsPatternMaxComboCountElaborateTextView(Context context,AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void setLayoutView(View layoutView){
		TextView tipsTextView1 = (TextView) layoutView.findViewById(R.id.tipsTextView1);
		if(null!=tipsTextView1 && false==TextUtils.isEmpty(strText1)){
			tipsTextView1.setText(strText1);
			tipsTextView1.setTextColor(ConstantsUtil.tipsElaborateTextColor1());
			tipsTextView1.setVisibility(View.VISIBLE);
		}
		
		TextView tipsTextView2 = (TextView) layoutView.findViewById(R.id.tipsTextView2);
		if(null!=tipsTextView2 && false==TextUtils.isEmpty(strText2)){
			tipsTextView2.setText(strText2);
			tipsTextView2.setTextColor(ConstantsUtil.tipsElaborateTextColor1());
			tipsTextView2.setVisibility(View.VISIBLE);
		}

		TextView tipsTextView3 = (TextView) layoutView.findViewById(R.id.tipsTextView3);
		if(null!=tipsTextView3 && false==TextUtils.isEmpty(strText3)){
			tipsTextView3.setText(strText3);
			// The third slot uses the second elaborate colour, while the first two use the first.
			tipsTextView3.setTextColor(ConstantsUtil.tipsElaborateTextColor2());
			tipsTextView3.setVisibility(View.VISIBLE);
		}
		
		// The found view is cast to this class, so the layout must hold an instance of this type
		// under that id.
		TipsPatternMaxComboCountElaborateTextView tipsPatternMaxComboCountElaborateTextView = (TipsPatternMaxComboCountElaborateTextView) layoutView.findViewById(R.id.TipsPatternMaxComboCountElaborateView1);
		tipsPatternMaxComboCountElaborateTextView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Clicks made before a handler is assigned are dropped without effect.
				if( null != mHandler ){
					Message messageLogin = new Message();
					messageLogin.what = 216;
					mHandler.sendMessage(messageLogin);
				}
			}
		});
		
		Button buttonKnow = (Button) layoutView.findViewById(R.id.buttonKnow);
		// Label, size and colour are set in code and override whatever the layout declares for
		// this button.
		buttonKnow.setText("知道了你跪安吧");
		buttonKnow.setTextSize(12);
		buttonKnow.setTextColor(ConstantsUtil.tipsElaborateTextColor1());
		buttonKnow.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if( null != mHandler ){
					Message messageLogin = new Message();
					messageLogin.what = 216;
					mHandler.sendMessage(messageLogin);
				}
			}
		});
		
	}
	
}
