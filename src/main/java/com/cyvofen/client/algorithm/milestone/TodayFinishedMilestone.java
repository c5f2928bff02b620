/*
 * A milestone with nothing left to do: both counts are zero, getNext returns null, hasNext is
 * false, and done, kill, skip, notSkip and cancelKill have no effect.
 */
package com.cyvofen.client.algorithm.milestone;

import com.cyvofen.client.bean.Problem;

import java.util.List;

public class TodayFinishedMilestone implements Milestone{

	@Override
	public int getReviewCount() {
		return 0;
	}

	@Override
	public int getNewStudyCount() {
		return 0;
	}

	@Override
	public List<Problem> getNext(int fromN, int count) {
		// null rather than an empty list, matching StudyNewMilestone when it has no page to give.
		return null;
	}

	@Override
	public Problem getNext() {
		return null;
	}

	@Override
	public boolean hasNext() {
		return false;
	}

	@Override
	public Problem done(Problem p, boolean correct, long time) {
		return null;
	}

	@Override
	public void kill(Problem p) {

	}

	@Override
	public void skip(Problem p) {
	}
	
	@Override
	public void notSkip(Problem p) {
	}
	
	@Override
	public void cancelKill(Problem p) {
	}
	
}
