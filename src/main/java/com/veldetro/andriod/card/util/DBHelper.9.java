package com.veldetro.andriod.card.util;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import com.veldetro.andriod.card.data.AdOrWisdomRecord;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.NoticeInfoRecord;
import com.veldetro.andriod.card.data.TopicJsonInBookPack;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Methods here catch and print exceptions rather than throw them, so callers do not see database
 * failures.
 */
@SuppressLint({"DefaultLocale", "UseSparseArrays"})
public class DBHelper {
	
	private SQLiteDatabase db;

	public void addShortPhraseTopicInfo(ExampleRecord exampleRecord){
		double currentTime = System.currentTimeMillis();
		
		String sql = "insert into ZSHORTPHRASETOPICRESOURCE (TOPIC, ZWORD, ZSENTENCE, ZWORDVIDEO, ZSENTENCEVIDEO, ZIMAGEPATH,"
				+ "ZWORDMEAN, ZWORDVARIANTS, ZSIMILAR_HIGHLIGHT,ZSENTENCE2,ZSENTENCE_TRANS,ZSENTENCE_TRANS2,"
				+ "ZSENTENCEVIDEO2,ZEXPLAINCIDEO,ZEXPLAIN,ZSENTENCEWORDHIGHLIGHT,ZSENTENCEWORDHIGHLIGHT2,ZEXAMINFO)"
				+ " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		SQLiteStatement stmt = null;
		try {
			stmt = db.compileStatement(sql);
			stmt.bindLong(1, exampleRecord.getExampleID());
			stmt.bindString(2, exampleRecord.getStrWord());
			stmt.bindString(3, exampleRecord.getStrSentence());
			stmt.bindString(4, exampleRecord.getStrWordVideo());
			stmt.bindString(5, exampleRecord.getStrSentenceVideo());
			stmt.bindString(6, exampleRecord.getStrImagePath());
			stmt.bindString(7, exampleRecord.getStrWordMean());
			stmt.bindString(8, exampleRecord.getWord_variants());
			stmt.bindString(9, exampleRecord.getStrSimilarLight());
			stmt.bindString(10, exampleRecord.getStrSentence2());
			stmt.bindString(11, exampleRecord.getStrSentenceTrans());
			stmt.bindString(12, exampleRecord.getStrSentence2Trans());
			stmt.bindString(13, exampleRecord.getStrSentence2Video());
			stmt.bindString(14, exampleRecord.getStrExplainAudio());
			stmt.bindString(15, exampleRecord.getStrExplain());
			stmt.bindString(16, exampleRecord.getStrSentence_word_highlight());
			stmt.bindString(17, exampleRecord.getStrSentence2_word_highlight());
			stmt.bindString(18, exampleRecord.getStrExam_info());
			stmt.executeInsert();
			stmt.close();		
		} catch (Exception e) {
			e.printStackTrace();
			if (stmt != null) {
				try {
					stmt.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}				
			}
			// If the insert throws for any reason, including a null field that bindString rejects,
			// the record is written as an update keyed on TOPIC instead. That update leaves
			// ZSENTENCEWORDHIGHLIGHT, ZSENTENCEWORDHIGHLIGHT2 and ZEXAMINFO as they were.
			updateShortPhraseTopicInfo(exampleRecord);
		}
	}

	// 单词电台课题插入表，插入失败且已下载完成时改为更新
	public void addWordRadioTopicInfo(ExampleRecord exampleRecord){
		double currentTime = System.currentTimeMillis();
		
		String sql = "insert into ts_word_station_data_all (ws_id,ws_complete,ws_word,ws_word_type,ws_word_cn,"
				+ "ws_sentence,ws_desc,ws_audio,ws_audio_high,ws_read,ws_update_time) values(?,?,?,?,?,?,?,?,?,?,?)";
		SQLiteStatement stmt = null;
		try {
			stmt = db.compileStatement(sql);
			stmt.bindLong(1, exampleRecord.getExampleID());
			if(exampleRecord.isbDownloadFinish()){
				stmt.bindLong(2, 1);
			}
			else{
				stmt.bindLong(2, 0);
			}			
			stmt.bindString(3, exampleRecord.getStrWord());
			stmt.bindString(4, exampleRecord.getStrWordType());
			stmt.bindString(5, exampleRecord.getStrWordMean());
			stmt.bindString(6, exampleRecord.getStrSentence());
			stmt.bindString(7, exampleRecord.getStrWordDesc());
			stmt.bindString(8, exampleRecord.getStrSentence2Video());
			stmt.bindString(9, exampleRecord.getStrSentenceVideo());
			// ws_read starts at 0 on insert. The update path never writes it, so an existing read
			// flag survives a re-download.
			stmt.bindLong(10, 0);
			// An update time of 0 or 100 is stored as 0 here. The update path instead leaves the
			// stored time alone for those values.
			if(exampleRecord.getLgUpdateTime() != 0 && exampleRecord.getLgUpdateTime() != 100){
				stmt.bindLong(11, exampleRecord.getLgUpdateTime());
			}
			else{
				stmt.bindLong(11, 0);
			}
			
			stmt.executeInsert();
			stmt.close();		
		} catch (Exception e) {
			e.printStackTrace();
			if (stmt != null) {
				try {
					stmt.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}				
			}
			// When the insert fails, only a finished download overwrites the row. An unfinished
			// record leaves the existing row unchanged.
			if(exampleRecord.isbDownloadFinish()){
				updateWordRadioTopicInfo(exampleRecord, true);
			}
		}
	}
	
	public void updateWordRadioTopicInfo(ExampleRecord exampleRecord, boolean bDownloadFinish){
		long currentTime = System.currentTimeMillis();
		
		try{
			double dCurrentTime = currentTime;
            String where = "ws_id= ?";//条件
            String[] wherevalues = {Integer.toString(exampleRecord.getExampleID())}; //条件值
            ContentValues cv = new ContentValues();
            // ws_complete is 1 for a finished download and 0 otherwise, matching the insert path.
            if(bDownloadFinish){
            	cv.put("ws_complete", 1);
            }
            else{
            	cv.put("ws_complete", 0);
            }
            cv.put("ws_word", exampleRecord.getStrWord());
            cv.put("ws_word_type", exampleRecord.getStrWordType());
            cv.put("ws_word_cn", exampleRecord.getStrWordMean());
            cv.put("ws_sentence", exampleRecord.getStrSentence());
            cv.put("ws_desc", exampleRecord.getStrWordDesc());
            cv.put("ws_audio", exampleRecord.getStrSentence2Video());
            cv.put("ws_audio_high", exampleRecord.getStrSentenceVideo());
            // An update time of 0 or 100 keeps the stored time.
            if(exampleRecord.getLgUpdateTime() != 0 && exampleRecord.getLgUpdateTime() != 100){
    			cv.put("ws_update_time", exampleRecord.getLgUpdateTime());
    		}
            db.update("ts_word_station_data_all", cv, where, wherevalues);	
		}
		catch (Exception e) {
			e.printStackTrace();
		}			
	}
	
	public void updateShortPhraseTopicInfo(ExampleRecord exampleRecord){
		double currentTime = System.currentTimeMillis();
		
		try{
            String where = "TOPIC= ?";//条件
            String[] wherevalues = {Integer.toString(exampleRecord.getExampleID())}; //条件值
            ContentValues cv = new ContentValues();
            cv.put("ZWORD", exampleRecord.getStrWord());
            cv.put("ZSENTENCE", exampleRecord.getStrSentence());
            cv.put("ZWORDVIDEO", exampleRecord.getStrWordVideo());
            cv.put("ZSENTENCEVIDEO", exampleRecord.getStrSentenceVideo());
            cv.put("ZIMAGEPATH", exampleRecord.getStrImagePath());
            cv.put("ZWORDMEAN", exampleRecord.getStrWordMean());
            cv.put("ZWORDVARIANTS", exampleRecord.getWord_variants());
            cv.put("ZSIMILAR_HIGHLIGHT", exampleRecord.getStrSimilarLight());
            cv.put("ZSENTENCE2", exampleRecord.getStrSentence2());
            cv.put("ZSENTENCE_TRANS", exampleRecord.getStrSentenceTrans());
            cv.put("ZSENTENCE_TRANS2", exampleRecord.getStrSentence2Trans());
            cv.put("ZSENTENCEVIDEO2", exampleRecord.getStrSentence2Video());
            cv.put("ZEXPLAINCIDEO", exampleRecord.getStrExplainAudio());
            cv.put("ZEXPLAIN", exampleRecord.getStrExplain());
            db.update("ZSHORTPHRASETOPICRESOURCE", cv, where, wherevalues);	
		}
		catch (Exception e) {
			e.printStackTrace();
		}			
	}
	
	// synchronized so two batch writes through this helper do not run their transactions at the
	// same time.
	public synchronized void addShortPhraseTopicInfoList(ArrayList<ExampleRecord> exampleRecordList){
		
		if(exampleRecordList == null || exampleRecordList.size() == 0){
			return;
		}
		
		try{
			double currentTime = System.currentTimeMillis();
			// Each add call catches its own failures, so one bad record never aborts the batch.
			// The transaction commits whatever inserts or updates succeeded.
			db.beginTransaction();
			ExampleRecord exampleRecord = null;
			int iCardCount = exampleRecordList.size();
			for(int iIndex = 0; iIndex < iCardCount; ++iIndex){
				exampleRecord = (ExampleRecord) exampleRecordList.get(iIndex);
				addShortPhraseTopicInfo(exampleRecord);
			}
			db.setTransactionSuccessful();	
			db.endTransaction();			
		} catch (Exception e) {
			// endTransaction without setTransactionSuccessful rolls back every write made in this
			// batch.
			e.printStackTrace();
			try {
				db.endTransaction();
			} catch (Exception e2) {
				e2.printStackTrace();
			}			
		}
	}
	
	public synchronized void addWordRadioTopicInfoList(ArrayList<ExampleRecord> exampleRecordList){
		
		if(exampleRecordList == null || exampleRecordList.size() == 0){
			return;
		}
		
		try{
			double currentTime = System.currentTimeMillis();
			db.beginTransaction();
			ExampleRecord exampleRecord = null;
			int iCardCount = exampleRecordList.size();
			for(int iIndex = 0; iIndex < iCardCount; ++iIndex){
				exampleRecord = (ExampleRecord) exampleRecordList.get(iIndex);
				addWordRadioTopicInfo(exampleRecord);
			}
			db.setTransactionSuccessful();	
			db.endTransaction();			
		} catch (Exception e) {
			e.printStackTrace();
			try {
				db.endTransaction();
			} catch (Exception e2) {
				e2.printStackTrace();
			}			
		}
	}
    


    /**********************************支付宝********************************************/
	
    public void addAlipayTradeNoTable(){
    	String strSql = "CREATE TABLE ZALIPAYTRADENO (ZTRADENO VARCHAR)";
		try {
			db.execSQL(strSql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Each statement has its own try, so a failing CREATE TABLE, for example when the table
		// already exists, does not stop the index from being created.
		strSql = "CREATE UNIQUE INDEX trade_no ON ZALIPAYTRADENO (ZTRADENO)";
		try {
			db.execSQL(strSql);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    // With the unique index in place, a trade number already stored makes the insert throw. That
    // error is printed and swallowed, so adding a duplicate leaves a single row.
    public void addAlipayTradeNoToSql(String strTradeNo){
    	double currentTime = System.currentTimeMillis();
		
		String sql = "insert into ZALIPAYTRADENO (ZTRADENO) values(?)";
		SQLiteStatement stmt = null;
		try {
			stmt = db.compileStatement(sql);
			stmt.bindString(1, strTradeNo);
			stmt.executeInsert();
			stmt.close();			
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if(stmt != null){
					stmt.close();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}	
		}
    }
    
    public void clearAlipayTradeNpRecordFromSQL(String strTradeNo){
    	try{
            String where = "ZTRADENO= ?";//条件
            String[] wherevalues = {strTradeNo}; //条件值
            db.delete("ZALIPAYTRADENO", where, wherevalues);	
		}
		catch (Exception e) {
			e.printStackTrace();
		}			
    }
    
    // Returns only the first row the query yields, without ORDER BY, or "" when the table is empty
    // or the query fails.
    public String getAlipayTradeNpRecordFromSQL(){

		String strSql = "select ZTRADENO from ZALIPAYTRADENO";
		String strTradeNo = "";
		try {
			Cursor mCursor2 = db.rawQuery(strSql, null);			
			mCursor2.moveToFirst();
			while(!mCursor2.isAfterLast()){
				strTradeNo = mCursor2.getString(0);						
				break;
			}
			mCursor2.close();
	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strTradeNo;
    }
    /****************************************************************************/
    

    /**********************************开机广告及智慧天天练********************************************/  
    
    public void addJumpAdOrWisdomInfo(String strLoadingid, int iType, int iClickCount, int iDisplayCount, int HideDisplay){
    	// Inserts a new counter row, or if the insert fails, overwrites the three counters of the
    	// row with this LOADING_ID. LOADINGTYPE is not changed by that fallback.
    	double currentTime = System.currentTimeMillis();
		
		String sql = "insert into ZUSERSELECTLOADINGAD (LOADING_ID , LOADINGTYPE ,CLICKCOUNT , DISPLAYCOUNT , HIDEDISPLAY ) values(?,?,?,?,?)";
		SQLiteStatement stmt = null;
		try {
			stmt = db.compileStatement(sql);
			stmt.bindString(1, strLoadingid);
			stmt.bindLong(2, iType);
			stmt.bindLong(3, iClickCount);
			stmt.bindLong(4, iDisplayCount);
			stmt.bindLong(5, HideDisplay);
			
			stmt.executeInsert();
			stmt.close();		
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if(stmt != null){
					stmt.close();
				}
				
	            String where = "LOADING_ID= ?";//条件
	            String[] wherevalues = {strLoadingid}; //条件值
	            ContentValues cv = new ContentValues();
	
	            cv.put("CLICKCOUNT", iClickCount);
	            cv.put("DISPLAYCOUNT", iDisplayCount);
	            cv.put("HIDEDISPLAY", HideDisplay);
	            db.update("ZUSERSELECTLOADINGAD", cv, where, wherevalues);	
	            
			} catch (Exception e2) {
				e2.printStackTrace();
			}				
		}    	
    }
    
    // Marks which of the given records should be skipped, using stored counters for rows of
    // LOADINGTYPE 2. Each stored id updates at most the first record with the same id. Rows with
    // an empty id are ignored.
    public void judgeNeedJumpLoadingID(ArrayList<AdOrWisdomRecord> adOrWisdomRecordList){
    	String strSql = String.format("select LOADING_ID,CLICKCOUNT , DISPLAYCOUNT , HIDEDISPLAY  from ZUSERSELECTLOADINGAD where LOADINGTYPE = %d", 2);
		try {
			Cursor mCursor2 = db.rawQuery(strSql, null);
			AdOrWisdomRecord AdOrWisdomRecord = null;
			mCursor2.moveToFirst();
			while(!mCursor2.isAfterLast()){
				String strLoadingId = mCursor2.getString(0);
				int iClickCount = mCursor2.getInt(1);
				int iDisplayCount = mCursor2.getInt(2);
				int iHideDisplay = mCursor2.getInt(3);
				
				if(!TextUtils.isEmpty(strLoadingId)){					
					Iterator<AdOrWisdomRecord> iterator = adOrWisdomRecordList.iterator();
					while(iterator.hasNext()){
						AdOrWisdomRecord AdOrWisdomRecord1 = iterator.next();
						if(AdOrWisdomRecord1.getStrLoadingId().equals(strLoadingId)){
							AdOrWisdomRecord = AdOrWisdomRecord1;
							// Records whose hide threshold is 0 or less are never changed.
							// Otherwise a stored hide flag of 1, or a stored count reaching the
							// record's limit, hides the record. For example, limits of 5 clicks
							// and 10 displays against stored counts of 2 and 4 keep it shown, and
							// the record's counts become 2 and 4.
							if(AdOrWisdomRecord.getIclick_times_to_hide() > 0){
								if(iHideDisplay == 1){
									AdOrWisdomRecord.setbJumpDisplay(true);
								}
								else if(iClickCount >= AdOrWisdomRecord.getiClickCount() ||
										iDisplayCount >= AdOrWisdomRecord.getiDisplayCount()){
									AdOrWisdomRecord.setbJumpDisplay(true);
								}
								else{
									AdOrWisdomRecord.setbJumpDisplay(false);
									AdOrWisdomRecord.setiClickCount(iClickCount);
									AdOrWisdomRecord.setiDisplayCount(iDisplayCount);
								}
							}
							break;
						}
					}
				}
				mCursor2.moveToNext();
			}
			mCursor2.close();

		} catch (Exception e) {
			e.printStackTrace();
		}    	
    }
    
    public boolean judgeCurMainIndexADIsClick(String strloadingId){
    	int iCount = 0;
    	// The ad id is bound as a parameter. A null id becomes the text "null" through
    	// String.valueOf.
    	String strSql = String.format("select count(LOADING_ID)  from ZUSERSELECTLOADINGAD where LOADINGTYPE = %d and LOADING_ID = ?", 1);
		try {
			// 广告ID作为绑定参数传入，避免拼接进SQL
			Cursor mCursor2 = db.rawQuery(strSql, new String[] {String.valueOf(strloadingId)});			
			mCursor2.moveToFirst();
			// The loop reads only the first row; a count query yields exactly one.
			while(!mCursor2.isAfterLast()){
				iCount = mCursor2.getInt(0);						
				break;
			}
			mCursor2.close();	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// True when at least one row of LOADINGTYPE 1 has this id.
		return iCount > 0;
    }
    /****************************************************************************/
    
    
    /************************************开耳课************************************************/
    public ArrayList<TopicJsonInBookPack> getVoiceOpenEarList(int iBookId){
    	// Never returns null. The list is empty when the book has no rows or the query fails, and
    	// holds the rows read so far if reading stops midway.
    	ArrayList<TopicJsonInBookPack> topicJsonInBookPackList = new ArrayList<TopicJsonInBookPack>();			
		String strSql = String.format("select file_name, min_id, max_id from ts_open_ears_match_info where book_id = %d", iBookId);		
		try {
			Cursor mCursor2 = db.rawQuery(strSql, null);
			TopicJsonInBookPack topicJsonInBookPack = null;
			mCursor2.moveToFirst();
			while(!mCursor2.isAfterLast()){
				topicJsonInBookPack = new TopicJsonInBookPack();
				topicJsonInBookPack.setStrUrl(mCursor2.getString(0));
				topicJsonInBookPack.setMinTopicId(mCursor2.getInt(1));
				topicJsonInBookPack.setMaxTopicId(mCursor2.getInt(2));
				topicJsonInBookPackList.add(topicJsonInBookPack);
				mCursor2.moveToNext();
			}
			mCursor2.close();
	
		} catch (Exception e) {
			e.printStackTrace();
		}    	
		return topicJsonInBookPackList;
    }
    /****************************************************************************/
    
    /************************************每日信息************************************************/
    public synchronized boolean addEveryNoticeInfoList(ArrayList<NoticeInfoRecord> noticeInfoRecordList){
		
		// Returns false for a null or empty list, and also when the batch fails and its rollback
		// succeeds.
		if(noticeInfoRecordList == null || noticeInfoRecordList.size() == 0){
			return false;
		}
		
		try{
			double currentTime = System.currentTimeMillis();
			
			// The table is cleared first so the new list replaces its contents entirely.
			String sqlDelete = "delete FROM ts_every_notice_info";
			try {
				db.execSQL(sqlDelete);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			db.beginTransaction();
			NoticeInfoRecord noticeInfoRecord = null;
			int iCardCount = noticeInfoRecordList.size();
			for(int iIndex = 0; iIndex < iCardCount; ++iIndex){
				noticeInfoRecord = (NoticeInfoRecord) noticeInfoRecordList.get(iIndex);
				addEveryNoticeInfo(noticeInfoRecord);
			}
			db.setTransactionSuccessful();	
			db.endTransaction();			
		} catch (Exception e) {
			e.printStackTrace();
			try {
				db.endTransaction();
				return false;
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return true;
	}
    
    public void addEveryNoticeInfo(NoticeInfoRecord noticeInfoRecord){
		double currentTime = System.currentTimeMillis();
		
		String sql = "insert into ts_every_notice_info(ntf_id, ntf_person, ntf_day, ntf_time, ntf_content)" +
				" values(?,?,?,?,?);";
		SQLiteStatement stmt = null;
		try {
			stmt = db.compileStatement(sql);
			stmt.bindLong(1, noticeInfoRecord.getiNoticeId());
			stmt.bindLong(2, noticeInfoRecord.getiPerson());
			stmt.bindLong(3, noticeInfoRecord.getiDay());
			stmt.bindLong(4, noticeInfoRecord.getiTime());
			stmt.bindString(5, noticeInfoRecord.getStrNotice());
	
			stmt.executeInsert();
			stmt.close();		
		} catch (Exception e) {
			e.printStackTrace();
			if(stmt != null){
				try {
					stmt.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}

		}
	}
    
    public int GetNotReadNoticeCount(){
    	int iCount = 0;
    	// count(ntf_time) skips rows whose ntf_time is NULL, so only unread rows with a time are
    	// counted. Returns 0 on any failure.
    	String strSql = "select count(ntf_time) "+
    			" from ts_all_notice_list where read_status=0";
		try {
			Cursor mCursor2 = db.rawQuery(strSql, null);			
			mCursor2.moveToFirst();
			while(!mCursor2.isAfterLast()){
				iCount = mCursor2.getInt(0);						
				break;
			}
			mCursor2.close();	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return iCount;
    }
    /****************************************************************************/
}
