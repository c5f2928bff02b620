/*
 * Keeps a short working queue of (problem, source bucket) pairs, up to 10 long. The queue is
 * filled from buckets 0, 1 and 2 in order, then from the new-problem bucket. Over the instance's
 * life, new problems are admitted only up to the smaller of the new bucket's size and planCount.
 * The queue is refilled at construction, on each paged getNext and each hasNext, after done, and
 * on skip and notSkip. done moves the problem to its next bucket and updates its score, so a later
 * refill can bring back problems that are still in buckets 0-2.
 */
package com.cyvofen.client.algorithm.milestone;

import com.cyvofen.client.algorithm.buckit.Bucket;
import com.cyvofen.client.algorithm.buckit.BucketInListId;
import com.cyvofen.client.bean.Problem;
import com.cyvofen.client.util.Pair;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class StudyNewMilestone implements Milestone{
	/**
	 * New problems start at -1, so done leaves them at 1 after a correct answer (+2) or 0 after a
	 * wrong one (+1).
	 */
	private static final int INIT_SCORE = -1;
	private static final int NEW_QUEUE_LENGTH = 10;
	/**
	 * Counts new problems that have been done or killed; getNewStudyCount subtracts it from
	 * newStudyCount.
	 */
	private int newAlreadyStudiedCount = 0;
	private int newStudyCount = 0;
	/**
	 * Counts new problems admitted to the queue over the instance's life; refills never reset it.
	 */
	private int newWillStudiedInList = 0;
	private LinkedList<Pair<Problem,BucketInListId>> problemList = new LinkedList<Pair<Problem,BucketInListId>>();
	private List<Bucket> buckets;
	private Set<Problem> skipMap;
	private Bucket newStudyBucket;
	private int planCount = 0;
	
	public StudyNewMilestone(List<Bucket> buckets,Set<Problem> skipMap, int planCount){
		this.buckets = buckets;
		this.skipMap = skipMap;
		this.newStudyBucket = buckets.get(BucketInListId.ID_NEW.getValue());
		this.planCount = planCount;
		// For example, a new bucket of 30 and a planCount of 20 give 20.
		newStudyCount = Math.min(newStudyBucket.size(), this.planCount);
		checkAndFillNewProblem();
	}
		
	// fills the queue up to NEW_QUEUE_LENGTH from buckets 0-2, then new problems
	private void checkAndFillNewProblem(){
		Set<Problem> exists = new HashSet<Problem>();
		for (Pair<Problem, BucketInListId> p : problemList){
			exists.add(p.getFirst());
		}
		BucketInListId[] bs = new BucketInListId[]{
				BucketInListId.ID_0,
				BucketInListId.ID_1,
				BucketInListId.ID_2,
				BucketInListId.ID_NEW};
		int count = exists.size();
		int left = NEW_QUEUE_LENGTH - count;
		if (left > 0){
			outer:
			for (int i = 0; i < bs.length; i++){
				if (left <= 0){
					break ;
				}
				BucketInListId b = bs[i];
				Bucket bt = buckets.get(b.getValue());
				bt.rewind();
				inner:
				while (bt.hasNext()){
					if (left <= 0){
						break outer;
					}
					Problem p = bt.next();
					if (p == null){
						break inner;
					}
					// Leaves out problems already queued, skipped or killed.
					if (!exists.contains(p) && !skipMap.contains(p) && !p.isKilled()){
						if (b == BucketInListId.ID_NEW){
							// Tests before incrementing. With newStudyCount 2, values 0 and 1
							// admit a problem and 2 stops the fill, and every later fill stops at
							// the first eligible new problem.
							if (newWillStudiedInList++ >= newStudyCount){
								break outer;
							}
							p.setScore(INIT_SCORE);
						}
						problemList.addLast(new Pair<Problem, BucketInListId>(p, b));
						exists.add(p);
						left--;
					}
				}
			}
		}
	}
	
	@Override
	public int getReviewCount() {
		int ret = 0;
		for (int i = BucketInListId.ID_0.getValue(); i <= BucketInListId.ID_2.getValue(); i++){
			Bucket b = buckets.get(i);
			// Sums the full bucket sizes, so skipped and killed problems still count.
			ret += b.size();
		}
		return ret;
	}
	
	@Override
	public int getNewStudyCount() {
		int ret = newStudyCount - newAlreadyStudiedCount;
		if (ret < 0){
			ret = 0;
		}
		return ret;
	}
	
	@Override
	public List<Problem> getNext(int fromN, int count) {
		List<Problem> ret = null;
		checkAndFillNewProblem();
		
		int start = fromN;
		int end = fromN + count;
		int sz = problemList.size();
		// An offset at or past the end of the queue yields null rather than an empty list.
		if (start < sz){
			if (end > sz){
				end = sz;
			}
			List<Pair<Problem, BucketInListId>> tmp = null;
			// The sublist is a view, so its items are copied into a new list before being
			// returned.
			tmp = problemList.subList(start, end);
			if (tmp != null && !tmp.isEmpty()){
				ret = new ArrayList<Problem>(tmp.size());
				for (Pair<Problem, BucketInListId> p : tmp){
					ret.add(p.getFirst());
				}
			}
		}
		
		return ret;
	}
	
	@Override
	public Problem getNext() {
		List<Problem> ret = getNext(0, 1);
		// A non-null result always holds one element, since a page is returned only when it is
		// non-empty.
		return ret == null ? null : ret.get(0);
	}
	
	@Override
	public boolean hasNext() {
		checkAndFillNewProblem();
		return !problemList.isEmpty();
	}
	
	private Pair<Problem, BucketInListId> getPairFromList(Problem p){
		for (Pair<Problem, BucketInListId> pair : problemList){
			if (pair.getFirst().equals(p)){
				return pair;
			}
		}
		return null;
	}
	
	@Override
	public Problem done(Problem p, boolean correct, long time) {		
		Pair<Problem, BucketInListId> pr = getPairFromList(p);
		// Only problems in the working queue can be done here; others get null and are left
		// unchanged.
		if (pr == null){
			return null;
		}
		problemList.remove(pr);
		
		Problem cp = pr.getFirst();
		BucketInListId cb = pr.getSecond();
		
		cp.setLastDoTime(Calendar.getInstance().getTime());
		if (cb == BucketInListId.ID_NEW){
			cp.setNewStudied(true);
		}
		int score = cp.getScore();
		BucketInListId nextId = cb;
		if (correct){
			if (cb == BucketInListId.ID_NEW){
				score+=2;
				nextId = BucketInListId.ID_1;
			}
			else{
				score++;
				nextId = cb.getNextId();
			}
		}
		else{
			if (cb == BucketInListId.ID_NEW){
				score++;
				nextId = BucketInListId.ID_0;
			}
		}
		if (cb == BucketInListId.ID_NEW){
			newAlreadyStudiedCount++;
		}
		cp.setScore(score);
		buckets.get(cb.getValue()).remove(cp);
		buckets.get(nextId.getValue()).add(cp);
		
		checkAndFillNewProblem();
		return cp;
	}
	
	@Override
	public void kill(Problem p) {
		Pair<Problem, BucketInListId> pr = getPairFromList(p);
		if (pr != null){
			Problem cp = pr.getFirst();
			BucketInListId cb = pr.getSecond();
			if (cb == BucketInListId.ID_NEW){
				// Killing a new problem counts against the new-study total, just as finishing it
				// does.
				newAlreadyStudiedCount++;
			}
			problemList.remove(pr);
			cp.setKilled(true);
			buckets.get(cb.getValue()).remove(cp);
		}
	}
	
	@Override
	public void cancelKill(Problem p) {
		p.setKilled(false);
		for (Bucket b : buckets){
			b.add(p);
		}
	}

	@Override
	public void skip(Problem p) {
		skipMap.add(p);
		for (Pair<Problem, BucketInListId> pair : problemList){
			if (pair.getFirst().equals(p)){
				problemList.remove(pair);
				checkAndFillNewProblem();
				// The loop stops right after the removal; going on with the for-each after
				// changing the list would throw ConcurrentModificationException.
				break;
			}
		}
	}
	
	@Override
	public void notSkip(Problem p) {
		skipMap.remove(p);
		// Refills so that the unskipped problem can come back into the queue.
		checkAndFillNewProblem();
	}

}
