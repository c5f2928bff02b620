package com.cyvofen.client.business.util;

import android.text.TextUtils;

import com.cyvofen.online.resource_api.MeanInfo;

import java.util.List;

/**
 * Puts a word's Chinese means together for showing.
 */
public class WordMeanUtils {

    /**
     * One line a mean, its type first: "n. 苹果\nv. ...". A mean without a type is its text alone.
     */
    public static String assembleCnMean(List<MeanInfo> means) {
        StringBuilder sb = new StringBuilder();
        for (MeanInfo mean : means) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            if (!TextUtils.isEmpty(mean.mean_type)) {
                sb.append(mean.mean_type).append(' ');
            }
            sb.append(mean.mean);
        }
        return sb.toString();
    }
}
