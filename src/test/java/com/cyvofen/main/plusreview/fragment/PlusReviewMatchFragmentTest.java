/*
 * Checks PlusReviewMatchFragment, the page where the user picks the cards that go with a review
 * word. It reads its test and topic from MatchTestCache. One test builds apple with two right
 * options and three other options, taps a wrong card and then both right ones. It checks the
 * marks, the sentences shown and the single result sent to MatchHost. The other test shows that
 * the page builds no view when no test is loaded. show adds the fragment and idles the main
 * looper, so posted work is done before any view is read.
 */
package com.cyvofen.main.plusreview.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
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
public class PlusReviewMatchFragmentTest {

    /** A review screen holding the match pages: it keeps the results they report. */
    public static class MatchHost extends FragmentActivity
            implements PlusReviewMatchFragment.OnFragmentInteractionListener {
        /**
         * Each result is kept as "allCorrect@index", for example "false@0".
         */
        final List<String> results = new ArrayList<>();

        @Override
        public void onFragmentDetached() {
        }

        @Override
        public void onAnswerResult(boolean allCorrect, int index) {
            results.add(allCorrect + "@" + index);
        }
    }

    @After
    public void clearCache() {
        // Clearing the cache matters for buildsNoPageWithoutALoadedTest, which needs no test left
        // from an earlier run.
        MatchTestCache.getCache().put(null, null);
    }

    private static PlusReviewMatchFragment show(MatchHost host) {
        PlusReviewMatchFragment page = PlusReviewMatchFragment.newInstance(0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /**
     * Searches the direct children of the right-card container for the card whose first TextView
     * holds word, and throws naming the word if none does.
     */
    private static ViewGroup card(View root, String word) {
        ViewGroup cards = root.findViewById(R.id.plusreview_match_right);
        for (int i = 0; i < cards.getChildCount(); i++) {
            ViewGroup card = (ViewGroup) cards.getChildAt(i);
            if (word.equals(((TextView) card.getChildAt(0)).getText().toString())) {
                return card;
            }
        }
        throw new AssertionError("no card " + word);
    }

    @Test
    public void matchesTheTwoWordsOfAReviewWordAndReportsAMistake() {
        MatchTestlib testlib = new MatchTestlib();
        MatchTestlib.Word apple = new MatchTestlib.Word(1);
        MatchTestlib.RightOption fruit = new MatchTestlib.RightOption(11, "fruit", "n. 水果");
        // The italic tags mark apple in the sentence; the text shown later has them removed.
        fruit.getArr_bing_sentences().add(new MatchTestlib.BingSentence("An <i>apple</i> is a fruit.", "苹果是一种水果。"));
        MatchTestlib.RightOption tree = new MatchTestlib.RightOption(12, "tree", "n. 树");
        tree.getArr_bing_sentences().add(new MatchTestlib.BingSentence("The <i>apple</i> tree grew.", "苹果树长大了。"));
        apple.getArr_right_options().add(fruit);
        apple.getArr_right_options().add(tree);
        apple.getArr_other_options().add(new MatchTestlib.Other(21, "car", "n. 汽车"));
        apple.getArr_other_options().add(new MatchTestlib.Other(22, "desk", "n. 书桌"));
        apple.getArr_other_options().add(new MatchTestlib.Other(23, "river", "n. 河"));
        testlib.getReview_words().add(apple);
        TopicRecord topic = new TopicRecord();
        topic.topicId = 1;
        topic.word = "apple";
        topic.wordMean = "n. 苹果";
        topic.imagePath = "apple.jpg";
        // newInstance(0) takes review word 0 and this topic from the cache.
        MatchTestCache.getCache().put(testlib, topic);

        MatchHost host = Robolectric.buildActivity(MatchHost.class).setup().get();
        View root = show(host).getView();
        assertEquals("apple", ((TextView) root.findViewById(R.id.plusreview_match_word)).getText().toString());
        // The Chinese meaning stays hidden until the word is done.
        assertEquals(View.GONE, root.findViewById(R.id.plusreview_match_cnmean).getVisibility());

        // a wrong word is marked and faded out
        ViewGroup car = card(root, "car");
        // A wrong card shows its mark in child 1 and becomes INVISIBLE, so it keeps its place in
        // the layout.
        car.performClick();
        assertEquals(View.VISIBLE, car.getChildAt(1).getVisibility());
        assertEquals(View.INVISIBLE, car.getVisibility());

        // each right word shows its sentence; the second ends the word, reported as missed once
        card(root, "fruit").performClick();
        assertEquals("An apple is a fruit.", ((TextView) root.findViewById(R.id.plusreview_match_exam_0)).getText().toString());
        assertEquals("苹果是一种水果。", ((TextView) root.findViewById(R.id.plusreview_match_cnexam_0)).getText().toString());
        // The second right card ends the word and sends one result. Because car was tapped first,
        // the result for index 0 is false.
        card(root, "tree").performClick();
        assertEquals("The apple tree grew.", ((TextView) root.findViewById(R.id.plusreview_match_exam_1)).getText().toString());
        assertEquals("[false@0]", host.results.toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.plusreview_match_cnmean).getVisibility());
        // Once the word is done, the other cards that were never tapped, such as desk, are hidden
        // as well.
        assertEquals(View.INVISIBLE, card(root, "desk").getVisibility());
    }

    @Test
    public void buildsNoPageWithoutALoadedTest() {
        MatchHost host = Robolectric.buildActivity(MatchHost.class).setup().get();
        // Nothing is put in the cache in this test, and the fragment then returns no view.
        assertNull(show(host).getView());
    }
}
