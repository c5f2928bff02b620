/*
 * Wraps a third-party splash ad SDK behind a lazily created singleton that is also the SDK's own
 * listener. loadAd stores the caller's callback, builds and starts the splash in the given
 * container, keeps the parent view for onAdReady to reveal, and bumps a stored show counter. Close
 * signals from the SDK (onAdClose) and from the host (notifyClosed) both pass through
 * onCloseRequested, so the callback fires on the second one, while a failure fires it at once.
 * isWithinLimit compares the counter with the limit saved by recordShowLimit.
 */
package com.cyvofen.client.business.managers.ad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvofen.client.business.dataset.settings.DatasetSettings;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.online.advertise_api.ThirdAd;
import com.obvaro.sdk.BayesSplash;
import com.obvaro.sdk.BayesSplashListener;

import java.lang.ref.WeakReference;

public class ThirdAdManager implements BayesSplashListener {
    public static final String TAG = "ThirdAdManager";
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String POSITION_ID = "YOUR_POSITION_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";

    public static final String TIME_LIMIT_KEY = "third_ad_time_limit";

    public static final String TIME_CURRENT_KEY = "third_ad_time_current";


    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile ThirdAdManager instance = null;

    /**
     * Held weakly so the singleton does not keep the host view alive; onAdReady only shows it if
     * it is still reachable.
     */
    private WeakReference<View> adViewRef;

    private BayesSplash splashAd;

    private AdCallback callback;

    /**
     * Set by the first close signal and cleared only by resetCloseState, so it carries over across
     * loadAd and release.
     */
    private boolean closeSeen = false;

    public static ThirdAdManager getInstance() {
        if (instance == null) {
            synchronized (ThirdAdManager.class) {
                if (instance == null) {
                    instance = new ThirdAdManager();
                }
            }
        }
        return instance;
    }

    private void notifyFinished() {
        Logger2.log(TAG, "GOGOGO");

        // The callback is null after release, so finishing then does nothing.
        if (callback != null) {
            callback.onFinish();
        }
    }

    // Finishes only on the second close signal; the first one just marks it.
    private void onCloseRequested() {
        if (closeSeen) {
            notifyFinished();
        } else {
            closeSeen = true;
        }
    }

    public void loadAd(View parent, ViewGroup adContainer, TextView skipTv, AdCallback callback) {
        Logger2.log(TAG, "");

        this.callback = callback;

        splashAd = new BayesSplash(adContainer.getContext(), APP_ID, POSITION_ID, APP_KEY, adContainer, skipTv);
        splashAd.setListener(this);
        splashAd.loadAd();

        adViewRef = new WeakReference<>(parent);

        // Counted per load attempt, before the ad succeeds or fails: two loads from zero leave the
        // count at 2.
        int current = CounterStore.getCount(TIME_CURRENT_KEY);
        CounterStore.setCount(TIME_CURRENT_KEY, current + 1);
    }

    public void recordShowLimit(ThirdAd ad) {

        // A null ad stores 0, which makes isWithinLimit return false.
        int limit = (ad == null) ? 0 : ad.getShowTimes();

        Logger2.log(TAG, "limit %d ThirdAd null %b", limit, (ad == null));

        // 如果没有下发limit的次数，此处置为0
        DatasetSettings.getInstance().putInt(TIME_LIMIT_KEY, limit);
    }

    public void refreshTodayCount() {
        CounterStore.getCount(TIME_CURRENT_KEY);
    }

    public void resetLimits() {
        DatasetSettings.getInstance().putInt(TIME_LIMIT_KEY, 0);
        CounterStore.setCount(TIME_CURRENT_KEY, 0);
    }

    public void release() {
        Logger2.log(TAG, "");
        // Clears the SDK object, callback and view reference so later SDK events neither notify
        // nor touch the view; closeSeen and both counters are left as they are.
        splashAd = null;
        callback = null;
        if (adViewRef != null) {
            adViewRef.clear();
        }
        adViewRef = null;
    }

    public void notifyClosed() {
        Logger2.log(TAG, "");
        onCloseRequested();
    }

    public void resetCloseState() {
        Logger2.log(TAG, "");
        closeSeen = false;
    }

    public boolean isWithinLimit() {
        int showTimes = DatasetSettings.getInstance().getInt(TIME_LIMIT_KEY, 0);
        int current = CounterStore.getCount(TIME_CURRENT_KEY);

        Logger2.log(TAG, "[limit, today] [%d, %d]", showTimes, current);

        // With a limit of 3, a count of 2 gives true and a count of 3 gives false; a limit of 0
        // gives false for any count.
        return showTimes > 0 && showTimes > current;

    }

    @Override
    public void onAdClick() {
        Logger2.log(TAG, "");
    }

    @Override
    public void onAdClose() {
        Logger2.log(TAG, "");
        onCloseRequested();
    }

    @Override
    public void onAdFailed() {
        Logger2.log(TAG, "");
        // Failure finishes at once, without waiting for two close signals.
        notifyFinished();
    }

    @Override
    public void onAdReady() {
        View adView = (adViewRef == null) ? null : adViewRef.get();
        if (null != adView) {
            adView.setVisibility(View.VISIBLE);
        }

        Logger2.log(TAG, "");
    }

    @Override
    public void onAdReportFailed(int i) {
        Logger2.log(TAG, "%d", i);
    }

    @Override
    public void onAdReportOk(int i) {
        Logger2.log(TAG, "%d", i);
    }

    @Override
    public void onAdShow() {
        Logger2.log(TAG, "");
    }
}
