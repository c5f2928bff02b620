package com.cyvofen.online.bs_fights;

import java.util.List;

/**
 * One problem of a fight: its id, the word asked, the index of the right option, the options.
 * A struct of the fights service (/rpc/fights): its public fields are fields 1, 2 ... in order.
 */
public class BBProblem {
    public int topic_id;
    public String title;
    public int answer;
    public List<BBOption> options;

    public BBProblem() {
    }

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAnswer() {
        return answer;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public List<BBOption> getOptions() {
        return options;
    }

    public void setOptions(List<BBOption> options) {
        this.options = options;
    }
}
