/*
 * Shows the selected book's words in three tabs picked by iWordListSelectType (0 learned, 1 zhan,
 * 2 unlearned), loads them in pages of 20, and lets a tap reveal a meaning, open an example
 * overlay, zhan a word or undo a zhan. Loading begins 100 ms after onCreate through message 323
 * and either reads the local database or asks the server. Worker threads, the adapter and the
 * overlay report back as numbered messages to the one Handler built in onCreate, which stores each
 * payload in a field and runs the matching Runnable on the UI thread. bLoadMoreData and
 * bPreExampleIsWiki gate most of these messages.
 */
package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvofen.client.bean.Problem;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.View.ExamplePatternView;
import com.veldetro.andriod.card.adapter.WordListGridViewAdapter;
import com.veldetro.andriod.card.data.ExamplePostResultJsonRecord;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.data.WordMeanRecord;
import com.veldetro.andriod.card.manage.CustomManager;
import com.veldetro.andriod.card.manage.ExampleViewManager;
import com.veldetro.andriod.card.manage.VideoPlayManager;
import com.veldetro.andriod.card.manage.ZhanVideoPlayManager;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.InternetStatusControl;
import com.veldetro.andriod.card.util.thread.CustomDownloadWordListThread;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

@SuppressLint({ "HandlerLeak", "NewApi" })
@NBSInstrumented
public class WordListActivity extends Activity {
	// Holds at most one ExamplePatternView: displayWordExampleWikiRecord removes the previous view
	// before adding a new one, and mHideWordListWikiRunnable hides this container 300 ms after the
	// slide-out animation starts, so the animation can play before the view disappears.
	private RelativeLayout examplePatternWikiLayout; // example 背景视图层
	// Slides the container in when displayWordExampleWikiRecord shows an overlay; anmiRightOut is
	// started on the overlay view itself each time the overlay is closed.
	private Animation anmiRightIn;
	private Animation anmiRightOut;
	private FrameLayout wordlistFrameLayout = null;
	// The bottom animations belong to the word-meaning popup: popupWordMeanWindow plays
	// anmiBottomIn when the popup becomes visible, and message 329 or a tap on the popup plays
	// anmiBottomOut.
	private Animation anmiBottomIn;
	private Animation anmiBottomOut;
	private RelativeLayout wordlistTopBackground = null; // 顶部条

	// Static, so a later instance's onCreate replaces it, and code in this class that posts
	// through the field then reaches the newest handler. The same handler is given to the adapter,
	// the overlay view, the worker threads, VideoPlayManager and the application's download
	// notifier, and each reports back with a message code switched on in handleMessage.
	private static Handler mHandler = null;
	// Bound to one display list at a time through setWordList; refreshWordList and
	// pageLoadSuccessRefresh pick that list from iWordListSelectType and then call
	// notifyDataSetChanged.
	private WordListGridViewAdapter wordListAdapter = null;
	private ListView wordListGridView = null;
	public LinearLayout examplePatternWordMeanLinearLayout; // example 显示过程中释义视图层
	public RelativeLayout examplePatternWordMeanLayout; // example 显示过程中释义视图层
	// Tab labels. In the local study strategy their text carries the size of the matching _onlyId
	// list, for example "已斩单词(12)", and is rewritten after each zhan or undo.
	private TextView wordlistlearntypeselect = null;
	private TextView wordlistunlearntypeselect = null;
	private TextView wordlisttypeselect = null;
	// Read by every handler branch and runnable to choose among the three display lists; tab
	// clicks change it only when no page is loading and the clicked tab differs from the current
	// one.
	private int iWordListSelectType = 1;// 2：未学单词 1：已斩单词 0:已学单词
	// One-based page index. refreshFirstPage takes a zero-based page, so callers pass iCurWordPage
	// - 1; changeWordTypeRefresh resets it to 1 and judgeIsScrollToPageBottom increments it before
	// loading the next page.
	private int iCurWordPage = 1;// 当前页码
	// Page size for refreshFirstPage; the offline branch of loadMoreData uses a literal 20, so
	// changing this value alone leaves that branch at 20.
	private int iEveryPageCount = 20; // 每页展示多少单词
	private TextView wordMeanTextView = null;
	// Hand-off fields: handler cases 298 and 297 store the tapped topic id here just before
	// running mRefreshWordListWordWikiRunnable or mRefreshUnLearnWordListMeanCnTopicRunnable,
	// which read it back.
	private Integer iNeedDisplayWordWikiTopicId = null;
	private Integer iUnLearnWordListTopicId3 = null;
	// All runnables are created in onCreate after mHandler; those run through runOnUiThread read a
	// hand-off field that the posting handler case assigns first.
	private Runnable mPopUpWindowRunnable;
	private Runnable mHideWordListWikiRunnable;
	private Runnable mRunnable;
	private Runnable mUnPassTopicRunnable ;
	private Runnable mZhanTopicInUnlearnWordRunnable ;
	private Runnable mZhanTopicInlearnWordRunnable ;
	private Runnable mRefreshUnLearnWordListMeanCnTopicRunnable; 
	private Runnable mRefreshWordListWordWikiRunnable ;
	
	// True while the example overlay is on screen. It blocks list taps (297, 298), enables sound
	// (205, 206) and meaning popups (251, 328, popupWordMeanWindow), and makes keyBack close the
	// overlay instead of finishing.
	private boolean bPreExampleIsWiki = false;	
	// Footer label that requests the next page; it swaps places with the ProgressBar pg while a
	// page loads and is hidden once iCurWordPage reaches iMaxWordPage or the tab is empty.
	private TextView textViewLoadMore;

	// Results handed from handler cases to runnables: reslutJson for 370 (undo zhan), reslutJson2
	// for 296 (zhan from unlearned) and reslutJson3 for 321 (zhan from learned). Each runnable
	// acts only if the record reports success.
	private ExamplePostResultJsonRecord reslutJson = null;
	private ExamplePostResultJsonRecord reslutJson2 =null;
	private ExamplePostResultJsonRecord reslutJson3 = null;

	// ---------------------single word-------------------------------
	public ExamplePatternView examplePattern1WikiViewCur = null;

	// Defaults used only until onCreate reads the display metrics; the measured values are passed
	// to each overlay view.
	private int iScreenHeight = 480;
	private int iScreenWidth = 800;
	// Upper bound checked by judgeIsScrollToPageBottom. It is overwritten by refreshFirstPage, by
	// handler case 334 from totalWordCountMap, or by the offline branch of loadMoreData, each with
	// its own formula.
	private int iMaxWordPage = 2; // 最大页面数
	// Total for the current tab, shown in the "loaded X of Y" toast; a value of 0 suppresses that
	// toast.
	private int iMaxWordCount = 0; // 最大单词数

	// Loading guard. loadMoreData and judgeIsScrollToPageBottom set it; pageLoadSuccessRefresh,
	// message 335 and the end of the offline loadMoreData branch clear it. While it is set, tab
	// switches are ignored and list actions only show the wait toast.
	private boolean bLoadMoreData = false;
	private ProgressBar pg;
	private LinearLayout moreView;
	private LinearLayout wordlistheadview;
	// True until the walking-listen tip is dismissed; the dismissal is stored as
	// "is_click_check_word_play_in_word_list" = 1 and read back in onCreate.
	private boolean bNotClickCheckWordplayTips = false;
	// Paging totals keyed "total_page" and "total_word". Filled by refreshFirstPage or by the
	// server calls that receive the map, read by case 334 and loadMoreData, and cleared before
	// each new load.
	private HashMap<String, Integer> totalWordCountMap = new HashMap<String, Integer>();

	private LinearLayout wordlistbianzoubiantingtips = null;

	// Display lists: only the pages loaded so far for each tab, with example data attached. The
	// adapter shows one of them, and zhan results remove rows from them.
	private ArrayList<OneProblemInfoRecord> allPassZhanWordListRecordArrayList = new ArrayList<OneProblemInfoRecord>(); // 全部已斩word表
	private ArrayList<OneProblemInfoRecord> allWordListRecordArrayList = new ArrayList<OneProblemInfoRecord>(); //全部学过单词
	private ArrayList<OneProblemInfoRecord> allUnLearnWordListRecordArrayList = new ArrayList<OneProblemInfoRecord>();//全部未学单词

	// Full id lists from the local database, used only in the local study strategy. mThread
	// refills them, refreshFirstPage copies one page at a time into the display lists, and the
	// zhan and undo runnables move records between them at index 0.
	private ArrayList<OneProblemInfoRecord> allPassZhanWordListRecordArrayList_onlyId = new ArrayList<OneProblemInfoRecord>(); // 全部已斩word表
	private ArrayList<OneProblemInfoRecord> allWordListRecordArrayList_onlyId = new ArrayList<OneProblemInfoRecord>(); //全部学过单词
	private ArrayList<OneProblemInfoRecord> allUnLearnWordListRecordArrayList_onlyId = new ArrayList<OneProblemInfoRecord>();//全部未学单词
	
	// Never started as a thread: loadMoreData posts it to mHandler, so run() executes on the main
	// looper, which is why it can set tab texts directly. Its outcome is reported as message 334
	// (success) or 335 (failure).
	private Thread mThread = new Thread(new Runnable(){   
	    public void run() {
	    	try {
	    		boolean bGetSuccess = false;
				if (VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy()) {		
					if(VeldetroApplication.getInstance().getTopicProblemDBManager()!=null){
						int iBookId = VeldetroApplication.getInstance().getiBookSelectId();
						if (iBookId>=0) {
							// Cleared first so a repeated load does not append the same ids twice.
							allWordListRecordArrayList_onlyId.clear();
							allPassZhanWordListRecordArrayList_onlyId.clear();
							allUnLearnWordListRecordArrayList_onlyId.clear();
							
							boolean bGet = VeldetroApplication
									.getInstance()
									.getTopicProblemDBManager()
									.getCurBookLearnWordTopicIdList(
											allWordListRecordArrayList_onlyId,
											allPassZhanWordListRecordArrayList_onlyId,
											allUnLearnWordListRecordArrayList_onlyId,
											iBookId);

							// Counts come from the full id lists, so 12 learned words give
							// "已学过单词(12)" regardless of how many rows are displayed.
							if(wordlistlearntypeselect!=null){
								wordlistlearntypeselect.setText("已学过单词"+"("+allWordListRecordArrayList_onlyId.size()+")");
							}
							if(wordlistunlearntypeselect!=null){
								wordlistunlearntypeselect.setText("未学过单词"+"("+allUnLearnWordListRecordArrayList_onlyId.size()+")");
							}
							if(wordlisttypeselect!=null){
								wordlisttypeselect.setText("已斩单词"+"("+allPassZhanWordListRecordArrayList_onlyId.size()+")");
							}
							
							// Page 1 of the selected tab is filled before 334 is sent, so case 334
							// still finds bLoadMoreData set and displays it.
							if (bGet) {
								refreshFirstPage(0);
								// 获取成功.
								Message messageLogin = new Message();
								messageLogin.what = 334;
								mHandler.sendMessage(messageLogin);
							}
						}	
					}
				}else {
					// Server path: the call fills the display lists and totalWordCountMap for the
					// current tab and page.
					bGetSuccess = CustomManager.getInstance()
							.getAllWordListRecordFromserver(
									allWordListRecordArrayList,
									allPassZhanWordListRecordArrayList,
									allUnLearnWordListRecordArrayList, mHandler,
									iWordListSelectType, iCurWordPage,
									totalWordCountMap);				
				}
				// In the local branch bGetSuccess stays false, so a 335 follows any 334. Messages
				// are handled in order and 334's refresh has already cleared bLoadMoreData, so 335
				// only repeats that reset; if the database read fails, the manager is null or the
				// book id is negative, only 335 arrives and the guard is released without a
				// refresh.
				if (bGetSuccess) {
					// 获取成功.
					Message messageLogin = new Message();
					messageLogin.what = 334;
					mHandler.sendMessage(messageLogin);
				} else {
					// 获取失败
					Message messageLogin = new Message();
					messageLogin.what = 335;
					mHandler.sendMessage(messageLogin);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Message messageLogin = new Message();
				messageLogin.what = 335;
				mHandler.sendMessage(messageLogin);
			}
	    }   
	});
	private View layoutExampleWiki = null;
	
	// Builds the views and listeners, then mHandler, then the runnables that use it, then the
	// adapter and list, and finally posts the first load. The adapter is created after mHandler so
	// it receives the live handler; an OutOfMemoryError in any stage finishes the activity.
	@SuppressLint("HandlerLeak")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			MobclickAgent.onError(this);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			setContentView(R.layout.activity_word_list);
		} catch (Exception e2) {
			e2.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
			finish(); // 退出当前activity
		}

		try {
			// The background follows the application's night-mode flag; the same pattern repeats
			// for the top bar and the self-check button.
			wordlistFrameLayout = (FrameLayout) findViewById(R.id.wordlistFrameLayout);
			if (wordlistFrameLayout != null) {
				try {
					if (VeldetroApplication.getInstance().isbUseNightMode()) {
						wordlistFrameLayout
								.setBackgroundResource(R.color.night_background);
					} else {
						wordlistFrameLayout
								.setBackgroundResource(R.drawable.example_wiki_background);
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}

			}
			
			examplePatternWikiLayout = (RelativeLayout) this
					.findViewById(R.id.ExamplePatternWikiLayout);

			
			wordlistTopBackground = (RelativeLayout) findViewById(R.id.wordlistTopBackground);	
			if(wordlistTopBackground!=null){
				// 处理晚间的背景
				try {
					// 夜间的背景
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {				
						wordlistTopBackground
								.setBackgroundResource(R.drawable.word_list_top_background);
					} else {
						wordlistTopBackground
								.setBackgroundResource(R.drawable.word_list_top_background_night);
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			}
			
	
			anmiRightIn = AnimationUtils.loadAnimation(this,
					R.anim.push_right_in2);
			anmiRightOut = AnimationUtils.loadAnimation(this,
					R.anim.push_right_out2);
			anmiBottomIn = AnimationUtils.loadAnimation(this,
					R.anim.push_bottom_in);
			anmiBottomOut = AnimationUtils.loadAnimation(this,
					R.anim.push_bottom_out);

			// Back button: the night drawable is set in both modes, and a tap goes through
			// keyBack, so an open overlay closes before the activity finishes.
			LinearLayout wordlistback = (LinearLayout) findViewById(R.id.wordlistback);
			if (wordlistback != null) {
				try {
					wordlistback
							.setBackgroundResource(R.drawable.example_top_home_button_night);
				} catch (Exception e2) {
					e2.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}

				wordlistback.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						keyBack();
					}
				});

			}
			
			//---------------自检单词-------------------
			LinearLayout wordlistzijian = (LinearLayout) findViewById(R.id.wordlistzijian);
			if (wordlistzijian != null) {
				// 处理晚间的背景
				try {
					// 夜间的背景
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {				
						wordlistzijian
								.setBackgroundResource(R.drawable.iph_wrodbook_btn_checkword);
					} else {
						wordlistzijian
						.setBackgroundResource(R.drawable.iph_wrodbook_btn_checkword_night);
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}

				// Self-check starts a review session: tip and no-sensor autoplay flags are turned
				// off, then btnBeginReviewWord decides whether a dialog comes first.
				wordlistzijian.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						VeldetroApplication.getInstance().bNeedDisplayTips = false; 
						VeldetroApplication.getInstance().scCardSizeTips(20,false);
						VeldetroApplication.getInstance().setbAutoPlayInNoSensorMode(false);
						
						btnBeginReviewWord();
					}
				});
			}
			
			
			//---------------边走边听-------------------
			LinearLayout wordlistbianzoubianting = (LinearLayout) findViewById(R.id.wordlistbianzoubianting);
			if (wordlistbianzoubianting != null) {
				// Walking-listen mode: the first tap also dismisses and stores the tip. Study mode
				// 2 is saved under the key that review sets to 1, autoplay is switched on with
				// mode 0, playback counters are reset and ExampleActivity is started.
				wordlistbianzoubianting.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (bNotClickCheckWordplayTips) {
							bNotClickCheckWordplayTips = false;
							SharedPreferences settings = getSharedPreferences(
									"MyPrefsFile",
									Context.MODE_PRIVATE);
							SharedPreferences.Editor edit = settings.edit();
							edit.putInt(
									"is_click_check_word_play_in_word_list",
									1);
							edit.commit();

							if (wordlistbianzoubiantingtips != null) {
								wordlistbianzoubiantingtips
								.setVisibility(View.GONE);
							}
						}
						
						SharedPreferences settings = getSharedPreferences("MyPrefsFile",
								Context.MODE_PRIVATE);
						SharedPreferences.Editor edit = settings.edit();
						edit.putInt(
								"www.cyvofen.com.studymode",
								2);
						edit.commit();
						
						VeldetroApplication.getInstance().bNeedDisplayTips = false; 
						VeldetroApplication.getInstance().scCardSizeTips(20,false);
						VeldetroApplication.getInstance().setbAutoPlayInNoSensorMode(false);

						
						VeldetroApplication.getInstance().setbAutoPlayMode(true); // 处于自动播放模式
						VeldetroApplication.getInstance().setiAutoPlayMode(0);

						VeldetroApplication.getInstance().setiStudyType(1);
						VeldetroApplication.getInstance().setbWordRadioPlaying(false); // 单词发音是否在播放
						VeldetroApplication.getInstance().setbScrollEventMove(true);
						VeldetroApplication.getInstance().setbExampleActivityFitsrtRunbleSuccess(false);
						VeldetroApplication.getInstance().setiWordRadioPlayRepeatCount(0); // 单词读音重复次数
						VeldetroApplication.getInstance().setbExamplaeActivityDisplayAdFinish(false);
													
						Intent in = new Intent(WordListActivity.this,
								ExampleActivity.class);
						startActivity(in);
						overridePendingTransition(R.anim.push_right_in,
								R.anim.push_left_out);
					}
				});
			}
			

			wordlistlearntypeselect = (TextView) findViewById(R.id.wordlistlearntypeselect);
			wordlistlearntypeselect.setText("已学过单词");
			// Switching tabs is ignored while a page loads or when the tab is already selected;
			// otherwise changeWordTypeRefresh clears the display lists and reloads.
			wordlistlearntypeselect.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (bLoadMoreData == false && iWordListSelectType != 0) {
						iWordListSelectType = 0; // 已学单词
				 		changeWordTypeRefresh();
					}
				}
			});

			// Learned and unlearned tabs start in the unselected style; pageLoadSuccessRefresh
			// restyles all three tabs after each load.
			if (!VeldetroApplication.getInstance().isbUseNightMode()) {
				wordlistlearntypeselect.setTextColor(Color.WHITE);
				wordlistlearntypeselect
						.setBackgroundResource(R.drawable.word_list_type_not_select_background);
			} else {
				wordlistlearntypeselect.setTextColor(Color.GRAY);
				wordlistlearntypeselect
						.setBackgroundResource(R.drawable.word_list_type_not_select_background_night);
			}

			wordlistunlearntypeselect = (TextView) findViewById(R.id.wordlistunlearntypeselect);
			wordlistunlearntypeselect.setText("未学过单词");
			wordlistunlearntypeselect.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (bLoadMoreData == false && iWordListSelectType != 2) {
						iWordListSelectType = 2; // 未学单词
						changeWordTypeRefresh();
					}
				}
			});

			if (!VeldetroApplication.getInstance().isbUseNightMode()) {
				wordlistunlearntypeselect.setTextColor(Color.WHITE);
				wordlistunlearntypeselect
						.setBackgroundResource(R.drawable.word_list_type_not_select_background);

			} else {
				wordlistunlearntypeselect.setTextColor(Color.GRAY);
				wordlistunlearntypeselect
						.setBackgroundResource(R.drawable.word_list_type_not_select_background_night);
			}

			wordlisttypeselect = (TextView) findViewById(R.id.wordlisttypeselect);
			wordlisttypeselect.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (bLoadMoreData == false && iWordListSelectType != 1) {
						iWordListSelectType = 1; // 已斩单词
						changeWordTypeRefresh();
					}
				}
			});

			// 默认是已斩单词
			iWordListSelectType = 1;
			// The zhan tab is the default selection when the activity opens.
			wordlisttypeselect.setText("已斩单词");
			if (!VeldetroApplication.getInstance().isbUseNightMode()) {
				wordlisttypeselect
						.setTextColor(ConstantsUtil.wordListselectTextColor());
				wordlisttypeselect
						.setBackgroundResource(R.drawable.word_list_type_select_background);
			} else {
				wordlisttypeselect
						.setTextColor(ConstantsUtil.nightSelectTextColor());
				wordlisttypeselect
						.setBackgroundResource(R.drawable.word_list_type_not_select_background_night);
			}
			// Set after the mode-specific color above, so this color is what shows until
			// pageLoadSuccessRefresh restyles the tabs.
			wordlisttypeselect.setTextColor(ConstantsUtil.indexTextColor());

			wordListGridView = (ListView) findViewById(R.id.wordlistgridlview);
			wordListGridView.setPadding(0, 0, 0, 0);
		} catch (Exception e1) {
			e1.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
			finish(); // 退出当前activity
		}

		
		// Every cross-thread and cross-component event arrives here as a message code. Codes that
		// change the list (203, 295, 338, 297, 298) only show a wait toast while bLoadMoreData is
		// set.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// 203: zhan a word from the learned tab. The overlay and meaning popup close and a
				// toast names the word; the local path then writes score -1 to the database and
				// posts 321, while the online path hands the id to UpdateInfoFromInternetThread
				// with code 46.
				case 203: {
					if (bLoadMoreData == true) {
						loadingDataPleaseWait();
					} else {
						playZhanMusic(null, 6); // 斩音乐
						// 已学单词中斩单词
						try {
							// Slide-out starts now; the container is hidden 300 ms later by
							// mHideWordListWikiRunnable so the animation stays visible.
							if (examplePattern1WikiViewCur != null) {
								//--------------- 栏位清除wiki效果 -----------------
								examplePattern1WikiViewCur
										.startAnimation(anmiRightOut);
								
								mHandler.postDelayed(mHideWordListWikiRunnable, 300); //消失滑动效果
							}

							if (mHandler != null) {
								// 不显示释义
								Message message = new Message();
								message.what = 329;
								mHandler.sendMessage(message);
							}

							bPreExampleIsWiki = false;// 显示wordlist页面

							// 斩单词
							Integer iTopicId = (Integer) msg.obj;
							
							// msg.obj carries the topic id; this loop only looks up the word text
							// for the toast.
							if (iTopicId != null) {
								try {
									Iterator<OneProblemInfoRecord> it = allWordListRecordArrayList
											.iterator();
									OneProblemInfoRecord oneProblemInfoRecord = null;
									while (it.hasNext()) {
										oneProblemInfoRecord = it.next(); // 下一个
										if (oneProblemInfoRecord.getTopic_id() == iTopicId) {
											String strWord = oneProblemInfoRecord
													.getStrWord();
											if (!TextUtils.isEmpty(strWord)) {
												ConstantsUtil
														.popupToastByText(
																WordListActivity.this,
																"斩掉单词:"
																		+ strWord);
											}
											break;
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							
							
							// 本地斩单词功能
							if (VeldetroApplication.getInstance()
									.isbNeedUseLocalStudyStrategyToOffLineStudy()) {
								// Local zhan: the record is looked up in the full learned id list,
								// not the display list, because the database update needs its
								// Problem. Nothing is written if the record, its Problem or a book
								// id of 0 or more is missing.
								OneProblemInfoRecord oneProblemInfoRecordZhan = null;
								Iterator<OneProblemInfoRecord> it = allWordListRecordArrayList_onlyId
										.iterator();
								while (it.hasNext()) {
									OneProblemInfoRecord oneProblemInfoRecord = it
											.next(); // 下一个
									if (oneProblemInfoRecord.getTopic_id() == iTopicId) {
										oneProblemInfoRecordZhan = oneProblemInfoRecord;
										break;
									}
								}

								if (oneProblemInfoRecordZhan != null) {
									Problem problem = oneProblemInfoRecordZhan
											.getProblem1();
									if (problem != null) {
										int iBookId = VeldetroApplication
												.getInstance()
												.getiBookSelectId();
										if (iBookId >= 0) {
											// Zhan writes score -1 and undo (case 338) writes 4;
											// both call the same two database updates with the
											// Problem and book id.
											problem.setScore(-1);											
											VeldetroApplication
													.getInstance()
													.getTopicProblemDBManager()
													.updateStudyWordTopicIdForOffLine(
															problem, iBookId,
															false);
											VeldetroApplication
											.getInstance()
											.getTopicProblemDBManager()
											.updateLearnStudyWordTopicIdForOffLine2(
													problem, iBookId);										

											// A synthetic success result lets the local path reach
											// mZhanTopicInlearnWordRunnable through case 321.
											ExamplePostResultJsonRecord resultJsonRecord = new ExamplePostResultJsonRecord();
											resultJsonRecord.setbUsccess(true);
											resultJsonRecord
													.setiUnPassTopicId(iTopicId);
											Message message = new Message();
											message.what = 321;
											message.obj = resultJsonRecord;
											mHandler.sendMessage(message);
										}
									}
								}

							} else {
								// 连网更新
								UpdateInfoFromInternetThread updateInfoThread = new UpdateInfoFromInternetThread(
										mHandler,
										46);
								updateInfoThread.setUnPassTopicId(iTopicId);
								updateInfoThread.start();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
					break;
				// 204: closes the overlay and popup without changing any list.
				case 204: {
					try {
						if (examplePattern1WikiViewCur != null) {
							// 清除wiki效果
							examplePattern1WikiViewCur
									.startAnimation(anmiRightOut);
							
							mHandler.postDelayed(mHideWordListWikiRunnable, 300); //卸载视图
						}

						bPreExampleIsWiki = false;// 显示wordlist页面
						if (mHandler != null) {
							// 不显示释义
							Message message = new Message();
							message.what = 329;
							mHandler.sendMessage(message);

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
					break;
				// 370: result of an undo zhan; the record is stored for mUnPassTopicRunnable.
				case 370: {
					// 斩功能 处理
					reslutJson = (ExamplePostResultJsonRecord) msg.obj;
					runOnUiThread(mUnPassTopicRunnable);
				}
					break;

				// 294: tells the overlay it may play again.
				case 294: {
					try {
						// 设置按钮可以使用
						if (examplePattern1WikiViewCur != null) {
							examplePattern1WikiViewCur.canPlayNotify();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

					break;
				// 295: zhan from the unlearned tab. It mirrors case 203 but also marks the Problem
				// as newly studied, replies with 296 locally and uses thread code 44 online.
				case 295: {
					if (bLoadMoreData == true) {
						loadingDataPleaseWait();
					} else {
						playZhanMusic(null, 6); // 斩音乐
						try {
							if (examplePattern1WikiViewCur != null) {
								// 清除wiki效果
								examplePattern1WikiViewCur
										.startAnimation(anmiRightOut);

								mHandler.postDelayed(mHideWordListWikiRunnable, 300); //卸载视图
							}

							if (mHandler != null) {
								// 不显示释义
								Message message = new Message();
								message.what = 329;
								mHandler.sendMessage(message);
							}
							bPreExampleIsWiki = false;

							// 斩单词
							Integer iTopicId = (Integer) msg.obj;
							if (iTopicId != null) {
								// 全部未学过单词

								Iterator<OneProblemInfoRecord> it = allUnLearnWordListRecordArrayList
										.iterator();
								OneProblemInfoRecord oneProblemInfoRecord = null;
								while (it.hasNext()) {
									oneProblemInfoRecord = it.next(); // 下一个
									if (oneProblemInfoRecord.getTopic_id() == iTopicId) {
										String strWord = oneProblemInfoRecord
												.getStrWord();
										if (!TextUtils.isEmpty(strWord)) {
											ConstantsUtil
													.popupToastByText(
															WordListActivity.this,
															"斩掉单词:"
																	+ strWord);
										}
										break;
									}
								}
							}
							
							// 斩处理
							if (VeldetroApplication.getInstance()
									.isbNeedUseLocalStudyStrategyToOffLineStudy()) {
								OneProblemInfoRecord oneProblemInfoRecordZhan = null;
								Iterator<OneProblemInfoRecord> it = allUnLearnWordListRecordArrayList_onlyId
										.iterator();
								while (it.hasNext()) {
									OneProblemInfoRecord oneProblemInfoRecord = it
											.next(); // 下一个
									if (oneProblemInfoRecord.getTopic_id() == iTopicId) {
										oneProblemInfoRecordZhan = oneProblemInfoRecord;
										break;
									}
								}

								if (oneProblemInfoRecordZhan != null) {
									Problem problem = oneProblemInfoRecordZhan
											.getProblem1();
									if (problem != null) {
										int iBookId = VeldetroApplication
												.getInstance()
												.getiBookSelectId();
										if (iBookId >= 0) {
											problem.setScore(-1);
											problem.setNewStudied(true);
											VeldetroApplication
													.getInstance()
													.getTopicProblemDBManager()
													.updateStudyWordTopicIdForOffLine(
															problem, iBookId,
															false);
											VeldetroApplication
											.getInstance()
											.getTopicProblemDBManager()
											.updateLearnStudyWordTopicIdForOffLine2(
													problem, iBookId);
											
											ExamplePostResultJsonRecord resultJsonRecord = new ExamplePostResultJsonRecord();
											resultJsonRecord.setbUsccess(true);
											resultJsonRecord
													.setiUnPassTopicId(iTopicId);
											Message message = new Message();
											message.what = 296;
											message.obj = resultJsonRecord;
											mHandler.sendMessage(message);
										}
									}
								}
							} else {
								// 更新数据
								UpdateInfoFromInternetThread updateInfoThread = new UpdateInfoFromInternetThread(
										mHandler,
										44);
								updateInfoThread.setUnPassTopicId(iTopicId);
								updateInfoThread.start();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

					break;

				// 321 and 296 store the result for the runnable that moves the zhan record. The
				// handler runs on the UI thread, so runOnUiThread executes that runnable at once
				// and the field is read before any later message can replace it.
				case 321: {
					// 全部学过单词
					reslutJson3 = (ExamplePostResultJsonRecord) msg.obj;
					runOnUiThread(mZhanTopicInlearnWordRunnable);
				}
					break;
				case 296: {
					reslutJson2 = (ExamplePostResultJsonRecord) msg.obj;
					runOnUiThread(mZhanTopicInUnlearnWordRunnable);
				}
					break;
				// 403 marks the overlay image as not loaded and 404 as loaded, but only when
				// msg.obj equals the path built for the overlay's own example.
				case 403: {
					// 下载图片地址失败
					try {
						if (examplePattern1WikiViewCur != null) {
							OneProblemInfoRecord problemRecord = examplePattern1WikiViewCur
									.getProblemRecord();
							if (problemRecord.getExampleRecord() != null) {
								// Expected file path: the SD card root plus a fixed subfolder plus
								// the stored image path after ConstantsUtil.replaceFileFix. Paths
								// for other words fail the equals check and are ignored.
								String strAbsoultePath = ConstantsUtil
										.getSDAbsolutePath() + "cyvofen/";

								String strBigimagePath = problemRecord
										.getExampleRecord().getStrImagePath();

								// 补充缺少的部分
								strBigimagePath = ConstantsUtil
										.replaceFileFix(strBigimagePath);

								String strImagePath = strAbsoultePath
										+ strBigimagePath;
								String strLoadFailedImagePath = (String) msg.obj;
								if (!TextUtils.isEmpty(strLoadFailedImagePath)) {
									if (strImagePath
											.equals(strLoadFailedImagePath)) {
										examplePattern1WikiViewCur.bWordImageLoadSuccsss = false;// 是否图片已经下载完毕
									}
								}

							}

						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
					break;
				case 404: {
					try {
						if (examplePattern1WikiViewCur != null) {
							OneProblemInfoRecord problemRecord = examplePattern1WikiViewCur
									.getProblemRecord();
							if (problemRecord.getExampleRecord() != null) {

								String strAbsoultePath = ConstantsUtil
										.getSDAbsolutePath() + "cyvofen/";

								String strBigimagePath = problemRecord
										.getExampleRecord().getStrImagePath();

								// 补充缺少的部分
								strBigimagePath = ConstantsUtil
										.replaceFileFix(strBigimagePath);

								String strImagePath = strAbsoultePath
										+ strBigimagePath;
								String strLoadFailedImagePath = (String) msg.obj;
								if (!TextUtils.isEmpty(strLoadFailedImagePath)) {
									if (strImagePath
											.equals(strLoadFailedImagePath)) {
										examplePattern1WikiViewCur.bWordImageLoadSuccsss = true;// 是否图片已经下载完毕
									}
								}

							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
					break;

				// Playback state codes: 220, 387 and 389 stop the overlay's play animation, and
				// 388 starts it.
				case 220:
				case 387:
				case 389: {
					try {
						if (examplePattern1WikiViewCur != null) {
							examplePattern1WikiViewCur.stopPlayAnim();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
					break;
				case 388: {
					try {
						if (examplePattern1WikiViewCur != null) {
							examplePattern1WikiViewCur.playAnmi();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
					break;
				// 401: a downloaded example arrives; it is attached only if its id equals the
				// overlay's topic id, after which doerror and downloadWordImageFinish update the
				// view.
				case 401: {
					try {
						ExampleRecord ExampleRecordDownload = (ExampleRecord) msg.obj;
						if (ExampleRecordDownload != null) {
							// 下载图片
							if (examplePattern1WikiViewCur != null) {

								if (ExampleRecordDownload.getExampleID() == examplePattern1WikiViewCur
										.getTopicId()) {
									examplePattern1WikiViewCur
											.getProblemRecord()
											.setExampleRecord(
													ExampleRecordDownload);

									examplePattern1WikiViewCur.doerror();
									examplePattern1WikiViewCur
											.downloadWordImageFinish();

								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
					break;
				// 402: the overlay shows its downloading state only for a matching id, but the
				// download thread (code 47) is started for any record.
				case 402: {
					try {
						ExampleRecord ExampleRecordNeedDownload = (ExampleRecord) msg.obj;

						// 准备下载资源，让通知过来
						if (examplePattern1WikiViewCur != null) {
							if (examplePattern1WikiViewCur.getTopicId() == ExampleRecordNeedDownload
									.getExampleID()) {
								examplePattern1WikiViewCur
										.downloadingWordImage();
							}
						}

						UpdateInfoFromInternetThread updateInfoThread = new UpdateInfoFromInternetThread(
								mHandler,
								47);
						updateInfoThread
								.setExampleRecord1(ExampleRecordNeedDownload);
						updateInfoThread.start();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
					break;
				// 205 and 206 play audio only while the overlay is shown, passing type 0 or 1 to
				// playMusic.
				case 205: {
					if (bPreExampleIsWiki == true) {
						try {
							OneProblemInfoRecord problemRecord = (OneProblemInfoRecord) msg.obj;
							playMusic(problemRecord, 0);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
					break;
				case 206: {
					if (bPreExampleIsWiki == true) {
						try {
							OneProblemInfoRecord problemRecord = (OneProblemInfoRecord) msg.obj;
							playMusic(problemRecord, 1);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
					break;
				// 251: a word tapped in the English meaning. The matching WordMeanRecord is found
				// by its in-sentence form and shown in the popup.
				case 251: {
					if (bPreExampleIsWiki == true) {
						try {
							if (examplePattern1WikiViewCur != null) {
								OneProblemInfoRecord problemRecordEngGetTips = examplePattern1WikiViewCur
										.getProblemRecord();
								String strWordEngMean = (String) msg.obj;
								
								if (problemRecordEngGetTips != null
										&& problemRecordEngGetTips
												.getEnglishWordMeanRecordList() != null) {									
									for (WordMeanRecord wordMean : problemRecordEngGetTips
											.getEnglishWordMeanRecordList()) {
										if (wordMean.getStrWordInSentence()
												.equals(strWordEngMean)) {											
											try {
												// Popup text is word, four spaces, accent, CRLF,
												// meaning, and the tapped form's length sets how
												// many leading characters are enlarged and colored.
												// Tapping "runs" for word "run" highlights "run ". A
												// span longer than the text throws, which this catch
												// absorbs.
												popupWordMeanWindow(
														strWordEngMean,
														wordMean.getStrWord()
																+ "    "
																+ wordMean.getStrAccent()
																+ "\r\n"
																+ wordMean.getStrWordMean(),
														strWordEngMean.length());									
											} catch (Exception e) {
												e.printStackTrace();
											}																				
											break;
										}
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
					break;
				// 328: same as 251 but searches the sentence's own meaning list instead of the
				// English one.
				case 328: {
					if (bPreExampleIsWiki == true) {
						try {
							if (examplePattern1WikiViewCur != null) {
								OneProblemInfoRecord problemRecordGetTips = examplePattern1WikiViewCur
										.getProblemRecord();
								String strWordMean = (String) msg.obj;
								if (problemRecordGetTips != null
										&& problemRecordGetTips
												.getWordMeanRecordList() != null) {

									for (WordMeanRecord wordMean : problemRecordGetTips
											.getWordMeanRecordList()) {
										if (wordMean.getStrWordInSentence()
												.equals(strWordMean)) {

											try {
												popupWordMeanWindow(
														strWordMean,
														wordMean.getStrWord()
																+ "    "
																+ wordMean.getStrAccent()
																+ "\r\n"
																+ wordMean.getStrWordMean(),
														strWordMean.length());
											} catch (Exception e) {
												e.printStackTrace();
											}																	
											break;
										}
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
					break;
				// 299: example list fetched for the overlay. Only the first record is used, and
				// only if its id equals the overlay's topic id; it replaces the example, fills
				// missing meaning lists and the phonetic from the dictionary database, then calls
				// doright.
				case 299: {
					try {
						ArrayList<ExampleRecord> exampleRecordArrayList = (ArrayList<ExampleRecord>) msg.obj;
						if (exampleRecordArrayList != null
								&& exampleRecordArrayList.size() > 0) {
							// 设置problemRecord ExampleRecord
							if (examplePattern1WikiViewCur != null) {

								// 1.ExampleRecord 替换
								ExampleRecord firstExampleRecord = exampleRecordArrayList
										.get(0);
	
								// Late results for a closed or different overlay fail this id
								// check and are dropped.
								if (firstExampleRecord.getExampleID() == examplePattern1WikiViewCur
										.getTopicId()) {
									// 替换掉数据
									examplePattern1WikiViewCur
											.getProblemRecord()
											.setExampleRecord(
													firstExampleRecord);
									try {
										if (VeldetroApplication
												.getInstance()
												.getTopicWordDictionaryDBManager() != null
												&& examplePattern1WikiViewCur
														.getProblemRecord()
														.getExampleRecord() != null) {
											// Meaning lists are fetched only when absent, so a
											// reopened word keeps the lists built earlier.
											if (examplePattern1WikiViewCur
													.getProblemRecord()
													.getWordMeanRecordList() == null) {
												ArrayList<WordMeanRecord> wordMeanRecordList = VeldetroApplication
														.getInstance()
														.getTopicWordDictionaryDBManager()
														.getWordMeanRecordFromDictionarySQL(
																examplePattern1WikiViewCur
																		.getProblemRecord()
																		.getExampleRecord()
																		.getStrSentence());

												if (wordMeanRecordList != null) {
													examplePattern1WikiViewCur
															.getProblemRecord()
															.setWordMeanRecordList(
																	wordMeanRecordList);
												}
											}
											if (examplePattern1WikiViewCur
													.getProblemRecord()
													.getEnglishWordMeanRecordList() == null
													&& !TextUtils
															.isEmpty(examplePattern1WikiViewCur
																	.getProblemRecord()
																	.getExampleRecord()
																	.getStrMeanEn())) {
												ArrayList<WordMeanRecord> englishWordMeanRecordList = VeldetroApplication
														.getInstance()
														.getTopicWordDictionaryDBManager()
														.getWordMeanRecordFromDictionarySQL(
																examplePattern1WikiViewCur
																		.getProblemRecord()
																		.getExampleRecord()
																		.getStrMeanEn());

												if (englishWordMeanRecordList != null) {
													examplePattern1WikiViewCur
															.getProblemRecord()
															.setEnglishWordMeanRecordList(
																	englishWordMeanRecordList);
												}
											}

											if (VeldetroApplication.getInstance()
													.getTopicWordDictionaryDBManager() != null) {
												try {
													String strAccent = VeldetroApplication.getInstance().getTopicWordDictionaryDBManager().getTopicWordMeanRecordFromDictionarySQL(examplePattern1WikiViewCur.getProblemRecord()
															.getExampleRecord()
															.getStrWord());
													if (!TextUtils.isEmpty(strAccent)) {
														examplePattern1WikiViewCur.getProblemRecord()
														.getExampleRecord().setStrPhonetic(strAccent);
													}
												} catch (Exception e2) {
													e2.printStackTrace();
												}
											
											}
										}

									} catch (Exception e2) {
										e2.printStackTrace();
									}

									// 直接执行do right
									examplePattern1WikiViewCur.doright();

									int status = VeldetroApplication
											.getInstance()
											.getInternetControlInfo();
									// Image download (code 47) starts only when the application's
									// internet control value is 1.
									if (status == 1) {
										if (examplePattern1WikiViewCur != null) {
											if (examplePattern1WikiViewCur
													.getTopicId() == firstExampleRecord
													.getExampleID()) {
												examplePattern1WikiViewCur
														.downloadingWordImage();
											}
										}

										// 下载单词图片
										UpdateInfoFromInternetThread updateInfoThread = new UpdateInfoFromInternetThread(
												mHandler,
												47);
										updateInfoThread
												.setExampleRecord1(firstExampleRecord);
										updateInfoThread.start();
									}
								}

							}
						}

					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
					break;
				// 329: hides the meaning popup. If it was visible and its timer running, the count
				// is reset and the timer stopped; the popup flags are cleared even when the popup
				// was already hidden.
				case 329: {
					try {
						if (examplePatternWordMeanLayout != null) {
							if (examplePatternWordMeanLayout
									.getVisibility() == View.VISIBLE) {
								examplePatternWordMeanLayout
										.setVisibility(View.GONE);
								examplePatternWordMeanLayout
										.startAnimation(anmiBottomOut);

								// 2.计时器处理
								if (VeldetroApplication.getInstance()
										.isbBeginDoExampleRecordTime() == true) {
									VeldetroApplication.getInstance()
											.setiTimerCount(0);
									VeldetroApplication.getInstance()
											.setbBeginDoExampleRecordTime(
													false);
								}

								if (examplePattern1WikiViewCur != null) {
									examplePattern1WikiViewCur
											.refreshSentenceWordMeans();
								}

							}
						}
						VeldetroApplication.getInstance()
								.setbShowWordMeanPopupWindow(false);
						VeldetroApplication.getInstance()
								.setbShowWordMeanFinish(false);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
					break;
				// 333: a request for the next page.
				case 333: {
					
					judgeIsScrollToPageBottom();

				}
					break;
				// 334: a page finished loading. It is applied only while bLoadMoreData is set, so
				// a late 334 with no pending load changes nothing.
				case 334:
					try {
						if (bLoadMoreData == true) {
							if (totalWordCountMap.size() > 0) {
								try {									
									Integer value = totalWordCountMap
											.get("total_page");
									if (value != null) {
										iMaxWordPage = value;
									}

									value = totalWordCountMap
											.get("total_word");
									if (value != null) {
										iMaxWordCount = value;
									} 
									
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							pageLoadSuccessRefresh();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				// 335: the load failed; only the guard is released so the user can retry.
				case 335: {

					bLoadMoreData = false;
				}

					break;
				// 297: a list row tapped while no overlay is shown; the runnable decides between
				// revealing the meaning and opening the overlay.
				case 297: {
					if (bLoadMoreData == true) {
						loadingDataPleaseWait();
					} else {
						if (bPreExampleIsWiki == false) {
							iUnLearnWordListTopicId3 = (Integer) msg.obj;
							runOnUiThread(mRefreshUnLearnWordListMeanCnTopicRunnable);
						}
					}
				}
					break;
				// 298: opens the overlay for the tapped row directly.
				case 298: {
					if (bLoadMoreData == true) {
						loadingDataPleaseWait();
					} else {
						if (bPreExampleIsWiki == false) {
							iNeedDisplayWordWikiTopicId = (Integer) msg.obj;
							runOnUiThread(mRefreshWordListWordWikiRunnable);
						}
					}
				}
					break;
				// 338: undo zhan from the zhan tab. Locally the score goes back to 4 and a
				// synthetic 370 reaches mUnPassTopicRunnable; online the id goes to
				// UpdateInfoFromInternetThread with code 17.
				case 338: {
					if (bLoadMoreData == true) {
						loadingDataPleaseWait();
					} else {
						try {
							if (examplePattern1WikiViewCur != null) {
								// 清除wiki效果
								examplePattern1WikiViewCur
										.startAnimation(anmiRightOut);
								
								mHandler.postDelayed(mHideWordListWikiRunnable, 300); //卸载视图
							}

							if (mHandler != null) {
								// 不显示释义
								Message message = new Message();
								message.what = 329;
								mHandler.sendMessage(message);
							}
							bPreExampleIsWiki = false;

							// 取消斩单词
							Integer iTopicId = (Integer) msg.obj;

							// 本地取消斩单词功能
							if (VeldetroApplication.getInstance()
									.isbNeedUseLocalStudyStrategyToOffLineStudy()) {
								OneProblemInfoRecord oneProblemInfoRecordZhan = null;
								Iterator<OneProblemInfoRecord> it = allPassZhanWordListRecordArrayList_onlyId
										.iterator();
								while (it.hasNext()) {
									OneProblemInfoRecord oneProblemInfoRecord = it
											.next(); // 下一个
									if (oneProblemInfoRecord.getTopic_id() == iTopicId) {
										oneProblemInfoRecordZhan = oneProblemInfoRecord;
										break;
									}
								}

								// No database write happens if the record is absent from the full
								// zhan list.
								if (oneProblemInfoRecordZhan != null) {
									Problem problem = oneProblemInfoRecordZhan
											.getProblem1();
									if (problem != null) {
										int iBookId = VeldetroApplication
												.getInstance()
												.getiBookSelectId();
										if (iBookId >= 0) {
											problem.setScore(4);
											VeldetroApplication
													.getInstance()
													.getTopicProblemDBManager()
													.updateStudyWordTopicIdForOffLine(
															problem, iBookId,
															false);
											VeldetroApplication
											.getInstance()
											.getTopicProblemDBManager()
											.updateLearnStudyWordTopicIdForOffLine2(
													problem, iBookId);
											
											ExamplePostResultJsonRecord resultJsonRecord = new ExamplePostResultJsonRecord();
											resultJsonRecord.setbUsccess(true);
											resultJsonRecord.setiUnPassTopicId(iTopicId);
											Message message = new Message();
											message.what = 370;
											message.obj = resultJsonRecord;
											mHandler.sendMessage(message);
										}
									}
								}
							} else {
								
								// 更新数据
								UpdateInfoFromInternetThread updateInfoThread = new UpdateInfoFromInternetThread(
										mHandler,
										17);
								updateInfoThread.setUnPassTopicId(iTopicId);
								updateInfoThread.start();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}
					break;
				// 322 redraws the current list; 323 runs the first-load decision in mRunnable.
				case 322: {
					refreshWordList();
				}
					break;
				case 323:
					runOnUiThread(mRunnable);
					break;
				default:
					break;
				}
			}
		};

		// 延时触发首次加载
		mPopUpWindowRunnable = new Runnable() {
			public void run() {
				if (mHandler != null) {
					Message messageLogin = new Message();
					messageLogin.what = 323;
					mHandler.sendMessage(messageLogin);
				}

			}
		};

		//隐藏wiki视图
		mHideWordListWikiRunnable = new Runnable() {
			// Hides the container only while an overlay view is referenced; if keyBack already
			// removed and cleared it, nothing happens.
			public void run() {
				try {
					if(examplePattern1WikiViewCur!=null&&examplePatternWikiLayout!=null){
						examplePatternWikiLayout.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}		
			}
		};
		
		// Decides how to show the current tab. If all three display lists are empty,
		// loadMoreData(true) starts a full load; otherwise, only in the local strategy, the lists
		// already filled by refreshFirstPage are redrawn, and online with data present nothing
		// happens. A local tab switch whose first page yields 3 records is redrawn here, while one
		// that yields none triggers loadMoreData, which re-reads the database.
		mRunnable = new Runnable() {
			public void run() {
				try {
					if (allWordListRecordArrayList.size() == 0
							&& allPassZhanWordListRecordArrayList.size() == 0 && allUnLearnWordListRecordArrayList.size()==0) {
						loadMoreData(true);
					}else if(VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy()){
						refreshWordList();
						pageLoadSuccessRefresh();//直接刷新就好了！
					}
				} catch (Exception e) {
					e.printStackTrace();
				}	
			}
		};

		mUnPassTopicRunnable = new Runnable() {
			public void run() {
				try {
					if (reslutJson != null && reslutJson.isbUsccess() == true) { // 取消斩单词状态
						// The break right after remove ends the for-each before its iterator would
						// check for the modification.
						for (OneProblemInfoRecord oneProblemInfoRecord : allPassZhanWordListRecordArrayList) {
							if (oneProblemInfoRecord.getTopic_id() == reslutJson
									.getiUnPassTopicId()) {
								allPassZhanWordListRecordArrayList
										.remove(oneProblemInfoRecord);
								refreshWordList();
								break;
							}
						}
						// Locally the record also moves from the full zhan list to index 0 of the
						// full learned list with its zhan flag cleared, so it comes first when
						// learned pages are rebuilt; both tab counts are then rewritten.
						if (VeldetroApplication.getInstance()
								.isbNeedUseLocalStudyStrategyToOffLineStudy()) {

							for (OneProblemInfoRecord oneProblemInfoRecord : allPassZhanWordListRecordArrayList_onlyId) {
								if (oneProblemInfoRecord.getTopic_id() == reslutJson
										.getiUnPassTopicId()) {
									allPassZhanWordListRecordArrayList_onlyId.remove(oneProblemInfoRecord);
									oneProblemInfoRecord.setbDoZhan(false);
									allWordListRecordArrayList_onlyId.add(0, oneProblemInfoRecord);
									break;
								}
							}

							if (wordlisttypeselect != null) {
								wordlisttypeselect
										.setText("已斩单词"
												+ "("
												+ allPassZhanWordListRecordArrayList_onlyId
														.size() + ")");
							}
							
							if(wordlistlearntypeselect!=null){
								wordlistlearntypeselect.setText("已学单词"
										+ "("
										+ allWordListRecordArrayList_onlyId
												.size() + ")");
							}
							
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		// After a zhan from the unlearned tab: the row leaves the display list and, locally, the
		// record moves to the front of the full zhan list with both flags updated and both tab
		// counts rewritten.
		mZhanTopicInUnlearnWordRunnable = new Runnable() {
			public void run() {
				try {
					if (reslutJson2 != null && reslutJson2.isbUsccess() == true) {
						for (OneProblemInfoRecord oneProblemInfoRecord : allUnLearnWordListRecordArrayList) {
							if (oneProblemInfoRecord.getTopic_id() == reslutJson2
									.getiUnPassTopicId()) {
								allUnLearnWordListRecordArrayList
										.remove(oneProblemInfoRecord);
								refreshWordList();
								break;
							}
						}

						if (VeldetroApplication.getInstance()
								.isbNeedUseLocalStudyStrategyToOffLineStudy()) {
							for (OneProblemInfoRecord oneProblemInfoRecord : allUnLearnWordListRecordArrayList_onlyId) {
								if (oneProblemInfoRecord.getTopic_id() == reslutJson2
										.getiUnPassTopicId()) {
									allUnLearnWordListRecordArrayList_onlyId.remove(oneProblemInfoRecord);
									// 移入已斩列表
									oneProblemInfoRecord
											.setbUnLearnWordListNeedZhan(false);
									oneProblemInfoRecord.setbDoZhan(true);
									allPassZhanWordListRecordArrayList_onlyId.add(0, oneProblemInfoRecord);
									
									break;
								}
							}
							
							if (wordlistunlearntypeselect != null) {
								wordlistunlearntypeselect.setText("未学过单词"
												+ "("
												+ allUnLearnWordListRecordArrayList_onlyId
														.size() + ")");
							}
							
							if(wordlisttypeselect!=null){
								wordlisttypeselect.setText("已斩单词"
										+ "("
										+ allPassZhanWordListRecordArrayList_onlyId
												.size() + ")");
							}						
						} 									
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		// Same move as above, but from the learned tab's display and full lists.
		mZhanTopicInlearnWordRunnable = new Runnable() {
			public void run() {
				try {
					if (reslutJson3 != null && reslutJson3.isbUsccess() == true) {
						
						for (OneProblemInfoRecord oneProblemInfoRecord : allWordListRecordArrayList) {
							if (oneProblemInfoRecord.getTopic_id() == reslutJson3
									.getiUnPassTopicId()) {
								allWordListRecordArrayList
										.remove(oneProblemInfoRecord);
								refreshWordList();
								break;
							}
						}

						
						if (VeldetroApplication.getInstance()
								.isbNeedUseLocalStudyStrategyToOffLineStudy()) {
							for (OneProblemInfoRecord oneProblemInfoRecord : allWordListRecordArrayList_onlyId) {
								if (oneProblemInfoRecord.getTopic_id() == reslutJson3
										.getiUnPassTopicId()) {
									allWordListRecordArrayList_onlyId.remove(oneProblemInfoRecord);
									// 移入已斩列表
									oneProblemInfoRecord.setbUnLearnWordListNeedZhan(false);
									oneProblemInfoRecord.setbDoZhan(true);
									allPassZhanWordListRecordArrayList_onlyId.add(0, oneProblemInfoRecord);
									
									break;
								}
							}
							
							if(wordlistlearntypeselect!=null){
								wordlistlearntypeselect.setText("已学过单词"
										+ "("
										+ allWordListRecordArrayList_onlyId
												.size() + ")");
							}
							
							if(wordlisttypeselect!=null){
								wordlisttypeselect.setText("已斩单词"
										+ "("
										+ allPassZhanWordListRecordArrayList_onlyId
												.size() + ")");
							}						
						} 	
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		// Two-tap behaviour for a row: the first tap sets bDisplayWordListMeanCn and redraws the
		// list, a later tap opens the overlay. The second argument, which starts the code 48
		// server thread, is true only for the learned tab.
		mRefreshUnLearnWordListMeanCnTopicRunnable = new Runnable() {
			public void run() {
				try {
					if (iUnLearnWordListTopicId3 != null) {
						if (iWordListSelectType == 2) { // 未学单词
							Iterator<OneProblemInfoRecord> it = allUnLearnWordListRecordArrayList
									.iterator();
							OneProblemInfoRecord oneProblemInfoRecord = null;
							while (it.hasNext()) {
								oneProblemInfoRecord = it.next(); // 下一个
								if (oneProblemInfoRecord.getTopic_id() == iUnLearnWordListTopicId3) {
									boolean bDisplayWordListMeanCn = oneProblemInfoRecord
											.isbDisplayWordListMeanCn();
									if (bDisplayWordListMeanCn == false) {
										oneProblemInfoRecord
												.setbDisplayWordListMeanCn(true);
										refreshWordList();
									} else {
										displayWordExampleWikiRecord(
												oneProblemInfoRecord, false);
									}
									break;
								}
							}
						} else if (iWordListSelectType == 0) { // 已学单词
							Iterator<OneProblemInfoRecord> it = allWordListRecordArrayList
									.iterator();
							OneProblemInfoRecord oneProblemInfoRecord = null;
							while (it.hasNext()) {
								oneProblemInfoRecord = it.next(); // 下一个
								if (oneProblemInfoRecord.getTopic_id() == iUnLearnWordListTopicId3) {
									boolean bDisplayWordListMeanCn = oneProblemInfoRecord
											.isbDisplayWordListMeanCn();
									if (bDisplayWordListMeanCn == false) {
										oneProblemInfoRecord
												.setbDisplayWordListMeanCn(true);
										refreshWordList();
									} else { // 释义已显示，打开wiki
										displayWordExampleWikiRecord(
												oneProblemInfoRecord, true);
									}
									break;
								}
							}
						} else if (iWordListSelectType == 1) {
							// 已斩单词
							Iterator<OneProblemInfoRecord> it = allPassZhanWordListRecordArrayList
									.iterator();
							OneProblemInfoRecord oneProblemInfoRecord = null;
							while (it.hasNext()) {
								oneProblemInfoRecord = it.next(); // 下一个
								if (oneProblemInfoRecord.getTopic_id() == iUnLearnWordListTopicId3) {
									boolean bDisplayWordListMeanCn = oneProblemInfoRecord
											.isbDisplayWordListMeanCn();
									if (bDisplayWordListMeanCn == false) {
										oneProblemInfoRecord
												.setbDisplayWordListMeanCn(true);
										refreshWordList();
									} else { // 释义已显示，打开wiki
										displayWordExampleWikiRecord(
												oneProblemInfoRecord, false);
									}
									break;
								}
							}
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		// Opens the overlay at once. The server thread is started for the learned (0) and
		// unlearned (2) tabs but not for the zhan tab (1).
		mRefreshWordListWordWikiRunnable = new Runnable() {
			public void run() {
				try {
					if (iNeedDisplayWordWikiTopicId != null) {
						if (iWordListSelectType == 0) {// 已学单词
							Iterator<OneProblemInfoRecord> it = allWordListRecordArrayList
									.iterator();
							OneProblemInfoRecord oneProblemInfoRecord = null;
							while (it.hasNext()) {
								oneProblemInfoRecord = it.next(); // 下一个
								if (oneProblemInfoRecord.getTopic_id() == iNeedDisplayWordWikiTopicId) {
									displayWordExampleWikiRecord(
											oneProblemInfoRecord, true);
									break;
								}
							}
						} else if (iWordListSelectType == 1) {
							// 已斩单词
							Iterator<OneProblemInfoRecord> it = allPassZhanWordListRecordArrayList
									.iterator();
							OneProblemInfoRecord oneProblemInfoRecord = null;
							while (it.hasNext()) {
								oneProblemInfoRecord = it.next(); // 下一个
								if (oneProblemInfoRecord.getTopic_id() == iNeedDisplayWordWikiTopicId) {
									displayWordExampleWikiRecord(
											oneProblemInfoRecord, false);
									break;
								}
							}
						} else if (iWordListSelectType == 2) { // 未学单词
							Iterator<OneProblemInfoRecord> it = allUnLearnWordListRecordArrayList
									.iterator();
							OneProblemInfoRecord oneProblemInfoRecord = null;
							while (it.hasNext()) {
								oneProblemInfoRecord = it.next(); // 下一个
								if (oneProblemInfoRecord.getTopic_id() == iNeedDisplayWordWikiTopicId) {
									displayWordExampleWikiRecord(
											oneProblemInfoRecord, true);
									break;
								}
							}
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		
		try {
			wordListAdapter = new WordListGridViewAdapter(this, mHandler);
			// Starts with no list; the first load supplies one.
			wordListAdapter.setWordList(null);

			moreView = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.wordlistmoredata, null);
			
			wordlistheadview = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.wordlistheadview, null);

			pg = (ProgressBar) moreView.findViewById(R.id.pg);
			textViewLoadMore = (TextView) moreView.findViewById(R.id.bt_load);
			// Manual load-more: shows the spinner, then asks judgeIsScrollToPageBottom for the
			// next page, which hides both views when no pages remain.
			textViewLoadMore.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pg.setVisibility(View.VISIBLE);
					textViewLoadMore.setVisibility(View.GONE);
					judgeIsScrollToPageBottom();
				}
			});

			// ---------------------例子中出现的单词该个数释义说明----------------------------
			examplePatternWordMeanLayout = (RelativeLayout) this
					.findViewById(R.id.ExamplePatternWordMeanRelativeLayout);
			examplePatternWordMeanLayout.setVisibility(View.GONE);

			examplePatternWordMeanLinearLayout = (LinearLayout) this
					.findViewById(R.id.ExamplePatternWordMeanLinearLayout);
			// Tapping the popup closes it like message 329, but here the timer count and flags are
			// reset whether or not the timer was running.
			examplePatternWordMeanLinearLayout
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (examplePatternWordMeanLayout.getVisibility() == View.VISIBLE) {

								examplePatternWordMeanLayout
										.setVisibility(View.GONE);
								examplePatternWordMeanLayout
										.startAnimation(anmiBottomOut);
							}

							VeldetroApplication.getInstance().setiTimerCount(0);
							VeldetroApplication.getInstance()
									.setbBeginDoExampleRecordTime(false);
							VeldetroApplication.getInstance()
									.setbShowWordMeanPopupWindow(false);
							VeldetroApplication.getInstance()
									.setbShowWordMeanFinish(false);
							if (examplePattern1WikiViewCur != null) {
								examplePattern1WikiViewCur
										.refreshSentenceWordMeans();
							}

						}
					});

			wordMeanTextView = (TextView) findViewById(R.id.WordMeanTextView);
			if (wordMeanTextView != null) {
				wordMeanTextView.setBackgroundColor(ConstantsUtil
						.wordMeanBackground());
				wordMeanTextView.setTextSize(15);
				if (VeldetroApplication.getInstance().getTfPhonic() != null) {
					wordMeanTextView.setTypeface(VeldetroApplication.getInstance()
							.getTfPhonic());
				}
				wordMeanTextView.setTextColor(ConstantsUtil
						.exampleYesOrNoBigWordTextColor());

				wordMeanTextView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (examplePatternWordMeanLayout.getVisibility() == View.VISIBLE) {

							examplePatternWordMeanLayout
									.setVisibility(View.GONE);
							examplePatternWordMeanLayout
									.startAnimation(anmiBottomOut);
						}

						VeldetroApplication.getInstance().setiTimerCount(0);
						VeldetroApplication.getInstance()
								.setbBeginDoExampleRecordTime(false);
						VeldetroApplication.getInstance()
								.setbShowWordMeanPopupWindow(false);
						VeldetroApplication.getInstance()
								.setbShowWordMeanFinish(false);
						if (examplePattern1WikiViewCur != null) {
							examplePattern1WikiViewCur
									.refreshSentenceWordMeans();
						}
					}
				});
			}

			
			// Header and footer are added before setAdapter, which older ListView versions
			// require; the footer holds the load-more label and spinner.
			pg.setVisibility(View.GONE);
			wordListGridView.addFooterView(moreView);
			wordListGridView.addHeaderView(wordlistheadview);
			wordListGridView.setAdapter(wordListAdapter);
			// 设置滚动条
			wordListGridView.setFastScrollEnabled(true);
			wordListGridView.setCacheColorHint(0);// 设置渐变效果的Cache颜色为0
			wordListGridView.setSelection(0);
			wordListGridView.setDividerHeight(0); // 设置无间隔

			// Leaves the display lists empty so the first pass of mRunnable chooses loadMoreData.
			allWordListRecordArrayList.clear();
			allPassZhanWordListRecordArrayList.clear();

			DisplayMetrics outMetrics = new DisplayMetrics();
			try {
				WindowManager winMgr = getWindowManager();
				Display mDisplay = winMgr.getDefaultDisplay();
				mDisplay.getMetrics(outMetrics);
				iScreenHeight = outMetrics.heightPixels;
				iScreenWidth = outMetrics.widthPixels;
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The walking-listen tip stays visible until the stored flag equals 1.
			SharedPreferences settings = getSharedPreferences("MyPrefsFile",
					Context.MODE_PRIVATE);
			if (settings.getInt("is_click_check_word_play_in_word_list",
					0) == 1) {
				bNotClickCheckWordplayTips = false;// 是否已经消除
			} else {
				bNotClickCheckWordplayTips = true;// 是否已经消除
			}

			wordlistbianzoubiantingtips = (LinearLayout) findViewById(R.id.wordlistbianzoubiantingtips);
			if (bNotClickCheckWordplayTips == true) {
				wordlistbianzoubiantingtips.setVisibility(View.VISIBLE);
			} else {
				wordlistbianzoubiantingtips.setVisibility(View.GONE);
			}

			wordlistbianzoubiantingtips.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bNotClickCheckWordplayTips == true) {
						bNotClickCheckWordplayTips = false;
						SharedPreferences settings = getSharedPreferences(
								"MyPrefsFile", Context.MODE_PRIVATE);
						SharedPreferences.Editor edit = settings.edit();
						edit.putInt("is_click_check_word_play_in_word_list",
								1);
						edit.commit();

						if (wordlistbianzoubiantingtips != null) {
							wordlistbianzoubiantingtips
									.setVisibility(View.GONE);
						}
					}
				}
			});

			// Volume keys control the music stream while this activity is in front.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			// Registered so the application's download notifications arrive on this activity's
			// handler.
			VeldetroApplication.getInstance().setmDwonloadNotifyHandler(
					mHandler);

			// 请求网络,获取当前阶段所有的单词
			mHandler.postDelayed(mPopUpWindowRunnable, 100);// 0.1秒后显示
		} catch (Exception e1) {
			e1.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
			finish(); // 退出当前activity
		}

	}

	// ---------------------弹出单词释义窗口----------------------------------------
	private void popupWordMeanWindow(String strWord, String strWordMean,
			int iWordLength) {
		// Shows a word's meaning over the overlay and starts the auto-hide bookkeeping: the timer
		// count is zeroed and the flags mark the popup shown and the timer running, the state that
		// message 329 later resets. Does nothing unless the overlay is shown.
		if (bPreExampleIsWiki == true) {
			try {
				if (wordMeanTextView != null&&examplePatternWordMeanLayout!=null) {
					String strDisplay = strWordMean;
					SpannableString msp=new SpannableString(strDisplay);
					msp.setSpan(new  RelativeSizeSpan(1.2f), 0, iWordLength,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					msp.setSpan(new  ForegroundColorSpan(ConstantsUtil.wordMeanWordTextViewColor()), 0, iWordLength,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					wordMeanTextView.setText(msp);
				
					// 设定所有的状态，并显示界面
				if (examplePatternWordMeanLayout.getVisibility() == View.GONE) {
					examplePatternWordMeanLayout.setVisibility(View.VISIBLE);
					examplePatternWordMeanLayout.startAnimation(anmiBottomIn);
				}

				// 将规定的组件提到上层
				examplePatternWordMeanLayout.bringToFront();

				// 3.隐藏窗口的定时操作
				VeldetroApplication.getInstance().setiTimerCount(0);
				VeldetroApplication.getInstance()
						.setbShowWordMeanPopupWindow(true);
				VeldetroApplication.getInstance().setbShowWordMeanFinish(false);
				VeldetroApplication.getInstance()
						.setbBeginDoExampleRecordTime(true);

				if (examplePattern1WikiViewCur != null) {
					// Marks the tapped word in the overlay's sentence; refreshSentenceWordMeans is
					// called on the overlay when the popup closes.
					examplePattern1WikiViewCur.modifyWordUnderStates(
							strWord, true);
				}
			} 
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 播放斩时候的旋律
	private void playZhanMusic(ExampleRecord example, int iVideoType) {
		// Plays the zhan sound through ZhanVideoPlayManager after clearing the in-sentence
		// playback flag.
		try {
			VeldetroApplication.getInstance().setbBeginPlayWordInSentence(false);
			ZhanVideoPlayManager.getInstance().initMediaPlayer();

			ZhanVideoPlayManager.getInstance().playsentence();// 斩音乐
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Gives VideoPlayManager this activity's handler before playing, so its notifications come
	// here; iVideoType is 0 or 1 from cases 205 and 206.
	private void playMusic(OneProblemInfoRecord problemRecordSentence,
			int iVideoType) {
		try {
			VideoPlayManager.getInstance().setmHandler(mHandler);

			VideoPlayManager.getInstance().initTimer();
			VideoPlayManager.getInstance().playsentence(problemRecordSentence,
					iVideoType);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Starts review, possibly after a dialog. With the no-internet flag set it goes straight in;
	// otherwise InternetStatusControl.status decides: 2 also sets the download-tip flag, 0 and 1
	// go straight in, and any other value shows a dialog only when every word of the book is
	// downloaded, where OK starts review and cancel does nothing.
	private void btnBeginReviewWord() {
		if (VeldetroApplication.getInstance().isbNoInternetUse() == true) {
			displayWordReviewActivityPage();

		} else {
			int isInternetOk = InternetStatusControl.status(WordListActivity.this);
			if (isInternetOk == 2) {

				VeldetroApplication.getInstance().setbIsNeedTips3GDownload(true);
			} else {
				VeldetroApplication.getInstance().setbIsNeedTips3GDownload(false);
			}

			if (isInternetOk == 0) {
				displayWordReviewActivityPage();
			} else if (isInternetOk == 1) {				
				displayWordReviewActivityPage();
			} else {
				// --------本地数据是否完全下载------------------
				if (VeldetroApplication.getInstance()
						.isbJudgecurBookAllWordsDownloadFinish() == true) {
					if (isInternetOk != 0) {
						try {
							Dialog dialog = new AlertDialog.Builder(
									WordListActivity.this)
									.setTitle(R.string.attention)
									.setMessage(
											"恭喜"
													+ VeldetroApplication
															.getInstance()
															.getStrSexName()
													+ "！你已经下载完了所有单词的图片和语音，联网只会产生少量文字流量!")
									.setPositiveButton(
											R.string.ok_to_sword,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													displayWordReviewActivityPage();
												}
											})
									.setNegativeButton(
											R.string.server_exception_exit,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
												}
											}).create();
							if (dialog != null) {
								dialog.show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							ConstantsUtil
									.popupToastByText(
											WordListActivity.this,
											"恭喜"
													+ VeldetroApplication
															.getInstance()
															.getStrSexName()
													+ "！你已经下载完了所有单词的图片和语音，联网只会产生少量文字流量!");
						}

					}
				} else {					
					displayWordReviewActivityPage();
				}
			}
		}
	}
	
	// Review mode: autoplay off, study type 1, study mode 1 persisted, then ExampleActivity starts
	// with a right-in transition.
	private void displayWordReviewActivityPage(){
		try {	
			System.gc();
			// 单词复习模式
			VeldetroApplication.getInstance().setbAutoPlayMode(false);
			VeldetroApplication.getInstance().setiStudyType(
					1);

		
			SharedPreferences settings = getSharedPreferences("MyPrefsFile",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = settings.edit();
			edit.putInt(
					"www.cyvofen.com.studymode",
					1);
			edit.commit();
			
			VeldetroApplication.getInstance().setbOffLineModeSelectDoMoreReview(
					false);

			VeldetroApplication.getInstance().setbScrollEventMove(true);
			VeldetroApplication.getInstance().setbExampleActivityFitsrtRunbleSuccess(false);
			VeldetroApplication.getInstance().setbExamplaeActivityDisplayAdFinish(false);
			
			
			Intent in = new Intent(WordListActivity.this,
					ExampleActivity.class);
			startActivity(in);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadingDataPleaseWait() {		
		ConstantsUtil.popupToastByText(WordListActivity.this,
						"正在加载数据，请稍候...");
	}

	// Shows the server error dialog; OK goes through keyBack. If the dialog cannot be built, a
	// toast shows the same text.
	private void serverException() {
		try {
			VeldetroApplication.getInstance().logbackup();
			Dialog dialog = new AlertDialog.Builder(WordListActivity.this)
					.setTitle(R.string.attention)
					.setMessage("sorry，服务器异常,请稍候重试!")
					.setPositiveButton(
							R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									keyBack(); // 退出
								}
							}).create();
			
			if (dialog != null) {
				dialog.show();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			ConstantsUtil.popupToastByText(WordListActivity.this, "sorry，服务器异常,请稍候重试!");
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
		try {
			if(wordListAdapter!=null&&VeldetroApplication.getInstance().isbNoInternetUse() == false&&VeldetroApplication
					.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy() == false){
				String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
				if (TextUtils.isEmpty(strUserInfoSession)) {
					VeldetroApplication.getInstance().logbackup();
					if(VeldetroApplication.getInstance().regetUserInfo() == false){
						finish();//退出
					}else{
						SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
						String strUserId = settings.getString("www.cyvofen.com.userid", "");
						// The stored user id is read back from preferences and restored only if it
						// is present.
						if (TextUtils.isEmpty(strUserId) ) { 
							finish();//退出
						}else {
							VeldetroApplication.getInstance().setStrUserId(strUserId);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	// Redraws the current tab without loading; the list is hidden around notifyDataSetChanged and
	// shown again.
	protected void refreshWordList() {
		try {
			if (wordListAdapter != null) {
				if (iWordListSelectType == 0) { // 已学单词
					wordlistheadview.setBackgroundResource(R.drawable.word_list_headview_background);
					wordListAdapter.setWordList(allWordListRecordArrayList);
				} else if (iWordListSelectType == 2) { // 未学单词
					wordlistheadview.setBackgroundResource(R.drawable.word_list_headview_background2);
					wordListAdapter
							.setWordList(allUnLearnWordListRecordArrayList);
				} else { // 已斩单词
					wordlistheadview.setBackgroundResource(R.drawable.word_list_headview_background2);
					wordListAdapter.setWordList(allPassZhanWordListRecordArrayList);
				}

				// wordListAdapter要刷新
				wordListGridView.setVisibility(View.GONE);
				wordListAdapter.notifyDataSetChanged();
				wordListGridView.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	// Local paging: sets the page totals for the current tab from its full id list and appends the
	// records of zero-based page iPage to that tab's display list. It appends rather than
	// replaces, so callers clear the display lists first when starting over.
	private void refreshFirstPage(int iPage){
		totalWordCountMap.clear();
		try {
			if(iWordListSelectType == 0){
				int iWordCount = allWordListRecordArrayList_onlyId.size();	
				int iAllPage ;
				// Page count: 40 words give 40/20+1 = 3; 45 give (45+10)/20+1 = 3; 25 give
				// (25+10)/20+1 = 2; 0 give 1. judgeIsScrollToPageBottom stops loading once
				// iCurWordPage reaches this value.
				if (iWordCount%iEveryPageCount==0) {
					iAllPage = iWordCount/iEveryPageCount+1;
				}else {
					iAllPage = (iWordCount+iEveryPageCount/2)/iEveryPageCount+1;
				}
				
				totalWordCountMap.put("total_page", iAllPage);
				totalWordCountMap.put("total_word", iWordCount);
				try {
					Integer value = totalWordCountMap
							.get("total_page");
					if (value != null) {
						iMaxWordPage = value;
					}

					value = totalWordCountMap
							.get("total_word");
					if (value != null) {
						iMaxWordCount = value;
					} 
					
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Loads the existing indices from iPage*20 to iPage*20+19, so iPage 1 of 45 words
				// covers 20 to 39. Records whose example cannot be read from SQL are skipped, so a
				// page can hold fewer than 20 rows.
				for(int i=0;i<iEveryPageCount;i++){
					if(iEveryPageCount*iPage+i<allWordListRecordArrayList_onlyId.size()){
						OneProblemInfoRecord oneProblemInfoRecord = allWordListRecordArrayList_onlyId.get(iEveryPageCount*iPage+i);
			
						if(oneProblemInfoRecord!=null){
							int iTopicId = oneProblemInfoRecord.getTopic_id();
							ExampleRecord exampleRecord = VeldetroApplication.getInstance().getExampleRecordFromSqlForWordList(iTopicId);	
							if(exampleRecord!=null){
								oneProblemInfoRecord.setExampleRecord(exampleRecord);
								oneProblemInfoRecord.setStrWord(exampleRecord.getStrWord());
								oneProblemInfoRecord.setStrWordMean(exampleRecord.getStrWordMean());
								allWordListRecordArrayList.add(oneProblemInfoRecord);				
							}
						}						
					}
				}
			}else if(iWordListSelectType == 1){

				int iWordCount = allPassZhanWordListRecordArrayList_onlyId.size();	
				int iAllPage ;
				if (iWordCount%iEveryPageCount==0) {
					iAllPage = iWordCount/iEveryPageCount+1;
				}else {
					iAllPage = (iWordCount+iEveryPageCount/2)/iEveryPageCount+1;
				}
				
				totalWordCountMap.put("total_page", iAllPage);
				totalWordCountMap.put("total_word", iWordCount);
				
				try {
					Integer value = totalWordCountMap
							.get("total_page");
					if (value != null) {
						iMaxWordPage = value;
					}

					value = totalWordCountMap
							.get("total_word");
					if (value != null) {
						iMaxWordCount = value;
					} 
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				for(int i=0;i<iEveryPageCount;i++){
					if(iEveryPageCount*iPage+i<allPassZhanWordListRecordArrayList_onlyId.size()){
						OneProblemInfoRecord oneProblemInfoRecord = allPassZhanWordListRecordArrayList_onlyId.get(iEveryPageCount*iPage+i);
						if(oneProblemInfoRecord!=null){
							int iTopicId = oneProblemInfoRecord.getTopic_id();
							ExampleRecord exampleRecord = VeldetroApplication.getInstance().getExampleRecordFromSqlForWordList(iTopicId);	
							if(exampleRecord!=null){
								oneProblemInfoRecord.setExampleRecord(exampleRecord);
								oneProblemInfoRecord.setStrWord(exampleRecord.getStrWord());
								oneProblemInfoRecord.setStrWordMean(exampleRecord.getStrWordMean());
								allPassZhanWordListRecordArrayList.add(oneProblemInfoRecord);
							}
						}
					
					}
				}	
			}else if(iWordListSelectType == 2){

				int iWordCount = allUnLearnWordListRecordArrayList_onlyId.size();	
				int iAllPage ;
				if (iWordCount%iEveryPageCount==0) {
					iAllPage = iWordCount/iEveryPageCount+1;
				}else {
					iAllPage = (iWordCount+iEveryPageCount/2)/iEveryPageCount+1;
				}
				
				totalWordCountMap.put("total_page", iAllPage);
				totalWordCountMap.put("total_word", iWordCount);
				
				try {
					Integer value = totalWordCountMap
							.get("total_page");
					if (value != null) {
						iMaxWordPage = value;
					}

					value = totalWordCountMap
							.get("total_word");
					if (value != null) {
						iMaxWordCount = value;
					} 
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				for(int i=0;i<iEveryPageCount;i++){
					if(iEveryPageCount*iPage+i<allUnLearnWordListRecordArrayList_onlyId.size()){
						OneProblemInfoRecord oneProblemInfoRecord = allUnLearnWordListRecordArrayList_onlyId.get(iEveryPageCount*iPage+i);
						if(oneProblemInfoRecord!=null){
							int iTopicId = oneProblemInfoRecord.getTopic_id();
							ExampleRecord exampleRecord = VeldetroApplication.getInstance().getExampleRecordFromSqlForWordList(iTopicId);	
							if(exampleRecord!=null){
								oneProblemInfoRecord.setExampleRecord(exampleRecord);
								oneProblemInfoRecord.setStrWord(exampleRecord.getStrWord());
								oneProblemInfoRecord.setStrWordMean(exampleRecord.getStrWordMean());
								allUnLearnWordListRecordArrayList.add(oneProblemInfoRecord);
							}
						}
					}
				}	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

	// Starts a tab over at page 1: all display lists are cleared, the local strategy fills page 1
	// at once, and the delayed 323 lets mRunnable redraw or fall back to a full load.
	private void changeWordTypeRefresh() {
		try {
			iCurWordPage = 1;
			allWordListRecordArrayList.clear();
			allPassZhanWordListRecordArrayList.clear();
			allUnLearnWordListRecordArrayList.clear();
			
			if (VeldetroApplication.getInstance()
					.isbNeedUseLocalStudyStrategyToOffLineStudy()) {
				refreshFirstPage(iCurWordPage - 1);
			}
			
			// 重新加载列表
			mHandler.postDelayed(mPopUpWindowRunnable, 100);// 0.1秒后显示

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 是否是按下的back键
			if (event == null) {
				keyBack();
			} else {
				// 只处理第一次按下，忽略长按的重复事件
				if (event.getRepeatCount() == 0) {
					keyBack();
				}
			}
		}
		return false;
	}

	// The first back closes the overlay (slide-out, hide after 300 ms, popup hidden); back with no
	// overlay logs, removes any overlay view and finishes.
	private void keyBack() {
		try {
			// wiki正在显示时先关闭wiki
			if (bPreExampleIsWiki == true) {
				bPreExampleIsWiki = false;// 显示wordlist页面

				if (examplePattern1WikiViewCur != null) {
					examplePattern1WikiViewCur.startAnimation(anmiRightOut);
					
					mHandler.postDelayed(mHideWordListWikiRunnable, 300); //卸载视图
				}

				// 不显示释义
				if (mHandler != null) {
					Message message = new Message();
					message.what = 329;
					mHandler.sendMessage(message);

				}
			} else {
				VeldetroApplication.getInstance().logbackup();
				
				//卸载Wiki视图
				if(examplePattern1WikiViewCur!=null){
					examplePatternWikiLayout.removeView(examplePattern1WikiViewCur); 
					examplePattern1WikiViewCur = null;
				}	
				
				finish(); // 退出当前activity
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Starts a load unless one is running. The fully offline case (no internet and not the local
	// strategy) builds pages from the application's id lists synchronously; every other case posts
	// mThread.
	@SuppressLint("UseSparseArrays")
	private void loadMoreData(boolean bFirstLoad) {

		if (bLoadMoreData == false) {
			bLoadMoreData = true; // 处于加载状态
			totalWordCountMap.clear();

			boolean nNoInterUse = VeldetroApplication.getInstance()
					.isbNoInternetUse();
			if (nNoInterUse == true&&VeldetroApplication
					.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy()==false) { // 完全离线模式
				
				// The unlearned tab is hidden in the fully offline case and shown again by the
				// other branch.
				if (wordlistunlearntypeselect != null) {
					wordlistunlearntypeselect.setVisibility(View.GONE);
				}
				boolean bGetSuccess = true;
				
				if (bFirstLoad) {
					// firstGetWordList prepares the application's lists only on the first load.
					VeldetroApplication.getInstance().firstGetWordList(iWordListSelectType);
				}
				
				// Type 2 falls to the zhan list here, matching the hidden unlearned tab.
				if (iWordListSelectType == 0) { // 已学习单词
					iMaxWordCount = VeldetroApplication.getInstance()
							.getAllIdsProblemInfoRecordArrayList().size();
				}else {
					// 全部已斩单词
					iMaxWordCount = VeldetroApplication.getInstance()
							.getAllZhanIdsProblemInfoRecordArrayList().size();
				}
				
				// Offline page count: 45 words give 45/20+1 = 3, plus 1 for the remainder = 4; 40
				// give 3; 0 give 1.
				iMaxWordPage = iMaxWordCount / 20 + 1;
				if (iMaxWordCount % 20 != 0) {
					iMaxWordPage++;
				}

				// Rows are appended only while iCurWordPage is below the computed page count.
				if (iCurWordPage < iMaxWordPage) {
					// 下一页面

					HashMap<Integer, Integer> idMap = new HashMap<Integer, Integer>();
					if (iWordListSelectType == 0) { //已学单词
						
						for (OneProblemInfoRecord oneProblemInfoRecord : allWordListRecordArrayList) {
							idMap.put(oneProblemInfoRecord.getTopic_id(),oneProblemInfoRecord.getTopic_id());
						}
						
						
						// Appends the next 20 ids from the current list size: with 20 loaded,
						// indices 20 to 39 below iMaxWordCount are added.
						int iBegin = allWordListRecordArrayList.size();
						for (int i = 0; i < 20; i++) {
							if ((iBegin+i) < iMaxWordCount) {
								OneProblemInfoRecord oneProblemInfoRecord = VeldetroApplication
										.getInstance()
										.getAllIdsProblemInfoRecordArrayList()
										.get(iBegin+i);

								if (oneProblemInfoRecord != null) {
									allWordListRecordArrayList
											.add(oneProblemInfoRecord);
									idMap.put(oneProblemInfoRecord.getTopic_id(),oneProblemInfoRecord.getTopic_id());
								}
							}
						}
					} else if (iWordListSelectType == 1) {
						// 已斩单词
						for (OneProblemInfoRecord oneProblemInfoRecord : allPassZhanWordListRecordArrayList) {
							idMap.put(oneProblemInfoRecord.getTopic_id(),oneProblemInfoRecord.getTopic_id());
						}
						
						
						int iBegin = allPassZhanWordListRecordArrayList.size();
						for (int i = 0; i < (iCurWordPage * 20); i++) {
							if ((iBegin+i) < iMaxWordCount) {
								OneProblemInfoRecord oneProblemInfoRecord = VeldetroApplication
										.getInstance()
										.getAllZhanIdsProblemInfoRecordArrayList()
										.get(iBegin+i);

								if (oneProblemInfoRecord != null) {
									allPassZhanWordListRecordArrayList
											.add(oneProblemInfoRecord);
									idMap.put(oneProblemInfoRecord.getTopic_id(),oneProblemInfoRecord.getTopic_id());
								}
							}
						}
					}
				}
						
				if (wordListAdapter != null) {
					if (bGetSuccess == false&&bFirstLoad) {
						// 获取失败，处理服务器异常
						String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
						if (TextUtils.isEmpty(strUserInfoSession)) {
							// 重新获取一次用户的个人信息
							if (VeldetroApplication.getInstance().regetUserInfo() == false) { // 获取用户信息失败
								finish();
								return;
							}else {
								iCurWordPage = 1;					
								allWordListRecordArrayList.clear();
								allPassZhanWordListRecordArrayList.clear();
								allUnLearnWordListRecordArrayList.clear();
								
								runOnUiThread(mRunnable);
								return;
							}
						}else {
							serverException();
							return;
						}
					} else { 
						if(nNoInterUse == false){
							//使用网络			
							try {
								Integer value = totalWordCountMap
										.get("total_page");
								if (value != null) {
									iMaxWordPage = value;
								}

								value = totalWordCountMap.get("total_word");
								if (value != null) {
									iMaxWordCount = value;
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
						// 获取数据成功,更新界面
						pageLoadSuccessRefresh();

						// Scrolls back to the first row after the offline load.
						if (wordListGridView != null) {
							wordListGridView.setSelection(0);
						}
					}
				}
				// The offline load finishes here, so the map and the guard are reset directly
				// instead of through 334.
				totalWordCountMap.clear();
				bLoadMoreData = false;
			} else {
				if (wordlistunlearntypeselect != null) {
					wordlistunlearntypeselect.setVisibility(View.VISIBLE);
				}				
				// Runs mThread on the handler's thread; its result comes back as 334 or 335.
				mHandler.post(mThread); // 获取第一页数据
			}
		}
	}

	// 翻页获取,获取数据成功,更新界面
	private void pageLoadSuccessRefresh() {
		// Binds the current tab's list, styles the selected tab, handles an empty result and
		// toasts progress. bLoadMoreData is cleared after the try, even after an error.
		try {

			textViewLoadMore.setVisibility(View.VISIBLE);

			// Each branch gives the selected tab the select background and the other two the
			// unselected one, with night-mode variants.
			if (iWordListSelectType == 0) { // 已学单词
				wordlistheadview.setBackgroundResource(R.drawable.word_list_headview_background);
				wordListAdapter.setWordList(allWordListRecordArrayList);
				// 1.设置按钮背景color
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					wordlistlearntypeselect
							.setBackgroundResource(R.drawable.word_list_type_select_background);
					wordlistlearntypeselect
							.setTextColor(ConstantsUtil.indexTextColor2());
				} else {
					wordlistlearntypeselect
							.setBackgroundResource(R.drawable.word_list_type_not_select_background_night);
					wordlistlearntypeselect
							.setTextColor(ConstantsUtil.nightSelectTextColor());
				}

				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					wordlistunlearntypeselect
							.setBackgroundResource(R.drawable.word_list_type_not_select_background);
					wordlistunlearntypeselect.setTextColor(Color.WHITE);
				} else {
					wordlistunlearntypeselect
							.setBackgroundResource(R.drawable.word_list_type_not_select_background_night);
					wordlistunlearntypeselect.setTextColor(Color.GRAY);
				}

				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					wordlisttypeselect
							.setBackgroundResource(R.drawable.word_list_type_not_select_background);
					wordlisttypeselect.setTextColor(Color.WHITE);
				} else {
					wordlisttypeselect
							.setBackgroundResource(R.drawable.word_list_type_not_select_background_night);
					wordlisttypeselect.setTextColor(Color.GRAY);
				}
				

				// An empty tab hides the header and load-more label and toasts that there are no
				// words.
				if (allWordListRecordArrayList.size() == 0) {
					wordlistheadview.setVisibility(View.GONE);
					textViewLoadMore.setVisibility(View.GONE);
					ConstantsUtil.popupToastByText(WordListActivity.this,
							"没有已学过的单词.");
				}else{
					wordlistheadview.setVisibility(View.VISIBLE);
				}

				// Progress toast: 40 rows loaded of 45 gives "列表已经加载单词40个，总共45个", while 45 of 45
				// gives the all-loaded text.
				if (iMaxWordCount > 0 && allWordListRecordArrayList.size() > 0) {
					String strText = "";
					if (allWordListRecordArrayList.size() != iMaxWordCount) {
						strText = String.format(
								"列表已经加载单词%d个，总共%d个",
								allWordListRecordArrayList.size(),
								iMaxWordCount);
					} else {
						strText = String.format("列表已经全部加载，总共%d个",
								allWordListRecordArrayList.size());
					}
					ConstantsUtil.popupToastByText(WordListActivity.this,
							strText);
				}

			} else if (iWordListSelectType == 1) { // 已斩单词
				wordlistheadview.setBackgroundResource(R.drawable.word_list_headview_background2);
				wordListAdapter.setWordList(allPassZhanWordListRecordArrayList);
				// 1.设置按钮背景color
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					wordlistlearntypeselect
							.setBackgroundResource(R.drawable.word_list_type_not_select_background);
					wordlistlearntypeselect.setTextColor(Color.WHITE);
				} else {
					wordlistlearntypeselect
							.setBackgroundResource(R.drawable.word_list_type_not_select_background_night);
					wordlistlearntypeselect.setTextColor(Color.GRAY);
				}

				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					wordlistunlearntypeselect
							.setBackgroundResource(R.drawable.word_list_type_not_select_background);
					wordlistunlearntypeselect.setTextColor(Color.WHITE);
				} else {
					wordlistunlearntypeselect
							.setBackgroundResource(R.drawable.word_list_type_not_select_background_night);
					wordlistunlearntypeselect.setTextColor(Color.GRAY);
				}

				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					wordlisttypeselect
							.setBackgroundResource(R.drawable.word_list_type_select_background);
					wordlisttypeselect
							.setTextColor(ConstantsUtil.indexTextColor2());
				} else {
					wordlisttypeselect
							.setBackgroundResource(R.drawable.word_list_type_not_select_background_night);
					wordlisttypeselect
							.setTextColor(ConstantsUtil.nightSelectTextColor());
				}
				

				if (allPassZhanWordListRecordArrayList.size() == 0) {
					textViewLoadMore.setVisibility(View.GONE);
					wordlistheadview.setVisibility(View.GONE);
					ConstantsUtil.popupToastByText(WordListActivity.this,
							"没有已斩的单词.");
				}else{
					wordlistheadview.setVisibility(View.VISIBLE);
				}

				if (iMaxWordCount > 0
						&& allPassZhanWordListRecordArrayList.size() > 0) {

					String strText = "";
					if (allPassZhanWordListRecordArrayList.size() != iMaxWordCount) {
						strText = String.format(
								"列表已经加载单词%d个，总共%d个",
								allPassZhanWordListRecordArrayList.size(),
								iMaxWordCount);
					} else {
						strText = String.format("列表已经全部加载，总共%d个",
								allPassZhanWordListRecordArrayList.size());
					}
					ConstantsUtil.popupToastByText(WordListActivity.this,
							strText);
				}

			} else if (iWordListSelectType == 2) { // 未学单词
				wordlistheadview.setBackgroundResource(R.drawable.word_list_headview_background2);
				wordListAdapter.setWordList(allUnLearnWordListRecordArrayList);
				// 1.设置按钮背景color
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					wordlistlearntypeselect
							.setBackgroundResource(R.drawable.word_list_type_not_select_background);
					wordlistlearntypeselect.setTextColor(Color.WHITE);
				} else {
					wordlistlearntypeselect
							.setBackgroundResource(R.drawable.word_list_type_not_select_background_night);
					wordlistlearntypeselect.setTextColor(Color.GRAY);
				}

				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					wordlistunlearntypeselect
							.setBackgroundResource(R.drawable.word_list_type_select_background);
					wordlistunlearntypeselect
							.setTextColor(ConstantsUtil.indexTextColor2());
				} else {
					wordlistunlearntypeselect
							.setBackgroundResource(R.drawable.word_list_type_not_select_background_night);
					wordlistunlearntypeselect
							.setTextColor(ConstantsUtil.nightSelectTextColor());
				}

				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					wordlisttypeselect
							.setBackgroundResource(R.drawable.word_list_type_not_select_background);
					wordlisttypeselect.setTextColor(Color.WHITE);
				} else {
					wordlisttypeselect
							.setBackgroundResource(R.drawable.word_list_type_not_select_background_night);
					wordlisttypeselect.setTextColor(Color.GRAY);
				}
				

				if (allUnLearnWordListRecordArrayList.size() == 0) {
					textViewLoadMore.setVisibility(View.GONE);
					wordlistheadview.setVisibility(View.GONE);
					ConstantsUtil.popupToastByText(WordListActivity.this,
							"没有未学的单词.");
				}else{
					wordlistheadview.setVisibility(View.VISIBLE);
				}

				if (iMaxWordCount > 0
						&& allUnLearnWordListRecordArrayList.size() > 0) {
					String strText = "";
					if (allUnLearnWordListRecordArrayList.size() != iMaxWordCount) {
						strText = String.format(
								"列表已经加载单词%d个，总共%d个",
								allUnLearnWordListRecordArrayList.size(),
								iMaxWordCount);
					} else {
						strText = String.format("列表已经全部加载，总共%d个",
								allUnLearnWordListRecordArrayList.size());
					}
					ConstantsUtil.popupToastByText(WordListActivity.this,
							strText);
				}
			}

			if (wordListAdapter != null) {
				wordListGridView.setVisibility(View.GONE);
				wordListAdapter.notifyDataSetChanged();
				wordListGridView.setVisibility(View.VISIBLE);
			}

			pg.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

		bLoadMoreData = false;
	}

	// 判断是否滚动到底部
	private void judgeIsScrollToPageBottom() {
		// Loads the next page unless iCurWordPage has reached iMaxWordPage, in which case the
		// label and spinner are hidden. The page number is increased before loading starts.
		if (iCurWordPage >= iMaxWordPage) {
			// 不可以继续滚动更新数据了
			textViewLoadMore.setVisibility(View.GONE);
			pg.setVisibility(View.GONE);
		} else {
			if (bLoadMoreData == false) {
				bLoadMoreData = true;
				// 切换下一页面
				iCurWordPage++;
				// 正在加载
				textViewLoadMore.setVisibility(View.GONE);
				pg.setVisibility(View.VISIBLE);

				// The local strategy loads zero-based page iCurWordPage - 1 and redraws at once;
				// on reaching page 2, indices 20 to 39 are appended.
				if (VeldetroApplication.getInstance()
						.isbNeedUseLocalStudyStrategyToOffLineStudy()) {
					refreshFirstPage(iCurWordPage - 1);
					pageLoadSuccessRefresh();
				} else {
					boolean nNoInterUse = VeldetroApplication.getInstance()
							.isbNoInternetUse();
					// 继续加载更多的数据
					if (nNoInterUse == true) { // 断网情况
						// loadMoreData sets and clears the flag itself.
						bLoadMoreData = false;
						loadMoreData(false);
					} else {
						// Online paging runs on CustomDownloadWordListThread, which receives the
						// display lists, tab, page and totals map.
						CustomDownloadWordListThread customTask = new CustomDownloadWordListThread(
								mHandler, allWordListRecordArrayList,
								allPassZhanWordListRecordArrayList,
								allUnLearnWordListRecordArrayList,
								iWordListSelectType, iCurWordPage,
								totalWordCountMap);
						customTask.start();
					}
				}
			}
		}
	}

	// Replaces any open overlay with a new ExamplePatternView for problemRecord. The example comes
	// from SQL; if missing, internet status 0 reads the word-list copy and any other status starts
	// thread code 45, building the view with whatever example the record already holds. Meaning
	// lists and phonetic are filled from the dictionary database, and with bSeeWikiToServer thread
	// code 48 is started with the topic id.
	private void displayWordExampleWikiRecord(OneProblemInfoRecord problemRecord, boolean bSeeWikiToServer) {		
		// 1.首先如果存在数据的话，进行删除数据
		if (examplePattern1WikiViewCur != null) {
			examplePatternWikiLayout.removeView(examplePattern1WikiViewCur);
			examplePattern1WikiViewCur = null;
		}
		
		try {
			int iExamplePattern = 49;
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.activity_example_wiki_tip_in_word_list, null);
			if (layout != null) {
				// 获取
				ExampleRecord exampleRecord = VeldetroApplication.getInstance().getExampleRecordFromSql(problemRecord.getTopic_id());

				ExamplePatternView examplePatternView = ExampleViewManager
						.getExamplePatternViewFromLayout(layout,
								iExamplePattern);

				if (examplePatternView != null) {

					// getCurInternetStatus is called to refresh the status before
					// getiInternetStatus reads it.
					if (exampleRecord == null) {
						VeldetroApplication.getInstance()
								.getCurInternetStatus();
						int iInternetStatus = VeldetroApplication
								.getInstance().getiInternetStatus();

						if (iInternetStatus == 0) {
							exampleRecord = VeldetroApplication.getInstance()
									.getExampleRecordFromSqlForWordList(
											problemRecord.getTopic_id());
						} else {// 有网络
							// 再次请求该exampleRecord
							UpdateInfoFromInternetThread updateInfoThread = new UpdateInfoFromInternetThread(
									mHandler,
									45);
							updateInfoThread
									.setiLoadTopicIdInWordList(problemRecord
											.getTopic_id());
							updateInfoThread.start();
						}

					}

					if (exampleRecord != null) {
						// 读取数据库，设置例句释义
						try {
							if (VeldetroApplication.getInstance()
									.getTopicWordDictionaryDBManager() != null
									&& exampleRecord != null) {
								if (problemRecord.getWordMeanRecordList() == null) {
									ArrayList<WordMeanRecord> wordMeanRecordList = VeldetroApplication
											.getInstance()
											.getTopicWordDictionaryDBManager()
											.getWordMeanRecordFromDictionarySQL(
													exampleRecord
															.getStrSentence());

									if (wordMeanRecordList != null) {
										problemRecord
												.setWordMeanRecordList(wordMeanRecordList);
									}
								}
								
								if (problemRecord
										.getEnglishWordMeanRecordList() == null
										&& !TextUtils.isEmpty(exampleRecord
												.getStrMeanEn())) {
									ArrayList<WordMeanRecord> englishWordMeanRecordList = VeldetroApplication
											.getInstance()
											.getTopicWordDictionaryDBManager()
											.getWordMeanRecordFromDictionarySQL(
													exampleRecord
															.getStrMeanEn());

									if (englishWordMeanRecordList != null) {
										problemRecord
												.setEnglishWordMeanRecordList(englishWordMeanRecordList);
									}
								}
								
								if (VeldetroApplication.getInstance()
										.getTopicWordDictionaryDBManager() != null) {
									try {
										
										String strAccent =VeldetroApplication.getInstance().getTopicWordDictionaryDBManager().getTopicWordMeanRecordFromDictionarySQL(exampleRecord
												.getStrWord()) ;
										if (!TextUtils.isEmpty(strAccent)) {
											exampleRecord.setStrPhonetic(strAccent);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								
								}
							}
						} catch (Exception e2) {
							e2.printStackTrace();
						}
						
						problemRecord.setExampleRecord(exampleRecord);
					}

					examplePatternView.setiScreenWidth(iScreenWidth);//界面设置
					examplePatternView.setiScreenHeight(iScreenHeight);//界面设置

					examplePatternView.setProblemRecord(problemRecord);
					examplePatternView.setTopicId(problemRecord.getTopic_id()); // topicId赋值

					// All transition animations are disabled on the overlay view; the container's
					// anmiRightIn provides the entrance instead.
					examplePatternView.setAnmiBottomIn(null);
					examplePatternView.setAnmiBottomOut(null);

					examplePatternView.setAnmiTopIn(null);
					examplePatternView.setAnmiTopOut(null);
					examplePatternView.setAnmiTopOutHalf(null);
					examplePatternView.setAnmiLeftIn(null);
					examplePatternView.setAnmiEnter(null);
					examplePatternView.setAnmiEnlarge(null);
					examplePatternView.setAnmiReduce(null);
					examplePatternView.setAnmiRightIn(null);

					examplePatternView.setmHandler(mHandler); // 设置handler
					examplePatternView.setLayoutView(layout);// 设置图层

					// 显示斩
					examplePatternView.setZhanButtonDisplay(true);

					// From here audio and meaning messages are accepted and list taps are refused.
					bPreExampleIsWiki = true;
					examplePattern1WikiViewCur = examplePatternView;
					examplePatternWikiLayout.addView(examplePattern1WikiViewCur);

					examplePatternWikiLayout.bringToFront();
					examplePatternWikiLayout.setVisibility(View.VISIBLE);
					examplePatternWikiLayout.startAnimation(anmiRightIn); // Wiki层过度动画

					// Any popup left from a previous overlay is hidden.
					if (mHandler != null) {
						// 不显示释义
						Message message = new Message();
						message.what = 329;
						mHandler.sendMessage(message);
					}

					if (bSeeWikiToServer == true) {
						UpdateInfoFromInternetThread updateInfoThread = new UpdateInfoFromInternetThread(
								mHandler,
								48);
						Integer iTopicId = problemRecord.getTopic_id();
						updateInfoThread.setUnPassTopicId(iTopicId);
						updateInfoThread.start();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
	}
	
	// onStart and onStop report activity visibility to NBSApplicationStateMonitor.
	@Override
	  protected void onStart() {
	    super.onStart();
	    NBSApplicationStateMonitor.getInstance().activityStarted();
	  }

	  @Override
	  protected void onStop() {
	    super.onStop();
	    NBSApplicationStateMonitor.getInstance().activityStopped();
	  }
	  
}
