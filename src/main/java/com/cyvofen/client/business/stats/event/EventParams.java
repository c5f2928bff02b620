/*
 * Builds parameter maps in LinkedHashMaps, which keep insertion order; a repeated key keeps its
 * first place but takes its last value.
 */
package com.cyvofen.client.business.stats.event;

import java.util.LinkedHashMap;
import java.util.Map;

/** The parameters of a tracked event, in the order given. */
public final class EventParams {
    private EventParams() {
    }

    public static Map<String, Object> of(String key, Object value) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put(key, value);
        return params;
    }

    /** keys[i] gets values[i]. */
    public static Map<String, Object> fromArrays(String[] keys, String[] values) {
        Map<String, Object> params = new LinkedHashMap<>();
        // Values shorter than keys throws an index exception; extra values are dropped.
        for (int i = 0; i < keys.length; i++) {
            params.put(keys[i], values[i]);
        }
        return params;
    }
}
