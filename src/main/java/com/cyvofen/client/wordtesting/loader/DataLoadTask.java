/*
 * Holds the streams and listener given to start, runs ResourceLoader.read on AsyncTask's
 * background thread, and forwards its percentages through publishProgress so the listener hears
 * them on the main thread; onPostExecute then reports success with the current user, or failure.
 * start calls execute, so each instance runs once, and starting it again throws from AsyncTask.
 */
package com.cyvofen.client.wordtesting.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvofen.client.business.managers.UserManager;

import java.io.InputStream;

/** Reads the reading test's words and levels into ResourceLoader off the main thread. */
public class DataLoadTask extends AsyncTask<Void, Integer, Boolean> {
    private InputStream sample;
    private InputStream index;
    private LoadListener listener;

    public void start(Context context, InputStream sample, InputStream index, LoadListener listener) {
        this.sample = sample;
        this.index = index;
        this.listener = listener;
        execute();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // read catches its own IO and parse errors and returns false, so a bad file reaches
        // onPostExecute as a failure instead of ending the worker with an exception.
        return ResourceLoader.getInstance().read(sample, index, new ResourceLoader.Progress() {
            @Override
            public void onProgress(int percents) {
                publishProgress(percents);
            }
        });
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        listener.onProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean loaded) {
        if (loaded) {
            listener.onRecordLoaded(UserManager.getInstance().getCurrentUser());
        } else {
            listener.onLoadFailed();
        }
    }
}
