package com.veldetro.andriod.card.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 百词斩-定时通知-广播接收器.
 */
public class CyvofenAlarmBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) { 
		Intent serviceIntent = new Intent();
		serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		serviceIntent.setClass(context, CyvofenAlarmService.class);
		// Each alarm broadcast starts CyvofenAlarmService, which runs one notice pass and then
		// stops itself.
		context.startService(serviceIntent);
	} 
	
	
}
