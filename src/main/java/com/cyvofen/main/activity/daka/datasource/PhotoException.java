/*
 * Unchecked exception that carries only a message for photo-related failures.
 */
package com.cyvofen.main.activity.daka.datasource;

public class PhotoException extends RuntimeException {

  public PhotoException(String msg) {
    super(msg);
  }
}
