/*
 * Turns the live stream info of a snapshot into a playable Event, or null when there is none or
 * its type is rejected, and re-emits whenever the stream's begin time, URL or presence changes.
 */
package com.cyvofen.gameshow.data.converter;

import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.gameshow.model.Entity.Event;
import com.cyvofen.gameshow.model.Entity.VideoType;
import com.cyvofen.online.hero_api.EchoInfo;
import com.google.gson.Gson;

class LiveVideoConverter extends DiffConverter<Event, EchoInfo> {

    public static final String TAG = "LiveVideoConverter";

    @Override
    public Event convert(EchoInfo data) {
        if (data.getLive_info() == null) {
            Logger2.e(TAG, "null getVideo_info");
            return null;
        }
        Event videoSource = new Event();
        videoSource.playTime = data.getLive_info().begin_time;
        videoSource.path = data.getLive_info().getUrl();
        videoSource.type = VideoConverter.parseVideoType(videoSource.path);
        // Invalid and mp4 types are dropped, so only other stream types reach subscribers.
        if (videoSource.type.equals(VideoType.invailed) || videoSource.type.equals(VideoType.mp4)) {
            Logger2.e(TAG, "invailed %s", new Gson().toJson(videoSource));
            videoSource = null;
        }
        return videoSource;
    }

    @Override
    public boolean isChanged(EchoInfo old, EchoInfo now) {
        // The first snapshot always counts as a change, even when it has no live info.
        if (old == null ) {
            return true;
        } else {
            if (old.getLive_info() != null && now.getLive_info() != null) {
                // 同一个自然视频信息
                if (old.getLive_info().getUrl() == null) {
                    // Null URLs become empty strings on the passed snapshots themselves so that
                    // equals can compare them.
                    old.getLive_info().url = "";
                }
                if (now.getLive_info().getUrl() == null) {
                    now.getLive_info().url = "";
                }
                return old.getLive_info().getBegin_time() != now.getLive_info().getBegin_time()
                        || !old.getLive_info().getUrl().equals(now.getLive_info().getUrl());
            } else if (old.getLive_info() == null && now.getLive_info() == null) {
                return false;
            }
            // Live info present on only one side counts as a change.
            return true;
        }
    }
}
