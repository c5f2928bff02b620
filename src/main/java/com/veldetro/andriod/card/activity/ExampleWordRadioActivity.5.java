package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.View.ExamplePatternView;
import com.veldetro.andriod.card.data.AdOrWisdomRecord;
import com.veldetro.andriod.card.data.LoginResultJsonRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.data.UserExampleRecord;
import com.veldetro.andriod.card.data.UserInformationRecord;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.manage.ExampleViewManagerForRadio;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.FileUtil;
import com.veldetro.andriod.card.util.thread.GetAdinformationThread;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

@SuppressLint({ "HandlerLeak", "DefaultLocale" })
@NBSInstrumented
public class ExampleWordRadioActivity  extends Activity  {
	//动画效果
	private Animation anmiBottomIn;
	private Animation anmiBottomOut;
	private Animation anmiEnlarge;
	private Animation anmiEnter;
	private Animation anmiLeftIn;
	private Animation anmiReduce;
	private Animation anmiRightIn;
	private Animation anmiTopIn;
	private Animation anmiTopOut;
	
	public ExamplePatternView examplePattern1AdLoadingViewCur;
	private RelativeLayout examplePatternLoadingLayout;//loading 页面状态的layout
	private RelativeLayout examplePatternAdLayout;//广告 页面状态的layout
	public TextView wordRadioSettingRepeatTextView3;
	
	//屏幕尺寸
	private int iScreenHeight =  480;
	private int iScreenWidth = 800;
	private boolean bDisplayProgressDialog = true;
	
	private UserExampleRecord mUserExampleRecord = null;
	private boolean bCurWisdomIsAd = false;
	private  LoginResultJsonRecord loginResultJsonRecord = null;
	// This is static, so every instance of this activity shares one handler.
	private static Handler mHandler = null; //主消息处理器
	private  Runnable mRunnable = null;
	
	//View重用控制器
	private View layoutExampleLoading = null;
	private View layoutExampleAd = null;
	
	/**
	 * 根据登录结果刷新登录信息
	 * **/
	private void refreshLoginInfo(){
		// There are three outcomes. Success stores the session and starts loading. A null result
		// shows a retry or exit dialog. Any other failed result shows a toast for its message type
		// and then logs out.
		if (loginResultJsonRecord != null && loginResultJsonRecord.isbUsccess())
		{
			VeldetroApplication.getInstance().setUserInfoSession(loginResultJsonRecord.getStrSession());
			SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
			SharedPreferences.Editor edit = settings.edit();
			edit.putString("www.cyvofen.com.token", loginResultJsonRecord.getStrSession());
			// An auth id of 0 counts as absent, and any value already stored in preferences is
			// left as it is.
			if (loginResultJsonRecord.getiAuthCountId() != 0)
			{
				edit.putInt("www.cyvofen.com.dakaauthid", loginResultJsonRecord.getiAuthCountId());
				VeldetroApplication.getInstance().setiAuthCountId(loginResultJsonRecord.getiAuthCountId());
			}
			edit.commit();
			
			if (VeldetroApplication.getInstance().getUserDBManager() !=null)
			{
				VeldetroApplication.getInstance().getUserDBManager().modifyUserSession(loginResultJsonRecord.getStrSession(), loginResultJsonRecord.getStrUserName());
			}
			int iExampleMode = settings.getInt("www.cyvofen.com.studymode", 0);
			if (iExampleMode == 1)
			{
				VeldetroApplication.getInstance().setiStudyType(1);
			}
			else if (iExampleMode == 2)
			{
				VeldetroApplication.getInstance().setbAutoPlayMode(true);
				VeldetroApplication.getInstance().setiStudyType(1);
				try {
					if (VeldetroApplication.getInstance().isbAutoPlayMode()) {
						getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
								WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else if (iExampleMode == 3)
			{
				VeldetroApplication.getInstance().setbAutoPlayInNoSensorMode(true);
				VeldetroApplication.getInstance().setiStudyType(1);
				try {
					// Mode 3 sets only the no-sensor flag, so the screen is kept on here only if
					// auto-play mode was already turned on earlier.
					if (VeldetroApplication.getInstance().isbAutoPlayMode()) {
						getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
								WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else
			{
				VeldetroApplication.getInstance().setiStudyType(0);
			}
			
			reloadAdInfo();
			bDisplayProgressDialog = true;
			// This assumes mHandler and mRunnable are already set. The runnable runs 500 ms after
			// the new ad thread has started.
			mHandler.postDelayed(mRunnable, 500);
		}
		else if (loginResultJsonRecord == null)
		{
			try {
				VeldetroApplication.getInstance().logbackup();
				Dialog dialog = new AlertDialog.Builder(ExampleWordRadioActivity.this)
						.setTitle(R.string.attention)
						.setMessage("sorry，服务器异常,请稍候重试!")
						.setPositiveButton(R.string.server_exception_retry, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								loginInServer();		
							}	            
						})
						.setNegativeButton(R.string.server_exception_exit, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								keyBack();
							}	            
						}) 
						.create();
				if (dialog != null)
				{
					dialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				ConstantsUtil.popupToastByText(ExampleWordRadioActivity.this, "sorry，服务器异常,请稍候重试!");				
			}			
		}
		else
		{
			int iMessageType = loginResultJsonRecord.getiMessageType();
			String strMessage = loginResultJsonRecord.getStrMessage();
			if (iMessageType == 20 || iMessageType == 0)
			{
				// Types 20 and 0 show the server's own text, and only when it is non-empty.
				if (!TextUtils.isEmpty(strMessage))
				{
					ConstantsUtil.popupToastByText(this, strMessage);
				}
			}
			else if (iMessageType == 11 || iMessageType == 12 )
			{
				ConstantsUtil.popupToastByText(this, "用户名或密码错误!");
			}
			else if (iMessageType == 13 || iMessageType == 14)
			{
				ConstantsUtil.popupToastByText(this, "sina weibo login expired!");
			}
			else if (iMessageType == 3)
			{
				ConstantsUtil.popupToastById(this, R.string.email_format_error_from_server);
			}
			else if (iMessageType == 4)
			{
				ConstantsUtil.popupToastById(this, R.string.password_format_error_from_server);
			}
			else if (iMessageType == 2)
			{
				ConstantsUtil.popupToastById(this, R.string.email_has_exist_error_from_server);
			}
			// Any failed non-null result logs out, including message types that get no toast
			// above.
			logout();
		}		
	}
		
	//注销
	@SuppressLint("NewApi")
	private void logout(){
		// This calls the user DB manager without a null check, so it must already exist. If there
		// is no user record, nothing happens and the activity stays open.
		UserInformationRecord userInfo = VeldetroApplication.getInstance().getUserDBManager().getUserInforRecord();
		boolean bHaveUserRecord = false;
		if (userInfo != null)
		{
			bHaveUserRecord = true;
		}	
		if (bHaveUserRecord )
		{
			SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
			SharedPreferences.Editor edit = settings.edit();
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
			
			edit.putInt("need_tips", 0);
			edit.commit();
			try {
				//把userdb表数据清空重置
				VeldetroApplication.getInstance().getUserDBManager().ClearAllUserRecord();
			} catch (Exception e) {
				e.printStackTrace();
			}
					
			// userInfo was read before the table was cleared, so its login type is still available
			// here. It is passed as a String extra.
			Intent in = new Intent(this, IntroducePageActivity.class);
			in.putExtra("pre_login_type", ""+userInfo.getiLoginType());
			startActivity(in); 
			this.finish();
			// The transition must follow startActivity and finish to take effect for this switch.
			this.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out); 
		}
	}
	
	//重新获取广告条消息
	private void reloadAdInfo(){
		GetAdinformationThread GetAdinformationThread1 = new GetAdinformationThread(mHandler);
		GetAdinformationThread1.start();
	}
	
	//从服务器端刷新userInfo
	private void reLoadUserInfo() {
		SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
		String strUserInfoSession = settings.getString("www.cyvofen.com.token", "");
		// This runs only when a session token was saved. Unlike login, mode 3 is not handled here
		// and falls through to study type 0, and mode 2 does not touch the screen flag.
		if (!TextUtils.isEmpty(strUserInfoSession))
		{
			VeldetroApplication.getInstance().setUserInfoSession(strUserInfoSession);	
			if (VeldetroApplication.getInstance().regetUserInfo())
			{
				int iExampleMode = settings.getInt("www.cyvofen.com.studymode", 0);
				if (iExampleMode == 1)
				{
					VeldetroApplication.getInstance().setiStudyType(1);
				}
				else if (iExampleMode == 2)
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
				mHandler.postDelayed(mRunnable, 500);
			}
		}
	}
	
	@SuppressLint("DefaultLocale")
	private boolean DoOneExampleFinishrefreshTopInfomation( int iLeft, int iReview, boolean bServerResponse)
	{
		boolean b = false;
		// Returns true only when the server responded and the app is not in no-internet mode. An
		// exception leaves the result false.
		if (bServerResponse)
		{
			try {
				if (!VeldetroApplication.getInstance().isbNoInternetUse())
				{
					b = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return b;
	}
	
	@SuppressLint("DefaultLocale")
	private boolean DoReviewFinishrefreshTopInfomation( int iLeft, int iReview)
	{
		// Always returns false.
		boolean b = false;		
		return b;
	}
	
	private void serverException() {
		try {
			VeldetroApplication.getInstance().logbackup();
			Dialog dialog = new AlertDialog.Builder(ExampleWordRadioActivity.this)
			.setTitle(R.string.attention)
			.setMessage("sorry，服务器异常,请稍候重试!")
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					keyBack();		
				}	            
			})
			.create();
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			ConstantsUtil.popupToastByText(ExampleWordRadioActivity.this, "sorry，服务器异常,请稍候重试!");
		}				
	}
	
	// Returns true when the database gave no records. When records exist, it sets the half-time
	// interval to 10, sends message 302, and returns false.
	public boolean getOneGroupExampleRecord(boolean bFirst, boolean bUseTask) {
		boolean b = true;
		ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList= new ArrayList<OneProblemInfoRecord>();
		VeldetroApplication.getInstance().getOneWordRadioGroupExampleRecordFromSql(oneGroupProblemInfoRecordArrayList);
		if (oneGroupProblemInfoRecordArrayList.size() > 0)
		{
			b = false;
			VeldetroApplication.getInstance().setiWordRadioHalfTimeInternal(10);
			Message messageLogin = new Message();
			messageLogin.what = 302;
			mHandler.sendMessage(messageLogin);
		}	
		return b;
	}
	
	public  void modifyReapeatUseTime()
	{
		try {
			if (wordRadioSettingRepeatTextView3 != null)
			{
				int iNewLearnWordCount = ExamPatternManager.getInstance().getiWordRadioLearnWordCount();
				int iAllWordCount = iNewLearnWordCount + VeldetroApplication.getInstance().getiWordRadioReviewWordDefaultCount();
				// Rounds half the word count up, then multiplies by the passes, which are the
				// stored repeat count plus one. For example, 5 new words and 10 review words give
				// (15+1)/2 = 8, and a repeat count of 1 gives 2 passes, so the text shows 16.
				int iSecond = (iAllWordCount + 1)/2;
				int iRepeatCount = VeldetroApplication.getInstance().getiWordRadioRepeatCount() + 1;
				String strText = String.format("大约播放%d分钟", iSecond*iRepeatCount);		
				wordRadioSettingRepeatTextView3.setText(strText);	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void produceNextExamplePage(boolean bDisplayWiki, boolean bPreExample,boolean bDisplayWisdom,boolean bGetOneGroup) {
		
	}
	public void displayContinueCombo(){
		
	}

	//按类型获取加载页(可复用)或广告页的布局
	public View getInflateView2(int iExampleType)
	{
		// Type 52 returns the loading layout and 53 the ad layout. Any other type returns null.
		double dStartTime = System.currentTimeMillis();
		View layout = null;
		try {
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			if (iExampleType == 52)
			{
	    		// The loading layout is inflated once and reused on later calls. The ad layout
	    		// below is inflated fresh on every call, and only its latest copy is kept in
	    		// layoutExampleAd.
	    		if (layoutExampleLoading == null)
	    		{
					layout = inflater.inflate(R.layout.activity_example_loading, null);
					layoutExampleLoading = layout;
	    		}
	    		else
	    		{
	    			layout = layoutExampleLoading;
	    		}		
				
			}
			else if (iExampleType == 53)
			{
				layout = inflater.inflate(R.layout.activity_example_ad, null);
				layoutExampleAd = layout;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return layout;
	}
	//加载界面显示，主要是获取广告信息，然后填充模板，同时将有的动画效果将Layout显示到父类布局中去
	public void displayLoadingPage() {
		try {
			OneProblemInfoRecord problemRecord=new OneProblemInfoRecord();//用来存放每组试题的界面信息对象
			boolean bDisplayAd = false; //标识是否显示广告，而不是其他加载界面
			int iExamplePattern = 52; //加载界面类型
			bCurWisdomIsAd = false;
			boolean bDisplayWholeLoading = true;
			SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
			problemRecord.setbHaveAd(false); //默认没有广告
			// Each saved preference falls back to the record's own default, so the value is
			// replaced only if one was stored.
			String strText = settings.getString("www.cyvofen.com.wisdom.sentence", problemRecord.getStrWisdomSentence());
			problemRecord.setStrWisdomSentence(strText);
			strText = settings.getString("www.cyvofen.com.wisdom.sentence.mean", problemRecord.getStrWisdomSentenceMean());
			problemRecord.setStrWisdomSentenceMean(strText);
			strText = settings.getString("www.cyvofen.com.wisdom.user.name", problemRecord.getStrWisdomUser());
			problemRecord.setStrWisdomUser(strText);
			AdOrWisdomRecord adOrWisdomRecord = null; //loading界面模板上面的数据对象，主要是存放一些相关的数据
			int iStudyType= VeldetroApplication.getInstance().getiStudyType(); //获取学习类型
			// A current ad or wisdom record is fetched only for study type 0. Other types keep the
			// saved wisdom and the loading layout.
			if (iStudyType == 0)
			{//类型为零时，获取当前要显示的广告或名言
				adOrWisdomRecord = VeldetroApplication.getInstance().getCurDisplayAdWisdomRecord(true, "module_do_word");
			}
			if (adOrWisdomRecord != null)
			{
				bDisplayAd = adOrWisdomRecord.isbHaveAd();
				// An ad is shown only when its image name maps to a non-empty path and that file
				// exists under the SD subfolder. Otherwise the wisdom page is used.
				if(bDisplayAd)//有广告时，还需本地广告图片存在才显示
				{
					bDisplayAd = false;
					FileUtil fileUtils = new FileUtil(); 
					String strSDPath = "cyvofen/";
						String strFileName = adOrWisdomRecord.getStrLocalImagePath();
						String strImagePath = ConstantsUtil.replaceFileFixToNewLoadingFile(strFileName);
						if (!TextUtils.isEmpty(strImagePath))
						{
							if (fileUtils.isExist(strSDPath + strImagePath))
							{
								bDisplayAd = true;
							}
						}
				}
				problemRecord.setbHaveAd(bDisplayAd);
				problemRecord.setStrImageUrl(adOrWisdomRecord.getStrLocalImagePath());
				problemRecord.setStrLinkUrl(adOrWisdomRecord.getStrLinkUrl());
				// A non-empty sentence replaces all three wisdom fields together, even when the
				// meaning or user name is empty.
				if (!TextUtils.isEmpty(adOrWisdomRecord.getStrWisdomSentence()))
				{
					problemRecord.setStrWisdomSentence(adOrWisdomRecord.getStrWisdomSentence());
					problemRecord.setStrWisdomSentenceMean(adOrWisdomRecord.getStrWisdomMean());
					problemRecord.setStrWisdomUser(adOrWisdomRecord.getStrWisdomUserName());
				}
			
				// The ad loading time is taken from the record whether or not the ad ends up being
				// shown.
				VeldetroApplication.getInstance().setiAdLoadingTime(adOrWisdomRecord.getiShowTimes());			
				if(bDisplayAd){
					try {//友盟统计
						MobclickAgent.onEvent(this, "TAOBAO_STUDY_LOADING_PAGE_DISPLAY", adOrWisdomRecord.getStrLoadingId());
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}
			if(bDisplayAd){//显示广告时，使用广告布局
				iExamplePattern = 53;
			}
			if (bDisplayWholeLoading)
			{
				View layout = getInflateView2(iExamplePattern);//该函数主要是产生一个布局
				if (layout == null)
				{
					// Returning here skips the timer reset and the runnable below, so no loading
					// work starts.
					return;
				}
				ExamplePatternView examplePatternView = ExampleViewManagerForRadio.getExamplePatternViewFromLayout(layout, iExamplePattern);
				if (examplePatternView == null)
				{
					return;
				}
				
				if(bDisplayAd)
				{//判断是否需要使用到广告条
					bCurWisdomIsAd = true;
				}
				examplePatternView.setiScreenWidth(iScreenWidth);
				examplePatternView.setiScreenHeight(iScreenHeight);
				examplePatternView.setProblemRecord(problemRecord);	
				examplePatternView.setAnmiBottomIn(anmiBottomIn);
				examplePatternView.setAnmiTopIn(anmiTopIn);
				examplePatternView.setAnmiTopOut(anmiTopOut);
				examplePatternView.setAnmiBottomOut(anmiBottomOut);

				examplePatternView.setAnmiLeftIn(anmiLeftIn);
				examplePatternView.setAnmiEnter(anmiEnter);
				examplePatternView.setAnmiEnlarge(anmiEnlarge);
				examplePatternView.setAnmiReduce(anmiReduce);
				examplePatternView.setAnmiRightIn(anmiRightIn);
				
				examplePatternView.setmHandler(mHandler);
				
				examplePatternView.setLayoutView(layout);
	
				examplePattern1AdLoadingViewCur = examplePatternView;
				// Progress and gesture state are reset before the view is attached so that a
				// reused view starts from zero.
				examplePattern1AdLoadingViewCur.setProgress(0);	
				VeldetroApplication.getInstance().setbMoveByGestor(false);
				VeldetroApplication.getInstance().setiGestorOrient(0);
				//切换加载布局与广告布局的显示
				if (!bCurWisdomIsAd)
				{
					//如果当前didview为加载界面
					if(examplePatternLoadingLayout.getVisibility() == View.GONE)
					{//设置相对布局，将需要的部分显示出来其他的全部隐藏掉
						examplePatternLoadingLayout.setVisibility(View.VISIBLE);
						examplePatternLoadingLayout.bringToFront();
					}
					if(examplePatternAdLayout.getVisibility() == View.VISIBLE)
					{
						examplePatternAdLayout.setVisibility(View.GONE);
					}
					// A view is added only when the container is empty, so later calls never stack
					// a second child on top of the first one.
					if(examplePatternLoadingLayout.getChildCount() == 0)
					{//如果原来的画面UI控件不存在，则填充上去
						examplePatternLoadingLayout.addView(examplePattern1AdLoadingViewCur);
					}
				}
				else
				{
					if(examplePatternAdLayout.getVisibility() == View.GONE){
						examplePatternAdLayout.setVisibility(View.VISIBLE);
						examplePatternAdLayout.bringToFront();
					}

					if(examplePatternLoadingLayout.getVisibility() == View.VISIBLE)
					{
						examplePatternLoadingLayout.setVisibility(View.GONE);
					}
					
					if(examplePatternAdLayout.getChildCount() == 0)
					{
						examplePatternAdLayout.addView(examplePattern1AdLoadingViewCur);
					}
				}
			}
			VeldetroApplication.getInstance().setiTimerCount(0);
			if (!bDisplayProgressDialog)
			{
				bDisplayProgressDialog = true;
			}				
			VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(true);
			// mRunnable starts at once only while there is no successful example record.
			if (mUserExampleRecord == null || !mUserExampleRecord.isbSuccess())
			{
				runOnUiThread(mRunnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
