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
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.LoginResultJsonRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.data.UserExampleRecord;
import com.veldetro.andriod.card.data.UserInformationRecord;
import com.veldetro.andriod.card.manage.CustomManager;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.DBHelper;
import com.veldetro.andriod.card.util.thread.GetAdinformationThread;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;
import com.veldetro.andriod.card.wxapi.WXEntryActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

/**
 * Loads the user's study record, logs in again when the session is missing or rejected, and
 * fetches one group of words. Results from worker threads arrive on mHandler.
 */
@SuppressLint({"HandlerLeak", "DefaultLocale"})
@NBSInstrumented
public class ExampleWordGroupActivity extends Activity implements
        GestureDetector.OnGestureListener {
    // Static, so every instance of this activity shares it. Worker threads post their results
    // here, for example what = 7 from the example refresh thread.
    private static Handler mHandler;
    public TextView exampleTopTextView2;
    private Runnable mRunnable;
    private boolean bDisplayProgressDialog = true;
    private UserExampleRecord mUserExampleRecord = null;
    private LoginResultJsonRecord loginResultJsonRecord = null;
    // Set on the first call to daka, so later calls do nothing.
    private boolean bShowDaka = false;


    // Only study mode 2 shows the course label. %02d pads to two digits, so group 5 shows 课程:05.
    // In other modes the view is left unchanged.
    private void refreshTopInfomation() {
        if (VeldetroApplication.getInstance().getiStudyMode() == 2) {
            String strText = String
                    .format("课程:%02d", VeldetroApplication.getInstance()
                            .getiGetOneGroupProductGroupNumber());
            exampleTopTextView2.setText(strText);
            if (exampleTopTextView2.getVisibility() != View.VISIBLE)
                exampleTopTextView2.setVisibility(View.VISIBLE);
        }
    }

    // 从example更新刷新单词显示资源
    private boolean refreshTopInfomationFromUserExample() {
        mUserExampleRecord = VeldetroApplication.getInstance()
                .getUserExampleRecord();
        UserExampleRecord userExampleRecord = null;
        boolean bNoInternetUser = VeldetroApplication.getInstance()
                .isbNoInternetUse();
        if (bNoInternetUser == true) {
            // With no shared manager, a DBHelper is opened on the file under the SD path for this
            // one read. If its database is null the record stays null, and refreshUserExample
            // shows the failure toast.
            if (VeldetroApplication.getInstance()
                    .getTopicDoEXampleDBManager() == null) {
                DBHelper topicDBManager = new DBHelper(
                        ConstantsUtil.getSDAbsolutePath()
                                + "cyvofen/"
                                + "baicizhandoexampleinfo.db");
                if (topicDBManager != null && topicDBManager.getDb() != null) {
                    userExampleRecord = topicDBManager
                            .getUserExampleRecordFromserver();
                }
            } else {
                userExampleRecord = VeldetroApplication.getInstance()
                        .getTopicDoEXampleDBManager()
                        .getUserExampleRecordFromserver();
            }
            mUserExampleRecord = userExampleRecord;
            return refreshUserExample();

        } else {
            UpdateInfoFromInternetThread mUpdateInfoFromInternetThread = new UpdateInfoFromInternetThread(
                    mHandler, 7);
            mUpdateInfoFromInternetThread.start();
        }
        return true;
    }

    // Returns true when a problem has been handled (toast, fresh login, server-update notice or
    // session reload) and the caller should stop. Returns false when the record is usable, or when
    // it is null online but a session is already present.
    @SuppressLint("DefaultLocale")
    private boolean refreshUserExample() {
        boolean bNoInternetUser = VeldetroApplication.getInstance()
                .isbNoInternetUse();
        if (mUserExampleRecord != null) {
            if (mUserExampleRecord.isbSuccess() == false) {
                // Offline there is no server to ask again, so any failure ends at a toast.
                if (bNoInternetUser == true) {
                    ConstantsUtil
                            .popupToastByText(this,
                                    "sorry,获取用户做题信息失败，无法继续使用！");
                    return true;
                }
                // Message type 0 starts a fresh login and type 25 shows the server-update notice.
                // Every other type shows the server's own message.
                if (mUserExampleRecord.getiMessageType() == 0) {
                    loginInServer();
                } else if (mUserExampleRecord.getiMessageType() == 25) {
                    serverIsUpdating(mUserExampleRecord.getStrMessage());
                } else {
                    ConstantsUtil.popupToastByText(this,
                            mUserExampleRecord.getStrMessage());
                }
                return true;
            }
            int iBookSelectId = mUserExampleRecord.getiCurrentSelectLevelId();
            VeldetroApplication.getInstance().setiBookSelectId(iBookSelectId);
        } else {
            if (bNoInternetUser == true) {
                ConstantsUtil
                        .popupToastByText(this,
                                "sorry,获取用户做题信息失败，无法继续使用！");
                return true;
            }
            String strUserInfoSession = VeldetroApplication.getInstance()
                    .getUserInfoSession();
            if (TextUtils.isEmpty(strUserInfoSession)) {
                reLoadUserInfo();
                return true;
            }
        }
        return false;
    }

    // 在server完成对信息同步
    private void loginInServer() {
        boolean bReget = VeldetroApplication.getInstance().regetUserInfo();
        if (bReget == false) {
            keyBack();
            return;
        }
        boolean bFailed;
        bFailed = CustomManager.getInstance().loginInServer(this, mHandler);
        if (bFailed) {
            try {
                VeldetroApplication.getInstance().logbackup();
                Dialog mAlertDialog;
                mAlertDialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.attention)
                        .setMessage("sorry，服务器异常,请稍候重试!")
                        .setPositiveButton(R.string.server_exception_retry,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        loginInServer();
                                    }

                                })
                        .setNegativeButton(R.string.server_exception_exit,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        keyBack();
                                    }

                                }).create();
                if (mAlertDialog != null) {
                    mAlertDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ConstantsUtil.popupToastByText(this, "sorry，服务器异常,请稍候重试!");
            }
        }
    }

    // 获取服务器返回的用户信息
    private void refreshLoginInfo() {
        if (loginResultJsonRecord != null
                && loginResultJsonRecord.isbUsccess() == true) {
            // The session is kept in memory and under the token key in preferences, so
            // reLoadUserInfo can restore it on a later start. The user database copy is updated
            // only when a manager exists.
            VeldetroApplication.getInstance().setUserInfoSession(
                    loginResultJsonRecord.getStrSession());
            SharedPreferences settings = getSharedPreferences(
                    "MyPrefsFile", 0);
            SharedPreferences.Editor edit = settings.edit();
            edit.putString("www.cyvofen.com.token",
                    loginResultJsonRecord.getStrSession());
            // An auth count id of 0 is not written, so any value saved earlier stays in
            // preferences and in the application.
            if (loginResultJsonRecord.getiAuthCountId() != 0) {
                edit.putInt("www.cyvofen.com.dakaauthid",
                        loginResultJsonRecord.getiAuthCountId());
                VeldetroApplication.getInstance().setiAuthCountId(
                        loginResultJsonRecord.getiAuthCountId());
            }
            edit.commit();
            if (VeldetroApplication.getInstance().getUserDBManager() != null) {
                VeldetroApplication.getInstance().getUserDBManager()
                        .modifyUserSession(
                                loginResultJsonRecord.getStrSession(),
                                loginResultJsonRecord.getStrUserName());
            }
            // The saved study mode is read here: 1 gives study type 1; 2 sets auto-play with study
            // type 1; 3 sets no-sensor auto-play with study type 1; any other value, including the
            // default 0, gives study type 0. resetReviewSuccess writes 2, 3 or 1 under the same
            // key, so a later login restores the same mode.
            int iExampleMode = settings.getInt("www.cyvofen.com.studymode",
                    0);
            if (iExampleMode == 1) {
                VeldetroApplication.getInstance().setiStudyType(1);
            } else if (iExampleMode == 2) {
                VeldetroApplication.getInstance().setbAutoPlayMode(true);
                VeldetroApplication.getInstance().setiStudyType(1);

                try {
                    if (VeldetroApplication.getInstance().isbAutoPlayMode()) {
                        // FLAG_KEEP_SCREEN_ON keeps the display awake while words play on their
                        // own. Errors from getWindow are only logged.
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (iExampleMode == 3) {
                VeldetroApplication.getInstance().setbAutoPlayInNoSensorMode(
                        true);
                VeldetroApplication.getInstance().setiStudyType(1);

                try {
                    if (VeldetroApplication.getInstance().isbAutoPlayMode()) {
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                VeldetroApplication.getInstance().setiStudyType(0);
            }
            // Ad info is refreshed and mRunnable runs after 500 ms, with the progress dialog flag
            // set to true first.
            reloadAdInfo();
            bDisplayProgressDialog = true;
            mHandler.postDelayed(mRunnable, 500);
        } else if(loginResultJsonRecord == null){
            try {
                VeldetroApplication.getInstance().logbackup();
                Dialog mAlertDialog;
                mAlertDialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.attention)
                        .setMessage("sorry，服务器异常,请稍候重试!")
                        .setPositiveButton(R.string.server_exception_retry,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        loginInServer();
                                    }

                                })
                        .setNegativeButton(R.string.server_exception_exit,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        keyBack();
                                    }

                                }).create();
                if (mAlertDialog != null) {
                    mAlertDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ConstantsUtil.popupToastByText(this, "sorry，服务器异常,请稍候重试!");
            }
        }else {
            int iMessageType = loginResultJsonRecord.getiMessageType();
            String strMessage = loginResultJsonRecord.getStrMessage();
            // Types 20 and 0 show the server's text only when it is not empty. Types not listed
            // show nothing, but logout still runs.
            if (iMessageType == 20
                    || iMessageType == 0) {
                if (TextUtils.isEmpty(strMessage) == false) {
                    ConstantsUtil.popupToastByText(this, strMessage);
                }
            } else if (iMessageType == 11
                    || iMessageType == 12) {
                ConstantsUtil.popupToastByText(this, "用户名或密码错误!");
            } else if (iMessageType == 13
                    || iMessageType == 14) {
                ConstantsUtil.popupToastByText(this, "sina weibo login expired!");
            } else if (iMessageType == 3) {
                ConstantsUtil.popupToastById(this,
                        R.string.email_format_error_from_server);
            } else if (iMessageType == 4) {
                ConstantsUtil.popupToastById(this,
                        R.string.password_format_error_from_server);
            } else if (iMessageType == 2) {
                ConstantsUtil.popupToastById(this,
                        R.string.email_has_exist_error_from_server);
            }
            logout();
        }
    }

    // 登出
    private void logout() {
        UserInformationRecord userInfo = VeldetroApplication.getInstance()
                .getUserDBManager().getUserInforRecord();
        boolean bHaveUserRecord = userInfo == null ? false : true;
        if (bHaveUserRecord == true) {
            SharedPreferences settings = getSharedPreferences(
                    "MyPrefsFile", 0);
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
            // The login type int is turned into a String, so the intro page must read this extra
            // as a String.
            in.putExtra("pre_login_type", "" + userInfo.getiLoginType());
            startActivity(in);
            finish();
            this.overridePendingTransition(R.anim.push_right_in,
                    R.anim.push_left_out);
        }

    }

    // 重新获取服务器上广告信息
    private void reloadAdInfo() {
        GetAdinformationThread mThread = new GetAdinformationThread(mHandler);
        mThread.start();
    }

    // 重新获取用户信息及最后做题信息
    private void reLoadUserInfo() {
        SharedPreferences settings = getSharedPreferences(
                "MyPrefsFile", 0);
        String strUserInfoSession = settings.getString(
                "www.cyvofen.com.token", "");
        if (TextUtils.isEmpty(strUserInfoSession) == false) {
            VeldetroApplication.getInstance().setUserInfoSession(
                    strUserInfoSession);
            boolean bReget = VeldetroApplication.getInstance().regetUserInfo();
            if (bReget == false) {
                return;
            }
            int iExampleMode = settings.getInt("www.cyvofen.com.studymode",
                    0);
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


    @SuppressLint("DefaultLocale")
    private boolean DoOneExampleFinishrefreshTopInfomation(int iLeft,
                                                           int iReview, boolean bServerResponse) {

        return false;
    }

    // Does nothing while a download runs. It switches to study type 1 and stores study mode 2, 3
    // or 1 from the current auto-play flags, then reloads examples with an empty argument.
    private void resetReviewSuccess() {
        if (VeldetroApplication.getInstance().isbDownloading() == false) {
            VeldetroApplication.getInstance().setiStudyType(1);
            ExamPatternManager.getInstance().changeSyudyMode();
            SharedPreferences settings = getSharedPreferences(
                    "MyPrefsFile", 0);
            SharedPreferences.Editor edit = settings.edit();
            if (VeldetroApplication.getInstance().isbAutoPlayMode()) {
                edit.putInt("www.cyvofen.com.studymode",
                        2);
            } else if (VeldetroApplication.getInstance()
                    .isbAutoPlayInNoSensorMode()) {
                edit.putInt("www.cyvofen.com.studymode",
                        3);
            } else {
                edit.putInt("www.cyvofen.com.studymode",
                        1);
            }
            edit.commit();
            reloadExample("");
        }
    }

    // Sets the study-or-reviewing flag to false, asks for offline check-in days to be computed
    // again, and opens WXEntryActivity. Combo data is posted only for study type 0. Then the wiki
    // flag is cleared and this activity finishes.
    private void daka() {
        if (bShowDaka == false) {
            if (bShowDaka == false) {
                bShowDaka = true;
            }
            VeldetroApplication.getInstance().setbStudyOrReviewing(false);
            VeldetroApplication.getInstance()
                    .setbOffLineDakaNeedRepeatcomputerDays(true);
            Intent in = new Intent(this, WXEntryActivity.class);
            startActivity(in);
            if(VeldetroApplication.getInstance().getiStudyType() == 0){
                VeldetroApplication.getInstance().postUpdateComboData();
            }
            VeldetroApplication.getInstance().setbPreExampleIsWiki(false);
            finish();
            this.overridePendingTransition(R.anim.push_right_in,
                    R.anim.push_left_out);
        }

    }


    @SuppressLint("DefaultLocale")
    private boolean DoReviewFinishrefreshTopInfomation(int iLeft, int iReview) {
        return false;
    }


    // Offline, words come from local data and the result is handed on through mHandler. Online
    // with bFirst and a group already loaded, it resumes when unstudied words remain, or waits
    // while a download runs. Otherwise, with bUseTask, it starts the group task.
    public boolean getOneGroupExampleRecord(boolean bFirst, boolean bUseTask) {
        boolean bNoInternetUse = VeldetroApplication.getInstance()
                .isbNoInternetUse();
        if (bNoInternetUse == true) {
            int iNotStudyProblemCount = ExamPatternManager.getInstance()
                    .getiOneGroupProblemNotStudyCount();
            int iAllReviewIdCount = ExamPatternManager.getInstance()
                    .getiLeftWordCount();
            if (iNotStudyProblemCount > 0) {
                if (iAllReviewIdCount > 0) {
                    if (DoReviewFinishrefreshTopInfomation(iAllReviewIdCount, 0)) {
                        return true;
                    }
                } else {
                    Message messageLogin = new Message();
                    messageLogin.what = 302;
                    mHandler.sendMessage(messageLogin);
                }
                return false;
            } else {
                // On the first call with no review count, the count comes from the local word
                // list.
                if (iAllReviewIdCount == 0 && bFirst == true) {
                    iAllReviewIdCount = VeldetroApplication.getInstance()
                            .getLocalWordProblemInfoRecordArrayList();
                }
                if (iAllReviewIdCount > 0) {
                    if (DoReviewFinishrefreshTopInfomation(iAllReviewIdCount, 0)) {
                        return true;
                    }
                    // Records read from SQL are appended to the list held by ExamPatternManager,
                    // not swapped in. Auto-play modes get message 378 carrying the new list; other
                    // modes get 302.
                    ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList = new ArrayList<OneProblemInfoRecord>();
                    VeldetroApplication.getInstance()
                            .getOneGroupExampleRecordFromSql(
                                    oneGroupProblemInfoRecordArrayList);
                    if (oneGroupProblemInfoRecordArrayList.size() > 0) {
                        ExamPatternManager
                                .getInstance()
                                .getOneGroupProblemInfoRecordArrayList()
                                .addAll(oneGroupProblemInfoRecordArrayList);
                        if (VeldetroApplication.getInstance().isbAutoPlayMode()
                                || VeldetroApplication.getInstance()
                                .isbAutoPlayInNoSensorMode()) {
                            Message messageLogin = new Message();
                            messageLogin.what = 378;
                            messageLogin.obj = oneGroupProblemInfoRecordArrayList;
                            mHandler.sendMessage(messageLogin);
                        } else {
                            Message messageLogin = new Message();
                            messageLogin.what = 302;
                            mHandler.sendMessage(messageLogin);
                        }
                        return false;
                    }
                } else {
                    // On later calls with nothing left, the review-finish path decides the result.
                    // On the first call an empty list means loading failed, so a toast is shown
                    // and the activity is left.
                    if (bFirst == false) {
                        return DoReviewFinishrefreshTopInfomation(0, 0);
                    } else {
                        ConstantsUtil.popupToastByText(this, "sorry,获取学习列表失败！");
                    }
                }
                keyBack();
                return true;
            }
        } else {
            if (bFirst == true
                    && ExamPatternManager.getInstance()
                    .getOneGroupProblemInfoRecordArrayList() != null
                    && ExamPatternManager.getInstance()
                    .getOneGroupProblemInfoRecordArrayList().size() > 0) {
                int iNotStudyProblemCount = ExamPatternManager.getInstance()
                        .getiOneGroupProblemNotStudyCount();
                if (iNotStudyProblemCount > 0) {
                    Message messageLogin = new Message();
                    messageLogin.what = 302;
                    mHandler.sendMessage(messageLogin);
                    return true;
                } else if (VeldetroApplication.getInstance()
                        .isbDownloading() == true) {
                    return true;
                }
            }
            if (bUseTask == true) {
                // The running-task check keeps a second group task from starting. logbackup runs
                // every time bUseTask is true.
                if (VeldetroApplication.getInstance()
                        .isbTaskGetOneGrouping() == false) {
                    VeldetroApplication.getInstance().beginOneGroupProblemTask();
                }
                VeldetroApplication.getInstance().logbackup();
            }
            return true;
        }
    }


    // Offers only OK, which leaves through keyBack. If the dialog cannot be built or shown, a
    // toast reports the error instead.
    private void serverException() {
        try {
            VeldetroApplication.getInstance().logbackup();
            Dialog mAlertDialog;
            mAlertDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.attention)
                    .setMessage("sorry，服务器异常,请稍候重试!")
                    .setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    keyBack();
                                }

                            }).create();
            mAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            ConstantsUtil.popupToastByText(this, "sorry，服务器异常,请稍候重试!");
        }
    }

}
