/*
 * Turns a stream of video events into a stream of ready-to-play logical paths by downloading
 * non-live videos on an I/O thread, while live rtmp and flv events pass straight through.
 * Downloaded logical-to-local path pairs live in a concurrent map that is saved as JSON in
 * preferences after each change and merged back by restore. Playback reports each path it used
 * through recordAndEvict, which keeps two paths and deletes the file of the oldest.
 */
package com.cyvofen.gameshow.video;

import com.cyvofen.client.business.dataset.prefs.PrefReader;
import com.cyvofen.client.framework.AppContext;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.gameshow.model.Entity;
import com.google.gson.Gson;

import java.io.File;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

class VideoCache {

    public static final String TAG = "VideoManage";

    public static final String PREF_KEY = "downloaded_video";

    /**
     * Upper bound on the size of recentUrls; one more distinct path evicts the oldest download.
     */
    private static final int MAX_CACHED_VIDEOS = 2;

    /**
     * Maps each logical event path to the absolute path of its downloaded file; persist serializes
     * this map.
     */
    private Map<String, String> downloadedPaths = new ConcurrentHashMap<>();

    /**
     * Logical paths whose download is in progress, so a repeat event for the same path does not
     * start a second download.
     */
    private Set<String> downloading = new ConcurrentSkipListSet<>();

    private Observable<String> resultStream;

    private Queue<String> recentUrls = new LinkedList<>();

    /**
     * Returns the logical path once its file is local, or null while it is still downloading or
     * after a failed download, and the filter in setSource drops that null. The local file path is
     * read later through getLocalPath.
     */
    private String ensureDownloaded(final Entity.Event event) {

        String result = null;

        Logger2.info(TAG, "downloading %s", new Gson().toJson(event));

        if (downloading.contains(event.path)) {

            Logger2.info(TAG, "downloading now");

        } else if (downloadedPaths.containsKey(event.path)) {

            // already downloaded

            Logger2.info(TAG, "done %s", event.path);

            result = event.path;

        } else {
            // Marked before the blocking download and cleared after it, whether it succeeds or
            // throws, so a later event can retry a failed path.
            downloading.add(event.path);

            try {
                File file = new com.cyvofen.gameshow.video.VideoDownloader().downloadVideo(event.path);

                Logger2.info(TAG, "downloading suc %s ", event.path);

                downloadedPaths.put(event.path, file.getAbsolutePath());

                result = event.path;

                persist();

            } catch (Exception e) {

                Logger2.info(TAG, "downloading fail" + event.path, e);
            }

            downloading.remove(event.path);
        }

        return result;
    }

    public static void clearStorage() {
        PrefReader.setString(AppContext.getContext(), PREF_KEY, "", false);

        VideoDownloader.clearCache();
    }

    public String getLocalPath(final String logicPath) {
        return downloadedPaths.get(logicPath);
    }

    public Observable<String> getResultStream() {
        return resultStream;
    }

    public void setSource(Observable<Entity.Event> source) {

        resultStream = source.map(new Func1<Entity.Event, String>() {
            @Override
            public String call(final Entity.Event event)  {

                if (Entity.VideoType.rtmp.equals(event.type) || Entity.VideoType.flv.equals(event.type)) {
                    // on air video is passed through without downloading
                    Logger2.info(TAG, "on air %s", event.path);

                    return event.path;

                } else {
                    // downloading
                    return ensureDownloaded(event);
                }
            }
        })

        .filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return s != null && s.length() > 0;
            }
        })

        .subscribeOn(Schedulers.io());
    }

    public void persist() {
        String json = new Gson().toJson(downloadedPaths);
        PrefReader.setString(AppContext.getContext(), PREF_KEY, json, false);
        Logger2.info(TAG , "%s", json);
    }

    /**
     * Example: with A and B recorded, recording C makes the queue A, B, C, and a size of 3 exceeds
     * 2. A is then removed from the queue and the map, its file is deleted and the map is saved.
     * Recording A again while it is queued adds nothing, so the queue keeps first-use order.
     */
    public void recordAndEvict(final String url) {

        if (!recentUrls.contains(url)) {
            recentUrls.add(url);
        }

        if (recentUrls.size() > MAX_CACHED_VIDEOS) {
            String lastUrl = recentUrls.remove();
            String path = downloadedPaths.get(lastUrl);
            downloadedPaths.remove(lastUrl);

            File file = new File(path);

            Logger2.info(TAG, "removeLast %b url %s path %s list: %s", (file.exists() ? file.delete() : false), lastUrl, path, recentUrls);

            persist();
        }
    }

    /**
     * Merges the saved JSON into downloadedPaths without removing entries already present; a parse
     * failure is logged and leaves the map unchanged.
     */
    public void restore() {
        String json = PrefReader.getString(AppContext.getContext(), PREF_KEY, false);

        Logger2.info(TAG , "%s", json);

        try {
            Map<String, String> map = new Gson().fromJson(json, Map.class);
            if (map != null) {
                downloadedPaths.putAll(map);
            }

        } catch (Exception e) {
            Logger2.info(TAG , "", e);
        }
    }
}
