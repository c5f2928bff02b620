/*
 * Bundles a random match returned by the server: the matched candidate, the problem list, an
 * answer and the fight id. fromNetwork converts each part with that type's own converter.
 * Answer.fromNetwork returns null when no answer is present, while Problem.listFromNetwork is
 * called on whatever getProblems() returns.
 */
package com.cyvofen.client.fight.localbean;

import com.cyvofen.online.bs_fights.BBRandomMatchInfo;

import java.util.List;

public class RandomMatchInfo {
    private CandidateInfo matched;
    /**
     * Result's validators compare the sizes of the answer detail lists against a list of this
     * type.
     */
    private List<Problem> problems;
    private Answer answer;

    private String fightId;

    public static RandomMatchInfo fromNetwork(BBRandomMatchInfo randomMatchInfo) {
        return randomMatchInfo == null ? null : new RandomMatchInfo(
                CandidateInfo.fromNetwork(randomMatchInfo.getMatched()),
                Problem.listFromNetwork(randomMatchInfo.getProblems()),
                Answer.fromNetwork(randomMatchInfo.getAnswer()),
                randomMatchInfo.getFight_id()
        );
    }

    /**
     * The parameter order is matched, problems, answer, then fightId, which matches the order of
     * the fromNetwork call.
     */
    public RandomMatchInfo(CandidateInfo matched, List<Problem> problems,
                           Answer answer,
                           String fightId) {
        setMatched(matched);
        setProblems(problems);
        setAnswer(answer);
        setFightId(fightId);
    }

    public CandidateInfo getMatched() {
        return matched;
    }

    public void setMatched(CandidateInfo matched) {
        this.matched = matched;
    }

    public List<Problem> getProblems() {
        return problems;
    }

    public void setProblems(List<Problem> problems) {
        this.problems = problems;
    }

    public Answer getAnswer() {
        return answer;
    }

    public void setAnswer(Answer answer) {
        this.answer = answer;
    }

    public String getFightId() {
        return fightId;
    }

    public void setFightId(String fightId) {
        this.fightId = fightId;
    }
}
