/*
 * Holds one word entry for display: its id, the word, its meaning, an example sentence, the
 * sentence's translation and a digest of it. All fields are public and also have accessors, so
 * direct writes and setters change the same values, and nothing is validated.
 */
package com.veldetro.andriod.card.data;

/** 練習單字書的單字顯示訊息
 *
 */
public class OneWordFriendInfo
{
    /**
     * Starts at 0, so an entry whose id was never set reads as 0.
     */
    public int iTopicWordId = 0;            //單字的id
    public String strWord = "";             //單字
    public String strWordMeanCn = "";       //單字中文解釋
    public String strSentence = "";         //例句
    public String strSentenceTrans = "";    //例句的翻譯
    public String strdigest_sentence = "";  //例句的摘要

    public int getiTopicWordId()
    {
        return iTopicWordId;
    }

    public void setiTopicWordId(int iTopicWordId)
    {
        this.iTopicWordId = iTopicWordId;
    }

    public String getStrWord()
    {
        return strWord;
    }

    public void setStrWord(String strWord)
    {
        this.strWord = strWord;
    }

    public String getStrWordMeanCn()
    {
        return strWordMeanCn;
    }

    public void setStrWordMeanCn(String strWordMeanCn)
    {
        this.strWordMeanCn = strWordMeanCn;
    }

    public String getStrSentence()
    {
        return strSentence;
    }

    public void setStrSentence(String strSentence)
    {
        this.strSentence = strSentence;
    }

    public String getStrSentenceTrans()
    {
        return strSentenceTrans;
    }

    public void setStrSentenceTrans(String strSentenceTrans)
    {
        this.strSentenceTrans = strSentenceTrans;
    }

    public String getStrdigest_sentence()
    {
        return strdigest_sentence;
    }

    /**
     * Stores the string as given. Passing null replaces the "" default, so readers may then see
     * null. Every setter here behaves the same way.
     */
    public void setStrdigest_sentence(String strdigest_sentence)
    {
        this.strdigest_sentence = strdigest_sentence;
    }
}
