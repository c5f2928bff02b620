package com.veldetro.andriod.card.util;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Reads and fills the word problem tables through db. Exceptions are printed and swallowed, so
 * callers get partial or empty results instead of errors.
 */
@SuppressLint({ "DefaultLocale", "UseSparseArrays" })
public class DBHelper {

	private SQLiteDatabase db;

	/**
	 * 从SqlLiteDataBase 里面按给定的单词id 获取对应的题目数据。
	 */
	public ArrayList<OneProblemInfoRecord> getLocalWordProblemIdList(
			ArrayList<Integer> allLearnWordIdList) {

		ArrayList<OneProblemInfoRecord> allLocalLearnWordProblemList = new ArrayList<OneProblemInfoRecord>();

		// 当前的时间
		double d = System.currentTimeMillis();

		// 从本地的SQL里面取
		String strSql = "select TOPIC, ZWORD, ZSENTENCE, ZWORDVIDEO, ZSENTENCEVIDEO, "
				+ "ZIMAGEPATH, ZTHUMBIMAGEPATH," + "ZPHONETIC, ZWORDMEAN, ZWORDVARIANTS,"
				+ " ZATTROPTIONS, UPDATEDATE  from ZTOPICRESOURCE where TOPIC in ";
		
		StringBuffer stringBuf = new StringBuffer("(");
		int i = 0;
		int iIDCount = allLearnWordIdList.size();

		// Only int values are appended, so the list holds numerals only, with no comma after the
		// last id. An empty list gives "in ()", which SQLite accepts and which matches no rows.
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
			// Rows come back in database order, one per matching TOPIC. Ids missing from the
			// table, or repeated in the input, add no rows.
			Cursor cursor = db.rawQuery(strSql, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ExampleRecord exampleRecord = new ExampleRecord();
				OneProblemInfoRecord oneProblemInfoRecord = new OneProblemInfoRecord();

				// The column indexes follow the order of the select list above.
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

				// Every row is returned as a new word that needs no update, with hint type 0.
				allLocalLearnWordProblemList.add(oneProblemInfoRecord);

				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// On any exception the rows read so far are returned. The list is never null.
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
			try {
				// The table is cleared before the file is opened, so a missing or unreadable file
				// leaves it empty. A failed delete is only logged and the import continues.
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
				while ((line = buffreader.readLine()) != null) {
					content.append(line);
					// Line breaks are put back because the first part of each problem is later
					// split on "\n".
					content.append('\n');
				}
				instream.close();

				// The longest separator is split first. Splitting on "#" before "###" or "##"
				// would break those separators into empty pieces.
				if (!TextUtils.isEmpty(content.toString())) {
					// 获取一个大组，嵌入SQL 中
					String[] sArray = content.toString().split("###");

					int iArrayLength = sArray.length;
					for (int i = 0; i < iArrayLength; i++) {
						String strWord = sArray[i].trim();
						if (!TextUtils.isEmpty(strWord)) {
							// group_id counts non-empty "###" groups from 1. word_id counts
							// problem bodies across all groups and is never reset.
							group_id++;
							String[] sArray2 = strWord.split("##");

							int iArrayLength2 = sArray2.length;
							for (int i2 = 0; i2 < iArrayLength2; i2++) {
								String strWord2 = sArray2[i2].trim();
								if (!TextUtils.isEmpty(strWord2)
										&& strWord2.length() >= 2) {
									// Pieces shorter than two characters are ignored here and at
									// each level below.
									boolean bNewData = false;
									String[] sArray4 = strWord2.split("#");

									int iArrayLength4 = sArray4.length;
									for (int i3 = 0; i3 < iArrayLength4; i3++) {
										String strWord4 = sArray4[i3].trim();
										if (!TextUtils.isEmpty(strWord4)
												&& strWord4.length() >= 2) {
											if (i3 == 0) {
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
														if (strWord3
																.contains("？")
																|| strWord3
																		.contains("?")) {
															bEnglish = true;
															
															bNewData = true;
														}

														// Lines before the first line with a full-width or
														// ASCII question mark are tips, and only the first
														// four are kept. From that line on bEnglish stays
														// true, and the remaining lines are the sentence and
														// the options.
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
																// After the question line, the first two lines are
																// word_1 and word_2. From the third to the sixth
																// line, the first number becomes word_answer and the
																// next one word_answer2. A non-numeric third or
																// fourth line becomes word_3 or word_4, and a
																// non-numeric fifth or sixth line is dropped.
																// Example: "look", "see", "2" gives word_answer 2
																// and leaves word_3 empty.
																iWordCount++;
																if (iWordCount == 1)
																	word_1 = strWord3;
																else if (iWordCount == 2)
																	word_2 = strWord3;
																else if (iWordCount == 3) {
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
												String[] sArray3 = strWord4
														.split("@");

												// Each "#" part after the first starts again at
												// explain1, so a later part overwrites an earlier
												// part's explanations. Any explanation past the
												// eighth is dropped.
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

									// Only problems that have a question-mark line are stored.
									// word_id was incremented anyway, so stored word_ids can have
									// gaps.
									if(bNewData) {
										// Placeholder order follows this column list, not the
										// table layout. word_3, word_4, sentence_tip4 and
										// word_answer2 are bound last, at positions 18 to 21.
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

											// The statement is closed here when compiling, binding
											// or inserting failed. Only this problem is lost, and
											// parsing moves on.
											if(stmt != null) {
												try {
													stmt.close();
												} catch (Exception e1) {
													e1.printStackTrace(); 

												}
											}
										}
									} 

									// word_1, word_2, word_answer and sentence_1 are not reset
									// here. A problem that omits them keeps the previous problem's
									// values.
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
			// Because this starts at 1, the first row is flagged only if its group_id is not 1.
			// After that, any row whose group_id differs from the previous row's, in word_id
			// order, is marked as the first of its group.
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
				// For type 65, the word itself is option 0 (iAnswer 0), word_1 is option 1 and
				// word_2 is option 2. iAnswer2 and iAnswer3 are set only when those options exist,
				// and these positions assume the earlier options are present. Images come from
				// word_image, word_3 and word_4.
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
					// For other types, the options are word_1 to word_4 in that order, with empty
					// ones skipped. The table's iAnswer is the 1-based position of the correct
					// one.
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

						// This block runs only when iAnswer is non-zero, there are at least two
						// options and iAnswer2 is still -1. The backup above reads iAnswer as
						// 1-based, so an iAnswer above the option count throws, and loading stops
						// with the rows read so far.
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
						double dRandom = Math.random();

						int iRandom = 0;
						int iGetRandom = 0;

						// 1  正确答案的位置
						iRandom = (int) (1E06 * dRandom);
						// Every pick reuses the same dRandom, so iRandom never changes and only
						// the modulus shrinks. With dRandom 0.4 and four options, iRandom is
						// 400000: index 0 of 4 goes first, index 1 of 3 (400000 % 3) second, index
						// 0 of 2 third, and the one left over goes fourth.
						iGetRandom = iRandom % iAllCount;
						strTempOtherAnswer1 = oneProblemInfoRecord.strSelectAnswerList.get(iGetRandom);
						oneProblemInfoRecord.strSelectAnswerList.remove(iGetRandom);
						// The correct option is matched by text. If two options have equal text,
						// iAnswer ends on the later one. iAnswer stays 1-based, as it was read.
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

						if(iAllCount > 3) {
							// 4  正确答案的位置
							strTempOtherAnswer4 = oneProblemInfoRecord.strSelectAnswerList.get(0);
							oneProblemInfoRecord.strSelectAnswerList.remove(0);
							if(strTempOtherAnswer4.equals(strBackupRealAnswer)) {
								oneProblemInfoRecord.iAnswer = 4;							
							}
						}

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

				// The second explanation is added only when the first one exists.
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

}
