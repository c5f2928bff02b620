/*
 * Shows a single word's entry from the TopicRecord passed in the intent: the word, its phonetic,
 * its meaning, and an example sentence with its translation. The back button closes the screen.
 */
package com.cyvofen.main.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.client.business.util.ThemeUtil;
import com.veldetro.andriod.card.R;

/**
 * One word's wiki page: the word (EXTRA_TOPIC_RECORD) with its phonetic, meaning and example
 * sentence. Subclasses pick their theme in applyTheme.
 */
public class SingleWikiActivity extends AppCompatActivity {

    public static final String EXTRA_TOPIC_RECORD = "extra_topic_record";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // applyTheme runs before super.onCreate, so the theme is set before the window and layout
        // are built. A subclass that overrides it keeps the same order.
        applyTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_wiki);

        // The caller must supply the record, because the fields below are read from it directly.
        TopicRecord record = getIntent().getParcelableExtra(EXTRA_TOPIC_RECORD);
        ((TextView) findViewById(R.id.single_wiki_word)).setText(record.word);
        ((TextView) findViewById(R.id.single_wiki_phonetic)).setText(record.phonetic);
        ((TextView) findViewById(R.id.single_wiki_mean)).setText(record.wordMean);
        ((TextView) findViewById(R.id.single_wiki_sentence)).setText(record.sentence);
        ((TextView) findViewById(R.id.single_wiki_sentence_trans)).setText(record.sentenceTrans);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void applyTheme() {
        ThemeUtil.setThemeOnAppCompatActivityCreate(this);
    }
}
