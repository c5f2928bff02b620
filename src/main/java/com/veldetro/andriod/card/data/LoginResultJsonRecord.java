/*
 * Carries the result of a login: success flag, message and type, session, account id, new-user
 * flag, review count, last sync time, and a user name and password pair. Values are stored exactly
 * as set, with no parsing or checks, and default to "", 0 or false.
 */
package com.veldetro.andriod.card.data;

/**
 * 網路json的登入回傳的結果
 */
public class LoginResultJsonRecord
{
    /**
     * Declared without a modifier, so code in the same package can change these directly.
     * iReviewCount and iLastSyncTime are public and reachable from any package.
     */
    String strMessage = "";

    String strSession = "";
    boolean bIsNewUser = false;
    int iMessageType = 0;
    int iAuthCountId = 0;
    boolean bUsccess = false;
    public int iReviewCount = 0;


    private String strUserName = "";
    private String strTryUserPassword = "";
    /**
     * An int, not a long, so any time value stored here must fit in 32 bits. The class does not
     * fix what unit it is measured in.
     */
    public int iLastSyncTime = 0;

    public boolean isbIsNewUser()
    {
        return bIsNewUser;
    }

    public void setbIsNewUser(boolean bIsNewUser)
    {
        this.bIsNewUser = bIsNewUser;
    }

    public String getStrSession()
    {
        return strSession;
    }

    public void setStrSession(String strSession)
    {
        this.strSession = strSession;
    }

    public int getiAuthCountId()
    {
        return iAuthCountId;
    }

    public void setiAuthCountId(int iAuthCountId)
    {
        this.iAuthCountId = iAuthCountId;
    }

    public String getStrMessage()
    {
        return strMessage;
    }

    public void setStrMessage(String strMessage)
    {
        this.strMessage = strMessage;
    }

    public int getiMessageType()
    {
        return iMessageType;
    }

    public void setiMessageType(int iMessageType)
    {
        this.iMessageType = iMessageType;
    }

    public boolean isbUsccess()
    {
        return bUsccess;
    }

    public void setbUsccess(boolean bUsccess)
    {
        this.bUsccess = bUsccess;
    }

    public int getiReviewCount()
    {
        return iReviewCount;
    }

    public void setiReviewCount(int iReviewCount)
    {
        this.iReviewCount = iReviewCount;
    }


    public String getStrTryUserPassword()
    {
        return strTryUserPassword;
    }

    public void setStrTryUserPassword(String strTryUserPassword)
    {
        this.strTryUserPassword = strTryUserPassword;
    }

    public String getStrUserName()
    {
        return strUserName;
    }

    public void setStrUserName(String strUserName)
    {
        this.strUserName = strUserName;
    }


    public int getiLastSyncTime()
    {
        return iLastSyncTime;
    }

    public void setiLastSyncTime(int iLastSyncTime)
    {
        this.iLastSyncTime = iLastSyncTime;
    }
}
