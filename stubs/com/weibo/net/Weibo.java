// Stand-in for the Sina Weibo SDK's client. Nobody is signed in here: there is no access token,
// and a request without one fails.
package com.weibo.net;

import android.content.Context;

public class Weibo {

    public static final String SERVER = "https://api.weibo.invalid/2/";

    private static Weibo instance;

    public static synchronized Weibo getInstance() {
        if (instance == null) {
            instance = new Weibo();
        }
        return instance;
    }

    public String getAccessToken() {
        return null;
    }

    public String request(Context context, String url, WeiboParameters params, String httpMethod,
            String token) throws WeiboException {
        if (token == null) {
            throw new WeiboException("not signed in");
        }
        return "";
    }
}
