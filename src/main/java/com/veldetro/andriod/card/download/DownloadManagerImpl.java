/*
 * Turns download requests into Intents for background services and passes manager events on to
 * registered DownloadObservers. download and downloadWordRadio record the requested manager type,
 * pick one service class for that type, and send the card lists, server, access token and thread
 * count as extras. stop later uses the same recorded type to send a "stop" action to the matching
 * service, after clearing the provider and telling observers. Queue queries and deletions go to a
 * DownloadProviderDbImpl built with this manager. Changes to the observer list and each notify
 * loop are synchronized on the manager.
 */
package com.veldetro.andriod.card.download;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;

public class DownloadManagerImpl implements DownloadManager {

    /** The observers that watch this manager. */
    private ArrayList<DownloadObserver> mObservers;
    
    /** The application context. */
    private Context mContext;
    
    /** The current download provider. */
    private DownloadProvider mProvider;
    
    /**
     * Only stored and returned here; nothing in this class reads it to make a decision.
     */
    private boolean bWifiTo3GTips = false;
    
    /**
     * Overwritten by every download and downloadWordRadio call; stop() sends its action only to
     * the service for the most recent type.
     */
    private int iDownloadManagerType = 0;
    
    /**
     * Creates a download manager. 
     * 
     * @param context the application context
     */
    public DownloadManagerImpl(Context context) {
        mContext = context;
        mObservers = new ArrayList<DownloadObserver>();
        // The provider receives this manager, so the provider and the manager refer to each other.
        mProvider = new DownloadProviderDbImpl(this);
    }
    
    @Override
    public boolean isbWifiTo3GTips() {
		return bWifiTo3GTips;
	}
    
    @Override
    public void setbWifiTo3GTips(boolean bWifiTo3GTips) {
		this.bWifiTo3GTips = bWifiTo3GTips;
	}
    
    @Override
    public int getiDownloadManagerType(){
    	return iDownloadManagerType;
    }

    /**
     * Start downloading a file.
     */
    @Override
	public void download(ArrayList<Integer> downloadCardlist, String strResServer, HashMap<Integer, ArrayList<String>> topicIdAndThumbImageHashMap2, HashMap<Integer, ArrayList<String>> topicIdAndThumbImageHashMap, String strAccessToken, int iManagerType, int iMaxDownloadThreadCount, ArrayList<Integer> updateCardlist, String strTopicJsonPackUrl){
    	// Recorded before dispatch, so a later stop() targets this request's service even if no
    	// branch below matches.
    	iDownloadManagerType = iManagerType;
    	
        // Types 0, 4, 5 and 9 each have their own service; every other type falls through to
        // DownloadIntentService.
        if(iDownloadManagerType == 0 || iDownloadManagerType == 4 || iDownloadManagerType == 5 || iDownloadManagerType == 9){
        	if(iDownloadManagerType == 0){
	    		Intent service = new Intent(mContext, AllWordsDownloadIntentService.class);
	    		service.setAction("add_allword_intentservice_to_download");
	    		
                service.putExtra("download_cardlist", downloadCardlist);
                service.putExtra("update_cardlist", updateCardlist);
                service.putExtra("download_res_server", strResServer);
	    		service.putExtra("download_access_token", strAccessToken);
	    		service.putExtra("download_count", iMaxDownloadThreadCount);
	    		service.putExtra("download_type", iDownloadManagerType);
	    		service.putExtra("download_topic_json_pack_url", strTopicJsonPackUrl);
	    		mContext.startService(service);
	    	}else if(iDownloadManagerType == 4){
	    		Intent service = new Intent(mContext, AllCiyubianxiWordsDownloadIntentService.class);
	    		service.setAction("add_allciyubianxiword_intentservice_to_download");
	    		
	    		// a copy, as below: the caller clears its list as soon as this returns
	    		service.putExtra("download_cardlist", new ArrayList<Integer>(downloadCardlist));
	            service.putExtra("update_cardlist", updateCardlist);
	    		service.putExtra("download_res_server", strResServer);
	    		service.putExtra("download_access_token", strAccessToken);
	    		service.putExtra("download_count", iMaxDownloadThreadCount);
	    		service.putExtra("download_type", iDownloadManagerType);
	    		service.putExtra("download_topic_json_pack_url", strTopicJsonPackUrl);
	    		mContext.startService(service);
	    	}else if(iDownloadManagerType == 5){
	    		Intent service = new Intent(mContext, AllWordsDownloadZIPIntentService.class);
	    		service.setAction("add_allword_zip_intentservice_to_download");
	    		
	    		service.putExtra("download_cardlist", downloadCardlist);
	    		service.putExtra("update_cardlist", updateCardlist);
	    		service.putExtra("download_res_server", strResServer);
	    		service.putExtra("download_access_token", strAccessToken);
	    		service.putExtra("download_count", iMaxDownloadThreadCount);
	    		service.putExtra("download_type", iDownloadManagerType);
	    		service.putExtra("download_topic_json_pack_url", strTopicJsonPackUrl);
	    		mContext.startService(service);
	    	}else if(iDownloadManagerType == 9){
	    		// Type 9 sends only the second thumbnail map, the thread count and the type; the
	    		// server, token and card lists are not passed.
	    		Intent service = new Intent(mContext, UnzipDownloadFileService.class);
	    		service.setAction("add_to_unzip_download_file");
	    		
	    		service.putExtra("download_thumbimagelist_map2", topicIdAndThumbImageHashMap2);
	    		service.putExtra("download_count", iMaxDownloadThreadCount);
	    		service.putExtra("download_type", iDownloadManagerType);
	    		mContext.startService(service);
	    	}  
        }else{
	        Intent service = new Intent(mContext, DownloadIntentService.class);
	        service.setAction("add_to_intent_download");
	        
	        // Copies: the group task clears its lists as soon as this returns, and an intent
	        // delivered in the same process keeps the very objects it was given.
	        service.putExtra("download_cardlist", new ArrayList<Integer>(downloadCardlist));
	        service.putExtra("update_cardlist", new ArrayList<Integer>(updateCardlist));
	        service.putExtra("download_thumbimagelist_map2", new HashMap<Integer, ArrayList<String>>(topicIdAndThumbImageHashMap2));
    		service.putExtra("download_thumbimagelist_map", new HashMap<Integer, ArrayList<String>>(topicIdAndThumbImageHashMap));
    		service.putExtra("download_res_server", strResServer);
    		service.putExtra("download_access_token", strAccessToken);
    		service.putExtra("download_count", iMaxDownloadThreadCount);
    		service.putExtra("download_type", iDownloadManagerType);
    		
        	mContext.startService(service);
        }
    }
    
    
    /**
     * Starts word radio download file.
     */
    @Override
	public void downloadWordRadio(ArrayList<Integer> downloadWordRadioExamplelist, String strResServer, String strAccessToken, int iManagerType, int iMaxDownloadThreadCount){
    	// Types other than 6, 7 and 8 start no service but still replace the recorded type; for
    	// example, type 1 makes a later stop() go to DownloadIntentService.
    	iDownloadManagerType = iManagerType;
        
    	if(iDownloadManagerType == 6){
	    	Intent service = new Intent(mContext, DownloadWordRadioIntentService.class);
	        service.setAction("word_radioadd_to_intent_download");
	        service.putExtra("download_cardlist", downloadWordRadioExamplelist);
	        service.putExtra("download_res_server", strResServer);
    		service.putExtra("download_access_token", strAccessToken);
    		service.putExtra("download_count", iMaxDownloadThreadCount);
    		service.putExtra("download_type", iDownloadManagerType);
	        mContext.startService(service);
    	}else if(iDownloadManagerType == 7){//全词读
    		Intent service = new Intent(mContext, DownloadAllWordRadioIntentService.class);
	        service.setAction("all_word_radioadd_to_intent_download");
	        service.putExtra("download_cardlist", downloadWordRadioExamplelist);
	        service.putExtra("download_res_server", strResServer);
    		service.putExtra("download_access_token", strAccessToken);
    		service.putExtra("download_count", iMaxDownloadThreadCount);
    		service.putExtra("download_type", iDownloadManagerType);
	        mContext.startService(service);
    	}else if(iDownloadManagerType == 8){//全词读更新
    		Intent service = new Intent(mContext, DownloadUpdateAllWordRadioIntentService.class);
	        service.setAction("all_word_radio_update_to_intent_download");
	        service.putExtra("download_cardlist", downloadWordRadioExamplelist);
	        service.putExtra("download_res_server", strResServer);
    		service.putExtra("download_access_token", strAccessToken);
    		service.putExtra("download_count", iMaxDownloadThreadCount);
    		service.putExtra("download_type", iDownloadManagerType);
	        mContext.startService(service);
    	}
    }


    /**
     * Stop downloading files.
     */
    @Override
	public void stop() {
        // The provider is cleared and observers are told before the service gets the stop action,
        // so observers react before the service has stopped.
        mProvider.clear(true);
        notifyObserversStop();
        
        if(iDownloadManagerType == 0){
        	Intent service = new Intent(mContext, AllWordsDownloadIntentService.class);
    		service.setAction("stop");
    		// startService delivers the "stop" action as a new start command, so it reaches the
    		// service through the same entry point as download requests.
    		mContext.startService(service);
    	}else if(iDownloadManagerType == 4){
    		Intent service = new Intent(mContext, AllCiyubianxiWordsDownloadIntentService.class);
    		service.setAction("stop");
    		mContext.startService(service);
    	}else if(iDownloadManagerType == 5){
    		Intent service = new Intent(mContext, AllWordsDownloadZIPIntentService.class);
    		service.setAction("stop");
    		mContext.startService(service);
    	}else if(iDownloadManagerType == 9){
    		Intent service = new Intent(mContext, UnzipDownloadFileService.class);
    		service.setAction("stop");
    		mContext.startService(service);
    	}else if(iDownloadManagerType == 6){
    		Intent service = new Intent(mContext, DownloadWordRadioIntentService.class);
    		service.setAction("stop");
    		mContext.startService(service);
    	}else if(iDownloadManagerType == 7){
    		Intent service = new Intent(mContext, DownloadAllWordRadioIntentService.class);
    		service.setAction("stop");
    		mContext.startService(service);
    	}else if(iDownloadManagerType == 8){
    		Intent service = new Intent(mContext, DownloadUpdateAllWordRadioIntentService.class);
    		service.setAction("stop");
    		mContext.startService(service);
    	}else{        
        	// every other type was downloaded by DownloadIntentService
        	Intent service = new Intent(mContext, DownloadIntentService.class);
            service.setAction("stop");
            mContext.startService(service);
        }
    }

    /**
     * Retrieve a list of all completed downloads from the provider.
     * 
     * @return a list of completed downloads 
     */
    @Override
	public ArrayList<DownloadJob> getCompletedDownloads() {
        return mProvider.getCompletedDownloads();
    }

    /**
     * Retrieve a list of all currently queued downloads from the provider.
     *
     * @return a list of queued downloads
     */
    @Override
	public ArrayList<DownloadJob> getQueuedDownloads() {
        return mProvider.getQueuedDownloads();
    }

    /**
     * Returns the current download provider.
     * 
     * @return the download provider
     */
    @Override
	public DownloadProvider getProvider() {
        return mProvider;
    }

    /**
     * Delete a download.
     * 
     * @param job the job
     */
    @Override
	public void deleteDownload(DownloadJob job) {
        // Any exception from the provider is printed and swallowed, so callers cannot tell whether
        // the job was removed.
        try{
        	mProvider.removeDownload(job);
        }catch(Exception e){
        	e.printStackTrace();
        }
    }

    @Override
	public synchronized void deregisterDownloadObserver(DownloadObserver observer) {
        mObservers.remove(observer);
    }

    @Override
	public synchronized void registerDownloadObserver(DownloadObserver observer) {
        mObservers.add(observer);
    }

    /**
     * Each callback runs while the manager lock is held; an observer that registers or deregisters
     * on the same thread during the loop makes the ArrayList iterator throw
     * ConcurrentModificationException.
     */
    @Override
	public synchronized void notifyObservers() {
        for (DownloadObserver observer : mObservers) {
            observer.onDownloadChanged(this);
        }
    }
    
    @Override
    public synchronized void notifyObserversStop() {
        for (DownloadObserver observer : mObservers) {
            observer.onDownloadStop(this);
        }
    }

    @Override
	public synchronized void notifyObserversChangeProgress(){
    	for (DownloadObserver observer : mObservers) {
            observer.onDownloadChangeProgess(this);
        }
    }
    
    /**
     * Maps the add-new-card event onto each observer's onDownloadSuccess callback.
     */
    @Override
    public synchronized void notifyObserversAddNewCardd(){
    	for (DownloadObserver observer : mObservers) {
            observer.onDownloadSuccess(this);
        }
    }

}
