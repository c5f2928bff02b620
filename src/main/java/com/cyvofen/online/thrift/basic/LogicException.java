package com.cyvofen.online.thrift.basic;

import org.apache.thrift.TException;

/**
 * A logic error that one of the app's Thrift services reports for a call; its message is for the
 * user.
 */
public class LogicException extends TException {

    public LogicException(String message) {
        super(message);
    }
}
