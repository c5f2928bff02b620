package com.veldetro.andriod.card.manage;

import android.text.TextUtils;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.DakaRecord;
import com.veldetro.andriod.card.data.LoginResultJsonRecord;
import com.veldetro.andriod.card.data.OffLineDoExampleRecord;
import com.veldetro.andriod.card.data.SentenceWordMeanJsonRecord;
import com.veldetro.andriod.card.util.HttpUploader;
import com.veldetro.andriod.card.util.JsonParseUtil;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomManager {
	//-----------------API-----review sync ---------------
	// Uploads the review records in batches of iEveryMaxCount; returns the result of the last upload
	public LoginResultJsonRecord uploadSycReviewData(ArrayList<OffLineDoExampleRecord> OffLineDoExampleRecordList) {
		LoginResultJsonRecord loginResultJsonRecord=null;		
		String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
		// Only a null session is rejected here, and the result is null. An empty session still
		// goes on to upload.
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
		 
		// Records go up in batches of 100 per POST. For example, 250 records make three uploads of
		// 100, 100 and 50.
		int iEveryMaxCount = 100;
		ArrayList<JSONObject> reviewWordList = new ArrayList<JSONObject>();
		int i = 0;
		for(OffLineDoExampleRecord offLineDoExampleRecord:OffLineDoExampleRecordList){
			JSONObject paramUserInfo = new JSONObject();
			try {
			paramUserInfo.put("word_topic_id", offLineDoExampleRecord.getTopicId());
			// A record counts as passed only when its error count is zero.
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
				if (!TextUtils.isEmpty(strReslut)) {
					// Each non-empty reply replaces the previous one, so the caller only sees the
					// last batch that got an answer. If an upload throws, that batch leaves no
					// trace in the result.
					loginResultJsonRecord=null;
					loginResultJsonRecord=JsonParseUtil.parserGetMoreWord(strReslut);
				}
				reviewWordList.clear();
				// Clearing is required so the next batch starts without the previous review_words,
				// access_token and word_level_id pairs.
				nameValuePair.clear();
			}
		}
		
		// Sends the leftover partial batch. When the count is an exact multiple of 100, the list
		// was just cleared and no extra upload happens.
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
		double time0 = System.currentTimeMillis();
		DakaRecord dakaRecord=null;
		String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
		int ioauth_account_id = VeldetroApplication.getInstance().getiAuthCountId();
		// Unlike the review upload, an empty session is also rejected. The method returns null on
		// that, on an empty reply, or on any exception.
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
		 // The same token and account id go in the POST body here, together with the streak days
		 // and today's word count.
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
            // The server address is part of the format string, so only the single %d is meant to
            // be filled, with the daka id.
            String strUrl = String.format(strFormat, iDakaid);
			strUrl += ("access_token=" + strUserInfoSession);
			
			String strResult = download(strUrl);
			if (!TextUtils.isEmpty(strResult)) {
				SentenceWordMeanJsonRecord sentenceWordMeanJsonRecord=JsonParseUtil.parserSentenceWordMeanInfo(strResult);
				// Success is true only when the reply parses and its status reports success. Every
				// other path returns false.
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
		double time0 = System.currentTimeMillis();
		String strResult = "";
        String strUrl = VeldetroApplication.getInstance()
                .getStrJsonDnsServer();
        strUrl += "/api/users/get_learned_words_list.gz?";
        String strUserInfoSession = VeldetroApplication.getInstance()
                .getUserInfoSession();
        if (strUserInfoSession != null) {
            // The token piece starts with "&", so it must follow the book parameter that comes
            // right after the "?".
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
		// Runs whether or not a session or a result was obtained.
		VeldetroApplication.getInstance().logbackup();
		return strResult;
	}
	
	public String getAllLearnWordIdListRecordFromserverForOffLineWithTime() {
		double time0 = System.currentTimeMillis();
		String strResult = "";
		// Seconds since the epoch, placed in the path of both the .gz and backup .json requests.
		// For example, 1700000000000 ms becomes /api/users/1700000000/get_learned_words_list.gz?.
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
			// This endpoint takes the book as current_word_level_id, not word_level_id.
			String strSelectBook = "current_word_level_id=" + iBookId;
			strResult = downloadWithGzip(strUrl + strSelectBook + strToken);
			// Same fallback as the learned-word list, but logbackup is not called here.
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
