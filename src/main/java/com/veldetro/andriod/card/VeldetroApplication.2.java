package com.veldetro.andriod.card;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;
import com.veldetro.andriod.card.data.AdOrWisdomRecord;
import com.veldetro.andriod.card.data.AlipayRecord;
import com.veldetro.andriod.card.data.BookInformationRecord;
import com.veldetro.andriod.card.data.ComboTipsRecord;
import com.veldetro.andriod.card.data.SeniorProductGroupInfoRecord;
import com.veldetro.andriod.card.data.SeniorProductListRecord;
import com.veldetro.andriod.card.data.UserExampleRecord;
import com.veldetro.andriod.card.download.DownloadManager;
import com.veldetro.andriod.card.download.DownloadObserver;
import com.veldetro.andriod.card.media.PlayerEngineListener;
import java.util.ArrayList;

@SuppressLint({ "HandlerLeak", "HandlerLeak", "UseSparseArrays", "DefaultLocale", "NewApi" })
public class VeldetroApplication extends Application implements
		DownloadObserver, PlayerEngineListener {
	private DownloadManager mAllWordsDownloadManager;
	private DownloadManager mNewAllWordsDownloadManager;
	private DownloadManager mAllCiyubianWordsDownloadManager;
	private DownloadManager mWordRadioDownloadManager;
	private DownloadManager mWordAllRadioDownloadManager;
	private DownloadManager mWordAllRadioUpdateDownloadManager;
	private DownloadManager mAllUnzipFileManager;

	private UserExampleRecord userExampleRecord;
	private String strShowDay;
	private boolean bFirstDownloadFinish = false;
	private boolean bWaitFirstDownload = false;
	private boolean bPreExampleIsWiki = false;
	private boolean bNeedGetBookDescription = true;
	private ArrayList<SeniorProductListRecord> seniorProductListRecordList = new ArrayList<SeniorProductListRecord>();
	// Starts as null, unlike the product list above, so callers must handle a null return until it
	// is set.
	private ArrayList<SeniorProductGroupInfoRecord> SeniorProductGroupInfoRecordList = null;
	private ArrayList<BookInformationRecord> AllBookInfoList = new ArrayList<BookInformationRecord>();
	private ArrayList<BookInformationRecord> AllSelectBookInfoList = new ArrayList<BookInformationRecord>();

	private boolean bScrollEventMove = true;
	private ComboTipsRecord comboTipsRecord = null;
	private int iAuthCountId = 0;
	private int iDakaId = 0;
	private int iContinueComboCount = 0;
	private int iTodayMaxComboCount = 0;
	private String mDeviceID = "";
	private boolean bDisplayCombo = true;
	private String strlast_updated_at_of_all_books = "";
	private String strlast_updated_at_of_info = "";
	private String strlast_updated_at_of_combo_tips_info = "";
	private String strlast_updated_at_of_notice_info = "";
	private boolean bNoInternetUse = false;
	private boolean bStudyOrReviewing = false;
	private boolean bNewUser = false;
	private ArrayList<AdOrWisdomRecord> adOrWisdomRecordList = null;
	private ArrayList<AdOrWisdomRecord> commodityAdOrWisdomRecordList = null;
	private ArrayList<AlipayRecord> aliPayArrayList = null;
	private String strChargeTips = "";
	// Index into adOrWisdomRecordList for the rotation in getCurDisplayAdWisdomRecord; it may
	// point past the end after the list is replaced.
	private int iCurAdWisdonIndex = 0;
	// Number of showings of the current rotation record so far, compared against its
	// iShowPanCount.
	private int iHaveShowCount = 0;
	// These flags reset only when the process restarts; they cap the reading of the image-module
	// counters at once per launch.
	public boolean bDisplayImageModuleDoTips = false;
	public boolean bDisplayImageModuleCheckWord = false;
	public boolean bDisplayImageModulePlayWord = false;
	public boolean bDisplayImageModuleMoreWord = false;
	public boolean bSelectGetMoreOldWord = false;

	public boolean isbPreExampleIsWiki() {
		return bPreExampleIsWiki;
	}

	public void setbPreExampleIsWiki(boolean bPreExampleIsWiki) {
		this.bPreExampleIsWiki = bPreExampleIsWiki;
	}

	public boolean isbNeedGetBookDescription() {
		return bNeedGetBookDescription;
	}

	public void setbNeedGetBookDescription(boolean bNeedGetBookDescription) {
		this.bNeedGetBookDescription = bNeedGetBookDescription;
	}

	public ArrayList<SeniorProductGroupInfoRecord> getSeniorProductGroupInfoRecordList() {
		return SeniorProductGroupInfoRecordList;
	}

	public void setSeniorProductGroupInfoRecordList(
			ArrayList<SeniorProductGroupInfoRecord> seniorProductGroupInfoRecordList) {
		SeniorProductGroupInfoRecordList = seniorProductGroupInfoRecordList;
	}

	public ArrayList<SeniorProductListRecord> getSeniorProductListRecordList() {
		return seniorProductListRecordList;
	}

	// A null argument is ignored. Otherwise the contents are copied into the list this class
	// already holds, so references obtained earlier from the getter stay current.
	public void setSeniorProductListRecordList(
			ArrayList<SeniorProductListRecord> seniorProductListRecordList1) {
		if (seniorProductListRecordList1 != null) {
			seniorProductListRecordList.clear();
			seniorProductListRecordList.addAll(seniorProductListRecordList1);
		}
	}

	public ArrayList<BookInformationRecord> getAllSelectBookInfoList() {
		return AllSelectBookInfoList;
	}

	// Replaces the list reference; callers still holding the previous list will not see later
	// changes.
	public void setAllSelectBookInfoList(
			ArrayList<BookInformationRecord> allSelectBookInfoList) {
		AllSelectBookInfoList = allSelectBookInfoList;
	}

	public ArrayList<BookInformationRecord> getAllBookInfoList() {
		return AllBookInfoList;
	}

	// Replaces the list reference; lists obtained earlier from the getter are not updated.
	public void setAllBookInfoList(ArrayList<BookInformationRecord> allBookInfoList) {
		AllBookInfoList = allBookInfoList;
	}

	public ComboTipsRecord getComboTipsRecord() {
		return comboTipsRecord;
	}

	public void setComboTipsRecord(ComboTipsRecord comboTipsRecord) {
		this.comboTipsRecord = comboTipsRecord;
	}

	public String getmDeviceID() {
		return mDeviceID;
	}

	public void setmDeviceID(String mDeviceID) {
		this.mDeviceID = mDeviceID;
	}

	public int getiTodayMaxComboCount() {
		return iTodayMaxComboCount;
	}

	public void setiTodayMaxComboCount(int iTodayMaxComboCount) {
		this.iTodayMaxComboCount = iTodayMaxComboCount;
	}

	public int getiContinueComboCount() {
		return iContinueComboCount;
	}

	// The daily maximum is only ever raised here, never lowered. For example, a maximum of 5 with
	// 7 stores 7; with 3 it stays 5.
	public void setiContinueComboCount(int iContinueComboCount) {
		this.iContinueComboCount = iContinueComboCount;
		if (iContinueComboCount > iTodayMaxComboCount) {
			iTodayMaxComboCount = iContinueComboCount;
		}
	}

	public boolean isbDisplayCombo() {
		return bDisplayCombo;
	}

	public void setbDisplayCombo(boolean bDisplayCombo) {
		this.bDisplayCombo = bDisplayCombo;
	}

	public int getiDakaId() {
		return iDakaId;
	}

	public void setiDakaId(int iDakaId) {
		this.iDakaId = iDakaId;
	}

	public int getiAuthCountId() {
		return iAuthCountId;
	}

	public void setiAuthCountId(int iAuthCountId) {
		this.iAuthCountId = iAuthCountId;
	}

	public String getStrlast_updated_at_of_notice_info() {
		return strlast_updated_at_of_notice_info;
	}

	public void setStrlast_updated_at_of_notice_info(
			String strlast_updated_at_of_notice_info) {
		this.strlast_updated_at_of_notice_info = strlast_updated_at_of_notice_info;
	}

	public String getStrlast_updated_at_of_combo_tips_info() {
		return strlast_updated_at_of_combo_tips_info;
	}

	public void setStrlast_updated_at_of_combo_tips_info(
			String strlast_updated_at_of_combo_tips_info) {
		this.strlast_updated_at_of_combo_tips_info = strlast_updated_at_of_combo_tips_info;
	}

	public String getStrlast_updated_at_of_info() {
		return strlast_updated_at_of_info;
	}

	public void setStrlast_updated_at_of_info(String strlast_updated_at_of_info) {
		this.strlast_updated_at_of_info = strlast_updated_at_of_info;
	}

	public boolean isbStudyOrReviewing() {
		return bStudyOrReviewing;
	}

	public void setbStudyOrReviewing(boolean bStudyOrReviewing) {
		this.bStudyOrReviewing = bStudyOrReviewing;
	}

	public boolean isbNoInternetUse() {
		return bNoInternetUse;
	}

	public void setbNoInternetUse(boolean bNoInternetUse) {
		this.bNoInternetUse = bNoInternetUse;
	}

	public String getStrlast_updated_at_of_all_books() {
		return strlast_updated_at_of_all_books;
	}

	public void setStrlast_updated_at_of_all_books(
			String strlast_updated_at_of_all_books) {
		this.strlast_updated_at_of_all_books = strlast_updated_at_of_all_books;
	}

	public boolean isbScrollEventMove() {
		return bScrollEventMove;
	}

	public void setbScrollEventMove(boolean bScrollEventMove) {
		this.bScrollEventMove = bScrollEventMove;
	}

	public boolean isbWaitFirstDownload() {
		return bWaitFirstDownload;
	}

	public void setbWaitFirstDownload(boolean bWaitFirstDownload) {
		this.bWaitFirstDownload = bWaitFirstDownload;
	}

	public boolean isbFirstDownloadFinish() {
		return bFirstDownloadFinish;
	}

	public void setbFirstDownloadFinish(boolean bFirstDownloadFinish) {
		this.bFirstDownloadFinish = bFirstDownloadFinish;
	}

	public String getStrShowDay() {
		return strShowDay;
	}

	public void setStrShowDay(String strShowDay) {
		this.strShowDay = strShowDay;
	}

	public DownloadManager getmAllUnzipFileManager() {
		return mAllUnzipFileManager;
	}

	public void setmAllUnzipFileManager(DownloadManager mAllUnzipFileManager) {
		this.mAllUnzipFileManager = mAllUnzipFileManager;
	}

	public DownloadManager getmWordAllRadioUpdateDownloadManager() {
		return mWordAllRadioUpdateDownloadManager;
	}

	public void setmWordAllRadioUpdateDownloadManager(
			DownloadManager mWordAllRadioUpdateDownloadManager) {
		this.mWordAllRadioUpdateDownloadManager = mWordAllRadioUpdateDownloadManager;
	}

	public DownloadManager getmWordAllRadioDownloadManager() {
		return mWordAllRadioDownloadManager;
	}

	public void setmWordAllRadioDownloadManager(
			DownloadManager mWordAllRadioDownloadManager) {
		this.mWordAllRadioDownloadManager = mWordAllRadioDownloadManager;
	}

	public DownloadManager getmWordRadioDownloadManager() {
		return mWordRadioDownloadManager;
	}

	public void setmWordRadioDownloadManager(
			DownloadManager mWordRadioDownloadManager) {
		this.mWordRadioDownloadManager = mWordRadioDownloadManager;
	}

	public DownloadManager getmNewAllWordsDownloadManager() {
		return mNewAllWordsDownloadManager;
	}

	public void setmNewAllWordsDownloadManager(
			DownloadManager mNewAllWordsDownloadManager) {
		this.mNewAllWordsDownloadManager = mNewAllWordsDownloadManager;
	}

	public DownloadManager getmAllCiyubianWordsDownloadManager() {
		return mAllCiyubianWordsDownloadManager;
	}

	public void setmAllCiyubianWordsDownloadManager(
			DownloadManager mAllCiyubianWordsDownloadManager) {
		this.mAllCiyubianWordsDownloadManager = mAllCiyubianWordsDownloadManager;
	}

	public DownloadManager getmAllWordsDownloadManager() {
		return mAllWordsDownloadManager;
	}

	public boolean isbNewUser() {
		return bNewUser;
	}

	public void setbNewUser(boolean bNewUser) {
		this.bNewUser = bNewUser;
	}

	public String getStrChargeTips() {
		return strChargeTips;
	}

	public void setStrChargeTips(String strChargeTips) {
		this.strChargeTips = strChargeTips;
	}

	public ArrayList<AlipayRecord> getAliPayArrayList() {
		return aliPayArrayList;
	}

	public void setAliPayArrayList(ArrayList<AlipayRecord> aliPayArrayList) {
		this.aliPayArrayList = aliPayArrayList;
	}

	public ArrayList<AdOrWisdomRecord> getCommodityAdOrWisdomRecordList() {
		return commodityAdOrWisdomRecordList;
	}

	public void setCommodityAdOrWisdomRecordList(
			ArrayList<AdOrWisdomRecord> commodityAdOrWisdomRecordList) {
		this.commodityAdOrWisdomRecordList = commodityAdOrWisdomRecordList;
	}

	public int getiCurAdWisdonIndex() {
		return iCurAdWisdonIndex;
	}

	public void setiCurAdWisdonIndex(int iCurAdWisdonIndex) {
		this.iCurAdWisdonIndex = iCurAdWisdonIndex;
	}

	public ArrayList<AdOrWisdomRecord> getAdOrWisdomRecordList() {
		return adOrWisdomRecordList;
	}

	public int getiHaveShowCount() {
		return iHaveShowCount;
	}

	public void setiHaveShowCount(int iHaveShowCount) {
		this.iHaveShowCount = iHaveShowCount;
	}

	// Returns the record to display now, or null when the list is null or empty. With bNext false
	// it only reads, apart from wrapping an out-of-range index back to 0. With bNext true it also
	// advances the rotation: an image-module record for strImageMoudle takes priority, otherwise
	// the current record is shown iShowPanCount times before moving on.
	public AdOrWisdomRecord getCurDisplayAdWisdomRecord(boolean bNext,String strImageMoudle){
		AdOrWisdomRecord adOrWisdomRecord = null;
		if (adOrWisdomRecordList != null && adOrWisdomRecordList.size() > 0) {
			// The list can be replaced through setAdOrWisdomRecordList, so a stored index may no
			// longer fit; wrap to the head rather than fail.
			if (iCurAdWisdonIndex >= adOrWisdomRecordList.size()) {
				iCurAdWisdonIndex = 0;
			}
			if (iCurAdWisdonIndex >= 0
					&& iCurAdWisdonIndex < adOrWisdomRecordList.size()) {
				// 有效
				adOrWisdomRecord = adOrWisdomRecordList.get(iCurAdWisdonIndex);
				if (bNext) {
					boolean bNewAdWisdom = false;
					// This call has side effects: it may read and bump the persisted per-module
					// counter, so it must run only on the bNext path.
					AdOrWisdomRecord adOrWisdomRecord1 = getImageModuleWisdomRecord(strImageMoudle);
					if (adOrWisdomRecord1 == null) {
						// This local copy shadows the field of the same name; the field changes
						// only through setiHaveShowCount.
						int iHaveShowCount = getiHaveShowCount();
						iHaveShowCount++;
						// Worked example: iShowPanCount 3 and iHaveShowCount 3 gives 4 > 3, so the
						// index advances; otherwise the count is stored and the same record is
						// returned again.
						if (iHaveShowCount > adOrWisdomRecord.getiShowPanCount()) {
							iCurAdWisdonIndex++;
							if (iCurAdWisdonIndex >= adOrWisdomRecordList.size()) {
								iCurAdWisdonIndex = 0;
							}
							bNewAdWisdom = true;
							// Set to 1, not 0, because the record chosen below is being shown now,
							// and that showing counts toward its own iShowPanCount.
							setiHaveShowCount(1);
						} else {
							setiHaveShowCount(iHaveShowCount);
						}
					}else if(adOrWisdomRecord1.isbJumpDisplay()==false){
						adOrWisdomRecord=adOrWisdomRecord1;
						// The image-module record takes this slot without moving the index, and
						// the count restarts at 0.
						setiHaveShowCount(0);
					}
					if (bNewAdWisdom) {
						boolean bGetDataSuccess = false;
						// Eligible records have a positive iShowPanCount, are not marked jump and
						// have no image module; image-module records are served only through
						// getImageModuleWisdomRecord. The search runs from the new index to the
						// end first.
						for (int i = iCurAdWisdonIndex; i < adOrWisdomRecordList
								.size(); i++) {
							AdOrWisdomRecord adOrWisdomRecordNew = adOrWisdomRecordList
									.get(i);
							if (adOrWisdomRecordNew.getiShowPanCount() > 0
									&& adOrWisdomRecordNew.isbJumpDisplay() == false
									&& TextUtils.isEmpty(adOrWisdomRecordNew.getImage_module()) ) {
								iCurAdWisdonIndex = i;
								bGetDataSuccess = true;
								adOrWisdomRecord = adOrWisdomRecordNew;
								break;
							}
						}
						// Second pass from the head gives wrap-around. If nothing qualifies, the
						// index ends at 0 and the record read before advancing is returned.
						if (bGetDataSuccess == false) {
							iCurAdWisdonIndex = 0;
							for (int i = iCurAdWisdonIndex; i < adOrWisdomRecordList
									.size(); i++) {
								AdOrWisdomRecord adOrWisdomRecordNew = adOrWisdomRecordList
										.get(i);
								if (adOrWisdomRecordNew.getiShowPanCount() > 0
										&& adOrWisdomRecordNew
												.isbJumpDisplay() == false
										&& TextUtils.isEmpty(adOrWisdomRecordNew.getImage_module())) {
									iCurAdWisdonIndex = i;
									bGetDataSuccess = true;
									adOrWisdomRecord = adOrWisdomRecordNew;
									break;
								}
							}
						}
						if (bGetDataSuccess) {
							// 展示新的
							if (adOrWisdomRecord.getIclick_times_to_hide() > 0) {
								int iDisplayCount = adOrWisdomRecord
										.getiDisplayCount();
								iDisplayCount++;
								adOrWisdomRecord.setiDisplayCount(iDisplayCount);
								// The record is retired only when the display count is exactly
								// equal to iMaxShowTimes; it is then marked jump, and later
								// searches skip it.
								if (adOrWisdomRecord.getiDisplayCount() == adOrWisdomRecord
										.getiMaxShowTimes()) {
									recordCurAdOrWisdomJumpInfo(
											adOrWisdomRecord.getStrLoadingId(),
											2,
											adOrWisdomRecord.getiClickCount(),
											adOrWisdomRecord.getiDisplayCount(),
											1);
									adOrWisdomRecord.setbJumpDisplay(true);
								} else if (adOrWisdomRecord
										.isbJumpDisplay() == false) {
									// A showing below the limit is reported with a final argument
									// of 0; the retiring showing above passes 1.
									recordCurAdOrWisdomJumpInfo(
											adOrWisdomRecord.getStrLoadingId(),
											2,
											adOrWisdomRecord.getiClickCount(),
											adOrWisdomRecord.getiDisplayCount(),
											0);
								}
							}
						}
					}
				}
			}
		}
		return adOrWisdomRecord;
	}

	// Marks only the first record whose loading id matches. When strLoadingId is non-empty,
	// adOrWisdomRecordList must already be set, because it is iterated without a null check.
	public void jumpCurAdOrWisdomRecord(String strLoadingId){
		if (TextUtils.isEmpty(strLoadingId) == false) {
			for (int i = 0; i < adOrWisdomRecordList.size(); i++) {
				AdOrWisdomRecord adOrWisdomRecordNew = adOrWisdomRecordList
						.get(i);
				if (adOrWisdomRecordNew.getStrLoadingId().equals(strLoadingId)) {
					adOrWisdomRecordNew.setbJumpDisplay(true);
					break;
				}
			}
		}
	}

	// Returns the first record without an ad, or null when there is none or the list is null or
	// empty.
	public AdOrWisdomRecord getWisdomRecord() {
		AdOrWisdomRecord adOrWisdomRecord = null;
		if (adOrWisdomRecordList != null && adOrWisdomRecordList.size() > 0) {

			for (AdOrWisdomRecord record : adOrWisdomRecordList) {
				if (record.isbHaveAd() == false) {
					adOrWisdomRecord = record;
					break;
				}
			}
		}
		return adOrWisdomRecord;
	}

	public boolean isbSelectGetMoreOldWord() {
		return bSelectGetMoreOldWord;
	}

	public void setbSelectGetMoreOldWord(boolean bSelectGetMoreOldWord) {
		this.bSelectGetMoreOldWord = bSelectGetMoreOldWord;
	}

	// Returns the persisted counter for a known module, but only on the first call per module
	// while the process lives; the public flags record that call. Any later call, or an unknown
	// module name, returns -1. strImageModule must not be null.
	public int getImageModuleRepeateCount(String strImageModule) {
		int iRepeateCount = -1;
		if (strImageModule.equals("module_do_word")) {
			if (bDisplayImageModuleDoTips == false) {
				// 并且尚未展示过
				bDisplayImageModuleDoTips = true;
				SharedPreferences settings = getSharedPreferences("MyPrefsFile",
						MODE_PRIVATE);
				iRepeateCount = settings.getInt(
						"setting_image_module_do_tips_count", 0);
			}
		} else if (strImageModule.equals("module_check_word")) {
			if (bDisplayImageModuleCheckWord == false) {
				// 并且尚未展示过
				bDisplayImageModuleCheckWord = true;
				SharedPreferences settings = getSharedPreferences("MyPrefsFile",
						MODE_PRIVATE);
				iRepeateCount = settings.getInt(
						"setting_image_module_check_word_count", 0);
			}
		} else if (strImageModule.equals("module_check_play_word")) {
			if (bDisplayImageModulePlayWord == false) {
				// 并且尚未展示过
				bDisplayImageModulePlayWord = true;
				SharedPreferences settings = getSharedPreferences("MyPrefsFile",
						MODE_PRIVATE);
				iRepeateCount = settings.getInt(
						"setting_image_module_play_word_count", 0);
			}
		} else if (strImageModule.equals("module_check_more_word")) {
			if (bDisplayImageModuleMoreWord == false) {
				// 并且尚未展示过
				bDisplayImageModuleMoreWord = true;
				SharedPreferences settings = getSharedPreferences("MyPrefsFile",
						MODE_PRIVATE);
				iRepeateCount = settings.getInt(
						"setting_image_module_more_word_count", 0);
			}
		}
		return iRepeateCount;
	}

	// Stores iRepeateCount + 1, so passing the value just read advances the counter by one, for
	// example 0 to 1. commit() writes synchronously. An unknown module name writes nothing.
	public void setImageModuleRepeateCountAdd(String strImageModule,
			int iRepeateCount) {
		if (strImageModule.equals("module_do_word")) {
			SharedPreferences settings = getSharedPreferences("MyPrefsFile",
					MODE_PRIVATE);
			SharedPreferences.Editor edit = settings.edit();
			edit.putInt("setting_image_module_do_tips_count", iRepeateCount + 1);
			edit.commit();
		} else if (strImageModule.equals("module_check_word")) {
			SharedPreferences settings = getSharedPreferences("MyPrefsFile",
					MODE_PRIVATE);
			SharedPreferences.Editor edit = settings.edit();
			edit.putInt("setting_image_module_check_word_count",
					iRepeateCount + 1);
			edit.commit();
		} else if (strImageModule.equals("module_check_play_word")) {
			SharedPreferences settings = getSharedPreferences("MyPrefsFile",
					MODE_PRIVATE);
			SharedPreferences.Editor edit = settings.edit();
			edit.putInt("setting_image_module_play_word_count",
					iRepeateCount + 1);
			edit.commit();
		} else if (strImageModule.equals("module_check_more_word")) {
			SharedPreferences settings = getSharedPreferences("MyPrefsFile",
					MODE_PRIVATE);
			SharedPreferences.Editor edit = settings.edit();
			edit.putInt("setting_image_module_more_word_count",
					iRepeateCount + 1);
			edit.commit();
		}
	}

	// Only the first record whose image_module matches is considered, even if it is not shown.
	// Returns null when that record has a non-positive iShowPanCount or when this launch does not
	// fall on its interval.
	public AdOrWisdomRecord getImageModuleWisdomRecord(String strImageModule) {
		AdOrWisdomRecord retAdOrWisdomRecord = null;
		if (adOrWisdomRecordList != null && adOrWisdomRecordList.size() > 0) {
			for (AdOrWisdomRecord adOrWisdomRecordNew : adOrWisdomRecordList) {
				// only the first record of this image module is considered
				if (TextUtils.isEmpty(adOrWisdomRecordNew.getImage_module()) == false
						&& adOrWisdomRecordNew.getImage_module().equals(
								strImageModule)) {
					if (adOrWisdomRecordNew.getiShowPanCount() > 0) {
						// 明确是每次都展示
						if (adOrWisdomRecordNew.getShow_interval() == 0) {
							retAdOrWisdomRecord = adOrWisdomRecordNew;
							break;
						}
						// Returns -1 after the first call in this process, so the counter advances
						// at most once per launch per module. Later calls within the same launch
						// return null.
						int iRepeateCount = getImageModuleRepeateCount(strImageModule);
						if (iRepeateCount >= 0) {
							// 明确需要展示
							if ((iRepeateCount % adOrWisdomRecordNew
									.getShow_interval()) == 0) {
								retAdOrWisdomRecord = adOrWisdomRecordNew;
							}
							setImageModuleRepeateCountAdd(strImageModule,
									iRepeateCount);
						}
					}
					break;
				}
			}
		}
		return retAdOrWisdomRecord;
	}

	public void setAdOrWisdomRecordList(
			ArrayList<AdOrWisdomRecord> adOrWisdomRecordList) {
		this.adOrWisdomRecordList = adOrWisdomRecordList;
	}
	public UserExampleRecord getUserExampleRecord() {
		return userExampleRecord;
	}

}
