/*
 * Posts the not-passed status of one example's topic to the server on its own thread and reports
 * the outcome to the given handler with the record attached.
 */
package com.veldetro.andriod.card.util.thread;

import android.os.Handler;
import android.os.Message;

import com.veldetro.andriod.card.data.ExamplePostResultJsonRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.manage.CustomManager;

public class PostUnpassStatusExampleAnswerThread extends Thread{

	OneProblemInfoRecord oneProblemInfoRecord;
	ExamplePostResultJsonRecord reslutJson = null;
	double dwNowTime1 = 0l;
    Handler mHandler;
    /**
     * The record must be non-null, since run reads its topic id without a check.
     */
    public PostUnpassStatusExampleAnswerThread(Handler handler, OneProblemInfoRecord oneProblemInfoRecord2){
    	 oneProblemInfoRecord = oneProblemInfoRecord2;
    	 mHandler = handler;
    }
	
	@Override
    public void run() {
    	
		//上传例句未通过状态
        ExamplePostResultJsonRecord reslutCancelZhanJson = CustomManager.getInstance().postUnPassExampleStatusToServer(
        		oneProblemInfoRecord.getTopic_id());
        
        // A null result counts as failure. Success sends message code 339 and failure sends 340,
        // each carrying the same record, and a null handler means the outcome is not reported.
        if(reslutCancelZhanJson != null && reslutCancelZhanJson.isbUsccess()){
        	//拿取后台数据成功的话，
        	
        	if(mHandler != null){
        		Message messageLogin = new Message();
            	messageLogin.what = 339;
            	messageLogin.obj = oneProblemInfoRecord;
            	mHandler.sendMessage(messageLogin);
        	}
        	
        }else{
        	if(mHandler != null){
        		Message messageLogin = new Message();
            	messageLogin.what = 340;
            	messageLogin.obj = oneProblemInfoRecord;
            	mHandler.sendMessage(messageLogin);
        	}
        }
	}
	
}
