/*
 * Gives settings screens the user record and account binding state as RxJava Observables.
 * loadUserInfo first runs checkThirdPartyLogin, which waits for a share authorization for login
 * types 4, 1 and 5 and otherwise emits false. It then moves on through c2 to loadUserRecord, which
 * returns fetchUserRecord's stream. fetchUserRecord refreshes user info and remembers own-account
 * names in preferences. getBindStates reports phone, WeChat and QQ bindings: it builds them at
 * once when the binding manager is loaded and from its bindInfo stream otherwise.
 */
package com.cyvofen.main.activity.setting;

import android.content.Context;

import com.cyvofen.client.business.auth.share.ShareChannel;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.main.activity.userinfo.data.AccountBindingMgr;

import account.UserInfoUpdater;

import rx.functions.Func1;

import prefs.PrefStore;

import share.ShareAuthHelper;

import study.StudyManager;

import java.util.Map;

import rx.Observable;

import rx.Subscriber;

public class SettingData {
    public static final String TAG = "SettingData";

    private Observable loadUserRecord(Context context, Boolean ok) {
        return fetchUserRecord(context);
    }

    // login type 4 is WeChat, 5 is QQ, any other is Weibo
    private void authorizeShare(final int loginType, final Context ctx, final Subscriber subscriber) {
        ShareAuthHelper.authorize(ctx,
                loginType == 4 ? ShareChannel.WEIXIN : loginType == 5 ? ShareChannel.QQ : ShareChannel.WEIBO,
                new ShareAuthHelper.AuthCallback() {
                    @Override
                    public void onCancel() {
                        subscriber.onError(new CanceledException());
                    }

                    @Override
                    public void onComplete() {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable error) {
                        subscriber.onError(error);
                    }
                });
    }

    public final Observable<UserRecord> fetchUserRecord(final Context context) {
        return Observable.n1(new Observable.OnSubscribe<UserRecord>() {
            @Override
            public void call(Subscriber<? super UserRecord> subscriber) {
                subscriber.onStart();
                // The record is read before UserInfoUpdater.update runs, so the emitted reference
                // is the one obtained before the update; a null record is still emitted.
                UserRecord record = StudyManager.getInstance().getUserRecord();
                try {
                    // Only update and what follows sit inside the try, so an exception there
                    // reaches onError and skips onNext.
                    UserInfoUpdater.update(context);

                    // login types 0 and 6 are own accounts, remember the last one
                    if (null != record && (record.getLoginType() == 0 || 6 == record.getLoginType())) {
                        PrefStore.putString("pref_last_bcz_account", record.getUser());
                    }

                    subscriber.onNext(record);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).x5(ks.c_2.a())
                .J3(cs.a_2.a());
    }

    public Observable<UserRecord> loadUserInfo(final Context context) {
        return checkThirdPartyLogin(context)
                .c2(ok -> loadUserRecord(context, ok));
    }

    public Observable<BindStatus> getBindStates() {
        // When bindings are already loaded, the status is built synchronously from the cached map
        // and emitted with just, without the J3 step that the other branch adds.
        if (AccountBindingMgr.inst().isLoaded()) {
            BindStatus bindStatus = new BindStatus();
            bindStatus.phoneBound = AccountBindingMgr.inst().getAllBindInfos().keySet()
                    .contains("phone");
            bindStatus.weixinBound = AccountBindingMgr.inst().getAllBindInfos().keySet()
                    .contains("weixin");
            bindStatus.qqBound = AccountBindingMgr.inst().getAllBindInfos().keySet()
                    .contains("qq");
            return Observable.just(bindStatus);
        } else {
            return AccountBindingMgr.inst().bindInfo().map(
                    new Func1<Map<String, AccountBindingMgr.BindInfo>, BindStatus>() {
                        @Override
                        public BindStatus call(Map<String, AccountBindingMgr.BindInfo> stringBindInfoMap) {
                            BindStatus bindStatus = new BindStatus();
                            bindStatus.phoneBound = stringBindInfoMap.keySet()
                                    .contains("phone");
                            bindStatus.weixinBound = stringBindInfoMap.keySet()
                                    .contains("weixin");
                            bindStatus.qqBound = stringBindInfoMap.keySet()
                                    .contains(
                                            "qq");
                            return bindStatus;
                        }
                    }).J3(cs.a_2.a());
        }
    }

    public void clearBindings() {
        AccountBindingMgr.inst().clear();
    }

    // only third-party logins (types 4, 1 and 5) need a share authorization first
    public final Observable<Boolean> checkThirdPartyLogin(final Context ctx) {
        UserRecord record = StudyManager.getInstance().getUserRecord();
        // Without a user record, no authorization is asked for and false is emitted.
        if (null == record) {
            return Observable.just(false);
        }
        final int loginType = record.getLoginType();
        // The Boolean passed on is true only after a completed authorization; other login types
        // get false without any prompt.
        if (loginType == 4 || loginType == 1
                || loginType == 5) {
            return Observable.n1(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    authorizeShare(loginType, ctx, subscriber);
                }
            });
        }
        return Observable.just(false);
    }

    /**
     * Error sent when the user cancels the share authorization, so callers can tell a cancel from
     * a failure.
     */
    public static class CanceledException extends RuntimeException {
    }

    /**
     * Each flag is true when the binding map has the matching key, and stays false otherwise.
     */
    public static class BindStatus {
        public boolean phoneBound;
        public boolean qqBound;
        public boolean weixinBound;
    }
}
