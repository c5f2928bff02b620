/*
 * Builds DiscoveryFragment with one discovery app and two nav-tab banners from the local server.
 * It checks that the list has four rows: a hero item first, the PK entry second and the server's
 * app last. Tapping that app opens BczWebActivity with its URL and clears its new-item dot. The
 * banner helper sets the time window that decides which banner counts as current.
 */
package com.cyvofen.client.friend.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvofen.client.business.rx.BczNavTabInfos;
import com.cyvofen.client.business.webview.ui.BczWebActivity;
import com.cyvofen.client.business.widget.RedDotImageView;
import com.cyvofen.client.friend.FriendFixtures;
import com.cyvofen.client.friend.R;
import com.cyvofen.online.bs_socials.BBDiscoveryApp;
import com.veldetro.andriod.card.testing.LocalServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryFragmentTest extends LocalServerTest {
    @Before
    public void setUp() throws Exception {
        FriendFixtures.signIn(RuntimeEnvironment.getApplication());
    }

    /**
     * Both times are epoch milliseconds. The banner counts as current while now lies between
     * show_time and disappear_time.
     */
    private static BczNavTabInfos.BczNavInfo banner(long showTime, long disappearTime) {
        BczNavTabInfos.BczNavInfo info = new BczNavTabInfos.BczNavInfo();
        info.tab = "circle_banner";
        info.show_time = showTime;
        info.disappear_time = disappearTime;
        return info;
    }

    @Test
    public void listsTheEntriesUnderTheCurrentBannerAndOpensTheServersEntry() throws Exception {
        BBDiscoveryApp daily = new BBDiscoveryApp();
        daily.title = "每日一句";
        daily.subtitle = "one sentence a day";
        // The URL is built on server.url(), so the entry's address points at the local server.
        daily.url = server.url() + "/daily";
        daily.stat_tag = "daily";
        daily.has_new = true;
        server.answer("get_discovery_apps", Collections.singletonList(daily));
        long now = System.currentTimeMillis();
        // a banner whose time is over is passed over for the one showing now
        server.answer("get_nav_tab_infos", Arrays.asList(banner(now - 7200_000, now - 3600_000),
                banner(now - 3600_000, now + 3600_000)));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new DiscoveryFragment()).commitNow();
        RecyclerView list = activity.findViewById(R.id.app_list);
        // The app list is filled asynchronously, so the test waits for its four items before
        // laying it out to bind rows.
        FriendFixtures.await(() -> list.getAdapter().getItemCount() == 4);
        FriendFixtures.layout(list);

        assertEquals(4, list.getAdapter().getItemCount());
        assertNotNull(list.getChildAt(0).findViewById(R.id.hero_item));
        assertEquals(activity.getString(R.string.friend_discovery_pk),
                ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());
        View entry = list.getChildAt(3);
        assertEquals("每日一句", ((TextView) entry.findViewById(R.id.title)).getText().toString());
        assertTrue(((RedDotImageView) entry.findViewById(R.id.new_tag)).isRedDotShown());

        entry.findViewById(R.id.item).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BczWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(daily.url, started.getStringExtra("default_url"));
        // Laying the list out again rebinds the row, so the cleared dot can be read from the fresh
        // child.
        FriendFixtures.layout(list);
        assertFalse(((RedDotImageView) list.getChildAt(3).findViewById(R.id.new_tag)).isRedDotShown());
    }
}
