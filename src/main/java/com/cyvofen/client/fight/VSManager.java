package com.cyvofen.client.fight;

import com.cyvofen.client.fight.localbean.CandidateInfo;
import com.cyvofen.client.fight.localbean.FightShareInfo;
import com.cyvofen.client.fight.localbean.Problem;
import com.cyvofen.client.fight.localbean.RandomMatchInfo;
import com.cyvofen.client.fight.localbean.Result;
import com.cyvofen.client.fight.localbean.UserInfo;
import com.cyvofen.client.fight.localbean.UserScore;

import java.util.List;

/**
 * The state of the current fight, shared by its screens: the player, the rival and how they were
 * matched, the problems, the result, and the player's score.
 */
public class VSManager {

    public enum RivalType {
        /** A rival playing now: problems, start and result come from the server. */
        ONLINE,
        /** A random rival's recorded answers: problems come with the match, judged here. */
        RANDOM
    }

    public enum VSState {
        IDLE, READY, FIGHT, JUDGE, RESULT
    }

    private static VSManager instance;

    public boolean fighting;

    /** Set when the player leaves a result to fight the same rival again. */
    public boolean fightAgain;

    /** Set when the fight came from a friend's invitation; the match entries clear it. */
    public boolean fromInvite;

    private UserInfo userInfo;
    private CandidateInfo candidateInfo;
    private CandidateInfo selectedRival;
    private RivalType rivalType = RivalType.ONLINE;
    private VSState state = VSState.IDLE;
    private String fightId;
    private List<Problem> problems;
    private List<Problem> localProblems;
    private Result result;
    private UserScore userScore;

    public static synchronized VSManager getInstance() {
        if (instance == null) {
            instance = new VSManager();
        }
        return instance;
    }

    /**
     * An online match with the rival: the fight's problems come from the server.
     */
    public void setMatched(CandidateInfo rival, String fightId) {
        this.candidateInfo = rival;
        this.fightId = fightId;
        this.rivalType = RivalType.ONLINE;
        this.result = null;
    }

    /**
     * A random match: the rival's recorded answer is the rival side of the result, judged locally.
     */
    public void setRandomMatched(RandomMatchInfo info) {
        this.candidateInfo = info.getMatched();
        this.fightId = info.getFightId();
        this.localProblems = info.getProblems();
        this.rivalType = RivalType.RANDOM;
        this.result = new Result(null, info.getAnswer(), Result.UNKNOWN, null, info.getFightId(), 0);
    }

    /**
     * Forgets the fight: rival, problems, result and state; the player and their score stay.
     */
    public void reset() {
        candidateInfo = null;
        selectedRival = null;
        rivalType = RivalType.ONLINE;
        state = VSState.IDLE;
        fightId = null;
        problems = null;
        localProblems = null;
        result = null;
        fighting = false;
        fightAgain = false;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public CandidateInfo getCandidateInfo() {
        return candidateInfo;
    }

    public void setCandidateInfo(CandidateInfo candidateInfo) {
        this.candidateInfo = candidateInfo;
    }

    public CandidateInfo getSelectedRival() {
        return selectedRival;
    }

    public void setSelectedRival(CandidateInfo selectedRival) {
        this.selectedRival = selectedRival;
    }

    public RivalType getRivalType() {
        return rivalType;
    }

    public VSState getState() {
        return state;
    }

    public void setState(VSState state) {
        this.state = state;
    }

    public String getFightId() {
        return fightId;
    }

    public List<Problem> getProblems() {
        return problems;
    }

    public void setProblems(List<Problem> problems) {
        this.problems = problems;
    }

    public List<Problem> getLocalProblems() {
        return localProblems;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public UserScore getUserScore() {
        return userScore;
    }

    public void setUserScore(UserScore userScore) {
        this.userScore = userScore;
    }

    /**
     * The share texts of the player's total score.
     */
    public FightShareInfo getShareInfo() {
        return userScore == null ? null : userScore.getShareInfo();
    }
}
