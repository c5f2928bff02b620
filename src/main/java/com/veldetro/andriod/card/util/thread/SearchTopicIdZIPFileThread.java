/*
 * Finds downloaded zip packages under the storage download folder that were never unpacked and
 * unpacks them one by one on a background thread. While it works, it publishes a busy flag and a
 * remaining-file count on the application object. Both return to idle when the loop finishes or
 * when any exception is caught.
 */
package com.veldetro.andriod.card.util.thread;

import android.os.Handler;
import android.os.Message;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.util.FileUtil;
import com.veldetro.andriod.card.util.GetFileSizeUtil;

import java.util.ArrayList;

public class SearchTopicIdZIPFileThread extends Thread{

    private Handler handler;
    
    public SearchTopicIdZIPFileThread(Handler handler2){
    	 this.handler = handler2;
    }
	
	@Override
    public void run() {
		
		long beginTime = System.currentTimeMillis();
        try {
        	double dwNowTime1 = (double)beginTime;
        	
        	//检测所有下载目录下，有没zip包没解压的，
        	FileUtil fileUtil = new FileUtil();
    		ArrayList<String> zipfileList = GetFileSizeUtil.getInstance().getUnzipFailedFilelist(
    				fileUtil.SDPATH + "cyvofen/");
    		
    		// With no leftover zips, nothing is sent and the flags are never touched.
    		if(zipfileList.size() > 0){
    			if(handler != null){
    				String strText = String.format("检测到手机有%d个下载文件未解压，开始解压中...", zipfileList.size());
        			Message messageLogin = new Message();
    				// Message code 454 carries a text built with the number of leftover files.
    				messageLogin.what = 454;
    				messageLogin.obj = strText;
    				handler.sendMessage(messageLogin);
    			}
    			
    			//先标记为后台解压中
    			VeldetroApplication.getInstance().setbUnZipingWordTopicZipFileToFolder(true);
    			
    			VeldetroApplication.getInstance().setiUnzipFileCount(zipfileList.size());
    			
    			// Each pass handles the head of the list and removes it whether or not unpacking
    			// worked, so a failing file is not retried; with three files, the published count
    			// goes 3, 2, 1, 0.
    			while(zipfileList.size() > 0){
    				
    				String strFileName = zipfileList.get(0);
    				
    				String strFilePath = "cyvofen/";
	            	boolean bUnzipSuccess = fileUtil.unZipWordZipFile(strFilePath, strFileName);
	            	
	            	//解压成功后，如果压缩包还存在就删除
	            	if(bUnzipSuccess){
	            		if(fileUtil.isExist(strFilePath+strFileName)){
	                		//删除压缩包
	                		fileUtil.DeleteFile2(strFilePath+strFileName);
	                	}
	            	}
	            	
	            	
	            	zipfileList.remove(0);
	            	VeldetroApplication.getInstance().setiUnzipFileCount(zipfileList.size());
    			}
    			
    			//解压完成，清除后台解压标记
    			VeldetroApplication.getInstance().setiUnzipFileCount(0);
    			VeldetroApplication.getInstance().setbUnZipingWordTopicZipFileToFolder(false);
    			
    		}
			

		} catch (Exception e) {
			e.printStackTrace();
			VeldetroApplication.getInstance().setiUnzipFileCount(0);
			VeldetroApplication.getInstance().setbUnZipingWordTopicZipFileToFolder(false);
		}   
		
	}
}
