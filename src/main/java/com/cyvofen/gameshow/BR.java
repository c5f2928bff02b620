package com.cyvofen.gameshow;

/**
 * Ids of the properties that the gameshow's bindable models notify.
 */
public class BR {
    public static final int _all = 0;
    public static final int status = 64;
}
