package com.veldetro.andriod.card;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.data.WordExtraRecord;
import com.veldetro.andriod.card.data.WordMeanRecord;
import com.veldetro.andriod.card.download.DownloadObserver;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.media.PlayerEngine;
import com.veldetro.andriod.card.media.PlayerEngineListener;
import com.veldetro.andriod.card.media.Playlist;
import com.veldetro.andriod.card.media.PlaylistEntry;
import com.veldetro.andriod.card.util.DBHelper;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

@SuppressLint({ "HandlerLeak", "HandlerLeak", "UseSparseArrays", "DefaultLocale", "NewApi" })
public class VeldetroApplication extends Application implements DownloadObserver,PlayerEngineListener {

	 private Handler mAutoPlayerDwonloadNotifyHandler;
	 
	 private boolean bAutoPlayMode = false;
	 private boolean bCurProblemRecordIsKnow = false;
	 private int iAutoPlayExampleIndex = -1;
	 
	 public void setbAutoPlayMode(boolean bAutoPlayModeIn){
		 bAutoPlayMode = bAutoPlayModeIn;
	 }
	 
	 public boolean isbCurProblemRecordIsKnow() {
		   return bCurProblemRecordIsKnow;
	 }

	 public void setbCurProblemRecordIsKnow(boolean bCurProblemRecordIsKnow) {
		this.bCurProblemRecordIsKnow = bCurProblemRecordIsKnow;
	 }

	public int getiAutoPlayExampleIndex() {
		return iAutoPlayExampleIndex;
	}

	public void setiAutoPlayExampleIndex(int iAutoPlayExampleIndex) {
		this.iAutoPlayExampleIndex = iAutoPlayExampleIndex;
	}

	public boolean isbPlayServerWorking() {
		return bPlayServerWorking;
	}

	public void setbPlayServerWorking(boolean bPlayServerWorking) {
		this.bPlayServerWorking = bPlayServerWorking;
	}
	
    private PlayerEngineListener mPlayerEngineListener;
    
    public void setConcretePlayerEngine(PlayerEngine ipc) {
		mServicePlayerEngine = ipc;
	}
    
    private PlayerEngine mServicePlayerEngine;
	private PlayerEngine mIntentPlayerEngine;
	
	/**
	 * 获取PlayerEngine
	 */
	public PlayerEngine getPlayerEngineInterface() {
		if(mIntentPlayerEngine == null) {
			mIntentPlayerEngine = new IntentPlayerEngine();
		}
		return mIntentPlayerEngine;
	}
	
	// The listener is handed to the engine. mPlayerEngineListener is not assigned here.
	public void setPlayerEngineListener(PlayerEngineListener listener) {
		getPlayerEngineInterface().setListener(listener);
	}
	
	public PlayerEngineListener fetchPlayerEngineListener() {
		return mPlayerEngineListener;
	}
	
	public Playlist fetchPlaylist() {
		return mPlaylist;
	}
	
	/**
	 * 修改播放列表例句
	 * 
	 * @param exampleRecord
	 *            例句
	 */
	public void modifyPlayListExampleRecord(ExampleRecord exampleRecord) {
		if (mPlaylist == null) {
			return;
		}
		if (exampleRecord == null) {
			return;
		}

		// Reads the local etyma data before the record is stored in the playlist and in the word
		// list.
		exampleRecord.refreshWordEtyma();// 从本地数据库中，读一下本地的词根数据

		int index = mPlaylist.modifyPlayListExampleRecord(exampleRecord);
		if (index != -1) {
			// The playlist index is reused for allWordListRecordArrayList only when it is within
			// that list's bounds.
			if (index < allWordListRecordArrayList.size()) {
				allWordListRecordArrayList.get(index)
						.setExampleRecord(exampleRecord);

				if (bPlayWaitDownload) {
					int iPlayListCurSelectIndex = mServicePlayerEngine.getPlaylist().getSelectedIndex();
					if (index == iPlayListCurSelectIndex) {
						// 等待例句的下载状态，已经变成下好了。播放现在的例句
						bPlayWaitDownload = false;
						getPlayerEngineInterface().skipTo(index);
					}
				}
			}
		}
	}

	/**
	 * 修改播放列表例句，单词播电台中用的
	 * 
	 * @param exampleRecord
	 *            例句
	 */
	public void modifyWordRadioPlayListExampleRecord(
			ExampleRecord exampleRecord) {
		if (mPlaylist == null) {
			return;
		}
		if (exampleRecord == null) {
			return;
		}

		int index = mPlaylist.modifyPlayListExampleRecord(exampleRecord);
		if (index != -1) {
			if (bPlayWaitDownload) {
				int iPlayListCurSelectIndex = mServicePlayerEngine.getPlaylist().getSelectedIndex();
				if (index == iPlayListCurSelectIndex) {
					// 等待例句的下载状态，已经变成下好了。播放现在的例句
					bPlayWaitDownload = false;
					getPlayerEngineInterface().skipTo(index);
					getPlayerEngineInterface().play();
				}
			}
		}
	}
	
	
	
	private ArrayList<OneProblemInfoRecord> allWordListRecordArrayList = new ArrayList<OneProblemInfoRecord>();
	
	private Playlist mPlaylist = null;
	
	private boolean bPlayWaitDownload = false;// 比如：我们正要开始播放，而这段的下载，只下到一半。我们就停止播放，等待下载的完成
	private boolean bPlayServerWorking = false;// 是否正在播放的标记
	
	
	// Returning false vetoes the track start while a download is still pending.
	@Override
	public boolean onTrackStart() {
		
		return !bPlayWaitDownload;
	}

	@Override
	public void onTrackChanged(PlaylistEntry entry) {
	}

	@Override
	public void onTrackProgress(int progress) {
	}

	@Override
	public void onTrackBuffering(int percent) {
	}

	
	@Override
	public void onTrackStop() {
		 // Stop and pause only clear the playing flag. A pending download wait stays set.
		 bPlayServerWorking = false;
	}
	
	@Override
	public void onTrackPause() {
		 bPlayServerWorking = false;
		 if (mAutoPlayerDwonloadNotifyHandler!=null){
	         Message messageLogin = new Message();
	         messageLogin.what = 310;
	         mAutoPlayerDwonloadNotifyHandler.sendMessage(messageLogin);
	     }
		
	}
	// The wait flag is set first, so onTrackStart refuses to start until the download finishes.
	// Exceptions are swallowed so the handler still gets message 430.
	@Override
	public void onTrackPauseWaitDownload() {//等待下载而停止。
		
		bPlayWaitDownload = true;
		try{
			// In study mode 3 the selected track's resource is requested again as a one-item list.
			if  (getInstance().getiStudyMode()==3){
				PlaylistEntry PlaylistEntry1 = mServicePlayerEngine.getPlaylist().getSelectedTrack();
				if (PlaylistEntry1!=null){
					OneProblemInfoRecord OneProblemInfoRecordNew = PlaylistEntry1.getOneProblemInfoRecordNew();
					if (OneProblemInfoRecordNew!=null){
						if (OneProblemInfoRecordNew.getExampleRecord()!=null){
							
							ArrayList<Integer> OneProblemInfoCardIdRecordListTemp = new ArrayList<Integer>();
							OneProblemInfoCardIdRecordListTemp.add(OneProblemInfoRecordNew.getTopic_id());
							
							ArrayList<OneProblemInfoRecord> OneProblemInfoRecordCurListTemp = new ArrayList<OneProblemInfoRecord>();
							OneProblemInfoRecordCurListTemp.add(OneProblemInfoRecordNew);
							
							beginDownloadWordRadioResource(OneProblemInfoCardIdRecordListTemp,OneProblemInfoRecordCurListTemp,  true);
						} 
					}
				}
			}
			
		}catch (Exception ex){
			ex.printStackTrace();
		}
		
		
		if (mAutoPlayerDwonloadNotifyHandler!=null){
	         Message messageLogin = new Message();
	         messageLogin.what = 430;
	         mAutoPlayerDwonloadNotifyHandler.sendMessage(messageLogin);
	     }

	}

	@Override
	public void onTrackStreamError() {
	}

	@Override
	public void beginTrackPlay() {
		bPlayServerWorking = true;
		
		
		if (mAutoPlayerDwonloadNotifyHandler!=null){
	         Message messageLogin = new Message();
	         messageLogin.what = 311;
	         mAutoPlayerDwonloadNotifyHandler.sendMessage(messageLogin);
	     }
	}
	
	@Override
	public void CurTrackPlayEnd() {
		 if (mAutoPlayerDwonloadNotifyHandler!=null){
	         Message messageLogin = new Message();
	         messageLogin.what = 312;
	         mAutoPlayerDwonloadNotifyHandler.sendMessage(messageLogin);
	     }
	}
	
	public ArrayList<Integer> getAllLearnWordRadioIdList() {
		return allLearnWordRadioIdList;
	}

	public void setAllLearnWordRadioIdList(ArrayList<Integer> allLearnWordRadioIdList) {
		this.allLearnWordRadioIdList = allLearnWordRadioIdList;
	}

	public ArrayList<Integer> getAllZhanWordIdList() {
		return allZhanWordIdList;
	}

	public void setAllZhanWordIdList(ArrayList<Integer> allZhanWordIdList) {
		this.allZhanWordIdList = allZhanWordIdList;
	}

	public ArrayList<OneProblemInfoRecord> getAllZhanIdsProblemInfoRecordArrayList() {
		return allZhanIdsProblemInfoRecordArrayList;
	}

	public void setAllZhanIdsProblemInfoRecordArrayList(
			ArrayList<OneProblemInfoRecord> allZhanIdsProblemInfoRecordArrayList) {
		this.allZhanIdsProblemInfoRecordArrayList = allZhanIdsProblemInfoRecordArrayList;
	}

	public ArrayList<OneProblemInfoRecord> getNextGroupProblemInfoRecordArrayList() {
		return nextGroupProblemInfoRecordArrayList;
	}

	public void setNextGroupProblemInfoRecordArrayList(
			ArrayList<OneProblemInfoRecord> nextGroupProblemInfoRecordArrayList) {
		this.nextGroupProblemInfoRecordArrayList = nextGroupProblemInfoRecordArrayList;
	}

	public ArrayList<OneProblemInfoRecord> getErrorProblemInfoRecordArrayList() {
		return errorProblemInfoRecordArrayList;
	}

	public void setErrorProblemInfoRecordArrayList(
			ArrayList<OneProblemInfoRecord> errorProblemInfoRecordArrayList) {
		this.errorProblemInfoRecordArrayList = errorProblemInfoRecordArrayList;
	}

	public ArrayList<OneProblemInfoRecord> getAllIdsProblemInfoRecordArrayList() {
		return allIdsProblemInfoRecordArrayList;
	}

	public void setAllIdsProblemInfoRecordArrayList(
			ArrayList<OneProblemInfoRecord> allIdsProblemInfoRecordArrayList) {
		this.allIdsProblemInfoRecordArrayList = allIdsProblemInfoRecordArrayList;
	}

	public ArrayList<Integer> getAllLearnWordIdList() {
		return allLearnWordIdList;
	}

	public void setAllLearnWordIdList(ArrayList<Integer> allLearnWordIdList) {
		this.allLearnWordIdList = allLearnWordIdList;
	}

	// Appends at most 10 records to the caller's list without clearing it, and stops early once
	// getRandomExampleRecord runs dry.
	public void getOneGroupExampleRecordFromSql(ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList){
		
		int iGrupCount=10;
		for (int cardIndex=0;cardIndex<iGrupCount;cardIndex++){
			OneProblemInfoRecord oneProblemInfoRecord =  getRandomExampleRecord();
			if (oneProblemInfoRecord==null){// 已经没有记录，要读取的了。
				break;
			}
			
			oneGroupProblemInfoRecordArrayList.add(oneProblemInfoRecord);
		}
		
	}

	// The group is copied into the shared ExamPatternManager list only when it is non-empty, so an
	// empty result leaves the previous group in place.
	public void getOneWordRadioGroupExampleRecordFromSql(ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList1){
		if (wordRadioTopicDBManager!=null){
			wordRadioTopicDBManager.getLocalWordRadioGroupExampleFromSql(oneGroupProblemInfoRecordArrayList1);
		}
		
		if (oneGroupProblemInfoRecordArrayList1.size()>0){
			ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().clear();
			ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().addAll(oneGroupProblemInfoRecordArrayList1);
			
			// The catch is outside the loop, so one failing record, for example one without an
			// example record, stops the word-mean lookup for every record after it.
			try{
				for (OneProblemInfoRecord oneProblemInfoRecord : ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList()){
					if (oneProblemInfoRecord.getEnglishWordMeanRecordList()==null){
						if (!TextUtils.isEmpty(oneProblemInfoRecord.getExampleRecord().getStrSentence())){
							ArrayList<WordMeanRecord> englishWordMeanRecordList = getTopicWordDictionaryDBManager().getWordMeanRecordFromDictionarySQL(oneProblemInfoRecord.getExampleRecord().getStrSentence());
							if (englishWordMeanRecordList!=null){
								oneProblemInfoRecord.setEnglishWordMeanRecordList(englishWordMeanRecordList);
							}
						}
					}
				}
			}catch (Exception ex){
				ex.printStackTrace();
			}
		}
		
	}
	
	// Takes the head of the next group in order, with no error-list or random step. Returns null
	// when the group is empty.
	public OneProblemInfoRecord getNextExampleRecord(){
		OneProblemInfoRecord oneProblemInfoRecord=null;
		int iLocalProblemCount = nextGroupProblemInfoRecordArrayList.size();
		if (iLocalProblemCount>0){
			if (oneProblemInfoRecord==null){
				oneProblemInfoRecord = nextGroupProblemInfoRecordArrayList.get(0);
				nextGroupProblemInfoRecordArrayList.remove(oneProblemInfoRecord);
			}
			
		}
		return oneProblemInfoRecord;
	}

	// Picks the next record in three steps: the first error record at least 45 seconds old, else a
	// random record from the next group, else the first error record whatever its age. The chosen
	// record is removed from its list, and null comes back only when both lists are empty.
	public OneProblemInfoRecord getRandomExampleRecord(){
		
		OneProblemInfoRecord oneProblemInfoRecord=null;
		
		//首先试图从出错数据库从查找出来（出错问题也要间隔45秒再出现）
		int iPreErrorProblemCount = errorProblemInfoRecordArrayList.size();
		if (iPreErrorProblemCount>0){
			Date dateToday = new Date();
			
			for (OneProblemInfoRecord oneProblemInfoRecordIn : errorProblemInfoRecordArrayList){
				long lgUpdateTime = oneProblemInfoRecordIn.getLgUpdateTime();
				
				// lgUpdateTime is the millisecond stamp set in addNewErrorProblemInfoRecord, so
				// the offset is how long ago the answer was wrong.
				long lgUpdateTimeOffset = ((long)(dateToday.getTime() - lgUpdateTime));
				
				if (lgUpdateTimeOffset>=(45*1000)){ //45秒以前，就让它出现就好了
					oneProblemInfoRecord = oneProblemInfoRecordIn;
					// The break right after remove() is required; continuing the for-each over a
					// list just changed would throw ConcurrentModificationException.
					errorProblemInfoRecordArrayList.remove(oneProblemInfoRecord);
					break;
				}
			}
		}
		
		int iLocalProblemCount = nextGroupProblemInfoRecordArrayList.size();
		if (iLocalProblemCount>0){
			if (oneProblemInfoRecord==null){
				double dRandom = Math.random();
				
				// Scales to 0..999999, then the modulo picks an index. For example, 0.4321 gives
				// 432100, and with 7 records 432100 % 7 = 4.
				int iRandom = (int)(dRandom*1000000);
				
				int iGetRandom = iRandom % iLocalProblemCount;
				oneProblemInfoRecord = nextGroupProblemInfoRecordArrayList.get(iGetRandom);
				nextGroupProblemInfoRecordArrayList.remove(oneProblemInfoRecord);
			}
			
		}
		
		if ((oneProblemInfoRecord==null) && (errorProblemInfoRecordArrayList.size()>0)){//前面没有找到的话，从错误数据库里面找一下。
			for (OneProblemInfoRecord oneProblemInfoRecordIn : errorProblemInfoRecordArrayList){
				
				oneProblemInfoRecord = oneProblemInfoRecordIn;
				// Same rule as above: remove, then break at once, so this loop only takes the
				// first error record.
				errorProblemInfoRecordArrayList.remove(oneProblemInfoRecord);
				
				break;
			}
		}
		
		if (oneProblemInfoRecord!=null){
			ExampleRecord exampleRecord = oneProblemInfoRecord.getExampleRecord();
			
			if (exampleRecord!=null){
				// An empty update flag means the extra analysis was never loaded. Once loaded, the
				// flag comes from the record read here, so later picks of the same example skip
				// the lookup.
				if (TextUtils.isEmpty(exampleRecord.getStrUpdateFlag())){ //本地没有相关例句的扩充解析的时候，到本地数据库中去读相关记录。
					
					if (getInstance().getTopicWordMeanSqliteDBManager()!=null){
						WordExtraRecord  wordExtraRecord =  getInstance().getTopicWordMeanSqliteDBManager().getWordExtraRecordFromSQL(exampleRecord.getExampleID());
						
						if (wordExtraRecord!=null){
							exampleRecord.setStrMeanEn(wordExtraRecord.getStrWordMean_en());
							exampleRecord.setStrUpdateFlag(wordExtraRecord.getStrUpdateFlag());
							exampleRecord.setStrExampleKeyword(wordExtraRecord.getStrWordMean_keyword());
							exampleRecord.setStrWordEtyma(wordExtraRecord.getStrWordEtyma());
							exampleRecord.setStrWordEtymaInWiki(wordExtraRecord.getStrWordEtyma());
							exampleRecord.setStrDeformationImg(wordExtraRecord.getStrDeformationImg());
							exampleRecord.setDeformation_desc(wordExtraRecord.getStrDeformationDesc());
							exampleRecord.setStrSentenceTrans(wordExtraRecord.getStrSentenceTrans());
							exampleRecord.setStrExampleKeywordWordVariants(wordExtraRecord.getStrWordMean_keyword_variants());
						}
					}
					
					
				}
			}
		}
		
		return oneProblemInfoRecord;
	}
	
	
	
	// iLocalWordCount is still 0 at the inner check, so the next group always becomes a full copy
	// of all records and the error list stays empty.
	public int getLocalWordProblemInfoRecordArrayList2(){
		
		int iLocalWordCount=0;
		ArrayList<OneProblemInfoRecord> allLocalLearnWordProblemList = new ArrayList<OneProblemInfoRecord>();
		if (topicWordDictionaryDBManager!=null){
			if (allIdsProblemInfoRecordArrayList.size()==0){
				allLocalLearnWordProblemList.addAll(topicWordDictionaryDBManager.getLocalWordProblemIdListForWordDiscriminate2());
				
				if (allLocalLearnWordProblemList.size()>0){
					allIdsProblemInfoRecordArrayList.addAll(allLocalLearnWordProblemList);
				}
			}
			
			nextGroupProblemInfoRecordArrayList.clear();
			errorProblemInfoRecordArrayList.clear();
			
			if (allIdsProblemInfoRecordArrayList.size()>0){
				if (iLocalWordCount == 0){ //从出错里面呢读取记录，没有读到的话，从其它所有记录里面呢调取记录
					nextGroupProblemInfoRecordArrayList.clear();
					errorProblemInfoRecordArrayList.clear();
					nextGroupProblemInfoRecordArrayList.addAll(allIdsProblemInfoRecordArrayList);
					
					iLocalWordCount = nextGroupProblemInfoRecordArrayList.size() + errorProblemInfoRecordArrayList.size();
				}
			}
		}
		return iLocalWordCount;
	}
	@SuppressLint("UseSparseArrays")
	public int getLocalWordProblemInfoRecordArrayList(){

		int iLocalWordCount=0;
		ArrayList<OneProblemInfoRecord> allLocalLearnWordProblemList = new ArrayList<OneProblemInfoRecord>();
		if (topicDBManager!=null){
			if (allIdsProblemInfoRecordArrayList.size()==0){
				allLocalLearnWordProblemList.addAll(topicDBManager.getLocalWordProblemIdList(allLearnWordIdList));
				
				if (allLocalLearnWordProblemList.size()>0){
					allIdsProblemInfoRecordArrayList.addAll(allLocalLearnWordProblemList);
				}
			}
			
			nextGroupProblemInfoRecordArrayList.clear();
			errorProblemInfoRecordArrayList.clear();
			
			if (allIdsProblemInfoRecordArrayList.size()>0){
				HashMap<Integer,Integer> haveDoExampleIntegerMap = new HashMap<Integer,Integer>();
				
				ArrayList<Integer> errorIntegerList = topicDoEXampleDBManager.getDoExampleRecordInfo(true);
				if (errorIntegerList.size()>0){
					allLocalLearnWordProblemList.clear();
					
					allLocalLearnWordProblemList.addAll(topicDBManager.getLocalWordProblemIdList(errorIntegerList));
					
					for (Integer errorDoExampleTopicId : errorIntegerList){
						haveDoExampleIntegerMap.put(errorDoExampleTopicId, errorDoExampleTopicId);
					}
					
					errorProblemInfoRecordArrayList.addAll(allLocalLearnWordProblemList);
				}
				
				ArrayList<Integer> haveDoExampleIntegerList = topicDoEXampleDBManager.getDoExampleRecordInfo(false);
				if (haveDoExampleIntegerList.size()>0){
					for (Integer haveDoExampleTopicId : haveDoExampleIntegerList){
						haveDoExampleIntegerMap.put(haveDoExampleTopicId, haveDoExampleTopicId);
					}
				}
				
				for (OneProblemInfoRecord oneProblemInfoRecord : allIdsProblemInfoRecordArrayList){
					boolean bHaveStudy = false;
					bHaveStudy = haveDoExampleIntegerMap.containsKey(oneProblemInfoRecord.getTopic_id());
					if (!bHaveStudy){
						nextGroupProblemInfoRecordArrayList.add(oneProblemInfoRecord);
					}
				}
				
				iLocalWordCount = nextGroupProblemInfoRecordArrayList.size() + errorProblemInfoRecordArrayList.size();
				// Once every topic has been done and none is marked wrong, the whole set is served
				// again from the start.
				if (iLocalWordCount == 0){ //从出错里面呢读取记录，没有读到的话，从其它所有记录里面呢调取记录
					nextGroupProblemInfoRecordArrayList.clear();
					errorProblemInfoRecordArrayList.clear();
					nextGroupProblemInfoRecordArrayList.addAll(allIdsProblemInfoRecordArrayList);
					
					iLocalWordCount = nextGroupProblemInfoRecordArrayList.size() + errorProblemInfoRecordArrayList.size();
				}
			}
		}
		return iLocalWordCount;
	}
	
	private DBHelper topicDBManager = null;  //从用户 babystudy2.db 文件里面读取的数据。这个数据里面，包含已经做的记录，用来把已经做的记录要去掉。
	private DBHelper topicWordDictionaryDBManager = null;// 从内置 bookstudy.db的dictionary_information表中 ，读取用户以前没有学习的，以前DBHelper topicDBManager里面的中文数据。读取出来的数据。但我们不保存到，topicDBManager里面去。
	private DBHelper topicDoEXampleDBManager = null;  // 从用户的数据文件 babystudy2.db 文件里面读取中，读取出用户所有已经做的例句记录。这个用来组合topicDBManager取数据
	private DBHelper wordRadioTopicDBManager = null;
	private ArrayList<Integer> allLearnWordIdList = new ArrayList<Integer>();
	
	private ArrayList<Integer> allLearnWordRadioIdList = new ArrayList<Integer>();
	private ArrayList<Integer> allZhanWordIdList = new ArrayList<Integer>();
	
	ArrayList<OneProblemInfoRecord> allIdsProblemInfoRecordArrayList = new ArrayList<OneProblemInfoRecord>();// 全部记录集
	ArrayList<OneProblemInfoRecord> allZhanIdsProblemInfoRecordArrayList = new ArrayList<OneProblemInfoRecord>();// 全部记录集
	ArrayList<OneProblemInfoRecord> nextGroupProblemInfoRecordArrayList = new ArrayList<OneProblemInfoRecord>();// 下组记录集
	ArrayList<OneProblemInfoRecord> errorProblemInfoRecordArrayList = new ArrayList<OneProblemInfoRecord>();// 出错记录集
	// iType 0 fills the full record set from allLearnWordIdList. Any other value fills the zhan
	// set from allZhanWordIdList. In both cases the target is filled only while it is empty.
	public void firstGetWordList(int iType){
		if (iType==0){
			ArrayList<OneProblemInfoRecord> allLocalLearnWordProblemList = new ArrayList<OneProblemInfoRecord>();
			if (topicDBManager!=null){
				if (allIdsProblemInfoRecordArrayList.size()==0){
					allLocalLearnWordProblemList.addAll(topicDBManager.getLocalWordProblemIdList(allLearnWordIdList));
					
					if (allLocalLearnWordProblemList.size()>0){
						allIdsProblemInfoRecordArrayList.addAll(allLocalLearnWordProblemList);
					}
				}
			}
		}else{
			ArrayList<OneProblemInfoRecord> allLocalLearnWordProblemList = new ArrayList<OneProblemInfoRecord>();
			if (topicDBManager!=null){
				if (allZhanIdsProblemInfoRecordArrayList.size()==0){
					allLocalLearnWordProblemList.addAll(topicDBManager.getLocalWordProblemIdList(allZhanWordIdList));
					
					if (allLocalLearnWordProblemList.size()>0){
						allZhanIdsProblemInfoRecordArrayList.addAll(allLocalLearnWordProblemList);
					}
				}
			}
		}
			
	}
	// Topic ids in the error list stay unique. The timestamp is set only when the record is added,
	// so reporting the same topic again does not restart its 45 second wait. Returns true only if
	// the record was added.
	public boolean addNewErrorProblemInfoRecord(OneProblemInfoRecord oneProblemInfoRecord){
		
		
		boolean bError = false;
		for (OneProblemInfoRecord oneProblemInfoRecordTemp : errorProblemInfoRecordArrayList){
			if (oneProblemInfoRecord.getTopic_id() == oneProblemInfoRecordTemp.getTopic_id()){
				bError = true;
				break;
			}
		}
		
		if (!bError){
			Date dateToday = new Date();
			oneProblemInfoRecord.setLgUpdateTime((dateToday.getTime()));
			errorProblemInfoRecordArrayList.add(oneProblemInfoRecord);
		}
		return !bError;
	}
}
