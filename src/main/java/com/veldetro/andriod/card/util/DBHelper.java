/*
 * Wraps one SQLiteDatabase handle and gives the rest of the app typed read and write calls over
 * many tables: login records, topic and word-card resources, book lists with per-book id blobs,
 * dictionary lookups, notices, combo tips, loading-entry counters and per-book offline study
 * tables. Nearly every method builds SQL text or a compiled statement, runs it on the shared db
 * field, copies cursor rows into record objects, and catches and prints any exception so the
 * caller gets a default value instead of an error. Upserts work either by counting matching rows
 * first or by trying an insert and falling back to an update when it throws. The add...Table,
 * create... and ALTER methods must have run before the queries that read those columns, and the
 * list-writing methods wrap their loops in one transaction. Several offline methods read or
 * replace collections held by the application singleton, and the refresh methods depend on the
 * road map position map that getCurBookRoadMapList fills on its SQL path.
 */
package com.veldetro.andriod.card.util;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.UserInformationRecord;
import java.util.HashMap;
import android.text.TextUtils;
import com.veldetro.andriod.card.data.UpdateTopicidAndFlagRecord;
import java.util.ArrayList;
import com.veldetro.andriod.card.data.WordMeanRecord;
import java.util.regex.Pattern;
import com.veldetro.andriod.card.data.BookInformationRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.data.UserExampleRecord;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import com.veldetro.andriod.card.data.ComboRecord;
import com.veldetro.andriod.card.data.ComboTipsRecord;
import com.veldetro.andriod.card.data.OffLineDoExampleRecord;
import com.veldetro.andriod.card.data.WordExtraRecord;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.AdOrWisdomRecord;
import com.veldetro.andriod.card.data.NoticeInfoRecord;
import com.veldetro.andriod.card.data.TopicJsonInBookPack;
import java.util.Iterator;
import com.cyvofen.client.bean.Problem;
import java.util.Date;
import android.util.Log;
import com.cyvofen.client.util.Formatter;
import java.util.Map;

@SuppressLint({ "DefaultLocale", "UseSparseArrays" })
public class DBHelper {
	// DDL for the per-book BLOB store used by the offline code; createCurBookOffLineTable runs the
	// same statement inline. Rows with TYPE 1 hold a road map string and rows with TYPE 2 hold
	// learned-word topic data, both written by the addCurBook... methods below.
	private static final String SQLITE_CREATE_OFFLINE_ROADMAP_IDS = "create table if not exists ts_offline_roadmap_ids (BOOK_ID INTEGER, UPDATETIME LONG,TYPE INTEGER, ALL_WORD BLOB)";
	private static final String TAG = "DBDemo_DBHelper";
	private static final String createTableAlipayTradeNoSql = "CREATE TABLE ZALIPAYTRADENO (ZTRADENO VARCHAR)";
	// Same column list that addShortPhraseTopicWordTable builds inline; its 18 columns line up one
	// to one with the 18 placeholders in insertShortPhraseTopicInfoSql.
	private static final String createTableShortyPhraseSql = "CREATE TABLE ZSHORTPHRASETOPICRESOURCE (TOPIC INTEGER,ZWORD VARCHAR, ZSENTENCE VARCHAR, ZWORDVIDEO VARCHAR, ZSENTENCEVIDEO VARCHAR,ZIMAGEPATH VARCHAR,ZWORDMEAN VARCHAR,ZWORDVARIANTS VARCHAR,ZSIMILAR_HIGHLIGHT VARCHAR,ZSENTENCE2 VARCHAR,ZSENTENCE_TRANS VARCHAR,ZSENTENCE_TRANS2 VARCHAR,ZSENTENCEVIDEO2 VARCHAR,ZEXPLAINCIDEO VARCHAR,ZEXPLAIN VARCHAR,ZSENTENCEWORDHIGHLIGHT VARCHAR,ZSENTENCEWORDHIGHLIGHT2 VARCHAR,ZEXAMINFO VARCHAR);";
	private static final String getAlipayTradeNoFromSql = "select ZTRADENO from ZALIPAYTRADENO";
	private static final String getBookFinishInfoSql = "select BOOK_ID, WORD_FINISH_COUNT, DAILY_NEW_WORD,sync_state,DAKA_DAYS, MAX_OFFLINE_DAYS, MAX_OFFLINE_PROBLEM_COUNT from ZBOOKFINISHINFO where IS_CURRENT_SELECT_BOOK = 1";
	private static final String getBookResourceSql = "select BOOK_ID, SETDATETIME, UPDATETIME, WORD_COUNT, BOOKNAME,description,ZWORD_RADIO_UPDATE_TIME,roadmap_ver  from ZBOOKRESOURCE;";
	// Query prefixes ending in "= " expect a numeric book or topic id to be appended directly
	// after them.
	private static final String getBookWordFriendProblemRecordSql = "select ALL_WORD from ZBOOKWORDINFO where TYPE = 4 and BOOK_ID = ";
	// TYPE 0 word ids are found only while the row's UPDATETIME still equals the book's UPDATETIME
	// in ZBOOKRESOURCE, so changing the book record hides an id blob written earlier.
	private static final String getBookWordIDSql = "select a.ALL_WORD from ZBOOKWORDINFO a, ZBOOKRESOURCE b where a.TYPE = 0 and a.UPDATETIME = b.UPDATETIME and a.BOOK_ID = b.BOOK_ID and b.BOOK_ID = ";
	// TYPE 2 rows are matched against ZWORD_RADIO_UPDATE_TIME instead of UPDATETIME.
	private static final String getBookWordRadioIDSql = "select a.ALL_WORD from ZBOOKWORDINFO a, ZBOOKRESOURCE b where a.TYPE = 2 and a.UPDATETIME = b.ZWORD_RADIO_UPDATE_TIME and a.BOOK_ID = b.BOOK_ID and b.BOOK_ID = ";
	private static final String getCurSelBookResourceSql = "select BOOK_ID, SETDATETIME, UPDATETIME, WORD_COUNT, BOOKNAME from ZBOOKRESOURCE where BOOK_ID = ";
	private static final String getExampleRecordInfoSql = "select TOPIC, ZWORD, ZSENTENCE, ZWORDVIDEO, ZSENTENCEVIDEO, ZIMAGEPATH, ZTHUMBIMAGEPATH,ZPHONETIC, ZWORDMEAN, ZWORDVARIANTS, ZATTROPTIONS, UPDATEDATE  from ZTOPICRESOURCE where TOPIC = ";
	private static final String getShortyPhraseExampleRecordInfoSql = "select TOPIC, ZWORD, ZSENTENCE, ZWORDVIDEO, ZSENTENCEVIDEO, ZIMAGEPATH,ZWORDMEAN, ZWORDVARIANTS, ZSIMILAR_HIGHLIGHT,ZSENTENCE2,ZSENTENCE_TRANS,ZSENTENCE_TRANS2,ZSENTENCEVIDEO2,ZEXPLAINCIDEO,ZEXPLAIN,ZSENTENCEWORDHIGHLIGHT,ZSENTENCEWORDHIGHLIGHT2,ZEXAMINFO from ZSHORTPHRASETOPICRESOURCE where TOPIC = ";
	// Ends inside an open quote after '%', so text appended to it must supply the word, a closing
	// '%' and a closing quote; getShortPhraseExampleRecordFromSQLByWord instead binds its pattern
	// as a parameter.
	private static final String getShortyPhraseExampleRecordInfoSqlByWord = "select TOPIC, ZWORD, ZSENTENCE, ZWORDVIDEO, ZSENTENCEVIDEO, ZIMAGEPATH,ZWORDMEAN, ZWORDVARIANTS, ZSIMILAR_HIGHLIGHT,ZSENTENCE2,ZSENTENCE_TRANS,ZSENTENCE_TRANS2,ZSENTENCEVIDEO2,ZEXPLAINCIDEO,ZEXPLAIN,ZSENTENCEWORDHIGHLIGHT,ZSENTENCEWORDHIGHLIGHT2,ZEXAMINFO from ZSHORTPHRASETOPICRESOURCE where ZWORD like '%";
	private static final String getUserInfoSql = "select USER, ZSESSION, ZLOGINTYPE, ZPASSWORD, ZSAVESTATUS,ZPROFILEIMAGE,ZSEX from ZLOGINUSER where ZSAVESTATUS = 1;";
	private static final String getWordRadioExampleRecordInfoSql = "select ws_id,ws_word,ws_word_type,ws_word_cn,ws_sentence,ws_desc,ws_audio,ws_audio_high,ws_complete,ws_update_time from  ts_word_station_data_all where ws_id = ";
	private static final String insertAlipayTradeNoSql = "insert into ZALIPAYTRADENO (ZTRADENO) values(?)";
	private static final String insertBookFinishInfoSql = "insert into ZBOOKFINISHINFO ( BOOK_ID, WORD_FINISH_COUNT, IS_CURRENT_SELECT_BOOK, DAILY_NEW_WORD,sync_state,DAKA_DAYS,MAX_OFFLINE_DAYS, MAX_OFFLINE_PROBLEM_COUNT) values(?,?,?,?,?,?,?,?);";
	private static final String insertBookResourceSql = "insert INTO ZBOOKRESOURCE ( BOOK_ID,  SETDATETIME,UPDATETIME,WORD_COUNT, BOOKNAME, update_data,description,ZWORD_RADIO_UPDATE_TIME,roadmap_ver) values(?,?,?,?,?,?,?,?,?)";
	private static final String insertBookWordIdSql = "insert into ZBOOKWORDINFO ( BOOK_ID, UPDATETIME, TYPE, ALL_WORD) values(?,?,?,?);";
	private static final String insertComboTipsInfoSql = "insert into ZCOMBORECORD (ZNAME,ZDESCRIPTION, ZTYPE_NAME,ZSHOWTIME,ZUPDATE_TIME,ZVOICE_NAME) values(?,?,?,?,?,?)";
	private static final String insertShortPhraseTopicInfoSql = "insert into ZSHORTPHRASETOPICRESOURCE (TOPIC, ZWORD, ZSENTENCE, ZWORDVIDEO, ZSENTENCEVIDEO, ZIMAGEPATH,ZWORDMEAN, ZWORDVARIANTS, ZSIMILAR_HIGHLIGHT,ZSENTENCE2,ZSENTENCE_TRANS,ZSENTENCE_TRANS2,ZSENTENCEVIDEO2,ZEXPLAINCIDEO,ZEXPLAIN,ZSENTENCEWORDHIGHLIGHT,ZSENTENCEWORDHIGHLIGHT2,ZEXAMINFO) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String insertTopicInfoSql = "insert into ZTOPICRESOURCE (TOPIC, ZWORD, ZSENTENCE, ZWORDVIDEO, ZSENTENCEVIDEO, ZIMAGEPATH, ZTHUMBIMAGEPATH,ZPHONETIC, ZWORDMEAN, ZWORDVARIANTS, ZATTROPTIONS, UPDATEDATE) values(?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String insertTopicWordExtraInfoSql = "insert into ZTOPICRESOURCEWORDEXTRA (TOPIC, UPDATELABEL, ZWORDMEAN_EN, ZWORD_EXAMPLE_KEYWORD,ZWORD_ETYMA,ZWORD_DEFORMATION_IMG,ZDEFORMATION_DESC,ZSENTENCE_TRANS,ZKEYWORD_VARIANTS) values(?,?,?,?,?,?,?,?,?)";
	private static final String insertTopicWordMeanInfoSql = "insert into ZTOPICRESOURCEWORDMEAN (TOPIC, UPDATEDATE, ZWORDMEAN) values(?,?,?)";
	private static final String insertUserInfoSql = "insert into ZLOGINUSER ( USER, ZSESSION, ZLOGINTYPE, ZPASSWORD, ZSAVESTATUS,ZPROFILEIMAGE,ZSEX) values(?,?,?,?,?,?,?);";
	private static final String insertWordRadioTopicInfoSql = "insert into ts_word_station_data_all (ws_id,ws_complete,ws_word,ws_word_type,ws_word_cn,ws_sentence,ws_desc,ws_audio,ws_audio_high,ws_read,ws_update_time) values(?,?,?,?,?,?,?,?,?,?,?)";
	// Public and non-final, this prefix ends with "and" so a clause such as " ws_id in (3,8)" and
	// a limit can be appended; it selects downloaded entries (ws_complete 1) that have not been
	// read.
	public String getWordRadioListExampleRecordInfoSql = "select ws_id,ws_word,ws_word_type,ws_word_cn,ws_sentence,ws_desc,ws_audio,ws_audio_high,ws_complete from  ts_word_station_data_all where ws_complete == 1 and ws_read = 0 and";
	// Same prefix for downloaded entries already read (ws_read 1), used to top up a group when too
	// few unread ones exist.
	public String getWordRadioListExampleRecordInfoSql2 = "select ws_id,ws_word,ws_word_type,ws_word_cn,ws_sentence,ws_desc,ws_audio,ws_audio_high,ws_complete from  ts_word_station_data_all where ws_complete == 1 and ws_read = 1 and";
	// The one connection every method uses; it stays null if both open attempts in the constructor
	// fail, and most methods then fail inside their try blocks and return their defaults.
	private SQLiteDatabase db;

	public SQLiteDatabase getDb() {
		return db;
	}

	// Replaces the shared connection without closing the previous one; every later call on this
	// helper uses the new handle.
	public void setDb(SQLiteDatabase db) {
		this.db = db;
	}

	// Opens the database file at strPath; no table is created here, the schema comes from the
	// add...Table and create... methods.
	public DBHelper(String strPath) {
		try {
			// Tries the numeric open flag first and, only if that throws, retries with
			// OPEN_READWRITE; the first exception is printed either way.
			db = SQLiteDatabase.openDatabase(strPath, null, 2);

		} catch (Exception e1) {
			e1.printStackTrace();
			try {
				db = SQLiteDatabase.openDatabase(strPath, null,
						SQLiteDatabase.OPEN_READWRITE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Closes the shared connection if one was opened; errors during close are printed and
	// swallowed, and the field keeps its reference.
	public void close() {
		try {
			if (db != null) {
				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * 判断表是否存在
     * 
     * @param name
     *            表名
     * @return 如果存在返回true,否则返回false
     */
    public boolean judgeTableIsExist(String name) {
    	String strSql;
    	boolean bHaveTable = false;
    	// Matches any sqlite_master entry by name, so an index, view or trigger with that name
    	// also makes this return true; the name is bound as a parameter rather than concatenated.
    	strSql = "select * from sqlite_master where name = ?";
    	Cursor cur;
		try {
	    	cur = db.rawQuery(strSql, new String[] { name });
	    	cur.moveToFirst();
			if (!cur.isAfterLast()){
				bHaveTable = true;
				cur.moveToNext();
			}
			cur.close();			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bHaveTable; 
    }

	
	// Makes the given user the one saved login: every existing row first loses its saved status
	// and password, then the user is inserted with ZSAVESTATUS 1, or updated in place if the
	// insert throws.
	public boolean setUserLoginParam(String user, String session,
			int iLoginType, String strPassword,String strProfileImage,int iSex){
		int iCount = 0;
		double d = System.currentTimeMillis();
		String strSql;
		Cursor cur;
		// The count only decides whether the demotion updates below are needed; on a query error
		// it stays 0 and they are skipped.
		strSql  = String.format("SELECT COUNT(USER) FROM ZLOGINUSER");
		try {
	    	cur = db.rawQuery(strSql,null);
	    	cur.moveToFirst();
			if (!cur.isAfterLast()){
				iCount = cur.getInt(0);
				cur.moveToNext();
			}
			cur.close();			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// A sex value of 0 or below is stored as 3, the same default the ZSEX column gets in
		// addUserInfoStatusTypeInTable.
		if(iSex <= 0){
			iSex = 3;
		}
		
		// Demoting every row before writing keeps older logins from also carrying ZSAVESTATUS 1,
		// which getUserInforRecord uses to pick the current user.
		if (iCount >= 1) {
			strSql = "update ZLOGINUSER set ZSAVESTATUS = 0";
			try {
				db.execSQL(strSql);
			} catch (Exception e) {
				e.printStackTrace();
			}
			strSql = "update ZLOGINUSER set ZPASSWORD = \"\"";
			try {
				db.execSQL(strSql);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// On insert failure (e.g. the user already exists), update the existing row instead
		SQLiteStatement stmt = null;
		try {
			 
				// Once the unique index login_user exists, this insert throws for a USER that
				// already has a row, which sends control to the update in the catch block.
				stmt = db.compileStatement(insertUserInfoSql);
				stmt.bindString(1, user);
				stmt.bindString(2, session);
				stmt.bindLong(3, iLoginType);
				stmt.bindString(4, strPassword);
				// ZSAVESTATUS 1 marks the currently saved login; ClearAllUserRecord later moves it
				// to 2.
				stmt.bindLong(5, 1);
				stmt.bindString(6, strProfileImage);
				stmt.bindLong(7, iSex);
				stmt.executeInsert();
				stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (stmt != null) {
					stmt.close();
				}
				
				// Fallback update keyed on USER writes the same values the insert would have,
				// including ZSAVESTATUS 1, so a returning user ends in the same state as a new
				// one.
				String where = "USER"+"= ?";
				ContentValues cv = new ContentValues();
				String[] wherevalues = {user};
				
				cv.put("ZSAVESTATUS", 1);
				cv.put("ZSESSION", session);
				cv.put("ZLOGINTYPE", iLoginType);
				cv.put("ZPASSWORD", strPassword);
				cv.put("ZPROFILEIMAGE", strProfileImage);
				cv.put("ZSEX", iSex);
				
				db.update("ZLOGINUSER", cv, where, wherevalues);
				
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		// Returns true whether the insert, the update or neither succeeded, so callers cannot
		// detect a failed save from this value.
		return true;
	}

	// Updates the session of one user by name; nothing changes when the table is empty or the user
	// has no row.
	public void modifyUserSession(String strSession, String strUser) {
		int iCount = 0;
		String strSql;
		Cursor cur;
		strSql = String.format("SELECT COUNT(USER) FROM ZLOGINUSER;");
		try {
			cur = db.rawQuery(strSql, null);
			cur.moveToFirst();
			if (!cur.isAfterLast()) {
				iCount = cur.getInt(0);
				cur.moveToNext();
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The count only guards the update; an UPDATE matching no USER changes nothing anyway, and
		// the session and user are bound as parameters.
		if (iCount >= 1) {

			strSql = "update ZLOGINUSER set ZSESSION = ? where USER = ?";

			try {
				db.execSQL(strSql, new Object[] { strSession, strUser });
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	// Returns the login type of a row left at ZSAVESTATUS 2 by ClearAllUserRecord, or -1 when no
	// such row exists or the query fails.
	public int getPreLoginStatus() {
		String strSql;
		Cursor mCursor2;
		int iPreLoginType = -1;
		strSql = "select  ZLOGINTYPE from ZLOGINUSER where ZSAVESTATUS = 2;";

		try {
			mCursor2 = db.rawQuery(strSql, null);
			mCursor2.moveToFirst();
			if (!mCursor2.isAfterLast()) {
				iPreLoginType = mCursor2.getInt(0);
				mCursor2.moveToNext();
			}
			mCursor2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return iPreLoginType;
	}

	// Companion to getPreLoginStatus: the USER of a ZSAVESTATUS 2 row, or an empty string when
	// there is none.
	public String getPreLoginUserName() {
		String strSql;
		Cursor mCursor2;
		String strUserName = "";
		strSql = "select  USER from ZLOGINUSER where ZSAVESTATUS = 2;";
		try {
			mCursor2 = db.rawQuery(strSql, null);
			mCursor2.moveToFirst();
			if (!mCursor2.isAfterLast()) {
				strUserName = mCursor2.getString(0);
				mCursor2.moveToNext();
			}
			mCursor2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strUserName;
	}

	// Logs out by moving saved rows from status 1 to 2, so getPreLoginStatus and
	// getPreLoginUserName can still find the last user, and blanks every stored password. Returns
	// false if either statement throws, in which case the first may already have run.
	public boolean ClearAllUserRecord() {
		boolean brlt;
		String strSql;

		try {
			strSql = "update ZLOGINUSER set ZSAVESTATUS = 2 where ZSAVESTATUS = 1";
			db.execSQL(strSql);
			strSql = "update ZLOGINUSER set ZPASSWORD = \"\"";
			db.execSQL(strSql);
			brlt = true;
		} catch (Exception e) {
			e.printStackTrace();
			brlt = false;
		}
		return brlt;
	}

	// Schema upgrade for ZLOGINUSER; each step has its own try, so a column or index that already
	// exists just prints an error and the next step still runs, which makes the method safe to
	// repeat.
	public void addUserInfoStatusTypeInTable() {
		String strSql;
		try {
			strSql = "ALTER TABLE ZLOGINUSER  ADD ZSAVESTATUS INTEGER default 1;";
			db.execSQL(strSql);
		} catch (Exception e1) {

			e1.printStackTrace();
		}

		try {
			strSql = "ALTER TABLE ZLOGINUSER  ADD ZPROFILEIMAGE VARCHAR default \"\"";
			db.execSQL(strSql);
		} catch (Exception e1) {

			e1.printStackTrace();
		}
		
		try {
			strSql = "ALTER TABLE ZLOGINUSER  ADD ZSEX INTEGER default 3";
			db.execSQL(strSql);
		} catch (Exception e1) {

			e1.printStackTrace();
		}
		
		try {
			// The unique index on USER is what makes a repeated insert in setUserLoginParam throw
			// and fall back to an update.
			strSql = "CREATE UNIQUE INDEX login_user ON ZLOGINUSER(USER);";
			db.execSQL(strSql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Builds the record for the row with ZSAVESTATUS 1, or returns null when there is none; if
	// several rows carry status 1, the first one the query returns is used.
	public UserInformationRecord getUserInforRecord() {
		double dsql2 = System.currentTimeMillis();

		String strSql;
		Cursor mCursor2;
		UserInformationRecord userInfoRecord = null;

		// Column 4, ZSAVESTATUS, is selected but not copied into the record; only the columns at
		// indexes 0 to 3, 5 and 6 are read.
		strSql = "select USER, ZSESSION, ZLOGINTYPE, ZPASSWORD, ZSAVESTATUS,ZPROFILEIMAGE,ZSEX from ZLOGINUSER where ZSAVESTATUS = 1;";

		try {
			mCursor2 = db.rawQuery(strSql, null);
			mCursor2.moveToFirst();
			if (!mCursor2.isAfterLast()) {
				userInfoRecord = new UserInformationRecord();
				userInfoRecord.setStrUser(mCursor2.getString(0));
				userInfoRecord.setStrSession(mCursor2.getString(1));
				userInfoRecord.setiLoginType(mCursor2.getInt(2));
				userInfoRecord.setStrPassword(mCursor2.getString(3));
				
				userInfoRecord.setStrprofile_image_url(mCursor2.getString(5));
				userInfoRecord.setiSex(mCursor2.getInt(6));
				
				
				mCursor2.moveToNext();
			}
			mCursor2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userInfoRecord;
	}

	// Upsert for one ZTOPICRESOURCE row: an existing TOPIC is routed to updateTopicInfo with the
	// same label map, a new one is inserted with every column.
	public void addTopicInfo(ExampleRecord exampleRecord, HashMap<Integer, String> updateExampleRecordMap){
		int iCount = 0;
		String strSql;
		Cursor cur;
		// %d puts the id straight into the SQL text; the loop keeps the last value read, which for
		// a COUNT query is its single row.
		strSql = String.format("SELECT COUNT(TOPIC) FROM ZTOPICRESOURCE where TOPIC = %d",exampleRecord.getExampleID());
		try {
			cur = db.rawQuery(strSql,null);
			cur.moveToFirst();
			while (!cur.isAfterLast()){
				iCount = cur.getInt(0);
				cur.moveToNext();
			}
			cur.close();			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only the update path filters columns by label; the insert path below ignores both the
		// label map and the resource flag.
		if (iCount >= 1){
			updateTopicInfo(exampleRecord, updateExampleRecordMap);
		}
		else{
			double d = System.currentTimeMillis();

			SQLiteStatement stmt = null;
			try {
				// bindString throws on a null value, so a record with any null string field is not
				// inserted; the exception is printed, the statement closed, and the caller's loop
				// continues.
				stmt = db.compileStatement(insertTopicInfoSql);
				stmt.bindLong(1, exampleRecord.getExampleID());
				stmt.bindString(2, exampleRecord.getStrWord());
				stmt.bindString(3, exampleRecord.getStrSentence());
				stmt.bindString(4, exampleRecord.getStrWordVideo());
				stmt.bindString(5, exampleRecord.getStrSentenceVideo());
				stmt.bindString(6, exampleRecord.getStrImagePath());
				stmt.bindString(7, exampleRecord.getStrThumbImagePath());
				stmt.bindString(8, exampleRecord.getStrPhonetic());
				stmt.bindString(9, exampleRecord.getStrWordMean());
				stmt.bindString(10, exampleRecord.getWord_variants());
				stmt.bindString(11, exampleRecord.getStrAttrOptions());
				stmt.bindLong(12, exampleRecord.getLgUpdateTime());
				stmt.executeInsert();
				stmt.close();
				
			} catch (Exception e) {
				e.printStackTrace();
				try {
					if (stmt != null) {
						stmt.close();
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 根据更新标记，更新TOPIC资源表中需要更新的字段
	 * @param exampleRecord
	 * @param updateExampleRecordMap
	 */
	public void updateTopicInfo(ExampleRecord exampleRecord,HashMap<Integer, String> updateExampleRecordMap){
		double startTime = System.currentTimeMillis();
		try{
			// When the record's bUpdateResource flag is set, the sentence, word video, sentence
			// video and image columns keep their stored values even if their label positions say
			// they changed.
			boolean bUpdateResource = exampleRecord.isbUpdateResource();
			String where = "TOPIC= ?";
			String [] wherevalues={Integer.toString(exampleRecord.getExampleID())};
			 
			String strCurUpdateLabel = exampleRecord.getStrUpdateFlag();
			String strPreUpdateLabel = "";
			// The previous label comes from the caller's map keyed by topic id; a null map, a
			// missing key and an empty value all fall back to an empty string.
			if(updateExampleRecordMap != null){
				strPreUpdateLabel = updateExampleRecordMap.get(exampleRecord.getExampleID());
				if(strPreUpdateLabel == null || TextUtils.isEmpty(strPreUpdateLabel)){
					strPreUpdateLabel = "";
				}
			}
			ContentValues cv = new ContentValues();
			// Each column is written only when ConstantsUtil.JudgeIsNeedUpdate returns true for
			// the previous label, the current label and that column's index: 0 word, 7 sentence, 9
			// word video, 10 sentence video, 2 image, 8 thumbnail, 3 phonetic, 4 meaning, 1
			// variants.
			if(ConstantsUtil.JudgeIsNeedUpdate(strPreUpdateLabel, strCurUpdateLabel, 0)){
				cv.put("ZWORD", exampleRecord.getStrWord());
			}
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
			// Attribute options and the update date are written on every update regardless of the
			// labels, so the ContentValues passed to update is never empty.
			cv.put("ZATTROPTIONS", exampleRecord.getStrAttrOptions());
			cv.put("UPDATEDATE", exampleRecord.getLgUpdateTime());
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
			// Writes the whole list inside one transaction; the method is synchronized so two list
			// writers on this helper cannot interleave their transactions. A null or empty list
			// returns before the transaction starts.
			if(exampleRecordList == null || exampleRecordList.size() == 0){
				return;
			}
			try{
				double startTime = System.currentTimeMillis();
				db.beginTransaction();
				int iCardCount = exampleRecordList.size();
				for(int i = 0 ;i < iCardCount; i++){
					ExampleRecord exampleRecord = exampleRecordList.get(i);
					addTopicInfo(exampleRecord, updateExampleRecordMap);
				}				
				// addTopicInfo catches its own errors, so one bad record does not stop the loop
				// and the transaction still commits with every other record.
				db.setTransactionSuccessful();
				db.endTransaction();
			}catch(Exception e){
				e.printStackTrace();
				// Ending without setTransactionSuccessful rolls back every row written in this
				// call.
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
			// Same transaction pattern as addTopicInfoList, but for the ZTOPICRESOURCEWORDEXTRA
			// row of each record; the record's fields are unpacked into the long parameter list of
			// addWordExtraInfo.
			if(exampleRecordList == null || exampleRecordList.size() == 0){
				return;
			}
			try{
				double startTime = System.currentTimeMillis();
				db.beginTransaction();
				int iCardCount = exampleRecordList.size();
				for(int i = 0 ;i < iCardCount; i++){
					ExampleRecord exampleRecord = exampleRecordList.get(i);
					boolean bUpdateResource = exampleRecord.isbUpdateResource();
					boolean bDeformationImageFileExist = exampleRecord.isBbDeformationImageFileExist();
					// The record's own update flag is passed as the current label, while the
					// shared map supplies each topic's previous label for the update comparison.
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
			// Single-record form of addTopicExtraInfoList with no transaction of its own, so when
			// called inside another transaction its row commits or rolls back with that one.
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
		
	// Loads one ZTOPICRESOURCE row by id into a new ExampleRecord, or returns null when no row
	// exists or the query fails.
	public  ExampleRecord getExampleRecordFromSQL(int iTopicId)
		{
			ExampleRecord exampleRecord = null;
			String strSql = "select TOPIC, ZWORD, ZSENTENCE, ZWORDVIDEO, ZSENTENCEVIDEO, ZIMAGEPATH, ZTHUMBIMAGEPATH,ZPHONETIC, ZWORDMEAN, ZWORDVARIANTS, ZATTROPTIONS, UPDATEDATE  from ZTOPICRESOURCE where TOPIC = ";
			strSql += iTopicId;
			try{
				Cursor cursor = db.rawQuery(strSql, null);
			cursor.moveToFirst();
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
					// refreshWordEtyma runs only after every column has been copied, so anything
					// it derives sees the loaded values.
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
			// Returns the stored image path, an empty string when no row exists, or null when the
			// row's column itself is NULL.
			String strImagePath ="";
			String strSql = "select  ZIMAGEPATH from ZTOPICRESOURCE where TOPIC = ";
			strSql += iTopicId;
			try{
				Cursor cursor = db.rawQuery(strSql, null);
				cursor.moveToFirst();
				if (!cursor.isAfterLast()) {
						strImagePath = cursor.getString(0);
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
		ExampleRecord exampleRecord = null;
		// Reads ts_topic_data_all instead of ZTOPICRESOURCE; the column order differs, so the
		// indexes below do not follow the setter order.
		String strSql = "select topic_id,topic_word,topic_word_interpret,topic_example,topic_example_interpret,topic_image,topic_thumbnail,topic_example_audio_url,topic_word_transfrom,topic_accent,topic_attr_options,topic_word_audio_url,topic_updatetime,topic_complete from ts_topic_data_all where topic_id = ";
		strSql += iTopicId;
		try{
			Cursor cursor = db.rawQuery(strSql, null);
		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
				exampleRecord = new ExampleRecord();
				exampleRecord.setExampleID(cursor.getInt(0));
				exampleRecord.setStrWord(cursor.getString(1));
				// Index 3 is the example sentence and 4 its translation, 11 the word audio and 7
				// the example audio; index 13, topic_complete, is selected but not used.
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
		// On an empty table MAX returns NULL, which the cursor reads as 0, so the result is 0 both
		// for an empty table and for a failed query.
		String strSql = "select MAX(ws_id) from ts_word_radio_half_time";
		try{
			Cursor cursor = db.rawQuery(strSql, null);
			cursor.moveToFirst();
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
		// The maximum update time is read through an int and then widened to the long return
		// value.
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
			// Removes the half-time rows of every book, not only one.
			String strSql = "delete FROM ts_word_radio_half_time";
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
		// Inserts one row per path with consecutive ids starting at iMaxId itself, all marked
		// incomplete (ws_complete 0) and stamped with the same update time and book.
		String sql = "insert into ts_word_radio_half_time (ws_id,ws_bookid,ws_complete,ws_audio,ws_update_time) values(?,?,?,?,?)";  
		SQLiteStatement stmt = null;
		try {
				for(String strPath: strList){
				stmt = db.compileStatement(sql);
				stmt.bindLong(1, iMaxId);
				stmt.bindLong(2, iBookId);
				stmt.bindLong(3, 0);
				stmt.bindString(4, strPath);
				stmt.bindLong(5,lgUpdateTime);
				stmt.executeInsert();
				stmt.close();
				// Example: iMaxId 10 with three paths gives ids 10, 11 and 12. No transaction is
				// used, so a failure stops the loop but keeps the rows already inserted.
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
			ArrayList<String> strWoordHalfTimePathList = new ArrayList<String>();
			String strSql = "";
			// Pending audio paths of one book are those with ws_complete 0, returned in the order
			// the query yields them.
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
			// When every path has been marked complete, all rows of the book are reset to 0 so the
			// next call returns the full list again; this call still returns the empty list.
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
				// Matched by path rather than id, so every row with that audio path is marked
				// complete, whichever book it belongs to.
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
				// Resets the completion flag of one book's half-time rows, the same update
				// getWordRadioHalfTimePathList runs when nothing is left pending.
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
		ExampleRecord exampleRecord = null;
		// Loads one ts_word_station_data_all row; the id is concatenated into the SQL as a number.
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
				// ws_audio_high goes to the sentence video field and ws_audio to the sentence2
				// video field, matching the binding order in addWordRadioTopicInfo.
				exampleRecord.setStrSentenceVideo(sqliteCursor.getString(7));
				exampleRecord.setStrSentence2Video(sqliteCursor.getString(6));
				int iDownloadFinish = sqliteCursor.getInt(8);
				// Any positive ws_complete counts as downloaded; otherwise the flag keeps the
				// record's default.
				if(iDownloadFinish > 0){
					exampleRecord.setbDownloadFinish(true);
				}
				int iLgUpdateTime = sqliteCursor.getInt(9);
				// A stored update time of 0 becomes 100 in the record; addWordRadioTopicInfo and
				// updateWordRadioTopicInfo treat both 0 and 100 as no time, so the value
				// round-trips without 100 ever being written back.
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
		// An empty input returns at once and leaves topicIdList as it was, unlike the non-empty
		// path, which replaces its contents.
		if(allUpdateWordIdsList.size() == 0){
			return;
		}
		double dwNowTime1 = System.currentTimeMillis();
		String strSql = "select TOPIC from ZTOPICRESOURCE where TOPIC in ";
		// Builds an IN list from the ids, e.g. ids 5, 9 and 12 give "(5,9,12)"; the comma is
		// skipped after the last element by comparing the running index with the count.
		StringBuffer stringBuf = new StringBuffer("(");
		int iIDCount = allUpdateWordIdsList.size();
		int i = 0;
		for(UpdateTopicidAndFlagRecord record : allUpdateWordIdsList)
		{
			// The inner loop runs exactly once per record.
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
		// Ids missing from ZTOPICRESOURCE are the ones to download. Example: server ids 5, 9 and
		// 12 with only 9 stored locally leave topicIdList as [5, 12] in input order; an id
		// repeated in the input is added once per occurrence.
		for(UpdateTopicidAndFlagRecord record : allUpdateWordIdsList)
		{
			if(!topicSqlIdHashMap.containsKey(record.getTopic_id())){
				topicNeedDownloadIdList.add(record.getTopic_id());
			}
		}
		// The output list is cleared and refilled, so a caller can pass a reused list.
		topicIdList.clear();
		topicIdList.addAll(topicNeedDownloadIdList);
		topicNeedDownloadIdList.clear();
	}
	
	
	/**
	 * 获取指定topic的图片路径，路径为空的不加入
	 * @param allUpdateWordIdsList
	 */
	public HashMap<Integer,String> getAllTopicIdImagePathList(ArrayList<UpdateTopicidAndFlagRecord> allUpdateWordIdsList){
		// Maps topic id to image path for the given topics; ids with no local row or an empty path
		// are left out, and an empty input returns an empty map without querying.
		HashMap<Integer,String> topicIdImagePathAndTopicIdHashMap = new HashMap<Integer, String>();
		if(allUpdateWordIdsList.size() == 0){
			return topicIdImagePathAndTopicIdHashMap;
		}
		double dwNowTime1 = System.currentTimeMillis();
		String strSql = "select TOPIC, ZIMAGEPATH from ZTOPICRESOURCE where TOPIC in ";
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

    public HashMap<Integer, ExampleRecord> getAllTopicIdImagePathAndSentenceVedioPathList(ArrayList<UpdateTopicidAndFlagRecord> allUpdateWordIdsList) {
    	// Same query pattern as getAllTopicIdImagePathList, but each value is a fresh
    	// ExampleRecord holding only the image path and the sentence video path.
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
    	// Word radio variant of getNeedDownloadTopicIdList: a row counts as present only when
    	// ws_complete is 1, so entries inserted but not finished downloading are requested again.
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
    	// ids that are not yet complete locally need downloading
    	ArrayList<Integer> topicNeedDownloadIdList = new ArrayList<Integer>();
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
    	// Picks, among ids already complete locally, those whose stored ws_update_time is non-zero
    	// and differs from the server flag; ids not stored locally are left to
    	// getNeedDownloadWordRadioTopicIdList.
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
    			// The flag is bound as text and compared with the long-declared column, which has
    			// numeric affinity, so SQLite converts it first: a stored 1700 and a flag "1700"
    			// compare equal and the id is not picked. One query runs per locally present id.
    			strSql = String.format("select ws_id from  ts_word_station_data_all where ws_id = %d and ws_complete = 1 and ws_update_time != 0 and ws_update_time != ?",
        				updateRecord.getTopic_id());
        		boolean bNeedUpdate = false;
        		try {
        			Cursor cursor = db.rawQuery(strSql, new String[] { updateRecord.getStrFlag() });
        			cursor.moveToFirst();
        			if (!cursor.isAfterLast()) {
        				bNeedUpdate = true;
        				cursor.moveToNext();
        			}
        			//关闭连接
        			cursor.close();
        		} catch(Exception e) {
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
    
    // Same download check against ZSHORTPHRASETOPICRESOURCE for a plain list of ids; an id with no
    // row there is copied to topicIdList.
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
    
    // Filters topicIdList in place down to ids that have a ZTOPICRESOURCE row. The list is cleared
    // before the query, so on a query error it comes back empty, and the surviving ids follow the
    // query's order rather than the input order.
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
    
    // Same in-place filter against ts_word_station_data_all, keeping only ids whose ws_complete is
    // 1.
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
    
    // Returns the parsed meaning list of one topic, or null when no row exists, the stored text is
    // empty, or parsing throws.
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
    
    // Looks up every word of a sentence in ts_word_interpret with one IN query and returns the
    // hits in sentence order. Tokens are split on whitespace, punctuation from the pattern below
    // is stripped, and each word is lower-cased and quote-doubled before it is placed in the SQL
    // text.
    public ArrayList<WordMeanRecord> getWordMeanRecordFromDictionarySQL(String strSentence) {
    	ArrayList<WordMeanRecord> wordMeanRecordList = new ArrayList<WordMeanRecord>();
    	ArrayList<WordMeanRecord> wordMeanRecordList2 = new ArrayList<WordMeanRecord>();
    	try {
    		double d = System.currentTimeMillis();
    		// lower-cased word -> word as written in the sentence
    		HashMap<String, String> wordAndWordInSentencceMap = new HashMap<String, String>();
    		ArrayList<String> strSplitWordList = new ArrayList<String>();
    		// Runs of these marks, including the full-width comma and curly quotes, separate
    		// pieces within one token.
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
    			// A token is used only when stripping punctuation leaves exactly one piece.
    			// Example: "Hello," becomes "hello", while "e.g" splits into two pieces and is
    			// skipped unless it is the last token.
    			if (textArray != null && textArray.length == 1) {
    				String strWord = textArray[0];
    				if (!TextUtils.isEmpty(strWord)) {
    					if (!bAddLeftKuoHao) {
    						bAddLeftKuoHao = true;
    						stringAddSql.append("(");
						}
    					stringAddSql.append("'");
    					// Single quotes are doubled, so "don't" becomes 'don''t' inside the
    					// literal; the map keeps the raw token so results can show the word as
    					// written.
    					String strWordInSql = strWord.toLowerCase().replace("'", "''");
    					wordAndWordInSentencceMap.put(strWord.toLowerCase(), text);
    					strSplitWordList.add(strWord.toLowerCase());
    					stringAddSql.append(strWordInSql);
    					stringAddSql.append("'");
    					// The separator depends on the token's position, so a skipped middle token
    					// adds nothing and the words around it still get their commas.
    					if (i != (iWordCount-1)) {
    						stringAddSql.append(",");
    					}
    				}
    			} else {
    				// A last token that does not reduce to one piece is used whole, punctuation
    				// included, e.g. "Hello e.g" gives ('hello','e.g'); this keeps the list from
    				// ending on a comma.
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
    			// The closing parenthesis is added only if at least one word opened the list.
    			if (i == (iWordCount-1)) {
    				if (bAddLeftKuoHao) {
    					stringAddSql.append(");");
    				}
    			}
    		}
    		// When splitting produced no tokens at all the list becomes "()".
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
        			// The sentence spelling is attached when the dictionary word matches a
        			// lower-cased token; otherwise the record falls back to the lower-cased
        			// dictionary word.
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
        		// For each sentence word in order, the first dictionary record whose sentence
        		// spelling or dictionary word equals it is appended, so a word used twice in the
        		// sentence yields its record twice and words absent from the dictionary are
        		// dropped.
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
    
    // Returns the accent of one word, or an empty string when it is not found; the word is
    // quote-doubled into an IN list of one element.
    public String getTopicWordMeanRecordFromDictionarySQL(String strWord) {
    	double d = System.currentTimeMillis();
    	String strAccent = "";
    	String strSql = "select accent from ts_word_interpret where word in ('";
    	try {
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
    
    // Returns a word's syllables, padded to at least six entries with syllables from random other
    // words; a word with more than six syllables keeps them all.
    public ArrayList<String> getWordPhoneticFromDictionarySQL(String strWord) {
    	ArrayList<String> wordPhoneticList = new ArrayList<String>();
    	try {
			double d = System.currentTimeMillis();
			String strWordPhonetic = "";
			String strSql = String.format("select word_id, word, split_phonetic from ts_word_split_phonetic where word = '%s';",
					String.valueOf(strWord).replace("'", "''"));
			int iCurWordId = 0;
			Cursor cursor = db.rawQuery(strSql, null);
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				iCurWordId = cursor.getInt(0);
				strWordPhonetic = cursor.getString(2);
			}
			cursor.close();
			if (!TextUtils.isEmpty(strWordPhonetic)) {
				// The stored phonetic is split on the middle dot and empty pieces are dropped, so
				// three non-empty pieces give three entries.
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
				// Random ids fall between 0 and 19999, and an id equal to the word's own id is
				// drawn again. An id with no row adds nothing and the outer loop keeps drawing
				// until six entries exist.
				double randomNormalValue = Math.random();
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
						// Stops in the middle of a padding word so padding never pushes the list
						// past six.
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

	// Inserts a meaning row only if the topic has none; an existing row is left unchanged, so
	// newer text for the same topic is not written here.
	@SuppressLint("DefaultLocale")
	public synchronized void addWordMeanInfo(int iTopicId,String strReslut,long lgUpdate){

		String strSql = String.format("SELECT COUNT(TOPIC) FROM ZTOPICRESOURCEWORDMEAN where TOPIC = %d", iTopicId);
		int iCount=0;
		try {
			Cursor cur = db.rawQuery(strSql, null);// 执行查询
			cur.moveToFirst();

			while (!cur.isAfterLast()) {
				iCount = cur.getInt(0);
				cur.moveToNext();
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if(iCount<1){
			double d = System.currentTimeMillis();
			String sql = "insert into ZTOPICRESOURCEWORDMEAN (TOPIC, UPDATEDATE, ZWORDMEAN) values(?,?,?)";
			SQLiteStatement stmt = null;
			try {
				stmt = db.compileStatement(sql);
				stmt.bindLong(1, iTopicId);
				stmt.bindLong(2, lgUpdate);
				stmt.bindString(3, strReslut);
				stmt.executeInsert();
				stmt.close();
			} catch (Exception e) {
				e.printStackTrace();
				if (stmt != null) {
					try {
						stmt.close();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		}

	}

	// Upserts each book inside one transaction and returns true once it commits; a null or empty
	// list returns false without touching the table.
	public boolean addBookResourceInfoList(ArrayList<BookInformationRecord> bookArrayList){
		boolean bResult=false;
		if(bookArrayList==null||bookArrayList.size()==0){
			return bResult;
		}
		try {
			db.beginTransaction();
			BookInformationRecord bookInformationRecord = null;
			int iCardCount = bookArrayList.size();
			for (int i = 0; i < iCardCount; i++) {
				bookInformationRecord = bookArrayList.get(i);
				addBookResourceInfo(bookInformationRecord);
			}

			db.setTransactionSuccessful();
			db.endTransaction();
			bResult=true;
		}catch(Exception e){
			e.printStackTrace();
			try {
				db.endTransaction();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return bResult;
	}

	
	// Existence is decided by counting BOOK_ID rows: zero means insert, anything else goes to
	// updateookResourceInfo.
	private void addBookResourceInfo(BookInformationRecord bookInformationRecord){
		String strSql = "select count(BOOK_ID) from ZBOOKRESOURCE where BOOK_ID = "
				+ bookInformationRecord.getiBookItem();
		int iCount = 0;
		try {
			Cursor cur = db.rawQuery(strSql, null);// 执行查询
			cur.moveToFirst();
			while (!cur.isAfterLast()) {
				iCount = cur.getInt(0);
				cur.moveToNext();
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (iCount == 0) {
			String sql = "insert INTO ZBOOKRESOURCE ( BOOK_ID,  SETDATETIME,UPDATETIME,WORD_COUNT, BOOKNAME, "
					+ "update_data,description,ZWORD_RADIO_UPDATE_TIME,roadmap_ver) values(?,?,?,?,?,?,?,?,?)";
			SQLiteStatement stmt = null;
			try {
				stmt = db.compileStatement(sql);
				stmt.bindLong(1, bookInformationRecord.getiBookItem());
				// SETDATETIME takes the record's end time and update_data its last-touch time;
				// update_data is later compared with update_local_data by isGetLastLocalUpdate.
				stmt.bindLong(2, bookInformationRecord.getLgEndTime());
				stmt.bindLong(3, bookInformationRecord.getLgUpdateTime());
				stmt.bindLong(4, bookInformationRecord.getiWordCount());
				stmt.bindString(5, bookInformationRecord.getStrBookTitle());
				
				stmt.bindLong(6, bookInformationRecord.getLast_touch_at());
				// An empty description is stored as an empty string, since bindString does not
				// accept null.
				if(!TextUtils.isEmpty(bookInformationRecord.getStrDescription()))
					stmt.bindString(7, bookInformationRecord.getStrDescription());
				else 
					stmt.bindString(7, "");

				stmt.bindLong(8, bookInformationRecord.getLgWordFmListUpdateTime());
				// The road map version is bound as a string; a null value makes bindString throw
				// and the book is not inserted.
				stmt.bindString(9, bookInformationRecord.getLgRoadMapVersion());
				stmt.executeInsert();
				stmt.close();
			} catch (Exception e) {
				e.printStackTrace();
				if (stmt != null) {
					try {
						stmt.close();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		} else {
			updateookResourceInfo(bookInformationRecord);
		}
	}

	// Overwrites every book column, except that description is written only when the new one is
	// non-empty, so a blank value keeps the stored text.
	private void updateookResourceInfo(BookInformationRecord bookInformationRecord) {

		try {
			String where = "BOOK_ID= ?";
			String[] wherevalues = { Integer.toString(bookInformationRecord.getiBookItem()) };
			ContentValues cv = new ContentValues();
			cv.put("SETDATETIME", bookInformationRecord.getLgEndTime());
			cv.put("UPDATETIME", bookInformationRecord.getLgUpdateTime());
			cv.put("WORD_COUNT", bookInformationRecord.getiWordCount());
			cv.put("BOOKNAME", bookInformationRecord.getStrBookTitle());
			cv.put("update_data", bookInformationRecord.getLast_touch_at());
			cv.put("ZWORD_RADIO_UPDATE_TIME", bookInformationRecord.getLgWordFmListUpdateTime());
			
			if (!TextUtils.isEmpty(bookInformationRecord.getStrDescription()))
				cv.put("description", bookInformationRecord.getStrDescription());
			cv.put("roadmap_ver", bookInformationRecord.getLgRoadMapVersion());
			db.update("ZBOOKRESOURCE", cv, where, wherevalues);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	// Returns every book row; an error returns the rows read before it, or an empty list.
	public ArrayList<BookInformationRecord> getAllBookResourceList(){
		ArrayList<BookInformationRecord> bookInformationRecordList = new ArrayList<BookInformationRecord>();
		try {
			String strSql = "select BOOK_ID, SETDATETIME, UPDATETIME, WORD_COUNT, BOOKNAME,description,ZWORD_RADIO_UPDATE_TIME,roadmap_ver  from ZBOOKRESOURCE;";
			Cursor cur = db.rawQuery(strSql, null);
			cur.moveToFirst();
			while (!cur.isAfterLast()) {
				BookInformationRecord bookInformationRecord = new BookInformationRecord();
				bookInformationRecord.setiBookItem(cur.getInt(0));
				bookInformationRecord.setLgEndTime(cur.getLong(1));
				bookInformationRecord.setLgUpdateTime(cur.getLong(2));
				bookInformationRecord.setiWordCount(cur.getInt(3));
				bookInformationRecord.setStrBookTitle(cur.getString(4));
				bookInformationRecord.setStrDescription(cur.getString(5));
				bookInformationRecord.setLgWordFmListUpdateTime(cur.getLong(6));
				bookInformationRecord.setLgRoadMapVersion(cur.getString(7));
				bookInformationRecordList.add(bookInformationRecord);
				cur.moveToNext();
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bookInformationRecordList;
	}
	
	
/**
 * 得到当前书本的全部单词id列表
 * @param iBookSelectId
 * @return
 */
	public ArrayList<UpdateTopicidAndFlagRecord> getCurBookAllWordIdsList(int iBookSelectId){
		// Returns a book's word id list parsed from its TYPE 0 blob. Because of the UPDATETIME
		// join, a blob written before the book's UPDATETIME last changed is not found and the list
		// comes back empty until addBookWordIdInfo rewrites it.
		String strSql="select a.ALL_WORD from ZBOOKWORDINFO a, ZBOOKRESOURCE b where a.TYPE = 0 and a.UPDATETIME = b.UPDATETIME and a.BOOK_ID = b.BOOK_ID and b.BOOK_ID = "+iBookSelectId;
		ArrayList<UpdateTopicidAndFlagRecord> allUpdateWordIdsList = new ArrayList<UpdateTopicidAndFlagRecord>(10);
		String strWordIds="";
		try {
			Cursor cur = db.rawQuery(strSql, null);// 执行查询
			cur.moveToFirst();
			if (!cur.isAfterLast()) {
				// The blob is decoded with the platform default charset, matching the getBytes()
				// used when it was written.
				strWordIds = new String(cur.getBlob(0));
				cur.moveToNext();
			}
			cur.close();
			if (!TextUtils.isEmpty(strWordIds)) {
				JsonParseUtil.parserAllUpdateIdsInfo(strWordIds,allUpdateWordIdsList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return allUpdateWordIdsList;
	}
	/**
	 * 得到当前书本的全部单词电台id列表
	 * @param iBookSelectId
	 * @return
	 */
		public ArrayList<UpdateTopicidAndFlagRecord> getCurBookAllWordRadioUpdateIdsList(int iBookSelectId){
			// Same as getCurBookAllWordIdsList for the TYPE 2 word radio ids, matched against
			// ZWORD_RADIO_UPDATE_TIME.
			String strSql="select a.ALL_WORD from ZBOOKWORDINFO a, ZBOOKRESOURCE b where a.TYPE = 2 and a.UPDATETIME = b.ZWORD_RADIO_UPDATE_TIME and a.BOOK_ID = b.BOOK_ID and b.BOOK_ID = "+iBookSelectId;
			ArrayList<UpdateTopicidAndFlagRecord> allUpdateWordIdsList = new ArrayList<UpdateTopicidAndFlagRecord>(10);
			String strWordIds="";
			try {
				Cursor cur = db.rawQuery(strSql, null);// 执行查询
				cur.moveToFirst();
				if (!cur.isAfterLast()) {
					strWordIds = new String(cur.getBlob(0));
					cur.moveToNext();
				}
				cur.close();
				if (!TextUtils.isEmpty(strWordIds)) {
					JsonParseUtil.parserAllWordRadioUpdateIdsInfo(strWordIds,allUpdateWordIdsList);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			return allUpdateWordIdsList;
	}
	/**
	 * 得到本书单词友表例句列表
	 * @param iBookSelectId
	 * @return
	 */
	public ArrayList<OneProblemInfoRecord> getCurBookAllWordFriendProblemRecordList(int iBookSelectId){
		// Builds the word friend problem list from the TYPE 4 blob, then marks problems listed in
		// the TYPE 5 blob as done without tips and those in the TYPE 6 blob as done with tips;
		// both marking passes run only when the list is non-empty.
		String strSql="select ALL_WORD from ZBOOKWORDINFO where TYPE = 4 and BOOK_ID = "+iBookSelectId;
		ArrayList<OneProblemInfoRecord> allWordFriendProblemRecordList = new ArrayList<OneProblemInfoRecord>(10);
		String strWordIds="";
		try {
			Cursor cur = db.rawQuery(strSql, null);// 执行查询
			cur.moveToFirst();
			if (!cur.isAfterLast()) {
				strWordIds = new String(cur.getBlob(0));
				cur.moveToNext();
			}
			cur.close();
			if (!TextUtils.isEmpty(strWordIds)) {
				JsonParseUtil.parserOneGroupWordFreindExampleInfo(strWordIds,allWordFriendProblemRecordList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		/////////////////////////////得到答对的单词友表例句列表
		if(allWordFriendProblemRecordList.size()>0){
			// The TYPE 5 blob is read as comma-separated topic ids, e.g. "12,40" marks the
			// problems whose ids are 12 and 40.
			String getBookWordFriendAllStudyProblemRecordSql="select ALL_WORD from ZBOOKWORDINFO where TYPE = 5 and BOOK_ID = ";
			strSql=getBookWordFriendAllStudyProblemRecordSql+iBookSelectId;
			strWordIds="";
			try {
				Cursor cur = db.rawQuery(strSql, null);// 执行查询
				cur.moveToFirst();
				if (!cur.isAfterLast()) {
					strWordIds = new String(cur.getBlob(0));
					cur.moveToNext();
				}
				cur.close();
				if (!TextUtils.isEmpty(strWordIds)) {
					String allRightWordFriendids[]=strWordIds.split(",");
					int AllRightWordFriendCount=allRightWordFriendids.length;
					int iRightWordFriendId=-1;
					int iAllWordFriendProblemRecordCount=allWordFriendProblemRecordList.size();
					for(int n=0;n<AllRightWordFriendCount;n++){
						// A token that is not a number throws NumberFormatException, which ends
						// this pass; problems already marked stay marked.
						iRightWordFriendId=Integer.valueOf(allRightWordFriendids[n]);
						for(int i=0;i<iAllWordFriendProblemRecordCount;i++){
							OneProblemInfoRecord oneProblemInfoRecord=allWordFriendProblemRecordList.get(i);
							if(oneProblemInfoRecord.getTopic_id()==iRightWordFriendId){
								oneProblemInfoRecord.setbGetTips(false);
								oneProblemInfoRecord.setbDoFinish(true);
								break;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			
			///////////////////////////////得到答错题目单词友表例句列表
			getBookWordFriendAllStudyProblemRecordSql="select ALL_WORD from ZBOOKWORDINFO where TYPE = 6 and BOOK_ID = ";
			// TYPE 6 is applied after TYPE 5, so an id listed in both ends with tips set to true.
			strSql=getBookWordFriendAllStudyProblemRecordSql+iBookSelectId;
			strWordIds="";
			try {
				Cursor cur = db.rawQuery(strSql, null);// 执行查询
				cur.moveToFirst();
				if (!cur.isAfterLast()) {
					strWordIds = new String(cur.getBlob(0));
					cur.moveToNext();
				}
				cur.close();
				if (!TextUtils.isEmpty(strWordIds)) {
					String allErrorWordFriendids[]=strWordIds.split(",");
					int AllRightWordFriendCount=allErrorWordFriendids.length;
					int iRightWordFriendId=-1;
					int iAllWordFriendProblemRecordCount=allWordFriendProblemRecordList.size();
					for(int n=0;n<AllRightWordFriendCount;n++){
						iRightWordFriendId=Integer.valueOf(allErrorWordFriendids[n]);
						for(int i=0;i<iAllWordFriendProblemRecordCount;i++){
							OneProblemInfoRecord oneProblemInfoRecord=allWordFriendProblemRecordList.get(i);
							if(oneProblemInfoRecord.getTopic_id()==iRightWordFriendId){
								oneProblemInfoRecord.setbGetTips(true);
								oneProblemInfoRecord.setbDoFinish(true);
								break;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		
		return allWordFriendProblemRecordList;
	}
	
	
	
	
	/**
	 * 得到预读书本的全部单词id列表
	 * @param iBookSelectId
	 * @return
	 */
	public ArrayList<Integer> getCurBookPreAllWordIdsList(int iBookSelectId){
		// Unlike getCurBookAllWordIdsList, no UPDATETIME match is required, so the book's TYPE 0
		// blob is returned even when stale.
		String strSql="select a.ALL_WORD from ZBOOKWORDINFO a, ZBOOKRESOURCE b where a.TYPE = 0  and a.BOOK_ID = b.BOOK_ID and b.BOOK_ID = "+iBookSelectId;
		ArrayList<Integer> allWordIdArrayList = new ArrayList<Integer>(10);
		String strWordIds="";
		try {
			Cursor cur = db.rawQuery(strSql, null);// 执行查询
			cur.moveToFirst();
			if (!cur.isAfterLast()) {
				strWordIds = new String(cur.getBlob(0));
				cur.moveToNext();
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(strWordIds)) {
			JsonParseUtil.parserAllIdsInfo(strWordIds,allWordIdArrayList);
		}
		return allWordIdArrayList;
	}
	//添加当前书本的全部单词IDs
	public void addBookWordIdInfo(String strResult,int iBookSelectId){
		// Stores the TYPE 0 id blob stamped with the book's current UPDATETIME, which is what lets
		// getCurBookAllWordIdsList find it. Nothing is written when the book has no ZBOOKRESOURCE
		// row or its UPDATETIME is 0.
		long lgUpdateTime=0;
		int iCount=-1;
		String strSql = "select  UPDATETIME from ZBOOKRESOURCE where BOOK_ID = " + iBookSelectId;
		try {
			Cursor cur = db.rawQuery(strSql, null);// 执行查询
			cur.moveToFirst();
			if (!cur.isAfterLast()) {
				lgUpdateTime = cur.getLong(0);
				cur.moveToNext();
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if(lgUpdateTime!=0){
			strSql = "select  count(ALL_WORD) from ZBOOKWORDINFO where TYPE = 0 and BOOK_ID = " + iBookSelectId;
			try {
				Cursor cur = db.rawQuery(strSql, null);// 执行查询
				cur.moveToFirst();
				if (!cur.isAfterLast()) {
					iCount = cur.getInt(0);
					cur.moveToNext();
				}
				cur.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// An existing TYPE 0 row of the book is overwritten; otherwise a new one is inserted.
			if(iCount>0){
				try {
					String where = "TYPE = 0 and BOOK_ID= ?";
					String[] wherevalues = { Integer.toString(iBookSelectId) };
					ContentValues cv = new ContentValues();
					cv.put("UPDATETIME", lgUpdateTime);
					// Written with getBytes() in the default charset and read back with new
					// String(blob).
					cv.put("ALL_WORD", strResult.getBytes());
					db.update("ZBOOKWORDINFO", cv, where, wherevalues);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}else{
				strSql="insert into ZBOOKWORDINFO ( BOOK_ID, UPDATETIME, TYPE, ALL_WORD) values(?,?,?,?);";
				SQLiteStatement stmt = null;
				try {
					stmt = db.compileStatement(strSql);
					stmt.bindLong(1, iBookSelectId);
					stmt.bindLong(2, lgUpdateTime);
					stmt.bindLong(3, 0);
					stmt.bindBlob(4, strResult.getBytes());
					stmt.executeInsert();
					stmt.close();
				} catch (Exception e) {
					e.printStackTrace();
					if (stmt != null) {
						try {
							stmt.close();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
			}
		}
	}
	
	//添加当前书本的全部单词电台IDs
	public void addBookWordRadioIdInfo(String strResult,int iBookSelectId){
		// Word radio variant of addBookWordIdInfo: the stamp is ZWORD_RADIO_UPDATE_TIME, which
		// starts at -1 after addWordRadioUpdateTimeInBookList, so nothing is written until the
		// book holds a time of 0 or more, or when the book row is missing.
		long lgUpdateTime=-1;
		int iCount=-1;
		String strSql = "select  ZWORD_RADIO_UPDATE_TIME from ZBOOKRESOURCE where BOOK_ID = " + iBookSelectId;
		try {
			Cursor cur = db.rawQuery(strSql, null);// 执行查询
			cur.moveToFirst();
			if (!cur.isAfterLast()) {
				lgUpdateTime = cur.getLong(0);
				cur.moveToNext();
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		 	
		if(lgUpdateTime>=0){
			strSql = "select  count(ALL_WORD) from ZBOOKWORDINFO where TYPE = 2 and BOOK_ID = " + iBookSelectId;
			try {
				Cursor cur = db.rawQuery(strSql, null);// 执行查询
				cur.moveToFirst();
				if (!cur.isAfterLast()) {
					iCount = cur.getInt(0);
					cur.moveToNext();
				}
				cur.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(iCount>0){
				try {
					String where = "TYPE = 2 and BOOK_ID= ?";
					String[] wherevalues = { Integer.toString(iBookSelectId) };
					ContentValues cv = new ContentValues();
					cv.put("UPDATETIME", lgUpdateTime);
					cv.put("ALL_WORD", strResult.getBytes());
					db.update("ZBOOKWORDINFO", cv, where, wherevalues);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}else{
				strSql="insert into ZBOOKWORDINFO ( BOOK_ID, UPDATETIME, TYPE, ALL_WORD) values(?,?,?,?);";
				SQLiteStatement stmt = null;
				try {
					stmt = db.compileStatement(strSql);
					stmt.bindLong(1, iBookSelectId);
					stmt.bindLong(2, lgUpdateTime);
					stmt.bindLong(3, 2);
					stmt.bindBlob(4, strResult.getBytes());
					stmt.executeInsert();
					stmt.close();
				} catch (Exception e) {
					e.printStackTrace();
					if (stmt != null) {
						try {
							stmt.close();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
			}
		}
	}
	//添加当前书本的全部单词友表例句
	public void addBookWordFriendIdInfo(String strResult,int iBookSelectId){
		// Stores the TYPE 4 word friend blob, gated and stamped by the same
		// ZWORD_RADIO_UPDATE_TIME as the word radio ids.
		long lgUpdateTime=-1;
		int iCount=-1;
		String strSql = "select  ZWORD_RADIO_UPDATE_TIME from ZBOOKRESOURCE where BOOK_ID = " + iBookSelectId;
		try {
			Cursor cur = db.rawQuery(strSql, null);// 执行查询
			cur.moveToFirst();
			if (!cur.isAfterLast()) {
				lgUpdateTime = cur.getLong(0);
				cur.moveToNext();
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		 	
		if(lgUpdateTime>=0){
			strSql = "select  count(ALL_WORD) from ZBOOKWORDINFO where TYPE = 4 and BOOK_ID = " + iBookSelectId;
			try {
				Cursor cur = db.rawQuery(strSql, null);// 执行查询
				cur.moveToFirst();
				if (!cur.isAfterLast()) {
					iCount = cur.getInt(0);
					cur.moveToNext();
				}
				cur.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(iCount>0){
				try {
					String where = "TYPE = 4 and BOOK_ID= ?";
					String[] wherevalues = { Integer.toString(iBookSelectId) };
					ContentValues cv = new ContentValues();
					cv.put("UPDATETIME", lgUpdateTime);
					cv.put("ALL_WORD", strResult.getBytes());
					db.update("ZBOOKWORDINFO", cv, where, wherevalues);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}else{
				strSql="insert into ZBOOKWORDINFO ( BOOK_ID, UPDATETIME, TYPE, ALL_WORD) values(?,?,?,?);";
				SQLiteStatement stmt = null;
				try {
					stmt = db.compileStatement(strSql);
					stmt.bindLong(1, iBookSelectId);
					stmt.bindLong(2, lgUpdateTime);
					stmt.bindLong(3, 4);
					stmt.bindBlob(4, strResult.getBytes());
					stmt.executeInsert();
					stmt.close();
				} catch (Exception e) {
					e.printStackTrace();
					if (stmt != null) {
						try {
							stmt.close();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
			}
		}
	}
	
	// Stores the TYPE 5 id list of a book with UPDATETIME 0; no ZBOOKRESOURCE row is needed.
	public void addBookWordFriendRightTopidIdInfo(String strResult , int iBookSelectId){
    	long lgUpdateTime = 0;
    	int iCount = -1;
    	String strSql  = "select  count(ALL_WORD) from ZBOOKWORDINFO where TYPE = 5 and BOOK_ID = " + iBookSelectId;
    	try{
    		Cursor cur = db.rawQuery(strSql, null);
    		cur.moveToFirst();
    		if(!cur.isAfterLast()){
    			iCount = cur.getInt(0);
    			cur.moveToNext();
    		}
    		cur.close();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	if(iCount > 0){
    		try{
				String where = "TYPE = 5 and BOOK_ID= ?";  
				String[] wherevalues = { Integer.toString(iBookSelectId) };  
				ContentValues cv = new ContentValues();
				cv.put("UPDATETIME", lgUpdateTime);
				cv.put("ALL_WORD", strResult.getBytes());
				db.update("ZBOOKWORDINFO", cv, where, wherevalues);
    		}catch(Exception e){
    			e.printStackTrace();
    		}
    	}else{
    		strSql = "insert into ZBOOKWORDINFO ( BOOK_ID, UPDATETIME, TYPE, ALL_WORD) values(?,?,?,?);";
        	SQLiteStatement stmt = null;
			try {
				stmt = db.compileStatement(strSql);
				stmt.bindLong(1, iBookSelectId);
				stmt.bindLong(2, lgUpdateTime); 
				stmt.bindLong(3, 5); 
				stmt.bindBlob(4, strResult.getBytes());
				stmt.executeInsert();
				stmt.close();
			} catch (Exception e) {
				e.printStackTrace();
				if(stmt!=null){
					try{
						stmt.close();
					}catch(Exception e1){
						e1.printStackTrace();
					}
				}
			} 
    	}
    }
    
    // Same as addBookWordFriendRightTopidIdInfo for the TYPE 6 list, which
    // getCurBookAllWordFriendProblemRecordList reads as the error ids.
    public void addBookWordFriendErrorTopidIdInfo(String strResult , int iBookSelectId){
    	long lgUpdateTime = 0;
    	int iCount = -1;
    	String strSql  = "select  count(ALL_WORD) from ZBOOKWORDINFO where TYPE = 6 and BOOK_ID = " + iBookSelectId;
    	try{
    		Cursor cur = db.rawQuery(strSql, null);
    		cur.moveToFirst();
    		if(!cur.isAfterLast()){
    			iCount = cur.getInt(0);
    			cur.moveToNext();
    		}
    		cur.close();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	if(iCount > 0){
    		try{
				String where = "TYPE = 6 and BOOK_ID= ?";  
				String[] wherevalues = { Integer.toString(iBookSelectId) };  
				ContentValues cv = new ContentValues();
				cv.put("UPDATETIME", lgUpdateTime);
				cv.put("ALL_WORD", strResult.getBytes());
				db.update("ZBOOKWORDINFO", cv, where, wherevalues);
    		}catch(Exception e){
    			e.printStackTrace();
    		}
    	}else{
    		strSql = "insert into ZBOOKWORDINFO ( BOOK_ID, UPDATETIME, TYPE, ALL_WORD) values(?,?,?,?);";
        	SQLiteStatement stmt = null;
			try {
				stmt = db.compileStatement(strSql);
				stmt.bindLong(1, iBookSelectId);
				stmt.bindLong(2, lgUpdateTime); 
				stmt.bindLong(3, 6); 
				stmt.bindBlob(4, strResult.getBytes());
				stmt.executeInsert();
				stmt.close();
			} catch (Exception e) {
				e.printStackTrace();
				if(stmt!=null){
					try{
						stmt.close();
					}catch(Exception e1){
						e1.printStackTrace();
					}
				}
			}
    	}
    }
    
	// Saves the counters of a book and makes it the one row with IS_CURRENT_SELECT_BOOK = 1. If it
	// already is current its row is updated; otherwise the old current row is demoted and the new
	// book's row is inserted or updated with the flag set.
	public void addBookWordFinishInfo(int iFinishWordCount , int iBookSelectId , int iDaily_Word_count , int iLastSyncDoTime , int iDakaDays , int iMaxOfflineDays , int iMaxOffLineProblemCount){
		int iSelectCurBookId = -1;
		// Reads the current book id; -1 means no row is flagged.
		String strSql  = "select BOOK_ID from ZBOOKFINISHINFO where IS_CURRENT_SELECT_BOOK = 1";
		try{
    		Cursor cur = db.rawQuery(strSql, null);
    		cur.moveToFirst();
    		if(!cur.isAfterLast()){
    			iSelectCurBookId = cur.getInt(0);
    			cur.moveToNext();
    		}
    		cur.close();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	if(iSelectCurBookId == iBookSelectId){
    		try{
				String where = "BOOK_ID= ?";  
				String[] wherevalues = { Integer.toString(iBookSelectId) };  
				ContentValues cv = new ContentValues();
				cv.put("WORD_FINISH_COUNT", iFinishWordCount);
				// A daily word count of 0 leaves the stored DAILY_NEW_WORD untouched.
				if(iDaily_Word_count != 0){
					cv.put("DAILY_NEW_WORD", iDaily_Word_count);
				}
				cv.put("DAKA_DAYS", iDakaDays);
				cv.put("MAX_OFFLINE_DAYS", iMaxOfflineDays);
				cv.put("MAX_OFFLINE_PROBLEM_COUNT", iMaxOffLineProblemCount);
				cv.put("sync_state", iLastSyncDoTime);
				db.update("ZBOOKFINISHINFO", cv, where, wherevalues);
    		}catch(Exception e){
    			e.printStackTrace();
    		}
    	}else{
    		// The old current book loses its flag in the same update that writes the passed
    		// counters to its row.
    		if(iSelectCurBookId != -1){
    			try{
    				String where = "BOOK_ID= ?";  
    				String[] wherevalues = { Integer.toString(iSelectCurBookId) };  
    				ContentValues cv = new ContentValues();
    				cv.put("IS_CURRENT_SELECT_BOOK", 0);
    				cv.put("WORD_FINISH_COUNT", iFinishWordCount);
    				if(iDaily_Word_count != 0){
    					cv.put("DAILY_NEW_WORD", iDaily_Word_count);
    				}
    				cv.put("DAKA_DAYS", iDakaDays);
    				cv.put("MAX_OFFLINE_DAYS", iMaxOfflineDays);
    				cv.put("MAX_OFFLINE_PROBLEM_COUNT", iMaxOffLineProblemCount);
    				cv.put("sync_state", iLastSyncDoTime);
					db.update("ZBOOKFINISHINFO", cv, where, wherevalues);
    			}catch(Exception e){
    				e.printStackTrace();
    			}
    		}
    		int iSqlCount = 0;
    		strSql  = String.format("select count(BOOK_ID) from ZBOOKFINISHINFO where BOOK_ID = %d", iBookSelectId);
        	try{
        		Cursor cur = db.rawQuery(strSql, null);
        		cur.moveToFirst();
        		if(!cur.isAfterLast()){
        			iSqlCount = cur.getInt(0);
        			cur.moveToNext();
        		}
        		cur.close();
        	}catch(Exception e){
        		e.printStackTrace();
        	}
        	// No row for the new book yet: it is inserted already flagged as current.
        	if(iSqlCount == 0){
        		strSql = "insert into ZBOOKFINISHINFO ( BOOK_ID, WORD_FINISH_COUNT, IS_CURRENT_SELECT_BOOK, DAILY_NEW_WORD,sync_state,DAKA_DAYS,MAX_OFFLINE_DAYS, MAX_OFFLINE_PROBLEM_COUNT) values(?,?,?,?,?,?,?,?);";
            	SQLiteStatement stmt = null;
            	try{
            		stmt = db.compileStatement(strSql);
            		stmt.bindLong(1, iBookSelectId);
            		stmt.bindLong(2, iFinishWordCount);
            		// Placeholders are bound by position, so binding 4 before 3 still puts the
            		// daily count into DAILY_NEW_WORD and 1 into IS_CURRENT_SELECT_BOOK.
            		stmt.bindLong(4, iDaily_Word_count);
            		stmt.bindLong(3, 1);
            		stmt.bindLong(5, iLastSyncDoTime);
            		stmt.bindLong(6, iDakaDays);
            		stmt.bindLong(7, iMaxOfflineDays);
            		stmt.bindLong(8, iMaxOffLineProblemCount);
            		stmt.executeInsert();
            		stmt.close();
            	}catch(Exception e){
            		e.printStackTrace();
            		// insert failed: fall back to updating the existing row
            		try{
            			if(stmt!=null){
            				stmt.close();
            			}
    		    		// If the insert throws, the row is updated by BOOK_ID instead, setting the
    		    		// current flag the same way.
    		    		String where = "BOOK_ID= ?";  
    		    		String[] wherevalues = { Integer.toString(iBookSelectId) };  
    		    		ContentValues cv = new ContentValues();
    		    		cv.put("WORD_FINISH_COUNT", iFinishWordCount);
    		    		cv.put("IS_CURRENT_SELECT_BOOK", 1);
    						if(iDaily_Word_count != 0){
    							cv.put("DAILY_NEW_WORD", iDaily_Word_count);
    						}
    						cv.put("DAKA_DAYS", iDakaDays);
    						cv.put("MAX_OFFLINE_DAYS", iMaxOfflineDays);
    						cv.put("MAX_OFFLINE_PROBLEM_COUNT", iMaxOffLineProblemCount);
    						cv.put("sync_state", iLastSyncDoTime);
    						db.update("ZBOOKFINISHINFO", cv, where, wherevalues);
    		    	}catch(Exception e1){
    		    		e1.printStackTrace();
    		    	}
    			}
    		}else{
    			// The book already has a row: it is flagged current and given the new counters.
    			try{
    				String where = "BOOK_ID= ?";  
    				String[] wherevalues = { Integer.toString(iBookSelectId) };  
    				ContentValues cv = new ContentValues();
    				cv.put("WORD_FINISH_COUNT", iFinishWordCount);
    				cv.put("IS_CURRENT_SELECT_BOOK", 1);
    				if(iDaily_Word_count != 0){
    					cv.put("DAILY_NEW_WORD", iDaily_Word_count);
    				}
    				cv.put("DAKA_DAYS", iDakaDays);
    				cv.put("MAX_OFFLINE_DAYS", iMaxOfflineDays);
    				cv.put("MAX_OFFLINE_PROBLEM_COUNT", iMaxOffLineProblemCount);
    				cv.put("sync_state", iLastSyncDoTime);
					db.update("ZBOOKFINISHINFO", cv, where, wherevalues);
    			}catch(Exception e){
    				e.printStackTrace();
    			}
    		}
    	}
	}
    
    // Deletes the finish info of every book, leaving no book flagged as current.
    public void clearCurUserSelectFinishInfo(){
    	String strSql = "delete FROM ZBOOKFINISHINFO";
        try{
        	db.execSQL(strSql);
        }catch(Exception e){
        	e.printStackTrace();
        }
    }
    
	// Returns 0 for any book id without reading the database.
	public int getDailyWordCount(int iBookId) {
		return 0;
	}
	
	// Rebuilds the user's progress from local tables: counters from the current ZBOOKFINISHINFO
	// row, then word count and end time from that book's ZBOOKRESOURCE row. Returns null when no
	// book is current or its resource row is missing.
	public UserExampleRecord getUserExampleRecordFromserver(){
		int iSelectCurBookId = -1;
		UserExampleRecord userExampleRecord = null;
		String strSql  = "select BOOK_ID, WORD_FINISH_COUNT, DAILY_NEW_WORD,sync_state,DAKA_DAYS, MAX_OFFLINE_DAYS, MAX_OFFLINE_PROBLEM_COUNT from ZBOOKFINISHINFO where IS_CURRENT_SELECT_BOOK = 1";
		try{
			Cursor cur = db.rawQuery(strSql, null);
			cur.moveToFirst();
			if(!cur.isAfterLast()){
				userExampleRecord = new UserExampleRecord();
				iSelectCurBookId = cur.getInt(0);
				userExampleRecord.setiCurrentSelectLevelId(iSelectCurBookId);
				int iWordfinishCount = cur.getInt(1);
				userExampleRecord.setiFinishWordCount(iWordfinishCount);
				int iWordDailyCount = cur.getInt(2);
				userExampleRecord.setiDaily_learned_count(iWordDailyCount);
				int iLastSyncDoTime = cur.getInt(3);
				userExampleRecord.setiLastSyncDoneTime(iLastSyncDoTime);
				int iDakaDays = cur.getInt(4);
				userExampleRecord.setiDaka_days(iDakaDays);
				int iMaxOffLineDays = cur.getInt(5);
				userExampleRecord.setiMaxOffLineDays(iMaxOffLineDays);
				int iMaxOfflineProblemCount = cur.getInt(6);
				userExampleRecord.setiMaxOffLineProblemCount(iMaxOfflineProblemCount);
				cur.moveToNext();
			}
			cur.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		if(iSelectCurBookId != -1 && userExampleRecord != null){
			strSql  = "select BOOK_ID, SETDATETIME, UPDATETIME, WORD_COUNT, BOOKNAME from ZBOOKRESOURCE where BOOK_ID = " + iSelectCurBookId;
			BookInformationRecord bookInformationRecord = null;
			try{
				Cursor cur = db.rawQuery(strSql, null);
				cur.moveToFirst();
				if(!cur.isAfterLast()){
					bookInformationRecord = new BookInformationRecord();
					bookInformationRecord.setiBookItem(cur.getInt(0));
					bookInformationRecord.setLgEndTime(cur.getLong(1));
					bookInformationRecord.setLgUpdateTime(cur.getLong(2));
					bookInformationRecord.setiWordCount(cur.getInt(3));
					bookInformationRecord.setStrBookTitle(cur.getString(4));
					cur.moveToNext();
				}
				cur.close();
			}catch(Exception e){
				e.printStackTrace();
			}
			if(bookInformationRecord != null){
				userExampleRecord.setiAllWordCount(bookInformationRecord.getiWordCount());
				userExampleRecord.setStrFinishDate(bookInformationRecord.getStrSetDate());
				userExampleRecord.setMiTargetEndTime(bookInformationRecord.getLgEndTime());
				// A record completed from local data is marked successful, which
				// addCurSelFinishInfo checks before writing it back.
				userExampleRecord.setbHaveLimitDownloadAllWords(true);
				userExampleRecord.setbSuccess(true);
			}else{
				// Without the resource row the partly filled record is discarded.
				userExampleRecord = null;
			}
		}
		return userExampleRecord;
	}
	
	// sync_state of the current book, or -1 when no book is current or the query fails.
	public int getUserExampleRecordLastDoSyncTimeFromserver(){
		int iLastSyncDoTime = -1;
		String strSql  = "select sync_state from ZBOOKFINISHINFO where IS_CURRENT_SELECT_BOOK = 1";
		try{
			Cursor cur = db.rawQuery(strSql, null);
			cur.moveToFirst();
			if(!cur.isAfterLast()){
				iLastSyncDoTime = cur.getInt(0);
				cur.moveToNext();
			}
			cur.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		return iLastSyncDoTime;
	}

	// Writes only records marked successful; null or unsuccessful records are ignored.
	public void addCurSelFinishInfo(UserExampleRecord mUserExampleRecord){
    	if(mUserExampleRecord != null && mUserExampleRecord.isbSuccess()){
    		addBookWordFinishInfo(mUserExampleRecord.getiFinishWordCount() ,mUserExampleRecord.getiCurrentSelectLevelId() ,mUserExampleRecord.getiDaily_learned_count(), mUserExampleRecord.getiLastSyncDoneTime(),mUserExampleRecord.getiDaka_days(),mUserExampleRecord.getiMaxOffLineDays(),mUserExampleRecord.getiMaxOffLineProblemCount());
    	}
    }
	// Stores the time as text in LAST_DAKA_TIMES; the column's numeric affinity decides how SQLite
	// keeps it, and getlastDakaTime reads it back through an int.
	public void updateLastDakaDays(long lgUpdateTime , int iBookSelectId){
    	try{
			String where = "BOOK_ID= ?";  
			String[] wherevalues = { Integer.toString(iBookSelectId) };  
			ContentValues cv = new ContentValues();
			cv.put("LAST_DAKA_TIMES", ""+lgUpdateTime);
			db.update("ZBOOKFINISHINFO", cv, where, wherevalues);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }

	// Stores learned word id text as the TYPE 1 blob with UPDATETIME 0. Strings shorter than four
	// characters are ignored, so a near-empty value leaves the stored list as it was.
	public void addBookLearnWordIdInfo(String strResult , int iBookSelectId){
		if(!TextUtils.isEmpty(strResult) && strResult.length() >= 4){
	    	String strSql  = "select  count(UPDATETIME) from ZBOOKWORDINFO where TYPE = 1 and BOOK_ID = " + iBookSelectId;
	    	int iCount = -1;
	    	try{
	    		Cursor cur = db.rawQuery(strSql, null);
	    		cur.moveToFirst();
	    		if(!cur.isAfterLast()){
	    			iCount = cur.getInt(0);
	    			cur.moveToNext();
	    		}
	    		cur.close();
	    	}catch(Exception e){
	    		e.printStackTrace();
	    	}
	    	if(iCount > 0){
	    		try{
					String where = "TYPE = 1 and BOOK_ID= ?";  
					String[] wherevalues = { Integer.toString(iBookSelectId) };  
					ContentValues cv = new ContentValues();
					cv.put("UPDATETIME", 0);
					cv.put("ALL_WORD", strResult.getBytes());
					db.update("ZBOOKWORDINFO", cv, where, wherevalues);
	    		}catch(Exception e){
	    			e.printStackTrace();
	    		}
	    	}else{
	    		strSql = "insert into ZBOOKWORDINFO ( BOOK_ID, UPDATETIME, TYPE, ALL_WORD) values(?,?,?,?);";
	        	SQLiteStatement stmt = null;
				try {
					stmt = db.compileStatement(strSql);
					stmt.bindLong(1, iBookSelectId);
					stmt.bindLong(2, 0); 
					stmt.bindLong(3, 1); 
					stmt.bindBlob(4, strResult.getBytes());
					stmt.executeInsert();
					stmt.close();
				} catch (Exception e) {
					e.printStackTrace();
					if(stmt!=null){
						try{
							stmt.close();
						}catch(Exception e1){
							e1.printStackTrace();
						}
					}
				}
	    	}
		}
    }

	// Same as addBookLearnWordIdInfo for the TYPE 3 word radio list.
	public void addBookLearnWordRadioIdInfo(String strResult , int iBookSelectId){
		if(!TextUtils.isEmpty(strResult) && strResult.length() >= 4){
	    	String strSql  = "select  count(UPDATETIME) from ZBOOKWORDINFO where TYPE = 3 and BOOK_ID = " + iBookSelectId;
	    	int iCount = -1;
	    	try{
	    		Cursor cur = db.rawQuery(strSql, null);
	    		cur.moveToFirst();
	    		if(!cur.isAfterLast()){
	    			iCount = cur.getInt(0);
	    			cur.moveToNext();
	    		}
	    		cur.close();
	    	}catch(Exception e){
	    		e.printStackTrace();
	    	}
	    	if(iCount > 0){
	    		try{
					String where = "TYPE = 3 and BOOK_ID= ?";  
					String[] wherevalues = { Integer.toString(iBookSelectId) };  
					ContentValues cv = new ContentValues();
					cv.put("UPDATETIME", 0);
					cv.put("ALL_WORD", strResult.getBytes());
					db.update("ZBOOKWORDINFO", cv, where, wherevalues);
	    		}catch(Exception e){
	    			e.printStackTrace();
	    		}
	    	}else{
	    		strSql = "insert into ZBOOKWORDINFO ( BOOK_ID, UPDATETIME, TYPE, ALL_WORD) values(?,?,?,?);";
	        	SQLiteStatement stmt = null;
				try {
					stmt = db.compileStatement(strSql);
					stmt.bindLong(1, iBookSelectId);
					stmt.bindLong(2, 0); 
					stmt.bindLong(3, 3); 
					stmt.bindBlob(4, strResult.getBytes());
					stmt.executeInsert();
					stmt.close();
				} catch (Exception e) {
					e.printStackTrace();
					if(stmt!=null){
						try{
							stmt.close();
						}catch(Exception e1){
							e1.printStackTrace();
						}
					}
				}
	    	}
		}
    }
    
    // Reads the TYPE 1 blob and drops its first and last character before parsing, so a stored
    // value such as [3,7] reaches the parser as 3,7; a missing or empty blob gives an empty list.
    public ArrayList<Integer> getAllLearnWordId(int iBookId){
    	ArrayList<Integer> allLearnWordIdList = new ArrayList<Integer>();
    	String strSql  = "select ALL_WORD from ZBOOKWORDINFO where TYPE = 1 and BOOK_ID = " + iBookId;
    	String strWordIds = "";
    	try{
    		Cursor cur = db.rawQuery(strSql, null);
    		cur.moveToFirst();
    		if(!cur.isAfterLast()){
    			strWordIds = new String(cur.getBlob(0));
    			cur.moveToNext();
    		}
    		cur.close();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	if(!TextUtils.isEmpty(strWordIds)){
    		JsonParseUtil.parserAllLearnWordListResponseInfo(strWordIds.substring(1, strWordIds.length() - 1), allLearnWordIdList, null);
    	}
    	return allLearnWordIdList;
    }
    
    // TYPE 3 counterpart of getAllLearnWordId, trimmed the same way.
    public ArrayList<Integer> getAllLearnWordRadioId(int iBookId){
    	ArrayList<Integer> allLearnWordIdList = new ArrayList<Integer>();
    	String strSql  = "select ALL_WORD from ZBOOKWORDINFO where TYPE = 3 and BOOK_ID = " + iBookId;
    	String strWordIds = "";
    	try{
    		Cursor cur = db.rawQuery(strSql, null);
    		cur.moveToFirst();
    		if(!cur.isAfterLast()){
    			strWordIds = new String(cur.getBlob(0));
    			cur.moveToNext();
    		}
    		cur.close();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	if(!TextUtils.isEmpty(strWordIds)){
    		JsonParseUtil.parserAllLearnWordRadioListResponseInfo(strWordIds.substring(1, strWordIds.length() - 1), allLearnWordIdList);
    	}
    	return allLearnWordIdList;
    }
    
    // Fills both caller lists from the TYPE 1 blob and returns the parser's result, or false when
    // no blob exists.
    public boolean getAllLearnWordId(int iBookId ,ArrayList<Integer> allLearnWordIdList , ArrayList<Integer> allZhanWordIdList){
    	boolean bSuccess = false;
    	String strSql  = "select ALL_WORD from ZBOOKWORDINFO where TYPE = 1 and BOOK_ID = " + iBookId;
    	String strWordIds = "";
    	try{
    		Cursor cur = db.rawQuery(strSql, null);
    		cur.moveToFirst();
    		if(!cur.isAfterLast()){
    			strWordIds = new String(cur.getBlob(0));
    			cur.moveToNext();
    		}
    		cur.close();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	if(!TextUtils.isEmpty(strWordIds)){
    		bSuccess = JsonParseUtil.parserAllLearnWordListResponseInfo(strWordIds.substring(1, strWordIds.length() - 1), allLearnWordIdList, allZhanWordIdList);
    	}
    	return bSuccess;
    }

	/**
	 * 从SqlLiteDataBase 里面按给定的单词id 获取对应的题目数据。
	 */
	public ArrayList<OneProblemInfoRecord> getLocalWordProblemIdList(
			ArrayList<Integer> allLearnWordIdList) {

		// Builds one new-word problem record for each local ZTOPICRESOURCE row whose id is in the
		// list; ids without a local row produce nothing, and the result follows the query's row
		// order.
		ArrayList<OneProblemInfoRecord> allLocalLearnWordProblemList = new ArrayList<OneProblemInfoRecord>();

		// 当前的时间
		double d = System.currentTimeMillis();

		// 从本地的SQL里面取
		String strSql = "select TOPIC, ZWORD, ZSENTENCE, ZWORDVIDEO, ZSENTENCEVIDEO, "
				+ "ZIMAGEPATH, ZTHUMBIMAGEPATH," + "ZPHONETIC, ZWORDMEAN, ZWORDVARIANTS,"
				+ " ZATTROPTIONS, UPDATEDATE  from ZTOPICRESOURCE where TOPIC in ";
		
		// The ids go straight into the SQL as an IN clause, e.g. [4, 8] gives "(4,8)".
		StringBuffer stringBuf = new StringBuffer("(");
		int i = 0;
		int iIDCount = allLearnWordIdList.size();

		for (Integer topicid : allLearnWordIdList) {
			stringBuf.append(topicid.intValue());

			if(i != iIDCount - 1) {
				stringBuf.append(",");
			}
			i++;
		}
		stringBuf.append(")");

		strSql += stringBuf.toString();

		try {
			Cursor cursor = db.rawQuery(strSql, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ExampleRecord exampleRecord = new ExampleRecord();
				OneProblemInfoRecord oneProblemInfoRecord = new OneProblemInfoRecord();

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
				exampleRecord.refreshWordEtyma();

				// Each problem carries its ExampleRecord and copies id, word and meaning from it;
				// hint type 0, status 1 and no pending update are fixed defaults.
				oneProblemInfoRecord.setExampleRecord(exampleRecord);

				// 问题id
				oneProblemInfoRecord.setTopic_id(exampleRecord.getExampleID());
				// 单词
				oneProblemInfoRecord.setStrWord(exampleRecord.getStrWord());

				// 提醒的（单词的释义）
				oneProblemInfoRecord.setStrWordMean(exampleRecord
						.getStrWordMean());
				// 参数默认都是不用更新
				oneProblemInfoRecord.setbDataNeedUpdate(false);

				// 选择提示 选择单词的方式
				oneProblemInfoRecord.setType_hint(0);

				// 新词
				oneProblemInfoRecord.setiExampleWordStatus(1);

				allLocalLearnWordProblemList.add(oneProblemInfoRecord);

				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return allLocalLearnWordProblemList;
	}

	/**
	 * 识别单词题目(ts_topic_word_discriminate)入库
	 * 数据文件为 SD 卡下的 cyvofen/0525.ini
	 */
	public void produceWordDiscriminateDataToSql()
	{
		// 目录名字   从文件读取识别单词的题目内容
		try {
			// Rebuilds ts_topic_word_discriminate from a text file under the SD path. The file is
			// split into groups on ###, questions on ##, and within a question the first # block
			// holds tips, the question line and options, while later # blocks hold up to eight
			// explanations separated by @.
			FileUtil fileUtils = new FileUtil();
			String strFileName = "0525.ini";
			String strSDPath = "cyvofen/";
			
			int word_id = 0;
			int group_id = 0;
			String word_1 = "";
			String word_2 = "";
			String word_3 = "";
			String word_4 = "";
			int word_answer = 1;
			int word_answer2 = -1;
			boolean bWordAnswer2 = false;
			String sentence_1 = "";
			String sentence_tip1 = "";
			String sentence_tip2 = "";
			String sentence_tip3 = "";
			String sentence_tip4 = "";
			String word_discriminate_explain1 = "";
			String word_discriminate_explain2 = "";
			String word_discriminate_explain3 = "";
			String word_discriminate_explain4 = "";
			String word_discriminate_explain5 = "";
			String word_discriminate_explain6 = "";
			String word_discriminate_explain7 = "";
			String word_discriminate_explain8 = "";

			String sql = "";
			// 删除数据
			String sqlDelete = "delete FROM ts_topic_word_discriminate";
			// The table is emptied before the file is opened, so a missing file leaves it empty.
			try {
				db.execSQL(sqlDelete);
			} catch (Exception e) {
				e.printStackTrace();
			}

			File file = new File(fileUtils.SDPATH + strSDPath + strFileName);
			InputStream instream = new FileInputStream(file);
			StringBuffer content = new StringBuffer();

			// 分割符号： ### 分组，## 分题，# 分隔题目与解释，@ 分隔各条解释，换行分隔题目各行
			if (instream != null) {
				InputStreamReader inputreader = new InputStreamReader(instream,
						"UTF-8");
				BufferedReader buffreader = new BufferedReader(inputreader);
				String line = "";
				// Lines are rejoined with newline characters so a question block can be split back
				// into lines later.
				while ((line = buffreader.readLine()) != null) {
					content.append(line);
					content.append('\n');
				}
				instream.close();

				if (!TextUtils.isEmpty(content.toString())) {
					// 获取一个大组，嵌入SQL 中
					String[] sArray = content.toString().split("###");

					int iArrayLength = sArray.length;
					for (int i = 0; i < iArrayLength; i++) {
						String strWord = sArray[i].trim();
						if (!TextUtils.isEmpty(strWord)) {
							// group_id counts non-empty groups from 1 and tags every question
							// inside the group.
							group_id++;
							String[] sArray2 = strWord.split("##");

							int iArrayLength2 = sArray2.length;
							for (int i2 = 0; i2 < iArrayLength2; i2++) {
								String strWord2 = sArray2[i2].trim();
								// A question must be at least two characters after trimming;
								// shorter pieces are skipped.
								if (!TextUtils.isEmpty(strWord2)
										&& strWord2.length() >= 2) {
									boolean bNewData = false;
									String[] sArray4 = strWord2.split("#");

									int iArrayLength4 = sArray4.length;
									for (int i3 = 0; i3 < iArrayLength4; i3++) {
										String strWord4 = sArray4[i3].trim();
										if (!TextUtils.isEmpty(strWord4)
												&& strWord4.length() >= 2) {
											if (i3 == 0) {
												// word_id increases for every question block,
												// including one without a question line that is
												// never inserted, so stored ids can have gaps.
												word_id++;
												String[] sArray3 = strWord4
														.split("\n");

												boolean bEnglish = false;
												int iTipsCount = 0;
												int iWordCount = 0;
												int iArrayLength3 = sArray3.length;
												for (int i4 = 0; i4 < iArrayLength3; i4++) {
													String strWord3 = sArray3[i4]
															.trim();
													if (!TextUtils
															.isEmpty(strWord3)) {
														// The first line holding an ASCII or full-width
														// question mark becomes the question and switches
														// later lines from tips to options; only such a line
														// makes the block insertable.
														if (strWord3
																.contains("？")
																|| strWord3
																		.contains("?")) {
															bEnglish = true;
															
															bNewData = true;
														}

														// Lines before the question are tips; a fifth or
														// later tip is dropped.
														if (!bEnglish) {
															iTipsCount++;
															if (iTipsCount == 1)
																sentence_tip1 = strWord3;
															else if (iTipsCount == 2)
																sentence_tip2 = strWord3;
															else if (iTipsCount == 3)
																sentence_tip3 = strWord3;
															else if (iTipsCount == 4)
																sentence_tip4 = strWord3;
														} else {
															if (strWord3
																	.contains("？")
																	|| strWord3
																			.contains("?")) {
																sentence_1 = strWord3;
															} else {
																// Lines after the question are counted: the first
																// two are word_1 and word_2, and from the third on
																// an integer is taken as an answer and other text as
																// an extra option. Example: apple, apply, 2 gives
																// word_answer 2; a, b, c, d, 3, 4 gives word_3 c,
																// word_4 d, word_answer 3 and word_answer2 4.
																iWordCount++;
																if (iWordCount == 1)
																	word_1 = strWord3;
																else if (iWordCount == 2)
																	word_2 = strWord3;
																else if (iWordCount == 3) {
																	// Falls back to word_3 when the third line is not an
																	// integer.
																	try {
																		word_answer = Integer
																				.parseInt(strWord3);
																		bWordAnswer2 = true;
																	} catch (Exception e) {
																		e.printStackTrace();
																		word_3 = strWord3;
																	}
																} else if (iWordCount == 4) {
																	try {
																		if(!bWordAnswer2) {
																			word_answer = Integer.parseInt(strWord3);
																			bWordAnswer2 = true;
																		} else {
																			word_answer2 = Integer.parseInt(strWord3);
																		}
																	} catch (Exception e) {
																		e.printStackTrace();																		
																		word_4 = strWord3;
																	}
																} else if (iWordCount == 5) {
																	try {
																		if(!bWordAnswer2) {
																			word_answer = Integer.parseInt(strWord3);
																			bWordAnswer2 = true;
																		} else {
																			word_answer2 = Integer.parseInt(strWord3);
																		}
																	} catch (Exception e) {
																		e.printStackTrace();																		
																	}
																} else if (iWordCount == 6) {
																	try {
																		if(!bWordAnswer2) {
																			word_answer = Integer.parseInt(strWord3);
																			bWordAnswer2 = true;
																		} else {
																			word_answer2 = Integer.parseInt(strWord3);
																		}
																	} catch (Exception e) {
																		e.printStackTrace();																		
																	}
																}
															}
														}
													}
												}
											} else {
												// Each later # block restarts at explain1, so a
												// second explanation block overwrites the first
												// block's slots.
												String[] sArray3 = strWord4
														.split("@");

												int iTipsCount = 0;
												int iArrayLength3 = sArray3.length;
												for (int i4 = 0; i4 < iArrayLength3; i4++) {
													String strWord3 = sArray3[i4]
															.trim();
													if (!TextUtils
															.isEmpty(strWord3)) {
														iTipsCount++;
														if (iTipsCount == 1)
															word_discriminate_explain1 = strWord3;
														else if (iTipsCount == 2)
															word_discriminate_explain2 = strWord3;
														else if (iTipsCount == 3)
															word_discriminate_explain3 = strWord3;
														else if (iTipsCount == 4)
															word_discriminate_explain4 = strWord3;
														else if (iTipsCount == 5)
															word_discriminate_explain5 = strWord3;
														else if (iTipsCount == 6)
															word_discriminate_explain6 = strWord3;
														else if (iTipsCount == 7)
															word_discriminate_explain7 = strWord3;
														else if (iTipsCount == 8)
															word_discriminate_explain8 = strWord3;
													}
												}
											}
										}
									}

									// Only blocks with a question line are inserted; the bindings
									// follow the column list, where word_3, word_4, sentence_tip4
									// and word_answer2 come last.
									if(bNewData) {
										sql = "insert into ts_topic_word_discriminate  ( word_id,group_id,word_1,word_2,word_answer,sentence_1,sentence_tip1, sentence_tip2, sentence_tip3,word_discriminate_explain1,word_discriminate_explain2,word_discriminate_explain3 ,word_discriminate_explain4,word_discriminate_explain5,word_discriminate_explain6,word_discriminate_explain7,word_discriminate_explain8,word_3,word_4, sentence_tip4,word_answer2) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";

										SQLiteStatement stmt = null;
										try {
											stmt = db
													.compileStatement(sql);
											stmt.bindLong(1, word_id);
											stmt.bindLong(2, group_id);
											stmt.bindString(3, word_1);
											stmt.bindString(4, word_2);
											stmt.bindLong(5, word_answer);
											stmt.bindString(6, sentence_1);
											stmt.bindString(7, sentence_tip1);
											stmt.bindString(8, sentence_tip2);
											stmt.bindString(9, sentence_tip3);
											stmt.bindString(10,
													word_discriminate_explain1);
											stmt.bindString(11,
													word_discriminate_explain2);
											stmt.bindString(12,
													word_discriminate_explain3);
											stmt.bindString(13,
													word_discriminate_explain4);
											stmt.bindString(14,
													word_discriminate_explain5);
											stmt.bindString(15,
													word_discriminate_explain6);
											stmt.bindString(16,
													word_discriminate_explain7);
											stmt.bindString(17,
													word_discriminate_explain8);
											stmt.bindString(18, word_3);
											stmt.bindString(19, word_4);
											stmt.bindString(20, sentence_tip4);
											stmt.bindLong(21, word_answer2);
											stmt.executeInsert();
											stmt.close();

										} catch (Exception e) {
											e.printStackTrace();

											if(stmt != null) {
												try {
													stmt.close();
												} catch (Exception e1) {
													e1.printStackTrace(); 

												}
											}
										}
									} 

									// Clears the optional per-question fields; word_1, word_2,
									// word_answer and sentence_1 are not cleared here and are
									// overwritten by the next question that sets them.
									word_3 = "";
									word_4 = "";
									sentence_tip1 = "";
									sentence_tip2 = "";
									sentence_tip3 = "";
									sentence_tip4 = "";
									word_answer2 = -1;
									bWordAnswer2 = false;
									word_discriminate_explain1 = "";
									word_discriminate_explain2 = "";
									word_discriminate_explain3 = "";
									word_discriminate_explain4 = "";
									word_discriminate_explain5 = "";
									word_discriminate_explain6 = "";
									word_discriminate_explain7 = "";
									word_discriminate_explain8 = "";
								}
							}
						}
					}
				}
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取所有识别单词题目(ts_topic_word_discriminate2)列表
	 */
	public ArrayList<OneProblemInfoRecord> getLocalWordProblemIdListForWordDiscriminate2() {

		// Turns every ts_topic_word_discriminate2 row, ordered by word_id, into a problem record
		// with its answer options, images, explanations and hint type.
		ArrayList<OneProblemInfoRecord> allLocalLearnWordProblemList = new ArrayList<OneProblemInfoRecord>();

		// 当前的时间
		long currentTimeMillis = System.currentTimeMillis();

		try {
			double d = currentTimeMillis;
			// 从本地的SQL里面取
			String strSql = "select word_id,group_id,word,word_image,word_1,word_2,word_answer,sentence_1,word_discriminate_explain1,type,word_3,word_4,word_discriminate_explain2 "
					+ " from ts_topic_word_discriminate2 order by word_id;";

			Cursor cursor = db.rawQuery(strSql, null);
			cursor.moveToFirst();
			// Starts at group 1, so a record is flagged as first of its group whenever group_id
			// differs from the previous row's; with groups 1, 1, 2 only the third row is flagged,
			// while a first row in group 3 would be.
			int iGroupId = 1; 
			while (!cursor.isAfterLast()) { 
				ExampleRecord exampleRecord = new ExampleRecord();
				OneProblemInfoRecord oneProblemInfoRecord = new OneProblemInfoRecord();

				exampleRecord.setExampleID(cursor.getInt(0));

				// 分组变化时标记为该组的第一题
				int iPreGroupId = cursor.getInt(1);
				if(iPreGroupId != iGroupId) {
					oneProblemInfoRecord.setbFirstGroup(true);
				} 

				iGroupId = iPreGroupId;

				exampleRecord.setStrWord(cursor.getString(2));

				exampleRecord.setStrImagePath(cursor.getString(3));

				// 例句
				exampleRecord.setStrSentence(cursor.getString(7));

				oneProblemInfoRecord.setExampleRecord(exampleRecord);

				// 问题id
				oneProblemInfoRecord.setTopic_id(exampleRecord.getExampleID());

				// 参数默认都是不用更新
				oneProblemInfoRecord.setbDataNeedUpdate(false);

				// 新词
				oneProblemInfoRecord.setiExampleWordStatus(1);

				// 正确答案
				oneProblemInfoRecord.iAnswer = cursor.getInt(6); 

				int iType = cursor.getInt(9);
				// For type 65 the word itself and the two options fill slots 0 to 2 with answer
				// indexes 0, 1 and 2, word_image, word_3 and word_4 are treated as images, and the
				// options are never shuffled.
				if(iType == 65) {
					if (cursor.getString(2) != null
							&& !TextUtils
							.isEmpty(cursor.getString(2))) { 
						// 要翻译的英文词
						oneProblemInfoRecord.strSelectAnswerList.add(
								cursor.getString(2));
						oneProblemInfoRecord.iAnswer = 0;
					}

					if (cursor.getString(4) != null
							&& !TextUtils
							.isEmpty(cursor.getString(4))) {
						oneProblemInfoRecord.strSelectAnswerList.add(
								cursor.getString(4));

						oneProblemInfoRecord.iAnswer2 = 1;
					}

					if (cursor.getString(5) != null
							&& !TextUtils
							.isEmpty(cursor.getString(5))) {
						oneProblemInfoRecord.strSelectAnswerList.add(
								cursor.getString(5));

						oneProblemInfoRecord.iAnswer3 = 2;
					}

					// 显示图片
					if (cursor.getString(3) != null
							&& !TextUtils
							.isEmpty(cursor.getString(3))) {
						oneProblemInfoRecord.strWordImageList.add(cursor.getString(3));
					}

					// 显示图片
					if (cursor.getString(10) != null
							&& !TextUtils
							.isEmpty(cursor.getString(10))) {
						oneProblemInfoRecord.strWordImageList.add(cursor.getString(10));
					}

					if (cursor.getString(11) != null
							&& !TextUtils
							.isEmpty(cursor.getString(11))) {
						oneProblemInfoRecord.strWordImageList.add(cursor.getString(11));
					}
				} else {
					// For other types word_1, word_2, word_3 and word_4 are the options, empty
					// ones skipped, and the 1-based word_answer points at the right one.
					if (cursor.getString(4) != null
							&& !TextUtils
							.isEmpty(cursor.getString(4))) {
						oneProblemInfoRecord.strSelectAnswerList.add(
								cursor.getString(4));
					}

					if (cursor.getString(5) != null
							&& !TextUtils
							.isEmpty(cursor.getString(5))) {
						oneProblemInfoRecord.strSelectAnswerList.add(
								cursor.getString(5));
					}

					if (cursor.getString(10) != null
							&& !TextUtils
							.isEmpty(cursor.getString(10))) {
						oneProblemInfoRecord.strSelectAnswerList.add(
								cursor.getString(10));
					}

					if (cursor.getString(11) != null
							&& !TextUtils
							.isEmpty(cursor.getString(11))) {
						oneProblemInfoRecord.strSelectAnswerList.add(
								cursor.getString(11));
					}

					// 打乱答案顺序，并记录正确答案的新位置
					if (oneProblemInfoRecord.iAnswer != 0 
							&& oneProblemInfoRecord.strSelectAnswerList.size() > 1
							&& oneProblemInfoRecord.iAnswer2 == -1) {
						// 备份真正的答案
						String strBackupRealAnswer = oneProblemInfoRecord.strSelectAnswerList.get(oneProblemInfoRecord.iAnswer - 1);

						// The shuffle below removes options one at a time at a computed index and
						// records where the real answer lands; it runs only when the answer is
						// non-zero, there are at least two options and iAnswer2 still equals -1.
						String strTempOtherAnswer1;
						String strTempOtherAnswer2;
						String strTempOtherAnswer3 = "";
						String strTempOtherAnswer4 = "";

						if(oneProblemInfoRecord.strSelectAnswerList.size() > 2) { 
							strTempOtherAnswer3 = oneProblemInfoRecord.strSelectAnswerList.get(2);
						}
						if(oneProblemInfoRecord.strSelectAnswerList.size() > 3) { 
							strTempOtherAnswer4 = oneProblemInfoRecord.strSelectAnswerList.get(3);
						}  

						int iAllCount = oneProblemInfoRecord.strSelectAnswerList.size();
						// A single random draw serves every step; each step reduces the same
						// number modulo the count of options still left.
						double dRandom = Math.random();

						int iRandom = 0;
						int iGetRandom = 0;

						// 1  正确答案的位置
						iRandom = (int) (1E06 * dRandom);
						// Example with options A, B, C, D and a draw giving 5: 5 % 4 = 1 takes B,
						// 5 % 3 = 2 takes D from A, C, D, 5 % 2 = 1 takes C, and A is left last,
						// so the order becomes B, D, C, A and if B was correct iAnswer becomes 1.
						iGetRandom = iRandom % iAllCount;
						strTempOtherAnswer1 = oneProblemInfoRecord.strSelectAnswerList.get(iGetRandom);
						oneProblemInfoRecord.strSelectAnswerList.remove(iGetRandom);
						if(strTempOtherAnswer1.equals(strBackupRealAnswer)) {
							oneProblemInfoRecord.iAnswer = 1;							
						}

						// 2  正确答案的位置
						iRandom = (int) (1E06 * dRandom);
						iGetRandom = iRandom % (iAllCount - 1);
						strTempOtherAnswer2 = oneProblemInfoRecord.strSelectAnswerList.get(iGetRandom);
						oneProblemInfoRecord.strSelectAnswerList.remove(iGetRandom);
						if(strTempOtherAnswer2.equals(strBackupRealAnswer)) {
							oneProblemInfoRecord.iAnswer = 2;							
						}

						if(iAllCount > 2) {
							// 3  正确答案的位置
							iRandom = (int) (1E06 * dRandom);
							iGetRandom = iRandom % (iAllCount - 2);
							strTempOtherAnswer3 = oneProblemInfoRecord.strSelectAnswerList.get(iGetRandom);
							oneProblemInfoRecord.strSelectAnswerList.remove(iGetRandom);
							if(strTempOtherAnswer3.equals(strBackupRealAnswer)) {
								oneProblemInfoRecord.iAnswer = 3;							
							}
						}

						// The fourth slot takes whatever single option is left at index 0.
						if(iAllCount > 3) {
							// 4  正确答案的位置
							strTempOtherAnswer4 = oneProblemInfoRecord.strSelectAnswerList.get(0);
							oneProblemInfoRecord.strSelectAnswerList.remove(0);
							if(strTempOtherAnswer4.equals(strBackupRealAnswer)) {
								oneProblemInfoRecord.iAnswer = 4;							
							}
						}

						// The list is rebuilt from the picked options in pick order, with as many
						// slots as there were options.
						oneProblemInfoRecord.strSelectAnswerList.clear();

						oneProblemInfoRecord.strSelectAnswerList.add(strTempOtherAnswer1);
						oneProblemInfoRecord.strSelectAnswerList.add(strTempOtherAnswer2);
						if(iAllCount > 2) { 
							oneProblemInfoRecord.strSelectAnswerList.add(strTempOtherAnswer3);
						}
						if(iAllCount > 3) {
							oneProblemInfoRecord.strSelectAnswerList.add(strTempOtherAnswer4);
						}

					} 
				}

				// The explanation flag is set only when the first explanation column has text; the
				// second explanation is added only alongside the first.
				if (cursor.getString(8) != null
						&& !TextUtils
						.isEmpty(cursor.getString(8))) {
					oneProblemInfoRecord.setbShowWordDiscriminateExplain(true);

					oneProblemInfoRecord.strWordDialogueList.add(cursor.getString(8));

					if (cursor.getString(12) != null
							&& !TextUtils
							.isEmpty(cursor.getString(12))) {
						oneProblemInfoRecord.strWordDialogueList.add(cursor.getString(12));
					}
				} else {
					oneProblemInfoRecord.setbShowWordDiscriminateExplain(false);
				} 

				// 选择提示 选择单词的方式
				oneProblemInfoRecord.setType_hint(cursor.getInt(9));

				allLocalLearnWordProblemList.add(oneProblemInfoRecord);

				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return allLocalLearnWordProblemList;
	}

	/**
	 * 批量插入离线做题记录
	 */
	public boolean addOffLineDoExampleRecordList(
			ArrayList<OffLineDoExampleRecord> offDoExampleRecordList) {
		// Stores each offline attempt in one transaction and returns true once it commits; null or
		// empty input returns false.
		boolean ret = false;
		if (offDoExampleRecordList == null || offDoExampleRecordList.size() == 0) {
			return ret;
		}
		try {
			double startTime = System.currentTimeMillis();
			db.beginTransaction(); // 手动设置开始事务
			int iCardCount = offDoExampleRecordList.size();
			for (int i = 0; i < iCardCount; i++) {
				OffLineDoExampleRecord offLineDoExampleRecord = offDoExampleRecordList
						.get(i);
				addOffLineDoExampleInfo(offLineDoExampleRecord);
			}
			db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
			db.endTransaction(); // 处理完成
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				db.endTransaction(); // 处理完成
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 插入一条离线做题记录，插入失败时按 TOPIC 更新
	 */
	private void addOffLineDoExampleInfo(
			OffLineDoExampleRecord offLineDoExampleRecord) {
		// Inserts the attempt and, when the insert throws, updates the row with the same TOPIC to
		// the new date and error count instead.
		double startTime = System.currentTimeMillis();
		String sql = "insert into ZTOPICREDOEXAMPLE  ( TOPIC ,  DODATEDATE , ERRORCOUNT) values(?,?,?);";
		SQLiteStatement stmt = null;
		try {
			stmt = db.compileStatement(sql);
			stmt.bindLong(1, offLineDoExampleRecord.getTopicId());
			stmt.bindLong(2, offLineDoExampleRecord.getDateTime());
			stmt.bindLong(3, offLineDoExampleRecord.getErrorCount());
			stmt.executeInsert();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (stmt != null) {
					stmt.close();
				}
				String where = "TOPIC= ?";
				String[] wherevalues = { Integer.toString(offLineDoExampleRecord
						.getTopicId()) };
				ContentValues cv = new ContentValues();
				cv.put("DODATEDATE", offLineDoExampleRecord.getDateTime());
				cv.put("ERRORCOUNT", offLineDoExampleRecord.getErrorCount());
				db.update("ZTOPICREDOEXAMPLE", cv, where, wherevalues);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * 按是否做错查询做过的题目的ID
	 */
	public ArrayList<Integer> getDoExampleRecordInfo(boolean bError) {
		ArrayList<Integer> doExampleRecordList = new ArrayList<Integer>();
		double startTime = System.currentTimeMillis();
		String strSql = "select TOPIC   from ZTOPICREDOEXAMPLE where ERRORCOUNT = ";
		// Only ERRORCOUNT exactly 1 or exactly 0 is matched, so rows with any other count appear
		// in neither list.
		if (bError) {
			strSql += 1;
		} else {
			strSql += 0;
		}
		try {
			Cursor mCursor2 = db.rawQuery(strSql, null);
			for (mCursor2.moveToFirst(); !mCursor2.isAfterLast(); mCursor2
					.moveToNext()) {
				doExampleRecordList.add(mCursor2.getInt(0));
			}
			mCursor2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return doExampleRecordList;
	}

	/**
	 * 查询是否有需要同步的题目
	 */
	public boolean getNeedSyncProblemCount() {
		// True when ZTOPICREDOEXAMPLE has at least one row; false when it is empty or the count
		// fails.
		boolean bNeedSyncProblemCount = false;
		String strSql = "select count(TOPIC) from ZTOPICREDOEXAMPLE;";
		int iCount = 0;
		try {
			Cursor mCursor2 = db.rawQuery(strSql, null);
			mCursor2.moveToFirst();
			if (!mCursor2.isAfterLast()) {
				iCount = mCursor2.getInt(0);
				mCursor2.moveToNext();
			}
			mCursor2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		bNeedSyncProblemCount = iCount > 0;
		return bNeedSyncProblemCount;
	}

	/**
	 * 查询需要同步的离线做题数据
	 */
	public ArrayList<OffLineDoExampleRecord> getNeedSyncProblemList() {
		ArrayList<OffLineDoExampleRecord> OffLineDoExampleRecordList = new ArrayList<OffLineDoExampleRecord>();
		try {
			String strSql = "select  TOPIC ,  DODATEDATE , ERRORCOUNT from ZTOPICREDOEXAMPLE;";
			Cursor mCursor2 = db.rawQuery(strSql, null);
			for (mCursor2.moveToFirst(); !mCursor2.isAfterLast(); mCursor2
					.moveToNext()) {
				OffLineDoExampleRecord offLineDoExampleRecord = new OffLineDoExampleRecord();
				offLineDoExampleRecord.setTopicId(mCursor2.getInt(0));
				// DODATEDATE is divided by 1000 on the way out, e.g. a stored 1500000 becomes
				// 1500, while addOffLineDoExampleInfo stores the caller's value unchanged.
				offLineDoExampleRecord.setDateTime(mCursor2.getLong(1) / 1000);
				offLineDoExampleRecord.setErrorCount(mCursor2.getInt(2));
				OffLineDoExampleRecordList.add(offLineDoExampleRecord);
			}
			mCursor2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return OffLineDoExampleRecordList;
	}

	/**
	 * 清空需要同步的离线做题数据
	 */
	public void clearyncProblemList() {
		// Removes every offline attempt row, after which getNeedSyncProblemCount returns false.
		String sqlDelete = "delete FROM ZTOPICREDOEXAMPLE";
		try {
			db.execSQL(sqlDelete);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通过SQL查询题目题干的附加等文字数据
	 */
	public WordExtraRecord getWordExtraRecordFromSQL(int iTopicId) {
		// Returns the extra text row of a topic, or null; the TOPIC column is selected but not
		// copied.
		WordExtraRecord wordExtraRecord = null;
		String strSql = "select TOPIC, UPDATELABEL, ZWORDMEAN_EN, ZWORD_EXAMPLE_KEYWORD,ZWORD_ETYMA,ZWORD_DEFORMATION_IMG,ZDEFORMATION_DESC,ZSENTENCE_TRANS,ZKEYWORD_VARIANTS  from ZTOPICRESOURCEWORDEXTRA   where TOPIC = ";
		strSql += iTopicId;
		try {
			Cursor mCursor2 = db.rawQuery(strSql, null);
			mCursor2.moveToFirst();
			if (!mCursor2.isAfterLast()) {
				wordExtraRecord = new WordExtraRecord();
				wordExtraRecord.setStrUpdateFlag(mCursor2.getString(1));
				wordExtraRecord.setStrWordMean_en(mCursor2.getString(2));
				wordExtraRecord.setStrWordMean_keyword(mCursor2.getString(3));
				wordExtraRecord.setStrWordEtyma(mCursor2.getString(4));
				wordExtraRecord.setStrDeformationImg(mCursor2.getString(5));
				wordExtraRecord.setStrDeformationDesc(mCursor2.getString(6));
				wordExtraRecord.setStrSentenceTrans(mCursor2.getString(7));
				wordExtraRecord.setStrWordMean_keyword_variants(mCursor2.getString(8));
			}
			mCursor2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return wordExtraRecord;
	}
	/**
	 * 通过SQL查询题目题干的附加等文字数据
	 */
	public void getWordExtraRecordFromSQLForOfflineWordList(
			ExampleRecord exampleRecord) {
		// Copies the extra fields of ts_topic_data_info onto the given record in place; a null
		// record or a missing row leaves it unchanged. mean_en feeds the English meaning and
		// shot_phrase the example keyword.
		if (exampleRecord != null) {
			String strSql = "select topic_id,update_flag,mean_en,shot_phrase,word_etyma,deformation_img,deformation_desc,word_variants from ts_topic_data_info where topic_id =";
			strSql += exampleRecord.getExampleID();
			try {
				Cursor mCursor2 = db.rawQuery(strSql, null);
				mCursor2.moveToFirst();
				if (!mCursor2.isAfterLast()) {
					exampleRecord.setStrUpdateFlag(mCursor2.getString(1));
					exampleRecord.setStrMeanEn(mCursor2.getString(2));
					exampleRecord.setStrExampleKeyword(mCursor2.getString(3));
					exampleRecord.setStrWordEtyma(mCursor2.getString(4));
					exampleRecord.setStrDeformationImg(mCursor2.getString(5));
					exampleRecord.setDeformation_desc(mCursor2.getString(6));
					// This overwrites the record's word variants with the value from this table.
					exampleRecord.setWord_variants(mCursor2.getString(7));
				}
				mCursor2.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 插入题目题干的附加等文字数据，已存在时更新
	 */
	@SuppressLint("DefaultLocale")
	public void addWordExtraInfo(int iTopicId, String strWordMeanEn,
			String strWordExampleKeyword, String lgUpdateFlag,
			HashMap<Integer, String> updateExampleRecordMap,
			String strWordEtyma, String strWordDeformation,
			String strWordDeformationDesc, String strSentenceTrans,
			boolean bUpdateResource, boolean bDeformationImageFileExist,String strKeywordVariants) {

		// Upsert for ZTOPICRESOURCEWORDEXTRA: an existing TOPIC goes to updateTopicWordExtraInfo,
		// and a new one is inserted with its label cut to at most 15 characters.
		String strSql = String.format(
				"SELECT COUNT(TOPIC) FROM ZTOPICRESOURCEWORDEXTRA where TOPIC = %d",
				iTopicId);
		int iCount = 0;
		try {
			Cursor cur = db.rawQuery(strSql, null);
			for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
				iCount = cur.getInt(0);
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (iCount >= 1) {
			updateTopicWordExtraInfo(iTopicId, strWordMeanEn,
					strWordExampleKeyword, lgUpdateFlag, updateExampleRecordMap,
					strWordEtyma, strWordDeformation, strWordDeformationDesc,
					strSentenceTrans, bUpdateResource,
					bDeformationImageFileExist, strKeywordVariants);

		} else {
			double startTime = System.currentTimeMillis();
			String sql = "insert into ZTOPICRESOURCEWORDEXTRA (TOPIC, UPDATELABEL, ZWORDMEAN_EN, ZWORD_EXAMPLE_KEYWORD,ZWORD_ETYMA,ZWORD_DEFORMATION_IMG,ZDEFORMATION_DESC,ZSENTENCE_TRANS,ZKEYWORD_VARIANTS) values(?,?,?,?,?,?,?,?,?)";
			SQLiteStatement stmt = null;
			try {
				stmt = db.compileStatement(sql);
				stmt.bindLong(1, iTopicId);
				stmt.bindString(3, strWordMeanEn);
				stmt.bindString(4, strWordExampleKeyword);
				stmt.bindString(5, strWordEtyma);
				// Without the deformation image file the image path is stored empty and the label
				// is first passed through ConstantsUtil.set3GDeformationUpdateLabel.
				if (!bDeformationImageFileExist) {
					strWordDeformation = "";
					String strNewUpdateFlag = ConstantsUtil
							.set3GDeformationUpdateLabel(lgUpdateFlag);
					// Example: a 20-character label keeps its first 15 characters, while a
					// 10-character label is stored whole.
					if (strNewUpdateFlag.length() >= 15) {
						strNewUpdateFlag = strNewUpdateFlag.substring(0, 15);
					}
					stmt.bindString(2, strNewUpdateFlag);
				} else {
					if (lgUpdateFlag.length() >= 15) {
						lgUpdateFlag = lgUpdateFlag.substring(0, 15);
					}
					stmt.bindString(2, lgUpdateFlag);
				}
				stmt.bindString(6, strWordDeformation);
				stmt.bindString(7, strWordDeformationDesc);
				stmt.bindString(8, strSentenceTrans);
				stmt.bindString(9, strKeywordVariants);
				stmt.executeInsert();
				stmt.close();
			} catch (Exception e) {
				e.printStackTrace();
				try {
					if (stmt != null) {
						stmt.close();
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
	}

	/**
	 * 更新题干附加信息
	 */
	private void updateTopicWordExtraInfo(int iTopicId, String strWordMeanEn,
			String strWordExampleKeyword, String lgUpdateFlag,
			HashMap<Integer, String> updateExampleRecordMap,
			String strWordEtyma, String strWordDeformation,
			String strWordDeformationDesc, String strSentenceTrans,
			boolean bUpdateResource, boolean bDeformationImageFileExist,String strKeyWordVariants) {
		// Updates an existing extra row, writing each text column only when
		// ConstantsUtil.JudgeIsNeedUpdate returns true for its label index, and always writing
		// keyword variants and the label.
		long currentTimeMillis = System.currentTimeMillis();
		try {
			double startTime = currentTimeMillis;
			String where = "TOPIC= ?";
			String[] wherevalues = { Integer.toString(iTopicId) };
			ContentValues cv = new ContentValues();

			String strPreUpdateLabel = "";
			if (updateExampleRecordMap != null) {
				// A missing map entry becomes an empty previous label, as does a null map.
				strPreUpdateLabel = updateExampleRecordMap.get(iTopicId);
				if (strPreUpdateLabel == null) {
					strPreUpdateLabel = "";
				}
			}
			// Label indexes: 5 English meaning, 6 example keyword, 11 etyma, 12 deformation image,
			// 13 deformation description, 14 sentence translation.
			if(ConstantsUtil.JudgeIsNeedUpdate(strPreUpdateLabel,lgUpdateFlag,5)){
				cv.put("ZWORDMEAN_EN", strWordMeanEn);
			}
			if (ConstantsUtil.JudgeIsNeedUpdate(strPreUpdateLabel,lgUpdateFlag,6)) {
				cv.put("ZWORD_EXAMPLE_KEYWORD", strWordExampleKeyword);
			}
			if (ConstantsUtil.JudgeIsNeedUpdate(strPreUpdateLabel,lgUpdateFlag,11)) {
				cv.put("ZWORD_ETYMA", strWordEtyma);
			}
			// The deformation image is written only when its index says so, no resource update is
			// pending and the image file exists.
			if (ConstantsUtil.JudgeIsNeedUpdate(strPreUpdateLabel,lgUpdateFlag,12) ) {
				if(!bUpdateResource){
					if (bDeformationImageFileExist) {
						cv.put("ZWORD_DEFORMATION_IMG", strWordDeformation);
					}
				}
			}
			if (ConstantsUtil.JudgeIsNeedUpdate(strPreUpdateLabel,lgUpdateFlag,13)) {
				cv.put("ZDEFORMATION_DESC", strWordDeformationDesc);
			}
			if (ConstantsUtil.JudgeIsNeedUpdate(strPreUpdateLabel,lgUpdateFlag,14)) {
				cv.put("ZSENTENCE_TRANS", strSentenceTrans);
			}
			
			cv.put("ZKEYWORD_VARIANTS", strKeyWordVariants);

			// During a resource update with a changed label, ConstantsUtil.get3GUpdateLabel
			// combines the new and previous labels before storing; otherwise the new label is
			// stored as is. Every variant is cut to 15 characters.
			if (bUpdateResource) {
				if (!lgUpdateFlag.equals(strPreUpdateLabel)) {
					String strNewUpdateLabel = ConstantsUtil.get3GUpdateLabel(
							lgUpdateFlag, strPreUpdateLabel);
					if (strNewUpdateLabel.length() >= 15) {
						strNewUpdateLabel = strNewUpdateLabel.substring(0, 15);
					}
					cv.put("UPDATELABEL", strNewUpdateLabel);
				} else {
					if (lgUpdateFlag.length() >= 15) {
						lgUpdateFlag = lgUpdateFlag.substring(0, 15);
					}
					cv.put("UPDATELABEL", lgUpdateFlag);
				}
			} else {
				if (lgUpdateFlag.length() >= 15) {
					lgUpdateFlag = lgUpdateFlag.substring(0, 15);
				}
				cv.put("UPDATELABEL", lgUpdateFlag);
			}
			db.update("ZTOPICRESOURCEWORDEXTRA", cv, where, wherevalues);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 插入Combo文字提示
	 */

	public void addComboTipsInfo(ComboRecord comboRecord, boolean bCombo) {
		// Inserts one combo tip typed "combo" or "error"; a name that already exists fails against
		// the unique index combo_tips and the tip is skipped.
		double startTime = System.currentTimeMillis();
		String sql = "insert into ZCOMBORECORD (ZNAME,ZDESCRIPTION, ZTYPE_NAME,ZSHOWTIME,ZUPDATE_TIME,ZVOICE_NAME) values(?,?,?,?,?,?)";
		SQLiteStatement stmt = null;
		try {
			stmt = db.compileStatement(sql);
			stmt.bindString(1, comboRecord.getStrText());
			stmt.bindString(2, comboRecord.getStrDescription());
			if (bCombo) {
				stmt.bindString(3, "combo");
			} else {
				stmt.bindString(3, "error");
			}
			stmt.bindLong(4, comboRecord.getiMaxComboCount());
			stmt.bindLong(5, comboRecord.getLgUpdateTime());
			stmt.bindString(6, comboRecord.getStrVideo());
			stmt.executeInsert();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	// Replaces all combo tips: the table is emptied outside the transaction, then both lists are
	// inserted inside one. A null record returns before anything is deleted.
	public void addComboRecordTips(ComboTipsRecord comboTipsRecord) {
		try {
			if (comboTipsRecord == null) {
				return;
			}

			// Because the delete runs before the transaction, a rolled-back batch leaves the table
			// empty rather than restoring the old tips.
			String sqlDelete = "delete FROM ZCOMBORECORD";
			try {
				db.execSQL(sqlDelete);
			} catch (Exception e) {
				e.printStackTrace();
			}

			double startTime = System.currentTimeMillis();
			db.beginTransaction(); // 手动设置开始事务

			for (ComboRecord comboRecord : comboTipsRecord.getComboRecordList()) {
				addComboTipsInfo(comboRecord, true);
			}
			for (ComboRecord comboErrorRecord : comboTipsRecord
					.getComboErrorRecordList()) {
				addComboTipsInfo(comboErrorRecord, false);
			}

			db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
			db.endTransaction(); // 处理完成

		} catch (Exception e) {
			e.printStackTrace();
			try {
				db.endTransaction(); // 处理完成
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	/**
	 * 创建题目题干的附加等文字数据表
	 */
	public boolean addTopicWordExtraTable() {
		// Creates ZTOPICRESOURCEWORDEXTRA or, when it exists, adds later columns; returns true
		// when the table was created or one of the last two columns was newly added. It also
		// creates ZCOMBORECORD and the unique indexes of both tables.
		boolean bNewVersion = false;
		String strSql = "CREATE TABLE ZTOPICRESOURCEWORDEXTRA (TOPIC INTEGER,UPDATELABEL  VARCHAR default \"\",ZWORDMEAN_EN VARCHAR default \"\", ZWORD_EXAMPLE_KEYWORD VARCHAR default \"\", ZWORD_ETYMA VARCHAR default \"\", ZWORD_DEFORMATION_IMG VARCHAR default \"\", ZDEFORMATION_DESC VARCHAR default \"\", ZSENTENCE_TRANS VARCHAR default \"\", ZKEYWORD_VARIANTS VARCHAR default \"\");";
		try {
			db.execSQL(strSql);
			bNewVersion = true;
		} catch (Exception e) {
			e.printStackTrace();
			// Each ALTER fails harmlessly when its column is already present, so the method can
			// run on every start.
			strSql = "ALTER TABLE ZTOPICRESOURCEWORDEXTRA  ADD ZWORD_ETYMA VARCHAR default \"\"";
			try {
				db.execSQL(strSql);
			} catch (Exception e2) {
				e2.printStackTrace();
			}

			strSql = "ALTER TABLE ZTOPICRESOURCEWORDEXTRA  ADD ZWORD_DEFORMATION_IMG VARCHAR default \"\"";
			try {
				db.execSQL(strSql);
			} catch (Exception e2) {
				e2.printStackTrace();
			}

			try {
				strSql = "ALTER TABLE ZTOPICRESOURCEWORDEXTRA  ADD ZDEFORMATION_DESC VARCHAR default \"\"";
				db.execSQL(strSql);
				// Labels are cut to 11 characters only in the run that adds ZDEFORMATION_DESC,
				// because this update sits in the same try, after that ALTER.
				strSql = "update ZTOPICRESOURCEWORDEXTRA  set UPDATELABEL = substr(UPDATELABEL,1,11)";
				try {
				db.execSQL(strSql);
				} catch (Exception e2) {
				e2.printStackTrace();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			
			strSql = "ALTER TABLE ZTOPICRESOURCEWORDEXTRA  ADD ZSENTENCE_TRANS VARCHAR default \"\"";
			try {
				db.execSQL(strSql);
				bNewVersion = true;
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			
			strSql = "ALTER TABLE ZTOPICRESOURCEWORDEXTRA  ADD ZKEYWORD_VARIANTS VARCHAR default \"\"";
			try {
				db.execSQL(strSql);
				bNewVersion = true;
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		// The unique index on TOPIC makes a second insert for the same topic throw, which
		// addWordExtraInfo avoids by counting first.
		String strSql1 = "CREATE UNIQUE INDEX topic_extra_id ON ZTOPICRESOURCEWORDEXTRA (TOPIC);";
		try {
			db.execSQL(strSql1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// ZCOMBORECORD
		strSql = "CREATE TABLE ZCOMBORECORD (ZNAME  VARCHAR,ZDESCRIPTION VARCHAR, ZTYPE_NAME VARCHAR,ZSHOWTIME INTEGER,ZUPDATE_TIME LONG,ZVOICE_NAME VARCHAR);";
		try {
			db.execSQL(strSql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		strSql = "CREATE UNIQUE INDEX combo_tips ON ZCOMBORECORD(ZNAME);";
		try {
			db.execSQL(strSql);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return bNewVersion;
	}
	
	/**
	 * 对比服务器返回的topic更新标记与本地ZTOPICRESOURCEWORDEXTRA中的更新标记，
	 * 把需要更新的topic id放入allWordIdsList
	 */
	@SuppressLint("UseSparseArrays")
	public void getCurBookUpdateTopicIdCount(ArrayList<UpdateTopicidAndFlagRecord> 
								   allUpdateWordIdsList,   //当前服务返回的topic
								   ArrayList<Integer> allWordIdsList, 
								   ArrayList<Integer> allWordUpdateJsonIdsList)
	{
		// Compares each server label with the local UPDATELABEL through the application's
		// JudgeIsNeedUpdateFile and collects ids for which it returns 3 into allWordIdsList; the
		// local labels of found topics are then handed to the application as a map.
		double dwNowTime1 = System.currentTimeMillis();	
		allWordIdsList.clear();
		allWordUpdateJsonIdsList.clear();
		
		HashMap<Integer,String> topicAllIdAndUpdateLabelMap = new HashMap<Integer,String>();
		HashMap<Integer,String> topicIdAndUpdateLabelMap = new HashMap<Integer,String>();
		
		String strSql = "select TOPIC,UPDATELABEL ";
		strSql += " from ZTOPICRESOURCEWORDEXTRA ";
		strSql +=  "where TOPIC in ";
		StringBuffer stringBuf = new StringBuffer("(");
		int i = 0, iIDCount = allUpdateWordIdsList.size();
		for (UpdateTopicidAndFlagRecord UpdateTopicidAndFlagRecord1 : allUpdateWordIdsList){
			for (int j = 0; j < 1; j++){
				stringBuf.append(UpdateTopicidAndFlagRecord1.getTopic_id());
					// The server label of each id is kept so rows found locally can be compared
					// with it.
					topicAllIdAndUpdateLabelMap.put(UpdateTopicidAndFlagRecord1.getTopic_id(),UpdateTopicidAndFlagRecord1.getStrFlag());
				
				if (i != iIDCount - 1){
					stringBuf.append(",");
				}
			}
			i++;
		}
		stringBuf.append(")");
		strSql += stringBuf.toString();
		
		double d = System.currentTimeMillis() - dwNowTime1;
		HashMap<Integer,String> localHaveLabeltopicSqlIdHashMap = new HashMap<Integer,String>();
		try {
			Cursor mCursor2 = db.rawQuery(strSql, null);
			mCursor2.moveToFirst();
			for (; mCursor2.isAfterLast() == false; mCursor2.moveToNext())
			{
				int iTopicId = mCursor2.getInt(0);
				String   strLocalUpdateLabel = mCursor2.getString(1);
				
				if (topicAllIdAndUpdateLabelMap.containsKey(iTopicId)){
					String strServiceUpdateLabel = topicAllIdAndUpdateLabelMap.get(iTopicId);
					
					// Only topics present both in the server list and locally are compared here;
					// the others are checked below against an empty local label.
					int iUpdateFlag = VeldetroApplication.getInstance().JudgeIsNeedUpdateFile(strLocalUpdateLabel,strServiceUpdateLabel,false);
					if (iUpdateFlag == 3){
						allWordIdsList.add(iTopicId);
					}
					topicIdAndUpdateLabelMap.put(iTopicId,strLocalUpdateLabel);
					localHaveLabeltopicSqlIdHashMap.put(iTopicId,strLocalUpdateLabel);
				}
			}
			
			mCursor2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		//本地没有记录的topic，以空标记判断是否需要更新
		String strLocalUpdateLabel = "";  
		for (UpdateTopicidAndFlagRecord UpdateTopicidAndFlagRecord1 : allUpdateWordIdsList){
			if (localHaveLabeltopicSqlIdHashMap.containsKey(UpdateTopicidAndFlagRecord1.getTopic_id()) == false){
				int iUpdateFlag = VeldetroApplication.getInstance().JudgeIsNeedUpdateFile(strLocalUpdateLabel,UpdateTopicidAndFlagRecord1.getStrFlag(),false);
				if (iUpdateFlag == 3){
					allWordIdsList.add(UpdateTopicidAndFlagRecord1.getTopic_id());
				}
			}
		}
			
		// Replaces the application's topic label map with the labels of topics found locally; an
		// empty map is passed when none were found.
		VeldetroApplication.getInstance().setTopicIdAndUpdateLabelMap(topicIdAndUpdateLabelMap);
	}
	
	
	public void addBookResourceExtraTable(boolean bDelete)
	{
		// Adds ZBOOKRESOURCE and ZBOOKFINISHINFO columns and the ZUSERSELECTLOADINGAD table; each
		// step is tried on its own.
		boolean bAddSuccess = true;
			//update_data为服务器上的单词更新时间
		String strSql = "ALTER TABLE ZBOOKRESOURCE  ADD update_data " + "long default 0";
		try{
			db.execSQL(strSql);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any failed ZBOOKRESOURCE ALTER clears the success flag; the finish-table ALTERs and
			// the ad table do not affect it.
			bAddSuccess = false;
		}
			
		strSql = "ALTER TABLE ZBOOKRESOURCE  ADD roadmap_ver " + "VARCHAR default \"\"";
		try{
			db.execSQL(strSql);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			bAddSuccess = false;
		}    
		
		strSql = "ALTER TABLE ZBOOKRESOURCE  ADD update_local_data " + "long default 0";
		try{
			db.execSQL(strSql);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			bAddSuccess = false;
		}    
		
		strSql = "ALTER TABLE ZBOOKRESOURCE  ADD description " + "VARCHAR default \"\"";
		try{
			db.execSQL(strSql);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			bAddSuccess = false;
		}    
		
		strSql = "CREATE TABLE ZUSERSELECTLOADINGAD (LOADING_ID " + 
				 "VARCHAR primary key, LOADINGTYPE INTEGER,CLICKCOUNT INTEGER, DISPLAYCOUNT INTEGER,"+
				 " HIDEDISPLAY INTEGER)";
		try{
			db.execSQL(strSql);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}    
		
		//插入这些新字段
		strSql = "ALTER TABLE ZBOOKFINISHINFO  ADD DAILY_NEW_WORD " + "INTEGER default  0;";
		try{
			db.execSQL(strSql);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		strSql = "ALTER TABLE ZBOOKFINISHINFO  ADD DAKA_DAYS " + "INTEGER default  0;";
		try{
			db.execSQL(strSql);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		strSql = "ALTER TABLE ZBOOKFINISHINFO  ADD LAST_DAKA_TIMES " + "long default  0;";
		try{
			db.execSQL(strSql);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		strSql = "ALTER TABLE ZBOOKFINISHINFO  ADD MAX_OFFLINE_DAYS " + "INTEGER default  0;";
		try{
			db.execSQL(strSql);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		strSql = "ALTER TABLE ZBOOKFINISHINFO  ADD MAX_OFFLINE_PROBLEM_COUNT " + "long default  0;";
		try{
			db.execSQL(strSql);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		strSql = "ALTER TABLE ZBOOKFINISHINFO  ADD sync_state " + "long default  0;";
		try{
			db.execSQL(strSql);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// ZBOOKRESOURCE is emptied when all four of its columns were newly added in this call, or
		// when the caller forces it with bDelete.
		if (bAddSuccess || bDelete){
			//清空ZBOOKRESOURCE表中的记录
			try {
				db.delete("ZBOOKRESOURCE", null, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	 
	
	public boolean addBookResourceSQLVersionTable()
	{
		//建立新的ZTOPICRESOURCESQLVERSION版本号表
		String strSql = "CREATE TABLE ZTOPICRESOURCESQLVERSION " + 
					    "(SQLLABEL  VARCHAR default \"\");";
		
		// Returns true, and stores "4.01" as the only label, when the version table was just
		// created or its label is empty or different; a table already holding "4.01" returns
		// false.
		boolean bNeedDown = false;
		try{
			db.execSQL(strSql);
			bNeedDown = true;
		}
		catch (Exception e){
			e.printStackTrace();
		}  
		
		if (bNeedDown == false){
			String strSQLVersion = "";
			try {
				strSql  = "select SQLLABEL from ZTOPICRESOURCESQLVERSION;";
				Cursor mCursor2 = db.rawQuery(strSql, null);
				mCursor2.moveToFirst();
				for (; mCursor2.isAfterLast() == false; mCursor2.moveToNext())
				{
					// With several rows, the last one read decides.
					strSQLVersion = mCursor2.getString(0);
				}
				
				mCursor2.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if (TextUtils.isEmpty(strSQLVersion)){
				//新表，需要更新数据库
				bNeedDown = true;
			}
			else if (strSQLVersion.equals("4.01") == false){
				//需要更新数据库
				bNeedDown = true;
			}
		}
		
		if (bNeedDown){
			try {
				// Clears old labels so exactly one row remains after the insert.
				db.delete("ZTOPICRESOURCESQLVERSION", null, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			strSql = "insert into ZTOPICRESOURCESQLVERSION (SQLLABEL) values(?)";
			SQLiteStatement stmt = null;
			try				{
				stmt = db.compileStatement(strSql);
				stmt.bindString(1, "4.01");
				stmt.executeInsert();
				stmt.close();
			} catch (Exception e) {
				e.printStackTrace();
				if (stmt != null)
				{
					try {
						stmt.close();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}    
			
		}
		
		return bNeedDown;
	}
	
	
    //combo提示记录
    public ComboTipsRecord getComboTips()
    {
    	// Splits ZCOMBORECORD rows into combo tips and error tips by ZTYPE_NAME; any value other
    	// than "combo" goes to the error list.
    	ComboTipsRecord ComboTipsRecord1 = new ComboTipsRecord();
		try {
			String strSql = "select ZNAME,ZDESCRIPTION, ZTYPE_NAME,ZSHOWTIME,ZUPDATE_TIME,ZVOICE_NAME from ZCOMBORECORD;";
			Cursor mCursor2 = db.rawQuery(strSql, null);
			mCursor2.moveToFirst();
			for (; mCursor2.isAfterLast() == false; mCursor2.moveToNext())
			{
				ComboRecord ComboRecord1 = new ComboRecord();
				ComboRecord1.setStrText(mCursor2.getString(0));
				ComboRecord1.setStrDescription(mCursor2.getString(1));
				ComboRecord1.setiMaxComboCount(mCursor2.getInt(3));
			
				ComboRecord1.setLgUpdateTime(mCursor2.getLong(4));
				ComboRecord1.setStrVideo(mCursor2.getString(5));
				
				String strTypeName = mCursor2.getString(2);
				// A NULL type name throws here, which ends the read while keeping rows already
				// added.
				if (strTypeName.equals("combo"))
				{
					ComboTipsRecord1.getComboRecordList().add(ComboRecord1);
				}
				else
				{
					ComboTipsRecord1.getComboErrorRecordList().add(ComboRecord1);
				}
			}
			
			mCursor2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ComboTipsRecord1;
    }
    

    /**
     * 获取当前选择的单词书的对应的ZBOOKRESOURCE表中的update_local_data
     */
	@SuppressLint("DefaultLocale") 
    public long getLastLocalUpdate(int iBookSelectId)
    {
		// Returns update_local_data of one book, read through an int, or 0 when no row exists.
		long lgLastLocalUpdate = 0;
    	String strSql = String.format("select update_local_data from ZBOOKRESOURCE where BOOK_ID = %d",iBookSelectId);
  
		try {
			Cursor mCursor2 = db.rawQuery(strSql, null);
			mCursor2.moveToFirst();
			// The loop body runs at most once and breaks, acting as an if on the first row.
			for (; mCursor2.isAfterLast() == false;)
			{
				lgLastLocalUpdate = mCursor2.getInt(0);
				break;
			}
			
			mCursor2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
		return lgLastLocalUpdate;
    }
    /**
     * 判断当前选择的单词书是否需要更新：ZBOOKRESOURCE表中的update_local_data与update_data
     * 相同且不为0时不需要更新
     */
	public boolean isGetLastLocalUpdate(int iBookSelectId)
	{
		// Decides whether the book's topics need refreshing: false only when local and server
		// times are equal and non-zero. Example: 0 and 0 give true, 5 and 5 give false, 5 and 7
		// give true, and a missing row gives true.
		long lgLastLocalUpdate = 0, lgLastServerUpdate = 0;
		boolean bNeedUpdate = true;
		String strSql = String.format("select update_local_data,update_data "
				                 + "from ZBOOKRESOURCE where BOOK_ID = %d",iBookSelectId);
		
		try {
			Cursor mCursor2 = db.rawQuery(strSql, null);
			mCursor2.moveToFirst();
			for (; mCursor2.isAfterLast() == false;)
			{
				lgLastLocalUpdate = mCursor2.getInt(0);
				lgLastServerUpdate = mCursor2.getInt(1);
				break;
			}
			
			mCursor2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (lgLastLocalUpdate == lgLastServerUpdate){
			if (lgLastLocalUpdate != 0){
				bNeedUpdate = false;
			}
		}
		return bNeedUpdate;
	}
	
/* 当前书本对应的topicid下载到本地更新时更改当前书表的更新时间Zbookresource中的update_local_data*/
    /**
     * 当前单词书的update_data不为0时，把它写入ZBOOKRESOURCE中的update_local_data
     */
	@SuppressLint("DefaultLocale") 
	public void updateCurBookTopicIdAngFlagUpdateTime(int iSelectBookId)
    {
    	// Copies update_data into update_local_data so isGetLastLocalUpdate then reports no update
    	// needed; a 0 or missing update_data writes nothing.
    	long lgLastLocalUpdate = 0;
    	String strSql = String.format("select update_data "
                               + "from ZBOOKRESOURCE where BOOK_ID = %d",iSelectBookId);
    	
		try {
			Cursor mCursor2 = db.rawQuery(strSql, null);
			mCursor2.moveToFirst();
			for (; mCursor2.isAfterLast() == false;)
			{
				lgLastLocalUpdate = mCursor2.getLong(0);
				break;
			}
			
			mCursor2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (lgLastLocalUpdate != 0){
			try {
				String where = "BOOK_ID= ?";
				String[] wherevalues ={  Integer.toString(iSelectBookId)};
				ContentValues cv = new ContentValues();
				cv.put("update_local_data", lgLastLocalUpdate);
				db.update("ZBOOKRESOURCE", cv, where,wherevalues);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
    
	/**
	 * 从本地数据库获取当前选择单词书的单词个数
	 */
	@SuppressLint("DefaultLocale") 
    public int getCurBookAllTopicIdCount(int iBookSelectId)
    {
    	// Counts a book's ids in ts_allid_info; 0 when there are none or the query fails.
    	int iCount = 0;
    	String strSql = String.format("select count(book_topic_id) from ts_allid_info where book_id = %d",iBookSelectId);
  
		try {
			Cursor mCursor2 = db.rawQuery(strSql, null);
			mCursor2.moveToFirst();
			for (; mCursor2.isAfterLast() == false;)
			{
				iCount = mCursor2.getInt(0);
				break;
			}
			
			mCursor2.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return iCount;
    }
	
	public void deleteSelectBookDoneScoreInfo(int iDeleteBookLevelId)
	{
		// Removes a book's finish info and all its ZBOOKWORDINFO blobs, and zeroes its local
		// update time and SETDATETIME so isGetLastLocalUpdate reports it as needing an update.
		String where = "BOOK_ID= ?";
		String[] wherevalues ={ Integer.toString(iDeleteBookLevelId) };
		try {
			db.delete("ZBOOKFINISHINFO", where,wherevalues);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			db.delete("ZBOOKWORDINFO", where,wherevalues);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		ContentValues cv = new ContentValues();
		cv.put("update_local_data", 0);
		
		cv.put("SETDATETIME", 0);  //清空在做题目的时间记录
		try {
			db.update("ZBOOKRESOURCE ", cv, where,wherevalues);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    /**
     * 删除选定单词书的完成信息和单词学习记录
     */
	public void resetSelectBookDoneScoreInfo(int iDeleteBookLevelId)
	{
		// Same deletions as deleteSelectBookDoneScoreInfo, leaving ZBOOKRESOURCE unchanged.
		String where = "BOOK_ID= ?";
		String[] wherevalues ={ Integer.toString(iDeleteBookLevelId) };
		try {
			db.delete("ZBOOKFINISHINFO", where,wherevalues);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			db.delete("ZBOOKWORDINFO", where,wherevalues);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
/*短语例句问题*/
	//ZSHORTPHRASETOPICRESOURCE
	public void addShortPhraseTopicWordTable()
	{
		// Creates the phrase table and a unique index on TOPIC; both steps fail harmlessly when
		// already present.
		String strSql = "CREATE TABLE ZSHORTPHRASETOPICRESOURCE (TOPIC INTEGER,ZWORD VARCHAR, "
				+ "ZSENTENCE VARCHAR, ZWORDVIDEO VARCHAR, ZSENTENCEVIDEO VARCHAR,"
             + "ZIMAGEPATH VARCHAR,ZWORDMEAN VARCHAR,ZWORDVARIANTS VARCHAR,ZSIMILAR_HIGHLIGHT VARCHAR,"
             + "ZSENTENCE2 VARCHAR,ZSENTENCE_TRANS VARCHAR,ZSENTENCE_TRANS2 VARCHAR,ZSENTENCEVIDEO2 VARCHAR," 
             +"ZEXPLAINCIDEO VARCHAR,ZEXPLAIN VARCHAR,ZSENTENCEWORDHIGHLIGHT VARCHAR,"
             +"ZSENTENCEWORDHIGHLIGHT2 VARCHAR,ZEXAMINFO VARCHAR);";
		try{
			db.execSQL(strSql);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}    
		
		// The unique TOPIC index makes addShortPhraseTopicInfo's insert throw for a known topic
		// and fall back to an update.
		strSql = "CREATE UNIQUE INDEX short_phrase_topic_id ON ZSHORTPHRASETOPICRESOURCE (TOPIC)";
		try{
			db.execSQL(strSql);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}    
	}
	
    //根据topic id从数据表中获取单词卡对象 
	public ExampleRecord getShortPhraseExampleRecordFromSQL(int iTopicId){
		// Loads the first phrase row for the id, or null; all 18 columns are copied in select
		// order.
		ExampleRecord  exampleRecord = null;;
		String strSql = "select TOPIC, ZWORD, ZSENTENCE, ZWORDVIDEO, ZSENTENCEVIDEO, ZIMAGEPATH," + 
						"ZWORDMEAN, ZWORDVARIANTS, ZSIMILAR_HIGHLIGHT," +
						"ZSENTENCE2,ZSENTENCE_TRANS,ZSENTENCE_TRANS2,ZSENTENCEVIDEO2," +
						"ZEXPLAINCIDEO,ZEXPLAIN,ZSENTENCEWORDHIGHLIGHT,ZSENTENCEWORDHIGHLIGHT2,ZEXAMINFO " +
						"from ZSHORTPHRASETOPICRESOURCE where TOPIC = ";
		strSql += iTopicId;
		
		try {
			Cursor mCursor2 = db.rawQuery(strSql, null);
			mCursor2.moveToFirst();
			for (; mCursor2.isAfterLast() == false;mCursor2.moveToNext()){
				exampleRecord= new ExampleRecord();
				exampleRecord.setExampleID(mCursor2.getInt(0));
				exampleRecord.setStrWord(mCursor2.getString(1));
				exampleRecord.setStrSentence(mCursor2.getString(2));
				exampleRecord.setStrWordVideo(mCursor2.getString(3));
				exampleRecord.setStrSentenceVideo(mCursor2.getString(4));
				exampleRecord.setStrImagePath(mCursor2.getString(5));
				
				exampleRecord.setStrWordMean(mCursor2.getString(6));
				exampleRecord.setWord_variants(mCursor2.getString(7));
				exampleRecord.setStrSimilarLight(mCursor2.getString(8));
				exampleRecord.setStrSentence2(mCursor2.getString(9));//sentence2
				exampleRecord.setStrSentenceTrans(mCursor2.getString(10));//sentence_trans
				exampleRecord.setStrSentence2Trans(mCursor2.getString(11));//sentence2_trans
				exampleRecord.setStrSentence2Video(mCursor2.getString(12));//sentence2_video
				exampleRecord.setStrExplainAudio(mCursor2.getString(13));//explain_video
				exampleRecord.setStrExplain(mCursor2.getString(14));//explain
				//句子标亮问题
				exampleRecord.setStrSentence_word_highlight(mCursor2.getString(15));
				exampleRecord.setStrSentence2_word_highlight(mCursor2.getString(16));
				//听后选择的选项信息
				exampleRecord.setStrExam_info(mCursor2.getString(17));
				break;
			}
			
			mCursor2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return exampleRecord;
	}
	
    //根据word从数据表中获取单词卡对象 
	public ExampleRecord getShortPhraseExampleRecordFromSQLByWord(String strWord){
		ExampleRecord  exampleRecord = null;;
		String strSql = "select TOPIC, ZWORD, ZSENTENCE, " +
						"ZWORDVIDEO, ZSENTENCEVIDEO, ZIMAGEPATH," + 
				        "ZWORDMEAN, ZWORDVARIANTS, ZSIMILAR_HIGHLIGHT," +
						"ZSENTENCE2,ZSENTENCE_TRANS,ZSENTENCE_TRANS2," +
				        "ZSENTENCEVIDEO2,ZEXPLAINCIDEO,ZEXPLAIN," +
						"ZSENTENCEWORDHIGHLIGHT,ZSENTENCEWORDHIGHLIGHT2," +
				        "ZEXAMINFO " +
				        "from ZSHORTPHRASETOPICRESOURCE where ZWORD like ?";
		// The word is bound inside a LIKE pattern, so it matches anywhere in ZWORD and any % or _
		// in the word acts as a wildcard; only the first row returned is used.
		String[] selectionArgs = { "%" + strWord + "%" };
		
		try {
			Cursor mCursor2 = db.rawQuery(strSql, selectionArgs);
			mCursor2.moveToFirst();
			for (; mCursor2.isAfterLast() == false;mCursor2.moveToNext()){
				exampleRecord= new ExampleRecord();
				exampleRecord.setExampleID(mCursor2.getInt(0));
				exampleRecord.setStrWord(mCursor2.getString(1));
				exampleRecord.setStrSentence(mCursor2.getString(2));
				exampleRecord.setStrWordVideo(mCursor2.getString(3));
				exampleRecord.setStrSentenceVideo(mCursor2.getString(4));
				exampleRecord.setStrImagePath(mCursor2.getString(5));
				
				exampleRecord.setStrWordMean(mCursor2.getString(6));
				exampleRecord.setWord_variants(mCursor2.getString(7));
				exampleRecord.setStrSimilarLight(mCursor2.getString(8));
				exampleRecord.setStrSentence2(mCursor2.getString(9));//sentence2
				exampleRecord.setStrSentenceTrans(mCursor2.getString(10));//sentence_trans
				exampleRecord.setStrSentence2Trans(mCursor2.getString(11));//sentence2_trans
				exampleRecord.setStrSentence2Video(mCursor2.getString(12));//sentence2_video
				exampleRecord.setStrExplainAudio(mCursor2.getString(13));//explain_video
				exampleRecord.setStrExplain(mCursor2.getString(14));//explain
				//句子标亮问题
				exampleRecord.setStrSentence_word_highlight(mCursor2.getString(15));
				exampleRecord.setStrSentence2_word_highlight(mCursor2.getString(16));
				//听后选择的选项信息
				exampleRecord.setStrExam_info(mCursor2.getString(17));
				break;
			}
			
			mCursor2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return exampleRecord;
	}

	public void addShortPhraseTopicInfo(ExampleRecord exampleRecord){
		// Inserts a phrase topic with all 18 fields; any failure, such as an existing TOPIC or a
		// null field, triggers updateShortPhraseTopicInfo.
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
			updateShortPhraseTopicInfo(exampleRecord);
		}
	}

	// 单词电台课题插入表，插入失败且已下载完成时改为更新
	public void addWordRadioTopicInfo(ExampleRecord exampleRecord){
		// Inserts a word radio entry as unread; ws_complete mirrors the download flag and an
		// update time of 0 or 100 is stored as 0.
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
			stmt.bindLong(10, 0);
			// 100 is the value getWordRadioExampleRecordFromSQL gives a stored 0, so it is mapped
			// back to 0 here.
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
			// An entry whose insert throws is updated only when the new record has finished
			// downloading; otherwise the stored row stays as it was.
			if(exampleRecord.isbDownloadFinish()){
				updateWordRadioTopicInfo(exampleRecord, true);
			}
		}
	}
	
	// Updates a word radio row by id, setting ws_complete from bDownloadFinish; ws_read is not
	// touched and the update time is written only when it is neither 0 nor 100.
	public void updateWordRadioTopicInfo(ExampleRecord exampleRecord, boolean bDownloadFinish){
		long currentTime = System.currentTimeMillis();
		
		try{
			double dCurrentTime = currentTime;
            String where = "ws_id= ?";//条件
            String[] wherevalues = {Integer.toString(exampleRecord.getExampleID())}; //条件值
            ContentValues cv = new ContentValues();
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
            if(exampleRecord.getLgUpdateTime() != 0 && exampleRecord.getLgUpdateTime() != 100){
    			cv.put("ws_update_time", exampleRecord.getLgUpdateTime());
    		}
            db.update("ts_word_station_data_all", cv, where, wherevalues);	
		}
		catch (Exception e) {
			e.printStackTrace();
		}			
	}
	
	// Updates a phrase row by TOPIC; the two word-highlight columns and ZEXAMINFO are not in the
	// update and keep their stored values.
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
	
	// Adds each phrase topic inside one transaction; per-record errors are handled inside
	// addShortPhraseTopicInfo, so the batch still commits.
	public synchronized void addShortPhraseTopicInfoList(ArrayList<ExampleRecord> exampleRecordList){
		
		if(exampleRecordList == null || exampleRecordList.size() == 0){
			return;
		}
		
		try{
			double currentTime = System.currentTimeMillis();
			db.beginTransaction();
			ExampleRecord exampleRecord = null;
			int iCardCount = exampleRecordList.size();
			for(int iIndex = 0; iIndex < iCardCount; ++iIndex){
				exampleRecord = exampleRecordList.get(iIndex);
				addShortPhraseTopicInfo(exampleRecord);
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
	
	// Same batch wrapper for word radio entries, relying on addWordRadioTopicInfo to handle
	// per-record failures.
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
				exampleRecord = exampleRecordList.get(iIndex);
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
    	// Creates the payment trade number table and a unique index on it; repeated calls fail
    	// harmlessly.
    	String strSql = "CREATE TABLE ZALIPAYTRADENO (ZTRADENO VARCHAR)";
		try {
			db.execSQL(strSql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		strSql = "CREATE UNIQUE INDEX trade_no ON ZALIPAYTRADENO (ZTRADENO)";
		try {
			db.execSQL(strSql);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    // Saves a trade number; a duplicate fails on the unique index and is ignored.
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
    
    // Deletes one trade number by exact match, bound as a parameter.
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
    
    // Returns the first stored trade number, or an empty string when none exists; which row comes
    // first is up to SQLite.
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
    	// Records counters for a loading entry: insert, or when LOADING_ID already exists as the
    	// primary key, update the three counters while keeping the stored type.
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
    
    // For each stored type 2 entry, finds the matching record in the list and decides whether to
    // skip it: a hidden flag of 1, or either stored counter reaching the record's limit, sets the
    // skip flag; otherwise the flag is cleared and the stored counters are copied in. Records
    // whose click_times_to_hide is 0 or less are left alone.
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
							if(AdOrWisdomRecord.getIclick_times_to_hide() > 0){
								if(iHideDisplay == 1){
									AdOrWisdomRecord.setbJumpDisplay(true);
								}
								else if(iClickCount >= AdOrWisdomRecord.getiClickCount() ||
										iDisplayCount >= AdOrWisdomRecord.getiDisplayCount()){
									// Example: limits of 3 clicks and 10 displays with stored
									// counts 1 and 10 skip, because displays reached 10; stored 1
									// and 4 do not, and the record takes 1 and 4.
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
    
    // True when a type 1 entry with this id exists; the id is bound as a parameter, and
    // String.valueOf turns a null id into the text "null".
    public boolean judgeCurMainIndexADIsClick(String strloadingId){
    	int iCount = 0;
    	String strSql = String.format("select count(LOADING_ID)  from ZUSERSELECTLOADINGAD where LOADINGTYPE = %d and LOADING_ID = ?", 1);
		try {
			// 广告ID作为绑定参数传入，避免拼接进SQL
			Cursor mCursor2 = db.rawQuery(strSql, new String[] {String.valueOf(strloadingId)});			
			mCursor2.moveToFirst();
			while(!mCursor2.isAfterLast()){
				iCount = mCursor2.getInt(0);						
				break;
			}
			mCursor2.close();	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return iCount > 0;
    }
    /****************************************************************************/
    
    
    /************************************开耳课************************************************/
    public ArrayList<TopicJsonInBookPack> getVoiceOpenEarList(int iBookId){
    	// Lists a book's open-ears file entries, each with its topic id range.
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
		
		// Replaces all notices: old ones are deleted outside the transaction, then the new list is
		// inserted inside one. Returns false for null or empty input, which deletes nothing, or
		// when the batch throws and is rolled back after the delete already ran.
		if(noticeInfoRecordList == null || noticeInfoRecordList.size() == 0){
			return false;
		}
		
		try{
			double currentTime = System.currentTimeMillis();
			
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
				noticeInfoRecord = noticeInfoRecordList.get(iIndex);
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
    
    // Inserts one notice; errors are printed and that notice is skipped.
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
    
    // Counts history notices whose read_status is 0.
    public int GetNotReadNoticeCount(){
    	int iCount = 0;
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

    // Loads the not yet shown notices for the given day, falling back to day 0,
    // and once all are used, clearing the used list and trying again.
    public ArrayList<NoticeInfoRecord> getAllNotDisplayNoticeTips(int iDays) {

        double tempTime = System.currentTimeMillis();

        ArrayList<NoticeInfoRecord> NoticeInfoRecordList = new ArrayList<NoticeInfoRecord>();

        // Notices are taken from the given day first and, if none are left, from day 0; ids
        // already recorded in ts_notice_id_use are excluded.
        String sql2 = String
                .format("select a.ntf_id,a.ntf_person,a.ntf_day,a.ntf_time,a.ntf_content  from ts_every_notice_info a "
                        + " where a.ntf_id not in( select b.ntf_id from ts_notice_id_use b) and a.ntf_day = %d", iDays);
        try {
            Cursor mCursor2 = db.rawQuery(sql2, null);

            mCursor2.moveToFirst();
            while (!mCursor2.isAfterLast()) {

                NoticeInfoRecord temp = new NoticeInfoRecord();
                temp.setiNoticeId(mCursor2.getInt(0));
                temp.setiPerson(mCursor2.getInt(1));
                temp.setiDay(mCursor2.getInt(2));
                temp.setiTime(mCursor2.getInt(3));
                temp.setStrNotice(mCursor2.getString(4));

                NoticeInfoRecordList.add(temp);
                mCursor2.moveToNext();

            }
            mCursor2.close();

        } catch (Exception e) {

            e.printStackTrace();
        }
        if (NoticeInfoRecordList.size() == 0) {

            sql2 = String
                    .format("select a.ntf_id,a.ntf_person,a.ntf_day,a.ntf_time,a.ntf_content  from ts_every_notice_info a "
                            + " where a.ntf_id not in( select b.ntf_id from ts_notice_id_use b) and a.ntf_day = %d", 0);
            try {
                Cursor mCursor2 = db.rawQuery(sql2, null);

                mCursor2.moveToFirst();
                while (!mCursor2.isAfterLast()) {

                    NoticeInfoRecord temp = new NoticeInfoRecord();
                    temp.setiNoticeId(mCursor2.getInt(0));
                    temp.setiPerson(mCursor2.getInt(1));
                    temp.setiDay(mCursor2.getInt(2));
                    temp.setiTime(mCursor2.getInt(3));
                    temp.setStrNotice(mCursor2.getString(4));

                    NoticeInfoRecordList.add(temp);
                    mCursor2.moveToNext();

                }
                mCursor2.close();

            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        // When nothing unused remains, the used-id list is emptied and the search repeats for the
        // given day, then day 0, then day 1.
        if (NoticeInfoRecordList.size() == 0) {

            String sqlDelete = "delete FROM ts_notice_id_use";
            try {
                db.execSQL(sqlDelete);
            } catch (Exception e) {
                e.printStackTrace();
            }

            sql2 = String
                    .format("select a.ntf_id,a.ntf_person,a.ntf_day,a.ntf_time,a.ntf_content  from ts_every_notice_info a "
                            + " where a.ntf_id not in( select b.ntf_id from ts_notice_id_use b) and a.ntf_day = %d", iDays);
            try {
                Cursor mCursor2 = db.rawQuery(sql2, null);

                mCursor2.moveToFirst();
                while (!mCursor2.isAfterLast()) {

                    NoticeInfoRecord temp = new NoticeInfoRecord();
                    temp.setiNoticeId(mCursor2.getInt(0));
                    temp.setiPerson(mCursor2.getInt(1));
                    temp.setiDay(mCursor2.getInt(2));
                    temp.setiTime(mCursor2.getInt(3));
                    temp.setStrNotice(mCursor2.getString(4));

                    NoticeInfoRecordList.add(temp);
                    mCursor2.moveToNext();

                }
                mCursor2.close();

            } catch (Exception e) {

                e.printStackTrace();
            }

            if (NoticeInfoRecordList.size() == 0) {

                sql2 = String
                        .format("select a.ntf_id,a.ntf_person,a.ntf_day,a.ntf_time,a.ntf_content  from ts_every_notice_info a "
                                + " where a.ntf_id not in( select b.ntf_id from ts_notice_id_use b) and a.ntf_day = %d", 0);
                try {
                    Cursor mCursor2 = db.rawQuery(sql2, null);

                    mCursor2.moveToFirst();
                    while (!mCursor2.isAfterLast()) {

                        NoticeInfoRecord temp = new NoticeInfoRecord();
                        temp.setiNoticeId(mCursor2.getInt(0));
                        temp.setiPerson(mCursor2.getInt(1));
                        temp.setiDay(mCursor2.getInt(2));
                        temp.setiTime(mCursor2.getInt(3));
                        temp.setStrNotice(mCursor2.getString(4));

                        NoticeInfoRecordList.add(temp);
                        mCursor2.moveToNext();

                    }
                    mCursor2.close();

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            if (NoticeInfoRecordList.size() == 0) {

                sql2 = String
                        .format("select a.ntf_id,a.ntf_person,a.ntf_day,a.ntf_time,a.ntf_content  from ts_every_notice_info a "
                                + " where a.ntf_id not in( select b.ntf_id from ts_notice_id_use b) and a.ntf_day = %d", 1);
                try {
                    Cursor mCursor2 = db.rawQuery(sql2, null);

                    mCursor2.moveToFirst();
                    while (!mCursor2.isAfterLast()) {

                        NoticeInfoRecord temp = new NoticeInfoRecord();
                        temp.setiNoticeId(mCursor2.getInt(0));
                        temp.setiPerson(mCursor2.getInt(1));
                        temp.setiDay(mCursor2.getInt(2));
                        temp.setiTime(mCursor2.getInt(3));
                        temp.setStrNotice(mCursor2.getString(4));

                        NoticeInfoRecordList.add(temp);
                        mCursor2.moveToNext();

                    }
                    mCursor2.close();

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }

        return NoticeInfoRecordList;

    }

    public void saveCurNoticeToSql(NoticeInfoRecord data) {

        double tempTime = System.currentTimeMillis();

        // Adds the notice to the history as unread and records its id as used, so
        // getAllNotDisplayNoticeTips will not offer it again until the used list is reset.
        String insertSql = "insert into ts_all_notice_list(ntf_time,ntf_id,ntf_person ,ntf_content,read_status) values(?,?,?,?,?);";

        SQLiteStatement statement = null;
        try {

            statement = db.compileStatement(insertSql);
            // execute sql
            statement.bindLong(1, data.getLgDateTime());
            statement.bindLong(2, data.getiNoticeId());
            statement.bindLong(3, data.getiPerson());
            statement.bindString(4, data.getStrNotice());
            statement.bindLong(5, 0);

            statement.executeInsert();

            statement.close();

        } catch (Exception e) {

            e.printStackTrace();
            // close statement
            if ((statement != null)) {
                try {
                    statement.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

        insertSql = "insert into  ts_notice_id_use(ntf_id,read_status) values(?,?);";

        try {

            statement = db.compileStatement(insertSql);
            // execute sql
            statement.bindLong(1, data.getiNoticeId());
            statement.bindLong(2, 0);

            statement.executeInsert();

            statement.close();

        } catch (Exception e) {

            e.printStackTrace();
            // close statement
            if ((statement != null)) {
                try {
                    statement.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

    }

	public void saveTodayNoticeToSql(NoticeInfoRecord data) {

		double tempTime = System.currentTimeMillis();

		// Adds the notice to the history only if its id is not there yet, already marked read, and
		// does not record it as used.
		String sql = "select count(ntf_id) from ts_all_notice_list where ntf_id = " + data.getiNoticeId();

		int iCount = 0;
		try {
			Cursor mCursor2 = db.rawQuery(sql, null);

			mCursor2.moveToFirst();
			if (!mCursor2.isAfterLast()) {
				iCount = mCursor2.getInt(0);
				mCursor2.moveToNext();
			}
			mCursor2.close();

		} catch (Exception e) {

			e.printStackTrace();
		}

		if (iCount == 0) {

			String insertSql = "insert into ts_all_notice_list(ntf_time,ntf_id,ntf_person ,ntf_content,read_status) values(?,?,?,?,?);";

			SQLiteStatement statement = null;
			try {

				statement = db.compileStatement(insertSql);
				// execute sql
				statement.bindLong(1, data.getLgDateTime());
				statement.bindLong(2, data.getiNoticeId());
				statement.bindLong(3, data.getiPerson());
				statement.bindString(4, data.getStrNotice());
				statement.bindLong(5, 1);

				statement.executeInsert();

				statement.close();

			} catch (Exception e) {

				e.printStackTrace();
				// close statement
				if ((statement != null)) {
					try {
						statement.close();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}

		}

	}

	public void updateEveryNoticeReadStatus() {

		// Marks every history notice and every used-id row as read, in two independent statements.
		String sql = "update ts_all_notice_list set read_status = 1";

		try {

			db.execSQL(sql);

		} catch (Exception e) {

			e.printStackTrace();

		}

	    sql = "update ts_notice_id_use set read_status = 1";

		try {

			db.execSQL(sql);

		} catch (Exception e) {

			e.printStackTrace();

		}
	}

	// Returns the history newest first; ntf_time orders the rows but is not copied into the
	// records.
	public ArrayList<NoticeInfoRecord> getAllLocalHistoryDisplayNoticeTips() {

		ArrayList<NoticeInfoRecord> NoticeInfoRecordList = new ArrayList<NoticeInfoRecord>();

		String sql2 = String.format("select ntf_id,ntf_person,ntf_content,ntf_time   from ts_all_notice_list order by ntf_time desc");
		try {

			Cursor mCursor2 = db.rawQuery(sql2, null);

			mCursor2.moveToFirst();
			while (!mCursor2.isAfterLast()) {

				NoticeInfoRecord temp = new NoticeInfoRecord();
				temp.setiNoticeId(mCursor2.getInt(0));
				temp.setiPerson(mCursor2.getInt(1));
				temp.setStrNotice(mCursor2.getString(2));

				NoticeInfoRecordList.add(temp);
				mCursor2.moveToNext();

			}
			mCursor2.close();

		} catch (Exception e) {

			e.printStackTrace();
		}

		return NoticeInfoRecordList;
	}

	// Total number of history notices, or 0 on error.
	public int getAllLocalHistoryDisplayNoticeTipCount() {

		int iCount = 0;
		String sql2 = String.format("select count(ntf_time)   from ts_all_notice_list");
		try {

			Cursor mCursor2 = db.rawQuery(sql2, null);

			mCursor2.moveToFirst();
			if (!mCursor2.isAfterLast()) {
				iCount = mCursor2.getInt(0);
				mCursor2.moveToNext();
			}
			mCursor2.close();

		} catch (Exception e) {

			e.printStackTrace();
		}

		return iCount;

	}
	// Total number of stored notices awaiting display selection, or 0 on error.
	public int getAllEveryNoticeInfoCount() {

		int iCount = 0;
		String sql2 = String.format("select count(ntf_id)   from ts_every_notice_info");
		try {

			Cursor mCursor2 = db.rawQuery(sql2, null);

			mCursor2.moveToFirst();
			if (!mCursor2.isAfterLast()) {
				iCount = mCursor2.getInt(0);
				mCursor2.moveToNext();
			}
			mCursor2.close();

		} catch (Exception e) {

			e.printStackTrace();
		}

		return iCount;

	}

	public void clearWordRadioSqlStatus() {

		// Marks every word radio entry as not downloaded.
		String sql = "update ts_word_station_data_all set ws_complete = 0";

		try {

			db.execSQL(sql);

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	public void addWordRadioUpdateTimeInBookList() {

		// Adds ZWORD_RADIO_UPDATE_TIME with default -1, the value that keeps
		// addBookWordRadioIdInfo and addBookWordFriendIdInfo from writing until a real time is
		// stored.
		String sql = "ALTER TABLE ZBOOKRESOURCE  ADD ZWORD_RADIO_UPDATE_TIME long default -1";

		try {

			db.execSQL(sql);

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	// Fills the caller's list with up to the configured number of downloaded word radio entries
	// from the application's learned id list, unread ones first. When every entry has been read,
	// the read flags of those ids are reset and the unread query runs again; when too few unread
	// exist, read ones fill the remainder.
	public void getLocalWordRadioGroupExampleFromSql(ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList) {

		int iAllNeedCount = VeldetroApplication.getInstance().getiWordRadioReviewWordDefaultCount();

		StringBuffer stringBuf = new StringBuffer(" ws_id in (");

		// Does nothing when the configured count is 0 or the learned id list is empty.
		if ((iAllNeedCount > 0) && (VeldetroApplication.getInstance().getAllLearnWordRadioIdList().size() > 0)) {

			int i = 0;

			int iIDCount = VeldetroApplication.getInstance().getAllLearnWordRadioIdList().size();
			for (Integer iWordRadioId : VeldetroApplication.getInstance().getAllLearnWordRadioIdList()) {

				for (int j = 0; j < 1; j++) {
					stringBuf.append(iWordRadioId.intValue());

					if (i != ((iIDCount - 1))) {
						stringBuf.append(",");
					}
				}
				i++;

			}

			// stringBuf ends up as " ws_id in (3,8)" and is appended to the public prefixes that
			// end in "and".
			stringBuf.append(")");

			// first take the completed, not yet read entries
			String sql = getWordRadioListExampleRecordInfoSql + stringBuf.toString() + "  limit " + (iAllNeedCount);
			try {

				Cursor mCursor2 = db.rawQuery(sql, null);

				mCursor2.moveToFirst();
				while (!mCursor2.isAfterLast()) {

					ExampleRecord exampleRecord = new ExampleRecord();

					exampleRecord.setExampleID(mCursor2.getInt(0));
					exampleRecord.setStrWord(mCursor2.getString(1));
					exampleRecord.setStrWordType(mCursor2.getString(2));
					exampleRecord.setStrWordMean(mCursor2.getString(3));
					exampleRecord.setStrSentence(mCursor2.getString(4));
					exampleRecord.setStrWordDesc(mCursor2.getString(5));
					exampleRecord.setStrSentenceVideo(mCursor2.getString(7));
					exampleRecord.setStrSentence2Video(mCursor2.getString(6));

					exampleRecord.setbDownloadFinish(true);

					// Update time 100 is the same value getWordRadioExampleRecordFromSQL uses for
					// a stored 0.
					exampleRecord.setLgUpdateTime(100);

					OneProblemInfoRecord tempOne = new OneProblemInfoRecord();
					tempOne.setExampleRecord(exampleRecord);
					tempOne.is_do_example = false;

					tempOne.setbDataNeedUpdate(false);

					oneGroupProblemInfoRecordArrayList.add(tempOne);

					mCursor2.moveToNext();

				}
				mCursor2.close();

			} catch (Exception e) {

				e.printStackTrace();
			}

			// The size includes anything the caller's list already held, so a non-empty list
			// passed in changes which branch runs.
			int iLocalNotReadListSize = oneGroupProblemInfoRecordArrayList.size();

			if (iLocalNotReadListSize == 0) {

				// everything has been read: reset the read flags and query again
				sql = "update ts_word_station_data_all set ws_read = 0 where " + stringBuf.toString();

				// Resets read flags only for the learned ids, then re-reads the unread set with
				// the same limit.
				try {

					db.execSQL(sql);

				} catch (Exception e) {

					e.printStackTrace();

				}

				sql = getWordRadioListExampleRecordInfoSql + stringBuf.toString() + "  limit " + (iAllNeedCount);

				try {

					Cursor mCursor2 = db.rawQuery(sql, null);

					mCursor2.moveToFirst();
					while (!mCursor2.isAfterLast()) {

						ExampleRecord exampleRecord = new ExampleRecord();

						exampleRecord.setExampleID(mCursor2.getInt(0));
						exampleRecord.setStrWord(mCursor2.getString(1));
						exampleRecord.setStrWordType(mCursor2.getString(2));
						exampleRecord.setStrWordMean(mCursor2.getString(3));
						exampleRecord.setStrSentence(mCursor2.getString(4));
						exampleRecord.setStrWordDesc(mCursor2.getString(5));
						exampleRecord.setStrSentenceVideo(mCursor2.getString(7));
						exampleRecord.setStrSentence2Video(mCursor2.getString(6));

						exampleRecord.setbDownloadFinish(true);

						exampleRecord.setLgUpdateTime(100);

						OneProblemInfoRecord tempOne = new OneProblemInfoRecord();
						tempOne.setExampleRecord(exampleRecord);
						tempOne.is_do_example = false;

						tempOne.setbDataNeedUpdate(false);

						oneGroupProblemInfoRecordArrayList.add(tempOne);

						mCursor2.moveToNext();

					}
					mCursor2.close();

				} catch (Exception e) {

					e.printStackTrace();
				}

			} else {
				if (iLocalNotReadListSize < iAllNeedCount) {

					// fill up the rest with already read entries
					int iNextNeedCount = iAllNeedCount - iLocalNotReadListSize;
					// Example: 10 needed and 7 unread found, so up to 3 read entries are added.
					sql = getWordRadioListExampleRecordInfoSql2 + stringBuf.toString() + "  limit " + (iNextNeedCount);
					try {

						Cursor mCursor2 = db.rawQuery(sql, null);

						mCursor2.moveToFirst();
						while (!mCursor2.isAfterLast()) {

							ExampleRecord exampleRecord = new ExampleRecord();

							exampleRecord.setExampleID(mCursor2.getInt(0));
							exampleRecord.setStrWord(mCursor2.getString(1));
							exampleRecord.setStrWordType(mCursor2.getString(2));
							exampleRecord.setStrWordMean(mCursor2.getString(3));
							exampleRecord.setStrSentence(mCursor2.getString(4));
							exampleRecord.setStrWordDesc(mCursor2.getString(5));
							exampleRecord.setStrSentenceVideo(mCursor2.getString(7));
							exampleRecord.setStrSentence2Video(mCursor2.getString(6));

							exampleRecord.setbDownloadFinish(true);

							exampleRecord.setLgUpdateTime(100);

							// Unlike the unread branches, is_do_example and the update flag are
							// not set on these records.
							OneProblemInfoRecord tempOne = new OneProblemInfoRecord();
							tempOne.setExampleRecord(exampleRecord);

							oneGroupProblemInfoRecordArrayList.add(tempOne);

							mCursor2.moveToNext();

						}
						mCursor2.close();

					} catch (Exception e) {

						e.printStackTrace();
					}
				}
			}
		}
	}

	// Adds ws_read and ws_update_time to ts_word_station_data_all; columns that already exist make
	// the ALTERs fail harmlessly.
	public void addWordRadioLocalReadStatusInBookList() {

		String sql = "ALTER TABLE ts_word_station_data_all  ADD ws_read long default 0";

		try {

			db.execSQL(sql);

		} catch (Exception e) {

			e.printStackTrace();

		}

		sql = "ALTER TABLE ts_word_station_data_all  ADD ws_update_time long default 0";

		try {

			db.execSQL(sql);

		} catch (Exception e) {

			e.printStackTrace();

		}
	}

	// Marks the given entries as read with one UPDATE joining their ids with or, e.g. ids 3 and 8
	// give "where ws_id = 3 or ws_id = 8"; records without an ExampleRecord are skipped.
	public void refreshWordRadioLocalReadStatus(ArrayList<OneProblemInfoRecord> oneProblemInfoRecordList) {

		StringBuffer strSqlBuffer = new StringBuffer("update ts_word_station_data_all set ws_read = 1 where ");

		String strAdd = "";

		int i = 0;

		for (OneProblemInfoRecord curOneProblemInfoRecord : oneProblemInfoRecordList) {

			if (curOneProblemInfoRecord.getExampleRecord() != null) {

				// The separator depends on how many ids were added so far, not on the loop
				// position, so skipped records leave no stray or.
				if (i != 0) {

					strSqlBuffer.append(" or ");
				}
				strAdd = "ws_id = " + curOneProblemInfoRecord.getExampleRecord().getExampleID();
				strSqlBuffer.append(strAdd);

				i++;
			}

		}

		// With no usable records the WHERE clause stays empty; the resulting exception is caught
		// and printed.
		try {

			db.execSQL(strSqlBuffer.toString());

		} catch (Exception e) {

			e.printStackTrace();

		}

	}
	
	public void createCurBookOffLineTable(int iBookId) {
		//创建离线路经数据表
		String strSql = "create table if not exists ts_offline_roadmap_ids (BOOK_ID INTEGER, UPDATETIME LONG,TYPE INTEGER, ALL_WORD BLOB)";
		// Creates the shared road map blob table and, for this book, the review, learning and road
		// map tables, plus the sync state table, all with create if not exists.
		try {
			db.execSQL(strSql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//创建离线当前复习数据表，存储复习顺序
		strSql = String.format("create table if not exists ts_offline_dotopic_sync_ids_%02d (topic_id  integer primary key,topic_obn integer,topic_day integer,total_time integer,do_num integer,err_num integer,sync_state integer,is_today_new integer,last_do_time integer)",iBookId);
		// %02d pads the book id to two digits, so book 3 uses ts_offline_dotopic_sync_ids_03 and
		// book 123 uses ts_offline_dotopic_sync_ids_123; every per-book method formats the name
		// the same way.
		try {
			db.execSQL(strSql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//创建离线当前学习的数据表，存储学习顺序
		strSql = String.format("create table if not exists ts_learn_offline_dotopic_sync_ids_%02d (topic_id  integer primary key,topic_obn integer,topic_day integer,total_time integer,do_num integer,err_num integer,sync_state integer,is_today_new integer,last_do_time integer,zijian_state integer default 0,radio_state integer default 0,radio_post_state integer default 0,radio_skip_state integer default 0,review_more_count integer default 0)",iBookId);
		// The learning table adds self-check and radio review flags plus review_more_count, all
		// defaulting to 0.
		try {
			db.execSQL(strSql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//创建离线路经图中的题型信息
		strSql = String.format("create table if not exists ts_offline_road_map_ids_%02d (topic_id_index integer primary key,topic_id  integer,options VARCHAR default \"\",tapescript_id integer default 0)",iBookId);
		// topic_id_index is the primary key, so each road map position holds exactly one topic.
		try {
			db.execSQL(strSql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//创建当前离线路径的版本管理表
		strSql = "create table if not exists ts_offline_sync_state (book_id integer primary key,sync_state integer,roadmap_ver VARCHAR default \"\",run_time integer,do_type integer,roadmap_save integer default 0)";
		try {
			db.execSQL(strSql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Adds roadmap_save to a state table created before that column existed; otherwise it
		// fails harmlessly.
		strSql = "ALTER TABLE ts_offline_sync_state  ADD roadmap_save integer default 0";
		try {
			db.execSQL(strSql);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	// True unless the book's state row already stores exactly this road map version; the version
	// is bound as a parameter.
	public boolean getIsNeedUpdateRoadMap(int iCurBook,String lgRoadMapVersion) {
		int iCount = 0;
		boolean bIsNeedUpdateRaodMap = true;
		String strSql = String.format("select count(book_id)   from ts_offline_sync_state where book_id = %d and roadmap_ver = ?", iCurBook);
		
		try {
			Cursor mCursor2=db.rawQuery(strSql, new String[] { lgRoadMapVersion });
			mCursor2.moveToFirst();
			if (!mCursor2.isAfterLast()) {
				iCount = mCursor2.getInt(0);
				mCursor2.moveToNext();
			}
			mCursor2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (iCount > 0){
			bIsNeedUpdateRaodMap = false;
		}
		return bIsNeedUpdateRaodMap;
	}
	
	// True unless the book's state row has roadmap_save above 0, which
	// UpdateOffLineRoadMapSaveState sets.
	public boolean getIsNeedAlloadMapToSql(int iCurBook) {
		int iCount = 0;
		boolean bIsNeedAllRaodMapToSql = true;
		String strSql = String.format("select count(book_id)   from ts_offline_sync_state where book_id = %d and roadmap_save > 0", iCurBook);
		
		try {
			Cursor mCursor2=db.rawQuery(strSql, null);
			mCursor2.moveToFirst();
			if (!mCursor2.isAfterLast()) {
				iCount = mCursor2.getInt(0);
				mCursor2.moveToNext();
			}
			mCursor2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (iCount > 0){
			bIsNeedAllRaodMapToSql = false;
		}
		return bIsNeedAllRaodMapToSql;
	}
	
	// True when the stored sync_state is lower than the given one; a missing row counts as -1, so
	// any state of 0 or more asks for an update.
	public boolean getIsNeedUpdateLearnWordId(int iCurBook,long lgSyncState) {
		//判断是否需要更新本地词库信息
		int iLastSyncState = -1;
		boolean bIsNeedUpdateLearnWord = false;
		String strSql = String.format("select sync_state  from ts_offline_sync_state where book_id = %d ", iCurBook);
		
		try {
			Cursor mCursor2=db.rawQuery(strSql, null);
			mCursor2.moveToFirst();
			if (!mCursor2.isAfterLast()) {
				iLastSyncState = mCursor2.getInt(0);
				mCursor2.moveToNext();
			}
			mCursor2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//比较数据库中的同步状态与当前版本
		if (iLastSyncState < lgSyncState){
			//如果数据库中的同步状态比当前版本旧，则更新
			bIsNeedUpdateLearnWord = true;
		}
		return bIsNeedUpdateLearnWord;
	}
	// Stores the road map version, inserting a state row with sync_state -1, do_type -1 and the
	// current time as run_time when the book has none.
	public void UpdateOffLineRoadMapVersion(int iCurBook,String strlgRoadMapVersion) {
		int iCount = 0;
		String strSql = String.format("select count(book_id)  from ts_offline_sync_state where book_id = %d", iCurBook);
		try {
			Cursor mCursor2 = db.rawQuery(strSql, null);
			mCursor2.moveToFirst();
			if (!mCursor2.isAfterLast()) {
				iCount = mCursor2.getInt(0);
				mCursor2.moveToNext();
			}
			mCursor2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (iCount > 0) {
			String where = "book_id= ?";
			String[] wherevalues = { "" + iCurBook };
			ContentValues cv = new ContentValues();
			cv.put("roadmap_ver", strlgRoadMapVersion);
			db.update("ts_offline_sync_state", cv, where, wherevalues);
		} else {
			String sql = "insert into ts_offline_sync_state(book_id,sync_state,roadmap_ver,run_time,do_type) values(?,?,?,?,?);";
			SQLiteStatement stmt = null;
			try {
				Date dateCur = new Date();
				stmt = db.compileStatement(sql);
				stmt.bindLong(1, iCurBook);
				// sync_state -1 is below any non-negative state, so getIsNeedUpdateLearnWordId
				// still asks for an update after this insert.
				stmt.bindLong(2, -1);
				stmt.bindString(3,strlgRoadMapVersion);
				stmt.bindLong(4, dateCur.getTime());
				stmt.bindLong(5, -1);
				stmt.executeInsert();
				stmt.close();
			} catch (Exception e) {
				e.printStackTrace();
				if (stmt != null){
					try {
						stmt.close();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		}
	}
	
	// Stores sync_state, inserting a state row with an empty road map version when the book has
	// none.
	public void UpdateOffLineSyncState(int iCurBook,long lgSyncState) {
		int iCount = 0;
		String strSql = String.format("select count(book_id)  from ts_offline_sync_state where book_id = %d", iCurBook);
		try {
			Cursor mCursor2 = db.rawQuery(strSql, null);
			mCursor2.moveToFirst();
			if (!mCursor2.isAfterLast()) {
				iCount = mCursor2.getInt(0);
				mCursor2.moveToNext();
			}
			mCursor2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (iCount > 0) {
			String where = "book_id= ?";
			String[] wherevalues = { "" + iCurBook };
			ContentValues cv = new ContentValues();
			cv.put("sync_state", lgSyncState);
			db.update("ts_offline_sync_state", cv, where, wherevalues);
		} else {
			String sql = "insert into ts_offline_sync_state(book_id,sync_state,roadmap_ver,run_time,do_type) values(?,?,?,?,?);";
			SQLiteStatement stmt = null;
			try {
				Date dateCur = new Date();
				stmt = db.compileStatement(sql);
				stmt.bindLong(1, iCurBook);
				stmt.bindLong(2, lgSyncState);
				stmt.bindString(3,"");
				stmt.bindLong(4, dateCur.getTime());
				stmt.bindLong(5, -1);
				stmt.executeInsert();
				stmt.close();
			} catch (Exception e) {
				e.printStackTrace();
				if (stmt != null){
					try {
						stmt.close();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		}
	}
	
	// Sets roadmap_save on an existing state row; a missing row is not created.
	public void UpdateOffLineRoadMapSaveState(int iCurBook,long lgRoadMapState) {
		try {
			String where = "book_id= ?";
			String[] wherevalues = { "" + iCurBook };
			ContentValues cv = new ContentValues();
			cv.put("roadmap_save", lgRoadMapState);
			db.update("ts_offline_sync_state", cv, where, wherevalues);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Sets do_type only when the book already has a state row.
	public void UpdateOffLineStudyState(int iCurBook,int iStatus) {
		//更新当前离线路径是否开始离线学习
		int iCount = 0;
		String strSql = String.format("select count(book_id)  from ts_offline_sync_state where book_id = %d", iCurBook);
		try {
			Cursor mCursor2 = db.rawQuery(strSql, null);
			mCursor2.moveToFirst();
			if (!mCursor2.isAfterLast()) {
				iCount = mCursor2.getInt(0);
				mCursor2.moveToNext();
			}
			mCursor2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (iCount > 0) {
			String where = "book_id= ?";
			String[] wherevalues = { "" + iCurBook };
			ContentValues cv = new ContentValues();
			cv.put("do_type", iStatus);
			db.update("ts_offline_sync_state", cv, where, wherevalues);
		}
	}
	
	// Returns do_type, or 0 when the book has no state row; offlineStudyDayProgress resets it to 0
	// on a new day.
	public int getOffLineStudyState(int iCurBook) {
		//返回当前路径学习状态
		int do_type = 0;
			String strSql = String.format("select do_type  from ts_offline_sync_state where book_id = %d",iCurBook);
			try {
				Cursor mCursor2 = db.rawQuery(strSql, null);
				mCursor2.moveToFirst();
				if (!mCursor2.isAfterLast()) {
					do_type = mCursor2.getInt(0);
					mCursor2.moveToNext();
				}
				mCursor2.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return do_type;
	}
	
	// Upserts a book's TYPE 1 road map blob with UPDATETIME 0.
	public void addCurBookRoadMap(int iBookId,String strRoadMap) {
		String strSql = "select  count(BOOK_ID) from ts_offline_roadmap_ids where TYPE = 1 and BOOK_ID = " + iBookId;
		int iCount = -1;
		try {
			Cursor cur = db.rawQuery(strSql, null);
			cur.moveToFirst();
			if (!cur.isAfterLast()) {
				iCount = cur.getInt(0);
				cur.moveToNext();
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (iCount > 0) {
			// 大于0则表示，该书的记录已存在
			try {
				String where = "TYPE = 1 and BOOK_ID= ?";
				String[] wherevalues = { Integer.toString(iBookId) };
				ContentValues cv = new ContentValues();
				cv.put("UPDATETIME", 0);
				cv.put("ALL_WORD", strRoadMap.getBytes());
				db.update("ts_offline_roadmap_ids", cv, where, wherevalues);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			strSql = "insert into ts_offline_roadmap_ids (BOOK_ID, UPDATETIME, TYPE, ALL_WORD) values(?,?,?,?);";
			SQLiteStatement stmt =null;
			try {
				stmt = db.compileStatement(strSql);
				stmt.bindLong(1, iBookId);
				stmt.bindLong(2, 0);
				stmt.bindLong(3, 1);
				stmt.bindBlob(4, strRoadMap.getBytes());
				stmt.executeInsert();
				stmt.close();
			} catch (Exception e) {
				e.printStackTrace();
				if (stmt != null){
					try {
						stmt.close();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		}
	}
	
	// Upserts the TYPE 2 learned-topic blob that the refresh methods and
	// getCurBookLearnWordTopicIdList parse.
	public void addCurBookAllLearnWordTopicid(int iBookId,String strLearanWordTopic) {
		double d = System.currentTimeMillis();
		String strSql = "select  count(BOOK_ID) from ts_offline_roadmap_ids where TYPE = 2 and BOOK_ID = "+ iBookId;
		int iCount = -1;
		try {
			Cursor cur = db.rawQuery(strSql, null);
			cur.moveToFirst();
			if (!cur.isAfterLast()) {
				iCount = cur.getInt(0);
				cur.moveToNext();
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (iCount > 0) {
			// 大于0则表示，该书的记录已存在
			try {
				String where = "TYPE = 2 and BOOK_ID= ?";
				String[] wherevalues = { Integer.toString(iBookId) };
				ContentValues cv = new ContentValues();
				cv.put("UPDATETIME", 0);
				cv.put("ALL_WORD", strLearanWordTopic.getBytes());
				db.update("ts_offline_roadmap_ids", cv, where, wherevalues);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			strSql = "insert into ts_offline_roadmap_ids (BOOK_ID, UPDATETIME, TYPE, ALL_WORD) values(?,?,?,?);";
			SQLiteStatement stmt =null;
			try {
				stmt = db.compileStatement(strSql);
				stmt.bindLong(1, iBookId);
				stmt.bindLong(2, 0);
				stmt.bindLong(3, 2);
				stmt.bindBlob(4, strLearanWordTopic.getBytes());
				stmt.executeInsert();
				stmt.close();
			} catch (Exception e) {
				e.printStackTrace();
				if (stmt != null){
					try {
						stmt.close();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		}
	}
	
	// Loads the book's road map as Problems. When the application reports it as stored in SQL,
	// rows come from the per-book road map table in index order with duplicate ids dropped and the
	// application's id and position maps are replaced; otherwise the TYPE 1 blob is parsed.
	public ArrayList<Problem> getCurBookRoadMapList(int iBookId) {
		double d = System.currentTimeMillis();
		ArrayList<Problem> allRoadMapList= new ArrayList<Problem>(10);
		boolean isbCurBookRodMapIsInSql = VeldetroApplication.getInstance().isbCurBookRodMapIsInSql();
		if(isbCurBookRodMapIsInSql){
			//说明路径图已经部分或者全部存放到sql中
			HashMap<Integer,Problem> allWordIdMap = new HashMap<Integer,Problem>();
			HashMap<Integer,Integer> allRoadMapWordIdMapPos = new HashMap<Integer, Integer>();
			String strSql = String.format("select topic_id,options,tapescript_id from ts_offline_road_map_ids_%02d ORDER BY  topic_id_index ASC", iBookId);
			Cursor cur1 = db.rawQuery(strSql, null);
			cur1.moveToFirst();
			while (!cur1.isAfterLast()) {
				Problem Problem1 = new Problem();
				Problem1.setId(cur1.getInt(0));
				Problem1.setStrOption(cur1.getString(1));
				int iTapescript_id = cur1.getInt(2);
				if(iTapescript_id > 0){
					Problem1.setTapescript_id(iTapescript_id);
				}
				
				// Only the first occurrence of an id is kept, and its position in the returned
				// list is recorded for later lookups.
				if(!allWordIdMap.containsKey(Problem1.getId())){
					allWordIdMap.put(Problem1.getId(), Problem1);
					int iSize = allRoadMapList.size();
					allRoadMapWordIdMapPos.put(Problem1.getId(), iSize);
					allRoadMapList.add(Problem1);
				}
				cur1.moveToNext();
			}
			cur1.close();
			
			// The application maps are replaced only when something was read, so an empty table
			// leaves the previous maps in place.
			if(allWordIdMap.size() > 0){
				VeldetroApplication.getInstance().getAllRoadMapWordIdMap().clear();
				VeldetroApplication.getInstance().getAllRoadMapWordIdMap().putAll(allWordIdMap);
			}
			
			if(allRoadMapWordIdMapPos.size() > 0){
				VeldetroApplication.getInstance().getAllRoadMapWordIdMapPos().clear();
				VeldetroApplication.getInstance().getAllRoadMapWordIdMapPos().putAll(allRoadMapWordIdMapPos);
			}
			allWordIdMap.clear();
		}else{
			String strSql = "select ALL_WORD from ts_offline_roadmap_ids where TYPE = 1 and BOOK_ID = "
					+ iBookId;
			String strWordIds = "";
			try {
				Cursor cur = db.rawQuery(strSql, null);
				cur.moveToFirst();
				if (!cur.isAfterLast()) {
					strWordIds = new String(cur.getBlob(0));
					cur.moveToNext();
				}
				cur.close();
				if (!TextUtils.isEmpty(strWordIds))
					JsonParseUtil.parserAllRoadMapInfo(strWordIds, allRoadMapList);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			
		}
		
		return allRoadMapList;
	}
	
	
	/**刷新当前用户背英语单词题目的全局变量，本地离线版 
	 *@param  bNextDayForServerData ：因为服务器上的数据和本地怕背单词的日期不一样，如果用服务器数据刷新要把这个参数传true
	 * @return 返回-1的时候记住是数据太多，应用分配不到内存，也或者是解析数据错误。
	 * */
	public int refreshCurBookLearnWordTopicIdList(int iBookId, boolean bNextDayForServerData)
	{
		// Rebuilds the application's learned-word list from the TYPE 2 blob, then overlays
		// progress rows from the per-book review table for ids present in the road map position
		// map. Returns the number of new-word entries, or -1 when no blob row exists, parsing
		// fails, or an exception or out-of-memory error occurs; a row with an empty blob skips the
		// merge and returns the count.
		double time = System.currentTimeMillis();
		String strSql = "select ALL_WORD from ts_offline_roadmap_ids where TYPE = 2 and BOOK_ID = " + iBookId;
		
		HashMap<Integer, Integer> allLearnWordIdMappos = new HashMap<Integer, Integer>();
		HashMap<Integer, Integer> allNewWordIdMappos = new HashMap<Integer, Integer>();
		String strWordIds = "";
		Cursor cur;
		try
		{
			boolean bHaveData = false;
			cur = db.rawQuery(strSql, null);
			cur.moveToFirst();	
			if (!cur.isAfterLast())
			{
				strWordIds =  new String(cur.getBlob(0));
				cur.moveToNext();	
				bHaveData = true;
			}
			cur.close();
			if (!TextUtils.isEmpty(strWordIds))
			{
				ArrayList<Problem> allLearnWordTopicIdLis = new ArrayList<Problem>(); 
				// The parser fills both the problem list and the id-to-position map that the merge
				// below relies on.
				boolean bParseSuccess = JsonParseUtil.parserAllLearnWordTopicInfo(strWordIds, allLearnWordIdMappos, bNextDayForServerData, allLearnWordTopicIdLis);
				if (!bParseSuccess || allLearnWordTopicIdLis == null || allLearnWordTopicIdLis.size() < 0)
					return -1;
				
				
				// Works on copies of the application's road map position map and new-word map; the
				// road map list itself is read directly.
				HashMap<Integer, Integer> allWordIdMappos = new HashMap<Integer, Integer>();
				if (VeldetroApplication.getInstance().getAllRoadMapWordIdMapPos().size() > 0)
				{
					allWordIdMappos.clear();
					allWordIdMappos.putAll(VeldetroApplication.getInstance().getAllRoadMapWordIdMapPos());
				}
				
				ArrayList<Problem> allRoadMapWordIdLis = VeldetroApplication.getInstance().getAllRoadMapWordIdList();
				
				if (VeldetroApplication.getInstance().getAllNewWordIdMappos().size() > 0)
				{
					allNewWordIdMappos.clear();
					allNewWordIdMappos.putAll(VeldetroApplication.getInstance().getAllNewWordIdMappos());
				}
				
				
				int iSize = 0;
				strSql = String.format("select topic_id, topic_obn, topic_day, total_time, do_num, err_num, sync_state,is_today_new,last_do_time from ts_offline_dotopic_sync_ids_%02d", iBookId);
				Cursor cur1 = db.rawQuery(strSql, null);
				cur1.moveToFirst();	
				while (!cur1.isAfterLast())
				{
					Problem problem = new Problem();
					problem.setId(cur1.getInt(0));
					problem.setScore(cur1.getInt(1));
					problem.setfUseTime(cur1.getInt(3));
					problem.setiDoneTimes( cur1.getInt(4));
					problem.setWrongNumber( cur1.getInt(5));
					Date dateCur = new Date(cur1.getLong(8));
					boolean bNewWord = false;
					if (cur1.getInt(7) == 1)
					{
						problem.setNewStudied(true);
						bNewWord = true;;
					}
					else
						problem.setNewStudied(false);
					
					problem.setLastDoTime(dateCur);
					// A score of -1 marks a problem as killed, here and in the merge below.
					if (problem.getScore() == -1)
						problem.setKilled(true);
					else
						problem.setKilled(false);
					
				
					// Rows whose id is not in the road map position map are ignored entirely.
					if (allWordIdMappos.containsKey(problem.getId()))
					{
						try
						{
							int iPos = allWordIdMappos.get(problem.getId());
							// The road map entry's options and tapescript id are copied only when
							// the recorded position really holds this id; a mismatch is logged.
							if (iPos >= 0 && iPos < allRoadMapWordIdLis.size())
							{
								Problem roadMapProblem = allRoadMapWordIdLis.get(iPos); 
								if (roadMapProblem.getId() == problem.getId())
								{
									problem.setStrOption(roadMapProblem.getStrOption());
									problem.setTapescript_id(roadMapProblem.getTapescript_id());
								}
								else
									Log.i("DBDemo_DBHelper", "DBHelper:refreshCurBookLearnWordTopicIdList map pos is error --" + roadMapProblem.getId() + "--" + problem.getId());
							}
						}catch(Exception e)
						{
							e.printStackTrace();
						}
						
						// New-word positions are recorded before the problem may be appended,
						// using the list size at that moment.
						if (bNewWord && !allNewWordIdMappos.containsKey(problem.getId()))
						{
							iSize = allLearnWordTopicIdLis.size();
							allNewWordIdMappos.put(problem.getId(), iSize);
						}	
						
						// An id not yet in the list is appended; an existing one takes the row's
						// score, time, counts, last-do time and new-study flag.
						if (!allLearnWordIdMappos.containsKey(problem.getId()))
						{
							iSize = allLearnWordTopicIdLis.size();
							allLearnWordIdMappos.put(problem.getId(),iSize);
							allLearnWordTopicIdLis.add(problem);
						}
						else
						{
							int iPos =  allLearnWordIdMappos.get(problem.getId());
							if (iPos >= 0 && iPos < allLearnWordTopicIdLis.size())
							{
								Problem learnProblem= allLearnWordTopicIdLis.get(iPos);
								learnProblem.setScore(problem.getScore());
								learnProblem.setfUseTime(problem.getfUseTime());
								learnProblem.setiDoneTimes(problem.getiDoneTimes());
								learnProblem.setWrongNumber(problem.getWrongNumber());
								learnProblem.setLastDoTime(problem.getLastDoTime());
								learnProblem.setNewStudied(problem.isNewStudied());
								
								if (learnProblem.getScore() == -1)
									learnProblem.setKilled(true);
								else
									learnProblem.setKilled(false);
								
							}
						}						
					}
					cur1.moveToNext();	
				}
				cur1.close();
				
				// The application's list is swapped for the merged one only after every row has
				// been processed.
				VeldetroApplication.getInstance().getAllLearnWordTopicIdList().clear();
				VeldetroApplication.getInstance().getAllLearnWordTopicIdList().addAll(allLearnWordTopicIdLis);
				allLearnWordTopicIdLis.clear();
			}
			else if (!bHaveData)
			{
				// no roadmap row for this book
				return -1;
			}
			
		}catch(Exception e)
		{
			e.printStackTrace();
			return -1;
		}catch(OutOfMemoryError e)
		{
			e.printStackTrace();
			return -1;
		}
	
		// The count includes entries copied in from the application's new-word map as well as
		// those added here.
		return allNewWordIdMappos.size();
	}
	
	
	
	
	
	/**刷新当前用户背英语单词题目的全局变量，本地离线版 , 新版本
	 *@param  bNextDayForServerData ：因为服务器上的数据和本地怕背单词的日期不一样，如果用服务器数据刷新要把这个参数传true
	 * */
	public int refreshCurBookLearnWordTopicIdList2(int iBookId, boolean bNextDayForServerData)
	{
		// Second form that reads the learning table instead of the review table and also loads
		// review_more_count. The blob is only checked for content, not parsed, so the list is
		// built from the table rows alone; errors are printed and the current new-word count is
		// returned instead of -1.
		double time = System.currentTimeMillis();
		String strSql = "select ALL_WORD from ts_offline_roadmap_ids where TYPE = 2 and BOOK_ID = " + iBookId;	
		HashMap<Integer, Integer> allLearnWordIdMappos = new HashMap<Integer, Integer>();
		HashMap<Integer, Integer> allNewWordIdMappos = new HashMap<Integer, Integer>();
		String strWordIds = "";
		Cursor cur;
		try
		{
			cur = db.rawQuery(strSql, null);
			cur.moveToFirst();	
			if (!cur.isAfterLast())
			{
				strWordIds =  new String(cur.getBlob(0));
				cur.moveToNext();	
			}
			cur.close();
			if (!TextUtils.isEmpty(strWordIds))
			{
				ArrayList<Problem> allLearnWordTopicIdLis = new ArrayList<Problem>();
				
				if (allLearnWordTopicIdLis != null)
				{
					HashMap<Integer, Integer> allWordIdMappos = new HashMap<Integer, Integer>();
					if (VeldetroApplication.getInstance().getAllRoadMapWordIdMapPos().size() > 0)
					{
						allWordIdMappos.clear();
						allWordIdMappos.putAll(VeldetroApplication.getInstance().getAllRoadMapWordIdMapPos());
					}
					
					ArrayList<Problem> allRoadMapWordIdLis = VeldetroApplication.getInstance().getAllRoadMapWordIdList();
					
					if (VeldetroApplication.getInstance().getAllNewWordIdMappos().size() > 0)
					{
						allNewWordIdMappos.clear();
						allNewWordIdMappos.putAll(VeldetroApplication.getInstance().getAllNewWordIdMappos());
					}
					
					
					strSql = String.format("select topic_id, topic_obn, topic_day, total_time, do_num, err_num, sync_state,is_today_new,last_do_time,review_more_count from ts_learn_offline_dotopic_sync_ids_%02d", iBookId);
					Cursor cur1 = db.rawQuery(strSql, null);
					cur1.moveToFirst();	
					while (!cur1.isAfterLast())
					{
						Problem problem = new Problem();
						problem.setId(cur1.getInt(0));
						problem.setScore(cur1.getInt(1));
						problem.setfUseTime(cur1.getInt(3));
						problem.setiDoneTimes( cur1.getInt(4));
						problem.setWrongNumber( cur1.getInt(5));
						Date dateCur = new Date(cur1.getLong(8));
						boolean bNewWord = false;
						if (cur1.getInt(7) == 1)
						{
							problem.setNewStudied(true);
							bNewWord = true;;
						}
						else
							problem.setNewStudied(false);
						
						problem.setLastDoTime(dateCur);
						if (problem.getScore() == -1)
							problem.setKilled(true);
						else
							problem.setKilled(false);
						
						// Column 9, review_more_count, exists only in the learning table.
						problem.setReviewedMoreCount(cur1.getInt(9));
						
						if (allWordIdMappos.containsKey(problem.getId()))
						{
							try
							{
								int iPos = allWordIdMappos.get(problem.getId());
								if (iPos >= 0 && iPos < allRoadMapWordIdLis.size())
								{
									Problem roadMapProblem = allRoadMapWordIdLis.get(iPos); 
									if (roadMapProblem.getId() == problem.getId())
									{
										problem.setStrOption(roadMapProblem.getStrOption());
										problem.setTapescript_id(roadMapProblem.getTapescript_id());
									}
									else
										Log.i("DBDemo_DBHelper", "DBHelper:refreshCurBookLearnWordTopicIdList map pos is error --" + roadMapProblem.getId() + "--" + problem.getId());
								}
							}catch(Exception e)
							{
								e.printStackTrace();
							}
							
							if (bNewWord && !allNewWordIdMappos.containsKey(problem.getId()))
							{
								int iSize = allLearnWordTopicIdLis.size();
								allNewWordIdMappos.put(problem.getId(), iSize);
							}	
							
							if (!allLearnWordIdMappos.containsKey(problem.getId()))
							{
								int iSize = allLearnWordTopicIdLis.size();
								allLearnWordIdMappos.put(problem.getId(),iSize);
								allLearnWordTopicIdLis.add(problem);
							}
							else
							{
								int iPos =  allLearnWordIdMappos.get(problem.getId());
								if (iPos >= 0 && iPos < allLearnWordTopicIdLis.size())
								{
									Problem learnProblem= allLearnWordTopicIdLis.get(iPos);
									learnProblem.setScore(problem.getScore());
									learnProblem.setfUseTime(problem.getfUseTime());
									learnProblem.setiDoneTimes(problem.getiDoneTimes());
									learnProblem.setWrongNumber(problem.getWrongNumber());
									learnProblem.setLastDoTime(problem.getLastDoTime());
									learnProblem.setNewStudied(problem.isNewStudied());
									
									if (learnProblem.getScore() == -1)
										learnProblem.setKilled(true);
									else
										learnProblem.setKilled(false);
									
								}
							}						
						}
						cur1.moveToNext();	
					}
					cur1.close();
					
					VeldetroApplication.getInstance().getAllLearnWordTopicIdList().clear();
					VeldetroApplication.getInstance().getAllLearnWordTopicIdList().addAll(allLearnWordTopicIdLis);
					allLearnWordTopicIdLis.clear();
				}
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}catch(OutOfMemoryError e)
		{
			e.printStackTrace();
		}
		return allNewWordIdMappos.size();
	}
	
	/**
	 * 返回当天新学的离线单词数量。
	 */
	public int getOfflineTodayStudyCount(int iBookId)
	{
		// Counts today's new words in the review table. The cursor starts before the first row, so
		// moveToNext lands on the count row; unlike its neighbours this method catches nothing, so
		// an SQL error reaches the caller.
		String strSql = String.format("select count(topic_id) from ts_offline_dotopic_sync_ids_%02d where is_today_new = 1", iBookId);
		int iResult = 0;
		Cursor cur1 = db.rawQuery(strSql, null);
		if (!cur1.isAfterLast())
		{
			cur1.moveToNext();	
			iResult = cur1.getInt(0);
		}
		cur1.close();
		return iResult;
	}

	
	// Counts review rows not yet synced (sync_state 0).
	public int getAllOfflineStudyCount(int iBookId)
	{
		int iResult = 0;	
		try
		{
			String strSql = String.format("select count(topic_id) from ts_offline_dotopic_sync_ids_%02d where sync_state = 0", iBookId);
			Cursor cur1 = db.rawQuery(strSql, null);
			if (!cur1.isAfterLast())
			{
				cur1.moveToNext();	
				iResult = cur1.getInt(0);
			}
			cur1.close();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return iResult;
		
	}
	
	// Counts unsynced review rows whose topic_obn is above 2.
	public int getAllOfflineStudyCountInDoProblem(int iBookId)
	{
		int iResult = 0;		
		try
		{
			String strSql = String.format("select count(topic_id) from ts_offline_dotopic_sync_ids_%02d where sync_state = 0 and topic_obn > 2", iBookId);
			Cursor cur1 = db.rawQuery(strSql, null);
			if (!cur1.isAfterLast())
			{
				cur1.moveToNext();	
				iResult = cur1.getInt(0);
			}
			cur1.close();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return iResult;
	}
	
	/**
	 * 当前的离线学习单复习单词数量
	 */
	public int getTodayOffLineStudyCount(int iBookId)
	{
		// Counts rows still at topic_day 0, which offlineStudyDayProgress increments on each new
		// calendar day.
		int iResult = 0;		
		try
		{
			String strSql = String.format("select count(topic_id) from ts_offline_dotopic_sync_ids_%02d where topic_day = 0", iBookId);
			Cursor cur1 = db.rawQuery(strSql, null);
			if (!cur1.isAfterLast())
			{
				cur1.moveToNext();	
				iResult = cur1.getInt(0);
			}
			cur1.close();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return iResult;
	}
	
	// Highest topic_day, the number of rollovers the oldest row has seen; an empty table gives 0,
	// since MAX returns NULL, read as 0.
	public int getAllOfflineStudyDay(int iBookId)
	{
		int iResult = 0;
		try
		{
			
			String strSql = String.format("select max(topic_day) from ts_offline_dotopic_sync_ids_%02d", iBookId);
			Cursor cur1 = db.rawQuery(strSql, null);
			if (!cur1.isAfterLast())
			{
				cur1.moveToNext();	
				iResult = cur1.getInt(0);
			}
			cur1.close();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return iResult;
	}
	
	/**插入更新离线题目完成表
	 * @param bSaveInServer ：如果这个东西是在线存储了标记为，==true,最后会同步。false ,不同步
	 */
	public void updateStudyWordTopicIdForOffLine(Problem problem1, int iBookId, boolean bSaveInServer)
	{
		// Upserts a problem's progress in the review table. An update keeps topic_day and
		// is_today_new and sets last_do_time to now; an insert starts at day 0 and takes
		// is_today_new from the new-study flag. sync_state is 1 when bSaveInServer is true, else
		// 0.
		if (problem1 == null || problem1.getId() < 0)
			return;
		double time1 = System.currentTimeMillis();
				
		String strSql = String.format("select  count(topic_id) from ts_offline_dotopic_sync_ids_%02d where topic_id = %d", iBookId, problem1.getId());
		int iCount = -1;
		try
		{		
			Cursor cur = db.rawQuery(strSql, null);
			cur.moveToFirst();	
			if (!cur.isAfterLast())
			{
				iCount = cur.getInt(0);
				cur.moveToNext();
			}	
			cur.close();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		if (iCount > 0)
		{
			try
			{
				String where="topic_id= ?";
	        	String[] wherevalues={ Integer.toString(problem1.getId())};
	        	ContentValues cv = new ContentValues();
				cv.put("topic_obn", problem1.getScore());
				cv.put("err_num", problem1.getWrongNumber());
				cv.put("do_num", problem1.getiDoneTimes());
				// Use time is stored in whole units; the cast drops the fraction of the float.
				cv.put("total_time", (long)problem1.getfUseTime());
				if (bSaveInServer)
					cv.put("sync_state", 1);
				else
					cv.put("sync_state", 0);
				cv.put("last_do_time", new Date().getTime());
				strSql = String.format("ts_offline_dotopic_sync_ids_%02d", iBookId);
				db.update(strSql, cv, where, wherevalues);
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			strSql = String.format("insert into ts_offline_dotopic_sync_ids_%02d (topic_id, topic_obn, topic_day, total_time, do_num, err_num, sync_state,is_today_new,last_do_time) values(?,?,?,?,?,?,?,?,?);", iBookId);
			SQLiteStatement stmt = null;
			try {
				stmt = db.compileStatement(strSql);
				stmt.bindLong(1, problem1.getId());
				stmt.bindLong(2, problem1.getScore());
				stmt.bindLong(3, 0);
				stmt.bindLong(4, (long)problem1.getfUseTime());
				stmt.bindLong(5, problem1.getiDoneTimes());
				stmt.bindLong(6, problem1.getWrongNumber());
				if (bSaveInServer)
					stmt.bindLong(7, 1);
				else
					stmt.bindLong(7,0);
				
				if (problem1.isNewStudied())
					stmt.bindLong(8, 1);
				else
					stmt.bindLong(8, 0);
				
				
				stmt.bindLong(9, new Date().getTime());
				stmt.executeInsert();
				stmt.close();
			} catch (Exception e) {
				e.printStackTrace();
				if (stmt != null)
				{
					try {
						stmt.close();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * 更新单词做题完成或者还是的状况。- 第2版本
	 * @param problem1 ： 完成题的id和题目完成状态
	 * @param iBookId：书本的id， 注意有些书本ID是00，带0 等
	 */
	public void updateLearnStudyWordTopicIdForOffLine2(Problem problem1, int iBookId)
	{
		// Learning-table counterpart: always unsynced, also stores review_more_count, and on
		// insert zeroes the self-check and radio flags.
		if (problem1 == null || problem1.getId() < 0)
			return;
		double time1 = System.currentTimeMillis();
		
		
		String strSql = String.format("select  count(topic_id) from ts_learn_offline_dotopic_sync_ids_%02d where topic_id = %d", iBookId, problem1.getId());
		int iCount = -1;
		try
		{		
			Cursor cur = db.rawQuery(strSql, null);
			cur.moveToFirst();	
			if (!cur.isAfterLast())
			{
				iCount = cur.getInt(0);
				cur.moveToNext();
			}	
			cur.close();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		if (iCount > 0)
		{
			try
			{
				String where="topic_id= ?";
	        	String[] wherevalues={ Integer.toString(problem1.getId())};
	        	ContentValues cv = new ContentValues();
				cv.put("topic_obn", problem1.getScore());
				cv.put("err_num", problem1.getWrongNumber());
				cv.put("do_num", problem1.getiDoneTimes());
				cv.put("total_time", (long)problem1.getfUseTime());
				cv.put("sync_state", 0);
				
				cv.put("review_more_count",problem1.getReviewedMoreCount());
				
				cv.put("last_do_time", new Date().getTime());
				strSql = String.format("ts_learn_offline_dotopic_sync_ids_%02d", iBookId);
				db.update(strSql, cv, where, wherevalues);
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			strSql = String.format("insert into ts_learn_offline_dotopic_sync_ids_%02d (topic_id, topic_obn, topic_day, total_time, do_num, err_num, sync_state,is_today_new,last_do_time,zijian_state," +
					"radio_state,radio_post_state,radio_skip_state,review_more_count) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?);", iBookId);
			SQLiteStatement stmt = null;
			try {
				stmt = db.compileStatement(strSql);
				stmt.bindLong(1, problem1.getId());
				stmt.bindLong(2, problem1.getScore());
				stmt.bindLong(3, 0);
				stmt.bindLong(4, (long)problem1.getfUseTime());
				stmt.bindLong(5, problem1.getiDoneTimes());
				stmt.bindLong(6, problem1.getWrongNumber());
				stmt.bindLong(7, 0);
				
				
				
				if (problem1.isNewStudied())
					stmt.bindLong(8, 1);
				else
					stmt.bindLong(8, 0);
				
				
				stmt.bindLong(9, new Date().getTime());
				stmt.bindLong(10, 0);
				stmt.bindLong(11, 0);
				stmt.bindLong(12, 0);
				stmt.bindLong(13, 0);
				
				stmt.bindLong(14, problem1.getReviewedMoreCount());
				
				stmt.executeInsert();
				stmt.close();
			} catch (Exception e) {
				e.printStackTrace();
				if (stmt != null)
				{
					try {
						stmt.close();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		}
	}

	
	
	//离线学习 Start 		ts_learn_offline_dotopic_sync_ids 相关
	public void updateLearnStudyWordTopicIdInSQl2ForOffLine(Problem problem, int iBookId) {
        // Upsert used when importing the server's learning data; it leaves review_more_count alone
        // and on insert sets last_do_time only for new-study problems.
        if (problem == null || problem.getId() < 0) {
            return;
        }
        String strSql = String.format("select  count(topic_id) from ts_learn_offline_dotopic_sync_ids_%02d where topic_id = %d", iBookId,problem.getId());
        int iCount = -1;      
        try {

            Cursor cur = db.rawQuery(strSql, null);
        	cur.moveToFirst();
        	if (!cur.isAfterLast()) {
        		iCount = cur.getInt(0);
        		cur.moveToNext();
        	}
            cur.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        if (iCount > 0) {
            try {
                String where = "topic_id= ?";  
	            String[] wherevalues = {Integer.toString(problem.getId())};  
	            ContentValues cv = new ContentValues();  
	            cv.put("topic_obn", problem.getScore());
	            cv.put("err_num", problem.getWrongNumber());
	            cv.put("do_num", problem.getiDoneTimes());
	            cv.put("total_time", (long) problem.getfUseTime());
	            cv.put("sync_state", 0);
	            cv.put("last_do_time", new Date().getTime());
	            String strTable = String.format("ts_learn_offline_dotopic_sync_ids_%02d", iBookId);
	            db.update(strTable, cv, where, wherevalues);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
        	strSql = String.format("insert into ts_learn_offline_dotopic_sync_ids_%02d (topic_id, topic_obn, topic_day, total_time, do_num, err_num, sync_state,is_today_new,last_do_time,zijian_state) values(?,?,?,?,?,?,?,?,?,?);", iBookId);

            SQLiteStatement stmt = null;
            try {
                stmt = db.compileStatement(strSql);
                stmt.bindLong(1, problem.getId());
                stmt.bindLong(2, problem.getScore());
                stmt.bindLong(3, 0);//day该用0
                stmt.bindLong(4, (long) problem.getfUseTime());
                stmt.bindLong(5, problem.getiDoneTimes());
                stmt.bindLong(6, problem.getWrongNumber());
                stmt.bindLong(7, 0);
                //是否新学习
                if (problem.isNewStudied()) {
                    // Words learned today get the current time and others get 0 as last_do_time.
                    stmt.bindLong(8, 1);
                    stmt.bindLong(9, new Date().getTime());
                }
                else {
                    stmt.bindLong(8, 0);
                    stmt.bindLong(9, 0);
                }
                stmt.bindLong(10, 0);

                stmt.executeInsert();
                
                stmt.close();
            }
            catch (Exception e) {
                e.printStackTrace();
                if (stmt != null) {
                	try {
                		stmt.close();
                	}
                	catch (Exception e1) {
                    	e1.printStackTrace();
                    }
                } 
            }
        }
    }
	//离线学习 End
	
	 
	//离线RoadMap Start
	public void updateLearnRaodMapInfoForOffLine(Problem problem,int index,int iBookId) {
        // Inserts one road map position; a position already present fails on the primary key and
        // is skipped. Negative ids are ignored, and a tapescript id of 0 or less is stored as 0.
        if (problem == null || problem.getId() < 0) {
            return;
        }    
        String strSql = String.format("insert into ts_offline_road_map_ids_%02d (topic_id_index, topic_id, options, tapescript_id) values(?,?,?,?);", iBookId);

        SQLiteStatement stmt = null;
        try {
            stmt = db.compileStatement(strSql);
            
            stmt.bindLong(1, index);
            stmt.bindLong(2, problem.getId());
            stmt.bindString(3, problem.getStrOption());
            if(problem.getTapescript_id()>0){
                stmt.bindLong(4,problem.getTapescript_id());
            }else{
                stmt.bindLong(4,0);
            }

            stmt.executeInsert();
            stmt.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            if (stmt != null) {
            	try {
            		stmt.close();
            	}
            	catch (Exception e1) {
                	e1.printStackTrace();
                }
            }
        }
    }
	//离线RoadMap End
	
	
	//每天离线计划的处理
	//true 表示当天有新的计划
	public boolean offlineStudyDayProgress(int iBookID) {	
		
		// Runs the day rollover once per calendar day: when run_time's date differs from today,
		// every review row ages by a day, today-new flags are cleared in both tables, synced
		// review rows are deleted, and run_time and do_type are reset. Returns true when a
		// rollover happened.
		long runtime = 0;
		String strSql = String.format("select run_time  from ts_offline_sync_state where book_id = %d", iBookID);
		try {
			Cursor mCursor2 = db.rawQuery (strSql, null);
			mCursor2.moveToFirst();
	    	if (!mCursor2.isAfterLast()) {
	    		runtime = mCursor2.getLong(0);
	            mCursor2.moveToNext();
	        }
	    	mCursor2.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		boolean bNextDays = false;
		// No state row, or a run_time of 0, means no rollover and a false result.
		if (runtime > 0) {
			String DAY_FORMAT = "yyyyMMdd";
			Date d = new Date(runtime);
			Date today = new Date();
			String s = Formatter.formatDate(d, DAY_FORMAT);
	        String s_today = Formatter.formatDate(today, DAY_FORMAT);
	        // Dates are compared as local yyyyMMdd strings, so 23:59 and 00:01 of the next day
	        // differ while twelve hours within one date do not.
	        if (!s_today.equals(s)) {
	        	bNextDays = true;
	        	// If aging the rows throws, none of the later steps run and run_time is not
	        	// advanced, so the next call tries again.
	        	strSql = String.format("update ts_offline_dotopic_sync_ids_%02d set topic_day = topic_day+1", iBookID);
				try {
					db.execSQL(strSql);
					strSql = String.format("update ts_offline_dotopic_sync_ids_%02d set is_today_new = 0", iBookID);
					try {
						db.execSQL(strSql);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					strSql = String.format("delete from ts_offline_dotopic_sync_ids_%02d where sync_state = 1", iBookID);
					try {
						db.execSQL(strSql);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					strSql = String.format("update ts_learn_offline_dotopic_sync_ids_%02d set is_today_new = 0", iBookID);
					try {
						db.execSQL(strSql);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					// run_time becomes today's time in milliseconds; do_type is reset only if that
					// write succeeds.
					strSql = String.format("update ts_offline_sync_state set run_time = %d where  book_id = %d", today.getTime(), iBookID);
					try {
						db.execSQL(strSql);
						strSql = String.format("update ts_offline_sync_state set do_type = 0 where  book_id = %d", iBookID);
						try {
							db.execSQL(strSql);
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}
	        }
		}
		
		return bNextDays;
		
	}
	
	//获取若干条未同步的离线做题记录
			public ArrayList<Problem> getNeedSyncOfflineProblemList(int iBookSelectId, int iOneListCount){
				// Returns up to iOneListCount unsynced review rows as Problems, with last_do_time
				// converted from milliseconds to whole seconds.
				ArrayList<Problem> OffLineDoExampleRecordList = new ArrayList<Problem>();
				String strSql = String.format("select topic_id, topic_obn, topic_day, total_time, do_num, err_num, sync_state," +
						"is_today_new,last_do_time from ts_offline_dotopic_sync_ids_%02d where sync_state  =  0 limit %d",iBookSelectId, iOneListCount);
				
				try {
					
					Cursor mCursor2 = db.rawQuery (strSql, null);
					mCursor2.moveToFirst();
			    	while (!mCursor2.isAfterLast()) {
			    		Problem Problem = new Problem();
			    		Problem.setId(mCursor2.getInt(0));
			    		Problem.setScore(mCursor2.getInt(1));
			    		Problem.setiDoDays(mCursor2.getInt(2));
			    		Problem.setfUseTime(mCursor2.getInt(3)*1.0f);
			    		Problem.setiDoneTimes(mCursor2.getInt(4));
			    		Problem.setWrongNumber(mCursor2.getInt(5));
			    		if (mCursor2.getInt(7) == 1) {
			    			Problem.setNewStudied(true);
						}
			    		else {
			    			Problem.setNewStudied(false);
			    		}
			    		// Example: a stored 1700000000123 becomes 1700000000.
			    		Problem.setLocalStudyTime((int) (mCursor2.getLong(8)/1000));
				    	OffLineDoExampleRecordList.add(Problem);
			            mCursor2.moveToNext();
			        }
			    	mCursor2.close();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				
				return OffLineDoExampleRecordList;
			}
			
			// Same as getNeedSyncOfflineProblemList, limited to rows whose topic_obn is above 2.
			public ArrayList<Problem> getNeedSyncOfflineProblemListInProblem(int iBookSelectId, int iOneListCount){
				ArrayList<Problem> OffLineDoExampleRecordList = new ArrayList<Problem>();
				String strSql = String.format("select topic_id, topic_obn, topic_day, total_time, do_num, err_num, sync_state," +
						"is_today_new,last_do_time from ts_offline_dotopic_sync_ids_%02d where sync_state  =  0 and topic_obn > 2 limit %d",iBookSelectId, iOneListCount);
				
				try {
					
					Cursor mCursor2 = db.rawQuery (strSql, null);
					mCursor2.moveToFirst();
			    	while (!mCursor2.isAfterLast()) {
			    		Problem Problem = new Problem();
			    		Problem.setId(mCursor2.getInt(0));
			    		Problem.setScore(mCursor2.getInt(1));
			    		Problem.setiDoDays(mCursor2.getInt(2));
			    		Problem.setfUseTime(mCursor2.getInt(3)*1.0f);
			    		Problem.setiDoneTimes(mCursor2.getInt(4));
			    		Problem.setWrongNumber(mCursor2.getInt(5));
			    		if (mCursor2.getInt(7) == 1) {
			    			Problem.setNewStudied(true);
						}
			    		else {
			    			Problem.setNewStudied(false);
			    		}
			    		Problem.setLocalStudyTime((int) (mCursor2.getLong(8)/1000));
				    	OffLineDoExampleRecordList.add(Problem);
			            mCursor2.moveToNext();
			        }
			    	mCursor2.close();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				
				return OffLineDoExampleRecordList;
			}
			
			//将这些记录标记为已同步
			public boolean clearNeedSyncOfflineProblemList(int iBookSelectId, ArrayList<Problem> OffLineDoExampleRecordList){
				// Marks the given problems as synced in one UPDATE joining their ids with or; an
				// empty list returns true without touching the table, and a failed statement
				// returns false.
				boolean bDelete = true;
		        int iCount = OffLineDoExampleRecordList.size();
		        
		        if (iCount > 0) {
		        	String sqlDelete = String.format("update ts_offline_dotopic_sync_ids_%02d set sync_state = 1 where ",iBookSelectId);
		        	StringBuffer sql = new StringBuffer(sqlDelete);
		        	int i = 0;
		        	for (Problem Problem : OffLineDoExampleRecordList) {
		        		sql.append("topic_id=");
		        		sql.append(Problem.getId());
		        		if (i != iCount - 1) {
		        			sql.append(" or ");
		        			}
		        			i++;
		        		}
		        	
		        	try {
						db.execSQL(sql.toString());
						return true;
					}
		        	catch (Exception ex) {
						ex.printStackTrace();
						bDelete =  false;
					}
		        }
		        return bDelete;
		    }
			
			public int getMaxOffLineDay(int iBookSelectId){
				int iDays = 0;
				String strSql = String.format("select max(topic_day) from ts_offline_dotopic_sync_ids_%02d",iBookSelectId);
				try {
					Cursor mCursor2 = db.rawQuery (strSql, null);
					mCursor2.moveToFirst();
			    	if (!mCursor2.isAfterLast()) {
			    		iDays = mCursor2.getInt(0);
			            mCursor2.moveToNext();
			        }
			    	mCursor2.close();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				
				return iDays;
			}
			
			
			// Splits the book's learned words into unfinished and killed lists using the TYPE 2
			// blob merged with learning-table rows, then adds every road map word not yet learned
			// to the third list. Returns true in every case.
			public boolean getCurBookLearnWordTopicIdList(ArrayList<OneProblemInfoRecord> oneProblemInfoRecordArrayList,ArrayList<OneProblemInfoRecord> allPassZhanWordListRecordArrayList,ArrayList<OneProblemInfoRecord> allUnLearnWordListRecordArrayList,int iBookId) {
				
				 String strSql = new StringBuilder("select ALL_WORD from ts_offline_roadmap_ids where TYPE = 2 and BOOK_ID = ").append(iBookId).toString();
				 HashMap<Integer,Integer> allLearnWordIdMappos = new HashMap<Integer,Integer>();
				 ArrayList<Problem> allLearnWordTopicIdLis = null;
				
				 String strWordIds = "";
				try {
					Cursor cur = db.rawQuery(strSql, null);
					cur.moveToFirst();
					if (!cur.isAfterLast()) {
						strWordIds = new String(cur.getBlob(0));
						cur.moveToNext();
					}
					cur.close();
					if(!TextUtils.isEmpty(strWordIds)){
						// The parser returns the list and fills the id-to-position map used both
						// for merging and for filtering unlearned words.
						allLearnWordTopicIdLis = JsonParseUtil.getAllLearnWordTopicInfoList(strWordIds, allLearnWordIdMappos);
						
						if(allLearnWordTopicIdLis!=null && allLearnWordTopicIdLis.size()>=0){
							// Rows are read newest first, then by error count; a row whose id is
							// new to the map is appended, otherwise its progress overwrites the
							// parsed entry.
							strSql = String.format("select topic_id, topic_obn, topic_day, total_time, do_num, err_num, sync_state,is_today_new,last_do_time from ts_learn_offline_dotopic_sync_ids_%02d ORDER BY last_do_time DESC, err_num DESC", iBookId);
							
							Cursor cur1 = db.rawQuery(strSql, null);
							cur1.moveToFirst();
							while (!cur1.isAfterLast()) {
								Problem Problem = new Problem();
								Problem.setId(cur1.getInt(0));
								Problem.setScore(cur1.getInt(1));
								Problem.setfUseTime(cur1.getInt(3));
								Problem.setiDoneTimes(cur1.getInt(4));
								Problem.setWrongNumber(cur1.getInt(5));
								Date dateCur = new Date(cur1.getLong(8));
								if (cur1.getInt(7) == 1) {
					    			Problem.setNewStudied(true);
								}
					    		else {
					    			Problem.setNewStudied(false);
					    		}
								Problem.setLastDoTime(dateCur);
								if (Problem.getScore() == -1) {
									Problem.setKilled(true);
								}
								else {
									Problem.setKilled(false);
								}
								if (!allLearnWordIdMappos.containsKey(Problem.getId())) {
									int iSize = allLearnWordTopicIdLis.size();
									allLearnWordIdMappos.put(Problem.getId(), iSize);
									allLearnWordTopicIdLis.add(Problem);
								}
								else {
									int iPos = allLearnWordIdMappos.get(Problem.getId());
									if (iPos >= 0 && iPos < allLearnWordTopicIdLis.size()) {
										Problem Problem2 = allLearnWordTopicIdLis.get(iPos);
										Problem2.setScore(Problem.getScore());
										Problem2.setfUseTime(Problem.getfUseTime());
										Problem2.setiDoneTimes(Problem.getiDoneTimes());
										Problem2.setWrongNumber(Problem.getWrongNumber());
										Problem2.setLastDoTime(Problem.getLastDoTime());
										Problem2.setNewStudied(Problem.isNewStudied());
										if (Problem2.getScore() == -1) {
											Problem2.setKilled(true);
										}
										else {
											Problem2.setKilled(false);
										}
									}
								}
								cur1.moveToNext();
							}
							cur1.close();
						}
					}  
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
				
				// Killed problems, score -1, go to the passed list marked as done; others go to
				// the learning list; neither is flagged as unlearned.
				if (allLearnWordTopicIdLis != null) {
					for (Problem Problem : allLearnWordTopicIdLis) {
						OneProblemInfoRecord OneProblemInfoRecord = new OneProblemInfoRecord();
						OneProblemInfoRecord.setProblem1(Problem);
						OneProblemInfoRecord.setTopic_id(Problem.getId());
						OneProblemInfoRecord.setiDoErrorTimes(Problem.getWrongNumber());
						OneProblemInfoRecord.setiWordListErrorCount(Problem.getWrongNumber());
						OneProblemInfoRecord.setiDoneTimes(Problem.getiDoneTimes());
						
						if (!Problem.isKilled()) {
							OneProblemInfoRecord.setbUnLearnWordListNeedZhan(false);
							OneProblemInfoRecord.setbDoZhan(false);
							oneProblemInfoRecordArrayList.add(OneProblemInfoRecord);
						}
						else {						
							OneProblemInfoRecord.setbUnLearnWordListNeedZhan(false);
							OneProblemInfoRecord.setbDoZhan(true);
							allPassZhanWordListRecordArrayList.add(OneProblemInfoRecord);
						}
					}
				}
				
				// Works on a copy of the application's road map map, so the shared map is not
				// modified by the filtering below.
				HashMap<Integer,Problem> allRoadMapWordIdMap = new HashMap<Integer,Problem>();
				if (VeldetroApplication.getInstance().getAllRoadMapWordIdMap().size() > 0) {
					allRoadMapWordIdMap.clear();
					allRoadMapWordIdMap.putAll(VeldetroApplication.getInstance().getAllRoadMapWordIdMap());
				}
				
				//将所有的学习过的过滤掉
				try {
					Iterator<Map.Entry<Integer, Problem>> iter = allRoadMapWordIdMap.entrySet().iterator();
				  
				    while (iter.hasNext()) {  
				        Map.Entry<Integer, Problem> entry = iter.next()  ;
				        Integer key =  entry.getKey()   ;
				        
				        //学习过的不要
				        if (allLearnWordIdMappos.containsKey(key)) {
				        	// Ids in the learned map, from the blob or the table, are skipped.
				        	continue;
						}
				        
				        Problem Problem = allRoadMapWordIdMap.get(key);
				        if (Problem == null) {
				        	continue;
						}
				        
				        OneProblemInfoRecord OneProblemInfoRecord = new OneProblemInfoRecord();
						OneProblemInfoRecord.setProblem1(Problem);
						OneProblemInfoRecord.setTopic_id(Problem.getId());
						OneProblemInfoRecord.setiDoErrorTimes(Problem.getWrongNumber());
						OneProblemInfoRecord.setiWordListErrorCount(Problem.getWrongNumber());
						OneProblemInfoRecord.setiDoneTimes(Problem.getiDoneTimes());
						
						OneProblemInfoRecord.setbUnLearnWordListNeedZhan(true);
						OneProblemInfoRecord.setbDoZhan(false);
						allUnLearnWordListRecordArrayList.add(OneProblemInfoRecord);
				    }   
				}
				catch (Exception e) {
					e.printStackTrace();
				}   
				
				return true;

			}
			
			//获取当前书籍的名字
			public String getCurBookSelectBookNameList(int iSelectLevelId){
				// Returns the book's name, or an empty string when no row exists.
				String strName = "";
				String strSql = "select BOOKNAME  from ZBOOKRESOURCE where BOOK_ID = " + iSelectLevelId;
				try {
					Cursor cur = db.rawQuery(strSql, null);
					cur.moveToFirst();
					if (!cur.isAfterLast()) {
						strName = cur.getString(0);
						cur.moveToNext();
					}
					cur.close();	
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				
				return strName;
			}
			
			
			//清空所有离线数据
			public void clearAllOffLineData(boolean bHaveUserRecordNeedRelogin){
				// Collects the book ids first, so the loop still visits every book after the state
				// table is emptied on its first pass.
				String strSql = "select BOOK_ID  from ts_offline_sync_state";
				ArrayList<Integer> bookIdList = new ArrayList<Integer>();
				try {
					Cursor cur = db.rawQuery(strSql, null);
					cur.moveToFirst();
					while (!cur.isAfterLast()) {
						bookIdList.add(cur.getInt(0));
						cur.moveToNext();
					}
					cur.close();	
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				
				//先删除roadmap
				for (Integer bookDeleteId : bookIdList) {
					// For each book the road map blobs, the learning table and the road map table
					// are cleared, while ts_offline_sync_state is emptied for all books at once.
					int iBookId = bookDeleteId;
					try {
						String strSqlTable2 = String.format("delete FROM ts_offline_roadmap_ids where BOOK_ID = %d", iBookId);
						db.execSQL(strSqlTable2);
					}
		        	catch (Exception e) {
						e.printStackTrace();
					}
					
					try {
						String strSqlTable1 = String.format("delete FROM ts_offline_sync_state", iBookId);
						db.execSQL(strSqlTable1);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					
					try {
						 // With bHaveUserRecordNeedRelogin only synced review rows are deleted,
						 // keeping unsynced progress; otherwise the review table is emptied.
						 if (bHaveUserRecordNeedRelogin) {
							String strSqlTable = String.format("ts_offline_dotopic_sync_ids_%02d where sync_state = 1;", iBookId);
							String strSql1 = "delete FROM " + strSqlTable;
							db.execSQL(strSql1);
				        }
						 else {
							String strSqlTable = String.format("ts_offline_dotopic_sync_ids_%02d;", iBookId);
							String strSql1 = "delete FROM " + strSqlTable;
							db.execSQL(strSql1);
						}
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					
					try {
						 String strSqlTable = String.format("ts_learn_offline_dotopic_sync_ids_%02d", iBookId);
						 String strSql2 = "delete FROM " + strSqlTable;
						 db.execSQL(strSql2);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					
					try {
						 String strSqlTable = String.format("ts_offline_road_map_ids_%02d", iBookId);
						 String strSql2 = "delete FROM " + strSqlTable;
						 db.execSQL(strSql2);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

	// Clears one book's offline data; the ts_offline_sync_state delete has no book filter, so
	// every book's state row is removed too.
	public void clearOffLineData(int iBookId) {

		try {
			String strSqlTable2 = String.format("delete FROM ts_offline_roadmap_ids where BOOK_ID = %d",
					iBookId);
			db.execSQL(strSqlTable2);
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		try {
			String strSqlTable1 = String.format("delete FROM ts_offline_sync_state", iBookId);
			db.execSQL(strSqlTable1);
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		try {
			String strSqlTable = String.format("ts_offline_dotopic_sync_ids_%02d", iBookId);
			String strSql = "delete FROM " + strSqlTable;
			db.execSQL(strSql);
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		try {
			String strSqlTable = String.format("ts_learn_offline_dotopic_sync_ids_%02d", iBookId);
			String strSql = "delete FROM " + strSqlTable;
			db.execSQL(strSql);
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		try {
			String strSqlTable = String.format("ts_offline_road_map_ids_%02d", iBookId);
			String strSql = "delete FROM " + strSqlTable;
			db.execSQL(strSql);
		} catch (Exception e2) {
			e2.printStackTrace();
		}

	}

	// Parses the server's learning data and writes each problem into the learning table, and
	// new-study ones also into the review table as synced, all inside one transaction. Returns the
	// parse result, forced to false when nothing parsed although the server reports records.
	public synchronized boolean addCurBookAllLearnWordProblemToSql2(int iBookId, String strLearanWordTopic) {

		ArrayList<Problem> allLearnWordTopicIdLis = new ArrayList<Problem>();

		boolean bParseSuccess = JsonParseUtil.parserAllLearnWordTopicInfo2(strLearanWordTopic, allLearnWordTopicIdLis);

		try {
			double dbegin = System.currentTimeMillis();

			db.beginTransaction();

			int iCardCount = allLearnWordTopicIdLis.size();
			int iServerExampleRecordCount = VeldetroApplication.getInstance().getiServerExampleRecordCount();

			// nothing parsed although the server reports records: treat as a failed parse
			if (iCardCount == 0 && iServerExampleRecordCount > 0) {
				bParseSuccess = false;
			}

			for (int i = 0; i < iCardCount; i++) {
				Problem Problem = allLearnWordTopicIdLis.get(i);

				updateLearnStudyWordTopicIdInSQl2ForOffLine(Problem, iBookId);

				// Storing new-study problems in the review table with sync_state 1 keeps them out
				// of getNeedSyncOfflineProblemList, and offlineStudyDayProgress deletes them at
				// the next rollover.
				if (Problem.isNewStudied()) {
					updateStudyWordTopicIdForOffLine(Problem, iBookId, true);
				}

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

		// The result reflects parsing only; a failed write rolls back but does not change it.
		return bParseSuccess;
	}

	// Stores the road map list by position inside one transaction; returns false only when an
	// exception escapes the loop.
	public synchronized boolean addCurBookAllWordRoadMapToSql2(int iBookId,
			ArrayList<Problem> curBookRoadMapList) {

		boolean bParseSuccess = true;

		try {

			double dbegin = System.currentTimeMillis();

			db.beginTransaction();

			int iCardCount = curBookRoadMapList.size();

			for (int i = 0; i < iCardCount; i++) {
				Problem Problem = curBookRoadMapList.get(i);

				updateLearnRaodMapInfoForOffLine(Problem, i, iBookId);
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
			bParseSuccess = false;
		}
		return bParseSuccess;
	}

	// Writes sync_state into the book's finish row; a missing row is not created.
	public void UpdateBookResourceLastSyncState(int iSelectBookId,
			int iLastSyncDoTime) {

		try {

			String where = "BOOK_ID= ?";

			String[] wherevalues = { Integer.toString(iSelectBookId) };

			ContentValues cv = new ContentValues();

			cv.put("sync_state", iLastSyncDoTime);

			db.update("ZBOOKFINISHINFO", cv, where, wherevalues);

		} catch (Exception e1) {

			e1.printStackTrace();

		}

	}

	// Counts learning rows that are not killed and have topic_obn 3 or less.
	public int getITodayCanReviewCount(int iBookSelectId) {
		int iCount = 0;

		String strSql = String
				.format("select count(topic_id) from ts_learn_offline_dotopic_sync_ids_%02d where topic_obn != -1 and topic_obn <= 3",
						iBookSelectId);

		try {
			Cursor mCursor2 = db.rawQuery(strSql, null);
			mCursor2.moveToFirst();
			if (!mCursor2.isAfterLast()) {

				iCount = mCursor2.getInt(0);

				mCursor2.moveToNext();
			}
			mCursor2.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return iCount;
	}

	// Same count limited to rows not yet self-checked (zijian_state 0).
	public int getITodayNeedReviewCount(int iBookSelectId) {
		int iCount = 0;

		String strSql = String
				.format("select count(topic_id) from ts_learn_offline_dotopic_sync_ids_%02d where topic_obn != -1 and topic_obn <= 3 and zijian_state = 0",
						iBookSelectId);

		try {
			Cursor mCursor2 = db.rawQuery(strSql, null);
			mCursor2.moveToFirst();
			if (!mCursor2.isAfterLast()) {

				iCount = mCursor2.getInt(0);

				mCursor2.moveToNext();
			}
			mCursor2.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return iCount;
	}

	// Returns up to iOneListCount of those rows, lowest topic_obn first.
	public ArrayList<Problem> getTodayNeedReviewProblemList(int iBookSelectId, int iOneListCount) {
		ArrayList<Problem> todayNeedREviewPrblemList = new ArrayList<Problem>();

		String strSql = String
				.format("select topic_id, topic_obn, topic_day, total_time, do_num, err_num, sync_state,is_today_new,last_do_time from ts_learn_offline_dotopic_sync_ids_%02d where topic_obn != -1 and topic_obn <= 3 and zijian_state = 0 ORDER BY topic_obn limit %d ",
						iBookSelectId, iOneListCount);

		try {
			Cursor mCursor2 = db.rawQuery(strSql, null);
			mCursor2.moveToFirst();
			while (!mCursor2.isAfterLast()) {

				Problem Problem = new Problem();

				Problem.setId(mCursor2.getInt(0));

				Problem.setScore(mCursor2.getInt(1));

				Problem.setiDoDays(mCursor2.getInt(2));

				Problem.setfUseTime(mCursor2.getInt(3) * 1.0f);

				Problem.setiDoneTimes(mCursor2.getInt(4));

				Problem.setWrongNumber(mCursor2.getInt(5));

				if (mCursor2.getInt(7) == 1) {
					Problem.setNewStudied(true);
				} else {
					Problem.setNewStudied(false);
				}

				Problem.setLocalStudyTime((int) (mCursor2.getLong(8) / 1000));

				todayNeedREviewPrblemList.add(Problem);

				mCursor2.moveToNext();
			}
			mCursor2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return todayNeedREviewPrblemList;
	}

	// Counts not-yet-checked learning rows whose topic_obn is above 3.
	public int getIPreDaysNeedReviewCount(int iBookSelectId) {
		int iCount = 0;

		String strSql = String
				.format("select count(topic_id) from ts_learn_offline_dotopic_sync_ids_%02d where topic_obn > 3 and zijian_state = 0",
						iBookSelectId);

		try {
			Cursor mCursor2 = db.rawQuery(strSql, null);
			mCursor2.moveToFirst();
			if (!mCursor2.isAfterLast()) {

				iCount = mCursor2.getInt(0);

				mCursor2.moveToNext();
			}
			mCursor2.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return iCount;
	}

	// Returns up to iOneListCount of them, lowest topic_obn first.
	public ArrayList<Problem> getPreDaysNeedReviewProblemList(int iBookSelectId,
			int iOneListCount) {
		ArrayList<Problem> todayNeedREviewPrblemList = new ArrayList<Problem>();

		String strSql = String
				.format("select topic_id, topic_obn, topic_day, total_time, do_num, err_num, sync_state,is_today_new,last_do_time from ts_learn_offline_dotopic_sync_ids_%02d where topic_obn > 3 and zijian_state = 0 ORDER BY topic_obn limit %d ",
						iBookSelectId, iOneListCount);

		try {
			Cursor mCursor2 = db.rawQuery(strSql, null);
			mCursor2.moveToFirst();
			while (!mCursor2.isAfterLast()) {

				Problem Problem = new Problem();

				Problem.setId(mCursor2.getInt(0));

				Problem.setScore(mCursor2.getInt(1));

				Problem.setiDoDays(mCursor2.getInt(2));

				Problem.setfUseTime(mCursor2.getInt(3) * 1.0f);

				Problem.setiDoneTimes(mCursor2.getInt(4));

				Problem.setWrongNumber(mCursor2.getInt(5));

				if (mCursor2.getInt(7) == 1) {
					Problem.setNewStudied(true);
				} else {
					Problem.setNewStudied(false);
				}

				Problem.setLocalStudyTime((int) (mCursor2.getLong(8) / 1000));

				todayNeedREviewPrblemList.add(Problem);

				mCursor2.moveToNext();
			}
			mCursor2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return todayNeedREviewPrblemList;
	}

	// Returns the next radio review batch: non-killed rows not yet played, lowest topic_obn first.
	// If none are left, every row's radio_state is reset first so a new round starts.
	public ArrayList<Problem> getRadioReviewProblemList(int iBookSelectId, int iOneListCount) {
		ArrayList<Problem> todayNeedREviewPrblemList = new ArrayList<Problem>();

		int iCount = 0;

		String strSql1 = String
				.format("select count(topic_id) from ts_learn_offline_dotopic_sync_ids_%02d where topic_obn != -1 and radio_state = 0 ORDER BY topic_obn",
						iBookSelectId);

		try {
			Cursor cur = db.rawQuery(strSql1, null);
			cur.moveToFirst();
			if (!cur.isAfterLast()) {

				iCount = cur.getInt(0);
				cur.moveToNext();
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// every word has been played once: start a new round
		if (iCount == 0) {
			// Example: with all 40 rows played, the reset makes all 40 eligible again and the
			// batch is taken from them.
			this.clearRadioReviewWordRadioSate(iBookSelectId);
		}

		String strSql = String
				.format("select topic_id, topic_obn, topic_day, total_time, do_num, err_num, sync_state,is_today_new,last_do_time from ts_learn_offline_dotopic_sync_ids_%02d where topic_obn != -1 and radio_state = 0 ORDER BY topic_obn limit %d ",
						iBookSelectId, iOneListCount);

		try {
			Cursor mCursor2 = db.rawQuery(strSql, null);
			mCursor2.moveToFirst();
			while (!mCursor2.isAfterLast()) {

				Problem Problem = new Problem();

				Problem.setId(mCursor2.getInt(0));

				Problem.setScore(mCursor2.getInt(1));

				Problem.setiDoDays(mCursor2.getInt(2));

				Problem.setfUseTime(mCursor2.getInt(3) * 1.0f);

				Problem.setiDoneTimes(mCursor2.getInt(4));

				Problem.setWrongNumber(mCursor2.getInt(5));

				if (mCursor2.getInt(7) == 1) {
					Problem.setNewStudied(true);
				} else {
					Problem.setNewStudied(false);
				}

				Problem.setLocalStudyTime((int) (mCursor2.getLong(8) / 1000));

				todayNeedREviewPrblemList.add(Problem);

				mCursor2.moveToNext();
			}
			mCursor2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return todayNeedREviewPrblemList;
	}

	// Returns rows flagged for posting, each carrying its post and skip flags.
	public ArrayList<Problem> getNeedPostRadioReviewProblemList(int iBookSelectId) {
		ArrayList<Problem> todayNeedPostRadioPrblemList = new ArrayList<Problem>();

		String strSql = String
				.format("select topic_id, topic_obn, topic_day, total_time, do_num, err_num, sync_state,is_today_new,last_do_time,radio_post_state,radio_skip_state from ts_learn_offline_dotopic_sync_ids_%02d where radio_post_state = 1",
						iBookSelectId);

		try {
			Cursor mCursor2 = db.rawQuery(strSql, null);
			mCursor2.moveToFirst();
			while (!mCursor2.isAfterLast()) {

				Problem Problem = new Problem();

				Problem.setId(mCursor2.getInt(0));

				Problem.setScore(mCursor2.getInt(1));

				Problem.setiDoDays(mCursor2.getInt(2));

				Problem.setfUseTime(mCursor2.getInt(3) * 1.0f);

				Problem.setiDoneTimes(mCursor2.getInt(4));

				Problem.setWrongNumber(mCursor2.getInt(5));

				if (mCursor2.getInt(7) == 1) {
					Problem.setNewStudied(true);
				} else {
					Problem.setNewStudied(false);
				}

				if (mCursor2.getInt(9) == 1) {
					Problem.setbRadioLearnCurIndex(true);
				} else {
					Problem.setbRadioLearnCurIndex(false);
				}

				if (mCursor2.getInt(10) == 1) {
					Problem.setbRadioSkipCurIndex(true);
				} else {
					Problem.setbRadioSkipCurIndex(false);
				}

				Problem.setLocalStudyTime((int) (mCursor2.getLong(8) / 1000));

				todayNeedPostRadioPrblemList.add(Problem);

				mCursor2.moveToNext();
			}
			mCursor2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return todayNeedPostRadioPrblemList;
	}

	// Sets zijian_state to 1 for an existing row; a missing row or a negative id does nothing.
	public void updateReviewWordZijianState(Problem problem, int iBookId) {

		if (problem == null || problem.getId() < 0) {
			return;
		}

		String strSql = String
				.format("select  count(topic_id) from ts_learn_offline_dotopic_sync_ids_%02d where topic_id = %d",
						iBookId, problem.getId());
		int iCount = -1;

		try {
			Cursor cur = db.rawQuery(strSql, null);
			cur.moveToFirst();
			if (!cur.isAfterLast()) {

				iCount = cur.getInt(0);
				cur.moveToNext();
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (iCount > 0) {
			try {

				String where = "topic_id= ?";

				String[] wherevalues = { Integer.toString(problem.getId()) };

				ContentValues cv = new ContentValues();

				cv.put("zijian_state", 1);

				String strTable = String.format("ts_learn_offline_dotopic_sync_ids_%02d", iBookId);

				db.update(strTable, cv, where, wherevalues);

			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

	}

	// Marks a row as played and, when bPost is false, also flags it for posting, which
	// getNeedPostRadioReviewProblemList reads.
	public void updateRadioReviewWordState(Problem problem, int iBookId, boolean bPost) {

		if (problem == null || problem.getId() < 0) {
			return;
		}

		String strSql = String
				.format("select  count(topic_id) from ts_learn_offline_dotopic_sync_ids_%02d where topic_id = %d",
						iBookId, problem.getId());
		int iCount = -1;

		try {
			Cursor cur = db.rawQuery(strSql, null);
			cur.moveToFirst();
			if (!cur.isAfterLast()) {

				iCount = cur.getInt(0);
				cur.moveToNext();
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (iCount > 0) {
			try {

				String where = "topic_id= ?";

				String[] wherevalues = { Integer.toString(problem.getId()) };

				ContentValues cv = new ContentValues();

				cv.put("radio_state", 1);

				if (!bPost) {
					cv.put("radio_post_state", 1);
				}

				String strTable = String.format("ts_learn_offline_dotopic_sync_ids_%02d", iBookId);

				db.update(strTable, cv, where, wherevalues);

			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	// Marks a row as played and, when bSkip is true, as skipped.
	public void updateRadioSkipReviewWordState(Problem problem, int iBookId, boolean bSkip) {
		if (problem == null || problem.getId() < 0) {
			return;
		}

		String strSql = String
				.format("select  count(topic_id) from ts_learn_offline_dotopic_sync_ids_%02d where topic_id = %d",
						iBookId, problem.getId());
		int iCount = -1;

		try {
			Cursor cur = db.rawQuery(strSql, null);
			cur.moveToFirst();
			if (!cur.isAfterLast()) {

				iCount = cur.getInt(0);
				cur.moveToNext();
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (iCount > 0) {
			try {

				String where = "topic_id= ?";

				String[] wherevalues = { Integer.toString(problem.getId()) };

				ContentValues cv = new ContentValues();

				cv.put("radio_state", 1);

				if (bSkip) {

					cv.put("radio_skip_state", 1);

				}

				String strTable = String.format("ts_learn_offline_dotopic_sync_ids_%02d", iBookId);

				db.update(strTable, cv, where, wherevalues);

			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	// Resets the played flag of every row, the reset getRadioReviewProblemList runs when no row is
	// left unplayed.
	public void clearRadioReviewWordRadioSate(int iBookId) {
		String strSql = String.format(
				"update ts_learn_offline_dotopic_sync_ids_%02d set radio_state = 0",
				iBookId);

		try {
			db.execSQL(strSql);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	// Clears post and skip flags in two statements; the second runs even if the first fails.
	public void clearRadioReviewWordRadioPostSate(int iBookId) {
		String strSql = String.format(
				"update ts_learn_offline_dotopic_sync_ids_%02d set radio_post_state = 0",
				iBookId);

		try {
			db.execSQL(strSql);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		strSql = String.format(
				"update ts_learn_offline_dotopic_sync_ids_%02d set radio_skip_state = 0",
				iBookId);

		try {
			db.execSQL(strSql);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	// Clears every self-check flag of the book's learning table.
	public void clearReviewWordZijianSate(int iBookId) {
		String strSql = String.format(
				"update ts_learn_offline_dotopic_sync_ids_%02d set zijian_state = 0",
				iBookId);

		try {
			db.execSQL(strSql);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	// Clears self-check flags only for the rows counted by getITodayCanReviewCount.
	public void clearReviewTodayWordZijianSate(int iBookId) {
		String strSql = String
				.format("update ts_learn_offline_dotopic_sync_ids_%02d set zijian_state = 0 where topic_obn != -1 and topic_obn <= 3",
						iBookId);

		try {
			db.execSQL(strSql);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	// Returns LAST_DAKA_TIMES read through an int, or 0 when the book has no row.
	public long getlastDakaTime(int iBookId) {

		long lgLastTime = 0;
		String strSql = String.format(
				"select LAST_DAKA_TIMES from ZBOOKFINISHINFO  where BOOK_ID = %d",
				iBookId);
		try {
			Cursor cur = db.rawQuery(strSql, null);
			cur.moveToFirst();
			if (!cur.isAfterLast()) {

				lgLastTime = cur.getInt(0);
				cur.moveToNext();
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}


		return lgLastTime;
	}

	// Returns DAKA_DAYS, or 0 when the book has no row.
	public int getPreDakaDatesSount(int iBookId) {
		String strSql = String.format(
				"select DAKA_DAYS from ZBOOKFINISHINFO  where BOOK_ID = %d",
				iBookId);
		int iDakaDays = 0;
		try {
			Cursor cur = db.rawQuery(strSql, null);
			cur.moveToFirst();
			if (!cur.isAfterLast()) {

				iDakaDays = cur.getInt(0);
				cur.moveToNext();
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return iDakaDays;
	}

	// Writes the new DAKA_DAYS, then stamps LAST_DAKA_TIMES with the current time in seconds, e.g.
	// 1700000000123 ms becomes 1700000000; the lower-case book_id matches BOOK_ID because SQLite
	// column names ignore case.
	public void refreshWordDakaInfo(int iBookId, int iNewDakaDays) {
		String strSql = String.format(
				"update ZBOOKFINISHINFO set DAKA_DAYS = %d where BOOK_ID = %d",
				iNewDakaDays, iBookId);

		try {
			db.execSQL(strSql);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		Date dateCur = new Date();

		String where = "book_id= ?";

		String[] wherevalues = { iBookId + "" };

		ContentValues cv = new ContentValues();

		// stored in seconds
		cv.put("LAST_DAKA_TIMES", dateCur.getTime() / 1000);

		db.update("ZBOOKFINISHINFO", cv, where, wherevalues);

	}

	// Deletes only the TYPE 2 learned-topic blob of one book, leaving its road map blob and tables
	// in place.
	public void clearAllWordLearnIdInfo(int iBookId) {
		try {
			String strSqlTable2 = String.format("delete FROM ts_offline_roadmap_ids where TYPE = 2 and BOOK_ID = %d",
					iBookId);
			db.execSQL(strSqlTable2);
		} catch (Exception e2) {
			e2.printStackTrace();
		}

	}

}
