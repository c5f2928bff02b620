/*
 * Holds the image check-in screen's state and turns its taps into events. loadData fetches the
 * day's share info and publishes it along with the tab types. The screen reports its selected page
 * through setCurrentPageData; onShareClick draws that page to a file, and onShareResult reports
 * the share to the service. Results reach the screen through LiveData, and both network calls
 * share one subscription field, which onCleared drops.
 */
package com.cyvofen.main.activity.daka.imagedaka;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.managers.LearnRecordManager;
import com.cyvofen.client.business.thrift.ThriftClientFactory;
import com.cyvofen.client.business.util.SingleLiveEvent;
import com.cyvofen.client.business.util.TimeUtil;
import com.cyvofen.main.activity.daka.DakaShareInfoLoader;
import com.cyvofen.main.activity.daka.datasource.PhotoException;
import com.cyvofen.online.user_study_api.DakaShareBonusResult;
import com.cyvofen.online.user_study_api.UserDakaShareInfo;
import com.cyvofen.online.user_study_api.UserStudyApiService;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The image check-in: the day's check-in from the user study service with the image styles it
 * offers (tab types: 1 poster, 2 photo, 3 calendar, 4 words), the selected page's card drawn for
 * the share dialog, and the share reported to the service (share_daka), whose bonus opens the
 * lottery or a dialog.
 */
public class DakaViewModel extends AndroidViewModel {

    /**
     * The tab types the screen lays out, in the order given.
     */
    public static class TabsInfo {
        public final List<Integer> tabTypes;

        TabsInfo(List<Integer> tabTypes) {
            this.tabTypes = tabTypes;
        }
    }

    private final SingleLiveEvent<Void> finishEvent = new SingleLiveEvent<>();
    private final MutableLiveData<TabsInfo> tabsInfo = new MutableLiveData<>();
    private final MutableLiveData<UserDakaShareInfo> shareInfo = new MutableLiveData<>();
    private final SingleLiveEvent<String> lotteryEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> dialogEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> toastMessage = new SingleLiveEvent<>();
    public final SingleLiveEvent<String> shareImage = new SingleLiveEvent<>();
    public final MutableLiveData<Boolean> newYearPopup = new MutableLiveData<>();

    /**
     * The screen sets this for the shown page, and onShareClick and onShareResult read it. Null
     * means nothing is selected yet.
     */
    private DakaPage.PageData currentPageData;
    private Subscription request;

    public DakaViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<Void> getFinishEvent() {
        return finishEvent;
    }

    public LiveData<TabsInfo> getTabsInfo() {
        return tabsInfo;
    }

    public LiveData<UserDakaShareInfo> getShareInfo() {
        return shareInfo;
    }

    public LiveData<String> getLotteryEvent() {
        return lotteryEvent;
    }

    public LiveData<String> getDialogEvent() {
        return dialogEvent;
    }

    public LiveData<String> getToastMessage() {
        return toastMessage;
    }

    /** The day's check-in; without it there is nothing to share and the screen closes. */
    public void loadData() {
        // The service is asked with the current book and the count learned today. The reply is
        // observed on the main thread so the LiveData values can be set directly.
        request = DakaShareInfoLoader.load(getApplication(), ActivityGuard.getInstance().getBookId(),
                        LearnRecordManager.getInstance().getTodayCount())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    shareInfo.setValue(info);
                    // An absent or empty type list falls back to all four styles, so a reply
                    // without types shows tabs 1 to 4.
                    tabsInfo.setValue(new TabsInfo(info.daka_types == null || info.daka_types.isEmpty()
                            ? Arrays.asList(1, 2, 3, 4) : info.daka_types));
                    // The popup flag is set on every successful load and is true only when
                    // TimeUtil reports the festival period.
                    newYearPopup.setValue(TimeUtil.isSpringFestival());
                }, e -> {
                    toastMessage.setValue("打卡数据加载失败");
                    finishEvent.call();
                });
    }

    public void setCurrentPageData(DakaPage.PageData pageData) {
        currentPageData = pageData;
    }

    /** The selected page's card as an image for the share dialog. */
    public void onShareClick() {
        // With no page set yet, a tap does nothing.
        if (currentPageData == null) {
            return;
        }
        try {
            // The card is written to the app's cache directory, and only its path is passed on to
            // the share dialog.
            File image = currentPageData.saveImage(getApplication().getCacheDir());
            shareImage.setValue(image.getPath());
        } catch (PhotoException e) {
            toastMessage.setValue(e.getMessage());
        } catch (Exception e) {
            toastMessage.setValue("图片生成失败");
        }
    }

    public void onCloseClick() {
        finishEvent.call();
    }

    /** The check-in went out on the channel: the service is told, and answers the bonus. */
    public void onShareResult(final String channel) {
        // With no page selected, the share is reported as type 0.
        final int type = currentPageData == null ? 0 : currentPageData.getType();
        request = ThriftClientFactory.<UserStudyApiService.Client>create("/rpc/user_study")
                .map(client -> {
                    try {
                        return client.share_daka(type, channel);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bonus -> {
                    toastMessage.setValue("打卡成功");
                    // With the lottery on, the bonus action opens it, and a null bonus still fires
                    // the event with null. Otherwise a dialog shows only when the bonus carries a
                    // shareSuccess text.
                    if (ActivityGuard.getInstance().isDakaLotteryEnabled()) {
                        lotteryEvent.setValue(bonus == null ? null : bonus.action);
                    } else if (bonus != null && bonus.shareSuccess != null) {
                        dialogEvent.setValue(bonus.shareSuccess);
                    }
                }, e -> toastMessage.setValue("打卡失败"));
    }

    /** The bonus was seen: the check-in is done. */
    public void onDialogConfirmed() {
        finishEvent.call();
    }

    @Override
    protected void onCleared() {
        // Unsubscribing stops a reply from arriving after the screen is gone.
        if (request != null) {
            request.unsubscribe();
        }
        currentPageData = null;
    }
}
