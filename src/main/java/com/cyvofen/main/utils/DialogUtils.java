package com.cyvofen.main.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyvofen.client.business.dataset.helpers.AccountUtil;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.client.business.thrift.ThriftClientFactory;
import com.cyvofen.client.business.util.ActivityFinishReceiverHelper;
import com.cyvofen.client.business.util.AuthCallback;
import com.cyvofen.client.business.widget.LoadingDialog;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.main.activity.UserFetchActivity;
import com.cyvofen.online.thrift.basic.LogicException;
import com.cyvofen.online.unified_user_service.BczLoginRequest;
import com.cyvofen.online.unified_user_service.UnifiedUserService;
import com.cyvofen.online.unified_user_service.UserLoginResult;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.activity.LoadingPageActivity;

import org.apache.thrift.TException;
import org.apache.thrift.transport.TTransportException;

import java.io.IOException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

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

    /** Study reminders are kept for a signed-in user only. */
    public static boolean canRemind(Context context) {
        return checkLoginState(context);
    }

    public static boolean checkLogin(Activity activity) {
        return checkLoginState(activity);
    }

    /** Whether a screen that needs the user may start. */
    public static boolean checkBeforeStart(Context context) {
        return checkLoginState(context);
    }

    /** The account last signed in with, offered again on the sign-in screen. */
    public static final String PREF_LAST_ACCOUNT = "pref_last_bcz_account";

    /**
     * Signs in with the record's account and password's MD5 through the account service, on a
     * worker thread; the callback gets the signed-in record, or the error, on the main thread.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void login(final Context context, final UserRecord record, final AuthCallback callback, final int from) {
        ThriftClientFactory.<UnifiedUserService.Client>create("/rpc/unified_user_service")
                .map(client -> {
                    try {
                        loginWithClient(context, client, record, from);
                    } catch (TException e) {
                        throw new RuntimeException(e);
                    }
                    return record;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::success,
                        e -> callback.error(e instanceof RuntimeException && e.getCause() != null ? e.getCause() : e));
    }

    /**
     * Signs in with the client, on the caller's thread: the session the server gives becomes the
     * signed-in user. A sign-in the server refuses (no session) fails with its reason.
     */
    public static void loginWithClient(Context context, UnifiedUserService.Client client, UserRecord record, int from)
            throws TException {
        BczLoginRequest request = new BczLoginRequest();
        request.account = record.getUser();
        request.password = record.getPasswordMD5();
        UserLoginResult result = client.login(request);
        if (result == null || TextUtils.isEmpty(result.access_token)) {
            LogicException refused = new LogicException("unified_user_service", "login", 1);
            refused.message = context.getString(R.string.login_refused);
            throw refused;
        }
        record.setToken(result.access_token);
        record.setNickName(result.nickname);
        record.setUniqueId(result.unique_id);
        ActivityGuard.getInstance().setCurrentUser(record);
        PrefsHelper.putString(PREF_LAST_ACCOUNT, record.getUser());
        Logger2.i("DialogUtils", "signed in: " + record);
    }

    /**
     * A trial user keeps the account of the other app it signed in to: the service binds it, on
     * the caller's thread, and the signed-in record takes its sign-in type and name.
     */
    public static void bindUserRecord(Context context, UnifiedUserService.Client client, UserRecord record, int from)
            throws TException {
        client.bind_user(record.getLoginType(), record.getToken());
        UserRecord current = ActivityGuard.getInstance().getCurrentUser();
        if (current != null) {
            current.setLoginType(record.getLoginType());
            current.setNickName(record.getNickName());
            ActivityGuard.getInstance().setCurrentUser(current);
        }
    }

    /**
     * After a sign-in: the other sign-in screens close; a screen started to fetch the user hands
     * the user back to its caller under the key, else the app starts over from its launcher.
     */
    public static void finishLogin(Activity activity, boolean startHome, String userKey) {
        boolean fetchUser = activity.getIntent().getBooleanExtra(UserFetchActivity.EXTRA_FETCH_USER, false);
        afterLogin(activity, startHome, fetchUser, userKey);
    }

    public static void onLoggedIn(Activity activity, boolean startHome, boolean fetchUser) {
        afterLogin(activity, startHome, fetchUser, UserFetchActivity.EXTRA_USER);
    }

    private static void afterLogin(Activity activity, boolean startHome, boolean fetchUser, String userKey) {
        ActivityFinishReceiverHelper.notifyFinishAll(activity);
        if (fetchUser) {
            UserRecord user = ActivityGuard.getInstance().getCurrentUser();
            Intent data = new Intent();
            if (user != null) {
                data.putExtra(userKey, user.toUserInfo());
            }
            activity.setResult(Activity.RESULT_OK, data);
        } else if (startHome) {
            Intent intent = new Intent(activity, LoadingPageActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    /** Signs the user out on this device: the stored user record is dropped. */
    public static void logout(Context context) {
        AccountUtil.clearUserRecord(context);
    }
}
