package com.veldetro.andriod.card;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.data.WordMeanRecord;
import com.veldetro.andriod.card.download.DownloadObserver;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.media.PlayerEngineListener;
import com.veldetro.andriod.card.media.Playlist;
import com.veldetro.andriod.card.media.PlaylistEntry;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.FileUtil;
import com.veldetro.andriod.card.util.InternetStatusControl;
import com.veldetro.andriod.card.util.thread.DownloadVoiceTTsFileThread;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint({ "HandlerLeak", "HandlerLeak", "UseSparseArrays", "DefaultLocale",
		"NewApi" })
public class VeldetroApplication extends Application implements
		DownloadObserver,PlayerEngineListener {

    // Reports whether the audio file for the selected quality still has to be downloaded, and
    // records on the ExampleRecord which quality files exist. The sentence video name is treated
    // as the high-quality file and the second sentence video as the low-quality one.
    public boolean isWordRadioFileExist(ExampleRecord exampleRecord,boolean isDownload)
    {
    	boolean bFileIsNotExist = false;
    	FileUtil fileUtils = new FileUtil();
    	String strSDPath = "cyvofen/";
    	String strFilePath = exampleRecord.getStrSentenceVideo();
    	String strFileName = ConstantsUtil.replaceFileFix(strFilePath);
    	String strPathMultiLayer = "";
    	boolean bFileExist = false;
    	// If the high-quality name is empty, neither file is checked, no flags change, and the
    	// method returns false.
    	if(!TextUtils.isEmpty(strFileName))
    	{
            bFileExist = fileUtils.isExist(strSDPath + strFileName);
            // The flat path is tried first. The multi-layer subfolder is tried only when that
            // fails, and never for half-time audio.
            if(bFileExist==false)
            {
            	if(exampleRecord.isbWordRadioHalfTimeAudio())
                {
                	strPathMultiLayer="";
                }else{
                	strPathMultiLayer = ConstantsUtil.getStrWordRadioPathFromFileName(strFileName);
                }
            	if(!TextUtils.isEmpty(strPathMultiLayer)){
            		strFileName = strPathMultiLayer + strFileName;
                    bFileExist = fileUtils.isExist(strSDPath + strFileName);
            	}
            }
            // Download finish is marked only when the file found matches the selected quality.
            if(bFileExist)
            {
            	exampleRecord.setbWordRadioHighQualityFileIsExist(true);
				if(bWordQualityIsHigh)
				{
					exampleRecord.setbDownloadFinish(true);
				}
            }else
            {
            	// A missing high-quality file counts as needing download only when high quality is
            	// selected and a download was asked for.
            	if(isDownload && bWordQualityIsHigh)
            	{
            		bFileIsNotExist = true;
            	}
				exampleRecord
						.setbWordRadioHighQualityFileIsExist(false);
            }
	    	// The low-quality check runs only after the high-quality check, because it reads the
	    	// high-quality flag set above.
	    	strFilePath = exampleRecord.getStrSentence2Video();
	    	strFileName = ConstantsUtil.replaceFileFix(strFilePath);
	    	if(!TextUtils.isEmpty(strFileName))
	    	{
	    		bFileExist = fileUtils.isExist(strSDPath + strFileName);
	            if(bFileExist==false)
	            {
	            	if(exampleRecord.isbWordRadioHalfTimeAudio())
	                {
	                	strPathMultiLayer="";
	                }else{
	                	strPathMultiLayer = ConstantsUtil.getStrWordRadioPathFromFileName(strFileName);
	                }
	            	if(!TextUtils.isEmpty(strPathMultiLayer)){
	            		strFileName = strPathMultiLayer + strFileName;
	                    bFileExist = fileUtils.isExist(strSDPath + strFileName);
	            	}
	            }
	    		if(bFileExist)
	            {   
	            	exampleRecord.setbWordRadioLowQualityFileIsExist(true);
	            	if(!bWordQualityIsHigh)
					{
						exampleRecord.setbDownloadFinish(true);
					}
	            }else
	            {
	            	if(isDownload && !bWordQualityIsHigh)
	            	{
	            		// When low quality is selected, a missing low-quality file is not reported
	            		// while the high-quality file exists.
	            		if(!exampleRecord.isbWordRadioHighQualityFileIsExist())
	            		{
	            			bFileIsNotExist = true;
	            		}
	            	}
					exampleRecord.setbWordRadioLowQualityFileIsExist(false);
	            }
	    	}
    	}
    	return bFileIsNotExist;
    }
	
    // Positions 0, 1, 5, 6 and 11 always give 2. Positions 2, 9, 10 and 12 give 3, and positions
    // 7, 13 and 14 give 2, only when bIsNeedTips is false. Every other case gives 1.
    public int getUpdateStatus(int iPos,boolean bIsNeedTips)
    {
    	int iUpdateStatus=1;
    	switch(iPos)
    	{
    	case 0:
    	case 1:
    	case 5:
    	case 6:
    	case 11:
    		iUpdateStatus=2;
    		break;
    	case 2:
    	case 9:
    	case 10:
    	case 12:
    		if(bIsNeedTips==false)
    		{
    			iUpdateStatus=3;
    		}
    		break;
    	case 7:
    	case 13:
    	case 14:
    		if(bIsNeedTips==false)
    		{
    			iUpdateStatus=2;
    		}
    		break;
    	}
    	return iUpdateStatus;
    }

    // When bIsNeedTips is true, the result is always 1. Otherwise positions 2 and 10 give 3, the
    // other listed positions give 2, and the rest, such as 3, 4 and 8, give 1.
    public int getNeedUpdateFileStatus(int iPos,boolean bIsNeedTips)
    {
    	int iUpdateStatus=1;
    	switch(iPos)
    	{
    	case 0:
    	case 1:
    	case 5:
    	case 6:
    	case 7:
    	case 9:
    	case 11:
    	case 12:
    	case 13:
    	case 14:
    		if(bIsNeedTips==false)
    		{
    			iUpdateStatus=2;
    		}
    		break;
    	case 2:
    	case 10:
    		if(bIsNeedTips==false)
    		{
    			iUpdateStatus=3;
    		}
    		break;
    	}
    	return iUpdateStatus;
    }
	// Moves ready records from nextGroupArrayList into oneGroupArrayList and starts downloads for
	// the rest. Returns false only when the mobile-network prompt must be shown first. While a
	// download is running it does nothing and returns true.
	@SuppressLint("UseSparseArrays")
	public boolean produceDownloadListFromOneGroupProbelmRecordList2(
			ArrayList<OneProblemInfoRecord> nextGroupArrayList,
			ArrayList<OneProblemInfoRecord> oneGroupArrayList) {

		if (!isbDownloading()) {
			int status = InternetStatusControl.status(this);

			// The prompt flag is raised only when the status newly becomes 2. It keeps its value
			// while the status stays 2 and is cleared on any other status. This comparison must
			// run before iInternetStatus is overwritten below.
			if (status == 2
					&& iInternetStatus != 2) {
				bIsNeedTips3GDownload = true;
			}
			else if (status != 2) {
				bIsNeedTips3GDownload = false;
			}
			// With no network (status 0), only image files are checked for existence.
			boolean bNoInternetOnlyCheckImageFileExist = false;
			if (status == 0) {
				bNoInternetOnlyCheckImageFileExist = true;
			}
			iInternetStatus = status;
			bFirstGetDoTopicGroupList = false;
			// All pending lists are rebuilt on every call, so leftovers from an earlier false
			// return are dropped here.
			topicIdList.clear();
			topicVoiceTTsFilePathNeedDownloadList.clear();
			topicRestoreIdList.clear();
			needRefreshJsonTopicIdList.clear();
			topicIdAndThumbImageHashMap1.clear();
			topicIdAndThumbImageHashMap2.clear();
			iNeedUpdateFileCount = 0;
			ArrayList<OneProblemInfoRecord> tempGroupArrayList = new ArrayList<OneProblemInfoRecord>();
			try {
				for (OneProblemInfoRecord oneProblemInfoRecord : nextGroupArrayList) {
					boolean bSqlHaveRecord = false;//sql有数据
					boolean bAddTopicIdList = false;//topicIdList有数据
					boolean bRestoreTopicIdList = false;//topicRestoreIdList有数据

					// A null record stops the scan, and later records stay in nextGroupArrayList.
					if (oneProblemInfoRecord != null) {
						if (oneProblemInfoRecord.getType_hint() == 10) {
							boolean bUseVoiceTTSFileExist = bIsExistCurTopicWordVoiceTTSFile(oneProblemInfoRecord
									.getTopic_id());
							if (!bUseVoiceTTSFileExist) {
								String strFile1 = getCurIndexInTopicJsonVoicePackFileName(oneProblemInfoRecord
										.getTopic_id());
								if (!TextUtils.isEmpty(strFile1)) {
									if (!topicVoiceTTsFilePathNeedDownloadList
											.contains(strFile1)) {
										topicVoiceTTsFilePathNeedDownloadList
												.add(strFile1);
									}
								}
							}
						}

						ExampleRecord exampleRecord = getExampleRecordFromSql(oneProblemInfoRecord
								.getTopic_id());
						if (getInstance().getiStudyType() == 1
								&& (exampleRecord != null)) {
							oneProblemInfoRecord
									.setLgUpdateTime(exampleRecord
											.getLgUpdateTime());
						}

						// 有反义、派生其他题目的话要先去数据库中把它们查出来。。。。。。
						if (oneProblemInfoRecord.getWordVsInfoAddTopicIdList()
								.size() > 0) {
							// Related-word records are reloaded from the database each time. Words
							// that are missing there, or whose files are missing, are queued once
							// in topicIdList.
							oneProblemInfoRecord.getWordVsAddExampleRecordList()
									.clear();
							for (Integer wordVsTopicId : oneProblemInfoRecord
									.getWordVsInfoAddTopicIdList()) {
								ExampleRecord exampleRecordWordVs = getExampleRecordFromSql(wordVsTopicId);
								if (exampleRecordWordVs == null) {// 没有在数据库中
									if (!topicIdList.contains(wordVsTopicId)) {
										topicIdList.add(wordVsTopicId);
									}
								} else {
									oneProblemInfoRecord
											.getWordVsAddExampleRecordList()
											.add(exampleRecordWordVs);
									// 需要显示在相关词义中的word，如果例句音频文件和图片文件不存在，那么这个oneProblemInfoRecord也需要下载音频或图片文件
									boolean bAllFileExist = isAllFileExist(
											exampleRecordWordVs,
											bNoInternetOnlyCheckImageFileExist);
									if (!bAllFileExist) {
										if (!topicIdList.contains(wordVsTopicId)) {
											topicIdList.add(wordVsTopicId);
										}
									}
								}
							}
						}

						// A topic with no stored record, or with update time 0, needs a full
						// download.
						if (exampleRecord == null) {

							bAddTopicIdList = true;
							if (!topicIdList.contains(oneProblemInfoRecord
									.getTopic_id())) {
								topicIdList
										.add(oneProblemInfoRecord.getTopic_id());
							}
						} else if (exampleRecord.getLgUpdateTime() == 0) {

							bAddTopicIdList = true;
							if (!topicIdList.contains(oneProblemInfoRecord
									.getTopic_id())) {
								topicIdList
										.add(oneProblemInfoRecord.getTopic_id());
							}
						} else {

							// A stored record with missing files goes to the restore list instead
							// of being downloaded anew.
							boolean bAllFileExist = isAllFileExist(
									exampleRecord,
									bNoInternetOnlyCheckImageFileExist);
							if (!bAllFileExist) {
								bRestoreTopicIdList = true;
								oneProblemInfoRecord
										.setExampleRecord(exampleRecord);
								topicRestoreIdList.add(oneProblemInfoRecord
										.getTopic_id());
							} else {
								int iUpdateFlag = JudgeIsNeedUpdateFile(
										exampleRecord.getStrUpdateFlag(),
										oneProblemInfoRecord.getStrUpdateFlag(),
										bIsNeedTips3GDownload);
								
								// The stored flag is recorded before the branch, whatever the
								// comparison result.
								updateExampleRecordMap.put(oneProblemInfoRecord.getTopic_id(), exampleRecord.getStrUpdateFlag());

								// 1 means shown now, 3 means a full re-download and counted, and 2
								// means only the text is refreshed. Only 1 sets bSqlHaveRecord.
								if (iUpdateFlag == 1) {
									bSqlHaveRecord = true;

									// 要显示出在屏幕上了，必须满足三个条件，1是有对应的ExampleRecord,2是不需要更新数据
									// 3是文本和图片包括全部受影响的oneProblemInfoRecord都要显示出来
									oneProblemInfoRecord
											.setExampleRecord(exampleRecord);
									oneProblemInfoRecord
											.setbDataNeedUpdate(false);

									oneProblemInfoRecord
											.produceStrSelectAnswerList();
									oneProblemInfoRecord
											.refreshOptionSequence();

								} else if (iUpdateFlag == 3) {
									bAddTopicIdList = true;
									if (!topicIdList
											.contains(oneProblemInfoRecord
													.getTopic_id())) {
										topicIdList
												.add(oneProblemInfoRecord
														.getTopic_id());
									}
									getNeedUpdateFileCount(
											exampleRecord.getStrUpdateFlag(),
											oneProblemInfoRecord
													.getStrUpdateFlag(),
											bIsNeedTips3GDownload);

								} else if (iUpdateFlag == 2) {

									needRefreshJsonTopicIdList
											.add(oneProblemInfoRecord
													.getTopic_id());
									// 只需要更新文本，但要显示出在屏幕上受影响的题目，只需满足3个条件，1是有对应的ExampleRecord
									oneProblemInfoRecord
											.setExampleRecord(exampleRecord);
									// 重新生成一次选项
									oneProblemInfoRecord
											.produceStrSelectAnswerList();
									oneProblemInfoRecord
											.refreshOptionSequence();
								}
							}
						}

						// 该学习类型下不下载选项图片
						if (iStudyType == 1) {
							// In this study type, option images are skipped, so only records with
							// an up-to-date stored record are shown.
							if (bSqlHaveRecord) {
								tempGroupArrayList.add(oneProblemInfoRecord);
							}
							continue;
						}

						// 添加要下载的答案选项的图片的url
						ArrayList<String> tempThumbImagePathList = oneProblemInfoRecord
								.addOtherAnswerThumbImagePath(bIsNeedTips3GDownload);
						if (tempThumbImagePathList.size() > 0) {

							if (bAddTopicIdList) {
								// The cast makes this remove(Object), not remove(int index). The
								// topic moves out of the id list into the map, which carries its
								// images.
								topicIdList
										.remove((Integer) oneProblemInfoRecord
												.getTopic_id());
								// For example, 3 option images add 3 to iNeedUpdateFileCount.
								iNeedUpdateFileCount += tempThumbImagePathList
										.size();
								topicIdAndThumbImageHashMap1.put(
										oneProblemInfoRecord.getTopic_id(),
										tempThumbImagePathList);
							} else if (bRestoreTopicIdList) {
								topicRestoreIdList
										.remove((Integer) oneProblemInfoRecord
												.getTopic_id());

								iNeedUpdateFileCount += tempThumbImagePathList
										.size();
								topicIdAndThumbImageHashMap1.put(
										oneProblemInfoRecord.getTopic_id(),
										tempThumbImagePathList);
							} else {

								iNeedUpdateFileCount += tempThumbImagePathList
										.size();
								topicIdAndThumbImageHashMap2.put(
										oneProblemInfoRecord.getTopic_id(),
										tempThumbImagePathList);

								// A ready record that still lacks option images is held back until
								// they arrive and is not shown in this call.
								if (bSqlHaveRecord) {
									oneProblemInfoRecord
											.setbDataNeedUpdate(true);
									oneProblemInfoRecord
											.setbWaitBitmapDownload(true);
								}
							}

						} else {
							if (bSqlHaveRecord) // 要显示出在屏幕上了，必须满足三个条件，1是有对应的ExampleRecord,2是不需要更新数据
							// 3是文本和图片包括全部受影响的oneProblemInfoRecord都要显示出来
							{
								tempGroupArrayList.add(oneProblemInfoRecord);
							}
						}

						// 要显示出在屏幕上了，必须满足三个条件，1是有对应的ExampleRecord,2是不需要更新数据
						// 3是文本和图片包括全部受影响的oneProblemInfoRecord都要显示出来
						if (oneProblemInfoRecord.getExampleRecord() != null) {
							oneProblemInfoRecord.produceStrSelectAnswerList();
							oneProblemInfoRecord.refreshOptionSequence();
						}
					} else
						break;
				}
			} catch (Exception e) {
				// After an exception, the records collected so far are still moved and downloads
				// still start.
				e.printStackTrace();
			}

			for (OneProblemInfoRecord oneProblemInfoRecord : tempGroupArrayList) {
				if (oneProblemInfoRecord != null) {

					// 添加进mPlaylist
					if (mPlaylist != null) {
						if (getInstance().isbAutoPlayMode() 
								|| getInstance().isbAutoPlayInNoSensorMode()) {
							// The entry index is the current last position of the exam pattern
							// manager's group list.
							PlaylistEntry playlistEntry1 = getInstance()
									.produceOnePlayListEntry(
											oneProblemInfoRecord,
											ExamPatternManager
													.getInstance()
													.getOneGroupProblemInfoRecordArrayList()
													.size() - 1);
							getInstance().fetchPlaylist().addPlaylistEntry(
									playlistEntry1);
						}
					}
					
					// 添加例句某个单词的词典附录
					if ((getTopicWordDictionaryDBManager() != null)
							&& (oneProblemInfoRecord.getExampleRecord() != null)) {
						// Dictionary lists are looked up only once per record and kept afterwards.
						if (oneProblemInfoRecord.getWordMeanRecordList() == null) {
							ArrayList<WordMeanRecord> wordMeanRecordList = getTopicWordDictionaryDBManager()
									.getWordMeanRecordFromDictionarySQL(
											oneProblemInfoRecord
													.getExampleRecord()
													.getStrSentence());
							if (wordMeanRecordList != null) {
								oneProblemInfoRecord
										.setWordMeanRecordList(wordMeanRecordList);
							}
						}

						if (oneProblemInfoRecord.getEnglishWordMeanRecordList() == null) {
							if (!TextUtils.isEmpty(oneProblemInfoRecord
									.getExampleRecord().getStrMeanEn())) {
								ArrayList<WordMeanRecord> englishWordMeanRecordList = getTopicWordDictionaryDBManager()
										.getWordMeanRecordFromDictionarySQL(
												oneProblemInfoRecord
														.getExampleRecord()
														.getStrMeanEn());
								if (englishWordMeanRecordList != null) {
									oneProblemInfoRecord
											.setEnglishWordMeanRecordList(englishWordMeanRecordList);
								}
							}
						}
					}

					oneGroupArrayList.add(oneProblemInfoRecord);
					nextGroupArrayList.remove(oneProblemInfoRecord);
				}
			}
			tempGroupArrayList.clear();

			String strVoiceFilePath = String.format(
					"/dict_audios_of_word_level",
					getInstance().getiBookSelectId());

			// Anything pending with no network only marks offline resources as missing, and
			// nothing is downloaded.
			if ((topicIdList.size() > 0) || (topicRestoreIdList.size() > 0)
					|| (topicIdAndThumbImageHashMap2.size() > 0)
					|| (topicIdAndThumbImageHashMap1.size() > 0)
					|| (needRefreshJsonTopicIdList.size() > 0)) {
				if (status == 0) {
					getInstance().setbOffLineResourceNotExist(true);
				} else if (!bIsNeedTips3GDownload) {
					setbDownloading(true);
					// Restore topics are downloaded together with the full-download topics.
					topicIdList.addAll(topicRestoreIdList);
					String strAccessToken = getUserInfoSession();
					getDownloadManager().download(topicIdList,
							getStrResServer(), topicIdAndThumbImageHashMap2,
							topicIdAndThumbImageHashMap1, strAccessToken,
							1, 1, needRefreshJsonTopicIdList,"");
					topicIdAndThumbImageHashMap2.clear();
					topicIdAndThumbImageHashMap1.clear();
					needRefreshJsonTopicIdList.clear();
					topicIdList.clear();
					topicRestoreIdList.clear();
				} else {
					// 需要提示用户时，有待下载的题目或图片就只下载语音包并返回false
					if (topicIdList.size() + topicRestoreIdList.size()
							+ topicIdAndThumbImageHashMap2.size()
							+ topicIdAndThumbImageHashMap1.size() != 0) {
						// When the prompt is needed and topics or images are pending, only voice
						// packs start now. The other pending lists are left for the next call to
						// rebuild.
						for (String strTopicIDFilePath : topicVoiceTTsFilePathNeedDownloadList) {
							DownloadVoiceTTsFileThread dt = new DownloadVoiceTTsFileThread(
									strVoiceFilePath, getInstance()
											.getStrJsonStaticBookInfoDnsServer(), mHandler,
									strTopicIDFilePath);
							dt.setPriority(Thread.NORM_PRIORITY + 3);
							dt.start();
						}
						topicVoiceTTsFilePathNeedDownloadList.clear();
						return false;
					}
					// Reached only when text refreshes alone are pending, so these go ahead
					// without a prompt.
					setbDownloading(true);
					String strAccessToken = getUserInfoSession();
					getDownloadManager().download(topicIdList,
							getStrResServer(), topicIdAndThumbImageHashMap2,
							topicIdAndThumbImageHashMap1, strAccessToken,
							1, 1, needRefreshJsonTopicIdList,"");
					topicIdAndThumbImageHashMap2.clear();
					topicIdAndThumbImageHashMap1.clear();
					needRefreshJsonTopicIdList.clear();
					topicIdList.clear();
					topicRestoreIdList.clear();
				}

			} else {
				setbDownloading(false);

			}
			for (String strTopicIDFilePath : topicVoiceTTsFilePathNeedDownloadList) {
				DownloadVoiceTTsFileThread dt = new DownloadVoiceTTsFileThread(
						strVoiceFilePath, getInstance()
								.getStrJsonStaticBookInfoDnsServer(), mHandler,
						strTopicIDFilePath);
				// NORM_PRIORITY + 3 is 8.
				dt.setPriority(Thread.NORM_PRIORITY + 3);
				dt.start();
			}
			topicVoiceTTsFilePathNeedDownloadList.clear();
			return true;
		}
		return true;
	}

    // Set by the network check in produceDownloadListFromOneGroupProbelmRecordList2 and then
    // passed into the update-flag comparisons.
    private boolean bIsNeedTips3GDownload = false;//需要3G状态下提示用户下载或取消
    private Handler mHandler;
    private int iStudyType = 0;//默认学习类型

    // This is reset to 0 on each scan and increased by the option image count of each topic that
    // has images.
    public int iNeedUpdateFileCount = 0;//需要更新的文件数

    // 所有显示出来的单词中更新的题目,下载时重置
    private ArrayList<Integer> topicIdList = new ArrayList<Integer>();

    // 要下载的语音包文件路径
    private ArrayList<String> topicVoiceTTsFilePathNeedDownloadList = new ArrayList<String>();

    // 屏幕上显示的恢复的题目
    private ArrayList<Integer> topicRestoreIdList = new ArrayList<Integer>();

    // 需要更新的题目,例句都存了但题目还没更新，只需要更新文本
    private ArrayList<Integer> needRefreshJsonTopicIdList = new ArrayList<Integer>();

    // 更新题目含有的图片
    HashMap<Integer, ArrayList<String>> topicIdAndThumbImageHashMap1 = new HashMap<Integer, ArrayList<String>>();

    // 题目含有的图片
    HashMap<Integer, ArrayList<String>> topicIdAndThumbImageHashMap2 = new HashMap<Integer, ArrayList<String>>();

    private boolean bFirstGetDoTopicGroupList = false;// 是否是首次开始做题

    public int getInterControlStatus() {
        return InternetStatusControl.status(this);
    }

    public int getiNeedUpdateFileCount() {
        return iNeedUpdateFileCount;
    }

    public void setiNeedUpdateFileCount(int iNeedUpdateFileCount) {
        this.iNeedUpdateFileCount = iNeedUpdateFileCount;
    }

    private int iInternetStatus = 0;// 网络连接状态
    private int iAllWordInternetStatus = 0;// 网络连接状态

    public int getiAllWordInternetStatus() {
        return iAllWordInternetStatus;
    }

    public void setiAllWordInternetStatus(int iAllWordInternetStatus) {
        this.iAllWordInternetStatus = iAllWordInternetStatus;
    }

    public int getiInternetStatus() {
        return iInternetStatus;
    }

    public void setiInternetStatus(int iInternetStatus) {
        this.iInternetStatus = iInternetStatus;
    }

    private HashMap<Integer, String> updateExampleRecordMap = new HashMap<Integer, String>();
    
    public int getInternetControlInfo() {
        return InternetStatusControl.status(this);
    }

    private Playlist mPlaylist = null;

    // 用来本软件是否是低质量的。
    public boolean bWordQualityIsHigh = true;// 现在默认下载高清版本
}
