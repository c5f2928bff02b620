package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.manage.CustomManager;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;
import com.veldetro.andriod.card.voice.RecognitionListener;
import com.veldetro.andriod.card.voice.RecognizerTask;
import com.veldetro.andriod.card.wxapi.WXEntryActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.ArrayList;

/**
 * The lint suppressions cover the non-static Handler subclasses, the locale-free String.format
 * calls and the API-level calls used in this activity.
 */
@SuppressLint({ "HandlerLeak", "DefaultLocale", "NewApi" })
@NBSInstrumented
public class ExampleActivity extends Activity implements RecognitionListener,GestureDetector.OnGestureListener {
	public RecognizerTask rec;
	public boolean listening = false;
	// Static, so any instance's posts reach this one Handler; several branches post to it without
	// a null check, so it must be set before getOneGroupExampleRecord runs.
	private static Handler mHandler;
	public TextView exampleTopTextView2;
	private boolean bShowDaka = false;

	private void resetReviewSuccess()
	{
		        // While a download is in progress, nothing is switched or reloaded.
		        if(!VeldetroApplication.getInstance().isbDownloading())
		        {
	        		VeldetroApplication.getInstance().setiStudyType(1);

		        	ExamPatternManager.getInstance().changeSyudyMode();
					
		        	SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		        	SharedPreferences.Editor edit = settings.edit();
		        	// Auto-play takes precedence over the no-sensor mode: 2 = auto-play, 3 =
		        	// no-sensor auto-play, 1 = neither.
		        	if(VeldetroApplication.getInstance().isbAutoPlayMode())
		        	{
		        		edit.putInt("www.cyvofen.com.studymode", 2);
		        	}
		        	else if(VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode())
		        	{
			        	edit.putInt("www.cyvofen.com.studymode", 3);
		        	}
		        	else
		        	{
		        		edit.putInt("www.cyvofen.com.studymode", 1);
		        	}
		        	
		        	// commit() writes synchronously, so the stored mode is on disk before
		        	// reloadExample reads state.
		        	edit.commit();
		        	
		        	reloadExample("");
		        }
	}
	// Runs only once per activity; bShowDaka blocks a second start of WXEntryActivity and a second
	// finish().
	private void daka()
	{
		if(!bShowDaka)
		{
        VeldetroApplication.getInstance().setbStudyOrReviewing(false);
		if(!bShowDaka)
		{
            bShowDaka = true;
		}

		// A failure while stopping recognition is only logged, so leaving the screen is never
		// blocked.
		try{
			if(listening)
            {
                if(rec!=null)
                {
                rec.stop();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();

        }
        // The offline state is written only when the local strategy is on and the DB manager
        // exists; the flag below is set in every case.
        if (VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy() && VeldetroApplication.getInstance().getTopicProblemDBManager() != null) {
            int iBookId = VeldetroApplication.getInstance().getiBookSelectId();
            VeldetroApplication.getInstance().setbOffLineFinishTodayPlanWaitPostDataServerToDaka(true);
            VeldetroApplication.getInstance().getTopicProblemDBManager().UpdateOffLineStudyState(iBookId, 6);
            
        }
        VeldetroApplication.getInstance().setbOffLineDakaNeedRepeatcomputerDays(true);
        Intent in = new Intent(this, WXEntryActivity.class);
        startActivity(in);
        // Combo data is posted only for study type 0, not for the review type 1 set in
        // resetReviewSuccess.
        if(VeldetroApplication.getInstance().getiStudyType()==0)
        {
        	VeldetroApplication.getInstance().postUpdateComboData();
        }
        VeldetroApplication.getInstance().setbPreExampleIsWiki(false);
        
        finish();
        
        // Called right after startActivity and finish() so this transition applies to that switch.
        overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);
		}
        
	}
	/******
	 * 刷新顶部待过数量；全部完成时弹出对话框询问是否再来一遍
	 */
	@SuppressLint("DefaultLocale")
	private boolean DoReviewFinishrefreshTopInfomation(int iLeft,int iReview)
	{
		// Returns true only when both counts are 0; the dialog is then shown and the caller is
		// expected to stop. For example, (5, 0) only updates the label to "待过5" and returns false.
		boolean bAllFinish = false;
		String strText1 = String.format("待过%d",iLeft);
		exampleTopTextView2.setText(strText1);
		ExamPatternManager.getInstance().setiLeftWordCount(iLeft);
    	ExamPatternManager.getInstance().setiReviewWordCount(iReview);
		if(iLeft==0 && iReview==0)
		{
			bAllFinish = true;
			// In review type with either auto-play mode, playback is stopped and the playlist
			// cleared before asking. A stop failure is only logged.
			if(VeldetroApplication.getInstance().getiStudyType()==1 && (VeldetroApplication.getInstance().isbAutoPlayMode() || VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()))
    		{
    			playMusic(null,5);
                try
                {
                	
    			getPlayerEngine().stop();
    			
                }
                catch (Exception e) {
                    	e.printStackTrace();
                }
                VeldetroApplication.getInstance().setmPlaylist(null);
    		}
		try
		{
		Dialog dialog = new AlertDialog.Builder(this)
		.setTitle(R.string.attention)
		.setMessage(VeldetroApplication.getInstance()
                .getStrSexName()+"，所有已学单词貌似已经完成，确认打回再来一遍？")
		.setPositiveButton(R.string.ok, new
		DialogInterface.OnClickListener()
		{
		public void onClick(DialogInterface dialog, int whichButton)
		{
			 boolean bNoInternetUse = VeldetroApplication.getInstance().isbNoInternetUse();
			 // Offline: pending answer records are saved to SQL and cleared before the group is
			 // rebuilt with bFirst=true. Online: the reload runs on a thread that reports to
			 // mHandler.
			 if(bNoInternetUse)
			  {
				  VeldetroApplication.getInstance().addOffLineDoExampleRecordToSql();
				  ExamPatternManager.getInstance().clearOffLineDoExampleRecord();
				  getOneGroupExampleRecord(true,false);
			  }
			  else
			  {
		          UpdateInfoFromInternetThread UpdateInfoFromInternetThread1 = new UpdateInfoFromInternetThread(mHandler,
		          8);
		            UpdateInfoFromInternetThread1.start();
			  }
		}
		}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
		{
		public void onClick(DialogInterface dialog, int which)
		{
			keyBack();
		}
		}).create();
		if(dialog!=null)
		{
			// Returning true for every key consumes all key events, so the dialog can't be
			// cancelled; Back routes to keyBack like the negative button.
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if(keyCode==android.view.KeyEvent.KEYCODE_BACK)
					{
						keyBack();
					}
					return true;
				}
			});
			dialog.show();
		}
		}catch (Exception e) {
			e.printStackTrace();
			ConstantsUtil.popupToastByText(ExampleActivity.this,
					VeldetroApplication.getInstance()
							.getStrSexName()+"，所有已学单词貌似已经完成.");
		}
		}
		return 	bAllFinish;
	}
    // Returns true when the caller should treat the load as handled: data fetched, task started,
    // finish dialog shown, or the screen left. The first branch is purely offline; the second
    // covers online and the local offline strategy.
    public boolean getOneGroupExampleRecord(boolean bFirst,boolean bUseTask)
    {
    	boolean bGetData = false;
    	boolean bNoInternetUse = VeldetroApplication.getInstance()
                .isbNoInternetUse();
    	if(bNoInternetUse && !VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy())
    	{
    		int iNotStudyProblemCount = ExamPatternManager.getInstance().getiOneGroupProblemNotStudyCount();
    		int  iAllReviewIdCount = ExamPatternManager.getInstance().getiLeftWordCount();
			//当前组还有未学的题
    		if(iNotStudyProblemCount>0)
    		{
    			//当前待过单词量大于0
				if(iAllReviewIdCount>0)
				{
					bGetData = DoReviewFinishrefreshTopInfomation(iAllReviewIdCount,0);
				}
				else
				{
					Message messageLogin = new Message();
			        messageLogin.what = 302;
			        mHandler.sendMessage(messageLogin);
				}
    		}
    		else
    		{
    			// Only on the first call is the count reloaded from the local list when the
    			// current one is 0.
    			if(iAllReviewIdCount==0 && bFirst)
    			{
    				iAllReviewIdCount = VeldetroApplication.getInstance().getLocalWordProblemInfoRecordArrayList();
    			}
    			if(iAllReviewIdCount>0)
    			{
    					// A true result means the finish dialog is showing, so nothing more is
    					// loaded.
    					if(DoReviewFinishrefreshTopInfomation(iAllReviewIdCount,0))
    					{
    						return true;
    					}
    					else
    					{
    		        		ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList = new ArrayList<OneProblemInfoRecord>();
    						VeldetroApplication.getInstance().getOneGroupExampleRecordFromSql(oneGroupProblemInfoRecordArrayList);
    		                if(oneGroupProblemInfoRecordArrayList.size()>0)
    		                {
    		                	ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().addAll(oneGroupProblemInfoRecordArrayList);
    		                	

    		                	// The manual mode only gets a signal; the auto-play modes also
    		                	// receive the loaded list in msg.obj.
    		                	if(!VeldetroApplication.getInstance().isbAutoPlayMode() && !VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode())      
    		                	{
    			                    Message messageLogin = new Message();
    			                    messageLogin.what = 302;
    			                    mHandler.sendMessage(messageLogin);
    		                	}
    		                	else
    		                	{
    			                	Message messageLogin = new Message();
                                    messageLogin.what = 378;
                                    messageLogin.obj = oneGroupProblemInfoRecordArrayList;
                                    mHandler.sendMessage(messageLogin);
    		                	}
    		           	// Returns false even though a group was queued. An empty SQL result
    		           	// instead falls through to keyBack below.
    		           	return false; 
    					}
    	     }
    			}
    			else
    			{
    				// On the first call with nothing to review, the toast is shown and the screen
    				// is then left by the keyBack below.
    				if(bFirst)
    				{
                        ConstantsUtil.popupToastByText(ExampleActivity.this,"sorry,获取学习列表失败！");
    				}
    				else
    				{
    					bGetData = DoReviewFinishrefreshTopInfomation(0,0);
    					return bGetData;
    				}
    			}
    			
    			keyBack();
    			bGetData = true;
    		}
    	}
    	else
    	{
    		if(bFirst)
    		{
    			// On a repeat entry where the current group still has unstudied items, only a
    			// redraw is requested. While downloading, a fetch is skipped.
    			if(ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList()!=null 
    					&& ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().size()>0)
    			{
            		int iNotStudyProblemCount = ExamPatternManager.getInstance().getiOneGroupProblemNotStudyCount();
            		//当前组还有未学的题
            		if(iNotStudyProblemCount>0)
            		{
        				Message messageLogin = new Message();
    			        messageLogin.what = 302;
    			        mHandler.sendMessage(messageLogin);
            			return true;
            		}
            		if(VeldetroApplication.getInstance().isbDownloading())
            		{
            			return true;
            		}
    			}
    		}
        	
        	if(bUseTask)
        	{
        		// Avoids starting a second concurrent group task. The caller gets true at once,
        		// before any data arrives.
        		if(!VeldetroApplication.getInstance().isbTaskGetOneGrouping())
        		{
        			VeldetroApplication.getInstance().beginOneGroupProblemTask();
        		}
            	VeldetroApplication.getInstance().logbackup();
        		bGetData = true;
        	}
        	else
        	{
            	String strNotStudyTopicIdList = ExamPatternManager.getInstance().getNotStudyTopicIdList();
            	
            	ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList = new ArrayList<OneProblemInfoRecord>();
            	
            	// Query fragment, for example group id 12 gives "&group_ids=12".
            	String strGroupPID = "&group_ids=" + ""
                            + VeldetroApplication.getInstance().getiGetOneGroupProductGroupId();
            	
            	bGetData = CustomManager.getInstance().getOneGroupExampleRecordFromserver(
            			strNotStudyTopicIdList,oneGroupProblemInfoRecordArrayList,strGroupPID);
            	
            if(bGetData)
            {
            	if(bFirst && !VeldetroApplication.getInstance().isbIsNeedTips3GDownload())
                {
            		//第一次
            		if(oneGroupProblemInfoRecordArrayList.size()==0)
            		{
            			if(VeldetroApplication.getInstance().getiStudyType()==1)
                		{

                			if(DoReviewFinishrefreshTopInfomation(0,0))
                			{
                				return bGetData;
                			}
                		}
            		}
            			// Up to 3 records form the starting group; the rest become the next group.
            			// With 10 fetched records, 3 go to the current group and 7 to the next.
            			ArrayList<OneProblemInfoRecord> minBeginDoExampleProblemRecord = new ArrayList<OneProblemInfoRecord>();
                		int i=0;
                		for(OneProblemInfoRecord oneProblemInfoRecord : oneGroupProblemInfoRecordArrayList)
                		{
                			// Only the first record carries the remaining and unanswered counts
                			// used for the review-finish check.
                			if(i==0)
                			{
                				if(!VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy())
                				{
                					if(VeldetroApplication.getInstance().getiStudyType()==1)
                            		{
                                		if(DoReviewFinishrefreshTopInfomation(oneProblemInfoRecord.getWord_count_to_review(),oneProblemInfoRecord.getWord_count_of_no()))
                                		{
                                			return bGetData;
                                		}
                            		}
                				}
                			}
                			minBeginDoExampleProblemRecord.add(oneProblemInfoRecord);
                			if(minBeginDoExampleProblemRecord.size()==3)
                			{
                				break;
                			}
                			++i;
                		}
                		for(OneProblemInfoRecord oneProblemInfoRecord : minBeginDoExampleProblemRecord)
                		{
                			// Removing the starting records first keeps them out of the next-group
                			// list.
                			oneGroupProblemInfoRecordArrayList.remove(oneProblemInfoRecord);
                		}
                        boolean bGet = VeldetroApplication.getInstance()
                                .produceFirstDownloadListFromOneGroupProbelmRecordList1(minBeginDoExampleProblemRecord,
                                		oneGroupProblemInfoRecordArrayList, false);
            			for(OneProblemInfoRecord oneProblemInfoRecord : minBeginDoExampleProblemRecord)
                		{

	                    	ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList()
	                    		.add(oneProblemInfoRecord);
                		}
                			for(OneProblemInfoRecord oneProblemInfoRecord : oneGroupProblemInfoRecordArrayList)
                    		{
    	                    	ExamPatternManager.getInstance().getNextGroupProblemInfoRecordArrayList()
                    				.add(oneProblemInfoRecord);
                    		}
                    		// A redraw is requested only when the first download list was built.
                    		if(bGet)
                    		{
                                Message messageLogin = new Message();
        		                messageLogin.what = 302;
        		                mHandler.sendMessage(messageLogin);
                    		}
                }
                else
                {
                	
                	//非第一次
                	
                    boolean bSuccess = VeldetroApplication.getInstance()
                            .produceDownloadListFromOneGroupProbelmRecordList2(oneGroupProblemInfoRecordArrayList,
                            		ExamPatternManager.getInstance()
                            		.getOneGroupProblemInfoRecordArrayList());

                	for(OneProblemInfoRecord oneProblemInfoRecord : oneGroupProblemInfoRecordArrayList)
                	{
                    	ExamPatternManager.getInstance().getNextGroupProblemInfoRecordArrayList()
                    		.add(oneProblemInfoRecord);
                	}
                    // When the download list can't be built, control passes to the 3G download
                    // path; the remaining records are already queued as the next group.
                    if (!bSuccess)
                    {
                        internetStatusChangeTo3GDownload();
                    }
                    else
                    {
                        Message messageLogin = new Message();
		                messageLogin.what = 302;
		                mHandler.sendMessage(messageLogin);
                    }
                }
            }
            else
            {
            	
            	if(VeldetroApplication.getInstance().isbOffLineResourceNotExist())
            	{
            		// The flag is cleared before the network check so this branch runs once per
            		// missing-resource event. Status 0 sends 462; any other status sends 214.
            		VeldetroApplication.getInstance().setbOffLineResourceNotExist(false);
            		VeldetroApplication.getInstance().getCurInternetStatus();
                    int iInternetStatus = VeldetroApplication.getInstance().getiInternetStatus();
                    if (iInternetStatus == 0)
                    {
                        //没网络
                        if (mHandler != null)
                        {
                            Message messageLogin = new Message();
                            messageLogin.what = 462;
                            mHandler.sendMessage(messageLogin);
                        }

                    }
                    else
                    {
                        if (mHandler != null)
                        {
                            Message messageLogin = new Message();
                            messageLogin.what = 214;
                            mHandler.sendMessage(messageLogin);
                        }
                    }

            	}
            	else
            	{
                	// Later failed fetches send nothing; only the first load reports failure.
                	if(bFirst)
                	{
                        Message messageLogin = new Message();
                        messageLogin.what = 214;
                        mHandler.sendMessage(messageLogin);
                	}
            	}
            	
            }
            VeldetroApplication.getInstance().logbackup();
            
        	}
    		
    	}
    	return bGetData;
    }
    // Logs are backed up first, then the user is told. OK leaves the screen through keyBack.
    private void serverException()
    {
    	try
    	{
    	VeldetroApplication.getInstance().logbackup();
    	Dialog dialog = new AlertDialog.Builder(this)
		.setTitle(R.string.attention)
		.setMessage("sorry，服务器异常,请稍候重试!")
		.setPositiveButton(R.string.ok, new
		DialogInterface.OnClickListener()
		{
		public void onClick(DialogInterface dialog, int whichButton)
		{
			keyBack();
		}
		}).create();
		dialog.show();
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    		ConstantsUtil.popupToastByText(ExampleActivity.this,"sorry，服务器异常,请稍候重试!");
    		try
    		{
            	VeldetroApplication.getInstance().logbackup();
    		}
    		catch (Exception e2) {
    			e2.printStackTrace();
			}
		}
    	catch (OutOfMemoryError e) {
    		e.printStackTrace();
    		ConstantsUtil.popupToastByText(ExampleActivity.this, "sorry，服务器异常,请稍候重试!");
            try
            {
            	VeldetroApplication.getInstance().logbackup();
            }
            catch (Exception e2) {
            	e2.printStackTrace();
            }
        }
    }
}
