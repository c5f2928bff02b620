package com.cyvofen.client.bean;

/**
 * The score buckets of the old strategy: bucket n holds the problems whose score is n.
 */
public enum BucketID
{
    ID_0(0),
    ID_1(1),
    ID_2(2),
    ID_3(3),
    ID_4(4),
    ID_5(5),
    ID_6(6),
    ID_7(7),
    ID_8(8),
    ID_9(9);

    private int value;

    private BucketID(final int v)
    {
        this.value = v;
    }

    public int getValue()
    {
        return this.value;
    }
}
