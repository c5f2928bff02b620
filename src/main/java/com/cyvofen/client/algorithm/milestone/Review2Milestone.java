/*
 * Builds one day's study queue from the score buckets and keeps it current as answers arrive. The
 * constructor collects the done problems last done today, then buildProblemList fills problemList
 * with reviews from buckets 0 to 9 followed by problems from ID_NEW. getNext reads the queue while
 * passing over problems in skipMap, done moves a problem between buckets and may put it back in
 * the queue, and add places such returns right after the anchor insertAfter, which lockInsertAfter
 * keeps from moving backwards.
 */
package com.cyvofen.client.algorithm.milestone;

import com.cyvofen.client.algorithm.buckit.Bucket;
import com.cyvofen.client.algorithm.buckit.BucketInListId;
import com.cyvofen.client.bean.Problem;
import com.cyvofen.client.util.Formatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class Review2Milestone implements Milestone {

    private static final String DAY_FORMAT = "yyyyMMdd";

    private static final int INIT_SCORE = -1;

    /**
     * Share of planCount allowed for buckets 4 to 9; planCount 100 gives a quota of 45 before
     * problems done today are subtracted.
     */
    private static final double REVIEW_RATE = 0.45;

    private static final int REVIEW_COUNT_IF_NO_NEW_PROBLEM = 100;

    private static final int STUDY_QUEUE = 20;

    private final String today = Formatter.formatDate(Calendar.getInstance().getTime(),
            DAY_FORMAT);

    private int planCount;

    private int _4_9ReviewCount;

    /**
     * Anchor element of problemList; problems put back into the queue are inserted right after it.
     */
    private Problem insertAfter = null;

    private List<Bucket> buckets;

    private Set<Problem> skipMap;

    private Set<Problem> todayDoneWords = new HashSet<>();

    private LinkedList<Problem> problemList = new LinkedList<>();

    public Review2Milestone(List<Bucket> buckets, Set<Problem> skyMap,
            int walkCount, Set<Problem> doneProblems) {
        this.buckets = buckets;
        this.skipMap = skyMap;
        this.planCount = walkCount;
        this._4_9ReviewCount = (int) (this.planCount * REVIEW_RATE);

        double d = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat(DAY_FORMAT);
        long todayMinTime = 0;
        try {
            // Parsing the day string gives today's midnight; if parsing fails todayMinTime stays 0
            // and any last-do time after the epoch counts as today.
            todayMinTime =  sdf.parse(today).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 构建今天已经背过的单词
        for (Problem p : doneProblems) {
            Date d1 = p.getLastDoTime();
            if (d1 != null && d1.getTime() >= todayMinTime) {
                todayDoneWords.add(p);
            }
        }

        buildProblemList();
    }

    /**
     * Fills the queue in a fixed order: problems not new-studied from buckets 0 to 3, a limited
     * number from 4 to 9, new-studied problems from 0 to 2, then up to planCount problems from
     * ID_NEW. Only when the new bucket is empty is the review part capped, with studyCount and the
     * 4-9 quota both set to planCount.
     */
    private void buildProblemList() {
        double d = System.currentTimeMillis();
        int studyCount = Integer.MAX_VALUE;
        Bucket newBucket = buckets.get(BucketInListId.ID_NEW.getValue());
        newBucket.rewind();
        if (!newBucket.hasNext()) {
            studyCount = this.planCount;
            this._4_9ReviewCount = this.planCount; // 放宽到背诵上不上线
        }

        int i;

        // 按照优先级添加 0-3
        for (i = BucketInListId.ID_0.getValue(); i <= BucketInListId.ID_3.getValue(); ++i) {
            Bucket b = buckets.get(i);
            b.rewind();
            while (true) {
                Problem p = b.next();
                if (p == null) {
                    break;
                }
                if (problemList.size() >= studyCount) {
                    break;
                }
                if (!p.isNewStudied()) {
                    p.setBucketId(BucketInListId.getByValue(i));
                    problemList.add(p);
                }
            }
        }

        // 使用_4_9ReviewCount控制4-9桶题目添加个数
        int reviewedCount = todayDoneWords.size();
        // Quota left for buckets 4 to 9 after today's done problems; a quota of 45 with 10 done
        // today leaves 35.
        int rt = this._4_9ReviewCount - reviewedCount;
        if (rt > 0) {
            int c = 0;
            for (i = BucketInListId.ID_4.getValue(); i <= BucketInListId.ID_9.getValue(); ++i) {
                if (c > rt) {
                    break;
                }
                Bucket b = buckets.get(i);
                b.rewind();
                while (true) {
                    Problem p = b.next();
                    if (p == null) {
                        break;
                    }
                    if (problemList.size() >= studyCount) {
                        break;
                    }
                    if (todayDoneWords.contains(p)) { // 过滤今天已经做过的词
                        continue;
                    }
                    // c counts accepted problems, so at most rt are added; the increment that
                    // reaches rt + 1 breaks here and then stops the outer loop at its c > rt test.
                    if (++c > rt) {
                        break;
                    }
                    p.setBucketId(BucketInListId.getByValue(i));
                    problemList.add(p);
                }
                if (problemList.size() >= studyCount) {
                    break;
                }
            }
        }

        // 添加 0-2 的新学词
        for (i = BucketInListId.ID_0.getValue(); i <= BucketInListId.ID_2.getValue(); ++i) {
            Bucket b = buckets.get(i);
            b.rewind();
            while (true) {
                Problem p = b.next();
                if (p == null) {
                    break;
                }
                if (problemList.size() >= studyCount) {
                    break;
                }
                if (p.isNewStudied()) {
                    p.setBucketId(BucketInListId.getByValue(i));
                    problemList.add(p);
                }
            }
        }

        // Anchors insertion at the last review, so problems returning through add land before the
        // new problems appended below.
        lockInsertAfter(problemList.isEmpty() ? null : problemList.getLast(), false);

        newBucket.rewind();
        int idx = 0;
        while (true) {
            Problem p = newBucket.next();
            if (p == null) {
                break;
            }
            if (idx >= this.planCount) {
                break;
            }
            p.setBucketId(BucketInListId.ID_NEW);
            // New problems start at INIT_SCORE and carry ID_NEW so the counts and done can tell
            // them apart.
            p.setScore(INIT_SCORE);
            problemList.add(p);
            idx ++;
        }

        if (insertAfter == null) {
            idx = 0;
            for (Problem problem : this.problemList) {
                if (idx >= STUDY_QUEUE) {
                    break;
                }
                idx ++;
            }
        }
    }

    /**
     * 每次有新元素加入问题队列（包括标记一个简单词），都需要移动insertPosition，以使得此点之后可以比较好的插入新元素
     */
    private void lockInsertAfter(Problem after, boolean adjustMinQueueSize) {
        int originPos = 0;
        int expectPos = 0;
        boolean of = false;
        boolean ef = false;
        int idx = 0;
        for (Problem p : problemList) {
            if (p.equals(insertAfter)) {
                originPos = idx;
                of = true;
            }
            if (p.equals(after)) {
                expectPos = idx;
                ef = true;
            }
            if (of && ef) {
                break;
            }
            idx ++;
        }
        if (adjustMinQueueSize) {
            // Both branches apply the same rule: the anchor stays when the candidate lies before
            // it and is not the last element, otherwise the candidate becomes the anchor. In A, B,
            // C, D anchored at C, candidate A keeps C while D replaces it; a null or missing
            // candidate counts as position 0.
            if (expectPos < originPos && expectPos < problemList.size() - 1) {
                // 期望位置在原位置之前时，保持原位置
                expectPos = originPos;
                if (expectPos >= problemList.size()) {
                    expectPos = problemList.size() - 1;
                }
                this.insertAfter = problemList.get(expectPos);
            } else {
                this.insertAfter = after;
            }
        } else {
            if (expectPos < originPos && expectPos < problemList.size() - 1) {
                // 期望位置在原位置之前时，保持原位置
                expectPos = originPos;
                if (expectPos >= problemList.size()) {
                    expectPos = problemList.size() - 1;
                }
                this.insertAfter = problemList.get(expectPos);
            } else {
                this.insertAfter = after;
            }
        }
    }

    @Override
    public int getReviewCount() {
        int ret = 0;
        for (Problem p : problemList) {
            // Bucket ids are singletons, so == picks out new problems; skipped problems are not
            // counted.
            if (p.getBucketId() == BucketInListId.ID_NEW
                    || skipMap.contains(p)) {
                continue;
            }
            ret ++;
        }
        return ret;
    }

    @Override
    public int getNewStudyCount() {
        int ret = 0;
        for (Problem p : problemList) {
            if (p.getBucketId() != BucketInListId.ID_NEW
                    || skipMap.contains(p)) {
                continue;
            }
            ret ++;
        }
        return ret;
    }

    /**
     * Positions count only non-skipped problems and cover [fromN, fromN + count), so fromN 2 and
     * count 3 return the third to fifth visible problems. With needLock the anchor advances to the
     * last one returned.
     */
    private List<Problem> getNext(int fromN, int count, boolean needLock) {
        List<Problem> ret = new ArrayList<>();
        int start = fromN;
        int end = start + count;
        int idx = -1;
        for (Problem p : problemList) {
            if (skipMap.contains(p)) {
                continue;
            }
            if (++idx >= start && idx < end) {
                ret.add(p);
            }
            if (idx >= end) {
                break;
            }
        }
        if (needLock) {
            lockInsertAfter(ret.isEmpty() ? null : ret.get(ret.size() - 1), true);
        }
        return ret;
    }

    @Override
    public List<Problem> getNext(int fromN, int count) {
        return getNext(fromN, count, true);
    }

    @Override
    public Problem getNext() {
        List<Problem> list = getNext(0, 1);
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    @Override
    public boolean hasNext() {
        // Passes needLock false so checking for more does not move the anchor.
        List<Problem> lp = getNext(0, 1, false);
        return !(lp == null || lp.isEmpty());
    }

    private void add(Problem problem) {
        // If the anchor is not found insertPos stays 0 and the problem goes in at position 1, or 0
        // in an empty list; an anchor at index 3 puts it at 4. Locking on the inserted problem
        // then moves the anchor onto it, so the next return lands after this one.
        int insertPos = 0;
        int idx = -1;
        for (Problem p : problemList) {
            ++idx;
            if (p.equals(this.insertAfter)) {
                insertPos = idx;
                break;
            }
        }
        if (++ insertPos < 0) {
            insertPos = 0;
        }
        if (insertPos > problemList.size()) {
            insertPos = problemList.size();
        }
        problemList.add(insertPos, problem);
        lockInsertAfter(problem, false);
    }

    @Override
    public Problem done(Problem p, boolean correct, long time) {
        if (p == null) {
            return null;
        }
        // The last-do time is stamped even when a problem without a bucket id then gets null back.
        p.setLastDoTime(Calendar.getInstance().getTime());
        if (p.getBucketId() == null) {
            return null;
        }
        final BucketInListId bid = p.getBucketId();
        int score = p.getScore();
        BucketInListId nbid = bid;
        problemList.remove(p);
        // A correct new problem goes to ID_1 with score 1, other correct ones gain a point and the
        // next bucket, capped at ID_9, and only those landing in buckets 0 to 2 rejoin the queue.
        // A wrong new problem drops to ID_0 with score 0, other wrong answers keep score and
        // bucket, and every wrong answer rejoins the queue.
        if (correct) {
            if (bid == BucketInListId.ID_NEW) {
                score = 1;
                nbid = BucketInListId.ID_1;
            } else {
                score ++;
                nbid = bid.getNextId();
            }
            if (nbid == BucketInListId.ID_0
                    || nbid == BucketInListId.ID_1
                    || nbid == BucketInListId.ID_2
                    || nbid == BucketInListId.ID_NEW) {
                add(p);
            }
        } else {
            if (bid == BucketInListId.ID_NEW) {
                score = 0;
                nbid = BucketInListId.ID_0;
            }
            add(p);
        }
        // The score is set before the bucket add so the target bucket's range check sees it; score
        // 3 in ID_3 answered correctly becomes score 4 in ID_4 and leaves the queue.
        p.setScore(score);
        p.setBucketId(nbid);
        buckets.get(bid.getValue()).remove(p);
        buckets.get(nbid.getValue()).add(p);
        return p;
    }

    /**
     * 将某个单词彻底移除
     */
    @Override
    public void kill(Problem p) {
        // The anchor moves to the problem after p, or to the queue's last element when nothing
        // follows p, before p leaves the queue.
        int idx = problemList.indexOf(p);
        Problem next = null;
        if (idx >= 0 && idx < problemList.size()) {
            if (++idx < problemList.size()) {
                next = problemList.get(idx);
            }
        }
        if (next == null && !problemList.isEmpty()) {//始终找不到就干脆放在最后
            next = problemList.getLast();
        }
        lockInsertAfter(next, false);
        problemList.remove(p);
        p.setKilled(true);

        final BucketInListId bid = p.getBucketId();
        buckets.get(bid.getValue()).remove(p);
    }

    /**
     * 取消kill后重新加入各个桶，由各个桶判断是否属于自己
     */
    @Override
    public void cancelKill(Problem p) {
        // Each bucket accepts the problem only if its score fits that bucket's range; the problem
        // is not put back into problemList.
        p.setKilled(false);
        for (Bucket b : buckets) {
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
