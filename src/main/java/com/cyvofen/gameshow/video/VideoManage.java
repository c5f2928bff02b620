/*
 * Owns one shared set of video objects: a cache, a playback source and a live controller. init
 * creates them and wires each one to a data stream from GameShowDataMgr. getVideoStream merges the
 * source's playback stream with the controller's play stream. Unless the type is rtmp or flv, it
 * swaps the path for a cached local path, then delivers VideoSource objects on the Android main
 * thread. getVideoStream needs init to have run first; release nulls all three fields, so
 * getVideoStream throws NullPointerException until init runs again.
 */
package com.cyvofen.gameshow.video;

import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.gameshow.data.GameShowDataMgr;
import com.cyvofen.gameshow.model.Entity;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class VideoManage {
    public static final String LOG_TAG = "VideoManage";

    private VideoCache cache;

    private VideoManager source;

    private LiveController preloader;

    /**
     * The holder class loads only on the first getInstance call, so the instance is built lazily,
     * and class initialization guarantees there is just one across threads.
     */
    private static class InstanceHolder {
        private static final VideoManage INSTANCE = new VideoManage();
    }

    public static VideoManage getInstance() {
        return InstanceHolder.INSTANCE;
    }

    VideoManage(){}

    /**
     * The cache must load and bind before source.bind, because getResultStream returns null until
     * setSource has run.
     */
    public void init() {
        Logger2.info(LOG_TAG, "");
        cache = new VideoCache();
        cache.restore();
        source = new VideoManager();

        // The cache and the source both take GameShowDataMgr's video stream, while the live
        // controller takes the liveVideo stream.
        cache.setSource(GameShowDataMgr.getInstance().video());
        preloader = new LiveController();
        preloader.setSource(GameShowDataMgr.getInstance().liveVideo());
        source.bind(cache.getResultStream(), GameShowDataMgr.getInstance().video());
    }

    public rx.Observable<Entity.VideoSource> getVideoStream() {
        return rx.Observable.merge(source.playbackStream()
                .map(new Func1<Entity.PlaybackInfo, Entity.PlaybackInfo>() {
                    //获取本地资源
                    @Override
                    public Entity.PlaybackInfo call(Entity.PlaybackInfo info) {
                        //非rtmp/flv类型时改用本地缓存路径
                        if (!Entity.VideoType.rtmp.equals(info.type) && !Entity.VideoType.flv.equals(info.type)) {
                            // The remote url is recorded here because the next assignment
                            // overwrites info.path.
                            cache.recordAndEvict(info.path);
                            // getLocalPath gives null for a url that was never downloaded or was
                            // evicted, so the path can become null here.
                            info.path = cache.getLocalPath(info.path);
                        }

                        return info;
                    }
                }), preloader.buildPlayStream())
                .map(new Func1<Entity.PlaybackInfo, Entity.VideoSource>() {
                    // Callers read a VideoSource: the type and the path as its url.
                    @Override
                    public Entity.VideoSource call(Entity.PlaybackInfo info) {
                        Entity.VideoSource videoSource = new Entity.VideoSource();
                        videoSource.type = info.type;
                        videoSource.url = info.path;
                        return videoSource;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void release() {
        Logger2.info(LOG_TAG, "");
        // The null checks let release run before init, or twice, without failing.
        if (source != null) {
            source.unbind();
        }

        if (preloader != null) {
            preloader.stop();
        }

        preloader = null;
        cache = null;
        source = null;
    }

    /**
     * This is a static call, so it works without init and leaves the cache field untouched.
     */
    public void clearCache() {
        Logger2.info(LOG_TAG, "");
        VideoCache.clearStorage();
    }
}
