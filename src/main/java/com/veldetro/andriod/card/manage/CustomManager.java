/*
 * Wraps the app's calls to its JSON backend. Each public method reads shared state from the
 * VeldetroApplication singleton, such as the session token, the selected book id, study type and
 * mode, and server addresses. It builds a GET URL or a POST parameter list, sends it, and hands
 * the reply text to a JsonParseUtil parser. Most reads try downloadWithGzip on the main server
 * first and, in many methods, fall back to download on the backup server when that reply is empty;
 * writes go through HttpUploader.uploadPostParam with no fallback. The download helpers return
 * text instead of throwing, and they set or clear the application's socket-timeout flag and
 * counter, which getServerInfoFromServerInHandle reads afterwards.
 * getOneGroupExampleRecordFromserver and getOneGroupWordRadioExampleRecordFromserver can instead
 * build their results from the local problem database, the study strategy and cached example
 * records.
 */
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
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import com.veldetro.andriod.card.data.AdOrWisdomRecord;
import com.veldetro.andriod.card.data.AlipayRecord;
import com.veldetro.andriod.card.data.ComboTipsRecord;
import com.veldetro.andriod.card.data.SentenceWordMeanJsonRecord;
import com.veldetro.andriod.card.data.UserInformationRecord;
import com.veldetro.andriod.card.data.WeiboUserInfoRecord;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;
import org.json.JSONException;
import org.json.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import com.veldetro.andriod.card.data.BookInformationRecord;
import com.veldetro.andriod.card.data.FirstHandPurchaseResultJsonRecord;
import com.veldetro.andriod.card.data.GroupInformationRecord;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import android.util.Log;
import com.cyvofen.client.bean.Problem;
import com.cyvofen.client.bean.ProblemType;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.data.RandomProblemInfoRecord;
import com.veldetro.andriod.card.data.ResultJsonRecord;
import java.util.HashMap;
import org.apache.http.client.ClientProtocolException;
import android.annotation.SuppressLint;
import com.veldetro.andriod.card.data.ExamplePostResultJsonRecord;
import com.veldetro.andriod.card.data.TopicJsonInBookPack;
import java.util.Iterator;
import android.os.Message;
import com.veldetro.andriod.card.data.AlipayResultJsonRecord;
import com.veldetro.andriod.card.data.TaskCompleteResultJsonRecord;
import com.veldetro.andriod.card.data.DakaRecord;
import com.veldetro.andriod.card.data.OffLineDoExampleRecord;

/**
 * Builds the per-user requests to the JSON server. Each one needs the session token from
 * VeldetroApplication. Without a token, a method sends nothing and returns null or false. Only
 * getUserExampleRecordFromserver first tries to fetch the session again.
 */
public class CustomManager {
	
	/**
	 * The single shared instance, created on the first getInstance call. The class keeps no other
	 * fields: everything a request needs (session, book id, servers, study mode) is read from
	 * VeldetroApplication at call time, so results follow whatever that singleton holds at that
	 * moment.
	 */
	private static CustomManager customManage = null;
	
	/**
	 * Returns the shared instance, creating it on first use without any locking. Since the object
	 * carries no state of its own, callers depend only on its methods.
	 */
	public static CustomManager getInstance() {
		if(customManage==null){
			customManage = new CustomManager();
		}
		return customManage;
	}
	
	/**
	 * Fetches the user's profile record. The current time in whole seconds goes into the URL path,
	 * e.g. 1,234,567,890 ms gives iTime 1234567 and the path /api/user/1234567/info.gz, so each
	 * second asks for a different URL. The compressed main-server reply is tried first, and an
	 * empty reply triggers the uncompressed .json variant on the backup server. Returns null when
	 * neither server answers, when parsing throws, or when no session can be obtained.
	 */
	public UserExampleRecord getUserExampleRecordFromserver(){
		double dwNowTime1 = System.currentTimeMillis();
		UserExampleRecord info = null;
		String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
		int iTime = (int) (dwNowTime1 / 1000d);
		// With a session present, the request goes out straight away; otherwise the else branch
		// asks the application for a new session and repeats the same two-server request with it.
		if (!TextUtils.isEmpty(strUserInfoSession)) {
			try {
				String strUrl = VeldetroApplication.getInstance().getStrJsonDnsServer()
						+ "/api/user/" + iTime + "/info.gz?";
				String strToken = "access_token=" + strUserInfoSession;
				String strResult = downloadWithGzip(strUrl + strToken);
				// The download helpers return an empty string on failure, so emptiness is the only
				// signal used to switch to the backup server. A non-empty main reply is never
				// retried on the backup, even if the parser yields null for it.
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
			// regetUserInfo reports whether the application could obtain a new session. The
			// session is read again afterwards because only the singleton holds it; if it is still
			// empty, nothing is sent and null is returned.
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
			}
		}
		// A successful profile fetch clears the application's no-internet flag; a failed one
		// leaves the flag as it was.
		if(info!=null){
			VeldetroApplication.getInstance().setbNoInternetUse(false);
		}
		return info;
	}
	
	/**
	 * Lists the premium products for the currently selected book. It follows the same
	 * main-gzip-then-backup-json order as the profile fetch, but the main reply must also be
	 * longer than three characters to be accepted.
	 */
	public ArrayList<SeniorProductListRecord> getSeniorProductListFromserver(){
		double dwNowTime = System.currentTimeMillis();
		ArrayList<SeniorProductListRecord> infoList = null;
		String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
		
		if (!TextUtils.isEmpty(strUserInfoSession)) {
			try {
				// The selected book id is read once and reused for both servers, so both requests
				// name the same book even if the selection changes during the call.
				int iBookSelectId = VeldetroApplication.getInstance().getiBookSelectId();
				String strUrl = VeldetroApplication.getInstance().getStrJsonDnsServer()
						+ "/api/premium_products_list.gz?";
				String strToken = "access_token=" + strUserInfoSession;
				String strBook = "&book_id=" + iBookSelectId;
				String strResult = downloadWithGzip(strUrl + strToken + strBook);
				// Very short main replies go to the backup: a two-character reply such as [] fails
				// length>3 and triggers the .json request, while the backup reply is accepted at
				// any non-empty length.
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
	
	/**
	 * Fetches purchase details for one product, sent as pid. The token and pid strings are built
	 * once and reused for the backup request, which differs from the main one only in host and
	 * extension.
	 */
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
	
	/**
	 * Loads the short-phrase groups of product iProductId as a new list. null means no session, no
	 * reply from either server, or a parser exception.
	 */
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
	 * Updates the caller's group list in place with each group's active status instead of
	 * returning new records. The returned flag is what getSeniorProductGroupActiveInfo reports,
	 * and it stays false when there is no session or no reply.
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
					// The parser both reads the reply and writes into
					// SeniorProductGroupInfoRecordList, so the list passed in must be the one the
					// caller goes on using.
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
	 * Asks the server by POST to start a trial of product iProductId. There is no backup attempt:
	 * an upload exception is logged and leaves the reply empty, which yields null.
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
	 * Sends the daily notification setting. Enabling sends status 1 with strTime passed through
	 * unchanged; disabling sends status 0 with notify_time 0 and ignores strTime.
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

	/**
	 * Posts a user comment of type strType with text strText about word topic iTopicId. The reply
	 * goes through parserGetMoreWord, the parser most of the status-only POST methods here use.
	 */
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

	/**
	 * Asks the server to reactivate a frozen account. The current book id is attached only when it
	 * is zero or more, so a negative id sends just the token.
	 */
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
	 * Reports device details for this session. It sends the application's device id as token, the
	 * fixed device name and app version, and is_wifi, which is 1 only when getiInternetStatus
	 * returns exactly 1 and 0 for any other value.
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

	/**
	 * Uploads today's best combo for the selected book. The reply is neither read nor returned, so
	 * the caller cannot learn whether the upload arrived.
	 */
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
			// combo_date is the current time in whole seconds, e.g. 1,234,567,890 ms becomes
			// 1234567.
			nameValuePair.add(new BasicNameValuePair("combo_date", dateToday.getTime()/1000+""));
			// Counts outside 0..9999 are sent as 0: -1 and 10000 both become combo=0, while 9999
			// is sent as is.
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
	 * Resets the done scores of book iBookLevelId on the server. The book comes from the caller
	 * rather than from the current selection, so any book can be named.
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
	 * Same request shape as postResetSelectBook but sent to the delete endpoint; both parse the
	 * reply with parserResponseStatus.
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
	/**
	 * Starts a background login with the stored credentials.
	 * Login types: 0 = account, 3 = trial user, 1 = Sina Weibo, 2 = Renren.
	 * Returns true when no login could be started.
	 */
	public boolean loginInServer(Context context, Handler mHandler) {
		// Each branch below starts at most one UpdateInfoFromInternetThread. bLoginFailed starts
		// true and is cleared only in a branch that actually starts one, so a missing user record
		// or an unhandled login type returns true.
		UserInformationRecord mUserInfo = VeldetroApplication.getInstance()
				.getUserInfo();
		boolean bLoginFailed = true;
		if (mUserInfo != null) {
			String strUser = mUserInfo.getStrUser();
			String strPwd = mUserInfo.getStrPassword();
			int iLoginType = mUserInfo.getiLoginType();
			if (iLoginType == 0) {
				bLoginFailed = false;
				// A fresh record with an empty session is handed to the thread, so the login is
				// driven only by the stored user name and password, and the stored user record is
				// not changed here.
				UserInformationRecord mUserInformationRecord = new UserInformationRecord();
				mUserInformationRecord.setStrUser(strUser);
				mUserInformationRecord.setStrSession("");
				mUserInformationRecord
						.setiLoginType(0);
				mUserInformationRecord.setStrPassword(strPwd);
				UpdateInfoFromInternetThread mUpdateInfoFromInternetThread = new UpdateInfoFromInternetThread(
						mHandler, 12);
				mUpdateInfoFromInternetThread
						.setUserInfoRecord(mUserInformationRecord);
				mUpdateInfoFromInternetThread.start();
			} else if (iLoginType == 3) {
				bLoginFailed = false;
				UserInformationRecord mUserInformationRecord = new UserInformationRecord();
				mUserInformationRecord.setStrUser(strUser);
				mUserInformationRecord.setStrSession("");
				mUserInformationRecord
						.setiLoginType(3);
				mUserInformationRecord.setStrPassword(strPwd);
				UpdateInfoFromInternetThread mUpdateInfoFromInternetThread = new UpdateInfoFromInternetThread(
						mHandler, 69);
				mUpdateInfoFromInternetThread
						.setUserInfoRecord(mUserInformationRecord);
				mUpdateInfoFromInternetThread.start();
			} else if (iLoginType == 1) {
				// Third-party login reuses a token stored in the preferences file. User id, expiry
				// and screen name must all be present and the expiry must not have passed;
				// otherwise bNeedReloginSina stops the thread from starting and the method reports
				// failure.
				SharedPreferences settings = context.getSharedPreferences(
						"MyPrefsFile", 0);
				String strAToken = settings.getString(
						"com.weibo.android.accesstoken", "");
				if (!TextUtils.isEmpty(strAToken)) {
					boolean bNeedReloginSina = false;
					WeiboUserInfoRecord mWeiboUserInfoRecord = new WeiboUserInfoRecord();
					mWeiboUserInfoRecord.setStrAToken(strAToken);

					String strUserID = settings.getString(
							"com.weibo.android.userid", "");
					// A malformed stored user id is only logged here; the record keeps its default
					// id, and the login still proceeds if the other checks pass.
					if (!TextUtils.isEmpty(strUserID)) {
						try {
							mWeiboUserInfoRecord.setLgUserId(Long
									.parseLong(strUserID));
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						bNeedReloginSina = true;
					}
					String strExpireAt = settings.getString(
							"com.weibo.android.expire_in", "");
					if (!TextUtils.isEmpty(strExpireAt)) {
						mWeiboUserInfoRecord.setStrExpires_at(strExpireAt);
						// The expiry is stored as seconds and compared with the current time in
						// seconds, e.g. stored 1000 with the clock at 2000 s forces a new login. A
						// non-numeric value makes Integer.parseInt throw, and nothing in this
						// method catches it.
						Integer integerExpire = Integer.parseInt(strExpireAt);
						if (integerExpire != null
								&& (System.currentTimeMillis() / 1000) > integerExpire) {
							bNeedReloginSina = true;
						}
					} else {
						bNeedReloginSina = true;
					}
					String strScreenName = settings.getString(
							"com.weibo.android.user.screenname", "");
					if (!TextUtils.isEmpty(strScreenName)) {
						mWeiboUserInfoRecord.setNickName(strScreenName);
					} else {
						bNeedReloginSina = true;
					}
					String strGender = settings.getString(
							"com.weibo.android.usergender", "");
					// Gender is optional: an empty value becomes an empty string on the record
					// instead of blocking the login.
					if (!TextUtils.isEmpty(strGender)) {
						mWeiboUserInfoRecord.setGender(strGender);
					} else {
						mWeiboUserInfoRecord.setGender("");
					}
					if (!bNeedReloginSina) {
						bLoginFailed = false;
						mWeiboUserInfoRecord
								.setiLoginType(1);
						UpdateInfoFromInternetThread mUpdateInfoFromInternetThread = new UpdateInfoFromInternetThread(
								mHandler, 13);
						mUpdateInfoFromInternetThread
								.setWeiboUserInfoRecord(mWeiboUserInfoRecord);
						mUpdateInfoFromInternetThread.start();
					}
				}
			} else if (iLoginType == 2) {
				// Mirrors the type 1 branch with the second set of preference keys and
				// setiLoginType(2), and starts the thread with the same message value.
				SharedPreferences settings = context.getSharedPreferences(
						"MyPrefsFile", 0);
				String strAToken = settings.getString(
						"com.renren.android.accesstoken", "");
				if (!TextUtils.isEmpty(strAToken)) {
					boolean bNeedReloginSina = false;
					WeiboUserInfoRecord mWeiboUserInfoRecord = new WeiboUserInfoRecord();
					mWeiboUserInfoRecord.setStrAToken(strAToken);

					String strUserID = settings.getString(
							"com.renren.android.userid", "");
					if (!TextUtils.isEmpty(strUserID)) {
						// This parse is outside any try, so a malformed stored id makes
						// Long.parseLong throw out of loginInServer.
						mWeiboUserInfoRecord.setLgUserId(Long
								.parseLong(strUserID));
					} else {
						bNeedReloginSina = true;
					}
					String strExpireAt = settings.getString(
							"com.renren.android.expire_in", "");
					if (!TextUtils.isEmpty(strExpireAt)) {
						mWeiboUserInfoRecord.setStrExpires_at(strExpireAt);
						Integer integerExpire = Integer.parseInt(strExpireAt);
						if (integerExpire != null
								&& (System.currentTimeMillis() / 1000) > integerExpire) {
							bNeedReloginSina = true;
						}
					} else {
						bNeedReloginSina = true;
					}
					String strScreenName = settings.getString(
							"com.renren.android.user.screenname", "");
					if (!TextUtils.isEmpty(strScreenName)) {
						mWeiboUserInfoRecord.setNickName(strScreenName);
					} else {
						bNeedReloginSina = true;
					}
					String strGender = settings.getString(
							"com.renren.android.usergender", "");
					if (!TextUtils.isEmpty(strGender)) {
						mWeiboUserInfoRecord.setGender(strGender);
					} else {
						mWeiboUserInfoRecord.setGender(strGender);
					}
					if (!bNeedReloginSina) {
						bLoginFailed = false;
						mWeiboUserInfoRecord
								.setiLoginType(2);
						UpdateInfoFromInternetThread mUpdateInfoFromInternetThread = new UpdateInfoFromInternetThread(
								mHandler, 13);
						mUpdateInfoFromInternetThread
								.setWeiboUserInfoRecord(mWeiboUserInfoRecord);
						mUpdateInfoFromInternetThread.start();
					}
				}
			}
		}
		// true means no thread was started: for example the stored user is null, the type is not 0
		// to 3, or a third-party token is missing or expired. false only says a thread is running,
		// not that its login will succeed.
		return bLoginFailed;
	}

	/**
	 * Fetches a single AdOrWisdomRecord from have_a_rest with a plain GET on the main server only,
	 * with no backup and no compression.
	 */
	public AdOrWisdomRecord getUserAdInfoFromserver() {
		AdOrWisdomRecord mAd = null;
		String strUserInfoSession = VeldetroApplication.getInstance()
				.getUserInfoSession();
		if (!TextUtils.isEmpty(strUserInfoSession)) {
			try {
				String strUrlHead = VeldetroApplication.getInstance().getStrJsonDnsServer()
						+ "/api/user/have_a_rest?";
				String para = "access_token=";
				String strValue = strUrlHead + para + strUserInfoSession;
				String strReslut = download(strValue);
				if (!TextUtils.isEmpty(strReslut)) {
					mAd = JsonParseUtil.parserADOrWisdomInfo(strReslut);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mAd;
	}
	
	/**
	 * Fetches a list of AdOrWisdomRecord items from the compressed cute_rest endpoint, main server
	 * only. null means no session, an empty reply, or a parser exception.
	 */
	public ArrayList<AdOrWisdomRecord> getNewAdOrWisdomInfoFromserver() {
		ArrayList<AdOrWisdomRecord> mList = null;
		String strUserInfoSession = VeldetroApplication.getInstance()
				.getUserInfoSession();
		if (!TextUtils.isEmpty(strUserInfoSession)) {
			try {
				String strUrlHead = VeldetroApplication.getInstance().getStrJsonDnsServer()
						+ "/api/user/cute_rest.gz?";
				String para = "access_token=";
				String strValue = strUrlHead + para + strUserInfoSession;
				String strReslut = downloadWithGzip(strValue);
				if (!TextUtils.isEmpty(strReslut)) {
					mList = JsonParseUtil.parserNewADOrWisdomInfo(strReslut);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mList;
	}
	
	/**
	 * Same as the list fetch above but from app_ad_list, with the app version sent as a second
	 * query parameter joined by &.
	 */
	public ArrayList<AdOrWisdomRecord> getCommodityAdOrWisdomInfoFromserver() {
		ArrayList<AdOrWisdomRecord> mList = null;
		String strUserInfoSession = VeldetroApplication.getInstance()
				.getUserInfoSession();
		if (!TextUtils.isEmpty(strUserInfoSession)) {
			try {
				String strUrlHead = VeldetroApplication.getInstance().getStrJsonDnsServer()
						+ "/api/app_ad_list.gz?";
				String para = "access_token=";
				String strValue = strUrlHead + para + strUserInfoSession;
				String strVersion = "version=4.01";
				String strReslut = downloadWithGzip(strValue + "&" + strVersion);
				if (!TextUtils.isEmpty(strReslut)) {
					mList = JsonParseUtil.parserCommodifyNewADOrWisdomInfo(strReslut);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mList;
	}
	
	/**
	 * Fetches the charge options as AlipayRecord items from charge_info, compressed, main server
	 * only.
	 */
	public ArrayList<AlipayRecord> getAlipayListFromserver() {
		ArrayList<AlipayRecord> mArrayListAlipayRecord = null;
		String strUserInfoSession = VeldetroApplication.getInstance()
				.getUserInfoSession();
		if (!TextUtils.isEmpty(strUserInfoSession)) {
			try {
				String strUrlHead = VeldetroApplication.getInstance().getStrJsonDnsServer()
						+ "/api/charge_info.gz?";
				String para = "access_token=";
				String strValue = strUrlHead + para + strUserInfoSession;
				String strReslut = downloadWithGzip(strValue);
				if (!TextUtils.isEmpty(strReslut)) {
					mArrayListAlipayRecord = JsonParseUtil
							.parserChargeInfo(strReslut);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mArrayListAlipayRecord;
	}
	
	/**
	 * Sends no session token, so it does not depend on login state. Only the main server is asked,
	 * and an empty or failed reply yields null.
	 */
	public ComboTipsRecord getUserComboTipsInfoFromserver() {
		ComboTipsRecord mComboTipsRecord = null;
		try {
			String strUrlHead = VeldetroApplication.getInstance().getStrJsonDnsServer()
					+ "/api/voice_tips.json?";
			String strValue = strUrlHead;
			String strReslut = download(strValue);
			if (!TextUtils.isEmpty(strReslut)) {
				mComboTipsRecord = JsonParseUtil.parserComboTipsInfo(strReslut);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mComboTipsRecord;
	}
	
	/**
	 * Downloads the word translations of sentence topic iTopicId from the static sentence server,
	 * with the topic id in both the file name and the query. For example, topic 42 gives
	 * /sentence_words_trans_42.gz?access_token=...&word_topic_id=42. The method is synchronized on
	 * the shared instance, so concurrent calls run one at a time.
	 */
	public synchronized SentenceWordMeanJsonRecord getSentenceWordMeanInfoFromserver(int iTopicId) {
		SentenceWordMeanJsonRecord mSentenceWordMeanJsonRecord = null;
		String strUserInfoSession = VeldetroApplication.getInstance()
				.getUserInfoSession();
		if (!TextUtils.isEmpty(strUserInfoSession)) {
			try {
				String strUrlHead = VeldetroApplication.getInstance().getStrJsonStaticSentenceDnsServer()
						+ "/sentence_words_trans_" + iTopicId;
				String para = ".gz?access_token=";
				String topicid = "&word_topic_id=";
				String strValue = strUrlHead + para + strUserInfoSession + topicid + iTopicId;
				String strReslut = downloadWithGzip(strValue);
				if (!TextUtils.isEmpty(strReslut)) {
					mSentenceWordMeanJsonRecord = JsonParseUtil.parserSentenceWordMeanInfo(strReslut);
					// The parsed record is stamped with the requested topic id from the argument,
					// whatever the reply itself holds.
					if (mSentenceWordMeanJsonRecord != null) {
						mSentenceWordMeanJsonRecord.setiTopicId(iTopicId);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mSentenceWordMeanJsonRecord;
	}
	
	/**
	 * Same request as getSentenceWordMeanInfoFromserver, but the session comes from the caller and
	 * is not checked. The method is not synchronized, so several calls can run in parallel, and an
	 * empty session still sends a request with an empty access_token.
	 */
	public SentenceWordMeanJsonRecord getSentenceWordMeanInfoFromserverInAllWords(int iTopicId, String strUserInfoSession) {
		SentenceWordMeanJsonRecord mSentenceWordMeanJsonRecord = null;
		try {
			String strUrlHead = VeldetroApplication.getInstance().getStrJsonStaticSentenceDnsServer()
					+ "/sentence_words_trans_" + iTopicId;
			String para = ".gz?access_token=";
			String topicid = "&word_topic_id=";
			String strValue = strUrlHead + para + strUserInfoSession + topicid + iTopicId;
			String strReslut = downloadWithGzip(strValue);
			if (!TextUtils.isEmpty(strReslut)) {
				mSentenceWordMeanJsonRecord = JsonParseUtil.parserSentenceWordMeanInfo(strReslut);
				if (mSentenceWordMeanJsonRecord != null) {
					mSentenceWordMeanJsonRecord.setiTopicId(iTopicId);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mSentenceWordMeanJsonRecord;
	}
	
	/**
	 * Logs in with user name and password. The password first goes through
	 * ConstantsUtil.EncryptPassword2. An encrypted string shorter than 21 characters makes
	 * substring throw outside the try, and a null strUser returns null without a request.
	 */
	public LoginResultJsonRecord login(String strUser, String strPwd, String mDeviceID) {
		LoginResultJsonRecord mloginResult = null;
		if (strUser != null) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			String strEncryptedPwd = ConstantsUtil.EncryptPassword2(strPwd);
			String strEmail = strUser;
			params.clear();
			// the server expects characters 12..20 of the encrypted password
			params.add(new BasicNameValuePair("password", strEncryptedPwd.substring(12, 21)));
			params.add(new BasicNameValuePair("email", strEmail));
			params.add(new BasicNameValuePair("token", mDeviceID));
			params.add(new BasicNameValuePair("device_name", "android"));
			params.add(new BasicNameValuePair("app_name", "4.01"));
			String strUploadUrl = VeldetroApplication.getInstance().getStrJsonDnsServer() + "/api/login.json";
			String strReslut = "";
			try {
				strReslut = HttpUploader.uploadPostParam(strUploadUrl, params);
			} catch (Exception e) {
				e.printStackTrace();
			}
			params.clear();
			// The reply is parsed even when it is empty, so parserLogin alone decides what a
			// failed or unanswered login returns.
			mloginResult = JsonParseUtil.parserLogin(strReslut);
		}
		return mloginResult;
	}
	
	/**
	 * Trial-user variant of login with the same parameters and endpoint, except that strPwd is
	 * sliced as given, without being passed through EncryptPassword2.
	 */
	public LoginResultJsonRecord loginTryUse(String strUser, String strPwd, String mDeviceID) {
		LoginResultJsonRecord mloginResult = null;
		if (strUser != null) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// the trial user's password is stored already encrypted
			String strEncryptedPwd = strPwd;
			String strEmail = strUser;
			params.clear();
			params.add(new BasicNameValuePair("password", strEncryptedPwd.substring(12, 21)));
			params.add(new BasicNameValuePair("email", strEmail));
			params.add(new BasicNameValuePair("token", mDeviceID));
			params.add(new BasicNameValuePair("device_name", "android"));
			params.add(new BasicNameValuePair("app_name", "4.01"));
			String strUploadUrl = VeldetroApplication.getInstance().getStrJsonDnsServer() + "/api/login.json";
			String strReslut = "";
			try {
				strReslut = HttpUploader.uploadPostParam(strUploadUrl, params);
			} catch (Exception e) {
				e.printStackTrace();
			}
			params.clear();
			mloginResult = JsonParseUtil.parserLogin(strReslut);
		}
		return mloginResult;
	}
	
	/**
	 * Third-party login. Nickname, user id, token, gender and expiry are packed into one JSON
	 * string sent as userinfo. When the stored current user is a trial user (type 3), its session
	 * and is_try_user=1 are added as well.
	 */
	public LoginResultJsonRecord weiboFirstlogin(WeiboUserInfoRecord mUserInfoRecord, String mDeviceID, int iType) {
		LoginResultJsonRecord mloginResult = null;
		String strUploadUrl = "";
		if (mUserInfoRecord != null) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.clear();
			JSONObject jsObject = new JSONObject();
			try {
				jsObject.put("nickname", mUserInfoRecord.getNickName());
				jsObject.put("uid", "" + mUserInfoRecord.getLgUserId());
				jsObject.put("atoken", mUserInfoRecord.getStrAToken());
				jsObject.put("gender", mUserInfoRecord.getGender());
				jsObject.put("expires_at", mUserInfoRecord.getStrExpires_at());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			params.add(new BasicNameValuePair("userinfo", jsObject.toString()));
			params.add(new BasicNameValuePair("token", mDeviceID));
			params.add(new BasicNameValuePair("device_name", "android"));
			params.add(new BasicNameValuePair("app_name", "4.01"));
			UserInformationRecord mUserInfo = VeldetroApplication.getInstance().getUserInfo();
			// a trial user is upgraded by passing along its session
			if (mUserInfo != null && mUserInfo.getiLoginType() == 3) {
				params.add(new BasicNameValuePair("access_token", mUserInfo.getStrSession()));
				params.add(new BasicNameValuePair("is_try_user", "1"));
			}
			// iType 1 and 2 pick the two third-party endpoints; any other value leaves the URL
			// empty, and it is still handed to HttpUploader.
			if (iType == 1) {
				strUploadUrl = VeldetroApplication.getInstance().getStrJsonDnsServer() + "/api/weibo/login";
			} else if (iType == 2) {
				strUploadUrl = VeldetroApplication.getInstance().getStrJsonDnsServer() + "/api/renren/login";
			}
			String strReslut = "";
			try {
				strReslut = HttpUploader.uploadPostParam(strUploadUrl, params);
			} catch (Exception e) {
				e.printStackTrace();
			}
			params.clear();
			mloginResult = JsonParseUtil.parserLogin(strReslut);
		}
		return mloginResult;
	}
	
	/**
	 * Registers a new account. The whole encrypted password is sent, not a slice of it, and an
	 * empty reply yields null without calling the parser.
	 */
	public LoginResultJsonRecord register(String strUser, String strPwd) {
		LoginResultJsonRecord mloginResult = null;
		if (strUser != null) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			String strEncryptedPwd = ConstantsUtil.EncryptPassword2(strPwd);
			String strEmail = strUser;
			params.clear();
			params.add(new BasicNameValuePair("password", strEncryptedPwd));
			params.add(new BasicNameValuePair("email", strEmail));
			String strUploadUrl = VeldetroApplication.getInstance().getStrJsonDnsServer() + "/api/register.json";
			String strReslut = "";
			try {
				strReslut = HttpUploader.uploadPostParam(strUploadUrl, params);
			} catch (Exception e) {
				e.printStackTrace();
			}
			params.clear();
			if (!TextUtils.isEmpty(strReslut)) {
				mloginResult = JsonParseUtil.parserLogin(strReslut);
			}
		}
		return mloginResult;
	}
	
	/**
	 * Binds an email and password to the trial account identified by strToken. The password field
	 * is named pwd here rather than password, and the reply goes through parserTryUseLogin.
	 */
	public LoginResultJsonRecord emailbangding(String strUser, String strPwd, String strToken) {
		LoginResultJsonRecord mloginResult = null;
		if (strUser != null) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			String strEncryptedPwd = ConstantsUtil.EncryptPassword2(strPwd);
			String strEmail = strUser;
			params.clear();
			params.add(new BasicNameValuePair("pwd", strEncryptedPwd));
			params.add(new BasicNameValuePair("email", strEmail));
			params.add(new BasicNameValuePair("access_token", strToken));
			String strUploadUrl = VeldetroApplication.getInstance().getStrJsonDnsServer() + "/api/users/bind_try_user.json";
			String strReslut = "";
			try {
				strReslut = HttpUploader.uploadPostParam(strUploadUrl, params);
			} catch (Exception e) {
				e.printStackTrace();
			}
			params.clear();
			if (!TextUtils.isEmpty(strReslut)) {
				mloginResult = JsonParseUtil.parserTryUseLogin(strReslut);
			}
		}
		return mloginResult;
	}
	
	 
	/**
	 * Sends iSex as title_id. The token comes from the caller rather than from the application and
	 * is not checked, so a request goes out even with an empty token.
	 */
	public LoginResultJsonRecord modifyUserSexInfo(int iSex,String strToken ) {
		LoginResultJsonRecord resultJson = null;
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		nameValuePair.clear();
		nameValuePair.add(new BasicNameValuePair("title_id", iSex + ""));
		nameValuePair.add(new BasicNameValuePair("access_token", strToken));
		String strUploadUrl = VeldetroApplication.getInstance().getStrJsonDnsServer() + "/api/users/setting.json";
		String strReslut = "";
		try {
			strReslut = HttpUploader.uploadPostParam(strUploadUrl, nameValuePair);
		} catch (Exception e) {
			e.printStackTrace();
		}
		nameValuePair.clear();
		if (!TextUtils.isEmpty(strReslut)) {
			resultJson = JsonParseUtil.parserTryUseLogin(strReslut);
		}
		return resultJson;
	}
	
	/**
	 * Creates a trial account for device mDeviceID. Only the device id is sent, so this call needs
	 * no session.
	 */
	public LoginResultJsonRecord tryUserInServer(String mDeviceID) {
		LoginResultJsonRecord resultJson = null;
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		nameValuePair.clear();
		nameValuePair.add(new BasicNameValuePair("device_id", mDeviceID));

		String strUploadUrl = VeldetroApplication.getInstance().getStrJsonDnsServer() + "/api/users/have_a_try.json";
		String strReslut = "";
		try {
			strReslut = HttpUploader.uploadPostParam(strUploadUrl, nameValuePair);
		} catch (Exception e) {
			e.printStackTrace();
		}
		nameValuePair.clear();
		if (!TextUtils.isEmpty(strReslut)) {
			resultJson = JsonParseUtil.parserTryUseLogin(strReslut);
		}
		return resultJson;
	}
 
 
	/**
	 * Plain GET, used for the uncompressed endpoints and for backup-server attempts. Returns the
	 * body with its line breaks removed: an empty string when nothing was read, or the lines read
	 * so far when reading fails partway. Timeouts are 10 s to connect and 20 s per read.
	 */
	public String download(String urlStr) {
		double d = System.currentTimeMillis();
		StringBuilder stringbuffer = new StringBuilder();

		BufferedReader reader = null;
		InputStream inputStream = null;
		HttpURLConnection httpUrlConnection = null;
		String strDownloadUrl = urlStr;
		try {
			
			ConstantsUtil.internetInit();
			if (urlStr.length() > 10) {
				String strBegin = urlStr.substring(0, 9);
				String strEnd = urlStr.substring(9, urlStr.length());
				strEnd = strEnd.replaceAll("//", "/");
				strDownloadUrl = strBegin + strEnd;
				
				// When the application asks for it, tracking parameters are appended, unless the
				// URL contains any entry of the blacklist; one match is enough to skip them.
				if (VeldetroApplication.getInstance().isbIsAddLocalInfoToServer() )
				{
					boolean bNeedAddLog = true;
					for (String strBalckDNS : VeldetroApplication.getInstance().getStrLogBlackDNSList())
					{
						if (strDownloadUrl.contains(strBalckDNS))
						{
							bNeedAddLog = false;
							break;
						}
					}
					
					if (bNeedAddLog)
					{
						
						// The extra info string is appended directly and the session and UID
						// follow with &, so the URL is expected to contain its ? already.
						strDownloadUrl = (strDownloadUrl +  VeldetroApplication.getInstance().getStrAddLogInfoToServer());
						
						String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
						if (!TextUtils.isEmpty(strUserInfoSession))
							{
								strDownloadUrl += "&"+"log_access_token=";
								strDownloadUrl += strUserInfoSession;
							}
							
						
						
						String strUserUID = VeldetroApplication.getInstance().getStrUID();
						if (!TextUtils.isEmpty(strUserUID))
						{
							strDownloadUrl += "&"+"log_uid=";
							strDownloadUrl += strUserUID;
						}					
						
					}
				}				
			}
		

			URL url = new URL(strDownloadUrl);
			httpUrlConnection = (HttpURLConnection)NBSInstrumentation.openConnection( url.openConnection());
			httpUrlConnection.setRequestMethod("GET");
			httpUrlConnection.setConnectTimeout(10 * 1000);

			httpUrlConnection.setReadTimeout(20 * 1000);
			httpUrlConnection.setUseCaches(false);
			httpUrlConnection.setDoInput(true);
			httpUrlConnection.setRequestProperty("Charset", "UTF-8");
			httpUrlConnection.setDoOutput(false);
			httpUrlConnection.connect();

			inputStream = httpUrlConnection.getInputStream();

			// getContentLength is -1 when the length is unknown; ensureCapacity ignores
			// non-positive values, so in that case the buffer simply grows as lines arrive.
			int isize = httpUrlConnection.getContentLength();
			stringbuffer.ensureCapacity(isize);
			// The reader uses the platform default charset; the Charset request property set above
			// is only sent as a header and does not change how the reply is decoded.
			reader = new BufferedReader(new InputStreamReader(inputStream));
			String line;
			// readLine strips line terminators, so a body split over several lines comes back
			// joined without separators.
			while ((line = reader.readLine()) != null) {
				stringbuffer.append(line);
			}
			

		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			// dropping the connection keeps the timeout state from being reset below
			httpUrlConnection = null;
			// A timeout sets the application flag and adds one to its timeout counter. Because the
			// connection reference was dropped just above, finally skips the reset, so both values
			// survive until a later download finishes with a connection.
			VeldetroApplication.getInstance().setbSocketConnetTimeout(true);

			int iTimeError = VeldetroApplication.getInstance().getiSocketConnetTimeoutErrorTime();
			VeldetroApplication.getInstance().setiSocketConnetTimeoutErrorTime(iTimeError+1);
			
		} catch (Exception e) {
			// Other failures, such as an unknown host or an HTTP error status raised by
			// getInputStream, are only logged. If the connection object exists, finally still
			// resets the timeout flag and counter, so such errors clear an earlier timeout state.
			e.printStackTrace();
			
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {

			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Reached on success and on any non-timeout failure after the connection was opened.
			// It clears the shared timeout flag and counter, then releases the connection.
			if (httpUrlConnection != null) {
				VeldetroApplication.getInstance().setbSocketConnetTimeout(false);
				VeldetroApplication.getInstance().setiSocketConnetTimeoutErrorTime(0);
				httpUrlConnection.disconnect();
			}

		}
		return stringbuffer.toString();
	}
	
	
	/**
	 * GET with a read timeout of iSecond seconds, used by the server-info checks below. It appends
	 * the same tracking parameters as download, but checks whether the URL ends with ?, so that
	 * the first added parameter gets no leading &.
	 */
	public String downloadWithTime(String urlStr,int iSecond) {
		double d = System.currentTimeMillis();
		StringBuilder stringbuffer = new StringBuilder();

		BufferedReader reader = null;
		InputStream inputStream = null;
		HttpURLConnection httpUrlConnection = null;
		try {
			
			String strDownloadUrl = urlStr;
			ConstantsUtil.internetInit();
			
			if (urlStr.length() > 10) {
				String strBegin = urlStr.substring(0, 9);
				String strEnd = urlStr.substring(9, urlStr.length());
				strEnd = strEnd.replaceAll("//", "/");
				strDownloadUrl = strBegin + strEnd;
				
				if (VeldetroApplication.getInstance().isbIsAddLocalInfoToServer() )
				{
					boolean bNeedAddLog = true;
					for (String strBalckDNS : VeldetroApplication.getInstance().getStrLogBlackDNSList())
					{
						if (strDownloadUrl.contains(strBalckDNS))
						{
							bNeedAddLog = false;
							break;
						}
					}
					
					if (bNeedAddLog &&  !TextUtils.isEmpty(strDownloadUrl))
					{
						strDownloadUrl = strDownloadUrl + VeldetroApplication.getInstance().getStrAddLogInfoToServer();
						
						String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
						if (!TextUtils.isEmpty(strUserInfoSession))
							{
							
							// E.g. a URL ending in check_infos? with an empty extra info string
							// becomes check_infos?log_access_token=..., while any other ending
							// gets &log_access_token=....
							if (strDownloadUrl.endsWith("?")){
								strDownloadUrl += "log_access_token=";
								strDownloadUrl += strUserInfoSession;								
							}else{
								strDownloadUrl += "&"+"log_access_token=";
								strDownloadUrl += strUserInfoSession;
							}
							}
							

						String strUserUID = VeldetroApplication.getInstance().getStrUID();
						if (!TextUtils.isEmpty(strUserUID))
						{
							if (strDownloadUrl.endsWith("?")){
								strDownloadUrl += "log_uid=";
								strDownloadUrl += strUserUID;								
							}else{
						
								strDownloadUrl += "&"+"log_uid=";
								strDownloadUrl += strUserUID;
							}
						}									
			
					}
				}						
			}
		

			URL url = new URL(strDownloadUrl);
			httpUrlConnection = (HttpURLConnection)NBSInstrumentation.openConnection(url.openConnection());
		
			httpUrlConnection.setRequestMethod("GET");
		
			// The connect timeout here is a fixed 5 s, half of download's, while the read timeout
			// follows iSecond.
			httpUrlConnection.setConnectTimeout(5 * 1000);

			httpUrlConnection.setReadTimeout(iSecond*1000);
			httpUrlConnection.setUseCaches(false);
			httpUrlConnection.setDoInput(true);
			httpUrlConnection.setRequestProperty("Charset", "UTF-8");
			httpUrlConnection.setDoOutput(false);
			httpUrlConnection.connect();

			inputStream = httpUrlConnection.getInputStream();

			int isize = httpUrlConnection.getContentLength();
			stringbuffer.ensureCapacity(isize);
			reader = new BufferedReader(new InputStreamReader(inputStream));
			String line;
			while ((line = reader.readLine()) != null) {
				stringbuffer.append(line);
			}
			

		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			// dropping the connection keeps the timeout state from being reset below
			httpUrlConnection = null;
			// A timeout sets the flag but, unlike download, leaves the counter unchanged.
			VeldetroApplication.getInstance().setbSocketConnetTimeout(true);
		} catch (UnknownHostException e) {
			// An unknown host is treated like a timeout: the flag is set and the reset in finally
			// is skipped. getServerInfoFromServerInHandle reads this flag right after each
			// attempt.
			httpUrlConnection = null;
			VeldetroApplication.getInstance().setbSocketConnetTimeout(true);
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {

			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (httpUrlConnection != null) {
				try {
					VeldetroApplication.getInstance().setbSocketConnetTimeout(false);
					VeldetroApplication.getInstance().setiSocketConnetTimeoutErrorTime(0);
					httpUrlConnection.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		return stringbuffer.toString();
	}

	/**
	 * Does the same job as downloadWithTime but through Apache HttpClient. iSecond seconds bound
	 * both the connection and each socket read, and the body is decoded as UTF-8. The status code
	 * is not checked, so an error page's body is returned like any other reply.
	 */
	public String downloadWithTime2(String urlStr, int iSecond) {
		double dw_start_time = (double) System.currentTimeMillis();
		StringBuilder stringbuffer = new StringBuilder();
		DefaultHttpClient httpClient = null;
		String sCurrentLine = "";
		BufferedReader reader = null;

		try {

			ConstantsUtil.internetInit();
			String strDownloadUrl = urlStr;
			if (urlStr.length() > 10) {
				String strUrlHead = urlStr.substring(0, 9);
				String strUrlTail = urlStr.substring(9, urlStr.length());
				strUrlTail = strUrlTail.replaceAll("//", "/");
				strDownloadUrl = new StringBuilder().append(strUrlHead).append(strUrlTail).toString();

				if (VeldetroApplication.getInstance().isbIsAddLocalInfoToServer()) {
					boolean bIsNeedAddJsonInfo = true;
					if (VeldetroApplication.getInstance()
							.getStrLogBlackDNSList().size() > 0) {
						for (String strBlackLogDNS : VeldetroApplication.getInstance()
								.getStrLogBlackDNSList()) {
							if (strDownloadUrl.contains(strBlackLogDNS)) {
								bIsNeedAddJsonInfo = false;
								break;
							}
						}
					}
					if (bIsNeedAddJsonInfo) {
						strDownloadUrl = new StringBuilder().append(strDownloadUrl)
								.append(VeldetroApplication.getInstance()
										.getStrAddLogInfoToServer()).toString();
						String strSessionVaule = VeldetroApplication.getInstance()
								.getUserInfoSession();
						if (!TextUtils.isEmpty(strSessionVaule)) {
							strDownloadUrl = new StringBuilder()
									.append(strDownloadUrl)
									.append("&log_access_token=")
									.append(strSessionVaule).toString();
						}
						//log_uid
						String strUIDVaule = VeldetroApplication.getInstance()
								.getStrUID();
						if (!TextUtils.isEmpty(strUIDVaule)) {
							strDownloadUrl = new StringBuilder()
									.append(strDownloadUrl).append("&log_uid=")
									.append(strUIDVaule).toString();
						}
					}
				}

			}

			HttpGet currentIp = new HttpGet(strDownloadUrl);
			// Both limits come from iSecond, e.g. 5 gives 5000 ms to connect and 5000 ms per
			// socket read.
			currentIp.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, iSecond * 1000);
			currentIp.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, iSecond * 1000);
			httpClient = new DefaultHttpClient();// 构造DefaultHttpClient

			HttpResponse httpResp;
			if (!(httpClient instanceof HttpClient)) {
				httpResp = httpClient.execute(currentIp);// 获取http响应
			} else {
				httpResp = NBSInstrumentation.execute(
						(HttpClient) httpClient, currentIp);
			}

			HttpEntity httpEntity = httpResp.getEntity();
			InputStream entityContent = httpEntity.getContent();
			reader = new BufferedReader(
					new InputStreamReader(entityContent, "UTF-8"));

			while ((sCurrentLine = reader.readLine()) != null) {
				stringbuffer.append(sCurrentLine);
			}
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			// keep the timeout flag set: skip the reset in finally
			httpClient.getConnectionManager().shutdown();
			httpClient = null;
			VeldetroApplication.getInstance().setbSocketConnetTimeout(true);
		} catch (UnknownHostException e) {
			// An unknown host is handled like a connect timeout: the client is shut down, the
			// reference dropped and the flag set. A read timeout matches neither branch, falls to
			// the generic catch, and so ends with the flag cleared in finally.
			httpClient.getConnectionManager().shutdown();
			httpClient = null;
			VeldetroApplication.getInstance().setbSocketConnetTimeout(true);
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			if (null != reader) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The client is created per call, so its connection manager is shut down here and
			// nothing is reused between calls.
			if (httpClient != null) {
				try {
					VeldetroApplication.getInstance().setbSocketConnetTimeout(
							false);
					VeldetroApplication.getInstance()
							.setiSocketConnetTimeoutErrorTime(0);
					httpClient.getConnectionManager().shutdown();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
		return stringbuffer.toString();
	}

	/**
	 * Copies a stream into a byte array in 1 KB chunks and closes the stream at the end. If a read
	 * throws IOException, the bytes gathered so far are returned and the stream is left open.
	 */
	public byte[] readStream(InputStream inStream) {
		ByteArrayOutputStream bout = null;
		try {
			bout = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0;

			while ((len = inStream.read(buffer)) != -1) {
				bout.write(buffer, 0, len);
			}
			inStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bout.toByteArray();
	}

	/**
	 * GET for the compressed .gz endpoints: the body is unpacked with GZIPInputStream before it is
	 * read as lines. It collapses slashes like download but appends no tracking parameters, and it
	 * sends a keep-alive header. Timeouts are 10 s to connect and 20 s per read.
	 */
	public String downloadWithGzip(String urlStr) {
		double dw_start_time = (double) System.currentTimeMillis();
		InputStream inputstream = null;
		HttpURLConnection httpUrlConnection = null;

		BufferedReader reader = null;
		StringBuilder stringbuffer = new StringBuilder();

		String sCurrentLine = "";

		String strDownloadUrl = urlStr;
		try {

			ConstantsUtil.internetInit();
			if (urlStr.length() > 10) {
				String strUrlHead = urlStr.substring(0, 9);
				String strUrlTail = urlStr.substring(9, urlStr.length());
				strUrlTail = strUrlTail.replaceAll("//", "/");
				strDownloadUrl = new StringBuilder().append(strUrlHead).append(strUrlTail)
						.toString();
			}

			URL url = new URL(strDownloadUrl);

			httpUrlConnection = (HttpURLConnection) NBSInstrumentation.openConnection(url
					.openConnection());
			httpUrlConnection.setRequestMethod("GET");
			httpUrlConnection.setConnectTimeout(10000);
			httpUrlConnection.setReadTimeout(20000);
			httpUrlConnection.setUseCaches(false);
			httpUrlConnection.setDoInput(true);
			httpUrlConnection.setDoOutput(false);
			httpUrlConnection.setRequestProperty("Charset", "UTF-8");
			httpUrlConnection.setRequestProperty("connection", "keep-alive");

			httpUrlConnection.connect(); // 链接
			inputstream = httpUrlConnection.getInputStream();
			int isize = httpUrlConnection.getContentLength();
			// Only a positive length presizes the buffer, so -1 for an unknown length is skipped.
			// This length is that of the compressed body, so the buffer may still grow while the
			// text is read.
			if (isize > 0) {
				stringbuffer.ensureCapacity(isize);
			}

			// A body that is not gzip data makes this constructor throw an IOException, which the
			// generic catch logs. The method then returns an empty string and, since the
			// connection exists, resets the timeout state in finally; callers treat that empty
			// string as the cue to try the backup server.
			GZIPInputStream gin = new GZIPInputStream(inputstream);
			// Decoded with the platform default charset, as in download.
			reader = new BufferedReader(new InputStreamReader(gin));
			while ((sCurrentLine = reader.readLine()) != null) {
				stringbuffer.append(sCurrentLine);
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			// keep the timeout state: skip the reset in finally
			httpUrlConnection = null;
			// Sets the flag and increments the counter exactly as download does.
			VeldetroApplication.getInstance().setbSocketConnetTimeout(true);
			int iTimeError = VeldetroApplication.getInstance()
					.getiSocketConnetTimeoutErrorTime();
			VeldetroApplication.getInstance().setiSocketConnetTimeoutErrorTime(
					iTimeError + 1);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			if (null != reader) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (null != inputstream) {
				try {
					inputstream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (httpUrlConnection != null) {
				try {
					VeldetroApplication.getInstance().setbSocketConnetTimeout(
							false);
					VeldetroApplication.getInstance()
							.setiSocketConnetTimeoutErrorTime(0);
					httpUrlConnection.disconnect();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
		return stringbuffer.toString();
	}

	// 从服务器获取服务器上最新的词表
	public int getBooklistFromserver(
			ArrayList<BookInformationRecord> lstBookInformationMarray,
			int iIndexBook) {
		// With books already in the list, no request is made: each entry is marked selected only
		// if its book item equals iIndexBook, and the matching index is returned. E.g. items 5, 7,
		// 9 with iIndexBook 7 return 1; no match returns -1; if two entries match, the later index
		// wins.
		if (lstBookInformationMarray.size() > 0) {
			int iIndex = 0;
			int iIndexSelectKey = -1;
			for (BookInformationRecord bookInformationRecord : lstBookInformationMarray) {
				if (bookInformationRecord.getiBookItem() == iIndexBook) {
					bookInformationRecord.setbSelect(true);
					iIndexSelectKey = iIndex;
				} else {
					bookInformationRecord.setbSelect(false);
				}
				iIndex++;
			}
			return iIndexSelectKey;
		}

		// Only an empty list reaches the download. The result stays -1 without a session, on an
		// empty reply, or when parsing throws.
		int iRetIndex = -1;
		String strSession = VeldetroApplication.getInstance()
				.getUserInfoSession();
		if (TextUtils.isEmpty(strSession)) {
			return -1;
		}

		try {
			String strDownloadList = VeldetroApplication.getInstance()
					.getStrJsonDnsServer();
			strDownloadList = new StringBuilder(String.valueOf(strDownloadList)).append(
					"/api/word_level_list.json?").toString();

			String strParam = new StringBuilder("access_token=")
					.append(strSession).toString();
			String strJsonInfo = download(new StringBuilder(strDownloadList)
					.append(strParam).toString());

			if (!TextUtils.isEmpty(strJsonInfo)) {
				// parserNewBookListInfo fills lstBookInformationMarray and returns the index it
				// finds for iIndexBook; the same reply text is then parsed a second time for the
				// application.
				iRetIndex = JsonParseUtil.parserNewBookListInfo(strJsonInfo,
						lstBookInformationMarray, iIndexBook);
				// the same books in their collections, as the new-plan book list draws them
				VeldetroApplication.getInstance().setChainbookArrayList(
						JsonParseUtil.parserBookCollections(strJsonInfo));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return iRetIndex;
	}

	/**
	 * The groups (hurdles) of the selected book with their stars; null without a session or an
	 * answer.
	 */
	public ArrayList<GroupInformationRecord> getHurdleListFromserver() {
		// Plain GET on the main server only, for the currently selected book id. An empty reply
		// gives null, and there is no try around the parser here.
		String strSession = VeldetroApplication.getInstance().getUserInfoSession();
		if (TextUtils.isEmpty(strSession)) {
			return null;
		}
		String strResult = download(VeldetroApplication.getInstance().getStrJsonDnsServer()
				+ "/api/user/word_groups.json?access_token=" + strSession + "&word_level_id="
				+ VeldetroApplication.getInstance().getiBookSelectId());
		return TextUtils.isEmpty(strResult) ? null : JsonParseUtil.parserHurdleList(strResult);
	}

	/**
	 * Exchanges the course iProductId for one of its purchase types; null without a session or
	 * an answer.
	 */
	public FirstHandPurchaseResultJsonRecord postFirstHandPurchaseToServer(int iProductId, int iPurchaseTypeId) {
		String strSession = VeldetroApplication.getInstance().getUserInfoSession();
		if (TextUtils.isEmpty(strSession)) {
			return null;
		}
		// pid and purchase_type_id are sent along with the session. An upload exception is logged
		// and leaves the reply empty, which yields null.
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		nameValuePair.add(new BasicNameValuePair("access_token", strSession));
		nameValuePair.add(new BasicNameValuePair("pid", "" + iProductId));
		nameValuePair.add(new BasicNameValuePair("purchase_type_id", "" + iPurchaseTypeId));
		String strReslut = "";
		try {
			strReslut = HttpUploader.uploadPostParam(VeldetroApplication.getInstance().getStrJsonDnsServer()
					+ "/api/purchase_premium_product.json", nameValuePair);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return TextUtils.isEmpty(strReslut) ? null : JsonParseUtil.parserFirstHandPurchase(strReslut);
	}

	/**
	 * Downloads the full book catalogue from the static book-info server in compressed form, with
	 * no backup. null means no session, an empty reply, or a parser exception.
	 */
	public ArrayList<BookInformationRecord> getAllBookInfoFromserver() {
		ArrayList<BookInformationRecord> lstBookInformationMarray = null;
		String strSession = VeldetroApplication.getInstance()
				.getUserInfoSession();
		if (TextUtils.isEmpty(strSession)) {
			return null;
		}

		try {
			String strDownloadList = VeldetroApplication.getInstance()
					.getStrJsonStaticBookInfoDnsServer();
			strDownloadList = new StringBuilder(String.valueOf(strDownloadList)).append(
					"/book_info.gz").append("?").toString();

			String strParam = new StringBuilder("access_token=")
					.append(strSession).toString();

			String strJsonInfo = downloadWithGzip(new StringBuilder(
					strDownloadList).append(strParam).toString());

			if (!TextUtils.isEmpty(strJsonInfo)) {
				lstBookInformationMarray = JsonParseUtil
						.parserAllBookInfoList(strJsonInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return lstBookInformationMarray;
	}

	/**
	 * Tells the server the selected book and an end time, both passed by the caller. Only the four
	 * checked exception types listed are caught, so a runtime exception from the upload leaves
	 * this method. Without a session, a log line is written and null is returned.
	 */
	public ResultJsonRecord postsetSelectBookToServer(int book_id, long end_time) {
		String strReslut = "";
		ResultJsonRecord jsonResult = null;
		String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
		if (!TextUtils.isEmpty(strUserInfoSession)) {
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.clear();
			nameValuePair.add(new BasicNameValuePair("book_id", "" + book_id));
			nameValuePair.add(new BasicNameValuePair("end_time", "" + end_time));
			nameValuePair.add(new BasicNameValuePair("access_token", strUserInfoSession));
			String strUploadUrl = VeldetroApplication.getInstance().getStrJsonDnsServer() + "/api/select_book";
			try {
				strReslut = HttpUploader.uploadPostParam(strUploadUrl, nameValuePair);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			nameValuePair.clear();

			if (!TextUtils.isEmpty(strReslut)) {
				jsonResult = JsonParseUtil.parserNormal(strReslut);
			}
		} else {
			Log.i("DBDemo_DBHelper", "postsetSelectBookToServer():userInfo is null");
		}
		return jsonResult;
	}

	/**
	 * Fills oneProblemInfoRecordArrayList with the next group of exercises and reports whether
	 * usable data was obtained. Study type 0 with mode 2 or 4 goes online in every case; otherwise
	 * the application's offline-strategy flag chooses between the servers and the local database
	 * path below.
	 */
	public boolean getOneGroupExampleRecordFromserver(String strexcludedwordids,
			ArrayList<OneProblemInfoRecord> oneProblemInfoRecordArrayList, String strGroupPID) {
		boolean bGetData = false;
		String strUrl = "";
		boolean bMustUseIntenerGetProblem = false;
		double nowTimeMillis = System.currentTimeMillis();
		if (VeldetroApplication.getInstance().getiStudyType() == 0) {
			if (VeldetroApplication.getInstance().getiStudyMode() == 2) {
				bMustUseIntenerGetProblem = true;
			} else if(VeldetroApplication.getInstance().getiStudyMode() == 4){
				bMustUseIntenerGetProblem = true;
			}
		}

		if (bMustUseIntenerGetProblem || !VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy()) {
			// The seconds timestamp goes into the path only for the type 0 mode 0 endpoint, e.g.
			// /api/user/1234567/get_word_topics.gz.
			int iTime = (int) (nowTimeMillis / (double) 1000);
			// URL by study type and mode: type 0 mode 0 asks for plain topics, mode 1 the premium
			// product endpoint, and mode 2 short-phrase topics by group; type 1 uses
			// get_word_topics_to_review. Combinations not listed leave strUrl empty.
			if (VeldetroApplication.getInstance().getiStudyType() == 0) {
				if (VeldetroApplication.getInstance().getiStudyMode() == 0) {
					strUrl = VeldetroApplication.getInstance().getStrJsonDnsServer() + "/api/user/" + iTime
							+ "/get_word_topics.gz?";
				} else if (VeldetroApplication.getInstance().getiStudyMode() == 1) {
					strUrl = VeldetroApplication.getInstance().getStrJsonDnsServer()
							+ "/api/pull_review_word_ids_4_premium_product.gz?";
				} else if (VeldetroApplication.getInstance().getiStudyMode() == 2) {
					strUrl = VeldetroApplication.getInstance().getStrJsonDnsServer()
							+ "/api/get_short_phrase_topics_by_group.gz?";
				}
			} else if (VeldetroApplication.getInstance().getiStudyType() == 1) {
				strUrl = VeldetroApplication.getInstance().getStrJsonDnsServer()
						+ "/api/user/get_word_topics_to_review.gz?";
			}
			String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
			if (!TextUtils.isEmpty(strUserInfoSession)) {
				String strToken = "access_token=" + strUserInfoSession;
				String strResult = "";
				String strNext = "&excluded_word_ids=" + strexcludedwordids;
				// Non-zero modes of type 0 also send the product id and strGroupPID. strGroupPID
				// is appended as given, so the caller supplies its leading &name=. In that branch
				// an empty exclusion list is sent as 0, while mode 0 and type 1 send an empty
				// excluded_word_ids value.
				if (VeldetroApplication.getInstance().getiStudyType() == 0
						&& VeldetroApplication.getInstance().getiStudyMode() != 0) {
					String strPID = "&pid=" + VeldetroApplication.getInstance().getiDoExampleProductID();
					if (TextUtils.isEmpty(strexcludedwordids)) {
						strNext = "&excluded_word_ids=0";
					}
					strResult = downloadWithGzip(strUrl + strToken + "&version=4.01" + strNext + strPID + strGroupPID);
				} else {
					strResult = downloadWithGzip(strUrl + strToken + "&version=4.01" + strNext);
				}

				// The parser choice mirrors the URL choice: mode 2 uses the short-phrase parser,
				// the other type 0 modes the common one, and type 1 its own. Each parser appends
				// to the caller's list and returns whether it found data.
				if (!TextUtils.isEmpty(strResult)) {
					if (VeldetroApplication.getInstance().getiStudyType() == 0) {
						if (VeldetroApplication.getInstance().getiStudyMode() == 2) {
							bGetData = JsonParseUtil.parserShortPhraseOneGroupExampleInfo(strResult,
									oneProblemInfoRecordArrayList);
						} else {
							bGetData = JsonParseUtil.parserOneGroupExampleInfo(strResult, oneProblemInfoRecordArrayList);
						}
					} else if (VeldetroApplication.getInstance().getiStudyType() == 1) {
						bGetData = JsonParseUtil.parserOneReviewGroupIncludeWordTopicsDayProgressExampleInfo(strResult,
								oneProblemInfoRecordArrayList);
					}
				} else {// 尝试从备用的json数据服务器取数据
					if (VeldetroApplication.getInstance().getiStudyType() == 0) {
						if (VeldetroApplication.getInstance().getiStudyMode() == 0) {
							// The backup URLs drop the .gz suffix or switch to .json, and are
							// fetched uncompressed with the same query parameters as the main
							// attempt.
							strUrl = VeldetroApplication.getInstance().getStrJsonBackupDataDNSServer() + "/api/user/"
									+ iTime + "/get_word_topics" + "?";
						} else if (VeldetroApplication.getInstance().getiStudyMode() == 1) {
							strUrl = VeldetroApplication.getInstance().getStrJsonBackupDataDNSServer()
									+ "/api/pull_review_word_ids_4_premium_product.json?";
						} else if (VeldetroApplication.getInstance().getiStudyMode() == 2) {
							strUrl = VeldetroApplication.getInstance().getStrJsonBackupDataDNSServer()
									+ "/api/get_short_phrase_topics_by_group.json?";
						}
					} else if (VeldetroApplication.getInstance().getiStudyType() == 1) {
						strUrl = VeldetroApplication.getInstance().getStrJsonBackupDataDNSServer()
								+ "/api/user/get_word_topics_to_review?";
					}
					if (VeldetroApplication.getInstance().getiStudyType() == 0
							&& VeldetroApplication.getInstance().getiStudyMode() != 0) {
						String strPID = "&pid=" + VeldetroApplication.getInstance().getiDoExampleProductID();
						strResult = download(strUrl + strToken + "&version=4.01" + strNext + strPID + strGroupPID);
					} else {
						strResult = download(strUrl + strToken + "&version=4.01" + strNext);
					}
					if (!TextUtils.isEmpty(strResult)) {
						if (VeldetroApplication.getInstance().getiStudyType() == 0) {
							if (VeldetroApplication.getInstance().getiStudyMode() == 2) {
								bGetData = JsonParseUtil.parserShortPhraseOneGroupExampleInfo(strResult,
										oneProblemInfoRecordArrayList);
							} else {
								bGetData = JsonParseUtil.parserOneGroupExampleInfo(strResult,
										oneProblemInfoRecordArrayList);
							}
						} else if (VeldetroApplication.getInstance().getiStudyType() == 1) {
							bGetData = JsonParseUtil.parserOneReviewGroupIncludeWordTopicsDayProgressExampleInfo(
									strResult, oneProblemInfoRecordArrayList);
						}
					}
				}
			}
			// logbackup runs only after data has arrived from one of the servers.
			if (bGetData) {
				VeldetroApplication.getInstance().logbackup();
			}
		} else {// 离线的策略从前面的本地列表中获得学习数据
			List<Problem> problemOffLineList = null;
			ArrayList<Integer> strexcludedwordidsList = new ArrayList<Integer>();
			boolean bReviewMode = false;
			// Offline, study type 1 takes up to 20 problems for the selected book from the local
			// database, either today's list or the earlier days' list, depending on
			// isbReviedTodayWord; a negative book id yields no problems.
			if (VeldetroApplication.getInstance().getiStudyType() == 1
					) {
				bReviewMode = true;
				try {
					int iBookSelectId = VeldetroApplication.getInstance().getiBookSelectId();
					if (iBookSelectId >= 0) {
						if (VeldetroApplication.getInstance().isbReviedTodayWord()) {
							int iDoWordCount = 20;
							if (VeldetroApplication.getInstance().getTopicProblemDBManager() != null) {
								problemOffLineList = VeldetroApplication.getInstance().getTopicProblemDBManager()
										.getTodayNeedReviewProblemList(iBookSelectId,iDoWordCount);
							}
						} else {
							int iDoWordCount = 20;
							if (VeldetroApplication.getInstance().getTopicProblemDBManager() != null) {
								problemOffLineList = VeldetroApplication.getInstance().getTopicProblemDBManager()
										.getPreDaysNeedReviewProblemList(iBookSelectId,iDoWordCount);
							}
						}
						// An empty offline list in type 1 counts as success with nothing added, so
						// callers see true with an empty list.
						if(problemOffLineList == null || problemOffLineList.size() == 0)
							bGetData=true;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else {
				try {
					// For new study, the comma-separated exclusion string becomes integers, e.g.
					// "3,8,11" gives [3, 8, 11] and a count of 3. A malformed entry stops the
					// parsing there but keeps the count from the split; spaces after the commas
					// count as malformed, since only the whole string is trimmed.
					int iHaveNotStudyCount = 0;
					try {
						if (!TextUtils.isEmpty(strexcludedwordids)) {
							String[] wordIds = strexcludedwordids.trim().split(",");
							iHaveNotStudyCount = wordIds.length;
							for (int i = 0; i < iHaveNotStudyCount; i++) {
								strexcludedwordidsList.add(Integer.valueOf(wordIds[i]));
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					if (VeldetroApplication.getInstance().getStrategyProxy1() != null) {
						// At most 20 problems are requested. When the strategy's new and revisit
						// counts plus the excluded count fall below 20, the request shrinks to new
						// plus revisit: 8 new, 5 revisit and 3 excluded make 16, so 13 are
						// requested.
						int iNeedProblemCount = 20;
						if (VeldetroApplication.getInstance().getStrategyProxy1() != null) {
							int iLeftWordCount = VeldetroApplication.getInstance().getStrategyProxy1().getNewStudyCount();
							int iReviewWordCount = VeldetroApplication.getInstance().getStrategyProxy1().getReviewCount();
							if ((iReviewWordCount + iLeftWordCount + iHaveNotStudyCount) < iNeedProblemCount) {
								iNeedProblemCount = iReviewWordCount + iLeftWordCount;
							}
						}
						// getNext receives the excluded count along with the number needed; any
						// returned problem whose id is in the exclusion list is filtered out
						// below.
						problemOffLineList = VeldetroApplication.getInstance().getStrategyProxy1()
								.getNext(iHaveNotStudyCount, iNeedProblemCount);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			try {
				if (problemOffLineList != null && problemOffLineList.size() > 0) {
					ArrayList<Integer> needGetExampleRecordIdList = new ArrayList<Integer>();
					ArrayList<Problem> needDeleteProblemOfflineList = new ArrayList<Problem>();
					// First pass: excluded problems are marked for removal after the loop, which
					// keeps the for-each iteration valid. Every problem id, and outside type 1
					// every option id, with no local ExampleRecord is collected, so all missing
					// records can be fetched in one request.
					for (Problem problem : problemOffLineList) {
						boolean bLocalHaveCurrentId = false;
						for (Integer excludedwordid : strexcludedwordidsList) {
							if (excludedwordid.intValue() == problem.getId()) {
								bLocalHaveCurrentId = true;
								break;
							}
						}
						if (bLocalHaveCurrentId) {
							needDeleteProblemOfflineList.add(problem);
							continue;
						}
						ExampleRecord exampleRecord = VeldetroApplication.getInstance()
								.getExampleRecordFromSql(problem.getId());
						if (exampleRecord == null) {
							// The same id can be queued more than once, for example as one
							// problem's own id and as another problem's option.
							needGetExampleRecordIdList.add(Integer.valueOf(problem.getId()));
						}
						if (!bReviewMode) {
							String strOption = problem.getStrOption();
							// strOption is a bracketed id list: "[12,34,56]" loses its first and
							// last characters and splits into 12, 34 and 56. Strings of two
							// characters or fewer, such as "[]", are skipped, as are empty pieces,
							// negative ids and pieces that do not parse.
							if (!TextUtils.isEmpty(strOption) && strOption.length() > 2) {
								String[] wordArray = strOption.substring(1, strOption.length() - 1).trim()
										.split(",");
								for (int l = 0; l < wordArray.length; l++) {
									String text = wordArray[l];
									if (TextUtils.isEmpty(text)) {
										continue;
									}
									int iRandonTopicId;
									try {
										iRandonTopicId = Integer.valueOf(text);
										if (iRandonTopicId >= 0) {
											ExampleRecord randomExampleRecord = VeldetroApplication.getInstance()
													.getExampleRecordFromSql(iRandonTopicId);
											if (randomExampleRecord == null) {
												needGetExampleRecordIdList.add(Integer.valueOf(iRandonTopicId));
											}
										}
									} catch (Exception ex) {
										ex.printStackTrace();
									}
								}
							}
						}
					}
					HashMap<Integer, ExampleRecord> exampleRecordMap = new HashMap<Integer, ExampleRecord>();
					// 本地没有的例句记录从服务器上获得
					if (needGetExampleRecordIdList.size() > 0) {
						String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
						// Without a session, or when the download returns nothing, the flag for
						// missing offline resources is set and false is returned before anything
						// is added to the caller's list.
						if (TextUtils.isEmpty(strUserInfoSession)) {
							VeldetroApplication.getInstance().setbOffLineResourceNotExist(true);
							return false;
						}
						ArrayList<ExampleRecord> exampleRecordList = TopicResourceDownloadManager.getInstance()
								.getOneGroupTopicIdExampleRecord2(needGetExampleRecordIdList, strUserInfoSession);
						if (exampleRecordList == null || exampleRecordList.size() <= 0) {
							VeldetroApplication.getInstance().setbOffLineResourceNotExist(true);
							return false;
						}
						// Fetched records are keyed by example id, so the second pass can fall
						// back to them when the local database has no record.
						for (ExampleRecord exampleRecordItem : exampleRecordList) {
							exampleRecordMap.put(Integer.valueOf(exampleRecordItem.getExampleID()),
									exampleRecordItem);
						}
					}
					for (Problem problem : needDeleteProblemOfflineList) {
						problemOffLineList.remove(problem);
					}
					// Second pass: each remaining problem becomes an OneProblemInfoRecord only if
					// its own example record is found locally or among the fetched ones; problems
					// without one are skipped silently.
					HashMap<Integer,Problem> allRoadMapWordIdMap = VeldetroApplication.getInstance().getAllRoadMapWordIdMap();
					for (Problem problem : problemOffLineList) {

						ExampleRecord exampleRecord = VeldetroApplication.getInstance()
								.getExampleRecordFromSql(problem.getId());
						if (exampleRecord == null) {
							if (exampleRecordMap.containsKey(Integer.valueOf(problem.getId()))) {
								exampleRecord = exampleRecordMap.get(Integer.valueOf(problem.getId()));
							}
						}
						if(exampleRecord != null){							
							OneProblemInfoRecord oneProblemInfoRecord = new OneProblemInfoRecord();
							oneProblemInfoRecord.setTopic_id(problem.getId());
							oneProblemInfoRecord.setiDoErrorTimes(problem.getWrongNumber());
							oneProblemInfoRecord.setiDoneTimes(problem.getiDoneTimes());
							// The type hint follows the problem type: SENTENCE_PIC gives 7,
							// WORD_PIC 1, WORD_CHINESE 2 and other types 0. The do-more option set
							// by newRedoTodayWords replaces that value, and study type 1 forces 0
							// over both.
							int iTypeHint = 0;
							ProblemType problemType = problem.getType();
							if (problemType == ProblemType.SENTENCE_PIC) {
								iTypeHint = 7;
							} else if (problemType == ProblemType.WORD_PIC) {
								iTypeHint = 1;
							} else if (problemType == ProblemType.WORD_CHINESE) {
								iTypeHint = 2;
							}
							if (VeldetroApplication.getInstance().isbOffLineModeSelectDoMoreReview()) {
								iTypeHint = VeldetroApplication.getInstance().getiDoMoreReviewTypeHint();
							}
							if(bReviewMode){
								iTypeHint = 0;
							}
							oneProblemInfoRecord.setType_hint(iTypeHint);
							if (!bReviewMode) {
								String strOption = problem.getStrOption();
								// An empty option list falls back to the options of the same id in
								// the application's roadmap map.
								if (TextUtils.isEmpty(strOption)) {
									try {
										Problem roadMapProblem = allRoadMapWordIdMap.get(problem.getId());
										if(roadMapProblem != null){
											strOption = roadMapProblem.getStrOption();
										}
									} catch (Exception ex) {
										ex.printStackTrace();
									}
								}
								
								if (!TextUtils.isEmpty(strOption) && strOption.length() > 2) {
									String[] wordArray = strOption.substring(1, strOption.length() - 1).trim()
											.split(",");
									// Options are rebuilt from scratch. Each id becomes a
									// RandomProblemInfoRecord only when its example record is
									// found locally or in the fetched map, so missing records just
									// shorten the list.
									oneProblemInfoRecord.getRandomProblemInfoRecordList().clear();
									for (int l = 0; l < wordArray.length; l++) {
										String text = wordArray[l];
										if (TextUtils.isEmpty(text)) {
											continue;
										}
										int iRandonTopicId;
										try {
											iRandonTopicId = Integer.valueOf(text);
											if (iRandonTopicId >= 0) {
												ExampleRecord randomExampleRecord = VeldetroApplication.getInstance()
														.getExampleRecordFromSql(iRandonTopicId);
												if (randomExampleRecord == null) {
													if (exampleRecordMap
															.containsKey(Integer.valueOf(iRandonTopicId))) {
														randomExampleRecord = exampleRecordMap
																.get(Integer.valueOf(iRandonTopicId));
													}
												}
												if (randomExampleRecord != null) {
													RandomProblemInfoRecord randomProblemInfoRecord = new RandomProblemInfoRecord();
													randomProblemInfoRecord.setTopic_id(randomExampleRecord.getExampleID());
													randomProblemInfoRecord.setImageFile(randomExampleRecord.getStrImagePath());
													randomProblemInfoRecord.setWord(randomExampleRecord.getStrWord());
													randomProblemInfoRecord.setMeanCn(randomExampleRecord.getStrWordMean());
													oneProblemInfoRecord.getRandomProblemInfoRecordList().add(randomProblemInfoRecord);
												}
											}

										} catch (Exception ex) {
											ex.printStackTrace();
										}
									}
								}
							}
							// Outside type 1, fewer than three usable options drop the problem and
							// set bGetData false. The flag reflects the last problem handled: if
							// the first problem is added and the last is dropped, the method
							// returns false with one entry in the list.
							if(oneProblemInfoRecord.getRandomProblemInfoRecordList().size() < 3 && !bReviewMode){
								bGetData = false;
							}else{
								// Status by hint: hint 1 with a score above 3 gets
								// setIs_review_word(true) and status 1, and lower scores get
								// status 2. Hint 7 is flagged as a new topic, marks the problem
								// itself newly studied and gets status 0. Every other hint gets
								// status 1.
								if (iTypeHint == 1) {
									if(problem.getScore() > 3 ){
										oneProblemInfoRecord.setIs_review_word(true);
										oneProblemInfoRecord.setiExampleWordStatus(1);
									}else{
										oneProblemInfoRecord.setIs_review_word(false);
										oneProblemInfoRecord.setiExampleWordStatus(2);
									}
								} else if (iTypeHint == 7) {
									oneProblemInfoRecord.setIs_new_word_topic(1);
									problem.setNewStudied(true);
									oneProblemInfoRecord.setiExampleWordStatus(0);
								}else{
									oneProblemInfoRecord.setiExampleWordStatus(1);
								}
								oneProblemInfoRecord.setProblem1(problem);
								oneProblemInfoRecord.setbReview(bReviewMode);
								oneProblemInfoRecordArrayList.add(oneProblemInfoRecord);
								bGetData = true;
							}
						}						
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return bGetData;
	}



	/**
	 * Fills the list with word-radio items, only in study mode 3; any other mode returns false at
	 * once. Offline, items come from the local radio problem list; online, from the compressed
	 * review_words endpoint, with the backup .json as fallback.
	 */
	public boolean getOneGroupWordRadioExampleRecordFromserver(ArrayList<OneProblemInfoRecord> oneProblemInfoRecordArrayList){
		
		boolean bGetData = false;
		
		if(VeldetroApplication.getInstance().getiStudyMode() != 3){
			return bGetData;
		}
		
		double startMillis = System.currentTimeMillis();
		
		if(VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy()){
			int iBookSelectId = VeldetroApplication.getInstance().getiBookSelectId();
			// Twice the target count is fetched from the database; entries without a positive
			// tapescript id in the roadmap are dropped below, and adding stops at the target.
			int iNeedWordRadioCount = VeldetroApplication.getInstance().getiWordRadioReviewWordDefaultCount();
			if(iBookSelectId < 0){
				return bGetData;
			}
			
			boolean bWhile = true;
			int iReloadCount = 1;
			List<Problem> problemOffLineList = null;
			
			// one more pass after clearing the radio review state when nothing was found
			while(bWhile){
				// The loop body runs at most twice. The first failure clears the radio state and
				// sets iReloadCount to 0, so the next pass clears bWhile at the top and ends after
				// its body; a second failure calls the clearing method once more.
				if(iReloadCount == 0){
					bWhile = false;
				}
				
				try {
					if(VeldetroApplication.getInstance().getTopicProblemDBManager() != null){
						problemOffLineList = VeldetroApplication.getInstance().getTopicProblemDBManager().getRadioReviewProblemList(iBookSelectId, iNeedWordRadioCount * 2);
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				
				try {
					if(problemOffLineList != null && problemOffLineList.size() > 0){
						// The roadmap map is copied into a local map on each pass, and each
						// problem is looked up by id to find its tapescript id: problem 40 mapped
						// to a roadmap entry with tapescript 812 yields an item with topic id 812.
						HashMap<Integer,Problem> radioMapMap = new HashMap<Integer, Problem>();
						if(VeldetroApplication.getInstance().getAllRoadMapWordIdMap().size() > 0){
							
							radioMapMap.clear();
							radioMapMap.putAll(VeldetroApplication.getInstance().getAllRoadMapWordIdMap());
						}
						
						for(Problem problem : problemOffLineList){
							int iRadio_for_topicid = -1;
							if(radioMapMap.containsKey(problem.getId())){
								final Problem removeProblem = radioMapMap.get(problem.getId());
								if(removeProblem != null){
									iRadio_for_topicid = removeProblem.getTapescript_id();
								}
							}
							// Only positive tapescript ids make an item; problems missing from the
							// roadmap keep -1 and are skipped.
							if(iRadio_for_topicid > 0){
								OneProblemInfoRecord oneProblemInfoRecord = new OneProblemInfoRecord();
								oneProblemInfoRecord.setTopic_id(iRadio_for_topicid);
								oneProblemInfoRecord.setiDoErrorTimes(problem.getWrongNumber());
								oneProblemInfoRecord.setiDoneTimes(problem.getiDoneTimes());
								// Every radio item gets the same flags: status 1, bReview true, no
								// exercise, and not a newly learned radio word.
								oneProblemInfoRecord.setiExampleWordStatus(1);
								oneProblemInfoRecord.setProblem1(problem);
								oneProblemInfoRecord.setbReview(true);
								oneProblemInfoRecord.setIs_do_example(false);
								oneProblemInfoRecord.setbNewLearnWordRadioWrod(false);
								
								// The count includes anything already in the caller's list, so a
								// list that already holds iNeedWordRadioCount items gets nothing
								// new and the loop breaks at the first usable problem.
								if(oneProblemInfoRecordArrayList.size() < iNeedWordRadioCount){
									oneProblemInfoRecordArrayList.add(oneProblemInfoRecord);
								}else{
									break;
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Success is judged by the caller's list size, not by what this pass added, so a
				// pre-filled list counts as success even when the database returned nothing.
				if(oneProblemInfoRecordArrayList.size() > 0){
					bGetData = true;
				}else{
					bGetData = false;
				}
				
				if(!bGetData){
					VeldetroApplication.getInstance().getTopicProblemDBManager().clearRadioReviewWordRadioSate(iBookSelectId);
					iReloadCount = 0;
				}else{
					iReloadCount = 0;
					bWhile = false;
				}
			}
			
		}else{
			// Online path: the seconds timestamp goes into the path and review_count is the
			// default radio count. After parsing, ExamPatternManager is given the resulting list
			// size.
			int iTime = (int) (startMillis / 1000d);
			String getGroupWordRadioTopicIdExampleInfoUrl = VeldetroApplication.getInstance().getStrJsonDnsServer() + "/api/word_fm/" + iTime + "/review_words.gz?";
			
			String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
			
			if(!TextUtils.isEmpty(strUserInfoSession)){
				String accessTokenParam = "access_token=" + strUserInfoSession;
				String strReviewCountParam = "&review_count=" + VeldetroApplication.getInstance().getiWordRadioReviewWordDefaultCount();
				
				String strResult = downloadWithGzip(getGroupWordRadioTopicIdExampleInfoUrl + accessTokenParam + strReviewCountParam);
				if(!TextUtils.isEmpty(strResult)){
					bGetData = JsonParseUtil.parserOneGroupWordRadioCardIdExampleInfo(strResult, oneProblemInfoRecordArrayList,false);
					ExamPatternManager.getInstance().setiWordRadioReviewCount(oneProblemInfoRecordArrayList.size());
				}else{
					//backup
					String backupGetGroupWordRadioTopicIdExampleInfoUrl = VeldetroApplication.getInstance().getStrJsonBackupDataDNSServer() + "/api/word_fm/" + iTime + "/review_words.json?";
					strResult = download(backupGetGroupWordRadioTopicIdExampleInfoUrl + accessTokenParam + strReviewCountParam);
					if(!TextUtils.isEmpty(strResult)){
						bGetData = JsonParseUtil.parserOneGroupWordRadioCardIdExampleInfo(strResult, oneProblemInfoRecordArrayList,false);
						ExamPatternManager.getInstance().setiWordRadioReviewCount(oneProblemInfoRecordArrayList.size());
					}
				} 
			}
		}

		return bGetData;
	}
	
	
	public boolean getOneGroupWorFriendExampleRecordFromserver(ArrayList<OneProblemInfoRecord> oneProblemInfoRecordArrayList){
		
			boolean bGetData = false;
			
			// Fills the list with word-friend items, only in study mode 4. Items cached in the
			// local database for the current book are used first; only when there are none is the
			// server asked, and a downloaded reply is then cached for the book.
			if(VeldetroApplication.getInstance().getiStudyMode() != 4){
				return bGetData;
			}
			
			String strResult = null;
			
			int iBookSelectId = VeldetroApplication.getInstance().getiBookSelectId();
			if(iBookSelectId >= 0){
				if(VeldetroApplication.getInstance().getTopicDoEXampleDBManager() != null){
					ArrayList<OneProblemInfoRecord> mRecordProblemIdList = VeldetroApplication.getInstance().getTopicDoEXampleDBManager().getCurBookAllWordFriendProblemRecordList(iBookSelectId);
					if(mRecordProblemIdList != null && mRecordProblemIdList.size() > 0){
						oneProblemInfoRecordArrayList.addAll(mRecordProblemIdList);
						bGetData = true;
					}
				}
			}
			
			String getGroupWordFriendIdInfoUrl = VeldetroApplication.getInstance().getStrJsonDnsServer() + "/api/pull_review_data_of_word_sketch.gz?";
			
			String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
			// Without a session the method returns here, which still reports true if cached items
			// were found.
			if(TextUtils.isEmpty(strUserInfoSession)){
				return bGetData;
			}
			
			// The POST to add_review_count_of_word_sketch comes first and must report success; an
			// empty reply or a failed status returns false without pulling any data.
			if(!bGetData){
				String accessTokenParam = "access_token=" + strUserInfoSession;
				
				List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
				nameValuePair.clear();
				nameValuePair.add(new BasicNameValuePair("access_token", strUserInfoSession));
				
				String getMoreWordFriendIdInfoUrl = VeldetroApplication.getInstance().getStrJsonDnsServer() + "/api/add_review_count_of_word_sketch.json?";
				
				String sendMoreWordFriendBack = null;
				try {
					sendMoreWordFriendBack = HttpUploader.uploadPostParam(getMoreWordFriendIdInfoUrl, nameValuePair);
				} catch (SocketTimeoutException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if(TextUtils.isEmpty(sendMoreWordFriendBack)){
					return bGetData;
				}
				
				LoginResultJsonRecord loginResult = JsonParseUtil.parserGetMoreWord(sendMoreWordFriendBack);
				if(loginResult == null || !loginResult.isbUsccess()){
					return bGetData;
				}
				
				// The main request sends the app version; the backup .json request sends only the
				// token.
				strResult = downloadWithGzip(getGroupWordFriendIdInfoUrl + accessTokenParam + "&version=4.01");
				if(!TextUtils.isEmpty(strResult)){
					bGetData = JsonParseUtil.parserOneGroupWordFreindExampleInfo(strResult, oneProblemInfoRecordArrayList);
				}else{
					String backupGetGroupWordFriendIdInfoUrl = VeldetroApplication.getInstance().getStrJsonBackupDataDNSServer() + "/api/pull_review_data_of_word_sketch.json?";
					strResult = download(backupGetGroupWordFriendIdInfoUrl + accessTokenParam);
					if(!TextUtils.isEmpty(strResult)){
						bGetData = JsonParseUtil.parserOneGroupWordFreindExampleInfo(strResult, oneProblemInfoRecordArrayList);
					}
				}
				
				// The raw reply text, not the parsed records, is stored for the book, and only
				// when the book id is zero or more.
				if(bGetData){
					if(iBookSelectId >= 0){
						if(!TextUtils.isEmpty(strResult)){
							if(VeldetroApplication.getInstance().getTopicDoEXampleDBManager() != null){
								VeldetroApplication.getInstance().getTopicDoEXampleDBManager().addBookWordFriendIdInfo(strResult, iBookSelectId);
							}
						}
					}
				}
			}
		return bGetData;
	}
	
	/**
	 * Loads one page of a word list for the selected book into the list that matches iSelectType:
	 * 0 learned, 1 passed, 2 unlearned. For example, user id 42, book 3, page 1 and type 0 build
	 * .../all_learned_word_list/42/3/1.gz?access_token=....
	 */
	public boolean getAllWordListRecordFromserver(ArrayList<OneProblemInfoRecord> oneUnZhanProblemInfoRecordArrayList, ArrayList<OneProblemInfoRecord> oneZhanProblemInfoRecordArrayList,
			ArrayList<OneProblemInfoRecord> allUnLearnWordListRecordArrayList, Handler handler,int iSelectType,int iPage,HashMap<String, Integer> hashMap){
		
		double startMillis = System.currentTimeMillis();
		
		String getAlUnLearndWordIdInfoUrl = VeldetroApplication.getInstance().getStrJsonDnsServer();
		if(iSelectType == 0){
			getAlUnLearndWordIdInfoUrl += "/api/user/all_learned_word_list/";
		}else if(iSelectType == 1){
			getAlUnLearndWordIdInfoUrl += "/api/user/all_passed_word_list/";
		}else if(iSelectType == 2){
			getAlUnLearndWordIdInfoUrl += "/api/user/all_unlearned_word_list/";
		}
		
		boolean bGetSuccess = true;
		String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
		String strUserID = VeldetroApplication.getInstance().getStrUserId();
		
		// Only null is checked, so empty strings still send a request. A null session or user id
		// returns true without any request, and so does an empty reply, so true does not mean that
		// data arrived.
		if(strUserInfoSession == null || strUserID == null){
			return bGetSuccess;
		}
		
		String userIdParam = strUserID + "";
		String accessTokenParam = ".gz?access_token=" + strUserInfoSession;
		int iBookId =  VeldetroApplication.getInstance().getiBookSelectId();
		String urlParam =  "/" + iBookId + "" + "/" + iPage + "";
		
		String strResult = downloadWithGzip(getAlUnLearndWordIdInfoUrl + userIdParam + urlParam + accessTokenParam);
		
		double endMillis = System.currentTimeMillis();
		double diffMillis = endMillis - startMillis;
		
		if(!TextUtils.isEmpty(strResult)){
			// Types 0 and 2 share one parser, told apart by its last argument and writing to
			// different lists; every other type, including 1, uses the passed-word parser. Each
			// parser also receives the handler and the hash map.
			if(iSelectType == 0){
				bGetSuccess = JsonParseUtil.parserAllLearnWordListExampleInfo(strResult, oneUnZhanProblemInfoRecordArrayList,handler,hashMap,false);
			}else if(iSelectType == 2){
				bGetSuccess = JsonParseUtil.parserAllLearnWordListExampleInfo(strResult, allUnLearnWordListRecordArrayList,handler,hashMap,true);
			}else{
				bGetSuccess = JsonParseUtil.parserAllZhanWordListExampleInfo(strResult, oneZhanProblemInfoRecordArrayList,handler,hashMap);
			}
		}
		
		
		return bGetSuccess;
	}
	
	/**
	 * Fetches example records for topicId, which goes into the query unchanged and may hold
	 * several comma-separated ids. The main compressed request carries a seconds timestamp in its
	 * path, and the backup request drops the .gz suffix. null when both replies are empty.
	 */
	public ArrayList<ExampleRecord> getExampleRecordFromserver(String topicId,String accessToken){
		ArrayList<ExampleRecord> exampleRecordArrayList = null;
		String accessTokenParam = "access_token=" + accessToken;
		String urlParam = "&word_topics_ids=" + topicId;
		
		
		double startMillis = System.currentTimeMillis();
		int iTime = (int) (startMillis / 1000d);

		String exampleDataurl = VeldetroApplication.getInstance().getStrJsonDnsServer() + "/api/" + iTime + "/get_word_topic_assets.gz?";
		String strResult = downloadWithGzip(exampleDataurl + accessTokenParam + urlParam + "&version=4.01");
		if(!TextUtils.isEmpty(strResult)){
			exampleRecordArrayList = JsonParseUtil.parserExampleInfoRecord(strResult);
			return exampleRecordArrayList;
		}
		
		exampleDataurl = VeldetroApplication.getInstance().getStrJsonBackupDataDNSServer() + "/api/" + iTime + "/get_word_topic_assets?";
		strResult = download(exampleDataurl + accessTokenParam + urlParam + "&version=4.01");
		if(!TextUtils.isEmpty(strResult)){
			exampleRecordArrayList = JsonParseUtil.parserExampleInfoRecord(strResult);
			return exampleRecordArrayList;
		}
		
		return exampleRecordArrayList;
	}
	
	
	/**
	 * Short-phrase version of the asset fetch: there is no timestamp in the path, and the backup
	 * uses the .json endpoint.
	 */
	public ArrayList<ExampleRecord> getShortPhraseExampleRecordFromserver(String topicId,String accessToken){
		ArrayList<ExampleRecord> exampleRecordArrayList = null;
		String accessTokenParam = "access_token=" + accessToken;
		String urlParam = "&short_phrase_topics_ids=" + topicId;
		
		String exampleDataurl = VeldetroApplication.getInstance().getStrJsonDnsServer() + "/api/get_short_phrase_assets.gz?";
		String strResult = downloadWithGzip(exampleDataurl + accessTokenParam + urlParam + "&version=4.01");
		if(!TextUtils.isEmpty(strResult)){
			exampleRecordArrayList = JsonParseUtil.parserExampleInfoRecord(strResult);
			return exampleRecordArrayList;
		}
		
		exampleDataurl = VeldetroApplication.getInstance().getStrJsonBackupDataDNSServer() + "/api/get_short_phrase_assets.json?";
		strResult = download(exampleDataurl + accessTokenParam + urlParam + "&version=4.01");
		if(!TextUtils.isEmpty(strResult)){
			exampleRecordArrayList = JsonParseUtil.parserExampleInfoRecord(strResult);
			return exampleRecordArrayList;
		}
		return exampleRecordArrayList;
	}
	
	/**
	 * Fetches one topic's assets from the static assets server as a file named after topicId:
	 * topic 57 gives
	 * /word_topic_asset_57.gz?access_token=...&word_topics_ids=57&word_level_id=.... No request is
	 * made when the selected book id is negative, and there is no backup server.
	 */
	public ArrayList<ExampleRecord> getStaticExampleRecordFromserver(String topicId,String accessToken){
		ArrayList<ExampleRecord> exampleRecordArrayList = null;
		
		int iBookSelectId = VeldetroApplication.getInstance().getiBookSelectId();
		
		String accessTokenParam = "access_token=" + accessToken;
		String urlParam = "&word_topics_ids=" + topicId;
	
		if(iBookSelectId >= 0){
			String exampleDataurl = VeldetroApplication.getInstance().getStrJsonStaticTopicAssetsDnsServer() + "/word_topic_asset_";
			String strResult = downloadWithGzip(exampleDataurl + topicId + ".gz?" + accessTokenParam + urlParam + "&word_level_id=" + iBookSelectId + "&version=4.01");
			if(!TextUtils.isEmpty(strResult)){
				exampleRecordArrayList = JsonParseUtil.parserExampleInfoRecord(strResult);
				return exampleRecordArrayList;
			}
		}
		return exampleRecordArrayList;
	}
	
	/**
	 * Batch fetch that returns records keyed by example id. A null or empty id list returns an
	 * empty map without a request. Ids are joined with commas, e.g. 5, 9 and 12 give
	 * &word_topics_ids=5,9,12, and if the reply holds the same example id twice, the later record
	 * wins.
	 */
	@SuppressLint("UseSparseArrays")
	public HashMap<Integer, ExampleRecord> getExampleRecordMapFromserver(ArrayList<Integer> topicIdList,String strAccessToken){
		
		HashMap<Integer, ExampleRecord> exampleRecordMap = new HashMap<Integer, ExampleRecord>();
		
		if(topicIdList == null || topicIdList.size() == 0){
			return exampleRecordMap;
		}
		
		ArrayList<ExampleRecord> exampleRecordArrayList = null;
		
		
		double startMillis = System.currentTimeMillis();
		int iTime = (int) (startMillis / 1000d);
		
		String exampleDataurl = VeldetroApplication.getInstance().getStrJsonDnsServer() + "/api/" + iTime + "/get_word_topic_assets.gz?";
		
		String accessTokenParam = "access_token=" + strAccessToken;
		StringBuffer urlParam = new StringBuffer("&word_topics_ids=");
		int iCount = 0;
		for(Integer topicId : topicIdList){
			if(iCount == 0){
				urlParam.append(topicId.intValue());
			}else{
				urlParam.append("," + topicId.intValue());
			}
			++iCount;
		}
		
		String paramString = urlParam.toString();
		
		String strResult = downloadWithGzip(exampleDataurl + accessTokenParam + paramString + "&version=4.01");
		if(!TextUtils.isEmpty(strResult)){
			exampleRecordArrayList = JsonParseUtil.parserExampleInfoRecord(strResult);
		}else{
			//backup
			String backupGetAllProblemUrl = VeldetroApplication.getInstance().getStrJsonBackupDataDNSServer() + "/api/" + iTime + "/get_word_topic_assets?";
			String backUpstrResult = download(backupGetAllProblemUrl + accessTokenParam + paramString + "&version=4.01");
			if(!TextUtils.isEmpty(backUpstrResult)){
				exampleRecordArrayList = JsonParseUtil.parserExampleInfoRecord(backUpstrResult);
			}
		}
		
		if(exampleRecordArrayList != null && exampleRecordArrayList.size() > 0){
			for(ExampleRecord exampleRecord : exampleRecordArrayList){
				exampleRecordMap.put(exampleRecord.getExampleID(), exampleRecord);
			}
			// The temporary list is cleared after its records are copied; the map keeps references
			// to the same ExampleRecord objects.
			exampleRecordArrayList.clear();
		}
		
		return exampleRecordMap;
	}
	
	/**
	 * Same request as getExampleRecordMapFromserver, but returns the parsed list as it is: null
	 * for an empty id list or when both servers give nothing.
	 */
	public ArrayList<ExampleRecord> getExampleRecordMapFromserver2(ArrayList<Integer> topicIdList,String strAccessToken){
		ArrayList<ExampleRecord> exampleRecordArrayList = null;
		
		
		if(topicIdList == null || topicIdList.size() == 0){
			return exampleRecordArrayList;
		}

		
		double startMillis = System.currentTimeMillis();
		int iTime = (int) (startMillis / 1000d);
		
		String exampleDataurl = VeldetroApplication.getInstance().getStrJsonDnsServer() + "/api/" + iTime + "/get_word_topic_assets.gz?";
		
		String accessTokenParam = "access_token=" + strAccessToken;
		StringBuffer urlParam = new StringBuffer("&word_topics_ids=");
		int iCount = 0;
		for(Integer topicId : topicIdList){
			if(iCount == 0){
				urlParam.append(topicId.intValue());
			}else{
				urlParam.append("," + topicId.intValue());
			}
			++iCount;
		}
		
		String paramString = urlParam.toString();
		
		String strResult = downloadWithGzip(exampleDataurl + accessTokenParam + paramString + "&version=4.01");
		if(!TextUtils.isEmpty(strResult)){
			exampleRecordArrayList = JsonParseUtil.parserExampleInfoRecord(strResult);
		}else{
			//backup
			String backupGetAllProblemUrl = VeldetroApplication.getInstance().getStrJsonBackupDataDNSServer() + "/api/" + iTime + "/get_word_topic_assets?";
			String backUpstrResult = download(backupGetAllProblemUrl + accessTokenParam + paramString + "&version=4.01");
			if(!TextUtils.isEmpty(backUpstrResult)){
				exampleRecordArrayList = JsonParseUtil.parserExampleInfoRecord(backUpstrResult);
			}
		}
		
		return exampleRecordArrayList;
	}

	/**
	 * 从服务器获取单词电台的例句信息，以例句ID为键返回
	 * @param cardIdList
	 * @param strAccessToken
	 */
	public HashMap<Integer, ExampleRecord> getWordRadioExampleRecordMapFromserver(ArrayList<Integer> cardIdList,String strAccessToken){
		// Fetches word-radio records for tapescript ids, keyed by example id. Here the parser
		// appends into a list created up front, and its return value is not used.
		HashMap<Integer, ExampleRecord> exampleRecordMap = new HashMap<Integer, ExampleRecord>(); 
		if (null == cardIdList || cardIdList.size() == 0) {
			return exampleRecordMap;
		}
		//正式的卡片列表
		ArrayList<ExampleRecord> exampleRecordArrayList = new ArrayList<ExampleRecord>();
		//获取JSON中卡片数据
		String strResult=null;
		// The seconds timestamp sits in the path of both the main and the backup URL, and the same
		// id string is sent to both.
		int iTime = (int) (System.currentTimeMillis () / 1000.0); 
		String strUrl = VeldetroApplication.getInstance().getStrJsonDnsServer()+"/api/word_fm/"+iTime+"/assets_info.gz?";
		String strToken = "access_token="+strAccessToken;
		
		StringBuffer strIdListBuffer = new StringBuffer("&tapescript_ids=");
		int i=0;
		for(Integer cardid:cardIdList)
		{
			if (i==0) {
				strIdListBuffer.append(cardid.intValue());
			}
			else {
				strIdListBuffer.append(","+cardid.intValue());
			}
			i++;
		}

		String strIdList = strIdListBuffer.toString();
		strResult=downloadWithGzip(strUrl+strToken+strIdList+"&version=4.01");
		if (!TextUtils.isEmpty(strResult)) {
			//解析规则
			JsonParseUtil.parserOneGroupWordRadioExampleInfo(strResult,exampleRecordArrayList);
			
		}
		else {
			String strUrl1 = VeldetroApplication.getInstance().getStrJsonBackupDataDNSServer()+"/api/word_fm/"+iTime+"/assets_info.json?";
			//获取JSON中卡片数据
			String strResult1=null;
			strResult1=download(strUrl1+strToken+strIdList+"&version=4.01");
			if (!TextUtils.isEmpty(strResult1)) {
				//解析规则
				JsonParseUtil.parserOneGroupWordRadioExampleInfo(strResult1,exampleRecordArrayList);
				
			}
		}
		
		//构造ExampleRecordMap
		if (null != exampleRecordArrayList&&exampleRecordArrayList.size()>0) {
			for(ExampleRecord exampleRecord:exampleRecordArrayList)
			{
				exampleRecordMap.put(exampleRecord.getExampleID(), exampleRecord);
			}
			exampleRecordArrayList.clear();
		}
        return exampleRecordMap;
	}
	
	
	/**
	 * Lists the halftime audio entries for the selected book. The list is created up front, so the
	 * result is never null and is simply empty when both servers fail.
	 */
	public ArrayList<String> getWordRadioFMHalfTimeListFromserver(String strAccessToken){
		ArrayList<String> wordRadioFmHalfTimeList=new ArrayList<String> ();

		String strResult=null;
		String strUrl = VeldetroApplication.getInstance().getStrJsonDnsServer()+"/api/word_fm/halftime_audio_list.gz?";
		String strToken = "access_token="+strAccessToken;
		//当前词库的ID
		int iBookSelectId=VeldetroApplication.getInstance().getiBookSelectId();
		strResult=downloadWithGzip(strUrl+strToken+"&word_level_id="+iBookSelectId+"&version=4.01");
		if (TextUtils.isEmpty(strResult)) {
			strUrl = VeldetroApplication.getInstance().getStrJsonBackupDataDNSServer()+"/api/word_fm/halftime_audio_list.json?";
			strResult=download(strUrl+strToken+"&word_level_id="+iBookSelectId+"&version=4.01");
		}
		
		if (!TextUtils.isEmpty(strResult)) {
			//解析规则
			JsonParseUtil.parserOneGroupWordRadioHalfTimeListExampleInfo(strResult,wordRadioFmHalfTimeList);
			
		}
		
        return wordRadioFmHalfTimeList;
	}
	
	
	/**
	 * 从服务器获取短句的例句信息，以例句ID为键返回
	 * @param cardIdList
	 * @param strAccessToken
	 */
	public HashMap<Integer, ExampleRecord> getShortPhraseExampleRecordMapFromserver(ArrayList<Integer> cardIdList,String strAccessToken){
		// Batch short-phrase fetch keyed by example id, with ids joined by commas as in the
		// word-radio fetch; a null or empty id list returns an empty map without a request.
		HashMap<Integer, ExampleRecord> exampleRecordMap = new HashMap<Integer, ExampleRecord>(); 
		if (null == cardIdList || cardIdList.size() == 0) {
			return exampleRecordMap;
		}
		//正式的卡片列表
		ArrayList<ExampleRecord> exampleRecordArrayList = null;
		//获取JSON中卡片数据
		String strResult=null;

		String strToken = "access_token="+strAccessToken;
		
		StringBuffer strIdListBuffer = new StringBuffer("&short_phrase_topics_ids=");
		int i=0;
		for(Integer cardid:cardIdList)
		{
			if (i==0) {
				strIdListBuffer.append(cardid.intValue());
			}
			else {
				strIdListBuffer.append(","+cardid.intValue());
			}
			i++;
		}

		String strIdList = strIdListBuffer.toString();
		String strUrl = VeldetroApplication.getInstance().getStrJsonDnsServer()+"/api/get_short_phrase_assets.gz?";
		strResult=downloadWithGzip(strUrl+strToken+strIdList+"&version=4.01");
		if (!TextUtils.isEmpty(strResult)) {
			//解析规则
			exampleRecordArrayList=JsonParseUtil.parserExampleInfoRecord(strResult);
		}
		else {
			String strUrl1 = VeldetroApplication.getInstance().getStrJsonBackupDataDNSServer()+"/api/get_short_phrase_assets.json?";
			//获取JSON中卡片数据
			String strResult1=null;
			strResult1=download(strUrl1+strToken+strIdList+"&version=4.01");
			if (!TextUtils.isEmpty(strResult1)) {
				//解析规则
				exampleRecordArrayList=JsonParseUtil.parserExampleInfoRecord(strResult1);
			}
		}
		
		//构造ExampleRecordMap
		if (null != exampleRecordArrayList&&exampleRecordArrayList.size()>0) {
			for(ExampleRecord exampleRecord:exampleRecordArrayList)
			{
				exampleRecordMap.put(exampleRecord.getExampleID(), exampleRecord);
			}
			exampleRecordArrayList.clear();
		}
        return exampleRecordMap;
	}
	
	/**
	 * 从指定的地址获取例句信息，以例句ID为键返回
	 * @param strJsonUrl
	 * @param strAccessToken
	 */
	public HashMap<Integer, ExampleRecord> getStaticExampleRecordMapFromserver(String strJsonUrl,String strAccessToken){
		// Downloads a compressed record file from a full URL given by the caller. The token is
		// added starting with ?, so strJsonUrl is expected to end before any query. There is no
		// backup server, and an empty map means no data.
		HashMap<Integer, ExampleRecord> exampleRecordMap = new HashMap<Integer, ExampleRecord>(); 

		//正式的卡片列表
		ArrayList<ExampleRecord> exampleRecordArrayList = null;
		//获取JSON中卡片数据
		String strResult=null;
		
		String strUrl = strJsonUrl;
		String strToken = "?access_token="+strAccessToken;
		
		strResult=downloadWithGzip(strUrl+strToken+"&version=4.01");
		if (!TextUtils.isEmpty(strResult)) {
			//解析规则
			exampleRecordArrayList=JsonParseUtil.parserExampleInfoRecord(strResult);
		}
		//构造ExampleRecordMap
		if (null != exampleRecordArrayList&&exampleRecordArrayList.size()>0) {
			for(ExampleRecord exampleRecord:exampleRecordArrayList)
			{
				exampleRecordMap.put(exampleRecord.getExampleID(), exampleRecord);
			}
			exampleRecordArrayList.clear();
		}
        return exampleRecordMap;
	}
	
	
	/**
	 * 获取当前词库中所有预习包列表
	 */
	public ArrayList<TopicJsonInBookPack> getCurBookAllTopicJsonInPackFromServer()
	{
		// Lists the topic packs of the selected book from pack_assets_info, with the book id both
		// as a path segment and as word_level_id: book 3 gives
		// /api/pack_assets_info/3.gz?access_token=...&word_level_id=3. The list is created first,
		// so a failure returns it empty rather than null.
		ArrayList<TopicJsonInBookPack> topicJsonInBookPackArray=new ArrayList<TopicJsonInBookPack>();
		String strUserInfoSession=VeldetroApplication.getInstance().getUserInfoSession();
		if (!TextUtils.isEmpty(strUserInfoSession)) {
		  String strResult=null;
		  String strUrl =VeldetroApplication.getInstance().getStrJsonDnsServer()+"/api/pack_assets_info";
		  String strToken =".gz?access_token="+strUserInfoSession;
		  int iBookId=VeldetroApplication.getInstance().getiBookSelectId();
		  String strBookId="&word_level_id="+iBookId;
		  strResult=downloadWithGzip(strUrl+"/"+iBookId+strToken+strBookId+"&version=4.01");
	      if (!TextUtils.isEmpty(strResult)) {
	    	  JsonParseUtil.parserTopicJsonInfo(strResult,topicJsonInBookPackArray);
		  }
		}
		return topicJsonInBookPackArray;
	}
	
	/**
	 * 获取当前词库中所有预习包列表
	 */
	public ArrayList<TopicJsonInBookPack> getCurBookAllTopicJsonInPackFromServerOld100()
	{
		// Same request shape as getCurBookAllTopicJsonInPackFromServer, but the base is the static
		// topic-assets list server instead of the main server.
		ArrayList<TopicJsonInBookPack> topicJsonInBookPackArray=new ArrayList<TopicJsonInBookPack>();
		String strUserInfoSession=VeldetroApplication.getInstance().getUserInfoSession();
		if (!TextUtils.isEmpty(strUserInfoSession)) {
		  String strResult=null;
		  String strUrl =VeldetroApplication.getInstance().getStrJsonStaticTopicAssetsListDnsServer();
		  String strToken =".gz?access_token="+strUserInfoSession;
		  int iBookId=VeldetroApplication.getInstance().getiBookSelectId();
		  String strBookId="&word_level_id="+iBookId;
		  strResult=downloadWithGzip(strUrl+"/"+iBookId+strToken+strBookId+"&version=4.01");
	      if (!TextUtils.isEmpty(strResult)) {
	    	  JsonParseUtil.parserTopicJsonInfo(strResult,topicJsonInBookPackArray);
		  }
		}
		return topicJsonInBookPackArray;
	}
	
	
	/**
	 * Posts the result of one exercise on topic word_topic_id: the time used, whether it went
	 * wrong as wrong_times 1 or 0, and the current book. The reply is parsed even when the upload
	 * failed and left it empty, so the parser alone decides what an empty reply returns.
	 */
	public ExamplePostResultJsonRecord postDoExampleStatusToServer(int word_topic_id,int used_time,boolean wrong_times)
	{
		ExamplePostResultJsonRecord resultJsonRecord=null;
		String strReslut="";
		
		String strUserInfoSession=VeldetroApplication.getInstance().getUserInfoSession();
		if (!TextUtils.isEmpty(strUserInfoSession)) {
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.clear();
			nameValuePair.add(new BasicNameValuePair("word_topic_id", ""+word_topic_id));
			nameValuePair.add(new BasicNameValuePair("used_time", ""+used_time));
			if (wrong_times) {
				nameValuePair.add(new BasicNameValuePair("wrong_times", "1"));
			}
			else {
				nameValuePair.add(new BasicNameValuePair("wrong_times", "0"));
			}
			int iBookId=VeldetroApplication.getInstance().getiBookSelectId();
			nameValuePair.add(new BasicNameValuePair("current_word_level_id", ""+iBookId));
			nameValuePair.add(new BasicNameValuePair("access_token", strUserInfoSession));
			String strUploadUrl=VeldetroApplication.getInstance().getStrJsonDnsServer()+"/api/word_topics/update_done_score";
            try {
    			strReslut=HttpUploader.uploadPostParam(strUploadUrl, nameValuePair);
    		} catch (SocketTimeoutException e) {
    			e.printStackTrace();
    		} catch (JSONException e) {
    			e.printStackTrace();
    		} catch (ClientProtocolException e) {
    			e.printStackTrace();
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
    		resultJsonRecord=JsonParseUtil.parserUpdateDoneScore(strReslut);
    		nameValuePair.clear();
		}
		
		return resultJsonRecord;
	}
	
	public ExamplePostResultJsonRecord postDoExampleExtraStatusToServer(int word_topic_id,int used_time,boolean wrong_times)
	{
		ExamplePostResultJsonRecord resultJsonRecord=null;
		String strReslut="";
		
		String strUserInfoSession=VeldetroApplication.getInstance().getUserInfoSession();
		if (!TextUtils.isEmpty(strUserInfoSession)) {
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.clear();
			nameValuePair.add(new BasicNameValuePair("word_topic_id", ""+word_topic_id));
			nameValuePair.add(new BasicNameValuePair("used_time", ""+used_time));
			if (wrong_times) {
				nameValuePair.add(new BasicNameValuePair("wrong_times", "1"));
			}
			else {
				nameValuePair.add(new BasicNameValuePair("wrong_times", "0"));
			}
			// Posts to the premium product endpoint and adds the exercising product id as pid; the
			// other fields match postDoExampleStatusToServer.
			int iProductId=VeldetroApplication.getInstance().getiDoExampleProductID();
			nameValuePair.add(new BasicNameValuePair("pid", ""+iProductId));
			
			int iBookId=VeldetroApplication.getInstance().getiBookSelectId();
			nameValuePair.add(new BasicNameValuePair("current_word_level_id", ""+iBookId));
			nameValuePair.add(new BasicNameValuePair("access_token", strUserInfoSession));
			String strUploadUrl=VeldetroApplication.getInstance().getStrJsonDnsServer()+"/api/push_review_record_4_premium_product.json?";
            try {
    			strReslut=HttpUploader.uploadPostParam(strUploadUrl, nameValuePair);
    		} catch (SocketTimeoutException e) {
    			e.printStackTrace();
    		} catch (JSONException e) {
    			e.printStackTrace();
    		} catch (ClientProtocolException e) {
    			e.printStackTrace();
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
    		resultJsonRecord=JsonParseUtil.parserUpdateDoneScore(strReslut);
    		nameValuePair.clear();
		}
		
		return resultJsonRecord;
	}
	
	
	/**
	 * 传输每单次做练习传过来的信息
	 * @param word_topic_id 当前的句子的ID
	 * @param used_time 使用时间
	 * @param wrong_times 是否做错
	 * @param strErrorWordList 做错的单词ID列表
	 */
	public ExamplePostResultJsonRecord postDoExampleWordFriendStatusToServer(int word_topic_id,int used_time,boolean wrong_times,String strErrorWordList)
	{
		ExamplePostResultJsonRecord resultJsonRecord=null;
		String strReslut="";
		
		String strUserInfoSession=VeldetroApplication.getInstance().getUserInfoSession();
		// Adds the wrong word ids as wrong_en_word_ids, passed through as text; because of the
		// string concatenation, a null strErrorWordList is sent as the four letters null.
		if (!TextUtils.isEmpty(strUserInfoSession)) {
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.clear();
			nameValuePair.add(new BasicNameValuePair("word_topic_id", ""+word_topic_id));
			nameValuePair.add(new BasicNameValuePair("used_time", ""+used_time));
			if (wrong_times) {
				nameValuePair.add(new BasicNameValuePair("wrong_times", "1"));
			}
			else {
				nameValuePair.add(new BasicNameValuePair("wrong_times", "0"));
			}
			int iBookId=VeldetroApplication.getInstance().getiBookSelectId();
			nameValuePair.add(new BasicNameValuePair("current_word_level_id", ""+iBookId));
			//生词传递的参数
			nameValuePair.add(new BasicNameValuePair("wrong_en_word_ids", ""+strErrorWordList));
			
			nameValuePair.add(new BasicNameValuePair("access_token", strUserInfoSession));
			String strUploadUrl=VeldetroApplication.getInstance().getStrJsonDnsServer()+"/api/save_review_word_of_word_sketch.json?";
            try {
    			strReslut=HttpUploader.uploadPostParam(strUploadUrl, nameValuePair);
    		} catch (SocketTimeoutException e) {
    			e.printStackTrace();
    		} catch (JSONException e) {
    			e.printStackTrace();
    		} catch (ClientProtocolException e) {
    			e.printStackTrace();
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
    		resultJsonRecord=JsonParseUtil.parserUpdateDoneScore(strReslut);
    		nameValuePair.clear();
		}
		
		return resultJsonRecord;
	}
	
	
	/**
	   * 传输离线做练习传过来的信息
	   * @param problemList
	   */
	  public  LoginResultJsonRecord postDoExampleOffLineDoRecordToServer(ArrayList<Problem> problemList)
	  {
		  LoginResultJsonRecord resultJsonRecord=null;
		  String  strReslut="";
		  
		  try {
			  
			  // The session is read once, before the loop, so every attempt uses the same token.
			  // Up to three POSTs are made; each attempt rebuilds the record list with a fresh
			  // last_sync_at in seconds, and the loop stops as soon as a reply parses with success
			  // set.
			  String strUserInfoSession=VeldetroApplication.getInstance().getUserInfoSession();
			  int iTryCount=3;//试三次
			  while (iTryCount>0) {
				  if (!TextUtils.isEmpty(strUserInfoSession)) {
				  //每个题目的做题记录转为JSON对象
				  ArrayList<JSONObject> reviewWordList=new ArrayList<JSONObject>();
				  for(Problem Problem1:problemList)
				  {
					  // Each problem becomes a compact JSON object: fd is 1 when the problem is
					  // newly studied and 0 otherwise, followed by its day count, done times,
					  // wrong count, used time, score and id under the short keys below.
					  JSONObject paramUserInfo=new JSONObject();
					  try {
						if (Problem1.isNewStudied()) {
							 paramUserInfo.put("fd", 1);
						}
						else {
							paramUserInfo.put("fd", 0);
						}
						paramUserInfo.put("sd", Problem1.getiDoDays());
						paramUserInfo.put("dt",Problem1.getiDoneTimes());
						paramUserInfo.put("wt",Problem1.getWrongNumber());
						paramUserInfo.put("ut",Problem1.getfUseTime());
						paramUserInfo.put("cs",Problem1.getScore());
						paramUserInfo.put("id",Problem1.getId());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						reviewWordList.add(paramUserInfo);
					}
					List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
					nameValuePair.clear();
					int iBookId=VeldetroApplication.getInstance().getiBookSelectId();
					nameValuePair.add(new BasicNameValuePair("current_word_level_id", ""+iBookId));
					nameValuePair.add(new BasicNameValuePair("access_token", strUserInfoSession));
					Date today = new Date();
					nameValuePair.add(new BasicNameValuePair("last_sync_at", ""+(int)(today.getTime()/1000)));
					nameValuePair.add(new BasicNameValuePair("arr_done_record", reviewWordList.toString()));
					// is_today_complected carries the application's offline basic-plan-finished
					// flag as 1 or 0.
					if (VeldetroApplication.getInstance().isbOffLineTodayBasicPlanFinish()) {
					  nameValuePair.add(new BasicNameValuePair("is_today_complected", "1"));
					}
					else {
						nameValuePair.add(new BasicNameValuePair("is_today_complected", "0"));
					}
					
					String strUploadUrl=VeldetroApplication.getInstance().getStrJsonDnsServer()+"/api/sync_done_score";
		            try {
		    			strReslut=HttpUploader.uploadPostParam(strUploadUrl, nameValuePair);
		    		} catch (SocketTimeoutException e) {
		    			e.printStackTrace();
		    		} catch (JSONException e) {
		    			e.printStackTrace();
		    		} catch (ClientProtocolException e) {
		    			e.printStackTrace();
		    		} catch (IOException e) {
		    			e.printStackTrace();
		    		}
		    		resultJsonRecord=JsonParseUtil.parserPostOffLineDoPorblemRecordToServerWord(strReslut);
		    		iTryCount--;
		    		// After three unsuccessful attempts, the last parsed result, possibly null or
		    		// a record without success, is returned. Any exception outside the upload's
		    		// own catches ends the loop and is logged by the outer catch.
		    		if (null!=resultJsonRecord&&resultJsonRecord.isbUsccess()) {
		    			iTryCount=0;
					}
		    		nameValuePair.clear();
				}
				  else {
					  //未登录时不再重试
					  break;
				  }
			   } 
			} catch (Exception e) {
			  e.printStackTrace();
			}
	
	    return  resultJsonRecord;
	}

	/**
	 * Posts a batch of exercise results, one JSON object per record in list order: the topic id,
	 * the record's exercise timer as used_time, and wrong_times 1 when isbGetTips is set, else 0.
	 * An empty list sends [].
	 */
	public ExamplePostResultJsonRecord postDoExampleStatusListToServer(
			ArrayList<OneProblemInfoRecord> oneProblemInfoRecordList) {

		String strReslut = "";
		String strUploadUrl;
		ExamplePostResultJsonRecord resultJsonRecord = null;

		String strUserInfoSession = VeldetroApplication.getInstance()
				.getUserInfoSession();

		if (!TextUtils.isEmpty(strUserInfoSession)) {
			ArrayList<JSONObject> reviewWordList = new ArrayList<JSONObject>();

			Iterator<OneProblemInfoRecord> it = oneProblemInfoRecordList
					.iterator();

			while (it.hasNext()) {
				OneProblemInfoRecord oneProblemInfoRecord = it.next();

				boolean bGetTips = oneProblemInfoRecord.isbGetTips();
				int iDoExampleTimer = oneProblemInfoRecord
						.getiDoExampleTimer();

				JSONObject paramUserInfo = new JSONObject();

				try {

                    paramUserInfo.put("word_topic_id", "" + oneProblemInfoRecord.getTopic_id());

					paramUserInfo.put("used_time", "" + iDoExampleTimer);

					if(bGetTips) {
						paramUserInfo.put("wrong_times", "1");
					}else {
						paramUserInfo.put("wrong_times", "0");
					}

				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				reviewWordList.add(paramUserInfo);
			}

			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

			nameValuePair.clear();

			nameValuePair.add(new BasicNameValuePair("arr_done_record",
					reviewWordList.toString()));

			int iBookId = VeldetroApplication.getInstance().getiBookSelectId();

			nameValuePair.add(new BasicNameValuePair("current_word_level_id", ""
					+ iBookId));

			nameValuePair.add(new BasicNameValuePair("access_token",
					strUserInfoSession));

			strUploadUrl = VeldetroApplication.getInstance()
					.getStrJsonDnsServer()
					+ "/api/batch_update_done_score";


			try {
				strReslut = HttpUploader.uploadPostParam(strUploadUrl,
						nameValuePair);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			resultJsonRecord = JsonParseUtil.parserUpdateDoneScore(strReslut);

			nameValuePair.clear();
		}

		return resultJsonRecord;
	}

	/**
	 * Reports the tapescript ids of finished word-radio items as a bracketed list, e.g. a single
	 * item with topic id 7 sends [7]. An empty list returns null without a request.
	 */
	public ExamplePostResultJsonRecord postWordRadioDoExampleStatusListToServer(
			ArrayList<OneProblemInfoRecord> oneProblemInfoRecordList) {

		String strReslut = "";
		String strUploadUrl;
		ExamplePostResultJsonRecord resultJsonRecord = null;

		String strUserInfoSession = VeldetroApplication.getInstance()
				.getUserInfoSession();

		if (!TextUtils.isEmpty(strUserInfoSession)) {

			if (oneProblemInfoRecordList.size() == 0) {
				return resultJsonRecord;
			}

			// ids are sent as a JSON-style array, e.g. [32,33]
			StringBuffer StringIds = new StringBuffer("[");

			int i = 0;
			int iSize = oneProblemInfoRecordList.size();
			
			Iterator<OneProblemInfoRecord> it = oneProblemInfoRecordList
					.iterator();

			while (it.hasNext()) {
				OneProblemInfoRecord oneProblemInfoRecord = it.next();

                StringIds.append(oneProblemInfoRecord.getTopic_id());

				// The closing bracket is written with the last element rather than after the loop;
				// that is why the empty list is rejected earlier, since with no elements the
				// string would stay a lone [.
				if(i != iSize -1) {
                    StringIds.append(",");
				}else {
                    StringIds.append("]");
				}

				i++;
			}

			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

			nameValuePair.clear();

			nameValuePair.add(new BasicNameValuePair("done_tapescript_ids", StringIds.toString()));

			int iBookId = VeldetroApplication.getInstance().getiBookSelectId();

			nameValuePair.add(new BasicNameValuePair("current_word_level_id", ""
					+ iBookId));

			nameValuePair.add(new BasicNameValuePair("access_token",
					strUserInfoSession));

			strUploadUrl = VeldetroApplication.getInstance()
					.getStrJsonDnsServer()
					+ "/api/word_fm/save_learned_words";


			try {
				strReslut = HttpUploader.uploadPostParam(strUploadUrl,
						nameValuePair);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			resultJsonRecord = JsonParseUtil.parserUpdateDoneScore(strReslut);

			nameValuePair.clear();
		}

		return resultJsonRecord;
	}

	/**
	 * Offline variant. It walks the given problems and sends the learned and the skipped
	 * tapescript ids as two separate bracketed lists to the same save_learned_words endpoint. The
	 * reply goes through parserGetMoreWord, not parserUpdateDoneScore.
	 */
	public LoginResultJsonRecord postWordRadioDoExampleStatusListToServerForOffLineMode(
			ArrayList<Problem> oneProblemInfoRecordList) {

		String strReslut = "";
		String strUploadUrl;
		LoginResultJsonRecord resultJsonRecord = null;

		String strUserInfoSession = VeldetroApplication.getInstance()
				.getUserInfoSession();

		if (!TextUtils.isEmpty(strUserInfoSession)) {

			if (oneProblemInfoRecordList.size() == 0) {
				return resultJsonRecord;
			}

			// learned and skipped ids are sent as two JSON-style arrays
			StringBuffer StringIds = new StringBuffer("[");
			StringBuffer StringSkipIds = new StringBuffer("[");

			int i = 0;
			int iSize = oneProblemInfoRecordList.size();

			for(Problem one : oneProblemInfoRecordList) {

                boolean bRadioLearnCurIndex = one.isbRadioLearnCurIndex();
                boolean bRadioSkipCurIndex = one.isbRadioSkipCurIndex();
                if((bRadioLearnCurIndex)) {
                    // A comma is written only once the list holds more than its opening bracket,
                    // so the first id gets none. E.g. tapescripts 4 learned, 5 skipped and 6
                    // learned give [4,6] and [5], and a problem flagged both ways appears in both
                    // lists.
                    if (StringIds.length() > 1) {
                        StringIds.append(",");
                    }
                    StringIds.append(one.getTapescript_id());
                }

                if((bRadioSkipCurIndex)) {
                    if (StringSkipIds.length() > 1) {
                        StringSkipIds.append(",");
                    }
                    StringSkipIds.append(one.getTapescript_id());
                }

				// Both lists are closed on the last problem whether or not that problem was learned
				// or skipped. For example, with the last of three problems learned only, the skipped
				// list still ends with "]".
				if(i == iSize -1) {
					StringSkipIds.append("]");
					StringIds.append("]");
				}

				i++;
			}

			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

			nameValuePair.clear();

			nameValuePair.add(new BasicNameValuePair("done_tapescript_ids", StringIds.toString()));
			nameValuePair.add(new BasicNameValuePair("skipped_tapescript_ids", StringSkipIds.toString()));

			int iBookId = VeldetroApplication.getInstance().getiBookSelectId();

			nameValuePair.add(new BasicNameValuePair("current_word_level_id", ""
					+ iBookId));

			nameValuePair.add(new BasicNameValuePair("access_token",
					strUserInfoSession));

			strUploadUrl = VeldetroApplication.getInstance()
					.getStrJsonDnsServer()
					+ "/api/word_fm/save_learned_words";


			try {
				strReslut = HttpUploader.uploadPostParam(strUploadUrl,
						nameValuePair);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			resultJsonRecord = JsonParseUtil.parserGetMoreWord(strReslut);

			nameValuePair.clear();
		}

		return resultJsonRecord;
	}

	public ExamplePostResultJsonRecord postDoExampleExtraCihuibianxiStatusToServer(
			ArrayList<OneProblemInfoRecord> oneProblemInfoRecordList) {

		String strReslut = "";
		String strUploadUrl;
		ExamplePostResultJsonRecord resultJsonRecord = null;

		String strUserInfoSession = VeldetroApplication.getInstance()
				.getUserInfoSession();

		if (!TextUtils.isEmpty(strUserInfoSession)) {
			ArrayList<JSONObject> reviewWordList = new ArrayList<JSONObject>();

			// counts how often tips were needed per topic
			HashMap<Integer, Integer> topidIdAndWrongTimeMap = new HashMap<Integer, Integer>();

			Iterator<OneProblemInfoRecord> it = oneProblemInfoRecordList.iterator();

			while (it.hasNext()) {
				OneProblemInfoRecord oneProblemInfoRecord = it.next();

				// Only records that were exercised and needed tips are counted; every other record
				// contributes nothing. E.g. topic 8 with tips twice and topic 9 once become
				// {"word_topic_id":"8","wrong_times":"2"} and
				// {"word_topic_id":"9","wrong_times":"1"}, in HashMap order rather than input
				// order.
				boolean bGetTips = oneProblemInfoRecord.isbGetTips();
				
				if(!oneProblemInfoRecord.is_do_example || !bGetTips) {
					continue;
				}
				
				// The topic id is boxed as the map key, so equal ids from different records add to
				// one count.
				if(!topidIdAndWrongTimeMap.containsKey(oneProblemInfoRecord.getTopic_id())) {
					topidIdAndWrongTimeMap.put(oneProblemInfoRecord.getTopic_id(), 1);				
				}else {
					Integer times = topidIdAndWrongTimeMap.get(oneProblemInfoRecord.getTopic_id());
					topidIdAndWrongTimeMap.put(oneProblemInfoRecord.getTopic_id(), times.intValue() + 1);
				}								
			}

			Iterator<Integer> iter = topidIdAndWrongTimeMap.keySet().iterator();

			while(iter.hasNext()) {
				Integer IntTopic = iter.next();

				Integer IntWrongTimes  = topidIdAndWrongTimeMap.get(IntTopic);

				try {
					JSONObject paramUserInfo = new JSONObject();

					paramUserInfo.put("word_topic_id", "" + IntTopic.intValue());

					paramUserInfo.put("wrong_times", "" + IntWrongTimes.intValue());

					reviewWordList.add(paramUserInfo);

				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

			if(reviewWordList.size() < 0) {
				return resultJsonRecord;
			}

			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

			nameValuePair.clear();

			// If no record qualified, topics=[] is still sent, along with the group, product and
			// book ids.
			nameValuePair.add(new BasicNameValuePair("topics",  ""+reviewWordList.toString()));

			// group_id and pid come from the application's current short-phrase group and product,
			// not from the records.
			int iGroupId = VeldetroApplication.getInstance().getiGetOneGroupProductGroupId();

			nameValuePair.add(new BasicNameValuePair("group_id", ""
					+ iGroupId));

			int iProductId = VeldetroApplication.getInstance()
					.getiDoExampleProductID();

			nameValuePair.add(new BasicNameValuePair("pid", "" + iProductId));
		
			int iBookId = VeldetroApplication.getInstance()
					.getiBookSelectId();

			nameValuePair.add(new BasicNameValuePair("current_word_level_id", ""
					+ iBookId));

			nameValuePair.add(new BasicNameValuePair("access_token",
					strUserInfoSession));	

			strUploadUrl = VeldetroApplication.getInstance()
			.getStrJsonDnsServer() + "/api/update_record_4_short_phrase.json?";



			try {
				strReslut = HttpUploader.uploadPostParam(strUploadUrl,
						nameValuePair);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			resultJsonRecord = JsonParseUtil.parserUpdateDoneScore(strReslut);

			nameValuePair.clear();
		}

		return resultJsonRecord;
	}
	
	/**
	 * Marks topic word_topic_id as passed for the current book; the reply is parsed even when it
	 * is empty.
	 */
	public ExamplePostResultJsonRecord postPassExampleStatusToServer(
			int word_topic_id) {

		String strReslut = "";
		String strUploadUrl;
		ExamplePostResultJsonRecord resultJsonRecord = null;

		String strUserInfoSession = VeldetroApplication.getInstance()
				.getUserInfoSession();

		if (!TextUtils.isEmpty(strUserInfoSession)) {

			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

			nameValuePair.clear();

			nameValuePair.add(new BasicNameValuePair("word_topic_id", ""
					+ word_topic_id));

			int iBookId = VeldetroApplication.getInstance().getiBookSelectId();

			nameValuePair.add(new BasicNameValuePair("current_word_level_id", ""
					+ iBookId));

			nameValuePair.add(new BasicNameValuePair("access_token",
					strUserInfoSession));

			strUploadUrl = VeldetroApplication.getInstance()
					.getStrJsonDnsServer()
					+ "/api/word_topics/pass";

			try {
				strReslut = HttpUploader.uploadPostParam(strUploadUrl,
						nameValuePair);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			resultJsonRecord = JsonParseUtil.parserUpdateDoneScore(strReslut);

			nameValuePair.clear();
		}

		return resultJsonRecord;
	}

	/**
	 * Same as postPassExampleStatusToServer, for an unlearned word, through pass_unlearned_word.
	 */
	public ExamplePostResultJsonRecord postPassUnLearnWordExampleStatusToServer(
			int word_topic_id) {

		String strReslut = "";
		String strUploadUrl;
		ExamplePostResultJsonRecord resultJsonRecord = null;

		String strUserInfoSession = VeldetroApplication.getInstance()
				.getUserInfoSession();

		if (!TextUtils.isEmpty(strUserInfoSession)) {

			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

			nameValuePair.clear();

			nameValuePair.add(new BasicNameValuePair("word_topic_id", ""
					+ word_topic_id));

			int iBookId = VeldetroApplication.getInstance().getiBookSelectId();

			nameValuePair.add(new BasicNameValuePair("current_word_level_id", ""
					+ iBookId));

			nameValuePair.add(new BasicNameValuePair("access_token",
					strUserInfoSession));

			strUploadUrl = VeldetroApplication.getInstance()
					.getStrJsonDnsServer()
					+ "/api/word_topics/pass_unlearned_word";

			try {
				strReslut = HttpUploader.uploadPostParam(strUploadUrl,
						nameValuePair);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			resultJsonRecord = JsonParseUtil.parserUpdateDoneScore(strReslut);

			nameValuePair.clear();
		}

		return resultJsonRecord;
	}
	
	/**
	 * Pass request through pass_4_review; the reply goes through parserKnowDoneScore, as in
	 * postKnowExampleStatusToServer.
	 */
	public ExamplePostResultJsonRecord postPassReviewExampleStatusToServer(
			int word_topic_id) {

		String strReslut = "";
		String strUploadUrl;
		ExamplePostResultJsonRecord resultJsonRecord = null;

		String strUserInfoSession = VeldetroApplication.getInstance()
				.getUserInfoSession();

		if (!TextUtils.isEmpty(strUserInfoSession)) {

			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

			nameValuePair.clear();

			nameValuePair.add(new BasicNameValuePair("word_topic_id", ""
					+ word_topic_id));

			int iBookId = VeldetroApplication.getInstance().getiBookSelectId();

			nameValuePair.add(new BasicNameValuePair("current_word_level_id", ""
					+ iBookId));

			nameValuePair.add(new BasicNameValuePair("access_token",
					strUserInfoSession));

			strUploadUrl = VeldetroApplication.getInstance()
					.getStrJsonDnsServer()
					+ "/api/word_topics/pass_4_review";

			try {
				strReslut = HttpUploader.uploadPostParam(strUploadUrl,
						nameValuePair);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			resultJsonRecord = JsonParseUtil.parserKnowDoneScore(strReslut);

			nameValuePair.clear();
		}

		return resultJsonRecord;
	}

	/**
	 * Undoes a pass for topic word_topic_id through the unpass endpoint; the reply is parsed with
	 * parserUpdateDoneScore even when empty.
	 */
	public ExamplePostResultJsonRecord postUnPassExampleStatusToServer(
			int word_topic_id) {

		String strReslut = "";
		String strUploadUrl;
		ExamplePostResultJsonRecord resultJsonRecord = null;

		String strUserInfoSession = VeldetroApplication.getInstance()
				.getUserInfoSession();

		if (!TextUtils.isEmpty(strUserInfoSession)) {

			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

			nameValuePair.clear();

			nameValuePair.add(new BasicNameValuePair("word_topic_id", ""
					+ word_topic_id));

			int iBookId = VeldetroApplication.getInstance().getiBookSelectId();

			nameValuePair.add(new BasicNameValuePair("current_word_level_id", ""
					+ iBookId));

			nameValuePair.add(new BasicNameValuePair("access_token",
					strUserInfoSession));

			strUploadUrl = VeldetroApplication.getInstance()
					.getStrJsonDnsServer()
					+ "/api/word_topics/unpass";

			try {
				strReslut = HttpUploader.uploadPostParam(strUploadUrl,
						nameValuePair);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			resultJsonRecord = JsonParseUtil.parserUpdateDoneScore(strReslut);

			nameValuePair.clear();
		}

		return resultJsonRecord;
	}

	/**
	 * Sends a know or don't-know answer for one topic to do_review. The flag maps to the opposite
	 * digit: bPass true sends pass=0, and false sends pass=1.
	 */
	public ExamplePostResultJsonRecord postKnowExampleStatusToServer(
			int word_topic_id, boolean bPass) {

		String strReslut = "";
		String strUploadUrl;
		ExamplePostResultJsonRecord resultJsonRecord = null;

		String strUserInfoSession = VeldetroApplication.getInstance()
				.getUserInfoSession();

		if (!TextUtils.isEmpty(strUserInfoSession)) {

			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

			nameValuePair.clear();

			nameValuePair.add(new BasicNameValuePair("word_topic_id", ""
					+ word_topic_id));			

			if(bPass) {
				nameValuePair.add(new BasicNameValuePair("pass", "0"));
			}else {
				nameValuePair.add(new BasicNameValuePair("pass", "1"));
			}

			int iBookId = VeldetroApplication.getInstance().getiBookSelectId();

			nameValuePair.add(new BasicNameValuePair("current_word_level_id", ""
					+ iBookId));

			nameValuePair.add(new BasicNameValuePair("access_token",
					strUserInfoSession));

			strUploadUrl = VeldetroApplication.getInstance()
					.getStrJsonDnsServer()
					+ "/api/user/do_review";

			try {
				strReslut = HttpUploader.uploadPostParam(strUploadUrl,
						nameValuePair);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			resultJsonRecord = JsonParseUtil.parserKnowDoneScore(strReslut);

			nameValuePair.clear();
		}

		return resultJsonRecord;
	}

	// Tries the main server, then the backup server, then a fixed address.
	public boolean getServerInfoFromServer() {

		boolean bGetSuccess = false;

		// Each attempt uses downloadWithTime, with a 5 s read timeout and its fixed 5 s connect
		// timeout. The next address is tried only when the reply is empty or parserCheckInfo
		// reports failure.
		String strUrl = VeldetroApplication.getInstance().getStrJsonDnsServer()
				+ "/api/check_infos?";

		String strResult = downloadWithTime(strUrl
				+ "&log_device_name=android&log_app_version=4.01", 5);

		if (!TextUtils.isEmpty(strResult)) {
			bGetSuccess = JsonParseUtil.parserCheckInfo(strResult);
		}

		if (!bGetSuccess) {
			strUrl = VeldetroApplication.getInstance()
					.getStrJsonBackupDataDNSServer() + "/api/check_infos?";

			strResult = downloadWithTime(strUrl
					+ "&log_device_name=android&log_app_version=4.01", 5);

			if (!TextUtils.isEmpty(strResult)) {
				bGetSuccess = JsonParseUtil.parserCheckInfo(strResult);
			}

			if (!bGetSuccess) {
				strUrl = "http://203.0.113.1/api/check_infos?";

				strResult = downloadWithTime(strUrl
						+ "&log_device_name=android&log_app_version=4.01", 5);

				if (!TextUtils.isEmpty(strResult)) {
					bGetSuccess = JsonParseUtil.parserCheckInfo(strResult);
				}
			}
		}

		return bGetSuccess;
	}

	/**
	 * Fetches the server check info, trying a fixed host first, then the backup server, then the
	 * main server. Before moving to the next address, if the last download left the shared timeout
	 * flag set, a message with a value specific to that step is sent to handler1 when one is
	 * given.
	 */
	public boolean getServerInfoFromServerInHandle(Handler handler1) {
		boolean b = false;
		try {
			// get all check info
			String strUrl = "http://203.0.113.10/api/check_infos?";
			String getUrl = strUrl + "log_device_name=android&log_app_version=4.01";
			String strGetResult = downloadWithTime(getUrl, 5);

			if (!TextUtils.isEmpty(strGetResult)) {
				b = JsonParseUtil.parserCheckInfo(strGetResult);
			}

			if (!b) {
				// The flag is read right after the failed attempt. downloadWithTime sets it on a
				// timeout or unknown host and clears it when a connection was made, so a parse
				// failure after a good connection sends no message.
				if (VeldetroApplication.getInstance().isbSocketConnetTimeout()) {
					if (handler1 != null) {
						Message messageLogin = new Message();
						messageLogin.what = 0x01C5;
						handler1.sendMessage(messageLogin);
					}
				}
				strUrl = VeldetroApplication.getInstance().getStrJsonBackupDataDNSServer() + "/api/check_infos?";
				getUrl = strUrl + "log_device_name=android&log_app_version=4.01";
				strGetResult = downloadWithTime(getUrl, 5);

				if (!TextUtils.isEmpty(strGetResult)) {
					b = JsonParseUtil.parserCheckInfo(strGetResult);
				}

				if (!b) {
					if (VeldetroApplication.getInstance().isbSocketConnetTimeout()) {
						if (handler1 != null) {
							Message messageLogin = new Message();
							messageLogin.what = 0x01C7;
							handler1.sendMessage(messageLogin);
						}
					}
					strUrl = VeldetroApplication.getInstance().getStrJsonDnsServer() + "/api/check_infos?";
					getUrl = strUrl + "log_device_name=android&log_app_version=4.01";
					strGetResult = downloadWithTime(getUrl, 5);

					if (!TextUtils.isEmpty(strGetResult)) {
						b = JsonParseUtil.parserCheckInfo(strGetResult);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return b;
	}

	/**
	 * Returns the raw reply text of the full word list for the current book; an empty string means
	 * no session or no reply from either server.
	 */
	public String getAllWordIDFromserver() {
		String strResult = "";

		String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();

		if (!TextUtils.isEmpty(strUserInfoSession)) {
			// get all word list
			String strUrl = VeldetroApplication.getInstance().getStrJsonDnsServer() + "/api/user/all_word_list.gz?";
			String getAccessToken = "access_token=" + strUserInfoSession;

			int iBookId = VeldetroApplication.getInstance().getiBookSelectId();
			String getBookId = "&current_word_level_id=" + iBookId;

			String getUrl = strUrl + getAccessToken + getBookId;

			strResult = downloadWithGzip(getUrl);

			if (TextUtils.isEmpty(strResult)) {
				strUrl = VeldetroApplication.getInstance().getStrJsonBackupDataDNSServer() + "/api/user/all_word_list?";
				getUrl = strUrl + getAccessToken + getBookId;
				strResult = download(getUrl);
			}
		}
		return strResult;
	}

	/**
	 * Asks the static assets server for the book's full list with last_updated_at set to
	 * lastUpdateTime, e.g. book 3 gives
	 * /word_level_all_list_3.gz?...&current_word_level_id=3&last_updated_at=.... The raw text is
	 * returned, empty on failure, and there is no backup server.
	 */
	public String getAllWordUpdateFlagFromserver(long lastUpdateTime) {
		String strResult = "";
		String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();

		if (!TextUtils.isEmpty(strUserInfoSession)) {
			// get the word level's full list
			String strUrl = VeldetroApplication.getInstance().getStrJsonStaticTopicAssetsDnsServer()
					+ "/word_level_all_list_";
			String getAccessToken = ".gz?access_token=" + strUserInfoSession;

			int iBookId = VeldetroApplication.getInstance().getiBookSelectId();
			String getBookId = "&current_word_level_id=" + iBookId;

			String strLastUpdateTime = "&last_updated_at=" + lastUpdateTime;

			String getUrl = strUrl + iBookId + getAccessToken + getBookId + strLastUpdateTime + "&version=4.01";

			strResult = downloadWithGzip(getUrl);
		}
		return strResult;
	}

	/**
	 * Fetches all notices from the main server with no token and no query, returning the raw text.
	 */
	public String getAllNoticeInfogFromserver() {
		// get all notice info
		String strUrl = VeldetroApplication.getInstance().getStrJsonDnsServer() + "/api/all_notify_infos.gz";
		return downloadWithGzip(strUrl);
	}

	/**
	 * Per-user notices as raw text; empty without a session or on failure.
	 */
	public String getTodayNoticeInfogFromserver() {
		String strResult = "";
		String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
		if (!TextUtils.isEmpty(strUserInfoSession)) {
			// get notice info
			String strUrl = VeldetroApplication.getInstance().getStrJsonDnsServer() + "/api/user/notify_infos.gz?";
			String getAccessToken = "access_token=" + strUserInfoSession;

			String getUrl = strUrl + getAccessToken;

			strResult = downloadWithGzip(getUrl);
		}
		return strResult;
	}

	/**
	 * Asks the server to reset the current book's revisit state. The reply is not parsed: any
	 * non-empty reply counts as success, so a reply reporting an error also returns true.
	 */
	public boolean resetReviewFromServer() {
		boolean bReset = false;
		String strReslut = "";

		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		nameValuePair.clear();

		String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
		if (!TextUtils.isEmpty(strUserInfoSession)) {
			int iBookId = VeldetroApplication.getInstance().getiBookSelectId();
			nameValuePair.add(new BasicNameValuePair("current_word_level_id", "" + iBookId));
			nameValuePair.add(new BasicNameValuePair("access_token", strUserInfoSession));

			String strUploadUrl = VeldetroApplication.getInstance().getStrJsonDnsServer() + "/api/user/reset_review";

			try {
				strReslut = HttpUploader.uploadPostParam(strUploadUrl, nameValuePair);
			} catch (SocketTimeoutException e1) {
				e1.printStackTrace();
			} catch (JSONException e1) {
				e1.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			nameValuePair.clear();

			if (!TextUtils.isEmpty(strReslut)) {
				bReset = true;
			}
		}
		return bReset;
	}

	/**
	 * Plain GET for more words for the current book. The parsed record carries the server's
	 * status; null means no session or no reply.
	 */
	public LoginResultJsonRecord getMoreWords() {
		LoginResultJsonRecord resultJson = null;

		String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
		if (!TextUtils.isEmpty(strUserInfoSession)) {
			// get more words
			String strUrl = VeldetroApplication.getInstance().getStrJsonDnsServer() + "/api/user/get_more_words?";
			String getAccessToken = "access_token=" + strUserInfoSession;

			int iBookId = VeldetroApplication.getInstance().getiBookSelectId();
			String getBookId = "&current_word_level_id=" + iBookId;

			String getUrl = strUrl + getAccessToken + getBookId;

			String strResult = download(getUrl);
			if (!TextUtils.isEmpty(strResult)) {
				resultJson = JsonParseUtil.parserGetMoreWord(strResult);
			}
		}
		return resultJson;
	}

	/**
	 * Asks by POST for the next short-phrase group of the current product and book, parsed with
	 * parserGetMoreWord.
	 */
	public LoginResultJsonRecord getMoreWordOfShortPhrase() {
		LoginResultJsonRecord resultJson = null;

		String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
		if (!TextUtils.isEmpty(strUserInfoSession)) {
			String strReslut = "";

			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.clear();

			int iProductId = VeldetroApplication.getInstance().getiDoExampleProductID();
			nameValuePair.add(new BasicNameValuePair("pid", "" + iProductId));

			int iBookId = VeldetroApplication.getInstance().getiBookSelectId();
			nameValuePair.add(new BasicNameValuePair("current_word_level_id", "" + iBookId));

			nameValuePair.add(new BasicNameValuePair("access_token", strUserInfoSession));

			String strUploadUrl = VeldetroApplication.getInstance().getStrJsonDnsServer() + "/api/get_next_group_to_do.json?";

			try {
				strReslut = HttpUploader.uploadPostParam(strUploadUrl, nameValuePair);
			} catch (SocketTimeoutException e1) {
				e1.printStackTrace();
			} catch (JSONException e1) {
				e1.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (!TextUtils.isEmpty(strReslut)) {
				resultJson = JsonParseUtil.parserGetMoreWord(strReslut);
			}
		}
		return resultJson;
	}

	/**
	 * Sends a charge amount, passed through as text, and returns the value parserChargeMoney
	 * extracts; an empty string means no session or no reply.
	 */
	public String getChargeMoneyOfShortPhrase(String strMoney) {
		String strGetMoney = "";

		String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
		if (!TextUtils.isEmpty(strUserInfoSession)) {
			String strReslut = "";

			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.clear();

			nameValuePair.add(new BasicNameValuePair("money", "" + strMoney));

			nameValuePair.add(new BasicNameValuePair("access_token", strUserInfoSession));

			String strUploadUrl = VeldetroApplication.getInstance().getStrJsonDnsServer() + "/api/charge_money.json";

			try {
				strReslut = HttpUploader.uploadPostParam(strUploadUrl, nameValuePair);
			} catch (SocketTimeoutException e1) {
				e1.printStackTrace();
			} catch (JSONException e1) {
				e1.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (!TextUtils.isEmpty(strReslut)) {
				strGetMoney = JsonParseUtil.parserChargeMoney(strReslut);
			}
		}
		return strGetMoney;
	}

	/**
	 * Sends the caller's order number and signature for verification and parses the reply with
	 * parserGetMoreMoney.
	 */
	public AlipayResultJsonRecord getPaymentVerfyMoney(String strOrdrNo, String strSign) {
		AlipayResultJsonRecord resultJson = null;

		String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
		if (!TextUtils.isEmpty(strUserInfoSession)) {
			String strReslut = "";

			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.clear();

			nameValuePair.add(new BasicNameValuePair("out_trade_no", strOrdrNo));
			nameValuePair.add(new BasicNameValuePair("sign", strSign));
			nameValuePair.add(new BasicNameValuePair("access_token", strUserInfoSession));

			String strUploadUrl = VeldetroApplication.getInstance().getStrJsonDnsServer() + "/api/payment_verify.json";

			try {
				strReslut = HttpUploader.uploadPostParam(strUploadUrl, nameValuePair);
			} catch (SocketTimeoutException e1) {
				e1.printStackTrace();
			} catch (JSONException e1) {
				e1.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (!TextUtils.isEmpty(strReslut)) {
				resultJson = JsonParseUtil.parserGetMoreMoney(strReslut);
			}
		}
		return resultJson;
	}

	/**
	 * Sends the task-complete notice with a fixed id parameter of 1 and parses the reply with
	 * parserTaskCompleteGetKnife.
	 */
	public TaskCompleteResultJsonRecord getTaskCompleteNotifyOfShortPhrase() {
		TaskCompleteResultJsonRecord resultJson = null;

		String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
		if (!TextUtils.isEmpty(strUserInfoSession)) {
			String strReslut = "";

			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.clear();

			nameValuePair.add(new BasicNameValuePair("id", "1"));
			nameValuePair.add(new BasicNameValuePair("access_token", strUserInfoSession));

			String strUploadUrl = VeldetroApplication.getInstance().getStrJsonDnsServer() + "/api/task_complected_notify.json";

			try {
				strReslut = HttpUploader.uploadPostParam(strUploadUrl, nameValuePair);
			} catch (SocketTimeoutException e1) {
				e1.printStackTrace();
			} catch (JSONException e1) {
				e1.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (!TextUtils.isEmpty(strReslut)) {
				resultJson = JsonParseUtil.parserTaskCompleteGetKnife(strReslut);
			}
		}
		return resultJson;
	}

	/**
	 * Plain GET for more words to redo for the current book, with no type hint and no compression.
	 */
	public LoginResultJsonRecord redoTodayWords() {
		LoginResultJsonRecord resultJson = null;

		String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
		if (!TextUtils.isEmpty(strUserInfoSession)) {
			// get more review words
			String strUrl = VeldetroApplication.getInstance().getStrJsonDnsServer() + "/api/user/get_more_review_words?";
			String getAccessToken = "access_token=" + strUserInfoSession;

			int iBookId = VeldetroApplication.getInstance().getiBookSelectId();
			String getBookId = "&current_word_level_id=" + iBookId;

			String getUrl = strUrl + getAccessToken + getBookId;

			String strResult = download(getUrl);
			if (!TextUtils.isEmpty(strResult)) {
				resultJson = JsonParseUtil.parserGetMoreWord(strResult);
			}
		}
		return resultJson;
	}

	/**
	 * Offline, no request is made: a success record is built locally, and the application is told
	 * to apply the do-more option with hint iType, which getOneGroupExampleRecordFromserver then
	 * uses for every problem outside study type 1. Online, the compressed endpoint receives iType
	 * as type_hint.
	 */
	public LoginResultJsonRecord newRedoTodayWords(int iType) {
		LoginResultJsonRecord resultJson = null;

		if (VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy()) {
			resultJson = new LoginResultJsonRecord();
			resultJson.setbUsccess(true);
			VeldetroApplication.getInstance().setbOffLineModeSelectDoMoreReview(true);
			VeldetroApplication.getInstance().setiDoMoreReviewTypeHint(iType);
		} else {
			String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
			if (!TextUtils.isEmpty(strUserInfoSession)) {
				// get more review words
				String strUrl = VeldetroApplication.getInstance().getStrJsonDnsServer() + "/api/user/get_more_review_words.gz?";
				String getAccessToken = "access_token=" + strUserInfoSession;

				int iBookId = VeldetroApplication.getInstance().getiBookSelectId();
				String getBookId = "&current_word_level_id=" + iBookId;

				String getType = "&type_hint=" + iType;

				String getUrl = strUrl + getAccessToken + getBookId + getType;

				String strResult = downloadWithGzip(getUrl);

				if (!TextUtils.isEmpty(strResult)) {
					resultJson = JsonParseUtil.parserGetMoreWord(strResult);
				}
			}
		}
		return resultJson;
	}

	/**
	 * Replaces the caller's list with all learned topic ids for the current book. The list is
	 * cleared only when a reply arrives, so on failure it keeps its old contents; true is also
	 * returned when the session or user id is null or the reply is empty.
	 */
	public boolean getAllWordIdListRecordFromserver(ArrayList<String> strResultList) {
		double time = System.currentTimeMillis();
		String strUrl = VeldetroApplication.getInstance().getStrJsonDnsServer();
		strUrl += "/api/user/all_learned_word_topic_ids/";

		boolean bGetSuccess = true;

		String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
		String strUserID = VeldetroApplication.getInstance().getStrUserId();
		if ((strUserInfoSession == null) || (strUserID == null)) {
			bGetSuccess = true;
		} else {
			String getUserName = "" + strUserID;

			String getAccessToken = ".gz?access_token=" + strUserInfoSession;
			int iBookId = VeldetroApplication.getInstance().getiBookSelectId();
			String getBook = "/" + iBookId;

			String getUrl = strUrl + getUserName + getBook + getAccessToken;
			String strResult = downloadWithGzip(getUrl);

			if (!TextUtils.isEmpty(strResult)) {
				strResultList.clear();
				bGetSuccess = JsonParseUtil.parserAllWordIdSListExampleInfo(strResult, strResultList);
			}
		}

		return bGetSuccess;
	}

	/**
	 * Returns the raw reply with the learned word-radio ids of the current book. word_level_id
	 * comes right after ? and the token follows with &; only a null session is rejected.
	 */
	public String getAllWordRadioIdListRecordFromserver() {
		double time = System.currentTimeMillis();
		String strResult = "";
		String strUrl = VeldetroApplication.getInstance().getStrJsonDnsServer();
		strUrl += "/api/word_fm/all_learned_ids.gz?";

		String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
		if (strUserInfoSession != null) {
			String getAccessToken = "&access_token=" + strUserInfoSession;
			int iBookId = VeldetroApplication.getInstance().getiBookSelectId();
			String getBook = "word_level_id=" + iBookId;

			String getUrl = strUrl + getBook + getAccessToken;
			strResult = downloadWithGzip(getUrl);
			if (TextUtils.isEmpty(strResult)) {
				strUrl = VeldetroApplication.getInstance().getStrJsonBackupDataDNSServer() + "/api/word_fm/all_learned_ids.json?";

				getUrl = strUrl + getBook + getAccessToken;
				strResult = download(getUrl);
				if (!TextUtils.isEmpty(strResult)) {
				}
			}
		}

		return strResult;
	}
	//-----------------API-----review sync ---------------
	// Uploads the review records in batches of iEveryMaxCount; returns the result of the last upload
	public LoginResultJsonRecord uploadSycReviewData(ArrayList<OffLineDoExampleRecord> OffLineDoExampleRecordList) {
		// Uploads offline answers for the current book in batches of iEveryMaxCount records. Each
		// record becomes word_topic_id, pass (1 when it has no errors, else 0) and last_review_at.
		// A null session, a null list or an empty list returns null without a request.
		LoginResultJsonRecord loginResultJsonRecord=null;		
		String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
		if (strUserInfoSession==null)
		{
		return loginResultJsonRecord;
		}
		if (OffLineDoExampleRecordList==null)
		{
		return loginResultJsonRecord;
		}
		if (OffLineDoExampleRecordList.size()<=0)
		{
		return loginResultJsonRecord;
		}
		 List<NameValuePair> nameValuePair=null;
		 nameValuePair = new ArrayList<NameValuePair>();
		 nameValuePair.clear();
		 
		int iEveryMaxCount = 100;
		ArrayList<JSONObject> reviewWordList = new ArrayList<JSONObject>();
		int i = 0;
		for(OffLineDoExampleRecord offLineDoExampleRecord:OffLineDoExampleRecordList){
			JSONObject paramUserInfo = new JSONObject();
			try {
			paramUserInfo.put("word_topic_id", offLineDoExampleRecord.getTopicId());
			if(offLineDoExampleRecord.getErrorCount() == 0) {
				paramUserInfo.put("pass","1");
			} else {
				paramUserInfo.put("pass","0");
			}
			paramUserInfo.put("last_review_at", offLineDoExampleRecord.getDateTime());
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			reviewWordList.add(paramUserInfo);
			i++;
			// A batch is sent whenever the running count reaches a multiple of 100, and the
			// remainder is sent after the loop: 250 records give batches of 100, 100 and 50, while
			// exactly 200 give two batches and no remainder.
			if(i % iEveryMaxCount == 0) {
				 nameValuePair.add(new BasicNameValuePair("review_words",
						 reviewWordList.toString()));
				 nameValuePair.add(new BasicNameValuePair("access_token", strUserInfoSession));
				 int iBookId = 0;
				 iBookId = VeldetroApplication.getInstance().getiBookSelectId();
				 nameValuePair.add(new BasicNameValuePair("word_level_id", iBookId+""));
				 String strUploadUrl =   VeldetroApplication.getInstance().getStrJsonDnsServer()+ "/api/user/sync_review_data";
				String strReslut = "";
				try {
					strReslut = HttpUploader.uploadPostParam(strUploadUrl, nameValuePair);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The result is replaced only by a non-empty reply, so a later batch that fails
				// keeps the result of an earlier one; batches are not retried.
				if (!TextUtils.isEmpty(strReslut)) {
					loginResultJsonRecord=null;
					loginResultJsonRecord=JsonParseUtil.parserGetMoreWord(strReslut);
				}
				// Both lists are emptied after each batch so the next batch starts clean.
				reviewWordList.clear();
				nameValuePair.clear();
			}
		}
		
		if(reviewWordList.size() > 0) {
			 nameValuePair.add(new BasicNameValuePair("review_words",
					 reviewWordList.toString()));
			 nameValuePair.add(new BasicNameValuePair("access_token", strUserInfoSession));
			 int iBookId = 0;
			 iBookId = VeldetroApplication.getInstance().getiBookSelectId();
			 nameValuePair.add(new BasicNameValuePair("word_level_id", iBookId+""));
			 String strUploadUrl =   VeldetroApplication.getInstance().getStrJsonDnsServer()+ "/api/user/sync_review_data";
			String strReslut = "";
			try {
				strReslut = HttpUploader.uploadPostParam(strUploadUrl, nameValuePair);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(strReslut)) {
				loginResultJsonRecord=null;
				loginResultJsonRecord=JsonParseUtil.parserGetMoreWord(strReslut);
			}
			reviewWordList.clear();
			nameValuePair.clear();
		}
		return loginResultJsonRecord;
	}
	
	
 
	//-----------------API-----daka ---------------
	public DakaRecord getDakaDateRecordFromserver(){
		// Fetches the check-in record for the current account id with a plain GET on the main
		// server; null without a session or a reply.
		double time0 = System.currentTimeMillis();
		DakaRecord dakaRecord=null;
		String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
		int ioauth_account_id = VeldetroApplication.getInstance().getiAuthCountId();
		if (TextUtils.isEmpty(strUserInfoSession))
		{
		return dakaRecord;
		}
		try {
            String strUrl = VeldetroApplication.getInstance().getStrJsonDnsServer();
            strUrl += "/api/user/daka.json?";
			strUrl += ("access_token=" + strUserInfoSession);
			strUrl += ("&oauth_account_id=" + ioauth_account_id);
			
			String strResult = download(strUrl);
			if (!TextUtils.isEmpty(strResult)) {
				dakaRecord=JsonParseUtil.parserDakaInfo(strResult);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dakaRecord;
	}
	
	/**
	 * Posts a check-in with the day count and today's studied word count and parses the reply into
	 * a DakaRecord; null without a session or a reply.
	 */
	public DakaRecord getDakaDateRecordFromPostToserver(int iDakaDays,int iTodayStudyCount){
		double time0 = System.currentTimeMillis();
		DakaRecord dakaRecord=null;
		String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
		int ioauth_account_id = VeldetroApplication.getInstance().getiAuthCountId();
		if (TextUtils.isEmpty(strUserInfoSession))
		{
		return dakaRecord;
		}
		try {
		 List<NameValuePair> nameValuePair=null;
		 nameValuePair = new ArrayList<NameValuePair>();
		 nameValuePair.clear();
		 nameValuePair.add(new BasicNameValuePair("access_token", strUserInfoSession));
		 nameValuePair.add(new BasicNameValuePair("oauth_account_id", ioauth_account_id+""));
		 nameValuePair.add(new BasicNameValuePair("daka_days", iDakaDays+""));
		 nameValuePair.add(new BasicNameValuePair("words_count", iTodayStudyCount+""));
		 String strUploadUrl =   VeldetroApplication.getInstance().getStrJsonDnsServer()+ "/api/user/do_daka";
		

		String strReslut = "";
		try {
			strReslut = HttpUploader.uploadPostParam(strUploadUrl, nameValuePair);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(strReslut)) {
			dakaRecord=JsonParseUtil.parserDakaInfo(strReslut);
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dakaRecord;		
	}
	
	/**
	 * Fetches the result for the current check-in id, placed in the path by String.format: id 15
	 * gives /api/user/15/result.json?access_token=.... The reply is read with the
	 * sentence-translation parser only for its response status, which becomes the return value.
	 */
	public boolean uploadDakaReslutInfoToserver(){
		double time0 = System.currentTimeMillis();
		boolean bNoticeSuccess=false;
		String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
		int iDakaid = VeldetroApplication.getInstance().getiDakaId();
		if (TextUtils.isEmpty(strUserInfoSession))
		{
		return bNoticeSuccess;
		}
		try {
            String strFormat = VeldetroApplication.getInstance()
                    .getStrJsonDnsServer();
            strFormat += "/api/user/%d/result.json?";
            String strUrl = String.format(strFormat, iDakaid);
			strUrl += ("access_token=" + strUserInfoSession);
			
			String strResult = download(strUrl);
			if (!TextUtils.isEmpty(strResult)) {
				SentenceWordMeanJsonRecord sentenceWordMeanJsonRecord=JsonParseUtil.parserSentenceWordMeanInfo(strResult);
				if (sentenceWordMeanJsonRecord!=null)
				{
				bNoticeSuccess=sentenceWordMeanJsonRecord.getResponceStatusRecord().isbUsccess();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bNoticeSuccess;
	}
// //====================已学单词列表===========
	public String getAllLearnWordIdListRecordFromserverForOffLine() {
		// Returns the raw learned-word list for the current book, compressed from the main server
		// or as .json from the backup. logbackup runs at the end whether or not anything arrived.
		double time0 = System.currentTimeMillis();
		String strResult = "";
        String strUrl = VeldetroApplication.getInstance()
                .getStrJsonDnsServer();
        strUrl += "/api/users/get_learned_words_list.gz?";
        String strUserInfoSession = VeldetroApplication.getInstance()
                .getUserInfoSession();
        if (strUserInfoSession != null) {
            String strToken = "&access_token=" + strUserInfoSession;
            int iBookId = VeldetroApplication.getInstance().getiBookSelectId();
            String strSelectBook = "word_level_id=" + iBookId;
            strResult = downloadWithGzip(strUrl + strSelectBook + strToken);
			// fall back to the backup server with the uncompressed list
			if(TextUtils.isEmpty(strResult)) {
	            strUrl = VeldetroApplication.getInstance()
	                    .getStrJsonBackupDataDNSServer();
	            strUrl += "/api/users/get_learned_words_list.json?";				
                strResult = download(strUrl + strSelectBook + strToken);
				if(!TextUtils.isEmpty(strResult)) {
				}
            }
		}
		VeldetroApplication.getInstance().logbackup();
		return strResult;
	}
	
	/**
	 * Same as getAllLearnWordIdListRecordFromserverForOffLine, but with the seconds timestamp as a
	 * path segment on both servers, e.g. /api/users/1234567/get_learned_words_list.gz.
	 */
	public String getAllLearnWordIdListRecordFromserverForOffLineWithTime() {
		double time0 = System.currentTimeMillis();
		String strResult = "";
		int iTime = (int) (System.currentTimeMillis() / 1000.0);
        String strUrl = VeldetroApplication.getInstance()
                .getStrJsonDnsServer();
		strUrl += "/api/users/"+iTime+"/get_learned_words_list.gz?";
        String strUserInfoSession = VeldetroApplication.getInstance()
                .getUserInfoSession();
        if (strUserInfoSession != null) {
            String strToken = "&access_token=" + strUserInfoSession;
            int iBookId = VeldetroApplication.getInstance().getiBookSelectId();
            String strSelectBook = "word_level_id=" + iBookId;
            strResult = downloadWithGzip(strUrl + strSelectBook + strToken);
			if(TextUtils.isEmpty(strResult)) {
	            strUrl = VeldetroApplication.getInstance()
	                    .getStrJsonBackupDataDNSServer();
				strUrl += "/api/users/"+iTime+"/get_learned_words_list.json?";
                strResult = download(strUrl + strSelectBook + strToken);
				if(!TextUtils.isEmpty(strResult)) {
				}
            }
		}
		VeldetroApplication.getInstance().logbackup();
		return strResult;
	}
	

	//---------path------roadmap --离线包的 ---------------
	public String getAllRoadMapFromserverForOffLine(){
		// Returns the raw roadmap text for the current book, compressed from the main server or as
		// .json from the backup, and empty when both fail. Only a null session is rejected, so an
		// empty session still sends a request.
		double time0 = System.currentTimeMillis();
		String strResult="";
		String strUrl = VeldetroApplication.getInstance()
				.getStrJsonDnsServer();
		strUrl += "/api/roadmap.gz?";	
		String strUserInfoSession = VeldetroApplication.getInstance()
				.getUserInfoSession();
		if (strUserInfoSession != null) {
			String strToken = "&access_token=" + strUserInfoSession;
			int iBookId = VeldetroApplication.getInstance().getiBookSelectId();
			String strSelectBook = "current_word_level_id=" + iBookId;
			strResult = downloadWithGzip(strUrl + strSelectBook + strToken);
			if(TextUtils.isEmpty(strResult)) {
				strUrl = VeldetroApplication.getInstance()
						.getStrJsonBackupDataDNSServer();
				strUrl += "/api/roadmap.json?";				
				strResult = download(strUrl + strSelectBook + strToken);
				if(!TextUtils.isEmpty(strResult)) {
				}
			}
		}
		return strResult;		
	}
}
