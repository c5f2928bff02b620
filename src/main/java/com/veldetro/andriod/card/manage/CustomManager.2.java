package com.veldetro.andriod.card.manage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.AdOrWisdomRecord;
import com.veldetro.andriod.card.data.AlipayRecord;
import com.veldetro.andriod.card.data.ComboTipsRecord;
import com.veldetro.andriod.card.data.LoginResultJsonRecord;
import com.veldetro.andriod.card.data.SentenceWordMeanJsonRecord;
import com.veldetro.andriod.card.data.UserInformationRecord;
import com.veldetro.andriod.card.data.WeiboUserInfoRecord;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.HttpUploader;
import com.veldetro.andriod.card.util.JsonParseUtil;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomManager {
	/**
	 * Starts a background login with the stored credentials.
	 * Login types: 0 = account, 3 = trial user, 1 = Sina Weibo, 2 = Renren.
	 * Returns true when no login could be started.
	 */
	public boolean loginInServer(Context context, Handler mHandler) {
		UserInformationRecord mUserInfo = VeldetroApplication.getInstance()
				.getUserInfo();
		boolean bLoginFailed = true;
		if (mUserInfo != null) {
			String strUser = mUserInfo.getStrUser();
			String strPwd = mUserInfo.getStrPassword();
			int iLoginType = mUserInfo.getiLoginType();
			if (iLoginType == 0) {
				bLoginFailed = false;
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
		return bLoginFailed;
	}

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
			mloginResult = JsonParseUtil.parserLogin(strReslut);
		}
		return mloginResult;
	}
	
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
}
