package com.cyvofen.gameshow.model;

/**
 * One echo of the quiz server seen as the show's models.
 */
public interface EchoDataSource {

    Topic getTopic();

    TopicStatus getTopicStatus();

    GameResult getGameResult();

    GlobalInfo getGlobalInfo();

    UserInfo getUserInfo();

    /**
     * The echo the models are read from.
     */
    Object getPayload();
}
