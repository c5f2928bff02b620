/*
 * Head of a dictionary entry kept as public fields with getters. fields() hands all eight values
 * out in declaration order.
 */
package com.cyvofen.online.resource_api;

import com.cyvofen.client.business.thrift.ThriftCalls;

/** The head of a dictionary entry: topic id, word, US and UK accents with their audio, etyma, form picture. */
public class WordBasicInfo implements ThriftCalls.Struct {
    public int topic_id;
    public String word;
    public String accent_usa;
    public String accent_uk;
    public String accent_usa_audio_uri;
    public String accent_uk_audio_uri;
    public String etyma;
    /**
     * Has no getter, so read it through the field or through fields().
     */
    public String deformation_img_uri;

    /**
     * topic_id is a primitive int, so an unset entry reads as 0, not null.
     */
    public int getTopic_id() {
        return topic_id;
    }

    public String getWord() {
        return word;
    }

    public String getAccent_usa() {
        return accent_usa;
    }

    public String getAccent_uk() {
        return accent_uk;
    }

    public String getAccent_usa_audio_uri() {
        return accent_usa_audio_uri;
    }

    public String getAccent_uk_audio_uri() {
        return accent_uk_audio_uri;
    }

    public String getEtyma() {
        return etyma;
    }

    @Override
    public Object[] fields() {
        // Returns eight values, with topic_id boxed to Integer first; add any new field here in
        // the same position as its declaration.
        return new Object[] {topic_id, word, accent_usa, accent_uk, accent_usa_audio_uri, accent_uk_audio_uri,
                etyma, deformation_img_uri};
    }
}
