package com.veldetro.andriod.card.manage;

import android.text.TextUtils;
import android.util.Log;

import com.cyvofen.client.bean.Problem;
import com.cyvofen.client.bean.ProblemType;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.data.RandomProblemInfoRecord;
import com.veldetro.andriod.card.data.ResultJsonRecord;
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

/**
 * Posts the selected book and builds one group of study problems, either from the server or
 * offline from the local strategy and database.
 */
public class CustomManager {

	/**
	 * Returns null when there is no session, when the request throws, or when the response is
	 * empty. Request exceptions are printed, not rethrown.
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
	 * Appends records to the caller's list and never clears it. Returns whether any usable group
	 * data was obtained.
	 */
	public boolean getOneGroupExampleRecordFromserver(String strexcludedwordids,
			ArrayList<OneProblemInfoRecord> oneProblemInfoRecordArrayList, String strGroupPID) {
		boolean bGetData = false;
		String strUrl = "";
		boolean bMustUseIntenerGetProblem = false;
		double nowTimeMillis = System.currentTimeMillis();
		// Study type 0 in mode 2 or 4 always fetches online, even when the local offline strategy
		// is switched on.
		if (VeldetroApplication.getInstance().getiStudyType() == 0) {
			if (VeldetroApplication.getInstance().getiStudyMode() == 2) {
				bMustUseIntenerGetProblem = true;
			} else if(VeldetroApplication.getInstance().getiStudyMode() == 4){
				bMustUseIntenerGetProblem = true;
			}
		}

		if (bMustUseIntenerGetProblem || !VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy()) {
			// Current time in whole seconds, e.g. 1700000000123 ms gives 1700000000. Only the mode
			// 0 path uses it.
			int iTime = (int) (nowTimeMillis / (double) 1000);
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
				if (VeldetroApplication.getInstance().getiStudyType() == 0
						&& VeldetroApplication.getInstance().getiStudyMode() != 0) {
					String strPID = "&pid=" + VeldetroApplication.getInstance().getiDoExampleProductID();
					// Only this branch replaces an empty exclusion list with "0". The other branch
					// sends the parameter with an empty value.
					if (TextUtils.isEmpty(strexcludedwordids)) {
						strNext = "&excluded_word_ids=0";
					}
					// strGroupPID is appended directly after the pid value, so it has to be empty
					// or start with "&".
					strResult = downloadWithGzip(strUrl + strToken + "&version=4.01" + strNext + strPID + strGroupPID);
				} else {
					strResult = downloadWithGzip(strUrl + strToken + "&version=4.01" + strNext);
				}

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
			// Runs only after online data was parsed successfully.
			if (bGetData) {
				VeldetroApplication.getInstance().logbackup();
			}
		} else {// 离线的策略从前面的本地列表中获得学习数据
			// Offline path: review mode reads due problems from the topic database, and other
			// modes ask the strategy for the next problems.
			List<Problem> problemOffLineList = null;
			ArrayList<Integer> strexcludedwordidsList = new ArrayList<Integer>();
			boolean bReviewMode = false;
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
						// An empty review list counts as success, so the method returns true with
						// nothing added. A negative book id leaves the result false.
						if(problemOffLineList == null || problemOffLineList.size() == 0)
							bGetData=true;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else {
				try {
					int iHaveNotStudyCount = 0;
					try {
						if (!TextUtils.isEmpty(strexcludedwordids)) {
							// The count is the number of comma-separated entries and is taken
							// before parsing, so an entry that fails to parse is still counted.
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
						int iNeedProblemCount = 20;
						if (VeldetroApplication.getInstance().getStrategyProxy1() != null) {
							int iLeftWordCount = VeldetroApplication.getInstance().getStrategyProxy1().getNewStudyCount();
							int iReviewWordCount = VeldetroApplication.getInstance().getStrategyProxy1().getReviewCount();
							// Asks for fewer than 20 only when pending, review and new words
							// together fall short. Example: review 5, new 8, not studied 3 gives
							// 16 < 20, so 13 are requested.
							if ((iReviewWordCount + iLeftWordCount + iHaveNotStudyCount) < iNeedProblemCount) {
								iNeedProblemCount = iReviewWordCount + iLeftWordCount;
							}
						}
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
					// First pass collects every id with no local example record, covering both the
					// problem itself and its option ids, so a single network request can fetch
					// them all.
					for (Problem problem : problemOffLineList) {
						boolean bLocalHaveCurrentId = false;
						for (Integer excludedwordid : strexcludedwordidsList) {
							if (excludedwordid.intValue() == problem.getId()) {
								bLocalHaveCurrentId = true;
								break;
							}
						}
						// Excluded problems are only recorded here and removed after this loop,
						// which keeps the list unchanged while it is being iterated.
						if (bLocalHaveCurrentId) {
							needDeleteProblemOfflineList.add(problem);
							continue;
						}
						ExampleRecord exampleRecord = VeldetroApplication.getInstance()
								.getExampleRecordFromSql(problem.getId());
						if (exampleRecord == null) {
							needGetExampleRecordIdList.add(Integer.valueOf(problem.getId()));
						}
						if (!bReviewMode) {
							String strOption = problem.getStrOption();
							// Options are stored with one wrapping character on each side, e.g.
							// "[12,34,56]" gives 12, 34 and 56. A length of 2 or less holds no
							// ids.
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
										// Negative ids are ignored, and an id that fails to parse
										// is skipped without stopping the loop.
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
						// Without a session the missing records cannot be fetched, so offline
						// resources are flagged as missing and the method fails before adding
						// anything.
						if (TextUtils.isEmpty(strUserInfoSession)) {
							VeldetroApplication.getInstance().setbOffLineResourceNotExist(true);
							return false;
						}
						ArrayList<ExampleRecord> exampleRecordList = TopicResourceDownloadManager.getInstance()
								.getOneGroupTopicIdExampleRecord2(needGetExampleRecordIdList, strUserInfoSession);
						// An empty download is handled the same way. Partial downloads are
						// accepted, and problems whose records are still missing are skipped
						// later.
						if (exampleRecordList == null || exampleRecordList.size() <= 0) {
							VeldetroApplication.getInstance().setbOffLineResourceNotExist(true);
							return false;
						}
						for (ExampleRecord exampleRecordItem : exampleRecordList) {
							exampleRecordMap.put(Integer.valueOf(exampleRecordItem.getExampleID()),
									exampleRecordItem);
						}
					}
					for (Problem problem : needDeleteProblemOfflineList) {
						problemOffLineList.remove(problem);
					}
					// Used as a source of options when an offline problem carries none.
					HashMap<Integer,Problem> allRoadMapWordIdMap = VeldetroApplication.getInstance().getAllRoadMapWordIdMap();
					for (Problem problem : problemOffLineList) {

						ExampleRecord exampleRecord = VeldetroApplication.getInstance()
								.getExampleRecordFromSql(problem.getId());
						if (exampleRecord == null) {
							// Falls back to records fetched in the first pass when none is stored
							// locally.
							if (exampleRecordMap.containsKey(Integer.valueOf(problem.getId()))) {
								exampleRecord = exampleRecordMap.get(Integer.valueOf(problem.getId()));
							}
						}
						if(exampleRecord != null){							
							OneProblemInfoRecord oneProblemInfoRecord = new OneProblemInfoRecord();
							oneProblemInfoRecord.setTopic_id(problem.getId());
							oneProblemInfoRecord.setiDoErrorTimes(problem.getWrongNumber());
							oneProblemInfoRecord.setiDoneTimes(problem.getiDoneTimes());
							// SENTENCE_PIC maps to 7, WORD_PIC to 1, WORD_CHINESE to 2 and any
							// other type to 0. The do-more-review setting overrides this, and
							// review mode forces 0 over both.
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
							// Outside review mode a problem with fewer than 3 option records is
							// skipped and the flag is reset to false. A later problem can set it
							// back to true, so the return value reflects only the last problem
							// processed.
							if(oneProblemInfoRecord.getRandomProblemInfoRecordList().size() < 3 && !bReviewMode){
								bGetData = false;
							}else{
								if (iTypeHint == 1) {
									// For type 1, a score above 3 marks a review word with status
									// 1, and anything else gets status 2.
									if(problem.getScore() > 3 ){
										oneProblemInfoRecord.setIs_review_word(true);
										oneProblemInfoRecord.setiExampleWordStatus(1);
									}else{
										oneProblemInfoRecord.setIs_review_word(false);
										oneProblemInfoRecord.setiExampleWordStatus(2);
									}
								} else if (iTypeHint == 7) {
									oneProblemInfoRecord.setIs_new_word_topic(1);
									// Changes the shared Problem object, not just the record built
									// from it.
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
				// An exception here ends assembly, but records already added stay in the caller's
				// list.
				ex.printStackTrace();
			}
		}
		return bGetData;
	}

}
