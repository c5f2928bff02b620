package com.cyvofen.online.structs;

import org.apache.thrift.TException;

/**
 * A logic error that the app's back end reports for a call; its message is for the user.
 */
public class BELogicException extends TException {

    public BELogicException(String message) {
        super(message);
    }
}
