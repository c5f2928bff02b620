/*
 * Contract for a named collection of problems read through a cursor: next and hasNext walk only
 * problems not killed, rewind returns the cursor to the start, and size counts what remains.
 */
package com.cyvofen.client.algorithm.buckit;

import com.cyvofen.client.bean.Problem;

import java.util.List;

public interface Bucket {

    public boolean add(Problem problem);

    public boolean remove(Problem problem);

    public List<Problem> next(int count);

    /**
     * 获得下一个未被kill的题目
     */
    public Problem next();

    /**
     * 是否有下一个未被kill的题目
     */
    public boolean hasNext();

    /**
     * 将游标回到起始位置
     */
    public void rewind();

    /**
     * 返回当前空间大小
     */
    public int size();

    public String getName();

}
