package com.cyvofen.main.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyvofen.client.business.dataset.helpers.AccountUtil;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.widget.LoadingDialog;
import com.veldetro.andriod.card.R;

import org.apache.thrift.transport.TTransportException;

import java.io.IOException;

/**
 * The dialogs and checks the screens share around the signed-in user: the loading dialog, error
 * messages, and the sign-in check that sends a signed-out user to the sign-in screen.
 */
public final class DialogUtils {

    /** The sign-in screen (part of this app, started by name). */
    static final String LOGIN_ACTIVITY = "com.cyvofen.main.auth.CyvofenLoginActivity";

    private DialogUtils() {
    }

    public static LoadingDialog createLoadingDialog(Context context) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setCancelable(false);
        return dialog;
    }

    /** The message to show for a failed request: the server's own, or a network one. */
    public static String getErrorMessage(Context context, Throwable e) {
        if (e instanceof TTransportException || e instanceof IOException
                || e.getCause() instanceof TTransportException || e.getCause() instanceof IOException) {
            return context.getString(R.string.network_error_retry_later);
        }
        if (!TextUtils.isEmpty(e.getMessage())) {
            return e.getMessage();
        }
        return context.getString(R.string.unknown_error);
    }

    public static void showError(Context context, Throwable e) {
        if (context != null) {
            Toast.makeText(context, getErrorMessage(context, e), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Whether a user is signed in; if not, tells so and opens the sign-in screen.
     */
    public static boolean checkLoginState(Context context) {
        if (ActivityGuard.getInstance().getCurrentUser() != null) {
            return true;
        }
        Toast.makeText(context, R.string.login_first, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent().setClassName(context, LOGIN_ACTIVITY);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }

    public static boolean checkLogin(Activity activity) {
        return checkLoginState(activity);
    }

    /** Whether a screen that needs the user may start. */
    public static boolean checkBeforeStart(Context context) {
        return checkLoginState(context);
    }

    /** Signs the user out on this device: the stored user record is dropped. */
    public static void logout(Context context) {
        AccountUtil.clearUserRecord(context);
    }
}
