/*
 * Shows a dialog that fetches an image captcha from the unified user service, lets the user type
 * the code, and checks it with the same service for the SendCaptchaAction given to newInstance.
 * Both loadCaptcha and verifyCaptcha open a non-retrying Thrift client, make a blocking call on
 * the io scheduler and handle the result on the main thread. Verification sends the trace_id and
 * captcha of the ImgCaptcha kept from the last successful load. The outcome goes to the attached
 * activity through ImageAuthListener, and onDestroyView cancels both requests so their results no
 * longer reach the views.
 */
package com.cyvofen.main.auth;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.cyvofen.client.business.thrift.RpcClientBuilder;
import com.cyvofen.client.business.thrift.ThriftClientFactory;
import com.cyvofen.client.business.util.SystemUtil;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.gameshow.R;
import com.cyvofen.online.unified_user_service.ImgCaptcha;
import com.cyvofen.online.unified_user_service.SendCaptchaAction;
import com.cyvofen.online.unified_user_service.UnifiedUserService;

import org.apache.thrift.TException;

import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;

public class ImageAuthDialogFragment extends DialogFragment implements View.OnClickListener {
    public static final String TAG = "ImageAuthDialogFragment";

    /**
     * Key used both in the fragment arguments and in the saved state, so onCreate can read the
     * action's int value the same way from either.
     */
    private static final String AUTH_ACTION_KEY = "auth_action";
    /**
     * Implemented by the attached activity. onAuthFailed receives either the request's error or a
     * generic Exception when the server answers with anything but true.
     */
    public interface ImageAuthListener {
        void onAuthSuccess();
        void onAuthFailed(Throwable throwable);
    }

    /**
     * Only the action's int value is stored, and onCreate maps it back with findByValue, so the
     * action survives fragment recreation.
     */
    public static ImageAuthDialogFragment newInstance(SendCaptchaAction action) {
        final ImageAuthDialogFragment fragment = new ImageAuthDialogFragment();
        final Bundle args = new Bundle();
        args.putInt(AUTH_ACTION_KEY, action.getValue());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sent with both the load and the verify call. It falls back to REGISTER when onCreate finds
     * neither saved state nor arguments.
     */
    private SendCaptchaAction action;
    private ImageView captchaImage;
    private EditText codeInput;
    private View progressView;
    private ImageView resultImage;

    private ImageAuthListener listener;

    /**
     * Assigned only when a load returns an image, so a failed reload keeps the previous captcha.
     */
    private ImgCaptcha captcha; // 根据imgCaptcha中的trace_id和captcha来验证图形验证码

    /**
     * Stays live while a request is in flight. A load is skipped while this one is live, and any
     * earlier verify is cancelled when a new one starts.
     */
    private Subscription loadSubscription;
    private Subscription verifySubscription;

    /**
     * Called once from onCreateView and again on each refresh click; a failure or a response
     * without an image shows the code_lose placeholder instead of a bitmap.
     */
    private void loadCaptcha() {
        // A refresh tapped while a load is still running is ignored rather than starting a second
        // request.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()){
            return;
        }

        loadSubscription = ThriftClientFactory.observeClient(new RpcClientBuilder("/rpc/unified_user_service").setRetryable(false))
                .flatMap(new Func1<UnifiedUserService.Client, Observable<ImgCaptcha>>() {
                    @Override
                    public Observable<ImgCaptcha> call(UnifiedUserService.Client client) {
                        Observable<ImgCaptcha> o;
                        try {
                            // The Thrift call blocks, which is why the chain subscribes on
                            // Schedulers.io(); a TException becomes an error item instead of
                            // escaping flatMap.
                            o = Observable.just(client.get_img_captcha(action));
                        } catch (TException e) {
                            Logger2.e(TAG, "get_mobile_pre_captcha error: " + e);
                            o = Observable.error(e);
                        }
                        return o;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ImgCaptcha>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The response can arrive after the fragment is detached, when there is no
                        // activity left to draw into.
                        if (getActivity() == null) {
                            return;
                        }
                        captchaImage.setImageResource(R.drawable.code_lose_normal_default);
                    }

                    @Override
                    public void onNext(ImgCaptcha imgCaptcha) {
                        if (getActivity() == null) {
                            return;
                        }

                        if (imgCaptcha == null || imgCaptcha.image == null) {
                            captchaImage.setImageResource(R.drawable.code_lose_normal_default);
                        } else {
                            captcha = imgCaptcha;
                            // Reading the remaining bytes advances the buffer's position, so the
                            // image bytes are taken out once, right before decoding.
                            final byte[] bytes = new byte[imgCaptcha.image.remaining()];
                            imgCaptcha.image.get(bytes);
                            final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            captchaImage.setImageBitmap(bitmap);
                        }
                    }
                });
    }

    /**
     * Reads the typed code, shows the progress view while the server checks it, then shows a pass
     * or fail icon and tells the listener; a pass also closes the dialog.
     */
    private void verifyCaptcha() {

        final String code = codeInput.getText() != null ?
                            codeInput.getText().toString() : null;
        // Both null and "" count as empty; the user gets a warning toast and no request is sent.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(getActivity(), com.veldetro.andriod.card.R.string.user_center_image_auth_empty_warn,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Unlike loadCaptcha, a new submit cancels the pending verify so only the latest code's
        // answer updates the UI.
        if (verifySubscription != null && !verifySubscription.isUnsubscribed()) {
            verifySubscription.unsubscribe();
        }
        progressView.setVisibility(View.VISIBLE);
        resultImage.setVisibility(View.GONE);

        verifySubscription = ThriftClientFactory.observeClient(new RpcClientBuilder("/rpc/unified_user_service").setRetryable(false))
                .flatMap(new Func1<UnifiedUserService.Client, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(UnifiedUserService.Client client) {
                        Observable<Boolean> o;
                        try {
                            // The user's code is checked against the trace_id and captcha from the
                            // most recent successful load.
                            o = Observable.just(client.verify_img_captcha(code, captcha.trace_id, captcha.captcha, action));
                        } catch (TException e) {
                            Logger2.e(TAG, "verify_mobile_pre_captcha error: " + e);
                            o = Observable.error(e);
                        }
                        return o;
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
                        if (getActivity() == null) {
                            return;
                        }

                        progressView.setVisibility(View.GONE);
                        resultImage.setVisibility(View.VISIBLE);
                        resultImage.setImageResource(R.drawable.code_check_fail_normal_default);

                        // Thrift errors carry a message that is shown as-is; any other error gets
                        // the generic image-auth error text.
                        if (e instanceof TException){
                            TException exception = (TException)e;
                            Toast.makeText(getActivity(), exception.getMessage(), Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(getActivity(), com.veldetro.andriod.card.R.string.user_center_image_auth_error,
                                    Toast.LENGTH_SHORT).show();
                        }

                        // The listener is null when the activity does not implement
                        // ImageAuthListener, and then no callback is made.
                        if (listener != null) {
                            listener.onAuthFailed(e);
                        }
                    }

                    @Override
                    public void onNext(Boolean res) {
                        if (getActivity() == null) {
                            return;
                        }
                        progressView.setVisibility(View.GONE);
                        resultImage.setVisibility(View.VISIBLE);

                        // A null Boolean is treated as a failed check, like false.
                        if (res != null && res) {
                            resultImage.setImageResource(R.drawable.code_check_right_normal_default);
                            if (listener != null) {
                                listener.onAuthSuccess();
                            }
                            // Closes only after a pass; on a fail the dialog stays open so the
                            // user can retry or refresh.
                            dismiss();
                        } else {
                            Toast.makeText(getActivity(), com.veldetro.andriod.card.R.string.user_center_image_auth_failed,
                                    Toast.LENGTH_SHORT).show();
                            resultImage.setImageResource(R.drawable.code_check_fail_normal_default);
                            if (listener != null) {
                                // The server gave no error, only a negative answer, so the
                                // listener gets a generic exception.
                                listener.onAuthFailed(new Exception("Unknown error!"));
                            }
                        }
                    }
                });
    }

    /**
     * Hides the soft keyboard for the input and hides the fragment's view through AuthViewUtils.
     */
    @Override
    public void dismiss() {
        SystemUtil.hideIME(codeInput);
        AuthViewUtils.hide(getView());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // If the activity does not implement ImageAuthListener, the ClassCastException is logged
        // and listener stays null.
        try {
            listener = (ImageAuthListener) activity;
        } catch (ClassCastException e) {
            Logger2.e("", "ImageAuthDialogFragment's activity does not implement OnInteractionListener...");
        }
    }

    @Override
    public void onClick(View v) {
        // Close dismisses, refresh reloads the image, and the submit button runs verifyCaptcha.
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case com.veldetro.andriod.card.R.id.refresh:
                loadCaptcha();
                break;
            case com.veldetro.andriod.card.R.id.image_auth:
                verifyCaptcha();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state, when present, takes precedence over the arguments; both hold the action
        // under AUTH_ACTION_KEY.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }

        action = savedInstanceState != null ?
                SendCaptchaAction.findByValue(savedInstanceState.getInt(AUTH_ACTION_KEY))
                : SendCaptchaAction.REGISTER;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.veldetro.andriod.card.R.layout.fragment_image_auth_dialog, container);
        captchaImage = (ImageView) view.findViewById(com.veldetro.andriod.card.R.id.auth_code_image);

        codeInput = (EditText) view.findViewById(com.veldetro.andriod.card.R.id.image_auth_code);

        // Posted so focus and the keyboard request run after the view is attached to the window.
        codeInput.post(new Runnable() {
            @Override
            public void run() {
                codeInput.requestFocus();
                SystemUtil.showIME(codeInput);

                final CharSequence cs = codeInput.getText();
                // Puts the cursor after any existing text instead of at the start.
                if (!TextUtils.isEmpty(cs)) {
                    codeInput.setSelection(cs.length());
                }
            }
        });

        progressView = view.findViewById(com.veldetro.andriod.card.R.id.image_auth_progress);

        resultImage = (ImageView) view.findViewById(com.veldetro.andriod.card.R.id.image_auth_result);

        view.findViewById(R.id.close).setOnClickListener(this);
        view.findViewById(com.veldetro.andriod.card.R.id.refresh).setOnClickListener(this);
        view.findViewById(com.veldetro.andriod.card.R.id.image_auth).setOnClickListener(this);

        AuthViewUtils.show(view);

        // The first captcha is requested as soon as the views exist, since its callbacks write
        // into captchaImage.
        loadCaptcha();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops pending callbacks from touching views that belong to the destroyed
        // view hierarchy.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }

        if (verifySubscription != null && !verifySubscription.isUnsubscribed()) {
            verifySubscription.unsubscribe();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the value under the same key newInstance uses, so onCreate can read it back
        // either way.
        if (action != null) {
            outState.putInt(AUTH_ACTION_KEY, action.getValue());
        }
    }


}
