/*
 * Runs the manager's combo-data update post on a background thread and sends nothing back to the
 * handler.
 */
package com.veldetro.andriod.card.util.thread;

import android.os.Handler;

import com.veldetro.andriod.card.manage.CustomManager;

public class PostUpdateComboDataThread extends Thread{

    Handler mHandler;
    public PostUpdateComboDataThread(Handler handler){
    	 mHandler = handler;
    }
	
	@Override
    public void run() {
		
		CustomManager.getInstance().postUpdateComboData();
		
	}
	
}
