package com.veldetro.andriod.card.util;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.veldetro.andriod.card.data.ComboRecord;
import com.veldetro.andriod.card.data.ComboTipsRecord;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.OffLineDoExampleRecord;
import com.veldetro.andriod.card.data.WordExtraRecord;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every method catches and prints its own exceptions. Callers see a failure only as false, null,
 * an empty list or unchanged rows.
 */
@SuppressLint({ "DefaultLocale", "UseSparseArrays" })
public class DBHelper {
	private SQLiteDatabase db;

	/**
	 * 批量插入离线做题记录
	 */
	public boolean addOffLineDoExampleRecordList(
			ArrayList<OffLineDoExampleRecord> offDoExampleRecordList) {
		boolean ret = false;
		// Null or empty input returns false without opening a transaction.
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
				// Each record catches its own failure, so one bad record does not roll back the
				// batch and the method still returns true.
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
				// This path runs when the insert throws, for example on a repeated TOPIC. It
				// overwrites the date and error count of the row with that TOPIC. If no such row
				// exists, the update changes nothing and the record is lost.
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
		// Only counts of exactly 1 or exactly 0 match, so rows with any other error count are
		// returned by neither call.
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

		// A failed query leaves the count at 0 and reports nothing to sync.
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
				// The stored DODATEDATE is scaled down by integer division; a stored 1234567 is
				// handed back as 1234.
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
		// This deletes every row, with no filter.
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
		// Returns null when no row matches or the query fails.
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
		// Fills the given record in place; when no row matches, the record is left unchanged.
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

		String strSql = String.format(
				"SELECT COUNT(TOPIC) FROM ZTOPICRESOURCEWORDEXTRA where TOPIC = %d",
				iTopicId);
		int iCount = 0;
		// If the count query fails, iCount stays 0 and the insert path is taken.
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
				// Without the image file, the image path is stored empty and the label is
				// rewritten through set3GDeformationUpdateLabel.
				if (!bDeformationImageFileExist) {
					strWordDeformation = "";
					String strNewUpdateFlag = ConstantsUtil
							.set3GDeformationUpdateLabel(lgUpdateFlag);
					// Labels are stored at most 15 characters long; a 20-character label keeps its
					// first 15.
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
		long currentTimeMillis = System.currentTimeMillis();
		try {
			double startTime = currentTimeMillis;
			String where = "TOPIC= ?";
			String[] wherevalues = { Integer.toString(iTopicId) };
			ContentValues cv = new ContentValues();

			String strPreUpdateLabel = "";
			// A topic missing from the map, or a null map, compares against an empty previous
			// label.
			if (updateExampleRecordMap != null) {
				strPreUpdateLabel = updateExampleRecordMap.get(iTopicId);
				if (strPreUpdateLabel == null) {
					strPreUpdateLabel = "";
				}
			}
			// Each column is written only when JudgeIsNeedUpdate returns true for its position (5,
			// 6, 11, 12, 13, 14); columns it rejects keep their stored values.
			if(ConstantsUtil.JudgeIsNeedUpdate(strPreUpdateLabel,lgUpdateFlag,5)){
				cv.put("ZWORDMEAN_EN", strWordMeanEn);
			}
			if (ConstantsUtil.JudgeIsNeedUpdate(strPreUpdateLabel,lgUpdateFlag,6)) {
				cv.put("ZWORD_EXAMPLE_KEYWORD", strWordExampleKeyword);
			}
			if (ConstantsUtil.JudgeIsNeedUpdate(strPreUpdateLabel,lgUpdateFlag,11)) {
				cv.put("ZWORD_ETYMA", strWordEtyma);
			}
			if (ConstantsUtil.JudgeIsNeedUpdate(strPreUpdateLabel,lgUpdateFlag,12) ) {
				// The image path is replaced only outside a resource update and only when the file
				// exists.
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
			
			// Keyword variants are written on every update, whatever the label says.
			cv.put("ZKEYWORD_VARIANTS", strKeyWordVariants);

			// Under a resource update with a changed label, the stored label is merged from the
			// new and previous labels by get3GUpdateLabel. Otherwise the new label is stored as
			// given.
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
		double startTime = System.currentTimeMillis();
		String sql = "insert into ZCOMBORECORD (ZNAME,ZDESCRIPTION, ZTYPE_NAME,ZSHOWTIME,ZUPDATE_TIME,ZVOICE_NAME) values(?,?,?,?,?,?)";
		SQLiteStatement stmt = null;
		try {
			stmt = db.compileStatement(sql);
			stmt.bindString(1, comboRecord.getStrText());
			stmt.bindString(2, comboRecord.getStrDescription());
			// The type column holds "combo" for combo tips and "error" for error tips.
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

	public void addComboRecordTips(ComboTipsRecord comboTipsRecord) {
		try {
			if (comboTipsRecord == null) {
				return;
			}

			// The delete runs before the transaction starts, so it is committed on its own. If a
			// later insert step throws, the table stays empty rather than keeping the old tips. A
			// null argument returns before anything is deleted.
			String sqlDelete = "delete FROM ZCOMBORECORD";
			try {
				db.execSQL(sqlDelete);
			} catch (Exception e) {
				e.printStackTrace();
			}

			double startTime = System.currentTimeMillis();
			db.beginTransaction(); // 手动设置开始事务

			// Both lists are read inside one transaction. An exception here ends it without
			// commit, which rolls back the inserts already made.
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
		boolean bNewVersion = false;
		String strSql = "CREATE TABLE ZTOPICRESOURCEWORDEXTRA (TOPIC INTEGER,UPDATELABEL  VARCHAR default \"\",ZWORDMEAN_EN VARCHAR default \"\", ZWORD_EXAMPLE_KEYWORD VARCHAR default \"\", ZWORD_ETYMA VARCHAR default \"\", ZWORD_DEFORMATION_IMG VARCHAR default \"\", ZDEFORMATION_DESC VARCHAR default \"\", ZSENTENCE_TRANS VARCHAR default \"\");";
		try {
			db.execSQL(strSql);
			bNewVersion = true;
		} catch (Exception e) {
			e.printStackTrace();
			// The CREATE failed, so the table is assumed to exist. Each column is added in its own
			// try, because a column that is already present makes only that ALTER fail and the
			// rest must still run.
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
				// The label is cut to 11 characters only when ZDEFORMATION_DESC was just added; a
				// 15-character label keeps its first 11.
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
				// Adding either of the last two columns counts as a new version, as does creating
				// the table fresh.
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
		// The unique TOPIC index makes a second insert of the same topic fail. Creating it fails
		// harmlessly when it already exists.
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
		// Names must be unique, so a tip whose ZNAME repeats is not inserted by addComboTipsInfo.
		strSql = "CREATE UNIQUE INDEX combo_tips ON ZCOMBORECORD(ZNAME);";
		try {
			db.execSQL(strSql);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return bNewVersion;
	}

}
