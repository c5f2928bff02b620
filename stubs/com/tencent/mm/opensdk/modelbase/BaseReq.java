package com.tencent.mm.opensdk.modelbase;

/**
 * Stands in for the WeChat open SDK's request to the WeChat app (not served by the registry).
 */
public class BaseReq {
    public String transaction;
}
