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

    /**
     * A video the show plays: where it is and when it starts, in server time.
     */
    public static class Event {
        public VideoType type;
        public String path;
        public long playTime;
    }

    /**
     * What the player plays now, and from which position.
     */
    public static class PlaybackInfo {
        public VideoType type;
        public String path;
        public long offset;
    }

    public static class VideoSourceCopy {
        public VideoType type;
        public String url;
        public long duration;
    }

}
