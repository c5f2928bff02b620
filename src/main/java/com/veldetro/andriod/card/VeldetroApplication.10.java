package com.veldetro.andriod.card;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.data.WordMeanRecord;
import com.veldetro.andriod.card.download.DownloadJob;
import com.veldetro.andriod.card.download.DownloadManager;
import com.veldetro.andriod.card.download.DownloadObserver;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.media.PlayerEngineListener;
import com.veldetro.andriod.card.util.thread.FillExampleRecordListToSqlThread;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint({ "HandlerLeak", "HandlerLeak", "UseSparseArrays", "DefaultLocale",
		"NewApi" })
public class VeldetroApplication extends Application implements
DownloadObserver, PlayerEngineListener {
	private Handler mAllWordRadioDwonloadNotifyHandler;

	private Handler mAllDwonloadNotifyHandler;
	private Handler mDwonloadNotifyHandler;

	// Compared against 2 only together with download type 3, where it decides whether previously
	// known media paths are kept.
	private int iInternetStatus = 0;

	private int iLocalHaveAllWordIdCount = 0;
	private int iCurQueueAddWordIdCount = 0;

	private Handler mHandler;

	private ArrayList<ExampleRecord> downloadExampleRecordList = new ArrayList<ExampleRecord>();
	private ArrayList<ExampleRecord> allWordDownloadExampleRecordList = new ArrayList<ExampleRecord>();
	private ArrayList<ExampleRecord> allWordDownloadCiyubianxiExampleRecordList = new ArrayList<ExampleRecord>();

	private ArrayList<ExampleRecord> downloadExampleUpdateJsonRecordList = new ArrayList<ExampleRecord>();

	// Keyed by the zip URL of each pending all-word job. The progress message is sent only after
	// this map empties.
	public HashMap<String, DownloadJob> AllWordZipFileMap = new HashMap<String, DownloadJob>();
	public ArrayList<Integer> allNeedDownloadWordIdsList = new ArrayList<Integer>();
	public ArrayList<Integer> allNeedUpdateJasonWordIdsList = new ArrayList<Integer>();
	public ArrayList<Integer> allCiyubianxiWordNeedDownloadList = new ArrayList<Integer>();
	public int iLocalHaveAllCiyubianxiWordIdCount = 0;

	public boolean bUnZipingWordTopicZipFileToFolder = false;

	public HashMap<Integer, OneProblemInfoRecord> OneProblemInfoWordRadioRecord = new HashMap<Integer, OneProblemInfoRecord>();
	public ArrayList<Integer> allWordRadioNeedDownloadList = new ArrayList<Integer>();
	public int iLocalHaveWordRadioWordIdCount = 0;

	private ArrayList<ExampleRecord> allWordRadioDownloadExampleRecordList = new ArrayList<ExampleRecord>();



	// Called when a queued job finishes. It routes the job by its download type and by its manager
	// type. Any exception is caught and printed, so the queue-end check and logbackup below always
	// run.
	@Override
	public void onDownloadSuccess(DownloadManager manager) {

		try {

			DownloadJob downloadJob = manager.getProvider().getCurFinihsDownload();
			// If there is no finished job, nothing is updated, but the queue-end check still runs.
			if (downloadJob != null) {

				int iDownloadType = downloadJob.iDonwloadType;
				// Type 1 jobs are handled only in the else-if at the end, and only for manager
				// type 1. A type 1 job for any other manager type changes nothing.
				if(iDownloadType != 1)
				{
					// Manager type 5 jobs carry a zip with many words' examples (see the else
					// branch). Every other manager type carries a single ExampleRecord.
					if(downloadJob.getiDownloadManagerType() != 5)
					{
						ExampleRecord exampleRecord = downloadJob.getExampleRecord();

						if (exampleRecord != null) {

							if(downloadJob.getiDownloadManagerType()==1)
							{
								ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList = ExamPatternManager
										.getInstance().getNextGroupProblemInfoRecordArrayList();
								if (oneGroupProblemInfoRecordArrayList != null) {

									OneProblemInfoRecord oneProblemInfoRecord = ExamPatternManager
											.getInstance()
											.getOneProblemInfoRecordFromTopicId(
													exampleRecord.getExampleID(), oneGroupProblemInfoRecordArrayList);

									if (oneProblemInfoRecord != null) {

										// Only the data was updated: keep the media already known for this example
										if(iDownloadType==3
												&&
												iInternetStatus ==2)
										{


											ExampleRecord exampleRecordPre = oneProblemInfoRecord.getExampleRecord();
											if(exampleRecordPre!=null)
											{
												if(!TextUtils.isEmpty(exampleRecordPre.getStrImagePath()))
												{
													exampleRecord.setStrImagePath(exampleRecordPre.getStrImagePath());
												}

												if(!TextUtils.isEmpty(exampleRecordPre.getStrWordVideo()))
												{
													exampleRecord.setStrWordVideo(exampleRecordPre.getStrWordVideo());
												}

												if(!TextUtils.isEmpty(exampleRecordPre.getStrSentenceVideo()))
												{
													exampleRecord.setStrSentenceVideo(exampleRecordPre.getStrSentenceVideo());
												}

												if(!TextUtils.isEmpty(exampleRecordPre.getStrDeformationImg()))
												{
													exampleRecord.setStrDeformationImg(exampleRecordPre.getStrDeformationImg());
												}

												if(!TextUtils.isEmpty(exampleRecordPre.getStrSentence()))
												{
													exampleRecord.setStrSentence(exampleRecordPre.getStrSentence());
												}
											}

											downloadExampleUpdateJsonRecordList.add(exampleRecord);
											oneProblemInfoRecord.setExampleRecord(exampleRecord);
										}
										else
										{

											// A record whose resource download failed is still
											// attached to the problem, but it is not queued in
											// downloadExampleRecordList.
											if(!downloadJob.isbResFileDownloadFailed())
											{
												downloadExampleRecordList.add(exampleRecord);
											}
											oneProblemInfoRecord.setExampleRecord(exampleRecord);
										}

										// Dictionary meanings are looked up only when none are
										// attached yet, so a record that is delivered again keeps
										// its first lookup.
										if (oneProblemInfoRecord.getWordMeanRecordList() == null
												&&
												oneProblemInfoRecord.getExampleRecord() != null) {

											// 获得词典里的字词含义
											if (getTopicWordDictionaryDBManager() != null) {
												ArrayList<WordMeanRecord> wordMeanRecordList = getTopicWordDictionaryDBManager()
														.getWordMeanRecordFromDictionarySQL(oneProblemInfoRecord.getExampleRecord().getStrSentence());
												if (wordMeanRecordList != null) {
													oneProblemInfoRecord.setWordMeanRecordList(wordMeanRecordList);
												}
											}

											if (oneProblemInfoRecord.getEnglishWordMeanRecordList() == null) {
												if (!TextUtils.isEmpty(oneProblemInfoRecord.getExampleRecord().getStrMeanEn())) {
													ArrayList<WordMeanRecord> englishWordMeanRecordList = getTopicWordDictionaryDBManager()
															.getWordMeanRecordFromDictionarySQL(oneProblemInfoRecord.getExampleRecord().getStrMeanEn());
													if (englishWordMeanRecordList != null) {
														oneProblemInfoRecord.setEnglishWordMeanRecordList(englishWordMeanRecordList);
													}
												}
											}
										}

										if (getTopicWordDictionaryDBManager() != null &&
												oneProblemInfoRecord.getExampleRecord() != null) {
											try {
												String strAccent = getTopicWordDictionaryDBManager().
														getTopicWordMeanRecordFromDictionarySQL(oneProblemInfoRecord.getExampleRecord().getStrWord());
												if (!TextUtils.isEmpty(strAccent)) {
													oneProblemInfoRecord.getExampleRecord().setStrPhonetic(strAccent);
												}
											} catch (Exception e) {
												e.printStackTrace();
											}

										}

										// Cleared before the answer list is built and the record
										// is moved to the current group.
										oneProblemInfoRecord.setbDataNeedUpdate(false);

										// The answer list is produced before the option order is
										// refreshed, so the shuffle works on the new answers.
										oneProblemInfoRecord.produceStrSelectAnswerList();
										oneProblemInfoRecord.refreshOptionSequence();

										// Moves the record from the next group into the current
										// group. Adding it first and then removing it means the
										// record is held by at least one list throughout.
										ExamPatternManager
												.getInstance()
												.getOneGroupProblemInfoRecordArrayList()
												.add(oneProblemInfoRecord);

										oneGroupProblemInfoRecordArrayList.remove(oneProblemInfoRecord);

										if(mDwonloadNotifyHandler!=null)
										{
											Message messageLogin = new Message();
											messageLogin.what = 302;
											messageLogin.obj = oneProblemInfoRecord;
											mDwonloadNotifyHandler
													.sendMessage(messageLogin);
										}


									} else {

										// No pending problem matches this example ID, so the
										// manager is asked to update whichever problem uses the
										// record.
										ExamPatternManager.getInstance()
												.refreshWordVsExampleRecordToProblem(
														exampleRecord);

									}
								}
							}
							else if(downloadJob.getiDownloadManagerType()==0)
							{
								if(!downloadJob.isbResFileDownloadFailed())
								{
									allWordDownloadExampleRecordList.add(exampleRecord);

									// In download mode the ID leaves the need list and the local
									// counter goes up. In JSON-update mode only the update list is
									// drained and the counter is unchanged.
									if(!isbAllWordUpdateJson())
									{
										if (allNeedDownloadWordIdsList.contains(downloadJob.getCardID())) {
											allNeedDownloadWordIdsList.remove(downloadJob.getCardID());
										}

										iLocalHaveAllWordIdCount++;

										if (mAllDwonloadNotifyHandler != null) {
											Message messageLogin = new Message();
											messageLogin.what = 305;
											mAllDwonloadNotifyHandler
													.sendMessage(messageLogin);
										}
									}
									else
									{
										if (allNeedUpdateJasonWordIdsList.contains(downloadJob.getCardID()))
										{
											allNeedUpdateJasonWordIdsList.remove(downloadJob.getCardID());
										}
									}
								}
								else
								{
									// A failed download still removes the ID from the need list
									// and still sends 305, so progress can finish. The local
									// counter is not incremented.
									if(!isbAllWordUpdateJson())
									{
										if (allNeedDownloadWordIdsList.contains(downloadJob.getCardID())) {
											allNeedDownloadWordIdsList.remove(downloadJob.getCardID());
										}

										if (mAllDwonloadNotifyHandler != null) {
											Message messageLogin = new Message();
											messageLogin.what = 305;
											mAllDwonloadNotifyHandler
													.sendMessage(messageLogin);
										}
									}
								}



							}
							else if(downloadJob.getiDownloadManagerType()==4)
							{
								if(!downloadJob.isbResFileDownloadFailed())
								{
									allWordDownloadCiyubianxiExampleRecordList.add(exampleRecord);

									// Success and failure both drain the need list and send 286.
									// Only a success increments the local counter.
									if (allCiyubianxiWordNeedDownloadList.contains(downloadJob.getCardID())) {
										allCiyubianxiWordNeedDownloadList.remove(downloadJob.getCardID());
									}
									iLocalHaveAllCiyubianxiWordIdCount++;

									if (mAllDwonloadNotifyHandler != null) {
										Message messageLogin = new Message();
										messageLogin.what = 286;
										mAllDwonloadNotifyHandler
												.sendMessage(messageLogin);
									}

								}
								else
								{
									if (allCiyubianxiWordNeedDownloadList.contains(downloadJob.getCardID())) {
										allCiyubianxiWordNeedDownloadList.remove(downloadJob.getCardID());
									}

									if (mAllDwonloadNotifyHandler != null) {
										Message messageLogin = new Message();
										messageLogin.what = 286;
										mAllDwonloadNotifyHandler
												.sendMessage(messageLogin);
									}

								}

							}
							else if(downloadJob.getiDownloadManagerType()==2)
							{
								modifyPlayListExampleRecord(exampleRecord);
							}
							else if(downloadJob.getiDownloadManagerType()==3)
							{
								ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList = ExamPatternManager
										.getInstance().getNextGroupProblemInfoRecordArrayList();
								if (oneGroupProblemInfoRecordArrayList != null) {

									ExamPatternManager
											.getInstance()
											.refreshNextProblemInfoRecordFromTopicId(
													exampleRecord.getExampleID(), oneGroupProblemInfoRecordArrayList, exampleRecord);
									{

										downloadExampleRecordList.add(exampleRecord);

									}
								}
							}
							else if(downloadJob.getiDownloadManagerType()==6)
							{
								// Drops the pending word-radio entry for this example now that its
								// data has arrived.
								if(OneProblemInfoWordRadioRecord.containsKey(exampleRecord.getExampleID()))
								{
									OneProblemInfoWordRadioRecord.size();
									OneProblemInfoWordRadioRecord.remove(exampleRecord.getExampleID());
									OneProblemInfoWordRadioRecord.size();
								}

								ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList = ExamPatternManager
										.getInstance().getOneGroupProblemInfoRecordArrayList();
								if (oneGroupProblemInfoRecordArrayList != null) {

									ExamPatternManager
											.getInstance()
											.refreshNextProblemInfoRecordFromTopicIdInWordRadio(
													exampleRecord.getExampleID(), oneGroupProblemInfoRecordArrayList, exampleRecord);

								}


								// The playlist is patched only when the problem currently playing
								// is this same example.
								if(isbWordRadioPlaying()) {

									OneProblemInfoRecord OneProblemInfoRecordWordRadioPlay = ExamPatternManager.getInstance().
											getCurProblemRecord();
									if (OneProblemInfoRecordWordRadioPlay != null) {

										if (OneProblemInfoRecordWordRadioPlay.getExampleRecord().getExampleID() ==
												exampleRecord.getExampleID()) {

											modifyWordRadioPlayListExampleRecord(exampleRecord);

										}
									}
								}
							}
							else if(downloadJob.getiDownloadManagerType()==7
									&& !downloadJob.isbResFileDownloadFailed())
							{
								allWordRadioDownloadExampleRecordList.add(exampleRecord);

								if (allWordRadioNeedDownloadList.contains(downloadJob.getCardID())) {
									allWordRadioNeedDownloadList.remove(downloadJob.getCardID());
								}

								iLocalHaveWordRadioWordIdCount++;

								if (mAllWordRadioDwonloadNotifyHandler != null) {
									Message messageLogin = new Message();
									messageLogin.what = 305;
									mAllWordRadioDwonloadNotifyHandler
											.sendMessage(messageLogin);
								}
							}
						}
					}
					else
					{
						// Zip package holding the examples of many words
						if(!downloadJob.isbResFileDownloadFailed())
						{
							ArrayList<ExampleRecord> exampleRecordNewZipList = downloadJob.getExampleRecordList();
							ArrayList<ExampleRecord> exampleRecordNewZipDownloadFailedList = new ArrayList<ExampleRecord>();
							// Every word in the zip leaves the need list, but only words without a
							// resource error are counted as locally present.
							for (ExampleRecord exampleRecordNewZip : exampleRecordNewZipList) {
								if (allNeedDownloadWordIdsList.contains(exampleRecordNewZip.getExampleID())) {
									// Integer.valueOf makes remove drop the matching value rather
									// than the element at that index.
									allNeedDownloadWordIdsList.remove(Integer.valueOf(exampleRecordNewZip.getExampleID()));
								}
								if (!exampleRecordNewZip.isbDownloadResFileError()) {
									iLocalHaveAllWordIdCount++;
									continue;
								}
								exampleRecordNewZipDownloadFailedList.add(exampleRecordNewZip);
							}

							// Failed records are removed in a second pass, because removing them
							// inside the for-each above would throw
							// ConcurrentModificationException.
							for (ExampleRecord exampleRecordNewZipDownlaodFailed : exampleRecordNewZipDownloadFailedList) {
								exampleRecordNewZipList.remove(exampleRecordNewZipDownlaodFailed);
							}

							FillExampleRecordListToSqlThread fillExampleRecordListToSqlThread = new FillExampleRecordListToSqlThread();
							fillExampleRecordListToSqlThread.setDownloadExampleRecordList(exampleRecordNewZipList, null,
									null);
							// Only the successfully downloaded records are written to SQL, on a
							// background thread. Priority 4 is just below Thread.NORM_PRIORITY
							// (5).
							fillExampleRecordListToSqlThread.setbStopDownload(true);
							fillExampleRecordListToSqlThread.setmHandler(mHandler);
							fillExampleRecordListToSqlThread.setPriority(4);
							fillExampleRecordListToSqlThread.start();
						}
						else if(!isbAllWordUpdateJson())
						{
							ArrayList<ExampleRecord> exampleRecordNewZipList = downloadJob.getExampleRecordList();
							for (ExampleRecord exampleRecordNewZip : exampleRecordNewZipList) {
								if (allNeedDownloadWordIdsList.contains(exampleRecordNewZip.getExampleID())) {
									allNeedDownloadWordIdsList.remove(Integer.valueOf(exampleRecordNewZip.getExampleID()));
								}
							}
						}

						try {
							if (AllWordZipFileMap != null && AllWordZipFileMap.size() > 0) {
								// Removes this job's zip URL. The size check keeps remove from
								// being called on an empty map.
								AllWordZipFileMap.remove(downloadJob.getStrAllWordJsonZipUrl());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// The progress text is sent only after the last pending zip completes, and
						// the queued-add count is reset at that point.
						if (AllWordZipFileMap.size() == 0) {
							iCurQueueAddWordIdCount = 0;
							if (mAllDwonloadNotifyHandler != null) {
								// This local shadows the field and reads the value through
								// getInstance().
								int iLocalHaveAllWordIdCount = getInstance().getiLocalHaveAllWordIdCount();
								int iAllCount = getInstance().getiLocalBookAllWordIdCount();
								if (iLocalHaveAllWordIdCount <= iAllCount) {
									// Size shown in MB, about 0.06M per word
									String strDisplayText;
									if (!bUnZipingWordTopicZipFileToFolder) {
										if (!isbAllWordUpdateJson()) {
											strDisplayText = String.format("\u4e0b\u8f7d\u4e2d%.2fM/%.2fM",
													Float.valueOf(iLocalHaveAllWordIdCount * 0.06F),
													Float.valueOf(iAllCount * 0.06F));
										} else {
											strDisplayText = String.format(" \u66f4\u65b0\u4e2d%.2fM/%.2fM",
													Float.valueOf(iLocalHaveAllWordIdCount * 0.06F),
													Float.valueOf(iAllCount * 0.06F));
										}
									} else if (!isbAllWordUpdateJson()) {
										strDisplayText = String.format("\u4e0b\u8f7d\u4e2d%.2fM,\u89e3\u538b\u4e2d...",
												Float.valueOf(iLocalHaveAllWordIdCount * 0.06F),
												Float.valueOf(iAllCount * 0.06F));
									} else {
										strDisplayText = String.format("\u66f4\u65b0\u4e2d%.2fM,\u89e3\u538b\u4e2d...",
												Float.valueOf(iLocalHaveAllWordIdCount * 0.06F),
												Float.valueOf(iAllCount * 0.06F));
									}

									if (mAllDwonloadNotifyHandler != null) {
										Message messageLogin = new Message();
										messageLogin.what = 413;
										messageLogin.obj = strDisplayText;
										mAllDwonloadNotifyHandler
												.sendMessage(messageLogin);
									}
								}
							}
						}
					}
				}
				else if(manager.getiDownloadManagerType() == 1)
				{
					ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList = ExamPatternManager
							.getInstance().getNextGroupProblemInfoRecordArrayList();
					if (oneGroupProblemInfoRecordArrayList != null) {

						OneProblemInfoRecord oneProblemInfoRecord = ExamPatternManager
								.getInstance()
								.getOneProblemInfoRecordFromTopicId(
										downloadJob.getCardID(), oneGroupProblemInfoRecordArrayList);

						if (oneProblemInfoRecord != null) {

							// A problem whose resource or thumbnail download failed falls back to
							// hint type 2. This happens only if its default hint type is non-zero.
							if((downloadJob.isbResFileDownloadFailed() ||
									downloadJob.isbFourThumbImageDownloadFailed())
									&&
									oneProblemInfoRecord.getDefault_type_hint()!=0)
							{
								oneProblemInfoRecord.setType_hint(2);
							}

							oneProblemInfoRecord.produceStrSelectAnswerList();
							oneProblemInfoRecord.refreshOptionSequence();

							// Both flags are cleared first, so a second success for the same
							// record is not processed again.
							if(oneProblemInfoRecord.isbWaitBitmapDownload()
									&&
									oneProblemInfoRecord
									.isbDataNeedUpdate()) {

								oneProblemInfoRecord.setbDataNeedUpdate(false);
								oneProblemInfoRecord.setbWaitBitmapDownload(false);

								// 离线学习
								if (VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy()) {
									if (oneProblemInfoRecord.getExampleRecord() != null
											&& !downloadJob.isbResFileDownloadFailed()
											&& !downloadJob.isbFourThumbImageDownloadFailed()) {
										if (oneProblemInfoRecord.getWordMeanRecordList() == null) {

											// 获得词典里的字词含义
											if (oneProblemInfoRecord.getExampleRecord() != null) {
												if (getTopicWordDictionaryDBManager() != null) {
													ArrayList<WordMeanRecord> wordMeanRecordList = getTopicWordDictionaryDBManager()
															.getWordMeanRecordFromDictionarySQL(oneProblemInfoRecord.getExampleRecord().getStrSentence());
													if (wordMeanRecordList != null) {
														oneProblemInfoRecord.setWordMeanRecordList(wordMeanRecordList);
													}
												}

												if (oneProblemInfoRecord.getEnglishWordMeanRecordList() == null) {
													if (!TextUtils.isEmpty(oneProblemInfoRecord.getExampleRecord().getStrMeanEn())) {
														ArrayList<WordMeanRecord> englishWordMeanRecordList = getTopicWordDictionaryDBManager()
																.getWordMeanRecordFromDictionarySQL(oneProblemInfoRecord.getExampleRecord().getStrMeanEn());
														if (englishWordMeanRecordList != null) {
															oneProblemInfoRecord.setEnglishWordMeanRecordList(englishWordMeanRecordList);
														}
													}
												}
											}
										}

										if (getTopicWordDictionaryDBManager() != null &&
												oneProblemInfoRecord.getExampleRecord() != null) {
											try {
												String strAccent = getTopicWordDictionaryDBManager().
														getTopicWordMeanRecordFromDictionarySQL(oneProblemInfoRecord.getExampleRecord().getStrWord());
												if (!TextUtils.isEmpty(strAccent)) {
													oneProblemInfoRecord.getExampleRecord().setStrPhonetic(strAccent);
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										}

										oneProblemInfoRecord.setbDataNeedUpdate(false);


										ExamPatternManager
												.getInstance()
												.getOneGroupProblemInfoRecordArrayList()
												.add(oneProblemInfoRecord);

										oneGroupProblemInfoRecordArrayList.remove(oneProblemInfoRecord);

									}

								}

								// 302 is sent whenever the record was waiting for data, even if
								// the offline branch did not move it.
								if(mDwonloadNotifyHandler!=null)
								{
									Message messageLogin = new Message();
									messageLogin.what = 302;
									messageLogin.obj = oneProblemInfoRecord;
									mDwonloadNotifyHandler
											.sendMessage(messageLogin);
								}

							}

						}
					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();

		}

		// 当前队列无任务了
		if (manager.getProvider().getQueuedDownloads().size() == 0) {

			downloadEndManager(manager.getiDownloadManagerType());

		}

		logbackup();

	}

	public HashMap<String, DownloadJob> getAllWordZipFileMap() {
		return AllWordZipFileMap;
	}

	public void setAllWordZipFileMap(HashMap<String, DownloadJob> allWordZipFileMap) {
		AllWordZipFileMap = allWordZipFileMap;
	}

}
