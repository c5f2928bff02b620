package com.cyvofen.gameshow.model;

/**
 * 实体
 */
public class Entity {
    /**
     * Renaming a constant changes what name() and valueOf() use for it.
     */
    public enum VideoType {
        mp4,
        flv,
        rtmp,
        invailed,
    }

    public static class VideoSource {
        public VideoType type;
        public String url;
        public long duration;
    }

    public static class VideoSourceCopy {
        public VideoType type;
        public String url;
        public long duration;
    }

}
