/*
 * Study-session strategy that hands out problems through one active milestone at a time, switching
 * milestones as each runs dry. Construction builds an ordered bucket list (one for new problems,
 * ten by score) and a milestone for the start status. Every getter and action delegates to that
 * milestone, then calls checkAndChangeStatus, which moves to MilestoneStatus.getNextStatus once
 * the current milestone has nothing left. All milestones are built over the same bucket list and
 * skip set, so skips survive a switch. doMoreReview and doMoreNew force a given status instead.
 */
package com.cyvofen.client.algorithm.strategy;

import com.cyvofen.client.algorithm.buckit.Bucket;
import com.cyvofen.client.algorithm.buckit.BucketInListId;
import com.cyvofen.client.algorithm.buckit.NewStudyBucket;
import com.cyvofen.client.algorithm.buckit.ScoreBucket;
import com.cyvofen.client.algorithm.milestone.Milestone;
import com.cyvofen.client.algorithm.milestone.Review2Milestone;
import com.cyvofen.client.algorithm.milestone.ReviewMoreMilestone;
import com.cyvofen.client.algorithm.milestone.StudyNewMilestone;
import com.cyvofen.client.algorithm.milestone.TodayFinishedMilestone;
import com.cyvofen.client.bean.MilestoneStatus;
import com.cyvofen.client.bean.Problem;
import com.cyvofen.client.bean.RoadMap;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class GraceStrategy extends AbstractStrategy {

    /**
     * 在之前的学习记录中，手动点击了牢固，将会设置的分数
     */
    private static final int CANCEL_KILL_SCORE = 4;

    /**
     * Problems answered through done, newest first, read back by getPrevios.
     */
    private LinkedList<Problem> doList = new LinkedList<Problem>();
    /**
     * Given to every milestone built here; skip adds to it through the milestone, and notSkip
     * removes from it directly.
     */
    private Set<Problem> skipMap = new HashSet<Problem>();
    private final List<Bucket> buckets = new ArrayList<>(BucketInListId.getSize());
	/**
	 * This set hides the inherited done list: the constructor copies that list into it, and the
	 * buckets and review milestone are given this set, so a problem answered twice is held once.
	 */
	private Set<Problem> doneProblems = new HashSet<Problem>();

    private int doMoreReviewCount = 0;

    private Milestone milestone;

    public GraceStrategy(RoadMap roadMap, List<Problem> doneProblems, int planCount, int doMoreReviewCount, MilestoneStatus milestoneStatus) throws IllegalArgumentException {
        super(roadMap, doneProblems, planCount, milestoneStatus);
        this.doMoreReviewCount = doMoreReviewCount;
        // Field initializers have run once super returns, so this addAll fills the set declared
        // above, not the inherited list.
        this.doneProblems.addAll(doneProblems);

        // A null status starts the session in review.
        if(null == milestoneStatus) {
            milestoneStatus = MilestoneStatus.REVIEW;
        }
        this.milestoneStatus = milestoneStatus;

        buildBuckets();
        milestone = getMilestoneByStatus(milestoneStatus);
    }

    public List<Bucket> getBuckets() {
        return buckets;
    }

    public void printBucketStatus() {
        for (int i = 0; i < buckets.size(); ++i) {
            System.out.println();
        }
    }

    private void buildBuckets() {
        // The same final list is cleared and refilled in place, so anything holding its reference
        // sees the new buckets.
        buckets.clear();

        Bucket newStudyBucket = new NewStudyBucket("new", roadMap, doneProblems);
        // Each bucket goes at its BucketInListId index; ArrayList.add(index, ...) needs the ids to
        // follow insertion order, starting with the new bucket.
        buckets.add(BucketInListId.ID_NEW.getValue(), newStudyBucket);

        int min = 0;
        // min runs 0 to 8 alongside i, so the first pass makes score_0 with bounds 0 and 1, the
        // last score_8 with bounds 8 and 9; score_9 below takes 9 up to Integer.MAX_VALUE.
        for(int i = BucketInListId.ID_0.getValue(); i <= BucketInListId.ID_8.getValue(); ++i) {
            Bucket scoreBucket = new ScoreBucket("score_" + min, doneProblems, min, min + 1);
            ++min;

            buckets.add(i, scoreBucket);
        }

        Bucket scoreBucket = new ScoreBucket("score_9", doneProblems, 9, Integer.MAX_VALUE);
        buckets.add(BucketInListId.ID_9.getValue(), scoreBucket);
    }

    private Milestone getMilestoneByStatus(MilestoneStatus milestoneStatus) {
        // STUDY_NEW and STUDY_MORE both get a StudyNewMilestone with the current planCount, and
        // REVIEW_MORE reads doMoreReviewCount, so those fields must be set first. Any other status
        // yields null, after which the public methods return empty defaults.
        Milestone ret = null;
        if (MilestoneStatus.STUDY_NEW == milestoneStatus) {
            ret = new StudyNewMilestone(buckets, skipMap, planCount);
        } else if(MilestoneStatus.REVIEW == milestoneStatus) {
            ret = new Review2Milestone(buckets, skipMap, planCount, doneProblems);
        } else if(MilestoneStatus.REVIEW_MORE == milestoneStatus) {
            ret = new ReviewMoreMilestone(buckets, skipMap, doMoreReviewCount);
        } else if(MilestoneStatus.STUDY_MORE == milestoneStatus) {
            ret = new StudyNewMilestone(buckets, skipMap, planCount);
        } else if(MilestoneStatus.TODAY_FINISHED == milestoneStatus) {
            ret = new TodayFinishedMilestone();
        }

        return ret;
    }

	@Override
	public int getNewStudyCount() {
		return milestone == null ? 0 : milestone.getNewStudyCount();
	}

	@Override
	public int getReviewCount() {
        return milestone == null ? 0 : milestone.getReviewCount();
    }

	@Override
	public List<Problem> getNext(int fromN, int count) {
        List<Problem> ret;
        if(milestone == null) {
            ret = null;
        } else {
            ret = milestone.getNext(fromN, count);
            // An exhausted milestone is replaced at most once per call, so if the next one is
            // empty too the caller still gets the empty or null result.
            if(ret == null || ret.isEmpty()) {
                checkAndChangeStatus(null);
                ret = milestone.getNext(fromN, count);
            }
        }
        return ret;
    }

	@Override
	public Problem getNext() {
        Problem ret;
        if(milestone == null) {
            ret = null;
        } else {
            ret = milestone.getNext();
            if (ret == null) {
                checkAndChangeStatus(null);
                ret = milestone.getNext();
            }
        }
        return ret;
    }

	@Override
	public boolean hasNext() {
        boolean ret;
        if(milestone == null) {
            ret = false;
        } else {
            ret = milestone.hasNext();
            if (!ret) {
                checkAndChangeStatus(null);
                ret = milestone.hasNext();
            }
        }
        return ret;
    }

	@Override
	public Problem getPrevios(int n) {
        int sz = doList.size();
        // Index 0 is the most recent answer; an out-of-range n returns null.
        return (n < 0 || n >= sz) ? null : doList.get(n);
    }

    private void checkAndChangeStatus(MilestoneStatus status) {
        Milestone before = milestone;
        boolean changed = false;
        if (null == status) {
            // With no forced status, advance only when the current milestone has nothing left;
            // otherwise keep it.
            if (null != milestone && !milestone.hasNext()) {
                milestoneStatus = MilestoneStatus.getNextStatus(milestoneStatus);
                milestone = getMilestoneByStatus(milestoneStatus);
                changed = true;
            }
        }else {
            milestoneStatus = status;
            milestone = getMilestoneByStatus(milestoneStatus);
            changed = true;
        }

        if(changed) {
            System.out.printf("milestone changed from [%s] to [%s]\n",
                    before.getClass().getSimpleName(),
                    milestone.getClass().getSimpleName());
        }
    }

	@Override
	public Problem done(Problem p, boolean correct, long time) {
        if (milestone == null) {
            return null;
        }

        // A wrong answer raises the wrong count; only a correct one stamps the last-do time, both
        // before the milestone sees the problem.
        if (!correct) {
            p.setWrongNumber(p.getWrongNumber() + 1);
        }

        doList.addFirst(p);
        if (correct) {
            p.setLastDoTime(Calendar.getInstance().getTime());
        }
        Problem t = milestone.done(p, correct, time);

        // Recorded after the milestone handles it; the set ignores repeats.
        doneProblems.add(p);

        checkAndChangeStatus(null);
        return t;
    }

	@Override
	public void kill(Problem p) {
		if(milestone != null) {
            milestone.kill(p);
            checkAndChangeStatus(null);
        }
    }

	@Override
	public void cancelKill(Problem p) {
		if(milestone != null) {
            p.setKilled(false);
            p.setScore(CANCEL_KILL_SCORE);
            p.setLastDoTime(Calendar.getInstance().getTime());
            for(Bucket b : buckets) {
                // Offered to every bucket; each bucket's add decides whether it takes the problem.
                b.add(p);
            }
            milestone.cancelKill(p);
            checkAndChangeStatus(null);
        }
	}

	@Override
	public void skip(Problem p) {
		// The milestone adds p to the skipMap it shares and drops p from a queue that holds it.
		if(milestone != null) {
            milestone.skip(p);
        }
        checkAndChangeStatus(null);
    }

	@Override
	public void notSkip(Problem p) {
		skipMap.remove(p);
        checkAndChangeStatus(null);
    }

	@Override
	public boolean doMoreReview(int reviewCount) {
        // Stored before switching because the REVIEW_MORE milestone is built from this field.
        doMoreReviewCount = reviewCount;
        checkAndChangeStatus(MilestoneStatus.REVIEW_MORE);
        return true;
    }

	@Override
	public boolean doMoreNew(int planCount) {
        this.planCount = planCount;

        // The milestone is built before the buckets are rebuilt; it was given the same list
        // object, which buildBuckets then refills in place.
        checkAndChangeStatus(MilestoneStatus.STUDY_MORE);
        buildBuckets();
        return true;
    }

}
