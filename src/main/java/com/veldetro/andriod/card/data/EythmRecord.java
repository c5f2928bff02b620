/*
 * Pairs a word with its meaning as two private strings that start empty and are read and replaced
 * only through the accessors.
 */
package com.veldetro.andriod.card.data;

public class EythmRecord
{
    private String strWord = "";         //單字
    private String strWordMean = "";     //單字中文解釋

    public String getStrWord()
    {
        return strWord;
    }

    public void setStrWord(String strWord)
    {
        this.strWord = strWord;
    }

    public String getStrWordMean()
    {
        return strWordMean;
    }

    public void setStrWordMean(String strWordMean)
    {
        this.strWordMean = strWordMean;
    }
}
