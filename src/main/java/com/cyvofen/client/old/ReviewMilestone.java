/*
 * Runs a review session over a shared list of buckets indexed by BucketInListId. Problems are
 * offered as one ordered sequence: buckets 0 to 2, then bucket 3 problems not newly studied, then
 * a fixed quota drawn from buckets 4 to 9, with anything in the caller's skip set left out of the
 * first two parts. done moves an answered problem up one bucket when correct or back into its own
 * bucket when wrong, and counts it; hasNext ends the session once that count reaches
 * getReviewCount. Callers take a problem from getNext so its bucketId is set before done or kill.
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
 * 复习题目
 */
public class ReviewMilestone implements Milestone
{
    private static final double REVIEW_RATE = 0.45; // 45/55

    /**
     * Answers and kills so far; compared against getReviewCount in hasNext.
     */
    private int reviewedCount = 0;

    private List<Bucket> buckets;

    private Set<Problem> skipMap;
    
    // 复习时从4-9桶中取出的单词数
    private int _4_9ReviewCount;
    
    private int planCount;

    public ReviewMilestone(final List<Bucket> buckets, final Set<Problem> skipMap, final int planCount)
    {
        this.buckets = buckets;
        this.skipMap = skipMap;
        this.planCount = planCount;
        // With planCount 10 the 4-9 quota is (int)(10 / 0.55 * 0.45) = (int)8.18 = 8.
        this._4_9ReviewCount = (int)((planCount / 0.55) * REVIEW_RATE);
    }

    /**
     * Recomputed on each call from the buckets' present contents, so it shifts as done moves
     * problems; unlike getNext it counts skipped problems too.
     */
    public int getReviewCount()
    {
        int ret = 0;
        for (int i = BucketInListId.ID_0.getValue(); i <= BucketInListId.ID_2.getValue(); ++i)
        {
            final Bucket b = buckets.get(i);
            b.rewind();
            ret += b.size();
        }

        final Bucket b3 = buckets.get(BucketInListId.ID_3.getValue());
        b3.rewind();
        while (b3.hasNext())
        {
            final Problem p = b3.next();
            if (!p.isNewStudied())
            {
                // 当题目不是新的时候，复习计数加一
                ret += 1;
            }
        }

        // 复习时4-9桶
        final int rt = this._4_9ReviewCount;
        // A negative planCount would give a negative quota, which is left out rather than
        // subtracted.
        if (rt >= 0) {
            ret += rt;
        }
        
        return ret;
    }

    public int getNewStudyCount()
    {
        return buckets.get(BucketInListId.ID_NEW.getValue()).size();
    }

    /**
     * Returns the problems at positions fromN to fromN + count - 1 of the combined sequence; e.g.
     * fromN 2 and count 3 yield positions 2, 3 and 4, and the walk stops as soon as position 5 is
     * reached. Each returned problem gets its bucketId set to where it was found; fewer come back
     * when the sequence is shorter.
     */
    public List<Problem> getNext(final int fromN, final int count)
    {
        final List<Problem> ret = new ArrayList<Problem>();

        final int start = fromN;
        final int end = start + count; // exclusive

        // Starts at -1 so the first counted problem gets position 0.
        int current = -1;
        for (int i = BucketInListId.ID_0.getValue(); i <= BucketInListId.ID_2.getValue(); ++i)
        {
            final Bucket b = buckets.get(i);
            b.rewind();
            Problem p = null;
            while ((p = b.next()) != null)
            {
                if (!skipMap.contains(p))
                {
                    current += 1;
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

        final Bucket b3 = buckets.get(BucketInListId.ID_3.getValue());
        b3.rewind();
        Problem p = null;
        while ((p = b3.next()) != null)
        {
            if (!p.isNewStudied() && !skipMap.contains(p))
            {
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
        }
        
        // 复习时支持4-9桶
        int rt = (int)((planCount / 0.55) * REVIEW_RATE);
        if (rt > 0)
        {
            int c = 0;
            for (int i = BucketInListId.ID_4.getValue(); i <= BucketInListId.ID_9.getValue(); ++i) // [4, 9]
            {
                // c counts problems across buckets 4 to 9 together, so the quota spans all six
                // rather than each; with a quota of 8 the ninth visit breaks off before it is
                // used.
                if (c > rt)
                {
                    break;
                }
                final Bucket b = buckets.get(i);
                b.rewind();
                p = null;
                // These buckets are not filtered by skipMap.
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

    /**
     * Position 0 of the sequence, or null when nothing is left.
     */
    public Problem getNext()
    {
        List<Problem> list = getNext(0, 1);
        return list == null || list.isEmpty() ? null : list.get(0); 
    }
    
    public boolean hasNext()
    {
        // Each call rewinds and walks the buckets twice, once in getNext and once in
        // getReviewCount.
        final Problem p = getNext();
        return p != null && this.getReviewCount() > this.reviewedCount;
    }

    /**
     * Returns null without changes when p is null or has no bucketId. A wrong answer removes p and
     * re-adds it to the same bucket; a correct one moves it to bid.getNextId() and raises its
     * score by one.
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
            nbid = bid.getNextId();
            
            ++score;
            p.setScore(score);
        }

        buckets.get(bid.getValue()).remove(p);
        buckets.get(nbid.getValue()).add(p);
        
        ++ this.reviewedCount;

        return p;
    }

    /**
     * p must carry a bucketId from getNext. A killed problem leaves its bucket entirely yet still
     * counts toward reviewedCount, so the session can still reach its end.
     */
    public void kill(Problem p)
    {
        p.setKilled(true);

        final BucketInListId bid = p.getBucketId();
        buckets.get(bid.getValue()).remove(p);
        
        ++ this.reviewedCount;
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
     * The set is the one given to the constructor, so additions reach every holder of it; skipped
     * problems drop out of getNext for buckets 0 to 3 only.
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
