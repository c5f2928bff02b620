package com.veldetro.andriod.card.download;

public interface DownloadJobListener {
	/**
	 * Notifies the listener that the download that it observes has finished
	 * successfully.
	 * 
	 * @param job
	 *            the job that finished
	 */
	public void downloadSuccess(DownloadJob job);

	/**
	 * Notifies the listener that the download that it observes has finished
	 * with a failure.
	 * 
	 * @param job
	 *            the job that failed
	 */
	public void downloadFailure(DownloadJob job);
	
	/**
	 * Sent only while the job's task exists and is not cancelled.
	 */
	public void ChangeDownloadProgress(DownloadJob job);
	
	/**
	 * Receives no job, so a listener shared by several jobs cannot tell which one started.
	 */
	public void downloadStarted();
}
