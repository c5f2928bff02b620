/*
 * Shows a two-picture example card: a tag label, a sentence with its target word highlighted, two
 * answer images loaded from external storage, and a play button for the sentence's audio. Each
 * image gets handler1, and a tap comes back as message 341 carrying that image's index. handler1
 * grades it against problemRecord.iAnswer and forwards 200 or 201 to the inherited mHandler.
 * doright marks the image at iAnswer and doerror marks the one at iSelect. playAnmi and
 * stopPlayAnim swap the play button between an animation and its static icon. Message 206 with the
 * record goes to mHandler on play clicks, and once during layout when the sentence has a video
 * path.
 */
package com.veldetro.andriod.card.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.FileUtil;

public class ExamplePattern603View extends ExamplePatternView {
	public TextView examplePattern603TextViewTipsLabel;
	public TextView examplePattern603TextView4;
	public Button examplePattern603TextViewSentenceButtonPlay;
	/**
	 * Created in setLayoutView and handed to both images, so their taps reach this view as message
	 * 341.
	 */
	private Handler handler1;
	/**
	 * Background of the play button while it animates, kept so stopPlayAnim can stop the same
	 * drawable that playAnmi started.
	 */
	private AnimationDrawable animationDrawable;
	public String strSelectAnswer = "";
	/**
	 * Index of the last tapped image: 0 for the first image and 1 for the second, set from message
	 * 341. doerror uses it to pick which image to mark.
	 */
	public int iSelect = 0;
	public MyExampleImageView examplePattern603Button1;
	public MyExampleImageView examplePattern603Button2;
	/**
	 * Set by the one- and two-argument constructors only; the three-argument constructor leaves it
	 * null.
	 */
	public Context contextView;
	
	public ExamplePattern603View(Context context) {
		super(context);
		contextView = context;
	}

	public ExamplePattern603View(Context context, AttributeSet attrs) {
		super(context, attrs);
		contextView = context;
	}

	public ExamplePattern603View(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Fills the layout in a fixed order: background, handler1, label, sentence, the two images,
	 * the play button, and finally the automatic play message. handler1 is created before the
	 * images so it exists when setHandler is called on them.
	 */
	@SuppressLint("HandlerLeak")
	@Override
	public void setLayoutView(View view){
		// OutOfMemoryError is caught as well, so a failed decode of the background drawable leaves
		// the view without a background instead of ending the app.
		try {
	    	if (VeldetroApplication.getInstance().isbUseNightMode()) {
	        	view.setBackgroundResource(R.color.night_background);
	        } else {
	        	view.setBackgroundResource(R.drawable.example_background);
	        }
		} catch (Exception e) {
	    	e.printStackTrace();
	    } catch (OutOfMemoryError e) {
	    	e.printStackTrace();
	    }
		handler1 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Taps are graded only when isbPreExampleIsWiki is false; otherwise the message is
				// dropped. For example, tapping the second image (tag 1) while iAnswer is 1 sends
				// 200, and while iAnswer is 0 sends 201.
				case 341:
					if (!VeldetroApplication.getInstance()
							.isbPreExampleIsWiki()) {
						Integer intImageTag = (Integer) msg.obj;
						// A message without an Integer payload changes neither iSelect nor the
						// grading.
						if (intImageTag != null) {
							iSelect = intImageTag;
							if (problemRecord != null
									&& problemRecord.iAnswer == iSelect) {
								Message messageLogin=new Message();
					            messageLogin.what=200;
								mHandler.sendMessage(messageLogin);
							} else {
								Message messageLogin=new Message();
					            messageLogin.what=201;
								mHandler.sendMessage(messageLogin);
							}
						}
					}
					break;
				default:
					break;
				}
			}

		};
		examplePattern603TextViewTipsLabel = (TextView) view
				.findViewById(R.id.ExamplePattern603TextViewTipsLabel);
		if (examplePattern603TextViewTipsLabel != null) {
			examplePattern603TextViewTipsLabel.setText("例");
			if (!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern603TextViewTipsLabel
						.setTextColor(ConstantsUtil.examplePreWordTextColor());
			examplePattern603TextViewTipsLabel.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
			} else {
				examplePattern603TextViewTipsLabel
						.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
			examplePattern603TextViewTipsLabel.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
			}
			examplePattern603TextViewTipsLabel.setTextSize(14);
		}
		examplePattern603TextView4 = (TextView) view
				.findViewById(R.id.ExamplePattern603TextView4);

		// problemRecord and its example record are dereferenced here without a null check, so both
		// must be set before this method runs, even though later blocks test them.
		String strSentence = problemRecord.getExampleRecord().getStrSentence();
		// The word to highlight is word_variants if it is non-empty, then strWord, then the empty
		// string. An empty word is contained in any sentence at index 0, so it yields a
		// zero-length span and the fallback highlight below is not tried.
		String strWord = problemRecord.getExampleRecord().getWord_variants();
		if(TextUtils.isEmpty(strWord)){
			strWord = problemRecord.getExampleRecord().getStrWord();
			if(TextUtils.isEmpty(strWord)){
				strWord="";
			}
		}
		String strDisplay = strSentence;
		SpannableString msp = new SpannableString(strDisplay); 

		if(strDisplay.toLowerCase().contains(strWord.toLowerCase())){
			int iBeginPos = strDisplay.toLowerCase().indexOf(strWord.toLowerCase());
			if(iBeginPos>=0&&iBeginPos<strSentence.length()){
				//设置字体大小
				msp.setSpan(new RelativeSizeSpan(1.3f), iBeginPos, iBeginPos+strWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iBeginPos, iBeginPos+strWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
		}else{
			// Fallback used only when the chosen word does not occur in the sentence; it gets the
			// same 1.3 times size and highlight color.
			String strWord1 = problemRecord.getExampleRecord().getStrSentence_word_highlight();
			if(!TextUtils.isEmpty(strWord1)&&strDisplay.toLowerCase().contains(strWord1.toLowerCase())){
				int iBeginPos = strDisplay.toLowerCase().indexOf(strWord1.toLowerCase());
				if(iBeginPos>=0&&iBeginPos<strSentence.length()){
					//设置字体大小
					msp.setSpan(new RelativeSizeSpan(1.3f), iBeginPos, iBeginPos+strWord1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iBeginPos, iBeginPos+strWord1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
			}
		}
		
		examplePattern603TextView4.setText(msp);
		examplePattern603TextView4.setTextSize(18);
		if (!VeldetroApplication.getInstance().isbUseNightMode()) {
			examplePattern603TextView4
					.setTextColor(ConstantsUtil.exampleWordTextColor());
		} else {
			examplePattern603TextView4
					.setTextColor(ConstantsUtil.nightDefaultTextColor());
		}
			examplePattern603TextView4.setGravity(Gravity.LEFT
					| Gravity.CENTER_VERTICAL);
		// Caps the sentence at 42 percent of the screen width. On a 1080-pixel screen, 1080 × 0.42
		// = 453.6, which the int cast truncates to 453.
		examplePattern603TextView4.setMaxWidth((int)(iScreenWidth*0.42f));
		// 设置图片路径
		String strAbsoultePath = ConstantsUtil.getSDAbsolutePath()
				+ "cyvofen/";
		examplePattern603Button1 = (MyExampleImageView) view
				.findViewById(R.id.ExamplePattern603Button1);
		if (examplePattern603Button1 != null) {
			if (!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern603Button1
						.setBackgroundResource(R.drawable.example_mini_image_background);
			} else {
				examplePattern603Button1
						.setBackgroundResource(R.drawable.example_mini_image_background_night);
			}
			examplePattern603Button1.setAlpha(255);
			// Tags 0 and 1 are the values the images send back in message 341, and they are
			// compared directly with iAnswer.
			examplePattern603Button1.setiImageTag(0);
			examplePattern603Button1.init();
			examplePattern603Button1.setHandler(handler1);
			examplePattern603Button1.setHandler2(mHandler);

			// The first image is loaded only if the answer list has at least one entry; the second
			// image needs at least two.
			if (problemRecord != null && problemRecord != null
					&& problemRecord.getStrSelectAnswerList().size() > 0) {
				String strImagePath = ConstantsUtil
						.replaceFileFix(problemRecord.getStrSelectAnswerList()
								.get(0));
				if (problemRecord != null
						&& problemRecord.getExampleRecord() != null) {
					// 检查SD文件是否存在
					FileUtil fileUtils = new FileUtil();
					String strSDPath = "cyvofen/";

					// When the file is not found directly under cyvofen/, the name is prefixed
					// with the subfolder that getStrPathFromFileName derives from it, and that
					// prefixed path is the one loaded.
					if (!fileUtils.isExist(strSDPath + strImagePath)) {
						String strPathMultiLayer = ConstantsUtil
								.getStrPathFromFileName(strImagePath);
						strImagePath = strPathMultiLayer + strImagePath;
					}
				}
				ConstantsUtil.setImageViewBigImage1(examplePattern603Button1,
						strAbsoultePath + strImagePath, iScreenWidth,
						iScreenHeight);
			}

		}
		examplePattern603Button2 = (MyExampleImageView) view
				.findViewById(R.id.ExamplePattern603Button2);
		if (examplePattern603Button2 != null) {
			if (!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern603Button2
						.setBackgroundResource(R.drawable.example_mini_image_background);
			} else {
				examplePattern603Button2
						.setBackgroundResource(R.drawable.example_mini_image_background_night);
			}
			examplePattern603Button2.setAlpha(255);
			examplePattern603Button2.setiImageTag(1);
			examplePattern603Button2.init();
			examplePattern603Button2.setHandler(handler1);
			examplePattern603Button2.setHandler2(mHandler);

			// Same steps as the first image, but using list entry 1 and tag 1.
			if (problemRecord != null && problemRecord != null
					&& problemRecord.getStrSelectAnswerList().size() > 1) {
				String strImagePath = ConstantsUtil
						.replaceFileFix(problemRecord.getStrSelectAnswerList()
								.get(1));
				if (problemRecord != null
						&& problemRecord.getExampleRecord() != null) {
					// 检查SD文件是否存在
					FileUtil fileUtils = new FileUtil();
					String strSDPath = "cyvofen/";

					if (!fileUtils.isExist(strSDPath + strImagePath)) {
						String strPathMultiLayer = ConstantsUtil
								.getStrPathFromFileName(strImagePath);
						strImagePath = strPathMultiLayer + strImagePath;
					}
				}
				ConstantsUtil.setImageViewBigImage1(examplePattern603Button2,
						strAbsoultePath + strImagePath, iScreenWidth,
						iScreenHeight);
			}

		}

		examplePattern603TextViewSentenceButtonPlay = (Button) view
				.findViewById(R.id.ExamplePattern603TextViewSentenceButtonPlay);
		if (examplePattern603TextViewSentenceButtonPlay != null) {
			if(problemRecord!=null&&problemRecord.getExampleRecord()!=null){
				// The button is hidden when the sentence has no video path. If the record or its
				// example record is null, visibility is left unchanged.
				if(TextUtils.isEmpty(problemRecord.getExampleRecord().getStrSentenceVideo())){
					examplePattern603TextViewSentenceButtonPlay.setVisibility(View.GONE);
				}else{
					examplePattern603TextViewSentenceButtonPlay.setVisibility(View.VISIBLE);
				}
			}
			try {
			if (!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern603TextViewSentenceButtonPlay
						.setBackgroundResource(R.drawable.iph_review_item_speak1);
			} else {
				examplePattern603TextViewSentenceButtonPlay
						.setBackgroundResource(R.drawable.iph_review_item_speak1_night);
			}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			// A click asks mHandler to play the record's sentence (message 206), but not in wiki
			// mode.
			examplePattern603TextViewSentenceButtonPlay
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!VeldetroApplication.getInstance()
									.isbPreExampleIsWiki()) {
								Message messageLogin=new Message();
					            messageLogin.what=206;
					            messageLogin.obj = problemRecord;
								mHandler.sendMessage(messageLogin);
							}
						}
					});
		}
		
		// Starts playback once when the layout is built if a video path exists. Unlike the click
		// handler, this does not check wiki mode.
		if(problemRecord!=null&&problemRecord.getExampleRecord()!=null
				&&!TextUtils.isEmpty(problemRecord.getExampleRecord().getStrSentenceVideo())){
			Message messageLogin=new Message();
            messageLogin.what=206;
            messageLogin.obj = problemRecord;
			mHandler.sendMessage(messageLogin);
		}
	}

	/**
	 * Marks the correct image, chosen by iAnswer, with the "right" background and dims it to alpha
	 * 64, while the other image is restored to full alpha 255. Any other iAnswer value changes
	 * nothing. Errors are caught, including a null image that was never found in the layout.
	 */
	@Override
	public void doright() {
		try {
		switch (problemRecord.iAnswer) {
		case 0:

			if (!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern603Button1
						.setBackgroundResource(R.drawable.example_mini_image_background_right);
			} else {
				examplePattern603Button1
						.setBackgroundResource(R.drawable.example_mini_image_background_right_night);
			}
			examplePattern603Button1.setAlpha(64);
			examplePattern603Button2.setAlpha(255);

			break;

		case 1:
			if (!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern603Button2
						.setBackgroundResource(R.drawable.example_mini_image_background_right);
			} else {
				examplePattern603Button2
						.setBackgroundResource(R.drawable.example_mini_image_background_right_night);
			}
			examplePattern603Button2.setAlpha(64);
			examplePattern603Button1.setAlpha(255);

			break;
		}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same scheme as doright, but uses the error background on the image the user tapped (iSelect)
	 * rather than on the correct one.
	 */
	@Override
	public void doerror() {
		try {
		switch (iSelect) {
		case 0:
			if (!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern603Button1
						.setBackgroundResource(R.drawable.example_mini_image_background_error);
			} else {
				examplePattern603Button1
						.setBackgroundResource(R.drawable.example_mini_image_background_error_night);
			}
			examplePattern603Button1.setAlpha(64);
			examplePattern603Button2.setAlpha(255);

			break;

		case 1:
			if (!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern603Button2
						.setBackgroundResource(R.drawable.example_mini_image_background_error);
			} else {
				examplePattern603Button2
						.setBackgroundResource(R.drawable.example_mini_image_background_error_night);
			}
			examplePattern603Button2.setAlpha(64);
			examplePattern603Button1.setAlpha(255);

			break;
		}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

	}

	/**
	 * Does nothing and ignores both arguments; it always reports true.
	 */
	@Override
	public boolean refreshStudyTips(boolean bBottomIn, boolean bClick) {

		return true;
	}
	/**
	 * Swaps the play button's background to the animation resource and stops any earlier
	 * animation. It then reads the new background back as an AnimationDrawable. stop is called
	 * before start so the animation restarts from its first frame. If the background is not an
	 * AnimationDrawable, the cast fails and is caught by the outer catch.
	 */
	@Override
	public void playAnmi() {
		try {
		if (examplePattern603TextViewSentenceButtonPlay != null) {
			try {
			if (!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern603TextViewSentenceButtonPlay
						.setBackgroundResource(R.drawable.play_anim);
			} else {
				examplePattern603TextViewSentenceButtonPlay
						.setBackgroundResource(R.drawable.play_anim_night);
			}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			if (animationDrawable != null) {
				animationDrawable.stop();
				animationDrawable = null;
			}
			animationDrawable = (AnimationDrawable) examplePattern603TextViewSentenceButtonPlay
					.getBackground();
			if (animationDrawable != null) {
				animationDrawable.stop();
				animationDrawable.start();
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			// After an out-of-memory error, a garbage collection is requested before returning.
			System.gc();
		}
	}
	/**
	 * Acts only after playAnmi has stored an animation. It stops that animation and puts back the
	 * static speaker icon. The field is not cleared, so repeated calls repeat the icon restore.
	 */
	@Override
	public void stopPlayAnim() {
		try {
		if (animationDrawable != null) {
			animationDrawable.stop();
			try {
			if (!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern603TextViewSentenceButtonPlay
						.setBackgroundResource(R.drawable.iph_review_item_speak1);
			} else {
				examplePattern603TextViewSentenceButtonPlay
						.setBackgroundResource(R.drawable.iph_review_item_speak1_night);
			}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}
	}

}
