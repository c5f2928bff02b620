/*
 * Runs a second review pass over the shared bucket list. It offers bucket 3 problems not yet
 * marked hasReviewMore and not skipped, then a quota from buckets 4 to 9 that shrinks by one with
 * each answer to a problem outside bucket 3. A correct answer in bucket 3 only marks the problem,
 * keeping it in bucket 3, while a correct answer elsewhere promotes it a bucket and raises its
 * score. The pass ends when getNext finds nothing left.
 */
package com.cyvofen.client.old;

import com.cyvofen.client.algorithm.buckit.Bucket;
import com.cyvofen.client.algorithm.buckit.BucketInListId;
import com.cyvofen.client.algorithm.milestone.Milestone;
import com.cyvofen.client.bean.Problem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

/**
 * 再复习题目
 */
public class ReviewMoreMilestone implements Milestone
{
    private static final double REVIEW_RATE = 0.45; // 45/55

    private List<Bucket> buckets;

    private Set<Problem> skipMap;
    
    private int planCount;

    /**
     * Answers to problems outside bucket 3, right or wrong; subtracted from the quota in getNext
     * but not in getReviewCount.
     */
    private int reviewedCount;

    public ReviewMoreMilestone(final List<Bucket> buckets, final Set<Problem> skipMap, final int planCount)
    {
        this.buckets = buckets;
        this.skipMap = skipMap;
        this.planCount = planCount;
    }

    /**
     * Counts unmarked bucket 3 problems, skipped ones included, plus the full quota; e.g. 4
     * unmarked and planCount 10 give 4 + 8 = 12.
     */
    public int getReviewCount()
    {
        int ret = 0;
        final Bucket b3 = buckets.get(BucketInListId.ID_3.getValue());
        b3.rewind();
        while (b3.hasNext())
        {
            final Problem p = b3.next();
            if (!p.isHasReviewMore())
            {
                ret += 1;
            }
        }

        // 再复习时4-9桶
        final int rt = (int)((planCount / 0.55) * REVIEW_RATE);
        if (rt >= 0) {
            ret += rt;
        }
        
        return ret;
    }

    /**
     * This pass introduces no new words.
     */
    public int getNewStudyCount()
    {
        return 0;
    }

    public List<Problem> getNext(final int fromN, final int count)
    {
        final List<Problem> ret = new ArrayList<Problem>();

        final int start = fromN;
        final int end = start + count; // exclusive

        int current = -1;
        Problem p = null;
        final Bucket b3 = buckets.get(BucketInListId.ID_3.getValue());
        b3.rewind();
        while ((p = b3.next()) != null)
        {
            // A problem answered wrongly here stays unmarked and so is offered again.
            if (p.isHasReviewMore() || skipMap.contains(p))
            {
                continue;
            }
            
            current += 1;
            if (current >= start && current < end)
            {
                p.setBucketId(BucketInListId.ID_3);
                ret.add(p);
            }
            if (current >= end)
            {
                return ret;
            }
        }
        
        // 再复习时支持4-9桶
        int rt = (int)((planCount / 0.55) * REVIEW_RATE) - reviewedCount;
        // Quota left is (int)(planCount / 0.55 * 0.45) - reviewedCount; with planCount 10 and
        // three 4-9 answers done, 8 - 3 = 5 places remain.
        if (rt > 0)
        {
            int c = 0;
            // c counts across buckets 4 to 9 together and the walk stops once it passes the
            // remaining quota; skipMap is not consulted here.
            for (int i = BucketInListId.ID_4.getValue(); i <= BucketInListId.ID_9.getValue(); ++i) // [4, 9]
            {
                if (c > rt)
                {
                    break;
                }
                final Bucket b = buckets.get(i);
                b.rewind();
                p = null;
                while ((p = b.next()) != null)
                {
                    current += 1;
                    c += 1;
                    if (c > rt)
                    {
                        break;
                    }
                    if (current >= start && current < end)
                    {
                        p.setBucketId(BucketInListId.getByValue(i));
                        ret.add(p);
                    }
                    if (current >= end)
                    {
                        return ret;
                    }
                }
            }
        }

        return ret;
    }

    public Problem getNext()
    {
        List<Problem> list = getNext(0, 1);
        return list == null || list.isEmpty() ? null : list.get(0); 
    }
    
    /**
     * Each answer to a 4-9 problem uses up one place of the 4-9 quota; it ends when getNext finds nothing.
     */
    public boolean hasNext()
    {
        final Problem p = getNext();
        return p != null;
    }

    /**
     * Returns null without changes for a null p or one without a bucketId. A wrong answer puts p
     * back in its own bucket, unmarked and with its score unchanged.
     */
    public Problem done(Problem p, final boolean correct, final long time)
    {
        if (p == null || p.getBucketId() == null)
        {
            return null;
        }

        p.setLastDoTime(Calendar.getInstance().getTime());

        final BucketInListId bid = p.getBucketId();
        BucketInListId nbid = bid;
        int score = p.getScore();
        if (correct)
        {
            if (bid == BucketInListId.ID_3)
            {
                // 如果本次任务就是再复习环节中的，且本次正确，那么就标记
                p.setHasReviewMore(true);
            }
            else
            {
                // 其他桶中的题目答对后正常升级
                nbid = bid.getNextId();
                
                ++score;
                p.setScore(score);
            }
        }

        buckets.get(bid.getValue()).remove(p);
        buckets.get(nbid.getValue()).add(p);
        // Only answers outside bucket 3 use up the quota, so bucket 3 answers never shorten the
        // 4-9 part of the sequence.
        if (bid != BucketInListId.ID_3)
        {
            ++reviewedCount;
        }

        return p;
    }

    /**
     * p must carry a bucketId from getNext; a kill here leaves reviewedCount and so the remaining
     * 4-9 quota unchanged.
     */
    public void kill(Problem p)
    {
        p.setKilled(true);

        final BucketInListId bid = p.getBucketId();
        buckets.get(bid.getValue()).remove(p);
    }

    public void cancelKill(Problem p)
    {
        p.setKilled(false);

        for (Bucket b : buckets)
        {
            b.add(p);
        }
    }

    /**
     * Same shared set as the constructor received; it filters bucket 3 only.
     */
    public void skip(Problem p)
    {
        skipMap.add(p);
    }

    public void notSkip(Problem p)
    {
        skipMap.remove(p);
    }

}
