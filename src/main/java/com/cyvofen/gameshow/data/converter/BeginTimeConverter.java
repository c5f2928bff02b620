/*
 * Turns each snapshot into the time left before its begin time, and re-emits only when that begin
 * time changes.
 */
package com.cyvofen.gameshow.data.converter;

import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.gameshow.video.ServerTimer;
import com.cyvofen.online.hero_api.EchoInfo;

class BeginTimeConverter extends DiffConverter<Long, EchoInfo> {

    @Override
    public Long convert(EchoInfo data) {
        Logger2.e("DEV", "echoInfo.getSys_info().begin_time %d  current %d", data.getSys_info().begin_time,
                ServerTimer.getInstance().getServerTime());
        // A begin time of 1000 at server time 400 yields 600, and a begin time already passed
        // yields a negative value.
        return data.getSys_info().begin_time - ServerTimer.getInstance().getServerTime();
    }

    @Override
    public boolean isChanged(EchoInfo old, EchoInfo now) {
        return old == null || old.getSys_info().begin_time != now.getSys_info().begin_time;
    }
}
