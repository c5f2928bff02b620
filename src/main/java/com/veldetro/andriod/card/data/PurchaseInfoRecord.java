/*
 * Describes one purchasable item: its type id, title, description, image path and price. Each
 * field is private and changes only through setters that store values without checks.
 */
package com.veldetro.andriod.card.data;

/** 儲存購買資訊
 *
 */
public class PurchaseInfoRecord
{
    /**
     * Defaults to 0 until setPurchase_type_id is called.
     */
    private int purchase_type_id = 0;   //購買的類型id
    private String strTitle = "";       //購買的題目名稱
    private String strDesc = "";        //購買的題目描述
    private String strImgPath = "";     //購買的題目圖片路徑
    /**
     * A float, so a price such as 0.1F is held only approximately, and adding several prices can
     * drift by small amounts.
     */
    private float fPrice = 0.0F;        //價格


    public int getPurchase_type_id()
    {
        return purchase_type_id;
    }

    public void setPurchase_type_id(int purchase_type_id)
    {
        this.purchase_type_id = purchase_type_id;
    }

    public String getStrTitle()
    {
        return strTitle;
    }

    public void setStrTitle(String strTitle)
    {
        this.strTitle = strTitle;
    }


    public String getStrDesc()
    {
        return strDesc;
    }

    public void setStrDesc(String strDesc)
    {
        this.strDesc = strDesc;
    }


    public String getStrImgPath()
    {
        return strImgPath;
    }

    public void setStrImgPath(String strImgPath)
    {
        this.strImgPath = strImgPath;
    }


    public float getfPrice()
    {
        return fPrice;
    }

    public void setfPrice(float fPrice)
    {
        this.fPrice = fPrice;
    }
}
