/*
 * Runs two console test programs and checks pieces of what they print. run swaps System.out for a
 * buffer while the program runs and puts the old stream back in a finally block, so a failing
 * program does not leave output captured for later tests.
 */
package com.cyvofen.client.algorithm;

import static org.junit.Assert.assertTrue;

import com.cyvofen.client.test.GraceStrategyTest;
import com.cyvofen.client.test.StrategyProxyTest;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ConsoleProgramsTest {

    private static String run(Runnable main) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            main.run();
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    @Test
    public void strategyProxyTestPrintsTheNewSequence() {
        String printed = run(() -> {
            try {
                StrategyProxyTest.main(new String[0]);
            } catch (Exception e) {
                // Any exception from main is rethrown as an AssertionError, which a Runnable may
                // throw, so it fails the test.
                throw new AssertionError(e);
            }
        });
        // Only the start of the output and a few markers are checked, not the whole printout.
        assertTrue(printed.startsWith("get 36,0|p[id:1 w:p1"));
        assertTrue(printed.contains("|p[id:36 w:p36"));
        assertTrue(printed.contains("milestone changed from [StudyNewMilestone] to [TodayFinishedMilestone]"));
    }

    @Test
    public void graceStrategyTestPrintsTheReviewSequenceWithBuckets() {
        String printed = run(() -> {
            try {
                GraceStrategyTest.main(new String[0]);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(printed.startsWith("get 36,0|p[id:2 w:p2"));
        assertTrue(printed.contains("bucket[tp:ScoreBucket name:score_4 sz:1"));
        assertTrue(printed.contains("to [TodayFinishedMilestone]"));
    }
}
