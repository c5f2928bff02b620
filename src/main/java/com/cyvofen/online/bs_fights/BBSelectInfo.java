package com.cyvofen.online.bs_fights;

/**
 * What match sends: the player and the rival they picked (none: only waiting).
 * A struct of the fights service (/rpc/fights): its public fields are fields 1, 2 ... in order.
 */
public class BBSelectInfo {
    public BBUserInfo me;
    public BBUserBasicInfo selected;

    public BBSelectInfo() {
    }

    public BBSelectInfo(BBUserInfo me) {
        this.me = me;
    }

    public BBUserInfo getMe() {
        return me;
    }

    public void setMe(BBUserInfo me) {
        this.me = me;
    }

    public BBUserBasicInfo getSelected() {
        return selected;
    }

    public void setSelected(BBUserBasicInfo selected) {
        this.selected = selected;
    }
}
