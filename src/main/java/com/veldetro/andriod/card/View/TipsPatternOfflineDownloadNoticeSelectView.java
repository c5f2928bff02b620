/*
 * Wires one container in the inflated tip layout so that tapping it posts message code 231 to the
 * handler held by the base class; the rest of the layout is left as inflated.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.veldetro.andriod.card.R;

public class TipsPatternOfflineDownloadNoticeSelectView extends TipsPatternView {

	public TipsPatternOfflineDownloadNoticeSelectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TipsPatternOfflineDownloadNoticeSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TipsPatternOfflineDownloadNoticeSelectView(Context context) {
		super(context);
	}

	@Override
	public void setLayoutView(View view){
		LinearLayout content3 = (LinearLayout)view.findViewById(R.id.TipsPatternMoreDataSelectLinearLayout3);
		// Layouts without this id are skipped silently, leaving nothing clickable.
		if(content3 != null){
			OnClickListener listener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					// mHandler is used here without a null check, so setmHandler must be called
					// before the first tap.
					Message message = new Message();
					message.what = 231;
					mHandler.sendMessage(message);
					
				}
			};
			content3.setOnClickListener(listener);
			
		}
	}
}
