/*
 * Wraps each snapshot in an EchoInfoModel, letting through every snapshot that carries score info
 * and otherwise only status changes.
 */
package com.cyvofen.gameshow.data.converter;

import com.cyvofen.gameshow.model.EchoDataSource;
import com.cyvofen.gameshow.model.EchoInfoModel;
import com.cyvofen.online.hero_api.EchoInfo;

class GameStatusConverter extends DiffConverter<EchoDataSource, EchoInfo> {

    @Override
    public EchoDataSource convert(EchoInfo data) {
        return new EchoInfoModel(data);
    }

    @Override
    public boolean isChanged(EchoInfo old, EchoInfo now) {
        // A first snapshot without score info gives false, because old is still null.
        if (now == null || now.score_info == null) {
            return old != null && now != null && now.sys_info.status != old.sys_info.status;
        }
        return true;
    }
}
