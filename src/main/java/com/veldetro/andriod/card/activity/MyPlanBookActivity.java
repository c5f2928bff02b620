/*
 * Shows the user's chosen word books in a grid, with year, month and day wheels for picking a plan
 * finish date, and lets the user change that date, delete other books or reset the current one.
 * Nearly every state change runs through one Handler. The grid adapter is built with it, worker
 * threads are started with it and a request code, and the wheel listeners post message 236 to it,
 * so handleMessage applies the changes on the main thread. The book list comes from the
 * application singleton. iBookSelect (a position) is kept in step with iBookSelectId (a book id),
 * while iBackBookSelect and iBackBookSelectId hold the book that was current when the screen
 * opened. Selecting a book refreshes the grid, reloads the wheels from that book's set date and
 * recomputes the words-per-day estimate shown under them.
 */
package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.View.MyPlanGridView;
import com.veldetro.andriod.card.adapter.OldBookGridViewAdapter;
import com.veldetro.andriod.card.data.BookInformationRecord;
import com.veldetro.andriod.card.data.LoginResultJsonRecord;
import com.veldetro.andriod.card.manage.CustomManager;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;
import com.veldetro.andriod.card.wheelview.NumericWheelAdapter;
import com.veldetro.andriod.card.wheelview.OnWheelChangedListener;
import com.veldetro.andriod.card.wheelview.WheelView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@NBSInstrumented
public class MyPlanBookActivity extends Activity  {
	/**
	 * Position in bookArrayList of the highlighted book, or -1 when none;
	 * refershBookGridAdapter(true) re-derives it from iBookSelectId, so the id is the value that
	 * survives list changes.
	 */
	private int iBookSelect = -1; // 当前词书记录位置
	/**
	 * Id of the selected book, seeded from the application's current book; the Sure button sends
	 * an end time only while this is zero or more.
	 */
	private int iBookSelectId = -1;
	/**
	 * Grid position of the book that was current at startup, copied from iBookSelect by mRunnable;
	 * the delete path (253) refuses this position and the reset path (255) accepts only this one.
	 */
	private int iBackBookSelect = -1;
	private int iBackBookSelectId = -1;		//记录上次退出 的词书id
	/**
	 * Static, so each onCreate replaces it; the adapter, every worker thread started here and the
	 * wheel listeners all post to whichever instance is stored.
	 */
	private static Handler mHandler; 
	private MyPlanGridView bookScrollGridView; // GridView widget
	private OldBookGridViewAdapter bookGridAdapter;
	/**
	 * mRunnable performs the first selection pass when the list is non-empty; mRunnable1 below
	 * only redraws the grid and is posted after a deletion.
	 */
	private Runnable mRunnable;
	private Runnable mRunnable1;
	/**
	 * Fallback used if reading the display metrics throws; showDateTimePicker picks the wheel font
	 * size from it.
	 */
	private int iScreenWidth = 800;
	/**
	 * True when the book being deleted or reset has 50 or more learned words; the confirm button
	 * then opens the typed-confirmation dialog instead of starting a request.
	 */
	private boolean bNeedEditDelete = false;
	/**
	 * One enter animation shared by the Edit and Sure buttons, played each time either is switched
	 * from hidden to visible.
	 */
	private Animation  anmiEnter =  null;
	private ArrayList<BookInformationRecord> bookArrayList = new ArrayList<BookInformationRecord>();

	/** 年 */
	private WheelView wv_year;
	/** 月 */
	private WheelView wv_month;
	/** 日 */
	private WheelView wv_day;
	
	private TextView seteverydaywordcountTextView = null;

	/** 开始年份 */
	private static int START_YEAR = 1970;
	/** 终止年份 */
	private static int END_YEAR = 2070;
	/**
	 * Months with 31 and with 30 days, stored as strings and compared against String.valueOf of a
	 * 1-based month; month 2 is in neither list and falls through to the leap-year rule.
	 */
	private String[] months_big = { "1", "3", "5", "7", "8", "10", "12" };
	private String[] months_little = { "4", "6", "9", "11" };
	private List<String> list_big = Arrays.asList(months_big);
	private List<String> list_little = Arrays.asList(months_little);
	/**
	 * Edit/Done toggle for shake (delete) mode; starts hidden until refreshEditButtonStatus finds
	 * a book that can be deleted or reset.
	 */
	private TextView timeSelectEdit;
	/**
	 * Submits the wheel date; shown on a new selection or wheel move outside shake mode, hidden
	 * when clicked and shown again by message 102.
	 */
	private TextView timeSelectSure;
	
	/**
	 * Order matters: layout, current book id, screen width, animation and book list come first,
	 * then the Handler, and only then the adapter, which is constructed with that Handler. An
	 * OutOfMemoryError during layout or setup closes the screen.
	 */
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			setContentView(R.layout.activity_my_plan_book);
		}catch(Exception ex){
			ex.printStackTrace();
		}catch(OutOfMemoryError e)
		{
			e.printStackTrace();
			System.gc();
			finish();
		}
		iBookSelectId = VeldetroApplication.getInstance().getiBookSelectId();
		DisplayMetrics outMetrics = new DisplayMetrics();
		try {
			getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
			iScreenWidth = outMetrics.widthPixels;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		anmiEnter =  AnimationUtils.loadAnimation(this,
				R.anim.layout_animation_enter);
		bookArrayList = VeldetroApplication.getInstance().getAllSelectBookInfoList();
		// Codes: 100 select a grid position, 101 finish with OK, 102 show a text, 234 open the
		// book chooser, 236 a wheel moved, 252 start shaking a book, 253 ask to delete a book, 254
		// result of a delete or reset, 255 ask to reset the startup book.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 100:
					// The Integer is unboxed against the int, so positions are compared by value;
					// the old record is deselected before the index moves, and the size check
					// keeps a stale index from reaching get().
					Integer interNewBookSelect1 = (Integer) msg.obj;
					if (interNewBookSelect1 != iBookSelect
							&& iBookSelect < bookArrayList.size()) {
						if (iBookSelect != -1 && bookArrayList.size() > 0) {
							BookInformationRecord bookInformation = bookArrayList
									.get(iBookSelect);
							bookInformation.setbSelect(false);
						}
						iBookSelect = interNewBookSelect1.intValue();
						if (iBookSelect != -1 && bookArrayList.size() > 0
								&& iBookSelect < bookArrayList.size()) {
							BookInformationRecord bookInformation = bookArrayList
									.get(iBookSelect);
							if (bookInformation != null) {
								bookInformation.setbSelect(true);
								// The id is stored before refershBookGridAdapter(true), because
								// that call looks the position up from iBookSelectId and reloads
								// the wheels for it.
								iBookSelectId = bookInformation.getiBookItem();
								refershBookGridAdapter(true);
								// Sure is offered only outside shake mode, and the animation plays
								// only when it was hidden, so repeated selections don't replay it.
								if (timeSelectSure != null && bookGridAdapter != null
										&& bookGridAdapter.isbDeleteShake() == false
										&& timeSelectSure.getVisibility() != View.VISIBLE) {
									timeSelectSure.setVisibility(View.VISIBLE);
									if (anmiEnter != null) {
										timeSelectSure.startAnimation(anmiEnter);
									}
								}
								// With no set date, a book that has words but none learned gets
								// end time 0; otherwise the end is remaining words at 25 a day.
								// Example: 1000 words, 100 learned gives 900 / 25 = 36 days, so
								// now in seconds plus 36 * 86400 = 3110400. The long literal keeps
								// that product from overflowing int.
								if (TextUtils.isEmpty(bookInformation.getStrSetDate()) == true) {
									if (bookInformation.getiWordCount() != 0 && bookInformation.getIcount_of_learned_words() == 0) {
										bookInformation.setLgEndTime(0);
									} else {
											Date dateSetFinish = new Date();
											int iDays = (bookInformation.getiWordCount() - bookInformation.getIcount_of_learned_words()) / 25;
											bookInformation.setLgEndTime(dateSetFinish.getTime() / 1000 + iDays * 86400L);
									}
								}
								// An empty set date makes showDateTimePicker start the wheels at
								// today.
								setFinishDateInDialog(bookInformation.getStrSetDate(), "", bookInformation.getIcount_of_learned_words(), bookInformation.getiWordCount());
							}
						}
					}
					break;
				case 101:
					setResult(RESULT_OK, null);
					finish();
					break;
				// Shows the text carried by the message and brings back the Sure button, which its
				// click hid before starting a request.
				case 102:
				{
					String strMsg = (String) msg.obj;
					ConstantsUtil.popupToastByText(MyPlanBookActivity.this, strMsg);
					if (timeSelectSure != null)
					{
						timeSelectSure.setVisibility(View.VISIBLE);
					}
				}
				break;
				// Opens the book chooser for a new plan with request code 102; onActivityResult
				// closes this screen too when that returns OK.
				case 234:
					Intent in = new Intent(MyPlanBookActivity.this,
							AllBookInfoActivity.class);
					in.putExtra("planType", "NewPlan");
					startActivityForResult(in, 102);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_left_out);
					break;
				case 236: //滚动事件
					// A wheel moved: outside shake mode the date is marked modified and Sure is
					// shown with its confirm label.
					if (timeSelectSure != null && bookGridAdapter != null
							&& bookGridAdapter.isbDeleteShake() == false) {
						bModifyDateStatus =  true;
						timeSelectSure.setText("确定");
						if (timeSelectSure.getVisibility() != View.VISIBLE) {
							timeSelectSure.setVisibility(View.VISIBLE);
							if (anmiEnter != null) {
								timeSelectSure.startAnimation(anmiEnter);
							}
						}
					}
					break;
				case 252:
					// Starts shaking the given position unless it is the startup book or past the
					// end of the list; the adapter is told which position shakes, then the grid is
					// redrawn without reselecting.
					Integer interNewBookSelect2 = (Integer) msg.obj;
					if (interNewBookSelect2 != iBackBookSelect
							&& interNewBookSelect2 < bookArrayList.size()
							&& bookGridAdapter != null) {
						// 抖动
						bookGridAdapter.setbDeleteShake(true);
						bookGridAdapter.setiShakeBookSelect(interNewBookSelect2);
						refershBookGridAdapter(false);
					}
					break;
				case 253:
					// Delete request for any position except the startup book. Id, title and
					// learned count are saved in fields because the dialogs act later from their
					// click listeners. Zero learned words starts request 31 at once, 1 to 49 asks
					// once, and 50 or more asks and then requires typing delete.
					Integer interNewBookSelect3 = (Integer) msg.obj;
					if (interNewBookSelect3 != iBackBookSelect
							&& interNewBookSelect3 < bookArrayList.size()
							&& interNewBookSelect3 != -1 && bookArrayList.size() > 0) {
						BookInformationRecord bookInformation = null;
						bookInformation = bookArrayList
								.get(interNewBookSelect3);
						// 已学习词数为0，直接删除
						iDeleteBookLevelId = bookInformation.getiBookItem();
						strDeleteBookTitle = bookInformation.getStrBookTitle();
						iDeleteWordCount = bookInformation
								.getIcount_of_learned_words();
						if (bookInformation != null) {
							if (bookInformation.getIcount_of_learned_words() == 0) {
								// 直接删除
								try {
									// Request code 31 with the saved id; the thread gets mHandler
									// so it can report back on the main thread.
									UpdateInfoFromInternetThread UpdateInfoFromInternetThread = new UpdateInfoFromInternetThread(
											mHandler, 31);
									UpdateInfoFromInternetThread
											.setiDeleteBookLevelId(iDeleteBookLevelId);
									UpdateInfoFromInternetThread.start();
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							} else {
								if (bookInformation
										.getIcount_of_learned_words() >= 50) {
									bNeedEditDelete = true;
								} else {
									bNeedEditDelete = false;
								}
								try {
									String strMessage = String
											.format("您已经跟“%s的%d个单词”过过招，您这一删，可就挽回不了啊，连服务器包大人都不能帮你找回啊，慎重啊，%s！",
													bookInformation
															.getStrBookTitle(),
													bookInformation
															.getIcount_of_learned_words(),
													VeldetroApplication
															.getInstance()
															.getStrSexName());
									// The warning names the book and how many of its words have
									// been learned.
									final Dialog dialog = new AlertDialog.Builder(
											MyPlanBookActivity.this)
											.setTitle(R.string.attention)
											.setMessage(strMessage)
											.setPositiveButton(
													"废话！删掉",
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
															// The flag was fixed before the dialog opened: under
															// 50 words the request starts, otherwise the typed
															// confirmation follows.
															if (bNeedEditDelete == false) {
																try {
																	UpdateInfoFromInternetThread UpdateInfoFromInternetThread = new UpdateInfoFromInternetThread(
																			mHandler,
																			31);
																	UpdateInfoFromInternetThread
																			.setiDeleteBookLevelId(iDeleteBookLevelId);
																	UpdateInfoFromInternetThread
																			.start();
																} catch (Exception ex) {
																	ex.printStackTrace();
																}
															} else {
																displayDeleteEditDialog();
															}
														}
													})
											.setNegativeButton(
													"算了，我手抖点到的",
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
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
						}
					}
					break;
					// 从服务器上删除进度
				case 254:
					// When the id matches the startup book, the result is handled as a reset.
					// Local scores are cleared, the record's learned count drops to 0 and, if it
					// has an end time, that time is sent again with request 16. Any other id is
					// handled as a delete.
					LoginResultJsonRecord resultJson = null;
					resultJson = (LoginResultJsonRecord) msg.obj;
					if (resultJson != null && iDeleteBookLevelId >= 0) {
						if (resultJson.isbUsccess() == true) {
							if (iDeleteBookLevelId == iBackBookSelectId) {
								if (VeldetroApplication.getInstance()
										.getTopicDoEXampleDBManager() != null) {
									VeldetroApplication
											.getInstance()
											.getTopicDoEXampleDBManager()
											.resetSelectBookDoneScoreInfo(
													iDeleteBookLevelId);
								}
								if (iBackBookSelect >= 0) {
									try {
										BookInformationRecord bookInformation = bookArrayList
												.get(iBackBookSelect);
										bookInformation
												.setIcount_of_learned_words(0);
										if (bookInformation != null
												&& bookInformation.getLgEndTime() != 0) {
											UpdateInfoFromInternetThread UpdateInfoFromInternetThread = new UpdateInfoFromInternetThread(
													mHandler, 16);
											UpdateInfoFromInternetThread
													.setiSelectBookId(iBackBookSelectId);
											UpdateInfoFromInternetThread
													.setEnd_time(bookInformation
															.getLgEndTime());
											UpdateInfoFromInternetThread
													.start();
										}
										
									} catch (Exception ex) {
										ex.printStackTrace();
									}
								}
								try {
									ConstantsUtil.popupToastByText(
											MyPlanBookActivity.this,
											"重置成功");
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							} else {
								// All selection flags are cleared, the matching record is removed
								// and the startup book is found again by id, since its position
								// can shift: removing position 1 moves a startup book at position
								// 3 to 2.
								for (BookInformationRecord bookInformationRecord1 : bookArrayList) {
									bookInformationRecord1.setbSelect(false);
								}
								for (BookInformationRecord bookInformationRecord1 : bookArrayList) {
									if (bookInformationRecord1.getiBookItem() == iDeleteBookLevelId) {
										// The loop breaks right after the removal; continuing a
										// for-each over a list that was just modified would throw
										// ConcurrentModificationException.
										bookArrayList.remove(bookInformationRecord1);
										if (iBackBookSelectId >= 0) {
											// Used as an id-to-position lookup; only a
											// non-negative result is applied to iBookSelect,
											// iBackBookSelect and the adapter.
											int iSelect = CustomManager.getInstance().getBooklistFromserver(bookArrayList, iBackBookSelectId);
											if (iSelect >= 0) {
												iBookSelect = iSelect;
												iBackBookSelect = iBookSelect;
												strDeleteBookTitle = bookInformationRecord1.getStrBookTitle();
												iDeleteWordCount = bookInformationRecord1.getIcount_of_learned_words();
												bookGridAdapter.setiBookSelect(iBookSelect);
												if (iBookSelect >= 0 && iBookSelect < bookArrayList.size()) {
													BookInformationRecord bookInformation = bookArrayList.get(iBookSelect);
													bookInformation.setbSelect(true);
													if (bookInformation != null) {
														iBookSelectId = bookInformation.getiBookItem();
														// Same default end time rule as in message 100: 0
														// for an unstarted book, otherwise now plus
														// remaining words / 25 days.
														if (TextUtils.isEmpty(bookInformation.getStrSetDate()) == true) {
															if (bookInformation.getiWordCount() != 0 && bookInformation.getIcount_of_learned_words() == 0) {
																bookInformation.setLgEndTime(0);
															} else {
																Date dateSetFinish = new Date();
																int iDays = (bookInformation.getiWordCount() - bookInformation.getIcount_of_learned_words()) / 25;
																bookInformation.setLgEndTime(dateSetFinish.getTime() / 1000 + iDays * 86400L);
															}
														}
														setFinishDateInDialog(bookInformation.getStrSetDate(), "", bookInformation.getIcount_of_learned_words(), bookInformation.getiWordCount());
													}
												}
											}
										}
										// The deleted book's local score rows are removed once the
										// list is updated.
										if (VeldetroApplication.getInstance().getTopicDoEXampleDBManager() != null) {
											VeldetroApplication.getInstance().getTopicDoEXampleDBManager().deleteSelectBookDoneScoreInfo(iDeleteBookLevelId);
										}
										break;
									}
								}
								// Leaves shake mode in both the activity flag and the adapter,
								// resets the toggle label, and checks again whether Edit is still
								// needed now that a book is gone.
								bDeleteShake = false;
								if (bookGridAdapter.isbDeleteShake() == true) {
									bookGridAdapter.setbDeleteShake(false);
								}
								timeSelectEdit.setText("编辑");
								refreshEditButtonStatus();
								// Besides the redraw inside refreshEditButtonStatus's caller path,
								// mRunnable1 redraws the grid again after 100 ms and after 500 ms.
								mHandler.postDelayed(mRunnable1, 100);
								mHandler.postDelayed(mRunnable1, 500);
								try {
									ConstantsUtil.popupToastByText(
											MyPlanBookActivity.this,
											"删除成功");
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
						} else {
							ConstantsUtil.popupToastByText(
									MyPlanBookActivity.this,
									resultJson.getStrMessage());
						}
					}
					break;
				case 255:
					// Reset request, accepted only for the startup book and only when it has
					// learned words; the 50-word threshold picks between a single confirmation and
					// the typed one.
					Integer interNewBookSelect4 = (Integer) msg.obj;
					if (interNewBookSelect4 == iBackBookSelect) {
						BookInformationRecord bookInformation = bookArrayList
								.get(interNewBookSelect4);
						iDeleteBookLevelId = bookInformation.getiBookItem();
						strDeleteBookTitle = bookInformation.getStrBookTitle();
						iDeleteWordCount = bookInformation
								.getIcount_of_learned_words();
						if (bookInformation != null
								&& bookInformation.getIcount_of_learned_words() != 0) {
							if (bookInformation.getIcount_of_learned_words() >= 50) {
								bNeedEditDelete = true;
							} else {
								bNeedEditDelete = false;
							}
							try {
								String strMessage = String
										.format("您已经跟“%s的%d个单词”过过招，您这一重置，可就挽回不了啊，连服务器包大人都不能帮你找回啊，慎重啊，%s！",
												bookInformation
														.getStrBookTitle(),
												bookInformation
														.getIcount_of_learned_words(),
												VeldetroApplication
														.getInstance()
														.getStrSexName());
								final Dialog dialog = new AlertDialog.Builder(
										MyPlanBookActivity.this)
										.setTitle(R.string.attention)
										.setMessage(strMessage)
										.setPositiveButton(
												"废话！重置",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														if (bNeedEditDelete == false) {
															try {
																// Before request 43, if the application has a
																// current book id, its offline data, strategy object
																// and learned-topic id list are cleared.
																int iExitBookId = VeldetroApplication
																		.getInstance()
																		.getiBookSelectId();
																if (iExitBookId >= 0
																		&& VeldetroApplication
																				.getInstance()
																				.getTopicProblemDBManager() != null) {
																	// 清除以前的离线数据
																	VeldetroApplication
																			.getInstance()
																			.getTopicProblemDBManager()
																			.clearOffLineData(
																					iExitBookId);
																	VeldetroApplication
																			.getInstance()
																			.setStrategyProxy1(
																					null);
																	VeldetroApplication
																			.getInstance()
																			.getAllLearnWordTopicIdList()
																			.clear();
																}
																UpdateInfoFromInternetThread UpdateInfoFromInternetThread = new UpdateInfoFromInternetThread(
																		mHandler,
																		43);
																UpdateInfoFromInternetThread
																		.setiDeleteBookLevelId(iDeleteBookLevelId);
																UpdateInfoFromInternetThread
																		.start();
															} catch (Exception ex) {
																ex.printStackTrace();
															}
														} else {
															// At 50 or more words the typed dialog is shown; its
															// confirm button starts request 31 with the same
															// saved id.
															displayDeleteEditDialog();
														}
													}
												})
										.setNegativeButton(
												"算了，我手抖点到的",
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
							} catch (Exception ex) {
								ex.printStackTrace();
							}

						}
					}
					break;
				default:
					break;
				}
			}
		};
		
		// Titles first, then the grid, then the buttons, runnables and wheels; any exception here
		// is printed and the remaining setup is skipped.
		try {
			// 设置标题
			TextView booklisttoptextview = (TextView) findViewById(R.id.booklisttoptextview);
			if (booklisttoptextview != null) {
				booklisttoptextview.setText("我的计划");
				booklisttoptextview.setTextColor(Color.WHITE);
				booklisttoptextview
						.setTextSize(22.0F);
			}
			booklisttoptextview = (TextView) findViewById(R.id.booklisttoptextviewmodifyplan);
			if (booklisttoptextview != null) {
				booklisttoptextview.setText("修改计划");
				booklisttoptextview.setTextColor(Color.GRAY);
				booklisttoptextview.setTextSize(18.0F);
			}
			booklisttoptextview = (TextView) findViewById(R.id.booklisttoptextviewselectdate);
			if (booklisttoptextview != null) {
				booklisttoptextview.setText("选完成时间");
				booklisttoptextview.setTextColor(Color.GRAY);
				booklisttoptextview.setTextSize(18.0F);
			}
			bookScrollGridView = (MyPlanGridView) findViewById(R.id.bookgridlview);
			// The adapter receives mHandler, which is why the Handler must exist before this line.
			bookGridAdapter = new OldBookGridViewAdapter(this, mHandler);
			bookGridAdapter.setBookArrayList(bookArrayList);
			bookScrollGridView.setAdapter(bookGridAdapter);
			bookScrollGridView.setFastScrollEnabled(false);
			LinearLayout timeSelectBack = (LinearLayout) findViewById(R.id.timeSelectBack);
			if (timeSelectBack != null) {
				timeSelectBack.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Back returns RESULT_CANCELED so the caller can tell it from the OK sent
						// after a plan change.
						setResult(RESULT_CANCELED, null);
						finish();
					}
				});
			}
			timeSelectEdit = (TextView) findViewById(R.id.timeSelectEdit);
			if (timeSelectEdit != null) {
				timeSelectEdit.setVisibility(View.GONE);
				timeSelectEdit.setTextColor(Color.WHITE);
				timeSelectEdit
						.setTextSize(14.0F);
				timeSelectEdit.setText("编辑");
				timeSelectEdit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// bDeleteShake mirrors the adapter's shake flag; each tap flips both,
						// swaps the label between Edit and Done, and redraws without reselecting.
						if (bDeleteShake == false) {
							bDeleteShake = true;
							timeSelectEdit.setText("完成");
							
							if (bookGridAdapter.isbDeleteShake() == false) {
								bookGridAdapter.setbDeleteShake(true);
							}
						} else {
							bDeleteShake = false;
							timeSelectEdit.setText("编辑");
							
							if (bookGridAdapter.isbDeleteShake() == true) {
								bookGridAdapter.setbDeleteShake(false);
							}
						}
						refershBookGridAdapter(false);
					}
				});
			}
			
			timeSelectSure = (TextView) findViewById(R.id.timeSelectSure);
			if (timeSelectSure != null) {
				timeSelectSure.setVisibility(View.GONE);
				timeSelectSure.setTextColor(Color.WHITE);
				timeSelectSure
						.setTextSize(14.0F);
				timeSelectSure.setText("确定");
				
				timeSelectSure.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Does nothing until a book id is known.
						if (iBookSelectId >= 0)
						{
							if (timeSelectSure != null) {
								// Hidden while the request runs; message 102 shows it again.
								timeSelectSure.setVisibility(View.GONE);
							}
							try {
								// Wheel items become yyyy-MM-dd: year item plus START_YEAR, and
								// month and day items plus 1, padded by the 00 pattern, so month
								// item 2 becomes 03.
								String parten = "00";
								DecimalFormat decimal = new DecimalFormat(
										parten);
								String strText = String
										.valueOf(wv_year.getCurrentItem()
												+ START_YEAR)
										+ "-"
										+ decimal.format((wv_month
												.getCurrentItem() + 1))
										+ "-"
										+ decimal.format((wv_day
												.getCurrentItem() + 1));
								// Parsed in the default time zone, so end_time is local midnight
								// of that day in epoch seconds; request 16 sends it for
								// iBookSelectId.
								SimpleDateFormat df = new SimpleDateFormat(
										"yyyy-MM-dd");
								java.util.Date date = df.parse(strText);
								long end_time = date.getTime() / 1000;
								UpdateInfoFromInternetThread UpdateInfoFromInternetThread = new UpdateInfoFromInternetThread(
										mHandler, 16);
								UpdateInfoFromInternetThread
										.setiSelectBookId(iBookSelectId);
								UpdateInfoFromInternetThread
										.setEnd_time(end_time);
								UpdateInfoFromInternetThread.start();
							} catch (ParseException e) {
								e.printStackTrace();
							}
							catch(Exception ex)
							{
								ex.printStackTrace();
							}
						}
					}
				});
			}
			// First selection: resolves the position from iBookSelectId, then records it as the
			// startup book before refreshEditButtonStatus, which reads iBackBookSelectId.
			mRunnable = new Runnable() {
				public void run() {
					refershBookGridAdapter(true);
					iBackBookSelect = iBookSelect;
					iBackBookSelectId = iBookSelectId;
					bookGridAdapter.setiBookSelect(iBookSelect);
					refreshEditButtonStatus();
				}
			};
			mRunnable1 = new Runnable() {
				public void run() {
					if (bookGridAdapter != null) {
						refershBookGridAdapter(false);
					}
				}
			};
			
			wv_year = (WheelView) findViewById(R.id.year);
			if (wv_year != null) {
				// Year item index equals year minus START_YEAR; all three wheels wrap around.
				wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
				wv_year.setCyclic(true);
				wv_year.setLabel("年");
			}

			wv_month = (WheelView) findViewById(R.id.month);
			if (wv_month != null) {
				wv_month.setAdapter(new NumericWheelAdapter(1, 12));
				wv_month.setCyclic(true);
				wv_month.setLabel("月");
			}

			wv_day = (WheelView) findViewById(R.id.day);
			if (wv_day != null) {
				// The day wheel gets its adapter in showDateTimePicker, once month and year are
				// known.
				wv_day.setCyclic(true);
				wv_day.setLabel("日");
			}
			

			// With books, the first selection runs through mRunnable; with none, the grid is drawn
			// empty and the wheels are hidden.
			if (bookArrayList.size() > 0) {
				runOnUiThread(mRunnable);
			} else {
				refershBookGridAdapter(false);
				if (wv_year != null)
				{
					wv_year.setVisibility(View.GONE);
				}
				if (wv_month != null)
				{
					wv_month.setVisibility(View.GONE);
				}
				if (wv_day != null)
				{
					wv_day.setVisibility(View.GONE);
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		catch(OutOfMemoryError e)
		{
			e.printStackTrace();
			System.gc();
			finish();
		}
	}
	
	/**
	 * Edit is needed when any book other than the startup one exists, since it can be deleted, or
	 * when the startup book has learned words, since it can be reset. Example: a list holding only
	 * the startup book with 0 learned keeps Edit hidden.
	 */
	private boolean bEditButtonIsNeedDisplay = false;
	private void refreshEditButtonStatus()
	{
		bEditButtonIsNeedDisplay = false;
		for (BookInformationRecord bookInformationRecord1 : bookArrayList) {
			if (bookInformationRecord1.getiBookItem() != iBackBookSelectId)
			{
				bEditButtonIsNeedDisplay = true;
			}
			else
			{
				if (bookInformationRecord1.getIcount_of_learned_words() > 0)
				{
					bEditButtonIsNeedDisplay = true;
					break;
				}
			}
		}
		if (bEditButtonIsNeedDisplay == true)
		{
			// Animates only on the hidden-to-visible change, so repeated calls don't replay it.
			if (timeSelectEdit.getVisibility() != View.VISIBLE)
			{
				timeSelectEdit.setVisibility(View.VISIBLE);
				if (anmiEnter != null) {
					timeSelectEdit.startAnimation(anmiEnter);
				}
			}
		}
		else
		{
			timeSelectEdit.setVisibility(View.GONE);
		}
	}

	// 删除的词书id
	private int iDeleteBookLevelId = -1;
	/**
	 * Input field of the latest typed-confirmation dialog, read by its confirm listener.
	 */
	private EditText editTextDelete = null;

	/**
	 * Typed confirmation using iDeleteWordCount and strDeleteBookTitle saved by messages 253 or
	 * 255. Confirm acts only when the input, lower-cased, equals delete, so DELETE also passes and
	 * empty input does nothing.
	 */
	private void displayDeleteEditDialog() {
		try {
			String strMessage = String.format(
					"请输入delete来确认删除您在服务器上的所有%d条“%s”学习记录",
					iDeleteWordCount, strDeleteBookTitle);
			AlertDialog.Builder dialog = new AlertDialog.Builder(
					MyPlanBookActivity.this);
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			LinearLayout layout = (LinearLayout) inflater.inflate(
					R.layout.deletebooksure, null);
			dialog.setView(layout);
			editTextDelete = (EditText) layout.findViewById(R.id.searchEdit);
			dialog.setTitle(R.string.attention)
					.setMessage(strMessage)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									String searchC = editTextDelete.getText()
											.toString();
									if (TextUtils.isEmpty(searchC) == false
											&& searchC.toLowerCase().equals(
													"delete") == true) {
										try {
											// 清除以前计划
											int iExitBookId = VeldetroApplication
													.getInstance()
													.getiBookSelectId();
											// Offline data is cleared only when the application's
											// current book is the one being deleted; request 31 is
											// started either way.
											if (iExitBookId >= 0
													&& iExitBookId == iDeleteBookLevelId
													&& VeldetroApplication
															.getInstance()
															.getTopicProblemDBManager() != null) {
												// 清除以前的离线数据
												VeldetroApplication
														.getInstance()
														.getTopicProblemDBManager()
														.clearOffLineData(
																iExitBookId);
												VeldetroApplication.getInstance().setStrategyProxy1(null);
												VeldetroApplication.getInstance().getAllLearnWordTopicIdList().clear();
											}
											UpdateInfoFromInternetThread UpdateInfoFromInternetThread = new UpdateInfoFromInternetThread(
													mHandler, 31);
											UpdateInfoFromInternetThread
													.setiDeleteBookLevelId(iDeleteBookLevelId);
											UpdateInfoFromInternetThread
													.start();
										} catch (Exception ex) {
											ex.printStackTrace();
										}
									}											
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Title and learned count of the book awaiting typed confirmation, filled in by messages 253,
	 * 254 and 255.
	 */
	private String strDeleteBookTitle = "";
	private int iDeleteWordCount = 0;

	// 刷新词书网格适配器
	private void refershBookGridAdapter(boolean bSelect) {
		// Hides the grid, hands it the list (skipped when empty) and, with bSelect, re-derives
		// iBookSelect from iBookSelectId and reloads the wheels for that book, then notifies and
		// shows the grid. A negative lookup result leaves iBookSelect and the wheels unchanged.
		if (bookGridAdapter != null) {
			bookScrollGridView.setVisibility(View.GONE);
			if (bookArrayList != null && bookArrayList.size() > 0) {
				bookGridAdapter.setBookArrayList(bookArrayList);
			}
			if (bSelect == true) {
				int iSelect = CustomManager.getInstance()
						.getBooklistFromserver(bookArrayList, iBookSelectId);
				if (iSelect >= 0) {
					iBookSelect = iSelect;
					if (iBookSelect >= 0 && iBookSelect < bookArrayList.size()) {
						BookInformationRecord bookInformation = bookArrayList
								.get(iBookSelect);
						if (bookInformation != null) {
							setFinishDateInDialog(
									bookInformation.getStrSetDate(), "",
									bookInformation.getIcount_of_learned_words(), bookInformation.getiWordCount());
						}
					}
				}
			}
			bookScrollGridView.setVisibility(View.GONE);
			bookGridAdapter.notifyDataSetChanged();
			bookScrollGridView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Learned and total word counts of the selected book; refreshEveryWordCount divides their
	 * difference, so they are stored before the wheels are reloaded.
	 */
	private int iCurSelBookHaveLearnWord = 0;
	private int iCurSelBookAllWord = 0;

	// 刷新滚轮
	private void setFinishDateInDialog(String strSetDate, String strTitle,
			int iHaveStudyWordCount, int iAllWordCount) {
		// The counts are stored first because showDateTimePicker ends in refreshEveryWordCount,
		// and the application's scroll-event flag is set before the wheels are repositioned.
		iCurSelBookHaveLearnWord = iHaveStudyWordCount;
		iCurSelBookAllWord = iAllWordCount;
		VeldetroApplication.getInstance().setbScrollEventMove(true);
		showDateTimePicker(strSetDate, strTitle);
	}

	private boolean bDeleteShake = false;
	private boolean bModifyDateStatus = false;		//修改时间的状态
	/**
	 * showDateTimePicker runs on every selection, but listeners are attached once; a second set
	 * would post 236 and recompute the estimate twice per move. The listeners read the wheels'
	 * current items, so the first set stays correct.
	 */
	private boolean bWheelListenerAdded = false;
	/**
	 * 按设定日期（为空时用今天）初始化年月日滚轮
	 * 
	 * @param strSetDate
	 *            :设定日期，格式yyyy-MM-dd
	 */
	@SuppressWarnings("deprecation")
	private void showDateTimePicker(String strSetDate, String strTitle) {
		try {
			// Defaults to today; Calendar.MONTH is zero-based, like the month wheel item.
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DATE);

			// A set date is sliced at fixed positions of yyyy-MM-dd, 0-4 year, 5-7 month and 8-10
			// day; a shorter string throws, and the catch skips the rest of the setup.
			if (TextUtils.isEmpty(strSetDate) == false) {
				year = Integer.parseInt(strSetDate.substring(0, 4));
				month = Integer.parseInt(strSetDate.substring(5, 7)) - 1;
				day = Integer.parseInt(strSetDate.substring(8, 10));
			}

			 seteverydaywordcountTextView = (TextView) findViewById(R.id.seteverydaywordcount);
			seteverydaywordcountTextView.setTextSize(12.0F);
			// The estimate uses the raw set date string, which is empty for a new plan, so no
			// estimate is written until a wheel moves.
			refreshEveryWordCount(strSetDate);
			// Item index is the year minus START_YEAR, the zero-based month, and below the day
			// minus 1.
			wv_year.setCurrentItem(year - START_YEAR);
			wv_month.setCurrentItem(month);

			// 判断大小月及是否闰年,用来确定"日"的数据
			if (list_big.contains(String.valueOf(month + 1))) {
				// February gets 29 days in a leap year (divisible by 4 and not by 100, or
				// divisible by 400), else 28, so a century year not divisible by 400 gets 28.
				wv_day.setAdapter(new NumericWheelAdapter(1, 31));
			} else if (list_little.contains(String.valueOf(month + 1))) {
				wv_day.setAdapter(new NumericWheelAdapter(1, 30));
			} else {
				// 闰年
				if ((year) % 4 == 0 && year % 100 != 0 || year % 400 == 0)
					wv_day.setAdapter(new NumericWheelAdapter(1, 29));
				else
					wv_day.setAdapter(new NumericWheelAdapter(1, 28));
			}
			// Set after the day adapter, so the index is within the range just installed.
			wv_day.setCurrentItem(day - 1);

			// Rebuilds the day range for the new year with the current month, recomputes the
			// estimate from the full wheel date and posts 236 so Sure appears.
			OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
				public void onChanged(WheelView wheel, int oldValue,
						int newValue) {
					// 判断大小月及是否闰年,用来确定"日"的数据
					int year_num = newValue + START_YEAR;
					if (list_big.contains(String
							.valueOf(wv_month.getCurrentItem() + 1))) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 31));
					} else if (list_little.contains(String
							.valueOf(wv_month.getCurrentItem() + 1))) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 30));
					} else {
						if ((year_num) % 4 == 0 && year_num % 100 != 0
								|| year_num % 400 == 0)
							wv_day.setAdapter(new NumericWheelAdapter(1, 29));
						else
							wv_day.setAdapter(new NumericWheelAdapter(1, 28));
					}

					String parten = "00";
					DecimalFormat decimal = new DecimalFormat(parten);
					String strText = String
							.valueOf(wv_year.getCurrentItem() + START_YEAR)
							+ "-"
							+ decimal.format((wv_month.getCurrentItem() + 1))
							+ "-"
							+ decimal.format((wv_day.getCurrentItem() + 1));
					refreshEveryWordCount(strText);
					if (mHandler != null) {
						Message message = new Message();
						message.what = 236;
						mHandler.sendMessage(message); 
					}
				} 
			};

			// Rebuilds the day range for the new month using the year wheel's current item, then
			// recomputes the estimate and posts 236.
			OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
				public void onChanged(WheelView wheel, int oldValue,
						int newValue) {
					int month_num = newValue + 1;
					// 判断大小月及是否闰年,用来确定"日"的数据
					if (list_big.contains(String.valueOf(month_num))) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 31));
					} else if (list_little.contains(String.valueOf(month_num))) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 30));
					} else {
						if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year
								.getCurrentItem() + START_YEAR) % 100 != 0)
								|| (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
							wv_day.setAdapter(new NumericWheelAdapter(1, 29));
						else
							wv_day.setAdapter(new NumericWheelAdapter(1, 28));
					}

					String parten = "00";
					DecimalFormat decimal = new DecimalFormat(parten);
					String strText = String
							.valueOf(wv_year.getCurrentItem() + START_YEAR)
							+ "-"
							+ decimal.format((wv_month.getCurrentItem() + 1))
							+ "-"
							+ decimal.format((wv_day.getCurrentItem() + 1));
					refreshEveryWordCount(strText);
					if (mHandler != null) {
						Message message = new Message();
						message.what = 236;
						mHandler.sendMessage(message);
					}
				}
			};

			// The day count doesn't affect the range, so only the estimate is recomputed and 236
			// posted.
			OnWheelChangedListener wheelListener_days = new OnWheelChangedListener() {
				public void onChanged(WheelView wheel, int oldValue,
						int newValue) {
					String parten = "00";
					DecimalFormat decimal = new DecimalFormat(parten);
					String strText = String
							.valueOf(wv_year.getCurrentItem() + START_YEAR)
							+ "-"
							+ decimal.format((wv_month.getCurrentItem() + 1))
							+ "-"
							+ decimal.format((wv_day.getCurrentItem() + 1));
					refreshEveryWordCount(strText);
					if (mHandler != null) {
						Message message = new Message();
						message.what = 236;
						mHandler.sendMessage(message);
					}
				}
			};
			if (bWheelListenerAdded == false) {
				bWheelListenerAdded = true;
				// 添加"年"监听
				wv_year.addChangingListener(wheelListener_year);
				// 添加"月"监听
				wv_month.addChangingListener(wheelListener_month);
				// 添加"日"监听
				wv_day.addChangingListener(wheelListener_days);
			}

			// 字体设置
			if (iScreenWidth <= 800) {
				// Widths up to 480 use 14, widths from 481 to 800 use 18, and wider screens keep
				// the wheel's default size.
				int textSize = 14;
				if (iScreenWidth > 480) {
					textSize = 18;
				}
				wv_day.TEXT_SIZE = textSize;
				wv_month.TEXT_SIZE = textSize;
				wv_year.TEXT_SIZE = textSize;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	//  刷新每天多少个单词（大约多少分钟）
	private void  refreshEveryWordCount(String strText) {
		// Days to the date are at least 1, so past or same-day dates neither divide by zero nor go
		// negative. Remaining words are split by integer division, and minutes are 0.666 per word
		// rounded up to a multiple of 5. Example: 1000 words, 100 learned, 30 days gives 30 a day,
		// 30 * 0.666 = 19.98 cast to 19, then 20.
		if (TextUtils.isEmpty(strText) == false) {
			int iDayInternal = ConstantsUtil.getDistanceTodayDayCount(strText);
			if (iDayInternal <= 0) {
				iDayInternal = 1;
			}
			int iDayWordCount = (iCurSelBookAllWord - iCurSelBookHaveLearnWord) / iDayInternal;
			int iDayTime = 0;
			if (iDayWordCount > 0) {
				iDayTime = (int) (iDayWordCount * 0.666F);
				if (iDayTime % 5 != 0) {
					iDayTime = (iDayTime / 5 + 1) * 5;
				}
			}
			
			String strCount = String.format("预计%d天完成任务,每天%d个单词(大约%d分钟)", iDayInternal, iDayWordCount, iDayTime);
			SpannableString msp = new SpannableString(strCount);
			// The text begins with a two-character prefix, so the day count spans index 2 to the
			// first 天. The word count spans the last 天 (in 每天) to 个, and the minutes span 约 to 分;
			// each span gets 1.3x size and the highlight color.
			int iBeginPos = strCount.indexOf("天");
			if (iBeginPos >= 0 && iBeginPos < strCount.length()) {
				msp.setSpan(new RelativeSizeSpan(1.3f), 2, iBeginPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), 2, iBeginPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				int iBeginPos1 = strCount.lastIndexOf("天");
				iBeginPos = strCount.indexOf("个");
				if (iBeginPos1 >= 0 && iBeginPos1 < strCount.length() && iBeginPos >= 0 && iBeginPos < strCount.length() && iBeginPos >= iBeginPos1)
				{
					msp.setSpan(new RelativeSizeSpan(1.3f), iBeginPos1 + 1, iBeginPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iBeginPos1 + 1, iBeginPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				}
				iBeginPos1 = strCount.indexOf("约");
				iBeginPos = strCount.indexOf("分");
				if (iBeginPos1 >= 0 && iBeginPos1 < strCount.length() && iBeginPos >= 0 && iBeginPos < strCount.length() && iBeginPos >= iBeginPos1)
				{
					msp.setSpan(new RelativeSizeSpan(1.3f), iBeginPos1 + 1, iBeginPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iBeginPos1 + 1, iBeginPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				}
			}
			if (seteverydaywordcountTextView != null)
			{
				seteverydaywordcountTextView.setText(msp);
				seteverydaywordcountTextView.setTextSize(14.0F);
			}
		}
	}

	/**
	 * Request 102 is the book chooser opened by message 234; when it returns OK, this screen
	 * closes with OK as well.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 102 && resultCode == RESULT_OK) {
			setResult(RESULT_OK, null);
			finish();
		}
	}

	/**
	 * Reports the start and stop of this screen to the imported application state monitor.
	 */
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
