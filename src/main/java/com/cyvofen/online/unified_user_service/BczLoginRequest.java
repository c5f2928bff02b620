package com.cyvofen.online.unified_user_service;

import com.cyvofen.client.business.thrift.ThriftCalls;

/** A sign-in or sign-up with an account: the e-mail or phone, the password's MD5, the sms code. */
public class BczLoginRequest implements ThriftCalls.Struct {
    public String account;
    public String password;
    public String code;

    @Override
    public Object[] fields() {
        return new Object[] {account, password, code};
    }
}
