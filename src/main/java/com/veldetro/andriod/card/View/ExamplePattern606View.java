/*
 * Builds a study card that plays a short dialogue one line at a time and then offers up to four
 * answer options. setLayoutView binds the views, creates one Handler and a set of Runnables, and
 * starts a timed chain in which each Runnable fills the next dialogue TextView and posts its
 * successor one second later, until a continue button is revealed. Option clicks compare the
 * button's number with problemRecord.iAnswer and iAnswer2 and count correct picks in
 * haveSelectAnswerMap; enough correct picks post mRunnable5, which shows the explanation and then
 * sends message 288 to mHandler. Texts meant for display elsewhere go to mHandler as message 244
 * with the string in obj. problemRecord must be non-null when setLayoutView runs, because the end
 * of that method reads it without a check.
 */
package com.veldetro.andriod.card.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.util.ConstantsUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ExamplePattern606View extends ExamplePatternView {

	/**
	 * Shows the first dialogue line, or the end-of-group prompt; mRunnable3 hides it when the
	 * options appear.
	 */
	public TextView examplePattern601TextView;
	
	/**
	 * Second dialogue line, filled by mRunnable1.
	 */
	public TextView examplePattern601TextView2;
	
	/**
	 * Third dialogue line, filled by mRunnable2.
	 */
	public TextView examplePattern601TextView3;
	
	/**
	 * Holds the example sentence inside examplePattern601TextView4LinearLayout once the options
	 * are shown.
	 */
	public TextView examplePattern601TextView4;
	
	/**
	 * Fourth dialogue line, filled by mRunnable4, so the dialogue order is TextView, TextView2,
	 * TextView3, TextView5.
	 */
	public TextView examplePattern601TextView5;
	
	
	/**
	 * Styled like the dialogue lines in setLayoutView, but the code here never gives it text.
	 */
	public TextView examplePattern601TextViewTuChao;
	
	

	/**
	 * Container that mRunnable3 makes visible together with the sentence text.
	 */
	public LinearLayout examplePattern601TextView4LinearLayout;

	/**
	 * Option buttons 1 to 4 map to strSelectAnswerList indexes 0 to 3 and to the answer numbers 1
	 * to 4 compared with iAnswer and iAnswer2.
	 */
	public Button examplePattern601Button1;
	
	public Button examplePattern601Button2;
	
	public Button examplePattern601Button3;
	
	public Button examplePattern601Button4;
	/**
	 * Sends problemRecord.strTips to mHandler; shown by mRunnable3.
	 */
	public Button ExamplePattern601ButtonTips;
	/**
	 * Sends every dialogue line as one string to mHandler; shown by mRunnable3.
	 */
	public Button ExamplePattern601ButtonPre;
	/**
	 * Visible only in the first-group case; a click starts the dialogue chain.
	 */
	public Button examplePattern601ButtonNext;
	/**
	 * Revealed at the end of each dialogue path; a click posts mRunnable6 at once.
	 */
	public Button examplePattern601ButtonNext2;

	
	/**
	 * Created in setLayoutView without an explicit Looper, so it binds to the looper of the thread
	 * calling that method; every Runnable below is posted on it, and its handleMessage does
	 * nothing beyond reading the code.
	 */
	private Handler handler1;
	
	/**
	 * Assigned by the one- and two-argument constructors and passed to the toasts in the option
	 * clicks.
	 */
	public Context contextView;
	
	/**
	 * Steps of the timed chain; setLayoutView creates each one only while it is still null, so
	 * later calls reuse the first instances.
	 */
	private Runnable mRunnable1 = null;
	private Runnable mRunnable2 = null;
	
	private Runnable mRunnable3 = null;
	
	private Runnable mRunnable5 = null;
	private Runnable mRunnable6 = null;
	
	private boolean bDisplayTips = false;
	
	public ExamplePattern606View(Context context) {
		super(context);
		
		contextView = context;
	}
	
	public ExamplePattern606View(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		contextView = context;
	}

	public ExamplePattern606View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Does no work for this card and returns false for any arguments.
	 */
	@Override
	public boolean refreshStudyTips(boolean bBottomIn, boolean bClick){
		
		return false;
	}

	/**
	 * Final dialogue step, showing the fourth line.
	 */
	private Runnable mRunnable4 = null;
	
	/**
	 * Full option string of the latest correct pick, such as "word%meaning"; mRunnable5 splits it
	 * to decide whether an explanation follows.
	 */
	public String strSelectAnswer = "";
	
	/**
	 * Keys are button numbers 1 to 4, so tapping the same correct button twice does not raise the
	 * size; the size is compared with the number of picks that is needed.
	 */
	public HashMap<Integer, Integer> haveSelectAnswerMap = new HashMap<Integer, Integer>();
	
	@Override
	@SuppressLint("HandlerLeak")
	public void setLayoutView(View view){
		// A failing or oversized background load is logged and skipped, so the remaining setup
		// still runs.
		try{
			if(VeldetroApplication.getInstance().isbUseNightMode()){
				view.setBackgroundResource((R.color.night_background));
			}else{
				view.setBackgroundResource((R.drawable.example_background));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		
		handler1 = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				int what = msg.what;
				
			}
		};
		
		// Puts the second line in TextView2 and schedules mRunnable2 one second later; with one
		// line or fewer it ends the chain by revealing Next2. An empty line is left unset, but the
		// timing still advances.
		if(mRunnable1 == null){
			mRunnable1 = new Runnable() {
				
				@Override
				public void run() {
					if(problemRecord.strWordDialogueList.size() > 1){
						if(!TextUtils.isEmpty(problemRecord.strWordDialogueList.get(1))){
							examplePattern601TextView2.setText(problemRecord.strWordDialogueList.get(1));
						}
						handler1.postDelayed(mRunnable2, 1000);
						
					}else{
						
						examplePattern601ButtonNext2.setVisibility(View.VISIBLE);
					}
				}
			};
		}
		
		// Shows the third line; only a fourth line keeps the chain going through mRunnable4,
		// otherwise Next2 appears. With three lines the chain ends here, two seconds after
		// mRunnable1 was first posted.
		if(mRunnable2 == null){
			mRunnable2 = new Runnable() {
				
				@Override
				public void run() {
					
					if(problemRecord.strWordDialogueList.size() > 2){
						if(!TextUtils.isEmpty(problemRecord.strWordDialogueList.get(2))){
							examplePattern601TextView3.setText(problemRecord.strWordDialogueList.get(2));
						}
						
						if(problemRecord.strWordDialogueList.size() > 3){
							handler1.postDelayed(mRunnable4, 1000);
						}else{
							examplePattern601ButtonNext2.setVisibility(View.VISIBLE);
						}
						
					}else{
						
						examplePattern601ButtonNext2.setVisibility(View.VISIBLE);
					}
				}
			};
		}
		
		// Both branches reveal Next2, so this is always the last dialogue step, and lines after
		// the fourth never reach the dialogue views.
		if(mRunnable4 == null){
			mRunnable4 = new Runnable() {
				
				@Override
				public void run() {
					
					if(problemRecord.strWordDialogueList.size() > 3){
						if(!TextUtils.isEmpty(problemRecord.strWordDialogueList.get(3))){
							examplePattern601TextView5.setText(problemRecord.strWordDialogueList.get(3));
						}
						examplePattern601ButtonNext2.setVisibility(View.VISIBLE);
					}else{
						examplePattern601ButtonNext2.setVisibility(View.VISIBLE);
					}
				}
			};
		}
		
		// Runs one second after enough correct picks. "word%meaning" splits into two parts, so the
		// meaning is sent as message 244 and mRunnable6 follows a second later; a string without
		// '%' sends message 200 instead and ends the chain here.
		if(mRunnable5 == null){
			mRunnable5 = new Runnable() {
				
				@Override
				public void run() {
					String[] sArray = strSelectAnswer.split("%");
					int iArrayLength = sArray.length;
					if(iArrayLength > 1){
						displayText(strSelectAnswer);
						
						handler1.postDelayed(mRunnable6, 1000);
					}else{
						Message messageLogin = new Message();
						messageLogin.what = 200;
						mHandler.sendMessage(messageLogin);
					}
					
				}
			};
		}
		
		// Sends message 288 to mHandler; it is reached from mRunnable5 and from the Next2 click.
		if(mRunnable6 == null){
			mRunnable6 = new Runnable() {
				
				@Override
				public void run() {
					Message messageLogin = new Message();
					messageLogin.what = 288;
					mHandler.sendMessage(messageLogin);
					
				}
			};
		}
		
		
		// Replaces the dialogue with the question: it hides the dialogue lines, shows the hint and
		// dialogue buttons and the sentence, and labels the options. It is posted only at the end
		// of setLayoutView, when the dialogue has one line or none. With no options it only
		// reveals Next2. Any exception is logged instead of leaving run.
		if(mRunnable3 == null){
			mRunnable3 = new Runnable() {
				
				@Override
				public void run() {
					try {
						
						if(problemRecord.strSelectAnswerList.size() > 0){
							examplePattern601TextView.setVisibility(View.GONE);
							examplePattern601TextView2.setVisibility(View.GONE);
							examplePattern601TextView3.setVisibility(View.GONE);
							examplePattern601TextView5.setVisibility(View.GONE);
							
							ExamplePattern601ButtonTips.setVisibility(View.VISIBLE);
							ExamplePattern601ButtonPre.setVisibility(View.VISIBLE);
							
							
							
							
							examplePattern601TextView4LinearLayout.setVisibility(View.VISIBLE);
							examplePattern601TextView4.setText(problemRecord.getExampleRecord().getStrSentence());
							
							// Each label is the part before the first '%', trimmed, so " apple % a
							// fruit" gives "apple".
							String strText = "";
							String[] sArray = problemRecord.strSelectAnswerList.get(0).split("%");
							if (sArray.length > 0) {
								strText = sArray[0].trim();
							}
							examplePattern601Button1.setText(strText);
							
							
							if(problemRecord.strSelectAnswerList.size() > 1){
								sArray = problemRecord.strSelectAnswerList.get(1).split("%");
								if(sArray.length > 0){
									strText = sArray[0].trim();
								}
								examplePattern601Button2.setText(strText);
							
								// Buttons three and four are made visible only when their options
								// exist.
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
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
		}
		// Views are looked up after the Runnables are built; the Runnables read these fields only
		// when they run, at least one second later.
		examplePattern601TextView = (TextView) view.findViewById(R.id.ExamplePattern601TextView);
		examplePattern601TextView.setTextColor(ConstantsUtil.ciyubianxiWordDefaultColor());
		examplePattern601TextView.setTextSize(24);
		
		examplePattern601TextView2 = (TextView) view.findViewById(R.id.ExamplePattern601TextView2);
		examplePattern601TextView2.setTextColor(ConstantsUtil.exampleWordTextColor());
		examplePattern601TextView2.setTextSize(24);
		
		examplePattern601TextView3 = (TextView) view.findViewById(R.id.ExamplePattern601TextView3);
		examplePattern601TextView3.setTextColor(ConstantsUtil.exampleWordTextColor());
		examplePattern601TextView3.setTextSize(24);
		
		examplePattern601TextView4 = (TextView) view.findViewById(R.id.ExamplePattern601TextView4);
		examplePattern601TextView4.setTextColor(ConstantsUtil.exampleWordTextColor());
		examplePattern601TextView4.setTextSize(17);
		
		examplePattern601TextView5 = (TextView) view.findViewById(R.id.ExamplePattern601TextView5);
		examplePattern601TextView5.setTextColor(ConstantsUtil.exampleWordTextColor());
		examplePattern601TextView5.setTextSize(24);
		
		
		examplePattern601TextViewTuChao = (TextView) view.findViewById(R.id.ExamplePattern601TextViewTuChao);
		examplePattern601TextViewTuChao.setTextColor(ConstantsUtil.exampleWordTextColor());
		examplePattern601TextViewTuChao.setTextSize(24);
		
		
		
		examplePattern601TextView4LinearLayout = (LinearLayout) view.findViewById(R.id.ExamplePattern601TextView4LinearLayout);
		
		
		examplePattern601Button1 = (Button) view.findViewById(R.id.ExamplePattern601Button1);
		examplePattern601Button1.setTextSize(25);
		// The wrong-choice branch runs when 1 is neither iAnswer nor iAnswer2 and iAnswer is not
		// 0. The option is split on '%': three or more parts select the ok background, fewer
		// select the error one, and its explanation goes to displayText. Example: with iAnswer 2,
		// iAnswer2 0 and option "cat%a pet", the two parts give the error background and "a pet"
		// is sent.
		examplePattern601Button1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(problemRecord != null ){
					
					if(problemRecord.iAnswer != 1 && problemRecord.iAnswer != 0 
							&& problemRecord.iAnswer2 != 1){
						String[] sArray = problemRecord.strSelectAnswerList.get(0).split("%");
						int iArrayLength = sArray.length;
						if(iArrayLength > 2){
							v.setBackgroundResource(R.drawable.example_mini_image_background_ok);
						}else{
							v.setBackgroundResource(R.drawable.example_mini_image_background_error);
						}
						displayText(problemRecord.strSelectAnswerList.get(0));
					}else{

						// Correct branch: marks the button and keeps its option string for
						// mRunnable5.
						v.setBackgroundResource(R.drawable.example_mini_image_background_right);
						strSelectAnswer = problemRecord.strSelectAnswerList.get(0);
						
						// With iAnswer 0, every option must be picked before moving on. With
						// iAnswer2 above 0, two distinct correct picks are needed. Otherwise
						// one correct pick advances after one second.
						if(problemRecord.iAnswer == 0 || problemRecord.iAnswer2 > 0){
							
							// With iAnswer 0 every button reaches this branch, so all options must
							// be picked. Example with three options: picks 1 and 2 give size 2 and
							// a toast; pick 3 gives size 3, equal to the list size, and mRunnable5
							// is posted.
							haveSelectAnswerMap.put(1, 1);
									
									if(problemRecord.iAnswer == 0){
										if(haveSelectAnswerMap.size() == problemRecord.strSelectAnswerList.size()){
											
											
											handler1.postDelayed(mRunnable5, 1000);
										}else{
											ConstantsUtil.popupToastByText(contextView,"还有一个答案是正确的，请选择！");
										}
										
									}else{
										// Example: with iAnswer 1 and iAnswer2 3, tapping 1 gives
										// size 1 and a toast, and tapping 3 gives size 2 and
										// advances.
										if(haveSelectAnswerMap.size() == 2){
											
											
											handler1.postDelayed(mRunnable5, 1000);
										}else{
											ConstantsUtil.popupToastByText(contextView,"还有一个答案是正确的，请选择！");
										}
									}
							
						}else{
							handler1.postDelayed(mRunnable5, 1000);
							
							
						}
					}
				}
				
			}
		});
		
		examplePattern601Button2 = (Button) view.findViewById(R.id.ExamplePattern601Button2);
		examplePattern601Button2.setTextSize(25);
		// Same rules as button one, using list index 1 and answer number 2.
		examplePattern601Button2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(problemRecord != null ){
					
					if(problemRecord.iAnswer != 2 && problemRecord.iAnswer != 0 
							&& problemRecord.iAnswer2 != 2){
						String[] sArray = problemRecord.strSelectAnswerList.get(1).split("%");
						int iArrayLength = sArray.length;
						if(iArrayLength > 2){
							v.setBackgroundResource(R.drawable.example_mini_image_background_ok);
						}else{
							v.setBackgroundResource(R.drawable.example_mini_image_background_error);
						}
						displayText(problemRecord.strSelectAnswerList.get(1));
					}else{
						
						v.setBackgroundResource(R.drawable.example_mini_image_background_right);
						strSelectAnswer = problemRecord.strSelectAnswerList.get(1);
						
						if(problemRecord.iAnswer == 0 || problemRecord.iAnswer2 > 0){
							
							haveSelectAnswerMap.put(2, 2);
							
							if(problemRecord.iAnswer == 0){
								if(haveSelectAnswerMap.size() == problemRecord.strSelectAnswerList.size()){
									
									
									handler1.postDelayed(mRunnable5, 1000);
								}else{
									ConstantsUtil.popupToastByText(contextView,"还有一个答案是正确的，请选择！");
								}
								
							}else{
								if(haveSelectAnswerMap.size() == 2){
									
									
									handler1.postDelayed(mRunnable5, 1000);
								}else{
									ConstantsUtil.popupToastByText(contextView,"还有一个答案是正确的，请选择！");
								}
							}
						}else{
							handler1.postDelayed(mRunnable5, 1000);
							
						}
						
						
					}
				}
				
			}
		});
		
		examplePattern601Button3 = (Button) view.findViewById(R.id.ExamplePattern601Button3);
		examplePattern601Button3.setTextSize(25);
		// Same rules as button one, using list index 2 and answer number 3.
		examplePattern601Button3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(problemRecord != null ){
					
					if(problemRecord.iAnswer != 3 && problemRecord.iAnswer != 0
							&& problemRecord.iAnswer2 != 3){
						String[] sArray = problemRecord.strSelectAnswerList.get(2).split("%");
						int iArrayLength = sArray.length;
						if(iArrayLength > 2){
							v.setBackgroundResource(R.drawable.example_mini_image_background_ok);
						}else{
							v.setBackgroundResource(R.drawable.example_mini_image_background_error);
						}
						displayText(problemRecord.strSelectAnswerList.get(2));
					}else{
						
						v.setBackgroundResource(R.drawable.example_mini_image_background_right);
						strSelectAnswer = problemRecord.strSelectAnswerList.get(2);
						
						if(problemRecord.iAnswer == 0 || problemRecord.iAnswer2 > 0){
							
							haveSelectAnswerMap.put(3, 3);
							
							if(problemRecord.iAnswer == 0){
								if(haveSelectAnswerMap.size() == problemRecord.strSelectAnswerList.size()){
									
									
									handler1.postDelayed(mRunnable5, 1000);
								}else{
									ConstantsUtil.popupToastByText(contextView,"还有一个答案是正确的，请选择！");
								}
								
							}else{
								if(haveSelectAnswerMap.size() == 2){
									
									
									handler1.postDelayed(mRunnable5, 1000);
								}else{
									ConstantsUtil.popupToastByText(contextView,"还有一个答案是正确的，请选择！");
								}
							}
						}else{
							handler1.postDelayed(mRunnable5, 1000);
							
						}
						
						
					}
				}
				
			}
		});
		
		
		examplePattern601Button4 = (Button) view.findViewById(R.id.ExamplePattern601Button4);
		examplePattern601Button4.setTextSize(25);
		// Same rules as button one, using list index 3 and answer number 4.
		examplePattern601Button4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(problemRecord != null ){
					
					if(problemRecord.iAnswer != 4 && problemRecord.iAnswer != 0
							&& problemRecord.iAnswer2 != 4){
						String[] sArray = problemRecord.strSelectAnswerList.get(3).split("%");
						int iArrayLength = sArray.length;
						if(iArrayLength > 2){
							v.setBackgroundResource(R.drawable.example_mini_image_background_ok);
						}else{
							v.setBackgroundResource(R.drawable.example_mini_image_background_error);
						}
						displayText(problemRecord.strSelectAnswerList.get(3));
					}else{
						
						v.setBackgroundResource(R.drawable.example_mini_image_background_right);
						strSelectAnswer = problemRecord.strSelectAnswerList.get(3);
						
						if(problemRecord.iAnswer == 0 || problemRecord.iAnswer2 > 0){
							
							haveSelectAnswerMap.put(4, 4);
							
							if(problemRecord.iAnswer == 0){
								if(haveSelectAnswerMap.size() == problemRecord.strSelectAnswerList.size()){
									
									
									handler1.postDelayed(mRunnable5, 1000);
								}else{
									ConstantsUtil.popupToastByText(contextView,"还有一个答案是正确的，请选择！");
								}
								
							}else{
								if(haveSelectAnswerMap.size() == 2){
									
									
									handler1.postDelayed(mRunnable5, 1000);
								}else{
									ConstantsUtil.popupToastByText(contextView,"还有一个答案是正确的，请选择！");
								}
							}
						}else{
							handler1.postDelayed(mRunnable5, 1000);
							
						}
						
						
					}
				}
				
			}
		});
		
		
		ExamplePattern601ButtonTips = (Button) view.findViewById(R.id.ExamplePattern601ButtonTips);
		ExamplePattern601ButtonTips.setTextSize(16);
		ExamplePattern601ButtonTips.setText("给点提示");
		ExamplePattern601ButtonTips.setTextColor(ConstantsUtil.examplestudyWordCountTextColor());
		// Sends problemRecord.strTips as the obj of message 244 once setLayoutView has created
		// handler1.
		ExamplePattern601ButtonTips.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(handler1 != null){
					Message messageLogin = new Message();
					messageLogin.what = 244;
					messageLogin.obj = problemRecord.strTips;
					mHandler.sendMessage(messageLogin);
				}
				
			}
		});
		
		ExamplePattern601ButtonPre = (Button) view.findViewById(R.id.ExamplePattern601ButtonPre);
		ExamplePattern601ButtonPre.setTextSize(16);
		ExamplePattern601ButtonPre.setText("查看中文");
		ExamplePattern601ButtonPre.setTextColor(ConstantsUtil.examplestudyWordCountTextColor());
		ExamplePattern601ButtonPre.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				// Each dialogue line is followed by CRLF, so ["A","B"] becomes "A\r\nB\r\n".
				String strTips = "";
				for (String strTips1 : problemRecord.strWordDialogueList) {
					strTips += strTips1 + "\r\n";
				}
				
				Message messageLogin = new Message();
				messageLogin.what = 244;
				messageLogin.obj = strTips;
				mHandler.sendMessage(messageLogin);
				
			}
		});
		
		examplePattern601ButtonNext = (Button) view.findViewById(R.id.ExamplePattern601ButtonNext);
		examplePattern601ButtonNext.setTextSize(22);
		examplePattern601ButtonNext.setText("继 续");
		try {
			if(!VeldetroApplication.getInstance().isbUseNightMode()){
				examplePattern601ButtonNext.setBackgroundResource((R.drawable.ciyubianxi_button_backgroundd));
			}else{
				examplePattern601ButtonNext.setBackgroundResource((R.drawable.ciyubianxi_button_backgroundd_night));
			}
			
			if(!VeldetroApplication.getInstance().isbUseNightMode()){
				examplePattern601ButtonNext.setTextColor(ConstantsUtil.buttonContinueTextColor());
			}else{
				examplePattern601ButtonNext.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		
		// Hides itself, shows the first line as plain text and starts the same one-second chain;
		// with one line or none it reveals Next2 directly, so this path never posts mRunnable3.
		examplePattern601ButtonNext.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				examplePattern601ButtonNext.setVisibility(View.GONE);
				if(problemRecord.strWordDialogueList.size() > 0){
					if(!TextUtils.isEmpty(problemRecord.strWordDialogueList.get(0))){
						examplePattern601TextView.setText(problemRecord.strWordDialogueList.get(0));
					}
				}
				
				
				if(problemRecord.strWordDialogueList.size() > 1){
					handler1.postDelayed(mRunnable1, 1000);
				}else{
					examplePattern601ButtonNext2.setVisibility(View.VISIBLE);
				}
			}
		});
		examplePattern601ButtonNext2 = (Button) view.findViewById(R.id.ExamplePattern601ButtonNext2);
		examplePattern601ButtonNext2.setTextSize(22);
		examplePattern601ButtonNext2.setTextColor(ConstantsUtil.buttonContinueTextColor());
		
		examplePattern601ButtonNext2.setText("继 续");
		
		try {
			if(!VeldetroApplication.getInstance().isbUseNightMode()){
				examplePattern601ButtonNext2.setBackgroundResource((R.drawable.ciyubianxi_button_backgroundd));
			}else{
				examplePattern601ButtonNext2.setBackgroundResource((R.drawable.ciyubianxi_button_backgroundd_night));
			}
			
			if(!VeldetroApplication.getInstance().isbUseNightMode()){
				examplePattern601ButtonNext2.setTextColor(ConstantsUtil.buttonContinueTextColor());
			}else{
				examplePattern601ButtonNext2.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		
		// Hides itself and posts mRunnable6 without delay, so no explanation is sent on this path.
		examplePattern601ButtonNext2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				examplePattern601ButtonNext2.setVisibility(View.GONE);
				handler1.postDelayed(mRunnable6, 0);
			}
		});
		
		// A record flagged as first group shows only a prompt and the Next button; the dialogue
		// waits for that click.
		if(problemRecord.isbFirstGroup()){
			examplePattern601TextView.setText("这组完成啦！是否继续下一组？");
			
			examplePattern601ButtonNext.setVisibility(View.VISIBLE);
		}else{
			
			if(problemRecord.strWordDialogueList.size() > 0){
				if(!TextUtils.isEmpty(problemRecord.strWordDialogueList.get(0))){
					String strDisplay = "";
					
					try {
						strDisplay = problemRecord.strWordDialogueList.get(0);
						
						// Text enclosed in '#' pairs is enlarged and highlighted
						ArrayList<Integer> inteBeginPos = new ArrayList<Integer>();
						ArrayList<Integer> inteEndPos = new ArrayList<Integer>();
						// Collects the range inside each '#' pair: for "ab#cd#e", the '#' at 2
						// gives start 3, the '#' at 5 gives stop 5, and the search resumes after
						// 5. A lone '#' with no partner has its start removed and ends the loop,
						// so both lists keep the same length.
						int iBeginPos = strDisplay.indexOf("#", 0);
						
						while(iBeginPos >= 0 && iBeginPos < strDisplay.length()){
							inteBeginPos.add(iBeginPos+1);
							int iEndPos = strDisplay.indexOf("#", iBeginPos+1);
							if(iEndPos >= iBeginPos && iEndPos < strDisplay.length()){
								inteEndPos.add(iEndPos);
								iBeginPos = strDisplay.indexOf("#", iEndPos+1);
							}else{
								inteBeginPos.remove(Integer.valueOf(iBeginPos+1));
								iBeginPos = -1;
							}
						}
						
						// Each '#' becomes one space rather than nothing, so the stored indexes
						// still point at the same characters: "ab cd e" spans 3 to 5, which is
						// "cd".
						strDisplay = strDisplay.replaceAll("#", " ");

						SpannableString msp = new SpannableString(strDisplay);
						int iEnlargeCount = inteBeginPos.size();
						for(int i = 0; i < iEnlargeCount; i ++){
							iBeginPos = inteBeginPos.get(i);
							int iEndPos = inteEndPos.get(i);
							if(iBeginPos >= 0 && iEndPos >= iBeginPos){
								
								// The marked text is drawn 1.6 times larger in the highlight
								// color; exclusive bounds leave text inserted at either edge
								// unstyled.
								msp.setSpan(new RelativeSizeSpan(1.6f), iBeginPos, iEndPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordLightTextColor()), iBeginPos, iEndPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
							
							}
						}
						
						// Set before the text, so any clickable spans in it respond to touches.
						examplePattern601TextView.setMovementMethod(LinkMovementMethod.getInstance());
						
						examplePattern601TextView.setText(msp);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			}
			
			
			// Two or more lines start the dialogue chain; otherwise mRunnable3 shows the options
			// after one second.
			if(problemRecord.strWordDialogueList.size() > 1){
				handler1.postDelayed(mRunnable1, 1000);
			}else{
				handler1.postDelayed(mRunnable3, 1000);
			}
		}
	}
	
/**
 * Sends the trimmed part after the first '%' as message 244: "dog% a pet %x" gives "a pet". A
 * string with no second part, including "dog%" because split drops trailing empty parts, sends
 * nothing, and nothing is sent while mHandler is null.
 */
public void displayText(String strAnswerText){
		
		
		String[] sArray = strAnswerText.split("%");
		int iArrayLength = sArray.length;
		if(iArrayLength > 1){
			String strText = sArray[1].trim();
			
			if(mHandler != null){
				Message messageLogin = new Message();
				messageLogin.what = 244;
				messageLogin.obj = strText;
				mHandler.sendMessage(messageLogin);
			}
		}
	}
	
}
