package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.ExamplePostResultJsonRecord;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.data.UserExampleRecord;
import com.veldetro.andriod.card.manage.CustomManager;
import com.veldetro.andriod.card.manage.ErrorVideoPlayManager;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.manage.RightVideoPlayManager;
import com.veldetro.andriod.card.manage.VideoPlayManager;
import com.veldetro.andriod.card.manage.ZhanVideoPlayManager;
import com.veldetro.andriod.card.media.PlayerEngine;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.DBHelper;
import com.veldetro.andriod.card.util.ScrollLayout;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity for the word-radio screen. Playback, background threads and login all report back
 * through mHandler, and most shared state (study type, combo count, offline mode) lives in
 * VeldetroApplication rather than in this class.
 */
@SuppressLint({"HandlerLeak", "DefaultLocale"})
@NBSInstrumented
public class ExampleWordRadioActivity extends Activity {
	
	private static Handler mHandler;
	
	private UserExampleRecord mUserExampleRecord = null;
	
    private ScrollLayout mScrollLayout;
    
    private PowerManager.WakeLock wakeLock = null;
    private int iScreenHeight = 480;
    private int iScreenWidth = 800;
    
    // Every way out of this dialog ends the app. Touching outside is disabled, and the key
    // listener returns true, which swallows every key, with Back also exiting.
    private void NOInternetCanntoUseNotice(){
		try{ 
			String strMessage = "单词电台资源不完整，无法正常播放，请在有网络的状况下，点击单词电台，在电台的右上角的设置里选择下载所有电台资源.";
			Dialog dialog = new AlertDialog.Builder(ExampleWordRadioActivity.this)
			.setTitle(R.string.attention)
			.setMessage(strMessage)
			.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							isAllow3GContinueUse();
						}
					}).setNegativeButton(R.string.cancel_giveup,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									isAllow3GContinueUse();
								}
							}).create();
			if(dialog!=null){
				dialog.setCanceledOnTouchOutside(false);
				dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			       /*屏蔽按键用的*/
			               public boolean onKey (DialogInterface dialog, int keyCode, KeyEvent event) {
			            	   if(keyCode==KeyEvent.KEYCODE_BACK){
			            		   isAllow3GContinueUse();
			            	   }
			                   return true;
			            }
			    });
			    dialog.show();
			}
		}catch(Exception e){
        	e.printStackTrace();
        }
	}
    
    private void isAllow3GContinueUse(){
    	//退出应用程序
		exit();
    }
    
    private boolean playRightSound(boolean bNewWord){
    	playRightMusic(null , 2);
    	JudgedisplayCombo();
    	return true;
    }
    
    // Combo state is cleared before the sound plays, so the next correct answer starts again from
    // 1.
    private boolean playErrorSound(){
    	VeldetroApplication.getInstance().setbDisplayCombo(false);
    	VeldetroApplication.getInstance().setiContinueComboCount(0);//重置=0
    	playErrorMusic( null , 3);
    	return true;
    }
    
    // The combo only counts in study type 0, online, on a non-"zhan" problem answered with no
    // errors so far. The first hit starts the count at 1, and each later hit adds one, so three
    // clean answers in a row show 1, 2, then 3.
    private void JudgedisplayCombo(){
    	if(0==VeldetroApplication.getInstance().getiStudyType()){
    		if(!VeldetroApplication.getInstance().isbNoInternetUse()){//不是离线使用
        		OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getCurProblemRecord();
        		
        		if(problemRecord!=null && !problemRecord.isbDoZhan() && problemRecord.getiCurExampleDoErrorCount()==0){//第一次学习用户没有做错题
        			if(VeldetroApplication.getInstance().isbDisplayCombo()){
        				VeldetroApplication.getInstance().setiContinueComboCount(VeldetroApplication.getInstance().getiContinueComboCount()+1);
        				displayContinueCombo();
        			}else{
        				VeldetroApplication.getInstance().setbDisplayCombo(true);
        				VeldetroApplication.getInstance().setiContinueComboCount(1);
        				displayContinueCombo();
        			}
        		}
        	}
    	}
    }
    
    private void beginPlayFromPos(int iPos){
    	
    }
    
    /**
     * 获取音频播放引擎
     */
    private PlayerEngine getPlayerEngine() {
		return VeldetroApplication.getInstance().getPlayerEngineInterface();
	}
    
    
    /**
     * 音频播放
     */
    private void playMusic(OneProblemInfoRecord problemRecordSentence ,int iVideoType){
    	// The handler is set before the timer and playback start, so their callbacks reach this
    	// screen.
    	VideoPlayManager.getInstance().setmHandler(mHandler);
    	VeldetroApplication.getInstance().setbBeginPlayWordInSentence(false);
    	
    	VideoPlayManager.getInstance().initTimer();
    	VideoPlayManager.getInstance().playsentence(problemRecordSentence ,iVideoType);
    }
    
    private void playRightMusic(ExampleRecord example ,int iVideoType){
    	RightVideoPlayManager.getInstance().initMediaPlayer();
    	RightVideoPlayManager.getInstance().playsentence();
    }
    
    private void playErrorMusic(ExampleRecord example ,int iVideoType){
    	VeldetroApplication.getInstance().setbBeginPlayWordInSentence(false);
    	ErrorVideoPlayManager.getInstance().initMediaPlayer();
    	ErrorVideoPlayManager.getInstance().playsentence();
    }
    
    private void playZhanMusic(ExampleRecord example ,int iVideoType){
    	VeldetroApplication.getInstance().setbBeginPlayWordInSentence(false);
    	ZhanVideoPlayManager.getInstance().initMediaPlayer();
    	ZhanVideoPlayManager.getInstance().playsentence();
    }
    
    private void playComboMusic(String strVedio , int iType){
    	VideoPlayManager.getInstance().setmHandler(mHandler);
    	String strFileName = ConstantsUtil.replaceFileFix(strVedio);
    	VideoPlayManager.getInstance().playVedio(strFileName , iType);
    }

	@Override
	public void onResume() {   
	    super.onResume();
		
		try{ 
			if( mScrollLayout!=null ){
				DisplayMetrics outMetrics = new DisplayMetrics();
				int iCurScreenWidth = 0;
				try{ 
					 getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
					 iScreenHeight = outMetrics.heightPixels;
					 iCurScreenWidth = outMetrics.widthPixels;
					 
					 // Width is always taken as the longer side, so either orientation gives the
					 // same values: a 480x800 portrait display yields iScreenHeight 480 and
					 // iScreenWidth 800.
					 if( iScreenHeight>iCurScreenWidth ){
						 int iTemp = iCurScreenWidth;
						 iCurScreenWidth = iScreenHeight;
						 iScreenHeight = iTemp;
					 }
					 // A zero width leaves the previous or default 800 in place instead of storing
					 // an unusable width.
					 if( iCurScreenWidth>0 ){
						 iScreenWidth = iCurScreenWidth;
					 }
				 }catch( Exception e  ){
					 e.printStackTrace();
				 }
				 if( iCurScreenWidth>0 ){
					 mScrollLayout.setiScreenWidth( iCurScreenWidth );
				 }
				 
				// The layout only re-measures when this flag is set, so a width change after
				// resume would not take effect without it.
				mScrollLayout.setbRedoMeasure( true );//这里设置onMeasure重新算宽高
				
				mScrollLayout.invalidate();
				mScrollLayout.postInvalidate();
			}
		}catch( Exception e  ){
			e.printStackTrace();
		}
	   
	    MobclickAgent.onResume(this); 
	    // The wake lock is acquired here and released in onPause, so it is never held while the
	    // screen is in the background.
	    if (wakeLock != null){
	    	wakeLock.acquire();
	    }    
	}

	@Override
	public void onPause() {   
	    super.onPause(); 
	    MobclickAgent.onPause(this);
	    if (wakeLock != null){
	    	wakeLock.release();
	    }
	}

	@Override
	public void onStop(){
		// The monitor is told about the stop before super.onStop runs.
		NBSApplicationStateMonitor.getInstance().activityStopped();
		super.onStop();
	}
	

	// postResult must not be null. The success branch always moves to the next page unless the
	// top-info refresh reports that the page is already finished.
	public void handlePostResultInfo(ExamplePostResultJsonRecord postResult , boolean bServerResponse){
		//提交成功,更新ui信息
		if(postResult.isbUsccess()){
			//更新界面信息
			boolean bFinishOnePage = false;
			// This branch covers a locally judged result while online. The refresh is best effort
			// and its failure is only logged, so the next page is produced even if it throws.
			if(!bServerResponse && !VeldetroApplication.getInstance().isbNoInternetUse()){
				if(postResult.isbUseServerResult()){
					try {
						DoOneExampleFinishrefreshTopInfomation(postResult.getiTodayLeftWordCount(), postResult.getiTodayNeedReviewWordCount(), bServerResponse);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				produceNextExamplePage(false, false,false, true);
			}else{
				//更新界面信息
				if(VeldetroApplication.getInstance().isbNoInternetUse()){
					// Offline results are treated as final, as if the server had answered.
					bServerResponse = true;
				}
				if(postResult.isbUseServerResult()){
					bFinishOnePage = DoOneExampleFinishrefreshTopInfomation(postResult.getiTodayLeftWordCount(), postResult.getiTodayNeedReviewWordCount(), bServerResponse);
					if(!bFinishOnePage ){
						produceNextExamplePage(false, false,false,true);
					}
				}
			}
		}else{//有异常
			if(postResult.isbServerException()){
				try{ 
					VeldetroApplication.getInstance().logbackup();
					Dialog dialog = new AlertDialog.Builder(ExampleWordRadioActivity.this).setTitle(R.string.attention).setMessage("sorry,服务器异常,请稍候重试!").setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
	
								public void onClick(DialogInterface dialog,int which) {
									keyBack();
								}
							}).create();
					if(dialog!=null){
						dialog.show();
					}
				}catch(Exception e){
		        	e.printStackTrace();
		        	ConstantsUtil.popupToastByText(ExampleWordRadioActivity.this,"sorry，服务器异常,请稍候重试!");
		        }
			}else if(postResult.getiMessageType()==21){
				reloadExample("你选择的考试状态变化啦！重新加载出题信息.");
			}else if(postResult.getiMessageType()==22){//多用户登录
				reloadExample("检测到其它设备登录，刷新中...");
			}else if(postResult.getiMessageType()==25){//服务器正在升级
				serverIsUpdating(postResult.getStrMessage());
			}
		}
	}
	
	//服务器op
	private void serverIsUpdating(String strText){
		try{ 
			Dialog dialog = new AlertDialog.Builder(ExampleWordRadioActivity.this).setTitle(R.string.attention).setMessage(strText).setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,int which) {
							//清理资源的工作写在结束应用程序之前
							if(VeldetroApplication.getInstance().isbAllWordsDownloading()){
								VeldetroApplication.getInstance().getmAllWordsDownloadManager().stop();
							}
							keyBack();
							System.exit(0);
						}
					}).create();
			if(dialog!=null){
				dialog.show();
			}
		}catch(Exception e){
        	e.printStackTrace();
        	ConstantsUtil.popupToastByText(ExampleWordRadioActivity.this,strText);
        }
	}
	
	
	
	
	private void reloadExample(String strText){
		// An empty text skips the toast, but the page reload and the refresh thread still run.
		if(!TextUtils.isEmpty(strText)){
			ConstantsUtil.popupToastByText(ExampleWordRadioActivity.this,strText);
		}
		
		int iStudyType = VeldetroApplication.getInstance().getiStudyType();
		VeldetroApplication.getInstance().setiStudyType(iStudyType);
		produceNextExamplePage(false, false, false, false);
		UpdateInfoFromInternetThread updateThread = new UpdateInfoFromInternetThread(mHandler ,1 );
		updateThread.start();
	}
	
	
	@SuppressLint("DefaultLocale")
	private void updateUserExampleInfo(boolean bResetExampleRecord){
		if(null!=mUserExampleRecord && mUserExampleRecord.isbSuccess()){
			VeldetroApplication.getInstance().setUserExampleRecord(mUserExampleRecord);
			if(mUserExampleRecord!=null){
				int iLeftWordCount = ExamPatternManager.getInstance().getiLeftWordCount();
				if(bResetExampleRecord){
					int iStudyType = VeldetroApplication.getInstance().getiStudyType();
					VeldetroApplication.getInstance().setiStudyType(iStudyType);
					VeldetroApplication.getInstance().setbFirstDownloadFinish(false);
				}
				
				int iBookSelectId = mUserExampleRecord.getiCurrentSelectLevelId();
				VeldetroApplication.getInstance().setiBookSelectId(iBookSelectId);
				
				// A reset stops the current audio and drops the playlist before thread 55
				// refetches, so no old track keeps playing against new records. A failed pause is
				// only logged.
				if(bResetExampleRecord){
					try{ 
						getPlayerEngine().pause();
					}catch(Exception e){
			        	e.printStackTrace();
			        }
					
					VeldetroApplication.getInstance().setmPlaylist(null);
					System.gc();
				}
				if(bResetExampleRecord){
					UpdateInfoFromInternetThread updateThread = new UpdateInfoFromInternetThread(mHandler ,55 );
					updateThread.start();
				}
			}else{
				boolean bNoInternetUser = VeldetroApplication.getInstance().isbNoInternetUse();
				if(bNoInternetUser){
					ConstantsUtil.popupToastByText(ExampleWordRadioActivity.this,"sorry,获取用户做题信息失败，无法继续使用！");
				}else{
					String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
					if( TextUtils.isEmpty(strUserInfoSession) ){
						//尝试自动重试登录
						reLoadUserInfo();
					}
				}
			}
		}else{
			// A null record gets the server-error dialog. Message type 0 triggers a fresh login,
			// 25 gets the upgrade notice, and any other type shows the server's message.
			if(mUserExampleRecord==null){
				try{ 
					VeldetroApplication.getInstance().logbackup();
					Dialog dialog = new AlertDialog.Builder(ExampleWordRadioActivity.this).setTitle(R.string.attention).setMessage("sorry,服务器异常,请稍候重试!").setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,int which) {
									keyBack();
								}
							}).create();
					if(dialog!=null){
						dialog.show();
					}
				}catch(Exception e){
		        	e.printStackTrace();
		        	ConstantsUtil.popupToastByText(ExampleWordRadioActivity.this,"sorry，服务器异常,请稍候重试!");
		        }
			}else if(mUserExampleRecord.getiMessageType()==0){
				//need relogin in server
				loginInServer();
			}else if(mUserExampleRecord.getiMessageType()==25){//服务器正在升级
				serverIsUpdating(mUserExampleRecord.getStrMessage());
			}else{
				ConstantsUtil.popupToastByText(ExampleWordRadioActivity.this,mUserExampleRecord.getStrMessage());
			}
			
		}
	}
	
	
	private void displayPreExampleWiki(){
	}
	
	
	private boolean refreshTopInfomationFromUserExample(){
		mUserExampleRecord = VeldetroApplication.getInstance().getUserExampleRecord();
		
		// When the local strategy flag is set, the record cached in VeldetroApplication is used as
		// is.
		if(!VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy()){
			UserExampleRecord userExampleRecordLocal = null;
			boolean bNoInternetUser = VeldetroApplication.getInstance().isbNoInternetUse();
			// Online, the record arrives later through thread 7 and mHandler, so true is returned
			// at once without checking anything.
			if(!bNoInternetUser){
				UpdateInfoFromInternetThread updateThread = new UpdateInfoFromInternetThread(mHandler ,7 );
				updateThread.start();
				return true;
			}else{
				// The shared DB manager is used when present. Otherwise the database is opened
				// from the SD card, and if that fails the record stays null and refreshUserExample
				// reports the failure.
				if(VeldetroApplication.getInstance().getTopicDoEXampleDBManager()==null){
					DBHelper topicDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath() + "cyvofen/" + "baicizhandoexampleinfo.db");
					if(topicDBManager!=null && topicDBManager.getDb()!=null ){
						userExampleRecordLocal = topicDBManager.getUserExampleRecordFromserver();
					}
				}else{
					userExampleRecordLocal = VeldetroApplication.getInstance().getTopicDoEXampleDBManager().getUserExampleRecordFromserver();
				}
				mUserExampleRecord = userExampleRecordLocal;
			}
		}
		
		return refreshUserExample();
	}
	
	// Returns true when a failure was handled here by a toast, a re-login or the upgrade notice.
	// Returns false when the record is usable, or when it is null but a session exists.
	private boolean refreshUserExample(){
		boolean bResult = true;
		boolean bAllFinish = false;
		boolean bNoInternetUser = VeldetroApplication.getInstance().isbNoInternetUse();
		if(mUserExampleRecord!=null){
			if(!mUserExampleRecord.isbSuccess()){
				// Offline failure returns the initial true, since no re-login is possible.
				if(bNoInternetUser){
					ConstantsUtil.popupToastByText(ExampleWordRadioActivity.this,"sorry,获取用户做题信息失败，无法继续使用！");
					bAllFinish = false;
					return bResult;
				}
				if(mUserExampleRecord.getiMessageType()==0){
					//重新登录
					loginInServer();
					bAllFinish = true;
				}else if(mUserExampleRecord.getiMessageType()==25){//服务器正在升级
					serverIsUpdating(mUserExampleRecord.getStrMessage());
					bAllFinish = true;
				}else{
					ConstantsUtil.popupToastByText(ExampleWordRadioActivity.this,mUserExampleRecord.getStrMessage());
					bAllFinish = true;
				}
			}else{
				int iBookSelectId = mUserExampleRecord.getiCurrentSelectLevelId();
				VeldetroApplication.getInstance().setiBookSelectId(iBookSelectId);
			}
		}else{
			if(bNoInternetUser){
				ConstantsUtil.popupToastByText(ExampleWordRadioActivity.this,"sorry,获取用户做题信息失败，无法继续使用！");
				bAllFinish = false;
				return bResult;
			}
			String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
			if( TextUtils.isEmpty(strUserInfoSession) ){
				bAllFinish = true;
				//尝试自动重试登录
				reLoadUserInfo();
			}
		}
		bResult = bAllFinish;
		return bResult;
	}
	
	private void loginInServer(){
		// If the user info cannot be reloaded, the screen is closed instead of logging in. The
		// manager call returns true on failure, and the retry button calls this method again for
		// another attempt.
		if(!VeldetroApplication.getInstance().regetUserInfo()){
			keyBack();
		}else{
			boolean bLoginFailed = CustomManager.getInstance().loginInServer(ExampleWordRadioActivity.this, mHandler);
			if(bLoginFailed){
				try{ 
					VeldetroApplication.getInstance().logbackup();
					Dialog dialog = new AlertDialog.Builder(ExampleWordRadioActivity.this).setTitle(R.string.attention).setMessage("sorry，服务器异常,请稍候重试!").setPositiveButton(R.string.server_exception_retry,
							new DialogInterface.OnClickListener() {
	
								public void onClick(DialogInterface dialog,int which) {
									//重新登录
									loginInServer();
								}
							}).setNegativeButton(R.string.server_exception_exit,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											//退出应用程序
											keyBack();
										}
									}).create();
					if(dialog!=null){
						dialog.show();
					}
				}catch(Exception e){
		        	e.printStackTrace();
		        	ConstantsUtil.popupToastByText(ExampleWordRadioActivity.this,"sorry，服务器异常,请稍候重试!");
		        }
			}
		}
	}
}
