/*
 * Tests WordWikiActivity, which fetches a word by topic id from the resource service and shows its
 * word, meanings, plural form and sentences. start goes through the public starter and checks that
 * the screen reached RESUMED. The first test checks the rendered fields and the request, then
 * shows that back first folds the extra sentences and only a second back finishes. The second test
 * shows the error view for topic 0 without any request, and for an unanswered topic it shows the
 * error and then succeeds on retry once the reply exists.
 */
package com.cyvofen.main.wikiv2.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.cyvofen.online.resource_api.MeanInfo;
import com.cyvofen.online.resource_api.SentenceInfo;
import com.cyvofen.online.resource_api.TopicResourceV2;
import com.cyvofen.online.resource_api.VariantInfo;
import com.cyvofen.online.resource_api.WordBasicInfo;
import com.cyvofen.online.resource_api.WordDictV2;
import com.cyvofen.online.server.LocalThriftServer;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.testing.LocalServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WordWikiActivityTest extends LocalServerTest {
    /**
     * Going through WordWikiActivity.start checks that the intent it builds can launch the screen.
     */
    private ActivityController<WordWikiActivity> start(int topicId) {
        // the callers start it from their screen
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WordWikiActivity.start(caller, topicId);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<WordWikiActivity> controller = Robolectric.buildActivity(WordWikiActivity.class, intent).setup();
        assertEquals(Lifecycle.State.RESUMED, controller.get().getLifecycle().getCurrentState());
        return controller;
    }

    @Test
    public void showsTheWordFromTheResourceServiceAndFoldsSentencesOnBack() {
        server.answer("get_topic_resource_v2", resource());
        WordWikiActivity activity = start(101).get();
        View content = activity.findViewById(R.id.wiki_content);
        // The content view stays hidden until the reply arrives, so its visibility marks the end
        // of loading.
        waitFor(() -> content.getVisibility() == View.VISIBLE);

        assertEquals("apple", ((TextView) activity.findViewById(R.id.wiki_word)).getText().toString());
        // Each meaning is rendered as "type meaning", and the two are joined by a newline in the
        // order they are listed.
        assertEquals("n. 苹果\nn. 苹果树", ((TextView) activity.findViewById(R.id.wiki_meaning)).getText().toString());
        LinearLayout deforms = activity.findViewById(R.id.wiki_deforms);
        // The plural form "apples" from variant_info shows as the first deform row.
        assertEquals("复数  apples", ((TextView) deforms.getChildAt(0)).getText().toString());
        LocalThriftServer.Call call = server.calls().get(0);
        assertEquals("/rpc/resource_api", call.service);
        // This screen sends 101, 0, 1, while the lookup wiki page sends 101, 0, 0 for the same
        // topic.
        assertEquals(Arrays.asList(101, 0, 1), call.args);

        // one sentence shows; "more sentences" opens the second, back folds it before leaving
        LinearLayout sentences = activity.findViewById(R.id.wiki_sentences);
        // Only the first sentence is visible at first; the second starts as GONE.
        assertEquals(View.GONE, sentences.getChildAt(1).getVisibility());
        activity.findViewById(R.id.wiki_more_sentences).performClick();
        assertEquals(View.VISIBLE, sentences.getChildAt(1).getVisibility());
        // The first back folds the expanded sentence and does not finish the screen.
        activity.onBackPressed();
        assertEquals(View.GONE, sentences.getChildAt(1).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noWordOrNoAnswerShowsTheRetry() {
        // topic 0 names no word: nothing is asked
        WordWikiActivity activity = start(0).get();
        // With no id there is no request to wait for, so one short idle is enough for the error
        // view to show.
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wiki_error).getVisibility());
        assertTrue(server.calls().isEmpty());

        // the server knows no such word; a retry asks again and shows it once it is there
        activity = start(102).get();
        View error = activity.findViewById(R.id.wiki_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        server.answer("get_topic_resource_v2", resource());
        error.performClick();
        View content = activity.findViewById(R.id.wiki_content);
        waitFor(() -> content.getVisibility() == View.VISIBLE);
        // One failed call and one retry make exactly two server calls.
        assertEquals(2, server.calls().size());
    }

    private static TopicResourceV2 resource() {
        WordBasicInfo info = new WordBasicInfo();
        info.topic_id = 101;
        info.word = "apple";
        info.accent_usa = "/ˈæpl/";
        WordDictV2 dict = new WordDictV2();
        dict.word_basic_info = info;
        dict.variant_info = new VariantInfo();
        dict.variant_info.pl = "apples";
        // The mean ids 1 and 2 are what each sentence's chn_mean_id refers to.
        dict.chn_means = Arrays.asList(mean(1, "n.", "苹果"), mean(2, "n.", "苹果树"));
        dict.sentences = Arrays.asList(sentence(1, "I ate an apple.", "我吃了一个苹果。"),
                sentence(2, "The apple tree blooms.", "苹果树开花了。"));
        return new TopicResourceV2(dict, null, null);
    }

    private static MeanInfo mean(long id, String type, String mean) {
        MeanInfo info = new MeanInfo();
        info.id = id;
        info.topic_id = 101;
        info.mean_type = type;
        info.mean = mean;
        return info;
    }

    /**
     * Links the sentence to a meaning by that meaning's id.
     */
    private static SentenceInfo sentence(long meanId, String sentence, String translation) {
        SentenceInfo info = new SentenceInfo();
        info.chn_mean_id = meanId;
        info.sentence = sentence;
        info.sentence_trans = translation;
        return info;
    }

    /**
     * Moves the main looper's clock forward 50 ms, running the tasks that fall due in that time.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Unlike the shared helper, this one fails with "timed out" after 20 s, idling 50 ms and
     * sleeping 20 ms between checks.
     */
    private static void waitFor(java.util.function.Supplier<Boolean> condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.get()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
