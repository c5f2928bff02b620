/*
 * Builds a fresh converter, with its own change history, for an enum entry.
 */
package com.cyvofen.gameshow.data.converter;

import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.online.hero_api.EchoInfo;

public class ConvertFactory {

    public <T> DiffConverter<T, EchoInfo> create(Convert convert, Class<T> clazz) {

        // Any instantiation failure is logged and turned into a null return.
        try {
            return (DiffConverter<T, EchoInfo>) convert.value().newInstance();
        } catch (Exception e) {
            Logger2.warn("ConvertFactory", "", e);
        }

        return null;
    }
}
