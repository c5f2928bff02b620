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

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.LoginResultJsonRecord;
import com.veldetro.andriod.card.data.UserInformationRecord;
import com.veldetro.andriod.card.manage.CustomManager;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.thread.GetAdinformationThread;
import com.veldetro.andriod.card.wxapi.WXEntryActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@SuppressLint({ "HandlerLeak", "DefaultLocale" })
@NBSInstrumented
public class ExampleWordFriendGroupActivity extends Activity implements
		GestureDetector.OnGestureListener {	

	private boolean bDisplayProgressDialog = true;		
	private Runnable mRunnable;

	private LoginResultJsonRecord loginResultJsonRecord = null;

	private boolean bShowDaka = false;
	private static Handler mHandler;

	// Re-reads user info, then asks the server to log in. Retry in the failure dialog re-enters
	// this method, so it can run any number of times.
	private void loginInServer() {
		boolean userInformation = VeldetroApplication.getInstance()
				.regetUserInfo();
		// Without user info there is nothing to log in with, so the activity leaves.
		if (!userInformation) {
			keyBack();
		} else {
			boolean bLoginFailed = CustomManager.getInstance().loginInServer(
					this, mHandler);

			// A true result means the request failed.
			if (bLoginFailed) {
				try {
					VeldetroApplication.getInstance().logbackup();
					Dialog dialog = new AlertDialog.Builder(this)
							.setTitle(R.string.attention)
							.setMessage("sorry，服务器异常,请稍候重试!")
							.setPositiveButton(R.string.server_exception_retry,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											loginInServer();
										}
									})
							.setNegativeButton(R.string.server_exception_exit,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											keyBack();
										}
									}).create();
					if (dialog != null) {
						dialog.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					ConstantsUtil.popupToastByText(this,
							"sorry，服务器异常,请稍候重试!");
				}
			}
		}
	}

	private void refreshLoginInfo() {
		if (loginResultJsonRecord != null
				&& loginResultJsonRecord.isbUsccess()) {
			// 登陆入服务器成功，获取session
			VeldetroApplication.getInstance().setUserInfoSession(
					loginResultJsonRecord.getStrSession());

			SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
			SharedPreferences.Editor edit = settings.edit();
			edit.putString("www.cyvofen.com.token",
					loginResultJsonRecord.getStrSession());					
			// An auth count id of 0 counts as absent, so the stored preference and the application
			// value keep any earlier id.
			if (loginResultJsonRecord.getiAuthCountId() != 0) {
				edit.putInt("www.cyvofen.com.dakaauthid",
						loginResultJsonRecord.getiAuthCountId());
				VeldetroApplication.getInstance().setiAuthCountId(
						loginResultJsonRecord.getiAuthCountId());
			}
			edit.commit();
			if (VeldetroApplication.getInstance().getUserDBManager() != null) {
				VeldetroApplication
						.getInstance()
						.getUserDBManager()
						.modifyUserSession(
								loginResultJsonRecord.getStrSession(),
								loginResultJsonRecord.getStrUserName());
			}

			// StudyMode
			int iExampleMode = settings.getInt(
					"www.cyvofen.com.studymode", 0);
			// Stored study mode: 1, 2 and 3 all set study type 1, with 2 and 3 also setting an
			// auto-play flag. Any other value, including the default 0 when the key is absent,
			// gives study type 0.
			if (iExampleMode == 1) {
				VeldetroApplication.getInstance().setiStudyType(1);
			} else if (iExampleMode == 2) {
				VeldetroApplication.getInstance().setbAutoPlayMode(true);
				VeldetroApplication.getInstance().setiStudyType(1);
				// A failure to keep the screen on is only logged, so login setup still continues.
				try {
					if (VeldetroApplication.getInstance().isbAutoPlayMode()){
						this.getWindow().setFlags(
								WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
								WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);						
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			} else if (iExampleMode == 3) {
				VeldetroApplication.getInstance()
				.setbAutoPlayInNoSensorMode(true);

				VeldetroApplication.getInstance().setiStudyType(1);
				try {
					if (VeldetroApplication.getInstance().isbAutoPlayMode()){
						this.getWindow().setFlags(
								WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
								WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);						
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				
			} else {
				VeldetroApplication.getInstance().setiStudyType(0);
			}
			
			reloadAdInfo();
			
			// The runnable is posted 500 ms later, only after the session, preferences and study
			// type above are in place.
			bDisplayProgressDialog = true;
			mHandler.postDelayed(mRunnable, 500);
		} else if (loginResultJsonRecord == null) {
			try {
				VeldetroApplication.getInstance().logbackup();
				Dialog dialog = new AlertDialog.Builder(this)
						.setTitle(R.string.attention)
						.setMessage("sorry，服务器异常,请稍候重试!")
						.setPositiveButton(R.string.server_exception_retry,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										loginInServer();
									}
								})
						.setNegativeButton(R.string.server_exception_exit,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										keyBack();
									}
								}).create();
				if (dialog != null) {
					dialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				ConstantsUtil.popupToastByText(this,
						"sorry，服务器异常,请稍候重试!");
			}
		} else {
			int iMessageType = loginResultJsonRecord.getiMessageType();
			String strMessage = loginResultJsonRecord.getStrMessage();

			// Message types 20 and 0 show the server's own text, and only when it is non-empty.
			// Other listed codes get fixed messages, unlisted codes get no toast, and every
			// failure in this branch still ends in logout().
			if (iMessageType == 20 || iMessageType == 0) {
				if (!TextUtils.isEmpty(strMessage)) {
					ConstantsUtil.popupToastByText(this, strMessage);
				}
			} else if (iMessageType == 11 || iMessageType == 12) {
				//username or password error！
				ConstantsUtil.popupToastByText(this, "用户名或密码错误!");
			} else if (iMessageType == 13 || iMessageType == 14) {
				//sina weibo login expired
				ConstantsUtil.popupToastByText(this, "sina weibo login expired!");
			} else if (iMessageType == 3) {
				ConstantsUtil.popupToastById(this, R.string.email_format_error_from_server);
			} else if (iMessageType == 4) {
				ConstantsUtil.popupToastById(this, R.string.password_format_error_from_server);
			} else if (iMessageType == 2) {
				ConstantsUtil.popupToastById(this, R.string.email_has_exist_error_from_server);
			}
			logout();
		}
	}

	private void logout() {
		UserInformationRecord userInfo = VeldetroApplication.getInstance()
				.getUserDBManager().getUserInforRecord();
		// Only with a local user record are the tokens cleared and the intro page opened.
		// Otherwise logout does nothing.
		boolean bHaveUserRecord = userInfo != null;
		if (bHaveUserRecord) {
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
				VeldetroApplication.getInstance().getUserDBManager()
						.ClearAllUserRecord();
			} catch (Exception e) {
				e.printStackTrace();
			}

			Intent in = new Intent(this, IntroducePageActivity.class);
			// The login type goes as a string, for example 2 becomes "2".
			in.putExtra("pre_login_type", "" + userInfo.getiLoginType());

			startActivity(in);
			finish();
			// The transition must follow startActivity and finish directly to take effect.
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
		}
	}

	private void reloadAdInfo(){
		// Each call starts a new thread, given the shared handler.
		GetAdinformationThread GetAdinformationThread1 = new GetAdinformationThread(
				mHandler);
		GetAdinformationThread1.start();
	}
	
	private void reLoadUserInfo() {
		SharedPreferences settings = getSharedPreferences("MyPrefsFile",
				0);
		String strUserInfoSession = settings.getString(
				"www.cyvofen.com.token", "");
		// With no saved token nothing is restored and the runnable is never posted.
		if (!TextUtils.isEmpty(strUserInfoSession)) {
			VeldetroApplication.getInstance().setUserInfoSession(
					strUserInfoSession);
			boolean userInformation = VeldetroApplication.getInstance()
					.regetUserInfo();
			if (userInformation) {
				// StudyMode
				int iExampleMode = settings.getInt(
						"www.cyvofen.com.studymode", 0);
				// Only modes 1 and 2 are recognized here; any other stored value, 3 included,
				// gives study type 0.
				if (iExampleMode == 1) {
					VeldetroApplication.getInstance().setiStudyType(1);
				} else if (iExampleMode == 2) {
					VeldetroApplication.getInstance().setbAutoPlayMode(true);
					VeldetroApplication.getInstance().setiStudyType(1);
				} else {
					VeldetroApplication.getInstance().setiStudyType(0);
				}
				reloadAdInfo();
				bDisplayProgressDialog = true;
				mHandler.postDelayed(mRunnable, 500);
			}
		}

	}

	
	@SuppressLint("DefaultLocale")
	private boolean DoOneExampleFinishrefreshTopInfomation(int iLeft,
			int iReview, boolean bServerResponse) {
		return false;
    }	
	
	private void resetReviewSuccess() {
		// While a download runs, the mode change is skipped entirely and nothing is saved.
		if (!VeldetroApplication.getInstance().isbDownloading()) {
			VeldetroApplication.getInstance().setiStudyType(1);
			ExamPatternManager.getInstance().changeSyudyMode();
			SharedPreferences settings = getSharedPreferences(
					"MyPrefsFile", 0);
			SharedPreferences.Editor edit = settings.edit();
			// StudyMode
			if (VeldetroApplication.getInstance().isbAutoPlayMode()) {
				edit.putInt("www.cyvofen.com.studymode", 2);
			} else if (VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()) {
				edit.putInt("www.cyvofen.com.studymode",
						3);
			} else {
				edit.putInt("www.cyvofen.com.studymode", 1);
			}
			edit.commit();
			reloadExample("");
		}
	}
	
	private void daka() {
		// Guards against opening the check-in screen more than once for this activity instance.
		if (!bShowDaka) {
		
			if (!bShowDaka)
				bShowDaka = true;
			VeldetroApplication.getInstance().setbStudyOrReviewing(false);
			VeldetroApplication.getInstance().setbOffLineDakaNeedRepeatcomputerDays(true);
			Intent in = new Intent(this, WXEntryActivity.class);
			startActivity(in);
			VeldetroApplication.getInstance().setbPreExampleIsWiki(false);				
			keyBack();
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
		}
	}

	@SuppressLint("DefaultLocale")
	private boolean DoReviewFinishrefreshTopInfomation(int iLeft,
			int iReview) {
		return false;
	}
		
	public boolean getOneGroupExampleRecord(boolean bFirst, boolean bUseTask) {

		return true;
	}
	
	// Unlike the login failure dialog, this one offers no retry; its only button leaves the
	// activity.
	private void serverException() {
		try {
			VeldetroApplication.getInstance().logbackup();
			Dialog dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.attention)
					.setMessage("sorry，服务器异常,请稍候重试!")
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									keyBack();
								}
							}).create();
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			ConstantsUtil.popupToastByText(this,
					"sorry，服务器异常,请稍候重试!");
		}
	}
	
}
