/*
 * Lets a user sign in with an email and password. A button click validates both fields, shows a
 * non-cancelable progress dialog and, 100 ms later, starts an UpdateInfoFromInternetThread that
 * reports back through mHandler. The handler stores the returned LoginResultJsonRecord and runs
 * loginFinish, which either turns a failure into a toast or saves the new-user flag and tip
 * preferences and then calls loginSuccess. loginSuccess makes sure the application holds an open
 * user database, starts a second thread carrying the session, stores the session as a token and
 * opens MainIndexPageActivity. Both success and the database-error dialog end in
 * sendBroadcastToClosrPreActivity, which dismisses the dialog, finishes and sends a package-local
 * close broadcast.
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
public class NormalLoginPageActivity extends Activity {
	private EditText mRegisterMail;
	private EditText mRegisterFirstPwd;
	/**
	 * Built once in onCreate and reused across attempts; shown by onLoginCheck and dismissed by
	 * loginFinish or sendBroadcastToClosrPreActivity.
	 */
	private ProgressDialog userLoginProgressDialog = null;
	/**
	 * Written by the handler just before loginFinish reads it; null there means no usable result
	 * arrived.
	 */
	private LoginResultJsonRecord loginResultJson = null;
	private Handler mHandler;
	private Runnable mRegisterSuccessRunnable, mLoginSuccessRunnable,
			mLoginRunnable;
	/**
	 * Copied from a successful result in loginFinish and read afterwards by loginSuccess.
	 */
	private String strSession;

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			MobclickAgent.onError(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			setContentView(R.layout.activity_normal_login_page);
		} catch (Exception ex) {
			ex.printStackTrace();
		} catch (OutOfMemoryError e) {
			// finish() only schedules the close, so the rest of onCreate still runs after this
			// branch.
			e.printStackTrace();
			System.gc();
			finish();
		}

		Button loginButton = (Button) findViewById(R.id.logindone);
		if (loginButton != null) {
			loginButton.setText("登录");
			loginButton.setTextSize(25.0f);
			loginButton.setTextColor(0xFFFFFFFF);
			loginButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onLoginCheck();
				}
			});
		}

		LinearLayout loginback = (LinearLayout) findViewById(R.id.loginback);
		loginback.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
			    NormalLoginPageActivity.this.finish();
			}
		});

		// Created without a Looper, so it binds to the thread running onCreate (the main thread);
		// only messages with what 367 are acted on, and their obj is cast to
		// LoginResultJsonRecord.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 367:
					loginResultJson = (LoginResultJsonRecord) msg.obj;
					runOnUiThread(mLoginSuccessRunnable);
					break;

				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		mLoginRunnable = new Runnable() {

			@Override
			public void run() {
				onLogin();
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
		// Non-cancelable, so the back key cannot dismiss it while the network thread is running.
		String strUserLoginMessage = getString(R.string.comfrimingfromserver);
		userLoginProgressDialog = new ProgressDialog(this);
		userLoginProgressDialog.setMessage(strUserLoginMessage);
		userLoginProgressDialog.setIndeterminate(true);
		userLoginProgressDialog.setCancelable(false);
		// Prefills the mail field from the "UserName" extra, but only when that extra is
		// non-empty.
		try {
			Intent intent = getIntent();
			if (intent != null) {
				String UserName = intent.getStringExtra("UserName");
				if (!TextUtils.isEmpty(UserName) && mRegisterMail != null) {
					mRegisterMail.setText(UserName);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * onResume and onPause report to MobclickAgent in matching pairs.
	 */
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
	 * The mail is checked first and the password only if the mail passes, so one click shows at
	 * most one toast; both values are trimmed before checking.
	 */
	private boolean inputCheck() {
		boolean result = false;
		if (mailCheck() == true) {
			String password = mRegisterFirstPwd.getText().toString().trim();
			if (TextUtils.isEmpty(password) == true) {
				ConstantsUtil.popupToastById(this, R.string.password_is_empty);
			} else {
				// checkPassword is called with the bounds 4 and 16; when it rejects the value, the
				// length-error toast is shown.
				if (ConstantsUtil.checkPassword(password, 4, 16) == true) {
					result = true;
				} else {
					ConstantsUtil.popupToastById(this,
							R.string.password_length_error);
				}
			}
		}
		return result;
	}

	/**
	 * Returns true only for a non-empty trimmed value that checkEmailWithSuffix accepts; an empty
	 * value and a bad format each have their own toast.
	 */
	private boolean mailCheck() {
		boolean result = false;
		String mail = mRegisterMail.getText().toString().trim();
		if (TextUtils.isEmpty(mail) == true) {
			ConstantsUtil.popupToastById(this, R.string.user_mail_addr);
		} else {
			if (ConstantsUtil.checkEmailWithSuffix(mail) == true) {
				result = true;
			} else {
				ConstantsUtil.popupToastById(this, R.string.not_mail_format);
			}
		}
		return result;
	}

	@SuppressLint("HandlerLeak")
	private void onLoginCheck() {
		if (inputCheck() == true) {
			try {
				if (userLoginProgressDialog != null
						&& userLoginProgressDialog.isShowing() == false) {
					userLoginProgressDialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// onLogin runs from mHandler about 100 ms later on the UI thread, and it reads the
			// fields again at that moment.
			mHandler.postDelayed(mLoginRunnable, 100);
		}

	}

	private void LoginError() {
		ConstantsUtil.popupToastById(this, R.string.network_exception);
	}

	/**
	 * Takes trimmed copies of both fields, the same way inputCheck read them.
	 */
	private void onLogin() {
		String mail = mRegisterMail.getText().toString().trim();
		String password = mRegisterFirstPwd.getText().toString().trim();
		login(mail, password);
	}

	/*
	 * 登录异步回调函数
	 */

	private void loginFinish() {
		// Failures go through a chain of message types. Example: type 20 or 0 with text "x" toasts
		// "x", and with empty text falls back to the network toast. Types 11 and 12 give a
		// fixed-text toast, 3, 4 and 2 each have their own string resource, and any other type
		// gives the network toast.
		if (loginResultJson == null || loginResultJson.isbUsccess() == false) {
			if (loginResultJson == null) {
				LoginError();
			} else {
				int iMessageType = loginResultJson.getiMessageType();
				String strMessage = loginResultJson.getStrMessage();
				if (iMessageType == 20 || iMessageType == 0) {
					if (TextUtils.isEmpty(strMessage) == false) {
						ConstantsUtil.popupToastByText(this, strMessage);
					} else {
						LoginError();
					}
				} else {
					if (iMessageType == 11 || iMessageType == 12) {
						ConstantsUtil.popupToastByText(this, "用户名或密码错误!");
					} else {
						if (iMessageType == 3) {
							ConstantsUtil
									.popupToastById(
											this,
											R.string.email_format_error_from_server);
						} else {
							if (iMessageType == 4) {
								ConstantsUtil
										.popupToastById(
												this,
												R.string.password_format_error_from_server);
							} else {
								if (iMessageType == 2) {
									ConstantsUtil
											.popupToastById(
													this,
													R.string.email_has_exist_error_from_server);
								} else {
									LoginError();
								}
							}
						}
					}
				}
			}
		} else {
			// Success branch: the session is kept for loginSuccess, and the new-user flag goes
			// both to the application object and to "MyPrefsFile".
			strSession = loginResultJson.getStrSession();
			VeldetroApplication.getInstance().setbNewUser(
					loginResultJson.isbIsNewUser());
			// 首先是否是新用户标志保存下来
			SharedPreferences settings = getSharedPreferences(
					"MyPrefsFile", MODE_PRIVATE);
			SharedPreferences.Editor edit = settings.edit();
			edit.putBoolean("www.cyvofen.com.newuser",
					loginResultJson.isbIsNewUser());
			//告诉客户端还没有显示完新用户的引导页
					//告诉客户端重新显示原来的提示标签
			if (loginResultJson.isbIsNewUser() == true) {
				// Only a new user gets need_tips set to 1 and every tip counter reset to 0; for a
				// returning user the stored counters stay as they are.
				edit.putInt("need_tips", 1);
				edit.putInt("four_options_close_lamp_tips",
						0);
				edit.putInt("get_tips_button_tips", 0);
				edit.putInt("zhan_button_tips", 0);
				edit.putInt("deformation_tips", 0);
				edit.putInt("continue_zhan_tips", 0);
				edit.putInt("gesture_tips1", 0);
				edit.putInt("pre_example_word_mean_tips",
						0);
				edit.putInt("need_fuxi_count_text_tips", 0);
				edit.putInt("max_combo_count_tips", 0);
				edit.putInt("cigen_bianxing_tips", 0);
				edit.putInt("first_today_plan_finish_tips",
						0);
				edit.putInt("two_days_not_come_tips", 0);
				edit.putInt("is_play_auto_play_music1", 0);
				edit.putInt("cancenl_zhan_tips1", 0);
				edit.putInt("is_zhan_tips", 0);
				edit.putInt("select_next_book", 0);
				edit.putInt("download_word_library_tips",
						0);
				edit.putInt("show_zhan_button_tips", 0);
				edit.putInt("show_fuxi_count_text_tips", 0);
				edit.putInt("show_max_combo_count_tips", 0);
			}
			// commit() writes synchronously, so the flags are stored before loginSuccess leaves
			// the activity.
			edit.commit();
			ConstantsUtil.popupToastById(this, R.string.login_success);
			loginSuccess();
		}
		// Runs on both branches; after success the dialog was already dismissed by
		// sendBroadcastToClosrPreActivity, and the isShowing check skips a second dismiss.
		try {
			if (userLoginProgressDialog != null
					&& userLoginProgressDialog.isShowing() == true) {
				userLoginProgressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads mail and password from the fields again, not from the result, to fill the record
	 * handed on to the application.
	 */
	private void loginSuccess() {
		String mail = mRegisterMail.getText().toString().trim();
		String password = mRegisterFirstPwd.getText().toString().trim();
		DBHelper userDB = VeldetroApplication.getInstance().getUserDBManager();
		// When the application holds no database, one is opened at a path built from the storage
		// root and stored back into the application, but only if its getDb() is non-null.
		if (userDB == null) {
			String UserDataBasePath = ConstantsUtil.getSDAbsolutePath()
					+ "cyvofen/"
					+ "baicizhanuser.db";
			userDB = new DBHelper(UserDataBasePath);
			if (userDB == null || userDB.getDb() == null) {
				try {
					Dialog dialog = new AlertDialog.Builder(this)
							.setTitle(R.string.attention)
							.setMessage("sorry，操作异常!")
							.setPositiveButton(
									R.string.server_exception_retry,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											sendBroadcastToClosrPreActivity();
										}
									}).create();
					if (dialog != null) {
						dialog.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					ConstantsUtil.popupToastByText(this, "sorry，操作异常!");
				}
				// On this path the main page is never started; the dialog button closes the screen
				// through the broadcast.
				return;
			} else {
				VeldetroApplication.getInstance().setUserDBManager(userDB);
			}
		}
		if (userDB != null) {
			try {
				UserInformationRecord userInfoRecord = new UserInformationRecord();
				userInfoRecord.setStrUser(mail);
				userInfoRecord.setStrSession(strSession);
				userInfoRecord.setiLoginType(0);
				userInfoRecord.setStrPassword(password);
				// A second thread gets the same handler with code 6 and a record that now carries
				// the session; mHandler reacts only to messages with what 367.
				UpdateInfoFromInternetThread updateThread = new UpdateInfoFromInternetThread(
						mHandler,
						6);
				updateThread.setUserInfoRecord(userInfoRecord);
				updateThread.start();
				if (userInfoRecord != null) {
					VeldetroApplication.getInstance().setUserInfo(
							userInfoRecord);
					if (TextUtils.isEmpty(strSession) == false) {
						VeldetroApplication.getInstance().setUserInfoSession(
								strSession);
					}
				}
				SharedPreferences settings = getSharedPreferences(
						"MyPrefsFile", MODE_PRIVATE);
				SharedPreferences.Editor edit = settings.edit();
				// Saved as the token even when strSession is empty, whereas the application
				// session above is set only for a non-empty value.
				edit.putString("www.cyvofen.com.token", strSession);
				edit.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The main page is started before this activity finishes, and the transition animation is
		// applied afterwards.
		Intent mainIntent = new Intent(this, MainIndexPageActivity.class);
		startActivity(mainIntent);
		sendBroadcastToClosrPreActivity();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	/**
	 * Dismisses the dialog before finish() so it is not left attached to a closing window;
	 * setPackage keeps the close broadcast within this app's package.
	 */
	private void sendBroadcastToClosrPreActivity() {
		Intent intent = new Intent();
		intent.setAction("com.example.cyvofen.action.broadcast");
		intent.setPackage(getPackageName());
		intent.putExtra("action",
				"close");
		try {
			if (userLoginProgressDialog != null
					&& userLoginProgressDialog.isShowing() == true) {
				userLoginProgressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finish();
		sendBroadcast(intent);
	}

	/**
	 * Sends an empty session and login type 0 with code 12; the handler expects a message with
	 * what 367 carrying the resulting record.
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
		return;
	}

	/**
	 * onStart and onStop report activity start and stop to NBSApplicationStateMonitor in matching
	 * pairs.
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
