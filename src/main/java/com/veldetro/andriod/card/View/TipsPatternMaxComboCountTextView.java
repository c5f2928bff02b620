/*
 * Attaches a single click listener to the RelativeLayout with id TipsPatternMaxComboCountTextView2
 * in the supplied layout; the listener posts message code 398 to the inherited mHandler. No text
 * is filled in, so the layout alone decides what the tip shows.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.veldetro.andriod.card.R;

public class TipsPatternMaxComboCountTextView extends TipsPatternView{
	
	public TipsPatternMaxComboCountTextView(Context context) {
		super(context);
	}
	public TipsPatternMaxComboCountTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public TipsPatternMaxComboCountTextView(Context context,AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	@Override
	public void setLayoutView(View layoutView){

		RelativeLayout tipsPatternMaxComboCountTextView2 = (RelativeLayout) layoutView.findViewById(R.id.TipsPatternMaxComboCountTextView2);
		// If the layout lacks this id, nothing is wired and the tip has no click action.
		if (tipsPatternMaxComboCountTextView2!=null){
			tipsPatternMaxComboCountTextView2.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Message messageLogin = new Message();
					messageLogin.what = 398;
					mHandler.sendMessage(messageLogin);
				}
			});
			
		}
		
		
	}
	
	
}
