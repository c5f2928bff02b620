package com.cyvofen.client.business.util;

/**
 * The end of a sign-in or share: whoever runs it delivers the result or the error once, and the
 * subclass handles it.
 */
public abstract class AuthCallback<T> {

    protected abstract void onSuccess(T result);

    protected abstract void onError(Throwable e);

    public final void deliverSuccess(T result) {
        onSuccess(result);
    }

    public final void deliverError(Throwable e) {
        onError(e);
    }
}
