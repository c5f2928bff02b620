/*
 * Builds a selection tip that offers several options, each reported to the inherited mHandler by
 * message. Three options set flags on the VeldetroApplication singleton, choose a review-type hint
 * (11, 10 or 12), and send message 222 carrying a LoginResultJsonRecord whose success flag is
 * true. A fourth option sets only the more-old-words flag and sends 437. A separate button sends
 * 435, and the back-home button sends 375. The fourth option and that button are hidden when the
 * inherited bHaveWordFriend is false. A header shows the inherited iMoreData count and is padded
 * from the inherited iWidth.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.LoginResultJsonRecord;
import com.veldetro.andriod.card.util.ConstantsUtil;

public class TipsPatternMoreDataSelectView extends TipsPatternView{
	public TipsPatternMoreDataSelectView(Context context) {
		super(context);
	}
	public TipsPatternMoreDataSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public TipsPatternMoreDataSelectView(Context context,AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void setLayoutView(View layoutView){
		Button tipsPatternMoreDataBackHome = (Button) layoutView.findViewById(R.id.TipsPatternMoreDataBackHome);
		if (null!=tipsPatternMoreDataBackHome) {
			// Only the back-home button has its colour set in code. Clicking it sends 375, the
			// same code the plan tips send from their close area.
			tipsPatternMoreDataBackHome.setTextColor(ConstantsUtil.moreDataSelectCancelTextColor());
			tipsPatternMoreDataBackHome.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Message messageLogin = new Message();
					messageLogin.what = 375;
					mHandler.sendMessage(messageLogin);
				}
			});
		}
		
		LinearLayout tipsPatternMoreDataSelectLinearLayout1 = (LinearLayout) layoutView.findViewById(R.id.TipsPatternMoreDataSelectLinearLayout1);
		if (tipsPatternMoreDataSelectLinearLayout1!=null){
			tipsPatternMoreDataSelectLinearLayout1.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// The flags are set on the singleton before sendMessage queues the message, so
					// whatever handles 222 can read them when the message arrives.
					VeldetroApplication.getInstance().setbSelectGetMoreOldWord(true);
					
					// A fresh record with its success flag set to true is passed as message.obj to
					// the 222 handler.
					LoginResultJsonRecord resultJson = new LoginResultJsonRecord();
					resultJson.setbUsccess(true);
					VeldetroApplication.getInstance().setbOffLineModeSelectDoMoreReview(true);
					// The three options differ only in this hint: the first layout sets 11, the
					// second 10 and the third 12. Their what and obj are identical, so the handler
					// can tell them apart only by reading the hint.
					VeldetroApplication.getInstance().setiDoMoreReviewTypeHint(11);
					Message message = new Message();
					message.what = 222;
					message.obj = resultJson;
					mHandler.sendMessage(message);
				}
			});
		}
		
		LinearLayout tipsPatternMoreDataSelectLinearLayout2 = (LinearLayout) layoutView.findViewById(R.id.TipsPatternMoreDataSelectLinearLayout2);
		if (tipsPatternMoreDataSelectLinearLayout2!=null){
			tipsPatternMoreDataSelectLinearLayout2.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					VeldetroApplication.getInstance().setbSelectGetMoreOldWord(true);
					LoginResultJsonRecord resultJson = new LoginResultJsonRecord();
					resultJson.setbUsccess(true);
					VeldetroApplication.getInstance().setbOffLineModeSelectDoMoreReview(true);
					VeldetroApplication.getInstance().setiDoMoreReviewTypeHint(10);
					Message message = new Message();
					message.what = 222;
					message.obj = resultJson;
					mHandler.sendMessage(message);
				}
			});
		}
		
		LinearLayout tipsPatternMoreDataSelectLinearLayout3 = (LinearLayout) layoutView.findViewById(R.id.TipsPatternMoreDataSelectLinearLayout3);
		if (tipsPatternMoreDataSelectLinearLayout3!=null){
			tipsPatternMoreDataSelectLinearLayout3.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					VeldetroApplication.getInstance().setbSelectGetMoreOldWord(true);
					LoginResultJsonRecord resultJson = new LoginResultJsonRecord();
					resultJson.setbUsccess(true);
					VeldetroApplication.getInstance().setbOffLineModeSelectDoMoreReview(true);
					VeldetroApplication.getInstance().setiDoMoreReviewTypeHint(12);
					Message message = new Message();
					message.what = 222;
					message.obj = resultJson;
					mHandler.sendMessage(message);
				}
			});
		}
		
		LinearLayout tipsPatternMoreDataSelectLinearLayout4 = (LinearLayout) layoutView.findViewById(R.id.TipsPatternMoreDataSelectLinearLayout4);
		if (tipsPatternMoreDataSelectLinearLayout4!=null){
			// When bHaveWordFriend is false, GONE hides the option so it takes no space, but its
			// listener is still attached.
			if (!bHaveWordFriend) tipsPatternMoreDataSelectLinearLayout4.setVisibility(View.GONE);
			tipsPatternMoreDataSelectLinearLayout4.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Only the more-old-words flag is set here; the offline-review flag and the
					// type hint keep whatever values they already held.
					VeldetroApplication.getInstance().setbSelectGetMoreOldWord(true);
					Message messageLogin = new Message();
					messageLogin.what = 437;
					mHandler.sendMessage(messageLogin);
				}
			});
		}
		
		Button TipsPatternMoreDataSelectButton4 = (Button) layoutView.findViewById(R.id.TipsPatternMoreDataSelectButton4);
		if (null!=TipsPatternMoreDataSelectButton4) {
			// The button follows the same bHaveWordFriend rule as the fourth option, so the two
			// are shown or hidden together.
			if (!bHaveWordFriend) TipsPatternMoreDataSelectButton4.setVisibility(View.GONE);
			TipsPatternMoreDataSelectButton4.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Message messageLogin = new Message();
					messageLogin.what = 435;
					mHandler.sendMessage(messageLogin);
				}
			});
		}
		
		TextView tipsPatternMoreDataSelectTextView = (TextView) layoutView.findViewById(R.id.TipsPatternMoreDataSelectTextView);
		if (null!=tipsPatternMoreDataSelectTextView) {
			tipsPatternMoreDataSelectTextView.setTextSize(18);
			tipsPatternMoreDataSelectTextView.setTextColor(0xff888888);
			// %s is filled with the name from getStrSexName() and %d with iMoreData. %d needs an
			// integer argument, otherwise String.format throws IllegalFormatConversionException.
			String strText =  ""+ String.format("%s真学霸！请问真的要对这%d个最该复习的单词动用以下刑法吗？ 这可都是酷刑啊！",VeldetroApplication.getInstance().getStrSexName(),iMoreData);
			tipsPatternMoreDataSelectTextView.setText(strText);
			// The left and right padding scale with iWidth through integer division. For iWidth
			// 720, left is 720/7 = 102 and right is 720/12 = 60, with 20 on top.
			tipsPatternMoreDataSelectTextView.setPadding(iWidth/7, 20, iWidth/12, 0);
		}
		
	}
	
}
