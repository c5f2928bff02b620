package com.veldetro.andriod.card.util;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import com.cyvofen.client.bean.Problem;
import com.veldetro.andriod.card.VeldetroApplication;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Reads and writes per-book offline study tables. Each table name ends in the book id formatted
 * with %02d.
 */
@SuppressLint({ "DefaultLocale", "UseSparseArrays" })
public class DBHelper{

	private SQLiteDatabase db;
	
	
	/**刷新当前用户背英语单词题目的全局变量，本地离线版 
	 *@param  bNextDayForServerData ：因为服务器上的数据和本地怕背单词的日期不一样，如果用服务器数据刷新要把这个参数传true
	 * @return 返回-1的时候记住是数据太多，应用分配不到内存，也或者是解析数据错误。
	 * */
	public int refreshCurBookLearnWordTopicIdList(int iBookId, boolean bNextDayForServerData)
	{
		double time = System.currentTimeMillis();
		String strSql = "select ALL_WORD from ts_offline_roadmap_ids where TYPE = 2 and BOOK_ID = " + iBookId;
		
		HashMap<Integer, Integer> allLearnWordIdMappos = new HashMap<Integer, Integer>();
		HashMap<Integer, Integer> allNewWordIdMappos = new HashMap<Integer, Integer>();
		String strWordIds = "";
		Cursor cur;
		try
		{
			// This flag separates "no roadmap row" (returns -1) from "row present but ALL_WORD
			// empty" (falls through and returns 0).
			boolean bHaveData = false;
			cur = db.rawQuery(strSql, null);
			cur.moveToFirst();	
			if (!cur.isAfterLast())
			{
				// Only the first matching row is read. The blob is decoded with the platform
				// default charset.
				strWordIds =  new String(cur.getBlob(0));
				cur.moveToNext();	
				bHaveData = true;
			}
			cur.close();
			if (!TextUtils.isEmpty(strWordIds))
			{
				ArrayList<Problem> allLearnWordTopicIdLis = new ArrayList<Problem>(); 
				// The parser fills the list and allLearnWordIdMappos as id -> index into that
				// list. The merge loop below relies on that pairing to find and update existing
				// entries.
				boolean bParseSuccess = JsonParseUtil.parserAllLearnWordTopicInfo(strWordIds, allLearnWordIdMappos, bNextDayForServerData, allLearnWordTopicIdLis);
				if (!bParseSuccess || allLearnWordTopicIdLis == null || allLearnWordTopicIdLis.size() < 0)
					return -1;
				
				
				// The application's roadmap map is copied, so lookups below read a local snapshot.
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
				// %02d pads to at least two digits: book 3 reads ts_offline_dotopic_sync_ids_03,
				// book 123 reads ts_offline_dotopic_sync_ids_123.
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
					if (problem.getScore() == -1)
						problem.setKilled(true);
					else
						problem.setKilled(false);
					
				
					// Rows whose topic_id has no roadmap position are skipped entirely. They are
					// not added to the learn list and not counted as new words.
					if (allWordIdMappos.containsKey(problem.getId()))
					{
						try
						{
							int iPos = allWordIdMappos.get(problem.getId());
							if (iPos >= 0 && iPos < allRoadMapWordIdLis.size())
							{
								Problem roadMapProblem = allRoadMapWordIdLis.get(iPos); 
								// A stored position is trusted only if it still points at the same
								// id. On a mismatch the row is still merged, just without option
								// and tapescript data.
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
						
						// Records the list size at this moment. That equals the id's index only
						// when the id is appended just below.
						if (bNewWord && !allNewWordIdMappos.containsKey(problem.getId()))
						{
							iSize = allLearnWordTopicIdLis.size();
							allNewWordIdMappos.put(problem.getId(), iSize);
						}	
						
						// Unknown ids are appended. Known ids keep the parsed entry, including its
						// option and tapescript, and take only the progress fields from the row.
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
								
								// A score of -1 marks the word as killed. Any other score clears
								// the flag.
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
				
				// The global list is replaced only after the whole cursor has been read. If any
				// exception or OutOfMemoryError escapes earlier, it keeps its previous contents.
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
	
		// The count includes entries copied from the application's new-word map plus ids added
		// here. When the roadmap row exists but ALL_WORD is empty, nothing is copied and the
		// result is 0.
		return allNewWordIdMappos.size();
	}
	
	
	
	
	
	/**刷新当前用户背英语单词题目的全局变量，本地离线版 , 新版本
	 *@param  bNextDayForServerData ：因为服务器上的数据和本地怕背单词的日期不一样，如果用服务器数据刷新要把这个参数传true
	 * */
	public int refreshCurBookLearnWordTopicIdList2(int iBookId, boolean bNextDayForServerData)
	{
		// Unlike the first version, this one has no parse step, so every roadmap-matched row is
		// appended. It reads ts_learn_ tables and review_more_count, never returns -1, and on
		// failure returns the new-word count reached so far.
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
					
					
					// Column 9, review_more_count, exists only in the ts_learn_ tables.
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
		// No try here: a query failure, such as a missing table for this book, reaches the caller.
		String strSql = String.format("select count(topic_id) from ts_offline_dotopic_sync_ids_%02d where is_today_new = 1", iBookId);
		int iResult = 0;
		Cursor cur1 = db.rawQuery(strSql, null);
		// rawQuery returns a cursor before the first row, so one moveToNext lands on the single
		// aggregate row.
		if (!cur1.isAfterLast())
		{
			cur1.moveToNext();	
			iResult = cur1.getInt(0);
		}
		cur1.close();
		return iResult;
	}

	
	public int getAllOfflineStudyCount(int iBookId)
	{
		int iResult = 0;	
		try
		{
			// sync_state 0 marks rows written without being saved on the server, so this counts
			// rows still waiting to sync.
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
	
	public int getAllOfflineStudyCountInDoProblem(int iBookId)
	{
		int iResult = 0;		
		try
		{
			// Same as getAllOfflineStudyCount, limited to rows with topic_obn above 2.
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
		int iResult = 0;		
		try
		{
			// Inserted rows always get topic_day 0, so this counts rows inserted since topic_day
			// was last changed elsewhere.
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
	
	public int getAllOfflineStudyDay(int iBookId)
	{
		int iResult = 0;
		try
		{
			
			// Returns the largest topic_day in the book's table. An empty table gives NULL from
			// max().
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
		// Null problems and negative ids are ignored, so no row is written for them.
		if (problem1 == null || problem1.getId() < 0)
			return;
		double time1 = System.currentTimeMillis();
				
		// The count decides between update and insert. If this query fails, iCount stays -1 and
		// the insert path is taken.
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
				cv.put("total_time", (long)problem1.getfUseTime());
				// 1 means already saved on the server. 0 leaves the row to be counted and synced
				// later.
				if (bSaveInServer)
					cv.put("sync_state", 1);
				else
					cv.put("sync_state", 0);
				// last_do_time is always the current time, not the problem's own last-do time.
				cv.put("last_do_time", new Date().getTime());
				strSql = String.format("ts_offline_dotopic_sync_ids_%02d", iBookId);
				// The update path leaves topic_day and is_today_new as they were. Those are set
				// only on insert.
				db.update(strSql, cv, where, wherevalues);
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			// Nine placeholders bound in column order below. topic_day is always 0 for a new row.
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
				// The statement is closed on failure too, since the close above is skipped when
				// insert throws.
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
		if (problem1 == null || problem1.getId() < 0)
			return;
		double time1 = System.currentTimeMillis();
		
		
		// Same update-or-insert scheme as updateStudyWordTopicIdForOffLine, against the ts_learn_
		// table for the book.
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
				// This version always writes sync_state 0 and has no server-saved flag.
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
			// Fourteen placeholders. zijian_state, radio_state, radio_post_state and
			// radio_skip_state start at 0.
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
	
}
