/*
 * Emits the online player total from each snapshot, only when it differs from the previous
 * snapshot's total.
 */
package com.cyvofen.gameshow.data.converter;

import com.cyvofen.online.hero_api.EchoInfo;

class LivingCountConverter extends DiffConverter<Integer, EchoInfo> {

    @Override
    public Integer convert(EchoInfo data) {
        return data.getSys_info().total_online;
    }

    @Override
    public boolean isChanged(EchoInfo old, EchoInfo now) {
        return (old == null || old.getSys_info().total_online != now.getSys_info().total_online);
    }
}
