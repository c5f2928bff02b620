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

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.View.ExamplePatternView;
import com.veldetro.andriod.card.data.AdOrWisdomRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.data.UserExampleRecord;
import com.veldetro.andriod.card.data.WordMeanRecord;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.manage.ExampleViewManager;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.FileUtil;
import com.veldetro.andriod.card.voice.RecognitionListener;
import com.veldetro.andriod.card.voice.RecognizerTask;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint({ "HandlerLeak", "DefaultLocale", "NewApi" })
@NBSInstrumented
public class ExampleActivity extends Activity implements RecognitionListener,
		GestureDetector.OnGestureListener {

	// Static, so the handler is shared by every instance of this activity and by the views given
	// it through setmHandler.
	private static Handler mHandler = null;

	private GestureDetector detector;

	private double dwNowTime1;

	public RecognizerTask rec;

	public Thread rec_thread;

	public Date start_date;

	public boolean listening = false;

	/** 添加或删除例句的容器 */
	public LinearLayout examplePatternLayout = null;

	/** 无例句布局的容器 */
	public RelativeLayout examplePatternTipsLayout = null;

	/** 例句两侧语料库容器(第一张) */
	public RelativeLayout examplePatternWikiLayout = null;

	/** 例句两侧语料库容器(第二张) */
	public RelativeLayout examplePatternWikiLayout2 = null;

	/** 当前显示的例句 */
	public ExamplePatternView examplePattern1ViewCur = null;

	/** 当前显示的例句对应的语料库页面 */
	public ExamplePatternView examplePattern1WikiViewCur = null;

	/** 上一个显示的例句对应的语料库页面 */
	public ExamplePatternView examplePattern1WikiViewCurPre = null;

	/** 加载相关信息界面的ExamplePatternView零时用来更新界面 */
	public ExamplePatternView examplePattern1AdLoadingViewCur = null;

	/** 显示上一个例句时为true */
	public boolean mbDiaplyPreExample = false;

	// Starts true; it is reset to true whenever a forward example page is requested.
	public boolean mbPreExampleAdd = true;

	public boolean mbDisplayCurExampleWiki = false;

	/** 标识例句语料库面板是否使用语料库面板的第二张 */
	public boolean mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;

	/** 屏幕高度 */
	private int iScreenHeight = 480;

	/** 屏幕宽度 */
	private int iScreenWidth = 800;

	private boolean bSelectPlaySound = false;

	/** 提示语信息容器 */
	private RelativeLayout examplePatternLoadingLayout = null;

	/** 需要播放乐段开始的提示音乐 */
	private boolean bNeedPlayAutoPlayMusic1 = true;

	/** 乐段播放返回提示信息显示与否 */
	private boolean bDisplayAutoPlayBackTips = false;

	private boolean bAutoPlayTeachFinish = false;

	// Starts true, which keeps the unfinished-page guard in produceNextExamplePage off.
	private boolean bDisplayProgressDialog = true;

	/** 初始化触屏页面初始化完成 */
	private boolean bDisplayWholeLoadingFinish = false;

	private UserExampleRecord mUserExampleRecord = null;

	/** 前一个显示的是语料库 */
	private boolean bPreExampleIsWiki = false;

	private boolean bRefreshWifiFinish = false;

	private RelativeLayout examplePatternAdLayout;

	public ProgressBar examplePatternTipsLoadingProgress;

	private Animation anmiTopOut;

	private Animation anmiBottomOut;

	private Animation anmiRightOut;

	private Animation anmiLeftOut;

	private Animation anmiTopIn;

	private Animation anmiRightIn;

	private Animation anmiLeftIn;

	private Animation anmiEnter;

	private Animation anmiBottomIn;

	private Animation anmiEnlarge;

	private Animation anmiReduce;

	private Animation anmiTopOutTips;

	private Animation anmiBottomOutTips;

	private Animation anmiTopOutHalf;

	private Animation anmiTopInTips;

	private Animation anmiBottomInTips;

	// -1 means no topic has started voice recognition yet.
	private int iPreExampleTopicId = -1;

	private boolean bUnLockScreenProduce = false;

	/** 当次显示的加载图广告与否 */
	private boolean bCurWisdomIsAd = false;

	private Runnable mPlayFirstAutoplatMusicExampleRunnable;

	private Runnable mRefreshRecRunnable;

	private Runnable mRunnable;

	private Runnable mRunnableOnGetExample;

	private boolean bShowTipsView = false;

	private boolean bShowArrowTipsView = false;

	private Runnable mHiddenNewUserTipsRunnable;

	private Runnable mHideLoadingAdRunnable;

	private Runnable mHideComboRunnable;

	/**
	 * 显示新的Adapter的页面
	 * 
	 * @param bDisplayWiki
	 *            是否显示语料库页面
	 * @param bPreExample
	 *            是否显示上一个页面
	 */
	public void produceNextExamplePage(boolean bDisplayWiki, boolean bPreExample,
			boolean bDisplayWisdom, boolean bGetOneGroup) {

		// Guard against replacing a page that is still being answered. It applies only when
		// neither the previous nor the requested page is a wiki, no back tips or loading dialog is
		// shown, and study mode is not 2. If the current view's record is a do-example record with
		// the same topic_id as the manager's current record, nothing changes. While
		// bDisplayProgressDialog is true the guard never fires.
		if ((!bPreExampleIsWiki && !bDisplayWiki)) {
			if (!bDisplayAutoPlayBackTips && !bDisplayProgressDialog) {
				if (examplePattern1ViewCur != null) {
					if (VeldetroApplication.getInstance().getiStudyMode() != 2) {
						OneProblemInfoRecord probleInfoRecord = ExamPatternManager
								.getInstance().getCurProblemRecord();
						if (probleInfoRecord != null) {
							OneProblemInfoRecord curExampleViewProblemRecord = examplePattern1ViewCur
									.getProblemRecord();
							if (curExampleViewProblemRecord != null) {
								if (curExampleViewProblemRecord.is_do_example) {
									if (curExampleViewProblemRecord
											.getTopic_id() == probleInfoRecord
											.getTopic_id()) {
										// 当前页面做题状态没有完成的时候，直接返回
										return;
									}
								}
							}
						}
					}

				}
			}
		}

		OneProblemInfoRecord probleInfoRecord = null;
		if (bPreExample) {
			probleInfoRecord = ExamPatternManager.getInstance()
					.getPreProblemRecord();
		} else {
			if (!bDisplayWiki) {

				mbPreExampleAdd = true;
				mbDisplayCurExampleWiki = false;
			}
			probleInfoRecord = ExamPatternManager.getInstance()
					.getCurProblemRecord();
		}

		this.mbDiaplyPreExample = bPreExample;

		// 在获取新例句时放弃弹出的提示框
		if (bShowTipsView || bShowArrowTipsView) {
			runOnUiThread(mHiddenNewUserTipsRunnable);
		}

		boolean bNotUse = true;

		if (probleInfoRecord == null || bDisplayAutoPlayBackTips
				|| bDisplayWisdom) {
			// 如果为空，或者显示乐段提示信息时，显示提示信息
			bNotUse = true;
		} else {
			if (probleInfoRecord.is_do_example) {
				if (probleInfoRecord.getExampleRecord() == null
						|| probleInfoRecord.isbDataNeedUpdate()) {
					// 请求更新做题页面
					bNotUse = true;
				} else {
					bNotUse = false;
				}
			} else {
				bNotUse = false;
			}
		}
		if (bNotUse) {
			// 当前的例句不用，显示提示信息页面
			if (!bDisplayWiki && !bPreExample) {
				if (VeldetroApplication.getInstance().isbDownloading()
						|| bDisplayAutoPlayBackTips) {
					// 下载开始，显示LoadingAd界面
					if (!bDisplayWisdom && !bDisplayAutoPlayBackTips) {
					}
				} else {
					int iNotStudySize = ExamPatternManager.getInstance()
							.getiOneGroupProblemNotStudyCount();
					// The whole group is done. If the next group is empty and bGetOneGroup is set,
					// a new group is requested. Otherwise the download list is rebuilt from the
					// next group. If that download finished silently and unstudied problems
					// reappeared, the method reruns once with all flags false. That rerun cannot
					// request another group.
					if (iNotStudySize <= 0 && !bDisplayWisdom) {
						// 如果当前一组都做完，则显示好像的提示信息，并请求下一组数据,下一组数据为空，再次请求数据，否则重新更新下载数组，如果本次下载静默完成则继续请求
						if (ExamPatternManager.getInstance()
								.getNextGroupProblemInfoRecordArrayList()
								.size() == 0) {
							// 下一组为空，获取新的一组数据
							if (bGetOneGroup) {
								if (VeldetroApplication.getInstance()
										.getiStudyMode() != 2) {
									getOneGroupExampleRecord(false, true);

								}
								// Clearing bNotUse here and below only affects the autoplay teach
								// choice further down; the placeholder page is still built.
								bNotUse = false;
							}

						} else {
							if (VeldetroApplication.getInstance()
									.getiStudyMode() != 2) {
								boolean bSuccess = VeldetroApplication
										.getInstance()
										.produceDownloadListFromOneGroupProbelmRecordList2(
												ExamPatternManager
														.getInstance()
														.getNextGroupProblemInfoRecordArrayList(),
												ExamPatternManager
														.getInstance()
														.getOneGroupProblemInfoRecordArrayList());
								// 更新下载数组内容,返回为true，则说明已经开始下载
								if (!VeldetroApplication.getInstance()
										.isbDownloading()) {
									// 下载静默完成，还有未学题目时重新刷新页面
									if (ExamPatternManager.getInstance()
											.getiOneGroupProblemNotStudyCount() > 0) {
										produceNextExamplePage(false, false,
												false, false);
										return;
									} else {
										bNotUse = false;
									}

								} else {
									// 下载开始失败，切换为3G下载处理
									if (!bSuccess) {
										internetStatusChangeTo3GDownload();
									}

								}
							}

						}

					}
				}
				// An empty record serves only as data for the loading or tips page; it is never a
				// real problem.
				probleInfoRecord = new OneProblemInfoRecord();
				boolean bDisplayAd = false;
				boolean bDisplayAutoPlayTeach = false;
				boolean bDisplayWholeLoading = true;
				/** 使用的例句为的type_hint标识 */
				int iExamplePattern = 52;
				if (VeldetroApplication.getInstance().isbAutoPlayMode()) {
					// 是否是乐段,真为乐段弹出提示
					bDisplayAutoPlayTeach = true;
					// The autoplay teach page is used only while bNotUse is still true, so it is
					// not used after a group request or a finished group. Back tips always force
					// it.
					if (!bNotUse) {
						// 无法获取例句时，不显示乐段提示
						bDisplayAutoPlayTeach = false;
					}
					if (bDisplayAutoPlayBackTips) {
						// 显示乐段返回提示时，仍使用乐段提示页面
						bDisplayAutoPlayTeach = true;
					}
				}
				bCurWisdomIsAd = false;
				// 是否显示加载图，用于初始化界面，真为弹出
				bDisplayWholeLoading = true;

				if (!bDisplayAutoPlayTeach) {
					// 加载图已显示过时，不再显示加载图
					if (bDisplayWholeLoadingFinish) {
						bDisplayWholeLoading = false;
						VeldetroApplication
						.getInstance()
						.setiAdLoadingTime(0);
					} else {
						// 设置图片或者智慧
						SharedPreferences settings = getSharedPreferences(
								"MyPrefsFile",
								0);
						// 广告置都为false
						probleInfoRecord.setbHaveAd(false);
						// 广告无则显示智慧名言
						String strKey = "www.cyvofen.com.wisdom.sentence";
						// Each stored preference falls back to the value already on the record, so
						// a missing key keeps the record's default.
						String strValue = settings.getString(strKey,
								probleInfoRecord.getStrWisdomSentence());
						probleInfoRecord.setStrWisdomSentence(strValue);
						strKey = "www.cyvofen.com.wisdom.sentence.mean";
						strValue = settings.getString(strKey,
								probleInfoRecord.getStrWisdomSentenceMean());
						probleInfoRecord.setStrWisdomSentenceMean(strValue);
						strKey = "www.cyvofen.com.wisdom.user.name";
						strValue = settings.getString(strKey,
								probleInfoRecord.getStrWisdomUser());
						probleInfoRecord.setStrWisdomUser(strValue);
						// 添加广告页
						int iStudyType = VeldetroApplication.getInstance()
								.getiStudyType();
						AdOrWisdomRecord curAdOrWisdomRecord = null;

						if (iStudyType == 0) {

							if (VeldetroApplication.getInstance()
									.isbSelectGetMoreOldWord()) {
								curAdOrWisdomRecord = VeldetroApplication
										.getInstance()
										.getCurDisplayAdWisdomRecord(true,
												"module_check_more_word");
							} else {
								curAdOrWisdomRecord = VeldetroApplication
										.getInstance()
										.getCurDisplayAdWisdomRecord(true,
												"module_do_word");
							}

						} else {
							if (VeldetroApplication.getInstance()
									.isbAutoPlayMode()
									|| VeldetroApplication.getInstance()
											.isbAutoPlayInNoSensorMode()) {

								curAdOrWisdomRecord = VeldetroApplication
										.getInstance()
										.getCurDisplayAdWisdomRecord(true,
												"module_check_play_word");
							} else {
								curAdOrWisdomRecord = VeldetroApplication
										.getInstance()
										.getCurDisplayAdWisdomRecord(true,
												"module_check_word");
							}
						}

						if (curAdOrWisdomRecord != null) {
							bDisplayAd = curAdOrWisdomRecord.isbHaveAd();
							// An ad is shown only if its converted local file name is non-empty
							// and the file exists under the fixed directory prefix; otherwise the
							// wisdom page is used.
							if (bDisplayAd) {
								// 本地图片文件不存在时，不能显示广告
								bDisplayAd = false;
								FileUtil fileUtils = new FileUtil();
								strKey = "cyvofen/";
								strValue = curAdOrWisdomRecord
										.getStrLocalImagePath();
								String strImagePath = ConstantsUtil.replaceFileFixToNewLoadingFile(strValue);
								if (!TextUtils.isEmpty(strImagePath)
										&& fileUtils
												.isExist(strKey + strImagePath)) {
									// 本地文件存在则显示广告
									bDisplayAd = true;
								}
							}

							probleInfoRecord.setbHaveAd(bDisplayAd);
							probleInfoRecord
									.setStrImageUrl(curAdOrWisdomRecord
											.getStrLocalImagePath());
							probleInfoRecord.setStrLinkUrl(curAdOrWisdomRecord
									.getStrLinkUrl());
							// Wisdom fields from the ad record override the stored preferences
							// only when its sentence is non-empty.
							if (!TextUtils.isEmpty(curAdOrWisdomRecord
									.getStrWisdomSentence())) {
								probleInfoRecord
										.setStrWisdomSentence(curAdOrWisdomRecord
												.getStrWisdomSentence());
								probleInfoRecord
										.setStrWisdomSentenceMean(curAdOrWisdomRecord
												.getStrWisdomMean());
								probleInfoRecord
										.setStrWisdomUser(curAdOrWisdomRecord
												.getStrWisdomUserName());

							}
							// A show-times value of 0 means the default of 3 is used.
							if (curAdOrWisdomRecord.getiShowTimes() != 0) {
								VeldetroApplication.getInstance()
										.setiAdLoadingTime(
												curAdOrWisdomRecord
														.getiShowTimes());
							} else {
								VeldetroApplication.getInstance()
										.setiAdLoadingTime(3);
							}

							// 启动加载页广告显示统计
							if (bDisplayAd) {
								// Analytics failures are swallowed so the loading page is still
								// shown.
								try {
									MobclickAgent
											.onEvent(
													ExampleActivity.this,
													"TAOBAO_STUDY_LOADING_PAGE_DISPLAY",
													curAdOrWisdomRecord
															.getStrLoadingId());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						}
						if (bDisplayAd) {
							iExamplePattern = 53;
						}

					}

				} else {
					// 如果是乐段，需要播放器一段提示语
					iExamplePattern = 55;
					VeldetroApplication.getInstance().setiAdLoadingTime(5);
					// 延时播放乐段的第一段音乐
					if (bNeedPlayAutoPlayMusic1) {
						// The first autoplay music is posted 50 ms later through the shared
						// handler; the loading time for this page is 5.
						mHandler.postDelayed(mPlayFirstAutoplatMusicExampleRunnable,
										50);
					}
				}
				if (bDisplayWholeLoading) {
					View extraView = getInflateView2(iExamplePattern);
					// An early return here keeps the state set above, such as mbDiaplyPreExample
					// and the hidden new-user tips.
					if (extraView == null) {
						return;
					}
					ExamplePatternView examplePattern1View = ExampleViewManager
							.getExamplePatternViewFromLayout(extraView,
									iExamplePattern);
					if (examplePattern1View == null) {
						return;
					}

					if (bDisplayAd) {
						bCurWisdomIsAd = true;
					}
					examplePattern1View.setiScreenWidth(iScreenWidth);
					examplePattern1View.setiScreenHeight(iScreenHeight);
					examplePattern1View.setProblemRecord(probleInfoRecord);
					// 设置页面使用的动画
					examplePattern1View.setAnmiBottomIn(anmiBottomIn);
					examplePattern1View.setAnmiTopIn(anmiTopIn);
					examplePattern1View.setAnmiTopOut(anmiTopOut);
					examplePattern1View.setAnmiBottomOut(anmiBottomOut);
					examplePattern1View.setAnmiLeftIn(anmiLeftIn);
					examplePattern1View.setAnmiEnter(anmiEnter);
					examplePattern1View.setAnmiEnlarge(anmiEnlarge);
					examplePattern1View.setAnmiReduce(anmiReduce);
					examplePattern1View.setAnmiRightIn(anmiRightIn);
					examplePattern1View.setmHandler(mHandler);
					examplePattern1View.setLayoutView(extraView);
					if (bDisplayAutoPlayTeach) {
						examplePattern1View
								.setZhanButtonDisplay(bSelectPlaySound);
					}

					examplePattern1AdLoadingViewCur = examplePattern1View;
					examplePattern1AdLoadingViewCur.setProgress(0);
					VeldetroApplication.getInstance().setbMoveByGestor(false);
					VeldetroApplication.getInstance().setiGestorOrient(0);
					// The loading layout and the ad layout are mutually exclusive: one is shown
					// and brought to front, the other hidden. A view is added only to an empty
					// container. If a child is already there, the new view is only held in
					// examplePattern1AdLoadingViewCur.
					if (!bCurWisdomIsAd) {
						if (examplePatternLoadingLayout.getVisibility() == View.GONE) {
							// 如果加载页面消失，则重新显示
							examplePatternLoadingLayout
									.setVisibility(View.VISIBLE);
							examplePatternLoadingLayout.bringToFront();
						}
						if (examplePatternAdLayout.getVisibility() == View.VISIBLE) {
							// 消除广告
							examplePatternAdLayout.setVisibility(View.GONE);
						}

						// 添加提示页面
						if (examplePatternLoadingLayout.getChildCount() == 0) {
							examplePatternLoadingLayout
									.addView(examplePattern1AdLoadingViewCur);
						}
					} else {
						if (examplePatternAdLayout.getVisibility() == View.GONE) {
							// 如果加载页面消失，则重新显示,广告
							examplePatternAdLayout.setVisibility(View.VISIBLE);
							examplePatternAdLayout.bringToFront();
						}
						// 消除提示信息页面
						if (examplePatternLoadingLayout.getVisibility() == View.VISIBLE) {
							examplePatternLoadingLayout.setVisibility(View.GONE);
						}
						// 添加提示页面
						if (examplePatternAdLayout.getChildCount() == 0) {
							examplePatternAdLayout
									.addView(examplePattern1AdLoadingViewCur);
						}
					}

				} else {
					if (examplePatternTipsLayout.getVisibility() == View.GONE) {
						// 如果加载页面消失，则重新显示
						examplePatternTipsLayout.setVisibility(View.VISIBLE);
						examplePatternTipsLayout.startAnimation(anmiBottomIn);
						examplePatternTipsLayout.bringToFront();
						examplePatternTipsLoadingProgress.setProgress(0);
					}

				}

				// 重置做题计时
				VeldetroApplication.getInstance().setiTimerCount(0);
				// Setting this flag turns off the unfinished-page guard at the top, and makes the
				// next built page hide the loading view.
				if (!this.bDisplayProgressDialog) {
					this.bDisplayProgressDialog = true;
				}
				VeldetroApplication.getInstance()
						.setbBeginDoExampleRecordTime(true);
				// The combo animation waits 1 s only after a successful user record; otherwise
				// mRunnable runs at once.
				if (mUserExampleRecord != null && mUserExampleRecord.isbSuccess()) {
					mHandler.postDelayed(mHideComboRunnable, 1000);
				} else {
					runOnUiThread(mRunnable);
				}
			}
		} else {

			// The layout comes from type_hint. Autoplay modes override it with 54 for wiki and 56
			// for example pages. Wiki pages use 57 when the compare view is on and an error topic
			// id is 0 or more, else 50.
			int iExamplePattern = probleInfoRecord.getType_hint();
			// 添加动画退出
			if (!bDisplayWiki) {
				if (!bPreExampleIsWiki) {
					// 上一页不是语料库页面
					if (examplePattern1ViewCur != null) {
						if (VeldetroApplication.getInstance().isbAutoPlayMode()
								|| VeldetroApplication.getInstance()
										.isbAutoPlayInNoSensorMode()) {
							// 自动乐段播放模式，示例移动方向为屏幕对应的前后方向
							if (VeldetroApplication.getInstance()
									.getiGestorOrient() == 2) {
								// 后退操作，
								examplePattern1ViewCur
										.startAnimation(anmiLeftOut);
							} else {
								examplePattern1ViewCur
										.startAnimation(anmiRightOut);
							}
						} else {
							examplePattern1ViewCur
									.startAnimation(anmiRightOut);
						}
					}
				} else {
					if (examplePattern1WikiViewCur != null) {
						// 上一页页面是WikiAdapter页面
						if (VeldetroApplication.getInstance().isbMoveByGestor()) {
							if (VeldetroApplication.getInstance()
									.getiGestorOrient() == 2) {
								if (examplePattern1WikiViewCur != null) {
									examplePattern1WikiViewCur
											.startAnimation(anmiLeftOut);
								}

							} else if (VeldetroApplication.getInstance()
									.getiGestorOrient() == 1) {
								if (examplePattern1WikiViewCur != null) {
									examplePattern1WikiViewCur
											.startAnimation(anmiRightOut);
								}
							} else if (VeldetroApplication.getInstance()
									.getiGestorOrient() == 3) {
								if (examplePattern1WikiViewCur != null) {
									examplePattern1WikiViewCur
											.startAnimation(anmiBottomOut);
								}
							} else {
								if (examplePattern1WikiViewCur != null) {
									examplePattern1WikiViewCur
											.startAnimation(anmiTopOut);
								}
							}
						} else {
							if (mbDiaplyPreExample) {
								// 当前为查看上一个语料库页面
								if (examplePattern1WikiViewCur != null) {
									examplePattern1WikiViewCur
											.startAnimation(anmiRightOut);
								}
							} else {
								// 当前为查看新词语料库
								if (VeldetroApplication.getInstance()
										.getiGestorOrient() == 1) {
									// 后退左边跳出
									if (examplePattern1WikiViewCur != null) {
										examplePattern1WikiViewCur
												.startAnimation(anmiLeftOut);
									}
								} else if (VeldetroApplication.getInstance()
										.getiGestorOrient() == 2) {
									if (examplePattern1WikiViewCur != null) {
										examplePattern1WikiViewCur
												.startAnimation(anmiRightOut);
									}
								} else if (VeldetroApplication.getInstance()
										.getiGestorOrient() == 4) {
									if (examplePattern1WikiViewCur != null) {
										examplePattern1WikiViewCur
												.startAnimation(anmiBottomOut);
									}
								} else {
									if (examplePattern1WikiViewCur != null) {
										examplePattern1WikiViewCur
												.startAnimation(anmiTopOut);
									}
								}
							}
						}

					}
					// Message 329 is sent only when leaving a wiki page for an example page.
					if (mHandler != null) {
						Message messageLogin = new Message();
						messageLogin.what = 329;
						mHandler.sendMessage(messageLogin);
					}

				}

			} else {
				// Between wiki pages with mbPreExampleAdd false, the container holding the
				// outgoing wiki is raised so its slide-out stays visible.
				if (!mbPreExampleAdd) {
					if (mbDisplyPreExampleUseExamplePatternWikiLayout2) {
						if (examplePattern1WikiViewCurPre != null) {
							examplePatternWikiLayout2.bringToFront();
							examplePattern1WikiViewCurPre
									.startAnimation(anmiRightOut);
						}
					} else {
						if (examplePattern1WikiViewCur != null) {
							examplePatternWikiLayout.bringToFront();
							examplePattern1WikiViewCur
									.startAnimation(anmiRightOut);
						}

					}
				}

			}

			// Two wiki slots take turns: slot 1 is examplePatternWikiLayout with
			// examplePattern1WikiViewCur, and slot 2 is examplePatternWikiLayout2 with
			// examplePattern1WikiViewCurPre. Going back to the previous page flips the slot flag
			// and clears the slot about to be filled. The other slot is cleared too only when
			// mbPreExampleAdd is false. Going forward clears both slots and starts again from slot
			// 1.
			if (bPreExampleIsWiki) {
				if (mbDiaplyPreExample) {
					// 刷新的界面是语料库界面之前的界面
					mbDisplyPreExampleUseExamplePatternWikiLayout2 = !mbDisplyPreExampleUseExamplePatternWikiLayout2;
					if (mbDisplyPreExampleUseExamplePatternWikiLayout2) {
						// 标识使用第2个界面来存储前一个界面
						if (examplePattern1WikiViewCurPre != null) {
							examplePatternWikiLayout2
									.removeView(examplePattern1WikiViewCurPre);
							examplePattern1WikiViewCurPre = null;
						}
						if (!mbPreExampleAdd) {
							if (examplePattern1WikiViewCur != null) {
								examplePatternWikiLayout
										.removeView(examplePattern1WikiViewCur);
								examplePattern1WikiViewCur = null;
							}
						}
					} else {
						// 标识使用第1个界面来存储前一个界面
						if (examplePattern1WikiViewCur != null) {
							examplePatternWikiLayout
									.removeView(examplePattern1WikiViewCur);
							examplePattern1WikiViewCur = null;
						}
						if (!mbPreExampleAdd) {
							if (examplePattern1WikiViewCurPre != null) {
								examplePatternWikiLayout2
										.removeView(examplePattern1WikiViewCurPre);
								examplePattern1WikiViewCurPre = null;
							}
						}

					}
				} else {
					// 移除当前以前的所有界面，当前界面从1号界面开始显示
					if (examplePattern1WikiViewCur != null) {
						examplePatternWikiLayout
								.removeView(examplePattern1WikiViewCur);
						examplePattern1WikiViewCur = null;
					}
					if (examplePattern1WikiViewCurPre != null) {
						examplePatternWikiLayout2
								.removeView(examplePattern1WikiViewCurPre);
						examplePattern1WikiViewCurPre = null;
					}
					mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;

				}

				if (!bDisplayWiki) {
					if (examplePattern1ViewCur != null) {
						examplePatternLayout
								.removeView(examplePattern1ViewCur);
						examplePattern1ViewCur = null;
					}
				}

			} else {
				// 前一个显示的界面不是语料库
				if (!bDisplayWiki) {
					if (examplePattern1ViewCur != null) {
						examplePatternLayout
								.removeView(examplePattern1ViewCur);
						examplePattern1ViewCur = null;
					}
				} else {
					// 清除所有语料库界面
					if (examplePattern1WikiViewCur != null
							|| examplePattern1WikiViewCurPre != null) {
						examplePatternWikiLayout2.removeAllViews();
						examplePatternWikiLayout.removeAllViews();
						mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;
						examplePattern1WikiViewCur = null;
						examplePattern1WikiViewCurPre = null;

					}

				}
			}
			bAutoPlayTeachFinish = true;
			boolean bDiaplyZhanButton = true;

			// 如果用户强制不使用网络，则重新设置例句的有效期
			if (VeldetroApplication.getInstance().isbNoInternetUse()) {
				Date curDate = new Date();
				probleInfoRecord.setLgUpdateTime(curDate.getTime());
			}
			if (VeldetroApplication.getInstance().isbAutoPlayMode()
					|| VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()) {
				// 设置自动播放页面
				if (bDisplayWiki) {
					iExamplePattern = 54;
				} else {
					iExamplePattern = 56;
				}
				bDiaplyZhanButton = false;
			} else {
				// 产生的是语料库
				if (bDisplayWiki) {
					if (VeldetroApplication.getInstance()
							.isbIsDisplayWordVsCompareView()
							&& probleInfoRecord.getiSelectErrorTopicId() >= 0) {
						iExamplePattern = 57;
					} else {
						iExamplePattern = 50;
					}
				}

				// For study type 0, the zhan button shows only in study mode 0.
				if (VeldetroApplication.getInstance().getiStudyType() == 0) {
					if (VeldetroApplication.getInstance().getiStudyMode() != 0) {
						// 学习模式不为0时，不显示展按钮
						bDiaplyZhanButton = false;
					}
				}

			}
			View extraView = getInflateView2(iExamplePattern);
			if (extraView != null) {
				ExamplePatternView examplePattern1View = ExampleViewManager
						.getExamplePatternViewFromLayout(extraView,
								iExamplePattern);
				if (examplePattern1View != null) {
					boolean bShowTips = false;
					int iTipsPattern = 0;
					int iCurIndex = ExamPatternManager.getInstance()
							.getiCurExampleIndex();
					// Tip rules by current index: user tips only for indexes 0 to 4. The zhan
					// button shows from index 15, or once it has been shown before, and that fact
					// is stored. Tip priority is 704 while the zhan tip is pending, then from
					// index 25 tip 709, then from index 30 tips 710 or 705. Example: index 20 with
					// the zhan tip done gives no tip.
					if (VeldetroApplication.getInstance().bNeedDisplayTips) {
						if (!bDisplayWiki) {
							if (iCurIndex > 0) {
								// The close-lamp flag is cleared and stored the first time a page
								// past index 0 is built, so it shows only once.
								if (VeldetroApplication.getInstance().bNotDisplayFourOptionCloseLamp) {// 关灯模式只显示一次
									VeldetroApplication.getInstance().bNotDisplayFourOptionCloseLamp = false;
									SharedPreferences settings = getSharedPreferences(
											"MyPrefsFile",
											0);
									SharedPreferences.Editor editor = settings
											.edit();
									String storePath = "four_options_close_lamp_tips";
									editor.putInt(storePath, 1);
									editor.commit();
								}

							}

							// 只在前5个题目显示
							if (iCurIndex < 5) {
								examplePattern1View.bDisplayUserTips = VeldetroApplication
										.getInstance().bNotDisplayGetTipsButtonTip;
							} else {
								examplePattern1View.bDisplayUserTips = false;
							}
							examplePattern1View.bHiddenZhanButton = VeldetroApplication
									.getInstance().bNotDisplayZhanButtonTip;
							// 第15个题目之后或已显示过展按钮时，显示展按钮
							if (iCurIndex >= 15
									|| VeldetroApplication.getInstance().bShowZhanButtonTip) {
								examplePattern1View.bHiddenZhanButton = false;
								if (!VeldetroApplication.getInstance().bShowZhanButtonTip) {
									VeldetroApplication.getInstance().bShowZhanButtonTip = true;
									SharedPreferences settings = getSharedPreferences(
											"MyPrefsFile",
											0);
									SharedPreferences.Editor editor = settings
											.edit();
									String storePath = "show_zhan_button_tips";
									editor.putInt(storePath, 1);
									editor.commit();
								}
								// 显示呐喊按钮作用提示
								if (VeldetroApplication.getInstance().bNotDisplayZhanButtonTip) {
									bShowTips = true;
									iTipsPattern = 704;
								} else if (iCurIndex >= 25) {
									if (VeldetroApplication.getInstance().bNotDisplayGestureTips1) {
										if (!bShowTips) {
											bShowTips = true;
											iTipsPattern = 709;
										}
									} else if (iCurIndex >= 30
											&& !VeldetroApplication
													.getInstance().bNotDisplayMaxComboCountTip) {
										if (VeldetroApplication.getInstance().bNotDisplayCigenBianxingTips) {
											if (probleInfoRecord.bDisplayEtymaAnmi) {
												bShowTips = true;
												iTipsPattern = 710;
											} else if (VeldetroApplication
													.getInstance().bNotDisplayPreExampleWordMeanTip
													&& (iExamplePattern == 2 || iExamplePattern == 1)) {
												bShowTips = true;
												iTipsPattern = 705;
											}
										} else if (VeldetroApplication
												.getInstance().bNotDisplayPreExampleWordMeanTip
												&& (iExamplePattern == 2 || iExamplePattern == 1)) {
											bShowTips = true;
											iTipsPattern = 705;
										}
									}

								}

							}
						} else {
							examplePattern1View.bDisplayUserTips = false;
							// 语料库方面扩展先提示取消呐喊
							if (probleInfoRecord.isbDoZhan()
									&& VeldetroApplication.getInstance().bNotDisplayCancelZhanButtonTip) {
								if (!bShowTips) {
									bShowTips = true;
									VeldetroApplication.getInstance().bNotDisplayCancelZhanButtonTip = false;
									iTipsPattern = 711;
								}
							}
							// The deformation tip is used only when no other tip was chosen, the
							// image name is non-empty and type_hint is not 7.
							if (!bShowTips) {
								// 如果存在变形图，显示变形图提示

								String strDeformationImageName = probleInfoRecord
										.getExampleRecord()
										.getStrDeformationImg();

								// 过滤只有句子的题型的变形图提示
								int iExampleType = probleInfoRecord
										.getType_hint();
								if (!TextUtils.isEmpty(strDeformationImageName)
										&& iExampleType != 7) {
									if (VeldetroApplication.getInstance().bNotDisplayDeformationTip) {
										examplePattern1View.bDisplayUserTips = true;
										examplePattern1View.iNewUserTipsType = 708;
									}

								}
							}

						}
					}
					// 设置初始的单词的语料库数据
					try {
						// Word-mean lists are looked up once and cached on the record, since a
						// null list means not yet built. Lookup errors are swallowed so the page
						// is still shown.
						if (VeldetroApplication.getInstance()
								.getTopicWordDictionaryDBManager() != null) {
							if (probleInfoRecord.getExampleRecord() != null) {
								if (probleInfoRecord.getWordMeanRecordList() == null) {
									// 产生例句原句的单词释义
									ArrayList<WordMeanRecord> wordsArrayList = VeldetroApplication
											.getInstance()
											.getTopicWordDictionaryDBManager()
											.getWordMeanRecordFromDictionarySQL(
													probleInfoRecord
															.getExampleRecord()
															.getStrSentence());
									if (wordsArrayList != null) {
										probleInfoRecord
												.setWordMeanRecordList(wordsArrayList);
									}
								}
								if (probleInfoRecord
										.getEnglishWordMeanRecordList() == null
										&& !TextUtils.isEmpty(probleInfoRecord
												.getExampleRecord()
												.getStrMeanEn())) {
									// 产生英文释义的单词释义
									ArrayList<WordMeanRecord> englishWordsArrayList = VeldetroApplication
											.getInstance()
											.getTopicWordDictionaryDBManager()
											.getWordMeanRecordFromDictionarySQL(
													probleInfoRecord
															.getExampleRecord()
															.getStrMeanEn());
									if (englishWordsArrayList != null) {
										probleInfoRecord
												.setEnglishWordMeanRecordList(englishWordsArrayList);
									}
								}

							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					VeldetroApplication.getInstance().setbPreExampleIsWiki(
							bDisplayWiki);
					examplePattern1View.setiScreenWidth(iScreenWidth);
					examplePattern1View.setiScreenHeight(iScreenHeight);
					examplePattern1View.setProblemRecord(probleInfoRecord);

					// 退出动画使用提示信息页面使用的动画
					examplePattern1View.setAnmiBottomIn(anmiBottomInTips);
					examplePattern1View.setAnmiBottomOut(anmiBottomOutTips);
					examplePattern1View.setAnmiTopIn(anmiTopInTips);
					examplePattern1View.setAnmiTopOut(anmiTopOutTips);
					examplePattern1View.setAnmiTopOutHalf(anmiTopOutHalf);

					examplePattern1View.setAnmiLeftIn(anmiLeftIn);
					examplePattern1View.setAnmiEnter(anmiEnter);
					examplePattern1View.setAnmiEnlarge(anmiEnlarge);
					examplePattern1View.setAnmiReduce(anmiReduce);
					examplePattern1View.setAnmiRightIn(anmiRightIn);
					examplePattern1View.setmHandler(mHandler);
					// Progress acceleration and bRefreshWifiFinish stay in step. Acceleration is
					// off for wiki-to-wiki moves and when mbPreExampleAdd is false.
					if (bDisplayWiki && bPreExampleIsWiki) {
						// 语料库之间切换不需要加速进度
						bRefreshWifiFinish = true;
						examplePattern1View.setbWikiAccelearte(false);
					} else {
						if (!mbPreExampleAdd) {
							bRefreshWifiFinish = true;
							// 语料库面板上为非新增语料库，不需要加速
							examplePattern1View.setbWikiAccelearte(false);
						} else {
							bRefreshWifiFinish = false;
							// 需要加速当前进度条
							examplePattern1View.setbWikiAccelearte(true);
						}

					}

					examplePattern1View.setLayoutView(extraView);
					examplePattern1View.setGestureDetector(detector);

					// 设置展按钮的显示
					examplePattern1View.setZhanButtonDisplay(bDiaplyZhanButton);
					// 自动播放页面同步设置所有按钮的显示
					if (iExamplePattern == 56) {
						examplePattern1View
								.setAllButtonDisplay(bDiaplyZhanButton);
					}
					// A new-word wiki page in study type 0 hides all buttons, overriding the
					// settings above.
					if (VeldetroApplication.getInstance().getiStudyType() == 0
							&& probleInfoRecord.getIs_new_word_topic() > 0 && bDisplayWiki) {
						// 新词的语料库页面不显示按钮
						examplePattern1View.setAllButtonDisplay(false);
					}

					// The view is stored in the slot chosen above. This must match the removals
					// made earlier, or a container keeps a stale child and the addView guards
					// below skip the new view.
					if (!bDisplayWiki) {
						examplePattern1ViewCur = examplePattern1View;
					} else {
						if (!mbDiaplyPreExample) {
							// 切换新的语料库
							// 把当前语料库设置为0号语料库
							examplePattern1WikiViewCur = examplePattern1View;
						} else {
							// 把当前语料库设置为前一个语料库
							if (mbDisplyPreExampleUseExamplePatternWikiLayout2) {
								examplePattern1WikiViewCurPre = examplePattern1View;
							} else {
								examplePattern1WikiViewCur = examplePattern1View;
							}
						}

					}

					// Containers get the view only when empty. They are raised only when
					// mbPreExampleAdd is true. A forward wiki page hides slot 2.
					if (bDisplayWiki) {
						if (mbDisplyPreExampleUseExamplePatternWikiLayout2
								&& mbDiaplyPreExample) {
							if (examplePatternWikiLayout2.getChildCount() == 0
									&& examplePattern1WikiViewCurPre != null) {
								examplePatternWikiLayout2
										.addView(examplePattern1WikiViewCurPre);
							}
							if (examplePatternWikiLayout2.getVisibility() == View.GONE) {
								examplePatternWikiLayout2
										.setVisibility(View.VISIBLE);

							}
							if (mbPreExampleAdd) {
								examplePatternWikiLayout2.bringToFront();
							}
						} else {
							if (examplePatternWikiLayout.getChildCount() == 0
									&& examplePattern1WikiViewCur != null) {
								examplePatternWikiLayout
										.addView(examplePattern1WikiViewCur);
							}

							if (examplePatternWikiLayout.getVisibility() == View.GONE) {
								examplePatternWikiLayout
										.setVisibility(View.VISIBLE);
							}
							if (mbPreExampleAdd) {
								examplePatternWikiLayout.bringToFront();
							}
							if (!mbDiaplyPreExample) {
								if (examplePatternWikiLayout2.getVisibility() == View.VISIBLE) {
									examplePatternWikiLayout2
											.setVisibility(View.GONE);
								}
							}
						}

					} else {
						if (examplePatternLayout.getChildCount() == 0
								&& examplePattern1ViewCur != null) {
							examplePatternLayout
									.addView(examplePattern1ViewCur);
						}
					}

					// 控制当前界面的动画效果
					if (!bDisplayWiki) {
						// 不显示单词的语料库
						if (!bPreExampleIsWiki
								&& VeldetroApplication.getInstance()
										.isbAutoPlayMode()) {
							if (VeldetroApplication.getInstance()
									.getiGestorOrient() == 2) {
								// 由后换新词时得时候
								if (examplePattern1ViewCur != null) {
									// 添加动画
									examplePattern1ViewCur
											.startAnimation(anmiRightIn);
								}
							}
						}
						// After an example page, the previous-example index and gesture
						// orientation go back to 0.
						ExamPatternManager.getInstance().setiPreExampleIndex(0);
						// 重置手势方向
						VeldetroApplication.getInstance().setiGestorOrient(0);
					} else {

						// 进入语料库界面
						if (VeldetroApplication.getInstance().isbMoveByGestor()) {
							// 使用手势移动，
							if (VeldetroApplication.getInstance()
									.getiGestorOrient() == 2) {
								if (mbPreExampleAdd) {

									if (mbDisplyPreExampleUseExamplePatternWikiLayout2
											&& mbDiaplyPreExample) {
										if (examplePattern1WikiViewCurPre != null) {
											examplePattern1WikiViewCurPre
													.startAnimation(anmiRightIn);
										}
									} else {
										if (examplePattern1WikiViewCur != null) {
											examplePattern1WikiViewCur
													.startAnimation(anmiRightIn);
										}

									}

								}

							} else if (VeldetroApplication.getInstance()
									.getiGestorOrient() == 1) {
								if (mbPreExampleAdd) {

									if (mbDisplyPreExampleUseExamplePatternWikiLayout2
											&& mbDiaplyPreExample) {
										if (examplePattern1WikiViewCurPre != null) {
											examplePattern1WikiViewCurPre
													.startAnimation(anmiLeftIn);
										}
									} else {
										if (examplePattern1WikiViewCur != null) {
											examplePattern1WikiViewCur
													.startAnimation(anmiLeftIn);
										}

									}

								}
							} else if (VeldetroApplication.getInstance()
									.getiGestorOrient() == 3) {
								if (mbPreExampleAdd) {

									if (mbDisplyPreExampleUseExamplePatternWikiLayout2
											&& mbDiaplyPreExample) {
										if (examplePattern1WikiViewCurPre != null) {
											examplePattern1WikiViewCurPre
													.startAnimation(anmiTopIn);
										}
									} else {
										if (examplePattern1WikiViewCur != null) {
											examplePattern1WikiViewCur
													.startAnimation(anmiTopIn);
										}

									}

								}
							} else if (VeldetroApplication.getInstance()
									.getiGestorOrient() == 4) {
								if (mbPreExampleAdd) {

									if (mbDisplyPreExampleUseExamplePatternWikiLayout2
											&& mbDiaplyPreExample) {
										if (examplePattern1WikiViewCurPre != null) {
											examplePattern1WikiViewCurPre
													.startAnimation(anmiBottomIn);
										}
									} else {
										if (examplePattern1WikiViewCur != null) {
											examplePattern1WikiViewCur
													.startAnimation(anmiBottomIn);
										}

									}

								}
							} else {
								if (bPreExample) {
									if (examplePattern1WikiViewCur != null) {
										examplePattern1WikiViewCur
												.startAnimation(anmiRightIn);
									}
								} else {
									if (examplePattern1WikiViewCur != null) {
										examplePattern1WikiViewCur
												.startAnimation(anmiTopIn);
									}
								}
							}
						} else {
							if (bPreExample) {
								// 前一个界面
								if (examplePattern1WikiViewCur != null) {
									// 添加动画
									examplePattern1WikiViewCur
											.startAnimation(anmiRightIn);
								}

							} else {
								if (examplePattern1WikiViewCur != null) {
									// 添加动画
									examplePattern1WikiViewCur
											.startAnimation(anmiTopIn);
								}

							}
						}

					}
					// This flag is updated only after a page is fully built, so early returns keep
					// the old value.
					bPreExampleIsWiki = bDisplayWiki;
					VeldetroApplication.getInstance().setbMoveByGestor(false);

					refreshTopInfomation();
					// 如果当前产生的页面不是语料库，执行产生新例句或者下一组例句
					if (!bDisplayWiki && !bPreExample) {
						if (VeldetroApplication.getInstance().isbDownloading()
								|| VeldetroApplication.getInstance()
										.getiStudyMode() == 2) {
							// 本次下载刚刚发生，不需要下载题组数据
							// 闯关测试也不用下载题组
						} else {
							int iNotStudySize = ExamPatternManager
									.getInstance()
									.getiOneGroupProblemNotStudyCount();
							int iNeedGetNextGroupSize = 5;
							if (VeldetroApplication.getInstance()
									.isbNeedUseLocalStudyStrategyToOffLineStudy()) {
								if (VeldetroApplication.getInstance()
										.getiStudyType() == 1) {
									iNeedGetNextGroupSize = 0;
								} else {
									iNeedGetNextGroupSize = 3;
								}
							}
							// When the user forces no-internet use without the local strategy,
							// every new page requests the next group if it is empty; otherwise the
							// download list is rebuilt.
							if (VeldetroApplication.getInstance()
									.isbNoInternetUse()
									&& !VeldetroApplication.getInstance()
											.isbNeedUseLocalStudyStrategyToOffLineStudy()) {
								// 用户要求无网络学习，直接请求下一组例句
								if (ExamPatternManager.getInstance()
										.getNextGroupProblemInfoRecordArrayList()
										.size() == 0) {
									getOneGroupExampleRecord(false, true);
								} else {
									// 下一组不为空，则更新下载数组
									VeldetroApplication
											.getInstance()
											.produceDownloadListFromOneGroupProbelmRecordList2(
													ExamPatternManager
															.getInstance()
															.getNextGroupProblemInfoRecordArrayList(),
													ExamPatternManager
															.getInstance()
															.getOneGroupProblemInfoRecordArrayList());

								}
							} else {
								// 剩余未学题目数达到阈值时，请求下一组数据或更新下载数组
								if (iNotStudySize == iNeedGetNextGroupSize
										&& ExamPatternManager
												.getInstance()
												.getOneGroupProblemInfoRecordArrayList()
												.size() > 0) {
									if (ExamPatternManager.getInstance()
											.getNextGroupProblemInfoRecordArrayList()
											.size() == 0) {
										getOneGroupExampleRecord(false,
												true);
									} else {
										VeldetroApplication
												.getInstance()
												.produceDownloadListFromOneGroupProbelmRecordList2(
														ExamPatternManager
																.getInstance()
																.getNextGroupProblemInfoRecordArrayList(),
														ExamPatternManager
																.getInstance()
																.getOneGroupProblemInfoRecordArrayList());

									}

								}
							}
						}

						VeldetroApplication.getInstance().setiTimerCount(0);
						VeldetroApplication.getInstance()
								.setbBeginDoExampleRecordTime(true);

						// 新题目时启动语音识别
						int iPTopicId = probleInfoRecord.getTopic_id();
						// Recognition starts once per topic. iPreExampleTopicId changes only when
						// a recognizer starts for pattern 10 with a voice pack path. With no path,
						// TTS is stopped.
						if (iPTopicId != iPreExampleTopicId) {

							try {
								double dwStartTime = System
										.currentTimeMillis();
								if (iExamplePattern == 10
										&& probleInfoRecord != null) {
									if (!bUnLockScreenProduce) {

										if (VeldetroApplication
												.getInstance()
												.isbUseVoiceTTSControl()) {
											if (!listening) {
												// 开启录音
												boolean bIsExistFile = VeldetroApplication
														.getInstance()
														.bIsExistCurTopicWordVoiceTTSFile(
																probleInfoRecord
																		.getTopic_id());
												String strSearchPath = "";
												if (bIsExistFile) {
													strSearchPath = VeldetroApplication
															.getInstance()
															.getCurIndexInTopicJsonVoicePackFileName(probleInfoRecord
																	.getTopic_id());

												}

												if (!TextUtils
														.isEmpty(strSearchPath)) {
													iPreExampleTopicId = iPTopicId;
													start_date = new Date();
													listening = true;
													rec = new RecognizerTask();
													rec_thread = new Thread(
															rec);
													rec.setRecognitionListener(ExampleActivity.this);
													rec_thread
															.start();

													rec.setTopicId(
															probleInfoRecord
																	.getTopic_id(),
															strSearchPath);
													rec.start();

													// 开始读例句
													if (examplePattern1ViewCur != null) {
														probleInfoRecord.bVoiceTTSControlClose = false;
														examplePattern1ViewCur
																.beginVoiceTTS();
													}

													double dwStopTime = System
															.currentTimeMillis();
													double dwDis = dwStopTime
															- dwStartTime;
												} else {
													// 必须要停止，避免出现无例句时继续录制之前的语音
													if (examplePattern1ViewCur != null) {
														examplePattern1ViewCur
																.stopVoiceTTS();
													}
												}
											} else {
												// 正在识别中，延时1秒刷新识别
												mHandler.postDelayed(
																mRefreshRecRunnable,
																1000);

											}
										} else {
											if (examplePattern1ViewCur != null) {
												probleInfoRecord.bVoiceTTSControlClose = false;
												examplePattern1ViewCur
														.beginVoiceTTS();
											}
										}
									} else {

										// 停止识别服务
										if (examplePattern1ViewCur != null) {
											examplePattern1ViewCur
													.stopVoiceTTS();
										}

									}

								}

							} catch (Exception e) {
								e.printStackTrace();
							}

							// Patterns 0, 1 and 2 request the online audio through message 205,
							// with the record as obj.
							if (iExamplePattern == 0
									|| iExamplePattern == 1
									|| iExamplePattern == 2) {
								// 请求当前例句对应的在线音频
								Message messageLogin = new Message();

								messageLogin.what = 205;
								messageLogin.obj = probleInfoRecord;
								mHandler.sendMessage(messageLogin);
							}
						} else if (iExamplePattern == 10
								&& probleInfoRecord != null) {
							// 题目未更新，语音读写需要在例句页面
							if (listening
									&& examplePattern1ViewCur != null) {
								examplePattern1ViewCur.beginVoiceTTS();
							}

						}

					}
					// Playback restarts from the current index only when the player is not
					// working; autoplay mode also requires isbCanAutoPlayStates.
					if (VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()) {
						// 切换到新的单词时，根据播放状态改变或者手动进行播放歌曲
						if (!VeldetroApplication.getInstance().isbPlayServerWorking()) {
							int iPos = ExamPatternManager.getInstance()
									.getiCurExampleIndex();
							// 从当前单词开始播放
							beginPlayFromPos(iPos);
						}
					} else if (VeldetroApplication.getInstance()
							.isbAutoPlayMode()) {
						// 切换到新的单词时，根据播放状态改变或者手动进行播放歌曲
						if (!VeldetroApplication.getInstance()
								.isbPlayServerWorking()) {
							if (VeldetroApplication.getInstance()
									.isbCanAutoPlayStates()) {
								int iPos = ExamPatternManager.getInstance()
										.getiCurExampleIndex();
								// 从当前单词开始播放
								beginPlayFromPos(iPos);
							}
						}
					}
					if (bDisplayProgressDialog) {
						// 隐藏加载页
						runOnUiThread(mHideLoadingAdRunnable);
					}
					// 用于产生连击数动画效果,此处需要放置到本页面产生之后
					mHandler.postDelayed(mHideComboRunnable, 1000);
					// With no successful user record, the online path runs mRunnableOnGetExample
					// and the local offline strategy runs mRunnable.
					if (!VeldetroApplication.getInstance()
							.isbNeedUseLocalStudyStrategyToOffLineStudy()) {
						if (mUserExampleRecord == null
								|| !mUserExampleRecord.isbSuccess()) {
							runOnUiThread(mRunnableOnGetExample);
						}
					} else {
						if (mUserExampleRecord == null
								|| !mUserExampleRecord.isbSuccess()) {
							runOnUiThread(mRunnable);

						}
					}
					// 有提示消息的时候显示页面
					if (VeldetroApplication.getInstance().bNeedDisplayTips) {
						if (bShowTips) {
							if (!bDisplayWiki) {

								if (iTipsPattern != 0) {
									displayNewUserTips(iTipsPattern);
								}

							} else {
								if (iTipsPattern != 0) {
									displayNewUserTips(iTipsPattern);
								}
							}

						}
					}
					VeldetroApplication.getInstance().setbScrollEventMove(false);
					VeldetroApplication.getInstance().setbExamplaeActivityDisplayAdFinish(true);
					// 乐段播放时，复习模式下刷新剩余单词数
					if (VeldetroApplication.getInstance().isbAutoPlayMode() || VeldetroApplication
							.getInstance().isbAutoPlayInNoSensorMode()) {
						int iStudyType = VeldetroApplication.getInstance()
								.getiStudyType();
						// In review mode during autoplay, the remaining word count is refreshed
						// only when it is non-zero.
						if (iStudyType == 1) {
							// 当前模式为复习模式
							int iLeftCount = ExamPatternManager.getInstance()
									.getiLeftWordCount();
							if (iLeftCount != 0) {
								DoOneExampleFinishrefreshTopInfomation(
										iLeftCount, 0, true);
							}
						}
					}

					double endTime = System.currentTimeMillis();
					double totalTime = endTime - dwNowTime1;
				}

			}
		}

	}

}
