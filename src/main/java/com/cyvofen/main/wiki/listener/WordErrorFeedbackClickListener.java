/*
 * Opens the word error-feedback screen with a list of string ids for the error kinds offered. The
 * base kind always comes first. Each type in errorTypes is then added, in array order, when some
 * list item's end value equals that type. setWord must run before a tap so that a TopicRecord is
 * ready to pass on.
 */
package com.cyvofen.main.wiki.listener;

import android.util.SparseIntArray;
import android.view.View;

import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.main.activity.errorfb.WordErrorFeedbackActivity;
import com.cyvofen.main.wiki.data.BaseWord;
import com.cyvofen.main.wiki.data.DataAdapter;
import com.veldetro.andriod.card.R;

import java.util.ArrayList;
import java.util.List;

public class WordErrorFeedbackClickListener extends WikiListenerBase implements View.OnClickListener {

    /**
     * Maps each type to its string resource. A type missing from this map yields -1 and is
     * skipped.
     */
    private static final SparseIntArray errorStringIds = new SparseIntArray() {{
        put(10, R.string.error_fb_word_error_variant);
        put(0, R.string.error_fb_word_error_sentence);
        put(2, R.string.error_fb_word_error_video);
        put(5, R.string.error_fb_word_error_similar);
        put(6, R.string.error_fb_word_error_root);
        put(7, R.string.error_fb_word_error_enmean);
        put(8, R.string.error_fb_word_error_img);
    }};

    /**
     * The order of this array sets the order of the ids passed after the base one.
     */
    private static final int[] errorTypes = {10, 0, 2, 5, 6, 7, 8};

    TopicRecord topicRecord;

    /**
     * Scans all items for each type and stops at the first match, so one tap costs up to items ×
     * seven checks.
     */
    private boolean containsErrorType(int type) {
        boolean ret = false;
        for (int i = 0; i < wikiAdapter.getDataCount(); i++) {
            DataAdapter adapter = wikiAdapter.getDataAt(i);
            if (adapter.getEnd() == type) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    public void setWord(BaseWord word) {
        if (word.fromTopic) {
            topicRecord = word.topicRecord;
        } else {
            // Other words get a new record holding only the topic id, word and book id; its
            // remaining fields keep their defaults.
            topicRecord = new TopicRecord();
            topicRecord.topicId = word.topicId;
            topicRecord.word = word.word;
            topicRecord.bookId = word.bookId;
        }
    }

    @Override
    public void onClick(View v) {
        List<Integer> stringIds = new ArrayList<>();
        stringIds.add(R.string.error_fb_word_error_base);
        for (int type : errorTypes) {
            if (containsErrorType(type)) {
                int stringId = errorStringIds.get(type, -1);
                if (stringId != -1) {
                    stringIds.add(stringId);
                }
            }
        }
        WordErrorFeedbackActivity.start(host.getContext(), topicRecord, stringIds);
    }

}
