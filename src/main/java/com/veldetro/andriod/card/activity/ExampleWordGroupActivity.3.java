package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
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
import com.veldetro.andriod.card.media.PlayerEngine;
import com.veldetro.andriod.card.media.Playlist;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@SuppressLint({"HandlerLeak","DefaultLocale"})
@NBSInstrumented
public class ExampleWordGroupActivity extends Activity implements GestureDetector.OnGestureListener {

	public ExamplePatternView examplePattern1ViewCur; // view1 例句组
	public LinearLayout exampleTopTextView1; //分组的类型 ：新例句
	
	///////////////////////////////////////////////////////////
	
	
	private static Handler mHandler;
	
	public boolean mbDiaplyPreExample = false;   //表示当前是否是从例句组往回滑动
	public boolean mbPreExampleAdd = true;   // 表示当前左右滑动时，是想要添加页，还是往回走
	public boolean mbDisplayCurExampleWiki = false; //  判断当前显示的wiki是哪个wiki
	public boolean mbDisplyPreExampleUseExamplePatternWikiLayout2 = false; //判断 更新wiki时的wiki是用的哪个layout用的layout1 还是layout2
	
	private boolean bDisplayAutoPlayBackTips = false; //AutoPlay后台缓冲提示
	private boolean bAutoPlayTeachFinish = false;   //第一次打开过卡，完成教学提示
	private boolean bDisplayProgressDialog = true;
	private boolean bPreExampleIsWiki = false; //判断是往回滑过程中到达的例句组，还是wiki
	
	
	private boolean bShowTipsView = false;
	private boolean bShowArrowTipsView = false;
	
	private Animation  anmiEnterExit;
	private RelativeLayout examplePatternLeftLightLayout;
	private RelativeLayout examplePatternRightLightLayout;
	
	private Runnable mHiddenNewUserTipsRunnable;
	private Runnable mHideLoadingLeftRightLightAnmiFinishRunnable;
	
	
	// In auto-play modes this only acts when the play server is idle, the background tips are
	// hidden and the teaching tips are finished. Otherwise it is ignored while the progress dialog
	// flag is set. bNext true moves forward, false moves back.
	public void displayNextExample(boolean bNext)
	{  
		if(VeldetroApplication.getInstance().isbAutoPlayMode()//是自动播放模式
				||VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode())
		{  
			if(!VeldetroApplication.getInstance().isbPlayServerWorking()
					&&!bDisplayAutoPlayBackTips
					&&bAutoPlayTeachFinish)
			{
				if(bPreExampleIsWiki)
				{
					produceNextExamplePage(false, false,false,false);
				}
				else
				{
					int index = ExamPatternManager.getInstance().getiCurExampleIndex();
					if(bNext)
					{
						// Forward moves are allowed while the index is below the group size. At
						// the size, the rest of the group is treated as still loading.
						if(index<ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().size())
						{
							if(!VeldetroApplication.getInstance().isbCanAutoPlayStates())//不能进行播放处理 
							{
								if(VeldetroApplication.getInstance().isbNoInternetUse())//无网络
								{
									// Offline, the manager decides whether a scroll is possible.
									// When it refuses, the index stays unchanged and the
									// end-of-list toast is shown.
									if(ExamPatternManager.getInstance().doNoInternetAutoPlayScroll(bNext))
									{
										index++;
										ExamPatternManager.getInstance().setiCurExampleIndex(index); 
										VeldetroApplication.getInstance().setbMoveByGestor(true);
										VeldetroApplication.getInstance().setiGestorOrient(2);
										OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getCurProblemRecord(); 
										if(problemRecord != null && problemRecord.getExampleRecord() != null)
										{
											produceNextExamplePage(false, false,false,false);
										}
										else
										{
											// If the record still has no example after this fetch,
											// the step is undone: the index goes back by one and
											// the scroll is repeated with the opposite direction,
											// which is false here because bNext is true.
											if(!getOneGroupExampleRecord(false,false))
											{
												problemRecord = ExamPatternManager.getInstance().getCurProblemRecord(); 
												if(problemRecord == null || problemRecord.getExampleRecord() == null)
												{
													// 取不到例句时退回原位置
													index--;
													ExamPatternManager.getInstance().setiCurExampleIndex(index);
													ExamPatternManager.getInstance().doNoInternetAutoPlayScroll(!bNext?true:false); 
													ConstantsUtil.popupToastByText(this, "到头啦！");
												}
											}
										}
									}
									else
									{
										ConstantsUtil.popupToastByText(this, "到头啦！");
									}
								}
								else//有网络 
								{
									// This must stay before index++. It reads the current record
									// while the index still holds the old value.
									postPreWikiAutoPlayInfo(index);
									index++;
									ExamPatternManager.getInstance().setiCurExampleIndex(index);
									VeldetroApplication.getInstance().setbMoveByGestor(true);
									VeldetroApplication.getInstance().setiGestorOrient(1);
									produceNextExamplePage(false, false,false,false);
								} 
							}
						}
						else
						{
							ConstantsUtil.popupToastByText(this, "加载中，请等待。。。");
						}
					}
					else
					{
						// A backward move needs index above 0, so the index never goes negative.
						if(index>0)
						{
							if(!VeldetroApplication.getInstance().isbCanAutoPlayStates())//不能进行播放处理 
							{
								if(VeldetroApplication.getInstance().isbNoInternetUse())//无网络
								{
									if(ExamPatternManager.getInstance().doNoInternetAutoPlayScroll(bNext))
									{
										index--;
										ExamPatternManager.getInstance().setiCurExampleIndex(index);
										VeldetroApplication.getInstance().setbMoveByGestor(true);
										VeldetroApplication.getInstance().setiGestorOrient(2);
										produceNextExamplePage(false, false,false,false);
									}
									else
									{
										ConstantsUtil.popupToastByText(this, "到头啦！");
									} 
								} 
								else//有网络 
								{
									postPreWikiAutoPlayInfo(index);
									index--;
									ExamPatternManager.getInstance().setiCurExampleIndex(index);
									VeldetroApplication.getInstance().setbMoveByGestor(true);
									VeldetroApplication.getInstance().setiGestorOrient(2);
									produceNextExamplePage(false, false,false,false);
								}
							}
						}
						else
						{
							ConstantsUtil.popupToastByText(this, "到头啦！");
						}
					}
				} 
			}
		}
		else
		{
			if(bDisplayProgressDialog)
			{
				return;
			}
			
			if(!bNext)
			{ 
				mbPreExampleAdd = true;
				if(mbDiaplyPreExample)//已经在例句组中滑动了
				{
					int iPreIndex = ExamPatternManager.getInstance().getiPreExampleIndex();
					// The next previous index is checked before it is stored. Past the last one,
					// message 393 is sent instead.
					if(ExamPatternManager.getInstance().isLastPreExampleIndex(iPreIndex+1))
					{
						ExamPatternManager.getInstance().setiPreExampleIndex(iPreIndex+1);
						VeldetroApplication.getInstance().setbMoveByGestor(true);
						VeldetroApplication.getInstance().setiGestorOrient(2);
						displayPreExampleWiki();
					}
					else
					{ 
						Message messageLogin = new Message();
						messageLogin.what = 393; 
						mHandler.sendMessage(messageLogin);
					}
				}
				else// 第一次进入往回的例句组
				{ 
					// On first entry into the backward pages, the layout flag is reset and the
					// page index starts at 0. mbDisplayCurExampleWiki records whether the start
					// point was a wiki, so swiping forward can later return to it.
					mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;
					if(bPreExampleIsWiki)
					{
						mbDisplayCurExampleWiki = true;
					}
					else
					{
						mbDisplayCurExampleWiki = false;
					}
					ExamPatternManager.getInstance().setiPreExampleIndex(0);
					VeldetroApplication.getInstance().setbMoveByGestor(true);
					VeldetroApplication.getInstance().setiGestorOrient(2);
					// The gesture hint is dismissed only once. The in-memory flag is cleared and
					// gesture_tips1 is stored in MyPrefsFile with a synchronous commit, then the
					// hint view is hidden on the UI thread.
					if((this.bShowTipsView || this.bShowArrowTipsView)// 气泡提示显示时
							&& VeldetroApplication.getInstance().bNotDisplayGestureTips1)
					{
						VeldetroApplication.getInstance().bNotDisplayGestureTips1 = false;
						SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE); 
						SharedPreferences.Editor edit = settings.edit();
						edit.putInt("gesture_tips1", 1);
						edit.commit();
						runOnUiThread(mHiddenNewUserTipsRunnable);
					}
					displayPreExampleWiki();
				}
			}
			else
			{ 
				mbPreExampleAdd = false;
				if(mbDiaplyPreExample || bPreExampleIsWiki)//已经在例句组中了
				{ 
					int iPreIndex = ExamPatternManager.getInstance().getiPreExampleIndex();
					if(iPreIndex > 0)
					{
						VeldetroApplication.getInstance().setbMoveByGestor(true);
						VeldetroApplication.getInstance().setiGestorOrient(1);
						ExamPatternManager.getInstance().setiPreExampleIndex(iPreIndex-1);  
						displayPreExampleWiki(); 
					}
					else//已经是第一个了
					{
						// At page 0, a pending wiki is shown first and its flag is cleared. The
						// next forward swipe then takes the branch that sends message 204.
						if(mbDisplayCurExampleWiki)
						{
							VeldetroApplication.getInstance().setbMoveByGestor(true);
							VeldetroApplication.getInstance().setiGestorOrient(1);
							mbDisplayCurExampleWiki = false;
							playMusic(null,4); 
							DisplayWiKiPage();   
							
						}
						else
						{
							VeldetroApplication.getInstance().setbMoveByGestor(true);
							VeldetroApplication.getInstance().setiGestorOrient(1);
							Message message = new Message();
							message.what = 204;
							mHandler.sendMessage(message); 
						} 
					} 	 
				}
				else
				{  
					// When not in the backward pages, the message depends on study type: 210 for
					// type 1, 392 for any other type.
					if(VeldetroApplication.getInstance().getiStudyType() == 1)
					{ 
						Message messageLogin = new Message();
						messageLogin.what = 210; 
						mHandler.sendMessage(messageLogin);
					}
					else
					{
						Message messageLogin = new Message();
						messageLogin.what = 392; 
						mHandler.sendMessage(messageLogin);
					}  
				}  
			} 
		}  
	}  
	
	
	// Runs before the caller changes the current index, so it works on the record the swipe
	// started from. bGetTips only moves from false to true. The manager flag is cleared after
	// copying, so it does not carry over to the next record. Nothing happens when there is no
	// current record.
	private void postPreWikiAutoPlayInfo(int index)
	{
		OneProblemInfoRecord problemRecordGetTips1 = ExamPatternManager.getInstance().getCurProblemRecord();//前往wiki
		if(problemRecordGetTips1 != null)
		{  
			problemRecordGetTips1.setbReview(true);
			problemRecordGetTips1.setbDoZhan(false);
			problemRecordGetTips1.setiDoExampleTimer(0);
			
			if(!problemRecordGetTips1.isbGetTips()) 
			{
				problemRecordGetTips1.setbGetTips(ExamPatternManager.getInstance().isbGetTips());
			}
			ExamPatternManager.getInstance().setbGetTips(false);
			ExamPatternManager.getInstance().doAutoPlayGetTips(problemRecordGetTips1,mHandler);
		} 
	}

	// bDisplay chooses orientation 3 or 4, and refreshStudyTips receives its inverse. In study
	// type 0, message 202 is sent only when refreshStudyTips returns false. Other types always
	// send it.
	public void displayCurAutoPlayExampleWiki(boolean bDisplay)
	{ 
		if(!VeldetroApplication.getInstance().isbPlayServerWorking()
				&&bAutoPlayTeachFinish
				&&!bDisplayAutoPlayBackTips)
		{
			VeldetroApplication.getInstance().setbMoveByGestor(true);
			if(bDisplay)
			{
				VeldetroApplication.getInstance().setiGestorOrient(3);
			}
			else
			{
				VeldetroApplication.getInstance().setiGestorOrient(4);
			}
			
			
			if(!bPreExampleIsWiki)
			{
				OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getCurProblemRecord();//前往wiki
				if(problemRecord != null)
				{   
					if(VeldetroApplication.getInstance().getiStudyType() == 0)//练习
					{
						if(examplePattern1ViewCur != null)
						{
							if(!examplePattern1ViewCur.refreshStudyTips(bDisplay?false:true, false))
							{ 
								Message messageLogin = new Message();
								messageLogin.what = 202;
								messageLogin.obj = problemRecord;
								mHandler.sendMessage(messageLogin);
							}
						} 
					}
					else
					{
						Message messageLogin = new Message();
						messageLogin.what = 202;
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin); 
					}
				}
			}
			else
			{
				Message message = new Message();
				message.what = 204;
				mHandler.sendMessage(message); 
			}
		}
	}

	private void leftLightDisplayAnmi(){   
		if(examplePatternLeftLightLayout != null)
		{
			if(examplePatternLeftLightLayout.getVisibility() != View.VISIBLE)
			{
				examplePatternLeftLightLayout.setVisibility(View.VISIBLE);
				examplePatternLeftLightLayout.bringToFront();
				examplePatternLeftLightLayout.startAnimation(anmiEnterExit);
				// The left and right effects share one hide runnable, fired 700 ms after the
				// effect starts. The visibility check keeps a second swipe from restarting the
				// animation or posting another hide while the effect is still shown.
				mHandler.postDelayed(mHideLoadingLeftRightLightAnmiFinishRunnable, 700);
			}
			
		}
		
	}
	
	
	private void rightLightDisplayAnmi(){ 
		if(examplePatternRightLightLayout != null)
		{
			if(examplePatternRightLightLayout.getVisibility() != View.VISIBLE)
			{
				examplePatternRightLightLayout.setVisibility(View.VISIBLE);
				examplePatternRightLightLayout.bringToFront();
				examplePatternRightLightLayout.startAnimation(anmiEnterExit);
				mHandler.postDelayed(mHideLoadingLeftRightLightAnmiFinishRunnable, 700);
			}
		} 
	}
	
	private void internetStatusChangeTo3GDownload()
    { 
    	if(!VeldetroApplication.getInstance().isbDisplay3GDownloadTisDialog()
				&&VeldetroApplication.getInstance().isbIsNeedTips3GDownload())
		{
			String strMessage = "木有WIFI?! 1个课程大致1.0M，小心钱包变瘦!";
			try 
			{
				 
				Dialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.attention)
				.setMessage(strMessage)
				.setPositiveButton(R.string.ok_have_money, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(false);  
						VeldetroApplication.getInstance().begin3GDoExampleTopicDownload(false);   
					}
				})
				.setNegativeButton(R.string.cancel_giveup, new DialogInterface.OnClickListener() { 
					@Override
					public void onClick(DialogInterface dialog, int which) { 
						VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(false);   
						keyBack();
					}
				})
				.create();
				if(dialog != null)
				{
					dialog.setCanceledOnTouchOutside(false);
					// The flag is raised before show(). The check at the top of the method
					// therefore blocks a second dialog while this one is open.
					VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(true);
					// The back key is always consumed, so back never simply dismisses the dialog.
					// The flag check makes keyBack run at most once, even if both the negative
					// button and back are used.
					dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

							if (keyCode == KeyEvent.KEYCODE_BACK) 
							{ 
								if(VeldetroApplication.getInstance().isbDisplay3GDownloadTisDialog())
								{
									VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(false);
									keyBack();
								}
							}

							return true;
						}
					});
					dialog.show();
				}
				 
			} catch (Exception e) {
				e.printStackTrace();
				ConstantsUtil.popupToastByText(this, strMessage);
			}
			
		}
    }

	// bWiki is not used, and the result is always true.
	private boolean playRightSound(boolean bWiki) 
	{ 
		playRightMusic(null,2);
		JudgedisplayCombo();
		return true;
	}

	private boolean playErrorSound() {

		VeldetroApplication.getInstance().setbDisplayCombo(false);
		VeldetroApplication.getInstance().setiContinueComboCount(0);
		playErrorMusic(null,3);
		
		return true;
	}
	
	// Combo counting only applies to study type 0 while online, and only to records not marked
	// bDoZhan and with no errors on this example. Three clean answers in a row give counts 1, 2
	// and 3. playErrorSound sets the count back to 0.
	private void JudgedisplayCombo()
	{ 
		 if(VeldetroApplication.getInstance().getiStudyType() == 0 && !VeldetroApplication.getInstance().isbNoInternetUse())//无网络时取消 动画效果
		 { 
			OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getCurProblemRecord();
			if(problemRecord != null)
			{
				if(!problemRecord.isbDoZhan() && problemRecord.getiCurExampleDoErrorCount() == 0)
				{
					if(!VeldetroApplication.getInstance().isbDisplayCombo())
					{
						VeldetroApplication.getInstance().setbDisplayCombo(true);
						VeldetroApplication.getInstance().setiContinueComboCount(1);
						displayContinueCombo();
					}
					else
					{
						VeldetroApplication.getInstance().setiContinueComboCount(VeldetroApplication.getInstance().getiContinueComboCount()+1);
						displayContinueCombo();
					}
				}
			}
	
		}
	}
	
	// This only acts in an auto-play mode. With an existing playlist, it selects iPos, resets the
	// track's read flag and play index to -2, then plays. Without one, it first builds a playlist
	// from the group when the group is not empty. Any exception is only printed.
	private void beginPlayFromPos(int iPos) 
	{
		if(VeldetroApplication.getInstance().isbAutoPlayMode()
				||VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode())
		{
			bDisplayAutoPlayBackTips = false; 
			try {  
				if(VeldetroApplication.getInstance().fetchPlaylist() != null)      
				{  
					getPlayerEngine().setPlaybackMode(Playlist.PlaylistPlaybackMode.NORMAL);
					if((VeldetroApplication.getInstance().isbCanAutoPlayStates())
							||VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode())
					{ 
						getPlayerEngine().getPlaylist().select(iPos);
						// These track fields must be reset after select(), since they belong to
						// the newly selected track.
						getPlayerEngine().getPlaylist().getSelectedTrack().getTrack().bReadWordFinish = false;
						getPlayerEngine().getPlaylist().getSelectedTrack().getTrack().iPlayIndex = -2;
						playMusic(null,4);
						getPlayerEngine().play();
						if(exampleTopTextView1 != null)
						{
							exampleTopTextView1.setEnabled(false);
						} 
					}
					
				} 
				else
				{
					
					ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList = ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList(); // 获取例句组内容
					if(oneGroupProblemInfoRecordArrayList.size()>0)
					{   
						VeldetroApplication.getInstance().setmPlaylist(VeldetroApplication.getInstance().preparePlayList(oneGroupProblemInfoRecordArrayList));
						getPlayerEngine().openPlaylist(VeldetroApplication.getInstance().fetchPlaylist());
					} 
					
					if(!VeldetroApplication.getInstance().fetchPlaylist().isEmpty() 
							&& (VeldetroApplication.getInstance().isbCanAutoPlayStates()||VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode())) 
					{
						produceNextExamplePage(false, false,false,false);
					}
					else
					{ 
						if(VeldetroApplication.getInstance().fetchPlaylist() != null)
						{
							produceNextExamplePage(false, false,false,false);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	} 
	
	private PlayerEngine getPlayerEngine() {
		return VeldetroApplication.getInstance().getPlayerEngineInterface();
	}
	  
}
