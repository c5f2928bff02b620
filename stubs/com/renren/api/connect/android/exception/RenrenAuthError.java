// Stand-in for the Renren Connect SDK's authorization error.
package com.renren.api.connect.android.exception;

public class RenrenAuthError extends RuntimeException {
    public RenrenAuthError(String message) {
        super(message);
    }
}
