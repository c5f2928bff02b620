package com.cyvofen.online.bs_fights;

import java.util.List;

/**
 * random_match's answer: a rival with their recorded answer and the problems of the fight.
 * A struct of the fights service (/rpc/fights): its public fields are fields 1, 2 ... in order.
 */
public class BBRandomMatchInfo {
    public BBCandidateInfo matched;
    public List<BBProblem> problems;
    public BBAnswer answer;
    public String fight_id;

    public BBRandomMatchInfo() {
    }

    public BBCandidateInfo getMatched() {
        return matched;
    }

    public void setMatched(BBCandidateInfo matched) {
        this.matched = matched;
    }

    public List<BBProblem> getProblems() {
        return problems;
    }

    public void setProblems(List<BBProblem> problems) {
        this.problems = problems;
    }

    public BBAnswer getAnswer() {
        return answer;
    }

    public void setAnswer(BBAnswer answer) {
        this.answer = answer;
    }

    public String getFight_id() {
        return fight_id;
    }

    public void setFight_id(String fight_id) {
        this.fight_id = fight_id;
    }
}
