/*
 * Carries the result of an automatic first purchase: a success flag, a message and message type,
 * session and account values, a new-user flag, and the purchase token, product id and purchase
 * type. It only stores values, and setters overwrite them without checks. The defaults of "", 0
 * and false describe a result that nobody has filled in yet.
 */
package com.veldetro.andriod.card.data;

/** 網路json的處理回傳的結果(自動第一次點數的購買)
 *
 */
public class FirstHandPurchaseResultJsonRecord
{
    /**
     * These fields have no access modifier, so other classes in this package can read and write
     * them directly as well as through the accessors.
     */
    String strMessage = "";

    String strSession = "";
    boolean bIsNewUser = false;
    int iMessageType = 0;
    int iAuthCountId = 0;
    boolean bUsccess = false;

    /**
     * An int rather than a boolean, so any yes or no meaning depends on the numbers the filler
     * stores. It is 0 by default.
     */
    private int iCanPurchase = 0;
    private String strPurchaseToken = "";
    private int iProductId = 0;
    /**
     * Held as a String, unlike the int iProductId next to it.
     */
    private String strPurchaseTypeId = "";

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


    public int getiCanPurchase()
    {
        return iCanPurchase;
    }

    public void setiCanPurchase(int iCanPurchase)
    {
        this.iCanPurchase = iCanPurchase;
    }

    public String getStrPurchaseToken()
    {
        return strPurchaseToken;
    }

    public void setStrPurchaseToken(String strPurchaseToken)
    {
        this.strPurchaseToken = strPurchaseToken;
    }

    public int getiProductId()
    {
        return iProductId;
    }

    public void setiProductId(int iProductId)
    {
        this.iProductId = iProductId;
    }


    public String getStrPurchaseTypeId()
    {
        return strPurchaseTypeId;
    }

    public void setStrPurchaseTypeId(String strPurchaseTypeId)
    {
        this.strPurchaseTypeId = strPurchaseTypeId;
    }
}
