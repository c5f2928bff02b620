package com.cyvofen.client.business.auth;

/**
 * A failed sign-in or share, with the code the third party's SDK gave for it.
 */
public class AuthException extends Exception {
    private final int code;

    public AuthException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
