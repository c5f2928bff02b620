package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Button;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.BookInformationRecord;
import com.veldetro.andriod.card.data.LoginResultJsonRecord;
import com.veldetro.andriod.card.manage.CustomManager;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.InternetStatusControl;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;

@SuppressLint({ "UseSparseArrays", "NewApi" })
@NBSInstrumented
public class MainIndexPageActivity  extends Activity implements GestureDetector.OnGestureListener {

	// Static, so it is shared by every instance of this activity. refreshLoginInfo posts to it
	// without a null check, so it must be assigned before a login result is handled.
	private static Handler mHandler; 
	private Button beginstudyword;
	private ProgressDialog loadResourceProgressDialog;
	private View rightMenu;
	private ArrayList<BookInformationRecord> bookArrayList = new ArrayList<BookInformationRecord>();
	// These click guards are cleared on every onResume, so each action can be triggered again
	// after returning to this page.
	private boolean bClickBianzoubianingClick = false;
	private boolean bClickWordListClick = false;
	private boolean bClickDakaClick = false;
	private LoginResultJsonRecord loginResultJsonRecord = null;
	
	private Runnable mResumeRunnable;
	@Override
	public void onResume() 
	{
		super.onResume();  
		MobclickAgent.onResume(MainIndexPageActivity.this);
		bClickBianzoubianingClick = false;
		bClickWordListClick = false;
		bClickDakaClick = false;
		VeldetroApplication.getInstance().setbStudyOrReviewing(false);
		
		if(rightMenu!=null)
		{
			rightMenu.setVisibility(View.GONE);
		}
		
		if(mHandler!=null)
		{
			 // mResumeRunnable runs 100 ms after resume. It is skipped entirely while mHandler is
			 // null.
			 mHandler.postDelayed(mResumeRunnable, 100); 
		}
		
		if(beginstudyword!=null)
		{
			beginstudyword.setEnabled(true);
		}
	}
	
	
	
	 // If the user info cannot be read again, this leaves through keyBack. If CustomManager
	 // reports true, the user is logged out to sign in again. Otherwise an update thread in mode 1
	 // reports back through mHandler.
	 private void loginInServer(){
			if(!VeldetroApplication.getInstance().regetUserInfo())
			{ 
				keyBack();
			}
			else
			{	
				boolean isgetlogin = CustomManager.getInstance().loginInServer(this, mHandler);
				if(isgetlogin){
					//退出重新登录
					logout(true);
				}else{
					UpdateInfoFromInternetThread updateInfoThread = new UpdateInfoFromInternetThread(mHandler, 1);
					updateInfoThread.start();
				}
			}
	 }
	 
	 
	// There are three outcomes. On success the session is stored in prefs, the application and the
	// user DB, and mRunnable runs 1 s later. A null record calls logout(false). A failed record
	// shows a toast chosen by message type, then calls logout(true).
	private void refreshLoginInfo()
	{  
		if(loginResultJsonRecord!=null && loginResultJsonRecord.isbUsccess())
		{
			VeldetroApplication.getInstance().setUserInfoSession(loginResultJsonRecord.getStrSession());
			SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
			SharedPreferences.Editor editor0 = settings.edit();
			editor0.putString("www.cyvofen.com.token",loginResultJsonRecord.getStrSession());
			// An auth id of 0 counts as absent, so both the stored id and the application's id
			// keep their previous values.
			if(loginResultJsonRecord.getiAuthCountId()!=0)
			{
				editor0.putInt("www.cyvofen.com.dakaauthid",loginResultJsonRecord.getiAuthCountId());
				VeldetroApplication.getInstance().setiAuthCountId(loginResultJsonRecord.getiAuthCountId());
			}
			// commit writes synchronously, so the token is on disk before the DB update and the
			// delayed runnable.
			editor0.commit();
			if(VeldetroApplication.getInstance().getUserDBManager()!=null)
			{
    		    //将session保存到数据库
				VeldetroApplication.getInstance().getUserDBManager().modifyUserSession(loginResultJsonRecord.getStrSession(),loginResultJsonRecord.getStrUserName());
    		}
			
			mHandler.postDelayed(mRunnable, 1000); 
		}
		else if(loginResultJsonRecord==null)
		{
			logout(false);
		}
		else
		{
			//退出重新登录
			int iMessageType = loginResultJsonRecord.getiMessageType();
			String strMessage = loginResultJsonRecord.getStrMessage();
			// Types 20 and 0 show the server's own text, and only when it is non-empty. Types not
			// listed here show no toast but still log out.
			if(iMessageType==20 || iMessageType==0)
			{
				if(!TextUtils.isEmpty(strMessage))
				{
					ConstantsUtil.popupToastByText(MainIndexPageActivity.this,strMessage);
				}
			}
			else if(iMessageType==11 || iMessageType==12)
			{
				ConstantsUtil.popupToastByText(MainIndexPageActivity.this,"用户名或密码错误!");
			}
			else if(iMessageType==13||iMessageType==14)
			{
				ConstantsUtil.popupToastByText(MainIndexPageActivity.this,"sina weibo login expired!");
			}
			else if(iMessageType==3)//Email format error!
			{
				ConstantsUtil.popupToastById(MainIndexPageActivity.this,R.string.email_format_error_from_server);
			}
			else if(iMessageType==4)//Password format error! 
			{
				ConstantsUtil.popupToastById(MainIndexPageActivity.this,R.string.password_format_error_from_server);
			}
			else if(iMessageType==2)//Email has exist! 
			{
				ConstantsUtil.popupToastById(MainIndexPageActivity.this,R.string.email_has_exist_error_from_server);
			}
			// Every failed result ends here, whatever toast was shown.
			logout(true);
		}
		
	}
	
	private Runnable mRunnable;  
	 
	
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(MainIndexPageActivity.this);
	}

	@Override
	public void onStop()
	{
		// The agent is notified before super.onStop runs.
		NBSApplicationStateMonitor.getInstance().activityStopped();
	    super.onStop();
	      
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
	
	// Returns -1 when the offline list is empty, or when no list is held and the fetch is left to
	// a mode-2 background thread. Otherwise it returns CustomManager's result. When online,
	// bookArrayList is not reloaded here, so whatever it already holds is used.
	private int getBookListFromServer(int iSelectBookId)
	{
		double time1 = System.currentTimeMillis();  
		boolean bNoInternetUse = VeldetroApplication.getInstance().isbNoInternetUse();
		if(bNoInternetUse || VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy())
		{
			if(VeldetroApplication.getInstance().getTopicDoEXampleDBManager()!=null)
			{
				// The list is cleared first so repeated calls do not duplicate entries.
				bookArrayList.clear();
				bookArrayList.addAll(VeldetroApplication.getInstance().getTopicDoEXampleDBManager().getAllBookResourceList());
				if(bookArrayList.size()==0)
				{
					return -1;
				}
			}
		}
		
		int iReturnBooklist=-1;
		if(bookArrayList!=null && bookArrayList.size()>0)
		{
			iReturnBooklist = CustomManager.getInstance().getBooklistFromserver(bookArrayList, iSelectBookId);
			// getBooklistFromserver can leave the list empty, and that case is reported with a
			// toast.
			if(bookArrayList.size()<=0)
			{
				ConstantsUtil.popupToastByText(MainIndexPageActivity.this,"获取考试列表失败!");
			}
		}
		else if(!bNoInternetUse)
		{ 
			UpdateInfoFromInternetThread updateInfoThread = new UpdateInfoFromInternetThread(mHandler, 2);
			updateInfoThread.setiSelectBookId(iSelectBookId);
			updateInfoThread.start(); 
		} 
		
		return iReturnBooklist;
	}
	
	@SuppressWarnings("unused")
	private ArrayList<BookInformationRecord> getBookListFromSql(int iSelectBookId)
	{
		ArrayList<BookInformationRecord> bookinformationArraylist = new ArrayList<BookInformationRecord>();
		if(VeldetroApplication.getInstance().getTopicDoEXampleDBManager()!=null)
		{
			bookinformationArraylist.clear();
			bookinformationArraylist.addAll(VeldetroApplication.getInstance().getTopicDoEXampleDBManager().getAllBookResourceList());
		}
		return bookinformationArraylist;
	}
	
	// Keeps the stored info-update time in step with the application's value. A changed time
	// resets is_see_new_notify_tips to 0. When nothing was stored before, the time is saved
	// without touching that flag.
	private void refreshSetButtonStates()
	{
		SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
		String strLastInfoUpdateTime = settings.getString("www.cyvofen.com.infoupdatetime",""); 
		if(!TextUtils.isEmpty(strLastInfoUpdateTime) && !TextUtils.isEmpty(VeldetroApplication.getInstance().getStrlast_updated_at_of_info()))
		{
			if(!strLastInfoUpdateTime.equals(VeldetroApplication.getInstance().getStrlast_updated_at_of_info()))
			{
				SharedPreferences.Editor peditor = settings.edit();
				peditor.putString("www.cyvofen.com.infoupdatetime",VeldetroApplication.getInstance().getStrlast_updated_at_of_info());
				peditor.putInt("is_see_new_notify_tips", 0);
		        peditor.commit();  
		        
			}
		}
		else if(!TextUtils.isEmpty(VeldetroApplication.getInstance().getStrlast_updated_at_of_info()))
		{
			SharedPreferences.Editor peditor = settings.edit();
			peditor.putString("www.cyvofen.com.infoupdatetime",VeldetroApplication.getInstance().getStrlast_updated_at_of_info());
	        peditor.commit(); 
		}
	}
	
	  
	// net comes from InternetStatusControl.status. A value of 2 turns on the 3G download tips
	// flag. A value of 0 blocks with an alert unless the local offline strategy is on. A value of
	// 1 opens page 0 directly. Otherwise, if all words are downloaded, a confirmation comes first.
	private void btnBeginStudyWord()
	{
		int net = InternetStatusControl.status(MainIndexPageActivity.this);
		if(net == 2)
		{
	    	VeldetroApplication.getInstance().setbIsNeedTips3GDownload(true);
		}
		else
		{
			VeldetroApplication.getInstance().setbIsNeedTips3GDownload(false);
		}
		if(net == 0 && !VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy())
		{
			// Errors while dismissing are only logged, so the alert below is still shown.
			try{
				if(loadResourceProgressDialog!=null && loadResourceProgressDialog.isShowing())
				{
			    	 loadResourceProgressDialog.dismiss();
			    }
			}catch(Exception e){
         		e.printStackTrace();
         	}
			
			try{
				Dialog alertDialog = new AlertDialog.Builder(this). 
			    setTitle(R.string.attention).  
			    setMessage("网络出现异常，无法摸黑做题，"+VeldetroApplication.getInstance().getStrSexName()+"请稍后再试！").  
			    setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() { 
			    	public void onClick(DialogInterface dialog, int which) { 
			    	}  
		 		}).create(); 
			    if(alertDialog!=null)
			 	{
				   alertDialog.show();
			 	}
			}catch(Exception e){
         		e.printStackTrace();
         		ConstantsUtil.popupToastByText(MainIndexPageActivity.this, "网络出现异常，无法摸黑做题，"+VeldetroApplication.getInstance().getStrSexName()+"请稍后再试！");
         	}
		}
		else
		{       
			if(net == 1)
	    	{
				displayExampleActivityPage(0);
	    	}
			else if(VeldetroApplication.getInstance().isbJudgecurBookAllWordsDownloadFinish() && net!=0)
			{//资源全部下载完成
				try{
					Dialog alertDialog = new AlertDialog.Builder(this). 
				    setTitle(R.string.attention).  
				    setMessage("恭喜"+VeldetroApplication.getInstance().getStrSexName()+"！你已经下载完了所有单词的图片和语音，联网只会产生少量文字流量!").  
				    setPositiveButton(R.string.ok_to_sword, new DialogInterface.OnClickListener() { 
				    	public void onClick(DialogInterface dialog, int which) { 
		 		    	
				    		displayExampleActivityPage(0);	
				    	}  
			 		}).setNegativeButton(R.string.server_exception_exit, new DialogInterface.OnClickListener() { 
					    	// Cancel only closes the dialog; no page is opened.
					    	public void onClick(DialogInterface dialog, int which) { 
					    	} 
					}).create(); 
				    if(alertDialog!=null)
				 	{
					   alertDialog.show();
				 	}
				}catch(Exception e){
          		e.printStackTrace();
          		ConstantsUtil.popupToastByText(MainIndexPageActivity.this, "恭喜"+VeldetroApplication.getInstance().getStrSexName()+"！你已经下载完了所有单词的图片和语音，联网只会产生少量文字流量!");
          	}
			}
			else
			{
		    		displayExampleActivityPage(0);
			}
		}
		
	}
	
	 // Same flow as btnBeginStudyWord but for page 1. Here net 0 always blocks, with no
	 // offline-strategy exception.
	 private void btnSlideViewBottom1BeginStudyWord()
	 {
		  int net = InternetStatusControl.status(MainIndexPageActivity.this);
		  if(net == 2)
			{ 
		    	VeldetroApplication.getInstance().setbIsNeedTips3GDownload(true);
			}
			else
			{
				VeldetroApplication.getInstance().setbIsNeedTips3GDownload(false);
			}
			if(net == 0)
			{
				try{
					Dialog alertDialog = new AlertDialog.Builder(this). 
				    setTitle(R.string.attention).  
				    setMessage("网络出现异常，无法摸黑做题，"+VeldetroApplication.getInstance().getStrSexName()+"请稍后再试！").  
				    setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() { 
				    	public void onClick(DialogInterface dialog, int which) { 
				    	}  
			 		}).create(); 
				    if(alertDialog!=null)
				 	{
					   alertDialog.show();
				 	}
				}catch(Exception e){
          		e.printStackTrace();
          		ConstantsUtil.popupToastByText(MainIndexPageActivity.this, "网络出现异常，无法摸黑做题，"+VeldetroApplication.getInstance().getStrSexName()+"请稍后再试！");
          	}
			}
			else
			{       
				if(net == 1)
		    	{
					displayExampleActivityPage(1);
		    	}
				else if(VeldetroApplication.getInstance().isbJudgecurBookAllWordsDownloadFinish() && net!=0)
				{//资源全部下载完成
					try{
						Dialog alertDialog = new AlertDialog.Builder(this). 
					    setTitle(R.string.attention).  
					    setMessage("恭喜"+VeldetroApplication.getInstance().getStrSexName()+"！你已经下载完了所有单词的图片和语音，联网只会产生少量文字流量!").  
					    setPositiveButton(R.string.ok_to_sword, new DialogInterface.OnClickListener() { 
					    	public void onClick(DialogInterface dialog, int which) { 
			 		    	
					    		displayExampleActivityPage(1);	
					    	}  
				 		}).setNegativeButton(R.string.server_exception_exit, new DialogInterface.OnClickListener() { 
						    	public void onClick(DialogInterface dialog, int which) { 
						    	} 
						}).create(); 
					    if(alertDialog!=null)
					 	{
						   alertDialog.show();
					 	}
					}catch(Exception e){
	          		e.printStackTrace();
	          		ConstantsUtil.popupToastByText(MainIndexPageActivity.this, "恭喜"+VeldetroApplication.getInstance().getStrSexName()+"！你已经下载完了所有单词的图片和语音，联网只会产生少量文字流量!");
	          	}
				}
				else
				{
				    		displayExampleActivityPage(1);
				}
			}  
	 }
	

	 // Same flow as btnSlideViewBottom1BeginStudyWord, opening page 2.
	 private void btnSlideViewBottom2BeginStudyWord(){
		  int net = InternetStatusControl.status(MainIndexPageActivity.this);
		  if(net == 2)
			{ 
		    	VeldetroApplication.getInstance().setbIsNeedTips3GDownload(true);
			}
			else
			{
				VeldetroApplication.getInstance().setbIsNeedTips3GDownload(false);
			}
			if(net == 0)
			{
				try{
					Dialog alertDialog = new AlertDialog.Builder(this). 
				    setTitle(R.string.attention).  
				    setMessage("网络出现异常，无法摸黑做题，"+VeldetroApplication.getInstance().getStrSexName()+"请稍后再试！").  
				    setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() { 
				    	public void onClick(DialogInterface dialog, int which) { 
				    	}  
			 		}).create(); 
				    if(alertDialog!=null)
				 	{
					   alertDialog.show();
				 	}
				}catch(Exception e){
          		e.printStackTrace();
          		ConstantsUtil.popupToastByText(MainIndexPageActivity.this, "网络出现异常，无法摸黑做题，"+VeldetroApplication.getInstance().getStrSexName()+"请稍后再试！");
          	}
			}
			else
			{       
				if(net == 1)
		    	{
					displayExampleActivityPage(2);
		    	}
				else if(VeldetroApplication.getInstance().isbJudgecurBookAllWordsDownloadFinish() && net!=0)
				{//资源全部下载完成
					try{
						Dialog alertDialog = new AlertDialog.Builder(this). 
					    setTitle(R.string.attention).  
					    setMessage("恭喜"+VeldetroApplication.getInstance().getStrSexName()+"！你已经下载完了所有单词的图片和语音，联网只会产生少量文字流量!").  
					    setPositiveButton(R.string.ok_to_sword, new DialogInterface.OnClickListener() { 
					    	public void onClick(DialogInterface dialog, int which) { 
			 		    	
					    		displayExampleActivityPage(2);	
					    	}  
				 		}).setNegativeButton(R.string.server_exception_exit, new DialogInterface.OnClickListener() { 
						    	public void onClick(DialogInterface dialog, int which) { 
						    	} 
						}).create(); 
					    if(alertDialog!=null)
					 	{
						   alertDialog.show();
					 	}
					}catch(Exception e){
	          		e.printStackTrace();
	          		ConstantsUtil.popupToastByText(MainIndexPageActivity.this, "恭喜"+VeldetroApplication.getInstance().getStrSexName()+"！你已经下载完了所有单词的图片和语音，联网只会产生少量文字流量!");
	          	}
				}
				else
				{ 
						displayExampleActivityPage(2); 
				}
				
			}
	 } 
	  
}
