/*
 * Collects the reply to a matching request: the matched candidate, the list of candidates, a list
 * of strings and a fight id. fromNetwork converts a BBMatchInfo using CandidateInfo's single and
 * list converters. The string list from getSelected_me() is passed in without conversion.
 */
package com.cyvofen.client.fight.localbean;

import com.cyvofen.online.bs_fights.BBMatchInfo;

import java.util.List;

public class MatchInfo {
    private String fightId;
    private CandidateInfo matched;

    private List<CandidateInfo> candidates;
    private List<String> selectMe;

    public static MatchInfo fromNetwork(BBMatchInfo matchInfo) {
        return matchInfo == null ? null : new MatchInfo(
                CandidateInfo.fromNetwork(matchInfo.getMatched()),
                CandidateInfo.listFromNetwork(matchInfo.getCandidates()),
                matchInfo.getSelected_me(),
                matchInfo.getFight_id()
        );
    }

    /**
     * The parameter order is matched, candidates, the selectMe list and then fightId. The id comes
     * last here even though its field is declared first, so callers must follow this order.
     */
    public MatchInfo(CandidateInfo matched, List<CandidateInfo> candidates,
                     List<String> match
            , String fightId) {
        setMatched(matched);
        setCandidates(candidates);
        setSelectMe(match);
        setFightId(fightId);
    }

    public String getFightId() {
        return fightId;
    }

    public void setFightId(String fightId) {
        this.fightId = fightId;
    }

    public CandidateInfo getMatched() {
        return matched;
    }

    public void setMatched(CandidateInfo matched) {
        this.matched = matched;
    }

    public List<CandidateInfo> getCandidates() {
        return candidates;
    }

    public void setCandidates(List<CandidateInfo> candidates) {
        this.candidates = candidates;
    }

    public List<String> getSelectMe() {
        return selectMe;
    }

    public void setSelectMe(List<String> selectMe) {
        this.selectMe = selectMe;
    }
}
