package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.View.ExamplePatternView;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.media.Playlist;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.voice.RecognitionListener;
import com.veldetro.andriod.card.voice.RecognizerTask;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint({ "HandlerLeak", "DefaultLocale", "NewApi" })
@NBSInstrumented
public class ExampleActivity extends Activity implements RecognitionListener,
GestureDetector.OnGestureListener  {

	// The handler is static, so one instance is shared by every ExampleActivity and carries all
	// the delayed runnables.
	private static Handler mHandler = null;
	
    public ExamplePatternView examplePattern1ViewCur;

    // topic id of the word whose voice recognition was started last
    private int iPreExampleTopicId = -1;
	
	public LinearLayout exampleTopTextView1;
	
    private Animation anmiEnterExit;  
    private RelativeLayout examplePatternLeftLightLayout;
    private RelativeLayout examplePatternRightLightLayout;
	
    public RecognizerTask rec;
	public Thread rec_thread;
	public Date start_date;
	public boolean listening = false;
	
    private void leftLightDisplayAnmi() 
    {
    	// The visibility check keeps a second call from restarting the animation or posting
    	// another hide while the light is already showing.
    	if( examplePatternLeftLightLayout != null && 
    		examplePatternLeftLightLayout.getVisibility() != View.VISIBLE ) {
    		examplePatternLeftLightLayout.setVisibility(View.VISIBLE);
    		examplePatternLeftLightLayout.bringToFront();
    		examplePatternLeftLightLayout.startAnimation(anmiEnterExit); 
			// The shared runnable hides the light after 700 ms.
			mHandler.postDelayed(mHideLoadingLeftRightLightAnmiFinishRunnable, 700);  
    	}  	  	 
    }  
    private void rightLightDisplayAnmi() 
    {
    	// The visibility check keeps a second call from restarting the animation or posting
    	// another hide while the light is already showing.
    	if( examplePatternRightLightLayout != null && 
    		examplePatternRightLightLayout.getVisibility() != View.VISIBLE ) {
    		examplePatternRightLightLayout.setVisibility(View.VISIBLE);
    		examplePatternRightLightLayout.bringToFront();
    		examplePatternRightLightLayout.startAnimation(anmiEnterExit); 
			mHandler.postDelayed(mHideLoadingLeftRightLightAnmiFinishRunnable, 700);  
    	}  	  	 
    }  
    
    private Runnable mHideLoadingLeftRightLightAnmiFinishRunnable; 
    
    private void getNextWordVoiceTTSControl() {
		try {
			final java.util.Date dEndTemp = new java.util.Date();	
			double dwStartTime = (double) dEndTemp.getTime();
			
			if (listening == false) {
				
    			if( examplePattern1ViewCur != null && 
    				examplePattern1ViewCur.problemRecord != null  ) {
    				boolean bExistFile = VeldetroApplication.getInstance()
    						.bIsExistCurTopicWordVoiceTTSFile(examplePattern1ViewCur.problemRecord.getTopic_id());
    				String strVoiceFilePath = "";
    				if( bExistFile == true ) {
    					strVoiceFilePath = VeldetroApplication.getInstance()
								.getCurIndexInTopicJsonVoicePackFileName(examplePattern1ViewCur.problemRecord.getTopic_id());
    				}
    				
    				// An empty path means no voice file exists for this topic; speech output is
    				// stopped instead of starting recognition.
    				if( !TextUtils.isEmpty(strVoiceFilePath) ) {

    					// Remembered before recognition starts, so it names the word this run
    					// belongs to.
    					iPreExampleTopicId = examplePattern1ViewCur.problemRecord.getTopic_id();

    					start_date = new Date();          		
    					// Set before the recognizer thread starts, so another call made while it
    					// runs takes the retry branch instead of starting a second recognizer.
    					listening = true;
    					rec = new RecognizerTask();
    					rec_thread = new Thread(rec);
    					// The listener is attached before the thread starts, so no callback can
    					// come in before it is set.
    					rec.setRecognitionListener(this);
    					rec_thread.start();        		
    					rec.setTopicId(examplePattern1ViewCur.problemRecord.getTopic_id(), strVoiceFilePath);
    					rec.start();	        		
    					if( examplePattern1ViewCur != null ) {
        					examplePattern1ViewCur.beginVoiceTTS();
        				}

						double dwEndTime = (double) System.currentTimeMillis();
						double dwElapsedTime = dwEndTime - dwStartTime;
    				} else {
    					if( examplePattern1ViewCur != null ) {
        					examplePattern1ViewCur.stopVoiceTTS();
        				}					
    				}	
    			}

			} else {
				// recognition still running, try again later
				mHandler.postDelayed(mRefreshRecRunnable, 1000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
    
    private Runnable mRefreshRecRunnable;
    
	private void internetStatusChangeTo3GDownload() {
		
		if( VeldetroApplication.getInstance().isbDisplay3GDownloadTisDialog() == false && 
			VeldetroApplication.getInstance().isbIsNeedTips3GDownload() == true ) {
			
			boolean bIsOnlyUpdate = VeldetroApplication.getInstance().is3GDoExampleTopicOnlyUpdate(false);
			if( bIsOnlyUpdate == false ) {
				
				final String strMessage = "木有WIFI?! 10个单词0.6M，小心钱包变瘦!";
				try {

					AlertDialog.Builder builder = new AlertDialog.Builder(this)
							.setTitle(R.string.attention)
							.setMessage(strMessage)
							.setPositiveButton(R.string.ok_have_money,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(false);
											VeldetroApplication.getInstance().begin3GDoExampleTopicDownload(false);
										}
									})
							.setNegativeButton(R.string.cancel_giveup,		new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog,	int which) {						
															VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(false);

															keyBack();
														}
													});
					Dialog dialog = builder.create();
					if (dialog != null) {// 保证创建成功后使用										
						dialog.setCanceledOnTouchOutside(false);
						// The flag is raised before show() so a later call sees it set and does
						// not stack a second prompt; every button and back-key path clears it
						// again.
						VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(true);
						
						dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog,
									int keyCode, KeyEvent event) {
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									if( VeldetroApplication.getInstance().isbDisplay3GDownloadTisDialog() == true ) {
										VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(false);

										keyBack();
									}
								}
								// Every key is consumed, so back never dismisses this dialog by
								// itself; it only runs the handler below once, because that
								// handler clears the flag first.
								return true;
							}
						});
						dialog.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					// If the dialog cannot be built, the same message is shown as a toast instead.
					ConstantsUtil.popupToastByText(this, strMessage);
				}	
			} else {
				try {
					// The estimate is 0.025M per file, e.g. 40 files gives 40 × 0.025 = 1.00M,
					// printed with two decimals.
					final String strMessage = String.format(
							"%s，有些%d个图片或者语音需要下载，大概需要%.2fM流量，不更新会各种显示不正常哦!", 
							VeldetroApplication.getInstance().getStrSexName(),
							VeldetroApplication.getInstance().getiNeedUpdateFileCount(),
							0.025F*VeldetroApplication.getInstance().getiNeedUpdateFileCount());

					AlertDialog.Builder builder = new AlertDialog.Builder(this)
							.setTitle(R.string.attention)
							.setMessage(strMessage)
							.setPositiveButton(R.string.ok_update,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(false);
											VeldetroApplication.getInstance().begin3GDoExampleTopicDownload(true);
										}
									})
							.setNegativeButton(R.string.ok_continue,		new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog,	int which) {						
															VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(false);

															isAllow3GContinueUse();
														}
													});
					Dialog dialog = builder.create();
					if (dialog != null) {// 保证创建成功后使用										
						dialog.setCanceledOnTouchOutside(false);
						VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(true);
						dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog,
									int keyCode, KeyEvent event) {
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									if( VeldetroApplication.getInstance().isbDisplay3GDownloadTisDialog() == true ) {
										VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(false);

										isAllow3GContinueUse();
									}
								}
								// Every key is consumed, so back never closes the dialog directly
								// and acts only while the flag is still set, which stops a second
								// press from repeating the action.
								return true;
							}
						});
						dialog.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}						
			}
		} 	
	}
	
	// The OK button, the cancel button and the back key all leave through keyBack(). Out-of-memory
	// errors are caught too and fall back to a toast.
	private void NOInternetCanntoUseNotice() {
		try {
			final String strMessage = "单词资源不完整，无法正常播放，请在有网络的状况下继续使用.";
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
			.setTitle(R.string.attention)
			.setMessage(strMessage)
			.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {																							
											keyBack();
										}
									})
								.setNegativeButton(R.string.cancel_giveup,		new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog,	int which) {						
															keyBack();
														}
													});
							Dialog dialog = builder.create();
							if (dialog != null) {// 保证创建成功后使用										
								dialog.setCanceledOnTouchOutside(false);
								dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
									@Override
									public boolean onKey(DialogInterface dialog,
											int keyCode, KeyEvent event) {
										if (keyCode == KeyEvent.KEYCODE_BACK) {
											keyBack();
										}
										return true;
									}
								});
								dialog.show();
							}		
						} catch (Exception e) {
							e.printStackTrace();
							ConstantsUtil.popupToastByText(this, "sorry，单词资源不完整，无法正常播放，请在有网络的状况下继续使用");
							try {
								VeldetroApplication.getInstance().logbackup();
							} catch (Exception error) {
								error.printStackTrace();
							}
						} catch (OutOfMemoryError oom) {
							oom.printStackTrace();
							ConstantsUtil.popupToastByText(this, "sorry，单词资源不完整，无法正常播放，请在有网络的状况下继续使用");
							try {
								VeldetroApplication.getInstance().logbackup();
							} catch (Exception error) {
								error.printStackTrace();
							}
						}	
	}
	
	// Continuing after the prompt leaves through keyBack(); any exception is printed and ignored.
	private void isAllow3GContinueUse() {
		try {
			{
					keyBack();
			}
		} catch( Exception e ) {
			e.printStackTrace();
		}	
	}
	
	private boolean playRightSound(boolean bWiki) {		
		{			
			playRightMusic(null, 2);
			
			JudgedisplayCombo();
		}
		
		return true;
	}
	
	// A wrong answer ends the streak, so the count goes back to 0 and the combo display is
	// switched off.
	private boolean playErrorSound() {
		VeldetroApplication.getInstance().setbDisplayCombo(false);      	    	 
		VeldetroApplication.getInstance().setiContinueComboCount(0);  	
		
		playErrorMusic(null, 3);
		
		return true;
	}
	
	// The streak counts only in study type 0, and only for a current problem that is not marked
	// isbDoZhan and has had no errors on this example. The first hit sets the count to 1 and each
	// later hit adds 1, so three clean answers in a row show 3.
	private void JudgedisplayCombo() {
		// 监听正对错误连续次数以及显示combo		
		if( VeldetroApplication.getInstance().getiStudyType() == 0 ) {
			OneProblemInfoRecord problemRecord = 
					ExamPatternManager.getInstance().getCurProblemRecord();
			if( problemRecord != null && 
				problemRecord.isbDoZhan() == false &&
				problemRecord.getiCurExampleDoErrorCount() == 0 ) {
				
				if( VeldetroApplication.getInstance().isbDisplayCombo() == false ) {
					VeldetroApplication.getInstance().setbDisplayCombo(true);   
					VeldetroApplication.getInstance().setiContinueComboCount(1); 
					
					displayContinueCombo();
				} else {
					VeldetroApplication.getInstance().setiContinueComboCount( 
							VeldetroApplication.getInstance().getiContinueComboCount() + 1 ); 
					displayContinueCombo();
				}
			}
		}
	}

	private boolean bDisplayAutoPlayBackTips = false;
	// This does nothing unless one of the two auto-play modes is on.
	private void beginPlayFromPos(final int iPos) {
		if( VeldetroApplication.getInstance().isbAutoPlayMode() ||
				VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode() ) {
			bDisplayAutoPlayBackTips = false;
			
        	try {
        		if( VeldetroApplication.getInstance().fetchPlaylist() != null ) {

    				getPlayerEngine().setPlaybackMode(Playlist.PlaylistPlaybackMode.NORMAL);
    				if( VeldetroApplication.getInstance().isbCanAutoPlayStates() == true || 
        				VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode() == true ) {
	    				getPlayerEngine().getPlaylist().select(iPos);
	    				// The selected track's read flag and play index are reset before playing,
	    				// so a track chosen again starts from the same state.
	    				getPlayerEngine().getPlaylist().getSelectedTrack().getTrack().bReadWordFinish = false;
	    				getPlayerEngine().getPlaylist().getSelectedTrack().getTrack().iPlayIndex = -2;
	    				playMusic(null, 4);
	
	    				getPlayerEngine().play();	
	
	        			if( exampleTopTextView1 != null ) {
	        				// The top view stays disabled while auto-play is running.
	        				exampleTopTextView1.setEnabled(false);	
	        			}
    				}
        		} else {
        			// With no playlist yet, one is built from the current group only when the
        			// group has problems, then opened in the player engine.
        			ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList = 
	        				   ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList();
                    	if( oneGroupProblemInfoRecordArrayList.size() > 0 ) {
                    		VeldetroApplication.getInstance().setmPlaylist(
                    				VeldetroApplication.getInstance().preparePlayList(oneGroupProblemInfoRecordArrayList));                					 
                    		getPlayerEngine().openPlaylist(VeldetroApplication.getInstance().fetchPlaylist());
                    	}
	                    if( VeldetroApplication.getInstance().fetchPlaylist().isEmpty() == false &&
			    			(VeldetroApplication.getInstance().isbCanAutoPlayStates() == true || 
	        				VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode() == true ) ) {	    								    						
			    			produceNextExamplePage(false,false,false,false);
			    		} else if( VeldetroApplication.getInstance().fetchPlaylist() != null ) {
        				produceNextExamplePage(false,false,false,false);
        				}
        		}
        	} catch( Exception e ) {
				e.printStackTrace();
			}
		}    		
	}
}
