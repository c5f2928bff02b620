package com.cyvofen.online.bs_fights;

/**
 * A player's public identity in fights: token, display name, nick name, avatar url.
 * A struct of the fights service (/rpc/fights): its public fields are fields 1, 2 ... in order.
 */
public class BBUserBasicInfo {
    public String token;
    public String display_name;
    public String nick_name;
    public String image;

    public BBUserBasicInfo() {
    }

    public BBUserBasicInfo(String token, String display_name, String nick_name, String image) {
        this.token = token;
        this.display_name = display_name;
        this.nick_name = nick_name;
        this.image = image;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
