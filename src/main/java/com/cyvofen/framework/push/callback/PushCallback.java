/*
 * Receives a pushed payload with the name of its channel.
 */
package com.cyvofen.framework.push.callback;

/**
 * 推送消息回调：payload 为推送的透传内容，channel 为来源的推送通道（getui、xiaomi、xinge）
 */
public interface PushCallback {
    void onPushMessage(String payload, String channel);
}
