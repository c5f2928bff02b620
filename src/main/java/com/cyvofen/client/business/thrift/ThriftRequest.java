package com.cyvofen.client.business.thrift;

import android.os.Handler;
import android.os.Looper;

import org.apache.thrift.TServiceClient;

/**
 * One call to the service at path: doInBackground runs on a worker thread with the service's
 * client, then onResult or onError on the main thread, unless the request was cancelled.
 */
public abstract class ThriftRequest<Client extends TServiceClient, Result> {
    private final String path;
    private String tag;
    private volatile boolean cancelled;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The worker thread running doInBackground, while it runs.
     */
    protected volatile Thread thread;

    public ThriftRequest(String path) {
        this(path, null);
    }

    public ThriftRequest(String path, String tag) {
        this.path = path;
        this.tag = tag;
    }

    public String getPath() {
        return path;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Runs the action on the main thread (from doInBackground).
     */
    protected void post(Runnable action) {
        MAIN.post(action);
    }

    public boolean isCanceled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    protected abstract Result doInBackground(Client client) throws Exception;

    protected abstract void onResult(Result result);

    protected abstract void onError(Exception e);
}
