/*
 * Records the outcome of one question: the question id and a result code, with WRONG and RIGHT as
 * the named codes. The single-item converters turn null into null. The list converters walk the
 * input in order and convert each element into a new LinkedList, so a null element becomes a null
 * entry and is not skipped.
 */
package com.cyvofen.client.fight.localbean;

import com.cyvofen.online.bs_fights.BBAnswerDetail;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class AnswerDetail {
    public static final int WRONG = -1;
    public static final int RIGHT = 0;

    private int id;
    /**
     * Holds a code such as WRONG (-1) or RIGHT (0). The setter accepts any int without checking
     * it.
     */
    private int res;

    public static AnswerDetail fromNetwork(BBAnswerDetail networkAnswerDetail) {
        return networkAnswerDetail == null ? null : new AnswerDetail(
                networkAnswerDetail.getId(),
                networkAnswerDetail.getRes()
        );
    }

    public static BBAnswerDetail toNetwork(AnswerDetail answerDetail) {
        return answerDetail == null ? null : new BBAnswerDetail(
                answerDetail.getId(),
                answerDetail.getRes()
        );
    }

    /**
     * The output has the same order and length as the input. A null collection argument throws a
     * NullPointerException at the for-each loop.
     */
    public static List<AnswerDetail> listFromNetwork(Collection<? extends BBAnswerDetail> list) {
        List<AnswerDetail> dst = new LinkedList<>();
        for (BBAnswerDetail l : list) {
            dst.add(fromNetwork(l));
        }
        return dst;
    }

    public static List<BBAnswerDetail> listToNetwork(Collection<? extends AnswerDetail> list) {
        List<BBAnswerDetail> dst = new LinkedList<>();
        for (AnswerDetail l : list) {
            dst.add(toNetwork(l));
        }
        return dst;
    }


    public AnswerDetail(int id, int res) {
        setId(id);
        setRes(res);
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
