package com.cyvofen.client.friend.model;

/** What a list page shows: loading, its list, that it is empty, or that loading failed. */
public enum UIState {
    LOADING,
    COMPLETE,
    EMPTY,
    ERROR
}
