/*
 * Runs a sign-up screen: it checks an email and two password fields locally, then sends the email
 * and first password to a background thread and, once that succeeds, runs a second background
 * request with the same values. Both threads report back through mHandler, which stores the reply
 * in a result field and runs the matching runnable on the UI thread. A successful second reply
 * updates shared preferences and the application singleton, opens the main page and closes this
 * screen with a broadcast. The progress dialog stays up from the first request until a final
 * result path dismisses it. onCreate must run first, because it creates the handler, the runnables
 * and the dialog that every later step uses.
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.LoginResultJsonRecord;
import com.veldetro.andriod.card.data.UserInformationRecord;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.DBHelper;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("HandlerLeak")
@NBSInstrumented
public class NormalRegisterPageActivity extends Activity {

	/**
	 * These fields are read again, trimmed, each time a request is built, so each request carries
	 * whatever the field holds at that moment.
	 */
	private EditText mRegisterMail = null;
	private EditText mRegisterFirstPwd = null;
	private EditText mRegisterSecondPwd = null;
	/**
	 * Set by loginFinish from a successful reply and read by loginSuccess, which runs right after
	 * it in the same call.
	 */
	private String strSession;
	
	private Runnable mRegisterRunnable = null;
	private Runnable mLoginSuccessRunnable = null;
	private Runnable mRegisterSuccessRunnable = null;
	private ProgressDialog userLoginProgressDialog = null;
	/**
	 * Written by mHandler just before the matching runnable runs. A null msg.obj leaves it null,
	 * and the result methods treat null as a network error.
	 */
	private LoginResultJsonRecord registerResultJson = null;
	private LoginResultJsonRecord loginResultJson = null;
		
	/**
	 * Created in onCreate on the main thread, so both its handleMessage calls and the runnable
	 * posted in onLoginCheck run on the UI thread.
	 */
	private Handler mHandler = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Wrapped so that an exception from the analytics call cannot stop the screen from being
		// built.
		try {
			MobclickAgent.onError(this);
		}catch(Exception e1) {
			e1.printStackTrace();
		}
		
		try {
			setContentView(R.layout.activity_normal_register_page);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError oom) {
			oom.printStackTrace();
			System.gc();
			finish();
		}
		
		// The Done button is relabelled here and starts validation. The null check lets a layout
		// without this id still open.
		Button doneButton = (Button) findViewById(R.id.logindone);
		if(doneButton != null) {
			doneButton.setText("注册");
			doneButton.setTextSize(25);
			doneButton.setTextColor(Color.WHITE);
			
			doneButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					onLoginCheck();
				}
			});
		}
		
		LinearLayout registerback = (LinearLayout) findViewById(R.id.registerback);
		registerback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mHandler = new Handler(){
			@Override    
			public void handleMessage(Message msg) {    
				// what 367 carries the reply handled by loginFinish, and 368 the reply handled by
				// registerSuccess. Any other value is ignored.
				switch(msg.what){
				case 367: {
					loginResultJson = (LoginResultJsonRecord) msg.obj;
					// This handler already runs on the UI thread, so runOnUiThread runs the
					// runnable at once, and it reads the field that was just set.
					runOnUiThread(mLoginSuccessRunnable);
					break;
				}
				case 368: {
					registerResultJson = (LoginResultJsonRecord) msg.obj;
					runOnUiThread(mRegisterSuccessRunnable);
					break;
				}
				default:
					break;
				}
				
				super.handleMessage(msg);
			}
		};
		
		mRegisterRunnable = new Runnable() {
			@Override
			public void run() {
				onLogin();
			}
		};
		
		mRegisterSuccessRunnable = new Runnable() {
			@Override
			public void run() {
				registerSuccess();
			}
		};

		mLoginSuccessRunnable = new Runnable() {
			@Override
			public void run() {
				loginFinish();
			}
		};
		
		mRegisterMail = (EditText) findViewById(R.id.userregistermail);
		mRegisterFirstPwd = (EditText) findViewById(R.id.userregisterpassword);
		mRegisterSecondPwd = (EditText) findViewById(R.id.userregistercomfirmpassword);
		
		String strUserLoginMessage = getString(R.string.comfrimingfromserver);
		userLoginProgressDialog = new ProgressDialog(this);
		userLoginProgressDialog.setMessage(strUserLoginMessage);
		userLoginProgressDialog.setIndeterminate(true);
		// Because the dialog is not cancelable, the user cannot dismiss it while a request is
		// running. Each result path dismisses it, guarded by isShowing.
		userLoginProgressDialog.setCancelable(false);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Checks run in a fixed order: email, then the first password (empty, then length 6 to 16
	 * through ConstantsUtil.checkPassword), the same two checks on the confirmation, then
	 * equality. The first failure shows one toast and returns false. For example, an empty first
	 * password shows password_is_empty and the confirmation is never examined.
	 */
	private boolean inputCheck() {
		boolean bResult = false;
		
		bResult = mailCheck();
		if(bResult) {
			//检测用户输入的密码是否符合规则(密码长度6到16位)
			String strFirstPassword = mRegisterFirstPwd.getText().toString().trim();
			if(TextUtils.isEmpty(strFirstPassword)) {
				ConstantsUtil.popupToastById(this,R.string.password_is_empty);
				bResult = false;
				return bResult;
			}
			if(!ConstantsUtil.checkPassword(strFirstPassword, 6 /*minLen*/, 16/*maxLen*/)) {
				ConstantsUtil.popupToastById(this,R.string.password_length_error);
				bResult = false;
				return bResult;
			}
			
			// The confirmation is trimmed the same way as the first password before its checks.
			String strSecondPassword = mRegisterSecondPwd.getText().toString().trim();
			if(TextUtils.isEmpty(strSecondPassword)) {
				ConstantsUtil.popupToastById(this,R.string.password_is_empty);
				bResult = false;
				return bResult;
			}
			if(!ConstantsUtil.checkPassword(strSecondPassword, 6 /*minLen*/, 16/*maxLen*/)) {
				ConstantsUtil.popupToastById(this,R.string.password_length_error);
				bResult = false;
				return bResult;
			}
			
			if(!strFirstPassword.equals(strSecondPassword)) {
				ConstantsUtil.popupToastById(this,R.string.password_not_same);
				bResult = false;
				return bResult;
			}

		}
		
		return bResult;
	}

	/**
	 * An empty address shows the user_mail_addr prompt. Otherwise
	 * ConstantsUtil.checkEmailWithSuffix alone decides whether the address is accepted.
	 */
	private boolean mailCheck() {
		boolean bResult = false;
		//检测邮箱名称是否是邮箱格式
		String strUserMail = mRegisterMail.getText().toString().trim();
		
		if(TextUtils.isEmpty(strUserMail)) {
			ConstantsUtil.popupToastById(this,R.string.user_mail_addr);
			return bResult;
		}
		if(ConstantsUtil.checkEmailWithSuffix(strUserMail)) {
			bResult = true;
		}
		else {
			ConstantsUtil.popupToastById(this,R.string.not_mail_format);
		}
		
		return bResult;
	}

	@SuppressLint("HandlerLeak")
	private void onLoginCheck() {
		boolean bResult = inputCheck();
		
		if(bResult) {
			try {
				if(userLoginProgressDialog != null && ! userLoginProgressDialog.isShowing()) {
					userLoginProgressDialog.show();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			mHandler.postDelayed(mRegisterRunnable, 100);
		}
	}
	
	private void LoginError() {
		ConstantsUtil.popupToastById(this,R.string.network_exception);
	}

	private void onLogin() {
		String strUserMail = mRegisterMail.getText().toString().trim();
		// Only the first password is sent; inputCheck has already required the confirmation to
		// match it.
		String strPassword = mRegisterFirstPwd.getText().toString().trim();
		register(strUserMail, strPassword);
	}

	/**
	 * On success it starts the second request with the same trimmed field values. Otherwise it
	 * maps the server's message type to a toast: 20 or 0 shows the server text, or the network
	 * error if that text is empty; 3, 4 and 2 show fixed resources; anything else shows the
	 * network error. For example, type 2 shows email_has_exist_error_from_server.
	 */
	private void registerSuccess() {
		boolean bResult = false;
		if(registerResultJson != null)
			bResult = registerResultJson.isbUsccess();
		
		if(!bResult || registerResultJson == null) {
			if(registerResultJson == null) {
				LoginError();
				try {
					if(userLoginProgressDialog != null && userLoginProgressDialog.isShowing())
						userLoginProgressDialog.dismiss();
				}catch (Exception e){
					e.printStackTrace();
				}
				return;
			}
			
			int iMessageType = registerResultJson.getiMessageType();
			String strMessage = registerResultJson.getStrMessage();
			if(iMessageType == 20
				|| iMessageType == 0) {
				if(!TextUtils.isEmpty(strMessage)) {
					ConstantsUtil.popupToastByText(this,strMessage);
				}
				else {
					LoginError();
				}
			}
			else if(iMessageType == 3) {
					ConstantsUtil.popupToastById(this,R.string.email_format_error_from_server);
			}
			else if(iMessageType == 4) {
				ConstantsUtil.popupToastById(this,R.string.password_format_error_from_server);
			}
			else if(iMessageType == 2) {
				ConstantsUtil.popupToastById(this,R.string.email_has_exist_error_from_server);
			}
			else {
				LoginError();
			}
		}
		else {
			String strEmail = mRegisterMail.getText().toString().trim();
			String strPassword = mRegisterFirstPwd.getText().toString().trim();
			login(strEmail, strPassword);
			// Returning here skips the dismiss below, so the dialog stays up while the second
			// request runs, and loginFinish dismisses it later.
			return;
		}
		
		try {
			if(userLoginProgressDialog != null && userLoginProgressDialog.isShowing())
				userLoginProgressDialog.dismiss();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * A successful reply stores its session and new-user flag, then calls loginSuccess. A failed
	 * reply uses the same mapping as registerSuccess, with types 11 and 12 added as a fixed
	 * wrong-credentials text.
	 */
	private void loginFinish() {
		boolean bResult = false;
		if(loginResultJson != null)
			bResult = loginResultJson.isbUsccess();
		
		if(bResult) {
			strSession = loginResultJson.getStrSession();
			VeldetroApplication.getInstance().setbNewUser(loginResultJson.isbIsNewUser());
			SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
			SharedPreferences.Editor edit = settings.edit();
			edit.putBoolean("www.cyvofen.com.newuser", loginResultJson.isbIsNewUser());
			// For a new user, need_tips is set to 1 and each of the listed tip keys is reset to 0.
			// Existing users keep their stored values.
			if(loginResultJson.isbIsNewUser()) {
				//是新用户的话，初始化用户信息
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
			// commit writes synchronously, so these values are saved before loginSuccess starts
			// the next activity.
			edit.commit();
			ConstantsUtil.popupToastById(this,R.string.login_success);
			loginSuccess();
		}
		else {
			if(loginResultJson == null) {
				LoginError();
				try {
					if(userLoginProgressDialog != null && userLoginProgressDialog.isShowing())
						userLoginProgressDialog.dismiss();
				}catch (Exception e){
					e.printStackTrace();
				}
				return;
			}
			
			int iMessageType = loginResultJson.getiMessageType();
			String strMessage = loginResultJson.getStrMessage();
			if(iMessageType == 20
				|| iMessageType == 0) {
				if(!TextUtils.isEmpty(strMessage)) {
					ConstantsUtil.popupToastByText(this,strMessage);
				}
				else {
					LoginError();
				}
			}
			else if(iMessageType == 11
				|| iMessageType == 12) {
					ConstantsUtil.popupToastByText(this,"用户名或密码错误!");
			}
			else if(iMessageType == 3) {
					ConstantsUtil.popupToastById(this,R.string.email_format_error_from_server);
			}
			else if(iMessageType == 4) {
				ConstantsUtil.popupToastById(this,R.string.password_format_error_from_server);
			}
			else if(iMessageType == 2) {
				ConstantsUtil.popupToastById(this,R.string.email_has_exist_error_from_server);
			}
			else {
				LoginError();
			}
		}
		
		// This also runs after loginSuccess returns. It covers the path where the database could
		// not be opened and an alert is showing instead of navigation.
		try {
			if(userLoginProgressDialog != null && userLoginProgressDialog.isShowing())
				userLoginProgressDialog.dismiss();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Reuses the application's DB manager if there is one. Otherwise it opens the user database
	 * file under the external storage root and keeps it in the singleton, or, if that fails, shows
	 * an alert and returns without navigating.
	 */
	private void loginSuccess() {
		String strEmail = mRegisterMail.getText().toString().trim();
		String strPassword = mRegisterFirstPwd.getText().toString().trim();
		DBHelper userDB = VeldetroApplication.getInstance().getUserDBManager();
		if(userDB == null) {
			String strUserDBPath = ConstantsUtil.getSDAbsolutePath() + "cyvofen/" +
					"baicizhanuser.db";
			
			userDB = new DBHelper(strUserDBPath);
			if(userDB == null || userDB.getDb() == null) {
				try {
					Dialog dlg = new AlertDialog.Builder(
							this).setTitle(R.string.attention)
							.setMessage("sorry，操作异常!")
							.setPositiveButton(R.string.server_exception_retry,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											// The alert's button closes this screen through the
											// same broadcast method used after a successful
											// navigation.
											sendBroadcastToClosrPreActivity();
										}
									}).create();
					if (dlg != null) {
						dlg.show();
					}
				}catch (Exception e) {
					e.printStackTrace();
					String strSuggestMessage = "sorry，操作异常!";
					ConstantsUtil.popupToastByText(this,strSuggestMessage);
				}

				return;
			}
			else {
				VeldetroApplication.getInstance().setUserDBManager(userDB);
			}
		}
		
		if(userDB != null) {
			try {
				UserInformationRecord userInfoRecord = new UserInformationRecord();
				userInfoRecord.setStrUser(strEmail);
				userInfoRecord.setStrSession(strSession);
				userInfoRecord.setiLoginType(0);
				userInfoRecord.setStrPassword(strPassword);
				
				// A third thread gets the record with code 6 and reports to mHandler, which acts
				// only on what values 367 and 368.
				UpdateInfoFromInternetThread updateInfoFromInternetThread = new UpdateInfoFromInternetThread(mHandler, 6);
				updateInfoFromInternetThread.setUserInfoRecord(userInfoRecord);
				updateInfoFromInternetThread.start();
				//将关键的用户信息放在程序的单例类中
				if(userInfoRecord != null) {
					VeldetroApplication.getInstance().setUserInfo(userInfoRecord);
					// An empty session is not pushed into the singleton, but the record and the
					// preference write below still go ahead.
					if(!TextUtils.isEmpty(strSession)) {
						VeldetroApplication.getInstance().setUserInfoSession(strSession);
					}
				}

				//保存用户session
				SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
				SharedPreferences.Editor edit = settings.edit();
				
				edit.putString("www.cyvofen.com.token", strSession);
				edit.commit();
				
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		Intent in = new Intent(NormalRegisterPageActivity.this,MainIndexPageActivity.class);
		startActivity(in);

		// This closes the screen after the main page is started, and the transition override
		// applies to that pair.
		sendBroadcastToClosrPreActivity();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}
	
	/**
	 * Sends an intent with the custom action and extra action=close for any receiver registered
	 * for that action. The progress dialog is dismissed before finish so that it is not left on a
	 * finishing window.
	 */
	private void sendBroadcastToClosrPreActivity() {
		Intent intent=new Intent();
        intent.setAction( "com.example.cyvofen.action.broadcast" );
        intent.putExtra("action", "close");

        try {
			if(userLoginProgressDialog != null && userLoginProgressDialog.isShowing())
				userLoginProgressDialog.dismiss();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

        finish();
        sendBroadcast(intent);
	}

	/**
	 * register and login build the same record, with an empty session and login type 0. They
	 * differ only in the code passed to the thread (14 or 12), and each result comes back through
	 * mHandler.
	 */
	private void register(String strUser,String strPwd) {
		UserInformationRecord userInfoRecord = new UserInformationRecord();
		userInfoRecord.setStrUser(strUser);
		userInfoRecord.setStrSession("");
		userInfoRecord.setiLoginType(0);
		userInfoRecord.setStrPassword(strPwd);
		UpdateInfoFromInternetThread updateInfoFromInternetThread = new UpdateInfoFromInternetThread(mHandler, 14);
		updateInfoFromInternetThread.setUserInfoRecord(userInfoRecord);
		updateInfoFromInternetThread.start();
	}
	private void login(String strUser,String strPwd) {
		UserInformationRecord userInfoRecord = new UserInformationRecord();
		userInfoRecord.setStrUser(strUser);
		userInfoRecord.setStrSession("");
		userInfoRecord.setiLoginType(0);
		userInfoRecord.setStrPassword(strPwd);
		UpdateInfoFromInternetThread updateInfoFromInternetThread = new UpdateInfoFromInternetThread(mHandler, 12);
		updateInfoFromInternetThread.setUserInfoRecord(userInfoRecord);
		updateInfoFromInternetThread.start();
	}

	
	@Override
	protected void onStart() {
		super.onStart();
		// onStart and onStop report this activity's visibility to the monitoring agent as a
		// matched pair.
		NBSApplicationStateMonitor.getInstance().activityStarted();
	}

	@Override
	protected void onStop() {
		super.onStop();
		NBSApplicationStateMonitor.getInstance().activityStopped();
	}
}
