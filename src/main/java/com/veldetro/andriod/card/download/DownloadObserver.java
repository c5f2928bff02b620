package com.veldetro.andriod.card.download;

public interface DownloadObserver {
    /**
     * Called if downloads have changed.
     * 
     * @param downloadManager the download manager
     */
    public void onDownloadChanged(DownloadManager downloadManager);
    
    /**
     * Called from stop() after the provider's queue has been cleared.
     */
    public void onDownloadStop(DownloadManager downloadManager);
    
    public void onDownloadChangeProgess(DownloadManager downloadManager);
    
    /**
     * Delivered by notifyObserversAddNewCardd.
     */
    public void onDownloadSuccess(DownloadManager downloadManager);
}
