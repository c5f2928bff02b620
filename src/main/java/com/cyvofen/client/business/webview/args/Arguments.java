package com.cyvofen.client.business.webview.args;

import android.os.Bundle;

/**
 * The arguments of a web page screen, in one Bundle: title, default_url, url_strategy (0 the
 * default url, 1 the campaign page, 2 the latest notification, 3 the WeChat reminder page),
 * display_share and user. serialize reads a bundle in; deserialize writes them out to one.
 */
public class Arguments {
    public static final String KEY_TITLE = "title";
    public static final String KEY_DEFAULT_URL = "default_url";
    public static final String KEY_URL_STRATEGY = "url_strategy";
    public static final String KEY_DISPLAY_SHARE = "display_share";

    private final Bundle arguments = new Bundle();

    public Bundle getArguments() {
        return arguments;
    }

    public void serialize(Bundle in) {
        if (in != null) {
            arguments.putAll(in);
        }
    }

    public void deserialize(Bundle out) {
        if (out != null && out != arguments) {
            out.putAll(arguments);
        }
    }

    public String getTitle() {
        return arguments.getString(KEY_TITLE);
    }

    public String getDefaultUrl() {
        return arguments.getString(KEY_DEFAULT_URL);
    }

    public int getUrlStrategy() {
        return arguments.getInt(KEY_URL_STRATEGY, 0);
    }

    public boolean isDisplayShare() {
        return arguments.getBoolean(KEY_DISPLAY_SHARE, false);
    }
}
