package com.cyvofen.online.unified_user_service;

import com.cyvofen.client.business.thrift.ThriftCalls;

/**
 * An account bound to the user: its kind ("phone", "qq", "weixin"), its id with that kind (for a
 * phone, the number) and the nickname it goes by there.
 */
public class UserBindInfo implements ThriftCalls.Struct {
    public String type;
    public String unionid;
    public String nickname;

    @Override
    public Object[] fields() {
        return new Object[] {type, unionid, nickname};
    }
}
