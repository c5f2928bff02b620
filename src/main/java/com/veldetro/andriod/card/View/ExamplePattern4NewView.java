/*
 * Renders a multiple-choice card: a headword at the top, four image views with short captions, and
 * a tips area that steps through further content for the same word. setLayoutView must run before
 * any other method here, because it binds every child view and loads the four images, starting a
 * background download when a file can't be shown and the network status is 1. It also wires the
 * listeners and creates handler1, mRunnable1 and mRunnable3. Message 341 on handler1 carries an
 * Integer tag matching the tags 0 to 3 given to the image views; it is checked against
 * problemRecord.iAnswer and the outcome goes to mHandler, after which doright or doerror restyles
 * one image. refreshStudyTips moves problemRecord's tips count forward or back, then
 * refreshTipsStatus and displayTips turn that count into which view is visible. The etyma area is
 * built by produceWordEythm and produceWordEythmAnmi, and these methods share the flags
 * bDisplayEtymaAnmi, bFirstWordDisplayFinish, bEythmAnmi and bNeedRunnable1.
 */
package com.veldetro.andriod.card.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.EythmRecord;
import com.veldetro.andriod.card.data.WordMeanRecord;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.FileUtil;
import com.veldetro.andriod.card.util.InternetStatusControl;
import com.veldetro.andriod.card.util.NoLineClickSpan;
import com.veldetro.andriod.card.util.thread.RestoreDownloadThumbImageThread;

import java.util.ArrayList;

/**
 * problemRecord, mHandler, iScreenWidth, iScreenHeight, the anmi* animations, bDisplayUserTips and
 * bHiddenZhanButton are used here but not declared in this class, so they come from
 * ExamplePatternView. The lint suppression covers handler1, an anonymous Handler subclass created
 * inside setLayoutView that holds a reference to this view.
 */
@SuppressLint("HandlerLeak")
public class ExamplePattern4NewView extends ExamplePatternView {

	/**
	 * Text size used for the etyma row built by produceWordEythmAnmi. It starts at 22, and
	 * produceWordEythm overwrites it with the size it fitted, so whether produceWordEythm has run
	 * first decides how large that row is drawn.
	 */
	private float ftTextSize = 22;

	/**
	 * Its visibility follows bHiddenZhanButton when bNeedDisplayTips is on. In day mode a click
	 * swaps in a different background, which restoreZhanButtonStatus later puts back.
	 */
	public Button btnZhan;
	/**
	 * Shows how many tips are still available, computed as problemRecord's max tips count minus
	 * its current count. refreshTipsStatus hides it once the count reaches the max, or when
	 * isbUseAllTipSFinish reports true.
	 */
	public Button btnGetTipsTip;

	/**
	 * Headword view. It is shown at tips step 0 and hidden whenever displayTips switches to state
	 * 2, 4 or 7.
	 */
	public TextView examplePattern4TextView;
	/**
	 * Tapping it sends 206 when the sentence is on screen (iTextViewStatus 4) and 205 otherwise.
	 * playAnmi, stopPlayAnim and canPlayNotify swap its background.
	 */
	public Button examplePattern4TextViewSentenceButtonPlay;

	/**
	 * Animation taken from the play button's background by playAnmi. It is kept so stopPlayAnim
	 * and canPlayNotify can stop it, and it stays null until the first playAnmi call.
	 */
	private AnimationDrawable animationDrawable;

	public LinearLayout linearGetTips;

	/**
	 * Receives message 341 from the four image views, which get this handler through setHandler.
	 * It is created in setLayoutView, so no choice can be judged before that method has run.
	 */
	private Handler handler1;

	/**
	 * Posted with no delay by displayTips state 7 when bNeedRunnable1 is set. It builds the static
	 * etyma view, sets bEythmAnmi, and chains to mRunnable3 after 100 ms.
	 */
	private Runnable mRunnable1;

	/**
	 * Sends 353 when bEythmAnmi is set, otherwise 205 with problemRecord, and then rebuilds the
	 * etyma area as a segmented row.
	 */
	private Runnable mRunnable3;

	/**
	 * Copied from problemRecord in setLayoutView. When true, tips steps 0 and 1 show the etyma
	 * area instead of the headword or sentence, and stepping backward stops at count 1 instead of
	 * 0.
	 */
	public boolean bDisplayEtymaAnmi = false;

	/**
	 * True when the example record has a non-empty getStrMeanEn. It decides whether the
	 * full-display step shows that text (state 2) or the sentence (state 4).
	 */
	public boolean bHaveEE = false;

	/**
	 * Decides how displayTips state 7 builds the etyma area. When false it is built directly by
	 * produceWordEythm; when true the runnables are posted instead. Clicking tips layout 3 sets it
	 * to true the first time.
	 */
	private boolean bFirstWordDisplayFinish = false;

	private boolean bClickEvent = false;

	/**
	 * Selects message 353 over 205 in mRunnable3. In produceWordEythmAnmi it shows the "+"
	 * separators and picks eythmMeanColor over eythmMeanColor2. The tips layout 3 click toggles
	 * it.
	 */
	private boolean bEythmAnmi = false;

	/**
	 * One-shot switch read by displayTips state 7: when set, that state posts mRunnable1 and
	 * clears the flag; when clear, it posts only mRunnable3. setLayoutView and several
	 * refreshStudyTips paths set it.
	 */
	private boolean bNeedRunnable1 = false;

	/**
	 * Index of the last chosen image, written by handler1 from the message tag. doerror reads it,
	 * so doerror depends on handler1 having handled a choice first.
	 */
	public int iSelect = 0;

	/**
	 * Which tips view is showing: 0 headword, 2 getStrMeanEn line, 4 sentence, 7 etyma area. It is
	 * set by refreshTipsStatus and read by the play button.
	 */
	public int iTextViewStatus = 0;

	/**
	 * Layout holds the sentence label and text (state 4), Layout2 holds the getStrMeanEn line
	 * (state 2), and Layout3 is the etyma area (state 7). The code hides and shows these three
	 * containers as a group when it switches between states.
	 */
	public LinearLayout examplePattern4TextViewTipsLinearLayout;
	public LinearLayout examplePattern4TextViewTipsLinearLayout2;
	public TextView examplePattern4TextViewTipsLabel2;
	public TextView examplePattern4TextViewTipsText2;
	public LinearLayout examplePattern4TextViewTipsLinearLayout3;
	public TextView examplePattern4TextViewTipsLabel;
	public TextView examplePattern4TextViewTipsText;

	/**
	 * Captions under the four images. Caption k is filled only when the answer list has more than
	 * k entries.
	 */
	public TextView examplePattern4ImageView1TextView1;
	public TextView examplePattern4ImageView2TextView1;
	public TextView examplePattern4ImageView3TextView1;
	public TextView examplePattern4ImageView4TextView1;

	/**
	 * Image k gets tag k in setLayoutView, so a tag works both as an index into
	 * getStrSelectAnswerList and as a value to compare with iAnswer.
	 */
	public MyExampleImageView imageView1;
	public MyExampleImageView imageView2;
	public MyExampleImageView imageView3;
	public MyExampleImageView imageView4;

	/**
	 * Context used to create the TextViews in the etyma area and to query InternetStatusControl.
	 */
	public Context contextView = null;

	/**
	 * Each constructor only stores the context. No child views are bound until setLayoutView
	 * receives the inflated layout.
	 */
	public ExamplePattern4NewView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		 this.contextView = context;
	}

	public ExamplePattern4NewView(Context context) {
		super(context);
		this.contextView = context;
	}

	public ExamplePattern4NewView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.contextView = context;
	}

	/**
	 * Binds and styles every child of layoutView, loads the four images, installs listeners,
	 * creates handler1 and both runnables, and finishes by drawing the tips area for the stored
	 * tips count. It reads problemRecord throughout, so problemRecord must be set before this
	 * call.
	 */
	@Override
	public void setLayoutView(View layoutView) {
		// OutOfMemoryError is caught alongside Exception, so a failed background decode leaves the
		// default background in place instead of ending setup.
		try {
			if (VeldetroApplication.getInstance().isbUseNightMode()) {
				layoutView.setBackgroundResource(R.color.night_background);
			} else {
				layoutView.setBackgroundResource(R.drawable.example_background);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		} catch (OutOfMemoryError e1) {
			e1.printStackTrace();
		}
		handler1 = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				// Messages are handled only outside wiki mode; other codes are ignored.
				switch (msg.what) {
				case 341:
					if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
						Integer intImageTag = (Integer) msg.obj;
						// A message without an Integer tag, or arriving before problemRecord
						// exists, is dropped without any reply to mHandler.
						if (intImageTag == null) {
							break;
						}

						if (problemRecord == null) {
							break;
						}
						iSelect = intImageTag;
						// A correct choice sends 200 and a wrong one sends 201. Example: with
						// iAnswer 2, tag 2 sends 200 and tag 0 sends 201.
						if (problemRecord.iAnswer == iSelect) {
							Message messageLogin = new Message();
							messageLogin.what = 200;
							mHandler.sendMessage(messageLogin);
						} else {
							try {
								// The error topic id is reset to -1 before getErrorWordVsTopicId
								// looks up the wrongly chosen answer string. If the lookup throws,
								// the exception is printed and 201 is still sent.
								problemRecord.setiSelectErrorTopicId(-1);
								String strSelectName = problemRecord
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
					break;
				default:
					break;
				}
			}
		};

		examplePattern4TextView = (TextView) layoutView
				.findViewById(R.id.ExamplePattern4TextView);
		if (examplePattern4TextView != null && problemRecord != null) {
			// The headword text is also the string measured by the size loop below, so both use
			// the same value.
			String strWord = problemRecord.getExampleRecord().getStrWord();
			examplePattern4TextView.setText(strWord);
			iTextViewStatus = 0;

			// 设置字条大小
			int iTextSize = 30;
			boolean bSetTextSize = true;
			Paint paint = new Paint();
			// Starts at 30 sp and steps down by 2 while the scaled width exceeds 42% of
			// iScreenWidth. Example: screen width 1080 gives a limit of 453.6 px; a word 600 px
			// wide at 30 shrinks to 440 px at 22, so the loop stops at 22.
			while (bSetTextSize && iTextSize > 0) {
				paint.setTextSize(iTextSize*examplePattern4TextView.getResources().getDisplayMetrics().scaledDensity);
				float text_width = paint.measureText(strWord);
				if (text_width > iScreenWidth * 0.42) {
					iTextSize -= 2;
				} else {
					bSetTextSize = false;
				}
			}
			// If nothing fits, the loop runs down to 0; this floor then raises the size to 10 so
			// the word stays readable.
			if (iTextSize < 10) {
				iTextSize = 10;
			}
			examplePattern4TextView.setTextSize(iTextSize);

			if (!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern4TextView.setTextColor(ConstantsUtil
						.exampleWordTextColor());
			} else {
				examplePattern4TextView.setTextColor(ConstantsUtil
						.nightDefaultTextColor());
			}

			examplePattern4TextView.setGravity(Gravity.CENTER);
			// Tapping the headword sends 205 with problemRecord, except in wiki mode.
			examplePattern4TextView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (!VeldetroApplication.getInstance()
							.isbPreExampleIsWiki()) {
						Message messageLogin = new Message();
						messageLogin.what = 205;
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin);
					}
				}
			});
		}

		// Images are loaded from the absolute path, while existence checks use the relative
		// strSDPath, so the two prefixes must name the same folder.
		String strAbsoultePath = ConstantsUtil.getSDAbsolutePath()
				+ "cyvofen/";
		FileUtil fileUtils = new FileUtil();
		String strSDPath = "cyvofen/";

		// Shared by all four image blocks and overwritten by each block that needs a prefix. For
		// that reason each block keeps its own bNeedAddMultiLayer to decide whether the prefix
		// applies to its own download path.
		String strPathMultiLayer = "";

		String strMeancn = "";

		// Caption width in pixels. Example: iScreenWidth 1080 gives (int)(237.6) = 237.
		int iImageTextViewWidth = (int) (iScreenWidth * 0.22f);

		examplePattern4ImageView1TextView1 = (TextView) layoutView
				.findViewById(R.id.ExamplePattern4ImageView1TextView1);
		// The size check keeps get(0) within the list. Captions 2 to 4 check for more than 1, 2
		// and 3 entries in the same way.
		if (examplePattern4ImageView1TextView1 != null && problemRecord != null) {

			if (problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 0) {

				strMeancn = "";

				try {
					// The correct slot takes its text from the example record's getStrWordMean.
					// Any other slot looks up the text from its image path with
					// fromStrSelectImagePathGetWordMeancn.
					if (problemRecord.iAnswer == 0) {
						strMeancn = problemRecord.getExampleRecord()
								.getStrWordMean();

					} else {
						String strImagePath = problemRecord
								.getStrSelectAnswerList()
								.get(0);

						strMeancn = problemRecord
								.fromStrSelectImagePathGetWordMeancn(strImagePath);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// An empty or null lookup result clears the caption, so no stale text from an
				// earlier card remains.
				if (!TextUtils.isEmpty(strMeancn)) {
					examplePattern4ImageView1TextView1
							.setText(strMeancn);
				} else {
					examplePattern4ImageView1TextView1.setText("");
				}
				examplePattern4ImageView1TextView1
						.setTextColor(Color.WHITE);
				examplePattern4ImageView1TextView1.setTextSize(10);
				examplePattern4ImageView1TextView1
						.setWidth(iImageTextViewWidth);
				examplePattern4ImageView1TextView1.setSingleLine(true);
			}
		}

		// Same steps as the first caption, for list index 1.
		examplePattern4ImageView2TextView1 = (TextView) layoutView
				.findViewById(R.id.ExamplePattern4ImageView2TextView1);
		if (examplePattern4ImageView2TextView1 != null && problemRecord != null) {

			if (problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 1) {

				strMeancn = "";

				try {
					if (problemRecord.iAnswer == 1) {
						strMeancn = problemRecord.getExampleRecord()
								.getStrWordMean();
					} else {
						String strImagePath = problemRecord
								.getStrSelectAnswerList()
								.get(1);

						strMeancn = problemRecord
								.fromStrSelectImagePathGetWordMeancn(strImagePath);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (!TextUtils.isEmpty(strMeancn)) {
					examplePattern4ImageView2TextView1
							.setText(strMeancn);
				} else {
					examplePattern4ImageView2TextView1.setText("");
				}
				examplePattern4ImageView2TextView1
						.setTextColor(Color.WHITE);
				examplePattern4ImageView2TextView1.setTextSize(10);
				examplePattern4ImageView2TextView1
						.setWidth(iImageTextViewWidth);
				examplePattern4ImageView2TextView1.setSingleLine(true);
			}
		}

		// Same steps as the first caption, for list index 2.
		examplePattern4ImageView3TextView1 = (TextView) layoutView
				.findViewById(R.id.ExamplePattern4ImageView3TextView1);
		if (examplePattern4ImageView3TextView1 != null && problemRecord != null) {

			if (problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 2) {

				strMeancn = "";

				try {
					if (problemRecord.iAnswer == 2) {
						strMeancn = problemRecord.getExampleRecord()
								.getStrWordMean();
					} else {
						String strImagePath = problemRecord
								.getStrSelectAnswerList()
								.get(2);

						strMeancn = problemRecord
								.fromStrSelectImagePathGetWordMeancn(strImagePath);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (!TextUtils.isEmpty(strMeancn)) {
					examplePattern4ImageView3TextView1
							.setText(strMeancn);
				} else {
					examplePattern4ImageView3TextView1.setText("");
				}
				examplePattern4ImageView3TextView1
						.setTextColor(Color.WHITE);
				examplePattern4ImageView3TextView1.setTextSize(10);
				examplePattern4ImageView3TextView1
						.setWidth(iImageTextViewWidth);
				examplePattern4ImageView3TextView1.setSingleLine(true);
			}
		}

		// Same steps as the first caption, for list index 3.
		examplePattern4ImageView4TextView1 = (TextView) layoutView
				.findViewById(R.id.ExamplePattern4ImageView4TextView1);
		if (examplePattern4ImageView4TextView1 != null && problemRecord != null) {

			if (problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 3) {

				strMeancn = "";

				try {
					if (problemRecord.iAnswer == 3) {
						strMeancn = problemRecord.getExampleRecord()
								.getStrWordMean();
					} else {
						String strImagePath = problemRecord
								.getStrSelectAnswerList()
								.get(3);

						strMeancn = problemRecord
								.fromStrSelectImagePathGetWordMeancn(strImagePath);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (!TextUtils.isEmpty(strMeancn)) {
					examplePattern4ImageView4TextView1
							.setText(strMeancn);
				} else {
					examplePattern4ImageView4TextView1.setText("");
				}
				examplePattern4ImageView4TextView1
						.setTextColor(Color.WHITE);
				examplePattern4ImageView4TextView1.setTextSize(10);
				examplePattern4ImageView4TextView1
						.setWidth(iImageTextViewWidth);
				examplePattern4ImageView4TextView1.setSingleLine(true);
			}
		}

		// The frame background follows night mode, and an OutOfMemoryError here triggers
		// System.gc() and setup continues.
		imageView1 = (MyExampleImageView) layoutView
				.findViewById(R.id.ExamplePattern4ImageView1);
		if (imageView1 != null) {
			try {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					imageView1
							.setBackgroundResource(R.drawable.example_mini_image_background);
				} else {
					imageView1
							.setBackgroundResource(R.drawable.example_mini_image_background_night);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			} catch (OutOfMemoryError e1) {
				e1.printStackTrace();
				System.gc();
			}
			// Full alpha and the default frame are restored on every setup, so no choice looks
			// dimmed when a card is first shown. doright and doerror later lower alpha to 64.
			imageView1.setAlpha(255);
			imageView1.setiImageTag(0);
			imageView1.init();
			// handler1 receives the choice tag, and mHandler is passed through for the view's
			// other messages.
			imageView1.setHandler(handler1);
			imageView1.setHandler2(mHandler);

			// The existence check uses the path relative to "cyvofen/", while loading uses the
			// absolute path. When the file is missing and the path has fewer than 6 "/" segments,
			// a directory from getStrPathFromFileName is prefixed.
			if (problemRecord != null && problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 0) {
				String strImagePath = ConstantsUtil
						.replaceFileFix(problemRecord
								.getStrSelectAnswerList()
								.get(0));

				// Stays false when the file exists at the unchanged path or when the path already
				// has 6 or more "/" parts. In either case the download below uses the plain list
				// entry.
				boolean bNeedAddMultiLayer = false;
				if (!fileUtils
						.isExist(strSDPath + strImagePath)) {
					String[] sArray = strImagePath.split("/");
					if (sArray.length < 6) {
						bNeedAddMultiLayer = true;

						strPathMultiLayer = ConstantsUtil
								.getStrPathFromFileName(strImagePath);
						strImagePath = strPathMultiLayer + strImagePath;
					}
				}

				// setImageViewBigImage returns true when the image could not be shown as a JPG. A
				// download starts only in that case and only when InternetStatusControl.status
				// returns 1.
				boolean bNotJpgFile = ConstantsUtil.setImageViewBigImage(
						imageView1, strAbsoultePath + strImagePath,
						iScreenWidth, iScreenHeight);
				if (bNotJpgFile) {
					int status = InternetStatusControl.status(contextView);

					if (status == 1) {
						// The download path is the raw list entry, not the replaceFileFix result
						// used to load the file, with the same directory prefix added when one was
						// used for loading.
						String strRestorePath = problemRecord
								.getStrSelectAnswerList()
								.get(0);

						if (bNeedAddMultiLayer) {
							strRestorePath = strPathMultiLayer + strRestorePath;
						}

						RestoreDownloadThumbImageThread dt = new RestoreDownloadThumbImageThread(
								strRestorePath, VeldetroApplication.getInstance().getStrResServer(),
								mHandler);
						// Thread.MIN_PRIORITY is 1, so download threads run at priority 3, below
						// the UI thread.
						dt.setPriority(Thread.MIN_PRIORITY + 2);
						dt.start();
					}
				}
			}
		}

		// Same sequence as imageView1, using tag 1 and list index 1.
		imageView2 = (MyExampleImageView) layoutView
				.findViewById(R.id.ExamplePattern4ImageView2);
		if (imageView2 != null) {
			try {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					imageView2
							.setBackgroundResource(R.drawable.example_mini_image_background);
				} else {
					imageView2
							.setBackgroundResource(R.drawable.example_mini_image_background_night);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			} catch (OutOfMemoryError e1) {
				e1.printStackTrace();
				System.gc();
			}
			imageView2.setAlpha(255);
			imageView2.setiImageTag(1);
			imageView2.init();
			imageView2.setHandler(handler1);
			imageView2.setHandler2(mHandler);

			if (problemRecord != null && problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 1) {
				String strImagePath = ConstantsUtil
						.replaceFileFix(problemRecord
								.getStrSelectAnswerList().get(
										1));

				boolean bNeedAddMultiLayer = false;
				if (!fileUtils
						.isExist(strSDPath + strImagePath)) {
					String[] sArray = strImagePath.split("/");
					if (sArray.length < 6) {
						bNeedAddMultiLayer = true;

						strPathMultiLayer = ConstantsUtil
								.getStrPathFromFileName(strImagePath);
						strImagePath = strPathMultiLayer + strImagePath;
					}
				}

				boolean bNotJpgFile = ConstantsUtil.setImageViewBigImage(
						imageView2, strAbsoultePath + strImagePath,
						iScreenWidth, iScreenHeight);
				if (bNotJpgFile) {
					int status = InternetStatusControl.status(contextView);

					if (status == 1) {
						String strRestorePath = problemRecord
								.getStrSelectAnswerList().get(1);

						if (bNeedAddMultiLayer) {
							strRestorePath = strPathMultiLayer + strRestorePath;
						}

						RestoreDownloadThumbImageThread dt = new RestoreDownloadThumbImageThread(
								strRestorePath,
								VeldetroApplication.getInstance().getStrResServer(),
								mHandler);
						dt.setPriority(Thread.MIN_PRIORITY + 2);
						dt.start();
					}
				}
			}
		}

		// Same sequence as imageView1, using tag 2 and list index 2.
		imageView3 = (MyExampleImageView) layoutView
				.findViewById(R.id.ExamplePattern4ImageView3);
		if (imageView3 != null) {
			try {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					imageView3
							.setBackgroundResource(R.drawable.example_mini_image_background);
				} else {
					imageView3
							.setBackgroundResource(R.drawable.example_mini_image_background_night);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			} catch (OutOfMemoryError e1) {
				e1.printStackTrace();
				System.gc();
			}
			imageView3.setAlpha(255);
			imageView3.setiImageTag(2);
			imageView3.init();
			imageView3.setHandler(handler1);
			imageView3.setHandler2(mHandler);

			if (problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 2) {
				if (problemRecord != null) {
					String strImagePath = ConstantsUtil
							.replaceFileFix(problemRecord
									.getStrSelectAnswerList()
									.get(2));

					boolean bNeedAddMultiLayer = false;
					if (!fileUtils
							.isExist(strSDPath + strImagePath)) {
						String[] sArray = strImagePath.split("/");
						if (sArray.length < 6) {
							bNeedAddMultiLayer = true;

							strPathMultiLayer = ConstantsUtil
									.getStrPathFromFileName(strImagePath);
							strImagePath = strPathMultiLayer + strImagePath;
						}
					}

					boolean bNotJpgFile = ConstantsUtil.setImageViewBigImage(
							imageView3, strAbsoultePath + strImagePath,
							iScreenWidth, iScreenHeight);
					if (bNotJpgFile) {
						int status = InternetStatusControl.status(contextView);

						if (status == 1) {
							String strRestorePath = problemRecord
									.getStrSelectAnswerList().get(
											2);

							if (bNeedAddMultiLayer) {
								strRestorePath = strPathMultiLayer
										+ strRestorePath;
							}

							RestoreDownloadThumbImageThread dt = new RestoreDownloadThumbImageThread(
									strRestorePath,
									VeldetroApplication.getInstance().getStrResServer(),
									mHandler);
							dt.setPriority(Thread.MIN_PRIORITY + 2);
							dt.start();
						}
					}
				}
			}
		}

		// Same sequence as imageView1, using tag 3 and list index 3.
		imageView4 = (MyExampleImageView) layoutView
				.findViewById(R.id.ExamplePattern4ImageView4);
		if (imageView4 != null) {
			try {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					imageView4
							.setBackgroundResource(R.drawable.example_mini_image_background);
				} else {
					imageView4
							.setBackgroundResource(R.drawable.example_mini_image_background_night);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			} catch (OutOfMemoryError e1) {
				e1.printStackTrace();
				System.gc();
			}
			imageView4.setAlpha(255);
			imageView4.setiImageTag(3);
			imageView4.init();
			imageView4.setHandler(handler1);
			imageView4.setHandler2(mHandler);

			if (problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 3) {
				if (problemRecord != null) {
					String strImagePath = ConstantsUtil
							.replaceFileFix(problemRecord
									.getStrSelectAnswerList()
									.get(3));

					boolean bNeedAddMultiLayer = false;
					if (!fileUtils
							.isExist(strSDPath + strImagePath)) {
						String[] sArray = strImagePath.split("/");
						if (sArray.length < 6) {
							bNeedAddMultiLayer = true;

							strPathMultiLayer = ConstantsUtil
									.getStrPathFromFileName(strImagePath);
							strImagePath = strPathMultiLayer + strImagePath;
						}
					}

					boolean bNotJpgFile = ConstantsUtil.setImageViewBigImage(
							imageView4, strAbsoultePath + strImagePath,
							iScreenWidth, iScreenHeight);
					if (bNotJpgFile) {
						int status = InternetStatusControl.status(contextView);

						if (status == 1) {
							String strRestorePath = problemRecord
									.getStrSelectAnswerList().get(
											3);

							if (bNeedAddMultiLayer) {
								strRestorePath = strPathMultiLayer
										+ strRestorePath;
							}

							RestoreDownloadThumbImageThread dt = new RestoreDownloadThumbImageThread(
									strRestorePath,
									VeldetroApplication.getInstance().getStrResServer(),
									mHandler);
							dt.setPriority(Thread.MIN_PRIORITY + 2);
							dt.start();
						}
					}
				}
			}
		}

		btnGetTipsTip = (Button) layoutView
				.findViewById(R.id.ExampleGetTipsFunctionButtonTips);
		if (btnGetTipsTip != null) {
			try {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btnGetTipsTip
							.setBackgroundResource(R.drawable.example_button_tips);
				} else {
					btnGetTipsTip
							.setBackgroundResource(R.drawable.example_button_tips_night);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			} catch (OutOfMemoryError e1) {
				e1.printStackTrace();
			}
			btnGetTipsTip
					.setTextColor(ConstantsUtil.exampleTipsWordColor());

			// Each tap steps the tips forward through refreshStudyTips, which also sends 221.
			btnGetTipsTip.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					refreshStudyTips(true, true);
				}
			});
		}

		examplePattern4TextViewTipsLinearLayout = (LinearLayout) layoutView
				.findViewById(R.id.ExamplePattern4TextViewTipsLinearLayout);
		examplePattern4TextViewTipsLinearLayout2 = (LinearLayout) layoutView
				.findViewById(R.id.ExamplePattern4TextViewTipsLinearLayout2);
		examplePattern4TextViewTipsLinearLayout3 = (LinearLayout) layoutView
				.findViewById(R.id.ExamplePattern4TextViewTipsLinearLayout3);
		// Tapping the etyma area switches between its static and segmented forms by toggling
		// bEythmAnmi and redrawing step 0.
		if (examplePattern4TextViewTipsLinearLayout3 != null) {
			examplePattern4TextViewTipsLinearLayout3
					.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							if (!VeldetroApplication.getInstance()
									.isbPreExampleIsWiki()) {
								// Sends 205 only on the first tap. After that,
								// bFirstWordDisplayFinish stays true, and displayTips state 7
								// takes the runnable path.
								if (!bFirstWordDisplayFinish) {
									bFirstWordDisplayFinish = true;
									Message messageLogin = new Message();
									messageLogin.what = 205;
									messageLogin.obj = problemRecord;
									mHandler.sendMessage(messageLogin);
								}

								// The toggle happens before the redraw so that mRunnable3 and
								// produceWordEythmAnmi read the new value. The count 0 passed here
								// redraws tips step 0 without changing problemRecord's stored
								// count.
								bEythmAnmi = !bEythmAnmi;
								refreshTipsStatus(true, true, 0, true);

								Message messageLogin = new Message();
								messageLogin.what = 225;
								mHandler.sendMessage(messageLogin);
							}
						}
					});
		}

		examplePattern4TextViewSentenceButtonPlay = (Button) layoutView
				.findViewById(R.id.ExamplePattern4TextViewSentenceButtonPlay);
		if (examplePattern4TextViewSentenceButtonPlay != null) {
			try {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					examplePattern4TextViewSentenceButtonPlay
							.setBackgroundResource(R.drawable.iph_review_item_speak1);
				} else {
					examplePattern4TextViewSentenceButtonPlay
							.setBackgroundResource(R.drawable.iph_review_item_speak1_night);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			} catch (OutOfMemoryError e1) {
				e1.printStackTrace();
			}
			examplePattern4TextViewSentenceButtonPlay
					.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							if (!VeldetroApplication.getInstance()
									.isbPreExampleIsWiki()) {
								// State 4 means the sentence is showing, so 206 is sent for it;
								// every other state sends 205 for the word.
								if (iTextViewStatus == 4) {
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

		// Label and text views are styled once here. displayTips later only changes their text and
		// size.
		examplePattern4TextViewTipsLabel = (TextView) layoutView
				.findViewById(R.id.ExamplePattern4TextViewTipsLabel);
		examplePattern4TextViewTipsLabel.setTextSize(14);
		examplePattern4TextViewTipsLabel.setGravity(Gravity.CENTER_HORIZONTAL);

		try {
			if (!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern4TextViewTipsLabel
						.setTextColor(ConstantsUtil.examplePreWordTextColor());
				examplePattern4TextViewTipsLabel
						.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
			} else {
				examplePattern4TextViewTipsLabel
						.setTextColor(ConstantsUtil
								.nightWikiWordEythmTextColor());
				examplePattern4TextViewTipsLabel
						.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		} catch (OutOfMemoryError e1) {
			e1.printStackTrace();
			System.gc();
		}

		examplePattern4TextViewTipsText = (TextView) layoutView
				.findViewById(R.id.ExamplePattern4TextViewTipsText);
		examplePattern4TextViewTipsText.setTextSize(16);
		if (!VeldetroApplication.getInstance().isbUseNightMode()) {
			examplePattern4TextViewTipsText.setTextColor(ConstantsUtil
					.exampleWordTextColor());
		} else {
			examplePattern4TextViewTipsText.setTextColor(ConstantsUtil
					.nightDefaultTextColor());
		}
		examplePattern4TextViewTipsText.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.LEFT);

		examplePattern4TextViewTipsLabel2 = (TextView) layoutView
				.findViewById(R.id.ExamplePattern4TextViewTipsLabel2);
		examplePattern4TextViewTipsLabel2.setTextSize(14);
		examplePattern4TextViewTipsLabel2
				.setGravity(Gravity.CENTER_HORIZONTAL);
		try {
			if (!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern4TextViewTipsLabel2
						.setTextColor(ConstantsUtil.examplePreWordTextColor());
				examplePattern4TextViewTipsLabel2
						.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
			} else {
				examplePattern4TextViewTipsLabel2
						.setTextColor(ConstantsUtil
								.nightWikiWordEythmTextColor());
				examplePattern4TextViewTipsLabel2
						.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		} catch (OutOfMemoryError e1) {
			e1.printStackTrace();
			System.gc();
		}

		examplePattern4TextViewTipsText2 = (TextView) layoutView
				.findViewById(R.id.ExamplePattern4TextViewTipsText2);
		examplePattern4TextViewTipsText2.setTextSize(16);
		if (!VeldetroApplication.getInstance().isbUseNightMode()) {
			examplePattern4TextViewTipsText2.setTextColor(ConstantsUtil
					.exampleWordTextColor());
		} else {
			examplePattern4TextViewTipsText2.setTextColor(ConstantsUtil
					.nightDefaultTextColor());
		}
		examplePattern4TextViewTipsText2.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.LEFT);

		btnZhan = (Button) layoutView.findViewById(R.id.ExampleZhanFunctionButton);
		if (btnZhan != null) {
			try {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image);
				} else {
					btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_night);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			} catch (OutOfMemoryError e1) {
				e1.printStackTrace();
			}

			btnZhan.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (!VeldetroApplication.getInstance()
							.isbPreExampleIsWiki()) {
						// The pressed background is applied only in day mode;
						// restoreZhanButtonStatus resets it in both modes.
						if (!VeldetroApplication.getInstance()
								.isbUseNightMode()) {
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

		linearGetTips = (LinearLayout) layoutView
				.findViewById(R.id.ExampleGetTipsFunctionButton);
		if (linearGetTips != null) {
			try {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					linearGetTips
							.setBackgroundResource(R.drawable.selector_example_gettips_function_image);
				} else {
					linearGetTips
							.setBackgroundResource(R.drawable.example_gettips_function_image_night);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			} catch (OutOfMemoryError e1) {
				e1.printStackTrace();
			}

			linearGetTips.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					refreshStudyTips(true, true);
				}
			});
		}

		// When the user-tips flag is set, the etyma flag and tips count on problemRecord are reset
		// here. The copy into bDisplayEtymaAnmi and the refresh at the end of this method both
		// read those values, so this block must stay ahead of them.
		if (VeldetroApplication.getInstance().bNeedDisplayTips) {
			if (bDisplayUserTips) {
				problemRecord.bDisplayEtymaAnmi = false;
				problemRecord.iTipsCount = 0;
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

		// Looked up on this view rather than layoutView. The listener returns true for every
		// event, so the container consumes all touches, and a tips step runs on ACTION_UP.
		RelativeLayout exampleGetTipsButtonRelativeLayout = (RelativeLayout) this
				.findViewById(R.id.ExampleGetTipsButtonRelativeLayout);
		exampleGetTipsButtonRelativeLayout
				.setOnTouchListener(new View.OnTouchListener() {

					public boolean onTouch(View view, MotionEvent touchevent) {
						// On press in day mode, linearGetTips gets the pressed background; release
						// restores it and then steps the tips forward.
						if (touchevent.getAction() == MotionEvent.ACTION_DOWN) {
							if (!VeldetroApplication.getInstance()
									.isbUseNightMode()) {
								if (linearGetTips != null) {
									linearGetTips
											.setBackgroundResource(R.drawable.selector_example_gettips_function_image2);
								}
							}
						} else if (touchevent.getAction() == MotionEvent.ACTION_UP) {
							if (linearGetTips != null) {
								if (!VeldetroApplication.getInstance()
										.isbUseNightMode()) {
									linearGetTips
											.setBackgroundResource(R.drawable.selector_example_gettips_function_image);
								}

								refreshStudyTips(true, true);
							}
						}

						return true;
					}
				});

		// Builds the static etyma view without animation, then sets bEythmAnmi so that mRunnable3,
		// 100 ms later, sends 353 and draws the segmented row.
		mRunnable1 = new Runnable() {
			public void run() {
				if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
					try {
						produceWordEythm(false, false);

						bEythmAnmi = true;
						mHandler.postDelayed(mRunnable3, 100);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};

		// Reads bEythmAnmi when it runs, not when it is posted, so a toggle made during the 100 ms
		// delay changes which message is sent.
		mRunnable3 = new Runnable() {
			public void run() {
				if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
					try {
						if (bEythmAnmi) {
							Message messageLogin = new Message();
							messageLogin.what = 353;
							mHandler.sendMessage(messageLogin);
						} else {
							Message messageLogin = new Message();
							messageLogin.what = 205;
							messageLogin.obj = problemRecord;
							mHandler.sendMessage(messageLogin);
						}

						produceWordEythmAnmi();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};

		// These two flags are fixed for the card here. Every later tips step reads them instead of
		// going back to problemRecord.
		bDisplayEtymaAnmi = problemRecord.bDisplayEtymaAnmi;

		if (TextUtils.isEmpty(problemRecord.getExampleRecord().getStrMeanEn())) {
			bHaveEE = false;
		} else {
			bHaveEE = true;
		}

		// The override in this class is empty, so this call does nothing for this layout.
		refreshFourSelectDisplayState();

		// Set just before the first tips draw so that a state-7 start goes through mRunnable1
		// once. bSeeTips false skips both doExampleSeeTips and the outgoing animations.
		bNeedRunnable1 = true;
		refreshTipsStatus(false, true, problemRecord.getiTipsCount(), false);
	}

	/**
	 * Marks the correct image using problemRecord.iAnswer, not iSelect. An index outside 0 to 3
	 * changes nothing.
	 */
	@Override
	public void doright() {
		try {
			switch (problemRecord.iAnswer) {
			case 0:
				try {
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						imageView1
								.setBackgroundResource(R.drawable.example_mini_image_background_right);
					} else {
						imageView1
								.setBackgroundResource(R.drawable.example_mini_image_background_right_night);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				} catch (OutOfMemoryError e1) {
					e1.printStackTrace();
					System.gc();
				}
				// The marked image is dimmed to alpha 64 and the other three are reset to 255, so
				// only one image looks dimmed after each call.
				imageView1.setAlpha(64);
				imageView2.setAlpha(255);
				imageView3.setAlpha(255);
				imageView4.setAlpha(255);
				break;
			case 1:
				try {
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						imageView2
								.setBackgroundResource(R.drawable.example_mini_image_background_right);
					} else {
						imageView2
								.setBackgroundResource(R.drawable.example_mini_image_background_right_night);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				} catch (OutOfMemoryError e1) {
					e1.printStackTrace();
					System.gc();
				}
				imageView2.setAlpha(64);
				imageView1.setAlpha(255);
				imageView3.setAlpha(255);
				imageView4.setAlpha(255);
				break;
			case 2:
				try {
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						imageView3
								.setBackgroundResource(R.drawable.example_mini_image_background_right);
					} else {
						imageView3
								.setBackgroundResource(R.drawable.example_mini_image_background_right_night);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				} catch (OutOfMemoryError e1) {
					e1.printStackTrace();
					System.gc();
				}
				imageView3.setAlpha(64);
				imageView2.setAlpha(255);
				imageView1.setAlpha(255);
				imageView4.setAlpha(255);
				break;
			case 3:
				try {
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						imageView4
								.setBackgroundResource(R.drawable.example_mini_image_background_right);
					} else {
						imageView4
								.setBackgroundResource(R.drawable.example_mini_image_background_right_night);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				} catch (OutOfMemoryError e1) {
					e1.printStackTrace();
					System.gc();
				}
				imageView4.setAlpha(64);
				imageView2.setAlpha(255);
				imageView3.setAlpha(255);
				imageView1.setAlpha(255);
				break;
			default:
				break;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		} catch (OutOfMemoryError e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Marks the image the user picked, using iSelect as set by handler1, with the error frame and
	 * alpha 64; the other images go back to 255.
	 */
	@Override
	public void doerror() {
		try {
			switch (iSelect) {
			case 0:
				try {
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						imageView1
								.setBackgroundResource(R.drawable.example_mini_image_background_error);
					} else {
						imageView1
								.setBackgroundResource(R.drawable.example_mini_image_background_error_night);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				} catch (OutOfMemoryError e1) {
					e1.printStackTrace();
					System.gc();
				}
				imageView1.setAlpha(64);
				imageView2.setAlpha(255);
				imageView3.setAlpha(255);
				imageView4.setAlpha(255);
				break;
			case 1:
				try {
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						imageView2
								.setBackgroundResource(R.drawable.example_mini_image_background_error);
					} else {
						imageView2
								.setBackgroundResource(R.drawable.example_mini_image_background_error_night);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				} catch (OutOfMemoryError e1) {
					e1.printStackTrace();
					System.gc();
				}
				imageView2.setAlpha(64);
				imageView1.setAlpha(255);
				imageView3.setAlpha(255);
				imageView4.setAlpha(255);
				break;
			case 2:
				try {
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						imageView3
								.setBackgroundResource(R.drawable.example_mini_image_background_error);
					} else {
						imageView3
								.setBackgroundResource(R.drawable.example_mini_image_background_error_night);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				} catch (OutOfMemoryError e1) {
					e1.printStackTrace();
					System.gc();
				}
				imageView3.setAlpha(64);
				imageView2.setAlpha(255);
				imageView1.setAlpha(255);
				imageView4.setAlpha(255);
				break;
			case 3:
				try {
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						imageView4
								.setBackgroundResource(R.drawable.example_mini_image_background_error);
					} else {
						imageView4
								.setBackgroundResource(R.drawable.example_mini_image_background_error_night);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				} catch (OutOfMemoryError e1) {
					e1.printStackTrace();
					System.gc();
				}
				imageView4.setAlpha(64);
				imageView2.setAlpha(255);
				imageView3.setAlpha(255);
				imageView1.setAlpha(255);
				break;
			default:
				break;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		} catch (OutOfMemoryError e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Nothing to refresh for this layout. The method exists so the shared call in setLayoutView
	 * has a target.
	 */
	@Override
	public void refreshFourSelectDisplayState() {

	}

	/**
	 * Turns a tips count into a visible state. If iTipsCount equals the max, the full content is
	 * shown; otherwise counts 0 to 2 pick a state. Outgoing animations run only when bAnim and
	 * bSeeTips are both true, while incoming ones in displayTips need only bAnim. BottomIn chooses
	 * the direction.
	 */
	public void refreshTipsStatus(boolean bAnim, boolean BottomIn, int iTipsCount, boolean bSeeTips) {
		if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
			String strText = "";
			int iMaxTipsCount = problemRecord.getiMaxTipsCount();

			// Reports the tips view to ExamPatternManager only for steps the user triggered;
			// setLayoutView passes false.
			if (bSeeTips) {
				ExamPatternManager.getInstance().doExampleSeeTips();
			}

			// Full display hides the remaining-count button and clears both word flags. If bHaveEE
			// is set it shows state 2; otherwise it shows the sentence, or nothing when the
			// sentence is empty.
			if (iTipsCount == iMaxTipsCount) { // 全部显示
				if (btnGetTipsTip != null) {
					btnGetTipsTip.setVisibility(View.GONE);
				}

				bFirstWordDisplayFinish = true;
				bEythmAnmi = false;

				if (bHaveEE) { // 英英释义
					if (bAnim && bSeeTips) {
						if (BottomIn) {
							examplePattern4TextViewTipsLinearLayout
									.startAnimation(anmiTopOut);

							examplePattern4TextViewTipsLinearLayout
									.setVisibility(View.GONE);
						} else {
							if (bDisplayEtymaAnmi) { // word etyma enter
								examplePattern4TextViewTipsLinearLayout3
										.startAnimation(anmiBottomOut);
								examplePattern4TextViewTipsLinearLayout3
										.setVisibility(View.GONE);
							} else {
								examplePattern4TextView.startAnimation(anmiBottomOut);
								examplePattern4TextView.setVisibility(View.GONE);
							}
						}
					}

					iTextViewStatus = 2;
					strText = problemRecord.getExampleRecord().getStrMeanEn();
					displayTips(iTextViewStatus, strText, bAnim, BottomIn);
				} else {
					strText = problemRecord.getExampleRecord().getStrSentence();

					if (!TextUtils.isEmpty(strText)) {
						if (bAnim && bSeeTips) {
							if (bDisplayEtymaAnmi) { // word etyma enter
								if (BottomIn) {
									examplePattern4TextViewTipsLinearLayout3
											.startAnimation(anmiTopOut);
								} else {
									examplePattern4TextViewTipsLinearLayout3
											.startAnimation(anmiBottomOut);
								}
								examplePattern4TextViewTipsLinearLayout3
										.setVisibility(View.GONE);
							} else {
								if (BottomIn) {
									examplePattern4TextView.startAnimation(anmiTopOut);
								} else {
									examplePattern4TextView.startAnimation(anmiBottomOut);
								}
								examplePattern4TextView.setVisibility(View.GONE);
							}
						}

						iTextViewStatus = 4;
						displayTips(iTextViewStatus, strText, bAnim, BottomIn);
					}
				}
			} else {
				// The remaining count comes from problemRecord, not from the iTipsCount parameter.
				// Example: max 3 and count 1 give "2".
				strText = String.format(
						"%d",
						problemRecord.getiMaxTipsCount()
								- problemRecord.getiTipsCount());
				if (btnGetTipsTip != null) {
					btnGetTipsTip.setText(strText);
					if (!problemRecord.isbUseAllTipSFinish()) {
						btnGetTipsTip.setVisibility(View.VISIBLE);
					} else {
						btnGetTipsTip.setVisibility(View.GONE);
					}
				}

				switch (iTipsCount) {
				// At step 0, the etyma flag sends this step to state 7. Otherwise the tip layouts
				// are hidden, the headword is shown, and 205 is sent.
				case 0:
					if (bDisplayEtymaAnmi) { // word etyma enter
						iTextViewStatus = 7;
						strText = problemRecord.getExampleRecord()
								.getStrWordEtyma();
						displayTips(iTextViewStatus, strText, bAnim, BottomIn);
					} else {
						if (bAnim && bSeeTips) {
							if (BottomIn) {
								if (bHaveEE) {
									examplePattern4TextViewTipsLinearLayout2
											.startAnimation(anmiTopOut);// 释义

									examplePattern4TextViewTipsLinearLayout2
											.setVisibility(View.GONE);
								} else {
									examplePattern4TextViewTipsLinearLayout
											.startAnimation(anmiTopOut);

									examplePattern4TextViewTipsLinearLayout
											.setVisibility(View.GONE);
								}
							} else {
								// 动画
								examplePattern4TextViewTipsLinearLayout
										.startAnimation(anmiBottomOut);

								examplePattern4TextViewTipsLinearLayout
										.setVisibility(View.GONE);
							}
						}

						// Setting bFirstWordDisplayFinish here means a later state-7 step uses the
						// runnables rather than building the etyma area directly.
						bFirstWordDisplayFinish = true;
						bEythmAnmi = false;

						iTextViewStatus = 0;

						if (examplePattern4TextView != null) {
							examplePattern4TextView.setVisibility(View.VISIBLE);
						}

						if (bAnim && bSeeTips) {
							if (BottomIn) {
								examplePattern4TextView.startAnimation(anmiBottomIn);
							} else {
								examplePattern4TextView.startAnimation(anmiTopIn);
							}
						}

						Message messageLogin = new Message();
						messageLogin.what = 205;
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin);
					}
					break;
				// At step 1 with the etyma flag, the area is shown after the earlier layout
				// leaves. Without the flag, the sentence is shown (state 4) only if it is
				// non-empty.
				case 1:
					if (bDisplayEtymaAnmi) { // word etyma enter
						if (bAnim && bSeeTips) {
							if (BottomIn) {
								if (bHaveEE) {
									examplePattern4TextViewTipsLinearLayout2
											.startAnimation(anmiTopOut);// 释义

									examplePattern4TextViewTipsLinearLayout2
											.setVisibility(View.GONE);
								} else {
									examplePattern4TextViewTipsLinearLayout
											.startAnimation(anmiTopOut);

									examplePattern4TextViewTipsLinearLayout
											.setVisibility(View.GONE);
								}
							} else {
								// 动画
								examplePattern4TextViewTipsLinearLayout
										.startAnimation(anmiBottomOut);

								examplePattern4TextViewTipsLinearLayout
										.setVisibility(View.GONE);
							}
						}

						strText = problemRecord.getExampleRecord()
								.getStrWordEtyma();
						iTextViewStatus = 7;
						displayTips(iTextViewStatus, strText, bAnim, BottomIn);
					} else {
						strText = problemRecord.getExampleRecord()
								.getStrSentence();
						if (!TextUtils.isEmpty(strText)) {
							if (bAnim && bSeeTips) {
								if (BottomIn) {
									examplePattern4TextView.startAnimation(anmiTopOut);
									examplePattern4TextView.setVisibility(View.GONE);
								} else {
									if (bHaveEE) {
										examplePattern4TextViewTipsLinearLayout2
												.startAnimation(anmiBottomOut);
										examplePattern4TextViewTipsLinearLayout2
												.setVisibility(View.GONE);
									} else {
										examplePattern4TextView.startAnimation(anmiBottomOut);
										examplePattern4TextView.setVisibility(View.GONE);
									}
								}
							}

							iTextViewStatus = 4;
							displayTips(iTextViewStatus, strText, bAnim, BottomIn);
						}
					}
					break;
				// Step 2 always aims at the sentence; only the view that animates out depends on
				// the etyma flag and the direction.
				case 2:
					bFirstWordDisplayFinish = true;
					bEythmAnmi = false;

					if (bDisplayEtymaAnmi) { // word etyma enter
						if (bAnim && bSeeTips) {
							if (BottomIn) {
								examplePattern4TextViewTipsLinearLayout3
										.startAnimation(anmiTopOut);
								examplePattern4TextViewTipsLinearLayout3
										.setVisibility(View.GONE);
							} else {
								examplePattern4TextViewTipsLinearLayout2
										.startAnimation(anmiBottomOut);
								examplePattern4TextViewTipsLinearLayout2
										.setVisibility(View.GONE);
							}
						}

						strText = problemRecord.getExampleRecord()
								.getStrSentence();

						if (!TextUtils.isEmpty(strText)) {
							iTextViewStatus = 4;
							displayTips(iTextViewStatus, strText, bAnim, BottomIn);
						}
					} else {
						if (bAnim && bSeeTips) {
							if (BottomIn) {
								examplePattern4TextView.startAnimation(anmiTopOut);
								examplePattern4TextView.setVisibility(View.GONE);
							} else {
								examplePattern4TextViewTipsLinearLayout2
										.startAnimation(anmiBottomOut);
								examplePattern4TextViewTipsLinearLayout2
										.setVisibility(View.GONE);
							}
						}

						strText = problemRecord.getExampleRecord()
								.getStrSentence();
						if (!TextUtils.isEmpty(strText)) {
							iTextViewStatus = 4;
							displayTips(iTextViewStatus, strText, bAnim, BottomIn);
						}
					}
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Shows one tips state. State 2 builds the highlighted getStrMeanEn line, state 4 builds the
	 * sentence with clickable words, and state 7 hides the other views and builds or schedules the
	 * etyma area. Other values do nothing.
	 */
	public void displayTips(int iTipsStatus, String strText, boolean bAnim, boolean BottomIn) {
		if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
			switch (iTipsStatus) {
			case 2:
				if (examplePattern4TextView != null) {
					examplePattern4TextView.setVisibility(View.GONE);
				}

				if (examplePattern4TextViewTipsLabel2 != null) {
					examplePattern4TextViewTipsLabel2.setText("英");
				}

				if (examplePattern4TextViewTipsText2 != null) {
					String strWord = problemRecord.getExampleRecord()
							.getStrWord();
					// The headword leads the string, so the highlight search finds it at the
					// start. Example: a 5-letter word gets the 1.3x size and colour spans over
					// positions 0 to 5.
					String strDisplay = strWord + " = " + strText;
					SpannableString msp = new SpannableString(strDisplay);

					boolean bParseSuccess = strDisplay.toLowerCase().contains(
							strWord.toLowerCase());
					if (bParseSuccess) {
						int iBeginPos = strDisplay.toLowerCase().indexOf(
								strWord.toLowerCase());
						if (iBeginPos >= 0 && iBeginPos < strDisplay.length()) {
							msp.setSpan(new RelativeSizeSpan(1.3f), iBeginPos,
									iBeginPos + strWord.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							if (!VeldetroApplication.getInstance()
									.isbUseNightMode()) {
								msp.setSpan(
										new ForegroundColorSpan(
												ConstantsUtil
														.sentenceHighlightTextColor()),
										iBeginPos,
										iBeginPos + strWord.length(),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							} else {
								msp.setSpan(
										new ForegroundColorSpan(
												ConstantsUtil
														.downloadProgressRingColorNight()),
										iBeginPos,
										iBeginPos + strWord.length(),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						}
					}

					examplePattern4TextViewTipsText2.setText(msp);
					examplePattern4TextViewTipsText2.setTextSize(18);
					// A new click listener is set on every display. Tapping sends 205 outside wiki
					// mode.
					examplePattern4TextViewTipsText2
							.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									if (!VeldetroApplication.getInstance()
											.isbPreExampleIsWiki()) {
										Message messageLogin = new Message();
										messageLogin.what = 205;
										messageLogin.obj = problemRecord;
										mHandler.sendMessage(messageLogin);
									}
								}
							});

					// 205 is sent only for animated displays, so the silent redraw from
					// setLayoutView sends no message.
					if (bAnim) {
						if (VeldetroApplication.getInstance()
								.isbPreExampleIsWiki()) {
							break;
						}
						Message messageLogin = new Message();
						messageLogin.what = 205;
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin);
					}
				}
				// The container is made visible before its animation starts, so the animation has
				// a visible view to run on.
				if (examplePattern4TextViewTipsLinearLayout2 != null) {
					examplePattern4TextViewTipsLinearLayout2
							.setVisibility(View.VISIBLE);

					if (bAnim) {
						if (BottomIn) {
							if (anmiBottomIn != null) {
								examplePattern4TextViewTipsLinearLayout2
										.startAnimation(anmiBottomIn);
							}
						} else {
							if (anmiBottomIn != null) {
								examplePattern4TextViewTipsLinearLayout2
										.startAnimation(anmiTopIn);
							}
						}
					}
				}

				break;
			case 4:
				if (examplePattern4TextView != null) {
					examplePattern4TextView.setVisibility(View.GONE);
				}

				if (examplePattern4TextViewTipsLabel != null) {
					examplePattern4TextViewTipsLabel.setText("句");
				}

				if (examplePattern4TextViewTipsText != null) {
					String strSentence = problemRecord.getExampleRecord()
							.getStrSentence();

					// Word variants are preferred over the headword for matching, so the sentence
					// highlight can match an inflected form.
					String strWord = problemRecord.getExampleRecord()
							.getWord_variants();
					if (TextUtils.isEmpty(strWord)) {
						strWord = problemRecord.getExampleRecord().getStrWord();
						if (TextUtils.isEmpty(strWord)) {
							strWord = "";
						}
					}

					String strDisplay = strSentence;
					SpannableString msp = new SpannableString(strDisplay);

					try {
						if (problemRecord.getWordMeanRecordList() != null) {
							// Tracks where the last clickable span ended. Each later entry
							// searches from that point.
							int iBeginPrePos = 0;
							for (WordMeanRecord wordMean : problemRecord
									.getWordMeanRecordList()) {
								String strWordMean = wordMean
										.getStrWordInSentence();
								// Entries that equal or contain the highlighted word are skipped,
								// so the word keeps only the highlight spans added below.
								if (!TextUtils.isEmpty(strWordMean)
										&& !strWordMean.toLowerCase().equals(
												strWord.toLowerCase())
										&& !strWordMean.toLowerCase().contains(
												strWord.toLowerCase())) {

									boolean bParseSuccess = strSentence
											.toLowerCase().contains(
													strWordMean.toLowerCase());
									if (bParseSuccess) {
										// Each search starts after the previous span, so a
										// repeated word gets its next occurrence.
										int iBeginPos = strSentence
												.toLowerCase().indexOf(
														strWordMean
																.toLowerCase(),
														iBeginPrePos);
										// If no occurrence follows the previous span, the search
										// goes back to the first one. Example: in "the cat saw the
										// dog", three "the" entries land at 0, 12 and then 0
										// again.
										if (iBeginPos < 0)
											iBeginPos = strSentence.toLowerCase().indexOf(strWordMean.toLowerCase());
										if (iBeginPos >= 0
												&& iBeginPos < strSentence
														.length()) {

											NoLineClickSpan clickSpan = new NoLineClickSpan(
													strWordMean);
											clickSpan.setmHandler(mHandler);
											clickSpan
													.setbDisplayUnderLine(false);

											iBeginPrePos = iBeginPos + strWordMean.length();

											msp.setSpan(
													clickSpan,
													iBeginPos,
													iBeginPos
															+ strWordMean
																	.length(),
													Spannable.SPAN_INCLUSIVE_INCLUSIVE);
										}
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Only the first case-insensitive occurrence of the word is enlarged 1.3x and
					// coloured.
					boolean bParseSuccess = strSentence.toLowerCase().contains(
							strWord.toLowerCase());
					if (bParseSuccess) {
						int iBeginPos = strSentence.toLowerCase().indexOf(
								strWord.toLowerCase());
						if (iBeginPos >= 0 && iBeginPos < strSentence.length()) {
							msp.setSpan(new RelativeSizeSpan(1.3f), iBeginPos,
									iBeginPos + strWord.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							if (!VeldetroApplication.getInstance()
									.isbUseNightMode()) {
								msp.setSpan(
										new ForegroundColorSpan(
												ConstantsUtil
														.sentenceHighlightTextColor()),
										iBeginPos,
										iBeginPos + strWord.length(),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							} else {
								msp.setSpan(
										new ForegroundColorSpan(
												ConstantsUtil
														.downloadProgressRingColorNight()),
										iBeginPos,
										iBeginPos + strWord.length(),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						}
					}

					// LinkMovementMethod is what passes taps on to the NoLineClickSpan objects;
					// without it the spans would not respond.
					examplePattern4TextViewTipsText.setMovementMethod(LinkMovementMethod.getInstance());

					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						examplePattern4TextViewTipsText.setTextColor(ConstantsUtil.examplePatternSentenceTextColor());
					} else {
						examplePattern4TextViewTipsText.setTextColor(ConstantsUtil.nightDefaultTextColor());
					}

					examplePattern4TextViewTipsText.setText(msp);
					examplePattern4TextViewTipsText.setTextSize(16);

					// Animated sentence displays send 206, matching what the play button sends in
					// state 4.
					if (bAnim) {
						if (VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
							break;
						}
						Message messageLogin = new Message();
						messageLogin.what = 206;
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin);
					}

				}
				if (examplePattern4TextViewTipsLinearLayout != null) {
					examplePattern4TextViewTipsLinearLayout
							.setVisibility(View.VISIBLE);

					if (bAnim) {
						if (BottomIn) {
							if (anmiBottomIn != null) {
								examplePattern4TextViewTipsLinearLayout
										.startAnimation(anmiBottomIn);
							}
						} else {
							if (anmiBottomIn != null) {
								examplePattern4TextViewTipsLinearLayout
										.startAnimation(anmiTopIn);
							}
						}
					}
				}
				break;
			// State 7 hides the headword and both other tip layouts before the etyma area is
			// filled.
			case 7:
				if (examplePattern4TextView != null) {
					examplePattern4TextView.setVisibility(View.GONE);
				}
				if (examplePattern4TextViewTipsLinearLayout != null) {
					examplePattern4TextViewTipsLinearLayout
							.setVisibility(View.GONE);
				}

				if (examplePattern4TextViewTipsLinearLayout2 != null) {
					examplePattern4TextViewTipsLinearLayout2
							.setVisibility(View.GONE);
				}

				// Before the first word display finishes, the area is built directly. After that,
				// mRunnable1 runs once when bNeedRunnable1 is set, and mRunnable3 runs after 100
				// ms otherwise.
				if (!bFirstWordDisplayFinish) {
					produceWordEythm(bAnim, BottomIn);
				} else {
					if (bNeedRunnable1) {
						bNeedRunnable1 = false;
						mHandler.postDelayed(mRunnable1, 0);
					} else {
						mHandler.postDelayed(mRunnable3, 100);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Rebuilds tips layout 3 as a horizontal row of segment words, with "+" between them, followed
	 * by the full getStrWordEtyma text. It does nothing without problemRecord, its example record
	 * or layout 3, and it leaves the layout unchanged when no segments are found.
	 */
	public void produceWordEythmAnmi() {
		if (problemRecord == null) {
			return;
		}

		if (problemRecord != null) {
			if (problemRecord.getExampleRecord() != null) {
				if (examplePattern4TextViewTipsLinearLayout3 == null) {
					return;
				}
			} else {
				return;
			}
		} else {
			return;
		}

		float ftTextSize2 = 12;
		LinearLayout.LayoutParams centerquan = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		int iEythmRecordSize = 0;
		int i = 0;
		ArrayList<EythmRecord> EythmRecordArrayList = ConstantsUtil
				.getAllEythmInWord(problemRecord.getExampleRecord()
						.getStrWordEtyma());
		iEythmRecordSize = EythmRecordArrayList.size();

		if (iEythmRecordSize > 0) {
			// Existing children are removed only when there is something to add, so an empty
			// segment list leaves the earlier content in place.
			examplePattern4TextViewTipsLinearLayout3.removeAllViews();

			LinearLayout attrOptinsLayout2 = new LinearLayout(contextView);
			attrOptinsLayout2.setOrientation(LinearLayout.HORIZONTAL);
			for (EythmRecord eythmRecord1 : EythmRecordArrayList) {
				if (attrOptinsLayout2 != null) {
					TextView textViewWord = new TextView(contextView);
					textViewWord.setText(eythmRecord1.getStrWord());
					textViewWord.setSingleLine(true);
					textViewWord.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));

					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						textViewWord.setTextColor(ConstantsUtil.eythmColor());
					} else {
						textViewWord
								.setTextColor(ConstantsUtil.downloadProgressRingColorNight());
					}
					// Uses ftTextSize, which keeps the fitted size from the most recent
					// produceWordEythm call, or 22 if that has not run.
					textViewWord.setTextSize(ftTextSize);

					attrOptinsLayout2.addView(textViewWord, centerquan);
				}

				// Separators go only between segments. Example: 3 segments give 3 words and 2 "+"
				// views, 5 children in all; the "+" views stay GONE unless bEythmAnmi is set.
				if (i < iEythmRecordSize - 1) {
					TextView textViewWordAdd = new TextView(contextView);
					textViewWordAdd.setText("+");
					textViewWordAdd.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
					textViewWordAdd.setTextSize(ftTextSize - 1);
					textViewWordAdd.setTextColor(ConstantsUtil.eythmMeanColor());

					if (anmiEnter != null) {
						if (bEythmAnmi) {
							textViewWordAdd.startAnimation(anmiEnter);
						}
					}

					if (bEythmAnmi) {
						textViewWordAdd.setVisibility(View.VISIBLE);
					} else {
						textViewWordAdd.setVisibility(View.GONE);
					}

					attrOptinsLayout2.addView(textViewWordAdd, centerquan);
				}

				i++;
			}
			examplePattern4TextViewTipsLinearLayout3.addView(attrOptinsLayout2,
					centerquan);

			// A multi-line view for the full etyma string at size 12, animated with anmiEnter
			// whenever that animation exists.
			TextView textViewWordMean = new TextView(contextView);
			textViewWordMean.setText(problemRecord.getExampleRecord()
					.getStrWordEtyma());

			textViewWordMean.setSingleLine(false);

			if (bEythmAnmi) {
				textViewWordMean.setTextColor(ConstantsUtil.eythmMeanColor());
			} else {
				textViewWordMean.setTextColor(ConstantsUtil.eythmMeanColor2());
			}

			textViewWordMean.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
			textViewWordMean.setTextSize(ftTextSize2);

			if (anmiEnter != null) {
				textViewWordMean.startAnimation(anmiEnter);
			}
			textViewWordMean.setVisibility(View.VISIBLE);

			examplePattern4TextViewTipsLinearLayout3.addView(textViewWordMean,
					centerquan);
		}
	}

	/**
	 * Builds tips layout 3 as one bold line made of the segments joined together, sized to fit. It
	 * returns true when at least one segment exists and false otherwise or when a required object
	 * is null.
	 */
	public boolean produceWordEythm(boolean bAnim, boolean BottomIn) {
		if (problemRecord == null) {
			return false;
		}

		if (problemRecord != null) {
			if (problemRecord.getExampleRecord() != null) {
				if (examplePattern4TextViewTipsLinearLayout3 == null) {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}

		int i = 0;
		int iEythmRecordSize = 0;
		ArrayList<EythmRecord> EythmRecordArrayList = ConstantsUtil
				.getAllEythmInWord(problemRecord.getExampleRecord()
						.getStrWordEtyma());
		iEythmRecordSize = EythmRecordArrayList.size();
		if (iEythmRecordSize > 0) {
			// The string measured includes "+" between segments, so it is wider than the text
			// actually shown. Example: segments "pre" and "dict" are measured as "pre+dict" but
			// displayed as "predict".
			StringBuffer strWordBuffer = new StringBuffer();
			i = 0;
			for (EythmRecord eythmRecord1 : EythmRecordArrayList) {
				strWordBuffer.append(eythmRecord1.getStrWord());
				i++;
				if (i < iEythmRecordSize) {
					strWordBuffer.append("+");
				}
			}

			// 设置字条大小
			int iTextSize = 30;
			boolean bSetTextSize = true;
			Paint paint = new Paint();
			paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));

			while (bSetTextSize && iTextSize > 0) {
				paint.setTextSize(iTextSize * 1.0f);
				float text_width = paint
						.measureText(strWordBuffer.toString());

				int iPadding1 = ConstantsUtil.pixelsToDip(contextView,
						(int) text_width);
				if (iPadding1 > iScreenWidth * 0.38) {
					iTextSize -= 2;
				} else {
					bSetTextSize = false;
				}
			}
			if (iTextSize < 10) {
				iTextSize = 10;
			}
			// Saved to the field so that produceWordEythmAnmi, run afterwards by mRunnable3, draws
			// the segmented row at the same size.
			ftTextSize = iTextSize * 1.0f;

			StringBuffer strWordBuffer1 = new StringBuffer();
			for (EythmRecord eythmRecord1 : EythmRecordArrayList) {
				strWordBuffer1.append(eythmRecord1.getStrWord());
			}

			examplePattern4TextViewTipsLinearLayout3.removeAllViews();

			LinearLayout.LayoutParams centerquan = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			LinearLayout attrOptinsLayout1 = new LinearLayout(contextView);
			if (attrOptinsLayout1 != null) {
				attrOptinsLayout1.setOrientation(LinearLayout.VERTICAL);
				TextView textViewWord1 = new TextView(contextView);
				textViewWord1.setText(strWordBuffer1.toString());
				textViewWord1.setTextSize(ftTextSize);
				textViewWord1.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));

				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					textViewWord1.setTextColor(ConstantsUtil.eythmColor());
				} else {
					textViewWord1.setTextColor(ConstantsUtil.downloadProgressRingColorNight());
				}
				textViewWord1.setGravity(Gravity.CENTER_HORIZONTAL);
				attrOptinsLayout1.addView(textViewWord1, centerquan);
				examplePattern4TextViewTipsLinearLayout3.addView(attrOptinsLayout1, centerquan);
			}

			// The animation starts before the area is made visible, and its direction follows
			// BottomIn just as it does for the other tip layouts.
			if (bAnim) {
				if (BottomIn) {
					examplePattern4TextViewTipsLinearLayout3.startAnimation(anmiBottomIn);
				} else {
					examplePattern4TextViewTipsLinearLayout3.startAnimation(anmiTopIn);
				}
			}

			if (examplePattern4TextViewTipsLinearLayout3 != null) {
				examplePattern4TextViewTipsLinearLayout3.setVisibility(View.VISIBLE);
			}
			return true;
		}
		return false;
	}

	/**
	 * Plays anmiReduce on every current child of tips layout 3, and does nothing when that
	 * animation is null.
	 */
	public void produceWordEythm1() {
		if (anmiReduce != null) {
			int iChildCount1 = examplePattern4TextViewTipsLinearLayout3
					.getChildCount();
			for (int i = 0; i < iChildCount1; i++) {
				examplePattern4TextViewTipsLinearLayout3.getChildAt(i)
						.startAnimation(anmiReduce);
			}
		}
	}

	/**
	 * Returns the width in dip of strWord drawn in normal sans-serif at ftTextSize pixels.
	 */
	public int getTextViewMeasureWidth(float ftTextSize, String strWord) {
		Paint paint = new Paint();
		paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
		paint.setTextSize(ftTextSize);

		float ftTextWidth = 0;
		// A single character is measured twice over, so the result is its doubled width.
		if (strWord.length() == 1) {
			strWord = strWord + strWord;
		}
		ftTextWidth = paint.measureText(strWord);

		int iTextViewWidth = ConstantsUtil.pixelsToDip(contextView,
				(int) ftTextWidth);
		return iTextViewWidth;
	}

	/**
	 * Moves the tips count one step forward (bBottomIn) or back and redraws. In wiki mode it
	 * returns true at once; when tips are hidden by the user-tips flag it returns false. Otherwise
	 * it returns true, except where a backward step is blocked. Message 221 is sent only when
	 * bClick is set and the method did not return early.
	 */
	@Override
	public boolean refreshStudyTips(boolean bBottomIn, boolean bClick) {
		boolean bResult = false;
		if (VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
			return true;
		} else {
			if (VeldetroApplication.getInstance().bNeedDisplayTips && bDisplayUserTips) {
				return false;
			} else {
				bResult = true;
				if (problemRecord != null) {
					// Stepping forward below the max just adds 1. Example: max 2 and count 1
					// become 2, which refreshTipsStatus then shows as full display.
					if (problemRecord.getiTipsCount() < problemRecord.getiMaxTipsCount()) {
						if (bBottomIn) {
							int iNextTipsCount = problemRecord.getiTipsCount() + 1;
							problemRecord.setiTipsCount(iNextTipsCount);

							bNeedRunnable1 = true;
							if (!bDisplayEtymaAnmi) {
								if (iNextTipsCount == 0) {
									bFirstWordDisplayFinish = false;
								} else {
									bFirstWordDisplayFinish = true;
								}
							}
						} else {
							// A backward step that would go below the floor returns false and
							// leaves the count unchanged. The floor is 1 with the etyma flag and 0
							// without. Example: count 1 with the flag gives 0, which is below 1,
							// so nothing changes.
							int iNextTipsCount = problemRecord.getiTipsCount() - 1;

							if (bDisplayEtymaAnmi) {
								if (iNextTipsCount < 1) {
									return false;
								}

								bNeedRunnable1 = true;
								bFirstWordDisplayFinish = false;
							} else {
								if (iNextTipsCount < 0) {
									return false;
								}

								// Returning to count 1 without the etyma flag sets bNeedRunnable1
								// again.
								if (iNextTipsCount == 1) { // word etyma home
									bNeedRunnable1 = true;
								}

								if (iNextTipsCount == 0) {
									bFirstWordDisplayFinish = false;
								} else {
									bFirstWordDisplayFinish = true;
								}
							}

							problemRecord.setiTipsCount(iNextTipsCount);
						}

						refreshTipsStatus(true, bBottomIn,
								problemRecord.getiTipsCount(), true);
					} else if (problemRecord.getiTipsCount() == problemRecord
							.getiMaxTipsCount()) {
						// From the max, a forward step wraps to the start: count 1 with the etyma
						// flag, count 0 without it.
						int iNextTipsCount = 0;
						if (bBottomIn) {
							if (bDisplayEtymaAnmi) {
								iNextTipsCount = 1;

								bNeedRunnable1 = true;

								bFirstWordDisplayFinish = false;
							} else {
								iNextTipsCount = 0;

								bFirstWordDisplayFinish = false;
							}
							problemRecord.setiTipsCount(iNextTipsCount);

							refreshTipsStatus(true, bBottomIn,
									problemRecord.getiTipsCount(), true);
						} else {
							// From the max, a backward step is clamped instead of rejected.
							// Example: max 1 with the etyma flag gives 0, which is raised to 1.
							iNextTipsCount = problemRecord.getiTipsCount() - 1;

							if (bDisplayEtymaAnmi) {
								if (iNextTipsCount < 1) {
									iNextTipsCount = 1;
								}

								bNeedRunnable1 = true;
								bFirstWordDisplayFinish = false;
							} else {
								if (iNextTipsCount < 0) {
									iNextTipsCount = 0;
								}

								if (iNextTipsCount == 1) { // word etyma home
									bNeedRunnable1 = true;
								} else {
									bNeedRunnable1 = false;
								}

								if (iNextTipsCount == 0) {
									bFirstWordDisplayFinish = false;
								} else {
									bFirstWordDisplayFinish = true;
								}
							}

							problemRecord.setiTipsCount(iNextTipsCount);

							refreshTipsStatus(true, bBottomIn,
									problemRecord.getiTipsCount(), true);
						}
					}
				}

				if (bClick) {
					Message messageLogin = new Message();
					messageLogin.what = 221;
					mHandler.sendMessage(messageLogin);
				}
			}
		}

		return bResult;
	}

	/**
	 * Stops any earlier animation, sets the play button's background to the animated drawable for
	 * the current mode, then restarts it from the first frame by calling stop before start.
	 */
	@Override
	public void playAnmi() {
		try {
			if (examplePattern4TextViewSentenceButtonPlay != null) {
				if (animationDrawable != null) {
					animationDrawable.stop();
					animationDrawable = null;
				}

				try {
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						examplePattern4TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim);
					} else {
						examplePattern4TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim_night);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				} catch (OutOfMemoryError e1) {
					e1.printStackTrace();
				}
				// The cast depends on play_anim and play_anim_night being animation drawables; a
				// failing cast is caught by the outer handler.
				animationDrawable = (AnimationDrawable) examplePattern4TextViewSentenceButtonPlay
						.getBackground();
				if (animationDrawable != null) {
					animationDrawable.stop();
					animationDrawable.start();
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		} catch (OutOfMemoryError e1) {
			e1.printStackTrace();
			System.gc();
		}
	}

	/**
	 * Puts the idle speaker background back only when playAnmi has created an animation.
	 */
	@Override
	public void stopPlayAnim() {
		try {
			if (animationDrawable != null) {
				animationDrawable.stop();
				try {
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						examplePattern4TextViewSentenceButtonPlay
								.setBackgroundResource(R.drawable.iph_review_item_speak1);
					} else {
						examplePattern4TextViewSentenceButtonPlay
								.setBackgroundResource(R.drawable.iph_review_item_speak1_night);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				} catch (OutOfMemoryError e1) {
					e1.printStackTrace();
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		} catch (OutOfMemoryError e1) {
			e1.printStackTrace();
			System.gc();
		}
	}

	/**
	 * Stops any animation and sets the speak4 background, which has no night-mode variant here.
	 */
	@Override
	public void canPlayNotify() {
		try {
			if (animationDrawable != null) {
				animationDrawable.stop();
			}
			examplePattern4TextViewSentenceButtonPlay
					.setBackgroundResource(R.drawable.iph_review_item_speak4);
		} catch (Exception e1) {
			e1.printStackTrace();
		} catch (OutOfMemoryError e1) {
			e1.printStackTrace();
			System.gc();
		}
	}

	/**
	 * Undoes the background swap that the btnZhan click makes in day mode.
	 */
	@Override
	public void restoreZhanButtonStatus() {
		if (btnZhan != null) {
			if (!VeldetroApplication.getInstance().isbUseNightMode()) {
				btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image);
			} else {
				btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_night);
			}
		}
	}

	/**
	 * Reloads whichever image's list entry is contained in strBmpPath, checking slots 0 to 3 in
	 * order; the first match wins.
	 */
	@Override
	public void restoreBmpDisplay(String strBmpPath) {
		try {
			if (problemRecord == null) {
				return;
			}

			// The check uses contains, so a download path carrying a directory prefix still
			// matches its list entry. Example: prefix + "x.jpg" contains "x.jpg" and reloads
			// imageView1 from replaceFileFix(strBmpPath).
			if (problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 0) {
				String strAbsoultePath = ConstantsUtil.getSDAbsolutePath()
						+ "cyvofen/";
				if (strBmpPath.contains(problemRecord
						.getStrSelectAnswerList().get(0))) {
					String strImagePath = ConstantsUtil
							.replaceFileFix(strBmpPath);
					ConstantsUtil.setImageViewBigImage(imageView1,
							strAbsoultePath + strImagePath, iScreenWidth,
							iScreenHeight);
				} else if (problemRecord.getStrSelectAnswerList().size() > 1 && strBmpPath.contains(problemRecord
						.getStrSelectAnswerList().get(1))) {
					String strImagePath = ConstantsUtil
							.replaceFileFix(strBmpPath);
					ConstantsUtil.setImageViewBigImage(imageView2,
							strAbsoultePath + strImagePath, iScreenWidth,
							iScreenHeight);
				} else if (problemRecord.getStrSelectAnswerList().size() > 2 && strBmpPath.contains(problemRecord
						.getStrSelectAnswerList().get(2))) {
					String strImagePath = ConstantsUtil
							.replaceFileFix(strBmpPath);
					ConstantsUtil.setImageViewBigImage(imageView3,
							strAbsoultePath + strImagePath, iScreenWidth,
							iScreenHeight);
				} else if (problemRecord.getStrSelectAnswerList().size() > 3 && strBmpPath.contains(problemRecord
						.getStrSelectAnswerList().get(3))) {
					String strImagePath = ConstantsUtil
							.replaceFileFix(strBmpPath);
					ConstantsUtil.setImageViewBigImage(imageView4,
							strAbsoultePath + strImagePath, iScreenWidth,
							iScreenHeight);
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		} catch (OutOfMemoryError e1) {
			e1.printStackTrace();
			System.gc();
		}
	}

	/**
	 * Rebuilds the sentence spans exactly as displayTips state 4 does, with underlines off for
	 * every clickable word, and sets the result on the tips text. The text size, colour and
	 * animation are left as they were.
	 */
	@Override
	public void modifyWordUnderStates(String strText, boolean bDisplayUnderLine) {
		if (examplePattern4TextViewTipsText != null && problemRecord != null) {
			if (problemRecord.getExampleRecord() != null) {
				String strSentence = problemRecord.getExampleRecord()
						.getStrSentence();

				String strWord = problemRecord.getExampleRecord()
						.getWord_variants();
				if (TextUtils.isEmpty(strWord)) {
					strWord = problemRecord.getExampleRecord().getStrWord();
					if (TextUtils.isEmpty(strWord)) {
						strWord = "";
					}
				}

				String strDisplay = strSentence;
				SpannableString msp = new SpannableString(strDisplay);

				try {
					if (problemRecord.getWordMeanRecordList() != null) {
						int iBeginPrePos = 0;
						for (WordMeanRecord wordMean : problemRecord
								.getWordMeanRecordList()) {
							String strWordMean = wordMean
									.getStrWordInSentence();
							if (!TextUtils.isEmpty(strWordMean)
									&& !strWordMean.toLowerCase().equals(
											strWord.toLowerCase())
									&& !strWordMean.toLowerCase().contains(
											strWord.toLowerCase())) {

								boolean bParseSuccess = strSentence
										.toLowerCase().contains(
												strWordMean.toLowerCase());
								if (bParseSuccess) {
									int iBeginPos = strSentence.toLowerCase()
											.indexOf(strWordMean.toLowerCase(),
													iBeginPrePos);
									if (iBeginPos < 0)
										iBeginPos = strSentence.toLowerCase().indexOf(strWordMean.toLowerCase());
									if (iBeginPos >= 0
											&& iBeginPos < strSentence.length()) {
										NoLineClickSpan clickSpan = new NoLineClickSpan(
												strWordMean);
										clickSpan.setmHandler(mHandler);
										clickSpan.setbDisplayUnderLine(false);

										iBeginPrePos = iBeginPos + strWordMean.length();

										msp.setSpan(
												clickSpan,
												iBeginPos,
												iBeginPos
														+ strWordMean.length(),
												Spannable.SPAN_INCLUSIVE_INCLUSIVE);
									}
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				boolean bParseSuccess = strSentence.toLowerCase().contains(
						strWord.toLowerCase());
				if (bParseSuccess) {
					int iBeginPos = strSentence.toLowerCase().indexOf(
							strWord.toLowerCase());
					if (iBeginPos >= 0 && iBeginPos < strSentence.length()) {
						msp.setSpan(new RelativeSizeSpan(1.3f), iBeginPos,
								iBeginPos + strWord.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						if (!VeldetroApplication.getInstance()
								.isbUseNightMode()) {
							msp.setSpan(new ForegroundColorSpan(ConstantsUtil
									.sentenceHighlightTextColor()), iBeginPos,
									iBeginPos + strWord.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						} else {
							msp.setSpan(new ForegroundColorSpan(ConstantsUtil
									.downloadProgressRingColorNight()),
									iBeginPos, iBeginPos + strWord.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
				}

				examplePattern4TextViewTipsText
						.setMovementMethod(LinkMovementMethod.getInstance());
				// The movement method is set again before the new text so that the rebuilt
				// clickable spans keep responding to taps.
				examplePattern4TextViewTipsText.setText(msp);
			}
		}
	}
}
