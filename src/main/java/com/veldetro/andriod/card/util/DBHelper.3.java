package com.veldetro.andriod.card.util;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.UpdateTopicidAndFlagRecord;
import com.veldetro.andriod.card.data.WordMeanRecord;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Read-only lookups against the local SQLite tables. Every method catches and prints its own
 * exceptions, so a failed query shows up to the caller as empty or partial results, never as a
 * thrown error.
 */
@SuppressLint({ "DefaultLocale", "UseSparseArrays" })
public class DBHelper {
	private SQLiteDatabase db;

    // Maps topic id to its image and sentence-video paths. The map has one entry per matching row,
    // and a later row with the same TOPIC overwrites an earlier one. An empty input list returns
    // an empty map without querying.
    public HashMap<Integer, ExampleRecord> getAllTopicIdImagePathAndSentenceVedioPathList(ArrayList<UpdateTopicidAndFlagRecord> allUpdateWordIdsList) {
    	HashMap<Integer, ExampleRecord> topicIdExampleRecordAndTopicIdHashMap = new HashMap<Integer, ExampleRecord>();
    	if (allUpdateWordIdsList.size() == 0) {
    		return topicIdExampleRecordAndTopicIdHashMap;
    	}
    	double dwNowTime1 = System.currentTimeMillis();
    	String strSql = "select TOPIC, ZIMAGEPATH, ZSENTENCEVIDEO from ZTOPICRESOURCE where TOPIC in ";
    	StringBuffer stringBuf = new StringBuffer("");
    	stringBuf.append("(");
    	int i = 0;
    	int iIDCount = allUpdateWordIdsList.size();
    	for (UpdateTopicidAndFlagRecord updateRecord : allUpdateWordIdsList) {
    		for (int j = 0; j < 1; j ++) {
    			// Ids are ints, so they go into the IN list unquoted. A comma follows every id
    			// except the one at the last index, e.g. ids 3, 7, 9 give "(3,7,9)".
    			stringBuf.append(updateRecord.getTopic_id());
    			if (i != (iIDCount-1)) {
    				stringBuf.append(",");
    			}
    		}
    		i ++;
    	}
    	stringBuf.append(")");
    	strSql = strSql + stringBuf.toString();
    	double d = System.currentTimeMillis();
    	try {
    		double d1 = d - dwNowTime1;
    		// If the query fails, the map keeps whatever rows were read before the failure.
    		Cursor cursor = db.rawQuery(strSql, null);
        	cursor.moveToFirst();
        	while (!cursor.isAfterLast()) {
        		int iTopicId = cursor.getInt(0);
        		ExampleRecord exampleRecord = new ExampleRecord();
        		String strPath = cursor.getString(1);
        		String strSentencePath = cursor.getString(2);
        		// only topics that have both an image and a sentence video are kept
        		if (TextUtils.isEmpty(strPath) || TextUtils.isEmpty(strSentencePath)) {
        			cursor.moveToNext();
        			continue;
        		}
        		
        		exampleRecord.setStrImagePath(strPath);
        		exampleRecord.setStrSentenceVideo(strSentencePath);
        		topicIdExampleRecordAndTopicIdHashMap.put(iTopicId, exampleRecord);
        		cursor.moveToNext();
        	}
        	cursor.close();
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    	return topicIdExampleRecordAndTopicIdHashMap;
    }

    @SuppressLint("UseSparseArrays")
    public void getNeedDownloadWordRadioTopicIdList(ArrayList<UpdateTopicidAndFlagRecord> allUpdateWordIdsList, ArrayList<Integer> topicIdList) {
    	// On empty input topicIdList is returned untouched, not cleared.
    	if (allUpdateWordIdsList.size() == 0) {
    		return;
    	}
    	//查询数据库中已有的id
    	double dwNowTime1 = System.currentTimeMillis();
    	String strSql = "select ws_id from  ts_word_station_data_all where ws_complete = 1 and ws_id in ";
    	StringBuffer stringBuf = new StringBuffer("");
    	stringBuf.append("(");
    	int i = 0;
    	int iIDCount = allUpdateWordIdsList.size();
    	for (UpdateTopicidAndFlagRecord updateRecord : allUpdateWordIdsList) {
    		for (int j = 0; j < 1; j ++) {
    			stringBuf.append(updateRecord.getTopic_id());
    			if (i != (iIDCount-1)) {
    				stringBuf.append(",");
    			}
    		}
    		i ++;
    	}
    	stringBuf.append(")");
    	strSql = strSql + stringBuf.toString();
    	double d = System.currentTimeMillis() - dwNowTime1;
    	HashMap<Integer, Integer> topicSqlIdHashMap = new HashMap<Integer, Integer>();
    	try {
    		Cursor cursor = db.rawQuery(strSql, null);
    		cursor.moveToFirst();
    		while (!cursor.isAfterLast()) {
    			int iTopicId = cursor.getInt(0);
    			topicSqlIdHashMap.put(iTopicId, iTopicId);
    			cursor.moveToNext();
    		}
    		cursor.close();
    	} catch(Exception e) {
    		// A failed query leaves the set of complete ids empty, so every input id is then
    		// reported as needing download.
    		e.printStackTrace();
    	}
    	// ids that are not yet complete locally need downloading
    	ArrayList<Integer> topicNeedDownloadIdList = new ArrayList<Integer>();
    	// Output keeps input order, and an id listed twice in the input appears twice.
    	for (UpdateTopicidAndFlagRecord updateRecord : allUpdateWordIdsList) {
    		if (!topicSqlIdHashMap.containsKey(updateRecord.getTopic_id())) {
    			topicNeedDownloadIdList.add(updateRecord.getTopic_id());
    		}
    	}
		topicIdList.clear();
		topicIdList.addAll(topicNeedDownloadIdList);
		topicNeedDownloadIdList.clear();
    }
    
    /**
     * 查询出需要更新的word radio的topic id 列表
     * @param allUpdateWordIdsList
     * @param topicIdList
     */
    public void getNeedUpdateDownloadWordRadioTopicIdList(
    		ArrayList<UpdateTopicidAndFlagRecord> allUpdateWordIdsList,
    		ArrayList<Integer> topicIdList) {
    	// On empty input topicIdList is returned untouched, not cleared.
    	if (allUpdateWordIdsList.size() == 0) {
    		return;
    	}
    	//查询数据库中已有的id
    	double dwNowTime1 = System.currentTimeMillis();
    	String strSql = "select ws_id from  ts_word_station_data_all where ws_complete = 1 and ws_id in ";
    	StringBuffer stringBuf = new StringBuffer("");
    	stringBuf.append("(");
    	int i = 0;
    	int iIDCount = allUpdateWordIdsList.size();
    	for (UpdateTopicidAndFlagRecord updateRecord : allUpdateWordIdsList) {
    		for (int j = 0; j < 1; j ++) {
    			stringBuf.append(updateRecord.getTopic_id());
    			if (i != (iIDCount-1)) {
    				stringBuf.append(",");
    			}
    		}
    		i ++;
    	}
    	stringBuf.append(")");
    	strSql = strSql + stringBuf.toString();
    	double d = System.currentTimeMillis() - dwNowTime1;
    	HashMap<Integer, Integer> topicSqlIdHashMap = new HashMap<Integer, Integer>();
    	try {
    		Cursor cursor = db.rawQuery(strSql, null);
    		cursor.moveToFirst();
    		while (!cursor.isAfterLast()) {
    			int iTopicId = cursor.getInt(0);
    			topicSqlIdHashMap.put(iTopicId, iTopicId);
    			cursor.moveToNext();
    		}
    		cursor.close();
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    	// a locally complete id needs an update when its stored update time differs from the flag
    	ArrayList<Integer> topicNeedDownloadIdList = new ArrayList<Integer>();
    	for (UpdateTopicidAndFlagRecord updateRecord : allUpdateWordIdsList) {
    		if (topicSqlIdHashMap.containsKey(updateRecord.getTopic_id())) {
    			// One query per locally complete id. A stored update time of 0 never counts as
    			// stale, whatever the flag is.
    			strSql = String.format("select ws_id from  ts_word_station_data_all where ws_id = %d and ws_complete = 1 and ws_update_time != 0 and ws_update_time != ?",
        				updateRecord.getTopic_id());
        		boolean bNeedUpdate = false;
        		try {
        			// The flag is bound as a parameter rather than formatted into the SQL text.
        			Cursor cursor = db.rawQuery(strSql, new String[] { updateRecord.getStrFlag() });
        			cursor.moveToFirst();
        			if (!cursor.isAfterLast()) {
        				bNeedUpdate = true;
        				cursor.moveToNext();
        			}
        			//关闭连接
        			cursor.close();
        		} catch(Exception e) {
        			// A failed per-id check leaves bNeedUpdate false, so that id is left out
        			// rather than reported.
        			e.printStackTrace();
        		}
        		if (bNeedUpdate) {
        			topicNeedDownloadIdList.add(updateRecord.getTopic_id());
        		}
    		}
    	}
		topicIdList.clear();
		topicIdList.addAll(topicNeedDownloadIdList);
		topicNeedDownloadIdList.clear();
    }
    
    // Only presence in ZSHORTPHRASETOPICRESOURCE counts here; there is no completeness column to
    // check.
    public void getNeedDownloadCiyubianxiTopicIdList(ArrayList<Integer> allUpdateWordIdsList, ArrayList<Integer> topicIdList) {
    	if (allUpdateWordIdsList.size() == 0) {
    		return;
    	}
    	//查询数据库中已有的id
    	double dwNowTime1 = System.currentTimeMillis();
    	String strSql = "select TOPIC from ZSHORTPHRASETOPICRESOURCE where TOPIC in ";
    	StringBuffer stringBuf = new StringBuffer("");
    	stringBuf.append("(");
    	int i = 0;
    	int iIDCount = allUpdateWordIdsList.size();
    	for (Integer topicId : allUpdateWordIdsList) {
    		for (int j = 0; j < 1; j ++) {
    			stringBuf.append(topicId.intValue());
    			if (i != (iIDCount-1)) {
    				stringBuf.append(",");
    			}
    		}
    		i ++;
    	}
    	stringBuf.append(")");
    	strSql = strSql + stringBuf.toString();
    	double d = System.currentTimeMillis() - dwNowTime1;
    	HashMap<Integer, Integer> topicSqlIdHashMap = new HashMap<Integer, Integer>();
    	try {
    		Cursor cursor = db.rawQuery(strSql, null);
    		cursor.moveToFirst();
    		while (!cursor.isAfterLast()) {
    			int iTopicId = cursor.getInt(0);
    			topicSqlIdHashMap.put(iTopicId, iTopicId);
    			cursor.moveToNext();
    		}
    		cursor.close();
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    	ArrayList<Integer> topicNeedDownloadIdList = new ArrayList<Integer>();
    	for (Integer topicId : allUpdateWordIdsList) {
    		if (!topicSqlIdHashMap.containsKey(topicId.intValue())) {
    			topicNeedDownloadIdList.add(topicId.intValue());
    		}
    	}
    	topicIdList.clear();
    	topicIdList.addAll(topicNeedDownloadIdList);
    	topicNeedDownloadIdList.clear();
    }
    
    // Replaces the list's contents with the subset of its ids present in ZTOPICRESOURCE, in cursor
    // order. Duplicate input ids collapse to one row per table row. An empty list returns
    // untouched.
    public void getLocalTopicIdList(ArrayList<Integer> topicIdList) {
    	if (topicIdList.size() == 0) {
    		return;
    	}
    	double dwNowTime1 = System.currentTimeMillis();
    	String strSql = "select TOPIC from ZTOPICRESOURCE where TOPIC in ";
    	StringBuffer stringBuf = new StringBuffer("");
    	stringBuf.append("(");
    	int i = 0;
    	int iIDCount = topicIdList.size();
    	for (Integer topicid : topicIdList) {
    		for (int j = 0; j < 1; j ++) {
    			stringBuf.append(topicid.intValue());
    			if (i != (iIDCount-1)) {
    				stringBuf.append(",");
    			}
    		}
    		i ++;
    	}
    	stringBuf.append(")");
    	strSql = strSql + stringBuf.toString();
    	double dwNowTime3 = System.currentTimeMillis();
    	double d = dwNowTime3 - dwNowTime1;
    	// the list is refilled with the ids found locally
    	topicIdList.clear();
    	try {
    		Cursor cursor = db.rawQuery(strSql, null);
        	cursor.moveToFirst();
        	while (!cursor.isAfterLast()) {
        		topicIdList.add(cursor.getInt(0));
        		cursor.moveToNext();
        	}
        	//关闭连接
        	cursor.close();
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }
    
    // Same as getLocalTopicIdList but against complete rows of ts_word_station_data_all. SQLite
    // accepts "==" as equality.
    public void getLocalTopicWordRadioIdList(ArrayList<Integer> topicIdList) {
    	if (topicIdList.size() == 0) {
    		return;
    	}
    	double dwNowTime1 = System.currentTimeMillis();
    	String strSql = "select ws_id from ts_word_station_data_all where ws_complete == 1 and ws_id in ";
    	StringBuffer stringBuf = new StringBuffer("");
    	stringBuf.append("(");
    	int i = 0;
    	int iIDCount = topicIdList.size();
    	for (Integer topicid : topicIdList) {
    		for (int j = 0; j < 1; j ++) {
    			stringBuf.append(topicid.intValue());
    			if (i != (iIDCount-1)) {
    				stringBuf.append(",");
    			}
    		}
    		i ++;
    	}
    	stringBuf.append(")");
    	strSql = strSql + stringBuf.toString();
    	double dwNowTime3 = System.currentTimeMillis();
    	double d = dwNowTime3 - dwNowTime1;
    	// the list is refilled with the ids found locally
    	topicIdList.clear();
    	try {
    		Cursor cursor = db.rawQuery(strSql, null);
        	cursor.moveToFirst();
        	while (!cursor.isAfterLast()) {
        		topicIdList.add(cursor.getInt(0));
        		cursor.moveToNext();
        	}
        	//关闭连接
        	cursor.close();
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }
    
    // Returns null when there is no row, when ZWORDMEAN is empty, or when the query or parse
    // fails. Only the first matching row is read.
    public ArrayList<WordMeanRecord> getWordMeanRecordFromSQL(int iTopicId) {
    	double d = System.currentTimeMillis();
    	ArrayList<WordMeanRecord> wordMeanRecordList = null;
    	String strSql = "select TOPIC, UPDATEDATE, ZWORDMEAN from ZTOPICRESOURCEWORDMEAN where TOPIC = ";
    	strSql = strSql + iTopicId;
    	try {
    		Cursor cursor = db.rawQuery(strSql, null);
    		cursor.moveToFirst();
    		String strReslut = "";
    		if (!cursor.isAfterLast()) {
    			strReslut = cursor.getString(2);
    		}
    		cursor.close();
        	double d2 = System.currentTimeMillis();
        	if (!TextUtils.isEmpty(strReslut)) {
        		wordMeanRecordList = JsonParseUtil.parserWordMeanListInfoRecord(strReslut);
			}
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    	return wordMeanRecordList;
    }
    
    // Looks up each word of the sentence in ts_word_interpret and returns the found entries in
    // sentence order. Words with no dictionary row are dropped.
    public ArrayList<WordMeanRecord> getWordMeanRecordFromDictionarySQL(String strSentence) {
    	ArrayList<WordMeanRecord> wordMeanRecordList = new ArrayList<WordMeanRecord>();
    	ArrayList<WordMeanRecord> wordMeanRecordList2 = new ArrayList<WordMeanRecord>();
    	try {
    		double d = System.currentTimeMillis();
    		// lower-cased word -> word as written in the sentence
    		HashMap<String, String> wordAndWordInSentencceMap = new HashMap<String, String>();
    		ArrayList<String> strSplitWordList = new ArrayList<String>();
    		// Splitting "word," on this gives ["word"] because trailing empties are dropped.
    		// ",word" gives ["", "word"], which has two pieces.
    		Pattern p = Pattern.compile("[,.?:;!，\"“”]+");
    		String [] wordArray = strSentence.split("\\s+");
        	//遍历每个词
    		int iWordCount = wordArray.length;
    		StringBuffer stringAddSql = new StringBuffer("");
    		boolean bAddLeftKuoHao = false;
    		for (int i = 0; i < iWordCount; i ++) {
    			String text = wordArray[i];
    			if (TextUtils.isEmpty(text)) {
    				continue;
    			}
    			String textArray[] = p.split(text.trim());
    			// Tokens that split into exactly one piece use that piece. Other tokens are
    			// skipped, except that the last token is added whole, punctuation included.
    			// Because the last token is always added, the comma written after each earlier
    			// word never dangles.
    			if (textArray != null && textArray.length == 1) {
    				String strWord = textArray[0];
    				if (!TextUtils.isEmpty(strWord)) {
    					if (!bAddLeftKuoHao) {
    						bAddLeftKuoHao = true;
    						stringAddSql.append("(");
						}
    					stringAddSql.append("'");
    					// Doubling single quotes keeps a word like "don't" inside its SQL string
    					// literal.
    					String strWordInSql = strWord.toLowerCase().replace("'", "''");
    					// A word repeated in the sentence keeps the spelling of its last
    					// occurrence here.
    					wordAndWordInSentencceMap.put(strWord.toLowerCase(), text);
    					strSplitWordList.add(strWord.toLowerCase());
    					stringAddSql.append(strWordInSql);
    					stringAddSql.append("'");
    					if (i != (iWordCount-1)) {
    						stringAddSql.append(",");
    					}
    				}
    			} else {
    				if (i == (iWordCount-1)) {
    					if (!bAddLeftKuoHao) {
        					bAddLeftKuoHao = true;
        					stringAddSql.append("(");
    					}
        				stringAddSql.append("'");
        				String strWordInSql = text.toLowerCase().replace("'", "''");
        				wordAndWordInSentencceMap.put(text.toLowerCase(), text);
        				strSplitWordList.add(text.toLowerCase());
        				stringAddSql.append(strWordInSql);
        				stringAddSql.append("'");
    				}
    			}
    			if (i == (iWordCount-1)) {
    				if (bAddLeftKuoHao) {
    					stringAddSql.append(");");
    				}
    			}
    		}
    		// An all-whitespace sentence splits into no tokens. The list becomes "()", which
    		// SQLite accepts as an empty IN list that matches nothing.
    		if (iWordCount == 0) {
    			stringAddSql.append("();");
    		}
        	String strSql = "select word, accent, mean_cn from ts_word_interpret where word in ";
        	strSql += stringAddSql.toString();
        	
    		Cursor cursor = db.rawQuery(strSql, null);
    		cursor.moveToFirst();
    		while (!cursor.isAfterLast()) {
    			WordMeanRecord wordMeanRecord = new WordMeanRecord();
        		String strWord = cursor.getString(0);
        		String strAccent = cursor.getString(1);
        		String strMeanCn = cursor.getString(2);
        		if (!TextUtils.isEmpty(strWord)) {
        			wordMeanRecord.setStrWord(strWord.toLowerCase());
        			String strWordInSentence = wordAndWordInSentencceMap.get(strWord.toLowerCase());
    				if (!TextUtils.isEmpty(strWordInSentence)) {
    					wordMeanRecord.setStrWordInSentence(strWordInSentence);
					} else {
						wordMeanRecord.setStrWordInSentence(strWord.toLowerCase());
					}
    			}
        		if (!TextUtils.isEmpty(strMeanCn)) {
        			wordMeanRecord.setStrWordMean(strMeanCn);
        		}
        		if (!TextUtils.isEmpty(strAccent)) {
        			wordMeanRecord.setStrAccent(strAccent);
        		}
        		wordMeanRecordList.add(wordMeanRecord);
        		cursor.moveToNext();
    		}
    		cursor.close();
    		// order the results as the words appear in the sentence
    		for (String strSplitWord : strSplitWordList) {
        		for (WordMeanRecord wordMeanRecord : wordMeanRecordList) {
            		if (wordMeanRecord.getStrWordInSentence().equals(strSplitWord) || wordMeanRecord.getStrWord().equals(strSplitWord)) {
            			wordMeanRecordList2.add(wordMeanRecord);
            			break;
					}
            	}
        	}
        	double d2 = System.currentTimeMillis();
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    	return wordMeanRecordList2;
    }
    
    // Returns the accent of the first matching row, or "" when there is no row or the query fails.
    public String getTopicWordMeanRecordFromDictionarySQL(String strWord) {
    	double d = System.currentTimeMillis();
    	String strAccent = "";
    	String strSql = "select accent from ts_word_interpret where word in ('";
    	try {
    		// Quotes are doubled so the word stays one SQL string literal.
    		strSql += strWord.replaceAll("'", "''");
    		strSql += "');";
    		Cursor cursor = db.rawQuery(strSql, null);
    		cursor.moveToFirst();
    		if (!cursor.isAfterLast()) {
        		strAccent = cursor.getString(0);
    		}
    		cursor.close();
    		double d2 = System.currentTimeMillis();
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    	return strAccent;
    }
    
    // Returns the word's syllables, split on "·", padded with syllables of random other words
    // until there are at least six. The word's own syllables are not capped, so a word with more
    // than six returns them all.
    public ArrayList<String> getWordPhoneticFromDictionarySQL(String strWord) {
    	ArrayList<String> wordPhoneticList = new ArrayList<String>();
    	try {
			double d = System.currentTimeMillis();
			String strWordPhonetic = "";
			String strSql = String.format("select word_id, word, split_phonetic from ts_word_split_phonetic where word = '%s';",
					String.valueOf(strWord).replace("'", "''"));
			// Stays 0 when the word is not found, so the random padding then never picks id 0.
			int iCurWordId = 0;
			Cursor cursor = db.rawQuery(strSql, null);
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				iCurWordId = cursor.getInt(0);
				strWordPhonetic = cursor.getString(2);
			}
			cursor.close();
			if (!TextUtils.isEmpty(strWordPhonetic)) {
				String [] wordArray = strWordPhonetic.split("·");
				int iWordCount = wordArray.length;
				for (int i = 0; i < iWordCount; i ++) {
					String text = wordArray[i];
					if (TextUtils.isEmpty(text)) {
						continue;
					}
					wordPhoneticList.add(text);
				}
			}
			// fill up to six syllables with ones from random other words
			while (wordPhoneticList.size() < 6) {
				double randomNormalValue = Math.random();
				// Math.random() is in [0, 1), so the id falls in 0 to 19999.
				int iWordRandomId = (int) (randomNormalValue * 20000);
				while (iCurWordId == iWordRandomId) {
					randomNormalValue = Math.random();
					iWordRandomId = (int) (randomNormalValue * 20000);
				}
				strSql = String.format("select word, split_phonetic from ts_word_split_phonetic where word_id = %d;",
						iWordRandomId);
				cursor = db.rawQuery(strSql, null);
				cursor.moveToFirst();
				strWordPhonetic = "";
				// An id with no row or no phonetic adds nothing, and the loop simply draws again.
				if (!cursor.isAfterLast()) {
					strWordPhonetic = cursor.getString(1);
				}
				cursor.close();
				if (!TextUtils.isEmpty(strWordPhonetic)) {
					String [] wordArray = strWordPhonetic.split("·");
					int iWordCount = wordArray.length;
					for (int i = 0; i < iWordCount; i ++) {
						String text = wordArray[i];
						if (TextUtils.isEmpty(text)) {
							continue;
						}
						// Checked per syllable, so padding stops at exactly six even partway
						// through a random word.
						if (wordPhoneticList.size() >= 6) {
							break;
						}
						wordPhoneticList.add(text);
					}
				}
			}
			double d2 = System.currentTimeMillis();
		} catch(Exception e) {
			e.printStackTrace();
		}
    	return wordPhoneticList;
    }
}
