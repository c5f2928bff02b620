package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.View.MySlipSwitch;
import com.veldetro.andriod.card.View.TipsPatternView;
import com.veldetro.andriod.card.data.AdOrWisdomRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.manage.TipsViewManager;
import com.veldetro.andriod.card.util.ScrollLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

/**
 * Page numbering used throughout: with the opening track, page 0 is the opening, pages 1..N are
 * the words and page N+1 is the ending (N = group size); without it, words are pages 0..N-1 and
 * the ending is page N.
 */
@SuppressLint({ "HandlerLeak", "DefaultLocale" })
@NBSInstrumented
public class ExampleWordRadioActivity extends Activity {


	private Runnable mPlayWordRadioMusicExampleRunnable;
	private Runnable mPlayWordRadioMusic2ExampleRunnable;
	private static Handler mHandler;

	private boolean bWordRadioBeginPlay = false;
	/* 显示新手指引 */
	public RelativeLayout examplePatternNewUserTipsLayout;
	public boolean bDisplaySetting = false;
	public boolean bHaveKaiChangVedio = true;
	public boolean bHavePianweiVedio = false;
	private Animation anmiEnter;
	private Animation anmiBottomOut;
    private boolean bExist = false;
    private RelativeLayout commodityBookDetailLayout;
    private boolean bDisplayCommodityBookDetailLayout = false;
    private Runnable mRunnAddNewCardRunable;
    private int iFeedbackTopicId = -1;
    private boolean bShowArrowTipsView = false;
    private Runnable mHiddenNewUserTipsRunnable;
    private ScrollLayout mScrollLayout;
    private MySlipSwitch slipswitch_MSL;
    private RelativeLayout wikiSettingRelativeLayout;
    public SeekBar wordRadioSeekbar;

	
	// Shows a tips overlay only once iFeedbackTopicId is 0 or more; it starts at -1, so nothing is
	// shown until a topic is set. The example ID of that topic's record, if any, is passed to the
	// tips view as text.
	public void displayNewUserTips(int iTipsPattern){
		try {
			if(examplePatternNewUserTipsLayout != null && iFeedbackTopicId >= 0){
				// Clears any earlier tips so only one overlay is in the layout at a time.
				examplePatternNewUserTipsLayout.removeAllViews();
				View layout = TipsViewManager.getInflateView2(this, iTipsPattern);
				if (layout != null) {// 先找到填充后的布局
					TipsPatternView tipsPatternView = TipsViewManager
							.getTipsPatternViewFromLayout(layout, iTipsPattern);// 得到需要赋值的TipsView
					if (tipsPatternView != null) {
						tipsPatternView.setmHandler(mHandler);
						tipsPatternView.setLayoutView(layout);
						OneProblemInfoRecord oneProblemInfoRecord = ExamPatternManager
								.getInstance().getIndexProblemRecord(iFeedbackTopicId);
						if (oneProblemInfoRecord != null) {
							if (oneProblemInfoRecord.getExampleRecord() != null) {
								tipsPatternView.strText1 = ""
										+ oneProblemInfoRecord.getExampleRecord()
												.getExampleID();
							}
						}
						examplePatternNewUserTipsLayout.addView(tipsPatternView);
						examplePatternNewUserTipsLayout.bringToFront();
						examplePatternNewUserTipsLayout.setVisibility(View.VISIBLE);
						examplePatternNewUserTipsLayout.startAnimation(anmiEnter);
						// keyBack reads this flag to close the tips before anything else.
						bShowArrowTipsView = true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void displayNewUserTipsElaborate(int iTipsPattern){//详情
	}
	public void DisplayWiKiPage() {
		produceNextExamplePage(true, false, false,false);
	}

	// Hides the settings panel, saves its values and resumes audio for the page in view. keyBack
	// repeats the same steps inline.
	private void closeSetingToPlay() {// 关闭设置并继续播放
		try {
			if (wikiSettingRelativeLayout != null && bDisplaySetting) {
				wikiSettingRelativeLayout.setVisibility(View.GONE);
				bDisplaySetting = false;
				if (slipswitch_MSL != null) {
					boolean isSwitchOn = slipswitch_MSL.getSwitchState();
					boolean bHighQuality = VeldetroApplication.getInstance()
							.isbWordQualityIsHigh();
					SharedPreferences settings = getSharedPreferences(
							"MyPrefsFile", 0);
					SharedPreferences.Editor edit = settings.edit();
					// The quality choice is stored only when there is a connection and the switch
					// differs from the current value. The "modify" flag records that the user
					// changed it.
					if (VeldetroApplication.getInstance().getiInternetStatus() != 0
							&& bHighQuality != isSwitchOn) {
						VeldetroApplication.getInstance().setbWordQualityIsHigh(
								isSwitchOn);
						if (isSwitchOn) {
							edit.putInt("is_open_word_radio_high_quality", 1);
						} else {
							edit.putInt("is_open_word_radio_high_quality", 0);
						}
						edit.putInt("is_modify_word_radio_high_quality", 1);
					}
					// Repeat and review counts are written every time the panel closes, changed or
					// not.
					edit.putInt("word_radio_repeat_count",
							VeldetroApplication.getInstance()
									.getiWordRadioRepeatCount());
					edit.putInt("word_radio_review_count",
							VeldetroApplication.getInstance()
									.getiWordRadioReviewWordDefaultCount());
					edit.commit();
				}
				int iCurSelScroll = 0;
				if (mScrollLayout != null) {
					mScrollLayout.setVisibility(View.VISIBLE);
					iCurSelScroll = mScrollLayout.getCurScreen();
				}
				int iAllGroupSize = ExamPatternManager.getInstance()
						.getCurGroupArraySize();
				if (VeldetroApplication.getInstance().fetchPlaylist() != null) {
					boolean bCanPlayWord = true;
					// On the opening page, or on the ending page (N+1 with an opening, N without),
					// the matching track is posted and the method returns without resuming the
					// word audio. For N = 10 with an opening, the ending is page 11.
					if (iCurSelScroll == 0) {
						if(bHaveKaiChangVedio ){
							//播放开场白
							mHandler.postDelayed(mPlayWordRadioMusicExampleRunnable,
									0);
							return;
						}
						
					} else {
						if(bHavePianweiVedio ){//播放结束白
							if(bHaveKaiChangVedio){
								if(iCurSelScroll == iAllGroupSize + 1){
									mHandler.postDelayed(mPlayWordRadioMusic2ExampleRunnable,
											0);
									return;
								}
							} else {
								if(iCurSelScroll == iAllGroupSize){
									mHandler.postDelayed(mPlayWordRadioMusic2ExampleRunnable,
											0);
									return;
								}
							}
							
						}
						
					}
					
					if (VeldetroApplication.getInstance().isbWordRadioPlaying() && bCanPlayWord) {
						getPlayerEngine().pause();
						// Resumes only if exit has not started and the discount book page is
						// closed. Otherwise the pause stands.
						if (!bExist && !bDisplayCommodityBookDetailLayout) {
							getPlayerEngine().play();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Back closes the top layer first: tips, then the discount book page, then settings. Only when
	// none is open does it exit.
	private void keyBack() {
		
		if(bShowArrowTipsView){
			closeSetingToPlay();
			runOnUiThread(mHiddenNewUserTipsRunnable);	
		} else {
            if(bDisplayCommodityBookDetailLayout){// 关闭打折书页面
                bDisplayCommodityBookDetailLayout = false;
                if(commodityBookDetailLayout != null){
                    commodityBookDetailLayout.setVisibility(View.GONE);
                    commodityBookDetailLayout.startAnimation(anmiBottomOut);
                }
                // Resumes only if the radio had already started: the opening track when there is
                // one, otherwise message 418.
                if(bWordRadioBeginPlay){
                    if(bHaveKaiChangVedio ){
                        //播放开场白
                        mHandler.postDelayed(mPlayWordRadioMusicExampleRunnable,
                                0);
                    } else {
                    	Message messageLogin = new Message();
                    	messageLogin.what = 418;
                		mHandler.sendMessage(messageLogin);
                    }
                }
            } else {
            	try {
					if (wikiSettingRelativeLayout != null && bDisplaySetting) {
						wikiSettingRelativeLayout.setVisibility(View.GONE);
						bDisplaySetting = false;
						if (slipswitch_MSL != null) {
							boolean isSwitchOn = slipswitch_MSL.getSwitchState();
							boolean bHighQuality = VeldetroApplication.getInstance()
									.isbWordQualityIsHigh();
							SharedPreferences settings = getSharedPreferences(
									"MyPrefsFile", 0);
							SharedPreferences.Editor edit = settings.edit();
							if (VeldetroApplication.getInstance().getiInternetStatus() != 0
									&& bHighQuality != isSwitchOn) {
								VeldetroApplication.getInstance().setbWordQualityIsHigh(
										isSwitchOn);
								if (isSwitchOn) {
									edit.putInt("is_open_word_radio_high_quality", 1);
								} else {
									edit.putInt("is_open_word_radio_high_quality", 0);
								}
								edit.putInt("is_modify_word_radio_high_quality", 1);
							}
							edit.putInt("word_radio_repeat_count",
									VeldetroApplication.getInstance()
											.getiWordRadioRepeatCount());
							edit.putInt("word_radio_review_count",
									VeldetroApplication.getInstance()
											.getiWordRadioReviewWordDefaultCount());
							edit.commit();
						}
						int iCurSelScroll = 0;
						if (mScrollLayout != null) {
							mScrollLayout.setVisibility(View.VISIBLE);
							iCurSelScroll = mScrollLayout.getCurScreen();
						}
						int iAllGroupSize = ExamPatternManager.getInstance()
								.getCurGroupArraySize();
						if (VeldetroApplication.getInstance().fetchPlaylist() != null) {
							boolean bCanPlayWord = true;
							if (iCurSelScroll == 0) {
								if(bHaveKaiChangVedio ){
									//播放开场白
									mHandler.postDelayed(mPlayWordRadioMusicExampleRunnable,
											0);
									return;
								}
								
							} else {
								if(bHavePianweiVedio ){//播放结束白
									if(bHaveKaiChangVedio){
										if(iCurSelScroll == iAllGroupSize + 1){
											mHandler.postDelayed(mPlayWordRadioMusic2ExampleRunnable,
													0);
											return;
										}
									} else {
										if(iCurSelScroll == iAllGroupSize){
											mHandler.postDelayed(mPlayWordRadioMusic2ExampleRunnable,
													0);
											return;
										}
									}
								}
								
							}
							
							if (VeldetroApplication.getInstance().isbWordRadioPlaying() && bCanPlayWord) {
								getPlayerEngine().pause();
								if (!bExist && !bDisplayCommodityBookDetailLayout) {
									getPlayerEngine().play();
								}
							}
						}
						// Returning here keeps a back press that only closed settings from also
						// leaving the screen. If this block throws, control falls through to
						// exit().
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				exit();
			}
		
		}
	}

	// Order matters: answers are posted first. bExist is set before stopping so page callbacks
	// that arrive later do not call play() again. Any exception skips finish().
	public void exit() {
		try{
			ExamPatternManager.getInstance().postOneGroupWordRadioExampleAnswer( false, false);
			bExist = true;
			if (VeldetroApplication.getInstance().isbWordRadioPlaying()) {
				playMusic(null, 4);
				if (VeldetroApplication.getInstance().fetchPlaylist() != null) {
					 getPlayerEngine().stop();
				}
			}
			if (VeldetroApplication.getInstance().fetchPlaylist() != null) {
				VeldetroApplication.getInstance().setmPlaylist(null);
			}
			if (VeldetroApplication.getInstance()
					.getOneProblemInfoWordRadioRecord() != null) {
				VeldetroApplication.getInstance()
						.getOneProblemInfoWordRadioRecord().clear();
			}
			
			if(VeldetroApplication.getInstance().isbAllWordRadiosDownloading()){
				VeldetroApplication.getInstance().getmWordAllRadioDownloadManager().stop();
			}
			
			// Pending half-time entries are written only when the DB manager exists, but the list
			// below is cleared either way.
			if(VeldetroApplication.getInstance().getWordRadioHalfTimeHaveStudy().size() > 0 && 
					VeldetroApplication.getInstance().getWordRadioTopicDBManager() != null){//修改入库
				for(String strTextHalfTimePath : VeldetroApplication.getInstance().getWordRadioHalfTimeHaveStudy()){
					VeldetroApplication.getInstance().getWordRadioTopicDBManager().updateWordRadioHalfTimeIsRadInfo(strTextHalfTimePath);
				}
			}
			VeldetroApplication.getInstance().getWordRadioHalfTime().clear();
			
			
			
			VeldetroApplication.getInstance().setmAutoPlayerDwonloadNotifyHandler(null);
			
			VeldetroApplication.getInstance().setiStudyType(
					VeldetroApplication.getInstance().getiStudyType());
			VeldetroApplication.getInstance().setiAutoPlayMode(0); // 自动播放类型
			
			VeldetroApplication.getInstance().logbackup();
			
			VeldetroApplication.getInstance().setbPreExampleIsWiki(false);
			VeldetroApplication.getInstance().setbStudyOrReviewing(false);
			finish();
		}catch(Exception e){
			e.printStackTrace();
		}
	
	}

	// Returns false for every key, so none is marked as consumed here.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A null event is accepted and handled as a first press.
			if (event == null) {
				
				// In auto-play mode, back is ignored while auto-play is in a state that can play.
				if(!VeldetroApplication.getInstance().isbAutoPlayMode()
						|| !VeldetroApplication.getInstance().isbCanAutoPlayStates()){
					keyBack();
				}
			} else if (event.getRepeatCount() == 0) {// 忽略重复按键
			
				if(!VeldetroApplication.getInstance().isbAutoPlayMode()
						|| !VeldetroApplication.getInstance().isbCanAutoPlayStates()){
					keyBack();
				}
			}

		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			if (wordRadioSeekbar != null) {
				// The bar shows the music stream volume as read at key-down.
				AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				int currentVolume = audioManager
						.getStreamVolume(AudioManager.STREAM_MUSIC);
				wordRadioSeekbar.setProgress(currentVolume);
			}
		}

		return false;
	}
	
	// Needs a non-empty link. If the record also has a new-info image URL, the record goes to the
	// handler as message 261 instead of opening the link.
	public void openBrowser(View view){
		
		try{
			AdOrWisdomRecord adOrWisdomRecord = VeldetroApplication.getInstance().getCurDisplayAdWisdomRecord(false, "");
			if(adOrWisdomRecord != null && !TextUtils.isEmpty(adOrWisdomRecord.getStrLinkUrl())){
				if(!TextUtils.isEmpty(adOrWisdomRecord.getStrImageNewInfoUrl())){//有新信息
					Message message = new Message();
					message.what = 261;
					message.obj = adOrWisdomRecord;
					mHandler.sendMessage(message);
				} else {
					/* 行为统计 */
					try {
						MobclickAgent.onEvent(this,"TAOBAO_STUDY_RADIO_LOADING_PAGE_CLICK" , adOrWisdomRecord.getStrLoadingId());
					} catch (Exception exceptionMobclickAgent) {
						exceptionMobclickAgent.printStackTrace();
					}
					try {
						Uri uri = Uri.parse(adOrWisdomRecord.getStrLinkUrl());
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	@Override
	protected void onStart() {
		super.onStart();
		NBSApplicationStateMonitor.getInstance().activityStarted();
	}
	
	// Inner class, so it reads and changes the activity's playback state directly.
	class DataLoading {
		private int count;

		public void bindScrollViewGroup(ScrollLayout scrollViewGroup) {
			// The child count is taken once, at bind time, and does not follow cards added later.
			this.count = scrollViewGroup.getChildCount();
			scrollViewGroup
					.setOnScreenChangeListenerDataLoad(new ScrollLayout.OnScreenChangeListenerDataLoad() {

						@Override
						public void onScreenChange(int currentIndex) {
							generatePageControl(currentIndex);
						}
					});
		}

		private void generatePageControl(int currentIndex) {
			try{
				
				// Reaching the second-to-last page schedules one more card a second later. With 12
				// pages that is page 10.
				if(count == currentIndex + 2){
					if(mHandler != null){
						mHandler.postDelayed(mRunnAddNewCardRunable, 1000);
					}
				}
				
				
				if (bHaveKaiChangVedio) {
					
					// The current example index is the word page minus one when there is an
					// opening, so iPlayIndex is the page now playing.
					int iPlayIndex = ExamPatternManager.getInstance()
							.getiCurExampleIndex() + 1;
					// Returning when the page did not change avoids restarting or skipping the
					// track.
					if (currentIndex == iPlayIndex) {// 当前已经滑到有音乐的下一页
						return;
					} else {
						// The index must be updated before posting answers and skipTo, which both
						// read it.
						ExamPatternManager.getInstance().setiCurExampleIndex(
								currentIndex - 1);
						if (currentIndex == 0) {// 播放语音1
							if (VeldetroApplication.getInstance()
									.isbWordRadioPlaying()) {

							
								if (VeldetroApplication.getInstance()
										.fetchPlaylist() != null) {
									getPlayerEngine().pause();
								}
								mHandler.postDelayed(
										mPlayWordRadioMusicExampleRunnable, 0);
							}
						} else {
							int iAllGroupSize = ExamPatternManager.getInstance()
									.getCurGroupArraySize();
							if (currentIndex < iAllGroupSize + 1) { // 播放音乐2
								try {
									// iPlayIndex - 1 is the index from before the swipe, so the
									// word left is marked as skipped. From the opening page it is
									// -1. The resulting exception is caught, so nothing is marked.
									OneProblemInfoRecord oneProblemInfoRecord = (OneProblemInfoRecord) ExamPatternManager
											.getInstance()
											.getOneGroupProblemInfoRecordArrayList()
											.get(iPlayIndex - 1);
									if (oneProblemInfoRecord != null) {
										oneProblemInfoRecord
												.setbRadioSkipCurIndex(true); // 跳页标记问题
									}

								} catch (Exception e) {
									e.printStackTrace();
								}
								
							
								ExamPatternManager.getInstance()
										.postOneGroupWordRadioExampleAnswer(false,
												true);
								if (VeldetroApplication.getInstance()
										.fetchPlaylist() != null) {
									int iWordRadioIndex = ExamPatternManager
											.getInstance()
											.getiCurExampleIndex();
									getPlayerEngine().skipTo(
											iWordRadioIndex);
									if (VeldetroApplication.getInstance()
											.isbWordRadioPlaying()) {
										playMusic(null, 4);
										if (!bExist && !bDisplayCommodityBookDetailLayout) {
											getPlayerEngine().play();
										}
									}
								}
								Message messageWordRadioPlayPre = new Message();
								messageWordRadioPlayPre.what = 418;
								mHandler.sendMessage(messageWordRadioPlayPre);
							} else {
								// Only the exact ending page starts the ending track. Indexes
								// beyond it do nothing.
								if(currentIndex == iAllGroupSize + 1){
									if (VeldetroApplication.getInstance()
											.isbWordRadioPlaying()) {
									
										if (VeldetroApplication.getInstance()
												.fetchPlaylist() != null) {
											getPlayerEngine().pause();
										}
										mHandler.postDelayed(
												mPlayWordRadioMusic2ExampleRunnable, 0);
									}
								}
								
							}
						}
					}
				} else {
					int iPlayIndex = ExamPatternManager.getInstance()
							.getiCurExampleIndex();
					// With no opening, the page number and the example index are the same.
					if (currentIndex == iPlayIndex) {// 当前已经滑到有音乐的下一页
						return;
					} else {
						ExamPatternManager.getInstance().setiCurExampleIndex(
								currentIndex);
						int iAllGroupSize = ExamPatternManager.getInstance()
								.getCurGroupArraySize();
						if (currentIndex < iAllGroupSize) { // 播放音乐2
							try {
								OneProblemInfoRecord oneProblemInfoRecord = (OneProblemInfoRecord) ExamPatternManager
										.getInstance()
										.getOneGroupProblemInfoRecordArrayList()
										.get(iPlayIndex);
								if (oneProblemInfoRecord != null) {
									oneProblemInfoRecord
											.setbRadioSkipCurIndex(true); // 跳页标记问题
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
							
					
							ExamPatternManager.getInstance()
									.postOneGroupWordRadioExampleAnswer( false, true);
							if (VeldetroApplication.getInstance()
									.fetchPlaylist() != null) {
								int iWordRadioIndex = ExamPatternManager
										.getInstance().getiCurExampleIndex();
								getPlayerEngine().skipTo(
										iWordRadioIndex);
								if (VeldetroApplication.getInstance()
										.isbWordRadioPlaying()) {
									playMusic(null, 4);
									if (!bExist && !bDisplayCommodityBookDetailLayout) {
										getPlayerEngine().play();
									}
								}
							}
							Message messageWordRadioPlayPre = new Message();
							messageWordRadioPlayPre.what = 418;
							mHandler.sendMessage(messageWordRadioPlayPre);
						} else {
							if(currentIndex == iAllGroupSize){
								if (VeldetroApplication.getInstance()
										.isbWordRadioPlaying()) {
									
									if (VeldetroApplication.getInstance()
											.fetchPlaylist() != null) {
										getPlayerEngine().pause();
									}
									mHandler.postDelayed(
											mPlayWordRadioMusic2ExampleRunnable, 0);
								}
							}
							
						}

					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}

		}

	}
}
