package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.AdOrWisdomRecord;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.util.thread.FillWordFriendExampleRecordListToSqlThread;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

@NBSInstrumented
@SuppressLint({ "HandlerLeak", "DefaultLocale" })
public class ExampleWordFriendGroupActivity extends Activity implements GestureDetector.OnGestureListener {
	//页面是否切换的标识
	private boolean bTouchMove = false;
	//进度条的显示标识
	private boolean bDisplayProgressDialog = true;
	//上一个例句是否为百科的标识
	private boolean bPreExampleIsWiki = false;
	//是否开启锁屏唤醒锁的标识
	private boolean bAcquireWakeLock = false;
	//屏幕亮度
	private float fScreenBrightness = -1.0f;
	//消息处理对象
	private static Handler mHandler;
	@Override
	protected void onStart() {
		super.onStart();
		NBSApplicationStateMonitor.getInstance().activityStarted();
	}
	
	//隐藏新手引导提示信息的引用变量
	private Runnable mHiddenNewUserTipsRunnable;
	//隐藏新手引导二级提示信息的引用变量
	private Runnable mHiddenNewUserElaborateTipsRunnable;

	/**
	 * 返回键的处理方法
	 */
	private void keyBack() {
		// Back closes only the topmost overlay per press: the book detail layout first, then the
		// detailed tips, then the arrow tips. The activity is finished only when none of them is
		// showing.
		if (bDisplayCommodityBookDetailLayout) {
			bDisplayCommodityBookDetailLayout = false;
			if (commodityBookDetailLayout != null) {
				commodityBookDetailLayout.setVisibility(View.GONE);
				commodityBookDetailLayout.startAnimation(anmiBottomOut);
			}
		} else if (bShowTipsElaborateView) {
			if (bShowZhanTooManyTipsView) {
				if (mHandler != null) {
					Message messageLogin = new Message();
					messageLogin.what = 215;
					mHandler.sendMessage(messageLogin);
				}
			} else {
				runOnUiThread(mHiddenNewUserElaborateTipsRunnable);
			}
		}  else if (bShowArrowTipsView) {
			runOnUiThread(mHiddenNewUserTipsRunnable);
		} else {

			playMusic(null, 4);
			if (VeldetroApplication.getInstance().isbAutoPlayMode() || VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()) {
				getPlayerEngine().stop();
			} else if (bPreExampleIsWiki && !bDisplayProgressDialog) {
				Message message = new Message();
				message.what = 204;
				mHandler.sendMessage(message);
				return;
			}
			if (mHandler != null) {
				Message message = new Message();
				message.what = 329;
				mHandler.sendMessage(message);
			}
			
			if (VeldetroApplication.getInstance().isbDownloading()) {
				VeldetroApplication.getInstance().getDownloadManager().stop();
			}
			VeldetroApplication.getInstance().setmPlaylist(null);
			VeldetroApplication.getInstance().setmAutoPlayerDwonloadNotifyHandler(null);
			ExamPatternManager.getInstance().postOneGroupExampleAnswer(true, true);
			
			ArrayList<Integer> strRightWordFriendTopidIdList = ExamPatternManager.getInstance().getCurWordFriendRightTopicList();
			// 答对的题目ID以逗号拼接
            StringBuffer strWordFriendRightBuffer = new StringBuffer("");
            // Joins the IDs with commas and no trailing comma, e.g. [3, 7, 9] gives "3,7,9". An
            // empty list gives "".
            for (int i = 0, iRightTopicIdCount = strRightWordFriendTopidIdList.size(); i < iRightTopicIdCount; i++) {  
                Integer topicId = strRightWordFriendTopidIdList.get(i);  
                strWordFriendRightBuffer.append(topicId.intValue());  
                if (i != iRightTopicIdCount - 1) {  
                	strWordFriendRightBuffer.append(",");  
                }  
            }  
			
			ArrayList<Integer> strErrorWordFriendTopidIdList = ExamPatternManager.getInstance().getCurWordFriendErrorTopicList();
			// 答错的题目ID以逗号拼接
            StringBuffer strWordFriendErrorBuffer = new StringBuffer("");
            // Same join for wrong answers. An empty list leaves the text empty.
            for (int i = 0, iErrorTopicIdCount = strErrorWordFriendTopidIdList.size(); i < iErrorTopicIdCount; i++) {  
                Integer topicId = strErrorWordFriendTopidIdList.get(i);  
                strWordFriendErrorBuffer.append(topicId.intValue());  
                if (i != iErrorTopicIdCount - 1) {  
                	strWordFriendErrorBuffer.append(",");  
                }  
            }  
			
			// The joined ID strings are saved on a separate thread, which reports back through
			// mHandler.
			FillWordFriendExampleRecordListToSqlThread fillWordFriendExampleRecordListToSqlThread = new FillWordFriendExampleRecordListToSqlThread();
			fillWordFriendExampleRecordListToSqlThread.setmHandler(mHandler);
			fillWordFriendExampleRecordListToSqlThread.setStrTextRight(strWordFriendRightBuffer.toString());
			fillWordFriendExampleRecordListToSqlThread.setStrTextError(strWordFriendErrorBuffer.toString());
			fillWordFriendExampleRecordListToSqlThread.setPriority(6);
			fillWordFriendExampleRecordListToSqlThread.start();
			VeldetroApplication.getInstance().setiStudyType(VeldetroApplication.getInstance().getiStudyType());
			VeldetroApplication.getInstance().logbackup();
			VeldetroApplication.getInstance().setbPreExampleIsWiki(false);
			VeldetroApplication.getInstance().setbStudyOrReviewing(false);
			// Study and word-friend flags are cleared before finish, so the next screen does not
			// start in this mode.
			ExamPatternManager.getInstance().setbSetGroupInfo(false);
			ExamPatternManager.getInstance().setbIsWordFriendMode(false);
			this.finish();

		}
	} 

	private GestureDetector detector;
	
	//考试格式的提示信息提示信息项
	private boolean bShowTipsView = false;
	//考试格式的二级提示信息项
	private boolean bShowTipsElaborateView = false;
	//考试格式的二级提示信息项
	private boolean bShowZhanTooManyTipsView = false;
	//新手引导的箭头方式的提示信息的标识
	private boolean bShowArrowTipsView = false;
	
	private Animation anmiBottomOut;
	
	private RelativeLayout commodityBookDetailLayout;
	private boolean bDisplayCommodityBookDetailLayout = false;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press is handled; key repeats from a held button are ignored. A null
		// event takes the same path. While auto-play is on and able to play, back is ignored.
		if ((KeyEvent.KEYCODE_BACK == (keyCode))) {
			if (event == null) {
				if (VeldetroApplication.getInstance().isbAutoPlayMode()
						&& VeldetroApplication.getInstance().isbCanAutoPlayStates()) {
					return false;
				}
				keyBack();
			} else if (event.getRepeatCount() == 0) {
				if (VeldetroApplication.getInstance().isbAutoPlayMode()
						&& VeldetroApplication.getInstance().isbCanAutoPlayStates()) {
					return false;
				}
				keyBack();
			}
		}

		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		//页面不处于滚动的状态下和考试语句的提示框没有展开的情况下,在子线程播放的情况下
		if (!VeldetroApplication.getInstance().isbScrollEventMove()
				&& (!bDisplayProgressDialog&&!bShowTipsView&&!bShowTipsElaborateView)) {
			int iMoveX = (int) Math.abs(e1.getX() - e2.getX());
			int iMoveY = (int) Math.abs(e1.getY() - e2.getY());
			// When both axes move at least 50 px, only a mostly horizontal fling turns the page. A
			// mostly vertical one sends nothing but is still consumed.
			if (iMoveX >= 50 && iMoveY >= 50) {
				if (iMoveX >= iMoveY) {
					// Finger moving left sends 314, e.g. x 300 to 220 is 80 px. Moving right sends
					// 313.
					if (e1.getX() > e2.getX()) {
						if (e1.getX() - e2.getX() >= 50) {
							 Message messageLogin = new Message();
							 messageLogin.what = 314;
							 mHandler.sendMessage(messageLogin);
							 bTouchMove = true;
							 return true;
						}
					} else if (e1.getX() < e2.getX()) {
						if ((e2.getX() - e1.getX()) >= 50) {
							 Message messageLogin = new Message();
							 messageLogin.what = 313;
							 mHandler.sendMessage(messageLogin);
							 bTouchMove = true;
							 return true;
						}
					}
				}
			} else if (iMoveX >= 50) {
				if (e1.getX() > e2.getX()) {
					if (e1.getX() - e2.getX() >= 50) {
						 Message messageLogin = new Message();
						 messageLogin.what = 314;
						 mHandler.sendMessage(messageLogin);
						 bTouchMove = true;
						 return true;
					}
				} else if (e1.getX() < e2.getX()) {
					if ((e2.getX() - e1.getX()) >= 50) {
						 Message messageLogin = new Message();
						 messageLogin.what = 313;
						 mHandler.sendMessage(messageLogin);
						 bTouchMove = true;
						 return true;
					}
				}
			}
			// Any fling that passes the outer check is consumed, even if no page message was sent.
			return true;
		}else {
			return false;
    	}
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try {
			// Views get the event first. A DOWN then clears the scroll flag before the detector
			// runs, so onFling sees the state of the current gesture.
			super.dispatchTouchEvent(ev);

			//按下事件一开始先关闭正在滚动的状态
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				VeldetroApplication.getInstance().setbScrollEventMove(false);
			}

			
			return detector.onTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If dispatch throws, the event is still reported as consumed.
		return true;
	}
	
	/**
	 * 开启唤醒锁和开启屏幕
	 */
	public void wakeLovklAcquire() {
		// The guard keeps a second call from overwriting the saved brightness with the dimmed
		// value.
		if (!bAcquireWakeLock) {
			try {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
		        lp.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		        // 获取当前屏幕亮度
		        fScreenBrightness = lp.screenBrightness;
		        // 调低屏幕亮度
		        lp.screenBrightness = 0.01f;
		        //设置属性
		        getWindow().setAttributes(lp);
				// Set only after setAttributes succeeds, so a failed call can be retried.
				bAcquireWakeLock = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
	}
	/**
	 * 关闭唤醒锁和放开屏幕
	 */
	public void wakeLockRelease() {
		if (bAcquireWakeLock) {
			try {
		        WindowManager.LayoutParams lp = getWindow().getAttributes();
		        // Release keeps the screen-on flag and restores only the saved brightness.
		        lp.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		        //恢复屏幕亮度
		        lp.screenBrightness = fScreenBrightness;
		        // 屏幕不释放
		        getWindow().setAttributes(lp);
				bAcquireWakeLock = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
	}
	
	@Override 
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
	}
	
	private class MyBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String ACTIONString = intent.getAction();
			// Turning the screen off runs the same path as pressing back.
			if(ACTIONString.equals("android.intent.action.SCREEN_OFF")){
				String action_data = intent.getStringExtra("action");
				 System.out.println("action==>"+action_data);
				 keyBack();
			}
		}
	} 
	
	/**
	 * 欢迎页的跳转链接点击事件
	 */
	public void openBrowser(View view) {
		try {
			AdOrWisdomRecord adOrWisdomRecord = VeldetroApplication.getInstance().getCurDisplayAdWisdomRecord(false, "");
			if (adOrWisdomRecord != null && !TextUtils.isEmpty(adOrWisdomRecord.getStrLinkUrl())) {
				// A record with image info goes to the handler as message 261. Otherwise the link
				// opens directly in a viewer.
				if (!TextUtils.isEmpty(adOrWisdomRecord.getStrImageNewInfoUrl())) {
					Message message = new Message();
					message.what = 261;
					message.obj = adOrWisdomRecord;
					mHandler.sendMessage(message);
				} else {
					// Analytics failure is caught on its own, so it never stops the link from
					// opening.
					try {
						MobclickAgent.onEvent(this, "TAOBAO_STUDY_FRIEND_LOADING_PAGE_CLICK", adOrWisdomRecord.getStrLoadingId());
				} catch (Exception e2) {
					e2.printStackTrace();
				}
					try {
						Uri uri = Uri.parse(adOrWisdomRecord.getStrLinkUrl());
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e3) {
			e3.printStackTrace();
		}
	}
	
}
