package com.veldetro.andriod.card.util;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.cyvofen.client.bean.Problem;
import com.cyvofen.client.util.Formatter;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressLint({ "DefaultLocale", "UseSparseArrays"})
public class DBHelper {

	// Every method runs on this handle, which has to be open before any of them is called.
	private SQLiteDatabase db;

	
	
	//离线学习 Start 		ts_learn_offline_dotopic_sync_ids 相关
	public void updateLearnStudyWordTopicIdInSQl2ForOffLine(Problem problem, int iBookId) {
        // Negative ids are ignored; id 0 is still written.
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
	            // Fractional seconds are dropped, so 12.9 is stored as 12.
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
                // The statement is closed on the failure path too, so it does not stay open after
                // a failed bind or insert.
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
		if (runtime > 0) {
			String DAY_FORMAT = "yyyyMMdd";
			Date d = new Date(runtime);
			Date today = new Date();
			String s = Formatter.formatDate(d, DAY_FORMAT);
	        String s_today = Formatter.formatDate(today, DAY_FORMAT);
	        if (!s_today.equals(s)) {
	        	bNextDays = true;
	        	// The topic_day bump gates everything else. If it fails, run_time is not advanced,
	        	// so the next call sees the old day again and retries the whole rollover.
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
					// Rows already marked synced (1) are dropped only after topic_day has moved
					// on. Unsynced rows stay so they can still be uploaded.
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
					// run_time is written near the end, so the day counts as processed only after
					// the earlier steps ran. do_type is reset only if this write succeeds.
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
			    		// Only the value 1 counts as newly studied; any other value reads as not
			    		// new.
			    		if (mCursor2.getInt(7) == 1) {
			    			Problem.setNewStudied(true);
						}
			    		else {
			    			Problem.setNewStudied(false);
			    		}
			    		Problem.setLocalStudyTime(mCursor2.getInt(6)/1000);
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
			
			// Same as the method above, but limited to rows whose topic_obn is above 2.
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
			    		Problem.setLocalStudyTime(mCursor2.getInt(6)/1000);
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
				boolean bDelete = true;
		        int iCount = OffLineDoExampleRecordList.size();
		        
		        if (iCount > 0) {
		        	String sqlDelete = String.format("update ts_offline_dotopic_sync_ids_%02d set sync_state = 1 where ",iBookSelectId);
		        	StringBuffer sql = new StringBuffer(sqlDelete);
		        	int i = 0;
		        	for (Problem Problem : OffLineDoExampleRecordList) {
		        		sql.append("topic_id=");
		        		sql.append(Problem.getId());
		        		// The last id gets no " or ", so the statement never ends in a dangling
		        		// operator.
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
			
			// max() over an empty table yields NULL, which reads back here as 0, the same as the
			// default.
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
			
			
			// Builds three lists for a book. Learned, not killed words go to the first list.
			// Killed words (score -1) go to the second. Roadmap words never learned go to the
			// third. It always returns true. After an exception or OutOfMemoryError, whatever was
			// gathered so far is still split into the lists.
			public boolean getCurBookLearnWordTopicIdList(ArrayList<OneProblemInfoRecord> oneProblemInfoRecordArrayList,ArrayList<OneProblemInfoRecord> allPassZhanWordListRecordArrayList,ArrayList<OneProblemInfoRecord> allUnLearnWordListRecordArrayList,int iBookId) {
				
				 String strSql = new StringBuilder("select ALL_WORD from ts_offline_roadmap_ids where TYPE = 2 and BOOK_ID = ").append(iBookId).toString();
				 HashMap<Integer,Integer> allLearnWordIdMappos = new HashMap<Integer,Integer>();
				 ArrayList<Problem> allLearnWordTopicIdLis = null;
				
				 String strWordIds = "";
				try {
					Cursor cur = db.rawQuery(strSql, null);
					cur.moveToFirst();
					if (!cur.isAfterLast()) {
						// The blob is decoded with the platform default charset.
						strWordIds = new String(cur.getBlob(0));
						cur.moveToNext();
					}
					cur.close();
					if(!TextUtils.isEmpty(strWordIds)){
						// The parser fills allLearnWordIdMappos with topic id -> position in the
						// returned list. Local records below rely on that to update entries in
						// place. If the blob is empty or missing, this map stays empty and every
						// roadmap word ends up as unlearned.
						allLearnWordTopicIdLis = JsonParseUtil.getAllLearnWordTopicInfoList(strWordIds, allLearnWordIdMappos);
						
						if(allLearnWordTopicIdLis!=null && allLearnWordTopicIdLis.size()>=0){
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
								// A score of -1 is what marks a topic as killed, here and in the
								// merge below.
								if (Problem.getScore() == -1) {
									Problem.setKilled(true);
								}
								else {
									Problem.setKilled(false);
								}
								// An id missing from the JSON is appended and indexed at the
								// list's end. Any later row with the same id then updates that
								// entry instead of adding a second one.
								if (!allLearnWordIdMappos.containsKey(Problem.getId())) {
									int iSize = allLearnWordTopicIdLis.size();
									allLearnWordIdMappos.put(Problem.getId(), iSize);
									allLearnWordTopicIdLis.add(Problem);
								}
								else {
									int iPos = allLearnWordIdMappos.get(Problem.getId());
									// Skips positions that fall outside the list, so a map that
									// disagrees with the list cannot throw here.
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
				
				HashMap<Integer,Problem> allRoadMapWordIdMap = new HashMap<Integer,Problem>();
				// Works on a copy of the application's map, so the iteration below never touches
				// the shared map. The Problem objects themselves are still shared.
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
						 // When a relogin is needed, only synced rows are removed and unsynced
						 // records are kept. Otherwise the whole table is cleared.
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
		
}
