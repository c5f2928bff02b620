package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.WindowManager;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.LoginResultJsonRecord;
import com.veldetro.andriod.card.data.UserExampleRecord;
import com.veldetro.andriod.card.data.UserInformationRecord;
import com.veldetro.andriod.card.manage.CustomManager;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.thread.GetAdinformationThread;
import com.veldetro.andriod.card.voice.RecognitionListener;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@SuppressLint({ "HandlerLeak", "DefaultLocale", "NewApi" })
@NBSInstrumented
public class ExampleActivity extends Activity implements RecognitionListener,
	GestureDetector.OnGestureListener {

    public TextView exampleTopTextView2 = null;
    private UserExampleRecord mUserExampleRecord = null;      
    // Static, so every instance of this activity shares the same handler.
    private static Handler mHandler = null; 
    private Runnable mRunnable;
    // When true, tips 706 and 707 are not shown.
    private boolean bPreExampleIsWiki = false;
    private LoginResultJsonRecord loginResultJsonRecord = null;
    
    // If the local offline strategy is off, this leaves the screen and returns true. Otherwise it
    // returns the result of refreshUserExample.
    private boolean refreshTopInfomationFromUserExample()
    {
    	boolean bFinishExample = false;
    	 mUserExampleRecord = VeldetroApplication.getInstance().getUserExampleRecord();
    		
     	if(!VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy())
    		{
    		 keyBack();
    		bFinishExample = true;
    		}
    		else
    		{
    			bFinishExample = refreshUserExample();
    		}
    	
    	return bFinishExample;
    }
    
    // Same logic as refreshTopInfomationFromUserExample.
    private boolean refreshTopInfomationFromUserExampleInPortrait()
    {
    	boolean bFinishExample = false;
    	 mUserExampleRecord = VeldetroApplication.getInstance().getUserExampleRecord();		
     	if(!VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy())
    		{
    		 keyBack();
    		bFinishExample = true;
    		}
    		else
    		{
    			bFinishExample = refreshUserExample();
    		}
    	return bFinishExample;
    }
    
    // Returns true when the caller should stop, not whether data loaded. Both no-internet failure
    // paths return early with true. Otherwise the result is true after a relogin, an error
    // message, both counts reaching zero or a session reload, and false in every other case.
    @SuppressLint("DefaultLocale")
	private boolean refreshUserExample()
    {
    	boolean bFinishExample = true;
    	boolean bAllFinish = false;
    	boolean bNoInternetUser = VeldetroApplication.getInstance().isbNoInternetUse();
	if(mUserExampleRecord !=null)
	{
		if(!mUserExampleRecord.isbSuccess())
		{	
			if(bNoInternetUser)
			{
				ConstantsUtil.popupToastByText(this, "sorry,获取用户做题信息失败，无法继续使用！");
				return bFinishExample;
			}
			
			if(mUserExampleRecord.getiMessageType() == 0)
			{
			  loginInServer(); //relogin
			  bAllFinish=true;
			}
			else if(mUserExampleRecord.getiMessageType() == 25)
			{
				serverIsUpdating(mUserExampleRecord.getStrMessage());
				bAllFinish=true;
			}
			else
			{
			 ConstantsUtil.popupToastByText(this,mUserExampleRecord.getStrMessage());
				bAllFinish=true;
			}
		}
		else
		{
			int iBookSelectId =  mUserExampleRecord.getiCurrentSelectLevelId();
			VeldetroApplication.getInstance().setiBookSelectId(iBookSelectId);
			// Only study type 0 updates the header and counters here. Other types leave them
			// unchanged.
			if(VeldetroApplication.getInstance().getiStudyType() == 0)
			{
				int iCount = mUserExampleRecord.getiTodayLeaveWordCount();		
				int iCount2 = mUserExampleRecord.getiNeedReviewWordCount();
				String strText  = "";
				
				// Orientation 1 uses a two-line text without the combo count.
				if(VeldetroApplication.getInstance().getExampleOrient() == 1)
				{
					strText = String.format("需新学%d\n需复习%d", iCount,iCount2);
				}
				else
				{
					strText = String.format("今日:需新学%d   需复习%d  最大COMBO:%d",iCount,
							iCount2,VeldetroApplication.getInstance().getiTodayMaxComboCount());
				}
				
				exampleTopTextView2.setText(strText);
				
				ExamPatternManager.getInstance().setiLeftWordCount(iCount);
	            ExamPatternManager.getInstance().setiReviewWordCount(iCount2); 
	            
	           // With nothing left, daka runs. Its exceptions are only logged, so the round still
	           // ends.
	           if((iCount2 == 0) && (iCount == 0))
	            {	
	            	 bAllFinish = true;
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
		}
	}
	else
	{
		if(bNoInternetUser)
		{
			ConstantsUtil.popupToastByText(this, "sorry,获取用户做题信息失败，无法继续使用！");
			return bFinishExample;
		}
		
		String strUserInfoSession = VeldetroApplication.getInstance()
        		.getUserInfoSession() ;
        // Only an empty in-memory session triggers a reload. With a session present, this branch
        // returns false.
        if(TextUtils.isEmpty(strUserInfoSession))
        {	
        	bAllFinish = true;
        	reLoadUserInfo();
        }
	}
	
	return bAllFinish;
    }
    
    private void loginInServer()
    {
    	// Without user info there is nothing to log in with, so the activity is left.
    	if(!VeldetroApplication.getInstance().regetUserInfo())
    	{
    		keyBack();
    		return;
    	}
    	CustomManager cm = CustomManager.getInstance();
    	// A true result means the login failed. Each retry calls this method again, which shows a
    	// fresh dialog on every further failure.
    	boolean bLoginFailed = cm.loginInServer(this, mHandler);
    	if(bLoginFailed)
    	{
    		try{
     		VeldetroApplication.getInstance().logbackup();
    		Dialog dialog = new AlertDialog.Builder(this)
    		.setTitle(R.string.attention)
            .setMessage("sorry，服务器异常,请稍候重试!")
            .setPositiveButton(R.string.server_exception_retry,new DialogInterface.OnClickListener(){

    		public void onClick(DialogInterface dialog, int which) {
    			loginInServer();
    		}
            	
            	
            })
            .setNegativeButton(R.string.server_exception_exit,new DialogInterface.OnClickListener(){

				public void onClick(DialogInterface dialog, int which) {
					keyBack();
				}
            	
            	
            })
            .create();
    		
    		if(dialog != null)
    		{
    		dialog.show();
    		}
    		}catch(Exception e)
    		{
    			// If the dialog cannot be built or shown, a toast replaces it and no retry is
    			// offered.
    			e.printStackTrace();
    			ConstantsUtil.popupToastByText(this,"sorry，服务器异常,请稍候重试!");
    		}
    	}
    }
    private boolean bDisplayProgressDialog = true;
    
    private void refreshLoginInfo()
    {           
    	// Three outcomes. A successful login stores the session and resumes. A null record offers
    	// retry or exit. Any other failure shows a message chosen by type and then logs out.
    	if(loginResultJsonRecord != null&&loginResultJsonRecord.isbUsccess() )
        {         		
        		VeldetroApplication.getInstance().setUserInfoSession(loginResultJsonRecord.getStrSession());
            
        		SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
        		SharedPreferences.Editor edit = settings.edit();
        		
        		edit.putString("www.cyvofen.com.token", loginResultJsonRecord.getStrSession());
        		// An id of 0 is not written, so the stored id and the application value stay as
        		// they were.
        		if(loginResultJsonRecord.getiAuthCountId() != 0)
        		{
        		edit.putInt("www.cyvofen.com.dakaauthid", loginResultJsonRecord.getiAuthCountId());
        		VeldetroApplication.getInstance().setiAuthCountId(loginResultJsonRecord.getiAuthCountId());
        		}
        		
        		edit.commit();
        		
        		if(VeldetroApplication.getInstance().getUserDBManager() != null)
        		{
        		  VeldetroApplication.getInstance().getUserDBManager().modifyUserSession(loginResultJsonRecord.getStrSession(), loginResultJsonRecord.getStrUserName());
        		}
        		
        		// Stored study mode: 1 sets study type 1, 2 turns on auto-play, 3 turns on
        		// no-sensor auto-play, and anything else sets type 0. The screen is kept on only
        		// while auto-play mode is set.
        		int iExampleMode = settings.getInt("www.cyvofen.com.studymode", 0); 

        		if(iExampleMode == 1)
        		{
        			 VeldetroApplication.getInstance().setiStudyType(1);
        		}
        		else if(iExampleMode == 2)
        		{
        			 VeldetroApplication.getInstance().setbAutoPlayMode(true);
                     VeldetroApplication.getInstance().setiStudyType(1);
                     try {

                         if(VeldetroApplication.getInstance().isbAutoPlayMode())
                         {
                         getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
                         		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                         }} catch (Exception e) {
                         e.printStackTrace();
                     }
        		}
        		else if(iExampleMode == 3)
        		{
        			VeldetroApplication.getInstance().setbAutoPlayInNoSensorMode(true);
                    VeldetroApplication.getInstance().setiStudyType(1);
                    try {

                        if(VeldetroApplication.getInstance().isbAutoPlayMode())
                        {
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
                        		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }} catch (Exception e) {
                        e.printStackTrace();
                    }
        		}
        		else
        		{
        			 VeldetroApplication.getInstance().setiStudyType(0);
        		}
        		
        		reloadAdInfo();
        		
        		bDisplayProgressDialog = true;
        		// Resumes through mRunnable on mHandler 500 ms later, so mHandler must already be
        		// set.
        		mHandler.postDelayed(mRunnable,500);  
        }
    	else if(loginResultJsonRecord ==null)
    	{
    		try{
 		        VeldetroApplication.getInstance().logbackup();
			Dialog dialog = new AlertDialog.Builder(this)
			.setTitle(R.string.attention)
			 .setMessage("sorry，服务器异常,请稍候重试!")
			 .setPositiveButton(R.string.server_exception_retry,new DialogInterface.OnClickListener(){

			public void onClick(DialogInterface dialog, int which) {
				loginInServer();
			}
			 	
			 	
			 })
			 .setNegativeButton(R.string.server_exception_exit,new DialogInterface.OnClickListener(){

				public void onClick(DialogInterface dialog, int which) {
					keyBack();
				}
			 	
			 	
			 })
			 .create();
			
			if(dialog != null)
			{
			dialog.show();
			}
			}catch(Exception e)
			{
				e.printStackTrace();
				ConstantsUtil.popupToastByText(this,"sorry，服务器异常,请稍候重试!");
			}
    	}
        else
        {
        	 int iMessageType = loginResultJsonRecord.getiMessageType();
             String strMessage = loginResultJsonRecord.getStrMessage();
             if(iMessageType == 20||iMessageType == 0)
             {
            	 if(!TextUtils.isEmpty(strMessage))
                 {
                 ConstantsUtil.popupToastByText(this,strMessage);
                 }
             }
             else if(iMessageType == 11||iMessageType == 12)
             {
        		 ConstantsUtil.popupToastByText(this,"用户名或密码错误!");
             }
             else if(iMessageType == 13||iMessageType == 14)
             {
             	ConstantsUtil.popupToastByText(this,"sina weibo login expired!");
             }
             else if(iMessageType == 4 )
             {
            	 ConstantsUtil.popupToastById(this, R.string.password_format_error_from_server);
             }
             else if(iMessageType == 3 )
             {
            	 ConstantsUtil.popupToastById(this, R.string.email_format_error_from_server);
             }
             else if(iMessageType == 2 )
             {
            	 ConstantsUtil.popupToastById(this, R.string.email_has_exist_error_from_server);
             }
             
             logout();
        }
    }
    
    private void logout()
    {
  	  UserInformationRecord userInfo = VeldetroApplication.getInstance().getUserDBManager().getUserInforRecord();
  	  
    	boolean bHaveUserRecord = true;
    	// With no user record nothing is cleared and the screen stays open.
    	if(userInfo == null)
    	{
    		bHaveUserRecord = false;
    	}
    	
    	if(bHaveUserRecord)
    	{   		
                 SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
                 SharedPreferences.Editor edit = settings.edit();
                 // Stored tokens are blanked rather than removed, so these keys remain with empty
                 // values.
                 edit.putString("com.weibo.android.accesstoken", "");
                 edit.putString("com.weibo.android.token.secret", "");
                 edit.putString("com.weibo.android.expire_in", "");
                 edit.putString("com.weibo.android.userid", "");
                 edit.putString("com.weibo.android.user.screenname", "");
                 edit.putString("com.weibo.android.usergender", "");
                 edit.putString("com.renren.android.accesstoken", "");
                 edit.putString("com.renren.android.token.secret", "");
                 edit.putString("com.renren.android.expire_in", "");
                 edit.putString("com.renren.android.userid", "");
                 edit.putString("com.renren.android.user.screenname", "");
                 edit.putString("com.renren.android.usergender", "");
                 edit.putInt("need_tips",0);
                 edit.commit();
                 
                 // A failed record clear is only logged, so navigation to the intro page still
                 // happens.
                 try
           	  {
           		VeldetroApplication.getInstance().getUserDBManager().ClearAllUserRecord();
           	  }
           	  catch(Exception e)
           	  {
           		  e.printStackTrace();
           	  }
                 
                 Intent in =  new Intent(this,IntroducePageActivity.class);
                 // The login type is passed as a string, not an int.
                 in.putExtra("pre_login_type", userInfo.getiLoginType()+"");
                 startActivity(in); 
                 finish();
                 overridePendingTransition(R.anim.push_right_in,
         				R.anim.push_left_out);
    	}
    }
    
    private void reloadAdInfo()
    {
    	GetAdinformationThread GetAdinformationThread1 =
	        	new GetAdinformationThread(mHandler);
	        GetAdinformationThread1.start();  
    }
    
    private void reLoadUserInfo()
    {
    	SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
		
		String strUserInfoSession  = settings.getString("www.cyvofen.com.token", "");
		
		// With no stored token nothing happens, and the caller still reports finished.
		if(!TextUtils.isEmpty(strUserInfoSession))
		{
			VeldetroApplication.getInstance().setUserInfoSession(strUserInfoSession) ;
			// If the user info cannot be fetched again, this returns silently and mRunnable is not
			// posted.
			if(!VeldetroApplication.getInstance().regetUserInfo())
	    	{
				return;
	    	}
			// Only modes 1 and 2 are mapped here. Any other stored value, 3 included, falls to
			// study type 0, unlike in refreshLoginInfo.
			int iExampleMode = settings.getInt("www.cyvofen.com.studymode", 0); 

    		if(iExampleMode == 1)
    		{
    			 VeldetroApplication.getInstance().setiStudyType(1);
    		}
    		else if(iExampleMode == 2)
    		{
    			 VeldetroApplication.getInstance().setbAutoPlayMode(true);
                 VeldetroApplication.getInstance().setiStudyType(1);
    		}
    		else
    		{
    			 VeldetroApplication.getInstance().setiStudyType(0);
    		}
    		
    		reloadAdInfo();
    		
    		bDisplayProgressDialog = true;
    		mHandler.postDelayed(mRunnable,500);  
		}
    }
    
    @SuppressLint("DefaultLocale")
	private boolean DoOneExampleFinishrefreshTopInfomation(int iLeft,int iReview,boolean bServerResponse)
   {
	   boolean bFinishExample = false;
	   String strText  = "";
	   
	   
	   // Any exception returns whatever bFinishExample held at that point, and the header text may
	   // not have been updated.
	   try
	   {
		   
   if(VeldetroApplication.getInstance().getiStudyType() == 0)
   {
	  
	   
	   if(VeldetroApplication.getInstance().bNeedDisplayTips)
	   {
		   boolean bDisplayFuxiText = false;
		   boolean bDisplayMaxComboText = false;
		   
		   int iCurIndex = ExamPatternManager.getInstance().getiCurExampleIndex();
		   
		   // The review-count tip starts from index 10 and the max-combo tip from index 20. Once
		   // shown, the matching flag is set and also stored in preferences.
		   if((iCurIndex >= 10 && !VeldetroApplication.getInstance().bNotDisplayGetTipsButtonTip)
				   ||VeldetroApplication.getInstance().bShowXuFuXiCountTip)
		   {
		   
		   if(VeldetroApplication.getInstance().bNotDisplayXuFuXiCountTip)
		   {	
			 if(!VeldetroApplication.getInstance().bShowXuFuXiCountTip)
			 {		   
			   VeldetroApplication.getInstance().bShowXuFuXiCountTip = true;
			   
			   SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
	    		SharedPreferences.Editor edit = settings.edit();
	    		edit.putInt("show_fuxi_count_text_tips", 1);
	    		edit.commit();
			 }
		   
            bDisplayFuxiText = true;
            
           // Tips are not shown right after a wiki example.
           if(!bPreExampleIsWiki)
           {
            displayNewUserTips(706);
           }
		   }
		   else
		   {
			   if(iCurIndex >= 20||VeldetroApplication.getInstance().bShowMaxComboCountTip)
			   {
			   if(!VeldetroApplication.getInstance().bShowMaxComboCountTip)
				 {		
			   VeldetroApplication.getInstance().bShowMaxComboCountTip = true;
			   
			   SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
	    		SharedPreferences.Editor edit = settings.edit();
	    		edit.putInt("show_max_combo_count_tips", 1);
	    		edit.commit();
				 }
			   
			   bDisplayFuxiText = true;
			   bDisplayMaxComboText = true;
			   
			   
	           if(VeldetroApplication.getInstance().bNotDisplayMaxComboCountTip)
			   {
	           if(!bPreExampleIsWiki)
	 	        {
	           displayNewUserTips(707);
	 	        }
			   }
			   }
		   }
		   }
		   
           // These flags override the tip logic above. With neither "not display" flag set, both
           // the review and max-combo counts are shown.
           if(!VeldetroApplication.getInstance().bNotDisplayXuFuXiCountTip
			   	  && 
			   	   !VeldetroApplication.getInstance().bNotDisplayMaxComboCountTip)
			   {
				   bDisplayFuxiText = true;
				   bDisplayMaxComboText = true;
			   }
			   else if(!VeldetroApplication.getInstance().bNotDisplayXuFuXiCountTip)
			   {
				   bDisplayFuxiText = true;
			   }
           
           
           
		   // Same as bDisplayFuxiText || bDisplayMaxComboText. With neither set, only the new-word
		   // count is shown.
		   if(!(!bDisplayFuxiText && !bDisplayMaxComboText))
		   {
			   if(!bDisplayMaxComboText)
			   {
			    strText = String.format("今日:需新学%d   需复习%d",iLeft,iReview);
			   }
			   else
			   {
			    strText = String.format("今日:需新学%d   需复习%d  最大COMBO:%d",iLeft,iReview,
			    	  VeldetroApplication.getInstance().getiTodayMaxComboCount());
			   }
		   }
		   else
		   {
			   strText = String.format("今日:需新学%d",iLeft);
		   }
		   
	   }
	   else
	   {
	   
	   if(VeldetroApplication.getInstance().getExampleOrient() == 1)
		{
			strText = String.format("需新学%d\n需复习%d", iLeft,iReview);
		}
		else
		{
		strText = String.format("今日:需新学%d   需复习%d  最大COMBO:%d",iLeft,iReview,
				VeldetroApplication.getInstance().getiTodayMaxComboCount());
		}
	   }
	   }
	  else if(VeldetroApplication.getInstance().getiStudyType() == 1)
	  {
		  // Study type 1 shows only the remaining count.
		  strText = String.format("待过%d",iLeft);
	  }
	  
	   
      if(exampleTopTextView2 != null)
      exampleTopTextView2.setText(strText);
      
	  
       // The counters are kept in ExamPatternManager only when the local offline strategy is off,
       // or in study type 1. Offline study type 0 leaves them unchanged.
       if(!VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy())
      {
        ExamPatternManager.getInstance().setiLeftWordCount(iLeft);
        ExamPatternManager.getInstance().setiReviewWordCount(iReview);
      }
       else if(VeldetroApplication.getInstance().getiStudyType() == 1)
       {
    	   ExamPatternManager.getInstance().setiLeftWordCount(iLeft);
           ExamPatternManager.getInstance().setiReviewWordCount(iReview);
       }
	  
      // Zero new and zero review words ends the round even without a server reply. The follow-up
      // actions below run only for server replies.
      if((iLeft == 0) && (iReview == 0))
      {
    	  bFinishExample = true;
    	  
    	  if(bServerResponse)
    	  {
    	   if(VeldetroApplication.getInstance().getiStudyType() ==  0)
    	   {
            daka();
    	   }
    	  else if(VeldetroApplication.getInstance().getiStudyType() ==1)
    	  {
    		  // Auto-play is stopped and the playlist cleared before the dialog is shown, so
    		  // playback does not continue behind it.
    		  if(VeldetroApplication.getInstance().isbAutoPlayMode()||VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode())
    		  {
    			  playMusic(null,5);
    				
    				try
    				{
    				  getPlayerEngine().stop();
    				}
    				catch(Exception e)
    				{
    					e.printStackTrace();
    				}
    				
    				VeldetroApplication.getInstance().setmPlaylist(null);
    		  }
    		  
    		  VeldetroApplication.getInstance().setiStudyType(1);	
    		
           try
    		  {
         	 Dialog dialog = new AlertDialog.Builder(this)
         	 .setTitle(R.string.attention)
              .setMessage(VeldetroApplication.getInstance()
      				.getStrSexName()+"，所有已学单词貌似已经完成，确认打回再来一遍？")
              .setPositiveButton(R.string.ok,new DialogInterface.OnClickListener(){

      		public void onClick(DialogInterface dialog, int which) {
      			//参数为书ID，全清
      			int iBookSelectId = VeldetroApplication.getInstance().getiBookSelectId();
      			// A negative book id skips the clear and the dialog just closes. Otherwise the
      			// stored review state for that book is cleared and mRunnable reruns on the UI
      			// thread.
      			if(iBookSelectId >=0)
      			{
      			  if(VeldetroApplication.getInstance().getTopicProblemDBManager() != null)
      			  {
      			  VeldetroApplication.getInstance().getTopicProblemDBManager().clearReviewWordZijianSate(iBookSelectId);
      			  runOnUiThread(mRunnable);
      			  }
      			}
      		}
      	 
      	 
      })
      .setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener(){

		public void onClick(DialogInterface dialog, int which) {
			keyBack();
		}

      	 
      	 
      }).create();
         	 
         	if(dialog != null)
         	{
      	    dialog.show();
         	}
    		  }
           catch(Exception e)
           {
        	   e.printStackTrace();
        	   ConstantsUtil.popupToastByText(this,VeldetroApplication.getInstance()
       				.getStrSexName()+"，所有已学单词貌似已经完成.");
           }
    	  }
    	  }
      }
      
      // Online server replies in study type 0 always report finished, whatever the counts, so
      // callers end the round after every such reply.
      if(bServerResponse&&(!VeldetroApplication.getInstance().isbNoInternetUse())
    		&&VeldetroApplication.getInstance().getiStudyType() ==  0)
      {
    	  bFinishExample = true;
      }
	   }
	   catch(Exception e)
	   {
		   e.printStackTrace();
	   }
      return bFinishExample;
   }

    
}
