/*
 * Checks MatchWikiFragment, which reads its review word from the MatchTestCache singleton. The
 * page shows the word and lists each right option's sentence with the italic tags removed and the
 * tagged words coloured. The error button opens a feedback dialog, and the fragment tells its host
 * when it is attached and when the user continues. WikiHost implements the listener and records
 * each call as a string, so the order of the calls can be asserted. The cache is filled before the
 * fragment is added and is cleared after each test.
 */
package com.cyvofen.main.plusreview.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.main.plusreview.data.MatchTestCache;
import com.cyvofen.main.plusreview.data.MatchTestlib;
import com.veldetro.andriod.card.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MatchWikiFragmentTest {

    /** A review screen showing the match wiki: it keeps what the page tells it. */
    public static class WikiHost extends FragmentActivity implements MatchWikiFragment.MatchWikiListener {
        /**
         * The names of the calls, kept in the order they arrive.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void onFragmentAttached() {
            events.add("attached");
        }

        @Override
        public void onFragmentDetached() {
            events.add("detached");
        }

        @Override
        public void onContinue(Fragment fragment) {
            events.add("continue");
        }
    }

    @After
    public void clearCache() {
        // Putting nulls leaves no loaded test behind for the tests that run later.
        MatchTestCache.getCache().put(null, null);
    }

    @Test
    public void showsTheWordWithItsSentencesAndContinues() {
        MatchTestlib testlib = new MatchTestlib();
        MatchTestlib.Word apple = new MatchTestlib.Word(1);
        MatchTestlib.RightOption fruit = new MatchTestlib.RightOption(11, "fruit", "n. 水果");
        fruit.getArr_bing_sentences().add(new MatchTestlib.BingSentence("An <i>apple</i> is a <i>fruit</i>.", "苹果是一种水果。"));
        apple.getArr_right_options().add(fruit);
        testlib.getReview_words().add(apple);
        TopicRecord topic = new TopicRecord();
        topic.topicId = 1;
        topic.word = "apple";
        topic.wordMean = "n. 苹果";
        topic.imagePath = "apple.jpg";
        // The cache holds the test and the topic together; newInstance(0) then shows review word
        // 0, apple.
        MatchTestCache.getCache().put(testlib, topic);

        WikiHost host = Robolectric.buildActivity(WikiHost.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MatchWikiFragment.newInstance(0)).commitNow();
        // Idling runs any posted work before the views are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("apple", ((TextView) host.findViewById(R.id.plusreview_match_wiki_word)).getText().toString());
        RecyclerView exams = host.findViewById(R.id.plusreview_match_wiki_exams);
        // Measuring and laying out the list by hand at 480 by 800 makes it create its item views,
        // so child 0 can be read.
        exams.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        exams.layout(0, 0, 480, 800);
        ViewGroup item = (ViewGroup) exams.getChildAt(0);
        TextView sentence = (TextView) item.getChildAt(0);
        // the tags are dropped and both tagged words are coloured
        assertEquals("An apple is a fruit.", sentence.getText().toString());
        Spanned spanned = (Spanned) sentence.getText();
        ForegroundColorSpan[] spans = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        // The spans start at offsets in the text without tags: "An " puts apple at 3, and "An
        // apple is a " puts fruit at 14.
        assertEquals(3, spanned.getSpanStart(spans[0]));
        assertEquals(14, spanned.getSpanStart(spans[1]));
        assertEquals("苹果是一种水果。", ((TextView) item.getChildAt(1)).getText().toString());

        // reporting an error opens the feedback dialog; continuing tells the screen
        host.findViewById(R.id.plusreview_match_wiki_notify_err).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is found by its fragment tag "feedback".
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("feedback"));
        host.findViewById(R.id.plusreview_match_wiki_continue).performClick();
        // The error button sends nothing to the host, and the fragment is never removed here, so
        // only attached and continue are recorded.
        assertEquals("[attached, continue]", host.events.toString());
    }
}
