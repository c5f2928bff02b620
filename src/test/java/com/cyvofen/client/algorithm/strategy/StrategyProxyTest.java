/*
 * Tests StrategyProxy, which serves problems from a road map of words p1, p2 and so on, built for
 * new study or for review. Each test builds the proxy, pulls problems with getNext while hasNext
 * holds, and reports each one with done, kill, skip or cancelKill. The tests pin the new-study
 * count, the order and number of problems served, and score changes. They also check that a
 * rejected build leaves the earlier strategy in place.
 */
package com.cyvofen.client.algorithm.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cyvofen.client.bean.MilestoneStatus;
import com.cyvofen.client.bean.Problem;
import com.cyvofen.client.bean.RoadMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Test;

public class StrategyProxyTest {

    /**
     * Ids and words line up: problem i has word "p" + i, for i from 1 to size.
     */
    private static RoadMap roadMap(int size) {
        RoadMap roadMap = new RoadMap();
        for (int i = 1; i <= size; i++) {
            roadMap.addRoadMap(new Problem(i, "p" + i));
        }
        return roadMap;
    }

    @Test
    public void studyNewHandsOutThePlanThenFinishes() {
        StrategyProxy proxy = new StrategyProxy();
        proxy.build(roadMap(10), new ArrayList<Problem>(), 3, 0, MilestoneStatus.STUDY_NEW);
        assertEquals(3, proxy.getNewStudyCount());

        List<String> served = new ArrayList<>();
        while (proxy.hasNext()) {
            Problem p = proxy.getNext();
            // A word already in served marks a repeat, and the score checks are skipped for
            // repeats.
            boolean first = !served.contains(p.getWord());
            served.add(p.getWord());
            // the first answer to p2 is wrong: it comes back from bucket 0 until it is right
            boolean correct = !(first && p.getWord().equals("p2"));
            proxy.done(p, correct, 10);
            if (first) {
                // a new problem starts at -1: +2 for a right answer, +1 and a wrong count for a wrong one
                assertEquals(correct ? 1 : 0, p.getScore());
                assertEquals(correct ? 0 : 1, p.getWrongNumber());
            }
            // getPrevios(0) is the problem last reported to done.
            assertEquals(p, proxy.getPrevios(0));
        }
        // each new problem comes back until its score leaves buckets 0 to 2
        assertEquals(Arrays.asList("p1", "p2", "p3"), new ArrayList<>(new LinkedHashSet<>(served)));
        // Three problems take ten turns in all, with p2's wrong first answer among them.
        assertEquals(10, served.size());
        assertEquals(0, proxy.getNewStudyCount());
        assertNull(proxy.getNext());
    }

    @Test
    public void killedProblemIsNotServedAndCancelKillScoresItFour() {
        StrategyProxy proxy = new StrategyProxy();
        proxy.build(roadMap(10), new ArrayList<Problem>(), 2, 0, MilestoneStatus.STUDY_NEW);
        Problem first = proxy.getNext();
        proxy.kill(first);
        assertTrue(first.isKilled());
        assertFalse(first.equals(proxy.getNext()));

        proxy.cancelKill(first);
        assertFalse(first.isKilled());
        // The problem was never answered, so this 4 comes from cancelKill and not from done.
        assertEquals(4, first.getScore());
    }

    @Test
    public void skippedQueuedProblemIsNotServed() {
        StrategyProxy proxy = new StrategyProxy();
        proxy.build(roadMap(10), new ArrayList<Problem>(), 3, 0, MilestoneStatus.STUDY_NEW);
        Problem first = proxy.getNext();
        // skip drops the problem just handed out, so the next call gives another one.
        proxy.skip(first);
        assertFalse(first.equals(proxy.getNext()));
    }

    @Test
    public void equalProblemsHashAlike() {
        Problem byId = new Problem(5, "apple");
        Problem byWord = new Problem("apple");
        // Whatever equals answers for an id-built and a word-built problem with one word, the hash
        // codes must agree with it.
        assertEquals(byId.equals(byWord), byId.hashCode() == byWord.hashCode());
    }

    @Test
    public void reviewServesDueProblems() {
        RoadMap roadMap = roadMap(3);
        Problem due = roadMap.getRoadMap().get(0);
        // Score 1 with its last answer seven days back; the test expects this to count as due for
        // review.
        due.setScore(1);
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.add(Calendar.DAY_OF_MONTH, -7);
        due.setLastDoTime(weekAgo.getTime());
        List<Problem> done = new ArrayList<>();
        done.add(due);

        StrategyProxy proxy = new StrategyProxy();
        proxy.build(roadMap, done, 2, 0, null);
        assertTrue(proxy.getReviewCount() > 0);
        List<Problem> served = new ArrayList<>();
        // The cap of 20 turns keeps the loop finite even if hasNext stays true.
        while (proxy.hasNext() && served.size() < 20) {
            Problem p = proxy.getNext();
            served.add(p);
            proxy.done(p, true, 10);
        }
        assertTrue(served.contains(due));
        assertFalse(proxy.hasNext());
    }

    @Test
    public void rejectedArgumentsKeepTheOldStrategy() {
        StrategyProxy proxy = new StrategyProxy();
        assertNull(proxy.getNext());
        assertFalse(proxy.hasNext());
        assertEquals(0, proxy.getNewStudyCount());

        proxy.build(roadMap(5), new ArrayList<Problem>(), 2, 0, MilestoneStatus.STUDY_NEW);
        try {
            // A null road map and a negative new count are each refused with
            // IllegalArgumentException.
            proxy.build(null, new ArrayList<Problem>(), 2, 0, MilestoneStatus.STUDY_NEW);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            proxy.build(roadMap(5), new ArrayList<Problem>(), -1, 0, MilestoneStatus.STUDY_NEW);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // The earlier build of five problems with two new is still in force.
        assertEquals(2, proxy.getNewStudyCount());
        assertEquals("p1", proxy.getNext().getWord());
    }

    @Test
    public void doMoreNewAndDoMoreReviewStartAnotherRound() {
        StrategyProxy proxy = new StrategyProxy();
        proxy.build(roadMap(10), new ArrayList<Problem>(), 1, 0, MilestoneStatus.STUDY_NEW);
        while (proxy.hasNext()) {
            proxy.done(proxy.getNext(), true, 10);
        }

        // Once the round is done, doMoreNew(2) opens two more new problems, starting at p2 because
        // p1 was already studied.
        assertTrue(proxy.doMoreNew(2));
        assertEquals(2, proxy.getNewStudyCount());
        assertEquals("p2", proxy.getNext().getWord());

        assertTrue(proxy.doMoreReview(5));
        assertTrue(proxy.hasNext());
    }
}
