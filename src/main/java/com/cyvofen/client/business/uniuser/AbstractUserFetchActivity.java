/*
 * Runs a lookup supplied by a subclass once, when the activity is created, and turns its outcome
 * into an activity result for whoever started it. The lookup runs on the scheduler the subclass
 * returns, and its outcome is handled on the main thread. A found user is returned with RESULT_OK
 * and the activity finishes. A missing user or a thrown exception sets RESULT_FAILED instead,
 * unless the subclass opts out, and the activity still finishes.
 */
package com.cyvofen.client.business.uniuser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cyvofen.base.BaseAppCompatActivity;
import com.cyvofen.client.framework.log.Logger2;

import java.util.concurrent.Callable;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.Subscription;

/**
 * 类 {@link AbstractUserFetchActivity} 封装了该组件的基础逻辑。
 */
public abstract class AbstractUserFetchActivity extends BaseAppCompatActivity {
    public static final String TAG = "AbstractUserFetchActivity";

    /**
     * Request code used when launching the fetch activity for a result; the parser on the caller's
     * side rejects results that carry any other code.
     */
    static final int FETCH_REQUEST_CODE = 0;

    static final String FETCH_ACTION = "com.cyvofen.ACTION_FETCH_USER";

    // 参见 UserInfoStore 中的 parseUserResult
    public static final String EXTRA_USER = "user";

    /**
     * Custom result code for a failed lookup; callers treat only RESULT_OK as success, so this
     * value only has to differ from it.
     */
    static final int RESULT_FAILED = 1000;

    // 获取用户信息的订阅，在 onDestroy 中取消
    private Subscription subscription;

    /** ========================== 抽象的状态/接口 ========================= **/

    /**
     * 抽象接口，供子类决定是否应该产生失败结果。
     *
     * @return 是否跳过异常（即，不需要产生失败结果）
     */
    protected abstract boolean shouldSkipFailureResult();

    /**
     * 抽象接口，供子类决定用户信息的获取逻辑。
     *
     * @return 用户信息，若未找到则为 null
     * @throws java.lang.Exception 获取过程发生了任意异常
     */
    protected abstract UserInfo fetchUser() throws Exception;

    protected abstract Scheduler getSubscribeScheduler();

    /** ============================== 基础逻辑 =================================== **/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The callable is deferred, so fetchUser runs only once subscribe is called below, and on
        // the subclass's scheduler rather than the main thread.
        subscription = Observable.fromCallable(new Callable<UserInfo>() {
            @Override
            public UserInfo call() throws Exception {
                return fetchUser();
            }
        }).subscribeOn(getSubscribeScheduler())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Observer<Object>() {
                @Override
                public void onCompleted() {

                }

                // A null user counts as not found and takes the same path as an error, except that
                // nothing is logged.
                void handleUser(UserInfo userInfo) {
                    if (userInfo != null) {
                        sendUserResult(AbstractUserFetchActivity.this, userInfo, true);
                    } else {
                        if (!shouldSkipFailureResult()) {
                            setResult(RESULT_FAILED);
                        }

                        finish();
                    }
                }

                @Override
                public void onNext(Object o) {
                    UserInfo userInfo = (UserInfo) o;
                    handleUser(userInfo);
                }

                @Override
                public void onError(Throwable e) {
                    Logger2.e(TAG, "fetch user info error: " + Log.getStackTraceString(e));

                    if (!shouldSkipFailureResult()) {
                        setResult(RESULT_FAILED);
                    }
                    finish();
                }
          });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unsubscribing stops pending callbacks from calling setResult or finish on an activity
        // that has already been destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    // Send back the user
    // `finish` is true if we need to finish this activity after sending the user info
    static void sendUserResult(Activity activity, UserInfo userInfo, boolean finish) {
        Intent data = new Intent();
        data.putExtra(EXTRA_USER, userInfo);
        activity.setResult(Activity.RESULT_OK, data);

        Logger2.i(TAG, "send back user: " + userInfo);

        if (finish) {
            activity.finish();
        }
    }
}
