/*
 * Holds everything one vocabulary exercise needs: the word, its meanings and phonetics, up to two
 * example sentences with translations and highlight words, paths to images, video and audio, and
 * flags about its resource files. The class has no logic of its own. Each getter returns its field
 * and each setter overwrites it, with no validation, trimming or copying. Many fields are public
 * and also have accessors, so a direct write and a setter call change the same state, while the
 * private fields can be reached only through their accessors. Strings start as "" and booleans as
 * false, except the deformation-image flag, so a new record reads as empty rather than null until
 * something fills it.
 */
package com.veldetro.andriod.card.data;

import java.util.HashMap;

/**
 * 儲存 Example 結構
 * 測試用的題目結構
 * 待完成的題目結構
 *
 */
public class ExampleRecord
{
    /**
     * Starts at -1 rather than 0, so a record whose id was never assigned reads as -1. Because the
     * field is public, code may assign it directly as well as through setExampleID.
     */
    public  int exampleID = -1;



    /**
     * 題目形式
     *      0 = 一般單字
     */
    public int examplePattern = 0;

    /**
     *  單字名稱
     */
    public String strWord = "";
    /**
     *  單字例句(提示)
     */
    public String strSentence = "";

    /**
     * These media fields hold paths or links as plain strings. Nothing in this class checks that a
     * referenced file exists or that a string is well formed.
     */
    public String strWordVideo = "";    //題型的影片
    public String strSentenceVideo = "";    //例句的解釋影片

    public String strSentence2Video = "";    //第二例句的解釋影片

    public String strExplainAudio = "";    //語音題目

    //單字解釋
    public   String strExplain = "";

    /**
     * 單字的縮圖檔路徑
     */
    public String strThumbImagePath = "";

    //題型
    public   String strImagePath = "";


    //單字/片語衍生詞分析
    public   String strWordRootAnalysis = "";

    //單字音標
    public   String strPhonetic = "";

    //單字中文解釋
    public   String strWordMean = "";

    /**
     * This field and the private ones after it have no direct access from outside, so they are
     * read and written only through their getter and setter pairs.
     */
    private String word_variants = ""; //單字變化

    //Options的選項問題
    private   String strAttrOptions = "";

    private String strMeanEn = "";

    /**
     *  例句關鍵字
     */
    private String strExampleKeyword = "";

    private String strExampleKeywordWordVariants = "";

    /**
     * 單字的字根字源
     */
    private String strWordEtyma = "";




    /**
     * 單字的字根字源在維基百科上面的文章名字
     */
    private String strWordEtymaInWiki = "";


    /**
     * 單字的變型圖
     */
    private String strDeformationImg = "";

    /**
     * 單字的變型圖的說明
     */
    private String deformation_desc = "";

    /**
     * 例句翻譯
     */
    private String strSentenceTrans = "";

    /**
     * Stored as an opaque string. The class sets and returns it without looking at its value.
     */
    private String strUpdateFlag = "";

    /**
     * A long that defaults to 0. The class applies no unit or clock to it and only keeps what
     * setLgUpdateTime is given.
     */
    private long lgUpdateTime = 0;

    /**
     * Created with each record, so getPropertyHashMap on a fresh record never returns null.
     * setPropertyHashMap can replace this map, including with null.
     */
    private HashMap<String, String> propertyHashMap = new HashMap<String, String>();

    /**
     * Defaults to false. Like the other public flags, it can be set directly or through its
     * setter, and both touch the same field.
     */
    public boolean bDownloadResFileError = false;

    public String strWordMeanReslut = "";

    public boolean bUpdateResource = false;

    /**
     * This is the only boolean here that starts true, so until something sets it to false the
     * record reports the deformation image file as present.
     */
    public boolean bbDeformationImageFileExist = true;  //變型圖檔案是否存在

    /**
     * The second-sentence fields mirror the first: strSentence2, strSentence2Trans,
     * strSentence2_word_highlight and strSentence2Video parallel strSentence, strSentenceTrans,
     * strSentence_word_highlight and strSentenceVideo.
     */
    public String strSentence2 = "";
    public String strSentence2Trans = "";
    public String strSentence_word_highlight = "";   //要highlight的字
    public String strExam_info = "";   //例句的情境說明
    public String strSentence2_word_highlight = "";   //要highlight的字 ... 第二句
    /**
     * Kept as a String rather than a boolean, so any yes or no reading depends on the text the
     * caller stores.
     */
    public String strSimilarLight = "";  //是否為形似字
    public String strImageOptionPath = ""; //題目image Option的圖片路徑或連結....


    public String strWordDesc = "";         //單字/片語的描述
    public String strWordType = "";         //單字的類型

    /// 是否其所有的資源都下載完成(連音檔也都OK)
    public boolean bDownloadFinish = false;

    /// 單字的高音質音檔是否存在
    public boolean bWordRadioHighQualityFileIsExist = false;
    /// 單字的低音質音檔是否存在
    public boolean bWordRadioLowQualityFileIsExist = false;

    /// 是否提供半速播放音檔功能
    public boolean bWordRadioHalfTimeAudio = false;


    public int getExamplePattern()
    {
        return examplePattern;
    }

    public void setExamplePattern(int examplePattern)
    {
        this.examplePattern = examplePattern;
    }


    public int getExampleID()
    {
        return exampleID;
    }

    public void setExampleID(int exampleID)
    {
        this.exampleID = exampleID;
    }


    public String getStrWord()
    {
        return strWord;
    }

    /**
     * Stores the reference exactly as given. Passing null replaces the "" default, and getStrWord
     * then returns null. The same holds for every String setter in this class.
     */
    public void setStrWord(String strWord)
    {
        this.strWord = strWord;
    }

    public String getStrSentence()
    {
        return strSentence;
    }

    public void setStrSentence(String strSentence)
    {
        this.strSentence = strSentence;
    }

    public String getStrWordVideo()
    {
        return strWordVideo;
    }

    public void setStrWordVideo(String strWordVideo)
    {
        this.strWordVideo = strWordVideo;
    }


    public String getStrSentenceVideo()
    {
        return strSentenceVideo;
    }

    public void setStrSentenceVideo(String strSentenceVideo)
    {
        this.strSentenceVideo = strSentenceVideo;
    }

    public String getStrThumbImagePath()
    {
        return strThumbImagePath;
    }

    public void setStrThumbImagePath(String strThumbImagePath)
    {
        this.strThumbImagePath = strThumbImagePath;
    }

    public String getStrImagePath()
    {
        return strImagePath;
    }

    public void setStrImagePath(String strImagePath)
    {
        this.strImagePath = strImagePath;
    }

    public String getStrWordRootAnalysis()
    {
        return strWordRootAnalysis;
    }

    public void setStrWordRootAnalysis(String strWordRootAnalysis)
    {
        this.strWordRootAnalysis = strWordRootAnalysis;
    }

    public String getStrWordMean()
    {
        return strWordMean;
    }

    public void setStrWordMean(String strWordMean)
    {
        this.strWordMean = strWordMean;
    }


    public String getStrPhonetic()
    {
        return strPhonetic;
    }

    public void setStrPhonetic(String strPhonetic)
    {
        this.strPhonetic = strPhonetic;
    }

    public String getStrExplain()
    {
        return strExplain;
    }

    public void setStrExplain(String strExplain)
    {
        this.strExplain = strExplain;
    }


    public String getStrExplainAudio()
    {
        return strExplainAudio;
    }

    public void setStrExplainAudio(String strExplainAudio)
    {
        this.strExplainAudio = strExplainAudio;
    }


    public String getStrSentence2Video()
    {
        return strSentence2Video;
    }

    public void setStrSentence2Video(String strSentence2Video)
    {
        this.strSentence2Video = strSentence2Video;
    }


    public String getStrExampleKeywordWordVariants()
    {
        return strExampleKeywordWordVariants;
    }

    public void setStrExampleKeywordWordVariants(String strExampleKeywordWordVariants)
    {
        this.strExampleKeywordWordVariants = strExampleKeywordWordVariants;
    }


    public void refreshWordEtyma()
    {

    }

    public String getStrWordEtymaInWiki()
    {
        return strWordEtymaInWiki;
    }

    public void setStrWordEtymaInWiki(String strWordEtymaInWiki)
    {
        this.strWordEtymaInWiki = strWordEtymaInWiki;
    }


    public String getStrSentenceTrans()
    {
        return strSentenceTrans;
    }

    public void setStrSentenceTrans(String strSentenceTrans)
    {
        this.strSentenceTrans = strSentenceTrans;
    }

    public String getDeformation_desc()
    {
        return deformation_desc;
    }

    public void setDeformation_desc(String deformation_desc)
    {
        this.deformation_desc = deformation_desc;
    }

    public String getStrWordEtyma()
    {
        return strWordEtyma;
    }

    public void setStrWordEtyma(String strWordEtyma)
    {
        this.strWordEtyma = strWordEtyma;
    }

    public String getStrDeformationImg()
    {
        return strDeformationImg;
    }

    public void setStrDeformationImg(String strDeformationImg)
    {
        this.strDeformationImg = strDeformationImg;
    }

    public String getStrMeanEn()
    {
        return strMeanEn;
    }

    public void setStrMeanEn(String strMeanEn)
    {
        this.strMeanEn = strMeanEn;
    }

    public String getStrUpdateFlag()
    {
        return strUpdateFlag;
    }

    public void setStrUpdateFlag(String strUpdateFlag)
    {
        this.strUpdateFlag = strUpdateFlag;
    }

    public String getStrExampleKeyword()
    {
        return strExampleKeyword;
    }

    public void setStrExampleKeyword(String strExampleKeyword)
    {
        this.strExampleKeyword = strExampleKeyword;
    }

    public long getLgUpdateTime()
    {
        return lgUpdateTime;
    }

    public void setLgUpdateTime(long lgUpdateTime)
    {
        this.lgUpdateTime = lgUpdateTime;
    }

    /**
     * Returns the map itself, not a copy. Entries the caller adds or removes are seen by this
     * record and by anyone else holding the same map.
     */
    public HashMap<String, String> getPropertyHashMap()
    {
        return propertyHashMap;
    }

    /**
     * Keeps the given reference, so the caller and this record share one map afterwards. Passing
     * null makes getPropertyHashMap return null.
     */
    public void setPropertyHashMap(HashMap<String, String> propertyHashMap)
    {
        this.propertyHashMap = propertyHashMap;
    }

    public String getStrAttrOptions()
    {
        return strAttrOptions;
    }

    public void setStrAttrOptions(String strAttrOptions)
    {
        this.strAttrOptions = strAttrOptions;
    }

    public String getWord_variants()
    {
        return word_variants;
    }

    public void setWord_variants(String word_variants)
    {
        this.word_variants = word_variants;
    }



    /**
     * Reads the public field, so it also reflects writes made without the setter.
     */
    public boolean isbDownloadResFileError()
    {
        return bDownloadResFileError;
    }

    public void setbDownloadResFileError(boolean bDownloadResFileError)
    {
        this.bDownloadResFileError = bDownloadResFileError;
    }

    public String getStrWordMeanReslut()
    {
        return strWordMeanReslut;
    }

    public void setStrWordMeanReslut(String strWordMeanReslut)
    {
        this.strWordMeanReslut = strWordMeanReslut;
    }

    public boolean isbUpdateResource()
    {
        return bUpdateResource;
    }

    public void setbUpdateResource(boolean bUpdateResource)
    {
        this.bUpdateResource = bUpdateResource;
    }

    /**
     * Returns true on a new record because of the field's default, even if no image was ever
     * checked.
     */
    public boolean isBbDeformationImageFileExist()
    {
        return bbDeformationImageFileExist;
    }

    public void setBbDeformationImageFileExist(boolean bbDeformationImageFileExist)
    {
        this.bbDeformationImageFileExist = bbDeformationImageFileExist;
    }

    public String getStrSentence2()
    {
        return strSentence2;
    }

    public void setStrSentence2(String strSentence2)
    {
        this.strSentence2 = strSentence2;
    }

    public String getStrSentence2Trans()
    {
        return strSentence2Trans;
    }

    public void setStrSentence2Trans(String strSentence2Trans)
    {
        this.strSentence2Trans = strSentence2Trans;
    }

    public String getStrSimilarLight()
    {
        return strSimilarLight;
    }

    public void setStrSimilarLight(String strSimilarLight)
    {
        this.strSimilarLight = strSimilarLight;
    }

    public String getStrExam_info()
    {
        return strExam_info;
    }

    public void setStrExam_info(String strExam_info)
    {
        this.strExam_info = strExam_info;
    }

    public String getStrSentence_word_highlight()
    {
        return strSentence_word_highlight;
    }

    public void setStrSentence_word_highlight(String strSentence_word_highlight)
    {
        this.strSentence_word_highlight = strSentence_word_highlight;
    }


    public String getStrSentence2_word_highlight()
    {
        return strSentence2_word_highlight;
    }

    public void setStrSentence2_word_highlight(String strSentence2_word_highlight)
    {
        this.strSentence2_word_highlight = strSentence2_word_highlight;
    }


    public String getStrImageOptionPath()
    {
        return strImageOptionPath;
    }

    public void setStrImageOptionPath(String strImageOptionPath)
    {
        this.strImageOptionPath = strImageOptionPath;
    }

    /**
     * bDownloadFinish is a separate field from the two audio-file flags, and setting one never
     * updates the others. The caller must keep them consistent.
     */
    public boolean isbDownloadFinish()
    {
        return bDownloadFinish;
    }

    public void setbDownloadFinish(boolean bDownloadFinish)
    {
        this.bDownloadFinish = bDownloadFinish;
    }


    public boolean isbWordRadioHighQualityFileIsExist()
    {
        return bWordRadioHighQualityFileIsExist;
    }

    /**
     * The high-quality and low-quality flags are independent fields, so both, one or neither can
     * be true at the same time.
     */
    public void setbWordRadioHighQualityFileIsExist(boolean bWordRadioHighQualityFileIsExist)
    {
        this.bWordRadioHighQualityFileIsExist = bWordRadioHighQualityFileIsExist;
    }


    public boolean isbWordRadioLowQualityFileIsExist()
    {
        return bWordRadioLowQualityFileIsExist;
    }

    public void setbWordRadioLowQualityFileIsExist(boolean bWordRadioLowQualityFileIsExist)
    {
        this.bWordRadioLowQualityFileIsExist = bWordRadioLowQualityFileIsExist;
    }

    public String getStrWordType()
    {
        return strWordType;
    }

    public void setStrWordType(String strWordType)
    {
        this.strWordType = strWordType;
    }


    public String getStrWordDesc()
    {
        return strWordDesc;
    }

    public void setStrWordDesc(String strWordDesc)
    {
        this.strWordDesc = strWordDesc;
    }

    public boolean isbWordRadioHalfTimeAudio()
    {
        return bWordRadioHalfTimeAudio;
    }

    public void setbWordRadioHalfTimeAudio(boolean bWordRadioHalfTimeAudio)
    {
        this.bWordRadioHalfTimeAudio = bWordRadioHalfTimeAudio;
    }
}
