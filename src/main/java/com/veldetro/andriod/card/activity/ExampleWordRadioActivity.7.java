package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.adapter.WordRadioWordViewAdapter;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.data.WordMeanRecord;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.media.Playlist;
import com.veldetro.andriod.card.media.PlaylistEntry;
import com.veldetro.andriod.card.util.ScrollLayout;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@SuppressLint({ "HandlerLeak", "DefaultLocale" })
@NBSInstrumented
public class ExampleWordRadioActivity extends Activity {

	private ScrollLayout mScrollLayout;

	private int iScreenWidth = 800;
	private DataLoading dataLoad;
	private static Handler mHandler;
	private Runnable mPlayWordRadioMusic2ExampleRunnable;

	public MyHandler myHandler;

	public boolean bHaveKaiChangVedio = true;
	public boolean bHavePianweiVedio = false;
	private boolean bNeedAutoChangeToPanwei = false;

	// The index in ExamPatternManager of the next record to add. It advances only when a record is
	// accepted.
	public int addToScrollIndex = 0;

	public boolean bAddFirstRadioTipsPage = false;

	class MyHandler extends Handler {
		private ExampleWordRadioActivity mContext;

		/**
		 * The cast throws ClassCastException unless conn is an ExampleWordRadioActivity. Only this
		 * constructor sets mContext.
		 */
		public MyHandler(Context conn, int iFlag) {
			mContext = (ExampleWordRadioActivity) conn;
		}

		public MyHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b = msg.getData();
			String rmsg = b.getString("rmsg");
			if ("1".equals(rmsg)) {
				try {
					ArrayList<Integer> OneProblemInfoCardIdlistDownload = null;
					ArrayList<OneProblemInfoRecord> OneProblemInfoRecordlistDonwload = null;
					OneProblemInfoRecordlistDonwload = new ArrayList<OneProblemInfoRecord>();
					OneProblemInfoCardIdlistDownload = new ArrayList<Integer>();
					// Two passes, each taking at most one record. A null record or one with no
					// example record leaves addToScrollIndex unchanged, so the second pass asks
					// for the same index again.
					for (int j = 0; j < 2; j++) {
						ArrayList<OneProblemInfoRecord> OneProblemInfoRecordlist = new ArrayList<OneProblemInfoRecord>();
						int i;
						for (i = 0; i < 1; i++) {
							OneProblemInfoRecord OneProblemInfoRecordCur = ExamPatternManager
									.getInstance().getIndexProblemRecord(
											addToScrollIndex);
							if (OneProblemInfoRecordCur != null
									&& OneProblemInfoRecordCur
											.getExampleRecord() != null) {
								// The first accepted record creates the playlist and sets
								// auto-play mode 2. Every later record is appended to that
								// playlist as one entry instead.
								if (VeldetroApplication.getInstance()
										.fetchPlaylist() == null) {
									VeldetroApplication.getInstance()
											.setiAutoPlayMode(2);
									Playlist p = VeldetroApplication
											.getInstance()
											.prepareWordRadioPlayList(
													OneProblemInfoRecordCur);
									if (p != null) {
										VeldetroApplication.getInstance()
												.setmPlaylist(p);
										getPlayerEngine().openPlaylist(p);
									}
								} else {
									PlaylistEntry Entry = VeldetroApplication
											.getInstance()
											.produceOnePlayWordRadioListEntry(
													OneProblemInfoRecordCur, 1);
									if (Entry != null) {
										VeldetroApplication
												.getInstance()
												.fetchPlaylist()
												.addPlaylistEntry(Entry);
									}
								}

								OneProblemInfoRecordlist
										.add(OneProblemInfoRecordCur);

								// For half-time audio, the sentence is replaced by the review text
								// for this index. Word meanings are looked up only if the record
								// has none yet.
								if (OneProblemInfoRecordCur
										.getExampleRecord()
										.isbWordRadioHalfTimeAudio()) {
									String strText = ExamPatternManager
											.getInstance()
											.getWordRadioNeedReview(
													addToScrollIndex);
									if (!TextUtils.isEmpty(strText)) {
										OneProblemInfoRecordCur
												.getExampleRecord()
												.setStrSentence(strText);
										if (OneProblemInfoRecordCur
												.getEnglishWordMeanRecordList() == null
												&& !TextUtils
														.isEmpty(OneProblemInfoRecordCur
																.getExampleRecord()
																.getStrSentence())) {
											ArrayList<WordMeanRecord> englishWordMeanRecordList = VeldetroApplication
													.getInstance()
													.getTopicWordDictionaryDBManager()
													.getWordMeanRecordFromDictionarySQL(
															OneProblemInfoRecordCur
																	.getExampleRecord()
																	.getStrSentence());
											if (englishWordMeanRecordList != null) {
												OneProblemInfoRecordCur
														.setEnglishWordMeanRecordList(englishWordMeanRecordList);
											}
										}
									}
								}

								// In high-quality mode only the high-quality file counts as
								// present. Otherwise either file is enough. A record with no
								// usable file is queued for download.
								if (VeldetroApplication.getInstance()
										.isbWordQualityIsHigh()) {
									if (!OneProblemInfoRecordCur
											.getExampleRecord()
											.isbWordRadioHighQualityFileIsExist()) {
										OneProblemInfoRecordlistDonwload
												.add(OneProblemInfoRecordCur);
										OneProblemInfoCardIdlistDownload
												.add((OneProblemInfoRecordCur
														.getExampleRecord())
														.getExampleID());
									}
								} else if (!OneProblemInfoRecordCur
										.getExampleRecord()
										.isbWordRadioLowQualityFileIsExist()
										&& !OneProblemInfoRecordCur
												.getExampleRecord()
												.isbWordRadioHighQualityFileIsExist()) {
									OneProblemInfoRecordlistDonwload
											.add(OneProblemInfoRecordCur);
									OneProblemInfoCardIdlistDownload
											.add((OneProblemInfoRecordCur
													.getExampleRecord())
													.getExampleID());
								}

								// Runs once the last record is reached. If the repeat count is 0
								// or less, addPianwei is called at once; otherwise only after the
								// play count reaches it.
								if (ExamPatternManager.getInstance()
										.bLastWordRadioRecordInArrayList(
												addToScrollIndex)
										&& !bHavePianweiVedio) {
									if (VeldetroApplication.getInstance().getiWordRadioRepeatCount() > 0) {
										int iWordRadioPlayCount = VeldetroApplication
												.getInstance()
												.getiWordRadioPlayRepeatCount();
										if (iWordRadioPlayCount >= VeldetroApplication
												.getInstance()
												.getiWordRadioRepeatCount()) {
											addPianwei();
										}
									} else {
										addPianwei();
									}
								}
								addToScrollIndex++;
							}
						}

						// Integer division runs before Math.ceil, so pageNo equals the list size.
						// Here that is 0 or 1, because the inner loop adds at most one record.
						int pageNo = (int) Math.ceil(OneProblemInfoRecordlist
								.size() / 1);
						for (i = 0; i < pageNo; i++) {
							GridView appPage = new GridView(mContext);
							appPage.setAdapter(new WordRadioWordViewAdapter(
									mContext, mHandler,
									OneProblemInfoRecordlist));
							appPage.setNumColumns(1);
							appPage.setBackgroundDrawable(null);
							appPage.setClickable(false);
							appPage.setOnItemClickListener(listener);
							mScrollLayout.addView(appPage);
							mScrollLayout.setbRedoMeasure(true);
							// addToScrollIndex == 1 means the very first record was just added.
							// With no bHaveKaiChangVedio page and the radio already playing,
							// playback restarts from example index 0.
							if (addToScrollIndex == 1
									&& !bHaveKaiChangVedio
									&& VeldetroApplication.getInstance()
											.isbWordRadioPlaying()) {
								ExamPatternManager.getInstance()
										.setiCurExampleIndex(0);
								getPlayerEngine().getPlaylist()
										.getSelectedTrack().getTrack().bReadWordFinish = false;
								getPlayerEngine().getPlaylist()
										.getSelectedTrack().getTrack().iPlayIndex = -2;
								playMusic(null, 4);
								Message messageLogin = new Message();
								messageLogin.what = 418;
								mHandler.sendMessage(messageLogin);
							}
						}

					}

					// Both lists always grow together, so a download starts only when at least one
					// record was queued.
					if (OneProblemInfoCardIdlistDownload.size() > 0
							&& OneProblemInfoRecordlistDonwload.size() > 0) {
						VeldetroApplication
								.getInstance()
								.beginDownloadWordRadioResource(
										OneProblemInfoCardIdlistDownload,
										OneProblemInfoRecordlistDonwload, false);
					}
					// Binding comes after all pages of this message are added, so the scroll
					// layout sees them.
					dataLoad.bindScrollViewGroup(mScrollLayout);
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError error) {
					error.printStackTrace();
					System.gc();
				}

			} else if ("2".equals(rmsg)) {
				try {
					// The flag is set before the page is built, so this page is added at most once
					// even if building it throws.
					if (!bAddFirstRadioTipsPage) {
						bAddFirstRadioTipsPage = true;
						OneProblemInfoRecord OneProblemInfoRecordFirst = new OneProblemInfoRecord();
						ArrayList<OneProblemInfoRecord> OneProblemInfoRecordlist = new ArrayList<OneProblemInfoRecord>();
						OneProblemInfoRecordlist.add(OneProblemInfoRecordFirst);
						int pageNo = (int) Math.ceil(OneProblemInfoRecordlist
								.size() / 1);
						for (int i = 0; i < pageNo; i++) {
							GridView appPage = new GridView(mContext);
							WordRadioWordViewAdapter WordRadioWordViewAdapter = new WordRadioWordViewAdapter(
									mContext, mHandler,
									OneProblemInfoRecordlist);
							int iSize = ExamPatternManager.getInstance()
									.getOneGroupProblemInfoRecordArrayList()
									.size();
							// The tips text needs a non-empty group and bHaveKaiChangVedio.
							// Minutes are (iSize + 1) / 2, so 5 words gives 3 and 4 words gives 2.
							if (iSize > 0 && bHaveKaiChangVedio) {
								String strTips = String
										.format("您会听到%d个单词,大约需要%d分钟",
												iSize, (iSize + 1) / 2);
								WordRadioWordViewAdapter.setStrTips(strTips);
								WordRadioWordViewAdapter
										.setiScreenWidth(iScreenWidth);
							}
							appPage.setAdapter(WordRadioWordViewAdapter);
							appPage.setNumColumns(1);
							appPage.setClickable(false);
							appPage.setBackgroundDrawable(null);
							appPage.setSelected(false);
							appPage.setCacheColorHint(0);
							appPage.setSelection(0);
							appPage.setOnItemClickListener(listener);
							mScrollLayout.addView(appPage);
							mScrollLayout.setbRedoMeasure(true);
						}
						dataLoad.bindScrollViewGroup(mScrollLayout);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError ever) {
					ever.printStackTrace();
					System.gc();
				}
			} else if ("3".equals(rmsg)) {
				try {
					// The same once-only guard as the tips page, keyed on bHavePianweiVedio.
					if (!bHavePianweiVedio) {
						bHavePianweiVedio = true;
						OneProblemInfoRecord OneProblemInfoRecordFirst = new OneProblemInfoRecord();
						ArrayList<OneProblemInfoRecord> OneProblemInfoRecordlist = new ArrayList<OneProblemInfoRecord>();
						OneProblemInfoRecordFirst
								.setbPianweiToAddJialiangtingButton(true);
						OneProblemInfoRecordlist.add(OneProblemInfoRecordFirst);
						int pageNo = (int) Math.ceil(OneProblemInfoRecordlist
								.size() / 1);
						for (int i = 0; i < pageNo; i++) {
							GridView appPage = new GridView(mContext);
							appPage.setAdapter(new WordRadioWordViewAdapter(
									mContext, mHandler,
									OneProblemInfoRecordlist));
							appPage.setNumColumns(1);
							appPage.setClickable(false);
							appPage.setSelected(false);
							appPage.setCacheColorHint(0);
							appPage.setBackgroundDrawable(null);
							appPage.setSelection(0);
							appPage.setOnItemClickListener(listener);
							mScrollLayout.addView(appPage);
							mScrollLayout.setbRedoMeasure(true);
						}
						dataLoad.bindScrollViewGroup(mScrollLayout);

						if (bNeedAutoChangeToPanwei) {
							bNeedAutoChangeToPanwei = false;
							playMusic(null, 4);
							int iWordRadioListIndex = ExamPatternManager
									.getInstance().getiCurExampleIndex();
							// The screen index is the example index plus 2 when a
							// bHaveKaiChangVedio page comes first, else plus 1. Example index 3
							// gives screen 5 or 4.
							if (bHaveKaiChangVedio) {
								mScrollLayout
										.changeToScreen(iWordRadioListIndex + 2);
							} else {
								mScrollLayout
										.changeToScreen(iWordRadioListIndex + 1);
							}
							if (VeldetroApplication.getInstance()
									.isbWordRadioPlaying()) {
								if (VeldetroApplication.getInstance()
										.fetchPlaylist() != null) {
									getPlayerEngine().pause();
								}
								// A zero delay still queues the runnable after this message rather
								// than running it inline.
								mHandler.postDelayed(
										mPlayWordRadioMusic2ExampleRunnable, 0);
							}
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				}
			}

		}
	};

	class MyThread implements Runnable {
		/**
		 * Posts code "1" to myHandler, so the page work runs on that handler's thread, not on the
		 * caller's.
		 */
		public void run() {
			try {
				String msglist = "1";

				Message msg = new Message();
				Bundle b = new Bundle();// 存放数据
				b.putString("rmsg", msglist);
				msg.setData(b);

				myHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	class MyWordRadioThread implements Runnable {
		public void run() {
			try {
				String msglist = "2";

				Message msg = new Message();
				Bundle b = new Bundle();// 存放数据
				b.putString("rmsg", msglist);
				msg.setData(b);

				myHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	class MyWordRadioPianWeiThread implements Runnable {
		public void run() {
			try {
				String msglist = "3";

				Message msg = new Message();
				Bundle b = new Bundle();// 存放数据
				b.putString("rmsg", msglist);
				msg.setData(b);

				myHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			System.out.println("position=" + position);
		}
	};

}
