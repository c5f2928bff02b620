/*
 * Builds a four-choice screen on top of ExamplePatternView. setLayoutView fills a prompt from
 * problemRecord's example record, labels up to four answer buttons from its select-answer list and
 * wires every click to mHandler. A pick equal to problemRecord.iAnswer latches bDoFinish and, 100
 * ms later, runs mRunnable1. That runnable calls doright, reveals the tips row and either shows
 * the Next button at once or schedules mRunnable2 to show it after 2000 ms. A wrong pick stores
 * its index in iSelect and sends message 201, and doerror colors the button at that index.
 * playAnmi and stopPlayAnim share animationDrawable, so stopPlayAnim only acts after playAnmi has
 * stored one.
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

public class ExamplePattern610View extends ExamplePatternView {
	public TextView examplePattern610TextView;
	public Button btn1;
	public Button btn2;
	public Button btn3;
	public Button btn4;
	public Button examplePattern610ButtonNext;
	/**
	 * Shared by playAnmi and stopPlayAnim; it stays null until playAnmi reads an animated
	 * background from the play button.
	 */
	private AnimationDrawable animationDrawable;
	public LinearLayout examplePattern610TextViewTipsLinearLayout;

	public TextView examplePattern610TextViewTipsLabel;
	public TextView examplePattern610TextViewTipsText;
	public Button examplePattern610TextViewSentenceButtonPlay;

	/**
	 * Built once in setLayoutView; whichever answer button matches iAnswer posts it with a 100 ms
	 * delay.
	 */
	private Runnable mRunnable1 = null;
	/**
	 * Posted 2000 ms after mRunnable1 runs, but only when a sentence video string is set; it does
	 * nothing but reveal the Next button.
	 */
	private Runnable mRunnable2 = null;

	public Context contextView;

	public String strSelectAnswer = "";
	/**
	 * Latch set on a correct pick; while it is true every answer click returns at once. This class
	 * never clears it, so one view accepts one correct answer.
	 */
	public boolean bDoFinish = false;
	/**
	 * Index 0 to 3 of the last clicked answer button; doerror reads it to choose the button to
	 * mark.
	 */
	public int iSelect = 0;

	public ExamplePattern610View(Context context) {
		super(context);
		contextView = context;
	}

	public ExamplePattern610View(Context context, AttributeSet attrs) {
		super(context, attrs);
		contextView = context;
	}

	public ExamplePattern610View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// ///////////////////////////////////////////////////////////////////////////
	// regist widget event
	// ///////////////////////////////////////////////////////////////////////////
	// 6-1-0
	@Override
	@SuppressLint("HandlerLeak")
	public void setLayoutView(View view) {
		// Loading a background can throw OutOfMemoryError as well as Exception; both are caught,
		// so a failed load leaves the view without that background but setup carries on.
		try {
			// 背景图片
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

		// Both runnables are built lazily and read the view fields when they run, not when built,
		// so they see the views that are looked up further down this method.
		if (mRunnable1 == null) {
			mRunnable1 = new Runnable() {
				@Override
				public void run() {
					// doright then shows only the correct option; for example iAnswer 2 highlights
					// btn3 and blanks btn1, btn2 and btn4.
					bDoFinish = true;
					doright();
					if (problemRecord != null && problemRecord.getExampleRecord() != null) {
						// A non-empty sentence video string takes the longer path: tips row and
						// play button appear, message 277 carries problemRecord to the handler,
						// and Next waits 2000 ms for mRunnable2. An empty or null string shows
						// Next at once.
						if (!TextUtils.isEmpty(problemRecord.getExampleRecord().getStrSentence2Video())) {
							// 设置短语提示信息
							if (examplePattern610TextViewTipsLinearLayout != null) {
								examplePattern610TextViewTipsLinearLayout.setVisibility(View.VISIBLE);
							}

							if (examplePattern610TextViewSentenceButtonPlay != null) {
								examplePattern610TextViewSentenceButtonPlay.setVisibility(View.VISIBLE);
							}
							// mRunnable2 is already built by this time, because this runnable is
							// only posted from click listeners, and those fire after setLayoutView
							// has created both runnables.
							mHandler.postDelayed(mRunnable2, 2000);
							// 发送播放命令
							Message messageLogin = new Message();
							messageLogin.what = 277;
							messageLogin.obj = problemRecord;
							mHandler.sendMessage(messageLogin);
						} else {
							if (examplePattern610ButtonNext != null) {
								examplePattern610ButtonNext.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			};
		}

		if (mRunnable2 == null) {
			mRunnable2 = new Runnable() {
				@Override
				public void run() {
					if (examplePattern610ButtonNext != null) {
						examplePattern610ButtonNext.setVisibility(View.VISIBLE);
					}
				}
			};
		}

		// problemRecord and its example record must be set before setLayoutView is called, since
		// they are read here without a null check.
		examplePattern610TextView = (TextView) view.findViewById(R.id.ExamplePattern610TextView);
		if (!VeldetroApplication.getInstance().isbUseNightMode()) {
			examplePattern610TextView.setTextColor(ConstantsUtil.exampleWordTextColor());
		} else {
			examplePattern610TextView.setTextColor(ConstantsUtil.nightDefaultTextColor());
		}
		examplePattern610TextView.setTextSize(22);
		examplePattern610TextView.setText(problemRecord.getExampleRecord().getStrSentence2Trans());
		// 四个选项按钮

		btn1 = (Button) view.findViewById(R.id.ExamplePattern610Button1);
		btn1.setTextSize(18);
		// Each button is shown only if the answer list has an entry at its index; with a list of
		// two, btn3 and btn4 become GONE and only btn1 and btn2 can be picked.
		if (problemRecord.getStrSelectAnswerList().size() > 0) {
			btn1.setText(problemRecord.getStrSelectAnswerList().get(0));
		} else {
			btn1.setVisibility(View.GONE);
		}
		if (!VeldetroApplication.getInstance().isbUseNightMode()) {
			btn1.setBackgroundResource(R.drawable.example_btn_background);
			btn1.setTextColor(ConstantsUtil.examplePatternWordTextColor());
		} else {
			btn1.setBackgroundResource(R.drawable.example_btn_background_night);
			btn1.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
		}

		// The four click handlers differ only in the index they store and compare with iAnswer,
		// from 0 for btn1 up to 3 for btn4.
		btn1.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (problemRecord == null || bDoFinish) {
					return;
				}
				// iSelect is stored before the comparison so that doerror can find this button
				// after message 201 is sent.
				iSelect = 0;
				if (problemRecord != null && problemRecord.iAnswer == 0) {
					// The 100 ms delay runs mRunnable1 through the handler rather than inline.
					// bDoFinish is set at once so that no further pick is taken meanwhile.
					bDoFinish = true;
					mHandler.postDelayed(mRunnable1, 100);
				} else {
					// A wrong pick leaves bDoFinish false, so further buttons can still be tried.
					Message messageLogin = new Message();
					messageLogin.what = 201;
					mHandler.sendMessage(messageLogin);
				}
			}
		});

		btn2 = (Button) view.findViewById(R.id.ExamplePattern610Button2);
		btn2.setTextSize(18);
		if (problemRecord.getStrSelectAnswerList().size() > 1) {
			btn2.setText(problemRecord.getStrSelectAnswerList().get(1));
		} else {
			btn2.setVisibility(View.GONE);
		}
		if (!VeldetroApplication.getInstance().isbUseNightMode()) {
			btn2.setBackgroundResource(R.drawable.example_btn_background);
			btn2.setTextColor(ConstantsUtil.examplePatternWordTextColor());
		} else {
			btn2.setBackgroundResource(R.drawable.example_btn_background_night);
			btn2.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
		}

		btn2.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (problemRecord == null || bDoFinish) {
					return;
				}
				iSelect = 1;
				if (problemRecord != null && problemRecord.iAnswer == 1) {
					bDoFinish = true;
					mHandler.postDelayed(mRunnable1, 100);
				} else {
					Message messageLogin = new Message();
					messageLogin.what = 201;
					mHandler.sendMessage(messageLogin);
				}
			}
		});

		btn3 = (Button) view.findViewById(R.id.ExamplePattern610Button3);
		btn3.setTextSize(18);
		if (problemRecord.getStrSelectAnswerList().size() > 2) {
			btn3.setText(problemRecord.getStrSelectAnswerList().get(2));
		} else {
			btn3.setVisibility(View.GONE);
		}
		if (!VeldetroApplication.getInstance().isbUseNightMode()) {
			btn3.setBackgroundResource(R.drawable.example_btn_background);
			btn3.setTextColor(ConstantsUtil.examplePatternWordTextColor());
		} else {
			btn3.setBackgroundResource(R.drawable.example_btn_background_night);
			btn3.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
		}

		btn3.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (problemRecord == null || bDoFinish) {
					return;
				}
				iSelect = 2;
				if (problemRecord != null && problemRecord.iAnswer == 2) {
					bDoFinish = true;
					mHandler.postDelayed(mRunnable1, 100);
				} else {
					Message messageLogin = new Message();
					messageLogin.what = 201;
					mHandler.sendMessage(messageLogin);
				}
			}
		});

		btn4 = (Button) view.findViewById(R.id.ExamplePattern610Button4);
		btn4.setTextSize(18);
		if (problemRecord.getStrSelectAnswerList().size() > 3) {
			btn4.setText(problemRecord.getStrSelectAnswerList().get(3));
		} else {
			btn4.setVisibility(View.GONE);
		}
		if (!VeldetroApplication.getInstance().isbUseNightMode()) {
			btn4.setBackgroundResource(R.drawable.example_btn_background);
			btn4.setTextColor(ConstantsUtil.examplePatternWordTextColor());
		} else {
			btn4.setBackgroundResource(R.drawable.example_btn_background_night);
			btn4.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
		}

		btn4.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (problemRecord == null || bDoFinish) {
					return;
				}
				iSelect = 3;
				if (problemRecord != null && problemRecord.iAnswer == 3) {
					bDoFinish = true;
					mHandler.postDelayed(mRunnable1, 100);
				} else {
					Message messageLogin = new Message();
					messageLogin.what = 201;
					mHandler.sendMessage(messageLogin);
				}
			}
		});

		// 播放喇叭
		examplePattern610TextViewSentenceButtonPlay = (Button) view
				.findViewById(R.id.ExamplePattern610TextViewSentenceButtonPlay);
		// The play button may be absent from the layout, so every use of it in this class is
		// guarded by a null check.
		if (examplePattern610TextViewSentenceButtonPlay != null) {
			try {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					examplePattern610TextViewSentenceButtonPlay
							.setBackgroundResource(R.drawable.iph_review_item_speak1);
				} else {
					examplePattern610TextViewSentenceButtonPlay
							.setBackgroundResource(R.drawable.iph_review_item_speak1_night);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}

			examplePattern610TextViewSentenceButtonPlay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// When isbPreExampleIsWiki is true the tap sends nothing; otherwise it sends
					// the same 277 message with problemRecord that mRunnable1 sends after a
					// correct answer.
					if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
						Message messageLogin = new Message();
						messageLogin.what = 277;
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin);
					}
				}
			});
		}

		// 继续
		examplePattern610ButtonNext = (Button) view.findViewById(R.id.ExamplePattern610ButtonNext);
		// Next is not hidden here; its starting visibility comes from the layout, and this class
		// only ever sets it to VISIBLE.
		examplePattern610ButtonNext.setTextSize(22);
		if (!VeldetroApplication.getInstance().isbUseNightMode()) {
			examplePattern610ButtonNext.setTextColor(ConstantsUtil.buttonContinueTextColor());
		} else {
			examplePattern610ButtonNext.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
		}
		examplePattern610ButtonNext.setText("继 续");
		try {
			// 背景图片
			if (!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern610ButtonNext.setBackgroundResource(R.drawable.ciyubianxi_button_backgroundd);
			} else {
				examplePattern610ButtonNext.setBackgroundResource(R.drawable.ciyubianxi_button_backgroundd_night);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

		examplePattern610ButtonNext.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Message 288 is sent with no obj set, unlike the 277 messages.
				Message messageLogin = new Message();
				messageLogin.what = 288;
				mHandler.sendMessage(messageLogin);
			}
		});

		examplePattern610TextViewTipsLinearLayout = (LinearLayout) view
				.findViewById(R.id.ExamplePattern610TextViewTipsLinearLayout);
		// "互动"标签
		examplePattern610TextViewTipsLabel = (TextView) view.findViewById(R.id.ExamplePattern610TextViewTipsLabel);
		examplePattern610TextViewTipsLabel.setTextSize(14);
		examplePattern610TextViewTipsLabel.setText("例");
		if (!VeldetroApplication.getInstance().isbUseNightMode()) {
			examplePattern610TextViewTipsLabel.setTextColor(ConstantsUtil.examplePreWordTextColor());

			examplePattern610TextViewTipsLabel.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
		} else {
			examplePattern610TextViewTipsLabel.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());

			examplePattern610TextViewTipsLabel.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
		}
		examplePattern610TextViewTipsLabel.setGravity(Gravity.CENTER_HORIZONTAL);

		// 互动文字内容
		examplePattern610TextViewTipsText = (TextView) view.findViewById(R.id.ExamplePattern610TextViewTipsText);
		// The tips text view is optional; when present it shows getStrSentence2 of the example
		// record, while the main prompt above shows getStrSentence2Trans.
		if (examplePattern610TextViewTipsText != null) {
			examplePattern610TextViewTipsText.setTextSize(18);
			if (!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern610TextViewTipsText.setTextColor(ConstantsUtil.exampleWordTextColor());
			} else {
				examplePattern610TextViewTipsText.setTextColor(ConstantsUtil.nightDefaultTextColor());
			}
			examplePattern610TextViewTipsText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

			if (problemRecord.getExampleRecord() != null) {
				examplePattern610TextViewTipsText.setTextSize(18);
				examplePattern610TextViewTipsText.setText(problemRecord.getExampleRecord().getStrSentence2());
			}
		}
	}

	@Override
	public void doright() {
		try {
			// Keys on iAnswer rather than the clicked index. It highlights the correct button,
			// sets its label again when the list has that entry, and clears the other three
			// labels; a value outside 0 to 3 matches no case and changes nothing.
			switch (problemRecord.iAnswer) {
			case 0:
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn1.setBackgroundResource(R.drawable.example_btn_background_right);
					btn1.setTextColor(ConstantsUtil.sentenceHighlightTextColor());
				} else {
					btn1.setBackgroundResource(R.drawable.example_btn_background_right_night);
					btn1.setTextColor(ConstantsUtil.nightWordMeanSelectTextColor());
				}
				if (problemRecord.getStrSelectAnswerList().size() > 0) {
					btn1.setText(problemRecord.getStrSelectAnswerList().get(0));
				}
				// Cleared labels keep their normal background, so only the correct answer stays
				// readable.
				btn2.setText("");
				btn3.setText("");
				btn4.setText("");
				break;

			case 1:
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn2.setBackgroundResource(R.drawable.example_btn_background_right);
					btn2.setTextColor(ConstantsUtil.sentenceHighlightTextColor());
				} else {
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
					btn3.setTextColor(ConstantsUtil.sentenceHighlightTextColor());
				} else {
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
					btn4.setTextColor(ConstantsUtil.sentenceHighlightTextColor());
				} else {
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
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

	}

	@Override
	public void doerror() {
		try {
			// Keys on iSelect, the last clicked button, and changes only that button's background;
			// its text, text color and the other buttons are left as they are. A value outside 0
			// to 3 changes nothing.
			switch (iSelect) {
			case 0:
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn1.setBackgroundResource(R.drawable.example_btn_background_error);
				} else {
					btn1.setBackgroundResource(R.drawable.example_btn_background_error_night);
				}
				break;

			case 1:
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn2.setBackgroundResource(R.drawable.example_btn_background_error);
				} else {
					btn2.setBackgroundResource(R.drawable.example_btn_background_error_night);
				}
				break;

			case 2:
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn3.setBackgroundResource(R.drawable.example_btn_background_error);
				} else {
					btn3.setBackgroundResource(R.drawable.example_btn_background_error_night);
				}
				break;

			case 3:
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn4.setBackgroundResource(R.drawable.example_btn_background_error);
				} else {
					btn4.setBackgroundResource(R.drawable.example_btn_background_error_night);
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean refreshStudyTips(boolean bBottomIn, boolean bClick) {
		// Always returns true; neither flag is read.
		return true;
	}

	@Override
	public void playAnmi() {
		try {
			// The background is swapped to the animation drawable first, because the
			// AnimationDrawable is read back from that background further down.
			if (examplePattern610TextViewSentenceButtonPlay != null) {
				try {
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						examplePattern610TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim);
					} else {
						examplePattern610TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim_night);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}

				// Any animation kept from an earlier call is stopped and dropped before the new
				// background is read.
				if (animationDrawable != null) {
					animationDrawable.stop();
					animationDrawable = null;
				}

				// 获取动画的Drawable
				animationDrawable = (AnimationDrawable) examplePattern610TextViewSentenceButtonPlay.getBackground();
				if (animationDrawable != null) {
					// AnimationDrawable.start does nothing while the animation is already running,
					// so stopping first makes it restart from its first frame.
					animationDrawable.stop();
					animationDrawable.start();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			// After an OutOfMemoryError it also asks the runtime for a garbage collection before
			// returning.
			System.gc();
		}
	}

	@Override
	public void stopPlayAnim() {
		try {
			// Acts only after playAnmi has stored an animation; otherwise Next keeps its
			// visibility and the icon is not reset.
			if (animationDrawable != null) {
				animationDrawable.stop();

				// Ending playback also reveals Next, so Next can appear here sooner than the 2000
				// ms delay of mRunnable2.
				if (examplePattern610ButtonNext != null) {
					examplePattern610ButtonNext.setVisibility(View.VISIBLE);
				}

				// Puts the static speaker drawable back in place of the animated background that
				// playAnmi set.
				if (examplePattern610TextViewSentenceButtonPlay != null) {
					try {
						if (!VeldetroApplication.getInstance().isbUseNightMode()) {
							examplePattern610TextViewSentenceButtonPlay
									.setBackgroundResource(R.drawable.iph_review_item_speak1);
						} else {
							examplePattern610TextViewSentenceButtonPlay
									.setBackgroundResource(R.drawable.iph_review_item_speak1_night);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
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
