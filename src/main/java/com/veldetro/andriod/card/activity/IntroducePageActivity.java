/*
 * Presents the entry screen that signs a user in by email, by a trial account, by Sina Weibo or by
 * Renren, then moves on to the main index screen. Background UpdateInfoFromInternetThread workers
 * do the server work and report back through mHandler, whose message code picks the finishing
 * method that then runs on the UI thread. Social logins first reuse credentials saved in the
 * MyPrefsFile preferences and fall back to the provider's OAuth flow when those are missing or
 * expired. The fetched profile is held in renrenUserInfoRecord, which both providers share. A
 * successful login writes the session, the provider credentials and, for new users, reset tip
 * flags to preferences, then hands the user record to the application singleton and its user
 * database.
 */
package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.LoginResultJsonRecord;
import com.veldetro.andriod.card.data.UserInformationRecord;
import com.veldetro.andriod.card.data.WeiboUserInfoRecord;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.DBHelper;
import com.veldetro.andriod.card.util.FileUtil;
import com.veldetro.andriod.card.util.JsonParseUtil;
import com.veldetro.andriod.card.util.thread.DownloadProfileImageThread;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.renren.api.connect.android.AsyncRenren;
import com.renren.api.connect.android.Renren;
import com.renren.api.connect.android.common.AbstractRequestListener;
import com.renren.api.connect.android.exception.RenrenAuthError;
import com.renren.api.connect.android.exception.RenrenError;
import com.renren.api.connect.android.users.UserInfo;
import com.renren.api.connect.android.users.UsersGetInfoRequestParam;
import com.renren.api.connect.android.users.UsersGetInfoResponseBean;
import com.renren.api.connect.android.view.RenrenAuthListener;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.legacy.UsersAPI;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The lint suppression covers the anonymous Handler built in onCreate, which holds a reference to
 * this activity while its messages are queued.
 */
@SuppressLint("HandlerLeak")
@NBSInstrumented
public class IntroducePageActivity extends Activity 
{
	//这里是微博认证与登录
	private SsoHandler mSsoHandler;
	/** 微博授权对象 */
    private WeiboAuth mWeiboAuth;
    /**
     * Server session token from the last successful login reply; written to preferences and to the
     * user record given to the application singleton.
     */
    private String strSession;
    /**
     * Created in onCreate on the main thread, so handleMessage and the delayed pre-login runnable
     * run on the UI thread; worker threads get it to post their results.
     */
    private Handler mHandler;
    /**
     * Created anew by each reLoginInRenRen call; the Renren auth listener wraps it in AsyncRenren
     * to fetch the profile.
     */
    private Renren renren;
    
	//应用信息
	private static final String APP_ID = "YOUR_RENREN_APP_ID";
	private static final String API_KEY = "YOUR_RENREN_API_KEY";
	private static final String SECRET_KEY = "YOUR_RENREN_SECRET_KEY";

	/**
	 * Renren user id, either parsed from the access token after authorization or restored from
	 * preferences in renrenAuthLogin; on success it is saved under the Renren user id key.
	 */
	private String strRenRenUID = "";
	
	/**
	 * 1 for Weibo and 2 for Renren, set by login(); weiboRenrenLoginFinish uses it to pick which
	 * preference keys to write and which provider to retry.
	 */
	private int iLoginType = 0;
	/**
	 * Social login reply delivered with what 369 and read by weiboRenrenLoginFinish.
	 */
	private LoginResultJsonRecord weiboRenrenLoginResultJson = null;
	/**
	 * Built once in onCreate as indeterminate and not cancelable, so the user cannot dismiss it;
	 * shown for registration and dismissed only by the register and trial-login finish paths.
	 */
	private ProgressDialog userLoginProgressDialog;
	/**
	 * The three runnables wrap the finish methods so each handler case can pass one to
	 * runOnUiThread.
	 */
	private Runnable mWeiboLoginSuccessRunnable;
	private Runnable mRegisterSuccessRunnable;
	private Runnable mTryUseLoginAgainSuccessRunnable;
	/**
	 * Set when the launching intent carries a non-empty pre_login_type extra; the pre-login check
	 * clears it when it starts a Weibo or Renren login, so that login starts once.
	 */
	private boolean bPreLoginNeedAutoLogin = false;
	private Runnable mGetPreLoginStatusRunnable;
	/**
	 * Registered in onCreate; it can later be unregistered by itself, by keyBack or by onDestroy.
	 */
	private MyBroadcastReciver myBroadcastReceiver = null;
	
	/**
	 * Token and profile record shared by the Weibo and Renren flows despite its name; login()
	 * replaces it with the record it receives, and weiboRenrenLoginFinish reads it to save
	 * credentials.
	 */
	private WeiboUserInfoRecord renrenUserInfoRecord = new WeiboUserInfoRecord();
	/**
	 * Registration reply (what 368); its user name and trial password later drive the trial login
	 * and loginSuccess.
	 */
	private LoginResultJsonRecord loginResultJson = null;
	/**
	 * Trial login reply (what 367), read by tryUseloginAaginFinish.
	 */
	private LoginResultJsonRecord loginTryUseResultJson = null;
	/**
	 * Renren authorization callback built in onCreate and passed to Renren.authorize by
	 * reLoginInRenRen, so it has to exist before any Renren login starts.
	 */
	RenrenAuthListener listener;
	/**
	 * Counts failed social login replies for this activity instance; the post-increment test in
	 * weiboRenrenLoginFinish allows three re-authorization attempts.
	 */
	private int iWeiboLiginErrorCount = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		try 
		{
			// Hooks the Umeng agent's error reporting; a failure here is only logged, so the
			// screen still loads.
			MobclickAgent.onError(this);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		try 
		{
			// Inflation is also guarded for OutOfMemoryError; on that error the activity calls
			// finish(), but onCreate keeps running to its end.
			setContentView(R.layout.introductionpage);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		catch ( OutOfMemoryError e )
		{
			e.printStackTrace();
			System.gc();
			finish();
		}
		
		try 
		{
			// The two text buttons are null-checked, but the two social buttons are not; if one is
			// missing, the thrown exception is caught below and the rest of this block's listener
			// setup is skipped.
			TextView buttonCommonLogin = (TextView)findViewById(R.id.intronormallogin);
			if (buttonCommonLogin != null)
			{
				// Labels read "email login" and "try it first", set here in code rather than in
				// the layout.
				buttonCommonLogin.setText("邮箱登录");
				buttonCommonLogin.setTextSize(14);
				buttonCommonLogin.setTextColor(Color.WHITE);
				buttonCommonLogin.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// An empty user name opens the email login screen without prefilling it.
						normalLogin("");
					}
				});
			}
			TextView buttoncommonregister = (TextView)findViewById(R.id.introcommonregister);
			if (buttoncommonregister != null)
			{
				buttoncommonregister.setText("试一下先");
				buttoncommonregister.setTextSize(14);
				buttoncommonregister.setTextColor(Color.WHITE);
				buttoncommonregister.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Trial registration shows the progress dialog and starts the background
						// request.
						normalRegister();
					}
				});
			}
			
			Button loginSina = (Button)findViewById(R.id.loginSina);
			loginSina.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v)
				{
					oauthLogin();
				}
			});
			
			Button loginRenRen = (Button)findViewById(R.id.loginRenRen);
			loginRenRen.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v)
				{
					renrenAuthLogin();
				}
			});
			
		} 
		catch (Exception e1) 
		{
			e1.printStackTrace();
		}
		catch ( OutOfMemoryError e )
		{
			e.printStackTrace();
			System.gc();
			finish();
		}		

		// Dispatches worker results by what: 390 shows msg.obj as toast text, 369 carries a social
		// login reply, 368 a registration reply and 367 a trial login reply. Each reply is stored
		// in its field before its runnable reads it, and any other code is ignored.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg){
				switch(msg.what){
				case 390:
					String strMessage = (String)msg.obj;
					ConstantsUtil.popupToastByText(IntroducePageActivity.this, strMessage);
					break;
				case 369:				
					weiboRenrenLoginResultJson = (LoginResultJsonRecord)msg.obj; 
					// The handler already runs on the main thread, so runOnUiThread executes the
					// runnable at once rather than queuing it.
					IntroducePageActivity.this.runOnUiThread(mWeiboLoginSuccessRunnable);
					break;
				case 368:				
					loginResultJson = (LoginResultJsonRecord)msg.obj; 
					runOnUiThread(mRegisterSuccessRunnable);
					break;
				case 367:				
					loginTryUseResultJson = (LoginResultJsonRecord)msg.obj; 
					runOnUiThread(mTryUseLoginAgainSuccessRunnable);
					break;
				}
				super.handleMessage(msg);
			}
		};
		
		// The message comes from resources; the dialog is set up here but shown only by
		// normalRegister.
		if (
			userLoginProgressDialog == null
			)
		{
			String strUserLoginMessage = getString(R.string.comfrimingfromserver);

			userLoginProgressDialog = new ProgressDialog(
					IntroducePageActivity.this
					);
			userLoginProgressDialog.setMessage(
					strUserLoginMessage
					);
			userLoginProgressDialog.setIndeterminate(true);
			userLoginProgressDialog.setCancelable(false);
			
		}
		
		mWeiboLoginSuccessRunnable = new Runnable() {
			@Override
			public void run() {
				weiboRenrenLoginFinish();
			}
		};
		
		mRegisterSuccessRunnable = new Runnable() {
			@Override
			public void run() {
				loginFinish();
			}
		};

		mTryUseLoginAgainSuccessRunnable = new Runnable() {
			@Override
			public void run() {
				tryUseloginAaginFinish();
			}
		};
		
		
		// Reads the last login type (0 email, 1 Weibo, 2 Renren, going by the branches below) and
		// the user name from the user database, then tells the user. It uses the application's
		// open database when there is one; otherwise it opens the SD-card file and closes it once
		// both values are read, leaving the shared database open.
		mGetPreLoginStatusRunnable = new Runnable() {
			@Override
			public void run() {
				
				boolean bUserDbISVeldetroApplication = false;
				DBHelper userDB = VeldetroApplication.getInstance().getUserDBManager();
				if (
						userDB == null
						) {
					userDB = new DBHelper(
							ConstantsUtil.getSDAbsolutePath() 
							+ "cyvofen/"
							+ "baicizhanuser.db"
							); 
				}
				else
				{
					bUserDbISVeldetroApplication = true;
				}

				if (userDB != null)
				{
					int iPreLoginType = userDB.getPreLoginStatus();
					String strLoginUserName = userDB.getPreLoginUserName();
					
					if (bUserDbISVeldetroApplication == false)
					{
						if (userDB != null)
						{
							try 
						    {
								userDB.close();
						    } 
						    catch (Exception e)
						    {
						    	e.printStackTrace();
						    }
						}
					}

					// For the email type the email login screen always opens with the saved user
					// name filled in, whether or not auto login was requested.
					if (iPreLoginType == 0)
					{
						String strText = String.format(
								"大侠，请注意，你之前用的是邮箱帐号%s登录的。",
								strLoginUserName
								);
						ConstantsUtil.popupToastByText(
								IntroducePageActivity.this, 
								strText, 10000
								); 
						normalLogin(strLoginUserName);
					}
					else if (iPreLoginType == 1)
					{
						String strText = String.format(
								"大侠，请注意，你之前用的是微博帐号 %s 登录的。",
								strLoginUserName
								);
						ConstantsUtil.popupToastByText(
								IntroducePageActivity.this, 
								strText, 10000
								);
						// The social types only show the toast unless the intent asked for auto
						// login; the flag is cleared before the login starts so it cannot run
						// twice.
						if (bPreLoginNeedAutoLogin == true)
						{
							bPreLoginNeedAutoLogin = false;
							oauthLogin();
						}
					}
					else if (iPreLoginType == 2)
					{
						String strText = String.format(
								"大侠，请注意，你之前用的是人人帐号 %s 登录的。",
								strLoginUserName
								);
						ConstantsUtil.popupToastByText(
								IntroducePageActivity.this, 
								strText, 10000
								); 
						if (bPreLoginNeedAutoLogin == true)
						{
							bPreLoginNeedAutoLogin = false;
							renrenAuthLogin();
						}
					}
				}
			}
		};
		
		listener = new RenrenAuthListener() {//认证回调函数，返回不同结果
			@Override
			public void onComplete(Bundle values) {
				// Token 及其相关信息将会在登录成功后存放于Bundle中返回
				String token = values.getString("access_token");
				String expires_in = values.getString("expires_in");
		
				// Both values are required; a bundle missing either one leaves the flow silent.
				if (
						token != null
						&& expires_in != null
						) {
					
					// Turns the relative lifetime into an absolute expiry in epoch seconds: now
					// 1,000,000 plus expires_in "7200" gives 1,007,200, which renrenAuthLogin
					// later compares with the clock. A non-numeric expires_in throws
					// NumberFormatException.
					long dwCurrent = System.currentTimeMillis() / 1000;
					dwCurrent = dwCurrent + Integer.parseInt(expires_in);
					
			        //begin find uid
			        int iPos = token.lastIndexOf("-");
			        // The user id is the text after the last '-' in the token, so "abc-123" gives
			        // "123". A token with no '-', or with its only '-' at index 0, leaves the id
			        // empty, and then no profile request is made.
			        if (iPos > 0
			        		&& iPos < token.length()
			        		)
			        {
			        	strRenRenUID = token.substring(iPos+1);
			        }
			        else
			        {
			    		strRenRenUID = "";
			        }
			        //end find uid
			        
					if (
							!TextUtils.isEmpty(
									strRenRenUID
									)
							)
					{
						
						renrenUserInfoRecord.setStrAToken(token);
						renrenUserInfoRecord.setStrExpires_at("" + dwCurrent);
						
						// AsyncRenren runs the request in the background; each callback below
						// switches back with runOnUiThread before touching fields or showing
						// toasts.
						AsyncRenren asyncRenren = new AsyncRenren(
								renren
								);
						// The single parsed id yields a one-element array, and the field list
						// limits the response to what the record needs.
						String[] ids = strRenRenUID.split(",");
						UsersGetInfoRequestParam param = new UsersGetInfoRequestParam(ids);
						param.setFields("uid,name,sex,mainurl,headurl");
						
						// This local variable named listener shadows the field of the same name;
						// the field RenrenAuthListener is not replaced.
						AbstractRequestListener<UsersGetInfoResponseBean> listener = new AbstractRequestListener<UsersGetInfoResponseBean>() {
							@Override
							public void onComplete(final UsersGetInfoResponseBean bean) {
								IntroducePageActivity.this.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										
										// Only the first returned user is used; a null or empty
										// list ends the flow with no message.
										ArrayList<UserInfo> userInfoList = bean.getUsersInfo();
			        					if (userInfoList != null)
			        					{
			        						if (userInfoList.size() > 0)
			        						{
			        							UserInfo firstUser = userInfoList.get(0);
					        					renrenUserInfoRecord.setNickName(
					        							firstUser.getName()
					        							);
					        					
					        					// mainurl is preferred over headurl; when both are
					        					// empty the record keeps whatever image URL it
					        					// already had.
					        					if (
					        							!TextUtils.isEmpty(
					        							firstUser.getMainurl())
					        							)
					        					{
					        						renrenUserInfoRecord.setStrprofile_image_url(
					        								firstUser.getMainurl()
					        		                        );
					        						
					        					}
					        					else if (!TextUtils.isEmpty(
					        							firstUser.getHeadurl()
					        							) 
					        							)
					        					{
					        						renrenUserInfoRecord.setStrprofile_image_url(
					        								firstUser.getHeadurl()
					        		                        );
					        						
					        					}
					        					
					        					// Sex 1 maps to "m" and any other value to "f";
					        					// weiboRenrenLoginFinish later turns a gender
					        					// containing "m" back into sex 1.
					        					if (firstUser.getSex() == 1)
					        					{
					        						renrenUserInfoRecord.setGender(
					        							"m"
					        							);
					        					}
					        					else
					        					{
					        						renrenUserInfoRecord.setGender(
					        							"f"
					        							);
					        					}
					        					
					        					// Long.valueOf throws on a non-numeric id, which
					        					// would end this runnable before login().
					        					renrenUserInfoRecord.setLgUserId(
					        							Long.valueOf(strRenRenUID)
					        							);
					        					
					        					// Type 2 marks a Renren login; login() starts the
					        					// server request for this record.
					        					login(
					        							renrenUserInfoRecord, 
					        							2
					        							);							
			        						}
			        					}
										
									}
								});
							}
		
							@Override
							public void onRenrenError(final RenrenError renrenError) {
								IntroducePageActivity.this.runOnUiThread(new Runnable() {
									@Override
									public void run() {		
										try 
										{
											ConstantsUtil.popupToastByText(
												IntroducePageActivity.this, 
												renrenError.getMessage()
												);
										} 
										catch (Exception e) 
										{
											e.printStackTrace();
										}
									}
								});
							}
							
							@Override
							public void onFault(final Throwable fault) {
								IntroducePageActivity.this.runOnUiThread(new Runnable() {
									@Override
									public void run() {		
										try 
										{
											ConstantsUtil.popupToastByText(
												IntroducePageActivity.this, 
												fault.getMessage()
												);
										} 
										catch (Exception e) 
										{
											e.printStackTrace();
										}
									}
								});
							}
						};
						asyncRenren.getUsersInfo(
								param, 
								listener
								);
					}
				}
			}
	
			@Override
			public void onRenrenAuthError(final RenrenAuthError renrenAuthError) {
				try 
				{
					Dialog dialog = new AlertDialog.Builder(
							IntroducePageActivity.this
							).setTitle(
							R.string.attention
							).setMessage(
									"Auth error : " + renrenAuthError.getMessage()
							).setPositiveButton(
									R.string.ok, 
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
										}
									}
							).create();
						if (dialog != null)
						{
							dialog.show();
						}
				} 
				catch (Exception e1) 
				{
					e1.printStackTrace();
				}
			}
	
			@Override
			public void onCancelLogin() {
				
			}
	
			@Override
			public void onCancelAuth(Bundle values) {
				try 
				{
					Dialog dialog = new AlertDialog.Builder(
							IntroducePageActivity.this
							).setTitle(
							R.string.attention
							).setMessage(
									"Auth cancel."
							).setPositiveButton(
									R.string.ok, 
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
										}
									}
							).create();
						if (dialog != null)
						{
							dialog.show();
						}
				} 
				catch (Exception e1) 
				{
					e1.printStackTrace();
				}
			}
		};

	    try 
	    {
	        // Lets another component close this screen by broadcasting this action; the null check
	        // stops a second registration.
	        IntentFilter intentFilter = new IntentFilter();
	        intentFilter.addAction("com.example.cyvofen.action.broadcast");
	        if (myBroadcastReceiver == null)
			{
	        	myBroadcastReceiver = new MyBroadcastReciver();
	        	registerReceiver(myBroadcastReceiver, intentFilter);
			}
	    } catch (Exception e)
	    {
	    	e.printStackTrace();
	    }
	    
		try 
		{
			Intent intent = getIntent();
			if (intent != null)
			{
				// Any non-empty pre_login_type value turns auto login on; the value itself is not
				// read further.
				String preLoginType = intent.getStringExtra( "pre_login_type" );
				if (!TextUtils.isEmpty(
						preLoginType
						) 
						)
				{
					bPreLoginNeedAutoLogin = true;
				}
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		
		// After the short delay the pre-login check runs on the main thread after onCreate has
		// returned, when every field built above, including the Renren listener it may use,
		// already exists.
		mHandler.postDelayed(mGetPreLoginStatusRunnable, 50);
	}
	
	/**
	 * Shows the progress dialog and starts a worker with request code 68 at raised priority; the
	 * dialog stays up until loginFinish or tryUseloginAaginFinish dismisses it.
	 */
	private void normalRegister()
	{
		try
		{
			if (
					userLoginProgressDialog != null
					&& !userLoginProgressDialog.isShowing()
					)
			{
				userLoginProgressDialog.show();
			}
		}
		catch ( Exception e1 )
		{
			// If showing the dialog fails, registration still starts; the inner return is reached
			// only when printing the stack trace itself throws.
			try
			{
				e1.printStackTrace();
			}
			catch ( Exception e )
			{
				e.printStackTrace();
				return;
			}
		}

		try 
		{		
			UpdateInfoFromInternetThread updateThread = new UpdateInfoFromInternetThread(
					mHandler, 
					68
                    );
			// Priority 8 is above Thread.NORM_PRIORITY (5).
			updateThread.setPriority(8);
			updateThread.start();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens the email login screen with a slide transition, passing UserName only when it is
	 * non-empty.
	 */
	private void normalLogin( String strUserName )
	{
		try
		{
			Intent in = new Intent(
					IntroducePageActivity.this,
					NormalLoginPageActivity.class
					);
			if ( !TextUtils.isEmpty(
					strUserName
					)  
					)
			{
				in.putExtra( "UserName", strUserName );
			}
			startActivity( in );
	         
			overridePendingTransition(
					R.anim.push_right_in, 
					R.anim.push_left_out
					);
			
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Only the first back event (repeat count 0, or a null event) triggers keyBack; returning
	 * false for every key leaves the default handling to the system.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(event == null)
			{
				keyBack();
			}
			else
			{
				if(event.getRepeatCount() == 0)
				{
					keyBack();
				}
					
			}
		}
		return false;
	}	
	
	/**
	 * Unregisters the receiver, finishes, then ends the whole process with System.exit(0).
	 */
	private void keyBack()
	{	
		try
		{
			if (myBroadcastReceiver != null)
			{
				unregisterReceiver(myBroadcastReceiver);
			}
		    finish();
		    System.exit( 0 );
		} 
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	    // Reached only when a step above throws before System.exit runs.
	    finish();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
	    // The Umeng session calls come in pairs: onResume here and onPause below.
	    MobclickAgent.onResume(
	    		this
	    		);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
	    MobclickAgent.onPause(
	    		this
	    		);
	}

	/**
	 * Reuses a saved Weibo session when the token, user id and expiry are all stored and the
	 * expiry, in epoch seconds as written by weiboRenrenLoginFinish, has not passed. Any missing
	 * value or a past expiry starts a fresh authorization; for example, a saved 1,007,200 checked
	 * at 1,007,201 re-authorizes.
	 */
	private void oauthLogin()
	{
		SharedPreferences settings = getSharedPreferences(
				"MyPrefsFile",
				0
				);
    	
    	String strAToken = settings.getString(
    			"com.weibo.android.accesstoken", 
    			""
    			);

    	if (!TextUtils.isEmpty(
    			strAToken
    			)
    			)
    	{
    		WeiboUserInfoRecord weiboUserInfoRecord = new WeiboUserInfoRecord();
    		weiboUserInfoRecord.setStrAToken(strAToken);
    		
    		String strUserID = settings.getString(
    				"com.weibo.android.userid",
    				""
    				);
    		// Nickname and gender come straight from preferences and are empty strings if never
    		// saved.
    		weiboUserInfoRecord.setNickName(settings.getString("com.weibo.android.user.screenname", ""));
    		weiboUserInfoRecord.setGender(settings.getString("com.weibo.android.usergender", ""));
    		
    		if (!TextUtils.isEmpty(
    				strUserID
    				)
    				)
    		{
    			weiboUserInfoRecord.setLgUserId(
    					Long.parseLong(
    							strUserID
    							)
    					);
    			
    			String strExpireAt = settings.getString(
    					"com.weibo.android.expire_in",
    					""
    					);
    			
    			if (!TextUtils.isEmpty(
    					strExpireAt
    					) 
    					)
    			{
    				weiboUserInfoRecord.setStrExpires_at(
    						strExpireAt
    						);
    				
    				Integer integerExpire = Integer.parseInt(
    		    			strExpireAt
    		    			);
    				
    				if (
    						integerExpire != null
    						&&
    				        System.currentTimeMillis() / 1000 > integerExpire.doubleValue()
    				       ) 
    				{
    					reLoginInWeibo();
    				}
    				else
    				{
    					// Cached credentials go straight to the server login as type 1 without
    					// contacting Weibo.
    					login(
    							weiboUserInfoRecord, 
    							1
    							);
    				}
    			}
    			else
    			{
    				reLoginInWeibo();
    			}
    		}
    		else
    		{
    			reLoginInWeibo();
    		}
    	}
    	else
    	{
    		reLoginInWeibo();
    	}
	}
	
	/**
	 * Sets the Weibo consumer properties and network setup, then starts SSO authorization with the
	 * app key, the default redirect page and the listed scopes. The result comes back through
	 * onActivityResult to mSsoHandler and then to AuthListener.
	 */
	private void reLoginInWeibo()
	{
		System.setProperty("weibo4j.oauth.consumerKey", "YOUR_WEIBO_APP_KEY");
		System.setProperty("weibo4j.oauth.consumerSecret", "YOUR_WEIBO_APP_SECRET");
		ConstantsUtil.internetInit();
		try 
		{
			mWeiboAuth = new WeiboAuth(
					this, 
					"YOUR_WEIBO_APP_KEY", 
					"https://api.weibo.com/oauth2/default.html", 
					"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog," + "invitation_write,upload_url_text"
					);
			mSsoHandler = new SsoHandler(
					this, 
					mWeiboAuth
					);
			mSsoHandler.authorize(
					new AuthListener()
					);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a new Renren client, logs out any earlier session, initializes and authorizes again,
	 * with the result going to the listener field; it also sets the same Weibo properties and
	 * network setup as reLoginInWeibo.
	 */
	private void reLoginInRenRen()
	{
		System.setProperty(
				"weibo4j.oauth.consumerKey",
				"YOUR_WEIBO_APP_KEY"
				);
		System.setProperty("weibo4j.oauth.consumerSecret", "YOUR_WEIBO_APP_SECRET");
		ConstantsUtil.internetInit();
		renren = new Renren(
    			API_KEY,
    			SECRET_KEY,
    			APP_ID, 
    			this
    			);
		renren.logout(
				this
				);
    	renren.init(
    			this
    			);
    	renren.authorize(
				this, 
				listener
				);
	}
	
    /**
     * Fetches the Weibo profile for strUID with the given token, copies gender, nickname and image
     * URL into renrenUserInfoRecord, then starts the server login as type 1. AuthListener sets the
     * token, expiry and user id on that record before calling this, so the record is complete when
     * login() runs.
     */
    public void getUserInfo(
    		String strUID,
    		String token, 
    		String expires_in
    		)
    {
        Oauth2AccessToken accessToken = new Oauth2AccessToken(
        		token, 
        		expires_in
        		);
        UsersAPI usersApi = new UsersAPI(
        		accessToken
        		);
        RequestListener requestListener = new RequestListener() {
        	
            @Override
            public void onComplete(String arg0) {
            	// When parsing returns null, the flow stops without any message.
            	if (
            			!TextUtils.isEmpty(
            					arg0.toString()
            					)
            					)
            	{
            		WeiboUserInfoRecord userRecord = JsonParseUtil.parserWeiboUserInfo(
            				arg0.toString()
            				);
            		if (userRecord != null)
            		{
            			renrenUserInfoRecord.setGender(
            					userRecord.getGender()
            					);
            			renrenUserInfoRecord.setNickName(
            					userRecord.getNickName()
            					);
            			renrenUserInfoRecord.setStrprofile_image_url(
            					userRecord.getStrprofile_image_url()
            					);
            			
            			login(
            					renrenUserInfoRecord, 
            					1
            					);
            			
            			VeldetroApplication.getInstance().logbackup();
            		}
            	}
            }

            // Request errors and IO failures are reported only as toast text through what 390.
            @Override
            public void onError(WeiboException arg0) {
            	try 
            	{
					Message messageLogin = new Message();
					messageLogin.what = 390;
					messageLogin.obj = "Auth get use screen name error ," + arg0.getMessage();
					IntroducePageActivity.this.mHandler.sendMessage(
							messageLogin
							);
				} 
            	catch (Exception e2) 
				{
					e2.printStackTrace();
				}
            }

            @Override
            public void onIOException(IOException arg0) {
            	try 
            	{
					Message messageLogin = new Message();
					messageLogin.what = 390;
					messageLogin.obj = "Auth get use screen name exception ," + arg0.getMessage();
					IntroducePageActivity.this.mHandler.sendMessage(
							messageLogin
							);
				} 
            	catch (Exception e2) 
				{
					e2.printStackTrace();
				}
            }
			@Override
			public void onComplete4binary(ByteArrayOutputStream responseOS) {
				
			}
        };  
        
        // The "logging in" toast is posted before the request; Long.parseLong throws if strUID is
        // not numeric.
        try 
        {
			if (mHandler != null)
			{
				Message messageLogin = new Message();
				messageLogin.what = 390;
				messageLogin.obj = "正在登录中，请稍候...";
				mHandler.sendMessage(
						messageLogin
						);
			}
		} 
        catch (Exception e1) 
		{
			e1.printStackTrace();
		}
        
        usersApi.show(
        		Long.parseLong(
        				strUID
        				), 
        				requestListener
        				);
    }
	
	/**
	 * Sets the login type on the record and in iLoginType, makes the record the shared one, posts
	 * a "logging in" toast and starts worker request 15 with it; a null record does nothing.
	 */
	private void login(
			WeiboUserInfoRecord weiboUserInfoRecord, 
			int iType
			)
	{
		if (weiboUserInfoRecord != null)
		{
			iLoginType = iType;
			renrenUserInfoRecord = weiboUserInfoRecord;
			weiboUserInfoRecord.setiLoginType(
					iLoginType
					);
			
			try 
			{
				Message messageLogin = new Message();
				messageLogin.what = 390;
				messageLogin.obj = "正在登录中，请稍候...";
				mHandler.sendMessage(
						messageLogin
						);
			} 
			catch (Exception e1) 
			{
				e1.printStackTrace();
			}
			UpdateInfoFromInternetThread updateThread = new UpdateInfoFromInternetThread(
					mHandler, 
					15
	                );
			updateThread.setWeiboUserInfoRecord(weiboUserInfoRecord);	
			updateThread.start();
		}
	}
	
	/**
	 * Handles the social login reply on the UI thread. On success it saves the session and
	 * provider credentials, may download the profile image, resets tips for new users, sets up the
	 * user database and record, and moves to the main screen. On failure it explains the error and
	 * may retry authorization.
	 */
	private void weiboRenrenLoginFinish()
	{
		if (
				weiboRenrenLoginResultJson != null
				&& weiboRenrenLoginResultJson.isbUsccess()
				)
		{
			strSession = weiboRenrenLoginResultJson.getStrSession();
			
			// The new-user flag is also written to preferences below so it outlasts this process.
			VeldetroApplication.getInstance(
	        		).setbNewUser(weiboRenrenLoginResultJson.isbIsNewUser());
			
	        SharedPreferences settings = IntroducePageActivity.this.getSharedPreferences(
	        		"MyPrefsFile", 0
	        		);
	        SharedPreferences.Editor edit = settings.edit();
	        edit.putBoolean(
	        		"www.cyvofen.com.newuser",
	        		weiboRenrenLoginResultJson.isbIsNewUser()
	        		);
	        edit.putString(
	        		"www.cyvofen.com.token",
	        		strSession
	        		);
			// Any type other than 1 is saved under the Renren keys, and the Renren user id comes
			// from strRenRenUID rather than from the record.
			if ( iLoginType == 1 )
			{
		        edit.putString(
		        		"com.weibo.android.accesstoken",
		        		renrenUserInfoRecord.getStrAToken()
		        		);
		        // This holds the absolute expiry in epoch seconds set during authorization, or the
		        // stored value when cached credentials were reused, so oauthLogin can compare it
		        // with the clock next time.
		        edit.putString(
		        		"com.weibo.android.expire_in",
		        		renrenUserInfoRecord.getStrExpires_at()
		        		);
		        edit.putString(
		        		"com.weibo.android.userid",
		        		renrenUserInfoRecord.getLgUserId() + ""
		        		);
		        edit.putString(
		        		"com.weibo.android.user.screenname",
		        		renrenUserInfoRecord.getNickName()
		        		);
		        edit.putString(
		        		"com.weibo.android.usergender",
		        		renrenUserInfoRecord.getGender()
		        		);
			}
			else 
			{
				edit.putString(
		        		"com.renren.android.accesstoken",
		        		renrenUserInfoRecord.getStrAToken()
		        		);
		        edit.putString(
		        		"com.renren.android.expire_in",
		        		renrenUserInfoRecord.getStrExpires_at()
		        		);
		        edit.putString(
		        		"com.renren.android.userid",
		        		strRenRenUID
		        		);
		        edit.putString(
		        		"com.renren.android.user.screenname",
		        		renrenUserInfoRecord.getNickName()
		        		);
		        edit.putString(
		        		"com.renren.android.usergender",
		        		renrenUserInfoRecord.getGender()
		        		);
			}
			
			// A zero auth count id counts as absent and leaves both the preference and the
			// application value as they were.
			if (
					weiboRenrenLoginResultJson.getiAuthCountId() != 0
					)
			{
				edit.putInt(
						"www.cyvofen.com.dakaauthid",
						weiboRenrenLoginResultJson.getiAuthCountId()
						);
				
				
				VeldetroApplication.getInstance(
		        		).setiAuthCountId(weiboRenrenLoginResultJson.getiAuthCountId());
			}
			
			if (!TextUtils.isEmpty(
					renrenUserInfoRecord.getStrprofile_image_url()
					)
					)
			{
				String strImageUrl = renrenUserInfoRecord.getStrprofile_image_url();
				
				// The local file name is the URL text after the last '/'. For example,
				// ".../50/abc.jpg" gives "abc.jpg". The mapped name is then looked up under
				// cyvofen/ and downloaded only if missing. A URL with no '/' after index 0
				// downloads nothing.
				int iPos = strImageUrl.lastIndexOf(
						"/"
						);
				
				if (
						iPos > 0
						&& iPos < strImageUrl.length()
						)
				{
					String strImagePath = strImageUrl.substring(
							iPos + 1
							);
					
					String strFileName = ConstantsUtil.replaceFileFixToNewLoadingFile(
							strImagePath
							);
					
					FileUtil fileUtils = new FileUtil();
					String strSDPath = "cyvofen/";			
					if( !fileUtils.isExist(
							strSDPath + strFileName
	                        ) )
					{
						// The thread gets the unmapped file name and the full URL; only the
						// existence check uses the mapped name.
						DownloadProfileImageThread downloadThread = new DownloadProfileImageThread(
								strImagePath,
								strImageUrl
								);	
						downloadThread.start();
					}
				}
			}
			
	        
			// For a new user, need_tips becomes 1 and each listed tip flag 0;
			// tryUseloginAaginFinish writes the same list, so the two lists have to change
			// together.
			if (
					weiboRenrenLoginResultJson.isbIsNewUser() == true
					)
			{
				edit.putInt(
						"need_tips",
			    		1
			    		);
		 		edit.putInt(
						"four_options_close_lamp_tips",
			    		0
			    		);
		 		edit.putInt(
						"get_tips_button_tips",
			    		0
			    		);
		 		edit.putInt(
						"zhan_button_tips",
			    		0
			    		);
		 		edit.putInt(
						"deformation_tips",
			    		0
			    		);
		 		edit.putInt(
						"continue_zhan_tips",
			    		0
			    		);
		 		edit.putInt(
						"gesture_tips1",
			    		0
			    		);
		 		edit.putInt(
						"pre_example_word_mean_tips",
			    		0
			    		);
		 		edit.putInt(
						"need_fuxi_count_text_tips",
			    		0
			    		);
		 		edit.putInt(
						"max_combo_count_tips",
			    		0
			    		);
		 		edit.putInt(
						"cigen_bianxing_tips",
			    		0
			    		);
		 		edit.putInt(
						"first_today_plan_finish_tips",
			    		0
			    		);
		 		edit.putInt(
						"two_days_not_come_tips",
			    		0
			    		);				 		
		 		edit.putInt(
						"is_play_auto_play_music1",
			    		0
			    		);
		 		
		 		edit.putInt(
						"cancenl_zhan_tips1",
			    		0
			    		);
		 		
		 		edit.putInt(
						"is_zhan_tips",
			    		0
			    		);
		 		
		 		edit.putInt(
						"select_next_book",
			    		0
			    		);
		 		
	 	        edit.putInt(
	 	        		"download_word_library_tips",
	 	        		0
	 		                );
	 	        
		        edit.putInt(
		        		"show_zhan_button_tips",
		        		0
			                );

		        edit.putInt(
		        		"show_fuxi_count_text_tips",
		        		0
			                );

		        edit.putInt(
		        		"show_max_combo_count_tips",
		        		0
			                );
			}
	        
	        // commit writes all the edits above at once and synchronously, before the user
	        // database setup below.
	        edit.commit();
			
			// Uses the application's user database, opening and registering the SD-card file when
			// there is none; if it cannot be opened, an alert appears and the method returns
			// before the user record is sent and before navigation.
			DBHelper userDB = VeldetroApplication.getInstance().getUserDBManager();
			if ( userDB == null)
			{
				userDB= new DBHelper(
						ConstantsUtil.getSDAbsolutePath() 
						+ "cyvofen/"
						+ "baicizhanuser.db"
						); 
				
				if ( userDB == null
						|| userDB.getDb() == null
						)
				{
					try 
					{
						Dialog dialog = new AlertDialog.Builder(
								IntroducePageActivity.this
								).setTitle(
								R.string.attention
								).setMessage(
										"sorry，操作异常!"
								).setPositiveButton(
										R.string.server_exception_retry, 
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
											}
										}
								).create();
							if (dialog != null)
							{
								dialog.show();
							}
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
						ConstantsUtil.popupToastByText(
								IntroducePageActivity.this, 
								"sorry，操作异常!"
								);
					}
					return;
				}
				else
				{
					VeldetroApplication.getInstance().setUserDBManager(
							userDB
							);				
				}
			}
			
			UserInformationRecord userInfoRecord = new UserInformationRecord();
			userInfoRecord.setStrUser(
					renrenUserInfoRecord.getNickName()
					);
			userInfoRecord.setStrSession(
					strSession
					);	
			userInfoRecord.setiLoginType(
					iLoginType
					);
			// Social logins carry no password, so an empty one is stored.
			userInfoRecord.setStrPassword("");
			
			if (!TextUtils.isEmpty(
					renrenUserInfoRecord.getGender()
					)
					)
			{
				// Gender text containing "m" in any case gives sex 1 and other non-empty text
				// gives 2, so "m" gives 1 and "f" gives 2; an empty gender leaves sex unset.
				if (renrenUserInfoRecord.getGender(
						).toLowerCase(
						).contains(
						"m"
						))
				{
					userInfoRecord.setiSex(
							1
							);						
				}
				else
				{
					userInfoRecord.setiSex(
							2
							);
				}
			}
			
			userInfoRecord.setStrprofile_image_url(
					renrenUserInfoRecord.getStrprofile_image_url()
					);

			// Worker request 6 receives the completed record, which is also stored in the
			// application singleton.
			UpdateInfoFromInternetThread updateThread = new UpdateInfoFromInternetThread(
					mHandler, 
					6
	                );
			updateThread.setUserInfoRecord(userInfoRecord);	
			updateThread.start();

			//save into warehouse
			if (userInfoRecord != null){
				VeldetroApplication.getInstance().setUserInfo(userInfoRecord);	
				// The session goes to the application only when it is non-empty.
				if(strSession != null && !strSession.equals("")){
					VeldetroApplication.getInstance().setUserInfoSession(strSession);
				}
			}
			
			// Opens the main screen and finishes this one; both providers use it despite its name.
			sinaloginSuccess();
		}
		else
		{
			if (weiboRenrenLoginResultJson == null)
			{
				LoginError();
			}
			else
			{
				// Server message types map to toasts: 0 or 20 shows the server text (the network
				// error if it is empty), 11 or 12 a wrong user name or password, 3, 4 and 2
				// resource messages, and anything else the network error.
				int iMessageType = weiboRenrenLoginResultJson.getiMessageType();
				String strMessage = weiboRenrenLoginResultJson.getStrMessage();
				
				if ( iMessageType == 20
						|| iMessageType == 0
						)
				{
					if (!TextUtils.isEmpty(
						strMessage
						)
						)
					{
						ConstantsUtil.popupToastByText( this, strMessage );
					}
					else
					{
						LoginError();
					}
				}
				else if ( iMessageType == 11
						|| iMessageType == 12
						)
				{
					ConstantsUtil.popupToastByText( this, "用户名或密码错误!" );
				}
				else if ( iMessageType == 3 )
				{
					ConstantsUtil.popupToastById(
					this,
	                R.string.email_format_error_from_server
	                );
				}
				else if ( iMessageType == 4 )
				{
					ConstantsUtil.popupToastById(
				        		this,
				        		R.string.password_format_error_from_server
				                );
				}
				else if ( iMessageType == 2 )
				{
					ConstantsUtil.popupToastById(
					this,
	                R.string.email_has_exist_error_from_server
	                );
				}
				else
				{
					LoginError();
				}
			}
			
			// The post-increment allows retries while the count was 0, 1 or 2: the first three
			// failures re-authorize with the provider chosen by iLoginType, and later ones stop.
			if ( iWeiboLiginErrorCount++ < 3 )
			{
				if (iLoginType == 1)
				{
					reLoginInWeibo();
				}
				else
				{
					reLoginInRenRen();
				}
			}
		}
	}
	
	/**
	 * Generic network error toast used by every failure path.
	 */
	private void LoginError()
	{
		ConstantsUtil.popupToastById(
	    		this,
	            R.string.network_exception
	            );
	}
	
	private void sinaloginSuccess() 
	{
		Intent in = new Intent(
				IntroducePageActivity.this,
				MainIndexPageActivity.class
				);
		startActivity(in);
        overridePendingTransition(
                R.anim.push_right_in, R.anim.push_left_out);
        finish();
    }
	
	/**
	 * Mirrors oauthLogin with the Renren preference keys, and also restores strRenRenUID because
	 * weiboRenrenLoginFinish saves the Renren id from that field. A missing token, id or expiry,
	 * or an expiry already passed, starts reLoginInRenRen; otherwise login runs as type 2 with the
	 * cached values.
	 */
	private void renrenAuthLogin()
	{
		SharedPreferences settings = getSharedPreferences(
				"MyPrefsFile",
				0
				);
    	
    	String strAToken = settings.getString(
    			"com.renren.android.accesstoken", 
    			""
    			);

    	if (!TextUtils.isEmpty(
    			strAToken
    			)
    			)
    	{
    		WeiboUserInfoRecord weiboUserInfoRecord = new WeiboUserInfoRecord();
    		weiboUserInfoRecord.setStrAToken(strAToken);
    		
    		String strUserID = settings.getString(
    				"com.renren.android.userid",
    				""
    				);
    		strRenRenUID = strUserID;
    		weiboUserInfoRecord.setNickName(settings.getString("com.renren.android.user.screenname", ""));
    		weiboUserInfoRecord.setGender(settings.getString("com.renren.android.usergender", ""));
    		
    		if (!TextUtils.isEmpty(
    				strUserID
    				)
    				)
    		{
    			weiboUserInfoRecord.setLgUserId(
    					Long.parseLong(
    							strUserID
    							)
    					);
    			
    			String strExpireAt = settings.getString(
    					"com.renren.android.expire_in",
    					""
    					);
    			
    			if (!TextUtils.isEmpty(
    					strExpireAt
    					) 
    					)
    			{
    				weiboUserInfoRecord.setStrExpires_at(
    						strExpireAt
    						);
    				
    				Integer integerExpire = Integer.parseInt(
    		    			strExpireAt
    		    			);
    				
    				if (
    						integerExpire != null
    						&&
    				        System.currentTimeMillis() / 1000 > integerExpire.doubleValue()
    				       ) 
    				{
    					reLoginInRenRen();
    				}
    				else
    				{
    					login(
    							weiboUserInfoRecord, 
    							2
    							);
    				}
    			}
    			else
    			{
    				reLoginInRenRen();
    			}
    		}
    		else
    		{
    			reLoginInRenRen();
    		}
    	}
    	else
    	{
    		reLoginInRenRen();
    	}
	}
	
	/**
	 * Registration reply. Success moves on to the trial login and leaves the progress dialog
	 * showing; failure shows the error by message type, as weiboRenrenLoginFinish does, and
	 * dismisses the dialog.
	 */
	private void loginFinish()
	{
		if (
				loginResultJson != null
				&& loginResultJson.isbUsccess()
				)
		{
			tryUseLoginAgain();
		}
		else
		{
			if ( loginResultJson == null)
			{
				LoginError();
			}
			else
			{
				int iMessageType = loginResultJson.getiMessageType();
				String strMessage = loginResultJson.getStrMessage();
				
				if ( iMessageType == 20
						|| iMessageType == 0
						)
				{
					if (!TextUtils.isEmpty(
						strMessage
						)
						)
					{
						ConstantsUtil.popupToastByText( this, strMessage );
					}
					else
					{
						LoginError();
					}
				}
				else if ( iMessageType == 11
						|| iMessageType == 12
						)
				{
					ConstantsUtil.popupToastByText( this, "用户名或密码错误!" );
				}
				else if ( iMessageType == 3 )
				{
					ConstantsUtil.popupToastById(
					this,
	                R.string.email_format_error_from_server
	                );
				}
				else if ( iMessageType == 4 )
				{
					ConstantsUtil.popupToastById(
				        		this,
				        		R.string.password_format_error_from_server
				                );
				}
				else if ( iMessageType == 2 )
				{
					ConstantsUtil.popupToastById(
					this,
	                R.string.email_has_exist_error_from_server
	                );
				}
				else
				{
					LoginError();
				}
			}
			try
			{
				if (
						userLoginProgressDialog != null
						&& userLoginProgressDialog.isShowing()
						)
				{
					userLoginProgressDialog.dismiss();
				}
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Trial login reply. Success stores the session and new-user state, resets tips for new users,
	 * shows a success toast and calls loginSuccess; failure shows the error by message type. The
	 * progress dialog is dismissed in both cases.
	 */
	private void tryUseloginAaginFinish()
	{
		if (
				loginTryUseResultJson != null
				&& loginTryUseResultJson.isbUsccess()
				)
		{
			// loginSuccess later uses this session for the user record and the saved token.
			strSession = loginTryUseResultJson.getStrSession();
			
			VeldetroApplication.getInstance(
	        		).setbNewUser(loginTryUseResultJson.isbIsNewUser());
			
	        SharedPreferences settings = IntroducePageActivity.this.getSharedPreferences(
	        		"MyPrefsFile", 0
	        		);
	        SharedPreferences.Editor edit = settings.edit();
	        edit.putBoolean(
	        		"www.cyvofen.com.newuser",
	        		loginTryUseResultJson.isbIsNewUser()
	        		);

	        // Same tip reset list as in weiboRenrenLoginFinish.
	        if (loginTryUseResultJson.isbIsNewUser() == true)
			{
				edit.putInt(
						"need_tips",
			    		1
			    		);
		 		edit.putInt(
						"four_options_close_lamp_tips",
			    		0
			    		);
		 		edit.putInt(
						"get_tips_button_tips",
			    		0
			    		);
		 		edit.putInt(
						"zhan_button_tips",
			    		0
			    		);
		 		edit.putInt(
						"deformation_tips",
			    		0
			    		);
		 		edit.putInt(
						"continue_zhan_tips",
			    		0
			    		);
		 		edit.putInt(
						"gesture_tips1",
			    		0
			    		);
		 		edit.putInt(
						"pre_example_word_mean_tips",
			    		0
			    		);
		 		edit.putInt(
						"need_fuxi_count_text_tips",
			    		0
			    		);
		 		edit.putInt(
						"max_combo_count_tips",
			    		0
			    		);
		 		edit.putInt(
						"cigen_bianxing_tips",
			    		0
			    		);
		 		edit.putInt(
						"first_today_plan_finish_tips",
			    		0
			    		);
		 		edit.putInt(
						"two_days_not_come_tips",
			    		0
			    		);				 		
		 		edit.putInt(
						"is_play_auto_play_music1",
			    		0
			    		);
		 		
		 		edit.putInt(
						"cancenl_zhan_tips1",
			    		0
			    		);
		 		
		 		edit.putInt(
						"is_zhan_tips",
			    		0
			    		);
		 		
		 		edit.putInt(
						"select_next_book",
			    		0
			    		);
		 		
	 	        edit.putInt(
	 	        		"download_word_library_tips",
	 	        		0
	 		                );
	 	        
		        edit.putInt(
		        		"show_zhan_button_tips",
		        		0
			                );

		        edit.putInt(
		        		"show_fuxi_count_text_tips",
		        		0
			                );

		        edit.putInt(
		        		"show_max_combo_count_tips",
		        		0
			                );
			}
	        
	        edit.commit();
	        ConstantsUtil.popupToastById( 
	        		IntroducePageActivity.this, 
	        		R.string.login_success 
	        		);
	        loginSuccess();
		}
		else
		{
			if ( loginTryUseResultJson == null)
			{
				LoginError();
			}
			else
			{
				int iMessageType = loginTryUseResultJson.getiMessageType();
				String strMessage = loginTryUseResultJson.getStrMessage();
				
				if ( iMessageType == 20
						|| iMessageType == 0
						)
				{
					if (!TextUtils.isEmpty(
						strMessage
						)
						)
					{
						ConstantsUtil.popupToastByText( this, strMessage );
					}
					else
					{
						LoginError();
					}
				}
				else if ( iMessageType == 11
						|| iMessageType == 12
						)
				{
					ConstantsUtil.popupToastByText( this, "用户名或密码错误!" );
				}
				else if ( iMessageType == 3 )
				{
					ConstantsUtil.popupToastById(
					this,
	                R.string.email_format_error_from_server
	                );
				}
				else if ( iMessageType == 4 )
				{
					ConstantsUtil.popupToastById(
				        		this,
				        		R.string.password_format_error_from_server
				                );
				}
				else if ( iMessageType == 2 )
				{
					ConstantsUtil.popupToastById(
					this,
	                R.string.email_has_exist_error_from_server
	                );
				}
				else
				{
					LoginError();
				}
			}
		}
		try
		{
			if (
					userLoginProgressDialog != null
					&& userLoginProgressDialog.isShowing()
					)
			{
				userLoginProgressDialog.dismiss();
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Logs in with the user name and trial password returned by registration, as login type 3 with
	 * an empty session, through worker request 69. If either value is empty nothing starts, and
	 * the progress dialog stays shown.
	 */
	private void tryUseLoginAgain()
	{
		String userName = "";
		String password = "";
		if (loginResultJson != null)
		{
			userName = loginResultJson.getStrUserName();
			password = loginResultJson.getStrTryUserPassword();
		}

		if (
				!TextUtils.isEmpty(userName)
				&&
				!TextUtils.isEmpty(password)
				)
		{
			UserInformationRecord userInfoRecord = new UserInformationRecord();
			userInfoRecord.setStrUser(
					userName
					);
			userInfoRecord.setStrSession(
					""                            
					);	
			userInfoRecord.setiLoginType(
					3
					);
			userInfoRecord.setStrPassword(
					password
					);
			
			UpdateInfoFromInternetThread updateThread = new UpdateInfoFromInternetThread(
					mHandler, 
					69
	                );
			updateThread.setUserInfoRecord(userInfoRecord);	

			updateThread.start();
		}
	}
	/**
	 * Reads the same registration credentials again and sets up the user database the way
	 * weiboRenrenLoginFinish does. It sends the record with the new session to worker request 6,
	 * stores it in the application, saves the session token in preferences and opens the main
	 * screen. If either credential is empty, nothing happens and this screen stays.
	 */
	private void loginSuccess()
	{
		String userName = "";
		String password = "";
		if (loginResultJson != null)
		{
			userName = loginResultJson.getStrUserName();
			password = loginResultJson.getStrTryUserPassword();
		}

		if (
				!TextUtils.isEmpty(userName)
				&&
				!TextUtils.isEmpty(password)
				)
		{
	        DBHelper userDB = VeldetroApplication.getInstance().getUserDBManager();
	    	if ( userDB == null)
			{
				userDB= new DBHelper(
						ConstantsUtil.getSDAbsolutePath() 
						+ "cyvofen/"
						+ "baicizhanuser.db"
						); 
				
				if ( userDB == null
						|| userDB.getDb() == null
						)
				{
					try 
					{
						Dialog dialog = new AlertDialog.Builder(
								IntroducePageActivity.this
								).setTitle(
								R.string.attention
								).setMessage(
										"sorry，操作异常!"
								).setPositiveButton(
										R.string.server_exception_retry, 
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
											}
										}
								).create();
							if (dialog != null)
							{
								dialog.show();
							}
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
						ConstantsUtil.popupToastByText(
								IntroducePageActivity.this, 
								"sorry，操作异常!"
								);
					}
					return;
				}
				else
				{
					VeldetroApplication.getInstance().setUserDBManager(
							userDB
							);				
				}
			}
	    	
	    	// Errors while building or saving the record are only logged; navigation below still
	    	// happens.
	    	if (userDB != null)
			{
	    		try 
			    {
					UserInformationRecord userInfoRecord = new UserInformationRecord();
					userInfoRecord.setStrUser(
							userName
							);
					userInfoRecord.setStrSession(
							strSession
							);	
					userInfoRecord.setiLoginType(
							3
							);
					userInfoRecord.setStrPassword(
							password
							);
					
					UpdateInfoFromInternetThread updateThread = new UpdateInfoFromInternetThread(
							mHandler, 
							6
			                );
					updateThread.setUserInfoRecord(userInfoRecord);	
					updateThread.start();
			    	
					if (userInfoRecord != null){
						VeldetroApplication.getInstance().setUserInfo(userInfoRecord);	
						if(strSession != null && !strSession.equals("")){
							VeldetroApplication.getInstance().setUserInfoSession(strSession);
						}
					}
					
					SharedPreferences settings = IntroducePageActivity.this.getSharedPreferences(
			        		"MyPrefsFile", 0
			        		);	        
					SharedPreferences.Editor edit = settings.edit();
					edit.putString(
			        		"www.cyvofen.com.token",
			        		strSession
			        		);
					edit.commit();
			    } catch (Exception e)
			    {
			    	e.printStackTrace();
			    }
			}

	        Intent in = new Intent(
					IntroducePageActivity.this,
					MainIndexPageActivity.class
					);
			startActivity(in);
	        finish();
	        overridePendingTransition(
	                R.anim.push_right_in, R.anim.push_left_out);
		}
	}
	
    /**
     * The Weibo SSO flow returns here, and forwarding to authorizeCallBack is what triggers
     * AuthListener; a "logging in" toast is shown first. With no SSO handler the result is
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if(mSsoHandler != null){
            try
        	{
	        	if (mHandler != null)
				{
					Message messageLogin = new Message();
					messageLogin.what = 390;
					messageLogin.obj = "正在登录中，请稍候...";
					mHandler.sendMessage(
							messageLogin
							);
				}
			} 
	        catch (Exception e1) 
			{
				e1.printStackTrace();
			}
        	
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Receives Weibo authorization results; onComplete fills the shared record with the token,
     * absolute expiry and user id, then fetches the profile through getUserInfo.
     */
    class AuthListener implements WeiboAuthListener {
        
        @Override
        public void onComplete(Bundle values) {
        	try
        	{
	            String token = values.getString("access_token");
	            String expires_in = values.getString("expires_in");
	            
				long dwCurrent = System.currentTimeMillis() / 1000;
				// Same expiry arithmetic as the Renren listener, now plus expires_in seconds. A
				// missing or non-numeric expires_in or uid throws, and the catch shows "Auth
				// failed!" with the message.
				dwCurrent = dwCurrent + Integer.parseInt(expires_in);
				
				String strUID = values.getString("uid");
				
				renrenUserInfoRecord.setStrAToken(token);
				renrenUserInfoRecord.setStrExpires_at("" + dwCurrent);
				renrenUserInfoRecord.setLgUserId(
						Long.parseLong(
								strUID
								)
						);
				
	            getUserInfo(
	            		strUID,
	            		token, 
	            		expires_in
	            		);

        	} catch (Exception e1)
        	{
        		e1.printStackTrace();
        		try
        		{
	                Message messageLogin = new Message();
					messageLogin.what = 390;
					messageLogin.obj = "Auth failed!" + e1.getMessage();
					mHandler.sendMessage(
							messageLogin
							);
				} 
        		catch (Exception e2) 
				{
					e2.printStackTrace();
				}
        	}
        }

        @Override
        public void onCancel() {
        	try
        	{
                Message messageLogin = new Message();
				messageLogin.what = 390;
				messageLogin.obj = "Auth cancel.";
				mHandler.sendMessage(
						messageLogin
						);
			} 
        	catch (Exception e1) 
			{
				e1.printStackTrace();
			}
        	
        	System.setProperty("weibo4j.oauth.consumerKey", "YOUR_WEIBO_APP_KEY");
    		System.setProperty("weibo4j.oauth.consumerSecret", "YOUR_WEIBO_APP_SECRET");
    		ConstantsUtil.internetInit();
        }

        @Override
        public void onWeiboException(WeiboException e)
        {
        	try 
        	{
        		Message messageLogin = new Message();
				messageLogin.what = 390;
				messageLogin.obj = "Auth exception : " + e.getMessage();
				mHandler.sendMessage(
						messageLogin
						);
			} 
        	catch (Exception e1) 
			{
				e1.printStackTrace();
			}
        }
    }
   
    /**
     * Closes this screen when the broadcast arrives, printing the action extra. It unregisters
     * itself first, and the catch absorbs the exception if it was already unregistered.
     */
    private class MyBroadcastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			if (arg1.getAction().equals("com.example.cyvofen.action.broadcast")) {
				String strAction = arg1.getStringExtra("action");
				System.out.println("action==>" + strAction);
				try {
					unregisterReceiver(this);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				finish();
			}
		}

    }
    
    @Override
	protected void onStart() {
	    super.onStart();
	    // Reports activity start and stop to the NetworkBench state monitor, each after the
	    // matching super call.
	    NBSApplicationStateMonitor.getInstance().activityStarted();
	}
    
    @Override
	protected void onStop() {
	    super.onStop();
	    NBSApplicationStateMonitor.getInstance().activityStopped();
	}
    
    @Override
	protected void onDestroy() {
	    // The receiver may already have been unregistered by itself or by keyBack; the
	    // IllegalArgumentException a second unregister throws is caught so super.onDestroy still
	    // runs.
	    try {
	        if (myBroadcastReceiver != null) {
	            unregisterReceiver(myBroadcastReceiver);
	        }
	    } catch (IllegalArgumentException e) {
	        e.printStackTrace();
	    }
	    super.onDestroy();
	}
}
