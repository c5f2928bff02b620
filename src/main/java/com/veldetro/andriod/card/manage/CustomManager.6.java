package com.veldetro.andriod.card.manage;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;

import com.cyvofen.client.bean.Problem;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.LoginResultJsonRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.util.HttpUploader;
import com.veldetro.andriod.card.util.JsonParseUtil;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class CustomManager {



	public boolean getOneGroupWordRadioExampleRecordFromserver(ArrayList<OneProblemInfoRecord> oneProblemInfoRecordArrayList){
		
		boolean bGetData = false;
		
		if(VeldetroApplication.getInstance().getiStudyMode() != 3){
			return bGetData;
		}
		
		double startMillis = System.currentTimeMillis();
		
		if(VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy()){
			int iBookSelectId = VeldetroApplication.getInstance().getiBookSelectId();
			int iNeedWordRadioCount = VeldetroApplication.getInstance().getiWordRadioReviewWordDefaultCount();
			if(iBookSelectId < 0){
				return bGetData;
			}
			
			boolean bWhile = true;
			int iReloadCount = 1;
			List<Problem> problemOffLineList = null;
			
			// one more pass after clearing the radio review state when nothing was found
			while(bWhile){
				if(iReloadCount == 0){
					bWhile = false;
				}
				
				try {
					if(VeldetroApplication.getInstance().getTopicProblemDBManager() != null){
						// Asks for twice the target count because problems without a positive
						// tapescript id in the road map are skipped below; the surplus leaves room
						// to still fill the list.
						problemOffLineList = VeldetroApplication.getInstance().getTopicProblemDBManager().getRadioReviewProblemList(iBookSelectId, iNeedWordRadioCount * 2);
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				
				try {
					if(problemOffLineList != null && problemOffLineList.size() > 0){
						HashMap<Integer,Problem> radioMapMap = new HashMap<Integer, Problem>();
						if(VeldetroApplication.getInstance().getAllRoadMapWordIdMap().size() > 0){
							
							radioMapMap.clear();
							// Lookups run against this local copy of the application's road map,
							// not the shared map.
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
							// Only problems whose road map entry has a tapescript id above zero
							// become records; -1 marks a missing entry.
							if(iRadio_for_topicid > 0){
								OneProblemInfoRecord oneProblemInfoRecord = new OneProblemInfoRecord();
								oneProblemInfoRecord.setTopic_id(iRadio_for_topicid);
								oneProblemInfoRecord.setiDoErrorTimes(problem.getWrongNumber());
								oneProblemInfoRecord.setiDoneTimes(problem.getiDoneTimes());
								oneProblemInfoRecord.setiExampleWordStatus(1);
								oneProblemInfoRecord.setProblem1(problem);
								oneProblemInfoRecord.setbReview(true);
								oneProblemInfoRecord.setIs_do_example(false);
								oneProblemInfoRecord.setbNewLearnWordRadioWrod(false);
								
								// The cap counts entries the caller already put in the list, so a
								// prefilled list receives fewer new records.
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
				
				// Success is judged on the whole list, so entries passed in by the caller count as
				// data even when nothing was added here.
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
			// Whole seconds since the epoch go into the URL path, e.g. 1700000000123 ms becomes
			// 1700000000.
			int iTime = (int) (startMillis / 1000d);
			String getGroupWordRadioTopicIdExampleInfoUrl = VeldetroApplication.getInstance().getStrJsonDnsServer() + "/api/word_fm/" + iTime + "/review_words.gz?";
			
			String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
			
			// Without a session no request is made and the method returns false.
			if(!TextUtils.isEmpty(strUserInfoSession)){
				String accessTokenParam = "access_token=" + strUserInfoSession;
				String strReviewCountParam = "&review_count=" + VeldetroApplication.getInstance().getiWordRadioReviewWordDefaultCount();
				
				// The primary host serves the .gz path; only when it returns nothing is the backup
				// host asked for the .json path.
				String strResult = downloadWithGzip(getGroupWordRadioTopicIdExampleInfoUrl + accessTokenParam + strReviewCountParam);
				if(!TextUtils.isEmpty(strResult)){
					bGetData = JsonParseUtil.parserOneGroupWordRadioCardIdExampleInfo(strResult, oneProblemInfoRecordArrayList,false);
					// The review count is the full list size, including any entries the caller
					// passed in.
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
	
	
	/**
	 * Mode 4 only. Records cached for the selected book are used first; the network is used only
	 * when the cache yields nothing.
	 */
	public boolean getOneGroupWorFriendExampleRecordFromserver(ArrayList<OneProblemInfoRecord> oneProblemInfoRecordArrayList){
		
			boolean bGetData = false;
			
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
			// Returns the cache result here, so cached data still counts as success without a
			// session.
			if(TextUtils.isEmpty(strUserInfoSession)){
				return bGetData;
			}
			
			if(!bGetData){
				String accessTokenParam = "access_token=" + strUserInfoSession;
				
				List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
				nameValuePair.clear();
				nameValuePair.add(new BasicNameValuePair("access_token", strUserInfoSession));
				
				String getMoreWordFriendIdInfoUrl = VeldetroApplication.getInstance().getStrJsonDnsServer() + "/api/add_review_count_of_word_sketch.json?";
				
				String sendMoreWordFriendBack = null;
				try {
					// The request that adds a review count must come back and parse as a success
					// before review data is pulled; any exception leaves the reply null and the
					// method returns.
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
				
				// The access token is the first query parameter because the URL already ends in
				// "?". The backup request carries no version parameter.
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
				
				// The raw response from whichever host answered is stored under the book id, so
				// the next call reads it from the cache above.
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
	 * iSelectType 0, 1 and 2 pick the learned, passed and unlearned lists. Type 1 and any other
	 * value are parsed as passed words. The result starts as true and stays true when there is no
	 * session or user id, or when the download is empty.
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
		
		if(strUserInfoSession == null || strUserID == null){
			return bGetSuccess;
		}
		
		String userIdParam = strUserID + "";
		// The file extension travels with the query string. For example, user 42, book 7 and page
		// 2 give ".../all_learned_word_list/42/7/2.gz?access_token=...".
		String accessTokenParam = ".gz?access_token=" + strUserInfoSession;
		int iBookId =  VeldetroApplication.getInstance().getiBookSelectId();
		String urlParam =  "/" + iBookId + "" + "/" + iPage + "";
		
		String strResult = downloadWithGzip(getAlUnLearndWordIdInfoUrl + userIdParam + urlParam + accessTokenParam);
		
		double endMillis = System.currentTimeMillis();
		double diffMillis = endMillis - startMillis;
		
		if(!TextUtils.isEmpty(strResult)){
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
	 * Returns whatever the parser gives for the first host that answers. Returns null when both
	 * hosts return nothing.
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
		
		exampleDataurl = VeldetroApplication.getInstance().getStrJsonBackupDataDNSServer() + "api/get_short_phrase_assets.json?";
		strResult = download(exampleDataurl + accessTokenParam + urlParam + "&version=4.01");
		if(!TextUtils.isEmpty(strResult)){
			exampleRecordArrayList = JsonParseUtil.parserExampleInfoRecord(strResult);
			return exampleRecordArrayList;
		}
		return exampleRecordArrayList;
	}
	
	/**
	 * Only the static assets host is asked, with no backup. A negative book id returns null
	 * without a request.
	 */
	public ArrayList<ExampleRecord> getStaticExampleRecordFromserver(String topicId,String accessToken){
		ArrayList<ExampleRecord> exampleRecordArrayList = null;
		
		int iBookSelectId = VeldetroApplication.getInstance().getiBookSelectId();
		
		String accessTokenParam = "access_token=" + accessToken;
		String urlParam = "&word_topics_ids=" + topicId;
	
		if(iBookSelectId >= 0){
			String exampleDataurl = VeldetroApplication.getInstance().getStrJsonStaticTopicAssetsDnsServer() + "/word_topic_asset_";
			// The topic id appears both in the file name and in the query.
			String strResult = downloadWithGzip(exampleDataurl + topicId + ".gz?" + accessTokenParam + urlParam + "&word_level_id=" + iBookSelectId + "&version=4.01");
			if(!TextUtils.isEmpty(strResult)){
				exampleRecordArrayList = JsonParseUtil.parserExampleInfoRecord(strResult);
				return exampleRecordArrayList;
			}
		}
		return exampleRecordArrayList;
	}
	
	/**
	 * Never returns null. Empty or null input gives an empty map without a request.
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
		// All ids go out in one request as a comma-joined list, e.g. [3, 5, 8] gives
		// "&word_topics_ids=3,5,8".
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
				// Records are keyed by example id; a later record with the same id replaces the
				// earlier one.
				exampleRecordMap.put(exampleRecord.getExampleID(), exampleRecord);
			}
			// Only the parsed list is emptied after copying; the records themselves stay reachable
			// through the map.
			exampleRecordArrayList.clear();
		}
		
		return exampleRecordMap;
	}
	
	/**
	 * Sends the same request as the map version but returns the parsed list. It returns null for
	 * null or empty input, or when both hosts return nothing.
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
	
	
	
}
