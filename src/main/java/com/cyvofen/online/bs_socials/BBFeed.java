package com.cyvofen.online.bs_socials;

import com.cyvofen.client.business.thrift.ThriftCalls;

/** One entry of the friends' feed: its text (HTML), the colour of its marker, a picture, its time in ms. */
public class BBFeed implements ThriftCalls.Struct {
    public String content;
    public long mark_color;
    public String img;
    public long timestamp;

    public String getContent() {
        return content;
    }

    public long getMark_color() {
        return mark_color;
    }

    public String getImg() {
        return img;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public Object[] fields() {
        return new Object[] {content, mark_color, img, timestamp};
    }
}
