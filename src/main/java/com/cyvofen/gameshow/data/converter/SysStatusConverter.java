/*
 * Emits the system status from each snapshot, only when it differs by equals from the previous
 * snapshot's status.
 */
package com.cyvofen.gameshow.data.converter;

import com.cyvofen.online.hero_api.EchoInfo;
import com.cyvofen.online.hero_api.SysStatus;

class SysStatusConverter extends DiffConverter <SysStatus, EchoInfo>{
    @Override
    public SysStatus convert(EchoInfo data) {
        return data.getSys_info().getStatus();
    }

    @Override
    public boolean isChanged(EchoInfo old, EchoInfo now) {
        // The old snapshot's status must be non-null, because equals is called on it.
        return old == null || !old.getSys_info().getStatus().equals(now.getSys_info().getStatus());
    }
}
