package com.cyvofen.online.structs;

import org.apache.thrift.TException;

/**
 * 后端系统错误：a fault of the server itself (not of the call), with its description.
 */
public class BESystemException extends TException {
  public String from_service;
  public String from_method;
  public String message;

  public BESystemException() {
  }

  public BESystemException(String message) {
    this.message = message;
  }

  @Override
  public String getMessage() {
    return message;
  }
}
