package com.cyvofen.main.settings.usercenter;

import android.app.Activity;
import android.content.Context;

import com.cyvofen.client.business.auth.login.ThirdPartyAuthDelegate;
import com.cyvofen.client.business.auth.login.ThirdPartyUserInfo;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.thrift.ThriftClientFactory;
import com.cyvofen.online.unified_user_service.AccountBindInfo;
import com.cyvofen.online.unified_user_service.UnifiedUserService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The accounts bound to the signed-in user ("phone", "weixin", "qq", "weibo"), as the account
 * service keeps them: loaded once, kept here, and changed by binding or unbinding one.
 */
public final class AccountBindingMgr {
    private static final AccountBindingMgr INSTANCE = new AccountBindingMgr();

    /** One bound account: its kind, its id there (the phone number for a phone) and its name. */
    public static class BindInfo {
        public String type;
        public String unionid;
        public String nickname;
    }

    /** The other app's sign-in was cancelled or failed. */
    public static class AuthExcetption extends Exception {
        public AuthExcetption(String message) {
            super(message);
        }
    }

    private volatile Map<String, BindInfo> bindInfos;

    private AccountBindingMgr() {
    }

    public static AccountBindingMgr inst() {
        return INSTANCE;
    }

    public boolean isLoaded() {
        return bindInfos != null;
    }

    public Map<String, BindInfo> getAllBindInfos() {
        return bindInfos == null ? Collections.<String, BindInfo>emptyMap() : bindInfos;
    }

    public BindInfo getBindInfo(String type) {
        return getAllBindInfos().get(type);
    }

    /** Forgets the loaded accounts (the user signed out). */
    public void clear() {
        bindInfos = null;
    }

    private static Observable<UnifiedUserService.Client> client() {
        return ThriftClientFactory.<UnifiedUserService.Client>create("/rpc/unified_user_service")
                .subscribeOn(Schedulers.io());
    }

    /** Loads the bound accounts from the service. */
    public Observable<Map<String, BindInfo>> bindInfo() {
        return client().map(new Func1<UnifiedUserService.Client, Map<String, BindInfo>>() {
            @Override
            public Map<String, BindInfo> call(UnifiedUserService.Client client) {
                try {
                    List<AccountBindInfo> infos = client.get_bind_info();
                    Map<String, BindInfo> loaded = new HashMap<>();
                    if (infos != null) {
                        for (AccountBindInfo bound : infos) {
                            BindInfo info = new BindInfo();
                            info.type = bound.type;
                            info.unionid = bound.unionid;
                            info.nickname = bound.nickname;
                            loaded.put(info.type, info);
                        }
                    }
                    bindInfos = loaded;
                    return loaded;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Signs in to the other app ("weixin", "qq" or "weibo"), binds that account to the user, and
     * loads the bound accounts again.
     */
    public Observable<Void> bind(final String type, final Activity activity) {
        return Observable.create(new Observable.OnSubscribe<ThirdPartyUserInfo>() {
            @Override
            public void call(final Subscriber<? super ThirdPartyUserInfo> subscriber) {
                ThirdPartyAuthDelegate.ThirdPartyLoginListener listener = new ThirdPartyAuthDelegate.ThirdPartyLoginListener() {
                    @Override
                    public void onComplete(ThirdPartyUserInfo result) {
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onCancel() {
                        subscriber.onError(new AuthExcetption("授权已取消"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriber.onError(new AuthExcetption("授权失败"));
                    }
                };
                if ("weixin".equals(type)) {
                    ThirdPartyAuthDelegate.loginWithWeixin(activity, listener);
                } else if ("qq".equals(type)) {
                    ThirdPartyAuthDelegate.loginWithQQ(activity, listener);
                } else if ("weibo".equals(type)) {
                    ThirdPartyAuthDelegate.loginWithWeibo(activity, listener);
                } else {
                    subscriber.onError(new AuthExcetption("不能绑定" + type));
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap(new Func1<ThirdPartyUserInfo, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(final ThirdPartyUserInfo info) {
                        return change(new Call() {
                            @Override
                            public void run(UnifiedUserService.Client client) throws Exception {
                                client.bind_third_party(type, info.openId, info.accessToken, info.code);
                            }
                        });
                    }
                });
    }

    public Observable<Void> unbind(final String type) {
        return change(new Call() {
            @Override
            public void run(UnifiedUserService.Client client) throws Exception {
                client.unbind_account(type);
            }
        });
    }

    public Observable<Boolean> bindPhone(Context context, final String phone, final String captcha, UserRecord record) {
        return change(new Call() {
            @Override
            public void run(UnifiedUserService.Client client) throws Exception {
                client.bind_phone_v2(phone, captcha);
            }
        }).map(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void unused) {
                return true;
            }
        });
    }

    public Observable<Boolean> editPhone(Context context, final String phone, final String captcha, UserRecord record) {
        return change(new Call() {
            @Override
            public void run(UnifiedUserService.Client client) throws Exception {
                client.edit_phone(phone, captcha);
            }
        }).map(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void unused) {
                return true;
            }
        });
    }

    private interface Call {
        void run(UnifiedUserService.Client client) throws Exception;
    }

    /** Makes the change on the service, then loads the bound accounts again. */
    private Observable<Void> change(final Call call) {
        return client().flatMap(new Func1<UnifiedUserService.Client, Observable<Map<String, BindInfo>>>() {
            @Override
            public Observable<Map<String, BindInfo>> call(UnifiedUserService.Client client) {
                try {
                    call.run(client);
                } catch (Exception e) {
                    return Observable.error(e);
                }
                return bindInfo();
            }
        }).map(new Func1<Map<String, BindInfo>, Void>() {
            @Override
            public Void call(Map<String, BindInfo> infos) {
                return null;
            }
        });
    }
}
