/*
 * Exercises GraceStrategy by hand through main, printing results rather than asserting them. setUp
 * builds 4000 problems named p1 to p4000 and adds each to the road map. Each test then constructs
 * a strategy for one milestone and loops while hasNext, fetching and answering problems and
 * printing the new-study and review counts and every bucket around each answer. setUp must run
 * first, because the problem list and road map start empty. main runs setUp and only
 * testBasicReviewMilestone.
 */
package com.cyvofen.client.test;

import com.cyvofen.client.algorithm.buckit.Bucket;
import com.cyvofen.client.algorithm.strategy.GraceStrategy;
import com.cyvofen.client.bean.MilestoneStatus;
import com.cyvofen.client.bean.Problem;
import com.cyvofen.client.bean.RoadMap;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GraceStrategyTest{

	private GraceStrategy strategy = null;
	private RoadMap roadMap = new RoadMap();
	/**
	 * Starts empty, so tests that add nothing build the strategy with no done problems; the others
	 * append p1 to this shared list.
	 */
	private List<Problem> doneProblems = new ArrayList<Problem>();
	/**
	 * Passed as the plan count to every strategy built here.
	 */
	private int planCount = 36;
	
	private List<Problem> allProblems = new ArrayList<Problem>();
	
	private void buildAllProblems() {
		// Ids and names run from 1, so the problem at index 0 is p1 with id 1.
		for(int i=0;i<4000;i++) {
			String name = "p"+(i+1);
			Problem p = new Problem((i+1),name);
			allProblems.add(p);
		}
	}
	
	private void buildRoadMap() {
		for(int i=0;i<allProblems.size();i++) {
			Problem p = allProblems.get(i);
			roadMap.addRoadMap(p);
		}
	}
	
	public void setUp() throws Exception {
		buildAllProblems();
		buildRoadMap();
	}

	public void testBasicNewMilestone() {
		MilestoneStatus milestoneStatus = MilestoneStatus.STUDY_NEW;
		this.strategy = new GraceStrategy(roadMap, doneProblems, planCount, 0, milestoneStatus);
		Problem p = null;
		int idx = 0;
		// The loop ends only when hasNext reports nothing left, so its length depends on how
		// GraceStrategy schedules repeats.
		while(strategy.hasNext()) {
			p = strategy.getNext();
			
			int nc = strategy.getNewStudyCount();
			int rc = strategy.getReviewCount();
			System.out.println("get "+nc+","+rc+"|"+p);
			// idx % 2 == 0 makes the first answer correct and then alternates; the other tests use
			// == 1, so their first answer is wrong.
			this.strategy.done(p,idx++%2==0, 10);
			// Printing every bucket after each answer shows the bucket contents as they stand
			// after that answer.
			for(Bucket b : this.strategy.getBuckets()) {
				System.out.println(b);
			}
			nc = strategy.getNewStudyCount();
			rc = strategy.getReviewCount();	
			System.out.println("get "+nc+","+rc+"|"+p);
			System.out.println();
		}
	}
	
	
	public void testBasicReviewMilestone() {
		MilestoneStatus milestoneStatus = MilestoneStatus.REVIEW;
		// 增加些要复习的
		Problem pb = allProblems.get(0);
		// These values must be set before construction, since the strategy receives doneProblems
		// in its constructor.
		pb.setScore(4);
		pb.setLastDoTime(Calendar.getInstance().getTime());
		this.doneProblems.add(pb);
		
		this.strategy = new GraceStrategy(roadMap, doneProblems, planCount, 0, milestoneStatus);
		int idx = 0;
		while(strategy.hasNext()) {
			// Fetches up to 20 problems per round from position 0, answers each in turn, then asks
			// hasNext again.
			List<Problem> lp = strategy.getNext(0,20);
			// A null page is tolerated and simply leads to another hasNext check.
			if(lp!=null) {
				for(Problem p0 : lp) {
					int nc = strategy.getNewStudyCount();
					int rc = strategy.getReviewCount();
					System.out.println("get "+nc+","+rc+"|"+p0);
					this.strategy.done(p0,idx++%2==1, 10);
					for(Bucket b : this.strategy.getBuckets()) {
						System.out.println(b);
					}
					nc = strategy.getNewStudyCount();
					rc = strategy.getReviewCount();	
					System.out.println("get "+nc+","+rc+"|"+p0);
					System.out.println();
				}
			}
		}
	}
	
	public void testBasicReviewMoreMilestone() {
		MilestoneStatus milestoneStatus = MilestoneStatus.REVIEW_MORE;
		// 增加些要复习的
		Problem pb = allProblems.get(0);
		// p1 starts as a studied problem at score 3 with one wrong answer for the REVIEW_MORE
		// milestone.
		pb.setScore(3);
		pb.setWrongNumber(1);
		pb.setNewStudied(true);
		this.doneProblems.add(pb);
		
		this.strategy = new GraceStrategy(roadMap, doneProblems, planCount, 0, milestoneStatus);
		Problem p = null;
		int idx = 0;
		while(strategy.hasNext()) {
			p = strategy.getNext();
			
			int nc = strategy.getNewStudyCount();
			int rc = strategy.getReviewCount();
			System.out.println("get "+nc+","+rc+"|"+p);
			this.strategy.done(p,idx++%2==1, 10);
			for(Bucket b : this.strategy.getBuckets()) {
				System.out.println(b);
			}
			nc = strategy.getNewStudyCount();
			rc = strategy.getReviewCount();	
			System.out.println("get "+nc+","+rc+"|"+p);
			System.out.println();
		}
	}
	
	public void testBasicNewMoreMilestone() {
		MilestoneStatus milestoneStatus = MilestoneStatus.STUDY_MORE;
		// 增加些要复习的
		Problem pb = allProblems.get(0);
		// Same starting problem as the REVIEW_MORE test, so the two runs differ only in milestone.
		pb.setScore(3);
		pb.setWrongNumber(1);
		pb.setNewStudied(true);
		this.doneProblems.add(pb);
		
		this.strategy = new GraceStrategy(roadMap, doneProblems, planCount, 0, milestoneStatus);
		Problem p = null;
		int idx = 0;
		while(strategy.hasNext()) {
			p = strategy.getNext();
			
			int nc = strategy.getNewStudyCount();
			int rc = strategy.getReviewCount();
			System.out.println("get "+nc+","+rc+"|"+p);
			this.strategy.done(p,idx++%2==1, 10);
			for(Bucket b : this.strategy.getBuckets()) {
				System.out.println(b);
			}
			nc = strategy.getNewStudyCount();
			rc = strategy.getReviewCount();	
			System.out.println("get "+nc+","+rc+"|"+p);
			System.out.println();
		}
	}
	
	public void testNew2ReviewMore() {
		MilestoneStatus milestoneStatus = MilestoneStatus.STUDY_NEW;
		this.strategy = new GraceStrategy(roadMap, doneProblems, planCount, 0, milestoneStatus);
		Problem p = null;
		int idx = 0;
		while(strategy.hasNext()) {
			p = strategy.getNext();
			
			int nc = strategy.getNewStudyCount();
			int rc = strategy.getReviewCount();
			System.out.println("get "+nc+","+rc+"|"+p);
			this.strategy.done(p,idx++%2==1, 10);
			for(Bucket b : this.strategy.getBuckets()) {
				System.out.println(b);
			}
			nc = strategy.getNewStudyCount();
			rc = strategy.getReviewCount();	
			System.out.println("get "+nc+","+rc+"|"+p);
			System.out.println();
		}
		// Marks the switch to the pass after doMoreReview(50); idx keeps counting, so the answer
		// parity carries across both passes.
		System.out.println("=========================");
		strategy.doMoreReview(50);
		while(strategy.hasNext()) {
			p = strategy.getNext();
			
			int nc = strategy.getNewStudyCount();
			int rc = strategy.getReviewCount();
			System.out.println("get "+nc+","+rc+"|"+p);
			this.strategy.done(p,idx++%2==1, 10);
			for(Bucket b : this.strategy.getBuckets()) {
				System.out.println(b);
			}
			nc = strategy.getNewStudyCount();
			rc = strategy.getReviewCount();	
			System.out.println("get "+nc+","+rc+"|"+p);
			System.out.println();
		}
	}
	
	
	public void testNew2NewMore() {
		MilestoneStatus milestoneStatus = MilestoneStatus.STUDY_NEW;
		this.strategy = new GraceStrategy(roadMap, doneProblems, planCount, 0, milestoneStatus);
		Problem p = null;
		int idx = 0;
		while(strategy.hasNext()) {
			p = strategy.getNext();
			
			int nc = strategy.getNewStudyCount();
			int rc = strategy.getReviewCount();
			System.out.println("get "+nc+","+rc+"|"+p);
			this.strategy.done(p,idx++%2==1, 10);
			for(Bucket b : this.strategy.getBuckets()) {
				System.out.println(b);
			}
			nc = strategy.getNewStudyCount();
			rc = strategy.getReviewCount();	
			System.out.println("get "+nc+","+rc+"|"+p);
			System.out.println();
		}
		// After the first pass ends, doMoreNew(100) is called and the same loop runs again, with
		// idx continuing so the alternation carries over.
		System.out.println("=========================");
		strategy.doMoreNew(100);
		while(strategy.hasNext()) {
			p = strategy.getNext();
			
			int nc = strategy.getNewStudyCount();
			int rc = strategy.getReviewCount();
			System.out.println("get "+nc+","+rc+"|"+p);
			this.strategy.done(p,idx++%2==1, 10);
			for(Bucket b : this.strategy.getBuckets()) {
				System.out.println(b);
			}
			nc = strategy.getNewStudyCount();
			rc = strategy.getReviewCount();	
			System.out.println("get "+nc+","+rc+"|"+p);
			System.out.println();
		}
	}
	
	
	public static void main(String[] args) throws Exception {
		GraceStrategyTest test = new GraceStrategyTest();
		test.setUp();
		test.testBasicReviewMilestone();
	}
	
	
	
}
