/*
 * Checks once a minute on a Timer thread whether the clock has reached the saved hour and minute.
 * When it has, it takes the next undisplayed notice from the SD-card notice database, plays the
 * tip sound, posts a notification that opens LoadingPageActivity and saves the notice back with
 * its display time. onStart reads "every_notice_time" into iHour and iMinute and, only while
 * isStop is set, schedules the task and prepares the player; with no saved time nothing is
 * scheduled. onDestroy cancels the timer and releases the player. MessageThread holds a
 * sleep-based form of the same loop that matches on the minute alone and shares the ID counter and
 * waiting counters with remind.
 */
package com.veldetro.andriod.card.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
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
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class CyvofenEveryNoticeService extends Service {
	/**
	 * Created in onCreate and cancelled in onDestroy; a cancelled Timer can't schedule again, so
	 * starting over needs a new service instance.
	 */
	private Timer timer;
	private TimerTask task;

	// 消息线程
	private MessageThread messageThread = null;
	// 待发送的通知
	private Intent messageIntent = null;
	private PendingIntent messagePendingIntent = null;
	// 通知识别ID初始值60万
	private int messageNotificationID = 600000;
	// 定义通知管理对象
	private NotificationManager messageNotificatioManager = null;

	private MediaPlayer mMediaPlayer;

	/**
	 * Returned to any client that binds; it exposes no methods of its own.
	 */
	private final Binder binder = new Binder();

	/**
	 * The saved hour and minute that remind compares with the clock; both are 0 until a saved time
	 * parses.
	 */
	private int iHour = 0;
	private int iMinute = 0;
	/**
	 * When set, remind and MessageThread count waiting ticks instead of matching the clock; only
	 * MessageThread sets it.
	 */
	private boolean bFirstDayTips = false;
	// 启动后立即提示时已等待的次数
	private int iSleepInternal = 0;
	// 启动后立即提示时需等待的次数
	private int iSleepInternalNeedTimes = 10;
	// 两次提示之间间隔的分钟数
	private int iSleepEveryIntenalTime = 1;
	// 本地通知提示音
	private String strSoundFilePath = "";

	@Override
	public void onCreate() {
		System.out.println("CyvofenEveryNoticeService:onCreate");
		super.onCreate();
		
		timer = new Timer();
	}
	
	/**
	 * Starts true; onStart schedules the task only while it is true and then clears it, so
	 * repeated starts of one instance don't add a second task or reload the player.
	 */
	private boolean isStop = true;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	/**
	 * 两次间隔时间
	 */
	private long timeInterval = 1000*60;

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.i("LocalService", "create service success!");

		// 得到通知管理对象
		messageNotificatioManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

		// 在状态栏显示通知
		messageIntent = new Intent(this,LoadingPageActivity.class);
		// PendingIntent表示处理Intent的动作
		messagePendingIntent = PendingIntent.getActivity(this, 0, messageIntent, 0);

		// 每日提示声音文件
		FileUtil fileUtils = new FileUtil();
		strSoundFilePath = fileUtils.SDPATH+"cyvofen/"+"noticetip.cyvofen";

		// 取得每日推送提示时间
		SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		
		// When no time is saved, nothing is scheduled and the service only logs.
		String strEveryNoticeTime = settings.getString("every_notice_time", "");
		if (!TextUtils.isEmpty(strEveryNoticeTime)) {

			int iFenggeIndex = strEveryNoticeTime.indexOf(":");
			// Example: "21:05" splits at index 2 into 21 and 5. The fields are re-read on every
			// start, so a changed time reaches the task that is already running.
			if (iFenggeIndex > 0 && iFenggeIndex < strEveryNoticeTime.length()) {
				iHour = Integer.valueOf(strEveryNoticeTime.substring(0, iFenggeIndex));
				iMinute = Integer.valueOf(strEveryNoticeTime.substring(iFenggeIndex+1));
			}
			if(isStop){
				if(task == null){
					task = new TimerTask() {
						@Override
						public void run() {
							//每隔一分钟尝试一次发送推送消息，如果满足条件则进行推送
							remind();
						}
					};
				}
				// A delay of 0 runs remind at once, then again timeInterval (60,000 ms) after each
				// run.
				timer.schedule(task, 0, timeInterval);
				isStop = false;
				
				// 初始化声音播放器
				// 播放器放在类级别中，在开始时初始化，防止多次读取文件
				FileDescriptor fd;
				FileInputStream fis = null;
				// The player is prepared once here and started from remind for each notice; if the
				// file is missing it stays null and notices go out with DEFAULT_LIGHTS only.
				try {
					File file = new File(strSoundFilePath);
					fis = new FileInputStream(file);
					fd = fis.getFD();
					mMediaPlayer = new MediaPlayer();
					mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					mMediaPlayer.setDataSource(fd);
					mMediaPlayer.prepare();
					mMediaPlayer.setLooping(false);
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e2) {
							e2.printStackTrace();
						}
					}
				}
				}
			}
		
		Log.i("LocalService", "get every notice time is:" + strEveryNoticeTime);
	}

	
	/**
	 * Runs on the Timer thread. The hour and minute are compared, so the check matches during that
	 * minute once a day.
	 */
	void remind() {
		try {
			Calendar today=Calendar.getInstance();
			//获取当前的小时和分钟
			int hours=today.getTime().getHours();
		    int minutes=today.getTime().getMinutes();  
			Log.i("LocalService", "MessageThread runing! time is:"+hours+"-"+minutes);
			
			// Normal case: iHour 21 and iMinute 5 match only during 21:05, and ticks are about 60
			// s apart, so about one notice is sent a day.
			if ((hours == iHour && minutes == iMinute) || bFirstDayTips) {
				
				Log.i("LocalService", "MessageThread time come!");
				// 如果只是启动后提示标志时，则继续循环iSleepInternalNeedTimes次
				if (bFirstDayTips && iSleepInternal != iSleepInternalNeedTimes)
				{
					// With bFirstDayTips set, the counter climbs one per tick. Tracing from 0:
					// ticks 1 to 10 raise it to 10, tick 11 sends and resets it to 1, and after
					// that every tenth tick sends.
					iSleepInternal++;
					Log.i("LocalService", "MessageThread time come continue sleep!");
				}else{
					// Reset to 1, not 0, which makes each later gap nine increments long.
					iSleepInternal = 1;
					// Nothing is posted or counted when the database has no undisplayed notice.
					NoticeInfoRecord noticeInfo = getServerMessage();
					if (noticeInfo != null) {
						String serverMessage = noticeInfo.getStrNotice();

						Notification messageNotification = new Notification();
						// 设置通知在状态栏显示的图标
						messageNotification.icon = R.drawable.ic_cyvofen;

						//状态栏滚动显示的文字
						messageNotification.tickerText = "百词斩";

						messageNotification.flags |= Notification.FLAG_AUTO_CANCEL;
						messageNotification.defaults=Notification.DEFAULT_LIGHTS;

						
						try {
							
							if (mMediaPlayer != null) {
								mMediaPlayer.start();
							}
						} catch (Exception e) {
							e.printStackTrace();
							Log.i("LocalService", "Message send set sound file exception is:" + e.getMessage());
							// 提示音播放失败，使用手机默认通知声音
							messageNotification.defaults = Notification.DEFAULT_SOUND;
						}

						Log.i("LocalService", "Message send sound file path is:" + strSoundFilePath);

						//在状态栏显示通知
						messageNotification.setLatestEventInfo(this, "百词斩",serverMessage, messagePendingIntent);
						//NotificationManager将通知发送到状态栏
						//其中id是应用程序提供的一个标识，该标识唯一 
						//标志正在发送的通知。稍后，应用程序会使用此参数更新、 清除或替换此通知。 
						//任何先前的通知使用与应用程序相同的标识会被都覆盖掉。 
						//Notification 对象定义实际出现在用户的状态栏。 
						messageNotificatioManager.notify(messageNotificationID, messageNotification);

						//设置励志信息表现时间
						noticeInfo.setLgDateTime(today.getTime().getTime());
						//保存通知信息到数据库
						saveCurNoticeToSql(noticeInfo);

						Log.i("LocalService", "Message send success!" + messageNotificationID);
						// Each notice gets a new ID, so earlier ones stay in the status bar
						// instead of being replaced.
						messageNotificationID++;
					}
				}
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 保存当次通知数据到数据库
	 * @param NoticeInfoRecord
	 * @return boolean
	 */
	public boolean saveCurNoticeToSql(NoticeInfoRecord NoticeInfoRecord){
		boolean bSaveSuccess = false;
		try {
			
			// Opens and closes its own DBHelper per call; nothing is written when getDb returns
			// null, and errors, including StackOverflowError, only print a trace.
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
			// Returns the first of the unread count plus one undisplayed notices; for example, 2
			// unread requests 3. Returns null when the database is absent or gives nothing.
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
	public void onDestroy() {
		// Resetting isStop and task lets a later start schedule again; timer.cancel stops any
		// further runs of remind.
		isStop = true;
		task=null;
		timer.cancel();
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		super.onDestroy();
	}

	// 消息线程：每分钟检查一次是否到了提示时间
	class MessageThread extends Thread {
		/**
		 * Set to false from outside to end the loop after its current sleep.
		 */
		public boolean isRunning = true;

		@Override
		public void run() {
			while (isRunning) {
				try {
					// Every pass first sleeps a full minute, then compares only the minute, not
					// the hour, so before bFirstDayTips is set it matches once an hour.
					Thread.sleep(60000);
					Log.i("LocalService", "MessageThread runing!");
					//当前系统时间
					Calendar today=Calendar.getInstance();
					int minutes=today.getTime().getMinutes();

					//判断是否到了提示时间
					if (minutes != iMinute && !bFirstDayTips) {
						continue;
					}

					Log.i("LocalService", "MessageThread time come!");
					//第一次到达提示时间时置启动后提示标志，之后按约定的次数反复等待
					if (!bFirstDayTips)
					{
						// The first match sets the flag and falls through to send at once; later
						// passes take the else-if branch.
						bFirstDayTips = true;
					}else if (iSleepInternal != iSleepInternalNeedTimes)
					{
						// Each waiting pass sleeps twice, the minute at the top plus
						// iSleepEveryIntenalTime minutes here, so the nine increments from 1 to 10
						// take about 18 minutes.
						iSleepInternal++;
						Thread.sleep(iSleepEveryIntenalTime * 60000 * 1);
						Log.i("LocalService", "MessageThread time come continue sleep!");
						continue;
					}

					// Reset to 1 after each send, so the next send follows another nine waiting
					// passes.
					iSleepInternal = 1;

					NoticeInfoRecord noticeInfo = getServerMessage();
					if(noticeInfo != null){
						String serverMessage = noticeInfo.getStrNotice();

						Notification messageNotification = new Notification();
						// 设置通知在状态栏显示的图标
						messageNotification.icon = R.drawable.ic_cyvofen;

						//状态栏滚动显示的文字
						messageNotification.tickerText = "百词斩";

						messageNotification.flags |= Notification.FLAG_AUTO_CANCEL;
						messageNotification.defaults=Notification.DEFAULT_LIGHTS;

						try {

							if (mMediaPlayer != null) {
								mMediaPlayer.start();
							}
						} catch (Exception e) {
							e.printStackTrace();
							Log.i("LocalService", "Message send set sound file exception is:" + e.getMessage());
							// 提示音播放失败，使用手机默认通知声音
							messageNotification.defaults = Notification.DEFAULT_SOUND;
						}

						Log.i("LocalService", "Message send sound file path is:" + strSoundFilePath);

						//在状态栏显示通知
						messageNotification.setLatestEventInfo(CyvofenEveryNoticeService.this, "百词斩",serverMessage, messagePendingIntent);
						messageNotificatioManager.notify(messageNotificationID, messageNotification);

						//设置励志信息表现时间
						noticeInfo.setLgDateTime(today.getTime().getTime());
						//保存通知信息到数据库
						saveCurNoticeToSql(noticeInfo);

						Log.i("LocalService", "Message send success!" + messageNotificationID);
						messageNotificationID++;
					}
					// 两次提示之间等待 iSleepEveryIntenalTime 分钟
					Thread.sleep(iSleepEveryIntenalTime * 60000 * 1);
				} catch (InterruptedException e) {
					// An interrupt only prints a trace; the loop keeps going while isRunning is
					// true.
					e.printStackTrace();
				}
			}
		}
	}

}
