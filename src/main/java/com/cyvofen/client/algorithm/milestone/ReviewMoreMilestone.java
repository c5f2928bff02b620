/*
 * Builds an extra review list of a fixed size, 50 by default or reviewMoreCount when that is
 * positive, in three passes. The first pass takes bucket 3 problems that are newly studied, have
 * been answered wrongly and have never had an extra review. The second pass takes problems from
 * buckets 4-9 in bucket order until the size is reached. The third pass fills any remaining places
 * with bucket 3 problems, those with the fewest extra reviews first. getNext and getReviewCount
 * leave out problems in the shared skip set. done records an extra review on the problem and moves
 * it between buckets. This milestone never offers new study.
 */
package com.cyvofen.client.algorithm.milestone;

import com.cyvofen.client.algorithm.buckit.Bucket;
import com.cyvofen.client.algorithm.buckit.BucketInListId;
import com.cyvofen.client.bean.Problem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ReviewMoreMilestone implements Milestone{
	private static final int REVIEW_COUNT = 50;
	private int reviewCount = REVIEW_COUNT;
	private LinkedList<Problem> problemList = new LinkedList<Problem>();
	private List<Bucket> buckets;
	private Set<Problem> skipMap;
	
	public ReviewMoreMilestone(List<Bucket> buckets,Set<Problem> skipMap, int reviewMoreCount){
		this.buckets = buckets;
		this.skipMap = skipMap;
		// Zero or a negative count falls back to REVIEW_COUNT.
		this.reviewCount = reviewMoreCount <= 0 ? REVIEW_COUNT : reviewMoreCount;
		buildProblemList();
	}
	
	private void buildProblemList(){
		Bucket b3 = buckets.get(BucketInListId.ID_3.getValue());
		b3.rewind();
		while (true){
			Problem p = b3.next();
			if (p == null){
				break ;
			}
			// The size check sits inside the condition, so the loop still walks the whole bucket
			// after the list is full.
			if (p.isNewStudied() && p.getWrongNumber() > 0 && 
					p.getReviewedMoreCount() == 0 && problemList.size() < reviewCount){
				p.setBucketId(BucketInListId.ID_3);
				problemList.add(p);
			}
		}
		int rt = reviewCount - problemList.size();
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
				// Once the list is full, the rest of each bucket is passed over without being
				// counted in c.
				if (problemList.size() >= reviewCount){
					continue ;
				}
				c++;
				if (c > rt){
					break outer;
				}
				p.setBucketId(BucketInListId.getByValue(i));
				problemList.add(p);
			}
		}
		
		// Places are still free, so the remaining bucket 3 problems are gathered, sorted and used
		// to fill them.
		if (reviewCount - problemList.size() > 0){
			b3 = buckets.get(BucketInListId.ID_3.getValue());
			b3.rewind();
			final List<Problem> tmp = new ArrayList<Problem>();
			while (true){
				Problem p = b3.next();
				if (p == null){
					break;
				}
				p.setBucketId(BucketInListId.ID_3);
				tmp.add(p);
			}
			
			// least reviewed first
			Collections.sort(tmp,new Comparator<Problem>(){
				@Override
				public int compare(Problem o1, Problem o2) {
					if (o1 == null){
						return -1;
					}
					else if (o2 == null){
						return 1;
					}
					else if (o1 == o2){
						return 0;
					}
					// Orders ascending by extra-review count, so problems with fewer extra reviews
					// are added first.
					return o1.getReviewedMoreCount() - o2.getReviewedMoreCount();
				}});
			for (Problem p : tmp){
				// Leaves out problems already taken in the first pass.
				if (problemList.contains(p) || problemList.size() >= reviewCount){
					continue;
				}
				p.setBucketId(BucketInListId.ID_3);
				problemList.add(p);
			}
		}
	}

	/**
	 * Counts the queued problems that are not skipped, so the result can be smaller than the list
	 * size.
	 */
	@Override
	public int getReviewCount() {
		int count = 0;
		for (Problem p : problemList){
			if (skipMap.contains(p)){
				continue ;
			}
			else{
				count++;
			}
		}
		return count;
	}

	@Override
	public int getNewStudyCount() {
		return 0;
	}

	@Override
	public List<Problem> getNext(int fromN, int count) {
		List<Problem> ret = new ArrayList<Problem>();
		int start = fromN;
		int end = start + count;
		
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
		if (p == null || p.getBucketId() == null){
			return null;
		}
		// An extra review clears the newly studied flag, so the problem does not qualify for the
		// first pass of a later list.
		if (p.isNewStudied()){
			p.setNewStudied(false);
		}
		p.setLastDoTime(Calendar.getInstance().getTime());
		p.setReviewedMoreCount(p.getReviewedMoreCount() + 1);
		BucketInListId bid = p.getBucketId();
		int score = p.getScore();
		BucketInListId nbid = bid;
		
		problemList.remove(p);
		if (correct){
			// Correct answers from bucket 3 leave the bucket and score unchanged. From buckets 4-9
			// they move one bucket up and add one to the score.
			if (bid != BucketInListId.ID_3){
				nbid = bid.getNextId();
				score++;
				p.setScore(score);
			}
		}
		else{
			// A wrong answer moves the problem to the back of the list, and it stays in the same
			// bucket.
			problemList.addLast(p);
		}
		
		buckets.get(bid.getValue()).remove(p);
		buckets.get(nbid.getValue()).add(p);
		
		return p;
	}

	@Override
	public void kill(Problem p) {
		p.setKilled(true);
		BucketInListId bid = p.getBucketId();
		buckets.get(bid.getValue()).remove(p);
		problemList.remove(p);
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
	}
	
	@Override
	public void notSkip(Problem p) {
		skipMap.remove(p);
	}

}
