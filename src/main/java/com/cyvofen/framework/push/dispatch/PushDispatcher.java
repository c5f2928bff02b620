/*
 * A single shared dispatcher fans each incoming message out to every registered callback, on the
 * caller's thread. The copy-on-write list lets callbacks be added or removed while a dispatch is
 * iterating.
 */
package com.cyvofen.framework.push.dispatch;

import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.framework.push.callback.PushCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 把各推送通道收到的消息分发给已添加的回调；stop 后不再分发，直到再次添加回调
 */
public class PushDispatcher {
    private static final String TAG = "PushDispatcher";
    private static final PushDispatcher INSTANCE = new PushDispatcher();

    private final List<PushCallback> callbacks = new CopyOnWriteArrayList<>();
    private volatile boolean stopped;

    public static PushDispatcher getInstance() {
        return INSTANCE;
    }

    public void addCallback(PushCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        // Any add call re-enables dispatch, even one passing null or an already registered
        // callback.
        stopped = false;
    }

    public void removeCallback(PushCallback callback) {
        callbacks.remove(callback);
    }

    public void stop() {
        stopped = true;
        // Stop also drops all callbacks, so they must be added again after a restart.
        callbacks.clear();
    }

    public void dispatch(String payload, String channel) {
        if (stopped) {
            Logger2.info(TAG, "stopped, drop %s message", channel);
            return;
        }
        for (PushCallback callback : callbacks) {
            callback.onPushMessage(payload, channel);
        }
    }
}
