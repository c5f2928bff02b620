/*
 * Presents a four-choice word question built from problemRecord, along with a stepped hint panel.
 * The hint panel reveals a word audio row, then a sentence audio row, then the example sentence
 * with the word highlighted and its image. setLayoutView binds and styles the widgets, fills the
 * choices from the record's answer list, and wires clicks that post numbered messages to mHandler.
 * Answer clicks store the pressed index in iSelect, so doerror can mark it, while doright marks
 * the button at the record's iAnswer. refreshStudyTips moves the record's tip count and calls
 * refreshTipsStatus, which hides the outgoing panel, sets iTextViewStatus and calls displayTips to
 * show the incoming panel and request playback. Answer, expand and play clicks and every hint step
 * are ignored while isbPreExampleIsWiki is true.
 */
package com.veldetro.andriod.card.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.FileUtil;

//第五种形式的例句
public class ExamplePattern5View extends ExamplePatternView {

	/**
	 * The four answer choices. Entries 0 to 3 of the record's answer list go to btn1 to btn4, and
	 * those same indices are compared with problemRecord.iAnswer and stored in iSelect.
	 */
	public TextView btn1;
	public TextView btn2;
	public TextView btn3;
	public TextView btn4;
	/**
	 * Word hint row with the word speaker. displayTips shows it for status 0, and
	 * refreshTipsStatus hides it when a forward step moves the count from 0 to 1.
	 */
	public LinearLayout examplePattern5RelativeLayoutPlay;
	/**
	 * Sentence hint row with the sentence speaker. It is shown for status 4 and hidden when all
	 * hints are shown or when a backward step returns to the word hint.
	 */
	public LinearLayout examplePattern5RelativeLayoutPlay2;
	public Button examplePattern5TextViewSentenceButtonPlay;
	public Button examplePattern5TextViewSWordButtonPlay;
	/**
	 * Container for the full sentence and image. displayTips makes it visible only in status 5,
	 * and refreshTipsStatus hides it when stepping away from the maximum count.
	 */
	public LinearLayout examplePattern5TextViewTipsLinearLayout4;
	public TextView examplePattern5TextViewTipsText4;
	public MyExampleImageView examplePattern5ImageView4;
	public Button btnZhan;
	public Button btnGetTipsTip;
	public LinearLayout linearGetTips;
	// 动画效果
	private AnimationDrawable animationDrawable;
	// 当前提示的状态：0-单词，4-句子，5-全部显示
	public int iTextViewStatus = 0;
	/**
	 * Index of the last choice pressed, from 0 to 3. The click handlers use it to pick the wrong
	 * word from the answer list, and doerror uses it to decide which button gets the error
	 * background. Its default of 0 means btn1 is marked if doerror runs before any click.
	 */
	public int iSelect = 0;

	/**
	 * The constructors only defer to the parent. Every widget field stays null until setLayoutView
	 * binds it, so the other methods rely on that call having happened.
	 */
	public ExamplePattern5View(Context context) {
		super(context);

	}

	public ExamplePattern5View(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExamplePattern5View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Binds each widget from vi, styles it for day or night mode, fills the choices and registers
	 * all listeners, then restores the hint level stored in problemRecord. doright, doerror and
	 * the hint and animation methods all read the fields set here, so this must run first.
	 */
	@SuppressLint("HandlerLeak")
	@Override
	public void setLayoutView(View vi) {

		// Background loading sits in a try block that also catches OutOfMemoryError, so a failed
		// decode is only printed and the rest of the setup still runs.
		try {
			if (VeldetroApplication.getInstance().isbUseNightMode()) {
				vi.setBackgroundResource(R.color.night_background);
			} else {
				vi.setBackgroundResource(R.drawable.example_background);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

		// 设置按钮参数
		btn1 = (TextView) vi.findViewById(R.id.ExamplePattern5Button1);
		if (btn1 != null) {
			btn1.setEnabled(true);
			// A choice gets styling and text only when the answer list has an entry at its index.
			// With two entries, for example, btn3 and btn4 keep their layout defaults but still
			// receive click listeners.
			if (problemRecord != null
					&& problemRecord.getStrSelectAnswerList().size() > 0) {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn1.setBackgroundResource(R.drawable.example_btn_background);
					btn1.setTextColor(ConstantsUtil.examplePatternWordTextColor());
				} else {
					btn1.setBackgroundResource(R.drawable.example_btn_background_night);
					btn1.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
				}

				btn1.setText(problemRecord.getStrSelectAnswerList().get(0));
			}

			// 注册监听事件
			btn1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 非维基时支持点击
					if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
						if (!VeldetroApplication.getInstance().isbUseNightMode()) {

							// Day and night branches both apply the right-answer color to the
							// pressed text, before correctness is checked. doright or doerror
							// later set the background that distinguishes the two outcomes.
							btn1.setTextColor(ConstantsUtil.SelectRightTextColor());
						} else
							btn1.setTextColor(ConstantsUtil.SelectRightTextColor());

						// Set before the check so that both the wrong-word lookup below and a
						// later doerror see which choice was pressed.
						iSelect = 0;
						// 回答正确
						if (problemRecord != null
								&& problemRecord.iAnswer == 0)// 回答正确
						{
							// Message 200 is sent only when the pressed index equals iAnswer. If
							// iAnswer is 2, for example, only btn3 sends 200 and every other
							// choice sends 201.
							Message messageLogin = new Message();
							messageLogin.what = 200;
							mHandler.sendMessage(messageLogin);
						} else {
							// 设置了错误点击的单词
							try {
								// Resets the error topic id to -1, then passes the pressed
								// choice's text to getErrorWordVsTopicId. Any exception here,
								// including one from a null record, is printed, and message 201 is
								// still sent after the block.
								problemRecord.setiSelectErrorTopicId(-1);
								String strSelectName = "";
								strSelectName = problemRecord
										.getStrSelectAnswerList().get(iSelect);
								problemRecord
										.getErrorWordVsTopicId(strSelectName);
							} catch (Exception e) {
								e.printStackTrace();
							}

							Message messageLogin = new Message();
							messageLogin.what = 201;
							mHandler.sendMessage(messageLogin);
						}
					}

				}
			});
		}

		btn2 = (TextView) vi.findViewById(R.id.ExamplePattern5Button2);
		if (btn2 != null) {
			btn2.setEnabled(true);
			if (problemRecord != null
					&& problemRecord.getStrSelectAnswerList().size() > 1) {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn2.setBackgroundResource(R.drawable.example_btn_background);
					btn2.setTextColor(ConstantsUtil.examplePatternWordTextColor());

				} else {
					btn2.setBackgroundResource(R.drawable.example_btn_background_night);
					btn2.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
				}
				btn2.setText(problemRecord.getStrSelectAnswerList().get(1));
			}

			// 注册监听事件
			btn2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
						if (!VeldetroApplication.getInstance().isbUseNightMode()) {

							btn2.setTextColor(ConstantsUtil.SelectRightTextColor());
						} else
							btn2.setTextColor(ConstantsUtil.SelectRightTextColor());

						// Same sequence as btn1's listener, with index 1 compared against iAnswer
						// and used to look up the wrong word.
						iSelect = 1;
						// 回答正确
						if (problemRecord != null
								&& problemRecord.iAnswer == 1)// 回答正确
						{
							Message messageLogin = new Message();
							messageLogin.what = 200;
							mHandler.sendMessage(messageLogin);
						} else {
							// 设置了错误点击的单词
							try {
								problemRecord.setiSelectErrorTopicId(-1);
								String strSelectName = "";
								strSelectName = problemRecord
										.getStrSelectAnswerList().get(iSelect);
								problemRecord
										.getErrorWordVsTopicId(strSelectName);
							} catch (Exception e) {
								e.printStackTrace();
							}

							Message messageLogin = new Message();
							messageLogin.what = 201;
							mHandler.sendMessage(messageLogin);
						}
					}
				}
			});
		}
		btn3 = (TextView) vi.findViewById(R.id.ExamplePattern5Button3);
		if (btn3 != null) {
			btn3.setEnabled(true);
			if (problemRecord != null
					&& problemRecord.getStrSelectAnswerList().size() > 2) {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn3.setBackgroundResource(R.drawable.example_btn_background);
					btn3.setTextColor(ConstantsUtil.examplePatternWordTextColor());

				} else {
					btn3.setBackgroundResource(R.drawable.example_btn_background_night);
					btn3.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());

				}
				btn3.setText(problemRecord.getStrSelectAnswerList().get(2));
			}

			// 注册监听事件
			btn3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
						if (!VeldetroApplication.getInstance().isbUseNightMode()) {
							btn3.setTextColor(ConstantsUtil.SelectRightTextColor());
						} else
							btn3.setTextColor(ConstantsUtil.SelectRightTextColor());
						// Same sequence as btn1's listener, with index 2.
						iSelect = 2;
						// 回答正确
						if (problemRecord != null
								&& problemRecord.iAnswer == 2)// 回答正确
						{
							Message messageLogin = new Message();
							messageLogin.what = 200;
							mHandler.sendMessage(messageLogin);
						} else {
							// 设置了错误点击的单词
							try {
								problemRecord.setiSelectErrorTopicId(-1);
								String strSelectName = "";
								strSelectName = problemRecord
										.getStrSelectAnswerList().get(iSelect);
								problemRecord
										.getErrorWordVsTopicId(strSelectName);
							} catch (Exception e) {
								e.printStackTrace();
							}

							Message messageLogin = new Message();
							messageLogin.what = 201;
							mHandler.sendMessage(messageLogin);
						}
					}
				}
			});
		}

		btn4 = (TextView) vi.findViewById(R.id.ExamplePattern5Button4);
		if (btn4 != null) {
			btn4.setEnabled(true);
			if (problemRecord != null
					&& problemRecord.getStrSelectAnswerList().size() > 3) {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn4.setBackgroundResource(R.drawable.example_btn_background);
					btn4.setTextColor(ConstantsUtil.examplePatternWordTextColor());

				} else {
					btn4.setBackgroundResource(R.drawable.example_btn_background_night);
					btn4.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());

				}
				btn4.setText(problemRecord.getStrSelectAnswerList().get(3));
			}

			// 注册监听事件
			btn4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {

						if (!VeldetroApplication.getInstance().isbUseNightMode()) {
							btn4.setTextColor(ConstantsUtil.SelectRightTextColor());
						} else
							btn4.setTextColor(ConstantsUtil.SelectRightTextColor());
						// Same sequence as btn1's listener, with index 3.
						iSelect = 3;
						// 回答正确
						if (problemRecord != null
								&& problemRecord.iAnswer == 3)// 回答正确
						{
							Message messageLogin = new Message();
							messageLogin.what = 200;
							mHandler.sendMessage(messageLogin);
						} else {
							// 设置了错误点击的单词
							try {
								problemRecord.setiSelectErrorTopicId(-1);
								String strSelectName = "";
								strSelectName = problemRecord
										.getStrSelectAnswerList().get(iSelect);
								problemRecord
										.getErrorWordVsTopicId(strSelectName);
							} catch (Exception e) {
								e.printStackTrace();
							}

							Message messageLogin = new Message();
							messageLogin.what = 201;
							mHandler.sendMessage(messageLogin);
						}
					}

				}
			});
		}

		// The hint rows are only stored here. Their visibility is driven by refreshTipsStatus and
		// displayTips, both of which test each row for null before touching it.
		examplePattern5RelativeLayoutPlay = (LinearLayout) vi
				.findViewById(R.id.ExamplePattern5RelativeLayoutPlay);
		examplePattern5RelativeLayoutPlay2 = (LinearLayout) vi
				.findViewById(R.id.ExamplePattern5RelativeLayoutPlay2);
		// "词"标签
		TextView examplePattern5extViewTipsLabelWord = (TextView) vi
				.findViewById(R.id.ExamplePattern5extViewTipsLabelWord);
		// The 词 and 句 tags are fixed labels styled for the current mode. They receive no listener
		// and are never changed afterwards.
		if (examplePattern5extViewTipsLabelWord != null) {
			examplePattern5extViewTipsLabelWord.setTextSize(14);
			examplePattern5extViewTipsLabelWord.setGravity(Gravity.CENTER_HORIZONTAL);
			if (!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern5extViewTipsLabelWord.setTextColor(ConstantsUtil.examplePreWordTextColor());
				examplePattern5extViewTipsLabelWord.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
			} else {
				examplePattern5extViewTipsLabelWord.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
				examplePattern5extViewTipsLabelWord.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
			}
			examplePattern5extViewTipsLabelWord.setText("词");
		}

		// "句"标签
		TextView examplePattern5extViewTipsLabelSentence = (TextView) vi
				.findViewById(R.id.ExamplePattern5extViewTipsLabelSentence);
		if (examplePattern5extViewTipsLabelSentence != null) {
			examplePattern5extViewTipsLabelSentence.setTextSize(14);
			examplePattern5extViewTipsLabelSentence.setGravity(Gravity.CENTER_HORIZONTAL);
			if (!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern5extViewTipsLabelSentence.setTextColor(ConstantsUtil.examplePreWordTextColor());
				examplePattern5extViewTipsLabelSentence.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
			} else {
				examplePattern5extViewTipsLabelSentence.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
				examplePattern5extViewTipsLabelSentence.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
			}
			examplePattern5extViewTipsLabelSentence.setText("句");
		}

		examplePattern5TextViewTipsLinearLayout4 = (LinearLayout) vi
				.findViewById(R.id.ExamplePattern5TextViewTipsLinearLayout4);
		// 显示句子的控件
		examplePattern5TextViewTipsText4 = (TextView) vi
				.findViewById(R.id.ExamplePattern5TextViewTipsText4);
		// Starts at size 20. displayTips lowers it to 16 when it fills in the highlighted sentence
		// for status 5.
		examplePattern5TextViewTipsText4.setGravity(Gravity.CENTER_HORIZONTAL);
		examplePattern5TextViewTipsText4.setTextSize(20);
		if (!VeldetroApplication.getInstance().isbUseNightMode()) {
			examplePattern5TextViewTipsText4.setTextColor(ConstantsUtil.exampleWordTextColor());
		} else {
			examplePattern5TextViewTipsText4.setTextColor(ConstantsUtil.nightDefaultTextColor());
		}

		examplePattern5ImageView4 = (MyExampleImageView) vi
				.findViewById(R.id.ExamplePattern5ImageView4);

		// 展开与收回
		btnZhan = (Button) vi.findViewById(R.id.ExampleZhanFunctionButton);
		// Expand button. In day mode its click swaps in a separate image that
		// restoreZhanButtonStatus later replaces with the mode's selector. In both modes the click
		// posts message 203 carrying problemRecord.
		if (btnZhan != null) {
			try {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image);
				} else {
					btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_night);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			btnZhan.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
						if (!VeldetroApplication.getInstance().isbUseNightMode()) {
							v.setBackgroundResource(R.drawable.example_zhan_aimi_function_image);
						}
						Message messageLogin = new Message();
						messageLogin.what = 203;
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin);
					}
				}
			});
		}

		// 看提示剩余的次数
		btnGetTipsTip = (Button) vi.findViewById(R.id.ExampleGetTipsFunctionButtonTips);
		// Counter button for remaining tips. Its text and visibility are maintained by
		// refreshTipsStatus, which hides it once the count reaches the maximum.
		if (btnGetTipsTip != null) {
			try {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btnGetTipsTip.setBackgroundResource(R.drawable.example_button_tips);
				} else {
					btnGetTipsTip.setBackgroundResource(R.drawable.example_button_tips_night);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			btnGetTipsTip.setTextColor(ConstantsUtil.exampleTipsWordColor());
			btnGetTipsTip.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Steps the hints forward and, with bClick true, posts message 221 after the
					// step.
					refreshStudyTips(true, true);
				}
			});
		}

		// 获得提示
		linearGetTips = (LinearLayout) vi.findViewById(R.id.ExampleGetTipsFunctionButton);
		if (linearGetTips != null) {
			try {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					linearGetTips.setBackgroundResource(R.drawable.selector_example_gettips_function_image);
				} else {
					linearGetTips.setBackgroundResource(R.drawable.example_gettips_function_image_night);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}

			linearGetTips.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Same forward step as the counter button. This layout stays visible at the
					// maximum count, so clicking it there wraps the count back to 0.
					refreshStudyTips(true, true);
				}
			});
		}

		// Looked up in this view's own hierarchy rather than in vi, so the layout has to be
		// reachable from this view when setLayoutView runs.
		RelativeLayout exampleGetTipsButtonRelativeLayout = (RelativeLayout) findViewById(R.id.ExampleGetTipsButtonRelativeLayout);
		exampleGetTipsButtonRelativeLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_DOWN shows the pressed image in day mode only. ACTION_UP restores the
				// selector and advances the hints, and the advance happens in night mode too,
				// though no image changes there.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						if (linearGetTips != null)
							linearGetTips.setBackgroundResource(R.drawable.selector_example_gettips_function_image2);
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					if (linearGetTips != null) {
						if (!VeldetroApplication.getInstance().isbUseNightMode()) {
							linearGetTips.setBackgroundResource(R.drawable.selector_example_gettips_function_image);
						}
						refreshStudyTips(true, true);
					}
				}
				// Returning true claims the gesture from ACTION_DOWN onward, which is what lets
				// the matching ACTION_UP reach this listener and trigger the step.
				return true;
			}
		});

		// 句子的播放按钮
		examplePattern5TextViewSentenceButtonPlay = (Button) vi
				.findViewById(R.id.ExamplePattern5TextViewSentenceButtonPlay);
		// Sentence speaker. Its click posts 206 with problemRecord, the same code displayTips
		// posts for statuses 4 and 5. playAnmi and stopPlayAnim later swap this button's
		// background.
		if (examplePattern5TextViewSentenceButtonPlay != null) {
			try {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					examplePattern5TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1);
				} else {
					examplePattern5TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_night);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			examplePattern5TextViewSentenceButtonPlay
					.setOnClickListener(new View.OnClickListener() {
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

		// 单词的播放按钮
		examplePattern5TextViewSWordButtonPlay = (Button) vi
				.findViewById(R.id.ExamplePattern5TextViewWordButtonPlay);
		// Word speaker. Its click posts 205 with problemRecord, the same code displayTips posts
		// for status 0.
		if (examplePattern5TextViewSWordButtonPlay != null) {
			try {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					examplePattern5TextViewSWordButtonPlay.setBackgroundResource(R.drawable.iph_item_speak_word);
				} else {
					examplePattern5TextViewSWordButtonPlay.setBackgroundResource(R.drawable.iph_item_speak_word_night);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}

			examplePattern5TextViewSWordButtonPlay
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
								Message messageLogin = new Message();
								messageLogin.what = 205;
								messageLogin.obj = problemRecord;
								mHandler.sendMessage(messageLogin);
							}
						}
					});
		}

		// Runs after all widgets are bound. refreshTipsStatus then restores the level from the
		// record's tip count with bAnim and bSeeTips false, so rebuilding the view neither
		// animates panels nor calls doExampleSeeTips.
		refreshFourSelectDisplayState();
		// 刷新提示的可见性,并且播放
		refreshTipsStatus(false, true, problemRecord.getiTipsCount(), false);

	}

	/**
	 * Marks the button at problemRecord.iAnswer with the right background and color and blanks the
	 * text of the other three. If iAnswer is 1, for example, btn2 is marked and btn1, btn3 and
	 * btn4 are emptied. A value outside 0 to 3 changes nothing, and exceptions are printed rather
	 * than thrown.
	 */
	@Override
	public void doright() {

		try {
			// 对/错扭曲、改变颜色
			switch (problemRecord.iAnswer) {
			case 0:

				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn1.setBackgroundResource(R.drawable.example_btn_background_right);
					btn1.setTextColor(ConstantsUtil.SelectRightTextColor());
				} else {
					btn1.setBackgroundResource(R.drawable.example_btn_background_right_night);
					btn1.setTextColor(ConstantsUtil.SelectRightTextColor());
				}

				btn2.setText("");
				btn3.setText("");
				btn4.setText("");
				break;
			case 1:

				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn2.setBackgroundResource(R.drawable.example_btn_background_right);
					btn2.setTextColor(ConstantsUtil.SelectRightTextColor());
				} else {
					btn2.setBackgroundResource(R.drawable.example_btn_background_right_night);
					btn2.setTextColor(ConstantsUtil.SelectRightTextColor());
				}

				btn1.setText("");
				btn3.setText("");
				btn4.setText("");
				break;
			case 2:

				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn3.setBackgroundResource(R.drawable.example_btn_background_right);
					btn3.setTextColor(ConstantsUtil.SelectRightTextColor());
				} else {
					btn3.setBackgroundResource(R.drawable.example_btn_background_right_night);
					btn3.setTextColor(ConstantsUtil.SelectRightTextColor());
				}

				btn2.setText("");
				btn1.setText("");
				btn4.setText("");
				break;
			case 3:

				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn4.setBackgroundResource(R.drawable.example_btn_background_right);
					btn4.setTextColor(ConstantsUtil.SelectRightTextColor());
				} else {
					btn4.setBackgroundResource(R.drawable.example_btn_background_right_night);
					btn4.setTextColor(ConstantsUtil.SelectRightTextColor());
				}

				btn2.setText("");
				btn3.setText("");
				btn1.setText("");
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	/**
	 * Driven by iSelect rather than iAnswer. Only the pressed button gets the error background,
	 * and the other three are blanked, including the correct one, so only the chosen wrong word
	 * stays readable.
	 */
	@Override
	public void doerror() {
		try {
			// 设置选中选项对/错扭曲、改变颜色
			switch (iSelect) {
			case 0:
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn1.setBackgroundResource(R.drawable.example_btn_background_error);
				} else {
					btn1.setBackgroundResource(R.drawable.example_btn_background_error_night);
				}
				btn2.setText("");
				btn3.setText("");
				btn4.setText("");
				break;
			case 1:
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn2.setBackgroundResource(R.drawable.example_btn_background_error);
				} else {
					btn2.setBackgroundResource(R.drawable.example_btn_background_error_night);
				}
				btn1.setText("");
				btn3.setText("");
				btn4.setText("");
				break;
			case 2:
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn3.setBackgroundResource(R.drawable.example_btn_background_error);
				} else {
					btn3.setBackgroundResource(R.drawable.example_btn_background_error_night);
				}
				btn2.setText("");
				btn1.setText("");
				btn4.setText("");
				break;
			case 3:
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn4.setBackgroundResource(R.drawable.example_btn_background_error);
				} else {
					btn4.setBackgroundResource(R.drawable.example_btn_background_error_night);
				}
				btn2.setText("");
				btn3.setText("");
				btn1.setText("");
				break;
			default:
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Empty in this view, though setLayoutView still calls it after binding the choices.
	 */
	@Override
	public void refreshFourSelectDisplayState()
	{
		
	}

	// 刷新提示的状态,屏幕中央的提示可见性
	public void refreshTipsStatus(boolean bAnim, boolean bBottomIn,
			int iTipsCount, boolean bSeeTips) {
		// Applies hint level iTipsCount. At the maximum everything is shown (status 5); below it,
		// 0 shows the word hint and 1 the sentence hint. bBottomIn is true for a forward step and
		// false for a backward one. It picks which previously visible panel is hidden, and
		// outgoing panels animate only when bAnim and bSeeTips are both true.
		if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
			// 可以提示的总次数
			int iMaxTipsCount = problemRecord.getiMaxTipsCount();

			// 看了提示，统计一下，统计当前学习的时间
			if (bSeeTips) {
				// Counted only when bSeeTips is true, so the silent restore in setLayoutView does
				// not register a viewing.
				ExamPatternManager.getInstance().doExampleSeeTips();
			}

			// 全部提示查看完毕
			if (iTipsCount == iMaxTipsCount) {
				// 获取提示的时候隐藏，全部显示完毕的时候，将其隐藏
				if (btnGetTipsTip != null) {
					// No tips remain, so the counter is hidden. linearGetTips still steps forward
					// from here, which wraps the count to 0.
					btnGetTipsTip.setVisibility(View.GONE);
				}

				// 单词与句子的右下角的喇叭
				if (examplePattern5RelativeLayoutPlay2 != null) {
					// 动画处理
					if (bAnim && bSeeTips) {
						// Exit direction follows the step: upward with anmiTopOut on a forward
						// step, downward with anmiBottomOut otherwise. Visibility is set to GONE
						// after the animation call either way.
						if (bBottomIn)
							examplePattern5RelativeLayoutPlay2
									.startAnimation(anmiTopOut);
						else
							examplePattern5RelativeLayoutPlay2
									.startAnimation(anmiBottomOut);
					}
					examplePattern5RelativeLayoutPlay2.setVisibility(View.GONE);
				}

				// 获取内容设置
				iTextViewStatus = 5;
				// For status 5, strText carries the example's image path, which displayTips turns
				// into a file path. The lower levels pass an empty string instead.
				String strText = problemRecord.getExampleRecord()
						.getStrImagePath();
				displayTips(iTextViewStatus, strText, bAnim, bBottomIn);
			} else// 还未全部显示完毕
			{
				// 剩余可提示的次数
				String strText = String.format("%d",
						(iMaxTipsCount - problemRecord.getiTipsCount()));
				// 显示"点击获取提示"按钮
				if (btnGetTipsTip != null) {
					// The text is the maximum minus the record's current count. For example, a
					// maximum of 2 and a count of 0 show "2". The button stays hidden once
					// isbUseAllTipSFinish is true.
					btnGetTipsTip.setText(strText);
					if (!problemRecord.isbUseAllTipSFinish())
						btnGetTipsTip.setVisibility(View.VISIBLE);
					else
						btnGetTipsTip.setVisibility(View.GONE);
				}

				// Only counts 0 and 1 have a case. Any other count below the maximum updates the
				// counter but leaves the panels and iTextViewStatus unchanged.
				switch (iTipsCount) {
				// 初始状态
				case 0:
					// Reaching 0 on a forward step means the count wrapped from the maximum, so
					// the full sentence panel leaves upward. Reaching 0 on a backward step means
					// it came from 1, so the sentence row leaves downward.
					if (bAnim && bSeeTips) {
						if (bBottomIn) {
							if (examplePattern5TextViewTipsLinearLayout4 != null) {
								// 动画
								examplePattern5TextViewTipsLinearLayout4
										.startAnimation(anmiTopOut);
								examplePattern5TextViewTipsLinearLayout4
										.setVisibility(View.GONE);
							}
						} else {
							if (examplePattern5RelativeLayoutPlay2 != null) {
								// 动画
								examplePattern5RelativeLayoutPlay2
										.startAnimation(anmiBottomOut);
								examplePattern5RelativeLayoutPlay2
										.setVisibility(View.GONE);
							}
						}
					}
					iTextViewStatus = 0;
					displayTips(iTextViewStatus, "", bAnim, bBottomIn);
					break;
				case 1:
					// Reaching 1 on a forward step means it came from 0, so the word row leaves
					// upward. On a backward step it came from a higher level, so the full sentence
					// panel leaves downward, and displayTips then shows the sentence row again.
					if (bAnim && bSeeTips) {
						if (bBottomIn) {
							if (examplePattern5RelativeLayoutPlay != null) {
								// 动画
								examplePattern5RelativeLayoutPlay
										.startAnimation(anmiTopOut);
								examplePattern5RelativeLayoutPlay
										.setVisibility(View.GONE);
							}
						} else {
							// 收回句子和图片
							if (examplePattern5TextViewTipsLinearLayout4 != null) {
								// 动画
								examplePattern5TextViewTipsLinearLayout4
										.startAnimation(anmiBottomOut);
								examplePattern5TextViewTipsLinearLayout4
										.setVisibility(View.GONE);
							}
						}
					}

					// 句子
					iTextViewStatus = 4;

					displayTips(iTextViewStatus, "", bAnim, bBottomIn);
					break;
				}
			}
		}
	}

	// 刷新提示的显示
	public void displayTips(int iTipsStatus, String strText, boolean bAnim,
			boolean bBottomIn) {
		// Shows the panel for iTipsStatus, optionally animating it in, then posts a playback
		// message: 205 for the word (status 0) and 206 for the sentence (statuses 4 and 5). Any
		// other status does nothing.
		if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
			switch (iTipsStatus) {
			// 单词
			case 0:
				if (examplePattern5RelativeLayoutPlay != null) {
					// 动画
					if (bAnim) {
						// Entry direction mirrors the exit in refreshTipsStatus: anmiBottomIn on a
						// forward step, anmiTopIn on a backward one.
						if (bBottomIn) {
							if (anmiBottomIn != null)
								examplePattern5RelativeLayoutPlay
										.startAnimation(anmiBottomIn);
						} else {
							if (anmiBottomIn != null)
								examplePattern5RelativeLayoutPlay
										.startAnimation(anmiTopIn);
						}
					}
					examplePattern5RelativeLayoutPlay.setVisibility(View.VISIBLE);
				}

				// 播放单词
				Message messageLogin1 = new Message();
				messageLogin1.what = 205;
				messageLogin1.obj = problemRecord;
				mHandler.sendMessage(messageLogin1);
				break;
			// 句子
			case 4:
				if (examplePattern5RelativeLayoutPlay2 != null) {
					// 动画
					if (bAnim) {
						if (bBottomIn) {
							if (anmiBottomIn != null)
								examplePattern5RelativeLayoutPlay2
										.startAnimation(anmiBottomIn);
						} else {
							if (anmiBottomIn != null)
								examplePattern5RelativeLayoutPlay2
										.startAnimation(anmiTopIn);
						}
					}
					examplePattern5RelativeLayoutPlay2.setVisibility(View.VISIBLE);
				}

				// 播放句子
				Message messageLogin = new Message();
				messageLogin.what = 206;
				messageLogin.obj = problemRecord;
				mHandler.sendMessage(messageLogin);
				break;
			// 句子和图片全部显示
			case 5:
				// 将句子中的单词高亮显示
				if (examplePattern5TextViewTipsText4 != null) {
					// 可见性
					examplePattern5TextViewTipsText4.setVisibility(View.VISIBLE);
					// Builds the highlighted sentence. The word comes from word_variants, falls
					// back to getStrWord, and ends as an empty string if both are empty.
					String strSentence = problemRecord.getExampleRecord()
							.getStrSentence();

					// 单词
					String strWord = problemRecord.getExampleRecord()
							.getWord_variants();
					if (TextUtils.isEmpty(strWord)) {
						strWord = problemRecord.getExampleRecord().getStrWord();

						// 未赋值的时候，用空字符串代替
						if (TextUtils.isEmpty(strWord)) {
							strWord = "";
						}
					}
					SpannableString msp = new SpannableString(strSentence);

					// 是否将这个句子解析成功了,true-表示成功了
					boolean bParseSuccess = strSentence.toLowerCase().contains(
							strWord.toLowerCase());
					if (bParseSuccess) {
						int iBeginPos = strSentence.toLowerCase().indexOf(
								strWord.toLowerCase());
						if (iBeginPos >= 0
								&& iBeginPos < strSentence.length()) {
							msp.setSpan(new RelativeSizeSpan(1.3f), iBeginPos,
									strWord.length() + iBeginPos,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							if (!VeldetroApplication.getInstance().isbUseNightMode()) {
								msp.setSpan(
										new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()),
										iBeginPos,
										strWord.length() + iBeginPos,
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 单词高亮
							} else {
								msp.setSpan(
										new ForegroundColorSpan(ConstantsUtil.downloadProgressRingColorNight()),
										iBeginPos,
										strWord.length() + iBeginPos,
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 单词高亮
							}

						}
					}

					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						examplePattern5TextViewTipsText4.setTextColor(ConstantsUtil.exampleSentenceTextColor());
					} else {
						examplePattern5TextViewTipsText4.setTextColor(ConstantsUtil.nightDefaultTextColor());
					}

					examplePattern5TextViewTipsText4.setText(msp);
					// Sentence size is 16 here, down from the 20 set in setLayoutView.
					examplePattern5TextViewTipsText4.setTextSize(16);
					examplePattern5TextViewTipsText4
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (VeldetroApplication.getInstance()
											.isbPreExampleIsWiki()) {
									}
								}
							});

					if (bAnim && VeldetroApplication.getInstance()
							.isbPreExampleIsWiki()) {
						break;
					}
					if (bAnim) {
						if (bBottomIn) {
							if (anmiBottomIn != null)
								examplePattern5TextViewTipsText4
										.startAnimation(anmiBottomIn);
						} else {
							if (anmiBottomIn != null)
								examplePattern5TextViewTipsText4
										.startAnimation(anmiTopIn);
						}
					}
				}

				// 设置例句图片
				if (examplePattern5ImageView4 != null) {

					// 设置图片显示区域大小
					examplePattern5ImageView4
							.setBackgroundResource(R.drawable.example_wiki_imageview_background);
					// 图片位于SD卡路径下
					String strAbsoultePath = new StringBuilder(
							String.valueOf(ConstantsUtil.getSDAbsolutePath())).append(
							"cyvofen/").toString();
					// strText is passed through replaceFileFix to get the file name. If
					// FileUtil.isExist does not find that name directly under cyvofen/, the prefix
					// from getStrPathFromFileName is added in front, and the final path is the SD
					// root plus cyvofen/ plus that name.
					String strImagePath = ConstantsUtil.replaceFileFix(strText);

					// 查找单词表对应的图片路径
					if (problemRecord != null
							&& problemRecord.getExampleRecord() != null) {
						FileUtil fileUtils = new FileUtil();
						String strSDPath = "cyvofen/";

						// 以单个字母为单位的路径。
						String strPathMultiLayer = ConstantsUtil
								.getStrPathFromFileName(strImagePath);

						if (!fileUtils.isExist(new StringBuilder(strSDPath).append(
								strImagePath).toString())) {
								strImagePath = new StringBuilder(
										String.valueOf(strPathMultiLayer)).append(strImagePath).toString();
						}
					}

					// The image is loaded from the absolute path and sized against the inherited
					// screen width and height.
					ConstantsUtil.setImageViewBigImageInLeft(
							examplePattern5ImageView4,
							new StringBuilder(strAbsoultePath).append(strImagePath)
									.toString(), iScreenWidth, iScreenHeight);
				}

				// The container is made visible after its text and image are filled, so it appears
				// with its content already in place.
				if (examplePattern5TextViewTipsLinearLayout4 != null) {
					// 可见性
					examplePattern5TextViewTipsLinearLayout4
							.setVisibility(View.VISIBLE);

					if (bAnim) {
						if (bBottomIn) {
							if (anmiBottomIn != null)
								examplePattern5TextViewTipsLinearLayout4
										.startAnimation(anmiBottomIn);
						} else {
							if (anmiBottomIn != null)
								examplePattern5TextViewTipsLinearLayout4
										.startAnimation(anmiTopIn);
						}
					}
				}

				// 播放句子
				Message messageLogin2 = new Message();
				// Entering the full view also replays the sentence, the same 206 request as the
				// sentence speaker.
				messageLogin2.what = 206;
				messageLogin2.obj = problemRecord;
				mHandler.sendMessage(messageLogin2);
				break;
			}
		}
	}

	// 点击获取提示
	// bBottomIn-true显示下一个提示，false退回上一个提示;bClick-点击的时候发送通知
	@Override
	public boolean refreshStudyTips(boolean bBottomIn, boolean bClick) {
		// In wiki mode the count is untouched and no 221 is posted, yet the method still returns
		// true.
		if (VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
			return true;
		} else {

			if (problemRecord != null) {
				// 点击提示
				if (problemRecord.getiTipsCount() < problemRecord
						.getiMaxTipsCount()) {
					if (bBottomIn) {
						problemRecord.setiTipsCount(problemRecord
								.getiTipsCount() + 1);
					} else {
						int iNextTipsCount = problemRecord.getiTipsCount() - 1;
						if (iNextTipsCount < 0)
							return false;
						problemRecord.setiTipsCount(iNextTipsCount);
					}

					refreshTipsStatus(true, bBottomIn,
							problemRecord.getiTipsCount(), true);
				}
				// 点击查看例句
				else if (problemRecord.getiTipsCount() == problemRecord
						.getiMaxTipsCount()) {
					// At the maximum, a backward step drops one level and a forward step wraps to
					// 0. With a maximum of 2, repeated forward steps give 0, 1, 2, 0.
					if (!bBottomIn) {
						problemRecord.setiTipsCount(problemRecord
								.getiTipsCount() - 1);
						refreshTipsStatus(true, bBottomIn,
								problemRecord.getiTipsCount(), true);
					} else {
						problemRecord.setiTipsCount(0);
						refreshTipsStatus(true, bBottomIn,
								problemRecord.getiTipsCount(), true);
					}
				}
			}

			// Posted after every non-wiki call that did not return false, even when the record is
			// null or the count already exceeds the maximum and nothing changed.
			if (bClick) {
				Message messageLogin = new Message();
				messageLogin.what = 221;
				mHandler.sendMessage(messageLogin);
			}
		}
		return true;
	}

	// 播放句子与单词的体现
	// iTextViewStatus - 控件状态：0-单词；4-句子
	@Override
	public void playAnmi() {
		// Any held animation is stopped and dropped first, so at most one speaker animates. Status
		// 4 animates the sentence speaker and status 0 the word speaker; status 5 falls into the
		// else branch without matching 0, so nothing animates.
		try {
			if (animationDrawable != null) {
				animationDrawable.stop();
				animationDrawable = null;
			}

			if (iTextViewStatus == 4) {
				if (examplePattern5TextViewSentenceButtonPlay != null) {
					try {
						if (!VeldetroApplication.getInstance().isbUseNightMode()) {
							examplePattern5TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.sentence_play_anim);
						} else {
							examplePattern5TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.sentence_play_anim_night);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
					// The background is cast to AnimationDrawable, so the drawables set above must
					// be animation lists. Calling stop before start makes it replay from the first
					// frame, since start has no effect on a running animation.
					animationDrawable = (AnimationDrawable) examplePattern5TextViewSentenceButtonPlay
							.getBackground();
					if (animationDrawable != null) {
						animationDrawable.stop();
						animationDrawable.start();
					}
				}
			} else {
				if (iTextViewStatus == 0) {
					if (examplePattern5TextViewSWordButtonPlay != null) {
						try {
							if (!VeldetroApplication.getInstance().isbUseNightMode()) {
								examplePattern5TextViewSWordButtonPlay.setBackgroundResource(R.drawable.word_play_anim);
							} else {
								examplePattern5TextViewSWordButtonPlay.setBackgroundResource(R.drawable.word_play_anim_night);
							}
						} catch (Exception e) {
							e.printStackTrace();
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						}

						animationDrawable = (AnimationDrawable) examplePattern5TextViewSWordButtonPlay
								.getBackground();
						if (animationDrawable != null) {
							animationDrawable.stop();
							animationDrawable.start();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			// After an out-of-memory error, the trace is printed and a garbage collection is
			// requested. The same handling is used in stopPlayAnim, canPlayNotify and
			// restoreZhanButtonStatus.
			System.gc();
		}
	}

	@Override
	public void stopPlayAnim()
	{
		try {
			// Acts only while an animation is held. Both speakers are reset to static images
			// whichever one was animating, and the field keeps the stopped drawable rather than
			// being cleared.
			if (animationDrawable != null) {
				animationDrawable.stop();
				


				try {
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						// The sentence speaker gets iph_item_speak_se here, not the
						// iph_review_item_speak1 image it was given in setLayoutView.
						examplePattern5TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_item_speak_se);
					} else {
						examplePattern5TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_item_speak_se_night);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}

				try {
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						examplePattern5TextViewSWordButtonPlay.setBackgroundResource(R.drawable.iph_item_speak_word);
					} else {
						examplePattern5TextViewSWordButtonPlay.setBackgroundResource(R.drawable.iph_item_speak_word_night);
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
	
	@Override
	public void canPlayNotify() {
		// Stops any held animation and gives the speaker for the current status the
		// iph_review_item_speak4 image, the same in both modes. Status 0 selects the word speaker;
		// statuses 4 and 5 select the sentence speaker.
		try {
			if (animationDrawable != null) {
				animationDrawable.stop();
			}

			if (iTextViewStatus == 0) {
				if (examplePattern5TextViewSWordButtonPlay != null)
					examplePattern5TextViewSWordButtonPlay
							.setBackgroundResource(R.drawable.iph_review_item_speak4);
			} else {
				if (examplePattern5TextViewSentenceButtonPlay != null) {
					examplePattern5TextViewSentenceButtonPlay
							.setBackgroundResource(R.drawable.iph_review_item_speak4);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}
	}

	/**
	 * Undoes the day-mode image that btnZhan's click sets, returning it to the selector chosen in
	 * setLayoutView.
	 */
	@Override
	public void restoreZhanButtonStatus() {
		try {
			// The selector of the current mode, as setLayoutView sets it.
			if (btnZhan != null) {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image);
				} else {
					btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_night);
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
