package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.View.ExamplePatternView;
import com.veldetro.andriod.card.data.ExamplePostResultJsonRecord;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.data.UserExampleRecord;
import com.veldetro.andriod.card.manage.BtnDownVideoPlayManager;
import com.veldetro.andriod.card.manage.ErrorVideoPlayManager;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.manage.VideoPlayManager;
import com.veldetro.andriod.card.manage.ZhanVideoPlayManager;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.DBHelper;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

@SuppressLint({"HandlerLeak", "DefaultLocale"})
@NBSInstrumented
public class ExampleWordFriendGroupActivity extends Activity implements GestureDetector.OnGestureListener {

	///当前使用的新例句	
	public ExamplePatternView examplePattern1ViewCur;
	///当前使用的例句和wiki整合的新例句
	public ExamplePatternView examplePattern1WikiViewCur;
	///当前显示的例句和wiki整合的新例句
	public ExamplePatternView examplePattern1WikiViewCurPre;
	public boolean mbDiaplyPreExample = false;
	public boolean mbPreExampleAdd = true;
	// Chooses examplePattern1WikiViewCurPre over examplePattern1WikiViewCur wherever a previous
	// example is being shown.
	public  boolean mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;
	public RelativeLayout examplePatternWordMeanLayout;
	private TextView wordMeanTextView = null;
	private Animation anmiBottomIn;
	// Static, so all instances share one handler; it is passed to the play managers and update
	// threads, and it must be set before any of them post to it.
	private static Handler mHandler;
	private GestureDetector detector;

	
	private boolean bDisplayProgressDialog = true;
	private UserExampleRecord mUserExampleRecord = null;

	private double dwNowTime1;
	
	//恢复斩的状态
	private void restoreZhanButtonStatus()
	{
	  try 
	  {
		// Study type 0 uses the plain example view. Other types restore only when mbPreExampleAdd
		// is false, with the layout2 flag choosing between the Pre and Cur wiki views.
		if(VeldetroApplication.getInstance().getiStudyType() == 0)
		{
			if(null!= examplePattern1ViewCur)
			{
			   examplePattern1ViewCur.restoreZhanButtonStatus();
			}	
		}
		else
		{
			if(!mbPreExampleAdd)
			{
				if(mbDisplyPreExampleUseExamplePatternWikiLayout2)
				{
					if(null!= examplePattern1WikiViewCurPre)
					{
						examplePattern1WikiViewCurPre.restoreZhanButtonStatus();
					}
				}
				else
				{
					if(null!= examplePattern1WikiViewCur)
					{
						examplePattern1WikiViewCur.restoreZhanButtonStatus();
					}
				}
			}
		}
	  } 
	  catch (Exception e) 
	  {
			e.printStackTrace();
	  }
	}
	
	//弹出用户提示信息之精髓
	private void popupUserTipsTranslateWindows(int iExampleType)
	{
		displayNewUserTipsElaborate(iExampleType);
	}
	
	//弹出单词只意的布局
	private void popupWordMeanWindow(String strWord,String strWordMean,int iWordLength)
	{  
		// The meaning popup is shown only when bDisplayProgressDialog is false.
		if(!bDisplayProgressDialog)
		{
		   if(null != wordMeanTextView && null != examplePatternWordMeanLayout)
		   {
			  String strDisplay = strWordMean;
			  SpannableString msp = new SpannableString(strDisplay);
			  
			  // iWordLength must not exceed the length of strWordMean, or setSpan throws. For
			  // "apple n. 苹果" with 5, only "apple" is drawn at 1.2 times size and in the word
			  // colour.
			  msp.setSpan(new RelativeSizeSpan((float) 1.2),0,iWordLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			  msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordMeanWordTextViewColor()), 0, iWordLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			  wordMeanTextView.setText(msp);
			  
			  // The slide-in plays only on the GONE to VISIBLE change, so a second tap while open
			  // updates the text without replaying it.
			  if(examplePatternWordMeanLayout.getVisibility() == View.GONE)
			  {
		          examplePatternWordMeanLayout.setVisibility(View.VISIBLE);
		          examplePatternWordMeanLayout.startAnimation(anmiBottomIn);
			  }
			  
			  // Keeps the popup drawn above the example views that share the layout.
			  examplePatternWordMeanLayout.bringToFront();
			  //重新计时
			  VeldetroApplication.getInstance().setiTimerCount(0);
			  ///设置当前单词意思显示框显示
			  VeldetroApplication.getInstance().setbShowWordMeanPopupWindow(true);
			  //设置单词意思是否显示完毕，用于执行单词动画就意思为false，否则为true
			  VeldetroApplication.getInstance().setbShowWordMeanFinish(false);
			  //标记已经开始统计答题时间
			  VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(true);

			  //设置链接文字显示为点过
			  if(mbDiaplyPreExample)
			  {
				 if(mbDisplyPreExampleUseExamplePatternWikiLayout2)
				 {
					  if(null!= examplePattern1WikiViewCurPre)
					  {
					   examplePattern1WikiViewCurPre.modifyWordUnderStates(strWord,true);
					  } 
				 }
				 else
				 {
					  if(null!= examplePattern1WikiViewCur)
					  {
					   examplePattern1WikiViewCur.modifyWordUnderStates(strWord,true);		    		
					  }
				 }
			  }
			  else
			  {
				  if(null!= examplePattern1WikiViewCur)
				  {
				   examplePattern1WikiViewCur.modifyWordUnderStates(strWord,true);		    		
				  }
			  }
		   }
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Every touch goes through the gesture detector, so detector must be set before the first
		// touch event.
		return detector.onTouchEvent(event);
	}
	
	/**
	 * 播放声音
	 */
	private void playMusic(OneProblemInfoRecord problemRecordSentence,int iVideoType) 
	{	
		// The handler is set before playback so the manager's callbacks reach this activity, and
		// the timer is reset before the sentence starts.
		VideoPlayManager.getInstance().setmHandler(mHandler);
		VeldetroApplication.getInstance().setbBeginPlayWordInSentence(false);
		VideoPlayManager.getInstance().initTimer();
		   ///播放考官说的该单词的句子
		VideoPlayManager.getInstance().playsentence(problemRecordSentence,iVideoType);  
	}
	
	
	private void playRightMusic(ExampleRecord example,int iVideoType)
	{
	}
	
	private void playBtnDownMusic()
	{
		BtnDownVideoPlayManager.getInstance().initMediaPlayer();
	    BtnDownVideoPlayManager.getInstance().playsentence();
	}
	
	private void playErrorMusic(ExampleRecord example,int iVideoType)
	{
		VeldetroApplication.getInstance().setbBeginPlayWordInSentence(false);	
		ErrorVideoPlayManager.getInstance().initMediaPlayer();
		ErrorVideoPlayManager.getInstance().playsentence();
	}
	
	private void playZhanMusic(ExampleRecord example,int iVideoType)
	{
		VeldetroApplication.getInstance().setbBeginPlayWordInSentence(false);
		ZhanVideoPlayManager.getInstance().initMediaPlayer();
		ZhanVideoPlayManager.getInstance().playsentence();
	}
	
	
	private void playComboMusic(String strVedio,int iType) {
		VideoPlayManager.getInstance().setmHandler(mHandler);
		String strFileName = ConstantsUtil.replaceFileFix(strVedio);
		VideoPlayManager.getInstance().playVedio(strFileName, iType);
	}
	
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onResume() 
	{
		super.onResume();
		MobclickAgent.onResume(this);       		
	}

	@Override
	public void onPause() 
	{
		super.onPause();
		MobclickAgent.onPause(this);		
	}
	
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onStop() 
	{
		// The monitoring agent is told about the stop before the framework's onStop runs.
		NBSApplicationStateMonitor.getInstance().activityStopped();
		super.onStop();		
    }
	
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
	}
	
	public void handlePostResultInfo(ExamplePostResultJsonRecord postResult,boolean bServerResponse)
	
	{  
		dwNowTime1 = System.currentTimeMillis();

		if(postResult.isbUsccess()) ///返回true代表提交答案已在服务器记录成功
		{   
			
			if(bServerResponse || VeldetroApplication.getInstance().isbNoInternetUse())
			{
				 boolean bOneFinish = false;
				 // Repeats the branch condition so the result is passed on as the third argument;
				 // the call's return value then replaces it, and only false moves on to the next
				 // page.
				 bOneFinish = VeldetroApplication.getInstance().isbNoInternetUse() || bServerResponse;
				 bOneFinish = DoOneExampleFinishrefreshTopInfomation(postResult.getiTodayLeftWordCount(), postResult.getiTodayNeedReviewWordCount(),bOneFinish);
				 if(!bOneFinish)
				 {
				    produceNextExamplePage(false,false,false,true);
				 }
			}
			else
			{
			   // Success with no server response while online skips the top info refresh and moves
			   // straight to the next page.
			   produceNextExamplePage(false,false,false,true);
			}
		}
		else ///失败时弹出提示框
		{
    		if(postResult.isbServerException()) ///服务器不正常
    		{
    			try 
    			{
    				VeldetroApplication.getInstance().logbackup();			  	         
    	   			Dialog alertDialog = new AlertDialog.Builder(ExampleWordFriendGroupActivity.this).
    	   	    	          setTitle(R.string.attention).
    	   	    	          setMessage("sorry,服务器异常,请稍候重试!").
    	   	    	          setPositiveButton(R.string.ok, 
    	   	    	              new DialogInterface.OnClickListener(){
    	   	    	            	  @Override
    	   						  public void onClick(DialogInterface dialog, int which) 
    	   						  {  	
    	   	    	                          keyBack();
    	   	    	        	  }
    	                      }
    	                  ).create();
    	   			if(null != alertDialog)
    	   			{
    	   			  alertDialog.show();
    	   			}
    			} 
    			catch (Exception e) 
    			{
    				e.printStackTrace();
    				ConstantsUtil.popupToastByText(ExampleWordFriendGroupActivity.this, "sorry，服务器异常,请稍候重试!");
    			}
    		}
    		else 
    		{
    			// Only types 21, 22 and 25 get handling on a non-exception failure; any other type
    			// shows nothing.
    			if(postResult.getiMessageType() == 21)
    			{
    				reloadExample("你选择的考试状态变化啦！重新加载出题信息.");
    			}
    			else if(postResult.getiMessageType() == 22)
    			{
    				reloadExample("检测到其它设备登录，刷新中...");
    			}
    			else if(postResult.getiMessageType() == 25)
    			{
    				serverIsUpdating(postResult.getStrMessage()); ///服务器正在更新
    			}
    		}
		}
	}
	
	private void serverIsUpdating(String strText)
	{
		try 
		{
 	         Dialog alertDialog = new AlertDialog.Builder(ExampleWordFriendGroupActivity.this). 
 	    	          setTitle(R.string.attention). 
 	    	          setMessage(strText). 
 	    	          setPositiveButton(R.string.ok,  
 	    	              new DialogInterface.OnClickListener(){ 
 	    	            	  @Override 
 						  public void onClick(DialogInterface dialog, int which)  
 						  {   
 							     if(VeldetroApplication.getInstance().isbAllWordsDownloading())
 	    	                     { 
 	    	                       VeldetroApplication.getInstance().getmAllWordsDownloadManager().stop(); 
 	    	                     } 
 	    	                     // keyBack runs first, then System.exit(0) ends the whole process,
 	    	                     // so nothing after this listener runs.
 	    	                     keyBack(); 
 	    	                     System.exit(0);
 	    	        	  } 
                   } 
               ).create(); 
 			if(null != alertDialog) 
 			{ 
 			     alertDialog.show(); 
 			} 
		} 
 		catch (Exception e) 
 		{ 
 			// If building or showing the dialog throws, the same text is shown as a toast and no
 			// exit happens.
 			e.printStackTrace(); 
 			ConstantsUtil.popupToastByText(ExampleWordFriendGroupActivity.this, strText); 
 		}
	}
	
    private void reloadExample(String strText)
    {
    	if(!TextUtils.isEmpty(strText))
    	{
    	  ConstantsUtil.popupToastByText(ExampleWordFriendGroupActivity.this, strText);
    	}
    	// Sets the study type to its current value before the page is rebuilt.
    	VeldetroApplication.getInstance().setiStudyType(VeldetroApplication.getInstance().getiStudyType());
   	    produceNextExamplePage(false,false,false,false);
    	/////////////////////////频繁更新基本信息///////////////////////////////
   	    UpdateInfoFromInternetThread updateInfoThread = new UpdateInfoFromInternetThread(mHandler,1);
   	    updateInfoThread.start(); 
    }
    
	@SuppressLint("DefaultLocale")
	private void updateUserExampleInfo()
	{
		if(null == mUserExampleRecord || !mUserExampleRecord.isbSuccess())
		{
			if(null == mUserExampleRecord)
			{
				try 
				{
					VeldetroApplication.getInstance().logbackup();			  	         
		   			Dialog alertDialog = new AlertDialog.Builder(ExampleWordFriendGroupActivity.this).
		   	    	          setTitle(R.string.attention).
		   	    	          setMessage("sorry,服务器异常,请稍候重试!").
		   	    	          setPositiveButton(R.string.ok, 
		   	    	              new DialogInterface.OnClickListener(){
		   	    	            	  @Override
		   						  public void onClick(DialogInterface dialog, int which) 
		   						  {  	
		   	    	                          keyBack();
		   	    	        	  }
		                      }
		                  ).create();
		   			if(null != alertDialog)
		   			{
		   				 alertDialog.show();
		   			}
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
					ConstantsUtil.popupToastByText(ExampleWordFriendGroupActivity.this, "sorry，服务器异常,请稍候重试!");
				}
			}
			else if(mUserExampleRecord.getiMessageType() == 0)
			{
				// Message type 0 means not logged in, so login runs before anything else.
				loginInServer(); ///如果未登陆,则先进行登录
				
			}
			else if(mUserExampleRecord.getiMessageType() == 25)
			{
				serverIsUpdating(mUserExampleRecord.getStrMessage()); ///服务器正在更新
			}
			else
			{
				   ConstantsUtil.popupToastByText(ExampleWordFriendGroupActivity.this, mUserExampleRecord.getStrMessage());
			}
		}
		else
		{
			// The record is stored on the application before the study type, book id and
			// first-stage flag are set and the type 56 update thread starts.
			VeldetroApplication.getInstance().setUserExampleRecord(mUserExampleRecord);
	   		if (null != mUserExampleRecord) 
	   		{  
	   	      ExamPatternManager.getInstance().getiLeftWordCount();
	   	        
	          VeldetroApplication.getInstance().setiStudyType(VeldetroApplication.getInstance().getiStudyType());
	          //设置为第一阶段学习未加载完毕
	          VeldetroApplication.getInstance().setbFirstDownloadFinish(false);
	          //设置当前的考试id
	          int iBookSelectId = mUserExampleRecord.getiCurrentSelectLevelId();
	          VeldetroApplication.getInstance().setiBookSelectId(iBookSelectId); 
	          /////////////////////////频繁更新基本信息///////////////////////////////
	          System.gc();
	          UpdateInfoFromInternetThread updateInfoThread = new UpdateInfoFromInternetThread(mHandler,56);
	          updateInfoThread.start(); 
	   			  
	   		}
	   		else
	   		{
	   			//用户选择信息获得失败
	   		    //判断是否是离线用户,强制不允许使用
	   			boolean bNoInternetUser = VeldetroApplication.getInstance().isbNoInternetUse();
	   			if(bNoInternetUser)
	   			{
	   				ConstantsUtil.popupToastByText(ExampleWordFriendGroupActivity.this, "sorry,获取用户做题信息失败，无法继续使用！");
	   			}
	   			else
	   			{
	   				String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
		   			if (TextUtils.isEmpty(strUserInfoSession)) 
		   			{
		   				reLoadUserInfo();
		   			}
	   			}
	   		}
		}
	}
	
	 private void displayPreExampleWiki()
	 {

			//是自动闯关模式，则返回，不自动做题
		 if(!VeldetroApplication.getInstance().isbAutoPlayMode() && !VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode())
		 {
				OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getPreProblemRecord();
				
			    // With no previous problem, message 393 goes to the handler instead of building a
			    // page.
			    if(null == problemRecord)
			    {
			     		Message messageLogin = new Message();
			    		messageLogin.what = 393;
			    		mHandler.sendMessage(messageLogin);
			    }
			    else
			    {
					// The previous problem is marked as having used tips before its wiki page is
					// built.
					problemRecord.setbGetTips(true);
					//使用例句和wiki整合的新例句布局
		            playMusic(null, 4);
					produceNextExamplePage(true,true,false,false);
			    }
		 }
	  }
	
	 private void refreshTopInfomation()
	 {
	 }

	 // Offline users read the record from the local database; online users get true at once,
	 // because the record arrives later through the handler from the type 7 update thread.
	 private boolean refreshTopInfomationFromUserExample()
	 {
		boolean bSuccess = false;
		mUserExampleRecord = VeldetroApplication.getInstance().getUserExampleRecord();
		boolean bNoInternetUser = VeldetroApplication.getInstance().isbNoInternetUse();
		
        if(bNoInternetUser)
        {
        	UserExampleRecord userExampleRecord = null;
        	DBHelper topicDBManager = null;
            if(null == VeldetroApplication.getInstance().getTopicDoEXampleDBManager())
            {
            	// Opens the database under the SD path only when the application holds no manager;
            	// if it fails to open, the record stays null and refreshUserExample reports the
            	// failure.
            	topicDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath() + "cyvofen/" + "baicizhandoexampleinfo.db");
        		if(topicDBManager!= null && topicDBManager.getDb() != null)
        		{
        			userExampleRecord = topicDBManager.getUserExampleRecordFromserver();
        		}
            }
            else
            {
        	    userExampleRecord = VeldetroApplication.getInstance().getTopicDoEXampleDBManager().getUserExampleRecordFromserver();
            }
            mUserExampleRecord = userExampleRecord;
            bSuccess = refreshUserExample();
        }
        else
        {
        	UpdateInfoFromInternetThread updateInfoThread = new UpdateInfoFromInternetThread(mHandler,7);
  		    updateInfoThread.start(); 
  		    bSuccess = true;
        }
         
        return bSuccess;
	 }
	 
	 
	 @SuppressLint("DefaultLocale")
  	 private boolean refreshUserExample() 
  	 {
  		boolean bSuccess = false;
  		boolean bNoInternetUser = VeldetroApplication.getInstance().isbNoInternetUse();
  		if(null == mUserExampleRecord || !mUserExampleRecord.isbSuccess())
  		{
  			if(null == mUserExampleRecord)///说明没有获取到用户返回值
  			{
  				//用户选择信息获得失败
  	   		    //判断是否是离线用户,强制不允许使用
  	   			if(bNoInternetUser)
  	   			{
  	   				ConstantsUtil.popupToastByText(ExampleWordFriendGroupActivity.this, "sorry,获取用户做题信息失败，无法继续使用！");
  	   				bSuccess = true;
  	   			}
  	   			else
  	   			{
  	  			  String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
  	   			  if (TextUtils.isEmpty(strUserInfoSession)) 
  	   			  {
  	   				 bSuccess = true;
  	   				 reLoadUserInfo();
  	   			   }
  	   			}
  				return bSuccess;
  			}
  			
  			if(bNoInternetUser)
  			{
  				 ConstantsUtil.popupToastByText(ExampleWordFriendGroupActivity.this, "sorry,获取用户做题信息失败，无法继续使用！");
  				 bSuccess = true;
  				 return bSuccess;
  			}
  			
  			if(mUserExampleRecord.getiMessageType() == 0)
  			{
  				 bSuccess = true;
  				 loginInServer(); ///如果未登陆,则先进行登录
  				 return bSuccess;
  			}
  			else if(mUserExampleRecord.getiMessageType() == 25)
  			{
  				 bSuccess = true;
  				 serverIsUpdating(mUserExampleRecord.getStrMessage()); ///服务器正在更新
  				 return bSuccess;
  			}
  			else
  			{
  				 bSuccess = true;
  				 ConstantsUtil.popupToastByText(ExampleWordFriendGroupActivity.this, mUserExampleRecord.getStrMessage());
  				 return bSuccess;
  			}
  		}
  		else
  		{
	        //设置当前的考试id
	        int iBookSelectId = mUserExampleRecord.getiCurrentSelectLevelId();
	        VeldetroApplication.getInstance().setiBookSelectId(iBookSelectId); 
	         
	        bSuccess = false;
  	   	}
  		return bSuccess;
  	 }
}
