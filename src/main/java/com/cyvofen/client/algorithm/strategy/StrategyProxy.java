/*
 * Synchronized holder for one GraceStrategy: every method locks the proxy and forwards to the
 * current strategy, returning 0, null or false, or doing nothing, while none is built. build
 * replaces the strategy with a fresh one and clear drops it, so the session state is lost on
 * either.
 */
package com.cyvofen.client.algorithm.strategy;

import com.cyvofen.client.bean.MilestoneStatus;
import com.cyvofen.client.bean.Problem;
import com.cyvofen.client.bean.RoadMap;

import java.util.List;

public class StrategyProxy implements Strategy {
	private Strategy strategy;

	public synchronized void clear(){
		strategy = null;
	}
	
	public synchronized void build(RoadMap roadMap,
									List<Problem> doneProblems, int planCount,
									int doMoreReviewCount,
									MilestoneStatus milestoneStatus) throws IllegalArgumentException {
		// If the constructor throws, the assignment never happens and the previous strategy stays
		// in place.
		strategy = new GraceStrategy(roadMap, doneProblems,
				planCount, doMoreReviewCount, milestoneStatus);
	}

	@Override
	public synchronized int getReviewCount() {
		return strategy != null ? strategy.getReviewCount() : 0;
	}

	@Override
	public synchronized int getNewStudyCount() {
		return strategy != null ? strategy.getNewStudyCount() : 0;
	}

	@Override
	public synchronized List<Problem> getNext(int fromN, int count) {
		return strategy != null ? strategy.getNext(fromN, count) : null;
	}

	@Override
	public synchronized Problem getNext() {
		return strategy != null ? strategy.getNext() : null;
	}

	@Override
	public synchronized boolean hasNext() {
		return strategy != null ? strategy.hasNext() : false;
	}

	@Override
	public synchronized Problem getPrevios(int n) {
		return strategy != null ? strategy.getPrevios(n) : null;
	}

	@Override
	public synchronized Problem done(Problem p, boolean correct, long time) {
		return strategy != null ? strategy.done(p, correct, time) : null;
	}

	@Override
	public synchronized void kill(Problem p) {
		if(strategy != null) {
			strategy.kill(p);
		}
	}

	@Override
	public synchronized void cancelKill(Problem p) {
		if(strategy != null) {
			strategy.cancelKill(p);
		}
	}

	@Override
	public synchronized void skip(Problem p) {
		if(strategy != null) {
			strategy.skip(p);
		}
	}

	@Override
	public synchronized void notSkip(Problem p) {
		if(strategy != null) {
			strategy.notSkip(p);
		} 
	}

	@Override
	public synchronized boolean doMoreReview(int reviewCount) {
		// False here means no strategy exists; GraceStrategy itself returns true.
		return strategy != null ? strategy.doMoreReview(reviewCount) : false;
	}

	@Override
	public synchronized boolean doMoreNew(int planCount) {
		return strategy != null ? strategy.doMoreNew(planCount) : false;
	}

}
