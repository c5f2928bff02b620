// Stand-in for the Bayes ad SDK's download helper (not served by the registry): hands the apk url
// to BayesDownloadService, which downloads it with the system's download manager.
package com.obvaro.sdk;

import android.content.Context;
import android.content.Intent;

public class DownloadUtil {
    private final String url;
    private final Context context;

    public DownloadUtil(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    public void downloadApk() {
        context.startService(new Intent(context, BayesDownloadService.class)
                .putExtra(BayesDownloadService.DOWNLOAD_URL, url));
    }
}
