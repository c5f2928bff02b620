package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.View.WordRadioDownloadProgressView;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.InternetStatusControl;
import com.veldetro.andriod.card.util.thread.CustomWordRadioHalfTimeUpdateCheckThread;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@SuppressLint({ "HandlerLeak", "DefaultLocale" })
@NBSInstrumented
public class ExampleWordRadioActivity extends Activity{
	//是否显示下载的进度提示
	private  boolean bDisplayProgressDialog = true;
	//是否隐藏重复次数等设置项
	private boolean bHideWordRadioTopAndBottomSet = false;
	public RelativeLayout examplePatternWordMeanLayout;			//单词含义的布局	
	private Animation anmiBottomIn;      							//单词含义动画效果指
	private TextView wordMeanTextView = null;
	public LinearLayout examplePatternWordRadioTopSetLinearLayout;
	public LinearLayout examplePatternWordRadioBottomSetLinearLayout;
	public Button allworddownloadpause;
	public TextView textviewdownloading;
	public TextView wordProgressRightTextView1;
	public WordRadioDownloadProgressView wordRadioSettingDownloadPgsBar;
	public boolean bHaveInsertHalfTimeVedio = false;
	
    private static Handler      mHandler = null;
	private Runnable					 mGetOneGroupProblemFinishRunnable;
    
    // Each layout is checked for null, so this can be called before either layout has been
    // assigned.
    protected void refreshTopAndBottomSetting()
    {
    	if(bHideWordRadioTopAndBottomSet)
    	{
        	if(examplePatternWordRadioTopSetLinearLayout!= null)
        	{
        		examplePatternWordRadioTopSetLinearLayout.setVisibility(View.GONE);
        	}
        	if(examplePatternWordRadioBottomSetLinearLayout!=null)
        	{
        		examplePatternWordRadioBottomSetLinearLayout.setVisibility(View.GONE);
        	}  		
    	}
    	else
    	{
        	if(examplePatternWordRadioTopSetLinearLayout!= null)
        	{
        		examplePatternWordRadioTopSetLinearLayout.setVisibility(View.VISIBLE);
        	}
        	if(examplePatternWordRadioBottomSetLinearLayout!=null)
        	{
        		examplePatternWordRadioBottomSetLinearLayout.setVisibility(View.VISIBLE);
        	}   		
    	}
    }

    // Runs on a separate thread and only posts a message with "rmsg" set to "3", so the handling
    // happens on the handler's thread.
    class MyWordRadioPianWeiThread implements Runnable
    {
        public void run()
        {
        	try
        	{
        		 String msglist = "3"; 
        		 Message msg = new Message();
        		 Bundle bundle = new Bundle();
        		 bundle.putString("rmsg", msglist);
        		 msg.setData(bundle);
        		 myHandler.sendMessage(msg); 
        	}
        	catch(Exception ex)
        	{
        		ex.printStackTrace();
        	}
        }
    }    
    // Shows the meaning panel only when the download progress hint is off. iWordLength must not
    // exceed the length of strWordMean, otherwise setSpan throws and the panel is not shown.
    private void popupWordMeanWindow(String strWord,String strWordMean,int iWordLength)
    {
		if(!bDisplayProgressDialog)
		{
	    	//根据策略显示单词含义或者读音等内容提示
			if(wordMeanTextView!=null && examplePatternWordMeanLayout!= null)
			{
    			String strDisplay = strWordMean;
                SpannableString msp = new SpannableString(strDisplay);
                msp.setSpan(new RelativeSizeSpan(1.2f), 0, iWordLength , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
        			msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordMeanWordTextViewColor()), 0, iWordLength , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
				wordMeanTextView.setText(msp);
				// The slide-in animation plays only when the panel was hidden, so repeated calls
				// update the text without replaying it.
				if(examplePatternWordMeanLayout.getVisibility() ==  View.GONE)
				{
					examplePatternWordMeanLayout.setVisibility(View.VISIBLE);
					examplePatternWordMeanLayout.startAnimation(anmiBottomIn);
				}
				examplePatternWordMeanLayout.bringToFront();
				
				// Restarts the application's timer state for the shown meaning: count back to 0
				// and the popup marked as open and not finished.
				VeldetroApplication.getInstance().setiTimerCount(0);
				VeldetroApplication.getInstance().setbShowWordMeanPopupWindow(true);
				VeldetroApplication.getInstance().setbShowWordMeanFinish(false);
				VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(true);
			}
		}
    }
    
    // Inserts extra records from getRandomHalfWordRadioProblem into the current group, at most
    // once per activity instance: the flag becomes true only after a record is actually added, so
    // if every pick returns null a later call tries again.
    private void insertHalfTimeWordRadioToGroup()
    {
    	if(!bHaveInsertHalfTimeVedio)
    	{
			try
			{
				int iInternal = VeldetroApplication.getInstance().getiWordRadioHalfTimeInternal();
				if(iInternal>0)
				{
			    	ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList = ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList();
			    	if(oneGroupProblemInfoRecordArrayList.size()>0)
			    	{
			    		int i=0;
			    		int iAllCount = oneGroupProblemInfoRecordArrayList.size();
				    	ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayListTemp = new ArrayList<OneProblemInfoRecord>();
				    	for(OneProblemInfoRecord oneProblemInfoRecord : oneGroupProblemInfoRecordArrayList)
				    	{
				    		oneGroupProblemInfoRecordArrayListTemp.add(oneProblemInfoRecord);
				    		// Adds a record after each index that is a nonzero multiple of
				    		// iInternal, and after the last item if that index is not one. With
				    		// iInternal 3 and 8 items (indices 0-7), records go after indices 3, 6
				    		// and 7. A group of one item gets a single record after it.
				    		if(i%iInternal==0 && i!=0)
				    		{
	            				OneProblemInfoRecord OneProblemInfoRecordInternal = VeldetroApplication.getInstance().getRandomHalfWordRadioProblem();
	            				if(OneProblemInfoRecordInternal !=null)
	            				{
	            					oneGroupProblemInfoRecordArrayListTemp.add(OneProblemInfoRecordInternal);
	            					bHaveInsertHalfTimeVedio = true;
	            				}
				    		}
				    		else if(i==iAllCount-1)
				    		{
	            				OneProblemInfoRecord OneProblemInfoRecordInternal = VeldetroApplication.getInstance().getRandomHalfWordRadioProblem();
	            				if(OneProblemInfoRecordInternal !=null)
	            				{
	            					oneGroupProblemInfoRecordArrayListTemp.add(OneProblemInfoRecordInternal);
	            					bHaveInsertHalfTimeVedio = true;
	            				}
				    		}
				    		i++;
				    	}
				    	if(oneGroupProblemInfoRecordArrayListTemp.size()>0)
				    	{
				    		// The manager's list is cleared and refilled rather than replaced, so
				    		// anyone holding that list object sees the new order.
				    		ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().clear();
				    		ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().addAll(oneGroupProblemInfoRecordArrayListTemp);
				    		oneGroupProblemInfoRecordArrayListTemp.clear();
				    	}
			    	}
				}
				// When no half-time items remain, their database entries for the selected book are
				// reset and the studied set is emptied before a background check refills them.
				if(VeldetroApplication.getInstance().getWordRadioHalfTime().size()==0)
				{
			    	if(VeldetroApplication.getInstance().getWordRadioTopicDBManager()!=null)
			    	{
			    		int iBookSelectId = VeldetroApplication.getInstance().getiBookSelectId();
			    		VeldetroApplication.getInstance().getWordRadioTopicDBManager().updateWordRadioHalfTimeIsToNotUse(iBookSelectId);
			    		VeldetroApplication.getInstance().getWordRadioHalfTimeHaveStudy().clear();
			    	}
			    	CustomWordRadioHalfTimeUpdateCheckThread halfTimeUpdateThread = new CustomWordRadioHalfTimeUpdateCheckThread(mHandler);
					// MIN_PRIORITY is 1, so this thread runs at priority 7, above NORM_PRIORITY
					// (5).
					halfTimeUpdateThread.setPriority(Thread.MIN_PRIORITY+6);
					halfTimeUpdateThread.start();
				}
				// Refreshes the shown count, since the inserted records change the group size.
				int iGroupSize = ExamPatternManager.getInstance().getCurGroupArraySize();
				if(wordProgressRightTextView1!=null )
				{
					wordProgressRightTextView1.setText(""+iGroupSize);
				}				
			}
			catch(Exception ex)
			{
				// Any failure leaves the group as it was before the clear, or partly rebuilt if it
				// happened after it, and the flag may already be true.
				ex.printStackTrace();
			}
    	}
	}
    
    private void displayMesage(String strMsg)
    {
		try
		{
			ConstantsUtil.popupToastByText(ExampleWordRadioActivity.this, strMsg);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
    }
    
    // Does nothing unless the all-words download is running. The flag is cleared before stop(), so
    // it stays false even if stop() throws.
    protected void stopAllWordDownload()
    {
    	boolean bAllWordDownload= VeldetroApplication.getInstance().isbAllWordRadiosDownloading();
		if(bAllWordDownload)
		{
	    	textviewdownloading.setVisibility(View.VISIBLE);
	    	wordRadioSettingDownloadPgsBar.setVisibility(View.GONE);
			allworddownloadpause.setVisibility(View.VISIBLE);
			VeldetroApplication.getInstance().setbAllWordRadiosDownloading(false);
			try
			{
				VeldetroApplication.getInstance().getmWordAllRadioDownloadManager().stop();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
    }
    protected void allWordsDownload()
    {
    	// Status 0 shows the network-error dialog, status 1 starts at once, and any other status
    	// first asks for confirmation with a traffic estimate.
    	int status = InternetStatusControl.status(ExampleWordRadioActivity.this);
		if(status == 0)
		{
			try
			{
				Dialog dialog = new AlertDialog.Builder(ExampleWordRadioActivity.this)
	        	.setTitle(R.string.attention)
	            .setMessage("网络出现异常，无法摸黑下载，"+VeldetroApplication.getInstance().getStrSexName()+"请稍后再试！")  
	            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {  
	                public void onClick(DialogInterface dialog, int whichButton) {
	            		VeldetroApplication.getInstance().setbAllWordRadiosDownloading(false);
	            		if(allworddownloadpause!=null)
	            		{
	            			allworddownloadpause.setVisibility(View.VISIBLE);
	            		}
	                	if(textviewdownloading!=null)
	                	{
	                		textviewdownloading.setVisibility(View.GONE);
	        			}
	                	if(wordRadioSettingDownloadPgsBar!=null )
	                	{
	                		wordRadioSettingDownloadPgsBar.setVisibility(View.GONE);
	        			}
	                }
	            })
	            .create();  
				if(dialog!=null)
				{
		        	dialog.setCanceledOnTouchOutside(false);
		        	dialog.setOnKeyListener(new DialogInterface.OnKeyListener() { 
		        		   // Returning true consumes every key, so the dialog can be closed only
		        		   // with its button. Back is treated like pressing OK.
		        		   public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) { 
		        		    if (keyCode == KeyEvent.KEYCODE_BACK ) { 
		        		    	VeldetroApplication.getInstance().setbAllWordRadiosDownloading(false);
	                    		if(allworddownloadpause!=null)
	                    		{
	                    			allworddownloadpause.setVisibility(View.VISIBLE);
	                    		}
	                        	if(textviewdownloading!=null)
	                        	{
	                        		textviewdownloading.setVisibility(View.GONE);
	                			}
	                        	if(wordRadioSettingDownloadPgsBar!=null )
	                        	{
	                        		wordRadioSettingDownloadPgsBar.setVisibility(View.GONE);
	                			}
		        		    }
		        		    return true; 
		        		   }
		        	}); 
		        	dialog.show();
				}				
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				// Shown only if building or showing the dialog failed.
				ConstantsUtil.popupToastByText(ExampleWordRadioActivity.this, "网络出现异常，无法摸黑做题，"+VeldetroApplication.getInstance().getStrSexName()+"请稍后再试！");
			}		    	 
		}
		else if(status == 1)
		{
			allWordsBeginDownload();
		}
		else
		{
	    	int iNeedDownloadWordRadioCount = VeldetroApplication.getInstance().getAllWordRadioNeedDownloadList().size();
	    	if(iNeedDownloadWordRadioCount > 0)
			{
	    		String strText = null;
	    		if(VeldetroApplication.getInstance().isbWordQualityIsHigh())
	    		{
	    			// The estimate is 0.15M per word for high quality and 0.05M for low: 20 words
	    			// give 3.00M or 1.00M.
	    			strText = String.format("木有WIFI?下载%d个单词高品质音频需要%.2fM流量，小心钱包变瘦", iNeedDownloadWordRadioCount
	    					,iNeedDownloadWordRadioCount*0.15F);
	    		}
	    		else
	    		{
	    			strText = String.format("木有WIFI?下载%d个单词低品质音频需要%.2fM流量，小心钱包变瘦", iNeedDownloadWordRadioCount
	    					,iNeedDownloadWordRadioCount*0.05F);
	    		}
				try
				{
					Dialog dialog = new AlertDialog.Builder(ExampleWordRadioActivity.this)
		        	.setTitle(R.string.attention)
		            .setMessage(strText)  
		            .setPositiveButton(R.string.ok_have_money, new DialogInterface.OnClickListener() {  
		                public void onClick(DialogInterface dialog, int whichButton) {
		                	allWordsBeginDownload();
		                }
		            }) 
		        	.setNegativeButton(R.string.cancel_giveup, new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, int whichButton) {
		                		VeldetroApplication.getInstance().setbAllWordRadiosDownloading(false);
			            		if(allworddownloadpause!=null)
			            		{
			            			allworddownloadpause.setVisibility(View.VISIBLE);
			            		}
			                	if(textviewdownloading!=null)
			                	{
			                		// Unlike the network-error dialog, cancelling here leaves the
			                		// "downloading" text visible.
			                		textviewdownloading.setVisibility(View.VISIBLE);
			        			}
			                	if(wordRadioSettingDownloadPgsBar!=null )
			                	{
			                		wordRadioSettingDownloadPgsBar.setVisibility(View.GONE);
			        			}
			                }
			            }) 		            
		            .create();  
					if(dialog!=null)
					{
			        	dialog.setCanceledOnTouchOutside(false);
			        	dialog.setOnKeyListener(new DialogInterface.OnKeyListener() { 
			        		   // Every key is consumed. Back does the same as the cancel button.
			        		   public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) { 
			        		    if (keyCode == KeyEvent.KEYCODE_BACK ) { 
				        			VeldetroApplication.getInstance().setbAllWordRadiosDownloading(false);
				            		if(allworddownloadpause!=null)
				            		{
				            			allworddownloadpause.setVisibility(View.VISIBLE);
				            		}
				                	if(textviewdownloading!=null)
				                	{
				                		textviewdownloading.setVisibility(View.VISIBLE);
				        			}
				                	if(wordRadioSettingDownloadPgsBar!=null )
				                	{
				                		wordRadioSettingDownloadPgsBar.setVisibility(View.GONE);
				        			}
			        		    }
			        		    return true; 
			        		   }
			        	}); 
			        	dialog.show();
					}					
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					ConstantsUtil.popupToastByText(ExampleWordRadioActivity.this,strText);
				}			
			}
	    	else
	    	{
	    		// Nothing to download, so the flag is cleared without asking.
	    		VeldetroApplication.getInstance().setbAllWordRadiosDownloading(false);
	    	}
		}
    }
    
    private void allWordsBeginDownload()
    {
		// Records the network status seen at the moment the download starts. The download does not
		// start when the list is empty.
		int status = InternetStatusControl.status(ExampleWordRadioActivity.this);
		VeldetroApplication.getInstance().setiAllWordInternetStatus(status);
		if(VeldetroApplication.getInstance().getAllWordRadioNeedDownloadList().size()>0)
		{
			VeldetroApplication.getInstance().resumeDownloadAllwordradioWord(false);
		}
    }
    private void addPianwei()
    {
		MyWordRadioPianWeiThread codeThread =new MyWordRadioPianWeiThread();
		Thread add = new Thread(codeThread);
		add.start();
    }
    // Asks at most one dialog at a time: the flag is set before show(), so a call while it is open
    // does nothing. It also asks only when tips are enabled.
    private void internetStatusChangeTo3GDownload()
    {
    	if(!VeldetroApplication.getInstance().isbDisplay3GDownloadTisDialog() && VeldetroApplication.getInstance().isbIsNeedTips3GDownload())
    	{
			try
			{
				String strMessage = null;
				if(VeldetroApplication.getInstance().isbWordQualityIsHigh())
				{
					// High quality is counted as 3 × 0.05M = 0.15M per file, low as 0.05M: 10
					// files give 1.50M or 0.50M.
					strMessage = String.format("%s，有%d个单词高品质音频下载需要%.2fM流量，不下载无法使用呦!"
						, VeldetroApplication.getInstance().getStrSexName()
						,VeldetroApplication.getInstance().getiNeedUpdateFileCount()
						,VeldetroApplication.getInstance().getiNeedUpdateFileCount()*3*0.05F);
				}
				else
				{
					strMessage = String.format("%s，有%d个单词低品质音频下载需要%.2fM流量，不下载无法使用呦!"
							, VeldetroApplication.getInstance().getStrSexName()
							,VeldetroApplication.getInstance().getiNeedUpdateFileCount()
							,VeldetroApplication.getInstance().getiNeedUpdateFileCount()*0.05F);
				}
				Dialog dialog = new AlertDialog.Builder(ExampleWordRadioActivity.this)
	        	.setTitle(R.string.attention)
	            .setMessage(strMessage)  
	            .setPositiveButton(R.string.ok_have_money, new DialogInterface.OnClickListener() {  
	                public void onClick(DialogInterface dialog, int whichButton) {
	                	
	                	VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(false);
	                	VeldetroApplication.getInstance().begin3GDoExampleTopicWordRadioDownload();
	                	// Accepting starts the download and then runs
	                	// mGetOneGroupProblemFinishRunnable.
	                	runOnUiThread(mGetOneGroupProblemFinishRunnable);
	                	
	                }  
	            })
	            .setNegativeButton(R.string.cancel_giveup, new DialogInterface.OnClickListener() {  
	                public void onClick(DialogInterface dialog, int whichButton) {
	                	VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(false);
	                	isAllow3GContinueUse();
	                }
	            })	                
	            .create();
				if(dialog!=null)
				{
					dialog.setCanceledOnTouchOutside(false);
					VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(true);
					dialog.setOnKeyListener(new DialogInterface.OnKeyListener() { 
					   public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) { 
					    // Back acts only while the flag is still set, so a second press after it
					    // was cleared is swallowed without effect.
					    if (keyCode == KeyEvent.KEYCODE_BACK && VeldetroApplication.getInstance().isbDisplay3GDownloadTisDialog()) { 
		                	VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(false);
		                	isAllow3GContinueUse();
					    }
					    return true; 
					   }
					}); 
					dialog.show();
				}
				
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
    	}
    }
    
}
