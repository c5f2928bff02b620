/*
 * Shows one multiple-choice example question as an image plus up to four answer buttons filled
 * from the inherited problemRecord. setLayoutView binds the widgets, loads the image and sets up
 * the buttons. A click stores its index in iSelect and checks it against problemRecord.iAnswer. A
 * right answer sends message 200 to mHandler after 100 ms, and a wrong one sends 201 at once.
 * doright restyles the button at iAnswer and doerror restyles the button at iSelect, so doerror
 * relies on a click having set iSelect first.
 */
package com.veldetro.andriod.card.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.FileUtil;
import com.veldetro.andriod.card.util.image.CardImageLoader;

/**
 * 例句题型609的视图：一张图片加四个选项按钮
 */
public class ExamplePattern609View extends ExamplePatternView {

	/* 例句中的图片ImageView */
	public MyExampleImageView examplePattern609ImageView1;

	/**
	 * btn1 to btn4 stand for answer indices 0 to 3, matching positions in the select-answer list
	 * and the values of iAnswer and iSelect.
	 */
	public Button btn1;

	public Button btn2;

	public Button btn3;

	public Button btn4;

	/**
	 * Built once in setLayoutView and shared by all four buttons; each run sends message 200 to
	 * mHandler.
	 */
	private Runnable mRunnable1 = null;
	
	public CardImageLoader CardImageLoader1;

	public String strSelectAnswer = "";

	/**
	 * Index of the last clicked button, read by doerror; it stays 0 until a click changes it, so
	 * doerror before any click marks btn1.
	 */
	public int iSelect = 0;

	/**
	 * The context view.
	 */
	public Context contextView;

	/**
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public ExamplePattern609View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Kept so setLayoutView can give it to the image loader.
		contextView = context;
	}

	/**
	 * @param context
	 * @param attrs
	 */
	public ExamplePattern609View(Context context, AttributeSet attrs) {
		super(context, attrs);
		contextView = context;
		return;
	}

	/**
	 * @param context
	 */
	public ExamplePattern609View(Context context) {
		super(context);
		contextView = context;
		return;
	}

	/**
	 * Sets the layout view.
	 * 
	 * @param viewExamplePattern 对象
	 */
	@Override
	@SuppressLint("HandlerLeak")
	public void setLayoutView(View viewExamplePattern) {
		// 设置背景
		try {
			// Any exception or OutOfMemoryError while setting the background is only logged, so
			// layout goes on with whatever background the view had.
			if (VeldetroApplication.getInstance().isbUseNightMode()) {
				viewExamplePattern.setBackgroundResource(R.color.night_background);
			} else {
				viewExamplePattern.setBackgroundResource(R.drawable.example_background);
			}
		} catch (Exception e) {

			e.printStackTrace();

		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		// Created at most once, sized to the inherited screen width and height, and reused if
		// setLayoutView runs again.
		if (CardImageLoader1 == null) {
			CardImageLoader1 = new CardImageLoader(iScreenWidth, iScreenHeight, contextView);
		}
		if (mRunnable1 == null) {
			mRunnable1 = new Runnable() {
				public void run() {
					Message m = new Message();
					m.what = 200;
					mHandler.sendMessage(m);
					return;
				}

			};
		}

		// Absolute base folder that is put in front of the image path just before display.
		String strAbsoultePath = ConstantsUtil.getSDAbsolutePath()+"cyvofen/";
		// 初始化例句中的图片
		examplePattern609ImageView1 = (MyExampleImageView) viewExamplePattern
				.findViewById(R.id.ExamplePattern609ImageView1);
		if (examplePattern609ImageView1 != null) {
			if (!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern609ImageView1.setBackgroundResource(R.drawable.example_mini_image_background);
			} else {
				examplePattern609ImageView1.setBackgroundResource(R.drawable.example_mini_image_background_night);
			}
			examplePattern609ImageView1.setAlpha(255);
			examplePattern609ImageView1.setiImageTag(0);
			examplePattern609ImageView1.init();
			examplePattern609ImageView1.setHandler2(mHandler);

			// The image is requested only when both the record and its example record exist;
			// otherwise the view keeps only its frame background.
			if (problemRecord != null && null != problemRecord && problemRecord.getExampleRecord() != null) {
				String strImagePath = ConstantsUtil.replaceFileFix(problemRecord.getExampleRecord().getStrImagePath());
				if(problemRecord != null && problemRecord.getExampleRecord() != null) {
					FileUtil FileUtil = new FileUtil();
					String strSDPath = "cyvofen/";
					// 图片不在根目录时，使用多层目录路径
					if (!FileUtil.isExist(strSDPath + strImagePath)) {
						String strMultiLayerPath = ConstantsUtil.getStrPathFromFileName(strImagePath);
						strImagePath = strMultiLayerPath + strImagePath;
					}
				}
				// Loads the file at the absolute path into the image view, with the fixed
				// arguments as written.
				CardImageLoader1.DisplayImage(strAbsoultePath+strImagePath, examplePattern609ImageView1, 0.38f, 0.52f, false);

			}
		}
		// 初始化按钮1
		btn1 = (Button) viewExamplePattern.findViewById(R.id.ExamplePattern609Button1);
		btn1.setTextSize(18);
		// From here on problemRecord must not be null. Each button shows the list entry at its own
		// index, and is set to GONE when the list is too short. For example, a two-entry list
		// hides btn3 and btn4.
		if (problemRecord.getStrSelectAnswerList().size() > 0) {
			btn1.setText(problemRecord.getStrSelectAnswerList().get(0));
		} else {
			btn1.setVisibility(View.GONE);
		}
		// Day and night modes each pick their own button background and text colour; the same
		// pattern repeats for all four buttons.
		if (!VeldetroApplication.getInstance().isbUseNightMode()) {
			btn1.setBackgroundResource(R.drawable.example_btn_background);
			btn1.setTextColor(ConstantsUtil.examplePatternWordTextColor());
		} else {
			btn1.setBackgroundResource(R.drawable.example_btn_background_night);
			btn1.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
		}
		
		// A click records index 0 and highlights the text. If iAnswer is 0, the shared runnable is
		// posted with a 100 ms delay, which gives message 200. Any other iAnswer sends message 201
		// at once, so with iAnswer 2 a tap here gives 201 and leaves iSelect at 0.
		btn1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (problemRecord != null) {
					iSelect = 0;
					btn1.setTextColor(ConstantsUtil.sentenceHighlightTextColor());
					// 判断进行对错判断
					if (problemRecord != null && problemRecord.iAnswer == 0) {
						mHandler.postDelayed(mRunnable1, 100);
					} else {
						Message m = new Message();
						m.what = 201;
						mHandler.sendMessage(m);
					}
				}

			}

		});
		// 初始化按钮2
		btn2 = (Button) viewExamplePattern.findViewById(R.id.ExamplePattern609Button2);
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

		// Same flow as btn1, but with index 1.
		btn2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (problemRecord != null) {
					iSelect = 1;
					btn2.setTextColor(ConstantsUtil.sentenceHighlightTextColor());
					// 判断进行对错判断
					if (problemRecord != null && problemRecord.iAnswer == 1) {
						mHandler.postDelayed(mRunnable1, 100);
					} else {
						Message m = new Message();
						m.what = 201;
						mHandler.sendMessage(m);
					}
				}

			}

		});
		// 初始化按钮3
		btn3 = (Button) viewExamplePattern.findViewById(R.id.ExamplePattern609Button3);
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

		// Same flow as btn1, but with index 2.
		btn3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (problemRecord != null) {
					iSelect = 2;
					btn3.setTextColor(ConstantsUtil.sentenceHighlightTextColor());
					// 判断进行对错判断
					if (problemRecord != null && problemRecord.iAnswer == 2) {
						mHandler.postDelayed(mRunnable1, 100);
					} else {

						Message m = new Message();
						m.what = 201;
						mHandler.sendMessage(m);
					}
				}

			}

		});
		// 初始化按钮4
		btn4 = (Button) viewExamplePattern.findViewById(R.id.ExamplePattern609Button4);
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

		// Same flow as btn1, but with index 3.
		btn4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (problemRecord != null) {
					iSelect = 3;
					btn4.setTextColor(ConstantsUtil.sentenceHighlightTextColor());
					// 判断进行对错判断
					if (problemRecord != null && problemRecord.iAnswer == 3) {
						mHandler.postDelayed(mRunnable1, 100);
					} else {
						Message m = new Message();
						m.what = 201;
						mHandler.sendMessage(m);
					}
				}

			}

		});

	}

	/**
	 * 刷新视图
	 * 
	 * @param bBottomIn 底部是否滑入
	 * @param bClick 是否用户点击开启
	 * @return true, if successful
	 */
	@Override
	public boolean refreshStudyTips(boolean bBottomIn, boolean bClick) {
		// Has no tips to show; always reports success.
		return true;
	}

	/** 回答正确. */
	@Override
	public void doright() {
		// 判断单词标示
		try {
			// Picks the button from the stored correct index, not from iSelect. It marks that
			// button right and blanks the text of the other three. An iAnswer outside 0 to 3
			// matches no case and changes nothing.
			switch (problemRecord.iAnswer) {
			case 0:
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn1.setBackgroundResource(R.drawable.example_btn_background_right);
					btn1.setTextColor(ConstantsUtil.sentenceHighlightTextColor());
				} else {
					btn1.setBackgroundResource(R.drawable.example_btn_background_right_night);
					btn1.setTextColor(ConstantsUtil.nightWordMeanSelectTextColor());
				}
				// In both modes this is the colour the button ends with, since it replaces the one
				// set in the branch above.
				btn1.setTextColor(ConstantsUtil.indexTextColor());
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
				// As for btn1, this colour replaces the mode-specific one.
				btn2.setTextColor(ConstantsUtil.indexTextColor());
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
				// As for btn1, this colour replaces the mode-specific one.
				btn3.setTextColor(ConstantsUtil.indexTextColor());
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
				// As for btn1, this colour replaces the mode-specific one.
				btn4.setTextColor(ConstantsUtil.indexTextColor());
				btn2.setText("");
				btn3.setText("");
				btn1.setText("");
				break;
			}
		} catch (Exception e) {

			// Failures while restyling are only logged, so a partial restyle can remain.
			e.printStackTrace();

		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

		return;
	}

	/** 回答错误. */
	@Override
	public void doerror() {
		try {
			// Marks only the clicked button with the error background. Its highlighted text colour
			// and the other buttons' text stay as they were, so the player can pick again.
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

			// As in doright, errors are logged and swallowed.
			e.printStackTrace();

		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return;
	}

}
