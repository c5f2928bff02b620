/*
 * Makes one container of the inflated tip layout post message code 397 to the base class handler
 * when tapped; nothing else in the layout is bound.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.veldetro.andriod.card.R;

public class TipsPatternXuyaoFuxiExampleCountTextView extends TipsPatternView {

	public TipsPatternXuyaoFuxiExampleCountTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TipsPatternXuyaoFuxiExampleCountTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TipsPatternXuyaoFuxiExampleCountTextView(Context context) {
		super(context);
	}
	
	@Override
	public void setLayoutView(View view) {
		
		RelativeLayout exampleCountContent = (RelativeLayout) view.findViewById(R.id.TipsPatternXuyaoFuxiExampleCountTextView2);
		// A missing container means no listener is set and no error is raised.
		if (exampleCountContent != null) {
			exampleCountContent.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// mHandler has no null check here, so setmHandler must be called before the
					// container can be tapped.
					Message messageLogin = new Message();
					messageLogin.what = 397;
					mHandler.sendMessage(messageLogin);
				}
			});
		}
		
	}
	
}
