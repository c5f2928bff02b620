package com.veldetro.andriod.card.util;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.UpdateTopicidAndFlagRecord;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类名称：DBHelper 
 * 类描述：  数据库操作类
 * 执行耗时较长的操作，最好用Transaction进行处理，具体的示例如下：<br/>
 *        <code> sqLiteDatabase.beginTransaction();</br>
 *				try{ </br>
 *				// do something</br>
 * 				sqLiteDatabase.setTransactionSuccessful(); </br>
 *				}catch{...} </br>
 *				finally{ </br>
 *					sqLiteDatabase.endTransaction();</br>
 *				}</br>
 *		</code>
 */
@SuppressLint({"DefaultLocale","UseSparseArrays"})
public class DBHelper {
	
	// Every database call is wrapped in a catch that prints the error, so callers get null, empty
	// or zero results instead of exceptions.
	private SQLiteDatabase db;
	
	/**
	 * 根据更新标记，更新TOPIC资源表中需要更新的字段
	 * @param exampleRecord
	 * @param updateExampleRecordMap
	 */
	public void updateTopicInfo(ExampleRecord exampleRecord,HashMap<Integer, String> updateExampleRecordMap){
		double startTime = System.currentTimeMillis();
		try{
			boolean bUpdateResource = exampleRecord.isbUpdateResource();
			String where = "TOPIC= ?";
			String [] wherevalues={Integer.toString(exampleRecord.getExampleID())};
			 
			String strCurUpdateLabel = exampleRecord.getStrUpdateFlag();
			String strPreUpdateLabel = "";
			if(updateExampleRecordMap != null){
				strPreUpdateLabel = updateExampleRecordMap.get(exampleRecord.getExampleID());
				// A missing or empty previous label becomes an empty string, so JudgeIsNeedUpdate
				// never receives null. A null map also leaves it empty.
				if(strPreUpdateLabel == null || TextUtils.isEmpty(strPreUpdateLabel)){
					strPreUpdateLabel = "";
				}
			}
			ContentValues cv = new ContentValues();
			// Each column is guarded by its own index into the update labels. Changing an index
			// changes which flag controls that column.
			if(ConstantsUtil.JudgeIsNeedUpdate(strPreUpdateLabel, strCurUpdateLabel, 0)){
				cv.put("ZWORD", exampleRecord.getStrWord());
			}
			// When bUpdateResource is true, the sentence, word video, sentence video and image
			// path columns are never written, even if their flag changed. Word, thumbnail,
			// phonetic, meaning and variants still follow the flags alone.
			if(ConstantsUtil.JudgeIsNeedUpdate(strPreUpdateLabel, strCurUpdateLabel, 7) && !bUpdateResource){
				cv.put("ZSENTENCE", exampleRecord.getStrSentence());
			}
			if(ConstantsUtil.JudgeIsNeedUpdate(strPreUpdateLabel, strCurUpdateLabel, 9)&& !bUpdateResource){
				cv.put("ZWORDVIDEO", exampleRecord.getStrWordVideo());
			}
			if(ConstantsUtil.JudgeIsNeedUpdate(strPreUpdateLabel, strCurUpdateLabel, 10)&& !bUpdateResource){
				cv.put("ZSENTENCEVIDEO", exampleRecord.getStrSentenceVideo());
			}
			if(ConstantsUtil.JudgeIsNeedUpdate(strPreUpdateLabel, strCurUpdateLabel, 2) && !bUpdateResource){
				cv.put("ZIMAGEPATH", exampleRecord.getStrImagePath());
			}
			if(ConstantsUtil.JudgeIsNeedUpdate(strPreUpdateLabel, strCurUpdateLabel, 8)){
				cv.put("ZTHUMBIMAGEPATH", exampleRecord.getStrThumbImagePath());
			}
			if(ConstantsUtil.JudgeIsNeedUpdate(strPreUpdateLabel, strCurUpdateLabel, 3)){
				cv.put("ZPHONETIC", exampleRecord.getStrPhonetic());
			}
			if(ConstantsUtil.JudgeIsNeedUpdate(strPreUpdateLabel, strCurUpdateLabel, 4)){
				cv.put("ZWORDMEAN", exampleRecord.getStrWordMean());
			}
		    if(ConstantsUtil.JudgeIsNeedUpdate(strPreUpdateLabel, strCurUpdateLabel, 1)){
		    	cv.put("ZWORDVARIANTS", exampleRecord.getWord_variants());
		    }
			// Attribute options and update time are written on every call, whatever the flags say,
			// so a call with no changed flag still touches the row.
			cv.put("ZATTROPTIONS", exampleRecord.getStrAttrOptions());
			cv.put("UPDATEDATE", exampleRecord.getLgUpdateTime());
			// Only an existing row with this TOPIC is changed. If there is no such row, nothing is
			// inserted.
			db.update("ZTOPICRESOURCE", cv, where, wherevalues);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
		/**
		 * 同时添加多条记录
		 * @param exampleRecordList
		 * @param updateExampleRecordMap
		 */
		public synchronized void addTopicInfoList(ArrayList<ExampleRecord> exampleRecordList,HashMap<Integer, String> updateExampleRecordMap){
			// A null or empty list returns before any transaction is opened.
			if(exampleRecordList == null || exampleRecordList.size() == 0){
				return;
			}
			try{
				double startTime = System.currentTimeMillis();
				// All inserts of this call share one transaction. If any record throws,
				// endTransaction runs without setTransactionSuccessful and every insert from this
				// batch is rolled back.
				db.beginTransaction();
				int iCardCount = exampleRecordList.size();
				for(int i = 0 ;i < iCardCount; i++){
					ExampleRecord exampleRecord = exampleRecordList.get(i);
					addTopicInfo(exampleRecord, updateExampleRecordMap);
				}				
				db.setTransactionSuccessful();
				db.endTransaction();
			}catch(Exception e){
				e.printStackTrace();
				try {
					db.endTransaction();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
	}
		/**
		 * 同时添加多条记录的附加信息
		 * @param exampleRecordList
		 * @param updateExampleRecordMap
		 */
		public synchronized void addTopicExtraInfoList(ArrayList<ExampleRecord> exampleRecordList,HashMap<Integer, String> updateExampleRecordMap){
			// A null or empty list returns before any transaction is opened.
			if(exampleRecordList == null || exampleRecordList.size() == 0){
				return;
			}
			try{
				double startTime = System.currentTimeMillis();
				// One transaction covers the extra info of every record, so a failure rolls back
				// the whole batch.
				db.beginTransaction();
				int iCardCount = exampleRecordList.size();
				for(int i = 0 ;i < iCardCount; i++){
					ExampleRecord exampleRecord = exampleRecordList.get(i);
					boolean bUpdateResource = exampleRecord.isbUpdateResource();
					boolean bDeformationImageFileExist = exampleRecord.isBbDeformationImageFileExist();
					addWordExtraInfo(exampleRecord.getExampleID(), exampleRecord.getStrMeanEn(), exampleRecord.getStrExampleKeyword(), exampleRecord.getStrUpdateFlag(),updateExampleRecordMap, 
							exampleRecord.getStrWordEtyma(), exampleRecord.getStrDeformationImg(), exampleRecord.getDeformation_desc(), exampleRecord.getStrSentenceTrans(),bUpdateResource,
							bDeformationImageFileExist,exampleRecord.getStrExampleKeywordWordVariants());
				}				
				db.setTransactionSuccessful();
				db.endTransaction();
			}catch(Exception e){
				e.printStackTrace();
				try {
					db.endTransaction();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
	}
		
		/**
		 * 添加单条记录的附加信息
		 * @param exampleRecord
		 * @param updateExampleRecordMap
		 */
		public synchronized void addTopicExtraInfo(ExampleRecord exampleRecord,HashMap<Integer, String> updateExampleRecordMap){
			if(exampleRecord == null){
				return;
			}
			try{
				double startTime = System.currentTimeMillis();
				boolean bUpdateResource = exampleRecord.isbUpdateResource();
				boolean bDeformationImageFileExist = exampleRecord.isBbDeformationImageFileExist();
				addWordExtraInfo(exampleRecord.getExampleID(), exampleRecord.getStrMeanEn(), exampleRecord.getStrExampleKeyword(), exampleRecord.getStrUpdateFlag(),updateExampleRecordMap, 
						exampleRecord.getStrWordEtyma(), exampleRecord.getStrDeformationImg(), exampleRecord.getDeformation_desc(), exampleRecord.getStrSentenceTrans(),bUpdateResource,
						bDeformationImageFileExist,exampleRecord.getStrExampleKeywordWordVariants());
			}catch(Exception e){
				e.printStackTrace();
				try {
					db.endTransaction();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
	}
		
	// Returns null when no row has this TOPIC or the query fails.
	public  ExampleRecord getExampleRecordFromSQL(int iTopicId)
		{
			ExampleRecord exampleRecord = null;
			String strSql = "select TOPIC, ZWORD, ZSENTENCE, ZWORDVIDEO, ZSENTENCEVIDEO, ZIMAGEPATH, ZTHUMBIMAGEPATH,ZPHONETIC, ZWORDMEAN, ZWORDVARIANTS, ZATTROPTIONS, UPDATEDATE  from ZTOPICRESOURCE where TOPIC = ";
			strSql += iTopicId;
			try{
				Cursor cursor = db.rawQuery(strSql, null);
			cursor.moveToFirst();
			// TOPIC is looked up by value, so at most the first matching row is read.
			if (!cursor.isAfterLast()) {
					exampleRecord = new ExampleRecord();
					exampleRecord.setExampleID(cursor.getInt(0));
					exampleRecord.setStrWord(cursor.getString(1));
					exampleRecord.setStrSentence(cursor.getString(2));
					exampleRecord.setStrWordVideo(cursor.getString(3));
					exampleRecord.setStrSentenceVideo(cursor.getString(4));
					exampleRecord.setStrImagePath(cursor.getString(5));
					exampleRecord.setStrThumbImagePath(cursor.getString(6));
					exampleRecord.setStrPhonetic(cursor.getString(7));
					exampleRecord.setStrWordMean(cursor.getString(8));
					exampleRecord.setWord_variants(cursor.getString(9));
					exampleRecord.setStrAttrOptions(cursor.getString(10));
					exampleRecord.setLgUpdateTime(cursor.getLong(11));
					// Called after all fields are set, because it works from the loaded record.
					exampleRecord.refreshWordEtyma();
					cursor.moveToNext();
				}
				cursor.close();
			}catch(Exception e){
				e.printStackTrace();
			}
			return exampleRecord;
		}
		
		/**
		 * 根据topicid获取图片路径信息
		 * @param iTopicId
		 * @return
		 */
		public  String getExampleRecordImagePathFromSQL(int iTopicId)
		{
			String strImagePath ="";
			String strSql = "select  ZIMAGEPATH from ZTOPICRESOURCE where TOPIC = ";
			strSql += iTopicId;
			try{
				Cursor cursor = db.rawQuery(strSql, null);
				cursor.moveToFirst();
				if (!cursor.isAfterLast()) {
						cursor.moveToNext();
				}
				cursor.close();
			}catch(Exception e){
				e.printStackTrace();
			}
			return strImagePath;
		}
	
	/**
	 * 在背单词的单词列表界面，直接获取句子等信息
	 * @param iTopicId
	 * @return
	 */
	public  ExampleRecord getExampleRecordFromSQLForWordList(int iTopicId)
	{
		// Reads from ts_topic_data_all instead of ZTOPICRESOURCE, and returns null when the id is
		// absent.
		ExampleRecord exampleRecord = null;
		String strSql = "select topic_id,topic_word,topic_word_interpret,topic_example,topic_example_interpret,topic_image,topic_thumbnail,topic_example_audio_url,topic_word_transfrom,topic_accent,topic_attr_options,topic_word_audio_url,topic_updatetime,topic_complete from ts_topic_data_all where topic_id = ";
		strSql += iTopicId;
		try{
			Cursor cursor = db.rawQuery(strSql, null);
		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
				exampleRecord = new ExampleRecord();
				// Cursor indexes follow the select list, not the setter order. For example, index
				// 11 (topic_word_audio_url) feeds the word video and index 2 feeds the word
				// meaning.
				exampleRecord.setExampleID(cursor.getInt(0));
				exampleRecord.setStrWord(cursor.getString(1));
				exampleRecord.setStrSentence(cursor.getString(3));
				exampleRecord.setStrSentenceTrans(cursor.getString(4));
				exampleRecord.setStrWordVideo(cursor.getString(11));
				exampleRecord.setStrSentenceVideo(cursor.getString(7));
				exampleRecord.setStrImagePath(cursor.getString(5));
				exampleRecord.setStrThumbImagePath(cursor.getString(6));
				exampleRecord.setStrPhonetic(cursor.getString(9));
				exampleRecord.setStrWordMean(cursor.getString(2));
				exampleRecord.setWord_variants(cursor.getString(8));
				exampleRecord.setStrAttrOptions(cursor.getString(10));
				exampleRecord.setLgUpdateTime(cursor.getLong(12));
				exampleRecord.refreshWordEtyma();
				cursor.moveToNext();
			}
			cursor.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		return exampleRecord;
	}
	
	/**
	 * 获取词频学习音频暂存表中的最大id
	 * @return
	 */
	public int getWordRadioHalfTimeMaxId()
	{
		int iMaxId =0;
		String strSql = "select MAX(ws_id) from ts_word_radio_half_time";
		try{
			Cursor cursor = db.rawQuery(strSql, null);
			cursor.moveToFirst();
			// MAX over an empty table still returns one row holding NULL, which is read as 0.
			if (!cursor.isAfterLast()) {
					iMaxId =  cursor.getInt(0);
					cursor.moveToNext();
			}
			cursor.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		return iMaxId;
	}
	
	/**
	 * 获取词频学习音频暂存表中的最新更新时间
	 * @return
	 */
	public long getWordRadioHalfTimeUpdateTime()
	{
		int iUpdateTime =0;
		String strSql = "select MAX(ws_update_time) from ts_word_radio_half_time";
		try{
			Cursor cursor = db.rawQuery(strSql, null);
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
					iUpdateTime =  cursor.getInt(0);
					cursor.moveToNext();
			}
			cursor.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		return iUpdateTime;
	}
	
	/**
	 * 清空全部的词频听力半分钟表
	 */
	public void clearWordRadioHalfTimeTable()
	{
		double startTime = System.currentTimeMillis();
		try {
			String strSql = "delete FROM ts_word_radio_half_time";
			// Removes rows for all books, not just one.
			db.execSQL(strSql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 将音频路径写入词频学习音频的暂存表，id从iMaxId开始递增
	 */
	public void addWordRadioHalfTimeListToSql(ArrayList<String> strList,int iMaxId,long lgUpdateTime, int iBookId)
	{
		String sql = "insert into ts_word_radio_half_time (ws_id,ws_bookid,ws_complete,ws_audio,ws_update_time) values(?,?,?,?,?)";  
		SQLiteStatement stmt = null;
		try {
				// Each path gets the next id, starting at iMaxId. For example, iMaxId 5 with three
				// paths gives ids 5, 6 and 7, all with ws_complete 0. There is no transaction
				// here, so the rows inserted before a failure stay.
				for(String strPath: strList){
				stmt = db.compileStatement(sql);
				stmt.bindLong(1, iMaxId);
				stmt.bindLong(2, iBookId);
				stmt.bindLong(3, 0);
				stmt.bindString(4, strPath);
				stmt.bindLong(5,lgUpdateTime);
				stmt.executeInsert();
				stmt.close();
				iMaxId++;
				}
		} catch (Exception e) {
			e.printStackTrace();
			if(stmt != null){
				try {
					stmt.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
	}
	
		public ArrayList<String> getWordRadioHalfTimePathList(int iBookId )
		{
			// Only paths not yet played (ws_complete 0) for this book are returned.
			ArrayList<String> strWoordHalfTimePathList = new ArrayList<String>();
			String strSql = "";
			strSql = String.format("select ws_audio from ts_word_radio_half_time where ws_bookid = %d and ws_complete = 0",iBookId);
			try{
				Cursor cursor = db.rawQuery(strSql, null);
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					strWoordHalfTimePathList.add(cursor.getString(0));
					cursor.moveToNext();
				}
				cursor.close();
			}catch(Exception e){
				e.printStackTrace();
			}
			// When every path for the book is complete, all its rows are reset to 0. This call
			// still returns an empty list, and the next call returns the whole set again, so
			// playback cycles.
			if(strWoordHalfTimePathList.size() == 0){
				//如果已经全部完成，那么设置为0
				strSql = String.format("update ts_word_radio_half_time set ws_complete = 0 where ws_bookid = %d",iBookId);
				try{
					db.execSQL(strSql);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			return strWoordHalfTimePathList;
		}
		
		
		/**
		 * 将已完成的音频状态设置为完成
		 * @param strPath
		 */
		public void updateWordRadioHalfTimeIsRadInfo(String strPath){
			double startTime = System.currentTimeMillis();
			try {
				// Matches by path alone, so the same path is marked complete for every book.
				String strSql = "update ts_word_radio_half_time set ws_complete = 1 where ws_audio = ?";
				db.execSQL(strSql, new Object[]{strPath});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/*
		 * 在每次解析完记忆电台后，重新下载前，将状态设置为未下载，
		 * 也就是大概是每次第一次进入记忆电台需要设置下载状态为0
		 * 
		 * @param iBookId
		 */
		public void updateWordRadioHalfTimeIsToNotUse(int iBookId){
			
			double startTime = System.currentTimeMillis();
			try {
				// Resets every row of this book to unplayed, whatever its current state.
				String strSql = String.format("update ts_word_radio_half_time set ws_complete = 0 where ws_bookid = %d",iBookId);
				db.execSQL(strSql);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
	/****************************************
	 * 与词站相关的操作
	 ****************************************/
		
	public  ExampleRecord getWordRadioExampleRecordFromSQL(int iTopicId)
	{
		// Returns null when no ts_word_station_data_all row has this ws_id.
		ExampleRecord exampleRecord = null;
		String strSql = "select ws_id,ws_word,ws_word_type,ws_word_cn,ws_sentence,ws_desc,ws_audio,ws_audio_high,ws_complete,ws_update_time from  ts_word_station_data_all where ws_id = ";
		strSql += iTopicId;
		try{
			Cursor sqliteCursor = db.rawQuery(strSql, null);
		sqliteCursor.moveToFirst();
		if (!sqliteCursor.isAfterLast()) {
				exampleRecord = new ExampleRecord();
				exampleRecord.setExampleID(sqliteCursor.getInt(0));
				exampleRecord.setStrWord(sqliteCursor.getString(1));
				exampleRecord.setStrWordType(sqliteCursor.getString(2));
				exampleRecord.setStrWordMean(sqliteCursor.getString(3));
				exampleRecord.setStrSentence(sqliteCursor.getString(4));
				exampleRecord.setStrWordDesc(sqliteCursor.getString(5));
				// ws_audio_high (index 7) becomes the sentence video, and ws_audio (index 6)
				// becomes the second sentence video.
				exampleRecord.setStrSentenceVideo(sqliteCursor.getString(7));
				exampleRecord.setStrSentence2Video(sqliteCursor.getString(6));
				// Only a positive ws_complete marks the download finished. Otherwise the record
				// keeps its default.
				int iDownloadFinish = sqliteCursor.getInt(8);
				if(iDownloadFinish > 0){
					exampleRecord.setbDownloadFinish(true);
				}
				int iLgUpdateTime = sqliteCursor.getInt(9);
				// An update time of 0 is stored as 100 rather than 0.
				if(iLgUpdateTime == 0){
					exampleRecord.setLgUpdateTime(100);
				}else{
					exampleRecord.setLgUpdateTime(iLgUpdateTime);
				}
				sqliteCursor.moveToNext();
			}
			sqliteCursor.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		return exampleRecord;
	}
	
	@SuppressLint("UseSparseArrays")
	public void getNeedDownloadTopicIdList(ArrayList<UpdateTopicidAndFlagRecord> allUpdateWordIdsList,ArrayList<Integer> topicIdList){
		if(allUpdateWordIdsList.size() == 0){
			return;
		}
		double dwNowTime1 = System.currentTimeMillis();
		String strSql = "select TOPIC from ZTOPICRESOURCE where TOPIC in ";
		// Builds an IN list from every topic id. For example, ids 4, 7 and 9 give "(4,7,9)". The
		// inner loop runs exactly once per record.
		StringBuffer stringBuf = new StringBuffer("(");
		int iIDCount = allUpdateWordIdsList.size();
		int i = 0;
		for(UpdateTopicidAndFlagRecord record : allUpdateWordIdsList)
		{
			for(int j = 0; j < 1 ; j ++)
			{
				stringBuf.append(record.getTopic_id());
				if(i != iIDCount - 1){
					stringBuf.append(",");
				}
			}	
			i++;
		}
		stringBuf.append(")");
		strSql += stringBuf.toString();
		double startTime = System.currentTimeMillis() - dwNowTime1;
        HashMap<Integer,Integer> topicSqlIdHashMap = new HashMap<Integer, Integer>();
		try{
			Cursor cursor = db.rawQuery(strSql, null);
			int iTopicId = -1;
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				iTopicId = cursor.getInt(0);
				topicSqlIdHashMap.put(iTopicId, iTopicId);
				cursor.moveToNext();
			}
			cursor.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
		// 本地表中不存在的topic需要下载
		ArrayList<Integer> topicNeedDownloadIdList = new ArrayList<Integer>();
		for(UpdateTopicidAndFlagRecord record : allUpdateWordIdsList)
		{
			if(!topicSqlIdHashMap.containsKey(record.getTopic_id())){
				topicNeedDownloadIdList.add(record.getTopic_id());
			}
		}
		// The caller's list is replaced, not appended to.
		topicIdList.clear();
		topicIdList.addAll(topicNeedDownloadIdList);
		topicNeedDownloadIdList.clear();
	}
	
	
	/**
	 * 获取指定topic的图片路径，路径为空的不加入
	 * @param allUpdateWordIdsList
	 */
	public HashMap<Integer,String> getAllTopicIdImagePathList(ArrayList<UpdateTopicidAndFlagRecord> allUpdateWordIdsList){
		HashMap<Integer,String> topicIdImagePathAndTopicIdHashMap = new HashMap<Integer, String>();
		if(allUpdateWordIdsList.size() == 0){
			return topicIdImagePathAndTopicIdHashMap;
		}
		double dwNowTime1 = System.currentTimeMillis();
		String strSql = "select TOPIC, ZIMAGEPATH from ZTOPICRESOURCE where TOPIC in ";
		// Builds the same comma-separated IN list of topic ids as getNeedDownloadTopicIdList.
		StringBuffer stringBuf = new StringBuffer("(");
		int i = 0;
		int iIDCount = allUpdateWordIdsList.size();
		for(UpdateTopicidAndFlagRecord record : allUpdateWordIdsList)
		{
			for(int j = 0; j < 1 ; j ++)
			{
				stringBuf.append(record.getTopic_id());
				if(i != iIDCount - 1){
					stringBuf.append(",");
				}
			}	
			i++;
		}
		stringBuf.append(")");
		strSql += stringBuf.toString();
		double startTime = System.currentTimeMillis();
	try{
		double costTime = startTime - dwNowTime1;
		Cursor cursor = db.rawQuery(strSql, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
				int iTopicId = cursor.getInt(0);
				String strPath =  cursor.getString(1);
				// Rows with a null or empty image path are left out, so a missing key means either
				// no row or no path.
				if(!TextUtils.isEmpty(strPath)){
					topicIdImagePathAndTopicIdHashMap.put(iTopicId,strPath);
				}
				cursor.moveToNext();
			}
			cursor.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return topicIdImagePathAndTopicIdHashMap;
	}
}
