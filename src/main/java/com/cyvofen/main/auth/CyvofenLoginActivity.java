/*
 * Login screen that signs a user in with an account and password or through a third-party (Weibo)
 * authorization, then finishes itself on success. Both paths share one in-memory login lock, a
 * flag plus its timestamp: acquiring it shows the loading dialog, and the handlers for validation
 * failure, cancellation, errors and success release it. Password logins build a UserRecord and
 * pass it to DialogUtils.login with a LoginCallback. Third-party logins go through
 * ThirdPartyAuthDelegate; ThirdPartyListener turns the result into a UserRecord and queues a
 * LoginRequest on ThriftRequestManager. Callbacks and the request hold the activity weakly and do
 * nothing once it is gone.
 */
package com.cyvofen.main.auth;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvofen.client.business.auth.login.ThirdPartyAuthDelegate;
import com.cyvofen.client.business.auth.login.ThirdPartyUserInfo;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.client.business.thrift.ThriftRequest;
import com.cyvofen.client.business.thrift.ThriftRequestManager;
import com.cyvofen.client.business.util.ActivityFinishReceiverHelper;
import com.cyvofen.client.business.util.AuthCallback;
import com.cyvofen.client.business.util.StringUtil;
import com.cyvofen.client.business.util.SystemUtil;
import com.cyvofen.client.business.widget.CommonDialog;
import com.cyvofen.client.business.widget.EmailAutoCompleteEditText;
import com.cyvofen.client.business.widget.LoadingDialog;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.main.activity.UserFetchActivity;
import com.cyvofen.main.utils.DialogUtils;
import com.cyvofen.main.utils.EmergencyNotifier;
import com.cyvofen.online.thrift.basic.LogicException;
import com.cyvofen.online.unified_user_service.UnifiedUserService;
import com.veldetro.andriod.card.R;

import java.lang.ref.WeakReference;

import org.apache.thrift.TServiceClient;
import org.apache.thrift.transport.TTransportException;

/**
 * Also acts as the click listener for every button and the touch listener for the content view;
 * onClick dispatches by view id.
 */
public class CyvofenLoginActivity extends UserFetchActivity.AbstractTransmitActivity implements View.OnClickListener, View.OnTouchListener {

    public static final String TAG = "CyvofenLoginActivity";
    /**
     * Milliseconds after which a held login lock counts as stale: a lock taken at t=1000 blocks
     * further attempts until t=11000 and can be taken over from then on.
     */
    private static final int LOCK_TIMEOUT = 10000;
    private EmailAutoCompleteEditText accountEt;
    private EditText passwordEt;

    private View clearAccountButton;
    private View clearPasswordButton;
    private ImageView pwdSeeButton;

    private Button loginButton;

    private LoadingDialog dialog;
    private ActivityFinishReceiverHelper finishReceiver;

    /**
     * False while the password is masked; flipped by the see button in onClick.
     */
    private boolean pwdSeeVisibility = false;

    private EmergencyNotifier authHelper;

    /**
     * Set by tryAcquireLoginLock and cleared by releaseLoginLock. loginLockMillis records when the
     * lock was last taken or restamped and is left as is on release, which does no harm because
     * acquisition checks loginLocked first.
     */
    private boolean loginLocked = false;
    private long loginLockMillis = 0;

    /**
     * Keeps the listener for the latest third-party attempt strongly reachable from the activity;
     * each new attempt replaces it.
     */
    private ThirdPartyListener thirdPartyListener;

    /**
     * If the caller is itself a transmit activity, it applies its fetch-user extras to the intent
     * so the fetch context carries over to this screen; any other context starts the screen with a
     * plain intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CyvofenLoginActivity.class);
        if (context instanceof UserFetchActivity.AbstractTransmitActivity) {
            UserFetchActivity.AbstractTransmitActivity transmitActivity = (UserFetchActivity.AbstractTransmitActivity) context;
            transmitActivity.applyFetchUserExtras(intent);
        }
        context.startActivity(intent);
    }

    /**
     * Receives the third-party authorization outcome. The activity is held weakly, so the listener
     * does not keep a finished activity reachable, and each callback does nothing once the
     * activity has been collected.
     */
    private static class ThirdPartyListener implements ThirdPartyAuthDelegate.ThirdPartyLoginListener {

        final WeakReference<CyvofenLoginActivity> activityRef;

        ThirdPartyListener(CyvofenLoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onComplete(ThirdPartyUserInfo userInfo) {
            final CyvofenLoginActivity activity = activityRef.get();
            if (activity != null) {
                Logger2.info(TAG, "third party auth success: " + userInfo);
                // The lock stays held through the server login and is released on its success or
                // error; restamping it makes the timeout count from here. sendLoginRequest shows the
                // dialog itself without taking the lock again.
                activity.loginLockMillis = System.currentTimeMillis();
                // The third-party profile is converted to a UserRecord and cached before the
                // server login; onError clears that cache, while onCancel leaves it untouched.
                final UserRecord record = ThirdPartyUserInfo.thirdPartyInfoToUserRecord(userInfo);
                ThirdPartyUserInfo.saveThirdPartyLoginCache(activity, userInfo);
                activity.sendLoginRequest(record);
            }
        }

        @Override
        public void onCancel() {
            final CyvofenLoginActivity activity = activityRef.get();
            if (activity != null) {
                activity.releaseLoginLock();
                Toast.makeText(activity, "取消认证", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(Throwable e) {
            final CyvofenLoginActivity activity = activityRef.get();
            if (activity != null) {
                Logger2.warn(TAG, "third party auth failed: " + e.getMessage());
                activity.releaseLoginLock();
                ThirdPartyUserInfo.clearThirdPartyLoginCache(activity);
                Toast.makeText(activity, "认证失败 " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 with RESULT_OK carries a "reset_account" extra. A non-empty value
        // replaces the account field, and through LoginTextWatcher this also updates the login and
        // clear buttons.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            String accountToLogin = data.getStringExtra("reset_account");
            if (!TextUtils.isEmpty(accountToLogin)) {
                accountEt.setText(accountToLogin);
            }
        } else {
            // Taken before delegating so that a restamp by ThirdPartyListener.onComplete during
            // the delegate call shows up as a changed value in the check below.
            long lockMillis = loginLockMillis;
            ThirdPartyAuthDelegate.onActivityResult(this, requestCode, resultCode, data);
            // For request code 1 the lock is released here, in addition to any listener callback,
            // unless a successful auth handed it on to the server login.
            if (requestCode == 1 && loginLockMillis == lockMillis) {
                releaseLoginLock();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.cyvofen.gameshow.R.id.back:
                finish();
                break;
            case R.id.account_clear:
                accountEt.setText(null);
                accountEt.requestFocus();
                break;
            case R.id.password_clear:
                passwordEt.setText(null);
                passwordEt.requestFocus();
                break;
            case R.id.see:
                if (!pwdSeeVisibility) {
                    // The class and variation constants occupy distinct bits, so adding them gives
                    // the same value as OR-ing them.
                    passwordEt.setInputType(InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    pwdSeeButton.setImageResource(com.cyvofen.gameshow.R.drawable.password_btn_display_normal_default);
                    pwdSeeVisibility = true;
                } else {
                    passwordEt.setInputType(InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pwdSeeButton.setImageResource(com.cyvofen.gameshow.R.drawable.password_btn_hide_normal_default);
                    pwdSeeVisibility = false;
                }
                // Puts the caret after the last character once the input type has changed.
                passwordEt.setSelection(passwordEt.getText().length());

                break;
            case R.id.login:
                attemptLogin();
                break;
            case R.id.go_register:
                openRegister();
                break;
            case R.id.forget_password:
                ForgetPasswordActivity.start(this, accountEt.getText().toString(), true);
                break;
            // Starts the third-party path, which takes the same lock as the password path, so the
            // two cannot run at once until the lock is released or goes stale.
            case R.id.login_weibo:
                startThirdPartyLogin();
                break;
        }
    }

    /**
     * One instance is attached to each field. It ignores the edited text and rereads both fields,
     * so the result is the same whichever field changed.
     */
    private class LoginTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Login stays disabled until both fields are non-empty. Whitespace-only input passes
            // this check, so attemptLogin checks again after trimming.
            if (TextUtils.isEmpty(accountEt.getText()) || TextUtils.isEmpty(passwordEt.getText())) {
                loginButton.setEnabled(false);
            } else {
                loginButton.setEnabled(true);
            }

            clearAccountButton.setVisibility(TextUtils.isEmpty(accountEt.getText()) ?
                    View.GONE : View.VISIBLE);
            clearPasswordButton.setVisibility(TextUtils.isEmpty(passwordEt.getText()) ?
                    View.GONE : View.VISIBLE);
        }
    }

    /**
     * Result handler for the password path, passed to DialogUtils.login. It routes success to
     * onLoginSuccess and failures to handleLoginError, and both of those release the lock.
     */
    private static class LoginCallback extends AuthCallback {

        final WeakReference<CyvofenLoginActivity> activityRef;

        LoginCallback(CyvofenLoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected void onSuccess(Object result) {
            // The result is cast to UserRecord; onRecordReceived does not use the record beyond
            // signalling success.
            onRecordReceived((UserRecord) result);
        }

        @Override
        protected void onError(Throwable e) {
            CyvofenLoginActivity act = activityRef.get();
            if (act != null) {
                act.handleLoginError((Exception) e);
                Log.e(TAG, "cyvofen login error " + Log.getStackTraceString(e));
            }
        }

        protected void onRecordReceived(UserRecord record) {
            CyvofenLoginActivity act = activityRef.get();
            if (act != null) {
                Log.d(TAG, "cyvofen login sucess");
                act.onLoginSuccess();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The finish receiver and EmergencyNotifier are set up before the intercept check, so
        // onDestroy can unregister and detach them even when onCreate returns early.
        finishReceiver = new ActivityFinishReceiverHelper(this);
        finishReceiver.register();

        authHelper = new EmergencyNotifier(this);

        // When ActivityGuard intercepts, the layout is never set and every view field and the
        // dialog stay null.
        if (ActivityGuard.getInstance().shouldIntercept(this)) {
            return;
        }

        setContentView(R.layout.activity_cyvofen_login);

        // Touching the background hides the soft keyboard through onTouch.
        findViewById(R.id.content).setOnTouchListener(this);

        clearAccountButton = findViewById(R.id.account_clear);
        clearAccountButton.setOnClickListener(this);

        clearPasswordButton = findViewById(R.id.password_clear);
        clearPasswordButton.setOnClickListener(this);

        pwdSeeButton = (ImageView) findViewById(R.id.see);
        pwdSeeButton.setOnClickListener(this);

        accountEt = (EmailAutoCompleteEditText) findViewById(R.id.account);
        accountEt.addTextChangedListener(new LoginTextWatcher());
        // The IME "next" action on the account field moves focus to the password field and opens
        // the keyboard there; other actions return false, so the default handling applies.
        accountEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Logger2.info(TAG, "%d ", actionId);

                boolean handled = false;
                if (v == accountEt && actionId == EditorInfo.IME_ACTION_NEXT) {
                    passwordEt.requestFocus();
                    SystemUtil.showIME(passwordEt);
                    handled = true;
                }
                return handled;
            }
        });

        // Posted, so it runs after onCreate has restored the saved account below; this lets it put
        // the caret at the end of that account.
        accountEt.post(new Runnable() {
            @Override
            public void run() {
                accountEt.requestFocus();
                SystemUtil.showIME(accountEt);
                Editable id = accountEt.getText();
                if (!TextUtils.isEmpty(id)) {
                    accountEt.setSelection(id.length());
                }
            }
        });

        passwordEt = (EditText) findViewById(R.id.password);
        passwordEt.addTextChangedListener(new LoginTextWatcher());

        loginButton = (Button) findViewById(R.id.login);
        loginButton.setOnClickListener(this);

        findViewById(com.cyvofen.gameshow.R.id.back).setOnClickListener(this);
        findViewById(R.id.go_register).setOnClickListener(this);
        findViewById(R.id.forget_password).setOnClickListener(this);
        findViewById(R.id.login_weibo).setOnClickListener(this);
        // Dims the Weibo button to 0.6 alpha while pressed and restores it on release, on cancel,
        // or when a move leaves the view's bounds. Returning false lets the click listener still
        // fire.
        findViewById(R.id.login_weibo).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Rect rect = new Rect();
                v.getHitRect(rect);
                int id = event.getAction();
                if (id == MotionEvent.ACTION_DOWN) {
                    v.setAlpha(0.6f);
                } else if (id == MotionEvent.ACTION_CANCEL || id == MotionEvent.ACTION_UP) {
                    v.setAlpha(1.0f);
                } else if (event.getX() < 0 || event.getX() > v.getWidth() || event.getY() < 0 || event.getY() > v.getHeight()) {
                    v.setAlpha(1.0f);
                }
                return false;
            }
        });

        // Must run after passwordEt and both clear buttons are assigned, because setText triggers
        // LoginTextWatcher, which reads both fields and updates those views.
        accountEt.setText(PrefsHelper.getString("pref_last_bcz_account"));

        // Shared loading dialog, shown and dismissed by the lock methods and the request
        // callbacks. Because it is cancelable, the user can hide it with back, while the lock
        // stays held until it is released or goes stale.
        dialog = new LoadingDialog(this);
        dialog.setCancelable(true);

        initProtocolText();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // dialog is null when onCreate returned early after interception.
        if (dialog != null) {
            dialog.dismiss();
        }

        finishReceiver.unRegister();

        authHelper.detach();
    }

    private void initProtocolText() {
        TextView protocolDesTextView = (TextView) findViewById(R.id.protocol);
        if (protocolDesTextView != null) {
            protocolDesTextView.setText("示例词典 去广告版 By.示例作者");
        }
    }

    /**
     * Releasing the lock first dismisses the dialog. The user info is then pushed, and
     * DialogUtils.finishLogin runs with the EXTRA_USER key before the screen closes.
     */
    private void onLoginSuccess() {
        releaseLoginLock();

        pushUserInfo();
        DialogUtils.finishLogin(this, true, UserFetchActivity.EXTRA_USER);
        finish();
    }

    // A lock older than LOCK_TIMEOUT is treated as stale and taken over.
    private boolean tryAcquireLoginLock() {
        // Acquiring also shows the loading dialog, so every caller that gets true must eventually
        // release. Example: locked at 2000 ms, an attempt at 9000 ms gives 7000 < 10000 and
        // returns false; an attempt at 12000 ms gives 10000, so the lock is taken and restamped.
        boolean success;
        long currentTime = System.currentTimeMillis();
        if (!loginLocked || (currentTime - loginLockMillis >= LOCK_TIMEOUT)) {
            dialog.show();
            success = true;
            loginLocked = true;
            loginLockMillis = currentTime;
        } else {
            success = false;
        }

        return success;
    }

    /**
     * Calling this when no lock is held only dismisses the dialog again and clears an
     * already-false flag.
     */
    private void releaseLoginLock() {
        dialog.dismiss();
        loginLocked = false;
        Logger2.debug(TAG, "releaseLoginLock");
    }

    private void startThirdPartyLogin() {
        // When the lock is busy the tap is ignored. Otherwise the stored listener receives
        // onComplete, onCancel or onError.
        if (tryAcquireLoginLock()) {
            thirdPartyListener = new ThirdPartyListener(this);
            ThirdPartyAuthDelegate.loginWithWeibo(this, thirdPartyListener);
        }
    }

    private void attemptLogin() {
        // A repeated tap while a login is in flight, within LOCK_TIMEOUT, returns here without
        // effect.
        if (!tryAcquireLoginLock()) {
            return;
        }

        SystemUtil.hideIME(passwordEt);

        // Both values are trimmed, so "  " counts as empty and surrounding spaces never reach
        // validation or hashing.
        final String account = accountEt.getText().toString().trim();
        String password = passwordEt.getText().toString().trim();

        // Checks run in order: empty account, account format, empty password. Each failure
        // releases the lock, shows a message and focuses the field concerned.
        if (TextUtils.isEmpty(account)) {
            releaseLoginLock();
            Toast.makeText(CyvofenLoginActivity.this, "账号不能为空", Toast.LENGTH_SHORT).show();
            accountEt.requestFocus();
        } else if (!StringUtil.isValidEmailAddr(account) && !StringUtil.isValidMobilePhone(account)) {
            releaseLoginLock();
            Toast.makeText(CyvofenLoginActivity.this, "账号格式错误", Toast.LENGTH_SHORT).show();
            accountEt.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            releaseLoginLock();
            Toast.makeText(CyvofenLoginActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
            passwordEt.requestFocus();
        } else {
            dialog.show();
            // The record carries the trimmed account, the password only as StringUtil.md5Hex
            // output, and login type 0 for an email address or 6 for an account that passed only
            // the mobile-phone check.
            UserRecord record = new UserRecord();
            record.setUser(account);
            record.setPasswordMD5(StringUtil.md5Hex(password, true));
            record.setLoginType(StringUtil.isValidEmailAddr(account) ? 0 : 6);

            LoginCallback callback = new LoginCallback(this);
            // LoginCallback reports back through onLoginSuccess or handleLoginError, each of which
            // releases the lock.
            DialogUtils.login(this, record, callback, 0);
        }
    }

    /**
     * Second stage of the third-party path, called from ThirdPartyListener.onComplete while the
     * lock is still held.
     */
    private void sendLoginRequest(UserRecord record) {
        // Showing the dialog is guarded by isFinishing and a catch, so a failure to show it is
        // only logged and the request is still queued.
        try {
            if (!isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Logger2.error(TAG, "", e);
        }

        LoginRequest request = new LoginRequest(this, record);
        ThriftRequestManager.getInstance().add(request);

    }

    private void openRegister() {
        accountEt.clearFocus();
        RegisterActivity.start(this, accountEt.getTextToComplete());
    }

    /**
     * Thrift request to the unified user service path. doInBackground runs the login through the
     * typed client, and onResult and onError report back to the activity, which is held weakly and
     * skipped once gone.
     */
    static class LoginRequest extends ThriftRequest {

        final WeakReference<CyvofenLoginActivity> activityRef;
        final UserRecord userRecord;

        public LoginRequest(CyvofenLoginActivity activity, UserRecord record) {
            super("/rpc/unified_user_service", TAG);
            activityRef = new WeakReference<>(activity);
            userRecord = record;
        }

        /**
         * Logs in through DialogUtils.loginWithClient with the given client. A thrown exception
         * leaves this method; otherwise 0 is returned, as it is when the activity is already gone.
         */
        protected Integer doLogin(UnifiedUserService.Client client) throws Exception {
            CyvofenLoginActivity activity = activityRef.get();
            if (null == activity) {
                return 0;
            }

            DialogUtils.loginWithClient(activity, client, userRecord, 0);

            return 0;
        }

        /**
         * A result of 0 counts as success and finishes the screen; any other value is reported
         * through onError as a generic error.
         */
        protected void onLoginResult(Integer result) {
            CyvofenLoginActivity activity = activityRef.get();
            if (null == activity) {
                return;
            }

            activity.dialog.dismiss();

            if (result == 0) {
                activity.onLoginSuccess();
            } else {
                onError(new Exception("未知错误"));
            }
        }

        @Override
        protected Object doInBackground(TServiceClient client) throws Exception {
            return doLogin((UnifiedUserService.Client) client);
        }

        @Override
        protected void onError(Exception e) {
            CyvofenLoginActivity activity = activityRef.get();
            if (null == activity) {
                return;
            }

            activity.dialog.dismiss();
            // handleLoginError releases the lock and shows a message for logic or transport
            // failures.
            activity.handleLoginError(e);
        }

        @Override
        protected void onResult(Object result) {
            onLoginResult((Integer) result);
        }
    };

    /**
     * Shared failure handler for both login paths. It releases the lock, logs the stack trace,
     * shows the server's message for a LogicException or a retry string for a TTransportException
     * (other exceptions get no toast), then asks EmergencyNotifier to check for a notice.
     */
    private void handleLoginError(Exception e) {
        releaseLoginLock();
        Logger2.warn(TAG, "onServerError " + Log.getStackTraceString(e));
        if (e instanceof LogicException) {
            LogicException le = (LogicException) e;
            Toast.makeText(this, le.getMessage(), Toast.LENGTH_SHORT).show();
        } else if (e instanceof TTransportException) {
            Toast.makeText(this, R.string.network_error_retry_later, Toast.LENGTH_SHORT).show();
        }

        authHelper.checkEmergencyNotify();
    }

    /**
     * Alert whose two buttons both return focus to the account field and reopen the keyboard.
     */
    private void showErrorDialog(String message) {
        new CommonDialog.AlertDialogBuilder(this)
                .setTitle(R.string.attention)
                .setMessage(message)
                .setPositiveButton(R.string.main_login_reinput_account, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        accountEt.requestFocus();
                        SystemUtil.showIME(accountEt);
                    }
                })
                .setNegativeButton(R.string.wordtesting_result_ctrl_exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        accountEt.requestFocus();
                        SystemUtil.showIME(accountEt);
                    }
                })
                .create()
                .show();
    }

    @Override
    public boolean onTouch(View v, final MotionEvent event) {
        SystemUtil.hideIME(v);
        return false;
    }
}
