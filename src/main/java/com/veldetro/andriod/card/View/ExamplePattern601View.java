/*
 * A question card that reveals up to four dialogue lines one second apart and then switches to a
 * multiple-choice screen with up to four answer buttons. Each entry in
 * problemRecord.strSelectAnswerList is a '%'-separated string: the part before the first '%'
 * becomes the button label and the part after it is the explanation. The six runnables form a
 * chain on the inherited mHandler: mRunnable1, then 2, then 4 reveal the dialogue and all end in
 * mRunnable3, which builds the answer screen. A correct pick leads to mRunnable5 and then
 * mRunnable6, which report to mHandler with message codes 244, 329 and 200. The inherited
 * problemRecord and mHandler must be set before setLayoutView runs, because it reads both and
 * starts the chain itself.
 */
package com.veldetro.andriod.card.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.util.ConstantsUtil;

import java.util.HashMap;

public class ExamplePattern601View extends ExamplePatternView {
	public TextView examplePattern601TextView;
	public TextView examplePattern601TextView2;
	public TextView examplePattern601TextView3;
	public TextView examplePattern601TextView4;
	public TextView examplePattern601TextView5;
	public LinearLayout examplePattern601TextView4LinearLayout;
	public Button examplePattern601Button1;
	public Button examplePattern601Button2;
	public Button examplePattern601Button3;
	public Button examplePattern601Button4;
	public Button ExamplePattern601ButtonTips;
	public Button ExamplePattern601ButtonPre;
	public Button examplePattern601ButtonNext;
	public Button examplePattern601ButtonNext2;

	public TextView examplePattern601TextViewTuChao;

	/**
	 * Built only on the first setLayoutView call and reused afterwards; they read the fields when
	 * they run, so a later call with a new problemRecord and new views still works.
	 */
	private Runnable mRunnable1 = null;
	private Runnable mRunnable2 = null;
	private Runnable mRunnable3 = null;
	private Runnable mRunnable4 = null;
	private Runnable mRunnable5 = null;
	private Runnable mRunnable6 = null;

	private boolean bDisplayTips = false;

	/**
	 * Raw list entry of the most recent correct button press; mRunnable5 reads it to decide
	 * whether there is an explanation to show.
	 */
	public String strSelectAnswer = "";
	/**
	 * Keys are button numbers 1 to 4 of correct picks. Pressing the same correct button twice
	 * overwrites its key, so each button counts once toward the required number of picks.
	 */
	public HashMap<Integer, Integer> haveSelectAnswerMap = new HashMap<Integer, Integer>();

	/**
	 * Kept for the toast prompts shown from the click listeners.
	 */
	public Context contextView = null;

	public ExamplePattern601View(Context context) {
		super(context);
		contextView = context;
	}

	public ExamplePattern601View(Context context, AttributeSet attrs) {
		super(context, attrs);
		contextView = context;
	}
	public ExamplePattern601View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		contextView = context;
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void setLayoutView(View view) {
		// Cleared so that picks made on a previous problem do not count toward this one.
		haveSelectAnswerMap.clear();
		if(mRunnable1 == null){
			// Runs only when the dialogue has at least two lines, because that is the only case in
			// which it is posted. It puts line index 1 in the second TextView and goes on to
			// mRunnable2 a second later.
			mRunnable1 = new Runnable() {
				@Override
				public void run() {
					if(problemRecord.strWordDialogueList.size() > 1){
						if(!TextUtils.isEmpty(problemRecord.strWordDialogueList.get(1))) {
							examplePattern601TextView2.setText(problemRecord.strWordDialogueList.get(1));
						}
						mHandler.postDelayed(mRunnable2, 1000);
					}else{
						mHandler.postDelayed(mRunnable3, 1000);
					}
				}
			};
		}
		if(mRunnable2 == null){
			mRunnable2 = new Runnable() {
				@Override
				public void run() {
					if(problemRecord.strWordDialogueList.size() > 2){
						if(!TextUtils.isEmpty(problemRecord.strWordDialogueList.get(2))) {
							examplePattern601TextView3.setText(problemRecord.strWordDialogueList.get(2));
						}
						if(problemRecord.strWordDialogueList.size() > 3) {
							mHandler.postDelayed(mRunnable4, 1000);
						}else{
							mHandler.postDelayed(mRunnable3, 1000);
						}
					}else{
						mHandler.postDelayed(mRunnable3, 0);
					}
				}
			};
		}
		if(mRunnable4 == null){
			// Line index 3 goes to TextView5, because TextView4 is reserved for the sentence on
			// the answer screen. Lines past index 3 are never shown.
			mRunnable4 = new Runnable() {
				@Override
				public void run() {
					if(problemRecord.strWordDialogueList.size() > 3){
						if(!TextUtils.isEmpty(problemRecord.strWordDialogueList.get(3))) {
							examplePattern601TextView5.setText(problemRecord.strWordDialogueList.get(3));
						}
						mHandler.postDelayed(mRunnable3, 1000);
					}else{
						mHandler.postDelayed(mRunnable3, 0);
					}
				}
			};
		}
		if(mRunnable5 == null){
			// If the last correct entry has text after a '%', it is sent through displayText and
			// the next step runs a second later. Otherwise code 200 is sent at once. For example,
			// an empty strSelectAnswer splits to one part and goes straight to 200.
			mRunnable5 = new Runnable() {
				@Override
				public void run() {
					String []sArray = strSelectAnswer.split("%");
					if(sArray.length > 1){
						displayText(strSelectAnswer);
						mHandler.postDelayed(mRunnable6, 1000);
					}else{
						//发送消息
						Message messageLogin = new Message();
						messageLogin.what = 200;
						mHandler.sendMessage(messageLogin);
					}
				}
			};
		}
		if(mRunnable6 == null){
			mRunnable6 = new Runnable() {
				// Sends 329 and then 200. Both the normal answer path and the second NEXT button
				// end here.
				@Override
				public void run() {
					if(mHandler != null){
						Message message = new Message();
						message.what = 329;
						mHandler.sendMessage(message);
					}
					//发送消息
					Message messageLogin = new Message();
					messageLogin.what = 200;
					mHandler.sendMessage(messageLogin);
				}
			};
		}
		if(mRunnable3 == null){
			// Switches to answer mode: it hides the dialogue lines, shows the tips and Chinese
			// buttons and the sentence panel, and labels each button with the trimmed text before
			// its first '%'.
			mRunnable3 = new Runnable() {
				@Override
				public void run() {
					try{
						// With an empty answer list, only the second NEXT button is shown, so the
						// card can still finish.
						if(problemRecord.strSelectAnswerList.size() > 0){
							examplePattern601TextView.setVisibility(View.GONE);
							examplePattern601TextView2.setVisibility(View.GONE);
							examplePattern601TextView3.setVisibility(View.GONE);
							examplePattern601TextView5.setVisibility(View.GONE);
							ExamplePattern601ButtonTips.setVisibility(View.VISIBLE);
							ExamplePattern601ButtonPre.setVisibility(View.VISIBLE);
							examplePattern601TextView4LinearLayout.setVisibility(View.VISIBLE);

							examplePattern601TextView4.setText((problemRecord.getExampleRecord().getStrSentence()));
							String strText = "";
							String []sArray = problemRecord.strSelectAnswerList.get(0).split("%");
							int iArrayLength = sArray.length;
							if(iArrayLength > 0){
								strText = sArray[0].trim();
							}
							examplePattern601Button1.setText(strText);
							// Buttons 3 and 4 are made visible only when their entries exist.
							// Buttons 1 and 2 keep the visibility set in the layout.
							if(problemRecord.strSelectAnswerList.size() > 1){
								sArray = problemRecord.strSelectAnswerList.get(1).split("%");
								if(sArray.length > 0){
									strText = sArray[0].trim();
								}
								examplePattern601Button2.setText(strText);
								if(problemRecord.strSelectAnswerList.size() > 2){
									sArray = problemRecord.strSelectAnswerList.get(2).split("%");
									if(sArray.length > 0){
										strText = sArray[0].trim();
									}
									examplePattern601Button3.setText(strText);
									examplePattern601Button3.setVisibility(View.VISIBLE);
								}
								if(problemRecord.strSelectAnswerList.size() > 3){
									sArray = problemRecord.strSelectAnswerList.get(3).split("%");
									if(sArray.length > 0){
										strText = sArray[0].trim();
									}
									examplePattern601Button4.setText(strText);
									examplePattern601Button4.setVisibility(View.VISIBLE);
								}
							}
						}else{
							examplePattern601ButtonNext2.setVisibility(View.VISIBLE);
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			};
		}

		// The views are bound here, before any runnable is posted at the end of this method, so
		// the chain never touches unbound fields.
		examplePattern601TextView = (TextView)view.findViewById(R.id.ExamplePattern601TextView);
		examplePattern601TextView.setTextColor(ConstantsUtil.exampleWordTextColor());
		examplePattern601TextView.setTextSize(24.0F);
		examplePattern601TextView2 = (TextView)view.findViewById(R.id.ExamplePattern601TextView2);
		examplePattern601TextView2.setTextColor(ConstantsUtil.exampleWordTextColor());
		examplePattern601TextView2.setTextSize(24.0F);
		examplePattern601TextView3 = (TextView)view.findViewById(R.id.ExamplePattern601TextView3);
		examplePattern601TextView3.setTextColor(ConstantsUtil.exampleWordTextColor());
		examplePattern601TextView3.setTextSize(24.0F);
		examplePattern601TextView4 = (TextView)view.findViewById(R.id.ExamplePattern601TextView4);
		examplePattern601TextView4.setTextColor(ConstantsUtil.exampleWordTextColor());
		examplePattern601TextView4.setTextSize(17.0F);
		examplePattern601TextView5 = (TextView)view.findViewById(R.id.ExamplePattern601TextView5);
		examplePattern601TextView5.setTextColor(ConstantsUtil.exampleWordTextColor());
		examplePattern601TextView5.setTextSize(24.0F);

		examplePattern601TextViewTuChao = (TextView)view.findViewById(R.id.ExamplePattern601TextViewTuChao);
		examplePattern601TextViewTuChao.setTextColor(ConstantsUtil.exampleWordTextColor());
		examplePattern601TextViewTuChao.setTextSize(24.0F);

		examplePattern601TextView4LinearLayout = (LinearLayout)view.findViewById(R.id.ExamplePattern601TextView4LinearLayout);

		examplePattern601Button1 = (Button) view.findViewById(R.id.ExamplePattern601Button1);
		examplePattern601Button1.setTextSize(25.0F);
		// Button n (1 to 4, list index n-1) is correct when iAnswer equals n, iAnswer is 0 (every
		// choice is correct) or iAnswer2 equals n. With iAnswer 0, the card moves on only after
		// every listed answer has been picked. With iAnswer2 at or above zero, it needs two
		// distinct correct picks. Otherwise one correct pick is enough. Example: iAnswer=1 and
		// iAnswer2=3. Pressing 1 records key 1, the map size is 1, so a toast asks for the other
		// answer. Pressing 3 brings the size to 2, and mRunnable5 is posted after 1 s.
		examplePattern601Button1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(problemRecord != null){
					if(problemRecord.iAnswer == 1 || problemRecord.iAnswer == 0 || problemRecord.iAnswer2 == 1){
						v.setBackgroundResource(R.drawable.example_mini_image_background_right);
						strSelectAnswer = problemRecord.strSelectAnswerList.get(0);
						if(problemRecord.iAnswer == 0 || problemRecord.iAnswer2 >= 0){
							haveSelectAnswerMap.put(1, 1);
							if(problemRecord.iAnswer == 0) {
								if (haveSelectAnswerMap.size() == problemRecord.strSelectAnswerList.size()) {
									mHandler.postDelayed(mRunnable5, 1000);
								} else {
									ConstantsUtil.popupToastByText(contextView, "还有一个答案是正确的，请选择！");
								}
							}else{
								if (haveSelectAnswerMap.size() == 2) {
									mHandler.postDelayed(mRunnable5, 1000);
								} else {
									ConstantsUtil.popupToastByText(contextView, "还有一个答案是正确的，请选择！");
								}
							}
						}else{
							mHandler.postDelayed(mRunnable5, 1000);
						}
					}else{
						String []sArray = problemRecord.strSelectAnswerList.get(0).split("%");
						int iArrayLength = sArray.length;
						if(iArrayLength > 2) {
							v.setBackgroundResource(R.drawable.example_mini_image_background_ok);
						}else{
							v.setBackgroundResource(R.drawable.example_mini_image_background_error);
						}
						displayText(problemRecord.strSelectAnswerList.get(0));
					}
				}
			}
		});
		examplePattern601Button2 = (Button) view.findViewById(R.id.ExamplePattern601Button2);
		examplePattern601Button2.setTextSize(25.0F);
		// Same rule as the first button, using list index 1 and map key 2.
		examplePattern601Button2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(problemRecord != null){
					if(problemRecord.iAnswer == 2 || problemRecord.iAnswer == 0 || problemRecord.iAnswer2 == 2){
						v.setBackgroundResource(R.drawable.example_mini_image_background_right);
						strSelectAnswer = problemRecord.strSelectAnswerList.get(1);
						if(problemRecord.iAnswer == 0 || problemRecord.iAnswer2 >= 0){
							haveSelectAnswerMap.put(2, 2);
							if(problemRecord.iAnswer == 0) {
								if (haveSelectAnswerMap.size() == problemRecord.strSelectAnswerList.size()) {
									mHandler.postDelayed(mRunnable5, 1000);
								} else {
									ConstantsUtil.popupToastByText(contextView, "还有一个答案是正确的，请选择！");
								}
							}else{
								if (haveSelectAnswerMap.size() == 2) {
									mHandler.postDelayed(mRunnable5, 1000);
								} else {
									ConstantsUtil.popupToastByText(contextView, "还有一个答案是正确的，请选择！");
								}
							}
						}else {
							mHandler.postDelayed(mRunnable5, 1000);
						}
					}else{
						String []sArray = problemRecord.strSelectAnswerList.get(1).split("%");
						int iArrayLength = sArray.length;
						if(iArrayLength > 2) {
							v.setBackgroundResource(R.drawable.example_mini_image_background_ok);
						}else{
							v.setBackgroundResource(R.drawable.example_mini_image_background_error);
						}
						displayText(problemRecord.strSelectAnswerList.get(1));
					}
				}
			}
		});
		examplePattern601Button3 = (Button) view.findViewById(R.id.ExamplePattern601Button3);
		examplePattern601Button3.setTextSize(25.0F);
		// Same rule as the first button, using list index 2 and map key 3.
		examplePattern601Button3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(problemRecord != null){
					if(problemRecord.iAnswer == 3 || problemRecord.iAnswer == 0 || problemRecord.iAnswer2 == 3){
						v.setBackgroundResource(R.drawable.example_mini_image_background_right);
						strSelectAnswer = problemRecord.strSelectAnswerList.get(2);
						if(problemRecord.iAnswer == 0 || problemRecord.iAnswer2 >= 0){
							haveSelectAnswerMap.put(3, 3);
							if(problemRecord.iAnswer == 0) {
								if (haveSelectAnswerMap.size() == problemRecord.strSelectAnswerList.size()) {
									mHandler.postDelayed(mRunnable5, 1000);
								} else {
									ConstantsUtil.popupToastByText(contextView, "还有一个答案是正确的，请选择！");
								}
							}else{
								if (haveSelectAnswerMap.size() == 2) {
									mHandler.postDelayed(mRunnable5, 1000);
								} else {
									ConstantsUtil.popupToastByText(contextView, "还有一个答案是正确的，请选择！");
								}
							}
						}else {
							mHandler.postDelayed(mRunnable5, 1000);
						}
					}else{
						String []sArray = problemRecord.strSelectAnswerList.get(2).split("%");
						int iArrayLength = sArray.length;
						if(iArrayLength > 2) {
							v.setBackgroundResource(R.drawable.example_mini_image_background_ok);
						}else{
							v.setBackgroundResource(R.drawable.example_mini_image_background_error);
						}
						displayText(problemRecord.strSelectAnswerList.get(2));
					}
				}
			}
		});
		examplePattern601Button4 = (Button) view.findViewById(R.id.ExamplePattern601Button4);
		examplePattern601Button4.setTextSize(25.0F);
		// Same rule as the first button, using list index 3 and map key 4.
		examplePattern601Button4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(problemRecord != null){
					if(problemRecord.iAnswer == 4 || problemRecord.iAnswer == 0 || problemRecord.iAnswer2 == 4){
						v.setBackgroundResource(R.drawable.example_mini_image_background_right);
						strSelectAnswer = problemRecord.strSelectAnswerList.get(3);
						if(problemRecord.iAnswer == 0 || problemRecord.iAnswer2 >= 0){
							haveSelectAnswerMap.put(4, 4);
							if(problemRecord.iAnswer == 0) {
								if (haveSelectAnswerMap.size() == problemRecord.strSelectAnswerList.size()) {
									mHandler.postDelayed(mRunnable5, 1000);
								} else {
									ConstantsUtil.popupToastByText(contextView, "还有一个答案是正确的，请选择！");
								}
							}else{
								if (haveSelectAnswerMap.size() == 2) {
									mHandler.postDelayed(mRunnable5, 1000);
								} else {
									ConstantsUtil.popupToastByText(contextView, "还有一个答案是正确的，请选择！");
								}
							}
						}else {
							mHandler.postDelayed(mRunnable5, 1000);
						}
					}else{
						String []sArray = problemRecord.strSelectAnswerList.get(3).split("%");
						int iArrayLength = sArray.length;
						if(iArrayLength > 2) {
							v.setBackgroundResource(R.drawable.example_mini_image_background_ok);
						}else{
							v.setBackgroundResource(R.drawable.example_mini_image_background_error);
						}
						displayText(problemRecord.strSelectAnswerList.get(3));
					}
				}
			}
		});
		ExamplePattern601ButtonTips = (Button) view.findViewById(R.id.ExamplePattern601ButtonTips);
		ExamplePattern601ButtonTips.setTextSize(16.0F);
		ExamplePattern601ButtonTips.setText("给点提示");
		ExamplePattern601ButtonTips.setTextColor(ConstantsUtil.examplestudyWordCountTextColor());
		// Sends problemRecord.strTips with code 244. It reads problemRecord without a null check,
		// so it assumes the record is set.
		ExamplePattern601ButtonTips.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mHandler != null){
					Message messageLogin = new Message();
					messageLogin.what = 244;
					messageLogin.obj = problemRecord.strTips;
					mHandler.sendMessage(messageLogin);
				}
			}
		});
		ExamplePattern601ButtonPre = (Button) view.findViewById(R.id.ExamplePattern601ButtonPre);
		ExamplePattern601ButtonPre.setTextSize(16.0F);
		ExamplePattern601ButtonPre.setText("查看中文");
		ExamplePattern601ButtonPre.setTextColor(ConstantsUtil.examplestudyWordCountTextColor());
		// Joins every dialogue line with CRLF and sends the result with code 244. For example,
		// lines "A" and "B" become "A\r\nB\r\n". An empty list sends an empty string.
		ExamplePattern601ButtonPre.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String strTips = "";
				for(String strTips1 : problemRecord.strWordDialogueList){
					strTips += strTips1 + "\r\n";
				}
				Message messageLogin = new Message();
				messageLogin.what = 244;
				messageLogin.obj = strTips;
				mHandler.sendMessage(messageLogin);
			}
		});
		examplePattern601ButtonNext = (Button)view.findViewById(R.id.ExamplePattern601ButtonNext);
		examplePattern601ButtonNext.setTextSize(25.0F);
		examplePattern601ButtonNext.setText("NEXT");
		// Hides itself and then starts the same dialogue sequence that setLayoutView starts
		// directly when the record is not the first group.
		examplePattern601ButtonNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				examplePattern601ButtonNext.setVisibility(View.GONE);
				if(problemRecord.strWordDialogueList.size() > 0){
					if(!TextUtils.isEmpty(problemRecord.strWordDialogueList.get(0))) {
						examplePattern601TextView.setText(problemRecord.strWordDialogueList.get(0));
					}
				}
				if(problemRecord.strWordDialogueList.size() > 1){
					mHandler.postDelayed(mRunnable1, 1000);
				}else{
					mHandler.postDelayed(mRunnable3, 1000);
				}
			}
		});

		examplePattern601ButtonNext2 = (Button)view.findViewById(R.id.ExamplePattern601ButtonNext2);
		examplePattern601ButtonNext2.setTextSize(25.0F);
		examplePattern601ButtonNext2.setText("NEXT");
		// Shown only when there are no answers. It skips straight to mRunnable6, so 329 and 200
		// are sent with no delay.
		examplePattern601ButtonNext2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				examplePattern601ButtonNext2.setVisibility(View.GONE);
				mHandler.postDelayed(mRunnable6, 0);
			}
		});
		// For the first group, the card shows a prompt and waits for the NEXT button instead of
		// starting the dialogue right away.
		if(problemRecord.isbFirstGroup()){
			examplePattern601TextView.setText("这组完成啦！是否继续下一组？");
			examplePattern601ButtonNext.setVisibility(View.VISIBLE);
		}else{
			if(problemRecord.strWordDialogueList.size() > 0){
				if(!TextUtils.isEmpty(problemRecord.strWordDialogueList.get(0))) {
					examplePattern601TextView.setText(problemRecord.strWordDialogueList.get(0));
				}
			}
			// A single-line dialogue skips mRunnable1 and goes straight to the answer screen after
			// one second.
			if(problemRecord.strWordDialogueList.size() > 1){
				mHandler.postDelayed(mRunnable1, 1000);
			}else{
				mHandler.postDelayed(mRunnable3, 1000);
			}
		}
	}
	// Sends the part after the first '%' of an answer as a tip message.
	public void displayText(String strAnswerText)
	{
		// Only the second part is sent, trimmed, and it stops at the next '%'. For example, "go%to
		// move%x" sends "to move". Nothing is sent when there is no '%' or mHandler is null. A
		// bare "%" splits to zero parts and sends nothing.
		String []sArray = strAnswerText.split("%");
		int iArrayLength = sArray.length;
		if(iArrayLength > 1) {
			strAnswerText = sArray[1].trim();
			if (mHandler != null) {
				Message messageLogin = new Message();
				messageLogin.what = 244;
				messageLogin.obj = strAnswerText;
				mHandler.sendMessage(messageLogin);
			}
		}
	}
	@Override
	public boolean refreshStudyTips(boolean bBottomIn, boolean bClick) {
		// Does nothing and always returns false.
		return false;
	}
}
