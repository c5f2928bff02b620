/*
 * Runs a phone-binding screen in which the user enters a phone number, requests an SMS code from
 * the unified user service, and then binds the number with that code. When the service declines to
 * send the SMS, the screen shows an image-captcha dialog. It fetches the captcha image, and once
 * the user's answer is verified it hides the dialog and asks for the SMS code again. Each remote
 * call is built from a Thrift client, runs on the IO scheduler and delivers to the main thread.
 * Its Subscription is kept in a field so that a rerun can cancel it or `onDestroyView` can end it.
 * Results go to the hosting activity through `PhoneBindInteractionListener`.
 */
package com.cyvofen.main.settings.usercenter;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyvofen.client.business.thrift.RpcClientBuilder;
import com.cyvofen.client.business.thrift.ThriftClientFactory;
import com.cyvofen.client.business.util.SystemUtil;
import com.cyvofen.client.business.util.ThemeResUtil;
import com.cyvofen.client.business.util.animation.EasingType;
import com.cyvofen.client.business.util.animation.ElasticInterpolator;
import com.cyvofen.client.business.widget.LoadingDialog;
import com.cyvofen.client.framework.file.DensityUtil;
import com.cyvofen.client.framework.file.DisplayUtil;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.main.customview.CountDownButton;
import com.cyvofen.online.unified_user_service.ImgCaptcha;
import com.cyvofen.online.unified_user_service.SendCaptchaAction;
import com.cyvofen.online.unified_user_service.UnifiedUserService;
import com.handmark.pulltorefresh.library.internal.ViewCompat;
import com.veldetro.andriod.card.R;

import org.apache.thrift.TException;

import rx.Subscription;
import rx.functions.Func1;
import rx.Subscriber;

public class PhoneBindFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = "PhoneBindFragment";

    /**
     * Set from the host activity in `onAttach`. It stays null if the activity does not implement
     * the interface, so every use is null-checked.
     */
    private PhoneBindInteractionListener listener;

    private EditText phoneInput;

    private EditText smsCodeInput;

    /**
     * Disabled while its countdown runs and whenever the phone field is empty; see the phone
     * watcher and `onFinish` in `bindViews`.
     */
    private CountDownButton getSmsButton;

    private Button bindButton;

    /**
     * Full-screen holder of the captcha dialog and mask; its visibility is what shows or hides the
     * whole captcha step.
     */
    private View imageAuthContainer;

    private View imageAuthDialog;

    private View mask;

    private ImageView authCodeImage;

    private EditText imageAuthCodeInput;

    private View imageAuthProgress;

    private ImageView imageAuthResult;

    /**
     * Created lazily on the first bind and made non-cancelable. It is set back to null in
     * `onDestroyView`, so a later view builds a fresh one.
     */
    private LoadingDialog progressDialog;

    /**
     * In-flight send-captcha request. `requestSmsCode` starts a new one only after this has
     * finished, so repeated taps do not send duplicate SMS requests.
     */
    private Subscription sendCaptchaSubscription;

    /**
     * The other three subscriptions work the opposite way: starting a new request cancels the
     * pending one of the same kind, so only the latest result reaches the UI.
     */
    private Subscription captchaSubscription;

    private Subscription verifyCaptchaSubscription;

    private Subscription bindSubscription;

    /**
     * Last image captcha received. Its `trace_id` and `captcha` are sent back with the user's
     * typed answer in `verifyImageCaptcha`, so it must come from a fetch that completed before
     * verification.
     */
    private ImgCaptcha imgCaptcha;

    /**
     * Implemented by the host activity. Exactly one of the two callbacks is made per bind attempt
     * that reaches a success or error result while the activity is present.
     */
    public interface PhoneBindInteractionListener {
        void onBindSucceeded();

        void onBindFailed(Throwable error);
    }


    /**
     * Builds a background with two states: a rounded 4dp rectangle in one colour while enabled,
     * and the same shape in a different colour while disabled.
     */
    private static Drawable createPrimaryButtonDrawable(Context context) {
        GradientDrawable cornerRect = ThemeResUtil.getCorneredRectShape(0xFF00C4B9, DisplayUtil.dpToPx(context, 4));
        GradientDrawable rectButtonDrawable = ThemeResUtil.getCorneredRectShape(0xFF929292, DisplayUtil.dpToPx(context, 4));

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[] {android.R.attr.state_enabled}, cornerRect);
        stateListDrawable.addState(new int[] {-android.R.attr.state_enabled}, rectButtonDrawable);

        return stateListDrawable;
    }

    /**
     * Same two-state rounded background as the primary one, differing only in the enabled colour;
     * it is used for the bind and captcha-verify buttons.
     */
    private static Drawable createSecondaryButtonDrawable(Context context) {
        GradientDrawable cornerRect = ThemeResUtil.getCorneredRectShape(0xFF4A92E6, DisplayUtil.dpToPx(context, 4));
        GradientDrawable rectButtonDrawable = ThemeResUtil.getCorneredRectShape(0xFF929292, DisplayUtil.dpToPx(context, 4));

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[] {android.R.attr.state_enabled}, cornerRect);
        stateListDrawable.addState(new int[] {-android.R.attr.state_enabled}, rectButtonDrawable);

        return stateListDrawable;
    }

    /**
     * Both states map to the same colour, so button text keeps one colour while only the
     * background reflects the enabled state.
     */
    private static ColorStateList createTextColorList() {
        int[][] states = new int[][] {
                new int[]{ android.R.attr.state_enabled}, // enabled
                new int[]{-android.R.attr.state_enabled}, // disabled
        };

        int[] colors = new int[] {
                0xFFFFFFFF,
                0xFFFFFFFF,
        };

        return new ColorStateList(states, colors);
    }

    /**
     * Called from both text watchers. Binding is possible only when both fields are non-empty, and
     * the user still gets a toast from `bindPhone` if a click slips through.
     */
    private void updateBindButtonState() {
        bindButton.setEnabled(!TextUtils.isEmpty(phoneInput.getText()) && !TextUtils.isEmpty(smsCodeInput.getText()));
    }

    /**
     * Called from the SMS button and again after a successful captcha check. The service answers
     * true when it sent the SMS, and false when it wants an image captcha first.
     */
    private void requestSmsCode() {
        Editable editable = phoneInput.getText();
        final String phoneNumber = (editable != null) ? editable.toString() : null;

        // An empty or missing phone number stops here with a warning, before any network work.
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(getActivity(), R.string.user_center_phone_empty_warn, Toast.LENGTH_SHORT).show();
            return;
        }

        // A request that is still pending is left alone and the tap is ignored. A finished or
        // never-started one is replaced.
        if (sendCaptchaSubscription == null || sendCaptchaSubscription.isUnsubscribed()) {
            sendCaptchaSubscription = ThriftClientFactory.createClient(new RpcClientBuilder("/rpc/unified_user_service"))
                    .flatMap(new Func1<UnifiedUserService.Client, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(UnifiedUserService.Client client) {
                            try {
                                // `client.send_captcha` runs on the IO thread because of the
                                // `subscribeOn` below. A `TException` becomes an Observable error
                                // so the subscriber's `onError` handles it on the main thread.
                                return Observable.just(client.send_captcha(phoneNumber, SendCaptchaAction.BIND_PHONE));
                            } catch (TException e) {
                                Logger2.e(TAG, "send_mobile_captcha error: " + e);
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
                        public void onError(Throwable throwable) {
                            // The fragment may have been detached while the call was in flight.
                            // Without the activity there is no context for toasts, so the result
                            // is dropped.
                            if (getActivity() == null) {
                                return;
                            }

                            // Thrift exceptions carry a server message that is shown as-is. Any
                            // other failure, such as a client-creation error or a runtime
                            // exception thrown in `call`, gets a generic text.
                            if (throwable instanceof TException) {
                                Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), R.string.user_center_get_sms_code_failed, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onNext(Boolean success) {
                            if (getActivity() == null) {
                                return;
                            }

                            // A null result is treated like false, so it leads to the captcha
                            // dialog rather than the countdown.
                            if (success != null && success) {
                                // Starting the countdown here, rather than on click, means the
                                // button only locks after the service confirmed the send.
                                getSmsButton.start();

                                Toast.makeText(getActivity(), R.string.user_center_getting_sms_code, Toast.LENGTH_SHORT).show();
                            } else {
                                // SMS not sent: ask for the image captcha first
                                showImageAuthDialog();
                                fetchImageCaptcha();
                            }
                        }
                    });
        }
    }

    private void closeImageAuthDialog() {
        hideImageAuthDialog();
    }

    /**
     * Used when the dialog opens and by the refresh button. It cancels any pending fetch first, so
     * a quick double refresh shows only the newest image.
     */
    private void fetchImageCaptcha() {
        if (captchaSubscription != null && !captchaSubscription.isUnsubscribed()) {
            captchaSubscription.unsubscribe();
        }

        captchaSubscription = ThriftClientFactory.createClient(new RpcClientBuilder("/rpc/unified_user_service"))
                .flatMap(new Func1<UnifiedUserService.Client, Observable<ImgCaptcha>>() {
                    @Override
                    public Observable<ImgCaptcha> call(UnifiedUserService.Client client) {
                        try {
                            return Observable.just(client.get_img_captcha(SendCaptchaAction.BIND_PHONE));
                        } catch (TException e) {
                            Logger2.e(TAG, "get_mobile_pre_captcha error: " + e);
                            return Observable.error(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ImgCaptcha>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (getActivity() == null) {
                            return;
                        }

                        // On failure, a placeholder drawable replaces the image; `imgCaptcha`
                        // keeps any earlier captcha.
                        authCodeImage.setImageResource(com.cyvofen.gameshow.R.drawable.code_lose_normal_default);
                    }

                    @Override
                    public void onNext(ImgCaptcha captcha) {
                        if (getActivity() == null) {
                            return;
                        }

                        if (captcha != null && captcha.image != null) {
                            // Stored before decoding, so the following verify call pairs the
                            // answer with this captcha's `trace_id`.
                            imgCaptcha = captcha;

                            // The image arrives as a ByteBuffer. Its remaining bytes are copied
                            // into an array sized to match, for example 1200 remaining gives a
                            // 1200-byte array. `get` advances the buffer's position, so the bytes
                            // can be read only once.
                            byte[] bytes = new byte[captcha.image.remaining()];
                            captcha.image.get(bytes);

                            // `decodeByteArray` returns null for data it cannot decode, in which
                            // case `setImageBitmap` leaves the view with no image.
                            Bitmap authCodePixmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            authCodeImage.setImageBitmap(authCodePixmap);
                        } else {
                            authCodeImage.setImageResource(com.cyvofen.gameshow.R.drawable.code_lose_normal_default);
                        }
                    }
                });
    }

    /**
     * Sends the typed answer with the stored captcha's identifiers. On success it closes the
     * dialog and retries `requestSmsCode`, which completes the path that `send_captcha` returning
     * false opened.
     */
    private void verifyImageCaptcha() {
        Editable editable = imageAuthCodeInput.getText();
        final String captchaCode = (editable != null) ? editable.toString() : null;

        if (TextUtils.isEmpty(captchaCode)) {
            Toast.makeText(getActivity(), R.string.user_center_image_auth_empty_warn, Toast.LENGTH_SHORT).show();
            return;
        }

        // The spinner replaces any earlier tick or cross while the check runs. Both callbacks
        // below switch back to the result icon.
        imageAuthProgress.setVisibility(View.VISIBLE);
        imageAuthResult.setVisibility(View.GONE);

        if (verifyCaptchaSubscription != null && !verifyCaptchaSubscription.isUnsubscribed()) {
            verifyCaptchaSubscription.unsubscribe();
        }

        verifyCaptchaSubscription = ThriftClientFactory.createClient(new RpcClientBuilder("/rpc/unified_user_service"))
                .flatMap(new Func1<UnifiedUserService.Client, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(UnifiedUserService.Client client) {
                        try {
                            return Observable.just(client.verify_img_captcha(captchaCode, imgCaptcha.trace_id, imgCaptcha.captcha, SendCaptchaAction.BIND_PHONE));
                        } catch (TException e) {
                            Logger2.e(TAG, "verify_mobile_pre_captcha error: " + e);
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
                    public void onError(Throwable throwable) {
                        if (getActivity() == null) {
                            return;
                        }

                        // An error is shown with the fail icon as well as a toast, matching a
                        // false answer.
                        imageAuthProgress.setVisibility(View.GONE);
                        imageAuthResult.setVisibility(View.VISIBLE);
                        imageAuthResult.setImageResource(com.cyvofen.gameshow.R.drawable.code_check_fail_normal_default);

                        if (throwable instanceof TException) {
                            Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), R.string.user_center_image_auth_error, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(Boolean success) {
                        if (getActivity() == null) {
                            return;
                        }

                        imageAuthProgress.setVisibility(View.GONE);
                        imageAuthResult.setVisibility(View.VISIBLE);
                        if (success != null && success) {
                            imageAuthResult.setImageResource(com.cyvofen.gameshow.R.drawable.code_check_right_normal_default);
                            // The dialog is hidden before the SMS request is sent again. If that
                            // request returns false once more, the dialog reopens with a new
                            // captcha.
                            hideImageAuthDialog();

                            requestSmsCode();
                        } else {
                            Toast.makeText(getActivity(), R.string.user_center_image_auth_failed, Toast.LENGTH_SHORT).show();

                            imageAuthResult.setImageResource(com.cyvofen.gameshow.R.drawable.code_check_fail_normal_default);
                        }
                    }
                });
    }

    /**
     * Resets the progress and result icons left over from a previous attempt. It then reveals the
     * container and slides the dialog down from 75dp above its place to 0 over 400 ms with an
     * elastic ease-out, while the mask fades in.
     */
    private void showImageAuthDialog() {
        imageAuthProgress.setVisibility(View.GONE);
        imageAuthResult.setVisibility(View.GONE);

        imageAuthContainer.setVisibility(View.VISIBLE);

        Animation visualAnim =  new TranslateAnimation(0, 0, -DensityUtil.dpToPx(getActivity(), 75), 0);
        visualAnim.setDuration(400);
        visualAnim.setInterpolator(new ElasticInterpolator(EasingType.Type.OUT, 0, 0.65f));

        visualAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation may end after the user left the screen, so focus and keyboard work
                // are skipped once detached.
                if (getActivity() == null || isDetached()) {
                    return;
                }

                imageAuthCodeInput.requestFocus();
                SystemUtil.showIME(imageAuthCodeInput);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        imageAuthDialog.startAnimation(visualAnim);


        mask.setVisibility(View.VISIBLE);
        mask.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
    }

    /**
     * Hides the container and mask at once and runs the fade-out animation on both. It also closes
     * the keyboard that `showImageAuthDialog` opened.
     */
    private void hideImageAuthDialog() {
        imageAuthContainer.setVisibility(View.GONE);

        imageAuthContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_fade_out));

        mask.setVisibility(View.GONE);
        mask.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_fade_out));

        SystemUtil.hideIME(imageAuthCodeInput);
    }

    /**
     * Validates both fields, shows a blocking progress dialog, then calls `bind_phone_v2`. That
     * call returns nothing, so success means it finished without a `TException`, which is
     * expressed as emitting true.
     */
    private void bindPhone() {
        Editable editablePhone = phoneInput.getText();
        final String phoneNumber = (editablePhone != null) ? editablePhone.toString() : null;

        Editable editableCaptcha = smsCodeInput.getText();
        final String smsCode = (editableCaptcha != null) ? editableCaptcha.toString() : null;

        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(getActivity(), R.string.user_center_phone_empty_warn, Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(smsCode)) {
            Toast.makeText(getActivity(), R.string.user_center_sms_code_empty_warn, Toast.LENGTH_SHORT).show();
            return;
        }

        // Non-cancelable, so the user cannot leave the screen mid-bind by dismissing the dialog.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity());
            progressDialog.setCancelable(false);
        }

        progressDialog.show();

        // A previous bind still in flight is cancelled, so its result can no longer dismiss this
        // dialog or call the listener.
        if (bindSubscription != null && !bindSubscription.isUnsubscribed()) {
            bindSubscription.unsubscribe();
        }

        bindSubscription = ThriftClientFactory.createClient(new RpcClientBuilder("/rpc/unified_user_service"))
                .flatMap(new Func1<UnifiedUserService.Client, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(UnifiedUserService.Client client) {
                        try {
                            client.bind_phone_v2(phoneNumber, smsCode);
                            return Observable.just(true);
                        } catch (TException e) {
                            Logger2.e(TAG, "bind_mobile error: " + e);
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
                    public void onError(Throwable throwable) {
                        // Dismissal and listener notification both happen only while an activity
                        // is attached. When none is, the failure is dropped silently.
                        if (getActivity() !=  null) {
                            progressDialog.dismiss();

                            if (throwable instanceof TException) {
                                Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), R.string.user_center_bind_error, Toast.LENGTH_SHORT).show();
                            }

                            if (listener != null) {
                                listener.onBindFailed(throwable);
                            }
                        }
                    }

                    @Override
                    public void onNext(Boolean success) {
                        if (getActivity() == null) {
                            return;
                        }

                        // The dialog is dismissed before the toast, whichever way the result goes.
                        // Only the true case notifies the listener.
                        progressDialog.dismiss();
                        if (success != null && success) {
                            Toast.makeText(getActivity(), R.string.user_center_bind_success, Toast.LENGTH_SHORT).show();

                            if (listener != null) {
                                listener.onBindSucceeded();
                            }
                        } else {
                            Toast.makeText(getActivity(), R.string.user_center_bind_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Called once per inflated view from `onCreateView`. It caches the widgets, styles them and
     * wires every click to this fragment's `onClick`. It must run before any other method here
     * that touches views.
     */
    private void bindViews(final View v) {
        phoneInput = (EditText) v.findViewById(R.id.phone);
        ThemeResUtil.setBackgroundColorShape(getActivity(), phoneInput, 0xFFF5F5F5, 0xFFF5F5F5, 4);
        phoneInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputes both buttons on every edit. The SMS button stays disabled during a
                // countdown even if the text changes, so typing cannot cut the wait short.
                updateBindButtonState();

                getSmsButton.setEnabled(!getSmsButton.isRunning() && !TextUtils.isEmpty(editable));
            }
        });
        ThemeResUtil.setBackgroundColorShape(getActivity(), v.findViewById(R.id.get_sms_auth_container), 0xFFF5F5F5, 0xFFF5F5F5, 4);
        // Posted so that it runs after the view is attached and laid out, when focus and the
        // keyboard request can take effect.
        phoneInput.post(new Runnable() {
            @Override
            public void run() {
                phoneInput.requestFocus();
                SystemUtil.showIME(phoneInput);

                Editable text = phoneInput.getText();
                if (!TextUtils.isEmpty(text)) {
                    // Places the cursor after any prefilled number instead of at its start.
                    phoneInput.setSelection(text.length());
                }
            }
        });

        smsCodeInput = (EditText) v.findViewById(R.id.sms_auth_code);
        smsCodeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateBindButtonState();
            }
        });

        getSmsButton = (CountDownButton) v.findViewById(R.id.get_sms_auth);
        ViewCompat.setBackground(getSmsButton, createPrimaryButtonDrawable(getActivity()));
        getSmsButton.setTextColor(createTextColorList());
        getSmsButton.setOnClickListener(this);

        // The finished text labels the idle state, and the count-down format has one `%d` for the
        // seconds left.
        getSmsButton.setFinishedText(getResources().getString(R.string.user_center_get_sms_auth_code)).setCountDownFormat("获取(%d)").setListener(
                new CountDownButton.CountDownListener() {
                    @Override
                    public void onTick(CountDownButton button, int restSecond) {

                    }

                    @Override
                    public void onFinish(CountDownButton button) {
                        // When the countdown ends the button is re-enabled only if a phone number
                        // is still entered, matching the rule in the phone watcher.
                        button.setEnabled(!TextUtils.isEmpty(phoneInput.getText()));
                    }
                }
        );

        bindButton = (Button) v.findViewById(R.id.bind_phone);
        bindButton.setTextColor(createTextColorList());
        ViewCompat.setBackground(bindButton, createSecondaryButtonDrawable(getActivity()));
        bindButton.setOnClickListener(this);
        // Starts disabled because both fields start empty; later changes come only from
        // `updateBindButtonState`.
        bindButton.setEnabled(false);

        imageAuthContainer = v.findViewById(R.id.image_auth_code_container);
        imageAuthDialog = v.findViewById(R.id.image_auth_dialog);
        ThemeResUtil.setBackgroundColorShape(getActivity(), imageAuthDialog, 0xFFFFFFFF, 0xFFFFFFFF, 4);
        mask = v.findViewById(R.id.mask);

        // This close id comes from a different resource package than the other ids; `onClick`
        // matches it the same way.
        v.findViewById(com.cyvofen.gameshow.R.id.close).setOnClickListener(this);
        v.findViewById(R.id.refresh).setOnClickListener(this);

        authCodeImage = (ImageView) v.findViewById(R.id.auth_code_image);

        imageAuthCodeInput = (EditText) v.findViewById(R.id.image_auth_code);
        ThemeResUtil.setBackgroundColorShape(getActivity(), imageAuthCodeInput, 0xFFF5F5F5, 0xFFF5F5F5, 4);

        imageAuthProgress = v.findViewById(R.id.image_auth_progress);
        imageAuthResult = (ImageView) v.findViewById(R.id.image_auth_result);

        Button auth = (Button) v.findViewById(R.id.image_auth);
        ViewCompat.setBackground(auth, createSecondaryButtonDrawable(getActivity()));
        auth.setOnClickListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A failed cast is only logged. The fragment still works, but bind results are not
            // reported back.
            listener = (PhoneBindInteractionListener) activity;
        } catch (ClassCastException e) {
            Logger2.e("", "PhoneBindFragment's activity does not implement OnPhoneBindInteractionListener...");
        }
    }

    /**
     * One handler serves all five clickable views by id. Ids not listed here are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.cyvofen.gameshow.R.id.close:
                closeImageAuthDialog();
                break;
            case R.id.refresh:
                fetchImageCaptcha();
                break;
            case R.id.image_auth:
                verifyImageCaptcha();
                break;
            case R.id.get_sms_auth:
                requestSmsCode();
                break;
            case R.id.bind_phone:
                bindPhone();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_phone_bind, container, false);
        bindViews(v);

        return v;
    }

    /**
     * Every pending RPC is cancelled so that no callback touches the views that are going away.
     * The progress dialog is dismissed and dropped, because it was created with this activity's
     * context.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (sendCaptchaSubscription != null && !sendCaptchaSubscription.isUnsubscribed()) {
            sendCaptchaSubscription.unsubscribe();
        }

        if (captchaSubscription != null && !captchaSubscription.isUnsubscribed()) {
            captchaSubscription.unsubscribe();
        }

        if (verifyCaptchaSubscription != null && !verifyCaptchaSubscription.isUnsubscribed()) {
            verifyCaptchaSubscription.unsubscribe();
        }

        if (bindSubscription != null && !bindSubscription.isUnsubscribed()) {
            bindSubscription.unsubscribe();
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Hides the keyboard for both fields whenever the fragment stops being in the foreground, so
     * it does not stay open over the next screen.
     */
    @Override
    public void onPause() {
        super.onPause();

        SystemUtil.hideIME(phoneInput);
        SystemUtil.hideIME(smsCodeInput);
    }
}
