/*
 * Reports splash-ad impressions and clicks twice: as a local stats event through StatsManager and
 * as a server report over the advertise RPC. reportShow and reportClick differ only in their event
 * names and the report type code they pass to reportAd.
 */
package com.cyvofen.client.business.managers.ad;

import android.content.Context;

import com.cyvofen.client.business.stats.StatsManager;
import com.cyvofen.client.business.thrift.RpcClientBuilder;
import com.cyvofen.client.business.thrift.ThriftClientFactory;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.online.advertise_api.AdvertiseApiService;
import com.cyvofen.online.advertise_api.BczLaunchAdReport;

import rx.Observable;
import rx.functions.Func1;

public class SplashAdReporter {

    private static final int SHOW_REPORT_TYPE = 1; // 展示时上报
    private static final int CLICK_REPORT_TYPE = 2; // 点击时上报

    /**
     * Builds a new RPC client for each report; failures are logged and swallowed, so callers are
     * never told whether the report reached the server.
     */
    private static void reportAd(final int adId, final int reportType) {
        ThriftClientFactory.create(new RpcClientBuilder(""))
                .l(new Func1<AdvertiseApiService.Client, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(AdvertiseApiService.Client client) {
                        try {
                            client.report_launch_ad(new BczLaunchAdReport(adId, reportType, 1));
                        } catch (Exception e) {
                            Logger2.e("", "", e);
                        }
                        return Observable.a((Void) null);
                    }
                }).d(rx.g.e.e()).A();
    }

    public static void reportShow(Context context, int adId) {
        StatsManager.getInstance()
                .sendEvent(context, "splashshow", "advertisement", "show_ad", String.valueOf(adId));

        // Sent after the stats event, so an RPC failure cannot stop the stats event.
        reportAd(adId, SHOW_REPORT_TYPE);
    }

    public static void reportClick(Context context, int adId) {
        StatsManager.getInstance().sendEvent(context, "splashclick", "advertisement", "ad_click", String.valueOf(adId));

        reportAd(adId, CLICK_REPORT_TYPE);
    }
}
