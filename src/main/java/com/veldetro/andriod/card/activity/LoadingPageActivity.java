package com.veldetro.andriod.card.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.main.home.player.profile.ProfileViewModel;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.util.CopyResourceFileUtil;

/**
 * The launcher. It puts the word databases, sounds and images the app ships onto the storage,
 * then opens the screen whose user it finds: the account service's user (ActivityGuard) goes to the
 * home (HomeActivity), or to the tab home (MainTabActivity) once the user went back to the old mode
 * in the profile; a user of the old sign-in only (the saved user's databases) to the main index it
 * signed in to; nobody to the introduce page with its ways to log in (whose login goes on to the
 * main index). Opened from the daily notice's notification, or by
 * UserFetchActivity when fetching the user failed (with "fetch_user" and a forwarded result, both
 * handed on to the next screen).
 */
public class LoadingPageActivity extends Activity {

	public static final String EXTRA_FETCH_USER = "fetch_user";
	static final String MAIN_INDEX_PAGE = "com.veldetro.andriod.card.activity.MainIndexPageActivity";
	static final String HOME_PAGE = "com.cyvofen.main.home.player.HomeActivity";
	static final String MAIN_TAB_PAGE = "com.cyvofen.main.activity.MainTabActivity";
	static final String INTRODUCE_PAGE = "com.veldetro.andriod.card.activity.IntroducePageActivity";

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private TextView statusTextView;
	private ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_page);
		statusTextView = (TextView) findViewById(R.id.loading_page_status);
		progressBar = (ProgressBar) findViewById(R.id.loading_page_progress);

		new Thread() {
			@Override
			public void run() {
				final boolean bCopied = CopyResourceFileUtil.copyAPKResourceToSD(LoadingPageActivity.this)
						&& CopyResourceFileUtil.copyAPKResourceToSDForShoppingPng(LoadingPageActivity.this);
				final boolean bHaveUser = bCopied && VeldetroApplication.getInstance().regetUserInfo();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!isFinishing()) {
							onResourceReady(bCopied, bHaveUser);
						}
					}
				});
			}
		}.start();
	}

	private void onResourceReady(boolean bCopied, boolean bHaveUser) {
		if (!bCopied) {
			// nothing to study from without the word databases: the page stays and says why
			progressBar.setVisibility(View.GONE);
			statusTextView.setText(R.string.loading_page_failed);
			return;
		}
		Intent intent = new Intent();
		boolean oldMode = PrefsHelper.getBoolean(ProfileViewModel.KEY_OLD_MODE);
		boolean accountUser = ActivityGuard.getInstance().getCurrentUser() != null;
		intent.setClassName(this, accountUser ? (oldMode ? MAIN_TAB_PAGE : HOME_PAGE)
				: bHaveUser ? MAIN_INDEX_PAGE : INTRODUCE_PAGE);
		if (getIntent().getBooleanExtra(EXTRA_FETCH_USER, false)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
			intent.putExtra(EXTRA_FETCH_USER, true);
		}
		startActivity(intent);
		finish();
	}
}
