/*
 * Describes one scheduled notice: an id, a person count, the text, a repeat setting, a
 * first-notice minute and a date-time. The fields are private and change only through setters,
 * which store values unchecked.
 */
package com.veldetro.andriod.card.data;

/** 儲存有啟動的通知資訊
 *
 */
public class NoticeInfoRecord
{
    private int iNoticeId = 0;    //儲存通知動作的id值
    /**
     * Defaults to 1, while the other numeric fields start at 0.
     */
    private int iPerson = 1;        //代表幾人
    private String strNotice = "";
    private int iDay = 0;       //是否要週期性通知
    /**
     * Counted in minutes from 0:00, so a first notice at 7:30 is stored as 450. Nothing here
     * limits it to the 0 to 1439 range of one day.
     */
    private int iTime = 0;      //第一次通知的時間是第幾分鐘(現在為0:00開始的分鐘數)。
    private long lgDateTime = 0;      //通知的日期時間

    public int getiNoticeId()
    {
        return iNoticeId;
    }

    public void setiNoticeId(int iNoticeId)
    {
        this.iNoticeId = iNoticeId;
    }

    public int getiPerson()
    {
        return iPerson;
    }

    public void setiPerson(int iPerson)
    {
        this.iPerson = iPerson;
    }

    public String getStrNotice()
    {
        return strNotice;
    }

    public void setStrNotice(String strNotice)
    {
        this.strNotice = strNotice;
    }

    public int getiDay()
    {
        return iDay;
    }

    public void setiDay(int iDay)
    {
        this.iDay = iDay;
    }

    public int getiTime()
    {
        return iTime;
    }

    public void setiTime(int iTime)
    {
        this.iTime = iTime;
    }

    public long getLgDateTime()
    {
        return lgDateTime;
    }

    public void setLgDateTime(long lgDateTime)
    {
        this.lgDateTime = lgDateTime;
    }
}
