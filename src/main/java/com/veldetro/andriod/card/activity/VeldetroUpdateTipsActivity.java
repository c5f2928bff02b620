/*
 * Shows a one-time tips screen. Tapping the back area or pressing Back records in "MyPrefsFile"
 * that the tips were shown, then moves on to IntroducePageActivity.
 */
package com.veldetro.andriod.card.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.veldetro.andriod.card.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

@NBSInstrumented
public class VeldetroUpdateTipsActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_veldetro_update_tips);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
			finish();
		}

		try {
			// An analytics failure is only logged and does not stop the screen from opening.
			MobclickAgent.onError(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		LinearLayout loginback = (LinearLayout) findViewById(R.id.infoback);
		loginback.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				login();
			}
		});
	}

	/**
	 * Sets is_show_veldetro_tips to 1 before leaving, then starts the intro page and finishes this
	 * one so that Back does not return here.
	 */
	public void login(){
		SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		SharedPreferences.Editor edit = settings.edit();
		edit.putInt("is_show_veldetro_tips", 1);
		edit.commit();
		
		Intent in = new Intent(this, IntroducePageActivity.class);
		startActivity(in);
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A null event or the first press (repeat count 0) triggers login; repeats from a held
			// key are ignored.
			if (event == null)
				keyBack();
			else if (event.getRepeatCount() == 0)
				keyBack();
		}
		// Returns false for every key, so no key press is reported as handled here.
		return false;
	}

	private void keyBack() {
		login();
	}
	
	/**
	 * Reports start and stop to the monitoring agent.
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
