package com.cyvofen.gameshow.model;

public class ReviveState {

    public boolean usable;

    /**
     * count starts at 0 and usable at false until set.
     */
    public int count = 0;
}
