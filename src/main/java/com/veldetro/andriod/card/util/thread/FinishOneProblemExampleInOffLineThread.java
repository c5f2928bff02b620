/*
 * Records the outcome of one answered problem in the local problem database while offline study is
 * in use. The caller sets the problem record, the flags and the handler, then starts the thread.
 * run returns at once unless the application reports the local study strategy is active, and it
 * also needs a strategy proxy, a record and its problem. Review answers may rewrite the score and
 * update the zijian state, then post what 459; other answers update the two study-word tables and
 * post nothing. Every database call is skipped when the problem database manager is null.
 */
package com.veldetro.andriod.card.util.thread;

import android.os.Handler;
import android.os.Message;

import com.cyvofen.client.bean.Problem;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.ExamplePostResultJsonRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;

/**
 * 完成正常的例句
 */
public class FinishOneProblemExampleInOffLineThread extends Thread 
{
	
	private Handler mHandler;
	
	/**
	 * Its flags choose the branch in run, and its problem is changed in place before being
	 * written.
	 */
	private OneProblemInfoRecord oneProblemInfoRecord;
	
	private ExamplePostResultJsonRecord reslutJson = null;
	
	public Handler getmHandler() {
		return mHandler;
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	public ExamplePostResultJsonRecord getReslutJson() {
		return reslutJson;
	}

	public void setReslutJson(ExamplePostResultJsonRecord reslutJson) {
		this.reslutJson = reslutJson;
	}

	/**
	 * 供上层使用
	 */
	public boolean bCancelZhan = false;
	
	/**
	 * Consulted only outside review when neither bCancelZhan nor the record's bDoZhan is set.
	 */
	public boolean bOnlyModifyErrorCount = false;
	
	
	
	public boolean isbOnlyModifyErrorCount() {
		return bOnlyModifyErrorCount;
	}

	public void setbOnlyModifyErrorCount(boolean bOnlyModifyErrorCount) {
		this.bOnlyModifyErrorCount = bOnlyModifyErrorCount;
	}

	public boolean isbCancelZhan() {
		return bCancelZhan;
	}

	public void setbCancelZhan(boolean bCancelZhan) {
		this.bCancelZhan = bCancelZhan;
	}

	public OneProblemInfoRecord getOneProblemInfoRecord() {
		return oneProblemInfoRecord;
	}

	public void setOneProblemInfoRecord(OneProblemInfoRecord oneProblemInfoRecord) {
		this.oneProblemInfoRecord = oneProblemInfoRecord;
	}

	
	
	
	public void run() 
	{
		if(!VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy())
		{
			return;
		}
		long beginGetNextProblemThread = System.currentTimeMillis();
		
		try
		{
			double time_totalGetNextProblem = beginGetNextProblemThread;
			if(VeldetroApplication.getInstance().getStrategyProxy1()!=null&&oneProblemInfoRecord!=null
					&&oneProblemInfoRecord.getProblem1()!=null)
			{
				boolean bDoZhan = oneProblemInfoRecord.isbDoZhan();
				boolean bGetTips = oneProblemInfoRecord.isbGetTips();
				boolean bReview = oneProblemInfoRecord.isbReview();
				Problem ProblemPre = oneProblemInfoRecord.getProblem1();
				// Review order: bCancelZhan gives score 4, otherwise bDoZhan gives score -1, and
				// either path runs three updates. With neither set, only the zijian state is
				// updated, and only when no tips were taken.
				if(bReview)
				{
					int iBookId = VeldetroApplication.getInstance().getiBookSelectId();
					// A negative book id skips every review update but still posts the message
					// below.
					if(iBookId>=0)
					{
						if(VeldetroApplication.getInstance().getTopicProblemDBManager()!=null)
						{
							if(!bCancelZhan)
							{
								if(bDoZhan)
								{
									ProblemPre.setScore(-1);
									//更新数据库
									VeldetroApplication.getInstance().getTopicProblemDBManager().updateStudyWordTopicIdForOffLine(ProblemPre,iBookId,false);
									VeldetroApplication.getInstance().getTopicProblemDBManager().updateLearnStudyWordTopicIdForOffLine2(ProblemPre, iBookId);
									VeldetroApplication.getInstance().getTopicProblemDBManager().updateReviewWordZijianState(ProblemPre, iBookId);
									
								}
								else
								{
									if(!bGetTips)
									{
										VeldetroApplication.getInstance().getTopicProblemDBManager().updateReviewWordZijianState(ProblemPre, iBookId);
									}
									
								}
							}
							else
							{
								ProblemPre.setScore(4);
								//更新数据库
								VeldetroApplication.getInstance().getTopicProblemDBManager().updateStudyWordTopicIdForOffLine(ProblemPre,iBookId,false);
								VeldetroApplication.getInstance().getTopicProblemDBManager().updateLearnStudyWordTopicIdForOffLine2(ProblemPre, iBookId);
								VeldetroApplication.getInstance().getTopicProblemDBManager().updateReviewWordZijianState(ProblemPre, iBookId);
								
							}
							
						}
					}
					
					// Sent after review even when updates were skipped; non-review answers send
					// nothing.
					if(mHandler!=null)
					{
						Message messageLogin = new Message();
						messageLogin.what= 459;
						mHandler.sendMessage(messageLogin);
					}
				}
				else
				{
					if(bCancelZhan)
					{
						if(VeldetroApplication.getInstance().getTopicProblemDBManager()!=null)
						{
							// Non-review updates use the selected book id as it is, including a
							// negative one.
							int iBookId = VeldetroApplication.getInstance().getiBookSelectId();
							//更新数据库
							VeldetroApplication.getInstance().getTopicProblemDBManager().updateStudyWordTopicIdForOffLine(ProblemPre,iBookId,false);
							VeldetroApplication.getInstance().getTopicProblemDBManager().updateLearnStudyWordTopicIdForOffLine2(ProblemPre, iBookId);
						}
						
					}
					else
					{
						if(ProblemPre!=null)
						{
							if(bDoZhan)
							{
								if(VeldetroApplication.getInstance().getTopicProblemDBManager()!=null)
								{
									int iBookId = VeldetroApplication.getInstance().getiBookSelectId();
									//更新数据库
									VeldetroApplication.getInstance().getTopicProblemDBManager().updateStudyWordTopicIdForOffLine(ProblemPre,iBookId,false);
									VeldetroApplication.getInstance().getTopicProblemDBManager().updateLearnStudyWordTopicIdForOffLine2(ProblemPre, iBookId);
								}
							}
							else
							{
								// Example: wrong number 2 is written as 3. All other non-review
								// paths run the same two updates and leave the count unchanged.
								if(bOnlyModifyErrorCount)
								{
									int iErrorCount = ProblemPre.getWrongNumber();
									ProblemPre.setWrongNumber(iErrorCount+1);
									
									if(VeldetroApplication.getInstance().getTopicProblemDBManager()!=null)
									{
										int iBookId = VeldetroApplication.getInstance().getiBookSelectId();
										//更新数据库
										VeldetroApplication.getInstance().getTopicProblemDBManager().updateStudyWordTopicIdForOffLine(ProblemPre,iBookId,false);
										VeldetroApplication.getInstance().getTopicProblemDBManager().updateLearnStudyWordTopicIdForOffLine2(ProblemPre, iBookId);
									}
								}
								else
								{
									if(VeldetroApplication.getInstance().getTopicProblemDBManager()!=null)
									{
										int iBookId = VeldetroApplication.getInstance().getiBookSelectId();
										//更新数据库
										VeldetroApplication.getInstance().getTopicProblemDBManager().updateStudyWordTopicIdForOffLine(ProblemPre,iBookId,false);
										VeldetroApplication.getInstance().getTopicProblemDBManager().updateLearnStudyWordTopicIdForOffLine2(ProblemPre, iBookId);
									}
								}
							}
							
						}
						
					}
				}
				
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
}
