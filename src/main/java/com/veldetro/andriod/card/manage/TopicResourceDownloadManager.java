/*
 * Fetches vocabulary card example records from the server through CustomManager, then downloads
 * each record's image and audio files over HTTP GET into the local "cyvofen/" folder. The
 * per-record methods (downloadOneTopic, downloadOneShortPhreaseTopic, updateOneTopic) fetch a
 * record when none is passed in. They build each resource URL as a server base plus the record's
 * relative path, pass it to one of the low-level download variants, and mark the record's error
 * flag when a resource fails. Those variants share one pattern: return a cached local length when
 * one exists, open a connection, skip small bodies for some URLs, stream the body to disk through
 * FileUtil, and, in some variants, check the image header. The connection helpers keep an
 * application-wide socket-timeout flag and counter in VeldetroApplication, and downloadOneTopicZip
 * reads that flag to decide whether to retry.
 */
package com.veldetro.andriod.card.manage;

import android.text.TextUtils;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.download.DownloadJob;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.FileUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/*
 * ************学习者的资源下载
 */
public class TopicResourceDownloadManager {

	/**
	 * Single shared instance, created on the first getInstance call and returned to every later
	 * caller.
	 */
	private static TopicResourceDownloadManager topicResourceDownloadManage = null;
	   
	/**
	 * Creates the instance lazily on first use; every later call returns that same object, so no
	 * state here is per caller.
	 */
	public static TopicResourceDownloadManager getInstance(){
		if(topicResourceDownloadManage == null ){
			topicResourceDownloadManage = new TopicResourceDownloadManager();
		}
		return topicResourceDownloadManage;
	}

	//从服务器得到单条学习者词汇卡信息
	public ExampleRecord getOneTopicExampleRecord(int iTopicId, String strResServer,int iDownloadType,String strToken){
		
		ExampleRecord exampleRecord = null;
		
		double dwNowTime1 = System.currentTimeMillis();
		// The topic id is turned into a string before the lookup; only the first record of the
		// returned list is used, and a null or empty list gives null.
		ArrayList<ExampleRecord> exampleRecordArrayList= CustomManager.getInstance().getExampleRecordFromserver(""+iTopicId,strToken);

		if(exampleRecordArrayList == null || exampleRecordArrayList.size()==0){
			return null;
		}
		
		exampleRecord = exampleRecordArrayList.get(0);
		
		if(exampleRecord == null){
			return null;
		}
		
		// The list is emptied once element 0 has been taken, so the caller holds only the single
		// record that is returned.
		exampleRecordArrayList.clear();
		
		
		return exampleRecord;
		
	}
	
	//从static服务器得到单条学习者词汇卡信息
	public ExampleRecord getOneTopicStaticExampleRecord(int iTopicId, String strResServer,int iDownloadType,String strToken){
					
					ExampleRecord exampleRecord = null;
					
					double dwNowTime1 = System.currentTimeMillis();
					// Same flow as getOneTopicExampleRecord, but the list comes from the static
					// endpoint of CustomManager; any entries after the first are dropped.
					ArrayList<ExampleRecord> exampleRecordArrayList= CustomManager.getInstance().getStaticExampleRecordFromserver(""+iTopicId,strToken);
		
					if(exampleRecordArrayList == null || exampleRecordArrayList.size()==0){
						return null;
					}
					
					exampleRecord = exampleRecordArrayList.get(0);
					
					if(exampleRecord == null){
						return null;
					}
					
					exampleRecordArrayList.clear();
					
					
					return exampleRecord;
	}
		
	//从服务器获取一条固定短语的ExampleRecord信息
	public ExampleRecord getShortPhraseExampleRecordFromserver(int iTopicId, String strResServer,int iDownloadType,String strToken){
		
		ExampleRecord exampleRecord = null;
		
		double dwNowTime1 = System.currentTimeMillis();
		// Same first-element flow against the short-phrase endpoint; a null list, an empty list or
		// a null first element all give null.
		ArrayList<ExampleRecord> exampleRecordArrayList= CustomManager.getInstance().getShortPhraseExampleRecordFromserver(""+iTopicId,strToken);

		if(exampleRecordArrayList == null || exampleRecordArrayList.size()==0){
			return null;
		}
		
		exampleRecord = exampleRecordArrayList.get(0);
		
		if(exampleRecord == null){
			return null;
		}
		
		exampleRecordArrayList.clear();
		
		
		return exampleRecord;
		
	}
	
	//获得一组词汇卡的ExampleRecord
	public HashMap<Integer,ExampleRecord> getOneGroupTopicIdExampleRecord(ArrayList<Integer> cardIdList,String strToken){
		HashMap<Integer,ExampleRecord> hashExampleAndCardId = null;
		// A null or empty id list returns at once without a server call.
		if(cardIdList == null || cardIdList.size() == 0){
			return null;
		}
		
		double dwNowTime1 = System.currentTimeMillis();
		
		hashExampleAndCardId= CustomManager.getInstance().getExampleRecordMapFromserver(cardIdList,strToken);
		
		// Folding an empty map into null means the method returns either null or a map with at
		// least one entry, so callers test only for null.
		if(hashExampleAndCardId == null || hashExampleAndCardId.size()==0){
			return null;
		}
		
		return hashExampleAndCardId;
		
	}

	//获得一组词汇卡的ExampleRecord列表
	public ArrayList<ExampleRecord> getOneGroupTopicIdExampleRecord2(ArrayList<Integer> cardIdList,String strToken){
		ArrayList<ExampleRecord> hashExampleAndCardId = null;
		if(cardIdList == null || cardIdList.size() == 0){
			return null;
		}
		
		double dwNowTime1 = System.currentTimeMillis();
		
		// List-returning twin of getOneGroupTopicIdExampleRecord; it follows the same rule of
		// returning null rather than an empty list.
		hashExampleAndCardId= CustomManager.getInstance().getExampleRecordMapFromserver2(cardIdList,strToken);
		
		if(hashExampleAndCardId == null || hashExampleAndCardId.size()==0){
			return null;
		}
		
		return hashExampleAndCardId;
		
	}
	
	//获得一组词汇卡的ExampleRecord
		public HashMap<Integer,ExampleRecord> getOneGroupTopicIdWordRadioExampleRecord(ArrayList<Integer> cardIdList,String strToken){
			HashMap<Integer,ExampleRecord> hashExampleAndCardId = null;
			if(cardIdList == null || cardIdList.size() == 0){
				return null;
			}
			
			double dwNowTime1 = System.currentTimeMillis();
			
			// Same null-or-non-empty rule as the other group lookups, using the word radio
			// endpoint of CustomManager.
			hashExampleAndCardId= CustomManager.getInstance().getWordRadioExampleRecordMapFromserver(cardIdList,strToken);
			
			if(hashExampleAndCardId == null || hashExampleAndCardId.size()==0){
				return null;
			}
			
			return hashExampleAndCardId;
			
		}
	
	//获得一组固定短语的ExampleRecord
	public HashMap<Integer,ExampleRecord> getShortPhraseExampleRecordMapFromserver(ArrayList<Integer> cardIdList,String strToken){
		HashMap<Integer,ExampleRecord> hashExampleAndCardId = null;
		if(cardIdList == null || cardIdList.size() == 0){
			return null;
		}
		
		double dwNowTime1 = System.currentTimeMillis();
		
		// Group lookup for short phrases; it returns null for empty input and for an empty or null
		// result map.
		hashExampleAndCardId= CustomManager.getInstance().getShortPhraseExampleRecordMapFromserver(cardIdList,strToken);
		
		if(hashExampleAndCardId == null || hashExampleAndCardId.size()==0){
			return null;
		}
		
		return hashExampleAndCardId;
		
	}
	
	//获得一组词汇卡的ExampleRecord
	public HashMap<Integer,ExampleRecord> getStaticOneGroupTopicIdExampleRecord(String strUrl,String strToken){
		HashMap<Integer,ExampleRecord> hashExampleAndCardId = null;
		
		double dwNowTime1 = System.currentTimeMillis();
		
		// The static lookup takes a ready-made URL instead of an id list, so there is no input
		// check before the server call.
		hashExampleAndCardId= CustomManager.getInstance().getStaticExampleRecordMapFromserver(strUrl,strToken);
		
		if(hashExampleAndCardId == null || hashExampleAndCardId.size()==0){
			return null;
		}
		
		return hashExampleAndCardId;
		
	}
	
	//下载一条topic相关的图片和音频信息
	public ExampleRecord downloadOneTopic(int iTopicId,ExampleRecord exampleRecord,String strResServer,int iDownloadType,String strToken,boolean bStaticTopicJsonDns){
		
		double dwNowTime1 = System.currentTimeMillis();
		// When the caller already holds a record, no server lookup happens and only its files are
		// downloaded.
		if(exampleRecord == null){
			
			// bStaticTopicJsonDns picks the endpoint: false uses the normal server lookup, true
			// uses the static one; both keep only the first record.
			if(bStaticTopicJsonDns == false ){
				
				ArrayList<ExampleRecord> exampleRecordArrayList= CustomManager.getInstance().getExampleRecordFromserver(""+iTopicId,strToken);

				if(exampleRecordArrayList == null || exampleRecordArrayList.size()==0){
					return null;
				}
				exampleRecord = exampleRecordArrayList.get(0);
				if(exampleRecord == null){
					return null;
				}
				
			}else{
				
				//从static下载json
				ArrayList<ExampleRecord> exampleRecordArrayList= CustomManager.getInstance().getStaticExampleRecordFromserver(""+iTopicId,strToken);
				if(exampleRecordArrayList == null || exampleRecordArrayList.size()==0){
					return null;
				}
				
				exampleRecord = exampleRecordArrayList.get(0);
				if(exampleRecord == null){
					return null;
				}
				
			}
			
		}

		// Relative folder that every download here writes into; FileUtil resolves it, and the
		// delete and header-check code prefix it with fileUtils.SDPATH.
		String strPath="cyvofen/";
		
		String strCardImageUrl="";
		String strFileName="";
		long iDownloadCode = -1;
		
		//下载图片路径
		if(!TextUtils.isEmpty(exampleRecord.getStrImagePath())){
			
		    strCardImageUrl =strResServer	+ exampleRecord.getStrImagePath();					
			strFileName = ConstantsUtil.replaceFileFix(exampleRecord.getStrImagePath());
			iDownloadCode = download(strCardImageUrl,strPath,strFileName,exampleRecord.getStrImagePath(),exampleRecord.getExampleID());
			// A result of 0 or less counts as a failure, so the same relative path is retried once
			// against the backup server from VeldetroApplication.
			if(iDownloadCode<=0){
				//主服务器下载不成功,那么从备服务器下载
				strCardImageUrl =VeldetroApplication.getInstance().getStrOtherResServer() + exampleRecord.getStrImagePath();
				iDownloadCode = download(strCardImageUrl,strPath,strFileName,exampleRecord.getStrImagePath(),exampleRecord.getExampleID());
			
				//如果下载还是失败，那么程序flag设置为失败
				if(iDownloadCode<=0){
					
					// The flag is set only after both servers fail; it can still be overwritten by
					// the deformation image check at the end.
					exampleRecord.setbDownloadResFileError(true);
				}
			}
			
		}
		
		double dwNowTime3 = System.currentTimeMillis();
		 
		double iFrist = (dwNowTime3 - dwNowTime1);
		
		//下载例句
		if(!TextUtils.isEmpty(exampleRecord.getStrSentenceVideo())){
			//例句的URL
			strCardImageUrl =strResServer + exampleRecord.getStrSentenceVideo();

			strFileName = ConstantsUtil.replaceFileFix(exampleRecord.getStrSentenceVideo());					
			iDownloadCode = download(strCardImageUrl,strPath,strFileName,exampleRecord.getStrSentenceVideo(),exampleRecord.getExampleID());
			
			if(iDownloadCode<=0){
				//主服务器下载不成功,那么从备服务器下载
				strCardImageUrl =VeldetroApplication.getInstance().getStrOtherResServer() + exampleRecord.getStrSentenceVideo();
				iDownloadCode = download(strCardImageUrl,strPath,strFileName,exampleRecord.getStrSentenceVideo(),exampleRecord.getExampleID());
				
				//如果下载还是失败，那么程序flag设置为失败
				if(iDownloadCode<=0){
					
					exampleRecord.setbDownloadResFileError(true);
				}
			}
			
		}
		
		//下载变形图
		if(!TextUtils.isEmpty(exampleRecord.getStrDeformationImg())){
			//变形图的URL
			strCardImageUrl =strResServer + exampleRecord.getStrDeformationImg();

			strFileName = ConstantsUtil.replaceFileFix(exampleRecord.getStrDeformationImg());					
			iDownloadCode = download(strCardImageUrl,strPath,strFileName,exampleRecord.getStrDeformationImg(),exampleRecord.getExampleID());
			
			if(iDownloadCode<=0){
				//主服务器下载不成功,那么从备服务器下载
				strCardImageUrl =VeldetroApplication.getInstance().getStrOtherResServer() + exampleRecord.getStrDeformationImg();
				iDownloadCode = download(strCardImageUrl,strPath,strFileName,exampleRecord.getStrDeformationImg(),exampleRecord.getExampleID());
				
				//如果下载还是失败，那么程序flag设置为失败
				if(iDownloadCode<=0){
					
					exampleRecord.setbDownloadResFileError(true);
				}
			}
			
		}

		//下载单词发音
		if(!TextUtils.isEmpty(exampleRecord.getStrWordVideo())){
			//单词发音的URL
			strCardImageUrl =strResServer + exampleRecord.getStrWordVideo();

			strFileName = ConstantsUtil.replaceFileFix(exampleRecord.getStrWordVideo());					
			iDownloadCode = download(strCardImageUrl,strPath,strFileName,exampleRecord.getStrWordVideo(),exampleRecord.getExampleID());
			
			if(iDownloadCode<=0){
				//主服务器下载不成功,那么从备服务器下载
				strCardImageUrl =VeldetroApplication.getInstance().getStrOtherResServer() + exampleRecord.getStrWordVideo();
				iDownloadCode = download(strCardImageUrl,strPath,strFileName,exampleRecord.getStrWordVideo(),exampleRecord.getExampleID());
				
				if(iDownloadCode<=0){
				}
			}
			
		}
		
		//在本地是否存在变形图
		if(!TextUtils.isEmpty(exampleRecord.getStrDeformationImg())){
			
			//判断本地是否有变形图
			boolean bExistDeformationImg = true;
			// The check runs after all downloads and looks in both the flat folder and the layered
			// subfolder.
			bExistDeformationImg = isDeformationImageFileExist(exampleRecord.getStrDeformationImg(),exampleRecord.getExampleID());
			if(!bExistDeformationImg){
				//本地变形图不存在,那么需要设置为""
				exampleRecord.setStrDeformationImg("");
			}
			// This assignment replaces whatever the earlier steps set: if the deformation image
			// exists, the flag becomes false even when the main image failed, and true when the
			// file is absent.
			exampleRecord.setbDownloadResFileError(!bExistDeformationImg);
		}
			
		return exampleRecord;
		
	}


	/*
	*下载一个topic的资源zip文件
	*/
	public boolean downloadOneTopicZip(String strResServer,String strFileName,DownloadJob job){

		String strPath = "cyvofen/";

		double dwNowTime1 = System.currentTimeMillis();
		// The zip URL is base plus file name, and the local name is the replaceFileFix form of the
		// same name.
		String strCardImageUrl =strResServer	+ strFileName;					
		String strFileNameNew = ConstantsUtil.replaceFileFix(strFileName);
		long iDownloadCode = downloadAllWordIdZipFile(strCardImageUrl,strPath,strFileNameNew,job);
		// Up to three attempts are made. A retry happens only while the shared socket-timeout flag
		// is false; getFromUrlOfDownloadAllWordZip sets that flag on a connect timeout, which
		// stops further tries.
		if(iDownloadCode<=0){
			//如果遇到网络连接超时错误,那么不继续下载
			if(!VeldetroApplication.getInstance().isbSocketConnetTimeout()){
				iDownloadCode = downloadAllWordIdZipFile(strCardImageUrl,strPath,strFileNameNew,job);
			
				//如果下载还是失败，并且需要再尝试一次(即不是socket连接超时错误)
				if(iDownloadCode<=0 && !VeldetroApplication.getInstance().isbSocketConnetTimeout()){
					
					//再下载1次
					iDownloadCode = downloadAllWordIdZipFile(strCardImageUrl,strPath,strFileNameNew,job);
					
				}
			}

		}
		
		boolean bZipFileUseSuccess = false;
		// Any positive length counts as success, including a length returned from an existing
		// local copy without a network call.
		if(iDownloadCode>0){
			
			//zip文件下载成功,才显示使用成功
			bZipFileUseSuccess = true;
		
		}
		
		return bZipFileUseSuccess;
			
	}

		
		
	//下载一条固定短语topic相关的图片和音频信息
	public ExampleRecord downloadOneShortPhreaseTopic(int iTopicId,ExampleRecord exampleRecord,String strResServer,int iDownloadType,String strToken,boolean bStaticTopicJsonDns){
		
		double dwNowTime1 = System.currentTimeMillis();
		// The record is fetched only on the non-static branch, and only from the short-phrase
		// endpoint.
		if(exampleRecord==null){
			
			if(bStaticTopicJsonDns == false ){
				
				ArrayList<ExampleRecord> exampleRecordArrayList= CustomManager.getInstance().getShortPhraseExampleRecordFromserver(""+iTopicId,strToken);

				if(exampleRecordArrayList == null || exampleRecordArrayList.size()==0){
					return null;
				}
				exampleRecord = exampleRecordArrayList.get(0);
				if(exampleRecord == null){
					return null;
				}
			}
		}

		String strPath="cyvofen/";
		
		String strCardImageUrl="";
		String strFileName="";
		long iDownloadCode = -1;
		
		//下载图片路径
		if(!TextUtils.isEmpty(exampleRecord.getStrImagePath())){
			
		    strCardImageUrl =strResServer	+ exampleRecord.getStrImagePath();					
			strFileName = ConstantsUtil.replaceFileFix(exampleRecord.getStrImagePath());
			// Uses the four-argument download, which looks only in the flat folder; the retry goes
			// to the same primary URL, because this path has no backup server.
			iDownloadCode = download(strCardImageUrl,strPath,strFileName,exampleRecord.getStrImagePath());
			if(iDownloadCode<=0){
				iDownloadCode = download(strCardImageUrl,strPath,strFileName,exampleRecord.getStrImagePath());
				//如果下载还是失败，那么程序flag设置为失败
				if(iDownloadCode<=0){
					exampleRecord.setbDownloadResFileError(true);
				}
			}
			
		}
		
		//下载选项图片路径
		if(!TextUtils.isEmpty(exampleRecord.getStrImageOptionPath())){
						
		    // Option image: same two-attempt pattern as the main image, and it sets the error flag
		    // if both attempts fail.
		    strCardImageUrl =strResServer	+ exampleRecord.getStrImageOptionPath();					
			strFileName = ConstantsUtil.replaceFileFix(exampleRecord.getStrImageOptionPath());
			iDownloadCode = download(strCardImageUrl,strPath,strFileName,exampleRecord.getStrImageOptionPath());
			if(iDownloadCode<=0){
				iDownloadCode = download(strCardImageUrl,strPath,strFileName,exampleRecord.getStrImageOptionPath());
					
				//如果下载还是失败，那么程序flag设置为失败
				if(iDownloadCode<=0){
					exampleRecord.setbDownloadResFileError(true);
				}
			}
			
		}
		
		double dwNowTime3 = System.currentTimeMillis();
		 
		double iFrist = (dwNowTime3 - dwNowTime1);
					
		//下载例句
		if(!TextUtils.isEmpty(exampleRecord.getStrSentenceVideo())){
			//例句的URL
			strCardImageUrl =strResServer + exampleRecord.getStrSentenceVideo();

			strFileName = ConstantsUtil.replaceFileFix(exampleRecord.getStrSentenceVideo());					
			iDownloadCode = download(strCardImageUrl,strPath,strFileName,exampleRecord.getStrSentenceVideo());
			
			if(iDownloadCode<=0){
				iDownloadCode = download(strCardImageUrl,strPath,strFileName,exampleRecord.getStrSentenceVideo());		
			}
		}
		
		//下载例句2
		if(!TextUtils.isEmpty(exampleRecord.getStrSentence2Video())){
			//例句的URL
			strCardImageUrl =strResServer + exampleRecord.getStrSentence2Video();

			strFileName = ConstantsUtil.replaceFileFix(exampleRecord.getStrSentence2Video());					
			iDownloadCode = download(strCardImageUrl,strPath,strFileName,exampleRecord.getStrSentence2Video());
			
			if(iDownloadCode<=0){
				iDownloadCode = download(strCardImageUrl,strPath,strFileName,exampleRecord.getStrSentence2Video());		
			}
		}


		//下载单词发音
		if(!TextUtils.isEmpty(exampleRecord.getStrWordVideo())){
			//单词发音的URL
			strCardImageUrl =strResServer + exampleRecord.getStrWordVideo();

			strFileName = ConstantsUtil.replaceFileFix(exampleRecord.getStrWordVideo());					
			// Word pronunciation gets a single attempt, and its result is not checked.
			iDownloadCode = download(strCardImageUrl,strPath,strFileName,exampleRecord.getStrWordVideo());
			
			if(iDownloadCode<=0){
			}
			
		}
		
		return exampleRecord;
	}
	
	//更新一条topic相关的图片和音频信息
	public ExampleRecord updateOneTopic(int iTopicId,ExampleRecord exampleRecord,String strResServer,int iDownloadType,String strToken,boolean bStaticTopicJsonDns){
		
		double dwNowTime1 = System.currentTimeMillis();
		if(exampleRecord == null){
			
			if(bStaticTopicJsonDns == false ){
				
				// Same record lookup as downloadOneTopic; the topic id is turned into a string
				// before the call.
				ArrayList<ExampleRecord> exampleRecordArrayList= CustomManager.getInstance().getExampleRecordFromserver(iTopicId+"",strToken);

				if(exampleRecordArrayList == null || exampleRecordArrayList.size()==0){
					return null;
				}
				exampleRecord = exampleRecordArrayList.get(0);
				if(exampleRecord == null){
					return null;
				}
				
			}else{
					
					ArrayList<ExampleRecord> exampleRecordArrayList = CustomManager.getInstance().getStaticExampleRecordFromserver(iTopicId+"",strToken);;
					if(exampleRecordArrayList == null || exampleRecordArrayList.size()==0){
						return null;
					}
					exampleRecord = exampleRecordArrayList.get(0);
					if(exampleRecord == null){
						return null;
					}
					
				}
		
		}

		String strPath="cyvofen/";
		
		String strCardImageUrl="";
		String strFileName="";
		long iDownloadCode = -1;
		
		String strLocalUpdateLabel = "";
		// Local update label for this example ID from the application-wide map; it stays "" when
		// the ID has never been recorded.
		if(VeldetroApplication.getInstance().getTopicIdAndUpdateLabelMap().containsKey(exampleRecord.getExampleID())){
			
			strLocalUpdateLabel = VeldetroApplication.getInstance().getTopicIdAndUpdateLabelMap().get(exampleRecord.getExampleID());
		}
		// The server label from the record is compared against the local one for each resource
		// type to decide which files to fetch again.
		String strServiceUpdateLabel = exampleRecord.getStrUpdateFlag();
		
		//下载图片路径
		if(!TextUtils.isEmpty(exampleRecord.getStrImagePath())){
			//2表示下载图片
			boolean bUpdatePhoto = ConstantsUtil.JudgeIsNeedUpdate(strLocalUpdateLabel, strServiceUpdateLabel, 2);
			if(bUpdatePhoto == true ){
		        strCardImageUrl =strResServer	+ exampleRecord.getStrImagePath();					
			    strFileName = ConstantsUtil.replaceFileFix(exampleRecord.getStrImagePath());
			    // downloadAndReplaceLocal skips the transfer when the local size equals the
			    // server's Content-Length; otherwise it overwrites the file in the flat folder.
			    iDownloadCode = downloadAndReplaceLocal(strCardImageUrl,strPath,strFileName,exampleRecord.getExampleID());
			    //如果下载还是失败，那么程序flag设置为失败
				if(iDownloadCode<=0){		
					exampleRecord.setbDownloadResFileError(true);
				}
			}
		}
		
		double dwNowTime3 = System.currentTimeMillis();
		 
		double iFrist = (dwNowTime3 - dwNowTime1);
					
		//下载例句
		if(!TextUtils.isEmpty(exampleRecord.getStrSentenceVideo())){
			//10表示下载例句
			boolean bUpdateExampleSound = ConstantsUtil.JudgeIsNeedUpdate(strLocalUpdateLabel, strServiceUpdateLabel, 10);
			if(bUpdateExampleSound == true ){
				//例句的URL
				strCardImageUrl =strResServer + exampleRecord.getStrSentenceVideo();
			
				strFileName = ConstantsUtil.replaceFileFix(exampleRecord.getStrSentenceVideo());					
				iDownloadCode = downloadAndReplaceLocal(strCardImageUrl,strPath,strFileName,exampleRecord.getExampleID());
			
				if(iDownloadCode<=0){
					//如果下载还是失败，那么程序flag设置为失败			
					exampleRecord.setbDownloadResFileError(true);
				}
			}
		}
		
		//下载变形图
		if(!TextUtils.isEmpty(exampleRecord.getStrDeformationImg())){
			//12表示下载变形图
			boolean bUpdateExampleImage = ConstantsUtil.JudgeIsNeedUpdate(strLocalUpdateLabel, strServiceUpdateLabel, 12);
			
			if(bUpdateExampleImage == true ){	
				//变形图的URL
				strCardImageUrl =strResServer + exampleRecord.getStrDeformationImg();
				
				strFileName = ConstantsUtil.replaceFileFix(exampleRecord.getStrDeformationImg());					
				iDownloadCode = downloadAndReplaceLocal(strCardImageUrl,strPath,strFileName,exampleRecord.getExampleID());
					
				if(iDownloadCode<=0){
					//如果下载还是失败，那么程序flag设置为失败				
					exampleRecord.setbDownloadResFileError(true);
				}
			}
			
		}

		//下载单词发音
		if(!TextUtils.isEmpty(exampleRecord.getStrWordVideo())){
			
			//9表示下载单词发音
			boolean bUpdateTitleSound = ConstantsUtil.JudgeIsNeedUpdate(strLocalUpdateLabel, strServiceUpdateLabel, 9);

			if(bUpdateTitleSound == true ){
				
				//单词发音的URL
				strCardImageUrl =strResServer + exampleRecord.getStrWordVideo();

				strFileName = ConstantsUtil.replaceFileFix(exampleRecord.getStrWordVideo());					
				// A failed word pronunciation update leaves the error flag untouched, as in
				// downloadOneTopic.
				iDownloadCode = downloadAndReplaceLocal(strCardImageUrl,strPath,strFileName,exampleRecord.getExampleID());
			
				if(iDownloadCode<=0){
				}
				
			}//endif bUpdateTitleSound == true
			
		}
		
		//在本地是否存在变形图
		if(!TextUtils.isEmpty(exampleRecord.getStrDeformationImg())){
			
			//判断本地是否有变形图
			boolean bExistDeformationImg = true;
			// Same final existence check as downloadOneTopic, and it likewise overwrites the error
			// flag set by the earlier updates.
			bExistDeformationImg = isDeformationImageFileExist(exampleRecord.getStrDeformationImg(),exampleRecord.getExampleID());
			if(!bExistDeformationImg){
				//本地变形图不存在,那么需要设置为""
				exampleRecord.setStrDeformationImg("");
			}
			exampleRecord.setbDownloadResFileError(!bExistDeformationImg);
		}
			
		return exampleRecord;
	}
	
	//是否已经下载了变形图
	public boolean isDeformationImageFileExist(String strFilePath,int iCardId){
		
		// True when the file is in "cyvofen/" or in the multi-layer subdirectory derived from
		// its name. False when the path maps to an empty file name.
		boolean bExist = false;
		
		FileUtil fileUtils = new FileUtil();
		String strSDPath = "cyvofen/";
						
	    String strFileName = "";	
        // The lookup uses the transformed local name rather than the server path, so it matches
        // the name the download methods wrote.
        strFileName = ConstantsUtil.replaceFileFix(strFilePath);
        if(TextUtils.isEmpty(strFileName)){
        	return false;
        }
        
        boolean bExistCard = fileUtils.isExist(strSDPath + strFileName);
        if(bExistCard == true){
        	bExist = true;
		}else{
			
			//在多层目录结构中查找该文件
			String strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strFileName);
			String strFinallyFileName= strPathMultiLayer + strFileName;
			bExistCard = fileUtils.isExist(strSDPath+strFinallyFileName);
			if(bExistCard == true ){
				//存在
				bExist = true;
		     }
        }
		return bExist;
	}

	//下载图片
	public boolean downloadThumbImagePath(String strIamgePath,String strResServer){

		double dwNowTime1 = System.currentTimeMillis();
		String strPath="cyvofen/";
		String strCardThumbImageUrl = "";
		String strThumbImageName = "";
		if(strIamgePath == null || strIamgePath.length()<=0){
			return false;
		
		}
	   // The default URL keeps the full image path; it is replaced below only for deep paths.
	   strCardThumbImageUrl =strResServer + strIamgePath;		
	  
		String [] sArray = strIamgePath.split("/");  
		int j = sArray.length;
		StringBuffer strUrl = new StringBuffer("");       
		// For a path that splits into more than 6 segments, only segments longer than 3 characters
		// are kept: "/a/bb/ccc/dddd/eeeee/ffffff/x.jpg" gives 8 segments and becomes
		// "/dddd/eeeee/ffffff/x.jpg".
		if(j>6){
			//只保留长度大于3的路径段
			for(int i = 0 ; i < sArray.length ; i++){  
			      if(!TextUtils.isEmpty(sArray[i]) && sArray[i].length()>3){
			    	    strUrl.append("/");
			    	    strUrl.append(sArray[i]);
			      }
			}  
			
			String strThumbImage = strUrl.toString();
			// If every segment was dropped, the full-path URL built above is kept.
			if(!TextUtils.isEmpty(strThumbImage)){
				strCardThumbImageUrl =strResServer + strThumbImage.toString();					
			}		
		}//end for j>6
		// The local name is built from the original path, not the shortened URL, so the cached
		// file name is the same either way.
		strThumbImageName = ConstantsUtil.replaceFileFix(strIamgePath);
		// A single attempt is made, with no backup server, and the result is reduced to true for a
		// positive length.
		long iDownloadCode = download(strCardThumbImageUrl,strPath,strThumbImageName,strIamgePath);
		if(iDownloadCode<=0){
			return false;
		}
			
		return true;
			
	}
		
	//还原下载
	public boolean restoreDownloadThumbImagePath(String strIamgePath,String strResServer){

		double dwNowTime1 = System.currentTimeMillis();
		String strPath="cyvofen/";
		String strCardThumbImageUrl = "";
		String strThumbImageName = "";
		if(strIamgePath == null || strIamgePath.length()<=0){
			return false;
		
		}
	   // Same URL shortening as downloadThumbImagePath; deep paths keep only segments longer than
	   // 3 characters.
	   strCardThumbImageUrl =strResServer + strIamgePath;		
	  
		String [] sArray = strIamgePath.split("/");  
		int j = sArray.length;
		StringBuffer strUrl = new StringBuffer("");       
		if(j>6){
			//只保留长度大于3的路径段
			for(int i = 0 ; i < sArray.length ; i++){  
			      if(!TextUtils.isEmpty(sArray[i]) && sArray[i].length()>3){
			    	    strUrl.append("/");
			    	    strUrl.append(sArray[i]);
			      }
			}  
			
			String strThumbImage = strUrl.toString();
			if(!TextUtils.isEmpty(strThumbImage)){
				strCardThumbImageUrl =strResServer + strThumbImage.toString();					
			}
				
		}//end for j>6
						
		strThumbImageName = ConstantsUtil.replaceFileFix(strIamgePath);
		
		// restoreDownload does not check for an existing local copy and does not validate the
		// header, so this always fetches and rewrites the file.
		long iDownloadCode = restoreDownload(strCardThumbImageUrl,strPath,strThumbImageName);
		if(iDownloadCode<=0){
			return false;
		}
			
		return true;
			
	}

	//下载发音文件
	public boolean downloadVoiceTTSFilePath(String strIamgePath,String strResServer){
					
		double dwNowTime1 = System.currentTimeMillis();
		String strPath="cyvofen/";
		String strCardThumbImageUrl = "";
		String strThumbImageName = "";
		if(strIamgePath == null || strIamgePath.length()<=0){
			return false;
		}
						
		// The file is saved under its raw relative path as the name; unlike the other methods, no
		// replaceFileFix step is applied.
		strCardThumbImageUrl =strResServer + strIamgePath;
		strThumbImageName = strIamgePath;
		long iDownloadCode = download(strCardThumbImageUrl,strPath,strThumbImageName,strIamgePath);
		if(iDownloadCode<=0){
			// On failure the backup server is tried once with the same relative path; the result
			// of that second attempt decides the return value.
			strCardThumbImageUrl =VeldetroApplication.getInstance().getStrOtherResServer() + strIamgePath;	
			
			//再进行一次下载,如果还失败那么就认为下载失败了,不再下载了
			iDownloadCode = download(strCardThumbImageUrl,strPath,strThumbImageName,strIamgePath);
			if(iDownloadCode<=0){
				return false;
			}else{
				return true;					
		    }
					
		}else{
			return true;					
		 }
	}
		
	//下载新闪屏地址
	public boolean downloadNewLoadingImageUrlPath(String strIamgePath,String strResServer){
					
		double dwNowTime1 = System.currentTimeMillis();
		String strPath="cyvofen/";
		String strCardThumbImageUrl = "";
		String strThumbImageName = "";
		if(strIamgePath == null || strIamgePath.length()<=0){
			return false;
		}
						
		// The server argument is used as the whole URL here; strIamgePath only feeds the local
		// name and the header check in download.
		strCardThumbImageUrl =strResServer;
	
		strThumbImageName = ConstantsUtil.replaceFileFixToNewLoadingFile(strIamgePath);
		// The name comes from replaceFileFixToNewLoadingFile, so it differs from the names made by
		// replaceFileFix for the same path.
		long iDownloadCode = download(strCardThumbImageUrl,strPath,strThumbImageName,strIamgePath);
		//每次下载新闪屏之后,都把设备空间不足的标志重置为false
		VeldetroApplication.getInstance().setbNoSpaceLeftOnDevice(false);
						
		// Whatever the result, the device-space flag has already been reset on the line above.
		if(iDownloadCode<=0){
			
			return false;
		}else{
			return true;	
					
		}
	}
		
	//下载urlpath文件
		public boolean downloadUrlFilePath(String strFilePath,String strResServer,int iDownloadManagerType,int iCardId){

			double dwNowTime1 = System.currentTimeMillis();
			String strPath="cyvofen/";
			String strCardThumbImageUrl = "";
			String strThumbImageName = "";
			if(strFilePath == null || strFilePath.length()<=0){
				return false;
			}
						
			strCardThumbImageUrl =strResServer + strFilePath;
			strThumbImageName = ConstantsUtil.replaceFileFix(strFilePath);
			long iDownloadCode = -1 ;
			// A negative iCardId is passed through unchanged, and download then skips the
			// layered-subfolder lookup.
			if(iCardId>=0){
				iDownloadCode = download(strCardThumbImageUrl,strPath,strThumbImageName,strFilePath,iCardId);
			}else{
				iDownloadCode = download(strCardThumbImageUrl,strPath,strThumbImageName,strFilePath,iCardId);		
			}
			
			if(iDownloadCode<=0){
				return false;
			}
			return true;		
		}
		
		//下载urlpath文件
		public boolean downloadWordRadioUrlFilePath(String strFilePath,String strResServer,int iDownloadManagerType,int iCardId){

			double dwNowTime1 = System.currentTimeMillis();
			String strPath="cyvofen/";
			String strCardThumbImageUrl = "";
			String strThumbImageName = "";
			if(strFilePath == null || strFilePath.length()<=0){
				return false;
			}
						
			strCardThumbImageUrl =strResServer + strFilePath;
			strThumbImageName = ConstantsUtil.replaceFileFix(strFilePath);
			long iDownloadCode = -1 ;
			if(iCardId>=0){
				// downloadWordRadio looks for an existing copy in the word radio subfolder rather
				// than the general layered one.
				iDownloadCode = downloadWordRadio(strCardThumbImageUrl,strPath,strThumbImageName,strFilePath,iCardId);
			}else{
				iDownloadCode = downloadWordRadio(strCardThumbImageUrl,strPath,strThumbImageName,strFilePath,iCardId);		
			}
			
			if(iDownloadCode<=0){
				return false;
			}
			return true;		
		}
		
		//下载urlpath文件
		public boolean downloadWordRadioUpdateUrlFilePath(String strFilePath,String strResServer,int iDownloadManagerType,int iCardId){

			double dwNowTime1 = System.currentTimeMillis();
			String strPath="cyvofen/";
			String strCardThumbImageUrl = "";
			String strThumbImageName = "";
			if(strFilePath == null || strFilePath.length()<=0){
				return false;
			}
						
			strCardThumbImageUrl =strResServer + strFilePath;
			strThumbImageName = ConstantsUtil.replaceFileFix(strFilePath);
			long iDownloadCode = -1 ;
			if(iCardId>=0){
				// downloadupdateWordRadio deletes any existing copies before fetching, so this
				// always downloads again.
				iDownloadCode = downloadupdateWordRadio(strCardThumbImageUrl,strPath,strThumbImageName,strFilePath,iCardId);
			}else{
				iDownloadCode = downloadupdateWordRadio(strCardThumbImageUrl,strPath,strThumbImageName,strFilePath,iCardId);	
			}
			if(iDownloadCode<=0){
				return false;
			}
			return true;		
		}
		
		//下载urlpath文件并替换本地文件
		public boolean downloadUpdateUrlFilePath(String strFilePath,String strResServer,int iDownloadManagerType,int iCardId){

			double dwNowTime1 = System.currentTimeMillis();
			String strPath="cyvofen/";
			String strCardThumbImageUrl = "";
			String strThumbImageName = "";
			if(strFilePath == null || strFilePath.length()<=0){
				return false;
			}
						
			strCardThumbImageUrl =strResServer + strFilePath;
			strThumbImageName = ConstantsUtil.replaceFileFix(strFilePath);
			// Delegates to downloadAndReplaceLocal, which compares sizes before overwriting; true
			// only for a positive length.
			long iDownloadCode = downloadAndReplaceLocal(strCardThumbImageUrl,strPath,strThumbImageName,iCardId);
			if(iDownloadCode<=0){
				return false;
			}
			return true;		
		}
		
	/**
	 * @param  : String urlStr, String path,String strSourceFileName
	 * @return ：返回本地文件的大小,-1表示下载失败
	 * */
	public long download(String urlStr, String path,String fileName,String strSourceFileName) {
		
        // An empty name or folder returns -1 before any file or network access.
        if(TextUtils.isEmpty(fileName) || TextUtils.isEmpty(path)){
        	
        	return -1;
        }
        
		double dwNowTime1 = System.currentTimeMillis();
		
		FileUtil fileUtils = new FileUtil();
		
		long iWriteNum = -1;//下载
		// A non-empty existing file counts as already downloaded, and its length is returned
		// without contacting the server; a zero-length file is downloaded again.
		if (fileUtils.isExist(path + fileName)) {
			long iLocalFileLength = fileUtils.getFileLength(path+fileName);
			//原来已经下载过了,直接返回文件大小
			if(iLocalFileLength != 0){
				return iLocalFileLength;
			}
		}
		InputStream inputstream =null;
        HttpURLConnection httpUrlConnection = null;  
        try {
        	
	    	httpUrlConnection = getFromUrl(urlStr);
		    if(httpUrlConnection!=null){
		    	
		    	int iFileLen = httpUrlConnection.getContentLength();
		    	
				boolean bDownloadFile = true;
		    	// For URLs containing one of the three markers, a declared Content-Length of 1 to
		    	// 1023 bytes skips the transfer and leaves the result at -1; an unknown length
		    	// (-1) still downloads.
		    	if(!TextUtils.isEmpty(urlStr) && urlStr.length()>10 && (urlStr.contains("cropped_images") || urlStr.contains("df_transparent") || urlStr.contains("sentence_audio"))){
		    		//小于1Kb的视为非法文件,不下载
		    		if(iFileLen>0 && iFileLen<1024){
		    		    bDownloadFile = false;	
		    		}
		    	}
		    	if(bDownloadFile){
		    		inputstream = httpUrlConnection.getInputStream(); 
		    		// The result is the byte count returned by writeToSDPATHFromInput; exceptions
		    		// and out-of-memory errors both turn it into -1.
		    		iWriteNum = fileUtils.writeToSDPATHFromInput(path, fileName, inputstream);				
		    	}
		    }//end for get file
		    
        } catch (Exception e) {
        	iWriteNum = -1;
			e.printStackTrace();
			
        } catch (OutOfMemoryError e){
        	iWriteNum = -1;
        	e.printStackTrace();
        }finally{
        	
        	// Cleanup runs on every path, including failures, closing the stream and disconnecting
        	// the connection.
        	if(inputstream!=null){
        		
        		try {
					inputstream.close();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
        	}
            if(httpUrlConnection!=null){
            	httpUrlConnection.disconnect();
            }
        }
        
		try{
			//还要获取文件头信息,对其进行验证，判断一下
			if(iWriteNum>0 && !TextUtils.isEmpty(strSourceFileName) && strSourceFileName.contains(".")){
					int iPos = strSourceFileName.lastIndexOf(".");
					if(iPos>0 && iPos+1<strSourceFileName.length()){
						String strFileType = strSourceFileName.substring(iPos+1);
						if(!TextUtils.isEmpty(strFileType) && (strFileType.equals("jpg") || strFileType.equals("gif") || strFileType.equals("bmp") || strFileType.equals("png"))){
							// judgeFileIsJpg reads the file from SDPATH plus "cyvofen/", which is
							// the same file only because every caller in this class passes that
							// folder as path.
							boolean bSameFileType = judgeFileIsJpg(fileName,strFileType);
							if(!bSameFileType){
								//不是同一个类型的文件
								//要删除源文件
								String strDeleteFile = fileUtils.SDPATH + path + fileName;
								// A file whose header matches none of the four known image types
								// is deleted, and -1 is returned so that callers retry or flag the
								// error.
								fileUtils.DeleteFile(strDeleteFile);
								iWriteNum = -1;
							}
							
						}//end for if(!TextUtils.isEmpty(strFileType) && (strFileType.equals("jpg") || strFileType.equals("gif") || strFileType.equals("bmp") || strFileType.equals("png"))){

					}//end for if(iPos>0 && iPos+1<strSourceFileName.length()){
			}
			 
		}catch(Exception e){
			e.printStackTrace();
		}
			
		return iWriteNum;
	}
	
	/**
	 * @param  : String urlStr, String path,String strSourceFileName
	 * @return ：返回本地文件的大小,-1表示下载失败
	 * */
	public long download(String urlStr, String path,String fileName,String strSourceFileName,int iTopicId) {
		
        if(TextUtils.isEmpty(fileName) || TextUtils.isEmpty(path)){
        	
        	return -1;
        }
        
		double dwNowTime1 = System.currentTimeMillis();
		
		FileUtil fileUtils = new FileUtil();
		
		long iWriteNum = -1;//下载
		if (fileUtils.isExist(path + fileName)) {
			long iLocalFileLength = fileUtils.getFileLength(path+fileName);
			//原来已经下载过了,直接返回文件大小
			if(iLocalFileLength != 0){
			    return iLocalFileLength;
			}
		}
		
		//下载到新的目录中的地址
		if(iTopicId>=0){
			String strNewPathMultiLayer = ConstantsUtil.getStrPathFromFileName(fileName);					
			if(!TextUtils.isEmpty(strNewPathMultiLayer) && fileUtils.isExist(path + strNewPathMultiLayer + fileName)){
				long iLocalFileLength = fileUtils.getFileLength(path + strNewPathMultiLayer + fileName);
				if(iLocalFileLength != 0 ){
				    return iLocalFileLength;
				}
			}
		}//endif iTopicId>=0
		
		InputStream inputstream =null;
        HttpURLConnection httpUrlConnection = null;  
        try {
        	
	    	httpUrlConnection = getFromUrl(urlStr);
		    if(httpUrlConnection!=null){
		    	
		    	int iFileLen = httpUrlConnection.getContentLength();
		    	
				boolean bDownloadFile = true;
		    	if(!TextUtils.isEmpty(urlStr) && urlStr.length()>10 && (urlStr.contains("cropped_images") || urlStr.contains("df_transparent") || urlStr.contains("sentence_audio"))){
		    		//小于1Kb的视为非法文件,不下载
		    		if(iFileLen>0 && iFileLen<1024){
		    		    bDownloadFile = false;	
		    		}
		    	}
		    	if(bDownloadFile){
		    		inputstream = httpUrlConnection.getInputStream(); 
		    		// New downloads are always written into the flat folder, even though existing
		    		// copies are also looked for in the layered subfolder.
		    		iWriteNum = fileUtils.writeToSDPATHFromInput(path, fileName, inputstream);				
		    	}
		    }//end for get file
		    
        } catch (Exception e) {
        	iWriteNum = -1;
			e.printStackTrace();
			
        } catch (OutOfMemoryError e){
        	iWriteNum = -1;
        	e.printStackTrace();
        }finally{
        	
        	if(inputstream!=null){
        		
        		try {
					inputstream.close();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
        	}
            if(httpUrlConnection!=null){
            	httpUrlConnection.disconnect();
            }
        }
        
		try{
			//还要获取文件头信息,对其进行验证，判断一下
			if(iWriteNum>0 && !TextUtils.isEmpty(strSourceFileName) && strSourceFileName.contains(".")){
					int iPos = strSourceFileName.lastIndexOf(".");
					if(iPos>0 && iPos+1<strSourceFileName.length()){
						String strFileType = strSourceFileName.substring(iPos+1);
						if(!TextUtils.isEmpty(strFileType) && (strFileType.equals("jpg") || strFileType.equals("gif") || strFileType.equals("bmp") || strFileType.equals("png"))){
							boolean bSameFileType = judgeFileIsJpg(fileName,strFileType);
							if(!bSameFileType){
								//不是同一个类型的文件
								//要删除源文件
								String strDeleteFile = fileUtils.SDPATH + path + fileName;
								fileUtils.DeleteFile(strDeleteFile);
								iWriteNum = -1;
							}
							
						}//end for if(!TextUtils.isEmpty(strFileType) && (strFileType.equals("jpg") || strFileType.equals("gif") || strFileType.equals("bmp") || strFileType.equals("png"))){

					}//end for if(iPos>0 && iPos+1<strSourceFileName.length()){
			}
			 
		}catch(Exception e){
			e.printStackTrace();
		}
			
		return iWriteNum;
	}
	
	/**
	 * @param  : String urlStr, String path,String strSourceFileName
	 * @return ：返回本地文件的大小,-1表示下载失败
	 * */
	public long downloadWordRadio(String urlStr, String path,String fileName,String strSourceFileName,int iTopicId) {
		
        if(TextUtils.isEmpty(fileName) || TextUtils.isEmpty(path)){
        	
        	return -1;
        }
        
		double dwNowTime1 = System.currentTimeMillis();
		
		FileUtil fileUtils = new FileUtil();
		
		long iWriteNum = -1;//下载
		if (fileUtils.isExist(path + fileName)) {
			long iLocalFileLength = fileUtils.getFileLength(path+fileName);
			//原来已经下载过了,直接返回文件大小
			if(iLocalFileLength != 0){
				return iLocalFileLength;
			}
		}
		
		//下载到新的目录中的地址
		if(iTopicId>=0){
			// Same as the five-argument download, but the subfolder comes from
			// getStrWordRadioPathFromFileName.
			String strNewPathMultiLayer = ConstantsUtil.getStrWordRadioPathFromFileName(fileName);					
			if(!TextUtils.isEmpty(strNewPathMultiLayer) && fileUtils.isExist(path + strNewPathMultiLayer + fileName)){
				long iLocalFileLength = fileUtils.getFileLength(path + strNewPathMultiLayer + fileName);
				if(iLocalFileLength != 0 ){
					return iLocalFileLength;
				}
			}
		}//endif iTopicId>=0
		
		InputStream inputstream =null;
        HttpURLConnection httpUrlConnection = null;  
        try {
        	
	    	httpUrlConnection = getFromUrl(urlStr);
		    if(httpUrlConnection!=null){
		    	
		    	int iFileLen = httpUrlConnection.getContentLength();
		    	
				boolean bDownloadFile = true;
		    	if(!TextUtils.isEmpty(urlStr) && urlStr.length()>10 && (urlStr.contains("cropped_images") || urlStr.contains("df_transparent") || urlStr.contains("sentence_audio"))){
		    		//小于1Kb的视为非法文件,不下载
		    		if(iFileLen>0 && iFileLen<1024){
		    		    bDownloadFile = false;	
		    		}
		    	}
		    	if(bDownloadFile){
		    		inputstream = httpUrlConnection.getInputStream(); 
		    		iWriteNum = fileUtils.writeToSDPATHFromInput(path, fileName, inputstream);				
		    	}
		    }//end for get file
		    
        } catch (Exception e) {
        	iWriteNum = -1;
			e.printStackTrace();
			
        } catch (OutOfMemoryError e){
        	iWriteNum = -1;
        	e.printStackTrace();
        }finally{
        	
        	if(inputstream!=null){
        		
        		try {
					inputstream.close();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
        	}
            if(httpUrlConnection!=null){
            	httpUrlConnection.disconnect();
            }
        }
        
		try{
			//还要获取文件头信息,对其进行验证，判断一下
			if(iWriteNum>0 && !TextUtils.isEmpty(strSourceFileName) && strSourceFileName.contains(".")){
					int iPos = strSourceFileName.lastIndexOf(".");
					if(iPos>0 && iPos+1<strSourceFileName.length()){
						String strFileType = strSourceFileName.substring(iPos+1);
						if(!TextUtils.isEmpty(strFileType) && (strFileType.equals("jpg") || strFileType.equals("gif") || strFileType.equals("bmp") || strFileType.equals("png"))){
							boolean bSameFileType = judgeFileIsJpg(fileName,strFileType);
							if(!bSameFileType){
								//不是同一个类型的文件
								//要删除源文件
								String strDeleteFile = fileUtils.SDPATH + path + fileName;
								fileUtils.DeleteFile(strDeleteFile);
								iWriteNum = -1;
							}
							
						}//end for if(!TextUtils.isEmpty(strFileType) && (strFileType.equals("jpg") || strFileType.equals("gif") || strFileType.equals("bmp") || strFileType.equals("png"))){

					}//end for if(iPos>0 && iPos+1<strSourceFileName.length()){
			}
			 
		}catch(Exception e){
			e.printStackTrace();
		}
			
		return iWriteNum;
	}
	
	/**
	 * @param  : String urlStr, String path,String strSourceFileName
	 * @return ：删除本地旧文件后重新下载,返回下载文件的大小,-1表示下载失败
	 * */
	public long downloadupdateWordRadio(String urlStr, String path,String fileName,String strSourceFileName,int iTopicId) {
		
        if(TextUtils.isEmpty(fileName) || TextUtils.isEmpty(path)){
        	
        	return -1;
        }
        
		double dwNowTime1 = System.currentTimeMillis();
		
		FileUtil fileUtils = new FileUtil();
		
		long iWriteNum = -1;//下载
		// Any flat-folder copy is removed first, so even a file that is already complete is
		// fetched again.
		if (fileUtils.isExist(path + fileName)) {
			fileUtils.DeleteFile2(path + fileName);
			
		}
		
		//删除新的目录中的旧文件
		if(iTopicId>=0){
			// For a non-negative id the copy in the word radio subfolder is removed as well; if
			// the download below fails, neither old copy remains.
			String strNewPathMultiLayer = ConstantsUtil.getStrWordRadioPathFromFileName(fileName);					
			if(!TextUtils.isEmpty(strNewPathMultiLayer) && fileUtils.isExist(path + strNewPathMultiLayer + fileName)){
				fileUtils.DeleteFile2(path + strNewPathMultiLayer + fileName);
			}

		}//endif iTopicId>=0
		
		InputStream inputstream =null;
        HttpURLConnection httpUrlConnection = null;  
        try {
        	
	    	httpUrlConnection = getFromUrl(urlStr);
		    if(httpUrlConnection!=null){
		    	
		    	int iFileLen = httpUrlConnection.getContentLength();
		    	
				boolean bDownloadFile = true;
		    	if(!TextUtils.isEmpty(urlStr) && urlStr.length()>10 && (urlStr.contains("cropped_images") || urlStr.contains("df_transparent") || urlStr.contains("sentence_audio"))){
		    		//小于1Kb的视为非法文件,不下载
		    		if(iFileLen>0 && iFileLen<1024){
		    		    bDownloadFile = false;	
		    		}
		    	}
		    	if(bDownloadFile){
		    		inputstream = httpUrlConnection.getInputStream(); 
		    		// The fresh copy is written only to the flat folder, then goes through the
		    		// same header check as the other variants.
		    		iWriteNum = fileUtils.writeToSDPATHFromInput(path, fileName, inputstream);				
		    	}
		    }//end for get file
		    
        } catch (Exception e) {
        	iWriteNum = -1;
			e.printStackTrace();
			
        } catch (OutOfMemoryError e){
        	iWriteNum = -1;
        	e.printStackTrace();
        }finally{
        	
        	if(inputstream!=null){
        		
        		try {
					inputstream.close();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
        	}
            if(httpUrlConnection!=null){
            	httpUrlConnection.disconnect();
            }
        }
        
		try{
			//还要获取文件头信息,对其进行验证，判断一下
			if(iWriteNum>0 && !TextUtils.isEmpty(strSourceFileName) && strSourceFileName.contains(".")){
					int iPos = strSourceFileName.lastIndexOf(".");
					if(iPos>0 && iPos+1<strSourceFileName.length()){
						String strFileType = strSourceFileName.substring(iPos+1);
						if(!TextUtils.isEmpty(strFileType) && (strFileType.equals("jpg") || strFileType.equals("gif") || strFileType.equals("bmp") || strFileType.equals("png"))){
							boolean bSameFileType = judgeFileIsJpg(fileName,strFileType);
							if(!bSameFileType){
								//不是同一个类型的文件
								//要删除源文件
								String strDeleteFile = fileUtils.SDPATH + path + fileName;
								fileUtils.DeleteFile(strDeleteFile);
								iWriteNum = -1;
							}
							
						}//end for if(!TextUtils.isEmpty(strFileType) && (strFileType.equals("jpg") || strFileType.equals("gif") || strFileType.equals("bmp") || strFileType.equals("png"))){

					}//end for if(iPos>0 && iPos+1<strSourceFileName.length()){
			}
			 
		}catch(Exception e){
			e.printStackTrace();
		}
			
		return iWriteNum;
	}
	
    //判断文件头是否为已知的图片类型(jpg/gif/bmp/png)
    public boolean  judgeFileIsJpg(String fileName,String fileCompareType){
    	
          // Returns true when the first two bytes match one of the four cases below and false
          // otherwise, including when the file is missing, unreadable or empty.
          String fileType="";
          boolean  bSameFileType = true ;
          FileInputStream fis = null;
          try
  	      {
        	FileUtil fileUtils = new FileUtil();
        	// The file is always read from SDPATH + "cyvofen/". The caller's delete uses its own
        	// path argument, and the two name the same file because every caller in this class
        	// passes "cyvofen/".
        	String strSDPath = "cyvofen/";
          // 取前两个字节
           fis = new FileInputStream(fileUtils.SDPATH + strSDPath + fileName);
           
           byte[] b = new byte[2];
           String filecode="";
           // Each byte's unsigned decimal value is appended as text: bytes 0x01 and 0x0A give "1"
           // + "10" = "110", which matches no case and leaves fileType empty.
           if( (fis.read(b))!= -1)
            {
                for(int i=0;i<b.length;i++){             
                    filecode=filecode+Integer.toString(b[i]&0xFF); 
                }
               
                // Two bytes give at most six digits ("255255"), so the parse always fits in an
                // int.
                int code = Integer.parseInt(filecode);
                switch (code) { 
                case 255216: 
                fileType="jpg";break; 
                case 7173: 
                fileType="gif";break; 
                case 6677: 
                fileType="bmp";break; 
                case 13780: 
                fileType="png";break; 
           
                } 
            }
          
         } catch (FileNotFoundException e) {
           
        	 e.printStackTrace();
         } catch (IOException e) {
           
           e.printStackTrace();
         } finally {
        	 if(fis != null){
        		 try {
        			 fis.close();
        		 } catch (IOException e) {
        			 e.printStackTrace();
        		 }
        	 }
         }
         // An empty fileType, whether from no match or from an exception, turns the result to
         // false.
         if(TextUtils.isEmpty(fileType)){
        	 bSameFileType = false ;
         }
         return bSameFileType;
    }
    
	/**
	 * @param  : String urlStr, String path
	 * @return ：返回下载文件的大小,-1表示下载失败
	 * */
	public long restoreDownload(String urlStr, String path,String fileName) {
		
        if(TextUtils.isEmpty(fileName) || TextUtils.isEmpty(path)){
        	
        	return -1;
        }
        
		double dwNowTime1 = System.currentTimeMillis();
		
		FileUtil fileUtils = new FileUtil();
		
		// No local-existence shortcut and no header check: the file is always fetched again and
		// written over.
		long iWriteNum = -1;//下载
		
		InputStream inputstream =null;
        HttpURLConnection httpUrlConnection = null;  
        try {
        	
	    	httpUrlConnection = getFromUrl(urlStr);
		    if(httpUrlConnection!=null){
		    	
		    	int iFileLen = httpUrlConnection.getContentLength();
		    	
				boolean bDownloadFile = true;
		    	if(!TextUtils.isEmpty(urlStr) && urlStr.length()>10 && (urlStr.contains("cropped_images") || urlStr.contains("df_transparent") || urlStr.contains("sentence_audio"))){
		    		//小于1Kb的视为非法文件,不下载
		    		if(iFileLen>0 && iFileLen<1024){
		    		    bDownloadFile = false;	
		    		}
		    	}
		    	if(bDownloadFile){
		    		inputstream = httpUrlConnection.getInputStream(); 
		    		iWriteNum = fileUtils.writeToSDPATHFromInput(path, fileName, inputstream);				
		    	}
		    }//end for get file
		    
        } catch (Exception e) {
        	iWriteNum = -1;
			e.printStackTrace();
			
        } catch (OutOfMemoryError e){
        	iWriteNum = -1;
        	e.printStackTrace();
        }finally{
        	
        	if(inputstream!=null){
        		
        		try {
					inputstream.close();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
        	}
            if(httpUrlConnection!=null){
            	httpUrlConnection.disconnect();
            }
        }
		return iWriteNum;
	}
	
	/**
	 * @param  : String urlStr, String path, String fileName, DownloadJob job
	 * @return ：返回下载文件的大小,-1表示下载失败,job中记录压缩包的长度
	 * */
	public long downloadAllWordIdZipFile(String urlStr, String path,String fileName,DownloadJob job) {
		
        if(TextUtils.isEmpty(fileName) || TextUtils.isEmpty(path)){
        	
        	return -1;
        }
        
		double dwNowTime1 = System.currentTimeMillis();
		
		FileUtil fileUtils = new FileUtil();
		
		long iWriteNum = -1;//下载
		if (fileUtils.isExist(path + fileName)) {
			long iLocalFileLength = fileUtils.getFileLength(path+fileName);
			//原来已经下载过了,直接返回文件大小
			if(iLocalFileLength != 0){
				return iLocalFileLength;
			}
		}
		
		InputStream inputstream =null;
        HttpURLConnection httpUrlConnection = null;  
        try {
        	
	    	// Uses the zip connection helper, which has a longer read timeout and does not keep
	    	// the connection alive.
	    	httpUrlConnection = getFromUrlOfDownloadAllWordZip(urlStr);
		    if(httpUrlConnection!=null){
		    	
		    	int iFileLen = httpUrlConnection.getContentLength();
		    	
		    	// The declared length is stored on the job only when the server sends a positive
		    	// Content-Length.
		    	if(iFileLen > 0 ){
		    		
		    		job.setiAllWordZipFileLength(iFileLen);//设置压缩包的长度
		    	}
		    	
				boolean bDownloadFile = true;
		    	// Here the under-1KB gate applies to every URL longer than 10 characters, not only
		    	// to the three markers used by the other variants.
		    	if(!TextUtils.isEmpty(urlStr) && urlStr.length()>10 ){
		    		//小于1Kb的视为非法文件,不下载
		    		if(iFileLen>0 && iFileLen<1024){
		    		    bDownloadFile = false;	
		    		}
		    	}
		    	if(bDownloadFile){
		    		inputstream = httpUrlConnection.getInputStream(); 
		    		// The writer receives the job as well as the stream; the byte count it returns
		    		// becomes the result.
		    		iWriteNum = fileUtils.writeToSDPATHFromAllZipFileInput(path, fileName, inputstream,job);
		    	}
		    }//end for get file
		    
        } catch (Exception e) {
        	iWriteNum = -1;
			e.printStackTrace();
			
        } catch (OutOfMemoryError e){
        	iWriteNum = -1;
        	e.printStackTrace();
        }finally{
        	
        	if(inputstream!=null){
        		
        		try {
					inputstream.close();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
        	}
            if(httpUrlConnection!=null){
            	
            	// Disconnect is wrapped in its own try, so an error there cannot escape from the
            	// finally block.
            	try{
            		httpUrlConnection.disconnect();
            	}catch(Exception e){
            		e.printStackTrace();
            	}
            	
            }
        }
		return iWriteNum;
	}
	
	/**
	 * @param  : String urlStr, String path
	 * @return ：返回文件的大小,本地文件大小与服务器文件大小相同时不再下载,否则下载并替换本地文件,-1表示下载失败
	 * */
	public long downloadAndReplaceLocal(String urlStr, String path,String fileName,int iCardId) {
		
        if(TextUtils.isEmpty(fileName) || TextUtils.isEmpty(path)){
        	
        	return -1;
        }
        
		double dwNowTime1 = System.currentTimeMillis();
        long iCurFileLength = 0;//当前文件的大小
		FileUtil fileUtils = new FileUtil();
		
		long iWriteNum = -1;//下载
		// iCurFileLength stays 0 when no flat copy exists.
		if (fileUtils.isExist(path + fileName)) {
			iCurFileLength = fileUtils.getFileLength(path+fileName);
			
		}
		if(iCurFileLength<=0){
			
			// When the flat copy is missing or empty and the id is non-negative, the layered
			// subfolder copy's length is used for the comparison.
			if(iCardId>=0){
			  String strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(fileName);					
			  if(!TextUtils.isEmpty(strPathMultiLayer) && fileUtils.isExist(path + strPathMultiLayer + fileName)){
					iCurFileLength = fileUtils.getFileLength(path + strPathMultiLayer + fileName);
			  }
			}
		}
		InputStream inputstream =null;
        HttpURLConnection httpUrlConnection = null;  
        try {
        	
	    	httpUrlConnection = getFromUrl(urlStr);
		    if(httpUrlConnection!=null){
		    	
		    	int iFileLen = httpUrlConnection.getContentLength();
		    	
		    	//如果原来该文件下载下来的了,那么就不需要再覆盖下载了
		    	if(iCurFileLength == iFileLen){
		    		iWriteNum = iCurFileLength;
		    		 return iWriteNum;
		    	}
		    	
				boolean bDownloadFile = true;
		    	if(!TextUtils.isEmpty(urlStr) && urlStr.length()>10 && (urlStr.contains("cropped_images") || urlStr.contains("df_transparent") || urlStr.contains("sentence_audio"))){
		    		//小于1Kb的视为非法文件,不下载
		    		if(iFileLen>0 && iFileLen<1024){
		    		    bDownloadFile = false;	
		    		}
		    		
		    	}
		    	if(bDownloadFile){
		    		inputstream = httpUrlConnection.getInputStream(); 
		    		// A replacement is written to the flat folder, even when the size compared
		    		// above came from the layered copy.
		    		iWriteNum = fileUtils.writeToSDPATHFromInput(path, fileName, inputstream);				
		    	}
		    }//end for get file
		    
        } catch (Exception e) {
        	iWriteNum = -1;
			e.printStackTrace();
			
        } catch (OutOfMemoryError e){
        	iWriteNum = -1;
        	e.printStackTrace();
        }finally{
        	if(inputstream!=null){
        		
        		try {
					inputstream.close();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
        	}
            if(httpUrlConnection!=null){
            	httpUrlConnection.disconnect();
            }
        }
		return iWriteNum;
	}
	
	
	/**
	 * Opens a GET connection and updates the shared timeout state; it returns null on any failure
	 * instead of throwing, so callers test for null.
	 */
	public HttpURLConnection getFromUrl(String urlStr) throws IOException{  
		
		double dwNowTime1 = System.currentTimeMillis();
		HttpURLConnection httpUrlConnection = null;
		try{
		    // Called before every connection; the code here does not depend on its result.
		    ConstantsUtil.internetInit();
            
            String strDownloadUrl = urlStr;
            
		    //把协议头之后路径中的"//"替换为"/"
		    if(urlStr.length()>10){
		    	String strBegin = urlStr.substring(0,9);
		    	String strEnd   = urlStr.substring(9,urlStr.length());
		    	strEnd = strEnd.replaceAll("//", "/");
		    	strDownloadUrl = strBegin + strEnd ;
		    	
		    }
		    
            URL url = new URL(strDownloadUrl);  
            // The connection from URL.openConnection is passed through the instrumentation wrapper
            // before being cast, so monitoring sees each request.
            httpUrlConnection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            httpUrlConnection.setUseCaches(false);
            httpUrlConnection.setRequestProperty("Charset", "UTF-8");//设置请求的字符编码
    	   	//连接保持
            httpUrlConnection.setRequestProperty("connection", "keep-alive");
            httpUrlConnection.setRequestMethod("GET");  //设置请求类型为GET
            // Connect timeout is 10 seconds and read timeout 30 seconds; the read timeout applies
            // while callers stream the body.
            httpUrlConnection.setConnectTimeout(10*1000); //设置连接超时间
            httpUrlConnection.setReadTimeout(30 * 1000);
            httpUrlConnection.setDoOutput(false);  
            httpUrlConnection.setDoInput(true);  
            httpUrlConnection.connect();
            
	    } catch (SocketTimeoutException e) {
	        	// A connect timeout sets the application-wide flag and increments its error
	        	// counter; downloadOneTopicZip reads the flag to stop retrying.
	        	e.printStackTrace();
	        	httpUrlConnection = null;
	        	//记录连接超时及其次数
	        	VeldetroApplication.getInstance().setbSocketConnetTimeout(true);
	        	int iTimeError =  VeldetroApplication.getInstance().getiSocketConnetTimeoutErrorTime();
	        	iTimeError++;
	        	VeldetroApplication.getInstance().setiSocketConnetTimeoutErrorTime(iTimeError);
	    } catch (Exception e) {
			// Any other failure also returns null but leaves the timeout flag and counter
			// unchanged.
			e.printStackTrace();	
			httpUrlConnection = null;
		}
		
		// A successful connect clears the flag and resets the counter to 0, so only consecutive
		// timeouts accumulate.
		if(httpUrlConnection !=null){
			VeldetroApplication.getInstance().setbSocketConnetTimeout(false);
			VeldetroApplication.getInstance().setiSocketConnetTimeoutErrorTime(0);
			
		}
		
        return httpUrlConnection;
	}

	/**
	 * Same URL cleanup, timeout tracking and reset as getFromUrl; only the request headers and
	 * read timeout differ.
	 */
	public HttpURLConnection getFromUrlOfDownloadAllWordZip(String urlStr) throws IOException{  
		
		double dwNowTime1 = System.currentTimeMillis();
		HttpURLConnection httpUrlConnection = null;
		try{
		    ConstantsUtil.internetInit();
            
            String strDownloadUrl = urlStr;
            
		    //把协议头之后路径中的"//"替换为"/"
		    if(urlStr.length()>10){
		    	String strBegin = urlStr.substring(0,9);
		    	String strEnd   = urlStr.substring(9,urlStr.length());
		    	strEnd = strEnd.replaceAll("//", "/");
		    	strDownloadUrl = strBegin + strEnd ;
		    	
		    }
		    
            URL url = new URL(strDownloadUrl);  
            httpUrlConnection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            httpUrlConnection.setUseCaches(false);
            httpUrlConnection.setRequestProperty("Charset", "UTF-8");//设置请求的字符编码
            // Asks the server to close the connection after the zip response instead of keeping it
            // alive.
            httpUrlConnection.setRequestProperty("connection", "close");
            httpUrlConnection.setRequestMethod("GET");  //设置请求类型为GET
            httpUrlConnection.setConnectTimeout(10*1000); //设置连接超时间
            // Read timeout is 120 seconds, four times that of getFromUrl, which lets a large
            // archive stream pause for longer before it fails.
            httpUrlConnection.setReadTimeout(120 *1000);//120000
            httpUrlConnection.setDoOutput(false);  
            httpUrlConnection.setDoInput(true);  
            httpUrlConnection.connect();
            
	    } catch (SocketTimeoutException e) {
	        	e.printStackTrace();
	        	httpUrlConnection = null;
	        	//记录连接超时及其次数
	        	VeldetroApplication.getInstance().setbSocketConnetTimeout(true);
	        	int iTimeError =  VeldetroApplication.getInstance().getiSocketConnetTimeoutErrorTime();
	        	iTimeError++;
	        	VeldetroApplication.getInstance().setiSocketConnetTimeoutErrorTime(iTimeError);
	    } catch (Exception e) {
			e.printStackTrace();	
			httpUrlConnection = null;
		}
		
		if(httpUrlConnection !=null){
			VeldetroApplication.getInstance().setbSocketConnetTimeout(false);
			VeldetroApplication.getInstance().setiSocketConnetTimeoutErrorTime(0);
			
		}
		
        return httpUrlConnection;
	}
}
