// Stand-in for the Bayes ad SDK's banner listener (not served by the registry).
package com.obvaro.sdk;

public interface BayesBannerListener {
    void onAdReady();

    void onAdShow();

    void onAdFailed();

    void onAdClick();

    void onAdReportOk(int i);

    void onAdReportFailed(int i);
}
