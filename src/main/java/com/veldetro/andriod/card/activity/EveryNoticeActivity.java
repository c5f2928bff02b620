/*
 * Lets the user turn the daily word-study reminder on or off and pick its hour and minute on two
 * cyclic wheels. onCreate wires the switch so it shows or hides the wheel panel, sizes the wheel
 * text from the screen width, and preloads the wheels from the saved "H:M" time or from the
 * current clock time. Tapping the confirm label writes the choice to the application object and to
 * the "MyPrefsFile" preferences. It then sends the choice to the server on an
 * UpdateInfoFromInternetThread, schedules or cancels the local alarm, and finishes with RESULT_OK.
 */
package com.veldetro.andriod.card.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.View.MySlipSwitch;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;
import com.veldetro.andriod.card.wheelview.NumericWheelAdapter;
import com.veldetro.andriod.card.wheelview.WheelView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Date;

@NBSInstrumented
public class EveryNoticeActivity extends Activity
{
	private Handler mHandler;

	private TextView everynoticetoptextview;
	private TextView everynoticetoptextview2;

	private MySlipSwitch slipswitch_MSL;

	/**
	 * Fallback width for the text-size choice below, used when the display metrics cannot be read.
	 */
	private int iScreenWidth = 800;

	private LinearLayout timePicker1LinearLayout;

	private TextView timeSelectSure;

	/**
	 * Re-syncs the switch with the application's stored flag; it is posted once, from the end of
	 * onCreate.
	 */
	private Runnable mRunnable1 = null;
	
	/**
	 * Hour wheel (0 to 23) despite its name; the confirm handler reads it and showDateTimePicker1
	 * sets it.
	 */
	private WheelView wv_day;
	private WheelView wv_minute;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_every_notice);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
			finish();
		}
		
		// Read once here, only to pick the wheel panel's starting visibility further down.
		boolean bUseEveryNotice = VeldetroApplication.getInstance().isbOpenEveryNotice();
		
		try {
			slipswitch_MSL = (MySlipSwitch) findViewById(R.id.main_myslipswitch);
			if (slipswitch_MSL != null) {
				slipswitch_MSL.setImageResource(R.drawable.bkg_switch, R.drawable.bkg_switch2, R.drawable.btn_slip);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
			finish();
		}

		if (slipswitch_MSL != null) {
			try {
				// The panel is looked up later in onCreate, so the listener checks it for null on
				// each switch instead of capturing it now.
				slipswitch_MSL.setOnSwitchListener(new MySlipSwitch.OnSwitchListener() {
					@Override
					public void onSwitched(boolean isSwitchOn) {
						if (isSwitchOn) {
							if (timePicker1LinearLayout != null) {
								timePicker1LinearLayout.setVisibility(View.VISIBLE);
							}
						} else {
							if (timePicker1LinearLayout != null) {
								timePicker1LinearLayout.setVisibility(View.GONE);
							}
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				default:
					break;
				}
			}
		};

		if (mRunnable1 == null)
			mRunnable1 = new Runnable() {
				public void run() {
					boolean bUseEveryNotice = VeldetroApplication.getInstance().isbOpenEveryNotice();
					if (slipswitch_MSL != null)
						slipswitch_MSL.updateSwitchState(bUseEveryNotice);
				}
			};

		LinearLayout timeSelectBack = (LinearLayout) findViewById(R.id.timeSelectBack);
		if (timeSelectBack != null)
			timeSelectBack.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					setResult(RESULT_CANCELED, null);
					finish();
				}
			});
		
		timePicker1LinearLayout = (LinearLayout) findViewById(R.id.timePicker1LinearLayout);
		if (timePicker1LinearLayout != null) {
			if (bUseEveryNotice)
				timePicker1LinearLayout.setVisibility(View.VISIBLE);
			else
				timePicker1LinearLayout.setVisibility(View.GONE);
		}

		timeSelectSure = (TextView) findViewById(R.id.timeSelectSure);
		if (timeSelectSure != null) {
			timeSelectSure.setVisibility(View.VISIBLE);
			timeSelectSure.setTextColor(Color.WHITE);
			timeSelectSure.setTextSize(18);
			timeSelectSure.setText("确定");

			timeSelectSure.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					// When the switch view was not found, nothing is saved and the activity stays
					// open.
					if (slipswitch_MSL != null) {
						boolean isSwitchOn = slipswitch_MSL.getSwitchState();
						VeldetroApplication.getInstance().setbOpenEveryNotice(isSwitchOn);
						
						SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
						SharedPreferences.Editor edit = settings.edit();
						if (isSwitchOn) {
							edit.putInt("is_open_every_notice", 1);
						} else {
							edit.putInt("is_open_every_notice", 0);
							ConstantsUtil.popupToastByText(EveryNoticeActivity.this, "闹钟关闭", 10000);
						}

						// Only today's date is kept; the hour and minute come from the wheels.
						// getYear and the matching Date constructor both count years from 1900, so
						// the rebuild below lands on today.
						Date date = new Date();
						int iYear = date.getYear();
						int iMonth = date.getMonth();
						int iDay = date.getDate();
						// Both stay 0 when the reminder is turned off or a wheel is missing, so
						// the time sent is today's midnight.
						int iHour = 0;
						int iMinute = 0;
						if (isSwitchOn) {
							if (wv_day != null && wv_minute != null) {
								iHour = wv_day.getCurrentItem();
								iMinute = wv_minute.getCurrentItem();
								// Unpadded: hour 7 and minute 5 give "7:5", the same form that
								// showDateTimePicker parses back.
								String strSetTime = String.format("%d:%d", iHour, iMinute);
								VeldetroApplication.getInstance().setStrEveryNoticeTime(strSetTime);
								edit.putString("every_notice_time", strSetTime);
							}
						} else {
							VeldetroApplication.getInstance().setStrEveryNoticeTime("");
							edit.putString("every_notice_time", "");
						}
						// commit writes synchronously, so the preferences are stored before the
						// server request and the alarm change below.
						edit.commit();
						Date scheduledDate = new Date(iYear, iMonth, iDay, iHour, iMinute, 0);

						// today's reminder time in seconds since the epoch
						long lTime = scheduledDate.getTime();
						// Milliseconds become seconds since the epoch, which are sent to the
						// server as a decimal string.
						lTime /= 1000;
						int iSetTime = (int) (lTime);
						String timeValue = "" + iSetTime;

						// Both values are set before start() so they are in place when the thread
						// runs.
						UpdateInfoFromInternetThread updateThread = new UpdateInfoFromInternetThread(null, 49);
						updateThread.setbSetEveryNoticeOpen(isSwitchOn);
						updateThread.setStrEveryNoticeTime(timeValue);
						updateThread.start();

						// The alarm uses the wheel hour and minute directly; the seconds value
						// above goes only to the upload thread.
						if (isSwitchOn)
							VeldetroApplication.getInstance().openEveryNoticeService(iHour, iMinute, true);
						else
							VeldetroApplication.getInstance().closeEveryNoticeAlarm();

						setResult(RESULT_OK, null);
						finish();
					}
				}
			});
		}

		everynoticetoptextview = (TextView) findViewById(R.id.everynoticetoptextview);
		if (everynoticetoptextview != null) {
			everynoticetoptextview.setVisibility(View.VISIBLE);
			everynoticetoptextview.setTextColor(Color.GRAY);
			everynoticetoptextview.setTextSize(22);
			everynoticetoptextview.setText("每日提醒我背单词");
		}
		
		everynoticetoptextview2 = (TextView) findViewById(R.id.everynoticetoptextview2);
		if (everynoticetoptextview2 != null) {
			everynoticetoptextview2.setVisibility(View.VISIBLE);
			everynoticetoptextview2.setTextColor(Color.GRAY);
			everynoticetoptextview2.setTextSize(15);
			everynoticetoptextview2.setText("开启就能每天收到包过组合给您的背单词提醒哦。");
		}
		
		// Hour wheel: values 0 to 23 wrap around, and the wheel position equals the hour.
		wv_day = (WheelView) findViewById(R.id.day);
		if(wv_day != null){
			wv_day.setAdapter(new NumericWheelAdapter(0, 23));
			wv_day.setCyclic(true);
			wv_day.setLabel("时");
		}
		
		wv_minute = (WheelView) findViewById(R.id.minute);
		if(wv_minute != null){
			wv_minute.setAdapter(new NumericWheelAdapter(0, 59));
			wv_minute.setCyclic(true);
			wv_minute.setLabel("分");
		}

		DisplayMetrics outMetrics = new DisplayMetrics();
		try {
			getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
			iScreenWidth = outMetrics.widthPixels;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Example: a width of 720 gives 20, 480 gives 16, 800 to 959 keeps 24, 1080 gives 28 and
		// 1440 gives 32.
		int textSize = 24;
		if (iScreenWidth < 800) {
			if (iScreenWidth > 480)
				textSize = 20;
			else
				textSize = 16;
		} else if (iScreenWidth >= 1150) {
			textSize = 32;
		} else if (iScreenWidth >= 960 && iScreenWidth < 1150) {
			textSize = 28;
		}
		
		if(wv_day != null)
			wv_day.TEXT_SIZE = textSize;
		if(wv_minute != null)
			wv_minute.TEXT_SIZE = textSize;
		
		// A saved time restores the wheels. An empty value means no time was saved or the reminder
		// was turned off, so the wheels start at the current clock time.
		String strSetDate = VeldetroApplication.getInstance().getStrEveryNoticeTime();
		if(!TextUtils.isEmpty(strSetDate)){
			showDateTimePicker(strSetDate);
		} else {
			Date curTime = new Date();
			int iHour = curTime.getHours();
			int iMinute = curTime.getMinutes();
			showDateTimePicker1(iHour, iMinute);
		}
		
		// Delayed by 50 ms, so the switch is set from the stored flag after onCreate returns.
		mHandler.postDelayed(mRunnable1, 50);
	}

	/**
	 * Parses an "H:M" string and moves the wheels to it. A string with no colon, or one starting
	 * with a colon, leaves 0:0. A non-numeric part throws; the exception is caught before the
	 * wheels are touched, so they keep their defaults.
	 */
	private void showDateTimePicker(String strSetDate)
	{
		int iHour = 0;
		int iMinute = 0;
		try {
			if(!TextUtils.isEmpty(strSetDate)){
				int iFenggeIndex = strSetDate.indexOf(":");
				if(iFenggeIndex > 0 && iFenggeIndex < strSetDate.length()){
					String strHour = strSetDate.substring(0, iFenggeIndex);
					iHour = Integer.valueOf(strHour);
					String strMinute = strSetDate.substring(iFenggeIndex + 1);
					iMinute = Integer.valueOf(strMinute);
				}
			}
			
			showDateTimePicker1(iHour, iMinute);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Wheel positions equal the values because both adapters start at 0; a missing wheel throws,
	 * and the exception is only logged.
	 */
	private void showDateTimePicker1(int iHour, int iMinute)
	{
		try {
			wv_day.setCurrentItem(iHour);
			wv_minute.setCurrentItem(iMinute);
		} catch (Exception e) {
			e.printStackTrace();
		}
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

}
