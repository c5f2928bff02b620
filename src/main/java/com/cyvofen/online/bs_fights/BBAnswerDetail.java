package com.cyvofen.online.bs_fights;

/**
 * The answer to one problem: its id and the result (0 right, -1 wrong).
 * A struct of the fights service (/rpc/fights): its public fields are fields 1, 2 ... in order.
 */
public class BBAnswerDetail {
    public int id;
    public int res;

    public BBAnswerDetail() {
    }

    public BBAnswerDetail(int id, int res) {
        this.id = id;
        this.res = res;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }
}
