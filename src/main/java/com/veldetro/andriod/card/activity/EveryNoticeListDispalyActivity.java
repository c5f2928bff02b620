/*
 * Shows a grid of notice records fetched from the server and links to EveryNoticeActivity for
 * changing the reminder. onCreate binds NoticeGridViewAdapter to noticeArrayList. While that list
 * is empty, it starts an UpdateInfoFromInternetThread with request code 51 and the handler. The
 * handler runs on the main thread; on a message with what 408 it copies the received list into
 * noticeArrayList in place and refreshes the adapter.
 */
package com.veldetro.andriod.card.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.adapter.NoticeGridViewAdapter;
import com.veldetro.andriod.card.data.NoticeInfoRecord;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@NBSInstrumented
public class EveryNoticeListDispalyActivity extends Activity{
	
	/**
	 * Static, so it holds the activity only through a WeakReference; each onCreate replaces it.
	 */
	private static Handler mHandler;
	
	private GridView noticeScrollGridView;
	private NoticeGridViewAdapter noticeGridAdapter;
	
	private TextView timeSelectSure;
	
	private int iScreenWidth = 800;
	
	/**
	 * Handed to the adapter once in onCreate; the handler clears and refills this list rather than
	 * assigning a new one.
	 */
	private ArrayList<NoticeInfoRecord> noticeArrayList = new ArrayList<NoticeInfoRecord>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_every_notice_list_dispaly);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
			finish();
		}
		
		LinearLayout timeSelectBack = (LinearLayout) findViewById(R.id.timeSelectBack);
		if (timeSelectBack != null)
			timeSelectBack.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					setResult(RESULT_CANCELED, null);
					finish();
				}
			});
		
		DisplayMetrics outMetrics = new DisplayMetrics();
		try {
			getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
			iScreenWidth = outMetrics.widthPixels;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Created on the main thread, so replies are handled there and may touch views.
		mHandler = createNoticeHandler(new WeakReference<EveryNoticeListDispalyActivity>(this));
		
		timeSelectSure = (TextView) findViewById(R.id.timeSelectSure);
		if (timeSelectSure != null) {
			timeSelectSure.setVisibility(View.VISIBLE);
			timeSelectSure.setTextColor(Color.WHITE);
			timeSelectSure.setTextSize(18);
			timeSelectSure.setText("设置");

			timeSelectSure.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					// Opens the reminder settings screen without asking for a result.
					Intent in = new Intent(EveryNoticeListDispalyActivity.this, EveryNoticeActivity.class);
					startActivity(in);
					overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				}
			});
		}
		
		noticeScrollGridView = (GridView) findViewById(R.id.everynoticegridview1);
		noticeGridAdapter = new NoticeGridViewAdapter(this, iScreenWidth);
		noticeGridAdapter.setNoticeArrayList(noticeArrayList);
		noticeScrollGridView.setAdapter(noticeGridAdapter);
		noticeScrollGridView.setFastScrollEnabled(false);
		
		// Fetches only when no records are shown yet.
		if(noticeArrayList != null && noticeArrayList.size() == 0){
			UpdateInfoFromInternetThread updateThread = new UpdateInfoFromInternetThread(mHandler, 51);
			updateThread.start();
		}
	}
	
	private static Handler createNoticeHandler(final WeakReference<EveryNoticeListDispalyActivity> activityRef) {
		return new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				// A reply that arrives after the activity has been collected is dropped.
				EveryNoticeListDispalyActivity activity = activityRef.get();
				if (activity == null)
					return;
				switch (msg.what) {
				case 408:
					try {
						// An obj of another type throws ClassCastException, which is logged; a
						// null obj leaves the current list unchanged.
						ArrayList<NoticeInfoRecord> newNotices = (ArrayList<NoticeInfoRecord>) msg.obj;
						if (newNotices != null) {
							activity.noticeArrayList.clear();
							activity.noticeArrayList.addAll(newNotices);
							activity.noticeGridAdapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
			}
		};
	}
	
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
