package com.veldetro.andriod.card.manage;
import android.text.TextUtils;

import com.cyvofen.client.bean.Problem;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.ExamplePostResultJsonRecord;
import com.veldetro.andriod.card.data.LoginResultJsonRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.util.HttpUploader;
import com.veldetro.andriod.card.util.JsonParseUtil;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts study and review results to the server and checks server availability.
 */
public class CustomManager {

	/**
	 * Uploads one entry per finished example: topic id, time used, and whether tips were taken.
	 * Returns null without sending anything when there is no session. Otherwise it returns
	 * whatever parserUpdateDoneScore makes of the reply.
	 */
	public ExamplePostResultJsonRecord postDoExampleStatusListToServer(
			ArrayList<OneProblemInfoRecord> oneProblemInfoRecordList) {

		String strReslut = "";
		String strUploadUrl;
		ExamplePostResultJsonRecord resultJsonRecord = null;

		// The session string is sent as access_token. An empty or null session skips the request,
		// and the method returns null.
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

                    // ArrayList.toString joins the objects with ", ". For example, two records
                    // give [{"word_topic_id":"5","used_time":"12","wrong_times":"0"}, {...}]. The
                    // key order inside each object is up to JSONObject.
                    paramUserInfo.put("word_topic_id", "" + oneProblemInfoRecord.getTopic_id());

					paramUserInfo.put("used_time", "" + iDoExampleTimer);

					// Here wrong_times is only a 0/1 flag per record. It is not the per-topic
					// count sent by the short-phrase upload.
					if(bGetTips) {
						paramUserInfo.put("wrong_times", "1");
					}else {
						paramUserInfo.put("wrong_times", "0");
					}

				} catch (JSONException e1) {
					// If put fails, the partly filled object is still added to the list below.
					e1.printStackTrace();
				}

				reviewWordList.add(paramUserInfo);
			}

			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

			nameValuePair.clear();

			nameValuePair.add(new BasicNameValuePair("arr_done_record",
					reviewWordList.toString()));

			int iBookId = VeldetroApplication.getInstance().getiBookSelectId();

			// Ints are sent as form strings, so "" + iBookId yields e.g. "12".
			nameValuePair.add(new BasicNameValuePair("current_word_level_id", ""
					+ iBookId));

			nameValuePair.add(new BasicNameValuePair("access_token",
					strUserInfoSession));

			strUploadUrl = VeldetroApplication.getInstance()
					.getStrJsonDnsServer()
					+ "/api/batch_update_done_score";


			// An upload exception is only printed. strReslut then stays "", and that empty string
			// is what the parser receives.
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
	 * Sends the topic ids of finished radio items as "done_tapescript_ids". Returns null with no
	 * session or an empty list.
	 */
	public ExamplePostResultJsonRecord postWordRadioDoExampleStatusListToServer(
			ArrayList<OneProblemInfoRecord> oneProblemInfoRecordList) {

		String strReslut = "";
		String strUploadUrl;
		ExamplePostResultJsonRecord resultJsonRecord = null;

		String strUserInfoSession = VeldetroApplication.getInstance()
				.getUserInfoSession();

		if (!TextUtils.isEmpty(strUserInfoSession)) {

			// An empty list returns null without a request. Without this check, "[" would be sent
			// unclosed, because the closing bracket is only appended after the last element.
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

				// The closing bracket is appended after the last element instead of a comma. For
				// example, ids 32, 33 and 34 give "[32,33,34]".
				if(i != iSize -1) {
                    StringIds.append(",");
				}else {
                    StringIds.append("]");
				}

				i++;
			}

			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

			nameValuePair.clear();

			// The ids string is built by hand, not through JSONArray, so it holds only numbers,
			// commas and brackets.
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
	 * Offline variant that sends learned and skipped tapescript ids to the same endpoint as the
	 * online radio upload. The reply is parsed by parserGetMoreWord into a LoginResultJsonRecord,
	 * not by the score parser.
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

			// Each problem is checked for both flags independently. One problem can land in both
			// lists, and a problem with neither flag lands in neither.
			for(Problem one : oneProblemInfoRecordList) {

                boolean bRadioLearnCurIndex = one.isbRadioLearnCurIndex();
                boolean bRadioSkipCurIndex = one.isbRadioSkipCurIndex();
                if((bRadioLearnCurIndex)) {
                    StringIds.append(one.getTapescript_id());

                    if (i != iSize - 1) {
                        StringIds.append(",");
                    } else {
                        StringIds.append("]");
                    }
                }

                if((bRadioSkipCurIndex)) {
                    StringSkipIds.append(one.getTapescript_id());

                    if (i != iSize - 1) {
                        StringSkipIds.append(",");
                    }
                }

				// The skipped list is closed on the last problem whether or not that problem was
				// skipped. For example, with the last of three problems learned only, the skipped
				// list still ends with "]".
				if(i == iSize -1) {
					StringSkipIds.append("]");
				}

				i++;
			}

			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

			nameValuePair.clear();

			// Both lists are always sent, even when one of them received no ids.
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

	/**
	 * Sends tip counts per topic together with the current group, product and book ids. Returns
	 * null when there is no session.
	 */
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

				boolean bGetTips = oneProblemInfoRecord.isbGetTips();
				
				// Only records done as an example that also needed tips are counted. Every other
				// record adds nothing to the request.
				if(!oneProblemInfoRecord.is_do_example || !bGetTips) {
					continue;
				}
				
				// This counts the tip-taking records per topic. For example, topic 7 seen twice
				// with tips and topic 9 once gives {7=2, 9=1}, sent as wrong_times "2" and "1".
				if(!topidIdAndWrongTimeMap.containsKey(oneProblemInfoRecord.getTopic_id())) {
					topidIdAndWrongTimeMap.put(oneProblemInfoRecord.getTopic_id(), 1);				
				}else {
					Integer times = topidIdAndWrongTimeMap.get(oneProblemInfoRecord.getTopic_id());
					topidIdAndWrongTimeMap.put(oneProblemInfoRecord.getTopic_id(), times.intValue() + 1);
				}								
			}

			// HashMap iteration order is unspecified, so the "topics" array does not follow the
			// order of the input list.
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

			// If no record qualifies, the request still goes out, with topics "[]".
			nameValuePair.add(new BasicNameValuePair("topics",  ""+reviewWordList.toString()));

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

			// Unlike the other uploads, this URL ends in ".json?". The form fields go in the POST
			// body, not in the query string.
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
	 * Marks one topic as passed for the selected book. Returns null when there is no session.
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
	 * Marks one not-yet-learned topic as passed. Returns null when there is no session.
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
	 * Marks one topic as passed during review. Unlike the other pass calls, the reply is read by
	 * parserKnowDoneScore.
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
	 * Marks one topic as not passed. Returns null when there is no session.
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
	 * Reports a review answer for one topic. The reply is read by parserKnowDoneScore.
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

			// A true bPass is sent as pass "0" and a false one as pass "1". Callers and the server
			// both depend on this mapping, so keep it inverted as written.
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

			// This last attempt uses a fixed address, so it does not depend on any server setting
			// held by the application.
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

}
