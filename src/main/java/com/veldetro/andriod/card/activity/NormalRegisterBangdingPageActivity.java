/*
 * Collects an email and a password typed twice, registers that account, then logs in with the same
 * credentials and closes with RESULT_OK. A button click runs onLoginCheck, which validates the
 * input, shows the progress dialog and posts mRegisterRunnable. That runnable calls onLogin and
 * then register, which starts an UpdateInfoFromInternetThread. mHandler stores the object of
 * message 368 in registerResultJson and runs registerSuccess; on success that calls login. It
 * stores message 367 in loginResultJson and runs loginFinish, which saves preferences and calls
 * loginSuccess. Each result field is written by the handler just before the runnable that reads
 * it.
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
import android.view.KeyEvent;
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
public class NormalRegisterBangdingPageActivity extends Activity {
	/**
	 * Null until loginFinish copies it from a successful login result; loginSuccess then stores it
	 * in the user record, the application and preferences.
	 */
	private String strSession;
	private EditText mRegisterMail;
	private EditText mRegisterFirstPwd;
	private EditText mRegisterSecondPwd;
	/**
	 * Created once in onCreate and kept on screen through both the register and login requests; it
	 * cannot be cancelled by the user, so only the code paths below dismiss it.
	 */
	private ProgressDialog userLoginProgressDialog;
	private Handler mHandler;
	private Runnable mRegisterRunnable;
	private Runnable mRegisterSuccessRunnable;
	private Runnable mLoginSuccessRunnable;
	
	/**
	 * Set by mHandler from message 368; a null value is reported as a network error by
	 * registerSuccess.
	 */
	private LoginResultJsonRecord registerResultJson = null;
	/**
	 * Set by mHandler from message 367; a null value is reported as a network error by
	 * loginFinish.
	 */
	private LoginResultJsonRecord loginResultJson = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			MobclickAgent.onError(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On OutOfMemoryError a GC is requested and finish is called, but the rest of onCreate
		// still runs.
		try {
			setContentView(R.layout.activity_normal_register_for_bangding_page);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError oom) {
			oom.printStackTrace();
			System.gc();
			finish();
		}

		// The button may be absent from the layout; when present it is relabelled and its click
		// starts the whole register-then-login chain.
		Button loginButton = (Button) findViewById(R.id.logindone);
		if (loginButton != null) {
			loginButton.setText("\u7ed1\u5b9a");
			loginButton.setTextSize(25);
			loginButton.setTextColor(Color.WHITE);

			loginButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onLoginCheck();
				}
			});
		}
		LinearLayout registerback = (LinearLayout) findViewById(R.id.registerback);
		// Leaves with RESULT_CANCELED and makes no network call.
		registerback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED, null);
				finish();
			}
		});
		
		// Created on the main thread, so handleMessage runs there; codes other than 367 and 368
		// are only passed to super.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch(msg.what) {
				// login result
				case 367: {
					loginResultJson = (LoginResultJsonRecord)msg.obj;
					runOnUiThread(mLoginSuccessRunnable);
					break;
				}
				// register result
				case 368: {
					registerResultJson = (LoginResultJsonRecord)msg.obj;
					runOnUiThread(mRegisterSuccessRunnable);
					break;
				}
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
		
		// Only the message, indeterminate mode and non-cancelable flag are set here; show and
		// dismiss happen in the flow methods.
		userLoginProgressDialog = new ProgressDialog(this);
		String strUserLoginMessage = getString(R.string.comfrimingfromserver);
		userLoginProgressDialog.setMessage(strUserLoginMessage);
		userLoginProgressDialog.setIndeterminate(true);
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
	 * Checks run in a fixed order and stop at the first failure with one toast. Inputs are trimmed
	 * first, so " abc123 " and "abc123" count as equal. "abc123" and "abc124" both pass the
	 * 6-to-16 length check and then fail the equality check with password_not_same.
	 */
	private boolean inputCheck() {
		if (!mailCheck()) {
			return false;
		}

		String firstPwd = mRegisterFirstPwd.getText().toString().trim();
		if (TextUtils.isEmpty(firstPwd)) {
			ConstantsUtil.popupToastById(this, R.string.password_is_empty);
			return false;
		}

		if (!ConstantsUtil.checkPassword(firstPwd, 6, 16)) {
			ConstantsUtil.popupToastById(this, R.string.password_length_error);
			return false;
		}

		String secondPwd = mRegisterSecondPwd.getText().toString().trim();
		if (TextUtils.isEmpty(secondPwd)) {
			ConstantsUtil.popupToastById(this, R.string.password_is_empty);
			return false;
		}

		if (!ConstantsUtil.checkPassword(secondPwd, 6, 16)) {
			ConstantsUtil.popupToastById(this, R.string.password_length_error);
			return false;
		}

		if (!firstPwd.equals(secondPwd)) {
			ConstantsUtil.popupToastById(this, R.string.password_not_same);
			return false;
		}

		return true;
	}

	/**
	 * An empty address gets the user_mail_addr prompt; a non-empty one must pass
	 * checkEmailWithSuffix.
	 */
	private boolean mailCheck() {
		String mail = mRegisterMail.getText().toString().trim();
		if (TextUtils.isEmpty(mail)) {
			ConstantsUtil.popupToastById(this, R.string.user_mail_addr);
			return false;
		}

		if (!ConstantsUtil.checkEmailWithSuffix(mail)) {
			ConstantsUtil.popupToastById(this, R.string.not_mail_format);
			return false;
		}
		return true;
	}

	@SuppressLint("HandlerLeak")
	private void onLoginCheck() {
		// Nothing is sent and no dialog is shown when validation fails.
		if (!inputCheck()) {
			return;
		} else {
			try {
				if (userLoginProgressDialog != null) {
					if (!userLoginProgressDialog.isShowing()) {
						userLoginProgressDialog.show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The registration starts 100 ms later on the main thread through mHandler, after the
			// dialog has been shown.
			mHandler.postDelayed(mRegisterRunnable, 100);
		}
	}

	private void LoginError() {
		ConstantsUtil.popupToastById(this, R.string.network_exception);
	}

	/**
	 * Re-reads the fields when it runs, so only the first password is sent; inputCheck has already
	 * required both entries to match.
	 */
	private void onLogin() {
		String mail = mRegisterMail.getText().toString().trim();
		String password = mRegisterFirstPwd.getText().toString().trim();
		register(mail, password);
	}
	
	/**
	 * There are three outcomes. Success keeps the dialog open and chains login with the same
	 * trimmed credentials. A null result shows the network toast and closes the dialog. A failed
	 * result maps its message type to a toast.
	 */
	private void registerSuccess() {
		if (registerResultJson != null && registerResultJson.isbUsccess()) {
			String mail = mRegisterMail.getText().toString().trim();
			String password = mRegisterFirstPwd.getText().toString().trim();
			login(mail, password);
			return;
		} else if (registerResultJson == null) {
			LoginError();
			try {
				if (userLoginProgressDialog != null) {
					if (userLoginProgressDialog.isShowing()) {
						userLoginProgressDialog.dismiss();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		
		// Types 20 and 0 show the server text, or the network toast if that text is empty. Types
		// 3, 4 and 2 map to fixed resource strings. Any other value, such as 7, falls back to the
		// network toast.
		int iMessageType = registerResultJson.getiMessageType();
		String strMessage = registerResultJson.getStrMessage();
		
		if (iMessageType == 20 || iMessageType == 0) {
			if (!TextUtils.isEmpty(strMessage)) {
				ConstantsUtil.popupToastByText(this, strMessage);
			} else {
				LoginError();
			}
		} else if (iMessageType == 3) {
			ConstantsUtil.popupToastById(this,
					R.string.email_format_error_from_server);
		} else if (iMessageType == 4) {
			ConstantsUtil.popupToastById(this,
					R.string.password_format_error_from_server);
		} else if (iMessageType == 2) {
			ConstantsUtil.popupToastById(this,
					R.string.email_has_exist_error_from_server);
		} else {
			LoginError();
		}
		try {
			if (userLoginProgressDialog != null) {
				if (userLoginProgressDialog.isShowing()) {
					userLoginProgressDialog.dismiss();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Success saves the new-user flag and tip counters, shows login_success and runs loginSuccess.
	 * The dialog is dismissed at the end on every branch.
	 */
	private void loginFinish() {	
		if (loginResultJson != null && loginResultJson.isbUsccess()) {
			strSession = loginResultJson.getStrSession();
			VeldetroApplication.getInstance().setbNewUser(loginResultJson.isbIsNewUser());
			
			// The application's newuser flag is written on every successful login, not only for
			// new users.
			SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
			SharedPreferences.Editor edit = settings.edit();
			edit.putBoolean("www.cyvofen.com.newuser", loginResultJson.isbIsNewUser());
			// a new user gets all the guide tips shown again
			if (loginResultJson.isbIsNewUser()) {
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
			
		    // commit writes synchronously before loginSuccess reopens the same preferences file to
		    // store the token.
		    edit.commit();
			
			ConstantsUtil.popupToastById(this, R.string.login_success);
			loginSuccess();
		} else if (loginResultJson == null) {
			LoginError();
		} else {
			// Uses the same mapping as registerSuccess, plus types 11 and 12, which show one fixed
			// text.
			int iMessageType = loginResultJson.getiMessageType();
			String strMessage = loginResultJson.getStrMessage();
			
			if (iMessageType == 20 || iMessageType == 0) {
				if (!TextUtils.isEmpty(strMessage)) {
					ConstantsUtil.popupToastByText(this, strMessage);
				} else {
					LoginError();
				}
			} else if (iMessageType == 11 || iMessageType == 12) {
				ConstantsUtil.popupToastByText(this, "\u7528\u6237\u540d\u6216\u5bc6\u7801\u9519\u8bef!");
			} else if (iMessageType == 3) {
				ConstantsUtil.popupToastById(this,
						R.string.email_format_error_from_server);
			} else if (iMessageType == 4) {
				ConstantsUtil.popupToastById(this,
						R.string.password_format_error_from_server);
			} else if (iMessageType == 2) {
				ConstantsUtil.popupToastById(this,
						R.string.email_has_exist_error_from_server);
			} else {
				LoginError();
			}
		}
		try {
			if (userLoginProgressDialog != null) {
				if (userLoginProgressDialog.isShowing()) {
					userLoginProgressDialog.dismiss();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the shared user DB from the application or opens one under the SD path. If that open
	 * gives no database, it shows a dialog and returns without setting a result. The dialog's
	 * button broadcasts a close and finishes.
	 */
	private void loginSuccess() {
		String mail = mRegisterMail.getText().toString().trim();
		String password = mRegisterFirstPwd.getText().toString().trim();
		DBHelper userDB = VeldetroApplication.getInstance().getUserDBManager();
		if (userDB == null) {
			userDB = new DBHelper(ConstantsUtil.getSDAbsolutePath() + "cyvofen/" + "baicizhanuser.db");
			if (userDB == null || userDB.getDb() == null) {
				try {
					Dialog dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.attention)
					.setMessage("sorry\uff0c\u64cd\u4f5c\u5f02\u5e38!")
					.setPositiveButton(
							R.string.server_exception_retry,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									sendBroadcastToClosrPreActivity();
								}
							}).create();
					if(dialog != null) {
						dialog.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					ConstantsUtil.popupToastByText(this, "sorry\uff0c\u64cd\u4f5c\u5f02\u5e38!");
				}
				return;
			} else {
				// Stores the newly opened DB so later calls reuse it.
				VeldetroApplication.getInstance().setUserDBManager(userDB);
			}
		}
		// Builds a record with the session from loginFinish and starts a thread with code 6 on
		// mHandler. mHandler does not handle that code in its switch. The record and the session
		// go into the application, and the session is also saved as the token preference.
		if (userDB != null) {
			try {
				UserInformationRecord userInfoRecord = new UserInformationRecord();
				userInfoRecord.setStrUser(mail);
				userInfoRecord.setStrSession(strSession);
				userInfoRecord.setiLoginType(0);
				userInfoRecord.setStrPassword(password);
	
				UpdateInfoFromInternetThread updateThread = new UpdateInfoFromInternetThread(
						mHandler, 6);
				updateThread.setUserInfoRecord(userInfoRecord);
				updateThread.start();
				if (userInfoRecord != null) {
					VeldetroApplication.getInstance().setUserInfo(userInfoRecord);
					if (!TextUtils.isEmpty(strSession)) {
						VeldetroApplication.getInstance().setUserInfoSession(strSession);
					}
				}
				SharedPreferences settings = getSharedPreferences("MyPrefsFile",
						MODE_PRIVATE);
				SharedPreferences.Editor edit = settings.edit();
				edit.putString("www.cyvofen.com.token", strSession);
				edit.commit();
			} catch (Exception e) {
				// An exception here is only printed; the activity still returns RESULT_OK below.
				e.printStackTrace();
			}
		}
		setResult(RESULT_OK, null);
		finish();
	}
	
	/**
	 * Dismisses the dialog, finishes, then broadcasts the action with extra action=close for any
	 * receiver registered for it.
	 */
	private void sendBroadcastToClosrPreActivity() {
		Intent intent = new Intent();
		intent.setAction("com.example.cyvofen.action.broadcast");
		intent.putExtra("action", "close");
		try {
			if (userLoginProgressDialog != null) {
				if (userLoginProgressDialog.isShowing()) {
					userLoginProgressDialog.dismiss();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finish();
		sendBroadcast(intent);
	}

	/**
	 * Sends an empty session and login type 0; the thread gets mHandler and code 70.
	 */
	private void register(String strUser, String strPwd) {
		UserInformationRecord userInfoRecord = new UserInformationRecord();
		userInfoRecord.setStrUser(strUser);
		userInfoRecord.setStrSession("");
		userInfoRecord.setiLoginType(0);
		userInfoRecord.setStrPassword(strPwd);

		UpdateInfoFromInternetThread updateThread = new UpdateInfoFromInternetThread(
				mHandler, 70);
		updateThread.setUserInfoRecord(userInfoRecord);
		updateThread.start();
	}

	/**
	 * Same record shape as register, but the thread gets code 12.
	 */
	private void login(String strUser, String strPwd) {
		UserInformationRecord userInfoRecord = new UserInformationRecord();
		userInfoRecord.setStrUser(strUser);
		userInfoRecord.setStrSession("");
		userInfoRecord.setiLoginType(0);
		userInfoRecord.setStrPassword(strPwd);

		UpdateInfoFromInternetThread updateThread = new UpdateInfoFromInternetThread(
				mHandler, 12);
		updateThread.setUserInfoRecord(userInfoRecord);
		updateThread.start();
	}

	/**
	 * A back press with no repeat, or a null event, cancels and finishes; held-key repeats are
	 * ignored. Returning false leaves the event unconsumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event == null) {
				setResult(RESULT_CANCELED, null);
				finish();
			} else if(event.getRepeatCount() == 0){
			    setResult(RESULT_CANCELED, null);
				finish();
			 }
		}
		return false;
	}

	/**
	 * onStart and onStop report the activity's visibility to NBSApplicationStateMonitor.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		NBSApplicationStateMonitor.getInstance().activityStarted();
	}

	@Override
	protected void onStop() {
		super.onStop();
		NBSApplicationStateMonitor.getInstance().activityStopped();
	}

}
