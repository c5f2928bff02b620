/*
 * Runs an account page where the user can log out, bind an account by email through another page,
 * or sign in through Weibo or Renren, and it closes with RESULT_OK once a login goes through. A
 * social login first tries the credentials cached in the MyPrefsFile preferences and falls back to
 * the provider's OAuth flow. Either way the profile ends up in renrenUserInfoRecord, and login()
 * hands it to a background UpdateInfoFromInternetThread. mHandler's cases 367 to 369 keep the
 * LoginResultJsonRecord carried by a message in one of three result fields and run the matching
 * finish method, which persists session and tokens, makes sure a user DB exists, publishes a
 * UserInformationRecord to the application and closes the page. A delayed runnable posted from
 * onCreate reads how the user last logged in and can restart that login automatically.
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
 * The lint suppression covers the anonymous Handler subclass assigned to mHandler in onCreate,
 * which holds a reference to this activity.
 */
@SuppressLint({ "HandlerLeak" })
@NBSInstrumented
public class TryUserInfoPageActivity extends Activity {
	// mWeiboAuth and mSsoHandler are created only in reLoginInWeibo; onActivityResult forwards
	// non-109 results to mSsoHandler only when it is set, so a result that arrives before any
	// Weibo SSO login is ignored.
	private WeiboAuth mWeiboAuth;
	private SsoHandler  mSsoHandler; 
	// Created in onCreate on the main thread, so messages posted to it from the SDK request
	// callbacks or from the worker threads that receive it are handled on the main thread.
	private Handler mHandler;
	// Server session string from the latest successful login reply; it is saved as the token
	// preference and copied into the published UserInformationRecord.
	private String strSession;
	// Renren client, rebuilt on every call to reLoginInRenRen and used by the profile request
	// inside the Renren auth listener.
	private Renren renren;
    // Set in onCreate when the starting intent carries a non-empty pre_login_type extra; the
    // pre-login runnable clears it before starting a Weibo or Renren login, so the automatic login
    // happens at most once per page.
    private boolean bPreLoginNeedAutoLogin=false;
	// Renren user id as text, taken from the token or from the cached preference; stored under the
	// Renren userid key after a successful login and parsed with Long.valueOf for the profile
	// record.
	private String strRenRenUID="";
	// Provider of the login in progress, set by login(): 1 for Weibo, 2 for Renren.
	// weiboRenrenLoginFinish reads it to choose the preference keys, and any value other than 1
	// goes to the Renren keys.
	private int iLoginType=0;
    // Registered once in onCreate; null until then.
    private MyBroadcastReciver MyBroadcastReciver1=null;
	// Profile of the pending social login for either provider: AuthListener and getUserInfo fill
	// it for Weibo, oauthLogin and renrenAuthLogin replace it with the cached record, and
	// weiboRenrenLoginFinish reads token, expiry, id, nickname, gender and image URL from it.
	private WeiboUserInfoRecord renrenUserInfoRecord=new WeiboUserInfoRecord();
	// Server replies kept by mHandler: case 368 fills loginResultJson, 367 loginTryUseResultJson
	// and 369 weiboRenrenLoginResultJson. Each finish method reads its own field, while
	// tryUseLoginAgain and loginSuccess both take user name and password from loginResultJson.
	private LoginResultJsonRecord loginResultJson=null;
	private LoginResultJsonRecord loginTryUseResultJson=null;
	private LoginResultJsonRecord weiboRenrenLoginResultJson=null;
	// Built once in onCreate as an indeterminate, non-cancelable dialog; the finish methods
	// dismiss it only when it is showing.
	private ProgressDialog userLoginProgressDialog;
	// These runnables are created in onCreate and run by mHandler through runOnUiThread; each one
	// only calls a single finish method.
	private Runnable mTryUseLoginAgainSuccessRunnable;
	private Runnable mWeiboLoginSuccessRunnable;
	private Runnable mRegisterSuccessRunnable;
	// Posted with a 50 ms delay at the end of onCreate.
	private Runnable mGetPreLoginStatusRunnable;
	private static final String APP_ID = "YOUR_RENREN_APP_ID";
	private static final String API_KEY = "YOUR_RENREN_API_KEY";
	private static final String SECRET_KEY = "YOUR_RENREN_SECRET_KEY";
	// Renren authorization callback built in onCreate and passed to renren.authorize in
	// reLoginInRenRen.
	RenrenAuthListener listener;
	
    // Builds the page and wires the buttons, then creates the handler, dialog, runnables and
    // Renren listener, registers the close broadcast and finally posts the pre-login check. Button
    // clicks can only arrive after onCreate returns, by which point all of these objects exist.
    @Override
    public void onCreate(Bundle savedInstanceState) {    	
		super.onCreate(savedInstanceState);
	    // Analytics SDK error hook; a failure here is only logged, so the page still opens.
	    try{
			MobclickAgent.onError(this);
		} 
	    catch(Exception e){
			e.printStackTrace();
		}  
		// On OutOfMemoryError the page is asked to finish, but finish() only schedules closing and
		// onCreate keeps running; every view lookup below is null-checked, so a missing view is
		// skipped.
		try{
	        setContentView(R.layout.tryuserinfosetpage);
		}
		catch(Exception e)
		{
		  e.printStackTrace();
		}
		catch (OutOfMemoryError e)
		{
		 e.printStackTrace();
		 System.gc();
		 finish();
		}
		try{
		 TextView userinfotitletextview=(TextView)findViewById(R.id.userinfotitletextview);
		 if(userinfotitletextview!=null)
		 {
			 userinfotitletextview.setText("帐号信息");
			 userinfotitletextview.setTextSize(24);
			 userinfotitletextview.setTextColor(android.graphics.Color.WHITE);
		 }
		 TextView userinfotitletextview2=(TextView)findViewById(R.id.userinfotitletextview2);
		 if(userinfotitletextview2!=null)
		 {
			 userinfotitletextview2.setText("记得绑定帐号  记录进度哦～");
			 userinfotitletextview2.setTextSize(16);
			 userinfotitletextview2.setTextColor(android.graphics.Color.WHITE);
		 }
		 
		 TextView userinfousernametextview=(TextView)findViewById(R.id.userinfousernametextview);
	     if(userinfousernametextview!=null)
	     {
	    	userinfousernametextview.setTextSize(16);
			userinfousernametextview.setTextColor(android.graphics.Color.WHITE);
	    	// The label comes from the application's current UserInformationRecord; with no record
	    	// or an empty user name it keeps whatever text it had.
	    	UserInformationRecord userInfo=VeldetroApplication.getInstance().getUserInfo();
            if(userInfo!=null)
            {
              String strUserName=userInfo.getStrUser();
              if(!TextUtils.isEmpty(strUserName))
              {
            	  // Example: user name ab@cd gives indexOf 2, and the label reads tryab. A name
            	  // without '@', or one starting with it, leaves the label unchanged.
            	  int iPos=strUserName.indexOf("@");
            	  if(iPos>0)
            	  {
            		  String strName = strUserName.substring(0, iPos);
                      userinfousernametextview.setText("try"+strName);            
            	  }
              }
            }
	     }
	     // Logging out asks for confirmation first; if the dialog cannot be built, the catch logs
	     // out directly. Both paths call logout with false.
	     TextView userinfochangeaccount=(TextView)findViewById(R.id.userinfochangeaccount);
	     if(userinfochangeaccount!=null)
	     {
	    	 userinfochangeaccount.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {				
						try{
							Dialog dialog = new AlertDialog.Builder(
									TryUserInfoPageActivity.this).setTitle(
									R.string.attention).setMessage(
											R.string.logout_sure)
									.setPositiveButton(R.string.ok,
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
														int which) {
													logout(false);
												}
												}).setNegativeButton(
															R.string.cancel, null).create();
												if (dialog != null)
													dialog.show();
						}
						catch(Exception e)
						{
							e.printStackTrace();
							logout(false);
						}
					}
	    		 
	    	 });
	     }
		  // The header back button only finishes; unlike keyBack it sets no result and leaves
		  // unregistering the receiver to onDestroy.
		  Button userinfoback=(Button)findViewById(R.id.userinfoback);
		  if(userinfoback!=null)
	      {
			  userinfoback.setOnClickListener(new View.OnClickListener() {
	    		 @Override
	    		 public void onClick(View v) {	 
	    			 finish();
	    		 }
	    	  });
	      }	
		  
		  // Opens the email binding page with request code 109; onActivityResult closes this page
		  // with RESULT_OK when that page returns RESULT_OK.
		  Button loginEmail=(Button)findViewById(R.id.loginEmail);
		  if(loginEmail!=null)
			  loginEmail.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {	
					 Intent in=new Intent(TryUserInfoPageActivity.this,NormalRegisterBangdingPageActivity.class);
				     startActivityForResult(in,109);
				     overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out2);
				 }
			  }); 
		  
		  // oauthLogin reuses cached Weibo credentials or starts SSO; the Renren button below does
		  // the same through renrenAuthLogin.
		  Button	loginSina=(Button)findViewById(R.id.loginSina);
		  if(loginSina!=null)
			  loginSina.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {		 
					oauthLogin();
				 }
			  }); 
		  Button	loginRenRen=(Button)findViewById(R.id.loginRenRen);
		  if(loginRenRen!=null)
			  loginRenRen.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {		 
					renrenAuthLogin();
				 }
			  }); 
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		catch (OutOfMemoryError e)
		{
		 e.printStackTrace();
		 System.gc();
		 finish();
		}
		  
		  // Cases 367 to 369 keep the LoginResultJsonRecord from msg.obj and run the matching
		  // finish method, and 390 shows msg.obj as a toast. Because this handler runs on the main
		  // thread, runOnUiThread executes the runnable immediately instead of queueing it. Any
		  // other what value is ignored.
		  mHandler = new Handler() {  
		      @Override  
		      public void handleMessage(Message msg) {
		    	  String strMessage="";
		          switch (msg.what) {  
		          case 369:
		        	  weiboRenrenLoginResultJson=(LoginResultJsonRecord)msg.obj;
		        	  runOnUiThread(mWeiboLoginSuccessRunnable);
		        	  break;
		          case 368:
		        	  loginResultJson=(LoginResultJsonRecord)msg.obj;
		        	  runOnUiThread(mRegisterSuccessRunnable);
		        	  break;
		          case 367:
		        	  loginTryUseResultJson=(LoginResultJsonRecord)msg.obj;
		        	  runOnUiThread(mTryUseLoginAgainSuccessRunnable);
		        	  break;	
		          case 390:
		        	  strMessage=(String)msg.obj;  
		              ConstantsUtil.popupToastByText(TryUserInfoPageActivity.this, strMessage);
		              break;		            
		          default:  
		              break;  
		          }  
		          super.handleMessage(msg);  
		       }  
		}; 
		
		 // The field is still null at this point in onCreate, so the dialog is built once per
		 // activity instance.
		 if(userLoginProgressDialog==null)
		 {
			String strUserLoginMessage=getString(R.string.comfrimingfromserver);
			userLoginProgressDialog=new ProgressDialog(TryUserInfoPageActivity.this);
			userLoginProgressDialog.setMessage(strUserLoginMessage);
		    userLoginProgressDialog.setIndeterminate(true);
		    userLoginProgressDialog.setCancelable(false);
		 }
		  
		 mWeiboLoginSuccessRunnable = new Runnable(){
			@Override
			public void run() {
				weiboRenrenLoginFinish();
			} 
		 };
		 
		 mRegisterSuccessRunnable= new Runnable(){
				@Override
				public void run() {
					loginFinish();
				} 
		 };
		 
		 mTryUseLoginAgainSuccessRunnable = new Runnable(){
				@Override
				public void run() {
					tryUseloginAaginFinish();
				} 
		 };
		 
		 // Reads the previous login type and user name from the user DB. If the application has no
		 // DB manager yet, it opens the SD-card database directly (the same path the finish
		 // methods use) and closes it after reading, while an application-owned DB stays open.
		 // Type 0 always forwards to the email login page with the stored name; types 1 and 2 only
		 // show the notice and restart their provider login when bPreLoginNeedAutoLogin is set.
		 mGetPreLoginStatusRunnable = new Runnable(){
				@Override
				public void run() {
					boolean bUserDbISVeldetroApplication=false;
					DBHelper userDB=VeldetroApplication.getInstance().getUserDBManager();
					if(userDB==null)
					{
					   userDB=new DBHelper(ConstantsUtil.getSDAbsolutePath()+"cyvofen/"+"baicizhanuser.db");
					}
	       		    else
	       		    {
	       		    	bUserDbISVeldetroApplication=true;
	       		    }
					if(userDB!=null)
					{
						String strText="";
					    int iPreLoginType=userDB.getPreLoginStatus();
					    String strLoginUserName=userDB.getPreLoginUserName();
					    if(!bUserDbISVeldetroApplication)
					    {
					      if(userDB!=null)
					      {
					    	try{
					    	   userDB.close();
					    	}catch(Exception e){
					    		e.printStackTrace();
					    	}
					      }
					    }
					    // Example: type 2 with the flag set shows the Renren notice, clears the
					    // flag and calls renrenAuthLogin; a type other than 0, 1 or 2 does
					    // nothing.
					    if(iPreLoginType==0)
					    {
					      strText=String.format("大侠，请注意，你之前用的是邮箱帐号%s登录的。",  strLoginUserName);  
						  ConstantsUtil.popupToastByText(TryUserInfoPageActivity.this, strText,10000);     
						  normalLogin(strLoginUserName); 
					    }
					    else if(iPreLoginType==1)
					    {
						  strText=String.format("大侠，请注意，你之前用的是微博帐号 %s 登录的。",  strLoginUserName);  
						  ConstantsUtil.popupToastByText(TryUserInfoPageActivity.this, strText,10000);       
						  if(bPreLoginNeedAutoLogin)
						  {
					          bPreLoginNeedAutoLogin=false;
					          oauthLogin();					      
				          }
					    }
					    else if(iPreLoginType==2)
					    {
						  strText=String.format("大侠，请注意，你之前用的是人人帐号 %s 登录的。",  strLoginUserName);  
						  ConstantsUtil.popupToastByText(TryUserInfoPageActivity.this, strText,10000);      
						  if(bPreLoginNeedAutoLogin)
						  {
							 bPreLoginNeedAutoLogin=false;
					         renrenAuthLogin();    
					      }
					    }
					}
				} 
	     };	 
	     
	     // Renren OAuth result. When both access_token and expires_in are present, it stores the
	     // token and an absolute expiry, then requests the user's profile from the Renren API; if
	     // either one is missing, nothing happens.
	     listener = new RenrenAuthListener() {
			@Override
			public void onComplete(Bundle values) {
				String token=values.getString("access_token");
				String expires_in=values.getString("expires_in");
				if (token!=null&& expires_in!=null) {
					// Absolute expiry in epoch seconds: with the clock at 1,000,000 s and
					// expires_in "3600", dwCurrent is 1,003,600. The cached-login path in
					// renrenAuthLogin later compares this stored value with the current time.
					long dwCurrent=System.currentTimeMillis()/1000+Integer.parseInt(expires_in);
					// the Renren user id is the part of the token after the last '-'
					int iPos=token.lastIndexOf("-");
					if(iPos>0&&iPos<token.length())
					   strRenRenUID=token.substring(iPos+1);
					else
					   strRenRenUID="";
					if(!TextUtils.isEmpty(strRenRenUID))
					{
						renrenUserInfoRecord.setStrAToken(token);
						renrenUserInfoRecord.setStrExpires_at(""+dwCurrent); 
					 	AsyncRenren asyncRenren = new AsyncRenren(renren);
					 	// split(",") turns a single id into a one-element array for the request
					 	// parameter.
					 	String[] ids=strRenRenUID.split(",");
					 	UsersGetInfoRequestParam param = new UsersGetInfoRequestParam(ids);
					 	param.setFields("uid,name,sex,mainurl,headurl");
					 	
					 	// This local listener shadows the activity's listener field, and
					 	// getUsersInfo below receives the local one. Its callbacks switch to the
					 	// UI thread before they touch renrenUserInfoRecord or show toasts.
					 	AbstractRequestListener<UsersGetInfoResponseBean> listener = new AbstractRequestListener<UsersGetInfoResponseBean>() {
					 	@Override
					 	public void onComplete(final UsersGetInfoResponseBean bean) {
					 		runOnUiThread(new Runnable(){
					 			@Override
					 			public void run() {
					 			// Only the first returned user is used, and an empty or null list
					 			// ends the login silently. The main URL is preferred over the head
					 			// URL for the profile image, and sex 1 maps to "m" while any other
					 			// value maps to "f".
					 			ArrayList<UserInfo> userInfo=bean.getUsersInfo();
					 			if(userInfo!=null&&userInfo.size()>0)
					 				{
					 				UserInfo firstUserInfo=userInfo.get(0);
					 				renrenUserInfoRecord.setNickName(firstUserInfo.getName());
					 				if(!TextUtils.isEmpty(firstUserInfo.getMainurl()))
							  	    {
					 					renrenUserInfoRecord.setStrprofile_image_url(firstUserInfo.getMainurl());
					 				 	}
							  	    else if(!TextUtils.isEmpty(firstUserInfo.getHeadurl()))
							  	    {
							  	       renrenUserInfoRecord.setStrprofile_image_url(firstUserInfo.getHeadurl());
							  	    }
					 				if(firstUserInfo.getSex()==1)
									     renrenUserInfoRecord.setGender("m");
								    else
								    	 renrenUserInfoRecord.setGender("f");
					 			// Long.valueOf parses the id cut from the token; the completed
					 			// record then goes through login() as type 2.
					 			renrenUserInfoRecord.setLgUserId(Long.valueOf(strRenRenUID));
			  				        login(renrenUserInfoRecord,2);
					 				}
					 			}
					 		});
					 	}

					 		@Override
					 		public void onRenrenError(final RenrenError renrenError) {
					 			runOnUiThread(new Runnable(){
					 				@Override
					 				public void run() {
					 					try{
					 						ConstantsUtil.popupToastByText(TryUserInfoPageActivity.this, renrenError.getMessage());
					 					}
					 					catch(Exception e){
					 						e.printStackTrace();
					 					}
					 			      }
					 			 });
					 		}

					 		@Override
					 		public void onFault(final Throwable fault) {
					 			runOnUiThread(new Runnable(){
					 				@Override
					 				public void run() {
					 					try{
					 						ConstantsUtil.popupToastByText(TryUserInfoPageActivity.this, fault.getMessage());
					 					}
					 					catch(Exception e){
					 						e.printStackTrace();
					 					}
					 			      }
					 			 });
					 		}
					 	};
					 	asyncRenren.getUsersInfo(param, listener);
					}
				}
			}

			// Authorization errors show a dialog with the SDK message, and the OK button only
			// closes it; failures while building the dialog are only logged.
			@Override
			public void onRenrenAuthError(RenrenAuthError renrenAuthError) {
				try{
					Dialog dialog = new AlertDialog.Builder(
							TryUserInfoPageActivity.this).setTitle(
							R.string.attention).setMessage(
							"Auth error : " + renrenAuthError.getMessage())
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {
							
											}
										}).create();
									if (dialog != null)
										dialog.show();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}

			// A cancelled login gives no feedback.
			@Override
			public void onCancelLogin() {
				
			}

			// A cancelled authorization shows a fixed notice in the same kind of dialog.
			@Override
			public void onCancelAuth(Bundle values) {
				try{
					Dialog dialog = new AlertDialog.Builder(
							TryUserInfoPageActivity.this).setTitle(
							R.string.attention).setMessage(
									 "Auth cancel.")
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {
							
											}
										}).create();
									if (dialog != null)
										dialog.show();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
				
						
			};
						
      
		// The receiver is registered only when the field is still unset; a broadcast with this
		// action closes the page.
		try{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.example.cyvofen.action.broadcast");
	    if(MyBroadcastReciver1==null)
		{
		   MyBroadcastReciver1 = new MyBroadcastReciver();
		  registerReceiver(MyBroadcastReciver1, intentFilter);
		}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		 // Any non-empty pre_login_type value enables the one-time automatic login; the value
		 // itself is not read here.
		 try{
		  Intent intent = getIntent();
		  if(intent!=null)
		  {
			    String strPreType=intent.getStringExtra("pre_login_type");
			    if(!TextUtils.isEmpty(strPreType))
			    {  
			    	bPreLoginNeedAutoLogin=true;
			    }
		  }
		 }
		 catch(Exception e){
		     e.printStackTrace();
		 }
		// Posted instead of run inline, so the check runs after onCreate returns, 50 ms later at
		// the earliest.
		mHandler.postDelayed(mGetPreLoginStatusRunnable, 50);		
    }
    
    // Opens the email and password login page and passes the previous user name as the UserName
    // extra when there is one; this page is not finished and stays underneath.
    private void normalLogin(String strUserName)
    {
        try{
		 Intent in=new Intent(this,NormalLoginPageActivity.class);
		 if(!TextUtils.isEmpty(strUserName))
		 {
		     in.putExtra("UserName", strUserName);
		 }
	     startActivity(in);
	     this.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        }
        catch(Exception e)
        {
         e.printStackTrace();
        }
    }
    
    // Acts only on the first Back press (repeat count 0) or on a null event, so auto-repeated
    // presses are ignored. The method returns false for every key, Back included.
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event == null) {
				keyBack();
			} else if (event.getRepeatCount() == 0) {
				keyBack();
			}
		}
		return false;
    }

	// Unregisters the close receiver, reports RESULT_CANCELED and finishes. finish() is called
	// again after the try, so the page still closes when unregistering throws before the first
	// call.
	private void keyBack() {
		 try{
			if(MyBroadcastReciver1!=null)
		      {
		      unregisterReceiver(MyBroadcastReciver1);
		      }
			 setResult(RESULT_CANCELED ,null);
			 finish();
		 }
		 catch(IllegalArgumentException e)
		 {
		    e.printStackTrace();
		 }
		 catch(Exception e)
		 {
	        e.printStackTrace();
		 }
		 finish();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The analytics SDK session is resumed here and paused in onPause.
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		 super.onPause();
		 MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		// The receiver may already have been unregistered by keyBack or onReceive; the exception
		// this raises is caught, so super.onDestroy still runs.
		try{
			if(MyBroadcastReciver1!=null)
				unregisterReceiver(MyBroadcastReciver1);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
	// Cached Weibo credentials are used only when token, user id and expiry are all stored and the
	// expiry, in absolute seconds, has not passed; a missing value or an expired token falls back
	// to reLoginInWeibo. Example: stored expiry 1,003,600 and current time 1,003,601 s counts as
	// expired, so SSO starts again.
	private void oauthLogin(){
		 SharedPreferences settings =getSharedPreferences("MyPrefsFile",MODE_PRIVATE);
	     String strAToken=settings.getString("com.weibo.android.accesstoken", "");
		 if(!TextUtils.isEmpty(strAToken))
		 {
			WeiboUserInfoRecord weiboUserInfoRecord=new  WeiboUserInfoRecord();
			weiboUserInfoRecord.setStrAToken(strAToken);
			String strUserID=settings.getString("com.weibo.android.userid", "");
			 if(!TextUtils.isEmpty(strUserID))
			 {
				weiboUserInfoRecord.setLgUserId(Long.parseLong(strUserID));
				String strExpireAt=settings.getString("com.weibo.android.expire_in", "");
				if(!TextUtils.isEmpty(strExpireAt))
				{
					weiboUserInfoRecord.setStrExpires_at(strExpireAt);
					Integer ExpireAt=Integer.parseInt(strExpireAt);
					if(ExpireAt!=null&&System.currentTimeMillis()/1000> (ExpireAt.doubleValue()))
					{
						 reLoginInWeibo();
					 }
					else
					{						
					    weiboUserInfoRecord.setNickName(settings.getString("com.weibo.android.user.screenname", ""));
					    weiboUserInfoRecord.setGender(settings.getString("com.weibo.android.usergender", ""));
					    // The cached record replaces renrenUserInfoRecord, so
					    // weiboRenrenLoginFinish writes the same values back under the Weibo keys.
					    renrenUserInfoRecord=weiboUserInfoRecord;
					    login(weiboUserInfoRecord,1);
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

    // Starts Weibo SSO authorization with AuthListener as callback; the SSO result comes back
    // through onActivityResult, which passes it to mSsoHandler.authorizeCallBack. The system
    // properties and ConstantsUtil.internetInit are set before the SDK objects are built, and
    // failures while building or authorizing are only logged.
    private void reLoginInWeibo()
	{
	  System.setProperty("weibo4j.oauth.consumerKey", "YOUR_WEIBO_APP_KEY");
      System.setProperty("weibo4j.oauth.consumerSecret", "YOUR_WEIBO_APP_SECRET");
      ConstantsUtil.internetInit();  
        try{
		mWeiboAuth=new WeiboAuth(this, "YOUR_WEIBO_APP_KEY","https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write,upload_url_text");
		mSsoHandler = new SsoHandler(TryUserInfoPageActivity.this, mWeiboAuth);  
		mSsoHandler.authorize(new AuthListener()); 
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }
	}
	
   // Always starts a fresh Renren authorization: it builds a new client, logs out any earlier
   // session and calls init before authorize, whose result arrives in the listener built in
   // onCreate.
   private void reLoginInRenRen()
	{
	  System.setProperty("weibo4j.oauth.consumerKey", "YOUR_WEIBO_APP_KEY");
      System.setProperty("weibo4j.oauth.consumerSecret", "YOUR_WEIBO_APP_SECRET");
      ConstantsUtil.internetInit();      
      renren = new Renren(API_KEY,SECRET_KEY,APP_ID, this);
      renren.logout(this);
      renren.init(this);
      renren.authorize(this, listener);
	}
   
   
   // Fetches the Weibo profile for strUID. AuthListener has already put token, expiry and id into
   // renrenUserInfoRecord; on a non-empty response the parsed gender, nickname and image URL are
   // added, login runs as type 1 and a log backup follows. A null parse result ends the login
   // silently, and request errors are posted as 390 messages so their toasts show on the main
   // thread.
   public void getUserInfo(String strUID,String token, String expires_in) {
	         Oauth2AccessToken accessToken = new Oauth2AccessToken(token,expires_in);
	         UsersAPI usersAPI =new UsersAPI(accessToken);
	         RequestListener requestListener= new RequestListener(){ 
	        	 	@Override  
	        	 	public void onComplete(String response) {
	        		  	if (!TextUtils.isEmpty(response.toString())) {       		
	        		  	    WeiboUserInfoRecord userInfoRecord=JsonParseUtil.parserWeiboUserInfo(response.toString());
	        		  	    if(userInfoRecord!=null)
	        		  	    {      		  	    	
	        		  	    	renrenUserInfoRecord.setGender(userInfoRecord.getGender());
	        		  	        renrenUserInfoRecord.setNickName(userInfoRecord.getNickName());
	        		  	        renrenUserInfoRecord.setStrprofile_image_url(userInfoRecord.getStrprofile_image_url());
	        		  	        login(renrenUserInfoRecord,1);
	        		  	        VeldetroApplication.getInstance().logbackup();
	        		  	    }
	        		  	}
	        		 }
	        	 
					@Override
					public void onError(WeiboException error) {
						try{
							Message messageLogin = new Message();
							messageLogin.what = 390;
							messageLogin.obj="Auth get use screen name error ,"+error.getMessage();
							mHandler.sendMessage(messageLogin);
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
					@Override
					public void onIOException(IOException exception) {
						try{
							Message messageLogin = new Message();
							messageLogin.what = 390;
							messageLogin.obj="Auth get use screen name exception ,"+exception.getMessage();
							mHandler.sendMessage(messageLogin);
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
					@Override
					public void onComplete4binary(ByteArrayOutputStream responseOS) {
					}
	        };
	        // The please-wait toast is posted before the request starts.
	        try{
	        	if(mHandler!=null)
	        	{
	        	   Message messageLogin = new Message();
		           messageLogin.what = 390;
		           messageLogin.obj="正在登录中，请稍候...";
		           mHandler.sendMessage(messageLogin);
	        	}
	        }
	        catch(Exception e)
	        {
	        	e.printStackTrace();
	        }
	        // strUID was already parsed with Long.parseLong in AuthListener, so a non-numeric uid
	        // fails there before this call is reached.
	        usersAPI.show(Long.parseLong(strUID), requestListener);
	}
	
	// Common entry for both social logins. iLoginType is stored before the worker starts, and
	// weiboRenrenLoginFinish reads it to pick the preference keys. The worker gets mHandler, code
	// 15 and the record, and a null record does nothing.
	private void login(WeiboUserInfoRecord weiboUserInfoRecord,int iType)
	{
		if(weiboUserInfoRecord!=null)
		{
		  iLoginType=iType;
		  weiboUserInfoRecord.setiLoginType(iLoginType);
		  try{
        	 Message messageLogin = new Message();
	         messageLogin.what = 390;
	         messageLogin.obj="正在登录中，请稍候...";
	         mHandler.sendMessage(messageLogin);
       		}
       		catch(Exception e)
       		{
       			e.printStackTrace();
       		}
		  UpdateInfoFromInternetThread updateThread = new UpdateInfoFromInternetThread(
				  TryUserInfoPageActivity.this.mHandler,
				  15);	  
		  updateThread.setWeiboUserInfoRecord(weiboUserInfoRecord);
		  updateThread.start();
		}
	}
	
	// Completes a Weibo or Renren login from weiboRenrenLoginResultJson. On success it saves
	// session and provider credentials, fetches the profile image when needed, resets first-run
	// tips for a new user, ensures a user DB, publishes the user record and closes with RESULT_OK.
	// On failure it maps the server's message type to a toast.
	private void weiboRenrenLoginFinish()
	{
		if(weiboRenrenLoginResultJson!=null&&weiboRenrenLoginResultJson.isbUsccess())
		{
			strSession=weiboRenrenLoginResultJson.getStrSession();
			VeldetroApplication.getInstance().setbNewUser(weiboRenrenLoginResultJson.isbIsNewUser());
		    SharedPreferences settings =getSharedPreferences("MyPrefsFile",MODE_PRIVATE);;
            SharedPreferences.Editor edit = settings.edit(); 
            edit.putBoolean("www.cyvofen.com.newuser", weiboRenrenLoginResultJson.isbIsNewUser());
            edit.putString("www.cyvofen.com.token", strSession); 
            // Credentials go under the Weibo keys when iLoginType is 1 and under the Renren keys
            // otherwise; the Renren user id is taken from strRenRenUID, not from the record.
            if(iLoginType==1)
            {
              edit.putString("com.weibo.android.accesstoken", renrenUserInfoRecord.getStrAToken());     
              edit.putString("com.weibo.android.expire_in", renrenUserInfoRecord.getStrExpires_at());
              edit.putString("com.weibo.android.userid", ""+renrenUserInfoRecord.getLgUserId());
              edit.putString("com.weibo.android.user.screenname", renrenUserInfoRecord.getNickName());
              edit.putString("com.weibo.android.usergender", renrenUserInfoRecord.getGender());
            }
            else
            {
              edit.putString("com.renren.android.accesstoken", renrenUserInfoRecord.getStrAToken());     
              edit.putString("com.renren.android.expire_in", renrenUserInfoRecord.getStrExpires_at());
              edit.putString("com.renren.android.userid", strRenRenUID);
              edit.putString("com.renren.android.user.screenname", renrenUserInfoRecord.getNickName());
              edit.putString("com.renren.android.usergender", renrenUserInfoRecord.getGender());
            }
            // An auth count id of 0 leaves the stored value and the application's copy unchanged.
            if(weiboRenrenLoginResultJson.getiAuthCountId()!=0)
            {
               edit.putInt("www.cyvofen.com.dakaauthid", weiboRenrenLoginResultJson.getiAuthCountId());   
               VeldetroApplication.getInstance().setiAuthCountId(weiboRenrenLoginResultJson.getiAuthCountId());
            }
            if(!TextUtils.isEmpty(renrenUserInfoRecord.getStrprofile_image_url()))
            {
            	String strImageUrl=renrenUserInfoRecord.getStrprofile_image_url();
            	// Example: a URL ending in /img/p_100.jpg gives strImagePath p_100.jpg, the name
            	// handed to the download thread. A URL with no '/', or whose last '/' is at index
            	// 0, skips the download.
            	int iPos=strImageUrl.lastIndexOf("/");
            	if(iPos>0&&iPos<strImageUrl.length())
            	{
            		String strImagePath=strImageUrl.substring(iPos+1);
            		String strFileName = ConstantsUtil.replaceFileFixToNewLoadingFile(strImagePath);
            		FileUtil fileUtils=new FileUtil();
            		String strSDPath="cyvofen/";
            		// Downloads only when the renamed file is not yet under cyvofen/.
            		if(!fileUtils.isExist(strSDPath+strFileName))
            		{
            		    DownloadProfileImageThread downloadThread = new DownloadProfileImageThread(strImagePath,strImageUrl);
            		    downloadThread.start();
            		}
            	}
            }
            // For a new user, need_tips becomes 1 and every listed tip flag becomes 0; an existing
            // user keeps the stored values.
            if(weiboRenrenLoginResultJson.isbIsNewUser())
            {
               edit.putInt("need_tips", 1);
               edit.putInt("four_options_close_lamp_tips", 0);
               edit.putInt("get_tips_button_tips", 0);
               edit.putInt("zhan_button_tips", 0);   
               edit.putInt("deformation_tips", 0);
               edit.putInt("continue_zhan_tips", 0);
               edit.putInt("gesture_tips1", 0);
               edit.putInt("pre_example_word_mean_tips", 0);
               edit.putInt("need_fuxi_count_text_tips", 0);
               edit.putInt("max_combo_count_tips", 0);
               edit.putInt("cigen_bianxing_tips", 0);
               edit.putInt("first_today_plan_finish_tips", 0);
               edit.putInt("two_days_not_come_tips", 0);
               edit.putInt("is_play_auto_play_music1", 0);
               edit.putInt("cancenl_zhan_tips1", 0);
               edit.putInt("is_zhan_tips", 0);
               edit.putInt("select_next_book", 0);
               edit.putInt("download_word_library_tips", 0);
               edit.putInt("show_zhan_button_tips", 0);
               edit.putInt("show_fuxi_count_text_tips", 0);
               edit.putInt("show_max_combo_count_tips", 0);
               
             }
            // Preferences are committed before the DB check below, so the stored tokens remain
            // even when the DB cannot be opened and the method returns early.
            edit.commit();
		    // Without an application DB manager the SD-card database is opened. When that fails, a
		    // dialog is shown and the method returns without publishing the user or finishing, so
		    // the page stays open; otherwise the new DBHelper becomes the application's manager.
		    DBHelper userDB=VeldetroApplication.getInstance().getUserDBManager();
		    if(userDB==null)
		    {
			  userDB=new DBHelper(ConstantsUtil.getSDAbsolutePath()+"cyvofen/"+"baicizhanuser.db");
			  if(userDB==null||userDB.getDb()==null)
			  {
				  try{
				     Dialog dialog = new AlertDialog.Builder(
							TryUserInfoPageActivity.this).setTitle(
							R.string.attention).setMessage(
							"sorry，操作异常!")
							.setPositiveButton(R.string.server_exception_retry,
									new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {
							
											}
										}).create();
									if (dialog != null)
										dialog.show();
				  }
				  catch(Exception e)
				  {
					  e.printStackTrace();
					  ConstantsUtil.popupToastByText(TryUserInfoPageActivity.this, "sorry，操作异常!");
				  }
				  return;
			  }
			  else
			  {
				  VeldetroApplication.getInstance().setUserDBManager(userDB);
			  }
		    }
		    // The nickname becomes the user name and the password is empty. A gender containing
		    // "m" after lowercasing maps to sex 1, any other non-empty gender to 2, and an empty
		    // one leaves sex unset; for example "M" gives 1 and "f" gives 2.
		    UserInformationRecord userInfoRecord=new UserInformationRecord();
		    userInfoRecord.setStrUser(renrenUserInfoRecord.getNickName());
		    userInfoRecord.setStrSession(strSession);
		    userInfoRecord.setiLoginType(iLoginType);
		    userInfoRecord.setStrPassword("");
		    if(!TextUtils.isEmpty(renrenUserInfoRecord.getGender()))
		    {
			   if(renrenUserInfoRecord.getGender().toLowerCase().contains("m"))
				   userInfoRecord.setiSex(1);
			   else
			       userInfoRecord.setiSex(2);
		    }  
			userInfoRecord.setStrprofile_image_url(renrenUserInfoRecord.getStrprofile_image_url());
			// The record goes to a worker with code 6 and is also set on the application right
			// away, without waiting for that worker.
			UpdateInfoFromInternetThread updateThread = new UpdateInfoFromInternetThread(
					TryUserInfoPageActivity.this.mHandler,
					6);  
			updateThread.setUserInfoRecord(userInfoRecord);
			updateThread.start(); 
            if(userInfoRecord!=null)
        	{
        		VeldetroApplication.getInstance().setUserInfo(userInfoRecord);
        		if(!TextUtils.isEmpty(strSession))
        			VeldetroApplication.getInstance().setUserInfoSession(strSession);
        	} 
		    sinaloginSuccess(); 
		}
		else
		{
			// A missing reply counts as a network error. Types 20 and 0 show the server's own
			// text, or the network error when it is empty; 11 and 12 show the wrong
			// user-or-password toast; 3, 4 and 2 show the email-format, password-format and
			// email-exists strings; any other type shows the network error. loginFinish and
			// tryUseloginAaginFinish use the same mapping.
			if(weiboRenrenLoginResultJson==null)   
	        {
	          LoginError();
	        }  
	        else
	        {
	          int iMessageType=weiboRenrenLoginResultJson.getiMessageType(); 
	          String strMessage=weiboRenrenLoginResultJson.getStrMessage();
	          if(iMessageType==20||iMessageType==0)
	          {
	             if(!TextUtils.isEmpty(strMessage))
	             {
	              ConstantsUtil.popupToastByText(TryUserInfoPageActivity.this, strMessage);
	             }
	             else
	             {
	               LoginError();
	             }
	          }
	          else if(iMessageType==11||iMessageType==12)
	          {
	        	  ConstantsUtil.popupToastByText(TryUserInfoPageActivity.this, "用户名或密码错误!");
	          }
	          else if(iMessageType==3)
	          {
	        	  ConstantsUtil.popupToastById(TryUserInfoPageActivity.this,
						R.string.email_format_error_from_server);
		      }
	          else if(iMessageType==4)
	          {
	        	  ConstantsUtil.popupToastById(TryUserInfoPageActivity.this,
						R.string.password_format_error_from_server);
		      }	
	          else if(iMessageType==2)
	          {
	            ConstantsUtil.popupToastById(TryUserInfoPageActivity.this,
						R.string.email_has_exist_error_from_server);
	          }
	          else
	          {
	        	  LoginError();
	          } 
	        }	
		}
	}
	
	// Shared fallback toast for a missing reply or an unrecognised message type.
	private void LoginError()
	{
		ConstantsUtil.popupToastById(TryUserInfoPageActivity.this,
				R.string.network_exception);
	}
	
	// Weibo SSO callback. On success it stores token, absolute expiry and uid in
	// renrenUserInfoRecord before getUserInfo fetches the profile. A missing expires_in or uid
	// makes parseInt or parseLong throw NumberFormatException, and the catch turns it into an
	// "Auth failed!" toast through mHandler.
	class AuthListener implements WeiboAuthListener {
		 @Override  
		 public void onComplete(Bundle values) {  
			try{
					String token=values.getString("access_token");
					String expires_in=values.getString("expires_in");
					long dwCurrent=System.currentTimeMillis()/1000+Integer.parseInt(expires_in);
					String strUID=values.getString("uid");   
					renrenUserInfoRecord.setStrAToken(token);
					renrenUserInfoRecord.setStrExpires_at(""+dwCurrent);
					renrenUserInfoRecord.setLgUserId(Long.parseLong(strUID));
					getUserInfo(strUID,token,expires_in);
			 } catch (Exception e)
			 {
				 e.printStackTrace();  
				 try{
					 Message messageLogin = new Message();
				     messageLogin.what = 390;
				     messageLogin.obj="Auth failed!"+e.getMessage();
				     mHandler.sendMessage(messageLogin);
				 }
				 catch(Exception e2)
				 {
					 e2.printStackTrace();
				 }
			 }
		 }
	
		 @Override  
		 public void onCancel() {  
			try{
			    Message messageLogin = new Message();
		        messageLogin.what = 390;
			    messageLogin.obj="Auth cancel.";
		        mHandler.sendMessage(messageLogin);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			System.setProperty("weibo4j.oauth.consumerKey", "YOUR_WEIBO_APP_KEY");
		    System.setProperty("weibo4j.oauth.consumerSecret", "YOUR_WEIBO_APP_SECRET");
		    ConstantsUtil.internetInit();
		 }  
		
		 @Override  
		 public void onWeiboException(WeiboException e) { 
			 	try{
				  Message messageLogin = new Message();
		          messageLogin.what = 390;
				  messageLogin.obj="Auth exception : "+e.getMessage();
				  mHandler.sendMessage(messageLogin);
			   }
			   catch(Exception e2)
			   {
				e2.printStackTrace();
			   }
		 }
	  }
	
	 // Request 109 is the email binding page: only RESULT_OK from it closes this page with
	 // RESULT_OK, and any other result keeps it open. Every other request code goes to the Weibo
	 // SSO handler, but only after an SSO login has been started, and the please-wait toast is
	 // shown first.
	 @Override  
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 super.onActivityResult(requestCode, resultCode, data);
		 if(requestCode==109)
		 {
			 if (resultCode ==RESULT_OK) {
				 this.setResult(RESULT_OK, null);
    	         finish();
    	     }   
		 }
		 else
		 {
			if (mSsoHandler != null) { 
				try{
	            	 if(mHandler!=null)
	            	 {
	            	    Message messageLogin = new Message();
	    		        messageLogin.what = 390;
	    		        messageLogin.obj="正在登录中，请稍候...";
	    		        mHandler.sendMessage(messageLogin);
	            	 }
	             }
		         catch(Exception e)
		         {
		        	 e.printStackTrace();
		         }
				mSsoHandler.authorizeCallBack(requestCode, resultCode, data); 
			} 
		 }  
	}
	 
	 // Closes the page with RESULT_OK after a Weibo or Renren login; weiboRenrenLoginFinish is its
	 // only caller.
	 private void sinaloginSuccess()
	 {
	   this.setResult(RESULT_OK, null);
	   finish();
	 }
	    // Renren counterpart of oauthLogin, reading the Renren preference keys. A cached token and
	    // id with an unexpired expiry go straight to login as type 2; anything else starts a fresh
	    // authorization through reLoginInRenRen.
	    private void renrenAuthLogin(){
			 SharedPreferences settings =getSharedPreferences("MyPrefsFile",MODE_PRIVATE);
		     String strAToken=settings.getString("com.renren.android.accesstoken", "");
			 if(!TextUtils.isEmpty(strAToken))
			 {
				WeiboUserInfoRecord weiboUserInfoRecord=new  WeiboUserInfoRecord();
				weiboUserInfoRecord.setStrAToken(strAToken);
				String strUserID=settings.getString("com.renren.android.userid", "");
				 if(!TextUtils.isEmpty(strUserID))
				 {
					weiboUserInfoRecord.setLgUserId(Long.parseLong(strUserID));
					String strExpireAt=settings.getString("com.renren.android.expire_in", "");
					if(!TextUtils.isEmpty(strExpireAt))
					{
						weiboUserInfoRecord.setStrExpires_at(strExpireAt);
						Integer ExpireAt=Integer.parseInt(strExpireAt);
						if(ExpireAt!=null&&System.currentTimeMillis()/1000> (ExpireAt.doubleValue()))
						{
							 reLoginInRenRen();
						 }
						else
						{						
						    weiboUserInfoRecord.setNickName(settings.getString("com.renren.android.user.screenname", ""));
						    weiboUserInfoRecord.setGender(settings.getString("com.renren.android.usergender", ""));
						    renrenUserInfoRecord=weiboUserInfoRecord;
						    // strRenRenUID has to be set here too, because weiboRenrenLoginFinish
						    // stores it, not the record's id, under the Renren userid key.
						    strRenRenUID=strUserID;
						    login(weiboUserInfoRecord,2);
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
	
	    // Handles the reply kept by case 368. Success moves on to tryUseLoginAgain and leaves the
	    // progress dialog alone; failure maps the message type to a toast and then dismisses the
	    // dialog.
	    private void loginFinish()
	    {
			if(loginResultJson!=null&&loginResultJson.isbUsccess())
			{
			   tryUseLoginAgain();
			}
            else
            {
              if(loginResultJson==null)   
              {
                LoginError();
              }  
              else
              {
            	  int iMessageType=loginResultJson.getiMessageType(); 
                  String strMessage=loginResultJson.getStrMessage();
                if(iMessageType==20||iMessageType==0)
                {
                	if(!TextUtils.isEmpty(strMessage))
                	{
                	  ConstantsUtil.popupToastByText(TryUserInfoPageActivity.this, strMessage);
                	}
                	else
                	{
                		LoginError();
                	}
                }
                else if(iMessageType==11||iMessageType==12)
                {
                	  ConstantsUtil.popupToastByText(TryUserInfoPageActivity.this, "用户名或密码错误!");
                }
                else if(iMessageType==3)
                {
                	ConstantsUtil.popupToastById(TryUserInfoPageActivity.this,
  						R.string.email_format_error_from_server);
  		        }
                else if(iMessageType==4)
                {
                    ConstantsUtil.popupToastById(TryUserInfoPageActivity.this,
  						R.string.password_format_error_from_server);
  		        }	
                else if(iMessageType==2)
                {
                  ConstantsUtil.popupToastById(TryUserInfoPageActivity.this,
  						R.string.email_has_exist_error_from_server);
                }
                else
                {
                  LoginError();
                } 
              }
              try{
        	  if(userLoginProgressDialog!=null&&userLoginProgressDialog.isShowing())
      		 {
      			 userLoginProgressDialog.dismiss();
      		 }
        	  }
        	  catch(Exception e)
        	  {
        		  e.printStackTrace();
        	  }
            }
	    }
	    
	    // Handles the reply kept by case 367. Success stores the session and new-user flag, resets
	    // the first-run tips for a new user, commits, shows a success toast and calls
	    // loginSuccess. The progress dialog is dismissed after success and failure alike.
	    private void tryUseloginAaginFinish()
	    {
			if(loginTryUseResultJson!=null&&loginTryUseResultJson.isbUsccess())
			{
			   // loginSuccess builds its record and token preference from strSession, so the
			   // session has to be stored before that call.
			   strSession=loginTryUseResultJson.getStrSession();
			   VeldetroApplication.getInstance().setbNewUser(loginTryUseResultJson.isbIsNewUser());
			   SharedPreferences settings =getSharedPreferences("MyPrefsFile",MODE_PRIVATE);;
		       SharedPreferences.Editor edit = settings.edit(); 
			   edit.putBoolean("www.cyvofen.com.newuser", loginTryUseResultJson.isbIsNewUser());
			   if(loginTryUseResultJson.isbIsNewUser())
               {
				   edit.putInt("need_tips", 1);
				   edit.putInt("four_options_close_lamp_tips", 0);
	               edit.putInt("get_tips_button_tips", 0);
	               edit.putInt("zhan_button_tips", 0);
	               edit.putInt("deformation_tips", 0);
	               edit.putInt("continue_zhan_tips", 0);
	               edit.putInt("gesture_tips1", 0);
	               edit.putInt("pre_example_word_mean_tips", 0);
	               edit.putInt("need_fuxi_count_text_tips", 0);
	               edit.putInt("max_combo_count_tips", 0);
	               edit.putInt("cigen_bianxing_tips", 0);
	               edit.putInt("first_today_plan_finish_tips", 0);
	               edit.putInt("two_days_not_come_tips", 0);
	               edit.putInt("is_play_auto_play_music1", 0);
	               edit.putInt("cancenl_zhan_tips1", 0);
	               edit.putInt("is_zhan_tips", 0);
	               edit.putInt("select_next_book", 0);
	               edit.putInt("download_word_library_tips", 0);
	               edit.putInt("show_zhan_button_tips", 0);
	               edit.putInt("show_fuxi_count_text_tips", 0);
	               edit.putInt("show_max_combo_count_tips", 0);
               }
		       edit.commit();
		       ConstantsUtil.popupToastById(TryUserInfoPageActivity.this,
						R.string.login_success);
		       loginSuccess();
			}
            else
            {
              if(loginTryUseResultJson==null)   
              {
                LoginError();
              }  
              else
              {
            	  int iMessageType=loginTryUseResultJson.getiMessageType(); 
                  String strMessage=loginTryUseResultJson.getStrMessage();
                if(iMessageType==20||iMessageType==0)
                {
                	if(!TextUtils.isEmpty(strMessage))
                	{
                	  ConstantsUtil.popupToastByText(TryUserInfoPageActivity.this, strMessage);
                	}
                	else
                	{
                	
                		LoginError();
                	}
                }
                else if(iMessageType==11||iMessageType==12)
                {
                	  ConstantsUtil.popupToastByText(TryUserInfoPageActivity.this, "用户名或密码错误!");
                }
                else if(iMessageType==3)
                {
                	ConstantsUtil.popupToastById(TryUserInfoPageActivity.this,
  						R.string.email_format_error_from_server);
  		        }
                else if(iMessageType==4)
                {
                    ConstantsUtil.popupToastById(TryUserInfoPageActivity.this,
  						R.string.password_format_error_from_server);
  		        }	
                else if(iMessageType==2)
                {
                  ConstantsUtil.popupToastById(TryUserInfoPageActivity.this,
  						R.string.email_has_exist_error_from_server);
                }
                else
                {
                  LoginError();
                } 
              }
            }
            try{
        	  if(userLoginProgressDialog!=null&&userLoginProgressDialog.isShowing())
      		 {
      			 userLoginProgressDialog.dismiss();
      		 }
        	  }
        	  catch(Exception e)
        	  {
        		  e.printStackTrace();
        	  }
	    }
	    
	    // Signs in again with the user name and password carried by loginResultJson, as login type
	    // 3 with an empty session, through a worker with code 69. If either value is empty,
	    // nothing is sent and no message is shown.
	    private void tryUseLoginAgain()
	    {
	    	String userName="";
	    	String password="";
	    	if(loginResultJson!=null)
	    	{
	    		userName=loginResultJson.getStrUserName();
	    		password=loginResultJson.getStrTryUserPassword();
	    	}
	    	if(!TextUtils.isEmpty(userName)&&!TextUtils.isEmpty(password))
	    	{
	    	   UserInformationRecord userInfoRecord=new UserInformationRecord();
			   userInfoRecord.setStrUser(userName);
			   userInfoRecord.setStrSession("");
			   userInfoRecord.setiLoginType(3);
			   userInfoRecord.setStrPassword(password);
	    	   UpdateInfoFromInternetThread updateThread = new UpdateInfoFromInternetThread(
			    		TryUserInfoPageActivity.this.mHandler,
			    		69);	    	
			    updateThread.setUserInfoRecord(userInfoRecord);
			    updateThread.start(); 
	    	}
	    }
    
	    // Finishes the account login with the user name and password from loginResultJson. It
	    // ensures a user DB, sends the record with the new session to a worker with code 6,
	    // publishes it to the application, saves the session token and closes with RESULT_OK.
	    // Empty credentials leave the page open with nothing done, and a DB that cannot be opened
	    // shows a dialog and returns without closing.
	    private void loginSuccess(){
		    	
			String userName="";
			String password="";
			if(loginResultJson!=null)
	    	{
	    		userName=loginResultJson.getStrUserName();
	    		password=loginResultJson.getStrTryUserPassword();
	    	}
			if(!TextUtils.isEmpty(userName)&&!TextUtils.isEmpty(password)){
			   DBHelper userDB=VeldetroApplication.getInstance().getUserDBManager();
	           if(userDB==null)
	           {
			      userDB=new DBHelper(ConstantsUtil.getSDAbsolutePath()+"cyvofen/"+"baicizhanuser.db");
				  if(userDB==null||userDB.getDb()==null)
				  {
	    		     try{
	      		        Dialog dialog = new AlertDialog.Builder(
							TryUserInfoPageActivity.this).setTitle(
							R.string.attention).setMessage(
							"sorry，操作异常!")
							.setPositiveButton(R.string.server_exception_retry,
									new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {
							
											}
										}).create();
									if (dialog != null)
										dialog.show();
	    		      }
	    		      catch(Exception e)
	    		      {
	    		    	e.printStackTrace();
	    		    	ConstantsUtil.popupToastByText(TryUserInfoPageActivity.this, "sorry，操作异常!");
	    		      }
					  return;
				  }
				  else
				  {
					  VeldetroApplication.getInstance().setUserDBManager(userDB);
				  }
			   }
	           if(userDB!=null)
	           {
	    	     // Exceptions while building or publishing the record are only logged; the page
	    	     // still closes with RESULT_OK below.
	    	     try{
	    		   UserInformationRecord userInfoRecord=new UserInformationRecord();
	    		   userInfoRecord.setStrUser(userName);
	    		   userInfoRecord.setStrSession(strSession);
	    		   userInfoRecord.setiLoginType(3);
	    		   userInfoRecord.setStrPassword(password); 
	    		   UpdateInfoFromInternetThread updateThread = new UpdateInfoFromInternetThread(
	    				   TryUserInfoPageActivity.this.mHandler,
	    				   6);	    	
	    		    updateThread.setUserInfoRecord(userInfoRecord);
	    		    updateThread.start(); 
	    		    if(userInfoRecord!=null)
	        	    {
	        		  VeldetroApplication.getInstance().setUserInfo(userInfoRecord);
	        		  if(!TextUtils.isEmpty(strSession))
	        			  VeldetroApplication.getInstance().setUserInfoSession(strSession);
	        	    } 
					SharedPreferences settings =getSharedPreferences("MyPrefsFile",MODE_PRIVATE);
			        SharedPreferences.Editor edit = settings.edit(); 
			        edit.putString("www.cyvofen.com.token", strSession); 
					edit.commit();
	      		  }
	    	      catch(Exception e2){
				     e2.printStackTrace();
				   }
			  }
	          this.setResult(RESULT_OK, null);
	          finish();
			}
        }
	    
	    
        // Clears the stored account and local study state, then opens the intro page. Without
        // the application's user DB manager there is no user record. With no user record, only
        // the running downloads are stopped, and the page stays open.
        private void logout(boolean bHaveUserRecordNeedRelogin) {
		// A null logoutUserDB means no user record and no DB query.
		DBHelper logoutUserDB=VeldetroApplication.getInstance().getUserDBManager();
		UserInformationRecord userInfo=logoutUserDB!=null?logoutUserDB.getUserInforRecord():null;		
		boolean bHaveUserRecord=false;
		if(userInfo==null)
		{
		    bHaveUserRecord=false;;
		}
		else
		{
		    bHaveUserRecord=true;
		}
       
        		
			if(VeldetroApplication.getInstance().isbDownloading())
			{
			    VeldetroApplication.getInstance().getDownloadManager().stop();
			}
		
			if(VeldetroApplication.getInstance().isbAllWordsDownloading())
			{
			    // stopAllWordDownload stops that manager only when the current book's all-words
			    // download is also marked finished; otherwise that download keeps running.
			    stopAllWordDownload();
			}
		
			if(VeldetroApplication.getInstance().isbAllCiyubianxiWordsDownloading())
			{
			    stopAllCiyubianxiWordDownload();
			}
		
       if(VeldetroApplication.getInstance().isbAllWordRadiosUpdateDownloading())
       {
  	     // Failures stopping the word-radio update manager are logged, and logout continues.
  	     try{
  	    	 VeldetroApplication.getInstance().getmWordAllRadioUpdateDownloadManager().stop();
  	     }
  	     catch(Exception e)
  	     {
  	    	 e.printStackTrace();
  	     }
       }
       if(bHaveUserRecord)
       {           
    	 SharedPreferences settings =getSharedPreferences("MyPrefsFile",MODE_PRIVATE);
         SharedPreferences.Editor edit = settings.edit(); 

         // The saved Weibo and Renren credentials are cleared by writing empty strings, which
         // oauthLogin and renrenAuthLogin treat as missing; need_tips is reset to 0.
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
         try{
      	   // The calls in this try run in order and stop at the first exception, which is only
      	   // logged. The preferences above are already committed, and the intro page still opens
      	   // below.
      	   VeldetroApplication.getInstance().getUserDBManager().ClearAllUserRecord();
      	   
      	   if(VeldetroApplication.getInstance().getTopicProblemDBManager()!=null)
      	   {
      		   // Only the clearAllOffLineData call depends on bHaveUserRecordNeedRelogin;
      		   // resetting the strategy proxy and clearing the learn-topic id list run whenever
      		   // the topic DB manager exists.
      		   if(!bHaveUserRecordNeedRelogin)
 	    	   VeldetroApplication.getInstance().getTopicProblemDBManager().clearAllOffLineData(bHaveUserRecordNeedRelogin);
 	    	   VeldetroApplication.getInstance().setStrategyProxy1(null);
 	    	   VeldetroApplication.getInstance().getAllLearnWordTopicIdList().clear();
      	   }
      	   VeldetroApplication.getInstance().setbNeedUseLocalStudyStrategyToOffLineStudy(false);
      	   
           if(VeldetroApplication.getInstance().getTopicDoEXampleDBManager()!=null)
           VeldetroApplication.getInstance().getTopicDoEXampleDBManager().clearCurUserSelectFinishInfo();
           
           // The remaining calls set the selected book to -1 and zero or clear the application's
           // per-book download and word-radio state.
           VeldetroApplication.getInstance().setiBookSelectId(-1);
           VeldetroApplication.getInstance().getTopicJsonInBookPackList().clear();
           VeldetroApplication.getInstance().getAllSelectBookInfoList().clear();
           
           
           VeldetroApplication.getInstance().setiLocalHaveWordRadioWordIdCount(0);
           VeldetroApplication.getInstance().getAllWordRadioUpdateWordIdsList().clear();
           VeldetroApplication.getInstance().getAllWordRadioNeedDownloadList().clear();
           VeldetroApplication.getInstance().setiWordRadioAllWordCount(0);
           VeldetroApplication.getInstance().getWordRadioHalfTime().clear();
           
           VeldetroApplication.getInstance().setiLocalBookAllWordIdCount(0);
           VeldetroApplication.getInstance().setiLocalHaveAllWordIdCount(0);
           
           VeldetroApplication.getInstance().setbJudgeCurBookDownloadInfo(false);
           VeldetroApplication.getInstance().setbJudgeCurBookDownloadInfoFinish(false);
           VeldetroApplication.getInstance().getAllNeedDownloadWordIdsList().clear();
           VeldetroApplication.getInstance().getAllNeedUpdateJasonWordIdsList().clear();  
           VeldetroApplication.getInstance().setbJudgecurBookAllWordsDownloadFinish(false);
           VeldetroApplication.getInstance().setbJudgeCurBookUpdateAllWordFinish(false);
           VeldetroApplication.getInstance().setbAllWordUpdateJson(false);
           VeldetroApplication.getInstance().setbAllWordUpdateCardID(false);
           
         }catch(Exception e){
         	  e.printStackTrace();
         }
         
         // Clearing the senior group list also resets bGetShortPhaseWordGroupList; a null list
         // leaves that flag as it is.
         if(VeldetroApplication.getInstance().getSeniorProductGroupInfoRecordList()!=null)
         {
         	VeldetroApplication.getInstance().getSeniorProductGroupInfoRecordList().clear();
         	VeldetroApplication.getInstance().bGetShortPhaseWordGroupList=false;
         }
         // With bHaveUserRecordNeedRelogin set, the intro page receives the previous login type as
         // text, so type 2 becomes pre_login_type "2"; userInfo is non-null here because this
         // branch requires a user record.
         Intent in = new Intent(this, IntroducePageActivity.class);
 	     if(bHaveUserRecordNeedRelogin)
 	     {
 		   in.putExtra("pre_login_type", ""+userInfo.getiLoginType());
 	     }
         startActivity(in); 
         finish();
       }
	}
    
    // Stops the all-words download manager only when that download is running and the current
    // book's all-words download is marked finished; stop failures are logged.
    protected void stopAllWordDownload()
    {
      boolean bAllWordDownload=VeldetroApplication.getInstance().isbAllWordsDownloading();
	  if(bAllWordDownload)
	  {
	    if(VeldetroApplication.getInstance().isbJudgecurBookAllWordsDownloadFinish())
			{
		  	   try{
		  		   VeldetroApplication.getInstance().getmNewAllWordsDownloadManager().stop();
		  		  }
		   		  catch(Exception e)
		   		  {
		   			  e.printStackTrace();
		   		  }
			}
	    }
    }
    
    // Stops this manager whenever its download is running; unlike stopAllWordDownload, it catches
    // no exception.
    protected void stopAllCiyubianxiWordDownload()
    {
      boolean bAllWordDownload=VeldetroApplication.getInstance().isbAllCiyubianxiWordsDownloading();
	  if(bAllWordDownload)
	  {
		  VeldetroApplication.getInstance().getmAllCiyubianWordsDownloadManager().stop();
	  }
    }
    
    @Override
	protected void onStart() {
		super.onStart();
		// Start and stop are reported to the performance agent's application-state monitor.
		NBSApplicationStateMonitor.getInstance().activityStarted();
	}

	@Override
	protected void onStop() {
		super.onStop();
		NBSApplicationStateMonitor.getInstance().activityStopped();
	}
	
	 // Closes the page when another component sends the custom broadcast action: it prints the
	 // action extra, unregisters itself and finishes. Unregister failures, including one caused by
	 // an earlier unregistration, are caught.
	 private class MyBroadcastReciver extends	BroadcastReceiver {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action;
				if (intent.getAction().equals("com.example.cyvofen.action.broadcast")) {
					action = intent.getStringExtra("action");
					System.out.println("action==>" + action);
					try {
						
					    unregisterReceiver(MyBroadcastReciver1);
					}
					catch(IllegalArgumentException e)
					{
					  e.printStackTrace();
					}
					catch(Exception e)
					{
					   e.printStackTrace();
					}
					finish();
				}
			}
	 }
}
