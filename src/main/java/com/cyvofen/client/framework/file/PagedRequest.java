package com.cyvofen.client.framework.file;

import com.cyvofen.client.framework.network.http.HttpRequest;

/**
 * Holds an HTTP request together with a page number that starts at 1.
 */
public class PagedRequest {
    protected HttpRequest request = null;

    protected int page = 1;

    public void setPage(int page) {
        // Values below 1 are clamped, so setPage(0) or setPage(-3) both give page 1.
        this.page = page < 1 ? 1 : page;
    }

    public int getPage() {
        return page;
    }

    public HttpRequest getRequest() {
        return request;
    }
}
