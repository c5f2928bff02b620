/*
 * Keeps one process-wide estimate of server time, built from the sync sample that had the shortest
 * non-negative transfer delay. getServerTime adds the client time elapsed since that sample to the
 * server time it recorded, and reset puts the estimate back on the local clock.
 */
package com.cyvofen.gameshow.video;

import com.cyvofen.client.framework.log.Logger2;

/**
 * 服务器时间测量器，使用测量中最小传输时间传输的
 * 结果作为服务器时间
 */
public class ServerTimer {
    public static final String TAG = "ServerTimer";

    private volatile long serverTime;

    private volatile long clientTime;

    private volatile long minDelay;

    private volatile long startServerTime;

    private ServerTimer() {
        reset();
    }

    private static class InstanceHolder {
        private static final ServerTimer INSTANCE = new ServerTimer();
    }

    public static ServerTimer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * A sample is kept only if its delay is non-negative and below the best so far: delays 80,
     * 120, then 40 keep 80, ignore 120 and keep 40. Minimum delay starts at Long.MAX_VALUE, so the
     * first non-negative sample is always taken.
     */
    public void syncTime(long server, long delay) {
        if (minDelay > delay && 0 <= delay) {
            final long now = System.currentTimeMillis();
            Logger2.info(TAG, "[oserver, nserver, oclient, nclient, odelay, ndelay] [%d,%d,%d,%d,%d]",
                    serverTime, server, clientTime, now, minDelay, delay);
            serverTime = server;
            clientTime = now;
            minDelay = delay;
            // Long.MAX_VALUE marks "no sample yet", so this is set once, from the first accepted
            // sample, until reset clears it.
            if (startServerTime == Long.MAX_VALUE) {
                startServerTime = serverTime;
            }
        }
    }

    public void reset() {
        serverTime = System.currentTimeMillis();
        clientTime = System.currentTimeMillis();
        minDelay = Long.MAX_VALUE;
        startServerTime = Long.MAX_VALUE;
    }

    /**
     * With serverTime 1000 recorded at clientTime 500 and the clock now at 700, the estimate is
     * 1000 + 700 - 500 = 1200.
     */
    public long getServerTime() {
        long current = System.currentTimeMillis();
        long estimated = serverTime + current - clientTime;
        Logger2.info(TAG, "[server, client, now] [%d, %d, %d]", serverTime, clientTime, current);
        return estimated;
    }

    public long getStartServerTime() {
        return startServerTime;
    }
}
