package com.tencent.mm.opensdk.modelbase;

/**
 * Stands in for the WeChat open SDK's answer to a request (not served by the registry): its error
 * code (0 done, -2 cancelled by the user, others failed) and message.
 */
public class BaseResp {
    public int errCode;
    public String errStr;
    public String openId;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
