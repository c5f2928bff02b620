/*
 * Holds the problems whose score lies in [fromScore, toScore), sorted by score and then by id or
 * word, and hands them out through a cursor. The cursor counts only problems not killed, so next,
 * hasNext and size all pass over killed entries that stay in the list. remove shifts the cursor so
 * deleting an already returned problem does not make next skip one.
 */
package com.cyvofen.client.algorithm.buckit;

import com.cyvofen.client.bean.Problem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 1. 待学词不能有重复
 * 2. 分数区间为左闭右开 [fromScore, toScore)
 */
public class ScoreBucket implements Bucket {

    protected LinkedList<Problem> list = new LinkedList<>();

    protected boolean hasNext = false;

    /**
     * Index, among problems not killed, of the last one handed out; -1 means nothing has been
     * returned since the last rewind.
     */
    private int currentPos = -1;

    private String name;

    private int fromScore;

    private int toScore;

    public ScoreBucket(String name, Set<Problem> doneProblems, int fromScore, int toScore) {
        this.name = name;
        this.fromScore = fromScore;
        this.toScore = toScore;
        for (Problem p : doneProblems) {
            add(p);
        }
        rewind();
    }

    @Override
    public String toString() {
        return String.format("bucket[tp:%s name:%s sz:%d cur_pos:%d]",
                this.getClass().getSimpleName(), name, size(), currentPos);
    }

    /*
     * 检查游标之后是否还有未被kill的题目
     */
    private void checkHasMore() {
        hasNext = false;
        int idx = -1;
        for (Problem p : list) {
            if (p.isKilled()) {
                continue;
            }
            // idx is the live index of p, so any live problem past the cursor means another can be
            // returned.
            if (++idx > currentPos) {
                hasNext = true;
                break;
            }
        }
    }

    @Override
    public Problem next() {
        List<Problem> list = next(1);
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    @Override
    public boolean hasNext() {
        checkHasMore();
        return this.hasNext;
    }

    @Override
    public int size() {
        int ret = 0;
        for (Problem p : list) {
            if (p.isKilled()) {
                continue;
            }
            ret ++;
        }
        return ret;
    }

    /**
     * 将游标回到起始位置
     */
    @Override
    public void rewind() {
        this.currentPos = -1;
    }

    /**
     * 表达语义:
     *      从bucket中获取固定数目的未被kill的problems
     */
    @Override
    public List<Problem> next(int count) {
        List<Problem> ret = new ArrayList<>();
        int idx = -1;
        for (Problem p : list) {
            if (ret.size() >= count) {
                break;
            }
            if (p.isKilled()) {
                continue;
            }
            ++idx;
            if (idx > this.currentPos) {
                ret.add(p);
            }
        }
        // With live A, B, C and the cursor at -1, next(2) takes A and B, stops on the size check
        // and sets the cursor to 1; the next call returns C and sets 2; a third returns an empty
        // list. A count of 0 breaks at once and leaves the cursor at -1.
        this.currentPos = idx;

        return ret;
    }

    @Override
    public boolean remove(Problem problem) {
        int idx = -1;
        for (Problem p : list) {
            if (p.equals(problem)) {
                // idx is the number of live problems before p minus one, so the test holds when p
                // is at or before the cursor; with A, B, C and the cursor at 1, removing A or B
                // lowers it to 0 and next still returns C.
                if (!p.isKilled() && idx < currentPos) {
                    currentPos--;
                }
                break;
            }
            if (!p.isKilled()) {
                idx++;
            }
        }
        // Removes the first equal element even if the loop found none, and true is returned in
        // every case.
        list.remove(problem);
        return true;
    }

    @Override
    public boolean add(Problem problem) {
        int score = problem.getScore();
        // Out-of-range or duplicate problems are not stored, yet the list is still re-sorted and
        // true is returned.
        if (score >= fromScore && score < toScore && !list.contains(problem)) {
            list.addLast(problem);
        }

        // 按分数、id、单词排序
        Collections.sort(list, new Comparator<Problem>() {

            @Override
            public int compare(final Problem lhs, final Problem rhs) {
                if (lhs == null) {
                    return -1;
                }

                if (rhs == null) {
                    return 1;
                }

                int s1 = lhs.getScore();
                int id1 = lhs.getId();
                String w1 = lhs.getWord();
                int s2 = rhs.getScore();
                int id2 = rhs.getId();
                String w2 = rhs.getWord();

                if (s1 < s2) {
                    return -1;
                } else if (s1 > s2) {
                    return 1;
                } else {
                    // When either id is not positive the tie is broken by word ignoring case, or
                    // left equal if a word is null; Collections.sort is stable, so equal elements
                    // keep their insertion order.
                    if (id1 <= 0 || id2 <= 0) { //其中有一个不大于0
                        if (w1 != null && w2 != null) {
                            return w1.compareToIgnoreCase(w2);
                        } else {
                            return 0;
                        }
                    } else {
                        if (id1 < id2) {
                            return -1;
                        } else if (id1 > id2) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                }
            }
        });

        return true;
    }

    @Override
    public String getName() {
        return this.name;
    }

}
