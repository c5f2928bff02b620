package com.cyvofen.client.framework.asynctask;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An AsyncTask that files itself under a key, so a newer task can find, cancel and remove the
 * older one with the same key. doInBackground runs on a worker thread, onPostExecute on the main
 * thread unless the task was cancelled.
 */
public abstract class LAsyncTask<Params, Progress, Result> {
    private static final List<LAsyncTask<?, ?, ?>> TASKS = new ArrayList<>();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String key;
    private int parallel = 1;
    private volatile boolean cancelled;

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * How many tasks may run side by side.
     */
    public void parallelTask(int count) {
        this.parallel = count;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public static LAsyncTask<?, ?, ?> searchTask(String key) {
        synchronized (TASKS) {
            for (LAsyncTask<?, ?, ?> task : TASKS) {
                if (key != null && key.equals(task.key)) {
                    return task;
                }
            }
        }
        return null;
    }

    /**
     * Removes every task filed under the key; the type is kept for the callers' form.
     */
    public static void removeAllTask(int type, String key) {
        synchronized (TASKS) {
            Iterator<LAsyncTask<?, ?, ?>> it = TASKS.iterator();
            while (it.hasNext()) {
                LAsyncTask<?, ?, ?> task = it.next();
                if (key != null && key.equals(task.key)) {
                    it.remove();
                }
            }
        }
    }

    @SafeVarargs
    public final void execute(final Params... params) {
        synchronized (TASKS) {
            TASKS.add(this);
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Result result = cancelled ? null : doInBackground(params);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (TASKS) {
                            TASKS.remove(LAsyncTask.this);
                        }
                        if (!cancelled) {
                            onPostExecute(result);
                        }
                    }
                });
            }
        });
    }
}
