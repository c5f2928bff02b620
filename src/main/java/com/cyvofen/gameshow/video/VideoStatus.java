/*
 * Playback states delivered to VideoStatusListener.onStatusChanged.
 */
package com.cyvofen.gameshow.video;

/**
 * 视频播放状态
 */
public enum VideoStatus {
    LOADING, PLAYING, STOP
}
