package com.veldetro.andriod.card;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import com.veldetro.andriod.card.data.AdOrWisdomRecord;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.LoginResultJsonRecord;
import com.veldetro.andriod.card.data.OffLineDoExampleRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.data.SeniorProductGroupInfoRecord;
import com.veldetro.andriod.card.data.SeniorProductListRecord;
import com.veldetro.andriod.card.data.UserExampleRecord;
import com.veldetro.andriod.card.download.DownloadObserver;
import com.veldetro.andriod.card.manage.CustomManager;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.media.PlayerEngineListener;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.DBHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Application-wide state for learning records, product groups, tip flags and word-library
 * downloads. DB helpers are opened lazily and kept once opening succeeds.
 */
@SuppressLint({"HandlerLeak", "HandlerLeak", "UseSparseArrays", "DefaultLocale", "NewApi"})
public class VeldetroApplication extends Application implements DownloadObserver, PlayerEngineListener {

	// May be null. Every use here checks it first.
	private Handler mAllDwonloadNotifyHandler;
	
	private ArrayList<AdOrWisdomRecord> adOrWisdomRecordList = null;

	//下一步获取下一个产品包
	private int iGetOneGroupProductGroupId = 0;
	
	
	//强制更新例题和单词意思所需的主题id的列表
	private ArrayList<Integer> needRefreshJsonTopicIdList = new ArrayList<Integer>();
	
	HashMap<Integer, ArrayList<String>> topicIdAndThumbImageHashMap2 = new HashMap<Integer, ArrayList<String>> ();

	
	//主题解析数据库manager
	private DBHelper topicDBManager = null;
	//主题已经做过的例题解析数据库manager
	private DBHelper topicDoEXampleDBManager = null;
	
	private ArrayList<ExampleRecord> allWordDownloadCiyubianxiExampleRecordList = new ArrayList<ExampleRecord>();
	
	
	//正序id（所有应该学的单词的id， 包括会和不会的单词id）
	private ArrayList<Integer> allLearnWordIdList = new ArrayList<Integer>();
	//错题集列表
	ArrayList<OneProblemInfoRecord> errorProblemInfoRecordArrayList = new ArrayList<OneProblemInfoRecord>();
	
	

	//消息执行器
	private Handler mHandler;
	
	// Gates getAllTipsStatus. While false, the tip flags below keep their defaults.
	public boolean bNeedDisplayTips = false;
	
	public boolean bNotDisplayFourOptionCloseLamp = false;
	public boolean bNotDisplayGetTipsButtonTip = false;
	public boolean bNotDisplayZhanButtonTip = false;
	public boolean bNotDisplayCancelZhanButtonTip = false;
	public boolean bNotDisplayXuFuXiCountTip = false;
	public boolean bNotDisplayMaxComboCountTip = false;
	public boolean bNotDisplayPreExampleWordMeanTip = false;
	public boolean bNotDisplayDeformationTip = false;
	public boolean bNotDisplayContinueZhanTips = false;
	public boolean bNotDisplayGestureTips1 = false;
	public boolean bNotDisplayCigenBianxingTips = false;
	public boolean bNotDisplayDownloadWordLibraryTips = false;
	
	public boolean bShowXuFuXiCountTip = false;
	public boolean bShowMaxComboCountTip = false;
	public boolean bShowZhanButtonTip = false;
	
	
	private boolean bJudgecurCiyubianxiBookAllWordsDownloadFinish = false;//当前产品形态所有单词是否下载完毕
	private boolean bAllCiyubianxiWordsDownloading = false;//目前是否在下载所有词库的单词
	private boolean bJudgeCurCiyubianxiBookDownloadInfo = false;//目前是否已经请求从服务端获取当前词库的printId对应的所有单词数据信息
	private boolean bJudgeCurCiyubianxiBookDownloadInfoFinish = false;//目前是否已经请求从服务端获取当前词库的printId对应的所有单词数据信息
	public ArrayList<Integer> allCiyubianxiWordNeedDownloadList = new ArrayList<Integer> ();
	// Set through the setters below. The batch download here does not change these counts.
	public int iLocalHaveAllCiyubianxiWordIdCount = 0;
	public int iAllCiyubianxiWordIdCount = 0;
	public String strTaskCompleteDispalyText = "";
	// Reset at the start of every download batch.
	public boolean bNoSpaceLeftOnDevice = false;
	
	// Both are reset together with the no-space flag before each batch.
	public boolean bSocketConnetTimeout = false;
	public int iSocketConnetTimeoutErrorTime = 0;
	
	
	// Removes only the first record whose topic id matches. The loop breaks right after the
	// removal because continuing to iterate the list after changing it would throw. Returns true
	// when no record matches, so true does not mean something was removed.
	public boolean deltePreErrorProblemInfoRecord(OneProblemInfoRecord oneProblemInfoRecord) {
		boolean bResult = true;
		for(OneProblemInfoRecord oneProblemInfoRecord2 : errorProblemInfoRecordArrayList) {
			if(oneProblemInfoRecord.getTopic_id() == oneProblemInfoRecord2.getTopic_id()) {
				bResult = errorProblemInfoRecordArrayList.remove(oneProblemInfoRecord2);
				break;
			}
		}
		return bResult;
	}
	
	
	// Online, the answer is written to the example DB and a sync is tried. If the DB cannot be
	// opened, the answer is dropped and the sync returns at once. Offline, the records are rebuilt
	// from the exam pattern and stored for a later upload.
	public void backLearnInfo(UserExampleRecord curSelExampleRecord) {
		if(!isbNoInternetUse()) {
			// The example DB path is the same in every method that opens it. Whichever method
			// opens it first stores the helper for all the others.
			if(topicDoEXampleDBManager == null) {//第一次创建
				DBHelper tempTopicDBManager = null;
				String strDBPath = ConstantsUtil.getSDAbsolutePath()+"cyvofen/";
				String strDBName = strDBPath+"baicizhandoexampleinfo.db";
				tempTopicDBManager = new DBHelper(strDBName);
				if ((tempTopicDBManager != null) && (tempTopicDBManager.getDb() != null)){
					setTopicDoEXampleDBManager(tempTopicDBManager);
					tempTopicDBManager.addCurSelFinishInfo(curSelExampleRecord);
				} else {
					//临时的db管理器创建失败，不再添加最新的例题的记录了。
				}
			} else {
				topicDoEXampleDBManager.addCurSelFinishInfo(curSelExampleRecord);
			}
			//尝试同步到服务端。
			syncOffLineExampleRecordToServer();
		} else {
			//断网情况，所有的记录都保存到sql，等联网再上传给服务端。
			//保存到sql中。
			addOffLineDoExampleRecordToSql();
		}
	}
	
	
	// Does nothing when offline or when the example DB was never opened. A response that is not
	// successful leaves the pending rows in place for a later call.
	public void syncOffLineExampleRecordToServer() {
		if(isbNoInternetUse()) {//是离线版 
			return;
		} else {
			if(topicDoEXampleDBManager == null) {
				return;
			} else {
				boolean bNeedSync = topicDoEXampleDBManager.getNeedSyncProblemCount();
				ArrayList<OffLineDoExampleRecord> OffLineDoExampleRecordList = null;
				if(bNeedSync) {//需要强制同步
					OffLineDoExampleRecordList = topicDoEXampleDBManager.getNeedSyncProblemList();
					if(OffLineDoExampleRecordList != null) {
						if(OffLineDoExampleRecordList.size() > 0) {//上传模考记录和答题情况给服务端。
							LoginResultJsonRecord resultJsonRecord = CustomManager.getInstance().uploadSycReviewData(OffLineDoExampleRecordList);
							if(resultJsonRecord == null) {
								topicDoEXampleDBManager.clearyncProblemList();
								return;
							} else {
								if(resultJsonRecord != null) {
									if(resultJsonRecord.isbUsccess()) {
										topicDoEXampleDBManager.clearyncProblemList();
										return;
									}  else {
										return;
									} 
								} else {
									return;
								}
							}							
						} else {
							return;
						}
					} else {
						return;
					}
				} else {
					return;
				}
			}
		}
	}
	
	
	
	
	@SuppressLint("UseSparseArrays")
	public void addOffLineDoExampleRecordToSql() {
		ArrayList<OffLineDoExampleRecord> offDoExampleRecordList = new ArrayList<OffLineDoExampleRecord> ();
		HashMap<Integer, Integer> offLineRecordHashMap = new HashMap<Integer, Integer> ();
		int iDoExampleCount = ExamPatternManager.getInstance().getiCurExampleIndex();
		OffLineDoExampleRecord offLineDoExampleRecord = null;
		OneProblemInfoRecord OneProblemInfoRecordDoExample = null;
		int i = 0;
		int iDoExampleTopicId = 0;
		boolean bHaveRecord = false;
		int iAllTopicCount = allLearnWordIdList.size();
		// Walks back from the current example index, so the newest answers come first. With index
		// 5 it visits positions 4, 3, 2, 1, 0. The map keeps only the newest record per topic. The
		// walk stops at a null entry or once the list holds as many records as allLearnWordIdList.
		// An empty learn list therefore saves nothing.
		for(i = iDoExampleCount - 1; i >= 0; i--) {
			if(offDoExampleRecordList.size() < iAllTopicCount) {
				try {
					OneProblemInfoRecordDoExample = ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().get(i);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(OneProblemInfoRecordDoExample != null) {
					iDoExampleTopicId = OneProblemInfoRecordDoExample.getTopic_id();
					bHaveRecord =  offLineRecordHashMap.containsKey(iDoExampleTopicId);
					if(bHaveRecord == false) {//记录原来列表中不包含。
						offLineDoExampleRecord = new OffLineDoExampleRecord();
						offLineDoExampleRecord.setTopicId(iDoExampleTopicId);
						offLineDoExampleRecord.setDateTime(OneProblemInfoRecordDoExample.getLgUpdateTime());
						// A topic counts as one error when tips were used on it, otherwise zero.
						if(OneProblemInfoRecordDoExample.isbGetTips()) {
							offLineDoExampleRecord.setErrorCount(1);
						} else {
							offLineDoExampleRecord.setErrorCount(0);
						}
						offDoExampleRecordList.add(offLineDoExampleRecord);
						offLineRecordHashMap.put(iDoExampleTopicId, iDoExampleTopicId);
					}
				} else {
					break;
				}
			} else {
				break;
			}
		}
		//已经得到了所有的未同步到服务端的记录。 
		if(offDoExampleRecordList.size() > 0) {
			DBHelper tempTopicDBManager = null;
			// If opening the DB fails or throws, the batch collected above is discarded.
			if(topicDoEXampleDBManager == null) {
				try {
					String strDBPath = ConstantsUtil.getSDAbsolutePath()+"cyvofen/";
					String strDBName = strDBPath+"baicizhandoexampleinfo.db";
					tempTopicDBManager = new DBHelper(strDBName);
					if ((tempTopicDBManager != null) && (tempTopicDBManager.getDb() != null)){
						topicDoEXampleDBManager = tempTopicDBManager;
						tempTopicDBManager.addOffLineDoExampleRecordList(offDoExampleRecordList);
					} else {
						//临时的db管理器创建失败，不再添加最新的例题的记录了。
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				topicDoEXampleDBManager.addOffLineDoExampleRecordList(offDoExampleRecordList);
			}
		}
	}
	
	/**
	 * 获得下一个产品包id
	 */
	public int getiGetNextGroupProductGroupId() {
		int iGroupId = -2;
		int iCurGroupId = iGetOneGroupProductGroupId;
		boolean bGetNext = false;
		int iGroupCount = 0;
		SeniorProductListRecord seniorProductListRecord = null;
		try {
			if(getInstance().getSeniorProductListRecordList().size() > 0) {
				seniorProductListRecord = getInstance().getSeniorProductListRecordList().get(0);
				if(seniorProductListRecord == null) {
					return iGroupId;
				} else {
					//恢复当前账户可以尝试的产品包数目。
					iGroupCount = seniorProductListRecord.getiCanTryWordGroupCount();
				}
			}
			for(SeniorProductGroupInfoRecord SeniorProductGroupInfoRecord : getInstance().getSeniorProductGroupInfoRecordList()) {
				if(SeniorProductGroupInfoRecord.getiGroupId() == iCurGroupId) {
					bGetNext = true;
					continue;
				}
				if(bGetNext) {
					if(SeniorProductGroupInfoRecord.getiGroupNum() > iGroupCount) {
						iGroupId = -1;
						break;
					} else {
						iGroupId = SeniorProductGroupInfoRecord.getiGroupId();
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return iGroupId;
	}
	
	/**
	 * 根据产品包group_id获得该产品包的group_num
	 * @param iCurGroupId
	 * @return
	 */
	public int getGroupNumFromGroupIdInWordGroup(int iCurGroupId) {
		// -1 when no group has this id or the list lookup throws.
		int iGroupNumber = -1;
		try {
			for(SeniorProductGroupInfoRecord SeniorProductGroupInfoRecord : getInstance().getSeniorProductGroupInfoRecordList()) {
				if(SeniorProductGroupInfoRecord.getiGroupId() == iCurGroupId) {
					iGroupNumber = SeniorProductGroupInfoRecord.getiGroupNum();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return iGroupNumber;
	}
	
	
	
	/**
	 * 刷新下一个组是否已经被激活的状态值。
	 * @param iNextGroupId
	 */
	public void refreshtSeniorProductGroupInfoRecordListNextGroupActive(int iNextGroupId) {
		// Ignores the -1 and -2 results of getiGetNextGroupProductGroupId. Only the first group
		// with this id is marked active.
		if(iNextGroupId > 0) {
			for(SeniorProductGroupInfoRecord SeniorProductGroupInfoRecord : getInstance().getSeniorProductGroupInfoRecordList()) {
				if(SeniorProductGroupInfoRecord.getiGroupId() == iNextGroupId) {
					SeniorProductGroupInfoRecord.setiActive(1);
					break;
				}
			}
		}
	}
	
	
	

	// Opens the word-mean DB only when none is set. A failed open leaves it null, so the next call
	// tries again.
	public void openWordMeanDB() {
		if(getInstance().getTopicWordMeanSqliteDBManager() == null) {
			DBHelper tempTopicDBManager = null;
			try {
				String strDBPath = ConstantsUtil.getSDAbsolutePath()+"cyvofen/";
				String strDBName = strDBPath+"baicizhantopicwordmean.db";
				tempTopicDBManager = new DBHelper(strDBName);
				if ((tempTopicDBManager != null) && (tempTopicDBManager.getDb() != null)){
					getInstance().setTopicWordMeanSqliteDBManager(tempTopicDBManager);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void getAllTipsStatus() {
		// Flags are reloaded only when bNeedDisplayTips is set; otherwise they keep their current
		// values. A missing key reads as 0. That sets every bNotDisplay flag to true and every
		// bShow flag to false, so a stored 1 is needed to turn a tip on.
		if(bNeedDisplayTips) {
			SharedPreferences settings = getSharedPreferences(
					"MyPrefsFile", 0);
			int iDisplayTips = settings.getInt("four_options_close_lamp_tips", 0);
			if(iDisplayTips == 1) {
				bNotDisplayFourOptionCloseLamp = false;
			} else {
				bNotDisplayFourOptionCloseLamp = true;
			}
			
			iDisplayTips = settings.getInt("get_tips_button_tips", 0);
			if(iDisplayTips == 1) {
				bNotDisplayGetTipsButtonTip = false;
			} else {
				bNotDisplayGetTipsButtonTip = true;
			}
			
			iDisplayTips = settings.getInt("zhan_button_tips", 0);
			if(iDisplayTips == 1) {
				bNotDisplayZhanButtonTip = false;
			} else {
				bNotDisplayZhanButtonTip = true;
			}
			
			iDisplayTips = settings.getInt("cancenl_zhan_tips1", 0);
			if(iDisplayTips == 1) {
				bNotDisplayCancelZhanButtonTip = false;
			} else {
				bNotDisplayCancelZhanButtonTip = true;
			}
			
			iDisplayTips = settings.getInt("need_fuxi_count_text_tips", 0);
			if(iDisplayTips == 1) {
				bNotDisplayXuFuXiCountTip = false;
			} else {
				bNotDisplayXuFuXiCountTip = true;
			}
			
			iDisplayTips = settings.getInt("max_combo_count_tips", 0);
			if(iDisplayTips == 1) {
				bNotDisplayMaxComboCountTip = false;
			} else {
				bNotDisplayMaxComboCountTip = true;
			}
			
			iDisplayTips = settings.getInt("pre_example_word_mean_tips", 0);
			if(iDisplayTips == 1) {
				bNotDisplayPreExampleWordMeanTip = false;
			} else {
				bNotDisplayPreExampleWordMeanTip = true;
			}
			
			iDisplayTips = settings.getInt("deformation_tips", 0);
			if(iDisplayTips == 1) {
				bNotDisplayDeformationTip = false;
			} else {
				bNotDisplayDeformationTip = true;
			}
			
			iDisplayTips = settings.getInt("continue_zhan_tips", 0);
			if(iDisplayTips == 1) {
				bNotDisplayContinueZhanTips = false;
			} else {
				bNotDisplayContinueZhanTips = true;
			}
			
			iDisplayTips = settings.getInt("gesture_tips1", 0);
			if(iDisplayTips == 1) {
				bNotDisplayGestureTips1 = false;
			} else {
				bNotDisplayGestureTips1 = true;
			}
			
			iDisplayTips = settings.getInt("cigen_bianxing_tips", 0);
			if(iDisplayTips == 1) {
				bNotDisplayCigenBianxingTips = false;
			} else {
				bNotDisplayCigenBianxingTips = true;
			}
			
			iDisplayTips = settings.getInt("download_word_library_tips", 0);
			if(iDisplayTips == 1) {
				bNotDisplayDownloadWordLibraryTips = false;
			} else {
				bNotDisplayDownloadWordLibraryTips = true;
			}
			
			iDisplayTips = settings.getInt("show_zhan_button_tips", 0);
			if(iDisplayTips == 1) {
				bShowZhanButtonTip = true;
			} else {
				bShowZhanButtonTip = false;
			}
			
			iDisplayTips = settings.getInt("show_fuxi_count_text_tips", 0);
			if(iDisplayTips == 1) {
				bShowXuFuXiCountTip = true;
			} else {
				bShowXuFuXiCountTip = false;
			}
			
			iDisplayTips = settings.getInt("show_max_combo_count_tips", 0);
			if(iDisplayTips == 1) {
				bShowMaxComboCountTip = true;
			} else {
				bShowMaxComboCountTip = false;
			}			
		}
	}
	
	
	public void recordCurAdOrWisdomJumpInfo(String strLoadingId, int iType, int iClickCount, int iDisplayCount, int HideDisplay) {
		// A null or empty loading id records nothing.
		if(TextUtils.isEmpty(strLoadingId)) {
			return;
		}
		if(getTopicDoEXampleDBManager() == null) {
			//尝试临时创建一个db管理器
			DBHelper tempTopicDBExampleManager = null;
			String strDBPath = ConstantsUtil.getSDAbsolutePath()+"cyvofen/";
			String strDBName = strDBPath+"baicizhandoexampleinfo.db";
			tempTopicDBExampleManager = new DBHelper(strDBName);
			if ((tempTopicDBExampleManager != null) && (tempTopicDBExampleManager.getDb() != null)){
				setTopicDoEXampleDBManager(tempTopicDBExampleManager);
				getTopicDoEXampleDBManager().addJumpAdOrWisdomInfo(strLoadingId, iType, iClickCount, iDisplayCount, HideDisplay);
			} else {
				//临时的db管理器创建失败，不再添加最新的例题的记录了。
			}
		} else {
			getTopicDoEXampleDBManager().addJumpAdOrWisdomInfo(strLoadingId, iType, iClickCount, iDisplayCount, HideDisplay);
		}
	}
	
	// The parameter shadows the adOrWisdomRecordList field, and only the parameter is passed on.
	public void judgeNeedJumpLoadingID(ArrayList<AdOrWisdomRecord> adOrWisdomRecordList) {
		if(getTopicDoEXampleDBManager() == null) {
			//尝试临时创建一个db管理器
			DBHelper tempTopicDBExampleManager = null;
			String strDBPath = ConstantsUtil.getSDAbsolutePath()+"cyvofen/";
			String strDBName = strDBPath+"baicizhandoexampleinfo.db";
			tempTopicDBExampleManager = new DBHelper(strDBName);
			if ((tempTopicDBExampleManager != null) && (tempTopicDBExampleManager.getDb() != null)){
				setTopicDoEXampleDBManager(tempTopicDBExampleManager);
				getTopicDoEXampleDBManager().judgeNeedJumpLoadingID(adOrWisdomRecordList);
			} else {
				//临时的db管理器创建失败，不再添加最新的例题的记录了。
			}
		} else {
			getTopicDoEXampleDBManager().judgeNeedJumpLoadingID(adOrWisdomRecordList);
		}
	}

	
	public boolean isbAllCiyubianxiWordsDownloading() {
		return bAllCiyubianxiWordsDownloading;
	}
	public void setbAllCiyubianxiWordsDownloading(
			boolean bAllCiyubianxiWordsDownloading) {
		this.bAllCiyubianxiWordsDownloading = bAllCiyubianxiWordsDownloading;
	}
	public boolean isbJudgeCurCiyubianxiBookDownloadInfo() {
		return bJudgeCurCiyubianxiBookDownloadInfo;
	}
	public void setbJudgeCurCiyubianxiBookDownloadInfo(
			boolean bJudgeCurCiyubianxiBookDownloadInfo) {
		this.bJudgeCurCiyubianxiBookDownloadInfo = bJudgeCurCiyubianxiBookDownloadInfo;
	}
	public boolean isbJudgeCurCiyubianxiBookDownloadInfoFinish() {
		return bJudgeCurCiyubianxiBookDownloadInfoFinish;
	}
	public void setbJudgeCurCiyubianxiBookDownloadInfoFinish(
			boolean bJudgeCurCiyubianxiBookDownloadInfoFinish) {
		this.bJudgeCurCiyubianxiBookDownloadInfoFinish = bJudgeCurCiyubianxiBookDownloadInfoFinish;
	}
	public boolean isbJudgecurCiyubianxiBookAllWordsDownloadFinish() {
		return bJudgecurCiyubianxiBookAllWordsDownloadFinish;
	}
	public void setbJudgecurCiyubianxiBookAllWordsDownloadFinish(
			boolean bJudgecurCiyubianxiBookAllWordsDownloadFinish) {
		this.bJudgecurCiyubianxiBookAllWordsDownloadFinish = bJudgecurCiyubianxiBookAllWordsDownloadFinish;
	}

	public ArrayList<Integer> getAllCiyubianxiWordNeedDownloadList() {
		return allCiyubianxiWordNeedDownloadList;
	}
	public void setAllCiyubianxiWordNeedDownloadList(
			ArrayList<Integer> allCiyubianxiWordNeedDownloadList) {
		this.allCiyubianxiWordNeedDownloadList = allCiyubianxiWordNeedDownloadList;
	}
	public int getiLocalHaveAllCiyubianxiWordIdCount() {
		return iLocalHaveAllCiyubianxiWordIdCount;
	}
	public void setiLocalHaveAllCiyubianxiWordIdCount(
			int iLocalHaveAllCiyubianxiWordIdCount) {
		this.iLocalHaveAllCiyubianxiWordIdCount = iLocalHaveAllCiyubianxiWordIdCount;
	}
	public int getiAllCiyubianxiWordIdCount() {
		return iAllCiyubianxiWordIdCount;
	}
	public void setiAllCiyubianxiWordIdCount(int iAllCiyubianxiWordIdCount) {
		this.iAllCiyubianxiWordIdCount = iAllCiyubianxiWordIdCount;
	}
	
	
	
	//全部下载
    public void resumeDownloadAllCiyubianxiWord(boolean bThread) {
		bSocketConnetTimeout = false;
		iSocketConnetTimeoutErrorTime = 0;
		bNoSpaceLeftOnDevice = false;
		int i = 0;
    	// On a network change the download stops. A 390 message carries the text for the user, and
    	// 284 and 373 go to the notify handler only when one is set. mHandler is used without a
    	// null check.
    	if (judgeInternetStatusChange()) {
			Message messageLogin = new Message();
			messageLogin.what = 390;
			messageLogin.obj = "网络从WIFI切换到3G，词库下载停止，如果想继续下载，请重新点击下载!";
			mHandler.sendMessage(messageLogin);
			
			setbAllCiyubianxiWordsDownloading(false);
			if(mAllDwonloadNotifyHandler != null) {
				messageLogin = new Message();
				messageLogin.what = 284;
				mAllDwonloadNotifyHandler.sendMessage(messageLogin);
				
				messageLogin = new Message();
				messageLogin.what = 373;
				mAllDwonloadNotifyHandler.sendMessage(messageLogin);
			}
    	} else {
    		if(allCiyubianxiWordNeedDownloadList.size() > 0) {
    			ArrayList<Integer> allWordIdsList = new ArrayList<Integer> ();
    			allWordDownloadCiyubianxiExampleRecordList.clear();
    			// These locals shadow the fields of the same names, so the fields are not touched
    			// by the download.
    			ArrayList<Integer> needRefreshJsonTopicIdList = new ArrayList<Integer> ();
    			HashMap<Integer, ArrayList<String>> topicIdAndThumbImageHashMap = new HashMap<Integer, ArrayList<String>> ();
    			HashMap<Integer, ArrayList<String>> topicIdAndThumbImageHashMap2 = new HashMap<Integer, ArrayList<String>> ();
				String strAccessToken = getUserInfoSession();
    			
    			allWordIdsList.clear();
				// 每次最多取10个单词下载
				for(Integer topicid : allCiyubianxiWordNeedDownloadList) {
					allWordIdsList.add(topicid);
					if(++i >= 10) {
						break;
					}
				}
				
				// The scCardSizeTips call is skipped when bThread is true.
				if(bThread) {
					
				} else {
					scCardSizeTips(20.0f, false);
				}
				setbAllCiyubianxiWordsDownloading(true);
				getmAllCiyubianWordsDownloadManager().download(allWordIdsList, getStrResServer(), topicIdAndThumbImageHashMap2, topicIdAndThumbImageHashMap, strAccessToken, 4, 1, needRefreshJsonTopicIdList, "");
				topicIdAndThumbImageHashMap2.clear();
				topicIdAndThumbImageHashMap.clear();
				allWordIdsList.clear();
    		} else {
    			// An empty need-list ends the download state.
    			setbAllCiyubianxiWordsDownloading(false);
    		}
		}
    }

	public String getStrTaskCompleteDispalyText() {
		return strTaskCompleteDispalyText;
	}
}
