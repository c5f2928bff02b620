/*
 * Single shared entry point that wires the gameshow data sources into a video cache, a playback
 * feed and a live controller, and exposes one merged stream of playback items on the main thread.
 * init must run before getVideos. release drops every component, so init has to run again before
 * further use.
 */
package com.cyvofen.gameshow.video;

import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.gameshow.model.Entity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class VideoPlaybackManager {

    VideoPlaybackManager() {

    }

    /**
     * The holder's constant is created on the first getInstance call, giving one lazily built
     * instance.
     */
    private interface InstanceHolder { VideoPlaybackManager INSTANCE = new VideoPlaybackManager(); }
    public static VideoPlaybackManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static final String TAG = "VideoManage";

    private LiveController preloader;

    private VideoManager feed;

    private VideoCache cache;

    public void init() {
        Logger2.info(TAG, "");

        cache = new VideoCache();

        // Restoring before setSource lets events for previously downloaded paths resolve at once.
        // setSource must also come before bind, which takes the result stream that setSource
        // creates.
        cache.restore();

        feed = new VideoManager();

        // create feeds based on data source
        cache.setSource(com.cyvofen.gameshow.data.GameShowDataMgr.getInstance().video());

        preloader = new LiveController();
        preloader.setSource(com.cyvofen.gameshow.data.GameShowDataMgr.getInstance().liveVideo());

        feed.bind(cache.getResultStream(), com.cyvofen.gameshow.data.GameShowDataMgr.getInstance().video());
    }

    public Observable<Entity.PlaybackInfo> getVideos() {

        return Observable.merge(

                feed.playbackStream().map(new Func1<Entity.PlaybackInfo, Entity.PlaybackInfo>() {
                    @Override
                    public Entity.PlaybackInfo call(Entity.PlaybackInfo item) {

                        if (Entity.VideoType.rtmp.equals(item.type) || Entity.VideoType.flv.equals(item.type)) {
                            // on air video
                        } else {
                            // download
                            cache.recordAndEvict(item.path);

                            item.path = cache.getLocalPath(item.path);
                        }

                        return item;
                    }
                }),

                preloader.buildPlayStream())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void release() {

        Logger2.info(TAG, "");

        if (feed != null) {
            feed.unbind();
        }

        if (preloader != null) {
            preloader.stop();
        }

        preloader = null;
        cache = null;
        feed = null;
    }

    public void clearDownloads() {

        Logger2.info(TAG, "");

        // Works without init, as it only clears saved data and files.
        VideoCache.clearStorage();
    }
}
