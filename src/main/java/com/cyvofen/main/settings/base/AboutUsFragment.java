/*
 * Shows an about page built from a SettingsList: a version row, an update-check row, an "already
 * latest" row, a "new version" row and a last-sync hint. onCreateView builds the rows and caches
 * their holders by id. onResume starts an update check over a Thrift RPC on the io scheduler, and
 * the answer, handled on the main thread, decides which of rows 20, 21 and 22 is visible. The
 * running subscription and the last answer, versionInfo, are shared by the check, its callbacks,
 * the click handler and onPause. The hosting activity must implement OnInteractionListener to
 * supply the bottom sheet that row 22 opens.
 */
package com.cyvofen.main.settings.base;

import rx.schedulers.Schedulers;
import rx.Subscriber;
import rx.Observable;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyvofen.client.business.AppHelper;
import com.cyvofen.client.business.debug.DebugConfig;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.client.business.thrift.ThriftClientFactory;
import com.cyvofen.client.business.util.BottomSheetUtils;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.client.framework.file.DensityUtil;
import com.cyvofen.main.settings.SettingsList;
import com.cyvofen.main.settings.SettingsList.SettingsBuilder;
import com.cyvofen.main.settings.SettingsList.SettingsItemHolder;
import com.cyvofen.main.utils.ChannelUtils;
import com.cyvofen.online.bcz_system_api.BczAppInfo;
import com.cyvofen.online.bcz_system_api.BczSystemApiService;
import com.cyvofen.online.bcz_system_api.BczVersionInfo;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.veldetro.andriod.card.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.thrift.TException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class AboutUsFragment extends Fragment 
        implements SettingsList.SettingsBuilder.ItemClickListener {
    public static final String TAG = "AboutUsFragment";
    
    /**
     * Set in onAttach only when the activity implements the interface; otherwise it stays null,
     * getBottomSheetLayout returns null, and clicks on row 22 do nothing.
     */
    private OnInteractionListener listener;

    /**
     * Holders keyed by the ids given to the builder. They are filled in onCreateView, which runs
     * before onResume, so checkAppUpdate and its callbacks can look up rows 20 to 22.
     */
    private SparseArray<SettingsItemHolder> itemViews;
    private View newVersionView;
    private View latestVersionView;

    /**
     * Last answer from the server. Null means no answer yet, a failed call, or a null reply; in
     * that case the progress and retry text are shown, and clicks on row 20 start a new check.
     */
    private BczVersionInfo versionInfo;
    /**
     * The check in flight. Null or unsubscribed means none is running, which is the only state in
     * which checkAppUpdate starts another request.
     */
    private Subscription subscription;

    private BottomSheetLayout getBottomSheetLayout() {
        return listener != null ? listener.getBottomSheetLayout() : null;
    }

    /**
     * Reads the stored sync time in milliseconds. Any value up to 1000 gives null, so the hint row
     * is built with null text; larger values are formatted as month-day and 24-hour time after the
     * label.
     */
    private static String getLastSyncText() {
        long lastSync = PrefsHelper.getLong("pref_learn_record_last_sync_time");
        String lastSyncTime = null;
        if (lastSync > 1000L) {
            String time = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA).format(new Date(lastSync));
            lastSyncTime = String.format(Locale.CHINA, "最后同步时间: %s", time);
        }

        return lastSyncTime;
    }

    /**
     * Dev builds put the DEPLOY_DATE manifest metadata in parentheses before the version name;
     * other builds show only the version name.
     */
    private static String getVersionText(Context context) {
        String versionName = AppHelper.getVersionName(context);

        String version;
        if (AppHelper.isDevBuild(context)) {
            String deployDate = AppHelper.getMetaData(context, "DEPLOY_DATE");
            version = String.format(Locale.CHINA, "版本(%s): %s", deployDate, versionName);
        } else {
            version = String.format(Locale.CHINA, "版本: %s", versionName);
        }

        return version;
    }

    /**
     * Skips the call while an earlier request is still subscribed. With no earlier answer, it
     * hides both result rows and shows progress on row 20; with an earlier answer, the rows keep
     * showing it while the new request runs.
     */
    private void checkAppUpdate() {
        if (subscription == null || subscription.isUnsubscribed()) {
            if (versionInfo == null) {
                latestVersionView.setVisibility(View.GONE);
                newVersionView.setVisibility(View.GONE);
                SettingsItemHolder holder = itemViews.get(20);
                holder.root.setVisibility(View.VISIBLE); // 条目可见
                holder.showProgress();
            }

            // Describes the device and build to the server. app_name carries the numeric version
            // code as a string, not a name.
            final BczAppInfo appInfo = new BczAppInfo();
            appInfo.setDevice_id(AppHelper.getDeviceId(getActivity()));
            appInfo.setDevice_manufacturer(android.os.Build.MANUFACTURER);
            appInfo.setDevice_model(android.os.Build.MODEL);
            appInfo.setOs_name("android");
            appInfo.setOs_sdk(Integer.toString(android.os.Build.VERSION.SDK_INT));
            appInfo.setApp_name(Integer.toString(AppHelper.getVersionCode(getActivity())));
            appInfo.setApp_channel(ChannelUtils.getChannel(getActivity()));
            appInfo.setAction(2);
            appInfo.setUser_position("");

            // Both the client creation and the blocking RPC inside flatMap run on the io
            // scheduler; observeOn moves the callbacks to the main thread so they can change view
            // visibility.
            subscription =
                    ThriftClientFactory.<BczSystemApiService.Client>create("/rpc/bcz_system")
                            .flatMap(new Func1<BczSystemApiService.Client, Observable<BczVersionInfo>>() {
                                @Override
                                public Observable<BczVersionInfo> call(BczSystemApiService.Client client) {
                                    try {
                                        // A checked TException cannot be thrown out of call, so it
                                        // is turned into an error item that reaches onError.
                                        return Observable.just(client.check_new_version(appInfo));
                                    } catch (TException e) {
                                        return Observable.error(e);
                                    }
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<BczVersionInfo>() {
                                @Override
                                public void onNext(BczVersionInfo ret) {
                                    // A null reply shows the retry text on row 20. Otherwise row
                                    // 20 is hidden and row 22 (new version) or row 21 (latest) is
                                    // shown. Once row 20 is hidden, a further check starts only
                                    // from onResume.
                                    versionInfo = ret;
                                    SettingsItemHolder holder = itemViews.get(20);
                                    if (versionInfo == null) {
                                        latestVersionView.setVisibility(View.GONE);
                                        newVersionView.setVisibility(View.GONE);
                                        holder.root.setVisibility(View.VISIBLE); // 条目可见
                                        holder.showStatus("检查更新失败，点击重试"); // 检查新版本失败
                                    } else {
                                        if (versionInfo.has_new_version) {
                                            latestVersionView.setVisibility(View.GONE);
                                            newVersionView.setVisibility(View.VISIBLE);
                                            holder.root.setVisibility(View.GONE); // 条目隐藏
                                        } else {
                                            latestVersionView.setVisibility(View.VISIBLE);
                                            newVersionView.setVisibility(View.GONE);
                                            holder.root.setVisibility(View.GONE); // 条目隐藏
                                        }
                                    }
                                }

                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // On error with an earlier result, the current rows stay as they
                                    // are. Otherwise both result rows are hidden and item 20 shows
                                    // the retry text.
                                    Logger2.e(TAG, "check app new verson failed. " + e);
                                    if (versionInfo != null) {
                                        return;
                                    }
                                    latestVersionView.setVisibility(View.GONE);
                                    newVersionView.setVisibility(View.GONE);
                                    SettingsItemHolder holder = itemViews.get(20);
                                    holder.root.setVisibility(View.VISIBLE); // 条目可见
                                    if (versionInfo == null) {
                                        holder.showStatus("检查更新失败，点击重试");
                                    }
                                }
                            });
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // If the cast fails, the error is logged and listener stays null.
            listener = (OnInteractionListener) activity;
        } catch (ClassCastException e) {
            Logger2.e("", "AboutUsFragment's activity does not implement OnInteractionListener...");
        }
    }

    @Override
    public void onClick(View v, int id) {
        // Row 20 only retries when there is no answer yet. Row 22 opens the app-store bottom sheet
        // only if the host supplied a layout.
        if (id == 20) {
            if (versionInfo == null) {
                checkAppUpdate();
            }
        } else if (id == 22) {
            BottomSheetLayout bottomSheetLayout = getBottomSheetLayout();
            if (bottomSheetLayout != null) {
                BottomSheetUtils.showCyvofenAppStoreBottomSheet(getActivity(), bottomSheetLayout, "选择更新方式", null);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout rootView =
                (LinearLayout) inflater.inflate(R.layout.fragment_about_us, container, false);

        SettingsBuilder builder = SettingsList.newBuilder();
        // With the debug flag on, row 19 is built as a clickable entry; otherwise it is a plain
        // info row. onClick has no case for 19, so a click on it does nothing.
        if (DebugConfig.getsIntance().enable) {
            builder.addEntry(19, "版本", getVersionText(getActivity()), null, this);
        } else {
            builder.addInfo(19, "版本", getVersionText(getActivity()), (String) null);
        }

        // Rows 21 and 22 are hidden right after building and only appear once a check answers; row
        // 23 may carry null text from getLastSyncText.
        builder.addEntry(20, "版本更新", null, null, this)
                .addInfo(21, "版本更新", "当前已是最新版本", (String) null)
                .addCustom(22, R.layout.custom_item_version_upgrade, this)
        .addHint(23, getLastSyncText());

        View view = builder.build(getActivity());
        rootView.addView(view);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // cache items
        itemViews = builder.getItems();
        // Relies on the builder having registered ids 21 and 22; a missing id would make get
        // return null here.
        latestVersionView = itemViews.get(21).root;
        newVersionView = itemViews.get(22).root;
        latestVersionView.setVisibility(View.GONE);
        newVersionView.setVisibility(View.GONE);

        // customize hint
        SettingsItemHolder syncItem = itemViews.get(23);
        // Only the top padding changes, to 10dp converted to pixels; left, right and bottom keep
        // their values.
        syncItem.description.setPadding(syncItem.description.getPaddingLeft(),
                DensityUtil.dipToPx(getActivity(), 10.0F),
                syncItem.description.getPaddingRight(),
                syncItem.description.getPaddingBottom());
        syncItem.description.setGravity(Gravity.CENTER_HORIZONTAL);
        // Opaque mid-grey in ARGB form.
        syncItem.description.setTextColor(0xFF999999);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, even when an answer already exists, so the rows are refreshed
        // without showing progress again.
        checkAppUpdate();
    }

    @Override
    public void onPause() {
        super.onPause();

        // A running check is cancelled here; onResume starts a new one.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    // 跟activity的通讯接口
    public interface OnInteractionListener {
        /**
         * May return null; AboutUsFragment then skips the bottom sheet.
         */
        BottomSheetLayout getBottomSheetLayout();
    }
}
