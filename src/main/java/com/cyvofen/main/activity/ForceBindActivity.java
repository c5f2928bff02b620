/*
 * Holds a user who must bind an account on this screen until they bind a phone, QQ or WeChat
 * account or log out. Binding is required while there is no current user or its login type is 3.
 * onResume closes the screen once that check fails, and back only hides the task while it holds.
 * The QQ and WeChat buttons go through bindAccount, whose Thrift server errors open a dialog
 * offering logout. logout clears the session on an IO thread, then opens the introduction page and
 * asks all other screens to finish.
 */
package com.cyvofen.main.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.cyvofen.base.BaseActivity;
import com.cyvofen.client.business.auth.QQAuthHelper;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.client.business.util.ActivityFinishReceiverHelper;
import com.cyvofen.client.business.widget.CommonDialog;
import com.cyvofen.client.business.widget.LoadingDialog;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.main.auth.PhoneBindActivity;
import com.cyvofen.main.settings.usercenter.AccountBindingMgr;
import com.cyvofen.main.utils.DialogUtils;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.databinding.ActivityForcebindBinding;

import java.util.concurrent.Callable;

import org.apache.thrift.TException;
import org.apache.thrift.transport.TTransportException;

import rx.Subscription;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 强制绑定页面：需要绑定时不能返回，只能绑定手机、QQ或微信，或者退出登录。
 */
public class ForceBindActivity extends BaseActivity {
    public static final String TAG = "ForceBindActivity";

    /**
     * Starts the screen with a plain intent carrying no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ForceBindActivity.class);
        context.startActivity(intent);
    }

    /**
     * Created in buildContentView as non-cancelable, so onCreate must run before bindAccount or
     * logout can show it.
     */
    private LoadingDialog progressDialog;

    /**
     * Keeps the running bind so a repeated tap cancels the earlier request, and onDestroy can
     * cancel it too.
     */
    private Subscription bindSubscription;

    private Subscription logoutSubscription;

    /**
     * Receives "qq" or "weixin" from the button listeners, shows the blocking progress dialog, and
     * replaces any bind still in flight with a new one.
     */
    private void bindAccount(final String account) {
        progressDialog.show();
        if (bindSubscription != null && !bindSubscription.isUnsubscribed()) {
            bindSubscription.unsubscribe();
        }
        // Callbacks run on the main thread because they show toasts, dismiss the dialog and finish
        // the activity.
        bindSubscription = AccountBindingMgr.inst().bind(account, this).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Logger2.e(TAG, "", e);
                // Unwraps one level so that, for example, a RuntimeException wrapping a
                // TTransportException still gets the network-error toast.
                if (e.getCause() instanceof TException) {
                    e = e.getCause();
                }

                // TTransportException extends TException, so it must be tested first or network
                // failures would open the logout dialog instead.
                if (e instanceof TTransportException) {
                    Toast.makeText(ForceBindActivity.this, R.string.network_error_retry_later, Toast.LENGTH_SHORT).show();
                } else if (e instanceof TException) {
                    showBindDialog(account);
                } else if (e instanceof AccountBindingMgr.AuthExcetption) {
                    Toast.makeText(ForceBindActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(Void aVoid) {
                // Success is reported only through onNext, since onCompleted does nothing;
                // finishing returns to whatever screen launched this one.
                Toast.makeText(ForceBindActivity.this, R.string.user_center_bind_success, Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Any login type other than 3 counts as bound, and no current user counts as unbound.
     */
    private boolean isBindRequired() {
        UserRecord user = ActivityGuard.getInstance().getCurrentUser();
        if (user == null) {
            return true;
        } else {
            return user.getLoginType() == 3;
        }
    }

    private View buildContentView() {
        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);

        ActivityForcebindBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_forcebind, null, false);
        // The binding's confirm slot goes to phone, dismiss to QQ and cancel to WeChat.
        binding.setConfirmClickListener(new PhoneBindListener());
        binding.setDismissClickListener(new QqBindListener());
        binding.setCancelClickListener(new WeixinBindListener());
        return binding.getRoot();
    }

    private class PhoneBindListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Phone binding runs in its own screen; this screen sees the outcome only through the
            // isBindRequired check in onResume.
            PhoneBindActivity.start(ForceBindActivity.this, true, ActivityGuard.getInstance().getCurrentUser());
        }
    }

    private class QqBindListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            bindAccount("qq");
        }
    }

    private class WeixinBindListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            bindAccount("weixin");
        }
    }

    /**
     * Maps "weixin" to the WeChat label, "qq" to the QQ label and any other value to the phone
     * label, which the message then uses twice.
     */
    private void showBindDialog(String currentAccount) {
        String currentDes;
        if ("weixin".equals(currentAccount)) {
            currentDes = getString(R.string.user_center_account_wechat);
        } else if ("qq".equals(currentAccount)) {
            currentDes = getString(R.string.user_center_account_qq);
        } else {
            currentDes = getString(R.string.user_center_account_phone);
        }

        // The negative button only dismisses, leaving the user on this screen; the positive one
        // starts logout.
        new CommonDialog.AlertDialogBuilder(this).setTitle(R.string.force_dialog_title)
                .setMessage(getString(R.string.force_dialog_message, currentDes, currentDes))
                .setNegativeButton(R.string.force_dialog_i_know, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.force_dialog_login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                    }
                }).create().show();
    }

    private void logout() {
        // The user is captured before logging out so the introduction page can still be given the
        // last account afterwards.
        final UserRecord record = ActivityGuard.getInstance().getCurrentUser();

        if (logoutSubscription != null && !logoutSubscription.isUnsubscribed()) {
            logoutSubscription.unsubscribe();
        }

        progressDialog.show();
        // DialogUtils.logout runs on an IO thread, and the null the callable returns is what
        // onNext receives to do the UI work.
        logoutSubscription = Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                DialogUtils.logout(ForceBindActivity.this);
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                // On failure the user stays here with the dialog gone and a failure toast.
                progressDialog.dismiss();
                Toast.makeText(ForceBindActivity.this, R.string.user_center_logout_failed, Toast.LENGTH_SHORT).show();
                Logger2.e("", "logout failed.", e);
            }

            @Override
            public void onNext(Object o) {
                progressDialog.dismiss();

                Intent intent = new Intent(ForceBindActivity.this, IntroductionPageActivity.class);
                if (record != null) {
                    // For login type 3 the account slot in the "last login" text is left empty,
                    // while every other type shows record.getUser().
                    String lastAccount = ForceBindActivity.this.getString(R.string.last_login, record.getVerboseLoginType(),
                            record.getLoginType() == 3 ? "" : record.getUser());

                    intent.putExtra("extra_last_account", lastAccount);
                    intent.putExtra("extra_last_account_name", record.getUser());
                    Logger2.d("test", "lastAccount " + lastAccount);

                    // Only login types 0 and 6 store the user name under pref_last_bcz_account.
                    if (record.getLoginType() == 0 || 6 == record.getLoginType()) {
                        PrefsHelper.putString("pref_last_bcz_account", record.getUser());
                    }
                }

                // The introduction page is started before this screen finishes, and the finish-all
                // broadcast then closes the remaining screens.
                ForceBindActivity.this.startActivity(intent);
                ForceBindActivity.this.finish();
                ActivityFinishReceiverHelper.notifyFinishAll(ForceBindActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards results to QQAuthHelper so a QQ authorisation launched during binding can
        // deliver its outcome.
        QQAuthHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (isBindRequired()) {
            // While binding is required, back moves the whole task to the background instead of
            // closing, so the screen cannot be skipped.
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Touches outside the window do not finish the screen.
        setFinishOnTouchOutside(false);

        View contentView = buildContentView();
        setContentView(contentView);

        // The window is forced to fill the screen in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume, for example after returning from phone binding, so the screen
        // closes as soon as a bound user exists.
        if (!isBindRequired()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending work is cancelled so its callbacks never touch the dialog or toasts of a
        // destroyed activity.
        if (bindSubscription != null && !bindSubscription.isUnsubscribed()) {
            bindSubscription.unsubscribe();
        }
        if (logoutSubscription != null && !logoutSubscription.isUnsubscribed()) {
            logoutSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
