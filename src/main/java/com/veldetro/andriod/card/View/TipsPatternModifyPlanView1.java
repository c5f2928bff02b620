/*
 * Fills the two text views of a plan tip from the inherited strText1 and strText2, at size 18 in
 * the shared tips colour. It also makes both the closeLoading area and
 * TipsPatternModifyPlanLinearLayout1 post message code 375 to the inherited mHandler, so a tap on
 * either has the same effect. Visibility is never changed here, so the layout decides whether the
 * text views show.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.util.ConstantsUtil;

public class TipsPatternModifyPlanView1 extends TipsPatternView{
	public TipsPatternModifyPlanView1(Context context) {
		super(context);
	}
	public TipsPatternModifyPlanView1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public TipsPatternModifyPlanView1(Context context,AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	@Override
	public void setLayoutView(View layoutView){
		TextView textView1 = (TextView) layoutView.findViewById(R.id.TipsPatternModifyPlanTextView1);
		// An empty string skips both the text and the styling, which keeps whatever the layout
		// defines.
		if(null!=textView1 && false==TextUtils.isEmpty(strText1)){
			textView1.setText(strText1);
			textView1.setTextSize(18);
			textView1.setTextColor(ConstantsUtil.tipsTextColor());
		}
		
		// The local name textView3 holds the second text slot, which is paired with strText2.
		TextView textView3 = (TextView) layoutView.findViewById(R.id.TipsPatternModifyPlanTextView2);
		if(null!=textView3 && false==TextUtils.isEmpty(strText2)){
			textView3.setText(strText2);
			textView3.setTextSize(18);
			textView3.setTextColor(ConstantsUtil.tipsTextColor());
		}
		
		RelativeLayout closeRelativelayout = (RelativeLayout) layoutView.findViewById(R.id.closeLoading);
		if (closeRelativelayout!=null){
			closeRelativelayout.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Message messageLogin = new Message();
					messageLogin.what = 375;
					mHandler.sendMessage(messageLogin);
				}
			});
		}

		// Every lookup is null-checked, so a layout without either clickable area simply gets no
		// listener for it.
		LinearLayout tipsPatternModifyPlanLinearLayout1 = (LinearLayout) layoutView.findViewById(R.id.TipsPatternModifyPlanLinearLayout1);
		if(null!=tipsPatternModifyPlanLinearLayout1){
			tipsPatternModifyPlanLinearLayout1.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Message messageLogin = new Message();
					messageLogin.what = 375;
					mHandler.sendMessage(messageLogin);
				}
			});
		}

		
	}
	
}
