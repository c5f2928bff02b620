// Stand-in for the Renren Connect SDK's API error.
package com.renren.api.connect.android.exception;

public class RenrenError extends RuntimeException {
    public RenrenError(String message) {
        super(message);
    }
}
