/*
 * Add calls chain, and adding a name twice keeps its first place with the last value.
 */
package com.cyvofen.client.business.thrift;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/** Builds the Cookie header the app's pages get: name=value pairs in the order added. */
public class CookieBuilder {

    private final Map<String, String> values = new LinkedHashMap<>();

    public CookieBuilder(Context context) {
    }

    public CookieBuilder add(String name, String value) {
        values.put(name, value);
        return this;
    }

    public String build() {
        StringBuilder cookie = new StringBuilder();
        for (Map.Entry<String, String> value : values.entrySet()) {
            // The separator goes before every pair but the first, so pairs a=x and b=y give a=x;
            // b=y, and an empty builder gives an empty string.
            if (cookie.length() > 0) {
                cookie.append("; ");
            }
            cookie.append(value.getKey()).append('=').append(value.getValue());
        }
        return cookie.toString();
    }
}
