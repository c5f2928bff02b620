/*
 * Holds the state of one quiz item in a word-learning flow. That state covers the target word and
 * its ExampleRecord, the distractor records, the on-screen option list with the indexes of its
 * correct entries, tip counters, timing and error counts, and word-friend and word-VS comparison
 * data. Option building is a two-step sequence that callers keep in order. First,
 * produceStrSelectAnswerList fills strSelectAnswerList by type_hint, putting the correct entry
 * first so iAnswer starts at 0. Then refreshOptionSequence shuffles that list and moves the answer
 * indexes with it. refreshShortPhraseExample, copy and copyForWordFriend each rebuild the source
 * data and then run both steps, while addOtherAnswerThumbImagePath resolves distractor pictures
 * against local storage and reports those still missing.
 */
package com.veldetro.andriod.card.data;

import android.text.TextUtils;

import com.cyvofen.client.bean.Problem;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class OneProblemInfoRecord 
{
	/**
	 * Identifier of the word this item tests; refreshShortPhraseExample matches it against
	 * ExampleRecord.getExampleID to choose exampleRecord.
	 */
	private int topic_id = 0;
	/**
	 * Numeric code that selects the option layout and the tip rules in produceStrSelectAnswerList,
	 * and the matching rule in getErrorWordVsTopicId and the image lookups. For example, 1 and 7
	 * give picture options, 10, 61, 64 and 68 give words, and codes missing from the switch give
	 * meanings.
	 */
	private int type_hint = 0;						//题型
	private int default_type_hint = 0;				//题型
	private int is_new_word_topic = 0;				//1:这个是新词, 0：这个不是新词
	/**
	 * Read by produceStrSelectAnswerList for code 1: when true the word status stays 1 instead of
	 * becoming 2.
	 */
	private boolean is_review_word = false;			//是否是复习时添加显示用
	/**
	 * Set by produceStrSelectAnswerList to 1 for every rebuilt item except codes 62 and 66, then
	 * lowered to 0 for code 7 or raised to 2 for code 1 outside review.
	 */
	private int iExampleWordStatus = 0;	//当前有没有已经学习了该单词了
	
	private long lgUpdateTime = 0;
	public boolean bHavePinYeFinish = false;
	private String strWord = "";
	private String strWordMean = "";
	private int iWordListErrorCount = 0;

	private int word_count_to_review = 0;			//复习的话需要单词个数
	private int word_count_of_no = 0;				//总共的单词序号

	private boolean bUnLearnWordListNeedZhan = false;
	private boolean bDisplayWordListMeanCn = false;
	/**
	 * Both copy methods force this and bWaitBitmapDownload to false regardless of the source
	 * record.
	 */
	private boolean bDataNeedUpdate = true;			//用来记录图标，thumb等图片是否需要更新
	private boolean bWaitBitmapDownload = false;	
	private String strUpdateFlag = "";
	
	/**
	 * Source of the correct option and of the tip texts; may be null, in which case the option
	 * list holds only distractors and no tip is counted for codes 1, 2, 7, 10 and 11.
	 */
	private ExampleRecord exampleRecord = null;
	private ArrayList<WordMeanRecord> wordMeanRecordList = null;
	private ArrayList<WordMeanRecord> englishWordMeanRecordList = null;
	private ArrayList<String> wordPhonetic = null;
	/**
	 * Index into strSelectAnswerList of the main correct option; produceStrSelectAnswerList sets
	 * it to 0 and refreshOptionSequence moves it along with the shuffle.
	 */
	public int iAnswer = 0;			//正确选项的序号
	/**
	 * Indexes of further correct options, -1 when unused. Only codes 65 and 80 set them during
	 * option building, and refreshOptionSequence backs up an extra answer only when its index is
	 * above 0.
	 */
	public int iAnswer2 = -1;		//另一个正确选项的序号
	public int iAnswer3 = -1;
	public int iAnswer4 = -1;
	/**
	 * Option texts shown to the user: image paths, words or meanings depending on type_hint. It is
	 * rebuilt in place, so every holder of this list object sees each rebuild.
	 */
	public ArrayList<String> strSelectAnswerList = new ArrayList<String>();
	public HashMap<String, String> strSelectAnswerWordAndPhoneticMap = new HashMap<String, String>();
	/**
	 * Pictures kept parallel to strSelectAnswerList only for code 65; cleared on every rebuild and
	 * not reordered by refreshOptionSequence.
	 */
	public ArrayList<String> strWordImageList = new ArrayList<String>();
	/**
	 * Distractor records; the first three feed the option list, and for code 65 the first four
	 * form the whole option set.
	 */
	private ArrayList<RandomProblemInfoRecord> randomProblemInfoRecordList = new ArrayList<RandomProblemInfoRecord>();
	
	
	
	/**
	 * Tips already used; produceStrSelectAnswerList writes it directly for codes 1, 2, 7, 10, 11
	 * and 60, which bypasses the completion check in setiTipsCount.
	 */
	public int iTipsCount = 0;      	//已经获得提示了
	/**
	 * Set true by produceStrSelectAnswerList when the word's etyma splits into more than one part
	 * for codes 1 and 2; nothing in this class clears it.
	 */
	public boolean bDisplayEtymaAnmi = false;	//词根拆分动画
	/**
	 * Number of tips available, recomputed per code in produceStrSelectAnswerList from which
	 * ExampleRecord texts are non-empty.
	 */
	public int iMaxTipsCount = 0;       //提示的最大个数
	/**
	 * Set true by setiTipsCount once the used count equals iMaxTipsCount; it returns to false only
	 * through an explicit setter call or a copy from a source holding false.
	 */
	public boolean bUseAllTipSFinish = false;  //是否已经光了所有的提示

	/**
	 * Elapsed time for this item as stored by callers; both copy methods take it verbatim from the
	 * source.
	 */
	private int iDoExampleTimer = 0;		//题目开始经过了多少时间,这里统计题目的时间
	private boolean bDoZhan = false;
	private boolean bGetTips = false;
	private boolean bReview = false;
	private boolean bDoFinish = false;
	private int iCurExampleDoErrorCount = 0;	//当前示例错了几次

	//这里用于激励 每日一句
	private String strWisdomSentence = "The supreme happiness of life is the conviction that we are loved.";
	/**
	 * Together with the sentence above and strWisdomUser, this forms the default motivational
	 * text; both copy methods overwrite all three from the source record.
	 */
	private String strWisdomSentenceMean = "生活中最大的幸福是坚信有人爱我们。";
	private String strWisdomUser = "Victor Hugo";
	private String strImageUrl = "";
	private boolean bHaveAd = false;
	private String strLinkUrl = "";

	private int iDoErrorTimes = 0;			//做错了几次了
	private int iDoneTimes = 0;				//做过几次了
	public boolean bShowWordDiscriminateExplain = false;	//知识点详解
	public ArrayList<String> strWordDialogueList = new ArrayList<String>();	//单词听说里面的对话列表
	public boolean bFirstGroup = false;
	public boolean bSelectOnePicFromFourPicIsRight = false;	//一图选四图用户选择的还图标的对错
	public String strPreExampleWord = "";
	public String strPreExampleWordMean = "";

	public String strNextImagePath = "";
	public int iGroupId = 0;
	public boolean is_do_example = true;
	//短语听力需要的字段
	public String strRandom = "";
	/**
	 * strRandom holds comma-separated topic ids and strRandomAnswer holds option texts separated
	 * by |; refreshShortPhraseExample turns both into distractor records.
	 */
	public String strRandomAnswer = "";
	//提示直接给每个题目提示
	public String strTips = "";
	public int iCurProblemInAllProblemPos = 0;
	private boolean bIsCurGroupLast = false;
	private boolean bIsCurGroupFirst = false;

	public boolean bDisplayWordYinbiao = false;
	public boolean bVoiceTTSControlClose = false;
	public boolean bNewLearnWordRadioWrod = false;
	public boolean bPianweiToAddJialiangtingButton = false;

	/**
	 * Word-friend options: correct entries and wrong entries. Code 80 takes the first two of the
	 * correct list and the first three of the wrong list, and the word-friend lookups below search
	 * them by word text.
	 */
	public ArrayList<OneWordFriendInfo> rightWordFriendInfo = new ArrayList<OneWordFriendInfo>();
	public ArrayList<OneWordFriendInfo> errorWordFriendInfo = new ArrayList<OneWordFriendInfo>();
	public String strErrorWordFriendWordIdList = "";

	public ArrayList<WordVSInfoCompare> WordVSInfoCompareList = new ArrayList<WordVSInfoCompare>();
	public ArrayList<Integer> WordVsInfoAddTopicIdList = new ArrayList<Integer>();			//统计当前wordVS新增的wordid
	/**
	 * Example records added for word-VS comparison; getErrorWordVsTopicId reports a chosen
	 * distractor only when its topic id appears here.
	 */
	public ArrayList<ExampleRecord> WordVsAddExampleRecordList = new ArrayList<ExampleRecord>();
	/**
	 * Last result of getErrorWordVsTopicId, -1 when the chosen option is not one of the listed
	 * comparison words.
	 */
	public int iSelectErrorTopicId = -1;

	public Problem Problem1 = null;
	public boolean bRadioSkipCurIndex = false;
	public boolean bRadioLearnCurIndex = false;

	public int getTopic_id() {
		return topic_id;
	}
	public void setTopic_id(int topic_id) {
		this.topic_id = topic_id;
	}
	public int getType_hint() {
		return type_hint;
	}
	public void setType_hint(int type_hint) {
		this.type_hint = type_hint;
	}
	public int getDefault_type_hint() {
		return default_type_hint;
	}
	public void setDefault_type_hint(int default_type_hint) {
		this.default_type_hint = default_type_hint;
	}
	public boolean isIs_review_word() {
		return is_review_word;
	}
	public void setIs_review_word(boolean is_review_word) {
		this.is_review_word = is_review_word;
	}
	public int getIs_new_word_topic() {
		return is_new_word_topic;
	}
	public void setIs_new_word_topic(int is_new_word_topic) {
		this.is_new_word_topic = is_new_word_topic;
	}
	
	public long getLgUpdateTime() {
		return lgUpdateTime;
	}
	public void setLgUpdateTime(long lgUpdateTime) {
		this.lgUpdateTime = lgUpdateTime;
	}
	public int getiExampleWordStatus() {
		return iExampleWordStatus;
	}
	public void setiExampleWordStatus(int iExampleWordStatus) {
		this.iExampleWordStatus = iExampleWordStatus;
	}
	public int getWord_count_to_review() {
		return word_count_to_review;
	}
	public void setWord_count_to_review(int word_count_to_review) {
		this.word_count_to_review = word_count_to_review;
	}
	public int getWord_count_of_no() {
		return word_count_of_no;
	}
	public void setWord_count_of_no(int word_count_of_no) {
		this.word_count_of_no = word_count_of_no;
	}
	public String getStrWord() {
		return strWord;
	}
	public void setStrWord(String strWord) {
		this.strWord = strWord;
	}
	public String getStrWordMean() {
		return strWordMean;
	}
	public void setStrWordMean(String strWordMean) {
		this.strWordMean = strWordMean;
	}
	public int getiWordListErrorCount() {
		return iWordListErrorCount;
	}
	public void setiWordListErrorCount(int iWordListErrorCount) {
		this.iWordListErrorCount = iWordListErrorCount;
	}
	public boolean isbDisplayWordListMeanCn() {
		return bDisplayWordListMeanCn;
	}
	public void setbDisplayWordListMeanCn(boolean bDisplayWordListMeanCn) {
		this.bDisplayWordListMeanCn = bDisplayWordListMeanCn;
	}
	public boolean isbUnLearnWordListNeedZhan() {
		return bUnLearnWordListNeedZhan;
	}
	public void setbUnLearnWordListNeedZhan(boolean bUnLearnWordListNeedZhan) {
		this.bUnLearnWordListNeedZhan = bUnLearnWordListNeedZhan;
	}
	public boolean isbWaitBitmapDownload() {
		return bWaitBitmapDownload;
	}
	public void setbWaitBitmapDownload(boolean bWaitBitmapDownload) {
		this.bWaitBitmapDownload = bWaitBitmapDownload;
	}
	public boolean isbDataNeedUpdate() {
		return bDataNeedUpdate;
	}
	public void setbDataNeedUpdate(boolean bDataNeedUpdate) {
		this.bDataNeedUpdate = bDataNeedUpdate;
	}
	public String getStrUpdateFlag() {
		return strUpdateFlag;
	}
	public void setStrUpdateFlag(String strUpdateFlag) {
		this.strUpdateFlag = strUpdateFlag;
	}
	public ArrayList<WordMeanRecord> getEnglishWordMeanRecordList() {
		return englishWordMeanRecordList;
	}
	public void setEnglishWordMeanRecordList(ArrayList<WordMeanRecord> englishWordMeanRecordList) {
		this.englishWordMeanRecordList = englishWordMeanRecordList;
	}

	public ArrayList<String> getWordPhonetic() {
		return wordPhonetic;
	}
	public void setWordPhonetic(ArrayList<String> wordPhonetic) {
		this.wordPhonetic = wordPhonetic;
	}
	public ArrayList<WordMeanRecord> getWordMeanRecordList() {
		return wordMeanRecordList;
	}
	public void setWordMeanRecordList(ArrayList<WordMeanRecord> wordMeanRecordList) {
		this.wordMeanRecordList = wordMeanRecordList;
	}
	

	

	public ExampleRecord getExampleRecord() {
		return exampleRecord;
	}
	public void setExampleRecord(ExampleRecord exampleRecord) {
		this.exampleRecord = exampleRecord;
	}
	public int getiAnswer2() {
		return iAnswer2;
	}
	public void setiAnswer2(int iAnswer2) {
		this.iAnswer2 = iAnswer2;
	}
	public int getiAnswer() {
		return iAnswer;
	}
	public void setiAnswer(int iAnswer) {
		this.iAnswer = iAnswer;
	}
	public ArrayList<String> getStrSelectAnswerList() {
		return strSelectAnswerList;
	}
	public void setStrSelectAnswerList(ArrayList<String> strSelectAnswerList) {
		this.strSelectAnswerList = strSelectAnswerList;
	}
	
	
	public ArrayList<String> getStrWordImageList() {
		return strWordImageList;
	}
	public void setStrWordImageList(ArrayList<String> strWordImageList) {
		this.strWordImageList = strWordImageList;
	}

	public ArrayList<RandomProblemInfoRecord> getRandomProblemInfoRecordList() {
		return randomProblemInfoRecordList;
	}
	public void setRandomProblemInfoRecordList(
			ArrayList<RandomProblemInfoRecord> randomProblemInfoRecordList) {
		this.randomProblemInfoRecordList = randomProblemInfoRecordList;
	}
	
	public boolean isbUseAllTipSFinish() {
		return bUseAllTipSFinish;
	}
	public void setbUseAllTipSFinish(boolean bUseAllTipSFinish) {
		this.bUseAllTipSFinish = bUseAllTipSFinish;
	}
	public int getiMaxTipsCount() {
		return iMaxTipsCount;
	}
	public void setiMaxTipsCount(int iMaxTipsCount) {
		this.iMaxTipsCount = iMaxTipsCount;
	}
	public int getiTipsCount() {
		return iTipsCount;
	}
	/**
	 * Stores the count and flips bUseAllTipSFinish to true when it equals iMaxTipsCount, for
	 * example maximum 2 and count 2. A count that differs from the maximum leaves the flag as it
	 * was, and the flag is never set false here.
	 */
	public void setiTipsCount(int iTipsCount) {
		this.iTipsCount = iTipsCount;
		if (iTipsCount == this.iMaxTipsCount) {
			setbUseAllTipSFinish(true);
		}
	}
	/**
	 * Rebuilds the option list from exampleRecord and randomProblemInfoRecordList according to
	 * type_hint, then recomputes the tip budget for codes 1, 2, 7, 10, 11 and 60. Code 62 only
	 * refreshes the dialogue list, and code 66 changes nothing, so both keep their earlier options
	 * and answer indexes.
	 */
	public void produceStrSelectAnswerList() {
		if (type_hint == 62) {
			// Code 62 shows the tip text as its single dialogue line; an empty tip leaves the
			// dialogue list empty.
			strWordDialogueList.clear();
			if(!TextUtils.isEmpty(strTips))
			{
				strWordDialogueList.add(strTips);
			}
		} 
		else if (type_hint != 66 && randomProblemInfoRecordList.size() >= 0) {


			// Reset before refilling because the layouts that use exampleRecord add the correct
			// entry first, at index 0.
			iAnswer = 0;
			strSelectAnswerList.clear();
			strWordImageList.clear();
			iExampleWordStatus = 1;
			switch (type_hint) {
			case 1:
			case 7:
			{
				// Picture options: correct picture first, then up to three distractor pictures,
				// giving at most four options; with exampleRecord null the list starts with a
				// distractor.
				if (exampleRecord != null) {
					strSelectAnswerList.add(exampleRecord.getStrImagePath());
				}
				if(randomProblemInfoRecordList.size() > 0)
				{
					strSelectAnswerList.add(randomProblemInfoRecordList.get(0).getImageFile());
				}
				if(randomProblemInfoRecordList.size() > 1)
				{
					strSelectAnswerList.add(randomProblemInfoRecordList.get(1).getImageFile());
				}
				if(randomProblemInfoRecordList.size() > 2)
				{
					strSelectAnswerList.add(randomProblemInfoRecordList.get(2).getImageFile());
				}
				// Code 7 marks the word status 0; code 1 marks it 2 only outside review, otherwise
				// the 1 set above stays.
				if (type_hint == 7)
				{
					iExampleWordStatus = 0;
				}
				else if (!isIs_review_word()) 
				{
					iExampleWordStatus = 2;
				}
			}
				break;

			case 59:
			case 67:
			{
				// Same picture layout as codes 1 and 7, but the word status stays at 1.
				if (exampleRecord != null) {
					strSelectAnswerList.add(exampleRecord.getStrImagePath());
				}
				if(randomProblemInfoRecordList.size() > 0)
				{
					strSelectAnswerList.add(randomProblemInfoRecordList.get(0).getImageFile());
				}
				if(randomProblemInfoRecordList.size() > 1)
				{
					strSelectAnswerList.add(randomProblemInfoRecordList.get(1).getImageFile());
				}
				if(randomProblemInfoRecordList.size() > 2)
				{
					strSelectAnswerList.add(randomProblemInfoRecordList.get(2).getImageFile());
				}
				break;
			}
			
			case 61:
			case 64:
			case 68:
			{
				// Word options: the target word first, then up to three distractor words.
				if (exampleRecord != null) {
					strSelectAnswerList.add(exampleRecord.getStrWord());
				}
				if(randomProblemInfoRecordList.size() > 0)
				{
					strSelectAnswerList.add(randomProblemInfoRecordList.get(0).getWord());
				}
				if(randomProblemInfoRecordList.size() > 1)
				{
					strSelectAnswerList.add(randomProblemInfoRecordList.get(1).getWord());
				}
				if(randomProblemInfoRecordList.size() > 2)
				{
					strSelectAnswerList.add(randomProblemInfoRecordList.get(2).getWord());
				}
				break;
			}
			
			case 65:
			{
				// All entries come from the distractor list and each one is correct, so the
				// answers take indexes 0 to 3 in the order they are added, with strWordImageList
				// holding the matching pictures at the same positions. Answer indexes for entries
				// that are absent keep whatever values they had before this call.
				if(randomProblemInfoRecordList.size() > 0)
				{
					strSelectAnswerList.add(randomProblemInfoRecordList.get(0).getWord());
					strWordImageList.add(randomProblemInfoRecordList.get(0).getImageFile());
					iAnswer = 0;
				}
				if(randomProblemInfoRecordList.size() > 1)
				{
					strSelectAnswerList.add(randomProblemInfoRecordList.get(1).getWord());
					strWordImageList.add(randomProblemInfoRecordList.get(1).getImageFile());
					iAnswer2 = 1;
				}
				if(randomProblemInfoRecordList.size() > 2)
				{
					strSelectAnswerList.add(randomProblemInfoRecordList.get(2).getWord());
					strWordImageList.add(randomProblemInfoRecordList.get(2).getImageFile());
					iAnswer3 = 2;
				}
				if(randomProblemInfoRecordList.size() > 3)
				{
					strSelectAnswerList.add(randomProblemInfoRecordList.get(3).getWord());
					strWordImageList.add(randomProblemInfoRecordList.get(3).getImageFile());
					iAnswer4 = 3;
				}
				break;
			}
			
			case 10: {
				// Word options laid out as for codes 61, 64 and 68; this code differs only in the
				// tip budget computed below.
				if (exampleRecord != null) {
					strSelectAnswerList.add(exampleRecord.getStrWord());
				}
				if(randomProblemInfoRecordList.size() > 0)
				{
					strSelectAnswerList.add(randomProblemInfoRecordList.get(0).getWord());

				}
				if(randomProblemInfoRecordList.size() > 1)
				{
					strSelectAnswerList.add(randomProblemInfoRecordList.get(1).getWord());

				}
				if(randomProblemInfoRecordList.size() > 2)
				{
					strSelectAnswerList.add(randomProblemInfoRecordList.get(2).getWord());

				}
				break;
			}
			
			case 80:
			{
				// Word-friend layout: two correct words at indexes 0 and 1, then three wrong
				// words. Each group is added only when its list is long enough; otherwise that
				// whole group is left out.
				if(getRightWordFriendInfo().size() >= 2)
				{
					strSelectAnswerList.add(getRightWordFriendInfo().get(0).getStrWord());
					strSelectAnswerList.add(getRightWordFriendInfo().get(1).getStrWord());
					iAnswer = 0;
					iAnswer2 = 1;
				}
				
				if(getErrorWordFriendInfo().size() >= 3)
				{
					strSelectAnswerList.add(getErrorWordFriendInfo().get(0).getStrWord());
					strSelectAnswerList.add(getErrorWordFriendInfo().get(1).getStrWord());
					strSelectAnswerList.add(getErrorWordFriendInfo().get(2).getStrWord());
				}
				break;
			}
			
			default:
			{
				// Any other code shows meanings: the target's meaning first, then the Chinese
				// meanings of up to three distractors.
				if (exampleRecord != null) {
					strSelectAnswerList.add(exampleRecord.getStrWordMean());
				}
				if(randomProblemInfoRecordList.size() > 0)
				{
					strSelectAnswerList.add(randomProblemInfoRecordList.get(0).getMeanCn());
				}
				if(randomProblemInfoRecordList.size() > 1)
				{
					strSelectAnswerList.add(randomProblemInfoRecordList.get(1).getMeanCn());
				}
				if(randomProblemInfoRecordList.size() > 2)
				{
					strSelectAnswerList.add(randomProblemInfoRecordList.get(2).getMeanCn());
				}
				break;
			}
			}

			// Tip budget per code, where each check counts one non-empty text on exampleRecord;
			// codes 7 and 10 allow one tip when the English meaning exists, otherwise none.
			if (type_hint == 7) {
				iTipsCount = 0;
				iMaxTipsCount =  0;
				if (exampleRecord != null
						&& !TextUtils.isEmpty(exampleRecord.getStrMeanEn())) {
					iMaxTipsCount++;
				}
			}
			else if (type_hint == 10)
			{
				iTipsCount = 0;
				iMaxTipsCount =  0;
				if(exampleRecord != null
						&& !TextUtils.isEmpty(exampleRecord.getStrMeanEn()))
				{
					iMaxTipsCount++;
				}
			}
			else if (type_hint == 60)
			{
				// Code 60 gets exactly one tip, whether or not exampleRecord is set.
				iTipsCount = 0;
				iMaxTipsCount =  0;
				iMaxTipsCount++;
			}
			else if (type_hint == 11) {
				// Code 11 tests the example sentence twice, so a present sentence gives a budget
				// of 2 and a missing one gives 0.
				iTipsCount = 0;
				iMaxTipsCount =  0;
				if (exampleRecord != null
						&& !TextUtils.isEmpty(exampleRecord.getStrSentence())) {
					iMaxTipsCount++;
				}
				if (exampleRecord != null
						&& !TextUtils.isEmpty(exampleRecord.getStrSentence())) {
					iMaxTipsCount++;
				}
			} 
			else if (type_hint == 1) {
				// Code 1 resets only the maximum, so iTipsCount keeps its earlier value unless the
				// etyma branch sets it to 1. Example: English meaning and sentence present plus an
				// etyma splitting into three parts gives a maximum of 3 with one tip already
				// counted as used.
				iMaxTipsCount = 0;
				if (exampleRecord != null
						&& !TextUtils.isEmpty(exampleRecord.getStrMeanEn())) {
					iMaxTipsCount++;
				}
				
				if (exampleRecord != null
						&& !TextUtils.isEmpty(exampleRecord.getStrSentence())) {
					iMaxTipsCount++;
				}
				if (exampleRecord != null
						&& !TextUtils.isEmpty(exampleRecord.getStrWordEtyma())) {
					// The etyma counts only when it splits into at least two parts; otherwise it
					// is set to empty on exampleRecord, which changes that object for every record
					// sharing it.
					ArrayList<EythmRecord> eythmRecordList = ConstantsUtil.getAllEythmInWord(exampleRecord.getStrWordEtyma());
					if (null != eythmRecordList && eythmRecordList.size() > 1) 
					{
						iTipsCount = 1;
						bDisplayEtymaAnmi = true;
						iMaxTipsCount++;
					}
					else
					{
						exampleRecord.setStrWordEtyma("");
					}
				}
			} 
			else if (type_hint == 2) {
				// Code 2 counts the English meaning and the picture, and considers the etyma only
				// when there is no deformation image.
				iTipsCount = 0;
				iMaxTipsCount = 0;
				if (exampleRecord != null
						&& !TextUtils.isEmpty(exampleRecord.getStrMeanEn())) {
					iMaxTipsCount++;
				}
				if (exampleRecord != null
						&& !TextUtils.isEmpty(exampleRecord.getStrImagePath())) {
					iMaxTipsCount++;
				}
				if (exampleRecord != null
						&& TextUtils.isEmpty(exampleRecord.getStrDeformationImg())
						&& !TextUtils.isEmpty(exampleRecord.getStrWordEtyma())) {
					ArrayList<EythmRecord> eythmRecordList = ConstantsUtil.getAllEythmInWord(exampleRecord.getStrWordEtyma());
					if (null != eythmRecordList && eythmRecordList.size() > 1) 
					{
						iTipsCount = 1;
						bDisplayEtymaAnmi = true;
						iMaxTipsCount++;
					}
					else
					{
						exampleRecord.setStrWordEtyma("");
					}
				}
				
			}
		}
		
	}
	
	/**
	 * Shuffles strSelectAnswerList and updates iAnswer to iAnswer4 so each still points at its
	 * correct text. One random value r is drawn once, and each round removes the entry at r modulo
	 * the number of entries left, for up to five rounds. Example: options A, B, C, D with A
	 * correct and r = 123457 take indexes 1, 1, 1 and 0, giving B, C, D, A and iAnswer 3.
	 */
	public void refreshOptionSequence()
	{
		// With fewer than two options there is nothing to reorder; past this point iAnswer must be
		// a valid index, since get throws otherwise.
		if(strSelectAnswerList.size() < 2)
		{
			return;
		}
		int iAnswerCount = strSelectAnswerList.size();
		// Answers are tracked by text rather than position; an extra answer whose index is 0 or
		// below is not backed up and keeps its index through the shuffle.
		String strBackupRealAnswer = strSelectAnswerList.get(iAnswer);
		String strBackupRealAnswer2 = "";
		String strBackupRealAnswer3 = "";
		String strBackupRealAnswer4 = "";
		if(iAnswer2>0)
		{
			strBackupRealAnswer2 = strSelectAnswerList.get(iAnswer2);
		}
		if(iAnswer3>0)
		{
			strBackupRealAnswer3 = strSelectAnswerList.get(iAnswer3);
		}
		if(iAnswer4>0)
		{
			strBackupRealAnswer4 = strSelectAnswerList.get(iAnswer4);
		}
		
		
		String strTempOtherAnswer1 = "";
		String strTempOtherAnswer2 = "";
		String strTempOtherAnswer3 = "";
		String strTempOtherAnswer4 = "";
		String strTempOtherAnswer5 = "";
		// Drawn once and reused by every round below, so the whole new order follows from this
		// single value and the list size.
		double dRandom = Math.random();
		int iRandom = (int) (dRandom * 1000000);
		int iGetRandom = iRandom%iAnswerCount;
		strTempOtherAnswer1 = strSelectAnswerList.get(iGetRandom);
		strSelectAnswerList.remove(iGetRandom);
		// The main answer is checked first, and each extra answer is checked only when the one
		// before it was backed up. If a distractor has the same text as an answer, the later of
		// the two draws decides the index.
		if(strTempOtherAnswer1.equals(strBackupRealAnswer))
		{
			iAnswer = 0;
		}
		else if(!TextUtils.isEmpty(strBackupRealAnswer2))
		{
			if(strTempOtherAnswer1.equals(strBackupRealAnswer2))
			{
				iAnswer2 = 0;
			}
			else if(!TextUtils.isEmpty(strBackupRealAnswer3))
			{
				if(strTempOtherAnswer1.equals(strBackupRealAnswer3))
				{
					iAnswer3 = 0;
				}
				else if(!TextUtils.isEmpty(strBackupRealAnswer4))
				{
					if(strTempOtherAnswer1.equals(strBackupRealAnswer4))
					{
						iAnswer4 = 0;
					}
				}
			}
		}

		// Each round shrinks the remaining count by one and stops drawing once no entry is left.
		iAnswerCount--;
		if(iAnswerCount > 0)
		{
			iRandom = (int) (dRandom * 1000000);
			iGetRandom = iRandom%iAnswerCount;
			strTempOtherAnswer2 = strSelectAnswerList.get(iGetRandom);
			strSelectAnswerList.remove(iGetRandom);
			if(strTempOtherAnswer2.equals(strBackupRealAnswer))
			{
				iAnswer = 1;
			}
			else if(!TextUtils.isEmpty(strBackupRealAnswer2))
			{
				if(strTempOtherAnswer2.equals(strBackupRealAnswer2))
				{
					iAnswer2 = 1;
				}
				else if(!TextUtils.isEmpty(strBackupRealAnswer3))
				{
					if(strTempOtherAnswer2.equals(strBackupRealAnswer3))
					{
						iAnswer3 = 1;
					}
					else if(!TextUtils.isEmpty(strBackupRealAnswer4))
					{
						if(strTempOtherAnswer2.equals(strBackupRealAnswer4))
						{
							iAnswer4 = 1;
						}
					}
				}
			}
		}
		
		iAnswerCount--;
		if(iAnswerCount>0)
		{
			iRandom = (int) (dRandom * 1000000);
			iGetRandom = iRandom%iAnswerCount;
			strTempOtherAnswer3 = strSelectAnswerList.get(iGetRandom);
			strSelectAnswerList.remove(iGetRandom);
			if(strTempOtherAnswer3.equals(strBackupRealAnswer))
			{
				iAnswer = 2;
			}
			else if(!TextUtils.isEmpty(strBackupRealAnswer2))
			{
				if(strTempOtherAnswer3.equals(strBackupRealAnswer2))
				{
					iAnswer2 = 2;
				}
				else if(!TextUtils.isEmpty(strBackupRealAnswer3))
				{
					if(strTempOtherAnswer3.equals(strBackupRealAnswer3))
					{
						iAnswer3 = 2;
					}
					else if(!TextUtils.isEmpty(strBackupRealAnswer4))
					{
						if(strTempOtherAnswer3.equals(strBackupRealAnswer4))
						{
							iAnswer4 = 2;
						}
					}
				}
			}
		}
		
		iAnswerCount--;
		if(iAnswerCount>0)
		{
			iRandom = (int) (dRandom * 1000000);
			iGetRandom = iRandom%iAnswerCount;
			strTempOtherAnswer4 = strSelectAnswerList.get(iGetRandom);
			strSelectAnswerList.remove(iGetRandom);
			if(strTempOtherAnswer4.equals(strBackupRealAnswer))
			{
				iAnswer = 3;
			}
			else if(!TextUtils.isEmpty(strBackupRealAnswer2))
			{
				if(strTempOtherAnswer4.equals(strBackupRealAnswer2))
				{
					iAnswer2 = 3;
				}
				else if(!TextUtils.isEmpty(strBackupRealAnswer3))
				{
					if(strTempOtherAnswer4.equals(strBackupRealAnswer3))
					{
						iAnswer3 = 3;
					}
					else if(!TextUtils.isEmpty(strBackupRealAnswer4))
					{
						if(strTempOtherAnswer4.equals(strBackupRealAnswer4))
						{
							iAnswer4 = 3;
						}
					}
				}
			}
		}
		
		iAnswerCount--;
		if(iAnswerCount>0)
		{
			iRandom = (int) (dRandom * 1000000);
			iGetRandom = iRandom%iAnswerCount;
			strTempOtherAnswer5 = strSelectAnswerList.get(iGetRandom);
			strSelectAnswerList.remove(iGetRandom);
			if(strTempOtherAnswer5.equals(strBackupRealAnswer))
			{
				iAnswer = 4;
			}
			else if(!TextUtils.isEmpty(strBackupRealAnswer2))
			{
				if(strTempOtherAnswer5.equals(strBackupRealAnswer2))
				{
					iAnswer2 = 4;
				}
				else if(!TextUtils.isEmpty(strBackupRealAnswer3))
				{
					if(strTempOtherAnswer5.equals(strBackupRealAnswer3))
					{
						iAnswer3 = 4;
					}
					else if(!TextUtils.isEmpty(strBackupRealAnswer4))
					{
						if(strTempOtherAnswer5.equals(strBackupRealAnswer4))
						{
							iAnswer4 = 4;
						}
					}
				}
			}
		}
		
		// Reassembled in draw order; empty strings are not added back, so an empty option text
		// shortens the list.
		strSelectAnswerList.clear();
		if(!TextUtils.isEmpty(strTempOtherAnswer1))
		{
			strSelectAnswerList.add(strTempOtherAnswer1);
		}
		if(!TextUtils.isEmpty(strTempOtherAnswer2))
		{
			strSelectAnswerList.add(strTempOtherAnswer2);
		}
		if(!TextUtils.isEmpty(strTempOtherAnswer3))
		{
			strSelectAnswerList.add(strTempOtherAnswer3);
		}
		if(!TextUtils.isEmpty(strTempOtherAnswer4))
		{
			strSelectAnswerList.add(strTempOtherAnswer4);
		}
		if(!TextUtils.isEmpty(strTempOtherAnswer5))
		{
			strSelectAnswerList.add(strTempOtherAnswer5);
		}
		
	}
	
	// bNeed3GTipsDownload 是否需要3G网络提示下载
	public ArrayList<String> addOtherAnswerThumbImagePath(boolean bNeed3GTipsDownload)
	{
		// For picture codes 1 and 7, checks each distractor's picture under the local cyvofen
		// folder and returns the image paths not found there, keeping the distractor list in its
		// original order. Other codes pass every record through untouched and get an empty list
		// back. When bNeed3GTipsDownload is true, a missing picture is looked up again through the
		// ExampleRecord stored for the distractor's topic id.
		ArrayList<String> thumbImagePathList = new ArrayList<String>();
		FileUtil fileUtils = new FileUtil();
		ArrayList<RandomProblemInfoRecord> randomProblemInfoRecordListTemp = new ArrayList<RandomProblemInfoRecord>();
		for(RandomProblemInfoRecord randomProblemInfoRecord : randomProblemInfoRecordList)
		{
			if (this.type_hint == 1
					|| this.type_hint == 7)
			{
				// 如果当前的小图已经被加入到列表中了，就不再检查本地文件
				if(thumbImagePathList.contains(randomProblemInfoRecord.getImageFile()))
				{
					// A picture already queued keeps its record in the list but is not queued or
					// checked a second time.
					randomProblemInfoRecordListTemp.add(randomProblemInfoRecord);
					continue;
				}
					
				// Local images are looked for under "cyvofen/", with the name passed through
				// replaceFileFix.
				String strFilePath = "cyvofen/";
				// The name is normalized by replaceFileFix only for the existence check; the
				// unnormalized name is what gets queued and stored on the record.
				String strFileName = ConstantsUtil.replaceFileFix(randomProblemInfoRecord.getImageFile());
				if(!fileUtils.isExist(strFilePath + strFileName))
				{
					// 如果不需要3G提示，策略为先试着从fileName进行查找，如果没有则去拼接路径去查找文件是否存在
					if(!bNeed3GTipsDownload)
					{
						// 如果在当前路径下不存在该文件，则查看是否是多层目录
						String strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strFileName);
						// A non-empty prefix means the name maps to a nested folder, so the
						// prefixed path is tried before giving up.
						if(!TextUtils.isEmpty(strPathMultiLayer))
						{
							strFileName = strPathMultiLayer + strFileName;
							if(!fileUtils.isExist(strFilePath + strFileName))
							{
								// 如果不是所拼接的多层目录的文件格式，则按原有处理继续
								strPathMultiLayer = "";

								// 收集本地不存在的路径列表
								thumbImagePathList.add(strPathMultiLayer + randomProblemInfoRecord.getImageFile());
								// 更新randomProblemInfoRecord的图片路径
								randomProblemInfoRecord.setImageFile(strPathMultiLayer + randomProblemInfoRecord.getImageFile());
								randomProblemInfoRecordListTemp.add(randomProblemInfoRecord);
							}
							else
							{
								// 更新randomProblemInfoRecord的图片路径
								String strImageFileName = randomProblemInfoRecord.getImageFile();
								// Found in the nested folder, so the record's image becomes prefix
								// plus its original name; later lookups by image text see this new
								// value.
								randomProblemInfoRecord.setImageFile(strPathMultiLayer + strImageFileName);
								randomProblemInfoRecordListTemp.add(randomProblemInfoRecord);
							}
						}
						else
						{
							// 收集本地不存在的路径列表
							thumbImagePathList.add(randomProblemInfoRecord.getImageFile());
							randomProblemInfoRecordListTemp.add(randomProblemInfoRecord);
						}
					}
					else// 如果需要3G提示，则根据id去查找该id本地对应的图片
					{
						// Looks up the stored ExampleRecord by the distractor's topic id; a null
						// result queues the distractor's own picture instead.
						ExampleRecord exampleRecord = VeldetroApplication.getInstance().getExampleRecordFromSql(randomProblemInfoRecord.getTopic_id());
						if(exampleRecord != null)
						{
							// From here the existence check uses the stored record's image path
							// rather than the distractor's.
							strFileName = ConstantsUtil.replaceFileFix(exampleRecord.getStrImagePath());
							if(!fileUtils.isExist(strFilePath + strFileName))
							{
								String strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strFileName);
								if(!TextUtils.isEmpty(strPathMultiLayer))
								{
									strFileName = strPathMultiLayer + strFileName;
									if(!fileUtils.isExist(strFilePath + strFileName))
									{
										// 如果不是所拼接的多层目录的文件格式，则按原有处理继续
										strPathMultiLayer = "";

										// 收集本地不存在的路径列表
										thumbImagePathList.add(strPathMultiLayer + exampleRecord.getStrImagePath());
										// 更新randomProblemInfoRecord的图片路径
										randomProblemInfoRecord.setImageFile(strPathMultiLayer + randomProblemInfoRecord.getImageFile());
										randomProblemInfoRecordListTemp.add(randomProblemInfoRecord);
									}
									else
									{
										// 更新randomProblemInfoRecord的图片路径
										String strImageFileName = randomProblemInfoRecord.getImageFile();
										// In this branch the prefix is joined to the distractor's
										// original image name, not to the stored record's path.
										randomProblemInfoRecord.setImageFile(strPathMultiLayer + strImageFileName);
										randomProblemInfoRecordListTemp.add(randomProblemInfoRecord);
									}
								}
								else
								{
									// 收集本地不存在的路径列表
									thumbImagePathList.add(randomProblemInfoRecord.getImageFile());
									randomProblemInfoRecordListTemp.add(randomProblemInfoRecord);
								}
							}
							else
							{
								// The stored record's picture exists locally, so the distractor is
								// replaced by a new record built from it; the old record object is
								// dropped from the list.
								RandomProblemInfoRecord temp = new RandomProblemInfoRecord();
								temp.setImageFile(exampleRecord.getStrImagePath());
								temp.setThumbImageFile(exampleRecord.getStrThumbImagePath());
								temp.setTopic_id(exampleRecord.getExampleID());
								temp.setMeanCn(exampleRecord.getStrWordMean());
								temp.setWord(exampleRecord.getStrWord());
								randomProblemInfoRecordListTemp.add(temp);
							}
						}
						else
						{
							// 收集本地不存在的路径列表
							thumbImagePathList.add(randomProblemInfoRecord.getImageFile());
							randomProblemInfoRecordListTemp.add(randomProblemInfoRecord);
						}
					}
				}
				else
				{
					randomProblemInfoRecordListTemp.add(randomProblemInfoRecord);
				}
			}
			else
			{
				randomProblemInfoRecordListTemp.add(randomProblemInfoRecord);
			}
		}
		// Contents are swapped in place so that holders of this list object see the resolved
		// records.
		randomProblemInfoRecordList.clear();
		randomProblemInfoRecordList.addAll(randomProblemInfoRecordListTemp);
		
		return thumbImagePathList;
	}
	
	/**
	 * Reports whether any distractor has exactly this image path. Only codes 1 and 7 are checked,
	 * so other codes and an empty list return false. The comparison uses the paths as
	 * addOtherAnswerThumbImagePath may have rewritten them.
	 */
	public boolean isRandomProblemInfoRecordListHaveCurThumbImage(String strImage)
	{
		boolean bHave = false;

		for(RandomProblemInfoRecord randomProblemInfoRecord : randomProblemInfoRecordList)
		{
			if (this.type_hint == 1
					|| this.type_hint == 7)
			{
				if(randomProblemInfoRecord.getImageFile().equals(strImage))
				{
					bHave = true;
					break;
				}
			}
		}
		
		return bHave;
	}
	
	public int getiCurExampleDoErrorCount() {
		return iCurExampleDoErrorCount;
	}
	public void setiCurExampleDoErrorCount(int iCurExampleDoErrorCount) {
		this.iCurExampleDoErrorCount = iCurExampleDoErrorCount;
	}
	public boolean isbDoFinish() {
		return bDoFinish;
	}
	public void setbDoFinish(boolean bDoFinish) {
		this.bDoFinish = bDoFinish;
	}
	public int getiDoExampleTimer() {
		return iDoExampleTimer;
	}
	public void setiDoExampleTimer(int iDoExampleTimer) {
		this.iDoExampleTimer = iDoExampleTimer;
	}
	public boolean isbDoZhan() {
		return bDoZhan;
	}
	public void setbDoZhan(boolean bDoZhan) {
		this.bDoZhan = bDoZhan;
	}
	public boolean isbGetTips() {
		return bGetTips;
	}
	public void setbGetTips(boolean bGetTips) {
		this.bGetTips = bGetTips;
	}
	public boolean isbReview() {
		return bReview;
	}
	public void setbReview(boolean bReview) {
		this.bReview = bReview;
	}
	public String getStrWisdomSentence() {
		return strWisdomSentence;
	}
	public void setStrWisdomSentence(String strWisdomSentence) {
		this.strWisdomSentence = strWisdomSentence;
	}
	public String getStrWisdomSentenceMean() {
		return strWisdomSentenceMean;
	}
	public void setStrWisdomSentenceMean(String strWisdomSentenceMean) {
		this.strWisdomSentenceMean = strWisdomSentenceMean;
	}
	public String getStrWisdomUser() {
		return strWisdomUser;
	}
	public void setStrWisdomUser(String strWisdomUser) {
		this.strWisdomUser = strWisdomUser;
	}
	public boolean isbHaveAd() {
		return bHaveAd;
	}
	public void setbHaveAd(boolean bHaveAd) {
		this.bHaveAd = bHaveAd;
	}
	public String getStrImageUrl() {
		return strImageUrl;
	}
	public void setStrImageUrl(String strImageUrl) {
		this.strImageUrl = strImageUrl;
	}
	public String getStrLinkUrl() {
		return strLinkUrl;
	}
	public void setStrLinkUrl(String strLinkUrl) {
		this.strLinkUrl = strLinkUrl;
	}
	public int getiDoErrorTimes() {
		return iDoErrorTimes;
	}
	public void setiDoErrorTimes(int iDoErrorTimes) {
		this.iDoErrorTimes = iDoErrorTimes;
	}
	public int getiDoneTimes() {
		return iDoneTimes;
	}
	public void setiDoneTimes(int iDoneTimes) {
		this.iDoneTimes = iDoneTimes;
	}
	public boolean isbShowWordDiscriminateExplain() {
		return bShowWordDiscriminateExplain;
	}
	public void setbShowWordDiscriminateExplain(boolean bShowWordDiscriminateExplain) {
		this.bShowWordDiscriminateExplain = bShowWordDiscriminateExplain;
	}
	public ArrayList<String> getStrWordDialogueList() {
		return strWordDialogueList;
	}
	public void setStrWordDialogueList(ArrayList<String> strWordDialogueList) {
		this.strWordDialogueList = strWordDialogueList;
	}
	public boolean isbFirstGroup() {
		return bFirstGroup;
	}
	public void setbFirstGroup(boolean bFirstGroup) {
		this.bFirstGroup = bFirstGroup;
	}
	public boolean isbSelectOnePicFromFourPicIsRight() {
		return bSelectOnePicFromFourPicIsRight;
	}
	public void setbSelectOnePicFromFourPicIsRight(boolean bSelectOnePicFromFourPicIsRight) {
		this.bSelectOnePicFromFourPicIsRight = bSelectOnePicFromFourPicIsRight;
	}
	public String getStrPreExampleWordMean() {
		return strPreExampleWordMean;
	}
	public void setStrPreExampleWordMean(String strPreExampleWordMean) {
		this.strPreExampleWordMean = strPreExampleWordMean;
	}
	public String getStrPreExampleWord() {
		return strPreExampleWord;
	}
	public void setStrPreExampleWord(String strPreExampleWord) {
		this.strPreExampleWord = strPreExampleWord;
	}
	public String getStrNextImagePath() {
		return strNextImagePath;
	}
	public void setStrNextImagePath(String strNextImagePath) {
		this.strNextImagePath = strNextImagePath;
	}
	public int getiGroupId() {
		return iGroupId;
	}
	public void setiGroupId(int iGroupId) {
		this.iGroupId = iGroupId;
	}
	public boolean isIs_do_example() {
		return is_do_example;
	}
	public void setIs_do_example(boolean is_do_example) {
		this.is_do_example = is_do_example;
	}
	public String getStrRandom() {
		return strRandom;
	}
	public void setStrRandom(String strRandom) {
		this.strRandom = strRandom;
	}
	public String getStrRandomAnswer() {
		return strRandomAnswer;
	}
	public void setStrRandomAnswer(String strRandomAnswer) {
		this.strRandomAnswer = strRandomAnswer;
	}
	public String getStrTips() {
		return strTips;
	}
	public void setStrTips(String strTips) {
		this.strTips = strTips;
	}
	public boolean isbIsCurGroupLast() {
		return bIsCurGroupLast;
	}
	public void setbIsCurGroupLast(boolean bIsCurGroupLast) {
		this.bIsCurGroupLast = bIsCurGroupLast;
	}
	public boolean isbIsCurGroupFirst() {
		return bIsCurGroupFirst;
	}
	public void setbIsCurGroupFirst(boolean bIsCurGroupFirst) {
		this.bIsCurGroupFirst = bIsCurGroupFirst;
	}
	public int getiCurProblemInAllProblemPos() {
		return iCurProblemInAllProblemPos;
	}
	public void setiCurProblemInAllProblemPos(int iCurProblemInAllProblemPos) {
		this.iCurProblemInAllProblemPos = iCurProblemInAllProblemPos;
	}

	/**
	 * Rebuilds the item from downloaded example records: it picks exampleRecord by topic id, turns
	 * strRandom and strRandomAnswer into distractor records, then rebuilds and shuffles the
	 * options. A null list leaves everything unchanged, and when no record matches the topic id
	 * the previous exampleRecord stays.
	 */
	public void refreshShortPhraseExample(ArrayList<ExampleRecord> downloadExampleRecordList)
	{
		if(null != downloadExampleRecordList)
		{
			for(ExampleRecord example : downloadExampleRecordList)
			{
				if(example.getExampleID() == getTopic_id())
				{
					exampleRecord = example;
					break;
				}
			}
			

			// Distractors from strRandom come first, and those parsed from strRandomAnswer are
			// appended after them.
			randomProblemInfoRecordList.clear();
			if(!TextUtils.isEmpty(strRandom))
			{
				//处理strRandom
				String[] sArray = strRandom.split(",");
				int iArrayLength = sArray.length;
				if(iArrayLength > 0)
				{
					randomProblemInfoRecordList.clear();
				}
				for(int i=0;i<iArrayLength;i++)
				{
					// Each entry must be an integer once trimmed, or Integer.valueOf throws
					// NumberFormatException. Ids without a downloaded record are skipped, so "12,
					// 99" with only 12 downloaded yields one distractor.
					int iShortPhraseTopicId = Integer.valueOf(sArray[i].trim());
					for(ExampleRecord example : downloadExampleRecordList)
					{
						if(example.getExampleID() == iShortPhraseTopicId)
						{
							RandomProblemInfoRecord randomRecord = new RandomProblemInfoRecord();
							randomRecord.setTopic_id(iShortPhraseTopicId);
							randomRecord.setWord(example.getStrWord());
							randomRecord.setImageFile(example.getStrImagePath());
							randomRecord.setMeanCn(example.getStrWordMean());
							randomProblemInfoRecordList.add(randomRecord);
							break;
						}
					}
				}
				
			}
			
			
			if(!TextUtils.isEmpty(strRandomAnswer))
			{
				//处理strRandomAnswer
				int iPos = 0;
				// Splits on |; with no separator the whole string is one entry.
				int iBeginPos = strRandomAnswer.indexOf("|",iPos);
				boolean bEnd = false;
				if(iBeginPos < 0)
				{
					iBeginPos = strRandomAnswer.length();
					// For code 59 with a single entry, text before /phrase_images is cut off, and
					// the field itself is overwritten with the shortened path.
					if(getType_hint() == 59)
					{
						int iJpgPathPos = strRandomAnswer.indexOf("/phrase_images");
						
						if(iJpgPathPos>=0 && iJpgPathPos<strRandomAnswer.length())
						{
							strRandomAnswer = strRandomAnswer.substring(iJpgPathPos);
							iBeginPos = strRandomAnswer.length();
						}
					}
				}
				
				while(!bEnd)
				{
					// Example: a|b|c gives a, b and c; a trailing separator as in a|b| adds no
					// empty entry, while a||b yields an empty middle entry.
					String strText = strRandomAnswer.substring(iPos, iBeginPos);
					
					// Only codes 59, 64 and 60 store the piece, as picture, word or Chinese
					// meaning respectively; for other codes the text is parsed but discarded.
					if(type_hint == 59)
					{
						RandomProblemInfoRecord randomRecord = new RandomProblemInfoRecord();
						randomRecord.setTopic_id(0);
						randomRecord.setWord("");
						randomRecord.setImageFile(strText);
						randomRecord.setMeanCn("");
						randomProblemInfoRecordList.add(randomRecord);
					}
					else if(type_hint == 64)
					{
						RandomProblemInfoRecord randomRecord = new RandomProblemInfoRecord();
						randomRecord.setTopic_id(0);
						randomRecord.setWord(strText);
						randomRecord.setImageFile("");
						randomRecord.setMeanCn("");
						randomProblemInfoRecordList.add(randomRecord);
					}
					else if(type_hint == 60)
					{
						RandomProblemInfoRecord randomRecord = new RandomProblemInfoRecord();
						randomRecord.setTopic_id(0);
						randomRecord.setWord("");
						randomRecord.setImageFile("");
						randomRecord.setMeanCn(strText);
						randomProblemInfoRecordList.add(randomRecord);
					}
					
					// Steps past the separator; the loop ends once this position reaches the end
					// of the string.
					iPos = iBeginPos + 1;
					if(iPos<strRandomAnswer.length())
					{
						iBeginPos = strRandomAnswer.indexOf("|",iPos);
						if(iBeginPos < 0)
						{
							iBeginPos = strRandomAnswer.length();
						}
					}
					else
					{
						bEnd = true;
					}
				}
			}
			
			//刷新选项列表
			produceStrSelectAnswerList();
			// Must follow produceStrSelectAnswerList, which puts the answer at index 0 before the
			// shuffle moves it.
			refreshOptionSequence();
		}
	}

	/**
	 * Copies the item's fields from another record, then rebuilds and shuffles the options. Object
	 * fields such as exampleRecord and the meaning lists are shared, not duplicated. Fields not
	 * set here, such as iAnswer3, iAnswer4, strRandom and the word-friend lists, keep this
	 * object's values.
	 */
	public void copy(OneProblemInfoRecord order)
	{
		setTopic_id(order.getTopic_id());
		setType_hint(order.getType_hint());
		setDefault_type_hint(order.getDefault_type_hint());
		// The copy is never marked as a new word, and its image flags are cleared whatever the
		// source held.
		setIs_new_word_topic(0);
		setLgUpdateTime(order.getLgUpdateTime());
		setWord_count_to_review(order.getWord_count_to_review());
		setWord_count_of_no(order.getWord_count_of_no());
		setStrWord(order.getStrWord());
		setStrWordMean(order.getStrWordMean());
		setiWordListErrorCount(order.getiWordListErrorCount());
		this.bDataNeedUpdate = false;
		this.bWaitBitmapDownload = false;
		setStrUpdateFlag(order.getStrUpdateFlag());
		setExampleRecord(order.getExampleRecord());
		setWordMeanRecordList(order.getWordMeanRecordList());
		setEnglishWordMeanRecordList(order.getEnglishWordMeanRecordList());
		setiAnswer(order.getiAnswer());
		setiAnswer2(order.getiAnswer2());
		setStrTips(order.getStrTips());
		// After this both records hold one option list object, which produceStrSelectAnswerList
		// below clears and refills, so the source's options change as well.
		setStrSelectAnswerList(order.getStrSelectAnswerList());
		getRandomProblemInfoRecordList().clear();
		// Only element references are added, so the distractor records themselves are shared with
		// the source.
		getRandomProblemInfoRecordList().addAll(order.getRandomProblemInfoRecordList());
		// Runs before the maximum is copied, so it compares against this object's old maximum; the
		// completion flag is then overwritten from the source on the next lines.
		setiTipsCount(order.getiTipsCount());
		setiMaxTipsCount(order.getiMaxTipsCount());
		setbUseAllTipSFinish(order.isbUseAllTipSFinish());
		setiDoExampleTimer(order.getiDoExampleTimer());
		setbDoZhan(order.isbDoZhan());
		setbGetTips(order.isbGetTips());
		setbReview(order.isbReview());
		setbDoFinish(order.isbDoFinish());
		setiCurExampleDoErrorCount(order.getiCurExampleDoErrorCount());
		setStrWisdomSentence(order.getStrWisdomSentence());
		setStrWisdomSentenceMean(order.getStrWisdomSentenceMean());
		setStrWisdomUser(order.getStrWisdomUser());
		setbHaveAd(order.isbHaveAd());
		setStrImageUrl(order.getStrImageUrl());
		setStrLinkUrl(order.getStrLinkUrl());
		setiDoErrorTimes(order.getiDoErrorTimes());
		setiDoneTimes(order.getiDoneTimes());
		setStrPreExampleWord(order.getStrPreExampleWord());
		setStrPreExampleWordMean(order.getStrPreExampleWordMean());
		setStrNextImagePath(order.getStrNextImagePath());
		setiCurProblemInAllProblemPos(order.getiCurProblemInAllProblemPos());
		setIs_review_word(order.isIs_review_word());
		setbNewLearnWordRadioWrod(order.isbNewLearnWordRadioWrod());
		// iAnswer is recomputed here for every code except 62 and 66, so the copied answer index
		// matters only for those two.
		produceStrSelectAnswerList();
		refreshOptionSequence();
	}
	//复制WordFriend专用的
	public void copyForWordFriend(OneProblemInfoRecord order)
	{
		// Performs the same field copy as copy, with three differences. bDoFinish is forced false,
		// the distractor list ends empty, and the word-friend lists are copied element by element
		// so that code 80 can build its options from them.
		setTopic_id(order.getTopic_id());
		setType_hint(order.getType_hint());
		setDefault_type_hint(order.getDefault_type_hint());
		setIs_new_word_topic(0);
		setLgUpdateTime(order.getLgUpdateTime());
		setWord_count_to_review(order.getWord_count_to_review());
		setWord_count_of_no(order.getWord_count_of_no());
		setStrWord(order.getStrWord());
		setStrWordMean(order.getStrWordMean());
		setiWordListErrorCount(order.getiWordListErrorCount());
		this.bDataNeedUpdate = false;
		this.bWaitBitmapDownload = false;
		setStrUpdateFlag(order.getStrUpdateFlag());
		setExampleRecord(order.getExampleRecord());
		setWordMeanRecordList(order.getWordMeanRecordList());
		setEnglishWordMeanRecordList(order.getEnglishWordMeanRecordList());
		setiAnswer(order.getiAnswer());
		setiAnswer2(order.getiAnswer2());
		setStrTips(order.getStrTips());
		setStrSelectAnswerList(order.getStrSelectAnswerList());
		getRandomProblemInfoRecordList().clear();
		getRandomProblemInfoRecordList().addAll(order.getRandomProblemInfoRecordList());
		setiTipsCount(order.getiTipsCount());
		setiMaxTipsCount(order.getiMaxTipsCount());
		setbUseAllTipSFinish(order.isbUseAllTipSFinish());
		setiDoExampleTimer(order.getiDoExampleTimer());
		setbDoZhan(order.isbDoZhan());
		setbGetTips(order.isbGetTips());
		setbReview(order.isbReview());
		setbDoFinish(false);
		setiCurExampleDoErrorCount(order.getiCurExampleDoErrorCount());
		setStrWisdomSentence(order.getStrWisdomSentence());
		setStrWisdomSentenceMean(order.getStrWisdomSentenceMean());
		setStrWisdomUser(order.getStrWisdomUser());
		setbHaveAd(order.isbHaveAd());
		setStrImageUrl(order.getStrImageUrl());
		setStrLinkUrl(order.getStrLinkUrl());
		setiDoErrorTimes(order.getiDoErrorTimes());
		setiDoneTimes(order.getiDoneTimes());
		setStrPreExampleWord(order.getStrPreExampleWord());
		setStrPreExampleWordMean(order.getStrPreExampleWordMean());
		setStrNextImagePath(order.getStrNextImagePath());
		setiCurProblemInAllProblemPos(order.getiCurProblemInAllProblemPos());
		setIs_review_word(order.isIs_review_word());
		setbNewLearnWordRadioWrod(order.isbNewLearnWordRadioWrod());
		// Emptied after the shared copy above, so options come only from the word-friend lists for
		// code 80, or from exampleRecord alone for most other codes.
		randomProblemInfoRecordList.clear();
		rightWordFriendInfo.clear();
		rightWordFriendInfo.addAll(order.getRightWordFriendInfo());
		errorWordFriendInfo.clear();
		errorWordFriendInfo.addAll(order.getErrorWordFriendInfo());
		//初始化正确答案的顺序
		iAnswer = 0;
		// All extra answers are cleared before rebuilding, so values from the source cannot carry
		// into a layout that does not set them.
		iAnswer2 = -1;
		iAnswer3 = -1;
		iAnswer4 = -1;
		produceStrSelectAnswerList();
		refreshOptionSequence();
	}

	public boolean isbNewLearnWordRadioWrod() {
		return bNewLearnWordRadioWrod;
	}

	public void setbNewLearnWordRadioWrod(boolean bNewLearnWordRadioWrod) {
		this.bNewLearnWordRadioWrod = bNewLearnWordRadioWrod;
	}

	public boolean isbPianweiToAddJialiangtingButton() {
		return bPianweiToAddJialiangtingButton;
	}

	public void setbPianweiToAddJialiangtingButton(
			boolean bPianweiToAddJialiangtingButton) {
		this.bPianweiToAddJialiangtingButton = bPianweiToAddJialiangtingButton;
	}

	public HashMap<String, String> getStrSelectAnswerWordAndPhoneticMap() {
		return strSelectAnswerWordAndPhoneticMap;
	}

	public void setStrSelectAnswerWordAndPhoneticMap(
			HashMap<String, String> strSelectAnswerWordAndPhoneticMap) {
		this.strSelectAnswerWordAndPhoneticMap = strSelectAnswerWordAndPhoneticMap;
	}


	public ArrayList<OneWordFriendInfo> getRightWordFriendInfo() {
		return rightWordFriendInfo;
	}

	public void setRightWordFriendInfo(
			ArrayList<OneWordFriendInfo> rightWordFriendInfo) {
		this.rightWordFriendInfo = rightWordFriendInfo;
	}

	public ArrayList<OneWordFriendInfo> getErrorWordFriendInfo() {
		return errorWordFriendInfo;
	}

	public void setErrorWordFriendInfo(
			ArrayList<OneWordFriendInfo> errorWordFriendInfo) {
		this.errorWordFriendInfo = errorWordFriendInfo;
	}

	public String getStrErrorWordFriendWordIdList() {
		return strErrorWordFriendWordIdList;
	}

	public void setStrErrorWordFriendWordIdList(String strErrorWordFriendWordIdList) {
		this.strErrorWordFriendWordIdList = strErrorWordFriendWordIdList;
	}
	
	/**
	 * Returns the topic word id of the first wrong word-friend entry whose word equals the text,
	 * or -1 if none; correct entries are not searched.
	 */
	public int getWordFriendErrorStringToEngId(String strTextError)
	{
		int iEngId = -1;
		for(OneWordFriendInfo wordFriendInfo : this.errorWordFriendInfo)
		{
			if(wordFriendInfo.getStrWord().equals(strTextError))
			{
				iEngId = wordFriendInfo.getiTopicWordId();
				break;
			}
		}
		return iEngId;
	}
	
	/**
	 * Returns the text, a CRLF line break and its Chinese meaning. Wrong entries are searched
	 * first and correct entries only when no wrong one matched; the result is empty when neither
	 * list has the word.
	 */
	public String getWordFriendStringMeanCn(String strText)
	{
		String strMeanCnAndText = "";
		for(OneWordFriendInfo wordFriendInfo : this.errorWordFriendInfo)
		{
			if(wordFriendInfo.getStrWord().equals(strText))
			{
				strMeanCnAndText = strText + "\r\n" + wordFriendInfo.getStrWordMeanCn();
				break;
			}
		}
		if(TextUtils.isEmpty(strMeanCnAndText))
		{
			for(OneWordFriendInfo wordFriendInfo : this.rightWordFriendInfo)
			{
				if(wordFriendInfo.getStrWord().equals(strText))
				{
					strMeanCnAndText = strText + "\r\n" + wordFriendInfo.getStrWordMeanCn();
					break;
				}
			}
		}
		return strMeanCnAndText;
	}
	
	public ArrayList<WordVSInfoCompare> getWordVSInfoCompareList() {
		return WordVSInfoCompareList;
	}

	public void setWordVSInfoCompareList(
			ArrayList<WordVSInfoCompare> wordVSInfoCompareList) {
		WordVSInfoCompareList = wordVSInfoCompareList;
	}

	public ArrayList<Integer> getWordVsInfoAddTopicIdList() {
		return WordVsInfoAddTopicIdList;
	}

	public void setWordVsInfoAddTopicIdList(
			ArrayList<Integer> wordVsInfoAddTopicIdList) {
		WordVsInfoAddTopicIdList = wordVsInfoAddTopicIdList;
	}
	
	public ArrayList<ExampleRecord> getWordVsAddExampleRecordList() {
		return WordVsAddExampleRecordList;
	}

	public void setWordVsAddExampleRecordList(
			ArrayList<ExampleRecord> wordVsAddExampleRecordList) {
		WordVsAddExampleRecordList = wordVsAddExampleRecordList;
	}

	/**
	 * Maps the option the user picked to a distractor's topic id, matched by picture for codes 1,
	 * 7, 59 and 67 and by Chinese meaning for codes 2 and 11; other codes find nothing. The id is
	 * returned and stored only when it belongs to WordVsAddExampleRecordList; otherwise the result
	 * is -1.
	 */
	public int getErrorWordVsTopicId(String strSelectName)
	{
		// Reset first so a hit from an earlier query never survives a new one.
		iSelectErrorTopicId = -1;
		int iErrorTopicIdInRandom = -1;
		switch (type_hint) {
		case 1:
		case 7:
		case 59:
		case 67: {
			for(RandomProblemInfoRecord randomRecord : randomProblemInfoRecordList)
			{
				if(randomRecord.getImageFile().equals(strSelectName))
				{
					iErrorTopicIdInRandom = randomRecord.getTopic_id();
					break;
				}
			}
			break;
		}
		
		case 2:
		case 11:
		{
			for(RandomProblemInfoRecord randomRecord : randomProblemInfoRecordList)
			{
				if(randomRecord.getMeanCn().equals(strSelectName))
				{
					iErrorTopicIdInRandom = randomRecord.getTopic_id();
					break;
				}
			}
			break;
		}
		}

		//用getTopic_id去查找对应的是否在WordVsAddExampleRecordList里面
		if(iErrorTopicIdInRandom >= 0)
		{
			for(ExampleRecord example : WordVsAddExampleRecordList)
			{
				if(example.getExampleID()==iErrorTopicIdInRandom)
				{
					iSelectErrorTopicId = iErrorTopicIdInRandom;
					
					// Changes state on the application-wide instance, not just on this record, so
					// the comparison view flag stays set after this call returns.
					VeldetroApplication.getInstance().setbIsDisplayWordVsCompareView(true);
					break;
				}
			}
		}
		return iSelectErrorTopicId;
	}

	/**
	 * Returns the Chinese meaning of the first distractor whose image path equals the given one,
	 * regardless of type_hint; empty when none matches.
	 */
	public String fromStrSelectImagePathGetWordMeancn(String strImagePath)
	{
		String strGetWordMeanCN = "";
		for(RandomProblemInfoRecord randomRecord : randomProblemInfoRecordList)
		{
			if(randomRecord.getImageFile().equals(strImagePath))
			{
				strGetWordMeanCN = randomRecord.getMeanCn();
				break;
			}
		}
		return strGetWordMeanCN;
	}
	
	public int getiSelectErrorTopicId() {
		return iSelectErrorTopicId;
	}

	public void setiSelectErrorTopicId(int iSelectErrorTopicId) {
		this.iSelectErrorTopicId = iSelectErrorTopicId;
	}

	public Problem getProblem1() {
		return Problem1;
	}

	public void setProblem1(Problem problem1) {
		Problem1 = problem1;
	}

	public boolean isbRadioLearnCurIndex() {
		return bRadioLearnCurIndex;
	}

	public void setbRadioLearnCurIndex(boolean bRadioLearnCurIndex) {
		this.bRadioLearnCurIndex = bRadioLearnCurIndex;
	}

	public boolean isbRadioSkipCurIndex() {
		return bRadioSkipCurIndex;
	}

	public void setbRadioSkipCurIndex(boolean bRadioSkipCurIndex) {
		this.bRadioSkipCurIndex = bRadioSkipCurIndex;
	}


}
