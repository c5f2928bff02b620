package com.cyvofen.gameshow.data.converter;

import com.cyvofen.gameshow.model.EchoModel;
import com.cyvofen.gameshow.model.GameModel;
import com.cyvofen.online.hero_api.EchoInfo;

class GameStatusConverter extends DiffConverter<GameModel, EchoInfo> {

    @Override
    public GameModel convert(EchoInfo data) {
        return new EchoModel(data);
    }

    @Override
    public boolean isChanged(EchoInfo old, EchoInfo now) {
        // Any echo carrying score info always passes. Without it, only a status change between two
        // non-null echoes passes, and a null echo never does.
        if (now == null || now.score_info == null) {
            return old != null && now != null && now.sys_info.status != old.sys_info.status;
        }
        return true;
    }
}
