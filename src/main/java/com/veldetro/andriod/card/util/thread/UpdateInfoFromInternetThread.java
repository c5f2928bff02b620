package com.veldetro.andriod.card.util.thread;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cyvofen.client.bean.Problem;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.AdOrWisdomRecord;
import com.veldetro.andriod.card.data.BookInformationRecord;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.LoginResultJsonRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.data.ResultJsonRecord;
import com.veldetro.andriod.card.data.UserExampleRecord;
import com.veldetro.andriod.card.data.UserInformationRecord;
import com.veldetro.andriod.card.data.WeiboUserInfoRecord;
import com.veldetro.andriod.card.manage.CustomManager;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.manage.TopicResourceDownloadManager;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.DBHelper;
import com.veldetro.andriod.card.util.JsonParseUtil;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboException;
import com.weibo.net.WeiboParameters;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs one request to the server off the main thread and hands its answer to the handler. The
 * type given with the handler names the request and the message the answer comes back with:
 * 20 the example records of the words of allDownloadWordIdArrayList (374, a map topic id to
 * record), 26 and 27 the topic JSON packs of the current book (227 to start the word download,
 * 228 to resume the JSON update), 54 the word-radio records of allNeedWordRadioJsonCardId (422), 55 the word radio's review group (302, 391 none).
 * The old screens' requests: 2 the book list (360, the list, the book iSelectBookId marked), 28
 * the books' descriptions (233), 3 keeps bookArrayList in the database (no answer), 6 keeps userInfoRecord in the user database (no answer), 12 logs
 * userInfoRecord in (367), 14 registers it (368), 68 asks for a trial account (368), 69 logs the
 * trial account userInfoRecord in (367), 15 logs weiboUserInfoRecord in through Weibo or Renren,
 * by its login type (369), 13 logs it in again (367), 70 binds its mail to the trial account (368), 71
 * sets the user's sex to iModifySex (368), 16 sets book iSelectBookId with
 * its end_time (101 done, 102 the reason it failed), 31 deletes and 43 resets the progress of book
 * iDeleteBookLevelId (254), 32 the commodity list, kept in the application (260), 49 the daily notice switch and time (the
 * answer is not wanted), 51 the notices shown so far, from the notice database (408).
 * The user's study record: 1 and 5 (359), 7 (362); 8 resets today's review (363, 214 failed);
 * 18 25 more new words (371); 21 the next group of problems (376, as the group task tells it);
 * 56 the word friends' review group (as the group task hands on its group: 376, 354 ask about
 * the mobile network first, 391 none); 23 whether the Weibo user strUserScreenName
 * follows the app (218 not); 30 the book's hurdles (245); 36 exchanges course iProductId for
 * purchase type iPurchaseTypeId (268). The word list's: 17 unpass (370), 44 pass an unlearned
 * word (296), 46 pass a learned one (321), all unPassTopicId; 45 the record of
 * iLoadTopicIdInWordList (299); 47 the picture of exampleRecord1 (404 its path, 403 failed);
 * 48 unPassTopicId's wiki was seen (no answer). The offline study of book iSelectBookId: 60 its
 * road map of version strlgUpdateTime (457, 464 failed), 61 its learned words as of lgUpdateTime
 * (458, 464 failed), 62 and 66 post its offline answers when more than iOffLinePostMinRecordCount
 * (460/461, 467/468 before a sync), 63 and 67 keep the current book's learned words and road map
 * in the database (no answer), 64 lays out today's study from them into userExampleRecord1 (465,
 * 466 failed); these run one at a time, in the order they are started.
 * A null handler gets nothing.
 */
public class UpdateInfoFromInternetThread extends Thread {

	private final Handler handler;
	private final int iType;

	private String strAccessToken = "";
	private String strFeedBackText = "";
	private String strTypeText = "";
	private ArrayList<Integer> allDownloadWordIdArrayList = new ArrayList<Integer>();
	private ArrayList<Integer> allNeedWordRadioJsonCardId = new ArrayList<Integer>();
	private UserInformationRecord userInfoRecord;
	private WeiboUserInfoRecord weiboUserInfoRecord;
	private ArrayList<BookInformationRecord> bookArrayList;
	private int iSelectBookId = -1;
	private long end_time;
	private int iDeleteBookLevelId = -1;
	private int iModifySex;
	private boolean bSetEveryNoticeOpen;
	private String strEveryNoticeTime = "";
	private int iProductId;
	private int iPurchaseTypeId;
	private UserExampleRecord userExampleRecord1;
	private int iOffLinePostMinRecordCount;
	private String strlgUpdateTime = "";
	private int lgUpdateTime;
	private int unPassTopicId;
	private String strExpireIn = "";
	private String strUserScreenName = "";
	private ExampleRecord exampleRecord1;
	private int iLoadTopicIdInWordList;
	private static UpdateInfoFromInternetThread lastOffLine;
	private UpdateInfoFromInternetThread previousOffLine;

	public UpdateInfoFromInternetThread(Handler handler, int iType) {
		this.handler = handler;
		this.iType = iType;
	}

	public void setStrFeedBackText(String strFeedBackText) {
		this.strFeedBackText = strFeedBackText;
	}

	public void setStrTypeText(String strTypeText) {
		this.strTypeText = strTypeText;
	}

	public void setStrAccessToken(String strAccessToken) {
		this.strAccessToken = strAccessToken;
	}

	public void setAllDownloadWordIdArrayList(ArrayList<Integer> allDownloadWordIdArrayList) {
		this.allDownloadWordIdArrayList = allDownloadWordIdArrayList;
	}

	public void setAllNeedWordRadioJsonCardId(ArrayList<Integer> allNeedWordRadioJsonCardId) {
		this.allNeedWordRadioJsonCardId = allNeedWordRadioJsonCardId;
	}

	public void setUserInfoRecord(UserInformationRecord userInfoRecord) {
		this.userInfoRecord = userInfoRecord;
	}

	public void setWeiboUserInfoRecord(WeiboUserInfoRecord weiboUserInfoRecord) {
		this.weiboUserInfoRecord = weiboUserInfoRecord;
	}

	public void setBookArrayList(ArrayList<BookInformationRecord> bookArrayList) {
		this.bookArrayList = bookArrayList;
	}

	public void setiSelectBookId(int iSelectBookId) {
		this.iSelectBookId = iSelectBookId;
	}

	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}

	public void setiDeleteBookLevelId(int iDeleteBookLevelId) {
		this.iDeleteBookLevelId = iDeleteBookLevelId;
	}

	public void setiModifySex(int iModifySex) {
		this.iModifySex = iModifySex;
	}

	public void setbSetEveryNoticeOpen(boolean bSetEveryNoticeOpen) {
		this.bSetEveryNoticeOpen = bSetEveryNoticeOpen;
	}

	public void setStrEveryNoticeTime(String strEveryNoticeTime) {
		this.strEveryNoticeTime = strEveryNoticeTime;
	}

	public void setiProductId(int iProductId) {
		this.iProductId = iProductId;
	}

	public void setiPurchaseTypeId(int iPurchaseTypeId) {
		this.iPurchaseTypeId = iPurchaseTypeId;
	}

	public void setUserExampleRecord1(UserExampleRecord userExampleRecord1) {
		this.userExampleRecord1 = userExampleRecord1;
	}

	public void setiOffLinePostMinRecordCount(int iOffLinePostMinRecordCount) {
		this.iOffLinePostMinRecordCount = iOffLinePostMinRecordCount;
	}

	public void setStrlgUpdateTime(String strlgUpdateTime) {
		this.strlgUpdateTime = strlgUpdateTime;
	}

	public void setLgUpdateTime(int lgUpdateTime) {
		this.lgUpdateTime = lgUpdateTime;
	}

	public void setUnPassTopicId(int unPassTopicId) {
		this.unPassTopicId = unPassTopicId;
	}

	public void setStrExpireIn(String strExpireIn) {
		this.strExpireIn = strExpireIn;
	}

	public void setStrUserScreenName(String strUserScreenName) {
		this.strUserScreenName = strUserScreenName;
	}

	public void setExampleRecord1(ExampleRecord exampleRecord1) {
		this.exampleRecord1 = exampleRecord1;
	}

	public void setiLoadTopicIdInWordList(int iLoadTopicIdInWordList) {
		this.iLoadTopicIdInWordList = iLoadTopicIdInWordList;
	}

	/** The offline study's threads (60-67) share the book's tables and flags: each runs after the one started before it. */
	@Override
	public void start() {
		if (iType >= 60 && iType <= 67) {
			synchronized (UpdateInfoFromInternetThread.class) {
				previousOffLine = lastOffLine;
				lastOffLine = this;
			}
		}
		super.start();
	}

	@Override
	public void run() {
		if (previousOffLine != null) {
			try {
				previousOffLine.join();
			} catch (InterruptedException e) {
				return;
			}
			previousOffLine = null;
		}
		CustomManager customManager = CustomManager.getInstance();
		switch (iType) {
		case 1:
		case 5:
			send(359, customManager.getUserExampleRecordFromserver());
			break;
		case 7:
			send(362, customManager.getUserExampleRecordFromserver());
			break;
		case 8:
			send(customManager.resetReviewFromServer() ? 363 : 214, null);
			break;
		case 13:
			if (weiboUserInfoRecord != null) {
				send(367, customManager.weiboFirstlogin(weiboUserInfoRecord,
						VeldetroApplication.getInstance().getmDeviceID(), weiboUserInfoRecord.getiLoginType()));
			}
			break;
		case 18:
			send(371, customManager.getMoreWords());
			break;
		case 21:
			// the group task of the study mode, answering this handler
			if (VeldetroApplication.getInstance().getiStudyMode() == 2) {
				new GetNextWordGroupExampleProblemThread(handler).run();
			} else {
				new GetOneGroupExampleProblemThread(handler).run();
			}
			break;
		case 23:
			try {
				WeiboParameters params = new WeiboParameters();
				params.add("source_screen_name", strUserScreenName);
				params.add("target_screen_name", "步步灵");
				String strAnswer = Weibo.getInstance().request(VeldetroApplication.getInstance(),
						Weibo.SERVER + "friendships/show.json", params, "GET", strAccessToken);
				if (strAnswer == null || !strAnswer.contains("\"following\":true")) {
					send(218, null);
				}
			} catch (WeiboException e) {
				e.printStackTrace();
			}
			break;
		case 30:
			send(245, customManager.getHurdleListFromserver());
			break;
		case 36:
			send(268, customManager.postFirstHandPurchaseToServer(iProductId, iPurchaseTypeId));
			break;
		case 17:
			send(370, customManager.postUnPassExampleStatusToServer(unPassTopicId));
			break;
		case 44:
			send(296, customManager.postPassUnLearnWordExampleStatusToServer(unPassTopicId));
			break;
		case 46:
			send(321, customManager.postPassExampleStatusToServer(unPassTopicId));
			break;
		case 45:
			send(299, customManager.getExampleRecordFromserver("" + iLoadTopicIdInWordList,
					VeldetroApplication.getInstance().getUserInfoSession()));
			break;
		case 47:
			if (exampleRecord1 != null) {
				boolean bDownloaded = TopicResourceDownloadManager.getInstance().downloadThumbImagePath(
						exampleRecord1.getStrImagePath(), VeldetroApplication.getInstance().getStrResServer());
				send(bDownloaded ? 404 : 403, ConstantsUtil.getSDAbsolutePath() + "cyvofen/"
						+ ConstantsUtil.replaceFileFix(exampleRecord1.getStrImagePath()));
			}
			break;
		case 48:
			// a word's wiki opened from the word list counts as not known at first sight
			customManager.postDoExampleStatusToServer(unPassTopicId, 0, true);
			break;
		case 60:
		case 61:
		case 63:
		case 67:
			keepOffLineData(customManager);
			break;
		case 62:
			send(postOffLineRecords(customManager) ? 460 : 461, null);
			break;
		case 66:
			send(postOffLineRecords(customManager) ? 467 : 468, null);
			break;
		case 64:
			if (userExampleRecord1 != null && VeldetroApplication.getInstance().getLocalProblemInfo(
					VeldetroApplication.getInstance().getiBookSelectId(), userExampleRecord1)) {
				send(465, userExampleRecord1);
			} else {
				send(466, null);
			}
			break;
		case 20:
			send(374, customManager.getExampleRecordMapFromserver(allDownloadWordIdArrayList, strAccessToken));
			break;
		case 26:
			send(227, customManager.getCurBookAllTopicJsonInPackFromServer());
			break;
		case 27:
			send(228, customManager.getCurBookAllTopicJsonInPackFromServer());
			break;
		case 54:
			send(422, customManager.getWordRadioExampleRecordMapFromserver(allNeedWordRadioJsonCardId, strAccessToken));
			break;
		case 55:
			loadReviewGroup(customManager);
			break;
		case 56:
			loadWordFriendGroup(customManager);
			break;
		case 2: {
			ArrayList<BookInformationRecord> books = new ArrayList<BookInformationRecord>();
			customManager.getBooklistFromserver(books, iSelectBookId);
			send(360, books);
			break;
		}
		case 28:
			send(233, customManager.getAllBookInfoFromserver());
			break;
		case 57:
			// the user's feedback on a problem (its topic id given as the product id)
			customManager.postUseFeedbackTextToServer1(iProductId, strFeedBackText, strTypeText);
			break;
		case 3:
			if (VeldetroApplication.getInstance().getTopicDoEXampleDBManager() != null) {
				VeldetroApplication.getInstance().getTopicDoEXampleDBManager().addBookResourceInfoList(bookArrayList);
			}
			break;
		case 6:
			if (userInfoRecord != null && VeldetroApplication.getInstance().getUserDBManager() != null) {
				VeldetroApplication.getInstance().getUserDBManager().setUserLoginParam(userInfoRecord.getStrUser(),
						userInfoRecord.getStrSession(), userInfoRecord.getiLoginType(), userInfoRecord.getStrPassword(),
						userInfoRecord.getStrprofile_image_url(), userInfoRecord.getiSex());
			}
			break;
		case 12:
			if (userInfoRecord != null) {
				send(367, customManager.login(userInfoRecord.getStrUser(), userInfoRecord.getStrPassword(),
						VeldetroApplication.getInstance().getmDeviceID()));
			}
			break;
		case 68:
			send(368, customManager.tryUserInServer(VeldetroApplication.getInstance().getmDeviceID()));
			break;
		case 69:
			if (userInfoRecord != null) {
				send(367, customManager.loginTryUse(userInfoRecord.getStrUser(), userInfoRecord.getStrPassword(),
						VeldetroApplication.getInstance().getmDeviceID()));
			}
			break;
		case 15:
			if (weiboUserInfoRecord != null) {
				send(369, customManager.weiboFirstlogin(weiboUserInfoRecord,
						VeldetroApplication.getInstance().getmDeviceID(), weiboUserInfoRecord.getiLoginType()));
			}
			break;
		case 14:
			if (userInfoRecord != null) {
				send(368, customManager.register(userInfoRecord.getStrUser(), userInfoRecord.getStrPassword()));
			}
			break;
		case 70:
			if (userInfoRecord != null) {
				send(368, customManager.emailbangding(userInfoRecord.getStrUser(), userInfoRecord.getStrPassword(),
						VeldetroApplication.getInstance().getUserInfoSession()));
			}
			break;
		case 71:
			send(368, customManager.modifyUserSexInfo(iModifySex, VeldetroApplication.getInstance().getUserInfoSession()));
			break;
		case 16: {
			ResultJsonRecord result = customManager.postsetSelectBookToServer(iSelectBookId, end_time);
			if (result != null && result.isbUsccess()) {
				send(101, null);
			} else {
				send(102, result != null ? result.getStrMessage() : "网络出现异常，请稍后再试");
			}
			break;
		}
		case 31:
			send(254, customManager.postDeleteSelectBook(iDeleteBookLevelId));
			break;
		case 43:
			send(254, customManager.postResetSelectBook(iDeleteBookLevelId));
			break;
		case 32: {
			ArrayList<AdOrWisdomRecord> commodities = customManager.getCommodityAdOrWisdomInfoFromserver();
			if (commodities != null) {
				VeldetroApplication.getInstance().setCommodityAdOrWisdomRecordList(commodities);
			}
			send(260, commodities);
			break;
		}
		case 49:
			customManager.postUseSetEveryTimeAlarmStatusToServer1(bSetEveryNoticeOpen, strEveryNoticeTime);
			break;
		case 51:
			if (VeldetroApplication.getInstance().getTopicEveryNoticeDBManager() != null) {
				send(408, VeldetroApplication.getInstance().getTopicEveryNoticeDBManager()
						.getAllLocalHistoryDisplayNoticeTips());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The word friends' review group, handed on as the group task hands on its group: the words
	 * whose records the device holds go into the group, the others' records and files are
	 * downloaded (each word joins the group as it arrives, 302); then 376, or 354 when the mobile
	 * network is to be asked about first; 391 when the user has none to review yet.
	 */
	private void loadWordFriendGroup(CustomManager customManager) {
		ArrayList<OneProblemInfoRecord> group = new ArrayList<OneProblemInfoRecord>();
		if (!customManager.getOneGroupWorFriendExampleRecordFromserver(group) || group.isEmpty()) {
			send(391, null);
			return;
		}
		boolean bSuccess = VeldetroApplication.getInstance().produceDownloadListFromOneGroupProbelmRecordList2(group,
				ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList());
		ExamPatternManager.getInstance().getNextGroupProblemInfoRecordArrayList().addAll(group);
		send(bSuccess ? 376 : 354, null);
	}

	/**
	 * The word radio's review group: its cards' records from the radio database, else from the
	 * server, into the group (302); 391 when the user has no card to review yet.
	 */
	private void loadReviewGroup(CustomManager customManager) {
		VeldetroApplication app = VeldetroApplication.getInstance();
		ArrayList<OneProblemInfoRecord> group = new ArrayList<OneProblemInfoRecord>();
		customManager.getOneGroupWordRadioExampleRecordFromserver(group);
		ArrayList<Integer> missing = new ArrayList<Integer>();
		for (OneProblemInfoRecord record : group) {
			record.setExampleRecord(app.getWordRadioExampleRecordFromSql(record.getTopic_id()));
			if (record.getExampleRecord() == null) {
				missing.add(record.getTopic_id());
			}
		}
		HashMap<Integer, ExampleRecord> fetched = customManager.getWordRadioExampleRecordMapFromserver(missing,
				app.getUserInfoSession());
		ArrayList<OneProblemInfoRecord> ready = new ArrayList<OneProblemInfoRecord>();
		for (OneProblemInfoRecord record : group) {
			if (record.getExampleRecord() == null) {
				record.setExampleRecord(fetched.get(record.getTopic_id()));
			}
			if (record.getExampleRecord() != null) {
				record.setbDataNeedUpdate(false);
				ready.add(record);
			}
		}
		if (ready.isEmpty()) {
			send(391, null);
			return;
		}
		ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().clear();
		ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().addAll(ready);
		send(302, null);
	}

	/**
	 * Keeps what the offline study of the book needs in the topic problem database: its road map
	 * (60 a newer version, 67 the whole map as rows) and its learned words (61 as of lgUpdateTime,
	 * 63 as rows).
	 */
	private void keepOffLineData(CustomManager customManager) {
		VeldetroApplication app = VeldetroApplication.getInstance();
		DBHelper problems = app.getTopicProblemDBManager();
		boolean bRoadMap = iType == 60 || iType == 67;
		String strResult = bRoadMap ? customManager.getAllRoadMapFromserverForOffLine()
				: iType == 61 ? customManager.getAllLearnWordIdListRecordFromserverForOffLineWithTime()
				: customManager.getAllLearnWordIdListRecordFromserverForOffLine();
		if (TextUtils.isEmpty(strResult) || problems == null) {
			if (iType == 60 || iType == 61) {
				send(464, null);
			}
			return;
		}
		if (iType == 60) {
			problems.addCurBookRoadMap(iSelectBookId, strResult);
			problems.UpdateOffLineRoadMapVersion(iSelectBookId, strlgUpdateTime);
			send(457, null);
		} else if (iType == 61) {
			problems.addCurBookAllLearnWordTopicid(iSelectBookId, strResult);
			problems.UpdateOffLineSyncState(iSelectBookId, lgUpdateTime);
			// the local strategy reads the words just kept until 63 writes them as rows
			app.setbFirstGetAllLearnWordIdInsertToSql(true);
			send(458, null);
		} else if (iType == 63) {
			if (problems.addCurBookAllLearnWordProblemToSql2(app.getiBookSelectId(), strResult)) {
				app.setbFirstGetAllLearnWordIdInsertToSql(false);
			}
		} else {
			ArrayList<Problem> roadMap = new ArrayList<Problem>();
			JsonParseUtil.parserAllRoadMapInfo(strResult, roadMap);
			if (roadMap.size() > 0 && problems.addCurBookAllWordRoadMapToSql2(app.getiBookSelectId(), roadMap)) {
				problems.UpdateOffLineRoadMapSaveState(app.getiBookSelectId(), 1);
				app.setbCurBookRodMapIsInSql(true);
			}
		}
	}

	/** Posts the book's offline answers when there are more than iOffLinePostMinRecordCount; true when none are left unsent. */
	private boolean postOffLineRecords(CustomManager customManager) {
		DBHelper problems = VeldetroApplication.getInstance().getTopicProblemDBManager();
		if (problems == null) {
			return false;
		}
		ArrayList<Problem> records = problems.getNeedSyncOfflineProblemList(iSelectBookId,
				problems.getAllOfflineStudyCount(iSelectBookId));
		if (records.size() <= iOffLinePostMinRecordCount) {
			return true;
		}
		LoginResultJsonRecord result = customManager.postDoExampleOffLineDoRecordToServer(records);
		if (result == null || !result.isbUsccess()) {
			return false;
		}
		problems.clearNeedSyncOfflineProblemList(iSelectBookId, records);
		return true;
	}

	private void send(int what, Object obj) {
		if (handler != null) {
			Message message = handler.obtainMessage(what, obj);
			handler.sendMessage(message);
		}
	}
}
