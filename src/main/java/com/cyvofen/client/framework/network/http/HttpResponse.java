/*
 * Holds the outcome of one HTTP exchange in public fields that the executor and transport write
 * directly: the status, body, headers, chosen header values, transfer stats, a cancel flag and a
 * retry counter. readFromConnection fills the status and headers from an HttpURLConnection, and
 * the two predicates classify the status code.
 */
package com.cyvofen.client.framework.network.http;

import com.cyvofen.client.framework.file.TransferStats;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class HttpResponse
{
    public int statusCode;
    public byte[] body;
    public int bodyLength;
    public Map<String, List<String>> headers;
    /**
     * Volatile, so a cancel set on another thread is seen by the executor's retry loops, which
     * test this flag before each attempt.
     */
    public volatile boolean cancelled = false;
    public TransferStats stats = new TransferStats();
    public String contentEncoding = "";
    public String contentType = "";
    public String etag = "";
    public String contentDisposition = "";
    public int retryCount = 0; //retry times

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * A null connection returns early and leaves every field unchanged. Missing headers overwrite
     * the empty-string defaults with null.
     */
    protected void readFromConnection(HttpURLConnection conn) throws Exception {
        if (conn == null) {
            return;
        }

        this.statusCode = conn.getResponseCode();

        this.contentEncoding = conn.getContentEncoding();
        this.contentType = conn.getContentType();

        this.headers = conn.getHeaderFields();
        this.contentDisposition = conn.getHeaderField("Content-Disposition");
    }

    public boolean isSuccessful() {
        return this.statusCode == HttpURLConnection.HTTP_OK || this.statusCode == HttpURLConnection.HTTP_PARTIAL;
    }

    /**
     * Integer division accepts every 3xx code. For example, 304 / 100 == 3.
     */
    public boolean isOkOrRedirect() {
        return this.statusCode == HttpURLConnection.HTTP_OK || (this.statusCode / 100 == 3);
    }

    private String path;
    public String getPath()
    {
        return path;
    }

}
