/*
 * Holds a player's basic fields and converts them to and from the network BBUserBasicInfo. The
 * network getters use snake_case names, for example getDisplay_name.
 */
package com.cyvofen.client.fight.localbean;

import com.cyvofen.online.bs_fights.BBUserBasicInfo;

/**
 * A player as fights show them: token, display name, nick name and avatar url.
 */
public class UserBasicInfo {
    private String token;

    private String displayName;

    private String nickName;

    private String image;

    public static UserBasicInfo fromNetwork(BBUserBasicInfo info) {
        // A null input maps to null.
        return info == null ? null : new UserBasicInfo(
                info.getToken(), info.getDisplay_name(), info.getNick_name(), info.getImage());
    }

    public static BBUserBasicInfo toNetwork(UserBasicInfo info) {
        // Uses the same field order as fromNetwork, so converting one way and back keeps all four
        // fields.
        return info == null ? null : new BBUserBasicInfo(
                info.getToken(), info.getDisplayName(), info.getNickName(), info.getImage());
    }

    public UserBasicInfo(String token, String displayName, String nickName, String image) {
        this.token = token;
        this.displayName = displayName;
        this.nickName = nickName;
        this.image = image;
    }

    public String getToken() {
        return token;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getImage() {
        return image;
    }
}
