package com.cyvofen.online.unified_user_service;

import com.cyvofen.client.business.thrift.ThriftCalls;

import java.util.Map;

/** The server's answer to a sign-in: the access token of the session and the user's name. */
public class UserLoginResult implements ThriftCalls.Struct {
    public String access_token;
    public String nickname;

    @Override
    public Object[] fields() {
        return new Object[] {access_token, nickname};
    }

    static UserLoginResult from(Object struct) {
        if (!(struct instanceof Map)) {
            return null;
        }
        Map<?, ?> fields = (Map<?, ?>) struct;
        UserLoginResult result = new UserLoginResult();
        result.access_token = (String) fields.get((short) 1);
        result.nickname = (String) fields.get((short) 2);
        return result;
    }
}
