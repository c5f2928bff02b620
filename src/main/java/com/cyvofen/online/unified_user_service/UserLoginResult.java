package com.cyvofen.online.unified_user_service;

import com.cyvofen.client.business.thrift.ThriftCalls;

import java.util.Map;

/** The server's answer to a sign-in: the access token of the session, the user's name and id. */
public class UserLoginResult implements ThriftCalls.Struct {
    public String access_token;
    public String nickname;
    public long unique_id;

    @Override
    public Object[] fields() {
        return new Object[] {access_token, nickname, unique_id};
    }

    static UserLoginResult from(Object struct) {
        if (!(struct instanceof Map)) {
            return null;
        }
        Map<?, ?> fields = (Map<?, ?>) struct;
        UserLoginResult result = new UserLoginResult();
        result.access_token = (String) fields.get((short) 1);
        result.nickname = (String) fields.get((short) 2);
        result.unique_id = (Long) fields.get((short) 3);
        return result;
    }
}
