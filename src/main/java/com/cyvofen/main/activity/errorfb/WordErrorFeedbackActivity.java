/*
 * Lets the user flag errors in sections of a word. start passes the topic and the section labels
 * as string resource ids, and onCreate turns each id into a check box. The submit button joins the
 * checked labels and saves them in private shared preferences under the topic's id, then closes.
 * If no box is checked, nothing is saved and the screen stays open.
 */
package com.cyvofen.main.activity.errorfb;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvofen.base.BaseAppCompatActivity;
import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.veldetro.andriod.card.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports errors in a word's wiki: the sections the page showed are offered as options; the chosen
 * ones are kept (with the word) until they are sent, and the screen closes.
 */
public class WordErrorFeedbackActivity extends BaseAppCompatActivity {

    private static final String EXTRA_TOPIC = "topic";
    private static final String EXTRA_OPTIONS = "options";
    /**
     * Name of the preferences file, which holds one entry per topic id; it is visible to the
     * package.
     */
    static final String PREFS = "word_error_feedback";

    /**
     * Filled in onCreate in the order the ids were passed; the submit handler reads the checked
     * state from these boxes.
     */
    private final List<CheckBox> options = new ArrayList<>();

    public static void start(Context context, TopicRecord topic, List<Integer> stringIds) {
        Intent intent = new Intent(context, WordErrorFeedbackActivity.class);
        intent.putExtra(EXTRA_TOPIC, topic);
        // Copied into an ArrayList, the type putIntegerArrayListExtra takes.
        intent.putIntegerArrayListExtra(EXTRA_OPTIONS, new ArrayList<>(stringIds));
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_error_feedback);
        // If there is no topic, the word stays blank and the report is saved under the key "0".
        final TopicRecord topic = getIntent().getParcelableExtra(EXTRA_TOPIC);
        ((TextView) findViewById(R.id.error_fb_word)).setText(topic == null ? null : topic.word);
        LinearLayout list = (LinearLayout) findViewById(R.id.error_fb_options);
        ArrayList<Integer> stringIds = getIntent().getIntegerArrayListExtra(EXTRA_OPTIONS);
        if (stringIds != null) {
            for (int stringId : stringIds) {
                CheckBox box = new CheckBox(this);
                // The int overload of setText takes the value as a string resource id.
                box.setText(stringId);
                list.addView(box);
                options.add(box);
            }
        }
        findViewById(R.id.error_fb_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder chosen = new StringBuilder();
                for (CheckBox box : options) {
                    if (box.isChecked()) {
                        // The separator goes before every label except the first: checked labels A
                        // and B give "A;B".
                        chosen.append(chosen.length() == 0 ? "" : ";").append(box.getText());
                    }
                }
                if (chosen.length() == 0) {
                    Toast.makeText(WordErrorFeedbackActivity.this, R.string.error_fb_choose_one, Toast.LENGTH_SHORT).show();
                    return;
                }
                SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
                // The key is the topic id as text, so a second report for the same topic replaces
                // the first. apply writes in the background.
                prefs.edit().putString(String.valueOf(topic == null ? 0 : topic.topicId), chosen.toString()).apply();
                Toast.makeText(WordErrorFeedbackActivity.this, R.string.error_fb_thanks, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
