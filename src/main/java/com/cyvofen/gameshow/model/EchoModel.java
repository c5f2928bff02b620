/*
 * Wraps one EchoInfo as a game model: each getter passes the stored object to the matching type's
 * static fromEchoInfo factory on every call, and nothing is cached here.
 */
package com.cyvofen.gameshow.model;

import android.support.annotation.NonNull;

import com.cyvofen.online.hero_api.EchoInfo;

/**
 * Implements the raw GameModel type, so getSource is typed Object rather than EchoInfo.
 */
public class EchoModel implements GameModel {

    /**
     * 完整的回声信息
     */
    private final EchoInfo echoInfo;

    public EchoModel(@NonNull EchoInfo echoInfo){
        this.echoInfo = echoInfo;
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

    @Override
    public Object getSource() {
        return this.echoInfo;
    }

    /**
     * Returns the same wrapped object as getSource, but typed as EchoInfo so callers need no cast.
     */
    public EchoInfo getEchoInfo() {
        return echoInfo;
    }
}
