/*
 * Contract for a study session: counts, fetching next problems, recalling earlier answers,
 * reporting answers, kill and skip with their undo, and asking for more review or new work.
 */
package com.cyvofen.client.algorithm.strategy;

import com.cyvofen.client.bean.Problem;

import java.util.List;

public interface Strategy {
	public int getNewStudyCount();
	public int getReviewCount();
	public List<Problem> getNext(int fromN, int count);
	public Problem getNext();
	public boolean hasNext();
	public Problem getPrevios(int n);
	public Problem done(Problem p, boolean correct, long time);
	public void kill(Problem p);
	public void cancelKill(Problem p);
	public void skip(Problem p);
	public void notSkip(Problem p);
	public boolean doMoreReview(int reviewCount);
	public boolean doMoreNew(int planCount);
}
