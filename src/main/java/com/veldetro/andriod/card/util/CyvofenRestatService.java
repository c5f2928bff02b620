/*
 * Runs once per start: it reads the daily reminder switch and an "H:MM" time from the private
 * "MyPrefsFile" preferences, and it schedules a one-shot wakeup alarm that broadcasts the receiver
 * action at that time. The alarm is set for today if the time has not passed, and for tomorrow
 * otherwise. setlAlarm also shows a toast with the chosen month, day and time. The service then
 * stops itself, and it offers no binding.
 */
package com.veldetro.andriod.card.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CyvofenRestatService extends Service{

	@Override
	public void onCreate() {
		super.onCreate();
		
	}
	@Override
    public IBinder onBind(Intent paramIntent)
    {
        return null;
    }

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
        // Scheduling happens only when is_open_every_notice is exactly 1. Any other value,
        // including the default 0, skips straight to stopSelf.
        SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        int iIsOpenEveryNotice = settings.getInt("is_open_every_notice", 0);
        if(iIsOpenEveryNotice == 1) {
			String strTime = settings.getString("every_notice_time", "");
			if(!TextUtils.isEmpty(strTime)) {
				int iPos = strTime.indexOf(":");
				// iPos > 0 needs at least one hour digit before the colon, so "7:30" splits into
				// hour 7 and minute 30. A non-numeric part, or nothing after the colon, throws
				// NumberFormatException, which is caught so the service still stops.
				if(iPos > 0 && iPos < strTime.length()) {
					try {
						int iHour = Integer.valueOf(strTime.substring(0, iPos));
						int iMinute = Integer.valueOf(strTime.substring(iPos + 1));
						setlAlarm(iHour, iMinute);
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			}
        }
        
		// Stopping here means the service lives for just this one onStart call.
		try {
			stopSelf();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private void setlAlarm(int mHour, int mMinute) {
		AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);
		Intent intent = new Intent();  
		intent.setAction("com.veldetro.andriod.card.util.CyvofenAlarmBroadcastReceiver");
		// The same request code 0 and the same action give an equal PendingIntent each time, so
		// AlarmManager.set replaces any earlier alarm instead of adding a second one.
		PendingIntent pi = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 0);
		long time1 = System.currentTimeMillis();//1970.1.1至今的绝对毫秒数
		
		Date dateNow = new Date();
		int mYear = dateNow.getYear();
		int mMonth = dateNow.getMonth();
		int mDay = dateNow.getDate();
		// The deprecated Date constructor takes the year as an offset from 1900 and a zero-based
		// month, which is exactly what getYear and getMonth return. The result is today at the
		// given hour and minute in local time, with seconds set to zero.
		Date date2 = new Date(mYear, mMonth, mDay, mHour, mMinute, 0);//1970.1.1至指定时间的绝对毫秒数
		long time2 = date2.getTime();
		
		// A time equal to now counts as today. For example, at 21:00 a setting of 20:30 is already
		// past, so 24 hours are added and the alarm fires at 20:30 tomorrow.
		if(time2 - time1 >= 0) {
			am.set(AlarmManager.RTC_WAKEUP, time2, pi);//设置单次报警
		} else {
			time2 = time2 +  24 * 60 * 60 * 1000;
			am.set(AlarmManager.RTC_WAKEUP, time2, pi);//设置单次报警
		}
		
		try {
			Date date3 = new Date(time2);
			SimpleDateFormat bartDateFormat = new SimpleDateFormat("MM-dd HH:mm");
			String strSetDay1 = bartDateFormat.format(date3);
			// The toast shows the scheduled time formatted as "MM-dd HH:mm".
			ConstantsUtil.popupToastByText(getApplicationContext(), "百词斩下次提醒时间是" + strSetDay1, 60000);
		} catch(Exception e) {
			e.printStackTrace();
		}
	
	
	}
	
	@Override
    public boolean onUnbind(Intent paramIntent)
    {
        return false;
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
