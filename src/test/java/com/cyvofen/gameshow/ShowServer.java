package com.cyvofen.gameshow;

import android.animation.ValueAnimator;
import android.os.Looper;

import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.thrift.DnsConfig;
import com.cyvofen.online.bcz_system_api.BczSystemInfos;
import com.cyvofen.online.hero_api.HeroServer;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.Callable;

import rx.schedulers.Schedulers;


import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the tests: the quiz server's replacement on this machine, the app's host setting pointed
 * at it, and a signed-in player.
 */
public final class ShowServer {

    public final HeroServer hero = new HeroServer();

    public ShowServer start() throws Exception {
        // animations end at once instead of running the looper's clock to their end
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);

        BczSystemInfos infos = new BczSystemInfos();
        infos.other_dns = new HashMap<>();
        infos.other_dns.put("hero", Collections.singletonList(hero.start()));
        DnsConfig.getInstance().applyServerInfos(infos);
        ActivityGuard.getInstance().setSystemInfos(infos);

        UserRecord user = new UserRecord();
        user.setToken("token-42");
        user.setNickName("小明");
        ActivityGuard.getInstance().setCurrentUser(user);
        return this;
    }

    /**
     * Stops the server, and the show's heartbeat with it: a heartbeat a test left running would
     * reach whatever server the next test points the app at.
     */
    public void stop() {
        Schedulers.shutdown();
        Schedulers.start();
        hero.stop();
    }

    /**
     * Lets the main looper run (its clock ten times as fast as the real one, which the heartbeat
     * and the server go by) until the condition holds.
     */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }
}
