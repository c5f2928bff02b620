/*
 * Opens the web-based mall screen. openMall uses the fixed mall address, while openMallWithUrl
 * takes any address and puts it in the launch extras with the user record, a zero url_strategy and
 * a fixed title, then starts this activity.
 */
package com.cyvofen.client.business.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.webview.ui.BczWebActivity;

/**
 * 应用商店的新版本， 集成了基于 webview 的商城
 */
public class NewMallActivity extends BczWebActivity {
    public static final String mallHostUrl = "mall.shop.example?trace=app_main";
    /**
     * Adds the http scheme in front of mallHostUrl, so the host constant holds no scheme.
     */
    public static final String mallUrl = "http://" + mallHostUrl;

    public static void openMall(Context context, UserRecord user) {
        openMallWithUrl(context, user, mallUrl);
    }

    public static void openMallWithUrl(Context context, UserRecord user, String url) {
        Intent intent = new Intent(context, NewMallActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("user", user);
        bundle.putString("default_url", url);
        bundle.putInt("url_strategy", 0);
        bundle.putString("title", "单词商城");
        intent.putExtras(bundle);

        context.startActivity(intent);
    }
}
