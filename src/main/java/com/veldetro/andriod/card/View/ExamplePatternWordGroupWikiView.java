/*
 * Binds one word-group wiki card into a given layout: it sets the background for day or night
 * mode, loads the example image from external storage, and fills the word, meaning, sentence and
 * extra-info texts at widths scaled to the screen. Taps on the image, the word, the play button
 * and the continue area become Message objects sent to the inherited mHandler, mostly carrying the
 * inherited problemRecord. setLayoutView has to run before playAnmi or stopPlayAnim, because it
 * finds the play button they change. Those two methods share animationDrawable, which holds the
 * frame animation that is currently running.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.FileUtil;
import com.veldetro.andriod.card.util.image.CardImageLoader;

public class ExamplePatternWordGroupWikiView extends ExamplePatternView {

	/**
	 * Set by playAnmi from the play button's background. stopPlayAnim restores the static icon
	 * only when this is non-null, and it never clears the field.
	 */
	private AnimationDrawable animationDrawable;
	public Button btnContinue = null;
	public ImageView imageView1 = null;
	/**
	 * Saved by every constructor so that setLayoutView can pass it to CardImageLoader the first
	 * time one is built.
	 */
	public Context contextView = null;
	/**
	 * Built lazily on the first setLayoutView call with the inherited screen size, then reused
	 * when the layout is bound again.
	 */
	public CardImageLoader CardImageLoader1;
	public Button examplePatternWordGroupWikiSentenceButtonPlay = null;
	public TextView examplePatternWordGroupWikiSentenceTextView1 = null;
	public TextView examplePatternWordGroupWikiSentenceTextView2 = null;
	
	public ExamplePatternWordGroupWikiView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		contextView = context;
	}

	public ExamplePatternWordGroupWikiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		contextView = context;
	}

	public ExamplePatternWordGroupWikiView(Context context) {
		super(context);
		contextView = context;
	}

	/**
	 * Each child view is looked up in the given layout and set up only when it is found. Record
	 * text is filled in only when problemRecord is non-null.
	 */
	@Override
	public void setLayoutView(View layout) {

		// OutOfMemoryError is caught as well as Exception, so a background that cannot be decoded
		// leaves the layout without it instead of stopping the rest of the setup.
		try {
			if(VeldetroApplication.getInstance().isbUseNightMode()) {
				layout.setBackgroundResource(R.color.night_background);
			} else {
				layout.setBackgroundResource(R.drawable.example_background);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		
		if(CardImageLoader1 == null) {
			CardImageLoader1 = new CardImageLoader(iScreenWidth, iScreenHeight, contextView);
		}
		
		imageView1 = (ImageView)layout.findViewById(R.id.ExamplePatternWordGroupWikiImageView1);
		if(imageView1 != null) {
			// Clearing the bitmap first means the view stays empty, rather than keeping an earlier
			// picture, when there is no record to display.
			imageView1.setImageBitmap(null);
	    	imageView1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap on the image sends code 205 with the current record. The word text
					// view sends the same code.
					Message message = new Message();
					message.what = 205;
					message.obj = problemRecord;
					mHandler.sendMessage(message);
				}
			});
			
			if(problemRecord != null) {
				// The storage root plus "cyvofen/" is the base path. The relative image name,
				// possibly prefixed with a derived subdirectory, is appended to it when the image
				// is displayed.
				String imagePath = new StringBuilder(String.valueOf(ConstantsUtil.getSDAbsolutePath())).append("cyvofen/").toString();
				String bigimagePath = ConstantsUtil.replaceFileFix(problemRecord.getExampleRecord().getStrImagePath());
				
				FileUtil fileUtils = new FileUtil();
				String directoryPath = "cyvofen/";
				// Fall back to the multi-layer directory when the image is not stored flat
				if(problemRecord != null && problemRecord.getExampleRecord() != null && !fileUtils.isExist(new StringBuilder(directoryPath).append(bigimagePath).toString())) {
					String strPath = ConstantsUtil.getStrPathFromFileName(bigimagePath);
					bigimagePath = new StringBuilder(String.valueOf(strPath)).append(bigimagePath).toString();
				}

				CardImageLoader1.DisplayImage(new StringBuilder(imagePath).append(bigimagePath).toString(), imageView1, 0.40f, 0.55f, false);
			}
		}
		
		// A click sends 206 with the record. The button's background is later swapped between the
		// static speaker icon and the frame animation by playAnmi and stopPlayAnim.
		examplePatternWordGroupWikiSentenceButtonPlay = (Button)layout.findViewById(R.id.ExamplePatternWordGroupWikiSentenceButtonPlay);
		if(examplePatternWordGroupWikiSentenceButtonPlay != null) {
			try {
				if(!VeldetroApplication.getInstance().isbUseNightMode()) {
					examplePatternWordGroupWikiSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1);
				} else {
					examplePatternWordGroupWikiSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_night);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			examplePatternWordGroupWikiSentenceButtonPlay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Message message = new Message();
					message.what = 206;
					message.obj = problemRecord;
					mHandler.sendMessage(message);
				}
			});
		}

		TextView wikiWordTextView1 = (TextView)layout.findViewById(R.id.ExamplePatternWordGroupWikiWordTextView1);
		if(wikiWordTextView1 != null) {
			// Width rule: screens 960 px or wider scale 480/960 of the width, e.g. 1280 gives
			// 480*1280/960 = 640. Widths up to 640 get 240, and anything between gets 360. The
			// multiply comes before the integer divide, which keeps the result exact for multiples
			// of 2.
			if(iScreenWidth >= 960) {
				wikiWordTextView1.setWidth(480*iScreenWidth/960);
			} else {
				if(iScreenWidth <= 640) {
					wikiWordTextView1.setWidth(240);
				} else {
					wikiWordTextView1.setWidth(360);
				}
			}
			
			if(problemRecord != null) {
				String strWord = problemRecord.getExampleRecord().getStrWord();
				wikiWordTextView1.setText(strWord);
				wikiWordTextView1.setTextSize(30.0F);
				wikiWordTextView1.setTextColor(ConstantsUtil.wordLightTextColor());
				wikiWordTextView1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Message message = new Message();
						message.what = 205;
						message.obj = problemRecord;
						mHandler.sendMessage(message);
					}
				});
			}
		}

		TextView wikiWordMeanTextView1 = (TextView)layout.findViewById(R.id.ExamplePatternWordGroupWikiWordMeanTextView1);
		if(wikiWordMeanTextView1 != null) {
			if(iScreenWidth >= 960) {
				wikiWordMeanTextView1.setWidth(480*iScreenWidth/960);
			} else {
				if(iScreenWidth <= 640) {
					wikiWordMeanTextView1.setWidth(240);
				} else {
					wikiWordMeanTextView1.setWidth(360);
				}
			}
			if(problemRecord != null) {
				try {
					// Newlines are stripped so the meaning shows as one run. An exception while
					// reading it is caught and leaves the text as it was in the layout.
					String strWordMean = problemRecord.getExampleRecord().getStrWordMean().replaceAll("\n", "");
					wikiWordMeanTextView1.setText(strWordMean);
				} catch (Exception e) {
					e.printStackTrace();
				}
				wikiWordMeanTextView1.setTextSize(20.0F);
				wikiWordMeanTextView1.setTextColor(ConstantsUtil.exampleWikiWordTextColor());
			}
		}

		examplePatternWordGroupWikiSentenceTextView1 = (TextView)layout.findViewById(R.id.ExamplePatternWordGroupWikiSentenceTextView1);
		if(examplePatternWordGroupWikiSentenceTextView1 != null) {
			if(iScreenWidth >= 960) {
				// The sentence column is narrower than the others: 360/960 of the width, e.g. 1920
				// gives 720, or 220 and 300 on smaller screens.
				examplePatternWordGroupWikiSentenceTextView1.setWidth(360*iScreenWidth/960);
			} else {
				if(iScreenWidth <= 640) {
					examplePatternWordGroupWikiSentenceTextView1.setWidth(220);
				} else {
					examplePatternWordGroupWikiSentenceTextView1.setWidth(300);
				}
			}
			if(problemRecord != null) {
				try {
					
					String strSentence = problemRecord.getExampleRecord().getStrSentence();
					examplePatternWordGroupWikiSentenceTextView1.setText(strSentence);
				} catch (Exception e) {
					e.printStackTrace();
				}
				examplePatternWordGroupWikiSentenceTextView1.setTextSize(20.0F);
				if(!VeldetroApplication.getInstance().isbUseNightMode()) {
					examplePatternWordGroupWikiSentenceTextView1.setTextColor(Color.BLACK);
				} else {
					examplePatternWordGroupWikiSentenceTextView1.setTextColor(ConstantsUtil.nightDefaultTextColor());
				}
			}
		}

		examplePatternWordGroupWikiSentenceTextView2 = (TextView)layout.findViewById(R.id.ExamplePatternWordGroupWikiSentenceTextView2);
		if(examplePatternWordGroupWikiSentenceTextView2 != null) {
			if(iScreenWidth >= 960) {
				examplePatternWordGroupWikiSentenceTextView2.setWidth(480*iScreenWidth/960);
			} else {
				if(iScreenWidth <= 640) {
					examplePatternWordGroupWikiSentenceTextView2.setWidth(240);
				} else {
					examplePatternWordGroupWikiSentenceTextView2.setWidth(360);
				}
			}
			if(problemRecord != null) {
				try {
					String strExam_info = problemRecord.getExampleRecord().getStrExam_info();
					// Extra info is shown only when it is non-empty, prefixed with " * ".
					// Otherwise the view keeps its layout text.
					if(!TextUtils.isEmpty(strExam_info)) {
						examplePatternWordGroupWikiSentenceTextView2.setText(" * " + strExam_info);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				examplePatternWordGroupWikiSentenceTextView2.setTextSize(16.0F);
				examplePatternWordGroupWikiSentenceTextView2.setTextColor(Color.rgb(156, 156, 156));
			}
		}
		
		btnContinue = (Button)layout.findViewById(R.id.WordGroupWikiContinueDoExample);
		if(btnContinue != null) {
			btnContinue.setTextSize(22.0F);
			btnContinue.setText("\u7ee7 \u7eed");
			
			try {
				if(!VeldetroApplication.getInstance().isbUseNightMode()) {
					btnContinue.setBackgroundResource(R.drawable.ciyubianxi_button_backgroundd);
				} else {
					btnContinue.setBackgroundResource(R.drawable.ciyubianxi_button_backgroundd_night);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			
			// The text colour is chosen outside the try block, so it is still applied if loading
			// the background fails.
			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				btnContinue.setTextColor(ConstantsUtil.buttonContinueTextColor());
			} else {
				btnContinue.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
			}
			

			btnContinue.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Message message = new Message();
					// The continue click sends code 204 with no record attached.
					message.what = 204;
					mHandler.sendMessage(message);
				}
			});
		}
		
		// Releasing a touch anywhere on the continue area acts like the continue button
		RelativeLayout wikiContinueDoExampleRelativeLayout = (RelativeLayout)findViewById(R.id.WordGroupWikiContinueDoExampleRelativeLayout);
		// Returns true for every event, so the area consumes all touches. Only ACTION_UP acts, and
		// only when the continue button was found: it sets the application's scroll flag and then
		// sends 204.
		wikiContinueDoExampleRelativeLayout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP) {
					if(btnContinue != null) {
						VeldetroApplication.getInstance().setbScrollEventMove(true);
						Message message = new Message();
						message.what = 204;
						mHandler.sendMessage(message);
					}
				}
				return true;
			}
		});
	}


	/**
	 * Stops the animation started by playAnmi and puts back the static speaker icon that matches
	 * the current day or night mode. If playAnmi has never set an animation, it does nothing.
	 */
	@Override
	public void stopPlayAnim() {
		try {
			if(animationDrawable != null) {
				animationDrawable.stop();
				if(examplePatternWordGroupWikiSentenceButtonPlay != null) {
					try {
						if(!VeldetroApplication.getInstance().isbUseNightMode()) {
							examplePatternWordGroupWikiSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1);
						} else {
							examplePatternWordGroupWikiSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_night);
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
			// After an OutOfMemoryError, a garbage collection is requested before returning.
			System.gc();
		}
	}
	
	/**
	 * The animated resource is set as the background first, because getBackground is then read to
	 * obtain the AnimationDrawable that will be started.
	 */
	@Override
	public void playAnmi() {
		try {
			if(examplePatternWordGroupWikiSentenceButtonPlay != null) {
				try {
					if(!VeldetroApplication.getInstance().isbUseNightMode()) {
						examplePatternWordGroupWikiSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim);
					} else {
						examplePatternWordGroupWikiSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim_night);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
				
				// Any earlier animation is stopped before the field is replaced, so the old
				// drawable is not left running.
				if(animationDrawable != null) {
					animationDrawable.stop();
					animationDrawable = null;
				}
				animationDrawable = (AnimationDrawable)examplePatternWordGroupWikiSentenceButtonPlay.getBackground();
				if(animationDrawable != null) {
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
			System.gc();
		}
	}
}
