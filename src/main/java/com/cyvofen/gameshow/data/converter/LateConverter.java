/*
 * Derives whether the player counts as late, and re-emits only when the late time changes.
 */
package com.cyvofen.gameshow.data.converter;

import com.cyvofen.gameshow.video.ServerTimer;
import com.cyvofen.online.hero_api.EchoInfo;

class LateConverter extends DiffConverter<Boolean, EchoInfo> {

    @Override
    public Boolean convert(EchoInfo data) {
        // True when score info is absent or began at or after the server start time, and the late
        // time is also before that start time.
        return (data.getScore_info() == null || data.getScore_info().getBegin_time() >= ServerTimer.getInstance().getStartServerTime())
                && data.getSys_info().late_time < ServerTimer.getInstance().getStartServerTime();
    }

    @Override
    public boolean isChanged(EchoInfo old, EchoInfo now) {
        return old == null || old.getSys_info().late_time != now.getSys_info().late_time;
    }
}
