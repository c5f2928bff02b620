/*
 * Turns the server's JSON answers into the app's record objects and lists. The older parsers walk
 * each object's keys with an iterator, pick a branch by comparing the key name and cast the value
 * to the Java type org.json produced for it, so a value of another type throws a
 * ClassCastException. The newer parsers read fields by name with the opt getters, which give 0, ""
 * or false when a field is absent, and share listOf (a list sent bare or wrapped in an object) and
 * statusOf (the success, message and messagetype fields). Each method catches and prints its own
 * exceptions, so a caller gets null, false, -1, a default record or a partly filled list instead
 * of an exception. Many parsers append to lists the caller owns without clearing them, and some
 * write into the VeldetroApplication singleton as a side effect.
 */
package com.veldetro.andriod.card.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.AdOrWisdomRecord;
import com.veldetro.andriod.card.data.AlipayRecord;
import com.veldetro.andriod.card.data.AlipayResultJsonRecord;
import com.veldetro.andriod.card.data.NoticeInfoRecord;
import com.veldetro.andriod.card.data.SeniorProductGroupInfoRecord;
import com.veldetro.andriod.card.data.SeniorProductListRecord;
import com.veldetro.andriod.card.data.SeniorProductPurchaseRecord;
import com.veldetro.andriod.card.data.TaskCompleteResultJsonRecord;
import com.veldetro.andriod.card.data.TopicJsonInBookPack;
import com.veldetro.andriod.card.data.UpdateTopicidAndFlagRecord;
import com.veldetro.andriod.card.data.WordGroupWordRecord;
import com.cyvofen.client.bean.Problem;
import com.veldetro.andriod.card.data.BookInformationRecord;
import com.veldetro.andriod.card.data.BookInformationRecordCollection;
import com.veldetro.andriod.card.data.BookInformationRecordCollectionClass;
import com.veldetro.andriod.card.data.FirstHandPurchaseResultJsonRecord;
import com.veldetro.andriod.card.data.GroupInformationRecord;
import com.veldetro.andriod.card.data.ComboRecord;
import com.veldetro.andriod.card.data.ComboTipsRecord;
import com.veldetro.andriod.card.data.DakaRecord;
import com.veldetro.andriod.card.data.ExamplePostResultJsonRecord;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.LoginResultJsonRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.data.RandomProblemInfoRecord;
import com.veldetro.andriod.card.data.ResultJsonRecord;
import com.veldetro.andriod.card.data.SentenceWordMeanJsonRecord;
import com.veldetro.andriod.card.data.UserExampleRecord;
import com.veldetro.andriod.card.data.WeiboUserInfoRecord;
import com.veldetro.andriod.card.data.WordMeanRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static methods and no fields, so parsers share no state here; they meet only through
 * the caller's lists and records and the VeldetroApplication singleton.
 */
public class JsonParseUtil {

	//解析返回的基本信息
	public static ResultJsonRecord parserNormal(String strReslut)
	{
		// Returns null only when something inside the try throws, such as malformed JSON or a
		// value of another type than its cast expects. An empty or null string still gives a
		// record with success false, message "" and message type 0.
		ResultJsonRecord resultJson=null;
		Iterator<String> keyIter;
		JSONObject jsonObject;
		Object value;
		Integer intSuccess;
		boolean bSuccess=false;
		String strMessage="";
		int iMessageType=0;


		try {
			if(!TextUtils.isEmpty(strReslut))
			{
				jsonObject = new JSONObject(strReslut);
				// Each branch sets only its own local, so the order in which keys() returns them
				// does not matter; fields absent from the answer keep the defaults declared above.
				keyIter = jsonObject.keys();
				while (keyIter.hasNext()) 
				{
					String key = keyIter.next();

					value = jsonObject.get(key);

					if(key.equals("success"))
					{
						// success must arrive as a JSON integer. A boolean or a quoted "1" fails
						// this cast, the catch below runs, and the method returns null because the
						// record is not built yet.
						intSuccess = (Integer)value;
						// Only exactly 1 means success; 0, 2 or any other integer gives false.
						if(intSuccess==1)
						{
							bSuccess=true;
						}else{
							bSuccess=false;
						}
					}
					else  if(key.equals("message"))
					{
						strMessage=(String)value;
					}
					else  if(key.equals("messagetype"))
					{
						iMessageType=(Integer)value;
					}
				}
			}else{
				bSuccess=false;
			}		
			// The record is built only after the loop finishes, so the caller gets either a record
			// with every key read or null, never a half-filled record.
			resultJson=new ResultJsonRecord();
			resultJson.setbUsccess(bSuccess);
			resultJson.setiMessageType(iMessageType);
			resultJson.setStrMessage(strMessage);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return resultJson;
	}

	//解析返回的基本信息
	public static LoginResultJsonRecord parserLogin(String strReslut)
	{
		// Same pattern as parserNormal plus the access token, the new-user flag and the oauth
		// account id. An exception inside the loop gives null; an empty input gives a record with
		// success false, session "" and both ids 0.
		LoginResultJsonRecord resultJson=null;
		Iterator<String> keyIter;
		JSONObject jsonObject;
		Object value;
		Integer intSuccess;
		boolean bSuccess=false;
		boolean bIsNewUser=false;
		String strMessage="";
		String strSession="";//access_token
		int iMessageType=0;
		int iOauthCountId=0;

		try {
			if(!TextUtils.isEmpty(strReslut))
			{
				jsonObject = new JSONObject(strReslut);
				keyIter = jsonObject.keys();
				while (keyIter.hasNext()) 
				{
					String key = keyIter.next();
					value = jsonObject.get(key);
					if(key.equals("success"))
					{
						intSuccess = (Integer)value;
						if(intSuccess==1)
						{
							bSuccess=true;
						}else{
							bSuccess=false;
						}
					}
					else  if(key.equals("message"))
					{
						strMessage=(String)value;
					}
					else  if(key.equals("access_token"))
					{
						strSession=(String)value;
					}
					else  if(key.equals("is_new_user"))
					{
						// intSuccess is reused as a scratch variable here; is_new_user counts as
						// true only when it is exactly 1.
						intSuccess = (Integer)value;
						if(intSuccess==1)
						{
							bIsNewUser=true;
						}else{
							bIsNewUser=false;
						}
					}
					else  if(key.equals("messagetype"))
					{
						iMessageType=(Integer)value;
					}
					else  if(key.equals("oauth_account_id"))
					{
						// A value beyond int range parses as Long in org.json and fails this cast,
						// which ends the parse with null.
						iOauthCountId=(Integer)value;
					}
				}
			}else{
				bSuccess=false;
			}		
			resultJson=new LoginResultJsonRecord();
			resultJson.setbUsccess(bSuccess);
			resultJson.setbIsNewUser(bIsNewUser);
			resultJson.setiMessageType(iMessageType);
			resultJson.setStrMessage(strMessage);
			resultJson.setStrSession(strSession);
			resultJson.setiAuthCountId(iOauthCountId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return resultJson;
	}

	//解析返回的用户信息数据
	public static UserExampleRecord parserUserInfo(String strReslut)
	{
		// Unlike the two parsers above, an empty or null input returns null. The record exists
		// before the loop starts, so an exception partway through returns it holding only the keys
		// read before the failure, in whatever order keys() gave them.
		UserExampleRecord resultJson=null;
		Iterator<String> keyIter;
		Iterator<String> keyIter1;
		JSONObject jsonObject;
		JSONObject jsonObject1;

		Object value;
		Object value1;
		Integer intSuccess;
		try {
			if(!TextUtils.isEmpty(strReslut))
			{
				resultJson=new UserExampleRecord();
				// Success is preset, so an answer without a "success" key counts as success; a
				// "success" key whose value is anything other than 1 turns it off.
				resultJson.setbSuccess(true);
				jsonObject = new JSONObject(strReslut);

				keyIter = jsonObject.keys();
				while (keyIter.hasNext()) 
				{
					String key = keyIter.next();
					value = jsonObject.get(key);
					if(key.equals("total_word_count"))//单词总数
					{
						Integer total_word_count =(Integer)value;
						resultJson.setiAllWordCount(total_word_count);					

					}else if(key.equals("total_completed_word_count"))//已经完成单词个数
					{
						Integer total_completed_word_count =(Integer)value;
						resultJson.setiFinishWordCount(total_completed_word_count);					

					}else if(key.equals("new_today_target_count"))//需要学习的单词个数
					{
						Integer today_word_count=(Integer)value;
						resultJson.setiTodayShouldStudyWordCount(today_word_count);
						// the local study strategy plans the day's new words from it
						resultJson.setiDaily_learned_count(today_word_count);

					}else if(key.equals("today_review_word_count"))//需要复习单词个数
					{
						Integer today_review_word_count=(Integer)value;
						resultJson.setiNeedReviewWordCount(today_review_word_count);

					}else if(key.equals("new_today_target_left_count"))//今天剩余的单词个数
					{
						Integer today_left_word_count=(Integer)value;
						resultJson.setiTodayLeaveWordCount(today_left_word_count);

					}else if(key.equals("today_completed_word_count"))//今天已经完成的个数
					{
						Integer iTodayFinishStudyWordCount =(Integer)value;
						resultJson.setiTodayFinishStudyWordCount(iTodayFinishStudyWordCount);
					}else if(key.equals("current_target_end_time"))
					{
						Integer current_target_end_time=(Integer)value;
						// The int from the answer is only widened to long; no unit conversion
						// happens here.
						resultJson.setMiTargetEndTime(current_target_end_time.longValue());
					}else if(key.equals("can_add_review_words"))// the home offers more review ("more" tips)
					{
						// The flag is true only for the value 1; a non-integer value throws and
						// stops the loop.
						resultJson.setStatus_can_add_review_words(((Integer)value)==1);
					}else if(key.equals("sync_state"))// the learned words' version: the device fetches them again when it is newer than its own
					{
						resultJson.setiLastSyncDoneTime((Integer)value);
					}else if(key.equals("current_word_level_id"))
					{
						Integer current_word_level_id=(Integer)value;
						resultJson.setiCurrentSelectLevelId(current_word_level_id);//直接从id中取出对应bookid
					}
					else if(key.equals("success"))
					{
						intSuccess = (Integer)value;
						if(intSuccess==1)
						{
							resultJson.setbSuccess(true);
						}else{
							resultJson.setbSuccess(false);
						}
					}else  if(key.equals("messagetype"))
					{
						Integer messagetype=(Integer)value;
						resultJson.setiMessageType(messagetype);
					}
					else if(key.equals("today_max_combo"))//今日连击 数
					{
						Integer today_max_combo=(Integer)value;
						resultJson.setItoday_max_combo(today_max_combo);
						// Only counts of zero or more reach the application singleton; a negative
						// count is kept on the record alone, so the singleton keeps its previous
						// value.
						if(today_max_combo>=0){
							VeldetroApplication.getInstance().setiTodayMaxComboCount(today_max_combo);
						}
					}

					else  if(key.equals("message"))
					{
						String message=(String)value;
						resultJson.setStrMessage(message);
					}else  if(key.equals("current_word_level_name"))
					{
						String current_word_level_name=(String)value;
						resultJson.setMstrDescription(current_word_level_name);
						// the home shows the book's name from the alias
						resultJson.setMstrWordLevelAlias(current_word_level_name);
					}else  if(key.equals("user_limit"))//设置用户 能否下载 所有词库
					{
						JSONObject user_limitJson=(JSONObject)value;
						// The nested object must be a JSONObject or the cast throws.
						// parserUserDownloadLimit returns true only when can_download_word_list is
						// 1, and false on any failure.
						resultJson.setbHaveLimitDownloadAllWords(parserUserDownloadLimit(user_limitJson));
					}else  if(key.equals("id_str"))
					{
						String id_str=(String)value;
						resultJson.setStrUserId(id_str);
					}else  if(key.equals("ad"))
					{
						// The nested ad object sets show_ad (true only for 1) and the ad URL. Its
						// other keys are ignored, and an ad object without show_ad leaves the
						// record's default unchanged.
						jsonObject1 = (JSONObject)value;

						keyIter1 = jsonObject1.keys();
						while (keyIter1.hasNext()) 
						{
							String key1 = keyIter1.next();
							value1 = jsonObject1.get(key1);

							if(key1.equals("show_ad"))
							{
								intSuccess = (Integer)value1;
								if(intSuccess==1)
								{
									resultJson.setbShowAd(true);
								}
								else
								{
									resultJson.setbShowAd(false);
								}
							}
							else if(key1.equals("ad_url"))
							{
								resultJson.setStrAdUrl((String)value1);
							}
						}//while结束

					}

				}//while结束
			}		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return resultJson;
	}

	//解析动态数据
	public static AdOrWisdomRecord parserADOrWisdomInfo(String strReslut)
	{
		// An empty input returns null. The record is created before the JSON parses, so malformed
		// JSON returns an empty record and a failure partway through returns the fields read so
		// far.
		AdOrWisdomRecord resultJson=null;
		Iterator<String> keyIter;
		Iterator<String> keyIter1;
		JSONObject jsonObject;
		JSONObject jsonObject1;

		Object value;
		Object value1;

		try {
			if(!TextUtils.isEmpty(strReslut))
			{
				resultJson = new AdOrWisdomRecord();
				jsonObject = new JSONObject(strReslut);

				keyIter = jsonObject.keys();
				while (keyIter.hasNext()) 
				{
					String key = keyIter.next();
					value = jsonObject.get(key);
					if(key.equals("show_span"))
					{
						String show_span = (String)value;
						// show_span comes as text and is parsed, so "3" gives 3. An empty string
						// is skipped; non-numeric text throws NumberFormatException, which the
						// outer catch takes, ending the whole loop.
						if(!TextUtils.isEmpty(show_span))
							resultJson.setiShowPanCount(Integer.parseInt(show_span));

					}
					else if(key.equals("sentence_per_day"))//每日一句
					{
						jsonObject1 = (JSONObject)value;

						keyIter1 = jsonObject1.keys();
						while (keyIter1.hasNext()) 
						{
							String key1 = keyIter1.next();
							// Fields of the daily sentence other than author, sentence and
							// translation are ignored; each one must be a string.
							value1 = jsonObject1.get(key1);

							if(key1.equals("author"))
							{
								resultJson.setStrWisdomUserName((String)value1);
							}
							else if(key1.equals("sentence"))
							{
								resultJson.setStrWisdomSentence((String)value1);
							}
							else if(key1.equals("translation"))
							{
								resultJson.setStrWisdomMean((String)value1);
							}
						}//while结束

					}//每日一句
					else  if(key.equals("ad"))
					{
						jsonObject1 = (JSONObject)value;

						keyIter1 = jsonObject1.keys();
						while (keyIter1.hasNext()) 
						{
							String key1 = keyIter1.next();
							value1 = jsonObject1.get(key1);
							if(key1.equals("image_url"))
							{
								resultJson.setStrImageUrl((String)value1);
							}else if(key1.equals("link_url"))
							{
								resultJson.setStrLinkUrl((String)value1);
							}
							// This runs once per key of the ad object, so any ad object with at
							// least one key marks the record as having an ad, even without
							// image_url; an empty {} leaves the flag unset.
							resultJson.setbHaveAd(true);
						}//while结束

					}

				}//while结束
			}		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return resultJson;
	}

	//解析表情赞的连击信息
	public static ComboTipsRecord parserComboTipsInfo(String strReslut)
	{
		// The answer is a top-level JSON array. Each element becomes one ComboRecord placed in one
		// of the record's two lists; an empty input returns null, and a failure partway keeps the
		// elements already placed.
		ComboTipsRecord resultJson=null;
		Iterator<String> keyIter;
		JSONObject jsonObject;
		JSONArray jsonArray;
		Object value;
		try {
			if(TextUtils.isEmpty(strReslut))
				return resultJson;

			resultJson=new ComboTipsRecord();
			jsonArray = new JSONArray(strReslut);

			for(int i = 0; i < jsonArray.length(); ++i) 
			{
				jsonObject = jsonArray.getJSONObject(i);
				keyIter = jsonObject.keys();
				// These defaults mean an element with no type_name key is kept and goes to the
				// combo list.
				boolean bUse=true;
				boolean bCombo=true;
				ComboRecord resultJsonComboTips=new ComboRecord();
				while (keyIter.hasNext()) 
				{
					String key = keyIter.next();
					value = jsonObject.get(key);
					if(key.equals("showtime"))
					{
						// Each field checks JSONObject.NULL before casting, so a JSON null becomes
						// 0 or "" instead of a ClassCastException.
						if(value==JSONObject.NULL)
						{
							resultJsonComboTips.setiMaxComboCount(0);
						}else{
							Integer combo_count=(Integer)value;
							resultJsonComboTips.setiMaxComboCount(combo_count);
						}
					}else if(key.equals("name"))
					{
						if(value==JSONObject.NULL)
						{
							resultJsonComboTips.setStrText("");
						}else{
							String combo_text=(String)value;
							resultJsonComboTips.setStrText(combo_text);
						}
					}else if(key.equals("voice_name"))
					{
						if(value==JSONObject.NULL)
						{
							resultJsonComboTips.setStrVideo("");
						}else{
							String combo_vedio=(String)value;
							resultJsonComboTips.setStrVideo(combo_vedio);
						}
					}else if(key.equals("description"))
					{
						if(value==JSONObject.NULL)
						{
							resultJsonComboTips.setStrDescription("");
						}else{
							String combo_desc=(String)value;
							resultJsonComboTips.setStrDescription(combo_desc);
						}
					}else if(key.equals("updated_at"))
					{
						if(value==JSONObject.NULL)
						{
							resultJsonComboTips.setLgUpdateTime(0);
						}else{
							Integer updated_at=(Integer)value;
							resultJsonComboTips.setLgUpdateTime(updated_at.intValue());
						}
					}else if(key.equals("is_abandon"))//暂时忽略废弃标记
					{
					}else if(key.equals("type_name"))
					{
						// A null type_name drops the element. The text "combo" sends it to the
						// combo list, and any other text sends it to the error list; for example
						// {"type_name":"x","name":"a"} lands in getComboErrorRecordList.
						if(value==JSONObject.NULL)
						{
							bUse=false;
						}
						else{
							String type_name=(String)value;
							if(type_name.equals("combo"))
							{
								bCombo=true;
							}
							else {
								bCombo=false;
							}
						}


					}
				}

				// The record is added only after all of its keys are read, so type_name may appear
				// anywhere in the object.
				if(bUse==true){
					if(bCombo==true)
					{
						resultJson.getComboRecordList().add(resultJsonComboTips);
					}else{
						resultJson.getComboErrorRecordList().add(resultJsonComboTips);
					}
				}


			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return resultJson;
	}

	//解析跟用户信息一起返回的  是否能够 下载 所有的 词库
	public static boolean parserUserDownloadLimit(JSONObject jsonObject)
	{

		// Reads the user_limit object from parserUserInfo. can_download_word_list must be 1 for
		// true; any other value, a missing key or any exception gives false.
		Iterator<String> keyIter;
		Object value;
		Integer intSuccess;
		boolean bSuccess=false;
		try {
			keyIter = jsonObject.keys();
			while (keyIter.hasNext()) 
			{
				String key = keyIter.next();
				value = jsonObject.get(key);
				if(key.equals("can_download_word_list"))
				{
					intSuccess = (Integer)value;
					if(intSuccess==1)
					{
						bSuccess=true;
					}else{
						bSuccess=false;
					}
				}

			}//while结束

		}		
		catch (Exception e) {
			e.printStackTrace();

		}

		return bSuccess;
	}

	//解析 词典列表 数据
	public static int parserBookListInfo(String strReslut,ArrayList<BookInformationRecord> bookArrayList,int iSelectBookId)
	{
		// Appends one record per array element to the caller's list without clearing it, and
		// returns the array index of the element whose id equals iSelectBookId. If no element
		// matches it returns -1; if several match, the last one wins. Malformed input leaves the
		// list unchanged and returns -1.
		Iterator<String> keyIter;
		JSONArray jsonArray;
		JSONObject jsonObject;
		Object value;
		int iSelectBookIndex=-1;
		try {
			jsonArray = new JSONArray(strReslut);
			Date date=new Date();
			// The current time is read once, so every book that needs a default end time gets the
			// same one.
			long dwNowTime=date.getTime();

			for(int i = 0; i < jsonArray.length(); ++i) 
			{
				jsonObject = jsonArray.getJSONObject(i);
				keyIter = jsonObject.keys();
				BookInformationRecord resultJson=new BookInformationRecord();
				while (keyIter.hasNext()) 
				{
					String key = keyIter.next();
					value = jsonObject.get(key);
					if(key.equals("id"))//词表id
					{
						Integer bookitem =(Integer)value;

						resultJson.setiBookItem(bookitem);//设置 词表id
						// The Integer is unboxed for this compare, so it compares numbers, not
						// object identity.
						if(bookitem==iSelectBookId)//如果这个词表是选中的词表
						{
							iSelectBookIndex=i;
							resultJson.setbSelect(true);
						}
						else{
							resultJson.setbSelect(false);
						}
					}
					else if(key.equals("name_cn"))//词表名 字符串
					{
						String bookname=(String)value;
						resultJson.setStrBookTitle(bookname);

					}else if(key.equals("total_words"))
					{
						Integer today_word_count=(Integer)value;
						resultJson.setiWordCount(today_word_count);
					}
					else if(key.equals("selected_end_time"))
					{
						try {
							Integer selected_end_time=(Integer)value;
							if(selected_end_time.longValue()==0)
							{
								// An end time of 0 is replaced with now plus 100 days, in seconds:
								// 3600*24*100 is 8,640,000. With now at 1,000,000 ms this gives
								// 1,000 + 8,640,000 = 8,641,000.
								resultJson.setLgEndTime((dwNowTime/1000)+3600*24*100);//自动设置为100天
							}else{
								resultJson.setLgEndTime(selected_end_time.longValue());
							}

						} catch (Exception e) {
							e.printStackTrace();


							// org.json gives a Long for numbers beyond int range; the Integer cast
							// above then throws ClassCastException, and this second attempt reads
							// the same value as Long.
							try {
								Long selected_end_time=(Long)value;
								if(selected_end_time.longValue()==0)
								{
									resultJson.setLgEndTime((dwNowTime/1000)+3600*24*100);//自动设置为100天
								}else{
									resultJson.setLgEndTime(selected_end_time);
								}
							} catch (Exception e2) {
								e2.printStackTrace();
							}

						}

					}else if(key.equals("updated_at"))
					{
						Integer updated_at=(Integer)value;
						resultJson.setLgUpdateTime(updated_at.intValue());

					}
					else if(key.equals("count_of_learned_words"))
					{
						Integer count_of_learned_words=(Integer)value;
						resultJson.setIcount_of_learned_words(count_of_learned_words);
					}
				}
				// A book is appended only after all of its keys are read. An exception inside one
				// element leaves that book out and stops the loop, but books appended earlier stay
				// in the list.
				bookArrayList.add(resultJson);


			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return iSelectBookIndex;
	}

	//解析每日一组 词表 数据
	public static boolean parserOneGroupExampleInfo(String strReslut, ArrayList<OneProblemInfoRecord> problemInfoArrayList) 
	{
		// Appends one OneProblemInfoRecord per array element. It returns true once any key of any
		// element was read, so an empty array gives false. Empty objects give false too, even
		// though their empty records are still appended. Later failures do not turn an earlier
		// true back to false.
		Iterator<String> keyIter;
		JSONArray jsonArray;
		JSONObject jsonObject;
		Object value;

		boolean bparserSuccess=false;
		try {
			jsonArray = new JSONArray(strReslut);

			for(int i = 0; i < jsonArray.length(); ++i) 
			{
				jsonObject = jsonArray.getJSONObject(i);
				keyIter = jsonObject.keys();
				OneProblemInfoRecord resultJson=new OneProblemInfoRecord();
				while (keyIter.hasNext()) 
				{
					String key = keyIter.next();
					value = jsonObject.get(key);
					if(key.equals("topic_id"))//题目id
					{
						Integer topic_id =(Integer)value;
						resultJson.setTopic_id(topic_id);

					}else if(key.equals("type_hint"))//显示的类型
					{
						Integer type_hint =(Integer)value;
						resultJson.setType_hint(type_hint);
					}
					else if(key.equals("random_group_word_topics"))//随机单元的 单词数据
					{
						// The nested array is handled by parserRandomProblemInfoRecord, which
						// catches its own errors and returns whatever it managed to read.
						resultJson.setRandomProblemInfoRecordList(parserRandomProblemInfoRecord((JSONArray)value));
					}else if(key.equals("asset_updated_at"))
					{
						Integer asset_updated_at=(Integer)value;
						resultJson.setLgUpdateTime(asset_updated_at.longValue());
					}else if(key.equals("days_progress"))//当前题目的进度情况
					{
						// The progress object writes the error and done counts straight into this
						// same record.
						parserProblemDaysProgressInfoRecord((JSONObject)value,resultJson);
					}else if(key.equals("update_flag"))
					{
						// A null update_flag is stored as "", so callers can compare flags without
						// a null check.
						if(value==JSONObject.NULL)
						{
							resultJson.setStrUpdateFlag("");
						}else{
							String update_flag=(String)value;
							resultJson.setStrUpdateFlag(update_flag);
						}
					}
					else if(key.equals("is_new_word_topic"))
					{
						if(value==JSONObject.NULL)
						{
							resultJson.setIs_new_word_topic(0);
						}else{
							Integer is_new_word_topic=(Integer)value;
							resultJson.setIs_new_word_topic(is_new_word_topic);
						}
					}

					bparserSuccess=true;
				}
				//存储所有题目所需的值
				problemInfoArrayList.add(resultJson);


			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return bparserSuccess;
	}

	//解析当前题目的进度
	private static void parserProblemDaysProgressInfoRecord(JSONObject jsonObject,OneProblemInfoRecord resultJson)
	{
		// Copies only done_status.wrong_times and done_status.done_times into the record;
		// day_nodes is skipped and other keys are ignored. Reusing key and value in the inner loop
		// does not disturb the outer loop, which takes its next key fresh from keyIter.
		Iterator<String> keyIter;
		Iterator<String> keyIter2;
		Object value;
		try {
			JSONObject jsonObject_temp; 
			keyIter = jsonObject.keys();
			while (keyIter.hasNext()) 
			{
				String key = keyIter.next();
				value = jsonObject.get(key);
				if(key.equals("day_nodes"))
				{
					continue;
				}
				else if(key.equals("done_status"))
				{
					jsonObject_temp = (JSONObject)value;
					keyIter2 = jsonObject_temp.keys();
					while (keyIter2.hasNext()) 
					{
						key = keyIter2.next();
						value = jsonObject_temp.get(key);
						if(key.equals("wrong_times"))
						{
							Integer wrong_times=(Integer)value;
							resultJson.setiDoErrorTimes(wrong_times);
						}
						else if(key.equals("done_times"))
						{
							Integer done_times=(Integer)value;
							resultJson.setiDoneTimes(done_times);
						}
					}
				}

			}//while结束

		} catch (JSONException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	//解析需要复习单词的  单元数据
	public static boolean parserOneReviewGroupExampleInfo(String strReslut,ArrayList<OneProblemInfoRecord> problemInfoArrayList)
	{
		// Reads the review ids and the two counts, then builds one record per id. The records are
		// built after the loop, so the counts are applied to every record whatever position they
		// have among the keys. Returns true once any key was read.
		boolean isSuc=false;
		String strWordIds="";
		Iterator<String> keyIter;
		JSONObject jsonObject;
		JSONArray topic_id;

		Object value;

		int iWordCountToReview=0;
		int iWordCountOfNo=0;
		try {
			jsonObject = new JSONObject(strReslut);
			keyIter = jsonObject.keys();


			while (keyIter.hasNext()) 
			{
				String key = keyIter.next();
				value = jsonObject.get(key);
				if(key.equals("word_ids"))//单词id列表
				{
					topic_id=(JSONArray)value;
					// JSONArray.toString writes the ids compactly, e.g. [12,34]; the text is split
					// below instead of read element by element.
					strWordIds=topic_id.toString();


				}else if(key.equals("count_of_word_to_review"))//需要复习的单词数
				{
					Integer word_count_to_review =(Integer)value;
					iWordCountToReview=word_count_to_review.intValue();
				}else if(key.equals("word_count_of_no"))
				{
					Integer word_count_of_no =(Integer)value;
					iWordCountOfNo=word_count_of_no.intValue();
				}
				isSuc=true;

			}//while结束

		} catch (JSONException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		//解析是否成功，如果成功，设置基本数据
		if(isSuc==true&&!TextUtils.isEmpty(strWordIds)&&strWordIds.length()>2)
		{
			String[] wordArray=strWordIds.substring(1,strWordIds.length()-1).trim().split(",");
			String text;
			OneProblemInfoRecord resultJson;
			Integer word_id;
			for(int i=0;i<wordArray.length;i++)
			{
				text=wordArray[i];
				resultJson=new OneProblemInfoRecord();
				// Each review record gets type hint 0 and the same two counts from the answer.
				resultJson.setType_hint(0);//复习的 id 都是 0
				//这里设置单词id
				try {
					// A piece that is not an int, such as a quoted or fractional id, throws here;
					// only that id is skipped and the loop goes on.
					word_id =Integer.valueOf(text);
					resultJson.setTopic_id(word_id);
					resultJson.setWord_count_to_review(iWordCountToReview);
					resultJson.setWord_count_of_no(iWordCountOfNo);
					problemInfoArrayList.add(resultJson);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		return isSuc;
	}

	//解析需要复习单词的  单元数据，使用接口2版本
	public static boolean parserOneReviewGroupIncludeWordTopicsDayProgressExampleInfo(String strReslut,ArrayList<OneProblemInfoRecord> problemInfoArrayList)
	{
		// The word ids arrive as objects inside "response", each with its own topic id, progress
		// and update flag. The result is true only when response_status.success is exactly 1; the
		// records are appended whatever the status is.
		boolean isSuc=false;
		Iterator<String> keyIter;
		JSONObject jsonObject;
		Object value;

		int iWordCountToReview=0;
		int iWordCountOfNo=0;
		Iterator<String> keyIter1;
		Iterator<String> keyIter2;
		try {
			jsonObject = new JSONObject(strReslut);
			keyIter = jsonObject.keys();


			while (keyIter.hasNext()) 
			{
				String key = keyIter.next();
				value = jsonObject.get(key);
				if(key.equals("response"))
				{
					if (value != JSONObject.NULL) //如果有response信息
					{
						JSONArray jsonArray;
						JSONObject jsonObjectOne;
						JSONObject responceStatusObject = (JSONObject)value;
						keyIter1 = responceStatusObject.keys();
						while (keyIter1.hasNext()) 
						{
							key = keyIter1.next();
							value = responceStatusObject.get(key);
							if(key.equals("word_ids"))
							{
								// One record per element is appended as soon as that element's
								// keys are read; an exception inside an element skips the rest of
								// the whole parse.
								jsonArray = (JSONArray)value;
								for(int i = 0; i < jsonArray.length(); ++i) 
								{
									jsonObjectOne = jsonArray.getJSONObject(i);
									keyIter2 = jsonObjectOne.keys();
									OneProblemInfoRecord resultJson=new OneProblemInfoRecord();
									while (keyIter2.hasNext()) 
									{
										String keyOne = keyIter2.next();
										value = jsonObjectOne.get(keyOne);
										if(keyOne.equals("topic_id"))//题目id
										{
											Integer topic_id =(Integer)value;
											resultJson.setTopic_id(topic_id);
										}else if(keyOne.equals("days_progress"))//当前题目的进度情况
										{
											parserProblemDaysProgressInfoRecord((JSONObject)value,resultJson);
										}else if(keyOne.equals("update_flag"))
										{
											if(value==JSONObject.NULL)
											{
												resultJson.setStrUpdateFlag("");
											}else{
												String update_flag=(String)value;
												resultJson.setStrUpdateFlag(update_flag);
											}
										}
									}//while结束
									//存储所有题目所需的值
									problemInfoArrayList.add(resultJson);
								}

							}else if(key.equals("count_of_word_to_review"))//单词总数量
							{
								Integer word_count_to_review =(Integer)value;
								iWordCountToReview=word_count_to_review.intValue();
							}else if(key.equals("word_count_of_no"))//复习数量
							{
								Integer word_count_of_no =(Integer)value;
								iWordCountOfNo=word_count_of_no.intValue();
							}
						}
					}
				}else if(key.equals("response_status"))
				{
					JSONObject responceStatusObject = (JSONObject)value;
					keyIter1 = responceStatusObject.keys();
					while (keyIter1.hasNext()) 
					{
						key = keyIter1.next();
						value = responceStatusObject.get(key);
						if(key.equals("success"))
						{
							Integer intSuccess = (Integer)value;
							if(intSuccess==1)
							{
								isSuc=true;
							}else{
								isSuc=false;
							}
						}
						else  if(key.equals("messagetype"))
						{
							//暂不使用
						}
						else  if(key.equals("message"))
						{
							//暂不使用
						}
					}
				}
			}//while结束

		} catch (JSONException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		//设置每个单元信息的值
		for(OneProblemInfoRecord resultJson:problemInfoArrayList)
		{
			resultJson.setType_hint(0);//复习的 id 都是 0
			resultJson.setWord_count_to_review(iWordCountToReview);
			resultJson.setWord_count_of_no(iWordCountOfNo);
		}

		return isSuc;
	}

	//解析单元的数据
	public static ArrayList<RandomProblemInfoRecord> parserRandomProblemInfoRecord(JSONArray jsonArray)
	{
		// Builds one RandomProblemInfoRecord per element. An exception drops the element being
		// read and stops the loop; the returned list holds the elements finished before it. The
		// initial capacity of 10 is only a sizing hint.
		Iterator<String> keyIter;
		JSONObject jsonObject;

		Object value;
		ArrayList<RandomProblemInfoRecord> randomProblemInfoRecordList=new ArrayList<RandomProblemInfoRecord>(10);
		try {
			for(int i = 0; i < jsonArray.length(); ++i) 
			{
				jsonObject = jsonArray.getJSONObject(i);
				keyIter = jsonObject.keys();
				RandomProblemInfoRecord resultJson=new RandomProblemInfoRecord();
				while (keyIter.hasNext()) 
				{
					String key = keyIter.next();
					value = jsonObject.get(key);
					if(key.equals("topic_id"))//单元id
					{
						Integer topic_id =(Integer)value;
						resultJson.setTopic_id(topic_id);

					}else if(key.equals("word"))//这个单元的单词
					{
						String word =(String)value;
						resultJson.setWord(word);	

					}else if(key.equals("cropped_image"))//裁剪图片访问路径
					{
						String image_file=(String)value;
						// Image paths are given a leading slash so they can be joined to a server
						// address: "img/a.jpg" becomes "/img/a.jpg", and "/img/a.jpg" stays as it
						// is.
						if (!image_file.startsWith("/")) {
							image_file = "/"+image_file;
						}
						resultJson.setImageFile(image_file);
					}else if(key.equals("mean_cn"))//中文释义
					{
						String mean_cn=(String)value;
						resultJson.setMeanCn(mean_cn);
					}
					else if(key.equals("thumbnail_image"))//缩略图片访问路径
					{
						String thumbnail_image=(String)value;
						if (!thumbnail_image.startsWith("/")) {
							thumbnail_image = "/"+thumbnail_image;
						}
						resultJson.setThumbImageFile(thumbnail_image);
					}

				}//while结束
				randomProblemInfoRecordList.add(resultJson);


			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return randomProblemInfoRecordList;
	}

	//解析单词列表数据，按题目id去重
	@SuppressLint("UseSparseArrays")
	public static void parserWordListInfoRecord(JSONArray jsonArray,ArrayList<OneProblemInfoRecord> oneProblemInfpRecordeArrayList,boolean bWordListZhan,Handler mHandler)
	{
		// Appends words to the caller's list, skipping any whose topic id is already there, either
		// from before the call or from earlier in the same array, so the first record with an id
		// wins. bWordListZhan is set on each new record.
		Iterator<String> keyIter;
		JSONObject jsonObject;

		Object value;
		HashMap<Integer, Integer> OneProblemInfoRecordHashMap = new HashMap<Integer, Integer>();
		for(OneProblemInfoRecord OneProblemInfoRecord:oneProblemInfpRecordeArrayList)
		{
			// The map is used as a set of ids, each mapped to itself. It is seeded with the ids
			// already in the list, so parsing the same answer twice adds nothing the second time.
			OneProblemInfoRecordHashMap.put(OneProblemInfoRecord.getTopic_id(),OneProblemInfoRecord.getTopic_id());
		}
		try {
			for(int i = 0; i < jsonArray.length(); ++i) 
			{
				jsonObject = jsonArray.getJSONObject(i);
				keyIter = jsonObject.keys();
				OneProblemInfoRecord resultJson=new OneProblemInfoRecord();
				while (keyIter.hasNext()) 
				{
					String key = keyIter.next();
					value = jsonObject.get(key);
					if(key.equals("topic_id"))//单元id
					{
						Integer topic_id =(Integer)value;
						resultJson.setTopic_id(topic_id);

					}else if(key.equals("word"))//这个单元的单词
					{
						String word =(String)value;
						resultJson.setStrWord(word);	

					}else if(key.equals("word_meaning"))//单词释义
					{
						String image_file=(String)value;
						resultJson.setStrWordMean(image_file);
					}
					else if(key.equals("wrong_times"))//错误次数
					{
						Integer wrong_times=(Integer)value;
						resultJson.setiWordListErrorCount(wrong_times);
					}

				}//while结束
				// The flag is set before the duplicate check, but only records that pass the check
				// reach the list.
				resultJson.setbDoZhan(bWordListZhan);
				if(!OneProblemInfoRecordHashMap.containsKey(resultJson.getTopic_id()))
				{
					oneProblemInfpRecordeArrayList.add(resultJson);
					OneProblemInfoRecordHashMap.put(resultJson.getTopic_id(),resultJson.getTopic_id());
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// The map is local, so clearing it only frees its entries early; the caller never sees it.
		OneProblemInfoRecordHashMap.clear();
	}

	public static void parseWordEtymas(JSONArray jsonArray,HashMap<String,String> propertyHashMap) {
		// The map is cleared first, so afterwards it holds only this array's attributes. A
		// repeated attr_name overwrites the earlier entry.
		propertyHashMap.clear();
		Iterator<String> it;
		JSONObject jsonObject;
		try {
			for (int i = 0; i < jsonArray.length(); i++) 
			{
				String strAttrName="";
				String strAttrValue="";
				Object value;
				JSONArray valueJsonArray;
				JSONObject jsonValue;
				jsonObject = jsonArray.getJSONObject(i);
				it = jsonObject.keys();

				while (it.hasNext()) 
				{
					String key = it.next();
					value = jsonObject.get(key);
					if(key.equals("attr_name"))//名称
					{
						String attr_name =(String)value;
						strAttrName=attr_name;
					} 
					else if(key.equals("attr_value"))
					{
						valueJsonArray=(JSONArray)value;
						// Every value of every object in attr_value is joined, each followed by "
						// \r\n  ". For example [{"a":"x"},{"b":"y"}] gives "x  \r\n  y  \r\n  ".
						StringBuffer strValueBuffer=new StringBuffer();
						for(int j = 0; j < valueJsonArray.length(); ++j) 
						{
							jsonValue = valueJsonArray.getJSONObject(j);
							Iterator<String> valueIt = jsonValue.keys();
							while (valueIt.hasNext()) 
							{
								String valueKey = valueIt.next();
								value = jsonValue.get(valueKey);
								// A JSON null adds nothing but its separator. A value that is not
								// a string fails the cast below and stops the whole parse; entries
								// already stored stay in the map.
								if(value==JSONObject.NULL)
								{
									strValueBuffer.append("");
								}else{
									value =(String)value;
									strValueBuffer.append(""+(String)value);
								}

								strValueBuffer.append("  \r\n  ");
							}
						}
						strAttrValue=strValueBuffer.toString();
					}
				}//while iterator close	
				// Because every key adds a separator, any attr_value with at least one key counts
				// as non-empty. Only an attribute with an empty or missing attr_value is left out
				// of the map.
				if(!TextUtils.isEmpty(strAttrValue))
				{
					propertyHashMap.put(strAttrName, strAttrValue);
				}
			}//for loop close
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	//解析例子
	public static ArrayList<ExampleRecord> parserExampleInfoRecord(String strReslut)
	{
		// Builds one ExampleRecord per array element. Malformed input gives an empty list; an
		// exception inside an element drops that element and stops the loop, while earlier ones
		// stay.
		Iterator<String> keyIter;		
		JSONArray jsonArray;
		JSONObject jsonObject;

		Object value;
		ArrayList<ExampleRecord> exampleRecordList=new ArrayList<ExampleRecord>(10);
		try {
			jsonArray = new JSONArray(strReslut);

			for(int i = 0; i < jsonArray.length(); ++i) 
			{
				jsonObject = jsonArray.getJSONObject(i);
				keyIter = jsonObject.keys();
				ExampleRecord resultJson=new ExampleRecord();
				while (keyIter.hasNext()) 
				{
					String key = keyIter.next();
					value = jsonObject.get(key);
					if(key.equals("topic_id"))//例子id
					{
						Integer topic_id =(Integer)value;
						resultJson.setExampleID(topic_id);

					}
					else if(key.equals("asset_updated_at"))
					{
						Integer asset_updated_at =(Integer)value;
						resultJson.setLgUpdateTime(asset_updated_at.longValue());

					}
					else if(key.equals("word"))//这个单元的单词
					{
						String word =(String)value;
						resultJson.setStrWord(word);	

					}
					else if(key.equals("word_audio"))//这个单元的单词音频
					{
						String word_audio_name =(String)value;
						resultJson.setStrWordVideo(word_audio_name);	

					}else if(key.equals("image_file"))
					{
						String image_file=(String)value;
						resultJson.setStrImagePath(image_file);

					}
					else if(key.equals("accent"))//音标
					{
						String accent=(String)value;
						resultJson.setStrPhonetic(accent);
					}
					else if(key.equals("mean_cn"))//中文释义
					{
						String mean_cn=(String)value;
						resultJson.setStrWordMean(mean_cn);
					}
					else if(key.equals("mini_image"))//缩略图
					{
						String thumbnail_image=(String)value;
						resultJson.setStrThumbImagePath(thumbnail_image);
					}
					else if(key.equals("sentence"))//句子
					{
						String sentence=(String)value;
						resultJson.setStrSentence(sentence);
					}
					else if(key.equals("sentence_audio"))//句子的音频
					{
						String audio_file=(String)value;
						resultJson.setStrSentenceVideo(audio_file);
					}
					else if(key.equals("word_variants"))
					{
						// JSON null fields become "" here, but plain fields such as word or accent
						// are cast directly and throw if the answer sends null.
						if(value==JSONObject.NULL)
						{
							resultJson.setWord_variants("");
						}else{
							String word_variants=(String)value;
							resultJson.setWord_variants(word_variants);
						}

					}
					else if(key.equals("mean_en"))
					{
						if(value==JSONObject.NULL)
						{
							resultJson.setStrMeanEn("");
						}else{
							String mean_en=(String)value;
							resultJson.setStrMeanEn(mean_en);
						}

					}
					else if(key.equals("example_keyword"))
					{
						if(value==JSONObject.NULL)
						{
							resultJson.setStrExampleKeyword("");
						}else{
							String example_keyword=(String)value;
							resultJson.setStrExampleKeyword(example_keyword);
						}

					}
					else if(key.equals("update_flag"))
					{
						if(value==JSONObject.NULL)
						{
							resultJson.setStrUpdateFlag("");
						}else{
							String update_flag=(String)value;
							resultJson.setStrUpdateFlag(update_flag);
						}

					}
					else if(key.equals("attr_options"))
					{
						// The raw array text is stored first, and then cleared to "" when
						// parseWordEtymas found no attribute with a value. A non-empty
						// StrAttrOptions therefore means the property map holds entries.
						resultJson.setStrAttrOptions(((JSONArray)value).toString());
						parseWordEtymas((JSONArray)value,resultJson.getPropertyHashMap());
						if(resultJson.getPropertyHashMap().size()>0)
						{
							resultJson.setStrAttrOptions(((JSONArray)value).toString());
						}else{
							resultJson.setStrAttrOptions("");
						}

					}
					else if(key.equals("mean_en"))
					{
						if(value==JSONObject.NULL)
						{
							resultJson.setStrMeanEn("");
						}else{
							String mean_en=(String)value;
							resultJson.setStrMeanEn(mean_en);
						}

					}
					else if(key.equals("example_keyword"))
					{
						if(value==JSONObject.NULL)
						{
							resultJson.setStrExampleKeyword("");
						}else{
							String example_keyword=(String)value;
							resultJson.setStrExampleKeyword(example_keyword);
						}

					}
				}//while结束
				// Called after every key is read, so it sees the property map and the other fields
				// whatever order they came in.
				resultJson.refreshWordEtyma();
				exampleRecordList.add(resultJson);


			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return exampleRecordList;
	}

	//解析 提交完成情况 服务器返回 获取状态  系列 跟用户信息一起返回  接口1
	public static ExamplePostResultJsonRecord parserUpdateDoneScore(String strReslut)
	{
		// Empty input returns null and nothing else is parsed. Otherwise the record exists before
		// anything can throw, so the catch blocks can mark it as a server exception and return it
		// holding the fields read so far.
		double dwNowTime1 = System.currentTimeMillis();
		ExamplePostResultJsonRecord resultJson=null;
		Iterator<String> keyIter;
		JSONObject jsonObject;

		Object value;
		Integer intSuccess;
		try {
			if(!TextUtils.isEmpty(strReslut))
			{
				resultJson=new ExamplePostResultJsonRecord();
				resultJson.setbServerException(false);
				jsonObject = new JSONObject(strReslut);

				keyIter = jsonObject.keys();
				while (keyIter.hasNext()) 
				{
					String key = keyIter.next();
					value = jsonObject.get(key);
					if(key.equals("success"))
					{
						intSuccess = (Integer)value;
						boolean bSuccess=false;
						if(intSuccess==1)
						{
							bSuccess=true;
						}
						// A record whose answer has no success key keeps the setter's default,
						// since the flag is written only when the key is present.
						resultJson.setbUsccess(bSuccess);
					}
					else if(key.equals("word_count_of_today_left"))//今天剩余需要验证的数量
					{
						Integer word_count_of_today_left=(Integer)value;
						resultJson.setiTodayLeftWordCount(word_count_of_today_left);
					}
					else if(key.equals("word_count_to_review_today"))//今天剩余需要复习的数量
					{
						Integer word_count_to_review_today=(Integer)value;
						resultJson.setiTodayNeedReviewWordCount(word_count_to_review_today);
					}
					else  if(key.equals("messagetype"))
					{
						Integer setStrMessage=(Integer)value;
						resultJson.setiMessageType(setStrMessage);
					}
					else  if(key.equals("message"))
					{
						String message=(String)value;
						resultJson.setStrMessage(message);
					}
				}			
			}		
		} catch (JSONException e) {
			e.printStackTrace();
			resultJson.setbServerException(true);
		}
		catch (Exception e) {
			e.printStackTrace();
			resultJson.setbServerException(true);
		}
		// The elapsed time in milliseconds is logged on every path, including failed parses.
		double dwNowTime2 = System.currentTimeMillis();
		double dwTime1=dwNowTime2-dwNowTime1;
		Log.i("DBDemo_DBHelper","JsonParseUtil:parserUpdateDoneScore() ...... use:"+dwTime1);

		return resultJson;
	}

	//解析 提交完成情况 服务器返回 获取状态  系列 跟用户信息一起返回  接口2
	public static ExamplePostResultJsonRecord parserKnowDoneScore(String strReslut)
	{
		// Same flow as parserUpdateDoneScore for the second answer shape. word_count_of_no is
		// stored in the today-need-review field and count_of_word_to_review in the today-left
		// field, so callers read these values through the first answer's setter names.
		double dwNowTime1 = System.currentTimeMillis();
		ExamplePostResultJsonRecord resultJson=null;
		Iterator<String> keyIter;
		JSONObject jsonObject;

		Object value;
		Integer intSuccess;
		try {
			if(!TextUtils.isEmpty(strReslut))
			{
				resultJson=new ExamplePostResultJsonRecord();
				resultJson.setbServerException(false);
				jsonObject = new JSONObject(strReslut);

				keyIter = jsonObject.keys();
				while (keyIter.hasNext()) 
				{
					String key = keyIter.next();
					value = jsonObject.get(key);
					if(key.equals("success"))
					{
						intSuccess = (Integer)value;
						boolean bSuccess=false;
						if(intSuccess==1)
						{
							bSuccess=true;
						}
						resultJson.setbUsccess(bSuccess);
					}
					else if(key.equals("word_count_of_no"))//今天不认识数量
					{
						Integer word_count_of_no=(Integer)value;
						resultJson.setiTodayNeedReviewWordCount(word_count_of_no);
					}
					else if(key.equals("count_of_word_to_review"))//今天总共在复习
					{
						Integer count_of_word_to_review=(Integer)value;
						resultJson.setiTodayLeftWordCount(count_of_word_to_review);
					}
					else  if(key.equals("messagetype"))
					{
						Integer setStrMessage=(Integer)value;
						resultJson.setiMessageType(setStrMessage);
					}
					else  if(key.equals("message"))
					{
						String message=(String)value;
						resultJson.setStrMessage(message);
					}
				}			
			}		
		} catch (JSONException e) {
			e.printStackTrace();
			resultJson.setbServerException(true);
		}
		catch (Exception e) {
			e.printStackTrace();
			resultJson.setbServerException(true);
		}
		double dwNowTime2 = System.currentTimeMillis();
		double dwTime1=dwNowTime2-dwNowTime1;
		Log.i("DBDemo_DBHelper","JsonParseUtil:parserKnowDoneScore() ...... use:"+dwTime1);

		return resultJson;
	}

	//解析检查更新数据
	public static boolean parserCheckInfo(String strReslut)
	{

		// Stores the server addresses and update stamps in the application singleton as a side
		// effect. Returns true once any key was read; a key whose value is JSON null leaves that
		// setting unchanged.
		Iterator<String> keyIter;
		JSONObject jsonObject;

		Object value;
		boolean bSuccess=false;
		try {
			if(!TextUtils.isEmpty(strReslut))
			{
				jsonObject = new JSONObject(strReslut);

				keyIter = jsonObject.keys();
				while (keyIter.hasNext()) 
				{
					String key = keyIter.next();
					value = jsonObject.get(key);
					if(key.equals("res_dns"))
					{
						if(value==JSONObject.NULL)
						{

						}
						else{
							// A slash is appended to the resource server, so "abc" is stored as
							// "abc/"; the data server is stored as it came.
							String res_server = (String)value+"/";
							if(!TextUtils.isEmpty(res_server))
							{
								VeldetroApplication.getInstance().setStrResServer(res_server);
							}
						}
					}else if(key.equals("data_dns"))
					{
						if(value==JSONObject.NULL)
						{

						}
						else{
							String json_server = (String)value;
							if(!TextUtils.isEmpty(json_server))
							{
								VeldetroApplication.getInstance().setStrJsonDnsServer(json_server);
							}
						}
					}else if(key.equals("last_updated_at_of_all_books"))
					{

						if(value==JSONObject.NULL)
						{

						}
						else{
							Integer last_updated_at_of_all_books=(Integer)value;
							// The stamps are stored as decimal text of the int, so 1234 becomes
							// "1234".
							VeldetroApplication.getInstance().setStrlast_updated_at_of_all_books(""+last_updated_at_of_all_books.longValue());
						}
					}else if(key.equals("voice_tip_updated_at"))
					{

						if(value==JSONObject.NULL)
						{

						}
						else{
							Integer last_updated_at_of_all_books=(Integer)value;
							VeldetroApplication.getInstance().setStrlast_updated_at_of_combo_tips_info(""+last_updated_at_of_all_books.longValue());
						}
					}
					else if(key.equals("update_at_of_info"))
					{
						if(value==JSONObject.NULL)
						{

						}
						else{
							Integer update_at_of_info=(Integer)value;
							VeldetroApplication.getInstance().setStrlast_updated_at_of_info(""+update_at_of_info.longValue());
						}
					}
					bSuccess=true;
				}

			}		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return bSuccess;
	}

	/**
	 * Splits one answer into two lists. all_done_words goes to the first list with the flag false
	 * and all_passed_words to the second with the flag true. Duplicates are dropped within each
	 * list. Errors are only printed, and lists already filled stay filled.
	 */
	public static void parserAllWordListExampleInfo(String strResult,ArrayList<OneProblemInfoRecord> oneProblemInfoRecordArrayList,ArrayList<OneProblemInfoRecord> allPassZhanWordListRecordArrayList,Handler mHandler)
	{
		Iterator<String> keyIter;
		JSONArray allDoneWordsJsonArray;
		JSONArray allPassWordsJsonArray;

		JSONObject jsonObject;

		Object value;
		try {
			jsonObject = new JSONObject(strResult);
			keyIter = jsonObject.keys();
			while (keyIter.hasNext()) 
			{
				String key = keyIter.next();
				value = jsonObject.get(key);
				if(key.equals("all_done_words"))//已经复习的单词
				{
					allDoneWordsJsonArray = (JSONArray)value;
					parserWordListInfoRecord(allDoneWordsJsonArray,oneProblemInfoRecordArrayList,false,mHandler);
				}
				else if(key.equals("all_passed_words"))//已掌握的单词
				{
					allPassWordsJsonArray = (JSONArray)value;
					parserWordListInfoRecord(allPassWordsJsonArray,allPassZhanWordListRecordArrayList,true,mHandler);
				}
			}//while结束

		} catch (JSONException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	//解析全部学的 词表 的 单词列表数据
	public static boolean parserAllLearnWordListExampleInfo(String strResult,ArrayList<OneProblemInfoRecord> oneProblemInfoRecordArrayList,Handler mHandler,HashMap<String, Integer> totalWordCountMap,boolean bWordListZhan)
	{
		// Reads one page of learned words. The page count and word count go into the caller's map
		// under "total_page" and "total_word", and the list goes through parserWordListInfoRecord
		// with the given flag. The result reflects only response_status.success, and words are
		// appended even when it is 0.
		Iterator<String> keyIter;
		Iterator<String> keyIter1;
		JSONArray allDoneWordsJsonArray;

		JSONObject jsonObject;

		Object value;
		Object value1;
		boolean bSuccess=false;
		Integer intSuccess;
		try {
			jsonObject = new JSONObject(strResult);
			keyIter = jsonObject.keys();
			while (keyIter.hasNext()) 
			{
				String key = keyIter.next();
				value = jsonObject.get(key);
				if(key.equals("response"))
				{
					if (value != JSONObject.NULL) //如果有response信息
					{

						JSONObject responceStatusObject = (JSONObject)value;
						keyIter1 = responceStatusObject.keys();
						while (keyIter1.hasNext()) 
						{
							key = keyIter1.next();
							value1 = responceStatusObject.get(key);
							if(key.equals("total_page"))//总页数
							{
								Integer intTotalPage = (Integer)value1;
								totalWordCountMap.put("total_page", intTotalPage);
							}else if(key.equals("total_count"))//单词总数
							{
								
								Integer intTotalCount = (Integer)value1;
								// The answer's total_count is stored under the map key
								// "total_word", so readers of the map must use that name.
								totalWordCountMap.put("total_word", intTotalCount);
							}else if(key.equals("cur_page"))//当前页 码数
							{
							}else if(key.equals("list"))//单词列表
							{
								if (value1 != JSONObject.NULL) 
								{
									allDoneWordsJsonArray = (JSONArray)value1;
									parserWordListInfoRecord(allDoneWordsJsonArray,oneProblemInfoRecordArrayList,bWordListZhan,mHandler);
								}
							}
						}
					}
				}else if(key.equals("response_status"))
				{
					JSONObject responceStatusObject = (JSONObject)value;
					keyIter1 = responceStatusObject.keys();
					while (keyIter1.hasNext()) 
					{
						key = keyIter1.next();
						value1 = responceStatusObject.get(key);
						if(key.equals("success"))
						{
							intSuccess = (Integer)value1;
							if(intSuccess==1)
							{
								bSuccess=true;
							}else{
								bSuccess=false;
							}
						}
						else  if(key.equals("messagetype"))
						{
							//暂不使用
						}
						else  if(key.equals("message"))
						{
							//暂不使用
						}
					}
				}
			}//while结束

		} catch (JSONException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return bSuccess;

	}

	//解析全部掌握词表 的 单词列表数据
	public static boolean parserAllZhanWordListExampleInfo(String strResult,ArrayList<OneProblemInfoRecord> allPassZhanWordListRecordArrayList
			,Handler mHandler,HashMap<String, Integer> totalWordCountMap)
	{
		// Same shape as parserAllLearnWordListExampleInfo, but the words always go in with the
		// flag true and into the list the caller passes for them.
		Iterator<String> keyIter;
		Iterator<String> keyIter1;
		JSONArray allPassWordsJsonArray;

		JSONObject jsonObject;

		Object value;
		Integer intSuccess;
		Object value1;
		boolean bSuccess=false;
		try {
			jsonObject = new JSONObject(strResult);
			keyIter = jsonObject.keys();
			while (keyIter.hasNext()) 
			{
				String key = keyIter.next();
				value = jsonObject.get(key);
				if(key.equals("response"))
				{
					if (value != JSONObject.NULL) //如果有response信息
					{

						JSONObject responceStatusObject = (JSONObject)value;
						keyIter1 = responceStatusObject.keys();
						while (keyIter1.hasNext()) 
						{
							key = keyIter1.next();
							value1 = responceStatusObject.get(key);
							if(key.equals("total_page"))//总页数
							{
								Integer intTotalPage = (Integer)value1;
								totalWordCountMap.put("total_page", intTotalPage);
							}else if(key.equals("total_count"))//单词总数
							{
								Integer intTotalCount = (Integer)value1;
								totalWordCountMap.put("total_word", intTotalCount);
							}else if(key.equals("cur_page"))//当前页 码数
							{
							}else if(key.equals("list"))//单词列表
							{
								if (value1 != JSONObject.NULL) 
								{
									allPassWordsJsonArray = (JSONArray)value1;
									parserWordListInfoRecord(allPassWordsJsonArray,allPassZhanWordListRecordArrayList,true,mHandler);
								}
							}
						}
					}
				}else if(key.equals("response_status"))
				{
					JSONObject responceStatusObject = (JSONObject)value;
					keyIter1 = responceStatusObject.keys();
					while (keyIter1.hasNext()) 
					{
						key = keyIter1.next();
						value1 = responceStatusObject.get(key);
						if(key.equals("success"))
						{
							intSuccess = (Integer)value1;
							if(intSuccess==1)
							{
								bSuccess=true;
							}else{
								bSuccess=false;
							}
						}
						else  if(key.equals("messagetype"))
						{
							//暂不使用
						}
						else  if(key.equals("message"))
						{
							//暂不使用
						}
					}
				}
			}//while结束

		} catch (JSONException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return bSuccess;
	}


	/**
	 * Appends every int in all_word_ids to the caller's list, using the same bracket-stripping
	 * split as the review parser: [5,6] gives 5 and 6. A missing key or "[]" adds nothing, and a
	 * piece that is not an int is skipped alone.
	 */
	public static void parserAllIdsInfo(String strReslut,ArrayList<Integer> allWordIdArrayList) 
	{
		JSONArray topic_id;
		String strWordIds="";
		Iterator<String> keyIter;
		JSONObject jsonObject;

		Object value;
		try {

			jsonObject = new JSONObject(strReslut);

			keyIter = jsonObject.keys();
			while (keyIter.hasNext()) 
			{
				String key = keyIter.next();
				value = jsonObject.get(key);
				if(key.equals("all_word_ids"))//所有单词id
				{
					topic_id=(JSONArray)value;
					strWordIds=topic_id.toString();
				}

			}//while结束

		} catch (JSONException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		//解析是否成功，如果成功，设置基本数据
		if(!TextUtils.isEmpty(strWordIds)&&strWordIds.length()>2)
		{
			String[] wordArray=strWordIds.substring(1,strWordIds.length()-1).trim().split(",");
			String text;
			Integer word_id;
			for(int i=0;i<wordArray.length;i++)
			{
				text=wordArray[i];
				//这里设置单词id
				try {
					word_id =Integer.valueOf(text);
					allWordIdArrayList.add(word_id);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}//for循环结束
		}//if结束

	}

	//解析返回的用户微博信息
	public static WeiboUserInfoRecord parserWeiboUserInfo(String strReslut)
	{		
		// The record is created only after the JSON parses, so malformed input returns null, while
		// valid JSON without the expected keys returns an empty record.
		WeiboUserInfoRecord weiboUserInfo=null;
		Iterator<String> keyIter;		
		JSONObject jsonObject;	
		Object value;
		try {
			jsonObject = new JSONObject(strReslut);
			keyIter = jsonObject.keys();
			weiboUserInfo=new WeiboUserInfoRecord();
	
			while (keyIter.hasNext()) 
			{
				String key = keyIter.next();
				value = jsonObject.get(key);
	
				if(key.equals("id"))
				{
					try {
						// org.json gives Integer for ids within int range and Long beyond it. The
						// Long cast is tried first, and when it fails the Integer fallback reads
						// the id. If the fallback fails as well, its exception stops the loop.
						Long userId=(Long)(value);
						weiboUserInfo.setLgUserId(userId.longValue());
					} catch (Exception e) {
						e.printStackTrace();
						Integer userId=(Integer)(value);
						weiboUserInfo.setLgUserId(userId.longValue());
					}
				}
				
				else if(key.equals("screen_name"))//微博用户昵称
				{
					String nickName=(String)value;

					weiboUserInfo.setNickName(nickName);
				}
				
				else if(key.equals("gender"))
				{
					String strUserSex=(String)value;

					weiboUserInfo.setGender(strUserSex);
				}else if(key.equals("error_code"))
				{
					// error_code is cast to String, so it must arrive as text; a numeric code
					// throws and stops the loop.
					String error_code=(String)value;
					weiboUserInfo.setStrErrorCode(error_code);
				}		
			}//while结束
		}
		catch (JSONException e) {
			e.printStackTrace();		
		}
	
		catch (Exception e) {
			e.printStackTrace();
		}
		return weiboUserInfo;
	}

	//获取句子的词释义以及例如
	public static SentenceWordMeanJsonRecord parserSentenceWordMeanInfo(String strResult)
	{
		// The status fields go into the record's responceStatusRecord. The response array is kept
		// as raw text and also parsed into wordMeanList. A null response leaves both untouched,
		// and a null messagetype keeps the default.
		SentenceWordMeanJsonRecord sentenceWordMeanRecord=null;
		Iterator<String> keyIter;
		Iterator<String> keyIter1;

		JSONObject jsonObject;

		Object value;
		Object value1;
		try {
			jsonObject = new JSONObject(strResult);
			keyIter = jsonObject.keys();
			sentenceWordMeanRecord=new  SentenceWordMeanJsonRecord();
			while (keyIter.hasNext()) 
			{
				String key = keyIter.next();
				value = jsonObject.get(key);
				if(key.equals("response_status"))
				{
					JSONObject responceStatusObject = (JSONObject)value;
					keyIter1 = responceStatusObject.keys();
					while (keyIter1.hasNext()) 
					{
						key = keyIter1.next();
						value1 = responceStatusObject.get(key);
						if(key.equals("success"))
						{
							Integer intSuccess = (Integer)value1;
							if(intSuccess==1)
							{
								sentenceWordMeanRecord.responceStatusRecord.setbUsccess(true);
							}else{
								sentenceWordMeanRecord.responceStatusRecord.setbUsccess(false);
							}
						}
						else if(key.equals("messagetype"))
						{
							if(value1 != JSONObject.NULL)
							{
								Integer messagetype=(Integer)value1;
								sentenceWordMeanRecord.responceStatusRecord.setiMessageType(messagetype);
							}
						}
						else if(key.equals("message"))
						{
							String message=(String)value1;
							sentenceWordMeanRecord.responceStatusRecord.setStrMessage(message);
						}
					}
				}else if(key.equals("response"))
				{
					if (value != JSONObject.NULL) {
						JSONArray jsonArrayResponse=(JSONArray)value;
						sentenceWordMeanRecord.setStrReslut(jsonArrayResponse.toString());
						parserWordMeanListJsonInfoRecord(jsonArrayResponse,sentenceWordMeanRecord);
					}
				}
			}//while结束

		} catch (JSONException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return sentenceWordMeanRecord;
	}

	public static void parserWordMeanListJsonInfoRecord(JSONArray jsonArray,SentenceWordMeanJsonRecord sentenceWordMeanRecord)
	{
		// Appends one WordMeanRecord per element to the record's list, including elements that
		// have neither word nor mean_cn; an exception stops the loop and keeps earlier entries.
		Iterator<String> keyIter;
		JSONObject jsonObject;

		Object value;
		try {
			for(int i = 0; i < jsonArray.length(); ++i) 
			{
				jsonObject = jsonArray.getJSONObject(i);
				keyIter = jsonObject.keys();
				WordMeanRecord resultJson=new WordMeanRecord();
				while (keyIter.hasNext()) 
				{
					String key = keyIter.next();
					value = jsonObject.get(key);
					if(key.equals("word"))//单词信息
					{
						String word =(String)value;
						resultJson.setStrWord(word);	
					}
					else if(key.equals("mean_cn"))//中文释义
					{
						String mean_cn =(String)value;
						resultJson.setStrWordMean(mean_cn);	
					}
				}//while结束
				sentenceWordMeanRecord.wordMeanList.add(resultJson);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	public static ArrayList<WordMeanRecord> parserWordMeanListInfoRecord(String strResult)
	{
		JSONArray jsonArray;		
		Iterator<String> keyIter;
		JSONObject jsonObject;

		Object value;
		// The same element parsing as parserWordMeanListJsonInfoRecord, but from text and into a
		// fresh list that is returned even when parsing fails.
		ArrayList<WordMeanRecord> wordMeanRecordList=new ArrayList<WordMeanRecord>();
		try {
			jsonArray = new JSONArray(strResult);

			for(int i = 0; i < jsonArray.length(); ++i) 
			{
				jsonObject = jsonArray.getJSONObject(i);
				keyIter = jsonObject.keys();
				WordMeanRecord resultJson=new WordMeanRecord();
				while (keyIter.hasNext()) 
				{
					String key = keyIter.next();
					value = jsonObject.get(key);
					if(key.equals("word"))//单词信息
					{
						String word =(String)value;
						resultJson.setStrWord(word);	
					}
					else if(key.equals("mean_cn"))//中文释义
					{
						String mean_cn =(String)value;
						resultJson.setStrWordMean(mean_cn);	
					}
				}//while结束
				wordMeanRecordList.add(resultJson);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return wordMeanRecordList;
	}

	public static LoginResultJsonRecord parserGetMoreWord(String strReslut)
	{
		// The record is created only when a response_status key is present, so a valid answer
		// without it returns null as well as malformed JSON does.
		LoginResultJsonRecord resultJson=null;
		Iterator<String> keyIter;
		Iterator<String> keyIter1;
		JSONObject jsonObject;
		Object value;
		Object value1;

		Integer intSuccess;
		try {


			jsonObject = new JSONObject(strReslut);
			keyIter = jsonObject.keys();
			while (keyIter.hasNext()) 
			{
				String key = keyIter.next();
				value = jsonObject.get(key);
				if(key.equals("response_status"))
				{
					resultJson=new LoginResultJsonRecord();
					JSONObject responceStatusObject = (JSONObject)value;
					keyIter1 = responceStatusObject.keys();
					while (keyIter1.hasNext()) 
					{
						key = keyIter1.next();
						value1 = responceStatusObject.get(key);
						if(key.equals("success"))
						{
							intSuccess = (Integer)value1;
							if(intSuccess==1)
							{
								resultJson.setbUsccess(true);
							}else{
								resultJson.setbUsccess(false);
							}
						}
						else  if(key.equals("messagetype"))
						{
							// A null messagetype is skipped, so the record keeps its default
							// message type.
							if(value1 != JSONObject.NULL)
							{
								Integer messagetype=(Integer) value1;
								resultJson.setiMessageType(messagetype);
							}
						}
						else  if(key.equals("message"))
						{
							String message=(String) value1;
							resultJson.setStrMessage(message);
						}
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}		
		return resultJson;
	}

	//解析 已经复习 或 已掌握 单词列表id
	public static boolean parserAllWordIdSListExampleInfo(String strResult,ArrayList<String> strResultList)
	{
		// Any non-null response value, whatever its type, is appended as its JSON text, e.g. [1,2]
		// becomes "[1,2]"; the caller parses it later. The result is only the status flag.
		Iterator<String> keyIter;
		Iterator<String> keyIter1;

		JSONObject jsonObject;

		Object value;
		Object value1;
		boolean bSuccess=false;
		Integer intSuccess;
		try {
			jsonObject = new JSONObject(strResult);
			keyIter = jsonObject.keys();
			while (keyIter.hasNext()) 
			{
				String key = keyIter.next();
				value = jsonObject.get(key);
				if(key.equals("response"))
				{
					if (value != JSONObject.NULL) //如果有response信息
					{
						String keyTotal=value.toString();
						strResultList.add(keyTotal);
					}
				}
				//获取success和错误信息
				else if(key.equals("response_status"))
				{
					JSONObject responceStatusObject = (JSONObject)value;
					keyIter1 = responceStatusObject.keys();
					while (keyIter1.hasNext()) 
					{
						key = keyIter1.next();
						value1 = responceStatusObject.get(key);
						if(key.equals("success"))
						{
							intSuccess = (Integer)value1;
							if(intSuccess==1)
							{
								bSuccess=true;
							}else{
								bSuccess=false;
							}
						}
						else  if(key.equals("messagetype"))
						{
							//暂不使用
						}
						else  if(key.equals("message"))
						{
							//暂不使用
						}
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}		
		return bSuccess;
	}

	//解析 已经复习 或 已掌握 单词列表id
	public static boolean parserAllLearnWordListResponseInfo(String strResult,ArrayList<Integer> intTotalWordCountList,ArrayList<Integer> intTotalZhanWordCountList)
	{
		// Returns true when either id key holds a non-null value, regardless of any success field.
		// Ids are split out of the array text as in parserAllIdsInfo; the second list may be null,
		// and then passed ids are not collected.
		Iterator<String> keyIter;

		JSONObject jsonObject;

		Object value;
		boolean bSuccess=false;
		try {
			jsonObject = new JSONObject(strResult);
			keyIter = jsonObject.keys();
			while (keyIter.hasNext()) 
			{
				String key = keyIter.next();
				value = jsonObject.get(key);
				if(key.equals("all_learned_word_topic_ids"))
				{
					if (value != JSONObject.NULL)
					{
						bSuccess=true;
						String strWordIds=value.toString();
						if(!TextUtils.isEmpty(strWordIds)&&strWordIds.length()>2)
						{
							String[] wordArray=strWordIds.substring(1,strWordIds.length()-1).trim().split(",");
							String text;
							Integer word_id;
							for(int i=0;i<wordArray.length;i++)
							{
								text=wordArray[i];
								//这里设置单词id
								try {
									word_id =Integer.valueOf(text);
									intTotalWordCountList.add(word_id);
								} catch (Exception e) {
									e.printStackTrace();
								}

							}//for循环结束
						}//if结束
					}
				}else if(key.equals("all_passed_word_topic_ids"))
				{
					if (value != JSONObject.NULL) 
					{
						bSuccess=true;
						if(intTotalZhanWordCountList!=null)
						{
							String strWordIds=value.toString();
							if(!TextUtils.isEmpty(strWordIds)&&strWordIds.length()>2)
							{
								String[] wordArray=strWordIds.substring(1,strWordIds.length()-1).trim().split(",");
								String text;
								Integer word_id;
								for(int i=0;i<wordArray.length;i++)
								{
									text=wordArray[i];
									//这里设置单词id
									try {
										word_id =Integer.valueOf(text);
										intTotalZhanWordCountList.add(word_id);
									} catch (Exception e) {
										e.printStackTrace();
									}

								}//for循环结束
							}//if结束

						}

					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}		
		return bSuccess;

	}

	//解析打卡信息
	public static DakaRecord parserDakaInfo(String strResult)
	{
		// The record is created only after the JSON parses. The response fields and the nested
		// renren_need object fill it, and the status fields set success and message.
		Iterator<String> keyIter;
		Iterator<String> keyIter1;
		Iterator<String> keyIter2;

		JSONObject jsonObject;

		Object value;
		Object value1;
		Object value2;

		Integer intSuccess;
		DakaRecord resultJson = null;

		try {
			jsonObject = new JSONObject(strResult);

			resultJson=new DakaRecord();
			keyIter = jsonObject.keys();
			while (keyIter.hasNext()) 
			{
				String key = keyIter.next();
				value = jsonObject.get(key);
				if(key.equals("response"))
				{
					if (value != JSONObject.NULL) //如果有response信息
					{
						JSONObject responceStatusObject = (JSONObject)value;
						keyIter1 = responceStatusObject.keys();
						while (keyIter1.hasNext()) 
						{
							key = keyIter1.next();
							value1 = responceStatusObject.get(key);
							if(key.equals("daka_id"))
							{
								Integer daka_id = (Integer)value1;
								resultJson.setDaka_id(daka_id);
								// The id reaches the application singleton as soon as it is read,
								// before the status is known, so it is stored even when success
								// turns out to be 0.
								VeldetroApplication.getInstance().setiDakaId(daka_id);
							}else if(key.equals("preview_image"))
							{
								String preview_image = (String)value1;
								resultJson.setStrpreview_image(preview_image);
							}else if(key.equals("status"))
							{
								String status = (String)value1;
								resultJson.setStatus(status);
							}else if(key.equals("renren_need"))
							{
								if (value1 != JSONObject.NULL) 
								{
									JSONObject responceStatusObject2 = (JSONObject)value1;
									keyIter2 = responceStatusObject2.keys();
									while (keyIter2.hasNext()) 
									{
										key = keyIter2.next();
										value2 = responceStatusObject2.get(key);
										if(key.equals("action_link"))
										{
											String action_link = (String)value2;
											resultJson.setStraction_link(action_link);
										}else if(key.equals("action_name"))
										{
											String action_name = (String)value2;
											resultJson.setStraction_name(action_name);
										}else if(key.equals("description"))
										{
											String description = (String)value2;
											resultJson.setStrdescription(description);
										}else if(key.equals("img_url"))
										{
											String img_url = (String)value2;
											resultJson.setStrimg_url(img_url);
										}else if(key.equals("name"))
										{
											String name = (String)value2;
											resultJson.setStrname(name);
										}else if(key.equals("share_url"))
										{
											String share_url = (String)value2;
											resultJson.setStrshare_url(share_url);
										}
									}
								}
							}
						}
					}
				}else if(key.equals("response_status"))
				{
					JSONObject responceStatusObject = (JSONObject)value;
					keyIter1 = responceStatusObject.keys();
					while (keyIter1.hasNext()) 
					{
						key = keyIter1.next();
						value1 = responceStatusObject.get(key);
						if(key.equals("success"))
						{
							intSuccess = (Integer)value1;
							if(intSuccess==1)
							{
								resultJson.setbSuccess(true);
							}else{
								resultJson.setbSuccess(false);
							}
						}else if(key.equals("messagetype"))
						{
							Integer iMessageType = (Integer)value1;							
							resultJson.setiMessageType(iMessageType);
						}else if(key.equals("message"))
						{
							String strMessage = (String)value1;
							resultJson.setStrMessage(strMessage);
						}
					}
				}
			}//while 结束

		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return resultJson;
	}


	// ---- The parsers below read the answers of the server's lists and status calls. A list
	// comes either as a JSON array or as an object holding it under the key named; a status
	// answer as {"success":1,"message":"...","messagetype":0}, possibly inside "response_status".

	private static JSONArray listOf(String strResult, String key) throws JSONException {
		// A leading "[" means a bare array. Otherwise the array is looked up under key at the top
		// level, then inside "response". Anything that is not an array gives an empty one, so
		// callers simply loop zero times. For example {"response":{"books":[...]}} gives the inner
		// array, and a top-level key wins over the response one.
		String text = strResult.trim();
		if (text.startsWith("[")) {
			return new JSONArray(text);
		}
		JSONObject jsonObject = new JSONObject(text);
		Object value = jsonObject.opt(key);
		// opt returns null only for a missing key; an explicit JSON null comes back as
		// JSONObject.NULL, so {"books":null} does not fall through to "response" and yields an
		// empty array.
		if (value == null && jsonObject.opt("response") instanceof JSONObject) {
			value = ((JSONObject) jsonObject.get("response")).opt(key);
		}
		return value instanceof JSONArray ? (JSONArray) value : new JSONArray();
	}

	/**
	 * optJSONObject gives null when response_status is missing or not an object, and the top level
	 * is then read as the status, so both answer shapes work.
	 */
	private static JSONObject statusOf(String strResult) throws JSONException {
		JSONObject jsonObject = new JSONObject(strResult);
		JSONObject status = jsonObject.optJSONObject("response_status");
		return status != null ? status : jsonObject;
	}

	public static LoginResultJsonRecord parserResponseStatus(String strReslut) {
		// The opt getters default to 0 and "", so missing fields give success false, message ""
		// and type 0; only malformed JSON gives null.
		LoginResultJsonRecord resultJson = null;
		try {
			JSONObject status = statusOf(strReslut);
			resultJson = new LoginResultJsonRecord();
			resultJson.setbUsccess(status.optInt("success") == 1);
			resultJson.setStrMessage(status.optString("message"));
			resultJson.setiMessageType(status.optInt("messagetype"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultJson;
	}

	// The login answer of a trial user: the status, the access token and the name and password
	// the server made for the trial account.
	public static LoginResultJsonRecord parserTryUseLogin(String strReslut) {
		// The status may come from response_status, but the token, name, password and new-user
		// flag are always read from the top level of the same answer, which is parsed a second
		// time here.
		LoginResultJsonRecord resultJson = parserResponseStatus(strReslut);
		try {
			if (resultJson != null) {
				JSONObject jsonObject = new JSONObject(strReslut);
				resultJson.setStrSession(jsonObject.optString("access_token"));
				resultJson.setStrUserName(jsonObject.optString("username"));
				resultJson.setStrTryUserPassword(jsonObject.optString("password"));
				resultJson.setbIsNewUser(jsonObject.optInt("is_new_user") == 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultJson;
	}

	public static LoginResultJsonRecord parserPostOffLineDoPorblemRecordToServerWord(String strReslut) {
		// last_sync_time is read from the top level and becomes 0 when it is absent.
		LoginResultJsonRecord resultJson = parserResponseStatus(strReslut);
		try {
			if (resultJson != null) {
				resultJson.setiLastSyncTime(new JSONObject(strReslut).optInt("last_sync_time"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultJson;
	}

	// The money a charge gives, as the server writes it; "" when the charge failed.
	public static String parserChargeMoney(String strReslut) {
		// The money is returned only when the status success is 1. optString turns a number into
		// text, so 6 gives "6"; an absent field gives "".
		try {
			JSONObject jsonObject = new JSONObject(strReslut);
			if (statusOf(strReslut).optInt("success") == 1) {
				return jsonObject.optString("money");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static AlipayResultJsonRecord parserGetMoreMoney(String strReslut) {
		// The status fields come from response_status when present, while total_money and
		// out_trade_no are always read from the top level.
		AlipayResultJsonRecord resultJson = null;
		try {
			JSONObject jsonObject = new JSONObject(strReslut);
			JSONObject status = statusOf(strReslut);
			resultJson = new AlipayResultJsonRecord();
			resultJson.setbUsccess(status.optInt("success") == 1);
			resultJson.setStrMessage(status.optString("message"));
			resultJson.setiMessageType(status.optInt("messagetype"));
			resultJson.setStrTotalMoney(jsonObject.optString("total_money"));
			resultJson.setStrTradeNo(jsonObject.optString("out_trade_no"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultJson;
	}

	public static TaskCompleteResultJsonRecord parserTaskCompleteGetKnife(String strReslut) {
		// As parserGetMoreMoney: status from statusOf, tips and access token from the top level,
		// each defaulting to "".
		TaskCompleteResultJsonRecord resultJson = null;
		try {
			JSONObject jsonObject = new JSONObject(strReslut);
			JSONObject status = statusOf(strReslut);
			resultJson = new TaskCompleteResultJsonRecord();
			resultJson.setbUsccess(status.optInt("success") == 1);
			resultJson.setStrMessage(status.optString("message"));
			resultJson.setiMessageType(status.optInt("messagetype"));
			resultJson.setStrTips(jsonObject.optString("tips"));
			resultJson.setStrSession(jsonObject.optString("access_token"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultJson;
	}

	public static ArrayList<SeniorProductListRecord> parserProductListInfo(String strReslut) {
		// One record per element of "products"; absent fields give 0, "" or false. An element that
		// is not an object throws in getJSONObject and stops the loop, keeping the records read
		// before it.
		ArrayList<SeniorProductListRecord> infoList = new ArrayList<SeniorProductListRecord>();
		try {
			JSONArray jsonArray = listOf(strReslut, "products");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = jsonArray.getJSONObject(i);
				SeniorProductListRecord record = new SeniorProductListRecord();
				record.setiProductId(item.optInt("id"));
				record.setStrTitle(item.optString("title"));
				record.setStrProductDesc(item.optString("desc"));
				record.setiAllWordCount(item.optInt("total_words"));
				record.setbPurchase(item.optInt("is_purchased") == 1);
				record.setiPurchase_type(item.optInt("purchase_type"));
				record.setStrPurchaseType(item.optString("purchase_type_name"));
				record.setLgPurchaseDate(item.optLong("purchased_at"));
				record.setLgExpires_at(item.optLong("expires_at"));
				record.setiExpires_days(item.optInt("expires_days"));
				record.setLgTry_date(item.optLong("try_at"));
				record.setiCan_try(item.optInt("can_try"));
				record.setiCanTryWordGroupCount(item.optInt("can_try_group_count"));
				infoList.add(record);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return infoList;
	}

	public static SeniorProductPurchaseRecord getSeniorProductPhurchaseUseInfo(String strReslut) {
		// The product fields sit at the top level of the answer. Unlike the list parser, can_try
		// becomes a boolean here (true only for 1) rather than the raw int.
		SeniorProductPurchaseRecord record = null;
		try {
			JSONObject item = new JSONObject(strReslut);
			JSONObject status = statusOf(strReslut);
			record = new SeniorProductPurchaseRecord();
			record.setbSuccess(status.optInt("success") == 1);
			record.setStrMessage(status.optString("message"));
			record.setiMessageType(status.optInt("messagetype"));
			record.setiProductId(item.optInt("id"));
			record.setStrTitle(item.optString("title"));
			record.setStrProductDesc(item.optString("desc"));
			record.setiAllWordCount(item.optInt("total_words"));
			record.setiFinishWordCount(item.optInt("finished_words"));
			record.setiTodayShouldStudyWordCount(item.optInt("today_words"));
			record.setiTodayLeaveWordCount(item.optInt("today_left_words"));
			record.setStatus_can_add_new_words(item.optInt("can_add_new_words") == 1);
			record.setbPurchase(item.optInt("is_purchased") == 1);
			record.setiPurchase_type(item.optInt("purchase_type"));
			record.setStrPurchaseType(item.optString("purchase_type_name"));
			record.setLgPurchaseDate(item.optLong("purchased_at"));
			record.setLgExpires_at(item.optLong("expires_at"));
			record.setiExpires_days(item.optInt("expires_days"));
			record.setbCan_try(item.optInt("can_try") == 1);
			record.setLgTry_date(item.optLong("try_at"));
			record.setiCanTryWordGroupCount(item.optInt("can_try_group_count"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return record;
	}

	public static ArrayList<SeniorProductGroupInfoRecord> getSeniorProductGroupInfo(String strReslut) {
		// Each group's words are read in order. An absent words array leaves the group's word list
		// empty, and an absent group_num falls back to the number of words read.
		ArrayList<SeniorProductGroupInfoRecord> infoList = new ArrayList<SeniorProductGroupInfoRecord>();
		try {
			JSONArray jsonArray = listOf(strReslut, "groups");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = jsonArray.getJSONObject(i);
				SeniorProductGroupInfoRecord record = new SeniorProductGroupInfoRecord();
				record.setiGroupId(item.optInt("group_id"));
				JSONArray words = item.optJSONArray("words");
				for (int j = 0; words != null && j < words.length(); j++) {
					WordGroupWordRecord word = new WordGroupWordRecord();
					word.setiTopicId(words.getJSONObject(j).optInt("topic_id"));
					word.setStrWord(words.getJSONObject(j).optString("word"));
					record.getWordGroupWordRecordList().add(word);
				}
				// For example, a group with three words and no group_num gets 3.
				record.setiGroupNum(item.optInt("group_num", record.getWordGroupWordRecordList().size()));
				infoList.add(record);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return infoList;
	}

	// Marks the groups the server names as started; true when one of them was not started before.
	public static boolean getSeniorProductGroupActiveInfo(ArrayList<SeniorProductGroupInfoRecord> groupList, String strReslut) {
		// Every record whose id matches an element is marked as reported by the server, even when
		// its active value is unchanged; records the answer does not name keep their old state.
		// Duplicate ids in the list are all updated.
		boolean bChange = false;
		try {
			JSONArray jsonArray = listOf(strReslut, "groups");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = jsonArray.getJSONObject(i);
				for (SeniorProductGroupInfoRecord record : groupList) {
					if (record.getiGroupId() == item.optInt("group_id")) {
						record.setiGetServerActiveStatus(1);
						if (record.setiActive(item.optInt("active"))) {
							bChange = true;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bChange;
	}

	private static ArrayList<AdOrWisdomRecord> parserAdOrWisdomList(String strReslut, String key) {
		// Every item is marked as having an ad, whatever fields it carries; the key chooses which
		// list in the answer is read. Absent fields default to "" or 0.
		ArrayList<AdOrWisdomRecord> mList = new ArrayList<AdOrWisdomRecord>();
		try {
			JSONArray jsonArray = listOf(strReslut, key);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = jsonArray.getJSONObject(i);
				AdOrWisdomRecord record = new AdOrWisdomRecord();
				record.setbHaveAd(true);
				record.setStrLoadingId(item.optString("id"));
				record.setImage_module(item.optString("image_module"));
				record.setStrImageUrl(item.optString("image_url"));
				record.setStrImageInfoUrl(item.optString("image_info_url"));
				record.setStrLinkUrl(item.optString("link_url"));
				record.setStrItemId(item.optString("item_id"));
				record.setStrOrderPrice(item.optString("price"));
				record.setiMaxShowTimes(item.optInt("max_show_times"));
				record.setIclick_times_to_hide(item.optInt("click_times_to_hide"));
				record.setShow_interval(item.optInt("show_interval"));
				record.setiOrder(item.optInt("order"));
				record.setStrCommodityTitle1(item.optString("title1"));
				record.setStrCommodityTitle2(item.optString("title2"));
				record.setStrWisdomSentence(item.optString("wisdom_sentence"));
				record.setStrWisdomMean(item.optString("wisdom_mean"));
				record.setStrWisdomUserName(item.optString("wisdom_user_name"));
				mList.add(record);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mList;
	}

	/**
	 * Reads the "loadings" list.
	 */
	public static ArrayList<AdOrWisdomRecord> parserNewADOrWisdomInfo(String strReslut) {
		return parserAdOrWisdomList(strReslut, "loadings");
	}

	/**
	 * Reads the "commodities" list through the same item parser.
	 */
	public static ArrayList<AdOrWisdomRecord> parserCommodifyNewADOrWisdomInfo(String strReslut) {
		return parserAdOrWisdomList(strReslut, "commodities");
	}

	public static ArrayList<AlipayRecord> parserChargeInfo(String strReslut) {
		// One record per element of "charges"; auto_get is true only for 1.
		ArrayList<AlipayRecord> mList = new ArrayList<AlipayRecord>();
		try {
			JSONArray jsonArray = listOf(strReslut, "charges");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = jsonArray.getJSONObject(i);
				AlipayRecord record = new AlipayRecord();
				record.setStrItemId(item.optString("item_id"));
				record.setStrTitle(item.optString("title"));
				record.setStrDaoDesc(item.optString("desc"));
				// optDouble also accepts numeric text, so "6.5" gives 6.5f; an absent or
				// non-numeric value gives 0.
				record.setfMoney((float) item.optDouble("money", 0));
				record.setiKnife(item.optInt("knife"));
				record.setiLevel(item.optInt("level"));
				record.setbAutoGet(item.optInt("auto_get") == 1);
				mList.add(record);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mList;
	}

	private static BookInformationRecord parserOneBook(JSONObject item) {
		// total_words is stored twice, as int and as text: 1200 gives 1200 and "1200". Unlike
		// parserBookListInfo, a selected_end_time of 0 stays 0 here, with no 100-day default.
		BookInformationRecord record = new BookInformationRecord();
		record.setiBookItem(item.optInt("id"));
		record.setStrBookTitle(item.optString("name_cn"));
		record.setiWordCount(item.optInt("total_words"));
		record.setStrWordCount(String.valueOf(item.optInt("total_words")));
		record.setStrDescription(item.optString("description"));
		record.setLgUpdateTime(item.optLong("updated_at"));
		record.setLgEndTime(item.optLong("selected_end_time"));
		record.setIcount_of_learned_words(item.optInt("count_of_learned_words"));
		record.setLgWordFmListUpdateTime(item.optLong("word_fm_updated_at"));
		record.setLgRoadMapVersion(item.optString("roadmap_ver"));
		return record;
	}

	// Appends the books; returns the position in the answer of the book iSelectBookId, -1 when
	// it is not there.
	public static int parserNewBookListInfo(String strReslut, ArrayList<BookInformationRecord> bookArrayList, int iSelectBookId) {
		// As with parserBookListInfo, the list is appended to and, if several books match, the
		// last match's index wins. A book without an id reads as 0.
		int iSelectBookIndex = -1;
		try {
			JSONArray jsonArray = listOf(strReslut, "books");
			for (int i = 0; i < jsonArray.length(); i++) {
				BookInformationRecord record = parserOneBook(jsonArray.getJSONObject(i));
				record.setbSelect(record.getiBookItem() == iSelectBookId);
				if (record.isbSelect()) {
					iSelectBookIndex = i;
				}
				bookArrayList.add(record);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return iSelectBookIndex;
	}

	// The book list's collections (a book's "collection", its class within it "class"), in the
	// order the books come; each record holds the book's id, which the book list fills in.
	public static ArrayList<BookInformationRecordCollection> parserBookCollections(String strReslut) {
		// Groups books first by collection name, then by class name inside it, keeping first-seen
		// order. Lookups are linear scans with equals; a missing "collection" or "class" reads as
		// "" and forms its own group.
		ArrayList<BookInformationRecordCollection> collections = new ArrayList<BookInformationRecordCollection>();
		try {
			JSONArray jsonArray = listOf(strReslut, "books");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = jsonArray.getJSONObject(i);
				BookInformationRecordCollection collection = null;
				for (BookInformationRecordCollection one : collections) {
					if (one.getStrCollectBookName().equals(item.optString("collection"))) {
						collection = one;
					}
				}
				if (collection == null) {
					collection = new BookInformationRecordCollection();
					collection.setStrCollectBookName(item.optString("collection"));
					collections.add(collection);
				}
				BookInformationRecordCollectionClass bookClass = null;
				for (BookInformationRecordCollectionClass one : collection.getBookList()) {
					if (one.getStrQiehuanTitle().equals(item.optString("class"))) {
						bookClass = one;
					}
				}
				if (bookClass == null) {
					bookClass = new BookInformationRecordCollectionClass();
					bookClass.setStrQiehuanTitle(item.optString("class"));
					collection.getBookList().add(bookClass);
					// A collection counts as a class book once it holds two or more classes, and
					// its title is always its first class's title. Books in classes "A", "A", "B"
					// give a false flag after the second book and true after the third.
					collection.setbIsClassBook(collection.getBookList().size() > 1);
					collection.setStrQiehuanTitle(collection.getBookList().get(0).getStrQiehuanTitle());
				}
				// The record carries only the book id; the other fields stay at their defaults.
				BookInformationRecord record = new BookInformationRecord();
				record.setiBookItem(item.optInt("id"));
				bookClass.getBookList().add(record);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return collections;
	}

	// The groups (hurdles) of the book with the stars won in each.
	public static ArrayList<GroupInformationRecord> parserHurdleList(String strReslut) {
		// index defaults to the element's position, and stars defaults to -1, so a missing stars
		// count can be told apart from 0 stars.
		ArrayList<GroupInformationRecord> groups = new ArrayList<GroupInformationRecord>();
		try {
			JSONArray jsonArray = listOf(strReslut, "groups");
			for (int i = 0; i < jsonArray.length(); i++) {
				GroupInformationRecord record = new GroupInformationRecord();
				record.setIndex(jsonArray.getJSONObject(i).optInt("index", i));
				record.setiStarts(jsonArray.getJSONObject(i).optInt("stars", -1));
				groups.add(record);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return groups;
	}

	public static FirstHandPurchaseResultJsonRecord parserFirstHandPurchase(String strReslut) {
		// pid is read from the status object, so it lives in response_status when that exists,
		// otherwise at the top level.
		FirstHandPurchaseResultJsonRecord resultJson = null;
		try {
			JSONObject status = statusOf(strReslut);
			resultJson = new FirstHandPurchaseResultJsonRecord();
			resultJson.setbUsccess(status.optInt("success") == 1);
			resultJson.setStrMessage(status.optString("message"));
			resultJson.setiMessageType(status.optInt("messagetype"));
			resultJson.setiProductId(status.optInt("pid"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultJson;
	}

	public static ArrayList<BookInformationRecord> parserAllBookInfoList(String strReslut) {
		// Passing -1 marks only a book whose id is -1 as selected, and the returned index is not
		// used.
		ArrayList<BookInformationRecord> bookArrayList = new ArrayList<BookInformationRecord>();
		parserNewBookListInfo(strReslut, bookArrayList, -1);
		return bookArrayList;
	}

	// A lesson's problems, each also naming its wrong choices: other phrases' topic ids ("random",
	// "12,13") or the choices themselves ("random_answer", "|" between them).
	public static boolean parserShortPhraseOneGroupExampleInfo(String strReslut, ArrayList<OneProblemInfoRecord> problemInfoArrayList) {
		// iFirst is the list size before the call, so array element i pairs with record iFirst+i
		// among those just appended. The bound stops the pairing when parserOneGroupExampleInfo
		// appended fewer records than the array has elements. With 4 records already present and 3
		// elements, records at positions 4, 5 and 6 get the fields.
		int iFirst = problemInfoArrayList.size();
		boolean bSuccess = parserOneGroupExampleInfo(strReslut, problemInfoArrayList);
		try {
			JSONArray jsonArray = new JSONArray(strReslut);
			for (int i = 0; i < jsonArray.length() && iFirst + i < problemInfoArrayList.size(); i++) {
				// Absent random fields become "".
				problemInfoArrayList.get(iFirst + i).setStrRandom(jsonArray.getJSONObject(i).optString("random"));
				problemInfoArrayList.get(iFirst + i).setStrRandomAnswer(jsonArray.getJSONObject(i).optString("random_answer"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bSuccess;
	}

	public static boolean parserOneGroupWordFreindExampleInfo(String strReslut, ArrayList<OneProblemInfoRecord> problemInfoArrayList) {
		// Parsed exactly like a plain lesson group.
		return parserOneGroupExampleInfo(strReslut, problemInfoArrayList);
	}

	// The word-radio group: a list of card ids, each a problem of its own; bNewLearn marks them as
	// newly learned words.
	public static boolean parserOneGroupWordRadioCardIdExampleInfo(String strReslut, ArrayList<OneProblemInfoRecord> problemInfoArrayList, boolean bNewLearn) {
		// getInt accepts numbers and numeric text. The first bad element throws, so the loop ends
		// with earlier cards added and false returned. An empty or missing card_ids list returns
		// true with nothing added.
		boolean bSuccess = false;
		try {
			JSONArray jsonArray = listOf(strReslut, "card_ids");
			for (int i = 0; i < jsonArray.length(); i++) {
				OneProblemInfoRecord record = new OneProblemInfoRecord();
				record.setTopic_id(jsonArray.getInt(i));
				record.bNewLearnWordRadioWrod = bNewLearn;
				problemInfoArrayList.add(record);
			}
			bSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bSuccess;
	}

	// The word-radio records: word, type, meaning, sentence, description and the two audio files.
	public static void parserOneGroupWordRadioExampleInfo(String strReslut, ArrayList<ExampleRecord> exampleRecordArrayList) {
		try {
			JSONArray jsonArray = listOf(strReslut, "cards");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = jsonArray.getJSONObject(i);
				ExampleRecord record = new ExampleRecord();
				record.setExampleID(item.optInt("id"));
				record.setStrWord(item.optString("word"));
				record.setStrWordType(item.optString("word_type"));
				record.setStrWordMean(item.optString("word_cn"));
				record.setStrSentence(item.optString("sentence"));
				record.setStrWordDesc(item.optString("desc"));
				// "audio" goes to the second sentence audio and "audio_high" to the main sentence
				// audio field.
				record.setStrSentence2Video(item.optString("audio"));
				record.setStrSentenceVideo(item.optString("audio_high"));
				record.setLgUpdateTime(item.optLong("updated_at"));
				exampleRecordArrayList.add(record);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * getString turns numbers into text, so 90 is appended as "90"; the list is appended to, not
	 * replaced.
	 */
	public static void parserOneGroupWordRadioHalfTimeListExampleInfo(String strReslut, ArrayList<String> wordRadioFmHalfTimeList) {
		try {
			JSONArray jsonArray = listOf(strReslut, "half_time_list");
			for (int i = 0; i < jsonArray.length(); i++) {
				wordRadioFmHalfTimeList.add(jsonArray.getString(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// The topic JSON packs of a book: each pack's URL (and zip URL) and its topic id range.
	public static void parserTopicJsonInfo(String strReslut, ArrayList<TopicJsonInBookPack> topicJsonInBookPackArray) {
		// Absent topic id bounds read as 0, and absent URLs read as "".
		try {
			JSONArray jsonArray = listOf(strReslut, "packs");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = jsonArray.getJSONObject(i);
				TopicJsonInBookPack pack = new TopicJsonInBookPack();
				pack.setStrUrl(item.optString("url"));
				pack.setStrZipUrl(item.optString("zip_url"));
				pack.setMinTopicId(item.optInt("min_topic_id"));
				pack.setMaxTopicId(item.optInt("max_topic_id"));
				topicJsonInBookPackArray.add(pack);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One record per element of "notices", with absent fields giving 0 or "".
	 */
	public static ArrayList<NoticeInfoRecord> parserAllNoticeInfo(String strReslut) {
		ArrayList<NoticeInfoRecord> noticeList = new ArrayList<NoticeInfoRecord>();
		try {
			JSONArray jsonArray = listOf(strReslut, "notices");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = jsonArray.getJSONObject(i);
				NoticeInfoRecord record = new NoticeInfoRecord();
				record.setiNoticeId(item.optInt("id"));
				record.setStrNotice(item.optString("notice"));
				record.setiPerson(item.optInt("person"));
				record.setiDay(item.optInt("day"));
				record.setiTime(item.optInt("time"));
				record.setLgDateTime(item.optLong("date_time"));
				noticeList.add(record);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return noticeList;
	}

	// Topic ids with the update flag of each, for the words whose records are to be refreshed.
	public static void parserAllUpdateIdsInfo(String strReslut, ArrayList<UpdateTopicidAndFlagRecord> allUpdateWordIdsList) {
		// Reads the "all_word_ids" list.
		parserUpdateIds(strReslut, "all_word_ids", allUpdateWordIdsList);
	}

	/**
	 * Same parsing as parserAllUpdateIdsInfo, reading the "all_word_fm_ids" list instead.
	 */
	public static void parserAllWordRadioUpdateIdsInfo(String strReslut, ArrayList<UpdateTopicidAndFlagRecord> allUpdateWordIdsList) {
		parserUpdateIds(strReslut, "all_word_fm_ids", allUpdateWordIdsList);
	}

	/**
	 * Elements may be objects such as {"topic_id":7,"update_flag":"x"} or bare ids such as 7,
	 * which get flag "", and both shapes may be mixed. A non-numeric bare element throws and stops
	 * the loop.
	 */
	private static void parserUpdateIds(String strReslut, String key, ArrayList<UpdateTopicidAndFlagRecord> allUpdateWordIdsList) {
		try {
			JSONArray jsonArray = listOf(strReslut, key);
			for (int i = 0; i < jsonArray.length(); i++) {
				UpdateTopicidAndFlagRecord record = new UpdateTopicidAndFlagRecord();
				Object item = jsonArray.get(i);
				if (item instanceof JSONObject) {
					record.setTopic_id(((JSONObject) item).optInt("topic_id"));
					record.setStrFlag(((JSONObject) item).optString("update_flag"));
				} else {
					record.setTopic_id(jsonArray.getInt(i));
					record.setStrFlag("");
				}
				allUpdateWordIdsList.add(record);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// "5,6,7" (a list's text without its brackets) gives 5, 6 and 7; a piece that is no number is
	// skipped.
	public static void parserAllLearnWordRadioListResponseInfo(String strIds, ArrayList<Integer> allLearnWordIdList) {
		// Each piece is trimmed, so "5, 6" also works. An empty string splits into one empty
		// piece, which fails to parse, so nothing is added.
		for (String text : strIds.split(",")) {
			try {
				allLearnWordIdList.add(Integer.valueOf(text.trim()));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Absent fields give 0, "" or false; killed and is_new are true only for 1.
	 */
	private static Problem parserOneProblem(JSONObject item) {
		Problem problem = new Problem(item.optInt("topic_id"), item.optString("word"));
		problem.setStrOption(item.optString("options"));
		problem.setTapescript_id(item.optInt("tapescript_id"));
		problem.setiDoneTimes(item.optInt("done_times"));
		problem.setWrongNumber(item.optInt("wrong_times"));
		problem.setScore(item.optInt("score"));
		problem.setfUseTime((float) item.optDouble("use_time", 0));
		problem.setiDoDays(item.optInt("do_days"));
		problem.setKilled(item.optInt("killed") == 1);
		problem.setNewStudied(item.optInt("is_new") == 1);
		// last_do_time is in seconds and becomes a Date in milliseconds: 1,500 gives 1,500,000 ms.
		// A value of 0 or less leaves the last do time unset.
		if (item.optLong("last_do_time") > 0) {
			problem.setLastDoTime(new Date(item.optLong("last_do_time") * 1000));
		}
		return problem;
	}

	// The book's road map: the order of its words, with each word's options and tapescript.
	public static void parserAllRoadMapInfo(String strReslut, ArrayList<Problem> allRoadMapList) {
		// The words are appended in the answer's order, which is the road map order; a failure
		// keeps the words read so far.
		try {
			JSONArray jsonArray = listOf(strReslut, "road_map");
			for (int i = 0; i < jsonArray.length(); i++) {
				allRoadMapList.add(parserOneProblem(jsonArray.getJSONObject(i)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// The words learned so far with their progress. The map gets topic id -> position in the list.
	public static ArrayList<Problem> getAllLearnWordTopicInfoList(String strReslut, HashMap<Integer, Integer> allLearnWordIdMappos) {
		// null means only that parsing threw. An answer without the key gives an empty list, since
		// listOf then returns an empty array.
		ArrayList<Problem> problemList = new ArrayList<Problem>();
		if (!parserAllLearnWordTopicInfo(strReslut, allLearnWordIdMappos, false, problemList)) {
			return null;
		}
		return problemList;
	}

	// As getAllLearnWordTopicInfoList; when the server's data is of the day before
	// (bNextDayForServerData), no word counts as newly studied today.
	public static boolean parserAllLearnWordTopicInfo(String strReslut, HashMap<Integer, Integer> allLearnWordIdMappos,
			boolean bNextDayForServerData, ArrayList<Problem> problemList) {
		try {
			JSONArray jsonArray = listOf(strReslut, "all_learned_word_topics");
			for (int i = 0; i < jsonArray.length(); i++) {
				Problem problem = parserOneProblem(jsonArray.getJSONObject(i));
				if (bNextDayForServerData) {
					problem.setNewStudied(false);
				}
				// The position is the list size before the add, so a list that already held
				// entries gets offsets after them. A repeated id keeps both problems in the list,
				// and the map points to the later one.
				allLearnWordIdMappos.put(problem.getId(), problemList.size());
				problemList.add(problem);
			}
			// On an exception the method returns false, but problems added before the failure stay
			// in both the list and the map.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean parserAllLearnWordTopicInfo2(String strReslut, ArrayList<Problem> problemList) {
		// A throwaway map satisfies the shared parser; the id-to-position index is discarded.
		return parserAllLearnWordTopicInfo(strReslut, new HashMap<Integer, Integer>(), false, problemList);
	}
}
