/*
 * Shows a multiple-choice question with a translated sentence at the top, up to four answer
 * options, a tips row holding the source sentence and a play button, and a continue button.
 * setLayoutView binds these widgets from the given root view, applies day or night colours, and
 * wires click handlers that report to the inherited mHandler through Messages with codes 201, 206
 * and 288. A correct tap sets bDoFinish and schedules mRunnable1, which calls doright and then
 * either reveals the tips and play button (with mRunnable2 showing continue 2 s later) or shows
 * continue at once. A wrong tap records iSelect and sends 201, and doerror marks the button at
 * iSelect when it is called. playAnmi and stopPlayAnim switch the play button between its frame
 * animation and its static icon.
 */
package com.veldetro.andriod.card.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.util.ConstantsUtil;

public class ExamplePattern605View extends ExamplePatternView {
	/**
	 * Holds the translated sentence. Once the question is answered, tapping it re-sends message
	 * 206 carrying problemRecord.
	 */
	public TextView examplePattern605TextView;
	public Button examplePattern605ButtonNext;
	public LinearLayout examplePattern605TextViewTipsLinearLayout;
	public TextView examplePattern605TextViewTipsLabel;
	public TextView examplePattern605TextViewTipsText;
	public Button	examplePattern605TextViewSentenceButtonPlay;
	/**
	 * btn1 to btn4 map to indexes 0 to 3 of getStrSelectAnswerList() and to iAnswer values 0 to 3,
	 * in that order.
	 */
	public TextView btn1;
	public TextView btn2;
	public TextView btn3;
	public TextView btn4;
	/**
	 * The play button's background, captured by playAnmi. stopPlayAnim does nothing while it is
	 * null.
	 */
	private AnimationDrawable animationDrawable;
	/**
	 * Both runnables are created only on the first setLayoutView call. Later calls reuse the same
	 * instances, so postDelayed always refers to the same objects.
	 */
	private Runnable mRunnable1 = null;
	private Runnable mRunnable2 = null;
	public String strSelectAnswer = "";
	/**
	 * Once true, taps on the choice buttons are ignored, and taps on the sentence are allowed to
	 * send 206. Nothing in this class sets it back to false.
	 */
	public boolean bDoFinish = false;
	/**
	 * Index of the most recently tapped choice, 0 to 3. doerror reads it to decide which button to
	 * mark.
	 */
	public int iSelect = 0;
	public Context contextView = null;

	public ExamplePattern605View(Context context) {
		super(context);
		contextView = context;
	}

	public ExamplePattern605View(Context context, AttributeSet attrs) {
		super(context, attrs);
		contextView = context;
	}

	public ExamplePattern605View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	@SuppressLint({ "HandlerLeak" })
	public void setLayoutView(View view) {
		// Both Exception and OutOfMemoryError are caught, so a failed background load is only
		// logged and the layout is still built.
		try {
			if (VeldetroApplication.getInstance().isbUseNightMode()) {
				view.setBackgroundResource(R.color.night_background);
			}else {
				view.setBackgroundResource(R.drawable.example_background);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		catch(OutOfMemoryError exerr){
			exerr.printStackTrace();
		}
		if (null == mRunnable1) {
			// Runs 100 ms after a correct choice. The click handler has already set bDoFinish,
			// which locks the choice buttons during that delay; it is set again here.
			mRunnable1 = new Runnable() {

				@Override
				public void run() {

					bDoFinish = true;
					doright();

					// A non-empty sentence video value on the example record picks the branch. For
					// null or an empty value, TextUtils.isEmpty returns true and only the continue
					// button appears. Otherwise the tips row and play button appear, mRunnable2 is
					// queued for 2000 ms, and message 206 is sent with problemRecord.
					if ((null != problemRecord) && (null != problemRecord.getExampleRecord())) {
						if (!TextUtils.isEmpty(problemRecord.getExampleRecord().getStrSentenceVideo())) {
							if (null != examplePattern605TextViewTipsLinearLayout) {
								examplePattern605TextViewTipsLinearLayout.setVisibility(View.VISIBLE);
							}
							if (null != examplePattern605TextViewSentenceButtonPlay) {
								examplePattern605TextViewSentenceButtonPlay.setVisibility(View.VISIBLE);
							}

							// Queued before the 206 message, so the continue button appears 2 s
							// later even if playback never ends. stopPlayAnim can show it earlier.
							mHandler.postDelayed(mRunnable2, 2000);
							
							Message messageLogin = new Message();
							messageLogin.what = 206;
							messageLogin.obj = problemRecord;
							mHandler.sendMessage(messageLogin);
						}else{
							if (null != examplePattern605ButtonNext) {
								examplePattern605ButtonNext.setVisibility(View.VISIBLE);
							}								
						}
					}
				}
			};
		}

		if (null == mRunnable2) {
			mRunnable2 = new Runnable() {

				@Override
				public void run() {

					// Only reveals the continue button. The null check guards against a run before
					// setLayoutView has looked the button up.
					if (null != examplePattern605ButtonNext) {
						examplePattern605ButtonNext.setVisibility(View.VISIBLE);
					}
				}
			};
		}

		// The sentence view, the four choices, the continue button and the tips label are
		// dereferenced without null checks, so the layout must contain those ids. The play button,
		// tips row and tips text are checked.
		examplePattern605TextView = (TextView) view.findViewById(R.id.ExamplePattern605TextView);
		if (!VeldetroApplication.getInstance().isbUseNightMode()) {
			examplePattern605TextView.setTextColor(ConstantsUtil.exampleWordTextColor());
		}else {
			examplePattern605TextView.setTextColor(ConstantsUtil.nightDefaultTextColor());
		}
		examplePattern605TextView.setTextSize(22);
		// problemRecord and its example record must already be set. A null here throws, because
		// nothing in this method catches it.
		examplePattern605TextView.setText(problemRecord.getExampleRecord().getStrSentenceTrans());
		examplePattern605TextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != problemRecord) {
					// Nothing is sent while isbPreExampleIsWiki() is true, or before an answer has
					// been accepted.
					if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
						if (bDoFinish) {
							Message messageLogin = new Message();
							messageLogin.what = 206;
							messageLogin.obj = problemRecord;
							mHandler.sendMessage(messageLogin);
						}
					}
				}
			}
		});

		btn1 = (TextView) view.findViewById(R.id.ExamplePattern605Button1);
		btn1.setTextSize(18);
		// A shorter answer list hides the trailing buttons. For example, with two answers btn1 and
		// btn2 show text while btn3 and btn4 are GONE.
		if (problemRecord.getStrSelectAnswerList().size() > 0) {
			btn1.setText(problemRecord.getStrSelectAnswerList().get(0));
		}else {
			btn1.setVisibility(View.GONE);
		}
		if (!VeldetroApplication.getInstance().isbUseNightMode()) {
			btn1.setBackgroundResource(R.drawable.example_btn_background);
			btn1.setTextColor(ConstantsUtil.examplePatternWordTextColor());
		}else {
			btn1.setBackgroundResource(R.drawable.example_btn_background_night);
			btn1.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
		}
		// iSelect is written before the comparison, so after a wrong tap it still names that
		// button for doerror. A wrong tap leaves bDoFinish false, so the user can try again, and
		// each further wrong tap sends another 201.
		btn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != problemRecord) {
					if (!bDoFinish) {
						iSelect = 0;
						if ((null != problemRecord) && (problemRecord.iAnswer == 0)) {
							bDoFinish = true;
							mHandler.postDelayed(mRunnable1, 100);
						}
						else {
							Message messageLogin = new Message();
							messageLogin.what = 201;
							mHandler.sendMessage(messageLogin);
						}
					}
				}
			}
		});

		btn2 = (TextView) view.findViewById(R.id.ExamplePattern605Button2);
		btn2.setTextSize(18);
		if (problemRecord.getStrSelectAnswerList().size() > 1) {
			btn2.setText(problemRecord.getStrSelectAnswerList().get(1));
		}else {
			btn2.setVisibility(View.GONE);
		}
		if (!VeldetroApplication.getInstance().isbUseNightMode()) {
			btn2.setBackgroundResource(R.drawable.example_btn_background);
			btn2.setTextColor(ConstantsUtil.examplePatternWordTextColor());
		}else {
			btn2.setBackgroundResource(R.drawable.example_btn_background_night);
			btn2.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
		}
		// Same flow as btn1, using index 1.
		btn2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != problemRecord) {
					if (!bDoFinish) {
						iSelect = 1;
						if ((null != problemRecord) && (problemRecord.iAnswer == 1)) {
							bDoFinish = true;
							mHandler.postDelayed(mRunnable1, 100);
						}
						else {
							Message messageLogin = new Message();
							messageLogin.what = 201;
							mHandler.sendMessage(messageLogin);
						}
					}
				}
			}
		});

		btn3 = (TextView) view.findViewById(R.id.ExamplePattern605Button3);
		btn3.setTextSize(18);
		if (problemRecord.getStrSelectAnswerList().size() > 2) {
			btn3.setText(problemRecord.getStrSelectAnswerList().get(2));
		}else {
			btn3.setVisibility(View.GONE);
		}
		if (!VeldetroApplication.getInstance().isbUseNightMode()) {
			btn3.setBackgroundResource(R.drawable.example_btn_background);
			btn3.setTextColor(ConstantsUtil.examplePatternWordTextColor());
		}else {
			btn3.setBackgroundResource(R.drawable.example_btn_background_night);
			btn3.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
		}
		// Same flow as btn1, using index 2.
		btn3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != problemRecord) {
					if (!bDoFinish) {
						iSelect = 2;
						if ((null != problemRecord) && (problemRecord.iAnswer == 2)) {
							bDoFinish = true;
							mHandler.postDelayed(mRunnable1, 100);
						}
						else {
							Message messageLogin = new Message();
							messageLogin.what = 201;
							mHandler.sendMessage(messageLogin);
						}
					}
				}
			}
		});

		btn4 = (TextView) view.findViewById(R.id.ExamplePattern605Button4);
		btn4.setTextSize(18);
		if (problemRecord.getStrSelectAnswerList().size() > 3) {
			btn4.setText(problemRecord.getStrSelectAnswerList().get(3));
		}else {
			btn4.setVisibility(View.GONE);
		}
		if (!VeldetroApplication.getInstance().isbUseNightMode()) {
			btn4.setBackgroundResource(R.drawable.example_btn_background);
			btn4.setTextColor(ConstantsUtil.examplePatternWordTextColor());
		}else {
			btn4.setBackgroundResource(R.drawable.example_btn_background_night);
			btn4.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
		}
		// Same flow as btn1, using index 3.
		btn4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != problemRecord) {
					if (!bDoFinish) {
						iSelect = 3;
						if ((null != problemRecord) && (problemRecord.iAnswer == 3)) {
							bDoFinish = true;
							mHandler.postDelayed(mRunnable1, 100);
						}
						else {
							Message messageLogin = new Message();
							messageLogin.what = 201;
							mHandler.sendMessage(messageLogin);
						}
					}
				}
			}
		});

		// Optional in the layout. Its tap handler is gated only by isbPreExampleIsWiki(), not by
		// bDoFinish, and sends 206 with problemRecord.
		examplePattern605TextViewSentenceButtonPlay = (Button) view.findViewById(R.id.ExamplePattern605TextViewSentenceButtonPlay);
		if (null != examplePattern605TextViewSentenceButtonPlay) {
			try {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					examplePattern605TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1);
				}else {
					examplePattern605TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_night);
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
			catch(OutOfMemoryError exerr){
				exerr.printStackTrace();
			}
			// A tap sends a request to mHandler instead of starting playback here. The animation
			// is driven separately through playAnmi and stopPlayAnim.
			examplePattern605TextViewSentenceButtonPlay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
						Message messageLogin = new Message();
						messageLogin.what = 206;
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin);
					}
				}
			});
		}

		examplePattern605ButtonNext = (Button) view.findViewById(R.id.ExamplePattern605ButtonNext);
		examplePattern605ButtonNext.setTextSize(22);
		if (!VeldetroApplication.getInstance().isbUseNightMode()) {
			examplePattern605ButtonNext.setTextColor(ConstantsUtil.buttonContinueTextColor());
		}else {
			examplePattern605ButtonNext.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
		}
		try {
			if (!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern605ButtonNext.setBackgroundResource(R.drawable.ciyubianxi_button_backgroundd);
			}else {
				examplePattern605ButtonNext.setBackgroundResource(R.drawable.ciyubianxi_button_backgroundd_night);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		catch(OutOfMemoryError exerr){
			exerr.printStackTrace();
		}
		examplePattern605ButtonNext.setText("继 续");
		// Sends 288 with no payload and no state check. What happens next is left to mHandler.
		examplePattern605ButtonNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Message messageLogin = new Message();
				messageLogin.what = 288;
				mHandler.sendMessage(messageLogin);

			}
		});

		// Stored so that mRunnable1 can make the row visible after a correct answer.
		examplePattern605TextViewTipsLinearLayout=(LinearLayout)view.findViewById(R.id.ExamplePattern605TextViewTipsLinearLayout);
		examplePattern605TextViewTipsLabel = (TextView)view.findViewById(R.id.ExamplePattern605TextViewTipsLabel);
		examplePattern605TextViewTipsLabel.setTextSize(14);
		examplePattern605TextViewTipsLabel.setText("例");
		if (!VeldetroApplication.getInstance().isbUseNightMode()) {
			examplePattern605TextViewTipsLabel.setTextColor(ConstantsUtil.examplePreWordTextColor());
			examplePattern605TextViewTipsLabel.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
		}else {
			examplePattern605TextViewTipsLabel.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
			examplePattern605TextViewTipsLabel.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
		}
		examplePattern605TextViewTipsLabel.setGravity(Gravity.CENTER_HORIZONTAL);

		examplePattern605TextViewTipsText=(TextView)view.findViewById(R.id.ExamplePattern605TextViewTipsText);
		if (null != examplePattern605TextViewTipsText) {
			examplePattern605TextViewTipsText.setTextSize(18);
			if (!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern605TextViewTipsText.setTextColor(ConstantsUtil.exampleWordTextColor());
			}else {
				examplePattern605TextViewTipsText.setTextColor(ConstantsUtil.nightDefaultTextColor());
			}
			examplePattern605TextViewTipsText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			// The tips text gets the untranslated sentence only when an example record exists.
			// Otherwise it keeps whatever text the layout gives it.
			if (null != problemRecord.getExampleRecord()) {
				examplePattern605TextViewTipsText.setTextSize(18);
				examplePattern605TextViewTipsText.setText(problemRecord.getExampleRecord().getStrSentence());
			}
		}		
	}

	/**
	 * Highlights the button at problemRecord.iAnswer, not at iSelect, restores that button's
	 * option text, and blanks the other three. For example, with iAnswer 2, btn3 gets the right
	 * background and the text of list item 2, and btn1, btn2 and btn4 become empty. A value
	 * outside 0 to 3 matches no case and changes nothing.
	 */
	@Override
	public void doright() {
		try {
			switch (problemRecord.iAnswer) {
			case 0:
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn1.setBackgroundResource(R.drawable.example_btn_background_right);
					btn1.setTextColor(ConstantsUtil.examplePatternWordTextColor());
				}else{
					btn1.setBackgroundResource(R.drawable.example_btn_background_right_night);
					btn1.setTextColor(ConstantsUtil.nightWordMeanSelectTextColor());
				}
				if (problemRecord.getStrSelectAnswerList().size() > 0) {
					btn1.setText(problemRecord.getStrSelectAnswerList().get(0));
				}
				// The other options are cleared but stay visible, so their backgrounds, including
				// any error background, remain on screen.
				btn2.setText("");
				btn3.setText("");
				btn4.setText("");
				break;
			case 1:
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn2.setBackgroundResource(R.drawable.example_btn_background_right);
					btn2.setTextColor(ConstantsUtil.examplePatternWordTextColor());
				}else {
					btn2.setBackgroundResource(R.drawable.example_btn_background_right_night);
					btn2.setTextColor(ConstantsUtil.nightWordMeanSelectTextColor());
				}
				if (problemRecord.getStrSelectAnswerList().size() > 1) {
					btn2.setText(problemRecord.getStrSelectAnswerList().get(1));
				}				

				btn1.setText("");
				btn3.setText("");
				btn4.setText("");
				break;
			case 2:
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn3.setBackgroundResource(R.drawable.example_btn_background_right);
					btn3.setTextColor(ConstantsUtil.examplePatternWordTextColor());
				}else {
					btn3.setBackgroundResource(R.drawable.example_btn_background_right_night);
					btn3.setTextColor(ConstantsUtil.nightWordMeanSelectTextColor());
				}
				if (problemRecord.getStrSelectAnswerList().size() > 2) {
					btn3.setText(problemRecord.getStrSelectAnswerList().get(2));
				}
				btn2.setText("");
				btn1.setText("");
				btn4.setText("");
				break;
			case 3:
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn4.setBackgroundResource(R.drawable.example_btn_background_right);
					btn4.setTextColor(ConstantsUtil.examplePatternWordTextColor());
				}else {
					btn4.setBackgroundResource(R.drawable.example_btn_background_right_night);
					btn4.setTextColor(ConstantsUtil.nightWordMeanSelectTextColor());
				}
				if (problemRecord.getStrSelectAnswerList().size() > 3) {
					btn4.setText(problemRecord.getStrSelectAnswerList().get(3));
				}
				btn2.setText("");
				btn3.setText("");
				btn1.setText("");
				break;
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		catch(OutOfMemoryError exerr){
			exerr.printStackTrace();
		}
	}

	/**
	 * Gives the button at iSelect the error background and leaves its text and colour alone.
	 * Earlier wrong buttons keep their error backgrounds, because nothing here resets them.
	 */
	@Override
	public void doerror() {
		try {
			switch (iSelect) {
			case 0:
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn1.setBackgroundResource(R.drawable.example_btn_background_error);					
				}else {
					btn1.setBackgroundResource(R.drawable.example_btn_background_error_night);
				}	
				break;
			case 1:
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn2.setBackgroundResource(R.drawable.example_btn_background_error);
				}else {
					btn2.setBackgroundResource(R.drawable.example_btn_background_error_night);
				}
				break;
			case 2:
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn3.setBackgroundResource(R.drawable.example_btn_background_error);
				}else {
					btn3.setBackgroundResource(R.drawable.example_btn_background_error_night);
				}				
				break;
			case 3:
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn4.setBackgroundResource(R.drawable.example_btn_background_error);
				}else {
					btn4.setBackgroundResource(R.drawable.example_btn_background_error_night);
				}
				break;
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		catch(OutOfMemoryError exerr){
			exerr.printStackTrace();
		}
	}

	/**
	 * Does no work: both arguments are ignored and it always returns true.
	 */
	@Override
	public boolean refreshStudyTips(boolean bBottomIn,boolean bClick) {
		return true;
	}

	/**
	 * Swaps the play button's background to an animation drawable, then reads that background back
	 * and starts it. If the background is not an AnimationDrawable, the cast throws and the outer
	 * catch logs it.
	 */
	@Override
	public void playAnmi() {
		try{
			if (null != examplePattern605TextViewSentenceButtonPlay) {
				try {
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						examplePattern605TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim);
					}else {
						examplePattern605TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim_night);
					}
				}catch(Exception ex){
					ex.printStackTrace();
				}
				catch(OutOfMemoryError exerr){
					exerr.printStackTrace();
				}

				// Any animation kept from an earlier call is stopped before the field is replaced,
				// so it is not left running.
				if (null != animationDrawable) {
					animationDrawable.stop();
					animationDrawable = null;
				}
				animationDrawable = (AnimationDrawable) examplePattern605TextViewSentenceButtonPlay.getBackground();
				if (null != animationDrawable) {
					// AnimationDrawable.start does nothing while the animation is already running.
					// Stopping first makes each call restart from the first frame.
					animationDrawable.stop();
					animationDrawable.start();
				}				
			}	
		}catch(Exception ex){
			ex.printStackTrace();
		}catch(OutOfMemoryError exerr){
			exerr.printStackTrace();
			// After an OutOfMemoryError, a garbage collection is requested and the method returns
			// with the button in whatever state it reached.
			System.gc();
		}
	}

	/**
	 * Acts only if playAnmi has stored an animation. It stops that animation, shows the continue
	 * button and restores the static speaker icon. The field is not cleared, so a second call
	 * repeats the same steps.
	 */
	@Override
	public void stopPlayAnim() {
		try{
			if (null != animationDrawable) {
				animationDrawable.stop();
				if (null != examplePattern605ButtonNext) {
					examplePattern605ButtonNext.setVisibility(View.VISIBLE);					
				}

				// Setting a new background replaces the animation drawable on screen. The stopped
				// instance stays referenced in animationDrawable until playAnmi replaces it.
				if (null != examplePattern605TextViewSentenceButtonPlay) {
					try {
						if (!VeldetroApplication.getInstance().isbUseNightMode()) {
							examplePattern605TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1);
						}else {
							examplePattern605TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_night);
						}
					}catch(Exception ex){
						ex.printStackTrace();
					}
					catch(OutOfMemoryError exerr){
						exerr.printStackTrace();
					}
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}catch(OutOfMemoryError exerr){
			exerr.printStackTrace();
			System.gc();
		}
	}
}
