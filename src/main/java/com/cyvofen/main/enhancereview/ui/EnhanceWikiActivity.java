/*
 * Shows a single word's wiki page, built on SingleWikiActivity, within the enhanced review, and
 * reports RESULT_OK whenever it finishes so that EnhanceReviewActivity moves on.
 */
package com.cyvofen.main.enhancereview.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.client.fm.R;
import com.cyvofen.main.activity.SingleWikiActivity;

public class EnhanceWikiActivity extends SingleWikiActivity {

    /**
     * Started for a result with request code 0, so the caller's onActivityResult runs on return.
     */
    public static void start(Activity context, TopicRecord topicRecord) {
        Intent intent = new Intent(context, EnhanceWikiActivity.class);
        intent.putExtra("extra_topic_record", topicRecord);
        intent.putExtra("extra_wiki_style", 1);
        context.startActivityForResult(intent, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 在super.onCreate()之前执行
        overridePendingTransition(R.anim.business_push_down_in, R.anim.business_push_up_out);

        super.onCreate(savedInstanceState);

    }

    /**
     * Any exit through finish reports RESULT_OK and plays the push transition.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        overridePendingTransition(R.anim.business_push_down_in, R.anim.business_push_up_out);
        super.finish();
    }

    @Override
    public void applyTheme() {
        this.setTheme(R.style.AppCompatStandardDefault);
    }
}
