// Stand-in for the Sina Weibo SDK's request failure.
package com.weibo.net;

public class WeiboException extends Exception {

    public WeiboException(String message) {
        super(message);
    }
}
