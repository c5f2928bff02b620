package com.tencent.mm.opensdk.modelmsg;

/**
 * Stands in for the WeChat open SDK's shared message (not served by the registry): a web page
 * with its title, description and thumbnail.
 */
public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public WXWebpageObject mediaObject;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
