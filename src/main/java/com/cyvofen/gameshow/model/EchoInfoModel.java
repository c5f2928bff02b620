/*
 * Wraps one EchoInfo as an EchoDataSource. Each getter passes the held EchoInfo to that model
 * type's fromEchoInfo factory, so nothing is cached and every call converts again. The raw
 * EchoInfo is available both directly and as the untyped payload.
 */
package com.cyvofen.gameshow.model;

import android.support.annotation.NonNull;

import com.cyvofen.online.hero_api.EchoInfo;

public class EchoInfoModel implements EchoDataSource {
    private final EchoInfo echoInfo;

    public EchoInfoModel(@NonNull EchoInfo info) {
        this.echoInfo = info;
    }

    @Override
    public Topic getTopic() {
        return Topic.fromEchoInfo(echoInfo);
    }

    @Override
    public TopicStatus getTopicStatus() {
        return TopicStatus.fromEchoInfo(echoInfo);
    }

    @Override
    public GameResult getGameResult() {
        return GameResult.fromEchoInfo(echoInfo);
    }

    @Override
    public GlobalInfo getGlobalInfo() {
        return GlobalInfo.fromEchoInfo(echoInfo);
    }

    @Override
    public UserInfo getUserInfo() {
        return UserInfo.fromEchoInfo(echoInfo);
    }

    public EchoInfo getEchoInfo() {
        return echoInfo;
    }

    @Override
    public Object getPayload() {
        return getEchoInfo();
    }
}
