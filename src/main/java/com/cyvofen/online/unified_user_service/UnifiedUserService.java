/*
 * Declares the account service's calls and a Thrift client for them. Client forwards each call to
 * ThriftCalls with its method name and arguments, and sends each SendCaptchaAction as its int
 * value. Raw results are turned into UserLoginResult or ImgCaptcha by their from methods, boolean
 * results go through isTrue, and void calls drop the result. get_bind_infos alone uses callList,
 * with UserBindInfo.class.
 */
package com.cyvofen.online.unified_user_service;

import com.cyvofen.client.business.thrift.ThriftCalls;

import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TProtocol;

import java.util.List;

/**
 * The account service (/rpc/unified_user_service): sign-in and sign-up, sms and image captchas,
 * password reset, the accounts bound to the user (phone, QQ, WeChat) and the user's profile.
 */
public class UnifiedUserService {

    public interface Iface {
        UserLoginResult login(BczLoginRequest request) throws TException;

        UserLoginResult register_user(BczLoginRequest request) throws TException;

        /**
         * Sends the action as an int and reports the result as a boolean.
         */
        boolean send_captcha(String phone, SendCaptchaAction action) throws TException;

        ImgCaptcha get_img_captcha(SendCaptchaAction action) throws TException;

        /**
         * Checks an image captcha against the traceId and captcha from get_img_captcha for the
         * same action.
         */
        boolean verify_img_captcha(String code, String traceId, String captcha, SendCaptchaAction action) throws TException;

        void reset_password(String account, String passwordMD5, String code) throws TException;

        void bind_phone_v2(String phone, String code) throws TException;

        void update_nickname(String nickname) throws TException;

        void update_gender(int gender) throws TException;

        List<UserBindInfo> get_bind_infos() throws TException;

        void bind_account(String type, String token, String openId) throws TException;

        void unbind_account(String type) throws TException;

        /**
         * login_type is a plain int, not a SendCaptchaAction.
         */
        void bind_user(int login_type, String token) throws TException;

        void bind_phone(String phone, String code, String passwordMD5) throws TException;

        void change_phone(String phone, String code) throws TException;
    }

    /**
     * Keeps no state beyond the protocols held by TServiceClient.
     */
    public static class Client extends TServiceClient implements Iface {
        public static class Factory implements TServiceClientFactory<Client> {
            @Override
            public Client getClient(TProtocol prot) {
                return new Client(prot);
            }

            @Override
            public Client getClient(TProtocol iprot, TProtocol oprot) {
                return new Client(iprot, oprot);
            }
        }

        /**
         * One protocol serves both directions.
         */
        public Client(TProtocol prot) {
            super(prot, prot);
        }

        public Client(TProtocol iprot, TProtocol oprot) {
            super(iprot, oprot);
        }

        /**
         * Only Boolean.TRUE counts, so a null result or any other object gives false instead of an
         * exception.
         */
        private static boolean isTrue(Object value) {
            return Boolean.TRUE.equals(value);
        }

        @Override
        public UserLoginResult login(BczLoginRequest request) throws TException {
            // The raw result goes to UserLoginResult.from, not to a typed call.
            return UserLoginResult.from(ThriftCalls.call(this, "login", request));
        }

        @Override
        public UserLoginResult register_user(BczLoginRequest request) throws TException {
            return UserLoginResult.from(ThriftCalls.call(this, "register_user", request));
        }

        @Override
        public boolean send_captcha(String phone, SendCaptchaAction action) throws TException {
            // action.getValue() is evaluated first, so a null action throws NullPointerException
            // before anything is sent.
            return isTrue(ThriftCalls.call(this, "send_captcha", phone, action.getValue()));
        }

        @Override
        public ImgCaptcha get_img_captcha(SendCaptchaAction action) throws TException {
            // ImgCaptcha.from returns null unless the result is a Map. It reads keys 1 to 3 as
            // short ids and turns the third, a string, into image bytes one char per byte through
            // ISO-8859-1.
            return ImgCaptcha.from(ThriftCalls.call(this, "get_img_captcha", action.getValue()));
        }

        @Override
        public boolean verify_img_captcha(String code, String traceId, String captcha, SendCaptchaAction action)
                throws TException {
            // A false and a missing result both come back as false.
            return isTrue(ThriftCalls.call(this, "verify_img_captcha", code, traceId, captcha, action.getValue()));
        }

        @Override
        public void reset_password(String account, String passwordMD5, String code) throws TException {
            // Returns normally unless ThriftCalls.call throws; whatever call returns is ignored.
            ThriftCalls.call(this, "reset_password", account, passwordMD5, code);
        }

        @Override
        public void bind_phone_v2(String phone, String code) throws TException {
            ThriftCalls.call(this, "bind_phone_v2", phone, code);
        }

        @Override
        public void bind_user(int login_type, String token) throws TException {
            // login_type goes out as given, with no mapping.
            ThriftCalls.call(this, "bind_user", login_type, token);
        }

        @Override
        public void update_nickname(String nickname) throws TException {
            ThriftCalls.call(this, "update_nickname", nickname);
        }

        @Override
        public void update_gender(int gender) throws TException {
            // gender is passed as a raw int.
            ThriftCalls.call(this, "update_gender", gender);
        }

        @Override
        public List<UserBindInfo> get_bind_infos() throws TException {
            // Takes no arguments beyond the element class, and callList supplies the list.
            return ThriftCalls.callList(this, "get_bind_infos", UserBindInfo.class);
        }

        @Override
        public void bind_account(String type, String token, String openId) throws TException {
            ThriftCalls.call(this, "bind_account", type, token, openId);
        }

        @Override
        public void unbind_account(String type) throws TException {
            // Only the account type is sent.
            ThriftCalls.call(this, "unbind_account", type);
        }

        @Override
        public void bind_phone(String phone, String code, String passwordMD5) throws TException {
            // Unlike bind_phone_v2, this sends a third argument, passwordMD5.
            ThriftCalls.call(this, "bind_phone", phone, code, passwordMD5);
        }

        @Override
        public void change_phone(String phone, String code) throws TException {
            ThriftCalls.call(this, "change_phone", phone, code);
        }
    }
}
