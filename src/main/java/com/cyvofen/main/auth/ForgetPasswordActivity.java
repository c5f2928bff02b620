/*
 * Runs the reset-password screen: the user enters an account, asks for a verification code, then
 * submits the code with a new password. Two RxJava chains call the unified user service on an IO
 * thread and deliver results on the main thread, each guarded by its own subscription field so
 * that only one request of each kind runs at a time. A refused code request opens an image check
 * dialog, and passing that check repeats the request. Text watchers keep the send-code button, the
 * confirm button and the clear buttons in step with the three inputs. A successful reset returns
 * the account to the caller and finishes.
 */
package com.cyvofen.main.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyvofen.base.BaseAppCompatActivity;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.stats.PageStatsTracker;
import com.cyvofen.client.business.thrift.RpcClientBuilder;
import com.cyvofen.client.business.thrift.ThriftClientFactory;
import com.cyvofen.client.business.util.StringUtil;
import com.cyvofen.client.business.util.SystemUtil;
import com.cyvofen.client.business.widget.EmailAutoCompleteEditText;
import com.cyvofen.client.business.widget.LoadingDialog;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.main.activity.UserFetchActivity;
import com.cyvofen.main.customview.CountDownButton;
import com.cyvofen.main.utils.DialogUtils;
import com.cyvofen.online.thrift.basic.LogicException;
import com.cyvofen.online.unified_user_service.SendCaptchaAction;
import com.cyvofen.online.unified_user_service.UnifiedUserService;
import com.veldetro.andriod.card.R;

import org.apache.thrift.TException;

import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;

public class ForgetPasswordActivity extends BaseAppCompatActivity implements View.OnClickListener, View.OnTouchListener, ImageAuthDialogFragment.ImageAuthListener {

    public static final String TAG = "ForgetPasswordActivity";

    public static final int REQUEST_CODE = 0;

    public static final String EXTRA_RESET_ACCOUNT = "reset_account";

    private static final String EXTRA_DEFAULT_ACCOUNT = "default_account";

    /**
     * Opens this screen with an account to prefill. When the caller is a transmit activity, its
     * fetch-user extras are copied onto the intent. When forResultCode is true, the caller later
     * gets RESULT_OK with EXTRA_RESET_ACCOUNT after a successful reset.
     */
    public static void start(Activity from, String account, boolean forResultCode) {
        Intent intent = new Intent(from, ForgetPasswordActivity.class);

        if (from instanceof UserFetchActivity.AbstractTransmitActivity) {
            ((UserFetchActivity.AbstractTransmitActivity)from).applyFetchUserExtras(intent);
        }

        intent.putExtra(EXTRA_DEFAULT_ACCOUNT, account);
        if (forResultCode) {
            from.startActivityForResult(intent, REQUEST_CODE);
        } else {
            from.startActivity(intent);
        }
    }

    private EmailAutoCompleteEditText accountInput;

    private EditText authCodeInput;

    private EditText newPasswordInput;

    private Button confirmButton;

    private CountDownButton getAuthCodeButton;

    private View accountClearButton;

    private View authCodeClearButton;

    private View passwordClearButton;

    private ImageView passwordToggleButton;

    /**
     * Tracks whether the new password is shown in plain text. It starts false to match the
     * password input type set in onCreate.
     */
    private boolean passwordVisible = false;

    private LoadingDialog loadingDialog;

    /**
     * Non-null and still subscribed while a send-captcha call is in flight. It is used to drop
     * repeated taps and is unsubscribed in onDestroy.
     */
    private Subscription captchaSubscription;

    /**
     * Non-null and still subscribed while a reset call is in flight. It plays the same guard and
     * cleanup role for the reset request.
     */
    private Subscription resetSubscription;

    /**
     * Account to prefill. It comes from the intent on first launch and from saved state after
     * recreation, so it survives configuration changes.
     */
    private String defaultAccount;

    /**
     * Asks the server to send a reset code to the account, which may be a phone number or an email
     * address. It is reached from the send-code button and again from onAuthSuccess after the
     * image check passes.
     */
    private void requestAuthCode() {
        accountInput.clearFocus();

        final String account = accountInput.getTextToComplete();

        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, "账号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // A request still in flight causes this call to return without starting another. After the
        // chain finishes, the RxJava subscriber unsubscribes itself, so the next tap can go
        // through.
        if (captchaSubscription != null && !captchaSubscription.isUnsubscribed()) {
            return;
        }

        // Retries are disabled. The service call throws a checked TException inside flatMap, so
        // the exception is turned into an Observable error that reaches onError rather than
        // escaping the lambda.
        captchaSubscription = ThriftClientFactory.createClient(new RpcClientBuilder("/rpc/unified_user_service")
                .setRetry(false))
                .flatMap(new Func1<UnifiedUserService.Client, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(UnifiedUserService.Client resource) {
                        try {
                            Boolean result = resource.send_captcha(account, SendCaptchaAction.RESET_PW);
                            return Observable.just(result);
                        } catch (TException e) {
                            return Observable.error(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    void handleResult(Boolean result) {
                        // A null or false result means the server declined to send a code. The
                        // user then gets an image verification dialog instead of a countdown. The
                        // tag lookup stops a second dialog from stacking when the dialog is
                        // already showing.
                        if (result == null || !result) {
                            // ask for image verification before another captcha request
                            if (getSupportFragmentManager().findFragmentByTag("ImageAuthDialogFragment") == null) {
                                ImageAuthDialogFragment.newInstance(SendCaptchaAction.RESET_PW)
                                        .show(getSupportFragmentManager(), "ImageAuthDialogFragment");
                            }
                            return;
                        }

                        // The countdown starts only after a confirmed send, which keeps the button
                        // disabled until resend is allowed.
                        getAuthCodeButton.start();

                        String msg = StringUtil.isValidEmailAddr(account) ? "验证码已发送到您的邮箱, 请查收" : "验证码已经发送到您的手机, 请查收";
                        Toast.makeText(ForgetPasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        String msg = "获取验证码失败";
                        // Server-side LogicException messages are shown to the user as they are.
                        // Any other failure, such as a network error, falls back to the generic
                        // message.
                        if (e instanceof LogicException) {
                            msg = e.getMessage();
                        }

                        Toast.makeText(ForgetPasswordActivity.this, msg, Toast.LENGTH_SHORT).show();

                        Logger2.e(TAG, "send captcha failed for reset password: " + e);
                    }

                    @Override
                    public void onNext(Boolean result) {
                        handleResult(result);
                    }
                });
    }

    /**
     * Checks the form, then sends account, hashed password and code to the service, showing a
     * loading dialog until the answer arrives.
     */
    private void submitPasswordReset() {
        SystemUtil.hideIME(accountInput);

        String invalidReason = null;

        final String account = accountInput.getText().toString().trim();
        final String authCode = authCodeInput.getText().toString().trim();
        final String password = newPasswordInput.getText().toString().trim();

        // Checks run in order and stop at the first problem, whose field receives focus. For
        // example, with an empty code and an empty password, only the code error is reported.
        if (TextUtils.isEmpty(account)) { //账号不能为空
            invalidReason = "账号不能为空";
            accountInput.requestFocus();
        } else if (TextUtils.isEmpty(authCode)) { // 验证码不能为空
            invalidReason = "验证码不能为空";
            authCodeInput.requestFocus();
        } else if (TextUtils.isEmpty(password)) { // 密码不能为空
            invalidReason = "新密码不能为空";
            newPasswordInput.requestFocus();
        } else if (password.length() < 6 || password.length() > 35) {
            invalidReason = getResources().getString(R.string.main_password_length_error);
            newPasswordInput.requestFocus();
        }

        if (!TextUtils.isEmpty(invalidReason)) {
            Toast.makeText(ForgetPasswordActivity.this, invalidReason, Toast.LENGTH_SHORT).show();
            return;
        }

        if (resetSubscription != null && !resetSubscription.isUnsubscribed()) {
            return;
        }

        // The password is hashed with StringUtil.md5Hex before it goes into the record. Only that
        // hash, and not the typed text, is passed to reset_password.
        final UserRecord userRecord = new UserRecord();
        userRecord.setUser(account);
        userRecord.setPasswordMD5(StringUtil.md5Hex(password, true));
        userRecord.setLoginType(0);

        resetSubscription = ThriftClientFactory.createClient(new RpcClientBuilder("/rpc/unified_user_service")
                .setRetry(false))
                .flatMap(new Func1<UnifiedUserService.Client, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(UnifiedUserService.Client resource) {
                        try {
                            resource.reset_password(userRecord.getUser(), userRecord.getPasswordMD5(), authCode);
                            // reset_password returns nothing here, so reaching this line without
                            // an exception counts as success.
                            return Observable.just(true);
                        } catch (TException e) {
                            return Observable.error(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    void handleResult(Boolean result) {
                        if (result == null || !result) {
                            Toast.makeText(ForgetPasswordActivity.this, "重置密码失败", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ForgetPasswordActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                            Intent ret = new Intent();
                            ret.putExtra(EXTRA_RESET_ACCOUNT, account);
                            // Hands the reset account back to a caller that started this screen
                            // for a result, for example so it can prefill its own login field.
                            setResult(Activity.RESULT_OK, ret);
                            finish();
                        }

                        // This line dismisses the dialog on both branches. onError dismisses it
                        // separately, so the dialog never stays up after a terminal event.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        String msg = "重置密码失败";
                        if (e instanceof LogicException) {
                            msg = e.getMessage();
                        }

                        Toast.makeText(ForgetPasswordActivity.this, msg, Toast.LENGTH_SHORT).show();

                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onNext(Boolean result) {
                        handleResult(result);
                    }
                });

        // The show call runs after subscribe, yet it still comes before any dismiss, because
        // observeOn posts the callbacks to the main thread for later. Early returns above skip it,
        // so no dialog is shown without a request.
        loadingDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.cyvofen.gameshow.R.id.back:
                finish();
                break;
            case R.id.account_clear:
                accountInput.setText(null);
                accountInput.requestFocus();
                break;
            case R.id.confirm:
                submitPasswordReset();
                break;
            case R.id.get_auth_code:
                requestAuthCode();
                break;
            // Toggles between visible and masked password input and swaps the eye icon to match.
            case R.id.see:
                if (!passwordVisible) {//如果选中，显示密码
                    newPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    passwordToggleButton.setImageResource(com.cyvofen.gameshow.R.drawable.password_btn_display_normal_default);
                    passwordVisible = true;
                } else {    //否则隐藏密码
                    newPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    passwordToggleButton.setImageResource(com.cyvofen.gameshow.R.drawable.password_btn_hide_normal_default);
                    passwordVisible = false;
                }

                // Changing the input type can move the cursor, so it is placed back at the end of
                // the typed text.
                newPasswordInput.setSelection(newPasswordInput.getText().length());
                break;
            case R.id.auth_code_clear:
                authCodeInput.setText(null);
                authCodeInput.requestFocus();
                break;
            case R.id.password_clear:
                newPasswordInput.setText(null);
                newPasswordInput.requestFocus();
                break;
            // Taps on the background content view land here and drop focus from the account field.
            default:
                accountInput.clearFocus();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the guard intercepts, setup stops before any view or the loading dialog is created.
        // onDestroy's null check on loadingDialog covers this case.
        if (ActivityGuard.getInstance().intercept(this)) {
            return;
        }

        if (savedInstanceState != null) {
            defaultAccount = savedInstanceState.getString(EXTRA_DEFAULT_ACCOUNT);
        } else {
            defaultAccount = getIntent().getStringExtra(EXTRA_DEFAULT_ACCOUNT);
        }

        setContentView(R.layout.activity_forget_password_page);

        findViewById(R.id.forget_password_content).setOnClickListener(this);

        // The background view takes both a click listener, which clears focus, and a touch
        // listener, which hides the keyboard.
        findViewById(R.id.forget_password_content).setOnTouchListener(this);

        accountClearButton = findViewById(R.id.account_clear);
        accountClearButton.setOnClickListener(this);

        authCodeClearButton = findViewById(R.id.auth_code_clear);
        authCodeClearButton.setOnClickListener(this);

        passwordClearButton = findViewById(R.id.password_clear);
        passwordClearButton.setOnClickListener(this);

        getAuthCodeButton = (CountDownButton) findViewById(R.id.get_auth_code);
        getAuthCodeButton.setOnClickListener(this);
        // Sets the idle label and the countdown format. The listener greys the text during a
        // countdown and restores it, with the enabled state, when the countdown ends.
        getAuthCodeButton.setFinishedText(getString(R.string.send_num))
                .setCountDownFormat(getString(R.string.resend_num))
                .setListener(new CountDownButton.CountDownListener() {

                    // Makes sure the grey color is applied once per countdown, on its first tick,
                    // and not on every tick. onFinish resets it for the next run.
                    private boolean colorSet = false;

                    @Override
                    public void onFinish(CountDownButton view) {
                        // After the countdown, the button comes back enabled only if an account is
                        // still entered.
                        view.setEnabled(!TextUtils.isEmpty(accountInput.getText()));

                        getAuthCodeButton.setTextColor(0xFF42AFF4);
                        colorSet = false;
                    }

                    @Override
                    public void onTick(CountDownButton view, int leftS) {
                        if (!colorSet) {
                            getAuthCodeButton.setTextColor(0xFFB1B4B7);
                            colorSet = true;
                        }
                    }
                });
        authCodeInput = (EditText) findViewById(R.id.auth_code);
        // The code and password inputs share one watcher. The account input has its own watcher
        // because it also drives the send-code button.
        authCodeInput.addTextChangedListener(new FormTextWatcher());

        newPasswordInput = (EditText) findViewById(R.id.new_password);
        newPasswordInput.addTextChangedListener(new FormTextWatcher());
        newPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

        passwordToggleButton = (ImageView)findViewById(R.id.see);
        passwordToggleButton.setOnClickListener(this);

        confirmButton = (Button) findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);

        accountInput = (EmailAutoCompleteEditText) findViewById(R.id.account);
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send-code button is enabled only when the account is non-empty and no
                // countdown is running. This stops typing from re-enabling it in the middle of a
                // countdown.
                if (!TextUtils.isEmpty(s) && !getAuthCodeButton.isRunning()) {
                    getAuthCodeButton.setEnabled(true);
                } else {
                    getAuthCodeButton.setEnabled(false);
                }

                // Confirm requires all three fields to be non-empty. The same rule is repeated in
                // FormTextWatcher so that editing any field updates it.
                if (TextUtils.isEmpty(accountInput.getText())
                        || TextUtils.isEmpty(authCodeInput.getText())
                        || TextUtils.isEmpty(newPasswordInput.getText())) {
                    confirmButton.setEnabled(false);
                } else {
                    confirmButton.setEnabled(true);
                }

                accountClearButton.setVisibility(TextUtils.isEmpty(accountInput.getText()) ? View.GONE : View.VISIBLE);
            }
        });
        // The default account is prefilled only if it looks like a valid email address or mobile
        // number. Anything else leaves the field empty.
        if (!TextUtils.isEmpty(defaultAccount)
                && (StringUtil.isValidEmailAddr(defaultAccount) || StringUtil.isValidMobilePhone(defaultAccount))) {
            accountInput.setText(defaultAccount);
        }

        // Posted so that it runs after the view is attached. It focuses the account field, opens
        // the keyboard and moves the cursor past any prefilled text.
        accountInput.post(new Runnable() {
            @Override
            public void run() {
                accountInput.requestFocus();

                SystemUtil.showIME(accountInput);

                CharSequence text = accountInput.getText();
                if (!TextUtils.isEmpty(text)) {
                    accountInput.setSelection(text.length());
                }
            }
        });

        findViewById(com.cyvofen.gameshow.R.id.back).setOnClickListener(this);

        loadingDialog = DialogUtils.createLoadingDialog(this);
    }

    /**
     * Dismisses the loading dialog and cancels any in-flight requests, so that no callback touches
     * views or toasts after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (captchaSubscription != null && !captchaSubscription.isUnsubscribed()) {
            captchaSubscription.unsubscribe();
        }

        if (resetSubscription != null && !resetSubscription.isUnsubscribed()) {
            resetSubscription.unsubscribe();
        }
    }

    /**
     * Reports page pause and resume to PageStatsTracker, paired across the two lifecycle methods.
     */
    @Override
    public void onPause() {
        super.onPause();
        PageStatsTracker.onPagePause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageStatsTracker.onPageResume(this);
    }

    /**
     * Saves only the default account. Restoring the field text is left to the views themselves.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(EXTRA_DEFAULT_ACCOUNT, defaultAccount);
    }

    /**
     * Returns false so that the touch is not consumed and the same view still gets its click,
     * which clears focus.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        SystemUtil.hideIME(v);
        return false;
    }

    /**
     * Called when the image check dialog passes. It repeats the code request that the server
     * refused before.
     */
    @Override
    public void onAuthSuccess() {
        requestAuthCode();
    }

    /**
     * A failed image check leaves the screen unchanged. No code request is sent and no message is
     * shown.
     */
    @Override
    public void onAuthFailed(Throwable e) {

    }

    /**
     * Watcher for the code and password inputs. It updates the confirm button's enabled state and
     * shows each clear button only while its field has text.
     */
    private class FormTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(accountInput.getText())
                    || TextUtils.isEmpty(authCodeInput.getText())
                    || TextUtils.isEmpty(newPasswordInput.getText())) {
                confirmButton.setEnabled(false);
            } else {
                confirmButton.setEnabled(true);
            }
            authCodeClearButton.setVisibility(TextUtils.isEmpty(authCodeInput.getText()) ? View.GONE : View.VISIBLE);
            passwordClearButton.setVisibility(TextUtils.isEmpty(newPasswordInput.getText()) ? View.GONE : View.VISIBLE);
        }
    }
}
