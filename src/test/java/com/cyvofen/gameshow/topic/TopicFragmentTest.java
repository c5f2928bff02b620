/*
 * Shows TopicFragment for a two-option question with a new TopicStatus. It checks that the
 * fragment lays out the order, question and online count, hides unused option rows, and locks the
 * other options once one is chosen.
 */
package com.cyvofen.gameshow.topic;

import android.view.View;
import android.widget.TextView;

import com.cyvofen.gameshow.R;
import com.cyvofen.gameshow.Screens;
import com.cyvofen.gameshow.ShowServer;
import com.cyvofen.gameshow.model.Topic;
import com.cyvofen.gameshow.model.TopicStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TopicFragmentTest {

    @Before
    public void setUp() throws Exception {
        new ShowServer();
    }

    /**
     * There are only two options, so option_2 and the rows after it have nothing to show.
     */
    private static Topic topic() {
        Topic topic = new Topic();
        topic.order = 4;
        topic.question = "鲁尔工业区位于哪个国家？";
        topic.options = Arrays.asList(new Topic.Option(), new Topic.Option());
        topic.options.get(0).index = 1;
        topic.options.get(0).text = "德国";
        topic.options.get(1).index = 2;
        topic.options.get(1).text = "法国";
        return topic;
    }

    @Test
    public void takesOneAnswerWhileTheQuestionIsOpen() {
        // The value 321 becomes the online count shown as text.
        TopicFragment fragment = TopicFragment.newInstance(topic(), new TopicStatus(), 321, 0);
        Screens.host(fragment);
        View root = fragment.getView();
        // The order 4 and the question are joined as "4. " followed by the question.
        assertEquals("4. 鲁尔工业区位于哪个国家？", ((TextView) root.findViewById(R.id.question)).getText().toString());
        assertEquals("321", ((TextView) root.findViewById(R.id.total_online)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.option_2).getVisibility());

        View first = root.findViewById(R.id.option_0);
        first.performClick();
        // One click both selects the chosen row and makes the other rows unclickable, so a second
        // answer cannot be given.
        assertTrue(first.isSelected());
        assertFalse(root.findViewById(R.id.option_1).isClickable());
    }
}
