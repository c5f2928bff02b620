/*
 * Turns a video change in an EchoInfo into a playback Entity.Event. isChanged reports a change
 * when there is no previous value, when exactly one side has video_info, or when begin_time or uri
 * differ. convert builds the event from begin_time and uri and classifies the uri with
 * parseVideoType. It returns null when video_info is missing or the type is invailed.
 */
package com.cyvofen.gameshow.data.converter;

import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.gameshow.model.Entity;
import com.cyvofen.online.hero_api.EchoInfo;

class VideoConverter extends DiffConverter<Entity.Event, EchoInfo> {

    public static final String TAG = "VideoConverter";

    public static Entity.VideoType parseVideoType(String uri) {
        if (uri != null && uri.length() > 0) {
            if (uri.startsWith("rtmp://")) {
                return Entity.VideoType.rtmp;
            }

            if (uri.endsWith(".flv")) {
                return Entity.VideoType.flv;
            }

            if (uri.endsWith(".dat")) {
                return Entity.VideoType.mp4;
            }

            if (uri.endsWith(".mp4")) {
                return Entity.VideoType.mp4;
            }
        }
        return Entity.VideoType.invailed;
    }

    @Override
    public boolean isChanged(EchoInfo old, EchoInfo newEchoInfo) {
        if (old != null) {
            if (old.getVideo_info() != null && newEchoInfo.getVideo_info() != null) {
                // Null uris are replaced with "" in the objects themselves, so the equals call
                // below cannot hit null, and the passed-in snapshots keep the empty string
                // afterwards.
                if (old.getVideo_info().uri == null) {
                    old.getVideo_info().uri = "";
                }

                if (newEchoInfo.getVideo_info().uri == null) {
                    newEchoInfo.getVideo_info().uri = "";
                }

                return old.getVideo_info().getBegin_time() != newEchoInfo.getVideo_info().getBegin_time() ||
                        !old.getVideo_info().getUri().equals(newEchoInfo.getVideo_info().getUri());
            } else if (old.getVideo_info() == null && newEchoInfo.getVideo_info() == null) {
                // both null
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public Entity.Event convert(EchoInfo value) {

        if (value.getVideo_info() == null) {
            Logger2.error(TAG, "null getVideo_info");
            return null;
        }

        Entity.Event event = new Entity.Event();
        event.playTime = value.getVideo_info().begin_time;
        event.path = value.getVideo_info().getUri();
        event.type = parseVideoType(event.path);
        if (event.type.equals(Entity.VideoType.invailed)) {
            // The rejected event is logged as JSON so its path and playTime are visible.
            Logger2.error(TAG, "invailed %s", new com.google.gson.Gson().toJson(event));
            return null;
        }

        return event;
    }
}
