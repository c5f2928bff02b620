package com.veldetro.andriod.card.util;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyvofen.client.bean.Problem;
import com.veldetro.andriod.card.VeldetroApplication;
import java.util.ArrayList;
import java.util.Date;

/**
 * Per-book tables are named with a two-digit zero-padded suffix from %02d, so book 5 uses
 * ts_learn_offline_dotopic_sync_ids_05, book 12 uses _12 and book 123 uses _123. Almost every
 * method catches and prints its own exceptions and returns 0, an empty list or nothing instead of
 * throwing.
 */
@SuppressLint({ "DefaultLocale", "UseSparseArrays" })
public class DBHelper {

	private SQLiteDatabase db;

	// Each delete has its own try, so a missing per-book table does not stop the remaining
	// deletes.
	public void clearOffLineData(int iBookId) {

		try {
			String strSqlTable2 = String.format("delete FROM ts_offline_roadmap_ids where BOOK_ID = %d",
					iBookId);
			db.execSQL(strSqlTable2);
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		try {
			// This statement has no BOOK_ID condition, so it empties the table for every book.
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

	// Parses the server text and writes every problem in one transaction. The result reflects the
	// parse only: a write failure rolls back but leaves the returned value as parsed.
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

				// Every parsed problem gets the learn-table update; newly studied ones also get
				// the study update below.
				updateLearnStudyWordTopicIdInSQl2ForOffLine(Problem, iBookId);

				if (Problem.isNewStudied()) {
					updateStudyWordTopicIdForOffLine(Problem, iBookId, true);
				}

			}

			db.setTransactionSuccessful();
			db.endTransaction();

		} catch (Exception e) {
			// Ending without setTransactionSuccessful rolls back every row written so far.
			e.printStackTrace();
			try {
				db.endTransaction();
			} catch (Exception e2) {
				e2.printStackTrace();
			}

		}

		return bParseSuccess;
	}

	// Writes the road map in list order, passing each problem's index as its position. Returns
	// false only when writing throws, in which case the whole list is rolled back. An empty list
	// commits nothing and returns true.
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

	// Today's set is topic_obn up to 3, excluding -1. Returns 0 when the query fails or the table
	// is missing.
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

	// Same set as getITodayCanReviewCount, minus words already marked by
	// updateReviewWordZijianState.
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

	// Returns at most iOneListCount unmarked words from today's set, lowest topic_obn first.
	// SQLite treats a negative limit as no limit.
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

				// Only exactly 1 means new; any other value, including 0, reads as not new.
				if (mCursor2.getInt(7) == 1) {
					Problem.setNewStudied(true);
				} else {
					Problem.setNewStudied(false);
				}

				// Integer division drops the remainder, so 2500 becomes 2.
				Problem.setLocalStudyTime(mCursor2.getInt(6) / 1000);

				todayNeedREviewPrblemList.add(Problem);

				mCursor2.moveToNext();
			}
			mCursor2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return todayNeedREviewPrblemList;
	}

	// topic_obn above 3 is disjoint from today's set, so the two counts never include the same
	// row.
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

				Problem.setLocalStudyTime(mCursor2.getInt(6) / 1000);

				todayNeedREviewPrblemList.add(Problem);

				mCursor2.moveToNext();
			}
			mCursor2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return todayNeedREviewPrblemList;
	}

	// Returns the next words whose radio_state is still 0. When none are left, all of them are
	// reset first, so playback starts a new round.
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

				Problem.setLocalStudyTime(mCursor2.getInt(6) / 1000);

				todayNeedREviewPrblemList.add(Problem);

				mCursor2.moveToNext();
			}
			mCursor2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return todayNeedREviewPrblemList;
	}

	// Unlike the other lists this has no topic_obn filter, so rows with -1 are included when
	// radio_post_state is 1.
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

				Problem.setLocalStudyTime(mCursor2.getInt(8) / 1000);

				todayNeedPostRadioPrblemList.add(Problem);

				mCursor2.moveToNext();
			}
			mCursor2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return todayNeedPostRadioPrblemList;
	}

	// Marks one word so the today and earlier-days review queries skip it. Null or negative ids
	// are ignored.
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

		// A failed lookup leaves iCount at -1, so nothing is written.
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

	// Always marks the word as played. With bPost false it also sets radio_post_state, which puts
	// it in getNeedPostRadioReviewProblemList.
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

	// Marks the word as played and, with bSkip, sets the flag read back as the skip state in
	// getNeedPostRadioReviewProblemList.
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

	// Resets both flags set by the two radio update methods. The two statements have separate
	// tries, so the skip reset runs even if the post reset fails.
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

	// Uses the same topic_obn filter as the today queries, so earlier-days marks are kept.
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

	// Seconds, as written by refreshWordDakaInfo. Returns 0 when the book has no row.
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

	// Sets the day count, then stamps the current time. The two writes are separate, so the first
	// can succeed while the second fails.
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

		// Unlike the statement above, this update is not wrapped, so a database error here reaches
		// the caller.
		db.update("ZBOOKFINISHINFO", cv, where, wherevalues);

	}

	// Removes only TYPE 2 rows for this book; clearOffLineData removes every type.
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
