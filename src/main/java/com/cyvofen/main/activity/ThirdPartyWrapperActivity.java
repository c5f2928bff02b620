package com.cyvofen.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.cyvofen.base.BaseAppCompatActivity;
import com.cyvofen.client.business.widget.LoadingDialog;

/**
 * A see-through screen that runs one third-party sign-in (Weibo, ...) for its caller: the SDK
 * reports to the callback made by createAuthCallback, which sets the screen's result (RESULT_OK
 * with the channel and token, else RESULT_CANCELED with the error, if any) and then calls
 * onAuthFinished.
 */
public abstract class ThirdPartyWrapperActivity extends BaseAppCompatActivity {

    public static final String EXTRA_CHANNEL = "channel";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_ERROR = "error";

    /** What a third-party SDK reports at the end of a sign-in. */
    public interface AuthCallback {
        void onSuccess(String token);

        void onCancel();

        void onError(Throwable e);
    }

    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
    }

    public void setLoading(boolean loading) {
        if (loading) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.show();
        } else if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /** The callback for a sign-in on the channel (1: Weibo). */
    public AuthCallback createAuthCallback(final int channel) {
        return new AuthCallback() {
            @Override
            public void onSuccess(String token) {
                Intent data = new Intent();
                data.putExtra(EXTRA_CHANNEL, channel);
                data.putExtra(EXTRA_TOKEN, token);
                setResult(RESULT_OK, data);
                finishAuth();
            }

            @Override
            public void onCancel() {
                setResult(RESULT_CANCELED);
                finishAuth();
            }

            @Override
            public void onError(Throwable e) {
                Intent data = new Intent();
                data.putExtra(EXTRA_CHANNEL, channel);
                data.putExtra(EXTRA_ERROR, String.valueOf(e.getMessage()));
                setResult(RESULT_CANCELED, data);
                finishAuth();
            }
        };
    }

    private void finishAuth() {
        setLoading(false);
        onAuthFinished();
    }

    /** Called once the sign-in has ended and the result is set. */
    protected abstract void onAuthFinished();

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        setLoading(false);
        super.onDestroy();
    }
}
