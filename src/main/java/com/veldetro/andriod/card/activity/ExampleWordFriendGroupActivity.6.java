package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.View.CustomWordFriendProgressLinearLayout;
import com.veldetro.andriod.card.View.ExamplePatternView;
import com.veldetro.andriod.card.data.AdOrWisdomRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.data.UserExampleRecord;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.manage.ExampleViewManager;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.FileUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;
import java.util.Date;

/**
 * The flags below track which of the card, wiki, loading, ad and tips layouts is on screen. Most
 * study state is read from the application and ExamPatternManager.
 */
@SuppressLint({ "HandlerLeak", "DefaultLocale" })
@NBSInstrumented
public class ExampleWordFriendGroupActivity extends Activity implements
		GestureDetector.OnGestureListener {

	private static Handler mHandler;

	private GestureDetector detector;

	private double dwNowTime1;

	private Animation anmiLeftOut;
	private Animation anmiLeftIn;
	private Animation anmiRightOut;
	private Animation anmiRightIn;
	private Animation anmiEnter;
	private Animation anmiExit;

	private Animation anmiBottomIn;
	private Animation anmiBottomOut;
	private Animation anmiTopIn;
	private Animation anmiTopOut;
	private Animation anmiBottomInTips;
	private Animation anmiBottomOutTips;
	private Animation anmiTopInTips;
	private Animation anmiTopOutTips;
	private Animation anmiTopOutHalf;

	private Animation anmiEnlarge;
	private Animation anmiReduce;
	
	public ExamplePatternView examplePattern1ViewCur;
	
	public ExamplePatternView examplePattern1WikiViewCur;
	public ExamplePatternView examplePattern1WikiViewCurPre;

	public ExamplePatternView examplePattern1AdLoadingViewCur;

	private RelativeLayout examplePatternAdLayout;
	private RelativeLayout examplePatternLoadingLayout;
	public RelativeLayout examplePatternWikiLayout2;
	
	public RelativeLayout examplePatternLayout;
	public RelativeLayout examplePatternTipsLayout;
	public RelativeLayout examplePatternWikiLayout;
	public ProgressBar examplePatternTipsLoadingProgress;
	public LinearLayout examplePatternTopRelativeLayout;

	private Runnable mHiddenNewUserTipsRunnable;
	private Runnable mHideComboRunnable;
	private Runnable mHideLoadingAdRunnable;
	private Runnable mPlayFirstAutoplatMusicExampleRunnable;
	private Runnable mRunnable;

	private boolean bCurWisdomIsAd = false;

	public boolean mbDiaplyPreExample = false;
	public boolean mbPreExampleAdd = true;
	public boolean mbDisplayCurExampleWiki = false;
	public boolean mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;

	// 屏幕高度和宽度
	private int iScreenHeight = 480;
	private int iScreenWidth = 800;

	private boolean bSelectPlaySound = false;

	private boolean bNeedPlayAutoPlayMusic1 = true;

	// 是否显示返回提示自动播放string
	private boolean bDisplayAutoPlayBackTips = false;

	// 自动播放教学已经结束
	private boolean bAutoPlayTeachFinish = false;

	// 是否显示进度条
	private boolean bDisplayProgressDialog = true;

	private boolean bDisplayWholeLoadingFinish = false;

	private UserExampleRecord mUserExampleRecord = null;

	// 标示上一个example是否为释义(wiki)视图
	private boolean bPreExampleIsWiki = false;

	private boolean bRefreshWifiFinish = false;

	public TextView exampleTopTextView2;
	private CustomWordFriendProgressLinearLayout examplePatternProgressView;
	private int iPreExampleTopicId = -1;

	private boolean bShowTipsView = false;
	private boolean bShowArrowTipsView = false;
	
	/**
	 * 产生并显示下一个example页面（练习卡、释义或加载页）
	 */
	public void produceNextExamplePage(boolean bDisplayWiki,
			boolean bPreExample, boolean bDisplayWisdom, boolean bGetOneGroup) {
		// 如果上一个是单词卡通视图
		if (!bPreExampleIsWiki) {
			// 当前题目已经在显示时不重复处理
			if (!bDisplayWiki && !bDisplayAutoPlayBackTips && (!bDisplayProgressDialog) && (examplePattern1ViewCur != null)) {
				OneProblemInfoRecord pr1 = ExamPatternManager.getInstance().getCurProblemRecord();
				if (pr1 != null) {
					OneProblemInfoRecord pr2 = ((ExamplePatternView)examplePattern1ViewCur).getProblemRecord();
					if (pr2 != null && pr2.is_do_example) {
						if (pr2.getTopic_id() == pr1.getTopic_id())
							return;
					}
				}
			}
		} else {
			// 当前题目已经在显示时，只移出释义视图并返回
			if (!bDisplayWiki && !bDisplayAutoPlayBackTips && (!bDisplayProgressDialog) && (!bPreExample) && (examplePattern1ViewCur != null)) {
					OneProblemInfoRecord pr1 = ExamPatternManager.getInstance().getCurProblemRecord();
					if (pr1 != null) {
						OneProblemInfoRecord pr2 = ((ExamplePatternView)examplePattern1ViewCur).getProblemRecord();
						if (pr2 != null && pr2.is_do_example) {
							if (pr2.getTopic_id() == pr1.getTopic_id()) {
									if (!bDisplayWiki) {
										if (!bPreExampleIsWiki) {
											if (examplePattern1ViewCur != null) {
												if (VeldetroApplication
														.getInstance()
														.isbAutoPlayMode()
														|| VeldetroApplication
																.getInstance()
																.isbAutoPlayInNoSensorMode()) {
													if (VeldetroApplication
															.getInstance()
															.getiGestorOrient() == 2) {
														examplePattern1ViewCur
																.startAnimation(anmiLeftOut);
													} else {
														examplePattern1ViewCur
																.startAnimation(anmiRightOut);
													}
												} else
													examplePattern1ViewCur
															.startAnimation(anmiRightOut);
											}
										} else {
											if (examplePattern1WikiViewCur != null) {
												if (VeldetroApplication
														.getInstance()
														.isbMoveByGestor()) {
													// When moved by gesture, orient 2 exits left, 1
													// right, 3 bottom and anything else top. The
													// non-gesture branch below maps 1 to left, 2 to
													// right and 4 to bottom. Both mappings must match
													// whoever sets getiGestorOrient.
													if (VeldetroApplication
															.getInstance()
															.getiGestorOrient() == 2) {
														if (examplePattern1WikiViewCur != null)
															examplePattern1WikiViewCur
																	.startAnimation(anmiLeftOut);
													} else if (VeldetroApplication
															.getInstance()
															.getiGestorOrient() == 1) {
														if (examplePattern1WikiViewCur != null)
															examplePattern1WikiViewCur
																	.startAnimation(anmiRightOut);
													} else if (VeldetroApplication
															.getInstance()
															.getiGestorOrient() == 3) {
														if (examplePattern1WikiViewCur != null)
															examplePattern1WikiViewCur
																	.startAnimation(anmiBottomOut);
													} else {
														if (examplePattern1WikiViewCur != null)
															examplePattern1WikiViewCur
																	.startAnimation(anmiTopOut);
													}
												} else {
													if (mbDiaplyPreExample) {
														if (examplePattern1WikiViewCur != null)
															examplePattern1WikiViewCur
																	.startAnimation(anmiRightOut);
													} else {
														if (VeldetroApplication
																.getInstance()
																.getiGestorOrient() == 1) {
															if (examplePattern1WikiViewCur != null)
																examplePattern1WikiViewCur
																		.startAnimation(anmiLeftOut);
														} else if (VeldetroApplication
																.getInstance()
																.getiGestorOrient() == 2) {
															if (examplePattern1WikiViewCur != null)
																examplePattern1WikiViewCur
																		.startAnimation(anmiRightOut);
														} else if (VeldetroApplication
																.getInstance()
																.getiGestorOrient() == 4) {
															if (examplePattern1WikiViewCur != null)
																examplePattern1WikiViewCur
																		.startAnimation(anmiBottomOut);
														} else {
															if (examplePattern1WikiViewCur != null)
																examplePattern1WikiViewCur
																		.startAnimation(anmiTopOut);
														}
													}
												}
											}
											// Sent after a wiki exit animation starts; the handler
											// reacts to 329.
											if (mHandler != null) {
												Message msg = new Message();
												msg.what = 329;
												mHandler.sendMessage(msg);
											}
										}
									} else {
										if (!mbPreExampleAdd) {
											if (mbDisplyPreExampleUseExamplePatternWikiLayout2) {
												if (examplePattern1WikiViewCurPre != null) {
													examplePatternWikiLayout2.bringToFront();
													examplePattern1WikiViewCurPre.startAnimation(anmiRightOut);
												}
											} else {
												if (examplePattern1WikiViewCur != null) {
													examplePatternWikiLayout.bringToFront();
													examplePattern1WikiViewCur.startAnimation(anmiRightOut);
												}
											}
										}
									}
								if (bPreExampleIsWiki) {
									if (mbDiaplyPreExample) {
										// Going back between wikis alternates the two wiki
										// layouts. The flag is flipped first so the layout that
										// will receive the new view is emptied here. The other
										// layout keeps its outgoing view unless mbPreExampleAdd is
										// false.
										mbDisplyPreExampleUseExamplePatternWikiLayout2 = !mbDisplyPreExampleUseExamplePatternWikiLayout2;
										if (mbDisplyPreExampleUseExamplePatternWikiLayout2) {
											if (examplePattern1WikiViewCurPre != null) {
												examplePatternWikiLayout2
														.removeView((ExamplePatternView) examplePattern1WikiViewCurPre);
												examplePattern1WikiViewCurPre = null;
											}
											if (examplePattern1WikiViewCur != null) {
												examplePatternWikiLayout
														.removeView((ExamplePatternView) examplePattern1WikiViewCur);
												examplePattern1WikiViewCur = null;
											}
										} else {
											if (examplePattern1WikiViewCur != null) {
												examplePatternWikiLayout
														.removeView((ExamplePatternView) examplePattern1WikiViewCur);
												examplePattern1WikiViewCur = null;
											}
											if (!mbPreExampleAdd)
												if (examplePattern1WikiViewCurPre != null) {
													examplePatternWikiLayout2
													.removeView((ExamplePatternView) examplePattern1WikiViewCurPre);
													examplePattern1WikiViewCurPre = null;
												}
										}
									} else {
										if (examplePattern1WikiViewCur != null) {
											examplePatternWikiLayout
													.removeView((ExamplePatternView) examplePattern1WikiViewCur);
											examplePattern1WikiViewCur = null;
										}
										if (examplePattern1WikiViewCurPre != null) {
											examplePatternWikiLayout2
													.removeView((ExamplePatternView) examplePattern1WikiViewCurPre);
											examplePattern1WikiViewCurPre = null;
										}
										mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;
									}
								} else {
									if (!bDisplayWiki) {
										if (examplePattern1ViewCur != null) {
											examplePatternLayout
													.removeView((ExamplePatternView) examplePattern1ViewCur);
											examplePattern1ViewCur = null;
										}
									} else {
										if ((examplePattern1WikiViewCur != null)|| (examplePattern1WikiViewCurPre != null)) {
											examplePatternWikiLayout2
													.removeAllViews();
											examplePatternWikiLayout
													.removeAllViews();
											mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;
											examplePattern1WikiViewCur = null;
											examplePattern1WikiViewCurPre = null;
										}
									}
								}
								// Both the local flag and the application's copy must be cleared
								// so the next call treats the card as current.
								bPreExampleIsWiki = false;
								mbDiaplyPreExample = false;
								mbDisplayCurExampleWiki = false;
								VeldetroApplication.getInstance().setbPreExampleIsWiki(bPreExampleIsWiki);
								return;
							}
						}
					}
				}
		}
		// Going back uses the previous record. Going forward to a card clears mbPreExampleAdd and
		// mbDisplayCurExampleWiki state first.
		OneProblemInfoRecord pr;
		if (bPreExample) {
			pr = ExamPatternManager.getInstance().getPreProblemRecord();
		} else {
			if (!bDisplayWiki) {
				mbPreExampleAdd = true;
				mbDisplayCurExampleWiki = false;
			}
			pr = ExamPatternManager.getInstance().getCurProblemRecord();
		}

		// Must be set before the removal, layout choice and animation code below, which all read
		// mbDiaplyPreExample.
		mbDiaplyPreExample = bPreExample;
		if (bShowTipsView || bShowArrowTipsView) {
			runOnUiThread(mHiddenNewUserTipsRunnable);
		}

		boolean bCanGetExample = true;
		boolean bNeedWaiting = false;
		// A missing record, or the back tips, ends either in the finished-group path or on a
		// waiting page.
		if (pr == null || bDisplayAutoPlayBackTips) {
			int iCurExampleIndex = ExamPatternManager.getInstance().getiCurExampleIndex();
			// 这一组已经全部做完
			if (!bPreExample && !bDisplayWiki && iCurExampleIndex > 0&& iCurExampleIndex == ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().size()) {
				if (examplePatternProgressView != null) {
					examplePatternProgressView.setVisibility(View.GONE);
					examplePatternProgressView.setbSetProgressInfo(false);
					examplePatternProgressView.clearIntInfoArray();
					ExamPatternManager.getInstance().setbSetGroupInfo(false);
					examplePatternProgressView.invalidate();
				}
				if (exampleTopTextView2 != null) {
					exampleTopTextView2.setVisibility(View.GONE);
				}
				int iBookSelectId = VeldetroApplication.getInstance() .getiBookSelectId();
				// Recorded only when a book is selected (id 0 or above) and the database manager
				// exists.
				if (iBookSelectId >= 0 && VeldetroApplication.getInstance().getTopicDoEXampleDBManager() != null) {
					VeldetroApplication.getInstance().getTopicDoEXampleDBManager().addBookWordFriendIdInfo("", iBookSelectId);
				}
				// A failure in daka() is printed and swallowed so the finished-group path still
				// returns normally.
				try {
					daka();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			} else {
				bNeedWaiting = true;
			}
		} else {
			// A non-practice record is shown at once. A practice record waits while its example
			// record is missing or flagged for update.
			if ((!pr.is_do_example)
					|| ((pr.getExampleRecord() != null) && (!pr
							.isbDataNeedUpdate())))
				bNeedWaiting = false;
			else
				bNeedWaiting = true;
		}

		if (bNeedWaiting) {
			if (!bDisplayWiki && !bPreExample) {
				// While a download runs or the back tips show, no new task is submitted and only
				// the waiting page is built.
				if (VeldetroApplication.getInstance().isbDownloading()
						|| bDisplayAutoPlayBackTips) {
					// 当前还在下载中,采用默认模式显示
					if (!bDisplayWisdom && !bDisplayAutoPlayBackTips) {
						// 直接采用默认模式显示
					}
				} else {
					// 下载已经完成,产生一个任务,将这个任务提交,状态未改变
					int iNotStudyProblemCount = ExamPatternManager.getInstance()
							.getiOneGroupProblemNotStudyCount();
					// The next group is considered only when every problem in this group has been
					// studied and no wisdom page was asked for. If the next list is empty, another
					// group is fetched (not in study mode 2) and bCanGetExample turns off the
					// autoplay teach page. If the list is not empty, study mode 2 returns without
					// showing anything.
					if ((iNotStudyProblemCount <= 0) && (!bDisplayWisdom)) {
						// 判断是否需要下一组
						if (ExamPatternManager.getInstance()
								.getNextGroupProblemInfoRecordArrayList()
								.size() == 0) {
							// 下一组数据没有了
							if (bGetOneGroup) {
								// 需要继续下一组
								if (VeldetroApplication.getInstance()
										.getiStudyMode() != 2)
									getOneGroupExampleRecord(false, true);
								bCanGetExample = false;
							}
						} else {
							if (VeldetroApplication.getInstance().getiStudyMode() == 2) {
								return;
							} else {
								// 有剩余数据，则提交
								boolean bSuccess = VeldetroApplication.getInstance().produceDownloadListFromOneGroupProbelmRecordList2(
														ExamPatternManager.getInstance().getNextGroupProblemInfoRecordArrayList()
														,ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList());
								// A false isbDownloading right after the submit means no download
								// started. With unstudied problems left the page is rebuilt once
								// with all flags false. That call cannot reach this submit again,
								// because its unstudied count is above zero, so the recursion is
								// only one level deep.
								if (!VeldetroApplication.getInstance().isbDownloading()) {
									// 提交失败了
									if (ExamPatternManager.getInstance().getiOneGroupProblemNotStudyCount() > 0) {
										produceNextExamplePage(false, false,
												false, false);
										return;
									} else
										bCanGetExample = false;
								} else if (!bSuccess){
									// 提交的时候出了问题需要提示
									internetStatusChangeTo3GDownload();
								}
							}
						}
					}
				}

				// A blank record backs the loading page. The pattern is 52 by default, 55 for the
				// autoplay teach page and 53 when an ad image is present.
				pr = new OneProblemInfoRecord();
				int iExamplePattern = 52;
				boolean bDisplayAd = false;
				boolean bDisplayAutoPlayTeach = false;
				// In autoplay mode the teach page replaces the loading page unless no further
				// example can come. The back tips force it back on.
				if (VeldetroApplication.getInstance().isbAutoPlayMode()) {
					bDisplayAutoPlayTeach = true;
					if (!bCanGetExample) {
						bDisplayAutoPlayTeach = false;
					}
					if (bDisplayAutoPlayBackTips) {
						bDisplayAutoPlayTeach = true;
					}
				}
				bCurWisdomIsAd = false;

				boolean bDisplayWholeLoading = true;
				if (bDisplayAutoPlayTeach) {
					iExamplePattern = 55;
					// mHandler is used without a null check, so it must be set before the teach
					// page can appear.
					if (bNeedPlayAutoPlayMusic1) {
						mHandler.postDelayed(mPlayFirstAutoplatMusicExampleRunnable,50L);
					}
				} else {
					// Once the whole loading page has been shown, later waits only slide in the
					// small tips layout, and the ad loading time is zeroed.
					if (bDisplayWholeLoadingFinish) {
						// 说明已经开始记忆，加载界面就显示为加载即可
						bDisplayWholeLoading = false;
						VeldetroApplication.getInstance().setiAdLoadingTime(0);
					} else {
						// The stored wisdom text is the fallback, with the record's own values as
						// defaults. The ad record below overrides all three fields together, and
						// only when its sentence is not empty.
						SharedPreferences settings = getSharedPreferences("MyPrefsFile",0);
						pr.setbHaveAd(false);
						String strText = settings.getString("www.cyvofen.com.wisdom.sentence", pr.getStrWisdomSentence());
						pr.setStrWisdomSentence(strText);
						strText = settings.getString("www.cyvofen.com.wisdom.sentence.mean", pr.getStrWisdomSentenceMean());
						pr.setStrWisdomSentenceMean(strText);
						strText = settings.getString("www.cyvofen.com.wisdom.user.name", pr.getStrWisdomUser());
						pr.setStrWisdomUser(strText);
						AdOrWisdomRecord awr = null;

						if (VeldetroApplication.getInstance().getiStudyType() == 0) {
							awr = VeldetroApplication.getInstance().getCurDisplayAdWisdomRecord(true,"module_do_ciyubianxi_word");
						} else {
							if (VeldetroApplication.getInstance().isbAutoPlayMode()|| VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()) {
								awr = VeldetroApplication.getInstance().getCurDisplayAdWisdomRecord(true,"module_check_play_word");
							} else
								awr = VeldetroApplication.getInstance().getCurDisplayAdWisdomRecord(true,"module_check_word");
						}
						if (awr != null) {
							bDisplayAd = awr.isbHaveAd();
							// 判断广告图片的存在性
							if (bDisplayAd) {
								bDisplayAd = false;
								FileUtil mFileUtil = new FileUtil();
								String SDPATH = "cyvofen/";
								String strFileName = awr.getStrLocalImagePath();
								strFileName = ConstantsUtil.replaceFileFixToNewLoadingFile(strFileName);
								if (!TextUtils.isEmpty(strFileName)&& mFileUtil.isExist(SDPATH + strFileName))
									bDisplayAd = true;
							}
							pr.setbHaveAd(bDisplayAd);
							pr.setStrImageUrl(awr.getStrLocalImagePath());
							pr.setStrLinkUrl(awr.getStrLinkUrl());
							if (!TextUtils.isEmpty(awr.getStrWisdomSentence())) {
								pr.setStrWisdomSentence(awr.getStrWisdomSentence());
								pr.setStrWisdomSentenceMean(awr.getStrWisdomMean());
								pr.setStrWisdomUser(awr.getStrWisdomUserName());
							}
							// The show time comes from the ad record even when its image is
							// missing and no ad is displayed.
							VeldetroApplication.getInstance().setiAdLoadingTime(awr.getiShowTimes());
							if (bDisplayAd) {
								// An analytics failure must not stop the loading page from
								// showing.
								try {
									MobclickAgent.onEvent(this,"TAOBAO_STUDY_WORD_FRIEND_LOADING_PAGE_DISPLAY",awr.getStrLoadingId());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}

						if (bDisplayAd) {
							iExamplePattern = 53;
						}

					}
				}
				if (bDisplayWholeLoading) {
					// 显示加载界面
					View viewWordFriendGroupAdLayout = getInflateView2(iExamplePattern);
					// Returning here leaves no loading page on screen, but bCurWisdomIsAd and the
					// ad loading time have already been updated.
					if (viewWordFriendGroupAdLayout == null) {
						return;
					}
					ExamplePatternView examplePatternTemp = ExampleViewManager.getExamplePatternViewFromLayout(viewWordFriendGroupAdLayout, iExamplePattern);

					if (examplePatternTemp == null) {
						return;
					}

					if (bDisplayAd)
						bCurWisdomIsAd = true;

					examplePatternTemp.setiScreenWidth(iScreenWidth);
					examplePatternTemp.setiScreenHeight(iScreenHeight);
					examplePatternTemp.setProblemRecord(pr);
					examplePatternTemp.setAnmiBottomIn(anmiBottomIn);
					examplePatternTemp.setAnmiTopIn(anmiTopIn);
					examplePatternTemp.setAnmiTopOut(anmiTopOut);
					examplePatternTemp.setAnmiBottomOut(anmiBottomOut);
					examplePatternTemp.setAnmiLeftIn(anmiLeftIn);
					examplePatternTemp.setAnmiEnter(anmiEnter);
					examplePatternTemp.setAnmiEnlarge(anmiEnlarge);
					examplePatternTemp.setAnmiReduce(anmiReduce);
					examplePatternTemp.setAnmiRightIn(anmiRightIn);
					examplePatternTemp.setmHandler(mHandler);
					examplePatternTemp.setLayoutView(viewWordFriendGroupAdLayout);

					if (bDisplayAutoPlayTeach) {
						examplePatternTemp.setZhanButtonDisplay(bSelectPlaySound);
					}
					examplePattern1AdLoadingViewCur = (ExamplePatternView) examplePatternTemp;
					examplePattern1AdLoadingViewCur.setProgress(0);
					// 将example交给该view并且将其加入到layout中
					VeldetroApplication.getInstance().setbMoveByGestor(false);
					VeldetroApplication.getInstance().setiGestorOrient(0);
					// Plain loading and ad pages use separate layouts, and only one is visible at
					// a time. The view is added only while the target layout has no child.
					if (!bCurWisdomIsAd) {
						// 用背景视图显示
						if (examplePatternLoadingLayout.getVisibility() == View.GONE) {
							examplePatternLoadingLayout.setVisibility(View.VISIBLE);
							examplePatternLoadingLayout.bringToFront();
						}
						if (examplePatternAdLayout.getVisibility() == View.VISIBLE)
							examplePatternAdLayout.setVisibility(View.GONE);
						examplePatternLoadingLayout.startAnimation(anmiRightIn);
						if (examplePatternLoadingLayout.getChildCount() == 0)
							examplePatternLoadingLayout
									.addView((ExamplePatternView) examplePattern1AdLoadingViewCur);
					} else {
						if (examplePatternAdLayout.getVisibility() == View.GONE) {
							examplePatternAdLayout.setVisibility(View.VISIBLE);
							examplePatternAdLayout.bringToFront();
						}
						if (examplePatternLoadingLayout.getVisibility() == View.VISIBLE)
							examplePatternLoadingLayout.setVisibility(View.GONE);
						examplePatternAdLayout.startAnimation(anmiRightIn);
						if (examplePatternAdLayout.getChildCount() == 0)
							examplePatternAdLayout.addView((ExamplePatternView) examplePattern1AdLoadingViewCur);
					}
				} else {
					if (examplePatternTipsLayout.getVisibility() == View.GONE) {
						examplePatternTipsLayout.setVisibility(View.VISIBLE);
						examplePatternTipsLayout.startAnimation(anmiBottomIn);
						examplePatternTipsLayout.bringToFront();
						examplePatternTipsLoadingProgress.setProgress(0);
					}
				}

				// Resetting the timer and marking the loading page as shown keeps the duplicate
				// check at the top from skipping the next real card.
				VeldetroApplication.getInstance().setiTimerCount(0);
				if (!bDisplayProgressDialog) {
					bDisplayProgressDialog = true;
				}
				VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(true);
				// After a successful user record the combo is hidden after one second; otherwise
				// mRunnable runs at once.
				if ((mUserExampleRecord != null)&& (mUserExampleRecord.isbSuccess()))
					mHandler.postDelayed(mHideComboRunnable, 1000L);
				else
					runOnUiThread(mRunnable);
			}
		} else {
			// The record's type hint is overridden in autoplay (54 for wiki, 56 for card) and for
			// manual wikis (81).
			int iExamplePattern = pr.getType_hint();
			// 如果上一个是单词卡通视图
			if (!bDisplayWiki) {
				if (!bPreExampleIsWiki) {
					if (examplePattern1ViewCur != null) {
							if (VeldetroApplication.getInstance().isbAutoPlayMode()|| VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()) {
								if (VeldetroApplication.getInstance().getiGestorOrient() == 2) {
									examplePattern1ViewCur.startAnimation(anmiLeftOut);
								} else {
									examplePattern1ViewCur.startAnimation(anmiRightOut);
								}
							} else {
								examplePattern1ViewCur.startAnimation(anmiRightOut);
							}
					}
				} else {
					if (examplePattern1WikiViewCur != null) {
						if (VeldetroApplication.getInstance().isbMoveByGestor()) {
							if (VeldetroApplication.getInstance().getiGestorOrient() == 2) {
								if (examplePattern1WikiViewCur != null)
									examplePattern1WikiViewCur.startAnimation(anmiLeftOut);
							} else if (VeldetroApplication.getInstance() .getiGestorOrient() == 1) {
								if (examplePattern1WikiViewCur != null)
									examplePattern1WikiViewCur.startAnimation(anmiRightOut);
							} else if (VeldetroApplication.getInstance().getiGestorOrient() == 3) {
								if (examplePattern1WikiViewCur != null)
									examplePattern1WikiViewCur.startAnimation(anmiBottomOut);
							} else {
								if (examplePattern1WikiViewCur != null)
									examplePattern1WikiViewCur.startAnimation(anmiTopOut);
							}
						} else {
							if (mbDiaplyPreExample) {
								if (examplePattern1WikiViewCur != null)
									examplePattern1WikiViewCur.startAnimation(anmiRightOut);
							} else {
								if (VeldetroApplication.getInstance().getiGestorOrient() == 1) {
									if (examplePattern1WikiViewCur != null)
										examplePattern1WikiViewCur.startAnimation(anmiLeftOut);
								} else if (VeldetroApplication.getInstance().getiGestorOrient() == 2) {
									if (examplePattern1WikiViewCur != null)
										examplePattern1WikiViewCur.startAnimation(anmiRightOut);
								} else if (VeldetroApplication.getInstance() .getiGestorOrient() == 4) {
									if (examplePattern1WikiViewCur != null)
										examplePattern1WikiViewCur.startAnimation(anmiBottomOut);
								} else {
									if (examplePattern1WikiViewCur != null)
										examplePattern1WikiViewCur.startAnimation( anmiTopOut);
								}
							}
						}

					}
					if (mHandler != null) {
						Message msg = new Message();
						msg.what = 329;
						mHandler.sendMessage(msg);
					}
				}
			} else {

				if (!mbPreExampleAdd) {
					if (mbDisplyPreExampleUseExamplePatternWikiLayout2) {
						if (examplePattern1WikiViewCurPre != null) {
							examplePatternWikiLayout2.bringToFront();
							examplePattern1WikiViewCurPre.startAnimation(anmiRightOut);
						}
					} else {
						if (examplePattern1WikiViewCur != null) {
							examplePatternWikiLayout.bringToFront();
							examplePattern1WikiViewCur.startAnimation(anmiRightOut);
						}
					}
				}
			}

			if (bPreExampleIsWiki) {

				if (mbDiaplyPreExample) {
					mbDisplyPreExampleUseExamplePatternWikiLayout2 = !mbDisplyPreExampleUseExamplePatternWikiLayout2;
					if (mbDisplyPreExampleUseExamplePatternWikiLayout2) {
						if (examplePattern1WikiViewCurPre != null) {
							examplePatternWikiLayout2.removeView((ExamplePatternView) examplePattern1WikiViewCurPre);
							examplePattern1WikiViewCurPre = null;
						}
						if (!mbPreExampleAdd)
							if (examplePattern1WikiViewCur != null) {
								examplePatternWikiLayout.removeView((ExamplePatternView) examplePattern1WikiViewCur);
								examplePattern1WikiViewCur = null;
							}
					} else {
						if (examplePattern1WikiViewCur != null) {
							examplePatternWikiLayout.removeView((ExamplePatternView) examplePattern1WikiViewCur);
							examplePattern1WikiViewCur = null;
						}
						if (!mbPreExampleAdd)
							if (examplePattern1WikiViewCurPre != null) {
								examplePatternWikiLayout2.removeView((ExamplePatternView) examplePattern1WikiViewCurPre);
								examplePattern1WikiViewCurPre = null;
							}
					}
				} else {
					if (examplePattern1WikiViewCur != null) {
						examplePatternWikiLayout.removeView((ExamplePatternView) examplePattern1WikiViewCur);
						examplePattern1WikiViewCur = null;
					}
					if (examplePattern1WikiViewCurPre != null) {
						examplePatternWikiLayout2.removeView((ExamplePatternView) examplePattern1WikiViewCurPre);
						examplePattern1WikiViewCurPre = null;
					}
					mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;
				}

				if (!bDisplayWiki) {
					if (examplePattern1ViewCur != null) {
						examplePatternLayout.removeView((ExamplePatternView) examplePattern1ViewCur);
						examplePattern1ViewCur = null;
					}
				}
			} else {
				if (!bDisplayWiki) {

					if (examplePattern1ViewCur != null) {
						examplePatternLayout.removeView((ExamplePatternView) examplePattern1ViewCur);
						examplePattern1ViewCur = null;
					}
				} else {
					if ((examplePattern1WikiViewCur != null)|| (examplePattern1WikiViewCurPre != null)) {
						examplePatternWikiLayout2.removeAllViews();
						examplePatternWikiLayout.removeAllViews();
						mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;
						examplePattern1WikiViewCur = null;
						examplePattern1WikiViewCurPre = null;
					}
				}
			}
			bAutoPlayTeachFinish = true;
			boolean bDisplayZhan = true;
			// Offline records get the current time as their update time.
			if (VeldetroApplication.getInstance().isbNoInternetUse()) {
				Date dt = new Date();
				pr.setLgUpdateTime(dt.getTime());
			}

			if (VeldetroApplication.getInstance().isbAutoPlayMode()
						|| VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()) {
						bDisplayZhan = false;
						if (bDisplayWiki) {
							iExamplePattern = 54;
						} else {
							iExamplePattern = 56;
						}
			} else {
				if (bDisplayWiki) {
					iExamplePattern = 81;
				} else {
					// A visible progress view only moves its cursor. A hidden one is initialised
					// and shown only when the group count is above zero.
					if (pr != null)
						if (pr.is_do_example)
							if (ExamPatternManager.getInstance().isbSetGroupInfo()) {
								if (examplePatternProgressView != null) {
									if (examplePatternProgressView.getVisibility() == View.VISIBLE) {
										examplePatternProgressView.setiCurSelPos(pr.getiCurProblemInAllProblemPos());
										examplePatternProgressView.invalidate();
									} else {
										int iGroupExampleCount = ExamPatternManager .getInstance() .getiCurGroupExampleCount();
										if (iGroupExampleCount > 0) {
											examplePatternProgressView .setiAllCount(iGroupExampleCount);
											examplePatternProgressView.initSnakeView();
											examplePatternProgressView .setVisibility(View.VISIBLE);
											examplePatternProgressView .setiCurSelPos(pr.getiCurProblemInAllProblemPos());
											examplePatternProgressView .resetPreProgress();
											examplePatternProgressView.invalidate();
										}
									}
								}
							}
				}
				// Study type 0 hides the button in every study mode except 0. Offline use hides it
				// in all cases.
				if (VeldetroApplication.getInstance().getiStudyType() == 0) {
					if (VeldetroApplication.getInstance().getiStudyMode() != 0) {
						bDisplayZhan = false;
					}
				}
			}
			if (VeldetroApplication.getInstance().isbNoInternetUse()) {
				bDisplayZhan = false;
			}
			View viewWordFriendGroupAdLayout = getInflateView2(iExamplePattern);
			if (viewWordFriendGroupAdLayout == null) {
				return;
			}
			// Start time for building the page.
			dwNowTime1 = System.currentTimeMillis();
			ExamplePatternView examplePatternTemp = ExampleViewManager.getExamplePatternViewFromLayout(viewWordFriendGroupAdLayout, iExamplePattern);
			if (examplePatternTemp == null) {
				return;
			}
			// The application's copy is updated before the view is filled in, so code run while
			// building sees the new value.
			VeldetroApplication.getInstance().setbPreExampleIsWiki(bDisplayWiki);
			examplePatternTemp.setiScreenWidth(iScreenWidth);
			examplePatternTemp.setiScreenHeight(iScreenHeight);
			if (pr != null)
				examplePatternTemp.setProblemRecord(pr);
			examplePatternTemp.setAnmiBottomIn(anmiBottomInTips);
			examplePatternTemp.setAnmiBottomOut(anmiBottomOutTips);
			examplePatternTemp.setAnmiTopIn(anmiTopInTips);
			examplePatternTemp.setAnmiTopOut(anmiTopOutTips);
			examplePatternTemp.setAnmiTopOutHalf(anmiTopOutHalf);
			examplePatternTemp.setAnmiLeftIn(anmiLeftIn);
			examplePatternTemp.setAnmiEnter(anmiEnter);
			examplePatternTemp.setAnmiEnlarge(anmiEnlarge);
			examplePatternTemp.setAnmiReduce(anmiExit);
			examplePatternTemp.setAnmiRightIn(anmiRightIn);
			examplePatternTemp.setmHandler(mHandler);
			// Wiki acceleration is off when going from wiki to wiki or when mbPreExampleAdd is
			// false. bRefreshWifiFinish is always the inverse of the acceleration flag.
			if (bDisplayWiki && bPreExampleIsWiki) {
				bRefreshWifiFinish = true;
				examplePatternTemp.setbWikiAccelearte(false);
			} else {
				if (!mbPreExampleAdd) {
					bRefreshWifiFinish = true;
					examplePatternTemp.setbWikiAccelearte(false);
				} else {
						bRefreshWifiFinish = false;
						examplePatternTemp.setbWikiAccelearte(true);
				}
			}
			examplePatternTemp.setLayoutView(viewWordFriendGroupAdLayout);
			examplePatternTemp.setGestureDetector(detector);
			if (bDisplayZhan) {
				examplePatternTemp.setZhanButtonDisplay(true);
			} else {
				examplePatternTemp.setZhanButtonDisplay(false);
			}
			// 56 is chosen only in the autoplay branch, where bDisplayZhan is false, so this
			// always hides all buttons.
			if (iExamplePattern == 56)
				examplePatternTemp.setAllButtonDisplay(bDisplayZhan);

			// In study type 0, a wiki for a new-word topic hides all buttons.
			if (VeldetroApplication.getInstance().getiStudyType() == 0)
				if (pr != null)
					if (pr.getIs_new_word_topic() > 0)
						if (bDisplayWiki) {
							examplePatternTemp.setAllButtonDisplay(false);
						}
			// The new card goes in examplePattern1ViewCur. A forward wiki goes in
			// examplePattern1WikiViewCur. Going back, the layout flag flipped above picks the
			// field.
			if (!bDisplayWiki) {
				examplePattern1ViewCur = (ExamplePatternView) examplePatternTemp;
			} else {
				if (!mbDiaplyPreExample) {
					examplePattern1WikiViewCur = (ExamplePatternView) examplePatternTemp;
				} else {
					if (mbDisplyPreExampleUseExamplePatternWikiLayout2)
						examplePattern1WikiViewCurPre = (ExamplePatternView) examplePatternTemp;
					else
						examplePattern1WikiViewCur = (ExamplePatternView) examplePatternTemp;
				}
			}

			// 将example交给该view并且将其加入到layout中
			if (bDisplayWiki) {
				// Bringing the layout to front only when mbPreExampleAdd is true lets a kept
				// outgoing view stay on top otherwise.
				if (mbDisplyPreExampleUseExamplePatternWikiLayout2
						&& mbDiaplyPreExample) {
					if (examplePatternWikiLayout2.getChildCount() == 0)
						if (examplePattern1WikiViewCurPre != null)
							examplePatternWikiLayout2
									.addView((ExamplePatternView) examplePattern1WikiViewCurPre);

					if (examplePatternWikiLayout2.getVisibility() == View.GONE)
						examplePatternWikiLayout2.setVisibility(View.VISIBLE);
					if (mbPreExampleAdd)
						examplePatternWikiLayout2.bringToFront();
				} else {
					if (examplePatternWikiLayout.getChildCount() == 0)
						if (examplePattern1WikiViewCur != null)
							examplePatternWikiLayout.addView((ExamplePatternView) examplePattern1WikiViewCur);

					if (examplePatternWikiLayout.getVisibility() == View.GONE)
						examplePatternWikiLayout.setVisibility(View.VISIBLE);
					if (mbPreExampleAdd)
						examplePatternWikiLayout.bringToFront();
					// Layout2 is hidden on forward wikis so it cannot cover the current one.
					if (!mbDiaplyPreExample)
						if (examplePatternWikiLayout2.getVisibility() == View.VISIBLE)
							examplePatternWikiLayout2.setVisibility(View.GONE);
				}
			} else {
				if (examplePatternLayout.getChildCount() == 0)
					if (examplePattern1ViewCur != null)
						examplePatternLayout.addView((ExamplePatternView) examplePattern1ViewCur);
			}
		 
				// 按手势方向播放进入动画
				if (!bDisplayWiki) {
					if (!bPreExampleIsWiki) {
						if (VeldetroApplication.getInstance().isbAutoPlayMode())
							if (VeldetroApplication.getInstance().getiGestorOrient() == 2) {
								if (examplePattern1ViewCur != null) {
									examplePattern1ViewCur.startAnimation(anmiRightIn);
								}
							}
					}
					ExamPatternManager.getInstance().setiPreExampleIndex(0);
					VeldetroApplication.getInstance().setiGestorOrient(0);
				} else {
					// Without a gesture, or with an unknown orientation, going back enters from
					// the right and going forward enters from the top.
					if (VeldetroApplication.getInstance().isbMoveByGestor()) {
						if (VeldetroApplication.getInstance().getiGestorOrient() == 2) {
							if (mbPreExampleAdd)
								if (mbDisplyPreExampleUseExamplePatternWikiLayout2 && mbDiaplyPreExample) {
									if (examplePattern1WikiViewCurPre != null)
										examplePattern1WikiViewCurPre.startAnimation(anmiRightIn);
								} else
									if (examplePattern1WikiViewCur != null)
										examplePattern1WikiViewCur.startAnimation(anmiRightIn);
						} else if (VeldetroApplication.getInstance() .getiGestorOrient() == 1) {
							if (mbPreExampleAdd)
								if (mbDisplyPreExampleUseExamplePatternWikiLayout2
										&& mbDiaplyPreExample) {
									if (examplePattern1WikiViewCurPre != null)
										examplePattern1WikiViewCurPre.startAnimation(anmiLeftIn);
								} else {
									if (examplePattern1WikiViewCur != null)
										examplePattern1WikiViewCur.startAnimation(anmiLeftIn);
								}
						} else if (VeldetroApplication.getInstance().getiGestorOrient() == 3) {
							if (mbPreExampleAdd)
								if (mbDisplyPreExampleUseExamplePatternWikiLayout2
										&& mbDiaplyPreExample) {
									if (examplePattern1WikiViewCurPre != null)
										examplePattern1WikiViewCurPre.startAnimation(anmiTopIn);
								} else {
									if (examplePattern1WikiViewCur != null)
										examplePattern1WikiViewCur.startAnimation(anmiTopIn);
								}
						} else if (VeldetroApplication.getInstance() .getiGestorOrient() == 4) {
							if (mbPreExampleAdd)
								if (mbDisplyPreExampleUseExamplePatternWikiLayout2
										&& mbDiaplyPreExample) {
									if (examplePattern1WikiViewCurPre != null)
										examplePattern1WikiViewCurPre.startAnimation(anmiBottomIn);
								} else {
									if (examplePattern1WikiViewCur != null)
										examplePattern1WikiViewCur.startAnimation(anmiBottomIn);
								}

						} else {
							if (bPreExample) {
								if (examplePattern1WikiViewCur != null)
									examplePattern1WikiViewCur.startAnimation(anmiRightIn);
							} else {
								if (examplePattern1WikiViewCur != null)
									examplePattern1WikiViewCur.startAnimation(anmiTopIn);
							}
						}
					} else {
						if (bPreExample) {
							if (examplePattern1WikiViewCur != null)
								examplePattern1WikiViewCur.startAnimation(anmiRightIn);
						} else {
							if (examplePattern1WikiViewCur != null)
								examplePattern1WikiViewCur.startAnimation(anmiTopIn);
						}
					}
			}
			// Remembered so the next call knows which views to animate out and remove.
			bPreExampleIsWiki = bDisplayWiki;
			VeldetroApplication.getInstance().setbMoveByGestor(false);
			examplePatternTopRelativeLayout.setVisibility(View.VISIBLE);
			refreshTopInfomation();
			if ((!bDisplayWiki) && (!bPreExample)) {

				if (!VeldetroApplication.getInstance().isbDownloading()) {
					int iNeedGetNextGroupSize = 20;
					int iNotStudyProblemCount = ExamPatternManager.getInstance().getiOneGroupProblemNotStudyCount();
					// Offline, the next group is fetched when none is queued; otherwise the queued
					// group is submitted for download straight away.
					if (VeldetroApplication.getInstance().isbNoInternetUse() ) {
						if (ExamPatternManager.getInstance()
								.getNextGroupProblemInfoRecordArrayList()
								.size() == 0)
							getOneGroupExampleRecord(false, true);
						else {
							VeldetroApplication.getInstance()
									.produceDownloadListFromOneGroupProbelmRecordList2(ExamPatternManager.getInstance()
													.getNextGroupProblemInfoRecordArrayList()
													,ExamPatternManager.getInstance()
													.getOneGroupProblemInfoRecordArrayList());
						}
					} else {

						// Online, the next group is fetched once 20 or fewer problems remain
						// unstudied and none is queued. For example, 15 left with an empty next
						// list triggers a fetch.
						if (iNotStudyProblemCount <= iNeedGetNextGroupSize) {
							// 判断是否需要下一组
							if (ExamPatternManager.getInstance().getNextGroupProblemInfoRecordArrayList().size() == 0) {
								// 下一组数据没有了
								getOneGroupExampleRecord(false, true);

							}
						}
					}
				}
				VeldetroApplication.getInstance().setiTimerCount(0);
				VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(true);

				// The 205 message goes out at most once per change of topic id, and only for
				// pattern 0. iPreExampleTopicId starts at -1 so the first topic always counts as a
				// change.
				if (pr != null) {
					int iTopicId = pr.getTopic_id();
					if (iTopicId != iPreExampleTopicId) {
						iPreExampleTopicId = iTopicId;
					 
						if (iExamplePattern == 0) {
							Message messageLogin = new Message();
							messageLogin.what = 205;
							messageLogin.obj = pr;
							mHandler.sendMessage(messageLogin);
						}
					}
				}
			}

			// Autoplay restarts from the current index only when the play server is not already
			// running.
			if (VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()) {
				if (!VeldetroApplication.getInstance().isbPlayServerWorking()) {
					int iSelect = ExamPatternManager.getInstance().getiCurExampleIndex();
					beginPlayFromPos(iSelect);
				}
			} else if (VeldetroApplication.getInstance().isbAutoPlayMode()) {
				if (!VeldetroApplication.getInstance().isbPlayServerWorking()) {
					if (VeldetroApplication.getInstance().isbCanAutoPlayStates()) {
						int iSelect = ExamPatternManager.getInstance().getiCurExampleIndex();
						beginPlayFromPos(iSelect);

					}
				}
			}

			if (bDisplayProgressDialog) {
				runOnUiThread(mHideLoadingAdRunnable);
			}
			// The combo is always hidden one second after a card or wiki appears.
			mHandler.postDelayed(mHideComboRunnable, 1000L);
			VeldetroApplication.getInstance().setbScrollEventMove(false);
			final double dwNowTime2 = System.currentTimeMillis();
			final double dTempDValue = dwNowTime2 - dwNowTime1;
		}
	}
}
