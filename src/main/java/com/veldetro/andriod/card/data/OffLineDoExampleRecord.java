/*
 * Records one exercise answered offline: its id, when it was finished and how many wrong answers
 * it took.
 */
package com.veldetro.andriod.card.data;

/** 離線完成的作答記錄
 */
public class OffLineDoExampleRecord
{
    /**
     * Package-private with no initializers, so all three start at Java's default of 0 until set.
     */
    int topicId;            //題目id
    long dateTime;          //答完題目時的時間
    int errorCount;         //答題錯誤的次數

    public int getTopicId()
    {
        return topicId;
    }

    public void setTopicId(int topicId)
    {
        this.topicId = topicId;
    }

    public long getDateTime()
    {
        return dateTime;
    }

    public void setDateTime(long dateTime)
    {
        this.dateTime = dateTime;
    }

    public int getErrorCount()
    {
        return errorCount;
    }

    public void setErrorCount(int errorCount)
    {
        this.errorCount = errorCount;
    }
}
