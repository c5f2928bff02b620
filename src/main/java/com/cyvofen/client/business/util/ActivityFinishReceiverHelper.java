package com.cyvofen.client.business.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Lets one screen close a group of others: each registered activity finishes when any screen
 * calls notifyFinishAll (as when an account is bound and the sign-in screens behind it close).
 */
public class ActivityFinishReceiverHelper {

    public static final String ACTION_FINISH_ALL = "com.cyvofen.action.FINISH_ALL";

    private final Activity activity;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            activity.finish();
        }
    };
    private boolean registered;

    public ActivityFinishReceiverHelper(Activity activity) {
        this.activity = activity;
    }

    public void register() {
        if (!registered) {
            LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter(ACTION_FINISH_ALL));
            registered = true;
        }
    }

    public void unRegister() {
        if (registered) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
            registered = false;
        }
    }

    public static void notifyFinishAll(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_FINISH_ALL));
    }
}
