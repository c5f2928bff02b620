/*
 * Lets a new EchoInfo through only when a topic has just appeared or its status has changed, and
 * that topic has not ended by server time. Values that pass are wrapped in an EchoInfoModel.
 * isTopicEnded judges the time by comparing ServerTimer's server time with the topic's end_time.
 */
package com.cyvofen.gameshow.data.converter;

import android.support.annotation.NonNull;
import android.util.Log;

import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.gameshow.model.EchoDataSource;
import com.cyvofen.gameshow.model.EchoInfoModel;
import com.cyvofen.gameshow.video.ServerTimer;
import com.cyvofen.online.hero_api.EchoInfo;
import com.cyvofen.online.hero_api.TopicInfo;

import java.util.Locale;

class TopicConverter extends DiffConverter<EchoDataSource, EchoInfo> {

    @Override
    public boolean isChanged(EchoInfo old, EchoInfo newEchoInfo) {
        boolean isChangeOrJumpLateInto = false;
        // With both snapshots present, a topic that appears (old null, new present) or whose
        // status differs passes if it has not ended. The same status, a topic that disappears, or
        // no topic on either side gives false.
        if (old != null && newEchoInfo != null) {

            // 之前进来都没有topic，但现在有且未超时，返回true
            if (old.topic_info == null && newEchoInfo.topic_info != null) {
                boolean isTimeout = isTopicEnded(newEchoInfo.topic_info);
                isChangeOrJumpLateInto = !isTimeout;
            } else if (old.topic_info != null && newEchoInfo.topic_info != null
                    && old.topic_info.status != newEchoInfo.topic_info.status) {
                // 之前和现在都有topic，且topic状态不一样；topic未结束，返回true
                boolean isTimeout = isTopicEnded(newEchoInfo.topic_info);
                boolean isChange = !isTimeout;
                if (!isChange) {
                    Logger2.debug("tag", String.format(Locale.CHINA,
                            "topic timeout, server time {%d}, end time {%d}, topic {%s}",
                            ServerTimer.getInstance().getServerTime(),
                            newEchoInfo.topic_info.end_time,
                            newEchoInfo.topic_info));
                }
                isChangeOrJumpLateInto = isChange;
            }
        } else if (newEchoInfo != null) {
            Logger2.debug("tag", "enter topic late");

            if (newEchoInfo.topic_info != null) {
                Logger2.debug("tag", "enter topic late but may show. " + newEchoInfo.topic_info);
                boolean isTimeout = isTopicEnded(newEchoInfo.topic_info);
                isChangeOrJumpLateInto = !isTimeout;
            }
        }

        Log.d("tag", "topic filter: " + newEchoInfo);

        return isChangeOrJumpLateInto;
    }

    @Override
    public EchoDataSource convert(EchoInfo value) {
        return new EchoInfoModel(value);
    }

    private static boolean isTopicEnded(@NonNull TopicInfo topicInfo) {
        // The test is strictly greater, so a server time equal to end_time still counts as
        // running: with end_time 100, server time 100 is not ended and 101 is.
        return ServerTimer.getInstance().getServerTime() > topicInfo.end_time;
    }
}
