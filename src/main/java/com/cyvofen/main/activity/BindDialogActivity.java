/*
 * Shows a full-window prompt asking the current user to bind a phone, QQ or WeChat account, and
 * closes itself on resume once binding is no longer needed. The phone choice opens
 * PhoneBindActivity, while the QQ and WeChat choices call bindAccount, which runs
 * AccountBindingMgr's bind and reacts on the main thread. A Thrift server error during binding
 * leads to a dialog that can call logout. logout runs the logout off the main thread, then opens
 * IntroductionPageActivity with the last account details and asks other activities to finish.
 * progressDialog is created in buildContentView from onCreate, so it exists before either bind or
 * logout can run.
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
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.databinding.ActivityBindDialogBinding;

import java.util.concurrent.Callable;

import org.apache.thrift.TException;
import org.apache.thrift.transport.TTransportException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class BindDialogActivity extends BaseActivity {
    public static final String TAG = "ForceBindActivity";

    /**
     * Non-cancelable loading dialog that bindAccount and logout show while their work runs; their
     * result handlers dismiss it.
     */
    private LoadingDialog progressDialog;

    /**
     * Starts the screen with a plain intent and no extras, because everything it needs comes from
     * ActivityGuard's current user.
     */
    public static void start(Context context) {
        final Intent intent = new Intent(context, BindDialogActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts binding the given type, which the click listeners pass as "qq" or "weixin". Any bind
     * still in progress is cancelled first, so only one result can reach this screen. Results are
     * observed on the main thread because the handlers show toasts and dialogs.
     */
    private void bindAccount(final String type) {
        progressDialog.show();
        if (bindSubscription != null && !bindSubscription.isUnsubscribed()) {
            bindSubscription.unsubscribe();
        }
        bindSubscription = AccountBindingMgr.inst().bind(type, BindDialogActivity.this).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Void>() {
            // Not an RxJava callback: onNext calls it, so a successful bind toasts, closes the
            // loading dialog and finishes the screen.
            public void onBindSuccess(Void unused) {
                Toast.makeText(BindDialogActivity.this, R.string.user_center_bind_success, Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                finish();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Logger2.error(TAG, "", e);

                // Unwraps one level when the cause is a Thrift exception, so the checks below see
                // the Thrift error itself. Transport failures give a retry toast, other Thrift
                // errors open the dialog offering to log in again, and AuthExcetption shows its
                // own message. Any other error only closes the loading dialog and is logged.
                if (e.getCause() instanceof TException) {
                    e = e.getCause();
                }

                if (e instanceof TTransportException) {
                    Toast.makeText(BindDialogActivity.this, R.string.network_error_retry_later, Toast.LENGTH_SHORT).show();
                } else if (e instanceof TException) {
                    showForceBindDialog(type);
                } else if (e instanceof AccountBindingMgr.AuthExcetption) {
                    Toast.makeText(BindDialogActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(Void aVoid) {
                onBindSuccess(aVoid);
            }
        });
    }

    /**
     * True when there is no current user or the user's login type is 3; onResume finishes the
     * screen whenever this is false.
     */
    private boolean needsForceBind() {
        final UserRecord user = ActivityGuard.getInstance().getCurrentUser();
        return user == null ? true : (user.getLoginType() == 3 ? true : false);
    }

    /**
     * Creates progressDialog, so it must run before any bind or logout. The layout's positive,
     * negative and text handlers map to phone, QQ and WeChat binding, and a click on the dialog
     * area itself closes the screen.
     */
    private View buildContentView() {
        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);

        final ActivityBindDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_bind_dialog, null, false);
        binding.setPositiveClickListener(new BindPhoneClickListener());
        binding.setNegativeClickListener(new QQBindClickListener());
        binding.setTextClickListener(new WeChatBindClickListener());
        binding.setDialogClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        return binding.getRoot();
    }

    /**
     * Any type other than "weixin" or "qq" is shown as the phone account, and the chosen name
     * fills both placeholders of the message. The first button only closes the dialog; the second
     * logs out.
     */
    private void showForceBindDialog(String currentType) {
        final String type;
        if ("weixin".equals(currentType)) {
            type = getString(R.string.user_center_account_wechat);
        } else if ("qq".equals(currentType)){
            type = getString(R.string.user_center_account_qq);
        } else {
            type = getString(R.string.user_center_account_phone);
        }

        new CommonDialog.AlertDialogBuilder(this)
                .setTitle(R.string.force_dialog_title)
                .setMessage(getString(R.string.force_dialog_message, type, type))
                .setPositiveButton(R.string.force_dialog_i_know, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.force_dialog_login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        logout();
                    }
                })
                .create().show();
    }

    private void logout() {
        // Captured before the logout runs, so the success handler uses the user who was signed in
        // when logout started.
        final UserRecord user = ActivityGuard.getInstance().getCurrentUser();
        if (logoutSubscription != null && !logoutSubscription.isUnsubscribed()) {
            logoutSubscription.unsubscribe();
        }
        progressDialog.show();
        // DialogUtils.logout runs on an IO thread, and the callable returns no value. Success is
        // handled in onNext and a thrown exception in onError, both on the main thread.
        logoutSubscription = Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                com.cyvofen.main.utils.DialogUtils.logout(BindDialogActivity.this);
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(BindDialogActivity.this, R.string.user_center_logout_failed, Toast.LENGTH_SHORT).show();
                Logger2.error("", "logout failed.", e);
            }

            @Override
            public void onNext(Object o) {
                progressDialog.dismiss();

                // The last-login text uses the verbose login type and the user name, leaving the
                // name blank for login type 3, and both go to IntroductionPageActivity as extras.
                // Login types 0 and 6 also store the name under pref_last_bcz_account.
                final Intent intent = new Intent(BindDialogActivity.this, IntroductionPageActivity.class);
                if (user != null) {
                    String last_login = getString(R.string.last_login, user.getVerboseLoginType(),
                            user.getLoginType() == 3 ? "" : user.getUser());
                    intent.putExtra("extra_last_account", last_login);
                    intent.putExtra("extra_last_account_name",
                            user.getUser());
                    Logger2.debug("test", "lastAccount " + last_login);
                    if (user.getLoginType() == 0 || user.getLoginType() == 6) {
                        PrefsHelper.putString("pref_last_bcz_account", user.getUser());
                    }
                }
                // Opens the introduction screen before finishing this one, then asks
                // ActivityFinishReceiverHelper to finish the other activities.
                startActivity(intent);
                finish();
                ActivityFinishReceiverHelper.notifyFinishAll(BindDialogActivity.this);
            }
        });
    }

    /**
     * Applies business_no_fade as both enter and exit animation on every finish, including those
     * from a successful bind, onResume and logout.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(com.cyvofen.gameshow.R.anim.business_no_fade, com.cyvofen.gameshow.R.anim.business_no_fade);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result this screen receives is also passed to the QQAuthHelper singleton.
        QQAuthHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(buildContentView());
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().setLayout(-1,-1);
    }

    /**
     * Handles for the running bind and logout work. Each one is cancelled before a new request of
     * the same kind starts, and again in onDestroy, so no callback reaches a destroyed activity.
     */
    private Subscription bindSubscription;
    private Subscription logoutSubscription;

    @Override
    protected void onDestroy() {
        if (bindSubscription != null && !bindSubscription.isUnsubscribed()) {
            bindSubscription.unsubscribe();
        }
        if (logoutSubscription != null && !logoutSubscription.isUnsubscribed()) {
            logoutSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rechecked on every resume, so when the user returns from another screen, such as
        // PhoneBindActivity, and binding is no longer needed, this screen closes.
        if (!needsForceBind()) {
            finish();
        }
    }

    private class BindPhoneClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            final UserRecord user = ActivityGuard.getInstance().getCurrentUser();
            // Passes true and the current user, which may be null, to PhoneBindActivity; this
            // screen does not wait for a result.
            PhoneBindActivity.start(BindDialogActivity.this, true, user);
        }
    }

    private class QQBindClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            bindAccount("qq");
        }
    }

    private class WeChatBindClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            bindAccount("weixin");
        }
    }

}
