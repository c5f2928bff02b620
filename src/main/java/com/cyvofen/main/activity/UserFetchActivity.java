/*
 * Fetches the current user by loading the stored user record on the io scheduler and turning it
 * into a UserInfo for the base fetch flow. On failure it opens LoadingPageActivity, marked with
 * the fetch-user extra and forwarding results. The nested base class carries that flag through
 * intents and saved state, so later activities can pass it on and finally save the current user's
 * info.
 */
package com.cyvofen.main.activity;

import android.content.Intent;
import android.os.Bundle;

import com.cyvofen.base.BaseAppCompatActivity;
import com.cyvofen.client.business.dataset.helpers.AccountUtil;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.uniuser.AbstractUserFetchActivity;
import com.cyvofen.client.business.uniuser.UserInfo;
import com.cyvofen.client.business.uniuser.UserInfoStore;
import com.cyvofen.client.framework.log.Logger2;

import com.veldetro.andriod.card.activity.LoadingPageActivity;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class UserFetchActivity extends AbstractUserFetchActivity {

    public static final String TAG = "UserFetchActivity";
    public static final String EXTRA_FETCH_USER = "fetch_user";

    @Override
    protected Scheduler getSubscribeScheduler() {
        return Schedulers.io();
    }

    @Override
    protected UserInfo fetchUser() throws Exception {
        final UserRecord userRecord = AccountUtil.loadUserRecord(this);
        Logger2.log(TAG, "fetch user info, user record: " + userRecord);
        // A missing record gives null rather than throwing.
        return (userRecord == null) ? null : userRecord.toUserInfo();
    }

    @Override
    protected boolean shouldSkipFailureResult() {
        Intent intent = new Intent(this, LoadingPageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra(EXTRA_FETCH_USER, true);
        startActivity(intent);
        return true;
    }

    /**
     * Should be inherited by the activity which
     * should be launched after fetching user info
     */
    public static abstract class AbstractTransmitActivity extends BaseAppCompatActivity {

        /**
         * Restored from saved state when there is some, otherwise from the launch intent, so the
         * flag survives activity recreation.
         */
        protected boolean fetchUser = false;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) {
                fetchUser = savedInstanceState.getBoolean(EXTRA_FETCH_USER);
            }else {
                fetchUser = getIntent().getBooleanExtra(EXTRA_FETCH_USER, false);
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putBoolean(EXTRA_FETCH_USER, fetchUser);
        }

        /**
         * setFlags replaces all existing flags on the intent, so extra flags must be added after
         * this call.
         */
        public final void applyFetchUserExtras(Intent intent) {
            if (fetchUser) {
                intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                intent.putExtra(EXTRA_FETCH_USER, true);
            }
        }

        /**
         * Saves only when the flag is set and a current user exists; a failed save is logged, not
         * rethrown.
         */
        public final void pushUserInfo() {
            if (fetchUser) {
                UserRecord record = ActivityGuard.getInstance().getCurrentUser();
                if (record != null) {
                    try {
                        UserInfoStore.saveUserInfo(this, record.toUserInfo());
                    } catch (Exception e) {
                        Logger2.e(TAG, "save user info failed: " + e);
                    }
                }
            }
        }

    }

}
