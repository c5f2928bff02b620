package com.veldetro.andriod.card;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.data.TopicJsonInBookPack;
import com.veldetro.andriod.card.download.DownloadJob;
import com.veldetro.andriod.card.download.DownloadObserver;
import com.veldetro.andriod.card.media.PlayerEngineListener;
import com.veldetro.andriod.card.media.Playlist;
import com.veldetro.andriod.card.media.PlaylistEntry;
import com.veldetro.andriod.card.media.Track;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.SDCardSizeUtil;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Application-wide state shared by all screens, covering word and audio bulk downloads, background
 * topic downloads and the playback list.
 */
@SuppressLint({ "HandlerLeak", "HandlerLeak", "UseSparseArrays", "DefaultLocale", "NewApi" })
public class VeldetroApplication extends Application implements DownloadObserver, PlayerEngineListener {

    private PlayerEngineListener mPlayerEngineListener;

    private ArrayList<TopicJsonInBookPack> topicJsonInBookPackList = new ArrayList<TopicJsonInBookPack>();
    
    private ArrayList<Integer> topicIdList = new ArrayList<Integer>();

    private ArrayList<Integer> needRefreshJsonTopicIdList = new ArrayList<Integer>();
    
    HashMap<Integer, ArrayList<String>> topicIdAndThumbImageHashMap2 = new HashMap<Integer, ArrayList<String>>();

    private boolean bDownloading = false;
    
    private int iLocalHaveAllWordIdCount = 0;    

    private int iCurQueueAddWordIdCount = 0;

    private ArrayList<ExampleRecord> allWordDownloadExampleRecordList = new ArrayList<ExampleRecord>();
  
    public HashMap<String, DownloadJob> AllWordZipFileMap = new HashMap<String, DownloadJob>();
    
    public ArrayList<Integer> allNeedDownloadWordIdsList = new ArrayList<Integer>();
    
    public ArrayList<Integer> allNeedUpdateJasonWordIdsList = new ArrayList<Integer>();

    private int iAutoPlayMode = 0;

    private Playlist mPlaylist = null;

    private ArrayList<OneProblemInfoRecord> allWordListRecordArrayList = new ArrayList<OneProblemInfoRecord>();

    private Handler mHandler;
    
    private boolean bAutoPlayMode = false;

    private boolean bAutoPlayInNoSensorMode = false;

    // 从手势得到的方向值
    private int iGestorOrient = 0;

    // 本次Move是否由手势引起
    private boolean bMoveByGestor = false;
    
    // While true, resumeDownloadAllWord keeps wordTopicZipFileNameList instead of clearing it.
    public boolean bUnZipingWordTopicZipFileToFolder = false;
    public ArrayList<String> wordTopicZipFileNameList=new ArrayList<String>();
    
    public int iWordRadioAllWordCount=0;
    
    //单词音频全词库需要下载的id
    public ArrayList<Integer> allWordRadioNeedDownloadList = new ArrayList<Integer>();
   
    private Handler mAllDwonloadNotifyHandler;
    
    private Handler mAllWordRadioDwonloadNotifyHandler;

    // Used with iWordRadioAllWordCount to compute the audio progress percent.
    public int iLocalHaveWordRadioWordIdCount=0;        
    
    private ArrayList<ExampleRecord> allWordRadioDownloadExampleRecordList = new ArrayList<ExampleRecord>();
    
    // Reset by every resume and every space check.
    public boolean bNoSpaceLeftOnDevice=false;
    
    public boolean bSocketConnetTimeout=false;
    
    //Socket连接超时的次数
    public int iSocketConnetTimeoutErrorTime=0;
    
    // Resumes the bulk word download. Update-card ids go a pack at a time through the pack's URL;
    // other ids go all at once to the new manager.
    public void resumeDownloadAllWord(boolean bThread) {
      
        // Clears the timeout and no-space state so a failure from an earlier run does not carry
        // into this resume.
        bSocketConnetTimeout=false;
        iSocketConnetTimeoutErrorTime=0;
        bNoSpaceLeftOnDevice=false;
        
        // On a network change the download stops instead of resuming. 390 goes to mHandler with a
        // download or update text, then 377 and 373 go to the notify handler, in that order.
        // mHandler has no null check here.
        if (this.judgeInternetStatusChange()) {
            if(this.isbJudgecurBookAllWordsDownloadFinish())
            {
                Message messageLogin = new Message();
                messageLogin.what = 390;
                messageLogin.obj ="网络从WIFI切换到3G，词库下载停止，如果想继续下载，请重新点击下载!";
                mHandler.sendMessage(messageLogin);
            }else{
                Message messageLogin = new Message();
                messageLogin.what = 390;
                messageLogin.obj ="网络从WIFI切换到3G，词库更新停止，如果想继续更新，请重新点击更新!";
                mHandler.sendMessage(messageLogin);
            }           
            
            this.setbAllWordsDownloading(false);
            if (this.mAllDwonloadNotifyHandler != null) {
                Message messageLogin1 = new Message();
                messageLogin1.what = 377;
                this.mAllDwonloadNotifyHandler.sendMessage(messageLogin1);
                Message messageLogin2 = new Message();
                messageLogin2.what = 373;
                this.mAllDwonloadNotifyHandler.sendMessage(messageLogin2);
            }          
            return;
        }
        this.AllWordZipFileMap.clear();
        //如果是强制更新的ID    
        if (isbAllWordUpdateCardID())
        {
            // With no pack info yet, it is fetched on a worker thread first. The downloading flag
            // is set before the thread starts, so the busy state shows while it runs.
            if (this.topicJsonInBookPackList.size() == 0) 
            {
                
                //本地可能还没有id的json信息，先去获取
                this.setbAllWordsDownloading(true);
                UpdateInfoFromInternetThread  UpdateInfoFromInternetThread1=new UpdateInfoFromInternetThread(mHandler,26);
                UpdateInfoFromInternetThread1.start();              
            } else {
                
                //需要更新的TopicID值
                if (this.allNeedDownloadWordIdsList.size() > 0)
                {
                    ArrayList<Integer> allWordIdsList = new ArrayList<Integer>();
                    this.allWordDownloadExampleRecordList.clear();
                    ArrayList<Integer> needRefreshJsonTopicIdList = new ArrayList<Integer>();
                    HashMap<Integer, ArrayList<String>> topicIdAndThumbImageHashMap = new HashMap<Integer, ArrayList<String>>();
                    HashMap<Integer, ArrayList<String>> topicIdAndThumbImageHashMap2 = new HashMap<Integer, ArrayList<String>>();
                    String strAccessToken = this.getUserInfoSession();
                    int i = 0;
                    //取该对应TopicID对应的循环Json
                    String strUrl="";
                    allWordIdsList.clear();
                    int iFirstCardId = this.allNeedDownloadWordIdsList.get(0);
                    int index = this.getCurIdInTopicJsonPackIndex(iFirstCardId);
                    // 取的MaxTopickID
                    if (index != -1) {
                        // If no pack holds the first id, the batch and strUrl stay empty, and the
                        // call below still goes out with them.
                        if (index < this.topicJsonInBookPackList.size()) {
                            try {

                                int iMaxTopicId = this.topicJsonInBookPackList.get(index).getMaxTopicId();
                                strUrl=this.topicJsonInBookPackList.get(index).getStrUrl();
                              
                                // Takes ids from the front of the list until the first one above
                                // the pack's max, so later ids are not taken even if they fit.
                                // With max 200, the list 101, 150, 201, 120 gives 101 and 150.
                                for (Integer cardid : this.allNeedDownloadWordIdsList) {
                                    if (cardid <= iMaxTopicId) {
                                        allWordIdsList.add(cardid);
                                        i++;
                                    } else {
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    this.setbAllWordsDownloading(true);
                    //检测空间大小  
                    if (!bThread)
                    {
                       this.scCardSizeTips(20, false);
                    }
                    this.getmAllWordsDownloadManager().download(allWordIdsList, this.getStrResServer(),
                            topicIdAndThumbImageHashMap2, topicIdAndThumbImageHashMap, strAccessToken, 0,
                            1, needRefreshJsonTopicIdList,strUrl);
                    // These maps are cleared as soon as download returns, so download must read or
                    // copy them before it returns.
                    topicIdAndThumbImageHashMap2.clear();
                    topicIdAndThumbImageHashMap.clear();
                    allWordIdsList.clear();
                }
                else
                {
                    this.setbAllWordsDownloading(false);
                }               
            }           
        }else
        {
            if (this.allNeedDownloadWordIdsList.size() > 0) {

                ArrayList<Integer> allWordIdsList = new ArrayList<Integer>();
                this.allWordDownloadExampleRecordList.clear();
               
                // File names are kept while an unzip is running, so names it still needs are not
                // dropped.
                if(!this.bUnZipingWordTopicZipFileToFolder)
                {                    
                    this.wordTopicZipFileNameList.clear();
                }               
                ArrayList<Integer> needRefreshJsonTopicIdList = new ArrayList<Integer>();
                HashMap<Integer, ArrayList<String>> topicIdAndThumbImageHashMap = new HashMap<Integer, ArrayList<String>>();
                HashMap<Integer, ArrayList<String>> topicIdAndThumbImageHashMap2 = new HashMap<Integer, ArrayList<String>>();
                String strAccessToken = this.getUserInfoSession();
                this.setbAllWordsDownloading(true);
                //学习或复习时只用1个下载线程，否则用3个
                int iThreadSize=1;
                // Uses one download thread during study or review and three otherwise.
                if(!VeldetroApplication.getInstance().isbStudyOrReviewing())
                {
                    iThreadSize=3;
                }                
                //检测SD卡剩余空间
                this.scCardSizeTips(20, false);
                
                this.getmNewAllWordsDownloadManager().download(allNeedDownloadWordIdsList, this.getStrResServer(),
                                topicIdAndThumbImageHashMap2, topicIdAndThumbImageHashMap, strAccessToken, 5,
                        iThreadSize, needRefreshJsonTopicIdList,"");
                topicIdAndThumbImageHashMap2.clear();
                topicIdAndThumbImageHashMap.clear();
                allWordIdsList.clear();

                int ProcessNum = getInstance().getiLocalHaveAllWordIdCount();
                int ProcessTotal = getInstance().getiLocalBookAllWordIdCount();
                // The queue counter starts again from zero for each resumed run.
                this.iCurQueueAddWordIdCount = 0;              
                
                // 按每个单词约0.06M估算
                String strDisplayText = String.format("下载中%.2fM,准备下载中...", ProcessNum * 0.06f, ProcessTotal * 0.06f);                
                if (this.mAllDwonloadNotifyHandler != null) {
                    Message messageLogin = new Message();
                    messageLogin.what = 413;
                    messageLogin.obj = strDisplayText;
                    this.mAllDwonloadNotifyHandler.sendMessage(messageLogin);
                }
                
            }else{
                this.setbAllWordsDownloading(false);
            }                    
        }
    }   

    // Same network-change stop and error reset as resumeDownloadAllWord, but for word audio in
    // batches of 20.
    public void resumeDownloadAllwordradioWord(boolean bThread) {  
        
        bSocketConnetTimeout=false;
        iSocketConnetTimeoutErrorTime=0;
        bNoSpaceLeftOnDevice=false;
        //检测网络状态是否变化
        if (this.judgeInternetStatusChange()) {
            Message messageLogin = new Message();
            messageLogin.what = 390;
            messageLogin.obj ="网络从WIFI切换到3G，音频下载停止，如果想继续下载，请重新点击下载!";
            mHandler.sendMessage(messageLogin);
            
            this.setbAllWordRadiosDownloading(false);
            if (this.mAllWordRadioDwonloadNotifyHandler != null) {
                Message messageLogin1 = new Message();
                messageLogin1.what = 377;
                this.mAllWordRadioDwonloadNotifyHandler.sendMessage(messageLogin1);
                Message messageLogin2 = new Message();
                messageLogin2.what = 373;
                this.mAllWordRadioDwonloadNotifyHandler.sendMessage(messageLogin2);
            }          
            return;
        }

            if (this.allWordRadioNeedDownloadList.size() > 0) {
                this.allWordRadioDownloadExampleRecordList.clear();
                ArrayList<Integer> allWordIdsList = new ArrayList<Integer>();
                String strAccessToken = this.getUserInfoSession();
                this.setbAllWordRadiosDownloading(true);
                //每批下载20个
                for (Integer allword : this.allWordRadioNeedDownloadList) {
                    // Sends at most the first 20 ids per call. The need list itself is not
                    // shortened here.
                    if (allWordIdsList.size() >= 20)
                        break;
                    allWordIdsList.add(allword);
                }
                
                if (allWordIdsList.size() > 0) {
                    int iManagerType=7;

                    //检测空间大小
                    if (!bThread)
                    {
                        this.scCardSizeTips(20, false);
                    }                    
                    
                    this.getmWordAllRadioDownloadManager().downloadWordRadio(allWordIdsList,
                            this.getStrResServer(), strAccessToken, iManagerType, 1);
                    allWordIdsList.clear();

                    int ProcessNum = this.iLocalHaveWordRadioWordIdCount;
                    int ProcessTotal = this.iWordRadioAllWordCount;
                    // Guards the division; with 150 of 600 words the text is "25.00%".
                    if (ProcessTotal > 0) {
                        float fPercent=ProcessNum*100.0f/ProcessTotal;
                        String strDisplayText = String.format("%.2f%%", fPercent);
                        if (this.mAllWordRadioDwonloadNotifyHandler != null) {
                            Message messageLogin = new Message();
                            messageLogin.what = 413;
                            messageLogin.obj = strDisplayText;
                            this.mAllWordRadioDwonloadNotifyHandler.sendMessage(messageLogin);
                        }
                    }                  
                }else{                
                    this.setbAllWordRadiosDownloading(false);
                }                
            }else{
                   this.setbAllWordRadiosDownloading(false);
            }
    }  
    
    /**
     * 根据id取对应的TopicJson数组中的对应的Index，取的不是id值，是在数组中的位置
     */
    public int getCurIdInTopicJsonPackIndex(int iFirstCardID) {
        // Returns the position in topicJsonInBookPackList of the first pack whose range holds the
        // id, not the id itself, or -1 when none does or the list is empty. With packs 1..100 and
        // 101..200, id 150 gives 1 and id 250 gives -1.
        int index = -1;        
        boolean bSelect = false;
        for (TopicJsonInBookPack topicJsonInBookPack : this.topicJsonInBookPackList) {
            if (iFirstCardID >= topicJsonInBookPack.getMinTopicId() && iFirstCardID <= topicJsonInBookPack.getMaxTopicId()) {
                index++;
                bSelect = true;
                break;
            }
            index++;
        }
        if (bSelect == false) {
            index = -1;
        }
        return index;
    }    
   
    // Resumes the forced JSON refresh for ids in allNeedUpdateJasonWordIdsList, a batch at a time.
    public void resumeUpdateAllCardIdJson(boolean bThread)
    {       
        bSocketConnetTimeout=false;
        iSocketConnetTimeoutErrorTime=0;
        bNoSpaceLeftOnDevice=false;
        //强制更新Json
        if (this.topicJsonInBookPackList.size() == 0) {
            
            this.setbAllWordsDownloading(true);
            this.setbAllWordUpdateJson(true);           
            // Same fetch-first rule as the word download, and the JSON-update flag is also set so
            // the update can resume once the info arrives.
            UpdateInfoFromInternetThread  UpdateInfoFromInternetThread1=new UpdateInfoFromInternetThread(mHandler,27);
            UpdateInfoFromInternetThread1.start();  
        } else {
            this.AllWordZipFileMap.clear();
            if (this.allNeedUpdateJasonWordIdsList.size() > 0) {

                ArrayList<Integer> allWordIdsList = new ArrayList<Integer>();
                this.allWordDownloadExampleRecordList.clear();
               
                ArrayList<Integer> needRefreshJsonTopicIdList = new ArrayList<Integer>();
                HashMap<Integer, ArrayList<String>> topicIdAndThumbImageHashMap = new HashMap<Integer, ArrayList<String>>();
                HashMap<Integer, ArrayList<String>> topicIdAndThumbImageHashMap2 = new HashMap<Integer, ArrayList<String>>();
                String strAccessToken = this.getUserInfoSession();
                allWordIdsList.clear();
                int i = 0;
                int iFirstCardId = this.allNeedUpdateJasonWordIdsList.get(0);
                int index = this.getCurIdInTopicJsonPackIndex(iFirstCardId);
                String strUrl="";
               
                if (index != -1) {
                    if (index < this.topicJsonInBookPackList.size()) {
                        try {
                            int iMaxTopicId = this.topicJsonInBookPackList.get(index).getMaxTopicId();
                            strUrl=this.topicJsonInBookPackList.get(index).getStrUrl();
                            // Here the ids go into needRefreshJsonTopicIdList and allWordIdsList
                            // stays empty, so this call refreshes JSON only, with the same
                            // front-of-list rule as the word download.
                            for (Integer cardid : this.allNeedUpdateJasonWordIdsList) {
                                if (cardid <= iMaxTopicId) {
                                    needRefreshJsonTopicIdList.add(cardid);
                                    i++;
                                } else {
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                this.setbAllWordsDownloading(true);
                this.setbAllWordUpdateJson(true);
                //检测空间大小                
                if (!bThread)
                {
                    this.scCardSizeTips(20, false);
                }
                
                this.getmAllWordsDownloadManager().download(allWordIdsList, this.getStrResServer(),
                        topicIdAndThumbImageHashMap2, topicIdAndThumbImageHashMap, strAccessToken, 0,2,needRefreshJsonTopicIdList,strUrl);
                topicIdAndThumbImageHashMap2.clear();
                topicIdAndThumbImageHashMap.clear();
                // Unlike the word path, the refresh list is cleared too once download returns.
                needRefreshJsonTopicIdList.clear();
            } else {
                // With nothing to update, both flags drop so the UI leaves its busy state.
                this.setbAllWordsDownloading(false);
                this.setbAllWordUpdateJson(false);
            }
        }
    }

    @SuppressLint("DefaultLocale")
	public void scCardSizeTips(float flSize,boolean bDisplayNeedMSize)
    {
        //检查SD卡剩余空间
        try
        {
          
            // flSize and the free space are in MB.
            float sdCardFreeMSize = SDCardSizeUtil.getAvaiableSpace();
            // Each check resets the no-space flag, and this method never sets it to true.
            setbNoSpaceLeftOnDevice(false);
            //如果剩余空间小于所需空间
            if(sdCardFreeMSize>0.01f&&sdCardFreeMSize<flSize)
            {               
                //不显示所需空间
                if(!bDisplayNeedMSize)
                {
                    String strText=String.format("SD卡剩余空间只有%.2fM，会影响使用，请清理SD后再使用。",sdCardFreeMSize);               
                    Toast.makeText(this, strText, Toast.LENGTH_LONG).show();
                }else
                {
                    String strText=String.format("SD卡剩余空间只有%.2fM,需要%.2fM空间，会影响使用，请清理SD后再使用。",sdCardFreeMSize,flSize);               
                    Toast.makeText(this, strText, Toast.LENGTH_LONG).show();
                }
            }
        } catch (RuntimeException e1) {
            e1.printStackTrace();
        } 
        catch (Exception e)
        {
           e.printStackTrace();
        }
      
    }

    
    public int getiAutoPlayMode() {
        return iAutoPlayMode;
    }

    public void setiAutoPlayMode(int iAutoPlayMode) {
        this.iAutoPlayMode = iAutoPlayMode;
    }

    public Playlist getmPlaylist() {
        return mPlaylist;
    }

    public void setmPlaylist(Playlist mPlaylist) {
        this.mPlaylist = mPlaylist;
    }

    public ArrayList<OneProblemInfoRecord> getAllWordListRecordArrayList() {
        return allWordListRecordArrayList;
    }

    public void setAllWordListRecordArrayList(ArrayList<OneProblemInfoRecord> allWordListRecordArrayList) {
        this.allWordListRecordArrayList = allWordListRecordArrayList;
    }

    /*
     * 准备播放文件列表
     */
    @SuppressLint("UseSparseArrays")
    public Playlist preparePlayList(ArrayList<OneProblemInfoRecord> wordList) {
        // Every record in wordList gets one entry, even when no example record can be found.
        double startTime = System.currentTimeMillis();
        Playlist cardPlayList = new Playlist();
        int i = 0;
        ArrayList<Integer> topicIdList = new ArrayList<Integer>();

        for (OneProblemInfoRecord OneProblemInfoRecordNew : wordList) {

            ExampleRecord exampleRecord;

            //记录里没有时从数据库取，否则用记录里已有的
            if (OneProblemInfoRecordNew.getExampleRecord() == null) {
                exampleRecord = this.getExampleRecordFromSql(OneProblemInfoRecordNew.getTopic_id());
            } else {
                exampleRecord = OneProblemInfoRecordNew.getExampleRecord();
            }
            
            // 当前没有Example记录，需要加入到下载列表中
            if (exampleRecord == null) {
                // Topics with no example are queued for background download.
                topicIdList.add(OneProblemInfoRecordNew.getTopic_id());
            }
            
            OneProblemInfoRecordNew.setExampleRecord(exampleRecord);
         
            PlaylistEntry pe = this.produceOnePlayListEntry(OneProblemInfoRecordNew, i);
            cardPlayList.addPlaylistEntry(pe);
            i++;
        }

        //插入需要后台下载的任务
        if (topicIdList.size() > 0 && iAutoPlayMode == 0) {            
            //如果正在后台下载          
            boolean bDownloading = VeldetroApplication.getInstance().isbDownloading();
            // If a background download is already running, the study type is set to 1 and mode 2
            // is saved in preferences before the new batch is added.
            if (bDownloading)
            {            
                VeldetroApplication.getInstance().setiStudyType(1);
                SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
                SharedPreferences.Editor editorb = settings.edit();
                editorb.putInt("www.cyvofen.com.studymode", 2);
                editorb.commit();
            }            

            ArrayList<Integer> needRefreshJsonTopicIdList = new ArrayList<Integer>();
            HashMap<Integer, ArrayList<String>> topicIdAndThumbImageHashMap = new HashMap<Integer, ArrayList<String>>();
            HashMap<Integer, ArrayList<String>> topicIdAndThumbImageHashMap2 = new HashMap<Integer, ArrayList<String>>();
            // The downloading flag is set before the call, so a second list prepared meanwhile
            // sees a download running.
            this.setbDownloading(true);
            
            String strAccessToken = this.getUserInfoSession();
            this.getDownloadManager().download(topicIdList, this.getStrResServer(), topicIdAndThumbImageHashMap2,
                    topicIdAndThumbImageHashMap, strAccessToken,2,3,needRefreshJsonTopicIdList,"");
            topicIdAndThumbImageHashMap2.clear();
            topicIdAndThumbImageHashMap.clear();
            topicIdList.clear();
        }
       return cardPlayList;
    }

    /*
     * 准备播放文件列表
     */
    public Playlist prepareWordRadioPlayList(OneProblemInfoRecord OneProblemInfoRecordCur) {
        double startTime = System.currentTimeMillis();
        Playlist cardPlayList = new Playlist();
        int i = 0;
        
        // Returns null, not an empty list, when the record has no example; callers must check for
        // null.
        if (OneProblemInfoRecordCur.getExampleRecord() == null) {
            cardPlayList=null;
        } else {
            PlaylistEntry pe = this.produceOnePlayWordRadioListEntry(OneProblemInfoRecordCur, i);
            cardPlayList.addPlaylistEntry(pe);
        }      
        return cardPlayList;
    }

    /**
     * 产生一条播放列表记录
     */
    public PlaylistEntry produceOnePlayListEntry(OneProblemInfoRecord OneProblemInfoRecordNew, int iPos) {
        String strPath = ConstantsUtil.getSDAbsolutePath();
        Track track = new Track();
        PlaylistEntry playListEntry = new PlaylistEntry();
        // The track id is the entry's position in the list being built, starting at 0.
        track.setId(iPos);
        playListEntry.setOneProblemInfoRecordNew(OneProblemInfoRecordNew);
        // Audio files are looked up under a fixed folder on the SD card root.
        playListEntry.setStrFilePath(strPath + "" + "cyvofen/");        
        playListEntry.setTrack(track);
        track.iMaxPlayIndex=0;
        return playListEntry;
    }

    /**
     * 产生一条播放列表记录
     */
    public PlaylistEntry produceOnePlayWordRadioListEntry(OneProblemInfoRecord OneProblemInfoRecordNew, int iPos) {           
        //如果mPlaylist是空，则直接设置为原始iPos，否则需要设置到mPlaylist的最后一个位置之后
        if(mPlaylist!=null)
        {
            Track[]  sss2=mPlaylist.getAllTracks();
            iPos=sss2.length;
        }        
        String strPath = ConstantsUtil.getSDAbsolutePath();
        Track track = new Track();
        PlaylistEntry playListEntry = new PlaylistEntry();
        track.setId(iPos);
        playListEntry.setOneProblemInfoRecordNew(OneProblemInfoRecordNew);
        playListEntry.setStrFilePath(strPath + "" + "cyvofen/");        
        playListEntry.setTrack(track);
        // Single word-audio entries start at -1, while entries from preparePlayList start at 0.
        track.iMaxPlayIndex=-1;        
        return playListEntry;
    }

    public boolean isbAutoPlayMode() {
        return bAutoPlayMode;
    }
   
    public boolean isbAutoPlayInNoSensorMode() {
        return bAutoPlayInNoSensorMode;
    }

    public void setbAutoPlayInNoSensorMode(boolean bAutoPlayInNoSensorMode) {
        this.bAutoPlayInNoSensorMode = bAutoPlayInNoSensorMode;
    }

    public boolean isbMoveByGestor() {
        return bMoveByGestor;
    }

    public void setbMoveByGestor(boolean bMoveByGestor) {
        this.bMoveByGestor = bMoveByGestor;
    }

    public int getiGestorOrient() {
        return iGestorOrient;
    }

    public void setiGestorOrient(int gestorOrient) {
        this.iGestorOrient = gestorOrient;
    }

	public void logbackup() {
	}  
}
