/*
 * Builds the main settings list and turns its clicks and switch changes into navigation requests
 * or stored settings. Clicks on ids 0, 1, 2, 5, 8 and 9 go to the host's navigate. Switch changes
 * on ids 3, 4, 6 and 7 write preferences; the word-lock (3) and poster (4) switches update each
 * other through setCheckedNoEvent. Each poster change also sends the study config to the server
 * through StudyConfigObservables, keeping the returned UserStudyConfig for the next send, with at
 * most one such request subscribed at a time. The host calls refresh to update the share-mode
 * row's status text.
 */
package com.cyvofen.main.settings.base;

import rx.Subscriber;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.cyvofen.client.business.dataset.helpers.ConfigHelper;
import com.cyvofen.client.business.dataset.helpers.PrefReader;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.client.business.stats.StatsManager;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.client.wordlock.service.WordLockDaemon;
import com.cyvofen.client.wordlock.service.WordLockService;
import com.cyvofen.client.wordlock.settings.PosterSettings;
import com.cyvofen.main.rx.StudyConfigObservables;
import com.cyvofen.main.settings.SettingsList;
import com.cyvofen.main.settings.SettingsList.SettingsBuilder;
import com.cyvofen.main.settings.SettingsList.SettingsBuilder.ItemClickListener;
import com.cyvofen.main.settings.SettingsList.SettingsBuilder.SwitchListener;
import com.cyvofen.main.settings.SettingsList.SettingsItemHolder;
import com.cyvofen.main.settings.share.ShareDakaPrefs;
import com.cyvofen.online.user_study_api.UserLimitInfo;
import com.cyvofen.online.user_study_api.UserStudyConfig;
import com.veldetro.andriod.card.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 主设置Fragment
 */
public class MainSettingsFragment extends Fragment
        implements SwitchListener, ItemClickListener {
    // 跟activity的通讯接口
    public interface OnInteractionListener {
        // 导航到不同的设置项
        void navigate(int type);
    }

    /**
     * Set in onAttach when the activity implements the interface; onClick calls it for navigation
     * ids.
     */
    private OnInteractionListener listener;
    private SparseArray<SettingsItemHolder> itemViews;
    /**
     * Starts null, so the first refreshUserConfig from onCreateView passes null; it is replaced by
     * each successful reply.
     */
    private UserStudyConfig userStudyConfig;
    /**
     * Latest config update request; refreshUserConfig and onDestroy cancel it while it is still
     * subscribed.
     */
    private Subscription subscription;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnInteractionListener) activity;
        } catch (ClassCastException e) {
            Logger2.e("", "MainSettingsFragment's activity does not implement OnInteractionListener...");
        }
    }

    /**
     * An enabled night mode is always shown so it can be turned off. Otherwise the server flag
     * decides, or the stored user.show_night pref when no limit info is available; either must
     * equal 1.
     */
    private static boolean shouldShowNightMode(Context context, UserLimitInfo userLimitInfo) {
        if (ConfigHelper.getBoolean("night_mode")) {
            return true;
        }

        if (userLimitInfo == null) {
            return PrefReader.getInt(context, "user.show_night") == 1;
        }

        return userLimitInfo.show_night == 1;
    }

    /**
     * When the app is already in landscape, the row is always shown so the user can switch back.
     * Without limit info, it is shown when there is no user record or when the pref keyed by the
     * user's unique id is not true; with limit info, show_horizontal must be 1.
     */
    private static boolean shouldShowHorizontal(UserLimitInfo userLimitInfo, UserRecord userRecord) {
        if (!ConfigHelper.isPortraitMode()) {
            return true;
        }

        if (userLimitInfo == null) {
            return userRecord == null || !PrefsHelper.getBoolean(String.valueOf(userRecord.getUniqueId()));
        }

        return userLimitInfo.show_horizontal == 1;
    }

    /**
     * Does nothing before onCreateView has filled itemViews, or if row 5 has no status view.
     */
    private void updateShareModeText() {
        if (itemViews != null) {
            SettingsItemHolder holder = itemViews.get(5);
            if (holder != null && holder.status != null)
                holder.status.setText(ShareDakaPrefs.isClassicalMode() ? R.string.share_mode_classical : R.string.share_mode_poster);
        }
    }

    private void setNightMode(boolean on) {
        ConfigHelper.putBoolean("night_mode", on);
    }

    /**
     * Turning on starts both the service and the daemon; turning off stops only the daemon.
     */
    private void setWordLockEnabled(boolean on) {
        PosterSettings.setWordLockEnabled(on);
        if (on) {
            WordLockService.start(getActivity(), null);
            WordLockDaemon.start(getActivity());
        } else {
            WordLockDaemon.stop(getActivity());
        }
    }

    /**
     * Stores the flag, records a stats click event named for open or give-up, then sends the new
     * state to the server.
     */
    private void setPosterEnabled(boolean on) {
        PosterSettings.setPosterEnabled(on);

        if (on) {
            StatsManager.getInstance().recordButtonClick(getActivity(), 1,
                    "setting_poster_open", "setting", "btn_click",
                    "b_poster_open");
        } else {
            StatsManager.getInstance().recordButtonClick(getActivity(), 1,
                    "setting_poster_give_up", "setting", "btn_click",
                    "b_poster_give_up");
        }

        refreshUserConfig(on);
    }

    /**
     * Cancels any earlier request so only the latest state is in flight. Errors are dropped, so
     * userStudyConfig changes only on success.
     */
    private void refreshUserConfig(boolean on) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        subscription = StudyConfigObservables.updateConfig(userStudyConfig, on)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserStudyConfig>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UserStudyConfig userStudyConfig) {
                        MainSettingsFragment.this.userStudyConfig = userStudyConfig;
                    }
                });
    }

    /**
     * Switch 3 turns lock screen and poster on or off together, then moves switch 4 to match; for
     * example, turning the lock off also turns the poster off and unchecks row 4.
     */
    private void setLockScreenPoster(boolean on) {
        setWordLockEnabled(on);
        setPosterEnabled(on);

        itemViews.get(4).switcher.setCheckedNoEvent(on);
    }

    @Override
    public void onClick(View v, int id) {
        switch (id) {
            case 0:
            case 1:
            case 2:
            case 5:
            case 8:
            case 9:
                listener.navigate(id);
                break;

            default:
                break;
        }
    }

    @Override
    public void onSwitchChanged(CompoundButton buttonView, int id, boolean isChecked) {
        switch (id) {
            case 3:
                setLockScreenPoster(isChecked);
                break;
            case 4:
                onPosterToggled(isChecked);
                break;
            case 6:
                setNightMode(isChecked);
                break;
            case 7:
                // The switch means landscape, so the stored portrait_mode is its inverse: checked
                // writes false.
                ConfigHelper.putBoolean("portrait_mode", !isChecked);
                break;
            default:
                break;
        }
    }

    /**
     * Turning the poster on also turns the word lock on and checks row 3; turning it off leaves
     * the lock as it is.
     */
    private void onPosterToggled(boolean wantOn) {
        setPosterEnabled(wantOn);

        if (wantOn) {
            // 如果打开poster开关, 则同时打开lock开关
            setWordLockEnabled(true);
            itemViews.get(3)
                    .switcher
                    .setCheckedNoEvent(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Ids passed here are the ones onClick and onSwitchChanged switch on, and the keys of
        // itemViews.
        SettingsBuilder builder =
                SettingsList.newBuilder()
                        .addLink(0, "提醒背单词", null, this)
                        .addDivider()
                        .addLink(2,
                                "背单词设置", "包括智能模式，添加题型及背单词相关的其他设置。", this)
                        .addLink(1,
                                "个性化词包",
                                "添加动漫、电影、游戏、体育、明星等个性化配图，学习更有趣。",
                                this)
                        .addSwitch(3, "单词锁屏", PosterSettings.isWordLockEnabled(), null, this);

        boolean enablePoster = PosterSettings.isPosterEnabled();
        // Each view creation sends the current poster state to the server before the switch row is
        // added.
        refreshUserConfig(enablePoster);
        builder.addSwitch(4, "锁屏展示海报", enablePoster, null, this);

        // Row 7 is added only when shouldShowHorizontal allows it; its initial state is checked
        // when the app is in landscape.
        if (shouldShowHorizontal(ActivityGuard.getInstance().getUserLimitInfo(), ActivityGuard.getInstance().getUserRecord())) {
            builder.addSwitch(7,
                    "横屏背单词", !ConfigHelper.isPortraitMode(), null, this);
        }

        builder.addDivider()
                .addEntry(5,
                        getString(R.string.setting_share_mode),
                        getString(ShareDakaPrefs.isClassicalMode() ? R.string.share_mode_classical : R.string.share_mode_poster),
                        null,
                        this)
                .addDivider()
                .addLink(8, "离线包管理", null, this)
                .addDivider()
                .addLink(9, "关于我们", null, this);

        // Holders are read before build; the row lookups in setLockScreenPoster, onPosterToggled
        // and updateShareModeText depend on this map.
        itemViews = builder.getItems();

        return builder.build(getActivity());
    }

    @Override
    public void onDestroy() {
        // Cancels a pending config update so its callback does not run after the fragment is
        // destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Called by the host after a page above this one is popped, so a changed share mode shows up.
     */
    public void refresh() {
        updateShareModeText();
    }
}
