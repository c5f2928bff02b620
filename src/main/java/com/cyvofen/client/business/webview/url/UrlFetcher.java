package com.cyvofen.client.business.webview.url;

import rx.Scheduler;

/**
 * Finds the url a web page opens: fetch gives it, on the scheduler given (null: on the caller's
 * thread); mDefaultUrl is the url known beforehand.
 */
public abstract class UrlFetcher {
    protected final String mDefaultUrl;

    public UrlFetcher(String defaultUrl) {
        this.mDefaultUrl = defaultUrl;
    }

    public abstract String fetch() throws Exception;

    public abstract Scheduler scheduler();
}
