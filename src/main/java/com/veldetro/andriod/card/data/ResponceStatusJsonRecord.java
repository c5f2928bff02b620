/*
 * Holds the result of a request that returns no session: a success flag, a message and a message
 * type, which default to false, "" and 0.
 */
package com.veldetro.andriod.card.data;

/** 網路json的處理回傳的結果(無session回傳做使用，一般其他的http get/post 存取)
 *
 */
public class ResponceStatusJsonRecord
{
    /**
     * Package-private, so classes in this package can set these without going through the setters.
     */
    String strMessage = "";
    int iMessageType = 0;
    boolean bUsccess = false;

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

}
