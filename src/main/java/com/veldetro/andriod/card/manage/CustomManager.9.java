package com.veldetro.andriod.card.manage;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.AlipayResultJsonRecord;
import com.veldetro.andriod.card.data.LoginResultJsonRecord;
import com.veldetro.andriod.card.data.TaskCompleteResultJsonRecord;
import com.veldetro.andriod.card.util.HttpUploader;
import com.veldetro.andriod.card.util.JsonParseUtil;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class CustomManager {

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

	public String getAllNoticeInfogFromserver() {
		// get all notice info
		String strUrl = VeldetroApplication.getInstance().getStrJsonDnsServer() + "/api/all_notify_infos.gz";
		return downloadWithGzip(strUrl);
	}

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
}
