/*
 * Declares a single-method interface whose implementers supply code to run later, taking no
 * arguments and returning nothing.
 */
package com.cyvofen.gameshow.callback;

public interface Callback {
    public void onCallback();
}
