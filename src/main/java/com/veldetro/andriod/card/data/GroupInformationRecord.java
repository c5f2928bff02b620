package com.veldetro.andriod.card.data;

/** 儲存有啟動的群的資訊
 * iStarts 是此分群的星數, index 是此分群在列表中的index
 */
public class GroupInformationRecord
{
    /**
     * Starts at -1 so a group whose star count was never set differs from one with zero stars.
     */
    private int iStarts = -1;     //此分群的星數
    private int index = 0;        //列表中的index位置

    public int getiStarts()
    {
        return iStarts;
    }

    public void setiStarts(int iStarts)
    {
        this.iStarts = iStarts;
    }


    public int getIndex()
    {
        return index;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }
}
