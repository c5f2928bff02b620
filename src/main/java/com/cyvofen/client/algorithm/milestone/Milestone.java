/*
 * Contract for one session's queue of problems: callers read upcoming problems with getNext,
 * report each answer through done, hide or restore problems with skip and notSkip, and remove or
 * restore them entirely with kill and cancelKill.
 */
package com.cyvofen.client.algorithm.milestone;

import com.cyvofen.client.bean.Problem;

import java.util.List;

public interface Milestone {

    /**
     * 得到下一个待学词
     */
    public Problem getNext();

    /**
     * 得到下一组待学词
     */
    public List<Problem> getNext(int fromN, int count);

    /**
     * 是否有后续的待学词
     */
    public boolean hasNext();

    /**
     * 标记某个problem已经做完
     */
    public Problem done(Problem p, boolean correct, long useTime);

    /**
     * 使某道题目不被排除
     */
    public void notSkip(Problem p);

    /**
     * 将问题加入到skipSet中
     */
    public void skip(Problem p);

    /**
     * 得到当前milestone还剩余的复习测试单词数量
     */
    public int getReviewCount();

    /**
     * 得到当前milestone还剩余的新词数量
     */
    public int getNewStudyCount();

    /**
     * 完全移除此单词
     */
    public void kill(Problem p);

    /**
     * 恢复被完全移除的单词
     */
    public void cancelKill(Problem p);
}
