/*
 * Builds CircleFragment in a plain FragmentActivity. The server reports new friend messages, no
 * new feed, and one feed entry. The test checks the friend tab's red dot until that tab is opened,
 * and tab selection against the ViewPager. It then checks the friend page's feed rows and the
 * messages entry, which starts FriendNotificationActivity and clears its own dot. Replies are
 * answered before the fragment is added, and each asynchronous step is waited on with
 * FriendFixtures.await.
 */
package com.cyvofen.client.friend.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvofen.client.business.widget.RedDotImageView;
import com.cyvofen.client.friend.FriendFixtures;
import com.cyvofen.client.friend.R;
import com.cyvofen.client.friend.activity.portrait.FriendNotificationActivity;
import com.cyvofen.online.bs_socials.BBFeed;
import com.veldetro.andriod.card.testing.LocalServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CircleFragmentTest extends LocalServerTest {
    @Before
    public void setUp() throws Exception {
        FriendFixtures.signIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void marksNewFriendMessagesOnTheFriendTabUntilItIsOpened() throws Exception {
        server.answer("has_new_friend_msg", true);
        server.answer("has_new_feed", false);
        BBFeed feed = new BBFeed();
        feed.content = "Ann <b>learnt</b> 50 words";
        // mark_color is an ARGB colour held in a long, which is why the literal carries an L.
        feed.mark_color = 0xff4a90e2L;
        feed.timestamp = System.currentTimeMillis();
        server.answer("get_feeds", Collections.singletonList(feed));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CircleFragment.newInstance()).commitNow();
        View root = activity.findViewById(android.R.id.content);
        RedDotImageView friendDot = root.findViewById(R.id.tab_friend_new);
        // The dot is shown once the has_new_friend_msg reply has been handled, so the test waits
        // on the dot itself.
        FriendFixtures.await(friendDot::isRedDotShown);

        assertTrue(friendDot.isRedDotShown());
        assertTrue(root.findViewById(R.id.tab_discover_text).isSelected());
        // a tap on the tab already shown leaves the pages as they are
        root.findViewById(R.id.tab_discover).performClick();
        ViewPager pager = root.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(friendDot.isRedDotShown());

        // Opening the friend tab moves to page 1 and clears the friend tab's dot straight away.
        root.findViewById(R.id.tab_friend).performClick();
        // The friend page's views exist only after the switch, so the test waits for its feed list
        // to appear.
        FriendFixtures.await(() -> root.findViewById(R.id.feed_list) != null);
        assertEquals(1, pager.getCurrentItem());
        assertFalse(friendDot.isRedDotShown());
        assertTrue(root.findViewById(R.id.tab_friend_text).isSelected());
        assertFalse(root.findViewById(R.id.tab_discover_text).isSelected());

        // the friend page: the feed, and the messages' entry, which opens the messages
        RecyclerView feeds = root.findViewById(R.id.feed_list);
        // One feed gives two items: the feed row and a final row whose load_no_more view is
        // VISIBLE.
        FriendFixtures.await(() -> feeds.getAdapter().getItemCount() == 2);
        FriendFixtures.layout(feeds);
        // The tags in the feed content are rendered as markup, so the row's text has none of them.
        assertEquals("Ann learnt 50 words",
                ((TextView) feeds.getChildAt(0).findViewById(R.id.feed_content)).getText().toString());
        assertEquals(View.VISIBLE, feeds.getChildAt(1).findViewById(R.id.load_no_more).getVisibility());
        RedDotImageView messages = root.findViewById(R.id.feed_notification);
        assertTrue(messages.isRedDotShown());
        // The click both starts the notifications screen and hides this entry's dot.
        messages.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FriendNotificationActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(messages.isRedDotShown());
    }
}
