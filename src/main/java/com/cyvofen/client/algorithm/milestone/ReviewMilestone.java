/*
 * Builds the day's review queue from a shared list of buckets and hands any new study and any
 * shortfall to an inner StudyNewMilestone. The queue holds every problem in buckets 0-2, the
 * bucket 3 problems not flagged as newly studied, and a daily quota of bucket 4-9 problems not yet
 * done today. getNext pages through the queue and then through the inner milestone's queue,
 * leaving out entries in the skip set. done moves a queued problem up one bucket when it is
 * answered correctly and sends it to the end of the queue when it is not. The buckets and skip set
 * are the same objects the inner milestone uses, so bucket moves made by either one are seen by
 * both.
 */
package com.cyvofen.client.algorithm.milestone;

import com.cyvofen.client.algorithm.buckit.Bucket;
import com.cyvofen.client.algorithm.buckit.BucketInListId;
import com.cyvofen.client.bean.Problem;
import com.cyvofen.client.util.Formatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReviewMilestone implements Milestone{
	private static final String DAY_FORMAT = "yyyyMMdd";
	/**
	 * Caps the queue only when there is nothing new to study; otherwise buildProblemList adds
	 * without limit.
	 */
	private static final int REVIEW_COUNT_IF_NO_NEW_PROBLEM = 100;
	/**
	 * Share of planCount taken from buckets 4-9 per day; for example planCount 40 gives (int)18.0
	 * = 18.
	 */
	private static final double REVIEW_RATE = 0.45;
	/**
	 * Maps each problem passed in as done to the day it was last done, so a string compare with
	 * today tells whether it was already reviewed today.
	 */
	private Map<Problem,String> lastDoneProblem = new HashMap<Problem, String>();
	/**
	 * Worked out once at construction, so an instance still in use after midnight keeps the
	 * earlier day.
	 */
	private final String today = Formatter.formatDate(Calendar.getInstance().getTime(), DAY_FORMAT);
	private Milestone newStudy = null;
	private LinkedList<Problem> problemList = new LinkedList<Problem>();
	private List<Bucket> buckets;
	private Set<Problem> skipMap;
	private int _4_9ReviewCount;
	
	public ReviewMilestone(List<Bucket> buckets, Set<Problem> skipMap,int planCount,Set<Problem> doneProblems){
		this.buckets = buckets;
		this.skipMap = skipMap;
		this._4_9ReviewCount = (int)(planCount * REVIEW_RATE);
		// Must be built before buildProblemList, which asks it for the new-study count.
		newStudy = new StudyNewMilestone(buckets, skipMap, planCount);
		for (Problem p : doneProblems){
			String s = Formatter.formatDate(p.getLastDoTime(), DAY_FORMAT);
			lastDoneProblem.put(p, s);
		}
		buildProblemList();
	}
	
	private void buildProblemList(){
		int studyCount = Integer.MAX_VALUE;
		int nc = this.getNewStudyCount();
		// With no new problems the queue stops at 100 entries; otherwise studyCount stays at
		// MAX_VALUE and no cap applies.
		if (nc == 0){
			studyCount = REVIEW_COUNT_IF_NO_NEW_PROBLEM;
		}
		
		for (int i = BucketInListId.ID_0.getValue(); i <= BucketInListId.ID_2.getValue(); i++){
			Bucket b = buckets.get(i);
			b.rewind();
			while (true){
				Problem p = b.next();
				if (p == null){
					break;
				}
				// Records the source bucket so that done and kill know which bucket to take the
				// problem out of.
				p.setBucketId(BucketInListId.getByValue(i));
				problemList.add(p);
				if (problemList.size() >= studyCount){
					return;
				}
			}
		}
		Bucket b3 = buckets.get(BucketInListId.ID_3.getValue());
		b3.rewind();
		while (true){
			Problem p = b3.next();
			if (p == null){
				break;
			}
			// Problems flagged as newly studied are left out of this queue.
			if (!p.isNewStudied()){
				p.setBucketId(BucketInListId.ID_3);
				problemList.add(p);
				if (problemList.size() >= studyCount){
					return ;
				}
			}
		}
		// count problems in buckets 4-9 already reviewed today
		int reviewedCount = 0;
		for (int i = BucketInListId.ID_4.getValue(); i <= BucketInListId.ID_9.getValue(); i++){
			Bucket b = buckets.get(i);
			b.rewind();
			while (true){
				Problem p = b.next();
				if (p == null){
					break;
				}
				String ldt = lastDoneProblem.get(p);
				if (today.equals(ldt)){
					reviewedCount++;
				}
			}
		}
		
		// Quota still open today; for example a quota of 18 with 5 already reviewed today leaves
		// rt = 13.
		int rt = _4_9ReviewCount - reviewedCount;
		if (rt <= 0){
			return ;
		}
		int c = 0;
		outer:
		for (int i = BucketInListId.ID_4.getValue(); i <= BucketInListId.ID_9.getValue(); i++){
			if (c > rt){
				break ;
			}
			Bucket b = buckets.get(i);
			b.rewind();
			while (true){
				Problem p = b.next();
				if (p == null){
					break ;
				}
				String ldt = lastDoneProblem.get(p);
				if (today.equals(ldt)){
					continue ;
				}
				// c counts only problems not done today, so at most rt of them are added; with rt
				// = 13 the 14th candidate ends both loops.
				c++;
				if (c > rt){
					break outer;
				}
				p.setBucketId(BucketInListId.getByValue(i));
				problemList.add(p);
				if (problemList.size() >= studyCount){
					return ;
				}
			}
		}
	}
	
	/**
	 * Appends any bucket 0-2 problem not already queued. After a correct answer from bucket 0,
	 * done moves the problem to bucket 1 and this puts it back at the end of the queue. From
	 * bucket 2 it moves to bucket 3 and does not come back. Problems the inner milestone has moved
	 * into buckets 0-2 are picked up here too.
	 */
	private void rebuildReview(){
		for (int i = BucketInListId.ID_0.getValue(); i <= BucketInListId.ID_2.getValue(); i++){
			Bucket b = buckets.get(i);
			b.rewind();
			while (true){
				Problem p = b.next();
				if (p == null){
					break;
				}
				p.setBucketId(BucketInListId.getByValue(i));
				if (!problemList.contains(p)){
					problemList.add(p);
				}
			}
		}
	}
	
	@Override
	public int getReviewCount() {
		int count = problemList.size();
		if (count == 0){
			// Falls back to the inner milestone's count, the total size of buckets 0-2, once the
			// queue is empty.
			count = newStudy.getReviewCount();
		}
		return count;
	}

	@Override
	public int getNewStudyCount() {
		return newStudy.getNewStudyCount();
	}

	@Override
	public List<Problem> getNext(int fromN, int count) {
		List<Problem> ret = new ArrayList<Problem>();
		int start = fromN;
		int end = start + count;
		// idx numbers the unskipped review entries, followed by the inner milestone's entries that
		// are not in the review queue. For example, with 3 unskipped review entries, fromN 2 and
		// count 3 give one review problem at idx 2 and two new-study problems at idx 3 and 4.
		int idx = -1;
		for (Problem p : problemList){
			if (skipMap.contains(p)){
				continue;
			}
			idx++;
			if (idx >= start && idx < end){
				ret.add(p);
			}
			if (idx >= end){
				break;
			}
		}
		// The review queue ran out before end, so the positions after it are read from the inner
		// milestone, page by page from its start.
		if (idx < end){
			int newStart = 0;
			while (idx < end){
				List<Problem> res = newStudy.getNext(newStart, count);
				if (res == null || res.isEmpty()){
					break ;
				}
				for (Problem p : res){
					if (problemList.contains(p)){
						continue;
					}
					idx++;
					if (idx >= start && idx < end){
						ret.add(p);
					}
					if (idx >= end){
						break;
					}
				}
				newStart += res.size();
			}
		}
		int currentSz = ret.size();
		// Tops up a short, non-empty page with inner-milestone problems that are not yet in either
		// list. An empty page is instead passed straight through as the inner milestone's own page
		// at the same offset.
		if (count > currentSz){
			if (currentSz > 0){
				int left = count - currentSz;
				int newStart = 0;
				while (left > 0){
					List<Problem> res = newStudy.getNext(newStart, left);
					if (res == null || res.isEmpty()){
						return ret;
					}
					for (Problem p : res){
						if (problemList.contains(p) || ret.contains(p)){
							continue;
						}
						else{
							ret.add(p);
							left--;
						}
					}
					newStart += res.size();
				}
			}
			else{
				List<Problem> l = newStudy.getNext(fromN, count);
				if (l != null && !l.isEmpty()){
					ret.addAll(l);
				}
			}
		}
		
		return ret;
	}

	@Override
	public Problem getNext() {
		List<Problem> list = getNext(0, 1);
		if (list == null || list.isEmpty()){
			return null;
		}
		return list.get(0);
	}

	@Override
	public boolean hasNext() {
		Problem p = getNext();
		return p != null;
	}

	@Override
	public Problem done(Problem p, boolean correct, long time) {
		if (p == null){
			return null;
		}
		// Set before the branch, so a problem handled by the inner milestone is stamped here as
		// well.
		p.setLastDoTime(Calendar.getInstance().getTime());
		boolean contains = problemList.contains(p);
		if (contains){
			if (p.getBucketId() == null){
				// A queued problem with no source bucket is left in the queue and not moved.
				return null;
			}
			BucketInListId bid = p.getBucketId();
			int score = p.getScore();
			BucketInListId nbid = bid;
			
			problemList.remove(p);
			if (correct){
				nbid = bid.getNextId();
				score++;
				
				p.setScore(score);
			}
			else{
				// A wrong answer keeps the problem in its bucket, since nbid stays bid, and moves
				// it to the back of the queue.
				problemList.addLast(p);
			}
			buckets.get(bid.getValue()).remove(p);
			buckets.get(nbid.getValue()).add(p);
			if (correct){
				rebuildReview();
			}
		}
		else{
			newStudy.done(p, correct, time);
		}
		return p;
	}

	@Override
	public void kill(Problem p) {
		// Problems not in the review queue are left to the inner milestone. Queued ones are
		// flagged and taken out of their recorded bucket.
		boolean contains  = problemList.remove(p);
		if (!contains){
			newStudy.kill(p);
		}
		else{
			p.setKilled(true);
			BucketInListId bid = p.getBucketId();
			buckets.get(bid.getValue()).remove(p);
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
		// The set is shared, so getNext here and in the inner milestone leaves the problem out.
		skipMap.add(p);
	}
	
	@Override
	public void notSkip(Problem p) {
		skipMap.remove(p);
	}

}
