/*
 * Builds request URLs by putting each host, taken in rotation, in front of the path, and stops
 * after the retry limit. With two hosts and the default limit of two, calls return host0 plus
 * path, then host1 plus path, then null.
 */
package com.cyvofen.client.business.network;

import android.text.TextUtils;

import com.cyvofen.client.business.util.CollectionUtils;

import java.util.List;
import java.util.Locale;

public class SimpleUrlRetryStrategy extends AbstractUrlRetryStragegy {

    private int nextDnsIndex;

    private List<String> dnsList;

    private String path;

    public SimpleUrlRetryStrategy(List<String> dnsList, String path) {
        this.dnsList = dnsList;
        this.path = path;
    }

    @Override
    protected void consume() {
        super.consume();

        if (!CollectionUtils.isEmpty(dnsList)) {
            nextDnsIndex = (nextDnsIndex + 1) % dnsList.size();
        }
    }

    @Override
    public void reset() {
        super.reset();

        nextDnsIndex = 0;
    }

    @Override
    public String getUrl() {
        // A call also returns null when the path or host list is empty, and such a call uses up no
        // attempt.
        if (!needRetry() || TextUtils.isEmpty(path) || CollectionUtils.isEmpty(dnsList)) {
            return null;
        }

        String url = String.format(Locale.CHINA, "%s%s", dnsList.get(nextDnsIndex), path);

        consume();

        return url;
    }
}
