package com.cyvofen.gameshow.data.converter;

import com.cyvofen.gameshow.model.Config;
import com.cyvofen.online.hero_api.EchoInfo;
import com.cyvofen.online.hero_api.RevivalCardStatus;

class ReviveConverter extends DiffConverter<Config, EchoInfo> {

    @Override
    public Config convert(EchoInfo data) {
        Config config = new Config();
        // index carries the revival card count. enabled is true only for the AVAILABLE status.
        config.index = data.user_info.revival_card.count;
        config.enabled = RevivalCardStatus.AVAILABLE.equals(data.user_info.revival_card.status);
        return config;
    }

    @Override
    public boolean isChanged(EchoInfo old, EchoInfo now) {
        // The first input passes, then any change in the card's count or status. Status is
        // compared with != as identity.
        return old == null
                || old.getUser_info().getRevival_card().count != now.getUser_info().getRevival_card().count
                || old.getUser_info().getRevival_card().status != now.getUser_info().getRevival_card().status;
    }
}
