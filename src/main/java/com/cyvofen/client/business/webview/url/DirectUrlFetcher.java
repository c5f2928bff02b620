/*
 * Returns the URL given at construction unchanged, with no remote lookup.
 */
package com.cyvofen.client.business.webview.url;

import rx.Scheduler;

public class DirectUrlFetcher extends UrlFetcher {

    public DirectUrlFetcher(String defaultUrl) {
        super(defaultUrl);
    }

    @Override
    public String fetch() {
        return mDefaultUrl; // 直接外部获取，不跑后台去取
    }

    @Override
    public Scheduler scheduler() {
        // No scheduler is supplied, since fetch does no I/O.
        return null;
    }
}
