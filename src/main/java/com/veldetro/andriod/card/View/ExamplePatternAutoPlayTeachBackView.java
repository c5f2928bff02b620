/*
 * Wires one button of its layout, found by id, so that a tap sends message 325 to the inherited
 * mHandler; no other view is touched.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.veldetro.andriod.card.R;

public class ExamplePatternAutoPlayTeachBackView extends ExamplePatternView{
	
	
	
	public ExamplePatternAutoPlayTeachBackView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		public ExamplePatternAutoPlayTeachBackView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public ExamplePatternAutoPlayTeachBackView(Context context) {
			super(context);
		}

		@Override
		public void setLayoutView(View view) {

		
			final Button examplePattenrAutoPlayTeachBackIKnow=(Button)view.findViewById(R.id.ExamplePattenrAutoPlayTeachBackIKnow);
			// If the layout lacks this button nothing is wired; the button is never disabled, so
			// each tap sends another 325 with no obj attached.
			if(examplePattenrAutoPlayTeachBackIKnow!=null){
				examplePattenrAutoPlayTeachBackIKnow.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Message messageLogin=new Message();
						messageLogin.what=325;
						mHandler.sendMessage(messageLogin);
					}
				});
			}
			
		}

}
