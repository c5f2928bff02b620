package com.cyvofen.client.wordtesting.loader;

import com.cyvofen.client.business.dataset.models.UserRecord;

/** Hears how loading the reading test's words goes. */
public interface LoadListener {
    /** The words are loaded; session is the signed-in user (null: nobody). */
    void onRecordLoaded(UserRecord session);

    void onLoadFailed();

    void onProgress(int percents);
}
