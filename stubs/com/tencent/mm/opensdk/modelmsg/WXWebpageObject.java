package com.tencent.mm.opensdk.modelmsg;

/**
 * Stands in for the WeChat open SDK's web page object (not served by the registry).
 */
public class WXWebpageObject {
    public String webpageUrl;

    public WXWebpageObject(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }
}
