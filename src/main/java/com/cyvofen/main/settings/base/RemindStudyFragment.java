/*
 * Shows a two-row settings screen for study reminders, one row per reminder channel, each row with
 * a status label, and keeps those labels in step with the server. The labels start from the static
 * flags in TempStatus. Each onResume fetches the reminder info over RPC, writes it back to those
 * flags and relabels both rows. Tapping a row opens either the everyday notice settings activity
 * or a web page. The fetch subscription is held in a field so that a new refresh or view teardown
 * can cancel it first.
 */
package com.cyvofen.main.settings.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvofen.client.business.thrift.ThriftClientFactory;
import com.cyvofen.client.business.util.TempStatus;
import com.cyvofen.client.business.webview.ui.BczWebActivityIntentFactory;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.main.activity.EverydayNoticeSettingActivity;
import com.cyvofen.main.settings.SettingsList;
import com.cyvofen.online.notify.NotifyService;
import com.cyvofen.online.notify.UserRemindInfo;

import org.apache.thrift.TException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class RemindStudyFragment extends Fragment implements SettingsList.SettingsBuilder.ItemClickListener {

    public static final String TAG = "RemindStudyFragment";

    /**
     * Row ids passed to the builder; they are also the keys into items and the id handed back to
     * onClick.
     */
    private static final int ITEM_SYS_REMIND_STUDY = 17;
    private static final int ITEM_WX_REMIND_STUDY = 18;

    /**
     * Row holders keyed by row id, filled in onCreateView; applyRemindInfo reads the status views
     * from here, so it must not run before the view is built.
     */
    private SparseArray<SettingsList.SettingsItemHolder> items;

    /**
     * The in-flight reminder fetch, kept so a newer refresh or onDestroyView can cancel it.
     */
    private Subscription remindSubscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Labels come from the cached TempStatus flags, so the screen shows the last known state
        // at once and is corrected when the fetch started in onResume returns.
        SettingsList.SettingsBuilder builder = SettingsList.newBuilder()
                .addClickItem(ITEM_SYS_REMIND_STUDY, "系统提醒", TempStatus.sSysRemindStudyOpened ? "已开启" : "未开启", null, this).addDivider()
                .addClickItem(ITEM_WX_REMIND_STUDY, "微信提醒", TempStatus.sWXRemindStudyOpened ? "已开启" : "未开启", null, this);

        items = builder.getHolders();
        return builder.build(getActivity());
    }

    @Override
    public void onClick(View v, int id) {
        // id is the row id given to addClickItem, not a view id.
        if (id == ITEM_SYS_REMIND_STUDY) {
            Intent intent = new Intent(getActivity(), EverydayNoticeSettingActivity.class);
            startActivity(intent);
        } else if (id == ITEM_WX_REMIND_STUDY) {
            // jump to web page
            BczWebActivityIntentFactory.WeixinRemind.go(getActivity());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetched on every resume, so changes made in the screens opened from onClick show up on
        // return.
        refreshRemindStatus();
    }

    private void refreshRemindStatus() {

        // Cancel any earlier fetch so that two replies cannot race to update the labels.
        if (remindSubscription != null && !remindSubscription.isUnsubscribed()) {
            remindSubscription.unsubscribe();
        }

        // Client creation and the blocking get_remind_info call run on the io scheduler; results
        // move to the main thread because applyRemindInfo touches views.
        remindSubscription = ThriftClientFactory.<NotifyService.Client>create("/rpc/notify")
            .subscribeOn(Schedulers.io())
            .flatMap(new Func1<NotifyService.Client, Observable<UserRemindInfo>>() {
                @Override
                public Observable<UserRemindInfo> call(final NotifyService.Client c) {

                    Observable<UserRemindInfo> info = null;

                    // A TException becomes an error item instead of being thrown, so it reaches
                    // onError below rather than breaking the stream.
                    try {
                        info = Observable.just(c.get_remind_info());
                    } catch (TException e) {
                        info = Observable.error(e);
                    }

                    return info;
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<UserRemindInfo>() {
                @Override
                public void onNext(UserRemindInfo info) {
                    applyRemindInfo(info);
                }

                @Override
                public void onError(Throwable e) {
                    // A failed fetch is only logged; labels keep their cached values.
                    Logger2.e(TAG, "refresh remind status failed. " + e);                    
                }

                @Override
                public void onCompleted() {

                }
            });

    }

    /**
     * Updates both the shared TempStatus flags and the visible labels; a null reply leaves both
     * untouched.
     */
    private void applyRemindInfo(UserRemindInfo info) {
        if (info == null) {
            return;
        }

        TempStatus.sSysRemindStudyOpened = info.enable;
        TempStatus.sWXRemindStudyOpened = info.wx_enable;

        items.get(ITEM_SYS_REMIND_STUDY).status.setText(TempStatus.sSysRemindStudyOpened ? "已开启" : "未开启");
        items.get(ITEM_WX_REMIND_STUDY).status.setText(TempStatus.sWXRemindStudyOpened ? "已开启" : "未开启");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops a pending reply from reaching applyRemindInfo after the views it edits are gone.
        if (remindSubscription != null && !remindSubscription.isUnsubscribed()) {
            remindSubscription.unsubscribe();
        }

    }
}
