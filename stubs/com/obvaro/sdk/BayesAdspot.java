// Stand-in for the Bayes ad SDK's ad spot interface (the SDK's other classes are not served by
// the registry): the callbacks the ad service gives a spot, and what it asks of it.
package com.obvaro.sdk;

import android.graphics.Bitmap;

import java.util.Hashtable;

public interface BayesAdspot {
    void adReady(Hashtable<Integer, String> adm, Hashtable<Integer, Bitmap> bm, String apk, Hashtable<String, String> trackings, String label);

    void adFailed(String msg);

    void adClose(String closed);

    void adClick(String dstm);

    void setIsVideo();

    boolean getIsVideo();

    String getAdspotId();

    String getMediaId();

    String getMediaKey();

    void adReportOk(int i);

    void adReportFailed(int i);
}
