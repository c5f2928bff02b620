/*
 * Runs one daily notice pass each time it is started. It reads the saved "every_notice_time",
 * loads the notice tip sound and asks the notice database for the next undisplayed notice. Unless
 * the app's own task is on top, it plays the sound, posts a status-bar notification that opens
 * LoadingPageActivity, and saves the shown notice back with its display time. When a notice was
 * found, it then sets a one-shot RTC_WAKEUP alarm 24 hours after the notification's time,
 * broadcasting the receiver's action name, so the cycle repeats each day. It stops itself last,
 * waiting for the sound to finish if it is playing, and onDestroy releases the player.
 */
package com.veldetro.andriod.card.util;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.activity.LoadingPageActivity;
import com.veldetro.andriod.card.data.NoticeInfoRecord;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 百词斩-每日通知服务.
 */
public class CyvofenAlarmService extends Service {
	
	/**
	 * Static, so every instance shares one Handler; each onStart replaces it, and its
	 * handleMessage only reaches the default branch.
	 */
	private static Handler mHandler = null;
	
	//待发送的通知
	private Intent messageIntent = null;
	private PendingIntent messagePendingIntent = null;
	//通知识别ID初始值60万
	private int messageNotificationID = 600000;
	/**
	 * Built fresh in each onStart; its when field later becomes the base for the next alarm time.
	 */
	private Notification messageNotification = null;
	//定义通知管理对象
	private NotificationManager messageNotificatioManager = null;
	
	/**
	 * The notice picked by getServerMessage for this pass; null when the database is missing or
	 * has no undisplayed notice, and then no notification, save or next alarm happens.
	 */
	private NoticeInfoRecord NoticeInfoRecord1 = null;
	// 本地通知提示音
	private String strSoundFilePath = "";
	/**
	 * Stays null when the sound file can't be opened, so playback is skipped and the notification
	 * keeps only DEFAULT_LIGHTS.
	 */
	private MediaPlayer mMediaPlayer = null;
	
	
	//使用百词斩的包名判断是否在使用百词斩[如果百词斩正在使用，则无需提示]
	public static String MY_PKG_NAME = "com.veldetro.andriod.card";
	
	// 保存当前通知到数据库的任务
	private Runnable mRunnable = null;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				int what = msg.what;
				switch (what) {
				default:
					break;
				}
			}
		};
		
		
		// Wraps saveCurNoticeToSql for the notice held in NoticeInfoRecord1, checking it for null
		// and swallowing any exception.
		mRunnable = new Runnable() {

			@Override
			public void run() {
				try {
					if (NoticeInfoRecord1 != null )
					{
						saveCurNoticeToSql(NoticeInfoRecord1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		
		
		//消息通知栏
		messageNotification = new Notification();
		//设置通知在状态栏显示的图标
		messageNotification.icon = R.drawable.ic_cyvofen;
		//状态栏滚动显示的文字
		messageNotification.tickerText = "百词斩";
		// FLAG_AUTO_CANCEL removes the notification when the user taps it; DEFAULT_LIGHTS gives
		// way to DEFAULT_SOUND only if starting the tip sound throws.
		messageNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		messageNotification.defaults=Notification.DEFAULT_LIGHTS;
		Date now = new Date();
		// Defaults to now; a valid saved time overwrites it below, and this value later decides
		// when the next alarm fires.
		messageNotification.when = now.getTime();
		
		//读取用户设置的每日提示时间，作为通知时间
		SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		//每日提示时间，格式为 时:分
		String strEveryNoticeTime = settings.getString("every_notice_time", "");
		if(!TextUtils.isEmpty(strEveryNoticeTime)){
			
			// Example: "08:30" gives a separator index of 2, so "08" parses to 8 and "30" to 30; a
			// leading ":" gives index 0 and is skipped.
			int iFenggeIndex = strEveryNoticeTime.indexOf(":");
			if(iFenggeIndex > 0 && iFenggeIndex < strEveryNoticeTime.length()){
				try 
				{
					int iHour = Integer.valueOf(strEveryNoticeTime.substring(0,iFenggeIndex));
					int iMinute = Integer.valueOf(strEveryNoticeTime.substring(iFenggeIndex+1));
					Date dateNow = new Date();
					int mYear = dateNow.getYear();
					int mMonth = dateNow.getMonth();
					int mDay = dateNow.getDate();
					// The deprecated Date fields match on both sides: getYear returns year minus
					// 1900 and this constructor expects the same, and months are zero-based in
					// both, so the result is today at the saved hour and minute with zero seconds.
					Date date2 = new Date(mYear, mMonth, mDay, iHour, iMinute, 0);
					messageNotification.when = date2.getTime();
				}catch(Exception e)
				{
					// A part that is not a number throws NumberFormatException, which leaves when
					// at the current time.
					e.printStackTrace();
				}
				
			}
		}
		
		
		//得到通知管理对象
		messageNotificatioManager = (NotificationManager) this .getSystemService(NOTIFICATION_SERVICE);
		// Sound path is FileUtil's SDPATH plus cyvofen/noticetip.cyvofen.
		FileUtil fileUtils = new FileUtil();
		//每日提示声音文件
		strSoundFilePath = fileUtils.SDPATH+"cyvofen/"+"noticetip.cyvofen";
		//初始化声音播放器
		//播放器放在类级别中，在开始时初始化，防止多次读取文件
		FileDescriptor fd;
		FileInputStream fis = null;
		try {
			File file = new File(strSoundFilePath);
			// A missing file throws here before any player is created, so mMediaPlayer stays null.
			fis = new FileInputStream(file);
			fd = fis.getFD();
			mMediaPlayer = new MediaPlayer();
	        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	        mMediaPlayer.setDataSource(fd);
			// If prepare throws IOException, mMediaPlayer is already non-null, so later code still
			// treats the player as present.
			mMediaPlayer.prepare();
			mMediaPlayer.setLooping(false);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			// Runs whether setup succeeded or failed, closing the stream once the player has been
			// given its descriptor.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		
		//判断百词斩是否正在使用，是则无需提示
		boolean bIsWork = isCyvofenActivityActive(this.getApplicationContext());
		
		NoticeInfoRecord1 = getServerMessage();
		
		if(NoticeInfoRecord1 != null){

			String serverMessage = NoticeInfoRecord1.getStrNotice();
				
			try {
				// Sound plays only when the app is not in front; otherwise the player is never
				// started, so the stop step below stops the service at once.
				if(mMediaPlayer != null && bIsWork == false){
					mMediaPlayer.start();
				}
			} catch (Exception e) {
				e.printStackTrace();
				//提示音播放失败，使用手机默认通知声音
				messageNotification.defaults = Notification.DEFAULT_SOUND; 
			}
			
			if(!bIsWork){
				//在状态栏显示通知
				messageIntent = new Intent(this,LoadingPageActivity.class);
				//在Intent中携带相关参数
				messageIntent.putExtra("CYVOFEN_ALARM_FLG", 1);
				//PendingIntent表示处理Intent的动作
				messagePendingIntent = PendingIntent.getActivity(this, 0, messageIntent, 0);
				
				messageNotification.setLatestEventInfo(this, "百词斩", serverMessage, messagePendingIntent);
				//NotificationManager将通知发送到状态栏
				//其中id是应用程序提供的一个标识，该标识唯一 
				//标志正在发送的通知。稍后，应用程序会使用此参数更新、 清除或替换此通知。 
				//任何先前的通知使用与应用程序相同的标识会被都覆盖掉。 
				//Notification 对象定义实际出现在用户的状态栏。 
				messageNotificatioManager.notify(messageNotificationID, messageNotification); 
			}else{
				Log.i("DBDemo_DBHelper","百词斩正在使用，取消本次通知");
				try {
					// Removes whatever notification holds the ID now in messageNotificationID,
					// which is 600000 unless this instance has already counted up.
					messageNotificatioManager.cancel(messageNotificationID);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			
			//设置励志信息表现时间
			NoticeInfoRecord1.setLgDateTime(now.getTime());
			//单次通知信息表识别ID加1
			messageNotificationID++;
			
			//从系统服务中获得闹钟管理器
			AlarmManager alarmManager=(AlarmManager) getSystemService(ALARM_SERVICE); 
			// The next alarm is set whether or not the app was in front, but only when a notice
			// was found; with no notice, this pass ends without scheduling another.
			Intent accessServicesIntent=new Intent(); 
			//为intent设置action，由BaicizhanAlarmBroadcastReceiver接收
			accessServicesIntent.setAction("com.veldetro.andriod.card.util.CyvofenAlarmBroadcastReceiver"); 
			// FLAG_ONE_SHOT lets this PendingIntent fire once; because each pass sets a new one,
			// the cycle moves forward one day at a time.
			PendingIntent pendcardIntent=PendingIntent.getBroadcast(this,0,accessServicesIntent,PendingIntent.FLAG_ONE_SHOT); 
			//设置下次闹钟
			if(messageNotification != null){
				// Example: with a saved time of 08:30, when is today at 08:30 and the alarm goes
				// off at 08:30 tomorrow; with no saved time it is now plus 86,400,000 ms.
				long oneTime=messageNotification.when+24*60*60*1000; 
				alarmManager.set(AlarmManager.RTC_WAKEUP, oneTime, pendcardIntent);
			}else{
				long oneTime=now.getTime()+24*60*60*1000; 
				alarmManager.set(AlarmManager.RTC_WAKEUP, oneTime, pendcardIntent);
			}
			
			// The notice is written back only when it was shown, so a notice skipped because the
			// app was in front is not saved.
			try {
				
				//保存通知信息到数据库
				if(bIsWork == false && NoticeInfoRecord1 != null){
					saveCurNoticeToSql(NoticeInfoRecord1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		try {
			// One pass per start; stops once the tip sound ends, and onDestroy then releases the player.
			if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
				mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						stopSelf();
					}
				});
			} else {
				this.stopSelf();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * 百词斩是否正在使用
	 * @param context :请传入getApplicationContext()
	 * @return
	 */
	public static boolean isCyvofenActivityActive(Context context){

		// Only the most recent task is checked, and it counts as active only when both its top and
		// base activities belong to MY_PKG_NAME; any exception leaves the result false.
		boolean bIsActive = false;
			
		try{
			ActivityManager mActivityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
			
			List<ActivityManager.RunningTaskInfo> runningTasks = mActivityManager.getRunningTasks(1);
			for(ActivityManager.RunningTaskInfo info : runningTasks){
				if(info.topActivity.getPackageName().equals(MY_PKG_NAME)
						&& info.baseActivity.getPackageName().equals(MY_PKG_NAME))
				{
					bIsActive = true;
					break;
				}
                // Logged only for a task that did not match.
                Log.i("DBDemo_DBHelper","当前运行的任务有:"+info.topActivity.getPackageName());
            }
		     
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return bIsActive;
	}
	
	
	/**
	 * 保存当次通知数据到数据库
	 * @param NoticeInfoRecord
	 * @return boolean
	 */
	public boolean saveCurNoticeToSql(NoticeInfoRecord NoticeInfoRecord){
		boolean bSaveSuccess = false;
		try {
			
			// Each call opens its own DBHelper on the SD-card database file and closes it after
			// the save; nothing is written when getDb returns null.
			DBHelper topicDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()+"cyvofen/"+"baicizhaneverynotice.sqlite");
			if(topicDBManager != null
					&& topicDBManager.getDb() != null){
				//数据库存在且合法的处理
				//保存当次通知数据到数据库
				topicDBManager.saveCurNoticeToSql(NoticeInfoRecord);
				
				topicDBManager.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}catch(StackOverflowError e1){
			e1.printStackTrace();
		}
		
		return bSaveSuccess;
	}
	
	/**
	 * 获取最新的一条未显示的通知
	 * @return
	 */
	public NoticeInfoRecord getServerMessage(){
		NoticeInfoRecord NoticeInfoRecord = null;
		try {
			// Asks for the unread count plus one undisplayed notices and keeps the first; for
			// example, 3 unread requests 4. A null or empty list, or a missing database, returns
			// null.
			DBHelper topicDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()+"cyvofen/"+"baicizhaneverynotice.sqlite");
			if(topicDBManager != null
					&& topicDBManager.getDb() != null){
				//数据库存在且合法的处理
				//获取未读的通知数量
					int iUnReadNoticeCount = topicDBManager.GetNotReadNoticeCount();

					//获取最新的一条可读的通知
					ArrayList<NoticeInfoRecord> NoticeInfoRecordList = topicDBManager.getAllNotDisplayNoticeTips(iUnReadNoticeCount+1);
					if(NoticeInfoRecordList != null && NoticeInfoRecordList.size()>0){
						NoticeInfoRecord = NoticeInfoRecordList.get(0);
					}
				
				topicDBManager.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}catch(StackOverflowError e1){
			e1.printStackTrace();
		}
		
		return NoticeInfoRecord;
	}	

	@Override
	public boolean onUnbind(Intent intent) {
		return false;
	}

	@Override
	public void onDestroy() {
		try {
			// The player may already be null if the sound file was missing; release frees it
			// whether playback finished or the service stopped early.
			if (mMediaPlayer != null) {
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
        } catch (Exception e) {
      	e.printStackTrace();
        }
		
		super.onDestroy();
	}
	

	
	
	
}
