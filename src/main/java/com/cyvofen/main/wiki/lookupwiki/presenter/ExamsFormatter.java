package com.cyvofen.main.wiki.lookupwiki.presenter;

import android.text.TextUtils;

import java.util.List;

/**
 * The exams a word is met in (CET4, IELTS ...) as one line under the word.
 */
public final class ExamsFormatter {

    private ExamsFormatter() {
    }

    public static String format(List<String> exams) {
        if (exams == null || exams.isEmpty()) {
            return null;
        }
        return TextUtils.join(" / ", exams);
    }
}
