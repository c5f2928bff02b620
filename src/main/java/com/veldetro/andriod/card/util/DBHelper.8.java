package com.veldetro.andriod.card.util;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.ComboRecord;
import com.veldetro.andriod.card.data.ComboTipsRecord;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.UpdateTopicidAndFlagRecord;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Thin wrapper over the app's SQLite tables. Every statement runs in its own try/catch and only
 * prints failures, so callers get default results (0, null, empty lists, true) instead of
 * exceptions.
 */
@SuppressLint({ "DefaultLocale", "UseSparseArrays" })
public class DBHelper {
	private SQLiteDatabase db;
	
	/**
	 * 对比服务器返回的topic更新标记与本地ZTOPICRESOURCEWORDEXTRA中的更新标记，
	 * 把需要更新的topic id放入allWordIdsList
	 */
	@SuppressLint("UseSparseArrays")
	public void getCurBookUpdateTopicIdCount(ArrayList<UpdateTopicidAndFlagRecord> 
								   allUpdateWordIdsList,   //当前服务返回的topic
								   ArrayList<Integer> allWordIdsList, 
								   ArrayList<Integer> allWordUpdateJsonIdsList)
	{
		double dwNowTime1 = System.currentTimeMillis();	
		allWordIdsList.clear();
		allWordUpdateJsonIdsList.clear();
		
		HashMap<Integer,String> topicAllIdAndUpdateLabelMap = new HashMap<Integer,String>();
		HashMap<Integer,String> topicIdAndUpdateLabelMap = new HashMap<Integer,String>();
		
		String strSql = "select TOPIC,UPDATELABEL ";
		strSql += " from ZTOPICRESOURCEWORDEXTRA ";
		strSql +=  "where TOPIC in ";
		StringBuffer stringBuf = new StringBuffer("(");
		int i = 0, iIDCount = allUpdateWordIdsList.size();
		// Builds the IN list, for example "(12,15,30)", and maps each topic to its server flag. If
		// a topic id repeats, the later record's flag wins in the map. An empty input gives "in
		// ()", which SQLite accepts and matches nothing.
		for (UpdateTopicidAndFlagRecord UpdateTopicidAndFlagRecord1 : allUpdateWordIdsList){
			for (int j = 0; j < 1; j++){
				stringBuf.append(UpdateTopicidAndFlagRecord1.getTopic_id());
					topicAllIdAndUpdateLabelMap.put(UpdateTopicidAndFlagRecord1.getTopic_id(),UpdateTopicidAndFlagRecord1.getStrFlag());
				
				if (i != iIDCount - 1){
					stringBuf.append(",");
				}
			}
			i++;
		}
		stringBuf.append(")");
		strSql += stringBuf.toString();
		
		double d = System.currentTimeMillis() - dwNowTime1;
		HashMap<Integer,String> localHaveLabeltopicSqlIdHashMap = new HashMap<Integer,String>();
		try {
			Cursor mCursor2 = db.rawQuery(strSql, null);
			mCursor2.moveToFirst();
			for (; mCursor2.isAfterLast() == false; mCursor2.moveToNext())
			{
				int iTopicId = mCursor2.getInt(0);
				String   strLocalUpdateLabel = mCursor2.getString(1);
				
				// Only topics that have a local row reach this point. Their local label is
				// compared with the server label.
				if (topicAllIdAndUpdateLabelMap.containsKey(iTopicId)){
					String strServiceUpdateLabel = topicAllIdAndUpdateLabelMap.get(iTopicId);
					
					int iUpdateFlag = VeldetroApplication.getInstance().JudgeIsNeedUpdateFile(strLocalUpdateLabel,strServiceUpdateLabel,false);
					// Only a result of 3 from JudgeIsNeedUpdateFile queues the topic. Any other
					// result leaves it out.
					if (iUpdateFlag == 3){
						allWordIdsList.add(iTopicId);
					}
					// This map records the local label, not the server label, and only for topics
					// found locally. It is the map handed to the application at the end.
					topicIdAndUpdateLabelMap.put(iTopicId,strLocalUpdateLabel);
					localHaveLabeltopicSqlIdHashMap.put(iTopicId,strLocalUpdateLabel);
				}
			}
			
			mCursor2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		//本地没有记录的topic，以空标记判断是否需要更新
		String strLocalUpdateLabel = "";  
		// Second pass: topics with no local row are judged against an empty local label. If the
		// query failed, every topic goes through this path.
		for (UpdateTopicidAndFlagRecord UpdateTopicidAndFlagRecord1 : allUpdateWordIdsList){
			if (localHaveLabeltopicSqlIdHashMap.containsKey(UpdateTopicidAndFlagRecord1.getTopic_id()) == false){
				int iUpdateFlag = VeldetroApplication.getInstance().JudgeIsNeedUpdateFile(strLocalUpdateLabel,UpdateTopicidAndFlagRecord1.getStrFlag(),false);
				if (iUpdateFlag == 3){
					allWordIdsList.add(UpdateTopicidAndFlagRecord1.getTopic_id());
				}
			}
		}
			
		// Replaces the application's map on every call, even when the query failed and the map is
		// empty.
		VeldetroApplication.getInstance().setTopicIdAndUpdateLabelMap(topicIdAndUpdateLabelMap);
	}
	
	
	// Schema upgrade that can run more than once. Each ALTER is separate, so a column that already
	// exists only fails its own statement.
	public void addBookResourceExtraTable(boolean bDelete)
	{
		// Stays true only if all four ZBOOKRESOURCE columns were added on this call. Failures in
		// ZBOOKFINISHINFO and in the CREATE TABLE do not clear it.
		boolean bAddSuccess = true;
			//update_data为服务器上的单词更新时间
		String strSql = "ALTER TABLE ZBOOKRESOURCE  ADD update_data " + "long default 0";
		try{
			db.execSQL(strSql);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			bAddSuccess = false;
		}
			
		strSql = "ALTER TABLE ZBOOKRESOURCE  ADD roadmap_ver " + "VARCHAR default \"\"";
		try{
			db.execSQL(strSql);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			bAddSuccess = false;
		}    
		
		strSql = "ALTER TABLE ZBOOKRESOURCE  ADD update_local_data " + "long default 0";
		try{
			db.execSQL(strSql);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			bAddSuccess = false;
		}    
		
		strSql = "ALTER TABLE ZBOOKRESOURCE  ADD description " + "VARCHAR default \"\"";
		try{
			db.execSQL(strSql);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			bAddSuccess = false;
		}    
		
		strSql = "CREATE TABLE ZUSERSELECTLOADINGAD (LOADING_ID " + 
				 "VARCHAR primary key, LOADINGTYPE INTEGER,CLICKCOUNT INTEGER, DISPLAYCOUNT INTEGER,"+
				 " HIDEDISPLAY INTEGER)";
		try{
			db.execSQL(strSql);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}    
		
		//插入这些新字段
		strSql = "ALTER TABLE ZBOOKFINISHINFO  ADD DAILY_NEW_WORD " + "INTEGER default  0;";
		try{
			db.execSQL(strSql);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		strSql = "ALTER TABLE ZBOOKFINISHINFO  ADD DAKA_DAYS " + "INTEGER default  0;";
		try{
			db.execSQL(strSql);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		strSql = "ALTER TABLE ZBOOKFINISHINFO  ADD LAST_DAKA_TIMES " + "long default  0;";
		try{
			db.execSQL(strSql);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		strSql = "ALTER TABLE ZBOOKFINISHINFO  ADD MAX_OFFLINE_DAYS " + "INTEGER default  0;";
		try{
			db.execSQL(strSql);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		strSql = "ALTER TABLE ZBOOKFINISHINFO  ADD MAX_OFFLINE_PROBLEM_COUNT " + "long default  0;";
		try{
			db.execSQL(strSql);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		strSql = "ALTER TABLE ZBOOKFINISHINFO  ADD sync_state " + "long default  0;";
		try{
			db.execSQL(strSql);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// Wipes every ZBOOKRESOURCE row when its columns were newly added, or when the caller
		// forces it with bDelete.
		if (bAddSuccess || bDelete){
			//清空ZBOOKRESOURCE表中的记录
			try {
				db.delete("ZBOOKRESOURCE", null, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	 
	
	// Returns true when the stored SQL label is missing, empty or not "4.01". This covers a table
	// created on this call. After that the table is rewritten to hold the single row "4.01".
	public boolean addBookResourceSQLVersionTable()
	{
		//建立新的ZTOPICRESOURCESQLVERSION版本号表
		String strSql = "CREATE TABLE ZTOPICRESOURCESQLVERSION " + 
					    "(SQLLABEL  VARCHAR default \"\");";
		
		boolean bNeedDown = false;
		try{
			db.execSQL(strSql);
			bNeedDown = true;
		}
		catch (Exception e){
			e.printStackTrace();
		}  
		
		if (bNeedDown == false){
			String strSQLVersion = "";
			try {
				strSql  = "select SQLLABEL from ZTOPICRESOURCESQLVERSION;";
				Cursor mCursor2 = db.rawQuery(strSql, null);
				mCursor2.moveToFirst();
				// If there are several rows, the last one read decides.
				for (; mCursor2.isAfterLast() == false; mCursor2.moveToNext())
				{
					strSQLVersion = mCursor2.getString(0);
				}
				
				mCursor2.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if (TextUtils.isEmpty(strSQLVersion)){
				//新表，需要更新数据库
				bNeedDown = true;
			}
			else if (strSQLVersion.equals("4.01") == false){
				//需要更新数据库
				bNeedDown = true;
			}
		}
		
		// Clearing first keeps exactly one label row. The method still returns true even if the
		// insert fails, so the next call asks again.
		if (bNeedDown){
			try {
				db.delete("ZTOPICRESOURCESQLVERSION", null, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			strSql = "insert into ZTOPICRESOURCESQLVERSION (SQLLABEL) values(?)";
			SQLiteStatement stmt = null;
			try				{
				stmt = db.compileStatement(strSql);
				stmt.bindString(1, "4.01");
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
		
		return bNeedDown;
	}
	
	
    //combo提示记录
    public ComboTipsRecord getComboTips()
    {
    	ComboTipsRecord ComboTipsRecord1 = new ComboTipsRecord();
		try {
			String strSql = "select ZNAME,ZDESCRIPTION, ZTYPE_NAME,ZSHOWTIME,ZUPDATE_TIME,ZVOICE_NAME from ZCOMBORECORD;";
			Cursor mCursor2 = db.rawQuery(strSql, null);
			mCursor2.moveToFirst();
			for (; mCursor2.isAfterLast() == false; mCursor2.moveToNext())
			{
				ComboRecord ComboRecord1 = new ComboRecord();
				ComboRecord1.setStrText(mCursor2.getString(0));
				ComboRecord1.setStrDescription(mCursor2.getString(1));
				// Column 3 is ZSHOWTIME; it feeds the max combo count. Column 2, the type name, is
				// read below.
				ComboRecord1.setiMaxComboCount(mCursor2.getInt(3));
			
				ComboRecord1.setLgUpdateTime(mCursor2.getLong(4));
				ComboRecord1.setStrVideo(mCursor2.getString(5));
				
				String strTypeName = mCursor2.getString(2);
				// Any type name other than "combo" goes to the error list.
				if (strTypeName.equals("combo"))
				{
					ComboTipsRecord1.getComboRecordList().add(ComboRecord1);
				}
				else
				{
					ComboTipsRecord1.getComboErrorRecordList().add(ComboRecord1);
				}
			}
			
			mCursor2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ComboTipsRecord1;
    }
    

    /**
     * 获取当前选择的单词书的对应的ZBOOKRESOURCE表中的update_local_data
     */
	@SuppressLint("DefaultLocale") 
    public long getLastLocalUpdate(int iBookSelectId)
    {
		long lgLastLocalUpdate = 0;
    	String strSql = String.format("select update_local_data from ZBOOKRESOURCE where BOOK_ID = %d",iBookSelectId);
  
		try {
			Cursor mCursor2 = db.rawQuery(strSql, null);
			mCursor2.moveToFirst();
			for (; mCursor2.isAfterLast() == false;)
			{
				lgLastLocalUpdate = mCursor2.getInt(0);
				break;
			}
			
			mCursor2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
		return lgLastLocalUpdate;
    }
    /**
     * 判断当前选择的单词书是否需要更新：ZBOOKRESOURCE表中的update_local_data与update_data
     * 相同且不为0时不需要更新
     */
	public boolean isGetLastLocalUpdate(int iBookSelectId)
	{
		long lgLastLocalUpdate = 0, lgLastServerUpdate = 0;
		boolean bNeedUpdate = true;
		String strSql = String.format("select update_local_data,update_data "
				                 + "from ZBOOKRESOURCE where BOOK_ID = %d",iBookSelectId);
		
		try {
			Cursor mCursor2 = db.rawQuery(strSql, null);
			mCursor2.moveToFirst();
			for (; mCursor2.isAfterLast() == false;)
			{
				lgLastLocalUpdate = mCursor2.getInt(0);
				lgLastServerUpdate = mCursor2.getInt(1);
				break;
			}
			
			mCursor2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (lgLastLocalUpdate == lgLastServerUpdate){
			if (lgLastLocalUpdate != 0){
				bNeedUpdate = false;
			}
		}
		return bNeedUpdate;
	}
	
/* 当前书本对应的topicid下载到本地更新时更改当前书表的更新时间Zbookresource中的update_local_data*/
    /**
     * 当前单词书的update_data不为0时，把它写入ZBOOKRESOURCE中的update_local_data
     */
	@SuppressLint("DefaultLocale") 
	public void updateCurBookTopicIdAngFlagUpdateTime(int iSelectBookId)
    {
    	long lgLastLocalUpdate = 0;
    	String strSql = String.format("select update_data "
                               + "from ZBOOKRESOURCE where BOOK_ID = %d",iSelectBookId);
    	
		try {
			Cursor mCursor2 = db.rawQuery(strSql, null);
			mCursor2.moveToFirst();
			for (; mCursor2.isAfterLast() == false;)
			{
				lgLastLocalUpdate = mCursor2.getLong(0);
				break;
			}
			
			mCursor2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (lgLastLocalUpdate != 0){
			try {
				String where = "BOOK_ID= ?";
				String[] wherevalues ={  Integer.toString(iSelectBookId)};
				ContentValues cv = new ContentValues();
				cv.put("update_local_data", lgLastLocalUpdate);
				db.update("ZBOOKRESOURCE", cv, where,wherevalues);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
    
	/**
	 * 从本地数据库获取当前选择单词书的单词个数
	 */
	@SuppressLint("DefaultLocale") 
    public int getCurBookAllTopicIdCount(int iBookSelectId)
    {
    	int iCount = 0;
    	// count() always yields one row. The result is 0 only for an empty book or a failed query.
    	String strSql = String.format("select count(book_topic_id) from ts_allid_info where book_id = %d",iBookSelectId);
  
		try {
			Cursor mCursor2 = db.rawQuery(strSql, null);
			mCursor2.moveToFirst();
			for (; mCursor2.isAfterLast() == false;)
			{
				iCount = mCursor2.getInt(0);
				break;
			}
			
			mCursor2.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return iCount;
    }
	
	// Same as resetSelectBookDoneScoreInfo, but also zeroes update_local_data. That makes
	// isGetLastLocalUpdate report that this book needs an update.
	public void deleteSelectBookDoneScoreInfo(int iDeleteBookLevelId)
	{
		String where = "BOOK_ID= ?";
		String[] wherevalues ={ Integer.toString(iDeleteBookLevelId) };
		// Each delete is separate, so a failure in one table does not stop the others.
		try {
			db.delete("ZBOOKFINISHINFO", where,wherevalues);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			db.delete("ZBOOKWORDINFO", where,wherevalues);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		ContentValues cv = new ContentValues();
		cv.put("update_local_data", 0);
		
		cv.put("SETDATETIME", 0);  //清空在做题目的时间记录
		try {
			db.update("ZBOOKRESOURCE ", cv, where,wherevalues);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    /**
     * 删除选定单词书的完成信息和单词学习记录
     */
	public void resetSelectBookDoneScoreInfo(int iDeleteBookLevelId)
	{
		String where = "BOOK_ID= ?";
		String[] wherevalues ={ Integer.toString(iDeleteBookLevelId) };
		try {
			db.delete("ZBOOKFINISHINFO", where,wherevalues);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			db.delete("ZBOOKWORDINFO", where,wherevalues);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
/*短语例句问题*/
	//ZSHORTPHRASETOPICRESOURCE
	public void addShortPhraseTopicWordTable()
	{
		String strSql = "CREATE TABLE ZSHORTPHRASETOPICRESOURCE (TOPIC INTEGER,ZWORD VARCHAR, "
				+ "ZSENTENCE VARCHAR, ZWORDVIDEO VARCHAR, ZSENTENCEVIDEO VARCHAR,"
             + "ZIMAGEPATH VARCHAR,ZWORDMEAN VARCHAR,ZWORDVARIANTS VARCHAR,ZSIMILAR_HIGHLIGHT VARCHAR,"
             + "ZSENTENCE2 VARCHAR,ZSENTENCE_TRANS VARCHAR,ZSENTENCE_TRANS2 VARCHAR,ZSENTENCEVIDEO2 VARCHAR," 
             +"ZEXPLAINCIDEO VARCHAR,ZEXPLAIN VARCHAR,ZSENTENCEWORDHIGHLIGHT VARCHAR,"
             +"ZSENTENCEWORDHIGHLIGHT2 VARCHAR,ZEXAMINFO VARCHAR);";
		try{
			db.execSQL(strSql);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}    
		
		// The unique index allows at most one row per TOPIC. Both statements may fail harmlessly
		// when the table or index already exists.
		strSql = "CREATE UNIQUE INDEX short_phrase_topic_id ON ZSHORTPHRASETOPICRESOURCE (TOPIC)";
		try{
			db.execSQL(strSql);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}    
	}
	
    //根据topic id从数据表中获取单词卡对象 
	public ExampleRecord getShortPhraseExampleRecordFromSQL(int iTopicId){
		ExampleRecord  exampleRecord = null;;
		String strSql = "select TOPIC, ZWORD, ZSENTENCE, ZWORDVIDEO, ZSENTENCEVIDEO, ZIMAGEPATH," + 
						"ZWORDMEAN, ZWORDVARIANTS, ZSIMILAR_HIGHLIGHT," +
						"ZSENTENCE2,ZSENTENCE_TRANS,ZSENTENCE_TRANS2,ZSENTENCEVIDEO2," +
						"ZEXPLAINCIDEO,ZEXPLAIN,ZSENTENCEWORDHIGHLIGHT,ZSENTENCEWORDHIGHLIGHT2,ZEXAMINFO " +
						"from ZSHORTPHRASETOPICRESOURCE where TOPIC = ";
		strSql += iTopicId;
		
		try {
			Cursor mCursor2 = db.rawQuery(strSql, null);
			mCursor2.moveToFirst();
			for (; mCursor2.isAfterLast() == false;mCursor2.moveToNext()){
				exampleRecord= new ExampleRecord();
				exampleRecord.setExampleID(mCursor2.getInt(0));
				exampleRecord.setStrWord(mCursor2.getString(1));
				exampleRecord.setStrSentence(mCursor2.getString(2));
				exampleRecord.setStrWordVideo(mCursor2.getString(3));
				exampleRecord.setStrSentenceVideo(mCursor2.getString(4));
				exampleRecord.setStrImagePath(mCursor2.getString(5));
				
				exampleRecord.setStrWordMean(mCursor2.getString(6));
				exampleRecord.setWord_variants(mCursor2.getString(7));
				exampleRecord.setStrSimilarLight(mCursor2.getString(8));
				exampleRecord.setStrSentence2(mCursor2.getString(9));//sentence2
				exampleRecord.setStrSentenceTrans(mCursor2.getString(10));//sentence_trans
				exampleRecord.setStrSentence2Trans(mCursor2.getString(11));//sentence2_trans
				exampleRecord.setStrSentence2Video(mCursor2.getString(12));//sentence2_video
				exampleRecord.setStrExplainAudio(mCursor2.getString(13));//explain_video
				exampleRecord.setStrExplain(mCursor2.getString(14));//explain
				//句子标亮问题
				exampleRecord.setStrSentence_word_highlight(mCursor2.getString(15));
				exampleRecord.setStrSentence2_word_highlight(mCursor2.getString(16));
				//听后选择的选项信息
				exampleRecord.setStrExam_info(mCursor2.getString(17));
				break;
			}
			
			mCursor2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return exampleRecord;
	}
	
    //根据word从数据表中获取单词卡对象 
	public ExampleRecord getShortPhraseExampleRecordFromSQLByWord(String strWord){
		ExampleRecord  exampleRecord = null;;
		String strSql = "select TOPIC, ZWORD, ZSENTENCE, " +
						"ZWORDVIDEO, ZSENTENCEVIDEO, ZIMAGEPATH," + 
				        "ZWORDMEAN, ZWORDVARIANTS, ZSIMILAR_HIGHLIGHT," +
						"ZSENTENCE2,ZSENTENCE_TRANS,ZSENTENCE_TRANS2," +
				        "ZSENTENCEVIDEO2,ZEXPLAINCIDEO,ZEXPLAIN," +
						"ZSENTENCEWORDHIGHLIGHT,ZSENTENCEWORDHIGHLIGHT2," +
				        "ZEXAMINFO " +
				        "from ZSHORTPHRASETOPICRESOURCE where ZWORD like ?";
		// Substring match: '%' or '_' inside strWord act as wildcards, and SQLite's LIKE ignores
		// ASCII case. With no ORDER BY, which matching row comes back first is not fixed.
		String[] selectionArgs = { "%" + strWord + "%" };
		
		try {
			Cursor mCursor2 = db.rawQuery(strSql, selectionArgs);
			mCursor2.moveToFirst();
			for (; mCursor2.isAfterLast() == false;mCursor2.moveToNext()){
				exampleRecord= new ExampleRecord();
				exampleRecord.setExampleID(mCursor2.getInt(0));
				exampleRecord.setStrWord(mCursor2.getString(1));
				exampleRecord.setStrSentence(mCursor2.getString(2));
				exampleRecord.setStrWordVideo(mCursor2.getString(3));
				exampleRecord.setStrSentenceVideo(mCursor2.getString(4));
				exampleRecord.setStrImagePath(mCursor2.getString(5));
				
				exampleRecord.setStrWordMean(mCursor2.getString(6));
				exampleRecord.setWord_variants(mCursor2.getString(7));
				exampleRecord.setStrSimilarLight(mCursor2.getString(8));
				exampleRecord.setStrSentence2(mCursor2.getString(9));//sentence2
				exampleRecord.setStrSentenceTrans(mCursor2.getString(10));//sentence_trans
				exampleRecord.setStrSentence2Trans(mCursor2.getString(11));//sentence2_trans
				exampleRecord.setStrSentence2Video(mCursor2.getString(12));//sentence2_video
				exampleRecord.setStrExplainAudio(mCursor2.getString(13));//explain_video
				exampleRecord.setStrExplain(mCursor2.getString(14));//explain
				//句子标亮问题
				exampleRecord.setStrSentence_word_highlight(mCursor2.getString(15));
				exampleRecord.setStrSentence2_word_highlight(mCursor2.getString(16));
				//听后选择的选项信息
				exampleRecord.setStrExam_info(mCursor2.getString(17));
				// Only the first matching row is used.
				break;
			}
			
			mCursor2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return exampleRecord;
	}
	

}
