package com.veldetro.andriod.card.data;

import java.util.ArrayList;

/** NoticeInfoRecord 的設定值
 */
public class NoticeInfoRecordSetting
{
    /**
     * Starts empty. Being a public field, the list can be changed or replaced directly by any
     * caller.
     */
    public ArrayList<NoticeInfoRecord> noticeInfoRecordList = new ArrayList<NoticeInfoRecord>();    //放置 NoticeInfoRecord ，有啟動的通知放置處
    public boolean bOpenAlarm = false;      //是否開啟通知的功能設定值
    public long setDateTime = 0;        //設定完成時間
}
