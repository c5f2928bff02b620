package com.cyvofen.client.algorithm.buckit;

import com.cyvofen.client.bean.Problem;
import com.cyvofen.client.bean.RoadMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * A view of the road map without doneProblems. remove marks a problem as done in the caller's set,
 * and add is always refused.
 */
public class NewStudyBucket implements Bucket {

    private int currentPos = -1;

    private boolean hasNext = false;

    private String name;

    private RoadMap roadMap;

    private Set<Problem> doneProblems;

    public NewStudyBucket(String name, RoadMap roadMap, Set<Problem> doneProblems) {
        this.name = name;
        this.roadMap = roadMap;
        this.doneProblems = doneProblems;
        // Probes once so that hasNext starts out right, then rewinds because the probe moved the
        // cursor.
        this.hasNext = next() != null;
        rewind();
    }

    @Override
    public String toString() {
        return String.format("bucket[tp:%s name:%s sz:%d cur_pos:%d]",
                this.getClass().getSimpleName(), name, size(), currentPos);
    }

    /**
     * 表达语义:
     *      从roadMap中跳过已做过和被kill的题目，获取固定数目的problems
     */
    @Override
    public List<Problem> next(int count) {
        List<Problem> ret = new ArrayList<>();
        // currentPos counts only entries that are neither done nor killed, so it holds only while
        // those flags stay unchanged.
        int start = this.currentPos + 1;
        int end = start + count;
        int idx = -1;

        this.hasNext = false;

        for (Problem p : roadMap.getRoadMap()) {
            if (doneProblems.contains(p) || p.isKilled()) {
                continue;
            }
            // Takes filtered indexes start to end - 1. Reaching end only records that more exist.
            // With cursor -1 and count 1, it returns index 0 and sets hasNext if index 1 exists.
            if (++idx >= start && idx <= end) {
                if (idx >= end) { //检测到就退出
                    this.hasNext = true;
                    break;
                } else {  //否则移动游标
                    ++this.currentPos;
                    ret.add(p);
                }
            }
            if (idx > end) {
                break;
            }
        }
        return ret;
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
        return this.hasNext;
    }

    @Override
    public int size() {
        // Killed problems are counted here, unlike in next.
        int ret = 0;
        for (Problem p : roadMap.getRoadMap()) {
            if (doneProblems.contains(p)) {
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

    @Override
    public boolean remove(Problem problem) {
        doneProblems.add(problem);
        return true;
    }

    @Override
    public boolean add(Problem problem) {
        //新词不用再添加
        return false;
    }

    @Override
    public String getName() {
        return this.name;
    }
}
