package com.cyvofen.gameshow.model;

/**
 * S is the type of the raw source that getSource returns.
 */
public interface GameModel<S> {
    /**
     * 获得题目信息
     *
     * @return 题目信息
     */
    Topic getTopic();

    /**
     * 题目状态
     *
     * @return 获得题目的状态
     */
    TopicStatus getTopicStatus();

    /**
     * 游戏结果。
     *
     * @return 游戏结果
     */
    GameResult getGameResult();

    /**
     * 全局信息
     *
     * @return 全局信息
     */
    GlobalInfo getGlobalInfo();

    /**
     * 玩家信息
     *
     * @return 玩家信息
     */
    UserInfo getUserInfo();

    /**
     * 获得原始数据源
     */
    S getSource();
}
