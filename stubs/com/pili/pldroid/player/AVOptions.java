package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Qiniu PLDroid player's AVOptions (the SDK is not served): keeps the options
 * the player is created with.
 */
public class AVOptions {
    private final Map<String, Integer> values = new HashMap<>();

    public void setInteger(String key, int value) {
        values.put(key, value);
    }

    public int getInteger(String key, int defaultValue) {
        Integer v = values.get(key);
        return v != null ? v : defaultValue;
    }
}
