package com.cyvofen.main.settings.usercenter;

import android.app.Activity;

import com.cyvofen.client.business.auth.login.ThirdPartyAuthDelegate;
import com.cyvofen.client.business.auth.login.ThirdPartyUserInfo;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.thrift.ThriftClientFactory;
import com.cyvofen.online.unified_user_service.UnifiedUserService;
import com.cyvofen.online.unified_user_service.UserBindInfo;
import com.veldetro.andriod.card.R;

import org.apache.thrift.TException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

/**
 * The accounts (phone, QQ, WeChat: "phone", "qq", "weixin") bound to the signed-in user, as the
 * account service last reported them, and the calls that bind, unbind and change them. A service
 * error reaches the subscriber as the cause of the error it gets; a QQ or WeChat sign-in that
 * fails or is cancelled, as an {@link AuthExcetption}.
 */
public class AccountBindingMgr {
    private static final String PATH = "/rpc/unified_user_service";
    private static final AccountBindingMgr INSTANCE = new AccountBindingMgr();

    /** One bound account: its id there (for a phone, the number) and its nickname. */
    public static class BindInfo {
        public String unionid;
        public String nickname;
    }

    /** The third party's own sign-in failed or was cancelled: the message tells the user. */
    public static class AuthExcetption extends Exception {
        public AuthExcetption(String message) {
            super(message);
        }
    }

    /** Null until loaded. */
    private volatile Map<String, BindInfo> bindInfos;

    public static AccountBindingMgr inst() {
        return INSTANCE;
    }

    public boolean isLoaded() {
        return bindInfos != null;
    }

    public Map<String, BindInfo> getAllBindInfos() {
        Map<String, BindInfo> infos = bindInfos;
        return infos != null ? infos : Collections.<String, BindInfo>emptyMap();
    }

    public BindInfo getBindInfo(String type) {
        return getAllBindInfos().get(type);
    }

    /** Forgets the bound accounts (at sign-out): the next bindInfo() asks the service again. */
    public void clear() {
        bindInfos = null;
    }

    /** Asks the service for the bound accounts, on a worker thread. */
    public Observable<Map<String, BindInfo>> bindInfo() {
        return client().map(client -> {
            try {
                return load(client);
            } catch (TException e) {
                throw Exceptions.propagate(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Signs in to QQ ("qq") or WeChat (any other type) in its app, then binds that account to the
     * user and reloads the bound accounts. Subscribe on the main thread.
     */
    public Observable<Void> bind(final String type, final Activity activity) {
        return Observable.<ThirdPartyUserInfo>create(subscriber -> {
            ThirdPartyAuthDelegate.ThirdPartyLoginListener listener = new ThirdPartyAuthDelegate.ThirdPartyLoginListener() {
                @Override
                public void onComplete(ThirdPartyUserInfo result) {
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                }

                @Override
                public void onCancel() {
                    subscriber.onError(new AuthExcetption(activity.getString(R.string.user_center_auth_cancelled)));
                }

                @Override
                public void onError(Throwable e) {
                    subscriber.onError(new AuthExcetption(activity.getString(R.string.user_center_auth_failed, e.getMessage())));
                }
            };
            if ("qq".equals(type)) {
                ThirdPartyAuthDelegate.loginWithQQ(activity, listener);
            } else {
                ThirdPartyAuthDelegate.loginWithWeixin(activity, listener);
            }
        }).observeOn(Schedulers.io()).flatMap(info -> client().map(client -> {
            try {
                client.bind_account(type, info.accessToken != null ? info.accessToken : info.code, info.openId);
                load(client);
                return (Void) null;
            } catch (TException e) {
                throw Exceptions.propagate(e);
            }
        }));
    }

    public Observable<Void> unbind(final String type) {
        return client().map(client -> {
            try {
                client.unbind_account(type);
                load(client);
                return (Void) null;
            } catch (TException e) {
                throw Exceptions.propagate(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Binds the phone to the user, with the record's password (for a user who signs in by email,
     * whose password the phone shares: none). A user signed in without an account (login type 3)
     * signs in by that phone from then on. Answers true on the main thread.
     */
    public Observable<Boolean> bindPhone(Activity activity, final String phone, final String captcha,
                                         final UserRecord record) {
        return phoneCall(record, client -> client.bind_phone(phone, captcha,
                record.getLoginType() == 0 ? null : record.getPasswordMD5()));
    }

    /** Moves the user's bound phone to the new number. Answers true on the main thread. */
    public Observable<Boolean> editPhone(Activity activity, final String phone, final String captcha,
                                         final UserRecord record) {
        return phoneCall(record, client -> client.change_phone(phone, captcha));
    }

    private interface PhoneCall {
        void call(UnifiedUserService.Client client) throws TException;
    }

    private Observable<Boolean> phoneCall(final UserRecord record, final PhoneCall call) {
        return client().map(client -> {
            try {
                call.call(client);
                load(client);
            } catch (TException e) {
                throw Exceptions.propagate(e);
            }
            if (record.getLoginType() == 3) {
                record.setLoginType(6);
            }
            ActivityGuard.getInstance().setCurrentUser(record);
            return true;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static Observable<UnifiedUserService.Client> client() {
        return ThriftClientFactory.create(PATH);
    }

    private Map<String, BindInfo> load(UnifiedUserService.Client client) throws TException {
        Map<String, BindInfo> infos = new HashMap<>();
        for (UserBindInfo bound : client.get_bind_infos()) {
            BindInfo info = new BindInfo();
            info.unionid = bound.unionid;
            info.nickname = bound.nickname;
            infos.put(bound.type, info);
        }
        bindInfos = infos;
        return infos;
    }
}
