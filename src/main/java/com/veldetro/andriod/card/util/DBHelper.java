package com.veldetro.andriod.card.util;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.UserInformationRecord;
import java.util.HashMap;

@SuppressLint({ "DefaultLocale", "UseSparseArrays" })
public class DBHelper {
	private static final String SQLITE_CREATE_OFFLINE_ROADMAP_IDS = "create table if not exists ts_offline_roadmap_ids (BOOK_ID INTEGER, UPDATETIME LONG,TYPE INTEGER, ALL_WORD BLOB)";
	private static final String TAG = "DBDemo_DBHelper";
	private static final String createTableAlipayTradeNoSql = "CREATE TABLE ZALIPAYTRADENO (ZTRADENO VARCHAR)";
	private static final String createTableShortyPhraseSql = "CREATE TABLE ZSHORTPHRASETOPICRESOURCE (TOPIC INTEGER,ZWORD VARCHAR, ZSENTENCE VARCHAR, ZWORDVIDEO VARCHAR, ZSENTENCEVIDEO VARCHAR,ZIMAGEPATH VARCHAR,ZWORDMEAN VARCHAR,ZWORDVARIANTS VARCHAR,ZSIMILAR_HIGHLIGHT VARCHAR,ZSENTENCE2 VARCHAR,ZSENTENCE_TRANS VARCHAR,ZSENTENCE_TRANS2 VARCHAR,ZSENTENCEVIDEO2 VARCHAR,ZEXPLAINCIDEO VARCHAR,ZEXPLAIN VARCHAR,ZSENTENCEWORDHIGHLIGHT VARCHAR,ZSENTENCEWORDHIGHLIGHT2 VARCHAR,ZEXAMINFO VARCHAR);";
	private static final String getAlipayTradeNoFromSql = "select ZTRADENO from ZALIPAYTRADENO";
	private static final String getBookFinishInfoSql = "select BOOK_ID, WORD_FINISH_COUNT, DAILY_NEW_WORD,sync_state,DAKA_DAYS, MAX_OFFLINE_DAYS, MAX_OFFLINE_PROBLEM_COUNT from ZBOOKFINISHINFO where IS_CURRENT_SELECT_BOOK = 1";
	private static final String getBookResourceSql = "select BOOK_ID, SETDATETIME, UPDATETIME, WORD_COUNT, BOOKNAME,description,ZWORD_RADIO_UPDATE_TIME,roadmap_ver  from ZBOOKRESOURCE;";
	private static final String getBookWordFriendProblemRecordSql = "select ALL_WORD from ZBOOKWORDINFO where TYPE = 4 and BOOK_ID = ";
	private static final String getBookWordIDSql = "select a.ALL_WORD from ZBOOKWORDINFO a, ZBOOKRESOURCE b where a.TYPE = 0 and a.UPDATETIME = b.UPDATETIME and a.BOOK_ID = b.BOOK_ID and b.BOOK_ID = ";
	private static final String getBookWordRadioIDSql = "select a.ALL_WORD from ZBOOKWORDINFO a, ZBOOKRESOURCE b where a.TYPE = 2 and a.UPDATETIME = b.ZWORD_RADIO_UPDATE_TIME and a.BOOK_ID = b.BOOK_ID and b.BOOK_ID = ";
	private static final String getCurSelBookResourceSql = "select BOOK_ID, SETDATETIME, UPDATETIME, WORD_COUNT, BOOKNAME from ZBOOKRESOURCE where BOOK_ID = ";
	private static final String getExampleRecordInfoSql = "select TOPIC, ZWORD, ZSENTENCE, ZWORDVIDEO, ZSENTENCEVIDEO, ZIMAGEPATH, ZTHUMBIMAGEPATH,ZPHONETIC, ZWORDMEAN, ZWORDVARIANTS, ZATTROPTIONS, UPDATEDATE  from ZTOPICRESOURCE where TOPIC = ";
	private static final String getShortyPhraseExampleRecordInfoSql = "select TOPIC, ZWORD, ZSENTENCE, ZWORDVIDEO, ZSENTENCEVIDEO, ZIMAGEPATH,ZWORDMEAN, ZWORDVARIANTS, ZSIMILAR_HIGHLIGHT,ZSENTENCE2,ZSENTENCE_TRANS,ZSENTENCE_TRANS2,ZSENTENCEVIDEO2,ZEXPLAINCIDEO,ZEXPLAIN,ZSENTENCEWORDHIGHLIGHT,ZSENTENCEWORDHIGHLIGHT2,ZEXAMINFO from ZSHORTPHRASETOPICRESOURCE where TOPIC = ";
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
	public String getWordRadioListExampleRecordInfoSql = "select ws_id,ws_word,ws_word_type,ws_word_cn,ws_sentence,ws_desc,ws_audio,ws_audio_high,ws_complete from  ts_word_station_data_all where ws_complete == 1 and ws_read = 0 and";
	public String getWordRadioListExampleRecordInfoSql2 = "select ws_id,ws_word,ws_word_type,ws_word_cn,ws_sentence,ws_desc,ws_audio,ws_audio_high,ws_complete from  ts_word_station_data_all where ws_complete == 1 and ws_read = 1 and";
	private SQLiteDatabase db;

	public SQLiteDatabase getDb() {
		return db;
	}

	public void setDb(SQLiteDatabase db) {
		this.db = db;
	}

	public DBHelper(String strPath) {
		try {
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

	
	public boolean setUserLoginParam(String user, String session,
			int iLoginType, String strPassword,String strProfileImage,int iSex){
		int iCount = 0;
		double d = System.currentTimeMillis();
		String strSql;
		Cursor cur;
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
		
		if(iSex <= 0){
			iSex = 3;
		}
		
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
			 
				stmt = db.compileStatement(insertUserInfoSql);
				stmt.bindString(1, user);
				stmt.bindString(2, session);
				stmt.bindLong(3, iLoginType);
				stmt.bindString(4, strPassword);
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

		return true;
	}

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
		if (iCount >= 1) {

			strSql = "update ZLOGINUSER set ZSESSION = ? where USER = ?";

			try {
				db.execSQL(strSql, new Object[] { strSession, strUser });
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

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
			strSql = "CREATE UNIQUE INDEX login_user ON ZLOGINUSER(USER);";
			db.execSQL(strSql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public UserInformationRecord getUserInforRecord() {
		double dsql2 = System.currentTimeMillis();

		String strSql;
		Cursor mCursor2;
		UserInformationRecord userInfoRecord = null;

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

	public void addTopicInfo(ExampleRecord exampleRecord, HashMap<Integer, String> updateExampleRecordMap){
		int iCount = 0;
		String strSql;
		Cursor cur;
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
		if (iCount >= 1){
			updateTopicInfo(exampleRecord, updateExampleRecordMap);
		}
		else{
			double d = System.currentTimeMillis();

			SQLiteStatement stmt = null;
			try {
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

}
