package com.sina.weibo.sdk.api;

/**
 * Stands in for the Weibo SDK's share message (not served by the registry): a text and a web page.
 */
public class WeiboMultiMessage {
    public String text;
    public String title;
    public String description;
    public String actionUrl;
    public String imagePath;
}
