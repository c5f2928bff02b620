/*
 * Mutable holder for the title, content, url and action of a push message. Every field is null
 * until its setter is called, and no setter validates its value.
 */
package com.cyvofen.framework.push;

public class PushMessage {
    /**
     * 消息标题
     */
    private String title;

    /**
     * 消息内容
     */
    private String content;

    /**
     * 消息url，网络地址
     */
    private String url;

    /**
     * 进行消息操作的Action
     */
    private String action;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
