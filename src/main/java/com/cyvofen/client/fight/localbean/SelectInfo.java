/*
 * Pairs the current user's full info with the chosen rival's basic info so the selection can be
 * sent to the server. toNetwork builds a BBSelectInfo from the converted user info and then sets
 * the rival through setSelected, so each part is converted by its own class's toNetwork.
 */
package com.cyvofen.client.fight.localbean;

import com.cyvofen.online.bs_fights.BBSelectInfo;

/**
 * 本地保存的对手信息。
 */
public class SelectInfo {
    private UserInfo me;

    private UserBasicInfo rival;

    public static BBSelectInfo toNetwork(SelectInfo selectInfo) {
        if (selectInfo == null) {
            return null;
        } else {
            BBSelectInfo dst = new BBSelectInfo(UserInfo.toNetwork(selectInfo.getMe()));
            dst.setSelected(UserBasicInfo.toNetwork(selectInfo.getRival()));
            return dst;
        }

    }

    public SelectInfo(UserInfo me, UserBasicInfo rival) {
        setMe(me);
        setRival(rival);
    }

    public UserInfo getMe() {
        return me;
    }

    public void setMe(UserInfo me) {
        this.me = me;
    }

    public UserBasicInfo getRival() {
        return rival;
    }

    public void setRival(UserBasicInfo rival) {
        this.rival = rival;
    }
}
