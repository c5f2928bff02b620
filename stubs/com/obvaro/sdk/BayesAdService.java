// Stand-in for the Bayes ad SDK's ad service (not served by the registry). There is no ad server
// here: every load answers the spot with adFailed, so no ad is shown, clicked or reported.
package com.obvaro.sdk;

import android.content.Context;
import android.view.View;

import java.util.HashMap;

public class BayesAdService {
    public static final String NO_AD = "no ad";

    private final BayesAdspot adspot;

    public BayesAdService(Context context, BayesAdspot adspot) {
        this.adspot = adspot;
    }

    public void loadAd() {
        adspot.adFailed(NO_AD);
    }

    public void checkAndReportShow(BayesAdspot spot) {
    }

    public void adDidClick(View view, HashMap<String, Float> clickLocation) {
    }
}
