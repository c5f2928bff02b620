/*
 * Tests the data manager's heartbeat against the local quiz server. Init starts pinging, the
 * status and topic streams emit only when the server's state changes, and deinit stops the pings.
 * Asking for a stream before init throws. The manager is a singleton, so tearDown deinitialises it
 * before stopping the server, keeping one test's heartbeat away from the next test's server.
 */
package com.cyvofen.gameshow.data;

import com.cyvofen.gameshow.ShowServer;
import com.cyvofen.gameshow.model.EchoDataSource;
import com.cyvofen.online.hero_api.SysStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class GameShowDataMgrTest {

    private ShowServer server;

    @Before
    public void setUp() throws Exception {
        server = new ShowServer().start();
    }

    @After
    public void tearDown() {
        GameShowDataMgr.getInstance().deinit();
        server.stop();
    }

    @Test
    public void followsTheServerFromStatusChangesOnly() throws Exception {
        long now = System.currentTimeMillis();
        server.hero.countDown(now + 60000, now + 60000);
        GameShowDataMgr data = GameShowDataMgr.getInstance();
        data.init();
        // Copy-on-write lists, because the subscribers may add from another thread than the test
        // thread that reads them.
        final List<SysStatus> statuses = new CopyOnWriteArrayList<>();
        final List<EchoDataSource> topics = new CopyOnWriteArrayList<>();
        Subscription s1 = data.sysStatus().subscribe(statuses::add);
        Subscription s2 = data.topic().subscribe(topics::add);

        ShowServer.waitFor("the count down", () -> !statuses.isEmpty());
        now = System.currentTimeMillis();
        server.hero.ask(1, "鲁尔工业区位于哪个国家？", Arrays.asList("德国", "法国"), 1, now + 100, now + 10000);
        ShowServer.waitFor("the question", () -> topics.size() == 1);
        // Six pings give the heartbeat several chances to repeat the same status and question.
        ShowServer.waitFor("more heartbeats", () -> server.hero.getPings() >= 6);

        // the same question on every heartbeat comes once, with its text decoded
        assertEquals(Arrays.asList(SysStatus.COUNT_DOWN, SysStatus.START), statuses);
        assertEquals(1, topics.size());
        assertEquals("鲁尔工业区位于哪个国家？", topics.get(0).getTopic().question);
        // Option index 1 of [德国, 法国] is 法国, with the text decoded as sent.
        assertEquals("法国", topics.get(0).getTopic().options.get(1).text);
        // Not late, since both count-down times lie ahead.
        assertFalse(data.isLate());
        s1.unsubscribe();
        s2.unsubscribe();
    }

    @Test
    public void aStoppedHeartbeatPingsNoMore() throws Exception {
        GameShowDataMgr data = GameShowDataMgr.getInstance();
        data.init();
        ShowServer.waitFor("a heartbeat", () -> server.hero.getPings() >= 2);
        data.deinit();
        int pings = server.hero.getPings();
        // 2.5 seconds of real time, during which the ping count must not move.
        Thread.sleep(2500);
        assertEquals(pings, server.hero.getPings());
    }

    @Test(expected = RuntimeException.class)
    public void refusesStreamsBeforeInit() {
        // Deinitialises first, so a manager another test left initialised cannot hide the
        // exception.
        GameShowDataMgr.getInstance().deinit();
        GameShowDataMgr.getInstance().topic();
    }
}
