package com.cyvofen.online.unified_user_service;

import com.cyvofen.client.business.thrift.ThriftCalls;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * An image captcha: the trace id and token the check quotes back, and the image's bytes (on the
 * wire a string of one char a byte).
 */
public class ImgCaptcha implements ThriftCalls.Struct {
    public String trace_id;
    public String captcha;
    public ByteBuffer image;

    @Override
    public Object[] fields() {
        String bytes = null;
        if (image != null) {
            byte[] data = new byte[image.remaining()];
            image.duplicate().get(data);
            bytes = new String(data, StandardCharsets.ISO_8859_1);
        }
        return new Object[] {trace_id, captcha, bytes};
    }

    static ImgCaptcha from(Object struct) {
        if (!(struct instanceof Map)) {
            return null;
        }
        Map<?, ?> fields = (Map<?, ?>) struct;
        ImgCaptcha result = new ImgCaptcha();
        result.trace_id = (String) fields.get((short) 1);
        result.captcha = (String) fields.get((short) 2);
        String bytes = (String) fields.get((short) 3);
        result.image = bytes == null ? null : ByteBuffer.wrap(bytes.getBytes(StandardCharsets.ISO_8859_1));
        return result;
    }
}
