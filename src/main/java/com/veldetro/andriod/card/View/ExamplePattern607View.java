/*
 * Shows a multiple-choice card: an example sentence with its target word enlarged and coloured,
 * above up to four answer buttons filled from the record's choice list. setLayoutView builds
 * everything from problemRecord and mHandler, so both must be ready before it runs. A tap stores
 * the chosen slot in iSelect. If the slot matches iAnswer, what 200 is posted to mHandler after
 * 100 ms; otherwise what 201 is sent at once. doright and doerror then restyle the buttons from
 * iAnswer and iSelect, so they rely on setLayoutView having bound the buttons first.
 */
package com.veldetro.andriod.card.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.util.ConstantsUtil;

public class ExamplePattern607View extends ExamplePatternView {
	
	public TextView examplePattern605TextView;
	public Button btn1;
	public Button btn2;
	public Button btn3;
	public Button btn4;
	public String strSelectAnswer = "";
	/**
	 * Zero-based index of the last tapped button (btn1 is 0, btn4 is 3), while
	 * problemRecord.iAnswer counts from 1; doerror reads this value to mark the wrong pick.
	 */
	public int iSelect = 0;
	/**
	 * Set only by the one- and two-argument constructors; the three-argument constructor leaves it
	 * null.
	 */
	public Context contextView;
	
	public ExamplePattern607View(Context context) {
		super(context);
		this.contextView = context;
	}
	
	public ExamplePattern607View(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.contextView = context;
	}
	
	public ExamplePattern607View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Built once, on the first setLayoutView call, and reused after that, so every correct tap
	 * posts the same Runnable; when it runs, it sends what 200 to mHandler.
	 */
	private Runnable mRunnable1 = null;
	
	@SuppressLint("HandlerLeak")
	@Override
	public void setLayoutView(View view) {
		
		if (mRunnable1 == null) {
			
			mRunnable1 = new Runnable() {
				
				@Override
			    public void run() {
	
					Message messageLogin = new Message();
					messageLogin.what = 200;
					mHandler.sendMessage(messageLogin);
			    }
			};
		}
		
		// 句子
		examplePattern605TextView = (TextView)view.findViewById(R.id.ExamplePattern605TextView);
		examplePattern605TextView.setTextColor(ConstantsUtil.exampleWordTextColor());
		examplePattern605TextView.setTextSize(24F);
		// problemRecord and its example record are dereferenced without null checks, so the record
		// must be assigned before layout.
		String strDisplay = problemRecord.getExampleRecord().getStrSentence();
		String strWord = problemRecord.getExampleRecord().getStrWord();
		SpannableString msp = new SpannableString(strDisplay);
		// The match ignores case, but the indices come from the lowercased copies and are applied
		// to the original text. Only the first occurrence is styled; for example, sentence "Run
		// fast" with word "run" gives iBeginPos 0 and spans over 0..3.
		boolean bParseSuccess = strDisplay.toLowerCase().contains(strWord.toLowerCase());
		if (bParseSuccess) {
			int iBeginPos = strDisplay.toLowerCase().indexOf(strWord.toLowerCase());
			if (iBeginPos >= 0 && iBeginPos < strDisplay.length()) {
				// 设置字体大小（相对值），参数表示为默认字体大小的多少倍
				msp.setSpan(new RelativeSizeSpan(1.3f), iBeginPos, strWord.length()+iBeginPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				// 设置前景色
				if (!TextUtils.isEmpty(problemRecord.getExampleRecord().getStrWordEtyma())) {
					msp.setSpan(new ForegroundColorSpan(ConstantsUtil.eythmColor()), iBeginPos, strWord.length()+iBeginPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iBeginPos, strWord.length()+iBeginPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		
		examplePattern605TextView.setMovementMethod(LinkMovementMethod.getInstance());
		examplePattern605TextView.setText(msp);

		btn1 = (Button)view.findViewById(R.id.ExamplePattern605Button1);
		btn1.setTextSize(20f);
		// Each button maps to one list slot, and a short list hides the extra buttons; for
		// example, two choices show btn1 and btn2 and hide btn3 and btn4.
		if (problemRecord.getStrSelectAnswerList().size() > 0) {
			btn1.setText(problemRecord.getStrSelectAnswerList().get(0));
		} else {
			btn1.setVisibility(View.GONE);
		}
		btn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The tapped button turns the highlight colour before the result is known. iAnswer
				// is compared with the one-based slot, so slot 0 matches iAnswer 1. A correct pick
				// goes through mRunnable1 after 100 ms; a wrong pick sends what 201 immediately.
				if (problemRecord != null) {
					iSelect = 0;
					btn1.setTextColor(ConstantsUtil.sentenceHighlightTextColor());
					
					if (problemRecord != null && problemRecord.iAnswer == 1) {
						mHandler.postDelayed(mRunnable1, 100);
					} else {
						
						Message messageLogin = new Message();
						messageLogin.what = 201;
						mHandler.sendMessage(messageLogin);
					}
				}
			}
		});
		
		btn2 = (Button)view.findViewById(R.id.ExamplePattern605Button2);
		btn2.setTextSize(20f);
		if (problemRecord.getStrSelectAnswerList().size() > 1) {
			btn2.setText(problemRecord.getStrSelectAnswerList().get(1));
		} else {
			btn2.setVisibility(View.GONE);
		}
		btn2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (problemRecord != null) {
					iSelect = 1;
					btn2.setTextColor(ConstantsUtil.sentenceHighlightTextColor());
					
					if (problemRecord != null && problemRecord.iAnswer == 2) {
						mHandler.postDelayed(mRunnable1, 100);
					} else {
						
						Message messageLogin = new Message();
						messageLogin.what = 201;
						mHandler.sendMessage(messageLogin);
					}
				}
			}
		});
		
		btn3 = (Button)view.findViewById(R.id.ExamplePattern605Button3);
		btn3.setTextSize(20f);
		if (problemRecord.getStrSelectAnswerList().size() > 2) {
			btn3.setText(problemRecord.getStrSelectAnswerList().get(2));
			// Unlike btn1 and btn2, btn3 and btn4 get a click listener only when their slot
			// exists.
			btn3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (problemRecord != null) {
						iSelect = 2;
						btn3.setTextColor(ConstantsUtil.sentenceHighlightTextColor());
						
						if (problemRecord != null && problemRecord.iAnswer == 3) {
							mHandler.postDelayed(mRunnable1, 100);
						} else {
							
							Message messageLogin = new Message();
							messageLogin.what = 201;
							mHandler.sendMessage(messageLogin);
						}
					}
				}
			});
		} else {
			btn3.setVisibility(View.GONE);
		}
		
		btn4 = (Button)view.findViewById(R.id.ExamplePattern605Button4);
		btn4.setTextSize(20f);
		if (problemRecord.getStrSelectAnswerList().size() > 3) {
			btn4.setText(problemRecord.getStrSelectAnswerList().get(3));
			btn4.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (problemRecord != null) {
						iSelect = 3;
						btn4.setTextColor(ConstantsUtil.sentenceHighlightTextColor());
						
						if (problemRecord != null && problemRecord.iAnswer == 4) {
							mHandler.postDelayed(mRunnable1, 100);
						} else {
							
							Message messageLogin = new Message();
							messageLogin.what = 201;
							mHandler.sendMessage(messageLogin);
						}
					}
				}
			});
		} else {
			btn4.setVisibility(View.GONE);
		}
	}

	/**
     * 正确
     */
    @Override
    public void doright() {
    	
    	// Marks the button numbered by iAnswer (1 to 4) with the right background and index
    	// colour, and blanks the text of the other three so only the answer stays readable. Any
    	// other iAnswer leaves the buttons untouched. Exceptions and OutOfMemoryError are caught
    	// and printed.
    	try {
	    	switch(problemRecord.iAnswer)
	        {
	            case 1:
	                btn1.setBackgroundResource(R.drawable.example_btn_background_right);
	                btn1.setTextColor(ConstantsUtil.indexTextColor());
	                btn2.setText("");
	                btn3.setText("");
	                btn4.setText("");
	                break;
	            case 2:
	                btn2.setBackgroundResource(R.drawable.example_btn_background_right);
	                btn2.setTextColor(ConstantsUtil.indexTextColor());
	                btn1.setText("");
	                btn3.setText("");
	                btn4.setText("");
	                break;
	            case 3:
	                btn3.setBackgroundResource(R.drawable.example_btn_background_right);
	                btn3.setTextColor(ConstantsUtil.indexTextColor());
	                btn2.setText("");
	                btn1.setText("");
	                btn4.setText("");
	                break;
	            case 4:
	                btn4.setBackgroundResource(R.drawable.example_btn_background_right);
	                btn4.setTextColor(ConstantsUtil.indexTextColor());
	                btn2.setText("");
	                btn3.setText("");
	                btn1.setText("");
	                break;
	            default:
	                break;
	        }
    	} catch(Exception ex) {
			ex.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
    }

    /**
     * 错误
     */
    @Override
    public void doerror() {
    	
    	try {
	    	// Only the button at iSelect gets the error background, and the correct button is not
	    	// marked here. iSelect starts at 0, so btn1 is marked if nothing was tapped.
	    	switch(iSelect)
	        {
	            case 0:
	                btn1.setBackgroundResource(R.drawable.example_btn_background_error);
	                break;
	            case 1:
	                btn2.setBackgroundResource(R.drawable.example_btn_background_error);
	                break;
	            case 2:
	                btn3.setBackgroundResource(R.drawable.example_btn_background_error);
	                break;
	            case 3:
	                btn4.setBackgroundResource(R.drawable.example_btn_background_error);
	                break;
	            default:
	                break;
	        }
    	} catch(Exception ex) {
			ex.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
    }
    
    @Override
    public boolean refreshStudyTips(boolean bBottomIn, boolean bClick) {
    	
    	// Reports true without doing anything, whatever the arguments.
    	return true;
    }
}
