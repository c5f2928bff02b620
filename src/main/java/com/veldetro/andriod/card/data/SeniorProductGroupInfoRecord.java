/*
 * Tracks one word group: its id, its active state, whether the server allows it to produce
 * exercises, its word count and its word list. Both status setters report the first move away from
 * 0, so a caller can run one-time work only on that transition.
 */
package com.veldetro.andriod.card.data;

import java.util.ArrayList;

/** 進階版的單字群組資訊
 *
 */
public class SeniorProductGroupInfoRecord
{

    public int iGroupId = 0;    //群的id
    public int iActive = 0;     //群是否啟動
    public int iGetServerActiveStatus = 0;      //是否由server取得啟動的狀態
    public int iGroupNum = 0;       //群有幾個單字
    /**
     * Public and also replaceable through its setter. iGroupNum is stored separately and is never
     * derived from this list's size.
     */
    public ArrayList<WordGroupWordRecord> WordGroupWordRecordList = new ArrayList<WordGroupWordRecord>();


    public int getiGetServerActiveStatus()
    {
        return iGetServerActiveStatus;
    }

    /**
     * 設定成可以產生題目
     * @param _iGetServerActiveStatus 是否可以產習題的狀態
     * @return 是否為一次的 false->true ，方便後續只做一次的動作
     */
    public boolean setiGetServerActiveStatus(int _iGetServerActiveStatus)
    {
        boolean bChange = false;       //是否為一次的 false->true ，方便後續只做一次的動作
        // Stores the new value only when it differs and the current one is still 0, so once the
        // status is non-zero later calls are ignored. For example, with status 0, set(1) stores 1
        // and returns true; a later set(2) keeps 1 and returns false.
        if (iGetServerActiveStatus != _iGetServerActiveStatus)
        {
            if (iGetServerActiveStatus == 0)
            {
                bChange = true;
                iGetServerActiveStatus = _iGetServerActiveStatus;
            }
        }
        return bChange;
    }

    public int getiActive()
    {
        return iActive;
    }

    /**
     *
     * @param _iActive 啟動群的狀態
     * @return 是否為一次的 false->true ，方便後續只做一次的動作
     */
    public boolean setiActive(int _iActive)
    {
        boolean bChange = false;       //是否為一次的 false->true ，方便後續只做一次的動作

        if (iActive != _iActive)
        {

            if (iActive == 0)
            {
                bChange = true;
            }
        }
        // Unlike setiGetServerActiveStatus, this stores the new value on every call, and only the
        // returned flag depends on leaving 0. For example, 0 to 1 returns true, 1 to 0 stores 0
        // and returns false, and 0 to 1 then returns true again.
        iActive = _iActive;
        return bChange;
    }

    public int getiGroupId()
    {
        return iGroupId;
    }

    public void setiGroupId(int iGroupId)
    {
        this.iGroupId = iGroupId;
    }


    public int getiGroupNum()
    {
        return iGroupNum;
    }

    public void setiGroupNum(int iGroupNum)
    {
        this.iGroupNum = iGroupNum;
    }

    public ArrayList<WordGroupWordRecord> getWordGroupWordRecordList()
    {
        return WordGroupWordRecordList;
    }

    public void setWordGroupWordRecordList(ArrayList<WordGroupWordRecord> wordGroupWordRecordList)
    {
        WordGroupWordRecordList = wordGroupWordRecordList;
    }
}
