package com.cyvofen.online.unified_user_service;

import com.cyvofen.client.business.thrift.ThriftCalls;

import java.util.Map;

/**
 * An image captcha: the trace id and token the check quotes back, and the image (its URL or its
 * data as base64).
 */
public class ImgCaptcha implements ThriftCalls.Struct {
    public String trace_id;
    public String captcha;
    public String img;

    @Override
    public Object[] fields() {
        return new Object[] {trace_id, captcha, img};
    }

    static ImgCaptcha from(Object struct) {
        if (!(struct instanceof Map)) {
            return null;
        }
        Map<?, ?> fields = (Map<?, ?>) struct;
        ImgCaptcha result = new ImgCaptcha();
        result.trace_id = (String) fields.get((short) 1);
        result.captcha = (String) fields.get((short) 2);
        result.img = (String) fields.get((short) 3);
        return result;
    }
}
