/*
 * execute calls tryOnce up to retryCount + 1 times. Each try opens a new connection, keeps the
 * response code and, on 200, streams the body into filePath. A 4xx code stops the retries at once.
 * An I/O failure deletes the file and sets the code to NETWORK_ERROR. url and filePath are set
 * only through setters, so they must be set before execute, and the Builder sets only the limits.
 */
package com.cyvofen.client.framework.network.http.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into a file over HTTP, trying again up to the retry count. The response
 * code of the last try is kept; NETWORK_ERROR when no response came.
 */
public class DownloadTask {

    /**
     * It is negative, so it can't be taken for an HTTP status.
     */
    public static final int NETWORK_ERROR = -10;

    private String url;
    private String filePath;
    /**
     * In milliseconds, so 10 seconds each for connecting and for a read.
     */
    private int connectTimeout = 10000;
    private int readTimeout = 10000;
    /**
     * 0 means a single try.
     */
    private int retryCount = 0;
    private int responseCode;

    public static class Builder {
        /**
         * build returns this same instance, so calling build twice gives one shared task.
         */
        private final DownloadTask task = new DownloadTask();

        public Builder connectTimeout(int connectTimeout) {
            task.connectTimeout = connectTimeout;
            return this;
        }

        public Builder readTimeout(int readTimeout) {
            task.readTimeout = readTimeout;
            return this;
        }

        public Builder retryCount(int retryCount) {
            task.retryCount = retryCount;
            return this;
        }

        public DownloadTask build() {
            return task;
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /** Returns whether the file came in whole. */
    public boolean execute() {
        // The loop is inclusive: a retryCount of 2 allows three tries.
        for (int i = 0; i <= retryCount; i++) {
            if (tryOnce()) {
                return true;
            }
            // A client error won't change on a retry, so the loop stops. A 5xx, another non-200
            // code such as 304, and NETWORK_ERROR all go on to the next try.
            if (responseCode >= 400 && responseCode < 500) {
                return false;
            }
        }
        return false;
    }

    private boolean tryOnce() {
        HttpURLConnection conn = null;
        // This is outside the try, so a null filePath throws NullPointerException out of execute
        // rather than being counted as a failed try.
        File file = new File(filePath);
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            responseCode = conn.getResponseCode();
            // Only 200 counts as success, so a 206 or a redirect code fails too. The file is left
            // untouched in that case.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                return false;
            }
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                // The result of mkdirs is not checked. If the directory can't be made, opening the
                // output stream throws IOException, which is handled below.
                dir.mkdirs();
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            return true;
        } catch (IOException e) {
            // This also runs when a 200 came and the stream broke partway, which replaces the 200
            // with NETWORK_ERROR and deletes the partial file. A malformed URL ends up here too,
            // since MalformedURLException is an IOException.
            responseCode = NETWORK_ERROR;
            file.delete();
            return false;
        } finally {
            if (conn != null) {
                // Runs on every path, including the early return on a non-200 code.
                conn.disconnect();
            }
        }
    }
}
