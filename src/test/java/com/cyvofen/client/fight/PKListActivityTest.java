/*
 * Tests PKListActivity. When PkEnterManager knows no ranked season, the activity finishes and
 * opens PKEntryActivity; when a season is running, it lists it. The test first starts the activity
 * with nothing known and checks the immediate finish. It then queues a get_rank_pk_address reply
 * for a season running from a day ago to six days ahead, refreshes PkEnterManager and waits until
 * it reports being in the period. Finally it starts the list again and checks the date-range text
 * and where each entry leads.
 */
package com.cyvofen.client.fight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cyvofen.client.fight.util.PkEnterManager;
import com.cyvofen.online.pk_api.RankPkEntry;
import com.veldetro.andriod.card.testing.LocalServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PKListActivityTest extends LocalServerTest {
    private static PKListActivity start() {
        return Robolectric.buildActivity(PKListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PKListActivity.class)).setup().get();
    }

    @Test
    public void listsTheRankedPkOfTheSeasonAndOpensTheNormalOne() throws Exception {
        // no season known yet: the normal PK opens at once
        PKListActivity outside = start();
        assertTrue(outside.isFinishing());
        assertEquals(PKEntryActivity.class.getName(),
                shadowOf(outside).getNextStartedActivity().getComponent().getClassName());

        // The season starts a day back and ends six days on, so the current moment falls inside it
        // on whatever day the test runs.
        Calendar begin = Calendar.getInstance();
        begin.add(Calendar.DAY_OF_MONTH, -1);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 6);
        server.answer("get_rank_pk_address", new RankPkEntry("http://pk.example/rank",
                begin.getTimeInMillis(), end.getTimeInMillis()));
        // refresh makes the manager request the queued address; the await then polls isInPkPeriod
        // until the reply has been applied.
        PkEnterManager.getInstance().refresh();
        FightFixtures.await(() -> PkEnterManager.getInstance().isInPkPeriod());

        PKListActivity activity = start();
        // Calendar.MONTH is zero-based, hence the +1: month index 2 is written as "3". Each end is
        // shown as month.day, and the two are joined by " - ".
        String period = (begin.get(Calendar.MONTH) + 1) + "." + begin.get(Calendar.DAY_OF_MONTH) + " - "
                + (end.get(Calendar.MONTH) + 1) + "." + end.get(Calendar.DAY_OF_MONTH);
        assertEquals(period, ((TextView) activity.findViewById(R.id.time)).getText().toString());
        activity.findViewById(R.id.normal_pk).performClick();
        assertEquals(PKEntryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.rank_pk).performClick();
        // The rank entry's Intent is matched by its URI text, which must contain the host from the
        // queued reply.
        assertTrue(shadowOf(activity).getNextStartedActivity().toUri(0).contains("pk.example"));
    }
}
