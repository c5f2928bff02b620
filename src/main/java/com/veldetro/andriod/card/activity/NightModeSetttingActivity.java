/*
 * Lets the user flip five study settings and keeps three copies in step: the switch positions, the
 * flags on the VeldetroApplication singleton and the stored ints. Each toggle is applied and
 * committed at once by its own listener, and the sure button reads all five positions and commits
 * them again together before finishing. A runnable posted 50 ms after onCreate moves the switches
 * to the application's current flags, so the screen opens showing the current settings. The second
 * switch is inverted against its flag and key: on means sound effects play. Back, the back area
 * and sure all finish with RESULT_OK and no data.
 */
package com.veldetro.andriod.card.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.View.MySlipSwitch;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Settings screen with five slide switches, each mirrored into VeldetroApplication and saved as 1/0
 * ints under "MyPrefsFile".
 */
@NBSInstrumented
public class NightModeSetttingActivity extends Activity{

	/**
	 * In order, the switches drive night mode, the answer sound effect (inverted), default
	 * sentence translation, portrait mode and the word meaning shown with images.
	 */
	private MySlipSwitch slipswitch_MSL;
	private MySlipSwitch slipswitch_MSL2;
	private MySlipSwitch slipswitch_MSL3;
	private MySlipSwitch slipswitch_MSL4;
	private MySlipSwitch slipswitch_MSL5;
	
	/**
	 * Static, so it is shared by every instance of this screen: each onCreate replaces it, and any
	 * instance's onDestroy sets it to null.
	 */
	private static Handler mHandler;
	/**
	 * Copies the application flags into the switches; it is built in onCreate, posted once, and
	 * removed in onDestroy if still pending.
	 */
	private Runnable mRunnable1 = null;
	
	/**
	 * The ten labels come in pairs, a title at 18 sp and a hint at 15 sp, one pair per switch in
	 * the same order as the switch fields.
	 */
	private TextView everynoticetoptextview;
	private TextView everynoticetoptextview2;
	private TextView everynoticetoptextview3;
	private TextView everynoticetoptextview4;
	private TextView everynoticetoptextview5;
	private TextView everynoticetoptextview6;
	private TextView everynoticetoptextview7;
	private TextView everynoticetoptextview8;
	private TextView everynoticetoptextview9;
	private TextView everynoticetoptextview10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			setContentView(R.layout.activity_night_mode_settting);
		} catch (Exception e) {
			e.printStackTrace();
		}catch (OutOfMemoryError e) {
			// Running out of memory while inflating finishes the activity, yet onCreate keeps
			// going, so the view lookups below may return null.
			e.printStackTrace();
			System.gc();
			NightModeSetttingActivity.this.finish();
		}
		try {
			//MySlipSwitch 图片
            slipswitch_MSL =  (MySlipSwitch)findViewById(R.id.main_myslipswitch);
            slipswitch_MSL2 =  (MySlipSwitch)findViewById(R.id.main_myslipswitch2);
            slipswitch_MSL3 =  (MySlipSwitch)findViewById(R.id.main_myslipswitch3);
            slipswitch_MSL4 =  (MySlipSwitch)findViewById(R.id.main_myslipswitch4);
            slipswitch_MSL5 =  (MySlipSwitch)findViewById(R.id.main_myslipswitch5);
            
            // Every switch gets the same three drawables. If a lookup returned null, the call on
            // it throws and the catch logs it, so the switches after it get no images.
            slipswitch_MSL.setImageResource(R.drawable.bkg_switch, R.drawable.bkg_switch2, R.drawable.btn_slip);
            slipswitch_MSL2.setImageResource(R.drawable.bkg_switch, R.drawable.bkg_switch2, R.drawable.btn_slip);
            slipswitch_MSL3.setImageResource(R.drawable.bkg_switch, R.drawable.bkg_switch2, R.drawable.btn_slip);
            slipswitch_MSL4.setImageResource(R.drawable.bkg_switch, R.drawable.bkg_switch2, R.drawable.btn_slip);
            slipswitch_MSL5.setImageResource(R.drawable.bkg_switch, R.drawable.bkg_switch2, R.drawable.btn_slip);
            
            } catch (Exception e) {
			e.printStackTrace();
		}catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
			NightModeSetttingActivity.this.finish();
		}
		
		try {
            // Each listener applies its toggle straight away, updating the application flag and
            // committing the matching key. A change therefore survives even if the screen is left
            // without pressing sure.
            if(slipswitch_MSL!= null ){
            	slipswitch_MSL.setOnSwitchListener(new MySlipSwitch.OnSwitchListener() {
            		
            		@Override
            		public void onSwitched(boolean isSwitchOn) {	
            			/**
            			 * 夜间模式
            			 */
            			VeldetroApplication.getInstance().setbUseNightMode(isSwitchOn);
            			//同时记录一下设置
            			SharedPreferences settings = getSharedPreferences(
            					"MyPrefsFile", MODE_PRIVATE);
            			SharedPreferences.Editor edit = settings.edit();
            			
            			// The value is stored as 1 for on and 0 for off, the same format every key
            			// in this screen uses.
            			if (isSwitchOn) {
            				edit.putInt("is_open_night_mode", 1);
            			} else {
            				edit.putInt("is_open_night_mode", 0);
            			}
            			// commit writes to storage before it returns, on the main thread.
            			edit.commit();
            		}
            	});
            }
            
            if(slipswitch_MSL2!= null ){
            	slipswitch_MSL2.setOnSwitchListener(new MySlipSwitch.OnSwitchListener() {
            		
            		@Override
            		public void onSwitched(boolean isSwitchOn) {	
            			/**
            			 * 关闭音效
            			 */
            			VeldetroApplication.getInstance().setbIsCloseStudyWordMusicEffect(!isSwitchOn);
            			//同时记录一下设置
            			SharedPreferences settings = getSharedPreferences(
            					"MyPrefsFile", MODE_PRIVATE);
            			SharedPreferences.Editor edit = settings.edit();
            			
            			// The logic is inverted here: switch on means effects are not closed, so
            			// the flag becomes false and is_close_music_effect is written as 0, while
            			// switch off writes 1.
            			if (!isSwitchOn) {
            				edit.putInt("is_close_music_effect", 1);
            			} else {
            				edit.putInt("is_close_music_effect", 0);
            			}
            			edit.commit();
            		}
            	});
            }
            
            if(slipswitch_MSL3!= null ){
            	slipswitch_MSL3.setOnSwitchListener(new MySlipSwitch.OnSwitchListener() {
            		
            		@Override
            		public void onSwitched(boolean isSwitchOn) {	
            			/**
            			 * 例句翻译
            			 */
            			VeldetroApplication.getInstance().setbIsDefaultDisplaySentenceTranslate(isSwitchOn);
            			//同时记录一下设置
            			SharedPreferences settings = getSharedPreferences(
            					"MyPrefsFile", MODE_PRIVATE);
            			SharedPreferences.Editor edit = settings.edit();
            			
            			if (isSwitchOn) {
            				edit.putInt("is_default_display_sentence_translate", 1);
            			} else {
            				edit.putInt("is_default_display_sentence_translate", 0);
            			}
            			edit.commit();
            		}
            	});
            }
            
            if(slipswitch_MSL4!= null ){
            	slipswitch_MSL4.setOnSwitchListener(new MySlipSwitch.OnSwitchListener() {
            		
            		@Override
            		public void onSwitched(boolean isSwitchOn) {	
            			/**
            			 * 竖屏
            			 */
            			VeldetroApplication.getInstance().setbIsDefaultDisplayPortraitMode(isSwitchOn);
            			//同时记录一下设置
            			SharedPreferences settings = getSharedPreferences(
            					"MyPrefsFile", MODE_PRIVATE);
            			SharedPreferences.Editor edit = settings.edit();
            			
            			if (isSwitchOn) {
            				edit.putInt("is_default_display_portrait_mode", 1);
            			} else {
            				edit.putInt("is_default_display_portrait_mode", 0);
            			}
            			edit.commit();
            		}
            	});
            }
            
            if(slipswitch_MSL5!= null ){
            	slipswitch_MSL5.setOnSwitchListener(new MySlipSwitch.OnSwitchListener() {		
            		@Override
            		public void onSwitched(boolean isSwitchOn) {	
            			/**
            			 * 显示图片对应中文
            			 */
            			VeldetroApplication.getInstance().setbDefaultSettingSelectDisplayWordMeanInImage(isSwitchOn);
            			//同时记录一下设置
            			SharedPreferences settings = getSharedPreferences(
            					"MyPrefsFile", MODE_PRIVATE);
            			SharedPreferences.Editor edit = settings.edit();
            			
            			if (isSwitchOn) {
            				edit.putInt("is_default_display_word_mean_in_image", 1);
            			} else {
            				edit.putInt("is_default_display_word_mean_in_image", 0);
            			}
            			edit.commit();
            		}
            	});
            }
            } catch (Exception e) {
            	e.printStackTrace();
            }
            
	    	//返回按钮
	    	LinearLayout everyNoticeBack = (LinearLayout) findViewById(R.id.timeSelectBack);
	    	// The back area leaves without reading the switches again, because the listeners have
	    	// already saved every change.
	    	if (everyNoticeBack != null)
	    	{
	    		everyNoticeBack.setOnClickListener(new View.OnClickListener()
	    		{			
	    			@Override
	    			public void onClick(View v)
	    			{
	    				setResult(RESULT_OK, null);
	    				NightModeSetttingActivity.this.finish();
	    			}
	    		});
	    	}
	    	
	    	TextView everyNoticeSure = (TextView) findViewById(R.id.timeSelectSure);
	    	if (everyNoticeSure != null)
	    	{
	    		everyNoticeSure.setVisibility(View.VISIBLE);
	    		everyNoticeSure.setTextColor(Color.WHITE);
	    		everyNoticeSure.setTextSize(18);
	    		// The sure label is made visible and styled white at 18 sp in code.
	    		everyNoticeSure.setText("确定");
	    		everyNoticeSure.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// If any switch was not found, nothing is saved and the screen stays open.
						if (slipswitch_MSL == null || slipswitch_MSL2 == null || slipswitch_MSL3==null||slipswitch_MSL4==null  || slipswitch_MSL5==null )
						{
							return;
						}

						// The application flags are set from the current positions first, and then
						// the same values go to storage.
						boolean isSwitchOn = slipswitch_MSL.getSwitchState();
						VeldetroApplication.getInstance().setbUseNightMode(isSwitchOn);
						boolean isSwitchOn2 = slipswitch_MSL2.getSwitchState();
						// This uses the same inversion as the second listener: switch on sets the
						// close flag to false.
						VeldetroApplication.getInstance().setbIsCloseStudyWordMusicEffect(!isSwitchOn2);
						boolean isSwitchOn3 = slipswitch_MSL3.getSwitchState();
						
						VeldetroApplication.getInstance().setbIsDefaultDisplaySentenceTranslate(isSwitchOn3);
						boolean isSwitchOn4 = slipswitch_MSL4.getSwitchState();
						VeldetroApplication.getInstance().setbIsDefaultDisplayPortraitMode(isSwitchOn4);   	
						boolean isSwitchOn5 = slipswitch_MSL5.getSwitchState();
						VeldetroApplication.getInstance().setbDefaultSettingSelectDisplayWordMeanInImage(isSwitchOn5);
						
						//同时记录一下设置
						SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
						// One editor collects all five keys, so the single commit below writes
						// them together.
						SharedPreferences.Editor edit = settings.edit();
						if (isSwitchOn)
						{
							edit.putInt("is_open_night_mode", 1);
						}
						else
						{
							edit.putInt("is_open_night_mode", 0);
						}
						
						if (!isSwitchOn2)
						{
							edit.putInt("is_close_music_effect", 1);
						}
						else
						{
							edit.putInt("is_close_music_effect", 0);
						}
						if (isSwitchOn3)
						{
							edit.putInt("is_default_display_sentence_translate", 1);
						}
						else
						{
							edit.putInt("is_default_display_sentence_translate", 0);
						}
						if (isSwitchOn4)
						{
							edit.putInt("is_default_display_portrait_mode", 1);
						}
						else
						{
							edit.putInt("is_default_display_portrait_mode", 0);
						}
						if (isSwitchOn5)
						{
							edit.putInt("is_default_display_word_mean_in_image", 1);
						}
						else
						{
							edit.putInt("is_default_display_word_mean_in_image", 0);
						}
						edit.commit();
						
						// Finishes with RESULT_OK and no data Intent, the same as both back paths.
						setResult(RESULT_OK, null);
						
						NightModeSetttingActivity.this.finish();
					}
				});
	    	}
	    	
	    	// The handler is created on the main thread, so runnables posted to it run there;
	    	// every message falls to the empty default case.
	    	mHandler=new Handler() {
		        public void handleMessage(Message msg) {   // handle message	        	
		        	switch(msg.what)
		        	{
		        	default:
		        	break;
		        	}
		        }
			};
	        
			everynoticetoptextview = (TextView)findViewById(R.id.everynoticetoptextview);
			if (everynoticetoptextview != null)
			{
				everynoticetoptextview.setVisibility(View.VISIBLE);
				everynoticetoptextview.setTextColor(Color.GRAY);
				everynoticetoptextview.setTextSize(18);
				everynoticetoptextview.setText("包大人模式");
			}
			everynoticetoptextview2 = (TextView)findViewById(R.id.everynoticetoptextview2);
			if (everynoticetoptextview2 != null)
			{
				everynoticetoptextview2.setVisibility(View.VISIBLE);
				everynoticetoptextview2.setTextColor(Color.GRAY);
				everynoticetoptextview2.setTextSize(15);
				everynoticetoptextview2.setText("开启就切换到夜间模式哦～");
			}
			
			everynoticetoptextview3 = (TextView)findViewById(R.id.everynoticetoptextview3);
			if (everynoticetoptextview3 != null)
			{
				everynoticetoptextview3.setVisibility(View.VISIBLE);
				everynoticetoptextview3.setTextColor(Color.GRAY);
				everynoticetoptextview3.setTextSize(18);
				everynoticetoptextview3.setText("正确错误提示音");
			}
			everynoticetoptextview4 = (TextView)findViewById(R.id.everynoticetoptextview4);
			if (everynoticetoptextview4 != null)
			{
				everynoticetoptextview4.setVisibility(View.VISIBLE);
				everynoticetoptextview4.setTextColor(Color.GRAY);
				everynoticetoptextview4.setTextSize(15);
				everynoticetoptextview4.setText("关掉就听不到 “叮叮叮” 的提示音了呢~");
			}
			
			everynoticetoptextview5 = (TextView)findViewById(R.id.everynoticetoptextview5);
			if (everynoticetoptextview5 != null)
			{
				everynoticetoptextview5.setVisibility(View.VISIBLE);
				everynoticetoptextview5.setTextColor(Color.GRAY);
				everynoticetoptextview5.setTextSize(18);
				everynoticetoptextview5.setText("例句翻译");
			}
			everynoticetoptextview6 = (TextView)findViewById(R.id.everynoticetoptextview6);
			if (everynoticetoptextview6 != null)
			{
				everynoticetoptextview6.setVisibility(View.VISIBLE);
				everynoticetoptextview6.setTextColor(Color.GRAY);
				everynoticetoptextview6.setTextSize(15);
				everynoticetoptextview6.setText("打开直接显示例句翻译,不想看关了就好了呦~");
			}
			
			everynoticetoptextview7 = (TextView)findViewById(R.id.everynoticetoptextview7);
			if (everynoticetoptextview7 != null)
			{
				everynoticetoptextview7.setVisibility(View.VISIBLE);
				everynoticetoptextview7.setTextColor(Color.GRAY);
				everynoticetoptextview7.setTextSize(18);
				everynoticetoptextview7.setText("竖屏");
			}
			everynoticetoptextview8 = (TextView)findViewById(R.id.everynoticetoptextview8);
			if (everynoticetoptextview8 != null)
			{
				everynoticetoptextview8.setVisibility(View.VISIBLE);
				everynoticetoptextview8.setTextColor(Color.GRAY);
				everynoticetoptextview8.setTextSize(15);
				everynoticetoptextview8.setText("打开后就能用竖屏背单词了呢~");
			}
			
			everynoticetoptextview9 = (TextView)findViewById(R.id.everynoticetoptextview9);
			if (everynoticetoptextview9 != null)
			{
				everynoticetoptextview9.setVisibility(View.VISIBLE);
				everynoticetoptextview9.setTextColor(Color.GRAY);
				everynoticetoptextview9.setTextSize(18);
				everynoticetoptextview9.setText("显示图片对应中文");
			}
			everynoticetoptextview10 = (TextView)findViewById(R.id.everynoticetoptextview10);
			if (everynoticetoptextview10 != null)
			{
				everynoticetoptextview10.setVisibility(View.VISIBLE);
				everynoticetoptextview10.setTextColor(Color.GRAY);
				everynoticetoptextview10.setTextSize(15);
				everynoticetoptextview10.setText("打开后会在复习的同时显示对应的中文意思呢");
			}
			
			if (mRunnable1 == null)
			{
				mRunnable1 = new Runnable()
				{
					@Override
					public void run()
					{
						// Each switch is moved to the application's flag, not to the stored value,
						// so the screen shows whatever the application holds at that moment.
						boolean bUseEveryNotice = VeldetroApplication.getInstance().isbUseNightMode();
						if (slipswitch_MSL != null)
							slipswitch_MSL.updateSwitchState(bUseEveryNotice);
						 // The sound switch shows the negated close flag: a close flag of true
						 // leaves the switch off.
						 bUseEveryNotice = VeldetroApplication.getInstance().isbIsCloseStudyWordMusicEffect();
						if (slipswitch_MSL2 != null)
							slipswitch_MSL2.updateSwitchState(!bUseEveryNotice);
						 bUseEveryNotice = VeldetroApplication.getInstance().isbIsDefaultDisplaySentenceTranslate();
						if (slipswitch_MSL3 != null)
							slipswitch_MSL3.updateSwitchState(bUseEveryNotice);
						 bUseEveryNotice = VeldetroApplication.getInstance().isbIsDefaultDisplayPortraitMode();
							if (slipswitch_MSL4 != null)
								slipswitch_MSL4.updateSwitchState(bUseEveryNotice);
							bUseEveryNotice = VeldetroApplication.getInstance().isbDefaultSettingSelectDisplayWordMeanInImage();
							if (slipswitch_MSL5 != null)
								slipswitch_MSL5.updateSwitchState(bUseEveryNotice);
					}
				};
			}
			
			// The runnable is queued on the main looper and runs at least 50 ms later, after
			// onCreate has returned. The switches therefore start in their default position and
			// then move to the application's values.
			mHandler.postDelayed(mRunnable1, 50);
			
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first back event finishes the screen; auto-repeat events from a held key, with
		// a repeat count above 0, are ignored. A null event is treated as a first press.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (event == null)
			{
				setResult(RESULT_OK, null);
				NightModeSetttingActivity.this.finish();
			}
			else
			{
				if (event.getRepeatCount() == 0)
				{		
					setResult(RESULT_OK, null);
					NightModeSetttingActivity.this.finish();
				}
			}
		}
		// Returns false for every key, including back after finishing.
		return false;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		NBSApplicationStateMonitor.getInstance().activityStarted();
	}
	@Override
	protected void onStop() {
		super.onStop();
		NBSApplicationStateMonitor.getInstance().activityStopped();
	}
	@Override
	protected void onDestroy() {
		// Removing the pending runnable keeps it from touching the switches once this activity is
		// gone; the shared static handler is then cleared.
		if (mHandler != null) {
			if (mRunnable1 != null)
				mHandler.removeCallbacks(mRunnable1);
			mHandler = null;
		}
		super.onDestroy();
	}

}
