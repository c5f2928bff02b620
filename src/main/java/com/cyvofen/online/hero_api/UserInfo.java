package com.cyvofen.online.hero_api;

/** The player as the quiz server sees him. */
public class UserInfo extends ThriftStruct {
    public UserStatus status;
    public RevivalCard revival_card;

    public RevivalCard getRevival_card() {
        return revival_card;
    }
}
