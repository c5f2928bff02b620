package com.veldetro.andriod.card.manage;

import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;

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
}
