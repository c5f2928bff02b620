/*
 * Hosts the game show screen. onCreate sends the user to relogin when needed and stops there.
 * Otherwise it clears the video cache once per day, starts GameShowDataMgr and watches its system
 * status, sets the layout, finds the video fragment and reports the first entry. A FATAL status,
 * handled two seconds late on the main thread, deinitializes the data manager and releases the
 * video. Back presses go through an exit prompt; finish deinitializes the data manager, reports
 * the exit and drops the status subscription.
 */
package com.cyvofen.gameshow;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cyvofen.base.BaseFragmentActivity;
import com.cyvofen.client.business.dataset.prefs.PrefReader;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.framework.log.LogSwitch;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.gameshow.controller.ExitPromptManager;
import com.cyvofen.gameshow.data.GameShowDataMgr;
import com.cyvofen.gameshow.data.ReportHelper;
import com.cyvofen.gameshow.video.VideoFragment;
import com.cyvofen.gameshow.video.VideoPlaybackManager;
import com.cyvofen.online.hero_api.SysStatus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class GameShowActivity extends BaseFragmentActivity {

    private static final String TAG = "GameShowActivity";
    private Subscription syncSubscription;
    private VideoFragment videoFragment;

    private void observeSysStatus() {
        // Stale downloads are cleared before the data manager is initialized.
        clearVideoCacheIfNewDay();

        // 初始化DataMgr
        LogSwitch.setEnabled(true);
        GameShowDataMgr.getInstance().init();
        // Every status, FATAL included, is delayed two seconds. videoFragment is assigned later in
        // onCreate, which is why the handler checks it for null.
        syncSubscription = GameShowDataMgr.getInstance().sysStatus()
                .delay(2L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SysStatus>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error(TAG, "", e);
                    }

                    @Override
                    public void onNext(SysStatus sysStatus) {
                        onStatus(sysStatus);
                    }

                    public void onStatus(SysStatus s) {
			if (SysStatus.FATAL.equals(s)) {
			    Logger2.error(TAG, "error error !!!! %s", s.toString());
			    GameShowDataMgr.getInstance().deinit();
			    if (videoFragment != null) {
				videoFragment.release();
			    }
			}
                    }
                });
    }

    private void initData() {
        ReportHelper.reportFirstEntry();
    }

    private void releaseData() {
        ReportHelper.reportExitActivity();
    }

    /**
     * 实现每天进入播放器前，清除前一日数据
     */
    private void clearVideoCacheIfNewDay() {
        // Days are compared as yyyy-MM-dd strings in the default locale and time zone. Any change
        // of the string, including a first run with nothing stored, writes today's value and
        // clears downloads, so the clear runs at most once per day string.
        Date today = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        String todayStr = sdf.format(today);

        String lastDateStr = PrefReader.readString(this, "clearVideoCache", false);
        Logger2.info(TAG, "last %s, value %s", lastDateStr, todayStr);

        if (!todayStr.equals(lastDateStr)) {
            PrefReader.writeString(this, "clearVideoCache", todayStr, false);
            VideoPlaybackManager.getInstance().clearDownloads();
        }
    }

    @Override
    public void finish() {
        // Cleanup runs after the superclass finish; onDestroy repeats the unsubscribe for exits
        // that bypass finish.
        super.finish();
        // 取消DataMgr
        GameShowDataMgr.getInstance().deinit();
        releaseData();

        if (syncSubscription != null && (!syncSubscription.isUnsubscribed())) {
            syncSubscription.unsubscribe();
        }
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate returned early for relogin; the isUnsubscribed check keeps a second
        // call after finish harmless.
        if (syncSubscription != null && (!syncSubscription.isUnsubscribed())) {
            syncSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The system back handling runs only after the prompt confirms; otherwise the screen stays
        // open.
        ExitPromptManager.getInstance().requestExit(this, new ExitPromptManager.ExitCallback() {
            @Override
            public void onConfirmed() {
                GameShowActivity.super.onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean relogin = ActivityGuard.getInstance().reloginIfNeeded(this);
        if (relogin) {
            // Nothing else is set up when a relogin was started.
            return;
        }

        // Status observation starts before the layout exists, so the first delayed status may
        // arrive after the fragment lookup below.
        observeSysStatus();
        setContentView(R.layout.activity_gameshow);
        videoFragment = (VideoFragment) getSupportFragmentManager().findFragmentById(R.id.video);
        initData();
    }
}
