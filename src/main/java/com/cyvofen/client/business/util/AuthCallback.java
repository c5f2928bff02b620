package com.cyvofen.client.business.util;

/**
 * The outcome of a sign-in or share: its result, or why it failed.
 */
public abstract class AuthCallback<T> {
    protected abstract void onSuccess(T result);

    protected abstract void onError(Throwable e);

    /**
     * For the helpers in other packages that report the outcome.
     */
    public final void success(T result) {
        onSuccess(result);
    }

    public final void error(Throwable e) {
        onError(e);
    }
}
