/*
 * Runs a phone-number registration screen where the user enters a phone number, an SMS code and a
 * password. The captcha and register calls go to the unified user service over a Thrift client on
 * the io scheduler, and their results are handled on the main thread. A false captcha result opens
 * an image-auth dialog, and passing that dialog requests the SMS code again. A successful
 * registration shows a loading dialog, logs in through DialogUtils.login with the same record, and
 * reports the outcome to the host activity through RegisterCallback. The two request subscriptions
 * block repeat taps while a call is running, and onDestroyView unsubscribes them.
 */
package com.cyvofen.main.auth;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.thrift.RpcClientBuilder;
import com.cyvofen.client.business.thrift.ThriftClientFactory;
import com.cyvofen.client.business.util.AuthCallback;
import com.cyvofen.client.business.util.StringUtil;
import com.cyvofen.client.business.util.SystemUtil;
import com.cyvofen.client.business.webview.ui.BczWebActivityIntentFactory;
import com.cyvofen.client.business.widget.LoadingDialog;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.main.customview.CountDownButton;
import com.cyvofen.main.utils.DialogUtils;
import com.cyvofen.online.thrift.basic.LogicException;
import com.cyvofen.online.unified_user_service.BczLoginRequest;
import com.cyvofen.online.unified_user_service.SendCaptchaAction;
import com.cyvofen.online.unified_user_service.UnifiedUserService;
import com.cyvofen.online.unified_user_service.UserLoginResult;
import com.veldetro.andriod.card.R;

import java.lang.ref.WeakReference;

import org.apache.thrift.TException;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;

public class PhoneRegisterFragment extends Fragment implements
    View.OnClickListener,
    View.OnTouchListener,
    ImageAuthDialogFragment.ImageAuthListener {

  public static final String TAG = "PhoneRegisterFragment";

  /**
   * One key serves both the arguments bundle and the saved state, so onCreate can read the account
   * from either.
   */
  private static final String ACCOUNT_KEY = "default_account";

  private EditText phoneInput;
  private View phoneClearButton;
  private View authCodeClearButton;
  private CountDownButton getAuthCodeButton;
  private EditText authCodeInput;
  private EditText passwordInput;
  private View passwordClearButton;
  private ImageView passwordToggleButton;
  private Button registerButton;

  /**
   * Phone number to prefill, taken from saved state first and from the fragment arguments
   * otherwise.
   */
  private String defaultAccount;

  private LoadingDialog progressDialog;
  /**
   * A non-null subscription that is still subscribed means a register call is running, and
   * register() then returns at once.
   */
  private Subscription registerRequest;
  /**
   * Guards sendAuthCode() the same way, so repeated taps never start a second captcha call.
   */
  private Subscription captchaRequest;

  /**
   * Set in onAttach only when the activity implements RegisterCallback; while null, login success
   * and error reach no one.
   */
  private RegisterCallback loginCallback;

  public static PhoneRegisterFragment newInstance(String account) {
    PhoneRegisterFragment fragment = new PhoneRegisterFragment();
    Bundle bundle = new Bundle();
    bundle.putString(ACCOUNT_KEY, account);
    fragment.setArguments(bundle);
    return fragment;
  }

  public PhoneRegisterFragment() {
    // Required empty public constructor
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saving the account lets a recreated fragment read it in onCreate ahead of the original
    // arguments.
    outState.putString(ACCOUNT_KEY, defaultAccount);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Saved state wins over arguments; if both are null, defaultAccount stays null and nothing is
    // prefilled.
    Bundle bundle = savedInstanceState;
    if (bundle == null) {
      bundle = getArguments();
    }
    if (bundle != null) {
      defaultAccount = bundle.getString(ACCOUNT_KEY);
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_phone_register, container, false);
    initViews(view);
    return view;
  }

  /**
   * Whether the password is shown in plain text; the see button flips it and swaps the input type
   * and icon.
   */
  private boolean passwordVisible = false;

  private void initViews(View view) {
    // Any touch on the container hides the soft keyboard.
    view.findViewById(R.id.container).setOnTouchListener(this);

    phoneClearButton = view.findViewById(R.id.phone_clear);
    phoneClearButton.setOnClickListener(this);

    authCodeClearButton = view.findViewById(R.id.auth_code_clear);
    authCodeClearButton.setOnClickListener(this);

    passwordClearButton = view.findViewById(R.id.password_clear);
    passwordClearButton.setOnClickListener(this);

    getAuthCodeButton = (CountDownButton) view.findViewById(R.id.get_auth_code);
    getAuthCodeButton.setOnClickListener(this);
    getAuthCodeButton.setFinishedText(getString(R.string.send_num))
        .setCountDownFormat("获取(%d)")
        .setListener(new CountDownButton.CountDownListener() {

          // Makes onTick set the text colour once per countdown; onFinish resets the flag so the
          // next countdown applies it again.
          private boolean colorApplied = false;

          @Override
          public void onTick(CountDownButton button, int remaining_seconds) {
            if (!colorApplied) {
              getAuthCodeButton.setTextColor(0xFFB1B4B7);
              colorApplied = true;
            }
          }

          @Override
          public void onFinish(CountDownButton button) {
            // At the end of the countdown the button is enabled only if a phone number is present,
            // the same rule the phone watcher uses.
            button.setEnabled(!TextUtils.isEmpty(phoneInput.getText()));
            getAuthCodeButton.setTextColor(0xFF42AFF4);
            colorApplied = false;
          }
        });

    authCodeInput = (EditText) view.findViewById(R.id.auth_code);
    // The code and password fields share the watcher logic that keeps the register button and
    // their clear buttons in step.
    authCodeInput.addTextChangedListener(new RegisterInputWatcher());
    passwordInput = (EditText) view.findViewById(R.id.password);
    passwordInput.addTextChangedListener(new RegisterInputWatcher());
    passwordToggleButton = (ImageView) view.findViewById(R.id.see);
    passwordToggleButton.setOnClickListener(this);

    registerButton = (Button) view.findViewById(R.id.register);
    registerButton.setOnClickListener(this);

    phoneInput = (EditText) view.findViewById(R.id.phone);
    phoneInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // While the countdown runs, typing in the phone field does not re-enable the button;
        // onFinish re-enables it instead.
        if (!TextUtils.isEmpty(s) && !getAuthCodeButton.isRunning()) { // keep disabled if it is in count down
          getAuthCodeButton.setEnabled(true);
        } else {
          getAuthCodeButton.setEnabled(false);
        }
        // Repeats the RegisterInputWatcher rule, because phone edits must also refresh the
        // register button.
        if (!TextUtils.isEmpty(phoneInput.getText()) &&
            !TextUtils.isEmpty(authCodeInput.getText()) &&
            !TextUtils.isEmpty(passwordInput.getText())) {
          registerButton.setEnabled(true);
        } else {
          registerButton.setEnabled(false);
        }

        phoneClearButton.setVisibility(TextUtils.isEmpty(phoneInput.getText()) ? View.GONE : View.VISIBLE);
      }
    });

    // The watcher is already attached, so setText here also updates the code button, the register
    // button and the clear button.
    if (!TextUtils.isEmpty(defaultAccount) && StringUtil.isValidMobilePhone(defaultAccount)) {
      phoneInput.setText(defaultAccount);
    }

    progressDialog = new LoadingDialog(getActivity());
    // The user cannot dismiss the dialog during registration; it closes on a register error, on
    // either login callback, or in onDestroyView.
    progressDialog.setCancelable(false);

    setupProtocolText((TextView) view.findViewById(R.id.protocol));
  }

  private void setupProtocolText(TextView protocolTextView) {
    if (protocolTextView != null) {
      String protocolStr = getString(R.string.main_register_protocol);
      SpannableString spanText = new SpannableString(protocolStr);
      UnderlineSpan underlineSpan = new UnderlineSpan();
      ClickableSpan bczProtocolSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View view) {
          BczWebActivityIntentFactory.BczProtocol.go(getContext());
        }
      };
      ClickableSpan privacySpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View view) {
          BczWebActivityIntentFactory.PrivateProtocol.go(getContext());
        }
      };
      // Spans sit at fixed character offsets in the protocol string resource; if that text gets
      // shorter than the offsets, setSpan throws IndexOutOfBoundsException.
      spanText.setSpan(bczProtocolSpan, 9, 16, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
      spanText.setSpan(underlineSpan, 9, 16, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
      spanText.setSpan(privacySpan, 19, 23, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
      spanText.setSpan(underlineSpan, 19, 23, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
      protocolTextView.setText(spanText);
      // ClickableSpan only gets clicks when LinkMovementMethod is set on the TextView.
      protocolTextView.setMovementMethod(LinkMovementMethod.getInstance());
      protocolTextView.setLinkTextColor(0xFF4B4840);
    }
  }

  private void sendAuthCode() {
    String phone = null;
    // Trims the phone number; if it is empty, a toast is shown and no request is sent.
    if (phoneInput.getText() != null) {
      phone = phoneInput.getText().toString().trim();
    }

    if (TextUtils.isEmpty(phone)) {
      Toast.makeText(getActivity(), "手机号不能为空", Toast.LENGTH_SHORT).show();
      return;
    }

    if (captchaRequest == null || captchaRequest.isUnsubscribed()) {
      final String phoneNumber = phone;
      captchaRequest =
          ThriftClientFactory.createClient(new RpcClientBuilder("/rpc/unified_user_service").setRetry(false)).flatMap(new Func1<UnifiedUserService.Client, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(UnifiedUserService.Client client) {
              Observable<Boolean> observable;
              try {
                observable = Observable.just(client.send_captcha(phoneNumber, SendCaptchaAction.REGISTER));
              } catch (TException e) {
                observable = Observable.error(e);
              }
              return observable;
            }
          }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable principal) {
              // A LogicException shows its own server message; any other failure shows a generic
              // text.
              Toast.makeText(getActivity(), principal instanceof LogicException ? principal.getMessage() : "获取验证码失败", Toast.LENGTH_SHORT).show();
              Logger2.e(TAG, "send captcha failed for register: " + principal);
            }

            @Override
            public void onNext(Boolean result) {
              // A true result starts the countdown. A false or null result means the server wants
              // image verification first.
              if (result != null && result) {
                getAuthCodeButton.start();
                Toast.makeText(getActivity(), "验证码已发送到您的手机, 请查收", Toast.LENGTH_SHORT).show();
              } else { // need auth
                // The tag lookup stops a second dialog from stacking on one that is already
                // showing.
                if (getChildFragmentManager().findFragmentByTag("ImageAuthDialogFragment") == null) {
                  ImageAuthDialogFragment imageAuthDialogFragment = ImageAuthDialogFragment.newInstance(SendCaptchaAction.REGISTER);
                  imageAuthDialogFragment.show(getChildFragmentManager(), "ImageAuthDialogFragment");
                }
              }
            }
          });
    }
  }

  private void register() {
    // Drops the tap while an earlier register call is still running.
    if (registerRequest != null && !registerRequest.isUnsubscribed()) {
      return;
    }

    String phone = null;
    if (phoneInput.getText() != null) {
      phone = phoneInput.getText().toString().trim();
    }

    String rawPasswd = null;
    if (passwordInput.getText() != null) {
      rawPasswd = passwordInput.getText().toString().trim();
    }

    String authCode = null;
    if (authCodeInput.getText() != null) {
      authCode = authCodeInput.getText().toString().trim();
    }

    // Only the password is checked here; the register button is enabled only while all three
    // fields are non-empty.
    if (TextUtils.isEmpty(rawPasswd)) {
      Toast.makeText(getActivity(), R.string.main_password_is_empty, Toast.LENGTH_SHORT).show();
      passwordInput.requestFocus();
      return;
    }

    // The trimmed length must be between 6 and 35 inclusive; for example, 5 characters is rejected
    // and 35 is accepted.
    if (rawPasswd.length() < 6 || rawPasswd.length() > 35) {
      Toast.makeText(getActivity(), R.string.main_password_length_error, Toast.LENGTH_SHORT).show();
      passwordInput.requestFocus();
      return;
    }

    progressDialog.show();

    // This record is sent to the server and, after success, handed to the login step. It keeps the
    // password only as an MD5 hex digest.
    final UserRecord record = new UserRecord();
    record.setUser(phone);
    record.setPhone(phone);
    record.setPasswordMD5(StringUtil.md5Hex(rawPasswd, true));
    record.setLoginType(6);


    final String code = authCode;
    registerRequest =
        ThriftClientFactory.createClient(new RpcClientBuilder("/rpc/unified_user_service").setRetry(false)).flatMap(new Func1<UnifiedUserService.Client, Observable<UserLoginResult>>() {
          @Override
          public Observable<UserLoginResult> call(UnifiedUserService.Client client) {
            // The account is the trimmed phone number, and the code is captured in the final local
            // before the call leaves the main thread.
            BczLoginRequest loginRequest = new BczLoginRequest();
            loginRequest.account = record.getUser();
            loginRequest.password = record.getPasswordMD5();
            loginRequest.code = code;
            Observable<UserLoginResult> observable;
            try {
              observable = Observable.just(client.register_user(loginRequest));
            } catch (TException e) {
              observable = Observable.error(e);
            }
            return observable;
          }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserLoginResult>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable principal) {
            Toast.makeText(getActivity(), principal instanceof LogicException ? principal.getMessage() : "注册失败", Toast.LENGTH_SHORT).show();
            Logger2.e(TAG, "register user failed: " + principal);
            progressDialog.dismiss();
          }

          @Override
          public void onNext(UserLoginResult userLoginResult) {
            // The progress dialog stays open here; PhoneLoginCallback closes it once the login
            // finishes or fails.
            Toast.makeText(getActivity(), "注册成功，正在登录中....", Toast.LENGTH_LONG).show();
            AuthCallback authCallback = new PhoneLoginCallback(PhoneRegisterFragment.this);
            DialogUtils.login(getActivity(), record, authCallback, 0);
          }
        });
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // If the cast fails, it is only logged, and loginCallback stays null.
      loginCallback = (RegisterCallback) activity;
    } catch (ClassCastException e) {
      Logger2.e("", TAG + "'s activity does not implement ILoginCallback...");
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.password_clear:
        passwordInput.setText(null);
        passwordInput.requestFocus();
        break;
      case R.id.see:
        if (!passwordVisible) {
          // Switching between visible and hidden password variations keeps TYPE_CLASS_TEXT, and
          // the icon is updated to match the new state.
          passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
          passwordToggleButton.setImageResource(com.cyvofen.gameshow.R.drawable.password_btn_display_normal_default);
          passwordVisible = true;
        } else {
          passwordInput.setInputType(InputType.TYPE_CLASS_TEXT |
              InputType.TYPE_TEXT_VARIATION_PASSWORD);
          passwordToggleButton.setImageResource(com.cyvofen.gameshow.R.drawable.password_btn_hide_normal_default);
          passwordVisible = false;
        }
        // After the input type changes, the cursor is put back at the end of the text.
        passwordInput.setSelection(passwordInput.getText().length());
        break;
      case R.id.register:
        register();
        break;
      case R.id.get_auth_code:
        sendAuthCode();
        break;
      case R.id.auth_code_clear:
        authCodeInput.setText(null);
        authCodeInput.requestFocus();
        break;
      case R.id.phone_clear:
        phoneInput.setText(null);
        phoneInput.requestFocus();
        break;
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Unsubscribing stops later network results from touching views and toasts after the view is
    // gone.
    if (captchaRequest != null && !captchaRequest.isUnsubscribed()) {
      captchaRequest.unsubscribe();
    }

    if (registerRequest != null && !registerRequest.isUnsubscribed()) {
      registerRequest.unsubscribe();
    }

    // Dismissing the dialog here keeps it from outliving the fragment's view.
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    SystemUtil.hideIME(v);
    // Returning false does not consume the touch, so child views still get their events.
    return false;
  }

  @Override
  public void onAuthSuccess() {
    // After the image check passes, the SMS code request is sent again with the current phone
    // text.
    sendAuthCode();
  }

  @Override
  public void onAuthFailed(Throwable t) {

  }

  private class RegisterInputWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      if (!TextUtils.isEmpty(phoneInput.getText()) &&
          !TextUtils.isEmpty(authCodeInput.getText()) &&
          !TextUtils.isEmpty(passwordInput.getText())) {
        registerButton.setEnabled(true);
      } else {
        registerButton.setEnabled(false);
      }

      // Each clear button shows only while its field has text.
      authCodeClearButton.setVisibility(TextUtils.isEmpty(authCodeInput.getText()) ? View.GONE : View.VISIBLE);

      passwordClearButton.setVisibility(TextUtils.isEmpty(passwordInput.getText()) ? View.GONE : View.VISIBLE);
    }
  }

  /**
   * A static class with a WeakReference, so a pending login does not keep a destroyed fragment in
   * memory.
   */
  private static class PhoneLoginCallback extends AuthCallback {

    final WeakReference<PhoneRegisterFragment> fragmentRef;

    PhoneLoginCallback(PhoneRegisterFragment fragment) {
      fragmentRef = new WeakReference<>(fragment);
    }

    protected void onLoginSuccess(UserRecord currentUser) {
      PhoneRegisterFragment fragment = fragmentRef.get();
      // Skips all work if the fragment was collected or is no longer attached to an activity.
      if (fragment != null && fragment.getActivity() != null) {
        fragment.progressDialog.dismiss();
        Log.d(TAG, "phone login sucess");
        if (fragment.loginCallback != null) {
          fragment.loginCallback.onRegisterSuccess(currentUser);
        }
      }
    }

    @Override
    protected void onError(Throwable t) {
      PhoneRegisterFragment fragment = fragmentRef.get();
      if (fragment != null && fragment.getActivity() != null) {
        fragment.progressDialog.dismiss();
        if (fragment.loginCallback != null) {
          fragment.loginCallback.onRegisterError(t);
        }
      }
    }

    @Override
    protected void onSuccess(Object result) {
      // The generic success result is cast to UserRecord; any other type would throw
      // ClassCastException.
      onLoginSuccess((UserRecord) result);
    }
  }
}
