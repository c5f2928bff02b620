package com.cyvofen.main.wiki.listener;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The tip row at the foot of the wiki list: a tap opens the dictionary app, or its page in the
 * app market when it is not installed.
 */
public class SubHeaderBinder extends WikiListenerBase implements View.OnClickListener {

    static final String DICT_PACKAGE = "com.cyvofen.dict";

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(DICT_PACKAGE);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + DICT_PACKAGE));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no market on the device
        }
    }
}
