package com.cyvofen.online.bs_fights;

import java.util.List;

/**
 * match's answer: the rival matched (if any), the candidates, the tokens that picked the player, the fight id.
 * A struct of the fights service (/rpc/fights): its public fields are fields 1, 2 ... in order.
 */
public class BBMatchInfo {
    public BBCandidateInfo matched;
    public List<BBCandidateInfo> candidates;
    public List<String> selected_me;
    public String fight_id;

    public BBMatchInfo() {
    }

    public BBCandidateInfo getMatched() {
        return matched;
    }

    public void setMatched(BBCandidateInfo matched) {
        this.matched = matched;
    }

    public List<BBCandidateInfo> getCandidates() {
        return candidates;
    }

    public void setCandidates(List<BBCandidateInfo> candidates) {
        this.candidates = candidates;
    }

    public List<String> getSelected_me() {
        return selected_me;
    }

    public void setSelected_me(List<String> selected_me) {
        this.selected_me = selected_me;
    }

    public String getFight_id() {
        return fight_id;
    }

    public void setFight_id(String fight_id) {
        this.fight_id = fight_id;
    }
}
