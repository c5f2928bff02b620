/*
 * Tests ScoreBucket's range, ordering, killed handling and removal, and the step order of
 * BucketInListId.
 */
package com.cyvofen.client.algorithm.buckit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.cyvofen.client.bean.Problem;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class ScoreBucketTest {

    private static Problem problem(int id, int score) {
        Problem p = new Problem(id, "p" + id);
        p.setScore(score);
        return p;
    }

    @Test
    public void keepsItsHalfOpenRangeSortedAndSkipsKilled() {
        Problem a = problem(3, 4), b = problem(1, 4), c = problem(2, 5), d = problem(4, 3);
        // The range runs from 4 to 5, with 5 left out. a and b, scored 4, are inside; c at 5 and d
        // at 3 are not, so size is 2.
        ScoreBucket bucket = new ScoreBucket("score_4", new HashSet<>(Arrays.asList(a, b, c, d)), 4, 5);
        assertEquals(2, bucket.size());

        b.setKilled(true);
        assertEquals(1, bucket.size());
        assertSame(a, bucket.next());
        assertFalse(bucket.hasNext());
        assertNull(bucket.next());

        b.setKilled(false);
        bucket.rewind();
        List<Problem> both = bucket.next(5);
        // next(5) asks for up to five and gets the two held, in id order: b (id 1) before a (id
        // 3).
        assertEquals(Arrays.asList(b, a), both);
    }

    @Test
    public void removingTheProblemTakenKeepsTheNextOne() {
        Problem a = problem(1, 4), b = problem(2, 4), c = problem(3, 4);
        ScoreBucket bucket = new ScoreBucket("score_4", new HashSet<>(Arrays.asList(a, b, c)), 4, 5);
        assertSame(a, bucket.next());
        bucket.remove(a);
        // Removing the problem just taken must not move the cursor past b.
        assertSame(b, bucket.next());
        assertSame(c, bucket.next());
    }

    @Test
    public void bucketIdsStepUpToTheLastBucket() {
        assertSame(BucketInListId.ID_0, BucketInListId.ID_NEW.getNextId());
        assertSame(BucketInListId.ID_9, BucketInListId.ID_9.getNextId());
        // Value 4 maps to ID_3, and getSize() lies past the last value, so it maps to nothing.
        assertSame(BucketInListId.ID_3, BucketInListId.getByValue(4));
        assertNull(BucketInListId.getByValue(BucketInListId.getSize()));
    }
}
