/*
 * Holds the server's reply to an answer submission: a prompt string and share info. fromNetwork
 * turns a null reply into null and converts the nested share info through FightShareInfo, which
 * also returns null when the share info is missing.
 */
package com.cyvofen.client.fight.localbean;

import com.cyvofen.online.bs_fights.BBSubmitReply;

public class SubmitReply {
    private String prompt;
    private FightShareInfo shareInfo;

    public static SubmitReply fromNetwork(BBSubmitReply networkSubmitReply) {
        return networkSubmitReply == null ? null : new SubmitReply(
                networkSubmitReply.getPrompt(),
                FightShareInfo.fromNetwork(networkSubmitReply.getShare_info())
        );
    }

    public SubmitReply(String prompt, FightShareInfo shareInfo) {
        setPrompt(prompt);
        setShareInfo(shareInfo);
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public FightShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(FightShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }
}
