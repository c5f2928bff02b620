/*
 * Loads two friend messages from the local server into FriendNotificationActivity's list: a
 * request from Ann with vocab 0, and an acceptance from Bob with 2300. It checks how each row
 * shows, then taps accept twice and checks that only one accept_friend call reaches the server.
 * The reply is set before the activity is built because the list is filled from it. The test waits
 * for the items and lays the list out before reading any rows.
 */
package com.cyvofen.client.friend.activity.portrait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyvofen.client.friend.FriendFixtures;
import com.cyvofen.client.friend.R;
import com.cyvofen.online.bs_socials.BBFriendMsgType;
import com.cyvofen.online.server.LocalThriftServer;
import com.veldetro.andriod.card.testing.LocalServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FriendNotificationActivityTest extends LocalServerTest {
    @Before
    public void setUp() throws Exception {
        FriendFixtures.signIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void acceptsAFriendRequestOnceThoughTappedTwice() throws Exception {
        // The message ids are 5 and 6, and each public key is "key-" plus the name, which is what
        // the accept call is checked against.
        server.answer("get_friend_msgs", Arrays.asList(
                FriendFixtures.message(5, BBFriendMsgType.APPLY_FRIEND, "Ann", 0),
                FriendFixtures.message(6, BBFriendMsgType.ACCEPT_FRIEND, "Bob", 2300)));
        FriendNotificationActivity activity = Robolectric.buildActivity(FriendNotificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendNotificationActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.notifications);
        FriendFixtures.await(() -> list.getAdapter().getItemCount() == 2);
        // A RecyclerView binds no child rows until it is measured and laid out, so it is sized to
        // a phone screen before getChildAt is used.
        FriendFixtures.layout(list);

        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
        View ann = list.getChildAt(0);
        assertEquals("Ann", ((TextView) ann.findViewById(R.id.name)).getText().toString());
        // A vocab count of 0 shows the expected unknown text rather than a number.
        assertEquals("词汇量: 未知", ((TextView) ann.findViewById(R.id.text1)).getText().toString());
        View bob = list.getChildAt(1);
        assertEquals(activity.getString(R.string.friend_peer_accept),
                ((TextView) bob.findViewById(R.id.text1)).getText().toString());
        // An acceptance row hides its accept button as INVISIBLE, so the button still takes up its
        // space.
        assertEquals(View.INVISIBLE, bob.findViewById(R.id.accept).getVisibility());

        View accept = ann.findViewById(R.id.accept);
        accept.performClick();
        // a second tap while the answer is on its way: the button no longer takes it
        assertFalse(accept.isEnabled());
        // The raw down and up events reach the button through touch dispatch as a real tap would;
        // a disabled view performs no click for them.
        long now = SystemClock.uptimeMillis();
        accept.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        accept.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        TextView status = ann.findViewById(R.id.placeholder);
        FriendFixtures.await(() -> status.getVisibility() == View.VISIBLE);

        assertEquals(activity.getString(R.string.friend_has_added), status.getText().toString());
        assertEquals(View.INVISIBLE, accept.getVisibility());
        long accepts = server.calls().stream().filter(c -> c.method.equals("accept_friend")).count();
        assertEquals(1, accepts);
        // The last recorded call goes to "/rpc/socials" with message id 5 and Ann's key.
        LocalThriftServer.Call call = server.calls().get(server.calls().size() - 1);
        assertEquals("/rpc/socials", call.service);
        assertEquals(Arrays.asList(5L, "key-Ann"), call.args);
    }
}
