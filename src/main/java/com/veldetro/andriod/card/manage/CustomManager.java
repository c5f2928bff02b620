package com.veldetro.andriod.card.manage;

import android.text.TextUtils;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.LoginResultJsonRecord;
import com.veldetro.andriod.card.data.SeniorProductGroupInfoRecord;
import com.veldetro.andriod.card.data.SeniorProductListRecord;
import com.veldetro.andriod.card.data.SeniorProductPurchaseRecord;
import com.veldetro.andriod.card.data.UserExampleRecord;
import com.veldetro.andriod.card.util.HttpUploader;
import com.veldetro.andriod.card.util.JsonParseUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Builds the per-user requests to the JSON server. Each one needs the session token from
 * VeldetroApplication. Without a token, a method sends nothing and returns null or false. Only
 * getUserExampleRecordFromserver first tries to fetch the session again.
 */
public class CustomManager {
	
	private static CustomManager customManage = null;
	
	/**
	 * Created on the first call and reused for every later call.
	 */
	public static CustomManager getInstance() {
		if(customManage==null){
			customManage = new CustomManager();
		}
		return customManage;
	}
	
	/**
	 * Fetches the user record as gzip from the main server, then as plain JSON when that gives
	 * nothing. Returns null when no session can be had, on an empty response, or on an exception.
	 */
	public UserExampleRecord getUserExampleRecordFromserver(){
		double dwNowTime1 = System.currentTimeMillis();
		UserExampleRecord info = null;
		String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
		// Epoch seconds go into the URL path, e.g. 1400000000123 ms becomes 1400000000. The int
		// cast holds values only up to 2147483647 seconds.
		int iTime = (int) (dwNowTime1 / 1000d);
		if (!TextUtils.isEmpty(strUserInfoSession)) {
			try {
				String strUrl = VeldetroApplication.getInstance().getStrJsonDnsServer()
						+ "/api/user/" + iTime + "/info.gz?";
				String strToken = "access_token=" + strUserInfoSession;
				// The backup request runs only when this returns an empty result. An exception
				// here jumps to the catch below, so no backup is tried and null is returned.
				String strResult = downloadWithGzip(strUrl + strToken);
				if (!TextUtils.isEmpty(strResult)) {
					info = JsonParseUtil.parserUserInfo(strResult);
				}else {
					strUrl = VeldetroApplication.getInstance().getStrJsonBackupDataDNSServer()
							+ "/api/user/" + iTime + "/info.json?";
					strToken = "access_token=" + strUserInfoSession;
					strResult = download(strUrl + strToken);
					if (!TextUtils.isEmpty(strResult)) {
						info = JsonParseUtil.parserUserInfo(strResult);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else {
			// With no session, the user info is fetched again first. The same two requests are
			// then tried with the new session. If the refresh fails or still leaves no session,
			// null is returned without any request.
			boolean bOK = VeldetroApplication.getInstance()
					.regetUserInfo();
			if (bOK) {
				strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
				if(!TextUtils.isEmpty(strUserInfoSession)){
					try {
						String strUrl = VeldetroApplication.getInstance().getStrJsonDnsServer()
								+ "/api/user/" + iTime + "/info.gz?";
						String strToken = "access_token=" + strUserInfoSession;
						String strResult = downloadWithGzip(strUrl + strToken);
						if (!TextUtils.isEmpty(strResult)) {
							info = JsonParseUtil.parserUserInfo(strResult);
						}else {
							strUrl = VeldetroApplication.getInstance().getStrJsonDnsServer()
									+ "/api/user/" + iTime + "/info.json?";
							strToken = "access_token=" + strUserInfoSession;
							strResult = download(strUrl + strToken);
							if (!TextUtils.isEmpty(strResult)) {
								info = JsonParseUtil.parserUserInfo(strResult);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		// The no-internet flag is cleared only after a record was parsed. A failed call leaves the
		// flag as it was.
		if(info!=null){
			VeldetroApplication.getInstance().setbNoInternetUse(false);
		}
		return info;
	}
	
	/**
	 * The selected book id is sent with both attempts. Returns null when no list could be parsed.
	 */
	public ArrayList<SeniorProductListRecord> getSeniorProductListFromserver(){
		double dwNowTime = System.currentTimeMillis();
		ArrayList<SeniorProductListRecord> infoList = null;
		String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
		
		if (!TextUtils.isEmpty(strUserInfoSession)) {
			try {
				int iBookSelectId = VeldetroApplication.getInstance().getiBookSelectId();
				String strUrl = VeldetroApplication.getInstance().getStrJsonDnsServer()
						+ "/api/premium_products_list.gz?";
				String strToken = "access_token=" + strUserInfoSession;
				String strBook = "&book_id=" + iBookSelectId;
				String strResult = downloadWithGzip(strUrl + strToken + strBook);
				// Only this first attempt needs more than 3 characters, so a short body such as
				// "[]" counts as a miss and the backup server is tried. The backup attempt accepts
				// any non-empty body.
				if (!TextUtils.isEmpty(strResult) && strResult.length()>3) {
					infoList = JsonParseUtil.parserProductListInfo(strResult);
				}else {
					strUrl = VeldetroApplication.getInstance().getStrJsonBackupDataDNSServer()
							+ "/api/premium_products_list.json?";
					strToken = "access_token=" + strUserInfoSession;
					strResult = download(strUrl + strToken + strBook);
					if (!TextUtils.isEmpty(strResult)) {
						infoList = JsonParseUtil.parserProductListInfo(strResult);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
		return infoList;
	}
	
	public SeniorProductPurchaseRecord getSeniorProductPurchaseInfoFromserver(int iProductId){
		double dwNowTime = System.currentTimeMillis();
		SeniorProductPurchaseRecord info = null;
		String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
		
		if (!TextUtils.isEmpty(strUserInfoSession)) {
			try {
				
				String strUrl = VeldetroApplication.getInstance().getStrJsonDnsServer()
						+ "/api/purchase_product_info.gz?";
				String strToken = "access_token=" + strUserInfoSession;
				String strProductId = "&pid=" + iProductId;
				String strResult = downloadWithGzip(strUrl + strToken + strProductId);
				if (!TextUtils.isEmpty(strResult)) {
					info = JsonParseUtil.getSeniorProductPhurchaseUseInfo(
							strResult);
				}else {
					strUrl = VeldetroApplication.getInstance().getStrJsonBackupDataDNSServer()
							+ "/api/purchase_product_info.json?";
					// The access token and pid built for the first attempt are reused unchanged.
					strResult = download(strUrl + strToken + strProductId);
					if (!TextUtils.isEmpty(strResult)) {
						info = JsonParseUtil.getSeniorProductPhurchaseUseInfo(
								strResult);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
		
		return info;
	}
	
	public ArrayList<SeniorProductGroupInfoRecord> getAllShortPhraseGroupInfoFromserver(int iProductId){
		double dwNowTime = System.currentTimeMillis();
		ArrayList<SeniorProductGroupInfoRecord> infoList = null;
		String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
		
		if (!TextUtils.isEmpty(strUserInfoSession)) {
			try {
				
				String strUrl = VeldetroApplication.getInstance().getStrJsonDnsServer()
						+ "/api/get_all_short_phrase_groups.gz?";
				String strToken = "access_token=" + strUserInfoSession;
				String strProductId = "&pid=" + iProductId;
				String strResult = downloadWithGzip(strUrl + strToken + strProductId);
				if (!TextUtils.isEmpty(strResult)) {
					infoList = JsonParseUtil.getSeniorProductGroupInfo(strResult);
				}else {
					strUrl = VeldetroApplication.getInstance().getStrJsonBackupDataDNSServer()
							+ "/api/get_all_short_phrase_groups.json?";
					strResult = download(strUrl + strToken + strProductId);
					if (!TextUtils.isEmpty(strResult)) {
						infoList = JsonParseUtil.getSeniorProductGroupInfo(strResult);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
		return infoList;
	}
	
	/**
	 * The caller's list is passed to the parser along with the status response. Returns false when
	 * there is no session, no response, or an exception.
	 */
	public boolean getAllShortPhraseGroupActiveInfoFromserver(ArrayList<SeniorProductGroupInfoRecord> SeniorProductGroupInfoRecordList, int iProductId){
		double dwNowTime = System.currentTimeMillis();
		boolean bChange = false;
		String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
		
		if (!TextUtils.isEmpty(strUserInfoSession)) {
			try {
				
				String strUrl = VeldetroApplication.getInstance().getStrJsonDnsServer()
						+ "/api/get_short_phrase_group_status.gz?";
				String strToken = "access_token=" + strUserInfoSession;
				String strProductId = "&pid=" + iProductId;
				String strResult = downloadWithGzip(strUrl + strToken + strProductId);
				if (!TextUtils.isEmpty(strResult)) {
					bChange = JsonParseUtil.getSeniorProductGroupActiveInfo(
							SeniorProductGroupInfoRecordList, strResult);
				}else {
					strUrl = VeldetroApplication.getInstance().getStrJsonBackupDataDNSServer()
							+ "/api/get_short_phrase_group_status.json?";
					strResult = download(strUrl + strToken + strProductId);
					if (!TextUtils.isEmpty(strResult)) {
						bChange = JsonParseUtil.getSeniorProductGroupActiveInfo(
								SeniorProductGroupInfoRecordList, strResult);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
		return bChange;
	}
	
	/**
	 * A failed POST leaves the result as "", so null is returned rather than a parsed status.
	 */
	public LoginResultJsonRecord getSeniorProductTryInfoFromserver(int iProductId){
		double dwNowTime = System.currentTimeMillis();
		LoginResultJsonRecord resultJson = null;
		String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
		
		if (!TextUtils.isEmpty(strUserInfoSession)) {
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.clear();
			nameValuePair.add(new BasicNameValuePair("access_token", strUserInfoSession));
			nameValuePair.add(new BasicNameValuePair("pid", iProductId+""));
			
			String strUploadUrl = VeldetroApplication.getInstance().getStrJsonDnsServer()
					+ "/api/try_premium_product.json?";
			String strReslut = "";
			try {
				strReslut = HttpUploader.uploadPostParam(strUploadUrl,
						nameValuePair);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(strReslut)) {
				resultJson = JsonParseUtil.parserResponseStatus(strReslut);
			}
		}
		
		return resultJson;
	}

	/**
	 * Returns null when there is no session, the POST throws, or the reply is empty.
	 */
	public LoginResultJsonRecord postUseSetEveryTimeAlarmStatusToServer1(
			boolean bOpenEveryNotice, String strTime) {
		double dwNowTime1 = System.currentTimeMillis();

		String strUserInfoSession = VeldetroApplication.getInstance()
				.getUserInfoSession();
		List<NameValuePair> nameValuePair = null;
		String strReslut = "";
		LoginResultJsonRecord resultJson = null;
		if (!TextUtils.isEmpty(strUserInfoSession)) {
			nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.clear();
			nameValuePair
					.add(new BasicNameValuePair("access_token", strUserInfoSession));
			// When enabled, the given time is sent. When disabled, strTime is ignored and
			// notify_time is "0".
			if (bOpenEveryNotice) {
				nameValuePair.add(new BasicNameValuePair("status", "1"));
				nameValuePair.add(new BasicNameValuePair("notify_time", strTime));
			} else {
				nameValuePair.add(new BasicNameValuePair("status", "0"));
				nameValuePair.add(new BasicNameValuePair("notify_time", "0"));
			}

			String strUploadUrl = VeldetroApplication.getInstance()
					.getStrJsonDnsServer() + "/api/notify_setting";
			try {
				strReslut = HttpUploader.uploadPostParam(strUploadUrl,
						nameValuePair);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (!TextUtils.isEmpty(strReslut)) {
				resultJson = JsonParseUtil.parserGetMoreWord(strReslut);
			}
		}

		return resultJson;
	}

	public LoginResultJsonRecord postUseFeedbackTextToServer1(int iTopicId,String strText, String strType) {
		double dwNowTime1 = System.currentTimeMillis();
		
		String strUserInfoSession = VeldetroApplication.getInstance()
				.getUserInfoSession();
		List<NameValuePair> nameValuePair = null;
		String strReslut = "";
		LoginResultJsonRecord resultJson = null;
		if (!TextUtils.isEmpty(strUserInfoSession)) {
			nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.clear();
			nameValuePair
					.add(new BasicNameValuePair("access_token", strUserInfoSession));
			// The topic id goes as its decimal string. Type and text are passed through as given.
			nameValuePair.add(new BasicNameValuePair("word_topic_id", iTopicId+""));
			nameValuePair.add(new BasicNameValuePair("comment_type", strType));
			nameValuePair.add(new BasicNameValuePair("comment_content", strText));
			

			String strUploadUrl = VeldetroApplication.getInstance()
					.getStrJsonDnsServer()+ "/api/add_word_comment.json";
			try {
				strReslut = HttpUploader.uploadPostParam(strUploadUrl,
						nameValuePair);
			} catch (Exception e) {
				e.printStackTrace();
			}
		
			if (!TextUtils.isEmpty(strReslut)) {
		
				resultJson = JsonParseUtil.parserGetMoreWord(strReslut);
			}
		}
		
		return resultJson;
	}

	public LoginResultJsonRecord postReactiveFrozenUserToServer1() {
		double dwNowTime1 = System.currentTimeMillis();
		String strUserInfoSession = VeldetroApplication.getInstance()
				.getUserInfoSession();
		List<NameValuePair> nameValuePair = null;
		String strReslut = "";
		LoginResultJsonRecord resultJson = null;

		if (!TextUtils.isEmpty(strUserInfoSession)) {
			nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.clear();
			nameValuePair
					.add(new BasicNameValuePair("access_token",
							strUserInfoSession));
			int iBookId = VeldetroApplication.getInstance()
					.getiBookSelectId();
			// A negative book id leaves current_word_level_id out of the request.
			if (iBookId >= 0) {
				nameValuePair.add(new BasicNameValuePair(
						"current_word_level_id", iBookId + ""));
			}

			String strUploadUrl = VeldetroApplication.getInstance()
					.getStrJsonDnsServer()
					+ "/api/user/reactive_frozen_user";
			try {
				strReslut = HttpUploader.uploadPostParam(strUploadUrl,
						nameValuePair);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(strReslut)) {
				resultJson = JsonParseUtil.parserGetMoreWord(strReslut);
			}
		}
		return resultJson;
	}

	/**
	 * Sends the device id, platform, network type and app version along with the session token.
	 * Returns null on any failure.
	 */
	public LoginResultJsonRecord postLocalUserInfoToServer1() {
		double dwNowTime = System.currentTimeMillis();
		String strUserInfoSession = VeldetroApplication.getInstance()
				.getUserInfoSession();
		List<NameValuePair> nameValuePair = null;
		String strReslut = "";
		LoginResultJsonRecord resultJson = null;

		if (!TextUtils.isEmpty(strUserInfoSession)) {
			nameValuePair = new ArrayList<NameValuePair>();
			int iInternetStatus = VeldetroApplication.getInstance().getiInternetStatus();
			nameValuePair.clear();
			nameValuePair
					.add(new BasicNameValuePair("access_token",
							strUserInfoSession));
			String mDeviceID = VeldetroApplication.getInstance().getmDeviceID();
			nameValuePair.add(new BasicNameValuePair("token", mDeviceID));
			nameValuePair.add(new BasicNameValuePair("device", "android"));
			nameValuePair
					.add(new BasicNameValuePair("download_words_pack", "0"));
			// Only status 1 reports Wi-Fi. Any other status value sends "0".
			if (iInternetStatus == 1) {
				nameValuePair.add(new BasicNameValuePair("is_wifi", "1"));
			} else {
				nameValuePair.add(new BasicNameValuePair("is_wifi", "0"));
			}
			nameValuePair.add(new BasicNameValuePair("app_version", "4.01"));
			String strUploadUrl = VeldetroApplication.getInstance()
					.getStrJsonDnsServer()
					+ "/api/user/save_user_local_info";
			try {
				strReslut = HttpUploader.uploadPostParam(strUploadUrl,
						nameValuePair);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (!TextUtils.isEmpty(strReslut)) {
				resultJson = JsonParseUtil.parserGetMoreWord(strReslut);
			}
		}
		return resultJson;
	}

	public void postUpdateComboData() {
		double dwNowTime = System.currentTimeMillis();

		String strUserInfoSession = VeldetroApplication.getInstance()
				.getUserInfoSession();
		List<NameValuePair> nameValuePair = null;
		if (!TextUtils.isEmpty(strUserInfoSession)) {
			nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.clear();
			int iBookId = VeldetroApplication.getInstance()
					.getiBookSelectId();
			nameValuePair.add(new BasicNameValuePair("access_token", strUserInfoSession));
			nameValuePair.add(new BasicNameValuePair("word_level_id", iBookId+""));
			Date dateToday = new Date();
			// Sent in epoch seconds, e.g. 1500000000123 ms gives "1500000000".
			nameValuePair.add(new BasicNameValuePair("combo_date", dateToday.getTime()/1000+""));
			// A combo count outside 0..9999 is sent as "0", e.g. -1 or 10000 both send "0", while
			// 42 sends "42".
			if (VeldetroApplication.getInstance().getiTodayMaxComboCount() >= 0
					&& VeldetroApplication.getInstance()
							.getiTodayMaxComboCount() < 10000) {
				nameValuePair.add(new BasicNameValuePair("combo", VeldetroApplication.getInstance()
						.getiTodayMaxComboCount()+""));
			}else{
				nameValuePair.add(new BasicNameValuePair("combo", "0"));
			}
			
			String strUploadUrl = VeldetroApplication.getInstance()
					.getStrJsonDnsServer()
					+ "/api/user/update_combo_data";
			try {
				// The response is discarded, so the caller learns nothing of success or failure.
				HttpUploader.uploadPostParam(strUploadUrl,
						nameValuePair);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				System.gc();
			}
		}
	}

	/**
	 * Asks the server to reset the done-score data for one word level. Returns null when there is
	 * no session or no reply.
	 */
	public LoginResultJsonRecord postResetSelectBook(int iBookLevelId) {
		double dwNowTime = System.currentTimeMillis();
		LoginResultJsonRecord resultJson = null;
		String strUserInfoSession = VeldetroApplication.getInstance()
				.getUserInfoSession();
		List<NameValuePair> nameValuePair = null;
		String strReslut = "";
		if (!TextUtils.isEmpty(strUserInfoSession)) {
			nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.clear();
			nameValuePair
					.add(new BasicNameValuePair("access_token", strUserInfoSession));
			nameValuePair.add(new BasicNameValuePair("word_level_id", iBookLevelId+""));
			String strUploadUrl = VeldetroApplication.getInstance()
					.getStrJsonDnsServer() + "/api/user/reset_done_score_data";

			try {
				strReslut = HttpUploader.uploadPostParam(strUploadUrl, nameValuePair);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(strReslut)) {
				resultJson = JsonParseUtil.parserResponseStatus(strReslut);
			}

		}
		return resultJson;
	}

	/**
	 * Same request shape as postResetSelectBook, but against the delete endpoint. Returns null
	 * when there is no session or no reply.
	 */
	public LoginResultJsonRecord postDeleteSelectBook(int iBookLevelId) {
		double dwNowTime = System.currentTimeMillis();
		LoginResultJsonRecord resultJson = null;
		String strUserInfoSession = VeldetroApplication.getInstance()
				.getUserInfoSession();
		List<NameValuePair> nameValuePair = null;
		String strReslut = "";
		if (!TextUtils.isEmpty(strUserInfoSession)) {
			nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.clear();
			nameValuePair
					.add(new BasicNameValuePair("access_token", strUserInfoSession));
			nameValuePair.add(new BasicNameValuePair("word_level_id", iBookLevelId+""));
			String strUploadUrl = VeldetroApplication.getInstance()
					.getStrJsonDnsServer() + "/api/user/delete_done_score_data";

			try {
				strReslut = HttpUploader.uploadPostParam(strUploadUrl,nameValuePair);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(strReslut)) {
				resultJson = JsonParseUtil.parserResponseStatus(strReslut);
			}

		}
		
		return resultJson;
	}
}
