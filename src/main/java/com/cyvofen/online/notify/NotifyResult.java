package com.cyvofen.online.notify;

/**
 * The notify service's latest message for the user: a notification (shown as a popup when popup
 * is 1, at the top when 2), an emergency notice, the page of all notices and whether a red dot
 * marks unread ones (reddot 1).
 */
public class NotifyResult {
    public Notify notify;
    public Emergency emergency;
    public String service_url;
    public int popup;
    public int reddot;
}
