/*
 * Binds a yes/no recall card: it shows the record's word at a text size that fits, marks whether
 * the sentence sound file exists, and wires the know, don't-know and zhan buttons to send codes
 * with problemRecord to the inherited mHandler. voiceTTSText compares recognised speech with the
 * word and, on a match, behaves like the know button through mRunnable5. setLayoutView resets the
 * speech-match state and creates mRunnable5, so it must run before voiceTTSText. The visibility
 * helpers and restoreZhanButtonStatus affect only the buttons that setLayoutView found.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.graphics.Paint;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.FileUtil;

public class ExamplePatternYesOrNoView extends ExamplePatternView {

	public Button btnKonw = null;
	public Button btnDoNotKnow = null;
	public Button btnZhan = null;

	public ExamplePatternYesOrNoView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ExamplePatternYesOrNoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExamplePatternYesOrNoView(Context context) {
		super(context);
	}

	@Override
	public void setLayoutView(View layout) {
		// Resetting these lets the newly bound record be matched once, starting with no remembered
		// answer.
		strVoiceTTSText = "";
		bFinishVoiceTTS = false;
		
		try {
			if (VeldetroApplication.getInstance().isbUseNightMode()) {
				layout.setBackgroundResource(R.color.night_background);
			} else {
				layout.setBackgroundResource(R.drawable.example_background);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

		TextView exampleYesOrNoTextView = (TextView) layout
				.findViewById(R.id.ExamplePatternYesOrNoTextView);
		if (exampleYesOrNoTextView != null) {
			if (problemRecord != null) {
				String strWord = problemRecord.getExampleRecord().getStrWord();
					
				// Shrink the text size until the word fits within 180 px
				int iTextSize = 30;
				Paint paint = new Paint();
				boolean bSetTextSize = true;
				while(bSetTextSize && iTextSize > 0) {
					paint.setTextSize(iTextSize*exampleYesOrNoTextView.getResources().getDisplayMetrics().scaledDensity);
					if(paint.measureText(strWord) > 180.0F) {
						iTextSize -= 2;
					} else {
						bSetTextSize = false;
					}
				}
				// Any size below 10, including the 0 left when nothing fit, is raised to 10. A
				// very long word can therefore still be wider than 180 px.
				if(iTextSize < 10) {
					iTextSize = 10;
				}
				exampleYesOrNoTextView.setTextSize(iTextSize);
				exampleYesOrNoTextView.setText(strWord);
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					exampleYesOrNoTextView.setTextColor(ConstantsUtil.exampleYesOrNoBigWordTextColor());
				} else {
					exampleYesOrNoTextView.setTextColor(ConstantsUtil.nightWikiWordTextColor());
				}
				// Code 205 with the record is sent once each time the layout is bound, not on a
				// tap.
				Message message = new Message();
				message.what = 205;
				message.obj = problemRecord;
				mHandler.sendMessage(message);
				// The listener does nothing; setting it only marks the view as clickable.
				exampleYesOrNoTextView.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {}
				});
			}
		}

		TextView exampleYesOrNoSoundTextView = (TextView) layout.findViewById(R.id.ExamplePatternYesOrNoSoundTextView);
		if (exampleYesOrNoSoundTextView != null) {
			if (problemRecord != null) {
				FileUtil fileUtils = new FileUtil();
				String directoryPath = "cyvofen/";
				boolean bSentenceFileExist = false;
				// The sound file is looked for flat under "cyvofen/" and then under the
				// subdirectory derived from its name. An empty name counts as missing.
				String strFileName = ConstantsUtil.replaceFileFix(problemRecord.getExampleRecord().getStrSentenceVideo());
				if (!TextUtils.isEmpty(strFileName)) {
					if (fileUtils.isExist(new StringBuilder(directoryPath).append(strFileName).toString())) {
						bSentenceFileExist = true;
					} else {
						if(problemRecord != null && problemRecord.getExampleRecord() != null) {
							String strPath = ConstantsUtil.getStrPathFromFileName(strFileName);
							if(fileUtils.isExist(new StringBuilder(directoryPath).append(strPath).append(strFileName).toString())) {
								bSentenceFileExist = true;
							}
						}
					}
				}

				// A missing file gets the same drawable in both modes. Only the found case has a
				// night variant.
				if (!bSentenceFileExist) {
					exampleYesOrNoSoundTextView.setBackgroundResource(R.drawable.example_yesorno_word_sound2);
				} else {
					
					try {
						if (!VeldetroApplication.getInstance().isbUseNightMode()) {
							exampleYesOrNoSoundTextView.setBackgroundResource(R.drawable.example_yesorno_word_sound);
						} else {
							exampleYesOrNoSoundTextView.setBackgroundResource(R.drawable.example_yesorno_word_sound_night);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
				}
				exampleYesOrNoSoundTextView.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
					}
				});
			}
		}

		btnDoNotKnow = (Button) layout.findViewById(R.id.ExampleDoNotKnowFunctionButton);
		if (btnDoNotKnow != null) {
			try {
				if (VeldetroApplication.getInstance().isbUseNightMode()) {
					btnDoNotKnow.setBackgroundResource(R.drawable.selector_example_do_not_know_function_image_night);
				} else {
					btnDoNotKnow.setBackgroundResource(R.drawable.selector_example_do_not_know_function_image);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			btnDoNotKnow.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The button disables itself, so repeated taps send only one 202.
					v.setEnabled(false);
					Message message = new Message();
					message.what = 202;
					message.obj = problemRecord;
					mHandler.sendMessage(message);
				}
			});
		}

		btnKonw = (Button) layout.findViewById(R.id.ExampleKnowFunctionButton);
		if (btnKonw != null) {
			try {
				if (VeldetroApplication.getInstance().isbUseNightMode()) {
					btnKonw.setBackgroundResource(R.drawable.selector_example_know_function_image_night);
				} else {
					btnKonw.setBackgroundResource(R.drawable.selector_example_know_function_image);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			btnKonw.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					v.setEnabled(false);
					Message message = new Message();
					// 243 is also the code that mRunnable5 sends after a spoken match, so both
					// paths lead the handler to the same place.
					message.what = 243;
					message.obj = problemRecord;
					mHandler.sendMessage(message);
				}
			});
		}

		btnZhan = (Button) layout.findViewById(R.id.ExampleZhanFunctionButton);
		if (btnZhan != null) {
			try {
				if (VeldetroApplication.getInstance().isbUseNightMode()) {
					btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_night);
				} else {
					btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			// The listener is attached only when a record exists. A click swaps in a fixed image
			// that stays until restoreZhanButtonStatus puts the selector back.
			if (problemRecord != null) {
				btnZhan.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						v.setBackgroundResource(R.drawable.example_zhan_aimi_function_image);
						Message message = new Message();
						message.what = 203;
						message.obj = problemRecord;
						mHandler.sendMessage(message);
					}
				});
			}
		}
		

		// Built once per view instance. It reads problemRecord when it runs, so it sends whichever
		// record is current at that moment.
		if(mRunnable5 == null) {
			mRunnable5 = new Runnable() {
				public void run() {
					try {
						Message message = new Message();
						message.what = 243;
						message.obj = problemRecord;
						mHandler.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
		}
		
	}
	
	/**
	 * GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
	 */
	@Override
	public void setZhanButtonDisplay(boolean bVisible) {
		if(btnZhan != null) {
			if(!bVisible) {
				btnZhan.setVisibility(View.GONE);
			} else {
				btnZhan.setVisibility(View.VISIBLE);
			}
			
		}
	}
	
	/**
	 * Shows or hides all three answer buttons together. Any button not found in the layout is
	 * skipped.
	 */
	@Override
	public void setAllButtonDisplay(boolean bVisible) {
		if(btnDoNotKnow != null) {
			if(!bVisible) {
				btnDoNotKnow.setVisibility(View.GONE);
			} else {
				btnDoNotKnow.setVisibility(View.VISIBLE);
			}
			
		}
		if(btnKonw != null) {
			if(!bVisible) {
				btnKonw.setVisibility(View.GONE);
			} else {
				btnKonw.setVisibility(View.VISIBLE);
			}
			
		}
		if(btnZhan != null) {
			if(!bVisible) {
				btnZhan.setVisibility(View.GONE);
			} else {
				btnZhan.setVisibility(View.VISIBLE);
			}
			
		}
	}

	/**
	 * Undoes the image swap made by the zhan click, choosing the selector for the current day or
	 * night mode.
	 */
	@Override
	public void restoreZhanButtonStatus() {
		if((btnZhan != null)){
			if (VeldetroApplication.getInstance().isbUseNightMode()) {
				btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_night);
			} else {
				btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image);
			}
		}
	}
	
	/**
	 * mRunnable5 carries the delayed know message. bFinishVoiceTTS blocks further matches after
	 * the first success. strVoiceTTSText holds the last answer examined, so a repeated answer is
	 * skipped.
	 */
	private Runnable mRunnable5 = null;
	private boolean bFinishVoiceTTS = false;
	private String strVoiceTTSText = "";
	@Override
	public void voiceTTSText(String strAnswer) {
		try {
			
			if((!bFinishVoiceTTS) && (problemRecord != null) && (problemRecord.getExampleRecord() != null) && (!strVoiceTTSText.equals(strAnswer))) {
				boolean bUseVoiceTTSControl = VeldetroApplication.getInstance().isbUseVoiceTTSControl();
				if(bUseVoiceTTSControl) {
					strVoiceTTSText = strAnswer;
					if(strAnswer.toLowerCase().contains(problemRecord.getExampleRecord().getStrWord().toLowerCase())) {
						bFinishVoiceTTS = true;
						doright();
						mHandler.postDelayed(mRunnable5, 50L);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
