package com.cyvofen.client.business.thrift;

/**
 * Gives the url of each attempt of a request: retryTime counts from 0 up to retryLimit - 1.
 */
public interface UrlBuilder {
    String buildUrl(int retryTime, int retryLimit);
}
