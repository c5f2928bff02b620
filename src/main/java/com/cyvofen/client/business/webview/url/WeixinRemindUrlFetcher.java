/*
 * Builds a group index URL on the data host, with a random path segment and the wx_bind_alert
 * flag, computed locally with no scheduler.
 */
package com.cyvofen.client.business.webview.url;

import com.cyvofen.client.business.util.PathUtil;
import com.cyvofen.client.business.util.RandomStringCreator;

import java.util.Locale;

import rx.Scheduler;

public class WeixinRemindUrlFetcher extends UrlFetcher {
    public WeixinRemindUrlFetcher(String defaultUrl) {
        super(defaultUrl);
    }

    @Override
    public String fetch() throws Exception {
        // Each call makes a new random segment, so repeated calls need not return the same URL.
        return String.format(Locale.CHINA, "%s/group/%s/index?wx_bind_alert", PathUtil.getDataDns(), RandomStringCreator.bornNumCharString());
    }

    @Override
    public Scheduler scheduler() {
        return null;
    }
}
