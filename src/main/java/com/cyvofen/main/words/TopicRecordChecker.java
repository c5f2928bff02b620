package com.cyvofen.main.words;

import android.text.TextUtils;

import com.cyvofen.client.business.dataset.models.TopicRecord;

/**
 * Whether a word's record can be studied: it has its word, its meaning and its sound.
 */
public final class TopicRecordChecker {

    private TopicRecordChecker() {
    }

    public static boolean isComplete(TopicRecord record) {
        return record != null && record.topicId > 0 && !TextUtils.isEmpty(record.word)
                && !TextUtils.isEmpty(record.wordMean) && !TextUtils.isEmpty(record.wordAudio);
    }
}
