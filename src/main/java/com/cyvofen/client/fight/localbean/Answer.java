/*
 * Holds one side's answers for a fight: how many were correct, the time used and one detail per
 * question. fromNetwork and toNetwork convert to and from the BBAnswer wire type and pass the
 * detail list through AnswerDetail's list converters. Each of them turns a null input into null.
 */
package com.cyvofen.client.fight.localbean;

import com.cyvofen.online.bs_fights.BBAnswer;

import java.util.List;

public class Answer {
    /**
     * Result.localJudge compares this value first, and the higher count wins.
     */
    private int correctCount;

    /**
     * Result.localJudge compares this value only when both correct counts are equal, and the lower
     * value wins.
     */
    private int useTimeMilliSecond;

    /**
     * Expected to hold one entry per problem, because Result.isResultValid compares its size with
     * the problem list.
     */
    private List<AnswerDetail> details;

    /**
     * If getDetail() returns null, the for-each loop in AnswerDetail.listFromNetwork throws a
     * NullPointerException, so the null check here covers only the outer object.
     */
    public static Answer fromNetwork(BBAnswer networkAnswer) {
        return networkAnswer == null ? null : new Answer(
                networkAnswer.correct_count,
                networkAnswer.getUse_time_second(),
                AnswerDetail.listFromNetwork(networkAnswer.getDetail())
        );
    }

    public static BBAnswer toNetwork(Answer answer) {
        return answer == null ? null : new BBAnswer(
                answer.getCorrectCount(),
                answer.getUseTimeMilliSecond(),
                AnswerDetail.listToNetwork(answer.getDetails())
        );
    }

    public Answer(int correctCount, int useTimeMilliSecond,
                  List<AnswerDetail> details) {
        setCorrectCount(correctCount);
        setUseTimeMilliSecond(useTimeMilliSecond);
        setDetails(details);
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public int getUseTimeMilliSecond() {
        return useTimeMilliSecond;
    }

    public void setUseTimeMilliSecond(int userTimeMilliSecond) {
        this.useTimeMilliSecond = userTimeMilliSecond;
    }

    public List<AnswerDetail> getDetails() {
        return details;
    }

    public void setDetails(List<AnswerDetail> details) {
        this.details = details;
    }
}
