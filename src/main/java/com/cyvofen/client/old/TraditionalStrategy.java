/*
 * Schedules spaced-repetition practice by sorting already-done problems into score buckets and
 * serving them through three review queues plus a queue of unseen road-map problems. The
 * constructor fills the buckets, then copies buckets 0-2, 3 and 4-9 into step queues 1, 2 and 3.
 * getNext and hasNext page through review items first, only in the REVIEW milestone, and then new
 * ones. getNext() saves the problem it returns, and done() acts only on that saved problem, moving
 * it between queues by its score and the answer. kill drops problems from every queue, while skip
 * hides them from review draws.
 */
package com.cyvofen.client.old;

import com.cyvofen.client.algorithm.strategy.AbstractStrategy;
import com.cyvofen.client.bean.BucketID;
import com.cyvofen.client.bean.MilestoneStatus;
import com.cyvofen.client.bean.Problem;
import com.cyvofen.client.bean.RoadMap;
import com.cyvofen.client.util.Formatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class TraditionalStrategy extends AbstractStrategy{

	// 初始化的分数
	private static final int INIT_SCORE = -1;
	
	// 新学单词时候的空闲桶
	private static final int NEW_QUEUE_LENGTH = 20;
	
	// 4-9桶复习量所占的比例
	private static final double _4_9_REVIEW_RATE = 0.45;
	
	// 最高的桶ID
	private static final int MAX_BUCKET_ID = BucketID.ID_9.getValue();
	
	// 记忆此题已读过的一个Map
	private Set<Problem> doneMap = new HashSet<Problem>();
	
	// 分桶,记载着每个桶的题目
	private List<LinkedList<Problem>> bucket = new ArrayList<LinkedList<Problem>>(MAX_BUCKET_ID + 1);
	
	// 今天的日期
	private Date today = Calendar.getInstance().getTime();
	
	// 需要跳过的题目
	private Set<Problem> skipMap = new HashSet<Problem>();
	
	// 用户学习过的题目
	private List<Problem> studied = new ArrayList<Problem>();
	// 当前正在做的题目
	private Problem current = null;
	
	// 以下四个队列对应4个桶
	private LinkedList<Problem> review_step_1_queue = new LinkedList<Problem>();
	/**
	 * Holds bucket-3 problems; done() moves problems here when their score reaches 3 and takes
	 * them out again once it reaches 4.
	 */
	private LinkedList<Problem> review_step_2_queue = new LinkedList<Problem>();
	/**
	 * Holds problems scored 4 and above; done() reinserts into it at a position counted from the
	 * scores, so its order is not only bucket order.
	 */
	private LinkedList<Problem> review_step_3_queue = new LinkedList<Problem>();
	/**
	 * Unseen road-map problems marked with INIT_SCORE, plus learned ones still scored 0-2;
	 * checkAndFillNewProblem tops it up to NEW_QUEUE_LENGTH distinct entries.
	 */
	private LinkedList<Problem> new_queue = new LinkedList<Problem>();
	
	// 实际需要复习的量
	private int reviewCount;
	
	// 4-9桶必须量的复习量；以及已经背过的量
	private int _4_9MustStudyCount = 0; // 计划量乘以比例得到
	/**
	 * Raised by done() for each answer given at score 4 or above, whether correct or not.
	 */
	private int _4_9AlreadyStudiedCount = 0; //必须小于等于mustStudyCount
	
	/**
	 * The 4-9 quota is planCount times 0.45 over 0.55, truncated: planCount 36 gives 36 / 0.55 *
	 * 0.45 = 29.45, so 29. buildBucket must run before buildStepQueue, because the bucket list is
	 * empty until buildBucket adds one list per bucket ID.
	 */
	@SuppressWarnings({ "unchecked"})
	public TraditionalStrategy(RoadMap roadMap, List<Problem> doneProblems, int planCount, MilestoneStatus milestone) throws IllegalArgumentException {
		super(roadMap, doneProblems, planCount, milestone);
		// 当前学习的量 = planCount / 0.55;
		_4_9MustStudyCount = ((int)((double)planCount / 0.55 * _4_9_REVIEW_RATE));
		
		// Seeding doneMap keeps problems already done out of the new queue when
		// checkAndFillNewProblem walks the road map.
		this.doneMap.addAll(doneProblems);
		this.buildBucket(doneProblems);
		this.buildStepQueue();
	}

	@Override
	public int getNewStudyCount() {
		return this.planCount;
	}
	
	
	/**
	 * 创建临时分桶
	 */
	private void buildStepQueue() {
		// Copies each bucket into its step queue in ascending bucket order, so within a queue
		// lower scores come first; bucket 3 alone forms step 2.
		int i;
		for(i=BucketID.ID_0.getValue();i<=BucketID.ID_2.getValue();i++) {
			LinkedList<Problem> list = bucket.get(i);
			for(Problem p : list) {
				review_step_1_queue.add(p);
			}
		}
		for(i=BucketID.ID_3.getValue();i<=BucketID.ID_3.getValue();i++) {
			LinkedList<Problem> list = bucket.get(i);
			for(Problem p : list) {
				review_step_2_queue.add(p);
			}
		}
		for(i=BucketID.ID_4.getValue();i<=BucketID.ID_9.getValue();i++) {
			LinkedList<Problem> list = bucket.get(i);
			for(Problem p : list) {
				review_step_3_queue.add(p);
			}
		}
	}
	
	/**
	 * 根据每个题目的分值对题目进行分类
	 * @param doneProblems 已经做过的题目
	 */
	private void buildBucket(List<Problem> doneProblems) {
		// 初始化各个桶
		for(int i=0;i<=MAX_BUCKET_ID;i++) {
			bucket.add(new LinkedList<Problem>());
		}
		// 将所有的题挂接到各桶
		for(Problem p : doneProblems) {
			int score = p.getScore();
			// A negative score, such as INIT_SCORE on a problem never answered, is written back to
			// the problem as 0 so it lands in bucket 0.
			if(score < 0) {
				score = 0;
				p.setScore(score);
			}
			int i = score;
			// Scores above MAX_BUCKET_ID stay on the problem unchanged but share the top bucket.
			if(i>MAX_BUCKET_ID) {
				i=MAX_BUCKET_ID;
			}
			List<Problem> b = bucket.get(i);
			b.add(p);
		}
		
		
	}
	
	
	/**
	 * 通过分桶的方式获取list中的复习题目
	 * @param count 需要返回的数量
	 * @param excludeToday 是否排除当天已经做过的题目
	 * @param output 模式输出的List
	 * @return 获取的复习题数量
	 */
	private int getReviewProblemFromQueue(List<Problem> queue,int count,boolean excludeToday,List<Problem> output) {
		int ret = 0 ;
		// Dates are compared as yyyy-MM-dd strings, so any time on the same calendar day as today
		// counts as today.
		String todayStr = Formatter.formatDate(today,"yyyy-MM-dd");
		for(Problem p : queue) {
			if(count <=0 ) {
				break;
			}
			// Count drops only for entries added to output, so killed, skipped or excluded ones
			// do not use it up.
			if(p.isKilled()) {
				continue;
			}
			if(excludeToday) {
				if(todayStr.equals(Formatter.formatDate(p.getLastDoTime(),"yyyy-MM-dd"))) {
					continue;
				}
			}
			// Skipped problems are filtered only here, so skip affects review draws but never new
			// problems.
			if(skipMap.contains(p)) {
				continue;
			}
			count--;
			output.add(p);
			ret ++;
		}
		return ret;
	}
	
	/**
	 * 获取指定数量的新题
	 * @param count 需要取得的数量
	 * @param out 输出列表
	 * @return 获取的新题数量
	 */
	private int getNewProblemFromQueue(int count,List<Problem> out ) {
		// Refilling before every draw means each call that reaches new problems can pull fresh
		// road-map problems into the queue.
		checkAndFillNewProblem();
		int ret = 0;
		// Reads from the head without removing anything, so repeated calls return the same
		// problems until done() or kill() moves them.
		for(Problem p : new_queue) {
			if(count<=0) {
				break;
			}
			count --;
			out.add(p);
			ret++;
		}
		return ret;
	}
	
	/**
	 * 检查队列，在需要的时候填满队列
	 */
	private void checkAndFillNewProblem() {
		// Counts distinct entries, so a duplicate in new_queue is counted once when working out
		// how many slots are free.
		Set<Problem> exists = new HashSet<Problem>();
		for(Problem p : new_queue) {
			exists.add(p);
		}
		int count = exists.size();
		count = NEW_QUEUE_LENGTH - count;
		if(count <=0) {
			return;
		}
		List<Problem> rm = roadMap.getRoadMap();
		if(rm == null) {
			return;
		}
		for(Problem p : rm) {
			if(count<=0) {
				return;
			}
			// Only a problem actually queued uses a slot; ones skipped as done or queued do not.
			// Example: with 15 queued, up to 5 unseen road map entries are added.
			if(doneMap.contains(p)) {
				// 如果此题已经做过了，就本次插入中忽略此题
				continue;
			}
			if(exists.contains(p)) {
				// 队列中已经存在此题
				continue;
			}
			// INIT_SCORE marks the problem as never answered, which done() checks to give it a
			// first score of 0 or 1.
			p.setScore(INIT_SCORE);
			new_queue.add(p);
			exists.add(p);
			count--;
		}
	}
	
	@Override
	public int getReviewCount() {
		return reviewCount;
	}

	@Override
	public List<Problem> getNext(int fromN, int count) {
		List<Problem> ret = new ArrayList<Problem>();
		
		
		List<Problem> reviewList = null;
		List<Problem> newList = null;
		
		// Review items are offered only in the REVIEW milestone; otherwise the page is filled from
		// new problems alone.
		if(this.milestoneStatus == MilestoneStatus.REVIEW) {
			reviewList = getReviewList(fromN,count);
		}
		if(reviewList == null || reviewList.size() < count  ) {
			// If review supplied anything, new problems start from 0. Otherwise the caller's
			// offset, less the review items lying before it, applies to new problems.
			int offset = (reviewList == null || reviewList.isEmpty() ? fromN : 0);
			// Example: fromN 5 and count 10 with only 3 review items available. The review page is
			// null and offset starts at 5. The 3 items before it reduce offset to 2, and 10 new
			// problems are requested from position 2.
			if(offset > 0 && this.milestoneStatus == MilestoneStatus.REVIEW) {
				List<Problem> before = getReviewList(0, fromN);
				offset -= (before == null ? 0 : before.size());
			}
			int num = count - (reviewList == null ? 0 : reviewList.size()); 
			newList = getNewList(offset,num);
		}
		
		if(reviewList != null) {
			ret.addAll(reviewList);
		}
		if(newList != null) {
			ret.addAll(newList);
		}
		return ret;
	}

	
	/**
	 * Collects the first fromN + count eligible problems from step 1, then step 2, then step 3,
	 * and returns the fromN..total slice. It returns null when nothing lies past fromN. Steps 2
	 * and 3 skip problems done today, and step 3 is also capped by the unused 4-9 quota.
	 */
	@SuppressWarnings({ "unchecked"})
	private List<Problem> getReviewList(int fromN,int count) {
		List<Problem> ret = null;
		int total = fromN + count;
		List<Problem> list = new ArrayList<Problem>();
		
		getReviewProblemFromQueue(review_step_1_queue, total - list.size(),false, list);
		if(list.size()>=total) {
			ret = list.subList(fromN, total);
		} else {
			getReviewProblemFromQueue(review_step_2_queue, total - list.size(),true, list);
			if(list.size() >= total) {
				ret = list.subList(fromN, total);
			} else {
				int _4_9NeedStudy = this._4_9MustStudyCount - this._4_9AlreadyStudiedCount;
				// Example: total 20 with 12 already collected and a quota of 29 minus 25 studied
				// asks step 3 for min(8, 4) = 4 problems; a used-up quota makes the request zero
				// or negative, so step 3 adds nothing.
				getReviewProblemFromQueue(review_step_3_queue, Math.min((total - list.size()), _4_9NeedStudy),true, list);
				if(list.size() >= total) {
					ret = list.subList(fromN, total);
				} else { // 4-9已经学习的数量不能大于规定的数量
					if(list.size()<=fromN) {
						// nothing
					} else {
						ret = list.subList(fromN, (list.size()<total?list.size():total));
					}
				}					
			}				
		}
		return ret;
	}
	
	/**
	 * Gathers the first fromN + count queued new problems and returns the part after fromN, capped
	 * at what exists. For example, fromN 2 and count 10 with 20 queued returns entries 2 to 11.
	 * Returns null when the queue holds no more than fromN.
	 */
	@SuppressWarnings({ "unchecked"})
	private List<Problem> getNewList(int fromN,int count) {
		List<Problem> ret = null;
		int total = fromN+count;
		List<Problem> list = new ArrayList<Problem>();
		this.getNewProblemFromQueue(total, list);
		if(list.size()<=fromN) {
			// nothing
		} else {
			ret = list.subList(fromN, (list.size()<total?list.size():total));
		}
		return ret;
	}
	
	@Override
	public Problem getNext() {
		Problem ret = null;
		List<Problem> list = this.getNext(0, 1);
		if(list!=null && !list.isEmpty()) {
			ret = list.get(0);
		}
		// Only this saved problem is accepted by done(); each getNext() replaces it, and hasNext()
		// leaves it unchanged.
		current = ret==null ? null : (Problem)ret.clone();
		return ret;
	}

	@Override
	public boolean hasNext() {
		// Runs the full paging lookup, which can also refill the new queue from the road map.
		List<Problem> list = this.getNext(0, 1);
		return list!= null && !list.isEmpty();
	}

	@Override
	public Problem getPrevios(int n) {
		Problem ret = null;
		// n counts back from the newest entry: n 0 returns the last element and n equal to size-1
		// the first; anything outside that range returns null.
		if(n>=0 && n<studied.size()) {
			// 逆序排列
			int id = studied.size() - n - 1;
			ret = studied.get(id);
		}
		return ret;
	}

	@Override
	public Problem done(Problem p, boolean correct, long time) {
		Problem ret = null;
		// An answer for anything other than the problem last returned by getNext() is ignored and
		// gives null; otherwise the saved problem is returned after being updated.
		if(current!=null && current.equals(p)) {
			ret = current;
			
			// The problem re-added below carries today's date, so the excludeToday filter passes
			// over it in steps 2 and 3 for as long as today is unchanged.
			current.setLastDoTime(this.today);
			
			int score = current.getScore();
			// A first answer gives an unseen problem score 1 if correct or 0 if not, and puts it
			// back at the tail of the new queue.
			if(score == INIT_SCORE) {
				new_queue.remove(current);
				if(correct) {
					current.setScore(BucketID.ID_1.getValue());
					new_queue.add(current);
				} else {
					current.setScore(BucketID.ID_0.getValue());
					new_queue.add(current);
				}
			} else if(score >= BucketID.ID_0.getValue() && score <= BucketID.ID_2.getValue()) {
				// Scores 0-2 rise by one only on a correct answer; a wrong one keeps the score and
				// re-appends the problem to the queue it came from.
				if(new_queue.contains(current)) {
					new_queue.remove(current);
					if(correct) {
						score=score+1;
						current.setScore(score);
					}
					if(score <= BucketID.ID_2.getValue()) {
						new_queue.add(current);
					} else {
						// Reaching 3 from the new queue, e.g. score 2 answered correctly,
						// graduates the problem to step 2 and records it in doneMap so the
						// road-map walk skips it. The freed slot is then refilled.
						review_step_2_queue.add(current);
						doneMap.add(current);
						this.checkAndFillNewProblem();
					}
				} else if(review_step_1_queue.contains(current)) {
					review_step_1_queue.remove(current);
					if(correct) {
						score=score+1;
						current.setScore(score);
					}
					if(score <= BucketID.ID_2.getValue()) {
						review_step_1_queue.add(current);
					} else {
						review_step_2_queue.add(current);
					}
				}
			} else if(score >= BucketID.ID_3.getValue() && score <= BucketID.ID_3.getValue()) {
				// Score 3 leaves step 2; a correct answer raises it to 4 and moves it to step 3,
				// while a wrong one re-appends it to step 2.
				review_step_2_queue.remove(current); // step 2
				if(correct) {
					score=score+1;
					current.setScore(score);
				}
				if(score > BucketID.ID_3.getValue()) { // ==4
					//所有大于4的为都统一到一个队列里面
					int pos = 0;
					// pos is the number of step-3 entries scored higher, e.g. scores [7,5,4] with
					// a new score of 5 give pos 1, making the queue [7,5,5,4] with the new entry
					// second.
					for(Problem pb : review_step_3_queue) {
						if(pb.getScore() > score) {
							pos ++;
						}
					}
					if(pos > review_step_3_queue.size()) {
						pos = review_step_3_queue.size();
					}
					review_step_3_queue.add(pos,current);
				} else {
					review_step_2_queue.add(current);
				}
			} else if(score >= BucketID.ID_4.getValue()) {
				// Problems at 4 or above are taken out and reinserted the same way whether or not
				// the answer was correct, and each such answer uses one unit of the 4-9 quota.
				review_step_3_queue.remove(current);
				if(correct) {
					score=score+1;
					current.setScore(score);
				}
				int pos = 0;
				for(Problem pb : review_step_3_queue) {
					if(pb.getScore() > score) {
						pos ++;
					}
				}
				if(pos > review_step_3_queue.size()) {
					pos = review_step_3_queue.size();
				}
				review_step_3_queue.add(pos,current);
				this._4_9AlreadyStudiedCount ++;
			}
		}
		return ret;
	}

	@Override
	public void kill(Problem p) {
		// Killed problems go into doneMap so the road-map walk never requeues them and are dropped
		// from every queue; getReviewProblemFromQueue also skips any still marked killed.
		p.setKilled(true);
		p.setLastDoTime(this.today);
		doneMap.add(p);
		new_queue.remove(p);
		review_step_1_queue.remove(p);
		review_step_2_queue.remove(p);
		review_step_3_queue.remove(p);
	}
	
	@Override
	public void cancelKill(Problem p) {
		
	}

	@Override
	public boolean doMoreReview(int count) {
		return false;
	}

	@Override
	public boolean doMoreNew(int planCount) {
		// Refilling right away lets the next getNext draw new problems at once; the result is
		// always true.
		this.planCount = planCount;
		this.checkAndFillNewProblem();
		return true;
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
