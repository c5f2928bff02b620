package com.veldetro.andriod.card;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.UserInformationRecord;
import com.veldetro.andriod.card.data.WordExtraRecord;
import com.veldetro.andriod.card.download.DownloadObserver;
import com.veldetro.andriod.card.media.PlayerEngineListener;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.DBHelper;
import com.veldetro.andriod.card.util.FileUtil;
import com.veldetro.andriod.card.util.thread.GetNextWordGroupExampleProblemThread;
import com.veldetro.andriod.card.util.thread.GetOneGroupExampleProblemThread;
import com.veldetro.andriod.card.util.thread.PostUpdateComboDataThread;
import java.util.TimerTask;

@SuppressLint({ "HandlerLeak", "HandlerLeak", "UseSparseArrays", 
    "DefaultLocale", "NewApi" })
public class VeldetroApplication extends Application implements
		DownloadObserver ,PlayerEngineListener{

    // Also used as the wake lock tag.
    public static String TAG = "DBDemo_DBHelper";
    
    private Handler mDwonloadNotifyHandler;
    
    private int iTimerCount = 0;
    private TimerTask task;
    private boolean bBeginDoExampleRecordTime = false;		//是否已经开启示例计时器统计测试时间
    private boolean bIsNeedTips3GDownload = false;		//3g环境下是否提示下载
    private boolean bAcquireWakeLock = false;     //是否已经获取 WakeLock
    private PowerManager.WakeLock mHeldScreenWakeLock = null;	//当前持有的 WakeLock
    
    
    private Handler mHandler;
    
    // Only incremented by getNeedUpdateFileCount and isAllFileExist, so the value is a running
    // total over all the records checked.
    public int iNeedUpdateFileCount = 0;				//需要更新的文件个数
    
    /**
     * 数据库管理
     */
    private DBHelper userDBManager;					//用户信息数据库操作类
    private DBHelper topicProblemDBManager;			//练习题数据库操作类
    private DBHelper topicDBManager;				//词库数据操作类
    private DBHelper topicWordMeanSqliteDBManager;	//词库扩展表
    private DBHelper wordRadioTopicDBManager;		//词汇电台词库表
    
    public void postUpdateComboData()
	{
		// Every call starts a new thread; there is no guard against several running at once.
		PostUpdateComboDataThread getNextTodayOfflineWordThread = new PostUpdateComboDataThread(mHandler);
		getNextTodayOfflineWordThread.start();
	}
    
    public void beginOneGroupProblemTask()
	{
		// The flag is set before the thread starts and is not cleared here, so further calls do
		// nothing until it is reset.
		if(!isbTaskGetOneGrouping())
		{
			setbTaskGetOneGrouping(true);
			// Study mode 2 fetches the next word group; every other mode fetches one group.
			if(getInstance().getiStudyMode()==2)
			{
		    	GetNextWordGroupExampleProblemThread getNextWordGroupExampleProblemThread = new GetNextWordGroupExampleProblemThread(mHandler);
		    	// MAX_PRIORITY - 4 is 10 - 4 = 6, one step above the normal priority of 5.
		    	getNextWordGroupExampleProblemThread.setPriority(Thread.MAX_PRIORITY-4);
		    	getNextWordGroupExampleProblemThread.start();
			}
			else 
			{
		    	GetOneGroupExampleProblemThread getOneGroupExampleProblemThread = new GetOneGroupExampleProblemThread(mHandler);
		    	getOneGroupExampleProblemThread.setPriority(Thread.MAX_PRIORITY-4);
		    	getOneGroupExampleProblemThread.start();
			}
		}
	}
    
    /**
     * 重新获取后台用户的信息，并重新打开各数据库
     */
    public boolean regetUserInfo()
    {
    	//刷新资源路径
    	refreshReousrcePath();
    	
        UserInformationRecord userInfoRecord = this.getUserInfo();
        // A cached user record means the databases are taken as already open. This branch opens
        // none of them and only refreshes the user info and session.
        if(userInfoRecord==null)
        {
        	if(userDBManager==null)
            {
            	// The user database is opened first because its record supplies the user info and
            	// session that the rest depend on.
            	userDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()+"cyvofen/"+"baicizhanuser.db");
                // Failure to open shows up as getDb() returning null. Any failed open returns
                // false, but managers opened earlier in this method stay set, so a retry only
                // opens the ones still null.
                if(userDBManager==null||userDBManager.getDb()==null)
                {
                    return false;
                }
                setUserDBManager(userDBManager);
            }
            userInfoRecord = userDBManager.getUserInforRecord();
            if(userInfoRecord==null)
            {
            	return false;
            }
            else {
                getInstance().setUserInfo(userInfoRecord);
                getInstance().setUserInfoSession(userInfoRecord.getStrSession());
                
                //重新打开词库
                if(topicDBManager==null)
                {
                    topicDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()+
  				          "cyvofen/"+"baicizhantopic.db");
                    if(topicDBManager==null||topicDBManager.getDb()==null)
                    {
                        return false;
                    }
                    getInstance().setTopicDBManager(topicDBManager);
              }
              /*******打开单词释义扩展表*********/
              if(topicWordMeanSqliteDBManager == null)
          	  {
          		  // openWordMeanDB is expected to fill topicWordMeanSqliteDBManager. If it is
          		  // still null afterwards, the whole refresh fails.
          		  this.openWordMeanDB();
          		  if(topicWordMeanSqliteDBManager==null)
          		  {
          			  return false;
          		  }
          	  }
              /*******打开单词词典数据库**********/
              if(getTopicWordDictionaryDBManager()==null)
              {
      			  // For the dictionary, offline JSON, OpenEars and notice databases, an exception
      			  // is only printed. The method then goes on and can still return true with that
      			  // manager left null.
      			  try
            	  {
      				  DBHelper topicWordDictionaryDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()+
				  			          "cyvofen/"+"jiongdailydictionary.sqlite");
      				  if(topicWordDictionaryDBManager==null||topicWordDictionaryDBManager.getDb()==null)
      				  {
      					  return false;
      				  }
      				  else
      				  {
      					  setTopicWordDictionaryDBManager(topicWordDictionaryDBManager);
      				  }
            	  }
            	  catch(Exception e)
            	  {
            		  e.printStackTrace();
            	  }
            	  catch(StackOverflowError eIn)
            	  {
            		  eIn.printStackTrace();
            	  }
              }
              /*******打开离线资源表************/
              if(getTopicOfflineResJsonDBManager()==null)
              {
      			  try
            	  {
      				  DBHelper veldetroTopicforResourceJsondbManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()+
          				          "cyvofen/"+"jiongjidaily_json.sqlite");
      				  if(veldetroTopicforResourceJsondbManager==null||veldetroTopicforResourceJsondbManager.getDb()==null)
      				  {
      					  return false;
      				  }
      				  else
      				  {
      					  getInstance().setTopicOfflineResJsonDBManager(veldetroTopicforResourceJsondbManager);
      				  }
            	  }
            	  catch(Exception e)
            	  {
            		  e.printStackTrace();
            	  }
            	  catch(StackOverflowError eIn)
            	  {
            		  eIn.printStackTrace();
            	  }
              }
              /***********打开OpenEars词典数据库**************/
              if(getInstance().getTopicOpenEarsDictionaryDBManager()==null)
              {
      			  try
            	  {
      				  DBHelper dbManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()+
          				          "cyvofen/"+"jiong100openears.sqlite");
      				  if(dbManager==null||dbManager.getDb()==null)
      				  {
      					  return false;
      				  }
      				  else
      				  {
      					  getInstance().setTopicOpenEarsDictionaryDBManager(dbManager);
      				  }
            	  }
            	  catch(Exception e)
            	  {
            		  e.printStackTrace();
            	  }
            	  catch(StackOverflowError eIn)
            	  {
            		  eIn.printStackTrace();
            	  }
              }
              /*************打开通知数据库*****************/
              if(getInstance().getTopicEveryNoticeDBManager()==null)
            	  {
      			  try
            	  {
      				  DBHelper dbManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()+
          				          "cyvofen/"+"baicizhaneverynotice.sqlite");
      				  if(dbManager==null||dbManager.getDb()==null)
      				  {
      					  return false;
      				  }
      				  else
      				  {
      					  getInstance().setTopicEveryNoticeDBManager(dbManager);
      				  }
            	  }
            	  catch(Exception e)
            	  {
            		  e.printStackTrace();
            	  }
            	  catch(StackOverflowError eIn)
            	  {
            		  eIn.printStackTrace();
            	  }
              }
              /************打开电台数据**********************/
              if(wordRadioTopicDBManager == null)
          	 {
            	  wordRadioTopicDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()+
              			          "cyvofen/"+"baicizhanwordradiotopic.db");
              	 if(wordRadioTopicDBManager==null||wordRadioTopicDBManager.getDb()==null)
                   {
                    return false;
                   }
                  getInstance().setWordRadioTopicDBManager(wordRadioTopicDBManager);
          	 }
                /************重新打开练习题数据库**********/
               if(topicProblemDBManager == null)
                 {
            	   topicProblemDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()+
  				          "cyvofen/"+"baicizhantopicproblem.db");
                     if(topicProblemDBManager==null||topicProblemDBManager.getDb()==null)
                    {
                    return false;
                    }
                   getInstance().setTopicProblemDBManager(topicProblemDBManager);
                }
        	} 
        }
        else {
        	getInstance().setUserInfo(userInfoRecord);
 		    getInstance().setUserInfoSession(userInfoRecord.getStrSession());
		}	
        return true;
    }
    
    /**
     * 发送下载进度（百分比）
     * @param iHaveDownloadCount	已下载个数
     * @param iAllNeedDownloadCount	需要下载的总个数
     */
    public void postLoadingDownlaodProgress(int iHaveDownloadCount, int iAllNeedDownloadCount)
    {
    	int iProgress = 0;
    	if(iAllNeedDownloadCount!=0)
    	{
    		// Integer percent, truncated: 7 of 30 gives 700 / 30 = 23. A zero total reports 0. The
    		// multiplication by 100 overflows once the downloaded count passes about 21 million.
    		iProgress = iHaveDownloadCount*100/iAllNeedDownloadCount;
    	}
    	Message message = new Message();
    	// 319 is the message code mDwonloadNotifyHandler reads as loading progress. That handler
    	// must be assigned before this call, or sendMessage throws.
    	message.what = 319;
    	message.obj = iProgress;
    	mDwonloadNotifyHandler.sendMessage(message);
    }
    
    /**
     * 获取保持屏幕点亮的 WakeLock
     */
    
    public void wakeLovklAcquire()
    {
    	// The flag keeps the lock from being acquired twice. If acquiring throws, the flag stays
    	// false and the next call tries again.
    	if(!bAcquireWakeLock)
    	{
    		try 
        	{
                PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
                // FULL_WAKE_LOCK keeps the screen on at full brightness. It is acquired with no
                // timeout, so it holds until wakeLockRelease runs.
                PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, TAG);
                wakeLock.acquire();
                mHeldScreenWakeLock = wakeLock;
                bAcquireWakeLock = true;
                
            } catch (Exception e) 
    		{
                e.printStackTrace();
            }
    	}
    	
    }

    /**
     * 释放保持屏幕点亮的 WakeLock
     */
    public void  wakeLockRelease()
    {
    	if(bAcquireWakeLock)
    	{
    		try 
        	{
                // The flag is cleared even when no lock reference is held. If release() throws,
                // both the flag and the reference stay as they were.
                if(mHeldScreenWakeLock!=null)
                {
                	mHeldScreenWakeLock.release();
                	mHeldScreenWakeLock = null;
                }
        		bAcquireWakeLock = false;
            } 
            catch (Exception e) 
    		{
                e.printStackTrace();
            }
    	}
    	
    }
    
    public int getiTimerCount() {
		return iTimerCount;
	}
	public void setiTimerCount(int iTimerCount) {
		this.iTimerCount = iTimerCount;
	}
    
	public boolean isbBeginDoExampleRecordTime() {
		return bBeginDoExampleRecordTime;
	}
	public void setbBeginDoExampleRecordTime(boolean bBeginDoExampleRecordTime) {
		this.bBeginDoExampleRecordTime = bBeginDoExampleRecordTime;
	}
	/**根据主键ID，获取单词实体
     * @param iID 主键ID
     * @return 单词实体
     */
    public ExampleRecord getExampleRecordFromSql(int iID)
    {
        ExampleRecord exampleRecord = null;
        try
        {
            //连接成功
            if(getInstance().getTopicDBManager()!=null)
            {
                //获取单词实体
                exampleRecord = getTopicDBManager().getExampleRecordFromSQL(iID);
            }
            //获取单词扩充实体
            if(exampleRecord!=null&&getInstance().getTopicWordMeanSqliteDBManager()!=null)
            {
            	// Extra fields are looked up by the record's example ID and copied onto the same
            	// record. If this lookup throws, the record is still returned with only its base
            	// fields.
            	WordExtraRecord wordExtraRecord = getInstance().getTopicWordMeanSqliteDBManager().getWordExtraRecordFromSQL(exampleRecord.getExampleID());
                if(wordExtraRecord!=null)
                {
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
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return exampleRecord;
    }

    
    /**根据主键ID，获取单词实体
     * @param iID 主键ID
     * @return 单词实体
     */
    public ExampleRecord getExampleRecordFromSqlForWordList(int iID)
    {
        ExampleRecord exampleRecord = null;
        try
        {
            //获取单词实体
            if(getTopicOfflineResJsonDBManager()!=null)
            {
                exampleRecord = getTopicOfflineResJsonDBManager().getExampleRecordFromSQLForWordList(iID);
                if(exampleRecord!=null)
                {
                	// This fills the extra fields into exampleRecord in place. Whatever the call
                	// returns is not used.
                	getTopicOfflineResJsonDBManager().getWordExtraRecordFromSQLForOfflineWordList(exampleRecord);
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return exampleRecord;
    }
    /**根据主键ID，获取单词实体
     * @param iID 主键ID
     * @return 单词实体
     */
    public ExampleRecord getWordRadioExampleRecordFromSql(int iID)
    {
        ExampleRecord exampleRecord = null;
        try
        {
            //连接成功
            if(getWordRadioTopicDBManager()!=null)
            {
                //获取单词实体
                exampleRecord = getWordRadioTopicDBManager().getWordRadioExampleRecordFromSQL(iID);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return exampleRecord;
    }
    
    public ExampleRecord getChizubianxiExampleRecordFromSql(int iID)
    {
        ExampleRecord exampleRecord = null;
        try
        {
            //连接成功
            if(getInstance().getTopicDBManager()!=null)
            {
                //获取单词实体
                exampleRecord = getTopicDBManager().getShortPhraseExampleRecordFromSQL(iID);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return exampleRecord;
    }
    
    public ExampleRecord getChizubianxiExampleRecordFromSqlByWord(String strWord)
    {
        ExampleRecord exampleRecord = null;
        try
        {
            //连接成功
            if(getInstance().getTopicDBManager()!=null)
            {
                //获取单词实体
                exampleRecord = getTopicDBManager().getShortPhraseExampleRecordFromSQLByWord(strWord);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return exampleRecord;
    }
    
    /**根据更新标志位判断是否需要更新后台文件
     * @param strWordsUpateFlag		单词实体的更新标志位
     * @param strLocalWordUpdateFlag		练习题的更新标志位
     * @param bIsNeedTips					与文件下载相关  弹窗提示标志位
     * @return 各标志位中最大的更新状态
     */
    public int JudgeIsNeedUpdateFile(String strWordsUpateFlag, String strLocalWordUpdateFlag,boolean bIsNeedTips)
    {
        // The result is never below 1. Equal flag strings return 1 at once, and a null argument
        // throws before any comparison.
        int iNeedUpdage = 1;
        int iMaxUpdateStatus = iNeedUpdage;
        if(strWordsUpateFlag.equals(strLocalWordUpdateFlag))
        {
            return iMaxUpdateStatus;
        }
        else
        {
            // Only positions of strLocalWordUpdateFlag are walked; extra characters at the end of
            // strWordsUpateFlag are ignored. For example, "10" against "120": index 0 matches,
            // index 1 ('2' vs '0') differs and is not '0', so getUpdateStatus(1, ...) is
            // consulted, and index 2 ('0' vs nothing) is skipped because its flag is '0'.
            int iWordsUpdateCodeLength = strLocalWordUpdateFlag.length();
            int iLocalWordFlagLength = strWordsUpateFlag.length();
            for(int i = 0;i<iWordsUpdateCodeLength;i++)
            {
                String strWordCodeFlag = strLocalWordUpdateFlag.substring(i, i+1);
                String strLocalWordFlag = "";
                if(i<iLocalWordFlagLength)
                {
                    strLocalWordFlag = strWordsUpateFlag.substring(i, i+1);
                }
                if(!strWordCodeFlag.equals(strLocalWordFlag))
                {
                    if(TextUtils.isEmpty(strLocalWordFlag))
                    {
                        //单词实体在该位上没有更新标志
                        if(!strWordCodeFlag.equals("0"))
                        {
                            iNeedUpdage = getUpdateStatus(i,bIsNeedTips);
                        }
                    }
                    else
                    {
                        if(!strWordCodeFlag.equals("0"))
                        {
                            iNeedUpdage = getUpdateStatus(i,bIsNeedTips);
                        }
                    }
                }
                // iNeedUpdage is not reset per position, so it still holds the last consulted
                // status. Taking the maximum makes that harmless.
                if(iNeedUpdage>iMaxUpdateStatus)
                {
                    iMaxUpdateStatus = iNeedUpdage;
                }
            }
            return iMaxUpdateStatus;
        }
    }
    
    /**根据更新标志位统计需要更新的文件个数
     * @param strWordsUpateFlag		单词实体的更新标志位
     * @param strLocalWordUpdateFlag		练习题的更新标志位
     * @param bIsNeedTips					与文件下载相关  弹窗提示标志位
     * @return 各标志位中最大的更新状态（需要更新的文件个数累加到iNeedUpdateFileCount）
     */
    public int getNeedUpdateFileCount(String strWordsUpateFlag, String strLocalWordUpdateFlag,boolean bIsNeedTips)
    {
        // This works like JudgeIsNeedUpdateFile, but it also counts every position whose status is
        // 3 into iNeedUpdateFileCount. That counter is only added to here, so results build up
        // across calls until something else resets it.
        int iNeedUpdage = 1;
        int iMaxUpdateStatus = iNeedUpdage;
        if(strWordsUpateFlag.equals(strLocalWordUpdateFlag))
        {
            return iMaxUpdateStatus;
        }
        else
        {
            int iWordsUpdateCodeLength = strLocalWordUpdateFlag.length();
            int iLocalWordFlagLength = strWordsUpateFlag.length();
            for(int i = 0;i<iWordsUpdateCodeLength;i++)
            {
                String strWordCodeFlag = strLocalWordUpdateFlag.substring(i, i+1);
                String strLocalWordFlag = "";
                if(i<iLocalWordFlagLength)
                {
                    strLocalWordFlag = strWordsUpateFlag.substring(i, i+1);
                }
                if(!strWordCodeFlag.equals(strLocalWordFlag))
                {
                    if(TextUtils.isEmpty(strLocalWordFlag))
                    {
                        //单词实体在该位上没有更新标志
                        if(!strWordCodeFlag.equals("0"))
                        {
                        	iNeedUpdage = getNeedUpdateFileStatus(i,bIsNeedTips);
                        	/**
                            	需要去更新文件
                            */
                           if(iNeedUpdage==3)
                           {
                        	   iNeedUpdateFileCount++;
                           }
                        }
                    }
                    else
                    {
                        if(!strWordCodeFlag.equals("0"))
                        {
                        	iNeedUpdage = getNeedUpdateFileStatus(i,bIsNeedTips);
                        	
                        	/**
                            	需要去更新文件
                            */
                           if(iNeedUpdage==3)
                           {
                        	   iNeedUpdateFileCount++;
                           }
                        }
                    }
                }
                /**
                 * 记录最大的更新状态
                 */
                if(iNeedUpdage>iMaxUpdateStatus)
                {
                    iMaxUpdateStatus = iNeedUpdage;
                }
            }
            return iMaxUpdateStatus;
        }
    }
    
    /**得到指定实体的相关文件是否都存在
     * @param exampleRecord	指定实体
     * @param bNoInternetOnlyCheckImageFileExist		只判断配图文件是否存在 true是 false否
     * @return 文件是否全部存在
     */
    public boolean isAllFileExist(ExampleRecord exampleRecord,boolean bNoInternetOnlyCheckImageFileExist)
    {
        // Files are checked in a fixed order: image, sentence audio, word audio, deformation
        // image. Checking stops at the first one missing. Each name is tried directly under
        // "cyvofen/", then under "cyvofen/" plus the subfolder derived from the name. The
        // counter goes up only when that second lookup also fails; an empty derived folder leaves
        // the file missing but uncounted.
        boolean bAllExist = false;
        FileUtil fileUtils = new FileUtil();
        String strWordPath = "cyvofen/";
        String strWordImageName = exampleRecord.getStrImagePath();
        strWordImageName = ConstantsUtil.replaceFileFix(strWordImageName);
        // An empty image name makes the record incomplete, and the later else-if is skipped, so
        // nothing is counted for this record.
        if(!TextUtils.isEmpty(strWordImageName))
        {
        	bAllExist = fileUtils.isExist(strWordPath+strWordImageName);
        	//如果不在默认路径下文件下
        	if(!bAllExist)
        	{
        		//得到文件路径文件
	            String strImagePath = ConstantsUtil.getStrPathFromFileName(strWordImageName);
	            if(!TextUtils.isEmpty(strImagePath))
	            {
	            	strImagePath = strImagePath+strWordImageName;
	            	bAllExist = fileUtils.isExist(strWordPath+strImagePath);
	            	if(!bAllExist)
		            {
	            		iNeedUpdateFileCount++;
		            }
	            }	
        	}
        }
        else
        {
           bAllExist = false;
        }
        /**
         * 只需判断示例配图是否存在
         */
        if(bNoInternetOnlyCheckImageFileExist)
        {
        	return bAllExist;
        }
        /**
         * 连网状态下判断文件是否下载完毕
         */
        if(bAllExist)
        {
        	 String strSentenceVideo = exampleRecord.getStrSentenceVideo();
             strSentenceVideo = ConstantsUtil.replaceFileFix(strSentenceVideo);
             if(!TextUtils.isEmpty(strSentenceVideo))
             {
             	bAllExist = fileUtils.isExist(strWordPath+strSentenceVideo);
             	//如果不在默认路径下文件下
             	if(!bAllExist)
             	{
             		//得到文件路径文件
 		            String strImagePath = ConstantsUtil.getStrPathFromFileName(strSentenceVideo);
 		            if(!TextUtils.isEmpty(strImagePath))
 		            {
 		            	strImagePath = strImagePath+strSentenceVideo;
 		            	bAllExist = fileUtils.isExist(strWordPath+strImagePath);
 		            	if(!bAllExist)
 		            	{
 		            		iNeedUpdateFileCount++;
 		            	}
 		            }
             	}
             }
             else
             {
            	 bAllExist = false;
             }
             if(bAllExist)
             {
            	 String strWordVideo = exampleRecord.getStrWordVideo();
                 strWordVideo = ConstantsUtil.replaceFileFix(strWordVideo);
                 if(!TextUtils.isEmpty(strWordVideo))
                 {
                	 bAllExist = fileUtils.isExist(strWordPath+strWordVideo);
                     //如果不在默认路径下文件下
                     if(!bAllExist)
                     {
                   		//得到文件路径文件
                         String strImagePath = ConstantsUtil.getStrPathFromFileName(strWordVideo);
                         if(!TextUtils.isEmpty(strImagePath))
                         {
                         	strImagePath = strImagePath+strWordVideo;
                         	bAllExist = fileUtils.isExist(strWordPath+strImagePath);
                         	if(!bAllExist)
                         	{
                         		iNeedUpdateFileCount++;
                         	}
                         }
                     }
                 }
                 else
                 {
                	 bAllExist = false;
                 }
             }
             if(bAllExist)
             {
            	       strWordImageName = exampleRecord.getStrDeformationImg();
                       // The deformation image is optional. When it is empty, or
                       // bIsNeedTips3GDownload is true, bAllExist stays true.
                       if(!TextUtils.isEmpty(strWordImageName)&&(!this.bIsNeedTips3GDownload))
                       {
                           strWordImageName = ConstantsUtil.replaceFileFix(strWordImageName);
                           if(!TextUtils.isEmpty(strWordImageName))
                           {
                           	   bAllExist = fileUtils.isExist(strWordPath+strWordImageName);
                           	//如果不在默认路径下文件下
                           	if(!bAllExist)
                           	{
                           		//得到文件路径文件
           		            String strImagePath = ConstantsUtil.getStrPathFromFileName(strWordImageName);
           		            if(!TextUtils.isEmpty(strImagePath))
           		            {
           		            	strImagePath = strImagePath+strWordImageName;
           		            	bAllExist = fileUtils.isExist(strWordPath+strImagePath);
           		            	if(!bAllExist)
           		            	{
           		            	     iNeedUpdateFileCount++;
           		            	}
           		            }
                           	}
                           }
                           else
                           {
                        	   bAllExist = false;
                           }
                       }
             }
        }
        else if(!TextUtils.isEmpty(strWordImageName))
        {
        	//配图缺失时，仍统计例句音频是否缺失
        	String strSentenceVideo = exampleRecord.getStrSentenceVideo();
        	strSentenceVideo = ConstantsUtil.replaceFileFix(strSentenceVideo);
        	if(!TextUtils.isEmpty(strSentenceVideo)&&!fileUtils.isExist(strWordPath+strSentenceVideo))
        	{
        		String strImagePath = ConstantsUtil.getStrPathFromFileName(strSentenceVideo);
        		if(!TextUtils.isEmpty(strImagePath))
        		{
        			strImagePath = strImagePath+strSentenceVideo;
        			if(!fileUtils.isExist(strWordPath+strImagePath))
        			{
        				iNeedUpdateFileCount++;
        			}
        		}
        	}
        }
        return bAllExist;
    }
}
