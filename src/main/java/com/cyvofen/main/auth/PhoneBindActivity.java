/*
 * Binds a phone number to the signed-in account, or changes it in edit mode, and reports the
 * outcome to the caller through the activity result. Static starters put a description, the user
 * record and the edit flag into the intent. onCreate reads them back from the intent or from saved
 * state and builds the form. Text watchers enable the captcha and submit buttons only when the
 * needed fields are filled. A captcha request is a Thrift call on an IO thread, and submitting
 * passes phone, captcha and user record to AccountBindingMgr. Subscriptions kept as fields stop a
 * second captcha or bind request from starting, onDestroy cancels them, and the overridden finish
 * turns the stored result code into the result.
 */
package com.cyvofen.main.auth;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvofen.base.BaseAppCompatActivity;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.thrift.RpcClientBuilder;
import com.cyvofen.client.business.thrift.ThriftClientFactory;
import com.cyvofen.client.business.util.ActivityFinishReceiverHelper;
import com.cyvofen.client.business.util.StringUtil;
import com.cyvofen.client.business.util.SystemUtil;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.client.business.widget.LoadingDialog;
import com.cyvofen.client.business.widget.CommonDialog.AlertDialogBuilder;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.main.activity.IntroductionPageActivity;
import com.cyvofen.main.customview.CountDownButton;
import com.cyvofen.main.settings.usercenter.AccountBindingMgr;
import com.cyvofen.main.utils.DialogUtils;
import com.cyvofen.online.thrift.basic.LogicException;
import com.cyvofen.online.unified_user_service.SendCaptchaAction;
import com.cyvofen.online.unified_user_service.UnifiedUserService;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.databinding.PhoneBindBinding;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import java.util.concurrent.Callable;

import org.apache.thrift.TException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Gets clicks from its buttons and touches from the form container; the touches only hide the
 * keyboard.
 */
public class PhoneBindActivity extends BaseAppCompatActivity implements View.OnClickListener,
        View.OnTouchListener {
    public static final String TAG = "PhoneBindActivity";

    public static final String EXTRA_DESCRIPTION = "description";

    public static final String EXTRA_USER = "user";

    public static final String EXTRA_EDIT = "edit";

    /**
     * startWithDescription passes this request code to startActivityForResult, so callers match it
     * in onActivityResult.
     */
    public static final int REQUEST_CODE_BIND = 1023;

    public static final int RESULT_OK = Activity.RESULT_OK;

    /**
     * Set to 2 so it differs from RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public static final int RESULT_ERROR = 2;

    /**
     * The cancel code, reported when the screen closes before any bind call has finished.
     */
    public static final int RESULT_NONE = Activity.RESULT_CANCELED;

    private CoordinatorLayout coordinatorLayout;

    private AppBarLayout appBarLayout;

    /**
     * Non-null and still subscribed while a captcha request is pending; requestCaptcha checks this
     * so it does not send a second one.
     */
    private Subscription captchaSubscription;

    /**
     * Non-null and still subscribed while a bind or edit call is pending; submitBinding uses it to
     * ignore repeat taps.
     */
    private Subscription bindSubscription;

    private LoadingDialog progressDialog;

    private CountDownButton authCodeButton;

    private EditText phoneEdit;

    private EditText authCodeEdit;

    private EditText passwordEdit;

    private Button bindButton;

    private ImageView passwordToggleView;

    /**
     * Tracks which of the two input types the password field has; the eye icon flips it.
     */
    private boolean passwordVisible = false;

    private View phoneClearView;

    private View authCodeClearView;

    private View passwordClearView;

    private String description;

    private UserRecord userRecord;

    private boolean editMode = false;

    /**
     * Read by finish. It starts as cancelled, becomes RESULT_ERROR after a failed bind and
     * RESULT_OK after a successful one, so backing out after a failure reports RESULT_ERROR.
     */
    private int resultCode = RESULT_NONE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the guard intercepts, setup stops here and no layout is set.
        if (ActivityGuard.getInstance().intercept(this)) {
            return;
        }

        // Saved state uses the same keys as the launch intent, so after recreation the saved
        // values take the place of the original extras.
        if (savedInstanceState != null) {
            description = savedInstanceState.getString(EXTRA_DESCRIPTION);
            userRecord = savedInstanceState.getParcelable(EXTRA_USER);
            editMode = savedInstanceState.getBoolean(EXTRA_EDIT);
        } else {
            description = getIntent().getStringExtra(EXTRA_DESCRIPTION);
            userRecord = getIntent().getParcelableExtra(EXTRA_USER);
            editMode = getIntent().getBooleanExtra(EXTRA_EDIT, false);
        }

        // if user record is null, the code is incorrect
        if (userRecord == null) {
            throw new IllegalArgumentException("user record is null!");
        }
        // if login type is phone, the user don't necessary to bind
        if (userRecord.getLoginType() == 6 && !editMode) {
            throw new IllegalArgumentException("login type is phone, unnecessary to bind!");
        }

        final PhoneBindBinding binding
                = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_phone_bind, null, false);
        // The layout gets the edit flag through data binding.
        binding.setEditMode(editMode);
        setContentView(binding.getRoot());

        initViews();

        // Each time the keyboard shows or hides, the app bar is flung; see scrollAppBar.
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                scrollAppBar(isOpen);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling pending calls stops their callbacks from touching the dialogs and views of a
        // destroyed activity.
        if (captchaSubscription != null && !captchaSubscription.isUnsubscribed()) {
            captchaSubscription.unsubscribe();
        }

        if (bindSubscription != null && !bindSubscription.isUnsubscribed()) {
            bindSubscription.unsubscribe();
        }

        if (logoutSubscription != null && !logoutSubscription.isUnsubscribed()) {
            logoutSubscription.unsubscribe();
        }
    }

    /**
     * Looks up views and wires listeners; it needs description and userRecord, which onCreate has
     * already read.
     */
    private void initViews() {
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        appBarLayout = (AppBarLayout) findViewById(com.cyvofen.gameshow.R.id.app_bar);
        // Touches on the container hide the keyboard through onTouch.
        findViewById(R.id.container).setOnTouchListener(this);

        findViewById(com.cyvofen.gameshow.R.id.back).setOnClickListener(this);

        TextView description = (TextView) findViewById(R.id.description);
        // An empty description, such as the "" that startBindPage passes in edit mode, hides the
        // text view.
        description.setVisibility(TextUtils.isEmpty(this.description) ? View.GONE : View.VISIBLE);
        description.setText(this.description);

        // Login type 0 has no password row, and both the submit rule and submitBinding skip the
        // password for it.
        findViewById(R.id.password_container).setVisibility(userRecord.getLoginType() == 0 ?
                View.GONE : View.VISIBLE);

        phoneClearView = findViewById(R.id.phone_clear);
        phoneClearView.setOnClickListener(this);

        authCodeClearView = findViewById(R.id.auth_code_clear);
        authCodeClearView.setOnClickListener(this);

        passwordClearView = findViewById(R.id.password_clear);
        passwordClearView.setOnClickListener(this);

        authCodeButton = (CountDownButton) findViewById(R.id.get_auth_code);
        authCodeButton.setOnClickListener(this);
        // Shows the finished label when idle and the countdown format, filled with the remaining
        // seconds, while running.
        authCodeButton.setFinishedText("获取验证码")
                .setCountDownFormat("获取(%d)")
                .setListener(new CountDownButton.CountDownListener() {
                    @Override
                    public void onTick(CountDownButton countDownButton, int seconds) {

                    }

                    @Override
                    public void onFinish(CountDownButton countDownButton) {
                        // When the countdown ends, the button is enabled again only if a phone
                        // number is still entered.
                        countDownButton.setEnabled(!TextUtils.isEmpty(phoneEdit.getText()));
                    }
                });

        authCodeEdit = (EditText) findViewById(R.id.auth_code);
        // Both watchers read phoneEdit, which is assigned further down; this works because they
        // fire only on later text changes.
        authCodeEdit.addTextChangedListener(new AuthInputWatcher());

        passwordEdit = (EditText) findViewById(R.id.password);
        passwordEdit.addTextChangedListener(new AuthInputWatcher());

        passwordToggleView = (ImageView) findViewById(R.id.see);
        passwordToggleView.setOnClickListener(this);

        bindButton = (Button) findViewById(R.id.bind);
        bindButton.setOnClickListener(this);

        phoneEdit = (EditText) findViewById(R.id.phone);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Editing the phone cannot re-enable the captcha button while a countdown runs, so
                // no new code can be requested early.
                if (!TextUtils.isEmpty(editable) && !authCodeButton.isRunning()) {
                    authCodeButton.setEnabled(true);
                } else {
                    authCodeButton.setEnabled(false);
                }

                // Same rule as in AuthInputWatcher, and the two must change together. For example,
                // with login type 0, a phone and a code entered and an empty password, the button
                // is enabled.
                if (!TextUtils.isEmpty(phoneEdit.getText())
                        && !TextUtils.isEmpty(authCodeEdit.getText())
                        && (!TextUtils.isEmpty(passwordEdit.getText())
                        || userRecord.getLoginType() == 0)) {
                    bindButton.setEnabled(true);
                } else {
                    bindButton.setEnabled(false);
                }

                phoneClearView.setVisibility(TextUtils.isEmpty(phoneEdit.getText()) ?
                        View.GONE : View.VISIBLE);
            }
        });
        // Posted so focus, keyboard and caret are applied after the view is laid out; the caret
        // goes to the end of any prefilled text.
        phoneEdit.post(new Runnable() {
            @Override
            public void run() {
                phoneEdit.requestFocus();
                SystemUtil.showIME(phoneEdit);

                final CharSequence text = phoneEdit.getText();
                if (!TextUtils.isEmpty(text)) {
                    phoneEdit.setSelection(text.length());
                }
            }
        });

        progressDialog = new LoadingDialog(this);
        // The dialog cannot be cancelled, so the bind and logout callbacks are what dismiss it.
        progressDialog.setCancelable(false);
    }

    /**
     * One handler for every clickable view, chosen by view id. Back goes through the overridden
     * finish, so a result is still set.
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case com.cyvofen.gameshow.R.id.back:
                finish();
                break;
            case R.id.see:
                if (!passwordVisible) {
                    // Changing the input type moves the caret, so it is put back at the end after
                    // the switch.
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordToggleView.setImageResource(com.cyvofen.gameshow.R.drawable.password_btn_display_normal_default);
                    passwordVisible = true;
                } else {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordToggleView.setImageResource(com.cyvofen.gameshow.R.drawable.password_btn_hide_normal_default);
                    passwordVisible = false;
                }

                passwordEdit.setSelection(passwordEdit.getText().length());
                break;
            case R.id.password_clear:
                passwordEdit.setText(null);
                passwordEdit.requestFocus();
                break;
            case R.id.get_auth_code:
                requestCaptcha();
                break;
            case R.id.auth_code_clear:
                authCodeEdit.setText(null);
                authCodeEdit.requestFocus();
                break;
            case R.id.phone_clear:
                phoneEdit.setText(null);
                phoneEdit.requestFocus();
                break;
            case R.id.bind:
                submitBinding();
                break;
        }
    }

    /**
     * Starts the screen with startActivityForResult, so the caller gets the outcome with
     * REQUEST_CODE_BIND and the result codes above.
     */
    public static void startWithDescription(Activity activity, String description,
                                            @NonNull UserRecord userRecord, boolean editMode) {
        Intent intent = new Intent(activity, PhoneBindActivity.class);
        intent.putExtra(EXTRA_EDIT, editMode);
        intent.putExtra(EXTRA_DESCRIPTION, description);
        intent.putExtra(EXTRA_USER, userRecord);
        activity.startActivityForResult(intent, REQUEST_CODE_BIND);
    }

    public static void start(Activity activity, boolean canSkip, @NonNull UserRecord userRecord) {
        startBindPage(activity, canSkip, userRecord, false);
    }

    /**
     * Chooses one of four descriptions by login type 0 versus other types and by canSkip; the
     * versions that cannot be skipped add a notice that binding is required. Edit mode always gets
     * "", which hides the description view.
     */
    public static void startBindPage(Activity activity, boolean canSkip,
                                     @NonNull UserRecord userRecord, boolean editMode) {
        String description = !editMode ?
                userRecord.getLoginType() == 0 ?
                        (canSkip ?
                                "绑定成功后，该手机号可作为账号登录，与邮箱账号共用密码。" :
                                "根据国家规定，相关操作需要绑定手机。绑定成功后，该手机号可作为账号登录，与邮箱账号共用密码。") :
                        (canSkip ?
                                "绑定成功后，该手机号和密码可直接用于登录。" :
                                "根据国家规定，相关操作需要绑定手机。绑定成功后，该手机号和密码可直接用于登录。") :
                "";
        startWithDescription(activity, description, userRecord, editMode);
    }

    /**
     * Flings the app bar with a velocity equal to its layout height, negative while the keyboard
     * is open and positive when it closes, so the two states move it in opposite directions.
     * Nothing happens if the layout has no behavior.
     */
    private void scrollAppBar(boolean isKeyboardShowing) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        if (behavior != null) {
            behavior.onNestedFling(coordinatorLayout, appBarLayout, null, 0, isKeyboardShowing ? -params.height : params.height, true);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        SystemUtil.hideIME(phoneEdit);
        // Returns false so the touch is not consumed and the container still handles it.
        return false;
    }

    private void requestCaptcha() {
        // Because of the trim, a phone field holding only spaces counts as empty.
        String phone = phoneEdit.getText() != null ? phoneEdit.getText().toString().trim() : null;
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        } else if (captchaSubscription == null || captchaSubscription.isUnsubscribed()) {
            final String finalPhone = phone;
            captchaSubscription = ThriftClientFactory.createClient(new RpcClientBuilder("/rpc/unified_user_service"))
                    .flatMap(new Func1<UnifiedUserService.Client, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(UnifiedUserService.Client client) {
                            try {
                                // The blocking Thrift call runs inside flatMap, which subscribeOn
                                // puts on the IO scheduler; a TException becomes an error emission
                                // instead of being thrown.
                                final boolean result = client.send_captcha(finalPhone, SendCaptchaAction.BIND_PHONE);
                                return Observable.just(result);
                            } catch (TException e) {
                                return Observable.error(e);
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Logic error code 9 for a current user of login type 3 opens the
                            // logout dialog instead of a toast. Other logic errors show the server
                            // message, and any other error shows a generic failure text.
                            if (e instanceof LogicException && ((LogicException) e).getCode() == 9
                                    && ActivityGuard.getInstance().getCurrentUser().getLoginType() == 3) {
                                showForceLoginDialog();
                            } else {
                                Toast.makeText(PhoneBindActivity.this,
                                        e instanceof LogicException ? e.getMessage() : "获取验证码失败",
                                        Toast.LENGTH_SHORT).show();
                                Logger2.e(TAG, "send captcha failed for register: " + e);
                            }
                        }

                        @Override
                        public void onNext(Boolean result) {
                            // True means the code was sent, so the countdown starts. False or null
                            // opens the image verification dialog, unless a fragment with that tag
                            // is already showing.
                            if (result != null && result) {
                                authCodeButton.start();
                                Toast.makeText(PhoneBindActivity.this, "验证码已发送到您的手机, 请查收",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                final Fragment fragment = getSupportFragmentManager().findFragmentByTag(
                                        "ImageAuthDialogFragment");
                                if (fragment == null) {
                                    ImageAuthDialogFragment.newInstance(SendCaptchaAction.BIND_PHONE).show(
                                            getSupportFragmentManager(), "ImageAuthDialogFragment");
                                }
                            }
                        }
                    });
        }
    }

    private void submitBinding() {
        // Ignores the tap while a bind call is still pending.
        if (bindSubscription != null && !bindSubscription.isUnsubscribed()) {
            return;
        }
        final String phone = phoneEdit.getText() != null ? phoneEdit.getText().toString().trim() : null;
        final String password = passwordEdit.getText() != null ? passwordEdit.getText().toString().trim() : null;
        final String captcha = authCodeEdit.getText() != null ? authCodeEdit.getText().toString().trim() : null;

        // The record gets the phone first; the password checks below may still return without
        // submitting.
        userRecord.setPhone(phone);
        if (userRecord.getLoginType() != 0) {
            // security check
            if (TextUtils.isEmpty(password)) {
                Toast.makeText(PhoneBindActivity.this, R.string.main_password_is_empty, Toast.LENGTH_SHORT).show();
                passwordEdit.requestFocus();
                return;
            } else if (password.length() < 6 || password.length() > 35) {
                Toast.makeText(PhoneBindActivity.this, R.string.main_password_length_error, Toast.LENGTH_SHORT).show();
                passwordEdit.requestFocus();
                return;
            } else {
                // The record receives the MD5 hex digest of the password, not the typed text.
                userRecord.setPasswordMD5(StringUtil.md5Hex(password, true));
            }
        }

        progressDialog.show();
        // Edit mode calls editPhone and otherwise bindPhone; both report through
        // BindPhoneSubscriber.
        bindSubscription = !editMode ?
                AccountBindingMgr.inst().bindPhone(this, phone, captcha, userRecord)
                .subscribe(new BindPhoneSubscriber()) :
                AccountBindingMgr.inst().editPhone(this, phone, captcha, userRecord)
                .subscribe(new BindPhoneSubscriber());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Same keys as the launch extras, which onCreate reads back.
        outState.putString(EXTRA_DESCRIPTION, description);
        outState.putParcelable(EXTRA_USER, userRecord);
        outState.putBoolean(EXTRA_EDIT, editMode);
    }

    /**
     * Shared by the captcha and password fields; on any change it rechecks the submit button and
     * the clear icons of both fields.
     */
    private class AuthInputWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (!TextUtils.isEmpty(phoneEdit.getText())
                    && !TextUtils.isEmpty(authCodeEdit.getText())
                    && (!TextUtils.isEmpty(passwordEdit.getText())
                    || userRecord.getLoginType() == 0)) {
                bindButton.setEnabled(true);
            } else {
                bindButton.setEnabled(false);
            }
            authCodeClearView.setVisibility(TextUtils.isEmpty(authCodeEdit.getText()) ? View.GONE : View.VISIBLE);
            passwordClearView.setVisibility(TextUtils.isEmpty(passwordEdit.getText()) ? View.GONE : View.VISIBLE);
        }
    }

    private class BindPhoneSubscriber extends Subscriber<Boolean> {
        /**
         * Fixed when the subscriber is created, so the toasts name the edit or bind action that
         * was submitted.
         */
        String actionLabel = editMode ? "修改" : "绑定";

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // Dismissed first because the dialog cannot be cancelled by the user.
            progressDialog.dismiss();
            Toast.makeText(PhoneBindActivity.this,
                    e instanceof LogicException ? e.getMessage() : actionLabel + "失败",
                    Toast.LENGTH_SHORT).show();
            resultCode = RESULT_ERROR;
            Logger2.e(TAG, "bind phone failed: " + e);
        }

        @Override
        public void onNext(Boolean resultOk) {
            progressDialog.dismiss();
            if (resultOk != null && resultOk) {
                // resultCode must be set before finish, which reads it to build the result.
                resultCode = RESULT_OK;
                Toast.makeText(PhoneBindActivity.this, actionLabel + "成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                resultCode = RESULT_ERROR;
                Toast.makeText(PhoneBindActivity.this, actionLabel + "失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Has a dismiss button and a login button; the login button runs logout().
     */
    private void showForceLoginDialog() {
        final String accountPhone = getString(R.string.user_center_account_phone);
        new AlertDialogBuilder(this)
                .setTitle(R.string.force_dialog_title)
                .setMessage(getString(R.string.force_dialog_message, accountPhone, accountPhone))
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
                })
                .create().show();
    }

    private Subscription logoutSubscription;


    private void logout() {
        // The user is captured before the logout work runs, so the success callback can still fill
        // in the last-account details.
        final UserRecord user = ActivityGuard.getInstance().getCurrentUser();
        // A logout that is still running is cancelled before a new one starts, while captcha and
        // bind requests are simply skipped.
        if (logoutSubscription != null && !logoutSubscription.isUnsubscribed()) {
            logoutSubscription.unsubscribe();
        }
        progressDialog.show();
        logoutSubscription = Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // Runs on the IO scheduler. RxJava 1 passes the null return on to onNext, and that
                // call is how success is signalled.
                DialogUtils.logout(PhoneBindActivity.this);
                return null;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        Toast.makeText(PhoneBindActivity.this,
                                R.string.user_center_logout_failed,
                                Toast.LENGTH_SHORT).show();
                        Logger2.e("", "logout failed.", e);
                    }

                    @Override
                    public void onNext(Object o) {
                        progressDialog.dismiss();
                        Intent intent = new Intent(PhoneBindActivity.this, IntroductionPageActivity.class);
                        if (user != null) {
                            // For login type 3 the account part of the last-login text is empty;
                            // for other types it is the user name.
                            String lastAccount = getString(R.string.last_login, user.getVerboseLoginType(),
                                    user.getLoginType() == 3 ? "" : user.getUser());
                            intent.putExtra("extra_last_account", lastAccount);
                            intent.putExtra("extra_last_account_name", user.getUser());
                            Logger2.info("test", "lastAccount " + lastAccount);

                            // Only login types 0 and 6 save the user name into the last-account
                            // preference.
                            if (user.getLoginType() == 0 || 6 == user.getLoginType()) {
                                PrefsHelper.putString("pref_last_bcz_account", user.getUser());
                            }
                        }

                        // The intro page starts before this screen finishes and before all other
                        // activities are told to finish.
                        startActivity(intent);
                        finish();
                        ActivityFinishReceiverHelper.notifyFinishAll(PhoneBindActivity.this);
                    }
                });
    }

    @Override
    public void finish() {
        // Only a successful result carries the updated user record; other codes are set without
        // data.
        if (resultCode == RESULT_OK) {
            Intent data = new Intent();
            data.putExtra(EXTRA_USER, userRecord);
            setResult(resultCode, data);
        } else {
            setResult(resultCode);
        }
        super.finish();
    }
}
