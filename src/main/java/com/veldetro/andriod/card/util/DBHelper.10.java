package com.veldetro.andriod.card.util;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.NoticeInfoRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import java.util.ArrayList;

@SuppressLint({ "DefaultLocale", "UseSparseArrays" })
public class DBHelper {

    // The query ends in "and" so a caller must append an id filter such as " ws_id in (...)". Only
    // completed rows (ws_complete 1) that are still unread (ws_read 0) match.
    public String getWordRadioListExampleRecordInfoSql = "select ws_id,ws_word,ws_word_type,ws_word_cn,ws_sentence,ws_desc,ws_audio,ws_audio_high,ws_complete from  ts_word_station_data_all"
            + " where ws_complete == 1 and ws_read = 0 and";

    // This is the same query as the one above but matches rows already read (ws_read 1). It also
    // needs an appended id filter.
    public String getWordRadioListExampleRecordInfoSql2 = "select ws_id,ws_word,ws_word_type,ws_word_cn,ws_sentence,ws_desc,ws_audio,ws_audio_high,ws_complete from  ts_word_station_data_all"
            + " where ws_complete == 1 and ws_read = 1 and";

    private SQLiteDatabase db;

    // Loads the not yet shown notices for the given day, falling back to day 0,
    // and once all are used, clearing the used list and trying again.
    public ArrayList<NoticeInfoRecord> getAllNotDisplayNoticeTips(int iDays) {

        double tempTime = System.currentTimeMillis();

        ArrayList<NoticeInfoRecord> NoticeInfoRecordList = new ArrayList<NoticeInfoRecord>();

        // Notices whose id is already in ts_notice_id_use are excluded. That table is filled by
        // saveCurNoticeToSql.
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
        // Day 0 is the fallback when the requested day has nothing left.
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

        // Neither day had an unused notice. Emptying ts_notice_id_use makes every notice eligible
        // again. Then the same order is retried: the given day, day 0, and finally day 1. If all
        // three are empty, an empty list is returned.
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

    // Stores the notice in the history list as unread (read_status 0). Its id is also recorded as
    // used so the notice query skips it. The two inserts are independent: if the first fails, the
    // id is still marked used.
    public void saveCurNoticeToSql(NoticeInfoRecord data) {

        double tempTime = System.currentTimeMillis();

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

	// Inserts into the history list only when no row with this notice id exists. The row is stored
	// already read (read_status 1). This method does not mark the id as used. If the count query
	// fails, iCount stays 0 and the insert still runs.
	public void saveTodayNoticeToSql(NoticeInfoRecord data) {

		double tempTime = System.currentTimeMillis();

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

	// Marks every history row and every used id as read. Each update has its own try, so a failure
	// in one does not stop the other.
	public void updateEveryNoticeReadStatus() {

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

	// Newest first by ntf_time. Only id, person and text are copied onto each record.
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

	// Number of rows in the history list. Returns 0 if the query fails.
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
	// Number of notices available overall. Returns 0 if the query fails.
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

	// After this, the radio queries above match nothing until rows are marked complete again,
	// because they require ws_complete == 1.
	public void clearWordRadioSqlStatus() {

		String sql = "update ts_word_station_data_all set ws_complete = 0";

		try {

			db.execSQL(sql);

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	// ALTER TABLE fails when the column already exists. A repeated call only prints that SQLite
	// error.
	public void addWordRadioUpdateTimeInBookList() {

		String sql = "ALTER TABLE ZBOOKRESOURCE  ADD ZWORD_RADIO_UPDATE_TIME long default -1";

		try {

			db.execSQL(sql);

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	// Appends entries to the given list and never clears it. Nothing is added when the configured
	// count is zero or the learned id list is empty. Unread entries are taken first. If there are
	// none, the read flags for these ids are reset and the query runs again. If there are too few,
	// already read entries fill the rest, up to the configured count.
	public void getLocalWordRadioGroupExampleFromSql(ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList) {

		int iAllNeedCount = VeldetroApplication.getInstance().getiWordRadioReviewWordDefaultCount();

		StringBuffer stringBuf = new StringBuffer(" ws_id in (");

		if ((iAllNeedCount > 0) && (VeldetroApplication.getInstance().getAllLearnWordRadioIdList().size() > 0)) {

			int i = 0;

			int iIDCount = VeldetroApplication.getInstance().getAllLearnWordRadioIdList().size();
			for (Integer iWordRadioId : VeldetroApplication.getInstance().getAllLearnWordRadioIdList()) {

				for (int j = 0; j < 1; j++) {
					stringBuf.append(iWordRadioId.intValue());

					// A comma goes after every id but the last. For ids 7, 9 and 12 the clause is
					// " ws_id in (7,9,12)".
					if (i != ((iIDCount - 1))) {
						stringBuf.append(",");
					}
				}
				i++;

			}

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
					// Column 7 (ws_audio_high) feeds the first video setter and column 6
					// (ws_audio) the second. Keep this crossing if the select list changes.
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

			// This size also counts any entries the caller put in the list. So a non-empty input
			// list never reaches the reset branch.
			int iLocalNotReadListSize = oneGroupProblemInfoRecordArrayList.size();

			// No unread entry is left for these ids. Clearing ws_read for the same id set starts a
			// new round over them.
			if (iLocalNotReadListSize == 0) {

				// everything has been read: reset the read flags and query again
				sql = "update ts_word_station_data_all set ws_read = 0 where " + stringBuf.toString();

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
				// For example, with a need of 10 and 6 unread entries, up to 4 read entries are
				// added.
				if (iLocalNotReadListSize < iAllNeedCount) {

					// fill up the rest with already read entries
					int iNextNeedCount = iAllNeedCount - iLocalNotReadListSize;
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
							// not set here. They keep whatever values a new record starts with.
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

	// Each column is added in its own try. A column that already exists does not stop the other
	// from being added.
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

	// Builds a where clause such as "ws_id = 3 or ws_id = 8" from the records that carry an
	// example. If none do, the statement ends in "where ", SQLite rejects it, the error is printed
	// and no row changes.
	public void refreshWordRadioLocalReadStatus(ArrayList<OneProblemInfoRecord> oneProblemInfoRecordList) {

		StringBuffer strSqlBuffer = new StringBuffer("update ts_word_station_data_all set ws_read = 1 where ");

		String strAdd = "";

		int i = 0;

		for (OneProblemInfoRecord curOneProblemInfoRecord : oneProblemInfoRecordList) {

			if (curOneProblemInfoRecord.getExampleRecord() != null) {

				// i counts only appended terms, so " or " appears only between terms even when
				// records are skipped.
				if (i != 0) {

					strSqlBuffer.append(" or ");
				}
				strAdd = "ws_id = " + curOneProblemInfoRecord.getExampleRecord().getExampleID();
				strSqlBuffer.append(strAdd);

				i++;
			}

		}

		try {

			db.execSQL(strSqlBuffer.toString());

		} catch (Exception e) {

			e.printStackTrace();

		}

	}
}
