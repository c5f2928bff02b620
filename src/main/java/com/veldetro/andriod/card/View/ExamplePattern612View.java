/*
 * Fills a card layout from the inherited problemRecord's example record. It shows an image, the
 * word, its meaning, a sentence and extra info, sizes the text views by screen width, and picks
 * backgrounds and colors by the application's night-mode flag. Taps are turned into messages on
 * the inherited mHandler. A continue button starts hidden, and a runnable posted 2000 ms after
 * layout reveals it. Tapping it hides it again and posts a second runnable that sends message 288.
 * playAnmi stores and starts the play button's animation, and stopPlayAnim does its work only
 * after playAnmi has set that field.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.FileUtil;
import com.veldetro.andriod.card.util.image.CardImageLoader;

public class ExamplePattern612View extends ExamplePatternView{
	
	/**
	 * Keeps the context so setLayoutView can build the image loader from it.
	 */
	public ExamplePattern612View(Context context) {
		super(context);
		contextView = context;
	}
	
	public ExamplePattern612View(Context context, AttributeSet attrs) {
		super(context, attrs);
		contextView = context;
	}

	public ExamplePattern612View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	public TextView examplePattern612SentenceTextView1;
	public TextView examplePattern612SentenceTextView2;
	public Button examplePattern612SentenceButtonPlay;
	private Button examplePattern612ButtonNext;
	public ImageView imageView1;
	
	public Context contextView;
	/**
	 * Created on the first setLayoutView call that finds it null, sized from the inherited screen
	 * dimensions, and reused by later calls.
	 */
	public CardImageLoader CardImageLoader1;
	
	/**
	 * Set by playAnmi from the play button's background. stopPlayAnim stops it only while it is
	 * non-null and never clears it.
	 */
	private AnimationDrawable animationDrawable;
	/**
	 * Posted 100 ms after a tap on the continue button. It sends message 288 with no record
	 * attached.
	 */
	private Runnable mRunnable = null;
	/**
	 * Makes the continue button visible. Each setLayoutView call posts it with a 2000 ms delay.
	 */
	private Runnable mRunnable1 = null;//显示继续按钮
	
	
	/**
	 * Each view is looked up by id in the given view and skipped if absent, except the continue
	 * button, which is used without a null check, so the layout must contain it. View fields are
	 * reassigned on every call, while the two runnables and the loader are built only once.
	 */
	@Override
	public void setLayoutView(View view) {
		
		// A failed background load, including OutOfMemoryError, is only logged, and layout carries
		// on.
		try {
			if(VeldetroApplication.getInstance().isbUseNightMode()){
				view.setBackgroundResource(R.color.night_background);
			}
			else{
				view.setBackgroundResource(R.drawable.example_background);
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		catch(OutOfMemoryError ex1){
			ex1.printStackTrace();
		}
		
		if(CardImageLoader1 == null)
			CardImageLoader1 = new CardImageLoader(iScreenWidth, iScreenHeight, contextView);
		
		imageView1 = (ImageView) view.findViewById(R.id.ExamplePattern612ImageView1);
		if(imageView1 != null){
			// Clears any bitmap left from a previous record before the loader is given the new
			// path.
			imageView1.setImageBitmap(null);// 先空设
			
			imageView1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap on the image, like a tap on the word, sends message 205 carrying the
					// current record.
					Message messageLogin = new Message();
					messageLogin.what = 205;
					messageLogin.obj = problemRecord;
					mHandler.sendMessage(messageLogin);
				}
			});
		
			if (problemRecord != null) {
				if (problemRecord.getExampleRecord() != null) {
					// The display path is absolute, built from the SD root, while the existence
					// check below uses only the relative folder.
					String strAbsoultePath = ConstantsUtil.getSDAbsolutePath() + "cyvofen/";
					String strBigimagePath = ConstantsUtil.replaceFileFix(problemRecord.getExampleRecord().getStrImagePath());
										
					FileUtil fileUtils = new FileUtil();
					String strSDPath="cyvofen/";
					// The existence check uses the relative "cyvofen/" path. When the flat file
					// is missing, a directory prefix derived from the file name is added to the
					// path before display.
					if ((problemRecord != null)
							&& (problemRecord.getExampleRecord() != null)
							&& (!fileUtils.isExist(strSDPath + strBigimagePath))) {
							String strPathMultiLayer = ConstantsUtil
									.getStrPathFromFileName(strBigimagePath);
							strBigimagePath = strPathMultiLayer + strBigimagePath;
					}
							
					CardImageLoader1.DisplayImage(strAbsoultePath + strBigimagePath, imageView1, 0.4f ,0.55f, false);
				}
			}
		}
		
		TextView wikiWordTextView1 = (TextView) view.findViewById(R.id.ExamplePattern612WordTextView1);
		if (wikiWordTextView1 != null) {
			// Integer width rule. At 960 px or more the width is half the screen, for example
			// 1080*480/960 = 540. At 640 or less it is 280, and in between it is 350. Multiplying
			// before dividing avoids truncating 480/960 to zero.
			if(iScreenWidth >= 960)
				wikiWordTextView1.setWidth(iScreenWidth*480/960);
			else if(iScreenWidth <= 640)
				wikiWordTextView1.setWidth(280);
			else 
				wikiWordTextView1.setWidth(350);
			
			if (problemRecord != null) { 				
				if (problemRecord.getExampleRecord() != null) {
					String strText = problemRecord.getExampleRecord().getStrWord();
					wikiWordTextView1.setText(strText);
					wikiWordTextView1.setTextSize(30);
					wikiWordTextView1.setTextColor(ConstantsUtil.wordLightTextColor());
					wikiWordTextView1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Message messageLogin = new Message();
							messageLogin.what = 205;
							messageLogin.obj = problemRecord;
							mHandler.sendMessage(messageLogin);
						}
					});
				}				
			}
		}		
		
		TextView wikiWordMeanTextView1 = (TextView) view.findViewById(R.id.ExamplePattern612WordMeanTextView1);
		if (wikiWordMeanTextView1 != null) {
			// Same thresholds as the word view, but the fixed widths are 240 and 360.
			if(iScreenWidth >= 960)
				wikiWordMeanTextView1.setWidth(iScreenWidth*480/960);
			else if(iScreenWidth <= 640)
				wikiWordMeanTextView1.setWidth(240);
			else 
				wikiWordMeanTextView1.setWidth(360);
			
			if (problemRecord != null) {
				if (problemRecord.getExampleRecord() != null) {
					try {
						// If the meaning is null, the exception is caught and the old text stays.
						// Size and color below are still applied.
						String strText = problemRecord.getExampleRecord().getStrWordMean().replaceAll("\n", ""); // 去除换行
						wikiWordMeanTextView1.setText(strText);
					}
					catch (Exception ex) {
						ex.printStackTrace();
					}
					wikiWordMeanTextView1.setTextSize(20);
					wikiWordMeanTextView1.setTextColor(ConstantsUtil.exampleWikiWordTextColor());
				}				
			}
		}	
		
		
		if(mRunnable == null){
			mRunnable = new Runnable() {
				public void run() {
					Message messageLogin = new Message();
					messageLogin.what = 288;
					mHandler.sendMessage(messageLogin);		
				}
			};
		}
		
		if(mRunnable1 == null){
			mRunnable1 = new Runnable() {
				public void run() {
					if (examplePattern612ButtonNext != null) {
						examplePattern612ButtonNext.setVisibility(View.VISIBLE);
					}
				}
			};
		}
		// No null check on this lookup, so a layout without this id throws here.
		examplePattern612ButtonNext = (Button) view.findViewById(R.id.ExamplePattern612ButtonNext);
		examplePattern612ButtonNext.setTextSize(22);
		examplePattern612ButtonNext.setText("继 续");
		try {
			if (!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern612ButtonNext.setBackgroundResource(R.drawable.ciyubianxi_button_backgroundd);
			}
			else {
				examplePattern612ButtonNext.setBackgroundResource(R.drawable.ciyubianxi_button_backgroundd_night);
			}

		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		catch (OutOfMemoryError ex1) {
			ex1.printStackTrace();
		}
		
		{
			if (!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern612ButtonNext.setTextColor(ConstantsUtil.buttonContinueTextColor());
			} else {
				examplePattern612ButtonNext.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
			}
		}

		// Stays hidden until mRunnable1 runs or the next layout posts it again.
		examplePattern612ButtonNext.setVisibility(View.GONE);
		examplePattern612ButtonNext.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// The pending reveal is removed so the button cannot reappear after being tapped,
				// and then mRunnable is posted 100 ms later.
				v.setVisibility(View.GONE);
				if (mRunnable1 != null) {
					mHandler.removeCallbacks(mRunnable1);
				}
				if (mRunnable != null) {
					mHandler.postDelayed(mRunnable, 100);
				}
			}
		});
		
		
		examplePattern612SentenceTextView1 = (TextView) view.findViewById(R.id.ExamplePattern612SentenceTextView1);
		if (examplePattern612SentenceTextView1 != null) {
			// Narrower than the other views. For example 1280 px gives 1280*360/960 = 480, 640 or
			// less gives 220, and widths in between give 300.
			if(iScreenWidth >= 960)
				examplePattern612SentenceTextView1.setWidth(iScreenWidth*360/960);
			else if(iScreenWidth <= 640)
				examplePattern612SentenceTextView1.setWidth(220);
			else 
				examplePattern612SentenceTextView1.setWidth(300);
			if (problemRecord != null) { 			
				if (problemRecord.getExampleRecord() != null) {
					try {
						String strText = problemRecord.getExampleRecord().getStrSentence();
						examplePattern612SentenceTextView1.setText(strText);
					}
					catch (Exception ex) {
						ex.printStackTrace();
					}
					examplePattern612SentenceTextView1.setTextSize(20);
					examplePattern612SentenceTextView1.setTextColor(Color.BLACK);
				}				
			}
		}
						
		examplePattern612SentenceTextView2 = (TextView) view.findViewById(R.id.ExamplePattern612SentenceTextView2);
		if (examplePattern612SentenceTextView2 != null) {
			// Uses the same widths as the meaning view: half the screen, 240 or 360.
			if(iScreenWidth >= 960)
				examplePattern612SentenceTextView2.setWidth(iScreenWidth*480/960);
			else if(iScreenWidth <= 640)
				examplePattern612SentenceTextView2.setWidth(240);
			else 
				examplePattern612SentenceTextView2.setWidth(360);
			
			if (problemRecord != null) { 			
				if (problemRecord.getExampleRecord() != null) {
					try {
						String strText = problemRecord.getExampleRecord().getStrExam_info();
						// Null or empty exam info clears the view's text, with no " * " prefix.
						if(!TextUtils.isEmpty(strText))
							examplePattern612SentenceTextView2.setText(" * "+strText);						
						else
							examplePattern612SentenceTextView2.setText("");
					}
					catch (Exception ex) {
						ex.printStackTrace();
					}
					examplePattern612SentenceTextView2.setTextSize(16);
					examplePattern612SentenceTextView2.setTextColor(Color.rgb( 156, 156, 156));
				}				
			}
		}
						
		
		// 播放小喇叭
		examplePattern612SentenceButtonPlay = (Button) view.findViewById(R.id.ExamplePattern612SentenceButtonPlay);
		if (examplePattern612SentenceButtonPlay != null) {
			try {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					examplePattern612SentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1);
				}
				else {
					examplePattern612SentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_night);
				}
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
			catch (OutOfMemoryError ex1) {
				ex1.printStackTrace();
			}

			// Sends message 206 with the current record.
			examplePattern612SentenceButtonPlay.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Message messageLogin = new Message();
					messageLogin.what = 206;
					messageLogin.obj = problemRecord;
					mHandler.sendMessage(messageLogin);
				}
			});
		}
		
		
		if (mRunnable1 != null) {
			// Each layout call posts another reveal. Earlier posts are removed first.
			mHandler.removeCallbacks(mRunnable1);
			mHandler.postDelayed(mRunnable1, 2000);
		}
		
	}
	
	
	
	@Override 
	public void stopPlayAnim() {
		try {
			if (animationDrawable != null) {
				animationDrawable.stop();
				if (examplePattern612SentenceButtonPlay != null) {
					try {
						if (!VeldetroApplication.getInstance().isbUseNightMode()) {
							examplePattern612SentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1);
						} else {
							examplePattern612SentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_night);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					} catch (OutOfMemoryError ex1) {
						ex1.printStackTrace();
					}
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		catch(OutOfMemoryError e){
			e.printStackTrace();
			System.gc();
		}
	}
		
	@Override
	public void playAnmi(){	 //播放动画	
		try {
			if (examplePattern612SentenceButtonPlay != null) {
				try {
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						examplePattern612SentenceButtonPlay.setBackgroundResource(R.drawable.play_anim);
					} else {
						examplePattern612SentenceButtonPlay.setBackgroundResource(R.drawable.play_anim_night);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				} catch (OutOfMemoryError ex1) {
					ex1.printStackTrace();
				}
				if (animationDrawable != null) {
					animationDrawable.stop();
					animationDrawable = null;
				}
				animationDrawable = (AnimationDrawable) examplePattern612SentenceButtonPlay.getBackground();
				if (animationDrawable != null) {
					animationDrawable.stop();
					animationDrawable.start();
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		catch(OutOfMemoryError e){
			e.printStackTrace();
			System.gc();
		}
	}
	
}
