package com.cyvofen.client.business.stats;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The upload alarm: starts the next upload of the stat logs.
 */
public class StatInvokeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_timer_invoke".equals(intent.getAction())) {
            StatsManager.uploadLogs(context);
        }
    }
}
