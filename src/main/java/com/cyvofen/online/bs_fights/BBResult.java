package com.cyvofen.online.bs_fights;

/**
 * result's answer: both sides' answers (a: the caller), the outcome, share texts, the fight id, and need_wait > 0 while the rival has not finished.
 * A struct of the fights service (/rpc/fights): its public fields are fields 1, 2 ... in order.
 */
public class BBResult {
    public BBAnswer a;
    public BBAnswer b;
    public int res;
    public BBFightShareInfo share_info;
    public String fight_id;
    public int need_wait;

    public BBResult() {
    }

    public BBAnswer getA() {
        return a;
    }

    public void setA(BBAnswer a) {
        this.a = a;
    }

    public BBAnswer getB() {
        return b;
    }

    public void setB(BBAnswer b) {
        this.b = b;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public BBFightShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(BBFightShareInfo share_info) {
        this.share_info = share_info;
    }

    public String getFight_id() {
        return fight_id;
    }

    public void setFight_id(String fight_id) {
        this.fight_id = fight_id;
    }

    public int getNeed_wait() {
        return need_wait;
    }

    public void setNeed_wait(int need_wait) {
        this.need_wait = need_wait;
    }
}
