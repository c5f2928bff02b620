package com.veldetro.andriod.card;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.os.Message;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.download.DownloadJob;
import com.veldetro.andriod.card.download.DownloadManager;
import com.veldetro.andriod.card.download.DownloadObserver;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.media.PlayerEngineListener;
import com.veldetro.andriod.card.util.InternetStatusControl;
import com.veldetro.andriod.card.util.thread.FillExampleRecordListToSqlThread;
import com.veldetro.andriod.card.util.thread.FillShortPhraseExampleRecordListToSqlThread;
import com.veldetro.andriod.card.util.thread.FillWordRadioExampleRecordListToSqlThread;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressLint( { "HandlerLeak", "HandlerLeak", "UseSparseArrays", "DefaultLocale", "NewApi"})
public class VeldetroApplication extends Application implements DownloadObserver, PlayerEngineListener {
	private Handler mAllDwonloadNotifyHandler = null;
	private Handler mAllWordRadioDwonloadNotifyHandler = null;
	private Handler mDwonloadNotifyHandler = null;
	//for filling example record list to sqlite
	private Handler mHandler = null;
	private ArrayList<String> threadDownloadImageFailedArrayList = new ArrayList<String>();
	
	//TOPICID----CardID--LabelUpdate时间
	HashMap<Integer, String> topicIdAndUpdateLabelMap = new HashMap<Integer, String>();
	private int iLocalHaveAllWordIdCount = 0;
	private int iCurQueueAddWordIdCount = 0;
	@Override
	public void onDownloadChangeProgess(DownloadManager manager) {
		try {
			DownloadJob downloadJob = manager.getProvider().getCurPrgressDownload();
			if (downloadJob != null) {
				int iDonwloadType = downloadJob.iDonwloadType;
				//串行下载的下载
				if ((manager.getiDownloadManagerType() != 4) && (manager.getiDownloadManagerType() != 5)) {
					if (mDwonloadNotifyHandler != null) {
						//通知进度
						Message messageLogin = new Message();
						messageLogin.what = 326;
						messageLogin.obj = downloadJob.getProgress();
						mDwonloadNotifyHandler.sendMessage(messageLogin);
					}
				} else if (manager.getiDownloadManagerType() == 5) {
					try {
						//并行下载
						String strDisplayText = "";
						int iNeedDownloadAllWordCount = downloadJob.getExampleRecordList().size();
						// Only jobs with records and a nonzero zip length are put in the map here,
						// so entries added by this method never make the loop below divide by
						// zero.
						if ((iNeedDownloadAllWordCount > 0) && (downloadJob.getiAllWordZipFileLength() > 0)) {
							AllWordZipFileMap.put(downloadJob.getStrAllWordJsonZipUrl(), downloadJob);

							// This local shadows the field of the same name, so the count comes
							// from the getter and the field is not read here.
							int iLocalHaveAllWordIdCount = VeldetroApplication.getInstance().getiLocalHaveAllWordIdCount();
							int iAllCount = VeldetroApplication.getInstance().getiLocalBookAllWordIdCount();
							// When the local count exceeds the book total, no text is built and no
							// progress message is sent.
							if (iLocalHaveAllWordIdCount <= iAllCount) {
								float fAddSize = 0.0f;

								//现在从AllWordZipFileMap开始判断
								Iterator<Map.Entry<String, DownloadJob>> iter = AllWordZipFileMap.entrySet().iterator();
								int iCurQueueAddWordIdCountLocal = 0;
								while (iter.hasNext()) {
									Map.Entry<String, DownloadJob> entry = (Map.Entry<String, DownloadJob>) iter.next();
									String key = (String) entry.getKey();
									// Looks the job up again by its key, giving the same object as
									// the entry's value.
									DownloadJob entryDownloadJob = (DownloadJob) AllWordZipFileMap.get(key);

									int iEntryNeedDownloadCount = entryDownloadJob.getExampleRecordList().size();
									// Each job adds its word count scaled by the fraction of its
									// zip downloaded, truncated to int; e.g. 200 records with 30
									// of 100 bytes done adds 60.
									iCurQueueAddWordIdCountLocal = iCurQueueAddWordIdCountLocal
											+ (int) (iEntryNeedDownloadCount * entryDownloadJob.getiAllWordZipFileDownloadLength() / entryDownloadJob.getiAllWordZipFileLength());
									// Same fraction drives the size shown in the text; for those
									// numbers it adds 200*4*30*0.015/100 = 3.6 to the displayed
									// amount.
									fAddSize = fAddSize + ((iEntryNeedDownloadCount * 4) * entryDownloadJob.getiAllWordZipFileDownloadLength()) * 0.015f / entryDownloadJob.getiAllWordZipFileLength();
								}
								// The field is overwritten with the sum over every job in the map
								// on each callback, not accumulated between callbacks.
								iCurQueueAddWordIdCount = iCurQueueAddWordIdCountLocal;
								boolean bUnZiping = downloadJob.isbUnziping();
								if (bUnZiping) {
									// Both sides scale word counts by 0.06; e.g. 100 local of 500
									// total with nothing in progress shows 6.00M/30.00M.
									strDisplayText = (String) String.format("解压中%.2fM/%.2fM", new Object[] { Float.valueOf(iLocalHaveAllWordIdCount * 0.06f + fAddSize), Float.valueOf(iAllCount * 0.06f) });
								} else {
									if (this.isbAllWordUpdateJson() == false) {
										strDisplayText = (String) String.format("下载中%.2fM/%.2fM", new Object[] { Float.valueOf(iLocalHaveAllWordIdCount * 0.06f + fAddSize), Float.valueOf(iAllCount * 0.06f) });
									} else {
										strDisplayText = (String) String.format("更新中%.2fM/%.2fM", new Object[] { Float.valueOf(iLocalHaveAllWordIdCount * 0.06f + fAddSize), Float.valueOf(iAllCount * 0.06f) });
									}
								}
								if (mAllDwonloadNotifyHandler != null) {
									Message messageLogin = new Message();
									messageLogin.what = 413;
									messageLogin.obj = strDisplayText;
									mAllDwonloadNotifyHandler.sendMessage(messageLogin);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint( { "HandlerLeak", "DefaultLocale" })
	private void downloadEndManager(int iDownloadManageType) {
		try {
			if (iDownloadManageType == 0) {
				//下载结束，转换格式，存储数据库
				AllWordZipFileMap.clear();
				//启动线程一边下载，一边填充到数据库里面
				if ((isbAllWordUpdateJson() == false) && (isbAllWordUpdateCardID() == false)) {
					FillExampleRecordListToSqlThread fillExampleRecordListToSqlThread = new FillExampleRecordListToSqlThread();
					fillExampleRecordListToSqlThread.setDownloadExampleRecordList(allWordDownloadExampleRecordList, null, null);
					fillExampleRecordListToSqlThread.setbStopDownload(true);
					fillExampleRecordListToSqlThread.setmHandler(mHandler);
					fillExampleRecordListToSqlThread.setPriority(Thread.NORM_PRIORITY - 1);
					fillExampleRecordListToSqlThread.start();
				} else {
					//是插入一部分
					FillExampleRecordListToSqlThread fillExampleRecordListToSqlThread = new FillExampleRecordListToSqlThread();
					fillExampleRecordListToSqlThread.setDownloadExampleRecordList(null, allWordDownloadExampleRecordList, topicIdAndUpdateLabelMap);
					fillExampleRecordListToSqlThread.setbStopDownload(true);
					fillExampleRecordListToSqlThread.setmHandler(mHandler);
					fillExampleRecordListToSqlThread.setPriority(Thread.NORM_PRIORITY - 1);
					fillExampleRecordListToSqlThread.start();
				}

				//检查是否继续下载
				if (isbAllWordsDownloading() == true) {
					if (isbAllWordUpdateJson() == true) {
						//继续下载
						if (allNeedUpdateJasonWordIdsList.size() > 0) {
							resumeUpdateAllCardIdJson(true);
						} else {
							//下载完成，所有的都下载完成了
							this.setbAllWordUpdateJson(false);
							setbAllWordsDownloading(false);
							this.setbAllWordUpdateCardID(false);
							if (mAllDwonloadNotifyHandler != null) {
								int iNeedDownloadWordCount = VeldetroApplication.getInstance().getiLocalBookAllWordIdCount();
								// The message chosen depends on whether the book still reports any
								// word ids.
								if (iNeedDownloadWordCount > 0) {
									String strMessage = String.format("该考试的单词均已经下载完，有%d个单词的图片或者语音可以更新。", iNeedDownloadWordCount);
									Message messageLogin = new Message();
									messageLogin.what = 385;
									messageLogin.obj = strMessage;
									mAllDwonloadNotifyHandler.sendMessage(messageLogin);
								} else {
									Message messageLogin = new Message();
									messageLogin.what = 308;
									messageLogin.obj = "该考试的单词资源均已经全部是最新的，可以放心使用!";
									mAllDwonloadNotifyHandler.sendMessage(messageLogin);
								}
							}
						}
					} else {
						if (allNeedDownloadWordIdsList.size() > 0) {
							resumeDownloadAllWord(true);
						} else {
							//结束
							setbAllWordsDownloading(false);
							if (mAllDwonloadNotifyHandler != null) {
								Message messageLogin = new Message();
								messageLogin.what = 377;
								mAllDwonloadNotifyHandler.sendMessage(messageLogin);
							}
						}
					}
				} else {
					if (mAllDwonloadNotifyHandler != null) {
						Message messageLogin = new Message();
						messageLogin.what = 377;
						mAllDwonloadNotifyHandler.sendMessage(messageLogin);
					}
				}
			} else if (iDownloadManageType == 5) {
				//先将此部分写入数据库
				if (allWordDownloadExampleRecordList.size() > 0) {
					FillExampleRecordListToSqlThread fillExampleRecordListToSqlThread = new FillExampleRecordListToSqlThread();
					fillExampleRecordListToSqlThread.setDownloadExampleRecordList(allWordDownloadExampleRecordList, null, null);
					fillExampleRecordListToSqlThread.setbStopDownload(true);
					fillExampleRecordListToSqlThread.setmHandler(mHandler);
					fillExampleRecordListToSqlThread.setPriority(Thread.NORM_PRIORITY + 1);
					fillExampleRecordListToSqlThread.start();

					//启动成功了，清空列表
					allWordDownloadExampleRecordList.clear();
				}

				//这里是并行下载，继续下载新的ID对应的数据
				if (isbAllWordsDownloading() == true) {
					//继续下载大的过程
					if (allNeedDownloadWordIdsList.size() > 0) {
						resumeDownloadAllWord(true);
					} else {
						//结束
						setbAllWordsDownloading(false);
						if (mAllDwonloadNotifyHandler != null) {
							Message messageLogin = new Message();
							messageLogin.what = 377;
							mAllDwonloadNotifyHandler.sendMessage(messageLogin);
						}
					}
				} else {
					if (mAllDwonloadNotifyHandler != null) {
						Message messageLogin = new Message();
						messageLogin.what = 377;
						mAllDwonloadNotifyHandler.sendMessage(messageLogin);
					}
				}
			} else if (iDownloadManageType == 4) {//词与辩析
				//启动线程一边下载，一边填充到数据库里面
				FillShortPhraseExampleRecordListToSqlThread fillShortPhraseRecordThread = new FillShortPhraseExampleRecordListToSqlThread();
				fillShortPhraseRecordThread.setDownloadExampleRecordList(allWordDownloadCiyubianxiExampleRecordList);
				fillShortPhraseRecordThread.setmHandler(mHandler);
				fillShortPhraseRecordThread.setPriority(Thread.NORM_PRIORITY - 1);
				fillShortPhraseRecordThread.start();

				// Same continue-or-finish pattern as the all-words branch, driven by the
				// ciyubianxi list and flag.
				if (isbAllCiyubianxiWordsDownloading() == true) {
					if (allCiyubianxiWordNeedDownloadList.size() > 0) {
						//继续下载
						resumeDownloadAllCiyubianxiWord(true);
					} else {
						//结束
						setbAllCiyubianxiWordsDownloading(false);
						if (mAllDwonloadNotifyHandler != null) {
							Message messageLogin = new Message();
							messageLogin.what = 284;
							mAllDwonloadNotifyHandler.sendMessage(messageLogin);
						}
					}
				} else {
					if (mAllDwonloadNotifyHandler != null) {
						Message messageLogin = new Message();
						messageLogin.what = 284;
						mAllDwonloadNotifyHandler.sendMessage(messageLogin);
					}
				}
			} else if (iDownloadManageType == 6) {
				//nothing to do for this type
			} else if (iDownloadManageType == 9) {
				//清除解压标志
				bUnZipingWordTopicZipFileToFolder = false;
			} else if (iDownloadManageType == 7) {
				//启动线程一边下载，一边填充到数据库里面
				FillWordRadioExampleRecordListToSqlThread fillWordRadioRecordThread = new FillWordRadioExampleRecordListToSqlThread();
				fillWordRadioRecordThread.setDownloadExampleRecordList(allWordRadioDownloadExampleRecordList);
				fillWordRadioRecordThread.setmHandler(mHandler);
				fillWordRadioRecordThread.setPriority(Thread.NORM_PRIORITY + 1);
				fillWordRadioRecordThread.start();

				// Completion here goes to the word radio handler, not the all-words handler.
				if (isbAllWordRadiosDownloading() == true) {
					if (allWordRadioNeedDownloadList.size() > 0) {
						//继续下载
						resumeDownloadAllwordradioWord(true);
					} else {
						//结束
						setbAllWordRadiosDownloading(false);
						if (mAllWordRadioDwonloadNotifyHandler != null) {
							Message messageLogin = new Message();
							messageLogin.what = 377;
							mAllWordRadioDwonloadNotifyHandler.sendMessage(messageLogin);
						}
					}
				} else {
					if (mAllWordRadioDwonloadNotifyHandler != null) {
						Message messageLogin = new Message();
						messageLogin.what = 377;
						mAllWordRadioDwonloadNotifyHandler.sendMessage(messageLogin);
					}
				}
			} else {
				// Reached for every type not handled above, and clears the downloading flag before
				// choosing the fill thread.
				setbDownloading(false);
				// Type 3 rows go to the short phrase table filler; all other types go through the
				// example record filler with the update list and map.
				if (iDownloadManageType == 3) {
					//启动线程，将下载的文件填到相应的数据库中去
					FillShortPhraseExampleRecordListToSqlThread fillShortPhraseRecordThread = new FillShortPhraseExampleRecordListToSqlThread();
					fillShortPhraseRecordThread.setDownloadExampleRecordList(downloadExampleRecordList);
					fillShortPhraseRecordThread.setmHandler(mHandler);
					fillShortPhraseRecordThread.setPriority(Thread.NORM_PRIORITY - 1);
					fillShortPhraseRecordThread.start();
				} else {
					FillExampleRecordListToSqlThread fillExampleRecordListToSqlThread = new FillExampleRecordListToSqlThread();
					fillExampleRecordListToSqlThread.setDownloadExampleRecordList(downloadExampleRecordList, downloadExampleUpdateJsonRecordList, updateExampleRecordMap);
					fillExampleRecordListToSqlThread.setbStopDownload(false);
					fillExampleRecordListToSqlThread.setmHandler(mHandler);
					fillExampleRecordListToSqlThread.setPriority(Thread.NORM_PRIORITY - 1);
					fillExampleRecordListToSqlThread.start();
				}
				// The update map is cleared only after it has been handed to the fill thread.
				updateExampleRecordMap.clear();
				if (mDwonloadNotifyHandler != null) {
					Message messageLogin = new Message();
					messageLogin.what = 302;
					mDwonloadNotifyHandler.sendMessage(messageLogin);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// mDwonloadNotifyHandler must be set before this runs; it is used without a null check.
	private void threadDownloadEndManager() {
		this.setbWaitFirstDownload(false);
		setbDownloading(false);
		// Failed thumbnails are marked before the database fill starts.
		for (String strThumbImagePath : threadDownloadImageFailedArrayList) {
			ExamPatternManager.getInstance().setOneProblemThumbFileDownloadFailed(strThumbImagePath);
		}
		//start thread to fill to database
		FillExampleRecordListToSqlThread fillExampleRecordListToSqlThread = new FillExampleRecordListToSqlThread();
		fillExampleRecordListToSqlThread.setDownloadExampleRecordList(downloadExampleRecordList, downloadExampleUpdateJsonRecordList, updateExampleRecordMap);
		fillExampleRecordListToSqlThread.setbStopDownload(false);
		fillExampleRecordListToSqlThread.setmHandler(mHandler);
		fillExampleRecordListToSqlThread.setPriority(Thread.NORM_PRIORITY - 1);
		fillExampleRecordListToSqlThread.start();
		//start goon download file
		Message messageLogin = new Message();
		messageLogin.what = 302;
		mDwonloadNotifyHandler.sendMessage(messageLogin);
	}

	// Order matters: the fill thread is started, then the group is rebuilt, then the next group's
	// downloads are prepared, then 302 is sent.
	private void shortPhraseThreadDownloadEndManager() {
		this.setbWaitFirstDownload(false);
		setbDownloading(false);
		//start thread to fill to database
		FillShortPhraseExampleRecordListToSqlThread fillShortPhraseRecordThread = new FillShortPhraseExampleRecordListToSqlThread();
		fillShortPhraseRecordThread.setDownloadExampleRecordList(downloadExampleRecordList);
		fillShortPhraseRecordThread.setmHandler(mHandler);
		fillShortPhraseRecordThread.setPriority(Thread.NORM_PRIORITY - 1);
		fillShortPhraseRecordThread.start();

		downloadExampleRecordList.clear();
		shortPhraseProduceProblemGroup();
		//process data
		//if already process the downloaded data finish, start next download
		if (ExamPatternManager.getInstance().getNextGroupProblemInfoRecordArrayList().size() > 0) {
			boolean bSuccess = VeldetroApplication.getInstance().produceFirstDownloadListFromOneGroupProbelmRecordListForChicubianxi2(
					ExamPatternManager.getInstance().getNextGroupProblemInfoRecordArrayList());
			// A failed preparation sends 354 and is then followed by 302 as well.
			if (bSuccess == false) {
				Message messageLogin = new Message();
				messageLogin.what = 354;
				mDwonloadNotifyHandler.sendMessage(messageLogin);
			}
		}
		Message messageLogin = new Message();
		messageLogin.what = 302;
		mDwonloadNotifyHandler.sendMessage(messageLogin);
	}

	private ArrayList<ExampleRecord> downloadExampleRecordList = new ArrayList<ExampleRecord>();
	private ArrayList<ExampleRecord> shortPhraseExampleRecordList = new ArrayList<ExampleRecord>();
	private ArrayList<Integer> shortPhraseAllProblemExampleIDList = new ArrayList<Integer>();
	//allWord save all recored
	private ArrayList<ExampleRecord> allWordDownloadExampleRecordList = new ArrayList<ExampleRecord>();
	//ciyubianxi save all recored
	private ArrayList<ExampleRecord> allWordDownloadCiyubianxiExampleRecordList = new ArrayList<ExampleRecord>();
	private ArrayList<ExampleRecord> downloadExampleUpdateJsonRecordList = new ArrayList<ExampleRecord>();
	private HashMap<Integer, String> updateExampleRecordMap = new HashMap<Integer, String>();//updateTime and ID
	public HashMap<String, DownloadJob> AllWordZipFileMap = new HashMap<String, DownloadJob>();
	public ArrayList<Integer> allNeedDownloadWordIdsList = new ArrayList<Integer>();
	public ArrayList<Integer> allNeedUpdateJasonWordIdsList = new ArrayList<Integer>();
	public ArrayList<Integer> allCiyubianxiWordNeedDownloadList = new ArrayList<Integer>();
	public boolean bUnZipingWordTopicZipFileToFolder = false;
	public ArrayList<Integer> allWordRadioNeedDownloadList = new ArrayList<Integer>();
	private ArrayList<ExampleRecord> allWordRadioDownloadExampleRecordList = new ArrayList<ExampleRecord>();
	// Refreshes each problem's examples from the downloaded records, renumbers the example
	// problems and updates the group example count.
	public void shortPhraseProduceProblemGroup() {
		ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList = ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList();
		if (oneGroupProblemInfoRecordArrayList != null) {
			//have refresh shortPhrase finish, now to process data
			for (OneProblemInfoRecord oneProblemInfoRecord : oneGroupProblemInfoRecordArrayList) {
				//the wordId save in oneProblemInfoRecord
				//shortPhraseExampleRecordList has all ExampleRecord info
				oneProblemInfoRecord.refreshShortPhraseExample(shortPhraseExampleRecordList);
			}

			// Only problems with is_do_example get a position, numbered from 0 in list order; e.g.
			// flags true, false, true give 0 and 1, and the false entry keeps its old value.
			int iPos = 0;
			for (OneProblemInfoRecord oneProblemInfoRecord : oneGroupProblemInfoRecordArrayList) {
				if (oneProblemInfoRecord.is_do_example == true) {
					oneProblemInfoRecord.iCurProblemInAllProblemPos = iPos;
					iPos++;
				}
			}
			int iAllExampleCount = ExamPatternManager.getInstance().haveNextExampleCount(0);
			ExamPatternManager.getInstance().setiCurGroupExampleCount(iAllExampleCount);
		}
		//since id access has been process, delete the temp list
		shortPhraseAllProblemExampleIDList.clear();
		shortPhraseExampleRecordList.clear();
	}

	// Same renumbering as the short phrase version, without refreshing examples first.
	public void refeshWordFriendProblemGroup() {
		ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList = ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList();
		if (oneGroupProblemInfoRecordArrayList != null) {
			int iPos = 0;
			for (OneProblemInfoRecord oneProblemInfoRecord : oneGroupProblemInfoRecordArrayList) {
				if (oneProblemInfoRecord.is_do_example == true) {
					oneProblemInfoRecord.iCurProblemInAllProblemPos = iPos;
					iPos++;
				}
			}
			int iAllExampleCount = ExamPatternManager.getInstance().haveNextExampleCount(0);
			ExamPatternManager.getInstance().setiCurGroupExampleCount(iAllExampleCount);
		}
	}
	//allWord有关一些定义
	public ArrayList<Integer> getAllNeedUpdateJasonWordIdsList() {
		return allNeedUpdateJasonWordIdsList;
	}

	// Clears and then copies; null or empty input leaves the list empty, and passing this field's
	// own list also empties it.
	public void setAllNeedUpdateJasonWordIdsList(ArrayList<Integer> updateWordIdsList) {
		allNeedUpdateJasonWordIdsList.clear();
		if ((updateWordIdsList != null) && (updateWordIdsList.size() > 0)) {
			allNeedUpdateJasonWordIdsList.addAll(updateWordIdsList);
		}
	}

	public ArrayList<Integer> getAllNeedDownloadWordIdsList() {
		return allNeedDownloadWordIdsList;
	}

	// Clears and then copies; null or empty input leaves the list empty, and passing this field's
	// own list also empties it.
	public void setAllNeedDownloadWordIdList(ArrayList<Integer> downloadWordIdsList) {
		allNeedDownloadWordIdsList.clear();
		if ((downloadWordIdsList != null) && (downloadWordIdsList.size() > 0)) {
			allNeedDownloadWordIdsList.addAll(downloadWordIdsList);
		}
	}

	// Returns true only when the stored status is not 2 and the current one is 2; the current
	// status is stored in every case, so a second call with no change returns false.
	public boolean judgeInternetStatusChange() {
		boolean bWifiTo3G = false;

		int iCurstatus = InternetStatusControl.status(this);
		int status = this.getiAllWordInternetStatus();
		if (status != 2) {
			if (iCurstatus == 2) {
				bWifiTo3G = true;
			}
		}
		status = iCurstatus;
		this.setiAllWordInternetStatus(status);

		return bWifiTo3G;
	}
}
