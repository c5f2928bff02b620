/*
 * Drives StrategyProxy by hand over a fixed data set and prints what it hands out, without
 * asserting anything. setUp fills allProblems with 40 Problems numbered 1 to 40 and named p1 to
 * p40, then passes each one to the shared RoadMap. Each test method builds a fresh StrategyProxy
 * from that RoadMap, the doneProblems list, a plan count of 36, a 0 and one MilestoneStatus. It
 * then loops through getNext, done and the count getters until hasNext turns false. Only
 * testBasicNewMilestone is run, from main.
 */
package com.cyvofen.client.test;

import com.cyvofen.client.algorithm.strategy.StrategyProxy;
import com.cyvofen.client.bean.MilestoneStatus;
import com.cyvofen.client.bean.Problem;
import com.cyvofen.client.bean.RoadMap;

import java.util.ArrayList;
import java.util.List;

public class StrategyProxyTest {
	private StrategyProxy strategy = null; 
	private RoadMap roadMap = new RoadMap();
	/**
	 * Empty for the new-study test; the other three tests set fields on the first Problem and add
	 * it here before build, and nothing clears the list between tests on one instance.
	 */
	private List<Problem> doneProblems = new ArrayList<Problem>();
	private int planCount = 36;
	private List<Problem> allProblems = new ArrayList<Problem>();
	
	/**
	 * Appends rather than replaces, so setUp must run once per instance; a second call would leave
	 * 80 Problems, with ids 1 to 40 appearing twice.
	 */
	private void buildAllProblems() {
		for (int i = 0; i < 40; i++) {
			Problem p = new Problem(i + 1, "p" + (i+1));
			allProblems.add(p);
		}
	}
	
	/**
	 * Passes the same Problem objects held in allProblems, in id order, so buildAllProblems has to
	 * run first.
	 */
	private void buildRoadMap() {
		for (int i = 0; i < allProblems.size(); i++) {
			Problem p = allProblems.get(i);
			roadMap.addRoadMap(p);
		}
	}
	
	public void setUp() throws Exception {
		buildAllProblems();
		buildRoadMap();
	}

	/** 
	 * 一个milestone，没有doneProblems
	 * */
	public void testBasicNewMilestone() {
		MilestoneStatus milestoneStatus = MilestoneStatus.STUDY_NEW;
		strategy = new StrategyProxy();
		strategy.build(roadMap, doneProblems, planCount, 0, milestoneStatus);
		int idx = 0;
		while (strategy.hasNext()) {
			Problem p = strategy.getNext();
			int nc = strategy.getNewStudyCount();
			int rc = strategy.getReviewCount();
			System.out.println("get "+nc+","+rc+"|"+p);
			// The flag alternates starting with true (idx 0, 2, 4 give true), and kill follows
			// done for every problem; the counts are printed before and after so each step's
			// change shows.
			strategy.done(p, (idx++)% 2 == 0, 10);
			strategy.kill(p);
			nc = strategy.getNewStudyCount();
			rc = strategy.getReviewCount();
			System.out.println("get "+nc+","+rc+"|"+p);
			System.out.println();
		}
	} 
	
	public void testBasicReviewMilestone() {
		MilestoneStatus milestoneStatus = MilestoneStatus.REVIEW;
		Problem pb = allProblems.get(0);
		pb.setScore(4);
		doneProblems.add(pb);
		strategy = new StrategyProxy();
		strategy.build(roadMap, doneProblems, planCount, 0, milestoneStatus);
		int idx = 0;
		while (strategy.hasNext()) {
			Problem p = strategy.getNext();
			int nc = strategy.getNewStudyCount();
			int rc = strategy.getReviewCount();
			System.out.println("get "+nc+","+rc+"|"+p);
			// Here the flag starts false (idx 0 gives false, idx 1 gives true), and kill is not
			// called.
			strategy.done(p, (idx++)%2 == 1, 10);
			nc = strategy.getNewStudyCount();
			rc = strategy.getReviewCount();
			System.out.println("get "+nc+","+rc+"|"+p);
			System.out.println();
		}
	}
	
	public void testBasicReviewMoreMilestone() {
		MilestoneStatus milestoneStatus = MilestoneStatus.REVIEW_MORE;
		Problem pb = allProblems.get(0);
		pb.setScore(3);
		pb.setWrongNumber(1);
		pb.setNewStudied(true);
		doneProblems.add(pb);
		strategy = new StrategyProxy();
		strategy.build(roadMap, doneProblems, planCount, 0, milestoneStatus);
		int idx = 0;
		while (strategy.hasNext()) {
			Problem p = strategy.getNext();
			int nc = strategy.getNewStudyCount();
			int rc = strategy.getReviewCount();
			System.out.println("get "+nc+","+rc+"|"+p);
			strategy.done(p, (idx++)%2 == 1, 10);
			nc = strategy.getNewStudyCount();
			rc = strategy.getReviewCount();
			System.out.println("get "+nc+","+rc+"|"+p);
			System.out.println();
		}
	}
	
	public void testBasicNewMoreMilestone() {
		MilestoneStatus milestoneStatus = MilestoneStatus.STUDY_MORE;
		Problem pb = allProblems.get(0);
		pb.setScore(3);
		pb.setWrongNumber(1);
		pb.setNewStudied(true);
		doneProblems.add(pb);
		strategy = new StrategyProxy();
		strategy.build(roadMap, doneProblems, planCount, 0, milestoneStatus);
		int idx = 0;
		while (strategy.hasNext()) {
			Problem p = strategy.getNext();
			int nc = strategy.getNewStudyCount();
			int rc = strategy.getReviewCount();
			System.out.println("get "+nc+","+rc+"|"+p);
			strategy.done(p, (idx++)%2 == 1, 10);
			nc = strategy.getNewStudyCount();
			rc = strategy.getReviewCount();
			System.out.println("get "+nc+","+rc+"|"+p);
			System.out.println();
		}
	} 
 
	public static void main(String[] args) throws Exception {
		StrategyProxyTest test = new StrategyProxyTest();
		test.setUp();
		test.testBasicNewMilestone();
	}
	
}
