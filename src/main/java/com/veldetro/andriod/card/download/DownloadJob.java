/*
 * Holds the state of one download, either for a card or for thumbnail images, and reports its
 * outcome to a single DownloadJobListener. start() hands the job to a new DownloadTask. Sizes and
 * progress come in through setTotalSize and setDownloadedSize, and the notify methods pass the job
 * to the listener. The card constructor also builds a Handler, so code holding mHandler can report
 * the result by message instead of calling the notify methods directly. Resource server addresses
 * are copied from VeldetroApplication once, when the job is built.
 */
package com.veldetro.andriod.card.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.ExampleRecord;

import java.util.ArrayList;

@SuppressLint("HandlerLeak") public class DownloadJob {
	/**
	 * Stays null for jobs built from a single thumbnail path, because only the two card
	 * constructors assign it.
	 */
	private Integer cardID;
	
	private boolean bDownloadAllWords = false;
	private boolean bUnziping = false;

	private int iDownloadManagerType = 1;
	/**
	 * Every constructor sets this from its iType argument; it is public, so it can also be changed
	 * without the setter.
	 */
	public int iDonwloadType = 0;
	
	public long iAllWordZipFileLength = 0;
	public long iAllWordZipFileDownloadLength = 0;
	public boolean bResFileDownloadFailed = false;
	public boolean bFourThumbImageDownloadFailed = false;
	public String strAccessToken = "";
	
	private Context context;
	
	/**
	 * These defaults never survive construction, because every constructor reads both servers from
	 * VeldetroApplication.
	 */
	private String strResServer = "http://cyvofen2.qiniudn.com";
	private String strOtherResServer = "http://cyvofen2.qiniudn.com";
	
	/**
	 * Set to true by start() and never reset in this class, so it records that start() was called
	 * at least once.
	 */
	private boolean bStart = false;
	
	/**
	 * Filled only by the single-thumbnail constructor; otherwise stays empty.
	 */
	private String mStrThumbImagePath = "";
	
	/**
	 * The thumbnail-list constructor replaces this list with the caller's own list object, so
	 * later changes by either side are seen by both.
	 */
	private ArrayList<String> mStrThumbImagePathList = new ArrayList<String>();
	
	private ExampleRecord exampleRecord;
	
	/**
	 * Null until start(); cancel() and the notify methods check for this null before using the
	 * task.
	 */
	private DownloadTask mDownloadTask;
	/** The listener to notify if the download is complete or has failed. */
	private DownloadJobListener mListener;

	/** The total size of the job. */
	private long mTotalSize;
	/** The downloaded size of the job. */
	private long mDownloadedSize;
	/** The current job progress. */
	private int mProgress;
	/** The format of the job. */
	private String mFormat;
	
	/**
	 * Null until setExampleRecordList is called; no constructor sets it.
	 */
	private ArrayList<ExampleRecord> exampleRecordList = null;
	private ArrayList<Integer> cardIdList = null;
	
	private String strAllWordTopicZipUrl = "";
	private String strAllWordJsonZipUrl = "";
	
	/** Only set by the card constructor; null for the other constructors. */
	public Handler mHandler;
	
	public boolean isbUnziping() {
		return bUnziping;
	}
	public void setbUnziping(boolean bUnziping) {
		this.bUnziping = bUnziping;
	}
	public boolean isbDownloadAllWords() {
		return bDownloadAllWords;
	}
	public void setbDownloadAllWords(boolean bDownloadAllWords) {
		this.bDownloadAllWords = bDownloadAllWords;
	}
	public int getiDownloadManagerType() {
		return iDownloadManagerType;
	}
	public void setiDownloadManagerType(int iDownloadManagerType) {
		this.iDownloadManagerType = iDownloadManagerType;
	}
	public long getiAllWordZipFileLength() {
		return iAllWordZipFileLength;
	}
	public void setiAllWordZipFileLength(long iAllWordZipFileLength) {
		this.iAllWordZipFileLength = iAllWordZipFileLength;
	}
	public long getiAllWordZipFileDownloadLength() {
		return iAllWordZipFileDownloadLength;
	}
	public void setiAllWordZipFileDownloadLength(
			long iAllWordZipFileDownloadLength) {
		this.iAllWordZipFileDownloadLength = iAllWordZipFileDownloadLength;
	}
	public boolean isbResFileDownloadFailed() {
		return bResFileDownloadFailed;
	}
	public void setbResFileDownloadFailed(boolean bResFileDownloadFailed) {
		this.bResFileDownloadFailed = bResFileDownloadFailed;
	}
	public boolean isbFourThumbImageDownloadFailed() {
		return bFourThumbImageDownloadFailed;
	}
	public void setbFourThumbImageDownloadFailed(
			boolean bFourThumbImageDownloadFailed) {
		this.bFourThumbImageDownloadFailed = bFourThumbImageDownloadFailed;
	}
	public String getStrAccessToken() {
		return strAccessToken;
	}
	public void setStrAccessToken(String strAccessToken) {
		this.strAccessToken = strAccessToken;
	}
	
	public int getiDonwloadType() {
		return iDonwloadType;
	}
	public void setiDonwloadType(int iDonwloadType) {
		this.iDonwloadType = iDonwloadType;
	}
	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	public String getStrResServer() {
		return strResServer;
	}
	public void setStrResServer(String strResServer) {
		this.strResServer = strResServer;
	}
	public String getStrOtherResServer() {
		return strOtherResServer;
	}
	public void setStrOtherResServer(String strOtherResServer) {
		this.strOtherResServer = strOtherResServer;
	}
	public boolean isbStart() {
		return bStart;
	}
	public void setbStart(boolean bStart) {
		this.bStart = bStart;
	}
	public ArrayList<String> getmStrThumbImagePathList() {
		return mStrThumbImagePathList;
	}
	public void setmStrThumbImagePathList(ArrayList<String> mStrThumbImagePathList) {
		this.mStrThumbImagePathList = mStrThumbImagePathList;
	}
	public String getmStrThumbImagePath() {
		return mStrThumbImagePath;
	}
	public void setmStrThumbImagePath(String mStrThumbImagePath) {
		this.mStrThumbImagePath = mStrThumbImagePath;
	}
	public Integer getCardID() {
		return cardID;
	}
	public void setCardID(Integer cardID) {
		this.cardID = cardID;
	}
	public ExampleRecord getExampleRecord() {
		return exampleRecord;
	}
	public void setExampleRecord(ExampleRecord exampleRecord) {
		this.exampleRecord = exampleRecord;
	}
	public ArrayList<Integer> getCardIdList() {
		return cardIdList;
	}
	public void setCardIdList(ArrayList<Integer> cardIdList) {
		this.cardIdList = cardIdList;
	}
	public ArrayList<ExampleRecord> getExampleRecordList() {
		return exampleRecordList;
	}
	public void setExampleRecordList(ArrayList<ExampleRecord> exampleRecordList) {
		this.exampleRecordList = exampleRecordList;
	}
	
	/**
	 * Card constructor, and the only one that creates mHandler.
	 */
	public DownloadJob(Integer cardID, String downloadFormat, Context context, int iType){
		this.cardID = cardID;
		iDonwloadType = iType;
		mProgress = 0;
		mFormat = downloadFormat;
		this.context = context;
		strResServer = VeldetroApplication.getInstance().getStrResServer();
		strOtherResServer = VeldetroApplication.getInstance().getStrOtherResServer();
		// Handler() with no Looper argument binds to the looper of the constructing thread, so
		// this constructor must run on a thread that has one, and handleMessage runs on that
		// thread.
		mHandler = new Handler(){
		    @Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				// Message code 358 goes to the failure path.
				case 358:
					notifyDownloadFailureEnded();
					break;
					
				case 357:
					
					// A null msg.obj keeps the previous exampleRecord; either way the job is still
					// reported as a success.
					ExampleRecord temp = (ExampleRecord) msg.obj;
					if(temp != null){
						exampleRecord = temp;
						// A resource-file error in the record only raises bResFileDownloadFailed;
						// it does not turn the result into a failure.
						if(temp.isbDownloadResFileError()){
							setbResFileDownloadFailed(true);
						}
					}
					
					notifyDownloadSuccessEnded();
					break;
				}
			}
		};
	}
	
	/**
	 * Builds no Handler, so mHandler stays null for jobs made here.
	 */
	public DownloadJob(Integer cardID, String downloadFormat, Context context, int iType, ArrayList<String> strThumbImagePathList) {
		this.mStrThumbImagePathList = strThumbImagePathList;
		this.cardID = cardID;
		iDonwloadType = iType;
		mProgress = 0;
		mFormat = downloadFormat;
		this.context = context;
		strResServer = VeldetroApplication.getInstance().getStrResServer();
		strOtherResServer = VeldetroApplication.getInstance().getStrOtherResServer();
	}
	
	/**
	 * cardID stays null; the job is identified only by thumbImagePath.
	 */
	public DownloadJob(String thumbImagePath,String downloadFormat, Context context, int iType) {
		this.mStrThumbImagePath = thumbImagePath;
		iDonwloadType = iType;
		mProgress = 0;
		mFormat = downloadFormat;
		this.context = context;
		strResServer = VeldetroApplication.getInstance().getStrResServer();
		strOtherResServer = VeldetroApplication.getInstance().getStrOtherResServer();
	}
	
	/**
	 * Each call makes a new DownloadTask and replaces mDownloadTask, so cancel() reaches only the
	 * most recent task.
	 */
	public void start(){
		bStart = true;
		mDownloadTask = new DownloadTask(this);
		mDownloadTask.execute();
	}
	
	public void pause(){
		
	}
	
	public void resume(){
		
	}
	
	/**
	 * Returns true when there is no task or it is already cancelled; otherwise returns the result
	 * of cancel(true).
	 */
	public boolean cancel(){
		boolean bSuccess = true;
		if(mDownloadTask != null && !mDownloadTask.isCancelled()){
			bSuccess = mDownloadTask.cancel(true);
		}
		return bSuccess;		
	}
	
	public void setListener(DownloadJobListener listener) {
		mListener = listener;
	}
	
	public int getProgress(){
		return mProgress;
	}
	
	public void setProgress(int progress) {
		mProgress = progress;
	}
	
	/**
	 * Takes an int but stores it in the long mTotalSize used by setDownloadedSize.
	 */
	public void setTotalSize(int totalSize) {
		mTotalSize = totalSize;
	}
	
	public long getTotalSize() {
		return mTotalSize;
	}
	
	public void setDownloadedSize(long downloadedSize) {
		mDownloadedSize = downloadedSize;
		int oldProgress = mProgress;
		// The multiplication happens in long, so large byte counts do not overflow before the
		// division; for example 500 of 2000 bytes gives 500*100/2000 = 25. mTotalSize must be
		// non-zero here, or the long division throws ArithmeticException.
		mProgress = (int) (mDownloadedSize * 100 / mTotalSize);
	}
	
	public long getDownloadedSize() {
		return mDownloadedSize;
	}
	
	/**
	 * The listener is called before progress is reset, so it still sees the old mProgress value.
	 */
	public void notifyDownloadStarted() {
		if (mListener != null) {
			mListener.downloadStarted();			
		}
		mProgress = 0;
	}
	
	/**
	 * The listener is told of success whether or not the task exists or was cancelled; mProgress
	 * becomes 100 only after that call returns.
	 */
	public void notifyDownloadSuccessEnded() {
		if(mDownloadTask == null || mDownloadTask.isCancelled()){
			if(mListener != null){
				mListener.downloadSuccess(this);
			}
		}else{
			if(mListener != null){
				mListener.downloadSuccess(this);
			}
		}
		mProgress = 100;
	}
	
	/**
	 * As on success, the listener is called in every task state, then mProgress is set to 100.
	 */
	public void notifyDownloadFailureEnded() {
		
		if(mDownloadTask == null || mDownloadTask.isCancelled()){
			if (mListener != null) {
				mListener.downloadFailure(this);
			}
		}else{
			if (mListener != null) {
				mListener.downloadFailure(this);
			}
		}
		mProgress = 100;
	}
	
	/**
	 * Unlike the end notifications, progress is reported only while a task exists and has not been
	 * cancelled, so nothing reaches the listener before start().
	 */
	public void notifyDownloadProgress() {
		if(mDownloadTask != null && !mDownloadTask.isCancelled()){
			if (mListener != null) {
				mListener.ChangeDownloadProgress(this);
			}
		}
	}
	
	public void setFormat(String format){
		mFormat = format;
	}
	
	public String getFormat(){
		return mFormat;
	}
	
	public String getStrAllWordJsonZipUrl() {
		return strAllWordJsonZipUrl;
	}
	public void setStrAllWordJsonZipUrl(String strAllWordJsonZipUrl) {
		this.strAllWordJsonZipUrl = strAllWordJsonZipUrl;
	}
	public String getStrAllWordTopicZipUrl() {
		return strAllWordTopicZipUrl;
	}
	public void setStrAllWordTopicZipUrl(String strAllWordTopicZipUrl) {
		this.strAllWordTopicZipUrl = strAllWordTopicZipUrl;
	}
}
