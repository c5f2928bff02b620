/*
 * Holds a general request result as a success flag, a message and a numeric message type. It has
 * the same three fields and accessors as ResponceStatusJsonRecord, but neither class extends the
 * other.
 */
package com.veldetro.andriod.card.data;

/** 網路json的處理回傳的結果
 *
 */
public class ResultJsonRecord
{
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
