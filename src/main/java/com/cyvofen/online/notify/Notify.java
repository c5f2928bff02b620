package com.cyvofen.online.notify;

/**
 * A notification: its title and the page it opens.
 */
public class Notify {
    public String title;
    public String url;
}
