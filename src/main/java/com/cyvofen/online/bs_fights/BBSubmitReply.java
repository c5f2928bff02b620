package com.cyvofen.online.bs_fights;

/**
 * submit's answer: a prompt to show and the share texts.
 * A struct of the fights service (/rpc/fights): its public fields are fields 1, 2 ... in order.
 */
public class BBSubmitReply {
    public String prompt;
    public BBFightShareInfo share_info;

    public BBSubmitReply() {
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public BBFightShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(BBFightShareInfo share_info) {
        this.share_info = share_info;
    }
}
