package com.cyvofen.online.bs_fights;

import java.util.List;

/**
 * One side's answers: how many right, the time used, one detail per problem.
 * A struct of the fights service (/rpc/fights): its public fields are fields 1, 2 ... in order.
 */
public class BBAnswer {
    public int correct_count;
    public int use_time_second;
    public List<BBAnswerDetail> detail;

    public BBAnswer() {
    }

    public BBAnswer(int correct_count, int use_time_second, List<BBAnswerDetail> detail) {
        this.correct_count = correct_count;
        this.use_time_second = use_time_second;
        this.detail = detail;
    }

    public int getCorrect_count() {
        return correct_count;
    }

    public void setCorrect_count(int correct_count) {
        this.correct_count = correct_count;
    }

    public int getUse_time_second() {
        return use_time_second;
    }

    public void setUse_time_second(int use_time_second) {
        this.use_time_second = use_time_second;
    }

    public List<BBAnswerDetail> getDetail() {
        return detail;
    }

    public void setDetail(List<BBAnswerDetail> detail) {
        this.detail = detail;
    }
}
