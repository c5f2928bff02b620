/*
 * Guide screen that offers a reading or a listening vocabulary test. onCreate attaches one shared
 * clickListener to the close button and to both test buttons. The listener dispatches on view id.
 * Each test choice opens the matching web test with the source "popup", records an analytics event
 * and finishes this screen.
 */
package com.cyvofen.client.wordtesting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.cyvofen.base.BaseActivity;
import com.cyvofen.client.business.webview.BczWebHelperKt;
import com.cyvofen.client.wordtesting.R;

import analytics.AnalyticsTracker;
import click.ClickListener;

public class VocabularyTestGuideActivity extends BaseActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, VocabularyTestGuideActivity.class);
        context.startActivity(intent);
    }

    /*****************************   life cycle   ******************************/

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocabulary_test_guide);
        findViewById(R.id.close).setOnClickListener(clickListener);
        findViewById(R.id.test_reading).setOnClickListener(clickListener);
        findViewById(R.id.test_listening).setOnClickListener(clickListener);
    }

    /*****************************   listeners    ******************************/

    public ClickListener clickListener = new ClickListener() {
        @Override
        public void onClick(View v) {
            // The parent handler runs before the id dispatch.
            super.onClick(v);
            int id = v.getId();
            if (id == R.id.close) {
                finish();
            } else if (id == R.id.test_reading) {
                BczWebHelperKt.startReadTest(VocabularyTestGuideActivity.this, "popup");
                AnalyticsTracker.track("vocabulary-common", "popup-read-vocab-click");
                // Finishing here keeps the guide from showing again when the user backs out of the
                // test.
                finish();
            } else if (id == R.id.test_listening) {
                BczWebHelperKt.startListenerTest(VocabularyTestGuideActivity.this, "popup");
                AnalyticsTracker.track("vocabulary-common", "popup-listen-vocab-click");
                finish();
            }
        }
    };
}
