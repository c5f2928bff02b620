/*
 * Builds a fresh revival card state for each snapshot and re-emits only when the card's count or
 * status differs from the previous snapshot.
 */
package com.cyvofen.gameshow.data.converter;

import com.cyvofen.gameshow.model.ReviveState;
import com.cyvofen.online.hero_api.EchoInfo;
import com.cyvofen.online.hero_api.RevivalCardStatus;

class ReviveConverter extends DiffConverter<ReviveState, EchoInfo> {

    @Override
    public ReviveState convert(EchoInfo data) {
        ReviveState config = new ReviveState();
        // count carries the revival card count. usable is true only for the AVAILABLE status.
        config.count = data.user_info.revival_card.count;
        config.usable = RevivalCardStatus.AVAILABLE.equals(data.user_info.revival_card.status);
        return config;
    }

    @Override
    public boolean isChanged(EchoInfo old, EchoInfo now) {
        // Both snapshots must carry user and revival card info, since these fields are read
        // without null checks.
        return old == null
                || old.getUser_info().getRevival_card().count != now.getUser_info().getRevival_card().count
                || old.getUser_info().getRevival_card().status != now.getUser_info().getRevival_card().status;
    }
}
