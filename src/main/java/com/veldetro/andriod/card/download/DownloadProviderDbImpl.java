/*
 * Keeps in-memory bookkeeping for a set of download jobs: a queue of pending jobs, plus lists of
 * completed and failed ones. Services add jobs with queueDownload and start them in batches with
 * startQueueDownload. They report each outcome through downloadSuccess or downloadFailure, which
 * move the job out of the queue and notify the owning DownloadManager's observers. The latest
 * finished job and the latest job with progress are held for observers to read back. Removal first
 * tries object equality and then falls back to matching card IDs, so a different job instance for
 * the same card still clears its queue entry.
 */
package com.veldetro.andriod.card.download;

import java.util.ArrayList;
import java.util.Iterator;

public class DownloadProviderDbImpl implements DownloadProvider {
	
	private DownloadManager				mDownloadManager;
    /**
     * Last job passed to downloadSuccess; observers read it through getCurFinihsDownload after
     * they are notified.
     */
    private DownloadJob                 mCurFinishJob;
    private DownloadJob                 mCurProgressJob;
	
	private ArrayList<DownloadJob>		mQueuedJobs;
	private ArrayList<DownloadJob>		mCompletedJobs;
	private ArrayList<DownloadJob>		mFailureJobs;
	
	public DownloadProviderDbImpl(DownloadManager downloadManager) {
		
		this.mDownloadManager = downloadManager;
		
		mQueuedJobs    = new ArrayList<DownloadJob>();
		mCompletedJobs =  new ArrayList<DownloadJob>();
		mFailureJobs   =  new ArrayList<DownloadJob>();
		
	}
	
	@Override
	public int getAllDownloadSize() {
		// Counts only jobs that have ended, successful or failed; queued jobs are excluded.
		// Example: 4 completed and 2 failed give 6.
		int iRet = 0;
		try {
		    iRet = mCompletedJobs.size() + mFailureJobs.size();
		}
		catch (Exception e) {
		    e.printStackTrace();
		}
		return iRet;
	}
	
	@Override
	public ArrayList<DownloadJob> getCompletedDownloads() {
		return mCompletedJobs;
	}

	@Override
	public ArrayList<DownloadJob> getQueuedDownloads() {
		return mQueuedJobs;
	}

	@Override
	public void clear(boolean bStop) {
		try {
		    // Each pass removes the head job through removeDownload, which also cancels it, then
		    // rereads the size so the loop ends once the queue is empty.
		    int iQueueJobSize  = mQueuedJobs.size();
		    while (iQueueJobSize > 0) {
		        removeDownload(mQueuedJobs.get(0));
		        
		        iQueueJobSize  = mQueuedJobs.size();
		    }
		    // With bStop false the completed list is emptied too, which resets that part of the
		    // count returned by getAllDownloadSize.
		    if (!bStop) {
		        mQueuedJobs.clear();
		        mCompletedJobs.clear();
		    }
		}
		catch (Exception e) {
		    e.printStackTrace();
		}
	}
	
	@Override
	public synchronized void downloadSuccess(DownloadJob job) {
		// Recorded before the queue update, so observers see this job as the latest finished one.
		mCurFinishJob = job;
		try {
		    boolean bRet = mQueuedJobs.remove(job);
		    if (!bRet) {
                // Fallback when this instance is not in the queue: drop the first queued job with
                // the same card ID. The break stops iteration right after the list is modified.
                for (DownloadJob mQueuedJob:mQueuedJobs) {
                    if (mQueuedJob.getCardID().intValue() == job.getCardID().intValue()) {
                        mQueuedJobs.remove(mQueuedJob);
                        break;
                    }
                }
            }
		}
		catch (Exception e) {
		    e.printStackTrace();
		}
		// Added to the completed list even if no queued entry matched, then observers get the
		// new-card notice.
		mCompletedJobs.add(job);
		mDownloadManager.notifyObserversAddNewCardd();
	}
	
	@Override
	public DownloadJob getCurFinihsDownload() {
		return mCurFinishJob;
	}
	
	@Override
	public synchronized void downloadFailure(DownloadJob job) {
		
	    try {
	        boolean bRet = mQueuedJobs.remove(job);
	        
	        if (!bRet) {
	            for (DownloadJob mQueuedJob:mQueuedJobs) {
	                if (mQueuedJob.getCardID().intValue() == job.getCardID().intValue()) {
	                    mQueuedJobs.remove(mQueuedJob);
	                    break;
	                }
	            }
	        }
	        mFailureJobs.add(job);
	        
	        mDownloadManager.notifyObservers();
	    }
	    catch (Exception e) {
	        e.printStackTrace();
	    }
	
	}
	
	@Override
	public void changeDownloadProgress(DownloadJob job) {
	    // Only the latest job is kept; observers read it back through getCurPrgressDownload.
	    mCurProgressJob = job;
	    mDownloadManager.notifyObserversChangeProgress();
	}
	
	@Override
	public DownloadJob getCurPrgressDownload() {
	    return mCurProgressJob;
	}
	
	@Override
	public boolean queueDownload(DownloadJob downloadJob) {
		mQueuedJobs.add(downloadJob);	
		return true;
	}
	
	@Override
	public void startQueueDownload(int iCount) {
	    if (iCount > 0) {
	        int iThreadCount = 0;
	        int iQueueSize = mQueuedJobs.size();
	        // Caps the count at the queue size; e.g. iCount 3 with 2 queued jobs gives 2.
	        if (iCount > iQueueSize) {
	            iCount = iQueueSize;
	        }
    	    for (int i=0; i<iQueueSize; i++) {
    	        try {
        	        DownloadJob mQueuedJob = mQueuedJobs.get(i);
        	        // Jobs already started are skipped and not counted, so only newly started jobs
        	        // count toward the limit.
        	        if (!mQueuedJob.isbStart()) {
        	            mQueuedJob.start();
        	            iThreadCount++;
        	        }
        	        if (iThreadCount >= iCount) {
        	            break;
        	        }
    	        }
    	        catch (Exception e) {
    	            e.printStackTrace();
    	        }
    	    }
	    }
	}
	
	@Override
	public void startQueueNextDownload() {
	    // Starts only the first queued job that has not started yet.
	    for (DownloadJob mQueuedJob:mQueuedJobs) {
	        if (!mQueuedJob.isbStart()) {
	            mQueuedJob.start();
	            break;
	        }
	    }
	}
	
	@Override
	public void removeDownload(DownloadJob job) {
	    if (job != null) {
    	    try {
    	        int iProgress = job.getProgress();
    	        // Jobs with progress up to 100 are cancelled before they leave the queue.
    	        if (iProgress <= 100) {
                    job.cancel();
                }
    	        
    	        boolean bRet = mQueuedJobs.remove(job);
                
                if (!bRet) {
                    for (DownloadJob mQueuedJob:mQueuedJobs) {
                        if (mQueuedJob.getCardID().intValue() == job.getCardID().intValue()) {
                            mQueuedJobs.remove(mQueuedJob);
                            break;
                        }
                    }
                }
    	    }
    	    catch (Exception e) {
                e.printStackTrace();
            }
	    }
	}
  
}
