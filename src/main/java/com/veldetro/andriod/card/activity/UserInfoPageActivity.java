/*
 * Shows the signed-in user's profile page: avatar, user name, a login-type badge and one of three
 * sex labels. It also lets the user change that label and switch accounts. onCreate wires the
 * views and their listeners, builds mHandler and two Runnables, and schedules refreshUserSexInfo
 * 50 ms later. Editing is a two-tap toggle kept in bModifyUserSex, iSelectSex and iPreSelectSex; a
 * changed choice starts UpdateInfoFromInternetThread with mHandler, and its message 368 reply runs
 * loginFinish, which saves and redraws on success. logout stops downloads, clears stored tokens,
 * local records and shared application state, then opens IntroducePageActivity.
 */
package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.View.MyExampleImageView;
import com.veldetro.andriod.card.data.LoginResultJsonRecord;
import com.veldetro.andriod.card.data.UserInformationRecord;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.DBHelper;
import com.veldetro.andriod.card.util.FileUtil;
import com.veldetro.andriod.card.util.thread.DownloadProfileImageThread;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

/**
 * Suppresses the lint warning raised by the anonymous Handler subclass created in onCreate, which
 * keeps a reference to this activity.
 */
@SuppressLint("HandlerLeak")
@NBSInstrumented
public class UserInfoPageActivity extends Activity {

	/**
	 * Fallback size used when reading the display metrics fails; both values are passed to the
	 * avatar loader.
	 */
	private int iScreenHeight = 480;//屏幕高度
	private int iScreenWidth = 800;//屏幕宽度
	public MyExampleImageView imageView1;
	private Handler mHandler;//定义Handler
	/**
	 * Last result delivered by message 368 and read by loginFinish; null there is reported as a
	 * network error.
	 */
	private LoginResultJsonRecord loginResultJson = null;
	/**
	 * Runs loginFinish; the handler posts it through runOnUiThread.
	 */
	private Runnable mRegisterSuccessRunnable;//注册成功
	private Runnable mRefreshSexinfoRunnable;
	/**
	 * Created once at the end of onCreate; it is shown before a changed sex is uploaded and
	 * dismissed by loginFinish on both success and failure.
	 */
	private ProgressDialog userLoginProgressDialog;//数据加载对话框
	private TextView userinfousertouxiangtextview;
	private TextView userinfomodifyresoucrce;
	private TextView userinfosextextview1,userinfosextextview2,
	userinfosextextview3,userinfosextextview4,
	userinfosextextview5,userinfosextextview6;
	/**
	 * True while all three options are shown for picking; each tap on userinfomodifyresoucrce
	 * flips it.
	 */
	private boolean bModifyUserSex = false;
	/**
	 * Takes 1, 2 or 3 from the three option listeners; it is reset to -1 each time picking starts,
	 * so a confirm tap with no pick sends nothing.
	 */
	private int iSelectSex = -1;//本次选择的性别
	/**
	 * Set by refreshUserSexInfo to the value currently on display, so the confirm tap can tell
	 * whether the pick differs.
	 */
	private int iPreSelectSex = -1;//用户之前选择的性别
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration with the analytics agent is wrapped so that a failure there does not stop
        // the page setup.
        try{
			//添加错误收集代码
            MobclickAgent.onError(this);
        }catch(Exception e){
        	
        	e.printStackTrace();
        }
        try{
            setContentView(R.layout.userinfosetpage);
        }catch(Exception e){
        	
        	e.printStackTrace();
        }catch(OutOfMemoryError e){
        	e.printStackTrace();
        	System.gc();
        	this.finish();
        }
        try{
            DisplayMetrics outMetrics = new DisplayMetrics();
            // If the metrics cannot be read, the 480/800 defaults stay in place.
            try {
    			getWindowManager().getDefaultDisplay()
    					.getMetrics(outMetrics);
    			this.iScreenHeight = outMetrics.heightPixels;
    			this.iScreenWidth = outMetrics.widthPixels;
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		
    		String strAbsoultePath = ConstantsUtil.getSDAbsolutePath()
    					+"cyvofen/";
    		imageView1 = (MyExampleImageView) this.findViewById(R.id.UserInfoTouxiangImageView);
    		if(imageView1 != null){
    			imageView1.setAlpha(255);
    			imageView1.setiImageTag(0);
        		imageView1.init();
        		UserInformationRecord userInfo = VeldetroApplication.getInstance()
        				.getUserInfo();
        		if(userInfo != null && !TextUtils.isEmpty(userInfo.getStrprofile_image_url())){
        			String strImageUrl = userInfo.getStrprofile_image_url();
        			// The file name is the text after the last slash, for example "a/b/p.jpg"
        			// gives iPos 3 and strImagePath "p.jpg"; a URL with no slash gives -1 and is
        			// skipped.
        			int iPos = strImageUrl.lastIndexOf("/");
        			if(iPos > 0 && iPos < strImageUrl.length()){
        				String strImagePath = strImageUrl.substring(iPos+1);
        				// The local cache name is derived from the remote file name by
        				// ConstantsUtil, so the existence check and the load both use the derived
        				// name.
        				String strFileName = ConstantsUtil.replaceFileFixToNewLoadingFile(strImagePath);
        				FileUtil fileUtils = new FileUtil();
        				String strSDPath = "cyvofen/";
        				// Existence is checked relative to the SD root, while loading below uses
        				// the absolute path of the same cyvofen/ folder.
        				if (!fileUtils.isExist(strSDPath + strFileName)) {
        					// The thread is given only the remote name and URL, not this view.
        					DownloadProfileImageThread DownloadProfileImageThread = 
        							new DownloadProfileImageThread(strImagePath, strImageUrl);
        					DownloadProfileImageThread.start();
        				}else{
        					if(ConstantsUtil.setImageViewTouxiangImage(imageView1,
            						strAbsoultePath + strFileName,
            						this.iScreenWidth, this.iScreenHeight)){
            					// The placeholder background is removed only when the loader
            					// reports that the image was set.
            					imageView1.setBackgroundDrawable(null);
            				}
        				}
        			}
        		}
    		}
    		TextView userinfousernametextview = (TextView) this.findViewById(R.id.userinfousernametextview);
    		if(userinfousernametextview != null){
    			userinfousernametextview.setTextSize(16);
    			userinfousernametextview.setTextColor(Color.WHITE);
    			UserInformationRecord userInfo = VeldetroApplication.getInstance()
        				.getUserInfo();
    			if(userInfo != null){
    				String strUserName = userInfo.getStrUser();
        			if(!TextUtils.isEmpty(strUserName)){
        				userinfousernametextview.setText(strUserName);
        			}
    			}
    		}
    		TextView userinfochangeaccount = (TextView) this.findViewById(R.id.userinfochangeaccount);
            if(userinfochangeaccount != null){
            	// Asks for confirmation before switching accounts; if building or showing the
            	// dialog throws, logout runs without asking.
            	userinfochangeaccount.setOnClickListener(new View.OnClickListener(){
            		//切换用户账号
					@Override
					public void onClick(View v) {
						try{
							Dialog dialog = new AlertDialog.Builder(UserInfoPageActivity.this)
			        	    .setTitle(R.string.attention)
			        	    .setMessage(R.string.logout_sure)
			        	    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			        	        public void onClick(DialogInterface dialog, int whichButton) {
			        	        	// Passing false clears the offline data and adds no
			        	        	// pre_login_type extra to the next screen.
			        	        	logout(false);
			        	        }
			        	    })
			        	    .setNegativeButton(R.string.cancel,  null)
			        	    .create();
			        	if(dialog != null){
			        		dialog.show();
			        	}
						}catch(Exception e){
							e.printStackTrace();
							//切换用户帐号
		            		logout(false);
						}
					}
            	});
            }
            userinfousertouxiangtextview = (TextView) this.findViewById(R.id.userinfousertouxiangtextview);
            userinfomodifyresoucrce = (TextView) this.findViewById(R.id.userinfomodifyresoucrce);
            if(userinfomodifyresoucrce != null){
            	userinfomodifyresoucrce.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View view) {
						try{
							// The first tap opens the picker and changes the button to its confirm
							// look; the second tap closes it and acts on the pick.
							if(!bModifyUserSex){
								//修改性别信息
								bModifyUserSex = true;
								userinfomodifyresoucrce.setBackgroundResource(R.drawable.selector_btn_user_info_modify_sex_sure);
								UserInfoPageActivity.this.beginmodifySexInfo();
								iSelectSex = -1;
							}else{
								bModifyUserSex = false;
								userinfomodifyresoucrce.setBackgroundResource(R.drawable.userinfosetmodifyresource);
								// Nothing is sent unless a pick was made and the shown value is
								// known; an unchanged pick only redraws the single current label.
								if(iSelectSex >= 0
										&& iPreSelectSex >= 0){
									if(iSelectSex != iPreSelectSex){
										try{
											// The dialog is shown before the thread starts, so the
											// reply that reaches loginFinish finds it open and
											// dismisses it.
											if(userLoginProgressDialog != null){
												if(!userLoginProgressDialog.isShowing()){
													userLoginProgressDialog.show();
												}
											}
										}catch(Exception e){
											e.printStackTrace();
										}
										//更新网络上面的用户性别信息
										UpdateInfoFromInternetThread UpdateInfoFromInternetThread = 
												new UpdateInfoFromInternetThread(mHandler,71);
										UpdateInfoFromInternetThread.setiModifySex(iSelectSex);
										UpdateInfoFromInternetThread.start();
									}else{
										refreshUserSexInfo();
									}
								}
								
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					}
            		
            	});
            }
            Button userinfoback = (Button) this.findViewById(R.id.userinfoback);
            if(userinfoback != null){
            	userinfoback.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						UserInfoPageActivity.this.finish();
					}
            	});
            }
            // The icon views 1, 3 and 5 start hidden; refreshUserSexInfo or beginmodifySexInfo
            // shows them.
            userinfosextextview1 = (TextView) this.findViewById(R.id.userinfosextextview1);
            if(userinfosextextview1 != null){
            	userinfosextextview1.setVisibility(View.GONE);
            	userinfosextextview1.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View view) {
						try{
							//少侠
							iSelectSex = 1;
							if(userinfosextextview1 != null){
								userinfosextextview1.setBackgroundResource(R.drawable.userinfosetusershaoxia);
							}
							if(userinfosextextview3 != null){
								userinfosextextview3.setBackgroundResource(R.drawable.userinfosetuserdefaultsex);
							}
							if(userinfosextextview5 != null){
								userinfosextextview5.setBackgroundResource(R.drawable.userinfosetuserdefaultsex);
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					}
            		
            	});
            }
            // The label views 2, 4 and 6 hold the option names and start hidden like their icons.
            userinfosextextview2 = (TextView) this.findViewById(R.id.userinfosextextview2);
            if(userinfosextextview2 != null){
            	userinfosextextview2.setTextColor(Color.WHITE);
            	userinfosextextview2.setTextSize(12);
            	userinfosextextview2.setVisibility(View.GONE);
            }
            userinfosextextview3 = (TextView) this.findViewById(R.id.userinfosextextview3);
            if(userinfosextextview3 != null){
            	userinfosextextview3.setVisibility(View.GONE);
            	userinfosextextview3.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View view) {
						try{
							//女侠
							iSelectSex = 2;
							if(userinfosextextview3 != null){
								userinfosextextview3.setBackgroundResource(R.drawable.userinfosetusernvxia);
							}
							if(userinfosextextview1 != null){
								userinfosextextview1.setBackgroundResource(R.drawable.userinfosetuserdefaultsex);
							}
							if(userinfosextextview5 != null){
								userinfosextextview5.setBackgroundResource(R.drawable.userinfosetuserdefaultsex);
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					}
            		
            	});
            }
            userinfosextextview4 = (TextView) this.findViewById(R.id.userinfosextextview4);
            if(userinfosextextview4 != null){
            	userinfosextextview4.setTextColor(Color.WHITE);
            	userinfosextextview4.setTextSize(12);
            	userinfosextextview4.setVisibility(View.GONE);
            }
            userinfosextextview5 = (TextView) this.findViewById(R.id.userinfosextextview5);
            if(userinfosextextview5 != null){
            	userinfosextextview5.setVisibility(View.GONE);
            	userinfosextextview5.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View view) {
						try{
							//萌面侠
							iSelectSex = 3;
							if(userinfosextextview5 != null){
								userinfosextextview5.setBackgroundResource(R.drawable.userinfosetusermengmianxia);
							}
							if(userinfosextextview1 != null){
								userinfosextextview1.setBackgroundResource(R.drawable.userinfosetuserdefaultsex);
							}
							if(userinfosextextview3 != null){
								userinfosextextview3.setBackgroundResource(R.drawable.userinfosetuserdefaultsex);
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					}
            		
            	});
            }
            userinfosextextview6 = (TextView) this.findViewById(R.id.userinfosextextview6);
            if(userinfosextextview6 != null){
            	userinfosextextview6.setTextColor(Color.WHITE);
            	userinfosextextview6.setTextSize(12);
            	userinfosextextview6.setVisibility(View.GONE);
            }
		}catch(Exception e){
			e.printStackTrace();
		}catch(OutOfMemoryError e){
			e.printStackTrace();
			System.gc();
			this.finish();
		}
		//接收Handler消息
		this.mHandler = new Handler() {
			@Override
    	    public void handleMessage(Message msg)
    	    {
				switch (msg.what)
			    {
				// Message 390 carries a String in obj that is shown as a toast.
				case 390:
					String strMessage = (String)msg.obj;
					ConstantsUtil.popupToastByText(UserInfoPageActivity.this, strMessage);
					break;
				// Message 368 carries the server result, which loginFinish reads from the field.
				case 368:
					//处理服务器返回结果
					loginResultJson = (LoginResultJsonRecord) msg.obj;
					UserInfoPageActivity.this.runOnUiThread(mRegisterSuccessRunnable);
					break;
			    }
				super.handleMessage(msg);
    	    }
		};
		//刷新用户性别信息
		mRefreshSexinfoRunnable = new Runnable(){
			public void run() {
				UserInfoPageActivity.this.refreshUserSexInfo();
			}
		};
		//登录成功
		mRegisterSuccessRunnable = new Runnable(){
			public void run() {
				UserInfoPageActivity.this.loginFinish();
			}
		};
		// Not cancelable, so only loginFinish removes it once it is shown.
		if(userLoginProgressDialog == null){
			String strUserLoginMessage = this.getString(R.string.comfrimingfromserver);
			userLoginProgressDialog = new ProgressDialog(this);
			userLoginProgressDialog.setMessage(strUserLoginMessage);
			userLoginProgressDialog.setIndeterminate(true);
			userLoginProgressDialog.setCancelable(false);
		}
        // The first sex display is drawn 50 ms later through the handler, after onCreate has
        // returned.
        mHandler.postDelayed(mRefreshSexinfoRunnable,50);
	}
	//登录完毕
	private void loginFinish(){
		// A successful result saves the pick and redraws after 50 ms; iSelectSex is then above 0,
		// so the redraw shows the new value. Otherwise the message type picks the toast: 20 or 0
		// shows the server text, or a network error if it is empty; 11 or 12 shows a fixed text;
		// 3, 4 and 2 use string resources; any other value shows a network error.
		if(loginResultJson != null
				&& loginResultJson.isbUsccess()){
			//性别修改成功，保存并同步用户信息
			this.modifySexSettingSuccess();
			try{
				if(userLoginProgressDialog != null){
					if(userLoginProgressDialog.isShowing()){
						userLoginProgressDialog.dismiss();
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			mHandler.postDelayed(mRefreshSexinfoRunnable,50);
		}else{
			if(loginResultJson == null){
				this.LoginError();
			}else{
				int iMessageType = loginResultJson.getiMessageType();
				String strMessage = loginResultJson.getStrMessage();
				if(iMessageType == 20
						|| iMessageType == 0
						){
					if(!TextUtils.isEmpty(strMessage)){
						ConstantsUtil.popupToastByText(UserInfoPageActivity.this, strMessage);
					}else{
						this.LoginError();
					}
				}else if(iMessageType == 11
				|| iMessageType == 12){
					ConstantsUtil.popupToastByText(UserInfoPageActivity.this, "用户名或密码错误!");
				}else if(iMessageType == 3){
					//邮箱格式错误
					ConstantsUtil.popupToastById(UserInfoPageActivity.this,R.string.email_format_error_from_server);
				}else if(iMessageType == 4){
					//密码格式错误
					ConstantsUtil.popupToastById(UserInfoPageActivity.this,R.string.password_format_error_from_server);
				}else if(iMessageType == 2){
					//邮箱已经注册，请更换邮箱
					ConstantsUtil.popupToastById(UserInfoPageActivity.this,R.string.email_has_exist_error_from_server);
				}else{
					this.LoginError();
				}
			}
			// The progress dialog is closed on the failure path too, so a failed upload never
			// leaves the screen blocked.
			try{
				if(userLoginProgressDialog != null){
					//结束登录过程
					if(userLoginProgressDialog.isShowing()){
						userLoginProgressDialog.dismiss();
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	//性别设置成功
	private void modifySexSettingSuccess(){
		// Applies a confirmed pick: it updates the in-memory user record and label name, then
		// sends the full record to the server on another thread.
		DBHelper userDB = VeldetroApplication.getInstance().getUserDBManager();
        // The user database is opened lazily from cyvofen/baicizhanuser.db on the SD path and
        // cached on the application for later callers.
        if(userDB == null){
        	String strPath = ConstantsUtil.getSDAbsolutePath()
         			+"cyvofen/";
         	strPath += "baicizhanuser.db";
         	userDB = new DBHelper(strPath);
            // If the database cannot be opened, only an error dialog (or a toast if the dialog
            // fails) is shown and nothing else changes; its button just closes the dialog.
            if(userDB == null || userDB.getDb() == null){
            	//用户数据库创建失败
            	try{
            		Dialog dialog = new AlertDialog.Builder(UserInfoPageActivity.this)
            	    .setTitle(R.string.attention)
            	    .setMessage("sorry，操作异常!")
            	    .setPositiveButton(R.string.server_exception_retry, new DialogInterface.OnClickListener() {
            	        public void onClick(DialogInterface dialog, int whichButton) {
            	        }
            	    })
            	    .create();
            	    if(dialog != null){
            	    	dialog.show();
            	    }
            	}catch(Exception e){
            		e.printStackTrace();
            		ConstantsUtil.popupToastByText(UserInfoPageActivity.this, "sorry，操作异常!");
            		return;
            	}
            	return;
            }else{
            	// The opened database is stored on the application so later calls to
            	// getUserDBManager reuse it.
            	VeldetroApplication.getInstance().setUserDBManager(userDB);
            }
        }
		if(userDB != null){
			try{
				UserInformationRecord userInfo = VeldetroApplication.getInstance().getUserInfo();
				if(userInfo != null){
					// A new record copies the login fields and avatar URL from the in-memory user
					// and takes the new sex; the in-memory user is updated as well, so
					// refreshUserSexInfo reads the new value.
					UserInformationRecord userInfoRecord = new UserInformationRecord();
					userInfoRecord.setStrUser(userInfo.getStrUser());
					userInfoRecord.setStrSession(userInfo.getStrSession());
					userInfoRecord.setiLoginType(userInfo.getiLoginType());
					userInfoRecord.setStrPassword(userInfo.getStrPassword());
					userInfoRecord.setiSex(iSelectSex);
					userInfo.setiSex(iSelectSex);
					userInfoRecord.setStrprofile_image_url(userInfo.getStrprofile_image_url());
					
					try{
						// The label name follows the pick: 3 and 2 have their own names, and any
						// other value, including 1 or -1, falls back to "少侠".
						if(iSelectSex == 3){
							VeldetroApplication.getInstance().setStrSexName("萌面侠");
						}else if(iSelectSex == 2){
							VeldetroApplication.getInstance().setStrSexName("女侠");
						}else{
							VeldetroApplication.getInstance().setStrSexName("少侠");
						}
					}catch(Exception e){
						e.printStackTrace();
					}
					//更新网络上面的用户性别信息
					UpdateInfoFromInternetThread UpdateInfoFromInternetThread = 
							new UpdateInfoFromInternetThread(mHandler,6);
					UpdateInfoFromInternetThread.setUserInfoRecord(userInfoRecord);
					UpdateInfoFromInternetThread.start();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			return;
		}
	}
	//修改性别信息后，刷新用户性别信息
	private void refreshUserSexInfo(){
		try{
			UserInformationRecord userInfo = VeldetroApplication.getInstance().getUserInfo();
			if(userInfo != null){
				int iSex = userInfo.getiSex();
				if(userInfo.getiLoginType() == 0){
					if(userinfousertouxiangtextview != null){
						userinfousertouxiangtextview.setBackgroundResource(R.drawable.userinfosetuseremail);
					}
				}else if(userInfo.getiLoginType() == 1){
					if(userinfousertouxiangtextview != null){
						userinfousertouxiangtextview.setBackgroundResource(R.drawable.userinfosetuserweibo);
					}
				}else if(userInfo.getiLoginType() == 2){
					
					if(userinfousertouxiangtextview != null){
						userinfousertouxiangtextview.setBackgroundResource(R.drawable.userinfosetuserrenren);
					}
				}
				// A pick made in this page wins over the stored value. Example: stored 2 and
				// iSelectSex -1 sets iPreSelectSex to 2 and shows the second option; after a
				// successful pick of 3, both become 3.
				if(iSelectSex > 0){
					iPreSelectSex = iSelectSex;
					iSex = iSelectSex;
				}else{
					iPreSelectSex = iSex;
				}
				if(iSex == 2){
					if(userinfosextextview3 != null){
						userinfosextextview3.setBackgroundResource(R.drawable.userinfosetusernvxia);
						userinfosextextview3.setVisibility(View.VISIBLE);
					}
					if(userinfosextextview4 != null){
						userinfosextextview4.setText("女侠");
						userinfosextextview4.setVisibility(View.VISIBLE);
					}
					if(userinfosextextview1 != null){
						userinfosextextview1.setVisibility(View.GONE);
					}
					if(userinfosextextview2 != null){
						userinfosextextview2.setVisibility(View.GONE);
					}
					if(userinfosextextview5 != null){
						userinfosextextview5.setVisibility(View.GONE);
					}
					if(userinfosextextview6 != null){
						userinfosextextview6.setVisibility(View.GONE);
					}
				}else if(iSex == 3){
					if(userinfosextextview5 != null){
						userinfosextextview5.setBackgroundResource(R.drawable.userinfosetusermengmianxia);
						userinfosextextview5.setVisibility(View.VISIBLE);
					}
					if(userinfosextextview6 != null){
						userinfosextextview6.setText("萌面侠");
						userinfosextextview6.setVisibility(View.VISIBLE);
					}
					if(userinfosextextview3 != null){
						userinfosextextview3.setVisibility(View.GONE);
					}
					if(userinfosextextview4 != null){
						userinfosextextview4.setVisibility(View.GONE);
					}
					if(userinfosextextview1 != null){
						userinfosextextview1.setVisibility(View.GONE);
					}
					if(userinfosextextview2 != null){
						userinfosextextview2.setVisibility(View.GONE);
					}
				}else{
					if(userinfosextextview1 != null){
						userinfosextextview1.setBackgroundResource(R.drawable.userinfosetusershaoxia);
						userinfosextextview1.setVisibility(View.VISIBLE);
					}
					if(userinfosextextview2 != null){
						userinfosextextview2.setText("少侠");
						userinfosextextview2.setVisibility(View.VISIBLE);
					}
					if(userinfosextextview3 != null){
						userinfosextextview3.setVisibility(View.GONE);
					}
					if(userinfosextextview4 != null){
						userinfosextextview4.setVisibility(View.GONE);
					}
					if(userinfosextextview5 != null){
						userinfosextextview5.setVisibility(View.GONE);
					}
					if(userinfosextextview6 != null){
						userinfosextextview6.setVisibility(View.GONE);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	//开始修改性别设置
	private void beginmodifySexInfo(){
		// Shows all six option views with the default icon, so no option looks chosen until the
		// user taps one.
		try{
			if(userinfosextextview1 != null){
				userinfosextextview1.setBackgroundResource(R.drawable.userinfosetuserdefaultsex);
				userinfosextextview1.setVisibility(View.VISIBLE);
			}
			if(userinfosextextview2 != null){
				userinfosextextview2.setText("少侠");
				userinfosextextview2.setVisibility(View.VISIBLE);
			}
			if(userinfosextextview3 != null){
				userinfosextextview3.setBackgroundResource(R.drawable.userinfosetuserdefaultsex);
				userinfosextextview3.setVisibility(View.VISIBLE);
			}
			if(userinfosextextview4 != null){
				userinfosextextview4.setText("女侠");
				userinfosextextview4.setVisibility(View.VISIBLE);
			}
			if(userinfosextextview5 != null){
				userinfosextextview5.setBackgroundResource(R.drawable.userinfosetuserdefaultsex);
				userinfosextextview5.setVisibility(View.VISIBLE);
			}
			if(userinfosextextview6 != null){
				userinfosextextview6.setText("萌面侠");
				userinfosextextview6.setVisibility(View.VISIBLE);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) or a null event closes the page; held-key
        // repeats are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK){
        	if (event != null && event.getRepeatCount() == 0) {
        		keyBack();
    	    }else if(event == null){
    	    	keyBack();
    	    }
        }
        return false;
    }
	//按键退出系统后退
	private void keyBack(){
		try {
    		// Result code 0 is the value of RESULT_CANCELED.
    		setResult(0, null);
    		this.finish();
    	} catch (IllegalArgumentException e) {
    		e.printStackTrace();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
		finish();
	}
	@Override
    public void onResume() {
		super.onResume();
        // The analytics session is resumed and paused together with the activity.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
       super.onPause();
       MobclickAgent.onPause(this);
    }
    
    /**
     * The generic failure toast used when no result arrived or when the message type is not one of
     * the handled ones.
     */
    private void LoginError(){
    	ConstantsUtil.popupToastById(UserInfoPageActivity.this, R.string.network_exception);
    }
    @Override
    protected void onActivityResult(int requestCode,int resultCode, Intent data){
    	// Only calls the base class; this page starts no activity that expects a result.
    	super.onActivityResult(requestCode, resultCode, data);
    }
    //切换用户账号
    private void logout(boolean bHaveUserRecordNeedRelogin){
    	UserInformationRecord userInfo = VeldetroApplication.getInstance()
    			.getUserDBManager().getUserInforRecord();
    	boolean bHaveUserRecord;
		if (userInfo == null) {
			bHaveUserRecord = false;
			
		} else {
			bHaveUserRecord = true;
		}
		if(VeldetroApplication.getInstance().isbDownloading()){
    		VeldetroApplication.getInstance().getDownloadManager().stop();
    	}
		if(VeldetroApplication.getInstance().isbAllWordsDownloading()){
			this.stopAllWordDownload();
    	}
		if(VeldetroApplication.getInstance().isbAllCiyubianxiWordsDownloading()){
			this.stopAllCiyubianxiWordDownload();
    	}
		if(VeldetroApplication.getInstance().isbAllWordRadiosUpdateDownloading()){
			try{
				VeldetroApplication.getInstance().getmWordAllRadioUpdateDownloadManager().stop();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		// The stored tokens for both third-party logins are overwritten with empty strings rather
		// than removed, and commit writes them synchronously before the local records are cleared.
		if(bHaveUserRecord){
			//编辑本地文件，清除SINA or renren 微博帐号
			SharedPreferences settings = this.getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
            SharedPreferences.Editor edit = settings.edit();
            edit.putString("com.weibo.android.accesstoken","");
            edit.putString("com.weibo.android.token.secret", "");
            edit.putString("com.weibo.android.expire_in", "");
            edit.putString("com.weibo.android.userid", "");
            edit.putString("com.weibo.android.user.screenname", "");
            edit.putString("com.weibo.android.usergender", "");
            
            edit.putString("com.renren.android.accesstoken","");
            edit.putString("com.renren.android.token.secret", "");
            edit.putString("com.renren.android.expire_in", "");
            edit.putString("com.renren.android.userid", "");
            edit.putString("com.renren.android.user.screenname", "");
            edit.putString("com.renren.android.usergender", "");
            edit.putInt("need_tips", 0);
            edit.commit();
            // All local resets share one try block, so a failure midway skips the rest of them,
            // while the intent below is still started.
            try{
            //删除本地的用户信息
            VeldetroApplication.getInstance().getUserDBManager().ClearAllUserRecord();
            if(VeldetroApplication.getInstance().getTopicProblemDBManager() != null){
            	//删除本地的所有离线数据
            	if(!bHaveUserRecordNeedRelogin){
            		VeldetroApplication.getInstance().getTopicProblemDBManager().clearAllOffLineData(bHaveUserRecordNeedRelogin);
            	}
            	VeldetroApplication.getInstance().setStrategyProxy1(null);
            	VeldetroApplication.getInstance().getAllLearnWordTopicIdList().clear();
            }
            //disable use local study strategy to study offline
    		VeldetroApplication.getInstance().setbNeedUseLocalStudyStrategyToOffLineStudy(false);
            
            if(VeldetroApplication.getInstance().
    				getTopicDoEXampleDBManager() != null){
            	//清除本地选中的单词
            	VeldetroApplication.getInstance().
				getTopicDoEXampleDBManager().clearCurUserSelectFinishInfo();
            }
            VeldetroApplication.getInstance().setiBookSelectId(-1);
            //清除本单词包数据
            VeldetroApplication.getInstance().getTopicJsonInBookPackList().clear();
            VeldetroApplication.getInstance().getAllSelectBookInfoList().clear();
            VeldetroApplication.getInstance().setiLocalHaveWordRadioWordIdCount(0);
            VeldetroApplication.getInstance().getAllWordRadioUpdateWordIdsList().clear();
            VeldetroApplication.getInstance().getAllWordRadioNeedDownloadList().clear();
            VeldetroApplication.getInstance().setiWordRadioAllWordCount(0);
            //清除本地的音频更新数据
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
            // Kept outside the try block, so this list is cleared even when an earlier reset
            // threw.
            if(VeldetroApplication.getInstance().getSeniorProductGroupInfoRecordList() != null){
            	VeldetroApplication.getInstance().getSeniorProductGroupInfoRecordList().clear();
            	VeldetroApplication.getInstance().bGetShortPhaseWordGroupList = false;
            }
            Intent in = new Intent(UserInfoPageActivity.this,
					IntroducePageActivity.class);
            // For a re-login, the previous login type is passed as a decimal string, for example
            // login type 1 becomes "1".
            if(bHaveUserRecordNeedRelogin){
            	in.putExtra("pre_login_type", userInfo.getiLoginType()+"");
            }
			startActivity(in);
			// Finishing here means back does not return to the previous account's profile.
			this.finish();
		}
    }
    //结束wordsdownload 下载
    protected void stopAllWordDownload(){
    	// The word download is stopped only when it is running and the application's finish-check
    	// flag for the current book is set; otherwise it keeps running.
    	boolean bAllWordDownload = VeldetroApplication.getInstance().isbAllWordsDownloading();
    	if(bAllWordDownload
    			&& VeldetroApplication.getInstance().isbJudgecurBookAllWordsDownloadFinish()){
    		try{
    			VeldetroApplication.getInstance().getmNewAllWordsDownloadManager().stop();
    		}catch(Exception e){
    			e.printStackTrace();
    		}
    	}
    }
    //结束ciyubianxi wordsdownload 下载
    protected void stopAllCiyubianxiWordDownload(){
    	// Unlike stopAllWordDownload, this stops its manager whenever the download flag is set,
    	// and a failure of stop is not caught here.
    	boolean bAllWordDownload = VeldetroApplication.getInstance().isbAllCiyubianxiWordsDownloading();
    	if(bAllWordDownload){
    		VeldetroApplication.getInstance().getmAllCiyubianWordsDownloadManager().stop();
    	}
    }
    @Override
    protected void onStart() {
            super.onStart();
            // The application state monitor is told about each start and stop of this activity.
            NBSApplicationStateMonitor.getInstance().activityStarted();
    }
    @Override
    protected void onStop() {
            super.onStop();
            NBSApplicationStateMonitor.getInstance().activityStopped();
    }
    
}
