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
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.AdOrWisdomRecord;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@SuppressLint({ "HandlerLeak", "DefaultLocale" })
@NBSInstrumented
public class ExampleWordGroupActivity extends Activity implements GestureDetector.OnGestureListener {
	private static Handler 		mHandler					= null;
	
	private GestureDetector 	detector;									// 手势事件监听类
	private boolean				bDisplayProgressDialog 	 	= true;
	
	private boolean				bShowTipsView			 	= false;
	private boolean				bShowTipsElaborateView		= false;
	private boolean	    		bTouchMove		 		 	= false;
	private boolean				bAcquireWakeLock 			= false; 	// 当前是否是打开屏幕状态，true是打开屏幕状态
	// -1 tells the window to follow the system brightness preference. It is overwritten by the
	// value saved when the screen is kept on.
	private float				fScreenBrightness 			= -1; 		// 申请屏幕长亮之前的屏幕亮度值
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,	float velocityY){
		boolean bConsume = true;
		// Flings are ignored while a scroll is flagged, the progress dialog shows or either tips
		// view is open. Returning false here lets other handlers see the event.
		if(!VeldetroApplication.getInstance().isbScrollEventMove() && !bDisplayProgressDialog && !bShowTipsView && !bShowTipsElaborateView){
			if(VeldetroApplication.getInstance().getiStudyType() == 0 && VeldetroApplication.getInstance().getiStudyMode() != 0)		// 学习过的单词中只有普通模式有翻页功能，其它几种模式都是无翻页功能
				return false;
			int iMoveX = (int) Math.abs(e1.getX()-e2.getX());
			int iMoveY = (int) Math.abs(e1.getY()-e2.getY());
			// A swipe counts only if it travels at least 50 px on an axis. When both axes pass,
			// the longer one wins: dx 80 and dy 60 give a horizontal swipe.
			if(iMoveX>=50 && iMoveY>=50){
				if(iMoveX >= iMoveY){//判断左右手势
					if(e1.getX() > e2.getX()){
						if((e1.getX()-e2.getX())>=50){//向左
							Message messageLogin = new Message();
							messageLogin.what = 0x13A;
							mHandler.sendMessage(messageLogin);
							bTouchMove = true;
							return true;
						}
					}else if(e1.getX() < e2.getX()){
						if((e2.getX()-e1.getX())>=50){//向右
							Message messageLogin = new Message();
							messageLogin.what = 0x139;
							mHandler.sendMessage(messageLogin);
							bTouchMove = true;
							return true;
						}
					}
				}else{ //上下手势
					if(e1.getY() > e2.getY()){
						if((e1.getY()-e2.getY())>=50){//向上
							Message messageLogin = new Message();
							messageLogin.what = 0x13C;
							mHandler.sendMessage(messageLogin);
							bTouchMove = true;
							return true;
						}
					}else if(e1.getY() < e2.getY()){
						if((e2.getY()-e1.getY())>=50){//向下
							Message messageLogin = new Message();
							messageLogin.what = 0x13B;
							mHandler.sendMessage(messageLogin);
							bTouchMove = true;
							return true;
						}
					}
				}
			}else if(iMoveX >= 50){
				if(e1.getX() > e2.getX()){
					if((e1.getX()-e2.getX())>=50){//向左
						Message messageLogin = new Message();
						messageLogin.what = 0x13A;
						mHandler.sendMessage(messageLogin);
						bTouchMove = true;
						return true;
					}
				}else if(e1.getX() < e2.getX()){
					if((e2.getX()-e1.getX())>=50){//向右
						Message messageLogin = new Message();
						messageLogin.what = 0x139;
						mHandler.sendMessage(messageLogin);
						bTouchMove = true;
						return true;
					}
				}
			}else if(iMoveY >= 50){
				if(e1.getY() > e2.getY()){
					if((e1.getY()-e2.getY())>=50){//向上
						Message messageLogin = new Message();
						messageLogin.what = 0x13C;
						mHandler.sendMessage(messageLogin);
						bTouchMove = true;
						return true;
					}
				}else if(e1.getY() < e2.getY()){
					if((e2.getY()-e1.getY())>=50){//向下
						Message messageLogin = new Message();
						messageLogin.what = 0x13B;
						mHandler.sendMessage(messageLogin);
						bTouchMove = true;
						return true;
					}
				}
			}
		}else{
			bConsume = false;
		}
		// Stays true when the guards pass but no direction fires, so short flings are still
		// consumed.
		return bConsume;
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
	public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
		try{
			// Child views get the event first. Their result is ignored, and the gesture detector's
			// result is returned instead.
			super.dispatchTouchEvent(paramMotionEvent);
			// The scroll flag is cleared on each new touch-down before the detector runs, so
			// onFling sees only the current gesture.
			if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN)
				VeldetroApplication.getInstance().setbScrollEventMove(false);
			return this.detector.onTouchEvent(paramMotionEvent);
		}catch(Exception e){
			e.printStackTrace();
		}
		// Reached only after an exception, so that event is treated as handled.
		return true;
	}
	
	public void openBrowser(View view){
		// Nothing opens when there is no record or its link is empty. Failures such as a missing
		// handler app are only printed.
		AdOrWisdomRecord adOrWisdomRecord = VeldetroApplication.getInstance().getCurDisplayAdWisdomRecord(false, "");
		if(adOrWisdomRecord != null){
			if(!TextUtils.isEmpty(adOrWisdomRecord.getStrLinkUrl())){
				try{
					Uri uri = Uri.parse(adOrWisdomRecord.getStrLinkUrl());
					Intent it = new Intent(Intent.ACTION_VIEW, uri );
					startActivity(it);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}
	
    // 屏幕关闭时执行返回
	private class	MyBroadcastReciver  extends BroadcastReceiver {   
        @Override   
        public void onReceive(Context context, Intent intent) { 
            // Only the screen-off broadcast acts. The "action" extra is just logged.
            if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){ 
                String strAction = intent.getStringExtra("action"); 
                System.out.println("action==>" + strAction);
                keyBack();
            }
        }   
    }
    
    // 申请保持屏幕长亮
 	public void wakeLovklAcquire(){ 
 		// The guard makes repeat calls do nothing. Without it a second call would save the dimmed
 		// 0.01 as the brightness to restore.
 		if(!bAcquireWakeLock){ 
 			try{
 				WindowManager.LayoutParams params = getWindow().getAttributes(); 
 	            params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON; 
 	            fScreenBrightness = params.screenBrightness;
 	            // Brightness runs from 0 to 1, so this dims the window to about one percent while
 	            // the screen is kept on.
 	            params.screenBrightness = (float) 0.01;
 	            getWindow().setAttributes(params); 
 	            bAcquireWakeLock = true;
 			}catch(Exception e){
 				e.printStackTrace();
 			}
 		} 
 	}
 	 	
 	// 恢复申请之前的屏幕亮度
 	public void wakeLockRelease(){ 
 		if(bAcquireWakeLock){ 
 			try{
 				WindowManager.LayoutParams params = getWindow().getAttributes(); 
 	            params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
 	            params.screenBrightness = fScreenBrightness;
 	            getWindow().setAttributes(params); 
 	            bAcquireWakeLock = false;
 			}catch(Exception e){
 				e.printStackTrace();
 			}
 		}
 	}
    
    @Override  
    public void onConfigurationChanged(Configuration newConfig) {  //生命周期方法onConfigurationChanged
        super.onConfigurationChanged(newConfig);  
    } 
    
    @Override
    protected void onStart() {
		super.onStart();
		NBSApplicationStateMonitor.getInstance().activityStarted();
	}

}
