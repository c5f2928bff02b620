/*
 * Names milestone stages, each tagged with an int code from 0 to 4 that getValue returns.
 */
package com.cyvofen.client.bean;

public enum MilestoneStatus
{
    TODAY_FINISHED(0), 
    STUDY_NEW(1),
    REVIEW(2), 
    REVIEW_MORE(3), 
    STUDY_MORE(4); 

    private int value;

    private MilestoneStatus(final int v)
    {
        this.value = v;
    }

    public int getValue()
    {
        return this.value;
    }

    /**
     * Every listed status, TODAY_FINISHED included, leads to TODAY_FINISHED; a null argument
     * yields null.
     */
    public static MilestoneStatus getNextStatus(MilestoneStatus s)
    {
        return TODAY_FINISHED == s ? TODAY_FINISHED : STUDY_NEW == s ? TODAY_FINISHED : REVIEW == s ? TODAY_FINISHED : REVIEW_MORE == s ? TODAY_FINISHED : STUDY_MORE == s ? TODAY_FINISHED : null;
    }
}
