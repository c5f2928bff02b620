package com.veldetro.andriod.card.util;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.cyvofen.client.bean.Problem;
import com.veldetro.andriod.card.VeldetroApplication;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Keeps each book's offline roadmap, study order and sync state in db. Most methods print SQL
 * errors instead of throwing, so callers get the default values.
 */
@SuppressLint({ "DefaultLocale", "UseSparseArrays" })
public class DBHelper {
	
	public void createCurBookOffLineTable(int iBookId) {
		//创建离线路经数据表
		String strSql = "create table if not exists ts_offline_roadmap_ids (BOOK_ID INTEGER, UPDATETIME LONG,TYPE INTEGER, ALL_WORD BLOB)";
		try {
			db.execSQL(strSql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//创建离线当前复习数据表，存储复习顺序
		strSql = String.format("create table if not exists ts_offline_dotopic_sync_ids_%02d (topic_id  integer primary key,topic_obn integer,topic_day integer,total_time integer,do_num integer,err_num integer,sync_state integer,is_today_new integer,last_do_time integer)",iBookId);
		try {
			db.execSQL(strSql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//创建离线当前学习的数据表，存储学习顺序
		strSql = String.format("create table if not exists ts_learn_offline_dotopic_sync_ids_%02d (topic_id  integer primary key,topic_obn integer,topic_day integer,total_time integer,do_num integer,err_num integer,sync_state integer,is_today_new integer,last_do_time integer,zijian_state integer default 0,radio_state integer default 0,radio_post_state integer default 0,radio_skip_state integer default 0,review_more_count integer default 0)",iBookId);
		try {
			db.execSQL(strSql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//创建离线路经图中的题型信息
		strSql = String.format("create table if not exists ts_offline_road_map_ids_%02d (topic_id_index integer primary key,topic_id  integer,options VARCHAR default \"\",tapescript_id integer default 0)",iBookId);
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
		
		// Adds roadmap_save to a ts_offline_sync_state that already exists without that column.
		// Where the column is already present, the statement throws, and the catch lets the method
		// finish normally.
		strSql = "ALTER TABLE ts_offline_sync_state  ADD roadmap_save integer default 0";
		try {
			db.execSQL(strSql);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	// Returns true when the book has no sync row, when its stored roadmap_ver differs, or when the
	// query fails.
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
	
	// Returns false only after UpdateOffLineRoadMapSaveState has stored a positive roadmap_save
	// for this book.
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
	
	private SQLiteDatabase db;
	// Upserts the book's sync row: roadmap_ver is updated if the row exists, otherwise a new row
	// is inserted.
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

		// count() always yields one row. iCount stays 0 only if the query throws, which leads to
		// an insert attempt.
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
				// sync_state and do_type start at -1. getIsNeedUpdateLearnWordId then reports an
				// update is needed, and getOffLineStudyState returns -1 until
				// UpdateOffLineStudyState sets it.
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
				// A new row has an empty roadmap_ver, so getIsNeedUpdateRoadMap keeps returning
				// true until a version is stored.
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
	
	// Changes an existing row only. If the book has no sync row, nothing is written and
	// getIsNeedAlloadMapToSql keeps returning true.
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
		
		// Without an existing sync row the status is dropped, because this method never inserts
		// one.
		if (iCount > 0) {
			String where = "book_id= ?";
			String[] wherevalues = { "" + iCurBook };
			ContentValues cv = new ContentValues();
			cv.put("do_type", iStatus);
			db.update("ts_offline_sync_state", cv, where, wherevalues);
		}
	}
	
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
	
	// TYPE 1 rows hold the roadmap text and TYPE 2 rows hold the learn-word topic ids, at most one
	// of each per book.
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
				// UPDATETIME is reset to 0 on every overwrite, matching the value used on insert.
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
	
	public ArrayList<Problem> getCurBookRoadMapList(int iBookId) {
		double d = System.currentTimeMillis();
		ArrayList<Problem> allRoadMapList= new ArrayList<Problem>(10);
		boolean isbCurBookRodMapIsInSql = VeldetroApplication.getInstance().isbCurBookRodMapIsInSql();
		// The flag chooses between the per-book road_map table and the TYPE 1 blob. Only the table
		// branch refreshes the application-wide id maps.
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
				// A tapescript_id of 0, the column default, leaves the Problem's own default
				// untouched.
				if(iTapescript_id > 0){
					Problem1.setTapescript_id(iTapescript_id);
				}
				
				// Only the first row per topic_id is kept, in topic_id_index order. The position
				// map stores that row's index in allRoadMapList, so ids 5, 9, 5 give 5→0 and 9→1.
				if(!allWordIdMap.containsKey(Problem1.getId())){
					allWordIdMap.put(Problem1.getId(), Problem1);
					int iSize = allRoadMapList.size();
					allRoadMapWordIdMapPos.put(Problem1.getId(), iSize);
					allRoadMapList.add(Problem1);
				}
				cur1.moveToNext();
			}
			cur1.close();
			
			// The application-wide maps are replaced only when this book produced rows. An empty
			// table leaves whatever the maps held before.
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
					// The blob is decoded with the platform default charset, the same one getBytes
					// used when it was stored. Both sides must change together.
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
}
