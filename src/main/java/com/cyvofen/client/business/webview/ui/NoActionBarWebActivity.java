/*
 * Starts NoActionBarWebActivity on a url with url strategy 0 and no title key in the extras.
 */
package com.cyvofen.client.business.webview.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyvofen.client.business.webview.args.Arguments;

/**
 * The web screen without its title bar: the page fills the screen.
 */
public class NoActionBarWebActivity extends BczWebActivity {

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, NoActionBarWebActivity.class);
        // Only these two keys are set; no title or share flag is passed.
        Bundle args = new Bundle();
        args.putString(Arguments.KEY_DEFAULT_URL, url);
        args.putInt(Arguments.KEY_URL_STRATEGY, 0);
        intent.putExtras(args);
        context.startActivity(intent);
    }
}
