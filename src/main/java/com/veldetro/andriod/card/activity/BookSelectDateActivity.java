/*
 * Lets the user pick a target finish date for the book currently set on the application, using
 * three wheels for year, month and day, and shows the daily word quota and minutes that date
 * implies. onCreate reads the book record, and setFinishDateInDialog stores its learned and total
 * word counts in fields before showDateTimePicker builds the wheels, so the estimate divides using
 * those counts. Each wheel change resets the day range for the current month and year, then
 * refreshes the estimate. Confirm turns the chosen date into epoch seconds and starts a background
 * thread, whose reply arrives on mHandler as code 101 or 102.
 */
package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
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
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.BookInformationRecord;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;
import com.veldetro.andriod.card.wheelview.NumericWheelAdapter;
import com.veldetro.andriod.card.wheelview.OnWheelChangedListener;
import com.veldetro.andriod.card.wheelview.WheelView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@NBSInstrumented
public class BookSelectDateActivity extends Activity {
	private Handler mHandler;
	/**
	 * Year wheel index 0 stands for START_YEAR. Every read or write of wv_year adds or subtracts
	 * this offset, and END_YEAR is the upper bound of the year adapter.
	 */
	private static int START_YEAR = 1970;
	private static int END_YEAR = 2070;

	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;
	
	private int iBookSelectId = 0;
	/**
	 * Default used when the display metrics can't be read. showDateTimePicker shrinks the wheel
	 * text only when this width is 800 pixels or less.
	 */
	private int iScreenWidth = 800;
	/**
	 * Learned and total word counts of the selected book. setFinishDateInDialog sets them, and
	 * refreshEveryWordCount divides their difference by the chosen number of days.
	 */
	private int iCurSelBookHaveLearnWord = 0;
	private int iCurSelBookAllWord = 0;
	private TextView seteverydaywordcountTextView = null;
	private TextView bookdesription = null;
	private TextView timeSelectSure = null;
	
	/**
	 * Months with 31 and 30 days, kept as strings so they can be matched against String.valueOf of
	 * a 1-based month number. Month 2 is in neither list and falls through to the leap-year rule.
	 */
	private String[] months_big = { "1", "3", "5", "7", "8", "10", "12" };
	private String[] months_little = { "4", "6", "9", "11" };
	private List<String> list_big = Arrays.asList(months_big);
	private List<String> list_little = Arrays.asList(months_little);
	
	@Override
	@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If inflation fails, onCreate keeps running, and the views may be missing. The null
		// checks below, and the try block in showDateTimePicker, catch that case.
		try {
			setContentView(R.layout.book_select_time_layout);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
			finish();
		}
		TextView bookselectdatetoptextview = (TextView) findViewById(R.id.bookselectdatetoptextview);
		if (bookselectdatetoptextview != null) {
			bookselectdatetoptextview.setText("约定完成时间");
			bookselectdatetoptextview.setTextColor(Color.WHITE);
			bookselectdatetoptextview.setTextSize(25);
		}
		// Each instance makes its own handler here. The thread started on confirm posts its
		// result here.
		mHandler = new Handler() {
			// Code 101 means the date was accepted: it clears the download notify flag and marks
			// the user as not new, both on the application and in the shared preferences. It then
			// returns RESULT_OK and closes. Code 102 carries an error text in msg.obj, which is
			// shown as a toast, and makes the confirm button visible again so the date can be
			// resent.
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 101: {
					VeldetroApplication.getInstance().bNewBookAllWordDownloadFinishNotify = false;
					ConstantsUtil.popupToastByText(BookSelectDateActivity.this, "设置日期成功");
					VeldetroApplication.getInstance().setbNewUser(false);
					SharedPreferences settings = getSharedPreferences(
							"MyPrefsFile", 0);
					SharedPreferences.Editor edit = settings.edit();
					edit.putBoolean("www.cyvofen.com.newuser", false);
					edit.commit();
					setResult(RESULT_OK, null);
					finish();
					break;
				}

				case 102: {
					String strMsg = (String) msg.obj;
					ConstantsUtil.popupToastByText(BookSelectDateActivity.this,
							strMsg);
					if (timeSelectSure != null) {
						timeSelectSure.setVisibility(View.VISIBLE);
					}
					break;
				}

				default:
					break;
				}
			}
		};
		LinearLayout timeSelectBack = (LinearLayout) findViewById(R.id.timeSelectBack);
		if (timeSelectBack != null) {
			timeSelectBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		timeSelectSure = (TextView) findViewById(R.id.timeSelectSure);
		if (timeSelectSure != null) {
			timeSelectSure.setText("确定");
			timeSelectSure.setTextColor(Color.WHITE);
			timeSelectSure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The confirm button is hidden until a reply arrives: a 102 reply shows it
					// again, while a 101 reply finishes the activity.
					try {
						if (timeSelectSure != null) {
							timeSelectSure.setVisibility(View.GONE);
						}
						String parten = "00";
						DecimalFormat decimal = new DecimalFormat(parten);
						// Builds yyyy-MM-dd from wheel indexes: the year index plus START_YEAR,
						// and the month and day indexes plus one, padded to two digits by the "00"
						// pattern. For example, month index 2 and day index 4 give "03" and "05".
						String strText = new StringBuilder()
								.append((wv_year.getCurrentItem() + START_YEAR))
								.append("-")
								.append(decimal.format(wv_month.getCurrentItem() + 1))
								.append("-")
								.append(decimal.format(wv_day.getCurrentItem() + 1))
								.toString();
						
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
						Date date = df.parse(strText);
						// Seconds since the epoch at midnight of the chosen day, in the device's
						// default time zone. This value and the book id are handed to the thread
						// before start().
						long end_time = date.getTime() / 1000;
						UpdateInfoFromInternetThread UpdateInfoFromInternetThread1 = new UpdateInfoFromInternetThread(
								mHandler, 16);
						UpdateInfoFromInternetThread1
								.setiSelectBookId(iBookSelectId);
						UpdateInfoFromInternetThread1.setEnd_time(end_time);
						UpdateInfoFromInternetThread1.start();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
		DisplayMetrics outMetrics = new DisplayMetrics();
		try {
			getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
			iScreenWidth = outMetrics.widthPixels;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If no book is set on the application, no picker is built and the wheel fields stay null.
		BookInformationRecord bookInformation = VeldetroApplication
				.getInstance().getSetBookInformation();
		if (bookInformation != null) {
			iBookSelectId = bookInformation.getiBookItem();
			String strTitle = new StringBuilder()
					.append(bookInformation.getStrBookTitle()).append(" ")
					.append(bookInformation.getStrDescription()).toString();
			String strSetDate = bookInformation.getStrSetDate();
			// Without a saved date, an end time is still estimated. It is zero for a book with
			// words but none learned. Otherwise it is now plus one day per 25 unlearned words: for
			// example, 1000 words with 250 learned gives 750/25 = 30 days, so now + 30*86400
			// seconds. The 86400L literal keeps the product in long. The picker still starts from
			// getStrSetDate().
			if (TextUtils.isEmpty(strSetDate)) {
				if (bookInformation.getiWordCount() != 0
						&& bookInformation.getIcount_of_learned_words() == 0) {
					bookInformation.setLgEndTime(0L);
				} else {
					Date dateSetFinish = new Date();
					int iDays = (bookInformation.getiWordCount() - bookInformation
							.getIcount_of_learned_words()) / 25;
					bookInformation.setLgEndTime(dateSetFinish.getTime() / 1000
							+ iDays * 86400L);
				}
			}
			setFinishDateInDialog(bookInformation.getStrSetDate(), strTitle,
					bookInformation.getIcount_of_learned_words(),
					bookInformation.getiWordCount());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	private void showDateTimePicker(String strSetDate, String strTitle) {
		try {
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			// A saved date is read at fixed positions, so it must be in yyyy-MM-dd form; a shorter
			// string throws and is caught below. month stays 0-based, like Calendar.MONTH, so that
			// it matches the month wheel index.
			if (!TextUtils.isEmpty(strSetDate)) {
				year = Integer.parseInt(strSetDate.substring(0, 4));
				month = Integer.parseInt(strSetDate.substring(5, 7)) - 1;
				day = Integer.parseInt(strSetDate.substring(8, 10));
			}
			// 年
			wv_year = (WheelView) findViewById(R.id.year);
			seteverydaywordcountTextView = (TextView) findViewById(R.id.seteverydaywordcount);
			seteverydaywordcountTextView.setTextSize(12);
			bookdesription = (TextView) findViewById(R.id.bookdesription);
			bookdesription.setTextColor(Color.LTGRAY);
			// Both refreshes run before the wheels are set up. refreshEveryWordCount needs only
			// the counts stored by setFinishDateInDialog, and it does nothing for an empty date.
			refreshBookDescriptionCount(strTitle);
			refreshEveryWordCount(strSetDate);
			NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(
					START_YEAR, END_YEAR);
			wv_year.setAdapter(numericWheelAdapter1);
			// 设置"年"的显示数据
			wv_year.setCyclic(true);// 可循环滚动
			wv_year.setLabel("年");// 添加文字
			wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据
			// 月
			wv_month = (WheelView) findViewById(R.id.month);
			NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(
					1, 12);
			wv_month.setAdapter(numericWheelAdapter2);
			wv_month.setCyclic(true);
			wv_month.setLabel("月");
			wv_month.setCurrentItem(month);
			// 日
			wv_day = (WheelView) findViewById(R.id.day);
			// The day range follows the month: 31 or 30 days from the lists, otherwise February.
			// February gets 29 days when the year is divisible by 4 but not by 100, or is
			// divisible by 400, and 28 days otherwise.
			wv_day.setCyclic(true);
			if (list_big.contains(String.valueOf(month + 1))) {
				wv_day.setAdapter(new NumericWheelAdapter(1, 31));
			} else if (list_little.contains(String.valueOf(month + 1))) {
				wv_day.setAdapter(new NumericWheelAdapter(1, 30));
			} else {
				// 闰年
				if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
					wv_day.setAdapter(new NumericWheelAdapter(1, 29));
				else
					wv_day.setAdapter(new NumericWheelAdapter(1, 28));
			}
			wv_day.setLabel("日");
			// day is 1-based, while the wheel index is 0-based.
			wv_day.setCurrentItem(day - 1);

			// Each listener rebuilds the same yyyy-MM-dd string from all three wheels and
			// recomputes the estimate. The year and month listeners first replace the day adapter,
			// because either change can alter the number of days: the year through February, the
			// month through the lists. The year listener takes the year from newValue and reads
			// the month from its wheel; the month listener does the reverse.
			OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
				public void onChanged(WheelView wheel, int oldValue,
						int newValue) {
					int year_num = newValue + START_YEAR;
					// 判断大小月及是否闰年,用来确定"日"的数据
					if (list_big.contains(String.valueOf(wv_month
							.getCurrentItem() + 1))) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 31));
					} else if (list_little.contains(String.valueOf(wv_month
							.getCurrentItem() + 1))) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 30));
					} else {
						if ((year_num % 4 == 0 && year_num % 100 != 0)
								|| year_num % 400 == 0)
							wv_day.setAdapter(new NumericWheelAdapter(1, 29));
						else
							wv_day.setAdapter(new NumericWheelAdapter(1, 28));
					}
					String parten = "00";
					DecimalFormat decimal = new DecimalFormat(parten);
					String strText = new StringBuilder()
							.append((wv_year.getCurrentItem() + START_YEAR))
							.append("-")
							.append(decimal.format(wv_month.getCurrentItem() + 1))
							.append("-")
							.append(decimal.format(wv_day.getCurrentItem() + 1))
							.toString();
					refreshEveryWordCount(strText);
				}
			};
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
					String strText = new StringBuilder()
							.append((wv_year.getCurrentItem() + START_YEAR))
							.append("-")
							.append(decimal.format(wv_month.getCurrentItem() + 1))
							.append("-")
							.append(decimal.format(wv_day.getCurrentItem() + 1))
							.toString();
					refreshEveryWordCount(strText);
				}
			};
			OnWheelChangedListener wheelListener_days = new OnWheelChangedListener() {
				public void onChanged(WheelView wheel, int oldValue,
						int newValue) {
					String parten = "00";
					DecimalFormat decimal = new DecimalFormat(parten);
					String strText = new StringBuilder()
							.append((wv_year.getCurrentItem() + START_YEAR))
							.append("-")
							.append(decimal.format(wv_month.getCurrentItem() + 1))
							.append("-")
							.append(decimal.format(wv_day.getCurrentItem() + 1))
							.toString();
					refreshEveryWordCount(strText);
				}
			};
			wv_year.addChangingListener(wheelListener_year);
			wv_month.addChangingListener(wheelListener_month);
			wv_day.addChangingListener(wheelListener_days);
			// Wheel text is set to 14 for widths up to 480 pixels and to 18 for widths from 481 to
			// 800. Wider screens keep the WheelView's own TEXT_SIZE.
			if (iScreenWidth <= 800) {
				int textSize = 14;
				if (iScreenWidth > 480) {
					textSize = 18;
				}
				wv_day.TEXT_SIZE = textSize;
				wv_month.TEXT_SIZE = textSize;
				wv_year.TEXT_SIZE = textSize;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void refreshEveryWordCount(String strText) {
		if (!TextUtils.isEmpty(strText)) {
			// A day distance of zero or less, such as today or a past date, is raised to 1, so the
			// division below never divides by zero.
			int iDayInternal = ConstantsUtil.getDistanceTodayDayCount(strText);
			if (iDayInternal <= 0) {
				iDayInternal = 1;
			}
			// Integer division truncates the quota. For example, 600 unlearned words over 20 days
			// gives 30 words a day. Then 30 * 0.666 = 19.98, which truncates to 19 and is rounded
			// up to the next multiple of 5, giving 20 minutes. A quota of 0 or less leaves the
			// minutes at 0.
			int iDayWordCount = (iCurSelBookAllWord - iCurSelBookHaveLearnWord)
					/ iDayInternal;
			int iDayTime = 0;
			if (iDayWordCount > 0) {
				iDayTime = (int) (iDayWordCount * 0.666f);
				if (iDayTime % 5 != 0) {
					iDayTime = (iDayTime / 5 + 1) * 5;
				}
			}
			String strCount = String.format(
					"预计%d天完成任务,每天%d个单词(大约%d分钟)", iDayInternal, iDayWordCount,
					iDayTime);
			SpannableString msp = new SpannableString(strCount);
			// Three numbers in the message are enlarged 1.3 times and drawn in the highlight
			// color. The day count runs from index 2, after the two-character prefix, up to the
			// first 天. The word count runs between the last 天, the one in 每天, and 个. The minutes
			// run between 约 and 分. Each later span is applied only when its end marker does not
			// come before its start marker.
			int iBeginPos = strCount.indexOf("天");
			if (iBeginPos >= 0 && iBeginPos < strCount.length()) {
				msp.setSpan(new RelativeSizeSpan(1.3f), 2, iBeginPos,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				msp.setSpan(
						new ForegroundColorSpan(ConstantsUtil
								.sentenceHighlightTextColor()), 2, iBeginPos,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				int iBeginPos1 = strCount.lastIndexOf("天");
				iBeginPos = strCount.indexOf("个");
				if (iBeginPos1 >= 0 && iBeginPos1 < strCount.length()
						&& iBeginPos >= 0 && iBeginPos < strCount.length() && iBeginPos >= iBeginPos1) {
					msp.setSpan(new RelativeSizeSpan(1.3f), iBeginPos1 + 1, iBeginPos,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					msp.setSpan(
							new ForegroundColorSpan(ConstantsUtil
									.sentenceHighlightTextColor()), iBeginPos1 + 1, iBeginPos,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);	
				}
				
				iBeginPos1 = strCount.indexOf("约");
				iBeginPos = strCount.indexOf("分");
				if (iBeginPos1 >= 0 && iBeginPos1 < strCount.length()
						&& iBeginPos >= 0 && iBeginPos < strCount.length() && iBeginPos >= iBeginPos1) {
					msp.setSpan(new RelativeSizeSpan(1.3f), iBeginPos1 + 1, iBeginPos,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					msp.setSpan(
							new ForegroundColorSpan(ConstantsUtil
									.sentenceHighlightTextColor()), iBeginPos1 + 1, iBeginPos,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);	
				}
			}
			if (seteverydaywordcountTextView != null) {
				seteverydaywordcountTextView.setText(msp);
				seteverydaywordcountTextView.setTextSize(14);
			}
		}
	}

	private void refreshBookDescriptionCount(String strText) {
		if (!TextUtils.isEmpty(strText)) {
			// CRLF pairs become spaces. The text before the first space is then drawn white, while
			// the rest keeps the LTGRAY set in showDateTimePicker. onCreate joins the title and
			// the description with a space, so a title without spaces is exactly the white part.
			String s = strText.replaceAll("\r\n", " ");
			SpannableString msp = new SpannableString(s);
			int iBeginPos = s.indexOf(" ");
			if (iBeginPos >= 0 && iBeginPos < s.length()) {
				msp.setSpan(
						new ForegroundColorSpan(Color.WHITE),
						0,
						iBeginPos,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (bookdesription != null) {
				bookdesription.setText(msp);
				bookdesription.setLineSpacing(2f, 1.2f);
				bookdesription.setTextSize(14);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, on a null event or on the first event of a press, cancels and finishes unless both
		// auto-play flags on the application are set. The method returns false in every case,
		// reporting the key as unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event == null) {
				if (!VeldetroApplication.getInstance().isbAutoPlayMode()
						|| !VeldetroApplication.getInstance()
								.isbCanAutoPlayStates()) {
					keyBack();
				}
			} else {
				if (event.getRepeatCount() == 0) {
					if (!VeldetroApplication.getInstance().isbAutoPlayMode()
							|| !VeldetroApplication.getInstance()
									.isbCanAutoPlayStates()) {
						keyBack();
					}
				}
			}
		}
		return false;
	}

	private void keyBack() {
		// Returns RESULT_CANCELED, whereas a 101 reply returns RESULT_OK.
		setResult(RESULT_CANCELED, null);
		finish();
	}

	// 设定完成日期
	private void setFinishDateInDialog(String strSetDate, String strTitle,
			int iHaveStudyWordCount, int iAllWordCount) {
		// The counts must be stored before showDateTimePicker runs, because it calls
		// refreshEveryWordCount right away. This method also sets setbScrollEventMove to true on
		// the application.
		iCurSelBookHaveLearnWord = iHaveStudyWordCount;
		iCurSelBookAllWord = iAllWordCount;
		VeldetroApplication.getInstance().setbScrollEventMove(true);
		showDateTimePicker(strSetDate, strTitle);
	}

	@Override
	protected void onStart() {
		// Reports the activity's start to the imported application state monitor; onStop reports
		// the matching stop.
		super.onStart();
		NBSApplicationStateMonitor.getInstance().activityStarted();
	}

	@Override
	protected void onStop() {
		super.onStop();
		NBSApplicationStateMonitor.getInstance().activityStopped();
	}
}
