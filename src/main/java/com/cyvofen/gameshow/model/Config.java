/*
 * Holds a public enabled flag and an index that defaults to zero.
 */
package com.cyvofen.gameshow.model;

public class Config {
    public boolean enabled;
    public int index = 0;
}
