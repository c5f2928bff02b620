// Stand-in for the Sina Weibo SDK's user API: Weibo is not reachable here, so each request ends
// in an error.
package com.sina.weibo.sdk.openapi.legacy;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class UsersAPI {
    public UsersAPI(Oauth2AccessToken accessToken) {
    }

    public void show(long uid, RequestListener listener) {
        listener.onError(new WeiboException("Weibo is not available"));
    }
}
