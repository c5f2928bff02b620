package com.veldetro.andriod.card;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.data.WordMeanRecord;
import com.veldetro.andriod.card.download.DownloadObserver;
import com.veldetro.andriod.card.manage.TopicResourceDownloadManager;
import com.veldetro.andriod.card.media.PlayerEngineListener;
import com.veldetro.andriod.card.util.InternetStatusControl;
import com.veldetro.andriod.card.util.thread.DownloadThumbImageThread;
import com.veldetro.andriod.card.util.thread.DownloadTopicIdThread;
import com.veldetro.andriod.card.util.thread.DownloadVoiceTTsFileThread;
import com.veldetro.andriod.card.util.thread.FillWordRadioExampleRecordListToSqlThread;
import com.veldetro.andriod.card.util.thread.GetTopicResourceIdThread;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint({ "HandlerLeak", "HandlerLeak", "UseSparseArrays", "DefaultLocale", "NewApi" })
public class VeldetroApplication extends Application implements DownloadObserver,PlayerEngineListener
{
	private Handler mHandler;
	private boolean bFirstDownloadFinish = false;//用于判断第一组数据是否已经下载完成;

	private boolean bIsNeedTips3GDownload = false;//在移动网络下是否需要用户确认才下载;

	//准备要下载的卡片id、缩略图、json包、读单词语音文件的总数量
	private int iNeedDownloadCount = 0;
	//已下载完成的数量
	private int  iHaveDwonloadCount = 0;
	
	private ArrayList<String> threadDownloadImageFailedArrayList = new ArrayList<String>();
	
	//需要更新的卡片数量;
	public int iNeedUpdateFileCount = 0;
	//准备要下载的  卡片id集合
	private ArrayList<Integer> topicIdList = new ArrayList<Integer>();
	//准备要下载的  读单词语音文件名称
	private ArrayList<String> topicVoiceTTsFilePathNeedDownloadList = new ArrayList<String>();
	//需要重新刷新json包的卡片id集合
    private ArrayList<Integer> needRefreshJsonTopicIdList = new ArrayList<Integer>();
	//准备下载的卡片缩略图路径集合
	private ArrayList <String> topicIdThumbImagePathList = new ArrayList<String>();

	private boolean bFirstGetDoTopicGroupList = false;
	
	//当前网络状态
	private int iInternetStatus = 0;

	//记录卡片id 对应的本地更新标志;
	private HashMap<Integer, String> updateExampleRecordMap = new HashMap<Integer, String>();
	
	/**
	 * @descript 下载当前界面的数据;
	 * @return 第一组数据是否已经就绪
	 */
	public boolean produceFirstDownloadListFromOneGroupProbelmRecordList1(ArrayList<OneProblemInfoRecord> nextGroupArrayList1,ArrayList<OneProblemInfoRecord> oneGroupArrayList,boolean bOnlyWordRadio)
	{
		// With either list null, nothing is reset or queued and the first group is reported as not
		// ready.
		if(nextGroupArrayList1 == null || oneGroupArrayList==null)
				{
			return false;
				}
		//1.判断当前网络状态;
		iInternetStatus = InternetStatusControl.status(this);
		// Status 2 means downloads wait for user confirmation, and status 0 means only image file
		// existence is checked.
		if(iInternetStatus == 2)
		bIsNeedTips3GDownload = true;
		else
			bIsNeedTips3GDownload = false; 

		boolean bNoInternetOnlyCheckImageFileExist = false;
		if(iInternetStatus == 0)
			bNoInternetOnlyCheckImageFileExist = true;
		
		
		// These lists are fields, so every call rebuilds them from scratch; leftover entries would
		// start downloads again.
		topicVoiceTTsFilePathNeedDownloadList.clear();
		topicIdList.clear();
		ArrayList<Integer> wordRadioNotSqlDataIdList = new ArrayList<Integer>();
		ArrayList<Integer> wordRadioNotSqlDataIdList2 = new ArrayList<Integer>();
		needRefreshJsonTopicIdList.clear(); 
		topicIdThumbImagePathList.clear();
		threadDownloadImageFailedArrayList.clear();
		bFirstGetDoTopicGroupList = true;
		updateExampleRecordMap.clear();
		//2.计算出此组数据有没有 资源需要下载;
		
		ArrayList<OneProblemInfoRecord> tempGroupArrayList = new ArrayList<OneProblemInfoRecord>();
		if (nextGroupArrayList1.size() > 0)
		{
			for (OneProblemInfoRecord oneProblemInfoRecord : nextGroupArrayList1)
			{
				if (oneProblemInfoRecord != null)
				{
					ExampleRecord exampleRecord = null;
					boolean bWordRadioHalfTimeAudio = false;
					if (!bOnlyWordRadio)
					{
						exampleRecord = getExampleRecordFromSql(oneProblemInfoRecord.getTopic_id());
					} else //读单词模式
					{
						if (oneProblemInfoRecord.getExampleRecord() != null)
							bWordRadioHalfTimeAudio = oneProblemInfoRecord.getExampleRecord().isbWordRadioHalfTimeAudio();
						if (!bWordRadioHalfTimeAudio)
						{
							exampleRecord = getWordRadioExampleRecordFromSql(oneProblemInfoRecord.getTopic_id());
						}
					}

					// Only study type 1 copies the local update time onto the card.
					if (getInstance().getiStudyType() == 1 && exampleRecord != null)
					{
						oneProblemInfoRecord.setLgUpdateTime(exampleRecord.getLgUpdateTime());
					}

					//判断对比词汇卡片的资源有没有下载完成
					if (!bOnlyWordRadio && oneProblemInfoRecord.getWordVsInfoAddTopicIdList().size() > 0)
					{
						oneProblemInfoRecord.getWordVsAddExampleRecordList().clear();
						for (Integer wordVsTopicId : oneProblemInfoRecord.getWordVsInfoAddTopicIdList())
						{
							ExampleRecord exampleRecordWordVs = getExampleRecordFromSql(wordVsTopicId);
							if (exampleRecordWordVs == null)
							{
								//数据库里没有此卡片记录，需要下载
								if (!topicIdList.contains(wordVsTopicId))
								{
									topicIdList.add(wordVsTopicId);
								}
								// A word-vs id missing from the database is queued and gets
								// neither a record in the list nor a file check.
								continue;
							} else
							{
								oneProblemInfoRecord.getWordVsAddExampleRecordList().add(exampleRecordWordVs);
							}
							boolean bAllFileExist = isAllFileExist(exampleRecordWordVs, bNoInternetOnlyCheckImageFileExist);
							if (!bAllFileExist)
							{
								if (!topicIdList.contains(wordVsTopicId))
									topicIdList.add(wordVsTopicId);
							}
						}
					}

					//type_hint 为 10 时需要判断读单词语音文件是否存在
					if (oneProblemInfoRecord.getType_hint() == 10)
					{
						boolean bUseVoiceTTSFileExist = bIsExistCurTopicWordVoiceTTSFile(oneProblemInfoRecord.getTopic_id());
						if (!bUseVoiceTTSFileExist)
						{
							String strFile1 = getCurIndexInTopicJsonVoicePackFileName(oneProblemInfoRecord.getTopic_id());
							if (!TextUtils.isEmpty(strFile1) && !topicVoiceTTsFilePathNeedDownloadList.contains(strFile1))
							{
								topicVoiceTTsFilePathNeedDownloadList.add(strFile1);
							}
						}
					}


					// An update time of 0 is handled like a missing record, and the card is
					// downloaded again.
					if (exampleRecord != null && exampleRecord.getLgUpdateTime() != 0L)
					{
						if (!bOnlyWordRadio)
						{
							boolean bAllFileExist = isAllFileExist(exampleRecord, bNoInternetOnlyCheckImageFileExist);
							//判断例句对应的文件是否完整
							if (!bAllFileExist)
							{
								if (!topicIdList.contains(oneProblemInfoRecord.getTopic_id()))
								{
									topicIdList.add(oneProblemInfoRecord.getTopic_id());
								}
							} else
							{
								// Result 3 means a full download, 2 means only the json pack is
								// refreshed, and anything else means the local record is used as
								// is.
								int iUpdateFlag = JudgeIsNeedUpdateFile(exampleRecord.getStrUpdateFlag(), oneProblemInfoRecord.getStrUpdateFlag(), bIsNeedTips3GDownload);
								// Stored only for cards whose files are all present, so the map
								// holds the local update flag of complete records.
								updateExampleRecordMap.put(oneProblemInfoRecord.getTopic_id(), exampleRecord.getStrUpdateFlag());
								if (iUpdateFlag == 3)
								{
									if (!topicIdList.contains(oneProblemInfoRecord.getTopic_id()))
									{
										topicIdList.add(oneProblemInfoRecord.getTopic_id());
									}
								} else if (iUpdateFlag == 2)
								{
									//只需要重新刷新json包
									needRefreshJsonTopicIdList.add(oneProblemInfoRecord.getTopic_id());
									// The json-refresh path uses the local record but, unlike the
									// path below, leaves the data-needs-update flag as it is.
									oneProblemInfoRecord.setExampleRecord(exampleRecord);
									oneProblemInfoRecord.produceStrSelectAnswerList();
									oneProblemInfoRecord.refreshOptionSequence();

								} else
								{
									//卡片不需要更新，直接使用数据库里的记录
									oneProblemInfoRecord.setExampleRecord(exampleRecord);
									oneProblemInfoRecord.setbDataNeedUpdate(false);
									oneProblemInfoRecord.produceStrSelectAnswerList();
									oneProblemInfoRecord.refreshOptionSequence();
									//从词典库里取音标
									if (getTopicWordDictionaryDBManager() != null)
									{
										try
										{
											// A failed or empty lookup keeps the phonetic already
											// in the record.
											String strAccent = getTopicWordDictionaryDBManager().getTopicWordMeanRecordFromDictionarySQL(exampleRecord.getStrWord());
											if (!TextUtils.isEmpty(strAccent))
											{
												oneProblemInfoRecord.getExampleRecord().setStrPhonetic(strAccent);
											}
										} catch (Exception e)
										{
											e.printStackTrace();
										}
									}
								}
							}
						} else
						{
							if (!bWordRadioHalfTimeAudio)
							{
								//判断例句对应的音频是否下载下来
								boolean bBackDownloadStatus = exampleRecord.isbDownloadFinish();
								boolean bNeedAddToDownloadList = isWordRadioFileExist(exampleRecord, bIsNeedTips3GDownload);
								oneProblemInfoRecord.setExampleRecord(exampleRecord);
								if (bNeedAddToDownloadList)
								{
									// Adds the record's example ID, not the topic id, and without
									// the contains check used elsewhere.
									topicIdList.add(oneProblemInfoRecord.getExampleRecord().getExampleID());
								}

								if (oneProblemInfoRecord.getEnglishWordMeanRecordList() == null && !TextUtils.isEmpty(oneProblemInfoRecord.getExampleRecord().getStrSentence()))
								{
									ArrayList<WordMeanRecord> englishWordMeanRecordList = getTopicWordDictionaryDBManager().getWordMeanRecordFromDictionarySQL(oneProblemInfoRecord.getExampleRecord().getStrSentence());
									if (englishWordMeanRecordList != null)
									{
										oneProblemInfoRecord.setEnglishWordMeanRecordList(englishWordMeanRecordList);
									}
								}

								//更新本地数据库的音频下载完成标志位
								if (bBackDownloadStatus != exampleRecord.isbDownloadFinish() && getInstance().getWordRadioTopicDBManager() != null)
								{
									getInstance().getWordRadioTopicDBManager().updateWordRadioTopicInfo(exampleRecord, exampleRecord.isbDownloadFinish());
								}
							}

						}
					} else
					{
						//数据库里没有此卡片记录，需要下载
						if (!topicIdList.contains(oneProblemInfoRecord.getTopic_id()))
						{
							topicIdList.add(oneProblemInfoRecord.getTopic_id());
						}
						if (bOnlyWordRadio && !bWordRadioHalfTimeAudio)
						{
							// At most the first 4 word-radio cards missing from the database are
							// fetched in this call; the rest go to a background thread. For
							// example, 6 missing cards give 4 here and 2 to the thread.
							if (wordRadioNotSqlDataIdList.size() < 4)
								wordRadioNotSqlDataIdList.add(oneProblemInfoRecord.getTopic_id());
							else
								wordRadioNotSqlDataIdList2.add(oneProblemInfoRecord.getTopic_id());
						}
					}

					//获得需要下载的选项缩略图
					if (getInstance().getiStudyType() == 0 && !bOnlyWordRadio)
					{
						// Appends every returned thumbnail path; duplicates across cards are not
						// filtered out.
						ArrayList<String> tempThumbImagePathList = oneProblemInfoRecord.addOtherAnswerThumbImagePath(bIsNeedTips3GDownload);
						if (tempThumbImagePathList.size() > 0)
						{
							for (String strThubmImagePath : tempThumbImagePathList)
							{
								topicIdThumbImagePathList.add(strThubmImagePath);
							}
						}
						if (oneProblemInfoRecord.getExampleRecord() != null)
						{
							oneProblemInfoRecord.produceStrSelectAnswerList();
							oneProblemInfoRecord.refreshOptionSequence();
						}
					}


					if (getTopicWordDictionaryDBManager() != null && oneProblemInfoRecord.getExampleRecord() != null && !bOnlyWordRadio)
					{
						if (oneProblemInfoRecord.getWordMeanRecordList() == null)
						{
							ArrayList<WordMeanRecord> wordMeanRecordList = null;
							try
							{
								wordMeanRecordList = getTopicWordDictionaryDBManager().getWordMeanRecordFromDictionarySQL(oneProblemInfoRecord.getExampleRecord().getStrSentence());
							} catch (Exception e)
							{
								e.printStackTrace();
							}
							if (wordMeanRecordList != null)
							{
								oneProblemInfoRecord.setWordMeanRecordList(wordMeanRecordList);
							}
						}

						if (oneProblemInfoRecord.getEnglishWordMeanRecordList() == null && !TextUtils.isEmpty(oneProblemInfoRecord.getExampleRecord().getStrMeanEn()))
						{
							ArrayList<WordMeanRecord> englishWordMeanRecordList = getTopicWordDictionaryDBManager().getWordMeanRecordFromDictionarySQL(oneProblemInfoRecord.getExampleRecord().getStrMeanEn());
							if (englishWordMeanRecordList != null)
							{
								oneProblemInfoRecord.setEnglishWordMeanRecordList(englishWordMeanRecordList);
							}
						}
					}
				}
			}
		}
		
		
		//3.把后一组里数据已完整的卡片移到当前组
		if (!bOnlyWordRadio)
		{
			// A card moves from the following group into the current one only when its local
			// record has a nonzero update time, all files exist, JudgeIsNeedUpdateFile returns
			// exactly 1, every word-vs record is present and complete, and, for study type 0, no
			// thumbnail is still needed.
			for (OneProblemInfoRecord oneProblemInfoRecord : oneGroupArrayList)
			{
				if (oneProblemInfoRecord != null)
				{
					boolean bSqlHaveRecord = false;
					ExampleRecord exampleRecord = null;
					try
					{
					exampleRecord = getExampleRecordFromSql(oneProblemInfoRecord.getTopic_id());
					} catch (Exception e)
					{
						e.printStackTrace();
					}
					if (exampleRecord != null && exampleRecord.getLgUpdateTime() != 0L)
					{
						boolean bAllFileExist = isAllFileExist(exampleRecord, bNoInternetOnlyCheckImageFileExist);
						if (bAllFileExist)
						{
							int iUpdateFlag = JudgeIsNeedUpdateFile(exampleRecord.getStrUpdateFlag(), oneProblemInfoRecord.getStrUpdateFlag(), bIsNeedTips3GDownload);
							if (iUpdateFlag == 1)
							{
								bSqlHaveRecord = true;
								oneProblemInfoRecord.setbDataNeedUpdate(false);
								oneProblemInfoRecord.setExampleRecord(exampleRecord);
								oneProblemInfoRecord.produceStrSelectAnswerList();
								oneProblemInfoRecord.refreshOptionSequence();
							}
						}
					}

					//对比词汇卡片的资源也必须完整
					if (!bOnlyWordRadio && bSqlHaveRecord && oneProblemInfoRecord.getWordVsInfoAddTopicIdList().size() > 0)
					{
						oneProblemInfoRecord.getWordVsAddExampleRecordList().clear();
						for (Integer wordVsTopicId : oneProblemInfoRecord.getWordVsInfoAddTopicIdList())
						{
							ExampleRecord exampleRecordWordVs = getExampleRecordFromSql(wordVsTopicId);
							if (exampleRecordWordVs == null)
							{
								// Keeps looping so the word-vs list is still filled, but the card
								// can no longer move.
								bSqlHaveRecord = false;
								continue;
							}
							oneProblemInfoRecord.getWordVsAddExampleRecordList().add(exampleRecordWordVs);
							boolean bAllFileExist = isAllFileExist(exampleRecordWordVs, bNoInternetOnlyCheckImageFileExist);
							if (!bAllFileExist)
							{
								bSqlHaveRecord = false;
							}
						}
					}

					if (getInstance().getiStudyType() == 0)
					{
						if (bSqlHaveRecord)
						{
							// Here the returned paths are not queued; an empty result is only used
							// to decide whether the card can move.
							ArrayList<String> tempThumbImagePathList = oneProblemInfoRecord.addOtherAnswerThumbImagePath(bIsNeedTips3GDownload);
							if (tempThumbImagePathList.size() == 0)
							{
								//没有需要下载的缩略图
								tempGroupArrayList.add(oneProblemInfoRecord);
							}
						}
						// Study type 0 is finished here, so the plain bSqlHaveRecord check below
						// applies only to other study types.
						continue;
					}
					if (bSqlHaveRecord)
					{
						tempGroupArrayList.add(oneProblemInfoRecord);
					}
				}
			}

			// Moved cards are collected in tempGroupArrayList first and only moved here, because
			// removing from oneGroupArrayList while the step 3 loop iterates it would throw
			// ConcurrentModificationException.
			for (OneProblemInfoRecord oneProblemInfoRecord : tempGroupArrayList)
			{
				if (getTopicWordDictionaryDBManager() != null && oneProblemInfoRecord.getExampleRecord() != null)
				{
					ArrayList<WordMeanRecord> wordMeanRecordList = getTopicWordDictionaryDBManager().getWordMeanRecordFromDictionarySQL(oneProblemInfoRecord.getExampleRecord().getStrSentence());
					if (wordMeanRecordList != null)
					{
						oneProblemInfoRecord.setWordMeanRecordList(wordMeanRecordList);
					}
				}
				if (getTopicWordDictionaryDBManager() != null && oneProblemInfoRecord.getExampleRecord() != null)
				{
					try
					{
						String strAccent = getTopicWordDictionaryDBManager().getTopicWordMeanRecordFromDictionarySQL(oneProblemInfoRecord.getExampleRecord().getStrWord());
						if (!TextUtils.isEmpty(strAccent))
						{
							oneProblemInfoRecord.getExampleRecord().setStrPhonetic(strAccent);
						}
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}

				if (oneProblemInfoRecord.getType_hint() == 10)
				{
					boolean bUseVoiceTTSFileExist = bIsExistCurTopicWordVoiceTTSFile(oneProblemInfoRecord.getTopic_id());
					if (!bUseVoiceTTSFileExist)
					{
						String strFile1 = getCurIndexInTopicJsonVoicePackFileName(oneProblemInfoRecord.getTopic_id());
						if (!TextUtils.isEmpty(strFile1) && !topicVoiceTTsFilePathNeedDownloadList.contains(strFile1))
						{
							topicVoiceTTsFilePathNeedDownloadList.add(strFile1);
						}
					}
				}

				nextGroupArrayList1.add(oneProblemInfoRecord);
				oneGroupArrayList.remove(oneProblemInfoRecord);
			}

			tempGroupArrayList.clear();
		}


		//读单词模式下，获取数据库里没有的卡片详细数据并存入数据库;
		if(bOnlyWordRadio)
		{
			if (wordRadioNotSqlDataIdList.size() > 0)
			{
				String strAccessToken = getUserInfoSession();
				ArrayList<ExampleRecord> ExampleRecordNeedAddToSql = new ArrayList<ExampleRecord>();
				HashMap<Integer, ExampleRecord> exampleRecordMapNew = TopicResourceDownloadManager.getInstance().getOneGroupTopicIdWordRadioExampleRecord(wordRadioNotSqlDataIdList, strAccessToken);

				if (exampleRecordMapNew != null && exampleRecordMapNew.size() > 0)
				{
					for (OneProblemInfoRecord oneProblemInfoRecord : nextGroupArrayList1)
					{
						if (oneProblemInfoRecord != null && oneProblemInfoRecord.getExampleRecord() == null)
						{
							Integer WordRadioCardId = oneProblemInfoRecord.getTopic_id();
							if (exampleRecordMapNew.containsKey(WordRadioCardId))
							{
								ExampleRecord ExampleRecordNew = exampleRecordMapNew.get(WordRadioCardId);

								oneProblemInfoRecord.setExampleRecord(ExampleRecordNew);
								// Called only for its effect on the new record; the returned value
								// is not used.
								isWordRadioFileExist(ExampleRecordNew, true);
								ExampleRecordNeedAddToSql.add(ExampleRecordNew);
							}

						}
					}
					if (ExampleRecordNeedAddToSql.size() > 0)
					{
						// Saving runs on its own thread at priority 4, below the download threads
						// at 8, so this call does not wait for the database.
						FillWordRadioExampleRecordListToSqlThread FillWordRadioExampleRecordListToSqlThread1 = new FillWordRadioExampleRecordListToSqlThread();
						FillWordRadioExampleRecordListToSqlThread1.setDownloadExampleRecordList(ExampleRecordNeedAddToSql);
						FillWordRadioExampleRecordListToSqlThread1.setmHandler(mHandler);
						FillWordRadioExampleRecordListToSqlThread1.setPriority(4);
						FillWordRadioExampleRecordListToSqlThread1.start();
					}
					exampleRecordMapNew.clear();
					wordRadioNotSqlDataIdList.clear();
				}

				// Nested under the first list's size check, which holds: the second list only gets
				// ids after the first already has 4.
				if (wordRadioNotSqlDataIdList2.size() > 0)
				{
					// 54 is the message id the thread is built with; the leftover ids are fetched
					// there.
					UpdateInfoFromInternetThread UpdateInfoFromInternetThread1 = new UpdateInfoFromInternetThread(mHandler, 54);
					UpdateInfoFromInternetThread1.setAllNeedWordRadioJsonCardId(wordRadioNotSqlDataIdList2);
					UpdateInfoFromInternetThread1.setStrAccessToken(strAccessToken);
					UpdateInfoFromInternetThread1.start();
				}
			}

		}


		// Counted before any list is cleared below. For example, 3 topic ids, 5 thumbnails, 1 json
		// refresh and 2 voice files give 11.
		iNeedDownloadCount = topicIdList.size() + topicIdThumbImagePathList.size() + needRefreshJsonTopicIdList.size() + topicVoiceTTsFilePathNeedDownloadList.size();
		iHaveDwonloadCount = 0;
		//没有需要下载的资源
		if (iNeedDownloadCount == 0)
		{
			bFirstDownloadFinish = true;
		} else
		{
			String strVoiceFilePath = String.format("/dict_audios_of_word_level",
					Integer.valueOf(getInstance().getiBookSelectId()));
			// Without confirmation all downloads start at once, one thread each, and each list is
			// cleared after its threads are started.
			if (!bIsNeedTips3GDownload)
			{

				if (!bOnlyWordRadio)
				{
					bFirstDownloadFinish = false;
					setbWaitFirstDownload(true);
					getInstance().setbDownloading(true);
					//执行下载动作;
					for (String strThumbIamgePath : topicIdThumbImagePathList)
					{
						DownloadThumbImageThread dt = new DownloadThumbImageThread(
								strThumbIamgePath, getInstance().getStrResServer(), mHandler);
						dt.setPriority(8);
						dt.start();
					}
					topicIdThumbImagePathList.clear();
					for (Integer topicID : topicIdList)
					{
						DownloadTopicIdThread dt = new DownloadTopicIdThread(
								topicID,
								getInstance().getStrResServer(), mHandler);
						dt.setPriority(8);
						dt.start();
					}

					topicIdList.clear();

					for (Integer topicID : needRefreshJsonTopicIdList)
					{
						DownloadTopicIdThread dt = new DownloadTopicIdThread(
								topicID,
								getInstance().getStrResServer(), mHandler);
						dt.setPriority(8);
						dt.start();
					}
					needRefreshJsonTopicIdList.clear();

					for (String strTopicIDFilePath : topicVoiceTTsFilePathNeedDownloadList)
					{
						DownloadVoiceTTsFileThread dt = new DownloadVoiceTTsFileThread(
								strVoiceFilePath,
								getInstance().getStrJsonStaticBookInfoDnsServer(), mHandler, strTopicIDFilePath);
						dt.setPriority(8);
						dt.start();
					}

					topicVoiceTTsFilePathNeedDownloadList.clear();
				} else
				{
					//网络状态为 1 时不需要等待下载
					if(iInternetStatus == 1)
					{
						bFirstDownloadFinish = true;
					}
				}
			} else
			{
				// In the confirmation branch only json refreshes and voice files start now. Topic
				// ids and thumbnails stay in their lists for later, so the first group counts as
				// ready only when both of those lists are empty.
				if (!bOnlyWordRadio)
				{
					//执行下载动作;
					bFirstDownloadFinish = false;
					setbWaitFirstDownload(true);
					getInstance().setbDownloading(true);

					for (Integer topicID : needRefreshJsonTopicIdList)
					{
						GetTopicResourceIdThread dt = new GetTopicResourceIdThread(
								topicID,
								getInstance().getStrResServer(), mHandler);
						dt.setPriority(8);
						dt.start();
					}

					needRefreshJsonTopicIdList.clear();

					for (String strTopicIDFilePath : topicVoiceTTsFilePathNeedDownloadList)
					{
						DownloadVoiceTTsFileThread dt = new DownloadVoiceTTsFileThread(
								strVoiceFilePath,
								getInstance().getStrJsonStaticBookInfoDnsServer(), mHandler, strTopicIDFilePath);
						dt.setPriority(8);
						dt.start();
					}

					topicVoiceTTsFilePathNeedDownloadList.clear();

					// True here means nothing left needs confirmation, even though refresh and
					// voice threads were started.
					if ((topicIdList.size() + topicIdThumbImagePathList.size()) == 0)
						return true;
				} else
				{
					// Word-radio mode with pending topic ids records their count in
					// iNeedUpdateFileCount and starts nothing.
					if (topicIdList.size() == 0)
					{
						return true;
					}
					iNeedUpdateFileCount = topicIdList.size();
				}
			}


		}



		// Also false when a download was started and has not yet been reported as finished.
		return bFirstDownloadFinish;
	}

}
