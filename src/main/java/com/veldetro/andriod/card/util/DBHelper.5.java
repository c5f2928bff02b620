package com.veldetro.andriod.card.util;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import com.veldetro.andriod.card.data.BookInformationRecord;
import com.veldetro.andriod.card.data.UserExampleRecord;
import java.util.ArrayList;

/**
 * Every method prints SQL errors and swallows them. Callers see only the default results: -1,
 * null, false or an empty list.
 */
@SuppressLint({ "DefaultLocale", "UseSparseArrays" })
public class DBHelper {

	private SQLiteDatabase db;
	
	// Keeps one ALL_WORD row per book with TYPE 5. It updates that row if one exists, otherwise
	// inserts it. UPDATETIME is always written as 0.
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
    	// iCount stays -1 when the query throws, so a failed lookup leads to an insert. The where
    	// clause counts only rows whose ALL_WORD is not NULL.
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
				// The statement is closed here too, since the close in the try is skipped once
				// binding or executing throws.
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
    
    // Same upsert as the TYPE 5 method, for rows with TYPE 6.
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
    
	// After this call the given book's row carries IS_CURRENT_SELECT_BOOK = 1 and the progress
	// values passed in. Only the first row with that flag is read as the current book.
	public void addBookWordFinishInfo(int iFinishWordCount , int iBookSelectId , int iDaily_Word_count , int iLastSyncDoTime , int iDakaDays , int iMaxOfflineDays , int iMaxOffLineProblemCount){
		int iSelectCurBookId = -1;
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
				// Zero means "keep the stored daily count" on update. The insert below still binds
				// zero.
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
    		// The flag is cleared on the previously current book before the new one is marked.
    		// This is skipped when no book was current (-1) or the lookup failed.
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
        	// A failed count query leaves 0 here, so an insert is attempted. If the insert throws,
        	// the catch falls back to an update.
        	if(iSqlCount == 0){
        		strSql = "insert into ZBOOKFINISHINFO ( BOOK_ID, WORD_FINISH_COUNT, IS_CURRENT_SELECT_BOOK, DAILY_NEW_WORD,sync_state,DAKA_DAYS,MAX_OFFLINE_DAYS, MAX_OFFLINE_PROBLEM_COUNT) values(?,?,?,?,?,?,?,?);";
            	SQLiteStatement stmt = null;
            	try{
            		stmt = db.compileStatement(strSql);
            		stmt.bindLong(1, iBookSelectId);
            		stmt.bindLong(2, iFinishWordCount);
            		// Bind indexes are 1-based positions in the VALUES list, so binding out of
            		// order is harmless. Index 3 is the current-book flag.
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
    
    public void clearCurUserSelectFinishInfo(){
    	// Removes the rows of every book, including the current-book flag. Afterwards
    	// getUserExampleRecordFromserver returns null.
    	String strSql = "delete FROM ZBOOKFINISHINFO";
        try{
        	db.execSQL(strSql);
        }catch(Exception e){
        	e.printStackTrace();
        }
    }
    
	public int getDailyWordCount(int iBookId) {
		return 0;
	}
	
	// Returns null when no book is flagged current, when either query fails, or when ZBOOKRESOURCE
	// has no row for that book. bSuccess is set only when both rows are found.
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
					// The SETDATETIME column fills the end time, which becomes the target end time
					// below.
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
				userExampleRecord.setbHaveLimitDownloadAllWords(true);
				userExampleRecord.setbSuccess(true);
			}else{
				userExampleRecord = null;
			}
		}
		return userExampleRecord;
	}
	
	// Returns -1 when no book is flagged current or the query fails.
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

	public void addCurSelFinishInfo(UserExampleRecord mUserExampleRecord){
    	// Only records marked successful are written, so a null or failed record leaves the table
    	// unchanged.
    	if(mUserExampleRecord != null && mUserExampleRecord.isbSuccess()){
    		addBookWordFinishInfo(mUserExampleRecord.getiFinishWordCount() ,mUserExampleRecord.getiCurrentSelectLevelId() ,mUserExampleRecord.getiDaily_learned_count(), mUserExampleRecord.getiLastSyncDoneTime(),mUserExampleRecord.getiDaka_days(),mUserExampleRecord.getiMaxOffLineDays(),mUserExampleRecord.getiMaxOffLineProblemCount());
    	}
    }
	public void updateLastDakaDays(long lgUpdateTime , int iBookSelectId){
    	try{
			String where = "BOOK_ID= ?";  
			String[] wherevalues = { Integer.toString(iBookSelectId) };  
			ContentValues cv = new ContentValues();
			// The time is stored as its decimal text, e.g. 1700 becomes "1700". No row for the
			// book means nothing is written.
			cv.put("LAST_DAKA_TIMES", ""+lgUpdateTime);
			db.update("ZBOOKFINISHINFO", cv, where, wherevalues);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }

	// Upserts the TYPE 1 row for the book. Unlike the TYPE 5/6 methods, it checks existence with
	// count(UPDATETIME).
	public void addBookLearnWordIdInfo(String strResult , int iBookSelectId){
		// Empty or shorter input leaves any existing row unchanged. The length floor also keeps
		// the substring in the readers valid.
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

	// Same as the TYPE 1 method, for rows with TYPE 3.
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
    
    public ArrayList<Integer> getAllLearnWordId(int iBookId){
    	ArrayList<Integer> allLearnWordIdList = new ArrayList<Integer>();
    	// The one-argument form passes null for the second list to the parser.
    	String strSql  = "select ALL_WORD from ZBOOKWORDINFO where TYPE = 1 and BOOK_ID = " + iBookId;
    	String strWordIds = "";
    	try{
    		Cursor cur = db.rawQuery(strSql, null);
    		cur.moveToFirst();
    		if(!cur.isAfterLast()){
    			// The blob is decoded with the platform default charset, the same one getBytes
    			// uses when writing, so the text reads back as it was stored.
    			strWordIds = new String(cur.getBlob(0));
    			cur.moveToNext();
    		}
    		cur.close();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	if(!TextUtils.isEmpty(strWordIds)){
    		// The stored text loses its first and last character before parsing, so "[12,34]"
    		// becomes "12,34". A stored value of length 1 would throw here, and the catch above
    		// does not cover this line. The writers only store strings of at least 4 characters.
    		JsonParseUtil.parserAllLearnWordListResponseInfo(strWordIds.substring(1, strWordIds.length() - 1), allLearnWordIdList, null);
    	}
    	return allLearnWordIdList;
    }
    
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
    
    // Returns false when no TYPE 1 row exists or its text is empty. Otherwise it returns the
    // parser's result, and the parser fills both lists.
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
    
}
