/*
 * Shows a fill-in-the-blank example sentence with one or two blanked words, an image and four
 * answer buttons, and turns button taps into messages on the inherited mHandler. setLayoutView
 * binds the widgets from the inflated view and blanks the answer word, plus a second word when a
 * prefix word exists. It then calls refreshExampleType to load the image and the button labels.
 * Taps are checked against problemRecord.iAnswer and iAnswer2 in left-to-right blank order: the
 * first correct pick runs firstWordMeanSelectRight, and the second runs picIsSelectRight, which
 * reveals the whole sentence and posts message 200 after 100 ms. Other picks either send message
 * 201 or are ignored. doright and doerror restyle the buttons from iAnswer and from the last tap
 * stored in iSelect.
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
import com.veldetro.andriod.card.util.ConstantsUtil;

import java.util.HashMap;
import java.util.regex.Pattern;

// 例句模式
public class ExamplePattern201View extends ExamplePatternView {
	// 四个选项按钮
	public Button btn1;
	public Button btn2;
	public Button btn3;
	public Button btn4;
	// TextView
	public TextView examplePattern201TextView;
	// 斩按钮
	public Button btnZhan;
	// Tips按钮，查看提示
	public Button btnGetTipsTip;

	/**
	 * Tap target for the tips function. When the application's bNeedDisplayTips flag is set,
	 * bDisplayUserTips decides whether it is visible. Its background is swapped by the touch
	 * listener on the surrounding RelativeLayout.
	 */
	public LinearLayout linearGetTips;

	/**
	 * Created once in setLayoutView and then reused; picIsSelectRight posts it with a 100 ms
	 * delay, so message 200 reaches mHandler after the revealed sentence has been set.
	 */
	private Runnable mRunnable1;

	// 播放动画
	private AnimationDrawable animationDrawable;
	// 图片1
	public MyExampleImageView imageViewLeft1;
	/**
	 * True when the answer word's blank is the leftmost or only blank, so iAnswer must be picked
	 * first. setLayoutView sets it false when the prefix word sits before the answer word, which
	 * makes iAnswer2 the first expected pick. Nothing in this class sets it back to true.
	 */
	private boolean bFirstSelectAnswer = true;
	// 选择第几个选项 0 1 2 3 从0开始计数, 主要是选择错误的时候显示
	public int iSelect = 0;

	/**
	 * Chooses which message the play button sends: 205 while the value is 4, and 206 otherwise.
	 * This class only ever assigns 4.
	 */
	public int iTextViewStatus = 4;

	public LinearLayout examplePattern201TextViewTipsLinearLayout;

	/**
	 * Its background becomes the play_anim drawable in playAnmi and the speaker image in
	 * stopPlayAnim.
	 */
	public Button examplePattern201TextViewSentenceButtonPlay;
	/**
	 * Assigned by the one- and two-argument constructors; the three-argument constructor leaves it
	 * unset.
	 */
	public Context contextView;

	public ExamplePattern201View(Context context) {
		super(context);
		contextView = context;
	}

	public ExamplePattern201View(Context context, AttributeSet attrs) {
		super(context, attrs);
		contextView = context;
	}

	public ExamplePattern201View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private Handler handler1;

	/**
	 * Keys are option indices from 0 to 3 that were already picked correctly. The click handlers
	 * read only its size: 0 means the first blank is still open, and any other size means the
	 * second blank is expected.
	 */
	@SuppressLint("UseSparseArrays")
	public HashMap<Integer, Integer> haveSelectAnswerMap = new HashMap<Integer, Integer>();

	@Override
	@SuppressLint("HandlerLeak")
	public void setLayoutView(View view) {

		examplePattern201TextView = (TextView) view.findViewById(R.id.ExamplePattern201TextView);
		if (examplePattern201TextView != null) {
			examplePattern201TextView.setTextColor(ConstantsUtil.exampleSentenceTextColor());
			if (problemRecord != null) {
				// Resetting to 4 makes the play button send 205.
				iTextViewStatus = 4;
				// The blanked word is word_variants, falling back to strWord and then to an empty
				// string. With an empty word nothing is blanked and iAnswer2 is forced to -1.
				String strSentence = problemRecord.getExampleRecord().getStrSentence();
				String strWord = problemRecord.getExampleRecord().getWord_variants();

				String strDisplay = strSentence;
				if (TextUtils.isEmpty(strWord)) {
					strWord = problemRecord.getExampleRecord().getStrWord();
					if (TextUtils.isEmpty(strWord)) {
						strWord = "";
					}
				}
				if (!TextUtils.isEmpty(strWord)) {
					// 从第6个单词开始，找一个与答案不同的单词作为前缀
					String strPreWord = problemRecord.getStrPreExampleWord();
					// A prefix word is re-picked only when one is already stored. The first token
					// at index 5 or later that splits into exactly one piece and differs from the
					// answer, ignoring case, replaces it and is saved back to problemRecord. If no
					// token qualifies, the stored word is kept.
					if (!TextUtils.isEmpty(strPreWord)) {
						// Runs of ASCII and full-width punctuation and quotes act as separators. A
						// token like hello, splits into one piece and qualifies. A token starting
						// with a quote yields an empty piece plus the word, so it is skipped. A
						// token that is only punctuation yields no pieces and is also skipped.
						Pattern p = Pattern.compile("[,.?:;!，\"“”]+");
						// Tokens come from whitespace splitting, so index 5 is the sixth token,
						// counting tokens that are later skipped.
						String[] wordArray = strSentence.split("\\s+");
						int iWordCount = wordArray.length;
						int i = 0;
						String text = "";
						for (i = 0; i < iWordCount; ++i) {
							text = wordArray[i];
							if (!TextUtils.isEmpty(text)) {
								String[] textArray = p.split(text.trim());
								if (textArray != null) {
									if (textArray.length == 1) {
										String strWord1 = textArray[0];
										if (!TextUtils.isEmpty(strWord1)) {
											if (i >= 5) {
												// equalsIgnoreCase ignores case, so "On" matches an
												// answer of "on".
												if (!strWord1.equalsIgnoreCase(strWord)) {
													strPreWord = strWord1;
													problemRecord.setStrPreExampleWord(strPreWord);
													break;
												}
											}
										}
									}
								}

							}
						}
					}

					if (TextUtils.isEmpty(strPreWord)) {
						boolean bParseSuccess = strDisplay.toLowerCase().contains(strWord.toLowerCase());
						if (bParseSuccess) {
							int iBeginPos = strDisplay.toLowerCase().indexOf(strWord.toLowerCase());
							if (iBeginPos >= 0 && iBeginPos < strSentence.length()) {
								String strUnderLine = produceDisplayUnderLine(strWord);
								strDisplay = strSentence.substring(0, iBeginPos) + strUnderLine + strSentence.substring(iBeginPos + strWord.length());
							}
						}
						problemRecord.iAnswer2 = -1;
					} else {
						// 有前缀，那么答案也有前缀
						boolean bGetAnswerPos = false;
						if (strDisplay.toLowerCase().contains(strWord.toLowerCase())) {
							int iBeginPos = strDisplay.toLowerCase().indexOf(strWord.toLowerCase());
							if (iBeginPos >= 0 && iBeginPos < strSentence.length()) {
								if (strDisplay.toLowerCase().contains(strPreWord.toLowerCase())) {
									int iBeginPos1 = strDisplay.toLowerCase().indexOf(strPreWord.toLowerCase());
									if (iBeginPos1 >= 0 && iBeginPos1 < strSentence.length()) {
										bGetAnswerPos = true;
										// The earlier word is cut first, so the substring between
										// the end of the first word and the start of the second
										// has a valid range. Indices come from the untouched
										// sentence.
										if (iBeginPos1 < iBeginPos) {
											String strUnderLine1 = produceDisplayUnderLine(strPreWord);
											String strUnderLine2 = produceDisplayUnderLine(strWord);
											strDisplay = strSentence.substring(0, iBeginPos1) + strUnderLine1
													+ strSentence.substring(iBeginPos1 + strPreWord.length(), iBeginPos) + strUnderLine2
													+ strSentence.substring(iBeginPos + strWord.length());
											// The prefix blank is leftmost, so iAnswer2 becomes
											// the first expected pick.
											bFirstSelectAnswer = false;
										} else {
											String strUnderLine1 = produceDisplayUnderLine(strWord);
											String strUnderLine2 = produceDisplayUnderLine(strPreWord);
											strDisplay = strSentence.substring(0, iBeginPos) + strUnderLine1
													+ strSentence.substring(iBeginPos + strWord.length(), iBeginPos1) + strUnderLine2
													+ strSentence.substring(iBeginPos1 + strPreWord.length());
										}
									}
								}

							}
						}

						// If either word is missing from the sentence, the question falls back to
						// a single blank with the plain, unblanked sentence.
						if (!bGetAnswerPos) {
							problemRecord.iAnswer2 = -1;
						}
					}

				} else {
					problemRecord.iAnswer2 = -1;
				}

				// No spans are added here; highlighting is added later by firstWordMeanSelectRight
				// and picIsSelectRight.
				SpannableString msp = new SpannableString(strDisplay);

				examplePattern201TextView.setText(msp);

				examplePattern201TextView.setTextSize(18);
				examplePattern201TextView.setGravity(Gravity.TOP | Gravity.LEFT);

				// Tapping the sentence sends 206 with problemRecord unless the application's
				// isbPreExampleIsWiki flag is set. The same flag silences the option, play and
				// zhan buttons below.
				examplePattern201TextView.setOnClickListener(new OnClickListener() {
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
		}

		// The view gets tag 3 and both handlers before refreshExampleType loads its picture.
		imageViewLeft1 = (MyExampleImageView) view.findViewById(R.id.ExamplePattern201ImageViewLeft);
		if (imageViewLeft1 != null) {
			imageViewLeft1.setBackgroundResource(R.drawable.example_mini_image_background);
			imageViewLeft1.setAlpha(255);
			imageViewLeft1.setiImageTag(3);
			imageViewLeft1.init();
			imageViewLeft1.setHandler(handler1);
			imageViewLeft1.setHandler2(mHandler);
		}

		btn1 = (Button) view.findViewById(R.id.ExamplePattern201Button1);
		if (btn1 != null) {
			btn1.setEnabled(true);

			// The btn1 to btn4 handlers share this decision table. With bFirstSelectAnswer true,
			// the first correct pick must be iAnswer, which runs firstWordMeanSelectRight, and the
			// second must be iAnswer2, which runs picIsSelectRight; with it false the order is
			// swapped. A correct pick clears that button's background and is recorded in
			// haveSelectAnswerMap. Choosing the other blank's answer out of turn, or re-choosing
			// one already accepted, does nothing. Any other choice sends 201.
			btn1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
						if (problemRecord != null) {
							iSelect = 0;
							if (bFirstSelectAnswer) {
								if (haveSelectAnswerMap.size() == 0) {
									// First blank, with the answer word leading.
									if (problemRecord.iAnswer == iSelect) {
										btn1.setBackgroundDrawable(null);
										haveSelectAnswerMap.put(iSelect, iSelect);
										// 把原来单词作为答案显示
										firstWordMeanSelectRight();
									} else if (problemRecord.iAnswer2 == -1) {
										// Single-blank question, so any pick other than iAnswer is
										// wrong.
										Message messageLogin = new Message();
										messageLogin.what = 201;
										mHandler.sendMessage(messageLogin);
									} else {
										// The second blank's answer chosen early is neither
										// accepted nor reported.
										if (problemRecord.iAnswer2 != iSelect) {
											Message messageLogin = new Message();
											messageLogin.what = 201;
											mHandler.sendMessage(messageLogin);
										}
									}
								} else {
									// Second blank of a two-blank question: iAnswer2 completes it
									// and reveals the whole sentence. After a single-blank
									// question, iAnswer2 is -1 and never matches here.
									if (problemRecord.iAnswer2 == iSelect) {
										btn1.setBackgroundDrawable(null);
										haveSelectAnswerMap.put(iSelect, iSelect);
										// 把原来单词作为答案显示
										picIsSelectRight();
									} else {
										// Re-picking the already accepted iAnswer is ignored.
										if (problemRecord.iAnswer != iSelect) {
											Message messageLogin = new Message();
											messageLogin.what = 201;
											mHandler.sendMessage(messageLogin);
										}
									}
								}
							} else {
								// The prefix blank leads, so iAnswer2 is expected first.
								if (haveSelectAnswerMap.size() == 0) {
									if (problemRecord.iAnswer2 == iSelect) {
										btn1.setBackgroundDrawable(null);
										haveSelectAnswerMap.put(iSelect, iSelect);
										// 把原来单词作为答案显示
										firstWordMeanSelectRight();
									} else {
										if (problemRecord.iAnswer != iSelect) {
											Message messageLogin = new Message();
											messageLogin.what = 201;
											mHandler.sendMessage(messageLogin);
										}
									}
								} else {
									// The prefix is already filled, so iAnswer completes the
									// question.
									if (problemRecord.iAnswer == iSelect) {
										btn1.setBackgroundDrawable(null);
										haveSelectAnswerMap.put(iSelect, iSelect);
										// 把原来单词作为答案显示
										picIsSelectRight();
									} else if (problemRecord.iAnswer2 == -1) {
										Message messageLogin = new Message();
										messageLogin.what = 201;
										mHandler.sendMessage(messageLogin);
									} else {
										if (problemRecord.iAnswer2 != iSelect) {
											Message messageLogin = new Message();
											messageLogin.what = 201;
											mHandler.sendMessage(messageLogin);
										}
									}
								}

							}
						}
					}
				}
			});
		}

		btn2 = (Button) view.findViewById(R.id.ExamplePattern201Button2);
		if (btn2 != null) {
			btn2.setEnabled(true);
			// Same decision table as btn1, with iSelect = 1.
			btn2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
						iSelect = 1;
						if (bFirstSelectAnswer) {
							if (haveSelectAnswerMap.size() == 0) {
								if (problemRecord.iAnswer == iSelect) {
									btn2.setBackgroundDrawable(null);
									haveSelectAnswerMap.put(iSelect, iSelect);
									// 把原来单词作为答案显示
									firstWordMeanSelectRight();
								} else if (problemRecord.iAnswer2 == -1) {
									Message messageLogin = new Message();
									messageLogin.what = 201;
									mHandler.sendMessage(messageLogin);
								} else {
									if (problemRecord.iAnswer2 != iSelect) {
										Message messageLogin = new Message();
										messageLogin.what = 201;
										mHandler.sendMessage(messageLogin);
									}
								}
							} else {
								if (problemRecord.iAnswer2 == iSelect) {
									btn2.setBackgroundDrawable(null);
									haveSelectAnswerMap.put(iSelect, iSelect);
									// 把原来单词作为答案显示
									picIsSelectRight();
								} else {
									if (problemRecord.iAnswer != iSelect) {
										Message messageLogin = new Message();
										messageLogin.what = 201;
										mHandler.sendMessage(messageLogin);
									}
								}
							}
						} else {
							if (haveSelectAnswerMap.size() == 0) {
								if (problemRecord.iAnswer2 == iSelect) {
									btn2.setBackgroundDrawable(null);
									haveSelectAnswerMap.put(iSelect, iSelect);
									// 把原来单词作为答案显示
									firstWordMeanSelectRight();
								} else {
									if (problemRecord.iAnswer != iSelect) {
										Message messageLogin = new Message();
										messageLogin.what = 201;
										mHandler.sendMessage(messageLogin);
									}
								}
							} else {
								if (problemRecord.iAnswer == iSelect) {
									btn2.setBackgroundDrawable(null);
									haveSelectAnswerMap.put(iSelect, iSelect);
									// 把原来单词作为答案显示
									picIsSelectRight();
								} else if (problemRecord.iAnswer2 == -1) {
									Message messageLogin = new Message();
									messageLogin.what = 201;
									mHandler.sendMessage(messageLogin);
								} else {
									if (problemRecord.iAnswer2 != iSelect) {
										Message messageLogin = new Message();
										messageLogin.what = 201;
										mHandler.sendMessage(messageLogin);
									}
								}
							}

						}
					}
				}
			});
		}

		btn3 = (Button) view.findViewById(R.id.ExamplePattern201Button3);
		if (btn3 != null) {
			btn3.setEnabled(true);
			// Same decision table as btn1, with iSelect = 2.
			btn3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
						iSelect = 2;
						if (bFirstSelectAnswer) {
							if (haveSelectAnswerMap.size() == 0) {
								if (problemRecord.iAnswer == iSelect) {
									btn3.setBackgroundDrawable(null);
									haveSelectAnswerMap.put(iSelect, iSelect);
									// 把原来单词作为答案显示
									firstWordMeanSelectRight();
								} else if (problemRecord.iAnswer2 == -1) {
									Message messageLogin = new Message();
									messageLogin.what = 201;
									mHandler.sendMessage(messageLogin);
								} else {
									if (problemRecord.iAnswer2 != iSelect) {
										Message messageLogin = new Message();
										messageLogin.what = 201;
										mHandler.sendMessage(messageLogin);
									}
								}
							} else {
								if (problemRecord.iAnswer2 == iSelect) {
									btn3.setBackgroundDrawable(null);
									haveSelectAnswerMap.put(iSelect, iSelect);
									// 把原来单词作为答案显示
									picIsSelectRight();
								} else {
									if (problemRecord.iAnswer != iSelect) {
										Message messageLogin = new Message();
										messageLogin.what = 201;
										mHandler.sendMessage(messageLogin);
									}
								}
							}
						} else {
							if (haveSelectAnswerMap.size() == 0) {
								if (problemRecord.iAnswer2 == iSelect) {
									btn3.setBackgroundDrawable(null);
									haveSelectAnswerMap.put(iSelect, iSelect);
									// 把原来单词作为答案显示
									firstWordMeanSelectRight();
								} else {
									if (problemRecord.iAnswer != iSelect) {
										Message messageLogin = new Message();
										messageLogin.what = 201;
										mHandler.sendMessage(messageLogin);
									}
								}
							} else {
								if (problemRecord.iAnswer == iSelect) {
									btn3.setBackgroundDrawable(null);
									haveSelectAnswerMap.put(iSelect, iSelect);
									// 把原来单词作为答案显示
									picIsSelectRight();
								} else if (problemRecord.iAnswer2 == -1) {
									Message messageLogin = new Message();
									messageLogin.what = 201;
									mHandler.sendMessage(messageLogin);
								} else {
									if (problemRecord.iAnswer2 != iSelect) {
										Message messageLogin = new Message();
										messageLogin.what = 201;
										mHandler.sendMessage(messageLogin);
									}
								}
							}

						}
					}
				}
			});
		}

		btn4 = (Button) view.findViewById(R.id.ExamplePattern201Button4);
		if (btn4 != null) {
			btn4.setEnabled(true);
			// Same decision table as btn1, with iSelect = 3.
			btn4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
						iSelect = 3;
						if (bFirstSelectAnswer) {
							if (haveSelectAnswerMap.size() == 0) {
								if (problemRecord.iAnswer == iSelect) {
									btn4.setBackgroundDrawable(null);
									haveSelectAnswerMap.put(iSelect, iSelect);
									// 把原来单词作为答案显示
									firstWordMeanSelectRight();
								} else if (problemRecord.iAnswer2 == -1) {
									Message messageLogin = new Message();
									messageLogin.what = 201;
									mHandler.sendMessage(messageLogin);
								} else {
									if (problemRecord.iAnswer2 != iSelect) {
										Message messageLogin = new Message();
										messageLogin.what = 201;
										mHandler.sendMessage(messageLogin);
									}
								}
							} else {
								if (problemRecord.iAnswer2 == iSelect) {
									btn4.setBackgroundDrawable(null);
									haveSelectAnswerMap.put(iSelect, iSelect);
									// 把原来单词作为答案显示
									picIsSelectRight();
								} else {
									if (problemRecord.iAnswer != iSelect) {
										Message messageLogin = new Message();
										messageLogin.what = 201;
										mHandler.sendMessage(messageLogin);
									}
								}
							}
						} else {
							if (haveSelectAnswerMap.size() == 0) {
								if (problemRecord.iAnswer2 == iSelect) {
									btn4.setBackgroundDrawable(null);
									haveSelectAnswerMap.put(iSelect, iSelect);
									// 把原来单词作为答案显示
									firstWordMeanSelectRight();
								} else {
									if (problemRecord.iAnswer != iSelect) {
										Message messageLogin = new Message();
										messageLogin.what = 201;
										mHandler.sendMessage(messageLogin);
									}
								}
							} else {
								if (problemRecord.iAnswer == iSelect) {
									btn4.setBackgroundDrawable(null);
									haveSelectAnswerMap.put(iSelect, iSelect);
									// 把原来单词作为答案显示
									picIsSelectRight();
								} else if (problemRecord.iAnswer2 == -1) {
									Message messageLogin = new Message();
									messageLogin.what = 201;
									mHandler.sendMessage(messageLogin);
								} else {
									if (problemRecord.iAnswer2 != iSelect) {
										Message messageLogin = new Message();
										messageLogin.what = 201;
										mHandler.sendMessage(messageLogin);
									}
								}
							}

						}
					}
				}
			});
		}

		// 查看提示
		btnGetTipsTip = (Button) view.findViewById(R.id.ExampleGetTipsFunctionButtonTips);
		if (btnGetTipsTip != null) {
			btnGetTipsTip.setTextColor(ConstantsUtil.exampleTipsWordColor());
			// Hidden at setup; when it is clicked it behaves like the linearGetTips click.
			btnGetTipsTip.setVisibility(View.GONE);
			btnGetTipsTip.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// refreshStudyTips always returns false in this class, so the tap sends 202
					// with problemRecord.
					if (!refreshStudyTips(true, true)) {
						Message messageLogin = new Message();
						messageLogin.what = 202;
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin);
					}
				}
			});
		}

		examplePattern201TextViewTipsLinearLayout = (LinearLayout) view.findViewById(R.id.ExamplePattern201TextViewTipsLinearLayout);

		// 例句后面添加一个小喇叭按钮，点击播放
		examplePattern201TextViewSentenceButtonPlay = (Button) view.findViewById(R.id.ExamplePattern201TextViewSentenceButtonPlay);
		if (examplePattern201TextViewSentenceButtonPlay != null) {
			examplePattern201TextViewSentenceButtonPlay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 根据例句状态发送不同的消息
					if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
						if (iTextViewStatus != 4) {
							Message messageLogin = new Message();
							messageLogin.what = 206;
							messageLogin.obj = problemRecord;
							mHandler.sendMessage(messageLogin);
						} else {
							Message messageLogin = new Message();
							messageLogin.what = 205;
							messageLogin.obj = problemRecord;
							mHandler.sendMessage(messageLogin);
						}
					}
				}
			});
		}

		// 斩按钮
		btnZhan = (Button) view.findViewById(R.id.ExampleZhanFunctionButton);
		if (btnZhan != null) {
			btnZhan.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
						// The background swap marks the tap; restoreZhanButtonStatus puts the
						// selector back. Message 203 carries problemRecord.
						v.setBackgroundResource(R.drawable.example_zhan_aimi_function_image);
						Message messageLogin = new Message();
						messageLogin.what = 203;
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin);
					}
				}
			});
		}

		// 查看提示linearGetTips
		linearGetTips = (LinearLayout) view.findViewById(R.id.ExampleGetTipsFunctionButton);
		if (linearGetTips != null) {
			linearGetTips.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!refreshStudyTips(true, true)) {
						Message messageLogin = new Message();
						messageLogin.what = 202;
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin);
					}
				}
			});
		}

		// When the application asks for tips, bDisplayUserTips hides the tips control and
		// bHiddenZhanButton hides the zhan button. When it does not, both keep the visibility from
		// the layout.
		if (VeldetroApplication.getInstance().bNeedDisplayTips) {
			if (bDisplayUserTips) {
				linearGetTips.setVisibility(View.GONE);
			} else {
				linearGetTips.setVisibility(View.VISIBLE);
			}

			if (bHiddenZhanButton) {
				btnZhan.setVisibility(View.GONE);
			} else {
				btnZhan.setVisibility(View.VISIBLE);
			}
		}

		// Looked up through this view rather than through the passed-in view. The listener returns
		// true for every event, consuming it. On ACTION_DOWN it shows the pressed background. On
		// ACTION_UP it restores the normal background and asks for tips, which sends 202 because
		// refreshStudyTips returns false.
		RelativeLayout exampleGetTipsButtonRelativeLayout = (RelativeLayout) this.findViewById(R.id.ExampleGetTipsButtonRelativeLayout);
		exampleGetTipsButtonRelativeLayout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// 按下
					if (linearGetTips != null) {
						linearGetTips.setBackgroundResource(R.drawable.selector_example_gettips_function_image2);
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// 抬起
					if (linearGetTips != null) {
						linearGetTips.setBackgroundResource(R.drawable.selector_example_gettips_function_image);
						if (!refreshStudyTips(true, true)) {
							Message messageLogin = new Message();
							messageLogin.what = 202;
							messageLogin.obj = problemRecord;
							mHandler.sendMessage(messageLogin);
						}
					}
				}
				return true;
			}
		});

		// Built once per view instance, so repeated setLayoutView calls post the same Runnable.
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

		// Runs after the buttons and imageViewLeft1 are bound, because refreshExampleType fills
		// them from problemRecord. refreshFourSelectDisplayState does nothing in this class.
		refreshFourSelectDisplayState();
		refreshExampleType();
	}

	// 生成与单词等长的下划线
	private String produceDisplayUnderLine(String strWordunder) {
		// Returns one underscore per character and an empty string for null or empty input; for
		// example, "the" becomes "___". Equal length keeps indices found in the original sentence
		// valid in the blanked string.
		String strDisplay = "";
		if (!TextUtils.isEmpty(strWordunder)) {
			int iWordLength = strWordunder.length();
			int iIndex = 0;
			while (iIndex < iWordLength) {
				++iIndex;
				strDisplay = strDisplay + "_";
			}
			return strDisplay;
		}
		return strDisplay;
	}

	/**
	 * Runs after the first correct pick. For a two-blank question it redraws the sentence with
	 * only the still-open blank hidden and highlights the word just filled in. If the prefix came
	 * first, the answer word stays blanked and the prefix is highlighted; otherwise it is the
	 * reverse. For a single-blank question it shows the plain sentence and hands off to
	 * picIsSelectRight.
	 */
	private void firstWordMeanSelectRight() {
		if (examplePattern201TextView != null && problemRecord != null && problemRecord.getExampleRecord() != null) {
			String strSentence = problemRecord.getExampleRecord().getStrSentence();
			String strWord = problemRecord.getExampleRecord().getWord_variants();
			String strDisplay = strSentence;
			if (TextUtils.isEmpty(strWord)) {
				strWord = problemRecord.getExampleRecord().getStrWord();
				if (TextUtils.isEmpty(strWord)) {
					strWord = "";
				}
			}

			String strPreWord = problemRecord.getStrPreExampleWord();

			if (problemRecord.iAnswer2 >= 0) { // 存在前缀
				if (!bFirstSelectAnswer) {
					boolean bParseSuccess = strDisplay.toLowerCase().contains(strWord.toLowerCase());
					if (bParseSuccess) {
						int iBeginPos = strDisplay.toLowerCase().indexOf(strWord.toLowerCase());
						if (iBeginPos >= 0 && iBeginPos < strSentence.length()) {
							String strUnderLine = produceDisplayUnderLine(strWord);
							strDisplay = strSentence.substring(0, iBeginPos) + strUnderLine + strSentence.substring(iBeginPos + strWord.length());
						}
					}
				} else {
					boolean bParseSuccess = strDisplay.toLowerCase().contains(strPreWord.toLowerCase());
					if (bParseSuccess) {
						int iBeginPos = strDisplay.toLowerCase().indexOf(strPreWord.toLowerCase());
						if (iBeginPos >= 0 && iBeginPos < strSentence.length()) {
							String strUnderLine = produceDisplayUnderLine(strPreWord);
							strDisplay = strSentence.substring(0, iBeginPos) + strUnderLine + strSentence.substring(iBeginPos + strPreWord.length());
						}
					}
				}
			}

			// Spans go on the blanked text, so highlight positions are searched in strDisplay.
			// Equal-length underscores keep the strSentence.length() bound valid.
			SpannableString msp = new SpannableString(strDisplay);

			if (problemRecord.iAnswer2 >= 0) { // 存在前缀
				if (!bFirstSelectAnswer) {
					boolean bParseSuccess = strDisplay.toLowerCase().contains(strPreWord.toLowerCase());
					if (bParseSuccess) {
						int iBeginPos = strDisplay.toLowerCase().indexOf(strPreWord.toLowerCase());
						if (iBeginPos >= 0 && iBeginPos < strSentence.length()) {
							// 高亮
							msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iBeginPos, strPreWord.length() + iBeginPos,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
				} else {
					boolean bParseSuccess = strDisplay.toLowerCase().contains(strWord.toLowerCase());
					if (bParseSuccess) {
						int iBeginPos = strDisplay.toLowerCase().indexOf(strWord.toLowerCase());
						if (iBeginPos >= 0 && iBeginPos < strSentence.length()) {
							// 高亮
							msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iBeginPos, strWord.length() + iBeginPos,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
				}
			}

			examplePattern201TextView.setText(msp);
			// A single-blank question is finished here; a two-blank question waits for the second
			// correct pick.
			if (problemRecord.iAnswer2 == -1) {
				picIsSelectRight();
			}
		}
	}

	// 刷新例句类型
	public void refreshExampleType() {
		// The image file is looked up in a fixed folder below the storage root from
		// ConstantsUtil.getSDAbsolutePath, with its name passed through replaceFileFix, and is
		// scaled to the screen size.
		String strAbsoultePath = ConstantsUtil.getSDAbsolutePath() + "cyvofen/";
		if (problemRecord != null) {
			if (imageViewLeft1 != null) {
				String strImagePath = strAbsoultePath + ConstantsUtil.replaceFileFix(problemRecord.getExampleRecord().getStrImagePath());
				ConstantsUtil.setImageViewBigImage(imageViewLeft1, strImagePath, iScreenWidth, iScreenHeight);
			}
			// 四个答案选项 btn1 btn2 btn3 btn4
			if (btn1 != null) {
				if (problemRecord != null) {
					// Each button is relabelled only if the answer list has an entry at its index;
					// a shorter list leaves the remaining buttons as they were. Resetting the
					// background and text colour undoes any styling from doright or doerror.
					if (problemRecord.getStrSelectAnswerList().size() > 0) {
						btn1.setBackgroundResource(R.drawable.example_btn_background);
						btn1.setTextColor(ConstantsUtil.examplePatternWordTextColor());
						btn1.setText(problemRecord.getStrSelectAnswerList().get(0));
					}
				}
			}
			if (btn2 != null) {
				if (problemRecord != null) {
					if (problemRecord.getStrSelectAnswerList().size() > 1) {
						btn2.setBackgroundResource(R.drawable.example_btn_background);
						btn2.setTextColor(ConstantsUtil.examplePatternWordTextColor());
						btn2.setText(problemRecord.getStrSelectAnswerList().get(1));
					}
				}
			}
			if (btn3 != null) {
				if (problemRecord != null) {
					if (problemRecord.getStrSelectAnswerList().size() > 2) {
						btn3.setBackgroundResource(R.drawable.example_btn_background);
						btn3.setTextColor(ConstantsUtil.examplePatternWordTextColor());
						btn3.setText(problemRecord.getStrSelectAnswerList().get(2));
					}
				}
			}
			if (btn4 != null) {
				if (problemRecord != null) {
					if (problemRecord.getStrSelectAnswerList().size() > 3) {
						btn4.setBackgroundResource(R.drawable.example_btn_background);
						btn4.setTextColor(ConstantsUtil.examplePatternWordTextColor());
						btn4.setText(problemRecord.getStrSelectAnswerList().get(3));
					}

				}
			}
		}
	}

	/**
	 * Finishes the question by showing the full sentence with no blanks. It highlights the first
	 * case-insensitive match of the answer word, and for two-blank questions also of the prefix
	 * word. It then posts mRunnable1, so mHandler gets message 200 after 100 ms. The post happens
	 * even when the text view or record is missing.
	 */
	public void picIsSelectRight() {
		if (examplePattern201TextView != null && problemRecord != null && problemRecord.getExampleRecord() != null) {
			String strSentence = problemRecord.getExampleRecord().getStrSentence();
			String strWord = problemRecord.getExampleRecord().getWord_variants();

			String strDisplay = strSentence;
			if (TextUtils.isEmpty(strWord)) {
				strWord = problemRecord.getExampleRecord().getStrWord();
				if (TextUtils.isEmpty(strWord)) {
					strWord = "";
				}
			}

			String strPreWord = problemRecord.getStrPreExampleWord();

			// Built from the unblanked sentence, so both highlight ranges are strSentence
			// positions.
			SpannableString msp = new SpannableString(strDisplay);

			if (problemRecord.iAnswer2 >= 0) { // 存在前缀
				boolean bParseSuccess = strDisplay.toLowerCase().contains(strPreWord.toLowerCase());
				if (bParseSuccess) {
					int iBeginPos = strDisplay.toLowerCase().indexOf(strPreWord.toLowerCase());
					if (iBeginPos >= 0 && iBeginPos < strSentence.length()) {
						// 高亮
						msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iBeginPos, strPreWord.length() + iBeginPos,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
				bParseSuccess = strDisplay.toLowerCase().contains(strWord.toLowerCase());
				if (bParseSuccess) {
					int iBeginPos = strDisplay.toLowerCase().indexOf(strWord.toLowerCase());
					if (iBeginPos >= 0 && iBeginPos < strSentence.length()) {
						// 高亮
						msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iBeginPos, strWord.length() + iBeginPos,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			} else {
				boolean bParseSuccess = strDisplay.toLowerCase().contains(strWord.toLowerCase());
				if (bParseSuccess) {
					int iBeginPos = strDisplay.toLowerCase().indexOf(strWord.toLowerCase());
					if (iBeginPos >= 0 && iBeginPos < strSentence.length()) {
						// 高亮
						msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iBeginPos, strWord.length() + iBeginPos,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}

			examplePattern201TextView.setText(msp);
		}
		mHandler.postDelayed(mRunnable1, 100L);
	}

	@Override
	public void refreshFourSelectDisplayState() {
	}

	// 做对了
	@Override
	public void doright() {
		// Marks the button at iAnswer with the right background and the index text colour, and
		// clears the labels of the other three. An iAnswer outside 0 to 3 changes nothing.
		// Exceptions, such as a missing button, are printed and swallowed.
		try {
			switch (problemRecord.iAnswer) {
			case 0:
				btn1.setBackgroundResource(R.drawable.example_btn_background_right);
				btn1.setTextColor(ConstantsUtil.indexTextColor());

				btn2.setText("");
				btn3.setText("");
				btn4.setText("");
				break;
			case 1:
				btn2.setBackgroundResource(R.drawable.example_btn_background_right);
				btn2.setTextColor(ConstantsUtil.indexTextColor());

				btn1.setText("");
				btn3.setText("");
				btn4.setText("");
				break;
			case 2:
				btn3.setBackgroundResource(R.drawable.example_btn_background_right);
				btn3.setTextColor(ConstantsUtil.indexTextColor());

				btn2.setText("");
				btn1.setText("");
				btn4.setText("");
				break;
			case 3:
				btn4.setBackgroundResource(R.drawable.example_btn_background_right);
				btn4.setTextColor(ConstantsUtil.indexTextColor());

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

	// 做错了
	@Override
	public void doerror() {
		// Uses iSelect, the last option tapped, rather than the answer. That button gets the error
		// background and keeps its label and colour, while the other three labels are cleared.
		try {
			switch (iSelect) {
			case 0:
				btn1.setBackgroundResource(R.drawable.example_btn_background_error);

				btn2.setText("");
				btn3.setText("");
				btn4.setText("");
				break;
			case 1:
				btn2.setBackgroundResource(R.drawable.example_btn_background_error);

				btn1.setText("");
				btn3.setText("");
				btn4.setText("");
				break;
			case 2:
				btn3.setBackgroundResource(R.drawable.example_btn_background_error);

				btn2.setText("");
				btn1.setText("");
				btn4.setText("");
				break;
			case 3:
				btn4.setBackgroundResource(R.drawable.example_btn_background_error);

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

	/**
	 * Always false, so each tips handler in setLayoutView that reaches this call sends message
	 * 202.
	 */
	@Override
	public boolean refreshStudyTips(boolean bBottomIn, boolean bClick) {
		return false;
	}

	/**
	 * Sets play_anim as the play button background and restarts it as an AnimationDrawable,
	 * stopping any previously held animation first. Calling stop before start makes it begin again
	 * even if that drawable is already running. A background that is not an AnimationDrawable
	 * throws ClassCastException, which is caught. On OutOfMemoryError it also requests garbage
	 * collection.
	 */
	@Override
	public void playAnmi() {
		try {
			if (examplePattern201TextViewSentenceButtonPlay != null) {
				examplePattern201TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim);
				if (animationDrawable != null) {
					animationDrawable.stop();
					animationDrawable = null;
				}
				animationDrawable = (AnimationDrawable) examplePattern201TextViewSentenceButtonPlay.getBackground();
				if (animationDrawable != null) {
					animationDrawable.stop();
					animationDrawable.start();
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
	 * Acts only after playAnmi has stored a drawable: it stops it and swaps the play button back
	 * to the speaker image. animationDrawable is kept, so a later call stops the same drawable
	 * again.
	 */
	@Override
	public void stopPlayAnim() {
		try {
			if (animationDrawable != null) {
				animationDrawable.stop();
				examplePattern201TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}
	}

	/**
	 * Undoes the background set by the zhan click by restoring the selector drawable.
	 */
	@Override
	public void restoreZhanButtonStatus() {
		try {
			if (btnZhan != null) {
				btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}
	}

}
