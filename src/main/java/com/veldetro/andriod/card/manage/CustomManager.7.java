package com.veldetro.andriod.card.manage;

import android.text.TextUtils;

import com.cyvofen.client.bean.Problem;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.ExamplePostResultJsonRecord;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.LoginResultJsonRecord;
import com.veldetro.andriod.card.data.TopicJsonInBookPack;
import com.veldetro.andriod.card.util.HttpUploader;
import com.veldetro.andriod.card.util.JsonParseUtil;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the client's requests for example records, word radio data, topic packs and practice
 * results. Every method returns an empty collection or null instead of throwing.
 */
public class CustomManager {

	/**
	 * 从服务器获取单词电台的例句信息，以例句ID为键返回
	 * @param cardIdList
	 * @param strAccessToken
	 */
	public HashMap<Integer, ExampleRecord> getWordRadioExampleRecordMapFromserver(ArrayList<Integer> cardIdList,String strAccessToken){
		HashMap<Integer, ExampleRecord> exampleRecordMap = new HashMap<Integer, ExampleRecord>(); 
		// A null or empty id list returns an empty map without any network request.
		if (null == cardIdList || cardIdList.size() == 0) {
			return exampleRecordMap;
		}
		//正式的卡片列表
		ArrayList<ExampleRecord> exampleRecordArrayList = new ArrayList<ExampleRecord>();
		//获取JSON中卡片数据
		String strResult=null;
		// Whole seconds since the epoch are written into the URL path, so the URL changes every
		// second. For example, 1500123 ms gives 1500.
		int iTime = (int) (System.currentTimeMillis () / 1000.0); 
		String strUrl = VeldetroApplication.getInstance().getStrJsonDnsServer()+"/api/word_fm/"+iTime+"/assets_info.gz?";
		String strToken = "access_token="+strAccessToken;
		
		// Builds a comma list with no leading or trailing comma. For example, [12, 7, 30] gives
		// "&tapescript_ids=12,7,30".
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
		// The gzip source is tried first. The backup JSON source is used only when this result is
		// empty. A non-empty response that parses to nothing does not fall back.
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
				// If two records share an example ID, the later one replaces the earlier one in
				// the map.
				exampleRecordMap.put(exampleRecord.getExampleID(), exampleRecord);
			}
			exampleRecordArrayList.clear();
		}
        return exampleRecordMap;
	}
	
	
	/**
	 * Returns the half-time audio list for the currently selected book. The gzip source is tried
	 * first, then the backup JSON source.
	 */
	public ArrayList<String> getWordRadioFMHalfTimeListFromserver(String strAccessToken){
		ArrayList<String> wordRadioFmHalfTimeList=new ArrayList<String> ();

		String strResult=null;
		String strUrl = VeldetroApplication.getInstance().getStrJsonDnsServer()+"/api/word_fm/halftime_audio_list.gz?";
		String strToken = "access_token="+strAccessToken;
		//当前词库的ID
		int iBookSelectId=VeldetroApplication.getInstance().getiBookSelectId();
		strResult=downloadWithGzip(strUrl+strToken+"&word_level_id="+iBookSelectId+"&version=4.01");
		// The backup server serves plain JSON, so it goes through download rather than
		// downloadWithGzip.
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
		HashMap<Integer, ExampleRecord> exampleRecordMap = new HashMap<Integer, ExampleRecord>(); 
		if (null == cardIdList || cardIdList.size() == 0) {
			return exampleRecordMap;
		}
		//正式的卡片列表
		ArrayList<ExampleRecord> exampleRecordArrayList = null;
		//获取JSON中卡片数据
		String strResult=null;

		String strToken = "access_token="+strAccessToken;
		
		// Same comma-list format as the word radio ids, under a different parameter name.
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
		HashMap<Integer, ExampleRecord> exampleRecordMap = new HashMap<Integer, ExampleRecord>(); 

		//正式的卡片列表
		ArrayList<ExampleRecord> exampleRecordArrayList = null;
		//获取JSON中卡片数据
		String strResult=null;
		
		String strUrl = strJsonUrl;
		// The token begins the query with "?", so strJsonUrl must not already contain a query
		// string. This method has no backup-server fallback.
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
		ArrayList<TopicJsonInBookPack> topicJsonInBookPackArray=new ArrayList<TopicJsonInBookPack>();
		String strUserInfoSession=VeldetroApplication.getInstance().getUserInfoSession();
		// Without a session no request is made and the list stays empty.
		if (!TextUtils.isEmpty(strUserInfoSession)) {
		  String strResult=null;
		  String strUrl =VeldetroApplication.getInstance().getStrJsonDnsServer()+"/api/pack_assets_info";
		  // The ".gz?" suffix follows the book id path segment. For example, book 5 gives
		  // ".../pack_assets_info/5.gz?access_token=...&word_level_id=5".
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
		ArrayList<TopicJsonInBookPack> topicJsonInBookPackArray=new ArrayList<TopicJsonInBookPack>();
		String strUserInfoSession=VeldetroApplication.getInstance().getUserInfoSession();
		if (!TextUtils.isEmpty(strUserInfoSession)) {
		  String strResult=null;
		  // The static topic server value is used as the whole base path. The book id is then
		  // appended as a path segment.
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
	 * Posts one practice result for the selected book to update_done_score.
	 */
	public ExamplePostResultJsonRecord postDoExampleStatusToServer(int word_topic_id,int used_time,boolean wrong_times)
	{
		ExamplePostResultJsonRecord resultJsonRecord=null;
		String strReslut="";
		
		String strUserInfoSession=VeldetroApplication.getInstance().getUserInfoSession();
		// Without a session no request is sent and null is returned.
		if (!TextUtils.isEmpty(strUserInfoSession)) {
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.clear();
			nameValuePair.add(new BasicNameValuePair("word_topic_id", ""+word_topic_id));
			nameValuePair.add(new BasicNameValuePair("used_time", ""+used_time));
			// The boolean is sent as "1" or "0" under the name wrong_times, not as a count.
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
    		// Upload exceptions are only printed. On failure strReslut keeps its initial value and
    		// is still passed to the parser.
    		resultJsonRecord=JsonParseUtil.parserUpdateDoneScore(strReslut);
    		nameValuePair.clear();
		}
		
		return resultJsonRecord;
	}
	
	/**
	 * Posts one practice result for a premium product to a separate endpoint.
	 */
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
			// Unlike the plain status post, this request also carries the product id as pid.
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
			  
			  String strUserInfoSession=VeldetroApplication.getInstance().getUserInfoSession();
			  // The session is read once before the loop. If it is empty, the loop breaks on the
			  // first pass and null is returned.
			  int iTryCount=3;//试三次
			  while (iTryCount>0) {
				  if (!TextUtils.isEmpty(strUserInfoSession)) {
				  //每个题目的做题记录转为JSON对象
				  ArrayList<JSONObject> reviewWordList=new ArrayList<JSONObject>();
				  // The record array is rebuilt on every attempt from the same problem list.
				  for(Problem Problem1:problemList)
				  {
					  JSONObject paramUserInfo=new JSONObject();
					  try {
						// The new-study flag is encoded as 1 or 0 under "fd".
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
					// Send time in whole seconds, recomputed on each retry.
					nameValuePair.add(new BasicNameValuePair("last_sync_at", ""+(int)(today.getTime()/1000)));
					// ArrayList.toString joins the JSON objects as "[{...}, {...}]", which is
					// valid JSON array text.
					nameValuePair.add(new BasicNameValuePair("arr_done_record", reviewWordList.toString()));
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
		    		// At most three attempts are made. Success sets the count to zero to end the
		    		// loop. The record from the last attempt is returned even if it failed.
		    		iTryCount--;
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
	
}
