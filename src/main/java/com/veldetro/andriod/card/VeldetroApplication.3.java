package com.veldetro.andriod.card;

import android.annotation.SuppressLint;
import android.app.Application;
import com.veldetro.andriod.card.data.TopicJsonInBookPack;
import com.veldetro.andriod.card.data.UserExampleRecord;
import com.veldetro.andriod.card.data.UserInformationRecord;
import com.veldetro.andriod.card.download.DownloadObserver;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.media.PlayerEngineListener;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds session-wide study state, user data and server base addresses shared across screens. It
 * also receives download and player engine callbacks.
 */
@SuppressLint({"HandlerLeak", "HandlerLeak", "UseSparseArrays", "DefaultLocale", "NewApi"})
public class VeldetroApplication extends Application implements DownloadObserver,
 PlayerEngineListener{
    /*
     * 全局变量
     */
	private static VeldetroApplication instance;
	private UserInformationRecord userInfo;// 用户的个人信息
	private String userInfoSession;//存储用户登录信息
	private String strUserId;
	// Starts as an empty list, but the setter can replace it with any list, null included. The
	// getter returns the live list, not a copy.
	private ArrayList<TopicJsonInBookPack> topicJsonInBookPackList = new ArrayList<TopicJsonInBookPack>();
	private ArrayList<TopicJsonInBookPack> topicJsonInVoicePackList = new ArrayList<TopicJsonInBookPack>();
	private UserExampleRecord userExampleRecord;
	
	//json下载服务器地址
	private String strJsonDnsServer = "http://www.vocabapp.example";
	//static资源下载地址
	private String strJsonStaticSentenceDnsServer = "http://cdn.vocabapp.example/pack/sentence_words_trans";
	//备份地址
	private String strJsonBackupDataDNSServer = "http://203.0.113.10";
	//static词库信息下载地址
	private String strJsonStaticBookInfoDnsServer = "http://bucket.vocabapp.example/pack/info";
	// Like the other server addresses, this default can be replaced at runtime through its setter,
	// so callers should read it through the getter each time.
	private String strJsonStaticTopicAssetsDnsServer = "http://cdn0.vocabapp.example/pack/word_topic_assets";
	private String strJsonStaticTopicAssetsListDnsServer = "http://www.vocabapp.example/api/word_topics/assets_info";
	//资源下载地址
	private String strResServer = "http://cdn2.vocabapp.example";
	//other地址
	private String strOtherResServer = "http://cdn2.vocabapp.example";
	
	private int iStudyType=0;//学习类型
	private int iStudyMode = 0;// 学习模式
	private int iDoExampleProductID = 0;//获得例题所需要的ProductId
	private int iGetOneGroupProductGroupId = 0;//获取第一组的ProductId
	private int iGetOneGroupProductGroupNumber = 0;// 本幕所需单词数量
	private int iDoExampleNextProductGroupId = 0;//做例题中获得下一组产品id
	// Starts at -1 rather than 0, so an unset book is not mistaken for id 0.
	private int iBookSelectId = -1;// 当前要学习的单词本selectId
	private boolean bCanAutoPlayStates = false;//底部播放按钮能否自动播放的标示(例如点击图片出现单词卡自动播放单词)
	private boolean bNeedHiddleSelect = false;//控制是否需要隐形3选一，3选二或者拼写检测
	private boolean bDisplay3GDownloadTisDialog = false;//专题或工具下载时网络从wifi切换到3G后，控制是否需要提示用户
	private boolean bShowTipsView = false;//学习页面底部是否出现提示
	private boolean bShowWordMeanFinish = false;//用于单词详情页，当背诵结果后退出词义页面的标示位
	private boolean bShowWordMeanPopupWindow = false;//单词详情弹出框是否弹出的标识位
	// Set from outside through setbTaskGetOneGrouping(); nothing in this class reads it besides
	// the getter.
	private boolean bTaskGetOneGrouping = false;//是否正在下载取组
	
	HashMap<Integer, String> topicIdAndUpdateLabelMap = new HashMap<Integer, String>();
	
	// Stays empty until setUserInfo() runs with a non-null record.
	private String strSexName = "";//用户性别对应的称呼
	
	public void setUserExampleRecord(UserExampleRecord userExampleRecord){
		this.userExampleRecord = userExampleRecord;
	}

	public UserInformationRecord getUserInfo() {
		return userInfo;
	}
	
	// userInfo is stored before the try, so a null argument is still kept. getiSex() then throws,
	// the exception is only printed, and strSexName keeps its previous value.
	public void setUserInfo(UserInformationRecord userInfo) {
		this.userInfo = userInfo;
		try {
			// 3---蒙面侠
			// 2---女侠
			// 其他---少侠
			if(userInfo.getiSex() == 3){
				strSexName = "蒙面侠";
			}else if(userInfo.getiSex() == 2){
				strSexName = "女侠";
			}else{
				strSexName = "少侠";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public ArrayList<TopicJsonInBookPack> getTopicJsonInVoicePackList() {
		return topicJsonInVoicePackList;
	}

	public void setTopicJsonInVoicePackList(
			ArrayList<TopicJsonInBookPack> topicJsonInVoicePackList) {
		this.topicJsonInVoicePackList = topicJsonInVoicePackList;
	}

	public ArrayList<TopicJsonInBookPack> getTopicJsonInBookPackList() {
		return topicJsonInBookPackList;
	}

	public void setTopicJsonInBookPackList(ArrayList<TopicJsonInBookPack> topicJsonInBookPackList) {
		this.topicJsonInBookPackList = topicJsonInBookPackList;
	}
	
	public String getStrUserId() {
		return strUserId;
	}

	public void setStrUserId(String strUserId) {
		this.strUserId = strUserId;
	}
	
	public String getUserInfoSession() {
		return userInfoSession;
	}

	public void setUserInfoSession(String userInfoSession) {
		this.userInfoSession = userInfoSession;
	}

	public String getStrJsonDnsServer() {
		return strJsonDnsServer;
	}

	public void setStrJsonDnsServer(String strJsonDnsServer) {
		this.strJsonDnsServer = strJsonDnsServer;
	}

	public String getStrJsonStaticSentenceDnsServer() {
		return strJsonStaticSentenceDnsServer;
	}

	public void setStrJsonStaticSentenceDnsServer(
			String strJsonStaticSentenceDnsServer) {
		this.strJsonStaticSentenceDnsServer = strJsonStaticSentenceDnsServer;
	}

	public String getStrJsonBackupDataDNSServer() {
		return strJsonBackupDataDNSServer;
	}

	public void setStrJsonBackupDataDNSServer(String strJsonBackupDataDNSServer) {
		this.strJsonBackupDataDNSServer = strJsonBackupDataDNSServer;
	}

	public String getStrJsonStaticBookInfoDnsServer() {
		return strJsonStaticBookInfoDnsServer;
	}

	public void setStrJsonStaticBookInfoDnsServer(
			String strJsonStaticBookInfoDnsServer) {
		this.strJsonStaticBookInfoDnsServer = strJsonStaticBookInfoDnsServer;
	}
	
	public String getStrJsonStaticTopicAssetsListDnsServer() {
		return strJsonStaticTopicAssetsListDnsServer;
	}

	public void setStrJsonStaticTopicAssetsListDnsServer(
			String strJsonStaticTopicAssetsListDnsServer) {
		this.strJsonStaticTopicAssetsListDnsServer = strJsonStaticTopicAssetsListDnsServer;
	}

	public String getStrJsonStaticTopicAssetsDnsServer() {
		return strJsonStaticTopicAssetsDnsServer;
	}

	public void setStrJsonStaticTopicAssetsDnsServer(
			String strJsonStaticTopicAssetsDnsServer) {
		this.strJsonStaticTopicAssetsDnsServer = strJsonStaticTopicAssetsDnsServer;
	}
	
	public String getStrResServer() {
		return strResServer;
	}

	public void setStrResServer(String strResServer) {
		this.strResServer = strResServer;
	}

	public String getStrOtherResServer() {
		return strOtherResServer;
	}

	public void setStrOtherResServer(String strOtherResServer) {
		this.strOtherResServer = strOtherResServer;
	}

	// Returns the static field as it stands. This class never assigns it in the code shown, so
	// callers get whatever was last set.
	public static VeldetroApplication getInstance() {
		return instance;
	}

	public int getiGetOneGroupProductGroupNumber() {
		return iGetOneGroupProductGroupNumber;
	}

	public void setiGetOneGroupProductGroupNumber(int iGetOneGroupProductGroupNumber) {
		this.iGetOneGroupProductGroupNumber = iGetOneGroupProductGroupNumber;
	}
	
	public int getiGetOneGroupProductGroupId() {
		return iGetOneGroupProductGroupId;
	}

	public void setiGetOneGroupProductGroupId(int iGetOneGroupProductGroupId) {
		this.iGetOneGroupProductGroupId = iGetOneGroupProductGroupId;
	}
	
	public int getiDoExampleNextProductGroupId() {
		return iDoExampleNextProductGroupId;
	}

	public void setiDoExampleNextProductGroupId(int iDoExampleNextProductGroupId) {
		this.iDoExampleNextProductGroupId = iDoExampleNextProductGroupId;
	}

	public int getiDoExampleProductID() {
		return iDoExampleProductID;
	}

	public void setiDoExampleProductID(int iDoExampleProductID) {
		this.iDoExampleProductID = iDoExampleProductID;
	}

	public int getiStudyMode() {
		return iStudyMode;
	}

	public void setiStudyMode(int iStudyMode) {
		this.iStudyMode = iStudyMode;
	}
	
	public boolean isbNeedHiddleSelect() {
		return bNeedHiddleSelect;
	}

	public void setbNeedHiddleSelect(boolean bNeedHiddleSelect) {
		this.bNeedHiddleSelect = bNeedHiddleSelect;
	}
	public boolean isbCanAutoPlayStates() {
		return bCanAutoPlayStates;
	}

	public void setbCanAutoPlayStates(boolean bCanAutoPlayStates) {
		this.bCanAutoPlayStates = bCanAutoPlayStates;
	}

	public boolean isbDisplay3GDownloadTisDialog() {
		return bDisplay3GDownloadTisDialog;
	}

	public void setbDisplay3GDownloadTisDialog(boolean bDisplay3GDownloadTisDialog) {
		this.bDisplay3GDownloadTisDialog = bDisplay3GDownloadTisDialog;
	}
	
	
	public boolean isbShowTipsView() {
		return bShowTipsView;
	}

	public void setbShowTipsView(boolean bShowTipsView) {
		this.bShowTipsView = bShowTipsView;
	}
	
	public boolean isbTaskGetOneGrouping() {
		return bTaskGetOneGrouping;
	}

	public void setbTaskGetOneGrouping(boolean bTaskGetOneGrouping) {
		this.bTaskGetOneGrouping = bTaskGetOneGrouping;
	}
	
	public boolean isbShowWordMeanPopupWindow() {
		return bShowWordMeanPopupWindow;
	}

	public void setbShowWordMeanPopupWindow(boolean bShowWordMeanPopupWindow) {
		this.bShowWordMeanPopupWindow = bShowWordMeanPopupWindow;
	}

	public boolean isbShowWordMeanFinish() {
		return bShowWordMeanFinish;
	}

	public void setbShowWordMeanFinish(boolean bShowWordMeanFinish) {
		this.bShowWordMeanFinish = bShowWordMeanFinish;
	}
	

	// Returns the live map, not a copy, so changes made by the caller affect this shared state.
	public HashMap<Integer, String> getTopicIdAndUpdateLabelMap() {
		return topicIdAndUpdateLabelMap;
	}

	public void setTopicIdAndUpdateLabelMap(
			HashMap<Integer, String> topicIdAndUpdateLabelMap1) {
		// The existing map is cleared and refilled rather than replaced, so a map obtained earlier
		// from getTopicIdAndUpdateLabelMap() sees the new entries. The caller's map is never kept.
		// A null or empty argument leaves the map empty.
		this.topicIdAndUpdateLabelMap.clear();
		if(topicIdAndUpdateLabelMap1 != null && topicIdAndUpdateLabelMap1.size() > 0){
			this.topicIdAndUpdateLabelMap.putAll(topicIdAndUpdateLabelMap1);
		}
	}

	public int getiBookSelectId() {
		return iBookSelectId;
	}

	public void setiBookSelectId(int iBookSelectId) {
		this.iBookSelectId = iBookSelectId;
	}
	
	public int getiStudyType() {
		return iStudyType;
	}

	// Order matters here: any running download is flagged off and stopped first, then
	// ExamPatternManager.changeSyudyMode() runs while iStudyType still holds the previous value,
	// and only then is the new type stored. Setting the same type again still stops the download
	// and calls changeSyudyMode().
	public void setiStudyType(int iStudyType) {
		
		if (isbDownloading()){
			setbDownloading(false);
			//停止下载
			getDownloadManager().stop();
		}
		
		ExamPatternManager.getInstance().changeSyudyMode();
		
		this.iStudyType = iStudyType;
		
	}
	
}
