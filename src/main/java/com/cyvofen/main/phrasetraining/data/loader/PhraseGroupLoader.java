/*
 * Builds a loader from a Builder, and each load() call starts a fresh AsyncTask with its own
 * learnt map. The worker thread parses the course list and reads each course's learnt flag, then
 * the callback gets both on the main thread. The flags live in one private SharedPreferences file,
 * one boolean per course id, and the static isLearnt and setLearnt reach them without any loader
 * instance.
 */
package com.cyvofen.main.phrasetraining.data.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.SparseArray;

import com.cyvofen.client.business.AppContextHolder;
import com.cyvofen.main.phrasetraining.data.bean.PhraseGroup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

/**
 * Loads the phrase courses from the app's assets (GROUPS_ASSET, a JSON list of PhraseGroup) and
 * which of them the user has learnt, off the main thread, and hands both to the callback.
 */
public class PhraseGroupLoader {

    public static final String GROUPS_ASSET = "phrasetraining/groups.json";

    private static final String PREFS = "phrase_training";

    /**
     * Prefix of each course's flag key, so course 12 is stored under "learnt_12".
     */
    private static final String KEY_LEARNT = "learnt_";

    private final AssetManager assets;

    private final LoadCallback callback;

    private PhraseGroupLoader(Builder builder) {
        assets = builder.assets;
        callback = builder.callback;
    }

    public void load() {
        new AsyncTask<Void, Void, List<PhraseGroup>>() {
            // The worker thread fills this map and onPostExecute reads it, which AsyncTask runs
            // only after doInBackground returns. It is keyed by group id, so a repeated id keeps a
            // single entry.
            private final SparseArray<Boolean> learntMap = new SparseArray<>();

            @Override
            protected List<PhraseGroup> doInBackground(Void... params) {
                // Any exception here ends in null, which the callback receives as success false.
                // That includes assets left unset on the Builder, a missing asset or malformed
                // JSON.
                try (Reader reader = new InputStreamReader(assets.open(GROUPS_ASSET), "UTF-8")) {
                    List<PhraseGroup> groups = new Gson().fromJson(reader,
                            new TypeToken<List<PhraseGroup>>() { }.getType());
                    for (PhraseGroup group : groups) {
                        // Each flag is a separate preferences read and is false for a course never
                        // marked.
                        learntMap.put(group.getGroupId(), isLearnt(group.getGroupId()));
                    }
                    return groups;
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<PhraseGroup> groups) {
                // With no callback set on the Builder, the loaded groups are dropped.
                if (callback != null) {
                    callback.onLoaded(groups != null, groups, learntMap);
                }
            }
        }.execute();
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isLearnt(int groupId) {
        return prefs().getBoolean(KEY_LEARNT + groupId, false);
    }

    public static void setLearnt(int groupId) {
        // apply() updates the in-memory preferences at once and writes to disk later, so a
        // following isLearnt already returns true.
        prefs().edit().putBoolean(KEY_LEARNT + groupId, true).apply();
    }

    public interface LoadCallback {
        void onLoaded(boolean success, List<PhraseGroup> groups, SparseArray<Boolean> learntMap);
    }

    public static class Builder {
        private AssetManager assets;
        private LoadCallback callback;

        public Builder setAssets(AssetManager assets) {
            this.assets = assets;
            return this;
        }

        public Builder setCallback(LoadCallback callback) {
            this.callback = callback;
            return this;
        }

        public PhraseGroupLoader build() {
            return new PhraseGroupLoader(this);
        }
    }
}
