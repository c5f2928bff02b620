package com.cyvofen.online.notify;

/**
 * An emergency notice from the server, shown before anything else.
 */
public class Emergency {
    public String title;
    public String content;
}
