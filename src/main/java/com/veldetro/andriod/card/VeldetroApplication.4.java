package com.veldetro.andriod.card;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.data.TopicJsonInBookPack;
import com.veldetro.andriod.card.data.WordMeanRecord;
import com.veldetro.andriod.card.download.DownloadManager;
import com.veldetro.andriod.card.download.DownloadManagerImpl;
import com.veldetro.andriod.card.download.DownloadObserver;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.media.PlayerEngineListener;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.thread.FillWordRadioExampleRecordListToSqlThread;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Process-wide object reached through getInstance(). It owns the download managers and a single
 * Handler that turns numeric message codes into state changes and forwards some of them to UI
 * handlers.
 */
@SuppressLint({ "HandlerLeak", "HandlerLeak", "UseSparseArrays",
		"DefaultLocale", "NewApi" })
public class VeldetroApplication extends Application implements
		DownloadObserver, PlayerEngineListener {

	private static VeldetroApplication instance;

	private DownloadManager mDownloadManager;
	private DownloadManager mAllUnzipFileManager;
	private DownloadManager mNewAllWordsDownloadManager;
	private DownloadManager mAllWordsDownloadManager;// 全部单词下载

	private DownloadManager mAllCiyubianWordsDownloadManager;

	private DownloadManager mWordRadioDownloadManager;

	private DownloadManager mWordAllRadioDownloadManager;
	private DownloadManager mWordAllRadioUpdateDownloadManager;

	private final Timer timer = new Timer();
	private TimerTask task;
	private int iTimerCount = 0;
	private Handler mHandler;

	@SuppressLint({ "InlinedApi", "NewApi" })
	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, because the handler code below calls getInstance().
		instance = this;

		// Each setup step has its own try so that one failure does not skip the rest.
		try {
			MobclickAgent.onError(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			tfPhonic = Typeface.createFromAsset(getAssets(),
					"fonts/SEGOEUI.TTF");
			tfMainIndexNumber = Typeface.createFromAsset(getAssets(),
					"fonts/DINCond-Medium.otf");
		} catch (Exception err) {
			err.printStackTrace();
		}

		try {
			mDeviceID = Settings.Secure.getString(getContentResolver(),
					Settings.Secure.ANDROID_ID);

			String versionStr = Build.VERSION.RELEASE;
			String deviceStr = Build.MODEL.replaceAll(" ", "_");
			// Spaces in the model become underscores so it stays one query value; for example
			// "Nexus 5" on "4.4" gives "&log_device_version=4.4_Nexus_5". If getString throws, the
			// suffix stays "".
			strAddLogInfoToServer = "&log_device_id=" + mDeviceID
					+ "&log_app_channel=goapk"
					+ "&log_device_name=android&log_app_version=4.01"
					+ "&log_device_version=" + versionStr + "_" + deviceStr;
		} catch (Exception err) {
			err.printStackTrace();
		}
		try {
			refreshReousrcePath();
		} catch (Exception err) {
			err.printStackTrace();
		}

		// Each manager registers this object as observer, so callbacks from all eight reach the
		// same methods.
		mDownloadManager = new DownloadManagerImpl(this);
		mDownloadManager.registerDownloadObserver(this);

		mAllUnzipFileManager = new DownloadManagerImpl(this);
		mAllUnzipFileManager.registerDownloadObserver(this);

		mNewAllWordsDownloadManager = new DownloadManagerImpl(this);
		mNewAllWordsDownloadManager.registerDownloadObserver(this);

		mAllWordsDownloadManager = new DownloadManagerImpl(this);
		mAllWordsDownloadManager.registerDownloadObserver(this);

		mAllCiyubianWordsDownloadManager = new DownloadManagerImpl(this);
		mAllCiyubianWordsDownloadManager.registerDownloadObserver(this);

		mWordRadioDownloadManager = new DownloadManagerImpl(this);
		mWordRadioDownloadManager.registerDownloadObserver(this);

		mWordAllRadioDownloadManager = new DownloadManagerImpl(this);
		mWordAllRadioDownloadManager.registerDownloadObserver(this);

		mWordAllRadioUpdateDownloadManager = new DownloadManagerImpl(this);
		mWordAllRadioUpdateDownloadManager.registerDownloadObserver(this);

		setPlayerEngineListener(this);

		// Created in onCreate, so messages are handled on the main thread.
		mHandler = new Handler() {

			@SuppressLint("NewApi")
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// This runs on the main thread once per timer second. After more than 10 ticks
				// with example timing on (about 11 s), it sends 329 at most once, guarded by
				// bShowWordMeanFinish. iTimerCount is not reset here.
				case 209: {
					if (bBeginDoExampleRecordTime) {
						iTimerCount += 1;
						if (iTimerCount > 10) {
							if (isbShowWordMeanPopupWindow()) {
								if (!bShowWordMeanFinish) {
									bShowWordMeanFinish = true;
									if (mDwonloadNotifyHandler != null) {
										Message message = new Message();
										message.what = 329;
										mDwonloadNotifyHandler
												.sendMessage(message);
									}
								}
							}
						}
					}
					break;
				}
				// msg.obj must be a String. Any other type fails the cast, which is caught. Null
				// or empty text shows no toast.
				case 390: {
					try {

						String strMessage = (String) msg.obj;
						if (!TextUtils.isEmpty(strMessage)) {
							ConstantsUtil.popupToastByText(
									VeldetroApplication.this, strMessage, 2000);
						}
					} catch (Exception err) {
						err.printStackTrace();
					}
					break;
				}
				// A null list does nothing and an empty list ends downloading. If producing the
				// download list returns false, the download is started directly.
				case 303: {
					ArrayList<OneProblemInfoRecord> OneProblemInfoRecordArrayList = ExamPatternManager
							.getInstance().getNextGroupProblemInfoRecordArrayList();
					if (OneProblemInfoRecordArrayList != null) {
						if (OneProblemInfoRecordArrayList.size() > 0) {
							boolean bSuccess = produceDownloadListFromOneGroupProbelmRecordList2(
									OneProblemInfoRecordArrayList,
									ExamPatternManager.getInstance()
											.getOneGroupProblemInfoRecordArrayList());
							if (!bSuccess) {
								begin3GDoExampleTopicDownload(false);// 直接启动下载
							}
						} else {
							setbDownloading(false);
						}
					}
					break;
				}
				// A null or empty list keeps the previous topic list. 228 is the same except that
				// it resumes the card-ID JSON update.
				case 227: {
					ArrayList<TopicJsonInBookPack> topicJsonInBookPackList2Download = (ArrayList<TopicJsonInBookPack>) msg.obj;
					if (topicJsonInBookPackList2Download != null) {
						if (topicJsonInBookPackList2Download.size() > 0) {
							topicJsonInBookPackList.clear();
							topicJsonInBookPackList
									.addAll(topicJsonInBookPackList2Download);

							if (isbAllWordsDownloading()) {
								resumeDownloadAllWord(true);
							}
						}
					}
					break;
				}
				case 228: {
					ArrayList<TopicJsonInBookPack> topicJsonInBookPackList2Download = (ArrayList<TopicJsonInBookPack>) msg.obj;
					if (topicJsonInBookPackList2Download != null) {
						if (topicJsonInBookPackList2Download.size() > 0) {
							topicJsonInBookPackList.clear();
							topicJsonInBookPackList
									.addAll(topicJsonInBookPackList2Download);

							if (isbAllWordsDownloading()) {
								resumeUpdateAllCardIdJson(true);
							}
						}
					}
					break;
				}
				// A failed item lowers the needed count instead of raising the done count, so the
				// batch can still finish. With 5 needed and 4 done, one failure makes it 4 needed
				// and 4 done, which ends the batch.
				case 272: {
					iNeedDownloadCount -= 1;
					if (iHaveDwonloadCount == iNeedDownloadCount) {
						bFirstDownloadFinish = true;

						shortPhraseThreadDownloadEndManager();
					}
					break;
				}
				case 271: {
					ExampleRecord exampleRecord = (ExampleRecord) msg.obj;
					if (exampleRecord != null) {

						if (exampleRecord.isbDownloadResFileError()) {
							exampleRecord.setLgUpdateTime(0);
						}
						if (!exampleRecord.isbDownloadResFileError()) {
							downloadExampleRecordList.add(exampleRecord);

							// Only the first record per example ID reaches the short-phrase lists.
							// downloadExampleRecordList is filled before this check, so it can
							// hold several records with the same ID.
							if (!shortPhraseAllProblemExampleIDList
									.contains(exampleRecord.getExampleID())) {
								shortPhraseAllProblemExampleIDList
										.add(exampleRecord.getExampleID());
								shortPhraseExampleRecordList
										.add(exampleRecord);
							}
						}
					}
					// Counted as done even when the record is null or failed; otherwise the batch
					// would never reach its needed count.
					iHaveDwonloadCount += 1;
					if (iHaveDwonloadCount == iNeedDownloadCount) {
						bFirstDownloadFinish = true;

						shortPhraseThreadDownloadEndManager();
					}
					break;
				}
				// A card that failed is removed from the current group so it is not shown. The
				// counters work as in 272, and progress is posted either way.
				case 301: {

					iNeedDownloadCount -= 1;
					Integer IntegerCardId = (Integer) msg.obj;
					if (IntegerCardId != null) {
						ArrayList<OneProblemInfoRecord> OneProblemInfoRecordArrayList = ExamPatternManager
								.getInstance().getOneGroupProblemInfoRecordArrayList();
						OneProblemInfoRecord oneProblemInfoRecord = ExamPatternManager
								.getInstance().getOneProblemInfoRecordFromTopicId(
										IntegerCardId,
										OneProblemInfoRecordArrayList);
						if (oneProblemInfoRecord != null) {
							OneProblemInfoRecordArrayList
									.remove(oneProblemInfoRecord);
						}
					}
					if (iHaveDwonloadCount == iNeedDownloadCount) {
						bFirstDownloadFinish = true;

						threadDownloadEndManager();
					}
					postLoadingDownlaodProgress(iHaveDwonloadCount,
							iNeedDownloadCount);

					break;
				}
				case 372: {
					iNeedDownloadCount -= 1;
					String strThumbImagePath = (String) msg.obj;
					if (!TextUtils.isEmpty(strThumbImagePath)) {
						threadDownloadImageFailedArrayList
								.add(strThumbImagePath);
					}
					if (iHaveDwonloadCount == iNeedDownloadCount) {
						bFirstDownloadFinish = true;
						threadDownloadEndManager();
					}
					postLoadingDownlaodProgress(iHaveDwonloadCount,
							iNeedDownloadCount);
					break;
				}
				case 422: {
					// Only problems in the current group whose topic ID is a key in the map get a
					// record; other map entries are ignored. The database write runs on its own
					// thread just below normal priority and reports back through mHandler.
					HashMap<Integer, ExampleRecord> topicJsonHashMap2MN = (HashMap<Integer, ExampleRecord>) msg.obj;
					if (topicJsonHashMap2MN != null) {
						if (topicJsonHashMap2MN.size() > 0) {
							ArrayList<ExampleRecord> ExampleRecordNeedAddToSql = new ArrayList<ExampleRecord>();
							ArrayList<OneProblemInfoRecord> groupProblemInfoRecordArrayList = ExamPatternManager
									.getInstance()
									.getOneGroupProblemInfoRecordArrayList();
							for (OneProblemInfoRecord OneProblemInfoRecord : groupProblemInfoRecordArrayList) {
								Integer CardId = OneProblemInfoRecord
										.getTopic_id();
								if (topicJsonHashMap2MN
										.containsKey(CardId)) {
									isWordRadioFileExist(
											topicJsonHashMap2MN.get(CardId),
											true);
									OneProblemInfoRecord
											.setExampleRecord(topicJsonHashMap2MN
													.get(CardId));
									ExampleRecordNeedAddToSql
											.add(topicJsonHashMap2MN
													.get(CardId));
								}
							}
							if (ExampleRecordNeedAddToSql.size() > 0) {
								FillWordRadioExampleRecordListToSqlThread fillWordRadioExampleRecordListToSqlThread = new FillWordRadioExampleRecordListToSqlThread();
								fillWordRadioExampleRecordListToSqlThread
										.setDownloadExampleRecordList(ExampleRecordNeedAddToSql);
								fillWordRadioExampleRecordListToSqlThread
										.setmHandler(mHandler);
								fillWordRadioExampleRecordListToSqlThread
										.setPriority(Thread.NORM_PRIORITY - 1);
								fillWordRadioExampleRecordListToSqlThread
										.start();
							}
						}
					}
					break;
				}
				// A null or empty file name leaves the thread count unchanged. Otherwise one unzip
				// thread has ended: the next one starts if names remain, and the unzipping flag
				// clears only when no download is running and the queue is empty.
				case 412: {
					String strUnZipFileNmae = (String) msg.obj;
					if (!TextUtils.isEmpty(strUnZipFileNmae)) {

						UnZipFileThreadCount -= 1;
						if (wordTopicZipFileNameList.size() > 0) {
							continueNextUnzipThread();
						}
						if (!bDownloading && wordTopicZipFileNameList.size() == 0) {
							bUnZipingWordTopicZipFileToFolder = false;
						}
					}
					break;
				}
				case 355: {
					ExampleRecord exampleRecord = (ExampleRecord) msg.obj;
					if (exampleRecord != null) {

						if (exampleRecord.isbDownloadResFileError()) {
							exampleRecord.setLgUpdateTime(0);
						}

						ArrayList<OneProblemInfoRecord> groupProblemInfoRecordArrayList = ExamPatternManager
								.getInstance()
								.getOneGroupProblemInfoRecordArrayList();
						if (groupProblemInfoRecordArrayList != null) {
							OneProblemInfoRecord oneProblemInfoRecord = ExamPatternManager
									.getInstance()
									.getOneProblemInfoRecordFromTopicId(
											exampleRecord.getExampleID(),
											groupProblemInfoRecordArrayList);
							if (oneProblemInfoRecord != null) {

								ExampleRecord originExampleRecord = oneProblemInfoRecord
										.getExampleRecord();
								if (originExampleRecord != null) {
									if (!TextUtils
											.isEmpty(originExampleRecord
													.getStrImagePath())) {
										exampleRecord
												.setStrImagePath(originExampleRecord
														.getStrImagePath());
									}
									if (!TextUtils
											.isEmpty(originExampleRecord
													.getStrWordVideo())) {
										// The thumbnail path that failed is kept for later. An
										// empty path only lowers the needed count.
										exampleRecord
												.setStrWordVideo(originExampleRecord
														.getStrWordVideo());
									}
									if (!TextUtils
											.isEmpty(originExampleRecord
													.getStrSentenceVideo())) {
										exampleRecord
												.setStrSentenceVideo(originExampleRecord
														.getStrSentenceVideo());
									}
									if (!TextUtils.isEmpty(originExampleRecord.getStrDeformationImg())) {
                                        exampleRecord.setStrDeformationImg(originExampleRecord
                                                .getStrDeformationImg());
                                    }
								}
								oneProblemInfoRecord
										.setExampleRecord(exampleRecord);
								oneProblemInfoRecord
										.setbDataNeedUpdate(false);
								// A failed update marks the problem with hint type 2 and is kept
								// out of the update list, so only good records are passed on from
								// there.
								if (exampleRecord.isbDownloadResFileError()) {
									oneProblemInfoRecord.setType_hint(2);
								} else {
									downloadExampleUpdateJsonRecordList
											.add(exampleRecord);
								}

								// The answer list and option order are rebuilt after the record is
								// swapped, since both depend on it.
								oneProblemInfoRecord
										.produceStrSelectAnswerList();
								oneProblemInfoRecord
										.refreshOptionSequence();
							}
						}
					}
					iHaveDwonloadCount += 1;
					if (iHaveDwonloadCount == iNeedDownloadCount) {
						bFirstDownloadFinish = true;
						threadDownloadEndManager();
					}
					postLoadingDownlaodProgress(iHaveDwonloadCount,
							iNeedDownloadCount);
					break;
				}
				case 300: {
					ExampleRecord exampleRecord = (ExampleRecord) msg.obj;
					if (exampleRecord != null) {

						if (exampleRecord.isbDownloadResFileError()) {
							exampleRecord.setLgUpdateTime(0);
						}
						downloadExampleRecordList.add(exampleRecord);

						ArrayList<OneProblemInfoRecord> groupProblemInfoRecordArrayList = ExamPatternManager
								.getInstance()
								.getOneGroupProblemInfoRecordArrayList();
						if (groupProblemInfoRecordArrayList != null) {
							OneProblemInfoRecord oneProblemInfoRecord = ExamPatternManager
									.getInstance()
									.getOneProblemInfoRecordFromTopicId(
											exampleRecord.getExampleID(),
											groupProblemInfoRecordArrayList);
							if (oneProblemInfoRecord != null) {

								oneProblemInfoRecord
										.setExampleRecord(exampleRecord);
								oneProblemInfoRecord
										.setbDataNeedUpdate(false);

								// Hint type 2 is set on failure only when both study type and
								// study mode are 0.
								if (exampleRecord.isbDownloadResFileError()
										&& VeldetroApplication.getInstance()
												.getiStudyType() == 0
										&& VeldetroApplication.getInstance()
												.getiStudyMode() == 0) {
									oneProblemInfoRecord.setType_hint(2);
								}

								if (getTopicWordDictionaryDBManager() != null) {
									if (oneProblemInfoRecord
											.getExampleRecord() != null) {
										// Dictionary meanings are looked up only while the list is
										// still null, so they are filled once per problem. The
										// English lookup is skipped when there is no English
										// meaning.
										if (oneProblemInfoRecord
												.getWordMeanRecordList() == null) {
											ArrayList<WordMeanRecord> wordMeanRecordList = getTopicWordDictionaryDBManager()
													.getWordMeanRecordFromDictionarySQL(
															oneProblemInfoRecord
																	.getExampleRecord()
																	.getStrSentence());
											if (wordMeanRecordList != null) {
												oneProblemInfoRecord
														.setWordMeanRecordList(wordMeanRecordList);
											}
										}
										if (oneProblemInfoRecord
												.getEnglishWordMeanRecordList() == null
												&& !TextUtils
														.isEmpty(oneProblemInfoRecord
																.getExampleRecord()
																.getStrMeanEn())) {
											ArrayList<WordMeanRecord> englishWordMeanRecordList = getTopicWordDictionaryDBManager()
													.getWordMeanRecordFromDictionarySQL(
															oneProblemInfoRecord
																	.getExampleRecord()
																	.getStrMeanEn());
											if (englishWordMeanRecordList != null) {
												oneProblemInfoRecord
														.setEnglishWordMeanRecordList(englishWordMeanRecordList);
											}
										}
									}
								}

								oneProblemInfoRecord
										.produceStrSelectAnswerList();
								oneProblemInfoRecord
										.refreshOptionSequence();
							} else {
								ExamPatternManager
										.getInstance()
										.refreshWordVsExampleRecordToProblem(
												exampleRecord);
							}
						}
					}
					iHaveDwonloadCount += 1;
					if (iHaveDwonloadCount == iNeedDownloadCount) {
						bFirstDownloadFinish = true;
						threadDownloadEndManager();
					}
					postLoadingDownlaodProgress(iHaveDwonloadCount,
							iNeedDownloadCount);
					break;
				}
				// Clears the group-fetch flag and forwards the same code to the auto-play handler
				// or the normal one, depending on the mode. A handler that is null gets nothing.
				case 354: {

					if (isbTaskGetOneGrouping()) {
						setbTaskGetOneGrouping(false);
					}

					Message messageLogin = new Message();
					messageLogin.what = 354;
					if (!getInstance().isbAutoPlayMode()) {
						if (mDwonloadNotifyHandler != null) {
							mDwonloadNotifyHandler.sendMessage(messageLogin);
						}
					} else {
						if (mAutoPlayerDwonloadNotifyHandler != null) {
							mAutoPlayerDwonloadNotifyHandler
									.sendMessage(messageLogin);
						}
					}
					break;
				}
				case 214: {
					if (isbTaskGetOneGrouping()) {
						setbTaskGetOneGrouping(false);
					}
					if (!getInstance().isbAutoPlayMode()) {
						if (mDwonloadNotifyHandler != null) {
							Message messageLogin1 = new Message();
							messageLogin1.what = 214;
							mDwonloadNotifyHandler.sendMessage(messageLogin1);
						}
					} else {
						if (mAutoPlayerDwonloadNotifyHandler != null) {
							Message messageLogin1 = new Message();
							messageLogin1.what = 214;
							mAutoPlayerDwonloadNotifyHandler
									.sendMessage(messageLogin1);
						}
					}
					break;
				}

				// The combo time is saved only when a combo record exists and the time is
				// non-empty. commit() writes synchronously on this thread.
				case 347: {
					String strLocalUpdatedComboInfoTime = getStrlast_updated_at_of_combo_tips_info();
					if (getComboTipsRecord() != null) {
						if (!TextUtils.isEmpty(strLocalUpdatedComboInfoTime)) {
							SharedPreferences settings = getSharedPreferences(
									"MyPrefsFile", MODE_PRIVATE);

							SharedPreferences.Editor edit = settings.edit();
							edit.putString(
									"www.cyvofen.com.comboinfoupdatetime",
									strLocalUpdatedComboInfoTime);
							edit.commit();
						}
					}

					break;
				}
				case 376: {
					if (isbTaskGetOneGrouping()) {
						setbTaskGetOneGrouping(false);
					}
					Message messageLogin1 = new Message();
					messageLogin1.what = 376;
					if (!getInstance().isbAutoPlayMode()) {
						if (mDwonloadNotifyHandler != null) {
							mDwonloadNotifyHandler.sendMessage(messageLogin1);
						}
					} else {
						if (mAutoPlayerDwonloadNotifyHandler != null) {
							mAutoPlayerDwonloadNotifyHandler
									.sendMessage(messageLogin1);
						}
					}
					break;
				}
				case 456: {
					if (isbTaskGetOneGrouping()) {
						setbTaskGetOneGrouping(false);
					}
					if (!getInstance().isbAutoPlayMode()) {
						if (mDwonloadNotifyHandler != null) {
							Message messageLogin1_1 = new Message();
							messageLogin1_1.what = 456;
							mDwonloadNotifyHandler.sendMessage(messageLogin1_1);
						}
					} else {
						if (mAutoPlayerDwonloadNotifyHandler != null) {
							Message messageLogin1_1 = new Message();
							messageLogin1_1.what = 376;
							mAutoPlayerDwonloadNotifyHandler
									.sendMessage(messageLogin1_1);
						}
					}
					break;
				}
				case 462: {
					if (isbTaskGetOneGrouping()) {
						setbTaskGetOneGrouping(false);
					}
					if (!getInstance().isbAutoPlayMode()) {
						if (mDwonloadNotifyHandler != null) {
							Message messageLogin1 = new Message();
							messageLogin1.what = 462;
							mDwonloadNotifyHandler.sendMessage(messageLogin1);
						}
					} else {
						if (mAutoPlayerDwonloadNotifyHandler != null) {
							Message messageLogin1 = new Message();
							messageLogin1.what = 462;
							mAutoPlayerDwonloadNotifyHandler
									.sendMessage(messageLogin1);
						}
					}
					break;
				}
				default:
					break;
				}
			}
		};
		// Reset before the timer starts so early ticks do nothing.
		bBeginDoExampleRecordTime = false;
		// TimerTask runs on the Timer's own thread. It posts 209 so the tick logic runs on the
		// handler's thread. While waiting for the first download it posts progress instead.
		task = new TimerTask() {
			@Override
			public void run() {
				if (!bWaitFirstDownload) {
					Message message = new Message();
					message.what = 209;
					mHandler.sendMessage(message);
				} else {
					postLoadingDownlaodProgress(iHaveDwonloadCount,
							iNeedDownloadCount);
				}
			}
		};

		// First run after 1 s, then every 1 s.
		timer.schedule(task, 1000, 1000);
		iTimerCount = 0;
		// 对重力感应器注册监听器
		// 加速度传感器事件监听器
		// 检测重力感应器是否存在
		SensorEventListener myAccelerometerListener = new SensorEventListener() {
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}

			// Face down (z at or below -7 m/s², gravity being about 9.8) turns auto-play on and
			// sends 317 once per change. Face up (z between 7 and 11) turns it off and sends 332,
			// but only once two readings in a row differ by less than 0.25. For example, 9.5 then
			// 9.9 differs by 0.4, so the reading is only stored and the method returns; a
			// following 9.8 differs by 0.1 and acts. Readings between -7 and 7 change nothing but
			// are still stored.
			public void onSensorChanged(SensorEvent event) {
				try {
					switch (event.sensor.getType()) {
					// 如果是加速度传感器
					case Sensor.TYPE_ACCELEROMETER:
						float iCurAccelateZ = event.values[2];

						if (iCurAccelateZ <= (-7f)) {
							if (!isbCanAutoPlayStates()) {
								setbCanAutoPlayStates(true);
								if (mAutoPlayerDwonloadNotifyHandler != null) {
									Message messageLogin = new Message();
									messageLogin.what = 317;
									mAutoPlayerDwonloadNotifyHandler
											.sendMessage(messageLogin);
								}
							}
						} else if (iCurAccelateZ >= 7 && iCurAccelateZ <= 11) {
							if (Math.abs(iCurAccelateZ - iAccelateZ) >= 0.25f) {
								iAccelateZ = iCurAccelateZ;
								return;
							}
							if (isbCanAutoPlayStates()) {
								setbCanAutoPlayStates(false);
								if (mAutoPlayerDwonloadNotifyHandler != null) {
									Message messageLogin1 = new Message();
									messageLogin1.what = 332;
									mAutoPlayerDwonloadNotifyHandler
											.sendMessage(messageLogin1);
								}
							}
						}
						iAccelateZ = iCurAccelateZ;
						break;
					case Sensor.TYPE_ORIENTATION:
						iRotateY = Math.abs((int) event.values[1]);
						if (iRotateY <= 30) {
							if (!isbCanAutoPlayStates()) {
								setbCanAutoPlayStates(true);
								if (mAutoPlayerDwonloadNotifyHandler != null) {
									Message messageLogin = new Message();
									messageLogin.what = 317;
									mAutoPlayerDwonloadNotifyHandler
											.sendMessage(messageLogin);
								}
							}
						} else {
							if (iRotateY >= 150) {
								if (isbCanAutoPlayStates()) {
									setbCanAutoPlayStates(false);
									if (mAutoPlayerDwonloadNotifyHandler != null) {
										Message messageLogin1 = new Message();
										messageLogin1.what = 332;
										mAutoPlayerDwonloadNotifyHandler
												.sendMessage(messageLogin1);

										Message messageLogin = new Message();
										messageLogin.what = 318;
										mAutoPlayerDwonloadNotifyHandler
												.sendMessage(messageLogin);
									}
								}
							}
						}
						break;
					default:
						break;
					}
				} catch (Exception err) {
					err.printStackTrace();
				}
			}
		};
		// The listener is registered only when both the sensor service and an accelerometer exist.
		sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
		if (sensorMgr != null) {

			Sensor sensor = sensorMgr
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (sensor != null) {
				sensorMgr.registerListener(myAccelerometerListener, sensor,
						SensorManager.SENSOR_DELAY_UI);
			}

		}

	}
	// Set from elsewhere; while null, forwarded messages are dropped.
	private Handler mAutoPlayerDwonloadNotifyHandler;
	private Handler mDwonloadNotifyHandler;

	private SensorManager sensorMgr;

	private boolean bBeginDoExampleRecordTime = false;
	private boolean bFirstDownloadFinish = false;
	private Typeface tfPhonic = null;
	private Typeface tfMainIndexNumber = null;
	private boolean bWaitFirstDownload = false;
	private String mDeviceID = "";
	// A download batch is finished exactly when iHaveDwonloadCount equals iNeedDownloadCount.
	// Successes raise the first and failures lower the second, so every item must send exactly one
	// message.
	private int iNeedDownloadCount = 0;
	private int iHaveDwonloadCount = 0;
	private ArrayList<TopicJsonInBookPack> topicJsonInBookPackList = new ArrayList<TopicJsonInBookPack>();
	private float iAccelateZ = 0.0f;

	private int iRotateY = 0;
	private boolean bShowWordMeanFinish = false;

	private ArrayList<String> threadDownloadImageFailedArrayList = new ArrayList<String>();
	private boolean bDownloading = false;

	private ArrayList<ExampleRecord> downloadExampleRecordList = new ArrayList<ExampleRecord>();
	private ArrayList<Integer> shortPhraseAllProblemExampleIDList = new ArrayList<Integer>();
	private ArrayList<ExampleRecord> shortPhraseExampleRecordList = new ArrayList<ExampleRecord>();
	private ArrayList<ExampleRecord> downloadExampleUpdateJsonRecordList = new ArrayList<ExampleRecord>();

	// Unzip queue state, read and written directly by other classes and by case 412.
	public boolean bUnZipingWordTopicZipFileToFolder = false;
	public int UnZipFileThreadCount = 0;
	public ArrayList<String> wordTopicZipFileNameList = new ArrayList<String>();

	public String strAddLogInfoToServer = "";
}
