package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.ExamplePostResultJsonRecord;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.data.UserExampleRecord;
import com.veldetro.andriod.card.manage.ErrorVideoPlayManager;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.manage.RightVideoPlayManager;
import com.veldetro.andriod.card.manage.VideoPlayManager;
import com.veldetro.andriod.card.manage.ZhanVideoPlayManager;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;
import com.veldetro.andriod.card.voice.RecognitionListener;
import com.veldetro.andriod.card.voice.RecognizerTask;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Example-question screen. It listens for speech recognition and gestures, shows the header with
 * today's counts and the previous word's status, and keeps the combo count across stops on the
 * same day.
 */
@SuppressLint({ "HandlerLeak", "DefaultLocale", "NewApi" })
@NBSInstrumented
public class ExampleActivity extends Activity implements RecognitionListener,
		GestureDetector.OnGestureListener {

	public RecognizerTask rec;

	public boolean listening = false;

	public TextView exampleTopTextView2;

	public TextView exampleTopTextView4;
	public Button examplePatternTextViewStatus4;
	
	private Animation anmiRightOutAndLeftIn ;
	private Animation anmiLeftOutAndRightIn ;
	
    // Static, so every instance of this activity shares the handler given to the player and update
    // threads.
    private static Handler mHandler;
    
   private UserExampleRecord mUserExampleRecord = null;
   
   private void playRightMusic(ExampleRecord exampleRecord, int iVideoType)
	{	
			RightVideoPlayManager.getInstance().initMediaPlayer();
			RightVideoPlayManager.getInstance().playsentence();
	}
   
    private void playErrorMusic(ExampleRecord exampleRecord, int iVideoType)
	{	
			VeldetroApplication.getInstance().setbBeginPlayWordInSentence(false);
			ErrorVideoPlayManager.getInstance().initMediaPlayer();
			ErrorVideoPlayManager.getInstance().playsentence();
	}
	
	private void playZhanMusic(ExampleRecord exampleRecord, int iVideoType)
	{	
			VeldetroApplication.getInstance().setbBeginPlayWordInSentence(false);
			ZhanVideoPlayManager.getInstance().initMediaPlayer();
			ZhanVideoPlayManager.getInstance().playsentence();
	}
	
	private void playComboMusic(String strVedio, int iType)
	{	
		// The player gets this handler before playback starts, so its callbacks reach the current
		// handler.
		VideoPlayManager.getInstance().setmHandler(mHandler);
		strVedio = ConstantsUtil.replaceFileFix(strVedio);
		VideoPlayManager.getInstance().playVedio(strVedio,iType);
	}
	
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onResume()
	{

			super.onResume();
			MobclickAgent.onResume(this);
		
			// Combo values are restored only when the saved date equals today's date. On another
			// day the application keeps whatever values it already holds.
			SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
		    
	    	 String strComboDate = settings.getString("www.cyvofen.com.combodate", "");
	    	 if(!TextUtils.isEmpty(strComboDate))
	    	 {
	    		 Date dateCur= new Date();
	    		 // Same pattern and default time zone as onStop, so the two strings compare equal
	    		 // on the same calendar day.
	    		 SimpleDateFormat bartDateFormat = new SimpleDateFormat(
	    					"yyyy-MM-dd");
	    		 
	    		 String strSetDay1=bartDateFormat.format(dateCur);
	    		 
	    		 if(strSetDay1.equals(strComboDate))
	    		 {
	    			 int iComboCount = settings.getInt("www.cyvofen.com.combocount", 0);
	    			 int iTodayComboCount = settings.getInt("www.cyvofen.com.todaycombocount", 0);
	    			 // Counts of 1000 or more are capped, e.g. a saved 1234 is restored as 999.
	    			 if(iComboCount>=1000)
	    				 iComboCount = 999;
	    			 VeldetroApplication.getInstance().setiContinueComboCount(iComboCount);
	    			 VeldetroApplication.getInstance().setiTodayMaxComboCount(iTodayComboCount);
	    			 
	    			 int iComboDisplay = settings.getInt("www.cyvofen.com.display", 0);
	    			 // Any saved value of 1 or more turns the combo display on.
	    			 if(iComboDisplay>=1)
	    				 VeldetroApplication.getInstance().setbDisplayCombo(true);
	    			 else
	    				 VeldetroApplication.getInstance().setbDisplayCombo(false);
	    		 }
	    	 }
			
	}
	@Override
	public void onPause()
	{

			super.onPause();
			MobclickAgent.onPause(this);
		
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	public void onStop() {
		// The state monitor is told before the superclass stop runs.
		NBSApplicationStateMonitor.getInstance().activityStopped();
		super.onStop();
			SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
	    	
			// The display flag is forced on before it is read below, so the saved flag and count
			// follow this value.
			VeldetroApplication.getInstance().setbDisplayCombo(true);
            
			// Stays 0 when the combo display is off, so a hidden combo is saved as zero.
			int iComboCount = 0;
			
			int iTodayMaxComboCount = VeldetroApplication.getInstance().getiTodayMaxComboCount();
			
			boolean bIsDisplayCombo = VeldetroApplication.getInstance().isbDisplayCombo();
			if(bIsDisplayCombo)
			{
				iComboCount = VeldetroApplication.getInstance().getiContinueComboCount();
			}
			if(iComboCount>=1000)
			{
				iComboCount = 999;
			}
			
			// The saved date lets onResume restore the count only on the same day.
			Date dateCur= new Date();
			SimpleDateFormat bartDateFormat = new SimpleDateFormat(
    					   "yyyy-MM-dd");
	    	String strSetDay1=bartDateFormat.format(dateCur);
	    	SharedPreferences.Editor edit = settings.edit();
	    	edit.putString("www.cyvofen.com.combodate", strSetDay1);
	    	edit.putInt("www.cyvofen.com.combocount",iComboCount);
	    	edit.putInt("www.cyvofen.com.todaycombocount",iTodayMaxComboCount);
	    	
	    	
	    	if(bIsDisplayCombo)
	    		edit.putInt("www.cyvofen.com.display", 1);
	    	else
	    		edit.putInt("www.cyvofen.com.display", 0);
	    	
			// commit writes synchronously, so the values are on disk before the recognizer is
			// stopped.
			edit.commit();
			try{
				// The recognizer is stopped only while listening. Any exception is logged and the
				// save above is already done.
				if (listening == true && rec != null)
					rec.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
	     	
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
			
	}
	
	public void handlePostResultInfo(ExamplePostResultJsonRecord examplePostResultJsonRecord, boolean bServerResponse)
	{
		if(examplePostResultJsonRecord.isbUsccess())
		{
			// Without a server response and outside offline use, the header is refreshed only if
			// the record asks for it. The next page is produced either way.
			if(!bServerResponse && !VeldetroApplication.getInstance().isbNoInternetUse())
			{
				if(examplePostResultJsonRecord.isbUseServerResult())					
				{	
					try
					{
						DoOneExampleFinishrefreshTopInfomation(examplePostResultJsonRecord.getiTodayLeftWordCount(),examplePostResultJsonRecord.getiTodayNeedReviewWordCount(), bServerResponse);//刷新上面的界面
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
				
				produceNextExamplePage(false,false, false, true);
			}
			else
			{
				boolean bUseResponse = bServerResponse;
				
				// Offline use counts as a server response for the refresh.
				if(VeldetroApplication.getInstance().isbNoInternetUse())
					bUseResponse = true;
				
				// The next page is produced only when the refresh returns false.
				if(examplePostResultJsonRecord.isbUseServerResult()
						&& !DoOneExampleFinishrefreshTopInfomation(examplePostResultJsonRecord.getiTodayLeftWordCount(),examplePostResultJsonRecord.getiTodayNeedReviewWordCount(), bUseResponse))//刷新上面的界面
				{
					produceNextExamplePage(false,false, false, true);
				}
			}			
		}
		else
		{
				if(examplePostResultJsonRecord.isbServerException())
				{	
					try 
					{
						VeldetroApplication.getInstance().logbackup();
						AlertDialog.Builder builder = new AlertDialog.Builder(ExampleActivity.this).setTitle(R.string.attention).setMessage("sorry,服务器异常,请稍候重试!").setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Confirming the error leaves through keyBack.
								keyBack();
							}
						});

				         Dialog dialog = builder.create();
				         if (dialog != null) {
				             dialog.show();
				         }
						
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
						ConstantsUtil.popupToastByText(this, "sorry，服务器异常,请稍候重试!");
					}
				}
				else if(examplePostResultJsonRecord.getiMessageType() == 21)
				{
					reloadExample("你选择的考试状态变化啦！重新加载出题信息.");
				}
				else if(examplePostResultJsonRecord.getiMessageType() == 22)
				{
					reloadExample("检测到其它设备登录，刷新中...");
				}
				else if(examplePostResultJsonRecord.getiMessageType() == 25)
				{
					serverIsUpdating(examplePostResultJsonRecord.getStrMessage());
					
				}
		}	
	}
	
    private void serverIsUpdating(String strText)
    {
    	 try 
    	 {
				AlertDialog.Builder builder = new AlertDialog.Builder(ExampleActivity.this).setTitle(R.string.attention).setMessage(strText).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A running all-words download is stopped before the process is ended with
						// System.exit.
						if(VeldetroApplication.getInstance().isbAllWordsDownloading())
				    		VeldetroApplication.getInstance().getmAllWordsDownloadManager().stop();
						
						keyBack();
						System.exit(0);
						
					}
				});

		         Dialog dialog = builder.create();
		         if (dialog != null) {
			             dialog.show();
			         }
					
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// If the dialog cannot be built, only a toast is shown and the process keeps running.
			ConstantsUtil.popupToastByText(this, strText);
		}
    }
    
	private void reloadExample(String strText)
	{
		if(!TextUtils.isEmpty(strText))
			ConstantsUtil.popupToastByText(this, strText);
		
		// The current study type is re-applied through its setter before the next page is
		// produced.
		VeldetroApplication.getInstance().setiStudyType(VeldetroApplication.getInstance().getiStudyType());
		produceNextExamplePage(false,false, false, false);
	
		// Refresh is requested with code 1 after the page is rebuilt.
		UpdateInfoFromInternetThread updateInfoThread = new UpdateInfoFromInternetThread(mHandler, 1);
		updateInfoThread.start();
	}
	
	
	@SuppressLint("DefaultLocale")
	private void updateUserExampleInfo(boolean bResetExampleRecord)
	{
		// Online path: the record must be non-null and successful, and local offline strategy must
		// be off.
		if(mUserExampleRecord!=null && mUserExampleRecord.isbSuccess()
				&& (!VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy()))
		{
			if(mUserExampleRecord!=null&&mUserExampleRecord.isbSuccess())
			{	
				VeldetroApplication.getInstance().setUserExampleRecord(mUserExampleRecord);
				
				// Starts from the manager's count. Study mode 1 shows this value unchanged.
				int iCount =  ExamPatternManager.getInstance().getiLeftWordCount();
				
				if(bResetExampleRecord)
				{
					VeldetroApplication.getInstance().setiStudyType(VeldetroApplication.getInstance().getiStudyType());
					VeldetroApplication.getInstance().setbFirstDownloadFinish(false);
				}	
				
				int iBookSelectId = mUserExampleRecord.getiCurrentSelectLevelId();
				VeldetroApplication.getInstance().setiBookSelectId(iBookSelectId);
				
				if(VeldetroApplication.getInstance().getiStudyType()==0)
				{
					if(VeldetroApplication.getInstance().getiStudyMode()==0)
					{
						
						iCount = mUserExampleRecord.getiTodayLeaveWordCount();
						int iCount2 = mUserExampleRecord.getiNeedReviewWordCount();
						String strText="";
			    		// Orientation 1 shows a two-line text without the combo.
			    		if(VeldetroApplication.getInstance().getExampleOrient() == 1)
			    			strText = String.format("需新学%d\n需复习%d",iCount,iCount2);
			    		else
			    			strText = String.format("今日:需新学%d   需复习%d  最大COMBO:%d",iCount,iCount2,VeldetroApplication.getInstance().getiTodayMaxComboCount());
			    		
						exampleTopTextView2.setText(strText);
						
							ExamPatternManager.getInstance().setiLeftWordCount(iCount);
							
							ExamPatternManager.getInstance().setiReviewWordCount(iCount2);
							
							// With nothing new and nothing to review, daka runs and the method
							// returns, skipping the reset steps below. If daka throws, the method
							// carries on.
							if(iCount2==0 && iCount==0)
							{
								try 
								{
									daka();
									return;
								}
								catch(Exception e)
								{
									e.printStackTrace();
								}
							}
							
					}		    		
					else if(VeldetroApplication.getInstance().getiStudyMode()==1)
					{	
						String strText = String.format("今日:需新学%d    最大COMBO:%d",iCount,VeldetroApplication.getInstance().getiTodayMaxComboCount());
			    		
						exampleTopTextView2.setText(strText);;

					}
				}		
				
				if(bResetExampleRecord)
				{
					// In either auto-play mode a reset stops the player, clears the playlist and
					// switches study type to 1.
					if(VeldetroApplication.getInstance().isbAutoPlayMode()||VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode())
					{
						try
						{	
							getPlayerEngine().stop();
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
						
						VeldetroApplication.getInstance().setmPlaylist(null);
						
						VeldetroApplication.getInstance().setiStudyType(1);
					}
					System.gc();
				}
				if(bResetExampleRecord)
				{
					// Refresh is requested with code 21 only after a reset.
					new UpdateInfoFromInternetThread(mHandler, 21).start();
				}
			}
			else
			{
				if(VeldetroApplication.getInstance().isbNoInternetUse())
				{
					ConstantsUtil.popupToastByText(this, "sorry,获取用户做题信息失败，无法继续使用！");
				}
				else
				{
				   if(TextUtils.isEmpty(VeldetroApplication.getInstance().getUserInfoSession()))
					    reLoadUserInfo();//重新登录
				}
			}
		}
		else if(VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy())
		{
			// Offline path: counts come from the local strategy proxy. If the proxy is null, the
			// header is left as it is.
			double dStartTime = System.currentTimeMillis();
			
			int iBookSelectId = VeldetroApplication.getInstance().getiBookSelectId();
	    	
			if(VeldetroApplication.getInstance().getStrategyProxy1()!=null)
			{
				int iTodayNewStudyCount = VeldetroApplication.getInstance().getStrategyProxy1().getNewStudyCount();
	    		int iReviewCount = VeldetroApplication.getInstance().getStrategyProxy1().getReviewCount();
	    	
				if(VeldetroApplication.getInstance().getiStudyType()==0)
	    		{	
					
		    		String strText="";
		    		if(VeldetroApplication.getInstance().getiStudyMode()==0)
		    		{
		    			if(VeldetroApplication.getInstance().getExampleOrient() == 1)
		    				strText = String.format("需新学%d\n需复习%d",iTodayNewStudyCount,iReviewCount);
		    			else
		    				strText = String.format("今日:需新学%d   需复习%d  最大COMBO:%d",iTodayNewStudyCount,iReviewCount,VeldetroApplication.getInstance().getiTodayMaxComboCount());
		    		
						exampleTopTextView2.setText(strText);
						
						ExamPatternManager.getInstance().setiLeftWordCount(iTodayNewStudyCount);
						
						ExamPatternManager.getInstance().setiReviewWordCount(iReviewCount);
						
						// Unlike the online path there is no return after daka, which makes no
						// difference here because nothing follows.
						if(iTodayNewStudyCount==0 && iReviewCount==0)
						{
							try 
							{
								daka();
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
						}
							
		    		}		    		
		    		else if(VeldetroApplication.getInstance().getiStudyMode()==1)
		    		{	
		    			strText = String.format("今日:需新学%d    最大COMBO:%d",iTodayNewStudyCount,VeldetroApplication.getInstance().getiTodayMaxComboCount());
		    		
						exampleTopTextView2.setText(strText);

					}
	    		}		
	    	 }
		}
		else if(mUserExampleRecord==null)
		{			
			try
			{					    	
				VeldetroApplication.getInstance().logbackup();
				AlertDialog.Builder builder = new AlertDialog.Builder(ExampleActivity.this).setTitle(R.string.attention).setMessage("sorry,服务器异常,请稍候重试!").setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						keyBack();
					}
				});
				
				Dialog dialog = builder.create();
				if (dialog != null) {
				dialog.show();
				}
		    }
			catch(Exception e)
			{
				e.printStackTrace();
				ConstantsUtil.popupToastByText(this, "sorry，服务器异常,请稍候重试!");
			}
		}	
		else if(mUserExampleRecord.getiMessageType() == 0)
		{
			
			// A record with message type 0 starts a new server login.
			loginInServer();
		}
		else if(mUserExampleRecord.getiMessageType() == 25)
		{
			serverIsUpdating(mUserExampleRecord.getStrMessage());
			
		}
		else
		{
			ConstantsUtil.popupToastByText(this, mUserExampleRecord.getStrMessage());
		}
	}
	
	private void displayPreExampleWiki()
	{	
		// Wiki is not shown in either auto-play mode.
		if(VeldetroApplication.getInstance().isbAutoPlayMode()||VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode())
			return;

		OneProblemInfoRecord preProblemRecord = ExamPatternManager.getInstance().getPreProblemRecord();
		if(preProblemRecord==null)
		{
			// With no previous problem, only message 393 is posted to the handler.
			Message messageLogin = new Message();
			messageLogin.what = 393;
			mHandler.sendMessage(messageLogin);
		}
		else
		{
			// The previous problem is marked as having used tips before it is recorded, so its
			// header status becomes the eye icon.
			preProblemRecord.setbGetTips(true);
			playMusic(null,4);
			ExamPatternManager.getInstance().doGetTips(preProblemRecord);//记录下点击wiki信息
			produceNextExamplePage(true,true,false, false);//显示这个问题的wiki词条
		}
		
	}
	
	private void refreshTopInfomation()
	{		
		// Runs for study types other than 0, or for study type 0 in mode 0.
		if(VeldetroApplication.getInstance().getiStudyType()!=0||VeldetroApplication.getInstance().getiStudyMode()==0)
		{	
			
			OneProblemInfoRecord preProblemRecord = ExamPatternManager.getInstance().getPreProblemRecord();
			
			if(preProblemRecord!=null)
			{
				try {
					boolean bPrExampleZhan = preProblemRecord.isbDoZhan();
					boolean bPreExampleGetTips = preProblemRecord.isbGetTips();
					int iCurExampleDoErrorCount = preProblemRecord.getiCurExampleDoErrorCount();
					// Status precedence: zhan, then right (no tips and no errors), then error,
					// then eye (tips with no errors). Each has a night variant.
					if(bPrExampleZhan)
					{	
						if(!VeldetroApplication.getInstance().isbUseNightMode())
							examplePatternTextViewStatus4.setBackgroundResource(R.drawable.example_top_preexample_word_satus_zhan);
						else
							examplePatternTextViewStatus4.setBackgroundResource(R.drawable.example_top_preexample_word_satus_zhan_night);
					}
					else
					{
						if(!bPreExampleGetTips&&iCurExampleDoErrorCount<=0)//正确答题，未看wiki
						{
							if(!VeldetroApplication.getInstance().isbUseNightMode())
								examplePatternTextViewStatus4.setBackgroundResource(R.drawable.example_top_preexample_word_satus_right);
							else
								examplePatternTextViewStatus4.setBackgroundResource(R.drawable.example_top_preexample_word_satus_right_night);
						}
						else
						{
							if(iCurExampleDoErrorCount>0)//有错误答题
							{
								if(!VeldetroApplication.getInstance().isbUseNightMode())
									examplePatternTextViewStatus4.setBackgroundResource(R.drawable.example_top_preexample_word_satus_error);
								else
									examplePatternTextViewStatus4.setBackgroundResource(R.drawable.example_top_preexample_word_satus_error_night);
							}
							else//看wiki
							{
								if(!VeldetroApplication.getInstance().isbUseNightMode())
									examplePatternTextViewStatus4.setBackgroundResource(R.drawable.example_top_preexample_word_satus_eye);
								else
									examplePatternTextViewStatus4.setBackgroundResource(R.drawable.example_top_preexample_word_satus_eye_night);
							}					
						}
					}						
				
					examplePatternTextViewStatus4.setVisibility(View.VISIBLE);
				
					boolean bDisplayAnmi = false;
					if(preProblemRecord.getExampleRecord()!=null)
					{	
						String strWord = preProblemRecord.getExampleRecord().getStrWord()+"  "+preProblemRecord.getExampleRecord().getStrWordMean();
						
						String strPreWord = exampleTopTextView4.getText().toString();
						// Animates only when the old text is non-empty and differs, so the first
						// fill and an unchanged word do not animate.
						if(!TextUtils.isEmpty(strPreWord)&&!TextUtils.isEmpty(strWord))
						{	
							if(!strPreWord.equals(strWord))
								bDisplayAnmi = true;
						}
						
						exampleTopTextView4.setText(strWord);
					}
					
					if(bDisplayAnmi)
					{
						boolean bChangeAnmi = false;
						
						// Left-out/right-in is used only in auto-play with a non-zero gesture
						// orientation while auto-play cannot run. Otherwise right-out/left-in is
						// used.
						if(VeldetroApplication.getInstance().isbAutoPlayMode()&&VeldetroApplication.getInstance().getiGestorOrient()!=0&&(!VeldetroApplication.getInstance().isbCanAutoPlayStates()))
							bChangeAnmi = true;
						
						if(bChangeAnmi)
						{
							if(examplePatternTextViewStatus4!=null)
								examplePatternTextViewStatus4.startAnimation(anmiLeftOutAndRightIn);
							
							if(exampleTopTextView4!=null)
								exampleTopTextView4.startAnimation(anmiLeftOutAndRightIn);
						}
						else
						{
							if(examplePatternTextViewStatus4!=null)
								examplePatternTextViewStatus4.startAnimation(anmiRightOutAndLeftIn);
							
							if(exampleTopTextView4!=null)
								exampleTopTextView4.startAnimation(anmiRightOutAndLeftIn);
						}
					}
				} 
				catch (Exception e) {
					e.printStackTrace();
				}
				catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			}
		}
	}
}
