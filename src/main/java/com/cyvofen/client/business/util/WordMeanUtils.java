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

    /**
     * A Chinese mean split by type ("n. 苹果\nv. 吃" gives n. → 苹果 and v. → 吃), the types in their
     * order; a line without a type goes under "".
     */
    public static SplitMean splitMean(String cnMean) {
        SplitMean ret = SplitMean.emptyMean();
        if (TextUtils.isEmpty(cnMean)) {
            return ret;
        }
        for (String line : cnMean.split("\\s*[\\r\\n]+\\s*")) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            int dot = line.indexOf(". ");
            String type = dot > 0 && dot < 8 ? line.substring(0, dot + 1) : "";
            String mean = line.substring(type.length()).trim();
            String before = ret.means.get(type);
            if (before == null) {
                ret.sort.add(type);
                ret.means.put(type, mean);
                ret.maxType = Math.max(ret.maxType, type.length());
            } else {
                ret.means.put(type, before + "；" + mean);
            }
        }
        return ret;
    }

    /** A word's means by type, with its types in order and the longest type's length. */
    public static class SplitMean {
        public final java.util.Map<String, String> means = new java.util.HashMap<>();
        public final List<String> sort = new java.util.ArrayList<>();
        public int maxType;

        public static SplitMean emptyMean() {
            return new SplitMean();
        }

        /** The means on one line, each after its type. */
        public String meanString() {
            StringBuilder sb = new StringBuilder();
            for (String type : sort) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(type.isEmpty() ? "" : type + " ").append(means.get(type));
            }
            return sb.toString();
        }
    }
}
