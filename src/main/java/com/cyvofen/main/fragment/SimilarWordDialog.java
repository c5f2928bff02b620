/*
 * Fills two TextViews of one layout. The source side comes from the word's own TopicRecord. The
 * target side comes from the similar word's TopicRecord, and falls back to the SimilarWordRecord's
 * fields when that record is null. fill() builds each side's text and tap handling, and the close
 * view dismisses the dialog.
 */
package com.cyvofen.main.fragment;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvofen.client.business.dataset.models.SimilarWordRecord;
import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.client.framework.audio.AudioPlayer;
import com.veldetro.andriod.card.R;

/**
 * Sets a word beside one of its similar words (each word with its phonetic and meaning, and with
 * their example sentences when asked for); a tap on either word plays it.
 */
public class SimilarWordDialog extends Dialog {

    public SimilarWordDialog(Context context, boolean showSentences, SimilarWordRecord similarWord,
                             TopicRecord topic, TopicRecord similarTopic, final AudioPlayer audioPlayer) {
        super(context);
        setContentView(R.layout.dialog_similar_word);
        // The source passes no SimilarWordRecord, so a null topic leaves that side empty.
        fill(R.id.similar_word_source, topic, null, showSentences, audioPlayer);
        fill(R.id.similar_word_target, similarTopic, similarWord, showSentences, audioPlayer);
        findViewById(R.id.similar_word_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void fill(int id, final TopicRecord topic, SimilarWordRecord record, boolean showSentences,
                      final AudioPlayer audioPlayer) {
        TextView view = (TextView) findViewById(id);
        StringBuilder text = new StringBuilder();
        // For each field the TopicRecord wins over the SimilarWordRecord. With both null, the word
        // is empty and the phonetic and meaning are left out. For example, word W, phonetic P and
        // meaning M give "W  P", then M on the next line.
        String word = topic != null ? topic.word : record != null ? record.word : null;
        String phonetic = topic != null ? topic.phonetic : record != null ? record.accent : null;
        String mean = topic != null ? topic.wordMean : record != null ? record.meanCn : null;
        text.append(word == null ? "" : word);
        if (!TextUtils.isEmpty(phonetic)) {
            text.append("  ").append(phonetic);
        }
        if (!TextUtils.isEmpty(mean)) {
            text.append('\n').append(mean);
        }
        // Sentences come only from a TopicRecord, so a side filled from the SimilarWordRecord
        // alone never shows them.
        if (showSentences && topic != null && !TextUtils.isEmpty(topic.sentence)) {
            text.append('\n').append(topic.sentence);
            if (!TextUtils.isEmpty(topic.sentenceTrans)) {
                text.append('\n').append(topic.sentenceTrans);
            }
        }
        view.setText(text);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays only when there is a player, a TopicRecord and its audio; stopping first
                // keeps two taps from overlapping.
                if (audioPlayer != null && topic != null && !TextUtils.isEmpty(topic.wordAudio)) {
                    audioPlayer.stop();
                    audioPlayer.play(topic.wordAudio);
                }
            }
        });
    }
}
