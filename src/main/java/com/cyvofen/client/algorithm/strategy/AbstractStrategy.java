/*
 * Base for strategies that holds the road map, the list of done problems, the plan count and an
 * optional milestone status, checking the first three on construction.
 */
package com.cyvofen.client.algorithm.strategy;

import com.cyvofen.client.bean.MilestoneStatus;
import com.cyvofen.client.bean.Problem;
import com.cyvofen.client.bean.RoadMap;

import java.util.List;

public abstract class AbstractStrategy implements Strategy {
    protected MilestoneStatus milestoneStatus = null;
    protected RoadMap roadMap;
    protected List<Problem> doneProblems;
    protected int planCount;

    public AbstractStrategy(RoadMap roadMap, List<Problem> doneProblems, int planCount, MilestoneStatus milestoneStatus) throws IllegalArgumentException {
        // A null road map or done list, or a negative plan count, throws; a zero plan count and a
        // null status are accepted.
        if(null == roadMap || null == doneProblems || planCount < 0) {
            throw new IllegalArgumentException();
        }

        this.roadMap = roadMap;
        this.doneProblems = doneProblems;
        this.planCount = planCount;

        this.milestoneStatus  = milestoneStatus;
    }

}
