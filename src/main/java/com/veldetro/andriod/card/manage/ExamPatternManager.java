package com.veldetro.andriod.card.manage;

import android.os.Handler;

import com.cyvofen.client.algorithm.strategy.StrategyProxy;
import com.cyvofen.client.bean.Problem;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.ExamplePostResultJsonRecord;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.util.thread.FinishOneProblemExampleInOffLineThread;
import com.veldetro.andriod.card.util.thread.PostOneGroupExampleThread;

import java.util.ArrayList;

/**
 * The study session's problems: the group being done now, the group fetched ahead, the index of
 * the problem on screen and the counts the screens show.
 */
public class ExamPatternManager {

	private static ExamPatternManager instance;

	private final ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList = new ArrayList<OneProblemInfoRecord>();
	private final ArrayList<OneProblemInfoRecord> nextGroupProblemInfoRecordArrayList = new ArrayList<OneProblemInfoRecord>();
	// topic ids passed ("zhan") whose result the server has not taken yet
	private final ArrayList<Integer> nextZhanTopicIdList = new ArrayList<Integer>();

	private int iCurExampleIndex = 0;
	private int iCurGroupExampleCount = 0;
	private int iServerPostExampleIndex = 0;
	private int iWordRadioReviewCount = 0;
	// the word-friend study mode is on (the home screen turns it off before opening the other modes)
	private boolean bIsWordFriendMode = false;

	public void setbIsWordFriendMode(boolean bIsWordFriendMode) {
		this.bIsWordFriendMode = bIsWordFriendMode;
	}

	public static synchronized ExamPatternManager getInstance() {
		if (instance == null) {
			instance = new ExamPatternManager();
		}
		return instance;
	}

	public ArrayList<OneProblemInfoRecord> getOneGroupProblemInfoRecordArrayList() {
		return oneGroupProblemInfoRecordArrayList;
	}

	public ArrayList<OneProblemInfoRecord> getNextGroupProblemInfoRecordArrayList() {
		return nextGroupProblemInfoRecordArrayList;
	}

	/** A new study mode starts from nothing: both groups and the positions are cleared. */
	public void changeSyudyMode() {
		oneGroupProblemInfoRecordArrayList.clear();
		nextGroupProblemInfoRecordArrayList.clear();
		nextZhanTopicIdList.clear();
		iCurExampleIndex = 0;
		iCurGroupExampleCount = 0;
		iServerPostExampleIndex = 0;
	}

	public int getiCurExampleIndex() {
		return iCurExampleIndex;
	}

	public void setiCurExampleIndex(int iCurExampleIndex) {
		this.iCurExampleIndex = iCurExampleIndex;
	}

	public OneProblemInfoRecord getCurProblemRecord() {
		if (iCurExampleIndex >= 0 && iCurExampleIndex < oneGroupProblemInfoRecordArrayList.size()) {
			return oneGroupProblemInfoRecordArrayList.get(iCurExampleIndex);
		}
		return null;
	}

	public int getiCurGroupExampleCount() {
		return iCurGroupExampleCount;
	}

	public void setiCurGroupExampleCount(int iCurGroupExampleCount) {
		this.iCurGroupExampleCount = iCurGroupExampleCount;
	}

	/** How many problems of the current group from index iFrom on are still to be done. */
	public int haveNextExampleCount(int iFrom) {
		int count = 0;
		for (int i = Math.max(iFrom, 0); i < oneGroupProblemInfoRecordArrayList.size(); i++) {
			if (oneGroupProblemInfoRecordArrayList.get(i).is_do_example) {
				count++;
			}
		}
		return count;
	}

	/**
	 * The topic ids of the problems not done yet (the current one on, and the group fetched
	 * ahead), joined by commas: the server leaves them out of the next group.
	 */
	public String getNotStudyTopicIdList() {
		StringBuilder ids = new StringBuilder();
		for (int i = Math.max(iCurExampleIndex, 0); i < oneGroupProblemInfoRecordArrayList.size(); i++) {
			append(ids, oneGroupProblemInfoRecordArrayList.get(i).getTopic_id());
		}
		for (OneProblemInfoRecord record : nextGroupProblemInfoRecordArrayList) {
			append(ids, record.getTopic_id());
		}
		return ids.toString();
	}

	private static void append(StringBuilder ids, int id) {
		if (ids.length() > 0) {
			ids.append(',');
		}
		ids.append(id);
	}

	public OneProblemInfoRecord getOneProblemInfoRecordFromTopicId(int iTopicId,
			ArrayList<OneProblemInfoRecord> recordList) {
		if (recordList != null) {
			for (OneProblemInfoRecord record : recordList) {
				if (record.getTopic_id() == iTopicId) {
					return record;
				}
			}
		}
		return null;
	}

	/** Gives the downloaded example record to the problem of that topic in the list. */
	public void refreshNextProblemInfoRecordFromTopicId(int iTopicId,
			ArrayList<OneProblemInfoRecord> recordList, ExampleRecord exampleRecord) {
		OneProblemInfoRecord record = getOneProblemInfoRecordFromTopicId(iTopicId, recordList);
		if (record != null) {
			record.setExampleRecord(exampleRecord);
		}
	}

	public void refreshNextProblemInfoRecordFromTopicIdInWordRadio(int iTopicId,
			ArrayList<OneProblemInfoRecord> recordList, ExampleRecord exampleRecord) {
		refreshNextProblemInfoRecordFromTopicId(iTopicId, recordList, exampleRecord);
	}

	/**
	 * A record that is no problem of its own but a compared word ("word VS") of one: it goes into
	 * the compared-word records of each problem of both groups that names its topic id.
	 */
	public void refreshWordVsExampleRecordToProblem(ExampleRecord exampleRecord) {
		refreshWordVs(oneGroupProblemInfoRecordArrayList, exampleRecord);
		refreshWordVs(nextGroupProblemInfoRecordArrayList, exampleRecord);
	}

	private static void refreshWordVs(ArrayList<OneProblemInfoRecord> recordList, ExampleRecord exampleRecord) {
		for (OneProblemInfoRecord record : recordList) {
			if (record.WordVsInfoAddTopicIdList.contains(exampleRecord.getExampleID())) {
				for (int i = record.WordVsAddExampleRecordList.size() - 1; i >= 0; i--) {
					if (record.WordVsAddExampleRecordList.get(i).getExampleID() == exampleRecord.getExampleID()) {
						record.WordVsAddExampleRecordList.remove(i);
					}
				}
				record.WordVsAddExampleRecordList.add(exampleRecord);
			}
		}
	}

	/** The problems whose thumbnail failed to download keep their images marked for update. */
	public void setOneProblemThumbFileDownloadFailed(String strThumbImagePath) {
		markThumbFailed(oneGroupProblemInfoRecordArrayList, strThumbImagePath);
		markThumbFailed(nextGroupProblemInfoRecordArrayList, strThumbImagePath);
	}

	private static void markThumbFailed(ArrayList<OneProblemInfoRecord> recordList, String strThumbImagePath) {
		for (OneProblemInfoRecord record : recordList) {
			ExampleRecord exampleRecord = record.getExampleRecord();
			if (exampleRecord != null && strThumbImagePath.equals(exampleRecord.getStrThumbImagePath())) {
				record.setbDataNeedUpdate(true);
			}
		}
	}

	public ArrayList<Integer> getNextZhanTopicIdList() {
		return nextZhanTopicIdList;
	}

	/** The server has taken the pass of this topic: it is no longer waiting. */
	public void clearNextZhanTopicIdFromIndex(int iTopicId) {
		nextZhanTopicIdList.remove(Integer.valueOf(iTopicId));
	}

	public int getiServerPostExampleIndex() {
		return iServerPostExampleIndex;
	}

	public void setiServerPostExampleIndex(int iServerPostExampleIndex) {
		this.iServerPostExampleIndex = iServerPostExampleIndex;
	}

	public int getiWordRadioReviewCount() {
		return iWordRadioReviewCount;
	}

	public void setiWordRadioReviewCount(int iWordRadioReviewCount) {
		this.iWordRadioReviewCount = iWordRadioReviewCount;
	}

	// how many problems in a row were passed ("zhan"); the screens show a tip at three
	public int iContinueZhanCount = 0;
	// steps back from the current problem while the user looks at the ones before it
	private int iPreExampleIndex = 0;
	private int iOneGroupExampleBeginPos = 0;
	private int iLeftWordCount = 0;
	private int iReviewWordCount = 0;
	// seconds the user took on the current problem, given by the screen before it answers
	private int iDoExampleTimer = 0;
	private boolean bCurRight = false;
	private boolean bSetGroupInfo = false;
	private boolean bGetTips = false;
	private Handler mHandler;
	private final ArrayList<Integer> curWordFriendRightTopicList = new ArrayList<Integer>();
	private final ArrayList<Integer> curWordFriendErrorTopicList = new ArrayList<Integer>();

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	public int getCurGroupArraySize() {
		return oneGroupProblemInfoRecordArrayList.size();
	}

	public OneProblemInfoRecord getIndexProblemRecord(int index) {
		if (index >= 0 && index < oneGroupProblemInfoRecordArrayList.size()) {
			return oneGroupProblemInfoRecordArrayList.get(index);
		}
		return null;
	}

	/** Problems of the group still to answer. */
	public int getiOneGroupProblemNotStudyCount() {
		int count = 0;
		for (OneProblemInfoRecord record : oneGroupProblemInfoRecordArrayList) {
			if (record.is_do_example && !record.isbDoFinish() && !record.isbDoZhan()) {
				count++;
			}
		}
		return count;
	}

	public void setiOneGroupExampleBeginPos(int iOneGroupExampleBeginPos) {
		this.iOneGroupExampleBeginPos = iOneGroupExampleBeginPos;
	}

	public int getiPreExampleIndex() {
		return iPreExampleIndex;
	}

	public void setiPreExampleIndex(int iPreExampleIndex) {
		this.iPreExampleIndex = iPreExampleIndex;
	}

	/** The problem shown when looking back: iPreExampleIndex steps before the current one. */
	public OneProblemInfoRecord getPreProblemRecord() {
		return getIndexProblemRecord(iCurExampleIndex - 1 - iPreExampleIndex);
	}

	/** Whether the user can look back that many steps (a problem of the group stands there). */
	public boolean isLastPreExampleIndex(int iPreIndex) {
		return iCurExampleIndex - 1 - iPreIndex >= Math.max(iOneGroupExampleBeginPos, 0);
	}

	public int getiLeftWordCount() {
		return iLeftWordCount;
	}

	public void setiLeftWordCount(int iLeftWordCount) {
		this.iLeftWordCount = iLeftWordCount;
	}

	public int getiReviewWordCount() {
		return iReviewWordCount;
	}

	public void setiReviewWordCount(int iReviewWordCount) {
		this.iReviewWordCount = iReviewWordCount;
	}

	public void setiDoExampleTimer(int iDoExampleTimer) {
		this.iDoExampleTimer = iDoExampleTimer;
	}

	public boolean isbSetGroupInfo() {
		return bSetGroupInfo;
	}

	public void setbSetGroupInfo(boolean bSetGroupInfo) {
		this.bSetGroupInfo = bSetGroupInfo;
	}

	public boolean isbGetTips() {
		return bGetTips;
	}

	public void setbGetTips(boolean bGetTips) {
		this.bGetTips = bGetTips;
	}

	/** Whether the problem just finished was answered right the first time (no tip, no error). */
	public boolean isCurRight() {
		return bCurRight;
	}

	/**
	 * The answer is done: the result the screen reads to refresh its counts and go on. The screens
	 * then show the current problem, so a done current problem moves the index on to the next one
	 * (past the last: the end of the group). The last answer of the group sends the group's
	 * answers to the server.
	 */
	private ExamplePostResultJsonRecord finish(OneProblemInfoRecord record) {
		if (record == getCurProblemRecord()) {
			iCurExampleIndex++;
		}
		record.setiDoExampleTimer(iDoExampleTimer);
		record.setbDoFinish(true);
		record.setiDoneTimes(record.getiDoneTimes() + 1);
		record.setLgUpdateTime(System.currentTimeMillis());
		bCurRight = !record.isbGetTips();
		keepOffLine(record, false, false);
		// a new word counts as learned whether it was right or wrong (as the study strategy counts it)
		if (!record.isbReview() && iLeftWordCount > 0) {
			iLeftWordCount--;
		}
		// bUseServerResult stays true: only then does ExampleActivity show these counts (and go on offline)
		ExamplePostResultJsonRecord result = new ExamplePostResultJsonRecord();
		result.setbUsccess(true);
		result.setiTodayLeftWordCount(iLeftWordCount);
		result.setiTodayNeedReviewWordCount(iReviewWordCount);
		if (getiOneGroupProblemNotStudyCount() == 0) {
			postOneGroupExampleAnswer(false, true);
		}
		return result;
	}

	/** The current problem was answered right. */
	public ExamplePostResultJsonRecord doRight() {
		OneProblemInfoRecord record = getCurProblemRecord();
		if (record == null) {
			return null;
		}
		iContinueZhanCount = 0;
		return finish(record);
	}

	/** The current problem was answered wrong: it counts as not known (sent as wrong_times 1). */
	public void doError() {
		OneProblemInfoRecord record = getCurProblemRecord();
		if (record == null) {
			return;
		}
		iContinueZhanCount = 0;
		bCurRight = false;
		record.setbGetTips(true);
		record.setiDoErrorTimes(record.getiDoErrorTimes() + 1);
		record.setiCurExampleDoErrorCount(record.getiCurExampleDoErrorCount() + 1);
		// the first error counts when the answer is done (wrong); each one after it is one more
		if (record.getiCurExampleDoErrorCount() > 1) {
			keepOffLine(record, false, true);
		}
	}

	/** The user said he knows the answer of the current (review) problem. */
	public ExamplePostResultJsonRecord doKnowAnswer() {
		OneProblemInfoRecord record = getCurProblemRecord();
		if (record == null) {
			return null;
		}
		return finish(record);
	}

	/** The user looked at the tips of the current problem. */
	public void doExampleSeeTips() {
		OneProblemInfoRecord record = getCurProblemRecord();
		if (record != null) {
			record.setbGetTips(true);
		}
	}

	public void doGetTips(OneProblemInfoRecord record) {
		if (record != null) {
			record.setbGetTips(true);
			record.iTipsCount++;
		}
	}

	public void doAutoPlayGetTips(OneProblemInfoRecord record, Handler handler) {
		if (record != null) {
			record.setbGetTips(true);
			record.setiCurExampleDoErrorCount(1);
		}
	}

	/** The problem is passed ("zhan"): known, it is done and waits to be told to the server. */
	public ExamplePostResultJsonRecord doZhan(OneProblemInfoRecord record) {
		if (record == null) {
			return null;
		}
		iContinueZhanCount++;
		record.setbDoZhan(true);
		if (!nextZhanTopicIdList.contains(record.getTopic_id())) {
			nextZhanTopicIdList.add(record.getTopic_id());
		}
		return finish(record);
	}

	public void doCancelZhan(OneProblemInfoRecord record) {
		record.setbDoZhan(false);
		record.setbDoFinish(false);
		nextZhanTopicIdList.remove(Integer.valueOf(record.getTopic_id()));
		iContinueZhanCount = 0;
		keepOffLine(record, true, false);
	}

	/**
	 * With the local study strategy on, the strategy hears the answer to a problem it gave (done,
	 * passed, the pass taken back) and the device keeps the answer in the book's offline tables
	 * (FinishOneProblemExampleInOffLineThread, which reads the record's flags), which the home
	 * sends to the server later (sync_done_score).
	 */
	private void keepOffLine(OneProblemInfoRecord record, boolean bCancelZhan, boolean bOnlyModifyErrorCount) {
		Problem problem = record.getProblem1();
		StrategyProxy strategy = VeldetroApplication.getInstance().getStrategyProxy1();
		if (problem == null || strategy == null || !VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy()) {
			return;
		}
		// a review's problems are the offline tables' own; one more error is the device's alone
		if (!record.isbReview() && !bOnlyModifyErrorCount) {
			if (bCancelZhan) {
				strategy.cancelKill(problem);
			} else if (record.isbDoZhan()) {
				strategy.kill(problem);
				// the offline tables keep a passed word as score -1
				problem.setScore(-1);
			} else {
				problem.setiDoneTimes(record.getiDoneTimes());
				strategy.done(problem, !record.isbGetTips(), iDoExampleTimer);
			}
		}
		FinishOneProblemExampleInOffLineThread thread = new FinishOneProblemExampleInOffLineThread();
		thread.setOneProblemInfoRecord(record);
		thread.setbCancelZhan(bCancelZhan);
		thread.setbOnlyModifyErrorCount(bOnlyModifyErrorCount);
		thread.start();
	}

	public void modifyProblemZhanStatus(OneProblemInfoRecord record, boolean bZhan) {
		record.setbDoZhan(bZhan);
	}

	/** A problem the user failed is marked a new word (is_new_word_topic 1). */
	public void modifyCurProblemInfoNewWordLabel(OneProblemInfoRecord record) {
		if (record != null) {
			record.setIs_new_word_topic(1);
		}
	}

	/** The finished problems not yet sent, from the last sent one up to the current one. */
	private ArrayList<OneProblemInfoRecord> answersToPost(boolean bIncludeCur) {
		ArrayList<OneProblemInfoRecord> list = new ArrayList<OneProblemInfoRecord>();
		int end = Math.min(bIncludeCur ? iCurExampleIndex + 1 : iCurExampleIndex,
				oneGroupProblemInfoRecordArrayList.size());
		for (int i = Math.max(iServerPostExampleIndex, 0); i < end; i++) {
			OneProblemInfoRecord record = oneGroupProblemInfoRecordArrayList.get(i);
			if (record.is_do_example && record.isbDoFinish()) {
				list.add(record);
			}
		}
		iServerPostExampleIndex = Math.max(iServerPostExampleIndex, end);
		return list;
	}

	/** Sends the group's answers to the server (offline they stay for the offline records). */
	public void postOneGroupExampleAnswer(boolean bIncludeCur, boolean bInThread) {
		post(answersToPost(bIncludeCur), bInThread, false);
	}

	public void postOneGroupWordRadioExampleAnswer(boolean bIncludeCur, boolean bInThread) {
		post(answersToPost(bIncludeCur), bInThread, true);
	}

	private void post(final ArrayList<OneProblemInfoRecord> list, boolean bInThread, boolean bWordRadio) {
		if (list.isEmpty() || VeldetroApplication.getInstance().isbNoInternetUse()) {
			return;
		}
		Runnable send;
		if (bWordRadio) {
			send = new Runnable() {
				public void run() {
					CustomManager.getInstance().postWordRadioDoExampleStatusListToServer(list);
				}
			};
		} else {
			// the study mode's own upload; the server's answer comes back to the screen as 211
			PostOneGroupExampleThread thread = new PostOneGroupExampleThread();
			thread.setmHandler(mHandler);
			thread.setOneProblemInfoRecordList(list);
			thread.setiServerPostExampleIndex(iServerPostExampleIndex - list.size());
			send = thread;
		}
		if (bInThread) {
			new Thread(send).start();
		} else {
			send.run();
		}
	}

	/** The offline answers are in the database: the group starts anew. */
	public void clearOffLineDoExampleRecord() {
		oneGroupProblemInfoRecordArrayList.clear();
		iCurExampleIndex = 0;
		iServerPostExampleIndex = 0;
		iPreExampleIndex = 0;
	}

	/** The word-friend group's answers: right ones and wrong ones, by topic id. */
	public void refreshWordFriendFinishStatus() {
		curWordFriendRightTopicList.clear();
		curWordFriendErrorTopicList.clear();
		for (OneProblemInfoRecord record : oneGroupProblemInfoRecordArrayList) {
			if (record.is_do_example && record.isbDoFinish()) {
				(record.isbGetTips() ? curWordFriendErrorTopicList : curWordFriendRightTopicList)
						.add(record.getTopic_id());
			}
		}
	}

	public ArrayList<Integer> getCurWordFriendRightTopicList() {
		refreshWordFriendFinishStatus();
		return curWordFriendRightTopicList;
	}

	public ArrayList<Integer> getCurWordFriendErrorTopicList() {
		refreshWordFriendFinishStatus();
		return curWordFriendErrorTopicList;
	}

	/** The word radio moves to its next card; false at the last one. */
	public boolean doWordRadioNext() {
		if (iCurExampleIndex + 1 < oneGroupProblemInfoRecordArrayList.size()) {
			iCurExampleIndex++;
			return true;
		}
		return false;
	}

	public boolean doWordRadioPre() {
		if (iCurExampleIndex > 0) {
			iCurExampleIndex--;
			return true;
		}
		return false;
	}

	/** Offline auto play scrolls to the next (or previous) problem; false at either end. */
	public boolean doNoInternetAutoPlayScroll(boolean bNext) {
		return bNext ? doWordRadioNext() : doWordRadioPre();
	}

	public boolean bLastWordRadioRecordInArrayList(int index) {
		return index == oneGroupProblemInfoRecordArrayList.size() - 1;
	}

	/** The word of the card at that index when it is a review word, else "". */
	public String getWordRadioNeedReview(int index) {
		OneProblemInfoRecord record = getIndexProblemRecord(index);
		return record != null && record.isIs_review_word() ? record.getStrWord() : "";
	}

	/** The cards of the group that are newly learned words. */
	public int getiWordRadioLearnWordCount() {
		int count = 0;
		for (OneProblemInfoRecord record : oneGroupProblemInfoRecordArrayList) {
			if (record.bNewLearnWordRadioWrod) {
				count++;
			}
		}
		return count;
	}
}
