/*
 * Makes both TipsPatternTwoDaysNotComeButton1 and TipsPatternTwoDaysNotComeButton2 in the supplied
 * layout post message code 375 to the inherited mHandler. This is the same code that the plan tip
 * sends from its close area. There is no text to fill.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.veldetro.andriod.card.R;

public class TipsPatternModifyPlanView2 extends TipsPatternView{
	public TipsPatternModifyPlanView2(Context context) {
		super(context);
	}
	public TipsPatternModifyPlanView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public TipsPatternModifyPlanView2(Context context,AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	@Override
	public void setLayoutView(View layoutView){
		Button btnModifyPlan = (Button) layoutView.findViewById(R.id.TipsPatternTwoDaysNotComeButton1);
		// Each button is wired only if the layout contains it, so a layout with one button still
		// works.
		if(null!=btnModifyPlan ){
			btnModifyPlan.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Message messageLogin = new Message();
					messageLogin.what = 375;
					mHandler.sendMessage(messageLogin);
				}
			});
		}
		
		// The second button sends the same message as the first, so the handler receives identical
		// input from both.
		Button btnModifyPlan2 = (Button) layoutView.findViewById(R.id.TipsPatternTwoDaysNotComeButton2);
		if(null!=btnModifyPlan2 ){
			btnModifyPlan2.setOnClickListener(new View.OnClickListener(){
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
