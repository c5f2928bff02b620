/*
 * Re-downloads one thumbnail image on a background thread. It tries the given resource server
 * first and, if that fails, the application's other resource server once, then tells the handler
 * about a success.
 */
package com.veldetro.andriod.card.util.thread;

import android.os.Handler;
import android.os.Message;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.manage.TopicResourceDownloadManager;

public class RestoreDownloadThumbImageThread extends Thread{
	
	private String strIamgePath = "";
    private String strResServer = "";
    private Handler handler;
	
    public RestoreDownloadThumbImageThread(String strThumbImagePath, String strRes, Handler handler2){
    	strIamgePath = strThumbImagePath;
    	strResServer = strRes;
    	this.handler = handler2;
    }
	
	@Override
    public void run() {
		boolean bDownloadSuccess = TopicResourceDownloadManager.getInstance().restoreDownloadThumbImagePath(strIamgePath, strResServer);
		if(bDownloadSuccess == false){
			//如果一次没下成功，则使用另外一台备份服务器再试一次
			bDownloadSuccess = TopicResourceDownloadManager.getInstance().restoreDownloadThumbImagePath(strIamgePath, VeldetroApplication.getInstance().getStrOtherResServer());
		}
		
        try {
        	//如果图片下载成功
        	if(bDownloadSuccess){
        		
        		
        		Message messageLogin = new Message();
            	messageLogin.what = 414;
            	messageLogin.obj = strIamgePath;
            	// On success, message code 414 carries the image path; a failed download sends
            	// nothing, so the handler sees no message.
            	handler.sendMessage(messageLogin);
        	}
        	
        	
			// The 100 ms pause runs whether or not the download succeeded, and an interrupt during
			// it is only printed.
			Thread.sleep(100);
			
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
}
