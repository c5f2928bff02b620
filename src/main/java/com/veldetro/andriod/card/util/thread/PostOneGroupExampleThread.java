/*
 * Posts the results of a group of answered example problems to the server in the background and
 * hands the last reply to the handler as message 211. The caller fills the record list, start
 * index, handler and server-result flag through the setters before start(). Study mode 2 posts the
 * whole list at once. Study type 0 with more than one record splits the list into ordinary and
 * passed topics, and every other case posts record by record, picking the endpoint from each
 * record's pass and review flags. Outside mode 2, ExamPatternManager's post index is then advanced
 * by the list size.
 */
package com.veldetro.andriod.card.util.thread;

import android.os.Handler;
import android.os.Message;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.ExamplePostResultJsonRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.manage.CustomManager;
import com.veldetro.andriod.card.manage.ExamPatternManager;

import java.util.ArrayList;

public class PostOneGroupExampleThread extends Thread {
	private Handler mHandler;
	/**
	 * Copied onto the reply just before it is sent; defaults to true.
	 */
	private boolean bUseServerResult = true;
	/**
	 * Holds only the most recent reply, since each post overwrites it, so the handler gets the
	 * result of the last call made. A value set through the setter survives when no post is made,
	 * e.g. an empty list on the record-by-record path.
	 */
	private ExamplePostResultJsonRecord reslutJson = null;
	private ArrayList<OneProblemInfoRecord> oneProblemInfoRecordList;
	/**
	 * Start offset: the manager's index becomes this plus the list size, e.g. 10 + 3 records = 13.
	 */
	private int iServerPostExampleIndex = 0;
	double dwNowTime1 = 0;

	public Handler getmHandler() {
		return mHandler;
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	public ExamplePostResultJsonRecord getReslutJson() {
		return reslutJson;
	}

	public void setReslutJson(ExamplePostResultJsonRecord reslutJson) {
		this.reslutJson = reslutJson;
	}

	public ArrayList<OneProblemInfoRecord> getOneProblemInfoRecordList() {
		return oneProblemInfoRecordList;
	}

	public void setOneProblemInfoRecordList(
			ArrayList<OneProblemInfoRecord> oneProblemInfoRecordList) {
		this.oneProblemInfoRecordList = oneProblemInfoRecordList;
	}

	public double getDwNowTime1() {
		return dwNowTime1;
	}

	public void setDwNowTime1(double dwNowTime1) {
		this.dwNowTime1 = dwNowTime1;
	}

	public boolean isbUseServerResult() {
		return bUseServerResult;
	}

	public void setbUseServerResult(boolean bUseServerResult) {
		this.bUseServerResult = bUseServerResult;
	}

	public int getiServerPostExampleIndex() {
		return iServerPostExampleIndex;
	}

	public void setiServerPostExampleIndex(int iServerPostExampleIndex) {
		this.iServerPostExampleIndex = iServerPostExampleIndex;
	}

	@Override
	public void run() {
		// When the no-internet flag is set, nothing is posted and no message is sent.
		if (!VeldetroApplication.getInstance().isbNoInternetUse()) {

			if (VeldetroApplication.getInstance().getiStudyMode() == 2) {
				reslutJson = CustomManager.getInstance()
						.postDoExampleExtraCihuibianxiStatusToServer(
								oneProblemInfoRecordList);
				// A null or unsuccessful reply gets exactly one more try with the same list.
				if (reslutJson == null || !reslutJson.isbUsccess()) {
					reslutJson = CustomManager.getInstance()
							.postDoExampleExtraCihuibianxiStatusToServer(
									oneProblemInfoRecordList);
				}
			} else {
				boolean bReview;
				boolean bDoZhan;
				boolean bGetTips;
				int iDoExampleTimer;

				// A single record with study type 0 falls through to the record-by-record path.
				if (VeldetroApplication.getInstance().getiStudyType() == 0
						&& oneProblemInfoRecordList.size() > 1) {
					ArrayList<OneProblemInfoRecord> oneProblemInfoRecordListOneGroup = new ArrayList<OneProblemInfoRecord>();
					ArrayList<OneProblemInfoRecord> oneProblemInfoRecordListZhanGroup = new ArrayList<OneProblemInfoRecord>();
					for (OneProblemInfoRecord oneProblemInfoRecord : oneProblemInfoRecordList) {
						bReview = oneProblemInfoRecord.isbReview();
						bDoZhan = oneProblemInfoRecord.isbDoZhan();
						bGetTips = oneProblemInfoRecord.isbGetTips();
						iDoExampleTimer = oneProblemInfoRecord
								.getiDoExampleTimer();

						// Records flagged as passed go to their own list and are posted one topic
						// at a time below; all others go out in one list post.
						if (bDoZhan) {
							oneProblemInfoRecordListZhanGroup
									.add(oneProblemInfoRecord);
						}
						else {
							oneProblemInfoRecordListOneGroup
									.add(oneProblemInfoRecord);
						}

					}
					if (oneProblemInfoRecordListOneGroup.size() > 0) {
						reslutJson = CustomManager
								.getInstance()
								.postDoExampleStatusListToServer(
										oneProblemInfoRecordListOneGroup);
						if (reslutJson == null || !reslutJson.isbUsccess()) {
							reslutJson = CustomManager
									.getInstance()
									.postDoExampleStatusListToServer(
											oneProblemInfoRecordListOneGroup);
						}
					}
					if (oneProblemInfoRecordListZhanGroup.size() > 0) {
						// Every record here is a passed one, and each goes through the pass
						// endpoint whether or not it is a review, with one retry on a null or
						// failed reply.
						for (OneProblemInfoRecord oneProblemInfoRecord : oneProblemInfoRecordListZhanGroup) {
							bReview = oneProblemInfoRecord.isbReview();
							bDoZhan = oneProblemInfoRecord.isbDoZhan();
							bGetTips = oneProblemInfoRecord.isbGetTips();
							iDoExampleTimer = oneProblemInfoRecord
									.getiDoExampleTimer();

							if (bDoZhan) {
								reslutJson = CustomManager
										.getInstance()
										.postPassExampleStatusToServer(
												oneProblemInfoRecord
														.getTopic_id());

								if (reslutJson == null
										|| !reslutJson.isbUsccess()) {
									reslutJson = CustomManager
											.getInstance()
											.postPassExampleStatusToServer(
													oneProblemInfoRecord
															.getTopic_id());

								}
								// Only a confirmed success clears the topic from the manager's
								// upcoming pass list; a failed post leaves it there.
								if (reslutJson != null
										&& reslutJson.isbUsccess()) {
									ExamPatternManager
											.getInstance()
											.clearNextZhanTopicIdFromIndex(
													oneProblemInfoRecord
															.getTopic_id());
								}

							}

						}
					}

					if (reslutJson != null) {
						// The reply from the split path is marked as not a review, whatever the
						// records' own flags.
						reslutJson.setbReview(false);
					}
					// The index advances by the full list size, e.g. 10 + 3 = 13, whether or not
					// the posts succeeded.
					ExamPatternManager
							.getInstance()
							.setiServerPostExampleIndex(
									iServerPostExampleIndex
											+ oneProblemInfoRecordList.size());
				}
				else {
					for (OneProblemInfoRecord oneProblemInfoRecord : oneProblemInfoRecordList) {
						bReview = oneProblemInfoRecord.isbReview();
						bDoZhan = oneProblemInfoRecord.isbDoZhan();
						bGetTips = oneProblemInfoRecord.isbGetTips();
						iDoExampleTimer = oneProblemInfoRecord
								.getiDoExampleTimer();

						// Endpoint choice: a record that is neither passed nor a review goes to
						// the word-friend post in mode 4, or to the extra post in other non-zero
						// modes, when study type is 0, and to the plain status post otherwise. A
						// review that is not passed goes to the know post. A passed record goes to
						// the pass post, or to the pass-review post when it is a review.
						if (!bDoZhan) {
							if (!bReview) {
								if (VeldetroApplication.getInstance()
										.getiStudyType() == 0
										&& VeldetroApplication.getInstance()
												.getiStudyMode() != 0) {
									if (VeldetroApplication.getInstance()
											.getiStudyMode() == 4) {
										reslutJson = CustomManager
												.getInstance()
												.postDoExampleWordFriendStatusToServer(
														oneProblemInfoRecord.getTopic_id(),
														iDoExampleTimer,
														bGetTips,
														oneProblemInfoRecord
																.getStrErrorWordFriendWordIdList());
									}
									else {
										reslutJson = CustomManager
												.getInstance()
												.postDoExampleExtraStatusToServer(
														oneProblemInfoRecord
																.getTopic_id(),
														iDoExampleTimer,
														bGetTips);
									}
								}
								else {
									reslutJson = CustomManager
											.getInstance()
											.postDoExampleStatusToServer(
													oneProblemInfoRecord
															.getTopic_id(),
													iDoExampleTimer, bGetTips);
								}
							}
							else {
								// knowStatus
								reslutJson = CustomManager.getInstance()
										.postKnowExampleStatusToServer(
												oneProblemInfoRecord
														.getTopic_id(),
												bGetTips);
							}
						}
						else {
							// On this path the pass post is not retried on an unsuccessful reply;
							// only a null reply leads to the repeat below.
							if (!bReview) {
								reslutJson = CustomManager
										.getInstance()
										.postPassExampleStatusToServer(
												oneProblemInfoRecord
														.getTopic_id());
								if (reslutJson != null
										&& reslutJson.isbUsccess()) {
									ExamPatternManager
											.getInstance()
											.clearNextZhanTopicIdFromIndex(
													oneProblemInfoRecord
															.getTopic_id());
								}
							}
							else {
								reslutJson = CustomManager
										.getInstance()
										.postPassReviewExampleStatusToServer(
												oneProblemInfoRecord
														.getTopic_id());
							}
						}

						// Each reply is tagged with the record's review flag; a null reply
						// triggers one repeat of the same endpoint choice.
						if (reslutJson != null) {
							reslutJson.setbReview(bReview);
						}
						else {
							// Same branching as above, run once more for this record only.
							if (!bDoZhan) {
								if (!bReview) {
									if (VeldetroApplication.getInstance()
											.getiStudyType() == 0
											&& VeldetroApplication.getInstance()
													.getiStudyMode() != 0) {
										if (VeldetroApplication.getInstance()
												.getiStudyMode() == 4) {
											reslutJson = CustomManager
													.getInstance()
													.postDoExampleWordFriendStatusToServer(
															oneProblemInfoRecord
																	.getTopic_id(),
															iDoExampleTimer,
															bGetTips,
															oneProblemInfoRecord
																	.getStrErrorWordFriendWordIdList());
										}
										else {
											reslutJson = CustomManager
													.getInstance()
													.postDoExampleExtraStatusToServer(
															oneProblemInfoRecord
																	.getTopic_id(),
															iDoExampleTimer,
															bGetTips);
										}
									}
									else {
										reslutJson = CustomManager
												.getInstance()
												.postDoExampleStatusToServer(
														oneProblemInfoRecord
																.getTopic_id(),
														iDoExampleTimer,
														bGetTips);
									}
								}
								else {
									// knowStatus
									reslutJson = CustomManager
											.getInstance()
											.postKnowExampleStatusToServer(
													oneProblemInfoRecord
															.getTopic_id(),
													bGetTips);
								}
							}
							else {
								if (!bReview) {
									reslutJson = CustomManager
											.getInstance()
											.postPassExampleStatusToServer(
													oneProblemInfoRecord
															.getTopic_id());
									if (reslutJson != null
											&& reslutJson.isbUsccess()) {
										ExamPatternManager
												.getInstance()
												.clearNextZhanTopicIdFromIndex(
														oneProblemInfoRecord
																.getTopic_id());
									}
								}
								else {
									reslutJson = CustomManager
											.getInstance()
											.postPassReviewExampleStatusToServer(
													oneProblemInfoRecord
															.getTopic_id());
								}
							}
							// If the repeat is also null, reslutJson stays null and the loop moves
							// on; a null from the last record reaches the handler as a null obj.
							if (reslutJson != null) {
								reslutJson.setbReview(bReview);
							}
						}
					}
					// Advanced by the list size, the same as in the split path.
					ExamPatternManager
							.getInstance()
							.setiServerPostExampleIndex(
									iServerPostExampleIndex
											+ oneProblemInfoRecordList.size());
				}
			}

			// A null reply carries no flag, so the handler must allow a null obj.
			if (reslutJson != null) {
				reslutJson.setbUseServerResult(bUseServerResult);
			}

			// Without a handler the reply stays only in the field, where getReslutJson can read
			// it.
			if (mHandler != null) {
				Message messageLogin = new Message();
				messageLogin.what = 211;
				messageLogin.obj = reslutJson;
				mHandler.sendMessage(messageLogin);
			}
		}
	}

}
