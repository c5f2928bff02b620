/*
 * Makes sure a fixed set of databases, sound clips, data files and a model folder exist under one
 * relative directory, copying any that are missing out of the APK's raw resources and assets.
 * Dozens of small static checkers each test one target path through a new FileUtil, and the two
 * copy methods run those checkers in sequence, writing a file only when its checker reports it
 * absent. Raw resources go through unzipFileToSDPathFromInput, while the files read from assets go
 * through writeToSDPATHFromInput. In copyAPKResourceToSD, databases that already exist are not
 * replaced; they are opened through DBHelper and the listed add* methods run on them. A flag
 * returned by those calls can force the dictionary sqlite file to be written again.
 */
package com.veldetro.andriod.card.util;

import android.content.Context;
import android.text.TextUtils;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.BookInformationRecord;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Only static members are declared and no state is kept between calls beyond strPath, so every
 * checker and both copy methods can be called in any order; each call builds its own FileUtil.
 */
public class CopyResourceFileUtil {
	/**
	 * Relative directory prefix ending in a slash, joined to a file name on each check and write;
	 * every path here except the one in isHaveVeldetroDb starts with it, so changing it moves all
	 * of them together. It is not final, so assigning it at run time also changes where later
	 * checks look.
	 */
	private static String strPath = "cyvofen/";
	/**
	 * Every isHave/is checker follows this shape: join strPath with one fixed file name and ask
	 * FileUtil.isExist, returning its answer unchanged. The name must match, character for
	 * character, the name passed when the same file is written in the copy methods, or the file
	 * would be copied again on every run.
	 */
	public static boolean isHaveUserInfoDictionaryDb(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"baicizhanuser.db");
	}
	public static boolean isHaveTopicInfoDictionaryDb(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"baicizhantopic.db");
	}
	
	public static boolean isHaveWordRadioTopicInfoDictionaryDb(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"baicizhanwordradiotopic.db");
	}
	
	public static boolean isHaveWordTopicProblemDb(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"baicizhantopicproblem.db");
	}
	
	public static boolean isHaveTopicWordMeanInfoDictionaryDb(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"baicizhantopicwordmean.db");
	}
	
	public static boolean isHaveTopicDoExampleInfoDictionaryDb(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"baicizhandoexampleinfo.db");
	}
	
	public static boolean isHaveOpenEarsDictionaryDb(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"jiong100openears.sqlite");
	}
	
	public static boolean isHaveEythmSoundFile(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"etyma_expand.cyvofen");
	}
	
	public static boolean isAutoPlaySoundFile1(){
		FileUtil fileUtils = new FileUtil();
		
		return fileUtils.isExist(strPath+"auto_play_tips_music1.cyvofen");
	}
	
	public static boolean isWordRadioSoundFile1(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"kaichang.cyvofen");
	}
	
	public static boolean isWordRadioWifiCliseSoundFile(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"wifi23g.cyvofen");
	}
	
	public static boolean isWordRadioSoundFile2(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"pianwei.cyvofen");
	}
	public static boolean isAutoPlaySoundFile2(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"auto_play_tips_music2.cyvofen");
	}
	
	public static boolean isVeldetroDictionaryDb(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"jiongdailydictionary.sqlite");
	}
	
	public static boolean isVeldetroOfflineResJsonDb(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"jiongjidaily_json.sqlite");
	}
	
	public static boolean isHaveCyvofenEveryNoticeDb(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"baicizhaneverynotice.sqlite");
	}
	
	public static boolean isHaveModuleCheckMoreDataFile(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"module_checkmoreword.loadingbaicizhan");
	}
	
	public static boolean isHaveModuleCheckPlayWordFile(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"module_checkplayword.loadingbaicizhan");
	}
	
	public static boolean isHaveModuleCheckWordFile(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"module_checkword.loadingbaicizhan");
	}
	
	public static boolean isHaveModuleCheckDoTopicFile(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"module_dotopic.loadingbaicizhan");
	}
	
	public static boolean isHaveRightSound(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"answer_right.cyvofen");
	}
	
	public static boolean isHaveBtnDownSound(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"btn_down.cyvofen");
	}
	
	public static boolean isHaveErrorSound(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"answer_error.cyvofen");
	}
	
	/**
	 * Tests for the hidden .nomedia file, which by Android convention tells the media scanner to
	 * skip this directory's audio and images.
	 */
	public static boolean isHaveNOMedaiFileSound(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+".nomedia");
	}
	
	public static boolean isHaveAllPlayFinishSound(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"all_word_play_finish.cyvofen");
	}
	
	public static boolean isHaveZhanSound(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"word_slash.cyvofen");
	}
	
	public static boolean isHaveTypeWriteSound(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"typewrite.cyvofen");
	}
	
	public static boolean isHaveNoticeTipsSound(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"noticetip.cyvofen");
	}
	
	/**
	 * Unlike the other checkers, this path is not built from strPath, so it tests a file in a
	 * separate directory, and neither copy method here writes it.
	 */
	public static boolean isHaveVeldetroDb(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist("android/veldetro/jiongcarddaily.db");
	}
	//for shopping png
	//商品相关图片资源检测
	public static boolean isHaveCommodityGaokaoFile(){
		// The twelve checkers from here through isHaveCommodityZhongkaoFile, and the twelve info
		// checkers after them, are consulted only by copyAPKResourceToSDForShoppingPng.
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"commodity_gaokao_new_377.loadingbaicizhan");
	}
	public static boolean isHaveCommodityKaoyanFile(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"commodity_kaoyan_new_377.loadingbaicizhan");
	}
	public static boolean isHaveCommodityLiujiFile(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"commodity_liuji_new_377.loadingbaicizhan");
	}
	public static boolean isHaveCommodityNoteBookFile(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"commodity_notebook_new_377.loadingbaicizhan");
	}
	public static boolean isHaveCommodityPictographFile(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"commodity_pictograph_new_377.loadingbaicizhan");
	}
	public static boolean isHaveCommodityPostcardFile(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"commodity_postcard_new_377.loadingbaicizhan");
	}
	public static boolean isHaveCommodityPosterHighFile(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"commodity_poster_high_new_377.loadingbaicizhan");
	}
	public static boolean isHaveCommodityPosterFile(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"commodity_poster_new_377.loadingbaicizhan");
	}
	public static boolean isHaveCommoditySijiFile(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"commodity_siji_new_377.loadingbaicizhan");
	}
	public static boolean isHaveCommodityTuofuFile(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"commodity_tuofu_new_377.loadingbaicizhan");
	}
	public static boolean isHaveCommodityYasiFile(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"commodity_yasi_new_377.loadingbaicizhan");
	}
	public static boolean isHaveCommodityZhongkaoFile(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"commodity_zhongkao_new_377.loadingbaicizhan");
	}
	
	//商品相关信息资源检测
	public static boolean isHaveCommodityGaokaoInfoFile(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"commodity_gaokao_info_new_377.loadingbaicizhan");
	}
	public static boolean isHaveCommodityKaoyanInfoFile(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"commodity_kaoyan_info_new_377.loadingbaicizhan");
	}
	public static boolean isHaveCommodityLiujiInfoFile(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"commodity_liuji_info_new_377.loadingbaicizhan");
	}
	public static boolean isHaveCommodityNoteBookInfoFile(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"commodity_notebook_info_new_377.loadingbaicizhan");
	}
	public static boolean isHaveCommodityPictographInfoFile(){
		FileUtil fileUtils = new FileUtil();
		// This name puts "new" before "info" ("_new_info_377"), while most of its neighbours put
		// "info" first; the write of this file uses the same order, so both must stay in step.
		return fileUtils.isExist(strPath+"commodity_pictograph_new_info_377.loadingbaicizhan");
	}
	public static boolean isHaveCommodityPostcardInfoFile(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"commodity_postcard_info_new_377.loadingbaicizhan");
	}
	public static boolean isHaveCommodityPosterHighInfoFile(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"commodity_poster_high_info_new_377.loadingbaicizhan");
	}
	public static boolean isHaveCommodityPosterInfoFile(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"commodity_poster_info_new_377.loadingbaicizhan");
	}
	public static boolean isHaveCommoditySijiInfoFile(){
		FileUtil fileUtils = new FileUtil();
		// Same "_new_info_" order as the pictograph info file, matching the name used when this
		// file is written.
		return fileUtils.isExist(strPath+"commodity_siji_new_info_377.loadingbaicizhan");
	}
	public static boolean isHaveCommodityTuofuInfoFile(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"commodity_tuofu_info_new_377.loadingbaicizhan");
	}
	public static boolean isHaveCommodityYasiInfoFile(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"commodity_yasi_info_new_377.loadingbaicizhan");
	}
	public static boolean isHaveCommodityZhongkaoInfoFile(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"commodity_zhongkao_info_new_377.loadingbaicizhan");
	}
	
	/**
	 * Tests only the mdef file inside the model subfolder. In copyAPKResourceToSDForShoppingPng,
	 * mdef is written last, and only after every earlier file of that folder reported a positive
	 * byte count, so its presence here means the whole chain reached its end.
	 */
	public static boolean isHaveVoiceTTSEngineFile(){
		FileUtil fileUtils = new FileUtil();
		return fileUtils.isExist(strPath+"hub4wsj_sc_8k/"+"mdef");
	}
	
//拷贝Apk中的默认内容到SD卡
	public static boolean copyAPKResourceToSD(Context context){
		// One FileUtil is shared by every step below. Steps run strictly in source order, and a
		// failed write returns false at once, leaving later files uncopied; because each step is
		// skipped when its file already exists, calling the method again resumes where the last
		// run stopped.
		FileUtil fileUtils = new FileUtil();
		// Never reassigned, so reaching the end always yields true; false is only produced by the
		// early returns.
		boolean isSuccess = true;
		long writeFileCount = -1;
		// Carries a result from the existing-wordmean-database step, through the
		// doexample-database step, to the dictionary sqlite step near the end, so the order of
		// those three steps matters.
		boolean isNeedUpdateBook = false;
		// The user database is extracted only when absent; if present, it is opened in place and
		// the two add* methods run before it is closed, so user data already in the file is kept.
		if(!CopyResourceFileUtil.isHaveUserInfoDictionaryDb()){
			InputStream is = context.getResources().openRawResource(R.raw.baicizhanuser);
			// A count of -1 from FileUtil is taken as failure; any other value, including 0, lets
			// the method go on.
			writeFileCount = fileUtils.unzipFileToSDPathFromInput(strPath, "baicizhanuser.db", is);
			if(writeFileCount == -1){
				return false;
			}
		}else{
			DBHelper topicDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()+strPath+"baicizhanuser.db");
		    if(topicDBManager != null){
		    	if(topicDBManager.getDb() != null){
	    			topicDBManager.addAlipayTradeNoTable();
	    			topicDBManager.addUserInfoStatusTypeInTable();
	    			topicDBManager.close();
		    	}
		    }
		}
		if(!CopyResourceFileUtil.isHaveTopicInfoDictionaryDb()){
			InputStream is = context.getResources().openRawResource(R.raw.baicizhantopic);
			writeFileCount = fileUtils.unzipFileToSDPathFromInput(strPath, "baicizhantopic.db", is);
			if(writeFileCount == -1){
				return false;
			}
		}else{
			// Existing topic database: opened at the absolute path (SD root plus strPath plus
			// name) and addShortPhraseTopicWordTable is run before closing.
			DBHelper topicDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()+strPath+"baicizhantopic.db");
			    if(topicDBManager != null){
			    	if(topicDBManager.getDb() != null){
			    		topicDBManager.addShortPhraseTopicWordTable();
			    		topicDBManager.close();
			    	}
			    }
		}
		if(!CopyResourceFileUtil.isHaveWordRadioTopicInfoDictionaryDb()){
			InputStream is = context.getResources().openRawResource(R.raw.baicizhanwordradiotopic);
			writeFileCount = fileUtils.unzipFileToSDPathFromInput(strPath, "baicizhanwordradiotopic.db", is);
			if(writeFileCount == -1){
				return false;
			}
			
		}else{
			//添加一个字段，用来保存本地单词电台的阅读进度
			DBHelper topicDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()+strPath+"baicizhanwordradiotopic.db");
		    // The add call and close run only when DBHelper exposes an open database; otherwise
		    // the existing file is left as it is and the method continues.
		    if(topicDBManager != null){
		    	if(topicDBManager.getDb() != null){
		    		topicDBManager.addWordRadioLocalReadStatusInBookList();
		    		topicDBManager.close();
		    	}
		    }
		}
		
		// This database has no else branch, so an existing copy is never opened or changed here.
		if(!CopyResourceFileUtil.isHaveWordTopicProblemDb()){
			InputStream is = context.getResources().openRawResource(R.raw.baicizhantopicproblem);
			writeFileCount = fileUtils.unzipFileToSDPathFromInput(strPath, "baicizhantopicproblem.db", is);
			if(writeFileCount == -1){
				return false;
			}
		}
		if(!CopyResourceFileUtil.isHaveTopicWordMeanInfoDictionaryDb()){
			InputStream is = context.getResources().openRawResource(R.raw.baicizhantopicwordmean);
			writeFileCount = fileUtils.unzipFileToSDPathFromInput(strPath, "baicizhantopicwordmean.db", is);
			if(writeFileCount == -1){
				return false;
			}
		}else{
			DBHelper topicDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()+strPath+"baicizhantopicwordmean.db");
		    if(topicDBManager != null){
		    	if(topicDBManager.getDb() != null){
		    		// The boolean from addTopicWordExtraTable is kept only in this branch; when
		    		// this database was freshly extracted instead, isNeedUpdateBook stays false.
		    		isNeedUpdateBook = topicDBManager.addTopicWordExtraTable();
		    		topicDBManager.close();
		    	}
		    }
		}
		// A freshly extracted doexample database still has addBookResourceSQLVersionTable run on
		// it, but its boolean result is dropped here, unlike in the else branch, so
		// isNeedUpdateBook keeps whatever the wordmean step left.
		if(!CopyResourceFileUtil.isHaveTopicDoExampleInfoDictionaryDb()){
			InputStream is = context.getResources().openRawResource(R.raw.baicizhandoexampleinfo);
			writeFileCount = fileUtils.unzipFileToSDPathFromInput(strPath, "baicizhandoexampleinfo.db", is);
			if(writeFileCount == -1){
				return false;
			}
			
			//添加一个字段，用来记录单词书APP的数据的SQL版本号
			DBHelper topicDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()+strPath+"baicizhandoexampleinfo.db");
		    if(topicDBManager != null){
		    	if(topicDBManager.getDb() != null){
		    		topicDBManager.addBookResourceSQLVersionTable();
		    		topicDBManager.close();
		    	}
		    }
		}
		else{
			//添加一个字段，用来记录单词书APP的数据的SQL版本号
			DBHelper topicDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()+strPath+"baicizhandoexampleinfo.db");
		    if(topicDBManager != null){
		    	if(topicDBManager.getDb() != null){
		    		// Receives the flag from the wordmean step before it is overwritten two lines
		    		// below, so this call must stay ahead of addBookResourceSQLVersionTable.
		    		topicDBManager.addBookResourceExtraTable(isNeedUpdateBook);
		    		topicDBManager.addWordRadioUpdateTimeInBookList();
					// Replaces the flag from the wordmean step. Example: addTopicWordExtraTable
					// gave true and this call gives false, so the flag ends false and the
					// dictionary sqlite file is rewritten later only if it is missing.
					isNeedUpdateBook = topicDBManager.addBookResourceSQLVersionTable();
					//已有单词书描述信息时，不再需要获取描述
					ArrayList<BookInformationRecord> BookInformationRecordArrayList = topicDBManager.getAllBookResourceList();
					// A null or empty list skips both the clearing of the application's book list
					// and the description check, leaving the application flag untouched.
					if(BookInformationRecordArrayList != null && BookInformationRecordArrayList.size() > 0){
						// Empties the application-wide book list held by VeldetroApplication
						// before the records are scanned.
						VeldetroApplication.getInstance().getAllBookInfoList().clear();
						// Stops at the first record with a non-empty description and sets the
						// application flag to false once; if no record has one, the flag is not
						// changed here, so it keeps its earlier value.
						for(BookInformationRecord bookInformationRecord : BookInformationRecordArrayList){
							if(!TextUtils.isEmpty(bookInformationRecord.getStrDescription())){
								VeldetroApplication.getInstance().setbNeedGetBookDescription(false);
								break;
							}
						}
						// Clears only the local list just read; the database is closed right
						// after.
						BookInformationRecordArrayList.clear();
					}
					
		    		topicDBManager.close();
		    	}
		    }
		}
		
		if(!CopyResourceFileUtil.isHaveWordRadioTopicInfoDictionaryDb()){
			InputStream is = context.getResources().openRawResource(R.raw.baicizhanwordradiotopic);
			writeFileCount = fileUtils.unzipFileToSDPathFromInput(strPath, "baicizhanwordradiotopic.db", is);
			if(writeFileCount == -1){
				return false;
			}
			
		}

		
		
		// From here through the baicizhaneverynotice step, each file is written only when missing,
		// so an existing copy is never refreshed from the APK by this method.
		if(!CopyResourceFileUtil.isHaveOpenEarsDictionaryDb()){
			InputStream is = context.getResources().openRawResource(R.raw.jiong100openears);
			writeFileCount = fileUtils.unzipFileToSDPathFromInput(strPath, "jiong100openears.sqlite", is);
			if(writeFileCount == -1){
				return false;
			}
			
		}
		
		
	
		
		// The sound clips below follow the same rule: a missing clip is extracted from its raw
		// resource, and a count of -1 ends the method with false.
		if(!CopyResourceFileUtil.isHaveRightSound()){
			InputStream is = context.getResources().openRawResource(R.raw.answer_right);
			writeFileCount = fileUtils.unzipFileToSDPathFromInput(strPath, "answer_right.cyvofen", is);
			if(writeFileCount == -1){
				return false;
			}
			
		}
		
		
		if(!CopyResourceFileUtil.isHaveErrorSound()){
			InputStream is = context.getResources().openRawResource(R.raw.answer_error);
			writeFileCount = fileUtils.unzipFileToSDPathFromInput(strPath, "answer_error.cyvofen", is);
			if(writeFileCount == -1){
				return false;
			}
			
		}
		
		
		if(!CopyResourceFileUtil.isHaveBtnDownSound()){
			InputStream is = context.getResources().openRawResource(R.raw.btn_down);
			writeFileCount = fileUtils.unzipFileToSDPathFromInput(strPath, "btn_down.cyvofen", is);
			if(writeFileCount == -1){
				return false;
			}
			
		}
		
		if(!CopyResourceFileUtil.isHaveAllPlayFinishSound()){
			InputStream is = context.getResources().openRawResource(R.raw.all_word_play_finish);
			writeFileCount = fileUtils.unzipFileToSDPathFromInput(strPath, "all_word_play_finish.cyvofen", is);
			if(writeFileCount == -1){
				return false;
			}
			
		}
		
		if(!CopyResourceFileUtil.isHaveZhanSound()){
			InputStream is = context.getResources().openRawResource(R.raw.word_slash);
			writeFileCount = fileUtils.unzipFileToSDPathFromInput(strPath, "word_slash.cyvofen", is);
			if(writeFileCount == -1){
				return false;
			}
			
		}		
		if(!CopyResourceFileUtil.isHaveTypeWriteSound()){
			InputStream is = context.getResources().openRawResource(R.raw.typewrite);
			writeFileCount = fileUtils.unzipFileToSDPathFromInput(strPath, "typewrite.cyvofen", is);
			if(writeFileCount == -1){
				return false;
			}
			
		}	
		if(!CopyResourceFileUtil.isHaveNoticeTipsSound()){
			InputStream is = context.getResources().openRawResource(R.raw.noticetip);
			writeFileCount = fileUtils.unzipFileToSDPathFromInput(strPath, "noticetip.cyvofen", is);
			if(writeFileCount == -1){
				return false;
			}
			
		}
		
		if(!CopyResourceFileUtil.isHaveEythmSoundFile()){
			InputStream is = context.getResources().openRawResource(R.raw.etyma_expand);
			writeFileCount = fileUtils.unzipFileToSDPathFromInput(strPath, "etyma_expand.cyvofen", is);
			if(writeFileCount == -1){
				return false;
			}
			
		}
		
		// The four module files below are written to the same directory as the sounds and
		// databases, using the same failure rule.
		if(!CopyResourceFileUtil.isHaveModuleCheckMoreDataFile()){
			InputStream is = context.getResources().openRawResource(R.raw.module_checkmoreword);
			writeFileCount = fileUtils.unzipFileToSDPathFromInput(strPath, "module_checkmoreword.loadingbaicizhan", is);
			if(writeFileCount == -1){
				return false;
			}
			
		}
		
		if(!CopyResourceFileUtil.isHaveModuleCheckPlayWordFile()){
			InputStream is = context.getResources().openRawResource(R.raw.module_checkplayword);
			writeFileCount = fileUtils.unzipFileToSDPathFromInput(strPath, "module_checkplayword.loadingbaicizhan", is);
			if(writeFileCount == -1){
				return false;
			}
			
		}
		
		if(!CopyResourceFileUtil.isHaveModuleCheckWordFile()){
			InputStream is = context.getResources().openRawResource(R.raw.module_checkword);
			writeFileCount = fileUtils.unzipFileToSDPathFromInput(strPath, "module_checkword.loadingbaicizhan", is);
			if(writeFileCount == -1){
				return false;
			}
			
		}
		
		if(!CopyResourceFileUtil.isHaveModuleCheckDoTopicFile()){
			InputStream is = context.getResources().openRawResource(R.raw.module_dotopic);
			writeFileCount = fileUtils.unzipFileToSDPathFromInput(strPath, "module_dotopic.loadingbaicizhan", is);
			if(writeFileCount == -1){
				return false;
			}
			
		}
		
		if(!CopyResourceFileUtil.isAutoPlaySoundFile1()){
			InputStream is = context.getResources().openRawResource(R.raw.auto_play_tips_music1);
			writeFileCount = fileUtils.unzipFileToSDPathFromInput(strPath, "auto_play_tips_music1.cyvofen", is);
			if(writeFileCount == -1){
				return false;
			}
			
		}
		
		if(!CopyResourceFileUtil.isWordRadioSoundFile1()){
			InputStream is = context.getResources().openRawResource(R.raw.kaichang);
			writeFileCount = fileUtils.unzipFileToSDPathFromInput(strPath, "kaichang.cyvofen", is);
			if(writeFileCount == -1){
				return false;
			}
			
		}
		
		if(!CopyResourceFileUtil.isWordRadioWifiCliseSoundFile()){
			InputStream is = context.getResources().openRawResource(R.raw.wifi23g);
			writeFileCount = fileUtils.unzipFileToSDPathFromInput(strPath, "wifi23g.cyvofen", is);
			if(writeFileCount == -1){
				return false;
			}
			
		}
		
		if(!CopyResourceFileUtil.isWordRadioSoundFile2()){
			InputStream is = context.getResources().openRawResource(R.raw.pianwei);
			writeFileCount = fileUtils.unzipFileToSDPathFromInput(strPath, "pianwei.cyvofen", is);
			if(writeFileCount == -1){
				return false;
			}
			
		}
		// The only step that may overwrite an existing file: it runs when the dictionary sqlite is
		// missing, or when isNeedUpdateBook ended true after the doexample step.
		if(!CopyResourceFileUtil.isVeldetroDictionaryDb() ||isNeedUpdateBook){
			InputStream is = context.getResources().openRawResource(R.raw.jiongdailydictionary);
			writeFileCount = fileUtils.unzipFileToSDPathFromInput(strPath, "jiongdailydictionary.sqlite", is);
			if(writeFileCount == -1){
				return false;
			}
		}
		if(!CopyResourceFileUtil.isVeldetroOfflineResJsonDb()){
			InputStream is = context.getResources().openRawResource(R.raw.jiongjidaily_json);
			writeFileCount = fileUtils.unzipFileToSDPathFromInput(strPath, "jiongjidaily_json.sqlite", is);
			if(writeFileCount == -1){
				return false;
			}
		}
		
		if(!CopyResourceFileUtil.isHaveCyvofenEveryNoticeDb()){
			InputStream is = context.getResources().openRawResource(R.raw.baicizhaneverynotice);
			writeFileCount = fileUtils.unzipFileToSDPathFromInput(strPath, "baicizhaneverynotice.sqlite", is);
			if(writeFileCount == -1){
				return false;
			}			
		}

		// The .nomedia write is wrapped so that any exception is printed and skipped, and its
		// count is not compared with -1, so this step can never make the method return false.
		try {
			if(!CopyResourceFileUtil.isHaveNOMedaiFileSound()){
				InputStream is = context.getResources().openRawResource(R.raw.nomedia);
				writeFileCount = fileUtils.unzipFileToSDPathFromInput(strPath, ".nomedia", is);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Reaching this line means no checked write returned -1, so the caller sees true.
		return isSuccess;
	}
	
	//拷贝Apk中的默认内容到SD卡，此方法主要加载商店中的图片信息
	public static boolean copyAPKResourceToSDForShoppingPng(Context context){
		// Shares the structure of copyAPKResourceToSD, but most write results here are ignored, so
		// a failed commodity or model file does not change the return value.
		FileUtil fileUtils = new FileUtil();
		boolean isSuccess = true;
		long writeFileCount = -1;
		// The outer try catches any exception from the steps inside, prints it and still falls
		// through to return true; once an exception is thrown, the remaining writes in the block
		// are skipped for this call.
		try {
	//商品相关图片资源写入
			if(!isHaveCommodityGaokaoFile()){
				InputStream is = context.getResources().openRawResource(R.raw.commodity_gaokao_new_377);
				fileUtils.unzipFileToSDPathFromInput(strPath, "commodity_gaokao_new_377.loadingbaicizhan", is);
			}
			if(!isHaveCommodityKaoyanFile()){
				InputStream is = context.getResources().openRawResource(R.raw.commodity_kaoyan_new_377);
				fileUtils.unzipFileToSDPathFromInput(strPath, "commodity_kaoyan_new_377.loadingbaicizhan", is);
			}
			if(!isHaveCommodityLiujiFile()){
				InputStream is = context.getResources().openRawResource(R.raw.commodity_liuji_new_377);
				fileUtils.unzipFileToSDPathFromInput(strPath, "commodity_liuji_new_377.loadingbaicizhan", is);
			}
			if(!isHaveCommodityNoteBookFile()){
				InputStream is = context.getResources().openRawResource(R.raw.commodity_notebook_new_377);
				fileUtils.unzipFileToSDPathFromInput(strPath, "commodity_notebook_new_377.loadingbaicizhan", is);
			}
			if(!isHaveCommodityPictographFile()){
				InputStream is = context.getResources().openRawResource(R.raw.commodity_pictograph_new_377);
				fileUtils.unzipFileToSDPathFromInput(strPath, "commodity_pictograph_new_377.loadingbaicizhan", is);
			}
			if(!isHaveCommodityPostcardFile()){
				InputStream is = context.getResources().openRawResource(R.raw.commodity_postcard_new_377);
				fileUtils.unzipFileToSDPathFromInput(strPath, "commodity_postcard_new_377.loadingbaicizhan", is);
			}
			if(!isHaveCommodityPosterHighFile()){
				InputStream is = context.getResources().openRawResource(R.raw.commodity_poster_high_new_377);
				fileUtils.unzipFileToSDPathFromInput(strPath, "commodity_poster_high_new_377.loadingbaicizhan", is);
			}
			if(!isHaveCommodityPosterFile()){
				InputStream is = context.getResources().openRawResource(R.raw.commodity_poster_new_377);
				fileUtils.unzipFileToSDPathFromInput(strPath, "commodity_poster_new_377.loadingbaicizhan", is);
			}
			if(!isHaveCommoditySijiFile()){
				InputStream is = context.getResources().openRawResource(R.raw.commodity_siji_new_377);
				fileUtils.unzipFileToSDPathFromInput(strPath, "commodity_siji_new_377.loadingbaicizhan", is);
			}
			if(!isHaveCommodityTuofuFile()){
				InputStream is = context.getResources().openRawResource(R.raw.commodity_tuofu_new_377);
				fileUtils.unzipFileToSDPathFromInput(strPath, "commodity_tuofu_new_377.loadingbaicizhan", is);
			}
			if(!isHaveCommodityYasiFile()){
				InputStream is = context.getResources().openRawResource(R.raw.commodity_yasi_new_377);
				fileUtils.unzipFileToSDPathFromInput(strPath, "commodity_yasi_new_377.loadingbaicizhan", is);
			}
			if(!isHaveCommodityZhongkaoFile()){
				InputStream is = context.getResources().openRawResource(R.raw.commodity_zhongkao_new_377);
				fileUtils.unzipFileToSDPathFromInput(strPath, "commodity_zhongkao_new_377.loadingbaicizhan", is);
			}
			
	//商品相关信息资源写入
			if(!isHaveCommodityGaokaoInfoFile()){
				InputStream is = context.getResources().openRawResource(R.raw.commodity_gaokao_info_new_377);
				fileUtils.unzipFileToSDPathFromInput(strPath, "commodity_gaokao_info_new_377.loadingbaicizhan", is);
			}
			if(!isHaveCommodityKaoyanInfoFile()){
				InputStream is = context.getResources().openRawResource(R.raw.commodity_kaoyan_info_new_377);
				fileUtils.unzipFileToSDPathFromInput(strPath, "commodity_kaoyan_info_new_377.loadingbaicizhan", is);
			}
			if(!isHaveCommodityLiujiInfoFile()){
				InputStream is = context.getResources().openRawResource(R.raw.commodity_liuji_info_new_377);
				fileUtils.unzipFileToSDPathFromInput(strPath, "commodity_liuji_info_new_377.loadingbaicizhan", is);
			}
			if(!isHaveCommodityNoteBookInfoFile()){
				InputStream is = context.getResources().openRawResource(R.raw.commodity_notebook_info_new_377);
				fileUtils.unzipFileToSDPathFromInput(strPath, "commodity_notebook_info_new_377.loadingbaicizhan", is);
			}
			if(!isHaveCommodityPictographInfoFile()){
				InputStream is = context.getResources().openRawResource(R.raw.commodity_pictograph_new_info_377);
				fileUtils.unzipFileToSDPathFromInput(strPath, "commodity_pictograph_new_info_377.loadingbaicizhan", is);
			}
			if(!isHaveCommodityPostcardInfoFile()){
				InputStream is = context.getResources().openRawResource(R.raw.commodity_postcard_info_new_377);
				fileUtils.unzipFileToSDPathFromInput(strPath, "commodity_postcard_info_new_377.loadingbaicizhan", is);
			}
			if(!isHaveCommodityPosterHighInfoFile()){
				InputStream is = context.getResources().openRawResource(R.raw.commodity_poster_high_info_new_377);
				fileUtils.unzipFileToSDPathFromInput(strPath, "commodity_poster_high_info_new_377.loadingbaicizhan", is);
			}
			if(!isHaveCommodityPosterInfoFile()){
				InputStream is = context.getResources().openRawResource(R.raw.commodity_poster_info_new_377);
				fileUtils.unzipFileToSDPathFromInput(strPath, "commodity_poster_info_new_377.loadingbaicizhan", is);
			}
			if(!isHaveCommoditySijiInfoFile()){
				InputStream is = context.getResources().openRawResource(R.raw.commodity_siji_new_info_377);
				fileUtils.unzipFileToSDPathFromInput(strPath, "commodity_siji_new_info_377.loadingbaicizhan", is);
			}
			if(!isHaveCommodityTuofuInfoFile()){
				InputStream is = context.getResources().openRawResource(R.raw.commodity_tuofu_info_new_377);
				fileUtils.unzipFileToSDPathFromInput(strPath, "commodity_tuofu_info_new_377.loadingbaicizhan", is);
			}
			if(!isHaveCommodityYasiInfoFile()){
				InputStream is = context.getResources().openRawResource(R.raw.commodity_yasi_info_new_377);
				fileUtils.unzipFileToSDPathFromInput(strPath, "commodity_yasi_info_new_377.loadingbaicizhan", is);
			}
			if(!isHaveCommodityZhongkaoInfoFile()){
				InputStream is = context.getResources().openRawResource(R.raw.commodity_zhongkao_info_new_377);
				fileUtils.unzipFileToSDPathFromInput(strPath, "commodity_zhongkao_info_new_377.loadingbaicizhan", is);
			}
			// The model folder is built only when mdef is missing; its files are written in a
			// fixed order, each gated on the previous one.
			if(!isHaveVoiceTTSEngineFile()){
				try {
					String strAssestsFileName="";
					InputStream isAssets=null;
					// The first five files come from the APK assets and are copied with
					// writeToSDPATHFromInput; the last two come from raw resources and are
					// unzipped instead.
					strAssestsFileName = "hub4wsj_sc_8k/feat.params";
					isAssets = context.getAssets().open(strAssestsFileName);
					writeFileCount = fileUtils.writeToSDPATHFromInput(strPath+"hub4wsj_sc_8k/", "feat.params", isAssets);
					// Each later file is written only when the previous write reported more than
					// 0; a count of 0 or -1 stops the chain, so mdef is not written and the folder
					// is attempted again next time.
					if(writeFileCount > 0){
						isAssets = context.getAssets().open("hub4wsj_sc_8k/means");
						writeFileCount = fileUtils.writeToSDPATHFromInput(strPath+"hub4wsj_sc_8k/", "means", isAssets);
						if(writeFileCount > 0){
							isAssets = context.getAssets().open("hub4wsj_sc_8k/noisedict");
							writeFileCount = fileUtils.writeToSDPATHFromInput(strPath+"hub4wsj_sc_8k/", "noisedict", isAssets);
							if(writeFileCount > 0){
								isAssets = context.getAssets().open("hub4wsj_sc_8k/transition_matrices");
								writeFileCount = fileUtils.writeToSDPATHFromInput(strPath+"hub4wsj_sc_8k/", "transition_matrices", isAssets);
								if(writeFileCount > 0){
									isAssets = context.getAssets().open("hub4wsj_sc_8k/variances");
									writeFileCount = fileUtils.writeToSDPATHFromInput(strPath+"hub4wsj_sc_8k/", "variances", isAssets);
									if(writeFileCount > 0){
										// sendump and mdef are read from raw resources rather than
										// assets, so they go through the unzip path like the other
										// raw files.
										InputStream isUnZip= context.getResources().openRawResource(R.raw.sendump);
										writeFileCount = fileUtils.unzipFileToSDPathFromInput(strPath+"hub4wsj_sc_8k/", "sendump", isUnZip);
										if(writeFileCount > 0){
											isUnZip= context.getResources().openRawResource(R.raw.mdef);
											// mdef is written last on purpose for the chain, since
											// isHaveVoiceTTSEngineFile decides whether the whole
											// folder is present by testing this one file; its own
											// count is not checked.
											writeFileCount = fileUtils.unzipFileToSDPathFromInput(strPath+"hub4wsj_sc_8k/", "mdef", isUnZip);
										}
									}
								}
							}
						}
					}
					
				} catch (Exception e) {
					// A failure anywhere in the model chain, such as an asset missing from the
					// APK, is printed here, and the method continues to the clip below instead of
					// leaving.
					e.printStackTrace();
				}			
				
			}
			
			// Unlike every other file here, this clip has no existence check, so it is extracted
			// again on every call.
			InputStream is = context.getResources().openRawResource(R.raw.auto_play_tips_music2);
			writeFileCount = fileUtils.unzipFileToSDPathFromInput(strPath, "auto_play_tips_music2.cyvofen", is);
			// The only false result of this method: a count of -1 for the clip just written.
			if(writeFileCount == -1){
				return false;
			}
		} catch (Exception e) {
			// Catches anything thrown by the commodity writes, by the clip write above, or by the
			// folder checks, and only prints it.
			e.printStackTrace();
		}
		
		
		// Still true here even when commodity or model files failed, because only the clip write
		// above can produce false.
		return isSuccess;
	}
	
}
