/*
 * Holds a problem converted from the network BBProblem. VSAnswerView compares the answer index
 * with the tapped option's position.
 */
package com.cyvofen.client.fight.localbean;

import com.cyvofen.online.bs_fights.BBProblem;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * One problem of a fight: the word asked (title), its options, and the index of the right one.
 */
public class Problem {
    private int topicId;

    private String title;

    private int answer;

    private List<Option> options;

    public static Problem fromNetwork(BBProblem networkProblem) {
        // A null problem maps to null. Null options stay null rather than becoming an empty list.
        return networkProblem == null ? null : new Problem(
                networkProblem.getTopic_id(),
                networkProblem.getTitle(),
                networkProblem.getAnswer(),
                networkProblem.getOptions() == null ? null : Option.listFromNetwork(networkProblem.getOptions())
        );
    }

    /**
     * Keeps the list's order. A null entry becomes a null Problem, and the list itself must not be
     * null.
     */
    public static List<Problem> listFromNetwork(Collection<? extends BBProblem> list) {
        List<Problem> dst = new LinkedList<>();
        for (BBProblem l : list) {
            dst.add(fromNetwork(l));
        }
        return dst;
    }

    public Problem(int topicId, String title, int answer, List<Option> options) {
        this.topicId = topicId;
        this.title = title;
        this.answer = answer;
        this.options = options;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getTitle() {
        return title;
    }

    public int getAnswer() {
        return answer;
    }

    public List<Option> getOptions() {
        return options;
    }
}
