/*
 * Loads a list of group records from the server and shows them in a grid, with a progress bar
 * until they arrive. onCreate builds the handler, an adapter with no list, and the runnable, then
 * starts an UpdateInfoFromInternetThread with request code 30. A message with what 245 copies the
 * received groups into groupArrayList and runs mRunnable. mRunnable hides the progress bar and
 * hands the list to the adapter.
 */
package com.veldetro.andriod.card.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.adapter.HurdleGridViewAdapter;
import com.veldetro.andriod.card.data.GroupInformationRecord;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class HurdleListActivity extends Activity {
	
	private Handler mHandler;

	private HurdleGridViewAdapter hurdleListAdapter;
	private GridView hurdlelistgridlview;
	/**
	 * Filled in place by the handler and handed to the adapter only in refreshBookList.
	 */
	private ArrayList<GroupInformationRecord> groupArrayList = new ArrayList<GroupInformationRecord>();
	private TextView hurdlelisttoptextview;
	private Runnable mRunnable;
	
	private ProgressBar loadingHurdleprogressbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_hurdle_list);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
			finish();
		}
		
		loadingHurdleprogressbar = (ProgressBar) findViewById(R.id.LoadingHurdleprogressbar);
		
		hurdlelisttoptextview = (TextView) findViewById(R.id.hurdlelisttoptextview);
		if(hurdlelisttoptextview != null){
			hurdlelisttoptextview.setText("大学英语四级");
			hurdlelisttoptextview.setTextColor(Color.WHITE);
			hurdlelisttoptextview.setTextSize(25);
		}

		// Passed to both the adapter and the fetch thread; only messages with what 245 are acted
		// on.
		mHandler = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 245:
					// A null obj still runs the refresh, which hides the progress bar and shows
					// whatever the list already holds.
					if(msg.obj != null){
						ArrayList<GroupInformationRecord> newGroups = (ArrayList<GroupInformationRecord>) msg.obj;
						groupArrayList.clear();
						groupArrayList.addAll(newGroups);
					}
					// The handler was created on the main thread, so runOnUiThread runs mRunnable
					// at once here.
					runOnUiThread(mRunnable);
					break;
				default:
					break;
				}
			}
		};
		
		hurdleListAdapter = new HurdleGridViewAdapter(this, mHandler);
		// The adapter has no list until the first 245 reply arrives.
		hurdleListAdapter.setGroupArrayList(null);
		
		hurdlelistgridlview = (GridView) findViewById(R.id.hurdlelistgridlview);
		hurdlelistgridlview.setPadding(0, 0, 0, 0);
		hurdlelistgridlview.setAdapter(hurdleListAdapter);
		hurdlelistgridlview.setFastScrollEnabled(true);
		hurdlelistgridlview.setHorizontalScrollBarEnabled(true);
		hurdlelistgridlview.setCacheColorHint(0);
		hurdlelistgridlview.setSelection(0);
		
		// Must be assigned before the thread starts below; otherwise an early reply would hand
		// runOnUiThread a null runnable.
		mRunnable = new Runnable() {
			public void run() {
				if(loadingHurdleprogressbar != null)
					loadingHurdleprogressbar.setVisibility(View.GONE);
				refreshBookList();
			}
		};
		
		UpdateInfoFromInternetThread updateThread = new UpdateInfoFromInternetThread(mHandler, 30);
		updateThread.start();
	}
	
	/**
	 * Passes the shared list, not a copy, then redraws; this can run again after each new reply.
	 */
	protected void refreshBookList()
	{
		if(hurdleListAdapter != null){
			hurdleListAdapter.setGroupArrayList(groupArrayList);
			hurdleListAdapter.notifyDataSetChanged();
		}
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
