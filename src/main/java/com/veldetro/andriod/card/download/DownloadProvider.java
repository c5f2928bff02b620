package com.veldetro.andriod.card.download;

import java.util.ArrayList;

/**
 * Job queue behind the manager, which passes itself to its provider. The manager's stop() calls
 * clear(true) before notifying observers.
 */
public interface DownloadProvider {

    /**
     * Returns the last job that has finished download.
     * 
     * @return the last download
     */
    public DownloadJob getCurFinihsDownload();
    
    /**
     * get cur download job
     * 
     * @return the current downloading job
     */
    public DownloadJob getCurPrgressDownload();
    
    /**
     * getAllDownloadSize
     * 
     * @return the size of download
     */
    public int getAllDownloadSize();
    
    /**
     * Adds a job to the queue.
     * 
     * @param job the download job
     * @return <code>true</code> if the job was queued
     */
    public boolean queueDownload(DownloadJob job);

    /**
     * Returns a list of all jobs that are queued.
     * 
     * @return a list of queued jobs
     */
    public ArrayList<DownloadJob> getQueuedDownloads();

    /**
     * Returns a list of all jobs that have been completed.
     * 
     * @return a list of completed jobs
     */
    public ArrayList<DownloadJob> getCompletedDownloads();

    /**
     * Clears the job list.
     * 
     * @param stopDownloads <code>true</code> if downloads should be stopped
     */
    public void clear(boolean stopDownloads);

    /**
     * Callback for a job that has finished downloading successfully.
     * 
     * @param job the download job
     */
    public void downloadSuccess(DownloadJob job);

    /**
     * Callback for a job that has finished downloading with a failure.
     * 
     * @param job the download job
     */
    public void downloadFailure(DownloadJob job);
    
    public void changeDownloadProgress(DownloadJob job);
    
    /**
     * The manager's deleteDownload swallows any exception thrown here, so a failure reaches no
     * caller.
     */
    public void removeDownload(DownloadJob job);
    
    public void startQueueNextDownload();
    
    public void startQueueDownload(int queueIndex);
}
