/*
 * Unpacks a single named package on a background thread; unlike the folder scan, it publishes no
 * busy flag or count on the application.
 */
package com.veldetro.andriod.card.util.thread;

import android.os.Handler;
import android.os.Message;

import com.veldetro.andriod.card.util.FileUtil;

/**
 * Unpacks one downloaded zip from the cyvofen folder and deletes it on success, then notifies
 * the handler.
 */
public class TopicIdZIPFileUnZipThread extends Thread{

	private String strFileName = "";
    private Handler handler;
	
    public TopicIdZIPFileUnZipThread(String strFileName, Handler handler){
    	this.strFileName = strFileName;
    	this.handler = handler;
    }
	
	@Override
    public void run() {
		double dwNowTime1 = (double)System.currentTimeMillis();
        try {
        	FileUtil fileUtil = new FileUtil();
        	String strFilePath = "cyvofen/";
        	boolean bUnzipSuccess = fileUtil.unZipWordZipFile(strFilePath, strFileName);
        	
        	//解压成功后，如果压缩包还存在就删除
        	if(bUnzipSuccess){
        		if(fileUtil.isExist(strFilePath+strFileName)){
            		//删除压缩包
            		fileUtil.DeleteFile2(strFilePath+strFileName);
            	}
        	}
			

		} catch (Exception e) {
			// Any exception while unpacking or deleting is printed and swallowed, so the message
			// below is still sent.
			e.printStackTrace();
		}

        
        
        
        // Message code 412 with the file name is sent every time, even after a failed unpack or an
        // exception, so the handler cannot tell success from failure through this message.
        Message messageLogin = new Message();
    	messageLogin.what = 412;
    	messageLogin.obj = strFileName;
    	handler.sendMessage(messageLogin);
		
	}
	
}
