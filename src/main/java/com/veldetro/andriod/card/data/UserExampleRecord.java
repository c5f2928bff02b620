/*
 * Holds a user's word-study state: progress counts, feature and status flags, messages, ad
 * settings and a study plan end time. Most members are plain field accessors. The exception is
 * setMiTargetEndTime, which takes a time in seconds and stores it in milliseconds. Through
 * getBetweenDays it also derives the finish date text and a day count, so those three fields stay
 * in step only when the end time goes through that setter.
 */
package com.veldetro.andriod.card.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UserExampleRecord {

	private int iAllWordCount = 0;
	private int iFinishWordCount = 0;
	private int iTodayShouldStudyWordCount = 0;
	private int iTodayFinishStudyWordCount = 0;
	/**
	 * These two counts start at -1 while the other counts start at 0, so a check for zero or more
	 * fails until a setter supplies a value.
	 */
	private int iNeedReviewWordCount = -1;
	private int iTodayLeaveWordCount = -1;
	private int iCurrentSelectLevelId = 0;
	private int itoday_max_combo = 0;

	private boolean bLianjiuMode = false;

	private boolean is_inactive_user = false;

	// 每日加新的次数用完后，可以选择加新的复习单词。
	private boolean status_can_add_new_words = false;
	private boolean status_can_add_review_words = false;
	private boolean is_need_modify_finish_date = false;
	private String strModifyFinishTips = "";

	private boolean bSuccess = false;
	private boolean bDisplaySentenceTrans = true;
	private boolean bShowPremiumProduct = false;
	// 是否显示升级万词超级版的入口，如果已经是超级版，那么不显示

	private int iMessageType = 1;
	// 0 : 没有报错,1 ：有报错

	private String strUserId = "";
	private String strMessage = "";
	private boolean bHaveLimitDownloadAllWords = true;
	// 是否有限制下载全部单词


	
	private String mstrDescription;
	// 我的单词本描述
	private String mstrWordLevelAlias = "";
	/**
	 * strFinishDate and iFinishDateCount are filled by setMiTargetEndTime. Until it or their own
	 * setters run, the string is null and the count is 0.
	 */
	private String strFinishDate;
	// 计划完成日期
	private int iFinishDateCount;
	// 计划完成日期减去今天日期
	private long miTargetEndTime;

	// 是否可以使用单词电台
	public boolean bCanUseWordRadio = true;
	// 是否可以使用好友接口
	public boolean bCanUseWordFriend = true;

	// 是否是冻结用户，如果是冻结用户，必须要给他设置一个新的单词本，那里本里的总单词数，是当前冻结时刻的已经完成单词数
	public boolean is_frozen_user = false;

	// 提交用户本地信息
	public boolean submit_user_local_info = false;

	/**
	 * Like the other public fields, this one can be set directly or through its accessor, with no
	 * check on either path.
	 */
	public int iDaily_learned_count = 0;
	// 每日学习新单词的个数

	public int iLastSyncDoneTime = 0;
	// 最后一次同步的时间点，UTC

	public int iDaka_days = 0;
	// 打卡天数、

	public int iMaxOffLineDays = 0;
	public int iMaxOffLineProblemCount = 0;

	// 用户昵称
	public String strUserSexName = "";

	public boolean isbLianjiuMode() {
		return bLianjiuMode;
	}

	public void setbLianjiuMode(boolean bLianjiuMode) {
		this.bLianjiuMode = bLianjiuMode;
	}

	public boolean isIs_need_modify_finish_date() {
		return is_need_modify_finish_date;
	}

	public void setIs_need_modify_finish_date(boolean is_need_modify_finish_date) {
		this.is_need_modify_finish_date = is_need_modify_finish_date;
	}

	public String getStrModifyFinishTips() {
		return strModifyFinishTips;
	}

	public void setStrModifyFinishTips(String strModifyFinishTips) {
		this.strModifyFinishTips = strModifyFinishTips;
	}

	public boolean isStatus_can_add_new_words() {
		return status_can_add_new_words;
	}

	public void setStatus_can_add_new_words(boolean status_can_add_new_words) {
		this.status_can_add_new_words = status_can_add_new_words;
	}

	public boolean isStatus_can_add_review_words() {
		return status_can_add_review_words;
	}

	public void setStatus_can_add_review_words(
			boolean status_can_add_review_words) {
		this.status_can_add_review_words = status_can_add_review_words;
	}

	public boolean isIs_inactive_user() {
		return is_inactive_user;
	}

	public void setIs_inactive_user(boolean is_inactive_user) {
		this.is_inactive_user = is_inactive_user;
	}

	public int getItoday_max_combo() {
		return itoday_max_combo;
	}

	public void setItoday_max_combo(int itoday_max_combo) {
		this.itoday_max_combo = itoday_max_combo;
	}

	public boolean isbShowPremiumProduct() {
		return bShowPremiumProduct;
	}

	public void setbShowPremiumProduct(boolean bShowPremiumProduct) {
		this.bShowPremiumProduct = bShowPremiumProduct;
	}

	public boolean isbDisplaySentenceTrans() {
		return bDisplaySentenceTrans;
	}

	public void setbDisplaySentenceTrans(boolean bDisplaySentenceTrans) {
		this.bDisplaySentenceTrans = bDisplaySentenceTrans;
	}

	public String getStrUserId() {
		return strUserId;
	}

	public void setStrUserId(String strUserId) {
		this.strUserId = strUserId;
	}

	public int getiMessageType() {
		return iMessageType;
	}

	public void setiMessageType(int iMessageType) {
		this.iMessageType = iMessageType;
	}

	public boolean isbSuccess() {
		return bSuccess;
	}

	public void setbSuccess(boolean bSuccess) {
		this.bSuccess = bSuccess;
	}

	public String getStrMessage() {
		return strMessage;
	}

	public void setStrMessage(String strMessage) {
		this.strMessage = strMessage;
	}

	public boolean isbHaveLimitDownloadAllWords() {
		return bHaveLimitDownloadAllWords;
	}

	public void setbHaveLimitDownloadAllWords(boolean bHaveLimitDownloadAllWords) {
		this.bHaveLimitDownloadAllWords = bHaveLimitDownloadAllWords;
	}

	public int getiCurrentSelectLevelId() {
		return iCurrentSelectLevelId;
	}

	public void setiCurrentSelectLevelId(int iCurrentSelectLevelId) {
		this.iCurrentSelectLevelId = iCurrentSelectLevelId;
	}

	public int getiTodayLeaveWordCount() {
		return iTodayLeaveWordCount;
	}

	public void setiTodayLeaveWordCount(int iTodayLeaveWordCount) {
		this.iTodayLeaveWordCount = iTodayLeaveWordCount;
	}

	public long getMiTargetEndTime() {
		return miTargetEndTime;
	}

	/**
	 * Multiplies the argument by 1000 before storing it, so it takes seconds and
	 * getMiTargetEndTime returns milliseconds; for example, 86400 is stored as 86,400,000. Passing
	 * the getter's result back in would scale it again. Both the end date and today are formatted
	 * in the device's default time zone, so the same input can give different text and counts in
	 * different zones.
	 */
	public void setMiTargetEndTime(long miTargetEndTime) {
		this.miTargetEndTime = 1000 * miTargetEndTime;
		SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
		SimpleDateFormat bartDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
		Date dateSetFinish = new Date(this.miTargetEndTime);
		// The dashed form is used only for getBetweenDays, which parses that exact pattern. The
		// stored finish-date text uses the other pattern.
		String strSetDay = bartDateFormat2.format(dateSetFinish);
		strFinishDate = bartDateFormat.format(dateSetFinish);
		Date dateToday = new Date();
		String strToday = bartDateFormat2.format(dateToday);
		int iCount = 0;
		// Both strings come from the same pattern, but if parsing still fails the stack trace is
		// printed and the count stays 0. That is the same value getBetweenDays gives for today or
		// a past date.
		try {
			iCount = getBetweenDays(strToday, strSetDay);
		} catch (Exception e) {
			e.printStackTrace();
		}
		iFinishDateCount = iCount;
	}

	/**
	 * Returns the number of whole days strictly between dates t1 and t2, both in yyyy-MM-dd form,
	 * or 0 when t2 is not at least two days after t1. It takes the day-of-year difference, adds
	 * the length of each year crossed, then subtracts one. A string that does not parse throws
	 * ParseException to the caller.
	 */
	public int getBetweenDays(String t1, String t2) throws ParseException {
		int betweenDays = 0;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

		Date d1 = format.parse(t1);
		Date d2 = format.parse(t2);

		// 比较
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		c1.setTime(d1);
		c2.setTime(d2);
		if (c1.after(c2)) {
			// c1 and c2 become the same calendar, so a past t2 yields 0
			c1 = c2;
			c2.setTime(d1);
		}
		// 循环计算中间差多少年
		int betweenYears = c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR);
		betweenDays = c2.get(Calendar.DAY_OF_YEAR)
				- c1.get(Calendar.DAY_OF_YEAR);
		// Each pass adds the length of c1's current year (365 or 366), then moves c1 forward a
		// year. Example: with t1 on day 364 of a 365-day year and t2 on day 2 of the next year,
		// the count is 2 - 364 = -362, plus 365 = 3, before the final decrement.
		for (int i = 0; i < betweenYears; i++) {
			betweenDays += c1.getActualMaximum(Calendar.DAY_OF_YEAR);
			c1.set(Calendar.YEAR, c1.get(Calendar.YEAR) + 1);
		}

		// The decrement leaves out one end of the range. A t2 three days after t1 in the same year
		// gives 3 - 1 = 2, and equal dates give -1, which the clamp below turns into 0.
		--betweenDays;
		if(betweenDays < 0){
			betweenDays = 0;
		}
		return betweenDays;
	}

	public String getMstrDescription() {
		return mstrDescription;
	}

	public void setMstrDescription(String mstrDescription) {
		this.mstrDescription = mstrDescription;
	}

	public String getMstrWordLevelAlias() {
		return mstrWordLevelAlias;
	}

	public void setMstrWordLevelAlias(String mstrWordLevelAlias) {
		this.mstrWordLevelAlias = mstrWordLevelAlias;
	}

	public int getiAllWordCount() {
		return iAllWordCount;
	}

	public void setiAllWordCount(int iAllWordCount) {
		this.iAllWordCount = iAllWordCount;
	}

	public int getiFinishWordCount() {
		return iFinishWordCount;
	}

	public void setiFinishWordCount(int iFinishWordCount) {
		this.iFinishWordCount = iFinishWordCount;
	}

	public int getiTodayShouldStudyWordCount() {
		return iTodayShouldStudyWordCount;
	}

	public void setiTodayShouldStudyWordCount(int iTodayShouldStudyWordCount) {
		this.iTodayShouldStudyWordCount = iTodayShouldStudyWordCount;
	}

	public int getiTodayFinishStudyWordCount() {
		return iTodayFinishStudyWordCount;
	}

	public void setiTodayFinishStudyWordCount(int iTodayFinishStudyWordCount) {
		this.iTodayFinishStudyWordCount = iTodayFinishStudyWordCount;
	}

	public int getiNeedReviewWordCount() {
		return iNeedReviewWordCount;
	}

	public void setiNeedReviewWordCount(int iNeedReviewWordCount) {
		this.iNeedReviewWordCount = iNeedReviewWordCount;
	}

	public String getStrFinishDate() {
		return strFinishDate;
	}

	/**
	 * This setter and setiFinishDateCount can make the finish text and day count disagree with
	 * miTargetEndTime. The next setMiTargetEndTime call overwrites both.
	 */
	public void setStrFinishDate(String strFinishDate) {
		this.strFinishDate = strFinishDate;
	}

	public int getiFinishDateCount() {
		return iFinishDateCount;
	}

	public void setiFinishDateCount(int iFinishDateCount) {
		this.iFinishDateCount = iFinishDateCount;
	}

	public boolean isbCanUseWordRadio() {
		return bCanUseWordRadio;
	}

	public void setbCanUseWordRadio(boolean bCanUseWordRadio) {
		this.bCanUseWordRadio = bCanUseWordRadio;
	}

	public boolean isbCanUseWordFriend() {
		return bCanUseWordFriend;
	}

	public void setbCanUseWordFriend(boolean bCanUseWordFriend) {
		this.bCanUseWordFriend = bCanUseWordFriend;
	}

	public boolean isIs_frozen_user() {
		return is_frozen_user;
	}

	public void setIs_frozen_user(boolean is_frozen_user) {
		this.is_frozen_user = is_frozen_user;
	}

	public boolean isSubmit_user_local_info() {
		return submit_user_local_info;
	}

	public void setSubmit_user_local_info(boolean submit_user_local_info) {
		this.submit_user_local_info = submit_user_local_info;
	}

	public int getiDaily_learned_count() {
		return iDaily_learned_count;
	}

	public void setiDaily_learned_count(int iDaily_learned_count) {
		this.iDaily_learned_count = iDaily_learned_count;
	}

	public int getiLastSyncDoneTime() {
		return iLastSyncDoneTime;
	}

	public void setiLastSyncDoneTime(int iLastSyncDoneTime) {
		this.iLastSyncDoneTime = iLastSyncDoneTime;
	}

	public int getiDaka_days() {
		return iDaka_days;
	}

	public void setiDaka_days(int iDaka_days) {
		this.iDaka_days = iDaka_days;
	}

	public int getiMaxOffLineDays() {
		return iMaxOffLineDays;
	}

	public void setiMaxOffLineDays(int iMaxOffLineDays) {
		this.iMaxOffLineDays = iMaxOffLineDays;
	}

	public int getiMaxOffLineProblemCount() {
		return iMaxOffLineProblemCount;
	}

	public void setiMaxOffLineProblemCount(int iMaxOffLineProblemCount) {
		this.iMaxOffLineProblemCount = iMaxOffLineProblemCount;
	}

	public String getStrUserSexName() {
		return strUserSexName;
	}

	public void setStrUserSexName(String strUserSexName) {
		this.strUserSexName = strUserSexName;
	}
	
	
	

	/**
	 * The ad flag and URL are stored independently; setting the flag to false leaves any URL in
	 * place.
	 */
	private boolean bShowAd = false;
	private String strAdUrl = "";

	public boolean isbShowAd() {
		return bShowAd;
	}

	public void setbShowAd(boolean bShowAd) {
		this.bShowAd = bShowAd;
	}

	public String getStrAdUrl() {
		return strAdUrl;
	}

	public void setStrAdUrl(String strAdUrl) {
		this.strAdUrl = strAdUrl;
	}
}
