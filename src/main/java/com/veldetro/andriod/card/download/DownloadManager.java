package com.veldetro.andriod.card.download;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sends downloads to Android services chosen by a manager type and tells registered observers
 * about changes.
 */
public interface DownloadManager {

    /**
     * Download a file.
     */
    public void download(ArrayList<Integer> downloadCardlist, String strResServer, HashMap<Integer, ArrayList<String>> topicIdAndThumbImageHashMap2, HashMap<Integer, ArrayList<String>> topicIdAndThumbImageHashMap, String strAccessToken, int iManagerType, int iMaxDownloadThreadCount, ArrayList<Integer> updateCardlist, String strTopicJsonPackUrl);

    /**
     * word read下载
     */
	public void downloadWordRadio(ArrayList<Integer> downloadWordRadioExamplelist, String strResServer, String strAccessToken, int iManagerType, int iMaxDownloadThreadCount);
    
    /**
     * Stop downloads.
     */
    public void stop();
    
    /**
     * Delete a file.
     *  
     * @param job
     */
    public void deleteDownload(DownloadJob job);
    
    /**
     * Returns a list of all completed downloads.
     * 
     * @return a list of completed downloads
     */
    public ArrayList<DownloadJob> getCompletedDownloads();
    
    /**
     * Returns a list of all currently queued downloads.
     *
     * @return a list of queued downloads
     */
    public ArrayList<DownloadJob> getQueuedDownloads();

    /**
     * Returns the download provider.
     * 
     * @return the download provider
     */
    public DownloadProvider getProvider();

    /**
     * Deregisters an observer.
     * 
     * @param observer
     *            the observer to deregister
     */
    public void deregisterDownloadObserver(DownloadObserver observer);

    /**
     * Registers a download observer.
     * 
     * @param observer
     *            the observer to register
     */
    public void registerDownloadObserver(DownloadObserver observer);

    /**
     * Notifies the observers that a download has ended.
     */
    public void notifyObservers();

    /**
     * stop 通知观察者刷新
     */
    public void notifyObserversStop();

    /**
     * 更新下载进度
     */
	public void notifyObserversChangeProgress();
	
	/**
	 * The implementation forwards this to each observer's onDownloadSuccess.
	 */
	public void notifyObserversAddNewCardd();
	
	/**
	 * The manager only stores this flag and does not act on it.
	 */
	public boolean isbWifiTo3GTips();
	
	public void setbWifiTo3GTips(boolean bWifiTo3GTips);
	
	/**
	 * Returns the type from the latest download or downloadWordRadio call, which stop() uses to
	 * pick the service to stop.
	 */
	public int getiDownloadManagerType();
}
