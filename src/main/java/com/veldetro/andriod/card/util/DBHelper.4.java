package com.veldetro.andriod.card.util;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import com.veldetro.andriod.card.data.BookInformationRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.data.UpdateTopicidAndFlagRecord;
import java.util.ArrayList;

/**
 * Every method logs and swallows its own exceptions and returns the default or partial result.
 * Callers cannot tell a failed query from an empty one.
 */
@SuppressLint({ "DefaultLocale", "UseSparseArrays" })
public class DBHelper {
	
	private SQLiteDatabase db;

	@SuppressLint("DefaultLocale")
	public synchronized void addWordMeanInfo(int iTopicId,String strReslut,long lgUpdate){

		String strSql = String.format("SELECT COUNT(TOPIC) FROM ZTOPICRESOURCEWORDMEAN where TOPIC = %d", iTopicId);
		int iCount=0;
		try {
			Cursor cur = db.rawQuery(strSql, null);// 执行查询
			cur.moveToFirst();

			// COUNT returns a single row, so the loop just keeps that one value.
			while (!cur.isAfterLast()) {
				iCount = cur.getInt(0);
				cur.moveToNext();
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A meaning is only inserted when no row exists for the topic, so an existing meaning is
		// never overwritten. A failed count leaves 0 and still leads to an insert.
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

	public boolean addBookResourceInfoList(ArrayList<BookInformationRecord> bookArrayList){
		boolean bResult=false;
		// A null or empty list returns false without touching the database.
		if(bookArrayList==null||bookArrayList.size()==0){
			return bResult;
		}
		try {
			// Each per-book write catches its own errors, so one failed insert or update does not
			// stop the batch from being committed. Only an exception that escapes to here skips
			// setTransactionSuccessful, which rolls back the whole batch.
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

		// If the count query throws, iCount stays 0 and an insert is attempted.
		if (iCount == 0) {
			String sql = "insert INTO ZBOOKRESOURCE ( BOOK_ID,  SETDATETIME,UPDATETIME,WORD_COUNT, BOOKNAME, "
					+ "update_data,description,ZWORD_RADIO_UPDATE_TIME,roadmap_ver) values(?,?,?,?,?,?,?,?,?)";
			SQLiteStatement stmt = null;
			try {
				stmt = db.compileStatement(sql);
				stmt.bindLong(1, bookInformationRecord.getiBookItem());
				stmt.bindLong(2, bookInformationRecord.getLgEndTime());
				stmt.bindLong(3, bookInformationRecord.getLgUpdateTime());
				stmt.bindLong(4, bookInformationRecord.getiWordCount());
				stmt.bindString(5, bookInformationRecord.getStrBookTitle());
				
				stmt.bindLong(6, bookInformationRecord.getLast_touch_at());
				// bindString does not accept null, so an empty or null description is stored as
				// "".
				if(!TextUtils.isEmpty(bookInformationRecord.getStrDescription()))
					stmt.bindString(7, bookInformationRecord.getStrDescription());
				else 
					stmt.bindString(7, "");

				stmt.bindLong(8, bookInformationRecord.getLgWordFmListUpdateTime());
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
			
			// On update, an empty description leaves the stored one unchanged, whereas an insert
			// stores "".
			if (!TextUtils.isEmpty(bookInformationRecord.getStrDescription()))
				cv.put("description", bookInformationRecord.getStrDescription());
			cv.put("roadmap_ver", bookInformationRecord.getLgRoadMapVersion());
			db.update("ZBOOKRESOURCE", cv, where, wherevalues);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public ArrayList<BookInformationRecord> getAllBookResourceList(){
		ArrayList<BookInformationRecord> bookInformationRecordList = new ArrayList<BookInformationRecord>();
		try {
			// Column indexes 0 to 7 below follow this select order. update_data is written but
			// never read back.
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
		// The join only returns the TYPE 0 list whose UPDATETIME equals the book's current
		// UPDATETIME. A list stored under an older book update time is ignored, and the result is
		// empty.
		String strSql="select a.ALL_WORD from ZBOOKWORDINFO a, ZBOOKRESOURCE b where a.TYPE = 0 and a.UPDATETIME = b.UPDATETIME and a.BOOK_ID = b.BOOK_ID and b.BOOK_ID = "+iBookSelectId;
		ArrayList<UpdateTopicidAndFlagRecord> allUpdateWordIdsList = new ArrayList<UpdateTopicidAndFlagRecord>(10);
		String strWordIds="";
		try {
			Cursor cur = db.rawQuery(strSql, null);// 执行查询
			cur.moveToFirst();
			// Only the first matching row is read.
			if (!cur.isAfterLast()) {
				// The blob is decoded with the platform default charset, the same one getBytes()
				// uses when the list is stored.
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
			// TYPE 2 rows are matched against ZWORD_RADIO_UPDATE_TIME, not UPDATETIME. Only a list
			// stamped with the book's current radio time is returned.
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
		// TYPE 4 rows are read with no update-time check, so the UPDATETIME stamped by
		// addBookWordFriendIdInfo is not compared here.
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
		// Unlike getCurBookAllWordIdsList, this query has no update-time match, so any stored TYPE
		// 0 list for the book is returned.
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

		// A lgUpdateTime of 0 means no ZBOOKRESOURCE row was read, so nothing is written. The list
		// is stamped with the book's UPDATETIME so that the join in getCurBookAllWordIdsList
		// matches it.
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
			
			// Updating when a row exists keeps one TYPE 0 row per book. If the count query fails,
			// iCount stays -1 and a new row is inserted.
			if(iCount>0){
				try {
					String where = "TYPE = 0 and BOOK_ID= ?";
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
		 	
		// The -1 start value marks a missing book row. Because the test is >= 0, a book whose
		// radio update time is 0 still gets its list written.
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
			
			// Updating when a row exists keeps one TYPE 2 row per book. A failed count leaves -1,
			// which leads to an insert.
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
			
			// Updating when a row exists keeps one TYPE 4 row per book. A failed count leaves -1,
			// which leads to an insert.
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
	
}
