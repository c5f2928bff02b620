/*
 * Builds a one-off study plan from finished problems and a road map, separate from the Strategy
 * interface. Finished problems are sorted oldest-first by last-do time. The plan lists problems
 * done within a day of the latest one, then a review slice from the front of the sorted queue,
 * deduplicated together, then new road-map problems.
 */
package com.cyvofen.client.algorithm.strategy;

import com.cyvofen.client.bean.Problem;
import com.cyvofen.client.bean.RoadMap;
import com.cyvofen.client.old.FinishedProblems;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class SimpleStrategy implements Comparator<Problem> {
	private static final int IN_TIME = 60*60*24;
	private static final int PAGE_COUNT = 20;
	private static final double PLAN_RATE = 0.55;
	
	private LinkedList<Problem> queue = new LinkedList<Problem>();
	private Set<Problem> finishedMap = new HashSet<Problem>();
	private Date lastDay = null;
	private RoadMap roadMap;
	private int planCount;
	
	public SimpleStrategy(RoadMap roadMap, FinishedProblems fps, int planCount) {
		this.roadMap = roadMap;
		this.planCount = planCount;
		this.queue.addAll(fps.getProblems());
		Collections.sort(this.queue, this);
		
		this.finishedMap.addAll(fps.getProblems());
		
		if (queue.isEmpty()) {
			this.lastDay = null;
		}else {
			// Sorting puts undated problems first, so this is null only when no finished problem
			// has a date, which leaves the last-day step empty.
			lastDay = queue.getLast().getLastDoTime();
		}
	}
	
	public List<Problem> getPlan(){
		Set<Problem> map = new HashSet<Problem>();
		List<Problem> ret = new ArrayList<Problem>();
		
		List<Problem> lastDayProblems = this.getLastDayProblems();
		this.addAll(ret, map, lastDayProblems);
		
		List<Problem> reviewProblems = this.getReview(map);
		this.addAll(ret, map, reviewProblems);
		
		List<Problem> newProblems = this.getNewProblems();
		// No dedup set here, because getNewProblems lists each problem twice and a set would drop
		// the copy.
		this.addAll(ret, null, newProblems);
		
		return ret;
	}
	
	private List<Problem> getNewProblems(){
		List<Problem> ret = new ArrayList<Problem>();
		int count = planCount;
		List<Problem> tmp = new ArrayList<Problem>();
		for(Problem p : roadMap.getRoadMap()) {
			if(finishedMap.contains(p)) {
				continue;
			}
			
			// The counter is checked before it drops, so exactly planCount unfinished problems are
			// kept, or fewer if the road map runs out; zero keeps none.
			if(count-- <= 0) {
				break;
			}
			
			tmp.add(p);
		}
		
		// Pages of PAGE_COUNT are each added twice in a row: 25 new problems give p0..p19,
		// p0..p19, p20..p24, p20..p24.
		count = tmp.size();
		int i = 0;
		while(i < count) {
			int start = i;
			int end = i + PAGE_COUNT;
			if (end > count) {
				end = count;
			}
			
			i = end;
			
			List<Problem> t = tmp.subList(start, end);
			ret.addAll(t);
			ret.addAll(t);
		}
		
		return ret;
	}
	
	private void addAll(List<Problem> result, Set<Problem> map, List<Problem> tmpRes) {
		if (tmpRes == null || result == null) {
			return;
		}
		
		for (Problem p : tmpRes) {
			if(map != null && map.contains(p)) {
				continue;
			}
			
			result.add(p);
			if (map != null) {
				map.add(p);
			}
		}
	}
	
	private List<Problem> getReview(Set<Problem> map){
		if(planCount > 0) {
			// With planCount 20: total = (int)(20/0.55) = 36 and reviewCount = (int)(36*0.45) =
			// 16, raised to 1 if it comes out zero.
			int total = (int) (planCount / PLAN_RATE);
			int reviewCount = (int) (total * (1 - PLAN_RATE));
			if(reviewCount <= 0) {
				reviewCount = 1;
			}
			
			List<Problem> ret = new ArrayList<Problem>();
			for(Problem p : queue) {
				// The budget drops for every entry looked at, even ones already planned or killed,
				// so only the first reviewCount queue entries are checked.
				if(reviewCount-- <= 0) {
					break;
				}
				
				if(map.contains(p)) {
					continue;
				}
				
				if(!p.isKilled()) {
					ret.add(p);
				}
			}
			
			return ret;
		}
		return null;
	}
	
	private List<Problem> getLastDayProblems(){
		if (lastDay == null) {
			return null;
		}
		
		List<Problem> ret = new ArrayList<Problem>();
		for(Problem p : queue) {
			Date d = p.getLastDoTime();
			if (d == null) {
				continue;
			}
			
			// diff is in milliseconds, IN_TIME in seconds
			long diff = lastDay.getTime() - d.getTime();
			// Both directions count, so the latest problem itself is included; killed ones are
			// left out.
			if (Math.abs(diff) < IN_TIME * 1000L && !p.isKilled()) {
				ret.add(p);
			}
		}
		
		return ret;
	}

	@Override
	public int compare(Problem o1, Problem o2) {
		// Null problems sort first, then by last-do time with undated first; two undated problems
		// go by id, or by road-map position when either id is zero or less.
		int i = -1;
		
		if (o1 == null) {
			return i;
		}
		if (o2 == null) {
			return 1;
		}

		Date d1 = o1.getLastDoTime();
		Date d2 = o2.getLastDoTime();
		if(d1 != null && d2 != null) {
			return d1.compareTo(d2);
		}else if(d1 != null && d2 == null){
			return 1;
		}else if(d1 == null && d2 != null) {
			return i;
		}else {
			int i1 = o1.getId();
			int i2 = o2.getId();
			if(i1 <= 0 || i2 <= 0) {
				int idx1 = roadMap.getRoadMap().indexOf(o1);
				int idx2 = roadMap.getRoadMap().indexOf(o2);
				
				return idx1 - idx2;
			}else {
				return i1 < i2?i:(i1 == i2?0:1);
			}
		}
	}

	/**
	 * Demo with three finished problems, one of them dated, plus three new ones, planned with a
	 * count of 20.
	 */
	public static void main(String[] avg) {
		RoadMap rm = new RoadMap();
		
		FinishedProblems fps = new FinishedProblems();
		int i = 1;
		fps.addProblem(new Problem("b"));
		fps.addProblem(new Problem(i++, "c", Calendar.getInstance().getTime()));
		fps.addProblem(new Problem(i++, "a"));
		
		rm.getRoadMap().addAll(fps.getProblems());
		
		rm.addRoadMap(new Problem(i++, "t1"));
		rm.addRoadMap(new Problem(i++, "t2"));
		rm.addRoadMap(new Problem(i++, "t3"));
		
		SimpleStrategy s = new SimpleStrategy(rm, fps, 20);
		
		List<Problem> plan = s.getPlan();
		System.out.println(plan);
	}
}
